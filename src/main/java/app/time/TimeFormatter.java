package app.time;

import android.content.Context;

import com.bramemex.xsurenc.BrameMexApp;
import com.bramemex.xsurenc.R;

/**
 * Converts the device's 24-hour times ("HH:mm", as the server keeps on_time/off_time) to the
 * 12-hour text the schedule rows show ("AM7:05": period label, hour 1-12, minutes), which is the
 * form the time picker builds, and back. Both are null-tolerant: text they cannot read gives null.
 */
public final class TimeFormatter {
    private TimeFormatter() {
    }

    public static String format(String serverTime) {
        int[] time = split(serverTime);
        if (time == null) {
            return null;
        }
        Context context = BrameMexApp.requireAppContext();
        String period = context.getString(time[0] < 12 ? R.string.settings_time_am : R.string.settings_time_pm);
        int hour = time[0] % 12 == 0 ? 12 : time[0] % 12;
        return period + hour + ":" + String.format("%02d", time[1]);
    }

    public static String parse(String display) {
        if (display == null) {
            return null;
        }
        String text = display.trim();
        int digits = 0;
        while (digits < text.length() && !Character.isDigit(text.charAt(digits))) {
            digits++;
        }
        String period = text.substring(0, digits).trim();
        int[] time = split(text.substring(digits));
        if (time == null) {
            return null;
        }
        int hour = time[0];
        if (!period.isEmpty() && hour >= 1 && hour <= 12) {
            Context context = BrameMexApp.requireAppContext();
            boolean pm = period.equalsIgnoreCase(context.getString(R.string.settings_time_pm))
                    || period.equalsIgnoreCase("PM") || period.equals("下午");
            hour = hour % 12 + (pm ? 12 : 0);
        }
        return String.format("%02d:%02d", hour, time[1]);
    }

    /**
     * "H:mm" or "HH:mm" (seconds ignored) as {hour, minute}, or null.
     */
    private static int[] split(String time) {
        if (time == null) {
            return null;
        }
        String[] parts = time.trim().split(":");
        if (parts.length < 2) {
            return null;
        }
        try {
            int hour = Integer.parseInt(parts[0].trim());
            int minute = Integer.parseInt(parts[1].trim());
            if (hour < 0 || hour > 23 || minute < 0 || minute > 59) {
                return null;
            }
            return new int[]{hour, minute};
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
