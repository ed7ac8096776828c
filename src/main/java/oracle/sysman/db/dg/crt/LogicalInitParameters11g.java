package oracle.sysman.db.dg.crt;

/**
 * The initialization parameters of a logical standby of a 11g primary.
 */
public class LogicalInitParameters11g extends LogicalInitParameters102
{
  public LogicalInitParameters11g(DGCloneAttributes cloneAttributes)
  {
    super(cloneAttributes);
  }
}
