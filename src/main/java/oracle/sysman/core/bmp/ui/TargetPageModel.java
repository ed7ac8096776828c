/*
 * Backs a page where the user chooses how machines are targeted for provisioning: by MAC address,
 * by re-imaging existing hosts, or by subnet. The user then enters those targets and the
 * deployment details, and picks an OS type, patch group and monitoring template from select lists.
 * Monitoring templates, patch groups and the message bundle are loaded once when the object is
 * built, and the constructor then fills the target-type and OS lists. The patch-group and template
 * getters rebuild their lists on each call. validate() checks the entered data in a fixed order
 * and returns the first error found as HTML, or an empty string when the data is valid.
 */
package oracle.sysman.core.bmp.ui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.StringTokenizer;

import javax.faces.model.SelectItem;

import oracle.sysman.emInternalSDK.core.patch.hostpatch.PatchGroup;
import oracle.sysman.emInternalSDK.core.provbmp.bmp.api.monitoring.MonitoringTemplateDAO;
import oracle.sysman.emInternalSDK.core.provbmp.bmp.exception.BMPException;
import oracle.sysman.emInternalSDK.core.provbmp.common.api.DeployedImageManager;
import oracle.sysman.emInternalSDK.core.provbmp.common.api.DeployedImageManagerFactory;
import oracle.sysman.emInternalSDK.core.provbmp.common.api.EMHostTarget;
import oracle.sysman.emInternalSDK.core.provbmp.common.api.OperatingSystemType;
import oracle.sysman.emInternalSDK.core.provbmp.common.api.SubnetTarget;
import oracle.sysman.emInternalSDK.core.provbmp.common.api.TargetType;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.provbmp.bmp.impl.monitoring.MonitoringService;
import oracle.sysman.provbmp.bmp.impl.patch.PatchServiceUtil;
import oracle.sysman.provbmp.common.impl.EMHostTargetImpl;
import oracle.sysman.provbmp.common.impl.SubnetTargetImpl;

import org.apache.myfaces.trinidad.model.UploadedFile;

/**
 * Model class represents data for Target page.
 */
public class TargetPageModel {
  
  private boolean showRadioOptions;
  /**
   * Starts as MAC. setProvisioningTargetType compares the new value with this one, so both must be
   * non-null.
   */
  private TargetType provisioningTargetType = TargetType.MAC;

  /**
   * Holds one select item per TargetType, labelled for the client locale, and is filled by
   * initializeData.
   */
  private List<SelectItem> allTargetTypes = new ArrayList<SelectItem>();

  /**
   * Null until initializeData runs, which the constructor does, so validate can call size() on it.
   */
  private List<MacAddress> macAddressList;
  private String subnetIP;
  private String netmask;
  private int networkInterfaceCount;

  private List<EMHostTarget> emHosttartgetList =
    new ArrayList<EMHostTarget>();

  private boolean showMacGroup;
  private boolean showEMHostGroup;
  private boolean showSubnetGroup;
  private boolean showAutoRegisterOption;

  /**
   * Kept as text. Setting it also resets bootableNic to "eth0".
   */
  private String numberOfNics;
  private String bootableNic;
  private UploadedFile macAddressFile;

  /**
   * Set by setProvisioningTargetType: true when the chosen type differs from the previous one,
   * false when it is the same.
   */
  private boolean reInitialise;

  private EMHostTarget newHostTarget;
    
  private List<SubnetTarget> targetsProvisioned = new ArrayList<SubnetTarget>();
  
  private MonitoringTemplateDAO selectedMonitoringTemplate;

  private String deploymentName;
  private String deploymentDescription;

  private List<SelectItem> operatingSystemTypes =
    new ArrayList<SelectItem>();

  private List<SelectItem> mTemplates =
    new ArrayList<SelectItem>();

  /**
   * Fetched once when the model is built. getMTemplates builds its select items from this
   * snapshot.
   */
  private List<MonitoringTemplateDAO> listOfMonTemplates =
    MonitoringService.getMTemplates();
  private OperatingSystemType selectedOperatingSystem;
  private PatchGroup selectedPatchGroup;
  /**
   * Message texts in the client locale, read by validate.
   */
  private ResourceBundle bundle =
    ResourceBundle.getBundle("oracle.sysman.core.bmp.ui.CoreBmpUiMsg",
                             NLSUtil.getClientLocale());
 String deployedImageGuid ;
 /**
  * Fetched once when the model is built and may be null. getPatchingGroups checks for null before
  * building items.
  */
 PatchGroup[] pArray =
 PatchServiceUtil.getPatchingGroups();
  /**
   * Rebuilt by getPatchingGroups; stays empty while pArray is null.
   */
  List<SelectItem> pGroupList =
 new ArrayList<SelectItem>();

