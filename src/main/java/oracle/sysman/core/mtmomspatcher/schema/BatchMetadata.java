/*
 * Describes one batch: a version number, its batch number and the names it contains, filled
 * through setters or addOmsName.
 */
package oracle.sysman.core.mtmomspatcher.schema;

import java.util.ArrayList;
import java.util.List;

public class BatchMetadata {

	private Integer batchMetaver;
	private Integer batchNumber;
	private List<String> omsNames;

	public BatchMetadata() {
	}

	public void setBatchMetaver(Integer batchMetaver) {
		this.batchMetaver = batchMetaver;
	}

	public Integer getBatchMetaver() {
		return batchMetaver;
	}

	public void setBatchNumber(Integer batchNumber) {
		this.batchNumber = batchNumber;
	}

	public Integer getBatchNumber() {
		return batchNumber;
	}

	public void setOmsNames(List<String> omsNames) {
		this.omsNames = omsNames;
	}

	public List<String> getOmsNames() {
		return omsNames;
	}

	/**
	 * Creates the list on first use, so a batch built only by addOmsName never holds null;
	 * duplicates are kept.
	 */
	public void addOmsName(String omsName) {
		if (omsNames == null) {
			omsNames = new ArrayList<>();
		}
		omsNames.add(omsName);
	}

	@Override
	public String toString() {
		return "{" + batchMetaver + " ; " + batchNumber + " ; " + omsNames + "}";
	}
}
