/*
 * Builds the data behind a bare-metal provisioning review page. The constructor fetches the shared
 * provisioning model once, and most getters then rebuild their rows or visibility flags from that
 * model's target, deploy, disk and OS sub-models on each call. Table rows are HashMaps keyed
 * "name" and "value", one map per displayed row. The selection and link handlers read the clicked
 * row's "name" and either record it or push the matching script text and label into the OS
 * sub-model for a popup. Exceptions in the constructor and handlers are logged under EM_03406 and
 * rethrown as EMSystemException carrying the localized text.
 */
package oracle.sysman.core.bmp.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.emInternalSDK.core.provbmp.common.api.EMHostTarget;
import oracle.sysman.emInternalSDK.core.provbmp.common.api.HardDiskProfile;
import oracle.sysman.emInternalSDK.core.provbmp.common.api.TargetType;
import oracle.sysman.emInternalSDK.core.provbmp.common.rb.BmpLogRBMsg;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;

/**
 * Keeps a reference to the shared provisioning model. The show* fields and the subnetIP and
 * deployedConfig lists can be written through setters, but the matching getters compute their
 * results from the model, so the stored values are replaced or ignored on read.
 */
public class ReviewPageModelBean
{
    
    /**
     * Written only by setShowMACTable; getShowMACTable computes its answer from the target model
     * instead of reading this.
     */
    private boolean showMACTable;
    
    private boolean showIPTable;
    
    /**
     * Replaced with a new list on each getSubnetIP call while bmpBean is set; stays null if the
     * model was never found.
     */
    private ArrayList<Map<String, String>> subnetIP;
    
    /**
     * Rebuilt on each getDeployedConfig call while bmpBean is set, so a list passed to the setter
     * is overwritten on the next read.
     */
    private ArrayList<Map<String, String>> deployedConfig;    
    
    /**
     * Looked up with false as the second argument, while bmpBean is looked up with true.
     */
    private OSImageBean osImage = null;  
    
    private static Logger logger = Logger.getLogger(ReviewPageModelBean.class.getName());
    
    /**
     * Shared provisioning model that every computed getter reads; the show-flag and table getters
     * check it for null before use.
     */
    private BMPProvisionPageModel bmpBean = null;    
    
    /**
     * Starts false, but isShowRaid derives its result from the RAID list and does not read this
     * field.
     */
    private boolean showRaid = false;   
    
    private boolean showLV;
    
    private boolean showLVG;
    
    private boolean showNetwork;
    
    private boolean showHDProfile;
    
    private boolean showPartition;
    
    private String postInstallScript;    
    
    /**
     * Row name last picked in the boot configuration table, set by handleSelectionForBootTable and
     * mapped to script text by getBootConfigurationSelectedData.
     */
    private String bootConfigurationSelected;
    
    /**
     * Row name last picked in the advanced configuration table, set by
     * handleSelectionForAdvancedTable.
     */
    private String advancedConfigurationSelected;
    
    /**
     * Holds the text last resolved for bootConfigurationSelected; it keeps its previous value when
     * the selected name matches no known entry.
     */
    private String bootConfigurationSelectedData;
    
    /**
     * Holds the text last resolved for advancedConfigurationSelected, with the same keep-previous
     * behaviour for unknown names.
     */
    private String advancedConfigurationSelectedData;
    
    /**
     * Both selection handlers store the table that fired the event here, so it refers to whichever
     * of the two tables was clicked last.
     */
    private RichTable advOSPropertiesTable;      
    
    /**
     * Fallback for getDiskLayoutModel when bmpBean is null; this class never assigns it.
     */
    private DiskLayoutModel diskLayoutModel = null;
    
