// Stand-in for libvlc (native; no native host here): the display manager type attachViews takes.
package org.videolan.libvlc.util;

public class DisplayManager {}
