package com.zenvitor.app.overlay.rom;

/** Overlay (floating window) permission on the Qihoo360 ROM: the app op, and the app's settings page. */
public class Qihoo360Permission extends RomPermission {
}
