package com.alritix.android.view.wheel;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel adapter interface.
 */
public interface WheelViewAdapter 
{
    /**
     * Gets count of items.
     * 
     * @return the count of wheel items  轮式项的个数
     */
    public int getItemCount();
    
    /**
     * Get a View that displays an item for a certain index
     *  得到一个项目显示索引
     * 
     * @param index the item index  项索引
     * @param convertView the old view to reuse if possible  旧观使用如果可能的话
     * @param parent the parent that this view will eventually be attached to  父视图，最终将连接
     * @return the wheel item view   轮项目视图
     */
    public View getItemView(int index, View convertView, ViewGroup parent);
    
    /**
     * Get a View that displays the data when out of items
     * 得到一个视图显示项时超出了
     * 
     * @param convertView the old view to reuse if possible  旧观使用如果可能的话
     * @param parent the parent that this view will eventually be attached to  父视图，最终将连接
     * @return the empty item view   返回空的项目视图
     */
    public View getEmptyView(View convertView, ViewGroup parent);
    
    /**
     * Register an observer that is invoked when the items change; the wheel registers its own.
     * 
     * @param observer the observer to be registered
     */
    public void registerDataSetObserver(DataSetObserver observer);
    
    /**
     * Unregister an observer that was registered with registerDataSetObserver.
     * 
     * @param observer the observer to be unregistered
     */
    public void unregisterDataSetObserver(DataSetObserver observer);
}
