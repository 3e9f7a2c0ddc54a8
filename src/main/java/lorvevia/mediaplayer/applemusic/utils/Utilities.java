package lorvevia.mediaplayer.applemusic.utils;

public class Utilities {
    /**
     * Milliseconds as "m:ss", or "h:mm:ss" from one hour on.
     */
    public static String milliSecondsToTimer(long milliseconds) {
        // For example, 3725000 ms is 1 h, 2 min and 5 s, giving "1:02:05"; 65000 ms gives "1:05".
        long hours = milliseconds / 3600000;
        long minutes = milliseconds % 3600000 / 60000;
        long seconds = milliseconds % 60000 / 1000;
        String secondsString = (seconds < 10 ? "0" : "") + seconds;
        if (hours > 0) {
            return hours + ":" + (minutes < 10 ? "0" : "") + minutes + ":" + secondsString;
        }
        return minutes + ":" + secondsString;
    }

    /**
     * Whole minutes in the given milliseconds.
     */
    public static long milliSecondsToMinius(long milliseconds) {
        return milliseconds / 60000;
    }

    /**
     * How far currentDuration is into totalDuration, from 0 to 100; 0 while the total is unknown.
     */
    public static int getProgressPercentage(long currentDuration, long totalDuration) {
        // Avoids dividing by zero before the duration is known.
        if (totalDuration <= 0) {
            return 0;
        }
        // The product is a long, so real durations do not overflow; the result goes above 100 once
        // currentDuration passes totalDuration.
        return (int) (currentDuration * 100 / totalDuration);
    }

    /**
     * A 0..100 bar position as milliseconds of totalDuration.
     */
    public static int progressToTimer(int progress, int totalDuration) {
        // Widened to long before multiplying so large durations do not overflow int; 240000 ms at
        // 50 gives 120000.
        return (int) ((long) totalDuration * progress / 100);
    }

    /**
     * A band's frequency in Hz as a label: "60Hz", "1kHz", "3.6kHz".
     */
    public static String changerTitleNumberHZ(int hz) {
        if (hz < 1000) {
            return hz + "Hz";
        }
        if (hz % 1000 == 0) {
            return hz / 1000 + "kHz";
        }
        // Only the hundreds digit is kept: 3600 and 3650 both give "3.6kHz".
        return hz / 1000 + "." + hz % 1000 / 100 + "kHz";
    }
}
