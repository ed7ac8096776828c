package oracle.sysman.emai.model.bi.mbean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.management.Attribute;

import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emai.model.bi.InstanceModel;
import oracle.sysman.emai.model.bi.ModelException;
import oracle.sysman.emai.model.bi.impl.JmxUtil;

/**
 * Helper class Wrapper which contains a lot of the logic for Essbase configuration
 */
public class EssbaseAssistant extends Assistant
{
	// Constructor
	public EssbaseAssistant(InstanceModel instanceModel, JmxUtil jmxUtil, TargetInstance target) throws ModelException
	{
		// The string names the configuration MBean this assistant reads and writes through
		// getMBean().
		super(instanceModel, jmxUtil, target, "EssbaseConfiguration");
	}
	
	public String getMBeanMinimumVersion()
	{
		return ESSBASE_SHAREDFOLDER_VERSION;
	}
	
	/**
	 * Leaves sharedFolderPath at its empty default when the connected product is older than
	 * ESSBASE_SHAREDFOLDER_VERSION, since the attribute is only read on newer versions.
	 */
	protected void initializeSettings() throws ModelException
	{
		// Check if BI Information with the Essbase Shared Folder API is available
		boolean hasEssbaseAPI = getInstanceModel().isBIProductStringAtLeastThisVersion (ESSBASE_SHAREDFOLDER_VERSION);
		
		if (!hasEssbaseAPI) {
			// Keep the default settings
			return;
		}
		
		// We can simply read the settings from MBean into the configuration settings
		List<String> attrNames = new ArrayList<String>();
		attrNames.add("SharedFolderPath");
		
		Map<String, Object> attrs = getJmxUtil().getAttributes (getMBean(), attrNames); 
		sharedFolderPath = (String)attrs.get("SharedFolderPath");
	}
	
	/**
	 * Writes nothing on older products, so a path set through setSharedFolderPath is silently kept
	 * only in memory there.
	 */
	public void save() throws ModelException
	{
		// Check if BI Information with the Essbase Shared Folder API is available
		boolean hasEssbaseAPI = getInstanceModel().isBIProductStringAtLeastThisVersion (ESSBASE_SHAREDFOLDER_VERSION);
		
		if (!hasEssbaseAPI) {
			return;
		}
		
		// Since we contain all the attributes we directly write them to the MBean
		
		// FIRST: The shared folder path
		{
			// Get the proper Essbase configuration settings and set the setting to it
			Attribute path = new Attribute ("SharedFolderPath", sharedFolderPath);	
			getJmxUtil().setAttribute (getMBean(), path);
		}
		// DONE
	}
	
	private String sharedFolderPath = "";
	
	/**
	 * Settings are loaded first so a later lazy initialization cannot overwrite the value set here
	 * with the one read from the MBean.
	 */
	public void setSharedFolderPath(String newPath)
	{
		performLazyInitializeSettings();
		
		this.sharedFolderPath = newPath;
	}
	
	public String getSharedFolderPath()
	{
		performLazyInitializeSettings();
		
		return this.sharedFolderPath;
	}

	/** Versions */
	
	private static final String ESSBASE_SHAREDFOLDER_VERSION = "11.1.1.5.53";
}
