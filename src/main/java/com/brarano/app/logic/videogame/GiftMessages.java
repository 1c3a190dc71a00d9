package com.brarano.app.logic.videogame;

import com.brarano.app.logic.event.EventBase;

/**
 * Gift notices shown app-wide: a GiftEvent posted on EventBus makes the current screen play the
 * gift animation (sender's avatar, text, gift image).
 */
public class GiftMessages {

    private GiftMessages() {
    }

    /** One received gift. */
    public static class Gift {
        private final String avatarUrl;
        private final String text;
        private final String giftUrl;

        public Gift(String avatarUrl, String text, String giftUrl) {
            this.avatarUrl = avatarUrl;
            this.text = text;
            this.giftUrl = giftUrl;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public String getText() {
            return text;
        }

        public String getGiftUrl() {
            return giftUrl;
        }
    }

    public static class GiftEvent extends EventBase {
        private final Gift gift;

        public GiftEvent(Gift gift) {
            this.gift = gift;
        }

        public Gift getGift() {
            return gift;
        }
    }
}
