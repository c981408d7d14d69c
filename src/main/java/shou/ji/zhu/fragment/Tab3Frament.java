/*
 * Measures download speed by fetching the shared test file and turning an on-screen needle.
 * Tapping start shows a video ad, and fragmentAdClose then toggles isRunning and either starts two
 * threads or interrupts them. DownloadThread reads the file in 1 KB chunks and writes its progress
 * into the shared Info. GetInfoThread samples Info once a second and posts the current and average
 * speed to handler, which updates the labels and rotates index. isShowing gates both the sampling
 * loop and the UI updates, and failures come back as message codes.
 */
package shou.ji.zhu.fragment;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;

import shou.ji.zhu.R;
import shou.ji.zhu.ad.AdFragment;
import shou.ji.zhu.entity.ApiConfig;
import shou.ji.zhu.entity.Info;
import shou.ji.zhu.entity.SpeedInfo;

public class Tab3Frament extends AdFragment {
    @BindView(R.id.startBtn)
    ImageButton startBtn;

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @BindView(R.id.value1)
    TextView value1;

    @BindView(R.id.value2)
    TextView value2;

    @BindView(R.id.value3)
    TextView value3;

    @BindView(R.id.index)
    ImageView index;

    /**
     * True while a test is running. It is flipped only in fragmentAdClose and cleared by handler
     * on completion or error, which keeps the start button's icon in step.
     */
    private boolean isRunning;

