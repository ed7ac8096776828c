package oracle.sysman.apm.model.businessapp;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the service guids of an aggregate service together with the name and guid
 * of its application.
 */
public class AggregateServiceGuid {

    /** The application name. */
    private String baName;

    /** The application guid. */
    private String baGuid;

    /** Whether an aggregated service supports EUS. */
    private boolean supportEUS;

    /** The service guids. */
    private List<String> serviceGuids = new ArrayList<String>();

    /**
     * Gets the application name
     * 
     * @return baName The application name
     */
    public String getBaName() {
        return baName;
    }

    /**
     * Sets the application name
     * 
     * @param baName
     *            The application name
     */
    public void setBaName(String baName) {
        this.baName = baName;
    }

    /**
     * Gets the application guid
     * 
     * @return baGuid The application guid
     */
    public String getBaGuid() {
        return baGuid;
    }

    /**
     * Sets the application guid
     * 
     * @param baGuid
     *            The application guid
     */
    public void setBaGuid(String baGuid) {
        this.baGuid = baGuid;
    }

    /**
     * Gets whether an aggregated service supports EUS
     * 
     * @return supportEUS whether An aggregated service supports EUS
     */
    public boolean isSupportEUS() {
        return supportEUS;
    }

    /**
     * Sets whether an aggregated service supports EUS
     * 
     * @param supportEUS
     *            whether An aggregated service supports EUS
     */
    public void setSupportEUS(boolean supportEUS) {
        this.supportEUS = supportEUS;
    }

    /**
     * Gets the service guids
     * 
     * @return serviceGuids The service guids
     */
    public List<String> getServiceGuids() {
        // The live list is returned, so changes made by the caller show up in this object.
        return serviceGuids;
    }

    /**
     * Sets the service guids
     * 
     * @param serviceGuids
     *            The service guids
     */
    public void setServiceGuids(List<String> serviceGuids) {
        // The list is stored as given, not copied; passing null makes getServiceGuids return null.
        this.serviceGuids = serviceGuids;
    }
}
