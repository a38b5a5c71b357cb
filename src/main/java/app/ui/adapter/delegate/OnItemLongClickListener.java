package app.ui.adapter.delegate;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * item 长按事件
 **/

public interface OnItemLongClickListener {
	/**
	 * 长按事件，item点击长按监听
	 *
	 * @param adapter      列表adapter
	 * @param itemView     当前item view
	 * @param originalPosition 当前item的位置
	 */
	void onItemLongClick(RecyclerView.Adapter adapter, View itemView, int originalPosition);
}
