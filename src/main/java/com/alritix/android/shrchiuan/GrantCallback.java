package com.alritix.android.shrchiuan;

import a.f.a.b;

/**
 * Forwards the granted flag to the wrapped callback.
 */
final class GrantCallback<T> implements io.a.d.d<Boolean> {
   final b callback;

   GrantCallback(b callback) {
      this.callback = callback;
   }

   @Override
   public final void a(Boolean granted) {
      b callback = this.callback;
      // With a null callback the result is dropped.
      if(callback != null) {
         callback.invoke(granted);
      }

   }
}
