/*
 * Checks the server for a different app version and starts its download. checkVersion sends
 * UpdateCheckRequest only when AppPrefs says a check is due, marking it done before sending. The
 * code 79 reply is forwarded to onMainThread, which posts VersionUpdaterEvent only for a complete,
 * successful reply whose version differs from the installed one. downloadUpdate opens the store
 * page when AppContext.isOverseas() is true and otherwise queues the package url with the system
 * DownloadManager.
 */
package com.brarano.app.logic;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;

import com.halolo.me.R;
import com.brarano.app.base.BaseLogicMgr;
import com.brarano.app.utils.AppInfo;
import com.brarano.app.util.AppPrefs;
import com.brarano.app.util.StringUtils;
import com.brarano.app.logic.event.EventBase;
import com.brarano.app.logic.request.UpdateCheckRequest;
import com.brarano.app.logic.request.UpdateInfoResponse;
import com.brarano.app.logic.request.VersionInfo;
import com.brarano.app.network.RequestManager;
import com.brarano.app.ui.PageNavigator;

import org.greenrobot.eventbus.EventBus;

public class LogicVersionUpdate extends BaseLogicMgr {
	private static LogicVersionUpdate instance = new LogicVersionUpdate();

	public static class VersionUpdaterEvent extends EventBase{
		public String packageUrl;
		/**
		 * The package to download: the same address as packageUrl.
		 */
		public String url;
		/**
		 * Release note picked by language: "en" when AppContext.isOverseas() is true and "zh"
		 * otherwise; empty when the reply has no texts.
		 */
		public String text;
		/**
		 * True only when the reply's isForce is exactly "1".
		 */
		public boolean force;
	}

	private LogicVersionUpdate() {
	}

	public static LogicVersionUpdate getSingleton() {
		return instance;
	}

	public void checkUpdate() {
		checkVersion();
	}

	public void startUpdate(Context ctx, String url) {
		downloadUpdate(ctx, url);
	}

	public void checkVersion() {
		if (!AppPrefs.isVersionCheckDue()) {
			return;
		}
		// Marked before the request goes out, so a failed or unanswered check still waits for the
		// next due time.
		AppPrefs.markVersionChecked();

		RequestManager.getInstance().request(new UpdateCheckRequest(), this);
	}

	public void downloadUpdate(Context ctx, String url) {
		// On this path the url argument is not used; if no app handles the store intent, the same
		// page is opened through PageNavigator instead.
		if (AppContext.isOverseas()) {
			// 取谷歌商店最新版本
			Intent intent = new Intent(Intent.ACTION_VIEW);
			String url1 = "https://play.google.com/store/apps/details?id=" + ctx.getPackageName();
			intent.setData(Uri.parse(url1));
			if (intent.resolveActivity(ctx.getPackageManager()) != null) {
				ctx.startActivity(intent);
			} else {
				PageNavigator.openWebPage(url1);
			}
			return;
		}

		DownloadManager downloadManager = (DownloadManager) ctx.getSystemService(ctx.DOWNLOAD_SERVICE);
		Uri uri = Uri.parse(url);
		DownloadManager.Request request = new DownloadManager.Request(uri);
		request.setTitle("喵聊更新");
		request.setDescription(ctx.getString(R.string.found_new_version));
		request.allowScanningByMediaScanner();
		request.setVisibleInDownloadsUi(true);
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		// 文件命名
		String fileName = url.substring(url.lastIndexOf("/"));
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);

		long downloadId = downloadManager.enqueue(request);

		// 存放软件下载的ID
		AppPrefs.saveDownloadId(downloadId);
	}

	@Override
	public void onAsynThread(Message msg) {
		switch (msg.what) {
		case 79:
			sendToMainThread(msg);
			break;
		}
	}

	@Override
	public void onMainThread(Message msg) {
		// A failed or incomplete reply, a matching version and any code other than 79 all return
		// without posting an event.
		int result = 0;
		Bundle bundle = msg != null ? msg.getData() : null;

		VersionUpdaterEvent e = new VersionUpdaterEvent();

		switch (msg.what) {
		case 79: {
			UpdateCheckRequest req = (UpdateCheckRequest) bundle.getSerializable("req");
			UpdateInfoResponse resp = (UpdateInfoResponse) bundle.getSerializable("resp");
			if (bundle == null || req == null || resp == null) {
				return; // 检测更新失败退出不提示
			}

			result = bundle.getInt("result");

			VersionInfo info = resp.getData();

			// Past these checks, only plain string equality with the installed version stops the
			// event: any other version string, even a lower one such as "2.0.9" against an
			// installed "2.1.0", produces it.
			if (result != 0 ||
					info == null || StringUtils.isEmpty(info.packageUrl) ||
					StringUtils.isEmpty(info.version)) {
				return;
			}
			// 当前版本和新版本相同不提示
			if (AppInfo.getVersionName().equals(info.version)) {
				return;
			}

			// 收到新版通知
			e.force = info.isForce.equals("1");
			if (info.texts != null) {
				e.text = info.texts.get(AppContext.isOverseas() ? "en" : "zh");
			}else {
				e.text = "";
			}
			e.packageUrl = info.packageUrl;
			e.url = info.packageUrl;
			break;
		}
		default:
			return;
		}

		e.setCommandId(msg.what);
		EventBus.getDefault().post(e);
	}
}
