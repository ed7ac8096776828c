/*
 * Static helpers for the DBM UI pages. They fetch the servlet request from the current JSF context
 * and pick enabled or disabled icon paths. They look up localized messages in the DBM bundle, read
 * target properties through TargetManager and evaluate EL expressions. Two repository queries
 * decide whether a machine target has virtual platform members at all, or only KVM ones. The only
 * shared state is the logger; each query method takes its own connection and closes it in a
 * finally block.
 */
package oracle.sysman.db.dbmachine.ui;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ResourceBundle;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.ValueExpression;
import javax.faces.application.Application;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.exadata.model.util.XaModelUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Common utility methods for the DBM UI.
 */
public class Util
{

  /**
   * Records failures that the lookup and query methods swallow, so callers only see null or false.
   */
  private static Logger  s_log                         =
                                     Logger.getLogger (Util.class);

  /** Metadata messages */
  public static final String DBM_MSG_BUNDLE         = "oracle.sysman.db.dbmachine.ui.DbDbmachineUiMsg";
  public static final String    ORACLE_PDB_TYPE             = "oracle_pdb";
  public static final String   ORACLE_DATABASE_TYPE = "oracle_database";

  /**
   * Binds aggregate type first and name second, then counts flat members typed as a virtual
   * platform or virtual platform map.
   */
  private final static String GET_VIRTUAL_PLATFORM_MEMBER_COUNT =
                                     "select count(m.member_target_name) from mgmt$target_flat_members m where "
                                     + "m.aggregate_target_type = ? and m.aggregate_target_name = ? and "
                                     + "m.member_target_type in ('oracle_si_virtual_platform', 'oracle_si_virtual_platform_map')";
  /**
   * Same count as the query above, but the join to target properties keeps only members whose
   * hypType property is KVM in any letter case, so a member lacking that property is not counted.
   */
  private final static String GET_KVM_BASED_VIRT_PLATFORM_COUNT =
                                     "select count(m.member_target_name) from mgmt$target_flat_members m ,mgmt$target_properties p"
                                     + " where m.aggregate_target_type = ? and m.aggregate_target_name =   ? "
                                     + " and m.member_target_type in ('oracle_si_virtual_platform', 'oracle_si_virtual_platform_map') "
                                     + "and m.MEMBER_TARGET_GUID = p.target_guid and p.property_name='hypType' and upper(p.property_value)='KVM'";
  /**
   * Returns the HTTP Servlet Request object for the current request from the
   * JSF Context.
   */
  public static HttpServletRequest getCurrentRequest()
  {
    // Must run inside a JSF request, since the request is taken from the current FacesContext.
    ExternalContext ectx =
                         FacesContext.getCurrentInstance ()
                                     .getExternalContext ();
    // The cast assumes a servlet container, where the external context request is an
    // HttpServletRequest.
    HttpServletRequest request = (HttpServletRequest) ectx.getRequest ();
    return request;
  }

  /** Returns an URL string for the delete button image based on the
   * disabled state. */
  public static String getDeleteImage (boolean disabled)
  {
    // The enabled icon is the default; a true flag only swaps in the _dis variant, and the edit
    // and add helpers below follow the same pattern.
    String icon = "/images/delete_ena.png";
    if (disabled)
    {
      icon = "/images/delete_dis.png";
    }
    return icon;
  }

  /** Returns an URL string for the edit button image based on the
   * disabled state. */
  public static String getEditImage (boolean disabled)
  {
    String icon = "/images/update_ena.png";
    if (disabled)
    {
      icon = "/images/update_dis.png";
    }
    return icon;
  }

  /** Returns an URL string for the add button image based on the
   * disabled state. */
  public static String getAddImage (boolean disabled)
  {
    String icon = "/images/add_ena.png";
    if (disabled)
    {
      icon = "/images/add_dis.png";
    }
    return icon;
  }

  public static String getDbmMsg(String key) {
      // The locale comes from the EM execution context, and a key absent from the bundle makes
      // getString throw MissingResourceException rather than return null.
      ResourceBundle msgBundle = ResourceBundle.getBundle(DBM_MSG_BUNDLE,  
              EMExecutionContext.getExecutionContext().getLocale());
      return msgBundle.getString(key);
  }
  
