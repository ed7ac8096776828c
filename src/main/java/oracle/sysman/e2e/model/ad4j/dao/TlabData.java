/*
 * Holds a fixed set of ten named thread-local allocation buffer counters alongside a matching
 * array of their values, both replaceable as whole arrays.
 */
package oracle.sysman.e2e.model.ad4j.dao;

import java.io.Serializable;

public class TlabData implements Serializable {
	
	private String[] counterNames = { "ALLOC", "ALLOC_THREADS", "SLOW_ALLOC", "MAX_SLOW_ALLOC", "FILLS", "MAX_FILLS", "GC_WASTE", "MAX_GC_WASTE", "SLOW_WASTE", "MAX_SLOW_WASTE" };
	
	/**
	 * Sized once at construction from the default names, giving ten zeros.
	 */
	private long[] counterValues =  new long[counterNames.length];
	
	public TlabData (){};
	
	/**
	 * Replacing the names does not resize counterValues, so callers must keep both arrays the same
	 * length themselves.
	 */
	public void setCounterNames(String[] counterNames){
		this.counterNames = counterNames;
	}
	
	public String[] getCounterNames(){
		return this.counterNames;
	}
	
	public void setCounterValues(long[] counterValues){
		this.counterValues = counterValues;
	}
	
	/**
	 * Returns the internal array itself, so writes through it change this object.
	 */
	public long[] getCounterValues(){
		return this.counterValues;
	}
	

}