    /** The Resource Bundle variable. */
    private ResourceBundle bundle = 
      ResourceBundle.getBundle("oracle.sysman.core.bmp.ui.CoreBmpUiMsg", NLSUtil.getClientLocale());
    /**
     * Default Constructor 
     */
    public ReviewPageModelBean()
    {        
        // If either registry lookup throws, the bean cannot be built. The cause is logged and
        // wrapped, so the page shows the localized EM_03406 message instead of the raw exception.
        try
        {
            // The true argument differs from the OSImageBean lookup below, which passes false.
            bmpBean = (BMPProvisionPageModel) BMPUIUtil.getRegisteredObject("BMPProvisionPageModelBean", true);
            osImage = (OSImageBean) BMPUIUtil.getRegisteredObject("OSImageBean", false);                      
        }
        catch (Exception e)
        {          
            logger.log(Level.SEVERE, "EM_03406", e);
            String message = BMPUIUtil.getLocalizedMessage(BmpLogRBMsg.class.getName(), "EM_03406", null,
                    AdfUtil.getClientLocale());

            // The same localized text is used for both the summary and the detail message.
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(message),
                    new LocalizedMessage(message), e);

        }

    }
    
    
/**
 * Records the "name" of the selected boot-table row. getBootConfigurationSelectedData later turns
 * that name into script text. A component that is not a RichTable, or a null selected row, ends in
 * the catch block.
 */
public void handleSelectionForBootTable(SelectionEvent selectionEvent)
{
    try
    {
        // The table is stored first because the next statement reads the selected row back through
        // the getter.
        setAdvOSPropertiesTable((RichTable) selectionEvent
                .getComponent());
        // Raw Map cast: each row is expected to be a name/value map like those built elsewhere in
        // this class.
        Map<String, String> row = (Map) getAdvOSPropertiesTable()
                .getSelectedRowData();
        setBootConfigurationSelected(row.get("name"));
    }
    catch (Exception e)
    {      
        logger.log(Level.SEVERE, "EM_03406", e);
        String message = BMPUIUtil.getLocalizedMessage(BmpLogRBMsg.class.getName(), "EM_03406", null,
                AdfUtil.getClientLocale());

        throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(message),
                new LocalizedMessage(message), e);

    }
}

/**
 * Same steps as the boot-table handler, but the row name goes to advancedConfigurationSelected.
 */
public void handleSelectionForAdvancedTable(SelectionEvent selectionEvent)
{
    try
    {
        setAdvOSPropertiesTable((RichTable) selectionEvent
                .getComponent());
        Map<String, String> row = (Map) getAdvOSPropertiesTable()
                .getSelectedRowData();
        setAdvancedConfigurationSelected(row.get("name"));
    }
    catch (Exception e)
    {      
        logger.log(Level.SEVERE, "EM_03406", e);
        String message = BMPUIUtil.getLocalizedMessage(BmpLogRBMsg.class.getName(), "EM_03406", null,
                AdfUtil.getClientLocale());

        throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(message),
                new LocalizedMessage(message), e);

    }
}

/**
 * Shows script text for a clicked review row. The row name is compared with eight fixed labels,
 * and each branch sets both the popup text and the popup label on the OS sub-model. For example,
 * "NTP Settings" sets the text to getNTPScript(), which is that row's value or "" if absent. A
 * name matching no label leaves the popup state unchanged.
 */
