package net.bravevel.common.Native_Release;

public final class R {
}
