/*
 * Drives the bare metal provisioning wizard's page steps and its final save. The navigation
 * handlers read the shared BMPProvisionPageModel registered as "BMPProvisionPageModelBean",
 * prepare the next page's models and return an outcome string; the models they prepare are
 * credential beans, OS and disk component state, and per-target network interfaces. handleFinish
 * and handleSaveAsDeploymentPlan first call initializeBeforeSaveAndFinish to fill the factories
 * and execution context. They then run the private save helpers in a fixed order to fill a new
 * DeployedImageState, and hand it to the deployed image manager. The handlers that set BMPContext
 * remove it in their finally blocks, and a failed save frees the IP addresses gathered during that
 * attempt.
 */
package oracle.sysman.core.bmp.ui;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.faces.model.SelectItem;

import oracle.adf.controller.TaskFlowId;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.emInternalSDK.core.patch.hostpatch.PatchGroup;
import oracle.sysman.emInternalSDK.core.provbmp.bmp.api.admin.AdminManager;
import oracle.sysman.emInternalSDK.core.provbmp.bmp.api.admin.AdminManagerFactory;
import oracle.sysman.emInternalSDK.core.provbmp.bmp.api.admin.RpmRepository;
import oracle.sysman.emInternalSDK.core.provbmp.bmp.api.monitoring.MonitoringTemplateDAO;
import oracle.sysman.emInternalSDK.core.provbmp.bmp.api.stage.StagingManagerFactory;
import oracle.sysman.emInternalSDK.core.provbmp.bmp.exception.BMPException;
import oracle.sysman.emInternalSDK.core.provbmp.common.api.BMPTarget;
import oracle.sysman.emInternalSDK.core.provbmp.common.api.DeployedImageConfiguration;
import oracle.sysman.emInternalSDK.core.provbmp.common.api.DeployedImageManager;
import oracle.sysman.emInternalSDK.core.provbmp.common.api.DeployedImageManagerFactory;
import oracle.sysman.emInternalSDK.core.provbmp.common.api.DeployedImageState;
import oracle.sysman.emInternalSDK.core.provbmp.common.api.EMHostTarget;
import oracle.sysman.emInternalSDK.core.provbmp.common.api.MACTarget;
import oracle.sysman.emInternalSDK.core.provbmp.common.api.NetworkInterface;
import oracle.sysman.emInternalSDK.core.provbmp.common.api.SubnetTarget;
import oracle.sysman.emInternalSDK.core.provbmp.common.api.TargetType;
import oracle.sysman.emInternalSDK.core.provbmp.common.context.BMPContext;
import oracle.sysman.emInternalSDK.core.provbmp.common.rb.BmpLogRBMsg;
import oracle.sysman.emInternalSDK.core.provbmp.common.util.CommonUtil;
import oracle.sysman.emInternalSDK.core.provbmp.common.util.IPAddressUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentState;
import oracle.sysman.emSDK.swlib.component.ComponentSubtype;
import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.component.properties.PropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.PropertySetter;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.provbmp.common.impl.MACTargetImpl;
import oracle.sysman.provbmp.common.impl.SubnetTargetImpl;

public class BMPProvisionViewBean {

    private static Logger logger = Logger.getLogger(BMPProvisionViewBean.class.getName());

    /**
     * Task flow reference in "document#id" form, the shape TaskFlowId.parse reads;
     * getDynamicTaskFlowId parses it on every call so a dynamic region can load the network task
     * flow.
     */
    private String macTaskFlowId = "/WEB-INF/core/bmp/network-task-flow.xml#network-task-flow";
    private String subnetTaskFlowId = "/WEB-INF/core/bmp/network-subnet-region.xml#network-subnet-region";
    private String propFileName = "oracle.sysman.core.bmp.ui.CoreBmpUiMsg";
    /**
     * Message bundle loaded once per bean instance, with the client locale current at
     * construction. It supplies the texts for subnet overlap, credential name clashes and a saved
     * plan, so a locale change after the bean is built is not reflected in those dialogs.
     */
    ResourceBundle rb = ResourceBundle.getBundle(propFileName, NLSUtil.getClientLocale());

    private String     bundle                = "oracle.sysman.core.bmp.ui.CoreBmpUiMsg";
    /**
     * Bundle key of the error text shown when the requested subnet shares PXE file names with a
     * subnet already used by a deployed image.
     */
    private static String SUBNET_EXISTS = "SUBNET_IP_EXISTS";

    //Set while saving as a deployment plan; passwords are not encrypted in that flow
    private boolean saveAsPlanFlow = false;

    //Constants for Navigation Flow
    private static final String GO_TO_OSPAGE = "goToOSPage";
    /**
     * Outcome strings returned to the ADF controller; each has to match a navigation case of the
     * wizard's task flow, and a handler that returns null keeps the user on the current page.
     */
    private static final String GO_TO_DEPLOY_PAGE = "goToDeployPage";
    private static final String GO_TO_ADVOS_PAGE = "goToAdvOSPage";
    private static final String GO_TO_DASHBOARD = "goToDashboard";

    /**
     * ADMIN_FACTORY, DEPLOYEDIMAGE_FACTORY and emContext stay null until
     * initializeBeforeSaveAndFinish assigns them. The save handlers rely on that call having run
     * first, and they fetch adminManager and diManager again during each save attempt.
     */
    private AdminManagerFactory    ADMIN_FACTORY;
    private AdminManager           adminManager;
    private DeployedImageManagerFactory DEPLOYEDIMAGE_FACTORY;
    private DeployedImageManager  diManager;
    private StagingManagerFactory STAGE_FACTORY;
    private EMExecutionContext    emContext;


