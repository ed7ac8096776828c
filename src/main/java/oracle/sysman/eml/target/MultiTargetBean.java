/*
 * Holds the per-session state of a page that runs SQL or host commands against several targets at
 * once, and turns that state into the labels, flags and strings the page binds to. Two fields
 * drive most of the output: m_executeApp, compared with MultiTargetUtil.EXECUTE_APP_SQL, and
 * m_targetTypeSelectedValue, which picks database, pluggable database or host wording. Form
 * setters normalise their input. Passwords go out masked and come back through the same masked
 * setters, and getSqlForExecute puts a stored password back into the SQL text. While a run is in
 * progress, counters locked on this instance and a list of executing target names locked on the
 * list itself are read by display getters, possibly from other threads. Set the locale, the
 * MultiTargetTable and the jobs table before calling the getters that read them, or they fail with
 * a NullPointerException.
 */
package oracle.sysman.eml.target;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;

import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emInternalSDK.target.MultiTargetTable;
import oracle.sysman.emInternalSDK.target.WorkProcessingBean;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.core.eml.rsc.target.MultiTargetMsg;
import oracle.sysman.resources.eml.jobs.JobsResource;

import org.apache.log4j.Category;

public class MultiTargetBean
{
  // Debugging variables
  private static final Category s_log = Category.getInstance("target.multiTarget");

  // Whether the job system is used
  private boolean useJobSystem = true;
  public void setJobSystemFlag( boolean flag )
  {
    useJobSystem = flag;
  }
  public boolean isUsingJobSystem()
  {
    return useJobSystem;
  }

  /**
   * No setter exists for this flag; only setExecuteApp changes it, so it always reflects the last
   * execute mode that was set.
   */
  private boolean regionShown = true;
  public boolean isRegionShown()
  {
    return regionShown;
  }

  private boolean m_hostCredsLoadFile = false;
  public void setHostCredsLoadFile(boolean hostCredsLoadFile)
  {
    m_hostCredsLoadFile = hostCredsLoadFile;
  }
  public boolean getHostCredsLoadFile()
  {
    return m_hostCredsLoadFile;
  }

  
  ///////////////////////////////////////////////////////////////////////////
  // Common State for the Multi Target application
  ///////////////////////////////////////////////////////////////////////////
  
  // locale
  private Locale m_locale = Locale.getDefault();
  public Locale getLocale()
  {
    return m_locale;
  }
  /**
   * Every localized getter loads its bundle with this locale on each call, so a change takes
   * effect on the next render; until it is set, the JVM default locale is used.
   */
  public void setLocale(Locale value)
  {
    m_locale = value;
  }
  
  // servletContext
  private ServletContext m_servletContext = null;
  public ServletContext getServletContext()
  {
    return m_servletContext;
  }
  public void setServletContext(ServletContext value)
  {
    m_servletContext = value;
  }
  
  // executeApp
  private String m_executeApp = "executeSQL";
  /**
   * Returns "" for a null mode, but the other methods read m_executeApp directly and call equals
   * on it, so a null stored here makes them throw.
   */
  public String getExecuteApp()
  {
    if (m_executeApp == null)
    {
      return "";
    }
    return m_executeApp;
  }
  /**
   * The value must not be null because equalsIgnoreCase is called on it. The comparison here
   * ignores case and uses the literal, while the text getters use an exact equals against
   * MultiTargetUtil.EXECUTE_APP_SQL, so the two checks can disagree for differently cased input.
   */
  public void setExecuteApp(String value)
  {
    m_executeApp = value;
    
    // Do not show the region for Execute Command
    if (m_executeApp.equalsIgnoreCase("executeSQL"))
    {
      regionShown = true;
    }
    else
    {
      regionShown = false;
    }
  }
  
  // ctxType
  private String m_ctxType = "";
  public String getCtxType()
  {
    return m_ctxType;
  }
  public void setCtxType(String value)
  {
    m_ctxType = value;
  }  
  
  // targetName
  private String m_targetName = "";
  public String getTargetName()
  {
    return m_targetName;
  }
  public void setTargetName(String value)
  {
    m_targetName = value;
  }  
  
  // targetType
  private String m_targetType = "";
  public String getTargetType()
  {
    return m_targetType;
  }
  public void setTargetType(String value)
  {
    m_targetType = value;
  }  
  
  // title
  private String m_title = "";
  public String getTitle()
  {
    return m_title;
  }
  public void setTitle(String value)
  {
    m_title = value;
  }  
  
  // mainPageTitle
  public String getMainPageTitle()
  {
    // The same pattern recurs in many getters below: load the MultiTargetMsg bundle for m_locale,
    // use the SQL key when the mode equals EXECUTE_APP_SQL exactly, and use the command key for
    // any other mode. A missing key throws MissingResourceException.
    ResourceBundle mtrb = ResourceBundle.getBundle(MultiTargetMsg.class.getName(), m_locale);
    if (m_executeApp.equals(MultiTargetUtil.EXECUTE_APP_SQL))
    {
      return mtrb.getString("EXECUTE_SQL_TITLE");
    }
    else
    {
      return mtrb.getString("EXECUTE_CMD_TITLE");
    }
  }  
  
  // multiTargetHistoryTable
  private MultiTargetHistoryTable m_multiTargetHistoryTable = null;
  public MultiTargetHistoryTable getMultiTargetHistoryTable()
  {
    return m_multiTargetHistoryTable;
  }
  public void setMultiTargetHistoryTable(MultiTargetHistoryTable value)
  {
    m_multiTargetHistoryTable = value;
  }  
  
  // getHistoryTitle
  public String getHistoryTitle()
  {
    // Delegates to the button text so the history title and its button always show the same words.
    return getHistoryButtonText();
  }  
  
  /**
   * getHistoryTip
   */
  public String getHistoryTip()
  {
    ResourceBundle mtrb = ResourceBundle.getBundle(MultiTargetMsg.class.getName(), m_locale);
    if (m_executeApp.equals(MultiTargetUtil.EXECUTE_APP_SQL))
    {
      return mtrb.getString("HISTORY_TIP_SQL");
    }
    else
    {
      return mtrb.getString("HISTORY_TIP_CMD");
    }
  }  
  
