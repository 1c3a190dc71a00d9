/*
 * Keeps the signed-in user's settings, contacts, friends, share link and the country-code list,
 * and sends the requests that fill them. Public methods either call RequestManager.request with
 * this manager as handler or post a local message through sendToAsynThread. Replies and local
 * messages come back by code through onAsynThread on the worker side and then onMainThread on the
 * main side, where the cached fields are updated. The contacts upload is a chain: message 42
 * filters device contacts against the per-user cache on the worker side, the main side sends
 * command 26, and a successful 26 appends the sent contacts to that cache so the next upload skips
 * them. Each onMainThread call ends by posting one UserOperateMgrEvent carrying the message code
 * and its result.
 */
package com.brarano.app.logic;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.brarano.app.core.MeowApp;
import com.brarano.app.base.BaseLogicMgr;
import com.brarano.app.util.AppPrefs;
import com.brarano.app.util.ContactsHolder;
import com.brarano.app.logic.country.Contact;
import com.brarano.app.logic.country.CountryCode;
import com.brarano.app.logic.country.FriendInfo;
import com.brarano.app.logic.request.ContactInfo;
import com.brarano.app.logic.request.ContactListResponse;
import com.brarano.app.logic.request.ContactsRequest;
import com.brarano.app.logic.request.BlockReq;
import com.brarano.app.logic.request.BlockResp;
import com.brarano.app.logic.request.EmptyResponseB;
import com.brarano.app.logic.request.FriendListReq;
import com.brarano.app.logic.request.FriendListResp;
import com.brarano.app.logic.request.GeoRequest;
import com.brarano.app.logic.request.GeoSettings;
import com.brarano.app.logic.request.HomeRequest;
import com.brarano.app.logic.request.ListDataResponse2;
import com.brarano.app.logic.request.ReportReq;
import com.brarano.app.logic.request.ReportResp;
import com.brarano.app.logic.request.SettingsReq;
import com.brarano.app.logic.request.SettingsResp;
import com.brarano.app.logic.request.SettingsRequest;
import com.brarano.app.logic.request.SettingsResponse;
import com.brarano.app.logic.request.ShareInfo;
import com.brarano.app.logic.request.ShareInfoResp;
import com.brarano.app.logic.request.SingleDataResponse;
import com.brarano.app.logic.request.StatusChangeRequest;
import com.brarano.app.logic.request.UserInfoReq;
import com.brarano.app.logic.request.UserInfoResp;
import com.brarano.app.logic.request.UserUpdateRequest;
import com.brarano.app.logic.request.store.PushSettingRequest;
import com.brarano.app.logic.event.EventBase;
import com.brarano.app.network.CryptoUtils;
import com.brarano.app.network.RequestManager;

import org.greenrobot.eventbus.EventBus;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;

public class LogicUserOperate extends BaseLogicMgr {
	/**
	 * Created eagerly with the class; the private constructor leaves getInstance() as the only way
	 * to reach it, so all callers share the cached fields below.
	 */
	private static LogicUserOperate instance = new LogicUserOperate();

	/**
	 * Set by requestUserInfo and cleared by the code 40 branch of onMainThread or by release();
	 * while it is true, further requestUserInfo calls send nothing.
	 */
	private boolean requesting = false;

	/**
	 * Empty until the asset load posted by getCountryCodes succeeds; it is then replaced by a new
	 * sorted list rather than filled in place.
	 */
	private ArrayList<CountryCode> countryCodes = new ArrayList<>();

	/**
	 * Rebuilt from each command 25 reply that has data, with every entry marked chosen.
	 */
	private ArrayList<FriendInfo> selectedContacts = new ArrayList<>();
	/**
	 * Replaced by command 26 and 39 replies only when they carry at least one entry, so an empty
	 * reply keeps the previous list.
	 */
	private ArrayList<FriendInfo> contacts = new ArrayList<>();

	private ShareInfo shareInfo;

	/**
	 * Cleared on every command 24 reply, even a failed one, then refilled from its data.
	 */
	private ArrayList<FriendInfo> friends = new ArrayList<FriendInfo>();