public void handleLinkPopup(SelectionEvent selectionEvent)
{
    try
    {
        RichTable table = (RichTable) selectionEvent
                .getComponent();
        Map<String, String> row = (Map) table.getSelectedRowData();

        // The first two labels are looked up in the boot configuration table and the remaining six
        // in the additional configuration table. A row without a name throws here and is reported
        // through the catch block.
        if (row.get("name").equals("Post Install Script"))
        {
            bmpBean.getOsPageModel().setAdvPopString(
                    getPostInstallScript());
            bmpBean.getOsPageModel().setReviewPopLabel(
                    "Post Install Script");

        }
        else if (row.get("name").equals("First Boot Script"))
        {
            bmpBean.getOsPageModel().setAdvPopString(
                    getBootInstallScript());
            bmpBean.getOsPageModel().setReviewPopLabel(
                    "First Boot Script");
        }
        else if (row.get("name").equals("Mount Point Settings"))
        {
            bmpBean.getOsPageModel().setAdvPopString(
                    getMountPointSettingsScript());
            bmpBean.getOsPageModel().setReviewPopLabel(
                    "Mount Point Settings");

        }
        else if (row.get("name").equals("NIS Settings"))
        {
            bmpBean.getOsPageModel().setAdvPopString(getNISScript());
            bmpBean.getOsPageModel().setReviewPopLabel("NIS Settings");

        }
        else if (row.get("name").equals("NTP Settings"))
        {
            bmpBean.getOsPageModel().setAdvPopString(getNTPScript());
            bmpBean.getOsPageModel().setReviewPopLabel("NTP Settings");
        }
        else if (row.get("name").equals("Kernel Parameter Settings"))
        {
            bmpBean.getOsPageModel()
                    .setAdvPopString(getKernelScript());
            bmpBean.getOsPageModel().setReviewPopLabel(
                    "Kernel Parameter Settings");

        }
        else if (row.get("name").equals("Inittab Settings"))
        {
            bmpBean.getOsPageModel()
                    .setAdvPopString(getInitTabScript());
            bmpBean.getOsPageModel().setReviewPopLabel(
                    "Inittab Settings");
        }
        else if (row.get("name").equals("Firewall Settings"))
        {
            bmpBean.getOsPageModel().setAdvPopString(
                    getFireWallScript());
            bmpBean.getOsPageModel().setReviewPopLabel(
                    "Firewall Settings");
        }
    }
    catch (Exception e)
    {      
        logger.log(Level.SEVERE, "EM_03406", e);
        String message = BMPUIUtil.getLocalizedMessage(BmpLogRBMsg.class.getName(), "EM_03406", null,
                AdfUtil.getClientLocale());

        throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(message),
                new LocalizedMessage(message), e);

    }

}


/**
 * @param showMACTable The showMACTable to set.
 */
public void setShowMACTable(boolean showMACTable)
{
    this.showMACTable = showMACTable;
}

/**
 * @return Returns the showMACTable.
 */
public boolean getShowMACTable()
{
    
    // True only when the model is present and the target model's MAC list has at least one entry;
    // the stored showMACTable is not consulted.
    if ( null != bmpBean )
    {
        TargetPageModel tgModel = bmpBean.getTgtPageModel();
        List allMacAddress = tgModel.getMacAddressList();
        
        if( allMacAddress.size() >0 )
            return true;   
    }
    
    return false;
}

/**
 * @param showIPTable The showIPTable to set.
 */
public void setShowIPTable(boolean showIPTable)
{
    this.showIPTable = showIPTable;
}

/**
 * @return Returns the showIPTable.
 */
public boolean getShowIPTable()
{
    
    // True when the subnet string is neither null nor empty. For example, "" gives false and any
    // non-empty string gives true.
    if ( null != bmpBean )
    {
        TargetPageModel tgModel = bmpBean.getTgtPageModel();
        if ( null != tgModel.getSubnetIP()
                && tgModel.getSubnetIP().equals("") == false )
            return true;
    }
    
    return false;
}

/**
 * Ignored; the target details are rebuilt on every read.
 */
public void setSubnetIP(Hashtable subnetIP)
{
}

/**
 * @return Returns the target detail rows shown on the review page.
 */
