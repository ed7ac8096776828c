package oracle.sysman.core.tc.ui;

/**
 * Page flow scoped holder for the chosen Template Collection name; empty until a row is selected.
 */
public class TCSelectionModel
{
 
  private String tcName = "";

  /**
   * Constructor
   */
  public TCSelectionModel() 
  {
    
  }
  
  /**
   * Setter method for the property 'tcName'
   * @see #getTcName
   */
  public void setTcName(String tcName)
  {
    this.tcName = tcName;
  }
  
  /**
   * Getter method for property 'tcName'
   * @see #setTcName
   */
  public String getTcName()
  {
    return this.tcName;
  }
  
}