	private GeoSettings userInfo = null;
	/**
	 * Message code for the local country-list load; both thread callbacks test it after the server
	 * command codes, so it must not equal any of them or that branch would take it first.
	 */
	private int countryListCode = 0x80;

	/**
	 * Posted once per onMainThread call; subscribers tell replies apart by the command id and read
	 * success from result, where 0 means success.
	 */
	public static class UserOperateMgrEvent extends EventBase {

		public void setShareText(String shareText) {
		}
	}

	private LogicUserOperate() {
	}

	public static LogicUserOperate getInstance() {
		return instance;
	}

	/**
	 * Sends only the showGeo flag from settings; the outcome comes back as code 12 and is reported
	 * only through the event's result, without touching userInfo.
	 */
	public void updateShowGeo(GeoSettings settings) {
		GeoRequest geoRequest = new GeoRequest();
		geoRequest.setShowGeo(settings.getShowGeo());
		RequestManager.getInstance().request(geoRequest, this);
	}

	/**
	 * The push switch (command 178): pushType 1 on, 0 off. No reply carries it back, so the phone
	 * keeps it for the settings page.
	 */
	public void updatePushSetting(int pushType) {
		AppPrefs.savePushType(pushType);
		PushSettingRequest request = new PushSettingRequest();
		request.setPushType(pushType);
		RequestManager.getInstance().request(request, this);
	}

	/** At sign-out: a dropped command 40 no longer holds back the next, nor the last user's settings, share link or contacts show. */
	public void release() {
		requesting = false;
		userInfo = null;
		shareInfo = null;
		contacts.clear();
	}

	/** The geo settings the last command 40 read, or null before it. */
	public GeoSettings getUserInfo() {
		return userInfo;
	}

	/**
	 * Returns at once. When the list is still empty it also posts the asset load and hands back
	 * the current empty list, which is not the list filled later, because onMainThread swaps in a
	 * new one; callers must call again after the event for this code. Each call made while the
	 * list is empty posts another load.
	 */
	public ArrayList<CountryCode> getCountryCodes() {
		if (countryCodes.size() != 0) {
			return countryCodes;
		}

		Message msg = new Message();
		msg.what = countryListCode;
		sendToAsynThread(msg);

		return countryCodes;
	}

	/**
	 * Title and url are joined with no separator, so title "A" and url "B" give "AB"; the result
	 * is null until a type "2" reply to command 33 arrives, and again after release().
	 */
	public String getShareLink() {
		if (shareInfo == null)
			return null;
		return shareInfo.getTitle() + shareInfo.getUrl();
	}

	/** Asks for the invite share link (command 33, type 2) that getShareLink() gives. */
	public void requestShareLink() {
		UserUpdateRequest request = new UserUpdateRequest();
		request.setType("2");
		RequestManager.getInstance().request(request, this);
	}

	/** Uploads the device contacts not uploaded yet (message 42, then command 26). */
	public void uploadContacts() {
		Message msg = new Message();
		msg.what = 42;
		sendToAsynThread(msg);
	}

	/** The contacts on the app, as the last command 26 (or 39) reply gave them. */
	public ArrayList<FriendInfo> getContacts() {
		return contacts;
	}

	/**
	 * Sends command 40 at most once at a time; a call made while an earlier one is unanswered is
	 * dropped, not queued.
	 */
	public void requestUserInfo() {
		if (requesting) {
			return;
		}
		requesting = true;
		UserInfoReq req = new UserInfoReq();
		RequestManager.getInstance().request(req, this);
	}

