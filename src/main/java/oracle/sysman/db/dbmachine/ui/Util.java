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

public class Util
{
  private static Logger              s_log = Logger.getLogger(Util.class);
  public static final String DBM_MSG_BUNDLE = "oracle.sysman.db.dbmachine.ui.DbDbmachineUiMsg";
  public static final String ORACLE_PDB_TYPE = "oracle_pdb";
  public static final String ORACLE_DATABASE_TYPE = "oracle_database";

  /**
   * Counts virtual platform and virtual platform map members of the named aggregate; parameter 1
   * is the aggregate type and parameter 2 its name, so the binding order in isVirtualDBM must
   * match.
   */
  private static final String GET_VIRTUAL_PLATFORM_MEMBER_COUNT = "select count(m.member_target_name) "
      + "from mgmt$target_flat_members m "
      + "where m.aggregate_target_type = ? "
      + "and m.aggregate_target_name = ? "
      + "and m.member_target_type in "
      + "('oracle_si_virtual_platform', 'oracle_si_virtual_platform_map')";

  /**
   * Counts the hardware members (ILOM, PDU, switches) associated with the named dbmachine or
   * ibnetwork, plus the InfiniBand switches found one level further down under those members. The
   * ibnetwork rows themselves are dropped from the first branch and only used to reach their
   * switches. Only the target name is bound; the type is fixed by the query.
   */
  private static final String GET_LEGACY_TGT_COUNT =
                                                   "select count(*)  " +
                                                       "from  ( " +
                                                       " with   dbm_members  as  ( " +
                                                       " select  b.target_name ,b.target_type  " +
                                                       " from gc$assoc_instances m, " +
                                                       "       mgmt_targets a, " +
                                                       "       mgmt_targets b " +
                                                       "  WHERE a.target_name = ? " +
                                                       "    AND m.source_me_guid = a.target_guid " +
                                                       "    AND m.dest_me_guid = b.target_guid " +
                                                       "    AND m.assoc_type='internal_contains' " +
                                                       "    AND a.target_type in ('oracle_dbmachine',  'oracle_ibnetwork') " +
                                                       "    AND b.target_type  in  " +
                                                       "('oracle_exa_ilom','oracle_exa_pdu','oracle_exa_cisco_switch','oracle_ibswitch','oracle_ibnetwork') " +
                                                       " )   " +
                                                       " select * from dbm_members   " +
                                                       " where target_type != 'oracle_ibnetwork'  " +
                                                       " UNION ALL " +
                                                       "  " +
                                                       " select  b.target_name ,b.target_type   " +
                                                       " from gc$assoc_instances m, " +
                                                       "       mgmt_targets a, " +
                                                       "       mgmt_targets b   " +
                                                       " WHERE  a.target_name in (select target_name from dbm_members) " +
                                                       "    AND m.source_me_guid = a.target_guid " +
                                                       "    AND m.dest_me_guid = b.target_guid " +
                                                       "    AND m.assoc_type='internal_contains' " +
                                                       "    AND b.target_type='oracle_ibswitch' " +
                                                       " )";
  /**
   * Same member count as GET_VIRTUAL_PLATFORM_MEMBER_COUNT, narrowed by a join on target
   * properties to members whose hypType property is exactly 'kvm'. A member without that property
   * is not counted.
   */
  private static final String GET_KVM_BASED_VIRT_PLATFORM_COUNT = "select count(m.member_target_name) " +
                                                                      "from mgmt$target_flat_members m " +
                                                                      ",mgmt$target_properties p " +
                                                                      "where m.aggregate_target_type = ? " +
                                                                      "and m.aggregate_target_name =   ?  " +
                                                                      "and m.member_target_type in " +
                                                                      "('oracle_si_virtual_platform', 'oracle_si_virtual_platform_map') " +
                                                                      "and m.MEMBER_TARGET_GUID = p.target_guid" +
                                                                      " and p.property_name='hypType'" +
                                                                      " and p.property_value='kvm'";

  
  /**
   * Only valid on a thread serving a JSF request; outside one there is no current FacesContext to
   * read from.
   */
  public static HttpServletRequest getCurrentRequest()
  {
    //Obtain the current JSF context and from this Obtain the EXTERNAL Context
    //Expose the HttpServletRequest from the EXTERNAL Context
    ExternalContext ectx=FacesContext.getCurrentInstance().getExternalContext();
    HttpServletRequest request=(HttpServletRequest)ectx.getRequest();
    return request;
  }
  