  List<SubnetTarget> subnetConf =
    new ArrayList<SubnetTarget>();
  private String dIGuid = "";
  private boolean editMode;
  /**
   * Both remove actions start disabled.
   */
  private boolean macRemoveDisabled = true;
  private boolean hostRemoveDisabled = true;
  public TargetPageModel() {
    
    initializeData();
  }

  public String getDIGuid() {
      
      return this.dIGuid;
  }

  public void setDIGuid(String guid) {
      
      this.dIGuid = guid;
  }

  public void setEditMode(boolean editMode) {
    this.editMode = editMode;
  }

  public boolean isEditMode() {
    return editMode;
  }

  /**
   * Gives the model fresh, empty MAC and host lists. It then adds a select item for each
   * TargetType and each OperatingSystemType, and preselects the first OS type.
   */
  public void initializeData(){
    macAddressList=new ArrayList<MacAddress>();
    emHosttartgetList = new ArrayList<EMHostTarget>();
    List<TargetType> allT = Arrays.asList(TargetType.values());
    for(TargetType t: allT){
      allTargetTypes.add(new SelectItem(t,
                                        t.getLocalizedValue(NLSUtil.getClientLocale())));
    }
    List<OperatingSystemType> operatingSystemTypes =
      Arrays.asList(OperatingSystemType.values());
    for (int i = 0; i < operatingSystemTypes.size(); i++) {
        this.operatingSystemTypes.add(new SelectItem(operatingSystemTypes.get(i),
                                                operatingSystemTypes.get(i).getValue()));
            // The first OS type, index 0, becomes the default selection. For example, if
            // OperatingSystemType declares A then B, A is selected.
            if (i == 0)
                setSelectedOperatingSystem(operatingSystemTypes.get(i));
    }
  }

  public void setShowRadioOptions(boolean showRadioOptions) {
    this.showRadioOptions = showRadioOptions;
  }

  public boolean isShowRadioOptions() {
    return showRadioOptions;
  }

  public void setMacAddressList(List<MacAddress> macAddressList) {
    this.macAddressList = macAddressList;
  }

  public List<MacAddress> getMacAddressList() {
    return macAddressList;
  }

  public void setSubnetIP(String subnetIP) {
    this.subnetIP = subnetIP;
  }

  public String getSubnetIP() {
    return subnetIP;
  }

  public void setNetmask(String netmask) {
    this.netmask = netmask;
  }

  public String getNetmask() {
    return netmask;
  }

  public void setNetworkInterfaceCount(int networkInterfaceCount) {
    this.networkInterfaceCount = networkInterfaceCount;
  }

  public int getNetworkInterfaceCount() {
    return networkInterfaceCount;
  }

  public void setEmHosttartgetList(List<EMHostTarget> emHosttartgetList) {
    this.emHosttartgetList = emHosttartgetList;
  }

  public List<EMHostTarget> getEmHosttartgetList() {
    return emHosttartgetList;
  }

  public void setProvisioningTargetType(TargetType provisioningTargetType) {
      // compareTo is 0 only for the same constant. MAC to MAC leaves reInitialise false, and MAC
      // to SUBNET sets it true.
      if (this.provisioningTargetType.compareTo(provisioningTargetType) == 0)
          reInitialise = false;
      else
          reInitialise = true;
      this.provisioningTargetType = provisioningTargetType ;
  }

  public TargetType getProvisioningTargetType() {
    return provisioningTargetType;
  }

  public void setShowMacGroup(boolean showMacGroup) {
    this.showMacGroup = showMacGroup;
  }

  public boolean isShowMacGroup() {
    return showMacGroup;
  }

  public void setShowEMHostGroup(boolean showEMHostGroup) {
    this.showEMHostGroup = showEMHostGroup;
  }

  public boolean isShowEMHostGroup() {
    return showEMHostGroup;
  }

  public void setShowSubnetGroup(boolean showSubnetGroup) {
    this.showSubnetGroup = showSubnetGroup;
  }

  public boolean isShowSubnetGroup() {
    return showSubnetGroup;
  }

  public void setShowAutoRegisterOption(boolean showAutoRegisterOption) {
    this.showAutoRegisterOption = showAutoRegisterOption;
  }

