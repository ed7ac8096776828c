/*
 * Reads one health check report and deletes reports, over a repository connection given to the
 * constructor. getHealhCheckDfn binds a masking definition id and a report id into a MaskingSQLs
 * query and builds a HealthReportOverview from the first matching row. deleteHealthCheck runs a
 * stored call and reads the affected count from its third, integer out parameter. Both methods
 * report an absent report as NotAuthorizedOrNotFoundException with a localized message, and close
 * their statements through JDBCUtil but never the connection.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.masking.manager;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import oracle.sysman.db.restfulapi.dbsec.dms.exception.NotAuthorizedOrNotFoundException;
import oracle.sysman.db.restfulapi.dbsec.dms.masking.beans.HealthReportOverview;
import oracle.sysman.db.restfulapi.dbsec.dms.masking.utils.MaskingSQLs;
import oracle.sysman.db.restfulapi.dbsec.dms.utils.DMSUtils;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Reads and deletes health check reports in the repository.
 *
 */

public class HealthCheckDfnMgr {

    private static final LoggerWrapper logger = LoggerWrapper.getInstance(HealthCheckDfnMgr.class);
   
    /**
     * The connection to the Enterprise Manager repository
     */
    private final Connection reposConn;


    public HealthCheckDfnMgr(final Connection reposConn) {
        this.reposConn = reposConn;
    }

    
    /**
     * Bind order matters: the definition id goes to the first placeholder and the report id to the
     * second. Only the first row is used.
     */
    public HealthReportOverview getHealhCheckDfn (final String healthCheckReportId,final String maskingDefinitionId) throws Exception {
        PreparedStatement preparedStatement = null;
        ResultSet rs = null;
        try{
            preparedStatement = reposConn.prepareStatement(MaskingSQLs.getHealthReportsRaw);
            preparedStatement.setString(1, maskingDefinitionId);
            preparedStatement.setString(2, healthCheckReportId);
            
           rs = preparedStatement.executeQuery();


            if(rs.next()){
                return new HealthReportOverview(rs);
            }
        }  
        catch(Exception exception) {
            // Any exception in the try, SQL errors included, is turned into the not-found
            // exception for this report id.
            throw new NotAuthorizedOrNotFoundException(DMSUtils.getStringFromDmsResourceBundle("HEALTH_CHECK_NOT_FOUND",healthCheckReportId));
        }
        finally{
            JDBCUtil.close(preparedStatement, rs);
        }
        // Reached only when the query returned no row.
        throw new NotAuthorizedOrNotFoundException(DMSUtils.getStringFromDmsResourceBundle("HEALTH_CHECK_NOT_FOUND",healthCheckReportId));
    }

    
    
    
    public void deleteHealthCheck(final String healthReportId) throws SQLException {
        CallableStatement callableStatement = null;
        
        try
        {
            callableStatement = reposConn.prepareCall(MaskingSQLs.getDeleteHealthCheck);
            // The same report id is bound to both input parameters of the call.
            callableStatement.setString(1, healthReportId);
            callableStatement.setString(2, healthReportId);
            callableStatement.registerOutParameter(3, Types.INTEGER);
            callableStatement.execute();
            
            int count = callableStatement.getInt(3);
            // A count of zero or less means no report was deleted, and is reported as not found;
            // the catch below passes this exception on unchanged.
            if(count <= 0){
                throw new NotAuthorizedOrNotFoundException(DMSUtils.getStringFromDmsResourceBundle("HEALTH_CHECK_NOT_FOUND",healthReportId));
            }
        } catch (Exception exception) {
           throw exception;
            
        } finally {
            JDBCUtil.close(callableStatement);
        }

    }
    
}
