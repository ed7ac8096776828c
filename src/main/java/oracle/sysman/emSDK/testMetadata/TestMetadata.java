/*
 * Holds the metadata of one test type, with its named qualifiers, and converts it to and from the
 * database object SYSMAN.MGMT_TEST_METADATA_OBJ. An instance is filled either fully by unpack or
 * partly by unpackDisplay, which loads only the four display fields and sets displayOnly; after
 * that the getters for the other fields throw through checkDisplay. Setters throw through
 * checkMutability once setMutability(false) has been called, and that call is passed on to the
 * qualifiers. The validator class name is resolved into an instance that is cached per object and
 * shared across instances through a static map keyed by class name.
 */
package oracle.sysman.emSDK.testMetadata;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import oracle.sql.STRUCT;
import oracle.sql.StructDescriptor;
import oracle.sysman.emInternalSDK.core.util.jdk.Version;
import oracle.sysman.eml.gensvc.test.util.validation.GenericTestValidator;

import org.apache.log4j.Category;

public class TestMetadata
{
  private String testType = null;
  private String displayName = null;
  private String displayID = null;
  private String collectionGenerator = null;
  private String resourceBundle = null;
  private Version minBeaconVersion = null;
  private Version testVersion = null;
  private boolean isDeprecated = false;
  private String availMetric = null;
  private String availMetricColumn = null;
  private String helpID = null;
  private String tipText = null;
  private String tipTextNLSID = null;

  /**
   * Class name of the validator; while null, getValidatorName reports the GenericTestValidator
   * name instead.
   */
  private String validator = null;
  /**
   * Per-instance cache, filled on first use by getValidatorObject.
   */
  private Object validatorObj = null;
  /**
   * Qualifiers keyed by name, so storing one under an existing name replaces the old entry.
   */
  private HashMap qualifiers = new HashMap();

  private boolean mutable = true;
  /**
   * Set by unpackDisplay and cleared by unpack; while true, checkDisplay makes every non-display
   * getter throw.
   */
  private boolean displayOnly = false;

  private static final int testType_INDEX = 0;
  private static final int displayName_INDEX = 1;
  private static final int displayID_INDEX = 2;
  private static final int resource_INDEX = 3;
  private static final int collGen_INDEX = 4;
  private static final int minBeaconVer_INDEX = 5;
  private static final int testVer_INDEX = 6;
  private static final int deprecated_INDEX = 7;
  private static final int availMetric_INDEX = 8;
  private static final int availColumn_INDEX = 9;
  private static final int helpID_INDEX = 10;
  private static final int tipText_INDEX = 11;
  private static final int tipTextNLSID_INDEX = 12;
  private static final int validator_INDEX = 13;

  private static final String Y = "Y";
  private static final Category m_log = Category.getInstance("TestMetadata");
  private static final String defaultValidator = GenericTestValidator.class.getName();
  /**
   * Validator instances shared by every TestMetadata, one per class name; all access goes through
   * the synchronized static getValidatorObject.
   */
  private static HashMap validators = new HashMap();

  /**
   * Applies the flag to this object and to each qualifier held at the time of the call; qualifiers
   * stored later keep their own setting.
   */
  void setMutability(boolean mutable)
  {
    this.mutable = mutable;
    Iterator itQ = this.qualifiers.values().iterator();
    while (itQ.hasNext())
      ((TestQualifier)itQ.next()).setMutability(mutable);
  }

  void checkMutability() throws TestMetadataException
  {
    if (!this.mutable)
      throw new TestMetadataException("Object is immutable.");
  }

  void checkDisplay() throws TestMetadataException
  {
    if (this.displayOnly)
      throw new TestMetadataException("Object only contains display data.");
  }

  /**
   * Loads all fourteen attributes from the positions pack writes, through the setters, so the
   * object must still be mutable. The deprecated flag is true only for the exact string Y.
   * displayOnly is cleared last, so an object filled earlier by unpackDisplay becomes fully
   * readable again.
   */
  void unpack(STRUCT struct)
    throws SQLException, TestMetadataException
  {
    Object[] obj = (Object[])struct.getAttributes();
    setTestType((String)obj[0]);
    setDisplayName((String)obj[1]);
    setDisplayID((String)obj[2]);
    setResourceBundle((String)obj[3]);
    setCollectionGenerator((String)obj[4]);
    setMinBeaconVersion(new Version((String)obj[5]));
    setTestVersion(new Version((String)obj[6]));
    setIsDeprecated("Y".equals((String)obj[7]));
    setAvailMetric((String)obj[8]);
    setAvailMetricColumn((String)obj[9]);
    setHelpID((String)obj[10]);
    setTipText((String)obj[11]);
    setTipTextNLSID((String)obj[12]);
    setValidatorName((String)obj[13]);
    this.displayOnly = false;
  }

