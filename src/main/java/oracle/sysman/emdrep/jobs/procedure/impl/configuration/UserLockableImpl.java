/*
 * Data object with a lock flag kept as the string attribute "locked"; lock and unlock set it, and
 * isLocked returns false when the attribute is absent.
 */
package oracle.sysman.emdrep.jobs.procedure.impl.configuration;

public class UserLockableImpl extends BaseDataImpl
{

  public static final String LOCKED = "locked";
  

  public UserLockableImpl() {
    super();
  }
  
  public UserLockableImpl(UserLockableImpl base) {
	super(base);
  }


  public void lock()
  {
    setAttributeValue(LOCKED, "true");
  }

  public void unlock()
  {
    setAttributeValue(LOCKED, "false");
  }

  public boolean isLocked()
  {
    String value = (String) getAttributeValue(LOCKED);
    return Boolean.valueOf(value);
  }
}
