/*
 * Serializable holder of three string-keyed marker maps (low, high and current), filled either
 * together by the full constructor or one at a time through the setters.
 */
package oracle.sysman.emInternalSDK.core.globalem.model.collections;

import java.io.Serializable;
import java.util.Map;

public class ConcurrentDataSet implements Serializable {
	
	private static final long serialVersionUID = 3367653491060394677L;

	private Map<String, String> lowMarker;
	private Map<String, String> highMarker;
	private Map<String, String> currentMarker;

	public  ConcurrentDataSet (Map<String,String> lowMark, Map<String,String> highMark, 
			Map<String,String> currMark )
	{
		// The given maps are kept as the same objects, so changes the caller makes to them later
		// show through the getters.
		this.lowMarker = lowMark;
	    this.highMarker = highMark;
	    this.currentMarker = currMark;

	}
	
	/**
	 * All three markers stay null until their setters run, so each getter can return null.
	 */
	public  ConcurrentDataSet ()
	{

	}
	
	public Map<String, String> getLowMarker() {
		return lowMarker;
	}
	public Map<String, String> getHighMarker() {
		return highMarker;
	}
	public Map<String, String> getCurrentMarker() {
		return currentMarker;
	}
	public void setLowMarker(Map<String, String> lowMarker) {
		this.lowMarker = lowMarker;
	}
	public void setHighMarker(Map<String, String> highMarker) {
		this.highMarker = highMarker;
	}
	public void setCurrentMarker(Map<String, String> currentMarker) {
		this.currentMarker = currentMarker;
	}


}
