// Stands in for AndEngine's Box2D PhysicsConnector: after each world update it puts its shape's centre
// on its body's position (metres x 32) and, if asked, turns the shape by the body's angle.
package org.anddev.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import org.anddev.andengine.entity.shape.Shape;

public class PhysicsConnector {
    private final Shape mShape;
    private final Body mBody;
    private final boolean mUpdatePosition;
    private final boolean mUpdateRotation;

    public PhysicsConnector(final Shape pShape, final Body pBody, final boolean pUpdatePosition,
            final boolean pUpdateRotation) {
        this.mShape = pShape;
        this.mBody = pBody;
        this.mUpdatePosition = pUpdatePosition;
        this.mUpdateRotation = pUpdateRotation;
    }

    public Shape getShape() {
        return this.mShape;
    }

    void update() {
        if (this.mUpdatePosition) {
            final Vector2 position = this.mBody.getPosition();
            final float ratio = PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
            this.mShape.setPosition(position.x * ratio - this.mShape.getWidth() / 2,
                    position.y * ratio - this.mShape.getHeight() / 2);
        }
        if (this.mUpdateRotation) {
            this.mShape.setRotation((float) Math.toDegrees(this.mBody.getAngle()));
        }
    }
}
