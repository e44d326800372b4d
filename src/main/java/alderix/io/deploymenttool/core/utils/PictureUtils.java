/*
 * Creates image files in the app's external files directory and shrinks a photo file until it is
 * no larger than MAX_ZISE bytes. saveBitmapToFile decodes the current file with a sample size
 * derived from its byte length and writes a JPEG to a fresh file from createNewFile. It repeats
 * the pass while the result stays too large. The per-instance counter keeps names distinct when
 * two files are made within the same clock tick.
 */
package alderix.io.deploymenttool.core.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.SystemClock;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.inject.Inject;

public class PictureUtils {

    public final static int MAX_ZISE = 1000000;
    private Context context;

    /**
     * Incremented before each name is built, so the first file of an instance uses 1.
     */
    private int counter;

    @Inject
    public PictureUtils(Context context) {
        this.context = context;
    }

    public File createImageFile() throws IOException {
        // Create an image file name
        String imageFileName = "JPEG_" + ++counter + System.currentTimeMillis() + "_";
        // File.createTempFile appends a random number between the prefix and the suffix, so the
        // returned file is new and already exists on disk.
        File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        return image;
    }

    public File createNewFile() throws IOException{
        // Builds a name only and creates no file; saveBitmapToFile calls createNewFile on the
        // result. The time comes from the current thread's running time, not the wall clock.
        String imageFileName = "JPEG_" + ++counter + SystemClock.currentThreadTimeMillis() + "_.jpeg";
        File storageDir = new File(context.getExternalFilesDir(null),"deployment_kit");
        // Creates the nested deployment_kit/deployment-kit directories one level at a time. Each
        // mkdir result is ignored, so an existing directory is fine.
        storageDir.mkdir();
        storageDir = new File(storageDir.getAbsoluteFile(), "deployment-kit");
        storageDir.mkdir();
        File image = new File(storageDir,imageFileName);
        return image;
    }

    /**
     * Returns the last file written, or null if any step throws. The caller's file is never
     * deleted, but each intermediate file is deleted once the next pass has written its
     * replacement.
     */
    public File saveBitmapToFile(File file){
        File newFile = file;
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;

        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            boolean initial = true;
            // Always recompress once, then keep recompressing while the result is too big
            while (initial || newFile.length() > MAX_ZISE) {
                initial = false;
                // Sample size comes from the length of the file decoded on this pass, so a result
                // still too big is shrunk further. Example: 2,500,000 bytes gives 2.5, rounded up
                // to 3; 400,000 bytes gives 1, full size.
                double reduceBy = newFile.length()/1000000.0;
                reduceBy = Math.ceil(reduceBy);
                // A zero-length file gives 0. That leaves inSampleSize at its previous value,
                // because the same Options object is reused on every pass.
                if(reduceBy>0)
                    options.inSampleSize = (int)reduceBy;
                inputStream = new FileInputStream(newFile);
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, options);
                inputStream.close();
                // Remembers the file from the previous pass so it can be deleted once the new one
                // has been written, leaving the caller's original untouched.
                File previous = newFile == file ? null : newFile;
                newFile = createNewFile();
                boolean newFileCreated = newFile.createNewFile();
                if(newFileCreated) {
                    outputStream = new FileOutputStream(newFile);
                    // Quality 100 keeps the JPEG encoder from adding loss, so only the sample size
                    // shrinks the output.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    outputStream.close();
                }
                // Both streams are already closed here. Clearing them stops the finally block from
                // closing them again.
                inputStream = null;
                outputStream = null;
                if(previous != null)
                    previous.delete();
            }

        } catch(Exception exception) {
            newFile = null;
        } finally {
            try {
                if(inputStream != null)
                    inputStream.close();
                if(outputStream != null)
                    outputStream.close();
            } catch(Exception exception) { }
        }
        return newFile;
    }
}
