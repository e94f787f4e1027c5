/*
 * Wraps a RecyclerView row so binding code can reach child views by id and set text or images in
 * chained calls. getView looks each id up once in the row and caches it, and the setters all go
 * through getView, so repeated binds of a recycled row reuse the cached views.
 */
package com.renronix.lib.adapter;

import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 列表项ViewHolder，缓存查找过的控件
 */
public class BaseHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();

    public BaseHolder(View itemView) {
        super(itemView);
    }

    /**
     * 获取控件，类型由调用处决定
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(@IdRes int id) {
        // A missing id stores null, and SparseArray returns null for it again, so such an id is
        // searched for on every call.
        View view = mViews.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            mViews.put(id, view);
        }
        // The cast is unchecked: asking for the wrong view type fails with a ClassCastException at
        // the caller's assignment, as in the setters below.
        return (T) view;
    }

    public BaseHolder setText(@IdRes int id, CharSequence text) {
        TextView view = getView(id);
        view.setText(text);
        return this;
    }

    public BaseHolder setImageResource(@IdRes int id, @DrawableRes int resId) {
        ImageView view = getView(id);
        view.setImageResource(resId);
        return this;
    }

    public BaseHolder setImageBitmap(@IdRes int id, Bitmap bitmap) {
        ImageView view = getView(id);
        view.setImageBitmap(bitmap);
        return this;
    }
}
