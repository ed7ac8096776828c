/*
 * Plain holder for a component's name, partition and version. The three-argument constructor sets
 * all of them in that order, while the no-arg form leaves each null for the setters. No field is
 * validated, so any of them may be null or empty.
 */
package oracle.sysman.emai.model.soa.common;

/**
 * DTO implementation for a target component. Contains component name, partition name and version.
 */
public class TargetComponent {

	private String componentName;
	private String partitionName;
	private String componentVersion;

	public TargetComponent() {
	}

	public TargetComponent(String componentName, String partitionName, String componentVersion) {
		this.componentName = componentName;
		this.partitionName = partitionName;
		this.componentVersion = componentVersion;
	}

	public void setComponentName(String componentName) {
		this.componentName = componentName;
	}

	public String getComponentName() {
		return componentName;
	}

	public void setPartitionName(String partitionName) {
		this.partitionName = partitionName;
	}

	public String getPartitionName() {
		return partitionName;
	}

	public void setComponentVersion(String componentVersion) {
		this.componentVersion = componentVersion;
	}

	public String getComponentVersion() {
		return componentVersion;
	}

}
