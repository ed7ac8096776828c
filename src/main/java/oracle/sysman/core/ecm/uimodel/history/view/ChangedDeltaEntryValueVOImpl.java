package oracle.sysman.core.ecm.uimodel.history.view;

import oracle.jbo.domain.Date;
import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object for changed delta entry values. deltaEntryGuid is held by the variable manager,
 * while snapshotType, targetType and deltaTime are named where-clause parameters; the two kinds
 * are stored separately and are not interchangeable.
 */
public class ChangedDeltaEntryValueVOImpl extends EMViewObjectImpl
{


	/**
	 * This is the default constructor (do not remove).
	 */
	public ChangedDeltaEntryValueVOImpl()
	{
	}

	/**
	 * Gets the bind variable value for deltaEntryGuid using the alias name deltaEntryGuid.
	 * @return the deltaEntryGuid
	 */
	public Raw getdeltaEntryGuid()
	{
		// Returns null until a value has been set.
		return (Raw) ensureVariableManager().getVariableValue("deltaEntryGuid");
	}

	/**
	 * Sets <code>value</code> as the bind variable value for deltaEntryGuid using the alias name deltaEntryGuid.
	 * @param value value to bind as the bind variable deltaEntryGuid
	 */
	public void setdeltaEntryGuid(Raw value)
	{
		// The new value takes effect only when the query runs again.
		ensureVariableManager().setVariableValue("deltaEntryGuid", value);
	}

	/**
	 * Gets the where-clause execution parameter value for snapshotType using the alias name snapshotType.
	 * @return the snapshotType
	 */
	public String getsnapshotType()
	{
		return (String) getNamedWhereClauseParam("snapshotType");
	}

	/**
	 * Sets <code>value</code> as the where-clause execution parameter value for snapshotType using the alias name snapshotType.
	 * @param value value to bind as the where-clause execution parameter snapshotType
	 */
	public void setsnapshotType(String value)
	{
		// Applied on the next query execution, not to rows already fetched.
		setNamedWhereClauseParam("snapshotType", value);
	}

	/**
	 * Gets the where-clause execution parameter value for targetType using the alias name targetType.
	 * @return the targetType
	 */
	public String gettargetType()
	{
		return (String) getNamedWhereClauseParam("targetType");
	}

	/**
	 * Sets <code>value</code> as the where-clause execution parameter value for targetType using the alias name targetType.
	 * @param value value to bind as the where-clause execution parameter targetType
	 */
	public void settargetType(String value)
	{
		setNamedWhereClauseParam("targetType", value);
	}

	/**
	 * Gets the where-clause execution parameter value for deltaTime using the alias name deltaTime.
	 * @return the deltaTime
	 */
	public Date getdeltaTime()
	{
		return (Date) getNamedWhereClauseParam("deltaTime");
	}

	/**
	 * Sets <code>value</code> as the where-clause execution parameter value for deltaTime using the alias name deltaTime.
	 * @param value value to bind as the where-clause execution parameter deltaTime
	 */
	public void setdeltaTime(Date value)
	{
		setNamedWhereClauseParam("deltaTime", value);
	}
}
