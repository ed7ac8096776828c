package oracle.sysman.apm.model.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A property of an item: its name and its value.
 *
 * <p>Java class for nvPair complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "nvPair", propOrder = {
    "name",
    "value"
})
public class NvPair {

    @XmlElement(required = true)
    protected String name;
    protected Value value;

    /**
     * Gets the value of the name property.
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the value property.
     */
    public Value getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     */
    public void setValue(Value value) {
        this.value = value;
    }

}
