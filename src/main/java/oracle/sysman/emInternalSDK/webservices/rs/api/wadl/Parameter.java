package oracle.sysman.emInternalSDK.webservices.rs.api.wadl;

import javax.xml.namespace.QName;

/**
 * Interface to represent a generic parameter or property referred in a WADL.
 */
public interface Parameter
{
  /**
   * Method to get ID for this parameter
   * @return ID of this parameter, otherwise null
   */
  public String getId();

  /**
   * Method to get name of this parameter
   * @return name of this parameter, otherwise null
   */
  public String getName();

  /**
   * Method to get XSD type of this parameter
   * @return XSD type of this parameter, otherwise null
   */
  public QName getType();

  /**
   * Method to get default value of this parameter
   * @return default value of this parameter
   */
  public String getDefaultValue();

  /**
   * Method to get path of this parameter
   * @return path of this parameter
   */
  public String getPath();

  /**
   * Method to check if this parameter is required
   * @return <code>true</code> if this parameter is required, otherwise <code>false</code>
   */
  public boolean isRequired();

  /**
   * Method to check if this parameter is repeating
   * @return <code>true</code> if this parameter is repeating, otherwise <code>false</code>
   */
  public boolean isRepeating();

  /**
   * Method to get fixed value of this parameter
   * @return fixed value of this parameter
   */
  public String getFixedValue();
}
