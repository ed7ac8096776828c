/*
 * Backs the service template pages. initialize loads the target types offered as template-type
 * choices, and getSvcTemplateData searches templates through the MGMT_GENSVC_MONTMPL package,
 * turning each cursor row into a SvcTemplateData. deleteSvcTemplate hands removal to
 * WebappTemplateData, and the privilege methods query the security context's authorization
 * service. Every database method takes its connection from the current EMExecutionContext and
 * closes it before returning. The "ALL" entry that initialize puts first in the type list is the
 * value fetchSvcTemplates turns into a null type filter.
 */
package oracle.sysman.core.services.ui.regions.pagemodel.svctempl;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeMap;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sysman.core.services.ui.regions.view.svctempl.SvcTmplSrchCrtBean;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.aslm.webapp.tmpl.data.WebappTemplateData;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.EMPermission;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

public class SvcTemplateModel
{

  public static final String SVCT_CREATE_TMPL = "SVCT_CREATE_TMPL";

  /**
   * The EDIT_ANY, DELETE_ANY and FULL_ANY names are checked as functional permissions by
   * getLoggedInUserSvcTmplPrivs. SVCT_EDIT_TMPL, SVCT_DELETE_TMPL and SVCT_FULL_TMPL are checked
   * against one template GUID by the hasTemplate methods.
   */
  public static final String VIEW_ANY_SVCTMPL = "VIEW_ANY_SVCTMPL";
  public static final String EDIT_ANY_SVCTMPL = "EDIT_ANY_SVCTMPL";
  public static final String DELETE_ANY_SVCTMPL = "DELETE_ANY_SVCTMPL";
  public static final String FULL_ANY_SVCTMPL = "FULL_ANY_SVCTMPL";
  public static final String SVCT_VIEW_TMPL = "SVCT_VIEW_TMPL";
  public static final String SVCT_EDIT_TMPL = "SVCT_EDIT_TMPL";
  public static final String SVCT_DELETE_TMPL = "SVCT_DELETE_TMPL";
  public static final String SVCT_FULL_TMPL = "SVCT_FULL_TMPL";
  private static final Logger s_log = Logger.getLogger(SvcTemplateModel.class);

  /**
   * Set only by initialize, so it stays null until initialize has run.
   */
  private ResourceBundle m_bundle;
  /**
   * Pairs of internal target type and localized label. initialize and the setter replace the whole
   * list rather than adding to it.
   */
  private ArrayList<NVPair> supportedTargetTypes = new ArrayList<NVPair>();

  public SvcTemplateModel()
  {
  }

  public void setSupportedTargetTypes(ArrayList<NVPair> supportedTargetTypes)
  {
    this.supportedTargetTypes = supportedTargetTypes;
  }

  public ArrayList<NVPair> getSupportedTargetTypes()
  {
    return supportedTargetTypes;
  }

