/*
 * Backs the SPA report page. After construction it loads the target's GUID and major version from
 * the repository, then works out the name and type to pass as CME URL parameters, keeping all four
 * in fields for the getters. Three privilege getters ask the EM authorization service whether the
 * current user holds a given privilege on the target. initCMEValues reads the current Faces
 * request and session, so initialize has to run inside a JSF request.
 */
package oracle.sysman.db.spa.model;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.TargetPermission;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.db.pdb.util.TargetUtils;

/**
 * Model backing the JSF for the SPA report page.
 */
public class SPAReportModel extends EMObject {

  private static final Logger s_log = Logger.getLogger(SPAReportModel.class);

  private String m_databaseGuid;
  private String m_databaseVersion;
  /**
   * Both CME fields stay null when the target lookup finds no row; otherwise they end up as target
   * values or empty strings.
   */
  private String m_cmeTarget;
  private String m_cmeType;

  @Override
  public void setTargetName(final String m_targetName) {
    super.setTargetName(m_targetName);
  }

  /**
   * Keeps the text before the first dot, for example "19.3.0.0.0" gives "19"; a value with no dot
   * is returned unchanged.
   */
  private String toShortVersion(final String fullVersion) {
    final String[] versionParts = fullVersion.split("\\.");
    return versionParts[0];
  }

  @FunctionalInterface
  private interface ParamsSetter{
    void setParamsWith(PreparedStatement stmt)
      throws SQLException;
  }

  /**
   * The statement is prepared on the repository connection and returned open; initialize closes it
   * through try-with-resources, after the result set.
   */
  private PreparedStatement createStatement(final String query, final ParamsSetter func)
    throws SQLException{
    final Connection reposConn = EMSecurityContext.getConnection();
    final PreparedStatement stmt = reposConn
      .prepareStatement(query);
    func.setParamsWith(stmt);
    return stmt;
  }

  @PostConstruct
  public void initialize(){
    try(
      final PreparedStatement stmt = createStatement(
        ""
          + "select p.target_guid, p.property_value from sysman.mgmt$target_properties p where\n"
          + "  target_name=?\n"
          + "  and target_type=?\n"
          + "  and property_name='Version'\n"
        , s -> {
          s.setString(1, getTargetName());
          s.setString(2, getTargetType());
        });
      final ResultSet result = stmt.executeQuery();
    ){
      // Only the first row is used; if there is none, all four fields stay null and the CME values
      // are never computed.
      if(result.next()){
        m_databaseGuid = result.getString(1);
        m_databaseVersion = toShortVersion(result.getString(2));
        // Runs only after a row was found, so CME values are derived only for a target the
        // repository knows.
        initCMEValues();
      }
    } catch (final SQLException ex){
      // A failed lookup is logged and passed up to the caller as an unchecked exception.
      final String msg = String.format("Couldn't convert targetName: %s, targetType: %s to GUID",
          getTargetName(),
          getTargetType()
      );
      s_log.finer(msg, ex);
      throw new IllegalStateException(msg, ex);
    }
  }

  public String getDatabaseGuid(){
    return m_databaseGuid;
  }

  public String getDatabaseVersion() {
    return m_databaseVersion;
  }

  public boolean getStsTuningSetAllowed(){
    return checkEMPriv(getTargetName(), getTargetType(), "DB_SQL_TUNING_SET_ADMIN");
  }

  public boolean getSqlPlanControlAllowed(){
    return checkEMPriv(getTargetName(), getTargetType(), "DB_SQL_PLAN_CONTROL_ADMIN");
  }

  public boolean getTuneRegressedSqlAllowed(){
    return checkEMPriv(getTargetName(), getTargetType(), "DB_SQL_TUNING_ADVISOR");
  }

  /**
   * Any exception, checked or unchecked, is logged and counts as not having the privilege, so the
   * three privilege getters return false instead of failing the page.
   */
  private boolean checkEMPriv(final String targetName, final String targetType, final String privilege){
    boolean hasPrivilege = false;
    try {
        EMSecurityContext sc = EMSecurityContext.getSecurityContext();

        // The permission is built with the type before the name, the reverse of this method's own
        // parameter order.
        TargetPermission targetConfigPriv = new TargetPermission(targetType, targetName, privilege);

        EMAuthzService authzSvc = sc.getEMAuthzService();
        hasPrivilege = authzSvc.checkEMPermission(targetConfigPriv);
    } catch (Exception e){
        s_log.warning("Error determining if user has em privilege.", e);
    }
    return hasPrivilege;
  }

  public String getCMETarget() {
	return m_cmeTarget;  
  }

  public String getCMEType() {
      return m_cmeType;
  }

  /**
   * Returns a fragment only when both values are non-null and non-empty. For example
   * "cdb1_CDB$ROOT" and "oracle_pdb" give "&cmeTarget=cdb1_CDB$ROOT&cmeType=oracle_pdb"; the
   * values are inserted as they are, without URL encoding.
   */
  public String getBuildCMEURLParameters() {
	  if( (getCMETarget() != null && !getCMETarget().equals("")) && (getCMEType() != null && !getCMEType().equals("")) ){
		  return MessageFormat.format("&cmeTarget={0}&cmeType={1}", getCMETarget(), getCMEType());
	  }
	  return "";
  }
  
  private void initCMEValues() {
    final ExternalContext extc = FacesContext.getCurrentInstance().getExternalContext();
    // getSession(false) does not create a session, so sess may be null when the request has none.
    final HttpSession sess = (HttpSession) extc.getSession(false);
    final HttpServletRequest request = (HttpServletRequest) extc.getRequest();

    String target = getTargetName();
    String type = getTargetType();
    String cmeTarget = "";
    String cmeType = "";
    try {
        // For a consolidated database the result is its root pluggable database's name and type;
        // without a root both stay empty.
        if (TargetUtils.isConsolidatedDB(target, type, sess)) {
        	// for a cdb, CME uses the name and type of its root pluggable database
	        ConsolidatedDB cdb = (ConsolidatedDB) TargetUtils.getDatabase(target, type);
	        PluggableDB root = cdb.getRootPluggableDB();
	        if (root != null) {
	        	cmeTarget = root.getTargetName();
	        	cmeType = root.getTargetType();
	        }
        } else {

            // otherwise CME uses the target's own name and type

        	ConsolidatedDB pdbParent = TargetUtils.getParentDatabase(target, type);
	        String parentTarget = pdbParent.getTargetName();
	        String parentType = pdbParent.getTargetType();
	        String instId = request.getParameter("instId");
	        if ((instId != null) && ("rac_database".equals(parentType))) {
	          Map<String, String> instanceIdToName = RacDatabaseUtil.getInstanceNumberToNameMap(parentTarget);
	          parentTarget = instanceIdToName.get(instId);
	          parentType = "oracle_database";
	        }
	        cmeTarget = target;
	        cmeType = type;
        }
    } 
    catch (Exception e){
        // Any failure is logged only at finer level and never propagated, so the page still loads.
        s_log.finer("Exception", e);
    }
    finally
    {
    	// The finally block always stores the local values; if a failure came before they were
    	// set, both fields become empty strings and getBuildCMEURLParameters returns "".
    	m_cmeTarget = cmeTarget;
    	m_cmeType = cmeType;
    }
  }
}
