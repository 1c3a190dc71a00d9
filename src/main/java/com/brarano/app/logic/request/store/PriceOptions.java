/*
 * Groups the price-option request, its response and the PriceOption model. PriceOptionsCommand,
 * with command id 111, fetches ApiUrls.PRICE_OPTIONS_URL without a body and decodes the reply into
 * PriceOptionsResponse, whose data is one PriceOption; PriceListResponse holds an array of the
 * same type. PriceOption stores every value as a string and parses numbers only in getDiamondDesc
 * and getProccess, so non-numeric diamond values fail with NumberFormatException in those two
 * methods, not during parsing.
 */
package com.brarano.app.logic.request.store;

import com.google.gson.Gson;
import com.halolo.me.R;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;
import com.brarano.app.util.ResourceUtils;
import com.brarano.app.util.StringUtils;

import java.io.Serializable;

public class PriceOptions {

    /**
     * Request without a body or parameters; its URL is fixed, so every instance asks for the same
     * data.
     */
    public static class PriceOptionsCommand extends BaseRequest {
        private static final long serialVersionUID = 3571405544665849889L;

        public PriceOptionsCommand() {
            setCommandId(111);
        }

        @Override
        public Object dePackage(String json) {
            Gson gson = new Gson();
            return gson.fromJson(json, PriceOptionsResponse.class);
        }

        @Override
        public String getContentType() {
            return null;
        }

        @Override
        public String getHttpEntity() {
            return null;
        }

        @Override
        public int getMethod() {
            return 0;
        }

        @Override
        public String getUrl() {

            return ApiUrls.PRICE_OPTIONS_URL;
        }


    }

    /**
     * data starts null and stays null when the reply has no data key.
     */
    public static class PriceOptionsResponse extends BaseResponse {

        private static final long serialVersionUID = -5816458161071730449L;

        private PriceOption data = null;

        public PriceOptions.PriceOption getData() {
            return data;
        }

        public void setData(PriceOptions.PriceOption data) {
            this.data = data;
        }


    }

    /**
     * Every field is a string filled by Gson or by the setters; getDiamondDesc caches its result
     * in diamondDesc, so changing minDiamond or maxDiamond afterwards does not change a
     * description that is already built.
     */
    public class PriceOption implements Serializable {

        private String diamond;
        private String diamondDesc;
        private String firstGameMin;
        private String firstPrice;
        private String firstPriceUnit;
        private String leveScoreDesc;
        private String lvNum;
        private String maxCard;
        private String maxDiamond;
        private String minCard;
        private String minDiamond;
        private String newPriceUnit;
        private String oneGameMin;
        private String price;
        private String priceUnit;
        private String priceSwicth;
        private String rewardPercent;

        public String getDiamond() {
            return diamond;
        }

        /**
         * Builds the diamond range text once, writing values of 1000 and more in thousands with a "k" suffix.
         */
        public String getDiamondDesc() {
            String min = minDiamond;
            String max = maxDiamond;
            // A non-null diamondDesc, whether built earlier, deserialized or set through
            // setDiamondDesc, is returned as is and never rebuilt.
            if (null == diamondDesc) {
                // parseInt throws NumberFormatException for null or non-numeric input, so
                // minDiamond and maxDiamond must both hold integers before the first call.
                if (Integer.parseInt(minDiamond) >= 1000) {
                    // valueOf is the static String method called through the field, so the result
                    // depends only on the division, which truncates: 2500 gives "2k", while 999
                    // skips this branch and stays "999".
                    min = minDiamond.valueOf(Integer.parseInt(minDiamond) / 1000) + "k";
                }
                if (Integer.parseInt(maxDiamond) >= 1000) {
                    max = maxDiamond.valueOf(Integer.parseInt(maxDiamond) / 1000) + "k";
                }
                // min and max are passed to StringUtils.format in that order, to fill the
                // level_diamond_desc string resource.
                diamondDesc = StringUtils.format(ResourceUtils.getString(R.string.level_diamond_desc), min, max);

            }
            return diamondDesc;
        }

        public String getFirstGameMin() {
            return firstGameMin;
        }

        public String getFirstPrice() {
            return firstPrice;
        }

        public String getFirstPriceUnit() {
            return firstPriceUnit;
        }

        public String getLeveScoreDesc() {
            return leveScoreDesc;
        }

        public String getLvNum() {
            return lvNum;
        }

        public String getMaxCard() {
            return maxCard;
        }

        public String getMaxDiamond() {
            return maxDiamond;
        }

        public String getMinCard() {
            return minCard;
        }

        public String getMinDiamond() {
            return minDiamond;
        }

        public String getNewPriceUnit() {
            return newPriceUnit;
        }

        public String getOneGameMin() {
            return oneGameMin;
        }

        public String getPrice() {
            return price;
        }

        public String getPriceSwicth() {
            return priceSwicth;
        }

        public String getPriceUnit() {
            return priceUnit;
        }

        public int getProccess() {
            // Returns 0 when either value is null; an empty or non-numeric string still reaches
            // parseInt and throws.
            if (null != diamond && null != maxDiamond) {
                // Multiplying before dividing keeps precision: diamond "350" and maxDiamond "1000"
                // give 35000 / 1000 = 35, whereas 350 / 1000 would be 0. The result is not capped,
                // so 1500 of 1000 gives 150, and maxDiamond "0" throws ArithmeticException.
                return Integer.parseInt(diamond) * 100 / Integer.parseInt(maxDiamond);
            }
            return 0;

        }

        public String getRewardPercent() {
            return rewardPercent;
        }

        public void setDiamond(String diamond) {
            this.diamond = diamond;
        }

        /**
         * Replaces the description that getDiamondDesc would otherwise build; passing null makes
         * its next call build the text again.
         */
        public void setDiamondDesc(String diamondDesc) {
            this.diamondDesc = diamondDesc;
        }

        public void setFirstGameMin(String firstGameMin) {
            this.firstGameMin = firstGameMin;
        }

        public void setFirstPrice(String firstPrice) {
            this.firstPrice = firstPrice;
        }

        public void setFirstPriceUnit(String firstPriceUnit) {
            this.firstPriceUnit = firstPriceUnit;
        }

        public void setLeveScoreDesc(String leveScoreDesc) {
            this.leveScoreDesc = leveScoreDesc;
        }

        public void setLvNum(String lvNum) {
            this.lvNum = lvNum;
        }

        public void setMaxCard(String maxCard) {
            this.maxCard = maxCard;
        }

        public void setMaxDiamond(String maxDiamond) {
            this.maxDiamond = maxDiamond;
        }

        public void setMinCard(String minCard) {
            this.minCard = minCard;
        }

        public void setMinDiamond(String minDiamond) {
            this.minDiamond = minDiamond;
        }

        public void setNewPriceUnit(String newPriceUnit) {
            this.newPriceUnit = newPriceUnit;
        }

        public void setOneGameMin(String oneGameMin) {
            this.oneGameMin = oneGameMin;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setPriceSwicth(String priceSwicth) {
            this.priceSwicth = priceSwicth;
        }

        public void setPriceUnit(String priceUnit) {
            this.priceUnit = priceUnit;
        }

        public void setRewardPercent(String rewardPercent) {
            this.rewardPercent = rewardPercent;
        }
    }

}
