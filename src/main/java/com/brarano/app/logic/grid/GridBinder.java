/*
 * A GridListener whose constructor takes a context, an item type, a grid view and an adapter.
 */
package com.brarano.app.logic.grid;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.GridView;

public class GridBinder implements GridListener {

	public GridBinder(Context ctx, int itemType, GridView view, BaseAdapter adapter) {
	}
}
