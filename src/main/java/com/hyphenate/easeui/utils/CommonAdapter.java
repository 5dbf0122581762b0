/*
 * Base adapter that holds a list of MyFindBean items and can show them one page at a time. With
 * auto paging on, getCount and getItem treat positions as offsets inside the current page, worked
 * out from currentPage and pageSize, so only that page's slice is shown; with it off, the whole
 * list is shown. setCurrentPage keeps the page in range and tells an optional PageListener when it
 * hit the first or last page. Subclasses supply getView and read rows through getItem. setData
 * must come before append has any effect, because the adapter never creates a list of its own.
 */
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.hyphenate.chatuidemo.model.MyFindBean;

import java.util.Collection;
import java.util.List;

public abstract class CommonAdapter<V> extends BaseAdapter {
    private static final String TAG = "CommonAdapter"; // 標記
    protected List<MyFindBean> list = null; // 原始數據
    private int currentPage = 1; // 目前頁數
    private int pageSize = 5; // 每頁最多筆數
    protected Context context;
    /**
     * Absolute index of the current page's first item, (currentPage - 1) * pageSize. getCount,
     * setCurrentPage and setPageSize each recompute it.
     */
    protected int cursor = 0; // 資料游標 (原始資料的位置)
    private boolean autoPaging = true; // 是否自動分頁
    private PageListener pageListener; // 分頁監聽處理
    private Object tag;

    public CommonAdapter(Context context) {
        this.context = context;
    }

    /**
     * Builds a second adapter that shares this adapter's list object and paging settings. It draws
     * each row by calling this adapter's getView, so rows come from this adapter's own page
     * position. setData runs first because it resets the page to 1; calling it after
     * setCurrentPage would undo the copied page.
     */
    public CommonAdapter<V> copyAdapter() {
        CommonAdapter<V> aCopy = new CommonAdapter<V>(context) {
            @Override
            public View getView(int position, View arg1, ViewGroup arg2) {
                Log.i("copyAdapter", getData().size() + "," + CommonAdapter.this.getData().size());
                return CommonAdapter.this.getView(position, arg1, arg2);
            }
        };
        aCopy.setData(list);
        aCopy.setCurrentPage(currentPage);
        aCopy.setPageSize(pageSize);
        aCopy.setAutoPaging(autoPaging);
        aCopy.setPageListener(pageListener);
        aCopy.setTag(tag);
        return aCopy;
    }

    /******************************************************************** start implements **/
    @Override
    public int getCount() {
        int count = 0;
        if (null != list && list.size() > 0) {
            if (isAutoPaging()) { // 自動分頁     
                int currentPage = getCurrentPage();
                // Example: 12 items, pageSize 5, page 3 gives cursor 10 and amp 2, so count is 2.
                // Page 2 gives cursor 5 and amp 7, which is capped to 5.
                cursor = (currentPage - 1) * pageSize;
                if (list.size() > cursor) {
                    int amp = list.size() - cursor;
                    count = (amp < pageSize) ? amp : pageSize;
                } else if (currentPage != 1) {
                    // 目前頁數超出範圍時, 重新校正頁數後再計算
                    setCurrentPage(currentPage);
                    // A page past the end (for example page 4 of 12 items) is moved back one page
                    // per pass by setCurrentPage, which also fires isLastPage. The count is then
                    // taken again until the page holds items.
                    return getCount();
                }
            } else {
                count = list.size();
            }
        }
        return count;
    }

    /**
     * 若autoPaging(自動分頁)為true時, <br>
     * position為分頁後在該頁的位置 <br>
     */
    @Override
    public MyFindBean getItem(int position) {
        if (isAutoPaging()) {
            // Turns the page-relative position into an absolute index. Example: page 2, pageSize
            // 5, position 3 reads list index 8. Any index at or past the end gives null rather
            // than an exception.
            position = ((currentPage - 1) * pageSize) + position;
            if (position < list.size()) {
                return list.get(position);
            } else {
                return null;
            }
        } else {
            if (position < list.size()) {
                return list.get(position);
            } else {
                return null;
            }
        }
    }

