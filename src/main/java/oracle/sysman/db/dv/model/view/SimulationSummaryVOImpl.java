/*
 * Summary view object that, when created, checks the target database's version. For versions from
 * 18 up to, but not including, 21 it replaces its query with one built on
 * dvsys.dba_dv_simulation_log and runs it straight away. That query lists, for each realm, its
 * count of realm violations together with each distinct user who caused them. The connection is
 * found from the current page's target name and type through the security context.
 */
package oracle.sysman.db.dv.model.view;

import javax.faces.context.FacesContext;

import oracle.sysman.util.logging.log4j.Log4jLogger;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;

public class SimulationSummaryVOImpl extends EMViewObjectImpl {
    private static final Log4jLogger s_log = Log4jLogger.getInstance(SimulationSummaryVOImpl.class);

    @Override
    protected void create() {
    	// The base view object is set up first so that replaceSqlQuery works on an initialized
    	// object.
    	super.create();
	EMConnection emCon = getEMConnection();
        s_log.debug("DB Version is " + emCon.getDBVersion());
	// Databases from 18 up to (not including) 21 get the replacement query
	if(emCon.isVersionEqualOrHigher("18") && !emCon.isVersionEqualOrHigher("21") )
		replaceSqlQuery();
    }

    private void replaceSqlQuery() {
	EMViewObjectImpl vo = (EMViewObjectImpl) getViewObject();
	vo.setFullSqlMode(1);
    	// t1 counts realm violations per realm after table() expands the REALM_NAME collection, so
    	// a log row naming R1 and R2 counts once for each. t2 lists the distinct user and realm
    	// pairs, and the (+) outer join keeps every t1 realm. The result has one row per realm and
    	// user, with the realm's count repeated on each row.
    	vo.setQuery("select t1.realm_name, t1.violation_count, t2.users from " + 
		"( " + 
		"   select realm_name, count(*) violation_count  from " + 
		"        (select username, RN.column_value realm_name from dvsys.dba_dv_simulation_log, table(dvsys.dba_dv_simulation_log.REALM_NAME) RN where violation_type='Realm Violation') " + 
		"group by realm_name) t1, " + 
		"    (select distinct username as users, realm_name from " + 
		"        (select username,  RN.column_value realm_name from dvsys.dba_dv_simulation_log, table(dvsys.dba_dv_simulation_log.REALM_NAME) RN where violation_type='Realm Violation')  " + 
		"           where realm_name in   " + 
		"            (select realm_name from (select username,  RN.column_value realm_name from dvsys.dba_dv_simulation_log, table(dvsys.dba_dv_simulation_log.REALM_NAME) RN where violation_type='Realm Violation') group by realm_name))t2 " + 
		"                where t1.realm_name = t2.realm_name(+)");
	// Runs the replaced query at once, during create.
	vo.executeQuery();
    }
   /**
    * Reads the target from the current page context without null checks, so it needs an active EM
    * page context and security context.
    */
   private EMConnection getEMConnection() {
       EMContext emContext = EMContext.getCurrentEMContext();
       String targetName = emContext.getPageContext().getName();
       String targetType = emContext.getPageContext().getType();
        s_log.debug("Target name in getEMConnection is " + targetName);
        s_log.debug("Target Type in getEMConnection is " + targetType);

        FacesContext.getCurrentInstance();
        EMSecurityContext secContext =
            EMSecurityContext.getSecurityContext();

        s_log.debug("securityContext is " + secContext);
        EMTargetConnection targetConn = null;
        EMConnection conn = null;


        targetConn = secContext.getTargetConnection(targetName, targetType);
        s_log.debug("targetConn is " + targetConn);
        conn = (EMConnection)targetConn.getConnection();
        s_log.debug("Connection is " + conn);

        return conn;

    }
}
