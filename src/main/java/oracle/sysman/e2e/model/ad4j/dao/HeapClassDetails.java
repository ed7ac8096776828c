/*
 * Serializable bean for one class's heap figures; it holds the instance count and size as strings
 * and parses them only when asked.
 */
package oracle.sysman.e2e.model.ad4j.dao;

import java.io.Serializable;

public class HeapClassDetails implements Serializable {
	private String className;
	private String instance;
	private String sizeKB;

	public HeapClassDetails() {
		super();
	}

	public HeapClassDetails(String className, String instance, String sizeKB) {
		this.className = className;
		this.instance = instance;
		this.sizeKB = sizeKB;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getInstance() {
		return instance;
	}

	public void setInstance(String instance) {
		this.instance = instance;
	}

	public String getSizeKB() {
		return sizeKB;
	}

	public void setSizeKB(String sizeKB) {
		this.sizeKB = sizeKB;
	}

	/**
	 * Integer.parseInt throws NumberFormatException for null, empty or non-numeric text and for
	 * values outside int range; getIntegerSizeKB behaves the same way.
	 */
	public Integer getIntegerInstance() {
		return Integer.parseInt(this.instance);
	}

	public Integer getIntegerSizeKB() {
		return Integer.parseInt(this.sizeKB);
	}

	/**
	 * Divides size by instance in float arithmetic: "300" and "4" give 75.0. An instance of "0"
	 * gives Infinity, or NaN if size is also "0".
	 */
	public Float getIntegerAvgSize() {
		return Float.parseFloat(this.sizeKB)
				/ Float.parseFloat(this.instance);
	}
}
