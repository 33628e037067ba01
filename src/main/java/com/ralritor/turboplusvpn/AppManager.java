package com.ralritor.turboplusvpn;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;

import f.b.d_2;
import f.b.f_2;
import f.b.g_2;
import f.b.h;
import f.b.n.d.a.b_2;
import f.b.n.d.a.c_2;
import f.b.n.f.j;
import f.b.p.a;

import java.util.List;
import java.util.Objects;

/**
 * Screen whose action bar shows an up arrow; pressing it closes this activity.
 */
public class AppManager extends Activity {
   @Override
   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      ActionBar actionBar = getActionBar();
      // getActionBar returns null when the theme has no action bar, so the up arrow is only
      // enabled when one exists.
      if (actionBar != null) {
         actionBar.setDisplayHomeAsUpEnabled(true);
      }

      // Source is subscribed on the background scheduler and observed on the main scheduler
      f_2 source = new f_2<List<Object>>() {};
      b_2 observable = new b_2<>(source);
      h ioScheduler = a.a_4;
      Objects.requireNonNull(ioScheduler, "scheduler is null");
      d_2 subscribedObservable = new f.b.n.d.a.d_2<>(observable, ioScheduler);
      h mainScheduler = f.b.j.a.a.a_4;
      Objects.requireNonNull(mainScheduler, "scheduler == null");
      int bufferSize = f.b.o.a.a;
      // A zero or negative bufferSize fails here, before anything is subscribed.
      if (bufferSize <= 0) {
         throw new IllegalArgumentException("bufferSize > 0 required but it was " + bufferSize);
      }
      g_2 observer = new g_2() {
         @Override
         public void onNext(Object o) {
            List list = (List) o;
         }

         @Override
         public void onComplete() {}

         @Override
         public void onError(Throwable e) {}

         @Override
         public void onSubscribe(f.b.k.b_2 disposable) {}
      };
      Objects.requireNonNull(observer, "observer is null");
      try {
         // A j scheduler gets the observer directly; any other scheduler wraps it in c_2 with a
         // worker and bufferSize.
         if (mainScheduler instanceof j) {
            subscribedObservable.a(observer);
         } else {
            h.b_2 worker = mainScheduler.a();
            subscribedObservable.a(new c_2<>(observer, worker, false, bufferSize));
         }
         return;
      } catch (NullPointerException e) {
         throw e;
      } catch (Throwable e) {
         d.e.b.d.g.a.D0(e);
         d.e.b.d.g.a.m0(e);
         NullPointerException npe = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
         npe.initCause(e);
         throw npe;
      }
   }
   
   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      switch (item.getItemId()) {
         case android.R.id.home:
          finish();
          
            return true;

         default:
            // If we got here, the user's action was not recognized.
            // Invoke the superclass to handle it.
            return super.onOptionsItemSelected(item);
      }
   }
}
