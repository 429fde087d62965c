/*
 * Custom view that draws a circular progress ring: a full circle in the outer colour and, over it,
 * an arc in the inner colour whose sweep follows percent. Colours, ring width and text size come
 * from the MyProgress styleable attributes. onMeasure keeps the view square, and setProgress
 * stores the value and triggers a redraw.
 */
package com.welroto.game2048.i2048endless.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.welroto.game2048.i2048endless.R;

public class MyProgress extends View {
    //圆环的宽度
    private float borderWidth;
    //圆环的颜色
    private int outColor;
    //内圆颜色
    private int innerColor;
    private int textColor;
    private int textSize;
    private Paint mOutPaint;//绘制外圆环的画笔
    private Paint mInnerPaint;//绘制内圆环的画笔
    private Paint mTextPaint;//绘制文字的画笔
    private float percent;//进度所占百分比
    private int max;

    public MyProgress(Context context) {
        this(context, null);
    }

    public MyProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        //获取自定义属性
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MyProgress);
        // Missing attributes fall back to a green ring, a blue arc, black text, a 10-pixel ring
        // width and 20-pixel text; these defaults are raw pixels, not dp.
        outColor = array.getColor(R.styleable.MyProgress_outColor, Color.GREEN);
        innerColor = array.getColor(R.styleable.MyProgress_innerColor, Color.BLUE);
        textColor = array.getColor(R.styleable.MyProgress_textColor, Color.BLACK);
        borderWidth = array.getDimension(R.styleable.MyProgress_borderWidth, 10);
        textSize = array.getDimensionPixelSize(R.styleable.MyProgress_textSize, 20);
        // Returns the TypedArray to the framework; array must not be read after this.
        array.recycle();

        init();
    }

    private void init() {
        mOutPaint = new Paint();
        mOutPaint.setAntiAlias(true);//设置抗锯齿
        mOutPaint.setDither(true);
        mOutPaint.setStyle(Paint.Style.STROKE);//设置空心
        mOutPaint.setStrokeWidth(borderWidth);

        mOutPaint.setColor(outColor);

        mInnerPaint = new Paint();
        mInnerPaint.setAntiAlias(true);//设置抗锯齿
        mInnerPaint.setDither(true);
        mInnerPaint.setStyle(Paint.Style.STROKE);//设置空心
        mInnerPaint.setStrokeWidth(borderWidth);
        mInnerPaint.setColor(innerColor);

        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setDither(true);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setTextSize(textSize);
        mTextPaint.setColor(textColor);

        percent = 0;
        max = 100;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Both use the shorter side, so drawing stays in a square at the top-left corner: a 200 by
        // 300 view with a 10-pixel border gives centre (100, 100) and radius 95.
        int width = getWidth() > getHeight() ? getHeight() : getWidth();
        int height = getWidth() > getHeight() ? getHeight() : getWidth();
        //绘制外圆环:宽度要边界包围，百分百占用view的宽度
        float rx = width / 2 - borderWidth / 2;
        float ry = height / 2;
        canvas.drawCircle(width / 2, ry, rx, mOutPaint);

        //绘制内圆(同样px是中心点不利考虑圆环本身宽度borderWidth的一半)
        RectF rectf = new RectF(borderWidth / 2, borderWidth / 2, width - borderWidth / 2, height - borderWidth / 2);
        // The sweep starts at three o'clock and runs clockwise; percent is a fraction, so 0.25
        // draws a quarter and 1 a full circle.
        canvas.drawArc(rectf, 0, percent * 360, false, mInnerPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wSpacSize, hSpaceSize;
        // Every mode, wrap_content (AT_MOST) too, takes the room the parent offers, as a plain View
        // does: the ring has no size of its own.
        //确定宽度
        wSpacSize = MeasureSpec.getSize(widthMeasureSpec);
        //确定高度
        hSpaceSize = MeasureSpec.getSize(heightMeasureSpec);

        // Takes the smaller offered size for both sides; for example, 300 by 200 measures as 200
        // by 200.
        setMeasuredDimension((wSpacSize > hSpaceSize) ? hSpaceSize : wSpacSize,
                (wSpacSize > hSpaceSize) ? hSpaceSize : wSpacSize);
    }

    /**
     * Stores s as the fraction of the ring to fill and invalidates, so onDraw repaints with the
     * new sweep.
     */
    public void setProgress(float s, int milliScond) {
        this.percent = s;
        invalidate();
    }
}
