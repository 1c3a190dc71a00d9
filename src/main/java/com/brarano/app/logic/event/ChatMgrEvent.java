package com.brarano.app.logic.event;

import com.brarano.app.logic.chat.ChatMessage;
import com.brarano.app.logic.request.ClipChatUser;

import java.util.List;

/**
 * Chat manager event (posted by ChatEventDispatcher). type: 1 count added, 2 received list,
 * 3 new message, 4 local change, 5 send finished, 6 upload progress, 7 unread, 15 read by the
 * other side, 16 edit status.
 */
public class ChatMgrEvent extends EventBase {
    public int type;
    public int status;
    public int count;
    public int percent;
    public boolean isMore;
    public String otherId;
    public String path;
    public String fileType;
    public ChatMessage newMsg;
    public List<ChatMessage> newMsgs;
    public ClipChatUser user;
}