  /**
   * The three image helpers differ only in the file name; the same boolean picks the disabled
   * variant so a button and its icon stay in step.
   */
  public static String getDeleteImage(boolean disabled)
  {
    String icon = "/images/delete_ena.png";
    if (disabled)
    {
      icon = "/images/delete_dis.png";
    }
    return icon;
  }
  
  public static String getEditImage(boolean disabled)
  {
    String icon = "/images/update_ena.png";
    if (disabled)
    {
      icon = "/images/update_dis.png";
    }
    return icon;
  }
  
  public static String getAddImage(boolean disabled)
  {
    String icon = "/images/add_ena.png";
    if (disabled)
    {
      icon = "/images/add_dis.png";
    }
    return icon;
  }
  
  /**
   * The bundle is looked up with the locale of the current execution context on every call. A
   * missing key is not caught here, so callers see the lookup's exception.
   */
  public static String getDbmMsg(String key)
  {
    ResourceBundle msgBundle = ResourceBundle.getBundle(DBM_MSG_BUNDLE, EMExecutionContext.getExecutionContext().getLocale());
    return msgBundle.getString(key);
  }
  
  /**
   * Get a target property based on the target name, target type and property name.
   * @param targetName name of the target
   * @param targetType type of the target
   * @param propName name of the property that is being queried
   * @return value of the property
   */
  public static  String getTargetProperty(String targetName, String targetType, String propName)
  {
    // Both failure paths, a TargetException or no instance found, end in a logged error and a null
    // return, so callers must handle null rather than an exception.
    TargetInstance t = null;
    String p = null;
    TargetManager targetManger =  TargetManager.getInstance();
    try
    {
      t = targetManger.getTargetInstance(targetName, targetType);
    }
    catch (TargetException e)
    {
      s_log.severe("Error getting target instance for target : " + targetName + " type: " + targetType, e);
    }
    
    if(t != null)
    {
      p = t.getProperty(propName);
    }
    else
    {
      s_log.severe("Target instance not found for target : " + targetName + " type: " + targetType, new Object[0]); 
    }

    return p;
  }

  /**
   * isRootTarget is used to verify whether the target's root is set to NO or not.
   * If root is set as NO, it means that its a pdb and if its YES, then its a cdb.
   * 
   * @param tgtName Target name
   * @param tgtType Target type
   * @return true is target is root and false if not
   */
  public static  boolean isRootTarget(String tgtName, String tgtType)
  {
    // A missing property counts as not root, the same result as any value other than YES (compared
    // ignoring case).
    String IS_ROOT = getTargetProperty(tgtName, tgtType, "IS_ROOT");
    if (IS_ROOT != null)
    {
      return IS_ROOT.equalsIgnoreCase("YES");
    }
    return false;
  }

  /**
   * has12cTgts is used to verify whether there are any 12c targets here in the current target's 
   * hierarchy.
   * 
   * @param tgtName Target name
   * @param tgtType Target type
   * @return true is 12c targets present in hierarchy, else false
   */
  public static  boolean has12cTgts(String tgtName, String tgtType)
  {
    // Any count above zero is enough; a query failure yields zero and so reports false.
    if(getLegacyTgtCount(tgtName, tgtType) > 0)
    {
      return true;
    }

    return false;
  }

