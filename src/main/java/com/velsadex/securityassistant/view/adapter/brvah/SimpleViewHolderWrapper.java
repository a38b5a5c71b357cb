/*
 * Reuses a SimpleViewHolder's itemView as the root of a new BaseViewHolder; no other state of the
 * holder is carried over.
 */
package com.velsadex.securityassistant.view.adapter.brvah;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.beldara.frame.ui.widget.rv.adapter.SimpleViewHolder;

/**
 * 将 SimpleViewHolder 的 itemView 包装为 BaseViewHolder。
 *
 * @deprecated 不可在后续开发中继续使用
 */
@Deprecated
public class SimpleViewHolderWrapper extends BaseViewHolder {

  public SimpleViewHolderWrapper(SimpleViewHolder holder) {
    super(holder.itemView);
  }
}
