package oracle.sysman.eml.metrics.template.parser;

/**
 * This class defines the structure of a named parameter with its threshold values
 */
public interface ParamValueT {

  /**
   * Threshold values are held as strings, with no numeric parsing in this layer.
   */
  public void setCritThreshold(String value);

  public String getCritThreshold();

  public void setWarnThreshold(String value);

  public String getWarnThreshold();

  public void setInfoThreshold(String value);

  public String getInfoThreshold();

  /**
   * The implementation returns a single space when the name attribute is absent.
   */
  public void setName(String value);

  public String getName();
}
