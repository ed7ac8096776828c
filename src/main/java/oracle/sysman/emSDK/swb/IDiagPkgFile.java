/*
 * Describes one file in a package: its name and paths, size and time, last sequence, user or
 * system exclusion, user data flag and source.
 */
package oracle.sysman.emSDK.swb;

import java.util.Date;

public interface IDiagPkgFile {
    /**
     * INCLUDE and the two EXCLUDED_ codes are sequential (0, 1, 2), unlike IDiagPackage's bit
     * flags where excluded-by-user is 4. The SOURCE_ codes are a separate 0 to 2 range.
     */
    int INCLUDE = 0;
    int EXCLUDED_BY_USER = 1;
    int EXCLUDED_BY_SYSTEM = 2;
    int SOURCE_COMMON = 0;
    int SOURCE_INCIDENT = 1;
    int SOURCE_EXTERNAL = 2;

    long getPackageId();

    long getFileId();

    String getFullPath();

    String getName();

    String getPath();

    int getLastSequence();

    boolean isExcludedByUser();

    boolean isExcludedBySystem();

    boolean isPackagedBefore();

    long getSize();

    Date getTime();

    boolean hasUserData();

    int getSource();

    int getFlags();
}
