package com.alritix.android.view.wheel;

/**
 * Wheel scrolling listener interface.
 */
public interface OnWheelScrollingListener 
{
    /**
     * Callback method to be invoked when scrolling started. 
     * 当滚动状态开始时调用的回调方法。
     * 
     * @param wheel the wheel view whose state has changed. 滚轮视图，其状态已经改变。
     */
    public void onScrollingStarted(WheelView wheel);
    
    /**
     * Callback method to be invoked when scrolling ended. 
     * 当滚动结束时调用的回调方法。
     * 
     * @param wheel the wheel view whose state has changed. 滚轮视图，其状态已经改变。
     */
    public void onScrollingFinished(WheelView wheel);
}
