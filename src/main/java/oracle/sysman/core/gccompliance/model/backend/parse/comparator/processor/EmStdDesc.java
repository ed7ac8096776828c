/*
 * Packs a standard's name, author and version into an EM_CS_STD_DESC object, used both for
 * single-standard checks and in the content-wide list; SQL failures become unchecked
 * RuntimeExceptions.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.comparator.processor;

import java.math.BigInteger;
import java.sql.Connection;
import java.sql.SQLException;

import oracle.sql.STRUCT;

public class EmStdDesc extends EmObjWrapper
{
  String name;

  String author;
  
  BigInteger version;

  public EmStdDesc()
  {
  }

  public EmStdDesc(String iname, String iauthor, BigInteger ver)
  {
    name = iname;
    author = iauthor;
    version = ver;
  }

  public STRUCT getStruct(Connection conn)
  {
    try
    {
      return getStruct(conn, "EM_CS_STD_DESC",
          new Object[] { name, author, version });
    } catch (SQLException sqle)
    {
      throw new RuntimeException(sqle);
    }
  }
}
