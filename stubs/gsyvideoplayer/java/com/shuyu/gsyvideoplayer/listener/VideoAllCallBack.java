/*
 * Stand-in for GSYVideoPlayer's VideoAllCallBack (com.shuyu:gsyVideoPlayer), which no registry here
 * serves. Only the moments this stand-in reports.
 */
package com.shuyu.gsyvideoplayer.listener;

/** Playback events of a player view; objects are the title and the view. */
public interface VideoAllCallBack {

    void onPrepared(String url, Object... objects);

    void onAutoComplete(String url, Object... objects);

    void onPlayError(String url, Object... objects);
}