  /**
   * getHistoryButtonText
   */
  public String getHistoryButtonText()
  {
    ResourceBundle mtrb = ResourceBundle.getBundle(MultiTargetMsg.class.getName(), m_locale);
    if (m_executeApp.equals(MultiTargetUtil.EXECUTE_APP_SQL))
    {
      return mtrb.getString("SQL_HISTORY");
    }
    else
    {
      return mtrb.getString("COMMAND_HISTORY");
    }
  }  
  
  /**
   * getLoadTitle
   */
  public String getLoadTitle()
  {
    // Delegates to the button text so the load title and its button always match.
    return getLoadButtonText();
  }  
  
  /**
   * getLoadButtonText
   */
  public String getLoadButtonText()
  {
    ResourceBundle mtrb = ResourceBundle.getBundle(MultiTargetMsg.class.getName(), m_locale);
    if (m_executeApp.equals(MultiTargetUtil.EXECUTE_APP_SQL))
    {
      return mtrb.getString("LOAD_FROM_FILE");
    }
    else
    {
      return mtrb.getString("LOAD_OS_SCRIPT");
    }
  }  
  
  // showMoreExeStatusImage
  private String m_showMoreExeStatusImage = "";
  public String getShowMoreExeStatusImage()
  {
    return m_showMoreExeStatusImage;
  }
  public void setShowMoreExeStatusImage(String value)
  {
    m_showMoreExeStatusImage = value;
  }  
  
  // showMoreExeStatusText
  private String m_showMoreExeStatusText = "";
  public String getShowMoreExeStatusText()
  {
    return m_showMoreExeStatusText;
  }
  public void setShowMoreExeStatusText(String value)
  {
    m_showMoreExeStatusText = value;
  }  
  
  // showMoreExecuteDate
  private String m_showMoreExecuteDateStart = "";
  public String getShowMoreExecuteDateStart()
  {
    return m_showMoreExecuteDateStart;
  }
  public void setShowMoreExecuteDateStart(String value)
  {
    m_showMoreExecuteDateStart = value;
  }  
  
  // showMoreExecuteDate
  private String m_showMoreExecuteDateEnd = "";
  public String getShowMoreExecuteDateEnd()
  {
    return m_showMoreExecuteDateEnd;
  }
  public void setShowMoreExecuteDateEnd(String value)
  {
    m_showMoreExecuteDateEnd = value;
  }  
  
  // showMoreExecuteElapsedTime
  private String m_showMoreExecuteElapsedTime = "";
  public String getShowMoreExecuteElapsedTime()
  {
    return m_showMoreExecuteElapsedTime;
  }
  public void setShowMoreExecuteElapsedTime(String value)
  {
    m_showMoreExecuteElapsedTime = value;
  }  
  
  // showMoreText
  private StringBuffer m_showMoreText = null;
  public StringBuffer getShowMoreText()
  {
    return m_showMoreText;
  }
  public void setShowMoreText(StringBuffer value)
  {
    m_showMoreText = value;
  }  
  
  /**
   * isExecutionResultsAvailable
   */
  public boolean isExecutionResultsAvailable()
  {
    // Needs setMultiTargetTable to have been called first, otherwise this dereferences null.
    return getMultiTargetTable().isExecutionResultsAvailable();
  }
  
  // showCredentials
  private boolean m_showCredentials = false;
  public boolean isShowCredentials()
  {
    return m_showCredentials;
  }
  public void setShowCredentials(boolean value)
  {
    m_showCredentials = value;
  }  
  
  // credHeader
  public String getCredHeader()
  {
    // Three-way choice: SQL mode gives the combined host-and-database header. Command mode gives
    // the database-host header when the selected type is oracle_database or oracle_pdb, and the
    // plain host header for anything else, for example host. The selected type must not be null.
    ResourceBundle mtrb = ResourceBundle.getBundle(MultiTargetMsg.class.getName(), m_locale);
    if (m_executeApp.equals(MultiTargetUtil.EXECUTE_APP_SQL))
    {
      return mtrb.getString("HOST_AND_DATABASE_CREDS");
    }
    else
    {
      if (m_targetTypeSelectedValue.equals("oracle_database") || m_targetTypeSelectedValue.equals("oracle_pdb"))
      {
        return mtrb.getString("DATABASE_HOST_CREDS");
      }
      else
      {
        return mtrb.getString("HOST_CREDS");
      }
    }
  }  
  
  // prefCredOption
  private String m_prefCredOption = "OVERRIDE_PREF_CRED";
  public String getPrefCredOption()
  {
    return m_prefCredOption;
  }
  public void setPrefCredOption(String value)
  {
    // The given value is ignored; preferred credentials are always overridden.
    m_prefCredOption = "OVERRIDE_PREF_CRED";
  }
  
  // renderPrefCredType
  private boolean m_renderPrefCredType = true;
  public boolean isRenderPrefCredType()
  {
    // Decision table: the option must be USE_PREF_CRED, otherwise false. Then SQL mode gives true,
    // command mode on oracle_database or oracle_pdb gives false, and command mode on any other
    // type, such as host, gives true.
    if (isPrefCredClicked())
    {
      if (m_executeApp.equals(MultiTargetUtil.EXECUTE_APP_SQL))
      {
        return true;
      }
      else
      {
        if (m_targetTypeSelectedValue.equals("oracle_database") || m_targetTypeSelectedValue.equals("oracle_pdb"))
        {
          return false;
        }
        else
        {
          return true;
        }
      }
    }
    else
    {
      return false;
    }
  }
  
  // prefCredType
  private String m_prefCredType = "NORMAL";
  public String getPrefCredType()
  {
    return m_prefCredType;
  }
  public void setPrefCredType(String value)
  {
    m_prefCredType = value;
  }  
  
