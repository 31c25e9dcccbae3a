package com.bytedance.sdk.openadsdk;

/**
 * Callbacks for one reward video ad. onRewardVerify follows playback and carries the reward's
 * validity, amount and name.
 */
public interface TTRewardVideoAd$RewardAdInteractionListener {

    /**
     * 展示广告
     */
    public void onAdShow();

    /**
     * 广告展示下载bar点击回调
     */
    public void onAdVideoBarClick();

    /**
     * 广告关闭
     */
    public void onAdClose();

    /**
     * 视频播放完成回调
     */
    public void onVideoComplete();

    /**
     * 视频广告播放完成，验证奖励有效性
     * @param rewardVerify 奖励是否有效
     * @param rewardAmount 奖励个数
     * @param rewardName 奖励名称
     */
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

}
