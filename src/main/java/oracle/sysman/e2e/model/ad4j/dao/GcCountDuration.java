/*
 * Serializable bean pairing a gcType label with a count and a duration; both longs stay 0 and
 * gcType stays null until their setters run.
 */
package oracle.sysman.e2e.model.ad4j.dao;

import java.io.Serializable;

public class GcCountDuration  implements Serializable { 
	  private String gcType;
	  private long gcCount;
	  private long gcDuration;
	  
	public void setGcType(String gcType) {
		this.gcType = gcType;
	}
	public String getGcType() {
		return gcType;
	}
	public void setGcCount(long gcCount) {
		this.gcCount = gcCount;
	}
	public long getGcCount() {
		return gcCount;
	}
	public void setGcDuration(long gcDuration) {
		this.gcDuration = gcDuration;
	}
	public long getGcDuration() {
		return gcDuration;
	}
}
