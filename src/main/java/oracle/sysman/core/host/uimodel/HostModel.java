/*
 * Holds the values shown for one host target in a UI table: identity, availability and incident
 * counts, compliance figures, performance metrics and configuration properties, each filled by a
 * setter and read by a getter. Most getters hand back the stored value unchanged. The two CPU load
 * getters and getPageScanRate pass their value through NLSUtil.formatNumber for the client locale,
 * so they yield display text rather than a number. The shared static formatLocale map applies the
 * same locale formatting to any Float looked up in it. Each instance also owns a sort map that
 * turns a column key into a Comparable read from the current fields, and it reads the raw fields
 * where a getter would return formatted text.
 */
package oracle.sysman.core.host.uimodel;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.emSDK.model.util.maps.FunctorMap;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Fields keep Java defaults until set: ints read as 0, and Strings and Floats read as null, so no
 * getter shows whether a value was ever loaded.
 */
public class HostModel

{
	// define fields

	private String targetName ; 
	private String targetType ;
	private String displayName;
	private String typeDisplayName;
	private String targetGUID;
	private String hostName;
	
    /**
     * Kept as text, but the sort map parses it with Float.valueOf, so it must hold a number in
     * Java float syntax. A null or non-numeric value makes that parse throw, which the sort map
     * catches and turns into a null sort value. The 5-minute load below follows the same rule.
     */
    private String cpuLoad15min ;
	private String cpuLoad5Min ;
    
	//host-specific fields
	private Float pageScanRate;
	private String diskActivityMetricsCollectionMaxRowsUpload;
	private String monitorLoopbackFilesystems;
	private String usePseudoMemoryForSwapUtilization;
	private String snmpHostname;
	/**
	 * Stored and returned as a String, and the sort map has no branch for it, so sorting on this
	 * column always yields null.
	 */
	private String maxIOSPerSec;
    private String availabilityStatus;
	/**
	 * Status and count fields are plain ints, so an unset value reads as 0 and cannot be told
	 * apart from a real zero.
	 */
	private int currentStatus;
	private int currentSubStatus;
	private int brownoutStatus;
	private int pendingActivation;
	private int incWarningCount ;
	private int incCriticalCount ;
	private int incFatalCount ;
	private int incEscCount ;
	// Policy Violations
	private int policyInformationCount; 
	private int policyWarningCount; 
	private int policyCriticalCount; 
	private int targetComplianceScore;
	// metric values
	private Float transfersPerSec;
	private Float cpuUtilPer;
	private Float memUtilPer;
	private Float totalIOSec; 
	private Float cpuIntrPer;
	private Float entitlementConsumedPer;  
	private Float sysPer; 
	private Float userPer; 
	private Float logicalMemFreePer; 
	private Float waitPer; 
	private Float swapUtilPer; 
	private Float cpuIOWaitPer; 
	private Float idlePer;	
	private Float usedLogicalMemoryPer; 
	private Float longestIO; 
	private Float allNetworkInterfacesWriteRate; 
	private Float allNetworkInterfacesReadRate;
	private Float cpuQLen;
	private Float physicalProcessorConsumed;
	private int availPct;
	private int warningCount;
	private String lastLoadTime;
	private int criticalCount;
	private String targetOracleHome;
	private int hasAdvisory;
	private String emdURL;
    private String snmpTimeout;
	private String portNumberForWBEMAccess;
	private String comment;
	private String contact;
	private String costCenter;
	private String customerSupportIdentifier;
	private String department;
	private String deploymentType;
	private String lifecycleStatus;
	private String lineOfBusiness;
	private String location;
	private String operatingSystem;
	private String platform;
	private String targetVersion;
	private int remote;
	// Formats Float values for the client locale; other values are returned unchanged
	private static final Map formatLocale = new HashMap(){
		   public Object get(Object obj) {
		    String finalValue =null;
		     Float fValue = null;
		     if(obj instanceof Float){
		     fValue = (Float)obj;
		    // The float is first turned into its Java string form, for example 42.5f becomes
		    // "42.5", because formatNumber is called here with a String. The client locale is read
		    // on every lookup, not once when the map is built.
		    finalValue = Float.toString(fValue.floatValue());
		    finalValue = NLSUtil.formatNumber(NLSUtil.getClientLocale(), finalValue, 2, 0);
		      return finalValue;
		     }
		     // Anything that is not a Float, including null, Integer or String values, comes back
		     // unchanged, so one lookup can serve columns of mixed types.
		     return obj;
		   }
		  };  
	  
