// Stands in for AndEngine's TMXObjectGroup: a named list of map objects.
package org.anddev.andengine.entity.layer.tiled.tmx;

import java.util.ArrayList;

public class TMXObjectGroup {
    private final String mName;
    private final ArrayList<TMXObject> mTMXObjects = new ArrayList<TMXObject>();

    TMXObjectGroup(final String pName) {
        this.mName = pName;
    }

    public String getName() {
        return this.mName;
    }

    public ArrayList<TMXObject> getTMXObjects() {
        return this.mTMXObjects;
    }
}
