/*
 * Describes one physical package entry: its package id, sequence, full or incremental mode, state,
 * archive and upload times, file name and paths, and size.
 */
package oracle.sysman.emSDK.swb;

import java.util.Date;

public interface IDiagPkgHistory {
    String F_PACKAGE_ID = "package_id";
    String F_SEQUENCE = "sequence";
    String F_MODE = "mode";
    String F_STATUS = "status";
    String F_ARCHIVE_TIME = "archive_time";
    String F_UPLOADED_TIME = "upload_time";
    String F_FILE_PATH = "physical_file";
    String F_SIZE = "file_size";

    int MODE_FULL = 0;
    int MODE_INCREMENTAL = 1;

    /**
     * STATE_ codes run from 1 to 5 with no uploading step, so 5 means uploaded here while
     * IDiagPackage.STATUS_UPLOADING is also 5. Compare states by constant, not by raw number.
     */
    int STATE_FINALIZING = 1;
    int STATE_FINALIZED = 2;
    int STATE_GENERATING = 3;
    int STATE_GENERATED = 4;
    int STATE_UPLOADED = 5;

    long getPackageId();

    int getSequence();

    /**
     * isFullMode gives a boolean view next to the int mode from getMode.
     */
    boolean isFullMode();

    int getMode();

    int getStatus();

    Date getArchiveTime();

    Date getUploadedTime();

    String getName();

    String getPath();

    String getFullPath();

    long getSize();
}
