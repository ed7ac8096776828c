package oracle.sysman.db.dg.crt;

/**
 * Creation of a logical standby of a 102 primary.
 */
public class CreateJobLogical102 extends CreateJob102
{
  public CreateJobLogical102(CreateBean bean)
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
