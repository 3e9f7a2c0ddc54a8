// Stand-in for the ad SDK's ad listener: the callbacks the SDK makes about a placement
// (here only onError is ever called, since there is no ad network).
package a.a;

public interface AdsListener {
    void onDismissed(String name);

    void onError(String name, String reason);

    void onLoaded(String name);
}
