package oracle.sysman.db.dg.crt;

/**
 * The initialization parameters of a physical standby of a 9i primary.
 */
public class PhysicalInitParameters9i extends DGInitParamAttributes
{
  public PhysicalInitParameters9i(DGCloneAttributes cloneAttributes)
  {
    super(cloneAttributes);
  }
}
