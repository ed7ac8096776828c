package oracle.sysman.db.provisioning.model.massdb.dp.func;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.db.gis.GIMaintenanceWindowManager;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.types.GIMaintenanceWindowTarget;
import oracle.sysman.emInternalSDK.db.gis.types.GIMaintenanceWindowsDefObj;
import oracle.sysman.emInternalSDK.db.gis.types.GIVersionObject;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.util.logging.Logger;

public class MassDbProvInitializeDP extends DbProvCommonComputeStep {
    protected String mMaintenanceWindowId = null;
    protected String mMaintenanceWindowPurpose;
    protected GIMaintenanceWindowManager giMaintenanceWindowManager = null;
    protected GIManager mGIManager = null;

    protected static final Logger logger = Logger.getLogger(MassDbProvInitializeDP.class);

    protected List<GIMaintenanceWindowTarget> mMaintenanceWindowTargets;
    protected String mNewOracleHomeLocation;
    protected String cdbName;
    protected String destCdb;
    protected String targetType;

    // Compares the patch level of each target's Oracle home (and, if it differs, of the destination
    // CDB's home) with the version subscribed by the maintenance window, and stores the home lists.
    private void checkIfCDBHomeMatchesVersionID() throws SQLException, TargetException, ProcedureException,
            LockedVariableException {
        List<String> ohTgtGuids = null;
        List<String> newOhTgtGuids = null;
        // The window's targets are kept in a field so later steps can reuse them.
        mMaintenanceWindowTargets = giMaintenanceWindowManager.getMaintenanceWindowTargets(mMaintenanceWindowId, 1);
        for (GIMaintenanceWindowTarget maintTarget : mMaintenanceWindowTargets) {
            String targetGuid = maintTarget.getmTargetGuid();
            writeDebugMsgToJobLog("\n Processing for Target Guid : " + targetGuid);
            Map<String, String> homeLocation = DbProvCommonTargetUtil.getOracleHomeLocation(getConn(), targetGuid);

            // A target with no resolvable Oracle home stops the step rather than being skipped.
            if (homeLocation.isEmpty()) {
                throw new ProcedureException("Unable to retrieve the home for the target");
            }
            for (Map.Entry<String, String> me : homeLocation.entrySet()) {
                String homeTgtName = me.getKey();
                writeDebugMsgToJobLog("\n\t OH Target Name : " + homeTgtName);
                String hashCodeOfHome = mGIManager.generateHashCode(homeTgtName);
                String homeLoc = me.getValue();
                writeDebugMsgToJobLog("\n\t OH Location : " + homeLoc);
                writeDebugMsgToJobLog("\n\t OH Hashcode : " + hashCodeOfHome);
                // Only the first maintenance window definition is read; an empty definition list
                // makes get(0) throw.
                String versionID = giMaintenanceWindowManager.getMaintenanceWindowDefinitions(mMaintenanceWindowId)
                        .get(0).getmVersionId();
                writeDebugMsgToJobLog("\n\t Version ID for Maintenance Window : " + versionID);

                // With no version ID on the window, the home is neither checked nor added to any
                // list.
                if (!DbProvCommonUtil.isNullOrEmpty(versionID)) {
                    GIVersionObject verObj = mGIManager.getVersion(versionID);
                    if (null != verObj) {
                        writeDebugMsgToJobLog("\n\t Version Hashcode : " + verObj.getmHashCode());
                        // The version hash is compared without regard to case against the hash
                        // generated from the home target name; a mismatch sends the check on to
                        // the destination CDB's homes instead of failing.
                        if (!verObj.getmHashCode().equalsIgnoreCase(hashCodeOfHome)) {
                            writeDebugMsgToJobLog("\n\t The target is not in the same patch level as the version");
                            writeDebugMsgToJobLog("\n\t Checking if the target CDB  " + destCdb
                                    + " is in the same patch level");
                            Map<String, String> newCDBHomeLocation = DbProvCommonTargetUtil
                                    .getOracleHomeLocation(getConn(), DbProvCommonUtil.getTargetGuid(destCdb, targetType));
                            for (Map.Entry<String, String> me1 : newCDBHomeLocation.entrySet()) {
                                String newCDBHomeTgtName = me1.getKey();
                                writeDebugMsgToJobLog("\n\t\t OH Target Name : " + newCDBHomeTgtName);
                                String newCDBHashCodeOfHome = mGIManager.generateHashCode(newCDBHomeTgtName);
                                String newCDBHomeLoc = me1.getValue();
                                writeDebugMsgToJobLog("\n\t\t OH Location : " + newCDBHomeLoc);
                                writeDebugMsgToJobLog("\n\t\t OH Hashcode : " + newCDBHashCodeOfHome);
                                // Overwritten on each pass, so after the loop this holds the
                                // location of the last destination CDB home visited.
                                mNewOracleHomeLocation = newCDBHomeLoc;
                                cdbName = DbProvCommonTargetUtil.getDBTargetPropertyValue(getConn(), destCdb,
                                        targetType, "DBName");
                                writeDebugMsgToJobLog("\n\t\t CDB DB Name : " + cdbName);
                                if (!verObj.getmHashCode().equalsIgnoreCase(newCDBHashCodeOfHome)) {
                                    writeDebugMsgToJobLog(
                                            "\n\t The target is not in the same patch level as the version");
                                    // Any one destination CDB home whose hash differs from the
                                    // version aborts the whole step, even if other homes of that
                                    // CDB match.
                                    throw new ProcedureException("The CDB " + destCdb
                                            + " is not in the same patch level as the version subscribed");
                                } else {
                                    if (null == newOhTgtGuids) {
                                        newOhTgtGuids = new ArrayList();
                                    }
                                    // Despite the variable name, this list collects home
                                    // locations, not target GUIDs.
                                    newOhTgtGuids.add(mNewOracleHomeLocation);
                                }
                            }
                        } else {
                            writeDebugMsgToJobLog(
                                    "\n\t The target is already on the same patch level as the version. Nothing to do");
                        }
                        // The source home is added whether or not it already matched the version,
                        // as long as the version object exists.
                        if (null == ohTgtGuids) {
                            ohTgtGuids = new ArrayList();
                        }
                        ohTgtGuids.add(DbProvCommonUtil.getTargetGuid(homeTgtName, "oracle_home"));
                        writeDebugMsgToJobLog("\n\t Adding the target " + homeTgtName + " to the home target list");
                    }
                    // Written inside the per-home loop, so the job variable is rewritten with the
                    // growing list after every home; the last write holds the homes of all targets
                    // processed.
                    if (null != ohTgtGuids) {
                        String ohTgtGuidStr = DbProvCommonUtil.implodeList(ohTgtGuids, ",");
                        setVariableValue("ORACLE_HOME_TARGET_LIST", ohTgtGuidStr, getExecData());
                    }
                    if (null != newOhTgtGuids) {
                        String newohTgtGuidStr = DbProvCommonUtil.implodeList(newOhTgtGuids, ",");
                        setVariableValue("NEW_ORACLE_HOME_LIST", newohTgtGuidStr, getExecData());
                    }
                }
            }
        }
    }

