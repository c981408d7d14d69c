/*
 * Shows the phone's tilt about both axes and moves a bubble view inside its parent to match. Only
 * the accelerometer is used, registered in onResume and removed in onPause. Every event recomputes
 * both angles and both offsets from scratch, so nothing is kept between readings.
 */
package shou.ji.zhu.activty;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.TextView;

import shou.ji.zhu.R;
import shou.ji.zhu.ad.AdActivity;

/**
 * 水平仪: the tilt of both axes from the accelerometer; the bubble moves to the raised side.
 */
public class GradienterActivity extends AdActivity implements SensorEventListener {
    private TextView angleX;
    private TextView angleY;
    private View bubble;
    private SensorManager sensorManager;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_gradienter;
    }

    @Override
    protected void init() {
        initTopBar(findViewById(R.id.topbar), "水平仪");
        angleX = findViewById(R.id.angle_x);
        angleY = findViewById(R.id.angle_y);
        bubble = findViewById(R.id.bubble);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        showSecondPage_SmallBanner(findViewById(R.id.banner_view));
    }

    @Override
    protected void onResume() {
        super.onResume();
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    protected void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // The angle of the x component against the rest of gravity, always within -90..90: lying
        // flat gives atan2(0, 9.8) = 0°, and x = 9.8 with y = z = 0 gives 90°.
        double tiltX = Math.toDegrees(Math.atan2(x, Math.sqrt(y * y + z * z)));
        double tiltY = Math.toDegrees(Math.atan2(y, Math.sqrt(x * x + z * z)));
        angleX.setText(String.format("X: %.1f°", tiltX));
        angleY.setText(String.format("Y: %.1f°", tiltY));
        // Up to 90 degrees moves the bubble up to half of its free room, towards the raised side.
        View area = (View) bubble.getParent();
        // Example: at 45° in an area 300 px wide with a 60 px bubble, 45 / 90 * 240 / 2 = 60 px to
        // the side. Before layout both widths read 0, so early events give an offset of 0.
        bubble.setTranslationX((float) (tiltX / 90 * (area.getWidth() - bubble.getWidth()) / 2));
        // The y angle is negated because screen y grows downward.
        bubble.setTranslationY((float) (-tiltY / 90 * (area.getHeight() - bubble.getHeight()) / 2));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
