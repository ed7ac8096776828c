package oracle.sysman.emInternalSDK.core.patch.aru;

import oracle.sysman.emInternalSDK.core.patch.exception.PatchingCentralFwkException;

/**
 * An unchecked-or-checked status follows PatchingCentralFwkException; searchForPatches throws this
 * for bad search input.
 */
public class ARUPatchException extends PatchingCentralFwkException
{
  /**
   * Construct a new ARUPatchException with no detail message. 
   */
  public ARUPatchException() {
	super();
  }
  
  /** Returns ARUPatchException with detail message.
   * @param message is a detailed error message
   */
  public ARUPatchException(String message) 
  {
	super(message);
  }


  /** Returns ARUPatchException with cause
   * @param t the cause
   */
  public ARUPatchException(Throwable t) 
  {
	super(t);
  }

  /** Returns ARUPatchException with detail message and cause 
   * @param message is a detailed error message
   * @param t the cause
   */
  public ARUPatchException(String message, Throwable t) 
  {
	
	super(message, t);
  }
}
