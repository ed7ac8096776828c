package oracle.sysman.db.dg.crt;

/**
 * Creation of a logical standby of a 9i primary.
 */
public class CreateJobLogical9i extends CreateJob9i
{
  public CreateJobLogical9i(CreateBean bean)
  {
    super(bean);
  }

  protected String getStbyType()
  {
    return "logical";
  }
}
