/* Stand-in for RxLifecycle (cn.nekocode.rxlifecycle), which no registry serves: only the calls this app makes, written from its callers. */
package cn.nekocode.rxlifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Binds subscriptions to an activity's lifecycle: a subscription composed with
 * {@link #disposeObservableWhen(LifecycleEvent)} is disposed when the activity reaches that event.
 * The activity's events come from the application's activity lifecycle callbacks; the binding
 * is dropped when the activity is destroyed.
 */
public class RxLifecycle {

    private static final Map<Activity, RxLifecycle> BINDINGS = new HashMap<Activity, RxLifecycle>();

    private final Activity activity;
    private final List<LifecycleEvent> reached = new ArrayList<LifecycleEvent>();
    private final List<BoundObserver<?>> observers = new ArrayList<BoundObserver<?>>();
    private final Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity created, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity started) {
        }

        @Override
        public void onActivityResumed(Activity resumed) {
        }

        @Override
        public void onActivityPaused(Activity paused) {
        }

        @Override
        public void onActivityStopped(Activity stopped) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity saved, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity destroyed) {
            if (destroyed == activity) {
                activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                synchronized (BINDINGS) {
                    BINDINGS.remove(activity);
                }
                onEvent(LifecycleEvent.DESTROY);
            }
        }
    };

    private RxLifecycle(Activity activity) {
        this.activity = activity;
        activity.getApplication().registerActivityLifecycleCallbacks(callbacks);
    }

    /**
     * Returns the binding of the activity, made on the first call.
     */
    public static RxLifecycle bind(Activity activity) {
        synchronized (BINDINGS) {
            RxLifecycle binding = BINDINGS.get(activity);
            if (binding == null) {
                binding = new RxLifecycle(activity);
                BINDINGS.put(activity, binding);
            }
            return binding;
        }
    }

    /**
     * A transformer whose subscriptions are disposed when the activity reaches the event. The
     * observer then gets nothing more, not even onComplete. A subscription made after the event
     * is disposed at once.
     */
    public <T> ObservableTransformer<T, T> disposeObservableWhen(final LifecycleEvent event) {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(final Observable<T> upstream) {
                return new Observable<T>() {
                    @Override
                    protected void subscribeActual(Observer<? super T> observer) {
                        upstream.subscribe(new BoundObserver<T>(event, observer));
                    }
                };
            }
        };
    }

    private void onEvent(LifecycleEvent event) {
        List<BoundObserver<?>> due = new ArrayList<BoundObserver<?>>();
        synchronized (this) {
            reached.add(event);
            for (BoundObserver<?> observer : observers) {
                if (observer.event == event) {
                    due.add(observer);
                }
            }
        }
        for (BoundObserver<?> observer : due) {
            observer.dispose();
        }
    }

    /** Registers the observer; false when its event has already been reached. */
    private synchronized boolean add(BoundObserver<?> observer) {
        if (reached.contains(observer.event)) {
            return false;
        }
        observers.add(observer);
        return true;
    }

    private synchronized void remove(BoundObserver<?> observer) {
        observers.remove(observer);
    }

    /** Passes the upstream on to the observer until it ends or its event is reached. */
    private final class BoundObserver<T> implements Observer<T>, Disposable {
        final LifecycleEvent event;
        private final Observer<? super T> downstream;
        private volatile Disposable upstream;
        private volatile boolean disposed;

        BoundObserver(LifecycleEvent event, Observer<? super T> downstream) {
            this.event = event;
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Disposable d) {
            upstream = d;
            downstream.onSubscribe(this);
            if (!disposed && !add(this)) {
                dispose();
            }
        }

        @Override
        public void onNext(T value) {
            if (!disposed) {
                downstream.onNext(value);
            }
        }

        @Override
        public void onError(Throwable e) {
            if (!disposed) {
                remove(this);
                downstream.onError(e);
            }
        }

        @Override
        public void onComplete() {
            if (!disposed) {
                remove(this);
                downstream.onComplete();
            }
        }

        @Override
        public void dispose() {
            if (!disposed) {
                disposed = true;
                remove(this);
                upstream.dispose();
            }
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }
}
