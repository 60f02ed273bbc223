/*
 * Sizes an ImageView from its drawable's intrinsic aspect ratio. The constructor reads the ratio
 * flags, an optional ancestor id and two size fractions from styled attributes. onMeasure takes
 * the spec sizes minus padding and may cap them by a fraction of that ancestor's size. It then
 * picks one of three sizing modes and passes EXACTLY specs to ImageView's own measuring. With no
 * drawable, no flag, or a drawable lacking an intrinsic size, it measures as a plain ImageView.
 */
package com.mivorio.dev623845.app675468;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView {
    private final boolean fixHeightRatio;
    private final boolean fixWidthRatio;
    /**
     * Fraction of the target ancestor's height used as a cap; the attribute defaults to 1.0.
     */
    private final double heightRatio;
    /**
     * Id of the ancestor whose size caps the view; -1 when the attribute is absent.
     */
    private final int targetParentId;
    /**
     * Fraction of the target ancestor's width used as a cap; the attribute defaults to 1.0.
     */
    private final double widthRatio;

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        // Passes defStyleAttr 0 so all attribute reading happens in the three-argument
        // constructor.
        this(context, attrs, 0);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView, defStyleAttr, 0);
        // ratioFlags holds flags. Bit 1 keeps the given width and derives the height, bit 2 keeps
        // the height and derives the width, and both together fit the image inside the available
        // box.
        this.fixWidthRatio = (attributes.getInt(R.styleable.AspectRatioImageView_ratioFlags, 0) & 1) == 1;
        this.fixHeightRatio = (attributes.getInt(R.styleable.AspectRatioImageView_ratioFlags, 0) & 2) == 2;
        this.targetParentId = attributes.getResourceId(R.styleable.AspectRatioImageView_ratioTarget, -1);
        this.widthRatio = attributes.getFloat(R.styleable.AspectRatioImageView_ratioWidth, 1.0f);
        this.heightRatio = attributes.getFloat(R.styleable.AspectRatioImageView_ratioHeight, 1.0f);
        // Recycled only after every read, since a TypedArray must not be used once recycled.
        attributes.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        // Only the size of each spec is used, never its mode, and the result can go negative when
        // padding exceeds it.
        double availableWidth = MeasureSpec.getSize(widthMeasureSpec) - horizontalPadding;
        double availableHeight = MeasureSpec.getSize(heightMeasureSpec) - verticalPadding;
        // Limit the available size to a fraction of the target ancestor's size
        if (this.targetParentId != -1 && !(this.widthRatio == 1.0d && this.heightRatio == 1.0d)) {
            ViewParent parent = getParent();
            // Walks up the View ancestors to the first with the target id. If none matches, no
            // cap is applied. The cap is also skipped when both ratios are 1.0.
            while (parent instanceof View) {
                View view = (View) parent;
                if (view.getId() != this.targetParentId) {
                    parent = view.getParent();
                } else {
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    if (layoutParams != null) {
                        // A positive layout size is a fixed pixel size; MATCH_PARENT and
                        // WRAP_CONTENT are negative and fall back to the ancestor's last measured
                        // size. Example: width 1000, ratio 0.5 and padding 20 give a cap of 480.
                        double width = layoutParams.width > 0 ? layoutParams.width : view.getMeasuredWidth();
                        double maxWidth = width * this.widthRatio - horizontalPadding;
                        double height = layoutParams.height > 0 ? layoutParams.height : view.getMeasuredHeight();
                        double maxHeight = height * this.heightRatio - verticalPadding;
                        // The cap can only lower the available size, and only when it is positive.
                        if (maxWidth > 0.0d && availableWidth > maxWidth) {
                            availableWidth = maxWidth;
                        }
                        if (maxHeight > 0.0d && availableHeight > maxHeight) {
                            availableHeight = maxHeight;
                        }
                    }
                    // The walk stops at the first matching ancestor, even when that ancestor has
                    // no layout params.
                    break;
                }
            }
        }
        Drawable drawable = getDrawable();
        if (drawable != null) {
            if (this.fixWidthRatio && this.fixHeightRatio) {
                double intrinsicWidth = drawable.getIntrinsicWidth();
                double intrinsicHeight = drawable.getIntrinsicHeight();
                if (intrinsicWidth > 0.0d && intrinsicHeight > 0.0d) {
                    // Fits the image inside the box: available 300x400 with an intrinsic 600x400
                    // gives ratios 0.5 and 1.0, so the scale is 0.5 and the content is 300x200
                    // before padding. Adding 0.5 before the int cast rounds to the nearest pixel.
                    double scale = Math.min(Math.abs(availableWidth / intrinsicWidth), Math.abs(availableHeight / intrinsicHeight));
                    super.onMeasure(MeasureSpec.makeMeasureSpec(((int) (intrinsicWidth * scale + 0.5d)) + horizontalPadding, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(((int) (intrinsicHeight * scale + 0.5d)) + verticalPadding, MeasureSpec.EXACTLY));
                    return;
                }
                // Drawables with no intrinsic size report -1 and fall back to default measuring.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }
            if (this.fixWidthRatio) {
                double intrinsicWidth = drawable.getIntrinsicWidth();
                if (intrinsicWidth > 0.0d) {
                    double intrinsicHeight = drawable.getIntrinsicHeight();
                    // The width spec is kept as given and the height is derived. Example:
                    // available width 300 and intrinsic 600x400 give a height of 200 plus vertical
                    // padding.
                    super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(((int) (availableWidth * intrinsicHeight / intrinsicWidth + 0.5d)) + verticalPadding, MeasureSpec.EXACTLY));
                    return;
                }
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }
            if (this.fixHeightRatio) {
                double intrinsicHeight = drawable.getIntrinsicHeight();
                if (intrinsicHeight > 0.0d) {
                    double intrinsicWidth = drawable.getIntrinsicWidth();
                    // Mirrors the width case: available height 200 and intrinsic 600x400 give a
                    // width of 300 plus horizontal padding.
                    super.onMeasure(MeasureSpec.makeMeasureSpec(((int) (availableHeight * intrinsicWidth / intrinsicHeight + 0.5d)) + horizontalPadding, MeasureSpec.EXACTLY), heightMeasureSpec);
                    return;
                }
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }
            // No flag is set, so measuring works like a plain ImageView.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
