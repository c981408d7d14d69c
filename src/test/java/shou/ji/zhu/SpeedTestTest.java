/*
 * Runs the speed tests of both SpeedTestActivity and the speed tab against a local HTTP server
 * that ApiConfig.speedTestUrl points to. Each test gets a fresh server on a free port, and
 * closedPort instead points the URL at a port nobody listens on. Background downloads are awaited
 * by polling with waitFor, which also drains the main looper so that posted UI updates land.
 * Private state such as info, downloadThread and getDegree is reached through reflection by name.
 */
package shou.ji.zhu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ImageButton;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import shou.ji.zhu.activty.LauncherActivity;
import shou.ji.zhu.activty.SpeedTestActivity;
import shou.ji.zhu.entity.ApiConfig;
import shou.ji.zhu.entity.Info;
import shou.ji.zhu.entity.SpeednumEvent;
import shou.ji.zhu.fragment.Tab3Frament;

public class SpeedTestTest extends AppTest {
    /**
     * Started before and stopped after each test; port 0 lets the system choose a free port.
     */
    private HttpServer server;
    /**
     * The last SpeednumEvent received while this test is registered on the bus.
     */
    private SpeednumEvent result;

    @Before
    public void serveFile() throws Exception {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/file", exchange -> {
            // A finite body of 3 * 1024 * 1024 = 3,145,728 zero bytes, sent with its exact length
            // so the download can complete.
            byte[] data = new byte[3 * 1024 * 1024];
            exchange.sendResponseHeaders(200, data.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(data);
            }
        });
        // Sends a large file slowly, until the client goes away.
        server.createContext("/large", exchange -> {
            // Announces 1L << 30 bytes but streams only 1024 bytes per 10 ms, at most about 100 KB
            // per second, so the download is still running whenever a test stops it.
            exchange.sendResponseHeaders(200, 1L << 30);
            try (OutputStream body = exchange.getResponseBody()) {
                while (true) {
                    body.write(new byte[1024]);
                    body.flush();
                    Thread.sleep(10);
                }
            } catch (InterruptedException e) {
                // A client that hangs up makes write throw an IOException, which leaves the loop
                // through the handler; an interrupt instead ends it here with the flag restored.
                Thread.currentThread().interrupt();
            }
        });
        // A cached pool serves each request on its own thread, so an endless /large handler cannot
        // hold up other requests.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        // Every test starts out pointing at the finite /file download.
        ApiConfig.speedTestUrl = "http://localhost:" + server.getAddress().getPort() + "/file";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Binds a free port, records it in the URL and closes the socket at once, so connections to
     * that URL find no listener.
     */
    private static void closedPort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            ApiConfig.speedTestUrl = "http://localhost:" + socket.getLocalPort() + "/file";
        }
    }

    /**
     * Polls up to 100 times, 100 ms apart, about 10 s in all, idling the main looper after each
     * sleep so results posted from the download thread get handled; it fails if the condition
     * still does not hold at the end.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Subscribe
    public void onSpeed(SpeednumEvent event) {
        result = event;
    }

    @Test
    public void speedScreenRunsToTheEndAndPostsTheSpeed() throws Exception {
        // Registered before the screen starts, so the event posted at the end of the test is
        // caught; resetStatics drops this bus afterwards.
        EventBus.getDefault().register(this);
        SpeedTestActivity activity = Robolectric.setupActivity(SpeedTestActivity.class);
        click(activity, R.id.startBtn);
        // The screen has to finish itself once the test completes, and the speed it shows must
        // equal the one it posted.
        waitFor(activity::isFinishing);
        String speed = ((TextView) activity.findViewById(R.id.curSpeed)).getText().toString();
        assertFalse(speed.isEmpty());
        assertEquals(speed, result.speed);
        assertTrue(((TextView) activity.findViewById(R.id.downSpeed)).getText().toString().endsWith("MB/S"));
    }

    @Test
    public void speedScreenShowsTheTipWhenTheServerIsDown() throws Exception {
        closedPort();
        SpeedTestActivity activity = Robolectric.setupActivity(SpeedTestActivity.class);
        click(activity, R.id.startBtn);
        // With the connection refused, the screen must show a tip, keep the current speed at 0 and
        // offer to start again.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof QMUITipDialog);
        assertEquals("0", ((TextView) activity.findViewById(R.id.curSpeed)).getText().toString());
        assertEquals("开始测速", ((TextView) activity.findViewById(R.id.startBtn)).getText().toString());
    }

    /**
     * Reads which mipmap the button's drawable was created from, to tell the start image from the
     * stop image.
     */
    private static int startImage(ImageButton button) {
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void speedTabRunsToTheEnd() throws Exception {
        LauncherActivity activity = launcher();
        click(activity, R.id.tab_speed);
        ImageButton startBtn = activity.findViewById(R.id.startBtn);
        click(activity, R.id.startBtn);
        // Right after the click the button shows the stop image, and it must return to the start
        // image when the download ends.
        assertEquals(R.mipmap.speed_btn_stop, startImage(startBtn));
        waitFor(() -> startImage(startBtn) == R.mipmap.speed_btn_start);
        assertFalse(((TextView) activity.findViewById(R.id.value2)).getText().toString().isEmpty());
        assertFalse(((TextView) activity.findViewById(R.id.value3)).getText().toString().isEmpty());
    }

    @Test
    public void speedTabShowsTheTipWhenTheServerIsDown() throws Exception {
        closedPort();
        LauncherActivity activity = launcher();
        click(activity, R.id.tab_speed);
        click(activity, R.id.startBtn);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof QMUITipDialog);
        // On failure the tab's value1 stays 0 and the button returns to the start image.
        assertEquals("0", ((TextView) activity.findViewById(R.id.value1)).getText().toString());
        assertEquals(R.mipmap.speed_btn_start, startImage(activity.findViewById(R.id.startBtn)));
    }

    /** Starts a download of the large file on the screen and returns its thread once bytes arrive. */
    private static Thread download(Activity activity, Object screen) throws Exception {
        click(activity, R.id.startBtn);
        // info and downloadThread are read by field name, so renaming either field in the screens
        // breaks this helper.
        Info info = ReflectionHelpers.getField(screen, "info");
        // Waits until some bytes have arrived, so the thread returned is a download that is
        // already running.
        waitFor(() -> info.hadfinishByte > 0);
        return ReflectionHelpers.getField(screen, "downloadThread");
    }

    @Test
    public void stoppingOrLeavingEndsTheDownload() throws Exception {
        // Switches both screens to the endless /large file, so the download is still running when
        // it gets stopped.
        ApiConfig.speedTestUrl = ApiConfig.speedTestUrl.replace("/file", "/large");
        ActivityController<SpeedTestActivity> speedScreen = Robolectric.buildActivity(SpeedTestActivity.class).setup();
        ActivityController<LauncherActivity> launcher = Robolectric.buildActivity(LauncherActivity.class).setup();
        click(launcher.get(), R.id.tab_speed);
        // Index 2 is the third fragment that LauncherActivity.init added, the speed tab.
        Tab3Frament tab = (Tab3Frament) launcher.get().getSupportFragmentManager().getFragments().get(2);
        // Each row pairs the controller that drives the lifecycle with the object holding info and
        // downloadThread: the activity itself, or the Tab3Frament inside the launcher.
        Object[][] screens = {{speedScreen, speedScreen.get()}, {launcher, tab}};
        for (Object[] screen : screens) {
            ActivityController<?> controller = (ActivityController<?>) screen[0];
            Thread stopped = download(controller.get(), screen[1]);
            // A second click on the start button must stop the running download, whose thread has
            // to end within waitFor's limit.
            click(controller.get(), R.id.startBtn);
            waitFor(() -> !stopped.isAlive());
            Thread left = download(controller.get(), screen[1]);
            // Leaving is simulated by pausing, stopping and destroying the host, and the second
            // download's thread must end as well.
            controller.pause().stop().destroy();
            waitFor(() -> !left.isAlive());
        }
    }

    private static int degree(Object screen, double speed) {
        // Calls the private getDegree(double) by name on either kind of screen.
        return ReflectionHelpers.callInstanceMethod(screen, "getDegree", ClassParameter.from(double.class, speed));
    }

    @Test
    public void dialIsContinuousAcrossFiveMegabytes() {
        Object[] screens = {Robolectric.setupActivity(SpeedTestActivity.class), new Tab3Frament()};
        for (Object screen : screens) {
            // Both screens must give the same angle on either side of 5120, which is 5 * 1024: 149
            // just below it, and 150 at and just above it, with no jump at the boundary.
            assertEquals(149, degree(screen, 5119));
            assertEquals(150, degree(screen, 5120));
            assertEquals(150, degree(screen, 5121));
        }
    }
}
