/*
 * Carries the inputs of a software image request as String properties under a JAXB root element,
 * and extends DBRestfulResource. No constructor is declared, so instances come from the implicit
 * public no-argument constructor, which JAXB needs in order to create objects. Adding a
 * constructor with parameters without also declaring a no-argument one would break unmarshalling.
 * Each setter stores its argument unchanged and each getter returns it, so there is no validation,
 * defaulting or link between fields.
 */
package oracle.sysman.db.restfulapi.goldimage.pojo;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.db.restfulapi.common.DBRestfulResource;

/**
 * JAXB binds this class under the root element name SoftwareImageInput, so renaming the class does
 * not change the XML element, but changing this name does. Every field is a String, including
 * flag-like ones, so callers must parse values themselves and a field left out of the request
 * stays null.
 */
@XmlRootElement(name = "SoftwareImageInput")
public class SoftwareImageInput extends DBRestfulResource {
	/**
	 * A later setImageName call replaces this value, and passing null clears it, because every
	 * setter here assigns without conditions.
	 */
	private String imageName;
	/**
	 * Held as text, not a boolean, so an absent value (null) is distinct from an explicit false
	 * and any parsing is left to the reader.
	 */
	private String createImageLegacyWay;
	private String imageDescription;
	/**
	 * Text switch whose accessors sit at the very end of the class. As with createImageLegacyWay,
	 * a missing value shows up as null rather than false.
	 */
	private String oobImageImport;
	private String refTargetName;
	private String imageSwLibLocation;
	/**
	 * This field, refGICredential, refHostRootCred, hostCred, destHostCred and windowsCreds are
	 * separate strings. Supplying one does not fill in or check any other.
	 */
	private String refHostCredential;
	private String workingDirectory;
	/**
	 * Storage type and storage name are stored separately and are never checked against each other
	 * here.
	 */
	private String swLibStorageType;
	private String swLibStorageName;
	private String nfsLocalMountPoint;
	/**
	 * versionName and versionId are separate fields, and setting one leaves the other unchanged.
	 */
	private String versionName;
	private String imageNotes;
	private String externalStageLocation;
	private String refGICredential;
	/**
	 * imageId and externalId are separate identifiers, and each is written only by its own setter.
	 */
	private String imageId;
	private String externalId;
	/**
	 * Plain text, with no set of allowed status values defined in this class.
	 */
	private String status;
	private String goldImageBundleLocation;
	private String goldImageBundleName;
	private String destHostName;
	private String destHostCred;
	/**
	 * Setters and getters only copy references; no field is checked, trimmed or defaulted here.
	 */
	private String versionId; 
	private String hostName;
	private String hostCred;
	/**
	 * One String holds the whole list, so whoever reads it decides any separator or format. No
	 * splitting happens here.
	 */
	private String patchList;
	private String windowsCreds;
	/**
	 * Kept as a String like the other switches; nothing in this class interprets its value.
	 */
	private String ignoreActiveFileExecCheck; 
	/**
	 * Like patchList, each exclude list is a single String passed through exactly as received.
	 */
	private String dbExcludeFileList;
	private String giExcludeFileList;
	private String refHostRootCred;
	/**
	 * destHomeLocation, cleanupDestHome and oracleBaseLoc are read and written independently. No
	 * default path is filled in when any of them is null.
	 */
	private String destHomeLocation;
	/**
	 * Text flag; null means it was not supplied, and this class never derives it from the host
	 * fields.
	 */
	private String destSameAsSrc;
	private String cleanupDestHome;
	private String destinationHost;
	private String oracleBaseLoc;
	private String provisioningType;
	/**
	 * Each of the eight OS group fields from here down is stored as given. None falls back to
	 * another when it is left null.
	 */
	private String inventoryGroup;
	private String asmDbaGroup;
	private String databaseAdminGroup;
	private String osBackupDbaGroup;
	private String databaseOperGroup;
	private String osDgDbaGroup;
	private String osKeyMgmtGroup;
	private String asmInstanceDbaGroup;

	/**
	 * Assigns without checking, so a blank or null argument is stored as is.
	 */
	public void setImageName(String imageName) {
		this.imageName = imageName;
	}
	
	public String getImageName() {
		return this.imageName;
	}
	
	public void setCreateImageLegacyWay(String createImageLegacyWay) {
		this.createImageLegacyWay =  createImageLegacyWay;
	}
	
	public String getCreateImageLegacyWay() {
		return this.createImageLegacyWay;
	}
	
	public void setImageDescription(String imageDescription) {
		this.imageDescription =  imageDescription;
	}
	