  public boolean isShowAutoRegisterOption() {
    return showAutoRegisterOption;
  }

  public void setNumberOfNics(String numberOfNics) {
    this.numberOfNics = numberOfNics;
    // Choosing a NIC count also resets the bootable NIC to "eth0".
    this.bootableNic = "eth0";
  }

  public String getNumberOfNics() {
    return numberOfNics;
  }

  public void setBootableNic(String bootableNic) {
    this.bootableNic = bootableNic;
  }

  public String getBootableNic() {
    return bootableNic;
  }

  public void setMacAddressFile(UploadedFile macAddressFile) {
    this.macAddressFile = macAddressFile;
  }

  public UploadedFile getMacAddressFile() {
    return macAddressFile;
  }

  public void setReInitialise(boolean reInitialise) {
    this.reInitialise = reInitialise;
  }

  public boolean isReInitialise() {
    return reInitialise;
  }

  public void setNewHostTarget(EMHostTarget newHostTarget) {
      this.newHostTarget =  newHostTarget;
  }

  public EMHostTarget getNewHostTarget() {
      return new EMHostTargetImpl();
  }

  public void setAllTargetTypes(List<SelectItem> allTargetTypes) {
    this.allTargetTypes = allTargetTypes;
  }

  public List<SelectItem> getAllTargetTypes() {
    return allTargetTypes;
  }

  public void setDeploymentName(String deploymentName) {
    this.deploymentName = deploymentName;
  }

  public String getDeploymentName() {
    return deploymentName;
  }
  public List<SelectItem> getOperatingSystemTypes() {
    return operatingSystemTypes;
  }

  /**
   * Clears and refills the list on each call. The first item has a null value and an empty label,
   * so the user can select no patch group.
   */
  public List<SelectItem> getPatchingGroups() {
    if (pArray != null) {
      pGroupList.clear();
      pGroupList.add(new SelectItem(null, ""));
      for (PatchGroup p : pArray) {
        pGroupList.add(new SelectItem(p, p.getName()));
      }
    }
    return pGroupList;
  }
    
  public void setSelectedOperatingSystem(OperatingSystemType selectedOperatingSystem) {
        this.selectedOperatingSystem = selectedOperatingSystem;
    }
    
    public OperatingSystemType getSelectedOperatingSystem() {
        return selectedOperatingSystem;
    }
  
  public void setSelectedPatchGroup(PatchGroup selectedPatchGroup) {
      this.selectedPatchGroup =  selectedPatchGroup;
  }

  public PatchGroup getSelectedPatchGroup() {
      return selectedPatchGroup;
  }

  public void setDeploymentDescription(String deploymentDescription) {
    this.deploymentDescription = deploymentDescription;
  }

  public String getDeploymentDescription() {
    return deploymentDescription;
  }

