/*
 * Linear layout that draws a timeline marker with vertical lines above and below it, on top of its
 * children. The constructor reads drawables, sizes and flags from ThemeAttrs.attrIds. layoutMarker
 * places the marker either centered or at the padded top-left corner, then fits both lines to the
 * marker's center x. dispatchDraw paints the three drawables after the children. In mode 0 the
 * marker is a drawable; setImageView switches to mode 1, where an ImageView child holds a circular
 * photo loaded by Picasso. Every setter reruns layoutMarker, as do measuring and size changes.
 */
package com.zoho.finance.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.res.ThemeAttrs;
import app.base.BaseApp;
import app.ui.widget.CircleTransformation;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.zoho.stocktracker.R;

public class ZFTimelineView extends LinearLayout {

	/**
	 * Null in mode 1, where the marker is the imageView child rather than a drawn drawable.
	 */
	public Drawable markerDrawable;
	public Drawable startLineDrawable;
	public Drawable endLineDrawable;
	/**
	 * Caps the marker's side length; setImageView replaces it with defaultMarkerSize.
	 */
	public int markerSize;
	public int defaultMarkerSize;
	public int lineSize;
	public boolean markerCentered;
	/**
	 * 0 draws markerDrawable; 1, set by setImageView, shows the photo in imageView.
	 */
	public int markerMode = 0;
	public Context context;
	public ImageView imageView;

