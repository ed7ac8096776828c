/*
 * Prepares the OS region's backing state once the region input map is injected. initializeData
 * either reuses the OS image model and credentials segment already in that map or publishes this
 * bean's own, so every bean on the region works on the same two objects. It then loads saved
 * component state into whichever OS image model is in use and sets the view and edit flags from
 * the mode entries. Unlike the disk layout bean, saved state is loaded even when the model came
 * from the map, so each initialization refills the shared model.
 */
package oracle.sysman.core.bmp.ui.swlib;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.annotation.PostConstruct;

import oracle.sysman.core.bmp.ui.BMPUIUtil;
import oracle.sysman.core.bmp.ui.OSImageBean;
import oracle.sysman.emInternalSDK.core.provbmp.common.api.OperatingSystemUser;
import oracle.sysman.emInternalSDK.core.provbmp.common.api.SELinuxOptions;
import oracle.sysman.emInternalSDK.core.provbmp.common.rb.BmpLogRBMsg;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.swlib.pojo.Constants;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentState;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.PropertyGetter;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Backing bean for the OS region. It shares an OSImageBean and a credentials segment bean through
 * the region input map, and refills the OS image bean from the saved component state.
 */
public class OSWrapperBean {
  /**
   * Shared by all instances; it records EM_03406 for unexpected failures and EM_03351 for
   * component or property read errors.
   */
  private static Logger logger = Logger.getLogger(OSWrapperBean.class.getName());
  private static final String REFERENCE_HOST_CREDENTIAL_INSTRUCTION_TEXT = "REFERENCE_HOST_CREDENTIAL_INSTRUCTION_TEXT";
  /**
   * Instance initializers run in textual order, so this must stay above rb; moved below it,
   * getBundle would receive null and throw NullPointerException.
   */
  private String propFileName = "oracle.sysman.core.bmp.ui.CoreBmpUiMsg";
  /**
   * The bundle is loaded once per instance with the client locale in effect when the bean is
   * created.
   */
  ResourceBundle rb = 
    ResourceBundle.getBundle(propFileName, NLSUtil.getClientLocale());
  
  /**
   * Runs after the setters, so regionInputParam is already injected. If it is null, nothing is
   * shared or loaded, and both flags stay false.
   */
  @PostConstruct
  public void initializeData() {
    // The catch below also catches the EMSystemException that setCompStateToBean throws, so such a
    // failure is logged as EM_03406 twice and wrapped a second time.
    try {

      if (regionInputParam != null) {
        // A non-null model in the map is reused. If the key is absent, this bean's own model is
        // published, so all users of the region share one instance.
        if (regionInputParam.containsKey(OSBEANKEY)) {
          // A value of another type stored under this key throws ClassCastException, which ends up
          // as EMSystemException.
          OSImageBean tempBean = (OSImageBean)regionInputParam.get(OSBEANKEY);
          // A key mapped to null keeps the local model, and the map keeps holding null, so other
          // readers of the map do not get this instance.
          if (tempBean != null) {
            osImageBean = tempBean;
          }
        } else {
          regionInputParam.put(OSBEANKEY, osImageBean);

        }
        // Credentials follow the same rule as the OS model: reuse a non-null entry, publish the
        // local one when the key is absent.
        if (regionInputParam.containsKey(CREDBEANKEY)) {
          EMCredsSegmentBean tempBean = (EMCredsSegmentBean)regionInputParam.get(CREDBEANKEY);
          if (tempBean != null) {
            credBean = tempBean;
          }
        } else {
          regionInputParam.put(CREDBEANKEY, credBean);

        }
        // This runs after both shared objects are chosen, so the saved values land in the instance
        // the map holds. Scalar fields are overwritten and the user list is replaced, so a
        // repeated load does not duplicate users.
        if (regionInputParam.containsKey(Constants.COMP_STATE_PARAM)) {
          ComponentState compState =
            (ComponentState)regionInputParam.get(Constants.COMP_STATE_PARAM);
          setCompStateToBean(compState);
        }
        if (regionInputParam.containsKey(Constants.MODE_PARAM)) {
          String mode =
            (String)regionInputParam.get(Constants.MODE_PARAM);
          // The presence of the create-review key forces view mode whatever its value, but only
          // when a mode parameter is also present.
          if (Constants.VIEW_MODE.equals(mode) || regionInputParam.containsKey(Constants.CREATE_REVIEW_MODE)) {
            viewMode = true;
          }
          // viewMode and editMode are set independently, so both can be true at once.
          if(Constants.EDIT_MODE.equals(mode)){
            editMode = true;
          }
        }
      }

    } catch(Exception e){
          // The message is resolved in the client locale, and the same text is used for both
          // localized parts of the exception.
          logger.log(Level.SEVERE, "EM_03406", e);
          String message = BMPUIUtil.getLocalizedMessage(BmpLogRBMsg.class.getName(), 
                                                         "EM_03406",
                                                         null, AdfUtil.getClientLocale());
          throw new EMSystemException(MessageType.ERROR,
                                      new LocalizedMessage(message),
                                      new LocalizedMessage(message), e);
       }
  }
    /**
     * Created at construction so initializeData can publish it before any saved state is loaded.
     */
    private OSImageBean osImageBean = new OSImageBean();
    /**
     * The credentials segment is created under the fixed name "osPageCreds".
     */
    private EMCredsSegmentBean credBean =
        EMCredentialObjectFactory.createCredsSegmentBean("osPageCreds");
    /**
     * Set before initializeData runs. It carries the shared model keys, the saved component state
     * and the mode parameters.
     */
    private Map regionInputParam;
    /**
     * These are Boolean wrappers, so a setter given null makes the getter return null rather than
     * false.
     */
    private Boolean viewMode = false;
    private Boolean editMode = false;
    /**
     * Other beans that read the map must use these exact key strings to find the shared objects.
     */
    public static final String OSBEANKEY = "osImageBean";
    public static final String CREDBEANKEY = "credBean";
    
