package app.ui.adapter.delegate;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 添加委托类，将具体的调用到具体的adapter
 */

public abstract class ItemDelegate<T, VH extends RecyclerView.ViewHolder> {

	/**
	 * 获取布局id
	 *
	 * @return 布局id
	 */
	public abstract int getLayoutId();

	/**
	 * view holder创建回调
	 *
	 * @param itemView        item view
	 * @param adapterCallback adapter数据回调
	 * @return view holder
	 */
	public abstract VH onCreateViewHolder(View itemView, AdapterHost adapterCallback);

	/**
	 * view holder绑定数据回调
	 *
	 * @param viewHolder view holder
	 * @param position   数据位置
	 * @param data       数据源
	 */
	public abstract void convert(VH viewHolder, int position, T data);

	/**
	 * view holder回收时候的回调
	 */
	public void onViewRecycled(VH viewHolder) {
	}

	/**
	 * Called by DelegateManager for every registered delegate, without the RecyclerView.
	 */
	public void onAttachedToRecyclerView() {
	}

	public void onDetachedFromRecyclerView() {
	}
}