	  /**
	   * Returns the shared static map itself, so every instance hands out the same object.
	   */
	  public Map getFormatLocale()
	  {
		  return formatLocale;
	  }

	//getters and setters  
  public void setTargetName(String targetName) {
    this.targetName = targetName;
  }

  public String getTargetName() {
    return targetName;
  }

  
  public void setTargetType(String targetType) {
    this.targetType = targetType;
  }

  public String getTargetType() {
    return targetType;
  }


  public void setTypeDisplayName(String typeDisplayName) {
    this.typeDisplayName = typeDisplayName;
  }

  public String getTypeDisplayName() {
    return typeDisplayName;
  }

  /**
   * Stored as given with no range check, so values outside 0 to 100 pass through unchanged.
   */
  public void setAvailPct(int availPct) {
    this.availPct = availPct;
  }

  public int getAvailPct() {
    return availPct;
  }

  public void setCurrentStatus(int currentStatus) {
    this.currentStatus = currentStatus;
  }

  public int getCurrentStatus() {
    return currentStatus;
  }

  public void setWarningCount(int warningCount) {
    this.warningCount = warningCount;
  }

  public int getWarningCount() {
    return warningCount;
  }

  public void setLastLoadTime(String lastLoadTime) {
    this.lastLoadTime = lastLoadTime;
  }

  public String getLastLoadTime() {
    return lastLoadTime;
  }

  public void setCriticalCount(int criticalCount) {
    this.criticalCount = criticalCount;
  }

  public int getCriticalCount() {
    return criticalCount;
  }

  public void setTargetOracleHome(String targetOracleHome) {
    this.targetOracleHome = targetOracleHome;
  }

  public String getTargetOracleHome() {
    return targetOracleHome;
  }

  //Evaluation:
  public void setPolicyInformationCount(int policyInformationCount) {
    this.policyInformationCount = policyInformationCount;
  }

  public int getPolicyInformationCount() {
    return policyInformationCount;
  }

  public void setPolicyWarningCount(int policyWarningCount) {
    this.policyWarningCount = policyWarningCount;
  }

  public int getPolicyWarningCount() {
    return policyWarningCount;
  }

  public void setPolicyCriticalCount(int policyCriticalCount) {
    this.policyCriticalCount = policyCriticalCount;
  }

  public int getPolicyCriticalCount() {
    return policyCriticalCount;
  }

  public void setTargetComplianceScore(int targetComplianceScore) {
    this.targetComplianceScore = targetComplianceScore;
  }

  public int getTargetComplianceScore() {
    return targetComplianceScore;
  }
  
  //Recommendations:
  public void setHasAdvisory(int hasAdvisory) {
    this.hasAdvisory = hasAdvisory;
  }

  public int getHasAdvisory() {
    return hasAdvisory;
  }

  public void setTargetGUID(String targetGUID) {
    this.targetGUID = targetGUID;
  }

  public String getTargetGUID() {
    return targetGUID;
  }
  public void setEmdURL(String emdURL) {
    this.emdURL = emdURL;
  }

  public String getEmdURL() {
    return emdURL;
  }


  public void setIncWarningCount(int incWarningCount) {
    this.incWarningCount = incWarningCount;
  }

  public int getIncWarningCount() {
    return incWarningCount;
  }

  public void setIncCriticalCount(int incCriticalCount) {
    this.incCriticalCount = incCriticalCount;
  }

  public int getIncCriticalCount() {
    return incCriticalCount;
  }

  public void setIncFatalCount(int incFatalCount) {
    this.incFatalCount = incFatalCount;
  }

  public int getIncFatalCount() {
    return incFatalCount;
  }

  public void setIncEscCount(int incEscCount) {
    this.incEscCount = incEscCount;
  }

  public int getIncEscCount() {
    return incEscCount;
  }

  //host-specific fields have getters and setters methods below.
  public void setCpuUtilPer(Float cpuUtilPer) {
    this.cpuUtilPer = cpuUtilPer;
  }

  public Float getCpuUtilPer() {
    return cpuUtilPer;
  }

  public void setMemUtilPer(Float memUtilPer) {
    this.memUtilPer = memUtilPer;
  }

  public Float getMemUtilPer() {
    return memUtilPer;
  }

  public void setTotalIOSec(Float totalIOSec) {
    this.totalIOSec = totalIOSec;
  }

  public Float getTotalIOSec() {
    return totalIOSec;
  }

