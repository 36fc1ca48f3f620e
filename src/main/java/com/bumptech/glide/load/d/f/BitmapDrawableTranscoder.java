/*
 * Wraps a decoded Bitmap resource as a BitmapDrawable resource tied to the Resources given at
 * construction. LazyBitmapDrawableResource builds the drawable itself, and the options never
 * change the result.
 */
package com.bumptech.glide.load.d.f;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.util.Preconditions;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;
import com.bumptech.glide.load.Options;

public class BitmapDrawableTranscoder implements com.bumptech.glide.load.resource.transcode.ResourceTranscoder<Bitmap, BitmapDrawable> {
  private final Resources resources;

  public BitmapDrawableTranscoder(Resources resources) {
    // A null Resources is rejected here, at construction, so transcode never has to check it.
    Preconditions.checkNotNull(resources);
    this.resources = resources;
  }

  @Override
  public Resource<BitmapDrawable> transcode(Resource<Bitmap> toTranscode, Options options) {
    return LazyBitmapDrawableResource.obtain(this.resources, toTranscode);
  }
}
