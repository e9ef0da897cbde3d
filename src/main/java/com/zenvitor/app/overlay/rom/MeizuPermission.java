package com.zenvitor.app.overlay.rom;

/** Overlay (floating window) permission on the Meizu ROM: the app op, and the app's settings page. */
public class MeizuPermission extends RomPermission {
}
