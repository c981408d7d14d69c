/*
 * Holds a current speed and an average speed as plain doubles, with no units and no checks
 * attached.
 */
package shou.ji.zhu.entity;

public class SpeedInfo {

    private double nowSpeed;//当前速度
    private double aveSpeed;//平均速度

    public double getNowSpeed() {
        return nowSpeed;
    }

    public void setNowSpeed(double nowSpeed) {
        this.nowSpeed = nowSpeed;
    }

    public double getAveSpeed() {
        return aveSpeed;
    }

    public void setAveSpeed(double aveSpeed) {
        this.aveSpeed = aveSpeed;
    }
}
