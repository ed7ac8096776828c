/*
 * Helpers for the provisioning UI: resolving EL expressions against the current JSF request,
 * formatting localized messages from resource bundles, and running commands and file reads on a
 * reference host through RemoteCtrl to fill an OSImageBean. Most of the code copies saved
 * component configuration properties back into UI models for OS, disk, network and deployment
 * settings. Component lookups call setSwLibContext first so the component manager has a
 * provisioning context. Admin-manager calls are wrapped by BMPContext.setContext and
 * BMPContext.removeContext. Failures are logged under a message key, then either shown in an error
 * dialog while the method returns normally, or rethrown as an unchecked EMSystemException with
 * text localized for the client locale.
 */
package oracle.sysman.core.bmp.ui;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.el.ExpressionFactory;
import javax.el.ValueExpression;
import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.emInternalSDK.core.patch.ulnpatch.Channel;
import oracle.sysman.emInternalSDK.core.patch.ulnpatch.ChannelInfoGetter;
import oracle.sysman.emInternalSDK.core.patch.ulnpatch.ULNManager;
import oracle.sysman.emInternalSDK.core.provbmp.bmp.api.admin.AdminManager;
import oracle.sysman.emInternalSDK.core.provbmp.bmp.api.admin.AdminManagerFactory;
import oracle.sysman.emInternalSDK.core.provbmp.bmp.api.admin.NetworkProfile;
import oracle.sysman.emInternalSDK.core.provbmp.bmp.api.admin.RpmRepository;
import oracle.sysman.emInternalSDK.core.provbmp.bmp.exception.BMPException;
import oracle.sysman.emInternalSDK.core.provbmp.common.api.BondingMode;
import oracle.sysman.emInternalSDK.core.provbmp.common.api.ConfigTypes;
import oracle.sysman.emInternalSDK.core.provbmp.common.api.FileSystemType;
import oracle.sysman.emInternalSDK.core.provbmp.common.api.HardDiskProfile;
import oracle.sysman.emInternalSDK.core.provbmp.common.api.InterfaceTypes;
import oracle.sysman.emInternalSDK.core.provbmp.common.api.LVGConfiguration;
import oracle.sysman.emInternalSDK.core.provbmp.common.api.NetworkInterface;
import oracle.sysman.emInternalSDK.core.provbmp.common.api.OperatingSystemUser;
import oracle.sysman.emInternalSDK.core.provbmp.common.api.RaidConfiguration;
import oracle.sysman.emInternalSDK.core.provbmp.common.api.RaidLevel;
import oracle.sysman.emInternalSDK.core.provbmp.common.api.SELinuxOptions;
import oracle.sysman.emInternalSDK.core.provbmp.common.context.BMPContext;
import oracle.sysman.emInternalSDK.core.provbmp.common.rb.BmpLogRBMsg;
import oracle.sysman.emInternalSDK.core.provbmp.common.util.CommonUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.emd.comm.RemoteOperationInputStream;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentState;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.PropertyGetter;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Utility class for BMP
 */
public class BMPUIUtil {

    /**
     * Shared by every method here; most log calls pass a message key such as "EM_03406" as the log
     * text rather than a sentence.
     */
    private static Logger logger = Logger.getLogger(BMPUIUtil.class.getName());
    /**
     * Obtained once when the class loads and reused for every admin-manager lookup made through
     * this field.
     */
    private static AdminManagerFactory ADMIN_FACTORY = AdminManagerFactory.getInstance();
    /**
     * Reassigned by setNetworkPropertiesToNetworkTargetModel each time it meets a network-profile
     * interface; as a static field it holds whichever manager was fetched last, across all
     * callers.
     */
    private static AdminManager admMgr = null;

