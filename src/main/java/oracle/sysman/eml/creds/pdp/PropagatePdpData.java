/*
 * Moves PDP settings into host setting records. applyPdp reads the name/value rows copied for one
 * data set. It takes the SETTING_TYPE row as the PDP type and every other row as a setting value,
 * builds a PdpSetting through the object factory and passes it to PdpUtil.updateHostSetting for
 * the named target. The two static methods call stored procedures directly to insert or remove one
 * target's settings. The caller supplies the connection and keeps ownership of it; only statements
 * and result sets are closed here.
 */
package oracle.sysman.eml.creds.pdp;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.PdpSetting;
import oracle.sysman.emSDK.core.sec.credstore.PdpSettingValue;
import oracle.sysman.emSDK.creds.PdpMetadataSetting;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class PropagatePdpData
{
    private static final Category s_log = LoggerUtil.getCategory(LoggerUtil.SubComponent.CREDSTORE, PropagatePdpData.class);

    /**
     * Links copied PDP rows to their update operation by operation GUID and keeps the rows of one
     * data set. The data set GUID is bound as hex text and turned into raw by HEXTORAW.
     */
    private static final String getApplyPdpData =
        "SELECT SETTING_NAME, SETTING_VALUE " + " FROM MGMT_UPDATE_PDP_DATA_COPY p, MGMT_UPDATE_OPERATIONS_DATA o"
            + " WHERE p.operation_guid = o.operation_guid" + "  AND o.data_set_guid = HEXTORAW(?)";

    /**
     * Default empty constructor
     */
    public PropagatePdpData()
    {
    }

    /**
     *  This method reads the pdp data copied for the given data set and applies it to the targetName
     */
    public void applyPdp(Connection conn, EMDClient client, String dataSetGuid, String targetName, String targetType) throws SQLException,
            CommException, ProcessingAbortException
    {
        ResultSet rs = null;
        PreparedStatement stmt = null;
        try {
            // prepareCall returns a CallableStatement, which is also a PreparedStatement, so
            // executeQuery runs this plain SELECT.
            stmt = conn.prepareCall(getApplyPdpData);
            stmt.setString(1, dataSetGuid);
            rs = stmt.executeQuery();
            String pdpType = null;
            List settingValues = new ArrayList();
            PdpMetadataSetting metadataSetting = null;
            PdpSettingValue settingValue = null;
            while (rs.next()) {
                String propertyName = rs.getString(1);
                String propertyValue = rs.getString(2);
                // Example: rows (SETTING_TYPE, A) and (SETTINGS, B) give pdpType A and one value
                // named SETTINGS holding B. If several SETTING_TYPE rows come back, the last one
                // read wins. With none, pdpType stays null when the setting is created.
                if ("SETTING_TYPE".equals(propertyName)) {
                    pdpType = propertyValue;
                } else {
                    // No metadata lookup happens here. Each row gets a placeholder metadata
                    // setting built from its name only, so any name stored in the copy table is
                    // accepted.
                    metadataSetting = new PdpMetadataSetting(propertyName, true, null, null, null, null);
                    settingValue = new PdpSettingValueImpl(metadataSetting, propertyValue);
                    settingValues.add(settingValue);
                }
            }

            PdpSetting pdpSetting = EMCredentialObjectFactory.createPdpSetting(pdpType, settingValues);
            PdpUtil.updateHostSetting(conn, pdpSetting, targetName, targetType);

            s_log.debug("target " + targetName + " updated with Pdp" + pdpType + " dataSetGuid " + dataSetGuid);
        } catch (EMCredentialException ee) {
            s_log.error(" ERROR " + ee.getMessage());
            s_log.error(ee, ee);
            throw new ProcessingAbortException(ee.getMessage(), null);
        } finally {
            // Runs on every path, including when the query or the update throws.
            JDBCUtil.close(stmt, rs);
        }
    }

    /**
     * This method saves PDP Settings on target
     * @param conn SQL connection object
     * @param pdpType  PDP type
     * @param targetName  Host 
     * @param targetType  Host targetType
     * @param settingNameValuePairs array of name value pair for Metadata setting
     *
     */
    public static final void savePdpToRepos(Connection conn, String pdpType, String targetName, String targetType,
                                            String[][] settingNameValuePairs) throws SQLException
    {

        if (s_log.isDebugEnabled()) {
            s_log.debug("PropagatePdpData:savePdpToRepos IN");
        }
        // Takes four binds: target name, target type, PDP type, then the name/value pairs turned
        // into a database array by PdpUtil.getEmdNVPairARRAY.
        String saveTargetPdpSetting = "begin MGMT_CREDENTIALS_UI.INSERT_PDP_SETTING(?,?,?,?); end; ";
        CallableStatement cstmt = null;
        try {
            cstmt = conn.prepareCall(saveTargetPdpSetting);
            cstmt.clearParameters();
            cstmt.setString(1, targetName);
            cstmt.setString(2, targetType);
            cstmt.setString(3, pdpType);
            cstmt.setArray(4, PdpUtil.getEmdNVPairARRAY(conn, settingNameValuePairs));
            cstmt.execute();
        } finally {
            // A failure in prepare, binding or execute still closes the statement, then propagates
            // as SQLException. The OUT debug line is then skipped.
            JDBCUtil.close(cstmt);
        }
        if (s_log.isDebugEnabled()) {
            s_log.debug("PropagatePdpData:savePdpToRepos OUT");
        }

    }

    /**
     * This method removes PDP setting from target
     * @param conn SQL connection object
     * @param targetName The hostname of the target
     * @param targetType The target type of the targetName
     * 
     */
    public static void deleteTargetPdpSetting(Connection conn, String targetName, String targetType) throws SQLException
    {
        // The target is identified only by name and type; no PDP type is passed, so the procedure
        // call carries just these two values.
        String deleteTargetPdpSetting = "begin MGMT_CREDENTIALS_UI.REMOVE_PDP_SETTING(?,?); end; ";
        CallableStatement cstmt = null;
        try {
            cstmt = conn.prepareCall(deleteTargetPdpSetting);
            cstmt.clearParameters();
            cstmt.setString(1, targetName);
            cstmt.setString(2, targetType);
            cstmt.execute();
        } finally {
            JDBCUtil.close(cstmt);
        }
    }

}