  /**
   * In SQL mode the text is the fixed, unlocalized word SYSDBA. Otherwise it comes from the
   * JobsResource bundle, not MultiTargetMsg.
   */
  public String getPrefCredPrivText()
  {
    if (m_executeApp.equals(MultiTargetUtil.EXECUTE_APP_SQL))
    {
      return "SYSDBA";
    }
    else
    {
      ResourceBundle jrb = ResourceBundle.getBundle(JobsResource.class.getName(), m_locale);
      return jrb.getString("PREF_CRED_LEVEL_PRIV");
    }
  }  
  
  // isPrefCredClicked
  public boolean isPrefCredClicked()
  {
    // Exact, case-sensitive match. Since setPrefCredOption and the initial value only ever store
    // OVERRIDE_PREF_CRED, this returns false in the shown code, and so do the checks that depend
    // on it.
    if (m_prefCredOption.equals("USE_PREF_CRED"))
    {
      return true;
    }
    else
    {
      return false;
    }
  }  
  
  // isOverrideCredClicked
  public boolean isOverrideCredClicked()
  {
    // Counterpart of isPrefCredClicked; any stored value other than the two option strings would
    // make both methods return false.
    if (m_prefCredOption.equals("OVERRIDE_PREF_CRED"))
    {
      return true;
    }
    else
    {
      return false;
    }
  }  
  
  // hostUsername
  private String m_hostUsername = "";
  public String getHostUsername()
  {
    return m_hostUsername;
  }
  /**
   * Null becomes "" and other input is trimmed, so the getter never returns null and surrounding
   * blanks typed in the form are dropped.
   */
  public void setHostUsername(String value)
  {
    if (value == null)
    {
      m_hostUsername = "";
    }
    else
    {
      m_hostUsername = value.trim();
    }
  }  
  
  // hostPassword
  private String m_hostPassword = "";
  public String getHostPassword()
  {
    return m_hostPassword;
  }
  /**
   * For display only: an empty password stays empty so the field shows nothing is set, while any
   * other password shows the same six-character mask whatever its length.
   */
  public String getHostPasswordSecret()
  {
    if (m_hostPassword.equals(""))
    {
      return m_hostPassword;
    }
    else
    {
      return "******";
    }
  }
  /**
   * Null or the exact mask leaves the stored password unchanged, so redisplaying and resubmitting
   * the form does not overwrite it with asterisks. Any other value, including "", replaces it, so
   * clearing the field clears the password. Unlike the username, the value is not trimmed.
   */
  public void setHostPasswordSecret(String value)
  {
    if (value == null || value.equals("******"))
    {
      // If the masked value comes back, keep the password already set.
    }
    else
    {
      m_hostPassword = value;
    }
  }  
  
  // databaseUsername
  private String m_databaseUsername = "";
  public String getDatabaseUsername()
  {
    return m_databaseUsername;
  }
  /**
   * Same normalisation as the host username: null becomes "" and other values are trimmed.
   */
  public void setDatabaseUsername(String value)
  {
    if (value == null)
    {
      m_databaseUsername = "";
    }
    else
    {
      m_databaseUsername = value.trim();
    }
  }  
  
  // databasePassword
  private String m_databasePassword = "";
  public String getDatabasePassword()
  {
    return m_databasePassword;
  }
  /**
   * Same masking as the host password: empty stays empty and anything else shows six asterisks.
   */
  public String getDatabasePasswordSecret()
  {
    if (m_databasePassword.equals(""))
    {
      return m_databasePassword;
    }
    else
    {
      return "******";
    }
  }
  /**
   * Same rule as the host password: null or the mask keeps the current value, and any other
   * string, even "", replaces it untrimmed.
   */
  public void setDatabasePasswordSecret(String value)
  {
    if (value == null || value.equals("******"))
    {
      // If the masked value comes back, keep the password already set.
    }
    else
    {
      m_databasePassword = value;
    }
  }  
  
  // databaseRole
  private String m_databaseRole = "NORMAL";
  public String getDatabaseRole()
  {
    return m_databaseRole;
  }
  public void setDatabaseRole(String value)
  {
    m_databaseRole = value;
  }  
  
  // databaseCredsRendered
  private boolean m_databaseCredsRendered = true;
  public boolean isDatabaseCredsRendered()
  {
    // True only when the override option is active and the flag is set; with the option fixed to
    // OVERRIDE_PREF_CRED, the result follows the flag alone.
    if (m_prefCredOption.equals("OVERRIDE_PREF_CRED") &&
        m_databaseCredsRendered == true)
    {
      return true;
    }
    else
    {
      return false;
    }
  }
  public void setDatabaseCredsRendered(boolean value)
  {
    m_databaseCredsRendered = value;
  }  
  
  // sqlControlsRendered
  private boolean m_sqlControlsRendered = true;
  public boolean isSqlControlsRendered()
  {
    return m_sqlControlsRendered;
  }
  public void setSqlControlsRendered(boolean value)
  {
    m_sqlControlsRendered = value;
  }  
  
  // maxRowsTipRendered
  private boolean m_maxRowsTipRendered = true;
  public boolean isMaxRowsTipRendered()
  {
    return m_maxRowsTipRendered;
  }
  public void setMaxRowsTipRendered(boolean value)
  {
    m_maxRowsTipRendered = value;
  }  
  
  // hostControlsRendered
  private boolean m_hostControlsRendered = true;
  public boolean isHostControlsRendered()
  {
    return m_hostControlsRendered;
  }
  public void setHostControlsRendered(boolean value)
  {
    m_hostControlsRendered = value;
  }  
  
  // executeDate
  private Date m_executeDate = null;
  public Date getExecuteDate()
  {
    return m_executeDate;
  }
  public void setExecuteDate(Date value)
  {
    m_executeDate = value;
  }  
  
  // executeRegion
  private String m_executeRegion = null;
  public String getExecuteRegion()
  {
    return m_executeRegion;
  }
  public void setExecuteRegion(String value)
  {
    m_executeRegion = value;
  }
  
  // formattedExecuteDate
  public String getFormattedExecuteDate()
  {
    // The date, the locale and the region string all go to NLSUtil; the result for a null date or
    // region depends on that utility.
    return NLSUtil.getFormattedDateWithTZ(m_locale, m_executeDate, m_executeRegion);
  }  
  
