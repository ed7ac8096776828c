/*
 * Event whose only state is the source object it inherits from EventObject.
 */
package oracle.sysman.emai.model.sca.share.composite.owsm;

import java.util.EventObject;

public class PolicyChangeEvent extends EventObject
{
  static final long       serialVersionUID = -4544769666886838818L;

  /**
   * Constructs a policy change event.
   */
  public PolicyChangeEvent (Object src)
  {
    super(src);
  }
}
