package oracle.sysman.emas.model.iam.common;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.Iterator;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.rsc.iam.IAMMsg;

/**
 * This class implements some core functionalities required for the common delete target dialog.
 *
 */
public class TargetDeletionModel extends EMASObject
{
  public static final String BEAN_NAME = "viewScope.emas_model_iam_common_TargetDeletionModel";

  private ResourceBundle m_bundle = ResourceBundle.getBundle(IAMMsg.class.getName(), getLocale());
  private static final Logger s_log = Logger.getLogger(TargetDeletionModel.class);
  
  private String          m_returnUrl = "";
  private String          m_deleteMsg = "";
  private String          m_errorMsg = "";
  private String          m_title = "";
  private String          m_warningMsg = "";

  
  /**
   * Returns a string representation of the target type. This method gets the display name from
   * the target metadata.
   */
  public String getTargetTypeDisplayName() {
    String displayType = "";
    String type_display_sql  =
      "select type_display_nlsid, type_resource_bundle from mgmt_target_types where target_type = ?";

    Connection                   conn = null;
    PreparedStatement            stmt = null;
    ResultSet                    set  = null;

    String                       targetType = getTargetType();

    try {
      conn = getConnection();
      stmt = conn.prepareStatement(type_display_sql);
      stmt.clearParameters();
      stmt.setString(1, targetType);
      set = stmt.executeQuery();

      // Only the last row's display name is kept; when no row matches, the empty string is
      // returned.
      while (set.next()) {
        String displayNLSID = set.getString(1);
        String packageName = set.getString(2);
        String         rscBundleName = packageName + "." + targetType + "Msg";
        ResourceBundle targetBundle = null;

        // The bundle is looked up in the bean's locale, and a missing bundle or key throws a
        // MissingResourceException that the SQLException handler does not catch.
        targetBundle = ResourceBundle.getBundle(rscBundleName, getLocale());

        displayType = targetBundle.getString(displayNLSID);
      }
    } catch (SQLException e) {
      s_log.fine("SQL Exception. Failed to get type display name " + getTargetName() + " (" +
                  getTargetType() + ")", e);

      return displayType;
    } finally {

      if (set != null) {
        JDBCUtil.close(set);
      }

      if (stmt != null) {
        JDBCUtil.close(stmt);
      }

      if (conn != null) {
        JDBCUtil.close(conn);
      }
    }

    return displayType;
  }


 /**
   * This method deletes the member targets and then the target itself from the repository.
   * A true return value indicates success. 
   *
   * @return boolean true for success
   * false for failure
   */
  public boolean deleteTargets()
  {
    boolean l_deleteComposite = false; 
    
    try {

      // get the members of the target
      Collection<TargetInstance> l_instances = TargetManager.getInstance().getMembers(this.getTargetName(), this.getTargetType());

      // The flag is true only for a member of type "oracle_dsee_grp"; every other member is
      // deleted without the composite option.
      Iterator           iter =l_instances.iterator(); 
      while (iter.hasNext()) {
        TargetInstance memberInst = (TargetInstance) iter.next();
        if (memberInst.getType().equals("oracle_dsee_grp")) 
        { 
        	l_deleteComposite =true; 
        }
        else
        {
        	l_deleteComposite = false;
        }
        // delete the member
        deleteTarget(memberInst.getName(),memberInst.getType(),l_deleteComposite);
      }
      
      //delete the composite 
      deleteTarget(getTargetName(),getTargetType(),false);

      return true;
      
    } catch (SQLException e) {
      s_log.severe("Failed to remove target " + getTargetName() + " (" + getTargetType() +
                   ") from repository. ", e);
      return false;
    } 
	  catch (TargetException e) 
	  {
		  s_log.severe("Failed to retrieve members for target " + getTargetName() + " (" + 
				  getTargetType() + ") from repository. ", e);
		  return false;
	  }
	  catch (Exception e) {
	      s_log.severe("Failed to remove target " + getTargetName() + " (" + getTargetType()
	              + ")", e);
	      return false;
	  }
  }

 /**
  * This method deletes a target or member target from the repository.
  *
  */
  private void deleteTarget (String targetName, String targetType, boolean l_deleteCompositeToken) throws SQLException, Exception
  {
    String             sql  = null;
    Connection         conn = null;
    CallableStatement  stmt = null;

    try {

      conn = getConnection();

      ManageableEntity e =new ManageableEntity(targetType,targetName); 
      EntityManager.instance().deleteEntity(conn, e,l_deleteCompositeToken);

    } catch (SQLException e) {
      // The transaction is rolled back before the exception is wrapped, so a partial entity delete
      // on this connection is not committed.
      JDBCUtil.forceTransactionRollback(conn);
      throw new SQLException(e);
    } catch (Exception e) {
        throw new Exception(e.toString());
    }finally {
      JDBCUtil.close(conn, stmt);
    }
   
    return;
  }
  
  /**
   * Sets the return url
   */
  public void setReturnUrl(String returnUrl)
  {
    m_returnUrl = returnUrl;
  }
  
  /**
   * Returns the return url
   */
  public String getReturnUrl()
  {
    return(m_returnUrl);
  }

/**
   * Returns the delete target message
   */
  public String getDeleteMsg()
  {
	  // These arguments fill the bundle's message placeholders in this order: target name first,
	  // then the type display name.
	  Object[] args = {getTargetName(), getTargetTypeDisplayName()};
	  m_deleteMsg = MessageFormat.format(m_bundle.getString("DELETE_TGT_CONFIRM"), args);
	  
	  return(m_deleteMsg);
  }
  
/**
 * Returns the delete title message
 */
  public String getDeleteTitle()
  {
	  Object[] args = {getTargetTypeDisplayName()};
	  m_title = MessageFormat.format(m_bundle.getString("DELETE_TGT"), args);
	  
	  return(m_title);
  }
  

  /**
   * Returns the warning message
   */
    public String getWarningMsg()
    {
  	  Object[] args = {getTargetTypeDisplayName()};
  	  m_warningMsg = MessageFormat.format(m_bundle.getString("DELETE_TGT_DSEC"), args);
  	  
  	  return(m_warningMsg);
    }

}
