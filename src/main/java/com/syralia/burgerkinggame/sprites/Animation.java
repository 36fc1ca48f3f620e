/*
 * Cuts a texture strip into equal frames once, in the constructor, then steps through them as
 * update adds elapsed time. getFrame returns the frame for the time accumulated so far, so callers
 * call update before each draw.
 */
package com.syralia.burgerkinggame.sprites;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

/**
 * Frame animation over a horizontal strip: the strip is cut into frameCount equal frames, and the
 * whole cycle takes cycleTime seconds, then starts again.
 */
public class Animation {

    private Array<TextureRegion> mFrames;
    private float mMaxFrameTime;
    private float mCurrentFrameTime;
    private int mFrameCount;
    private int mFrame;

    public Animation(Texture texture, int frameCount, float cycleTime) {
        mFrames = new Array<TextureRegion>();
        // Integer division: a 250-pixel strip cut into 3 frames gives 83-pixel frames, and the
        // last pixel column is never shown.
        int frameWidth = texture.getWidth() / frameCount;
        for (int i = 0; i < frameCount; i++) {
            mFrames.add(new TextureRegion(texture, i * frameWidth, 0, frameWidth, texture.getHeight()));
        }
        mFrameCount = frameCount;
        // Time per frame: a 0.5-second cycle over 3 frames shows each frame for about 0.167
        // seconds.
        mMaxFrameTime = cycleTime / frameCount;
        mFrame = 0;
    }

    public void update(float dt) {
        mCurrentFrameTime += dt;
        // At most one frame advances per update, and leftover time is dropped rather than carried
        // over, so a long dt never skips a frame.
        if (mCurrentFrameTime > mMaxFrameTime) {
            mFrame++;
            mCurrentFrameTime = 0;
        }
        // Wraps to the first frame after the last, which keeps mFrame a valid index for getFrame.
        if (mFrame >= mFrameCount) {
            mFrame = 0;
        }
    }

    public TextureRegion getFrame() {
        return mFrames.get(mFrame);
    }
}
