/*
 * Abstract base for full-screen video ad activities. onCreate sets up a full-screen window and
 * restores the saved playback position. Package-private helpers bind the layout views, configure
 * the web view and install click and log handling. The lifecycle callbacks pause and restore the
 * video controller in one of two ways, chosen by API level and device model. They stop touching
 * the video once the rendered flag is set. showWebView sets that flag and fades in the web view
 * through messageHandler, which calls back into a(Message). Subclasses supply the end card,
 * seeking and touch handling.
 */
package com.bytedance.sdk.openadsdk.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.callback.AQuery2;
import com.bytedance.sdk.openadsdk.core.a.d;
import com.bytedance.sdk.openadsdk.core.ab;
import com.bytedance.sdk.openadsdk.core.e.i;
import com.bytedance.sdk.openadsdk.core.g_2;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.c;
import com.bytedance.sdk.openadsdk.downloadnew.core.ITTDownloadAdapter;
import com.bytedance.sdk.openadsdk.downloadnew.core.ITTDownloadAdapter$OnEventLogHandler;
import com.bytedance.sdk.openadsdk.g.o;
import com.bytedance.sdk.openadsdk.g.r;
import com.bytedance.sdk.openadsdk.g.u;
import com.bytedance.sdk.openadsdk.g.x;
import com.bytedance.sdk.openadsdk.g.y;
import com.bytedance.sdk.openadsdk.g.y$a;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class TTBaseVideoActivity extends Activity implements y$a {


    public abstract void showEndCard();

    /**
     * Called by resumePlayback with currentPosition and autoStart true to restart the video where
     * it left off.
     */
    protected abstract boolean seekAndPlay(long seekTo, boolean autoStart);

    AQuery2 query;
    com.bytedance.sdk.openadsdk.core.u adWebManager;
    ITTDownloadAdapter downloadAdapter;

    String landingUrl;
    i adModel;
    String mediaUrl;
    String webUrl;
    String title;
    boolean isPaused = false;
    /**
     * Offset restored from the saved bundle in onCreate and refreshed by pausePlayback.
     * resumePlayback passes it to seekAndPlay.
     */
    long currentPosition;

    int sourceType;
    int duration;
    int playableMode = 4;
    int playState;
    private d clickHandler;
    int pageCount;
    FrameLayout rewardContainer;
    SSWebView webView;
    ImageView closeButton;
    TextView skipButton;
    ImageView muteButton;
    TextView countdownText;
    TextView downloadButton;
    RelativeLayout rewardBar;
    ImageView appIcon;
    TextView appName;
    TextView verticalComment;

    RatingBar ratingBar;
    TextView commentNum;

    c videoController;
    Context context;
    int requestCode = 6870;
    /**
     * The value 15 selects portrait in onResume and the vertical comment layout in
     * adjustBarMargin. Any other value gets landscape and the wider margin.
     */
    int screenOrientation = 5; //横版竖版的类型
    /**
     * Built on the main looper with this activity as the callback, so delayed messages arrive in
     * a(Message) on the UI thread.
     */
    final y messageHandler = new y(Looper.getMainLooper(), this);

    /**
     * Written by the click handler and read by the event-log handler to choose between the
     * play-bar and plain click_start labels.
     */
    boolean barClicked;
    /**
     * Defaults to true. When false, bindViews hides the bar and moves the mute button to the
     * bottom end.
     */
    boolean barShown = true;
    /**
     * showWebView flips this once with getAndSet. After that, onResume no longer resumes the
     * video.
     */
    final AtomicBoolean rendered = new AtomicBoolean(false);
    /**
     * Read once at construction and compared with "C8817D" in onResume and onPause to pick the
     * pause/resume strategy.
     */
    private final String deviceModel = u.a();
    /**
     * Set by pausePlayback when it stopped the player. resumePlayback consumes it when k() is null
     * and clears it so the restart happens once.
     */
    private boolean resumeVideo = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When g_2.a().j() returns true, the window shows over the lock screen and turns the
        // screen on.
        if (g_2.a().j()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }
        // Must come before setContentView, because requesting a window feature after content is
        // added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Only a positive saved position is restored. A missing bundle or a zero value leaves
        // currentPosition at its default.
        if (savedInstanceState != null && savedInstanceState.getLong("video_current") > 0) {
            currentPosition = savedInstanceState.getLong("video_current", 0);
        }
        setContentView(r.f(this, "tt_activity_rewardvideo"));

        this.context = this;
    }

    /**
     * Needs bindViews to have run, since ratingBar and the comment views are dereferenced. With
     * orientation 15 it shows the vertical comment, hides the count, caps the app name at x.a(120)
     * and uses a 4 top margin. Otherwise the margin is 8.
     */
    void adjustBarMargin() {
        RelativeLayout.LayoutParams ratingBarParam = (RelativeLayout.LayoutParams) ratingBar.getLayoutParams();
        if (screenOrientation == 15) {
            verticalComment.setVisibility(View.VISIBLE);
            commentNum.setVisibility(View.GONE);
            appName.setMaxWidth((int) x.a(this, 120.0f));
            ratingBarParam.topMargin = (int) x.a(this, 4.0f);
        } else {
            ratingBarParam.topMargin = (int) x.a(this, 8.0f);
        }
        ratingBar.setLayoutParams(ratingBarParam);
    }

    /**
     * Must run after onCreate's setContentView, or every lookup returns null. The bar is made
     * INVISIBLE rather than GONE, so it keeps its space. The mute button's params must be
     * FrameLayout.LayoutParams or the cast throws.
     */
    void bindViews() {
        rewardContainer = findViewById(r.e(this, "video_reward_container"));
        webView = findViewById(r.e(this, "reward_browser_webview"));
        closeButton = findViewById(r.e(this, "video_ad_close"));
        skipButton = findViewById(r.e(this, "video_skip_ad_btn"));
        muteButton = findViewById(r.e(this, "video_ad_mute"));
        countdownText = findViewById(r.e(this, "reward_ad_countdown"));
        downloadButton = findViewById(r.e(this, "reward_ad_download"));
        rewardBar = findViewById(r.e(this, "video_reward_bar"));
        appIcon = findViewById(r.e(this, "reward_ad_icon"));
        appName = findViewById(r.e(this, "reward_ad_appname"));
        verticalComment = findViewById(r.e(this, "tt_comment_vertical"));
        ratingBar = findViewById(r.e(this, "rb_score"));
        commentNum = findViewById(r.e(this, "tv_comment_num"));

        if (!barShown) {
            rewardBar.setVisibility(View.INVISIBLE);
            int muteMargin = (int) x.a(context, 24);
            FrameLayout.LayoutParams muteParams = (FrameLayout.LayoutParams) muteButton.getLayoutParams();
            muteParams.gravity = Gravity.END | Gravity.BOTTOM;
            muteParams.bottomMargin = muteMargin;
            muteButton.setLayoutParams(muteParams);
        }
    }

    /**
     * Requires webView to be bound and the URLs and sourceType to be set first, since they are
     * passed in the chained configuration.
     */
    void initAdWeb() {
        adWebManager = new com.bytedance.sdk.openadsdk.core.u(context);
        adWebManager.a(webView).a(webUrl).b(landingUrl).a(sourceType);
        adWebManager.a(false);
    }

    /**
     * Hides the skip button on every call, but only the first call does the rest. The web view and
     * close button become visible at alpha 0, and message 500 is posted 20 ms later to raise them
     * to full opacity.
     */
    void showWebView() {
        skipButton.setVisibility(View.GONE);

        if (rendered.getAndSet(true)) {
            return;
        }

        webView.setAlpha(0.f);
        closeButton.setAlpha(0.f);
        webView.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.VISIBLE);
        messageHandler.sendEmptyMessageDelayed(500, 20);
    }

    protected abstract void onTouchPosition(View rewardBar, int width, int height, int clickX, int clickY);

    /**
     * Returns false when the controller or its k() is null, and otherwise reports k().g().
     */
    boolean isVideoReady() {
        if (videoController != null && videoController.k() != null && videoController.k().g()) {
            return true;
        }
        return false;
    }

    /**
     * Same null-guarded pattern as isVideoReady, but reports k().i().
     */
    private boolean isPlaying() {
        if (videoController != null && videoController.k() != null && videoController.k().i()) {
            return true;
        }
        return false;
    }

    /**
     * Does nothing unless adModel.f() is 4. In that branch downloadAdapter must already be set, or
     * addOnEventLogHandler throws. The log tag depends on whether this is a TTRewardVideoActivity.
     */
    @SuppressLint("ClickableViewAccessibility")
    void initClickListener() {
        if (adModel != null && adModel.f() == 4) {
            String adTag = this instanceof TTRewardVideoActivity ? "embeded_ad" : "fullscreen_interstitial_ad";
            clickHandler = new d(this, adModel, adTag, 1) {
                @Override
                public void a(View view, int width, int height, int clickX, int clickY) {
                    onTouchPosition(view, width, height, clickX, clickY);
                    // Records whether this click came from the reward bar, for the click_start
                    // label chosen below.
                    barClicked = view.getId() == r.e(TTBaseVideoActivity.this, "video_reward_bar");
                }
            };
            clickHandler.a(rewardBar);
            clickHandler.a(downloadAdapter);
            downloadAdapter.addOnEventLogHandler(1, new ITTDownloadAdapter$OnEventLogHandler() {
                @Override
                public boolean onEventLog(int source, i model, String tag, String label, Object ext) {
                    // Events from other sources, or with a missing model, tag or label, return
                    // true and pass through untouched.
                    if (source != 1) {
                        return true;
                    }
                    if (model == null || TextUtils.isEmpty(tag) || TextUtils.isEmpty(label)) {
                        return true;
                    }
                    // Replaces the download start log with a play-bar specific label; returning false suppresses the default log
                    if ("embeded_ad".equals(tag) && "click_start".equals(label)) {
                        String logDataLabel = barClicked ? "click_start_play_bar" : "click_start_play";
                        com.bytedance.sdk.openadsdk.c.c.a(context, adModel, "embeded_ad", logDataLabel);
                        return false;
                    } else if ("fullscreen_interstitial_ad".equals(tag) && "click_start".equals(label)) {
                        String logDataLabel = barClicked ? "click_start_play_bar" : "click_start_play";
                        com.bytedance.sdk.openadsdk.c.c.a(context, adModel, "fullscreen_interstitial_ad", logDataLabel);
                        return false;
                    }
                    // Maps the pause, continue and open labels to their play-specific names, for
                    // example click_pause to click_play_pause, and returns false. Any other label
                    // returns true.
                    if ("fullscreen_interstitial_ad".equals(tag) || "embeded_ad".equals(tag)) {
                        switch (label) {
                            case "click_pause":
                                com.bytedance.sdk.openadsdk.c.c.b(TTBaseVideoActivity.this, adModel, tag, "click_play_pause");
                                break;
                            case "click_continue":
                                com.bytedance.sdk.openadsdk.c.c.b(TTBaseVideoActivity.this, adModel, tag, "click_play_continue");
                                break;
                            case "click_open":
                                com.bytedance.sdk.openadsdk.c.c.m(context, adModel, tag, "click_play_open");
                                break;
                            default:
                                return true;
                        }
                        return false;
                    } else {
                        return true;
                    }
                }
            });
            // The same handler object serves as both click and touch listener on the download
            // button and the reward bar.
            downloadButton.setOnClickListener(clickHandler);
            downloadButton.setOnTouchListener(clickHandler);
            rewardBar.setOnClickListener(clickHandler);
            rewardBar.setOnTouchListener(clickHandler);
        }
    }


    /**
     * The orientation is requested before super.onResume, using the same 15 test as
     * adjustBarMargin.
     */
    @Override
    protected void onResume() {
        if (screenOrientation == 15) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        super.onResume();

        if (!rendered.get()) {
            // Below Android O (except model C8817D) the player is only paused; otherwise it was released and is restored here
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O && !"C8817D".equals(deviceModel)) {
                // On this path the controller's c() is called only if the video is currently
                // playing.
                if (isPlaying()) {
                    videoController.c();
                }
            } else {
                resumePlayback();
            }
        }

        // Both managers may be null if their setup never ran, hence the guards. The same pattern
        // appears in onPause and onDestroy.
        if (adWebManager != null) {
            adWebManager.a();
        }
        if (downloadAdapter != null) {
            downloadAdapter.onResume();
        }
    }

    /**
     * If k() exists and reports i() or j(), the controller is reset with n() and playback restarts
     * at currentPosition. If k() is null, the same restart happens only when pausePlayback left
     * resumeVideo set. The controller must be a video.a.a instance or the cast throws.
     */
    private void resumePlayback() {
        if (videoController != null) {
            if (videoController.k() != null) {
                com.bytedance.sdk.openadsdk.core.video.b.d playerState;
                if ((playerState = videoController.k()).i() ||
                        playerState.j()) {
                    ((com.bytedance.sdk.openadsdk.core.video.a.a) videoController).n();
                    seekAndPlay(currentPosition, true);
                }
            } else if (resumeVideo) {
                ((com.bytedance.sdk.openadsdk.core.video.a.a) videoController).n();
                seekAndPlay(currentPosition, true);
                resumeVideo = false;
            }
        }
    }

    /**
     * Mirrors onResume's branch choice. On the older path, failures from the controller are caught
     * and logged, so onPause still reaches the web and download managers.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O && !"C8817D".equals(deviceModel)) {
            try {
                if (isVideoReady()) {
                    videoController.a();
                }
            } catch (Throwable th) {
                o.e("TTBaseVideoActivity", "onPause throw Exception :" + th.getMessage());
            }
        } else {
            pausePlayback();
        }
        if (adWebManager != null) {
            adWebManager.b();
        }
        if (downloadAdapter != null) {
            downloadAdapter.onPause();
        }
    }

    /**
     * Saves the position before stopping, so the later seek uses the last offset. It stops via a()
     * then d() only when k().h() is true or k().l() is false, and sets resumeVideo for
     * resumePlayback.
     */
    private void pausePlayback() {
        if (videoController != null && videoController.k() != null) {
            currentPosition = videoController.f();
            if (videoController.k().h() || !videoController.k().l()) {
                videoController.a();
                videoController.d();
                resumeVideo = true;
            }
        }
    }

    /**
     * The web view goes to ab.a before the field is nulled. The controller is released with d()
     * and cleared, so late callbacks see null.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ab.a(context, webView);
        ab.a(webView);
        if (videoController != null) {
            videoController.d();
            videoController = null;
        }
        webView = null;
        if (adWebManager != null) {
            adWebManager.c();
        }
        if (downloadAdapter != null) {
            downloadAdapter.onDestroy();
        }
    }

    /**
     * Stored under the same "video_current" key that onCreate reads back.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null && videoController != null) {
            outState.putLong("video_current", videoController.f());
        }
    }

    /**
     * super is not called, so the back key has no effect.
     */
    @Override
    public void onBackPressed() {
        //禁止回退键
    }


    /**
     * Handles only message 500 from showWebView, and ignores other codes. The null check covers a
     * message that lands after onDestroy cleared webView.
     */
    @Override
    public void a(Message msg) {
        switch (msg.what) {
            case 500:
                if (webView != null) {
                    webView.setAlpha(1.0f);
                    closeButton.setAlpha(1.0f);
                }
        }
    }
}
