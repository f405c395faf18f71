// Stands in for AndEngine's BufferObjectManager: nothing is drawn, so no vertex buffer is ever
// registered and clearing leaves nothing behind.
package org.anddev.andengine.opengl.buffer;

public class BufferObjectManager {
    private static final BufferObjectManager sActiveInstance = new BufferObjectManager();

    public static BufferObjectManager getActiveInstance() {
        return sActiveInstance;
    }

    public synchronized void clear() {
    }
}
