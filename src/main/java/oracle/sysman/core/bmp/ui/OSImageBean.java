/*
 * The configuration, the credential segment and the settings list are created once with the bean
 * and handed out live, so page edits land in them directly. The two display tables are derived:
 * initializeAdvTables rebuilds them from the configuration. DeployedImageModel.initializeData
 * passes the bean to BMPUIUtil.setOSCompStateToBean and only then calls initializeAdvTables, so
 * the tables are built after that loading step. A later change to the configuration reaches the
 * tables only on another call. The remaining fields are plain values that the page sets and reads
 * through accessors, with no checks between them.
 */
package oracle.sysman.core.bmp.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.adf.view.rich.component.rich.data.RichTable;

import oracle.sysman.emInternalSDK.core.provbmp.common.api.OperatingSystemConfiguration;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;

/**
 * The operating system page's model of the bare metal provisioning: the operating system
 * configuration being built, the reference host its settings are fetched from (and which of them),
 * the packages of the RPM repository, and the boot and advanced configuration tables that the
 * page shows, one row (name, value, help) a script or configuration file.
 */
public class OSImageBean
{
    /** The packages that the management agent needs on the host it is installed on. */
    private static final String[] AGENT_DEPENDENT_RPMS =
        { "make", "binutils", "gcc", "libaio", "glibc-common", "libstdc++", "sysstat", "libnsl" };

    /**
     * Final and built here, so every caller edits the one configuration that initializeAdvTables
     * reads its table values from.
     */
    private final OperatingSystemConfiguration operatingSystemConfiguration = new OperatingSystemConfiguration();
    /**
     * One credential segment per bean, created under the name osRefHostCreds and handed out live
     * by getCredBean.
     */
    private final EMCredsSegmentBean credBean = EMCredentialObjectFactory.createCredsSegmentBean("osRefHostCreds");
    /**
     * Final, so the page's selections always land in the one list that getSettingsToBeFetched
     * returns.
     */
    private final List<String> settingsToBeFetched = new ArrayList<String>();

    /**
     * Rows are maps with the keys name, value and help, built by row(). initializeAdvTables
     * assigns new lists rather than clearing these, so a list fetched before that call keeps its
     * old rows.
     */
    private ArrayList<Map<String, String>> bootConfigTable = new ArrayList<Map<String, String>>();
    private ArrayList<Map<String, String>> addConfigTable = new ArrayList<Map<String, String>>();
    /**
     * The page's table component; null until setAdvOSPropertiesTable is called.
     */
    private RichTable advOSPropertiesTable;

    /**
     * A primitive, while its setter takes a Boolean. The setter maps null to false, so this always
     * holds a definite value.
     */
    private boolean fetchFromRefMachine;
    private String referenceMachine;
    private boolean referenceMachineChanged;
    /**
     * These flags start as FALSE rather than null. Their setters store whatever they get, null
     * included, and the getters return it unchanged.
     */
    private Boolean isAgentSettings = Boolean.FALSE;
    private Boolean isHostsFile = Boolean.FALSE;
    private Boolean isKernelSettings = Boolean.FALSE;
    private Boolean isMountSettings = Boolean.FALSE;
    private Boolean isNISSettings = Boolean.FALSE;
    private Boolean isNTPSettings = Boolean.FALSE;
    private Boolean isSecuritySettings = Boolean.FALSE;

    private String bootConfigurationSelected;
    private String bootConfigurationSelectedData;
    private String helpForBootConfigurationSelected;
    private String advancedConfigurationSelected;
    private String advancedConfigurationSelectedData;
    private String helpForAdvancedConfigurationSelected;
    private String advPopString;
    private String reviewPopLabel;

    private String allTargetMacAddresses;
    private String rpmRepositoryName;
    /**
     * Package and group lists are kept as single strings; this class neither splits nor checks
     * them.
     */
    private String repositoryPackageList;
    private String repositoryGroupList;
    private String pkgListVerified;
    private String missingPackageList;
    private boolean defaultPackageSelected;
    private boolean preCompsSelected;
    /**
     * Starts true; only setEditable changes it.
     */
    private boolean editable = true;

    public OperatingSystemConfiguration getOperatingSystemConfiguration()
    {
        // The live object: edits made through it reach the tables only when initializeAdvTables
        // runs again.
        return operatingSystemConfiguration;
    }

    /** The credentials of the reference host. */
    public EMCredsSegmentBean getCredBean()
    {
        return credBean;
    }