	public ZFTimelineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		// The indices are positions in ThemeAttrs.attrIds. The start and end lines both read index
		// 1, so they begin with the same drawable resource. The defaults 17, 30 and 2 are raw
		// pixels.
		final TypedArray typedArray = getContext().obtainStyledAttributes(
				attrs, ThemeAttrs.attrIds);
		markerDrawable = typedArray
				.getDrawable(4);
		startLineDrawable = typedArray
				.getDrawable(1);
		endLineDrawable = typedArray
				.getDrawable(1);
		markerSize = typedArray.getDimensionPixelSize(
				6, 17);
		defaultMarkerSize = typedArray.getDimensionPixelSize(
				0, 30);
		lineSize = typedArray.getDimensionPixelSize(
				3, 2);
		markerCentered = typedArray.getBoolean(
				5, true);
		markerMode = typedArray.getInt(7,
									   0);
		typedArray.recycle();
		// Mode 0 needs a drawable, so the bundled marker fills in when none was styled; in mode 1
		// the field stays null.
		if(markerDrawable == null && markerMode == 0){
			markerDrawable = this.context.getResources().getDrawable(R.drawable.marker);
		}
	}

	/**
	 * Every branch assigns bounds, which positions the lines below. In the centered case, a 100x60
	 * view with no padding and markerSize 17 halves 17 to 8 by integer division, giving x 42..58
	 * and y 22..38, so the marker is 16 px rather than 17.
	 */
	public final void layoutMarker() {
		int markerLeft;
		int markerTop;
		int markerRight;
		int markerBottom;

		int paddingLeft = getPaddingLeft();
		int paddingRight = getPaddingRight();
		int paddingTop = getPaddingTop();
		int paddingBottom = getPaddingBottom();
		int canvasWidth = getWidth();
		int canvasHeight = getHeight();
		int availableWidth = canvasWidth - paddingLeft - paddingRight;
		int availableHeight = canvasHeight - paddingTop - paddingBottom;
		// Keeps the marker inside the padded content area; for example, markerSize 30 with 20 px
		// of content height gives 20.
		int boundSize = Math.min(markerSize, Math.min(availableWidth, availableHeight));

		Rect bounds = null;

		if (markerCentered) {
			if (markerDrawable != null) {
				markerLeft = (canvasWidth / 2) - (boundSize / 2);
				markerTop = (canvasHeight / 2) - (boundSize / 2);
				markerRight = (canvasWidth / 2) + (boundSize / 2);
				markerBottom = (canvasHeight / 2) + (boundSize / 2);
				markerDrawable.setBounds(markerLeft, markerTop, markerRight, markerBottom);
				bounds = markerDrawable.getBounds();
			}else{
				// Without a drawable, the marker is an ImageView child that is created once and
				// added only if it is not yet attached. The LinearLayout positions that child, and
				// the rect here only steers the lines.
				if (imageView == null) {
					imageView = new ImageView(this.context);
				}
				imageView.setLayoutParams(new ViewGroup.LayoutParams(markerSize, markerSize));
				markerLeft = (canvasWidth / 2) - (boundSize / 2);
				markerTop = (canvasHeight / 2) - (boundSize / 2);
				markerRight = (canvasWidth / 2) + (boundSize / 2);
				markerBottom = (canvasHeight / 2) + (boundSize / 2);
				bounds = new Rect(markerLeft, markerTop, markerRight, markerBottom);
				if (imageView.getParent() == null) {
					addView(imageView);
				}
			}
		} else {
			if (markerDrawable != null) {
				markerLeft = paddingLeft;
				markerTop = paddingTop;
				markerRight = markerLeft + boundSize;
				markerBottom = markerTop + boundSize;
				markerDrawable.setBounds(markerLeft, markerTop, markerRight, markerBottom);
				bounds = markerDrawable.getBounds();
			}else{
				if (imageView == null) {
					imageView = new ImageView(this.context);
				}
				imageView.setLayoutParams(new ViewGroup.LayoutParams(markerSize, markerSize));
				markerLeft = paddingLeft;
				markerTop = paddingTop;
				// The corner ImageView rect is 5 px shorter on its far edges. With boundSize 30 at
				// padding 0, right is 25 and centerX is 12 instead of 15, and the lower line
				// starts at 25.
				markerRight = markerLeft + boundSize - 5;
				markerBottom = markerTop + boundSize - 5;
				bounds = new Rect(markerLeft, markerTop, markerRight, markerBottom);
				if (imageView.getParent() == null) {
					addView(imageView);
				}
			}
		}
		// lineSize >> 1 halves the line width, so a 2 px line at centerX 50 spans 49 to 51. The
		// start line runs from the top edge to the marker, and the end line from the marker to the
		// bottom edge.
		int lineLeft = bounds.centerX() - (lineSize >> 1);
		if (startLineDrawable != null) {
			startLineDrawable.setBounds(lineLeft, 0, lineLeft + lineSize,
					bounds.top);
		}
		if (endLineDrawable != null) {
			endLineDrawable.setBounds(lineLeft, bounds.bottom, lineLeft
					+ lineSize, canvasHeight);
		}
	}

	@Override
	public void dispatchDraw(Canvas canvas) {
		// The drawables are painted after the children, so they appear on top of the ImageView and
		// any other child.
		super.dispatchDraw(canvas);
		if (markerDrawable != null) {
			markerDrawable.draw(canvas);
		}
		if (startLineDrawable != null) {
			startLineDrawable.draw(canvas);
		}
		if (endLineDrawable != null) {
			endLineDrawable.draw(canvas);
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// super.onMeasure still runs so the LinearLayout measures its children, including the
		// ImageView, before the size is overridden below.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// Calculate the total width of the view
		int totalWidth = markerSize + getPaddingLeft() + getPaddingRight();

		// Calculate the total height of the view
		int totalHeight = markerSize + getPaddingTop() + getPaddingBottom();

		// Set the view dimensions according to the calculated sizes
		setMeasuredDimension(resolveSizeAndState(totalWidth, widthMeasureSpec,
				0), resolveSizeAndState(totalHeight, heightMeasureSpec, 0));

		// Now that the view has been measured, position the marker and the lines
		layoutMarker();
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// layoutMarker reads getWidth and getHeight, which during onMeasure still hold the
		// previous layout size; rerunning it here uses the new size.
		layoutMarker();
	}

	public void setEndLine(Drawable endLine) {
		endLineDrawable = endLine;
		layoutMarker();
	}

	public void setImageView(String imageUrl){
		// Mode, drawable and size are switched before layoutMarker so that it takes the ImageView
		// branch and creates imageView, which the Picasso requests below need.
		markerMode = 1;
		markerDrawable = null;
		markerSize = defaultMarkerSize;
		layoutMarker();
		try{
			// The URL loads with the empty-user photo as placeholder and error image, skips
			// reading and writing the memory cache, and is circle-cropped to imageView's current
			// size, which is 0 until it has been laid out.
			if(!TextUtils.isEmpty(imageUrl)) {
				Picasso mPicasso = BaseApp.getInstance().getPicasso();
				Uri picUri = Uri.parse(imageUrl);
				RequestCreator sCreator = mPicasso.load(picUri);
				sCreator.placeholder(R.drawable.zf_empty_user_photo);
				sCreator.error(R.drawable.zf_empty_user_photo);
				sCreator.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
				sCreator.transform(new CircleTransformation(imageView.getWidth(), imageView.getHeight(),true));
				sCreator.into(imageView, null);
			}else {
				// A null or empty URL loads the empty-user photo itself, with the same circle
				// transform.
				Picasso mPicasso = BaseApp.getInstance().getPicasso();
				RequestCreator sCreator = mPicasso.load(R.drawable.zf_empty_user_photo);
				sCreator.transform(new CircleTransformation(imageView.getWidth(), imageView.getHeight(),true));
				sCreator.into(imageView, null);
			}
		}catch (Exception e){

		}
	}
	public void setLineSize(int lineSize) {
		this.lineSize = lineSize;
		layoutMarker();
	}

	public void setMarker(Drawable marker) {
		markerMode = 0;
		// A null marker falls back to the bundled marker drawable, so after this call mode 0 has a
		// drawable to paint.
		if(marker != null){
			markerDrawable = marker;
		}else{
			markerDrawable = this.context.getResources().getDrawable(R.drawable.marker);
		}
		layoutMarker();
	}

	public void setMarkerSize(int markerSize) {
		this.markerSize = markerSize;
		layoutMarker();
	}

	public void setStartLine(Drawable startLine) {
		startLineDrawable = startLine;
		layoutMarker();
	}
}
