package oracle.sysman.db.dg.crt;

import java.sql.SQLException;
import java.util.Arrays;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.dg.util.StandbyTargetInfo;
import oracle.sysman.db.dg.util.StandbyTargetService;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.dg.util.VxxStandbyException;
import oracle.sysman.emSDK.svlt.PageInfo;

/**
 * The backing bean of the wizard that adds an existing database to the primary's broker
 * configuration as its standby: the databases to choose from (of the primary's release, the
 * primary itself left out, matching the search of the wizard), the standby's archive destination
 * as the standby has it, and the addition itself through the broker (configBroker) on the
 * processing thread. A release of the primary has its own subclass.
 */
public abstract class AddExistingBean extends CreateConfigBean
{
  private DBTableUI m_dbTable;

  public AddExistingBean(CreateBean bean)
  {
    super(bean);
  }

  public boolean getIsExisting()
  {
    return true;
  }

  public DBTableUI getDbTable()
  {
    return m_dbTable;
  }

  /**
   * Lists the databases that may become the standby; an error of the repository leaves the
   * list empty.
   */
  public void initDbTable()
  {
    StandbyTargetInfo filter = new StandbyTargetInfo();
    StandbyTargetInfo prmy = createBean.getPrmyInfo();
    filter.targetName = createBean.getPrmyTarget();
    filter.targetType = prmy == null ? null : prmy.targetType;
    filter.Version = prmy == null ? null : prmy.Version;
    filter.searchDatabase = createBean.getSearchDatabase();
    StandbyTargetInfo[] dbs = null;
    try
    {
      PageInfo pageInfo = createBean.getPageInfo();
      HttpServletRequest request = pageInfo.getServletRequest();
      dbs = StandbyTargetService.getTargets(pageInfo.getServletContext(), request,
                                            "oracle_database", filter);
    }
    catch (SQLException e)
    {
      StandbyUtil.logger.error("AddExistingBean.initDbTable(): " + e.getMessage());
    }
    m_dbTable = new DBTableUI(dbs == null ? null : new java.util.ArrayList<StandbyTargetInfo>(Arrays.asList(dbs)));
  }

  /**
   * The standby's archive destination is the one it has (standby_archive_dest, else
   * log_archive_dest_1).
   */
  public void populateStbyArchDest()
  {
    if (!StandbyUtil.checkEmpty(stbyArchDest) || stbySess == null)
      return;
    try
    {
      String dest = stbySess.getDatabaseParameter("standby_archive_dest");
      if (StandbyUtil.checkEmpty(dest))
        dest = stbySess.getDatabaseParameter("log_archive_dest_1");
      stbyArchDest = dest;
      stbyArchDestOrig = dest;
    }
    catch (SQLException e)
    {
      StandbyUtil.logger.error("AddExistingBean.populateStbyArchDest(): " + e.getMessage());
    }
  }

  /**
   * Starts the addition in the background; the processing page follows it.
   */
  public void doAdd()
    throws VxxStandbyException, SQLException, Exception
  {
    processBean = new CreateProcBean(this, createBean.getPageInfo(),
                                     privRepConn != null ? privRepConn : createBean.getRepConnection());
    super.doAdd();
  }

  /**
   * Adds the chosen database to the broker configuration; a cancel before it ends the addition.
   */
  public void addConfig()
    throws VxxStandbyException, SQLException, Exception
  {
    incrProcess();
    if (isCancelled())
      return;
    configBroker();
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
    if (stbySess != null)
      checkSpName(stbySess);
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
