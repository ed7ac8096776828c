package oracle.sysman.db.dg.crt;

/**
 * Creation of a logical standby of a 10g primary.
 */
public class CreateJobLogical10g extends CreateJob10g
{
  public CreateJobLogical10g(CreateBean bean)
  {
    super(bean);
  }

  protected String getStbyType()
  {
    return "logical";
  }
}