public List getSubnetIP()
{
	
	// Rebuilds the target-detail rows on each call. Four fixed rows come first (Operating System,
	// Target Type, Patching Group, Monitoring Template), then rows that depend on the target type.
	// A subnet target gives 8 rows, a MAC target with 3 addresses gives 7, and a re-image target
	// with 2 hosts gives 6. Without bmpBean the previous list is returned unchanged.
	if ( null != bmpBean )
	{
		
		this.subnetIP = new ArrayList<Map<String, String>>();
		
		Map<String, String> map = null;
		String key= "name";
		String value = "value";

		map = new HashMap<String, String>();
		map.put( key, "Operating System" ) ;    
		map.put(value, (bmpBean.getTgtPageModel().getSelectedOperatingSystem().getValue()));
		
		this.subnetIP.add( map );		
		
		
		map = new HashMap<String, String>();
        map.put( key, "Target Type" );               
        map.put(value, bmpBean.getTgtPageModel().getProvisioningTargetType().getValue());
        
        this.subnetIP.add( map );
        
        // When no patching group or template is chosen, the literal "Not selected!" is shown
        // instead of leaving the value empty.
        map = new HashMap<String, String>();
        map.put( key, "Patching Group" );               
        if( bmpBean.getTgtPageModel().getSelectedPatchGroup() != null)
        {
          map.put(value, bmpBean.getTgtPageModel().getSelectedPatchGroup().getName());
        }
        else
        {
          map.put(value, "Not selected!");
        }
        
        this.subnetIP.add( map );
        
        map = new HashMap<String, String>();
        map.put( key, "Monitoring Template" );               
        if(bmpBean.getTgtPageModel().getSelectedMonitoringTemplate()!= null)
        {
          map.put(value, bmpBean.getTgtPageModel().getSelectedMonitoringTemplate().getTemplateName());
        }
        else
        {
          map.put(value, "Not selected!");
        }
        
        this.subnetIP.add( map );
		
		// Target types other than SUBNET, MAC and RE_IMAGE add nothing beyond the four fixed rows.
		if(bmpBean.getTgtPageModel().getProvisioningTargetType().equals(TargetType.SUBNET))
		{
			map = new HashMap<String, String>();
			map.put( key, "SubnetIP" );               
        	map.put(value, bmpBean.getTgtPageModel().getSubnetIP());
        	this.subnetIP.add( map );
        	
        	map = new HashMap<String, String>();
			map.put( key, "Netmask" );               
        	map.put(value, bmpBean.getTgtPageModel().getNetmask());
        	this.subnetIP.add( map );
        	
        	map = new HashMap<String, String>();
			map.put( key, "Bootable Nic" );               
        	map.put(value, bmpBean.getTgtPageModel().getBootableNic());
        	this.subnetIP.add( map );
        	
        	map = new HashMap<String, String>();
			map.put( key, "Number Of Nics" );               
        	// String.valueOf keeps every value a String so the map stays String to String.
        	map.put(value, String.valueOf(bmpBean.getTgtPageModel().getNumberOfNics()));
        	this.subnetIP.add( map );
		}
		else if(bmpBean.getTgtPageModel().getProvisioningTargetType().equals(TargetType.MAC))
		{
			List<MacAddress> macAddressList = bmpBean.getTgtPageModel().getMacAddressList();
			
			// Adds one row per address in list order; every such row has the same name "Mac
			// Address", so repeated names are expected.
			for(MacAddress mAddress : macAddressList)
			{
				map = new HashMap<String, String>();
				map.put( key, "Mac Address" );               
	        	map.put(value, mAddress.getMacAddress());
	        	
	        	this.subnetIP.add( map );
			}
			
		}else if(bmpBean.getTgtPageModel().getProvisioningTargetType().equals(TargetType.RE_IMAGE))
		{
			List<EMHostTarget> reprovList =  bmpBean.getTgtPageModel().getEmHosttartgetList();
			for(EMHostTarget emHost : reprovList)
			{	
				map = new HashMap<String, String>();
				// For re-imaged hosts, the host name goes in the name column and the bootable NIC
				// in the value column, each with a bracketed prefix.
				map.put( key, "(Host)"+emHost.getTargetName() );
	        	map.put(value,"(Bootable NIC)"+emHost.getBootableNIC());
	        	this.subnetIP.add( map );	        	
			}
			
		}
			
	}
	
    return subnetIP;
}
/**
 * @param deployedConfig The deployedConfig to set.
 */
public void setDeployedConfig(ArrayList<Map<String, String>> deployedConfig)
{
    this.deployedConfig = deployedConfig;
}

/**
 * @return Returns the deployedConfig.
 */
