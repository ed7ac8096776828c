/*
 * Loads the ordered list of type registration class names from MGMT_PROV_TYPE_REG over a
 * connection taken from the ProvisionContext. getTypeRegistryClassses runs the query and
 * constructList reads the rows, redirecting two registered definition class names to copies under
 * the metadata.copy package. Database and read failures in the query and row reading are wrapped
 * in a ComponentException with the ERR_FETCHING_TYPE_REG_CLASSES code, while connection failures
 * carry the context or connection codes from getConnection.
 */
package oracle.sysman.swlib.impl.component.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.swlib.impl.component.CompImplRsrc;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class TypeRegistrationDAO 
{
  
    private static final Category s_log = Category.getInstance(
                                    TypeRegistrationDAO.class);
  
    private ProvisionContext _context = null;
  
    /**
     * Rows come back in ascending SEQ_NUM, so the returned array keeps registration order.
     */
    private String FIND_TYPE_CLASSES_QUERY = " SELECT CLASSNAME FROM MGMT_PROV_TYPE_REG "+
                                                          " ORDER BY SEQ_NUM ASC";
    public TypeRegistrationDAO(ProvisionContext context) 
    {
      _context = context;
    }
  
    public ProvisionContext getDaoContext() 
    {
      return _context;
    }
  
    /**
     * A null context fails at once with ERR_DAO_CONTEXT_NULL, and any exception from
     * getRepositoryConnection is wrapped with ERR_DAO_CONNECTION.
     */
    public Connection getConnection() throws ComponentException
    {
    	Connection con=null;
      if (_context==null) 
      {
        throw new ComponentException(CompImplRsrc.ERR_DAO_CONTEXT_NULL);
      }
    	
      try
      {
        con = _context.getRepositoryConnection();
      }
      catch (Exception e)
      {
        throw new ComponentException(CompImplRsrc.ERR_DAO_CONNECTION, e);
      }
    	return con;
    }
  
    /**
     * Despite its name, this logs at info level, and only when info is enabled.
     */
    protected void debug(String message) 
    {
      if (s_log.isInfoEnabled()) 
      {
        s_log.info(message);
      }
    }

    public String[] getTypeRegistryClassses() throws ComponentException
    {
        debug("TypeRegistrationDAO: Entered getTypeRegistryClassses()");
        List list = new ArrayList();
        // The connection is obtained before the try, so its ComponentException reaches the caller
        // unchanged instead of being rewrapped by the catch blocks below.
        Connection con = getConnection();
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try 
        {
            pstmt = con.prepareStatement(FIND_TYPE_CLASSES_QUERY);
            rs = pstmt.executeQuery();
            list = constructList(rs);
        }
        catch (SQLException e)
        {
            s_log.error("Failed, exception Trace is:", e);
            throw new ComponentException(CompImplRsrc.ERR_FETCHING_TYPE_REG_CLASSES, e);
        }
        catch (Exception e)
        {
            s_log.error("Failed, exception Trace is:", e);
            throw new ComponentException(CompImplRsrc.ERR_FETCHING_TYPE_REG_CLASSES, e);
        }
        finally
        {
            if (rs != null)
            {
              JDBCUtil.close(rs);
            }
            if (pstmt != null)
            {
              JDBCUtil.close(pstmt);
            }
        }
        debug("TypeRegistrationDAO: Leaving getTypeRegistryClassses()");
        // An empty table gives an empty array, not null.
        return (String[])list.toArray(new String[0]);
    }

    private List constructList(ResultSet rs) throws ComponentException
    {
      List list = new ArrayList();
      try 
      {
        // Each CLASSNAME is read in query order. The two names checked below are replaced by their
        // copies in oracle.sysman.swlib.impl.component.metadata.copy, and every other name passes
        // through unchanged.
        while(rs.next())
        {
          String className = rs.getString("CLASSNAME");
          /*
           * load these definitions from the copied locations
           * and not from the registered ones.
           */
          if("oracle.sysman.pp.common.config.api.ComponentDefinition".equals(className))
          {
            className = "oracle.sysman.swlib.impl.component.metadata.copy.ComponentDefinition"; 
          }
          if("oracle.sysman.pp.virtualization.service.rscmgmt.api.GVMComponentsDefinition".equals(className))
          {
            className = "oracle.sysman.swlib.impl.component.metadata.copy.GVMComponentsDefinition"; 
          }
          
          list.add(className);
        }
      }
      catch (Exception e)
      {
        s_log.error("Failed, exception Trace is:", e);
        throw new ComponentException(CompImplRsrc.ERR_FETCHING_TYPE_REG_CLASSES, e);
      }
      return list;
    }
    
}
