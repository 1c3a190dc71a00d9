package com.brarano.app.logic.videogame;

import android.os.Handler;
import android.os.HandlerThread;

public class ZegoSignKeys {
	/**
	 * App Id Ver B Key
	 */
    private static final byte[] EMPTY_KEY_1 = { };

	/**
	 * App Id Ver C Key
	 */
    private static final byte[] EMPTY_KEY_2 = { };

	/**
	 * App Id Ver A Key
	 */
    private static final byte[] EMPTY_KEY_3 = { };

	private HandlerThread backgroundThread = new HandlerThread("zego_background");

	static {
		new ZegoSignKeys();
	}

	private ZegoSignKeys() {
		backgroundThread.start();
		new Handler(backgroundThread.getLooper());
	}

	public static byte[] parseSignKey(String key) throws NumberFormatException {
		String[] items = key.split(",");
		if (items.length != 32) {
			throw new NumberFormatException("App Sign Key Illegal");
		} else {
			byte[] bkey = new byte[32];
			for (int i = 0; i < 32; i++) {
				bkey[i] = (byte) Integer.valueOf(items[i].trim().replace("", ""), 16).intValue();
			}
			return bkey;
		}
	}

	/**
	 * 获取当前 AppId 对应的 Key
	 *
	 * @param appId
	 *            数字ID
	 * @return AppId 对应的 Key
	 */
	public static byte[] getKeyForAppId(long appId) {
		byte[] signKey;
		if (isAppIdB(appId)) {
			signKey = ZegoSignKeys.EMPTY_KEY_1;
		} else if (isAppIdC(appId)) {
			signKey = ZegoSignKeys.EMPTY_KEY_2;
		} else if (isAppIdA(appId)) {
			signKey = ZegoSignKeys.EMPTY_KEY_3;
		} else {
			signKey = null;
		}
		return signKey;
	}

	/**
	 * 判断当前填写的 AppId 是不是 B 类型
	 *
	 * @param appId
	 *            数字ID
	 * @return 分配给开发者的 appId 是 B 类型的 appId 则返回 true，否则返回 false
	 */
	public static boolean isAppIdB(long appId) {
        return appId == 0L;
	}

	/**
	 * 判断当前填写的 AppId 是不是 C 类型
	 *
	 * @param appId
	 *            数字ID
	 * @return 分配给开发者的 appId 是 C 类型的 appId 则返回 true，否则返回 false
	 */
	public static boolean isAppIdC(long appId) {
        return appId == 0L;
	}

	/**
	 * 判断当前填写的 AppId 是不是 A 类型
	 *
	 * @param appId
	 *            数字ID
	 * @return 分配给开发者的 appId 是 A 类型的 appId 则返回 true，否则返回 false
	 */
	public static boolean isAppIdA(long appId) {
        return appId == 0L;
	}
}