	/**
	 * Runs on the worker side. Most codes are forwarded unchanged; code 26 and the two local codes
	 * do work first. A code not listed here is dropped and never reaches onMainThread.
	 */
	@Override
	public void onAsynThread(Message msg) {
		if (msg.what == 12) {
			sendToMainThread(msg);
		} else if (msg.what == 40) {
			sendToMainThread(msg);
		} else if (msg.what == 24) {
			sendToMainThread(msg);
		} else if (msg.what == 25) {
			sendToMainThread(msg);
		} else if (msg.what == 26) {
			Bundle bundle = null;
			if (msg != null) {
				bundle = msg.getData();
			}
			if (bundle != null) {
				ContactsRequest request = (ContactsRequest) bundle.getSerializable("req");
				// The cache is updated only when the server accepted the upload (result 0), and
				// before the message is forwarded, so the main-thread handler and the next upload
				// already see the merged cache.
				if (request != null && bundle.getInt("result") == 0) {
					if (request.getContacts() != null) {
						// append the uploaded contacts to the ones cached for the current user
						ContactInfo[] cinfoArray = CacheUtils.load(3, "" + MeowApp.getAccount().getUid(), ContactInfo[].class);
						ContactInfo[] addressBook = request.getContacts();
						if (cinfoArray != null && cinfoArray.length != 0) {
							// Example: 5 cached entries and 3 sent ones give an 8-entry array, old
							// entries first; sending the same contacts twice stores them twice.
							ContactInfo[] newaddressBook = new ContactInfo[cinfoArray.length + addressBook.length];
							System.arraycopy(cinfoArray, 0, newaddressBook, 0, cinfoArray.length);
							System.arraycopy(addressBook, 0, newaddressBook, cinfoArray.length, addressBook.length);
							CacheUtils.save(3, "" + MeowApp.getAccount().getUid(), newaddressBook);
						} else {
							CacheUtils.save(3, "" + MeowApp.getAccount().getUid(), addressBook);
						}
					}
				}
			}
			sendToMainThread(msg);
		} else if (msg.what == 39) {
			sendToMainThread(msg);
		} else if (msg.what == 30) {
			sendToMainThread(msg);
		} else if (msg.what == 32) {
			sendToMainThread(msg);
		} else if (msg.what == 33) {
			sendToMainThread(msg);
		} else if (msg.what == countryListCode) {
			Bundle data = new Bundle();
			// Starts as failure and becomes 0 only after the asset was read, parsed and sorted, so
			// any exception, such as a missing asset or bad JSON, is reported as failure with no
			// array.
			data.putInt("result", 1);
			try {
				// The stream is closed in finally even when reading it fails.
				InputStream ins = MeowApp.getContext().getResources().getAssets().open("countrycodelist");
				String jsonStr = null;
				if (ins != null) {
					try {
						jsonStr = CryptoUtils.inputStream2String(ins);
					} finally {
						ins.close();
					}
				}
				CountryCode[] codes = new Gson().fromJson(jsonStr, CountryCode[].class);
				ArrayList<CountryCode> list = new ArrayList();
				Collections.<CountryCode> addAll(list, codes);
				// Sorted by CountryCode's own natural ordering, so the main thread receives the
				// array already sorted.
				Collections.sort(list);
				codes = new CountryCode[list.size()];
				list.toArray(codes);
				data.putSerializable("array", codes);
				data.putInt("result", 0);
			} catch (Exception e) {
			}
			msg.setData(data);
			sendToMainThread(msg);
		} else if (msg.what == 42) {
			Bundle data = new Bundle();
			// A copy of the holder's list; the filtered result takes its entries from this copy.
			ArrayList<Contact> contacts = new ArrayList<Contact>(ContactsHolder.getContacts());
			ArrayList<String> phoneList = new ArrayList<String>();
			if (ContactsHolder.getContacts() != null && ContactsHolder.getContacts().size() > 0) {
				for (int i = 0; i < ContactsHolder.getContacts().size(); i++) {
					Contact contact = ContactsHolder.getContacts().get(i);
					String phoneNo = contact.getPhoneNo();
					if (!TextUtils.isEmpty(phoneNo)) {
						// Strips '+', '-' and whitespace, so "+1 202-555 0100" becomes
						// "12025550100"; a contact with an empty number adds nothing to phoneList.
						phoneNo = phoneNo.replaceAll("\\+", "").replaceAll("\\-", "").replaceAll("\\s", "");
						phoneList.add(phoneNo);
					}
				}
			}
			ContactInfo[] cinfoArray = CacheUtils.load(3, "" + MeowApp.getAccount().getUid(), ContactInfo[].class);
			ArrayList<String> phoneMd5List = new ArrayList<String>();
			if (cinfoArray != null && cinfoArray.length > 0) {
				for (int i = 0; i < cinfoArray.length; i++) {
					ContactInfo contact = cinfoArray[i];
					String phoneNo = contact.getPhoneNumber();
					// Cached numbers are normalized the same way so the two lists compare alike.
					phoneNo = phoneNo.replaceAll("\\+", "").replaceAll("\\-", "").replaceAll("\\s", "");
					if (!TextUtils.isEmpty(phoneNo)) {
						phoneMd5List.add(phoneNo);
					}
				}
			}
			// keep only the contacts whose number is not cached yet
			ArrayList<Contact> result = new ArrayList<Contact>();
			// Three cases. With both device numbers and cached numbers, contacts becomes the
			// filtered result. With cached numbers but no device numbers, it becomes empty. With
			// an empty cache, every device contact is kept, so the first upload sends all of them.
			if (phoneList.size() > 0
					&& phoneMd5List.size() > 0) {
				for (int i = 0; i < phoneList.size(); i++) {
					if (!phoneMd5List.contains(phoneList.get(i))) {
						result.add(contacts.get(i));
					}
				}
				contacts = result;
			} else if (phoneMd5List.size() != 0) {
				contacts = result;
			}
			data.putSerializable("data", contacts);
			msg.setData(data);
			sendToMainThread(msg);
		} else if (msg.what == 65) {
			sendToMainThread(msg);
		} else if (msg.what == 78) {
			sendToMainThread(msg);
		} else if (msg.what == 178) {
			sendToMainThread(msg);
		}
	}

