package oracle.sysman.db.dg.crt;

/**
 * Creation of a standby of an 11.2 or later primary.
 */
public class CreateJob112 extends CreateJob11g
{
  public CreateJob112(CreateBean bean)
  {
    super(bean);
  }
}
