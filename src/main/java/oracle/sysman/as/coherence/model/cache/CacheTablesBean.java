/*
 * Holds the cache configuration list for a table view. The list starts as null until setCachelist
 * stores the caller's list reference as given.
 */
package oracle.sysman.as.coherence.model.cache;

import java.util.List;

import oracle.sysman.as.coherence.model.dvo.CacheConfigModel;

public class CacheTablesBean {
	private List<CacheConfigModel> cachelist = null;
	
	public CacheTablesBean() {

	}
	/**
	 * @param cachelist the cachelist to set
	 */
	public void setCachelist(List<CacheConfigModel> cachelist) {
		this.cachelist = cachelist;
	}
	/**
	 * @return the cachelist
	 */
	public List<CacheConfigModel> getCachelist() {
		return cachelist;
	}
}
