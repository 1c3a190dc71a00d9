/*
 * Turns BaseMessageManager callbacks into ChatMgrEvent objects posted on the default EventBus;
 * each callback fills only the fields its kind needs. For a message marked send-more, the
 * local-change, upload-progress and send-finished callbacks post one event per contained message
 * instead of one for the wrapper. Several callbacks are left empty, and asyncIsMessageCorrect
 * returns false for every message.
 */
package com.brarano.app.logic;

import android.os.Message;
import android.util.SparseIntArray;

import com.brarano.app.logic.chat.BaseMessageManager;
import com.brarano.app.logic.chat.ChatMessage;
import com.brarano.app.logic.event.ChatMgrEvent;
import com.brarano.app.logic.request.ClipChatUser;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天事件分发器
 * <p>
 * 继承 BaseMessageManager，将聊天消息事件转换为 EventBus 事件进行分发。
 */
public class ChatEventDispatcher extends BaseMessageManager {

    /**
     * Each callback hands a ChatMgrEvent to EventBus.getDefault().post. Its type field tells subscribers the
     * kind: 1 count added, 2 received list, 3 new message, 4 local change, 5 send finished, 6
     * upload progress, 7 unread, 15 read by the other side, 16 edit status.
     */
    protected ChatEventDispatcher(String tlcTag, SparseIntArray typeMap) {
        // The tag and type map go unchanged to BaseMessageManager.
        super(tlcTag, typeMap);
    }

    @Override
    protected void editStatusChanged(String otherId, int type) {
        // Carries the other side's id, with the edit status code in status.
        ChatMgrEvent chatMgrEvent = new ChatMgrEvent();
        chatMgrEvent.type = 16;
        chatMgrEvent.otherId = otherId;
        chatMgrEvent.status = type;
        EventBus.getDefault().post(chatMgrEvent);
    }

    @Override
    protected boolean asyncIsMessageCorrect(ChatMessage newMsg) {
        // Returns false for every message; what the base class does with that is decided there.
        return false;
    }

    @Override
    protected void loadChatMessage(int loadFlag, ArrayList<ChatMessage> newMsgs, String otherId, boolean hasMore) {
        // No type is assigned here, so subscribers see whatever type ChatMgrEvent starts with;
        // loadFlag is not forwarded.
        ChatMgrEvent chatMgrEvent = new ChatMgrEvent();
        chatMgrEvent.newMsgs = newMsgs;
        chatMgrEvent.otherId = otherId;
        chatMgrEvent.isMore = hasMore;
        EventBus.getDefault().post(chatMgrEvent);
    }

    @Override
    protected void loadChatMessageCount(int loadFlag, String otherId, int count) {
        // Also leaves type unset; only otherId and count are filled.
        ChatMgrEvent chatMgrEvent = new ChatMgrEvent();
        chatMgrEvent.otherId = otherId;
        chatMgrEvent.count = count;
        EventBus.getDefault().post(chatMgrEvent);
    }

    @Override
    protected void loadChatUnReadMessage(ArrayList<ChatMessage> newMsgs, String mUserId, boolean hasMore) {
        // The user id passed in is stored in otherId.
        ChatMgrEvent chatMgrEvent = new ChatMgrEvent();
        chatMgrEvent.type = 7;
        chatMgrEvent.newMsgs = newMsgs;
        chatMgrEvent.otherId = mUserId;
        chatMgrEvent.isMore = hasMore;
        EventBus.getDefault().post(chatMgrEvent);
    }

