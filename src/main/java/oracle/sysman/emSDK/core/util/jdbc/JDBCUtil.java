package oracle.sysman.emSDK.core.util.jdbc;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.STRUCT;
import oracle.sql.StructDescriptor;

/** 
 * A  utility class to provide clients with convenience methods for working with JDBC APIs.<br>
 * By "convenience" it is meant methods that make/help to make writing JDBC specific code easier and produce less repetitive code 
 */
public class JDBCUtil
{
    
    /**
     * The JDBC Thin driver connection URL prefix until, but excluding, the associated Database's SID part of the URL<br>
     */
    public static final String ORACLE_JDBC_THIN_DRIVER_URL_PREFIX = "jdbc:oracle:thin:@";
    
    /**
     * Maximum number of rows to process at a time when fetching data from the {@link ResultSet} returned by a query<br>
     */
    public static final int MAX_FETCH_SIZE = 100;
    
 /** 
  * Closes the resources held by the ResultSet.<br> 
  * Any Exceptions thrown while doing such of are squelched by the implementation<br>
  * If however an Exception does get thrown then it will not be propagated further to the invoker.<br>
  */      
 public final static void close( final ResultSet r)
 {
    // Null connection and statement are skipped by the three-argument close, so only the ResultSet
    // is touched.
    close(null, null, r);
 }
 
 /** 
  * Closes the resources held by the Statement.<br> 
  * Any Exceptions thrown while doing such of are squelched by the implementation<br>
  * If however an Exception does get thrown then it will not be propagated further to the invoker.<br>
  */      
 public final static void close( final Statement s)
 {
    // Only the Statement is closed; a ResultSet it produced is left to the driver's own handling
    // of statement close.
    close(null, s, null);
 }


 /** 
  * Closes the resources held by the Connection.<br> 
  * Any Exceptions thrown while doing such of are squelched by the implementation<br>
  * If however an Exception does get thrown then it will not be propagated further to the invoker.<br>
  */      
 public final static void close(final Connection c)
 {
    // Passing nulls for statement and result set makes this a plain guarded Connection.close().
    close(c, null, null);   
 }


 /** 
  * Closes the resources held by the Connection and Statement instances owned by the caller.<br> 
  * Any Exceptions thrown while doing such of are squelched by the implementation<br>
  * If however an Exception does get thrown then it will not be propagated further to the invoker.<br>
  */      
 public final static void close(final Connection c, final Statement s)
 {
    // Connection goes last, after the statement, matching the order in the three-argument close.
    close(c, s, null);
 }
 
 /** 
  * Closes the resources held by the ResultSet and Statement instances owned by the caller.<br> 
  * Any Exceptions thrown while doing such of are squelched by the implementation<br>
  * If however an Exception does get thrown then it will not be propagated further to the invoker.<br>
  */      
 public final static void close(final Statement s, final ResultSet r)
 {
    // The ResultSet is closed before the Statement that owns it.
    close(null, s, r);
 }

 /** 
  * Closes the resources held by the Connection, ResultSet and Statement instances owned by the caller.<br> 
  * Any Exceptions thrown while doing such of are squelched by the implementation<br>
  * If however an Exception does get thrown then it will not be propagated further to the invoker.<br>
  */      
 public final static void close(final Connection c, final Statement s, final ResultSet r)
 {
    // Closes in reverse order of creation: result set, then statement, then connection. Each step
    // has its own try so a failure in one still lets the later ones run.
    if(r != null)
    {
       // Only SQLException is swallowed; a runtime exception from close() still propagates and
       // skips the remaining closes.
       try { r.close(); } catch(SQLException e) {}
    }

    if(s != null)
    {
       try { s.close(); } catch(SQLException e) {}
    }
    
    
    if(c != null)
    {
       try { c.close(); } catch(SQLException e) {}
    }
 }
 
 
 /** 
  * Undoes all changes made in the current transaction and releases any database locks currently held by this Connection instance.<br>
  * This method should be used only when auto-commit mode has been disabled.<br>
  * Any Exceptions thrown while doing such of are squelched by the implementation<br>
  * If however an Exception does get thrown then it will not be propagated further to the invoker.<br>
  */
 public final static void forceTransactionRollback(final Connection c)
 {
     if(c != null)
     {
         // A null connection is a no-op; a rollback failure is swallowed, so callers cannot tell
         // whether the rollback happened.
         try { c.rollback();} catch(SQLException e) {}
     }
 }
 

