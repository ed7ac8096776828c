package oracle.sysman.core.host.uimodel.view;

import java.sql.ResultSet;

import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object for the host general section; the overrides only delegate to the superclass and add
 * no behaviour.
 */
public class HostGenaralSectionVOImpl extends EMViewObjectImpl
{
    public HostGenaralSectionVOImpl()
    {
    }
    
    @Override
    protected void executeQueryForCollection(Object qc, Object[] params, int noUserParams)
    {
        super.executeQueryForCollection(qc, params, noUserParams);
    }
    
    @Override
    protected boolean hasNextForCollection(Object qc)
    {
        
        boolean bRet = super.hasNextForCollection(qc);

        return bRet;
    }
    
    @Override
    protected ViewRowImpl createRowFromResultSet(Object qc, ResultSet resultSet)
    {

        ViewRowImpl value = super.createRowFromResultSet(qc, resultSet);

        return value;
    }
    
    @Override
    public long getQueryHitCount(ViewRowSetImpl viewRowSet)
    {



        long value = super.getQueryHitCount(viewRowSet);


        return value;
    }
    
    /**
     * Gets the value of the attribute targetName.
     *
     * @return the value of targetName 
     **/
    public String gettargetName()
    {
        // Reads the bind variable directly, so it reflects the last value set by the module or the
        // setter.
        return (String)getNamedWhereClauseParam("targetName");
    }

    /**
     * Sets <code>value</code> as the value of the attribute targetName.
     **/
    public void settargetName(String value)
    {
         setNamedWhereClauseParam("targetName", value);
    }


    /**
     * Gets the value of the attribute targetType.
     *
     * @return the value of targetType 
     **/
    public String gettargetType()
    {
        return (String)getNamedWhereClauseParam("targetType");
    }

    /**
     * Sets <code>value</code> as the value of the attribute targetType.
     **/
    public void settargetType(String value)
    {
         setNamedWhereClauseParam("targetType", value);
    }

}
