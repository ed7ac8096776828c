/*
 * Holds the fields of one test violation detail and packs them into an Oracle STRUCT of the
 * database object type EM_CS_TEST_VIOL, so they can be passed through JDBC. Callers fill the
 * object through its setters, then call getStruct with an open Connection. The fourteen fields go
 * into the struct in a fixed positional order.
 */
package oracle.sysman.core.gccompliance.model.library.standard.test.view;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.jbo.domain.Raw;
import oracle.sql.STRUCT;
import oracle.sql.StructDescriptor;

public class TestViolationDetailPOJO
{

  private Raw      rootTargetGuid = null;
  private Raw      targetGuid     = null;
  private Raw      rootCsGuid     = null;
  private Raw      rqsGuid        = null;
  private Raw      ruleGuid       = null;
  /**
   * The primitive int fields default to 0 when never set, so an unset level, type or value is sent
   * as 0 rather than null.
   */
  private int      violLevel;
  private String   colName;
  private int      colType;
  private int      colValue;
  private String   colStrValue   = null;
  private Raw      violGuid      = null;
  private String   colIName      = null;
  private String   colDName      = null;
  private String   colDNameNlsid = null;
  
  public TestViolationDetailPOJO(){}
  public void setRootCsGuid(Raw rootCsGuid)
  {
    this.rootCsGuid = rootCsGuid;
  }

  public Raw getRootCsGuid()
  {
    return rootCsGuid;
  }

  public void setRqsGuid(Raw rqsGuid)
  {
    this.rqsGuid = rqsGuid;
  }

  public Raw getRqsGuid()
  {
    return rqsGuid;
  }

  public void setRuleGuid(Raw ruleGuid)
  {
    this.ruleGuid = ruleGuid;
  }

  public Raw getRuleGuid()
  {
    return ruleGuid;
  }

  public void setRootTargetGuid(Raw rootTargetGuid)
  {
    this.rootTargetGuid = rootTargetGuid;
  }

  public Raw getRootTargetGuid()
  {
    return rootTargetGuid;
  }

  public void setTargetGuid(Raw targetGuid)
  {
    this.targetGuid = targetGuid;
  }

  public Raw getTargetGuid()
  {
    return targetGuid;
  }

  public void setViolLevel(int violLevel)
  {
    this.violLevel = violLevel;
  }

  public int getViolLevel()
  {
    return violLevel;
  }

  public void setColName(String colName)
  {
    this.colName = colName;
  }

  public String getColName()
  {
    return colName;
  }

  public void setColType(int colType)
  {
    this.colType = colType;
  }

  public int getColType()
  {
    return colType;
  }

  public void setColValue(int colValue)
  {
    this.colValue = colValue;
  }

  public int getColValue()
  {
    return colValue;
  }

  public void setColStrValue(String colStrValue)
  {
    this.colStrValue = colStrValue;
  }

  public String getColStrValue()
  {
    return colStrValue;
  }

  public void setViolGuid(Raw violGuid)
  {
    this.violGuid = violGuid;
  }

  public Raw getViolGuid()
  {
    return violGuid;
  }

  public void setColIName(String colIName)
  {
    this.colIName = colIName;
  }

  public String getColIName()
  {
    return colIName;
  }

  public void setColDNameNlsid(String colDNameNlsid)
  {
    this.colDNameNlsid = colDNameNlsid;
  }

  public String getColDNameNlsid()
  {
    return colDNameNlsid;
  }
  
  /**
   * Looks up the type's descriptor on the given connection on every call, then builds the STRUCT
   * with array positions taken as the type's attributes in order.
   */
  protected STRUCT getStruct(Connection conn,String type,Object[] array) throws SQLException
  {
    // A null array yields a null struct without using the connection.
    if (array == null) return null;

    StructDescriptor structDesc = StructDescriptor.createDescriptor(type, conn);
    STRUCT structObject = new STRUCT(structDesc, conn, array);
    return structObject;
  }

  
  public STRUCT getStruct(Connection conn)
  {
      STRUCT struct = null;
      try
      {
  
        // This order must match the attribute order of EM_CS_TEST_VIOL, or values land in the
        // wrong attributes. The int fields autobox to Integer, and Raw or String fields left null
        // go in as null attributes.
        struct = getStruct(conn,
                         "EM_CS_TEST_VIOL",
                          new Object[] {rootCsGuid, 
                                        rqsGuid,
                                        ruleGuid,
                                        rootTargetGuid,
                                        targetGuid,
                                        violLevel,
                                        colName,
                                        colType,
                                        colValue,
                                        colStrValue,
                                        violGuid,
                                        colIName,
                                        colDName,
                                        colDNameNlsid
                                        });
      }
      catch (SQLException sqle)
      {
        // Wraps the checked SQLException in an unchecked exception, so callers need no throws
        // clause but must catch RuntimeException to handle descriptor or construction failures.
        throw new RuntimeException(sqle);
      }
      return struct;
  }

  public void setColDName(String colDName)
  {
    this.colDName = colDName;
  }

  public String getColDName()
  {
    return colDName;
  }
}
