/*
 * Empty EventBus marker; subscribers clear their isShowDialog flag on receipt.
 */
package shou.ji.zhu.ad;

public class ADDialogCloseEvent {
}
