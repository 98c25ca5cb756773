/*
 * Draws a speech-bubble background with a triangular arrow on the top or bottom edge, behind
 * whatever child views the layout holds. Construction runs setDefaults, then readAttributes, then
 * configures the two paints, so XML attributes override the built-in sizes and colours. After
 * inflation the existing padding is saved and widened by the arrow height on the arrow side, so
 * children do not overlap the arrow. Each onMeasure rebuilds the shared bubblePath from the
 * measured size, and onDraw fills and then strokes that same path.
 */
package world.revl.revl.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import world.revl.revl.R;
import world.revl.revl.helpers.UnitHelper;

public class TutorialMessageView extends RelativeLayout {

    private boolean arrowTop;
    private float arrowOffset;
    private String arrowMode;
    private float cornerRadius;
    private int borderColor;
    private int fillColor;
    private float borderWidth;
    private float arrowHeight;
    private float arrowWidth;

    /**
     * Padding as it was after inflation; updatePadding always adds the arrow height to this saved
     * value, so calling it again does not stack the arrow space.
     */
    private Rect basePadding = new Rect();
    /**
     * Reused scratch rectangle for each corner arc, so onMeasure allocates no new objects.
     */
    private RectF arcRect = new RectF();
    private Paint fillPaint = new Paint();
    private Paint borderPaint = new Paint();
    private Path bubblePath = new Path();

    public TutorialMessageView(Context context) {
        super(context);
        init(context, null);
    }

