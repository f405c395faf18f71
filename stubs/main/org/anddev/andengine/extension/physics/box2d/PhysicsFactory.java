// Stands in for AndEngine's Box2D PhysicsFactory: fixture definitions, and bodies made in a
// PhysicsWorld from shapes in scene pixels (32 pixels a metre).
package org.anddev.andengine.extension.physics.box2d;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;

import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.entity.shape.Shape;

public class PhysicsFactory {
    private static final float RATIO = PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

    public static FixtureDef createFixtureDef(final float pDensity, final float pElasticity, final float pFriction) {
        final FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.density = pDensity;
        fixtureDef.restitution = pElasticity;
        fixtureDef.friction = pFriction;
        return fixtureDef;
    }

    /** A body centred on the shape, turned as the shape is, with a box of the shape's size. */
    public static Body createBoxBody(final PhysicsWorld pPhysicsWorld, final Shape pShape,
            final BodyDef.BodyType pBodyType, final FixtureDef pFixtureDef) {
        final BodyDef bodyDef = new BodyDef();
        bodyDef.type = pBodyType;
        bodyDef.position.set((pShape.getX() + pShape.getWidth() / 2) / RATIO,
                (pShape.getY() + pShape.getHeight() / 2) / RATIO);
        bodyDef.angle = (float) Math.toRadians(pShape.getRotation());
        final Body body = pPhysicsWorld.createBody(bodyDef);
        final PolygonShape box = new PolygonShape();
        box.setAsBox(pShape.getWidth() / 2 / RATIO, pShape.getHeight() / 2 / RATIO);
        pFixtureDef.shape = box;
        body.createFixture(pFixtureDef);
        box.dispose();
        return body;
    }

    /** A static body with an edge from the line's start to its end. */
    public static Body createLineBody(final PhysicsWorld pPhysicsWorld, final Line pLine,
            final FixtureDef pFixtureDef) {
        final BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.StaticBody;
        final Body body = pPhysicsWorld.createBody(bodyDef);
        final EdgeShape edge = new EdgeShape();
        edge.set(pLine.getX1() / RATIO, pLine.getY1() / RATIO, pLine.getX2() / RATIO, pLine.getY2() / RATIO);
        pFixtureDef.shape = edge;
        body.createFixture(pFixtureDef);
        edge.dispose();
        return body;
    }
}
