package oracle.sysman.core.connector.common.queue;

import oracle.sysman.core.connector.common.util.ConnectorUtility;

/**
 * This class represent a external instance tracking record
 *
 */
public class TrackingExternalInstance {
    /**
     * Fields default to null except connectorGUID, which starts as an empty string, and
     * requestCategory, which starts at -1.
     */
    private String instanceID = null;
    /**
     * -1 marks a category not yet set; toString passes it to ConnectorUtility.getRequestTypeString
     * like any other value.
     */
    private int requestCategory = -1; // default an unknown instance 
    private String connectorGUID = "";	

    private String externalID = null;
    private java.util.Date lastUpdateTS = null;
    private java.util.Date instanceClearTS = null;
    private String externalStatus = null;
    private String externalURL = null;

    /**
     * Dump the content of the tracking record for debugging/print.
     * 
     * @return string dump of the tracking record.
     */
    public String toString () {
        // Fields that are always appended are instanceID, requestCategory and connectorGUID, so a
        // null instanceID prints as "instanceID=null"; the optional fields are added only when
        // non-null.
        StringBuffer sb = new StringBuffer();
        sb.append("instanceID="+instanceID);
        sb.append(", requestCategory="+ConnectorUtility.getRequestTypeString(requestCategory));
        // Unlike instanceID and requestCategory, the remaining labels here have no "=" between
        // name and value, so the value follows the name directly in the output.
        sb.append(", connectorGUID"+connectorGUID);

        if(externalID != null) sb.append(", externalID"+externalID);
        if(lastUpdateTS != null) sb.append(", lastUpdateTS"+ConnectorUtility.getDateFormat(lastUpdateTS));
        if(instanceClearTS != null) sb.append(", instanceClearTS"+ConnectorUtility.getDateFormat(instanceClearTS));
        if(externalStatus != null) sb.append(", externalStatus"+externalStatus);
        if(externalURL != null) sb.append(", externalURL"+externalURL);

        return sb.toString();
    }

    /**
     * Set the request instance id of this external instance.
     */
    public void setInstanceID(String iid) {
        instanceID=iid;
    }

    /**
     * Returns the instance ID of this external instance.
     */
    public String getInstanceID() {
        return instanceID;
    }

    /**
     * Set the request category of this external instance.
     */
    public void setRequestCategory(int t) {
        requestCategory = t;
    }

    /**
     * returns the request category of this external instance.
     */
    public int getRequestCategory() {
        return requestCategory;
    }

    /**
     * Set the connector instance id of this external instance.
     */
    public void setConnectorGUID (String cid) {
        connectorGUID = cid;
    }

    /**
     * Returns the connector instance id of this external instance.
     */
    public String getConnectorGUID () {
        return connectorGUID;
    }

    /**
     * Set the external instance id of this external instance.
     */
    public void setExternalID (String eid) {
        externalID = eid;
    }

    /**
     * Returns the external instance id of this external instance.
     */
    public String getExternalID () {
        return externalID;
    }

    /**
     * Set the last update time stamp of this external instance.
     */
    public void setLastUpdateTS (java.util.Date dt) {
        lastUpdateTS = dt;
    }

    /**
     * Returns the last update time stamp of this external instance.
     */
    public java.util.Date getLastUpdateTS () {
        return lastUpdateTS;
    }

    /**
     * Set the instance cleared time stamp of this external instance.
     */
    public void setInstanceClearTS (java.util.Date dt) {
        instanceClearTS = dt;
    }

    /**
     * Returns instance cleared time stamp of this external instance.
     */
    public java.util.Date getInstanceClearTS () {
        return instanceClearTS;
    }

    /**
     * Set the external status of this external instance.
     */
    public void setExternalStatus (String st) {
        externalStatus = st;
    }

    /**
     * Returns the external status of this external instance.
     */
    public  String getExternalStatus () {
        return externalStatus;
    }

    /**
     * Set the external URL of this external instance.
     */
    public void setExternalURL (String u) {
        externalURL = u;
    }

    /**
     * Returns the external URL of this external instance.
     */
    public  String getExternalURL () {
        return externalURL;
    }
    /**
     * updates an external instance with  passed external instance data
     */
    public void update(TrackingExternalInstance tei) {
        // Every field is copied, including nulls, so a source with unset fields clears the
        // matching fields here rather than leaving them alone.
        setConnectorGUID(tei.getConnectorGUID());
        setExternalID(tei.getExternalID());
        setExternalStatus(tei.getExternalStatus());
        setExternalURL(tei.getExternalURL());
        setInstanceClearTS(tei.getInstanceClearTS());
        // Instance ID and request category are overwritten too, so after this call the object can
        // describe a different instance than before.
        setInstanceID(tei.getInstanceID());
        setLastUpdateTS(tei.getLastUpdateTS());
        // Date objects are assigned by reference, so this instance and tei share the same Date
        // objects afterwards.
        setRequestCategory(tei.getRequestCategory());
    }
}
