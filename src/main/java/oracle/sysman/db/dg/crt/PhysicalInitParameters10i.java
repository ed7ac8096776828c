package oracle.sysman.db.dg.crt;

/**
 * The initialization parameters of a physical standby of a 10i primary.
 */
public class PhysicalInitParameters10i extends PhysicalInitParameters9i
{
  public PhysicalInitParameters10i(DGCloneAttributes cloneAttributes)
  {
    super(cloneAttributes);
  }
}
