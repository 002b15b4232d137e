package device;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;

/**
 * Reads memory figures from /proc files for the crash report.
 */
public final class MemoryInfoUtils {
    /** Total RAM in bytes: -1 until read, 0 when it could not be read. Guarded by the class lock. */
    public static long totalMemory = -1L;

    private MemoryInfoUtils() {
    }

    /**
     * The text after "key:" on the first line of file that starts with key, trimmed (for example
     * "3882400 kB" for MemTotal), or null when there is no such line.
     */
    public static String readValue(File file, String key) throws IOException {
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith(key)) {
                    int colon = line.indexOf(':');
                    return colon >= 0 ? line.substring(colon + 1).trim() : null;
                }
            }
        }
        return null;
    }

    /** "3882400 KB" with unit "KB" and multiplier 1024 gives 3882400 * 1024. */
    public static long parseSize(String value, String unit, long multiplier) {
        String number = value.substring(0, value.length() - unit.length()).trim();
        return Long.parseLong(number) * multiplier;
    }

    /** Bytes as a short text with one decimal: 1536 gives "1.5 KB", 4294967296 gives "4.0 GB". */
    public static String formatSize(long bytes) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        double size = bytes;
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f %s", size, units[unit]);
    }
}
