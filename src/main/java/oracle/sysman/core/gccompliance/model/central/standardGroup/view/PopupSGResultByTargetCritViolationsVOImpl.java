package oracle.sysman.core.gccompliance.model.central.standardGroup.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object whose query takes the bind variables tgtName and tgtType; the typed accessors below
 * read and write them by name.
 */
public class PopupSGResultByTargetCritViolationsVOImpl extends EMViewObjectImpl {

    /**
     * This is the default constructor (do not remove).
     */
    public PopupSGResultByTargetCritViolationsVOImpl() {
    }

    /**
     * Returns the variable value for tgtName.
     * @return variable value for tgtName
     */
    public String gettgtName() {
        // The name must match the bind variable declared on the view object exactly, including
        // case; the returned value is cast to String.
        return (String)getNamedWhereClauseParam("tgtName");
    }

    /**
     * Sets <code>value</code> for the bind variable tgtName.
     * @param value value to bind as tgtName
     */
    public void settgtName(String value) {
        // Changing the bound value does not run the query again; the caller must execute the query
        // to see rows for the new value.
        setNamedWhereClauseParam("tgtName", value);
    }

    /**
     * Returns the variable value for tgtType.
     * @return variable value for tgtType
     */
    public String gettgtType() {
        return (String)getNamedWhereClauseParam("tgtType");
    }

    /**
     * Sets <code>value</code> for the bind variable tgtType.
     * @param value value to bind as tgtType
     */
    public void settgtType(String value) {
        // Set together with tgtName, since the query takes both bind variables.
        setNamedWhereClauseParam("tgtType", value);
    }
}
