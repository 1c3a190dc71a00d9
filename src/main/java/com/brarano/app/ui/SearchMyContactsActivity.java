package com.brarano.app.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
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
import com.brarano.app.logic.LogicUserOperate;
import com.brarano.app.logic.country.Contact;
import com.brarano.app.logic.country.FriendInfo;
import com.brarano.app.ui.adapter.ContactAdapter;
import com.brarano.app.util.ContactsHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Contact search (page id "search_contacts"): the phone contacts not on the app yet (as the
 * contacts upload, command 26, tells), narrowed to those whose number contains the typed text;
 * tapping one invites it with the share link (command 33).
 */
public class SearchMyContactsActivity extends BaseActivity {

    private ContactAdapter adapter;
    private EditText input;

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserOperateEvent(LogicUserOperate.UserOperateMgrEvent event) {
        if (event.getCommandId() == 26 && event.getResult() == 0) {
            showContacts(input.getText().toString().trim());
        }
    }

    private static boolean onApp(String phone) {
        for (FriendInfo friend : LogicUserOperate.getInstance().getContacts()) {
            if (TextUtils.equals(phone, friend.getPhoneNumber())) {
                return true;
            }
        }
        return false;
    }

    private void showContacts(String keyword) {
        ArrayList<Contact> result = new ArrayList<Contact>();
        List<Contact> contacts = ContactsHolder.getContacts();
        if (contacts != null) {
            for (Contact contact : contacts) {
                String phone = contact.getPhoneNo();
                if ((keyword.isEmpty() || (phone != null && phone.contains(keyword))) && !onApp(phone)) {
                    result.add(contact);
                }
            }
        }
        adapter.setContacts(result);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected View createContentView() {
        LinearLayout page = ScreenLayout.page(this, getString(R.string.search_all));
        input = ScreenLayout.addInput(page, getString(R.string.search_all), InputType.TYPE_CLASS_PHONE);
        RecyclerView list = ScreenLayout.addFill(page, new RecyclerView(this));
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ContactAdapter(this);
        list.setAdapter(adapter);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showContacts(s.toString().trim());
            }
        });
        showContacts("");
        LogicUserOperate.getInstance().requestShareLink();
        LogicUserOperate.getInstance().uploadContacts();
        return page;
    }
}
