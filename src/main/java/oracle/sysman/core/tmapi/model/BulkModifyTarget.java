/*
 * Describes the changes requested for one target in a bulk modify: display name, timezone,
 * properties, credentials and monitoring credentials, plus associates to add and to remove.
 * toCreateTarget reshapes the same data into a BulkCreateTarget.
 */
package oracle.sysman.core.tmapi.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.List;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder( {"name", "typeName", "displayName", "timezoneRegion",  "properties", "credentials", "monitoringCredentials", "addAssociates", "removeAssociates"})
public class BulkModifyTarget {
    // No constructor is declared, so the implicit no-argument one lets Jackson create the
    // instance, and every field starts null.
    private String name;
    private String typeName;
    private String displayName;
    private String timezoneRegion;
    private List<ApiTargetProperty> properties;
    private Map<String, String> credentials;
    private List<ApiMonitoringCredential> monitoringCredentials;
    // Associates are split into two lists here, while the create form has a single associates
    // list.
    private List<Associate> addAssociates;
    private List<Associate> removeAssociates;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setTimezoneRegion(String timezoneRegion) {
        this.timezoneRegion = timezoneRegion;
    }

    public String getTimezoneRegion() {
        return timezoneRegion;
    }

    public void setProperties(List<ApiTargetProperty> properties) {
        this.properties = properties;
    }

    public List<ApiTargetProperty> getProperties() {
        return properties;
    }

    public void setCredentials(Map<String, String> credentials) {
        this.credentials = credentials;
    }

    public Map<String, String> getCredentials() {
        return credentials;
    }

    public void setMonitoringCredentials(List<ApiMonitoringCredential> monitoringCredentials) {
        this.monitoringCredentials = monitoringCredentials;
    }

    public List<ApiMonitoringCredential> getMonitoringCredentials() {
        return monitoringCredentials;
    }

    public void setAddAssociates(List<Associate> addAssociates) {
        this.addAssociates = addAssociates;
    }

    public List<Associate> getAddAssociates() {
        return addAssociates;
    }

    public void setRemoveAssociates(List<Associate> removeAssociates) {
        this.removeAssociates = removeAssociates;
    }

    public List<Associate> getRemoveAssociates() {
        return removeAssociates;
    }
    
    // Copies name, type name, display name, credentials, monitoring credentials, properties and
    // timezone across one for one. Each list and map reference is handed to the new target's
    // setter as it is.
    public BulkCreateTarget toCreateTarget() {
        BulkCreateTarget target = new BulkCreateTarget();
        
        target.setName(this.name);
        target.setTypeName(this.typeName);
        target.setDisplayName(this.displayName);
        target.setCredentials(this.credentials);
        target.setMonitoringCredentials(this.monitoringCredentials);
        target.setProperties(this.properties);

        // Only addAssociates become the new target's associates. removeAssociates has no
        // counterpart in a created target and is not carried over, so a null addAssociates gives a
        // target with no associates set.
        target.setAssociates(this.addAssociates);

        target.setTimezoneRegion(this.timezoneRegion);
        return target;
    }
}
