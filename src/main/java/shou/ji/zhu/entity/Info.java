/*
 * Progress record written by DownloadThread and read by GetInfoThread in Tab3Frament.
 */
package shou.ji.zhu.entity;

public class Info {

    public int totalByte;//文件总共字节数
    public int hadfinishByte;//已下载好的文件字节数
    public double speed;//下载速度
}
