/*
 * Records one test property value at a test, step and beacon location, along with a replacement
 * value that can be edited. The display name comes from the resource bundle of an attached
 * TestPropertyReader, looked up in the stored locale. It falls back to the property's own display
 * name, or to the raw name, when there is no reader or the bundle is missing. equals and hashCode
 * make locations usable as set or map keys.
 */
package oracle.sysman.eml.webapp.tmpl.data;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.aslm.gensvc.test.util.MetadataUtil;
import oracle.sysman.emSDK.testMetadata.TestProperty;
import oracle.sysman.emSDK.testMetadata.TestPropertyReader;

public class PropertyLocation
{
  private String testName;
  private String testType;
  private String stepName;
  private String beaconName;
  private String propName;
  private Object propValue;
  private Object newValue;
  private TestProperty property;
  private TestPropertyReader reader;
  private Locale locale = Locale.getDefault();

  public PropertyLocation(String testName, String testType, String stepName, String beaconName, String propName, Object propValue)
  {
    this.testName = testName;
    this.testType = testType;
    this.stepName = stepName;
    this.beaconName = beaconName;
    this.propName = propName;
    // newValue starts equal to propValue, so a location that has not been edited reports no
    // change.
    this.propValue = this.newValue = propValue;
  }

  public String getPropertyDisplayName()
  {
    String defaultName = (property == null) ? propName : property.getDisplayName();

    if (reader != null)
    {
      String resourceBundleStr = reader.getResourceBundle();
      ResourceBundle rb        = null;
      try
      {
        rb = ResourceBundle.getBundle(resourceBundleStr,  locale);
      }
      catch (MissingResourceException ex)
      {
        // A missing bundle is not an error: the fallback name is used instead.
        return defaultName;
      }

      // This local shadows the field; getTestProperty also stores the lookup result in the field.
      TestProperty property = getTestProperty();

      return MetadataUtil.getPropertyNameForDisplay(property, rb);
    }
    else
      return defaultName;
  }

  public TestProperty getTestProperty()
  {
    // The lookup is cached once it succeeds; a null result from the reader is looked up again on
    // the next call.
    if (property == null && reader != null)
    {
      property = reader.getPropertyByName(propName);
    }

    return property;
  }

  public TestPropertyReader getTestPropertyReader(){ return reader;} 

  public String getPropertyName(){ return propName; } 

  public Object getPropValue(){ return propValue; }
  public Object getNewValue(){ return newValue; }

  /**
   * Requires non-null values; a null propValue or newValue throws NullPointerException here.
   */
  public String getPropStringValue(){ return propValue.toString(); }
  public String getNewStringValue(){ return newValue.toString(); }

  public String getTestName() { return testName; }

  String getTestType() { return testType; }

  public String getStepName() { return stepName; } 

  public String getBeaconName() { return beaconName; }

  public void setNewValue(Object newValue) { this.newValue = newValue; }

  public void setTestProperty(TestProperty property) { this.property = property; } 

  public void setTestPropertyReader(TestPropertyReader reader) { this.reader = reader; } 

  /**
   * A null locale is ignored and the previous locale is kept.
   */
  public void setLocale(Locale localeParam){ if (localeParam != null) locale = localeParam;} 

  /**
   * Equality leaves out newValue, so an edited copy still equals its original. hashCode uses the
   * same fields, so hash-based collections treat equal locations as the same.
   */
  public boolean equals(Object obj) 
  {
    if (obj instanceof PropertyLocation)
    {
      PropertyLocation loc = (PropertyLocation)obj;

     return   isEqual(testName, loc.testName) &&
              isEqual(testType, loc.testType) &&
              isEqual(stepName, loc.stepName) &&
              isEqual(beaconName, loc.beaconName) &&
              isEqual(propName, loc.propName) &&
              isEqual(propValue, loc.propValue) ;
    }
    else
      return false;
  }

  public int hashCode()
  {
    // Hashes the same six fields that equals compares, using the usual 17/31 mix.
    int h = 17;
    h = 31 * h + hash(testName);
    h = 31 * h + hash(testType);
    h = 31 * h + hash(stepName);
    h = 31 * h + hash(beaconName);
    h = 31 * h + hash(propName);
    h = 31 * h + hash(propValue);
    return h;
  }

  private static int hash(Object o)
  { return o == null ? 0 : o.hashCode(); }

  /**
   * Two nulls count as equal.
   */
  private static boolean isEqual(Object o1, Object o2)
  { return o1 == null ? o2 == null : o1.equals(o2); }
}