  // executeTextHeader
  public String getExecuteTextHeader()
  {
    ResourceBundle mtrb = ResourceBundle.getBundle(MultiTargetMsg.class.getName(), m_locale);
    if (m_executeApp.equals(MultiTargetUtil.EXECUTE_APP_SQL))
    {
      return mtrb.getString("SQL");
    }
    else
    {
      return mtrb.getString("HOST_COMMAND");
    }
  }  
  
  // willBeExecutedInfo
  public String getWillBeExecutedInfo()
  {
    // Same three-way choice as getCredHeader: database wording for SQL mode, database-host wording
    // for command mode on oracle_database or oracle_pdb, and host wording otherwise.
    ResourceBundle mtrb = ResourceBundle.getBundle(MultiTargetMsg.class.getName(), m_locale);
    if (m_executeApp.equals(MultiTargetUtil.EXECUTE_APP_SQL))
    {
      return mtrb.getString("WILL_BE_EXECUTED_DB");
    }
    else
    {
      if (m_targetTypeSelectedValue.equals("oracle_database") || m_targetTypeSelectedValue.equals("oracle_pdb"))
      {
        return mtrb.getString("WILL_BE_EXECUTED_DB_HOST");
      }
      else
      {
        return mtrb.getString("WILL_BE_EXECUTED_HOST");
      }
    }
  }  
  
  // schema
  private String m_schema = "";
  public String getSchema()
  {
    return m_schema;
  }
  /**
   * The value must not be null, because it is trimmed without the null check the other text
   * setters make.
   */
  public void setSchema(String value)
  {
    m_schema = value.trim();
  }  
 
  /** tableName */
  private String m_tableName = "";
  public String getTableName()
  {
    return m_tableName;
  }
  /**
   * The parameter has the same name as the field, so the this qualifier is what makes the
   * assignment reach the field. A null argument throws on trim.
   */
  public void setTableName( String m_tableName)
  {
	this.m_tableName = m_tableName.trim();
  }
  
  // file
  private String m_file = "";
  public String getFile()
  {
    return m_file;
  }
  /**
   * Trimmed without a null check, so callers must pass a non-null string.
   */
  public void setFile(String value)
  {
    m_file = value.trim();
  }  
  
  
  
  ///////////////////////////////////////////////////////////////////////////
  // The tables 
  ///////////////////////////////////////////////////////////////////////////
  
  /**
   * The multiTargetTable
   * The key table driving most of the action
   */
  private MultiTargetTable m_multiTargetTable = null;

  public MultiTargetTable getMultiTargetTable()
  {
    return m_multiTargetTable;
  }
  
  public void setMultiTargetTable(MultiTargetTable value)
  {
    m_multiTargetTable = value;
  }
  
  
  /** multiTargetPropsTable */
  private MultiTargetPropsTable m_multiTargetPropsTable = null;
  public MultiTargetPropsTable getMultiTargetPropsTable()
  {
    return m_multiTargetPropsTable;
  }
  public void setMultiTargetPropsTable(MultiTargetPropsTable value)
  {
    m_multiTargetPropsTable = value;
  }  
  
  /** multiTargetJobsTable */
  private MultiTargetJobsTable m_multiTargetJobsTable = null;
  public MultiTargetJobsTable getMultiTargetJobsTable()
  {
    return m_multiTargetJobsTable;
  }
  public void setMultiTargetJobsTable(MultiTargetJobsTable value)
  {
    m_multiTargetJobsTable = value;
  }  
  
  // loadFromJobLibraryTip
  public String getLoadFromJobLibraryTip()
  {
    ResourceBundle mtrb = ResourceBundle.getBundle(MultiTargetMsg.class.getName(), m_locale);
    if (m_executeApp.equals(MultiTargetUtil.EXECUTE_APP_SQL))
    {
      return mtrb.getString("LOAD_FROM_JOB_LIBRARY_TIP_SQL");
    }
    else
    {
      return mtrb.getString("LOAD_FROM_JOB_LIBRARY_TIP_CMD");
    }
  }  
  
  // saveResultsInTable
  private boolean m_saveResultsInTable = false;
  public boolean isSaveResultsInTable()
  {
    return m_saveResultsInTable;
  }
  public void setSaveResultsInTable(boolean value)
  {
    m_saveResultsInTable = value;
  }  
  
  // saveResultsInOMSFile
  private boolean m_saveResultsInOMSFile = false;
  public boolean isSaveResultsInOMSFile()
  {
    return m_saveResultsInOMSFile;
  }
  public void setSaveResultsInOMSFile(boolean value)
  {
    m_saveResultsInOMSFile = value;
  }  
  
  // sqlText
  private String m_sqlText = "";
  public String getSqlText()
  {
    return m_sqlText;
  }
  public void setSqlText(String value)
  {
    // Every non-empty script except an @ script gets this directive as its first line.
    String showErrorStr = "WHENEVER SQLERROR EXIT FAILURE;";
    if (value == null)
    {
      m_sqlText = "";
    }
    else
    {
      m_sqlText = value.trim();
      // Example: "  select 1 from dual; " trims to "select 1 from dual;" and becomes the
      // directive, a newline, then that statement. Text that already starts with the directive is
      // left alone, so calling the setter again on its own output adds nothing. Text starting with
      // @ is kept as is, and blank input stays "".
      if (m_sqlText.length() > 0 &&
          !m_sqlText.startsWith(showErrorStr) &&
          !m_sqlText.startsWith("@"))
      {
        // Prepend the error directive unless it is already there or the text starts with @
        m_sqlText = showErrorStr + "\n" + m_sqlText;
      }
    }
  }  
  
  // Used in combination with getSqlForExecute()
  private String m_sqlTextPassword = "";
  /**
   * Trimmed like the other inputs, so leading or trailing spaces are not part of the password that
   * getSqlForExecute inserts.
   */
  public void setSqlTextPassword(String value)
  {
    if (value == null)
    {
      m_sqlTextPassword = "";
    }
    else
    {
      m_sqlTextPassword = value.trim();
    }
  }  
  
