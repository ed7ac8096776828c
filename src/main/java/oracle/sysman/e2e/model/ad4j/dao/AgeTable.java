/*
 * Holds one set of age-table figures as a plain serializable bean: a size, an array of long values
 * and five scalar figures, each with its own getter and setter and no checks between them.
 */
package oracle.sysman.e2e.model.ad4j.dao;

import java.io.Serializable;

public class AgeTable implements Serializable {
	private int ageTableSize;
	private long[] ageTableBytes;
	private int currentTenuringThreshold;
	private int maxTenuringThreshold;
	private long desiredSurvivorSize;
	private long survivedSize;
	private long promotedSize;

	public AgeTable() {
		super();
	}

	/**
	 * Only the size and the array are set here; the two thresholds and three sizes stay 0 until
	 * their setters run. ageTableSize is never compared with ageTableBytes.length, so the two can
	 * disagree. The array is kept by reference, so later writes by the caller show through
	 * getAgeTableBytes.
	 */
	public AgeTable(int ageTableSize, long[] ageTableBytes) {
		this.ageTableSize = ageTableSize;
		this.ageTableBytes = ageTableBytes;
	}

	public void setAgeTableSize(int ageTableSize) {
		this.ageTableSize = ageTableSize;
	}

	public int getAgeTableSize() {
		return ageTableSize;
	}

	public void setAgeTableBytes(long[] ageTableBytes) {
		this.ageTableBytes = ageTableBytes;
	}

	public long[] getAgeTableBytes() {
		return ageTableBytes;
	}

	public void setCurrentTenuringThreshold(int currentTenuringThreshold) {
		this.currentTenuringThreshold = currentTenuringThreshold;
	}

	public int getCurrentTenuringThreshold() {
		return currentTenuringThreshold;
	}

	public void setMaxTenuringThreshold(int maxTenuringThreshold) {
		this.maxTenuringThreshold = maxTenuringThreshold;
	}

	public int getMaxTenuringThreshold() {
		return maxTenuringThreshold;
	}

	public void setDesiredSurvivorSize(long desiredSurvivorSize) {
		this.desiredSurvivorSize = desiredSurvivorSize;
	}

	public long getDesiredSurvivorSize() {
		return desiredSurvivorSize;
	}

	public void setSurvivedSize(long survivedSize) {
		this.survivedSize = survivedSize;
	}

	public long getSurvivedSize() {
		return survivedSize;
	}

	public void setPromotedSize(long promotedSize) {
		this.promotedSize = promotedSize;
	}

	public long getPromotedSize() {
		return promotedSize;
	}
}
