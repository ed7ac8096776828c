package oracle.sysman.core.blackouts.model;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sysman.core.common.blackouts.BlackoutDumpDAO;
import oracle.sysman.core.common.blackouts.BlackoutReasonDAO;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.blackout.EMBlackoutService;
import oracle.sysman.emSDK.core.blackout.exception.EMBlackoutException;
import oracle.sysman.emSDK.core.blackout.model.EMBlackoutReason;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Backs the blackout settings page and writes each setting change straight to the repository.
 */
public class BlackoutSettingsModel
{

  /**
   * Cached copy of the repository reasons; insert and remove keep it in step with the database.
   */
  private List<BlackoutReasonRowData>    m_blackoutReasons = new ArrayList<BlackoutReasonRowData>();

  public static final String  getBlackoutReasons            = "begin ? := mgmt_blackout_ui.get_blackout_reasons; end; ";

  private Logger              m_log                         = Logger.getLogger(BlackoutSettingsModel.class);

  private String              m_newReason;

  private String              m_deleteReason;

  private boolean             m_reasonReqForBlk             = false;
  
  private boolean             m_enableRetroactiveBlk;

  private boolean             m_diagnosticsEnabled;

  private List<String>        dependentBlackouts            = new ArrayList<String>();

  /**
  * Constructor
  */
  public BlackoutSettingsModel()
  {
    // Reads the reasons, the reason-required flag, the retroactive flag and the diagnostics flag
    // in this order; a failed read leaves the default value.
    initiliazeBlackoutReasons();
    initReasonsReqForBlk();
    initRBKEnabled();
    initDiagnosticsProperty();
  }

  /**
   * @param dependentBlackouts List<String>
   */
  public void setDependentBlackouts(List<String> dependentBlackouts)
  {
    this.dependentBlackouts = dependentBlackouts;
  }

  /**
   * Returns list of dependent blackouts
   * @return List<String>
   */
  public List<String> getDependentBlackouts()
  {
    return dependentBlackouts;
  }

  /**
   * Set the blackout reasons
   * @param m_blackoutReasons List<BlackoutReasonRowData>
   */
  public void setBlackoutReasons(List<BlackoutReasonRowData> m_blackoutReasons)
  {
    this.m_blackoutReasons = m_blackoutReasons;
  }

  /**
   * Returns the blackout reasons
   * @return List<BlackoutReasonRowData>
   */
  public List<BlackoutReasonRowData> getBlackoutReasons()
  {
    return m_blackoutReasons;
  }

  /**
  * Get the db connection from the EMExecutionContext
  * return Connection - jdbc db connection
   */
  private Connection getConnection()
  {

    // Returns null when no connection can be had, so callers then fail on their first use of it.
    Connection conn = null;
    try
    {
      conn = EMExecutionContext.getExecutionContext().getConnection();
    }
    catch (SQLException se)
    {

      m_log.warning("BlackoutSettinsModel: Could not get repository connection : " + se.getMessage());
    }
    catch (Throwable e)
    {
      m_log.warning("BlackoutSettinsModel: Could not get repository connection : " + e);
    }

    return conn;
  }

  /**
   * Insert a Blackout Reason to database;
   * @param reasonString
   * @throws EMBlackoutException
   * @throws SQLException
   * return void
   */
  public void insertBlackoutReason(String reasonString) throws EMBlackoutException, SQLException
  {

    BlackoutReasonDAO blackoutReasonDAO = BlackoutReasonDAO.getInstance();
    Connection conn = null;
    try
    {
      conn = getConnection();
      EMBlackoutReason blackoutReason = blackoutReasonDAO.addBlackoutReason(conn, reasonString);
      // Committed before the cache is updated, so the list only gets the reason once the insert
      // has been committed.
      conn.commit();
      BlackoutReasonRowData reasonRow = new BlackoutReasonRowData();
      reasonRow.setReasonId(blackoutReason.getReasonId());
      reasonRow.setReasonVal(reasonString);
      reasonRow.setReasonDisplayVal(reasonString);
      // Appends without a duplicate check; a second insert of the same text adds a second row.
      m_blackoutReasons.add(reasonRow);

    }
    catch (EMBlackoutException e)
    {
      m_log.severe("Error while Adding a Blackout Reason " + e.getMessage(), e);
      throw e;
    }
    finally
    {
      JDBCUtil.close(conn);
    }

  }