    /**
     * Resets positionid to 0 on every item. GridviewAdapter draws a cell with the darker
     * background only when positionid is 8.
     */
    public void getItemInfo() {
        for (int i = 0; i < list.size(); i++) {
            (list.get(i)).setPositionid(0);
        }
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item ids can't tell rows apart.
        return 0;
    }

    @Override
    public abstract View getView(int position, View convertView, ViewGroup parent);

    /**
     * 設置資料
     *
     * @param dataObjs
     */
    public void setData(List<MyFindBean> dataObjs) {
        // Keeps the caller's list object itself, so later remove and append calls change that same
        // list. Also goes back to page 1.
        this.list = dataObjs;
        currentPage = 1;
    }

    /**
     * 取得資料
     *
     * @return
     */
    public List<MyFindBean> getData() {
        return this.list;
    }

    /**
     * 移除資料
     *
     * @param index
     */
    public void remove(int index) {
        if (null != list && list.size() > 0) {
            if (isAutoPaging()) {
                // With auto paging, index is page-relative. Example: page 3, pageSize 5, index 1
                // removes absolute item 11. If that absolute index is past the end, the raw index
                // is used as an absolute one instead.
                int pagedIndex = ((currentPage - 1) * pageSize) + index;
                if (list.size() > pagedIndex)
                    index = pagedIndex;
            }
            list.remove(index);
        }
    }

    /**
     * Removes the first element equal to data by equals, not by position.
     */
    public void remove(V data) {
        if (null != list && list.size() > 0)
            list.remove(data);
    }

    public void removeAll() {
        if (null != list)
            list.clear();
    }

    public void removeAll(Collection<?> c) {
        if (null != list)
            list.removeAll(c);
    }

    /**
     * 追加資料
     *
     * @param dataObjs
     */
    public void append(List<MyFindBean> dataObjs) {
        // Does nothing if either list is null, so setData must have supplied a list first.
        if (null != dataObjs && null != this.list) {
            this.list.addAll(dataObjs);
        }
    }

    /**
     * 取得目前頁數
     *
     * @return
     */
    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * 設定目前頁數
     *
     * @param currentPage
     */
    public void setCurrentPage(int currentPage) {
        if (isAutoPaging()) {
            if (null != list && list.size() > 0) {
                // Steps back only one page per call and fires isLastPage. A page far past the end
                // is corrected over repeated getCount passes.
                if (currentPage > getPageCount()) {
                    currentPage--;
                    if (null != pageListener)
                        pageListener.isLastPage();
                }
                // Example: page 0 fires isFirstPage and becomes 1. An empty or null list always
                // lands on page 1.
                if (currentPage < 1) {
                    if (null != pageListener)
                        pageListener.isFirstPage();
                    currentPage = 1;
                }
            } else {
                currentPage = 1;
            }
        }
        // With auto paging off, the page is stored exactly as given, with no range check.
        this.currentPage = currentPage;
        cursor = (currentPage - 1) * pageSize;
    }

    /**
     * 取得每頁最多筆數
     *
     * @return
     */
    public int getPageSize() {
        return pageSize;
    }

    /**
     * 設定每頁最多筆數
     *
     * @param pageSize
     */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
        cursor = (currentPage - 1) * pageSize;
    }

    /**
     * 取得總頁數
     *
     * @return
     */
    public int getPageCount() {
        if (null != list && list.size() > 0) {
            // Rounds up. 12 items at pageSize 5 gives 3 pages, and 10 items gives 2. pageSize must
            // be positive, or the modulo throws ArithmeticException.
            return (list.size() % pageSize == 0) ? list.size() / pageSize : (list.size() / pageSize) + 1;
        } else {
            return 0;
        }
    }

    /**
     * 取得是否自動分頁
     *
     * @return
     */
    public boolean isAutoPaging() {
        return autoPaging;
    }

    /**
     * 設定是否自動分頁
     *
     * @param autoPaging
     */
    public void setAutoPaging(boolean autoPaging) {
        this.autoPaging = autoPaging;
    }

    public PageListener getPageListener() {
        return pageListener;
    }

    public void setPageListener(PageListener pageListener) {
        this.pageListener = pageListener;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /**
     * 分頁監聽處理介面
     *
     */
    public interface PageListener {
        public void isFirstPage();

        public void isLastPage();
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        // Skips null observers, which the base observable would reject with an exception.
        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }
}
