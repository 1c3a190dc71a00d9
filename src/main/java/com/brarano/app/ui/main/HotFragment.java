package com.brarano.app.ui.main;

/**
 * Find tab "Hot": the grid of popular hosts (host list 1), two columns.
 */
public class HotFragment extends BaseFindFragment {

    @Override
    protected int getHostType() {
        return 1;
    }

    @Override
    protected int getSpanCount() {
        return 2;
    }
}
