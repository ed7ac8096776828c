package oracle.sysman.db.dg.crt;

/**
 * Creation of a standby of a 10.2 primary.
 */
public class CreateJob102 extends CreateJob10g
{
  public CreateJob102(CreateBean bean)
  {
    super(bean);
  }
}
