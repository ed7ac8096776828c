/*
 * Runs caller-supplied privilege or role statements, both revoke and regrant, as update SQL
 * against the target database picked by this service's target name and type. getInstance builds an
 * instance with those two values set. Each run method wraps its statement in a Sql object, hands
 * it to DbUtil.executeSql and logs before and after.
 */
package oracle.sysman.db.pa.service;

import java.sql.SQLException;

import oracle.sysman.db.audit.DbUtil;
import oracle.sysman.db.audit.Sql;
import oracle.sysman.db.audit.service.BaseService;

import org.apache.log4j.Category;

public class RevokeService extends BaseService {

    private static final Category s_log = Category.getInstance("db.pa");

    /**
     * Creates a RevokeService for the given target name and target type
     * 
     * @param targetName
     * @param targetType
     */
    public static RevokeService getInstance(String targetName, String targetType) {

        // Set target name and type before calling either run method, since both read them to
        // choose the database.
        RevokeService rs = new RevokeService();
        rs.setTargetName(targetName);
        rs.setTargetType(targetType);
        return rs;
    }

    /**
     * revokes system/role privileges
     * 
     * @param revokeSysPrivString the revoke statement to run against the target database
     * 
     * @throws SQLException
     */
    public void revokeSysPrivsOrRole(String revokeSysPrivString) throws SQLException {

        s_log.info("ReportService.revokeSysPriv() started");
        // The statement text is passed through unchanged. An SQLException from executeSql
        // propagates, so the second log line is skipped.
        Sql revokeSysPrivSql = new Sql(revokeSysPrivString, Sql.RunsAgainst.TargetDatabase,
                Sql.SqlType.SQL_UPDATE);

        DbUtil.executeSql(this.getTargetName(), this.getTargetType(), revokeSysPrivSql);

        s_log.info("ReportService.revokeSysPriv() executed");
    }
    
    public void regrantSysPrivsOrRole(String grantString) throws SQLException 
    {
    	
    		s_log.info("ReportService.regrantSysPrivsOrRole() started");
        // Follows the same path as the revoke method, with different log text.
        Sql regrantSql = new Sql(grantString, Sql.RunsAgainst.TargetDatabase,
                Sql.SqlType.SQL_UPDATE);

        DbUtil.executeSql(this.getTargetName(), this.getTargetType(), regrantSql);

        s_log.info("ReportService.regrantSysPrivsOrRole() executed");
    }

}
