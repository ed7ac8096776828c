/*
 * Holds one fleet operation definition for the JAXB root element and the Jackson JSON order
 * declared on the class. Scalar fields are plain strings set and read through accessors, with
 * nothing parsed. The name/value pairs live in a list of the nested property type; the constructor
 * creates that list so that addProperty can append straight away. setProperties either adopts the
 * caller's list or merges into the current one, depending on whether any pairs are already held.
 */
package oracle.sysman.db.cloudhomepage.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonPropertyOrder;

/**
 * The JSON order names ten of the eleven fields; schedule is not in the list.
 */
@XmlRootElement(name="fleetOperationdefinition")
@JsonPropertyOrder(value= {"fleetOperationId","name", "description", "owner", "dateCreated","groupId","startSchedule",
                            "endDuration","status","properties"})
public class FleetOperationDefinition {
    private String fleetOperationId;
    private String name;
    private String description;
    private String owner;
    private String dateCreated;
    private String startSchedule;
    private String endDuration;
    private String status;
    private List<FleetOperationDefProperty> properties;
    private String schedule;
    private String groupId;
    
    public FleetOperationDefinition() {
        super();
        // Starting with an empty list rather than null lets addProperty and the non-empty branch
        // of setProperties call add and addAll without a null check.
        properties = new ArrayList<FleetOperationDefProperty>();
    }
    
    public void setFleetOperationId(String fleetOperationId) {
        this.fleetOperationId = fleetOperationId;
    }

    // Each call appends a new pair, with no check for an existing name, so adding "mode" twice
    // leaves two entries with that name in insertion order.
    public void addProperty(String name, String value) {
        FleetOperationDefProperty f = new FleetOperationDefProperty();
        f.setPropertyName(name);
        f.setPropertyValue(value);
        this.properties.add(f);
    }
    
    public String getFleetOperationId() {
        return fleetOperationId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getOwner() {
        return owner;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public void setStartSchedule(String startSchedule) {
        this.startSchedule = startSchedule;
    }

    public String getStartSchedule() {
        return startSchedule;
    }

    public void setEndDuration(String endDuration) {
        this.endDuration = endDuration;
    }

    public String getEndDuration() {
        return endDuration;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    // A single name/value entry of the properties list, with its own XML root name and JSON field
    // order.
    @XmlRootElement(name ="properties")
    @JsonPropertyOrder(value= {"propertyName","propertyValue"})
    public static class FleetOperationDefProperty {
        private String propertyName;
        private String propertyValue;
        
        public void setPropertyValue(String propertyValue) {
            this.propertyValue = propertyValue;
        }

        public String getPropertyValue() {
            return propertyValue;
        }

        public void setPropertyName(String propertyName) {
            this.propertyName = propertyName;
        }

        public String getPropertyName() {
            return propertyName;
        }
    }

    // When no pairs are held, the caller's list object is stored by reference, so later
    // addProperty calls also change that caller's list. Otherwise its elements are appended: with
    // two pairs held, passing three gives five. A null argument is stored as is in the empty case,
    // but makes addAll throw NullPointerException once pairs exist.
    public void setProperties(List<FleetOperationDefProperty> properties) {
        if (this.properties.size() <= 0) {
            this.properties = properties;
        } else {
            this.properties.addAll(properties);
        }
    }

    // Returns the live list, so a caller's changes to it alter this definition.
    public List<FleetOperationDefProperty> getProperties() {
        return properties;
    }


    public void setSchedule(String schedule) {
        this.schedule = schedule;
    }

    public String getSchedule() {
        return schedule;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }
}
