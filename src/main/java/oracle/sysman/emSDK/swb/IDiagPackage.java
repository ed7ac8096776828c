/*
 * Declares one diagnostic package: the string names for its stored fields, its flag, status and
 * mode codes, its attribute getters, and the operations that change its incidents, files and
 * comments or move it through finalizing and deletion. Filter arguments take bitmasks built from
 * the FILTER_ or FILE_FILTER_ constants, and getStatus reports one of the STATUS_ codes. The
 * attribute getters, isCorrelated, hasCorrelatedPackages and compare are not declared to throw.
 * Every other operation is declared to throw DiagException.
 */
package oracle.sysman.emSDK.swb;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

public interface IDiagPackage {
    String RELATION_NAME = "ips_package";

    String F_PACKAGE_ID = "package_id";
    String F_FLAGS = "flags";
    String F_STATUS = "status";
    String F_CREATION_TIME = "creation_time";
    String F_LAST_SEQUENCE = "last_sequence";
    String F_LAST_COMPLETE_SEQUENCE = "last_complete_sequence";
    String F_PROBLEM_ID = "problem_id";
    String F_NAME = "name";
    String F_DESCRIPTION = "description";
    String F_CORRELATION_LEVEL = "correlation_level";
    String F_DRIVING_INCIDENT = "driving_incident";
    String F_BEGIN_TIME = "begin_time";
    String F_END_TIME = "end_time";
    String F_UPDATE_TIME = "update_time";

    /**
     * Filter values are distinct powers of two, so a caller combines them with bitwise OR. For
     * example, FILTER_INCLUDED | FILTER_MAIN gives 17. FILTER_ALL sets all 16 low bits (65535), so
     * it covers every flag defined here.
     */
    int FILTER_INCLUDED = 1;
    int FILTER_EXCLUDED = 2;
    int FILTER_EXCLUDED_BY_USER = 4;
    int FILTER_EXCLUDED_BY_SYSTEM = 8;
    int FILTER_MAIN = 16;
    int FILTER_ALL = 0xFFFF;

    /**
     * File filters use the same bit layout. FILE_FILTER_INCREMENTAL_ONLY has the same value, 16,
     * as FILTER_MAIN, so a mask's meaning depends on which method receives it.
     */
    int FILE_FILTER_INCLUDED = 1;
    int FILE_FILTER_EXCLUDED = 2;
    int FILE_FILTER_EXCLUDED_BY_USER = 4;
    int FILE_FILTER_EXCLUDED_BY_SYSTEM = 8;
    int FILE_FILTER_INCREMENTAL_ONLY = 16;
    int FILE_FILTER_ALL = 0xFFFF;

    /**
     * Status codes run from 0 to 6, with -1 for a package not yet created. They differ from
     * IDiagPkgHistory.STATE_ above 4: here 5 is uploading and 6 is uploaded, while there 5 is
     * uploaded.
     */
    int STATUS_NOTCREATED = -1;
    int STATUS_READY = 0;
    int STATUS_FINALIZING = 1;
    int STATUS_FINALIZED = 2;
    int STATUS_GENERATING = 3;
    int STATUS_GENERATED = 4;
    int STATUS_UPLOADING = 5;
    int STATUS_UPLOADED = 6;

    /**
     * These have the same values (0 and 1) as IDiagPkgHistory.MODE_FULL and MODE_INCREMENTAL.
     */
    int MODE_FULL = 0;
    int MODE_INCREMENTAL = 1;

    /**
     * Both values are single bits, so one flags word can hold both (3).
     */
    int PKGFLAGS_REMOTE_MAIN = 1;
    int PKGFLAGS_REMOTE_CORR = 2;

    /**
     * Sequential codes 0 to 2, not bits, so only one can be chosen at a time.
     */
    int PKGMANIFEST_FILEEXT_XML = 0;
    int PKGMANIFEST_FILEEXT_HTML = 1;
    int PKGMANIFEST_FILEEXT_TEXT = 2;

    String getTargetType();

    String getTargetName();

    long getPackageId();

    int getFlags();

    int getStatus();

    String getStatusStr();

    Date getCreationTime();

    int getLastSequence();

    int getLastCompleteSequence();

    long getProblemId();

    String getName();

    String getDescription();

    int getCorrelationLevel();

    long getDrivingIncident();

    Date getBeginTime();

    Date getEndTime();

    Date getUpdateTime();

    boolean isCorrelated();

    boolean hasCorrelatedPackages();

    long getSize() throws DiagException;

    long getFullSize() throws DiagException;

    long getIncrementalSize() throws DiagException;

    List<IDiagProblem> getProblems(int filter) throws DiagException;

    Collection<Long> getProblemIds(int filter) throws DiagException;

    IDiagProblem getMainProblem() throws DiagException;

    List<IDiagPkgIncident> getIncidents(int filter) throws DiagException;

    /**
     * This overload adds a sort column and direction to the filter bitmask.
     */
    List<IDiagPkgIncident> getIncidents(int filter, String sortColumn, boolean ascending) throws DiagException;

    long addIncidents(List<Long> incidentIds, boolean correlate) throws DiagException;

    long removeIncidents(List<Long> incidentIds) throws DiagException;

    long addRecentIncidents() throws DiagException;

    List<IDiagPkgFile> getFiles() throws DiagException;

    /**
     * Takes a maxRows cap and a List<Long> rowCount next to the filter and sort arguments.
     * queryPackages and queryProblems use the same argument shape.
     */
    List<IDiagPkgFile> getFiles(int filter, String sortColumn, boolean ascending, int maxRows, List<Long> rowCount) throws DiagException;

    long addFiles(List<IDiagPkgFile> files) throws DiagException;

    long removeFiles(List<IDiagPkgFile> files) throws DiagException;

    long addExternalFile(long incidentId, String path) throws DiagException;

    void copyOutFiles(List<IDiagPkgFile> files, String targetDir, boolean overwrite) throws DiagException;

    long copyInFiles(List<IDiagPkgFileCopyLog> copyLogs, boolean force) throws DiagException;

    List<IDiagActivityLogEntry> getActivityLog() throws DiagException;

    IDiagActivityLogEntry addActivityLogEntry(int entryType, String source, String description, String detail) throws DiagException;

    /**
     * The deprecated overload takes the user explicitly, while the overload below takes only the
     * comment text.
     */
    @Deprecated
    void addComment(String user, String comment) throws DiagException;

    void addComment(String comment) throws DiagException;

    Map<IDiagUserAction, IDiagPkgIncident> getUserActions() throws DiagException;

    /**
     * Takes a sequence number and a file extension code, and returns an IManifest that pairs a
     * path with its content.
     */
    IDiagPackage.IManifest getManifest(int sequence, int fileExtension) throws DiagException;

    long finalizePackage(int mode) throws DiagException;

    void delete() throws DiagException;

    List<String> getPhysicalPackagePaths() throws DiagException;

    void reload() throws DiagException;

    /**
     * Takes another package and a field name string and returns an int.
     */
    int compare(IDiagPackage other, String field);

    /**
     * Nested result type that holds a manifest's path and its text content.
     */
    public interface IManifest {
        String getPath();

        String getContent();
    }
}
