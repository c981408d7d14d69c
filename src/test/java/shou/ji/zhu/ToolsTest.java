/*
 * Robolectric tests for each tool screen. They drive LauncherActivity's entries, feed fake sensor
 * events into the compass and level, pick dates through the picker dialog, read the address page
 * and its EventBus speed update, and open the magnifier with and without camera permission.
 * Helpers withSensors, send and pick set up each case, and click, idle and nextStarted come from
 * AppTest.
 */
package shou.ji.zhu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetAddress;
import java.net.NetworkInterface;

import shou.ji.zhu.activty.CompassActivity;
import shou.ji.zhu.activty.GradienterActivity;
import shou.ji.zhu.activty.LauncherActivity;
import shou.ji.zhu.activty.MagnifierActivity;
import shou.ji.zhu.activty.NetUtilActivity;
import shou.ji.zhu.activty.RiQiActivity;
import shou.ji.zhu.activty.SpeedTestActivity;
import shou.ji.zhu.entity.SpeednumEvent;

public class ToolsTest extends AppTest {

    @Test
    public void homeEntriesOpenTheirTools() {
        // entries[i] must stay paired with tools[i]. getNextStartedActivity removes the intent it
        // returns, so each pass sees only the start caused by its own click.
        LauncherActivity activity = launcher();
        int[] entries = {R.id.zhinanzhen, R.id.riqi, R.id.ip, R.id.fangdajing, R.id.shuiping};
        Class<?>[] tools = {CompassActivity.class, RiQiActivity.class, NetUtilActivity.class, MagnifierActivity.class, GradienterActivity.class};
        for (int i = 0; i < entries.length; i++) {
            click(activity, entries[i]);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(tools[i].getName(), intent.getComponent().getClassName());
        }
    }

    /** Creates the activity, lets the test set up its sensors, then resumes it. */
    private static <T extends Activity> T withSensors(Class<T> type, int... sensors) {
        // Sensors are added after create but before start and resume, because ShadowSensorManager
        // has no default sensor for a type that was never added, so an earlier lookup by the
        // activity would find none.
        ActivityController<T> controller = Robolectric.buildActivity(type).create();
        ShadowSensorManager sensorManager = shadowOf((SensorManager) controller.get().getSystemService(Context.SENSOR_SERVICE));
        for (int sensor : sensors) {
            sensorManager.addSensor(ShadowSensor.newInstance(sensor));
        }
        controller.start().resume().visible();
        idle();
        return controller.get();
    }

