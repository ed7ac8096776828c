package oracle.sysman.db.exadatadisc.model;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import oracle.sysman.db.dbmachine.model.DbmRack;
import oracle.sysman.db.dbmachine.model.DbmRackComponent;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.auth.TMAuthScheme;
import oracle.sysman.emSDK.agent.auth.TMNativeAgentAuthScheme;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMFileOutput;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emd.comm.RemoteOperationInputStream;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.util.logging.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The DbmDiscovery class manages the data that is used while creating a database
 * machine target. The data is used across the wizard flow and is built up across
 * the various steps in discovering a database machine.
 */
public class DbmDiscovery
{
  public enum SchematicParsingError
  {
    None,
    Page13FewerItemErr
  }

  private static Logger m_log =
    Logger.getLogger(oracle.sysman.db.exadatadisc.model.DbmDiscovery.class);

  // Locale and messages setup
  private Locale locale;

  private ResourceBundle msgBundle;

  // Main properties
  private String discEmdUrl;                            // passed in emd url when starting discovery

  private boolean isOlderThan_12_1_0_4_0;

  private DiscoveredTarget discDbmTarget;               // discovered DBM configuration

  private DiscoveredTarget discIbnTarget;               // discovered IB network configuration

  private TargetInstance dbmTarget;                     // existing database machine target

  // Monitoring agents
  private ArrayList<SelectItem> monAgentChoices = new ArrayList<SelectItem>(0);

  private EMCredentialReference commonAgentCredRef;

  //
  // The agentCredentialMap is a map of <monitoring agent EMD url:AgentInfo> for fast look up of
  // agent credentials. AgentInfo includes the user name and password pair for that agent.
  //
  private HashMap<String, AgentInfo> agentCredentialMap = new HashMap<String,
                                                                     AgentInfo>(0);

  private boolean discoverNewDbm = false;

  private boolean reloadSchematic = false;

  private String dbmTargetGuid;

  // database machine config schematic file containing a list of
  // one or more racks
  private ArrayList<DbmRack> racks;

  private boolean isVirtualExadata = false;

  private String globalErrMsg = null;

  // list of schematic files
  private ArrayList<SchematicFile> schematicFiles =
    new ArrayList<SchematicFile>(0);

