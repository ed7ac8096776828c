package oracle.sysman.apm.btm.ui.view.beans;

/**
 * All Custom component should have Common error-handling. This bean can
 * be extended by each bean so error handling is consistent across region.
 */
public class BtmRegion {
    private String errorMessage = null;

    public BtmRegion() {
    }
    
    /**
     * The error state is derived from the message alone, so setting the message to null is what
     * clears the error.
     */
    public boolean isHasError(){
        return errorMessage!=null;
    }
    
    public void setErrorMessage (final String errorMsg)
      {
        this.errorMessage = errorMsg;
      }
      
      public String getErrorMessage ()
      {
        return errorMessage;
      }
}
