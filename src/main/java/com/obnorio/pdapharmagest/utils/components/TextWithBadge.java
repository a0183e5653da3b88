/*
 * A custom view that draws a rounded frame, then either a centered label or an icon with an
 * optional label, and finally a small pill-shaped badge at the top left or right. Appearance comes
 * from XML attributes read once in init. The setters only store values and do not request a redraw
 * themselves. The badge shows text, a drawable, or only its fill color. Two Paint objects are
 * reconfigured for each piece during onDraw, so the drawing methods depend on the order in which
 * they run.
 */
package com.obnorio.pdapharmagest.utils.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import com.obnorio.pdapharmagest.R;

import org.apache.commons.lang3.StringUtils;

public class TextWithBadge extends View {

    /**
     * Badge kinds for badgeType: text draws mBadgeText, image draws mBadgeDrawable, and color
     * draws only the filled pill, which is the default.
     */
    public final static int BADGE_TYPE_TEXT = 0;
    public final static int BADGE_TYPE_IMAGE = 1;
    public final static int BADGE_TYPE_COLOR = 2;

    public final static int BADGE_POSITION_RIGHT = 0;
    public final static int BADGE_POSITION_LEFT = 1;

    /**
     * mPaint fills or strokes the frame and badge backgrounds; mTextPaint draws the label and is
     * then reset to draw the badge text.
     */
    private Paint mPaint;
    private Paint mTextPaint;

    //Frame
    private boolean mBorder;
    /**
     * Frame fill color; when it is TRANSPARENT (the default), mBorder chooses between a black
     * outline and nothing.
     */
    private int mColor;

    //Text
    private String mText;
    /**
     * Held in pixels; init converts the 12sp default using the display metrics.
     */
    private float mTextSize;
    private int mTextColor;
    /**
     * A Typeface style constant passed to Typeface.defaultFromStyle.
     */
    private int mTextStyle;

    //Image/Icon
    private Drawable mDrawable;

    //Badge
    private int mBadgeType;
    private String mBadgeText;
    private int mBadgePosition;
    private int mBadgeColor;
    private Drawable mBadgeDrawable;

    public void setBadgeColor(int badgeColor) {
        this.mBadgeColor = badgeColor;
    }

    public void setBadgeDrawable(Drawable badgeDrawable) {
        this.mBadgeDrawable = badgeDrawable;
    }

    public void setBadgePosition(int badgePosition) {
        this.mBadgePosition = badgePosition;
    }

    public void setBadgeText(String badgeText) {
        this.mBadgeText = badgeText;
    }

    public void setBadgeType(int badgeType) {
        this.mBadgeType = badgeType;
    }

    public void setBorder(boolean border) {
        this.mBorder = border;
    }

    public void setColor(int color) {
        this.mColor = color;
    }

    public void setDrawable(Drawable drawable) {
        this.mDrawable = drawable;
    }

    public void setText(String text) {
        this.mText = text;
    }

    public void setTextColor(int textColor) {
        this.mTextColor = textColor;
    }

    public void setTextSize(float textSize) {
        this.mTextSize = textSize;
    }

    public void setTextStyle(int textStyle) {
        this.mTextStyle = textStyle;
    }

    public int getColor() {
        return mColor;
    }

    public boolean isBorder() {
        return mBorder;
    }

    public Drawable getDrawable() {
        return mDrawable;
    }

    public String getText() {
        return mText;
    }

    public float getTextSize() {
        return mTextSize;
    }