public ArrayList<Map<String, String>> getDeployedConfig()
{
    
    // Rebuilds the deployment rows on each call: stage server, stage directory, boot server, an
    // optional DHCP server, provisioning directive, OS component and disk layout component. That
    // gives 7 rows when a DHCP server is selected and 6 otherwise.
    if ( null != bmpBean )
    {
       	deployedConfig = new ArrayList<Map<String, String>>();
    			
		Map<String, String> map = null;
		String key= "name";
		String value = "value";                
       
       map = new HashMap<String, String>();
       map.put( key, "Stage Server" );
       StageUI selectedStage = bmpBean.getDeployPageModel().getSelectedStageServer();
       // A missing stage server or stage storage shows as an empty string rather than as a
       // placeholder text.
       if ( null != selectedStage )
       {
           map.put(value, selectedStage.getStageServer()); 
       }
       else
       {
           map.put(value, "");
       }
       
       deployedConfig.add( map );
               
       map = new HashMap<String, String>();
       map.put( key, "Stage Directory" );
       
       StageUI selectedStageStorage = bmpBean.getDeployPageModel().getSelectedStageStorage();      
       if ( null != selectedStageStorage )
       {
           map.put(value, selectedStageStorage.getStageDir());          
       } 
       else
       {
           map.put(value, "");
       }
       deployedConfig.add( map );
       
       map = new HashMap<String, String>();
       map.put( key, "Boot Server" ); 
       // This line has no null branch, so a boot server must already be selected when the getter
       // runs.
       map.put(value, (bmpBean.getDeployPageModel().getSelectedBootServer().getTftpHostname()));
       deployedConfig.add( map );
       
       // The DHCP row is added only when a server is selected, so later rows shift up by one when
       // it is absent.
       if( null != bmpBean.getDeployPageModel().getSelectedDhcpServer() )
       {
           map = new HashMap<String, String>();
           map.put( key, "DHCP Server" );                
           map.put(value, (bmpBean.getDeployPageModel().getSelectedDhcpServer().getDhcpHostname()));
           deployedConfig.add( map );
       }
       
       map = new HashMap<String, String>();
       map.put( key, "Provisioning Directive" );                
       map.put(value, (bmpBean.getDeployPageModel().getProvDirective()));
       deployedConfig.add( map );
       
       map = new HashMap<String, String>();
       map.put( key, "OS Component" );
       
       // A null or empty component name shows the localized COMPONENT_NOT_SELECTED text from the
       // bundle loaded for the client locale.
       if( null != bmpBean.getDeployPageModel().getOsComponent() && 
           false == bmpBean.getDeployPageModel().getOsComponent().equals("")   )                              
       {
           map.put(value, (bmpBean.getDeployPageModel().getOsComponent()));    
       }
       else
       {
           map.put(value, (bundle.getString("COMPONENT_NOT_SELECTED")));          
       }
       deployedConfig.add( map );
       
       map = new HashMap<String, String>();
       map.put( key, "Disk Layout Component" );
       
       if( null != bmpBean.getDeployPageModel().getDiskComponent() && 
           false == bmpBean.getDeployPageModel().getDiskComponent().equals("")   )                              
       {
           map.put(value, (bmpBean.getDeployPageModel().getDiskComponent()));    
       }
       else
       {
           map.put(value, (bundle.getString("COMPONENT_NOT_SELECTED")));          
       }
       deployedConfig.add( map );
       
       

    }
		
    return deployedConfig;
}



/**
 * @param osImage The osImage to set.
 */
public void setOsImage(OSImageBean osImage)
{
    this.osImage = osImage;
}
/**
 * @return Returns the osImage.
 */
public OSImageBean getOsImage()
{
    return osImage;
}


/**
 * @param showRaid The showRaid to set.
 */
public void setShowRaid(boolean showRaid)
{
    this.showRaid = showRaid;
}


/**
 * @return Returns the showRaid.
 */
public boolean isShowRaid()
{
    // True when the RAID configuration list has at least one entry; the stored showRaid flag is
    // not read.
    if ( null != bmpBean )
    {
        DiskLayoutModel dlModel = bmpBean.getDiskPageModel();
        List raidList = dlModel.getRaidConfiguration();
        if( raidList.size() > 0 )
            return true;
    }
    
    return false;
}


/**
 * @return Returns the showLV.
 */
public boolean isShowLV()
{
    // True when at least one logical volume is configured; empty list or missing model gives
    // false.
    if ( null != bmpBean )
    {
        DiskLayoutModel dlModel = bmpBean.getDiskPageModel();
        List lvList = dlModel.getLogicalVolumeConfiguration();               
        
        if( lvList.size() > 0 )
            return true;
    }
    
    return false;
}


/**
 * @return Returns the showLVG.
 */
public boolean isShowLVG()
{
    // True when at least one logical volume group is configured.
    if ( null != bmpBean )
    {
        DiskLayoutModel dlModel = bmpBean.getDiskPageModel();
        List lvgList = dlModel.getLvgConfiguration();
        
        if( lvgList.size() > 0 )
            return true;
    }
    return false;
}


