/*
 * Runs driver discovery for an application suite. It calls the inherited initialize, maps m_param
 * to a reference-relationship source code, and in async mode parses an application list from XML
 * into an ADMBean; in sync mode the list comes from the repository instead. For each application
 * with a short name, it fetches that application's XML, parses it with a SAX parser and an
 * ADMHandler, and keeps the bean from the last successful parse. populateADM then writes that bean
 * inside one repository transaction. Failures return {4, -1}; reaching the end returns {5, 0}.
 */
package oracle.sysman.db.appdatamodels.pojo.jobs;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.Clob;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import oracle.sysman.db.appdatamodels.pojo.beans.ADMBean;
import oracle.sysman.db.appdatamodels.pojo.beans.ApplicationBean;
import oracle.sysman.db.appdatamodels.pojo.beans.ObjectInfoBean;
import oracle.sysman.db.appdatamodels.pojo.beans.TableInfoBean;
import oracle.sysman.db.appdatamodels.pojo.util.ADMUtils;
import oracle.sysman.db.appdatamodels.pojo.xmlhandlers.ADMErrorHandler;
import oracle.sysman.db.appdatamodels.pojo.xmlhandlers.ADMHandler;
import oracle.sysman.db.appdatamodels.pojo.xmlhandlers.ParseManager;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emo.config.ConfigContext;
import oracle.xml.parser.v2.SAXParser;

/**
 * This class is extended to perform  driver discovery for E-Business Suite
 */
public class AppsDriverDiscovery extends GenericDriverDiscovery 
{
  /**
   * Constructor to instantiate the AppsDriverDiscovery object for Asynchronous and Synchronous jobs
   * @param isSync If it is Asynchronous Job - false, synchronous Job - true
   */
  public AppsDriverDiscovery(boolean isSync)
  {
    super(isSync);
  }

