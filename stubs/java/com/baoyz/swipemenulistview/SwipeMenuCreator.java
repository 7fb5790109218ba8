/*
 * Stand-in for SwipeMenuListView's menu factory (see com.baoyz.swipemenulistview.SwipeMenuListView).
 */
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
