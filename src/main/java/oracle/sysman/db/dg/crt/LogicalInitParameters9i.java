package oracle.sysman.db.dg.crt;

/**
 * The initialization parameters of a logical standby of a 9i primary.
 */
public class LogicalInitParameters9i extends DGInitParamAttributes
{
  public LogicalInitParameters9i(DGCloneAttributes cloneAttributes)
  {
    super(cloneAttributes);
  }
}
