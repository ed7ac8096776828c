/*
 * Builds the set of admin commands offered for one target, keyed by localized display name. The
 * constructor loads the message bundle for the execution context's locale and keeps the target's
 * port map. It marks the target as a cell, host or switch from its type, then resolves labels.
 * getCommands picks one of three maps by that flag and builds it on first use, caching it so later
 * calls return the same instance in insertion order. For switches, checkVersionGE on the firmware
 * version decides whether the locator LED commands go through spsh or chassis_led.
 */
package oracle.sysman.core.infiniband.ui.admin.util;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.core.infiniband.ui.admin.data.IBAdminCommand;
import oracle.sysman.core.infiniband.uimodel.admin.pojo.IBTargetData;
import oracle.sysman.emSDK.app.EMExecutionContext;

public class IBAdminCommandUtil
{

	private static final String ibAdminMsgBundleName = "oracle.sysman.core.infiniband.uimodel.rsc.IBAdminMsg";
	private ResourceBundle ibAdminMsgBundle;

	private Map<String,IBAdminCommand> cellCommandsMap = null;
	private Map<String,IBAdminCommand> hostCommandsMap = null;
	private Map<String,IBAdminCommand> switchCommandsMap = null;
	
	private String portLabel;
	private String clearErrorCountersLbl;
	private String clearPerfCountersLbl;
	private String enableSwitchPortLbl;
	private String disableSwitchPortLbl;
	private String switchLedOffLbl;
	private String switchLedOnLbl;

	private String greenLbl;
	private String whiteLbl;
	private String yellowLbl;
	private String snmpCommStrLbl;
	private String switchSNMPSubscriptionLbl;

	/**
	 * One map instance is handed to every port-based command, so all of them list the same port
	 * choices.
	 */
	private Map<String, String> portMap;

	/**
	 * At most one of these three flags is set, by the constructor. If the type matches none, all
	 * stay false.
	 */
	private boolean isSwitchTarget;
	private boolean isCellTarget;
	private boolean isHostTarget;

	private IBTargetData tgtData = null;
	
	/**
	 * The constructor
	  */
	public IBAdminCommandUtil(IBTargetData targetData) 
	{
		super();
		tgtData = targetData;
		// The context locale picks the bundle translation. getString later throws
		// MissingResourceException for any key the bundle lacks.
		ibAdminMsgBundle = ResourceBundle.getBundle(ibAdminMsgBundleName, EMExecutionContext.getExecutionContext().getLocale());

		portMap = targetData.getPortsMap();
		
		// targetData and its type must be non-null. Matching ignores case, so "HOST" counts as a
		// host.
		if(targetData.getTargetType().equalsIgnoreCase("oracle_exadata"))
		{
			isCellTarget = true;
		}
		else if(targetData.getTargetType().equalsIgnoreCase("host"))
		{
			isHostTarget = true;
		}
		else if(targetData.getTargetType().equalsIgnoreCase("oracle_ibswitch"))
		{
			isSwitchTarget = true;
		}


		// Initialize strings
		initialize();
	}

	private void initialize()
	{
        portLabel = ibAdminMsgBundle.getString("PORT");
        clearErrorCountersLbl = ibAdminMsgBundle.getString("CLEAR_ERROR_CNTRS");
        clearPerfCountersLbl = ibAdminMsgBundle.getString("CLEAR_PERF_CNTRS");
        
		// Switch-only labels stay null for cells and hosts. That is harmless because only
		// createSwitchCommands reads them, and getCommands reaches it only for switch targets.
		if(isSwitchTarget)
        {
	        enableSwitchPortLbl = ibAdminMsgBundle.getString("ENABLE_SWITCH_PORT");
	        disableSwitchPortLbl = ibAdminMsgBundle.getString("DISABLE_SWITCH_PORT");
	        switchLedOffLbl = ibAdminMsgBundle.getString("SWITCH_LOCATOR_LED_OFF");
	        switchLedOnLbl = ibAdminMsgBundle.getString("SWITCH_LOCATOR_LED_ON");
	        
	        greenLbl = ibAdminMsgBundle.getString("GREEN");
	        whiteLbl = ibAdminMsgBundle.getString("WHITE");
	        yellowLbl = ibAdminMsgBundle.getString("AMBER");
	        switchSNMPSubscriptionLbl = ibAdminMsgBundle.getString("SETUP_SNMP_SUBSCRIPTION");
	        snmpCommStrLbl = ibAdminMsgBundle.getString("SNMP_COMM_STRING");
        }
	}
	
	
	public Map<String, IBAdminCommand> getCommands()
	{
		if (isCellTarget)
		{
			return getCellCommands();
		}
		else if (isSwitchTarget)
		{
			return getSwitchCommands();
		}
		else if (isHostTarget)
		{
			return getHostCommands();
		}
		else
		{
			// Callers get null, not an empty map, for any target type other than the three
			// handled.
			Map<String, IBAdminCommand> nullMap = null;
			return nullMap;
		}
	}
	
