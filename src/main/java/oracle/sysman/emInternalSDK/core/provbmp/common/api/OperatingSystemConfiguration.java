/*
 * Holds the operating system settings of a bare metal provisioning plan as a mutable bean with no
 * logic of its own. CommonUtil.setOSBeanToProp copies most of its fields into OS_ properties of a
 * property set. CommonUtil.encryptPassword can rewrite the users' passwords in place when it is
 * given the list that getOsUsers returns.
 */
package oracle.sysman.emInternalSDK.core.provbmp.common.api;

import java.util.ArrayList;
import java.util.List;

/**
 * The operating system part of a bare metal provisioning plan: time zone, root password, users,
 * the agent to install, the services and files to set up (NFS, NIS, NTP, inittab, firewall,
 * SELinux, sysctl, hosts), the RPMs and the kickstart sections.
 */
public class OperatingSystemConfiguration {

    /**
     * Copied to OS_TimeZone through setFromString, so it must be in the text form that the
     * property dictionary parses.
     */
    private String timeZoneSelected;
    /**
     * Copied to OS_RootPassword as it stands; CommonUtil.encryptPassword hashes only the users'
     * passwords, not this one.
     */
    private String rootPassword;
    /**
     * Copied to OS_RootPasswordConf; nothing in the shown code compares it with rootPassword.
     */
    private String confirmRootPassword;
    /**
     * Starts as an empty list rather than null, so callers can iterate it at once; setOSBeanToProp
     * iterates it directly, and a null list set through setOsUsers ends there in an
     * EMSystemException.
     */
    private ArrayList<OperatingSystemUser> osUsers = new ArrayList<OperatingSystemUser>();
    private String agentInstallGroup;
    private String agentBaseDir;
    /**
     * Copied to OS_AGENT_REGISTRATION_PASSWORD as held, without hashing.
     */
    private String agentRegPassword;
    private String agentInstallUser;
    private String oraInventoryLocation;
    private String agentRPMURL;
    private String nfs;
    private String nis;
    private String ntp;
    /**
     * Copied to OS_INITTAB.
     */
    private String initab;
    private String firewall;
    /**
     * May stay null; setOSBeanToProp then writes a null OS_SELINUX instead of calling getValue on
     * it.
     */
    private SELinuxOptions seLinuxSelected;
    /**
     * Primitive, so it defaults to false; setOSBeanToProp stores it as a Boolean under
     * OS_REQUIRETTY.
     */
    private boolean requireTTY;
    /**
     * Copied to OS_SYSCTL.
     */
    private String kernelParams;
    private String acpi;
    /**
     * Defaults to false; unlike requireTTY it is stored as the text "true" or "false" under
     * OS_PARA_VIRTUALIZED_KERNEL.
     */
    private boolean paraVtKernel;
    private String hostsFile;
    private String referenceAnacondaScript;
    /**
     * A single string rather than a list; copied to OS_RPM_LIST unchanged.
     */
    private String rpmList;
    /**
     * setOSBeanToProp reads neither this field nor denyRpmList; it writes OS_AdditionalRpm and
     * OS_DenyRpm as empty strings whatever they hold.
     */
    private String additionalRpmList;
    private String denyRpmList;
    /**
     * Copied to OS_TYPE.
     */
    private String operatingSystemType;
    /**
     * This field and postSection are copied to OS_FIRST_BOOT_SECTION and OS_POST_SECTION.
     */
    private String firstBootScript;
    private String postSection;

    /**
     * Leaves every field null or false, except osUsers, which starts empty.
     */
    public OperatingSystemConfiguration() {
    }

    public String getTimeZoneSelected() {
        return timeZoneSelected;
    }

    public void setTimeZoneSelected(String timeZoneSelected) {
        this.timeZoneSelected = timeZoneSelected;
    }

    public String getRootPassword() {
        return rootPassword;
    }

    public void setRootPassword(String rootPassword) {
        this.rootPassword = rootPassword;
    }

    public String getConfirmRootPassword() {
        return confirmRootPassword;
    }

    public void setConfirmRootPassword(String confirmRootPassword) {
        this.confirmRootPassword = confirmRootPassword;
    }

    /**
     * Returns the held list itself, not a copy, so changes made through it, such as
     * encryptPassword's, show in this object.
     */
    public ArrayList<OperatingSystemUser> getOsUsers() {
        return osUsers;
    }