    /**
     * The settings to fetch from the reference host (KERNEL_SETTINGS, NTP_SETTINGS, NIS_SETTINGS,
     * INITTAB_SETTINGS, AGENT_SETTINGS), as the page selects them: a live list.
     */
    public List<String> getSettingsToBeFetched()
    {
        return settingsToBeFetched;
    }

    /**
     * Builds the boot configuration table (the post install and first boot scripts) and the
     * advanced configuration table (the mount point, NIS, NTP, kernel parameter, inittab and
     * firewall settings) from the operating system configuration.
     */
    public void initializeAdvTables()
    {
        OperatingSystemConfiguration os = operatingSystemConfiguration;
        // A fresh list on each call, so calling again after the configuration changes gives one
        // set of rows, not the old rows plus new ones.
        bootConfigTable = new ArrayList<Map<String, String>>();
        // Values are read as they stand. A script the configuration lacks gives a row whose value
        // is null, which HashMap keeps, so the row is still added, with a null value.
        bootConfigTable.add(row("Post Install", os.getPostSection(),
                                "Script run at the end of the installation."));
        bootConfigTable.add(row("First Boot", os.getFirstBootScript(),
                                "Script run when the host first boots."));
        addConfigTable = new ArrayList<Map<String, String>>();
        // Six rows, kept in this order since the list is an ArrayList.
        addConfigTable.add(row("Mount Point Settings", os.getNFS(), "File systems to mount (/etc/fstab)."));
        addConfigTable.add(row("NIS Settings", os.getNIS(), "NIS client settings (/etc/yp.conf)."));
        addConfigTable.add(row("NTP Settings", os.getNTP(), "Time servers (/etc/ntp.conf)."));
        addConfigTable.add(row("Kernel Parameter Settings", os.getKernelParams(),
                               "Kernel parameters (/etc/sysctl.conf)."));
        addConfigTable.add(row("Inittab Settings", os.getInitab(), "Init settings (/etc/inittab)."));
        addConfigTable.add(row("Firewall Settings", os.getFirewall(), "Firewall rules."));
    }

    /**
     * Builds one table row; static because it reads nothing from the bean.
     */
    private static Map<String, String> row(String name, String value, String help)
    {
        // A fresh map per row, so rows share no state.
        Map<String, String> row = new HashMap<String, String>();
        row.put("name", name);
        row.put("value", value);
        row.put("help", help);
        return row;
    }

    public ArrayList<Map<String, String>> getBootConfigTable()
    {
        // The list itself, not a copy: rows a caller adds stay until the next initializeAdvTables
        // replaces the list.
        return bootConfigTable;
    }

    public ArrayList<Map<String, String>> getAddConfigTable()
    {
        return addConfigTable;
    }

    public RichTable getAdvOSPropertiesTable()
    {
        return advOSPropertiesTable;
    }

    public void setAdvOSPropertiesTable(RichTable advOSPropertiesTable)
    {
        this.advOSPropertiesTable = advOSPropertiesTable;
    }

    public boolean isFetchFromRefMachine()
    {
        return fetchFromRefMachine;
    }

    public void setFetchFromRefMachine(Boolean fetchFromRefMachine)
    {
        // Null and FALSE both store false; only TRUE stores true.
        this.fetchFromRefMachine = Boolean.TRUE.equals(fetchFromRefMachine);
    }

    public String getReferenceMachine()
    {
        return referenceMachine;
    }

    public void setReferenceMachine(String referenceMachine)
    {
        // Leaves referenceMachineChanged alone; callers set that flag themselves.
        this.referenceMachine = referenceMachine;
    }

    public boolean isReferenceMachineChanged()
    {
        return referenceMachineChanged;
    }

    public void setReferenceMachineChanged(boolean referenceMachineChanged)
    {
        this.referenceMachineChanged = referenceMachineChanged;
    }

    public Boolean isIsAgentSettings()
    {
        return isAgentSettings;
    }

    public void setIsAgentSettings(Boolean isAgentSettings)
    {
        this.isAgentSettings = isAgentSettings;
    }

    public Boolean isIsHostsFile()
    {
        return isHostsFile;
    }

    public void setIsHostsFile(Boolean isHostsFile)
    {
        this.isHostsFile = isHostsFile;
    }

    public Boolean isIsKernelSettings()
    {
        return isKernelSettings;
    }

    public void setIsKernelSettings(Boolean isKernelSettings)
    {
        this.isKernelSettings = isKernelSettings;
    }

    public Boolean isIsMountSettings()
    {
        return isMountSettings;
    }

