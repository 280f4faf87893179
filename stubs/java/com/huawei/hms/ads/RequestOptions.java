/* Stand-in for the HMS ads SDK (not served by any registry here): only what this project calls. */
package com.huawei.hms.ads;

/** 1: non-personalized ads only; 0: personalized allowed; null: not set. */
public class RequestOptions {
    private final Integer nonPersonalizedAd;
    private final Integer hwNonPersonalizedAd;
    private final Integer thirdNonPersonalizedAd;

    private RequestOptions(Builder builder) {
        nonPersonalizedAd = builder.nonPersonalizedAd;
        hwNonPersonalizedAd = builder.hwNonPersonalizedAd;
        thirdNonPersonalizedAd = builder.thirdNonPersonalizedAd;
    }

    public Integer getNonPersonalizedAd() {
        return nonPersonalizedAd;
    }

    public Integer getHwNonPersonalizedAd() {
        return hwNonPersonalizedAd;
    }

    public Integer getThirdNonPersonalizedAd() {
        return thirdNonPersonalizedAd;
    }

    /**
     * Copies just these three settings; the HMS options also hold tags such as child protection
     * and content rating, which this class cannot carry.
     */
    public Builder toBuilder() {
        return new Builder().setNonPersonalizedAd(nonPersonalizedAd)
                .setHwNonPersonalizedAd(hwNonPersonalizedAd).setThirdNonPersonalizedAd(thirdNonPersonalizedAd);
    }

    public static class Builder {
        private Integer nonPersonalizedAd;
        private Integer hwNonPersonalizedAd;
        private Integer thirdNonPersonalizedAd;

        public Builder setNonPersonalizedAd(Integer value) {
            nonPersonalizedAd = value;
            return this;
        }

        public Builder setHwNonPersonalizedAd(Integer value) {
            hwNonPersonalizedAd = value;
            return this;
        }

        public Builder setThirdNonPersonalizedAd(Integer value) {
            thirdNonPersonalizedAd = value;
            return this;
        }

        public RequestOptions build() {
            return new RequestOptions(this);
        }
    }
}