	/**
	 * Runs on the main side. result starts at 1, so a branch that reads no result, and any
	 * unlisted code, reports failure; one event is posted per call on every path.
	 */
	@Override
	public void onMainThread(Message msg) {
		int result = 1;
		Bundle data = null;
		if (msg != null) {
			data = msg.getData();
		}
		UserOperateMgrEvent event = new UserOperateMgrEvent();
		if (msg.what == 12) {
			GeoRequest request = (GeoRequest) data.getSerializable("req");
			SingleDataResponse response = (SingleDataResponse) data.getSerializable("resp");
			if (data != null) {
				result = data.getInt("result");
			}
		} else if (msg.what == 40) {
			// Cleared before the reply is examined, so a failed command 40 still lets the next
			// requestUserInfo go out.
			requesting = false;

			UserInfoReq request = (UserInfoReq) data.getSerializable("req");
			UserInfoResp response = (UserInfoResp) data.getSerializable("resp");
			if (data != null) {
				result = data.getInt("result");
			}
			if (response != null) {
				if (response.getData() != null) {
					// Kept both in memory and through AppPrefs.saveGeoSettings; a reply without
					// data leaves the earlier settings in place.
					userInfo = response.getData();
					AppPrefs.saveGeoSettings(userInfo);
				}
			}
		} else if (msg.what == 24) {
			FriendListReq request = (FriendListReq) data.getSerializable("req");
			FriendListResp response = (FriendListResp) data.getSerializable("resp");
			if (data != null) {
				result = data.getInt("result");
			}
			friends.clear();
			if (response != null) {
				if (response.getData() != null) {
					for (int i = 0; i < response.getData().length; i++) {
						friends.add(new FriendInfo(response.getData()[i]));
					}
				}
			}
		} else if (msg.what == 25) {
			SettingsRequest request = (SettingsRequest) data.getSerializable("req");
			SettingsResponse response = (SettingsResponse) data.getSerializable("resp");
			if (data != null) {
				result = data.getInt("result");
			}
			if (response != null) {
				if (response.getData() != null) {
					selectedContacts.clear();
					for (int i = 0; i < response.getData().length; i++) {
						FriendInfo fi = new FriendInfo(response.getData()[i]);
						fi.setChoosed(true);
						selectedContacts.add(fi);
					}
				}
			}
		} else if (msg.what == 26) {
			ContactsRequest request = (ContactsRequest) data.getSerializable("req");
			ListDataResponse2 response = (ListDataResponse2) data.getSerializable("resp");
			if (data != null) {
				result = data.getInt("result");
			}
			if (response != null) {
				if (response.getData() != null && response.getData().length > 0) {
					contacts.clear();
					for (int i = 0; i < response.getData().length; i++) {
						contacts.add(new FriendInfo(response.getData()[i]));
					}
				}
			}
		} else if (msg.what == 39) {
			HomeRequest request = (HomeRequest) data.getSerializable("req");
			ContactListResponse response = (ContactListResponse) data.getSerializable("resp");
			if (data != null) {
				result = data.getInt("result");
			}
			if (response != null) {
				if (response.getData() != null && response.getData().length > 0) {
					contacts.clear();
					for (int i = 0; i < response.getData().length; i++) {
						contacts.add(new FriendInfo(response.getData()[i]));
					}
				}
			}
		} else if (msg.what == 30) {
			StatusChangeRequest request = (StatusChangeRequest) data.getSerializable("req");
			EmptyResponseB response = (EmptyResponseB) data.getSerializable("resp");
			if (data != null) {
				result = data.getInt("result");
			}
		} else if (msg.what == 32) {
			SettingsReq request = (SettingsReq) data.getSerializable("req");
			SettingsResp response = (SettingsResp) data.getSerializable("resp");
			if (data != null) {
				result = data.getInt("result");
			}
		} else if (msg.what == 33) {
			UserUpdateRequest request = (UserUpdateRequest) data.getSerializable("req");
			ShareInfoResp response = (ShareInfoResp) data.getSerializable("resp");
			if (data != null) {
				result = data.getInt("result");
			}
			if (response != null && response.getData() != null) {
				if (request != null) {
					// Only type "2" replies, as sent by requestShareLink, are stored for
					// getShareLink; for any other type the joined title and url go to setShareText
					// on the event.
					if ("2".equals(request.getType())) {
						shareInfo = response.getData();
					} else {
						event.setShareText(response.getData().getTitle() + response.getData().getUrl());
					}
				}
			}
		} else if (msg.what == countryListCode) {
			// On success the array from the worker side is wrapped in a new list that replaces
			// countryCodes.
			if (data != null) {
				result = data.getInt("result");
				if (result == 0) {
					CountryCode[] codes = (CountryCode[]) data.getSerializable("array");
					if (codes != null) {
						ArrayList<CountryCode> list = new ArrayList();
						Collections.<CountryCode> addAll(list, codes);
						this.countryCodes = list;
					}
				}
			}
		} else if (msg.what == 42) {
			if (data != null) {
				ArrayList<Contact> list = (ArrayList<Contact>) data.getSerializable("data");
				// An empty filtered list sends nothing, and the event still goes out with result
				// 1. Names and the numbers as read from the device are sent; the normalized form
				// was used only for comparing.
				if (list != null && list.size() > 0) {
					ContactInfo[] addressBook = new ContactInfo[list.size()];
					for (int i = 0; i < addressBook.length; i++) {
						addressBook[i] = new ContactInfo();
						addressBook[i].setName(list.get(i).getName());
						addressBook[i].setPhoneNumber(list.get(i).getPhoneNo());
					}
					ContactsRequest request = new ContactsRequest();
					request.setContacts(addressBook);
					RequestManager.getInstance().request(request, this);
				}
			}
		} else if (msg.what == 65) {
			BlockReq request = (BlockReq) data.getSerializable("req");
			BlockResp response = (BlockResp) data.getSerializable("resp");
			if (data != null) {
				result = data.getInt("result");
			}
		} else if (msg.what == 78) {
			ReportReq request = (ReportReq) data.getSerializable("req");
			ReportResp response = (ReportResp) data.getSerializable("resp");
			if (data != null) {
				result = data.getInt("result");
			}
		} else if (msg.what == 178) {
			// Code 178 carries only a result; the push type was already stored locally before
			// sending.
			if (data != null) {
				result = data.getInt("result");
			}
		}
		// Posted on the default EventBus.
		event.setResult(result);
		event.setCommandId(msg.what);
		EventBus.getDefault().post(event);
	}
}
