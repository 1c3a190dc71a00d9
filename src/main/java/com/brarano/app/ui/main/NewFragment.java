package com.brarano.app.ui.main;

/**
 * Find tab "New": the grid of newly joined hosts (host list 2), two columns.
 */
public class NewFragment extends BaseFindFragment {

    @Override
    protected int getHostType() {
        return 2;
    }

    @Override
    protected int getSpanCount() {
        return 2;
    }
}
