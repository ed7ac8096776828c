package oracle.sysman.db.dg.crt;

/**
 * The initialization parameters of a logical standby of a 10i primary.
 */
public class LogicalInitParameters10i extends LogicalInitParameters9i
{
  public LogicalInitParameters10i(DGCloneAttributes cloneAttributes)
  {
    super(cloneAttributes);
  }
}
