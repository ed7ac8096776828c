/*
 * Describes one composite by its name, revision, archive location and optional config plan, plus
 * partition, display and selection details that are set later through setters. toString builds a
 * Composite fragment from the name, revision and archive location and type. It adds the config
 * plan elements only when both the plan location and the plan type are present. Both constructors
 * set the destination partition to default, so it stays non-null unless a caller sets null. Every
 * other field stays null, zero or false until set.
 */
package oracle.sysman.emas.model.soaprov.artifacts;

import oracle.sysman.emas.model.soaprov.artifacts.TrainModel.LocationType;

public class CompositeMetaData {
	/**
	 * index, partitionName, displayName, canonicalName, hoverText and configPlanInternalPath are
	 * kept only for callers' use, and none of them appears in toString output.
	 */
	private int index;
	private String name;
	private String revision;
	private String displayName;
	private String canonicalName;
	private String partitionName;
	private String destinationPartitionName;
	private String hoverText;
	private String archiveLocation;
	private LocationType archiveLocationType;
	private String configPlanLocation;
	private String configPlanInternalPath;
	
	public void setConfigPlanInternalPath(String configPlanInternalPath) {
		this.configPlanInternalPath = configPlanInternalPath;
	}

	public String getConfigPlanInternalPath() {
		return configPlanInternalPath;
	}
	/**
	 * The six-argument constructor sets this type, and the no-argument constructor leaves it null,
	 * which also suppresses the plan elements in toString.
	 */
	private LocationType configPlanLocationType;
	/**
	 * overwrite and selected start false, change only through their setters and are never written
	 * by toString.
	 */
	private boolean overwrite;
	private boolean selected;
	
	/**
	 * Stores the arguments unchanged with no null checks, so a null plan location or type drops
	 * the plan elements from toString. partitionName stays null while destinationPartitionName
	 * becomes default.
	 */
	public CompositeMetaData(String name, String revision, String archiveLocation, LocationType archiveLocationType, 
			                 String configPlanLocation, LocationType configPlanLocationType) {
		
		this.destinationPartitionName = "default";
		this.name = name;
		this.revision = revision;
		this.archiveLocation = archiveLocation;
		this.archiveLocationType = archiveLocationType;
		this.configPlanLocation = configPlanLocation;
		this.configPlanLocationType = configPlanLocationType;
	}
	
	/**
	 * Leaves every field unset except the destination partition. Until the setters are called,
	 * toString writes the text null inside the name, revision, archive location and archive type
	 * elements.
	 */
	public CompositeMetaData() {
		destinationPartitionName = "default";
	}
	
	public String toString() {
		StringBuffer xml = new StringBuffer();
		xml.append(TagNames.getBeginTag("Composite"));
		
		xml.append(TagNames.getBeginTag("CompositeName"));
		xml.append(name);
		xml.append(TagNames.getEndTag("CompositeName"));
		
		xml.append(TagNames.getBeginTag("CompositeRevision"));
		xml.append(revision);
		xml.append(TagNames.getEndTag("CompositeRevision"));
		
		xml.append(TagNames.getBeginTag("CompositeArchiveLocation"));
		xml.append(archiveLocation);
		xml.append(TagNames.getEndTag("CompositeArchiveLocation"));
		
		xml.append(TagNames.getBeginTag("CompositeArchiveLocationType"));
		// The enum value is appended through its toString, so the element holds that text, or null
		// when no type was given.
		xml.append(archiveLocationType);
		xml.append(TagNames.getEndTag("CompositeArchiveLocationType"));
		
		// Both plan values must be non-null. With only one set, for example a location but no
		// type, neither ConfigPlanLocation nor ConfigPlanLocationType is written.
		if (configPlanLocation != null && configPlanLocationType != null) {
			xml.append(TagNames.getBeginTag("ConfigPlanLocation"));
			xml.append(configPlanLocation);
			xml.append(TagNames.getEndTag("ConfigPlanLocation"));
			
			xml.append(TagNames.getBeginTag("ConfigPlanLocationType"));
			xml.append(configPlanLocationType);
			xml.append(TagNames.getEndTag("ConfigPlanLocationType"));
		}
		xml.append(TagNames.getEndTag("Composite"));
		return xml.toString();
	}
	
	public String getName() {
		return name;
	}
	
	public String getArchiveLocation() {
		return archiveLocation;
	}
	
	public LocationType getArchiveLocationType() {
		return archiveLocationType;
	}
	
	public String getConfigPlanLocation() {
		return configPlanLocation;
	}
	
	public LocationType getConfigPlanLocationType() {
		return configPlanLocationType;
	}
	
	public void setSelected(boolean value) {
		selected = value;
	}
	
	public boolean isSelected() {
		return selected;
	}

	public void setConfigPlanLocation(String configPlanLocation) {
		this.configPlanLocation = configPlanLocation;		
	}
	
	public void setConfigPlanLocationType(LocationType configPlanLocationType) {
		this.configPlanLocationType = configPlanLocationType;		
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setArchiveLocation(String archiveLocation) {
		this.archiveLocation = archiveLocation;
	}
	
	public void setArchiveLocationType(LocationType archiveLocationType) {
		this.archiveLocationType = archiveLocationType;
	}
	
	public void setOverwrite(boolean overwrite) {
		this.overwrite = overwrite; 
	}
	
	public boolean isOverwrite() {
		return overwrite;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
	
	public String getDisplayName() {
		return displayName;
	}
	
	public void setCanonicalName(String canonicalName) {
		this.canonicalName = canonicalName;
	}
	
	public String getCanonicalName() {
		return canonicalName;
	}
	
	public void setRevision(String revision) {
		this.revision = revision;
	}
	
	public String getRevision() {
		return revision;
	}
	
	public void setIndex(int index) {
		this.index = index;
	}
	
	public int getIndex() {
		return index;
	}
	
	public void setPartitionName(String partitionName) {
		this.partitionName = partitionName;
	}
	
	public String getPartitionName() {
		return partitionName;
	}
	
	/**
	 * Replaces the default value given by the constructors. A null argument is stored as is and is
	 * returned by getDestinationPartitionName.
	 */
	public void setDestinationPartitionName(String partitionName) {
		this.destinationPartitionName = partitionName;
	}
	
	public String getDestinationPartitionName() {
		return destinationPartitionName;
	}
	
	public void setHoverText(String hoverText) {
		this.hoverText = hoverText;
	}
	
	public String getHoverText() {
		return hoverText;
	}
}
