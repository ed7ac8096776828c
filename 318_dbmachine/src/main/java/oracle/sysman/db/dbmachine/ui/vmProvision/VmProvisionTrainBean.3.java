package oracle.sysman.db.dbmachine.ui.vmProvision;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;

import javax.faces.application.FacesMessage;
import oracle.sysman.emInternalSDK.db.provapp.beans.DbProvCommonPDPChecker;
import oracle.sysman.emInternalSDK.db.provapp.beans.DbProvCommonPDPNotFoundException;
import oracle.sysman.emInternalSDK.db.provapp.beans.DbProvisioningCredentialsDetails;
import oracle.sysman.emInternalSDK.db.provapp.beans.DbProvisioningHostCredentialsBean;
import oracle.sysman.emInternalSDK.db.provapp.beans.DbProvisioningOSUsersGroupsBean;
import oracle.sysman.emInternalSDK.db.provapp.beans.DbProvisioningOtherCredentialsBean;
import oracle.sysman.emInternalSDK.db.provapp.beans.ValidateProvisioningData;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * JSF backing bean for the VM provisioning train that checks host, root and cluster database
 * credentials and copies the resolved user names and passwords into the VM config and OS user
 * beans. Errors are collected in errorMessages, so that list must be set before any validation
 * method runs.
 */
