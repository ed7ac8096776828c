package oracle.sysman.core.ecm.uimodel.ccs.view;

import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object whose query binds the snapshotId, fullpath and datasourcename variables.
 */
public class CcsDataSourceVOImpl extends EMViewObjectImpl
{
    /**
     * This is the default constructor.
     */
    public CcsDataSourceVOImpl()
    {
    }

    /**
     * Returns the variable value for snapshotId
     * @return variable value for snapshotId
     */
    public Raw getsnapshotId()
    {
        return (Raw)this.ensureVariableManager().getVariableValue("snapshotId");
    }

    /**
     * Returns the where clause parameter value for fullpath
     * @return where clause parameter value for fullpath
     */
    public String getfullpath()
    {
        // Reads fullpath as a named where-clause parameter, while setfullpath writes it through
        // the variable manager, so the two go by different paths.
        return (String)this.getNamedWhereClauseParam("fullpath");
    }

    /**
     * Sets <code>value</code> for variable snapshotId
     */
    public void setsnapshotId(Raw value)
    {
        // The new value is used the next time the query executes; rows already fetched are not
        // refreshed.
        this.ensureVariableManager().setVariableValue("snapshotId", value);
    }

    /**
     * Sets <code>value</code> for variable fullpath
     */
    public void setfullpath(String value)
    {
        this.ensureVariableManager().setVariableValue("fullpath", value);
    }


    /**
     * Returns the variable value for datasourcename.
     * @return variable value for datasourcename
     */
    public String getdatasourcename()
    {
        return (String)this.ensureVariableManager().getVariableValue("datasourcename");
    }

    /**
     * Sets <code>value</code> for variable datasourcename.
     * @param value value to bind as datasourcename
     */
    public void setdatasourcename(String value)
    {
        this.ensureVariableManager().setVariableValue("datasourcename", value);
    }
}
