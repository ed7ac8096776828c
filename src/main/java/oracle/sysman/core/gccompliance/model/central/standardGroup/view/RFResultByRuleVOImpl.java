package oracle.sysman.core.gccompliance.model.central.standardGroup.view;

import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object for the RF results grouped by rule. Its methods access the named bind variables of
 * the query.
 */
public class RFResultByRuleVOImpl extends EMViewObjectImpl
{

    public RFResultByRuleVOImpl() {

    }

    /**
    * Gets the bind variable value for rfGuid.
    * @return bind variable value
    */
    public Raw getrfGuid() {
        // The literal must match the declared bind variable name exactly, including case, as the
        // getter and setter names do.
        return (Raw) getNamedWhereClauseParam("rfGuid");
    }

    /**
    * Sets <value>value</value> for bind variable rfGuid.
    * @param value value to bind as rfGuid
    */
    public void setrfGuid(Raw value) {
        setNamedWhereClauseParam("rfGuid", value);
    }

    /**
    * Gets the bind variable value for rfRqsGuid.
    * @return bind variable value
    */
    public Raw getrfRqsGuid() {
        return (Raw) getNamedWhereClauseParam("rfRqsGuid");
    }

    /**
    * Sets <value>value</value> for bind variable rfRqsGuid.
    * @param value value to bind as rfRqsGuid
    */
    public void setrfRqsGuid(Raw value) {
        setNamedWhereClauseParam("rfRqsGuid", value);
    }


    /**
    * Gets the bind variable value for rootCSGuid.
    * @return bind variable value
    */
    public Raw getrootCSGuid() {
        // The name's case differs from the RFLineGraphTrendsVOImpl bind variables, so the literal
        // is specific to this view.
        return (Raw) getNamedWhereClauseParam("rootCSGuid");
    }

    /**
    * Sets <value>value</value> for bind variable rootCSGuid.
    * @param value value to bind as rootCSGuid
    */
    public void setrootCSGuid(Raw value) {
        setNamedWhereClauseParam("rootCSGuid", value);
    }


}
