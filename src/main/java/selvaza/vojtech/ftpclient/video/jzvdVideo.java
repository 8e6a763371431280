/*
 * JzvdStd player used by ShowFileView. It hides the fullscreen button, turns the back button into
 * a toggle of isLock, releases playback when a video completes, and offers synchronized wrappers
 * to start and release playback.
 */
package selvaza.vojtech.ftpclient.video;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

public class jzvdVideo extends JzvdStd {
    /**
     * 锁屏
     */
    private boolean isLock = true;


    public jzvdVideo(Context context) {
        super(context);
    }

    public jzvdVideo(Context context, AttributeSet attrs) {
        // Only this constructor, used when the player is inflated from a layout, changes the
        // buttons; they exist once super has run.
        super(context, attrs);

        //后退键变为锁屏键
        fullscreenButton.setVisibility(GONE);
        // Replaces the library's back-button listener, so a press only flips isLock.
        backButton.setOnClickListener(v -> {
            if (isLock){
                //变为解屏
                isLock = false;
            }else{
                isLock=true;
            }
        });
    }



    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
        // After completion the player is released at once instead of staying in its finished
        // state.
        releaseAllVideo();
    }

    /**
     * 能够直接开始播放方法
     */
    public synchronized void playVideo(){
        startVideo();
    }

    /**
     * 释放资源
     */
    public synchronized void releaseAllVideo() {
        // Delegates to the library's releaseAllVideos, which acts on whichever player is current,
        // not only on this one.
        releaseAllVideos();
    }


}
