// Stands in for AndEngine's Box2D extension constants: 32 scene pixels make one Box2D metre.
package org.anddev.andengine.extension.physics.box2d;

public class PhysicsConstants {
    public static final float PIXEL_TO_METER_RATIO_DEFAULT = 32.0f;
}
