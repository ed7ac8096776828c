/*
 * Holds, per tablespace, a required and an available byte count, and writes both numbers to JSON
 * as plain decimal strings.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.masking.beans;

import com.fasterxml.jackson.annotation.JsonGetter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class StorageRequirementReport {

	List<Entry> entries;

	/**
	 * Starts with an empty mutable list; the other constructor keeps the caller's list itself
	 * rather than a copy.
	 */
	public StorageRequirementReport() {
		this.entries = new ArrayList<>();
	}

	public StorageRequirementReport(List<Entry> entries) {
		this.entries = entries;
	}

	public List<Entry> getEntries() {
		return entries;
	}

	public void setEntries(List<Entry> entries) {
		this.entries = entries;
	}

	public static class Entry {

		private final String tablespaceName;
		private final BigDecimal requiredSpaceInBytes;
		private final BigDecimal availableSpaceInBytes;

		public Entry(String tablespaceName, BigDecimal requiredSpaceInBytes, BigDecimal availableSpaceInBytes) {
			this.tablespaceName = tablespaceName;
			this.requiredSpaceInBytes = requiredSpaceInBytes;
			this.availableSpaceInBytes = availableSpaceInBytes;
		}

		public String getTablespaceName() {
			return tablespaceName;
		}

		public BigDecimal getRequiredSpaceInBytes() {
			return requiredSpaceInBytes;
		}

		/**
		 * The annotated getter supplies the JSON value for this name; toPlainString avoids
		 * exponent notation, so 1E+3 is written as 1000. A null value makes it throw
		 * NullPointerException.
		 */
		@JsonGetter("requiredSpaceInBytes")
		public String getRequiredSpaceInBytesString() {
			return getRequiredSpaceInBytes().toPlainString();
		}

		public BigDecimal getAvailableSpaceInBytes() {
			return availableSpaceInBytes;
		}

		@JsonGetter("availableSpaceInBytes")
		public String getAvailableSpaceInBytesString() {
			return getAvailableSpaceInBytes().toPlainString();
		}
	}
}
