package app.ui.adapter.delegate;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * item 监听事件
 **/

public interface OnItemClickListener {
	/**
	 * 点击事件
	 *
	 * @param adapter      列表adapter
	 * @param itemView     当前item view
	 * @param originalPosition 当前item的位置
	 */
	void onItemClick(RecyclerView.Adapter adapter, View itemView, int originalPosition);
}
