/*
 * A network-tools screen opened through showNetUtil with a type, where type 3 lists the IPv4
 * addresses of the active interfaces straight away. The top bar's right button opens
 * SpeedTestActivity. onSpeed writes a speed that arrives as a SpeednumEvent on the main thread,
 * and it fires only while this object is registered with EventBus.
 */
package shou.ji.zhu.activty;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

import shou.ji.zhu.R;
import shou.ji.zhu.ad.AdActivity;
import shou.ji.zhu.entity.SpeednumEvent;

/**
 * 网络工具: type 3 shows the phone's IPv4 addresses. The speed test opens from the top bar and its
 * result comes back as a SpeednumEvent.
 */
public class NetUtilActivity extends AdActivity {
    private static final String EXTRA_TYPE = "type";
    private QMUITopBarLayout topBar;
    private TextView speedInfo;

    /**
     * Puts the type into the extra that init reads; any value other than 3 opens the screen
     * without the IP list.
     */
    public static void showNetUtil(Context context, int type) {
        Intent intent = new Intent(context, NetUtilActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_net_util;
    }

    @Override
    protected void init() {
        topBar = findViewById(R.id.topbar);
        initTopBar(topBar, "IP查询");
        topBar.addRightTextButton("测网速", R.id.speed_test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(NetUtilActivity.this, SpeedTestActivity.class));
            }
        });
        speedInfo = findViewById(R.id.speed_info);
        showSecondPage_SmallBanner(findViewById(R.id.banner_view));
        // A missing extra reads as 0, so the list appears only when 3 was passed explicitly.
        if (getIntent().getIntExtra(EXTRA_TYPE, 0) == 3) {
            showIp();
        }
    }

    private void showIp() {
        StringBuilder ips = new StringBuilder();
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Interfaces that are down, and loopback ones, are skipped, so the loopback
                // address never appears.
                if (!networkInterface.isUp() || networkInterface.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    // Only IPv4 addresses are kept, and IPv6 ones on the same interface are
                    // dropped. Each address ends with a newline, and the last one is trimmed off
                    // before display.
                    if (address instanceof Inet4Address) {
                        ips.append(address.getHostAddress()).append('\n');
                    }
                }
            }
        } catch (SocketException e) {
            // A failure while walking the interfaces keeps the addresses gathered before it, so
            // the list can be partial.
            e.printStackTrace();
        }
        // When no address was found at all, for example with every network off, the error tip is
        // shown and the IP text is left unchanged.
        if (ips.length() == 0) {
            showErrorTip(topBar, "未获取到IP地址");
            return;
        }
        ((TextView) findViewById(R.id.ip_info)).setText(ips.toString().trim());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSpeed(SpeednumEvent event) {
        // The speed text is shown exactly as the event carries it, with the unit appended.
        speedInfo.setText("网速：" + event.speed + "MB/S");
    }
}
