/*
 * Runs a download speed test and shows the result as text and on a rotating dial. A click starts a
 * DownloadThread, which reads the test URL and keeps info.hadfinishByte and info.speed current,
 * and a GetInfoThread, which samples info once a second and sends message 291 to the main-thread
 * handler to update the texts and the dial. Both threads share the Info object and the isShowing
 * flag. Completion sends 256, which posts the last current speed on the EventBus and closes the
 * screen; a download exception sends 257 or 258.
 */
package shou.ji.zhu.activty;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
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

import org.greenrobot.eventbus.EventBus;

import shou.ji.zhu.R;
import shou.ji.zhu.ad.AdActivity;
import shou.ji.zhu.entity.ApiConfig;
import shou.ji.zhu.entity.Info;
import shou.ji.zhu.entity.SpeedInfo;
import shou.ji.zhu.entity.SpeednumEvent;

public class SpeedTestActivity extends AdActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.upSpeed)
    TextView upSpeed;
    @BindView(R.id.downSpeed)
    TextView downSpeed;
    @BindView(R.id.curSpeed)
    TextView curSpeed;
    @BindView(R.id.index)
    ImageView index;
    @BindView(R.id.startBtn)
    Button startBtn;
    @BindView(R.id.banner_view)
    FrameLayout bannerView;
    /**
     * True while a test started by the button is running; each click flips it, and messages 256
     * and 257 reset it.
     */
    private boolean isRunning;
    /**
     * Angle in degrees where the previous dial animation ended and where the next one starts;
     * speedTest resets it to 0.
     */
    private int last_degree = 0;
    private int cur_degree;
    private Info info;
    private DownloadThread downloadThread;
    private GetInfoThread getInfoThread;
    /**
     * Gates both the polling loop and the 291 view updates; onResume and speedTest set it, while
     * onDestroy and a download exception clear it.
     */
    private boolean isShowing;

    /**
     * Runs on the thread that created the activity, so worker threads reach the views only through
     * these message codes.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 291) {
                // 判断当前Activity对用户是否可见
                if (isShowing) {
                    SpeedInfo speedInfo = (SpeedInfo) msg.obj;
                    // 设置当前速率
                    curSpeed.setText(getSpeed(speedInfo.getNowSpeed()));
                    // 设置平均速率
                    downSpeed.setText(getSpeed(speedInfo.getAveSpeed()) + "MB/S");
                    float scale = 5.5f;
                    // 设置上传速率
                    double up = speedInfo.getAveSpeed() / scale;
                    upSpeed.setText(getSpeed(up) + "MB/S");
                    // 设置当前速率的角度，控制转盘转动
                    int value = (int) speedInfo.getNowSpeed() / 1024;
                    startAnimation((int) (value / 24.0));
                }
            }
            if (msg.what == 256) {
                isRunning = false;
                startBtn.setText("开始测速");
                // curSpeed holds the last current speed in MB with two decimals and no unit, and
                // that text is what gets published before the screen closes.
                EventBus.getDefault().post(new SpeednumEvent(curSpeed.getText().toString()));
                finish();
            }
            if (msg.what == 257) {
                // 服务器连接失败或者网络连接失败
                isRunning = false;
                startBtn.setText("开始测速");
                upSpeed.setText("0MB/S");
                downSpeed.setText("0MB/S");
                curSpeed.setText("0");
                showErrorTip(topBar, "网络连接失败，请重试！");
            }
            if (msg.what == 258) {
                // 中断
                upSpeed.setText("0MB/S");
                downSpeed.setText("0MB/S");
                curSpeed.setText("0");
            }
        }
    };

    @Override
    protected void init() {
        topBar.setTitle("网速测试");
        topBar.addLeftImageButton(R.mipmap.back_icon, R.id.topbar_right_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Created once; speedTest resets its fields before every run.
        info = new Info();
        showSecondPage_SmallBanner(bannerView);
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
        // 离开页面时停止下载
        if (downloadThread != null) {
            // isShowing was cleared just above on the main thread, so any 291 message still queued
            // leaves the views alone.
            downloadThread.interrupt();
        }
        if (getInfoThread != null) {
            getInfoThread.interrupt();
        }
    }

    @OnClick(R.id.startBtn)
    public void onClick(View view) {
        // Each click toggles. Stopping interrupts both threads: a sleeping GetInfoThread leaves its
        // loop through InterruptedException, DownloadThread after its next read.
        isRunning = !isRunning;
        if (!isRunning) {
            if (downloadThread != null) {
                downloadThread.interrupt();
            }
            if (getInfoThread != null) {
                getInfoThread.interrupt();
            }
            // The needle stays at its last angle; last_degree is reset only when the next test
            // begins.
            index.clearAnimation();
            startBtn.setText("开始测速");
        } else {
            startBtn.setText("停止测速");
            speedTest();
        }

    }

    private void speedTest() {
        // 修改显示标志
        isShowing = true;
        // 初始化数据
        last_degree = 0;
        cur_degree = 0;
        info.hadfinishByte = 0;
        info.speed = 0;
        // totalByte starts at 1024 rather than 0 so the poller's hadfinishByte < totalByte check
        // holds before the download thread has read the real length.
        info.totalByte = 1024;

        downloadThread = new DownloadThread();
        getInfoThread = new GetInfoThread();
        // The download thread starts first, but the poller reads info only after its first
        // one-second sleep.
        downloadThread.start();
        getInfoThread.start();


    }

    /**
     * 格式化网速
     */
    private String getSpeed(double speed) {
        DecimalFormat df = new DecimalFormat("0.00");
        // Input is bytes per second; dividing by 1024 twice gives MB, and the pattern keeps two
        // decimals, e.g. 3,145,728 gives "3.00".
        speed = speed / 1024 / 1024;
        return df.format(speed);
    }

    /**
     * 转盘动画
     */
    private void startAnimation(int netSpeed) {
        // 设置当前旋转角度值
        cur_degree = getDegree(netSpeed);

        // Rotates around the image's centre from the previous angle to the new one.
        RotateAnimation animation = new RotateAnimation(last_degree, cur_degree,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // fillAfter keeps the needle at cur_degree after the 1000 ms sweep, the same length as the
        // poller's one-second interval.
        animation.setFillAfter(true);
        animation.setDuration(1000);
        // 设置本次旋转角度值为下次动画的起始角度
        last_degree = cur_degree;
        // 开始动画
        index.startAnimation(animation);
    }

    // 设置转盘旋转因子的角度转换方法
    private int getDegree(double netSpeed) {
        // Maps a speed step piecewise onto 0 to 180 degrees: 0–512 to 0–60, 512–1024 to 60–90,
        // 1024–3072 to 90–120, 3072–5120 to 120–150, 5120–10240 to 150–180; e.g. 2048 gives 90 +
        // 1024*15/1024 = 105. A value on a band edge takes the lower branch, and the bands join
        // without jumps. The default of 180 also covers negative input.
        double degree = 180;
        // 0 ~ 512
        if (netSpeed >= 0 && netSpeed <= 512) {
            // 转盘在当前点转化成角度值
            degree = netSpeed * 15 / 128;
        }
        // 512 ~ 1024
        else if (netSpeed >= 512 && netSpeed <= 1024) {
            double y = netSpeed - 512;
            // 转盘在当前点转化成角度值
            y = y * 15 / 256;
            degree = 60 + y;
        }
        // 1024 ~ 3072
        else if (netSpeed >= 1024 && netSpeed <= 3072) {
            double y = netSpeed - 1024;
            // 转盘在当前点转化成角度值
            y = y * 15 / 1024;
            degree = 90 + y;
        }
        // 3M ~ 5M speed
        else if (netSpeed >= 3072 && netSpeed <= 5120) {
            double y = netSpeed - 3072;
            // 转盘在当前点转化成角度值
            y = y * 15 / 1024;
            degree = 120 + y;
        }
        // >5M
        else if (netSpeed >= 5120 && netSpeed <= 10240) {
            double y = netSpeed - 5120;
            y = y * 3 / 512;
            degree = 150 + y;
        }
        // >10M
        else if (netSpeed >= 10240) {
            degree = 180;
        }
        // The cast truncates, e.g. 5.86 becomes 5.
        return (int) degree;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_speedtest_ui;
    }

    /**
     * Keeps a running mean of the per-second snapshots of info.speed, so samples of 100 and 300
     * give an average of 200.
     */
    class GetInfoThread extends Thread {
        public void run() {
            // 获取传送的信息，每隔1s
            // 记录各时间点速率之和
            double total_speed = 0;
            // 记录时间点
            double now = 0;
            double cur_speed = 0;
            try {
                // Stops when the download reaches totalByte or isShowing turns false. If the
                // server sends no length, getContentLength returns -1 and the loop stops at once.
                while (info.hadfinishByte < info.totalByte && isShowing) {
                    Thread.sleep(1000);
                    cur_speed = info.speed;
                    total_speed += cur_speed;
                    now++;
                    double ave_speed = total_speed / now;
                    Log.e("Test", "cur_speed:" + info.speed + "KB/S ave_speed:" + ave_speed);
                    SpeedInfo speedInfo = new SpeedInfo();
                    // 设置当前速率
                    speedInfo.setNowSpeed(info.speed);
                    // 设置平均速率
                    speedInfo.setAveSpeed(ave_speed);
                    Message msg = new Message();
                    msg.obj = speedInfo;
                    msg.arg2 = (int) ave_speed;
                    msg.what = 291;
                    handler.sendMessage(msg);
                }
                // 256 is sent only when the byte count equals totalByte exactly; ending through
                // isShowing or an interrupted sleep sends nothing here.
                if (info.hadfinishByte == info.totalByte && isShowing) {
                    handler.sendEmptyMessage(256);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Downloads the test file in reads of up to 1024 bytes, updating the shared byte count and
     * speed after each read.
     */
    class DownloadThread extends Thread {
        public void run() {
            InputStream bis = null;
            try {
                // 创建url
                URL url = new URL(ApiConfig.speedTestUrl);
                // 连接url
                URLConnection conn = url.openConnection();
                conn.connect();
                // 获取文件总大小
                info.totalByte = conn.getContentLength();
                // 创建输入流
                bis = new BufferedInputStream(url
                        .openStream());
                byte[] buffer = new byte[1024];
                int len;
                // 初始化已下载进度
                info.hadfinishByte = 0;

                // 将开始下载前的时间设为起始时间
                long start_time = System.currentTimeMillis();
                // 当数据读取完毕时，返回-1；停止测速后不再计入
                while ((len = bis.read(buffer)) != -1 && !isInterrupted()) {
                    long end_time = System.currentTimeMillis();
                    // 已下载部分进行叠加
                    info.hadfinishByte += len;
                    // 计算从开始到现在的平均速度（字节/秒）
                    long end_last = end_time - start_time;
                    if (end_last != 0) {
                        // The speed is cumulative since the start, in bytes per millisecond times
                        // 1000, i.e. bytes per second; e.g. 2,000,000 bytes after 1,600 ms gives
                        // 1250 times 1000 = 1,250,000. When no millisecond has elapsed, the
                        // previous value stays.
                        info.speed = info.hadfinishByte / end_last * 1000;
                    }
                }


            } catch (Exception e) {
                // Clearing isShowing ends the polling loop and stops further progress updates.
                isShowing = false;
                // InterruptedIOException, which also covers socket read timeouts, is reported as
                // 258, which only zeroes the texts; any other exception becomes 257. An interrupt
                // caught by the loop check ends the loop without any message.
                if (e instanceof InterruptedIOException) {
                    // 中断位置
                    handler.sendEmptyMessage(258);
                } else {
                    // 网络错误
                    handler.sendEmptyMessage(257);
                }
            } finally {
                // 出错时也关闭输入流
                try {
                    if (bis != null) {
                        bis.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