/**
 * @param showLV The showLV to set.
 */
public void setShowLV(boolean showLV)
{
    this.showLV = showLV;
}


/**
 * @param showLVG The showLVG to set.
 */
public void setShowLVG(boolean showLVG)
{
    this.showLVG = showLVG;
}


/**
 * @param showNetwork The showNetwork to set.
 */
public void setShowNetwork(boolean showNetwork)
{
    this.showNetwork = showNetwork;
}


/**
 * @return Always true; the network section is always shown.
 */
public boolean isShowNetwork()
{
    
    // The network model call's result is discarded; the method returns true whether or not bmpBean
    // is set.
    if ( null != bmpBean )
    {
        bmpBean.getNetworkPageModel();
    }
    
    return true;
}


/**
 * @param showHDProfile The showHDProfile to set.
 */
public void setShowHDProfile(boolean showHDProfile)
{
    this.showHDProfile = showHDProfile;
}


/**
 * @return Returns the showHDProfile.
 */
public boolean isShowHDProfile()
{
    // True when the disk model lists at least one hard disk profile.
    if ( null != bmpBean )
    {
        DiskLayoutModel disks = bmpBean.getDiskPageModel();
        List hardDisks = disks.getHardDiskProfile();
        
        if( hardDisks.size() > 0 )
            return true;
    }
    
    return false;
}


/**
 * @param showPartition The showPartition to set.
 */
public void setShowPartition(boolean showPartition)
{
    this.showPartition = showPartition;
}


/**
 * @return Returns the showPartition.
 */
public boolean isShowPartition()
{
    // Returns true at the first hard disk profile that has any partitions. For example, profiles
    // with 0 and 2 partitions return true on the second profile, and an empty profile list returns
    // false.
    if ( null != bmpBean )
    {
        DiskLayoutModel disks = bmpBean.getDiskPageModel();
        List<HardDiskProfile> hardDisks = disks.getHardDiskProfile();
        
        for( HardDiskProfile hProfile : hardDisks )
        {
            if( hProfile.getPartitionConfiguration().size() > 0 )
                return true;
        }        
    }
    
    return false;
}


/**
 * @param postInstallScript The postInstallScript to set.
 */
public void setPostInstallScript(String postInstallScript)
{
    this.postInstallScript = postInstallScript;
}


/**
 * @return Returns the postInstallScript.
 */
public String getPostInstallScript()
{
    
    // Scans the boot configuration table for the first row named "Post Install Script" and returns
    // its value, or "" when no such row exists. The postInstallScript field is not read, and
    // bmpBean must be set.
    String key;
    ArrayList listOfMaps = bmpBean.getOsPageModel().getBootConfigTable();
    Map<String, String> map;
    for(int i = 0;i<listOfMaps.size();i++)
        {
                // Each entry must be a map with a non-null "name", because the equals call below
                // is made on it.
                map = (Map<String, String>)listOfMaps.get(i);
                key = map.get("name");
                if(key.equals("Post Install Script"))
                {
                        return map.get("value");                    
                }
        }   
    return "";
}


/**
 * Same scan of the boot configuration table, matching "First Boot Script".
 */
public String getBootInstallScript()
{
    String key;
    ArrayList listOfMaps = bmpBean.getOsPageModel().getBootConfigTable();
    Map<String, String> map;
    for(int i = 0;i<listOfMaps.size();i++)
        {
                map = (Map<String, String>)listOfMaps.get(i);
                key = map.get("name");
                if(key.equals("First Boot Script"))
                {
                        return map.get("value");                    
                }
        }   
    return "";
}


/**
 * Scans the additional configuration table rather than the boot table, matching "Mount Point
 * Settings"; it returns "" when the row is absent.
 */
public String getMountPointSettingsScript()
{    
    String key;
    ArrayList listOfMaps = bmpBean.getOsPageModel().getAddConfigTable();
    Map<String, String> map;
    for(int i = 0;i<listOfMaps.size();i++)
        {
                map = (Map<String, String>)listOfMaps.get(i);
                key = map.get("name");
                if(key.equals("Mount Point Settings"))
                {
                        return map.get("value");                    
                }
        }   
    return "";
}


