/*
 * Exposes the search inputs of a saved-configuration view object as typed getter/setter pairs,
 * plus lookup of one named view criteria. The inputs are target type, display target type,
 * creator, description, saved config name, target name, and a collected-before/collected-after
 * date pair. Most of the values live in the variable manager returned by ensureVariableManager.
 * The getters cast the stored Object, so null passes through and a wrong type throws
 * ClassCastException.
 */
package oracle.sysman.core.ecm.uimodel.snapshots.view;

import oracle.jbo.ViewCriteria;
import oracle.jbo.domain.Date;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class GcEcmSavedConfigVOImpl extends EMViewObjectImpl
{
    /**
     * Name passed to getViewCriteria; it has to match the name of a view criteria declared for
     * this view object.
     */
    private static final String SAVED_CONFIG_SEARCH_CRITERIA = "GcEcmSavedConfigVOCriteria";

	public GcEcmSavedConfigVOImpl()
	{
	}

	//  BEGIN EXCLUDE_MODEL
	public String gettargetType()
	{
		return (String) ensureVariableManager().getVariableValue("targetType");
	}

    public String getdisplayTargetType()
    {
        return (String) ensureVariableManager().getVariableValue("displayTargetType");
    }

    public void setdisplayTargetType(String value)
    {
        ensureVariableManager().setVariableValue("displayTargetType", value);
    }

	public String getcreator()
	{
		return (String) ensureVariableManager().getVariableValue("creator");
	}

	public void setcreator(String value)
	{
		ensureVariableManager().setVariableValue("creator", value);
	}

	/**
	 * The two collected dates use the ADF domain Date type, not java.util.Date, so callers holding
	 * a java.util.Date must convert before setting them.
	 */
	public Date getcollectedBefore()
	{
		return (Date) ensureVariableManager().getVariableValue("collectedBefore");
	}

	public void setcollectedBefore(Date value)
	{
		ensureVariableManager().setVariableValue("collectedBefore", value);
	}

	public Date getcollectedAfter()
	{
		return (Date) ensureVariableManager().getVariableValue("collectedAfter");
	}

	public void setcollectedAfter(Date value)
	{
		ensureVariableManager().setVariableValue("collectedAfter", value);
	}

	public String getdescription()
	{
		return (String) ensureVariableManager().getVariableValue("description");
	}

	public void setdescription(String value)
	{
		ensureVariableManager().setVariableValue("description", value);
	}

	public String gettargetName()
	{
		return (String) getNamedWhereClauseParam("targetName");
	}

	public void settargetName(String value)
	{
		ensureVariableManager().setVariableValue("targetName", value);
	}

	public void settargetType(String value)
	{
		ensureVariableManager().setVariableValue("targetType", value);
	}

    /**
     * Looks the criteria up by the constant above on every call; nothing is cached in this class.
     */
    public ViewCriteria getSavedConfigSearchCriteria()
    {
        return getViewCriteria(SAVED_CONFIG_SEARCH_CRITERIA);
    }

    public String getsavedConfigName(){
        return (String) ensureVariableManager().getVariableValue("savedConfigName");
    }
    public void setsavedConfigName(String value)
    {
        ensureVariableManager().setVariableValue("savedConfigName",  value);
    }

	// END EXCLUDE_MODEL


}
