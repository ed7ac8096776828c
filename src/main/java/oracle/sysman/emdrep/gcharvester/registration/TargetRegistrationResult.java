/*
 * Immutable outcome of registering one target, holding either an error kind or a registration ID,
 * built only through the two getInstance factories.
 */
package oracle.sysman.emdrep.gcharvester.registration;

public class TargetRegistrationResult 
{
  private final String targetGuid;
  /**
   * Package-private, so classes in this package can read these fields directly.
   */
  final boolean hasError;
  final RegistrationError error;
  final long rgtrId;
  
  /**
   * An error result always stores ID 0 and a success result always has a null error, whatever the
   * other arguments were.
   */
  private TargetRegistrationResult(String targetGuid, boolean hasError, RegistrationError error, long rgtrId) 
  {
    
    this.targetGuid = targetGuid;

    if (hasError)
    {
      this.hasError = true;
      this.error = error;
      this.rgtrId = 0L;
    }
    else 
    {
      this.rgtrId = rgtrId;
      this.hasError = false;
      this.error = null;
    }
  }
  
  public static TargetRegistrationResult getInstance(String targetGuid, RegistrationError error)
  {
    return new TargetRegistrationResult(targetGuid,true, error, 0L);
  }

  public static TargetRegistrationResult getInstance(String targetGuid, long id){
    
    return new TargetRegistrationResult(targetGuid, false, null, id);
  }
  
  public String getTargetGuid()
  {
    return targetGuid;
  }
  
  public RegistrationError getError()
  {
    return error;
  }
  
  public boolean hasError() {
    return hasError;
  }
  
  public long getRegtrId()
  {
    return rgtrId;
  }
    
}
