/*
 * Plain message record with public fields and no behavior; callers set and read them directly.
 */
package com.brarano.app.logic.request.store;

public class MessageBody {
	public String msgid;
	public int msg_type;
	public String senderid;
	public String content;
	public String url;
	public String uucid;
	public String thumburl;
	public String receiverid;
}
