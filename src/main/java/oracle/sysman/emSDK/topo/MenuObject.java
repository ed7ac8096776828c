package oracle.sysman.emSDK.topo;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;

/**
 * Represents a popup menu item. This class is an obsolete stub.
 */
public class MenuObject
{

  /**
   * Default constructor.
   */
  public MenuObject()
  {
  }
  
  /**
   * Creates a menu object; the label is ignored.
   * @param label java.lang.String the label to be displayed on the menu
   * @deprecated This class is an obsolete stub.
   */
  @Deprecated @DeprecatedSince("12.1.0.1.0") public MenuObject(String label)
  {
  }
  
  /**
   * Always returns null.
   * @return java.lang.String null
   * @deprecated This class is an obsolete stub.
   */
  @Deprecated @DeprecatedSince("12.1.0.1.0") public String getLabel()
  {
	  // This always returns null, whatever label was passed in.
	  return null;
  }
  
  /**
   * Does nothing.
   * @param label java.lang.String the label to be displayed on the menu
   * @deprecated This class is an obsolete stub.
   */
  @Deprecated @DeprecatedSince("12.1.0.1.0") public void setLabel(String label)
  {				
  }

}
