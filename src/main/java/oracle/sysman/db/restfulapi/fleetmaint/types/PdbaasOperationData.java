/*
 * Holds the body of a pdbaas request as a mutable bean that Jackson and JAXB fill through the
 * no-argument constructor and setters. It has string fields for names, targets, credentials,
 * destination and options, plus two nested lists, attachCDBData and deployCDBData. Each setter
 * stores its argument unchanged and each getter returns it, so there is no validation, conversion
 * or derived state. A field keeps its declared starting value until a setter overwrites it, and
 * lists are held by reference.
 */
package oracle.sysman.db.restfulapi.fleetmaint.types;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonPropertyOrder;

/**
 * Jackson writes these properties first, in this order. Properties not listed, such as dbName,
 * dbPrefix, attachCDBData, deployCDBData, destinationPrefix, startSchedule, workingDirectory,
 * dpNamePrefix and requestFromUI, follow after them. The order affects only output, not input.
 */
@JsonPropertyOrder({ "targetList", "targetName", "targetType", "name", "description", "destinationCdb", "normalCredString", "privCredString", "dbCredString",
		     "destinationOracleHomeLocation", "force", "destinationCDBName", "customPreScriptURN", "customPostScriptURN", "runPreScriptAsRoot", 
		      "runPostScriptAsRoot", "prereqsOnly", "skipRemoteHostValidations", "metadataCheckCorrection", "skipValidations" })
@XmlRootElement(name = "pdbaasOperationData")
public class PdbaasOperationData {

	// targetList is a single String, not a collection, and any list written inside it is not split
	// here.
	private String			targetList                 = null;
	private String			targetName                 = null;
	private String			targetType                 = null;
	private String			name                       = null;
	private String			description                = null;
	// destinationCdb and destinationCDBName are separate fields with their own accessors, so
	// setting one leaves the other unchanged.
	private String			destinationCdb             = null;
	private String 			normalCredString           = null;
	private String 			privCredString             = null;
	private String 			dbCredString   	           = null;
	private String			destinationOracleHomeLocation = null;
	private String			force      	           = null;
	private String			destinationCDBName         = null;
	// dbName and dbPrefix are independent; nothing here builds one from the other.
	private String			dbName                     = null;
	private String                  dbPrefix                   = null;
	private String			customPreScriptURN         = null;
	private String			customPostScriptURN        = null;
	private String			runPreScriptAsRoot         = null;
	private String			runPostScriptAsRoot        = null;
	// Both start as "false", so omitted flags read back as "false". An explicit null in the body
	// replaces them through the setter.
	private String			prereqsOnly                = "false";
	private String			skipRemoteHostValidations  = "false";
	// skipValidations has no starting value and reads null when omitted, unlike the two flags
	// above.
	private String			skipValidations            = null;
        // Both lists start as null, so an absent list reads null rather than empty.
        private List <AttachCDBData>    attachCDBData              = null;
        private List <DeployCDBData>    deployCDBData              = null;
        private String                  destinationPrefix          = null;
        private String                  startSchedule              = null;
        private String                  workingDirectory           = null;
        // Starts as "ignore", and any other text set through setMetadataCheckCorrection replaces
        // it.
        private String                  metadataCheckCorrection    = "ignore";
        private String                  dpNamePrefix               = null;
        // requestFromUI is stored as text, like the other flags.
        private String                  requestFromUI              = null;
	
