package oracle.sysman.core.gccompliance.model.library.standard.view;

import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * Values set here are read back by the named where-clause parameters csGuid and isTest, so the
 * names must match those bind variables.
 */
public class ConfigDriftCsTestTargetVOImpl extends EMViewObjectImpl {

    /**
     * getcsGuid - Accessor for bind variable
     */
    public Raw getcsGuid() {
        // Returns null when no value has been bound.
        return (Raw) getNamedWhereClauseParam("csGuid");
    }

    /**
     * setcsGuid - Setter for bind variable
     */
    public void setcsGuid(Raw value) {
        setNamedWhereClauseParam("csGuid", value);
    }
    
    /**
     * getisTest - Accessor for bind variable
     */
    public oracle.jbo.domain.Number getisTest() {
        return (oracle.jbo.domain.Number) getNamedWhereClauseParam("isTest");
    }

    /**
     * setisTest - Setter for bind variable
     */
    public void setisTest(oracle.jbo.domain.Number value) {
        setNamedWhereClauseParam("isTest", value);
    }

}
