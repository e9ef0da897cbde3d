package com.zenvitor.app.overlay.rom;

/** Overlay (floating window) permission on the Miui ROM: the app op, and the app's settings page. */
public class MiuiPermission extends RomPermission {
}