	public void setTargetList(String targetList) {
		this.targetList = targetList;
	}
	public String getTargetList() {
		return targetList;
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
	public void setName(String name) {
                this.name = name;
        }
        public String getName() {
                return name;
        }
        public void setDescription(String description) {
                this.description = description;
        }
        public String getDescription() {
                return description;
        }
	public void setDestinationCdb(String destinationCdb) {
		this.destinationCdb = destinationCdb;
	}
	public String getDestinationCdb() {
		return destinationCdb;
	}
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
	// dbCredString is separate from normalCredString and privCredString, and each keeps only what
	// its own setter stored.
	public void setDbCredString(String dbCredString) {
		this.dbCredString = dbCredString;
	}
	public String getDbCredString() {
            return dbCredString;
	}
	public void setDestinationOracleHomeLocation(String destinationOracleHomeLocation) {
        	this.destinationOracleHomeLocation = destinationOracleHomeLocation;
    	}
	public String getDestinationOracleHomeLocation() {
            return destinationOracleHomeLocation;
    	}
	// force reads null until set, because it has no starting value, unlike prereqsOnly.
	public void setForce(String force) {
		this.force = force;
	}
	public String getForce() {
		return force;
	}
	public void setDestinationCDBName(String destinationCDBName) {
		this.destinationCDBName = destinationCDBName;
	}
	public String getDestinationCDBName() {
		return destinationCDBName;
	}
	public void setDbName(String dbName) {
		this.dbName = dbName;
	}
	public String getDbName() {
        	return dbName;
    	}
        public String getDbPrefix() {
                return dbPrefix;
        }
        public void setDbPrefix(String dbPrefix) {
                this.dbPrefix = dbPrefix;
        }
        // startSchedule is raw text; nothing here parses or checks it.
        public void setStartSchedule(String startSchedule) {
                this.startSchedule = startSchedule;
        }
        public String getStartSchedule() {
                return startSchedule;
        }
	public void setSkipValidations(String skipValidations) {
        	this.skipValidations = skipValidations;
    	}
	public String getSkipValidations() {
        	return skipValidations;
    	}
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
        public void setPrereqsOnly(String prereqsOnly) {
                this.prereqsOnly = prereqsOnly;
        }
        public String getPrereqsOnly() {
                return prereqsOnly;
        }
	public void setSkipRemoteHostValidations(String skipRemoteHostValidations) {
                this.skipRemoteHostValidations = skipRemoteHostValidations;
        }
        public String getSkipRemoteHostValidations() {
                return skipRemoteHostValidations;
        }
        // Keeps the caller's list reference, so changes to that list show through
        // getAttachCDBData.
        public void setAttachCDBData(List <AttachCDBData> attachCDBData){
                this.attachCDBData = attachCDBData;
        } 
        public List<AttachCDBData> getAttachCDBData(){
                return attachCDBData;
        }
   	// The parameter is named destCDBData, but the bean property, taken from the method names, is
   	// deployCDBData. The list is kept by reference.
   	public void setDeployCDBData(List <DeployCDBData> destCDBData){
                this.deployCDBData = destCDBData;
        }
        public List<DeployCDBData> getDeployCDBData(){
                return deployCDBData;
        }
        // destinationPrefix is stored independently of destinationCdb and destinationCDBName.
        public void setDestinationPrefix(String destinationPrefix) {
		this.destinationPrefix = destinationPrefix;
	}
	public String getDestinationPrefix() {
		return destinationPrefix;
	}
        // workingDirectory is kept as raw text with no path check.
        public void setWorkingDirectory(String workingDirectory) {
                this.workingDirectory = workingDirectory;
        }
        public String getWorkingDirectory() {
                return workingDirectory;
        }
        public void setMetadataCheckCorrection(String metadataCheckCorrection) {
                this.metadataCheckCorrection = metadataCheckCorrection;
        }
        public String getMetadataCheckCorrection() {
                return metadataCheckCorrection;
        }
        // dpNamePrefix is stored as given; no name is built from it here.
        public void setDpNamePrefix(String dpNamePrefix) {
                this.dpNamePrefix = dpNamePrefix;
        }
        public String getDpNamePrefix() {
                return dpNamePrefix;
        }
        public void setRequestFromUI(String requestFromUI) {
                this.requestFromUI = requestFromUI;
        }
        public String getRequestFromUI() {
                return requestFromUI;
        }
}