/**
 * Additional configuration table scan for "NIS Settings".
 */
public String getNISScript()
{
    String key;
    ArrayList listOfMaps = bmpBean.getOsPageModel().getAddConfigTable();
    Map<String, String> map;
    for(int i = 0;i<listOfMaps.size();i++)
        {
                map = (Map<String, String>)listOfMaps.get(i);
                key = map.get("name");
                if(key.equals("NIS Settings"))
                {
                        return map.get("value");                    
                }
        }   
    return "";
}


/**
 * Additional configuration table scan for "NTP Settings".
 */
public String getNTPScript()
{
    String key;
    ArrayList listOfMaps = bmpBean.getOsPageModel().getAddConfigTable();
    Map<String, String> map;
    for(int i = 0;i<listOfMaps.size();i++)
        {
                map = (Map<String, String>)listOfMaps.get(i);
                key = map.get("name");
                if(key.equals("NTP Settings"))
                {
                        return map.get("value");                    
                }
        }   
    return "";
}


/**
 * Additional configuration table scan for "Kernel Parameter Settings".
 */
public String getKernelScript()
{
    String key;
    ArrayList listOfMaps = bmpBean.getOsPageModel().getAddConfigTable();
    Map<String, String> map;
    for(int i = 0;i<listOfMaps.size();i++)
        {
                map = (Map<String, String>)listOfMaps.get(i);
                key = map.get("name");
                if(key.equals("Kernel Parameter Settings"))
                {
                        return map.get("value");                    
                }
        }   
    return "";
}


/**
 * Additional configuration table scan for "Inittab Settings".
 */
public String getInitTabScript()
{
    String key;
    ArrayList listOfMaps = bmpBean.getOsPageModel().getAddConfigTable();
    Map<String, String> map;
    for(int i = 0;i<listOfMaps.size();i++)
        {
                map = (Map<String, String>)listOfMaps.get(i);
                key = map.get("name");
                if(key.equals("Inittab Settings"))
                {
                        return map.get("value");                    
                }
        }   
    return "";
}


/**
 * Additional configuration table scan for "Firewall Settings".
 */
public String getFireWallScript()
{
    String key;
    ArrayList listOfMaps = bmpBean.getOsPageModel().getAddConfigTable();
    Map<String, String> map;
    for(int i = 0;i<listOfMaps.size();i++)
        {
                map = (Map<String, String>)listOfMaps.get(i);
                key = map.get("name");
                if(key.equals("Firewall Settings"))
                {
                        return map.get("value");                    
                }
        }   
    return "";
}


/**
 * Accepting the boot configuration dialog changes no state in this bean.
 */
public void handleOKPopupForBootConfiguration(DialogEvent dialogEvent)
{
}


/**
 * Accepting the advanced configuration dialog changes none of this bean's fields.
 */
public void handleOKPopupForAdvancedConfiguration(DialogEvent dialogEvent)
{
    BMPProvisionPageModel provBean = (BMPProvisionPageModel) BMPUIUtil.getRegisteredObject("BMPProvisionPageModelBean", true);
}


/**
 * @param bootConfigurationSelected The bootConfigurationSelected to set.
 */
public void setBootConfigurationSelected(String bootConfigurationSelected)
{
    this.bootConfigurationSelected = bootConfigurationSelected;
}


/**
 * @return Returns the bootConfigurationSelected.
 */
public String getBootConfigurationSelected()
{
    return bootConfigurationSelected;
}


/**
 * @param advancedConfigurationSelected The advancedConfigurationSelected to set.
 */
public void setAdvancedConfigurationSelected(
        String advancedConfigurationSelected)
{
    this.advancedConfigurationSelected = advancedConfigurationSelected;
}


/**
 * @return Returns the advancedConfigurationSelected.
 */
public String getAdvancedConfigurationSelected()
{
    return advancedConfigurationSelected;
}


/**
 * @param bootConfigurationSelectedData The bootConfigurationSelectedData to set.
 */
