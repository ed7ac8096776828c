package oracle.sysman.emai.model.sca.soainfra.core;

/**
 * Count of faults of one type, together with the image shown for that type.
 */
public class FaultMetrics {

	private String faultType;
	private int count;
	private String faultImg;
	
	/**
	 * @param faultType the faultType to set
	 */
	public void setFaultType(String faultType) {
		this.faultType = faultType;
	}

	/**
	 * @return the faultType
	 */
	public String getFaultType() {
		return faultType;
	}

	/**
	 * @param faultImg the faultImg to set
	 */
	public void setFaultImg(String faultImg) {
		this.faultImg = faultImg;
	}

	/**
	 * @return the faultImg
	 */
	public String getFaultImg() {
		return faultImg;
	}

	/**
	 * @param count the count to set
	 */
	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * @return the count
	 */
	public int getCount() {
		return count;
	}
}
