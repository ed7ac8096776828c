package oracle.sysman.core.gccompliance.model.central.standard.view;

import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * EM ViewObject
 *
 */
public class PopupNonCompDriftEvalsVOImpl extends EMViewObjectImpl {
    
    /**
     * Returns the bind variable value for csGuid.
     * @return bind variable value for csGuid
     */
    public Raw getcsGuid() {
        // The name must match the bind variable declared for this view object's query; the cast
        // assumes a Raw was bound, so a value of another type fails here with a
        // ClassCastException.
        return (Raw)getNamedWhereClauseParam("csGuid");
    }
    
    /**
     * Sets <code>value</code> for csGuid.
     * @param value value to bind as csGuid
     */
    public void setcsGuid(Raw value) {
        // A new value only takes effect when the query is next executed; rows already fetched keep
        // the old filter.
        setNamedWhereClauseParam("csGuid", value);
    }
    
    /**
     * Returns the bind variable value for targetName.
     * @return bind variable value for targetName
     */
    public String gettargetName() {
        // Returns null when nothing has been bound under this name.
        return (String)getNamedWhereClauseParam("targetName");
    }
    
    /**
     * Sets <code>value</code> for targetName.
     * @param value value to bind as targetName
     */
    public void settargetName(String value) {
        // Binding null filters on a null target name, so the query condition decides whether any
        // rows match.
        setNamedWhereClauseParam("targetName", value);
    }
    
    /**
     * Returns the bind variable value for targetType.
     * @return bind variable value for targetType
     */
    public String gettargetType() {
        return (String)getNamedWhereClauseParam("targetType");
    }
    
    /**
     * Sets <code>value</code> for targetType.
     * @param value value to bind as targetType
     */
    public void settargetType(String value) {
        setNamedWhereClauseParam("targetType", value);
    }
}
