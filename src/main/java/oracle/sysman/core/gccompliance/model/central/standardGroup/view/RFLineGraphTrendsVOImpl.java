package oracle.sysman.core.gccompliance.model.central.standardGroup.view;

import oracle.jbo.domain.Raw;
import oracle.jbo.domain.Timestamp;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object for the RF line graph trends. Its methods read and write the named bind variables of
 * the query.
 */
public class RFLineGraphTrendsVOImpl extends EMViewObjectImpl
{

    public RFLineGraphTrendsVOImpl() {

    }

    /**
    * Gets the bind variable value for bind_root_cs_guid.
    * @return bind variable value
    */
    public Raw getbind_root_cs_guid() {
        // The string must match a bind variable declared on the view object, so renaming the
        // variable requires changing this literal.
        return (Raw) getNamedWhereClauseParam("bind_root_cs_guid");
    }

    /**
    * Sets <value>value</value> for bind variable bind_root_cs_guid.
    * @param value value to bind as bind_root_cs_guid
    */
    public void setbind_root_cs_guid(Raw value) {
        // A new value is used when the query next executes. It does not change rows that are
        // already fetched.
        setNamedWhereClauseParam("bind_root_cs_guid", value);
    }

    /**
    * Gets the bind variable value for bind_rqs_guid.
    * @return bind variable value
    */
    public Raw getbind_rqs_guid() {
        return (Raw) getNamedWhereClauseParam("bind_rqs_guid");
    }

    /**
    * Sets <value>value</value> for bind variable bind_rqs_guid.
    * @param value value to bind as bind_rqs_guid
    */
    public void setbind_rqs_guid(Raw value) {
        setNamedWhereClauseParam("bind_rqs_guid", value);
    }

    /**
    * Gets the bind variable value for bind_rf_guid.
    * @return bind variable value
    */
    public Raw getbind_rf_guid() {
        return (Raw) getNamedWhereClauseParam("bind_rf_guid");
    }

    /**
    * Sets <value>value</value> for bind variable bind_rf_guid.
    * @param value value to bind as bind_rf_guid
    */
    public void setbind_rf_guid(Raw value) {
        setNamedWhereClauseParam("bind_rf_guid", value);
    }

    /**
    * Gets the bind variable value for bind_start_time.
    * @return bind variable value
    */
    public Timestamp getbind_start_time() {
        // bind_start_time and bind_end_time are Timestamp bind variables, while the SnapshotTs row
        // attribute is a Date.
        return (Timestamp) getNamedWhereClauseParam("bind_start_time");
    }

    /**
    * Sets <value>value</value> for bind variable bind_start_time.
    * @param value value to bind as bind_start_time
    */
    public void setbind_start_time(Timestamp value) {
        setNamedWhereClauseParam("bind_start_time", value);
    }

    /**
    * Gets the bind variable value for bind_end_time.
    * @return bind variable value
    */
    public Timestamp getbind_end_time() {
        return (Timestamp) getNamedWhereClauseParam("bind_end_time");
    }

    /**
    * Sets <value>value</value> for bind variable bind_end_time.
    * @param value value to bind as bind_end_time
    */
    public void setbind_end_time(Timestamp value) {
        setNamedWhereClauseParam("bind_end_time", value);
    }
}
