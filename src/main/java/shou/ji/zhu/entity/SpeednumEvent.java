/*
 * Holds one speed reading as text; the constructor only stores it.
 */
package shou.ji.zhu.entity;

public class SpeednumEvent {

    public String speed;

    public SpeednumEvent(String speed) {
        this.speed = speed;
    }
}
