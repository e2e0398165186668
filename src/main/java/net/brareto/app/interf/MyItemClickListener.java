/*
 * Callback for a RecyclerView item click, giving the view and position.
 */
package net.brareto.app.interf;

import android.view.View;

/**
 * 回调接口，用于RecycleView点击
 */
public interface MyItemClickListener {
    public void onItemClick(View view, int position);
}