public void setBootConfigurationSelectedData(
        String bootConfigurationSelectedData)
{
    this.bootConfigurationSelectedData = bootConfigurationSelectedData;
}


/**
 * @return Returns the bootConfigurationSelectedData.
 */
public String getBootConfigurationSelectedData()
{
    // Looks the model up from the registry instead of using bmpBean. It maps the exact names "Post
    // Install" and "First Boot" to the OS configuration's post section and first boot script.
    // These are not the longer labels matched by handleLinkPopup. Other names, or no selection,
    // return the previously stored text.
    BMPProvisionPageModel provModel = (BMPProvisionPageModel) BMPUIUtil.getRegisteredObject("BMPProvisionPageModelBean", true);
    if(getBootConfigurationSelected()!=null)
    {
        if(getBootConfigurationSelected().equals("Post Install"))
                setBootConfigurationSelectedData(provModel.getOsPageModel().getOperatingSystemConfiguration().getPostSection());
        else if(getBootConfigurationSelected().equals("First Boot"))
                setBootConfigurationSelectedData(provModel.getOsPageModel().getOperatingSystemConfiguration().getFirstBootScript());
            
    }    
    return bootConfigurationSelectedData;
}


/**
 * @param advancedConfigurationSelectedData The advancedConfigurationSelectedData to set.
 */
public void setAdvancedConfigurationSelectedData(
        String advancedConfigurationSelectedData)
{
    this.advancedConfigurationSelectedData = advancedConfigurationSelectedData;
}


/**
 * @return Returns the advancedConfigurationSelectedData.
 */
public String getAdvancedConfigurationSelectedData()
{
    // Maps six advanced names to the OS configuration values; for example, "Mount Point Settings"
    // yields the NFS value. The result is stored through the setter before being returned.
    BMPProvisionPageModel provModel = (BMPProvisionPageModel) BMPUIUtil.getRegisteredObject("BMPProvisionPageModelBean", true);
    if(getAdvancedConfigurationSelected()!=null)
    {
        if(getAdvancedConfigurationSelected().equals("Mount Point Settings"))
                setAdvancedConfigurationSelectedData(provModel.getOsPageModel().getOperatingSystemConfiguration().getNFS());
        else if(getAdvancedConfigurationSelected().equals("NIS Settings"))
                setAdvancedConfigurationSelectedData(provModel.getOsPageModel().getOperatingSystemConfiguration().getNIS());
        else if(getAdvancedConfigurationSelected().equals("NTP Settings"))
                setAdvancedConfigurationSelectedData(provModel.getOsPageModel().getOperatingSystemConfiguration().getNTP());
        else if(getAdvancedConfigurationSelected().equals("Kernel Parameter Settings"))
                setAdvancedConfigurationSelectedData(provModel.getOsPageModel().getOperatingSystemConfiguration().getKernelParams());
        else if(getAdvancedConfigurationSelected().equals("Inittab Settings"))
                setAdvancedConfigurationSelectedData(provModel.getOsPageModel().getOperatingSystemConfiguration().getInitab());
        else if(getAdvancedConfigurationSelected().equals("Firewall Settings"))
                setAdvancedConfigurationSelectedData(provModel.getOsPageModel().getOperatingSystemConfiguration().getFirewall());
            
    }
    return advancedConfigurationSelectedData;
}


/**
 * @param advOSPropertiesTable The advOSPropertiesTable to set.
 */
public void setAdvOSPropertiesTable(RichTable advOSPropertiesTable)
{
    this.advOSPropertiesTable = advOSPropertiesTable;
}


/**
 * @return Returns the advOSPropertiesTable.
 */
public RichTable getAdvOSPropertiesTable()
{
    return advOSPropertiesTable;
}


/**
 * @return Returns the bmpBean.
 */
public BMPProvisionPageModel getBmpBean()
{
    return bmpBean;
}


  /**
   * @return Returns the diskLayoutModel.
   */
  public DiskLayoutModel getDiskLayoutModel()
  {
    // Returns the live disk model when the provisioning model exists; otherwise it returns the
    // unassigned fallback field, which is null.
    if(bmpBean != null)
      return bmpBean.getDiskPageModel();
    
    return diskLayoutModel;
  }


  
  
  

  
  
}
