package com.bumptech.glide.load.d.f;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import c.c.a.h.i_2;

import com.bumptech.glide.load.b.F;
import com.bumptech.glide.load.d.a.s;
import com.bumptech.glide.load.j_2;

/**
 * Holds only the Resources given at construction, so one instance can serve every transcode call.
 */
public class BitmapDrawableTranscoder implements e_2<Bitmap, BitmapDrawable> {
  private final Resources resources;

  public BitmapDrawableTranscoder(Resources resources) {
    i_2.a(resources);
    this.resources = resources;
  }

  @Override
  public F<BitmapDrawable> a(F<Bitmap> toTranscode, j_2 options) {
    return s.a(this.resources, toTranscode);
  }
}
