package oracle.sysman.db.gefframework.pojo.util;

import java.io.File;

/**
 * Gef framework util.
 *
 */
public class GefFwkUtils {

    private GefFwkUtils() {
    }

    /**
     * Util method to get used space percentage for given path.
     *
     * @param path String containing path.
     * @return Percentage used space
     */
    public static int getUsedSpace(final String path) {

        // For a path that does not exist, both sizes are 0, so 0/0 gives NaN and the cast gives
        // 0%. The cast truncates: 37.9% used reports as 37.
        File f = new File(path);
        long totalSpace = f.getTotalSpace();
        long usableSpace = f.getUsableSpace();

        // Counts space unusable by this JVM as used, so reserved blocks raise the figure. For
        // example, 100 GB total and 25 GB usable gives 75.
        int usedSpacePct = (int) ((1 - (double) usableSpace / totalSpace) * 100);

        return usedSpacePct;
    }

    /**
     * Util method to check is used space less than max limit.
     *
     * @param path String containing path.
     * @param limit Max used space percentage.
     * @return String containing info on sizes.
     * @throws IllegalStateException  If used space exceeds max limit.
     */
    public static String checkUsedSpace(String path, int limit) throws IllegalStateException {
        String OK = "Actual used space: %s%%, Max limit: %s%% [OK]";
        String notOK = "Insufficient space. Max limit (%s%%) reached.";
        int actualUsed = getUsedSpace(path);
        // A value exactly at the limit still passes. For example, 80 with limit 80 is OK.
        if (actualUsed <= limit) {
            return String.format(OK, actualUsed, limit);
        } else {
            throw new IllegalStateException(String.format(notOK, limit));
        }
    }
}
