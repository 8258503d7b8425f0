/*
 * Ad classes report an ad's outcome through showAdsResult, packing it into an AdsCallbackObj whose
 * type string is the only field a caller can set.
 */
package com.tellefen.platforms.common.ads;

/**
 * What an ad class hands its result to. The type is "1", "2" or "3" as each ad class documents.
 */
public interface AdsCallback {

    void showAdsResult(AdsCallbackObj res);

    /**
     * Nothing sets desc yet, so it stays null.
     */
    class AdsCallbackObj {
        private String type;
        private String desc;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getDesc() {
            return desc;
        }
    }
}
