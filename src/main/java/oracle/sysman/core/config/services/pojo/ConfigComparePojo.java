/*
 * Carries a list of target types, one target name and a list of TargetProperty entries as a
 * mutable bean that Jackson and JAXB can create through the no-argument constructor and fill
 * through the setters. equals, hashCode and toString all read the same three fields. A field added
 * here has to go into all three methods, so that equal objects keep hashing alike.
 */
package oracle.sysman.core.config.services.pojo;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.List;
import java.util.Objects;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.core.ecm.common.pojo.TargetProperty;

/**
 * NON_NULL inclusion leaves null fields out of the JSON, so a default instance writes an empty
 * object. The as= setting makes deserialization build this exact class.
 */
@XmlRootElement
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonDeserialize(as = ConfigComparePojo.class)
public class ConfigComparePojo {

    /**
     * The fields are package-private, so code in this package can replace them without the
     * setters. The getters return the stored lists themselves, so a caller who changes a returned
     * list changes this object and its hash.
     */
    List<String> targetTypes;
    String targetName;
    List<TargetProperty> propList;

    public ConfigComparePojo() {
        this.targetTypes = null;
        this.targetName = null;
        this.propList = null;
    }

    public ConfigComparePojo(List<String> targetTypes, String targetName, List<TargetProperty> propList) {
        this.targetTypes = targetTypes;
        this.targetName = targetName;
        this.propList = propList;
    }

    public List<String> getTargetTypes() {
        return targetTypes;
    }

    public void setTargetTypes(List<String> targetTypes) {
        this.targetTypes = targetTypes;
    }

    public List<TargetProperty> getPropList() {
        return propList;
    }

    public void setPropList(List<TargetProperty> propList) {
        this.propList = propList;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    @Override
    public int hashCode() {
        // The seed is 3 and the multiplier 23. When all fields are null, Objects.hashCode gives 0
        // for each, so the steps are 3 → 69 → 1587 → 36501.
        int hash = 3;
        hash = 23 * hash + Objects.hashCode(this.targetTypes);
        hash = 23 * hash + Objects.hashCode(this.targetName);
        hash = 23 * hash + Objects.hashCode(this.propList);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // The classes must match exactly, so an instance of a subclass never equals an instance of
        // this class, and equals stays symmetric.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final ConfigComparePojo other = (ConfigComparePojo) obj;
        // Lists compare element by element in order, so the same types in another order make the
        // objects unequal. Two null lists count as equal.
        if (!Objects.equals(this.targetTypes, other.targetTypes)) {
            return false;
        }
        if (!Objects.equals(this.targetName, other.targetName)) {
            return false;
        }
        if (!Objects.equals(this.propList, other.propList)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "ConfigComparePojo{" + "targetTypes=" + targetTypes + ", targetName=" + targetName + ", propList=" + propList + '}';
    }

}