  public static String getTargetProperty(String targetName, String targetType, String propName) {
    TargetInstance t = null;
    String p = null;
    // Returns null when the target instance cannot be obtained, and otherwise whatever the
    // instance holds for propName.
    TargetManager targetManger = TargetManager.getInstance();
    try
    {
      t = targetManger.getTargetInstance(targetName, targetType);
    }
    catch (TargetException e)
    {
        // The exception is logged, not rethrown, so t stays null and the branch below also logs
        // that the target was not found.
        s_log.severe("Error getting target instance for target : "+targetName+ " type: "+targetType, e);
    }
    if(t != null) {
        p   = t.getProperty(propName);
    } else {
        s_log.severe("Target instance not found for target : "+targetName+ " type: "+targetType);
    }
    return p;
  }
  
  public static boolean isRootTarget(String tgtName, String tgtType) {
      // Only the value YES in any case counts as root; for example "yes" gives true, while "NO" or
      // a missing property gives false.
      String IS_ROOT = Util.getTargetProperty(tgtName, tgtType, "IS_ROOT");
      if(IS_ROOT != null) {
          return IS_ROOT.equalsIgnoreCase("YES");
      } else {
          return false;
      }
  }
  
  public static boolean has12cTgts(String tgtName, String tgtType) {
      // Always returns false; neither argument is read.
      return false;
  }

  public static Object resolveExpression(String expression) {
    FacesContext facesContext = AdfUtil.facesContext();
    Application app = facesContext.getApplication();
    ExpressionFactory elFactory = app.getExpressionFactory();
    ELContext elContext = facesContext.getELContext();
    // Requesting Object.class applies no type coercion, so the caller receives the raw value the
    // expression resolves to.
    ValueExpression valueExp =
                             elFactory.createValueExpression(elContext,
                                                             expression,
                                                             Object.class);
    return valueExp.getValue(elContext);
}
   
  /**
   * @param targetName
   * @param targetType
   * @param versionToCompare
   * @return Returns true if version is same or newer
   */
  public static boolean isAgentPluginVersionSameOrNewer(String targetName,
                                                        String targetType,
                                                        String versionToCompare)
  {
    // Delegates wholly to the model utility; the result is true when the plugin version equals or
    // exceeds versionToCompare.
    return XaModelUtil.isAgentPluginVersionSameOrNewer(targetName, targetType, versionToCompare);
  }
  
  /** Returns true if dbm has virtual platforms */
  public static boolean isVirtualDBM(String targetName, String targetType) {
      PreparedStatement stmt = null;
      ResultSet result = null;
      Connection conn = null;
      // Stays 0 when the query throws or returns no row, so a repository error reads as not
      // virtual.
      int count       = 0;
      try {
          conn     = EMExecutionContext.getExecutionContext().getConnection();
          stmt     = conn.prepareStatement(GET_VIRTUAL_PLATFORM_MEMBER_COUNT);
          stmt.setString(1,targetType);
          stmt.setString(2,targetName);
          result   = stmt.executeQuery();
          if(result.next()) {
              count = result.getInt(1);
          }
      } catch (SQLException e) {
          s_log.severe(e.getMessage(), e);
      } finally {
        // Runs on both success and failure, so the connection, statement and result set are
        // released before the count is checked.
        JDBCUtil.close(conn, stmt, result);
      }
      // Any positive count means virtual; for example 2 virtual platform members gives true.
      if(count > 0) {
          return true;
      } else {
          return false;
      }
         
  }
  
  /** Returns true if dbm has KVM based virtual platforms */
  public static boolean hasKVMBasedVPs(String targetName, String targetType) {
      PreparedStatement stmt = null;
      ResultSet result = null;
      Connection conn = null;
      // Mirrors isVirtualDBM with the KVM query, so a virtual machine returns false here when none
      // of its platforms reports hypType KVM.
      int count       = 0;
      try {
          conn     = EMExecutionContext.getExecutionContext().getConnection();
          stmt     = conn.prepareStatement(GET_KVM_BASED_VIRT_PLATFORM_COUNT);
          stmt.setString(1,targetType);
          stmt.setString(2,targetName);
          result   = stmt.executeQuery();
          if(result.next()) {
              count = result.getInt(1);
          }
      } catch (SQLException e) {
          s_log.severe(e.getMessage(), e);
      } finally {
        JDBCUtil.close(conn, stmt, result);
      }
      if(count > 0) {
          return true;
      } else {
          return false;
      }
  }
  
}
