package com.brarano.app.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.halolo.me.R;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.base.ScreenLayout;
import com.brarano.app.ui.adapter.LanguageAdapter;

/**
 * Language setting (page id "language"): the app languages in a list; choosing one stores it and
 * makes the open screens reload in that language (LanguageAdapter does both).
 */
public class LanguageActivity extends BaseActivity {

    @Override
    protected boolean registerEventBus() {
        return false;
    }

    @Override
    protected View createContentView() {
        LinearLayout page = ScreenLayout.page(this, getString(R.string.language));
        RecyclerView list = ScreenLayout.addFill(page, new RecyclerView(this));
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new LanguageAdapter(this));
        return page;
    }
}