  public void setPhysicalProcessorConsumed(Float physicalProcessorConsumed) {
    this.physicalProcessorConsumed = physicalProcessorConsumed;
  }

  public Float getPhysicalProcessorConsumed() {
    return physicalProcessorConsumed;
  }


  public void setCpuIntrPer(Float cpuIntrPer) {
    this.cpuIntrPer = cpuIntrPer;
  }

  public Float getCpuIntrPer() {
    return cpuIntrPer;
  }

  /**
   * Stores the text unchanged. The getter formats it on each read and the sort map parses it on
   * each lookup, so both see the latest value.
   */
  public void setCpuLoad15min(String cpuLoad15min) {
    this.cpuLoad15min = cpuLoad15min;
  }

  /**
   * Returns a formatted copy rather than the stored text, so the result is display text and should
   * not be parsed back. The sort map reads the field directly and parses it with Float.valueOf
   * instead.
   */
  public String getCpuLoad15min() {
    return NLSUtil.formatNumber(NLSUtil.getClientLocale(), cpuLoad15min,
			  2, 0);
  }

  public void setEntitlementConsumedPer(Float entitlementConsumedPer) {
    this.entitlementConsumedPer = entitlementConsumedPer;
  }

  public Float getEntitlementConsumedPer() {
    return entitlementConsumedPer;
  }

  public void setSysPer(Float sysPer) {
    this.sysPer = sysPer;
  }

  public Float getSysPer() {
    return sysPer;
  }

  public void setUserPer(Float userPer) {
    this.userPer = userPer;
  }

  public Float getUserPer() {
    return userPer;
  }




  public void setAllNetworkInterfacesWriteRate(Float allNetworkInterfacesWriteRate) {
    this.allNetworkInterfacesWriteRate = allNetworkInterfacesWriteRate;
  }

  public Float getAllNetworkInterfacesWriteRate() {
    return allNetworkInterfacesWriteRate;
  }

  public void setTransfersPerSec(Float transfersPerSec) {
    this.transfersPerSec = transfersPerSec;
  }

  public Float getTransfersPerSec() {
    return transfersPerSec;
  }

  public void setLogicalMemFreePer(Float logicalMemFreePer) {
    this.logicalMemFreePer = logicalMemFreePer;
  }

  public Float getLogicalMemFreePer() {
    return logicalMemFreePer;
  }

  public void setCpuQLen(Float cpuQLen) {
    this.cpuQLen = cpuQLen;
  }

  public Float getCpuQLen() {
    return cpuQLen;
  }

  public void setAllNetworkInterfacesReadRate(Float allNetworkInterfacesReadRate) {
    this.allNetworkInterfacesReadRate = allNetworkInterfacesReadRate;
  }

  public Float getAllNetworkInterfacesReadRate() {
    return allNetworkInterfacesReadRate;
  }

  public void setLongestIO(Float longestIO) {
    this.longestIO = longestIO;
  }

  public Float getLongestIO() {
    return longestIO;
  }

  public void setWaitPer(Float waitPer) {
    this.waitPer = waitPer;
  }

  public Float getWaitPer() {
    return waitPer;
  }


  public void setCpuLoad5Min(String cpuLoad5Min) {
    this.cpuLoad5Min = cpuLoad5Min;
  }

  /**
   * Formatted on each call from the stored text, in the same way as getCpuLoad15min.
   */
  public String getCpuLoad5Min() {
    return NLSUtil.formatNumber(NLSUtil.getClientLocale(), cpuLoad5Min,
	  	  2, 0);
  }

  public void setSwapUtilPer(Float swapUtilPer) {
    this.swapUtilPer = swapUtilPer;
  }

  public Float getSwapUtilPer() {
    return swapUtilPer;
  }

  public void setCpuIOWaitPer(Float cpuIOWaitPer) {
    this.cpuIOWaitPer = cpuIOWaitPer;
  }

  public Float getCpuIOWaitPer() {
    return cpuIOWaitPer;
  }

  public void setIdlePer(Float idlePer) {
    this.idlePer = idlePer;
  }

  public Float getIdlePer() {
    return idlePer;
  }

  public void setUsedLogicalMemoryPer(Float usedLogicalMemoryPer) {
    this.usedLogicalMemoryPer = usedLogicalMemoryPer;
  }

  public Float getUsedLogicalMemoryPer() {
    return usedLogicalMemoryPer;
  }

  /**
   * Takes a Float while the matching getter returns formatted text. The sort map reads this field
   * directly, so that column still sorts as a number.
   */
  public void setPageScanRate(Float pageScanRate) {
    this.pageScanRate = pageScanRate;
  }