    /**
     * Replacing the model after initializeData does not update the map, which still holds the
     * earlier instance.
     */
    public void setOsImageBean(OSImageBean osImageBean) {
        this.osImageBean = osImageBean;
    }

    public OSImageBean getOsImageBean() {
        return osImageBean;
    }

    public void setCredBean(EMCredsSegmentBean credBean) {
        this.credBean = credBean;
    }

    public EMCredsSegmentBean getCredBean() {
        return credBean;
    }

    /**
     * Only a map set before initializeData has any effect, because the map is read once, at
     * initialization.
     */
    public void setRegionInputParam(Map regionInputParam) {
        this.regionInputParam = regionInputParam;
    }

    public Map getRegionInputParam() {
        return regionInputParam;
    }


    /**
     * Fills osImageBean from the saved OS_ properties. Component and property read errors show a
     * dialog. Any other failure, including a missing list or Boolean, is rethrown as
     * EMSystemException.
     */
    private void setCompStateToBean(ComponentState compState) {
        try {
            // When either dialog-showing catch runs, the method returns normally and osImageBean
            // keeps whatever fields were set before the failure.
            PropertyGetter ps = compState.getConfigurationProperties();
            osImageBean.getOperatingSystemConfiguration()
                       .setTimeZoneSelected(ps.getAsString("OS_TimeZone"));
            osImageBean.getOperatingSystemConfiguration()
                       .setRootPassword(ps.getAsString("OS_RootPassword"));
            osImageBean.getOperatingSystemConfiguration()
                       .setConfirmRootPassword(ps.getAsString("OS_RootPasswordConf"));
            // OS_OSUSERLIST must be present. The user list is rebuilt and replaced, not appended
            // to.
            List<Map> osUserList = (List<Map>)ps.get("OS_OSUSERLIST");
            // The list is built locally and set only after the loop, so a failure partway through
            // leaves the earlier user list in place.
            ArrayList<OperatingSystemUser> osUserBeanList = new ArrayList<OperatingSystemUser>();
            for (Map osUser : osUserList) {
                OperatingSystemUser user = new OperatingSystemUser();
                // Each user's name and primary group are written to standard output as they are
                // read.
                System.out.println("User name is : " +
                                   (String)osUser.get("OS_USERNAME"));
                System.out.println("Group name is : " +
                                   (String)osUser.get("OS_PRIMARYGROUP"));
                user.setUsername((String)osUser.get("OS_USERNAME"));
                user.setPassword((String)osUser.get("OS_PASSWORD"));
                user.setConfirmPassword((String)osUser.get("OS_CONFIRM_PASSWORD"));
                user.setPrimaryGroup((String)osUser.get("OS_PRIMARYGROUP"));
                user.setAdditionalGroups((String)osUser.get("OS_ADDITIONALGROUPS"));
                user.setSudoOptionSelected((String)osUser.get("OS_SUDO"));
                osUserBeanList.add(user);
            }
            osImageBean.getOperatingSystemConfiguration().setOsUsers(osUserBeanList);
            
            Boolean fetchFromRefHost = (Boolean)ps.get("OS_IsRefSelected");
            // The flag is stored before the test below, so a null value reaches the model before
            // unboxing throws.
            osImageBean.setFetchFromRefMachine(fetchFromRefHost);
            // Auto-unboxing throws NullPointerException if OS_IsRefSelected is missing. When this
            // is false, the reference host is cleared and the fetch flags are left unchanged.
            if(!fetchFromRefHost){
                osImageBean.setReferenceMachine(null);
            }else{
                // The host name and the seven fetch flags are read only when a reference host is
                // selected. Each flag is cast, not unboxed, so a missing one is stored as null.
                String refHost = ps.getAsString("OS_Hostname");
                osImageBean.setReferenceMachine(refHost);
                osImageBean.setIsAgentSettings((Boolean)ps.get("OS_IsAgentFetched"));
                osImageBean.setIsHostsFile((Boolean)ps.get("OS_IsHostsFetched"));
                osImageBean.setIsKernelSettings((Boolean)ps.get("OS_IsKernelFetched"));
                osImageBean.setIsMountSettings((Boolean)ps.get("OS_IsMountFetched"));
                osImageBean.setIsNISSettings((Boolean)ps.get("OS_IsNISFetched"));
                osImageBean.setIsNTPSettings((Boolean)ps.get("OS_IsNTPFetched"));
                osImageBean.setIsSecuritySettings((Boolean)ps.get("OS_IsSecurityFetched"));
            }
            // The agent, file and service settings are read whether or not a reference host is
            // selected.
            osImageBean.getOperatingSystemConfiguration().setAgentInstallGroup(ps.getAsString("OS_AGENT_INSTALL_GROUP"));
            osImageBean.getOperatingSystemConfiguration().setAgentBaseDir(ps.getAsString("OS_AGENT_INSTALL_BASEDIR"));
            osImageBean.getOperatingSystemConfiguration().setAgentRegPassword(ps.getAsString("OS_AGENT_REGISTRATION_PASSWORD"));
            osImageBean.getOperatingSystemConfiguration().setAgentInstallUser(ps.getAsString("OS_AGENT_INSTALL_USER"));
            osImageBean.getOperatingSystemConfiguration().setOraInventoryLocation(ps.getAsString("OS_ORA_INVENTORY_LOCATION"));
            osImageBean.getOperatingSystemConfiguration().setAgentRPMURL(ps.getAsString("OS_AGENT_RPM_URL"));
            osImageBean.getOperatingSystemConfiguration().setHostsFile(ps.getAsString("OS_HOSTSFILE"));
            osImageBean.getOperatingSystemConfiguration().setKernelParams(ps.getAsString("OS_SYSCTL"));
            osImageBean.getOperatingSystemConfiguration().setNFS(ps.getAsString("OS_NFS"));
            osImageBean.getOperatingSystemConfiguration().setNIS(ps.getAsString("OS_NIS"));
            osImageBean.getOperatingSystemConfiguration().setNTP(ps.getAsString("OS_NTP"));
            osImageBean.getOperatingSystemConfiguration().setInitab(ps.getAsString("OS_INITTAB"));
            osImageBean.getOperatingSystemConfiguration().setFirewall(ps.getAsString("OS_FIREWALL"));
            osImageBean.getOperatingSystemConfiguration().setSeLinuxSelected(SELinuxOptions.getFromString(ps.getAsString("OS_SELINUX")));
          // OS_REQUIRETTY may be stored as either a String or a Boolean. A String becomes true
          // only for "true", ignoring case.
          Object o = ps.get("OS_REQUIRETTY");
          // "TRUE" yields true, "yes" yields false, a stored Boolean passes through unchanged, and
          // a missing value leaves rtty null, since isInstance(null) is false.
          Boolean rtty;
          if (String.class.isInstance(o))
          rtty = new Boolean((String)o);
          else
            rtty = (Boolean)o;
          osImageBean.getOperatingSystemConfiguration().setRequireTTY(rtty);
          // This is a cast rather than getAsString, so a stored value that is not a String throws
          // ClassCastException.
          osImageBean.getOperatingSystemConfiguration().setAcpi((String)ps.get("OS_ACPI"));
          // This property is read only as a String. A stored Boolean would throw
          // ClassCastException, and null yields false.
          osImageBean.getOperatingSystemConfiguration().setParaVtKernel(Boolean.parseBoolean((String)ps.get("OS_PARA_VIRTUALIZED_KERNEL")));
          // The script and RPM sections are read as strings and copied into the configuration
          // unchanged.
          osImageBean.getOperatingSystemConfiguration().setReferenceAnacondaScript(ps.getAsString("OS_REFERENCE_ANACONDA"));
          osImageBean.getOperatingSystemConfiguration().setRpmList(ps.getAsString("OS_RPM_LIST"));
          osImageBean.getOperatingSystemConfiguration().setAdditionalRpmList(ps.getAsString("OS_AdditionalRpm"));
          osImageBean.getOperatingSystemConfiguration().setDenyRpmList(ps.getAsString("OS_DenyRpm"));
          osImageBean.getOperatingSystemConfiguration().setPostSection(ps.getAsString("OS_POST_SECTION"));
          osImageBean.getOperatingSystemConfiguration().setFirstBootScript(ps.getAsString("OS_FIRST_BOOT_SECTION"));
        } catch (ComponentException ce) {
            
              // Both this catch and the next one log EM_03351, show an error dialog and return
              // without rethrowing, so initializeData goes on to read the mode parameters.
              logger.log(Level.SEVERE, "EM_03351", ce);
              String message = BMPUIUtil.getLocalizedMessage(BmpLogRBMsg.class.getName(), 
                                                             "EM_03351",
                                                             null, AdfUtil.getClientLocale());
              AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, message,
                                        message);
            
            } catch (PropertyException pe) {
            
              logger.log(Level.SEVERE, "EM_03351", pe);
              String message = BMPUIUtil.getLocalizedMessage(BmpLogRBMsg.class.getName(), 
                                                             "EM_03351",
                                                             null, AdfUtil.getClientLocale());
              AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, message,
                                        message);
            }catch(Exception e){
                  // Every other failure, such as a missing list, a failed cast or an unboxed null,
                  // is rethrown here. initializeData then catches it and wraps it again.
                  logger.log(Level.SEVERE, "EM_03406", e);
                  String message = BMPUIUtil.getLocalizedMessage(BmpLogRBMsg.class.getName(), 
                                                                 "EM_03406",
                                                                 null, AdfUtil.getClientLocale());
                  throw new EMSystemException(MessageType.ERROR,
                                              new LocalizedMessage(message),
                                              new LocalizedMessage(message), e);
               }
    }

    /**
     * Normally left to initializeData. A value set here is overwritten to true if a later
     * initializeData call finds a matching mode.
     */
    public void setViewMode(Boolean viewMode) {
        this.viewMode = viewMode;
    }

    public Boolean getViewMode() {
        return viewMode;
    }

    /**
     * editMode is set independently of viewMode; initializeData sets it only for the exact
     * edit-mode string.
     */
    public void setEditMode(Boolean editMode) {
        this.editMode = editMode;
    }

    public Boolean getEditMode() {
        return editMode;
    }
}