    /**
     * Get a registered object
     * 
     * @param name
     *            - name of the registered object
     * @param isPageScope
     *            - whether the object is looked up in the page flow scope
     * @return Object
     */
    public static Object getRegisteredObject(String name, boolean isPageScope) {
        // The EL expression is built from the name: with isPageScope false, "foo" becomes
        // "#{foo}"; with true it becomes "#{pageFlowScope.foo}".
        String expression = "";
        if (!isPageScope) {
            expression = "#{" + name + "}";
        } else {
            expression = "#{pageFlowScope." + name + "}";
        }
        try {
            // Needs an active JSF request; outside one the current FacesContext is null, and the
            // resulting exception is handled by the catch below.
            FacesContext facesContext = FacesContext.getCurrentInstance();
            ExpressionFactory ef = facesContext.getApplication().getExpressionFactory();
            // Typed as Object, so the resolved value is returned without conversion and callers
            // cast it themselves.
            ValueExpression ve = ef.createValueExpression(facesContext.getELContext(), expression, Object.class);
            return ve.getValue(facesContext.getELContext());
        } catch (Exception e) {
            // Any failure, including a bad expression or a missing FacesContext, is logged and
            // rethrown as an unchecked EMSystemException whose text comes from the BmpLogRBMsg
            // bundle in the client locale.
            logger.log(Level.SEVERE, "EM_03406", e);
            String message = getLocalizedMessage(BmpLogRBMsg.class.getName(), "EM_03406", null, AdfUtil.getClientLocale());
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(message), new LocalizedMessage(message), e);
        }

    }

    /**
     * Reads the target and deployment page models of the given bean.
     * 
     * @param bmpProvBean
     */
    public static void DeployedImageToUIBean(BMPProvisionPageModel bmpProvBean) {
        // Both getters are called and their results discarded, so this method has an effect only
        // through what the getters themselves do when invoked.
        bmpProvBean.getTgtPageModel();
        bmpProvBean.getDeployPageModel();
    }

    /**
     * Method to display localized Error message
     * 
     * @param msg
     *            - Error message
     */
    public static void showMessage(String msg) {
        FacesMessage message = null;

        // Get FacesContext.
        FacesContext facesContext = FacesContext.getCurrentInstance();

        // Severity is fixed to error, the summary is null and the text goes in as the detail.
        message = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, msg);

        // A null client id makes this a global message, not attached to any component on the page.
        facesContext.addMessage(null, message);
    }

    /**
     * @param msg
     * @param severity
     */
    public static void showMessage(String msg, FacesMessage.Severity severity) {
        FacesMessage message = null;

        // Get FacesContext.
        FacesContext facesContext = FacesContext.getCurrentInstance();

        // Same as the single-argument overload, except that the caller picks the severity.
        message = new FacesMessage(severity, null, msg);

        facesContext.addMessage(null, message);
    }

    /**
     * Method to get localized message
     * 
     * @param key
     *            - Key to be searched
     * @param args
     *            - message arguments
     * @param locale
     * @return String - localized message
     */
    public static String getLocalizedMessage(String key, String[] args, Locale locale) {

        // Always uses the module's own message bundle; a key missing from it makes getString throw
        // MissingResourceException, which propagates to the caller.
        ResourceBundle bundle = ResourceBundle.getBundle("oracle.sysman.core.bmp.ui.CoreBmpUiMsg", locale);

        String localizedMessage = bundle.getString(key);
        // The bundle text is used as a MessageFormat pattern, so single quotes in it act as escape
        // characters and {n} marks argument slots.
        MessageFormat mformat = new MessageFormat(localizedMessage);

        // With args {"x"}, the pattern "File {0} missing" gives "File x missing". Callers here
        // pass null, in which case MessageFormat leaves placeholders such as "{0}" in the text
        // unchanged.
        return mformat.format(args);

    }

    /**
     * 
     * @param bundle
     *            - resource bundle name
     * @param key
     *            - Key to be searched
     * @param args
     *            - message arguments
     * @param locale
     * @return String - localized message
     */
    public static String getLocalizedMessage(String bundle, String key, String[] args, Locale locale) {

        // Same as the three-argument overload, but the bundle base name comes from the caller; the
        // code here passes the BmpLogRBMsg class name.
        ResourceBundle rb = ResourceBundle.getBundle(bundle, locale);

        String localizedMessage = rb.getString(key);
        MessageFormat mformat = new MessageFormat(localizedMessage);

        return mformat.format(args);

    }

    /**
     * Registers a provisioning context backed by the current EM execution context.
     */
    public static void setSwLibContext() {
        // Anonymous context that the software library code calls back into for a repository
        // connection and the caller's user name.
        ProvisionContext provContext = new ProvisionContext() {
            // Captured when the anonymous instance is created, so the context belongs to the
            // thread that called setSwLibContext.
            EMExecutionContext emContext = EMExecutionContext.getExecutionContext();

            // On SQLException this logs, shows an error dialog and returns null instead of
            // throwing, so the component code receives a null connection.
            public Connection getRepositoryConnection() {
                try {
                    return (emContext.getConnection());
                } catch (SQLException sqe) {
                    logger.log(Level.SEVERE, "EM_03353", sqe);
                    String message = BMPUIUtil.getLocalizedMessage(BmpLogRBMsg.class.getName(), "EM_03353", null,
                            AdfUtil.getClientLocale());
                    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, message, message);
                    return null;
                }
            }

            public String getCallerUsername() {

                return (emContext.getEMUser());
            }

            // Rollback requests are accepted and ignored.
            public void setRollbackOnly() {
                // Do nothing
            }
        };
        // Registers the context for later ProvisioningRequest users; getComponentStateFromURN
        // calls this before it touches the component manager.
        ProvisioningRequest.setContext(provContext);
    }

    /**
     * This util will fetch OS settings from Reference host
     * 
     * @param osBean
     * @param ref
     * @throws EMCredentialException
     * @throws EMApplicationException
     */
    public static void fetchOSProperties(OSImageBean osBean, EMCredentialReference ref) throws EMCredentialException, EMApplicationException {
        try {
            // Each optional file is fetched only when its key appears in getSettingsToBeFetched.
            // The fetched text replaces the matching configuration field as a whole.
            if (osBean.getSettingsToBeFetched().contains("KERNEL_SETTINGS")) {
                osBean.getOperatingSystemConfiguration().setKernelParams(getFileFromRefHost(osBean, ref, "/etc/sysctl.conf"));
            }
            if (osBean.getSettingsToBeFetched().contains("NTP_SETTINGS")) {
                osBean.getOperatingSystemConfiguration().setNTP(getFileFromRefHost(osBean, ref, "/etc/ntp.conf"));
            }
            if (osBean.getSettingsToBeFetched().contains("NIS_SETTINGS")) {
                osBean.getOperatingSystemConfiguration().setNIS(getFileFromRefHost(osBean, ref, "/etc/yp.conf"));
            }
            if (osBean.getSettingsToBeFetched().contains("INITTAB_SETTINGS")) {
                osBean.getOperatingSystemConfiguration().setInitab(getFileFromRefHost(osBean, ref, "/etc/inittab"));
            }
            // The anaconda script is fetched whatever the selection, for every OS type whose name
            // does not start with "SUSE"; a null type throws and ends in the generic catch below.
            if (!osBean.getOperatingSystemConfiguration().getOperatingSystemType().startsWith("SUSE")) {
                osBean.getOperatingSystemConfiguration().setReferenceAnacondaScript(getFileFromRefHost(osBean, ref, "/root/anaconda-ks.cfg"));
            }
            // The package list is always fetched; an unchecked exception from
            // getRpmListFromRefHost is also caught below and rewrapped.
            osBean.getOperatingSystemConfiguration().setRpmList(getRpmListFromRefHost(osBean, ref));
            // Runs after all fields are set, so it sees the contents just fetched; a failure
            // earlier skips it.
            osBean.initializeAdvTables();
        } catch (EMCredentialException ece) {
            logger.log(Level.SEVERE, "EM_03406", ece);
            throw ece;
        } catch (Exception e) {
            logger.log(Level.SEVERE, "EM_03406", e);
            throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(e.getMessage()), new LocalizedMessage(e.getMessage()), e);
        }

    }

    /**
     * This Util will fetch EM agent installation properties - get List of the Agent Home on reference host - Get Agent Installation User on refrence host -
     * Get Agent Installation Group on reference host - Get Oracle Inventory Location
     * 
     * @param osBean
     * @param ref
     * @throws EMCredentialException
     * @throws EMApplicationException
     */
    public static void fetchAgentProperties(OSImageBean osBean, EMCredentialReference ref) throws EMCredentialException, EMApplicationException {
        // The whole method does nothing unless AGENT_SETTINGS was selected.
        if (osBean.getSettingsToBeFetched().contains("AGENT_SETTINGS")) {
            try {

                // The home-list file is read as one string and split into lines below.
                String oraGCHomeList = getFileFromRefHost(osBean, ref, "/etc/oragchomelist");
                StringTokenizer st = new StringTokenizer(oraGCHomeList, "\n");
                String agentRow = "";

                // Every line is examined and the last qualifying one wins. For "/a/b/oms13" the
                // final "/" segment "oms13" contains "oms" and is skipped; for "/x/y/agent_1:N"
                // the segment "agent_1:N" qualifies, and agentRow becomes "/x/y/agent_1", the part
                // before the first ':'.
                while (st.hasMoreElements()) {
                    String row = (String) st.nextElement();
                    StringTokenizer st1 = new StringTokenizer(row, "/");
                    String lastToken = "";
                    while (st1.hasMoreElements()) {
                        lastToken = (String) st1.nextElement();
                    }
                    if (!lastToken.contains("oms")) {
                        agentRow = row.split(":")[0];

                    }
                }

                // The stored base directory is agentRow with its last 15 characters removed. If no
                // line qualified, agentRow is still "", substring throws, and the generic catch
                // reports it as an EMApplicationException.
                String agentBaseDir = agentRow.substring(0, agentRow.length() - 15);
                // The inventory pointer file is read from inside the chosen home.
                String invLocFile = getFileFromRefHost(osBean, ref, agentRow + "/" + "oraInst.loc");

                st = new StringTokenizer(invLocFile, "\n");
                String inventoryLocation = "";
                // Stops at the first line starting with "inventory_loc" and keeps the text between
                // the first and second '=': "inventory_loc=/u01/inv" stores "/u01/inv". If no line
                // matches, the inventory location is left as it was.
                while (st.hasMoreElements()) {
                    inventoryLocation = (String) st.nextElement();
                    if (inventoryLocation.startsWith("inventory_loc")) {
                        String[] keyValue = inventoryLocation.split("=");
                        inventoryLocation = keyValue[1];
                        osBean.getOperatingSystemConfiguration().setOraInventoryLocation(inventoryLocation);

                        break;
                    }
                }

                // Runs "ls -ld <home>" on the reference host using the given credential.
                RemoteCtrl rctrl = new RemoteCtrl(osBean.getReferenceMachine(), "host");
                RemoteOperationResult remoteOperationResult = null;
                String command = "ls";
                String[] args = new String[] { "-ld", agentRow };
                remoteOperationResult = rctrl.remoteOperation(ref, command, args, null, false);
                String lsOutput = remoteOperationResult.getOutput();
                // In ls long format the tokens are permissions, link count, owner and group, so
                // zero-based tokens 2 and 3 are taken as user and group. For "drwxr-x--- 5 usr grp
                // 4096 ..." user is "usr" and group is "grp". StringTokenizer skips empty tokens,
                // so runs of spaces do not shift the positions.
                st = new StringTokenizer(lsOutput, " ");
                String element = "";
                int i = 0;
                String agentUser = "";
                String agentGroup = "";
                while (st.hasMoreElements()) {
                    element = (String) st.nextElement();
                    if (i == 2) {
                        agentUser = element;
                    } else if (i == 3) {
                        agentGroup = element;
                    }
                    i++;
                }
                // These setters run only after every remote call has succeeded. A failure after
                // the inventory step leaves the inventory location already updated while these
                // three fields keep their old values.
                osBean.getOperatingSystemConfiguration().setAgentInstallUser(agentUser);
                osBean.getOperatingSystemConfiguration().setAgentInstallGroup(agentGroup);
                osBean.getOperatingSystemConfiguration().setAgentBaseDir(agentBaseDir);

            } catch (EMCredentialException ece) {
                logger.log(Level.SEVERE, "EM_03406", ece);
                throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(ece.getMessage()), new LocalizedMessage(ece.getMessage()), ece);
            } catch (Exception e) {
                throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(e.getMessage()), new LocalizedMessage(e.getMessage()), e);
            }
        }
    }

    /**
     * This method will fetch the RPM list from reference machine
     * 
     * @param osBean
     * @param ref
     * @return String - RPM List
     */
    public static String getRpmListFromRefHost(OSImageBean osBean, EMCredentialReference ref) {
        RemoteCtrl rctrl = new RemoteCtrl(osBean.getReferenceMachine(), "host");
        RemoteOperationResult remoteOperationResult = null;
        String command = "rpm";
        // The Java literal "\\n" passes a backslash and n to rpm, whose query format turns it into
        // a newline. The output is one package name per line, without versions, and
        // addAgentDependentRpmsToPackageList later splits it on "\n".
        String[] args = new String[] { "-qa", "--qf", "%{NAME}\\n" };
        try {
            remoteOperationResult = rctrl.remoteOperation(ref, command, args, null, false);

            return (remoteOperationResult.getOutput());
        } catch (Exception e) {
            // Every failure, credential errors included, becomes an unchecked EMSystemException
            // with the localized EM_03406 text.
            logger.log(Level.SEVERE, "EM_03406", e);
            String message = getLocalizedMessage(BmpLogRBMsg.class.getName(), "EM_03406", null, AdfUtil.getClientLocale());
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(message), new LocalizedMessage(message), e);
        }

    }

    /**
     * This method will check if reference host is having Root Access or not
     * 
     * @param osBean
     * @param ref
     * @return The user id
     * @throws EMCredentialException
     * @throws EMApplicationException
     */
    public static String checkRootAccess(OSImageBean osBean, EMCredentialReference ref) throws EMCredentialException, EMApplicationException {
        RemoteCtrl rctrl = new RemoteCtrl(osBean.getReferenceMachine(), "host");
        RemoteOperationResult remoteOperationResult = null;
        // "id -u" prints the numeric user id of the account behind the credential; root is 0. The
        // raw output is returned without trimming.
        String command = "id";
        String[] args = new String[] { "-u" };
        try {
            remoteOperationResult = rctrl.remoteOperation(ref, command, args, null, false);
            return (remoteOperationResult.getOutput());

        } catch (EMCredentialException ece) {
            throw ece;
        } catch (Exception e) {
            logger.log(Level.SEVERE, "EM_03406", e);
            throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(e.getMessage()), new LocalizedMessage(e.getMessage()), e);
        }
    }

    /**
     * This method will fetch the file content from reference host
     * 
     * @param osBean
     * @param ref
     * @param fileName
     * @return File content
     * @throws Exception
     * @throws EMCredentialException
     */
    public static String getFileFromRefHost(OSImageBean osBean, EMCredentialReference ref, String fileName) throws EMCredentialException, Exception {
        RemoteCtrl rctrl = new RemoteCtrl(osBean.getReferenceMachine(), "host");
        RemoteOperationInputStream ris = null;

        try {
            // The remote file is streamed back from the reference host.
            ris = rctrl.remoteGet(ref, fileName, true);
            // Decoded as UTF-8 and copied character by character, so the string keeps the file's
            // original line breaks.
            BufferedReader buffer = new BufferedReader(new InputStreamReader(ris, "UTF-8"));
            StringBuffer file = new StringBuffer();
            int next;
            while ((next = buffer.read()) != -1) {
                char c = (char) next;
                file.append(c);
            }
            if (file == null) {
                return null;
            } else {
                return (file.toString());
            }
        } catch (EMCredentialException ece) {
            logger.log(Level.SEVERE, "EM_03406", ece);
            throw ece;
        } catch (Exception e) {
            throw new Exception("File : " + fileName + " cannot be fetched.");
        } finally {
            try {
                if (null != ris) {
                    ris.close();
                }

            } catch (Exception e) {

                logger.log(Level.SEVERE, "EM_03406", e);
            }
        }
    }

    /**
     * This method will set Operating System Configuration Component State to its respective Operating System Config Bean
     * 
     * @param compState
     * @param osImageBean
     */
    public static void setOSCompStateToBean(ComponentState compState, OSImageBean osImageBean) {

        try {
            // Fetch Configuration Properties from OS image Component
            PropertyGetter ps = compState.getConfigurationProperties();
            // Values are copied from the component's configuration properties into the bean's OS
            // configuration, one property per setter.
            osImageBean.getOperatingSystemConfiguration().setTimeZoneSelected(ps.getAsString("OS_TimeZone"));
            osImageBean.getOperatingSystemConfiguration().setRootPassword(ps.getAsString("OS_RootPassword"));
            // The confirm field gets the same stored password, so both fields start out equal.
            osImageBean.getOperatingSystemConfiguration().setConfirmRootPassword(ps.getAsString("OS_RootPassword"));

            // Fetch OS_OSUserList Property from OS Master Component and convert User Map into OperatingSystemUser Bean
            List<Map> osUserList = (List) ps.get("OS_OSUSERLIST");
            ArrayList<OperatingSystemUser> osUserBeanList = new ArrayList<OperatingSystemUser>();
            OperatingSystemUser user;
            for (Map osUser : osUserList) {
                user = new OperatingSystemUser();
                user.setUsername((String) osUser.get("OS_USERNAME"));
                user.setPassword((String) osUser.get("OS_PASSWORD"));
                user.setConfirmPassword((String) osUser.get("OS_CONFIRM_PASSWORD"));
                user.setPrimaryGroup((String) osUser.get("OS_PRIMARYGROUP"));
                user.setAdditionalGroups((String) osUser.get("OS_ADDITIONALGROUPS"));
                user.setSudoOptionSelected((String) osUser.get("OS_SUDO"));
                osUserBeanList.add(user);
            }
            osImageBean.getOperatingSystemConfiguration().setOsUsers(osUserBeanList);

            // Fetch Advanced Settings properties from OS Master Component
            Boolean fetchFromRefHost = (Boolean) ps.get("OS_IsRefSelected");
            if (fetchFromRefHost == false) {
                osImageBean.setReferenceMachine(null);
            } else {
                String refHost = ps.getAsString("OS_Hostname");
                osImageBean.setReferenceMachine(refHost);

                // The fetch flags are set only in this branch; when no reference host is selected
                // the bean keeps whatever flags it already had.
                osImageBean.setIsAgentSettings((Boolean) ps.get("OS_IsAgentFetched"));
                osImageBean.setIsHostsFile((Boolean) ps.get("OS_IsHostsFetched"));
                osImageBean.setIsKernelSettings((Boolean) ps.get("OS_IsKernelFetched"));
                osImageBean.setIsMountSettings((Boolean) ps.get("OS_IsMountFetched"));
                osImageBean.setIsNISSettings((Boolean) ps.get("OS_IsNISFetched"));
                osImageBean.setIsNTPSettings((Boolean) ps.get("OS_IsNTPFetched"));
                osImageBean.setIsSecuritySettings((Boolean) ps.get("OS_IsSecurityFetched"));
            }
            // Agent install settings are copied whether or not a reference host was selected.
            osImageBean.getOperatingSystemConfiguration().setAgentInstallGroup(ps.getAsString("OS_AGENT_INSTALL_GROUP"));
            osImageBean.getOperatingSystemConfiguration().setAgentBaseDir(ps.getAsString("OS_AGENT_INSTALL_BASEDIR"));
            osImageBean.getOperatingSystemConfiguration().setAgentRegPassword(ps.getAsString("OS_AGENT_REGISTRATION_PASSWORD"));
            osImageBean.getOperatingSystemConfiguration().setAgentInstallUser(ps.getAsString("OS_AGENT_INSTALL_USER"));
            osImageBean.getOperatingSystemConfiguration().setOraInventoryLocation(ps.getAsString("OS_ORA_INVENTORY_LOCATION"));
            osImageBean.getOperatingSystemConfiguration().setAgentRPMURL(ps.getAsString("OS_AGENT_RPM_URL"));
            osImageBean.getOperatingSystemConfiguration().setPostSection(ps.getAsString("OS_POST_SECTION"));
            osImageBean.getOperatingSystemConfiguration().setFirstBootScript(ps.getAsString("OS_FIRST_BOOT_SECTION"));

            // fetch Configuration Files from OS Master Component and fetch in OS Config Bean
            osImageBean.getOperatingSystemConfiguration().setHostsFile(ps.getAsString("OS_HOSTSFILE"));
            osImageBean.getOperatingSystemConfiguration().setKernelParams(ps.getAsString("OS_SYSCTL"));
            osImageBean.getOperatingSystemConfiguration().setNFS(ps.getAsString("OS_NFS"));
            osImageBean.getOperatingSystemConfiguration().setNIS(ps.getAsString("OS_NIS"));
            osImageBean.getOperatingSystemConfiguration().setNTP(ps.getAsString("OS_NTP"));
            osImageBean.getOperatingSystemConfiguration().setReferenceAnacondaScript(ps.getAsString("OS_REFERENCE_ANACONDA"));
            osImageBean.getOperatingSystemConfiguration().setInitab(ps.getAsString("OS_INITTAB"));

            // Fetch Security Properties from OS Master Component and fetch into OS Config Bean
            osImageBean.getOperatingSystemConfiguration().setFirewall(ps.getAsString("OS_FIREWALL"));
            // The stored string is mapped back to the SELinux option enum.
            osImageBean.getOperatingSystemConfiguration().setSeLinuxSelected(SELinuxOptions.getFromString(ps.getAsString("OS_SELINUX")));
            // The TTY flag is stored as a Boolean object, while the para-virtualized kernel flag
            // below is stored as a string and parsed.
            osImageBean.getOperatingSystemConfiguration().setRequireTTY((Boolean) ps.get("OS_REQUIRETTY"));
            osImageBean.getOperatingSystemConfiguration().setAcpi((String) ps.get("OS_ACPI"));

            // Fetch Other Properties from OS Master Component & fetch into OS Config Bean
            osImageBean.getOperatingSystemConfiguration().setParaVtKernel(Boolean.parseBoolean((String) ps.get("OS_PARA_VIRTUALIZED_KERNEL")));
            osImageBean.getOperatingSystemConfiguration().setRpmList(ps.getAsString("OS_RPM_LIST"));
            osImageBean.getOperatingSystemConfiguration().setAdditionalRpmList(ps.getAsString("OS_AdditionalRpm"));
            osImageBean.getOperatingSystemConfiguration().setDenyRpmList(ps.getAsString("OS_DenyRpm"));

            osImageBean.getOperatingSystemConfiguration().setFirstBootScript(ps.getAsString("OS_FIRST_BOOT_SECTION"));
            osImageBean.getOperatingSystemConfiguration().setPostSection(ps.getAsString("OS_POST_SECTION"));

            osImageBean.getOperatingSystemConfiguration().setFirstBootScript(ps.getAsString("OS_FIRST_BOOT_SECTION"));
            osImageBean.getOperatingSystemConfiguration().setPostSection(ps.getAsString("OS_POST_SECTION"));
        } catch (ComponentException ce) {
            logger.log(Level.SEVERE, "EM_03351", ce);
            String message = getLocalizedMessage(BmpLogRBMsg.class.getName(), "EM_03351", null, AdfUtil.getClientLocale());
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, message, message);
        } catch (PropertyException pe) {
            logger.log(Level.SEVERE, "EM_03351", pe);
            String message = getLocalizedMessage(BmpLogRBMsg.class.getName(), "EM_03351", null, AdfUtil.getClientLocale());
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, message, message);
        } catch (Exception e) {
            logger.log(Level.SEVERE, "EM_03406", e);
            String message = getLocalizedMessage(BmpLogRBMsg.class.getName(), "EM_03406", null, AdfUtil.getClientLocale());
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(message), new LocalizedMessage(message), e);
        }

    }

    /**
     * This method will set Disk configuration component state to its respective Disk Model Bean
     * 
     * @param compState
     * @param diskBean
     */
    public static void setDiskCompStateToBean(ComponentState compState, DiskLayoutModel diskBean) {
        try {
            PropertyGetter props = compState.getConfigurationProperties();
            // Both lists hold HashMaps. All of the work, including the RAID and volume-group
            // parts, happens only when at least one hard disk is present; otherwise the bean is
            // left untouched.
            java.util.ArrayList hardDiskConf = (ArrayList) props.get("DISK_HardDisks");
            java.util.ArrayList partitionConf = (ArrayList) props.get("DISK_Partitions");
            if (hardDiskConf.size() > 0) {

                HashMap hardDiskProfile = new HashMap();
                // Collects every partition across all disks; RAIDs and volume groups are later
                // resolved against it by mount point.
                List<HardDiskProfile.PartitionConfiguration> gParts = new ArrayList<HardDiskProfile.PartitionConfiguration>();
                List<RaidConfiguration> gRaids = new ArrayList<RaidConfiguration>();
                List<HardDiskProfile> hdpList = new ArrayList<HardDiskProfile>();
                List<LVGConfiguration> lvgconfigs = new ArrayList<LVGConfiguration>();
                for (int i = 0; i < hardDiskConf.size(); i++) {

                    HashMap hdd = (HashMap) hardDiskConf.get(i);
                    String deviceName = (String) hdd.get("DISK_DiskDeviceName");
                    // Sizes arrive as Long and are narrowed with intValue, so values above
                    // Integer.MAX_VALUE wrap around.
                    Long deviceSize = (java.lang.Long) hdd.get("DISK_MaxDiskSize");
                    hardDiskProfile.put(deviceName, deviceSize);

                    HardDiskProfile hdp = new HardDiskProfile();
                    hdp.setCapacity(deviceSize.intValue());
                    hdp.setDeviceName(deviceName);

                    // Partitions are attached to disks by matching device names. A partition whose
                    // device name matches no disk is dropped.
                    if (partitionConf.size() > 0) {
                        for (int j = 0; j < partitionConf.size(); j++) {
                            HashMap partition = (HashMap) partitionConf.get(j);
                            String pDeviceName = (String) partition.get("DISK_DiskDeviceName");
                            if (deviceName.equals(pDeviceName)) {
                                Long pDeviceSize = (java.lang.Long) partition.get("DISK_PartitionSize");
                                String pMountPoint = (String) partition.get("DISK_MountPoint");
                                String pFileSysType = (String) partition.get("DISK_FileSysType");
                                String partID = (String) partition.get("DISK_PartitionID");
                                String growable = (String) partition.get("DISK_Growable");
                                String generatedDevice = (String) partition.get("DISK_GenDeviceName");

                                // Created through hdp.new, so each partition is an inner-class
                                // instance tied to its own disk profile.
                                HardDiskProfile.PartitionConfiguration p = hdp.new PartitionConfiguration();
                                p.setGeneratedDeviceName(generatedDevice);

                                p.setDeviceName(deviceName);
                                p.setMountPoint(pMountPoint);
                                p.setSize(pDeviceSize.intValue());
                                p.setFileSystemtype(FileSystemType.getFromString(pFileSysType));
                                p.setId(partID);
                                // Growable only for the exact string "--grow"; any other value,
                                // including null, gives false.
                                if ("--grow".equals(growable)) {
                                    p.setGrowable(true);
                                } else {
                                    p.setGrowable(false);
                                }
                                hdp.getPartitionConfiguration().add(p);
                                gParts.add(p);
                            }
                        }
                    }

                    hdpList.add(hdp);
                }
                diskBean.setHardDiskProfile(hdpList);
                // RAID entries are read only inside the hard-disk branch and must be built before
                // volume groups, which reference them.
                ArrayList raidConf = (ArrayList) props.get("DISK_RAIDs");
                if (raidConf.size() > 0) {
                    for (int i = 0; i < raidConf.size(); i++) {
                        HashMap rd = (HashMap) raidConf.get(i);
                        RaidConfiguration rTemp = new RaidConfiguration();

                        String raidID = (String) rd.get("DISK_RAIDID");
                        String mountPoint = (String) rd.get("DISK_MountPoint");
                        String fileSysType = (String) rd.get("DISK_FileSysType");
                        String raidLevel = (String) rd.get("DISK_RAIDLevel");

                        rTemp.setMountPoint(mountPoint);
                        rTemp.setFileSystemType(FileSystemType.getFromString(fileSysType));
                        rTemp.setRaidLevel(RaidLevel.getFromString(raidLevel));
                        rTemp.setId(raidID);

                        // Fetch partitions for RAID
                        ArrayList<String> parts = (ArrayList) rd.get("DISK_Partitions");
                        // RAID members are stored as mount-point strings. Each string is matched
                        // against every collected partition, so if two partitions share a mount
                        // point both are added; null entries are skipped.
                        for (String p : parts) {
                            for (HardDiskProfile.PartitionConfiguration gPart : gParts) {
                                if (p != null && p.equals(gPart.getMountPoint())) {
                                    rTemp.getPartitions().add(gPart);
                                }
                            }
                        }
                        gRaids.add(rTemp);
                    }
                }
                diskBean.setRaidConfiguration(gRaids);

                ArrayList lvgConf = (ArrayList) props.get("DISK_LogicalVolumeGroups");
                ArrayList lvConf = (ArrayList) props.get("DISK_LogicalVolumes");
                if (lvgConf.size() > 0) {
                    for (int i = 0; i < lvgConf.size(); i++) {
                        HashMap lvgMap = (HashMap) lvgConf.get(i);
                        LVGConfiguration lvg = new LVGConfiguration();
                        String lvgName = (String) lvgMap.get("DISK_LogicalGroupName");
                        lvg.setGroupName(lvgName);
                        // set LVG partitions
                        ArrayList<String> lvgParts = (ArrayList) lvgMap.get("DISK_Partitions");
                        // Volume-group partitions are resolved the same way as RAID members, by
                        // mount point against all collected partitions.
                        for (String lPart : lvgParts) {
                            for (HardDiskProfile.PartitionConfiguration gPart : gParts) {
                                if (lPart != null && lPart.equals(gPart.getMountPoint())) {
                                    lvg.getPartitions().add(gPart);
                                }
                            }
                        }
                        // set LVG RAIDS
                        ArrayList<String> lvgRaids = (ArrayList) lvgMap.get("DISK_RAIDs");
                        // RAIDs in a volume group are matched by the RAID's mount point against
                        // the RAIDs built above.
                        for (String lRaid : lvgRaids) {
                            for (RaidConfiguration gRaid : gRaids) {
                                if (lRaid != null && lRaid.equals(gRaid.getMountPoint())) {
                                    lvg.getRaids().add(gRaid);
                                }
                            }
                        }

                        // Set Logical Volumes
                        if (lvConf.size() > 0) {
                            for (int j = 0; j < lvConf.size(); j++) {
                                HashMap lv = (HashMap) lvConf.get(j);
                                String gName = (String) lv.get("DISK_LogicalGroupName");
                                if (lvgName.equals(gName)) {
                                    Long pDeviceSize = (java.lang.Long) lv.get("DISK_PartitionSize");
                                    String pMountPoint = (String) lv.get("DISK_MountPoint");
                                    String pFileSysType = (String) lv.get("DISK_FileSysType");
                                    String lvName = (String) lv.get("DISK_LogicalVolumeName");
                                    LVGConfiguration.LogicalVolumeConfiguration l = lvg.new LogicalVolumeConfiguration();
                                    l.setLvgName(gName);
                                    l.setMountPoint(pMountPoint);
                                    l.setSize(pDeviceSize.intValue());
                                    l.setFileSystemtype(FileSystemType.getFromString(pFileSysType));
                                    l.setLvName(lvName);
                                    lvg.getLogicalVolumeConfiguration().add(l);
                                }
                            }
                        }

                        lvgconfigs.add(lvg);
                    }
                }
                // Called even when the RAID or volume-group lists are empty, so earlier bean
                // content is replaced with empty lists.
                diskBean.setLvgConfiguration(lvgconfigs);
            }

        } catch (ComponentException ce) {
            logger.log(Level.SEVERE, "EM_03351", ce);
            String message = getLocalizedMessage(BmpLogRBMsg.class.getName(), "EM_03351", null, AdfUtil.getClientLocale());
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, message, message);
        } catch (PropertyException pe) {
            logger.log(Level.SEVERE, "EM_03351", pe);
            String message = getLocalizedMessage(BmpLogRBMsg.class.getName(), "EM_03351", null, AdfUtil.getClientLocale());
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, message, message);
        } catch (Exception e) {
            logger.log(Level.SEVERE, "EM_03406", e);
            String message = getLocalizedMessage(BmpLogRBMsg.class.getName(), "EM_03406", null, AdfUtil.getClientLocale());
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(message), new LocalizedMessage(message), e);
        }
    }

    /**
     * This method will set Network configuration Component state to its respective Network Model Bean
     * 
     * @param compState
     * @param networkTargetModel
     */
    public static void setNetworkCompStateToNetworkTargetModel(ComponentState compState, NetworkTargetModel networkTargetModel) {
        try {

            // Only a ComponentException from reading the properties is handled here; failures
            // during the copy are handled inside the delegate.
            PropertyGetter props = compState.getConfigurationProperties();

            setNetworkPropertiesToNetworkTargetModel(props, networkTargetModel);
        }

        catch (ComponentException ce) {
            logger.log(Level.SEVERE, "EM_03351", ce);
            String message = getLocalizedMessage(BmpLogRBMsg.class.getName(), "EM_03351", null, AdfUtil.getClientLocale());
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, message, message);
        }
    }

    /**
     * This method will set Network configuration properties to the Network Model Bean
     * 
     * @param props
     * @param networkTargetModel
     */
    public static void setNetworkPropertiesToNetworkTargetModel(PropertyGetter props, NetworkTargetModel networkTargetModel) {
        try {
            // Each map becomes one NetworkInterface appended to the model's list. The list is not
            // cleared first, so calling this twice adds the interfaces twice.
            java.util.ArrayList<Map> nics = (ArrayList) props.get("NETWORK_NetworkConfig");
            for (Map nic : nics) {
                NetworkInterface net = new NetworkInterface();

                String deviceName = (String) nic.get("NETWORK_DeviceName");
                net.setName(deviceName);

                String macAddress = (String) nic.get("NETWORK_MacAddress");
                net.setMacAddress(macAddress);

                String addrType = (String) nic.get("NETWORK_AddrType");
                net.setConfigurationType(ConfigTypes.getFromString(addrType));

                // For network-profile interfaces, the profile is loaded by the URN stored in
                // NETWORK_NetConfigId. SQL and BMP failures are only logged, leaving the profile
                // unset while the loop continues.
                if (ConfigTypes.getFromString(addrType).equals(ConfigTypes.NETWORK_PROFILE)) {
                    String poolID = (String) nic.get("NETWORK_NetConfigId");
                    EMExecutionContext emContext = EMExecutionContext.getExecutionContext();
                    try {
                        Connection con = emContext.getConnection();
                        Locale locale = emContext.getLocale();
                        String user = emContext.getEMUser();
                        // The context is set for each profile interface and removed only once, in
                        // the finally block at the end, so it stays in place for the rest of the
                        // loop.
                        BMPContext.setContext(con, locale, user);
                        admMgr = ADMIN_FACTORY.getAdminManager();
                        NetworkProfile networkProfile = admMgr.getNetworkProfile(URN.fromString(poolID));
                        net.setNetworkProfile(networkProfile);
                    } catch (SQLException sqle) {
                        logger.log(Level.SEVERE, sqle.getMessage(), sqle);
                    } catch (BMPException bmpe) {
                        logger.log(Level.SEVERE, bmpe.getMessage(), bmpe);
                    }
                }
                // For static addressing, the IP address, host name, netmask, gateway and DNS
                // servers are copied from the map.
                if (ConfigTypes.getFromString(addrType).equals(ConfigTypes.STATIC)) {
                    net.setIpAddress((String) nic.get("NETWORK_STATIC_CONFIG_IP"));
                    net.setHostName((String) nic.get("NETWORK_STATIC_CONFIG_HOSTNAME"));
                    net.setNetmask((String) nic.get("NETWORK_STATIC_CONFIG_NETMASK"));
                    net.setGateway((String) nic.get("NETWORK_STATIC_CONFIG_GATEWAY"));
                    net.setDnsServers((String) nic.get("NETWORK_STATIC_CONFIG_DNS_SERVER"));
                }

                String bondType = (String) nic.get("NETWORK_BondingType");
                net.setInterfaceType(InterfaceTypes.getFromString(bondType));

                // For a bonding master, the numeric settings are parsed with new Integer. A null
                // or non-numeric value throws NumberFormatException, which the generic catch turns
                // into EMSystemException, abandoning the remaining interfaces.
                if (InterfaceTypes.getFromString(bondType).equals(InterfaceTypes.BONDING_MASTER)) {
                    String bondMode = (String) nic.get("NETWORK_BondingMode");
                    String slaveDevices = (String) nic.get("NETWORK_SlaveDevicesList");
                    String pSlave = (String) nic.get("NETWORK_PrimarySlave");
                    String monitLink = (String) nic.get("NETWORK_BondingMonitType");
                    String arpInt = (String) nic.get("NETWORK_ARPInterval");
                    String arpTarget = (String) nic.get("NETWORK_ARPIPTarget");
                    String miiInterval = (String) nic.get("NETWORK_MIIInterval");
                    String upDelay = (String) nic.get("NETWORK_UpDelay");
                    String downDelay = (String) nic.get("NETWORK_DownDelay");

                    net.setArpIpTarget(arpTarget);
                    net.setArpInterval(new Integer(arpInt));
                    // The MII interval value is stored in the ARP frequency field.
                    net.setArpFrequency(new Integer(miiInterval));
                    net.setArpDownDelay(new Integer(downDelay));
                    net.setArpUpDelay(new Integer(upDelay));
                    net.setBondingMode(BondingMode.getFromString(bondMode));
                    net.setLinkSelection(monitLink);
                    net.setPrimarySlaveDevice(pSlave);
                    net.setSlaveDevices(slaveDevices);

                }
                // Added only after all of its fields are set.
                networkTargetModel.getNetworkInterfaces().add(net);

            }
        }

        catch (PropertyException pe) {
            logger.log(Level.SEVERE, "EM_03351", pe);
            String message = getLocalizedMessage(BmpLogRBMsg.class.getName(), "EM_03351", null, AdfUtil.getClientLocale());
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, message, message);
        } catch (Exception e) {
            logger.log(Level.SEVERE, "EM_03406", e);
            String message = getLocalizedMessage(BmpLogRBMsg.class.getName(), "EM_03406", null, AdfUtil.getClientLocale());
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(message), new LocalizedMessage(message), e);
        } finally {
            BMPContext.removeContext();
        }
    }

    /**
     * This method returns the component state for the given URN
     * 
     * @param urn
     * @return relevant component State
     */
    public static ComponentState getComponentStateFromURN(URN urn) {
        // Registers the provisioning context first so the component manager can obtain a
        // connection and the caller's name.
        setSwLibContext();
        try {
            ComponentManager compMgr = ComponentManagerFactory.getInstance().getComponentManager();
            ComponentState compState = compMgr.getComponentState(urn);

            return compState;
        } catch (ComponentException ce) {
            logger.log(Level.SEVERE, "EM_03351", ce);
            String message = getLocalizedMessage(BmpLogRBMsg.class.getName(), "EM_03351", null, AdfUtil.getClientLocale());
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, message, message);
        } catch (Exception e) {
            logger.log(Level.SEVERE, "EM_03406", e);
            String message = getLocalizedMessage(BmpLogRBMsg.class.getName(), "EM_03406", null, AdfUtil.getClientLocale());
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(message), new LocalizedMessage(message), e);
        }

        return null;
    }

    /**
     * This method will set Miscellaneous properties from DB Machine Image Components into Deployment Configuration Page Model
     * 
     * @param miscProp
     * @param depConfPgModel
     */
    public static void setMiscellaneousPropToBean(PropertyGetter miscProp, DeploymentConfigPageModel depConfPgModel) {
        try {
            // Staging, DHCP and boot server UI objects are built from the MISC.* properties.
            StageUI su = new StageUI(StageUIType.SERVICE);
            su.setStageServer(miscProp.getAsString("MISC.STAGE_SERVER"));
            su.setStageDir(miscProp.getAsString("MISC.STAGE_STORAGE"));
            su.setBaseURL(miscProp.getAsString("MISC.STAGE_BASE_URL"));

            DhcpServerUI dsu = new DhcpServerUI();
            // The DHCP host name is set only when the property is non-null, while the boot server
            // fields are copied as they are.
            if (null != miscProp.getAsString("MISC.DHCP_SERVER")) {
                dsu.setDhcpHostname(miscProp.getAsString("MISC.DHCP_SERVER"));
            }
            BootServerUI bsu = new BootServerUI();
            bsu.setTftpHostname(miscProp.getAsString("MISC.BOOT_SERVER"));
            bsu.setBootConfigDirectory(miscProp.getAsString("MISC.BOOT_SERVER_DIR"));

            String rpmRepoName = miscProp.getAsString("MISC.RPM_REPOSITORY_NAME");
            miscProp.getAsString("MISC.RPM_REPOSITORY_URL");
            String yumChannelName = miscProp.getAsString("MISC.YUM_CHANNEL_NAME");
            miscProp.getAsString("MISC.YUM_REPOSITORY_URL");
            String patchGroup = miscProp.getAsString("MISC.PATCH_GROUP");
            String monTemplate = miscProp.getAsString("MISC.MONITORING_TEMPLATE");

            // All property reads finish before these setters run, so a PropertyException above
            // leaves the page model unchanged.
            depConfPgModel.setSelectedBootServer(bsu);
            depConfPgModel.setSelectedDhcpServer(dsu);
            depConfPgModel.setSelectedStageServer(su);
            depConfPgModel.setSelectedPatchingGroup(patchGroup);
            depConfPgModel.setSelectedMonitoringTemplate(monTemplate);

            EMExecutionContext emContext = EMExecutionContext.getExecutionContext();

            try {
                Connection con = emContext.getConnection();
                Locale locale = emContext.getLocale();
                String user = emContext.getEMUser();
                // The BMP context is set only for the repository lookup and removed in the finally
                // block before the channel lookup starts.
                BMPContext.setContext(con, locale, user);

                RpmRepository[] rra = AdminManagerFactory.getInstance().getAdminManager().getRpmRepositories();
                boolean rpmRepoFound = false;

                // The name match ignores case and the first match wins; a null name never matches,
                // because equalsIgnoreCase(null) returns false.
                for (RpmRepository rr : rra) {
                    if (rr.getName().equalsIgnoreCase(rpmRepoName)) {
                        depConfPgModel.setSelectedRpmRepository(rr);
                        rpmRepoFound = true;
                        break;
                    }
                }

                // No matching repository switches the page to YUM mode and clears any selected
                // repository.
                if (!rpmRepoFound) {

                    depConfPgModel.setShowRPMRepoUIElement(false);
                    depConfPgModel.setShowYUMRepoUIElement(true);
                    depConfPgModel.setCurrentSelectedRepoType("YUMRepository");
                    depConfPgModel.setSelectedRpmRepository(null);
                }

            } catch (Exception e) {

                logger.log(Level.SEVERE, e.getMessage(), e);
            } finally {
                BMPContext.removeContext();
            }

            boolean channelFound = false;

            try {
                Connection conn = emContext.getConnection();
                ChannelInfoGetter getter = ULNManager.getChannelInfoGetter(conn);
                // Channels are looked up for the staging server read above and matched by exact,
                // case-sensitive name.
                List<Channel> channels = getter.getChannels(su.getStageServer());
                for (Channel c : channels) {
                    if (c.getChannelName().equals(yumChannelName)) {
                        depConfPgModel.setSelectedYumRepository(c);
                        channelFound = true;
                        break;
                    }
                }
                // No matching channel switches the page to RPM mode. If neither lookup matches,
                // this block runs last, so RPM mode wins. If both match, neither block runs and
                // the visibility flags keep their earlier values.
                if (!channelFound) {

                    depConfPgModel.setShowRPMRepoUIElement(true);
                    depConfPgModel.setShowYUMRepoUIElement(false);
                    depConfPgModel.setCurrentSelectedRepoType("RPMRepository");
                    depConfPgModel.setSelectedYumRepository(null);
                }

            } catch (SQLException e) {
                logger.log(Level.SEVERE, "EM_03406", e);
            } catch (Exception e) {
                logger.log(Level.SEVERE, "EM_03406", e);
                String message = getLocalizedMessage(BmpLogRBMsg.class.getName(), "EM_03406", null, AdfUtil.getClientLocale());
                throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(message), new LocalizedMessage(message), e);
            }
        } catch (PropertyException pe) {
            logger.log(Level.SEVERE, pe.getMessage(), pe);
        }

    }

    /**
     * @return List - credentials list in Enterprise Manager homepage
     */
    public static List getCredtypeList() {
        return CommonUtil.getCredtypeList();
    }

    /**
     * @return List - credential sets list corresponding to the Credentials in Enterprise manager homepage
     */
    public static List getCredsetList() {
        return CommonUtil.getCredsetList();
    }

    /**
     * This method is to add dependent rpms for installation of agent
     */
    public static void addAgentDependentRpmsToPackageList() {

        // Needs the provision bean in page-flow scope of an active JSF request; otherwise
        // getRegisteredObject throws.
        BMPProvisionPageModel bmpProvBean = (BMPProvisionPageModel) BMPUIUtil.getRegisteredObject("BMPProvisionPageModelBean", true);

        OSImageBean os = bmpProvBean.getOsPageModel();
        String[] reqRpmList = os.getAgentDependentRpmList();
        List<String> emAgentDependentRpms = new ArrayList<String>();

        for (String rpmName : reqRpmList) {
            // isOL8 is evaluated first for every entry, so each entry costs one HTTP request.
            // "libnsl" is kept only when that check returns true.
            if (BMPUIUtil.isOL8() || !rpmName.equals("libnsl")) {
                emAgentDependentRpms.add(rpmName);
            }
        }
        // Names already in the reference list are removed; List.remove(Object) drops only the
        // first occurrence of each.
        String[] refRpmList = os.getOperatingSystemConfiguration().getRpmList().split("\n");
        for (String rpmName : refRpmList) {
            if (emAgentDependentRpms.contains(rpmName)) {
                emAgentDependentRpms.remove(rpmName);
            }
        }
        // Each remaining name is appended after a newline. Current list "a\nb" with required [b,
        // c] becomes "a\nb\nc".
        for (String rpmName : emAgentDependentRpms) {
            os.getOperatingSystemConfiguration().setRpmList(os.getOperatingSystemConfiguration().getRpmList() + "\n" + rpmName);
        }

    }

    /**
     * Checks whether the selected RPM repository answers "OK" for its BaseOS directory.
     * 
     * @return true if the BaseOS directory is reachable
     */
    public static boolean isOL8() {

        boolean flag = false;
        HttpURLConnection huc = null;
        try {

            BMPProvisionPageModel bmpProvBean = (BMPProvisionPageModel) getRegisteredObject("BMPProvisionPageModelBean", true);

            // The selected repository's directory path P is turned into the URL "P/BaseOS/". A
            // missing repository throws and ends in the generic catch below, which returns false.
            String repo_url = bmpProvBean.getDeployPageModel().getSelectedRpmRepository().getDirectoryPath();
            URL url = new URL(repo_url + "/BaseOS/");
            huc = (HttpURLConnection) url.openConnection();
            huc.setConnectTimeout(20000); // 20 secs timeout
            // getResponseMessage sends the request and returns the reason phrase of the status
            // line. Only the exact text "OK" counts as success; the status code itself is not
            // checked.
            String rs = huc.getResponseMessage();
            if (!"OK".equals(rs)) {
                return flag;
            }
        } catch (MalformedURLException mue) {
            logger.log(Level.INFO,
                    "Exception occured while fetching package group list. Please check if the URL is valid or not", mue);
            return flag;
        } catch (IOException ioe) {
            logger.log(Level.INFO,
                    "Exception occured while fetching package group list. Please check if the URL is valid or not", ioe);
            return flag;
        } catch (Exception e) {
            logger.log(Level.INFO,
                    "Exception occured while fetching package group list. Please check if the URL is valid or not", e);
            return flag;
        } finally {
            // The connection is disconnected on every path, including the early returns.
            if (huc != null) {
                huc.disconnect();
            }
        }

        // Reached only when the reason phrase was "OK".
        flag = true;

        return true;
    }

    /**
     * Clears the disclosed and selected rows of the table and refreshes it.
     * 
     * @param table
     */
    public static void unselecttableRow(RichTable table) {
        // Both the disclosed and the selected row keys are cleared, but only when the disclosed
        // set exists. The partial target then re-renders the table on the next partial page
        // response.
        if (table.getDisclosedRowKeys() != null) {
            table.getDisclosedRowKeys().clear();
            table.getSelectedRowKeys().clear();
            AdfUtil.addPartialTarget(table);

        }
    }
}
