package app.ui.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Paints a bitmap with its corners rounded to the given radius in pixels (the item images in the
 * list rows).
 */
public class CornerTransform implements Transformation {
    public final float radius;

    public CornerTransform(float radius) {
        this.radius = radius;
    }

    // Cache key of this transformation
    @Override
    public String key() {
        return "corner(radius=" + this.radius + ")";
    }

    @Override
    public Bitmap transform(Bitmap bitmap) {
        Bitmap.Config config = bitmap.getConfig();
        if (config == null) {
            // ARGB_8888 keeps alpha for the transparent corners.
            config = Bitmap.Config.ARGB_8888;
        }
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), config);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        canvas.drawRoundRect(new RectF(0.0f, 0.0f, bitmap.getWidth(), bitmap.getHeight()), this.radius, this.radius, paint);
        // Picasso wants the source recycled when another bitmap is returned.
        bitmap.recycle();
        return result;
    }
}
