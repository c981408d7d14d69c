/*
 * Empty EventBus marker; receiving it can fire the ad-close callbacks.
 */
package shou.ji.zhu.ad;

public class ADCloseEvent {
}
