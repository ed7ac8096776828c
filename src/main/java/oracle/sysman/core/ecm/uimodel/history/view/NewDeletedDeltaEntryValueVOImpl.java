package oracle.sysman.core.ecm.uimodel.history.view;

import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * Added bind params which holds the deltaEntryGuid for which the new/deleted field value is displayed
 * Added bind params that holds the targetType, snapshotType and the table name so that nlsid is retrieved for that particular targetType, snapshotType and tableName.
 * used to display the nlsid of New/Deleted field value in pop up window
 */
public class NewDeletedDeltaEntryValueVOImpl extends EMViewObjectImpl
{

    /**
     * This is the default constructor (do not remove).
     */
    public NewDeletedDeltaEntryValueVOImpl()
    {
    }

    /**
     * Returns the variable value for deltaEntryGuid.
     * @return variable value for deltaEntryGuid
     */
    public Raw getdeltaEntryGuid()
    {
        // The variable is stored by its string name. The name must match the bind variable
        // declared for this view object, or the value is not applied to the query.
        return (Raw) ensureVariableManager().getVariableValue("deltaEntryGuid");
    }

    /**
     * Sets <code>value</code> for variable deltaEntryGuid.
     * @param value value to bind as deltaEntryGuid
     */
    public void setdeltaEntryGuid(Raw value)
    {
        // A new value takes effect only when the query is next executed.
        ensureVariableManager().setVariableValue("deltaEntryGuid", value);
    }

    /**
     * Returns the variable value for targetType.
     * @return variable value for targetType
     */
    public String gettargetType()
    {
        // This is read by the row's translatedConfigProperty getter as the target type for the
        // column-name lookup.
        return (String) ensureVariableManager().getVariableValue("targetType");
    }

    /**
     * Sets <code>value</code> for variable targetType.
     * @param value value to bind as targetType
     */
    public void settargetType(String value)
    {
        ensureVariableManager().setVariableValue("targetType", value);
    }

    /**
     * Returns the variable value for snapshotType.
     * @return variable value for snapshotType
     */
    public String getsnapshotType()
    {
        // This is read by the row's translatedConfigProperty getter as the snapshot type for the
        // column-name lookup.
        return (String) ensureVariableManager().getVariableValue("snapshotType");
    }

    /**
     * Sets <code>value</code> for variable snapshotType.
     * @param value value to bind as snapshotType
     */
    public void setsnapshotType(String value)
    {
        ensureVariableManager().setVariableValue("snapshotType", value);
    }

    /**
     * Returns the variable value for tableName.
     * @return variable value for tableName
     */
    public String gettableName()
    {
        // This is read by the row's translatedConfigProperty getter as the table name for the
        // column-name lookup.
        return (String) ensureVariableManager().getVariableValue("tableName");
    }

    /**
     * Sets <code>value</code> for variable tableName.
     * @param value value to bind as tableName
     */
    public void settableName(String value)
    {
        ensureVariableManager().setVariableValue("tableName", value);
    }
}
