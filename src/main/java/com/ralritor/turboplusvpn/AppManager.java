/*
 * An Android screen that turns on the action bar's up button and, on creation, runs a reactive
 * pipeline. The pipeline emits one empty list from an IO scheduler thread and delivers it to an
 * observer on the Android main thread. Pressing the home button closes the screen, and other menu
 * items go to the superclass.
 */
package com.ralritor.turboplusvpn;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.internal.operators.observable.ObservableSubscribeOn;
import io.reactivex.internal.schedulers.TrampolineScheduler;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AppManager extends Activity {
   @Override
   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      // getActionBar returns null when the theme has no action bar, so up navigation is only
      // enabled when one exists.
      ActionBar actionBar = getActionBar();
      if (actionBar != null) {
         actionBar.setDisplayHomeAsUpEnabled(true);
      }

      // Source is subscribed on the background scheduler and observed on the main scheduler
      ObservableOnSubscribe source = new ObservableOnSubscribe<List<Object>>() {
         @Override
         public void subscribe(ObservableEmitter<List<Object>> emitter) {
            // Emits exactly one empty list and then completes, so the observer sees one onNext
            // followed by onComplete.
            emitter.onNext(new ArrayList<>());
            emitter.onComplete();
         }
      };
      ObservableCreate observable = new ObservableCreate<>(source);
      Scheduler ioScheduler = Schedulers.io();
      Objects.requireNonNull(ioScheduler, "scheduler is null");
      // Wrapping the source in subscribe-on moves its subscribe call, and so the emission, onto an
      // io worker thread instead of the main thread.
      Observable subscribedObservable = new ObservableSubscribeOn<>(observable, ioScheduler);
      Scheduler mainScheduler = AndroidSchedulers.mainThread();
      Objects.requireNonNull(mainScheduler, "scheduler == null");
      // bufferSize is the capacity for items queued while observeOn hands them to the main thread,
      // and it must be positive.
      int bufferSize = Observable.bufferSize();
      if (bufferSize <= 0) {
         throw new IllegalArgumentException("bufferSize > 0 required but it was " + bufferSize);
      }
      // All four callbacks have empty bodies, so the list and the completion signal reach the main
      // thread and are ignored there.
      Observer observer = new Observer() {
         @Override
         public void onNext(Object o) {}

         @Override
         public void onComplete() {}

         @Override
         public void onError(Throwable e) {}

         @Override
         public void onSubscribe(Disposable disposable) {}
      };
      Objects.requireNonNull(observer, "observer is null");
      try {
         // A trampoline scheduler gets the observer directly; any other scheduler observes on it
         // with bufferSize.
         if (mainScheduler instanceof TrampolineScheduler) {
            subscribedObservable.subscribe(observer);
         } else {
            // Passing false for delayError means an error is passed on as soon as it arrives,
            // ahead of any items still queued.
            subscribedObservable.observeOn(mainScheduler, false, bufferSize).subscribe(observer);
         }
         return;
      } catch (NullPointerException e) {
         throw e;
      } catch (Throwable e) {
         // Fatal errors are rethrown at once; any other error goes to the global RxJava error
         // handler and is then rethrown as the cause of a NullPointerException, because subscribe
         // may only throw that type.
         Exceptions.throwIfFatal(e);
         RxJavaPlugins.onError(e);
         NullPointerException npe = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
         npe.initCause(e);
         throw npe;
      }
   }
   
   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      switch (item.getItemId()) {
         case android.R.id.home:
          // The up button closes this activity, which returns to whatever lies below it on the
          // back stack.
          finish();
          
            return true;

         default:
            // If we got here, the user's action was not recognized.
            // Invoke the superclass to handle it.
            return super.onOptionsItemSelected(item);
      }
   }
}