    @Override
    protected void localMessageChanged(String otherId, int index, ChatMessage newMsg) {
        // A send-more message fans out into one type 4 event per contained message, or none if the
        // array is null or empty; e.g. a message with three contained messages posts three events.
        if (newMsg.isSendMore()) {
            if (newMsg.getSendUMesssages() != null && newMsg.getSendUMesssages().length > 0) {
                for (int j = 0; j < newMsg.getSendUMesssages().length; j++) {
                    ChatMgrEvent event = new ChatMgrEvent();
                    event.type = 4;
                    event.newMsg = newMsg.getSendUMesssages()[j];
                    EventBus.getDefault().post(event);
                }
            }
        } else {
            ChatMgrEvent event = new ChatMgrEvent();
            event.type = 4;
            event.newMsg = newMsg;
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Not forwarded to EventBus.
     */
    @Override
    protected void localMessageListChanged(String otherId, int index, ChatMessage newMsg) {
    }

    @Override
    public void onMainThread(Message msg) {
    }

    @Override
    protected void newMessageList(String otherId, int index, ChatMessage newMsg) {
        // Only the message is posted; otherId and index are dropped.
        ChatMgrEvent event = new ChatMgrEvent();
        event.type = 3;
        event.newMsg = newMsg;
        EventBus.getDefault().post(event);
    }

    @Override
    protected void newMessageNumberAdded(int index2, int field, ChatMessage newMsg) {
        // index2 and field are not forwarded.
        ChatMgrEvent chatMgrEvent2 = new ChatMgrEvent();
        chatMgrEvent2.type = 1;
        chatMgrEvent2.newMsg = newMsg;
        EventBus.getDefault().post(chatMgrEvent2);
    }

    @Override
    protected void newMessageReceived(int index, List<ChatMessage> newlist) {
        // The list is posted as given, without copying.
        ChatMgrEvent chatMgrEvent1 = new ChatMgrEvent();
        chatMgrEvent1.type = 2;
        chatMgrEvent1.newMsgs = newlist;
        EventBus.getDefault().post(chatMgrEvent1);
    }

    @Override
    protected void otherMessageRead(ChatMessage newMsg) {
        // Posts the message the other side has read.
        ChatMgrEvent event2 = new ChatMgrEvent();
        event2.type = 15;
        event2.newMsg = newMsg;
        EventBus.getDefault().post(event2);
    }

    @Override
    protected void privateVideoStatus(String otherId, int index, ChatMessage newerMsg) {
    }

    @Override
    protected void resUploadPercentChanged(int percent, String path, String type, ChatMessage newer) {
        // Same fan-out as localMessageChanged, and each event also carries its contained message's
        // receiver converted to a ClipChatUser.
        if (newer.isSendMore()) {
            if (newer.getSendUMesssages() != null && newer.getSendUMesssages().length > 0) {
                for (int j = 0; j < newer.getSendUMesssages().length; j++) {
                    ChatMgrEvent event = new ChatMgrEvent();
                    event.type = 6;
                    event.percent = percent;
                    event.path = path;
                    event.fileType = type;
                    event.newMsg = newer.getSendUMesssages()[j];
                    if (newer != null) {
                        event.user = ClipChatUser.umember2ClipChatUser(newer
                                .getSendUMesssages()[j].getReceiver());
                    }
                    EventBus.getDefault().post(event);
                }
            }
        } else {
            // A single message yields one event, with its own receiver as user.
            ChatMgrEvent chatMgrEvent5 = new ChatMgrEvent();
            chatMgrEvent5.type = 6;
            chatMgrEvent5.percent = percent;
            chatMgrEvent5.path = path;
            chatMgrEvent5.fileType = type;
            chatMgrEvent5.newMsg = newer;
            if (newer != null) {
                chatMgrEvent5.user = ClipChatUser.umember2ClipChatUser(newer
                        .getReceiver());
            }
            EventBus.getDefault().post(chatMgrEvent5);
        }
    }

    @Override
    protected void sendOverMessageChanged(String otherId, int index, ChatMessage newMsg) {
        // Same fan-out rule, posting one type 5 event per contained message.
        if (newMsg.isSendMore()) {
            if (newMsg.getSendUMesssages() != null && newMsg.getSendUMesssages().length > 0) {
                for (int j = 0; j < newMsg.getSendUMesssages().length; j++) {
                    ChatMgrEvent event = new ChatMgrEvent();
                    event.type = 5;
                    event.newMsg = newMsg.getSendUMesssages()[j];
                    EventBus.getDefault().post(event);
                }
            }
        } else {
            ChatMgrEvent event = new ChatMgrEvent();
            event.type = 5;
            event.newMsg = newMsg;
            EventBus.getDefault().post(event);
        }
    }
}