    public void setIsMountSettings(Boolean isMountSettings)
    {
        this.isMountSettings = isMountSettings;
    }

    public Boolean isIsNISSettings()
    {
        return isNISSettings;
    }

    public void setIsNISSettings(Boolean isNISSettings)
    {
        this.isNISSettings = isNISSettings;
    }

    public Boolean isIsNTPSettings()
    {
        return isNTPSettings;
    }

    public void setIsNTPSettings(Boolean isNTPSettings)
    {
        this.isNTPSettings = isNTPSettings;
    }

    public Boolean isIsSecuritySettings()
    {
        return isSecuritySettings;
    }

    public void setIsSecuritySettings(Boolean isSecuritySettings)
    {
        this.isSecuritySettings = isSecuritySettings;
    }

    public String getBootConfigurationSelected()
    {
        return bootConfigurationSelected;
    }

    public void setBootConfigurationSelected(String bootConfigurationSelected)
    {
        this.bootConfigurationSelected = bootConfigurationSelected;
    }

    /** The script that the boot configuration popup edits, set when the popup is launched. */
    public String getBootConfigurationSelectedData()
    {
        return bootConfigurationSelectedData;
    }

    public void setBootConfigurationSelectedData(String bootConfigurationSelectedData)
    {
        this.bootConfigurationSelectedData = bootConfigurationSelectedData;
    }

    public void setHelpForBootConfigurationSelected(String helpForBootConfigurationSelected)
    {
        this.helpForBootConfigurationSelected = helpForBootConfigurationSelected;
    }

    public String getAdvancedConfigurationSelected()
    {
        return advancedConfigurationSelected;
    }

    public void setAdvancedConfigurationSelected(String advancedConfigurationSelected)
    {
        this.advancedConfigurationSelected = advancedConfigurationSelected;
    }

    /** The data that the advanced configuration popup edits, set when the popup is launched. */
    public String getAdvancedConfigurationSelectedData()
    {
        return advancedConfigurationSelectedData;
    }

    public void setAdvancedConfigurationSelectedData(String advancedConfigurationSelectedData)
    {
        this.advancedConfigurationSelectedData = advancedConfigurationSelectedData;
    }

    public void setHelpForAdvancedConfigurationSelected(String helpForAdvancedConfigurationSelected)
    {
        this.helpForAdvancedConfigurationSelected = helpForAdvancedConfigurationSelected;
    }

    public void setAdvPopString(String advPopString)
    {
        this.advPopString = advPopString;
    }

    public void setReviewPopLabel(String reviewPopLabel)
    {
        this.reviewPopLabel = reviewPopLabel;
    }

    public String getAllTargetMacAddresses()
    {
        return allTargetMacAddresses;
    }

    public void setAllTargetMacAddresses(String allTargetMacAddresses)
    {
        this.allTargetMacAddresses = allTargetMacAddresses;
    }

    public String[] getAgentDependentRpmList()
    {
        // A copy, so a caller changing the returned array leaves the constant's eight names as
        // they are.
        return AGENT_DEPENDENT_RPMS.clone();
    }

    public String getRpmRepositoryName()
    {
        return rpmRepositoryName;
    }

    public void setRpmRepositoryName(String rpmRepositoryName)
    {
        this.rpmRepositoryName = rpmRepositoryName;
    }

    public String getRepositoryPackageList()
    {
        return repositoryPackageList;
    }

    public void setRepositoryPackageList(String repositoryPackageList)
    {
        this.repositoryPackageList = repositoryPackageList;
    }

    public String getRepositoryGroupList()
    {
        return repositoryGroupList;
    }

    public void setRepositoryGroupList(String repositoryGroupList)
    {
        this.repositoryGroupList = repositoryGroupList;
    }

    public String getPkgListVerified()
    {
        return pkgListVerified;
    }

    public void setPkgListVerified(String pkgListVerified)
    {
        this.pkgListVerified = pkgListVerified;
    }

    public String getMissingPackageList()
    {
        return missingPackageList;
    }

    public void setMissingPackageList(String missingPackageList)
    {
        this.missingPackageList = missingPackageList;
    }

    public void setDefaultPackageSelected(boolean defaultPackageSelected)
    {
        this.defaultPackageSelected = defaultPackageSelected;
    }

    public void setPreCompsSelected(boolean preCompsSelected)
    {
        this.preCompsSelected = preCompsSelected;
    }

    public void setEditable(boolean editable)
    {
        this.editable = editable;
    }
}
