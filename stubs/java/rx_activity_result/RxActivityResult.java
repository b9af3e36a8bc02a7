/*
 * Stand-in for RxActivityResult (rx_activity_result), which no registry serves: starts an activity
 * for a result and delivers that result as an rx.Observable (RxJava 1).
 */
package rx_activity_result;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import rx.Observable;
import rx.Subscriber;

/**
 * {@code RxActivityResult.on(activity).startIntent(intent)} returns an Observable that, on
 * subscription, starts {@code intent} for a result from a headless fragment added to
 * {@code activity}, emits the one Result and completes. Subscribe on the main thread.
 */
public final class RxActivityResult {

    private static Application application;

    private RxActivityResult() {
    }

    /**
     * Records the application. Nothing else is needed: results come back through a retained
     * headless fragment, which follows its activity across re-creation.
     */
    public static void register(Application app) {
        application = app;
    }

    /**
     * Works without register(). The library refuses to start intents until register() has been
     * called.
     */
    public static <T extends FragmentActivity> Builder<T> on(T activity) {
        return new Builder<>(activity);
    }

    /** Starts intents for a result from one activity. */
    public static final class Builder<T extends FragmentActivity> {

        private final T activity;

        Builder(T activity) {
            this.activity = activity;
        }

        public Observable<Result<T>> startIntent(final Intent intent) {
            return Observable.create(new Observable.OnSubscribe<Result<T>>() {
                @Override
                public void call(Subscriber<? super Result<T>> subscriber) {
                    // The library starts the intent from a holder activity of its own, where this
                    // stub adds a fragment.
                    ResultFragment<T> fragment = new ResultFragment<>();
                    fragment.intent = intent;
                    fragment.subscriber = subscriber;
                    activity.getSupportFragmentManager().beginTransaction()
                            .add(fragment, ResultFragment.class.getName())
                            .commitAllowingStateLoss();
                }
            });
        }
    }

    /**
     * Headless fragment that starts the intent once it is created and passes the result to the
     * subscriber, then removes itself. It is retained so a re-created activity still gets the
     * result.
     */
    public static class ResultFragment<T extends FragmentActivity> extends Fragment {

        private static final int REQUEST_CODE = 0x5254;

        Intent intent;
        Subscriber<? super Result<T>> subscriber;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
            if (intent != null) {
                startActivityForResult(intent, REQUEST_CODE);
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode != REQUEST_CODE) {
                return;
            }
            if (subscriber != null && !subscriber.isUnsubscribed()) {
                subscriber.onNext(new Result<>((T) getActivity(), resultCode, data));
                subscriber.onCompleted();
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
