/*
 * Draws a prize wheel on a SurfaceView from a background thread. surfaceCreated builds the paints
 * and the sector rectangle from the sizes onMeasure stored, then starts a thread that redraws
 * about every 50 ms until surfaceDestroyed clears isRunning. Each frame clears the surface, draws
 * the background bitmap, then eight colored sectors starting at mStartAngle with two text lines
 * each, then the pointer bitmap, and finally advances mStartAngle by mSpeed. luckyStart picks a
 * speed from a sector index, and luckyEnd resets the angle and starts a one-degree-per-frame
 * slowdown sized by that speed. mStartAngle, mSpeed and isShouldEnd are shared between the
 * caller's thread and the drawing thread.
 */
package net.brareto.app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.brareto.app.R;

/**
 * 自定义控件 幸运大转盘
 */
public class LuckyPanView extends SurfaceView implements SurfaceHolder.Callback,Runnable{

    /**
     * 用于绘制的线程
     */
    private Thread t;
    /**
     * 线程的控制开关
     */
    private boolean isRunning;

    /**
     * sureView的SurfaceHolder
     */
    private SurfaceHolder mHolder;
    /**
     * 与SurfaceHolder绑定的Canvas
     */
    private Canvas mCanvas;

    /**
     * 转盘的中心位置
     */
    private int mCenter;
    /**
     * 转盘的中心高度
     */
    private int mHeightCenter;
    /**
     * 控件的padding，这里我们认为4个padding的值一致，以paddingleft为标准
     */
    private int mPadding;

    //背景图bitmap
    private Bitmap mBgBitmap;
    //背景图bitmap
    private Bitmap mBgBitmap3;

    /**
     * 绘制奖项的画笔
     */
    private Paint mArcPaint;

    /**
     * 绘制奖项的画笔(奖励的额度)
     */
    private Paint mTextPaint;

    /**
     * 绘制奖项的画笔(奖励的额度) "文字"
     */
    private Paint mTextPaint2;


    /**
     * 奖项文字
     */
    private String[] mStrs = new String[]{"800元", "500元", "300元", "200元", "100元", "50元","20元","10元"};

    /**
     * 奖项文字(奖励的额度) "文字"
     */
    private String[] mStrs2 = new String[]{"提现额度", "提现额度", "提现额度", "提现额度", "提现额度", "提现额度","提现额度","提现额度"};
    /**
     * 与文字对应的图片
     */
    private Bitmap[] mImgsBitmap;
    /**
     * 奖项的颜色
     */
    private int[] mColors = new int[]{0xFFFFC300, 0xFFF17E01, 0xFFFFC300, 0xFFF17E01, 0xFFFFC300, 0xFFF17E01,0xFFFFC300, 0xFFF17E01};

    /**
     * 奖项的数量
     */
    private int mItemCount = 8;

    /**
     * 绘制范围
     */
    private RectF mRange = new RectF();
    /**
     * Side length of the square sector rectangle mRange: the measured side minus left and right
     * padding.
     */
    private int mRadius;
    float bgStart;
    /**
     * 速度
     */
    private double mSpeed;
    /**
     * 初始角度
     */
    private volatile float mStartAngle = 0;
    /**
     * 是否应该结束
     */
    private boolean isShouldEnd;

    /**
     * 绘制文本时用的font大小
     */
    private float mTextSize;

    /**
     * 奖励的额度 "字体font大小"
     */
    private float mTextSize2;

    public LuckyPanView(Context context) {
        this(context,null);
    }

