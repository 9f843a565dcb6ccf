/*
 * Saves photo bytes to the app's photo file on a background thread and reports the outcome on the
 * main thread. doInBackground replaces any existing file, decodes the bytes scaled down toward 500
 * by 500 pixels and writes them as PNG. onPostExecute then passes the file's URI, or a failure
 * message, to the callback.
 */
package app.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import app.accounts.chooser.AccountsUtil;
import app.accounts.chooser.PhotoCallbacks;

import java.io.FileOutputStream;
import java.io.IOException;

public class SaveBitmapTask extends AsyncTask<byte[], Void, Boolean> {

    public String fileName;
    public Context context;
    public PhotoCallbacks.PhotoResultCallback callback;

    public SaveBitmapTask(String fileName, Context context, PhotoCallbacks.PhotoResultCallback callback) {
        this.fileName = fileName;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public Boolean doInBackground(byte[]... data) {
        // Any existing file is removed first. The output stream below creates the file anew in
        // either case.
        if (AccountsUtil.getPhotoFile(this.context, fileName).exists()) {
            this.context.deleteFile(fileName);
        }

        FileOutputStream outStream = null;
        try {
            outStream = new FileOutputStream(AccountsUtil.getPhotoFile(this.context, fileName));

            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first decode reads only the image bounds, so calculateInSampleSize can choose a
            // sample factor before any pixels are allocated.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data[0], 0, data[0].length, options);
            options.inSampleSize = AccountsUtil.calculateInSampleSize(options, 500, 500);
            options.inJustDecodeBounds = false;
            Bitmap dstBmp = BitmapFactory.decodeByteArray(data[0], 0, data[0].length, options);
            dstBmp.compress(Bitmap.CompressFormat.PNG, 75, outStream);

            return true;
        } catch (Exception e) {
            return false;
        } finally {
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                }
            }
        }
    }

    @Override
    public void onPostExecute(Boolean success) {
        super.onPostExecute(success);
        // On success the same URI goes to onPhotoFetched and then to onPhotoUpdated. A null
        // callback is skipped on both paths.
        if (success) {
            if (callback != null) {
                callback.onPhotoFetched(AccountsUtil.getPhotoUri(context, fileName));
                callback.onPhotoUpdated(AccountsUtil.getPhotoUri(context, fileName));
            }
        } else {
            if (callback != null) {
                callback.onPhotoFetchFailed("Photo fetch failed");
            }
        }
    }

}
