// Stands in for AndEngine's Box2D PhysicsConnectorManager: the connectors registered on a PhysicsWorld.
package org.anddev.andengine.extension.physics.box2d;

import org.anddev.andengine.entity.shape.Shape;

import java.util.ArrayList;

public class PhysicsConnectorManager extends ArrayList<PhysicsConnector> {
    public PhysicsConnector findPhysicsConnectorByShape(final Shape pShape) {
        for (final PhysicsConnector physicsConnector : this) {
            if (physicsConnector.getShape() == pShape) {
                return physicsConnector;
            }
        }
        return null;
    }
}
