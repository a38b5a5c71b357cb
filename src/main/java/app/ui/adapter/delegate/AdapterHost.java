package app.ui.adapter.delegate;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表数据回调
 */
public interface AdapterHost {
	/**
	 * 获取adapter
	 *
	 * @return adapter
	 */
	RecyclerView.Adapter getAdapter();

	/**
	 * 获取当前点击监听
	 *
	 * @return 点击监听
	 */
	OnItemClickListener getClickListener();

	/**
	 * 获取当前的长按监听
	 *
	 * @return 长按监听
	 */
	OnItemLongClickListener getLongClickListener();
}
