package oracle.sysman.db.dg.crt;

import java.sql.SQLException;

import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.dg.util.VxxStandbyException;

/**
 * The backing bean of the wizard that creates a new standby database by a job that clones the
 * primary: it holds the clone's attributes, runs the creation in the background (CreateProcBean)
 * and gives the job what it needs from the primary (its log archive format, the standby's connect
 * descriptor). A release of the primary, and a logical or backup only creation, each has its own
 * subclass.
 */
public abstract class CreateJob extends CreateConfigBean
{
  private String m_tablesDest;

  public CreateJob(CreateBean bean)
  {
    super(bean);
    cloneAttr = new DGCloneAttributes(bean);
  }

  public boolean getIsExisting()
  {
    return false;
  }

  /**
   * Whether the job only takes a backup of the primary, making no standby.
   */
  public boolean isBackupOnly()
  {
    return false;
  }

  /**
   * Whether the standby is created as a physical standby and then converted to a logical one.
   */
  public boolean getConvertLogical()
  {
    return false;
  }

  /**
   * Whether the file tables must be built again, because the destination host or Oracle home
   * changed since they were built; each call takes the current destination as built.
   */
  public boolean getReinitTables()
  {
    String dest = createBean.getDestHostName() + "|" + createBean.getDestOracleHome();
    boolean changed = !dest.equals(m_tablesDest);
    m_tablesDest = dest;
    return changed;
  }

  /**
   * The primary's log_archive_format, which the standby keeps; null when it can't be read.
   */
  public String getLogArchiveFormat()
  {
    try
    {
      return prmySess == null ? null : prmySess.getDatabaseParameter("log_archive_format");
    }
    catch (SQLException e)
    {
      StandbyUtil.logger.error("CreateJob.getLogArchiveFormat(): " + e.getMessage());
      return null;
    }
  }

  /**
   * The clone's attributes, with the destination and source that the wizard holds now.
   */
  public DGCloneAttributes getDGCloneAttributes()
  {
    cloneAttr.setDestHostName(createBean.getDestHostName());
    cloneAttr.setDestSid(createBean.getDestSid());
    if (createBean.getDestOracleHome() != null)
      cloneAttr.setDestOracleHome(createBean.getDestOracleHome());
    if (createBean.getSrcOracleHome() != null)
      cloneAttr.setSrcOracleHome(createBean.getSrcOracleHome());
    cloneAttr.setSrcDBCredRef(createBean.getSrcDBCredRef());
    return cloneAttr;
  }

  /**
   * The connect descriptor by which the broker reaches the standby.
   */
  public String getStbyConnectDescriptor()
  {
    return getDGCloneAttributes().getDestTNSAddrForDG();
  }

  /**
   * The standby's archive destination, by default below the Oracle base of its files.
   */
  public void populateStbyArchDest()
  {
    if (!StandbyUtil.checkEmpty(stbyArchDest))
      return;
    String base = createBean.getOFABase();
    if (base != null)
    {
      stbyArchDest = base + createBean.getDirToken() + "arch";
      stbyArchDestOrig = stbyArchDest;
    }
  }

  /**
   * Starts the creation in the background; the processing page follows it.
   */
  public void doAdd()
    throws VxxStandbyException, SQLException, Exception
  {
    processBean = new CreateProcBean(this, createBean.getPageInfo(),
                                     privRepConn != null ? privRepConn : createBean.getRepConnection());
    super.doAdd();
  }

  /**
   * Prepares and submits the job that creates the standby; a cancel before the submission ends
   * the creation.
   */
  public void addConfig()
    throws VxxStandbyException, SQLException, Exception
  {
    incrProcess();
    if (isCancelled())
      return;
    prepareStandbyJob();
    incrProcess();
    if (isCancelled())
      return;
    submitJob();
    jobSubmitted = true;
    setDGStatusProperty();
    doneProcess();
  }

  public String validatePage2()
    throws VxxStandbyException, SQLException
  {
    return validatePrimary();
  }

  public String validatePage3()
    throws VxxStandbyException, SQLException
  {
    if (prmySess != null)
      checkSpName(prmySess);
    return null;
  }

  public String validatePage4()
    throws VxxStandbyException, SQLException
  {
    return null;
  }

  public String validatePage5()
    throws VxxStandbyException, SQLException
  {
    return null;
  }

  public String validatePage6()
    throws VxxStandbyException, SQLException
  {
    return null;
  }
}
