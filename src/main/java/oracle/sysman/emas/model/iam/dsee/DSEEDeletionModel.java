/*
 * Deletes a DSEE enterprise target and all its members from the repository, and supplies the
 * confirmation text and return URL for the deletion page. deleteTargets lists the members of the
 * current target, treating it as the enterprise type, deletes each one through the
 * mgmt_admin.delete_target PL/SQL call, then deletes the enterprise itself. Each deletion commits
 * on its own, so a failure stops the loop and returns false while members deleted before it stay
 * deleted.
 */
package oracle.sysman.emas.model.iam.dsee;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.Iterator;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.rsc.iam.dsee.DiscoveryMsg;

public class DSEEDeletionModel
  extends EMASObject
{
  public static final String BEAN_NAME = "viewScope.emas_model_iam_dsee_DSEEDeletionModel";
  
  
  private ResourceBundle m_bundle = ResourceBundle.getBundle(DiscoveryMsg.class.getName(), getLocale());
  private static final Logger s_log = Logger.getLogger(DSEEDeletionModel.class);
  private String m_returnUrl = "";
  private String m_deleteMsg = "";
  private String m_errorMsg = "";
  
  public DSEEDeletionModel() {
    super();
  }
  
  public boolean deleteTargets()
  {
    try
    {
      Collection<TargetInstance> instances = TargetManager.getInstance().getMembers(getTargetName(), "oracle_dsee_ent");
      Iterator iter = instances.iterator();
      while (iter.hasNext())
      {
        TargetInstance memberInst = (TargetInstance)iter.next();
        // Members of the group type get a composite flag of 1 and all others get 0; the enterprise
        // deleted afterwards also gets 0.
        deleteTarget(memberInst.getName(), memberInst.getType(), memberInst.getType().equals("oracle_dsee_grp") ? 1 : 0);
      }
      
      deleteTarget(getTargetName(), getTargetType(), 0);
      return true;
    } catch (SQLException e) {
      s_log.severe("Failed to remove target " + getTargetName() + " (" + getTargetType() + ") from repository. ", e);
      return false;
    } catch (TargetException e) {
      // A failure to list members is logged and falls through to return false before anything is
      // deleted.
      s_log.severe("Failed to retrieve members for target " + getTargetName() + " (" + getTargetType() + ") from repository. ", e);
    }return false;
  }
  
  /**
   * Any SQLException rolls the transaction back and is rethrown wrapped in a new SQLException; the
   * connection and statement are closed in every case.
   */
  private void deleteTarget(String targetName, String targetType, int l_deleteCompositeToken)
    throws SQLException
  {
    String sql = null;
    Connection conn = null;
    CallableStatement stmt = null;
    
    try
    {
      conn = getConnection();
      sql = "begin mgmt_admin.delete_target(?,?,?,?,?); end; ";
      stmt = conn.prepareCall(sql);
      
      stmt.clearParameters();
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      stmt.setInt(3, l_deleteCompositeToken);
      stmt.setInt(4, 0);
      stmt.setInt(5, 1);
      stmt.execute();
      conn.commit();
    }
    catch (SQLException e) {
      JDBCUtil.forceTransactionRollback(conn);
      throw new SQLException(e);
    } finally {
      JDBCUtil.close(conn, stmt);
    }
  }
  
  public void setReturnUrl(String returnUrl) {
    m_returnUrl = returnUrl;
  }
  
  public String getReturnUrl() {
    return m_returnUrl;
  }
  
  
  
  public String getDeleteMsg()
  {
    Object[] args = { getTargetName() };
    m_deleteMsg = MessageFormat.format(m_bundle.getString("DELETE_DSEE_ENT_CONFIRM"), args);
    return m_deleteMsg;
  }
}
