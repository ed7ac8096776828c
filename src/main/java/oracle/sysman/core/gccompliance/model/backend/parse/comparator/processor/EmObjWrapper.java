package oracle.sysman.core.gccompliance.model.backend.parse.comparator.processor;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sql.STRUCT;
import oracle.sql.StructDescriptor;

/**
 * Base class for wrappers that convert Java fields into Oracle STRUCT objects.
 */
public class EmObjWrapper
{
  /**
   * set the values an object array to create a struct in the database
   * 
   * @param conn
   *          - database connection
   * @param type
   *          - the name of the object type in the database
   * @param array
   *          - the object array containing values corresponding to the
   *          attributes - eg. name,arg1,arg2
   * @return STRUCT object, or null if array is null
   * @throws SQLException
   */

  protected STRUCT getStruct(Connection conn, String type, Object[] array)
      throws SQLException
  {
    if (array == null)
      return null;
    // This looks up the named type through conn, so the type must exist for that connection's
    // schema.
    StructDescriptor structDesc = StructDescriptor.createDescriptor(type, conn);
    STRUCT structObject = new STRUCT(structDesc, conn, array);
    return structObject;
  }

  /**
   * Subclasses override this method, and the base version always returns null.
   */
  public STRUCT getStruct(Connection conn)
  {
    return null;
  }
}