    public LuckyPanView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LuckyPanView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        //获取bitmap
        mBgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.under);
        //获取bitmap
        mBgBitmap3 = BitmapFactory.decodeResource(getResources(), R.drawable.pointer2x);

        // 30sp and 20sp converted to pixels for the amount and label paints.
        mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,30,getResources().getDisplayMetrics());
        mTextSize2 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,20,getResources().getDisplayMetrics());

        mHolder = getHolder();
        mHolder.addCallback(this);

        //设置可获得焦点
        setFocusable(true);
        setFocusableInTouchMode(true);

        //设置常亮
        setKeepScreenOn(true);

        //处理背景色透明问题
        setZOrderOnTop(true);
        // With the surface placed above the window and given a format with alpha, pixels cleared
        // each frame show the window behind.
        mHolder.setFormat(PixelFormat.TRANSLUCENT);
    }

    /**
     * 控件的宽高判断
     */
    int width;
    @Override
    protected void onMeasure(int widthMeasureSpec,int heightMeasureSpec){
        super.onMeasure(widthMeasureSpec,heightMeasureSpec);
        // The side is the smaller measured dimension, while the measured height is kept, so a tall
        // view leaves space above and below the wheel, offset by bgStart.
        width = Math.min(getMeasuredWidth(), getMeasuredHeight());

        mRadius = width - getPaddingLeft() - getPaddingRight();
        //padding值
        mPadding = getPaddingLeft();
        //中心点
        mCenter = width / 2;
        // Example: measured 600x800 with padding 20 gives width 600, mRadius 560, mHeightCenter
        // 400 and bgStart 400-(600-10)/2 = 105, so surfaceCreated sets mRange to left 20, top 125,
        // right 580, bottom 685.
        mHeightCenter = getMeasuredHeight()/2;
        //控制绘制背景图片的Y位置 0就是最上上边缘
        bgStart = mHeightCenter -(width-mPadding/2)/2;

        setMeasuredDimension(width,getMeasuredHeight());
    }

    /**
     * SurfaceView创建，初始化view
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // surfaceDestroyed recycles the bitmaps, so a surface created again decodes them anew.
        if (mBgBitmap == null) {
            mBgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.under);
            mBgBitmap3 = BitmapFactory.decodeResource(getResources(), R.drawable.pointer2x);
        }
        //初始化绘制圆弧的画笔
        mArcPaint = new Paint();
        mArcPaint.setAntiAlias(true);
        mArcPaint.setDither(true);

        //初始化绘制文字的画笔
        mTextPaint = new Paint();
        mTextPaint2 = new Paint();

        mTextPaint.setTextSize(mTextSize);
        mTextPaint2.setTextSize(mTextSize2);

        //圆弧的绘制范围
        mRange = new RectF(getPaddingLeft(),bgStart+getPaddingLeft(),mRadius+getPaddingLeft(),mRadius+getPaddingLeft()+bgStart);

        //开启线程
        isRunning = true;
        t = new Thread(this);
        t.start();

    }

    /**
     * SurfaceView大小发生改变
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,int height) {

    }

    /**
     * SurfaceView被销毁
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The drawing loop exits at its next check; the bitmaps are then recycled and set to null.
        isRunning = false;
        getHolder().getSurface().release();

        if (mBgBitmap3 != null && !mBgBitmap3.isRecycled()) {
            mBgBitmap3.recycle();
            mBgBitmap3 = null;
            System.gc();
        }

        if (mBgBitmap != null && !mBgBitmap.isRecycled()) {
            mBgBitmap.recycle();
            mBgBitmap = null;
            System.gc();
        }

    }

    @Override
    public void run() {
        //不断进行绘制
        while(isRunning){
            // Paces frames to at least 50 ms: a 12 ms frame sleeps 38 ms, and a frame of 50 ms or
            // more does not sleep, which gives at most 20 frames per second.
            long start = System.currentTimeMillis();
            draw();
            long end = System.currentTimeMillis();
            if(end-start<50){
                try {
                    Thread.sleep(50-(end-start));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 封装绘制的具体操作
     */
    private void draw(){
        try {
            // lockCanvas gives null while no surface is available; the frame is then skipped, and
            // finally posts only a canvas that was actually locked.
            mCanvas = mHolder.lockCanvas();
            if(mCanvas !=null ){
                mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                drawBg();
                float tmpAngle = mStartAngle;
                // Integer division: 360/8 = 45 degrees per sector, with sector i starting at
                // mStartAngle + 45i.
                float sweepAngle = 360/mItemCount;
                for(int i=0;i<mItemCount;i++){
                    //绘制背景
                    mArcPaint.setColor(mColors[i]);
                    mCanvas.drawArc(mRange, tmpAngle,sweepAngle, true , mArcPaint);
                    //绘制文字
                    if(i%2==0){
                        // Text color alternates with the sector index: white on even sectors, red
                        // on odd.
                        mTextPaint.setColor(Color.WHITE);
                        mTextPaint2.setColor(Color.WHITE);
                    }else{
                        mTextPaint.setColor(Color.RED);
                        mTextPaint2.setColor(Color.RED);
                    }

                    //绘制文字
                    drawText(tmpAngle, sweepAngle, mStrs[i]);
					//绘制文字提现额度
                    drawText2(tmpAngle, sweepAngle, mStrs2[i]);

                    tmpAngle += sweepAngle;
                }

                //绘制背景2
                drawBg2();

                //如果转动了
                mStartAngle += mSpeed;
                //开始减速
                if(isShouldEnd){
                    // mSpeed is degrees per frame and is added every frame, but it drops by one
                    // per frame only after luckyEnd; without luckyEnd the wheel spins at a
                    // constant speed.
                    mSpeed-=1;
                }
                // Once the speed reaches zero, the spin and the slowdown both stop, and isStart
                // returns false.
                if(mSpeed<=0){
                    mSpeed = 0;
                    isShouldEnd = false;
                }

                //计算当前所在区域
                calInExactArea(mStartAngle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally{
            if(mCanvas!=null){
                mHolder.unlockCanvasAndPost(mCanvas);
            }
        }
    }


    /**
     * 绘制背景
     */
    private void drawBg() {
        //开启抗锯齿和位图过滤
        mCanvas.setDrawFilter(new PaintFlagsDrawFilter(0,Paint.ANTI_ALIAS_FLAG| Paint.FILTER_BITMAP_FLAG));

        // The background spans from half the padding inward, across the measured width and down to
        // height minus bgStart; with the example sizes that is 10, 115, 590, 695.
        mCanvas.drawBitmap(mBgBitmap, null, new RectF(mPadding / 2, bgStart + mPadding / 2, getMeasuredWidth() - mPadding / 2,getMeasuredHeight()-bgStart),null);
    }

    /**
     * 绘制背景2
     */
    private void drawBg2() {

        // The pointer rectangle comes from half the measured width: width 600 and bgStart 105 give
        // vorRadius 300, left 225, top 255, right 375, bottom 405+405/3 = 540.
        float vorRadius = getMeasuredWidth()/2;
        //开启抗锯齿和位图过滤
        mCanvas.setDrawFilter(new PaintFlagsDrawFilter(0,Paint.ANTI_ALIAS_FLAG| Paint.FILTER_BITMAP_FLAG));
        mCanvas.drawBitmap(mBgBitmap3, null, new RectF(vorRadius -vorRadius/4,
                bgStart+vorRadius-vorRadius/2,
                vorRadius +vorRadius/4, bgStart+vorRadius
                + (bgStart+vorRadius)/3),
                null);
    }

    /**
     * 计算中奖位置
     */
    public void calInExactArea(float startAngle){
        //让指针选择中间位置
        float rotate = startAngle + 90;
        // Adds 90 and reduces modulo 360, so startAngle 300 gives 30. The loop then stops at the
        // first i whose open range (from, to) holds that value; for 30 that is i=7, with from 0
        // and to 45.
        rotate = (float) (rotate % 360.0);
        for(int i=0;i<mItemCount;i++){
            //每个匹配的起始区域
            float from = 360 - (i+1)*(360/mItemCount);
            //每个匹配的结束区域
            float to = 360 + from - 360/mItemCount*i;
            if(rotate>from && rotate<to){
                break;
            }
        }
    }


    /**
     * 绘制文字
     */
    private void drawText(float startAngle, float sweepAngle,String string) {
        Path path = new Path();
        path.addArc(mRange,startAngle,sweepAngle);
        float textWidth = mTextPaint.measureText(string);
        // Half the sector's arc length minus half the text width centers the text along the arc.
        // For mRadius 560 that half-length is 560*π/8/2 ≈ 110, so 100 px of text starts 60 px in.
        // vOffset 560/2/4 = 70 moves the text off the rim toward the center.
        float hOffset = (float) (mRadius*Math.PI/mItemCount/2-textWidth/2);
        float vOffset = mRadius/2/4;//垂直偏移
        mCanvas.drawTextOnPath(string,path,hOffset,vOffset,mTextPaint);
    }


    /**
     * 绘制文字(第二个)
     */
    private void drawText2(float startAngle, float sweepAngle,String string) {
        Path path = new Path();
        path.addArc(mRange,startAngle,sweepAngle);
        float textWidth = mTextPaint2.measureText(string);
        float hOffset = (float) (mRadius*Math.PI/mItemCount/2-textWidth/2);
        // Same centering as drawText but with twice the offset, 140 for mRadius 560, so this label
        // sits further inward than the amount.
        float vOffset = mRadius/4;//垂直偏移
        mCanvas.drawTextOnPath(string,path,hOffset,vOffset,mTextPaint2);
    }

    /**
     * 开始转动
     */
    public void luckyStart(int luckyIndex){

        //中奖角度范围
        float angle = 360 / mItemCount;
        // Chooses a starting speed v so that the slowdown after luckyEnd, which resets mStartAngle
        // to 0 and subtracts one per frame, covers v(v+1)/2 degrees. That is three turns plus a
        // point between from and to, and solving gives v = (sqrt(1+8d)-1)/2. Example: index 0
        // gives from 227 and to 268, targets 1307 and 1348, and v1 ≈ 50.63, v2 ≈ 51.43.
        float from = 272 - (luckyIndex + 1) * angle;
        float to = from + angle - 4;

        //获取start~end的随机数
        float targetFrom = 3 * 360 + from; // 3*360是为保证转多圈
        float v1 = (float) (( (Math.sqrt(1 + 8 * targetFrom) - 1) / 2)); // 把距离带入到一元二次方程的求根公式，反推v0的值
        float targetTo = 3 * 360 + to;
        float v2 = (float) (( (Math.sqrt(1 + 8 * targetTo) - 1) / 2)); // 同上

        // A random speed between v1 and v2 varies where the wheel stops inside that range.
        // isShouldEnd stays false, so the wheel spins steadily until luckyEnd.
        mSpeed =  (float) (v1 + Math.random()*(v2 - v1));
        isShouldEnd = false;
    }

    /**
     * 结束
     */
    public void luckyEnd(){
        //初始化
        mStartAngle = 0;
        //控制结束
        isShouldEnd = true;
    }
    /**
     * 是否正在转动
     */
    public boolean isStart(){
        // True from luckyStart until the slowdown clamps mSpeed to 0.
        return mSpeed!=0;
    }


    /**
     * 是否已经结束
     */
    public boolean isShouldEnd(){
        return isShouldEnd;
    }

}
