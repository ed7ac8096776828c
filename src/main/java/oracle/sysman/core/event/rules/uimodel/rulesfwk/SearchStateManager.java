/*
 * Holds a single process-wide instance that records whether search data is dirty and when that
 * flag was last set. Every accessor is synchronized on that instance, so the flag and its
 * timestamp are read and written together.
 */
package oracle.sysman.core.event.rules.uimodel.rulesfwk;

import java.sql.Timestamp;
import java.util.Date;

public class SearchStateManager {
	private static SearchStateManager mInstance;
	Boolean isDataDirty = false;
	/**
	 * Set at construction so getLastDataDirtyTime never returns null, even before the flag is
	 * first set.
	 */
	Timestamp lastDirtyTime =  new Timestamp(new Date().getTime());
	
	private SearchStateManager() {
	}
	/**
	 * Synchronized at class level so that concurrent first calls still create only one instance.
	 */
	public synchronized static SearchStateManager getStateManager(){
		if(mInstance == null){
			mInstance = new SearchStateManager();
		}
		
		return mInstance;
	}
	
	@Override
	public Object clone()throws CloneNotSupportedException {
		// Cloning is refused so that no second instance can be made.
		throw new CloneNotSupportedException();
	} 

	public synchronized void setIsDataDirty(boolean isDataDirty){
		this.isDataDirty = isDataDirty;
		// The timestamp is refreshed on every call, including calls that set the flag to false.
		this.lastDirtyTime =  new Timestamp(new Date().getTime());
	}
	
	public synchronized boolean isIsDataDirty() {
		return isDataDirty;
	}
	
	public synchronized Timestamp getLastDataDirtyTime() {		
		return lastDirtyTime;
	}
}