  /**
   * Validates the page data: unique deployment name, at least one target,
   * no duplicate or invalid entries, and subnet details.
   *
   * @return the error message, or an empty string if the data is valid
   */
  public String validate() {
    String message = "";
    // Title shared by the MAC and RE_IMAGE duplicate checks; each use closes it with "</html>".
    String duplicateEntries =
        "<html><b>" + bundle.getString("DUPLICATE_ENTRIES") + "</b></br>";
      DeployedImageManager diManager = null;
      BMPException diManagerError = null;
      DeployedImageManagerFactory DEPLOYEDIMAGE_FACTORY =
          DeployedImageManagerFactory.getInstance();
      // A failure to obtain the manager is kept, which leaves diManager null; the later
      // uniqueness and provisioning checks then report it as the validation message.
      try {
          diManager =
                  DEPLOYEDIMAGE_FACTORY.getDeployedImageManager();
      } catch (BMPException e) {
          diManagerError = e;
      }
      // Name uniqueness is checked only when a deployment name is set. If the manager could not be
      // obtained, the escaped exception text is returned at once.
      if (null != getDeploymentName()) {
          if (null == diManager) {
              return escapeHtml(String.valueOf(diManagerError));
          }
          try {
              // A true result is treated as a name clash and stops validation with
              // IMAGE_WITH_SAME_NAME_EXISTS.
              boolean imageNameExists =
                  diManager.checkDeployedImageNameUniqueness(getDeploymentName());
              if (imageNameExists) {
                  message += bundle.getString("IMAGE_WITH_SAME_NAME_EXISTS");
                  return message;
              }
          } catch (BMPException e) {
              message += escapeHtml(e.toString());
              return message;
          }
      }
    // MAC checks run in order: empty list, then duplicates, then format. Each returns as soon as
    // it finds a problem.
    if (getProvisioningTargetType().equals(TargetType.MAC)) {
      if (getMacAddressList().size() == 0) {
        message += bundle.getString("ADD_TARGETS");
        return message;
      } else {
        List<MacAddress> macList = getMacAddressList();
        Set<MacAddress> macAddressSet = new HashSet<MacAddress>();
        macAddressSet.addAll(macList);
        // Duplicates show up as a set smaller than the list. For example, three entries with two
        // equal give a set of size 2, which is less than 3. What counts as equal depends on
        // MacAddress's equals and hashCode.
        if (macAddressSet.size() < macList.size()) {
          message += duplicateEntries + "</html>";
           return message;
        }
        String invalidMacErrorTitle =
          "<html><b>" + bundle.getString("INVALID_MACS") + "</b><br>";
        String invalidMacs = "";
        // Every invalid MAC is collected, escaped and put on its own line, so all of them are
        // reported together.
        for (MacAddress macAddress : getMacAddressList()) {
          if (!validMac(macAddress.getMacAddress())) {
            invalidMacs += escapeHtml(macAddress.getMacAddress()) + "<br>";
          }
        }
        if (!"".equals(invalidMacs)) {
          message += invalidMacErrorTitle + invalidMacs + "</html>";
            return message;
        }
      }
    }
    // Re-image checks use the same steps as the MAC branch: an empty list, then duplicates by set
    // size, with equality from EMHostTarget.
    if (getProvisioningTargetType().equals(TargetType.RE_IMAGE)) {
      if (getEmHosttartgetList().size() == 0) {
        message += bundle.getString("ADD_TARGETS");
        return message;
      } else {
        List<EMHostTarget> emHostTargetList = getEmHosttartgetList();
        Set emHostTargetSet = new HashSet<EMHostTarget>();
        emHostTargetSet.addAll(emHostTargetList);
        if (emHostTargetSet.size() < emHostTargetList.size()) {
            message += duplicateEntries + "</html>";
            return message;
        }
      }
    }
    // The subnet branch always returns, so the provisioning check further down never runs for
    // SUBNET. A missing IP or mask returns only the title.
    if (getProvisioningTargetType().equals(TargetType.SUBNET)) {
        String invalidSubnetInfo =
            "<html><b>" + bundle.getString("SUBNET_INFO_MISSING") +
            "</b><br>";
        if (null == getSubnetIP() || null == getNetmask()) {
            message += invalidSubnetInfo + "</html>";
            return message;
        }
        // Each invalid value adds its own escaped line, so a bad IP and a bad mask are reported
        // together.
        if (!BMPCompUIUtil.validateIP(getSubnetIP()))
            message +=
                    escapeHtml(getSubnetIP()) + ": " + bundle.getString("SUBNET_IP_INVALID") +
                    "<br>";
        if (!BMPCompUIUtil.validateIP(getNetmask()))
            message +=
                    escapeHtml(getNetmask()) + ": " + bundle.getString("SUBNET_MASK_INVALID") +
                    "<br>";
        // message is still empty here unless an IP or mask line was added, because every earlier
        // append is followed by a return. The title wraps the lines only when there are some.
        if (null != message && message.length() > 0) {
            message = invalidSubnetInfo + message + "</html>";
        }
        return message;
    }
    // Final check for MAC and RE_IMAGE: the target names are sent to the manager, which reports
    // those that cannot be provisioned.
    if (getProvisioningTargetType().equals(TargetType.MAC) ||
        getProvisioningTargetType().equals(TargetType.RE_IMAGE)) {
      String targetsNotValidForProvisioning = null;
      List<String> targetsToBeProvisioned = new ArrayList<String>();
      if (getProvisioningTargetType().equals(TargetType.MAC)) {
        for (MacAddress macAddress : getMacAddressList()) {
            // MACs are passed with hyphens in place of colons. For example, "00:1A:2B:3C:4D:5E"
            // becomes "00-1A-2B-3C-4D-5E". Re-image targets use their host target names.
            targetsToBeProvisioned.add(macAddress.getMacAddress().replace(':','-'));
        }
      } else if (getProvisioningTargetType().equals(TargetType.RE_IMAGE)) {
        for (EMHostTarget emHostTarget : getEmHosttartgetList()) {
          targetsToBeProvisioned.add(emHostTarget.getTargetName());
        }
      }
      // Needed for the case where no deployment name was set, because the earlier manager check
      // was then skipped.
      if (null == diManager) {
        return escapeHtml(String.valueOf(diManagerError));
      }
      try {
        targetsNotValidForProvisioning =
            diManager.checkIfTargetsValidForProvisioning(targetsToBeProvisioned);
        // A non-empty string from the manager counts as a list of invalid targets and is placed
        // after the title and explanatory text.
        if (null != targetsNotValidForProvisioning &&
            !"".equals(targetsNotValidForProvisioning)) {
          String invalidTargetsErrorTitle =
            "<html><b>"+
            bundle.getString("INVALID_TARGETS_FOR_PROVISIONING_TITLE")
            +"</b><br>";
          message += invalidTargetsErrorTitle;
          String invalidTargetsErrorText =
            bundle.getString("INVALID_TARGETS_FOR_PROVISIONING_TEXT") +
            "<br>";
          message +=
              invalidTargetsErrorText + targetsNotValidForProvisioning + "</html>";
            return message;
        }
      } catch (BMPException e) {
          message += escapeHtml(e.toString());
          return message;
      }
    }
      // Reached only when no check failed, so an empty string means the data is valid.
      return message;
  }

