package oracle.sysman.core.compliance.services.exachkparser;

/**
 * One data column of the exachk collection metadata: its name and whether it is a key ("true"/"false" as read).
 */
public class ExachkDataColumn {

	private String name;
	private String isKey;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIsKey() {
		return isKey;
	}

	public void setIsKey(String isKey) {
		this.isKey = isKey;
	}

}
