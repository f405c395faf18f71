// Stands in for AndEngine's Box2D PhysicsWorld: a real gdx-box2d World, stepped by the elapsed time of
// each update of the scene it is registered on; after each update its connectors move their shapes.
package org.anddev.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.World;

import org.anddev.andengine.engine.handler.IUpdateHandler;

public class PhysicsWorld implements IUpdateHandler {
    protected final World mWorld;
    protected final int mVelocityIterations;
    protected final int mPositionIterations;
    private final PhysicsConnectorManager mPhysicsConnectors = new PhysicsConnectorManager();

    public PhysicsWorld(final Vector2 pGravity, final boolean pAllowSleep, final int pVelocityIterations,
            final int pPositionIterations) {
        this.mWorld = new World(pGravity, pAllowSleep);
        this.mVelocityIterations = pVelocityIterations;
        this.mPositionIterations = pPositionIterations;
    }

    @Override
    public void onUpdate(final float pSecondsElapsed) {
        // This only steps the world and then moves the connected shapes, unlike AndEngine's
        // PhysicsWorld, which first runs the runnables posted to it.
        this.step(pSecondsElapsed);
        for (final PhysicsConnector physicsConnector : this.mPhysicsConnectors) {
            physicsConnector.update();
        }
    }

    protected void step(final float pSecondsElapsed) {
        this.mWorld.step(pSecondsElapsed, this.mVelocityIterations, this.mPositionIterations);
    }

    @Override
    public void reset() {
    }

    public void registerPhysicsConnector(final PhysicsConnector pPhysicsConnector) {
        this.mPhysicsConnectors.add(pPhysicsConnector);
    }

    public void unregisterPhysicsConnector(final PhysicsConnector pPhysicsConnector) {
        this.mPhysicsConnectors.remove(pPhysicsConnector);
    }

    public PhysicsConnectorManager getPhysicsConnectorManager() {
        return this.mPhysicsConnectors;
    }

    public Body createBody(final BodyDef pBodyDef) {
        return this.mWorld.createBody(pBodyDef);
    }

    public void destroyBody(final Body pBody) {
        this.mWorld.destroyBody(pBody);
    }
}
