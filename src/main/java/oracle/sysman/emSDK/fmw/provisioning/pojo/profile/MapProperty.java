/*
 * Binds a named, map-valued profile property whose entries are nested string, map or list
 * properties, in the same shape as ListProperty with valueType in place of listType. JAXB binds
 * the fields directly and writes the children in the propOrder sequence. Each collection getter
 * creates its list on first use.
 */
package oracle.sysman.emSDK.fmw.provisioning.pojo.profile;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "mapProperty", propOrder = {
    "displayName",
    "description",
    "stringProperty",
    "mapProperty",
    "listProperty"
})
public class MapProperty {

    protected String displayName;
    protected String description;
    protected List<StringProperty> stringProperty;
    protected List<MapProperty> mapProperty;
    protected List<ListProperty> listProperty;
    @XmlAttribute(name = "name")
    protected String name;
    // Required attribute that gives the data type of the map's values.
    @XmlAttribute(name = "valueType", required = true)
    protected PropertyDataType valueType;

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

    // Returns the live list, created empty on the first call, so it is never null; callers add
    // entries in place.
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

    public PropertyDataType getValueType() {
        return valueType;
    }

    public void setValueType(PropertyDataType value) {
        this.valueType = value;
    }

}
