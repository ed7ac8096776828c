package oracle.sysman.emas.model.soaprov.composites;

/**
 * Bean containing details about a SOA Composite Details
 *
 */
public class SoaComposite {
	
	private String compositeFileName;
	private String compositeFilePath;
	private String compositeInternalPath;
	private String compositeLocationType;
	
	private String planFileName;	
	private String planFilePath;
	private String planInternalPath;
	private String planLocationType;
	
	private boolean overwrite;	
	private boolean forceDefault;
	
	/**
	 * Defaults to 0 unless setIndex is called.
	 */
	private int index = 0;
	/**
	 * Starts as "default", so callers that never set a partition get that name.
	 */
	private String destinationPartitionName = "default";
	
	/**
	 * @param compositeFileName the compositeFileName to set
	 */
	public void setCompositeFileName(String compositeFileName) {
		this.compositeFileName = compositeFileName;
	}

	/**
	 * @return the compositeFileName
	 */
	public String getCompositeFileName() {
		return compositeFileName;
	}

	/**
	 * @param compositeFilePath the compositeFilePath to set
	 */
	public void setCompositeFilePath(String compositeFilePath) {
		this.compositeFilePath = compositeFilePath;
	}

	/**
	 * @return the compositeFilePath
	 */
	public String getCompositeFilePath() {
		return compositeFilePath;
	}

	/**
	 * @param compositeInternalPath the compositeInternalPath to set
	 */
	public void setCompositeInternalPath(String compositeInternalPath) {
		this.compositeInternalPath = compositeInternalPath;
	}

	/**
	 * @return the compositeInternalPath
	 */
	public String getCompositeInternalPath() {
		return compositeInternalPath;
	}

	/**
	 * locationType - can be abs for absolute file or jar or dir
	 * @param compositeLocationType the compositeLocationType to set
	 */
	public void setCompositeLocationType(String compositeLocationType) {
		this.compositeLocationType = compositeLocationType;
	}

	/**
	 * locationType - can be abs for absolute file or jar or dir
	 * @return the compositeLocationType
	 */
	public String getCompositeLocationType() {
		return compositeLocationType;
	}

	/**
	 * @param planFileName the planFileName to set
	 */
	public void setPlanFileName(String planFileName) {
		this.planFileName = planFileName;
	}

	/**
	 * @return the planFileName
	 */
	public String getPlanFileName() {
		return planFileName;
	}

	/**
	 * @param planFilePath the planFilePath to set
	 */
	public void setPlanFilePath(String planFilePath) {
		this.planFilePath = planFilePath;
	}

	/**
	 * @return the planFilePath
	 */
	public String getPlanFilePath() {
		return planFilePath;
	}

	/**
	 * @param planInternalPath the planInternalPath to set
	 */
	public void setPlanInternalPath(String planInternalPath) {
		this.planInternalPath = planInternalPath;
	}

	/**
	 * @return the planInternalPath
	 */
	public String getPlanInternalPath() {
		return planInternalPath;
	}

	/**
	 * locationType - can be abs for absolute file or jar or dir
	 * @param planLocationType the planLocationType to set
	 */
	public void setPlanLocationType(String planLocationType) {
		this.planLocationType = planLocationType;
	}

	/**
	 * locationType - can be abs for absolute file or jar or dir
	 * @return the planLocationType
	 */
	public String getPlanLocationType() {
		return planLocationType;
	}

	/**
	 * @param override the overwrite flag to set
	 */
	public void setOverwrite(boolean override) {
		this.overwrite = override;
	}

	/**
	 * @return the overwrite
	 */
	public boolean isOverwrite() {
		return overwrite;
	}

	/**
	 * @param forceDefault the forceDefault to set
	 */
	public void setForceDefault(boolean forceDefault) {
		this.forceDefault = forceDefault;
	}

	/**
	 * @return the forceDefault
	 */
	public boolean isForceDefault() {
		return forceDefault;
	}

	/**
	 * @param index the index to set
	 */
	public void setIndex(int index) {
		this.index = index;
	}

	/**
	 * @return the index
	 */
	public int getIndex() {
		return index;
	}
	
	/**
	 * This overloads equals rather than overriding equals(Object), so collections such as
	 * List.contains and HashMap still use identity. It compares only compositeFileName, with two
	 * nulls counting as equal, and throws if other is null. hashCode is not overridden to match.
	 */
	public boolean equals(SoaComposite other){
		return compositeFileName == null ? other.compositeFileName == null
				: compositeFileName.equals(other.compositeFileName);
	}

	/**
	 * @param destinationPartitionName the destinationPartitionName to set
	 */
	public void setDestinationPartitionName(String destinationPartitionName) {
		this.destinationPartitionName = destinationPartitionName;
	}

	/**
	 * @return the destinationPartitionName
	 */
	public String getDestinationPartitionName() {
		return destinationPartitionName;
	}
}
