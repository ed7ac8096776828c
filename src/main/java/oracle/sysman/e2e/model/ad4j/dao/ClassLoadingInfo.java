/*
 * Serializable bean for class-loading and compile counters plus a count of objects pending
 * finalization; the two time setters scale their input on the way in.
 */
package oracle.sysman.e2e.model.ad4j.dao;

import java.io.Serializable;

public class ClassLoadingInfo implements Serializable {
	private long numClassLoaded;
	private long numClassUnloaded;
	private long totalClassLoadTime;
	private long totalCompiles;
	private long totalCompileTime;
	private long objectPendingFinalization;

	public void setNumClassLoaded(long numClassLoaded) {
		this.numClassLoaded = numClassLoaded;
	}

	public long getNumClassLoaded() {
		return numClassLoaded;
	}

	public void setNumClassUnloaded(long numClassUnloaded) {
		this.numClassUnloaded = numClassUnloaded;
	}

	public long getNumClassUnloaded() {
		return numClassUnloaded;
	}

	public void setTotalClassLoadTime(long totalClassLoadTime) {
		// Stores one thousandth of the argument using long division, which truncates, so 2500
		// becomes 2 and 999 becomes 0. Because the getter returns the scaled value, passing a
		// getter result back into this setter divides it a second time.
		this.totalClassLoadTime = totalClassLoadTime / 1000;
	}

	public long getTotalClassLoadTime() {
		return totalClassLoadTime;
	}

	public void setTotalCompiles(long totalCompiles) {
		this.totalCompiles = totalCompiles;
	}

	public long getTotalCompiles() {
		return totalCompiles;
	}

	public void setTotalCompileTime(long totalCompileTime) {
		// Uses the same truncating divide by 1000 as setTotalClassLoadTime, so 12345 is stored as
		// 12.
		this.totalCompileTime = totalCompileTime / 1000;
	}

	public long getTotalCompileTime() {
		return totalCompileTime;
	}

	public void setObjectPendingFinalization(long objectPendingFinalization) {
		this.objectPendingFinalization = objectPendingFinalization;
	}

	public long getObjectPendingFinalization() {
		return objectPendingFinalization;
	}
}
