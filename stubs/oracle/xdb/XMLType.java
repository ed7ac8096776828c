/*
 * Stand-in for the XML database's oracle.xdb.XMLType: an XML value that a statement returns as an
 * opaque value. Not served by any registry: it reads the opaque value's plain JDBC value, an
 * SQLXML, a character LOB or a string, as text.
 */
package oracle.xdb;

import java.sql.Clob;
import java.sql.SQLException;
import java.sql.SQLXML;

import oracle.sql.OPAQUE;

public class XMLType extends OPAQUE
{
  private XMLType(Object value)
  {
    super(value);
  }

  public static XMLType createXML(OPAQUE opaque) throws SQLException
  {
    return new XMLType(opaque.toJdbc());
  }

  /** The XML as text. */
  public String getStringVal() throws SQLException
  {
    Object v = toJdbc();
    if (v instanceof SQLXML)
      return ((SQLXML) v).getString();
    if (v instanceof Clob)
      return ((Clob) v).getSubString(1, (int) ((Clob) v).length());
    return (v == null) ? null : v.toString();
  }

  /** Frees the value. */
  public void close()
  {
  }
}