  /**
   * The masked clause must match exactly: one leading space, upper-case keywords, double quotes
   * and seven asterisks. Any other spelling is not replaced.
   */
  private static String m_identifiedBy = " IDENTIFIED BY \"*******\"";
  
  // Used in combination with setSqlTextPassword(): replaces the masked
  // IDENTIFIED BY clause with the stored password.
  public String getSqlForExecute()
  {
    // With no stored password, the SQL text is returned unchanged. Example: text CREATE USER u
    // IDENTIFIED BY "*******"; with password pw: idx is the position of the space before
    // IDENTIFIED, the first part is CREATE USER u, the last part is ";", and the result is CREATE
    // USER u IDENTIFIED BY "pw";.
    if (!m_sqlTextPassword.equals(""))
    {
      // indexOf finds only the first occurrence, so a second masked clause in the same text stays
      // masked.
      int idx = m_sqlText.indexOf(m_identifiedBy);
      if (idx != -1)
      {
        String firstPart = m_sqlText.substring(0, idx);
        String lastPart = m_sqlText.substring(idx + m_identifiedBy.length());
        return firstPart + " IDENTIFIED BY \"" + m_sqlTextPassword + "\"" + lastPart;
      }
    }
    return m_sqlText;
  }  
  
  // hostCommandText
  private String m_hostCommandText = "";
  public String getHostCommandText()
  {
    return m_hostCommandText;
  }
  /**
   * Null becomes "" and other input is trimmed, so callers can test for an empty command with
   * equals("").
   */
  public void setHostCommandText(String value)
  {
    if (value == null)
    {
      m_hostCommandText = "";
    }
    else
    {
      m_hostCommandText = value.trim();
    }
  }  
  
  // hostScriptText
  private String m_hostScriptText = "";
  public String getHostScriptText()
  {
    return m_hostScriptText;
  }
  /**
   * Same normalisation as the command text, so the script getter never returns null.
   */
  public void setHostScriptText(String value)
  {
    if (value == null)
    {
      m_hostScriptText = "";
    }
    else
    {
      m_hostScriptText = value.trim();
    }
  }  
  
  // propsDisclosed
  private boolean m_propsDisclosed = false;
  public boolean isPropsDisclosed()
  {
    return m_propsDisclosed;
  }
  public void setPropsDisclosed(boolean value)
  {
    m_propsDisclosed = value;
  }
  
  // procPageHeader
  public String getProcPageHeader()
  {
    ResourceBundle mtrb = ResourceBundle.getBundle(MultiTargetMsg.class.getName(), m_locale);
    if (m_executeApp.equals(MultiTargetUtil.EXECUTE_APP_SQL))
    {
      return mtrb.getString("PROC_EXECUTING_SQL");
    }
    else
    {
      return mtrb.getString("PROC_EXECUTING_CMD");
    }
  }  
  
  // procInstrWait
  public String getProcPageInstrWait()
  {
    ResourceBundle mtrb = ResourceBundle.getBundle(MultiTargetMsg.class.getName(), m_locale);
    if (m_executeApp.equals(MultiTargetUtil.EXECUTE_APP_SQL))
    {
      return mtrb.getString("PROC_EXE_INSTR_WAIT_DATABASES");
    }
    else
    {
      if (m_targetTypeSelectedValue.equals("oracle_database") || m_targetTypeSelectedValue.equals("oracle_pdb"))
      {
        return mtrb.getString("PROC_EXE_INSTR_WAIT_DB_HOSTS");
      }
      else
      {
        return mtrb.getString("PROC_EXE_INSTR_WAIT_HOSTS");
      }
    }
  }
  
  // procInstrCancel
  public String getProcPageInstrCancel()
  {
    ResourceBundle mtrb = ResourceBundle.getBundle(MultiTargetMsg.class.getName(), m_locale);
    if (m_executeApp.equals(MultiTargetUtil.EXECUTE_APP_SQL))
    {
      return mtrb.getString("PROC_EXE_INSTR_CANCEL_DATABASES");
    }
    else
    {
      if (m_targetTypeSelectedValue.equals("oracle_database") || m_targetTypeSelectedValue.equals("oracle_pdb"))
      {
        return mtrb.getString("PROC_EXE_INSTR_CANCEL_DB_HOSTS");
      }
      else
      {
        return mtrb.getString("PROC_EXE_INSTR_CANCEL_HOSTS");
      }
    }
  }
  
  // presetNum
  private int presetnum_suc_failed = 0;
  /**
   * Synchronized on this instance like the counters below. There is no lower bound, so
   * decrementing at 0 gives -1.
   */
  public synchronized int getPresetNum()
  {
    return presetnum_suc_failed;
  }
  public synchronized void decrementPresetNum()
  {
    presetnum_suc_failed--;
  }
  public synchronized void setPresetNum(int presetnum)
  {
    presetnum_suc_failed = presetnum;
  }  
  
  // numSucceeded
  private int m_numSucceeded = 0;
  /**
   * All the counters lock this instance, so a page polling for progress sees the latest values
   * written by the threads doing the work.
   */
  public synchronized int getNumSucceeded()
  {
    return m_numSucceeded;
  }

  public synchronized void setNumSucceeded(int value)
  {
    m_numSucceeded = value;
  }

  // numFailed
  private int m_numFailed = 0;
  public synchronized int getNumFailed()
  {
    return m_numFailed;
  }
  
  public synchronized void setNumFailed(int value)
  {
    m_numFailed = value;
  }

  // numRemaining
  private int m_numRemaining = 0;
  public synchronized int getNumRemaining()
  {
    return m_numRemaining;
  }
  
  public synchronized void setNumRemaining(int value)
  {
    m_numRemaining = value;
  }
  
  // numRemainingForDisplay
  public synchronized String getNumRemainingForDisplay()
  {
    // Fills the M_OF_N pattern with the remaining count as argument 0 and the table's row count as
    // argument 1; for example, 3 remaining of 10 rows passes {3, 10}. The MultiTargetTable must be
    // set.
    ResourceBundle mtrb = ResourceBundle.getBundle(MultiTargetMsg.class.getName(), m_locale);
    MessageFormat messageFormat = new MessageFormat(mtrb.getString("M_OF_N"));    
    Object[] args =
    {
      new Integer(m_numRemaining),
      new Integer          (m_multiTargetTable.getLength())
    };
    return messageFormat.format(args);
  }  

