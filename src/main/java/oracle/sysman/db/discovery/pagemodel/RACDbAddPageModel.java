/*
 * Holds the same form state as DbAddPageModel and adds a third table of RAC instance rows. Its
 * property table has seven names. "Cluster Name" takes the place of the listener, port and SID
 * entries, which appear instead as keys of each instance row. The constructor seeds all three
 * tables and sets the manage mode to "Auto". addPluggabledbRow grows only the pluggable-database
 * table. As with the other model, the getters hand out the live lists, so edits made through them
 * change this object directly.
 */
package oracle.sysman.db.discovery.pagemodel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class RACDbAddPageModel {
	private String targetName;
	private String databaseSystem;
	/**
	 * Stays false until setIsContainerDatabase is called.
	 */
	private boolean isContainerDatabase = false;
	private String pdbManageMode;
	private List<HashMap<String, String>> propertiesList;
	//for cdb mode database
	private List<HashMap<String, String>> pluggabledbsList;
	//for rac databses
	private List<HashMap<String, String>> racInstancesList;
	
	/**
	 * After construction the model has seven property rows, one blank pluggable-database row, one
	 * blank instance row and the mode "Auto".
	 */
	public RACDbAddPageModel () {
		initializePropertiesList();
		initializePluggabledbsList();
		initializePdbManageMode();
		initializeRacInstancesList();
	}
	
	public void setTargetName (String targetName) {
		this.targetName = targetName;
	}
	
	public String getTargetName() {
		return this.targetName;
	}
	
	public void setDatabaseSystem (String databaseSystem) {
		this.databaseSystem = databaseSystem;
	}
	
	public String getDatabaseSystem () {
		return this.databaseSystem;
	}
	
	public void setIsContainerDatabase (boolean isContainerDatabase) {
		this.isContainerDatabase = isContainerDatabase;
	}
	
	public boolean getIsContainerDatabase() {
		return this.isContainerDatabase;
	}
	
	public void setPdbManageMode (String pdbManageMode) {
		this.pdbManageMode = pdbManageMode;
	}
	
	public String getPdbManageMode () {
		return this.pdbManageMode;
	}
	
	/**
	 * "Auto" is only the default; setPdbManageMode overwrites it.
	 */
	private void initializePdbManageMode() {
		 pdbManageMode = "Auto";
	}
	
	public void setPropertiesList (List<HashMap<String, String>> propertiesList) {
		this.propertiesList = propertiesList;
	}
	
	public List<HashMap<String, String>> getPropertiesList() {
		return this.propertiesList;
	}
	
	/**
	 * Rows follow array order, so "Oracle Home Path" is at index 0 and "Preferred Connect String"
	 * at index 6.
	 */
	private void initializePropertiesList() {
		 propertiesList = new ArrayList<HashMap<String, String>>();
		 
		 // Each property name appears once, so a lookup by Name finds exactly one row.
		 String[] propertyNameArray = {"Oracle Home Path", 
				 "Monitor Username", "Monitor Password", "Role",  
				 "Cluster Name", "Service Name",
				 "Preferred Connect String"};
		 
		 List<String> listPropertyNames = Arrays.asList(propertyNameArray);
		 
		 for (String propName : listPropertyNames) {
			 HashMap<String, String> row = new HashMap<String, String>();
			 
			 row.put("Name", propName);
			 row.put("Value", "");
			 
			 propertiesList.add(row);
		}
	}
	
	public void setPluggabledbsList (List<HashMap<String, String>> pluggabledbsList) {
		this.pluggabledbsList = pluggabledbsList;
	}
	
	public List<HashMap<String, String>> getPluggabledbsList() {
		return this.pluggabledbsList;
	}
	
	private void initializePluggabledbsList() {
		pluggabledbsList = new ArrayList<HashMap<String, String>>();
		 
		HashMap<String, String> row = new HashMap<String, String>();
		row.put("Target Name", "");
		row.put("Name", "");
		row.put("Service Name", "");
		
		pluggabledbsList.add(row);
	}
	
	/**
	 * The key set matches initializePluggabledbsList. If setPluggabledbsList has stored null, the
	 * add call throws NullPointerException.
	 */
	public void addPluggabledbRow () {
		HashMap<String, String> row = new HashMap<String, String>();
		row.put("Target Name", "");
		row.put("Name", "");
		row.put("Service Name", "");
		
		pluggabledbsList.add(row);
	}
	
	public void deletePluggabledbRow () {
		
	}
	
	public void setRacInstancesList (List<HashMap<String, String>> racInstancesList) {
		this.racInstancesList = racInstancesList;
	}
	
	public List<HashMap<String, String>> getRacInstancesList() {
		return this.racInstancesList;
	}
	
	/**
	 * Seeds one instance row with six keys, all empty. No method in this class appends instance
	 * rows, so more rows arrive only through setRacInstancesList or by editing the list that
	 * getRacInstancesList returns.
	 */
	private void initializeRacInstancesList() {
		racInstancesList = new ArrayList<HashMap<String, String>>();
		 
		HashMap<String, String> row = new HashMap<String, String>();
		row.put("Target Name", "");
		row.put("Host", "");
		row.put("Listener Machine Name", "");
		row.put("Port", "");
		row.put("SID", "");
		row.put("Service Name", "");
		
		racInstancesList.add(row);
	}
}
