// Stand-in for android-gif-drawable's GifDrawable (its decoder is native Android code that cannot load
// on the JVM): shows the first frame, decoded with BitmapFactory; no animation.
package pl.droidsonroids.gif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.File;
import java.io.IOException;

public class GifDrawable extends BitmapDrawable {

	public GifDrawable(File file) throws IOException {
		super(decode(file));
	}

	private static Bitmap decode(File file) throws IOException {
		Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
		if (bitmap == null) {
			throw new IOException("Cannot decode " + file);
		}
		return bitmap;
	}

}