  /**
   *  Maintains the list of targets that are currently executing.
   */
  private ArrayList m_executingList = new ArrayList();
  private boolean m_executingCanceled = false;

  /**
   * Replaces the list instead of clearing it, and sets the remaining count to 0 under the same
   * lock.
   */
  public void resetExecutingList()
  {    
    synchronized(m_executingList) 
    {
      m_executingList = new ArrayList();
      m_numRemaining = 0;
    }
  }

  /**
   * Duplicates are skipped by a linear contains check, so a target reported twice appears once;
   * the name is compared with equals.
   */
  public void addTargetToExecutingList(String targetName)
  {
    synchronized(m_executingList)
    {
      if ((m_executingList != null) && (!m_executingList.contains(targetName)))
      {
        if (s_log.isDebugEnabled())
        {
          s_log.debug(Thread.currentThread().getName() + " Adding target "+targetName+ " to the executingList");
        }
        m_executingList.add(targetName);
      }
    }
  }

  /**
   * ArrayList.remove(Object) drops the first equal name. An absent name changes nothing.
   */
  public void removeTargetFromExecutingList(String targetName)
  {
    synchronized(m_executingList)
    {
      if (m_executingList != null)
      {
        if (s_log.isDebugEnabled())
        {
          s_log.debug(Thread.currentThread().getName() + " Removing target "+targetName+ " from the executingList");
        }
        m_executingList.remove(targetName);
      }
    }
  }

  /**
   * Returns "" for an index past the end or a null element, so page slots can bind without null
   * checks; a negative index still throws IndexOutOfBoundsException.
   */
  public String getTargetFromExecutingListAt(int index)
  {
    synchronized(m_executingList) 
    {
      if (index >= m_executingList.size())
      {
        return "";
      }
      if (m_executingList.get(index) == null)
      {
        return "";
      }
      else
      {
        return (String)m_executingList.get(index);
      }
    }
  }

  /**
   * The array is sized to the whole list but the loop stops at index 5, so at most five names are
   * copied; with seven targets, slots 5 and 6 stay null.
   */
  public String[] getExecutingTargetsList()
  {
    synchronized(m_executingList) 
    {
      String tglist[] = new String[m_executingList.size()];
      int k = 0;
      for (k=0; k<m_executingList.size(); k++)
      {
        if (k == 5)
        {
          break;
        }
        tglist[k] = (String)m_executingList.get(k);
      }
      return tglist;
    }
  }

  // executionItem*
  public String getExecutionItem0()
  {
    // Fixed slots 0 to 4 for binding the first five executing targets. Each call takes the lock
    // separately, so consecutive slots may come from different moments of a changing list.
    return getTargetFromExecutingListAt(0);
  }
  public String getExecutionItem1()
  {
    return getTargetFromExecutingListAt(1);
  }
  public String getExecutionItem2()
  {
    return getTargetFromExecutingListAt(2);
  }
  public String getExecutionItem3()
  {
    return getTargetFromExecutingListAt(3);
  }
  public String getExecutionItem4()
  {
    return getTargetFromExecutingListAt(4);
  }
  
  // Rendered logic
  public boolean getExecutionItem1Rendered()
  {
    // True when slot 1 holds a non-empty name; with two targets executing, items 1 is rendered and
    // 2 to 4 are not. Slot 0 has no such check.
    if (getExecutionItem1() != null && getExecutionItem1().length() > 0 )
    {
      return true;
    }
    else
    {
      return false;
    }
  }  
  
  public boolean getExecutionItem2Rendered()
  {
    if (getExecutionItem2() != null && getExecutionItem2().length() > 0 )
    {
      return true;
    }
    else
    {
      return false;
    }
  }
  
  public boolean getExecutionItem3Rendered()
  {
    if (getExecutionItem3() != null && getExecutionItem3().length() > 0 )
    {
      return true;
    }
    else
    {
      return false;
    }
  }
  
  public boolean getExecutionItem4Rendered()
  {
    if (getExecutionItem4() != null && getExecutionItem4().length() > 0 )
    {
      return true;
    }
    else
    {
      return false;
    }
  }
    
  // currentlyExecutingPrompt
  public String getCurrentlyExecutingPrompt()
  {
    // Same three-way choice as getCredHeader, giving the databases, database-hosts or hosts
    // wording for the running-targets prompt.
    ResourceBundle mtrb = ResourceBundle.getBundle(MultiTargetMsg.class.getName(), m_locale);
    if (m_executeApp.equals(MultiTargetUtil.EXECUTE_APP_SQL))
    {
      return mtrb.getString("DATABASES_CURR_EXECUTING");
    }
    else
    {
      if (m_targetTypeSelectedValue.equals("oracle_database") || m_targetTypeSelectedValue.equals("oracle_pdb"))
      {
        return mtrb.getString("DB_HOSTS_CURR_EXECUTING");
      }
      else
      {
        return mtrb.getString("HOSTS_CURR_EXECUTING");
      }
    }
  }
  
  // workProcessingBean
  private WorkProcessingBean wpb = null;
  /**
   * Stored and returned only; nothing in this class calls the work-processing bean.
   */
  public void setWorkProcessingBean(WorkProcessingBean wpb)
  {
    this.wpb = wpb;
  }
  public WorkProcessingBean getWorkProcessingBean()
  {
    return wpb;
  }
  
  // targetTypeSelected
  private String m_targetTypeSelectedValue = "";  
  /**
   * Many getters call equals on this value to pick database or host wording, so it must not be set
   * to null.
   */
  public void setTargetTypeSelectedValue(String value)
  {
    m_targetTypeSelectedValue = value;
  }
  public String getTargetTypeSelectedValue()
  {
    return m_targetTypeSelectedValue;
  }
  
