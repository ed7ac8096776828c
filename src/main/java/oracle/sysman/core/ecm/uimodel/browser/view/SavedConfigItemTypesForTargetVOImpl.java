package oracle.sysman.core.ecm.uimodel.browser.view;

import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object filtered by a container snapshot GUID and a source target GUID, both bound as Raw
 * values.
 */
public class SavedConfigItemTypesForTargetVOImpl extends EMViewObjectImpl 
{

    public SavedConfigItemTypesForTargetVOImpl()
    {
    }

    /**Returns the bind variable value for containerSnapshotGuid.
   * @return bind variable value for containerSnapshotGuid
   */
    public Raw getcontainerSnapshotGuid()
    {
        // The name must match the bind variable declared in the query. The value is cast to Raw,
        // so a value of any other type throws ClassCastException.
        return (Raw)getNamedWhereClauseParam("containerSnapshotGuid");
    }

    /**Sets <code>value</code> for bind variable containerSnapshotGuid.
   * @param value value to bind as containerSnapshotGuid
   */
    public void setcontainerSnapshotGuid(Raw value)
    {
        setNamedWhereClauseParam("containerSnapshotGuid", value);
    }

    /**Returns the bind variable value for source_target_guid.
   * @return bind variable value for source_target_guid
   */
    public Raw getsource_target_guid()
    {
        return (Raw)getNamedWhereClauseParam("source_target_guid");
    }

    /**Sets <code>value</code> for bind variable source_target_guid.
   * @param value value to bind as source_target_guid
   */
    public void setsource_target_guid(Raw value)
    {
        setNamedWhereClauseParam("source_target_guid", value);
    }



}
