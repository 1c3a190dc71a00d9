/*
 * Turns page ids into Android activity launches and keeps the app's shared navigation state. Most
 * helpers build a PageArgs with a page id and string arguments and pass it to navigateTo.
 * navigateTo handles a few ids itself (back, dial, store, system share) and looks every other id
 * up in a lazily built registry of target activities. It then starts the target from the activity
 * last given to setCurrentActivity, so that method must have been called before any navigation. A
 * static stack of weak activity references supports finishing all pages or checking for the main
 * screen, and page titles are resolved for analytics.
 */
package com.brarano.app.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.chatparty.io.ui.SplashActivity;
import com.google.gson.Gson;
import com.halolo.me.R;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.log.Logger;
import com.brarano.app.core.MeowApp;
import com.brarano.app.util.NetworkUtils;
import com.brarano.app.util.ResourceUtils;
import com.brarano.app.util.StringUtils;
import com.brarano.app.logic.AppContext;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.LogicSessionMgr;
import com.brarano.app.logic.chat.ChatMessage;
import com.brarano.app.logic.chat.MediaUtils;
import com.brarano.app.logic.analytics.AnalyticsTracker;
import com.brarano.app.logic.request.PageArgs;
import com.brarano.app.logic.share.LogicShareMgr;
import com.brarano.app.logic.share.ShareEvent;
import com.brarano.app.logic.videogame.model.ChatSession;
import com.brarano.app.network.DownloadCallback;
import com.brarano.app.ui.videogame.AboutActivity;
import com.brarano.app.ui.videogame.ApplyMasterActivity;
import com.brarano.app.ui.videogame.ApplyMasterSuccessActivity;
import com.brarano.app.ui.videogame.BindPaypalActivity;
import com.brarano.app.ui.videogame.CallChatActivity;
import com.brarano.app.ui.videogame.CallHistoryActivity;
import com.brarano.app.ui.videogame.ChatPrivateVideoActivity;
import com.brarano.app.ui.videogame.DailyEarnActivity;
import com.brarano.app.ui.videogame.FastModeActivity;
import com.brarano.app.ui.videogame.FriendListActivity;
import com.brarano.app.ui.videogame.GameCallingActivity;
import com.brarano.app.ui.videogame.LiveModeActivity;
import com.brarano.app.ui.videogame.MyFollowsActivity;
import com.brarano.app.ui.videogame.PerfectInfoActivity;
import com.brarano.app.ui.videogame.RandomMatchActivity;
import com.brarano.app.ui.videogame.RegisterActivity;
import com.brarano.app.ui.videogame.ShotVideoActivity;
import com.brarano.app.ui.videogame.UMediaPreviewActivity;
import com.brarano.app.ui.videogame.VGFeedVideoActivity;
import com.brarano.app.ui.videogame.VideoCardDetailActivity;
import com.brarano.app.ui.videogame.VideoCardPayActivity;
import com.brarano.app.ui.videogame.VideoCardRecordListActivity;
import com.brarano.app.ui.videogame.VideoDiamondDetailActivity;
import com.brarano.app.ui.videogame.VideoDiamondListActivity;
import com.brarano.app.ui.videogame.VideoExChangeCodeActivity;
import com.brarano.app.ui.videogame.VideoMessageActivity;
import com.brarano.app.ui.videogame.VideoOtherSettingActivity;
import com.brarano.app.ui.videogame.VideoPlayerActivity;
import com.brarano.app.ui.videogame.VideoSearchActivity;
import com.brarano.app.ui.videogame.VideoUserProfileActivity;
import com.brarano.app.ui.videogame.VideoUserProfileLevelActivity;
import com.brarano.app.ui.videogame.VideoUserProfileModifyActivity;
import com.brarano.app.ui.videogame.VideoWithdrawActivity;
import com.brarano.app.ui.videogame.WndVideoGameResult;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

/**
 * Used both through static helpers and through a lazily created singleton that only holds the
 * current activity; the registries and the activity stack are static and shared by all callers.
 */
public class PageNavigator {
	
	/**
	 * Created on the first getInstance call and kept for the life of the process.
	 */
	private static PageNavigator instance;
	/**
	 * Null until the first pushActivity call. Each entry is a weak reference, so an activity left
	 * here can still be garbage collected, and code reading the stack has to expect get() to
	 * return null.
	 */
	private static Stack<WeakReference<Activity>> activityStack;
	
	/**
	 * The activity that navigateTo starts new pages from and that the special ids (back, local,
	 * appstore, share) act on; it stays whatever setCurrentActivity last stored.
	 */
	private Activity currentActivity;
	
	/**
	 * Filled on the first getClassTitle call, while the map is still empty, and read afterwards;
	 * keys are activity classes, values are the titles sent to analytics.
	 */
	static HashMap<Class<?>, String> classTitles = new HashMap<Class<?>, String>();
	/**
	 * One registry entry: the activity class a page id opens and whether navigateTo should bring
	 * an existing instance forward.
	 */
	private static class PageTarget
	{
		public Class<?> activityClass;
		/**
		 * When true, navigateTo adds FLAG_ACTIVITY_REORDER_TO_FRONT, so an instance of this
		 * activity already in the task is moved to the front instead of a new one being stacked.
		 */
		public boolean finishPrevious = false;

		public PageTarget(Class<?> c, boolean f)
		{
			this.activityClass = c;
			this.finishPrevious = f;
		}
	}
	
	/**
	 * Page id to target map; stays null until initPageRegistry runs, and that null check is what
	 * makes the fill happen only once.
	 */
	private static HashMap<String, PageTarget> pageTargets = null;
	/**
	 * Reverse map from activity class to page id. Several ids share a class (MainTabActivity has
	 * four), and only one id per class survives, whichever the HashMap iteration puts last.
	 */
	private static HashMap<Class<?>, String> pageIdsByClass;
	
	private PageNavigator() {
		
	}
	
	/**
	 * Lazy creation without locking: the first caller creates the instance and later calls return
	 * the same one.
	 */
	public static PageNavigator getInstance() {
		if (null == PageNavigator.instance) {
			PageNavigator.instance = new PageNavigator();
		}
		return PageNavigator.instance;
	}
	/**
	 * Adds act on top of the stack, creating the stack on first use; the same activity pushed
	 * twice gets two entries.
	 */
	public static void pushActivity(Activity act){
		if(activityStack == null){
			activityStack = new Stack<WeakReference<Activity>>();
		}
		activityStack.push(new WeakReference<Activity>(act));
	}
	public Activity getCurrentActivity() {
		return this.currentActivity;
	}
	
	/**
	 * Compares by identity, and gives false when either side is null, so an unset current activity
	 * matches nothing.
	 */
	public boolean isCurrentActivity(Activity Activity) {
		return (null != this.currentActivity)
				&& (null != Activity) && (this.currentActivity == Activity);
	}
	
	public void setCurrentActivity(Activity act) {
		this.currentActivity = act;
	}

