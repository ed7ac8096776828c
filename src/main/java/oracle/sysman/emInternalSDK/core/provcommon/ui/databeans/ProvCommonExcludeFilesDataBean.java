/*
 * Holds one Oracle home's location, its home type and a pattern for files to exclude, as three
 * independent mutable strings. The constructor routes its arguments through setData, and setData
 * goes through the public setters, so any logic later added to a setter also applies at
 * construction. toString joins the three values with labels, one per line, for logging.
 */
package oracle.sysman.emInternalSDK.core.provcommon.ui.databeans;

/**
 * Bean Connecting GUI and the Value Sources
 */

public class ProvCommonExcludeFilesDataBean {

	/**
	 * All three start as null, and the constructor or setData may leave them null; no value is
	 * checked or trimmed.
	 */
	private String excludeFilesPattern;
	private String oracleHomeLoc;
	private String oracleHomeType;

	/** Creates a new instance of ProvCommonExcludeFilesDataBean */
	public ProvCommonExcludeFilesDataBean(String oracleHomeLoc,
			String oracleHomeType, String excludePattern) {
		super();
		// The constructor's third argument is named excludePattern but is stored as
		// excludeFilesPattern.
		setData(oracleHomeLoc, oracleHomeType, excludePattern);
	}

	public String getExcludeFilesPattern() {
		return excludeFilesPattern;
	}

	public void setExcludeFilesPattern(String excludeFilesPattern) {
		this.excludeFilesPattern = excludeFilesPattern;
	}

	public String getOracleHomeLoc() {
		return oracleHomeLoc;
	}

	public void setOracleHomeLoc(String oracleHomeLoc) {
		this.oracleHomeLoc = oracleHomeLoc;
	}

	public String getOracleHomeType() {
		return oracleHomeType;
	}

	public void setOracleHomeType(String oracleHomeType) {
		this.oracleHomeType = oracleHomeType;
	}

	/**
	 * The first line carries Object.toString, so the output includes the class name and identity
	 * hash code, which tells apart two beans that hold the same values.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("Current Data Bean : ").append(super.toString())
				.append("\n");
		sb.append("Oracle home location : ").append(getOracleHomeLoc()).append(
				"\n");
		sb.append("Oracle home type : ").append(getOracleHomeType()).append(
				"\n");
		sb.append("Exclude files pattern").append(getExcludeFilesPattern());

		return sb.toString();

	}

	/**
	 * Assigns location, then type, then pattern, each through its setter; null arguments are
	 * stored as given.
	 */
	public void setData(String oracleHomeLoc, String oracleHomeType,
			String excludePattern) {

		setOracleHomeLoc(oracleHomeLoc);
		setOracleHomeType(oracleHomeType);
		setExcludeFilesPattern(excludePattern);
	}

}
