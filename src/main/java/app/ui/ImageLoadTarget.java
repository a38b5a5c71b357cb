/*
 * A Glide target that receives a downloaded File, decodes it into a Bitmap, and shows that bitmap
 * in every supplied ImageView. It owns that bitmap: recycleBitmap first clears it from the views
 * and then recycles it. recycleBitmap runs before each new decode, when the load is cleared, and
 * on destroy, so at most one decoded bitmap is held at a time.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Preconditions;

import java.io.File;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class ImageLoadTarget extends CustomTarget {
  public ImageView[] views;
  public Bitmap      bitmap;

  public ImageLoadTarget(int width, int height, ImageView... views) {
    super(width, height);
    // Throws at construction if the varargs array itself is null. Individual null views are not
    // checked.
    this.views = Preconditions.checkNotNull(views);
  }

  @Override
  public void onResourceReady(@androidx.annotation.NonNull Object resource, @Nullable Transition transition) {
    // Assumes the request loaded a File. Any other resource type throws a ClassCastException here.
    File file = (File)resource;

    // Frees the previous bitmap before decoding, so two full bitmaps are never held at once.
    recycleBitmap();

    try {
      bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
    } catch(OutOfMemoryError e) {
      e.printStackTrace();
    }
    if(views != null) {
      for(ImageView imageView : views) {
        imageView.setImageBitmap(bitmap);
      }
    }
  }
  /**
   * The views are cleared before recycle() so that no ImageView still refers to a recycled bitmap.
   */
  public final void recycleBitmap() {
    if(views != null) {
      for(ImageView imageView : views) {
        imageView.setImageBitmap(null);
      }
    }
    if(bitmap != null) {
      bitmap.recycle();
      bitmap = null;
    }
  }

  @Override
  public void onDestroy() {
    recycleBitmap();
  }

  @Override
  public void onLoadCleared(@Nullable Drawable placeholder) {
    // After the views and bitmap are cleared, the placeholder Glide passes in, which may be null,
    // is shown.
    recycleBitmap();
    if(views != null) {
      for(ImageView imageView : views) {
        imageView.setImageDrawable(placeholder);
      }
    }
  }

  @Override
  public void onLoadFailed(@Nullable Drawable errorDrawable) {
  }

  @Override
  public void onLoadStarted(@Nullable Drawable placeholder) {
  }
}
