/*
 * Holds one feature's name, whether it is supported, and the image path shown for it, through
 * plain accessors.
 */
package oracle.sysman.db.stgdbfshome.model;

/**
 * Represents data corresponding to DBFS Feature table 
 * displayed in the Support tab(s).
 */
public class FeatureTableRow {
  private String m_featureName;
  /**
   * A Boolean object, so it is null until set, and unboxing it then throws.
   */
  private Boolean m_featureSupported;
  private String m_featureImage;


  public void setFeatureName(String val) {
    this.m_featureName = val;
  }

  public String getFeatureName() {
    return m_featureName;
  }
  
  public void setFeatureSupported(Boolean val) {
    this.m_featureSupported = val;
  }

  public Boolean getFeatureSupported() {
    return m_featureSupported;
  }
  
  public void setFeatureImage(String val) {
    this.m_featureImage = val;
  }

  public String getFeatureImage() {
    return m_featureImage;
  }
  
 
}
