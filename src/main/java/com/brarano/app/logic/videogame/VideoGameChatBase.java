/*
 * Overrides ChatEventDispatcher's change callbacks so each first runs the base handling and then,
 * when the change belongs to the conversation whose peer equals getCurrentPeer, posts a Runnable
 * to the main handler that calls the chat screen's listener. Listener and callback are read into a
 * local inside each Runnable, so one cleared between posting and running is skipped. Upload
 * progress and private-video status are forwarded without the open-conversation check.
 */
package com.brarano.app.logic.videogame;

import android.util.SparseIntArray;

import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.ChatEventDispatcher;
import com.brarano.app.logic.chat.ChatMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Chat manager of the video-game screens: besides the ChatMgrEvents of ChatEventDispatcher it
 * tells the open chat screen (ChatMessageListener) and the private-video screen (MessageCallback)
 * about changes of the open conversation, on the main thread.
 */
public abstract class VideoGameChatBase extends ChatEventDispatcher {

    /** The chat screen of the open conversation. */
    public interface ChatMessageListener {
        /** A message of the open conversation was added or changed (null: a page was loaded). */
        void onMessageRefresh(ChatMessage msg);

        /** A message's send status changed (BaseMessageManager.STATUS_*); info: upload percent. */
        void onMessageStatusChanged(int status, ChatMessage msg, String info);

        /** The conversation's list changed as a whole (removed, cleared, read). */
        void onMessagesChanged();

        /** Sending a message failed. */
        void onRecvMessageFailed(int code, String msgId);

        /** A text message came in. */
        void onTextMessage(String txt);

        /** A text message of mine was sent. */
        void onTextResult(String result);
    }

    /** The private-video screen. */
    public interface MessageCallback {
        void onPrivateVideoStateChanged(ChatMessage message);
    }

    /**
     * Volatile so a listener set or cleared on one thread is seen by the posted Runnables and by
     * callbacks on other threads.
     */
    protected volatile ChatMessageListener listener;
    protected volatile MessageCallback messageCallback;

    protected VideoGameChatBase(String tlcTag, SparseIntArray typeMap) {
        super(tlcTag, typeMap);
    }

    public void setMessageCallback(MessageCallback callback) {
        this.messageCallback = callback;
    }

    /**
     * A null current peer means no conversation is open, so nothing is forwarded to the listener.
     */
    private boolean isOpen(String otherId) {
        String peer = getCurrentPeer();
        return peer != null && peer.equals(otherId);
    }

    /**
     * Posting queues the work, so listener calls run later on the main thread, in the order they
     * were posted.
     */
    private void onMain(Runnable r) {
        getMainHandle().post(r);
    }

    /**
     * A message is accepted when it has a type, a sender and a receiver, and I am one of them.
     */
    @Override
    protected boolean asyncIsMessageCorrect(ChatMessage newMsg) {
        // A message needs a positive type and both parties; a missing one is rejected before the
        // user check.
        if (newMsg == null || newMsg.getType() <= 0 || newMsg.getSender() == null || newMsg.getReceiver() == null) {
            return false;
        }
        String me = MeowApp.getInstance().getUid();
        // With no signed-in uid every message is rejected.
        return me != null && (me.equals(newMsg.getReceiver().userId) || me.equals(newMsg.getSender().userId));
    }