  /**
   * Implementation to perform driver discovery for E-Business Suite jobs
   * @param commandName Name of the command being run
   * @param commandParameters This parameter contains connection information, additional parameters for search criteria, etc
   * @param manager Command Manager, the database connection will be picked up from this object
   */
  public int[] performDiscovery(String commandName, HashMap  commandParameters, CommandManager manager)
  {
    ConfigContext conCtx = new ConfigContext(manager, commandParameters);

    String  ddrmName  = null;
    String  appSuiteName  = null;
    String  targetGuid  = null;
    String  admSource   = null;

    try
    {
      // The fields read below (m_param, m_isSync, m_sourceADMBean, m_ddrmId and both connections)
      // are inherited and are not assigned in this method, so initialize must run first; any of
      // its three checked exceptions ends the call before other work.
      initialize(commandName, commandParameters, manager);
    } catch (SQLException se)
    {
      ProcessMetadataCommand.writeOutput(ProcessMetadataCommand.getMessage("ERROR_INITIALIZING"), se, conCtx.getCommandManager());
      return new int[]{4, -1};
    } catch (ClassNotFoundException e)
    {
      ProcessMetadataCommand.writeOutput(ProcessMetadataCommand.getMessage("ERROR_INITIALIZING"), e, conCtx.getCommandManager());
      return new int[]{4, -1};
    } catch (InterruptedException e)
    {
       ProcessMetadataCommand.writeOutput(ProcessMetadataCommand.getMessage("ERROR_INITIALIZING"), e, conCtx.getCommandManager());
      return new int[]{4, -1};
    }

    long startTime = 0, endTime = 0, timeTaken = 0;
    boolean debug = true;

    ADMHandler  ddrmHdlr      = null;
    Clob        apps          = null;
    InputStream iStream       = null;

    // Mapping: "3" gives 1, "4" or "1" gives 2, "5" gives 3, and any other value leaves -1. With
    // no parameter, async gets 3 and sync stays -1. For example, m_param "1" passes 2 to
    // getClobDataForApplication.
    int refRelSource = -1;

    if(m_param != null)
    {
      if(m_param.equals("3"))
      {
        refRelSource = 1;
      }
      else if (m_param.equals("4") || m_param.equals("1"))
      {
        refRelSource = 2;
      }
      else if (m_param.equals("5"))
      {
        refRelSource = 3;
      }
    }
    else if (!m_isSync)//If parameter is not given, it is collection from DBMS_METADATA
    {
      refRelSource = 3;
    }

    try
    {
      // A missing source bean logs DDRM_ID_ERROR with the id and returns before any XML is read.
      if (m_sourceADMBean == null)
      {
        String[] params1 = {m_ddrmId};
        ProcessMetadataCommand.writeOutput(ProcessMetadataCommand.getMessage("DDRM_ID_ERROR", params1), conCtx.getCommandManager());
        return new int[]{4, -1};
      }
      ddrmName    = m_sourceADMBean.getName();
      appSuiteName    = m_sourceADMBean.getAppSuiteName();
      targetGuid  = m_sourceADMBean.getSourceId();
      admSource   = m_sourceADMBean.getSourceOfData();

      String[] params = {m_ddrmId, ddrmName, appSuiteName};
      ProcessMetadataCommand.writeOutput(ProcessMetadataCommand.getMessage("DRIVER_DISCOVERY", params), conCtx.getCommandManager());

      // Only async mode reads the application list from the target; sync mode leaves ddrmHdlr null
      // and takes the list from the repository later.
      if (!m_isSync)
      {
        try
        {
          // In test mode (compared case-insensitively), the list comes from AppList.xml under
          // m_oracleHome instead of a query on the target connection.
          if (m_admTestMode != null && m_admTestMode.equalsIgnoreCase("ADM_TEST_MODE"))
          {
            iStream = new FileInputStream(m_oracleHome + "/sysman/tdmpkgs/data/ebs/" + "AppList.xml");
          }
          else
          {
            apps = ADMUtils.getApplicationsClob(m_targetConn, ddrmName, appSuiteName);
            apps.length();
            iStream = apps.getAsciiStream();
          }
        } catch (SQLException se)
        {
          ProcessMetadataCommand.writeOutput(ProcessMetadataCommand.getMessage("ERROR_RETRIEVING_APP_LIST", params), se, conCtx.getCommandManager());
          se.printStackTrace();
          return new int[]{4, -1};
        }

        // This sets a JVM-wide system property, which stays set after this method returns.
        System.setProperty("IGNORE_ERRORS", "true");

        ddrmHdlr = new ADMHandler(1);
        ddrmHdlr.setSource("METADATA_COLLECTION");

        SAXParser parser = new SAXParser();
        ParseManager parseMgr = new ParseManager();
        parseMgr.setElementHandler("DDRM", ddrmHdlr);
        // Validation uses the DTD found through the base URL set below; ADMErrorHandler records
        // the problem in validationError and saxParseException for the check after parsing.
        parser.setValidationMode(2);
        ADMErrorHandler handler = new ADMErrorHandler();
        parser.setErrorHandler(handler); // This is to ignore the errors detected by DTD.
        parser.setContentHandler(parseMgr);
        parser.setBaseURL(m_dtdBaseURL);
        InputStreamReader reader = new InputStreamReader(iStream, "UTF-8");
        try
        {
          parser.parse(reader);
        }
        finally
        {
          // Both the reader and the stream are closed even when parse throws; the exception then
          // reaches the outer catch.
          reader.close();
          iStream.close();
        }

        // A validation error is only logged, and the parsed bean is still used below.
        if (handler.validationError == true)
        {
          ProcessMetadataCommand.writeOutput("XML Document has Error:" + handler.validationError + " " + (handler.saxParseException).getMessage(), conCtx.getCommandManager());
        }
      }
    } catch (Exception e)
    {
      // Any failure while reading or parsing the list, including an IOException from a missing
      // test file, returns {4, -1}.
      ProcessMetadataCommand.writeOutput(ProcessMetadataCommand.getMessage("ERROR_PARSING_DATA") + e.getMessage(), conCtx.getCommandManager());
      e.printStackTrace();
      return new int[]{4, -1};
    }

    // In sync mode the new empty bean stays, so the null check passes. In async mode it is
    // replaced by the handler's bean, and a null result leads to "Parsed bean is NULL.".
    ADMBean bean = new ADMBean();
    if (!m_isSync)
    {
      bean = (ddrmHdlr.getADMBean());
    }

    ADMBean beanForApp = null;

    ProcessMetadataCommand.writeOutput("ADM source: " + admSource, conCtx.getCommandManager());


    if (bean != null)
    {
      try
      {
        // Auto-commit is off, so every insert, from the model insert through populateADM, is
        // committed together after populateADM or, on failure, in the finally block.
        m_reposConn.setAutoCommit(false);

        ArrayList<ApplicationBean> appList = null;

        //populate with details in DDRM
        if (!m_isSync) //Populate/update the DDRM for async driver discovery
        {
          // A source bean without a name means no DDRM exists yet, so one is inserted under owner
          // "sysman" and m_ddrmId is replaced by the new id.
          if (ddrmName == null) //No DDRM exists
          {
            m_ddrmId = ADMUtils.insertOnlyDDRM(m_reposConn, bean, targetGuid, "sysman");
          }
          appList = bean.getAppList();
        } else
        {
          appList = ADMUtils.getApplications(m_reposConn, m_ddrmId);
        }

        //Iterate through each application in the list and generate ADM
        for (int i = 0; i < appList.size(); i++)
        {
          String shortName = appList.get(i).getShortName();
          String schemaName = appList.get(i).getSchemaName();
          String appName = appList.get(i).getAppName();

          // Entries without a short name are skipped without a message.
          if (shortName != null)
          {
            String[] params1 = {appName + "(" + shortName + ")"};
            ProcessMetadataCommand.writeOutput(ProcessMetadataCommand.getMessage("RETRIEVING_DATA_FOR_APPLICATION", params1), conCtx.getCommandManager());

            try
            {
              apps = null;
              if (m_admTestMode != null && m_admTestMode.equalsIgnoreCase("ADM_TEST_MODE"))
              {
                iStream = new FileInputStream(m_oracleHome + "/sysman/tdmpkgs/data/ebs/" + shortName + ".xml");

              }
              else
              {
                try
                {
                  //for sync driver discovery, verify if any tables need insert to be done
                  String tableList = "";
                  String viewObjList = "";
                  String viewTableList = "";
                  if (m_isSync)
                  {
                    ArrayList<TableInfoBean> tabs = ADMUtils.getTableInfo(m_reposConn, m_ddrmId, shortName);
                    for (TableInfoBean t : tabs)
                    {
                      tableList = tableList + t.getName() + ";";
                    }

                    viewObjList = "";

                    ArrayList<ObjectInfoBean> viewObjs = ADMUtils.getViewInfo(m_reposConn, m_ddrmId, shortName);
                    for (ObjectInfoBean v : viewObjs)
                    {
                      viewObjList = viewObjList + v.getName() + ";";
                      viewTableList = viewTableList + v.getBaseTableName() + ";";
                    }

                    // In sync mode, an application with no tables or views in the ADM is skipped
                    // by continue, with no query on the target.
                    if (tableList.isEmpty() && viewObjList.isEmpty())
                    {
                      ProcessMetadataCommand.writeOutput("Skipping application " + shortName + ": No tables/views found in ADM", conCtx.getCommandManager());
                      continue;
                    }
                  }
                  apps = ADMUtils.getClobDataForApplication(m_targetConn, ddrmName, appSuiteName, shortName, schemaName, tableList, viewObjList, viewTableList, refRelSource);

                } catch (SQLException e)
                {
                  ProcessMetadataCommand.writeOutput(ProcessMetadataCommand.getMessage("ERROR_DRIVER_DISCOVERY"), e, conCtx.getCommandManager());
                  e.printStackTrace();
                  // An SQL error while fetching one application's data stops the whole discovery;
                  // the finally block below still commits and closes the connections.
                  return new int[]{4, -1};
                }

                iStream = apps.getAsciiStream();

              }
              // The handler is seeded with the bean from the last successful parse, which is null
              // for the first application.
              ddrmHdlr = new ADMHandler(beanForApp);
              ddrmHdlr.setSource("METADATA_COLLECTION");

              SAXParser parser = new SAXParser();
              ParseManager parseMgr = new ParseManager();
              parseMgr.setElementHandler("DDRM", ddrmHdlr);
              parser.setValidationMode(2);
              ADMErrorHandler handler = new ADMErrorHandler();
              parser.setErrorHandler(handler);
              parser.setContentHandler(parseMgr);
              parser.setBaseURL(m_dtdBaseURL);
              InputStreamReader reader = new InputStreamReader(iStream, "UTF-8");
              try
              {
                parser.parse(reader);
              }
              finally
              {
                reader.close();
                iStream.close();
              }

              // On a validation error, beanForApp keeps its previous value, so this application's
              // parse result is not used.
              if (handler.validationError == true)
              {
                ProcessMetadataCommand.writeOutput("XML Document has Error:" + handler.validationError + " " + (handler.saxParseException).getMessage(), conCtx.getCommandManager());
              } else
              {
                beanForApp = ddrmHdlr.getADMBean();
              }
            } catch (Exception e)
            {
              // A failure for one application is logged, and the loop goes on to the next
              // application.
              ProcessMetadataCommand.writeOutput(ProcessMetadataCommand.getMessage("ERROR_PARSING_DATA", params1) + e.getMessage(), conCtx.getCommandManager());
              e.printStackTrace();
            }
          }
        }

        if (beanForApp != null)
        {
          // Only the bean from the last successful parse is written, after every application has
          // been processed.
          populateADM(beanForApp, conCtx);
        }
        m_reposConn.commit();
      } catch (Exception ex)
      {
        ProcessMetadataCommand.writeOutput("Caught Exception:", ex, conCtx.getCommandManager());
        ex.printStackTrace();
        return new int[]{4, -1};
      } finally
      {
        try
        {
          if (m_reposConn != null)
          {
            // The finally block commits again even after an exception, so earlier inserts such as
            // insertOnlyDDRM are kept. Errors from commit or close are ignored, and the target
            // connection is closed afterwards either way.
            m_reposConn.commit();
            JDBCUtil.close(m_reposConn);
          }
        } catch (Exception ex)
        {
          //do nothing here.
        }
        JDBCUtil.close(m_targetConn);
      }
    } else
    {
      ProcessMetadataCommand.writeOutput("Parsed bean is NULL.", conCtx.getCommandManager());
    }

    // This status is returned after a full run and also when the parsed bean is null.
    return new int[]{5, 0};
  }
}
