/*
 * Binds one host of the middleware topology: a required name plus the host's string, map and list
 * properties, each list created on first access.
 */
package oracle.sysman.emSDK.fmw.provisioning.pojo.profile;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
        name = "middlewareHost",
        propOrder = {
            "stringProperty",
            "mapProperty",
            "listProperty"
        })
public class MiddlewareHost {

    protected List<StringProperty> stringProperty;
    protected List<MapProperty> mapProperty;
    protected List<ListProperty> listProperty;
    // Required name; MiddlewareTopology.calculateHostList copies this value into its list of host
    // names.
    @XmlAttribute(name = "name", required = true)
    protected String name;

    // All three property getters follow one rule: a null list is replaced by a new empty list that
    // is kept and returned, so later calls see the same list.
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

}