  /**
   * Loads only positions 0 to 3. The other fields keep their previous values but cannot be read,
   * because displayOnly is now set and their getters call checkDisplay.
   */
  void unpackDisplay(STRUCT struct) throws SQLException, TestMetadataException
  {
    Object[] obj = (Object[])struct.getAttributes();
    setTestType((String)obj[0]);
    setDisplayName((String)obj[1]);
    setDisplayID((String)obj[2]);
    setResourceBundle((String)obj[3]);
    this.displayOnly = true;
  }

  /**
   * Reads every field through the getters, so it throws TestMetadataException on a display-only
   * object. Qualifiers are not part of the STRUCT: they are appended to the caller's list to be
   * sent separately, and repeated calls keep adding to that same list.
   */
  STRUCT pack(List listOfQualifiers, Connection conn) throws SQLException, TestMetadataException
  {
    StructDescriptor desc = StructDescriptor.createDescriptor("SYSMAN.MGMT_TEST_METADATA_OBJ", conn);
    Object[] obj = new Object[14];
    obj[0] = getTestType();
    obj[1] = getDisplayName();
    obj[2] = getDisplayID();
    obj[3] = getResourceBundle();
    obj[4] = getCollectionGenerator();
    // The versions go in as their toString form, as MetricProperty sends them.
    obj[5] = (getMinBeaconVersion() == null ? null : getMinBeaconVersion().toString());
    obj[6] = (getTestVersion() == null ? null : getTestVersion().toString());
    obj[7] = (getIsDeprecated() ? "Y" : "N");
    obj[8] = getAvailabilityMetric();
    obj[9] = getAvailabilityMetricColumn();
    obj[10] = getHelpID();
    obj[11] = getTipText();
    obj[12] = getTipTextNLSID();
    obj[13] = getValidatorName();
    listOfQualifiers.addAll(this.qualifiers.values());
    return new STRUCT(desc, conn, obj);
  }

  public String getTestType()
  {
    return this.testType;
  }

  public String getDisplayName()
  {
    return this.displayName;
  }

  public String getDisplayID()
  {
    return this.displayID;
  }

  public String getResourceBundle()
  {
    return this.resourceBundle;
  }

  public String getCollectionGenerator() throws TestMetadataException
  {
    checkDisplay();
    return this.collectionGenerator;
  }

  public Version getMinBeaconVersion() throws TestMetadataException
  {
    checkDisplay();
    return this.minBeaconVersion;
  }

  public Version getTestVersion() throws TestMetadataException
  {
    checkDisplay();
    return this.testVersion;
  }

  public boolean getIsDeprecated() throws TestMetadataException
  {
    checkDisplay();
    return this.isDeprecated;
  }

  public String getAvailabilityMetric() throws TestMetadataException
  {
    checkDisplay();
    return this.availMetric;
  }

  public String getAvailabilityMetricColumn() throws TestMetadataException
  {
    checkDisplay();
    return this.availMetricColumn;
  }

  public String getHelpID() throws TestMetadataException
  {
    checkDisplay();
    return this.helpID;
  }

  public String getTipText() throws TestMetadataException
  {
    checkDisplay();
    return this.tipText;
  }

  public String getTipTextNLSID() throws TestMetadataException
  {
    checkDisplay();
    return this.tipTextNLSID;
  }

  /**
   * Looks the qualifier up by exact name; an unknown name gives null instead of an exception.
   */
  public String getQualifierValueAsString(String name) throws TestMetadataException
  {
    checkDisplay();
    TestQualifier qual = (TestQualifier)this.qualifiers.get(name);
    if (qual != null)
      return qual.getValueAsString();
    else
      return null;
  }

  /**
   * Uses the same lookup as getQualifierValueAsString and leaves the conversion to
   * TestQualifier.getValueAsNumber.
   */
  public Number getQualifierValueAsNumber(String name) throws TestMetadataException
  {
    checkDisplay();
    TestQualifier qual = (TestQualifier)this.qualifiers.get(name);
    if (qual != null)
      return qual.getValueAsNumber();
    else {
      return null;
    }
  }

  public String getValidatorName()
    throws TestMetadataException
  {
    checkDisplay();
    return this.validator != null ? this.validator : defaultValidator;
  }

  /**
   * Resolves the validator on first use and keeps it in validatorObj. Any failure, such as a
   * display-only object or a class that cannot be loaded or created, is logged as a warning and
   * returns null. validatorObj stays null in that case, so the next call tries again.
   */
  public Object getValidatorObject()
  {
    try {
      if (this.validatorObj == null)
        this.validatorObj = getValidatorObject(getValidatorName());
    }
    catch (Exception e) {
      m_log.warn("Unable to instantiate validator", e);
      return null;
    }
    return this.validatorObj;
  }

