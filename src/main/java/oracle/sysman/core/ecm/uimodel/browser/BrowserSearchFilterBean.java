/*
 * Holds one search filter's state: the property column it applies to and the entered value. The
 * one-argument constructor sets the column through the setter; the input value stays null until
 * set.
 */
package oracle.sysman.core.ecm.uimodel.browser;

/**
 * Class that implements page flow collaborator bean for the browser search
 * filter
 * 
 */

public class BrowserSearchFilterBean 
{


  private String inputvalue;
  private String propertyColName;


  public BrowserSearchFilterBean()
  {

  }

  public BrowserSearchFilterBean(String propertyColName)
  {
    setPropertyColName(propertyColName);
  }

  public void setInputvalue(String inputvalue)
  {
    this.inputvalue = inputvalue;
  }

  public String getInputvalue()
  {
    return inputvalue;
  }

  public void setPropertyColName(String propertyColName)
  {
    this.propertyColName = propertyColName;
  }

  public String getPropertyColName()
  {
    return propertyColName;
  }

  
}
