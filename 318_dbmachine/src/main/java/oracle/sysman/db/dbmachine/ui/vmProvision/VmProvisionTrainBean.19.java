package oracle.sysman.db.dbmachine.ui.vmProvision;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.validator.ValidatorException;
import oracle.sysman.emInternalSDK.db.dbprov.security.beans.DbCredBean;
import oracle.sysman.emInternalSDK.db.dbprov.security.beans.DbUserAccountBean;
import oracle.sysman.emInternalSDK.db.provapp.beans.DbProvisioningInitialDatabaseBean;
import oracle.sysman.emInternalSDK.db.provapp.beans.ValidateProvisioningData;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.xa.common.TextUtil;

/**
 * Bean class for the Provisioning train
 *
 */
public class VmProvisionTrainBean extends AbstractTrainViewBean implements
    ValidateProvisioningData
{
  private static Logger     mLog               = Logger.getLogger(VmProvisionTrainBean.class);
  private boolean           superClusterDBM    = false;
  private DbProvisioningInitialDatabaseBean initialDbInputBean = new DbProvisioningInitialDatabaseBean();
  private ResourceBundle                    msgBundle;

  private String getTargetName(String virtualPlatformName)
  {
    String targetName;
    // Under SuperCluster the target is the virtual platform's host name. Otherwise the platform
    // name is used directly.
    if (superClusterDBM)
    {
      targetName = getVirtualPlatformHostname(virtualPlatformName);
    }
    else
    {
      targetName = virtualPlatformName;
    }
    return targetName;
  }
  
  private String getAccessPointName(String targetName, String accessPointType)
  {
    String accessPointName = targetName;
    
	// Outside SuperCluster the target name itself is returned as the access point. The same
	// fallback is used when the query finds no row or fails.
	if (superClusterDBM)
    {
      PreparedStatement ps = null;
      ResultSet rs = null;

      try
      {
        EMConnection repConn = (EMConnection)(EMExecutionContext.getExecutionContext().getConnection());
        ps = repConn.prepareStatement("SELECT a.target_name FROM "+ " GC_ACCESS_POINT_DETAILS a, MGMT_TARGETS t"+
                " WHERE t.target_name = ? AND a.parent_target_guid = t.target_guid AND a.target_type = ?");
        ps.setString(1, targetName);
        ps.setString(2, accessPointType);

        rs = ps.executeQuery();

        // Only the first matching row is used. When several access points of this type exist,
        // which one is picked depends on the database's row order.
        if (rs != null && rs.next())
        {
          accessPointName = rs.getString(1);
        }
      }
      catch (Exception ex)
      {
        // Failures are logged and swallowed, so callers receive the target name unchanged instead
        // of an error.
        mLog.log(Level.SEVERE, "Failed to get access point of type " + accessPointType + " for " + targetName, ex);
      }
      finally
      {
        JDBCUtil.close(ps, rs);
      }
    }
    
    return accessPointName;
  }
  
  private boolean isSuperClusterDatabaseDomain(String hostname)
  {
    boolean dbDomain = false;
    if (superClusterDBM)
    {
      PreparedStatement ps = null;
      ResultSet rs = null;

      try
      {
        EMConnection repConn = (EMConnection)(EMExecutionContext.getExecutionContext().getConnection());
        // Yields 1 if any service property row says the domain type is something other than 'db',
        // else 0. Only 0 counts as a database domain. A host with no snapshot rows returns no
        // group, so the result stays false.
        ps = repConn.prepareStatement(
			"select MAX(CASE            WHEN (p.service_id = 'svc:/system/oes/id:default'"+
           "                  AND p.key = 'configuration/domain_type'"+
           "                  AND p.value != 'db') THEN 1"+
           "            ELSE 0"+
           "            END) "+
 		 "FROM MGMT$ECM_CURRENT_SNAPSHOTS s, "+
       	 "MGMT$SI_CORE_HOST_OSSVC_PROPS p "+
		 "WHERE s.TARGET_NAME = ? AND   s.TARGET_TYPE = 'host' "+
		 "AND   p.ECM_SNAPSHOT_ID = s.ECM_SNAPSHOT_ID "+
		 "GROUP BY s.TARGET_NAME");
        ps.setString(1, hostname);

        rs = ps.executeQuery();

        if (rs != null && rs.next())
        {
		   int value = rs.getInt(1);
		   dbDomain = (value == 0);
        }
      }
      catch (Exception ex)
      {
        // On failure the host is reported as not a database domain.
        mLog.log(Level.SEVERE, "Failed to check if host is a Database Domain: " + hostname, ex);
      }
      finally
      {
        JDBCUtil.close(ps, rs);
      }
    }
    return dbDomain;
  }

  public void pkeyValueValidator(FacesContext facesContext, UIComponent uIComponent, Object object)
  {
    // A null value is not rejected here, so an empty field passes this validator.
    if(object!=null)
    {
      String pkeyInput = object.toString();
      // Accepts one to four hex digits with an optional lowercase "0x" prefix. For example,
      // "0x7fff" and "FFFF" pass, while "0X1" and "12345" are rejected.
      String regexp = "^(0x)?[0-9a-fA-F]{1,4}$";
      if(!pkeyInput.matches(regexp))
      {
        String errMsg = msgBundle.getString("PKEY_VALIDATE_ERR_MSG");
        FacesMessage msg = new FacesMessage(FacesMessage.SEVERITY_ERROR, errMsg, null);
        throw new ValidatorException(msg);
      }
    }
  }
  
  /** Validates credentials for the Monitoring Account **/
  private boolean validateMonitoringUser(DbUserAccountBean monUserAccountBean, boolean isCdb)
  {
    boolean result = true;
    
    // An empty user name stops validation before any prefix check, so the later checks can assume
    // a non-empty name.
    if (TextUtil.isNullOrEmpty(monUserAccountBean.getUserName()))
    {
      addMessage("", 
          msgBundle.getString("DB_ADMIN_CREDS"), 
          msgBundle.getString("MON_USER_NOT_SPECIFIED_ERR"),
          FacesMessage.SEVERITY_ERROR);
        
      return false;
    }

    if (!("DBSNMP".equalsIgnoreCase(monUserAccountBean.getUserName())))
    {
      // In the CDB case, a user other than DBSNMP must carry the C## or c## prefix plus at least
      // one more character. For example, "C##" alone is rejected and "C##MON" passes.
      if(isCdb && !( (monUserAccountBean.getUserName().startsWith("C##")
                      ||  monUserAccountBean.getUserName().startsWith("c##"))
                      && monUserAccountBean.getUserName().length()>3))
      {
        addMessage("", 
          msgBundle.getString("DB_ADMIN_CREDS"), 
          msgBundle.getString("CDB_COMMON_MON_USERNAME_PREFIX_ERR"),
          FacesMessage.SEVERITY_ERROR);
		return false;
      }
      else if(!isCdb&& ( monUserAccountBean.getUserName().startsWith("C##")
                         || monUserAccountBean.getUserName().startsWith("c##")))
      {
        addMessage("", 
          msgBundle.getString("DB_ADMIN_CREDS"), 
          msgBundle.getString("NONCDB_COMMON_MON_USERNAME_PREFIX_ERR"),
          FacesMessage.SEVERITY_ERROR);
		return false;
      }
    }
    
    //The predefined users SYSTEM and SYS are not accepted as the monitoring user
    if (("SYSTEM".equalsIgnoreCase(monUserAccountBean.getUserName())) ||
        ("SYS".equalsIgnoreCase(monUserAccountBean.getUserName())))
    {
       addMessage("", 
          msgBundle.getString("DB_ADMIN_CREDS"), 
          msgBundle.getString("MON_USER_NOT_USE_PREDEFINED_USER_ERR"),
          FacesMessage.SEVERITY_ERROR);
        return false; 
    }
    return result;
  }


  /** Validates user account credentials **/
  private boolean validateUserAccountCred(DbUserAccountBean dbUserAccountBean, boolean isSamePwdForAllAccounts)
  {
      // The checks are ordered as missing password, then missing confirmation, then mismatch. Only
      // the first failure is reported.
      if (TextUtil.isNullOrEmpty(dbUserAccountBean.getPassword()))
      {
        String str = null;
        
        // With a shared password, the message names no account, because every account holds the
        // same value.
        if (isSamePwdForAllAccounts)
        {
          str = msgBundle.getString("COMMON_PWD_NOT_SPECIFIED_ERR");
          addMessage("", 
            msgBundle.getString("DB_ADMIN_CREDS"), 
            str,
            FacesMessage.SEVERITY_ERROR);
        }
        else
        {
          //compose error message saying password not specified for specific account
          str = MessageFormat.format(msgBundle.getString("USER_PWD_NOT_SPECIFIED_ERR"), new Object[]{dbUserAccountBean.getUserName()});
          addMessage("", 
            msgBundle.getString("DB_ADMIN_CREDS"), 
            str,
            FacesMessage.SEVERITY_ERROR);
        }
        
        return false;
      }
      else if (TextUtil.isNullOrEmpty(dbUserAccountBean.getConfirmPassword()))
      {
        String str = null;
        
        if (isSamePwdForAllAccounts)
        {
          str = msgBundle.getString("COMMON_PWD_NOT_CONFIRMED_ERR");
          addMessage("", 
            msgBundle.getString("DB_ADMIN_CREDS"), 
            str,
            FacesMessage.SEVERITY_ERROR);
        }
        else
        {
          //compose error message saying password not confirmed for specific account
          str = MessageFormat.format(msgBundle.getString("USER_PWD_NOT_CONFIRMED_ERR"), new Object[]{dbUserAccountBean.getUserName()});
          addMessage("", 
            msgBundle.getString("DB_ADMIN_CREDS"), 
            str,
            FacesMessage.SEVERITY_ERROR);
        }
        
        return false;
      }        
      else if (!(dbUserAccountBean.getPassword().equals(dbUserAccountBean.getConfirmPassword())))
      {
        String str = null;
        
        if (isSamePwdForAllAccounts)
        {
          str = MessageFormat.format(msgBundle.getString("COMMON_PWD_NOT_MATCHING_ERR"), new Object[]{dbUserAccountBean.getUserName()});
          addMessage("", 
            msgBundle.getString("DB_ADMIN_CREDS"), 
            str,
            FacesMessage.SEVERITY_ERROR);
        }
        else
        {
          //compose error message saying password not matching for specific account
          str = MessageFormat.format(msgBundle.getString("USER_PWD_NOT_MATCHING_ERR"), new Object[]{dbUserAccountBean.getUserName()});
          addMessage("", 
            msgBundle.getString("DB_ADMIN_CREDS"), 
            str,
            FacesMessage.SEVERITY_ERROR);
        }

        return false;
      }
     return true;
  }

  /** Validates credentials for Monitoring and Database accounts **/
  private boolean dbCredentialsValidation(DbCredBean dbCredBean)
  {
    //First Validate credentials for Monitoring User
    boolean isSamePwdForAllAccounts = dbCredBean.isUseSamePassword();
    DbUserAccountBean monUserAccountBean = null;

    // Only the account with id "tgtMonUserId" is treated as the monitoring user. If several share
    // that id, the last one is kept for the password copy.
    for (DbUserAccountBean iterUserAccountBean : dbCredBean.getUserAccounts())
    {
      if ("tgtMonUserId".equals(iterUserAccountBean.getId()))
      {
        monUserAccountBean = iterUserAccountBean;
        // The CDB rules for the monitoring user apply only when the database is a CDB and its
        // version is above 21. Otherwise the user is checked under the non-CDB rules.
        if (!validateMonitoringUser(iterUserAccountBean, initialDbInputBean.getCDB() && initialDbInputBean.getIsdbversionabove21()))
          return false;

        if (!validateUserAccountCred(iterUserAccountBean, isSamePwdForAllAccounts))
          return false;
      }
    }

    // The shared password is copied before the other accounts are validated. The loop below then
    // checks the monitoring user's values once more under each account's name.
    if (isSamePwdForAllAccounts && monUserAccountBean != null)
    {
      //User has selected Same Password for all the Underlying DB Accounts. Hence Set the Monitoring User's changed password for all other accounts.

      for (DbUserAccountBean iterUserAccountBean : dbCredBean.getUserAccounts())
      {
        if (!"tgtMonUserId".equals(iterUserAccountBean.getId()))
        {
          iterUserAccountBean.setPassword(monUserAccountBean.getPassword());
          iterUserAccountBean.setConfirmPassword(monUserAccountBean.getConfirmPassword());
        }
      }
    }

    // Now validate the credentials of all the other accounts
    for (DbUserAccountBean iterUserAccountBean : dbCredBean.getUserAccounts())
    {
      // Each remaining account is checked in list order. Validation stops at the first failure, so
      // at most one credential message is added per call.
      if (!"tgtMonUserId".equals(iterUserAccountBean.getId()))
      {
         if (!validateUserAccountCred(iterUserAccountBean, isSamePwdForAllAccounts))
         {
           return false;
         }
      }
    }
    return true;
  }
}
