/*
 * Validates the operating system settings a user entered and copies them into a software library
 * component's configuration properties on next, finish and save. handle sends NEXT to handleNext
 * and FINISH or SAVE to handleFinishOrSave, which runs the same path. That path first calls
 * setBeanPropsFromRefMachine, which, when a reference machine is chosen and differs from the
 * stored OS_Hostname, checks root access there and fills the OSImageBean from it. It then calls
 * setBeanToCompState, which checks the root password confirmation and writes the OS_ properties,
 * including OS_Hostname. User-facing problems surface as EMApplicationException; other failures
 * become an EMSystemException.
 */
package oracle.sysman.core.bmp.ui.swlib;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.core.bmp.ui.BMPUIUtil;
import oracle.sysman.core.bmp.ui.OSImageBean;
import oracle.sysman.emInternalSDK.core.provbmp.common.api.OperatingSystemUser;
import oracle.sysman.emInternalSDK.core.provbmp.common.rb.BmpLogRBMsg;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.swlib.pojo.Constants;
import oracle.sysman.emSDK.core.swlib.pojo.UIStateHandler;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentState;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.PropertySetter;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class SWLibOSUIHandler implements UIStateHandler
{
  private static Logger logger = Logger
    .getLogger(SWLibOSUIHandler.class.getName());
  private String bundle = "oracle.sysman.core.bmp.ui.CoreBmpUiMsg";
  /**
   * Loaded once per handler instance for the client locale at construction; used only for the
   * root-access error text.
   */
  ResourceBundle rb = ResourceBundle.getBundle(bundle, NLSUtil
    .getClientLocale());

  /**
   * common handle method called on every action of this region - 'next' , 'finish' , 'add' , 'delete' etc..
   * 
   * @param map
   */
public void handle(Map map)
  {
    // Set before dispatch, so it also runs for operations that do nothing further.
    BMPUIUtil.setSwLibContext();

    Constants.OperationContext opContext = (Constants.OperationContext) map
      .get(Constants.OPERATION_CONTEXT_PARAM);
    // NEXT, FINISH and SAVE all reach handleNext; any other context is ignored.
    if (Constants.OperationContext.NEXT.equals(opContext))
    {
      handleNext(map);
    }
    else if (Constants.OperationContext.FINISH.equals(opContext)
      || Constants.OperationContext.SAVE.equals(opContext))
    {
      handleFinishOrSave(map);
    }
  }

  /**
   * Check root access on the reference machine and set the bean properties from reference machine.
   * Persist the data to ComponentState object
   * 
   * @param regionInputParam
   */
  @SuppressWarnings("unchecked")
  private void handleNext(Map regionInputParam)
  {
    try
    {
      // A missing component state or osImageBean means nothing is fetched, validated or written,
      // and no error is raised.
      if ((regionInputParam != null)
        && regionInputParam.containsKey(Constants.COMP_STATE_PARAM))
      {
        ComponentState compState = (ComponentState) regionInputParam
          .get(Constants.COMP_STATE_PARAM);
        if (regionInputParam.containsKey("osImageBean"))
        {
          OSImageBean osBean = (OSImageBean) regionInputParam
            .get("osImageBean");
          // The reference-machine fetch must run before setBeanToCompState, because the latter
          // stores the bean's reference machine as OS_Hostname; swapping them would make the
          // hostnames match and skip the root check and fetch.
          EMCredsSegmentBean credBean = osBean.getCredBean();
          // set bean properties from Reference Machine
          setBeanPropsFromRefMachine(compState, osBean, credBean);
          // set bean properties to ComponentState object
          setBeanToCompState(osBean, compState);
        }
      }
    }
    catch (EMApplicationException eae)
    {
      // Validation and fetch errors are passed on with their concise and detail messages, so the
      // user sees the specific cause rather than the generic EM_03406 system error below.
      throw new EMApplicationException(MessageType.ERROR, eae
        .getExceptionMessage().getConciseMessage(), eae.getExceptionMessage()
        .getDetailMessage());
    }
    catch (Exception e)
    {
      // Any other exception, for example a ClassCastException from the casts or a runtime error
      // inside the fetch helpers, is logged and rethrown as a system error.
      logger.log(Level.SEVERE, "EM_03406", e);
      String message = BMPUIUtil.getLocalizedMessage(BmpLogRBMsg.class
        .getName(), "EM_03406", null, AdfUtil.getClientLocale());
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(
        message), new LocalizedMessage(message), e);
    }
  }

  /**
   * call same set of methods that need to be called during 'handleNext' to fill up ComponentState object with pre-populated values
   * Persist the data to ComponentState object
   * 
   * @param map
   */
  private void handleFinishOrSave(Map map)
  {
    // Finish and save repeat the full next step, so they re-validate the root password and
    // re-fetch from the reference machine if its name differs from the stored OS_Hostname.
    handleNext(map);
  }

  /**
   * set OS model bean properties into component state
   * 
   * @param osBean
   * @param compState
   */
  @SuppressWarnings("unchecked")
  private void setBeanToCompState(OSImageBean osBean, ComponentState compState)
  {
    try
    {
      // All properties go onto this setter and compState is updated only at the end, so any throw
      // below leaves setConfigurationProperties uncalled.
      PropertySetter ps = compState.getConfigurationProperties();
      ps.setFromString("OS_TimeZone", osBean
        .getOperatingSystemConfiguration().getTimeZoneSelected());
      ps.setFromString("OS_RootPassword", osBean
        .getOperatingSystemConfiguration().getRootPassword());
      ps.setFromString("OS_RootPasswordConf", osBean
        .getOperatingSystemConfiguration().getConfirmRootPassword());
      
      // A null root password is reported with the same validation message as a mismatch.
      if (osBean.getOperatingSystemConfiguration().getRootPassword() == null
        || !osBean.getOperatingSystemConfiguration().getRootPassword().equals(
        osBean.getOperatingSystemConfiguration().getConfirmRootPassword()))
      {
        // Thrown after the three password properties are already on ps but before the write-back,
        // then rewrapped by the catch below and again in handleNext.
        String message = BMPUIUtil.getLocalizedMessage(BmpLogRBMsg.class
          .getName(), "EM_03408", null, AdfUtil.getClientLocale());
        throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(
          message), new LocalizedMessage(message));
      }
      
      List<OperatingSystemUser> osUserList = osBean
        .getOperatingSystemConfiguration().getOsUsers();
      List<Map> osUserMap = new ArrayList<Map>();
      // A fresh map is created after each add, so every user gets its own entry; an empty user
      // list stores an empty list under OS_OSUSERLIST.
      Map osUser = new HashMap();
      for (OperatingSystemUser user : osUserList)
      {
        osUser.put("OS_USERNAME", user.getUsername());
        osUser.put("OS_PASSWORD", user.getPassword());
        osUser.put("OS_CONFIRM_PASSWORD", user  
          .getConfirmPassword());
        osUser.put("OS_PRIMARYGROUP", user.getPrimaryGroup());
        osUser.put("OS_ADDITIONALGROUPS", user
          .getAdditionalGroups());
        osUser.put("OS_SUDO", user.getSudoOptionSelected());
        osUserMap.add(osUser);
        osUser = new HashMap();
      }
      ps.set("OS_OSUSERLIST", osUserMap);
      ps.set("OS_IsRefSelected", osBean
        .isFetchFromRefMachine());
      // The hostname and the seven fetch flags are written only when fetching from a reference
      // machine; otherwise OS_Hostname is cleared to null, so choosing a reference machine later
      // makes setBeanPropsFromRefMachine see a change and fetch again.
      if (osBean.isFetchFromRefMachine())
      {
        ps.setFromString("OS_Hostname", osBean
          .getReferenceMachine());
        ps.set("OS_IsAgentFetched", osBean.isIsAgentSettings());
        ps.set("OS_IsMountFetched", osBean.isIsMountSettings());
        ps.set("OS_IsHostsFetched", osBean.isIsHostsFile());
        ps.set("OS_IsKernelFetched", osBean.isIsKernelSettings());
        ps.set("OS_IsNISFetched", osBean.isIsNISSettings());
        ps.set("OS_IsNTPFetched", osBean.isIsNTPSettings());
        ps.set("OS_IsSecurityFetched", osBean
          .isIsSecuritySettings());
      }
      else
        ps.setFromString("OS_Hostname", null);
      ps.set("OS_AGENT_INSTALL_GROUP", osBean
        .getOperatingSystemConfiguration().getAgentInstallGroup());
      ps.set("OS_AGENT_INSTALL_BASEDIR", osBean
        .getOperatingSystemConfiguration().getAgentBaseDir());
      ps.set("OS_AGENT_REGISTRATION_PASSWORD", osBean
        .getOperatingSystemConfiguration().getAgentRegPassword());
      ps.set("OS_AGENT_INSTALL_USER", osBean.getOperatingSystemConfiguration().getAgentInstallUser());
      ps.set("OS_ORA_INVENTORY_LOCATION", osBean
        .getOperatingSystemConfiguration().getOraInventoryLocation());
      ps.set("OS_AGENT_RPM_URL", osBean
        .getOperatingSystemConfiguration().getAgentRPMURL());
      ps.set("OS_NFS", osBean.getOperatingSystemConfiguration()
        .getNFS());
      ps.set("OS_NIS", osBean.getOperatingSystemConfiguration()
        .getNIS());
      ps.set("OS_NTP", osBean.getOperatingSystemConfiguration()
        .getNTP());
      ps.set("OS_INITTAB", osBean.getOperatingSystemConfiguration()
        .getInitab());
      ps.set("OS_FIREWALL", osBean.getOperatingSystemConfiguration()
        .getFirewall());
      // SELinux and the hosts file are written only when set, so no null is stored for them here.
      if(null != osBean.getOperatingSystemConfiguration().getSeLinuxSelected()){
       ps.set("OS_SELINUX", osBean.getOperatingSystemConfiguration()
        .getSeLinuxSelected().getValue());}
      ps.set("OS_REQUIRETTY", osBean.getOperatingSystemConfiguration()
        .isRequireTTY());
      ps.set("OS_SYSCTL", osBean.getOperatingSystemConfiguration()
        .getKernelParams());
      ps.set("OS_ACPI", osBean.getOperatingSystemConfiguration()
        .getAcpi());
      // Stored as the text true or false rather than as a Boolean.
      ps.set("OS_PARA_VIRTUALIZED_KERNEL", String.valueOf(osBean.getOperatingSystemConfiguration()
        .isParaVtKernel()));        
      if(null != osBean.getOperatingSystemConfiguration().getHostsFile())
        ps.set("OS_HOSTSFILE", osBean.getOperatingSystemConfiguration()
        .getHostsFile());
      ps.set("OS_REFERENCE_ANACONDA", osBean.getOperatingSystemConfiguration()
        .getReferenceAnacondaScript());
      ps.set("OS_RPM_LIST", osBean.getOperatingSystemConfiguration()
        .getRpmList());
      ps.set("OS_AdditionalRpm", osBean
        .getOperatingSystemConfiguration().getAdditionalRpmList());
      ps.set("OS_DenyRpm", osBean
        .getOperatingSystemConfiguration().getDenyRpmList());
      ps.set("OS_POST_SECTION", osBean
        .getOperatingSystemConfiguration().getPostSection());
      ps.set("OS_FIRST_BOOT_SECTION", osBean
        .getOperatingSystemConfiguration().getFirstBootScript());
      compState.setConfigurationProperties(ps);
    }
    catch (ComponentException ce)
    {
      // Component and property errors become application errors carrying the exception's own
      // localized text, which handleNext passes on unchanged.
      String message = ce.getLocalizedMessage();
      LocalizedMessage localizedMessage = new LocalizedMessage(message);
      throw new EMApplicationException(MessageType.ERROR, localizedMessage,
        localizedMessage);
    }
    catch (PropertyException pe)
    {
      String message = pe.getLocalizedMessage();
      LocalizedMessage localizedMessage = new LocalizedMessage(message);
      throw new EMApplicationException(MessageType.ERROR, localizedMessage,
        localizedMessage);
    }
    catch (EMApplicationException eae)
    {
      // Rewrapping keeps the concise and detail messages, such as the EM_03408 password error
      // raised above.
      throw new EMApplicationException(MessageType.ERROR, eae
        .getExceptionMessage().getConciseMessage(), eae.getExceptionMessage()
        .getDetailMessage());
    }
  }

  /**
   * set bean properties from reference machine if configuration property 'OS_Hostname' is different from
   * user model bean property 'reference machine'. This is done so that only if the reference machine name has been
   * changed , the credentials are checked for root access and the properties are pre-populated.
   * 
   * @param compState
   * @param osBean
   * @param credBean
   * @return always true
   */
  @SuppressWarnings("unchecked")
  private boolean setBeanPropsFromRefMachine(ComponentState compState,
    OSImageBean osBean, EMCredsSegmentBean credBean)
  {
    try
    {
      // With no reference machine selected, nothing is checked or fetched.
      if (!osBean.isFetchFromRefMachine())
      {
        return true;
      }
      PropertySetter ps = compState.getConfigurationProperties();
      // The stored OS_Hostname holds the reference machine written on the last pass; a null bean
      // hostname, or one equal to it, skips the root check and fetch, e.g. stored host1 and bean
      // host1 does nothing while bean host2 triggers both.
      String cHostname = ps.getAsString("OS_Hostname");
      String bHostname = osBean.getReferenceMachine();
      if ((null != bHostname) && !bHostname.equals(cHostname))
      {
        EMSecurityContext.getSecurityContext();
          EMSecurityContext.getCredentialService();
        try
        {
          
          EMExecutionContext.getExecutionContext().getConnection();

            EMCredentialReference ref = credBean.getCredentialReference();

          // Uses the credential reference from the credential segment; after trimming, any output
          // other than 0 is reported as lacking root access, so " 0\n" passes and "1" fails.
          String output = BMPUIUtil.checkRootAccess(osBean, ref);
          if (!output.trim().equals(String.valueOf(0)))
          {
            LocalizedMessage localizedMessage = new LocalizedMessage(rb
              .getString("CREDENTIALS_SPECIFIED_LACK_ROOT_ACCESS"));
            throw new EMApplicationException(MessageType.ERROR,
              localizedMessage, localizedMessage);
          }
          // Reached only once root access is confirmed; fetches OS settings and then agent
          // settings into osBean, which setBeanToCompState writes out next.
          BMPUIUtil.fetchOSProperties(osBean, ref);
          BMPUIUtil.fetchAgentProperties(osBean, ref);
          return true;
        }
        catch (EMCredentialException ece)
        {
          // Credential and SQL errors become application errors with the exception's localized
          // text.
          String message = ece.getMessage(NLSUtil.getClientLocale());
          LocalizedMessage localizedMessage = new LocalizedMessage(message);
          throw new EMApplicationException(MessageType.ERROR,
            localizedMessage, localizedMessage);
        }
          catch (SQLException sqe)
          {
            String message = sqe.getLocalizedMessage();
            LocalizedMessage localizedMessage = new LocalizedMessage(message);
            throw new EMApplicationException(MessageType.ERROR,
              localizedMessage, localizedMessage);
          }
      }
    }
    catch (ComponentException ce)
    {
      String message = ce.getLocalizedMessage();
      LocalizedMessage localizedMessage = new LocalizedMessage(message);
      throw new EMApplicationException(MessageType.ERROR, localizedMessage,
        localizedMessage);
    }
    catch (PropertyException pe)
    {
      String message = pe.getLocalizedMessage();
      LocalizedMessage localizedMessage = new LocalizedMessage(message);
      throw new EMApplicationException(MessageType.ERROR, localizedMessage,
        localizedMessage);
    }
    // Every normal exit returns true; failures are reported only by exceptions, so callers learn
    // nothing from the result.
    return true;
  }
}
