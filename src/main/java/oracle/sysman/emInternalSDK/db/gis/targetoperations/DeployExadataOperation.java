/*
 * Decides whether a deployment maintenance window is already open for an Exadata target and
 * reports the answer by appending a new TargetOperations entry to the caller's list.
 * validateAutoScheduleOperation resolves the first listed target name to its GUID, queries for an
 * active window that is not a prerequisites-only run, and hands the flag and window id to
 * updateOperationtatus. Target name and type come from the two-argument constructor and must be
 * set before validation.
 */
package oracle.sysman.emInternalSDK.db.gis.targetoperations;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.util.FleetOperationsUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;

/**
 * Checks whether a deploy operation is already active for an Exadata target
 * and records the result.  <br> It extends {@link AbstractAutoScheduleTargetOperations}.
 * 
 * 
 */
public class DeployExadataOperation extends AbstractAutoScheduleTargetOperations
{
    private GIManager mGIManager = null;
    /**
     * Starts false and is only ever set to true in this class, so once a window has been found
     * this instance keeps reporting true.
     */
    private boolean isDeployOperationInProgress = false;
    public String targetName;
    public String targetType;

    public DeployExadataOperation()
    {
    }

    public DeployExadataOperation(String targetName, String targetType)
    {
        this.targetName = targetName;
        this.targetType = targetType;
    }

    @Override
    public void validateAutoScheduleOperation(List<TargetOperations> targetOperation)
    {
        try {
            mGIManager = new GIManager(getConnection());
        } catch (SQLException e) {
            logger.severe("Error while initializing connection to repos: " + e.getMessage(), e);
        }

        try { 
            // Splits a comma-separated name list and trims each part, but only the first name is
            // looked up, so "exa1, exa2" checks exa1 alone. A null targetName throws
            // NullPointerException here, and the SQLException handler does not catch it.
            List<String> targetNames = Stream.of(targetName.split(",")).map(String::trim).collect(Collectors.toList());

            // The GUID lookup uses the execution context's connection, while the window query
            // below uses this operation's own getConnection.
            String targetGuid = FleetOperationsUtil.getTargetGuid(EMExecutionContext.getExecutionContext()
                    .getConnection(), targetNames.get(0), targetType);
            Connection mConnection = getConnection();
            String maintWindowId = null;
            logger.debug("\nTarget Guid = " + targetGuid);
            // Matches windows in the RUNNING, SCHEDULED or SUSPENDED state whose uppercased input
            // data does not contain PREREQS_ONLY=TRUE, so prerequisite-only runs do not count. The
            // GUID is bound as hex text and converted by hextoraw.
            maintWindowId = FleetOperationsUtil.getMaintWindowId(mConnection, targetGuid, "SELECT MAINT_WINDOW_ID FROM " +
                    "DB_GI_TGT_MAINT_WINDOW_TGTS WHERE TARGET_GUID = hextoraw(?)AND STATUS in ('RUNNING','SCHEDULED','SUSPENDED') " +
                    " AND upper(input_data_nvp) NOT LIKE '%PREREQS_ONLY=TRUE%'");
            // Only a window id that passes the isNullOrEmpty check sets the flag; otherwise the
            // id, possibly null, is still passed on.
            if (!FleetOperationsUtil.isNullOrEmpty(maintWindowId)) {
                isDeployOperationInProgress = true;
            }

            logger.debug("\nUpdating Deploy Operation Status");
            // Skipped when either query throws SQLException, so in that case the list gets no new
            // entry.
            updateOperationtatus(targetOperation, isDeployOperationInProgress, maintWindowId);
        } catch (SQLException e) {
            logger.severe("Error during execution of sql command " + e.getMessage(), e);
        }
    }

    @Override
    protected void updateOperationtatus(List<TargetOperations> tgtOpList, boolean operationInProgressStatus,
            String maintWindowId)
    {

        // Appends one fresh entry and leaves the existing entries alone, so the caller reads the
        // result from the element this call adds.
        TargetOperations tgtOpValidator = new TargetOperations();
        tgtOpValidator.setDeployOpInProgress(operationInProgressStatus);
        tgtOpValidator.setMaintWindowId(maintWindowId);
        tgtOpList.add(tgtOpValidator);
    }

}