	private Map<String, IBAdminCommand> getCellCommands()
	{
	  	// Lazy build: the map is created once per instance and reused afterwards.
	  	if(cellCommandsMap == null)
	  	{
		  	createCellCommands();
	  	}
	  	return cellCommandsMap;
	}

	private void createCellCommands()
	{	    
		cellCommandsMap = new LinkedHashMap<String, IBAdminCommand>();
		
		// $USER_PARAM$ marks where the chosen port value goes in the argument string.
		IBAdminCommand cellmgmtCmd1 = new IBAdminCommand("cellcli", Arrays.asList("-e alter ibport $USER_PARAM$ reset counters"), true, clearErrorCountersLbl);
		cellmgmtCmd1.setListParameterOptions(true);
		cellmgmtCmd1.setParameterOptions(portMap);
		cellmgmtCmd1.setParameterLabel(portLabel); // Port
		cellmgmtCmd1.setCustomParameterCount(1);
		
		// Keys are display names. A second command with the same label would replace the first
		// while keeping its position.
		cellCommandsMap.put(cellmgmtCmd1.getDisplayName(),cellmgmtCmd1);
	}

	private Map<String, IBAdminCommand> getHostCommands()
	{
	  	if(hostCommandsMap == null)
	  	{
		  	createHostCommands();
	  	}
		
	  	return hostCommandsMap;
	}
	
	private void createHostCommands()
	{	    
		hostCommandsMap = new LinkedHashMap<String, IBAdminCommand>();
		
		// Unlike the switch commands below, this argument string carries only $USER_PARAM$ and no
		// GUID placeholder.
		IBAdminCommand perfqueryCmd1 = new IBAdminCommand("/usr/sbin/perfquery", Arrays.asList("-R", "-G $USER_PARAM$ 0x0fff"), true, clearErrorCountersLbl);
		perfqueryCmd1.setListParameterOptions(true);
		perfqueryCmd1.setParameterOptions(portMap);
		perfqueryCmd1.setParameterLabel(portLabel); // Port
		perfqueryCmd1.setCustomParameterCount(1);
		
		hostCommandsMap.put(perfqueryCmd1.getDisplayName(),perfqueryCmd1);
	}

	private Map<String, IBAdminCommand> getSwitchCommands()
	{
	  	if(switchCommandsMap == null)
	  	{
		  	createSwitchCommands();
	  	}
		
	  	return switchCommandsMap;
	}

	// This method compares two version strings to see if the "currentVersion"
	// is greater than or equal to the "compareVersion".  A true result means
	// the current version is greater or equal and a false result means it is less.
	// No error checking for non numeric characters is done in this version.
	// It is expected that the version strings are in a format similar to:  1.3.3, 1.3.3-2, or 1-1-3-6
	private boolean checkVersionGE(String currentVersion, String compareVersion)
	{
		// Treat a missing current version as an older version of ILOM
		if(currentVersion == null)
		{
			return false;
		}
		
		// Replace all - with . in the version numbers
		currentVersion = currentVersion.replace("-", ".");
		String[] currVersionArray = currentVersion.split("\\.");
		String[] compareVersionArray = compareVersion.split("\\.");
		
		// Find the minimum length of the two versions
		int maxDigits = currVersionArray.length < compareVersionArray.length ? currVersionArray.length : compareVersionArray.length;
		
		for(int i=0; i < maxDigits; i++)
		{
			int currDigit = Integer.parseInt(currVersionArray[i]);
			int compareDigit = Integer.parseInt(compareVersionArray[i]);

			// If the current digit is greater return true
			if(currDigit > compareDigit)
			{
				return true;
			}
			// If the compare digit is greater, return false.
			else if(compareDigit > currDigit)
			{
				return false;
			}
			// The current digit must be equal so compare the next digit
		}

		// If we finished the loop and there are more compare digits than current digits
		// then the version is not greater.
		if(currVersionArray.length < compareVersionArray.length)
		{
			return false;
		}

		// We must be equal or greater.
		return true;
	}
	
