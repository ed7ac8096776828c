package oracle.sysman.db.dg.crt;

/**
 * The job that only takes a backup of the primary for a later standby, making no standby.
 */
public class CreateJobBackup extends CreateJob10g
{
  public CreateJobBackup(CreateBean bean)
  {
    super(bean);
  }

  public boolean isBackupOnly()
  {
    return true;
  }

  /**
   * Whether the primary is of release 10g or later (the backup job's scripts differ for 9i).
   */
  public boolean is10i()
  {
    return createBean.getIs10i();
  }
}
