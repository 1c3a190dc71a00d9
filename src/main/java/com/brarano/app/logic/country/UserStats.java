/*
 * Holds a user's chat and rating statistics, with every value kept as a string in a public field
 * and no behaviour.
 */
package com.brarano.app.logic.country;

import java.io.Serializable;

public class UserStats implements Serializable {
	private static final long serialVersionUID = 94752006614006976L;
	public String latestCall;	// 最新聊天时间
	public String listType;		// 列表类型
	public String rate; 		// 评分
	public String rank; 		// 排名
	public String answerCnt;	// 回答问题数
	public String giftCnt;	 	// 收到礼物数
	public String renewCnt;	 	// 续费数
	public String avg3Score;	// 平均分
}
