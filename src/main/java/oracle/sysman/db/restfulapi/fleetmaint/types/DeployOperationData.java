/*
 * Holds the body of a deploy request as a mutable bean that Jackson and JAXB can build through the
 * implicit no-argument constructor and the setters; callers then read each value back through its
 * getter. No method checks, trims or converts anything. Every flag travels as text such as "true"
 * or "false", and each field holds either its declared starting value or whatever the last setter
 * call stored. The only state is the instance fields, and the targetData list and fppOptions map
 * are kept by reference rather than copied.
 */
package oracle.sysman.db.restfulapi.fleetmaint.types;

import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonPropertyOrder;

/**
 * Jackson writes the properties named here first, in this order. Any property left out of the
 * list, such as workingDirectory, isRootPreStaged, skipValidations, targetData, fppRestUser and
 * additionalParam, comes after them. The order affects only output, not how an incoming body is
 * read.
 */
@JsonPropertyOrder({ "name", "description", "targetName", "targetType", "normalCredString", "privCredString", 
		      "winSecCredString", "startSchedule", "endSchedule", "newOracleHomeLoc", "standbyAutoDeploy", "skipCVUChecks", "skipPrereqs",
		      "prereqsOnly", "skipRemoteHostValidations", "customPreScriptURN", "customPostScriptURN", "runPreScriptAsRoot", "runPostScriptAsRoot", "dispatcherLocation", 
                      "windowsCredString", "isVirtualAccount", "isBuiltinAccount", "skipWinCreds", "metadataCheckCorrection", "force", "runCVUFromOH",
		      "customCVUComponent", "imageId", "attachHome", "gimr", "gimrOsDbagroup", "gimrOsOperGroup", "gimrOsBackupDbaGroup", "gimrDgDbaGroup",
                      "gimrKmDbaGroup", "gimrRacDbaGroup", "gimrOsInstallGroup", "emergencyPatching", "patchList", "dpNamePrefix", "workingCopy", "fppOptions"   })
@XmlRootElement(name = "deployOperationData")
public class DeployOperationData {
	// Every field starts as null unless a literal is given below. A JSON body that omits a
	// property leaves that starting value in place, while an explicit null in the body replaces it
	// through the setter.
	private String            name                   = null;
	private String 	          description	         = null;
	private String            targetName             = null;
	private String            targetType             = null;
	private String            normalCredString       = null;
	private String            privCredString         = null;
	private String            winSecCredString       = null;
	private String            startSchedule          = null;
	private String  	  endSchedule 	         = null;
	private String	          workingDirectory       = null;
	private String            dispatcherLocation     = null;
	private String            newOracleHomeLoc       = null;
	// Starts as the text "true", where most other flags start as null. Because it is a String, any
	// text, not only "true" or "false", is stored as given.
	private String  	  standbyAutoDeploy      = "true";
	private String	          skipCVUChecks          = null;
	private String	          skipPrereqs            = null;
	// Starts as "false" rather than null, as do prereqsOnly, isVirtualAccount and
	// isBuiltinAccount, so an omitted flag reads back as "false".
	private String	          skipRemoteHostValidations = "false";
	private String	          prereqsOnly            = "false";
	private String            skipValidations        = null;
	private String   	  dpNamePrefix           = null;
	private String	          customPreScriptURN     = null;
	private String	          customPostScriptURN    = null;
	private String	          runPreScriptAsRoot     = null;
	private String	          runPostScriptAsRoot    = null;
	// Starts as "ignore". setMetadataCheckCorrection accepts any text, so "ignore" is only the
	// value seen when a request leaves the property out.
	private String            metadataCheckCorrection = "ignore";
        private String            force                  = null;
	// isRootPreStaged is missing from the property order list, so Jackson writes it after all the
	// listed properties.
	private String            isRootPreStaged        = null;
	private String            windowsCredString      = null;
	private String            isVirtualAccount       = "false";
	private String            isBuiltinAccount       = "false";
	private String            skipWinCreds           = null;
	private String            runCVUFromOH           = null;
	private String            customCVUComponent     = null;
	// List of TargetData that stays null until setTargetData runs and is held by reference.
	private List <TargetData> targetData             = null;    
	private String            imageId	      	 = null;
	private String            attachHome           	 = null;
	private String            gimr            	 = null;
	private String            gimrOsDbaGroup     	 = null;
	private String            gimrOsOperGroup     	 = null;
	private String            gimrOsBackupDbaGroup   = null;
	private String            gimrOsDgDbaGroup  	 = null;
	private String            gimrOsKmDbaGroup  	 = null;
	private String            gimrOsRacDbaGroup  	 = null;
	private String            gimrOsInstallGroup     = null;
	private String		  emergencyPatching      = null;
	// Has no initializer, which for a field means null, the same start as the fields set to null
	// explicitly.
	private String		  patchList;
	private String            fppRestUser            = null;
	private String            workingCopyPrefix      = null;
	// Holds untyped values. When Jackson binds a JSON object into this map, nested objects arrive
	// as maps, arrays as lists, and scalars as strings, numbers or booleans.
	private Map<String, Object> fppOptions           = null;
	private String            additionalParam        = null;
	
