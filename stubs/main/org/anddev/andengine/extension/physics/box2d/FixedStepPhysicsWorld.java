// Stands in for AndEngine's Box2D FixedStepPhysicsWorld: the world steps in fixed steps of
// 1/stepsPerSecond s, as many as the elapsed time holds; the remainder carries to the next update.
package org.anddev.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;

public class FixedStepPhysicsWorld extends PhysicsWorld {
    private final float mStepLength;
    private float mSecondsElapsedAccumulator;

    public FixedStepPhysicsWorld(final int pStepsPerSecond, final Vector2 pGravity, final boolean pAllowSleep,
            final int pVelocityIterations, final int pPositionIterations) {
        super(pGravity, pAllowSleep, pVelocityIterations, pPositionIterations);
        this.mStepLength = 1.0f / pStepsPerSecond;
    }

    @Override
    protected void step(final float pSecondsElapsed) {
        this.mSecondsElapsedAccumulator += pSecondsElapsed;
        while (this.mSecondsElapsedAccumulator >= this.mStepLength) {
            this.mWorld.step(this.mStepLength, this.mVelocityIterations, this.mPositionIterations);
            this.mSecondsElapsedAccumulator -= this.mStepLength;
        }
    }
}
