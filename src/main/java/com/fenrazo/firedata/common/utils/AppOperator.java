/*
 * Declares a class with no members, so it holds no state or behaviour.
 */
package com.fenrazo.firedata.common.utils;

public class AppOperator {
}
