/*
 * Holds the state of a form for adding a database: target name, database system, a container flag,
 * a PDB manage mode and two tables whose rows are string-keyed maps. The constructor fills the
 * property table with one row per fixed property name, each with an empty Value, puts one blank
 * row in the pluggable-database table and sets the manage mode to "Auto". addPluggabledbRow
 * appends further blank rows. The getters return the live list objects, so a caller that edits a
 * returned list changes the model itself.
 */
package oracle.sysman.db.discovery.pagemodel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class DbAddPageModel {
	private String targetName;
	private String databaseSystem;
	/**
	 * Stays false until setIsContainerDatabase is called.
	 */
	private boolean isContainerDatabase = false;
	private String pdbManageMode;
	private List<HashMap<String, String>> propertiesList;
	private List<HashMap<String, String>> pluggabledbsList;
	
	/**
	 * Each initializer assigns its own field. A new model therefore starts with nine property
	 * rows, one blank pluggable-database row and the mode "Auto".
	 */
	public DbAddPageModel () {
		initializePropertiesList();
		initializePluggabledbsList();
		initializePdbManageMode();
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
	
	public void setPropertiesList (List<HashMap<String, String>> propertiesList) {
		this.propertiesList = propertiesList;
	}
	
	public List<HashMap<String, String>> getPropertiesList() {
		return this.propertiesList;
	}
	
	/**
	 * Builds nine rows in array order, each keyed "Name" and "Value". For example, the first row
	 * is {Name="Oracle Home Path", Value=""}.
	 */
	private void initializePropertiesList() {
		 propertiesList = new ArrayList<HashMap<String, String>>();
		 
		 String[] propertyNameArray = {"Oracle Home Path", 
				 "Monitor Username", "Monitor Password", "Role",  
				 "Listener Machine Name", "Port", "Database SID",
				 "Preferred Connect String", "Service Name"};
		 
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
	
	/**
	 * Seeds a single row with empty "Target Name", "Name" and "Service Name". This gives the table
	 * one row to edit from the start.
	 */
	private void initializePluggabledbsList() {
		pluggabledbsList = new ArrayList<HashMap<String, String>>();
		 
		HashMap<String, String> row = new HashMap<String, String>();
		row.put("Target Name", "");
		row.put("Name", "");
		row.put("Service Name", "");
		
		pluggabledbsList.add(row);
	}
	
	/**
	 * Uses the same three keys as the seed row. If setPluggabledbsList has put null in the field,
	 * the add call throws NullPointerException.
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
	
	public void setPdbManageMode (String pdbManageMode) {
		this.pdbManageMode = pdbManageMode;
	}
	
	public String getPdbManageMode () {
		return this.pdbManageMode;
	}
	
	/**
	 * "Auto" is only the starting value; setPdbManageMode replaces it.
	 */
	private void initializePdbManageMode() {
		 pdbManageMode = "Auto";
	}
}
