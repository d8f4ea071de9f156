package br.com.elrotor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import br.com.elrotor.extra.Constant;
import br.com.elrotor.models.User;
import br.com.elrotor.models.UserSettings;
import br.com.elrotor.models.WatchModel;
import br.com.elrotor.presenters.PreferenceController;
import br.com.elrotor.models.sma.responses.UserSuccessResponse;
import br.com.elrotor.presenters.AppController;
import br.com.elrotor.presenters.WatchModelController;
import br.com.elrotor.retrofit.IAuthService;

import butterknife.internal.DebouncingOnClickListener;

import com.bestmafen.smablelib.component.SmaManager;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import org.robolectric.Robolectric;

import retrofit2.Response;

/**
 * Test support: the backend stand-in, the app's state as a user leaves it, and a way to walk
 * from screen to screen.
 */
public final class TestApp {

    private static BackendServer backend;
    private static final AtomicInteger accounts = new AtomicInteger();

    private TestApp() {
    }

    public static synchronized BackendServer backend() {
        if (backend == null) {
            backend = BackendServer.start(0);
            System.setProperty("elrotor.api.url", backend.url());
            System.setProperty("elrotor.s3.url", "http://127.0.0.1:" + backend.port());
        }
        return backend;
    }

    /**
     * Call first in @Before: the Application has run by then. ButterKnife's click debouncer is
     * enabled again too: a test that ends right after a click leaves it off, as the looper that
     * would enable it is reset.
     */
    public static void setUp() {
        Thread.setDefaultUncaughtExceptionHandler(null);
        backend();
        resetStatics();
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Clears the static state the app's classes keep between tests (singletons holding an old
     * context, flags), as a new process would have it.
     */
    private static void resetStatics() {
        Path classes = Paths.get("target", "classes");
        try (Stream<Path> files = Files.walk(classes.resolve("br/com/elrotor"))) {
            files.filter(p -> p.toString().endsWith(".class")).forEach(p -> {
                String name = classes.relativize(p).toString().replace(File.separatorChar, '.');
                name = name.substring(0, name.length() - ".class".length());
                if (name.endsWith(".R") || name.contains(".R$")) return;
                try {
                    Class<?> cls = Class.forName(name, false, TestApp.class.getClassLoader());
                    for (Field field : cls.getDeclaredFields()) {
                        int mod = field.getModifiers();
                        if (!Modifier.isStatic(mod) || Modifier.isFinal(mod) || field.isSynthetic()) continue;
                        if (field.getType() == boolean.class) {
                            field.setAccessible(true);
                            field.setBoolean(null, false);
                        } else if (field.getName().equals("instance") || field.getType() == android.widget.Toast.class) {
                            field.setAccessible(true);
                            field.set(null, null);
                        }
                    }
                } catch (Throwable ignored) {
                }
            });
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static String newEmail() {
        return "user" + accounts.incrementAndGet() + "." + System.nanoTime() + "@example.com";
    }

    private static IAuthService auth() {
        backend();
        return new AppController().getRetrofit().create(IAuthService.class);
    }

    /**
     * Creates an account on the backend stand-in, with a name, gender and birthday but no height
     * or weight.
     */
    public static void signUp(String email, String password) {
        try {
            User user = new User("Maria Silva", "Maria", email, password, password, "f",
                    "1990-05-10T00:00:00.000-0300", false, null);
            Response<UserSuccessResponse> response = auth().sign_up(Constant.APP_CODE, user).execute();
            assertEquals(200, response.code());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Signs in and returns the user with its session, as the login screen stores it.
     */
    public static User signIn(String email, String password) {
        try {
            Map<String, String> data = new HashMap<>();
            data.put("email", email);
            data.put("password", password);
            Response<UserSuccessResponse> response = auth().login(Constant.APP_CODE, data).execute();
            assertEquals(200, response.code());
            User user = response.body().getData();
            user.setToken(response.headers().get("access-token"));
            user.setClient(response.headers().get("client"));
            user.setUid(user.getEmail());
            return user;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Stores a signed-in account of its own, its settings with the first access done and a watch
     * model of the given family, as a finished login and pairing leave them.
     */
    public static User loggedIn(int family) {
        String email = newEmail();
        signUp(email, "secret123");
        User user = signIn(email, "secret123");
        PreferenceController preferences = PreferenceController.getInstance(context());
        preferences.setUser(user);
        UserSettings settings = new UserSettings();
        settings.setFirstAccess(false);
        preferences.setUserSettings(settings);
        for (WatchModel model : WatchModelController.getInstance(context()).getWatchList()) {
            if (model.parent_id != null && model.parent_id == family) {
                preferences.setWatch(model);
                break;
            }
        }
        return user;
    }

    /**
     * Turns Bluetooth on, bonds the simulated watch and logs it in.
     */
    public static void watchConnected() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        SmaManager.getInstance().bindWithDevice(adapter.getRemoteDevice("00:11:22:AA:BB:CC"));
        waitFor("the watch login", () -> SmaManager.getInstance().isLoggedIn());
    }

    public static void watchMemory(String json) {
        try (FileOutputStream out = new FileOutputStream(new File(context().getFilesDir(), "sma_watch.json"))) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Starts the manifest's launcher activity, as the host starts it.
     */
    public static Activity launch() {
        Intent intent = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        assertNotNull("a launcher activity", intent);
        return start(intent);
    }

    /**
     * The activity that `from` started (waiting for it, as screens start the next one when an
     * answer arrives), built and resumed.
     */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        waitFor("an activity started from " + from.getClass().getSimpleName(),
                () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return cls.cast(start(intent));
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }
}
