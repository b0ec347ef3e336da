/*
 * A JUnit base class run under Robolectric. Before each test it resets ButterKnife's click
 * debounce, the shared preferences and the SessionManager session; after each test it drains the
 * main looper and destroys every activity it launched, in launch order. Helpers build activities
 * through ActivityController, read fields of ApiServer by reflection, wait for API threads to go
 * idle, and drive clicks, row taps and the register and login flows through the same
 * SessionManager calls the app makes. Waiting rests on polling: waitUntil sleeps 10 ms and idles
 * the main looper between checks, and gives up after 10 seconds.
 */
package com.obneria.tom;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.obneria.tom.account.SessionManager;
import com.obneria.tom.api.SystemApi;
import com.obneria.tom.callback.ApiCallback;
import com.obneria.tom.callback.StatusCallback;
import com.obneria.tom.response.BaseResponse;
import com.proxy.sosdk.SoState;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;

import butterknife.internal.DebouncingOnClickListener;
import host.ApiServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app's screens in Robolectric against the API server stand-in: a fresh session each
 * test, activities built as the app starts them and closed afterwards.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
    /**
     * Every controller from launch, in launch order; close removes one early so closeActivities
     * does not destroy it twice.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void freshSession() throws Exception {
        // ButterKnife's debouncing listeners share a static flag that a click turns off and only a
        // posted reset turns back on. Forcing it on stops a click left over from an earlier test
        // from swallowing the first click of this one.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // The true argument commits the clear at once rather than applying it later, so the
        // session reset below starts from empty storage.
        SPUtils.getInstance().clear(true);
        SessionManager.getInstance().clearSession();
        SessionManager.getInstance().setCurrentLine(null);
        // Every test starts with no line chosen and a disconnected state, whatever the last test
        // left.
        SessionManager.getInstance().setSoState(SoState.DISCONNECTED);
    }

    @After
    public void closeActivities() {
        // Runs posted work first, so callbacks from the test's last step finish before the
        // activities they touch are destroyed.
        idle();
        for (ActivityController<?> controller : controllers) {
            // Drives each activity through pause, stop and destroy, the order the framework uses.
            controller.pause().stop().destroy();
        }
    }

    protected <T extends Activity> T launch(Class<T> activityClass, Intent intent) {
        // setup() takes the activity through create, start, post-create and resume and makes it
        // visible, so it is on screen when returned; idle then runs anything its startup posted.
        ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent).setup();
        controllers.add(controller);
        idle();
        return controller.get();
    }

    /** Closes an activity before the test ends, as the system destroys a screen that is left. */
    protected void close(Activity activity) {
        for (ActivityController<?> controller : controllers) {
            if (controller.get() == activity) {
                controller.pause().stop().destroy();
                // Removing inside the for-each loop is followed at once by return, so the iterator
                // is never advanced after the change.
                controllers.remove(controller);
                return;
            }
        }
    }

    /**
     * A field of the running API stand-in: "LOCK", which while a test holds it answers nothing (a
     * slow server), or the data it serves, to be changed only while holding LOCK.
     */
    protected static Object serverField(String name) throws Exception {
        Field instance = ApiServer.class.getDeclaredField("instance");
        instance.setAccessible(true);
        Field field = ApiServer.class.getDeclaredField(name);
        field.setAccessible(true);
        // instance is static, so it is read with null, and the named field is then read from that
        // object; serverField("LOCK"), for example, returns the object a test synchronizes on to
        // hold back answers.
        return field.get(instance.get(null));
    }

    /**
     * Builds the activity that the app asked for last.
     */
    protected Activity next() throws Exception {
        // Takes a recorded started intent off the shadow application, so each one is built once;
        // with none recorded, intent is null and getComponent throws.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The intent's explicit component names the class, which is loaded by name and launched
        // with the same intent, so the activity sees its extras.
        return launch(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    protected static void idle() {
        // Runs the tasks due on the paused main looper, including ones those tasks post for now.
        shadowOf(getMainLooper()).idle();
    }

    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        // A ten-second wall-clock budget; fail throws, which ends the loop.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(10);
            // Idling inside the loop lets main-thread callbacks that the condition depends on run
            // while it waits.
            idle();
        }
    }

    /** Waits until every API request has been answered, then runs the answers on the main thread. */
    protected static void waitForAnswers() throws Exception {
        // EXECUTOR is read by reflection from ApiClient's static field and must be a
        // ThreadPoolExecutor, or the cast fails.
        Field executor = Class.forName("com.obneria.tom.api.ApiClient").getDeclaredField("EXECUTOR");
        executor.setAccessible(true);
        ThreadPoolExecutor requests = (ThreadPoolExecutor) executor.get(null);
        // Zero active threads means no request is still being served; answers already posted to
        // the main thread are run by the idle that follows.
        waitUntil(() -> requests.getActiveCount() == 0);
        idle();
    }

    protected static void click(Activity activity, int id) {
        // The idle afterwards also runs the debouncing listener's posted reset, so the next click
        // is accepted.
        activity.findViewById(id).performClick();
        idle();
    }

    protected static void tapRow(RecyclerView list, int index) {
        // index counts laid-out children, not adapter positions, so it matches an adapter position
        // only while the first child is position 0.
        View row = list.getChildAt(index);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        // A down and an up at the row's centre, 50 ms apart, form a tap for listeners that detect
        // taps from touch events, such as the package list's OnItemClickListener.
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static String newEmail() {
        // nanoTime makes each address distinct within a run, so registrations from different tests
        // do not collide.
        return "u" + System.nanoTime() + "@tom.test";
    }

    /**
     * Sends a code the way the app does and returns it from the stand-in's outbox.
     */
    protected static String sendCode(String email, String type) throws Exception {
        final AtomicInteger done = new AtomicInteger();
        // Only success sets done; an error leaves it at 0, and the wait below times out.
        SystemApi.sendVerifyCode(email, type, "", new ApiCallback<BaseResponse<Void>>() {
            @Override
            public void handleSuccess(BaseResponse<Void> result) {
                done.set(1);
            }
        }, null);
        waitUntil(() -> done.get() == 1);
        // Looked up by address and type after the send has been answered.
        return ApiServer.lastCode(email, type);
    }

    /**
     * Registers an account through SessionManager, as the register screens do.
     */
    protected static void register(String email, String password) throws Exception {
        String code = sendCode(email, "reg");
        // -2 marks that no answer has come yet, and the wait ends on any other value; 0 means
        // success, as the assertion requires.
        final AtomicInteger result = new AtomicInteger(-2);
        SessionManager.getInstance().register(email, password, code, new StatusCallback() {
            @Override
            public void onResult(int errCode, String errMsg) {
                result.set(errCode);
            }
        });
        waitUntil(() -> result.get() != -2);
        assertEquals(0, result.get());
    }

    protected static void login(String email, String password) throws Exception {
        // The same -2 no-answer mark as in register, followed by the same wait and the same
        // success check.
        final AtomicInteger result = new AtomicInteger(-2);
        SessionManager.getInstance().login(email, password, new StatusCallback() {
            @Override
            public void onResult(int errCode, String errMsg) {
                result.set(errCode);
            }
        });
        waitUntil(() -> result.get() != -2);
        assertEquals(0, result.get());
    }
}
