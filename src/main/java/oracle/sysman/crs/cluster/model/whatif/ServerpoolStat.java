/*
 * Holds one server pool's name together with two server lists, an old one and a new one, each kept
 * as a single string. The constructor sets all three at once and each setter replaces one; nothing
 * is checked, so a null value is stored as given.
 */
package oracle.sysman.crs.cluster.model.whatif;

/**
 * ServerpoolStat is to hold serverpool statistics.
 */

public class ServerpoolStat {

	private String serverpoolName;
	private String oldServerList;
	private String newServerList;

	public ServerpoolStat(String serverpoolName, String oldServerList, String newServerList){
		this.serverpoolName = serverpoolName;
		this.oldServerList = oldServerList;
		this.newServerList = newServerList;
	}

	public void setServerpoolName(String serverpoolName) { 
		this.serverpoolName = serverpoolName; 
	} 

	public String getServerpoolName() { 
		return serverpoolName; 
	} 

	public void setOldServerList(String oldServerList) { 
		this.oldServerList = oldServerList; 
	} 

	public String getOldServerList() { 
		return oldServerList; 
	} 
	
	public void setNewServerList(String newServerList) { 
		this.newServerList = newServerList; 
	} 

	public String getNewServerList() { 
		return newServerList; 
	} 


}
