package oracle.sysman.core.gccompliance.model.central.standardGroup.view;

import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class SGResultByCSVOImpl extends EMViewObjectImpl {

    /**This is the default constructor.
     */
    public SGResultByCSVOImpl() {
    }

    /**Returns the value of the named where clause parameter sgGuid.
     * @return value of the parameter sgGuid
     */
    public Raw getsgGuid()
    {
        // This is the bind value of the sgGuid parameter in the view's where clause, which filters
        // the result rows by standard group.
        return (Raw)getNamedWhereClauseParam("sgGuid");
    }

    /**Sets <value>sgGuidValue</value> for the named where clause parameter sgGuid.
     * @param sgGuidValue
     */
    public void setsgGuid(Raw sgGuidValue)
    {
        setNamedWhereClauseParam("sgGuid", sgGuidValue);
    }
}