    /**
     * Returns a random UUID as 32 hex characters with no hyphens, for example "3f2a...9c" instead
     * of "3f2a-...-9c".
     */
    private static String createGuid() {
        String guid = UUID.randomUUID().toString().replace("-", "");
        return guid;
    }

    /**
     * Reads the window ID from the job variables and stores the first definition's purpose back as
     * MAINTENANCE_PURPOSE; this must run before any method that uses mMaintenanceWindowId.
     */
    protected void setMaintenanceWindowsPurpose() throws ProcedureException, SQLException {
        mMaintenanceWindowId = getVariableValueAsString("MAINTENANCE_WINDOW_ID");
        mMaintenanceWindowPurpose = giMaintenanceWindowManager.getMaintenanceWindowDefinitions(mMaintenanceWindowId).get(0).getmPurpose();

        try {
            setVariableValue("MAINTENANCE_PURPOSE", mMaintenanceWindowPurpose);
        } catch (LockedVariableException e) {
            logger.severe("Unable to set Version ID: " + e.getMessage(), new Object[0]);
            // A locked variable is turned into a ProcedureException so the step fails.
            throw new ProcedureException("Unable to set the maintenance purpuse: " + e.getMessage());
        }
    }

    // Builds a blackout name from the index, the current date and time, the target name and AM/PM.
    private static StringBuffer createBlackoutName(String index, String targetName) {
        // A new calendar holds the current time in the default time zone, so every field below
        // comes from the same instant.
        Calendar calendar = new GregorianCalendar(new Locale("en"));
        StringBuffer name = new StringBuffer("BLK_" + index + "_");
        name.append(calendar.get(Calendar.DATE));
        name.append("_");
        // Calendar months start at 0, so 1 is added; for example, 5 March gives "5_3".
        name.append(calendar.get(Calendar.MONTH) + 1);
        name.append("_");
        name.append(calendar.get(Calendar.YEAR));
        name.append("_");
        // HOUR is the 12-hour value (0 to 11), which is why the AM or PM suffix is added at the
        // end; fields are not zero-padded.
        name.append(calendar.get(Calendar.HOUR));
        name.append(":");
        name.append(calendar.get(Calendar.MINUTE));
        name.append(":");
        name.append(calendar.get(Calendar.SECOND));
        name.append(":");
        name.append(calendar.get(Calendar.MILLISECOND));
        name.append("_");
        // Only the first 100 characters of the target name are kept; a shorter name is used whole.
        name.append(targetName.substring(0, Math.min(targetName.length(), 100)));
        name.append("_");
        if (calendar.get(Calendar.AM_PM) == Calendar.AM) {
            name.append("AM");
        } else {
            name.append("PM");
        }
        return name;
    }

}