  /**
   * The return type is String while the setter takes a Float, so the stored and returned types
   * differ. A null pageScanRate gives null.
   */
  public String getPageScanRate() {	  
    if (pageScanRate == null) {
      return null;
    }
    // This call passes the float primitive rather than text, unlike the two CPU load getters.
    return NLSUtil.formatNumber(NLSUtil.getClientLocale(), pageScanRate.floatValue(),
			  2, 0);
  }

  public void setDiskActivityMetricsCollectionMaxRowsUpload(String diskActivityMetricsCollectionMaxRowsUpload) {
    this.diskActivityMetricsCollectionMaxRowsUpload = diskActivityMetricsCollectionMaxRowsUpload;
  }

  public String getDiskActivityMetricsCollectionMaxRowsUpload() {
    return diskActivityMetricsCollectionMaxRowsUpload;
  }

  public void setMonitorLoopbackFilesystems(String monitorLoopbackFilesystems) {
    this.monitorLoopbackFilesystems = monitorLoopbackFilesystems;
  }

  public String getMonitorLoopbackFilesystems() {
    return monitorLoopbackFilesystems;
  }

  public void setUsePseudoMemoryForSwapUtilization(String usePseudoMemoryForSwapUtilization) {
    this.usePseudoMemoryForSwapUtilization = usePseudoMemoryForSwapUtilization;
  }

  public String getUsePseudoMemoryForSwapUtilization() {
    return usePseudoMemoryForSwapUtilization;
  }

  public void setSnmpHostname(String snmpHostname) {
    this.snmpHostname = snmpHostname;
  }

  public String getSnmpHostname() {
    return snmpHostname;
  }
  public void setSnmpTimeout(String snmpTimeout) {
    this.snmpTimeout = snmpTimeout;
  }

  public String getSnmpTimeout() {
    return snmpTimeout;
  }
  
  public void setPortNumberForWBEMAccess(String portNumberForWBEMAccess) {
	    this.portNumberForWBEMAccess = portNumberForWBEMAccess;
	  }

	  public String getPortNumberForWBEMAccess() {
	    return portNumberForWBEMAccess;
	  }
	  
	  public void setComment(String comment) {
		    this.comment = comment;
	  }

	  public String getComment() {
		    return comment;
	  }

	  public void setContact(String contact) {
		    this.contact = contact;
	  }

	  public String getContact() {
		    return contact;
	  }
	  
	  public void setCostCenter(String costCenter) {
		    this.costCenter = costCenter;
	  }

	  public String getCostCenter() {
		    return costCenter;
	  }
	  
	  public void setCustomerSupportIdentifier(String customerSupportIdentifier) {
		    this.customerSupportIdentifier = customerSupportIdentifier;
	  }

	  public String getCustomerSupportIdentifier() {
		    return customerSupportIdentifier;
	  }
	  
	  public void setDepartment(String department) {
		    this.department = department;
	  }

	  public String getDepartment() {
		    return department;
	  }
	  
	  public void setDeploymentType(String deploymentType) {
		    this.deploymentType = deploymentType;
	  }

	  public String getDeploymentType() {
		    return deploymentType;
	  }
	  
	  public void setLifecycleStatus(String lifecycleStatus) {
		    this.lifecycleStatus = lifecycleStatus;
	  }

	  public String getLifecycleStatus() {
		    return lifecycleStatus;
	  }
	  
	  public void setLineOfBusiness(String lineOfBusiness) {
		    this.lineOfBusiness = lineOfBusiness;
	  }

	  public String getLineOfBusiness() {
		    return lineOfBusiness;
	  }
	  
	  public void setLocation(String location) {
		    this.location = location;
	  }

	  public String getLocation() {
		    return location;
	  }
	  
	  public void setOperatingSystem(String operatingSystem) {
		    this.operatingSystem = operatingSystem;
	  }

	  public String getOperatingSystem() {
		    return operatingSystem;
	  }
	  
	  public void setPlatform(String platform) {
		    this.platform = platform;
	  }

	  public String getPlatform() {
		    return platform;
	  }
	  
	  public void setTargetVersion(String targetVersion) {
		    this.targetVersion = targetVersion;
	  }

	  public String getTargetVersion() {
		    return targetVersion;
	  }

	  public void setDisplayName(String displayName) {
		    this.displayName = displayName;
	  }

	  public String getDisplayName() {
		    return displayName;
	  }
	  
	  
	  public void setPendingActivation(int pendingActivation) {
		    this.pendingActivation = pendingActivation;
	  }

