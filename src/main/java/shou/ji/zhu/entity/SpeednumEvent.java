package shou.ji.zhu.entity;

public class SpeednumEvent {

    public String cover;

    public SpeednumEvent(String cover) {
        this.cover = cover;
    }
}