	public String getImageDescription() {
		return this.imageDescription;
	}
	
	
	public void setRefTargetName(String refTargetName) {
		this.refTargetName =  refTargetName;
	}
	
	public String getRefTargetName() {
		return this.refTargetName;
	}
	
	
	public void setImageSwLibLocation(String imageSwLibLocation) {
		this.imageSwLibLocation =  imageSwLibLocation;
	}
	
	public String getImageSwLibLocation() {
		return this.imageSwLibLocation;
	}
	
	public void setRefHostCredential(String refHostCredential) {
		this.refHostCredential =  refHostCredential;
	}
	
	public String getRefHostCredential() {
		return this.refHostCredential;
	}
	
	public void setWorkingDirectory(String workingDirectory) {
		this.workingDirectory =  workingDirectory;
	}
	
	public String getWorkingDirectory() {
		return this.workingDirectory;
	}
	
	public void setSwLibStorageType(String swLibStorageType) {
		this.swLibStorageType =  swLibStorageType;
	}
	
	public String getSwLibStorageType() {
		return this.swLibStorageType;
	}
	
	public void setSwLibStorageName(String swLibStorageName) {
		this.swLibStorageName =  swLibStorageName;
	}
	
	public String getSwLibStorageName() {
		return this.swLibStorageName;
	}
	
	/**
	 * Returns null until setNfsLocalMountPoint is called with a value. Nothing is derived from
	 * swLibStorageType or the other storage fields.
	 */
	public String getNfsLocalMountPoint() {
		return nfsLocalMountPoint;
	}

	public void setNfsLocalMountPoint(String nfsLocalMountPoint) {
		this.nfsLocalMountPoint = nfsLocalMountPoint;
	}

	public void setVersionName(String versionName) {
		this.versionName =  versionName;
	}
		
	public String getVersionName(){
		return this.versionName;
	}
	
	public void setImageNotes(String imageNotes) {
		this.imageNotes =  imageNotes;
	}
	
	public String getImageNotes(){
		return this.imageNotes;
	}
	
	
	public void setRefGICredential(String refGICredential) {
		this.refGICredential =  refGICredential;
	}
	
	public String getRefGICredential() {
		return this.refGICredential;
	}
	public void setImageId(String imageId) {
		this.imageId =  imageId;
	}
	
	public String getImageId() {
		return this.imageId;
	}
	
	
	public void setStatus(String status) {
		this.status =  status;
	}
	
	public String getStatus() {
		return this.status;
	}
	
	public void setExternalId(String externalId) {
		this.externalId =  externalId;
	}
	
	public String getExternalId() {
		return this.externalId;
	}

	public String getGoldImageBundleLocation() {
		return this.goldImageBundleLocation;
	}
	
	public void setGoldImageBundleLocation(String goldImageBundleLocation) {
		this.goldImageBundleLocation = goldImageBundleLocation;
	}
	
	public String getGoldImageBundleName() {
		return this.goldImageBundleName;
	}
	
	public void setGoldImageBundleName(String goldImageBundleName) {
		this.goldImageBundleName = goldImageBundleName;
	}
	
	/**
	 * Returns only what setDestHostName stored. It does not fall back to hostName or
	 * destinationHost when this field is null.
	 */
	public String getDestHostName() {
		return this.destHostName;
	}
	
	/**
	 * The parameter is called hostName, but it sets destHostName, not the hostName field; the two
	 * are separate values.
	 */
	public void setDestHostName(String hostName) {
		this.destHostName = hostName;
	}
	
	public String getDestHostCred() {
		return this.destHostCred;
	}
	
	public void setDestHostCred(String destHostCred) {
		this.destHostCred = destHostCred;
	}
	
	public String getVersionId(){
		return this.versionId;
	}
	

	public void setVersionId(String versionId) {
		this.versionId =  versionId;
	}
	
	public String getHostName(){
		return this.hostName;
	}
	

	/**
	 * Separate from destHostName and destinationHost; setting one never changes the others.
	 */
	public void setHostName(String hostName) {
		this.hostName =  hostName;
	}
	
	public String getHostCred(){
		return this.hostCred;
	}
	

	public void setHostCred(String hostCred) {
		this.hostCred =  hostCred;
	}

	public String getPatchList(){
		return this.patchList;
	}
	

	public void setPatchList(String patchList) {
		this.patchList =  patchList;
	}

	public String getWindowsCreds() {
		return windowsCreds;
	}

	public void setWindowsCreds(String windowsCreds) {
		this.windowsCreds = windowsCreds;
	}

	public String getIgnoreActiveFileExecCheck() {
		return ignoreActiveFileExecCheck;
	}