	  public int getPendingActivation() {
		    return pendingActivation;
	  }
	  
	  public void setCurrentSubStatus(int currentSubStatus) {
		    this.currentSubStatus = currentSubStatus;
	  }

	  public int getCurrentSubStatus() {
		    return currentSubStatus;
	  }
	  
	  public void setMaxIOSPerSec(String maxIOSPerSec) {
		    this.maxIOSPerSec = maxIOSPerSec;
	  }

	  public String getMaxIOSPerSec() {
		    return maxIOSPerSec;
	  }

	  public void setHostName(String hostName) {
		    this.hostName = hostName;
	  }

	  public String getHostName() {
		    return hostName;
	  }

	  public void setRemote(int remote) {
		    this.remote = remote;
	  }

	  public int getRemote() {
		    return remote;
	  }

	  public void setAvailabilityStatus(String availabilityStatus) {
		    this.availabilityStatus = availabilityStatus;
	  }

	  public String getAvailabilityStatus() {
		    return availabilityStatus;
	  }

	  public void setBrownoutStatus(int brownoutStatus) {
		    this.brownoutStatus = brownoutStatus;
	  }

	  public int getBrownoutStatus() {
		    return brownoutStatus;
	  }



  /**
   * The map is created per instance and bound to it. Each lookup reads the fields at that moment,
   * so values set after the map was obtained are still seen.
   */
  public Map<String, Comparable> getSortMap() {
    return _sortMap;
  }


	
	/**
	 * One logger is shared by all instances, and only the sort map's catch block uses it.
	 */
	private static final Logger log = Logger.getLogger(HostModel.class);
	// SortMap -- Sort column names get mapped to methods to get their value
	private Map<String, Comparable> _sortMap = new FunctorMap<String, Comparable>() {
		
		// Compares the key with each column name in turn and stops at the first match. A key with
		// no branch, such as "maxIOSPerSec" or "comment", leaves the sort value null. Because each
		// literal is the receiver of equals, a null key matches nothing instead of throwing.
		@SuppressWarnings("unchecked")
		public Comparable get(Object key) {
			// Starting at null means an unknown key, an unset Float field and a caught exception
			// all end in the same null result.
			Comparable sortValue = null;

			try {
				if (("t_target_name").equals(key)) {
					// Lowercasing with a fixed Locale.US makes the name order ignore case and
					// keeps it from shifting with the server's default locale. A null name throws
					// here and ends up as a null sort value.
					sortValue = HostModel.this.getTargetName().toLowerCase(Locale.US);
				}
				else if (("ca_current_sub_status").equals(key)) {
					// This key reads currentSubStatus. The int is auto-boxed to Integer.
					sortValue = HostModel.this.getCurrentSubStatus();
				}				
				else if (("cpuUtilPer").equals(key)) {
					// The Float getters return the boxed value, so these columns compare
					// numerically, and an unset metric gives null without an exception.
					sortValue = HostModel.this.getCpuUtilPer();
				}
				else if (("memUtilPer").equals(key)) {
					sortValue = HostModel.this.getMemUtilPer();
				}	
				else if (("totalIOSec").equals(key)) {
					sortValue = HostModel.this.getTotalIOSec();
				}	
				else if (("cpuIntrPer").equals(key)) {
					sortValue = HostModel.this.getCpuIntrPer();
				}	
				else if (("cpuLoad15min").equals(key)) {
					// This sorts on the raw value parsed as a number, so the order is by value.
					sortValue = Float.valueOf(HostModel.this.cpuLoad15min);
				}	
				else if (("entitlementConsumedPer").equals(key)) {
					sortValue = HostModel.this.getEntitlementConsumedPer();
				}	
				else if (("sysPer").equals(key)) {
					sortValue = HostModel.this.getSysPer();
				}	
				else if (("userPer").equals(key)) {
					sortValue = HostModel.this.getUserPer();
				}	
				else if (("allNetworkInterfacesWriteRate").equals(key)) {
					sortValue = HostModel.this.getAllNetworkInterfacesWriteRate();
				}	
				else if (("transfersPerSec").equals(key)) {
					sortValue = HostModel.this.getTransfersPerSec();
				}	
				else if (("logicalMemFreePer").equals(key)) {
					sortValue = HostModel.this.getLogicalMemFreePer();
				}
				else if (("cpuQLen").equals(key)) {
					sortValue = HostModel.this.getCpuQLen();
				}	
				else if (("allNetworkInterfacesReadRate").equals(key)) {
					sortValue = HostModel.this.getAllNetworkInterfacesReadRate();
				}	
				else if (("longestIO").equals(key)) {
					sortValue = HostModel.this.getLongestIO();
				}
				else if (("waitPer").equals(key)) {
					sortValue = HostModel.this.getWaitPer();
				}	
				else if (("cpuLoad5Min").equals(key)) {
					// As with cpuLoad15min, this compares the parsed raw value numerically.
					sortValue = Float.valueOf(HostModel.this.cpuLoad5Min);
				}	
				else if (("swapUtilPer").equals(key)) {
					sortValue = HostModel.this.getSwapUtilPer();
				}	
				else if (("cpuIOWaitPer").equals(key)) {
					sortValue = HostModel.this.getCpuIOWaitPer();
				}	
				else if (("idlePer").equals(key)) {
					sortValue = HostModel.this.getIdlePer();
				}	
				else if (("usedLogicalMemoryPer").equals(key)) {
					sortValue = HostModel.this.getUsedLogicalMemoryPer();
				}	
				else if (("pageScanRate").equals(key)) {
					// The raw Float is used so this column sorts numerically; a null rate gives a
					// null sort value.
					sortValue = HostModel.this.pageScanRate;
				}	
				else if (("diskActivityMetricsCollectionMaxRowsUpload").equals(key)) {
					// String properties are lowercased so that "Yes" and "yes" sort together. A
					// null value throws NullPointerException on toLowerCase, which the catch below
					// logs before null is returned.
					sortValue = HostModel.this.getDiskActivityMetricsCollectionMaxRowsUpload().toLowerCase(Locale.US);
				}
				else if (("monitorLoopbackFilesystems").equals(key)) {
					sortValue = HostModel.this.getMonitorLoopbackFilesystems().toLowerCase(Locale.US);
				}
				else if (("usePseudoMemoryForSwapUtilization").equals(key)) {
					sortValue = HostModel.this.getUsePseudoMemoryForSwapUtilization().toLowerCase(Locale.US);
				}
				else if (("snmpHostname").equals(key)) {
					sortValue = HostModel.this.getSnmpHostname().toLowerCase(Locale.US);
				}
				else if (("snmpTimeout").equals(key)) {
					// Lowercasing leaves digits alone, and the result still compares as text, so
					// "120" sorts before "30".
					sortValue = HostModel.this.getSnmpTimeout().toLowerCase(Locale.US);
				}
				else if (("portNumberForWBEMAccess").equals(key)) {
					sortValue = HostModel.this.getPortNumberForWBEMAccess().toLowerCase(Locale.US);
				}
				else if (("customerSupportIdentifier").equals(key)) {
					sortValue = HostModel.this.getCustomerSupportIdentifier().toLowerCase(Locale.US);
				}				
				else if (("deploymentType").equals(key)) {
					sortValue = HostModel.this.getDeploymentType().toLowerCase(Locale.US);
				}				
				else if (("lifecycleStatus").equals(key)) {
					sortValue = HostModel.this.getLifecycleStatus().toLowerCase(Locale.US);
				}				
				else if (("lineOfBusiness").equals(key)) {
					sortValue = HostModel.this.getLineOfBusiness().toLowerCase(Locale.US);
				}				
				else if (("operatingSystem").equals(key)) {
					sortValue = HostModel.this.getOperatingSystem().toLowerCase(Locale.US);
				}				
				else if (("platform").equals(key)) {
					sortValue = HostModel.this.getPlatform().toLowerCase(Locale.US);
				}				
				else if (("targetVersion").equals(key)) {
					// Unlike the other String columns, a null version is returned as null without
					// an exception, and the value is not lowercased.
					String temp =HostModel.this.getTargetVersion();
					if(temp != null)
					{
						// sort on the first four characters, with dots turned into zeros
						temp = temp.substring(0,4);
						temp = temp.replaceAll("\\.", "0");
					}
					sortValue = temp;
				}				
				
				else if(("remote").equals(key)){
					// The int is boxed to Integer, so "remote" sorts numerically, and an unset
					// value sorts as 0.
					sortValue = HostModel.this.getRemote();
				}

			}

			catch (Exception e) {
				// a column value that can't be evaluated is logged and sorts as null
				HostModel.log.severe("Error sorting Systems names ", e);
			}

			// Returns null for an unknown key, an unset value or a caught failure, so anything
			// that compares these values must accept null.
			return sortValue;
		}
	};

    
}