    /**
     * Keeps the caller's list by reference; a null argument is stored as null.
     */
    public void setOsUsers(ArrayList<OperatingSystemUser> osUsers) {
        this.osUsers = osUsers;
    }

    public String getAgentInstallGroup() {
        return agentInstallGroup;
    }

    public void setAgentInstallGroup(String agentInstallGroup) {
        this.agentInstallGroup = agentInstallGroup;
    }

    public String getAgentBaseDir() {
        return agentBaseDir;
    }

    public void setAgentBaseDir(String agentBaseDir) {
        this.agentBaseDir = agentBaseDir;
    }

    public String getAgentRegPassword() {
        return agentRegPassword;
    }

    public void setAgentRegPassword(String agentRegPassword) {
        this.agentRegPassword = agentRegPassword;
    }

    public String getAgentInstallUser() {
        return agentInstallUser;
    }

    public void setAgentInstallUser(String agentInstallUser) {
        this.agentInstallUser = agentInstallUser;
    }

    public String getOraInventoryLocation() {
        return oraInventoryLocation;
    }

    public void setOraInventoryLocation(String oraInventoryLocation) {
        this.oraInventoryLocation = oraInventoryLocation;
    }

    public String getAgentRPMURL() {
        return agentRPMURL;
    }

    public void setAgentRPMURL(String agentRPMURL) {
        this.agentRPMURL = agentRPMURL;
    }

    public String getNFS() {
        return nfs;
    }

    public void setNFS(String nfs) {
        this.nfs = nfs;
    }

    public String getNIS() {
        return nis;
    }

    public void setNIS(String nis) {
        this.nis = nis;
    }

    public String getNTP() {
        return ntp;
    }

    public void setNTP(String ntp) {
        this.ntp = ntp;
    }

    public String getInitab() {
        return initab;
    }

    public void setInitab(String initab) {
        this.initab = initab;
    }

    public String getFirewall() {
        return firewall;
    }

    public void setFirewall(String firewall) {
        this.firewall = firewall;
    }

    public SELinuxOptions getSeLinuxSelected() {
        return seLinuxSelected;
    }

    /**
     * Null is accepted and means no SELinux option was chosen.
     */
    public void setSeLinuxSelected(SELinuxOptions seLinuxSelected) {
        this.seLinuxSelected = seLinuxSelected;
    }

    public boolean isRequireTTY() {
        return requireTTY;
    }

    public void setRequireTTY(boolean requireTTY) {
        this.requireTTY = requireTTY;
    }

    public String getKernelParams() {
        return kernelParams;
    }

    public void setKernelParams(String kernelParams) {
        this.kernelParams = kernelParams;
    }

    public String getAcpi() {
        return acpi;
    }

    public void setAcpi(String acpi) {
        this.acpi = acpi;
    }

    public boolean isParaVtKernel() {
        return paraVtKernel;
    }

    public void setParaVtKernel(boolean paraVtKernel) {
        this.paraVtKernel = paraVtKernel;
    }

    public String getHostsFile() {
        return hostsFile;
    }

    public void setHostsFile(String hostsFile) {
        this.hostsFile = hostsFile;
    }

    public String getReferenceAnacondaScript() {
        return referenceAnacondaScript;
    }

    public void setReferenceAnacondaScript(String referenceAnacondaScript) {
        this.referenceAnacondaScript = referenceAnacondaScript;
    }

    public String getRpmList() {
        return rpmList;
    }

    public void setRpmList(String rpmList) {
        this.rpmList = rpmList;
    }

    /** The RPMs to install besides those of the list. */
    public String getAdditionalRpmList() {
        return additionalRpmList;
    }

    public void setAdditionalRpmList(String additionalRpmList) {
        this.additionalRpmList = additionalRpmList;
    }

    /** The RPMs not to install. */
    public String getDenyRpmList() {
        return denyRpmList;
    }

    public void setDenyRpmList(String denyRpmList) {
        this.denyRpmList = denyRpmList;
    }

    public String getOperatingSystemType() {
        return operatingSystemType;
    }

    public void setOperatingSystemType(String operatingSystemType) {
        this.operatingSystemType = operatingSystemType;
    }

    public String getFirstBootScript() {
        return firstBootScript;
    }

    public void setFirstBootScript(String firstBootScript) {
        this.firstBootScript = firstBootScript;
    }

    public String getPostSection() {
        return postSection;
    }

    public void setPostSection(String postSection) {
        this.postSection = postSection;
    }
}
