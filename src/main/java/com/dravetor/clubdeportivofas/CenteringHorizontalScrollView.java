/*
 * Horizontal scroller of square ImageView items that snaps to one active item after each swipe and
 * centers it. Its first child must be a LinearLayout whose children are all ImageViews, since
 * items are cast to that type. onTouch stores the finger x at the first move event and compares it
 * with the x at release to step or jump the active index. scrollToActiveItem then clamps that
 * index, styles the active item and its neighbours, smooth-scrolls it to the middle and notifies
 * mListener.
 */
package com.dravetor.clubdeportivofas;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class CenteringHorizontalScrollView extends HorizontalScrollView
		implements View.OnTouchListener,  OnCustomEventListener  {

	/**
	 * Divisor of the item width that gives the smallest swipe that changes the item: with the
	 * default 85 px width, 85/10 = 8 px.
	 */
	private static final int SWIPE_PAGE_ON_FACTOR = 10;

	private int mItemWidth;

	public void setItemWidth(int mItemWidth) {
		this.mItemWidth = mItemWidth;
	}

	/**
	 * True until the first ACTION_MOVE of a gesture stores mPrevScrollX; reset on ACTION_UP so the
	 * next gesture records its own start.
	 */
	private boolean mStart = true;
	private float mPrevScrollX;
	private int mActiveItem;

	private Context mContext;

	public CenteringHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		
		mItemWidth = 85;
		
		this.setOnTouchListener(this);	

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean consumed = false;
		int upx = (int)event.getRawX();

		switch (event.getAction()) {
		case(MotionEvent.ACTION_UP):

			mStart = true;

			// minimum swipe distance that changes the item
			int minFactor = mItemWidth/SWIPE_PAGE_ON_FACTOR;

			if(mPrevScrollX - upx > minFactor)			
			{
				// Swipes longer than two items jump by whole item widths: a 300 px leftward swipe
				// with 85 px items adds 300/85 ≈ 3.5, truncated to 3 more items from index 0, and
				// scrollToActiveItem clamps the result; shorter swipes step one item.
				if(mPrevScrollX - upx> mItemWidth * 2)
				{
					mActiveItem += (mPrevScrollX - upx) / mItemWidth;
					adjustDimensions();
				}
				else
				{
					if(mActiveItem < getMaxItemCount()-1)
						mActiveItem++;
				}

			}

			else if(upx - mPrevScrollX > minFactor)

			{
				if(upx - mPrevScrollX > mItemWidth * 2)
				{
					mActiveItem -= (upx - mPrevScrollX)/ mItemWidth;
					adjustDimensions();
				}
				else
				{
					if(mActiveItem > 0)
						mActiveItem--;
				}

			}
			scrollToActiveItem();
			// Returning true keeps ACTION_UP from reaching the view's own onTouchEvent, while
			// other events pass through so dragging still scrolls normally.
			consumed = true;
			break;
		case (MotionEvent.ACTION_MOVE):
			// Only the first move after a release sets the start x that ACTION_UP measures
			// against.
			if(mStart)
			{
				mPrevScrollX = upx;
				mStart = false;
			}
		default:
			break;
		}
		return consumed;
	}

	private int getMaxItemCount() {
		return getLinearLayout().getChildCount();
	}

	private LinearLayout getLinearLayout()
	{
		return (LinearLayout) this.getChildAt(0);
	}

	/**
	 * Picks the first child whose left edge is at or past the scroll x and snaps to it only if
	 * that differs from the active index; when every child starts further left, i ends at the
	 * child count and scrollToActiveItem clamps it to the last item.
	 */
	public void centerCurrentItem() {

		if(getMaxItemCount()==0) {return;}
		int currentX = this.getScrollX();		
		int i = -1;
		View targetChild;
		do {
			i++;
			targetChild = getLinearLayout().getChildAt(i);
		} while(i<getMaxItemCount()  && targetChild.getLeft()<currentX);	
		if(mActiveItem!=i)
		{
			mActiveItem = i;
			scrollToActiveItem();
		}
	}

	public int getActiveItem()
	{
		return mActiveItem;
	}

	OnCustomEventListener mListener;

	View targetLeft;
	View targetRight;
	ImageView leftImage;
	ImageView rightImage;

	/**
	 * Gives every item the darkborder background and a square mItemWidth size; it is called before
	 * a multi-item jump, because scrollToActiveItem restyles only the new item and its two
	 * neighbours.
	 */
	public void adjustDimensions()
	{
		for (int i = 0 ; i< getMaxItemCount(); i++)
		{
			targetRight = getLinearLayout().getChildAt(i);
			rightImage = ((ImageView)targetRight);
			rightImage.setBackgroundResource(
					getContext().getResources().getIdentifier("@drawable/darkborder", null, 
							getContext().getPackageName()));
			LinearLayout.LayoutParams fllparams =  new LinearLayout.LayoutParams( mItemWidth , mItemWidth);
			rightImage.setLayoutParams(fllparams);
		}
	}
	
	@Override
	public void onItemChanged()
	{	
	}

	private void scrollToActiveItem() {
		int childCount = getMaxItemCount();
		if(childCount==0) {return;}
		// Clamps to 0..childCount-1, so callers may pass out-of-range indexes.
		mActiveItem = Math.min(childCount-1, mActiveItem );
		mActiveItem = Math.max(0, mActiveItem );
		View targetView = getLinearLayout().getChildAt(mActiveItem);


		ImageView centerImage =  ((ImageView)targetView);
		LinearLayout.LayoutParams flparams =  new LinearLayout.LayoutParams( mItemWidth , mItemWidth);
		centerImage.setLayoutParams(flparams);
		centerImage.setBackgroundResource(
				getContext().getResources().getIdentifier("@drawable/border", null, 
						getContext().getPackageName()));
		if(mActiveItem-1>=0)
		{
			targetLeft = getLinearLayout().getChildAt(mActiveItem-1);
			leftImage = ((ImageView)targetLeft);
			leftImage.setBackgroundResource(
					getContext().getResources().getIdentifier("@drawable/darkborder", null, 
							getContext().getPackageName()));
			LinearLayout.LayoutParams fllparams =  new LinearLayout.LayoutParams( mItemWidth , mItemWidth);
			leftImage.setLayoutParams(fllparams);
		}
		if(mActiveItem+1<childCount)
		{
			
			targetRight = getLinearLayout().getChildAt(mActiveItem+1);
			rightImage = ((ImageView)targetRight);
			rightImage.setBackgroundResource(
					getContext().getResources().getIdentifier("@drawable/darkborder", null, 
							getContext().getPackageName()));
			LinearLayout.LayoutParams fllparams =  new LinearLayout.LayoutParams( mItemWidth , mItemWidth);
			rightImage.setLayoutParams(fllparams);
		}

		int scrollPos =  targetView.getLeft();
		int childWidth = (targetView.getRight()-targetView.getLeft());
		int screenWidth = getWidth() - getPaddingLeft()-getPaddingRight();
		// Offsets the item's left edge by half the leftover visible width: in a 400 px view with
		// no padding, an 85 px item at left 170 scrolls to 170 - (400-85)/2 = 170 - 157 = 13.
		scrollPos = scrollPos - (screenWidth-childWidth)/2;

		super.smoothScrollTo(scrollPos, 0);  
		// The listener is called after every snap, even when the index did not change.
		if(mListener!=null) {mListener.onItemChanged();}
	}

	public void setCurrentItemAndCenter(int currentItem) {
		mActiveItem=currentItem;
		scrollToActiveItem();
	}

	public void setCustomEventListener(OnCustomEventListener eventListener) {
		mListener = eventListener;
	}

}