  /**
   * remove the blackout reason.
   * @throws EMBlackoutException
   * @throws SQLException
   * return void
   */
  public void removeBlackoutReason() throws EMBlackoutException, SQLException
  {
    BlackoutReasonDAO blackoutReasonDAO = BlackoutReasonDAO.getInstance();
    // Taken outside the try and closed in the finally.
    Connection conn = getConnection();
    try
    {
      blackoutReasonDAO.deleteBlackoutReason(conn, m_deleteReason);
      conn.commit();
      // Runs only after the delete has been committed, so the cached list stays in step.
      for (int i = 0; i < m_blackoutReasons.size(); i++)
      {
        // Removes only the first match.
        if (m_deleteReason != null && m_deleteReason.equals(m_blackoutReasons.get(i).getReasonVal()))
        {
          m_blackoutReasons.remove(i);
          // Stops after the first match; removing more while the index moves forward would skip
          // rows.
          break;
        }

      }

    }
    finally
    {
      JDBCUtil.close(conn);
    }

  }

  /**
   * setter for new blackout reason
   * @param m_newReason String
   * return void
   */
  public void setNewReason(String m_newReason)
  {
    this.m_newReason = m_newReason;
  }

  /**
   *getter for newly added reason when applied from the m_newReason property 
   *@return m_newReason
   * return String
   */
  public String getNewReason()
  {
    return m_newReason;
  }

  /**
   *setter for m_enableRetroactiveBlk 
   *@param m_enableRetroactiveBlk
   * return void
   */
  public void setEnableRetroactiveBlk(boolean m_enableRetroactiveBlk)
  {
    // Update the DB property also.


    String sql = "begin mgmt_blackout_ui.enable_retroactive_blackout(?); end; ";
    OracleConnection conn = null;
    OracleCallableStatement stmt = null;
    ResultSet result = null;

    String strRBKEnable = "false";
    try
    {
      conn = (OracleConnection) getConnection();
      stmt = (OracleCallableStatement) conn.prepareCall(sql);
      stmt.clearParameters();
      // The procedure takes the text "true" or "false" rather than a boolean.
      if (m_enableRetroactiveBlk)
      {
        strRBKEnable = "true";
      }
      stmt.setString(1, strRBKEnable);
      // No commit is made here, unlike the other setters in this class.
      stmt.execute();
      // Set only after the update succeeds, so a failed update leaves the old value on the page.
      this.m_enableRetroactiveBlk = m_enableRetroactiveBlk;

    }
    catch (SQLException e)
    {
      m_log.severe("Error while Updating the RBK Enable System Property in the Database "
          + e.getMessage(), e);
    }
    finally
    {
      // Result is always null; it is only passed so the close helper can be used.
      JDBCUtil.close(conn, stmt, result);
    }
  }

  /**
   *getter for m_enableRetroactiveBlk
   *@return m_enableRetroactiveBlk
   * return boolean
   */
  public boolean isEnableRetroactiveBlk()
  {
    return m_enableRetroactiveBlk;
  }

  /**
   * Getter for m_reasonReqForBlk
   * @return boolean
   */
  public boolean isReasonReqForBlk()
  {
    return m_reasonReqForBlk;
  }

  /**
   * get m_diagnosticsEnabled
   * @return boolean
   */
  public boolean getDiagnosticsEnabled()
  {
    return m_diagnosticsEnabled;
  }

  /**
   * set the delete reason value
   * @param m_deleteReason String
   * return void
   */
  public void setDeleteReason(String m_deleteReason)
  {
    this.m_deleteReason = m_deleteReason;
  }

  /**
   * getter for delete reason
   * @return String
   */
  public String getDeleteReason()
  {
    return m_deleteReason;
  }

  /** 
   * Initialize the value of Reason required for blackout from the database.  
   * return void.
   */
  public void initReasonsReqForBlk()
  {

    Connection conn = null;
    BlackoutReasonDAO blackoutReasonDAO = BlackoutReasonDAO.getInstance();
    try
    {
      conn = getConnection();
      // A database failure propagates to the caller, and the constructor fails with it.
      m_reasonReqForBlk = blackoutReasonDAO.isBlackoutReasonMandatory(conn);
    }
    finally
    {
      JDBCUtil.close(conn);
    }

  }

  /**
   *setter for Reasons required for Blackout  
   * @param m_reasonReqForBlk
   * return void
   */
  public void setReasonReqForBlk(boolean m_reasonReqForBlk)
  {
    Connection conn = null;
    BlackoutReasonDAO blackoutReasonDAO = BlackoutReasonDAO.getInstance();
    try
    {
      conn = getConnection();
      blackoutReasonDAO.setBlackoutReasonRequiredFlag(conn, m_reasonReqForBlk);
      conn.commit();
      // Set only after the commit succeeds, so a failed write leaves the old value.
      this.m_reasonReqForBlk = m_reasonReqForBlk;
    }
    catch (SQLException e)
    {
      m_log.severe("Error while Updating the Reasons Required System Property in the Database "
          + e.getMessage(), e);
    }
    finally
    {
      JDBCUtil.close(conn);
    }
  }

