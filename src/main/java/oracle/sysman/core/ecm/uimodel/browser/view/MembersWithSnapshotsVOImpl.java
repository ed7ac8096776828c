package oracle.sysman.core.ecm.uimodel.browser.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object filtered by the target_type and target_name bind variables.
 */
public class MembersWithSnapshotsVOImpl extends EMViewObjectImpl 
{

    public MembersWithSnapshotsVOImpl()
    {
    }

    /**Returns the bind variable value for target_type.
   * @return bind variable value for target_type
   */
    public String gettarget_type()
    {
        // The string must match the bind variable name declared for this view's query.
        return (String)getNamedWhereClauseParam("target_type");
    }

    /**Sets <code>value</code> for bind variable target_type.
   * @param value value to bind as target_type
   */
    public void settarget_type(String value)
    {
        setNamedWhereClauseParam("target_type", value);
    }

    /**Returns the bind variable value for target_name.
   * @return bind variable value for target_name
   */
    public String gettarget_name()
    {
        return (String)getNamedWhereClauseParam("target_name");
    }

    /**Sets <code>value</code> for bind variable target_name.
   * @param value value to bind as target_name
   */
    public void settarget_name(String value)
    {
        setNamedWhereClauseParam("target_name", value);
    }



}