	/**
	 * Routes one page request. Null args do nothing. Special ids act on the current activity and
	 * return early; all other ids are looked up in the registry, turned into an intent with the
	 * arguments as string extras, and started from the current activity. Unknown ids and a missing
	 * current activity return silently.
	 */
	public static void navigateTo(PageArgs pageArgs) {
		if (null == pageArgs) {
			return;
		}
		
		
		// The registry has to exist before the lookup below; this call fills it on the first
		// navigation only.
		PageNavigator.initPageRegistry();
		
		// Back closes the current page without looking at the registry or the arguments.
		if ("back".equals(pageArgs.page_id)) {
			PageNavigator.getInstance().getCurrentActivity().finish();
			return;
		} else if ("local".equals(pageArgs.page_id)) {
			// 打开本地页面
			if (null != pageArgs.arguments && null != pageArgs.arguments.get("call")) {
				// ACTION_DIAL with a tel: URI opens the dialer with the number filled in; the call
				// itself is left to the user.
				Uri url = Uri.parse("tel:" + pageArgs.arguments.get("call"));
				Intent intent = new Intent(Intent.ACTION_DIAL, url);
				PageNavigator.getInstance().getCurrentActivity().startActivity(intent);
			}
			return;
		} else if ("appstore".equals(pageArgs.page_id)) {
			// 跳到应用市场相关页面
			if (null != pageArgs.arguments && null != pageArgs.arguments.get("and_package")) {
				// Any exception here, for example when no app handles market links, is swallowed,
				// so the caller sees no error and nothing opens.
				try
				{
					Intent marketIntent = new Intent(Intent.ACTION_VIEW);
					marketIntent.setData(Uri.parse("market://details?id="+pageArgs.arguments.get("and_package")));
					PageNavigator.getInstance().getCurrentActivity().startActivity(marketIntent);
				} catch(Exception e)
				{
				}
			}
			return;
		} else if ("system_share".equals(pageArgs.page_id)) {
			// 跳到系统分享
			if (null != pageArgs.arguments && null != pageArgs.arguments.get("content")) {
				try
				{
					// Sends the content argument as plain text through the system chooser;
					// failures are only printed.
					Intent share = new Intent(Intent.ACTION_SEND);
					share.setAction(android.content.Intent.ACTION_SEND);
					share.putExtra(android.content.Intent.EXTRA_TEXT, pageArgs.arguments.get("content"));
					share.setType("text/plain");
					
					PageNavigator.getInstance().getCurrentActivity().startActivity(share);
				} catch(Exception e)
				{
					e.printStackTrace();
				}
			}
			return;
		} else if ("system_share_video".equals(pageArgs.page_id)) {
			// 跳到系统分享
			if (null != pageArgs.arguments && null != pageArgs.arguments.get("content")) {
				try
				{
					Intent share = new Intent(Intent.ACTION_SEND);
					share.setAction(android.content.Intent.ACTION_SEND);
					// The content argument is taken as a local file path and shared as a file URI
					// stream of video type.
					Uri uri= Uri.fromFile(new File(pageArgs.arguments.get("content")));  
					share.putExtra(Intent.EXTRA_STREAM, uri);
					share.setType("video/*");
					
					PageNavigator.getInstance().getCurrentActivity().startActivity(share);
				} catch(Exception e)
				{
					e.printStackTrace();
				}
			}
			return;
		} else if ("diamond_account".equals(pageArgs.page_id)) {
			// This id never reaches the registry: it opens the community guidelines web page, and
			// the withdraw screen is reached through the withdraw id instead.
			openCommunityGuidelines(1);
			return;
		}
		// The session is reset before the target lookup and before the current-activity check, so
		// it is cleared even when no page ends up opening.
		if("login".equals(pageArgs.page_id) || "google_login".equals(pageArgs.page_id)){
			//重置登录 信息
			LogicSessionMgr.reset();
			
		}
		// Whatever arguments came with waitCall are replaced, so the main screen always receives
		// waite 1 and type inOrder.
		if ("waitCall".equals(pageArgs.page_id)) {
			// 打开主页
			pageArgs.arguments = new HashMap<String, String>();
			pageArgs.arguments.put("waite", "1");
			pageArgs.arguments.put("type", "inOrder");
		}
		Bundle args = new Bundle();
		// The id must be an exact registry key; any id not registered returns without error or
		// log.
		PageTarget target = PageNavigator.pageTargets.get(pageArgs.page_id);
		if (null == target) {
			return;
		}
		
		if (null == PageNavigator.getInstance().getCurrentActivity()) {
			return;
		}
		
		Intent intent = new Intent();
		
		if (target.finishPrevious)
		{
			PageNavigator.ignoreClass(target.activityClass);
			// Only the reorder flag is added here; the tab branch below may replace it.
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		}
		// setFlags replaces every flag set so far, so a tab jump carries only CLEAR_TOP:
		// activities above an existing main screen are cleared rather than the screen being
		// reordered.
		if("tab".equals(pageArgs.page_id)){
			//清空顶栈
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
		// Stays null unless request_code is among the arguments, which decides between a plain
		// start and a start for result below.
		String requestCode = null;
		if (null != pageArgs.arguments && pageArgs.arguments.size() > 0) {
			// Two argument keys are controls and never become extras: intent_action sets the
			// intent action and request_code is held back for the start call. Every other key goes
			// into the bundle as a string, a null value included.
			for (String key : pageArgs.arguments.keySet()) {
				if (key.equals("intent_action")) {
					String action = pageArgs.arguments.get(key);
					intent.setAction(action);
				} else if (key.equals("request_code")) {
					requestCode = pageArgs.arguments.get(key);
				} else {
					args.putString(key, pageArgs.arguments.get(key));
				}
			}
		}
		// Extras are attached only when at least one ordinary argument was present.
		if (!args.isEmpty()) {
			intent.putExtras(args);
		}

		intent.setClass(PageNavigator.getInstance().getCurrentActivity(), target.activityClass);
		
		if (null == requestCode) {
			PageNavigator.getInstance().getCurrentActivity().startActivity(intent);
		} else {
			// The request code string is converted with NetworkUtils.toInt, and the result returns
			// to the current activity's onActivityResult under that code. Example: openCountryCode
			// sends 10001, so that screen reports back under 10001.
			PageNavigator.getInstance().getCurrentActivity().startActivityForResult(intent, NetworkUtils.toInt(requestCode));
		}

		// These pages replace the current one: the new activity is started first and the page that
		// launched it is finished afterwards, so the launch still has a live activity behind it.
		if ("tab".equals(pageArgs.page_id) || "login".equals(pageArgs.page_id) || "google_login".equals(pageArgs.page_id)) {
			PageNavigator.getInstance().getCurrentActivity().finish();
		}

	}

	/**
	 * Builds both maps once on first use. Adding a page means one put here plus a helper that
	 * sends its id; the same class may be registered under several ids.
	 */
	private static void initPageRegistry() {
		if (null == PageNavigator.pageTargets) {
			PageNavigator.pageTargets = new HashMap<String, PageTarget>();
			
			PageNavigator.pageTargets.put("video_game_result", new PageTarget(WndVideoGameResult.class, false));
			PageNavigator.pageTargets.put("truthGame", new PageTarget(MainTabActivity.class, true));
			PageNavigator.pageTargets.put("waitCall", new PageTarget(MainTabActivity.class, true));
			PageNavigator.pageTargets.put("truth_game_calling", new PageTarget(GameCallingActivity.class, true));
			PageNavigator.pageTargets.put("register", new PageTarget(RegisterActivity.class, false));
			
			PageNavigator.pageTargets.put("card_buy", new PageTarget(VideoCardPayActivity.class, false));
			PageNavigator.pageTargets.put("diamond_account", new PageTarget(VideoWithdrawActivity.class, false));
			PageNavigator.pageTargets.put("diamond_transaction", new PageTarget(VideoDiamondListActivity.class, false));
			PageNavigator.pageTargets.put("card_transaction", new PageTarget(VideoCardRecordListActivity.class, false));
			PageNavigator.pageTargets.put("diamond_detail", new PageTarget(VideoDiamondDetailActivity.class, false));
			PageNavigator.pageTargets.put("card_detail", new PageTarget(VideoCardDetailActivity.class, false));
			PageNavigator.pageTargets.put("call_history", new PageTarget(CallHistoryActivity.class, false));
			PageNavigator.pageTargets.put("my_diamond", new PageTarget(WndMyDiamond.class, true));
			PageNavigator.pageTargets.put("profile_edit", new PageTarget(VideoUserProfileActivity.class, true));
			PageNavigator.pageTargets.put("modify_video_profile", new PageTarget(VideoUserProfileModifyActivity.class, true));
			PageNavigator.pageTargets.put("video_profile_level", new PageTarget(VideoUserProfileLevelActivity.class, true));
			PageNavigator.pageTargets.put("auth_host", new PageTarget(ApplyMasterActivity.class, true));
			PageNavigator.pageTargets.put("auth_approved", new PageTarget(ApplyMasterSuccessActivity.class, true));
			PageNavigator.pageTargets.put("web", new PageTarget(WebActivity.class, true));
			PageNavigator.pageTargets.put("other_setting", new PageTarget(VideoOtherSettingActivity.class, true));
			PageNavigator.pageTargets.put("video_message", new PageTarget(VideoMessageActivity.class, true));
			PageNavigator.pageTargets.put("video_search", new PageTarget(VideoSearchActivity.class, true));
			PageNavigator.pageTargets.put("account_login", new PageTarget(LoginActivity.class, true));
			PageNavigator.pageTargets.put("login", new PageTarget(StartActivity.class, true));
			PageNavigator.pageTargets.put("google_login", new PageTarget(GoogleStartActivity.class, true));
			PageNavigator.pageTargets.put("signup", new PageTarget(SignUpActivity.class, true));
			PageNavigator.pageTargets.put("country_code", new PageTarget(CountryCodeActivity.class, true));
			PageNavigator.pageTargets.put("search_contacts", new PageTarget(SearchMyContactsActivity.class, true));
		
			PageNavigator.pageTargets.put("report", new PageTarget(ReportActivity.class, true));
			PageNavigator.pageTargets.put("about", new PageTarget(AboutActivity.class, true));
			PageNavigator.pageTargets.put("language", new PageTarget(LanguageActivity.class, true));
			PageNavigator.pageTargets.put("media_recorder", new PageTarget(WndMediaRecorder.class, false));
			PageNavigator.pageTargets.put("video_ex_code", new PageTarget(VideoExChangeCodeActivity.class, true));
			PageNavigator.pageTargets.put("find_pwd", new PageTarget(FindPasswordActivity.class, true));
			PageNavigator.pageTargets.put("find_pwd_by_email", new PageTarget(FindPasswordByEmailActivity.class, true));
			PageNavigator.pageTargets.put("search_local_friend", new PageTarget(SearchLocalFriendActivity.class, true));
			PageNavigator.pageTargets.put("bind_paypal", new PageTarget(BindPaypalActivity.class, true));
			// the withdraw page's own id ("diamond_account" opens the community guidelines instead)
			PageNavigator.pageTargets.put("withdraw", new PageTarget(VideoWithdrawActivity.class, false));
			PageNavigator.pageTargets.put("personal_tag", new PageTarget(PersonalTagActivity.class, true));
			PageNavigator.pageTargets.put("gift_recv", new PageTarget(UserGiftList.class, true));
			PageNavigator.pageTargets.put("vip_buy", new PageTarget(VIPCenterActivity.class, true));
			PageNavigator.pageTargets.put("pay_test", new PageTarget(PayTestActivity.class, false)); //billing test screen
			
			PageNavigator.pageTargets.put("main_matchs", new PageTarget(MainTabActivity.class, true));//小主列表
			
			PageNavigator.pageTargets.put("album", new PageTarget(VideoListActivity.class, true));//视频列表
			PageNavigator.pageTargets.put("call_chat", new PageTarget(CallChatActivity.class, true));//CallChat
			PageNavigator.pageTargets.put("video_game", new PageTarget(com.brarano.app.ui.videogame.VideoGameActivity.class, true));
			PageNavigator.pageTargets.put("short_video", new PageTarget(VideoPlayerActivity.class, true));//短视频浏览
			PageNavigator.pageTargets.put("profile", new PageTarget(UserProfileActivity.class, true)); //个人主页
			PageNavigator.pageTargets.put("video_comment", new PageTarget(VideoCommentActivity.class, true)); //评论列表
			PageNavigator.pageTargets.put("shot_video_preview", new PageTarget(ShotVideoActivity.class, true)); //预览已录制视频
			PageNavigator.pageTargets.put("chat", new PageTarget(ChatActivity.class, true));//聊天
			PageNavigator.pageTargets.put("media_preview", new PageTarget(UMediaPreviewActivity.class, true));//前台图片预览
			PageNavigator.pageTargets.put("set_userinfo", new PageTarget(PerfectInfoActivity.class, true));//完善用户资料
			PageNavigator.pageTargets.put("feed_video", new PageTarget(VGFeedVideoActivity.class, true)); //feed_video
			PageNavigator.pageTargets.put("daily_earning", new PageTarget(DailyEarnActivity.class, true));
			PageNavigator.pageTargets.put("chat_privateVideoDetail", new PageTarget(ChatPrivateVideoActivity.class, true)); //私密视频预览
			PageNavigator.pageTargets.put("video_set_cover", new PageTarget(VideoCoverActivity.class, true)); //设置封面		
			PageNavigator.pageTargets.put("my_follower", new PageTarget(MyFollowsActivity.class, true)); //我关注的 和我的粉丝
			PageNavigator.pageTargets.put("random_match", new PageTarget(RandomMatchActivity.class, true)); //随机匹配页
			PageNavigator.pageTargets.put("block_list", new PageTarget(BlockListActivity.class, true)); //黑名单
			PageNavigator.pageTargets.put("contribution_list", new PageTarget(ContributionListActivity.class, true)); //贡献榜
			PageNavigator.pageTargets.put("friends_list", new PageTarget(FriendListActivity.class, true)); //好友和粉丝列表
			PageNavigator.pageTargets.put("visitor_list", new PageTarget(VisitorsActivity.class, true)); //访客列表
			PageNavigator.pageTargets.put("my_top_fans", new PageTarget(MyTopFansActivity.class, true));
			PageNavigator.pageTargets.put("paid_user_list", new PageTarget(PaidUserListActivity.class, true));
			PageNavigator.pageTargets.put("message_user_list", new PageTarget(MessageUserListActivity.class, true));
			PageNavigator.pageTargets.put("verify", new PageTarget(RealPersonVerifyActivity.class, true)); //真人认证
			PageNavigator.pageTargets.put("fastmode", new PageTarget(FastModeActivity.class, true)); //fastmode
			PageNavigator.pageTargets.put("livemode", new PageTarget(LiveModeActivity.class, true)); //livemode
			// Main screen opened on one of its tabs (openTab / openMainTab), and the friend search.
			PageNavigator.pageTargets.put("tab", new PageTarget(MainTabActivity.class, true));
			PageNavigator.pageTargets.put("find_friend", new PageTarget(SearchLocalFriendActivity.class, true));
			
			// The reverse map is rebuilt from the finished forward map; for a class with several
			// ids it keeps only the last one met while iterating.
			PageNavigator.pageIdsByClass = new HashMap<Class<?>, String>();
			for (String pid : PageNavigator.pageTargets.keySet()) {
				PageNavigator.pageIdsByClass.put(PageNavigator.pageTargets.get(pid).activityClass, pid);
			}
		}
	}
	
	private static void ignoreClass(Class<?> class1) {
		
	}
	/**
	 * Removes stack entries whose live activity has exactly the class's name, so subclasses stay.
	 * Entries are only dropped from the stack, not finished, and entries whose activity has
	 * already been collected are kept.
	 */
	public static void removeActivitiesOfClass(Class cls) {
		if(activityStack != null && activityStack.size()>0){
			for (int i = 0; i < activityStack.size(); i++) {
				if(activityStack.get(i) !=null){
					if(activityStack.get(i) !=null && activityStack.get(i).get() !=null){
						String name = activityStack.get(i).get().getClass().getName();
						if(name.equals(cls.getName())){
							activityStack.remove(i);
							// Stepping back after a removal makes the next pass look at the entry
							// that slid into this index. Example: with entries A, A, B and class
							// A, index 0 is removed twice before B is reached.
							i--;
						}
					}
				}
			}
		}
	}
	// 栈中是否还有主页
	public static boolean isMainTabInStack() {
		// Before the first pushActivity there is no stack, so the main screen counts as absent.
		if (activityStack == null) {
			return false;
		}
		for (int i = 0; i < activityStack.size(); i++) {
			// instanceof is false for a collected reference, since get() then returns null, and
			// true for any subclass of MainTabActivity.
			if (activityStack.get(i).get() instanceof MainTabActivity) {
				return true;
			}
		}
		return false;
	}
	/**
	 * Asks the activity manager for the single top running task and compares the package of its
	 * top activity with this app's package; an empty task list counts as background.
	 */
	public static boolean isAppInForeground(){
		ActivityManager am = (ActivityManager)MeowApp.getInstance().getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
	    List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
	    if (!taskInfo.isEmpty()) {
	        ComponentName topActivity = taskInfo.get(0).topActivity;
	        if (topActivity.getPackageName().equals(MeowApp.getContext().getPackageName()) ) {
	            return true;
	        }
	    }
	    return false;
	}
	
	/**
	 * Looks up the page title and reports a launch only when one is found, so classes without a
	 * title entry are not tracked.
	 */
	public static void launchPageClass(Context context, Class<?> klass) {
		String pageTitle = getClassTitle(klass,context);
		if (!StringUtils.isBlank(pageTitle)) {
			AnalyticsTracker.getInstance().trackLaunch(context, pageTitle);
		}
	}
	/**
	 * Same lookup as launchPageClass, but reported as a present event.
	 */
	public static void presentPageClass(Context context, Class<?> klass) {
		String pageTitle = getClassTitle(klass,context);
		if (!StringUtils.isBlank(pageTitle)) {
			AnalyticsTracker.getInstance().trackPresent(context, pageTitle);
		}

		 
	}
	/**
	 * Tracked by the raw page id rather than a class title; blank ids are skipped.
	 */
	public static void pushPageById(Context context, String page_id) {
		if (!StringUtils.isBlank(page_id)) {
			AnalyticsTracker.getInstance().trackPush(context, page_id);
		}
	}
	/**
	 * Pops every entry, so the stack is empty afterwards, and finishes each activity that is still
	 * reachable; collected entries are just discarded.
	 */
	public static void finishAllActivities(){
		while(activityStack !=null && activityStack.size() > 0){
			WeakReference<Activity> activityRef = activityStack.pop();
			if(activityRef !=null && activityRef.get() !=null ){
				activityRef.get().finish();
			}
		}
		
	}
	/**
	 * Returns the analytics title of an activity class, or null for classes without one. The
	 * profile modify screen is the one case where the title depends on the live instance, so
	 * context must then be that activity.
	 */
	public static String getClassTitle(Class<?> klass,Context context) {
		if (classTitles.size() == 0) {
			classTitles.put(CallChatActivity.class, "首页");
			classTitles.put(CallHistoryActivity.class, "呼叫历史");
			classTitles.put(ReportActivity.class, "举报");
			classTitles.put(VideoUserProfileActivity.class, "个人资料");
			classTitles.put(VideoUserProfileLevelActivity.class, "等级信息");
			classTitles.put(LanguageActivity.class, "语言设置");
			classTitles.put(VideoExChangeCodeActivity.class, "邀请码兑换");
			classTitles.put(VideoCardPayActivity.class, "喵喵卡列表");
			classTitles.put(VideoWithdrawActivity.class, "提现页面");
			classTitles.put(VideoDiamondListActivity.class, "钻石明细");
			classTitles.put(BindPaypalActivity.class, "Paypal提现");
			classTitles.put(WndMediaRecorder.class, "视频录制");
			classTitles.put(ApplyMasterActivity.class, "小主认证");
			classTitles.put(SplashActivity.class, "启动页");
			classTitles.put(StartActivity.class, "登录注册");
			classTitles.put(CountryCodeActivity.class, "选择国家");
			classTitles.put(FindPasswordActivity.class, "手机号找回密码");
			classTitles.put(FindPasswordByEmailActivity.class, "邮箱找回密码");
			classTitles.put(WebActivity.class, "网页浏览");
			classTitles.put(GoogleStartActivity.class, "google登录注册");
			classTitles.put(VideoDiamondDetailActivity.class, "钻石详情");
			classTitles.put(VideoCardDetailActivity.class, "喵喵卡详情");
			classTitles.put(VideoCardRecordListActivity.class, "账单");	
			classTitles.put(PersonalTagActivity.class, "小主设置标签");
			classTitles.put(VIPCenterActivity.class, "VIP中心");
			classTitles.put(UserGiftList.class, "收到礼物列表");
			
			classTitles.put(VideoListActivity.class, "上传私密视频");//视频列表
			classTitles.put(MainTabActivity.class, "喵聊小主列表");//小主列表
			classTitles.put(VideoPlayerActivity.class, "私密视频预览");
			classTitles.put(PerfectInfoActivity.class, "完善用户资料");
			classTitles.put(ChatActivity.class, "私聊");
			// This second put for VideoPlayerActivity overwrites the earlier one, so the
			// short-video title is the one returned for that class.
			classTitles.put(VideoPlayerActivity.class, "短视频浏览");//短视频浏览
			classTitles.put(UserProfileActivity.class, "视频主页");//视频主页
			classTitles.put(VideoCommentActivity.class, "评论列表");//评论列表
			classTitles.put(UMediaPreviewActivity.class, "图片视频浏览器");//图片视频浏览器
			classTitles.put(FriendListActivity.class, "好友和粉丝");//我的粉丝和关注的人
		}
		
		// The modify screen has no entry in the map, so it is let in by this extra check.
		if (classTitles.containsKey(klass) || klass.equals(VideoUserProfileModifyActivity.class)) {
			if (klass.equals(VideoUserProfileModifyActivity.class)) {
				// The cast assumes the caller passes the modify activity itself as context; its
				// modifyType must be non-null for the comparisons below.
				VideoUserProfileModifyActivity aact = (VideoUserProfileModifyActivity)context;
				if (aact.modifyType.equals("nickname")) {
					return "修改昵称";
				} else if (aact.modifyType.equals("age")) {
					return "修改年龄";
				} else if (aact.modifyType.equals("mobile_num")) {
					return "修改手机号";
				}
			}
			// For the modify screen with any other modifyType this lookup finds no entry and
			// returns null.
			return classTitles.get(klass);
		}
		
		
		return null;
	}

	/**
	 * enterScene is sent as the index extra in decimal text, for example 2 becomes "2".
	 */
	public static void openCallHistory(int enterScene) {
		PageArgs pageArgs = new PageArgs();
		pageArgs.page_id = "call_history";
		HashMap<String, String> arguments = new HashMap<String, String>();
		arguments.put("index", "" + enterScene);
		pageArgs.arguments = arguments;

		PageNavigator.navigateTo(pageArgs);

	}

	/**
	 * The request code makes navigateTo start the recorder for a result. Example:
	 * openMediaRecorder(7, true) sends min_time 5000 and video_type 1, and the recorder answers
	 * the current activity under code 7; false sends video_type 2.
	 */
	public static void openMediaRecorder(int requestCode, boolean video_type) {
		PageArgs pageArgs = new PageArgs();
		pageArgs.page_id = "media_recorder";
		HashMap<String, String> arguments = new HashMap<String, String>();
		arguments.put("request_code", "" + requestCode);
		arguments.put("min_time", "5000");//5秒
		arguments.put("video_type", ((video_type ? "1" : "2")));
		pageArgs.arguments = arguments;

		PageNavigator.navigateTo(pageArgs);
	}

	/**
	 * Opens the short-video viewer with type 1; the type argument here becomes the group_type
	 * extra, and no message id is sent.
	 */
	public static void openShortVideoTypeOne(String userId, String enterScene, String type, boolean mIsShowBuy) {
		PageNavigator.openShortVideoPage(userId ,enterScene, "1", type, null,  mIsShowBuy);
	}
	/**
	 * Opens the short-video viewer with type 2 and the given group type, with showBuyWithCard sent
	 * as 1.
	 */
	public static void openShortVideoGroup(String userId, String enterScene,boolean mIsShowBuy, String group_type) {
		PageNavigator.openShortVideoPage(userId ,enterScene, "2", group_type, null, true);
	}

	/**
	 * Enter scene 0 and type 1; msgId becomes the msg extra whenever it is not empty.
	 */
	public static void openShortVideoWithMessage(String userId, String msgId) {
		PageNavigator.openShortVideoPage(userId, "0", "1", null, msgId, true);
	}

	/**
	 * Sends only the picture and video messages, messages of type 2 or 4 with media, as a JSON
	 * list, and converts mIndex from a position in all messages to a position in that filtered
	 * list.
	 */
	public static void openMediaPreview(int mIndex, List<ChatMessage> messages) {
		int _index = 0;
		List<MediaUtils.MediaItem> list = null;
		if (null != messages && messages.size() > 0) {
			list = new ArrayList<MediaUtils.MediaItem>();
			Iterator<ChatMessage> iter = messages.iterator();
			int index = 0;
			while (iter.hasNext()) {
				ChatMessage msg = iter.next();
				if (msg.getMsgType() == 2 || msg.getMsgType() == 4) {
					ChatMessage.VideoMedia media = msg.getMedia();
					if (null != media) {
						list.add(MediaUtils.MediaItem.createFromUMedia(media));
						// Example: for types 1, 2, 3, 4 with both media present and mIndex 3, the
						// list holds two items and _index becomes 1. If mIndex points at a message
						// that is not kept, _index stays 0.
						if (mIndex == index) {
							_index = list.size() - 1;
						}
					}
				}
				++index;
			}
		}
		
		PageArgs pageArgs = new PageArgs();
		pageArgs.page_id = "media_preview";
		HashMap<String, String> arguments = new HashMap<String, String>();
		
		arguments.put("m_index", "" + _index);
		// With no messages the list stays null, and Gson writes it as the text null.
		arguments.put("m_list", new Gson().toJson(list));
		pageArgs.arguments = arguments;

		PageNavigator.navigateTo(pageArgs);
	}

	/**
	 * A null message opens nothing; otherwise the whole message goes to the page as JSON in the
	 * msg extra.
	 */
	public static void openPrivateVideoDetail(ChatMessage message) {
		if (null != message) {
			PageArgs pageArgs = new PageArgs();
			pageArgs.page_id = "chat_privateVideoDetail";
			String json = new Gson().toJson(message, ChatMessage.class);
			HashMap<String, String> arguments = new HashMap<String, String>();
			arguments.put("msg", json);
			pageArgs.arguments = arguments;

			PageNavigator.navigateTo(pageArgs);
		}
	}

	/**
	 * Shared builder for every short-video entry point: uid, index and type are always sent,
	 * group_type and msg only when not empty, and the buy flag as 1 or 0.
	 */
	public static void openShortVideoPage(String userId, String enterScene, String type, String group_type, String msgId, boolean showBuyWithCard) {
		PageArgs pageArgs = new PageArgs();
		pageArgs.page_id = "short_video";
		HashMap<String, String> arguments = new HashMap<String, String>();
		arguments.put("uid", userId);
		arguments.put("index", enterScene);
		arguments.put("type", type);
		if (!StringUtils.isEmpty(group_type)) {
			arguments.put("group_type", group_type);
			
		}
		if (!StringUtils.isEmpty(msgId)) {
			arguments.put("msg", msgId);
			
		}
		arguments.put("showBuyWithCard", (showBuyWithCard ? "1" : "0"));

		pageArgs.arguments = arguments;
		PageNavigator.navigateTo(pageArgs);
	}

	/**
	 * Each register helper opens the same register page and tells it the account kind through
	 * loginType: 1 here for phone, 7 for name, 3 for auth, 6 for open id and 8 for account.
	 */
	public static void openPhoneRegister(String countryCode, String phoneNumber, String password) {
		PageArgs pageArgs = new PageArgs();
		pageArgs.page_id = "register";
		HashMap<String, String> arguments = new HashMap<String, String>();
		arguments.put("countryCode", countryCode);
		arguments.put("phoneNumber", phoneNumber);
		arguments.put("password", password);
		arguments.put("loginType", "1");
		pageArgs.arguments = arguments;


		PageNavigator.navigateTo(pageArgs);
	}
	public static void openNameRegister(String accountName, String password) {
		PageArgs pageArgs = new PageArgs();
		pageArgs.page_id = "register";
		HashMap<String, String> arguments = new HashMap<String, String>();
		arguments.put("accountName", accountName);
		arguments.put("password", password);
		arguments.put("loginType", "7");
		pageArgs.arguments = arguments;


		PageNavigator.navigateTo(pageArgs);
	}
	/**
	 * The auth id and token go under authId and accessToken.
	 */
	public static void openAuthRegister(String authId, String accessToken) {
		PageArgs pageArgs = new PageArgs();
		pageArgs.page_id = "register";
		HashMap<String, String> arguments = new HashMap<String, String>();
		arguments.put("authId", authId);
		arguments.put("accessToken", accessToken);
		arguments.put("loginType", "3");
		pageArgs.arguments = arguments;


		PageNavigator.navigateTo(pageArgs);
	}

	/**
	 * Every call screen entry point opens the call_chat page; type picks the state it starts in.
	 */
	public static void openCallChatByType(String type) {
		PageArgs pageArgs = new PageArgs();
		pageArgs.page_id = "call_chat";
		HashMap<String, String> arguments = new HashMap<String, String>();
		arguments.put("type", type);
		pageArgs.arguments = arguments;

		PageNavigator.navigateTo(pageArgs);

	}
	/**
	 * The recovery flag is sent as decimal text.
	 */
	public static void openCallChatRecovery(String type, int isRecovery) {
		PageArgs pageArgs = new PageArgs();
		pageArgs.page_id = "call_chat";
		HashMap<String, String> arguments = new HashMap<String, String>();
		arguments.put("type", type);
		arguments.put("recovery", "" + isRecovery);
		pageArgs.arguments = arguments;
		
		PageNavigator.navigateTo(pageArgs);
		
	}
	public static void openRandomMatch() {
		PageArgs pageArgs = new PageArgs();
		pageArgs.page_id = "random_match";
		PageNavigator.navigateTo(pageArgs);
	}
	/**
	 * Starts the call screen in scan state for sessionId, with callFrom as callFromType in decimal
	 * text.
	 */
	public static void openScanCallChatFrom(String sessionId, int callFrom) {
		PageArgs pageArgs = new PageArgs();
		pageArgs.page_id = "call_chat";
		HashMap<String, String> arguments = new HashMap<String, String>();
		arguments.put("type", "scan");
		arguments.put("uid", sessionId);
		String history = ""+callFrom;
		arguments.put("callFromType",history);
		pageArgs.arguments = arguments;

		PageNavigator.navigateTo(pageArgs);
	}
	/**
	 * Same as openScanCallChatFrom with call source 0.
	 */
	public static void openScanCallChat(String sessionId) {
		PageNavigator.openScanCallChatFrom(sessionId, 0);
	}
	/**
	 * The user id goes under user_id, unlike the scan entry, which uses uid.
	 */
	public static void openCallChatFromUser(String type, String userId, int callFrom) {
		PageArgs pageArgs = new PageArgs();
		pageArgs.page_id = "call_chat";
		HashMap<String, String> arguments = new HashMap<String, String>();
		arguments.put("type", type);
		arguments.put("user_id", userId);
		String history = ""+callFrom;
		arguments.put("callFromType",history);
		pageArgs.arguments = arguments;

		PageNavigator.navigateTo(pageArgs);
	}
	public static void openCallChatWithUser(String type, String userId) {
		PageNavigator.openCallChatFromUser(type, userId, 0);
	}

	/**
	 * The enter scene goes as decimal text under enter_scene.
	 */
	public static void openChatByUid(String uid, int enterScene) {
		PageArgs pageArgs = new PageArgs();
		pageArgs.page_id = "chat";
		HashMap<String, String> arguments = new HashMap<String, String>();
		arguments.put("uid", uid);
		arguments.put("enter_scene", "" + enterScene);
		pageArgs.arguments = arguments;

		PageNavigator.navigateTo(pageArgs);
	}
	public static void openChat(String uid) {
		PageNavigator.openChatByUid(uid, 0);
	}
	/**
	 * The session is sent as JSON under user; a null session still puts the key, with a null
	 * value.
	 */
	public static void openChatWithSessionFrom(ChatSession session, int enterScene) {
		String user = null != session ? new Gson().toJson(session, ChatSession.class) : null;
		PageArgs pageArgs = new PageArgs();
		pageArgs.page_id = "chat";
		HashMap<String, String> arguments = new HashMap<String, String>();
		arguments.put("user", user);
		arguments.put("enter_scene", "" + enterScene);
		pageArgs.arguments = arguments;

		PageNavigator.navigateTo(pageArgs);
	}
	public static void openChatWithSession(ChatSession session) {
		PageNavigator.openChatWithSessionFrom(session, 0);
	}
	
	/**
	 * Failures thrown while opening are logged instead of reaching the caller; Log.e is given the
	 * exception message directly.
	 */
	public static void openPageById(String page_id) {
		try {
			PageArgs pageArgs = new PageArgs();
			pageArgs.page_id = page_id;
			PageNavigator.navigateTo(pageArgs);
		} catch (Exception e) {
			Log.e("APP", e.getMessage());
		}

	}
	/**
	 * Opens the received-gifts list for uid.
	 */
	public static void openGiftReceived(String uid) {
		//收到礼物列表
		PageArgs pageArgs = new PageArgs();
		pageArgs.page_id = "gift_recv";
		HashMap<String, String> arguments = new HashMap<String, String>();
		arguments.put("uid", uid);
		pageArgs.arguments = arguments;

		PageNavigator.navigateTo(pageArgs);
	}

	/**设置用户信息 */
	public static void openSetUserInfo() {
		PageArgs pageArgs = new PageArgs();
		pageArgs.page_id = "set_userinfo";
		PageNavigator.navigateTo(pageArgs);
		
	}

	/**
	 * This id and find_friend open the same activity.
	 */
	public static void openSearchLocalFriend() {
		PageArgs pageArgs = new PageArgs();
		pageArgs.page_id = "search_local_friend";
		PageNavigator.navigateTo(pageArgs);
	}
	public static void openVideoSetCover() {
		PageArgs pageArgs = new PageArgs();
		pageArgs.page_id = "video_set_cover";
		PageNavigator.navigateTo(pageArgs);
	}
	public static void openPersonalTag(){
		PageArgs pageArgs = new PageArgs();
		pageArgs.page_id = "personal_tag";
		PageNavigator.navigateTo(pageArgs);
	}
	public static void openProfileEdit() {
		PageArgs pageArgs = new PageArgs();
		pageArgs.page_id = "profile_edit";
		PageNavigator.navigateTo(pageArgs);
	}
	public static void openVisitorList() {
		PageArgs pageArgs = new PageArgs();
		pageArgs.page_id = "visitor_list";
		PageNavigator.navigateTo(pageArgs);
	}
	public static void openFastMode() {
		PageArgs pageArgs = new PageArgs();
		pageArgs.page_id = "fastmode";
		PageNavigator.navigateTo(pageArgs);
	}
	public static void openLiveMode() {
		PageArgs pageArgs = new PageArgs();
		pageArgs.page_id = "livemode";
		PageNavigator.navigateTo(pageArgs);
	}

	/**
	 * Main screen, in front of everything else: the main_matchs page.
	 */
	public static void goToMain() {
		PageNavigator.openMainMatches();
	}

	/** Register page for an e-mail account with a password (loginType "7"). */
	public static void goToRegister(String email, String password) {
		PageNavigator.openNameRegister(email, password);
	}

	/** Register page for a Google account: account name and access token (loginType "8"). */
	public static void goToGoogleRegister(String email, String token) {
		PageNavigator.openAccountRegister(email, token);
	}

	/** Register page for a Facebook account: auth id and access token (loginType "3"). */
	public static void goToFacebookRegister(String token, String facebookId) {
		PageNavigator.openAuthRegister(facebookId, token);
	}

	/** The e-mail password recovery page, used by the Google/e-mail login screen. */
	public static void goToForgetPassword() {
		PageNavigator.openFindPasswordByEmail();
	}

	/**
	 * Picks the login screen through openLoginPage, which also clears the session and finishes the
	 * current page.
	 */
	public static void openLogin() {
		PageNavigator.openLoginPage();
	}

	/** True while the main screen is among the open activities. */
	public static boolean isMainAlive() {
		return PageNavigator.isMainTabInStack();
	}

	/** True when act is the activity currently shown. */
	public boolean isTopActivity(Activity act) {
		return isCurrentActivity(act);
	}

	/**
	 * Opens the call screen in the state tab names ("chat": the connected call), as the callers
	 * expect when a call connects; index is the way it connected.
	 */
	public static void openTab(String tab, int index) {
		PageNavigator.showCallPage(tab);
	}

	/**
	 * Same as openTab.
	 */
	public static void openNotice(String tab, int index) {
		PageNavigator.openTab(tab, index);
	}

	/** Opens the call screen in the given state ("call", "send_call", "chat", ...). */
	public static void showCallPage(String type) {
		PageNavigator.openCallChatByType(type);
	}

	/**
	 * Same as showCallPage: the call screen in the given state.
	 */
	public static void showPage(String type) {
		PageNavigator.openCallChatByType(type);
	}

	/**
	 * Same as openPageById(String), including the logging of failures.
	 */
	public static void openPage(String pageId) {
		PageNavigator.openPageById(pageId);
	}

	public static void openPerfectUserInfo() {
		PageNavigator.openSetUserInfo();
	}

	public static void openChatRecord(int enterScene) {
		PageNavigator.openCallHistory(enterScene);
	}

	public static void openChatWithProfile(ChatSession session) {
		PageNavigator.openChatWithSession(session);
	}

	public static void openChatWithScene(String uid, int enterScene) {
		PageNavigator.openChatByUid(uid, enterScene);
	}

	public static void openChatWithUser(String uid) {
		PageNavigator.openChat(uid);
	}

	public static void openCountryCodePicker() {
		PageNavigator.openCountryCode();
	}

	/** Opens the video feed at the given position. */
	public static void openDynamic(int position) {
		// The feed opens at position, sent as the index extra.
		PageArgs pageArgs = new PageArgs();
		pageArgs.page_id = "feed_video";
		HashMap<String, String> arguments = new HashMap<String, String>();
		arguments.put("index", "" + position);
		pageArgs.arguments = arguments;
		PageNavigator.navigateTo(pageArgs);
	}

	/** Follows a server jump (the jumpui of a message or banner). */
	public static void handleJump(PageArgs pageArgs) {
		// The page id and arguments go to navigateTo unchanged, so special ids such as back or
		// system_share work here too.
		PageNavigator.navigateTo(pageArgs);
	}

	/**
	 * Like openPageById(String) for a full jump with arguments: a failed open is logged and does
	 * not reach the caller.
	 */
	public static void openPageById(PageArgs pageArgs) {
		try {
			PageNavigator.navigateTo(pageArgs);
		} catch (Exception e) {
			// String.valueOf keeps the log call working when the exception has no message.
			Log.e("APP", String.valueOf(e.getMessage()));
		}
	}

	/** A user's profile page, unless the user is blocked. */
	public static void openUserProfile(String uid) {
		PageNavigator.openProfileUnlessBlocked(uid);
	}

	/** Comment list of a video. */
	public static void openComments(String uid, String videoId) {
		PageNavigator.openVideoComment(uid, videoId);
	}

	/**
	 * Plain web page without the navigation extra.
	 */
	public static void openHelp(String url) {
		PageNavigator.openWebPage(url);
	}

	/**
	 * The flag is sent as navigation 1 or 0.
	 */
	public static void openWeb(String url, boolean showNavigation) {
		PageNavigator.openWebPageWithNav(url, showNavigation);
	}

	public static void openWebView(String url) {
		PageNavigator.openWebPage(url);
	}

	/** The host application page. */
	public static void openMasterApply() {
		// Goes through openPageById, so failures are only logged.
		PageNavigator.openPageById("auth_host");
	}

	/** Host pages: 0 profile, 1 level, 2 diamonds. */
	public static void openMasterPage(int page) {
		// Any value other than 0, 1 or 2 opens nothing.
		if (page == 0) {
			PageNavigator.openProfileEdit();
		} else if (page == 1) {
			PageNavigator.openPageById("video_profile_level");
		} else if (page == 2) {
			PageNavigator.openPageById("my_diamond");
		}
	}

	public static void openMyProfile() {
		PageNavigator.openProfileEdit();
	}

	/** The own profile page, on the given tab. */
	public static void openProfileTab(String tab) {
		// Same page as openProfileEdit, with the tab extra added.
		PageArgs pageArgs = new PageArgs();
		pageArgs.page_id = "profile_edit";
		HashMap<String, String> arguments = new HashMap<String, String>();
		arguments.put("tab", tab);
		pageArgs.arguments = arguments;
		PageNavigator.navigateTo(pageArgs);
	}

	/** Friends/fans list of the given type. */
	public static void openRelationPage(int type) {
		// Example: type 2 opens the friends list with type "2".
		PageNavigator.openFriendsList("" + type);
	}

	/**
	 * Opens the profile without the block check that openUserPage makes.
	 */
	public static void openUserInfo(String uid) {
		PageNavigator.openProfileById(uid);
	}

	public static void openUserPage(String uid) {
		PageNavigator.openProfileUnlessBlocked(uid);
	}

	/** A user's private videos, from the given index. */
	public static void openPrivateVideo(String userId, String index, String listType, boolean showBuy) {
		PageNavigator.openShortVideoTypeOne(userId, index, listType, showBuy);
	}

	/** A user's public videos, from the given index; the own videos are not offered for sale. */
	public static void openVideo(String userId, String index, boolean isSelf, String listType) {
		PageNavigator.openShortVideoGroup(userId, index, !isSelf, listType);
	}

	/**
	 * Opens the card purchase page for forUserId and sceneType.
	 */
	public static void openRecharge(String forUserId, String sceneType) {
		PageNavigator.openCardBuy(forUserId, sceneType);
	}

	/**
	 * Opens the profile modify page; type names the field being edited.
	 */
	public static void openRegisterPage(String type, boolean isFemale, boolean isLogin) {
		PageNavigator.openModifyVideoProfile(type, isFemale, isLogin);
	}

	public static void trackEvent(Context context, String event) {
		AnalyticsTracker.getInstance().trackEvent(context, event);
	}
	public static void openAccountLogin() {
		PageArgs pageArgs = new PageArgs();
		pageArgs.page_id = "account_login";
		PageNavigator.navigateTo(pageArgs);
	}
	public static void openMyTopFans() {
		PageArgs pageArgs = new PageArgs();
		pageArgs.page_id = "my_top_fans";
		PageNavigator.navigateTo(pageArgs);
	}
	public static void openPaidUserList() {
		PageArgs pageArgs = new PageArgs();
		pageArgs.page_id = "paid_user_list";
		PageNavigator.navigateTo(pageArgs);
	}
	public static void openVerify() {
		PageArgs pageArgs = new PageArgs();
		pageArgs.page_id = "verify";
		PageNavigator.navigateTo(pageArgs);
	}
	/**
	 * The rank type is passed on under rank_type.
	 */
	public static void openMessageUserList(String rankType) {
		PageArgs pageArgs = new PageArgs();
		pageArgs.page_id = "message_user_list";
		HashMap<String, String> arguments = new HashMap<String, String>();
		arguments.put("rank_type", rankType);
		pageArgs.arguments = arguments;
		PageNavigator.navigateTo(pageArgs);
	}

	/**
	 * All four values go as extras under user_id, from, type and content.
	 */
	public static void openReport(String userId, String fromType, String reportTypeValue, String content) {
		PageArgs pageArgs = new PageArgs();
		pageArgs.page_id = "report";
		HashMap<String, String> arguments = new HashMap<String, String>();
		arguments.put("user_id", userId);
		arguments.put("from", fromType);
		arguments.put("type", reportTypeValue);
		arguments.put("content", content);
		pageArgs.arguments = arguments;
		
		PageNavigator.navigateTo(pageArgs);
	}
	/**
	 * The two flags use different encodings: isLogin is 1 or 2 and isFemale is 1 or 0. Example:
	 * (type, true, false) sends isLogin 2 and isFemale 1.
	 */
	public static void openModifyVideoProfile(String type, boolean isFemale,boolean isLogin) {
		PageArgs pageArgs = new PageArgs();
		pageArgs.page_id = "modify_video_profile";
		HashMap<String, String> arguments = new HashMap<String, String>();
		arguments.put("type", type);
		arguments.put("isLogin", isLogin ? "1" : "2");
		arguments.put("isFemale", (isFemale ? "1" : "0"));
		pageArgs.arguments = arguments;
		
		PageNavigator.navigateTo(pageArgs);
	}

	public static void openWebPageWithNav(String url, boolean show_navi) {
		PageArgs pageArgs = new PageArgs();
		pageArgs.page_id = "web";
		HashMap<String, String> arguments = new HashMap<String, String>();
		arguments.put("url", url);
		arguments.put("navigation", (show_navi ? "1" : "0"));
		pageArgs.arguments = arguments;
		
		PageNavigator.navigateTo(pageArgs);
	}
	
	/**
	 * Null open id or token leaves that key out of the extras instead of sending a null; loginType
	 * is always 6.
	 */
	public static void openOpenIdRegister(String openId, String accessToken) {
		PageArgs pageArgs = new PageArgs();
		pageArgs.page_id = "register";
		HashMap<String, String> arguments = new HashMap<String, String>();
		if (null != openId) {
			arguments.put("openId", openId);
		}
		if (null != accessToken) {
			arguments.put("accessToken", accessToken);
		}
		arguments.put("loginType", "6");

		pageArgs.arguments = arguments;


		PageNavigator.navigateTo(pageArgs);
		
	}
	/**
	 * loginType 8 marks this account-and-token registration.
	 */
	public static void openAccountRegister(String accountName, String accessToken) {
		PageArgs pageArgs = new PageArgs();
		pageArgs.page_id = "register";
		HashMap<String, String> arguments = new HashMap<String, String>();
		arguments.put("accountName", accountName);
		arguments.put("accessToken", accessToken);
		arguments.put("loginType", "8");
		
		pageArgs.arguments = arguments;
		
		
		PageNavigator.navigateTo(pageArgs);
		
	}

	public static void openLanguage() {
		PageArgs pageArgs = new PageArgs();
		pageArgs.page_id = "language";
		PageNavigator.navigateTo(pageArgs);
	}

	public static void openAbout() {
		PageArgs pageArgs = new PageArgs();
		pageArgs.page_id = "about";
		PageNavigator.navigateTo(pageArgs);
	}
	
	public static void openFindFriend() {
		PageArgs pageArgs = new PageArgs();
		pageArgs.page_id = "find_friend";
		PageNavigator.navigateTo(pageArgs);
	}
	public static void openBlockList() {
		PageArgs pageArgs = new PageArgs();
		pageArgs.page_id = "block_list";
		PageNavigator.navigateTo(pageArgs);
	}
	public static void openFriendsList(String type) {
		PageArgs pageArgs = new PageArgs();
		pageArgs.page_id = "friends_list";
		HashMap<String, String> arguments = new HashMap<String, String>();
		arguments.put("type", type);
		pageArgs.arguments = arguments;
		
		PageNavigator.navigateTo(pageArgs);
	}
	public static void openMainMatches() {
		PageArgs pageArgs = new PageArgs();
		pageArgs.page_id = "main_matchs";
		PageNavigator.navigateTo(pageArgs);
	}
	/**
	 * Same target as openMainMatches, with the uid extra added.
	 */
	public static void openMainMatchesByUid(String uid) {
		PageArgs pageArgs = new PageArgs();
		pageArgs.page_id = "main_matchs";
		HashMap<String, String> arguments = new HashMap<String, String>();
		arguments.put("uid", uid);
		pageArgs.arguments = arguments;
		PageNavigator.navigateTo(pageArgs);
	}
	/**
	 * A non-blank reqCode switches the album to choose mode and starts it for a result under that
	 * code; otherwise it opens as a plain page.
	 */
	public static void openAlbum(String sessionId,String albumType, String reqCode) {
		PageArgs pageArgs = new PageArgs();
		pageArgs.page_id = "album";
		HashMap<String, String> arguments = new HashMap<String, String>();
		arguments.put("uid", sessionId);
		arguments.put("albumType", albumType);
		if (!StringUtils.isBlank(reqCode)) {
			arguments.put("request_code", reqCode);
			arguments.put("chooseMode", "1");
		}
		pageArgs.arguments = arguments;
		PageNavigator.navigateTo(pageArgs);
	}
	/**
	 * A null or empty forUserId is sent as an empty string, so the extra is always present.
	 */
	public static void openCardBuy(String forUserId, String sceneType) {
		PageArgs pageArgs = new PageArgs();
		pageArgs.page_id = "card_buy";
		HashMap<String, String> arguments = new HashMap<String, String>();
		if (StringUtils.isEmpty(forUserId)) {
			forUserId = "";
		}
		arguments.put("forUserId", forUserId);
		arguments.put("sceneType", sceneType);
		pageArgs.arguments = arguments;
		PageNavigator.navigateTo(pageArgs);
	}
	//购买vip
	public static void openVipBuy(String forUserId, String sceneType) {
		PageArgs pageArgs = new PageArgs();
		pageArgs.page_id = "vip_buy";
		HashMap<String, String> arguments = new HashMap<String, String>();
		if (StringUtils.isEmpty(forUserId)) {
			forUserId = "";
		}
		arguments.put("forUserId", forUserId);
		arguments.put("sceneType", sceneType);
		pageArgs.arguments = arguments;
		PageNavigator.navigateTo(pageArgs);
	}
	
	public static void openWebPage(String url) {
		PageArgs pageArgs = new PageArgs();
		pageArgs.page_id = "web";
		HashMap<String, String> arguments = new HashMap<String, String>();
		arguments.put("url", url);
		pageArgs.arguments = arguments;
		PageNavigator.navigateTo(pageArgs);
	}
	/**
	 * The fixed request code 10001 makes the country list answer the current activity through
	 * onActivityResult under that code.
	 */
	public static void openCountryCode() {
		PageArgs pageArgs = new PageArgs();
		pageArgs.page_id = "country_code";
		HashMap<String, String> arguments = new HashMap<String, String>();
		arguments.put("request_code", "10001");
		pageArgs.arguments = arguments;
		
		PageNavigator.navigateTo(pageArgs);
	}

	public static void openFindPasswordByEmail() {
		PageArgs pageArgs = new PageArgs();
		pageArgs.page_id = "find_pwd_by_email";
		
		
		PageNavigator.navigateTo(pageArgs);
	}
	public static void openFindPassword() {
		PageArgs pageArgs = new PageArgs();
		pageArgs.page_id = "find_pwd";
		
		
		PageNavigator.navigateTo(pageArgs);

	}

	/**
	 * The Google login screen is chosen when either check allows it, and the phone login screen
	 * otherwise. Both ids make navigateTo reset the session and finish the current page.
	 */
	public static void openLoginPage() {
		PageArgs pageArgs = new PageArgs();

		if(AppContext.useGoogleLogin()){
			pageArgs.page_id = "google_login";
		}else if(MeowApp.getInstance().isGoogleLoginAvailable()){
				pageArgs.page_id = "google_login";

		}else{
				pageArgs.page_id = "login";
		}
		PageNavigator.navigateTo(pageArgs);
		
	}

	/**
	 * Both the privacy policy and the service agreement open this same URL.
	 */
	public static void openPrivacyPolicy() {
		PageNavigator.openWebPage(ApiUrls.PRIVACY_POLICY_URL);
	}
	public static void openServiceAgreement() {
		PageNavigator.openPrivacyPolicy();
	}
	/**
	 * Opens the guidelines URL whatever type is passed.
	 */
	public static void openCommunityGuidelines(int type) {
		PageNavigator.openWebPage(ApiUrls.COMMUNITY_GUIDELINES_URL);
	}

	/**
	 * The tab id makes navigateTo clear the pages above an existing main screen and finish the
	 * current page.
	 */
	public static void openMainTab() {
		PageArgs pageArgs = new PageArgs();
		pageArgs.page_id = "tab";
		PageNavigator.navigateTo(pageArgs);
	}

	/**
	 * Appending an empty string turns a null uid into the text null; no block check is made here.
	 */
	public static void openProfileById(String uid) {
		PageArgs pageArgs = new PageArgs();
		pageArgs.page_id = "profile";
		HashMap<String, String> args = new HashMap<String, String>();
		args.put("uid", uid + "");
		pageArgs.arguments = args;
		PageNavigator.navigateTo(pageArgs);
	}
	/**
	 * A blocked uid returns silently and no page opens.
	 */
	public static void openProfileUnlessBlocked(String uid) {
		if (MeowApp.isBlocked(uid)) {
			return;
		}
		PageArgs pageArgs = new PageArgs();
		pageArgs.page_id = "profile";
		HashMap<String, String> args = new HashMap<String, String>();
		args.put("uid", uid);
		pageArgs.arguments = args;
		PageNavigator.navigateTo(pageArgs);
	}
	
	/**
	 * The video id goes under vid and the owner under uid.
	 */
	public static void openVideoComment(String sessionId,String videoId) {
		PageArgs pageArgs = new PageArgs();
		pageArgs.page_id = "video_comment";
		HashMap<String, String> args = new HashMap<String, String>();
		args.put("vid", videoId);
		args.put("uid", sessionId);
		pageArgs.arguments = args;
		PageNavigator.navigateTo(pageArgs);
	}

	
	/**
	 * The transaction id is sent under history_id, the same key the card detail page uses.
	 */
	public static void openDiamondDetail(String diamondTransactionId) {
		PageArgs pageArgs = new PageArgs();
		pageArgs.page_id = "diamond_detail";
		HashMap<String, String> args = new HashMap<String, String>();
		args.put("history_id", diamondTransactionId);
		pageArgs.arguments = args;
		PageNavigator.navigateTo(pageArgs);
		
	}
	public static void openCardDetail(String cardTransactionId) {
		PageArgs pageArgs = new PageArgs();
		pageArgs.page_id = "card_detail";
		HashMap<String, String> args = new HashMap<String, String>();
		args.put("history_id", cardTransactionId);
		pageArgs.arguments = args;
		PageNavigator.navigateTo(pageArgs);
		
	}
	public static void openDiamondTransactions() {
		PageArgs pageArgs = new PageArgs();
		pageArgs.page_id = "diamond_transaction";
		PageNavigator.navigateTo(pageArgs);
	}
	
	public static void openCardTransactions() {
		PageArgs pageArgs = new PageArgs();
		pageArgs.page_id = "card_transaction";
		PageNavigator.navigateTo(pageArgs);
	}

	public static void openVideoMessage(String type) {
		PageArgs pageArgs = new PageArgs();
		pageArgs.page_id = "video_message";
		HashMap<String, String> args = new HashMap<String, String>();
		args.put("type", type);
		pageArgs.arguments = args;
		PageNavigator.navigateTo(pageArgs);
		
	}

	/**
	 * Same page and extra as openDynamic; the value goes under index.
	 */
	public static void openFeedVideo(int adsType) {
		PageArgs pageArgs = new PageArgs();
		pageArgs.page_id = "feed_video";
		HashMap<String, String> arguments = new HashMap<String, String>();
		arguments.put("index", "" + adsType);
		pageArgs.arguments = arguments;
		PageNavigator.navigateTo(pageArgs);
		
	}

	/**
	 * The resource must be a bitmap drawable, otherwise the cast throws; the resource id is passed
	 * on together with its bitmap.
	 */
	public static void shareImageResource(int res, Context context) {
		BitmapDrawable rr = (BitmapDrawable) ResourceUtils.getDrawable(res);
		LogicShareMgr.getInstance().shareBitmap(context,rr.getBitmap(),null,null,true, res);
	}
	
	/**
	 * Shares the title, desc, link and img arguments; the arguments map must be non-null. The two
	 * direct source types go through the direct sharer and other sources through the general share
	 * manager. With an img URL, the image is downloaded first and shared from the callback;
	 * without one, the bundled share drawable is used right away.
	 */
	public static void sharePageContent(PageArgs mPageArgs, final Context mCtx) {
		final String link = mPageArgs.arguments.get("link");
		final String title = mPageArgs.arguments.get("title");
		final String desc = mPageArgs.arguments.get("desc");
		final String sourceType = mPageArgs.arguments.get("sourcetype");
		String image_url = mPageArgs.arguments.get("img");
		
		if (!StringUtils.isBlank(image_url)) {
			// The download reports back through the callback, so the share happens after this
			// method returns, if it happens at all.
			ImageLoader.getInstance().download(image_url, 23, new DownloadCallback() {
				
				@Override
				public void onStart() {
				}
				
				@Override
				public void onProgress(int percent, String message) {
					Logger.log("onProgress" + percent);
				}
				
				@Override
				public void onFail() {
					Logger.log("onFail");
				}
				
				@Override
				public void onComplete(String localFilePath, String url) {
					// A completion without a URL shares nothing.
					if (null == url) {
						
					} else {
						// Without a link, the downloaded file itself is shared: by URL for the
						// direct sources, or by local path otherwise.
						if (StringUtils.isBlank(link)) {
							if (null != sourceType
									&& (sourceType.equals(ShareEvent.DIRECT_SOURCE_PRIMARY) || sourceType
											.equals(ShareEvent.DIRECT_SOURCE_SECONDARY)) ) {
								LogicShareMgr.getInstance().getDirectSharer()
										.shareWithImageUrl(mCtx, title, desc, link,
												url, sourceType);
							} else {
								LogicShareMgr.getInstance().shareLocalImage(mCtx,
										localFilePath, title, desc, true, url);
							}
						} else {
							// With a link, the file is decoded into a bitmap for the link preview;
							// if decoding fails, nothing is shared.
							Bitmap bitmap = BitmapFactory
									.decodeFile(localFilePath);
							if (bitmap != null) {
								if (null != sourceType
										&& (sourceType.equals(ShareEvent.DIRECT_SOURCE_PRIMARY) || sourceType.equals(ShareEvent.DIRECT_SOURCE_SECONDARY))) {
									LogicShareMgr.getInstance().getDirectSharer()
											.shareWithBitmap(mCtx, title, desc, link,
													url, bitmap, sourceType);
									
								} else {
									LogicShareMgr.getInstance().shareLink(mCtx, bitmap,
											title, desc, link, true, url, 0);
								}
								
							}
						}
						
					}
				}

			});
		} else {
			// Without an image URL, the bundled share drawable stands in as the preview bitmap.
			BitmapDrawable rr = (BitmapDrawable) ResourceUtils.getDrawable(R.drawable.with_share);
			
			if (StringUtils.isBlank(link)) {
				if (null != sourceType
						&& (sourceType.equals(ShareEvent.DIRECT_SOURCE_PRIMARY) || sourceType
								.equals(ShareEvent.DIRECT_SOURCE_SECONDARY))) {
					
					LogicShareMgr.getInstance().getDirectSharer()
							.shareWithImageUrl(mCtx, title, desc, link,
									image_url, sourceType);
				} else {
					// Without a link or a direct source only the description is shared, as text.
					LogicShareMgr.getInstance().shareText(mCtx, desc, true);
				}
			} else {
				if (null != sourceType
						&& (sourceType.equals(ShareEvent.DIRECT_SOURCE_PRIMARY) || sourceType.equals(ShareEvent.DIRECT_SOURCE_SECONDARY))) {
					LogicShareMgr.getInstance().getDirectSharer()
							.shareWithBitmap(mCtx, title, desc, link,
									image_url, rr.getBitmap(), sourceType);
					
				} else {
					// The drawable id is passed along with its bitmap and the possibly blank image
					// URL.
					LogicShareMgr.getInstance().shareLink(mCtx, rr.getBitmap(), title, desc, link, true, image_url, R.drawable.with_share);
				}
				
			}
		}
	}
}