  /**
   * Synchronized on the class, so concurrent callers asking for the same name get one shared
   * instance. The class is loaded by name and built with its no-argument constructor, then stored
   * in validators, and later calls for that name from any TestMetadata return the stored object.
   */
  private static synchronized Object getValidatorObject(String name)
    throws ClassNotFoundException, InstantiationException, IllegalAccessException
  {
    Object obj = validators.get(name);
    if (obj == null) {
      obj = Class.forName(name).newInstance();
      validators.put(name, obj);
    }

    return obj;
  }

  public void setTestType(String type)
    throws TestMetadataException
  {
    checkMutability();
    this.testType = type;
  }

  public void setDisplayName(String name)
    throws TestMetadataException
  {
    checkMutability();
    this.displayName = name;
  }

  public void setDisplayID(String id)
    throws TestMetadataException
  {
    checkMutability();
    this.displayID = id;
  }

  public void setResourceBundle(String rb)
    throws TestMetadataException
  {
    checkMutability();
    this.resourceBundle = rb;
  }

  public void setCollectionGenerator(String cg)
    throws TestMetadataException
  {
    checkMutability();
    this.collectionGenerator = cg;
  }

  /**
   * Parses the string into a Version first; the mutability check happens in the Version overload.
   */
  public void setMinBeaconVersion(String version) throws TestMetadataException
  {
    setMinBeaconVersion(new Version(version));
  }

  public void setMinBeaconVersion(Version version) throws TestMetadataException
  {
    checkMutability();
    this.minBeaconVersion = version;
  }

  public void setTestVersion(String version) throws TestMetadataException
  {
    setTestVersion(new Version(version));
  }

  public void setTestVersion(Version version) throws TestMetadataException
  {
    checkMutability();
    this.testVersion = version;
  }

  public void setIsDeprecated(boolean deprecated)
    throws TestMetadataException
  {
    checkMutability();
    this.isDeprecated = deprecated;
  }

  public void setAvailMetric(String tableMetric)
    throws TestMetadataException
  {
    checkMutability();
    this.availMetric = tableMetric;
  }

  public void setAvailMetricColumn(String metricColumn)
    throws TestMetadataException
  {
    checkMutability();
    this.availMetricColumn = metricColumn;
  }

  public void setHelpID(String helpID)
    throws TestMetadataException
  {
    checkMutability();
    this.helpID = helpID;
  }

  public void setTipText(String tipText)
    throws TestMetadataException
  {
    checkMutability();
    this.tipText = tipText;
  }

  public void setTipTextNLSID(String tipTextNLSID)
    throws TestMetadataException
  {
    checkMutability();
    this.tipTextNLSID = tipTextNLSID;
  }

  /**
   * Wraps the value in a new TestQualifier under the given name, replacing any qualifier already
   * stored with that name.
   */
  public void setQualifierValue(String name, Object value)
    throws TestMetadataException
  {
    checkMutability();

    TestQualifier qual = new TestQualifier();
    qual.setName(name);
    qual.setValue(value);
    this.qualifiers.put(name, qual);
  }

  public void setValidatorName(String validator)
    throws TestMetadataException
  {
    checkMutability();
    this.validator = validator;
  }

  /**
   * Stores the qualifier under the name it reports, replacing any earlier one with the same name.
   */
  void addQualifier(TestQualifier qual)
    throws TestMetadataException
  {
    checkMutability();
    this.qualifiers.put(qual.getName(), qual);
  }

  /**
   * For a display-only object only the four display fields are printed, which keeps the guarded
   * getters from throwing. The catch is there because those getters declare TestMetadataException.
   */
  public void print()
  {
    System.out.println("Test Metadata");
    System.out.println("\tMutable: " + this.mutable);
    System.out.println("\tTest Type: " + getTestType());
    System.out.println("\tDisplay Name: " + getDisplayName());
    System.out.println("\tDisplay ID: " + getDisplayID());
    System.out.println("\tResource Bundle: " + getResourceBundle());

    if (!this.displayOnly) {
      try {
        System.out.println("\tCollection Generator: " + getCollectionGenerator());
        System.out.println("\tMinimum Beacon Version: " + getMinBeaconVersion());
        System.out.println("\tTest Version: " + getTestVersion());
        System.out.println("\tIs Deprecated: " + getIsDeprecated());
        System.out.println("\tAvailability Metric: " + getAvailabilityMetric());
        System.out.println("\tAvailability Metric Column: " + getAvailabilityMetricColumn());
        System.out.println("\tHelp ID: " + getHelpID());
        System.out.println("\tTip Text: " + getTipText());
        System.out.println("\tTip Text NLSID: " + getTipTextNLSID());
        System.out.println("\tValidator: " + getValidatorName());
        System.out.println("Qualifiers");
        Iterator itQ = this.qualifiers.values().iterator();
        while (itQ.hasNext())
          ((TestQualifier)itQ.next()).print();
      }
      catch (TestMetadataException e)
      {
        e.printStackTrace();
      }
    }
  }
}
