/*
 * Packs a facet's name, entity type and target type, in that order, into an EM_CS_FACET_DESC
 * object, the structs AccessController collects into EM_CS_FACET_DESC_LIST arrays; SQL failures
 * are rethrown as RuntimeException.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.comparator.processor;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sql.STRUCT;

public class EmFacetDesc extends EmObjWrapper
{
  String name;

  String etype;

  String targetType;
  
  public EmFacetDesc()
  {
  }

  public EmFacetDesc(String name, String etype, String targetType)
  {
    this.name = name;
    this.etype = etype;
    this.targetType = targetType;
  }

  public STRUCT getStruct(Connection conn)
  {
    try
    {
      return getStruct(conn, "EM_CS_FACET_DESC", new Object[] { name, etype,
          targetType });
    } catch (SQLException sqle)
    {
      throw new RuntimeException(sqle);
    }
  }
}
