/*
 * Holds a name, author and version and packs them, in that attribute order, into a database object
 * of type EM_CS_CF_DESC; any SQLException from building the struct is rethrown as an unchecked
 * RuntimeException.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.comparator.processor;

import java.math.BigInteger;
import java.sql.Connection;
import java.sql.SQLException;

import oracle.sql.STRUCT;

public class EmCfDesc extends EmObjWrapper
{
  String name;

  String author;

  BigInteger version;
  
  public EmCfDesc ()
  {
  }

  public EmCfDesc(String name, String author, BigInteger version)
  {
    this.name = name;
    this.author = author;
    this.version = version;
  }

  public STRUCT getStruct(Connection conn)
  {
    try
    {
      return getStruct(conn, "EM_CS_CF_DESC",
          new Object[] { name, author, version });
    } catch (SQLException sqle)
    {
      throw new RuntimeException(sqle);
    }
  }
}
