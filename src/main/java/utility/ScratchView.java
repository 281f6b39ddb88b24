/*
 * Keeps an off-screen grey bitmap the size of the view and draws it over the image until revealed.
 * Touch strokes erase that bitmap with a clearing paint and also mark cells of a 20 by 20 grid,
 * and the count of marked cells is the share reported to the listener. Touches have no effect
 * until onSizeChanged has created the cover.
 */
package utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Scratch-off card: draws a grey cover over its image that the finger wipes away, and tells the
 * listener how much of it is gone.
 */
public class ScratchView extends ImageView {

    /**
     * onScratchStart fires on the first touch-down only; onScratchProgress follows each later
     * touch event that is not a down.
     */
    public interface ScratchStartListener {
        void onScratchProgress(ScratchView view, float percent);

        void onScratchStart(ScratchView view);
    }

    private Bitmap cover;
    private Canvas coverCanvas;
    private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean scratchEnabled = true;
    private boolean started = false;
    /**
     * Once true, the cover is no longer drawn and touches are ignored; nothing here sets it back
     * to false.
     */
    private boolean revealed = false;
    private float lastX, lastY;
    private final boolean[][] scratched = new boolean[20][20];
    private ScratchStartListener listener;

    public ScratchView(Context context) {
        this(context, null);
    }

    public ScratchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // CLEAR makes the erased pixels transparent, so the image below shows through.
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        erasePaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setScreatch(boolean enabled) {
        scratchEnabled = enabled;
    }

    public void setRevealListener(ScratchStartListener listener) {
        this.listener = listener;
    }

    /**
     * Hides the whole cover without marking the grid, so getScratchedPercent keeps its previous
     * value.
     */
    public void reveal() {
        revealed = true;
        invalidate();
    }

    public boolean isRevealed() {
        return revealed;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Bitmap.createBitmap rejects a zero width or height, so a view without size gets no
        // cover.
        if (w <= 0 || h <= 0)
            return;
        cover = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        coverCanvas = new Canvas(cover);
        coverCanvas.drawColor(Color.rgb(170, 170, 170));
        // A 200 by 300 view gives a 50-pixel brush, which is radius 25 in markScratched.
        erasePaint.setStrokeWidth(Math.min(w, h) / 4f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn after super.onDraw, so the cover lies over the image.
        if (!revealed && cover != null)
            canvas.drawBitmap(cover, 0, 0, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the event to other views.
        if (!scratchEnabled || revealed || coverCanvas == null)
            return false;
        float x = event.getX(), y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!started) {
                    started = true;
                    if (listener != null)
                        listener.onScratchStart(this);
                }
                coverCanvas.drawPoint(x, y, erasePaint);
                markScratched(x, y, x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                coverCanvas.drawLine(lastX, lastY, x, y, erasePaint);
                markScratched(lastX, lastY, x, y);
                break;
        }
        lastX = x;
        lastY = y;
        invalidate();
        // Skipped on the down event; each move and the final up report the grid share.
        if (event.getAction() != MotionEvent.ACTION_DOWN && listener != null)
            listener.onScratchProgress(this, getScratchedPercent());
        return true;
    }

    /**
     * Marks the cells of a 20 x 20 grid over the cover that the stroke from (x1, y1) to (x2, y2)
     * wipes.
     */
    private void markScratched(float x1, float y1, float x2, float y2) {
        float radius = erasePaint.getStrokeWidth() / 2;
        for (int i = 0; i < 20; i++) {
            for (int j = 0; j < 20; j++) {
                // Cell centres sit at odd fortieths: in a 400-pixel-wide view, i = 0 gives cx 10
                // and i = 19 gives 390.
                float cx = getWidth() * (2 * i + 1) / 40f, cy = getHeight() * (2 * j + 1) / 40f;
                float dx = x2 - x1, dy = y2 - y1;
                // t projects the cell centre onto the stroke, clamped to the segment; a
                // zero-length stroke from a touch-down uses its start point and so avoids dividing
                // by zero.
                float t = dx == 0 && dy == 0 ? 0 : Math.max(0, Math.min(1, ((cx - x1) * dx + (cy - y1) * dy) / (dx * dx + dy * dy)));
                if (Math.hypot(cx - (x1 + t * dx), cy - (y1 + t * dy)) <= radius)
                    scratched[i][j] = true;
            }
        }
    }

    /**
     * Share of the cover that has been wiped, from 0 to 1, counted on the 20 x 20 grid.
     */
    public float getScratchedPercent() {
        int cleared = 0;
        for (boolean[] column : scratched) {
            for (boolean cell : column) {
                if (cell)
                    cleared++;
            }
        }
        // 100 marked cells give 0.25.
        return cleared / 400f;
    }
}
