/*
 * Describes one fleet operation and its list of name/value properties, shaped for output as XML
 * through JAXB and as JSON through Jackson. The properties list starts empty, so properties can be
 * added right after construction. Properties can be built up one at a time with addProperty or
 * supplied in bulk with setProperties. How setProperties behaves depends on whether the list
 * already holds entries.
 */
package oracle.sysman.db.cloudhomepage.model;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Jackson writes the listed properties first and in this order; schedule is not listed, so it
 * comes after them.
 */
@XmlRootElement(name = "fleetOperationdefinition")
@JsonPropertyOrder ({"fleetOperationId","name","description","owner","dateCreated","groupId","startSchedule","endDuration","status","properties"})
public class FleetOperationDefinition {

	private String fleetOperationId;
	private String name;
	private String description;
	private String owner;
	private String dateCreated;
	private String startSchedule;
	private String endDuration;
	private String status;
	private List <FleetOperationDefProperty> properties;
	private String schedule;
	private String groupId;
	
	// Creates the list here so addProperty and setProperties can append without a null check.
	public FleetOperationDefinition () {
		this.properties = new ArrayList <FleetOperationDefProperty> ();
	}
	
	@XmlRootElement(name = "properties")
	@JsonPropertyOrder ({"propertyName","propertyValue"})
	public static class FleetOperationDefProperty {
		private String propertyName;
		private String propertyValue;
		
		public void setPropertyValue (String propertyValue) {
			this.propertyValue = propertyValue;
		}
		
		public String getPropertyValue () {
			return this.propertyValue;
		}
		
		public void setPropertyName (String propertyName) {
			this.propertyName = propertyName;
		}
		
		public String getPropertyName () {
			return this.propertyName;
		}
	}
	
	
	
	
	public void setFleetOperationId (String fleetOperationId) {
		this.fleetOperationId = fleetOperationId;
	}
	
	// Appends a new pair and does not replace an earlier pair with the same name, so duplicate
	// names can coexist.
	public void addProperty (String name, String value) {
		FleetOperationDefProperty f =  new FleetOperationDefProperty ();
		f.setPropertyName(name);
		f.setPropertyValue(value);
		properties.add(f);
	}
	
	public String getFleetOperationId () {
		return this.fleetOperationId;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getName() {
		return this.name;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}
	
	public String getDescription() {
		return this.description;
	}
	
	public void setOwner(String owner) {
		this.owner = owner;
	}
	
	public String getOwner() {
		return this.owner;
	}
	
	public void setDateCreated(String dateCreated) {
		this.dateCreated = dateCreated;
	}
	
	public String getDateCreated() {
		return this.dateCreated;
	}
	
	public void setStartSchedule(String startSchedule) {
		this.startSchedule = startSchedule;
	}
	
	public String getStartSchedule() {
		return this.startSchedule;
	}
	
	public void setEndDuration(String endDuration) {
		this.endDuration = endDuration;
		
	}
	
	public String getEndDuration() {
		return this.endDuration;
	}
	
	public void setStatus(String status) {
		this.status = status;
	}
	
	public String getStatus() {
		return this.status;
	}
	
	// If the current list is empty, it adopts the caller's list object itself, so later changes to
	// that list show up here; otherwise it appends copies of the references to the existing list.
	public void setProperties(List<FleetOperationDefProperty> properties) {
		if (this.properties.size() <=0 ) {
			this.properties = properties;
		}
		else {
			this.properties.addAll(properties);
		}
	}
	
	// Returns the live list; changes made by the caller alter this definition.
	public List<FleetOperationDefProperty> getProperties() {
		return this.properties;
	}	

	public void setSchedule (String schedule) {
		this.schedule = schedule;
	}
	
	public String getSchedule () {
		return this.schedule;
	}
	
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
	
	public String getGroupId(){
		return this.groupId;
	}
	
	
	
}
