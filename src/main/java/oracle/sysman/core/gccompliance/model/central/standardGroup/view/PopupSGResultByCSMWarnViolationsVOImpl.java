package oracle.sysman.core.gccompliance.model.central.standardGroup.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object whose query takes the named bind parameters tgtName and tgtType. The accessors below
 * read and write those parameters by name.
 */
public class PopupSGResultByCSMWarnViolationsVOImpl extends EMViewObjectImpl {

    public String gettgtName() {
        // The name must match a bind parameter defined for this view object's query. The cast
        // requires the stored value to be a String or null.
        return (String)getNamedWhereClauseParam("tgtName");
    }
    
    /**
     * @param value   the value for a column in the WHERE clause of a query, or an indication 
     *                that a column is to be eliminated from the WHERE clause
     */
    public void settgtName(String value) {
        setNamedWhereClauseParam("tgtName", value);
    }
    
  
    public String gettgtType() {
        return (String)getNamedWhereClauseParam("tgtType");
    }
    
    /**
     * @param value   the value for a column in the WHERE clause of a query, or an indication 
     *                that a column is to be eliminated from the WHERE clause
     */
    public void settgtType(String value) {
        // Only changes the bind value. The query result reflects it the next time the query runs.
        setNamedWhereClauseParam("tgtType", value);
    }
    
}