 /**
  * Creates an ARRAY object capable of representing an SQL array that can be used to call an Oracle Stored PL/SQL. Blocks.<br>
  * The array element type is fixed to be of the given type<br>
  * The caller is responsible for properly casting the 'array' parameter to the right type<br>
  * <b>NOTE</b>: It is the responsibility of the caller to validate the input values of 'type' and 'conn' for correctness
  * @param conn  the Connection to use in order to derive an array descriptor for working with arrays container objects on the underlying DB<br>
  * @param type  an instance of the ARRAY type to be populated with the given values in 'array' and used as an array type by the underlying DB<br>
  * @param array the array contents to use to populate the ARRAY instance<br>
  * @return      an ARRAY instance populated with the given values in 'array'<br>
  * @throws SQLException if any problems occur must be trapped and dealt at the caller's level
  */
 public static ARRAY getArray(final Connection conn, final String type, final Object[] array) throws SQLException
 {
     // A null array yields null rather than an empty ARRAY; an empty Object[] still builds a
     // zero-length ARRAY.
     if(array == null) return null;
     
    // The descriptor is looked up by the type name on this connection, so 'type' must name a
    // collection type visible to that schema.
    ArrayDescriptor arrayDesc = ArrayDescriptor.createDescriptor(type, conn);

    // Element objects must be convertible to the collection's element type, or the constructor
    // throws SQLException.
    ARRAY arrayObject = new ARRAY(arrayDesc, conn, array);
    
    return arrayObject;
 }


 /**
  * Creates an ARRAY object capable of representing an SQL array that can be used as a Bind variable inside a SQL call.<br>
  * The array element type is fixed to be of the given type<br>
  * The caller is responsible for properly casting the 'array' parameter to the right type<br>
  * <b>NOTE</b>: It is the responsibility of the caller to validate the input values of 'type' and 'conn' for correctness
  * @param conn  the Connection to use in order to derive an array descriptor for working with arrays container objects on the underlying DB<br>
  * @param stmt  the {@link OraclePreparedStatement} or {@link OracleCallableStatement} instance to use to plug in the bind variable
  * @param pos   the 1 based index in the SQL call where the bind variable is to be attached
  * @param type  an instance of the ARRAY type to be populated with the given values in 'array' and used as an array type by the underlying DB<br>
  * @param array the array contents to use to populate the ARRAY instance that will be bound as a variable in the call<br>
  * @throws SQLException if any problems occur must be trapped and dealt at the caller's level
  */
 public static void setArray(final Connection conn, final OraclePreparedStatement stmt, final int pos, final String type, final Object[] array) throws SQLException
 {
    ArrayDescriptor arrayDesc = null;
    if(array == null)
    {
       // A null array is bound as a typed SQL NULL; the type name is still required so the driver
       // knows the collection type.
       stmt.setNull(pos, OracleTypes.ARRAY, type);
    }
    else
    {
       // The overload taking Object[] is chosen here, so the values become flat elements of the
       // collection.
       ARRAY arrayObject = getArray(conn, type, array);
       stmt.setARRAY(pos, arrayObject);
    }
 }

 /**
  * Creates an STRUCT object.<br>
  * The caller is responsible for properly casting the 'array' parameter to the right type<br>
  * <b>NOTE</b>: It is the responsibility of the caller to validate the input values of 'type' and 'conn' for correctness
  * @param conn  the Connection to use in order to derive a struct descriptor for working with struct objects on the underlying DB<br>
  * @param type  an instance of the STRUCT type to be populated with the given values in 'array' and used as a struct type by the underlying DB<br>
  * @param array the attribute values to use to populate the STRUCT instance<br>
  * @return      a STRUCT instance populated with the given values in 'array'<br>
  * @throws SQLException if any problems occur must be trapped and dealt at the caller's level
  */
 public static STRUCT getStruct(final Connection conn, final String type, final Object[] array) throws SQLException
 {
     // A null attribute array yields null; otherwise its length and order must match the object
     // type's attributes.
     if(array == null) return null;
     
     StructDescriptor structDesc = StructDescriptor.createDescriptor(type, conn);
 
     // Attribute values are matched to the type's attributes by position.
     STRUCT structObject = new STRUCT (structDesc, conn, array);
     
     return structObject;
 }