    /**
     * Set true in onResume and speedTest, and false on destroy or on a download failure. When
     * false, it ends the sampling loop and stops UI updates from late messages.
     */
    private boolean isShowing;
    /**
     * Angles in degrees. last_degree is where the previous rotation ended, so each new animation
     * starts from there.
     */
    private int last_degree = 0;
    private int cur_degree;
    private Info info;
    private GetInfoThread getInfoThread;
    private DownloadThread downloadThread;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab3;
    }

    @Override
    protected void init() {
        topBar.setTitle("测网速");
        info = new Info();
    }

    /**
     * Bound to the Looper of the thread that constructs the fragment. The worker threads post here
     * instead of touching views themselves.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // Code 291 carries a SpeedInfo sample and is ignored once isShowing is false.
            if (msg.what == 291) {
                if (isShowing) {
                    SpeedInfo speed = (SpeedInfo) msg.obj;
                    value2.setText(getSpeed(speed.getNowSpeed()));

                    value3.setText(getSpeed(speed.getAveSpeed()));

                    int now = (int) (Math.random() * 100);
                    value1.setText("" + now);
                    // The cast applies to speed before the divisions. For example, 5,242,880
                    // bytes/s gives 5242880/1024/100 = 51, which getDegree turns into 5 degrees.
                    int nowSpeed = (int) speed.getNowSpeed() / 1024 / 100;
                    startAnimation(nowSpeed);
                }
            }
            // Code 256 means the download completed: the button is reset and the readings stay on
            // screen.
            if (msg.what == 256) {
                isRunning = false;
                startBtn.setImageResource(R.mipmap.speed_btn_start);
            }
            // Code 257 is a failure other than an interrupt: the button is reset, the first value
            // is cleared and an error tip is shown.
            if (msg.what == 257) {
                isRunning = false;
                startBtn.setImageResource(R.mipmap.speed_btn_start);
                value1.setText("0");
                showErrorTip(topBar, "网络连接失败，请重试！");
            }
            // Code 258 follows an interrupted read and only zeroes the three labels.
            if (msg.what == 258) {
                value1.setText("0");
                value2.setText("0");
                value3.setText("0");
            }
        }
    };

    class GetInfoThread extends Thread {
        @Override
        public void run() {
            // ave_speed is the mean of the once-a-second samples, not total bytes divided by total
            // time.
            double sum = 0;
            double count = 0;
            try {
                // speedTest seeds totalByte with 1024, so this condition holds even before the
                // download has set the real length.
                while (info.hadfinishByte < info.totalByte && isShowing) {
                    // An interrupt() during this sleep throws, which lands in the catch and ends
                    // the thread.
                    Thread.sleep(1000);
                    sum += info.speed;
                    count++;
                    double cur_speed = info.speed;
                    double ave_speed = sum / count;
                    Log.e("Test", "cur_speed:" + info.speed + "KB/S ave_speed:" + ave_speed);
                    SpeedInfo speed = new SpeedInfo();
                    speed.setNowSpeed(cur_speed);
                    speed.setAveSpeed(ave_speed);
                    Message message = new Message();
                    message.obj = speed;
                    message.arg2 = (int) ave_speed;
                    message.what = 291;
                    handler.sendMessage(message);
                }

                // Completion is reported only when the byte counts match exactly and the screen is
                // still showing, never after a stop or a failure.
                if (info.hadfinishByte == info.totalByte && isShowing) {
                    handler.sendEmptyMessage(256);
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    class DownloadThread extends Thread {
        @Override
        public void run() {
            InputStream is = null;
            try {
                URL url = new URL(ApiConfig.speedTestUrl);
                URLConnection conn = url.openConnection();
                conn.connect();
                info.totalByte = conn.getContentLength();
                is = new BufferedInputStream(url.openStream());
                int len = -1;
                byte[] buf = new byte[1024];
                info.hadfinishByte = 0;
                long start = System.currentTimeMillis();
                // Stops at the end of the stream, or after interrupt(), which is checked between
                // chunks.
                while ((len = is.read(buf)) != -1 && !isInterrupted()) {

                    long temp = System.currentTimeMillis();
                    info.hadfinishByte += len;
                    // Skips the rate update during the first millisecond to avoid dividing by
                    // zero.
                    if (temp - start != 0) {
                        // Average rate since the start, in bytes per second. For example, 204,800
                        // bytes after 400 ms gives 512 * 1000 = 512,000.
                        info.speed = info.hadfinishByte / (temp - start) * 1000;
                    }
                }
            } catch (Exception e) {
                // Clearing isShowing ends GetInfoThread's loop and blocks any further UI updates
                // from samples.
                isShowing = false;
                if (e instanceof InterruptedIOException) {
                    handler.sendEmptyMessage(258);
                } else {
                    handler.sendEmptyMessage(257);
                }
            } finally {
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isShowing = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isShowing = false;
        // Both threads are stopped so they no longer post to handler after the fragment is
        // destroyed.
        if (downloadThread != null) {
            downloadThread.interrupt();
        }
        if (getInfoThread != null) {
            getInfoThread.interrupt();
        }
    }

    /**
     * Resets the shared Info and the needle, then creates fresh threads, because a Thread cannot
     * be started twice.
     */
    private void speedTest() {
        isShowing = true;
        last_degree = 0;
        cur_degree = 0;
        info.hadfinishByte = 0;
        info.speed = 0;
        info.totalByte = 1024;
        downloadThread = new DownloadThread();
        getInfoThread = new GetInfoThread();
        downloadThread.start();
        getInfoThread.start();
    }

    /**
     * Divides bytes per second by 1024 twice for display. For example, 3,145,728 gives "3.00".
     */
    private String getSpeed(double speed) {
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(speed / 1024 / 1024);
    }

    private void startAnimation(int now) {
        cur_degree = getDegree(now);
        // The pivot is the view's right edge (x 1f) at its top (y 0f). The rotation runs from the
        // previous angle over one second, and fill-after keeps the end angle.
        RotateAnimation animation = new RotateAnimation(last_degree, cur_degree,
                RotateAnimation.RELATIVE_TO_SELF, 1f,
                RotateAnimation.RELATIVE_TO_SELF, 0f);
        animation.setFillAfter(true);
        animation.setDuration(1000);
        last_degree = cur_degree;
        index.startAnimation(animation);
    }

    @OnClick({R.id.startBtn})
    public void onClick(View view) {
        showVideoAd();
    }

    @Override
    protected void fragmentAdClose() {
        // Each ad close toggles the state: odd-numbered closes start a test and even-numbered ones
        // stop it.
        isRunning = !isRunning;
        if (isRunning) {
            startBtn.setImageResource(R.mipmap.speed_btn_stop);
            speedTest();
        } else {
            if (downloadThread != null) {
                downloadThread.interrupt();
            }
            if (getInfoThread != null) {
                getInfoThread.interrupt();
            }
            index.clearAnimation();
            startBtn.setImageResource(R.mipmap.speed_btn_start);
        }
    }

    /**
     * Maps the value piecewise onto 0–180 degrees, with the segments joining at 512, 1024, 3072,
     * 5120 and 10240. For example, 256 gives 30, 768 gives 75, 2048 gives 105, 4096 gives 135,
     * 8192 gives 168, and anything above 10240 gives 180.
     */
    private int getDegree(double now) {
        double degree = 0;
        if (now >= 0 && now <= 512) {
            degree = 0 + 15 * now / 128;
        } else if (now >= 512 && now <= 1024) {
            degree = 60 + 15 * (now - 512) / 256;
        } else if (now >= 1024 && now <= 3072) {
            degree = 90 + 15 * (now / 1024 - 1);
        } else if (now >= 3072 && now <= 5120) {
            degree = 120 + 15 * (now / 1024 - 3);
        } else if (now >= 5120 && now <= 10240) {
            degree = 150 + 6 * (now / 1024 - 5);
        } else {
            degree = 180;
        }
        return (int) degree;
    }
}
