/*
 * Wraps a Kotlin one-argument function as an RxJava Consumer of Boolean. Each accepted value,
 * including null, is passed straight to that function, and nothing happens when the function
 * itself is null.
 */
package com.alritix.android.shrchiuan;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

final class GrantCallback implements Consumer<Boolean> {
   final Function1 callback;

   GrantCallback(Function1 callback) {
      this.callback = callback;
   }

   @Override
   public final void accept(Boolean granted) {
      Function1 callback = this.callback;
      if(callback != null) {
         callback.invoke(granted);
      }

   }
}
