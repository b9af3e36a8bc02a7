package com.draradex.solarmanpro.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.draradex.solarmanpro.CloudRule;
import com.draradex.solarmanpro.FragmentHost;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.http.api.ServiceImpl.UserServiceImpl;
import com.draradex.solarmanpro.http.api.retBean.LoginRetBean;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the plant tests: log in as a seed user, open the screens as their callers do. */
public final class PlantSession {

    private PlantSession() {
    }

    /**
     * Each login builds its own host and blocks until a result arrives, so screens opened
     * afterwards use that user's session.
     */
    static void login(String account, String password) {
        FragmentHost host = Robolectric.buildActivity(FragmentHost.class).setup().get();
        AtomicReference<LoginRetBean> login = new AtomicReference<>();
        UserServiceImpl.login(account, password, 2, host).subscribe(login::set);
        CloudRule.await(() -> login.get() != null);
    }

    public static void alice() {
        login("alice@sunrise.example", "Sunrise#2001");
    }

    /** Opens the plant's main screen as PlantMainActivity.startFrom does and waits for its header. */
    public static PlantMainActivity openPlant(long plantId) {
        // A throwaway host: Robolectric only records the intent startFrom fires, and the plant
        // screen is built from it.
        Activity from = Robolectric.buildActivity(FragmentHost.class).setup().get();
        PlantMainActivity.startFrom(from, plantId);
        PlantMainActivity main = Robolectric.buildActivity(PlantMainActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        // Returns only once the header name is filled, so callers start from a loaded plant.
        CloudRule.await(() -> main.tvName.getText().length() > 0);
        return main;
    }

    /**
     * Starts the screen of this type the activity asked for, as the system would (screens it
     * opened on its own before, such as the meter configuration tips, are passed over).
     */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // Consumes every recorded intent up to and including the match, so a later call sees only
        // intents started after it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        while (intent != null && !type.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        // If no intent matches, intent is null by the time the screen is built.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** From the loaded information tab: opens the plant's parameters, lets fill change them, saves. */
    static void saveParams(PlantMainActivity main, Consumer<PlantParamActivity> fill) {
        CloudRule.click(main.findViewById(R.id.lyPlantParam));
        PlantParamActivity params = next(main, PlantParamActivity.class);
        fill.accept(params);
        CloudRule.click(params.findViewById(com.draradex.commonwidget.R.id.commonwidget_toolbar_right));
        CloudRule.await(params::isFinishing);
    }

    /** The names of the plants a list shows, sorted. */
    static String[] names(ListView list) {
        // rows() counts only data rows; getItemAtPosition also counts header views, so the index
        // is shifted by getHeaderViewsCount().
        String[] names = new String[CloudRule.rows(list)];
        for (int i = 0; i < names.length; i++) {
            names[i] = ((com.draradex.solarmanpro.http.api.retBean.GetPlantInfoRetBean.PlantEntity)
                    list.getItemAtPosition(i + list.getHeaderViewsCount())).getName();
        }
        // Sorted, so comparisons do not depend on the order the server returns.
        java.util.Arrays.sort(names);
        return names;
    }
}
