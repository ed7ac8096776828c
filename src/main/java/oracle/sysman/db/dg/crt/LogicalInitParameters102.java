package oracle.sysman.db.dg.crt;

/**
 * The initialization parameters of a logical standby of a 102 primary.
 */
public class LogicalInitParameters102 extends LogicalInitParameters10i
{
  public LogicalInitParameters102(DGCloneAttributes cloneAttributes)
  {
    super(cloneAttributes);
  }
}
