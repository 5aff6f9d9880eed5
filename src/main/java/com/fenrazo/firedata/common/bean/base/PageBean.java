package com.fenrazo.firedata.common.bean.base;

import java.util.List;

/**
 * One page of a paged list reply.
 */
public class PageBean<T> {
    private List<T> rows;

    public List<T> getRows() {
        return rows;
    }
}
