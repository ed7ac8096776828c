package oracle.sysman.core.security.uimodel.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * Declarative view object whose only custom code exposes the TargetType named bind parameter.
 */
public class EmNcTargetPrefCredDefaultROVOImpl extends EMViewObjectImpl {
    /**
     * Query the value of the TargetType parameter in the Query object
     * @return value of the TargetType parameter
     */
    public String getTargetType() {
        return (String) getNamedWhereClauseParam("TargetType");
    }

    /**
     * Sets the value of the TargetType parameter in the Query object
     * @param value
     *            the new target type.
     */
    public void setTargetType(String value) {
        setNamedWhereClauseParam("TargetType", value);
    }

}
