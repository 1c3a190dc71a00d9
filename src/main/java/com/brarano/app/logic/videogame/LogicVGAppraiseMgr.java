/*
 * Singleton manager that fetches and caches appraisal data: predefined tag groups, per-title tag
 * lists with the user's current tags removed, title item groups, and paged review lists per tid.
 * Public methods build requests and send them through RequestManager with this manager as
 * callback. onAsynThread forwards each reply to the main thread, where onMainThread updates the
 * caches by command id and posts a VGAppraiseMgrEvent carrying the result. Loading flags and
 * loadingMoreTids hold back duplicate requests until the matching reply is handled. Getters return
 * null until a reply has been cached, and the uid-named methods at the end only delegate to the
 * tid-based ones.
 */
package com.brarano.app.logic.videogame;

import android.os.Bundle;
import android.os.Message;

import com.brarano.app.base.BaseLogicMgr;
import com.brarano.app.util.ArrayUtils;
import com.brarano.app.util.CollectionUtils;
import com.brarano.app.util.StringUtils;
import com.brarano.app.logic.event.EventBase;
import com.brarano.app.logic.request.AppraiseReviewsRequest;
import com.brarano.app.logic.request.AppraiseReviewsResponse;
import com.brarano.app.logic.request.AppraiseSubmitResponse;
import com.brarano.app.logic.request.AppraiseTagsRequest;
import com.brarano.app.logic.request.AppraiseTagsResponse;
import com.brarano.app.logic.request.ItemListResponse;
import com.brarano.app.logic.request.TagScoreRequest;
import com.brarano.app.logic.request.TagSelectRequest;
import com.brarano.app.logic.request.TransactionDetailRequest;
import com.brarano.app.logic.videogame.model.TagGroup;
import com.brarano.app.logic.videogame.model.TypedTagGroup;
import com.brarano.app.logic.videogame.model.UserComment;
import com.brarano.app.logic.videogame.model.UserProfile;
import com.brarano.app.logic.videogame.model.VideoTag;
import com.brarano.app.network.RequestManager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class LogicVGAppraiseMgr extends BaseLogicMgr {

    /**
     * Posted once for each handled reply with its command id and result; tid and uid are only
     * filled for a successful review page reply.
     */
    public static class VGAppraiseMgrEvent extends EventBase {
        public String tid;       //交易ID
        /**
         * The user the reviews were loaded for (reviews are kept per user id as their tid).
         */
        public String uid;
    }

    /**
     * Replaced by each successful command 148 reply; addTagToTitleMap searches these groups to
     * find a tag's title.
     */
    private TagGroup[] tagGroups = null;            //分组的评论标签
    private boolean tagsLoading = false;           //正在加载标签
    /**
     * Both the writer (case 150) and the reader (getTitleItems) use the fixed key "10000", so the
     * tid passed in only goes into the request itself.
     */
    private HashMap<String, TypedTagGroup[]> titleItemsByTid = new HashMap<>();  //其它选择的标签
    private boolean titlesLoading = false;      //正在加载其它标签
    private String titleRequestTid = null;      //当前请求的TID
    /**
     * Filled by each successful review page reply, and set to false by refreshReviews;
     * loadMoreReviews does nothing for a tid with no entry here.
     */
    private HashMap<String, Boolean> hasMoreByTid = new HashMap<>();//标签列表逐页加载
    /**
     * Last page number received per tid; requestReviewPage asks for this plus one when loading
     * more.
     */
    private HashMap<String, Integer> pageByTid = new HashMap<>();          //当前加载的分页
    /**
     * Added by loadMoreReviews and removed when any review page reply arrives, success or not, so
     * a tid has at most one load-more request in flight.
     */
    private HashSet<String> loadingMoreTids = new HashSet<>();          //正在加载下一页的TID
    private HashMap<String, ArrayList<UserComment>> reviewsByTid = new HashMap<>(); //标签列表逐页加载
    /**
     * Null until the first successful command 148 reply, and again after clearCache;
     * addTagToTitleMap does nothing while it is null.
     */
    private HashMap<String, ArrayList<VideoTag>> tagsByTitle;//标题关联标签集合

    private LogicVGAppraiseMgr() {

    }


    /**
     * Finds the title of the first group holding a tag with the same id and appends the tag to
     * that title's list, e.g. a tag with id "7" found in group "Style" is added to
     * tagsByTitle["Style"]. Nothing happens if there are no groups, the tag is null, no id matches
     * or tagsByTitle is null; there is no duplicate check, so adding one tag twice lists it twice.
     */
    public void addTagToTitleMap(VideoTag tag){
        if ((tagGroups == null) || (tagGroups.length == 0)|| (tag == null)){
            return;
        }
        String title =  null;
        for(TagGroup group : tagGroups){
            for (VideoTag groupTag : group.tags){
                if (tag.id.equals(groupTag.id)) {
                    title = group.title;
                    break;
                }
            }
            // The inner break only leaves the tag loop, so this check stops the outer loop and the
            // first matching group wins.
            if (!StringUtils.isEmpty(title)){
                break;
            }
        }
        if (StringUtils.isEmpty(title) || tagsByTitle == null){
            return;
        }else{
            ArrayList<VideoTag> oldTags = tagsByTitle.get(title);
            if (oldTags == null){
                oldTags = new ArrayList<>();
            }
            oldTags.add(tag);
            tagsByTitle.put(title,oldTags);
        }
    }

    /**
     * Paging maps and loading flags are left as they are; only cached data is dropped.
     */
    public void clearCache() {
        tagsByTitle = null;
        titleItemsByTid.clear();
        reviewsByTid.clear();
        tagGroups = null;
    }


    public HashMap<String, ArrayList<VideoTag>> getTagsByTitle(){
        return tagsByTitle;
    }

    /**
     * 向服务器请求预定义的评论标签
     */
    public void requestTags() {
        // The flag is cleared when the command 148 reply is handled, so at most one tag request is
        // in flight.
        if (tagsLoading) {
            return;
        }
        tagsLoading = true;
        //执行请求
        AppraiseTagsRequest req = new AppraiseTagsRequest();
        RequestManager.getInstance().request(req, this);
    }

    //向服务器请求其它标签
    public void requestTitles(String tid) {
        if (StringUtils.isBlank(tid)) {
            return;
        }
        // Skips when a request for the key is in flight or items are already cached, so cached
        // items are not fetched again until clearCache.
        if ((titlesLoading) && ("10000".equals(titleRequestTid)) ||
            titleItemsByTid.containsKey("10000")) {
            return;
        }
        titlesLoading = true;
        // Recorded so case 150 knows which key to store the reply under.
        titleRequestTid = "10000";
        TransactionDetailRequest req = new TransactionDetailRequest();
        req.setTid(tid);
        RequestManager.getInstance().request(req, this);
    }

    /**
     * 获取交易下当前的标签列表
     * @param tid 交易ID
     */
    public ArrayList<UserComment> getReviews(String tid) {
        if (StringUtils.isBlank(tid)) {
            return null;
        }
        return reviewsByTid.get(tid);
    }


    /**
     * 获取交易的标题选项
     */
    public TypedTagGroup[] getTitleItems(String tid) {
        return titleItemsByTid.get("10000");
    }

    /**
     * 加载下一页评论
     * @param tid 交易ID
     */
    public void loadMoreReviews(String tid) {
        if (StringUtils.isBlank(tid)) {
            return;
        }
        if (hasMoreByTid.containsKey(tid)) {
            boolean hasMore = hasMoreByTid.get(tid);
            // Set.add returns false when the tid is already loading, which blocks a second request
            // for the same page.
            if (hasMore && loadingMoreTids.add(tid)) {
                requestReviewPage(false, tid);
            }
        }
    }

    /**
     * 是否有更多行
     * @param tid 交易ID
     */
    public boolean hasMoreReviews(String tid) {
        if (StringUtils.isBlank(tid)) {
            return false;
        }
        return hasMoreByTid.get(tid);
    }

    @Override
    public void onAsynThread(Message msgReturn) {
        sendToMainThread(msgReturn);
    }

    @Override
    public void onMainThread(Message msgReturn) {
        // A message without a bundle is dropped and no event is posted.
        if ((msgReturn == null) || (msgReturn.getData() == null)) {
            return;
        }
        VGAppraiseMgrEvent event = new VGAppraiseMgrEvent();
        Bundle bundle = msgReturn.getData();
        int result = bundle.getInt("result");
        //设置事件来源Command
        event.setCommandId(msgReturn.what);
        switch (msgReturn.what) {
        case 148://关联标签项
            tagsLoading = false;
            AppraiseTagsResponse tagsResp = (AppraiseTagsResponse) bundle.getSerializable("resp");
            if (tagsResp == null) {
                result = 1;
                break;
            }
            if (result != 0) {
                break;
            }
            // Builds each group's list as its tags minus any whose id matches one of the current
            // user's new tags, e.g. group "Style" with ids 1, 2, 3 and a user tag with id 2 gives
            // tagsByTitle["Style"] = [1, 3]. Groups that are null or have null tags are skipped,
            // and titles not in this reply keep their old lists.
            tagGroups = tagsResp.getData();
            if (tagsByTitle == null){
                tagsByTitle = new HashMap<String, ArrayList<VideoTag>>();
            }
            if (tagsResp.getData() != null){
                List<VideoTag>tagList = new ArrayList<>();
                UserProfile currUserProfile =  LogicVGUserInfoMgr.getSingleton().getCurrentUserInfo();
                if (currUserProfile != null){
                    VideoTag[] tagsOfProfile = currUserProfile.getNewTags();
                    if (tagsOfProfile != null){
                        for(VideoTag tag: tagsOfProfile){
                            tagList.add(tag);
                        }
                    }
                }
                for (int i = 0 ; i < tagsResp.getData().length; i++) {
                    TagGroup group = tagsResp.getData()[i];
                    if (group != null && group.tags != null){
                        // Arrays.asList is fixed-size, so the tags are copied into an ArrayList
                        // before removeAll.
                        List<VideoTag>tags =  Arrays.asList(group.tags) ;
                        ArrayList<VideoTag> realTags = new ArrayList<VideoTag>(tags);

                        for (VideoTag tag : tagList) {
                            List<VideoTag> isExitList = new ArrayList<>();
                            for (VideoTag realTag : realTags) {
                                // Matching is by id, so any tag object with the same id is
                                // removed.
                                if (realTag.id.equals(tag.id)) {
                                    isExitList.add(realTag);
                                }
                            }
                            realTags.removeAll(isExitList);
                        }
                        tagsByTitle.put(group.title, realTags);
                    }
                }
            }
            break;
        case 149://提交标签
            TagSelectRequest submitReq = (TagSelectRequest) bundle.getSerializable("req");
            AppraiseSubmitResponse submitResp =
                    (AppraiseSubmitResponse) bundle.getSerializable("resp");

            if ((submitReq == null) || (submitResp == null)) {
                result = 1;
                break;
            }
            if (result != 0) {
                break;
            }
            // On success the submitted tags become the profile's new tags, which the next command
            // 148 reply filters out of the title lists.
            if ((submitReq.getTagList() != null) && (submitReq.getTagList().size() > 0)) {
                VideoTag[] logTag = new VideoTag[submitReq.getTagList().size()];
                VideoTag[] tagArray = submitReq.getTagList().toArray(logTag);
                if (tagArray != null) {// 更新当前用户缓存
                    UserProfile profile = LogicVGUserInfoMgr.getSingleton().getCurrentUserInfo();
                    if (profile != null) {
                        profile.setNewTags(tagArray);
                    }
                }
            }
            break;
        case 150: //交易关联标签，标题选择
            titlesLoading = false;
            ItemListResponse typesResp = (ItemListResponse) bundle.getSerializable("resp");
            if (typesResp == null) {
                result = 1;
            } else if (result == 0) {
                // Stored only on success; titleRequestTid is cleared whatever the result so a
                // later requestTitles is not treated as in flight.
                titleItemsByTid.remove(titleRequestTid);
                titleItemsByTid.put(titleRequestTid, typesResp.getData());
            }
            titleRequestTid = null;
            break;
        case 152: //评论分页
            AppraiseReviewsRequest reviewsReq =
                    (AppraiseReviewsRequest) bundle.getSerializable("req");
            AppraiseReviewsResponse reviewsResp =
                    (AppraiseReviewsResponse) bundle.getSerializable("resp");
            if (reviewsReq != null) {
                // Cleared before the result checks so a failed page does not block a later
                // loadMoreReviews.
                loadingMoreTids.remove(reviewsReq.getTid());
            }
            if ((reviewsReq == null) || (reviewsResp == null)) {
                result = 1;
                break;
            }

            if (result == 0) {
                String tid = reviewsReq.getTid();
                event.tid = tid;//交易ID
                event.uid = tid;
                hasMoreByTid.remove(tid);
                hasMoreByTid.put(tid, reviewsResp.hasMore());

                pageByTid.remove(tid);
                // The page comes from the request, not the response, and requestReviewPage adds
                // one to it for the next load.
                pageByTid.put(tid, reviewsReq.getPage());

                ArrayList<UserComment> reviewList = reviewsByTid.get(tid);
                if (reviewList == null) {
                    reviewList = new ArrayList<UserComment>();
                    reviewsByTid.put(tid, reviewList);
                }
                // Page 1 replaces the list and later pages append, e.g. 20 reviews on page 1 and
                // 20 on page 2 leave 40 entries.
                if (reviewsReq.getPage() == 1) {
                    reviewList.clear();
                }
                UserComment[] reviews = reviewsResp.getData();
                if (!ArrayUtils.isEmpty(reviews)) {
                    reviewList.addAll(Arrays.asList(reviews));
                }
            }
            break;
        }
        // Reached for every message that has a bundle, including command ids not handled above,
        // which carry the bundle's result unchanged.
        event.setResult(result);
        EventBus.getDefault().post(event);
    }

    /**
     * 刷新交易的评论列表
     * @param tid 交易ID
     */
    public void refreshReviews(String tid) {
        if (StringUtils.isBlank(tid)) {
            return;
        }
        // Set to false while page 1 loads so loadMoreReviews cannot ask for page 2 before the
        // first reply arrives.
        hasMoreByTid.remove(tid);
        hasMoreByTid.put(tid, false);
        requestReviewPage(true, tid);
    }

    /**
     * 保存用户标签
     */
    public void submitTagList(List<VideoTag> tagList) {
        // An empty or null list sends nothing and posts no event.
        if (CollectionUtils.isEmpty(tagList)) {
            return;
        }
        TagSelectRequest req = new TagSelectRequest();
        req.setTagList(tagList);
        RequestManager.getInstance().request(req, this);
    }

    /**
     * 保存交易评论
     */
    public void submitScore(String tid, String type, List<VideoTag> tags, List<VideoTag> tagsWithScore,
            String score) {
        if (StringUtils.isBlank(tid) || StringUtils.isBlank(score)) {
            return;
        }
        // Each list is joined as comma-separated ids with the trailing comma removed, e.g. ids 3
        // and 5 give "3,5"; an empty or null list leaves its string null.
        String tagsString = null;
        String tagsWithScoreString = null;
        StringBuilder sb = new StringBuilder();

        if (!CollectionUtils.isEmpty(tags)) {
            for (VideoTag tag : tags) {
                sb.append(tag.id).append(",");
            }
            sb.replace(sb.length() - 1, sb.length(), "");
            tagsString = sb.toString();
        }


        if (!CollectionUtils.isEmpty(tagsWithScore)) {
            // The builder is reused, so it is emptied before the second list is joined.
            sb.replace(0, sb.length(), "");
            for (VideoTag tag : tagsWithScore) {
                sb.append(tag.id).append(",");
            }
            sb.replace(sb.length() - 1, sb.length(), "");
            tagsWithScoreString = sb.toString();
        }

        TagScoreRequest request = new TagScoreRequest();
        request.setKeys(tagsWithScoreString);
        request.setTags(tagsString);
        request.setTid(tid);
        request.setScore(score);
        request.setType(type);
        RequestManager.getInstance().request(request, this);
    }


    /**
     * loadMoreReviews only gets here when hasMore is true, which only a review page reply sets,
     * and that reply stores the page entry read here at the same time.
     */
    private void requestReviewPage(boolean reset, String tid) {
        AppraiseReviewsRequest requests = new AppraiseReviewsRequest();
        requests.setTid(tid);
        if (reset) {
            requests.setPage(1);
        } else {
            int page = pageByTid.get(tid);
            requests.setPage(page + 1);
        }
        RequestManager.getInstance().request(requests, this);
    }

    /**
     * Loads the typed title groups (per gender and judgement type) used to judge this user.
     */
    public void requestTags(String uid) {
        requestTitles(uid);
    }

    public TypedTagGroup[] getTagGroups(String uid) {
        return getTitleItems(uid);
    }

    public void submitAppraise(String tid, String type, ArrayList<VideoTag> tags,
            ArrayList<VideoTag> tagsWithScore, String score) {
        submitScore(tid, type, tags, tagsWithScore, score);
    }

    public ArrayList<UserComment> getComments(String uid) {
        return getReviews(uid);
    }

    public void requestComments(String uid) {
        refreshReviews(uid);
    }

    public boolean hasMoreComments(String uid) {
        // The containsKey check makes a uid with no paging state yet return false instead of
        // reading a missing entry.
        return !StringUtils.isBlank(uid) && hasMoreByTid.containsKey(uid) && hasMoreReviews(uid);
    }

    public void loadMoreComments(String uid) {
        loadMoreReviews(uid);
    }

    /**
     * Created eagerly when the class loads, so getSingleton needs no lock.
     */
    private static LogicVGAppraiseMgr instance = new LogicVGAppraiseMgr();

    public static LogicVGAppraiseMgr getSingleton() {
        return instance;
    }

}
