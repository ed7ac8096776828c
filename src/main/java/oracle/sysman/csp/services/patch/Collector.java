package oracle.sysman.csp.services.patch;

/**
 * Pairs a collector file name with the id it is downloaded under.
 */
public class Collector {

	private String fileName;

	private String aruId;

	/**
	 * @param fileName the fileName to set
	 */
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/**
	 * @return the fileName
	 */
	public String getFileName() {
		return fileName;
	}

	/**
	 * @param aruId the aruId to set
	 */
	public void setAruId(String aruId) {
		this.aruId = aruId;
	}

	/**
	 * @return the aruId
	 */
	public String getAruId() {
		return aruId;
	}

}