	public void setWorkingDirectory(String workingDirectory) {
		this.workingDirectory = workingDirectory;
	}
	public String getWorkingDirectory() {
		return workingDirectory;
	}
	public void setDispatcherLocation(String dispatcherLocation) {
		this.dispatcherLocation = dispatcherLocation;
	}
	public String getDispatcherLocation() {
		return dispatcherLocation;
	} 
	// startSchedule and endSchedule are stored as raw text; nothing here parses them or checks
	// that the end follows the start.
	public void setStartSchedule(String startSchedule) {
		this.startSchedule = startSchedule;
	}
	public String getStartSchedule() {
		return startSchedule;
	}
	public void setEndSchedule(String endSchedule) {
		this.endSchedule = endSchedule;
	}
	public String getEndSchedule() {
		return endSchedule;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getName() {
		return name;
	}
	// normalCredString, privCredString, winSecCredString and windowsCredString are four separate
	// fields, and setting one leaves the others unchanged.
	public void setNormalCredString(String normalCredString) {
		this.normalCredString = normalCredString;
	}
	public String getNormalCredString() {
		return normalCredString;
	}
	public void setPrivCredString(String privCredString) {
		this.privCredString = privCredString;
	}
	public String getPrivCredString() {
		return privCredString;
	}
	public void setWinSecCredString(String winSecCredString) {
        	this.winSecCredString = winSecCredString;
    	}
	public String getWinSecCredString() {
        	return winSecCredString;
    	}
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
	public void setNewOracleHomeLoc(String newOracleHomeLoc) {
        	this.newOracleHomeLoc = newOracleHomeLoc;
    	}
	public String getNewOracleHomeLoc() {
        	return newOracleHomeLoc;
    	}
	// Passing null here replaces the "true" starting value with null, and nothing restores it
	// afterwards.
	public void setStandbyAutoDeploy(String standbyAutoDeploy) {
        	this.standbyAutoDeploy = standbyAutoDeploy ;
    	}
	public String getStandbyAutoDeploy() {
        	return standbyAutoDeploy;
    	}
	// skipCVUChecks and skipPrereqs start as null, unlike prereqsOnly, so an omitted value reads
	// back as null, not "false".
	public void setSkipCVUChecks(String skipCVUChecks) {
        	this.skipCVUChecks = skipCVUChecks;
    	}
	public String getSkipCVUChecks() {
        	return skipCVUChecks;
    	}
	public void setSkipPrereqs(String skipPrereqs) {
        	this.skipPrereqs = skipPrereqs;
    	}
	public String getSkipPrereqs() {
        	return skipPrereqs;
    	}
	public void setPrereqsOnly(String prereqsOnly) {
        	this.prereqsOnly = prereqsOnly;
    	}
	public String getPrereqsOnly() {
        	return prereqsOnly;
    	}
	// skipValidations and skipRemoteHostValidations are independent fields. The first reads null
	// when omitted and the second reads "false".
	public void setSkipValidations(String skipValidations) {
        	this.skipValidations = skipValidations;
    	}
	public String getSkipValidations() {
        	return skipValidations;
    	}
	public void setDpNamePrefix(String dpNamePrefix) {
        	this.dpNamePrefix = dpNamePrefix;
    	}
	public String getDpNamePrefix() {
        	return dpNamePrefix;
    	}
	// The pre and post script fields are independent. A URN can be set without its run-as-root
	// flag, and each field reads null until it is set.
	public void setCustomPreScriptURN(String customPreScriptURN) {
        	this.customPreScriptURN = customPreScriptURN;
    	}
	public String getCustomPreScriptURN() {
        	return customPreScriptURN;
    	}
	public void setCustomPostScriptURN(String customPostScriptURN) {
        	this.customPostScriptURN = customPostScriptURN;
    	}
	public String getCustomPostScriptURN() {
        	return customPostScriptURN;
    	}
	public void setRunPreScriptAsRoot(String runPreScriptAsRoot) {
        	this.runPreScriptAsRoot = runPreScriptAsRoot;
    	}
	public String getRunPreScriptAsRoot() {
        	return runPreScriptAsRoot;
    	}
	public void setRunPostScriptAsRoot(String runPostScriptAsRoot) {
        	this.runPostScriptAsRoot = runPostScriptAsRoot;
    	} 
	public String getRunPostScriptAsRoot() {
        	return runPostScriptAsRoot;
    	}

	public void setForce(String force) {
		this.force = force;
	}

	public String getForce() {
		return force;
	}

	public void setMetadataCheckCorrection(String metadataCheckCorrection) {
		this.metadataCheckCorrection = metadataCheckCorrection;
	}

	public String getMetadataCheckCorrection() {
		return metadataCheckCorrection;
	}
	public void setSkipRemoteHostValidations(String skipRemoteHostValidations) {
        	this.skipRemoteHostValidations = skipRemoteHostValidations;
    	}
	public String getSkipRemoteHostValidations() {
        	return skipRemoteHostValidations;
    	}
	public void setWindowsCredString(String windowsCredString) {
        	this.windowsCredString = windowsCredString;
    	}
	public String getWindowsCredString() {
        	return windowsCredString;
    	}
	// Jackson takes the property name isVirtualAccount from this setter and getIsVirtualAccount,
	// keeping "is" as part of the name; isBuiltinAccount works the same way.
	public void setIsVirtualAccount(String isVirtualAccount) {
        	this.isVirtualAccount = isVirtualAccount;
    	}
	public String getIsVirtualAccount() {
        	return isVirtualAccount;
    	}
	public void setIsBuiltinAccount(String isBuiltinAccount) {
        	this.isBuiltinAccount = isBuiltinAccount;
    	}
	public String getIsBuiltinAccount() {
        	return isBuiltinAccount;
    	}
	public void setSkipWinCreds(String skipWinCreds) {
        	this.skipWinCreds = skipWinCreds;
    	}
	public String getSkipWinCreds() {
        	return skipWinCreds;
    	}
	public void setRunCVUFromOH(String runCVUFromOH) {
        	this.runCVUFromOH = runCVUFromOH;
    	}
	public String getRunCVUFromOH() {
        	return runCVUFromOH;
    	}
	public void setCustomCVUComponent(String customCVUComponent) {
        	this.customCVUComponent = customCVUComponent;
    	}
	public String getCustomCVUComponent() {
        	return customCVUComponent;
    	}
	// Stores the caller's list itself, so later changes made through either the caller's reference
	// or getTargetData are seen by both.
	public void setTargetData(List <TargetData> targetData){
		this.targetData = targetData;
	}
	// Returns null when no list was set, not an empty list.
	public List<TargetData> getTargetData(){
        	return targetData;
    	}
	public String getImageId() {
        	return imageId;
    	}
	public void setImageId(String imageId) {
        	this.imageId = imageId;
    	}

	public String getAttachHome() {
        	return attachHome;
    	}
	public void setAttachHome(String attachHome) {
        	this.attachHome = attachHome;
    	}

	// gimr and the group fields below are each stored on their own; nothing links a group value to
	// whether gimr is set.
	public String getGimr() {
            return gimr;
	}
	public void setGimr(String gimr) {
            this.gimr = gimr;
	} 
	public String getGimrOsDbaGroup() {
            return gimrOsDbaGroup;
	}
	public void setGimrOsDbaGroup(String gimrOsDbaGroup) {
            this.gimrOsDbaGroup = gimrOsDbaGroup;
	}
	public String getGimrOsOperGroup() {
            return gimrOsOperGroup;
	}
	public void setGimrOsOperGroup(String gimrOsOperGroup) {
            this.gimrOsOperGroup = gimrOsOperGroup;
	}
	public String getGimrOsBackupDbaGroup() {
            return gimrOsBackupDbaGroup;
	}
	public void setGimrOsBackupDbaGroup(String gimrOsBackupDbaGroup) {
            this.gimrOsBackupDbaGroup = gimrOsBackupDbaGroup;
	}

	public String getGimrOsDgDbaGroup() {
            return gimrOsDgDbaGroup;
	}
	public void setGimrOsDgDbaGroup(String gimrOsDgDbaGroup) {
            this.gimrOsDgDbaGroup = gimrOsDgDbaGroup;
    	}
        public String getGimrOsKmDbaGroup() {
            return gimrOsKmDbaGroup;
        }
        public void setGimrOsKmDbaGroup(String gimrOsKmDbaGroup) {
            this.gimrOsKmDbaGroup = gimrOsKmDbaGroup;
        }
        public String getGimrOsRacDbaGroup() {
            return gimrOsRacDbaGroup;
        }
        public void setGimrOsRacDbaGroup(String gimrOsRacDbaGroup) {
            this.gimrOsRacDbaGroup = gimrOsRacDbaGroup;
        }
        public String getGimrOsInstallGroup() {
            return gimrOsInstallGroup;
        }
        public void setGimrOsInstallGroup(String gimrOsInstallGroup) {
            this.gimrOsInstallGroup = gimrOsInstallGroup;
        }
	public String getEmergencyPatching() {
            return emergencyPatching;
        }
        public void setEmergencyPatching(String emergencyPatching) {
            this.emergencyPatching = emergencyPatching;
        }
        // patchList is a single string. Any separators inside it are left as they are, with no
        // splitting or checking here.
        public String getPatchList() {
            return patchList;
        }
        public void setPatchList(String patchList) {
            this.patchList = patchList;
        }
	public String getIsRootPreStaged() {
        	return isRootPreStaged;
    	}
	public void setIsRootPreStaged(String isRootPreStaged) {
        	this.isRootPreStaged = isRootPreStaged;
    	} 
	public String getDescription() {
        	return description;
    	}
	public void setDescription(String description) {
        	this.description = description;
    	}
	public void setWorkingCopyPrefix(String workingCopyPrefix) {
        	this.workingCopyPrefix = workingCopyPrefix;
    	}
	public String getWorkingCopyPrefix() {
        	return workingCopyPrefix;
    	}
	// Keeps the map reference, so entries added or removed by either side are seen by the other.
	public void setFppOptions(Map<String, Object> fppOptions) {
        	this.fppOptions = fppOptions;
    	}
	public Map<String, Object> getFppOptions() {
        	return fppOptions;
    	}
	
	// The parameter is named fppUser, but the bean property, taken from the method names, is
	// fppRestUser.
	public void setFppRestUser(String fppUser) {
        	this.fppRestUser = fppUser;
    	}
	public String getFppRestUser() {
        	return fppRestUser;
    	}
        // additionalParam is kept as one unparsed string and is null until set.
        public void setAdditionalParam(String additionalParam) {
            this.additionalParam = additionalParam;
        }

        public String getAdditionalParam() {
            return additionalParam;
        }
	

}