    /**
     * Handler for Deploy Config Next button. Will load the OS for the provisioning type if present
     * @return the nextStep
     */
    public String handleDeployConfigNext() {

        // Every handler looks up the same registered page model, so settings chosen on earlier
        // pages are still present when later handlers read them.
        BMPProvisionPageModel bmpProvBean =
            (BMPProvisionPageModel)BMPUIUtil.getRegisteredObject("BMPProvisionPageModelBean", true);
        try {
            DeploymentConfigPageModel deployBean = bmpProvBean.getDeployPageModel();
            OSImageBean osBean = bmpProvBean.getOsPageModel();
            DiskLayoutModel diskBean = bmpProvBean.getDiskPageModel();
            bmpProvBean.getTgtPageModel();
            bmpProvBean.getNetworkPageModel();

            //Initialize credentials for the selected servers
            if (null != deployBean.getSelectedDhcpServer())
            {
                // A DHCP server is optional, and an empty host name stands in for it when none is
                // chosen. The stage server and boot server selections are dereferenced directly,
                // so both must be set before this page can advance; otherwise the failure is
                // reported through the catch block below.
                bmpProvBean.initializeCredentialBeans(deployBean.getSelectedStageServer().getStageServer(), deployBean.getSelectedBootServer().getTftpHostname(), deployBean.getSelectedDhcpServer().getDhcpHostname());
            }
            else
            {
                bmpProvBean.initializeCredentialBeans(deployBean.getSelectedStageServer().getStageServer(), deployBean.getSelectedBootServer().getTftpHostname(), "");
            }

            // The OS page is reloaded from the software library component only when an OS is
            // selected and the selection changed since the last load. Returning to this page
            // without changing the OS therefore keeps the user's edits on the OS page, and
            // clearing the changed flag afterwards keeps the next visit from reloading.
            if(deployBean.isOsSelected() && deployBean.isOsComponentChanged()) {
                //Calling flip flag to enable the Precomps. This is needed so that the Precomps section shows up
                osBean.setPreCompsSelected(true);

                URN urn = deployBean.getOsUrn();
                // Reads the stored component state for the selected URN and copies its values into
                // the OS page bean, replacing what that bean held before.
                ComponentState compState = BMPUIUtil.getComponentStateFromURN(urn);
                BMPUIUtil.setOSCompStateToBean(compState, osBean);
                deployBean.setOsComponentChanged(false);
            }

            // Same rule for the disk layout: the disk page is refilled from the chosen component
            // only when the disk selection changed, and the flag is cleared afterwards so later
            // visits keep the user's edits.
            if(deployBean.isDiskSelected() && deployBean.isDiskComponentChanged()) {

                URN urn = deployBean.getDiskUrn();
                ComponentState compState = BMPUIUtil.getComponentStateFromURN(urn);
                BMPUIUtil.setDiskCompStateToBean(compState, diskBean);
                deployBean.setDiskComponentChanged(false);
            }

            return GO_TO_OSPAGE;

        } catch (Exception e) {
            // Any failure, including a missing stage or boot server selection, is logged under
            // message key EM_03406. It is then rethrown as an EMSystemException whose concise and
            // detail messages are both the localized text for that key.
            logger.log(Level.SEVERE, "EM_03406", e);
            String message =
                BMPUIUtil.getLocalizedMessage(BmpLogRBMsg.class.getName(), "EM_03406", null,
                                              AdfUtil.getClientLocale());
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(message),
                                        new LocalizedMessage(message), e);

        }
    }

    /**
     * Handler for Target Config Next button. Will load the correct network config page based on the Target type
     * @return the nextStep
     */
    public String handleTargetNext() {
        // Validates the target page and then builds or merges the network page model for the
        // chosen target type (MAC, re-image or subnet). It returns null to stay on the page when
        // validation fails or the subnet overlaps, and the deploy page outcome otherwise.
        BMPProvisionPageModel bmpProvBean =
            (BMPProvisionPageModel)BMPUIUtil.getRegisteredObject("BMPProvisionPageModelBean", true);

        try {
            //Set BMPContext
            EMExecutionContext emContext = EMExecutionContext.getExecutionContext();
            Connection con = emContext.getConnection();
            Locale locale = emContext.getLocale();
            String user = emContext.getEMUser();
            BMPContext.setContext(con, locale, user);

            TargetPageModel tgtPageModel = bmpProvBean.getTgtPageModel();
            DeploymentConfigPageModel deployBean = bmpProvBean.getDeployPageModel();

            // Validation runs only for a new deployment, so in edit mode the empty default counts
            // as valid. A null or empty result means the targets are valid; any other text is
            // shown in an error dialog and null keeps the wizard on the target page.
            String validationMessage = "";
            if (!bmpProvBean.isEditMode()) {
                validationMessage = tgtPageModel.validate();
            }
            if (!(null == validationMessage || "".equals(validationMessage))) {

                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "Invalid Targets : ", validationMessage);
                return null;
            } else {
                NetworkModel networkModel = bmpProvBean.getNetworkPageModel();
                // MAC provisioning gives every MAC address on the target page its own network
                // target, named by that MAC, with one interface "eth0" bound to the address.
                if (tgtPageModel.getProvisioningTargetType().compareTo(TargetType.MAC) == 0) {
                    //This is same for both scenarios
                    deployBean.setShowDhcpServers(true);
                    networkModel.setTargetTypeIsSubnet(false);
                    // First visit, when no network targets exist yet: the list is built from
                    // scratch, one entry per MAC address in target page order.
                    if (null == networkModel.getTargets() || networkModel.getTargets().size() == 0) {
                        networkModel.setTargets(new ArrayList<NetworkTargetModel>());
                        for (MacAddress macAddress : tgtPageModel.getMacAddressList()) {
                            NetworkTargetModel networkTargetModel =
                                new NetworkTargetModel(macAddress.getMacAddress(), new ArrayList());
                            //one default nic per MAC target
                            NetworkInterface networkInterface = new NetworkInterface();
                            networkInterface.setName("eth0");
                            networkInterface.setMacAddress(macAddress.getMacAddress());
                            networkTargetModel.getNetworkInterfaces().add(networkInterface);
                            networkModel.getTargets().add(networkTargetModel);
                        }
                    } else if (tgtPageModel.isReInitialise()) {
                        networkModel.setTargets(new ArrayList<NetworkTargetModel>());
                        for (MacAddress macAddress : tgtPageModel.getMacAddressList()) {
                            NetworkTargetModel networkTargetModel =
                                new NetworkTargetModel(macAddress.getMacAddress(), new ArrayList());
                            NetworkInterface networkInterface = new NetworkInterface();
                            networkInterface.setName("eth0");
                            networkInterface.setMacAddress(macAddress.getMacAddress());
                            networkTargetModel.getNetworkInterfaces().add(networkInterface);
                            networkModel.getTargets().add(networkTargetModel);
                        }
                        tgtPageModel.setReInitialise(false);
                    } else {
                        // Merge pass: network targets whose name still matches a MAC on the target
                        // page keep their edited interfaces, the others are dropped, and the loop
                        // below appends defaults for new MACs. Example: existing targets A and B
                        // with target page MACs B and C leave B unchanged, remove A and add C with
                        // a fresh eth0.
                        NetworkTargetModel networkTargetModel;
                        // Removing through the iterator is what allows deleting entries from the
                        // list while walking it; calling remove on the list inside the loop would
                        // make the iterator fail.
                        Iterator itr = networkModel.getTargets().iterator();
                        while (itr.hasNext()) {
                            boolean targetStillExists = false;
                            networkTargetModel = (NetworkTargetModel)itr.next();
                            for (MacAddress macAddress : tgtPageModel.getMacAddressList()) {
                                if (macAddress.getMacAddress().equals(networkTargetModel.getTargetName())) {
                                    targetStillExists = true;
                                    break;
                                }
                            }
                            if (!targetStillExists) {
                                itr.remove();
                            }
                        }
                        
                        // Second pass: for each MAC on the target page, scan the current network
                        // targets and append a default single-interface target only when no target
                        // has that name, so existing entries are never duplicated.
                        for (MacAddress macAddress : tgtPageModel.getMacAddressList()) {
                            boolean targetExists = false;
                            
                            itr = networkModel.getTargets().iterator();
                            while (itr.hasNext()) {
                                networkTargetModel = (NetworkTargetModel)itr.next();
                                if (macAddress.getMacAddress().equals(networkTargetModel.getTargetName())) {
                                    targetExists = true;
                                    break;
                                }
                            }
                            if (!targetExists) {
                                networkTargetModel =
                                    new NetworkTargetModel(macAddress.getMacAddress(), new ArrayList());
                                NetworkInterface networkInterface = new NetworkInterface();
                                networkInterface.setName("eth0");
                                networkInterface.setMacAddress(macAddress.getMacAddress());
                                networkTargetModel.getNetworkInterfaces().add(networkInterface);
                                networkModel.getTargets().add(networkTargetModel);
                            }
                        }

                    }
                    // The first network target becomes the one the network page shows. Every path
                    // above leaves one entry per MAC, so this needs at least one MAC address on
                    // the target page, otherwise the lookup fails and lands in the catch block.
                    networkModel.setSelectedTarget(networkModel.getTargets().get(0));
                    return GO_TO_DEPLOY_PAGE;
                } else if (tgtPageModel.getProvisioningTargetType().compareTo(TargetType.RE_IMAGE) == 0) {
                    //This is same for both scenarios
                    deployBean.setShowDhcpServers(true);
                    networkModel.setTargetTypeIsSubnet(false);
                    // Re-image targets are existing EM hosts. Each host name becomes a network
                    // target, built here on the first visit, rebuilt when reInitialise is set, and
                    // merged by host name otherwise, the same way as the MAC branch.
                    if (null == networkModel.getTargets() || networkModel.getTargets().size() == 0) {
                        networkModel.setTargets(new ArrayList<NetworkTargetModel>());
                        for (EMHostTarget eMHostTarget : tgtPageModel.getEmHosttartgetList()) {
                            NetworkTargetModel networkTargetModel =
                                new NetworkTargetModel(eMHostTarget.getTargetName(), new ArrayList());
                            //one nic per MAC address of the host
                            int interfaceCount = 0;
                            // Interfaces are numbered in the order getAllMACs returns them, taking
                            // the MAC from each SelectItem's label. Example: a host reporting two
                            // MACs gets eth0 with the first MAC and eth1 with the second.
                            for (SelectItem mac  : eMHostTarget.getAllMACs()) {
                                NetworkInterface networkInterface = new NetworkInterface();
                                networkInterface.setMacAddress(mac.getLabel());
                                String interfaceCountAsString = String.valueOf(interfaceCount);
                                networkInterface.setName("eth" + interfaceCountAsString);
                                interfaceCount = interfaceCount + 1;
                                networkTargetModel.getNetworkInterfaces().add(networkInterface);
                            }
                            networkModel.getTargets().add(networkTargetModel);
                        }
                    } else if (tgtPageModel.isReInitialise()) {
                        // Rebuild requested by the target page: interface edits for all hosts are
                        // discarded and the list is built again from each host's reported MACs,
                        // then reInitialise is cleared.
                        networkModel.setTargets(new ArrayList<NetworkTargetModel>());
                        for (EMHostTarget eMHostTarget : tgtPageModel.getEmHosttartgetList()) {
                            NetworkTargetModel networkTargetModel =
                                new NetworkTargetModel(eMHostTarget.getTargetName(), new ArrayList());
                            int interfaceCount = 0;
                            for (SelectItem mac  : eMHostTarget.getAllMACs()) {
                                NetworkInterface networkInterface = new NetworkInterface();
                                networkInterface.setMacAddress(mac.getLabel());
                                String interfaceCountAsString = String.valueOf(interfaceCount);
                                networkInterface.setName("eth" + interfaceCountAsString);
                                interfaceCount = interfaceCount + 1;
                                networkTargetModel.getNetworkInterfaces().add(networkInterface);
                            }
                            networkModel.getTargets().add(networkTargetModel);
                        }
                        tgtPageModel.setReInitialise(false);
                    } else {
                        // Merge pass for hosts: network targets whose name matches no host on the
                        // target page are removed, and the edited interfaces of the matching ones
                        // are kept.
                        Iterator itr = networkModel.getTargets().iterator();
                        NetworkTargetModel networkTargetModel;
                        while (itr.hasNext()) {
                            boolean targetStillExists = false;
                            networkTargetModel = (NetworkTargetModel)itr.next();
                            for (EMHostTarget eMHostTarget : tgtPageModel.getEmHosttartgetList()) {
                                if (eMHostTarget.getTargetName().equals(networkTargetModel.getTargetName())) {
                                    targetStillExists = true;
                                    break;
                                }
                            }
                            if (!targetStillExists) {
                                itr.remove();
                            }
                        }
                        
                        for (EMHostTarget eMHostTarget : tgtPageModel.getEmHosttartgetList()) {
                            boolean targetExists = false;
                            
                            // Looks for an existing network target with this host's name; only
                            // hosts that have none get new interfaces, numbered eth0 upward from
                            // the host's MAC list.
                            itr = networkModel.getTargets().iterator();
                            while (itr.hasNext()) {
                                networkTargetModel = (NetworkTargetModel)itr.next();
                                if (eMHostTarget.getTargetName().equals(networkTargetModel.getTargetName())) {
                                    targetExists = true;
                                    break;
                                }
                            }
                            if (!targetExists) {
                                networkTargetModel = new NetworkTargetModel(eMHostTarget.getTargetName(), new ArrayList());
                                int interfaceCount = 0;
                                for (SelectItem mac  : eMHostTarget.getAllMACs()) {
                                    NetworkInterface networkInterface = new NetworkInterface();
                                    networkInterface.setMacAddress(mac.getLabel());
                                    String interfaceCountAsString = String.valueOf(interfaceCount);
                                    networkInterface.setName("eth" + interfaceCountAsString);
                                    interfaceCount = interfaceCount + 1;
                                    networkTargetModel.getNetworkInterfaces().add(networkInterface);
                                }
                                networkModel.getTargets().add(networkTargetModel);
                            }
                        }

                    }
                    // Shows the first host's interfaces on the network page; there is one target
                    // per host, so at least one host must be selected for this lookup to succeed.
                    networkModel.setSelectedTarget(networkModel.getTargets().get(0));
                    return GO_TO_DEPLOY_PAGE;
                } else if (tgtPageModel.getProvisioningTargetType().compareTo(TargetType.SUBNET) == 0) {
                    //DHCP servers are not shown when provisioning by subnet
                    
                    List<String> pxeFileNameList = 
                        IPAddressUtil.getPxeFileNamesForSubnet(tgtPageModel.getSubnetIP(), tgtPageModel.getNetmask());
                    
                    // Before any subnet deployment is built, the requested subnet and each subnet
                    // target of existing deployed images are expanded into PXE file names with
                    // getPxeFileNamesForSubnet. Any name the two lists share counts as an overlap.
                    List<SubnetTarget> stl =
                        DeployedImageManagerFactory.getInstance().getDeployedImageManager().getAllDeployedImageSubnetTargets();
                    
                    //In edit mode, skip the check for existing deployments on the same subnet
                    if (null != stl && !tgtPageModel.isEditMode()) {
                    
                        // The first shared PXE file name shows the SUBNET_EXISTS text and returns
                        // null, leaving the network model untouched. In edit mode, or when the
                        // manager returns null, the check is skipped.
                        for (SubnetTarget st : stl) {
                            List<String> subnetPxeFileList = 
                                IPAddressUtil.getPxeFileNamesForSubnet(st.getSubnetIP(), st.getSubnetMask());
                            for (String s : subnetPxeFileList) {
                                if (pxeFileNameList.contains(s)) {
                                    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "Invalid Targets : ", 
                                                          rb.getString(SUBNET_EXISTS));
                                    return null;
                                }
                            }
                            
                            
                        }
                    }
                    // For a subnet, no DHCP server choice is offered on the deployment page, and
                    // the network page is told it is editing a subnet rather than named targets.
                    deployBean.setShowDhcpServers(false);
                    networkModel.setTargetTypeIsSubnet(true);
                    // A subnet deployment has one unnamed network target with interfaces eth0 to
                    // eth(n-1), where n is the NIC count from the target page. The count is parsed
                    // with Integer.valueOf, so non-numeric text throws and reaches the catch
                    // block. Example: a count of 3 gives eth0, eth1 and eth2, none with a MAC
                    // address.
                    if (null == networkModel.getTargets() || networkModel.getTargets().size() == 0) {
                        networkModel.setTargets(new ArrayList<NetworkTargetModel>());
                        networkModel.setSubnetIp(tgtPageModel.getSubnetIP());
                        networkModel.setSubnetMask(tgtPageModel.getNetmask());
                        NetworkTargetModel networkTargetModel = new NetworkTargetModel("", new ArrayList());
                        int numberOfInterfaces = Integer.valueOf(tgtPageModel.getNumberOfNics());
                        for (int i = 0; i < numberOfInterfaces; i++) {
                            NetworkInterface networkInterface = new NetworkInterface();
                            networkInterface.setName("eth" + String.valueOf(i));
                            networkTargetModel.getNetworkInterfaces().add(networkInterface);
                        }
                        networkModel.getTargets().add(networkTargetModel);
                    } else if (tgtPageModel.isReInitialise()) {
                        // Rebuild requested by the target page: the subnet address, mask and
                        // interface list are all replaced, so edits made on the network page are
                        // lost, and reInitialise is cleared.
                        networkModel.setTargets(new ArrayList<NetworkTargetModel>());
                        networkModel.setSubnetIp(tgtPageModel.getSubnetIP());
                        networkModel.setSubnetMask(tgtPageModel.getNetmask());
                        NetworkTargetModel networkTargetModel = new NetworkTargetModel("", new ArrayList());
                        int numberOfInterfaces = Integer.valueOf(tgtPageModel.getNumberOfNics());
                        for (int i = 0; i < numberOfInterfaces; i++) {
                            NetworkInterface networkInterface = new NetworkInterface();
                            networkInterface.setName("eth" + String.valueOf(i));
                            networkTargetModel.getNetworkInterfaces().add(networkInterface);
                        }
                        networkModel.getTargets().add(networkTargetModel);
                        tgtPageModel.setReInitialise(false);
                    } else {
                        //you have nics on both pages
                        int numberOfInterfacesOnTargetPage = Integer.valueOf(tgtPageModel.getNumberOfNics());
                        // Merge for a subnet resizes the single target's interface list to the NIC
                        // count and keeps the existing interfaces with their settings. Example:
                        // four interfaces and a count of 2 removes the last two; two interfaces
                        // and a count of 4 appends eth2 and eth3.
                        List<NetworkInterface> interfacesOnNetworkPage =
                            networkModel.getTargets().get(0).getNetworkInterfaces();
                        if (numberOfInterfacesOnTargetPage != interfacesOnNetworkPage.size()) {
                            if (numberOfInterfacesOnTargetPage < interfacesOnNetworkPage.size()) {
                                // Removing from the highest index down keeps the lower indexes
                                // valid while the list shrinks.
                                for (int i = interfacesOnNetworkPage.size() - 1; i >= numberOfInterfacesOnTargetPage; i--) {
                                    interfacesOnNetworkPage.remove(i);
                                }
                            } else {
                                NetworkTargetModel networkTargetModel = networkModel.getTargets().get(0);
                                int existingInterfaces = networkTargetModel.getNetworkInterfaces().size();
                                // New interfaces are named after their position, so the appended
                                // names continue the eth sequence from the current list size.
                                for (int i = existingInterfaces; i < numberOfInterfacesOnTargetPage; i++) {
                                    NetworkInterface networkInterface = new NetworkInterface();
                                    networkInterface.setName("eth" + String.valueOf(i));
                                    networkTargetModel.getNetworkInterfaces().add(networkInterface);
                                }
                            }

                        }
                    }
                    // The subnet's single network target becomes the selected one on the network
                    // page.
                    networkModel.setSelectedTarget(networkModel.getTargets().get(0));
                }
                // Both the subnet path and a target type matching none of the three branches reach
                // this return; in the second case the network model is not changed.
                return GO_TO_DEPLOY_PAGE;
            }
        } catch (Exception e) {
            // Failures such as an empty target list, a bad NIC count or an error from the subnet
            // lookup are logged under EM_03406 and rethrown as an EMSystemException with the
            // localized text.
            logger.log(Level.SEVERE, "EM_03406", e);
            String message =
                BMPUIUtil.getLocalizedMessage(BmpLogRBMsg.class.getName(), "EM_03406", null,
                                              AdfUtil.getClientLocale());
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(message),
                                        new LocalizedMessage(message), e);
            
        } finally {
            // Removes the context set at the start, whether the method returned an outcome,
            // returned null after a failed check, or threw.
            BMPContext.removeContext();
        }
    }

    public TaskFlowId getDynamicTaskFlowId() {
        // A new TaskFlowId is parsed from macTaskFlowId on every call.
        return TaskFlowId.parse(macTaskFlowId);
    }

    /**
     * Initializes the manager factories, the execution context and BMPContext before saving
     */
    public void initializeBeforeSaveAndFinish() {
        // Has to run before the save helpers: saveDeploymentPageConfigurationToDeployedImageState
        // reads emContext for the owner, and the save handlers use both factories.
        ADMIN_FACTORY = AdminManagerFactory.getInstance();
        DEPLOYEDIMAGE_FACTORY = DeployedImageManagerFactory.getInstance();
        emContext = EMExecutionContext.getExecutionContext();
        
        try {
            // A SQLException from getConnection is only logged, so the method can return with
            // BMPContext unset. The save handlers set the context again right before they obtain a
            // manager.
            Connection con = emContext.getConnection();
            Locale locale = emContext.getLocale();
            String user = emContext.getEMUser();
            BMPContext.setContext(con, locale, user);
        }
        catch(SQLException e)
        {
            logger.log(Level.SEVERE, e.getMessage(), e);
        }
    }
    

    
    /**
     * Copies the target page selection and network configuration into the deployed image state.
     * @param newDI
     * @param tgtPageModel
     * @param bmpProvBean
     * @param ipAddressesReservedForThisDeployment
     * @param allTargetMacAddresses
     * @return allTargetMacAddresses extended with the MAC addresses or PXE file names of the targets
     */
    private String saveTargetPageConfigurationToDeployedImageState(DeployedImageState newDI,
                                                                   TargetPageModel tgtPageModel,
                                                                   BMPProvisionPageModel bmpProvBean,
                                                                   List<String> ipAddressesReservedForThisDeployment,
                                                                   String allTargetMacAddresses) {
        //Assign primitive members in newDI
        newDI.setTargetType(tgtPageModel.getProvisioningTargetType());
        // The deployment name is also recorded on the page model as the currently deployed image
        // name, so that model sees the new name even if the save later fails.
        newDI.setName(tgtPageModel.getDeploymentName());
        newDI.setDescription(tgtPageModel.getDeploymentDescription());
        bmpProvBean.setCurrentlyDeployedImageName(tgtPageModel.getDeploymentName());

        //Assign targets in newDI
        if (tgtPageModel.getProvisioningTargetType().equals(TargetType.SUBNET)) {
            // A subnet deployment produces exactly one SubnetTarget, carrying the subnet address
            // and mask from the target page.
            SubnetTarget target = new SubnetTargetImpl();
            target.setSubnetIP(tgtPageModel.getSubnetIP());

            target.setSubnetMask(tgtPageModel.getNetmask());
            // The target is attached to newDI only when the network page has at least one target.
            // Without one, newDI gets no targets and no PXE file names are added to the returned
            // list.
            if (null != bmpProvBean.getNetworkPageModel() && null != bmpProvBean.getNetworkPageModel().getTargets() &&
                bmpProvBean.getNetworkPageModel().getTargets().size() > 0) {
                if (null != bmpProvBean.getNetworkPageModel().getTargets().get(0).getNetworkInterfaces()) {

                    // Marks as bootable the first interface whose name equals the NIC picked on
                    // the target page, for example "eth1". If no name matches, no interface is
                    // flagged.
                    for (int i = 0; i < bmpProvBean.getNetworkPageModel().getTargets().get(0).getNetworkInterfaces().size();
                         i++) {
                        NetworkInterface networkInterface =
                            bmpProvBean.getNetworkPageModel().getTargets().get(0).getNetworkInterfaces().get(i);
                        if (tgtPageModel.getBootableNic().equals(networkInterface.getName())) {
                            networkInterface.setBootable(true);
                            break;
                        }
                    }
                }
                // The subnet's interfaces, now carrying the bootable flag, become the target's
                // properties. The same reserved-address list that the save handlers walk to free
                // addresses after a failure is passed to createNetworkPropertySetter.
                PropertySetter networkPropertySetter =
                    CommonUtil.createNetworkPropertySetter(bmpProvBean.getNetworkPageModel().getTargets().get(0).getNetworkInterfaces(),
                                                           ipAddressesReservedForThisDeployment);
                target.setProperties(networkPropertySetter);
                BMPTarget[] targetList = new BMPTarget[1];
                targetList[0] = target;
                newDI.setTargets(targetList);
                try {
                    // For a subnet, the subnet's PXE file names take the place of MAC addresses in
                    // the newline-separated list returned to the caller. A failure while computing
                    // them is logged, and the list keeps what it had so far.
                    List<String> pxeFileNameList = 
                        IPAddressUtil.getPxeFileNamesForSubnet(tgtPageModel.getSubnetIP(), tgtPageModel.getNetmask());
                    for (String pxeFilename : pxeFileNameList) {
                        allTargetMacAddresses = allTargetMacAddresses + pxeFilename + "\n";
                    }
                } catch (Exception e) {
                    logger.log(Level.SEVERE, e.getMessage(), e);
                }
            }
        } else if (tgtPageModel.getProvisioningTargetType().equals(TargetType.MAC)) {
            NetworkModel networkModel = bmpProvBean.getNetworkPageModel();
            // The array has one slot per MAC address on the target page. Slots are filled only
            // when a network page model exists; otherwise they stay null.
            BMPTarget[] targetList = new BMPTarget[tgtPageModel.getMacAddressList().size()];
            for (int i = 0; i < tgtPageModel.getMacAddressList().size(); i++) {
                if (null != networkModel) {

                    MACTarget target = new MACTargetImpl();
                    MacAddress macAddress = tgtPageModel.getMacAddressList().get(i);
                    // The MAC stored on the target uses '-' in place of ':', so 00:1A:2B:3C:4D:5E
                    // is stored as 00-1A-2B-3C-4D-5E. The lookup below and the returned list keep
                    // the ':' form.
                    target.setMACAddress(macAddress.getMacAddress().replace(':', '-'));
                    // Starts empty so that a MAC without a matching network target still gets a
                    // property setter, built from no interfaces.
                    List<NetworkInterface> networkInterfaceListForMac = new ArrayList<NetworkInterface>();
                    if (null != networkModel.getTargets()) {
                        for (int j = 0; j < networkModel.getTargets().size(); j++) {
                            NetworkTargetModel networkTargetModel = networkModel.getTargets().get(j);
                            // The network target named by this MAC supplies the interfaces; its
                            // first interface is marked bootable, matching the single default
                            // "eth0" the target step creates.
                            if (macAddress.getMacAddress().equals(networkTargetModel.getTargetName())) {
                                networkInterfaceListForMac = networkTargetModel.getNetworkInterfaces();
                                if(null != networkInterfaceListForMac && networkInterfaceListForMac.size() > 0) {
                                       networkInterfaceListForMac.get(0).setBootable(true);
                            }
                                break;
                            }

                        }

                    }
                    PropertySetter networkPropertySetter =
                        CommonUtil.createNetworkPropertySetter(networkInterfaceListForMac,
                                                               ipAddressesReservedForThisDeployment);
                    target.setProperties(networkPropertySetter);
                    targetList[i] = target;
                    // Each MAC address is appended with a trailing newline. Example: two MACs give
                    // "mac1\nmac2\n".
                    allTargetMacAddresses = allTargetMacAddresses + macAddress.getMacAddress() + "\n";
                }
            }
            newDI.setTargets(targetList);
        } else if (tgtPageModel.getProvisioningTargetType().equals(TargetType.RE_IMAGE)) {
            NetworkModel networkModel = bmpProvBean.getNetworkPageModel();
            // Each EMHostTarget from the target page is itself the BMPTarget stored in the array.
            // The host names are collected separately because the loop renames each target.
            BMPTarget[] targetList = new BMPTarget[tgtPageModel.getEmHosttartgetList().size()];
            List<NetworkInterface> networkInterfaceListForHost = new ArrayList<NetworkInterface>();
            List<String> hostNames = new ArrayList<String>(tgtPageModel.getEmHosttartgetList().size());
            for (int i = 0; i < tgtPageModel.getEmHosttartgetList().size(); i++) {
                EMHostTarget target = tgtPageModel.getEmHosttartgetList().get(i);
                hostNames.add(target.getTargetName());
                // The bootable MAC is read before the rename below, while the target still carries
                // its host name.
                String bootableMacAddress = target.getBootableNIC();
                // Hosts are stored in the array only when the network page has a target list;
                // otherwise their slots stay null, while hostNames is still filled for every host.
                if (null != networkModel.getTargets()) {
                    for (int j = 0; j < networkModel.getTargets().size(); j++) {
                        NetworkTargetModel networkTargetModel = networkModel.getTargets().get(j);
                        if (target.getTargetName().equals(networkTargetModel.getTargetName())) {
                            networkInterfaceListForHost = networkTargetModel.getNetworkInterfaces();
                            if(null != networkInterfaceListForHost) {
                               for(int k = 0;k < networkInterfaceListForHost.size();k++){
                                    // The interface whose MAC equals the host's bootable NIC is
                                    // flagged as bootable. This comparison uses the ':' form,
                                    // before any replacement.
                                    if(target.getBootableNIC().equals(networkInterfaceListForHost.get(k).getMacAddress())) {
                                        networkInterfaceListForHost.get(k).setBootable(true);
                                        break;
                                    }
							   }
							}
                            break;
                        }

                    }

                    PropertySetter networkPropertySetter =
                        CommonUtil.createNetworkPropertySetter(networkInterfaceListForHost,
                                                               ipAddressesReservedForThisDeployment);
                    target.setProperties(networkPropertySetter);
                    //replace ":" with "-" in the bootable nic
                    target.setTargetName(bootableMacAddress.replace(':', '-'));
                    targetList[i] = target;
                    allTargetMacAddresses = allTargetMacAddresses + bootableMacAddress.replace(':', '-') + "\n";
                }
            }
            newDI.setEmHostTargetNames(hostNames);
            newDI.setTargets(targetList);
        }
        // The caller stores this text on the OS page model, where createPropertySetter later
        // passes it to setOSBeanToProp.
        return allTargetMacAddresses;
    }


    /**
     * Copies the deployment page's server and repository choices, prerequisite flags, owner,
     * timestamp, OS type and directive into newDI. Each optional selection is stored by URN only
     * when it is present. This helper reads the emContext field, so initializeBeforeSaveAndFinish
     * must have run first.
     */
    private void saveDeploymentPageConfigurationToDeployedImageState(DeployedImageState newDI,
                                                                     DeploymentConfigPageModel deployConfigBean,
                                                                     TargetPageModel tgtPageModel) {
        //Assign servers in newDI
        BootServerUI bootServer = deployConfigBean.getSelectedBootServer();
        if (null != bootServer)
            newDI.setBootServer(bootServer.getUrn());

        DhcpServerUI dhcpServer = deployConfigBean.getSelectedDhcpServer();
        if (null != dhcpServer)
            newDI.setDhcpServer(dhcpServer.getUrn());

        StageUI stagingStorage = deployConfigBean.getSelectedStageStorage();
        if (null != stagingStorage)
            newDI.setStagingStorage(stagingStorage.getUrn());

        RpmRepository rpmRepository = deployConfigBean.getSelectedRpmRepository();
        if (null != rpmRepository)
            newDI.setRpmRepository(rpmRepository.getUrn());

        newDI.setRunStagePrereqs(deployConfigBean.isRunStagePrereqs());
        newDI.setRunBootPrereqs(deployConfigBean.isRunBootPrereqs());
        newDI.setRunDhcpPrereqs(deployConfigBean.isRunDhcpPrereqs());
        newDI.setOwner(emContext.getEMUser());

        Calendar cal = Calendar.getInstance();
        // Timestamp of the save, in milliseconds from the current Calendar time, converted to a
        // SQL Timestamp.
        newDI.setTimestamp(new Timestamp(cal.getTime().getTime()));
        newDI.setOSType(tgtPageModel.getSelectedOperatingSystem().getValue());


        // A directive chosen on the page is stored as directory + "/" + name. Otherwise the OS
        // type decides: a type starting with "SUSE" gets the SLES directive path, any other
        // non-null type gets the OEL one, and a null type leaves the directive unset.
        if (null != deployConfigBean.getProvDirective() &&
            !"".equals(deployConfigBean.getProvDirective())) {

            newDI.setDirectiveName(deployConfigBean.getProvisioningDirectiveDirectory() + "/" +
                                       deployConfigBean.getProvDirective());
        } else if (null != newDI.getOSType()) {
            String deployedImageOsType = newDI.getOSType();
            if (null != deployedImageOsType) {
                if (deployedImageOsType.startsWith("SUSE")) {
                    newDI.setDirectiveName("Bare Metal Provisioning/Directives/SLES Bare Metal Provisioning Directive");
                } else {
                    newDI.setDirectiveName("Bare Metal Provisioning/Directives/OEL Bare Metal Provisioning Directive");
                }
            }
        }
    }
    
    /**
     * Produces exactly two configurations, OS first and disk layout second. Each carries the
     * property setter that createPropertySetter builds from its page. A component that was not
     * selected gets a null URN, but its page's properties are still stored.
     */
    private void saveOSAndDiskPageConfigurationToDeployedImageState(DeployedImageState newDI,
                                                                    BMPProvisionPageModel bmpProvBean,
                                                                    DeploymentConfigPageModel deployConfigBean) {
        DeployedImageConfiguration osImageConfiguration;
        // Building the OS properties reads the MAC list and the OS type that the caller stored on
        // the OS page model. Both setters must therefore run before this helper, and this step
        // also encrypts passwords unless saveAsPlanFlow is set.
        PropertySetter osPropertySetter = createPropertySetter(bmpProvBean, "BMPType", "Operating System");
        if (deployConfigBean.isOsSelected()) {
            osImageConfiguration =
                    new DeployedImageConfiguration("Operating System", deployConfigBean.getOsUrn(), osPropertySetter);
        } else {
            osImageConfiguration = new DeployedImageConfiguration("Operating System", null, osPropertySetter);
        }
        DeployedImageConfiguration diskLayoutConfiguration;
        PropertySetter diskLayoutPropertysetter = createPropertySetter(bmpProvBean, "BMPType", "Disk Layout");
        if (deployConfigBean.isDiskSelected()) {
            diskLayoutConfiguration =
                    new DeployedImageConfiguration("Disk Layout", deployConfigBean.getDiskUrn(), diskLayoutPropertysetter);
        } else {
            diskLayoutConfiguration = new DeployedImageConfiguration("Disk Layout", null, diskLayoutPropertysetter);
        }
        List<DeployedImageConfiguration> deployedImageConfigurationList =
            new ArrayList<DeployedImageConfiguration>(2);
        deployedImageConfigurationList.add(osImageConfiguration);
        deployedImageConfigurationList.add(diskLayoutConfiguration);
        newDI.setDeployedImageConfiguration(deployedImageConfigurationList);

    }
    /**
     * With a schedule, the status is "Running" when it has no start time and "Scheduled" when it
     * has one. Without a schedule, the status stays unset and null is stored as the schedule.
     */
    private void saveScheduleToDeployedImageState(DeployedImageState newDI,BMPProvisionPageModel bmpProvBean)
    {
        //Add schedule information
        Schedule schedule = bmpProvBean.getSchedulePageModel();
        if (null != schedule) {
            if (null == schedule.getStartTime()) {
                newDI.setStatus("Running");
            } else {
                newDI.setStatus("Scheduled");
            }
        }
        newDI.setSchedule(schedule);
    }
    
    /**
     * This method set the deploymentProcedureGuid and deployedImageGuid in IPM bean. 
     * @param deployedImageState
     */
    public void setDPAndImageGuidInIPMBeanForNewImage(DeployedImageState deployedImageState)
    {
        // Any failure looking up the current bean is ignored, and a new InterPageMessageBean is
        // used in its place.
        InterPageMessageBean ipmBean =null;
        try {
            ipmBean = InterPageMessageBean.getCurrentInstance();
        } catch (Exception e) {
            
        }
        if(ipmBean==null)
            ipmBean = new InterPageMessageBean();
        // The deployment procedure GUID and the deployed image GUID are written under these two
        // parameter names.
        Map params = ipmBean.getParams();
        params.put("deploymentProcedureGuid", deployedImageState.getDpGuid());
        params.put("deployedImageGuid", deployedImageState.getGuid());
    }
    
    /**
     * Saves the wizard as a deployed image, creating it or, in edit mode, updating it, and then
     * navigates to the dashboard. The steps run in a fixed order: targets first, which yield the
     * MAC list; then the deployment page; then the OS page's type and MAC list and the misc
     * properties; then OS and disk properties, schedule and credentials. Any failure frees the
     * reserved IP addresses, shows a dialog and returns null.
     */
    public String handleFinish() {
        // Cleared so that the OS user passwords are encrypted when this save builds its OS
        // properties.
        saveAsPlanFlow = false;
        
        //Add MacAddress information to target in newDI
        String allTargetMacAddresses = "";
        // Collects the IP addresses set aside while building target properties, so that a failed
        // save can hand each one back to the admin manager.
        List<String> ipAddressesReservedForThisDeployment = new ArrayList<String>();
        DeployedImageState newDI = new DeployedImageState();
        // Runs before the try block. Only a SQLException is caught inside it, and that one is
        // logged there.
        initializeBeforeSaveAndFinish();
        try {

            BMPProvisionPageModel bmpProvBean =
                (BMPProvisionPageModel)BMPUIUtil.getRegisteredObject("BMPProvisionPageModelBean", true);

            TargetPageModel tgtPageModel = bmpProvBean.getTgtPageModel();
            DeploymentConfigPageModel deployConfigBean = bmpProvBean.getDeployPageModel();
            // The target helper fills newDI and returns the newline-separated MAC or PXE name
            // list, starting from the empty string above.
            allTargetMacAddresses =saveTargetPageConfigurationToDeployedImageState(newDI,tgtPageModel,bmpProvBean,ipAddressesReservedForThisDeployment,allTargetMacAddresses);
            saveDeploymentPageConfigurationToDeployedImageState(newDI,deployConfigBean,tgtPageModel);
                  
            // The OS type chosen on the target page is copied into the OS configuration before
            // createPropertySetter serializes it.
            bmpProvBean.getOsPageModel().getOperatingSystemConfiguration()
                .setOperatingSystemType(tgtPageModel.getSelectedOperatingSystem().getValue());
            bmpProvBean.getOsPageModel().setAllTargetMacAddresses(allTargetMacAddresses);
            
            // The misc properties need the deployment page's stage and boot server selections; a
            // missing one makes this step fail into the generic catch block.
            PropertySetter miscellaneousPropertySetter = createMiscellaneousPropertySetter(bmpProvBean);
            newDI.setMiscProperties(miscellaneousPropertySetter);
            
            saveOSAndDiskPageConfigurationToDeployedImageState(newDI, bmpProvBean, deployConfigBean);

            saveScheduleToDeployedImageState(newDI, bmpProvBean);
            
            // New BMP credentials storage
            validateAndStoreTargetsCredentials(bmpProvBean, newDI, tgtPageModel);

            // Marks this save as a real deployment rather than a plan.
            newDI.setDeploymentPlan(false);
            DeployedImageState deployedImageState = null;
            try {
                // The context is set again here in case initializeBeforeSaveAndFinish could not
                // set it. SQLException and BMPException are logged and rethrown to the handlers
                // below.
                BMPContext.setContext(emContext.getConnection(), emContext.getLocale(), emContext.getEMUser());
                diManager = DEPLOYEDIMAGE_FACTORY.getDeployedImageManager();
            } catch (SQLException e) {
                logger.log(Level.SEVERE, e.getMessage(), e);
                throw e;
            } catch (BMPException e) {
                logger.log(Level.SEVERE, e.getMessage(), e);
                throw e;
            }

            if (bmpProvBean.isEditMode()) {
                // Edit mode reuses the GUID of the image being edited, so the manager updates that
                // image instead of creating another.
                newDI.setGuid(bmpProvBean.getDeployedImageGuid());
                // When a non-empty deployment procedure GUID is known, it is written through its
                // own update call. A failure there is logged and rethrown as a BMPException with
                // key EM_03396.
                deployedImageState = diManager.updateDeployedImage(newDI);
                //If a deployment procedure guid is known, set it through the update API.
                if (bmpProvBean.getDeploymentProcedureGuid() != null &&
                    !bmpProvBean.getDeploymentProcedureGuid().equals(""))
                {
                    try {
                        diManager.updateDeployedImageDPGuid(deployedImageState.getGuid(),
                                                            bmpProvBean.getDeploymentProcedureGuid());
                        
                    } catch (BMPException bmpe) {
                        logger.log(Level.SEVERE, "EM_03396", bmpe);
                        throw new BMPException(BmpLogRBMsg.class.getName(),
                                                       "EM_03396", null,
                                                       BMPContext.getContext().getLocale(), bmpe);
                    
                    }
                } 

            } else {
                // A new image returns its deployment procedure GUID, which is kept on the page
                // model and published with the image GUID for the following pages.
                deployedImageState = diManager.createDeployedImage(newDI);
                //Setting deployment procedure guid here. 
                bmpProvBean.setDeploymentProcedureGuid(deployedImageState.getDpGuid());
                //Set the DP and Image GUID in IPM bean 
                setDPAndImageGuidInIPMBeanForNewImage(deployedImageState);
            }
            
            //Navigate to the Bare Metal Dashboard after saving this object 
            return GO_TO_DASHBOARD;
        } catch (BMPException e) {
            // BMPException path: frees the reserved addresses first and then picks the dialog text
            // from the error code.
            logger.log(Level.SEVERE, e.getMessage(), e);

            // Each reserved address is freed through the admin manager. Failures while getting the
            // manager or freeing an address are only logged, so the error dialog is still shown.
            if (!(null == ipAddressesReservedForThisDeployment ||
                  "".equals(ipAddressesReservedForThisDeployment))) {
                try {

                    try {
                        BMPContext.setContext(emContext.getConnection(), emContext.getLocale(),
                                              emContext.getEMUser());
                        adminManager = ADMIN_FACTORY.getAdminManager();
                    } catch (SQLException sqle) {
                        logger.log(Level.SEVERE, e.getMessage(), e);
                    } catch (BMPException bmpe) {
                        logger.log(Level.SEVERE, e.getMessage(), e);
                    }
                    for (String ipAddress : ipAddressesReservedForThisDeployment)
                        adminManager.freeIPAddress(ipAddress);

                } catch (BMPException bmpe) {
                    logger.log(Level.SEVERE, bmpe.getMessage(), bmpe);
                }
            }
            String errorMsg = "";
            // The credential name codes raised by validateAndStoreTargetsCredentials map to
            // specific bundle messages. Any other code, or none, shows the exception's own
            // message.
            if (null != e.getErrorCode()) {
                if (e.getErrorCode().equals(BMPException.ErrorCode.STAGESERVERCREDENTIALNAMEEXISTS)) {
                    errorMsg = rb.getString("STAGE_SERVER_CREDENTIAL_NAME_EXISTS");
                    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "", errorMsg);
                    return null;
                }
                else if (e.getErrorCode().equals(BMPException.ErrorCode.BOOTSERVERCREDENTIALNAMEEXISTS)) {
                    errorMsg = rb.getString("BOOT_SERVER_CREDENTIAL_NAME_EXISTS");
                    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "", errorMsg);
                    return null;
                }
                else if (e.getErrorCode().equals(BMPException.ErrorCode.DHCPSERVERCREDENTIALNAMEEXISTS)) {
                    errorMsg = rb.getString("DHCP_SERVER_CREDENTIAL_NAME_EXISTS");
                    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "", errorMsg);
                    return null;
                }
                else if (e.getErrorCode().equals(BMPException.ErrorCode.HOSTTARGETCREDENTIALNAMEEXISTS)) {
                    errorMsg = rb.getString("HOST_TARGET_CREDENTIAL_NAME_EXISTS");
                    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "", errorMsg);
                    return null;
                }
                else if (e.getErrorCode().equals(BMPException.ErrorCode.DUPLICATECREDNAMEPROVIDED)) {
                    errorMsg = rb.getString("CREDENTIAL_NAMES_PROVIDED_MUST_BE_UNIQUE");
                    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "", errorMsg);
                    return null;
                }
            }
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "", e.getMessage());
            return null;
        } catch (Exception e) {
            // Any other failure also frees the reserved addresses, then shows the localized
            // EM_03406 text and returns null. No exception leaves this handler.
            logger.log(Level.SEVERE, "EM_03406", e);

            try {

                try {
                    BMPContext.setContext(emContext.getConnection(), emContext.getLocale(), emContext.getEMUser());
                    adminManager = ADMIN_FACTORY.getAdminManager();
                } catch (SQLException sqle) {
                    logger.log(Level.SEVERE, e.getMessage(), e);
                } catch (BMPException bmpe) {
                    logger.log(Level.SEVERE, e.getMessage(), e);
                }
                for (String ipAddress : ipAddressesReservedForThisDeployment)
                    adminManager.freeIPAddress(ipAddress);

            } catch (BMPException bmpe) {
                logger.log(Level.SEVERE, bmpe.getMessage(), bmpe);
              
            }
            String message =
                BMPUIUtil.getLocalizedMessage(BmpLogRBMsg.class.getName(), "EM_03406", null,
                                              AdfUtil.getClientLocale());
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "", message);
            return null;
        }finally {
            // Removes the context on every exit, including the early returns from the catch
            // blocks.
            BMPContext.removeContext();
        }
    }

    //New BMP credentials storage
    private void validateAndStoreTargetsCredentials(BMPProvisionPageModel bmpProvBean,
                                                    DeployedImageState newDI,
                                                    TargetPageModel tgtPageModel) throws BMPException {
        // Copies the credential references into newDI: one each for the stage, boot and DHCP
        // servers whose bean exists, plus the host targets for re-image. It records the name of
        // each reference whose type is a new credential. An EMCredentialException with
        // CredNameExists becomes a BMPException carrying that role's error code; any other one
        // becomes a plain BMPException. At the end the new names are checked for duplicates.
        String hostTargetsCredsName = null;
        String stageServerCredsName = null;
        String bootServerCredsName = null;
        String dhcpServerCredsName = null;
        
        try {
            // Host target credentials apply only to re-image deployments with a host credential
            // bean; other target types leave this reference unset.
            if (tgtPageModel.getProvisioningTargetType().equals(TargetType.RE_IMAGE) && null !=
                                                                                        bmpProvBean.getHostTargetsCredsBean()) {
                EMCredentialReference hostTargetCredsRef = bmpProvBean.getHostTargetsCredsBean().getCredentialReference();
                
                newDI.setHostTargetsCredRef(hostTargetCredsRef);
                
                if (null != hostTargetCredsRef && hostTargetCredsRef.getCredReferenceType().equals(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED)) {
                    
                    hostTargetsCredsName = bmpProvBean.getHostTargetsCredsBean().getNewcredname();
                }
            }
        } catch (EMCredentialException ece) {
               if (ece.getErrorCode().equals(EMCredentialException.ErrorCode.CredNameExists)) {
                   throw new BMPException(ece, BMPException.ErrorCode.HOSTTARGETCREDENTIALNAMEEXISTS);
               }
               else{
                   throw new BMPException(ece);
               }
        }
        
        try {
            if (null != bmpProvBean.getStageServerCredsBean()) {
                EMCredentialReference stageServerCredsRef = bmpProvBean.getStageServerCredsBean().getCredentialReference();
                
                newDI.setStageServerCredRef(stageServerCredsRef);
                
                if (null != stageServerCredsRef && stageServerCredsRef.getCredReferenceType().equals(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED)) {
                    
                    stageServerCredsName = bmpProvBean.getStageServerCredsBean().getNewcredname();
                    
                }
            }
        } catch (EMCredentialException ece) {
            if (ece.getErrorCode().equals(EMCredentialException.ErrorCode.CredNameExists)) {
                throw new BMPException(ece, BMPException.ErrorCode.STAGESERVERCREDENTIALNAMEEXISTS);
            }
            else{
                throw new BMPException(ece);
            }
        }
        
        try {
            if (null != bmpProvBean.getBootServerCredsBean()) {
                EMCredentialReference bootServerCredsRef = bmpProvBean.getBootServerCredsBean().getCredentialReference();
                
                newDI.setBootServerCredRef(bootServerCredsRef);
                
                if (null != bootServerCredsRef && bootServerCredsRef.getCredReferenceType().equals(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED)) {
                    bootServerCredsName = bmpProvBean.getBootServerCredsBean().getNewcredname();
                    
                }
            }
        } catch (EMCredentialException ece) {
              if (ece.getErrorCode().equals(EMCredentialException.ErrorCode.CredNameExists)) {
                  throw new BMPException(ece, BMPException.ErrorCode.BOOTSERVERCREDENTIALNAMEEXISTS);
              }
              else{
                  throw new BMPException(ece);
              }
        }
        
        try {
            if (null != bmpProvBean.getDhcpServerCredsBean()) {
                EMCredentialReference dhcpServerCredsRef = bmpProvBean.getDhcpServerCredsBean().getCredentialReference();
                
                newDI.setDhcpServerCredRef(dhcpServerCredsRef);
                
                if (null != dhcpServerCredsRef && dhcpServerCredsRef.getCredReferenceType().equals(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED)) {
                    dhcpServerCredsName = bmpProvBean.getDhcpServerCredsBean().getNewcredname();
                    
                }
            }
        } catch (EMCredentialException ece) {
                 if (ece.getErrorCode().equals(EMCredentialException.ErrorCode.CredNameExists)) {
                     throw new BMPException(ece, BMPException.ErrorCode.DHCPSERVERCREDENTIALNAMEEXISTS);
                 }
                 else{
                     throw new BMPException(ece);
                 }
        }
        
        // HashSet.add returns false when the name is already present, and OR-ing the results
        // records any repeat. Example: a new stage credential "root" and a new boot credential
        // "root" make the second add false, so DUPLICATECREDNAMEPROVIDED is thrown. Null names,
        // which belong to existing credentials or absent beans, are skipped.
        Set credsName = new HashSet();
        boolean duplicateNameProvided = false;
        if (null != hostTargetsCredsName) {
            duplicateNameProvided = !(credsName.add(hostTargetsCredsName));
        }
        
        if (null != stageServerCredsName) {
            duplicateNameProvided |= !(credsName.add(stageServerCredsName));
        }
        
        if (null != bootServerCredsName) {
            duplicateNameProvided |= !(credsName.add(bootServerCredsName));
        }
        
        if (null != dhcpServerCredsName) {
            duplicateNameProvided |= !(credsName.add(dhcpServerCredsName));
        }
        
        if (duplicateNameProvided) {
            throw new BMPException(BMPException.ErrorCode.DUPLICATECREDNAMEPROVIDED);
        }
        
    }

    /**
     * Builds a property setter for the software library component named by its internal parent and
     * child names, filled from the OS or disk page. It returns null when the object is not a
     * BMPProvisionPageModel or either name is null. For any other child name it returns the empty
     * setter from the dictionary.
     */
    public PropertySetter createPropertySetter(Object object, String parentComponentName,
                                               String childComponentName) {
        PropertySetter propertySetter = null;

        if (object instanceof BMPProvisionPageModel) {
            BMPProvisionPageModel bmpProvisionPageModel = (BMPProvisionPageModel)object;

            if (null == childComponentName || null == parentComponentName)
                return null;
            ComponentType compType;
            ComponentSubtype subType;
            try {
                // The software library context is set before the component type is resolved from
                // its internal name.
                BMPUIUtil.setSwLibContext();
                ComponentManagerFactory.getInstance();
                compType = ComponentType.fromInternalName(parentComponentName);
                subType = compType.getSubtypeFromInternalName(childComponentName);
                // A new component state for this type and subtype provides the property
                // dictionary, whose newProperties gives a setter limited to that component's
                // properties.
                ComponentState compState = new ComponentState(compType, subType);
                PropertyDictionary propDict = compState.getPropertyDictionary();
                propertySetter = propDict.newProperties();
                if (childComponentName.equals("Operating System")) {
                    OSImageBean osBean = bmpProvisionPageModel.getOsPageModel();
                    // Passwords are encrypted in place on the OS page model's user list before
                    // serialization, except while a plan is being saved.
                    if (!saveAsPlanFlow) {
                    CommonUtil.encryptPassword(osBean.getOperatingSystemConfiguration().getOsUsers());
                    }
                    // The MAC or PXE name list stored on the OS page by the save handler is passed
                    // along with the OS configuration.
                    CommonUtil.setOSBeanToProp(osBean.getOperatingSystemConfiguration(), propertySetter,
                                               osBean.getAllTargetMacAddresses());

                } else if(childComponentName.equals("Disk Layout")) {
                    DiskLayoutModel diskLayoutBean = bmpProvisionPageModel.getDiskPageModel();
                    // The disk page's hard disk profile, RAID, logical volume group and default
                    // disk settings are written into the same setter.
                    CommonUtil.setDiskLayoutBeanToCompState(diskLayoutBean.getHardDiskProfile(),
                                                       diskLayoutBean.getRaidConfiguration(),
                                                       diskLayoutBean.getLvgConfiguration(), propertySetter,
                                                       diskLayoutBean.getDefaultDisk());
                }
            } catch (ComponentException ce) {
                // Component, property and credential failures are logged under EM_03407 and
                // rethrown as EMSystemException with the localized text.
                logger.log(Level.SEVERE, "EM_03407", ce);
                String message =
                    BMPUIUtil.getLocalizedMessage(BmpLogRBMsg.class.getName(), "EM_03407", null,
                                                  AdfUtil.getClientLocale());
                throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(message),
                                            new LocalizedMessage(message), ce);
            } catch (PropertyException pe) {
                logger.log(Level.SEVERE, "EM_03407", pe);
                String message =
                    BMPUIUtil.getLocalizedMessage(BmpLogRBMsg.class.getName(), "EM_03407", null,
                                                  AdfUtil.getClientLocale());
                throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(message),
                                            new LocalizedMessage(message), pe);
            } catch (EMCredentialException ece) {
                logger.log(Level.SEVERE, "EM_03407", ece);
                String message =
                    BMPUIUtil.getLocalizedMessage(BmpLogRBMsg.class.getName(), "EM_03407", null,
                                                  AdfUtil.getClientLocale());
                throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(message),
                                            new LocalizedMessage(message), ece);
            }
            catch(EMSystemException ese) {
                // An EMSystemException raised while filling properties is wrapped again, keeping
                // its concise and detail messages.
                throw new EMSystemException(MessageType.ERROR,ese.getConciseMessage(), 
                                            ese.getDetailMessage(), ese);
                }
        }
        return propertySetter;
    }
    
    /**
     * Fills the MISC.* properties from the target and deployment pages. Optional choices such as
     * patch group, monitoring template, DHCP server and RPM or YUM repository are written as empty
     * strings when absent, so each key below is always set. The stage server, stage storage and
     * boot server are dereferenced without checks.
     */
    public PropertySetter createMiscellaneousPropertySetter(BMPProvisionPageModel bmpProvBean) {
        BMPUIUtil.setSwLibContext();
        
        try {
            DeploymentConfigPageModel deploymentConfigPageModel = bmpProvBean.getDeployPageModel();
            
            PropertyDictionary propertyDictionary = CommonUtil.createMiscellaneousPropertyDictionary();
            
            PropertySetter propertySetter = propertyDictionary.newProperties();
            
            PatchGroup patchGroup = bmpProvBean.getTgtPageModel().getSelectedPatchGroup();
            
            //If the patchgroup selected is null, then just pass empty string.
            String patchGroupName = "";
            if (patchGroup != null) {
                patchGroupName = patchGroup.getName();
            }
            
            MonitoringTemplateDAO mTemplate = bmpProvBean.getTgtPageModel().getSelectedMonitoringTemplate();
            
            //If the MonitoringTemplate selected is null, then just pass empty string
            String mTemplateName = "";
            if (mTemplate != null) {
                mTemplateName = mTemplate.getTemplateName();
            }
            
            
            // The subnet bootable NIC and subnet address are written for every target type, taking
            // whatever the target page holds.
            propertySetter.setFromString("MISC.SUBNET_BOOTABLE_NIC",
                                         bmpProvBean.getTgtPageModel().getBootableNic());
            
            propertySetter.setFromString("MISC.SUBNET_IP_ADDRESS", 
                                         bmpProvBean.getTgtPageModel().getSubnetIP());
            
            propertySetter.setFromString("MISC.STAGE_SERVER",
                                         deploymentConfigPageModel.getSelectedStageServer().getStageServer());
            
            propertySetter.setFromString("MISC.STAGE_STORAGE",
                                         deploymentConfigPageModel.getSelectedStageStorage().getStageDir());
            propertySetter.setFromString("MISC.STAGE_BASE_URL",
                                         deploymentConfigPageModel.getSelectedStageStorage().getBaseURL());
            
            propertySetter.setFromString("MISC.PATCH_GROUP", patchGroupName);
            
            propertySetter.setFromString("MISC.MONITORING_TEMPLATE", mTemplateName);        
            
            if (null != deploymentConfigPageModel.getSelectedDhcpServer()) {
                propertySetter.setFromString("MISC.DHCP_SERVER",
                                             deploymentConfigPageModel.getSelectedDhcpServer().getDhcpHostname());
            } else {
                propertySetter.setFromString("MISC.DHCP_SERVER", "");
            }
            propertySetter.setFromString("MISC.BOOT_SERVER",
                                         deploymentConfigPageModel.getSelectedBootServer().getTftpHostname());
            propertySetter.setFromString("MISC.BOOT_SERVER_DIR",
                                         deploymentConfigPageModel.getSelectedBootServer().getBootConfigDirectory());
            
            // The current repository type picks which pair is filled. With "RPMRepository" and a
            // selected RPM repository, the RPM name and directory path are written and the YUM
            // keys are blank. "YUMRepository" works the other way round, and any other value
            // leaves all four keys blank.
            if (null != deploymentConfigPageModel.getSelectedRpmRepository() &&
                deploymentConfigPageModel.getCurrentSelectedRepoType().equals("RPMRepository")) {
                propertySetter.setFromString("MISC.RPM_REPOSITORY_NAME",
                                             deploymentConfigPageModel.getSelectedRpmRepository().getName());
                propertySetter.setFromString("MISC.RPM_REPOSITORY_URL",
                                             deploymentConfigPageModel.getSelectedRpmRepository().getDirectoryPath());
            } else {
                propertySetter.setFromString("MISC.RPM_REPOSITORY_NAME", "");
                propertySetter.setFromString("MISC.RPM_REPOSITORY_URL", "");
            }
            
            if (null != deploymentConfigPageModel.getSelectedYumRepository() &&
                deploymentConfigPageModel.getCurrentSelectedRepoType().equals("YUMRepository")) {
                propertySetter.setFromString("MISC.YUM_CHANNEL_NAME",
                                             deploymentConfigPageModel.getSelectedYumRepository().getChannelName());
                //Channel location is used as the repository URL
                propertySetter.setFromString("MISC.YUM_REPOSITORY_URL",
                                             deploymentConfigPageModel.getSelectedYumRepository().getChannelURL());
            } else {
                propertySetter.setFromString("MISC.YUM_CHANNEL_NAME", "");
                propertySetter.setFromString("MISC.YUM_REPOSITORY_URL", "");
            }
            
            //Repository link is left empty
            propertySetter.setFromString("MISC.RPM_REPOSITORY_LINK", "");
            // The EM site URL is taken from CommonUtil at save time rather than from any page.
            propertySetter.setFromString("MISC.EM_SITE_URL", CommonUtil.getEmSiteUrl());
            
            return propertySetter;
        } catch (PropertyException pe) {
            // A property that cannot be set is logged under EM_03407 and rethrown as an
            // EMSystemException.
            logger.log(Level.SEVERE, "EM_03407", pe);
            String message =
                BMPUIUtil.getLocalizedMessage(BmpLogRBMsg.class.getName(), "EM_03407", null,
                                              AdfUtil.getClientLocale());
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(message),
                                        new LocalizedMessage(message), pe);
        }
    }
    
    /**
     * handler for saveAsDeploymentPlan
     * @param dialogEvent
     */
    public void handleSaveAsDeploymentPlan(DialogEvent dialogEvent) {
        // Uses the same assembly as handleFinish but saves a plan. The flag set here keeps the OS
        // passwords unencrypted, no schedule is stored, credential errors are only logged, and the
        // plan name and description come from the page model. On success an information dialog is
        // shown and the name and description are cleared for the next plan.
        saveAsPlanFlow = true;
        //Add MacAddress information to target in newDI
        String allTargetMacAddresses = "";
        List<String> ipAddressesReservedForThisDeployment = new ArrayList<String>();
        DeployedImageState newDI = new DeployedImageState();
        initializeBeforeSaveAndFinish();
        try {

            BMPProvisionPageModel bmpProvBean =
                (BMPProvisionPageModel)BMPUIUtil.getRegisteredObject("BMPProvisionPageModelBean", true);

            TargetPageModel tgtPageModel = bmpProvBean.getTgtPageModel();
            DeploymentConfigPageModel deployConfigBean = bmpProvBean.getDeployPageModel();
            allTargetMacAddresses =saveTargetPageConfigurationToDeployedImageState(newDI,tgtPageModel,bmpProvBean,ipAddressesReservedForThisDeployment,allTargetMacAddresses);
            saveDeploymentPageConfigurationToDeployedImageState(newDI,deployConfigBean,tgtPageModel);
                 
            bmpProvBean.getOsPageModel().getOperatingSystemConfiguration()
                .setOperatingSystemType(tgtPageModel.getSelectedOperatingSystem().getValue());
            bmpProvBean.getOsPageModel().setAllTargetMacAddresses(allTargetMacAddresses);
            
            PropertySetter miscellaneousPropertySetter = createMiscellaneousPropertySetter(bmpProvBean);
            newDI.setMiscProperties(miscellaneousPropertySetter);
            
            saveOSAndDiskPageConfigurationToDeployedImageState(newDI, bmpProvBean, deployConfigBean);
            
            // New BMP credentials storage; failures are only logged when saving a plan
            try {
                // A credential name clash does not stop saving a plan; the BMPException is logged,
                // and any references set before the failure stay on newDI.
                validateAndStoreTargetsCredentials(bmpProvBean, newDI, tgtPageModel); 
            } catch (BMPException bmpe) {
                logger.log(Level.SEVERE, bmpe.getMessage());
                
            }
            DeployedImageState deployedImageState = null;
            // Marks the state as a plan and attaches the plan name and description typed on the
            // page.
            newDI.setDeploymentPlan(true);
            newDI.setDeploymentPlanName(bmpProvBean.getDeploymentPlanName());
            newDI.setDeploymentPlanDescription(bmpProvBean.getDeploymentPlanDescription());
          
            try {
                BMPContext.setContext(emContext.getConnection(), emContext.getLocale(), emContext.getEMUser());
                diManager = DEPLOYEDIMAGE_FACTORY.getDeployedImageManager();
            } catch (SQLException e) {
                logger.log(Level.SEVERE, e.getMessage(), e);
                throw e;
            } catch (BMPException e) {
                logger.log(Level.SEVERE, e.getMessage(), e);
                throw e;
            }

            // The plan goes through saveAsDeploymentPlan and not create or update, so no
            // deployment procedure GUID is recorded.
            diManager.saveAsDeploymentPlan(newDI);
            
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, "",
                                      rb.getString("DEPLOYMENT_PLAN_SAVE_SUCCESS_MSG"));
            
            //After saving plan unset the name and description of the plan
            bmpProvBean.setDeploymentPlanName("");
            // The plan name and description are cleared only after a successful save, so after a
            // failure the user can retry with the same values.
            bmpProvBean.setDeploymentPlanDescription("");

        } catch (BMPException e) {
            // Unlike handleFinish, the error dialog here always shows the exception's own message,
            // and it is shown before the reserved addresses are freed.
            logger.log(Level.SEVERE, e.getMessage(), e);
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "", e.getMessage());

            if (!(null == ipAddressesReservedForThisDeployment ||
                  "".equals(ipAddressesReservedForThisDeployment))) {
                try {

                    try {
                        BMPContext.setContext(emContext.getConnection(), emContext.getLocale(),
                                              emContext.getEMUser());
                        adminManager = ADMIN_FACTORY.getAdminManager();
                    } catch (SQLException sqle) {
                        logger.log(Level.SEVERE, e.getMessage(), e);
                    } catch (BMPException bmpe) {
                        logger.log(Level.SEVERE, e.getMessage(), e);
                    }
                    for (String ipAddress : ipAddressesReservedForThisDeployment) {
                        adminManager.freeIPAddress(ipAddress);
                    }
                } catch (BMPException bmpe) {
                    logger.log(Level.SEVERE, bmpe.getMessage(), bmpe);
                }
            }
            return;
        } catch (Exception e) {
            // Any other failure frees the reserved addresses and shows the localized EM_03406
            // text. Nothing is thrown to the dialog listener.
            logger.log(Level.SEVERE, "EM_03406", e);

            try {

                try {
                    BMPContext.setContext(emContext.getConnection(), emContext.getLocale(), emContext.getEMUser());
                    adminManager = ADMIN_FACTORY.getAdminManager();
                } catch (SQLException sqle) {
                    logger.log(Level.SEVERE, e.getMessage(), e);
                } catch (BMPException bmpe) {
                    logger.log(Level.SEVERE, e.getMessage(), e);
                }
                for (String ipAddress : ipAddressesReservedForThisDeployment)
                    adminManager.freeIPAddress(ipAddress);

            } catch (BMPException bmpe) {
                logger.log(Level.SEVERE, bmpe.getMessage(), bmpe);
            }
            String message =
                BMPUIUtil.getLocalizedMessage(BmpLogRBMsg.class.getName(), "EM_03406", null,
                                              AdfUtil.getClientLocale());
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "", message);
            return;
        }finally
        {
            // Removes the context on every exit from the plan save.
            BMPContext.removeContext();    
        }
    }
    
    /**
     * This method tests the staged configuration for the current wizard 
     * @return boolean indicating if credentials are fine or not
     */
    public boolean checkCredentials(BMPProvisionPageModel bmpProvisionPageModel) {

        // Pairs each credential bean with the host it must reach and lets
        // CommonUtil.testCredentials check them all. The DHCP server is included only when one is
        // selected with a non-empty host name. The host targets bean is added only for re-image
        // deployments that have one.
        try {
            //add all targets of the page
            HashMap<EMCredsSegmentBean,String> targetMap =  new HashMap<EMCredsSegmentBean,String>();
            targetMap.put(bmpProvisionPageModel.getStageServerCredsBean(),bmpProvisionPageModel.getDeployPageModel().getSelectedStageServer().getStageServer());
            targetMap.put(bmpProvisionPageModel.getBootServerCredsBean(),bmpProvisionPageModel.getDeployPageModel().getSelectedBootServer().getTftpHostname());
            if(bmpProvisionPageModel.getDeployPageModel().getSelectedDhcpServer()!= null && (bmpProvisionPageModel.getDeployPageModel().getSelectedDhcpServer().getDhcpHostname()!= null &&
                     !bmpProvisionPageModel.getDeployPageModel().getSelectedDhcpServer().getDhcpHostname().equals("")))
            {
                targetMap.put(bmpProvisionPageModel.getDhcpServerCredsBean(), bmpProvisionPageModel.getDeployPageModel().getSelectedDhcpServer().getDhcpHostname());
            }
            
            if(bmpProvisionPageModel.getTgtPageModel().getProvisioningTargetType().compareTo(TargetType.RE_IMAGE) == 0 && bmpProvisionPageModel.getHostTargetsCredsBean() != null){
                List<EMHostTarget> EMHostTargetList = bmpProvisionPageModel.getTgtPageModel().getEmHosttartgetList();
                for(EMHostTarget emHostTarget:EMHostTargetList){
                    targetMap.put(bmpProvisionPageModel.getHostTargetsCredsBean(), emHostTarget.getTargetName());
                }
            }
            // A null result means every credential passed. Any other result is text shown to the
            // user, and false is returned.
            String result = CommonUtil.testCredentials(targetMap);
            if(result == null){
                return true;
            }else{
                BMPUIUtil.showMessage(result);
                return false;
            }
         }catch(Exception e)
         {
             // Any exception, such as a missing stage or boot server selection, shows its
             // localized message, is logged, and counts as a failed check.
             BMPUIUtil.showMessage(e.getLocalizedMessage());
             logger.log(Level.SEVERE, e.getMessage(), e);
             return false;
         }
    }

}
