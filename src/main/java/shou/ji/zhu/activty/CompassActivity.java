/*
 * Turns a dial against the phone's heading, worked out from the latest accelerometer and
 * magnetic-field readings. Both sensors are registered in onResume and removed in onPause, so
 * readings arrive only while the screen is in front. Each event stores its own sensor's values,
 * then recomputes the heading from the pair once both exist and writes the dial's rotation and the
 * heading text.
 */
package shou.ji.zhu.activty;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.widget.ImageView;
import android.widget.TextView;

import shou.ji.zhu.R;
import shou.ji.zhu.ad.AdActivity;

/**
 * 指南针: the heading from the accelerometer and the magnetic field turns the dial.
 */
public class CompassActivity extends AdActivity implements SensorEventListener {
    /**
     * Eight 45-degree sectors in clockwise order starting at north; onSensorChanged picks one from
     * the rounded heading.
     */
    private static final String[] DIRECTIONS = {"北", "东北", "东", "东南", "南", "西南", "西", "西北"};
    private ImageView dial;
    private TextView heading;
    private SensorManager sensorManager;
    /**
     * Copies of the latest reading of each sensor, each null until its sensor has reported once;
     * the heading needs both.
     */
    private float[] gravity;
    private float[] geomagnetic;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_compass;
    }

    @Override
    protected void init() {
        initTopBar(findViewById(R.id.topbar), "指南针");
        dial = findViewById(R.id.dial);
        heading = findViewById(R.id.heading);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        showSecondPage_SmallBanner(findViewById(R.id.banner_view));
    }

    @Override
    protected void onResume() {
        super.onResume();
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    protected void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            gravity = event.values.clone();
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            geomagnetic = event.values.clone();
        }
        // Nothing is drawn until both readings exist and getRotationMatrix reports success, so the
        // dial keeps its last position meanwhile.
        float[] rotation = new float[9];
        if (gravity == null || geomagnetic == null
                || !SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic)) {
            return;
        }
        float[] orientation = new float[3];
        SensorManager.getOrientation(rotation, orientation);
        // The azimuth in radians becomes whole degrees in 0..359, because adding 360 before the
        // modulo lifts negative angles: -90 gives (-90 + 360) % 360 = 270, and 0 gives 360 % 360 =
        // 0.
        int degree = (Math.round((float) Math.toDegrees(orientation[0])) + 360) % 360;
        // Rotating by the negative heading keeps the dial's north mark facing north while the
        // phone turns.
        dial.setRotation(-degree);
        // Adding 22 centres each sector on its direction: 337 gives 359 / 45 = 7 (西北), while 338
        // gives 360 / 45 = 8, which % 8 wraps to 0 (北).
        heading.setText(DIRECTIONS[(degree + 22) / 45 % 8] + " " + degree + "°");
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
