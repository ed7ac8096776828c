/*
 * Records one copy of a package file out to an external path or back in from it, pairing the
 * source file's path, size and time with those of the external copy. The OP_ codes tell the two
 * directions apart, and compare takes another entry and a field name.
 */
package oracle.sysman.emSDK.swb;

import java.util.Date;

public interface IDiagPkgFileCopyLog {
    /**
     * The size and timestamp names come in separate source and copy forms (_md and _copy),
     * matching the getSrc and getExt getter pairs.
     */
    String RELATION_NAME = "vips_file_copy_log";
    String F_FILE_ID = "file_id";
    String F_OPERATION = "operation";
    String F_OP_TIME = "operation_time";
    String F_EXTFILE_PATH = "external_file";
    String F_PACKAGE_ID = "package_id";
    String F_INCIDENT_ID = "incident_id";
    String F_SRCFILE_PATH = "bfile";
    String F_SRCFILE_SRC = "source";
    String F_SRCFILE_FLAG = "flags";
    String F_SRCFILE_SIZE = "file_size_md";
    String F_SRCFILE_TIME = "file_timestamp_md";
    String F_EXTFILE_SIZE = "file_size_copy";
    String F_EXTFILE_TIME = "file_timestamp_copy";

    /**
     * Values 1 and 2 distinguish copying out from copying in.
     */
    int OP_COPYOUT = 1;
    int OP_COPYIN = 2;

    long getPackageId();

    long getFileId();

    long getIncidentId();

    int getOperation();

    Date getOperationTime();

    String getSrcName();

    String getSrcPath();

    String getSrcFullPath();

    int getSrcSource();

    int getSrcFlags();

    long getSrcSize();

    Date getSrcTime();

    String getExtName();

    String getExtPath();

    String getExtFullPath();

    long getExtSize();

    Date getExtTime();

    int compare(IDiagPkgFileCopyLog other, String field);
}
