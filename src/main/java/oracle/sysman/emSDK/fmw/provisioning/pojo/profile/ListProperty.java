/*
 * Binds a named, list-valued profile property whose entries can themselves be string, map or list
 * properties, so list and map properties can nest to any depth. JAXB reads and writes the fields
 * directly and emits the child elements in the propOrder sequence. The required listType attribute
 * gives the data type of the entries.
 */
package oracle.sysman.emSDK.fmw.provisioning.pojo.profile;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "listProperty", propOrder = {
    "displayName",
    "description",
    "stringProperty",
    "mapProperty",
    "listProperty"
})
public class ListProperty {

    protected String displayName;
    protected String description;
    // The three child lists stay null until their getter is called or JAXB fills them.
    protected List<StringProperty> stringProperty;
    protected List<MapProperty> mapProperty;
    protected List<ListProperty> listProperty;
    @XmlAttribute(name = "name")
    protected String name;
    @XmlAttribute(name = "listType", required = true)
    protected PropertyDataType listType;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String value) {
        this.displayName = value;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String value) {
        this.description = value;
    }

    // Each list getter creates its list on first use and returns the live instance, so the result
    // is never null; add entries to it, since there are no list setters.
    public List<StringProperty> getStringProperty() {
        if (stringProperty == null) {
            stringProperty = new ArrayList<StringProperty>();
        }
        return this.stringProperty;
    }

    public List<MapProperty> getMapProperty() {
        if (mapProperty == null) {
            mapProperty = new ArrayList<MapProperty>();
        }
        return this.mapProperty;
    }

    public List<ListProperty> getListProperty() {
        if (listProperty == null) {
            listProperty = new ArrayList<ListProperty>();
        }
        return this.listProperty;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public PropertyDataType getListType() {
        return listType;
    }

    public void setListType(PropertyDataType value) {
        this.listType = value;
    }

}
