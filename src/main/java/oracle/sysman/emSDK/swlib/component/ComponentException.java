/*
 * Error type for the component API that passes each constructor straight to LocalizedException,
 * combining a resource key for the message with optional message arguments and an optional cause.
 */
package oracle.sysman.emSDK.swlib.component;

import oracle.sysman.emSDK.swlib.util.LocalizedException;
import oracle.sysman.emSDK.swlib.util.ResourceKey;

public class ComponentException extends LocalizedException
{
  public ComponentException(ResourceKey reason)
  {
	super(reason);
  }

  public ComponentException(Exception cause)
  {
	super(cause);
  }

  public ComponentException(ResourceKey reason, Object[] args)
  {
	super(reason, args);
  }

  public ComponentException(ResourceKey reason, Exception cause)
  {
	super(reason, cause);
  }

  public ComponentException(ResourceKey reason, Object[] args, Exception cause)
  {
	super(reason, args, cause);
  }

}//ComponentException
