package oracle.sysman.core.connector.common.queue;

import oracle.sysman.core.connector.common.util.ConnectorUtility;

/**
 * TrackingRecord
 *
 * This class represents a tracking table entry.  This is the communication object between the ConnectorRequest and table access methods.
 */
public class TrackingRecord {
    /**
     * A record is identified by instanceID, requestCategory and connectorGUID, the same three
     * values TrackingTable uses for its lock keys.
     */
    private String instanceID = null;
    private int requestCategory = -1; // default an unknown instance
    private String connectorGUID = null;

    private String externalID = null;
    /**
     * Both sequence counters start at -1 until a request sequence is assigned.
     */
    private int activeReqSeq = -1;
    private int lastUpdateReqSeq = -1;
    private java.util.Date lastUpdateTS = null;
    private String templateGUID = null;
    private String primaryEventID = null;
    private java.util.Date lastVisitDate = null;


    /**
     * Constructor.
     */
    public TrackingRecord() {
        // A new record is stamped with the current time as its last visit, so lastVisitDate is
        // non-null unless a setter clears it.
        lastVisitDate = ConnectorUtility.now();
    }

    /**
     * Dump the content of the tracking record for debugging/print.
     *
     * @return string dump of the tracking record.
     */
    public String toString () {
        // The sequence counters are always printed, even at their -1 starting value; lastVisitDate
        // uses Date.toString rather than ConnectorUtility.getDateFormat.
        StringBuffer sb = new StringBuffer();
        sb.append("instanceID="+instanceID);
        sb.append(", requestCategory="+ConnectorUtility.getRequestTypeString(requestCategory));
        sb.append(", connectorGUID="+connectorGUID);

        if(externalID != null) sb.append(", externalID="+externalID);
        sb.append(", activeRequestSeq="+activeReqSeq);
        sb.append(", lastUpdateReqSeq="+lastUpdateReqSeq);
        if(lastUpdateTS != null) sb.append(", lastUpdateTS="+ConnectorUtility.getDateFormat(lastUpdateTS));
        if(templateGUID != null) sb.append(", templateGUID="+templateGUID);
        if(primaryEventID != null) sb.append(", primaryEventID="+primaryEventID);
        if(lastVisitDate != null) sb.append(", lastVisitDate="+lastVisitDate);

        return sb.toString();
    }

    /**
     * Populate the tracking object with values from a connector request.
     *
     * @param cr the connector request to be used.
     */
    public void createTRfromCR(ConnectorRequest cr) {
        // The instance ID from the request goes through setInstanceID(Object), which accepts only
        // a Long or a String.
        setInstanceID(cr.getInstanceID());
        setConnectorGUID(cr.getConnectorGUID());
        setRequestCategory(cr.getRequestType());

        // A placeholder external ID is set only when none exists yet, so an ID already on this
        // record survives a repopulate; TrackingTable treats this same all-zero value as "no
        // external record".
        if (externalID==null)
      	  // set to default external id.
      	  setExternalID("0000000000000000");

        // The last update time stamp is always cleared here, even when the record already had one.
        setLastUpdateTS(null);
    }

    /**
     * Set the request instance id for the tracking record.
     *
     * @param iid the instance id, as a Long or a String.
     */
    public void setInstanceID(Object iid) {
        // Any other type, and null, is ignored and leaves the current instanceID unchanged; a Long
        // such as 42L is stored as "42".
        if(iid instanceof Long)
            instanceID=((Long)iid).toString();
        else if(iid instanceof String)
            instanceID=(String)iid;
    }

    /**
     * Returns the instance ID for the tracking record.
     *
     * @return the instance guid in instance string form.
     */
    public String getInstanceID() {
        return instanceID;
    }

    /**
     * Set the request Category of the tracking record.
     *
     * @param t the category to associate with the tracking record.
     */
    public void setRequestCategory(int t) {
        requestCategory = t;
    }

    /**
     * returns the request Category of the tracking record.
     *
     * @return Returns the requested category of the tracking record.
     */
    public int getRequestCategory() {
        return requestCategory;
    }

    /**
     * Set the Connector GUID that is associated with the tracking record.
     *
     * @param cid the connector instance id in instance guid string form.
     */
    public void setConnectorGUID (String cid) {
        connectorGUID = cid;
    }

