/*
 * RelativeLayout that clips its children to a rounded rectangle whose four corner radii are set
 * through setRound or setCornerRadii. The clip path is cached, and both a resize and a radius
 * change reset it so that the next draw rebuilds it.
 */
package app.privacy.dialog.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.RelativeLayout;

public class RoundedLayout extends RelativeLayout {

    private Path clipPath;

    /**
     * Eight values, one x/y pair per corner in the order top-left, top-right, bottom-right,
     * bottom-left, as Path.addRoundRect expects.
     */
    private float[] radii;

    public RoundedLayout(Context context) {
        super(context);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        float[] radiiParams = this.radii;

        // While no radii have been set, children draw without any clip.
        if (radiiParams != null) {

            // The clip path is built at the first draw after a change of size or radii
            if (this.clipPath == null) {
                int width = getWidth();
                int height = getHeight();
                this.clipPath = new Path();
                RectF rc = new RectF(0, 0, width, height);
                this.clipPath.addRoundRect(rc, radiiParams, Path.Direction.CW);
            }

            // Clipping before super.dispatchDraw makes the children draw inside the rounded shape.
            canvas.clipPath(this.clipPath);
        }

        super.dispatchDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The old path used the previous size, so it is dropped and rebuilt at the next draw.
        this.clipPath = null;
    }

    public void setRound(float cornerRadius) {
        setCornerRadii(cornerRadius, cornerRadius, cornerRadius, cornerRadius);
    }

    public void setCornerRadii(float tlRadius, float trRadius, float brRadius, float blRadius) {
        this.radii = new float[]{tlRadius, tlRadius, trRadius, trRadius, brRadius, brRadius, blRadius, blRadius};
        this.clipPath = null;
    }

}
