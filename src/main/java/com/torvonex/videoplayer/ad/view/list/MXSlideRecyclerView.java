/*
 * A horizontal RecyclerView that, when scrolling stops at either edge, adds an EmptyMarker
 * placeholder to its ItemAdapter's item list, scrolls to it and notifies an OnSlideListener.
 * edgeTriggered blocks further placeholders until applyAction with a remove action actually
 * removes one. Child attach and detach are forwarded to view holders: an attached ActionCallback
 * gets onCancel, and a detached holder gets release (if it is Recyclable) and then onConfirm.
 */
package com.torvonex.videoplayer.ad.view.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.util.List;

import unnamed.ActionCallback;
import unnamed.CollectionUtils;
import unnamed.EmptyMarker;
import unnamed.EmptyMarkerBinder;
import unnamed.ItemAdapter;
import unnamed.Recyclable;

public class MXSlideRecyclerView extends RecyclerView {
   /**
    * This flag is set when an edge placeholder is added and cleared only when removePlaceholder
    * finds and removes a marker.
    */
   public boolean edgeTriggered;

   /**
    * These are the action codes that applyAction accepts; the two remove codes are reached only
    * through external applyAction calls.
    */
   private final int actionAddStart = 1;
   private final int actionRemoveStart = 2;
   private final int actionAddEnd = 3;
   private final int actionRemoveEnd = 4;


   private OnSlideListener actionListener;
   /**
	* 此ListView 是否允许滑动到开始位置
	*/
   public boolean startEnabled = true;
   /**
	* 此ListView 是否允许滑动到底部位置
	*/
   public boolean endEnabled = true;

   public MXSlideRecyclerView(Context context) {
	  this(context, null);
   }

   public MXSlideRecyclerView(Context context, AttributeSet attrs) {
	  super(context, attrs);

	  this.addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
		 @Override public void onChildViewAttachedToWindow(View view) {
			final ViewHolder holder = MXSlideRecyclerView.this.getChildViewHolder(view);
			if (holder != null && holder instanceof ActionCallback) {
			   ((ActionCallback) holder).onCancel();
			}
		 }

		 @Override
		 public void onChildViewDetachedFromWindow(View view) {
			final ViewHolder holder = MXSlideRecyclerView.this.getChildViewHolder(view);
			// On detach, resources are released before onConfirm is called.
			if (holder != null && holder instanceof Recyclable) {
			   ((Recyclable) holder).release();
			}
			if (holder != null && holder instanceof ActionCallback) {
			   ((ActionCallback) holder).onConfirm();
			}

		 }
	  });

   }

   public void setOnActionListener(OnSlideListener actionListener) {
	  this.actionListener = actionListener;
   }

   public interface OnSlideListener {
	  /**
	   * 到达开始位置
	   */
	  void onReachStart();

	  /**
	   * 到达结束位置
	   */
	  void onReachEnd();
   }

   @Override
   public void onScrollStateChanged(int state) {
	  // The start edge is checked first, so when the content fits and neither direction can
	  // scroll, only the start branch runs.
	  if (state == RecyclerView.SCROLL_STATE_IDLE && !canScrollHorizontally(-1)) {
		 // edgeTriggered is set and the listener is notified even when applyAction returned early
		 // because the list was empty.
		 if (!edgeTriggered && startEnabled) {
			applyAction(actionAddStart);
			edgeTriggered = true;

			if (this.actionListener != null) {
			   this.actionListener.onReachStart();
			}
		 }
	  } else if (state == RecyclerView.SCROLL_STATE_IDLE && !canScrollHorizontally(1)) {
		 if (!edgeTriggered && endEnabled) {
			applyAction(actionAddEnd);
			edgeTriggered = true;

			if (this.actionListener != null) {
			   this.actionListener.onReachEnd();
			}
		 }
	  }

   }

   @Override
   public void setAdapter(Adapter adapter) {
	  // Registering the binder lets ItemAdapter render EmptyMarker items. Any other adapter is
	  // only logged and is still set.
	  if (adapter instanceof ItemAdapter) {
		 ((ItemAdapter) adapter).register(EmptyMarker.class, new EmptyMarkerBinder());
	  } else {
		 Log.e(MXRecyclerView.class.getSimpleName(), "The EPocketRecyclerView only support MultiTypeAdapter");
	  }
	  super.setAdapter(adapter);
   }

   /**
	* 应用到对应操作(加入占位符或移除占位符)
	*
	* @param action 操作
	*/
   public final void applyAction(int action) {
	  ItemAdapter adapter = (ItemAdapter) getAdapter();
	  List data = adapter.items;

	  // An empty or missing item list gets no placeholder.
	  if (CollectionUtils.isEmpty(data)) {
		 return;
	  }

	  switch (action) {
		 // 加入滑动到开始占位符, 和滑动到结束占位符
		 case actionAddStart: {
			// Inserting at index 0 shifts every existing item down by one position.
			data.add(0, new EmptyMarker());
			insertAndScroll(adapter, 0);
			break;
		 }
		 case actionAddEnd: {
			data.add(new EmptyMarker());
			// For example, with 5 items the marker goes to index 5 and the list grows to 6.
			insertAndScroll(adapter, data.size() - 1);
			break;
		 }
		 // 移除占位符
		 case actionRemoveStart: {
			removePlaceholder(adapter, data, 0);
			break;
		 }

		 case actionRemoveEnd: {
			removePlaceholder(adapter, data, data.size() - 1);
			break;
		 }
	  }
   }

   private void insertAndScroll(ItemAdapter adapter, final int position) {
	  adapter.notifyItemInserted(position);

	  // The scroll is posted, so it runs after the insertion notification has been handled in this
	  // call.
	  post(new Runnable() {
		 @Override public void run() {
			scrollToPosition(position);
		 }
	  });
   }


   /**
	* 移除指定位置占位符
	*/
   private void removePlaceholder(ItemAdapter adapter, List<Object> data, int position) {
	  // Nothing is removed unless the item at that position really is a marker; in that case
	  // edgeTriggered stays set.
	  boolean markerFound = data.get(position) instanceof EmptyMarker;
	  if (markerFound) {
		 data.remove(position);
		 adapter.notifyItemRemoved(position);
		 edgeTriggered = false;
	  }
   }


}
