/*
 * BaseProxyFunction subclass that only passes its Context to the parent constructor.
 */
package com.prinevia;

import android.content.Context;

public class ContextRelay extends BaseProxyFunction {
  public ContextRelay (final Context context) {
    super(context);


  }
}
