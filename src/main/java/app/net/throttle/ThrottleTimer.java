/*
 * Rate-limits repeated events by wall-clock time.
 */
package app.net.throttle;

public class ThrottleTimer {
    public long total;
    public long written;
    public long lastTime;

    public void setEnabled(boolean hasThrottle) {
    }

    public void setInterval(int throttle) {
    }

    public boolean tryTick(int throttle) {
        long timeMillis = System.currentTimeMillis();
        // lastTime starts at 0, so the first call passes. For example, with throttle 100, calls at
        // t, t+60 and t+100 give true, false, true.
        if (timeMillis - lastTime >= throttle) {
            lastTime = timeMillis;
            return true;
        }
        return false;
    }
}
