/*
 * Serializable data holder for one named heap space's sizes: total, used and free amounts in KB
 * plus a used percentage. It can be built empty and filled through setters, or filled at once by
 * the five-argument constructor. Values are stored exactly as given, with no checks or
 * conversions.
 */
package oracle.sysman.e2e.model.ad4j.dao;

import java.io.Serializable;

public class HeapSpaceSummary implements Serializable {
	private String spaceName;

	private int totalSizeInKB;

	private int usedSizeInKB;

	/**
	 * Stored as passed in; nothing here derives it from the used and total sizes, so a caller that
	 * changes one size must update this value too.
	 */
	private int percentHeapUsed;

	/**
	 * Held separately rather than computed as total minus used, so the three sizes can disagree if
	 * a caller sets them inconsistently.
	 */
	private int freeSizeInKB;

	public HeapSpaceSummary() {

	}

	public HeapSpaceSummary(String spaceName, int totalSizeInKB,
			int usedSizeInKB, int percentHeapUsed, int freeSizeInKB) {
		this.spaceName = spaceName;
		this.totalSizeInKB = totalSizeInKB;
		this.usedSizeInKB = usedSizeInKB;
		this.percentHeapUsed = percentHeapUsed;
		this.freeSizeInKB = freeSizeInKB;
	}

	public String getSpaceName() {
		return spaceName;
	}

	public void setSpaceName(String spaceName) {
		this.spaceName = spaceName;
	}

	public int getTotalSizeInKB() {
		return totalSizeInKB;
	}

	public void setTotalSizeInKB(int totalSizeInKB) {
		this.totalSizeInKB = totalSizeInKB;
	}

	public int getUsedSizeInKB() {
		return usedSizeInKB;
	}

	public void setUsedSizeInKB(int usedSizeInKB) {
		this.usedSizeInKB = usedSizeInKB;
	}

	public int getPercentHeapUsed() {
		return percentHeapUsed;
	}

	public void setPercentHeapUsed(int percentHeapUsed) {
		this.percentHeapUsed = percentHeapUsed;
	}

	public int getFreeSizeInKB() {
		return freeSizeInKB;
	}

	public void setFreeSizeInKB(int freeSizeInKB) {
		this.freeSizeInKB = freeSizeInKB;
	}
}
