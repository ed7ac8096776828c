package oracle.sysman.db.dg.crt;

/**
 * The initialization parameters of a physical standby of a 102 primary.
 */
public class PhysicalInitParameters102 extends PhysicalInitParameters10i
{
  public PhysicalInitParameters102(DGCloneAttributes cloneAttributes)
  {
    super(cloneAttributes);
  }
}