  /**
   * getLegacyTgtCount is used to verify whether there are any 12c targets here in the current target's 
   * hierarchy. 
   *
   * It is like has12cTgts, but it return the actual 12c tgt count
   * @param tgtName Target name
   * @param tgtType Target type
   * @return count of 12c targets present in hierarchy
   */
  public static  int getLegacyTgtCount(String tgtName, String tgtType)
  {

    PreparedStatement stmt = null;
    ResultSet result = null;
    Connection conn = null;
    int count = 0;
    try
    {
      conn = EMExecutionContext.getExecutionContext().getConnection ();
      stmt = conn.prepareStatement(GET_LEGACY_TGT_COUNT);
      stmt.setString(1, tgtName);
      result = stmt.executeQuery();
      if(result.next())
      {
        count = result.getInt(1);
      }
    }
    catch (SQLException e)
    {
      s_log.severe("Error during fetching 12C targets for " + tgtName, e);
    }
    finally
    {
      // Runs on every path so the connection taken from the execution context is released even
      // when the query fails.
      JDBCUtil.close(conn, stmt, result);
    }

    return count;
  }

  /**
   * Evaluates an EL value expression such as "#{bindings.x}" in the current faces context and
   * returns the raw result. Needs an active JSF request.
   */
  public static Object resolveExpression(String expression)
  {
    FacesContext facesContext = AdfUtil.facesContext();
    Application  app = facesContext.getApplication();
    ExpressionFactory  elFactory = app.getExpressionFactory();
    ELContext  elContext = facesContext.getELContext();
    ValueExpression valueExp =
    elFactory.createValueExpression(elContext, expression, Object.class);
    return  valueExp.getValue(elContext); 
  }
  
  /**
   * This api compares the plugin version with the passed argument (target version) and returns true if
   * the plugin version is either the same or higher than the target version
   * @param targetName name of the target
   * @param targetType type of the target
   * @param versionToCompare version to compare the plugin version against
   * @return true if the plugin version is the same or newer
   */
  public static boolean isAgentPluginVersionSameOrNewer(String targetName, String targetType, String versionToCompare)
  {
    return XaModelUtil.isAgentPluginVersionSameOrNewer(targetName, targetType, versionToCompare);
  }
  
  /**
   * This api checks if the user Database Machine is a Virtualized one or not
   * @param targetName name of the target
   * @param targetType type of the target
   * @return true if the target has virtual platform members
   */
  public static boolean isVirtualDBM(String targetName, String targetType)
  {
    PreparedStatement stmt = null;
    ResultSet result = null;
    Connection conn = null;
    int count = 0;
    try
    {
      conn = EMExecutionContext.getExecutionContext().getConnection ();
      stmt = conn.prepareStatement(GET_VIRTUAL_PLATFORM_MEMBER_COUNT);
      stmt.setString(1, targetType);
      stmt.setString(2, targetName);
      result = stmt.executeQuery();
      if(result.next())
      {
        count = result.getInt(1);
      }
    }
    catch (SQLException e)
    {
      s_log.severe(e.getMessage(), e);
    }
    finally
    {
      JDBCUtil.close(conn, stmt, result);
    }
    
    if(count > 0)
    {
      return true;
    }
    
    return false;
  }

  /**
   * This api checks if the user Database Machine has KVM based VPs or not
   * @param targetName name of the target
   * @param targetType type of the target
   * @return true if the target has KVM based virtual platform members
   */
  public static boolean hasKVMBasedVPs(String targetName, String targetType)
  {
    PreparedStatement stmt = null;
    ResultSet result = null;
    Connection conn = null;
    int count = 0;
    try
    {
      conn = EMExecutionContext.getExecutionContext().getConnection ();
      stmt = conn.prepareStatement(GET_KVM_BASED_VIRT_PLATFORM_COUNT);
      stmt.setString(1, targetType);
      stmt.setString(2, targetName);
      result = stmt.executeQuery();
      if(result.next())
      {
        count = result.getInt(1);
      }
    }
    catch (SQLException e)
    {
      s_log.severe(e.getMessage(), e);
    }
    finally
    {
      JDBCUtil.close(conn, stmt, result);
    }
    
    if(count > 0)
    {
      return true;
    }
    
    return false;
  }
    
}