  // targetTypeSelectedText
  private String m_targetTypeSelectedText = ""; 
  public void setTargetTypeSelectedText(String value)
  {
    m_targetTypeSelectedText = value;
  }
  public String getTargetTypeSelectedText()
  {
    return m_targetTypeSelectedText;
  }
  
  // targetTypeSelectedChoice
  private String m_targetTypeSelectedChoice = ""; 
  public void setTargetTypeSelectedChoice(String value)
  {
    m_targetTypeSelectedChoice = value;
  }
  public String getTargetTypeSelectedChoice()
  {
    return m_targetTypeSelectedChoice;
  }  
  
  // targetTypeRendered
  private boolean m_targetTypeRendered = false;  
  public void setTargetTypeRendered(boolean value)
  {
    m_targetTypeRendered = value;
  }
  public boolean getTargetTypeRendered()
  {
    return m_targetTypeRendered;
  }

  // targetTypeList
  public Vector getTargetTypeList()
  {
    // Builds a new Vector on each call with three entries in a fixed order: oracle_database,
    // oracle_pdb, then host. Each entry holds a localized label under targetTypeText and the raw
    // type under targetTypeValue.
    Vector list = new Vector();
    
    // Database
    String label = TargetMetricUtil.getLocalizedTargetTypeLabel(m_servletContext, m_locale, "oracle_database");
    DictionaryData item = new DictionaryData();
    item.put("targetTypeText", label);
    item.put("targetTypeValue","oracle_database");
    list.add(item);
    
    // Database (Pluggable)
    label = TargetMetricUtil.getLocalizedTargetTypeLabel(m_servletContext, m_locale, "oracle_pdb");
    item = new DictionaryData();
    item.put("targetTypeText", label);
    item.put("targetTypeValue","oracle_pdb");
    list.add(item);

    // Host
    label = TargetMetricUtil.getLocalizedTargetTypeLabel(m_servletContext, m_locale, "host");
    item = new DictionaryData();
    item.put("targetTypeText", label);
    item.put("targetTypeValue","host");
    list.add(item);
    
    return list;
  }

  /**
   * isSwitchToSimpleRendered
   *  True when host controls are rendered and the first row of the
   *  multiTargetTable is a host target.
   */
  public boolean isSwitchToSimpleRendered()
  {
    boolean allTargetsAreHost = false;
    
    // The order of these checks matters: the null and length tests short-circuit before
    // getDataAt(0, 29) is read, so an empty or unset table gives false instead of an exception. A
    // null value in that cell still throws.
    if (isHostControlsRendered() &&
                // the multiTargetTable is not null
                m_multiTargetTable != null &&
                // the multiTargetTable has a row
                m_multiTargetTable.getLength() > 0 &&
                // the row targetType is host
                ((String)m_multiTargetTable.getDataAt(0, 29)).equals("host"))
    {
      allTargetsAreHost = true;
    }
    
    return allTargetsAreHost;
  }
  
  // switchToSimpleURL
  private String m_switchToSimpleURL = "";
  public String getSwitchToSimpleURL()
  {
    return m_switchToSimpleURL;
  }
  public void setSwitchToSimpleURL(String value)
  {
    m_switchToSimpleURL = value;
  }

  // remoteFileSelectorURL
  private String m_remoteFileSelectorURL = "";
  public String getRemoteFileSelectorURL()
  {
    return m_remoteFileSelectorURL;
  }
  public void setRemoteFileSelectorURL(String value)
  {
    m_remoteFileSelectorURL = value;
  }
    
  // fileOnBrowser
  private String m_fileOnBrowser = "";
  public String getFileOnBrowser()
  {
    return m_fileOnBrowser;
  }
  public void setFileOnBrowser(String value)
  {
    if (value == null)
    {
      m_fileOnBrowser = "";
    }
    else
    {
      m_fileOnBrowser = value.trim();
    }
  }
  
  // fileOnHost
  private String m_fileOnHost = "";
  public String getFileOnHost()
  {
    return m_fileOnHost;
  }
  public void setFileOnHost(String value)
  {
    if (value == null)
    {
      m_fileOnHost = "";
    }
    else
    {
      m_fileOnHost = value.trim();
    }
  }

  // loadFromFileOption
  private String m_loadFromFileOption = "LOAD_FROM_BROWSER";
  public String getLoadFromFileOption()
  {
    return m_loadFromFileOption;
  }
  public void setLoadFromFileOption(String value)
  {
    m_loadFromFileOption = value;
  }

  // loadFromFileHost
  private String m_loadFromFileHost = "";
  public String getLoadFromFileHost()
  {
    return m_loadFromFileHost;
  }
  public void setLoadFromFileHost(String value)
  {
    if (value == null)
    {
      m_loadFromFileHost = "";
    }
    else
    {
      m_loadFromFileHost = value.trim();
    }
  }

  // loadFromFileHostLOVDest
  private String m_loadFromFileHostLOVDest = "";
  public String getLoadFromFileHostLOVDest()
  {
    return m_loadFromFileHostLOVDest;
  }
  public void setLoadFromFileHostLOVDest(String value)
  {
    m_loadFromFileHostLOVDest = value;
  }

  // loginUser
  private String m_loginUser = "";
  public String getLoginUser()
  {
    return m_loginUser;
  }
  public void setLoginUser(String value)
  {
    m_loginUser = value;
  }

  // selectedHost
  private String m_selectedHost = "";
  public String getSelectedHost()
  {
    return m_selectedHost;
  }
  public void setSelectedHost(String value)
  {
    m_selectedHost = value;
  }
  
  // selectHostTitle
  public String getSelectHostTitle()
  {
    ResourceBundle mtrb = ResourceBundle.getBundle(MultiTargetMsg.class.getName(), m_locale);
    String title = mtrb.getString("SEARCH_AND_SELECT_HOST");
    ResourceBundle sdkrb = ResourceBundle.getBundle(SDKUIMsg.class.getName(), m_locale);
    MessageFormat messageFormat = new MessageFormat(sdkrb.getString("TITLE_WITH_USER"));    
    Object[] args =
    {
      m_loginUser,
      title
    };
    // Argument 0 is the login user and argument 1 is the localized search title; where each
    // appears depends on the TITLE_WITH_USER pattern.
    return messageFormat.format(args);
  }

