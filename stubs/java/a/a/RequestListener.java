// Stand-in for the ad SDK's request listener: told once a B.a request has finished.
package a.a;

public interface RequestListener {
    void onFinish(int code, String message);
}
