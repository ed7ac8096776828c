/*
 * Plain holder grouping baGuid, baTargetName and baTargetType with a RUEI target name and lists of
 * EUS and application ids; it has only getters and setters.
 */
package oracle.sysman.apm.utils;

import java.util.List;

public class EUSSupportInfo {

	private String baGuid;
	private String baTargetName;
	private String baTargetType;

	private String rueiTargetName;


	/**
	 * Setters store the list reference given and getters return that same list, so changes are
	 * shared; both lists are null until set.
	 */
	private List<String> eusIds;
	private List<String> appIds;

	public String getBaGuid() {
		return baGuid;
	}

	public void setBaGuid(String baGuid) {
		this.baGuid = baGuid;
	}

	public String getBaTargetName() {
		return baTargetName;
	}

	public void setBaTargetName(String baTargetName) {
		this.baTargetName = baTargetName;
	}

	public String getBaTargetType() {
		return baTargetType;
	}

	public void setBaTargetType(String baTargetType) {
		this.baTargetType = baTargetType;
	}

	public String getRueiTargetName() {
		return rueiTargetName;
	}

	public void setRueiTargetName(String rueiTargetName) {
		this.rueiTargetName = rueiTargetName;
	}

	public List<String> getEusIds() {
		return eusIds;
	}

	public void setEusIds(List<String> eusIds) {
		this.eusIds = eusIds;
	}

	public List<String> getAppIds() {
		return appIds;
	}

	public void setAppIds(List<String> appIds) {
		this.appIds = appIds;
	} 	

}
