// Stand-in for the UC game SDK (served by no registry): base of the objects whose @Subscribe methods get events.
package cn.gundam.sdk.shell.even;

public abstract class SDKEventReceiver {
}
