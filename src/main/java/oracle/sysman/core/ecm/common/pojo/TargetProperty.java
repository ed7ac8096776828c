/*
 * Models one target property as a name and string value pair, used as the element type of the
 * property filter list in IncidentsFilters. Its equals and hashCode are value-based, so two pairs
 * with the same name and value match. Either field may be null. Jackson skips null fields on
 * output, and JAXB uses the no-argument constructor.
 */
package oracle.sysman.core.ecm.common.pojo;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Objects;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonDeserialize(as = TargetProperty.class)

public class TargetProperty {
    private String propName;
    private String propValue;

    @Override
    public int hashCode() {
        // Worked case: with both fields null each step adds 0, giving 7*17*17 = 2023. With
        // propName "a" (hash 97) and a null value, the result is (17*7+97)*17 = 216*17 = 3672.
        int hash = 7;
        hash = 17 * hash + Objects.hashCode(this.propName);
        hash = 17 * hash + Objects.hashCode(this.propValue);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final TargetProperty other = (TargetProperty) obj;
        // Both fields are compared null-safely, so two pairs with null name and null value are
        // equal.
        if (!Objects.equals(this.propName, other.propName)) {
            return false;
        }
        if (!Objects.equals(this.propValue, other.propValue)) {
            return false;
        }
        return true;
    }

    public TargetProperty(String propName, String propValue) {
        this.propName = propName;
        this.propValue = propValue;
    }

    public TargetProperty() {
        this.propName = null;
        this.propValue = null;
    }

    @Override
    public String toString() {
        return "TargetProperty{" + 
                "propName=" + propName + 
                ", propValue=" + propValue
                + '}';
    }

    /**
     * @return the propName
     */
    public String getPropName() {
        return propName;
    }

    /**
     * @param propName the propName to set
     */
    public void setPropName(String propName) {
        this.propName = propName;
    }

    /**
     * @return the propValue
     */
    public String getPropValue() {
        return propValue;
    }

    /**
     * @param propValue the propValue to set
     */
    public void setPropValue(String propValue) {
        this.propValue = propValue;
    }
}