	public void setIgnoreActiveFileExecCheck(String ignoreActiveFileExecCheck) {
		this.ignoreActiveFileExecCheck = ignoreActiveFileExecCheck;
	}

	public String getDbExcludeFileList() {
		return dbExcludeFileList;
	}

	public void setDbExcludeFileList(String dbExcludeFileList) {
		this.dbExcludeFileList = dbExcludeFileList;
	}

	public String getGiExcludeFileList() {
		return giExcludeFileList;
	}

	public void setGiExcludeFileList(String giExcludeFileList) {
		this.giExcludeFileList = giExcludeFileList;
	}

	public String getRefHostRootCred() {
		return refHostRootCred;
	}

	public void setRefHostRootCred(String refHostRootCred) {
		this.refHostRootCred = refHostRootCred;
	}

	public String getDestHomeLocation() {
		return destHomeLocation;
	}

	public void setDestHomeLocation(String destHomeLocation) {
		this.destHomeLocation = destHomeLocation;
	}

	public String getDestSameAsSrc() {
		return destSameAsSrc;
	}

	public void setDestSameAsSrc(String destSameAsSrc) {
		this.destSameAsSrc = destSameAsSrc;
	}

	public String getCleanupDestHome() {
		return cleanupDestHome;
	}

	public void setCleanupDestHome(String cleanupDestHome) {
		this.cleanupDestHome = cleanupDestHome;
	}

	/**
	 * For example, after setDestHostName("h1") and setHostName("h2"), this still returns null,
	 * because only setDestinationHost writes destinationHost.
	 */
	public String getDestinationHost() {
		return destinationHost;
	}

	public void setDestinationHost(String destinationHost) {
		this.destinationHost = destinationHost;
	}

	public String getOracleBaseLoc() {
		return oracleBaseLoc;
	}

	public void setOracleBaseLoc(String oracleBaseLoc) {
		this.oracleBaseLoc = oracleBaseLoc;
	}

	public String getProvisioningType() {
		return provisioningType;
	}

	public void setProvisioningType(String provisioningType) {
		this.provisioningType = provisioningType;
	}

	public String getInventoryGroup() {
		return inventoryGroup;
	}

	public void setInventoryGroup(String inventoryGroup) {
		this.inventoryGroup = inventoryGroup;
	}

	public String getAsmDbaGroup() {
		return asmDbaGroup;
	}

	public void setAsmDbaGroup(String asmDbaGroup) {
		this.asmDbaGroup = asmDbaGroup;
	}

	public String getDatabaseAdminGroup() {
		return databaseAdminGroup;
	}

	public void setDatabaseAdminGroup(String databaseAdminGroup) {
		this.databaseAdminGroup = databaseAdminGroup;
	}

	public String getOsBackupDbaGroup() {
		return osBackupDbaGroup;
	}

	public void setOsBackupDbaGroup(String osBackupDbaGroup) {
		this.osBackupDbaGroup = osBackupDbaGroup;
	}

	public String getDatabaseOperGroup() {
		return databaseOperGroup;
	}

	public void setDatabaseOperGroup(String databaseOperGroup) {
		this.databaseOperGroup = databaseOperGroup;
	}

	public String getOsDgDbaGroup() {
		return osDgDbaGroup;
	}

	public void setOsDgDbaGroup(String osDgDbaGroup) {
		this.osDgDbaGroup = osDgDbaGroup;
	}

	public String getOsKeyMgmtGroup() {
		return osKeyMgmtGroup;
	}

	public void setOsKeyMgmtGroup(String osKeyMgmtGroup) {
		this.osKeyMgmtGroup = osKeyMgmtGroup;
	}

	public String getAsmInstanceDbaGroup() {
		return asmInstanceDbaGroup;
	}

	public void setAsmInstanceDbaGroup(String asmInstanceDbaGroup) {
		this.asmInstanceDbaGroup = asmInstanceDbaGroup;
	}

	/**
	 * Declared with the other fields near the top but accessed last; the order of the accessors
	 * has no effect on binding.
	 */
	public void setExternalStageLocation(String externalStageLocation) {
		this.externalStageLocation = externalStageLocation; 
	}
	
	public String getExternalStageLocation() {
		return this.externalStageLocation; 
	}

	/**
	 * Stores the literal text, so a value such as "TRUE" or "yes" reaches callers unchanged, and
	 * they decide what counts as set.
	 */
	public void setOobImageImport(String oobImageImport) {
		this.oobImageImport = oobImageImport;
	}

	public String getOobImageImport() {
		return this.oobImageImport;
	}
}