	private void createSwitchCommands()
	{	    
		switchCommandsMap = new LinkedHashMap<String, IBAdminCommand>();
		
		// A null firmware version counts as older, giving the chassis_led form below.
		boolean useNewILOMOperations = checkVersionGE(this.tgtData.getFirmwareVersion(), "1.3.3");
		
		IBAdminCommand enablePortCmd = new IBAdminCommand("/usr/local/sbin/enableswitchport", Arrays.asList("$USER_PARAM$"), true, enableSwitchPortLbl);
		enablePortCmd.setListParameterOptions(true);
		enablePortCmd.setParameterOptions(portMap);
		enablePortCmd.setParameterLabel(portLabel); // Port
		enablePortCmd.setCustomParameterCount(1);
		
		IBAdminCommand disablePortCmd = new IBAdminCommand("/usr/local/sbin/disableswitchport", Arrays.asList("$USER_PARAM$"), true, disableSwitchPortLbl);
		disablePortCmd.setListParameterOptions(true);
		disablePortCmd.setParameterOptions(portMap);
		disablePortCmd.setParameterLabel(portLabel); // Port
		disablePortCmd.setCustomParameterCount(1);

		// Both perfquery commands keep PARAM_GUID_PLACEHOLDER in their text. They are told apart
		// by label, clear performance versus clear error counters.
		IBAdminCommand perfqueryCmd1 = new IBAdminCommand("/usr/sbin/perfquery", Arrays.asList("-R", "-G PARAM_GUID_PLACEHOLDER $USER_PARAM$"), true, clearPerfCountersLbl);
		perfqueryCmd1.setListParameterOptions(true);
		perfqueryCmd1.setParameterOptions(portMap);
		perfqueryCmd1.setParameterLabel(portLabel);
		perfqueryCmd1.setCustomParameterCount(1);
		
		IBAdminCommand perfqueryCmd2 = new IBAdminCommand("/usr/sbin/perfquery", Arrays.asList("-R", "-G PARAM_GUID_PLACEHOLDER $USER_PARAM$ 0x0fff"), true, clearErrorCountersLbl);
		perfqueryCmd2.setListParameterOptions(true);
		perfqueryCmd2.setParameterOptions(portMap);
		perfqueryCmd2.setParameterLabel(portLabel);
		perfqueryCmd2.setCustomParameterCount(1);
	        
		IBAdminCommand ledCmd1;
		
		if(useNewILOMOperations)
		{
			List<String> argList = Arrays.asList("set /SYS/I_LOCATOR", " value=On");
			ledCmd1 = new IBAdminCommand("spsh", argList, true, switchLedOnLbl );
		}
		else
		{
			ledCmd1 = new IBAdminCommand("/usr/local/sbin/chassis_led", Arrays.asList("on white"), false, switchLedOnLbl );			
	    }
		// Forces no parameter on both branches, whatever the constructor was given.
		// parameterRequired keeps the constructor's value, which is true for the spsh branch.
		ledCmd1.setHasParameter(false);
		ledCmd1.setListParameterOptions(false);
	        
		IBAdminCommand ledCmd2;
		if(useNewILOMOperations)
		{
			List<String> argList = Arrays.asList("set /SYS/I_LOCATOR", " value=Off");
			ledCmd2 = new IBAdminCommand("spsh", argList, true, switchLedOffLbl );			
		}
		else
		{
			ledCmd2 = new IBAdminCommand("/usr/local/sbin/chassis_led", Arrays.asList("off white"), false, switchLedOffLbl );			
	    }
		ledCmd2.setHasParameter(false);
		ledCmd2.setListParameterOptions(false);
	        
		// Each of the four $USER_PARAM$ markers expects a value, matching the custom parameter
		// count of 4 set below. Only the fourth parameter gets a label and a required flag here.
		List<String> argList = Arrays.asList("set /SP/alertmgmt/rules/$USER_PARAM$"," destination=$USER_PARAM$"," destination_port=$USER_PARAM$"," community_or_username=$USER_PARAM$"," level=minor snmp_version=1");
		IBAdminCommand snmpSubCmd1 = new IBAdminCommand("spsh", argList, false, switchSNMPSubscriptionLbl);
		snmpSubCmd1.setShortName("Setup Switch SNMP Subscription");
		snmpSubCmd1.setCustomParameterCount(4);
		snmpSubCmd1.setParam4Label(snmpCommStrLbl);
		snmpSubCmd1.setParam4Required(true);
	
		// Insertion order fixes the order the LinkedHashMap returns the commands in.
		switchCommandsMap.put(enablePortCmd.getDisplayName(),enablePortCmd);
		switchCommandsMap.put(disablePortCmd.getDisplayName(),disablePortCmd);
		switchCommandsMap.put(perfqueryCmd1.getDisplayName(),perfqueryCmd1);
		switchCommandsMap.put(perfqueryCmd2.getDisplayName(),perfqueryCmd2);
		switchCommandsMap.put(ledCmd1.getDisplayName(),ledCmd1);
		switchCommandsMap.put(ledCmd2.getDisplayName(),ledCmd2);
		switchCommandsMap.put(snmpSubCmd1.getDisplayName(),snmpSubCmd1);
	        
	}
}
