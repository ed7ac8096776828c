package oracle.sysman.core.omsproperties.model;

import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * Models the Oms Property History Summary.
 */
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class OmsPropertyHistorySummary {
	
	/**
	 * changedDate is kept as already-formatted text; no parsing happens in this class.
	 */
	private String changedDate;
	private String changedBy;
	/**
	 * prevValue and newValue are omitted from the JSON when null, per the class-level inclusion
	 * rule.
	 */
	private OmsValueMeta prevValue;
	private OmsValueMeta newValue;
	
	public OmsPropertyHistorySummary() {
    }

	/**
	 * @param changedDate String
	 */
	public void setChangedDate(String changedDate) {
		this.changedDate = changedDate;
	}

	public String getChangedDate() {
		return changedDate;
	}

	/**
	 * @param changedBy String
	 */
	public void setChangedBy(String changedBy) {
		this.changedBy = changedBy;
	}

	public String getChangedBy() {
		return changedBy;
	}

	/**
	 * @param prevValue OmsValueMeta
	 */
	public void setPrevValue(OmsValueMeta prevValue) {
		this.prevValue = prevValue;
	}

	public OmsValueMeta getPrevValue() {
		return prevValue;
	}

	/**
	 * @param newValue OmsValueMeta
	 */
	public void setNewValue(OmsValueMeta newValue) {
		this.newValue = newValue;
	}

	public OmsValueMeta getNewValue() {
		return newValue;
	}	
}
