package oracle.sysman.db.dg.crt;

/**
 * Creation of a logical standby of a 112 primary.
 */
public class CreateJobLogical112 extends CreateJob112
{
  public CreateJobLogical112(CreateBean bean)
  {
    super(bean);
  }

  protected String getStbyType()
  {
    return "logical";
  }

  /**
   * From 10.2 on, a logical standby is made as a physical standby and converted.
   */
  public boolean getConvertLogical()
  {
    return true;
  }
}
