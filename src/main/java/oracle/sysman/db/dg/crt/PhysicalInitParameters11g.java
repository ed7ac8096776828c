package oracle.sysman.db.dg.crt;

/**
 * The initialization parameters of a physical standby of a 11g primary.
 */
public class PhysicalInitParameters11g extends PhysicalInitParameters102
{
  public PhysicalInitParameters11g(DGCloneAttributes cloneAttributes)
  {
    super(cloneAttributes);
  }
}