  /**
   * Rebuilds supportedTargetTypes from scratch on each call, so calling it twice does not
   * duplicate entries.
   */
  public void initialize() throws Exception
  {
    supportedTargetTypes = new ArrayList<NVPair>();
    Connection conn = null;
    OracleCallableStatement stmt = null;
    ResultSet result = null;
    // The bundle lookup and the "ALL" key lookup sit outside the try block, so a missing bundle or
    // key propagates to the caller instead of being logged.
    m_bundle =
        java.util.ResourceBundle.getBundle("oracle.sysman.resources.eml.gensvc.GensvcResourceBundle",
                                           getLocale());

    // Added before the sorted types so it always stays first. Its name "ALL" is what
    // fetchSvcTemplates recognizes as "no type filter".
    NVPair ALL = new NVPair("ALL", m_bundle.getString("ALL"));
    supportedTargetTypes.add(ALL);

    // we want to have an alphabetical list. Let's use a TreeMap (which is a
    // Map
    // that sorts by the keys)
    TreeMap map = new TreeMap();

    try
    {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      stmt =
          (OracleCallableStatement) conn.prepareCall("BEGIN ?:= " +
            "MGMT_GENSVC_MONTMPL.SVCTEMPLATE_ALLOWED_TGTTYPES; END; ");
      stmt.clearParameters();
      stmt.registerOutParameter(1, OracleTypes.CURSOR);
      stmt.execute();

      result = stmt.getCursor(1);
      if (result != null)
      {
        while (result.next())
        {
          // The map is keyed by label, so two types sharing one label collapse into one entry and
          // the later row wins.
          String targetType = result.getString("target_type");
          // show the localized (long) name of the target type
          map.put(TargetMetricUtil.getLocalizedTargetTypeLabel(targetType),
                  targetType);
        }
      }

      // generate the NVPairs from the elements in map
      Set typeDsplSet = map.keySet();
      Iterator typeDsplItr = typeDsplSet.iterator();
      while (typeDsplItr.hasNext())
      {
        String typeDspl = (String) typeDsplItr.next();
        // The NVPair name is the internal type and the value is the label. For example, rows t1
        // labelled "B" and t2 labelled "A" yield ALL, (t2,"A"), (t1,"B").
        supportedTargetTypes.add(new NVPair((String) map.get(typeDspl),
                                            typeDspl));
      }
    }
    catch (Exception e)
    {
      // The failure is logged and not rethrown. If the query fails before this copy loop, the list
      // holds only ALL.
      s_log.severe("Non-fatal Error getting target types  that don't support templates: " +
                   e.getMessage(), e);
    }
    finally
    {
      // Runs on success and failure alike and releases the connection, statement and cursor
      // together.
      JDBCUtil.close(conn, stmt, result);
    }
  }

  /**
   * Owns the connection: it opens it, lends it to fetchSvcTemplates, and closes it afterward. Rows
   * are already copied into SvcTemplateData objects before the close, so the returned list stays
   * usable.
   */
  public ArrayList<SvcTemplateData> getSvcTemplateData(SvcTmplSrchCrtBean svcTmplSrchCrtBean) throws Exception
  {
    Connection conn = null;
    try
    {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      ArrayList<SvcTemplateData> svcTemplates =
        fetchSvcTemplates(conn, svcTmplSrchCrtBean);
      return svcTemplates;
    }
    catch (java.sql.SQLException e)
    {
      s_log.severe(e.getMessage(), e);
      throw e;
    }
    finally
    {
      JDBCUtil.close(conn);
    }
  }

