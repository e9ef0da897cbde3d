package com.zenvitor.app.overlay.rom;

/** Overlay (floating window) permission on the Huawei ROM: the app op, and the app's settings page. */
public class HuaweiPermission extends RomPermission {
}