  /** 
  * Initialize the value of the diagnostics enabled flag from the database.  
  * return void.
  */
  public void initDiagnosticsProperty()
  {
    Connection conn = null;
    BlackoutDumpDAO blackoutDumpDAO = BlackoutDumpDAO.getInstance();
    try
    {
      conn = getConnection();
      m_diagnosticsEnabled = blackoutDumpDAO.isBlackoutDiagnosticsEnabled(conn);
    }
    finally
    {
      JDBCUtil.close(conn);
    }
  }

  /**
   *setter for Diagnostics enabled flag  
   * @param isDiagnosticsEnabled
   * return void
   */
  
  public void setDiagnosticsEnabled(boolean isDiagnosticsEnabled)
  {
    Connection conn = null;
    BlackoutDumpDAO blackoutDumpDAO = BlackoutDumpDAO.getInstance();
    try
    {
      conn = getConnection();
      blackoutDumpDAO.setBlackoutDiagnosticsFlag(conn, isDiagnosticsEnabled);
      conn.commit();
      // Changed only after a commit has succeeded, in the same way as the reason-required flag.
      m_diagnosticsEnabled = isDiagnosticsEnabled;
    }
    catch (SQLException e)
    {
      m_log.severe("Error while Updating the Diagnostics Enabled System Property in the Database "
          + e.getMessage(), e);
    }
    finally
    {
      JDBCUtil.close(conn);
    }
  }

  /**
   *Initialize the Retroactive Blackout boolean field 
   * return void
   */
  public void initRBKEnabled()
  {
    String sql = "begin ? := mgmt_blackout_ui.is_retroactive_blackout_enable(); end; ";
    OracleConnection conn = null;
    OracleCallableStatement stmt = null;
    // Defaults to "true", so retroactive blackouts stay enabled when the read fails.
    String strPropertyValue = "true";

    try
    {

      conn = (OracleConnection) getConnection();
      stmt = (OracleCallableStatement) conn.prepareCall(sql);
      stmt.clearParameters();
      stmt.registerOutParameter(1, java.sql.Types.VARCHAR);

      stmt.execute();

      strPropertyValue = stmt.getString(1);

    }
    catch (SQLException e)
    {
      m_log.severe("Error while Fetching the RBK enabled feature Property from the Database "
          + e.getMessage(), e);
    }
    finally
    {
      JDBCUtil.close(conn, stmt);
    }

    // Any value other than "true", including null, turns the feature off.
    if ("true".equals(strPropertyValue))
    {
      // Sets the field directly, so nothing is written back to the database.
      m_enableRetroactiveBlk = true;
    }
    else
    {
      m_enableRetroactiveBlk = false;
    }
  }

  /**
   * Initialize the blackout reasons for the Blackout settings page.
   * return void
   */
  public void initiliazeBlackoutReasons()
  {
    List<BlackoutReasonRowData> blackoutReasonRows = new ArrayList<BlackoutReasonRowData>();
    // Needs a current FacesContext, so this model can only be built while a JSF request is being
    // handled.
    Locale locale = getCurrentRequest().getLocale();
    Connection conn = null;
    try
    {
      conn = getConnection();
      List<EMBlackoutReason> blackoutReasons = EMBlackoutService.getInstance().getBlackoutReasons(
          conn);
      for (EMBlackoutReason blackoutReason : blackoutReasons)
      {
        BlackoutReasonRowData b1 = new BlackoutReasonRowData();
        b1.setReasonVal(blackoutReason.getReason());
        b1.setReasonDisplayVal(blackoutReason.getBlackoutNLSReason(locale));
        b1.setReasonNlsID(blackoutReason.getReasonNlsId());
        // Rows loaded from the repository are marked as existing and not duplicated.
        b1.setExistingReason(Boolean.TRUE);
        b1.setDuplicateReason(Boolean.FALSE);
        blackoutReasonRows.add(b1);
      }
    }
    catch (EMBlackoutException e)
    {
      m_log.severe("Error while Fetching Blackout Reasons " + e.getMessage(), e);
    }
    finally
    {
      JDBCUtil.close(conn);
    }

    // On error the list is replaced with whatever rows were collected, possibly none.
    setBlackoutReasons(blackoutReasonRows);

  }

  /**
   * utility method to fetch the http request.
   * @return HttpServletRequest
   */
  public static HttpServletRequest getCurrentRequest()
  {

    ExternalContext ectx = FacesContext.getCurrentInstance().getExternalContext();
    HttpServletRequest request = (HttpServletRequest) ectx.getRequest();
    return request;
  }
}
