package oracle.sysman.core.gccompliance.model.sharedMetaData.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * List-of-values view that reads entity types through stored procedure calls instead of a plain
 * query.
 */
public class EntityTypesAvaiLOVVOImpl extends EMViewObjectImpl {
    /**
     * This is the default constructor (do not remove)
     */
    public EntityTypesAvaiLOVVOImpl() {
    }
    
    protected String getStatement()
    {
        // There are five placeholders, one for each name in getBindVarNames, in the same order.
        return "EM_CCC_UTIL.get_entitytypes(?,?,?,?,?)";
    }
    
    protected Object[] getBindVarNames()
    {
      // The order of these names must match the parameter positions in both the statement and the
      // count statement.
      return new Object[] { "p_target_type","p_os","p_platform","p_version","p_lifecycle" };
    }
    
    protected String getCountStmt()
    {
        // Row counting uses the same five bind variables, in the same order as getStatement.
        return "EM_CCC_UTIL.count_entitytypes(?,?,?,?,?)";
    }

 
    
    /**
     * Gets the value of the named bind variable targettypeparam.
     * @return the value of the bind variable
     */
    public String gettargettypeparam()  {
        // This bind variable is read by name. It is not among the five procedure parameters listed
        // in getBindVarNames.
        return (String)getNamedWhereClauseParam("targettypeparam");
    }
    
    /**
     * Sets <code>value</code> for the named bind variable targettypeparam.
     * @param value value to bind as the bind variable
     */
    public void settargettypeparam(String value)  {
        setNamedWhereClauseParam("targettypeparam", value);
    }

 
}
