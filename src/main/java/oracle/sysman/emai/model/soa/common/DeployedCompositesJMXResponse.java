/*
 * Serializable reply carrying a numeric result code, an optional error message and the deployed
 * composites found. The composites come either as bare identifiers or as fuller per-composite
 * records.
 */
package oracle.sysman.emai.model.soa.common;

import java.io.Serializable;
import java.util.List;

import oracle.sysman.emai.model.soa.common.faultmgmt.CompositeDN;

/**
 * DTO representing deployed composites JMX response.
 */
public class DeployedCompositesJMXResponse implements Serializable {

	private static final long serialVersionUID = 2073774168923044454L;
	/**
	 * Result codes for responseCode. The field starts at 0, which matches none of these until
	 * setResponseCode is called.
	 */
	public final static int SUCCESS = 100;
	public final static int TARGET_NOT_FOUND = 101;
	public final static int IO_EXCEPTION = 102;
	public static final int ERROR_READING_STDIN = 104;
	public static final int UNKNOWN_EXCEPTION = 105;

	private int responseCode;
	private String errorMessage;
	private List<CompositeDN> composites;
	private List<DeployedCompositeData> compositesData;

	public void setResponseCode(int responseCode) {
		this.responseCode = responseCode;
	}

	public int getResponseCode() {
		return responseCode;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	/**
	 * Holds only identifiers, while each DeployedCompositeData in compositesData carries its own
	 * CompositeDN plus deploy details.
	 */
	@Deprecated
	public void setComposites(List<CompositeDN> composites) {
		this.composites = composites;
	}

	@Deprecated
	public List<CompositeDN> getComposites() {
		return composites;
	}

	public void setCompositesData(List<DeployedCompositeData> compositesData) {
		this.compositesData = compositesData;
	}

	public List<DeployedCompositeData> getCompositesData() {
		return compositesData;
	}
}