public class VmProvisionTrainBean extends AbstractTrainViewBean
  implements ValidateProvisioningData
{
  private ResourceBundle msgBundle;
  private static Logger mLog
                             = Logger.getLogger(VmProvisionTrainBean.class);
  private VmCommonConfig vmCommonConfig
                             = new VmCommonConfig();
  private DbProvisioningOSUsersGroupsBean osInputBean
                             = new DbProvisioningOSUsersGroupsBean();
  private DbProvisioningHostCredentialsBean hostCredentialInput
                             = new DbProvisioningHostCredentialsBean();
  private DbProvisioningOtherCredentialsBean asmAndDBCredentialInput
                             = new DbProvisioningOtherCredentialsBean();
  private List<FacesMessage> errorMessages;

  public static boolean isNullOrEmpty(String str)
  {
    if (str == null || "".equals(str.trim()))
    {
      return true;
    }
    return false;
  }
  /**
   * Resolves a preferred credential set for each target and stores the named credential it maps to
   * as "credName:owner". If credSetName is null or blank, nothing is done and no error is raised.
   * Any EMCredentialException from resolving or fetching goes to the caller, and the loop stops at
   * that host.
   */
  private void validatePreferredHostCred(Set<String> validatedCred,
                                         String credSetName,
                                         List<String> hostTargets,
                                         boolean validateRootCred,
                                         List<EMCredentialReference> credRefForPDPValidation,
                                         String targetType,
                                         int flag)
    throws EMCredentialException
    {
    if (!isNullOrEmpty(credSetName))
    {
      EMCredentialReferenceForCredSet emCredRefPref
                                         = EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targetType,
                                                                                                           credSetName,
                                                                                                           null,
                                                                                                           EMCredentialObjectFactory.createDefaultActivity());
      int i
                                         = 0;
      for (String hostTarget : hostTargets)
      {
        EMCredentialReferenceForCredName hostCredRef
                                         = emCredRefPref.getAssociatedNamedCredentialReference(hostTarget);
        EMCredentialInfo credInfo
                                         = hostCredRef.getCredentialInfo();
          // flag picks which bean field gets the preferred credential: 0 host normal, 1 host root,
          // 2 ASM root, 3 cluster database root. Any other value still resolves and fetches the
          // credential but stores nothing. The fields are overwritten for each host, so the last
          // host in hostTargets wins.
          if (flag == 0)
          {
            // Every entry in the credentials list gets the same preferred name and info, so a
            // per-host choice made earlier is replaced.
            hostCredentialInput.setPreferredCredName(credInfo.getCredName() +
                                                     ":" +
                                                     credInfo.getCredOwner());
            for (DbProvisioningCredentialsDetails cred : hostCredentialInput.getCredsList())
            {
              cred.setNamedCreds(hostCredentialInput.getPreferredCredName());
              cred.setSelectedNormalCredential(credInfo);
            }
          }
          else if (flag == 1)
          {
            hostCredentialInput.setRootPreferredCredName(credInfo.getCredName() +
                                                         ":" +
                                                         credInfo.getCredOwner());
            hostCredentialInput.setSelectedPrivCredName(hostCredentialInput.getRootPreferredCredName());
            hostCredentialInput.setSelectedPrivCredential(credInfo);
          }
          else if (flag == 2)
          {
            asmAndDBCredentialInput.setAsmRootPreferredCredName(credInfo.getCredName() +
                                                                ":" +
                                                                credInfo.getCredOwner());
            asmAndDBCredentialInput.setSelectedAsmPrivCredName(asmAndDBCredentialInput.getAsmRootPreferredCredName());
            asmAndDBCredentialInput.setSelectedAsmCredential(credInfo);
          }
          else if (flag == 3)
          {
            asmAndDBCredentialInput.setDbClusterRootPreferredCredName(credInfo.getCredName() +
                                                                      ":" +
                                                                      credInfo.getCredOwner());
            asmAndDBCredentialInput.setSelectedClusterDBPrivCredName(asmAndDBCredentialInput.getDbClusterRootPreferredCredName());
            asmAndDBCredentialInput.setSelectedClusterDBCredential(credInfo);
          }
        /* just to check if the creds is set by doing dummy fetch on credentials*/
        String validatedHistory
                                         = hostTarget + "_" + credSetName;
        // The first host is always fetched even if its key is already in validatedCred, so every
        // call checks the set at least once. Later hosts are fetched only if no earlier call
        // validated that host and set pair, for example "vm1_PrefSet".
        if (!validatedCred.contains(validatedHistory) ||
            (i == 0))
        {
          emCredRefPref.setTargetName(hostTarget);
          emCredRefPref.getCredential();
          validatedCred.add(validatedHistory);
        }
        i++;
      }
      // The set-level reference is added only once, after all hosts, so the PDP check gets one
      // reference per set and not one per host.
      if (validateRootCred)
      {
        credRefForPDPValidation.add(emCredRefPref);
      }
    }
  }
  /**
   * Joins the elements with sDele, treating a null element as empty text and a null delimiter as
   * "". A null list returns null and an empty list returns "". For example, ["a", null, "c"] with
   * "," gives "a,,c".
   */
  public static String implodeList(List<String> arrList,
                                   String sDele)
  {
    String v_sRetVal
                                         = arrList != null
                                           ? ""
                                           : null;
    if (arrList != null)
    {
      int numElems
                                         = arrList.size();
      /*check if list is valid or not */
      if (numElems > 0)
      {
        /*initialize and appending all value with delimeter*/
        StringBuffer sOneString
                                         = new StringBuffer();
        if (sDele == null)
        {
          sDele = "";
        }
        /*append element and delimeter*/
        for (int i
                                         = 0; i < numElems - 1; i++)
        {
          if (null != arrList.get(i))
          {
            sOneString.append(arrList.get(i));
          }
          sOneString.append(sDele);
        }
        /*avoid appending delimiter once more at last*/
        if (null != arrList.get(numElems - 1))
        {
          sOneString.append(arrList.get(numElems - 1));
        }
        v_sRetVal
                                         = sOneString.toString();
      }
    }
    return v_sRetVal;
  }
  /**
   * Checks the normal host credential first and then the root credential, each either named or
   * preferred, then runs the PDP check across all collected references. It returns false when
   * something fails. A named credential the operator cannot access shows a dialog and returns at
   * once, without running the PDP check.
   */
  public boolean doValidationHostAndRootCredentials()
    throws EMCredentialException, SQLException
  {
    boolean retVal
                                         = true;
    List<EMCredentialReference> userCredNameList
                                         = new ArrayList<EMCredentialReference>();
    boolean success
                                         = false;
    /* check Preferred Credential Option */
    if (!isPreferredCredSet(hostCredentialInput.getSelectedCredOption()))
    {
      if (null != hostCredentialInput.getCredsList() &&
          hostCredentialInput.getCredsList().size() > 0)
      {
        Set<String> accessibleNamedCredsForCurrentOperator
                                         = findOutAccessibleNamedCredsForCurrentOperator("host");
        // Only the first credential that resolves fills osInputBean and the CRS OS credentials,
        // because success stops later ones from doing so. All of them are still added for the PDP
        // check.
        for (DbProvisioningCredentialsDetails userCred : hostCredentialInput.getCredsList())
        {
          String normalCredName
                                         = userCred.getNamedCreds();
          // First Check for validity of Named Creds existence
          if (accessibleNamedCredsForCurrentOperator != null &&
              !isNullOrEmpty(normalCredName) &&
              !accessibleNamedCredsForCurrentOperator.contains(normalCredName))
          {
            AdfUtil.showMessageDialog(null,
                                      AdfUtil.MESSAGE_TYPE.ERROR,
                                      msgBundle.getString("HOST_CREDS_NOT_SET_ERROR_MSG"),
                                      null);
            return false;
          }
          boolean validNormalCreds
                                         = !isNullOrEmpty(normalCredName);
          if (!validNormalCreds)
          {
            retVal
                                         = false;
            errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                               msgBundle.getString("HOST_CREDS_NOT_SET_SUMARRY"),
                                               msgBundle.getString("HOST_CREDS_NOT_SET_DETAILS")));
            // A blank entry stops the loop, so entries after it are neither resolved nor added to
            // the PDP list.
            break;
          }
          try
          {
            EMCredentialReference credRef
                                         = EMSecurityContext.getCredentialService().getCredentialReference(userCred.getSelectedNormalCredential().getCredentialGuid());
            userCredNameList.add(credRef);
            if (!success)
            {
              EMCredential credential
                                         = credRef.getCredential();
              String userName
                                         = new String(credential.getAttributeValue("HostUserName"));
              String password
                                         = new String(credential.getAttributeValue("HostPassword"));
              osInputBean.setUserName(userName);
              osInputBean.setPassword(password);
              osInputBean.setConfirmPswd(password);
              vmCommonConfig.setCrsOsCreds(normalCredName);
              oracle.sysman.emInternalSDK.db.provapp.beans.Server server
                                         = hostCredentialInput.getSelectedServers().get(0);
              populateUserInfo(server.getVmNames(), password, userName);
              success
                                         = true;
            }
          }
          catch (EMCredentialException e)
          {
            errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                               msgBundle.getString("HOST_CREDS_NOT_SET_SUMARRY"),
                                               e.getMessage()));
            retVal
                                         = false;
          }
          catch (Exception e)
          {
            mLog.severe(e.getMessage(), e);
          }
        }
      }
    }
    else if (null != hostCredentialInput.getSelectedUsePrefCreds())
    {
      List<String> hostTargets
                                         = new ArrayList<String>();
      for (oracle.sysman.emInternalSDK.db.provapp.beans.Server server : hostCredentialInput.getSelectedServers())
      {
        hostTargets.add(server.getVmNames());
      }
      Set<String> validatedCred
                                         = new HashSet<String>();
      // A blank set name records the error, but the call below still runs. It does nothing for a
      // blank name, and the fetch after it then throws, which adds a second error message.
      if (isNullOrEmpty(hostCredentialInput.getSelectedUsePrefCreds()))
      {
        retVal
                                         = false;
        errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                           msgBundle.getString("HOST_CREDS_NOT_SET_SUMARRY"),
                                           msgBundle.getString("HOST_CREDS_NOT_SET_DETAILS")));
      }
      try
      {
        validatePreferredHostCred(validatedCred,
                                  hostCredentialInput.getSelectedUsePrefCreds(),
                                  hostTargets,
                                  true,
                                  userCredNameList,
                                  "host",
                                  0);
        // success is always false on this path, so the set is fetched again here to read the user
        // name and password.
        if (!success)
        {
          EMCredentialReferenceForCredSet emCredRefPref
                                         = EMCredentialObjectFactory.createCredentialReferenceUsingSetName("host",
                                                                                                           hostCredentialInput.getSelectedUsePrefCreds(),
                                                                                                           null,
                                                                                                           EMCredentialObjectFactory.createDefaultActivity());
          EMCredential credential
                                         = emCredRefPref.getCredential();
          String userName
                                         = new String(credential.getAttributeValue("HostUserName"));
          String password
                                         = new String(credential.getAttributeValue("HostPassword"));
          osInputBean.setUserName(userName);
          osInputBean.setPassword(password);
          osInputBean.setConfirmPswd(password);
          vmCommonConfig.setCrsOsCreds(hostCredentialInput.getSelectedUsePrefCreds());
          oracle.sysman.emInternalSDK.db.provapp.beans.Server server
                                         = hostCredentialInput.getSelectedServers().get(0);
          populateUserInfo(server.getVmNames(), password, userName);
          success
                                         = true;
        }
      }
      catch (EMCredentialException e)
      {
        retVal
                                         = false;
        errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                           msgBundle.getString("HOST_CREDS_NOT_SET_SUMARRY"),
                                           msgBundle.getString("HOST_PREFERRED_SET_DETAILS")));
      }
    }
    // The root credential is checked even when the normal credential has failed, so both sets of
    // errors reach the user in one pass.
    if (!isPreferredCredSet(hostCredentialInput.getSelectedRootCredOpt()))
    { /*first check for root password*/
      // When the root option is named and no name was chosen, nothing is reported and no root
      // password is set.
      if (null != hostCredentialInput.getSelectedPrivCredName())
      {
        Set<String> accessibleNamedCredsForCurrentOperator
                                         = findOutAccessibleNamedCredsForCurrentOperator("host");
        String normalCredName
                                         = hostCredentialInput.getSelectedPrivCredName();
        // First Check for validity of Named Creds existence
        if (accessibleNamedCredsForCurrentOperator != null &&
            !isNullOrEmpty(normalCredName) &&
            !accessibleNamedCredsForCurrentOperator.contains(normalCredName))
        {
          AdfUtil.showMessageDialog(null,
                                    AdfUtil.MESSAGE_TYPE.ERROR,
                                    msgBundle.getString("HOST_CREDS_NOT_SET_ERROR_MSG"),
                                    null);
          return false;
        }
        boolean validNormalCreds
                                         = !isNullOrEmpty(normalCredName);
        if (!validNormalCreds)
        {
          retVal
                                         = false;
          errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                             msgBundle.getString("ROOT_CREDS_NOT_SET_SUMARRY"),
                                             msgBundle.getString("ROOT_CREDS_NOT_SET_DETAILS")));
        }
        try
        {
          EMCredentialReference credRef
                                         = EMSecurityContext.getCredentialService().getCredentialReference(hostCredentialInput.getSelectedPrivCredential().getCredentialGuid());
          userCredNameList.add(credRef);
          final EMCredential credential
                                         = credRef.getCredential();
          // The user name is read and then dropped. Only the password is used for root.
          new String(credential.getAttributeValue("HostUserName"));
          String password
                                         = new String(credential.getAttributeValue("HostPassword"));
          vmCommonConfig.setRootPassword(password);
          vmCommonConfig.setConfirmRootPassword(password);
          vmCommonConfig.setRootOsCreds(normalCredName);
        }
        catch (EMCredentialException e)
        {
          errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                             msgBundle.getString("ROOT_CREDS_NOT_SET_SUMARRY"),
                                             e.getMessage()));
          retVal
                                         = false;
        }
      }
    }
    else if (null != hostCredentialInput.getSelectedRootUsePrefCreds())
    { /*checking preffered credential*/
      List<String> hostTargets
                                         = new ArrayList<String>();
      for (oracle.sysman.emInternalSDK.db.provapp.beans.Server server : hostCredentialInput.getSelectedServers())
      {
        hostTargets.add(server.getVmNames());
      }
      Set<String> validatedCred
                                         = new HashSet<String>();
      if (isNullOrEmpty(hostCredentialInput.getSelectedRootUsePrefCreds()))
      {
        retVal
                                         = false;
        errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                           msgBundle.getString("ROOT_CREDS_NOT_SET_SUMARRY"),
                                           msgBundle.getString("ROOT_CREDS_NOT_SET_DETAILS")));
      }
      try
      {
        validatePreferredHostCred(validatedCred,
                                  hostCredentialInput.getSelectedRootUsePrefCreds(),
                                  hostTargets,
                                  true,
                                  userCredNameList,
                                  "host",
                                  1);
        EMCredentialReferenceForCredSet emCredRefPref
                                         = EMCredentialObjectFactory.createCredentialReferenceUsingSetName("host",
                                                                                                           hostCredentialInput.getSelectedRootUsePrefCreds(),
                                                                                                           null,
                                                                                                           EMCredentialObjectFactory.createDefaultActivity());
        EMCredential credential
                                         = emCredRefPref.getCredential();
        new String(credential.getAttributeValue("HostUserName"));
        String password
                                         = new String(credential.getAttributeValue("HostPassword"));
        vmCommonConfig.setRootPassword(password);
        // Unlike the named path, the confirm root password is not set here.
        vmCommonConfig.setRootOsCreds(hostCredentialInput.getSelectedRootUsePrefCreds());
      }
      catch (EMCredentialException e)
      {
        retVal
                                         = false;
        errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                           msgBundle.getString("ROOT_CREDS_NOT_SET_SUMARRY"),
                                           msgBundle.getString("ROOT_PREFERRED_SET_DETAILS")));
      }
    }
    // PDP settings are checked only when every earlier step passed and at least one credential
    // reference was collected.
    if (retVal)
    { /*This is because unless both credentials for Host creds and
     * root credential are set we need not to perform validation for PDP
     * */
      if (null != userCredNameList && userCredNameList.size() > 0)
      {
        try
        {
          List<String> hostTargets
                                         = new ArrayList<String>();
          for (oracle.sysman.emInternalSDK.db.provapp.beans.Server server : hostCredentialInput.getSelectedServers())
          {
            hostTargets.add(server.getVmNames());
          }
          DbProvCommonPDPChecker pdpChecker
                                         = new DbProvCommonPDPChecker();
          // Both the normal and root references are checked against the same list of VM host
          // names.
          pdpChecker.validatePDPSettings(EMExecutionContext.getExecutionContext().getConnection(),
                                         hostTargets,
                                         userCredNameList);
        }
        catch (DbProvCommonPDPNotFoundException e)
        {
          // The message lists each host that has no PDP, separated by commas.
          String errorHosts
                                         = implodeList(e.getHostWithoutPDP(), ",");
          String smsg
                                         = MessageFormat.format(msgBundle.getString("PDP_NOT_SET_DETAILES"),
                                                                errorHosts);
          errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                             msgBundle.getString("PDP_SETTING"),
                                             smsg));
          retVal
                                         = false;
        }
      }
    }
    return retVal;
  }
  /**
   * Checks the cluster database credential against the Oracle home targets taken from the RAC
   * list, then runs the PDP check on those same targets. A missing choice on either the named or
   * the preferred path counts as an error.
   */
  public boolean doValidationDatabaseClusterCredentials()
    throws EMCredentialException
  {
    boolean retVal
                                         = true;
    List<EMCredentialReference> userCredNameList
                                         = new ArrayList<EMCredentialReference>();
    if (!isPreferredCredSet(asmAndDBCredentialInput.getSelectedClusterDBCredOpt()))
    {
      if (null != asmAndDBCredentialInput.getSelectedClusterDBPrivCredName())
      {
        Set<String> accessibleNamedCredsForCurrentOperator
                                         = findOutAccessibleNamedCredsForCurrentOperator("oracle_database");
        String normalCredName
                                         = asmAndDBCredentialInput.getSelectedClusterDBPrivCredName();
        // First Check for validity of Named Creds existence
        if (accessibleNamedCredsForCurrentOperator != null &&
            !isNullOrEmpty(normalCredName) &&
            !accessibleNamedCredsForCurrentOperator.contains(normalCredName))
        {
          AdfUtil.showMessageDialog(null,
                                    AdfUtil.MESSAGE_TYPE.ERROR,
                                    msgBundle.getString("HOST_CREDS_NOT_SET_ERROR_MSG"),
                                    null);
          return false;
        }
        boolean validNormalCreds
                                         = !isNullOrEmpty(normalCredName);
        if (!validNormalCreds)
        {
          retVal
                                         = false;
          errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                             msgBundle.getString("DB_CREDS_NOT_SET_SUMARRY"),
                                             msgBundle.getString("DB_CREDS_NOT_SET_DETAILS")));
        }
        try
        {
          // The reference is added even if the name was blank, which happens after retVal is
          // already false, so PDP is not checked in that case.
          userCredNameList.add(EMSecurityContext.getCredentialService().getCredentialReference(asmAndDBCredentialInput.getSelectedClusterDBCredential().getCredentialGuid()));
        }
        catch (EMCredentialException e)
        {
          errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                             msgBundle.getString("DB_CREDS_NOT_SET_SUMARRY"),
                                             e.getMessage()));
          retVal
                                         = false;
        }
      }
      else
      {
        retVal
                                         = false;
        errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                           msgBundle.getString("DB_CREDS_NOT_SET_SUMARRY"),
                                           msgBundle.getString("DB_CREDS_NOT_SET_DETAILS")));
      }
    }
    else if (!isNullOrEmpty(asmAndDBCredentialInput.getSelectedClusterDBUsePrefCreds()))
    {
      List<String> hostTargets
                                         = new ArrayList<String>();
      // Here the targets are the Oracle home names from the RAC list, not VM names, and they are
      // matched against "oracle_database" credential sets.
      for (DbProvisioningCredentialsDetails cred : hostCredentialInput.getRacList())
      {
        hostTargets.add(cred.getOracleHomeName());
      }
      Set<String> validatedCred
                                         = new HashSet<String>();
      try
      {
        validatePreferredHostCred(validatedCred,
                                  asmAndDBCredentialInput.getSelectedClusterDBUsePrefCreds(),
                                  hostTargets,
                                  true,
                                  userCredNameList,
                                  "oracle_database",
                                  3);
      }
      catch (EMCredentialException e)
      {
        retVal
                                         = false;
        errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                           msgBundle.getString("DB_CREDS_NOT_SET_SUMARRY"),
                                           msgBundle.getString("DB_PREFERRED_SET_DETAILS")));
      }
    }
    else
    {
      retVal
                                         = false;
      errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                         msgBundle.getString("DB_CREDS_NOT_SET_SUMARRY"),
                                         msgBundle.getString("DB_CREDS_NOT_SET_DETAILS")));
    }
    if (retVal)
    { // This is because unless all/atleast one database oracle home creds
      /*is set we do not need to perform validation for PDP
      * */
      if (null != userCredNameList && userCredNameList.size() > 0)
      {
        try
        {
          List<String> hostTargets
                                         = new ArrayList<String>();
          for (DbProvisioningCredentialsDetails cred : hostCredentialInput.getRacList())
          {
            hostTargets.add(cred.getOracleHomeName());
          }
          DbProvCommonPDPChecker pdpChecker
                                         = new DbProvCommonPDPChecker();
          pdpChecker.validatePDPSettings(EMExecutionContext.getExecutionContext().getConnection(), hostTargets,
                                         userCredNameList);
        }
        catch (DbProvCommonPDPNotFoundException e)
        {
          String errorHosts
                                         = implodeList(e.getHostWithoutPDP(), ",");
          String smsg
                                         = MessageFormat.format(msgBundle.getString("PDP_NOT_SET_DETAILES"),
                                                                errorHosts);
          errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                             msgBundle.getString("PDP_SETTING"),
                                             smsg));
          retVal
                                         = false;
        }
        catch (SQLException e)
        {
          mLog.severe("", e);
        }
      }
    }
    return retVal;
  }
}
