// Stand-in for libvlc (native; no native host here): an event with its type code.
package org.videolan.libvlc.interfaces;

public abstract class AbstractVLCEvent {
    public final int type;

    protected AbstractVLCEvent(int type) { this.type = type; }

    public int getType() { return type; }
}