  /**
   * Select default monitoring agents for discovered targets
   */
  public void buildMonitoringAgentList()
  {
    collectMonAgentChoices();
    // With no agent choices there is nothing to assign, and the repository connection is never
    // opened.
    if (monAgentChoices == null || monAgentChoices.size() == 0)
    {
      return;
    }
    try
    {
      EMConnection repConn =
        (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
      HashSet<String> availableAgents = new HashSet<String>(0);

      for (SelectItem si : monAgentChoices)
      {
        String ag = (String) si.getValue();
        availableAgents.add(ag);
      }

      // Add all targets that need monitoring agents
      ArrayList<DiscoveredTarget> targetList = new ArrayList<DiscoveredTarget>(0);

      // The same set of target kinds is gathered in resetMonitoringAgentList. Keep the two lists
      // in step.
      targetList.addAll(getSelectedNewCells());
      targetList.addAll(getSelectedNewIbSwitches());
      targetList.addAll(getSelectedNewEthernetSwitches());
      targetList.addAll(getSelectedNewKvms());
      targetList.addAll(getSelectedNewIloms());
      targetList.addAll(getSelectedNewPdus());
      targetList.addAll(getNewAgentSideSystemTargets());

      DiscoveredTarget[] targetArray = new DiscoveredTarget[targetList.size()];

      targetArray = (DiscoveredTarget[]) targetList.toArray(targetArray);

      assignAgents(repConn, targetArray, availableAgents);
    } // try
    catch (Exception ex)
    {
      m_log.severe(ex.getMessage(), ex);
      String errMsg = msgBundle.getString("DISC_EXCEPTION");
      FacesMessage message =
        new FacesMessage(FacesMessage.SEVERITY_ERROR, errMsg, ex.toString());
      FacesContext.getCurrentInstance().addMessage(null, message);
    }
  }

  // buildMonitoringAgentList

  /**
   * Reset selected monitoring agents for discovered targets
   */
  public void resetMonitoringAgentList()
  {
    try
    {
      EMConnection repConn =
        (EMConnection) EMExecutionContext.getExecutionContext().getConnection();

      // Reset all targets that need monitoring agents
      ArrayList<DiscoveredTarget> targetList = new ArrayList<DiscoveredTarget>(0);

      targetList.addAll(getSelectedNewCells());
      targetList.addAll(getSelectedNewIbSwitches());
      targetList.addAll(getSelectedNewEthernetSwitches());
      targetList.addAll(getSelectedNewKvms());
      targetList.addAll(getSelectedNewIloms());
      targetList.addAll(getSelectedNewPdus());
      targetList.addAll(getNewAgentSideSystemTargets());

      DiscoveredTarget[] targetArray = new DiscoveredTarget[targetList.size()];

      targetArray = (DiscoveredTarget[]) targetList.toArray(targetArray);

      for (DiscoveredTarget target : targetArray)
      {
        // Clearing both URLs before rebuilding lets assignAgents pick fresh defaults rather than
        // keep earlier ones.
        target.setMonitoringAgentUrl(null);
        target.setBackupAgentUrl(null);
      }

      buildMonitoringAgentList();
    } // try
    catch (Exception ex)
    {
      m_log.severe(ex.getMessage(), ex);
      String errMsg = msgBundle.getString("DISC_EXCEPTION");
      FacesMessage message =
        new FacesMessage(FacesMessage.SEVERITY_ERROR, errMsg, ex.toString());
      FacesContext.getCurrentInstance().addMessage(null, message);
    }
  }

  // resetMonitoringAgentList

  /**
   * Commit the monitoring agent list.
   * - Build credential map
   */
  public void commitMonitoringAgentList()
  {
    if (monAgentChoices == null || monAgentChoices.size() == 0)
    {
      return;
    }
    try
    {
      // The map is rebuilt from scratch, so agents that are no longer selected drop out.
      agentCredentialMap.clear();

      buildAgentCredentialMap(getSelectedNewCells());
      buildAgentCredentialMap(getSelectedNewIbSwitches());
      buildAgentCredentialMap(getSelectedNewEthernetSwitches());
      buildAgentCredentialMap(getSelectedNewKvms());
      buildAgentCredentialMap(getSelectedNewIloms());
      buildAgentCredentialMap(getSelectedNewPdus());

      // The discovery agent always gets an entry, even when no target is assigned to it.
      buildAgentCredentialMap(discEmdUrl);
    } // try
    catch (Exception ex)
    {
      m_log.severe(ex.getMessage(), ex);
      String errMsg = msgBundle.getString("DISC_EXCEPTION");
      FacesMessage message =
        new FacesMessage(FacesMessage.SEVERITY_ERROR, errMsg, ex.toString());
      FacesContext.getCurrentInstance().addMessage(null, message);
    }
  }

  // commitMonitoringAgentList

  /**
   * Build agent credential map for selected targets and their monitoring agents
   */
  private void buildAgentCredentialMap(ArrayList<? extends DiscoveredTarget> selectedTargets)
  {
    for (DiscoveredTarget dt : selectedTargets)
    {
      String monAgent = dt.getMonitoringAgentUrl();
      // Monitoring entries are created with true and backup entries with false. Whichever role
      // first adds a URL decides its entry, and a null URL becomes a null key.
      if (!agentCredentialMap.containsKey(monAgent))
      {
        AgentInfo ai = new AgentInfo(monAgent, true, locale);
        agentCredentialMap.put(monAgent, ai);
      }
      String backupAgent = dt.getBackupAgentUrl();
      if (!agentCredentialMap.containsKey(backupAgent))
      {
        AgentInfo ai = new AgentInfo(backupAgent, false, locale);
        agentCredentialMap.put(backupAgent, ai);
      }
    } // for dt
  } // buildAgentCredentialMap

  /**
   * Build agent credential map for the given agent
   * @param emdUrl agent emd url
   */
  private void buildAgentCredentialMap(String emdUrl)
  {
    if (!agentCredentialMap.containsKey(emdUrl))
    {
      AgentInfo ai = new AgentInfo(emdUrl, locale);
      agentCredentialMap.put(emdUrl, ai);
    }
  }

  // buildAgentCredentialMap

  /**
   * Parse rack xml and return a DbmRack object
   */
  public DbmRack parseRackXml(String dbmTargetGuid, String ibNetworkName,
                              Element rackXml, Element layoutXml,
                              boolean isNew) throws Exception
  {
    // A missing rack element gives null. The callers in this class pass items from a NodeList, so
    // they never hit this case.
    if (rackXml == null)
    {
      return null;
    }
    DbmRack rack =
      new DbmRack(dbmTargetGuid, ibNetworkName, rackXml, layoutXml, isNew,
                  isVirtualExadata);

    return rack;
  }

  // parseRackXml

  /**
   * Parse the schematic file and return discovered target entries in DbmRack objects
   *
   * @throws Exception
   */
  public void parseSchematicFile(EMConnection repConn, String emdUrl,
                                 TargetID targetid, TMAuthScheme auth,
                                 String remoteFilePath) throws Exception
  {
    RemoteOperationInputStream fileStream = null;

    try
    {
      // The remote client implementation is loaded lazily, only the first time no default factory
      // exists.
      if (TMClientFactory.getDefaultTMClientFactory() == null)
      {
        TMClientFactory.loadImplementation(TMClientFactory.Implementation.REMOTE_CLIENT);
      }
      boolean isNew = false;
      // Only a file named catalog.xml is treated as the new schematic format, and the flag is
      // passed to every rack parsed from it.
      if (remoteFilePath.endsWith("catalog.xml"))
      {
        isNew = true;
      }
      TMClient tmClient =
        TMClientFactory.getDefaultTMClientFactory().createTMClient(emdUrl);
      tmClient.setTargetContext(targetid);
      TMFileOutput getOutput = new TMFileOutput();
      tmClient.getFile(remoteFilePath, auth, getOutput);
      fileStream = new RemoteOperationInputStream(getOutput, "get");
      // the schematic file comes from a remote host: do not resolve external entities
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      factory.setExpandEntityReferences(false);
      DocumentBuilder builder = factory.newDocumentBuilder();
      Document doc = builder.parse(fileStream);
      EntityManager mgr = EntityManager.instance();
      // The machine guid is looked up on every call and is used both for each rack and for the
      // reload delete.
      dbmTargetGuid = mgr.getEntityGuid(repConn, discDbmTarget.getManageableEntity());

      NodeList page0List = doc.getElementsByTagName("PAGE0");
      NodeList page13List = doc.getElementsByTagName("PAGE13");

      DbmRack rack;

      if (page0List != null && page0List.getLength() > 0)
      {
        Element page0 = (Element) page0List.item(0);

        NodeList nodes = page0.getElementsByTagName("RACK");

        int idx = 0;

        if (page13List != null && page13List.getLength() > 0)
        { // racks with layout information in <PAGE13>
          Element page13 = (Element) page13List.item(0);

          NodeList nodes13 = page13.getElementsByTagName("RACK");

          // PAGE0 and PAGE13 racks are paired by position, so the counts must match exactly. On a
          // mismatch the method logs and returns without adding any rack and without setting a
          // parsing error.
          if (nodes.getLength() > nodes13.getLength())
          {
            m_log.severe("<PAGE0> contains more racks than <PAGE13>(contains " +
                         Integer.toString(nodes13.getLength()) +
                         " racks), please check the schematic file");
            return;
          }

          if (nodes.getLength() < nodes13.getLength())
          {
            m_log.severe("<PAGE13> contains more racks than <PAGE0>(contains " +
                         Integer.toString(nodes.getLength()) +
                         " racks), please check the schematic file");
            return;
          }

          for (idx = 0; idx < nodes.getLength(); idx++)
          {
            Element rackXml = (Element) nodes.item(idx);
            Element layoutXml = (Element) nodes13.item(idx);

            rack =
                parseRackXml(dbmTargetGuid, discIbnTarget.getTargetName(), rackXml,
                             layoutXml, isNew);

            // The first bad rack stops parsing. Racks already added from this file stay in racks,
            // and the recorded error makes the caller skip storing.
            if (rack.getErrorCode() != DbmRack.ErrorCode.None)
            {
              handleRackError(rack);
              return;
            }

            // Racks accumulate across calls. With several schematic files, racks from every file
            // land in the same list.
            racks.add(rack);
          }
          // The return here keeps the no-layout branch below from running again over the same
          // racks.
          return;
        }
        else
        { // no <PAGE13> layout information
          for (idx = 0; idx < nodes.getLength(); idx++)
          {
            Element rackXml = (Element) nodes.item(idx);

            rack =
                parseRackXml(dbmTargetGuid, discIbnTarget.getTargetName(), rackXml,
                             null, isNew);

            if (rack.getErrorCode() != DbmRack.ErrorCode.None)
            {
              handleRackError(rack);
              return;
            }

            racks.add(rack);
          }
        }
      }
    } // try
    finally
    {
      if (fileStream != null)
      {
        fileStream.close();
      }
    }
  }

  // parseSchematicFile

  /**
   * Handle schematic file parsing errors.
   *
   * @param rack
   */
  public void handleRackError(DbmRack rack)
  {
    // Only the PAGE13-fewer-items code is mapped onto the discovery-level error. Any other rack
    // error code leaves the parsing error as it was.
    if (rack.getErrorCode() == DbmRack.ErrorCode.Page13FewerItemErr)
    {
      setSchematicParsingError(SchematicParsingError.Page13FewerItemErr);
    }
  }

  // handleRackError

  public void handleSchematicFileParsingError(String fileHost,
                                              String fileName)
  {
    String errMsg = msgBundle.getString("DBM_SCHEMATIC_ERROR");
    String[] schematicInfo = new String[] { fileName, fileHost };

    // the schematic file contains fewer items in <PAGE13> than <PAGE0>
    if (getSchematicParsingError() == SchematicParsingError.Page13FewerItemErr)
    {
      // This overwrites globalErrMsg. The file name and host fill the message arguments in that
      // order.
      globalErrMsg =
          errMsg + ": " +
          MessageFormat.format(msgBundle.getString("SCHEMATIC_ERROR_FEWER_PAGE13"),
                               schematicInfo) + "<p>";
    }
  }

  // handleSchematicFileParsingError

  /**
   * Read database machine schematic files and store them in the repository
   *
   * @param repConn
   */
  public void readDbmSchematic(EMConnection repConn)
  {
    try
    {
      if (dbmTarget == null)
      {
        return;
      }
      // The rack list is recreated on each read so that a reload does not append to racks from an
      // earlier read.
      racks = new ArrayList<DbmRack>();
      if (isOlderThan_12_1_0_4_0)
      {
        String emdUrl = discEmdUrl;
        String agentHostUser = null;
        String agentHostPassword = null;
        String remoteFilePath = null;
        String host = null;
        TargetID agenttargetid = null;
        TMAuthScheme authScheme = null;
        try
        {
          remoteFilePath = "/opt/oracle.SupportTools/onecommand/catalog.xml";

          host = AgentInfo.getEmdHostName(emdUrl);
          
          agenttargetid = TMClientFactory.getAgentTargetID(emdUrl);
          // With a shared credential, the common reference supplies the auth scheme. Otherwise the
          // per-agent user and password must both be non-empty.
          if (isSameAgentCred())
          {
            authScheme = commonAgentCredRef.getTMAuthScheme(emdUrl);
          }
          else
          { // use the agent credential
            AgentInfo ai = (AgentInfo) agentCredentialMap.get(emdUrl);
            if (ai != null)
            {
              agentHostUser = ai.getAgentUser();
              agentHostPassword = ai.getAgentUserPassword();
              if (agentHostUser != null && agentHostPassword != null &&
                  !"".equals(agentHostUser) && !"".equals(agentHostPassword))
              {
                authScheme =
                    new TMNativeAgentAuthScheme(agentHostUser, agentHostPassword);
              }
              else
              {
                String errMsg = msgBundle.getString("DBM_SCHEMATIC_AGENT_NULL_PWD");
                m_log.severe(errMsg);
                // globalErrMsg starts as null, so appending to it without a prior message yields
                // text that begins with "null".
                globalErrMsg = globalErrMsg + errMsg + "<p>";
              }
            }
          }
          //check for authScheme to not be null 

          if (authScheme == null)
          {
            String errMsg = msgBundle.getString("DBM_SCHEMATIC_AGENT_NULL_PWD");

            m_log.severe(errMsg);
            globalErrMsg = globalErrMsg + errMsg + "<p>";
            return;
          }
          parseSchematicFile(repConn, emdUrl, agenttargetid, authScheme,
                             remoteFilePath);

          // store the schematic
          if (getSchematicParsingError() == SchematicParsingError.None)
          {
            storeDbmSchematicOld(repConn);
          }
          else
          {
            handleSchematicFileParsingError(host, remoteFilePath);
          }
        } // try catalog.xml
        catch (Exception newex)
        {
          // try databasemachine.xml
          remoteFilePath =
              "/opt/oracle.SupportTools/onecommand/databasemachine.xml";
          parseSchematicFile(repConn, emdUrl, agenttargetid, authScheme,
                             remoteFilePath);

          // store the schematic
          storeDbmSchematicOld(repConn);
        }
      }
      else
      { // version >= 12.1.0.4.X
        int i = 0;
        String agentHostUser = "";
        String agentHostPassword = "";
        String remoteFilePath = "";
        String emdUrl = "";
        TargetID targetid = null;
        String host = "";
        Object authScheme;
        try
        {
          for (i = 0; i < schematicFiles.size(); i++)
          {
            host = schematicFiles.get(i).getHostName();
            emdUrl = schematicFiles.get(i).getEmdUrl();
            targetid = schematicFiles.get(i).getTargetID();
            // A credential type of 0 means native agent credentials. Any other value uses the
            // file's SSH auth scheme.
            if (schematicFiles.get(i).getCredType() == 0)
            { // native agent
              agentHostUser = schematicFiles.get(i).getUserName();
              agentHostPassword = schematicFiles.get(i).getPassword();
              authScheme =
                  new TMNativeAgentAuthScheme(agentHostUser, agentHostPassword);
            }
            else
            { // ssh
              authScheme = schematicFiles.get(i).getSshAuthScheme();
            }
            remoteFilePath = schematicFiles.get(i).getFullFileName();
            parseSchematicFile(repConn, emdUrl, targetid,
                               (TMAuthScheme) authScheme, remoteFilePath);
            // The first file with a parsing error stops the loop, and nothing is stored for any
            // file.
            if (getSchematicParsingError() != SchematicParsingError.None)
            {
              handleSchematicFileParsingError(host, remoteFilePath);
              return;
            }
          } // for

          // Re-set the rack id for each rack
          i = 1;
          for (DbmRack rack : racks)
          {
            rack.setRackId(i);
            i++;
          }

          storeDbmSchematicNew(repConn);
        }
        catch (Exception ex)
        {
          m_log.severe(ex.getMessage() + " emdUrl=" + emdUrl, ex);
          String errMsg = msgBundle.getString("DBM_SCHEMATIC_ERROR");

          globalErrMsg = globalErrMsg + errMsg + ": " + ex.toString() + "<p>";
        }
      }
    } // try
    catch (Exception ex)
    {
      m_log.severe(ex.getMessage() + " emdUrl=" + discEmdUrl, ex);
      String errMsg = msgBundle.getString("DBM_SCHEMATIC_ERROR");

      globalErrMsg = globalErrMsg + errMsg + ": " + ex.toString() + "<p>";
    }
  } // readDbmSchematic

  /**
   * Runs every rack write and any reload delete in one transaction, so a failure part way rolls
   * back the delete together with the partial inserts. It always closes repConn in finally, so the
   * connection cannot be reused after this call.
   */
  private void storeDbmSchematicOld(EMConnection repConn)
  {
    Boolean autoCommit = null;
    PreparedStatement deleteStmt = null;

    try
    {
      autoCommit = repConn.getAutoCommit();
      repConn.setAutoCommit(false);
      if (reloadSchematic)
      {
        // delete all dbm rack entry data from em_dbm_racks
        deleteStmt =
            repConn.prepareStatement("DELETE FROM em_dbm_racks WHERE dbm_target_guid=?");
        deleteStmt.setString(1, dbmTargetGuid);
        deleteStmt.execute();
      } // reloadSchematic
      // Only when the schematic is neither being reloaded nor belongs to a newly discovered
      // machine are the rack rows updated in place by guid rather than written in full.
      boolean updateGuidOnly = !reloadSchematic &&
                               !discoverNewDbm;

      // call store schematic on the DbmRack objects
      for (DbmRack rack : racks)
      {
        rack.storeDbmSchematic(repConn, updateGuidOnly);
      } // for each racks

      repConn.commit();
    } // try
    catch (Exception e)
    {
      try
      {
        m_log.severe(e.getMessage(), e);
        repConn.rollback();
        String errMsg = msgBundle.getString("DBM_SCHEMATIC_ERROR");

        // This assignment replaces any earlier accumulated message instead of appending to it,
        // unlike the other error paths in this class.
        globalErrMsg = errMsg + ": " + e.toString() + "<p>";
      } // try
      catch (SQLException se)
      {
        m_log.severe(se.getMessage(), se);
      } // catch
    } // catch
    finally
    {
      try
      {
        // autoCommit stays null when getAutoCommit itself failed, so the original mode is restored
        // only when it was actually read.
        if (autoCommit != null)
        {
          repConn.setAutoCommit(autoCommit.booleanValue());
        }
        if (deleteStmt != null)
        {
          deleteStmt.close();
        }
        repConn.close();
      } // try
      catch (SQLException se)
      {
        m_log.severe(se.getMessage(), se);
      } // catch
    } // finally
  } // storeDbmSchematicOld

  private boolean isExistingRack(DbmRack rack, ArrayList<String> ibList)
  {
    // if there's no IB switch in this rack, it's a new full rack
    ArrayList<String> rackIbList = new ArrayList<String>();
    ArrayList<DbmRackComponent> components = rack.getComponents();
    for (DbmRackComponent comp : components)
    {
      // Switch slots whose names begin with EMPTY are placeholders and are not counted as
      // switches.
      if (comp.getTargetType().equals("oracle_ibswitch") &&
          !comp.getComponentName().startsWith("EMPTY"))
      {
        rackIbList.add(comp.getComponentName());
      }
    }

    if (rackIbList.size() > 0)
    {
      int oldSize = rackIbList.size();
      // A rack counts as existing when at least one of its switches was already collected from an
      // earlier rack. For example, rack switches [a,b] against list [b] leave [a], so the size
      // changes from 2 to 1 and the result is true. The remaining new names are then added to
      // ibList, so the list grows across calls and its order matters.
      rackIbList.removeAll(ibList);
      int newSize = rackIbList.size();
      ibList.addAll(rackIbList);
      if (oldSize != newSize)
      {
        return true;
      }
      else
      {
        return false;
      }
    }
    else
    {
      return false;
    }
  } // isExistingRack

}

// DbmDiscovery class
