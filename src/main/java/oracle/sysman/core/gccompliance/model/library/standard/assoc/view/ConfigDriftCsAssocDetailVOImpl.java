/*
 * Exposes this view object's two named where-clause bind parameters, csGuid and targetGuid,
 * through typed Raw getters and setters so callers can read or bind them by name.
 */
package oracle.sysman.core.gccompliance.model.library.standard.assoc.view;

import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class ConfigDriftCsAssocDetailVOImpl extends EMViewObjectImpl {
    /**
     * This is the default constructor.
     */
    public ConfigDriftCsAssocDetailVOImpl() {
    }

    /**
     * The cast assumes the parameter holds a Raw or null; a value of any other type throws
     * ClassCastException.
     */
    public Raw getcsGuid() {
        return (Raw) getNamedWhereClauseParam("csGuid");
    }

    public void setcsGuid(Raw value) {
        setNamedWhereClauseParam("csGuid", value);
    }

    public Raw gettargetGuid() {
        return (Raw) getNamedWhereClauseParam("targetGuid");
    }

    public void settargetGuid(Raw value) {
        setNamedWhereClauseParam("targetGuid", value);
    }
}
