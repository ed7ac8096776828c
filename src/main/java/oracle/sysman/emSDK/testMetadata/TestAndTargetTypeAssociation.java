/*
 * Carries one association between a test type and a target type and version, plus five category
 * properties, and turns it into a SYSMAN.MGMT_TEST_TARGET_ASSOC_OBJ STRUCT for the database.
 * Unlike the other metadata holders it has no mutability guard, so fields can be set through the
 * full constructor or the setters at any time before makeTestAndTargetTypeAssoc is called.
 */
package oracle.sysman.emSDK.testMetadata;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sql.STRUCT;
import oracle.sql.StructDescriptor;

public class TestAndTargetTypeAssociation
{
  private String testType;
  private String targetType;
  private String targetVersion;
  private String catProp1;
  private String catProp2;
  private String catProp3;
  private String catProp4;
  private String catProp5;

  public TestAndTargetTypeAssociation()
  {
  }

  public TestAndTargetTypeAssociation(String testType, String targetType, String targetVersion, String catProp1, String catProp2, String catProp3, String catProp4, String catProp5)
  {
    this.testType = testType;
    this.targetType = targetType;
    this.targetVersion = targetVersion;
    this.catProp1 = catProp1;
    this.catProp2 = catProp2;
    this.catProp3 = catProp3;
    this.catProp4 = catProp4;
    this.catProp5 = catProp5;
  }

  /**
   * Attribute positions 0 to 7 follow the constructor's parameter order. The three type fields
   * pass through unchanged, null included, while each category property goes through
   * makeEmptyString, so a missing property reaches the database as a single space.
   */
  public STRUCT makeTestAndTargetTypeAssoc(Connection conn)
    throws SQLException
  {
    StructDescriptor desc = StructDescriptor.createDescriptor("SYSMAN.MGMT_TEST_TARGET_ASSOC_OBJ", conn);
    Object[] obj = new Object[8];
    obj[0] = getTestType();
    obj[1] = getTargetType();
    obj[2] = getTargetVersion();
    obj[3] = makeEmptyString(getCatProp1());
    obj[4] = makeEmptyString(getCatProp2());
    obj[5] = makeEmptyString(getCatProp3());
    obj[6] = makeEmptyString(getCatProp4());
    obj[7] = makeEmptyString(getCatProp5());
    STRUCT struct = new STRUCT(desc, conn, obj);
    return struct;
  }

  /**
   * Maps null and the empty string to a single space and returns any other value unchanged; for
   * example null and "" both give " ", while "a" stays "a". Only the packed copy changes; the
   * stored field keeps its value.
   */
  private String makeEmptyString(String val)
  {
    if ((val == null) || (val.equals("")))
      val = " ";

    return val;
  }

  public void setTestType(String testType)
  {
    this.testType = testType;
  }

  public String getTestType()
  {
    return this.testType;
  }

  public void setTargetType(String targetType)
  {
    this.targetType = targetType;
  }

  public String getTargetType()
  {
    return this.targetType;
  }

  public void setTargetVersion(String targetVersion)
  {
    this.targetVersion = targetVersion;
  }

  public String getTargetVersion()
  {
    return this.targetVersion;
  }

  public void setCatProp1(String catProp1)
  {
    this.catProp1 = catProp1;
  }

  public String getCatProp1()
  {
    return this.catProp1;
  }

  public void setCatProp2(String catProp2)
  {
    this.catProp2 = catProp2;
  }

  public String getCatProp2()
  {
    return this.catProp2;
  }

  public void setCatProp3(String catProp3)
  {
    this.catProp3 = catProp3;
  }

  public String getCatProp3()
  {
    return this.catProp3;
  }

  public void setCatProp4(String catProp4)
  {
    this.catProp4 = catProp4;
  }

  public String getCatProp4()
  {
    return this.catProp4;
  }

  public void setCatProp5(String catProp5)
  {
    this.catProp5 = catProp5;
  }

  public String getCatProp5()
  {
    return this.catProp5;
  }
}
