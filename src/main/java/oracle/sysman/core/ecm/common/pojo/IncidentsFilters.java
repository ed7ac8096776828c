/*
 * Holds five optional filters for incidents and carries them through JSON or XML binding, equality
 * checks and log output. The filters are target types, severities, incident types, integer
 * statuses and name/value target properties. A null list means that filter is unset, and Jackson
 * leaves null lists out when serializing. The setters and the five-argument constructor keep the
 * caller's list references, so later changes to a passed list show up in equals, hashCode and
 * toString.
 */
package oracle.sysman.core.ecm.common.pojo;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.List;
import java.util.Objects;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * XmlRootElement lets JAXB bind the class as a top-level element, which relies on the no-argument
 * constructor below. The Jackson annotations omit null properties on output and deserialize
 * straight into this class.
 */
@XmlRootElement
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonDeserialize(as = IncidentsFilters.class)

public class IncidentsFilters {
    /**
     * These fields have package access, so code in this package can read and replace them without
     * going through the setters.
     */
    List<String> targetTypes;
    List<String> severityList;
    List<String> incidentTypeList;
    List<Integer> statusList;
    List<TargetProperty> propList;

    /**
     * Every filter starts as null rather than as an empty list, and equals treats null and an
     * empty list as different.
     */
    public IncidentsFilters() {
        this.targetTypes = null;
        this.severityList = null;
        this.incidentTypeList = null;
        this.statusList = null;
        this.propList = null;
    }

    /**
     * Arguments are stored as given, with no null checks or copies, so any of them may be null.
     */
    public IncidentsFilters(List<String> targetTypes, List<String> severityList, List<String> incidentTypeList, List<Integer> statusList, List<TargetProperty> propList) {
        this.targetTypes = targetTypes;
        this.severityList = severityList;
        this.incidentTypeList = incidentTypeList;
        this.statusList = statusList;
        this.propList = propList;
    }

    /**
     * @return the targetTypes
     */
    public List<String> getTargetTypes() {
        return targetTypes;
    }

    /**
     * @param targetTypes the targetTypes to set
     */
    public void setTargetTypes(List<String> targetTypes) {
        this.targetTypes = targetTypes;
    }

    /**
     * @return the severityList
     */
    public List<String> getSeverityList() {
        return severityList;
    }

    /**
     * @param severityList the severityList to set
     */
    public void setSeverityList(List<String> severityList) {
        this.severityList = severityList;
    }

    /**
     * @return the incidentTypeList
     */
    public List<String> getIncidentTypeList() {
        return incidentTypeList;
    }

    /**
     * @param incidentTypeList the incidentTypeList to set
     */
    public void setIncidentTypeList(List<String> incidentTypeList) {
        this.incidentTypeList = incidentTypeList;
    }

    /**
     * @return the statusList
     */
    public List<Integer> getStatusList() {
        return statusList;
    }

    /**
     * @param statusList the statusList to set
     */
    public void setStatusList(List<Integer> statusList) {
        this.statusList = statusList;
    }

    /**
     * @return the propList
     */
    public List<TargetProperty> getPropList() {
        return propList;
    }

    /**
     * @param propList the propList to set
     */
    public void setPropList(List<TargetProperty> propList) {
        this.propList = propList;
    }

    @Override
    public int hashCode() {
        // Each field is folded in, in order, with multiplier 89, and a null field adds 0 through
        // Objects.hashCode. List hashes depend on element order, which matches the ordered
        // comparison in equals.
        int hash = 7;
        hash = 89 * hash + Objects.hashCode(this.targetTypes);
        hash = 89 * hash + Objects.hashCode(this.severityList);
        hash = 89 * hash + Objects.hashCode(this.incidentTypeList);
        hash = 89 * hash + Objects.hashCode(this.statusList);
        hash = 89 * hash + Objects.hashCode(this.propList);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Because exact runtime classes are compared, an instance never equals an instance of a
        // subclass, which keeps equals symmetric.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final IncidentsFilters other = (IncidentsFilters) obj;
        // Lists are compared element by element in order, so [a, b] and [b, a] differ, and null
        // equals only null.
        if (!Objects.equals(this.targetTypes, other.targetTypes)) {
            return false;
        }
        if (!Objects.equals(this.severityList, other.severityList)) {
            return false;
        }
        if (!Objects.equals(this.incidentTypeList, other.incidentTypeList)) {
            return false;
        }
        if (!Objects.equals(this.statusList, other.statusList)) {
            return false;
        }
        if (!Objects.equals(this.propList, other.propList)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Lists print through their own toString, and an unset filter prints as the word null.
        return "IncidentsFilters{" + 
                "targetTypes=" + targetTypes + 
                ", severityList=" + severityList + 
                ", incidentTypeList=" + incidentTypeList + 
                ", statusList=" + statusList + 
                ", propList=" + propList + '}';
    }
}
