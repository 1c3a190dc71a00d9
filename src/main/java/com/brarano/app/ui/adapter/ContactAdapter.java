/*
 * Lists phone contacts, each as a row with name, number and avatar and a single invite action.
 * setContacts hands in the list; the count and bind read it directly, with null meaning no rows.
 * Tapping a row sends an invite to that contact's number, carrying the share link from
 * LogicUserOperate.
 */
package com.brarano.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.halolo.me.R;
import com.brarano.app.util.AvatarUtil;
import com.brarano.app.util.ContactsHolder;
import com.brarano.app.logic.LogicUserOperate;
import com.brarano.app.logic.country.Contact;

import java.util.ArrayList;

public class ContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    /**
     * Stays null until setContacts is called; the adapter holds the caller's list, not a copy.
     */
    private ArrayList<Contact> contacts;
    private Context context;

    public ContactAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Does not refresh the list, so the caller must notify the adapter after setting contacts.
     */
    public void setContacts(ArrayList<Contact> contacts) {
        this.contacts = contacts;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.friend_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        ViewHolder holder = (ViewHolder) holder1;
        // With no contacts set, the row is left as it was.
        if (contacts == null) return;
        final Contact contact = contacts.get(position);
        if (contact == null) {
            return;
        }
        holder.tvUsername.setText(contact.getName());
        holder.tvContactname.setText(contact.getPhoneNo());
        // Contacts without a photo get a default avatar chosen by AvatarUtil from the phone
        // number, so the same number always maps to the same default.
        if (contact.getPhoto() == null) {
            holder.headerImage.setImageResource(AvatarUtil.getDefaultAvatarRes(contact.getPhoneNo()));
        } else {
            holder.headerImage.setImageBitmap(contact.getPhoto());
        }
        // Every row shows the invite label and hides the send and status views, whatever the
        // contact holds.
        holder.btn_oprate.setText(context.getString(R.string.invite));
        holder.btn_send.setVisibility(View.GONE);
        holder.status.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap sends an invite to the row's own number, captured in contact when the
                // row was bound.
                ContactsHolder.sendInvite(contact.getPhoneNo(), LogicUserOperate.getInstance().getShareLink());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return contacts == null ? 0 : contacts.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView headerImage;
        TextView tvUsername;
        TextView tvContactname;
        TextView btn_oprate;
        ImageView btn_send;
        ImageButton status;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