    public TutorialMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TutorialMessageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    @TargetApi(21)
    public TutorialMessageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    protected void init(Context context, AttributeSet attrs) {

        // A ViewGroup skips onDraw by default; without this call the bubble would never be
        // painted.
        setWillNotDraw(false);

        setDefaults();
        readAttributes(attrs);

        fillPaint.setColor(fillColor);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(false);
        // Called after setColor, so it replaces the fill colour's own alpha with 243 of 255.
        fillPaint.setAlpha(243);

        borderPaint.setColor(borderColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setAntiAlias(true);
    }

    private void setDefaults() {

        Context context = getContext();

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();

        wm.getDefaultDisplay().getMetrics(metrics);

        // In the layout editor fixed pixel values are used; otherwise 8, 1 and 16 + 4 are
        // converted with UnitHelper.toPixels against the display metrics.
        if(!isInEditMode()) {
            arrowTop = false;
            arrowOffset = 0;
            arrowMode = "Center";
            cornerRadius = UnitHelper.toPixels(metrics, 8);
            fillColor = ContextCompat.getColor(context, R.color.tutorial_bubble_background);
            borderColor = ContextCompat.getColor(context, R.color.tutorial_bubble_border);
            borderWidth= UnitHelper.toPixels(metrics, 1);
            arrowHeight= UnitHelper.toPixels(metrics, 16 + 4);
            // The width only copies the default height here, so an arrowHeight given in XML leaves
            // the width at its default unless arrowWidth is set too.
            arrowWidth= arrowHeight;
        }
        else {
            arrowTop = false;
            arrowOffset = 0;
            arrowMode = "Center";
            cornerRadius = 16;
            fillColor = ContextCompat.getColor(context, R.color.tutorial_bubble_background);
            borderColor = ContextCompat.getColor(context, R.color.tutorial_bubble_border);
            borderWidth= 2;
            arrowHeight= 40;
            arrowWidth= arrowHeight;
        }
    }

    private void readAttributes(AttributeSet attrs) {

        if(attrs != null) {

            // Each attribute read below falls back to the value set by setDefaults when it is
            // absent.
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.TutorialMessageView);

            cornerRadius = a.getDimension(R.styleable.TutorialMessageView_radius, cornerRadius);
            arrowWidth = a.getDimension(R.styleable.TutorialMessageView_arrowWidth, arrowWidth);
            arrowHeight = a.getDimension(R.styleable.TutorialMessageView_arrowHeight, arrowHeight);
            arrowOffset = a.getDimension(R.styleable.TutorialMessageView_arrowOffset, arrowOffset);
            arrowTop = a.getBoolean(R.styleable.TutorialMessageView_arrowTop, arrowTop);

            // 0, 1 and 2 map to Left, Center and Right; -1 (attribute absent) or any other value
            // leaves the default Center.
            int arrowModeValue = a.getInteger(R.styleable.TutorialMessageView_arrowMode, -1);

            switch (arrowModeValue) {

                case 0:
                    arrowMode = "Left";
                    break;

                case 1:
                    arrowMode = "Center";
                    break;

                case 2:
                    arrowMode = "Right";
                    break;
            }

            fillColor = a.getColor(R.styleable.TutorialMessageView_fillColor, fillColor);
            borderColor = a.getColor(R.styleable.TutorialMessageView_borderColor, borderColor);
            borderWidth = a.getDimension(R.styleable.TutorialMessageView_borderWidth, borderWidth);

            // A TypedArray must be recycled after use so it can be reused.
            a.recycle();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Captured only here, so basePadding stays all zero for a view built in code until
        // inflation finishes.
        basePadding.set(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
        updatePadding();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        float arrowXOffset = arrowOffset;
        float cw = arrowWidth;
        float ch = arrowHeight;
        float cr = cornerRadius;
        // The stroke is centred on the path, so every edge is inset by half the border width to
        // keep the whole stroke inside the view.
        float bw = borderWidth / 2f;
        float w = getMeasuredWidth();
        float h = getMeasuredHeight();

        // Center adds the offset to the midpoint, Right measures it in from the right edge, and
        // any other mode uses it as a distance from the left edge. With w = 300 and offset 0,
        // Center gives 150 and Right gives 300.
        if(arrowMode.equalsIgnoreCase("Center")) {
            arrowXOffset += w / 2f;
        }
        else if(arrowMode.equalsIgnoreCase("Right")) {
            arrowXOffset = w - arrowXOffset;
        }

        // Constrain arrow offset extremes
        if(arrowXOffset - (cw / 2f) < cr) {
            arrowXOffset = cr + (cw / 2f);
        }
        // With the check above, this keeps the arrow base between the rounded corners. With w =
        // 300, cr = 8 and cw = 20, Left with offset 0 becomes 18 and Right with offset 0 becomes
        // 282. If the view is too narrow for both limits, this second clamp wins.
        if(arrowXOffset + (cw / 2f) > w - cr) {
            arrowXOffset = w - cr - (cw / 2f);
        }

        // The path depends on the measured width and height, so it is rebuilt on every measure
        // rather than in onDraw.
        bubblePath.reset();

        // Arrow top
        if(arrowTop) {

            // The body starts ch below the top. The arrow's apex sits at the very top (bw), and
            // its base spans cw around arrowXOffset on the body's top edge.
            bubblePath.moveTo(cr + bw, ch + bw);
            bubblePath.lineTo(arrowXOffset - (cw / 2f), ch + bw);
            bubblePath.lineTo(arrowXOffset, bw);
            bubblePath.lineTo(arrowXOffset + (cw / 2f), ch + bw);
            bubblePath.lineTo(w - cr - bw, ch + bw);

            // Top right corner
            arcRect.set(w - (cr * 2f) - bw, ch + bw, w - bw, ch + (cr * 2f) + bw);
            // Angles run clockwise from the positive x axis because y grows downward, so 270 is
            // straight up. Each arcTo sweeps one 90 degree corner, and a straight line joins it to
            // the current point.
            bubblePath.arcTo(arcRect, 270, 90, false);
            bubblePath.lineTo(w - bw, h - cr - bw);

            // Bottom right corner
            arcRect.set(w - (cr * 2f) - bw, h - (cr * 2f) - bw, w - bw, h - bw);
            bubblePath.arcTo(arcRect, 0, 90, false);
            bubblePath.lineTo(cr + bw, h - bw);

            // Bottom left corner
            arcRect.set(bw, h - (cr * 2f) - bw, (cr * 2) + bw, h - bw);
            bubblePath.arcTo(arcRect, 90, 90, false);
            bubblePath.lineTo(bw, ch + cr + bw);

            // Top left corner
            arcRect.set(bw, ch + bw, cr * 2f + bw, ch + (cr * 2f) + bw);
            bubblePath.arcTo(arcRect, 180, 90, false);

            bubblePath.close();
        }

        // Arrow bottom
        else {

            // With the arrow at the bottom, the body fills the top of the view down to h - ch, and
            // the lower corners and edge are shifted up by ch.
            bubblePath.moveTo(cr + bw, bw);
            bubblePath.lineTo(w - cr - bw, bw);

            // Top right corner
            arcRect.set(w - (cr * 2f) - bw, bw, w - bw, (cr * 2f) + bw);
            bubblePath.arcTo(arcRect, 270, 90, false);
            bubblePath.lineTo(w - bw, h - cr - ch - bw);

            // Bottom right corner
            arcRect.set(w - (cr * 2f) - bw, h - (cr * 2f) - ch - bw, w - bw, h - ch - bw);
            bubblePath.arcTo(arcRect, 0, 90, false);
            // Traced right to left along the bottom edge: the far base corner, the apex at h - bw,
            // then the near base corner.
            bubblePath.lineTo(arrowXOffset + (cw / 2f), h - ch - bw);
            bubblePath.lineTo(arrowXOffset, h - bw);
            bubblePath.lineTo(arrowXOffset - (cw / 2f), h - ch - bw);

            // Bottom left corner
            arcRect.set(bw, h - (cr * 2f) - ch - bw, (cr * 2) + bw, h - ch - bw);
            bubblePath.arcTo(arcRect, 90, 90, false);
            bubblePath.lineTo(bw, ch + cr + bw);

            // Top left corner
            arcRect.set(bw, bw, cr * 2f + bw, cr * 2f + bw);
            bubblePath.arcTo(arcRect, 180, 90, false);

            bubblePath.close();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        // The border is drawn after the fill, so the stroke sits on top of the fill's edge.
        canvas.drawPath(bubblePath, fillPaint);
        canvas.drawPath(bubblePath, borderPaint);
    }

    private void updatePadding() {

        if(arrowTop) {
            // Left and right padding keep their current values. Top or bottom becomes the saved
            // value plus the arrow height, truncated to int; for example, a saved bottom of 10
            // with an arrowHeight of 20.5 gives 30.
            setPadding(getPaddingLeft(), (int) (basePadding.top + arrowHeight), getPaddingRight(), basePadding.bottom);
        }
        else {
            setPadding(getPaddingLeft(), basePadding.top, getPaddingRight(), (int) (basePadding.bottom + arrowHeight));
        }
    }

    public boolean getArrowTop() {
        return arrowTop;
    }

    public void setArrowTop(boolean value) {
        arrowTop = value;
        // setPadding asks for a new layout when the padding changes, and the path for the new side
        // is rebuilt in the next onMeasure.
        updatePadding();
    }

    public float getArrowOffset() {
        return arrowOffset;
    }

    public void setArrowOffset(float value) {
        // Read only in onMeasure, so the arrow moves the next time the view is measured.
        arrowOffset = value;
    }

    public String getArrowMode() {
        return arrowMode;
    }

    public void setArrowMode(String mode) {
        // Compared ignoring case in onMeasure; any value other than Center or Right positions the
        // arrow as Left.
        arrowMode = mode;
    }
}
