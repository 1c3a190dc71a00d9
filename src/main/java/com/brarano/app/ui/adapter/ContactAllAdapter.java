package com.brarano.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.brarano.app.logic.LogicUserOperate;
import com.brarano.app.logic.country.Contact;
import com.brarano.app.util.AvatarUtil;
import com.brarano.app.util.ContactsHolder;
import com.halolo.me.R;

import java.util.ArrayList;

/**
 * All phone contacts (friend_item rows): name, number and photo (or a default avatar); tapping a
 * contact sends them the invite link.
 */
public class ContactAllAdapter extends RecyclerView.Adapter<ContactAllAdapter.ContactViewHolder> {

    private final Context context;
    private ArrayList<Contact> contacts;

    public ContactAllAdapter(Context context) {
        this.context = context;
    }

    public void setContacts(ArrayList<Contact> contacts) {
        this.contacts = contacts;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ContactViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ContactViewHolder(LayoutInflater.from(context).inflate(R.layout.friend_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ContactViewHolder holder, int position) {
        final Contact contact = contacts.get(position);
        if (contact == null) {
            return;
        }
        holder.tvUsername.setText(contact.getName());
        holder.tvContactname.setText(contact.getPhoneNo());
        if (contact.getPhoto() == null) {
            holder.headerImage.setImageResource(AvatarUtil.getDefaultAvatarRes(contact.getPhoneNo()));
        } else {
            holder.headerImage.setImageBitmap(contact.getPhoto());
        }
        holder.btn_oprate.setText(R.string.invite);
        holder.btn_send.setVisibility(View.GONE);
        holder.status.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContactsHolder.sendInvite(contact.getPhoneNo(), LogicUserOperate.getInstance().getShareLink());
            }
        });
    }

    @Override
    public int getItemCount() {
        return contacts == null ? 0 : contacts.size();
    }

    public static class ContactViewHolder extends RecyclerView.ViewHolder {
        ImageView headerImage;
        TextView tvUsername;
        TextView tvContactname;
        TextView btn_oprate;
        ImageView btn_send;
        ImageButton status;

        public ContactViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
