package oracle.sysman.core.gccompliance.model.central.standard.view;

import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object for the rule-folder line graph trends. Each accessor reads or writes a named bind
 * variable, so the names used here must exactly match those declared in the query.
 */
public class RFLineGraphTrendsVOImpl extends EMViewObjectImpl {

    /**
     * This is the default constructor (do not remove).
     */
    public RFLineGraphTrendsVOImpl() {
    }

    /**
     * Returns the variable value for bind_root_cs_guid.
     * @return variable value for bind_root_cs_guid
     */
    public Raw getbind_root_cs_guid() {
        // The cast assumes the bind variable holds a Raw; a value of another type fails here with
        // ClassCastException. A bind variable that was never set returns whatever default the
        // framework holds, which may be null.
        return (Raw)getNamedWhereClauseParam("bind_root_cs_guid");
    }

    /**
     * Sets <code>value</code> for the bind variable bind_root_cs_guid.
     * @param value value to bind as bind_root_cs_guid
     */
    public void setbind_root_cs_guid(Raw value) {
        // The new value is applied the next time the query runs; it does not change rows already
        // fetched.
        setNamedWhereClauseParam("bind_root_cs_guid", value);
    }

    /**
     * Returns the variable value for bind_rqs_guid.
     * @return variable value for bind_rqs_guid
     */
    public Raw getbind_rqs_guid() {
        return (Raw)getNamedWhereClauseParam("bind_rqs_guid");
    }

    /**
     * Sets <code>value</code> for the bind variable bind_rqs_guid.
     * @param value value to bind as bind_rqs_guid
     */
    public void setbind_rqs_guid(Raw value) {
        setNamedWhereClauseParam("bind_rqs_guid", value);
    }

    /**
     * Returns the variable value for bind_rf_guid.
     * @return variable value for bind_rf_guid
     */
    public Raw getbind_rf_guid() {
        return (Raw)getNamedWhereClauseParam("bind_rf_guid");
    }

    /**
     * Sets <code>value</code> for the bind variable bind_rf_guid.
     * @param value value to bind as bind_rf_guid
     */
    public void setbind_rf_guid(Raw value) {
        setNamedWhereClauseParam("bind_rf_guid", value);
    }

    /**
     * Returns the variable value for bind_start_time.
     * @return variable value for bind_start_time
     */
    public oracle.jbo.domain.Timestamp getbind_start_time() {
        // The start and end times are Timestamp bind variables. The rows' SnapshotTs attribute, by
        // contrast, is a Date.
        return (oracle.jbo.domain.Timestamp)getNamedWhereClauseParam("bind_start_time");
    }

    /**
     * Sets <code>value</code> for the bind variable bind_start_time.
     * @param value value to bind as bind_start_time
     */
    public void setbind_start_time(oracle.jbo.domain.Timestamp value) {
        // Nothing here checks that bind_start_time is earlier than bind_end_time; that check is
        // left to the caller.
        setNamedWhereClauseParam("bind_start_time", value);
    }

    /**
     * Returns the variable value for bind_end_time.
     * @return variable value for bind_end_time
     */
    public oracle.jbo.domain.Timestamp getbind_end_time() {
        return (oracle.jbo.domain.Timestamp)getNamedWhereClauseParam("bind_end_time");
    }

    /**
     * Sets <code>value</code> for the bind variable bind_end_time.
     * @param value value to bind as bind_end_time
     */
    public void setbind_end_time(oracle.jbo.domain.Timestamp value) {
        setNamedWhereClauseParam("bind_end_time", value);
    }

}
