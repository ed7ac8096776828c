package oracle.sysman.core.ecm.uimodel.history.view;

import oracle.jbo.Variable;
import oracle.jbo.VariableManager;
import oracle.jbo.domain.Date;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object for configuration history; the typed accessors below read and write the named bind
 * variables of this instance.
 */
public class ConfigHistoryVOImpl extends EMViewObjectImpl
{

    /**
     * This is the default constructor.
     */
    public ConfigHistoryVOImpl()
    {
    }

    /**
     * Clears where state info for the VO.
     */
    public void clearWhereState()
    {
        // just close the rowset
        getDefaultRowSet().closeRowSet();
        // Called for its effect of making sure the view definition is loaded before its variables
        // are inspected below.
        getViewDef();
        Variable viewInstanceVars[] = null;
        VariableManager viewInstanceVarMgr = ensureVariableManager();
        // clear all the where clause specific state info done with criterias
        if (viewInstanceVarMgr != null)
        {
            // Only variables added at run time, such as those from view criteria, are removed;
            // bind variables declared on the view definition are kept so the defined query still
            // binds.
            viewInstanceVars = viewInstanceVarMgr.getVariablesOfKind("where");
            if (viewInstanceVars != null)
            {
                for (Variable v : viewInstanceVars)
                {
                    if (hasViewDefVariableNamed(v.getName()) == false)
                    {
                        removeNamedWhereClauseParam(v.getName());
                    }
                }
            }
        }
        // Clears parameters held on the default row set as well, so a later execute does not reuse
        // old bind values.
        getDefaultRowSet().setExecuteParameters(null, null, true);
        setWhereClause(null); // remove any custom where clause
        getDefaultRowSet().setWhereClauseParams(null); // remove any where clause params
    }

    /**
     * Check if the Vo has variable 
     * @param name variable name
     * @return true if the Vo has a variable
     */
    private boolean hasViewDefVariableNamed(String name)
    {
        boolean ret = false;
        VariableManager viewDefVarMgr = getViewDef().ensureVariableManager();
        if (viewDefVarMgr != null)
        {
            ret = (viewDefVarMgr.findVariable(name) != null);
        }
        return ret;
    }

    /**
     * @return the bind variable dateBefore
     */
    public oracle.jbo.domain.Date getdateBefore()
    {
        return (oracle.jbo.domain.Date) ensureVariableManager().getVariableValue("dateBefore");
    }

    /**
     * @param value Sets the datebefore value
     */
    public void setdateBefore(oracle.jbo.domain.Date value)
    {
        ensureVariableManager().setVariableValue("dateBefore", value);
    }

    /**
     * @return the bind variable dateAfter
     */
    public oracle.jbo.domain.Date getdateAfter()
    {
        return (oracle.jbo.domain.Date) ensureVariableManager().getVariableValue("dateAfter");
    }

    /**
     * @param value Sets the dateAfter value
     */
    public void setdateAfter(oracle.jbo.domain.Date value)
    {
        ensureVariableManager().setVariableValue("dateAfter", value);
    }

    /**
     * @return the bind variable targetType
     */
    public String gettargetType()
    {
        return (String) ensureVariableManager().getVariableValue("targetType");
    }

    /**
     * @param value Sets the target type
     */
    public void settargetType(String value)
    {
        ensureVariableManager().setVariableValue("targetType", value);
    }

    /**
     * @return the bind variable targetName
     */
    public String gettargetName()
    {
        return (String) ensureVariableManager().getVariableValue("targetName");
    }

    /**
     * @param value Sets the targetname
     */
    public void settargetName(String value)
    {
        ensureVariableManager().setVariableValue("targetName", value);
    }

    /**
     * @return the bind variable onHost
     */
    public String getonHost()
    {
        return (String) ensureVariableManager().getVariableValue("onHost");
    }

    /**
     * @param value Sets the onhost value
     */
    public void setonHost(String value)
    {
        ensureVariableManager().setVariableValue("onHost", value);
    }

    /**
     * @return the bind variable typeOfChange
     */
    public String gettypeOfChange()
    {
        return (String) ensureVariableManager().getVariableValue("typeOfChange");
    }

    /**
     * @param value set the type of change value
     */
    public void settypeOfChange(String value)
    {
        ensureVariableManager().setVariableValue("typeOfChange", value);
    }

    /**
     * @return the bind variable configItemType
     */
    public String getconfigItemType()
    {
        return (String) ensureVariableManager().getVariableValue("configItemType");
    }

    /**
     * @param value set the config type value
     */
    public void setconfigItemType(String value)
    {
        ensureVariableManager().setVariableValue("configItemType", value);
    }

    /**
     * @return the bind variable annotation
     */
    public String getannotation()
    {
        return (String) ensureVariableManager().getVariableValue("annotation");
    }

    /**
     * @param value Set annotation's value
     */
    public void setannotation(String value)
    {
        ensureVariableManager().setVariableValue("annotation", value);
    }

    /**
     * @return the bind variable parentConfigItemType
     */
    public String getparentConfigItemType()
    {
        return (String) ensureVariableManager().getVariableValue("parentConfigItemType");
    }

    /**
     * @param value Set the parentConfigItemType's value
     */
    public void setparentConfigItemType(String value)
    {
        ensureVariableManager().setVariableValue("parentConfigItemType", value);
    }

    /**
     * @return the bind variable snapshotType
     */
    public String getsnapshotType()
    {
        return (String) ensureVariableManager().getVariableValue("snapshotType");
    }

    /**
     * @param value Sets the snapshotType
     */
    public void setsnapshotType(String value)
    {
        ensureVariableManager().setVariableValue("snapshotType", value);
    }

}