 /**
  * Creates an STRUCT object that is used as a Bind variable inside a SQL call.<br>
  * The caller is responsible for properly casting the 'array' parameter to the right type<br>
  * <b>NOTE</b>: It is the responsibility of the caller to validate the input values of 'type' and 'conn' for correctness
  * @param conn  the Connection to use in order to derive a struct descriptor for working with struct objects on the underlying DB<br>
  * @param stmt  the {@link OraclePreparedStatement} or {@link OracleCallableStatement} instance to use to plug in the bind variable
  * @param pos   the 1 based index in the SQL call where the bind variable is to be attached
  * @param type  an instance of the STRUCT type to be populated with the given values in 'array' and used as a struct type by the underlying DB<br>
  * @param array the attribute values to use to populate the STRUCT instance that will be bound as a variable in the call<br>
  * @throws SQLException if any problems occur must be trapped and dealt at the caller's level
  */
 public static void setStruct(final Connection conn, final OraclePreparedStatement stmt, final int pos, final String type, final Object[] array) throws SQLException
 {
     // Null binds a typed NULL of the named object type instead of building a STRUCT.
     if(array == null)
        stmt.setNull(pos, OracleTypes.STRUCT, type);
     else 
     {
        STRUCT structObject = getStruct(conn, type, array);
        stmt.setSTRUCT(pos, structObject);
     }
 }

    /**
     * Creates an ARRAY object capable of representing an SQL array that can be used as a Bind variable inside an SQL call.<br>
     * The array element type is fixed to be of the given type<br>
     * The caller is responsible for properly casting the 'array' parameter to the right type<br>
     * <b>NOTE</b>: It is the responsibility of the caller to validate the input values of 'type' and 'conn' for correctness<br>
     * It sets the given array of structs 'array' into the underlying {@link OracleCallableStatement} 'stmt' instance at the binding 'pos' position<br>
     * @param conn  the Connection to use in order to derive an array/struct descriptor for working with arrays/structs on the underlying DB<br>
     * @param stmt  the {@link OracleCallableStatement} instance to use to plug in the bind variable
     * @param pos   the 1 based index in the SQL call where the bind variable is to be attached
     * @param type  a String instance denoting the DB type of array/struct to be bound into the SQL statement
     * @param array a two dimensional array contents to use to populate an ARRAY instance that will be bound as a variable in the call<br>
     * @throws SQLException if any problems occur must be trapped and dealt at the caller's level
     */
    public static void setArray(final Connection conn, final OracleCallableStatement stmt, final int pos, final String type, final Object[][] array) throws SQLException
    {
       if(array == null)
       {
          stmt.setNull(pos, OracleTypes.ARRAY, type);
       }
       else
       {
          // Because 'array' is Object[][], the Object[][] overload of getArray is chosen; each
          // inner array is handed to the ARRAY constructor as one element, typically the
          // attributes of one struct.
          ARRAY arrayObj = getArray(conn, type, array);
          stmt.setARRAY(pos, arrayObj);
       }
    }
      
    /**
     * Creates an ARRAY object capable of representing an SQL array that can be used to call an Oracle Stored PL/SQL. Blocks.<br>
     * The array element type is fixed to be of the given type<br>
     * The caller is responsible for properly casting the 'array' parameter to the right type<br>
     * <b>NOTE</b>: It is the responsibility of the caller to validate the input values of 'type' and 'conn' for correctness
     * @param conn  the Connection to use in order to derive an array descriptor for working with arrays container objects on the underlying DB<br>
     * @param type  an instance of the ARRAY type to be populated with the given values in 'array' and used as an array type by the underlying DB<br>
     * @param array the array contents to use to populate the ARRAY instance<br>
     * @return      an ARRAY instance populated with the given values in 'array'<br>
     * @throws SQLException if any problems occur must be trapped and dealt at the caller's level
     */
    public static ARRAY getArray(final Connection conn, final String type, final Object[][] array) throws SQLException
    {
        // A null outer array returns null; null inner arrays are passed to the driver unchanged.
        if(array == null) return null;
        
       ArrayDescriptor arrayDesc = ArrayDescriptor.createDescriptor(type, conn);
 
       ARRAY arrayObject = new ARRAY(arrayDesc, conn, array);
       
       return arrayObject;
    }
 
    /**
     * Protected so the class can be subclassed but not built directly by unrelated code; all
     * members are static.
     */
    protected JDBCUtil(){}
    
}