  // selectHostSearchCriteria
  private String m_selectHostSearchCriteria = "";
  public String getSelectHostSearchCriteria()
  {
    return m_selectHostSearchCriteria;
  }
  /**
   * Null becomes "" and other input is trimmed, so search criteria are never null.
   */
  public void setSelectHostSearchCriteria(String value)
  {
    if (value == null)
    {
      m_selectHostSearchCriteria = "";
    }
    else
    {
      m_selectHostSearchCriteria = value.trim();
    }
  }

  // multiTargetHostsTable
  private MultiTargetHostsTable m_multiTargetHostsTable = null;
  public MultiTargetHostsTable getMultiTargetHostsTable()
  {
    // Created on first use with this bean passed to it, then reused for the rest of the session.
    if (m_multiTargetHostsTable == null)
    {
      m_multiTargetHostsTable = new MultiTargetHostsTable(this);
    }
    return m_multiTargetHostsTable;
  }

  // disableLoadFromHostControls
  public boolean isDisableLoadFromHostControls()
  {
    // Needs the MultiTargetTable to be set; an empty table disables the controls.
    if (m_multiTargetTable.getLength() == 0)
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  // lovUpdateActive
  private boolean m_lovUpdateActive = false;
  public boolean isLOVUpdateActive()
  {
    return m_lovUpdateActive;
  }
  public void setLOVUpdateActive(boolean value)
  {
    m_lovUpdateActive = value;
  }

  // hostsTable
  public String getHostsTable()
  {
    // Format: ;host;host;host;
    String hosts = ";";
    // Example: two rows whose column 2 values are a and b give ";a;b;". A null or empty table
    // gives ";". The leading and trailing separators let each value be found by searching for
    // ";value;".
    if (m_multiTargetTable != null)
    {
      for (int i=0; i<m_multiTargetTable.getLength(); i++)
      {
        hosts += (String)m_multiTargetTable.getDataAt(i, 2);
        hosts += ";";
      }
    }
    return hosts;
  }

  // unknownHostErrorMsg
  public String getUnknownHostErrorMsg()
  {
    ResourceBundle mtrb = ResourceBundle.getBundle(MultiTargetMsg.class.getName(), m_locale);
    return mtrb.getString("UNKNOWN_HOST");
  }

  // m_resultsPersistentOption
  private boolean m_resultsPersistentOption = false;
  public boolean getResultsPersistentOption()
  {
    return m_resultsPersistentOption;
  }
  public void setResultsPersistentOption(boolean value)
  {
    m_resultsPersistentOption = value;
  }

  // m_refreshRate
  private String m_refreshRate = "2000";
  public String getRefreshRate()
  {
    return m_refreshRate;
  }
  public void setRefreshRate(String value)
  {
    m_refreshRate = value;
  }


  // m_refreshCount
  private int m_refreshCount = 0;
  public int getRefreshCount()
  {
    return m_refreshCount;
  }
  public void setRefreshCount(int value)
  {
    m_refreshCount = value;
  }
  
  
  
  // ADAMode
  private boolean m_ADAMode = false;
  public boolean isADAMode()
  {
    return m_ADAMode;
  }
  public void setADAMode(boolean value)
  {
    m_ADAMode = value;
  }
  
  public String getFilterName()
  {
    // Needs setMultiTargetJobsTable to have been called, otherwise this dereferences null.
    return this.m_multiTargetJobsTable.getFilterName();
  }
  
  // confirmPageCredentialsText
  public String getConfirmPageCredentialsText()
  {
    ResourceBundle jrb = ResourceBundle.getBundle(JobsResource.class.getName(), m_locale);
    // Picks the JobsResource key named after the credential option; with the option fixed to
    // override, this returns the OVERRIDE_PREF_CRED text.
    if (isPrefCredClicked())
    {
      return jrb.getString("USE_PREF_CRED");
    }
    else
    {
      return jrb.getString("OVERRIDE_PREF_CRED");
    }
  }  
  
  // confirmPageTargetsList
  public String getConfirmPageTargetsList()
  {
    String list = "";
    // An unset or empty table gives "". Otherwise each row adds "name (type)", joined by commas,
    // for example "x (t1), y (t2)".
    if (m_multiTargetTable != null && m_multiTargetTable.getLength() > 0)
    {
      // Both flags are worked out once before the loop, since neither changes between rows.
      boolean executeAppSQL   = MultiTargetUtil.EXECUTE_APP_SQL.equals(m_executeApp);
      boolean executeAppCMDWithDBTarget = "oracle_database".equals(m_targetTypeSelectedValue) ||
                                          "oracle_pdb".equals(m_targetTypeSelectedValue);
      
      for (int i=0; i<m_multiTargetTable.getLength(); i++)
      {
        String targetName;
        // SQL mode and command mode on a database type both read column 1; command mode on any
        // other type reads column 2.
        if (executeAppSQL)
        {
          targetName = (String)m_multiTargetTable.getDataAt(i, 1);
        }
        else if (executeAppCMDWithDBTarget)
        {
          targetName = (String)m_multiTargetTable.getDataAt(i, 1);
        }
        else
        {
          targetName = (String)m_multiTargetTable.getDataAt(i, 2);
        }
        // Column 24 goes in the parentheses for every row, whatever the mode.
        String targetType = (String)m_multiTargetTable.getDataAt(i, 24);
        if (i > 0)
        {
          list += ", ";
        }
        list += targetName + " (" + targetType + ")";
      }
    }
    return list;
  }
  
  public String getTargetPropertiesSupportedMessage()
  {
    // Uses the fully qualified name of the same MultiTargetMsg class that is imported, so this
    // loads the same bundle as the other getters.
    ResourceBundle mtrb = ResourceBundle.getBundle(oracle.sysman.emSDK.core.eml.rsc.target.MultiTargetMsg.class.getName(), m_locale);
    String targetPropsMsg = mtrb.getString("TARGET_PROPERTIES_SUPPORTED");
    return targetPropsMsg;
  }
}
