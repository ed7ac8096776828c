package oracle.sysman.core.gccompliance.model.backend.parse.util;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;

import oracle.sql.STRUCT;
import oracle.sql.StructDescriptor;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Base helper class to provide common static shared access to more specific
 * helpers which call the stored procedures.
 */
public abstract class CCCBaseHelper 
{

  /**
   * Call Stored Function.
   * 
   * @param conn Connection we need to make this call on
   * @param st CallableStatement previously used; closed if not null
   * @param sqlReturnType SQL type of the return value
   * @param stmt Statement call string
   * @param bindVars Bind values in order needed
   * @return the value returned by the function
   * @throws SQLException
   */
  protected static Object callStoredFunction(Connection conn, CallableStatement st, 
                       int sqlReturnType, String stmt, Object [] bindVars) throws SQLException
  {

    if (st != null) 
    {
	  // The earlier statement is closed before a new one is prepared on the connection.
	  JDBCUtil.close(st);
      st = null;
    }

    // The call is wrapped in an anonymous PL/SQL block so that the function result binds to the
    // first placeholder. For example, stmt "pkg.f(?, ?)" becomes "begin ? := pkg.f(?, ?); end;".
    st = conn.prepareCall("begin ? := "+stmt+"; end;");
    try
    {
    st.registerOutParameter(1, sqlReturnType);

    if(bindVars != null)
    {
      for (int i=0; i < bindVars.length; i++) 
      {
        // Index 1 is taken by the return value, so the bind value at array position i goes to
        // placeholder i+2.
        st.setObject(i+2, bindVars[i]);
      }
    }

    st.execute();
    // The result is read from the same placeholder registered above, with the SQL type given by
    // sqlReturnType.
    return st.getObject(1);
    }
    finally
    {
      JDBCUtil.close(st);
    }

  }

  /**
   * Call Stored Function and close the statement afterwards.
   * 
   * @param conn Connection we need to make this call on
   * @param sqlReturnType SQL type of the return value
   * @param stmt Statement call string
   * @param bindVars Bind values in order needed
   * @return the value returned by the function
   * @throws SQLException
   */
  protected static Object callStoredFunction(Connection conn, int sqlReturnType, String stmt, Object [] bindVars) throws SQLException
  {
    CallableStatement st = null;
    Object ret = null;
		
    try 
    {
      // This builds the same wrapped block as the other overload, but here the statement is owned
      // by this method.
      st = conn.prepareCall("begin ? := "+stmt+"; end;");
      st.registerOutParameter(1, sqlReturnType);

      if(bindVars != null)
      {
        for (int i=0; i < bindVars.length; i++) 
        {
          st.setObject(i+2, bindVars[i]);
        }
      }

      st.execute();
      ret = st.getObject(1);
    } 
    finally 
    {
      // This runs whether execute succeeds or throws, so the statement is always released here.
      JDBCUtil.close(st);
    }		
    
    // The value stays null only if an exception left the try block, and in that case this line is
    // not reached.
    return ret;
  }

  /**
   * Call stored procedure with option for Output type.
   * 
   * @param conn Connection we need to make this call on
   * @param st CallableStatement previously used; replaced by a new one
   * @param stmt Statement call string
   * @param outParamType SQL type of the first parameter registered as output, or null for none
   * @param bindVars Bind values in order needed
   * @throws SQLException
   */
  public static void callStoredProcedure(Connection conn, CallableStatement st, 
                                         String stmt, 
                                         Integer outParamType, Object [] bindVars) throws SQLException
  {

    if (st != null) 
    {
      st = null;
    }
	
    // Unlike the function calls, stmt is prepared as given, so it must already be a complete call
    // with its own placeholders.
    st = conn.prepareCall(stmt);
    try
    {
	
    // The placeholder numbering depends on this choice. With an output type, placeholder 1 is the
    // output and the binds start at 2. Without one, the binds start at 1.
    if(outParamType != null)
    {
      st.registerOutParameter(1, outParamType.intValue());

      // A null or empty bind array leaves only the output parameter registered.
      if (bindVars != null && bindVars.length > 0) 
      {
        for (int i=0; i < bindVars.length; i++) 
        {
          st.setObject(i+2, bindVars[i]);
        }
      }
    }
    else
    {
      if (bindVars != null && bindVars.length > 0) 
      {
        for (int i=0; i < bindVars.length; i++) 
        {
          st.setObject(i+1, bindVars[i]);
        }
      }
    }
	
    // executeUpdate is used even when there is an output parameter, and that value is not read
    // here.
    st.executeUpdate();
    }
    finally
    {
      JDBCUtil.close(st);
    }
  }
	
  /**
	 * Packs an array into a STRUCT to pass into a stored procedure.
	 * 
	 * @param type Name of the SQL object type
	 * @param array The array of data to pack into STRUCT
	 * @return the STRUCT, or null if the array is null
	 * @throws SQLException
	 */
  protected STRUCT getStruct(Connection conn, String type, Object[] array) throws SQLException 
  {
		
    // A null array yields a null STRUCT, so callers can bind null for an absent object.
    if (array == null) 
    {
      return null;
    }
		
    // The descriptor is looked up by the SQL object type name on this connection. The array must
    // list the attribute values in the order the type declares them.
    StructDescriptor structDesc = StructDescriptor.createDescriptor(type, conn);		
    STRUCT structObject = new STRUCT(structDesc, conn, array);

    return structObject;
  }

}
