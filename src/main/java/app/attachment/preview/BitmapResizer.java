/*
 * Picasso transformation that resizes images to a target box; its key, such as 100x50, keeps
 * results for different boxes apart in the cache.
 */
package app.attachment.preview;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

// Scales a bitmap so that its longer side matches the configured size, keeping the aspect ratio.
public class BitmapResizer implements Transformation
{
    public int height;
    public int width;
    
    public BitmapResizer(final int width, final int height) {
        this.width = width;
        this.height = height;
    }
    
    @Override
    public String key() {
        final StringBuilder sb = new StringBuilder();
        sb.append(this.width);
        sb.append("x");
        sb.append(this.height);
        return sb.toString();
    }
    
    @Override
    public Bitmap transform(final Bitmap source) {
        int n;
        int n2;
        // Landscape sources take the configured width and scale the height, so 400x200 with width
        // 100 becomes 100x50; portrait or square ones take the configured height instead.
        if (source.getWidth() > source.getHeight()) {
            n = this.width;
            n2 = (int)(n * ((double) source.getHeight() / source.getWidth()));
        }
        else {
            n2 = this.height;
            n = (int)(n2 * ((double) source.getWidth() / source.getHeight()));
        }
        final Bitmap scaledBitmap = Bitmap.createScaledBitmap(source, n, n2, false);
        // Picasso requires the input to be recycled when a new bitmap is returned, but not when
        // the same object comes back.
        if (scaledBitmap != source) {
            source.recycle();
        }
        return scaledBitmap;
    }
}
