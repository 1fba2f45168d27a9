package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

/**
 * Stand-in for the MagicIndicator library's LinePagerIndicator (own code from this app's callers): a line at the bottom, centred under the selected title.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_WRAP_CONTENT = 1;

    /**
     * WRAP_CONTENT is the default here, while the library's default is MODE_MATCH_EDGE.
     */
    private int mMode = MODE_WRAP_CONTENT;
    private float mLineWidth;
    private float mLineHeight;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private View mFrom;
    private View mTo;
    private float mFraction;

    public LinePagerIndicator(Context context) {
        super(context);
        mLineHeight = UIUtil.dip2px(context, 3);
    }

    public void setMode(int mode) {
        mMode = mode;
        invalidate();
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
        invalidate();
    }

    public void setColors(Integer... colors) {
        if (colors != null && colors.length > 0) {
            // Only the first colour is used; the library blends between the given colours as the
            // line moves.
            mPaint.setColor(colors[0]);
        }
        invalidate();
    }

    @Override
    public void onPositionChanged(View from, View to, float fraction) {
        mFrom = from;
        mTo = to;
        mFraction = fraction;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) mLineHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mFrom == null || mTo == null) {
            return;
        }
        float fromCenter = (mFrom.getLeft() + mFrom.getRight()) / 2f;
        float toCenter = (mTo.getLeft() + mTo.getRight()) / 2f;
        float center = fromCenter + (toCenter - fromCenter) * mFraction;
        float half = (mMode == MODE_WRAP_CONTENT && mLineWidth > 0 ? mLineWidth : mTo.getWidth()) / 2f;
        canvas.drawRect(center - half, getHeight() - mLineHeight, center + half, getHeight(), mPaint);
    }
}
