// Stand-in for the Toutiao ad SDK's public API (not the real SDK): what an ad request asks for.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    private String codeId;

    public String getCodeId() {
        return codeId;
    }

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        /** The stand-in's ads open no deep links. */
        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        /** The stand-in's ads have no images. */
        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        /** The stand-in's ads show in any orientation. */
        public Builder setOrientation(int orientation) {
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
