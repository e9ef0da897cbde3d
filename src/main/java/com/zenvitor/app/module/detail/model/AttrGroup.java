/*
 * Holds one integer group type so that an AttrItem built with the group constructor can carry it.
 */
package com.zenvitor.app.module.detail.model;

public class AttrGroup {
    public int groupType;

    public AttrGroup(int groupType) {
        this.groupType = groupType;
    }

}
