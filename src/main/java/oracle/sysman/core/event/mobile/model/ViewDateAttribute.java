/*
 * Pairs a Duration with a useLastModified flag as one date setting; they start as null and false
 * until their setters run.
 */
package oracle.sysman.core.event.mobile.model;

import oracle.sysman.core.event.console.pojo.Duration;

public class ViewDateAttribute {
	private Duration duration;
	private boolean useLastModified;
	
	public void setDuration(Duration duration){
		this.duration = duration;
	}
	
	public Duration getDuration(){
		return this.duration;
	}
	
	public void setUseLastModified(boolean useLastModified){
		this.useLastModified = useLastModified;
	}
	
	public boolean isUseLastModified(){
		return this.useLastModified;
	}
}
