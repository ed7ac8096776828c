/*
 * Describes one snapshot: its name, description, creation time and status, plus the services
 * cloned from it as a list of nested ClonedService entries and a separate count. The class is
 * marked for both XML root binding and JSON binding, and unknown JSON keys are skipped. toString
 * returns the name.
 */
package oracle.sysman.db.cloudhomepage.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * XmlRootElement lets JAXB marshal an instance as a root element, named snapshotInfo by default.
 */
@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
public class SnapshotInfo {
    private String name;
    private String description;
    private String creationTime;
    /**
     * clonedServicesSize is its own field, filled only by setClonedServicesSize. Nothing keeps it
     * equal to the size of clonedServices, and it stays 0 until set.
     */
    private int clonedServicesSize;
    private List<ClonedService> clonedServices;
    private String status;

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

    public void setCreationTime(String creationTime) {
        this.creationTime = creationTime;
    }

    public String getCreationTime() {
        return creationTime;
    }

    public void setClonedServicesSize(int clonedServicesSize) {
        this.clonedServicesSize = clonedServicesSize;
    }

    public int getClonedServicesSize() {
        return clonedServicesSize;
    }

    public void setClonedServices(List<ClonedService> clonedServices) {
        this.clonedServices = clonedServices;
    }

    public List<ClonedService> getClonedServices() {
        return clonedServices;
    }

    /**
     * The parameter is named succeeded, but it is stored into status, and any text is accepted.
     */
    public void setStatus(String succeeded) {
        this.status = succeeded;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Returns the name alone, so a snapshot shows as its name wherever it is turned into text.
     * With no name set, the result is null.
     */
    @Override public String toString() {
        return getName();
    }

    /**
     * A static nested class, so an instance needs no enclosing SnapshotInfo. A data binder can
     * create it from the nested list on its own.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ClonedService {
        /**
         * Each clone records the target's name, type and GUID and the cloned service's name and
         * creation time, all as text. The nested class carries its own JsonIgnoreProperties
         * because the outer class's annotation does not apply to it.
         */
        private String targetName;
        private String targetType;
        private String targetGuid;
        private String clonedServiceName;
        private String clonedServiceCreationTime;

        public void setTargetName(String targetName) {
            this.targetName = targetName;
        }

        public String getTargetName() {
            return targetName;
        }

        public void setTargetType(String targetType) {
            this.targetType = targetType;
        }

        public String getTargetType() {
            return targetType;
        }

        public void setTargetGuid(String targetGuid) {
            this.targetGuid = targetGuid;
        }

        public String getTargetGuid() {
            return targetGuid;
        }

        public void setClonedServiceName(String clonedServiceName) {
            this.clonedServiceName = clonedServiceName;
        }

        public String getClonedServiceName() {
            return clonedServiceName;
        }

        public void setClonedServiceCreationTime(String clonedServiceCreationTime) {
            this.clonedServiceCreationTime = clonedServiceCreationTime;
        }

        public String getClonedServiceCreationTime() {
            return clonedServiceCreationTime;
        }
    }
}
