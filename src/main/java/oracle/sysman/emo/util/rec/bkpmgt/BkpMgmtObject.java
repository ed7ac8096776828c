package oracle.sysman.emo.util.rec.bkpmgt;

import java.util.Locale;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

/**
 * What each backup report bean holds: the database target it reports on, the user's locale, the
 * connections to that database and to the repository, and the error of its last loading.
 */
public abstract class BkpMgmtObject
{
  protected String m_target;
  protected String m_type;
  protected Locale m_locale = Locale.getDefault();
  protected EMConnection m_targetConn;
  protected EMConnection m_repConn;
  private String m_errMsg;

  public void init(String target, String type, Locale locale)
  {
    m_target = target;
    m_type = type;
    if (locale != null)
      m_locale = locale;
  }

  public Locale getLocale()
  {
    return m_locale;
  }

  public EMConnection getTargetConnection()
  {
    return m_targetConn;
  }

  public void setTargetConnection(EMConnection conn)
  {
    m_targetConn = conn;
  }

  /** The repository connection that the loading reads the preferences and targets through. */
  public void setEMConnection(EMConnection conn)
  {
    m_repConn = conn;
  }

  public BkpMgmtObject getBkpMgmtObject()
  {
    return this;
  }

  /** The message of the last loading that failed, or null. */
  public String getErrMsg()
  {
    return m_errMsg;
  }

  public void setErrMsg(String errMsg)
  {
    m_errMsg = errMsg;
  }

  /** Loads the bean's data from the database. */
  public abstract void doPopulate() throws Exception;

  /** A data source of the named columns of the types, its dates as setDateFormats has them. */
  protected BkpMgmtBaseDataSource newDataSource(String[] names, int[] types)
  {
    BkpMgmtBaseDataSource ds = new BkpMgmtBaseDataSource();
    ds.setColumnNames(names);
    ds.setColumnTypes(types);
    return setDateFormats(ds);
  }

  /** The data source reads the dates in DB_DATE and shows them in OUTPUT_DATE, in the user's locale. */
  protected <T extends BkpMgmtBaseDataSource> T setDateFormats(T ds)
  {
    ds.m_locale = m_locale;
    ds.m_dfInput = ds.getDateFormat(m_targetConn, DB_DATE, m_locale);
    ds.m_dfOutput = ds.getDateFormat(m_targetConn, OUTPUT_DATE, m_locale);
    return ds;
  }

  /** The form of the dates that the queries give (their to_char with DB_DATE_SQL). */
  protected static final String DB_DATE = "yyyy-MM-dd HH:mm:ss";
  protected static final String DB_DATE_SQL = "'yyyy-mm-dd hh24:mi:ss'";
  protected static final String OUTPUT_DATE = "MMM dd, yyyy hh:mm:ss a";
}
