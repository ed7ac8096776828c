package oracle.sysman.emSDK.pagemodel.menu;

/**
 * EMDialogMenuItem utilizes data members inherited from the menu item class.
 */
public class EMDialogMenuItem extends EMMenuItem 
{
  /**
   * Defaults to true; only setUseWindow changes it.
   */
  private boolean useWindow = true;
  
  public EMDialogMenuItem()
  {
  }
  
  public void setUseWindow(boolean useWindow)
  {
    this.useWindow = useWindow;
  }
  
  public boolean isUseWindow()
  {
    return this.useWindow;
  }
}
