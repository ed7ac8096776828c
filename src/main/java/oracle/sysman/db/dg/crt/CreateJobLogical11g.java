package oracle.sysman.db.dg.crt;

/**
 * Creation of a logical standby of a 11g primary.
 */
public class CreateJobLogical11g extends CreateJob11g
{
  public CreateJobLogical11g(CreateBean bean)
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
