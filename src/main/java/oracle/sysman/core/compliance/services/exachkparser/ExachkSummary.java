package oracle.sysman.core.compliance.services.exachkparser;

/**
 * The Summary of an exachk definitions file, as read: its description, additional information and
 * engineered system types.
 */
public class ExachkSummary {

	private String description;
	private String additionalInfo;
	private ExachkEngSystemTypes engSystemTypes;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getAdditionalInfo() {
		return additionalInfo;
	}

	public void setAdditionalInfo(String additionalInfo) {
		this.additionalInfo = additionalInfo;
	}

	public ExachkEngSystemTypes getEngSystemTypes() {
		return engSystemTypes;
	}

	public void setEngSystemTypes(ExachkEngSystemTypes engSystemTypes) {
		this.engSystemTypes = engSystemTypes;
	}

}
