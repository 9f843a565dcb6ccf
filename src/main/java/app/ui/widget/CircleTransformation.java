/*
 * Picasso transformation that crops an image to its centred square and draws it as an anti-aliased
 * circle on a new bitmap of the same size, optionally over a thin light ring. key() returns a
 * distinct string for each combination of radius, margin and ring setting, so differently
 * configured instances get separate cache entries.
 */
package app.ui.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

public class CircleTransformation implements Transformation {
    public final int margin;
    public final int radius;
    public boolean borderEnabled = false;

    public CircleTransformation(int radius, int margin, boolean borderEnabled) {
        this.radius = radius;
        this.margin = margin;
        this.borderEnabled = borderEnabled;
    }

    // Cache key of this transformation
    @Override
    public String key() {
        // Radius, margin and the ring setting make up the key.
        return "rounded(radius=" + this.radius + ", margin=" + this.margin + ", border=" + this.borderEnabled + ")";
    }

    @Override
    public Bitmap transform(Bitmap bitmap) {
        // Crop the centred square of the source
        int min = Math.min(bitmap.getWidth(), bitmap.getHeight());
        // For a 200x100 source, min is 100, so the crop starts at x 50, y 0 and is 100x100.
        Bitmap squareBitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - min) / 2, (bitmap.getHeight() - min) / 2, min, min);
        // The source is recycled only when the crop is a new bitmap, because createBitmap can
        // return the source itself when the crop covers all of it.
        if (squareBitmap != bitmap) {
            bitmap.recycle();
        }
        Bitmap.Config config = squareBitmap.getConfig();
        // getConfig can return null, and ARGB_8888 is used in that case.
        if (config == null) {
            config = Bitmap.Config.ARGB_8888;
        }
        Bitmap result = Bitmap.createBitmap(min, min, config);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        Shader.TileMode tileMode = Shader.TileMode.CLAMP;
        // The shader paints the square's pixels at their own coordinates, so a circle drawn on the
        // same-sized canvas shows the image cut to a circle.
        paint.setShader(new BitmapShader(squareBitmap, tileMode, tileMode));
        paint.setAntiAlias(true);
        float center = min / 2.0f;
        if (this.borderEnabled) {
            // Light ring drawn behind a slightly smaller image circle
            Paint borderPaint = new Paint();
            borderPaint.setColor(Color.parseColor("#b3e0dc"));
            borderPaint.setAntiAlias(true);
            canvas.drawCircle(center, center, center, borderPaint);
            // With min 100, the ring has radius 50 and the image radius 48, which leaves a 2-pixel
            // ring visible.
            canvas.drawCircle(center, center, center - 2.0f, paint);
        } else {
            canvas.drawCircle(center, center, center, paint);
        }
        // The square is recycled after drawing, since only result is returned.
        squareBitmap.recycle();
        return result;
    }
}