  /**
   * Uses the caller's connection and closes only its own statement and cursor, so the caller must
   * close the connection.
   */
  private ArrayList<SvcTemplateData> fetchSvcTemplates(Connection conn, SvcTmplSrchCrtBean svcTmplSrchCrtBean) throws Exception
  {

    ArrayList<SvcTemplateData> svcTemplates = new ArrayList<SvcTemplateData>();
    OracleCallableStatement stmt = null;
    ResultSet rs = null;

    try
    {

      stmt =
          (OracleCallableStatement) conn.prepareCall("BEGIN ? := " +
            "MGMT_GENSVC_MONTMPL.GET_TEMPLATE_MATCHING(?,?); END;");
      stmt.clearParameters();
      // The template name goes to the PL/SQL function as given, including null.
      stmt.setString(2, svcTmplSrchCrtBean.getTemplateName());
      // The choice "ALL", in any letter case, is sent as SQL null; any other type string is passed
      // through unchanged.
      stmt.setString(3,
                     ("ALL".equalsIgnoreCase(svcTmplSrchCrtBean.getTemplateType())) ?
                     null : svcTmplSrchCrtBean.getTemplateType());
      stmt.registerOutParameter(1, OracleTypes.CURSOR);
      stmt.execute();

      rs = stmt.getCursor(1);

      SvcTemplateData data = null;

      if (null != rs)
      {
        while (rs.next())
        {
          // Reads columns by position, so it depends on the function returning name, type, GUID,
          // description, owner, created date, last-update date and last-updated-by in that order.
          // Version and type display name are left unset.
          data = new SvcTemplateData(rs.getString(1), rs.getString(2));
          data.setTemplateGuid(rs.getString(3));
          data.setDescription(rs.getString(4));
          data.setTemplateOwner(rs.getString(5));
          data.setCreatedDate(rs.getDate(6));
          data.setLastUpdDate(rs.getDate(7));
          data.setLastUpdBy(rs.getString(8));
          svcTemplates.add(data);
        }
      }
    }
    catch (java.sql.SQLException e)
    {
      s_log.severe(e.getMessage(), e);
      throw e;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return svcTemplates;
  }

  /**
   * Connection handling matches getSvcTemplateData: an SQLException is logged and rethrown, and
   * the connection is closed in every case.
   */
  public void deleteSvcTemplate(String templateName,
                                String templateType) throws Exception
  {
    Connection conn = null;

    try
    {
      conn = EMExecutionContext.getExecutionContext().getConnection();

      // The cast requires the execution context to hand out an OracleConnection.
      WebappTemplateData.deleteSvcTemplate(templateName, templateType, (OracleConnection) conn);
    }
    catch (java.sql.SQLException e)
    {
      s_log.severe(e.getMessage(), e);
      throw e;
    }
    finally
    {
      JDBCUtil.close(conn);
    }
  }


  /**
   * Reads the locale from the current execution context, so initialize needs an active context.
   */
  private Locale getLocale()
  {
    return (oracle.sysman.emSDK.app.EMExecutionContext.getExecutionContext()).getLocale();
  }

  /*
   * Functional service template privileges of the logged-in user, keyed by
   * privilege name.
   */
  public static Map<String, Boolean> getLoggedInUserSvcTmplPrivs()
  {

    EMSecurityContext secContext = EMSecurityContext.getSecurityContext();
    EMAuthzService auth = secContext.getEMAuthzService();

    boolean createSvcTmplPriv =
      auth.checkEMFunctionalPermission(new EMPermission(SVCT_CREATE_TMPL));

    boolean editAnySvcTmplPriv =
      auth.checkEMFunctionalPermission(new EMPermission(EDIT_ANY_SVCTMPL));

    boolean deleteAnySvcTmplPriv =
      auth.checkEMFunctionalPermission(new EMPermission(DELETE_ANY_SVCTMPL));

    boolean fullAllSvcTmplPriv =
      auth.checkEMFunctionalPermission(new EMPermission(FULL_ANY_SVCTMPL));

    // The map always holds exactly these four keys, each mapped to a non-null Boolean.
    Map<String, Boolean> perms = new HashMap<String, Boolean>();
    perms.put(SVCT_CREATE_TMPL, createSvcTmplPriv);
    perms.put(EDIT_ANY_SVCTMPL, editAnySvcTmplPriv);
    perms.put(DELETE_ANY_SVCTMPL, deleteAnySvcTmplPriv);
    perms.put(FULL_ANY_SVCTMPL, fullAllSvcTmplPriv);

    return perms;
  }

  /**
   * Checks SVCT_EDIT_TMPL on the one template identified by templateGuid. The two methods that
   * follow do the same for delete and full privileges.
   */
  public Boolean hasTemplateEditPriv(String templateGuid)
  {

    EMSecurityContext secContext = EMSecurityContext.getSecurityContext();
    EMAuthzService auth = secContext.getEMAuthzService();

    EMPermission perm = new EMPermission(templateGuid, SVCT_EDIT_TMPL);

    return (auth.checkEMPermission(perm));

  }

  public Boolean hasTemplateDeletePriv(String templateGuid)
  {

    EMSecurityContext secContext = EMSecurityContext.getSecurityContext();
    EMAuthzService auth = secContext.getEMAuthzService();

    EMPermission perm = new EMPermission(templateGuid, SVCT_DELETE_TMPL);

    return (auth.checkEMPermission(perm));

  }

  public Boolean hasTemplateFullPriv(String templateGuid)
  {

    EMSecurityContext secContext = EMSecurityContext.getSecurityContext();
    EMAuthzService auth = secContext.getEMAuthzService();

    EMPermission perm = new EMPermission(templateGuid, SVCT_FULL_TMPL);

    return (auth.checkEMPermission(perm));

  }
}
