package oracle.sysman.core.ecm.uimodel.compare.view;

import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object for system members. Its typed accessors wrap named bind variables, and each string
 * must match a variable name declared for the view's query exactly.
 */
public class LatestSystemMembersVOImpl extends EMViewObjectImpl
{

    /**This is the default constructor (do not remove)
     */
    public LatestSystemMembersVOImpl()
    {
    }

    /**Returns the variable value for bindSystemTargetGuid.
     * variable: bindSystemTargetGuid for where clause bind variable bindSystemTargetGuid
     */
    public Raw getbindSystemTargetGuid()
    {
        // This is a where-clause parameter, read through the named where-clause API, unlike the
        // SQL-clause variables below.
        return (Raw) getNamedWhereClauseParam("bindSystemTargetGuid");
    }

    /**Sets <code>value</code> for variable bindSystemTargetGuid.
     * variable: bindSystemTargetGuid for where clause bind variable bindSystemTargetGuid
     */
    public void setbindSystemTargetGuid(Raw value)
    {
        // The new value takes effect only when the query next executes.
        setNamedWhereClauseParam("bindSystemTargetGuid", value);
    }

    /**Returns the variable value for bindSysLevel.
     * variable: bindSysLevel for SQL clause bind variable bindSysLevel
     */
    public oracle.jbo.domain.Number getbindSysLevel()
    {
        // Reads through the variable manager because bindSysLevel is declared as a SQL-clause
        // variable, not as a named where-clause parameter.
        return (oracle.jbo.domain.Number) ensureVariableManager().getVariableValue("bindSysLevel");
    }

    /**Sets <code>value</code> for variable bindSysLevel.
     * variable: bindSysLevel for SQL clause bind variable bindSysLevel
     */
    public void setbindSysLevel(oracle.jbo.domain.Number value)
    {
        // The variable manager is created on demand if it does not yet exist, so this works before
        // any query has run.
        ensureVariableManager().setVariableValue("bindSysLevel", value);
    }

    /**Returns the variable value for bindMemberTargetType.
     * variable: bindMemberTargetType for SQL clause bind variable bindMemberTargetType
     */
    public String getbindMemberTargetType()
    {
        return (String) ensureVariableManager().getVariableValue("bindMemberTargetType");
    }

    /**Sets <code>value</code> for variable bindMemberTargetType.
     * variable: bindMemberTargetType for SQL clause bind variable bindMemberTargetType
     */
    public void setbindMemberTargetType(String value)
    {
        ensureVariableManager().setVariableValue("bindMemberTargetType", value);
    }

    /**Returns the variable value for bindParentCceId.
     * variable: bindParentCceId for SQL clause bind variable bindParentCceId
     */
    public oracle.jbo.domain.Number getbindParentCceId()
    {
        // The value is an ADF Number domain, not a java.lang.Number, so callers must wrap numeric
        // values before setting them.
        return (oracle.jbo.domain.Number) ensureVariableManager().getVariableValue("bindParentCceId");
    }

    /**Sets <code>value</code> for variable bindParentCceId.
     * variable: bindParentCceId for SQL clause bind variable bindParentCceId
     */
    public void setbindParentCceId(oracle.jbo.domain.Number value)
    {
        ensureVariableManager().setVariableValue("bindParentCceId", value);
    }

    /**Returns the variable value for bindSystemTargetName.
     * variable: bindSystemTargetName for where clause bind variable bindSystemTargetName
     */
    public String getbindSystemTargetName()
    {
        // The cast to String fails if a value of another type was stored under this name.
        return (String) getNamedWhereClauseParam("bindSystemTargetName");
    }

    /**Sets <code>value</code> for variable bindSystemTargetName.
     * variable: bindSystemTargetName for where clause bind variable bindSystemTargetName
     */
    public void setbindSystemTargetName(String value)
    {
        setNamedWhereClauseParam("bindSystemTargetName", value);
    }
    /**Returns the variable value for bindSystemTargetType.
     * variable: bindSystemTargetType for where clause bind variable bindSystemTargetType
     */
    public String getbindSystemTargetType()
    {
        return (String) getNamedWhereClauseParam("bindSystemTargetType");
    }

    /**Sets <code>value</code> for variable bindSystemTargetType.
     * variable: bindSystemTargetType for where clause bind variable bindSystemTargetType
     */
    public void setbindSystemTargetType(String value)
    {
        setNamedWhereClauseParam("bindSystemTargetType", value);
    }

    /**Returns the variable value for bindSystemTemplateId.
     * variable: bindSystemTemplateId for SQL clause bind variable bindSystemTemplateId
     */
    public oracle.jbo.domain.Number getbindSystemTemplateId()
    {
        return (oracle.jbo.domain.Number) ensureVariableManager().getVariableValue("bindSystemTemplateId");
    }

    /**Sets <code>value</code> for variable bindSystemTemplateId.
     * variable: bindSystemTemplateId for SQL clause bind variable bindSystemTemplateId
     */
    public void setbindSystemTemplateId(oracle.jbo.domain.Number value)
    {
        ensureVariableManager().setVariableValue("bindSystemTemplateId", value);
    }

    /**Returns the variable value for bindviewtype.
     * variable: bindviewtype for where clause bind variable bindviewtype
     */
    public oracle.jbo.domain.Number getbindviewtype()
    {
        // This value is a Number domain even though it is read through the where-clause API, so
        // callers must pass that type.
        return (oracle.jbo.domain.Number) getNamedWhereClauseParam("bindviewtype");
    }

    /**Sets <code>value</code> for variable bindviewtype.
     * variable: bindviewtype for where clause bind variable bindviewtype
     */
    public void setbindviewtype(oracle.jbo.domain.Number value)
    {
        setNamedWhereClauseParam("bindviewtype", value);
    }


}
