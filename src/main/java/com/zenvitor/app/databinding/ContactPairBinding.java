/*
 * Declares a layout made of two included contact rows and exposes each row's binding. Registering
 * each child as contained lets this binding drive their updates instead of each child scheduling
 * its own.
 */
package com.zenvitor.app.databinding;

import android.view.View;

public abstract class ContactPairBinding extends androidx.databinding.ViewDataBinding {
  public final com.zenvitor.app.databinding.ContactItemBinding contactFirst;
  public final com.zenvitor.app.databinding.ContactItemBinding contactSecond;
  protected ContactPairBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ContactItemBinding contactFirst, ContactItemBinding contactSecond) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contactFirst = contactFirst;
    setContainedBinding(this.contactFirst);
    this.contactSecond = contactSecond;
    setContainedBinding(this.contactSecond);
  }
}
