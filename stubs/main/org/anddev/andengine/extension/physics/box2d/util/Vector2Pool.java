// Stands in for AndEngine's Box2D Vector2Pool: reused gdx vectors, over gdx's own Pool.
package org.anddev.andengine.extension.physics.box2d.util;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Pool;

public class Vector2Pool {
    private static final Pool<Vector2> POOL = new Pool<Vector2>() {
        @Override
        protected Vector2 newObject() {
            return new Vector2();
        }
    };

    public static synchronized Vector2 obtain(final float pX, final float pY) {
        return POOL.obtain().set(pX, pY);
    }

    public static synchronized void recycle(final Vector2 pVector2) {
        POOL.free(pVector2);
    }
}
