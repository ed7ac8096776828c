/*
 * Holds one metric property record and converts it to and from the database object
 * SYSMAN.MGMT_TEST_MPROP_VER_OBJ through the Oracle JDBC STRUCT and ARRAY types. pack writes seven
 * attributes in a fixed order, and unpack reads them back from the same positions, turning the Y/N
 * flags into booleans and the version string into a Version. Every setter first calls
 * checkMutability, so after setMutability(false) the record is read-only, and unpack fails too.
 */
package oracle.sysman.emSDK.testMetadata;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.STRUCT;
import oracle.sql.StructDescriptor;
import oracle.sysman.emInternalSDK.core.util.jdk.Version;

public class MetricProperty
{
  private static final int targetType_INDEX = 0;
  private static final int metaVer_INDEX = 1;
  private static final int metricName_INDEX = 2;
  private static final int propertyName_INDEX = 3;
  private static final int scope_INDEX = 4;
  private static final int optional_INDEX = 5;
  private static final int encrypt_INDEX = 6;

  /**
   * These defaults hold until a setter or unpack overwrites them: target type oracle_beacon, scope
   * USER, both flags false, and the record starts mutable.
   */
  private String target_type = "oracle_beacon";
  private Version type_meta_ver;
  private String metric_name;
  private String property_name;
  private String scope = "USER";
  private boolean optional = false;
  private boolean encrypt = false;
  private boolean mutable = true;

  /**
   * Builds one STRUCT whose array positions 0 to 6 must follow the attribute order of the database
   * type; unpack reads them back in the same order. The version goes in as its toString form and
   * each boolean as Y or N, so optional=true with encrypt=false gives Y and N at positions 5 and
   * 6.
   */
  STRUCT pack(Connection conn)
    throws SQLException
  {
    StructDescriptor desc = StructDescriptor.createDescriptor("SYSMAN.MGMT_TEST_MPROP_VER_OBJ", conn);
    Object[] obj = new Object[7];
    obj[0] = getTargetType();
    obj[1] = getTypeMetaVer().toString();
    obj[2] = getMetricName();
    obj[3] = getPropertyName();
    obj[4] = getScope();
    obj[5] = (getOptional() ? "Y" : "N");
    obj[6] = (getEncrypt() ? "Y" : "N");
    return new STRUCT(desc, conn, obj);
  }

  /**
   * Element i of the ARRAY is the STRUCT of the list's i-th item, and every item must be a
   * MetricProperty or the cast fails. An empty list yields null rather than an empty ARRAY, so
   * callers must accept null.
   */
  static ARRAY pack(List packableObjects, Connection conn)
    throws SQLException
  {
    if (packableObjects.size() == 0) return null;
    ArrayDescriptor desc = ArrayDescriptor.createDescriptor("SYSMAN.MGMT_TEST_MPROP_VER_ARR", conn);
    Object[] obj = new Object[packableObjects.size()];
    Iterator it = packableObjects.iterator();
    for (int i = 0; i < obj.length; i++)
      obj[i] = ((MetricProperty)it.next()).pack(conn);

    return new ARRAY(desc, conn, obj);
  }

  /**
   * Only the exact string Y counts as true, so N, y or any other text gives false. Because it goes
   * through the public setters, it throws TestMetadataException once the record has been made
   * immutable.
   */
  void unpack(STRUCT struct) throws SQLException, TestMetadataException
  {
    Object[] obj = (Object[])struct.getAttributes();
    setTargetType((String)obj[0]);
    setTypeMetaVer(new Version((String)obj[1]));
    setMetricName((String)obj[2]);
    setPropertyName((String)obj[3]);
    setScope((String)obj[4]);
    setOptional(((String)obj[5]).equals("Y"));
    setEncrypt(((String)obj[6]).equals("Y"));
  }

  void setMutability(boolean mutable) { this.mutable = mutable; }


  /**
   * Called first by every setter, so a write to a frozen record throws instead of being ignored.
   */
  void checkMutability() throws TestMetadataException
  {
    if (!this.mutable)
      throw new TestMetadataException("Object is immutable.");
  }

  public void setTargetType(String type) throws TestMetadataException
  {
    checkMutability();
    this.target_type = type;
  }

  public void setTypeMetaVer(Version ver) throws TestMetadataException
  {
    checkMutability();
    this.type_meta_ver = ver;
  }

  public void setMetricName(String name) throws TestMetadataException
  {
    checkMutability();
    this.metric_name = name;
  }

  public void setPropertyName(String name) throws TestMetadataException
  {
    checkMutability();
    this.property_name = name;
  }

  public void setScope(String scope) throws TestMetadataException
  {
    checkMutability();
    this.scope = scope;
  }

  public void setOptional(boolean optional) throws TestMetadataException
  {
    checkMutability();
    this.optional = optional;
  }

  public void setEncrypt(boolean encrypt) throws TestMetadataException
  {
    checkMutability();
    this.encrypt = encrypt;
  }

  public String getTargetType()
  {
    return this.target_type;
  }

  public Version getTypeMetaVer()
  {
    return this.type_meta_ver;
  }

  public String getMetricName()
  {
    return this.metric_name;
  }

  public String getPropertyName()
  {
    return this.property_name;
  }

  public String getScope()
  {
    return this.scope;
  }

  public boolean getOptional()
  {
    return this.optional;
  }

  public boolean getEncrypt()
  {
    return this.encrypt;
  }

  public void print()
  {
    System.out.println("MetricProperty");
    System.out.println("\tMutable: " + this.mutable);
    System.out.println("\tTarget Type: " + getTargetType());
    System.out.println("\tType Meta Ver: " + getTypeMetaVer());
    System.out.println("\tMetric Name: " + getMetricName());
    System.out.println("\tProperty Name: " + getPropertyName());
    System.out.println("\tScope: " + getScope());
    System.out.println("\tOptional: " + getOptional());
    System.out.println("\tEncrypt: " + getEncrypt());
  }
}
