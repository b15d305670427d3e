package com.talvedor.findmacau.base;

/**
 * View side of an MVP contract, typed by its presenter.
 */
public interface BaseView<P> {
}
