/*
 * Packs a standard group's name, author and version into an EM_CS_CF_DESC object, the same
 * database type EmCfDesc builds; AccessController uses it for single-group checks, and SQL
 * failures are rethrown as RuntimeException.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.comparator.processor;

import java.math.BigInteger;
import java.sql.Connection;
import java.sql.SQLException;

import oracle.sql.STRUCT;

public class EmStdGrpDesc extends EmObjWrapper
{
  String name;

  String author;

  BigInteger version;

  public EmStdGrpDesc()
  {
  }

  public EmStdGrpDesc(String iname, String iauthor, BigInteger ver)
  {
    name = iname;
    author = iauthor;
    version = ver;
  }

  public STRUCT getStruct(Connection conn)
  {
    try
    {
      return getStruct(conn, "EM_CS_CF_DESC", new Object[] { name, author,
          version});
    } catch (SQLException sqle)
    {
      throw new RuntimeException(sqle);
    }
  }
}