  /**
   * Encodes plain text for inclusion in an HTML message.
   */
  private static String escapeHtml(String text) {
    // String.valueOf turns a null argument into the text "null". Each character is mapped on its
    // own, so "a<b&c" becomes "a&lt;b&amp;c".
    String s = String.valueOf(text);
    StringBuilder sb = new StringBuilder(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * Summary:
   *  Checks for a valid mac address.
   *  When Bare Metal Provisioning validates the MAC addresses.
   */
  private boolean validMac(String mac) {
    // Null or empty input is rejected before tokenizing.
    if (mac == null || "".equals(mac))
      return false;
    StringTokenizer st = new StringTokenizer(mac, ":");
    // The address must split into exactly six colon-separated groups. "00:1A:2B:3C:4D:5E" passes,
    // while "00-1A-2B-3C-4D-5E" is a single token and fails.
    if (st.countTokens() != 6)
      return false;
    while (st.hasMoreElements()) {
      String elem = (String)st.nextElement();
      // Each group must be exactly two hex digits.
      if (elem.matches("[0-9A-Fa-f]{2}"))
        continue;
      else
        return false;
    }
    return true;
  }

  public void setTargetsProvisioned(List<SubnetTarget> targetsProvisioned) {
    this.targetsProvisioned = targetsProvisioned;
  }

  public List<SubnetTarget> getTargetsProvisioned() {
    return targetsProvisioned;
  }
  
  public MonitoringTemplateDAO getSelectedMonitoringTemplate() {
    return selectedMonitoringTemplate;
  }

  public void setSelectedMonitoringTemplate(MonitoringTemplateDAO obj) {
      selectedMonitoringTemplate=obj;
  }

  /**
   * Rebuilt from listOfMonTemplates on each call, with a blank null entry first so the user can
   * choose no template.
   */
  public List<SelectItem> getMTemplates() {
      mTemplates.clear();
      mTemplates.add(new SelectItem(null, ""));
      for (MonitoringTemplateDAO tDAO : listOfMonTemplates) {
          mTemplates.add(new SelectItem(tDAO, tDAO.getTemplateName()));
      }
      return (this.mTemplates);
  }

  public void setSubnetConf(List<SubnetTarget> subnetConf) {
      this.subnetConf = subnetConf;
  }

  /**
   * Builds a single SubnetTarget from the current subnetIP and netmask on each call. It clears and
   * refills the list held in subnetConf, including a list passed to setSubnetConf.
   */
  public List<SubnetTarget> getSubnetConf() {
      SubnetTarget subTarget = new SubnetTargetImpl();
    subTarget.setIPAddress(this.subnetIP);
    subTarget.setSubnetMask(this.netmask);
      subnetConf.clear();
    this.subnetConf.add(subTarget);
      return subnetConf;
  }
  public void setMacRemoveDisabled(boolean macRemoveDisabled) {
    this.macRemoveDisabled = macRemoveDisabled;
  }

  public boolean isMacRemoveDisabled() {
      return macRemoveDisabled;
  }

  public void setHostRemoveDisabled(boolean hostRemoveDisabled) {
    this.hostRemoveDisabled = hostRemoveDisabled;
  }

  public boolean isHostRemoveDisabled() {
    return hostRemoveDisabled;
  }
}
