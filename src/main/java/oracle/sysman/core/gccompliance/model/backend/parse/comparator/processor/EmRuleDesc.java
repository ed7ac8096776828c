/*
 * Packs a rule's name and target type, in that order, into an EM_CS_RULE_DESC object for
 * AccessController's rule checks; a SQLException is rethrown as an unchecked RuntimeException.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.comparator.processor;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sql.STRUCT;

public class EmRuleDesc extends EmObjWrapper
{
  String name;
  
  String targetType;
  
  public EmRuleDesc()
  {
  }

  public EmRuleDesc(String name, String targetType)
  {
    this.name = name;
    this.targetType = targetType;
  }

  public STRUCT getStruct(Connection conn)
  {
    try
    {
      return getStruct(conn, "EM_CS_RULE_DESC",
          new Object[] { name, targetType });
    } catch (SQLException sqle)
    {
      throw new RuntimeException(sqle);
    }
  }
}