    /**
     * returns the Connector GUID that is associated with the tracking record.
     *
     * @return the connector GUID.
     */
    public String getConnectorGUID () {
        return connectorGUID;
    }

    /**
     * Set the external instance id of this tracking record.
     *
     * @param guid external instance ID in instance guid string form.
     */
    public void setExternalID (String guid) {
        externalID = guid;
    }

    /**
     * Returns the external instance id of this tracking record.
     *
     * @return external instance ID in instance guid string form.
     */
    public String getExternalID () {
        return externalID;
    }

    /**
     * Set the last update time stamp of the tracking record.
     *
     * @param dt the time stamp in java.util.Date format.
     */
    public void setLastUpdateTS (java.util.Date dt) {
        lastUpdateTS = dt;
    }

    /**
     * Returns the last update time stamp of the tracking record.
     *
     * @return the time stamp in java.util.Date format.
     */
    public java.util.Date getLastUpdateTS () {
        return lastUpdateTS;
    }


    /**
     * Set the connector template guid that is associated with the tracking record.
     *
     * @param guid the template GUID in instance guid string form.
     */
    public void setTemplateGUID (String guid) {
        templateGUID = guid;
    }

    /**
     * returns the connector template guid that is associated with the tracking record.
     *
     * @return the connector template GUID in instance guid string form.
     */
    public String getTemplateGUID () {
        return templateGUID;
    }

    /**
     * Set the primary Event ID that is associated with the tracking record.
     *
     * @param peid the primary event guid in guid string form.
     */
    public void setPrimaryEventID (String peid) {
        primaryEventID = peid;
    }

    /**
     * returns the primary event guid that is associated with the tracking record.
     *
     * @return the primary event guid in guid string form.
     */
    public String getPrimaryEventID () {
        return primaryEventID;
    }


    /**
     * Set the active request sequence count of tracking record.
     *
     * @param seq the  request sequence count.
     */
    public void setActiveReqSeq (int seq) {
	activeReqSeq = seq;
    }

    /**
     * returns active request sequence count of the tracking record.
     *
     * @return the active request sequence.
     */
    public int getActiveReqSeq () {
        return activeReqSeq;
    }

    /**
     * Set the last update request sequence count of tracking record.  the field is originally set to -1.
     *
     * @param seq the update request sequence count.
     */
    public void setLastUpdateReqSeq (int seq) {
        lastUpdateReqSeq = seq;
    }
    /**
     * returns last request sequence count of tracking record.
     *
     * @return the last request sequence count.
     */
    public int getLastUpdateReqSeq () {
        return lastUpdateReqSeq;
    }

    /**
     * Updates the TrackingRecord with data from TrackingRecord
     * @param trackingRecord from which to update
     *
     */
	public void update(TrackingRecord trackingRecord) {
		// Every field is overwritten from the source, including nulls and lastVisitDate, so the
		// constructor's time stamp is replaced too.
		setActiveReqSeq(trackingRecord.getActiveReqSeq());
		setConnectorGUID(trackingRecord.getConnectorGUID());
		setExternalID(trackingRecord.getExternalID());
		// getInstanceID returns a String, so this goes through the String branch of setInstanceID;
		// a null source ID leaves the old value in place.
		setInstanceID(trackingRecord.getInstanceID());
		setLastUpdateReqSeq(trackingRecord.getLastUpdateReqSeq());
		setLastUpdateTS(trackingRecord.getLastUpdateTS());
		setPrimaryEventID(trackingRecord.getPrimaryEventID());
		setRequestCategory(trackingRecord.getRequestCategory());
		setTemplateGUID(trackingRecord.getTemplateGUID());
		setLastVisitDate(trackingRecord.getLastVisitDate());
	}

    /**
     * Set the last visit date of the tracking record.
     *
     * @param dt the last visit time in java.util.Date format.
     */
    public void setLastVisitDate (java.util.Date dt) {
        lastVisitDate = dt;
    }

    /**
     * Returns the last visit date of the tracking record.
     *
     * @return the visit date in java.util.Date format.
     */
    public java.util.Date getLastVisitDate () {
        return lastVisitDate;
    }


}
