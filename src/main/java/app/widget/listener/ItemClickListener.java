package app.widget.listener;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表项点击回调函数
 */
public interface ItemClickListener {

    /**
     * 视图项点击事件
     */
    void onItemClick(RecyclerView.Adapter holder, View view, int position);
}