    @Override
    protected void localMessageChanged(final String otherId, int index, final ChatMessage newMsg) {
        super.localMessageChanged(otherId, index, newMsg);
        if (isOpen(otherId)) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    ChatMessageListener l = listener;
                    if (l != null) {
                        l.onMessageRefresh(newMsg);
                    }
                }
            });
        }
    }

    @Override
    protected void sendOverMessageChanged(final String otherId, final int status, final ChatMessage newMsg) {
        super.sendOverMessageChanged(otherId, status, newMsg);
        if (isOpen(otherId)) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    ChatMessageListener l = listener;
                    if (l == null) {
                        return;
                    }
                    // The status is always reported first; a failure then goes to
                    // onRecvMessageFailed with the status as code, so a failed text never reaches
                    // onTextResult.
                    l.onMessageStatusChanged(status, newMsg, null);
                    if (status == STATUS_FAILED) {
                        l.onRecvMessageFailed(status, newMsg.getMsgId());
                    } else if (newMsg.getType() == 1) {
                        l.onTextResult(newMsg.getContent());
                    } else {
                        l.onMessagesChanged();
                    }
                }
            });
        }
    }

    @Override
    protected void newMessageList(final String otherId, int index, final ChatMessage newMsg) {
        super.newMessageList(otherId, index, newMsg);
        if (isOpen(otherId)) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    ChatMessageListener l = listener;
                    if (l == null) {
                        return;
                    }
                    l.onMessageRefresh(newMsg);
                    // After the refresh, a text message's content is also passed to onTextMessage.
                    if (newMsg.getType() == 1) {
                        l.onTextMessage(newMsg.getContent());
                    }
                }
            });
        }
    }

    @Override
    protected void loadChatMessage(int loadFlag, ArrayList<ChatMessage> newMsgs, String otherId, boolean hasMore) {
        super.loadChatMessage(loadFlag, newMsgs, otherId, hasMore);
        if (isOpen(otherId)) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    ChatMessageListener l = listener;
                    if (l != null) {
                        // Null tells the screen a page was loaded rather than one message
                        // changing.
                        l.onMessageRefresh(null);
                    }
                }
            });
        }
    }

    @Override
    protected void localMessageListChanged(String otherId, int index, ChatMessage newMsg) {
        super.localMessageListChanged(otherId, index, newMsg);
        notifyChanged(otherId);
    }

    @Override
    protected void loadChatUnReadMessage(ArrayList<ChatMessage> newMsgs, String mUserId, boolean hasMore) {
        super.loadChatUnReadMessage(newMsgs, mUserId, hasMore);
        notifyChanged(mUserId);
    }

    @Override
    protected void otherMessageRead(ChatMessage newMsg) {
        super.otherMessageRead(newMsg);
        // The peer checked is the current one, so whenever a conversation is open its list is
        // refreshed on any read notice.
        notifyChanged(getCurrentPeer());
    }

    @Override
    protected void resUploadPercentChanged(int percent, String path, String type, final ChatMessage newer) {
        super.resUploadPercentChanged(percent, path, type, newer);
        // The percent goes as the info string with STATUS_SENDING; no peer check, so the listener
        // hears about uploads in any conversation.
        final String info = String.valueOf(percent);
        onMain(new Runnable() {
            @Override
            public void run() {
                ChatMessageListener l = listener;
                if (l != null) {
                    l.onMessageStatusChanged(STATUS_SENDING, newer, info);
                }
            }
        });
    }

    @Override
    protected void privateVideoStatus(String otherId, int index, final ChatMessage newerMsg) {
        super.privateVideoStatus(otherId, index, newerMsg);
        // The private-video screen gets every status change, open conversation or not; its
        // Runnable is posted before the list refresh, so it runs first.
        onMain(new Runnable() {
            @Override
            public void run() {
                MessageCallback c = messageCallback;
                if (c != null) {
                    c.onPrivateVideoStateChanged(newerMsg);
                }
            }
        });
        notifyChanged(otherId);
    }

    private void notifyChanged(String otherId) {
        // notifyChanged does the open-conversation check itself, so callers pass the peer
        // unchecked.
        if (!isOpen(otherId)) {
            return;
        }
        onMain(new Runnable() {
            @Override
            public void run() {
                ChatMessageListener l = listener;
                if (l != null) {
                    l.onMessagesChanged();
                }
            }
        });
    }

    /** The messages of the open conversation, oldest first. */
    public List<ChatMessage> getMessages() {
        String peer = getCurrentPeer();
        // With no open conversation a new empty list is returned on every call; otherwise the
        // dispatcher's list for that peer.
        return peer == null ? new ArrayList<ChatMessage>() : getMessages(peer);
    }
}