    public int getTextStyle() {
        return mTextStyle;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public int getBadgeType() {
        return mBadgeType;
    }

    public String getBadgeText() {
        return mBadgeText;
    }

    public int getBadgePosition() {
        return mBadgePosition;
    }

    public Drawable getBadgeDrawable() {
        return mBadgeDrawable;
    }

    public int getBadgeColor() {
        return mBadgeColor;
    }

    public TextWithBadge(Context context) {
        super(context);
        init(null, 0);
    }

    public TextWithBadge(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public TextWithBadge(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    /**
     * Returns the baseline start that centers text in the given box. x is the box center minus
     * half the text width, and y is the center plus 40% of the text height. Example: a box from 0
     * to 100 by 0 to 40, with text 30 wide and 10 tall, gives (35, 24).
     */
    public static PointF getTextCenterToDraw(final String text,
                                             float left, float top, float right, float bottom,
                                             Paint textPaint) {
        Rect r = new Rect();
        // text must be non-null because its length is read; both callers check isNotBlank first.
        textPaint.getTextBounds(text, 0, text.length(), r);
        RectF rectF = new RectF(left, top, right, bottom);
        //a little below center
        return new PointF(rectF.centerX() - r.width() / 2f, rectF.centerY() + r.height() * 0.4f);
    }

    @Nullable
    private Drawable loadDrawable(TypedArray typedArray, int index) {
        Drawable drawable = null;
        // Returns null when the attribute is absent, which the drawing code treats as no icon or
        // no badge image.
        if (typedArray != null && typedArray.hasValue(index)) {
            drawable = typedArray.getDrawable(index);
        }
        return drawable;
    }

    private void init(AttributeSet attrs, int defStyle) {
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.TextWithBadge, defStyle, 0);
        mColor = a.getColor(R.styleable.TextWithBadge_color, Color.TRANSPARENT);
        // The border defaults to on, so a transparent frame gets an outline unless XML sets border
        // to false.
        mBorder = a.getBoolean(R.styleable.TextWithBadge_border, true);
        mText = a.getString(R.styleable.TextWithBadge_text);
        mTextSize = a.getDimension(R.styleable.TextWithBadge_textSize, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        mTextColor = a.getColor(R.styleable.TextWithBadge_textColor, getContext().getColor(android.R.color.black));
        mTextStyle = a.getInt(R.styleable.TextWithBadge_textStyle, Typeface.NORMAL);
        mBadgeType = a.getInt(R.styleable.TextWithBadge_badgeType, BADGE_TYPE_COLOR);
        mBadgeText = a.getString(R.styleable.TextWithBadge_badgeText);
        mBadgeColor = a.getColor(R.styleable.TextWithBadge_badgeColor, Color.RED);
        // With no attributes set, the badge is a red color-only pill on the left.
        mBadgePosition = a.getInt(R.styleable.TextWithBadge_badgePosition, BADGE_POSITION_LEFT);
        mDrawable = loadDrawable(a, R.styleable.TextWithBadge_src);
        mBadgeDrawable = loadDrawable(a, R.styleable.TextWithBadge_badgeSrc);
        a.recycle();
        mPaint = new Paint();
        mTextPaint = new TextPaint();
        mTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
    }

    private void drawFrame(Canvas canvas) {
        // The frame is drawn only when there is visible text, so an icon-only view gets no frame.
        if (StringUtils.isNotBlank(mText)) {
            int arcRadius = 10;
            int arcPadding = 5;
            int iconPadding = 10;
            int textPaddingLeft = 20;
            mPaint.setStrokeWidth(2);
            if (mColor != Color.TRANSPARENT) {
                mPaint.setColor(mColor);
                mPaint.setStyle(Paint.Style.FILL);
            } else {
                if (mBorder) {
                    mPaint.setColor(Color.BLACK);
                    mPaint.setStyle(Paint.Style.STROKE);
                } else {
                    mPaint.setColor(Color.TRANSPARENT);
                    mPaint.setStyle(Paint.Style.FILL);
                }
            }
            // The rectangle is inset 20px horizontally, starts 15px from the top to leave room for
            // the badge, and ends 5px above the bottom. Example: a 200x60 view gets a frame from
            // (20, 15) to (180, 55).
            canvas.drawRoundRect((float) textPaddingLeft,
                    (float) arcPadding + (float) iconPadding,
                    (float) getWidth() - (float) textPaddingLeft,
                    (float) getHeight() - (float) arcPadding,
                    (float) arcRadius, (float) arcRadius, mPaint);
        }
    }

    private void drawTextFrame(Canvas canvas) {
        mTextPaint.setColor(mTextColor);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setTypeface(Typeface.defaultFromStyle(mTextStyle));
        if (mDrawable != null) {
            if (StringUtils.isBlank(mText)) {
                // icon only: center it horizontally inside the frame
                int iconSize = getHeight() - 25;
                int spaceToCenter = (getWidth() - 40 - iconSize) / 2;
                mDrawable.setBounds(spaceToCenter + 20, 15, getWidth() - 20 - spaceToCenter, getHeight() - 5);
            } else {
                // With text, the icon starts at x 30, and its right and bottom edges are tied to
                // the view height. The text then starts at x height minus 5, on a baseline 20px
                // above the bottom. Example: height 60 gives icon bounds (30, 25, 45, 45) and text
                // at (55, 40).
                mDrawable.setBounds(30, 25, getHeight() - 15, getHeight() - 15);
            }
            mDrawable.draw(canvas);
            if (StringUtils.isNotBlank(mText)) {
                canvas.drawText(mText, getHeight() - 5f, getHeight() - 20f, mTextPaint);
            }
        } else {
            if (StringUtils.isNotBlank(mText)) {
                // Without an icon, the text is centered inside the same box the frame uses.
                PointF pointF = getTextCenterToDraw(mText,
                        20f, 15f, getWidth() - 20f,
                        getHeight() - 5f, mTextPaint);
                canvas.drawText(mText, pointF.x, pointF.y, mTextPaint);
            }
        }
    }

    @Nullable
    private RectF drawBadgeFrame(Canvas canvas) {
        float textRectWidth;
        // A text badge returns null when it has no text, so neither the pill nor its content is
        // drawn; image and color badges use a fixed 20px content width.
        if (mBadgeType == BADGE_TYPE_TEXT) {
            if (StringUtils.isBlank(mBadgeText)) {
                return null;
            }
            // This leaves mTextPaint in the badge style for drawBadge, which reuses it without
            // resetting it.
            mTextPaint.setColor(Color.WHITE);
            mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
            mTextPaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            textRectWidth = mTextPaint.measureText(mBadgeText);
        } else {
            textRectWidth = 20;
        }
        mPaint.setColor(mBadgeColor);
        mPaint.setStyle(Paint.Style.FILL);
        int badgeHeight = 30;
        float left, right;
        // BADGE_POSITION_LEFT puts the badge at the left edge and any other value at the right
        // edge; the width is the content plus 20px.
        if (mBadgePosition == BADGE_POSITION_LEFT) {
            left = 0;
            right = textRectWidth + 20;
        } else {
            left = getWidth() - textRectWidth - 20;
            right = getWidth();
        }
        // The pill is 30px tall at the top edge. Example: badge text measuring 15px on the right
        // of a 200px view spans x 165 to 200.
        RectF rectF = new RectF(left, 0, right, badgeHeight);
        int rx = 20, ry = 20;
        canvas.drawRoundRect(rectF, rx, ry, mPaint);
        return rectF;
    }

    private void drawBadge(Canvas canvas, @Nullable RectF rectF) {
        if (rectF != null) {
            // The type is checked again because a rectangle is returned for every type. A color
            // badge draws nothing more, and an image badge without a drawable stays a plain pill.
            if (mBadgeType == BADGE_TYPE_TEXT && StringUtils.isNotBlank(mBadgeText)) {
                PointF pointF = getTextCenterToDraw(mBadgeText, rectF.left, 0, rectF.right, 30, mTextPaint);
                canvas.drawText(mBadgeText, pointF.x, pointF.y, mTextPaint);
            } else if (mBadgeType == BADGE_TYPE_IMAGE && mBadgeDrawable != null) {
                // The image is inset 5px inside the 30px pill, which gives a 20px-tall area.
                mBadgeDrawable.setBounds((int) rectF.left + 5, 5, (int) rectF.right - 5, 25);
                mBadgeDrawable.draw(canvas);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.TRANSPARENT);
        // The badge is drawn last so it lies over the frame's top corner. drawBadgeFrame must run
        // right before drawBadge because it sets up mTextPaint for the badge text.
        drawFrame(canvas);
        drawTextFrame(canvas);
        RectF rectF = drawBadgeFrame(canvas);
        drawBadge(canvas, rectF);
    }
}