    private static void send(Activity activity, int type, float... values) {
        // The event is built with a fresh ShadowSensor of the given type and is delivered to every
        // listener registered on the manager.
        ShadowSensorManager sensorManager = shadowOf((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE));
        sensorManager.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(type)).setValues(values).build());
    }

    @Test
    public void compassShowsTheHeading() {
        CompassActivity activity = withSensors(CompassActivity.class, Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD);
        // Lying flat, magnetic north to the phone's left: its top points east.
        send(activity, Sensor.TYPE_ACCELEROMETER, 0, 0, 9.81f);
        send(activity, Sensor.TYPE_MAGNETIC_FIELD, -22, 0, -40);
        // The heading is shown as a direction name with whole degrees, and the dial is rotated by
        // the negated heading, here -90.
        assertEquals("东 90°", ((TextView) activity.findViewById(R.id.heading)).getText().toString());
        assertEquals(-90f, activity.findViewById(R.id.dial).getRotation(), 0.01f);
    }

    @Test
    public void levelShowsTheTiltAndMovesTheBubble() {
        GradienterActivity activity = withSensors(GradienterActivity.class, Sensor.TYPE_ACCELEROMETER);
        // Right edge raised by 30 degrees.
        send(activity, Sensor.TYPE_ACCELEROMETER, 4.905f, 0, 8.496f);
        // 4.905 is 9.81·sin 30° and 8.496 is 9.81·cos 30°, so the X tilt is atan2(4.905, 8.496) =
        // 30°, and with y at 0 the Y tilt is 0. The bubble therefore moves only along X.
        assertEquals("X: 30.0°", ((TextView) activity.findViewById(R.id.angle_x)).getText().toString());
        assertEquals("Y: 0.0°", ((TextView) activity.findViewById(R.id.angle_y)).getText().toString());
        View bubble = activity.findViewById(R.id.bubble);
        assertTrue(bubble.getTranslationX() > 0);
        assertEquals(0f, bubble.getTranslationY(), 0.01f);
    }

    private static void pick(RiQiActivity activity, int field, int year, int month, int day) {
        // Opens the picker by clicking the field, sets the date on the dialog and confirms it.
        // updateDate's month is zero-based, so (2024, 1, 1) is 1 February 2024.
        click(activity, field);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void dateToolCountsTheDaysBetween() {
        RiQiActivity activity = Robolectric.setupActivity(RiQiActivity.class);
        RecyclerView list = activity.findViewById(R.id.list);
        // The list shows 12 items as soon as the activity is set up.
        assertEquals(12, list.getAdapter().getItemCount());

        pick(activity, R.id.tv_kaishiriqi, 2024, 1, 1);
        // With only the start date picked, pressing start shows a tip dialog instead of a count.
        click(activity, R.id.start);
        assertTrue(ShadowDialog.getLatestDialog() instanceof QMUITipDialog);

        pick(activity, R.id.tv_jieshuriqi, 2024, 2, 1);
        // Picking the end date leaves the start field at 2024-02-01; the month index 1 is shown as
        // 02.
        assertEquals("2024-02-01", ((TextView) activity.findViewById(R.id.tv_kaishiriqi)).getText().toString());
        click(activity, R.id.start);
        // The dates are 1 February and 1 March 2024. Since 2024 is a leap year, February has 29
        // days, giving 29.
        assertEquals("29天", ((TextView) activity.findViewById(R.id.tv_tianshu)).getText().toString());
    }

    @Test
    public void ipPageListsThisMachinesAddressesAndOpensTheSpeedTest() throws Exception {
        NetUtilActivity activity = Robolectric.buildActivity(NetUtilActivity.class,
                new Intent().putExtra("type", 3)).setup().get();
        // ip_info holds one address per line. getByInetAddress returns null for an address that no
        // interface on this machine has, so each line must belong to a real non-loopback
        // interface, or the test fails.
        String[] ips = ((TextView) activity.findViewById(R.id.ip_info)).getText().toString().split("\n");
        for (String ip : ips) {
            assertFalse(NetworkInterface.getByInetAddress(InetAddress.getByName(ip)).isLoopback());
        }
        click(activity, R.id.speed_test);
        assertEquals(SpeedTestActivity.class.getName(), nextStarted(activity));
        // The posted SpeednumEvent reaches the activity through the default EventBus while it is
        // resumed, and its value is shown in the speed text.
        EventBus.getDefault().post(new SpeednumEvent("1.50"));
        assertEquals("网速：1.50MB/S", ((TextView) activity.findViewById(R.id.speed_info)).getText().toString());
    }

    @Test
    public void magnifierPreviewsTheCameraZoomedIn() {
        // The permission is granted first, so the probe and the activity can both open the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Camera probe = Camera.open();
        Camera.Parameters parameters = probe.getParameters();
        parameters.set("zoom-supported", "true");
        parameters.set("max-zoom", "30");
        // The test relies on the zoom parameters set on the probe still being there when the
        // activity opens the camera again.
        probe.release();

        MagnifierActivity activity = Robolectric.setupActivity(MagnifierActivity.class);
        // The test calls surfaceCreated itself, with the view's holder, to get the preview
        // started.
        activity.surfaceCreated(((SurfaceView) activity.findViewById(R.id.surface)).getHolder());
        Camera camera = ReflectionHelpers.getField(activity, "camera");
        assertTrue(shadowOf(camera).isPreviewing());
        // Zoom equals the max-zoom of 30 set above.
        assertEquals(30, camera.getParameters().getZoom());
    }

    @Test
    public void magnifierWithoutCameraPermissionShowsTheTip() {
        MagnifierActivity activity = Robolectric.setupActivity(MagnifierActivity.class);
        // Without the grant, the activity asks for the permission and does not open the camera.
        assertNotNull(shadowOf(activity).getLastRequestedPermission());
        assertEquals(null, ReflectionHelpers.getField(activity, "camera"));
        // Answering request code 1 with a denial makes the activity show a tip dialog.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(ShadowDialog.getLatestDialog() instanceof QMUITipDialog);
    }
}
