/*
 * Checks, and optionally deploys, the agent-side plug-ins needed to monitor a batch of entities on
 * their management agents. pushPluginValidation takes entity lists keyed by agent URL and runs
 * pushPluginAsSysman for each agent. That method resolves each target type to a plug-in id with
 * one bulk query (getPluginIdsForTgtTypes) and fetches versions for multi-agent targets from a
 * PL/SQL call (getDeployablePluginVersions). It then compares them with what the agent, or its NFS
 * master, already has, and picks a version and revision. The chosen plug-in goes to
 * pushPluginAsSysmanNew, which validates it through the add-target deployment layer and deploys it
 * unless only validation was asked for.
 */
package oracle.sysman.emdrep.target;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleResultSet;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.STRUCT;
import oracle.sysman.core.common.extensibility.inventory.EMPluginInventoryManager;
import oracle.sysman.core.common.extensibility.plugin.EMPluginUtil;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.EMPluginContentType;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.EMPluginDeploymentMsg;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.InternalDeployException;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.InvalidHostException;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.PluginDeploymentService;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent.EMAgentCategory;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent.EMAgentDef;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent.EMPluginAgentDeploymentErrCode;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent.EMPluginAgentDeploymentHelper;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent.validations.APDValidationLayer;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent.validations.adapters.AdapterBuilder;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent.validations.adapters.AddTargetDiscoveryAdapter;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.status.EMPluginDeploymentAction;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.status.EMPluginDeploymentClientType;
import oracle.sysman.emSDK.core.error.ErrorID;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPlugin;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginErrMsgID;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginId;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginIdentifier;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginRevision;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginVersion;
import oracle.sysman.emSDK.core.extensibility.plugin.deployment.EMPluginDeploymentException;
import oracle.sysman.emSDK.core.target.InsufficientPrivilegesException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

public class EntityPluginUtil
{
  // ErrorCodes
  public static final String NO_ERROR = "0";
  /**
   * Return codes matched against column 6 of the cursor read in getDeployablePluginVersions.
   * NO_ERROR lets a row become a deployable plug-in. MULTI_VER_ON_MASTERS, MISCONFIGED_MASTER and
   * NO_SUPP_PLUG_FOUND become EMS1034, EMS1033 and EMS1032. Any other code makes the row be
   * skipped.
   */
  public static final String MULTI_VER_ON_MASTERS = "1";
  public static final String MISCONFIGED_MASTER = "2";
  public static final String NO_SUPP_PLUG_FOUND = "3";

  private static final Logger s_log = Logger.getLogger(EntityPluginUtil.class);
  /**
   * Read at the end of pushPluginAsSysman to decide whether to record timing. Being static, one
   * setting covers every caller in the JVM.
   */
  private static boolean m_isPerfEnabled = true;
  private static final boolean useoldFlow = false;

  public EntityPluginUtil()
  {
    super();
  }
  
  /**
   * Although called on an instance, this writes the static flag, so it changes performance logging
   * for all later pushPluginAsSysman calls.
   */
  public void setPerfEnabled(boolean isPerfEnabled) {
    m_isPerfEnabled = isPerfEnabled;
  }

  /**
   * Validates the plug-in push for the entities of each agent, running the work as SYSMAN.
   * 
   * @param agentEntityMap
   */
  public static void pushPluginValidation(HashMap<String, List<ManageableEntity>> agentEntityMap, Connection conn) throws EMPluginDeploymentException
  {
    // Passed on as the logged-in user for deployment. It stays SYSMAN unless a security context
    // with an EM user exists.
    String targetOwner = "SYSMAN";

    EMSecurityContext emSecCtxt = EMSecurityContext.getSecurityContext();
    if (emSecCtxt == null || emSecCtxt.getEMUser() == null)
    {
      s_log.fine("pushPluginValidation : Sec ctxt is null. Defaulting user to SYSMAN");
    }
    else
    {
      targetOwner = emSecCtxt.getEMUser();
    }

    // Each key is an agent URL; null or empty keys are skipped without error. HashMap order means
    // agents are handled in no fixed order.
    for (String emdUrl : agentEntityMap.keySet())
    {
      try
      {
        if (emdUrl != null && !emdUrl.isEmpty())
        {
          // Copies the agent's entity list into an array sized from that list, the form
          // pushPluginAsSysman takes.
          ManageableEntity[] entities = agentEntityMap.get(emdUrl).toArray(new ManageableEntity[agentEntityMap.get(emdUrl).size()]);
          // With a security context this work is run as SYSMAN through doWorkAsUser; without one,
          // pushPluginAsSysman is called directly on the current thread with the same arguments.
          PushPluginWork push = new PushPluginWork(conn, emdUrl, entities, targetOwner, true);
          // Run the validation as SYSMAN. Catch Generic Exception
          if (emSecCtxt == null)
            pushPluginAsSysman(conn, emdUrl, entities, targetOwner, true);
          else
            emSecCtxt.doWorkAsUser("SYSMAN", push);
        }
      }
      catch (Exception e)
      {
        // Any failure, checked or not, is wrapped as EMS1075 and stops the loop, so agents not yet
        // reached are not validated.
        s_log.severe("pushPlugin validation failed with error : " + e, new Object[0]);
        throw new EMPluginDeploymentException(EMPluginErrMsgID.EMS1075, e, new Object[]{e.getMessage()});
      }
    }
  }
  
  /**
   * @param conn
   * @param agentUrl
   * @param entities
   * @param loggedUser
   * @param validationOnly
   * @throws EMPluginDeploymentException
   * @throws SQLException
   * @throws InsufficientPrivilegesException
   */
  public static void pushPluginAsSysman(Connection conn, String agentUrl, ManageableEntity[] entities, String loggedUser, boolean validationOnly)
      throws EMPluginDeploymentException, SQLException, InsufficientPrivilegesException
  {
    s_log.fine("Entering pushPluginAsSysman...");

    String targetType = null;
    String pluginId = null;
    // pluginId, pluginVersion and pluginRevision live outside the entity loop, so a value set for
    // one entity stays until a later step overwrites it. When a type is found in the bulk map, its
    // version is not read here and remains "0" or the previous entity's value until PLA, the NFS
    // master or the latest compatible lookup sets it.
    String pluginVersion = "0";
    String pluginRevision = null;
    boolean isFirst = true;
    // Entities whose type maps to this id are skipped with continue, so nothing is pushed for core
    // types.
    String corePluginId = "oracle.sysman.core";
    PluginDeploymentService pds = new PluginDeploymentService();
    // Used only to format the NFS master failure message.
    ResourceBundle oms_rb = ResourceBundle.getBundle(EMPluginDeploymentMsg.class.getName(), Locale.getDefault());

    // Gives the plug-in id and version for the highest metadata version of one type. It runs only
    // for types missing from the bulk map.
    String pluginForTargetType = "select plugin_id, plugin_version_id version "
        + " from em_target_types tt, "
        + "     mgmt_target_type_versions ttv "
        + "  where tt.target_type = ttv.target_type "
        + "    and tt.max_type_meta_ver = ttv.type_meta_ver "
        + "    and tt.target_type = ? ";

    PreparedStatement stmt = null;
    ResultSet rs = null;
    String errorStr = null;
    boolean isDeployedOnOMS = false;

    Date startDate = new Date();
    // Ids of plug-ins already settled in this call; any entity whose type maps to one of them is
    // skipped.
    List<String> alreadyDeployedPlgns = new ArrayList<String>();

    // pass 1 : fetch plugin Ids of different targets in PA
    Map<String, String> tgtTypePluginIdMap = null;
    // One query for all entity types; types absent from the result fall back to the per-type query
    // below.
    tgtTypePluginIdMap = getPluginIdsForTgtTypes(entities, conn);
    // 1. fetch Id of the plugins which can be deployed from PLA *
    Map<String, EMPlugin> deployablePlugins = new HashMap<String, EMPlugin>();
    // With no agent URL the map stays empty, so every entity takes its version from the agent,
    // master or latest compatible lookup.
    if (agentUrl != null)
    {
      //fetch the deployable plug in versions from PLA
      deployablePlugins = getDeployablePluginVersions(agentUrl, entities, conn);
    }

    for (int i = 0; i < entities.length; i++)
    {
      isDeployedOnOMS = false;
      boolean isMultiAgtTarget = false;
      targetType = entities[i].getType();
      // A type missing from the bulk map yields null here, which is not in the list, so such
      // entities are always processed.
      if (!alreadyDeployedPlgns.contains(tgtTypePluginIdMap.get(targetType)))
      {
        String targetName = entities[i].getName();
        String emdUrl = entities[i].getAgent();

        // Uses the entity's host name and, when it is null, derives one from the agent URL.
        String hostName = (entities[i].getHostName() == null) ? EntityUtil.getHostFromAgentUrl(emdUrl) : entities[i].getHostName();
        s_log.fine("emd_url/host/agent/target_name/type - " + emdUrl + " : " + hostName + " : " + targetName + " : "
            + targetType);

        // Entities without an agent URL are skipped before the null check below, so they never
        // raise EMS1028.
        if(emdUrl==null) continue;

        if (hostName == null || targetType == null || targetName == null)
        {
          throw new EMPluginDeploymentException(EMPluginErrMsgID.EMS1028, new Object[]{hostName, emdUrl, targetName, targetType});
        }

        // Leaving this block with break pluginCheck means the agent already has monitoring content
        // and the plug-in is recorded. Reaching its end returns from the method after a single
        // push or validation, so later entities are not examined.
        pluginCheck:
        {
          // Get required plug-in/version from OCM schema
          try
          {
            // pass 1 : get the plugin Id from tgt type
            if (!tgtTypePluginIdMap.containsKey(targetType))
            {
              stmt = conn.prepareStatement(pluginForTargetType);
              stmt.clearParameters();
              stmt.setString(1, targetType);

              isDeployedOnOMS = false;
              rs = stmt.executeQuery();

              // Only the first row is read. No row means the type is unknown to the OMS, which
              // raises EMS1027 just below.
              if (rs.next())
              {
                isDeployedOnOMS = true;
                pluginId = rs.getString("PLUGIN_ID");
                pluginVersion = rs.getString("VERSION");
                s_log.fine("Got plug-in/version from tgt type mapping - " + pluginId + " : " + pluginVersion);
              }
            }
            else
            {
              isDeployedOnOMS = true;
              pluginId = tgtTypePluginIdMap.get(targetType);
            }

            if (!isDeployedOnOMS)
            {
              throw new EMPluginDeploymentException(EMPluginErrMsgID.EMS1027, new Object[]{targetType});
            }

            
            // continue still runs the finally clause, closing the statement. The core id is never
            // added to alreadyDeployedPlgns, so each core entity is checked again.
            if (pluginId.equals(corePluginId))
              continue;

            errorStr = "Unable to deploy " + pluginId + "on emdUrl/host " + emdUrl + "/" + hostName + " -  Error : ";

            try
            {
              EMPlugin applicablePlugin = null;
              // A hit in the PLA map marks a multi-agent target. Its version and revision then
              // win, and the latest compatible lookup further down is not made.
              if (deployablePlugins.containsKey(pluginId)) {
                applicablePlugin = deployablePlugins.get(pluginId);
                isMultiAgtTarget = true;
                pluginVersion = applicablePlugin.getPluginVersion().getVersion();
                pluginRevision = applicablePlugin.getPluginRevision().getRevision();
                s_log.fine("Latest applicable version from PLA for emdUrl " + emdUrl + " is " + pluginVersion);
              }
              //else : pick pluginVersion as what is there in OCM
            }
            catch (Exception e)
            {
              throw new EMPluginDeploymentException(EMPluginErrMsgID.EMS1029, e, new Object[]{pluginId,emdUrl, hostName, e.getMessage()});
            }

            errorStr = "Unable to deploy " + pluginId + "/" + pluginVersion + " on host " + hostName + " -  Error : ";

            // Find if this plug-in can be deployed(has higher version/revision), based on what is already deployed
            Map<EMPluginContentType, EMPluginIdentifier> currentlyDeployed = EMPluginInventoryManager.getCurrentPluginOnAgent(pluginId, emdUrl, conn);

            boolean isDiscoveryOnAgent = false;
            boolean isMonitoringOnAgent = false;
            String pluginVersionOnAgent = "";
            // Defaults kept when nothing of this plug-in is on the agent.
            String pluginRevVersionOnAgent = "-1";

            // Both flags are set from the keys, but the version and revision kept are those of
            // whichever entry the map yields last.
            for (Map.Entry<EMPluginContentType, EMPluginIdentifier> entry : currentlyDeployed.entrySet())
            {
              if (entry.getKey() == EMPluginContentType.DISCOVERY)
              {
                isDiscoveryOnAgent = true;
              }

              if (entry.getKey() == EMPluginContentType.AGENT)
              {
                isMonitoringOnAgent = true;
              }

              pluginVersionOnAgent = entry.getValue().getPluginVersion().getVersion();
              pluginRevVersionOnAgent = entry.getValue().getPluginRevision().getRevision();

              if (s_log.isFineEnabled())
                s_log.fine("In loop : Plug-in content deployed on agent - " + pluginId + " : " + pluginVersionOnAgent + " : " + pluginRevVersionOnAgent
                    + " : " + entry.getKey());
            }

            if (s_log.isFineEnabled())
              s_log.fine("isDiscoveryOnAgent / isDiscoveryOnAgent / pluginVersionOnAgent:pluginRevVersionOnAgent - " + isDiscoveryOnAgent + " / "
                  + isMonitoringOnAgent + " / " + pluginVersionOnAgent + ":" + pluginRevVersionOnAgent);

            Map<EMPluginContentType, EMPluginIdentifier> deployedOnMaster = null;
            EMPluginIdentifier versionOnMaster = null;
            boolean useMasterVersion = false;

            // If !isMonitoringOnAgent
            //   Get agent category
            //   If NFS Shared cloned master

            try
            {
              // Only an agent without monitoring content is checked. An NFS shared agent must then
              // take the exact version its master already monitors with.
              if (!isMonitoringOnAgent)
              {
                EMAgentDef agentDef = new EMAgentDef(emdUrl, conn);
                s_log.fine("Agent category is : " + agentDef.getAgtCat() + " for " + emdUrl);

                if (agentDef.getAgtCat() == EMAgentCategory.NFS_SHARED)
                {
                  // Reads the master's content. Its AGENT entry supplies the identifier that
                  // overrides the version choice below.
                  deployedOnMaster = EMPluginInventoryManager.getCurrentPluginOnAgent(pluginId, agentDef.getMasterEmdUrl(), conn);

                  for (Map.Entry<EMPluginContentType, EMPluginIdentifier> entry : deployedOnMaster.entrySet())
                  {
                    if (entry.getKey() == EMPluginContentType.AGENT)
                    {
                      useMasterVersion = true;
                      versionOnMaster = entry.getValue();
                      if (s_log.isFineEnabled())
                        s_log.fine("Master is " + agentDef.getMasterEmdUrl() + " and version on master is " + versionOnMaster);
                    }
                  }

                  if (!useMasterVersion)
                  {
                    // The master has no monitoring content for this plug-in, so the target cannot
                    // be added; the message carries the agent URL and the plug-in's display name.
                    throw new EMPluginDeploymentException(MessageFormat.format(oms_rb.getString("DEP_FAIL_ADD_TGT_ON_NFS"), new String[]{emdUrl,
                        EMPluginUtil.getDisplayName(new EMPluginId(pluginId), null, conn)}));
                  }
                }
              }
            }
            catch (SQLException sqe)
            {
              throw sqe;
            }

            if (validationOnly && isMonitoringOnAgent && isMultiAgtTarget
                && new EMPluginVersion(pluginVersionOnAgent).compareTo(new EMPluginVersion(pluginVersion)) != 0)
            {
              throw new EMPluginDeploymentException(EMPluginErrMsgID.EMS1030, new Object[]{pluginId, pluginVersion, hostName, pluginVersionOnAgent, pluginVersion});
            }

            // Nothing to push: the agent already has monitoring content, whatever its version
            // outside the validation case above.
            if (isMonitoringOnAgent) // plug-in monitoring content is already deployed on the agent
            {
              break pluginCheck;
            }

            try
            {
              EMPlugin applicablePlugin = null;
              // Without a PLA version, an NFS shared agent takes its master's identifier. Any
              // other agent asks the helper for the latest compatible AGENT content, and a null
              // answer becomes the generic failure wrapped below.
              if (!isMultiAgtTarget)
              {
                if (useMasterVersion)
                {
                  pluginVersion = versionOnMaster.getPluginVersion().getVersion();
                  pluginRevision = versionOnMaster.getPluginRevision().getRevision();
                }
                else
                {
                  applicablePlugin = EMPluginAgentDeploymentHelper.getLatestCompatibleVersion(emdUrl, new EMPluginId(pluginId),
                      EMPluginContentType.AGENT, conn);
                  if (applicablePlugin == null)
                  {
                    throw new Exception("Compatible plug-in version not found");
                  }
                  pluginVersion = applicablePlugin.getPluginVersion().getVersion();
                  pluginRevision = applicablePlugin.getPluginRevision().getRevision();
                  s_log.fine("Latest applicable version from PLA for emdUrl " + emdUrl + " is " + pluginVersion);
                }
              }

            }
            catch (Exception e)
            {
              // Every failure while choosing the version, including the not-found case, becomes a
              // deployment exception with this prefix plus the cause's message.
              String err = "Unable to deploy " + pluginId + "on emdUrl/host " + emdUrl + " / " + hostName + " -  Error : ";
              throw new EMPluginDeploymentException(err + e.getMessage(), e);
            }


            try
            {
              // Discovery content already on the agent: reuse its revision for the same version, reject a lower version
              if (isDiscoveryOnAgent)
              {
                if (EMPluginUtil.compareEMPluginVersions(pluginVersion, pluginVersionOnAgent) == 0)
                {
                  // Parsing through Integer turns the agent's revision into plain decimal text,
                  // for example "03" into "3". Non-numeric text throws NumberFormatException,
                  // which passes up to the caller.
                  pluginRevision = new Integer(pluginRevVersionOnAgent).toString();
                }
                else if (EMPluginUtil.compareEMPluginVersions(pluginVersion, pluginVersionOnAgent) < 0)
                {
                  s_log.fine(errorStr + " Version of discovery deployed on agent: " + pluginVersionOnAgent + " is higher than what is applicable: "
                      + pluginVersion);
                  throw new EMPluginDeploymentException(EMPluginErrMsgID.EMS1031, new Object[]{pluginId, pluginVersion, hostName, pluginVersionOnAgent,
                      pluginVersion});
                }
              }

              s_log.fine("Plug-in to deploy : " + pluginId + " : " + pluginVersion + " : " + pluginRevision);
              // A one-element agent list and plug-in list, the shape pushPluginAsSysmanNew reads
              // its messages from.
              EMPlugin  emPlugin = new EMPlugin(new EMPluginId(pluginId), new EMPluginVersion(pluginVersion), new EMPluginRevision(pluginRevision));
              List<String> emdList = new ArrayList<String>();
              emdList.add(emdUrl);
              List<EMPlugin> pluginList = new ArrayList<EMPlugin>();
              pluginList.add(emPlugin);
              pushPluginAsSysmanNew(conn, emdList, pluginList, loggedUser, validationOnly, hostName);
            }
            catch (oracle.sysman.core.common.extensibility.plugin.deploymentservice.InsufficientPrivilegesException priv)
            {
              s_log.fine(errorStr + priv.getMessage());
              // Privilege, invalid host and internal deployment failures all become EMS1029 with
              // the plug-in id, version, host and the cause's message. A deployment exception is
              // logged and rethrown as is.
              throw new EMPluginDeploymentException(EMPluginErrMsgID.EMS1029, priv, new Object[]{pluginId, pluginVersion, hostName, priv.getMessage()});
            }
            catch (InvalidHostException invalidHost)
            {
              s_log.fine(errorStr + invalidHost.getMessage());
              throw new EMPluginDeploymentException(EMPluginErrMsgID.EMS1029, invalidHost, new Object[]{pluginId, pluginVersion, hostName,
                  invalidHost.getMessage()});
            }
            catch (InternalDeployException ide)
            {
              s_log.fine(errorStr + ide.getMessage());
              throw new EMPluginDeploymentException(EMPluginErrMsgID.EMS1029, ide, new Object[]{pluginId, pluginVersion, hostName, ide.getMessage()});
            }
            catch (EMPluginDeploymentException ede)
            {
              s_log.fine(errorStr + ede.getMessage());
              throw ede;
            }
          }
          catch (oracle.sysman.core.common.extensibility.plugin.deploymentservice.InsufficientPrivilegesException ipe)
          {
            // The deployment service's privilege exception is turned into the SDK one the method
            // declares, keeping the original as its cause.
            InsufficientPrivilegesException exe = new InsufficientPrivilegesException("Insufficient Privs", null);
            exe.initCause(ipe);
            throw exe;
          }
          catch (SQLException sqe)
          {
            throw sqe;
          }
          finally
          {
            // Runs on every exit from the try, including continue and the return below, so the
            // per-type statement and result set are closed each time.
            JDBCUtil.close(stmt, rs);
          }
          // Stop after the first plug-in that needed a push
          return;
        }

        // add tgt plugin id for the entity list passed to this method
        if (!alreadyDeployedPlgns.contains(pluginId))
        {
          // Reached only through break pluginCheck, so only plug-ins already monitored on the
          // agent are recorded here.
          alreadyDeployedPlgns.add(pluginId);
        }
      }
    } // End of loop

    // Reached only when no entity led to a push or validation, since those return earlier. The
    // record is named after the first entity and counts all entities passed in.
    if (m_isPerfEnabled)
    {
      EntityUtil.logPerformance(conn, "pushPlugin", entities[0].getName(), entities.length, startDate, new Date());
    }
  }
  
  /**
   * @param conn 
   * @param emdList 
   * @param pluginList 
   * @param loggedUser 
   * @param validationOnly 
   * @param hostName 
   * @throws EMPluginDeploymentException
   */
  public static void pushPluginAsSysmanNew(Connection conn, List<String> emdList, List<EMPlugin> pluginList, String loggedUser, boolean validationOnly, String hostName)
                   throws EMPluginDeploymentException
  {
    // Builds an add-target deploy adapter for the default locale, user and connection. The cast
    // relies on the builder giving an AddTargetDiscoveryAdapter for ADD_TARGET.
    AddTargetDiscoveryAdapter adapter = (AddTargetDiscoveryAdapter) AdapterBuilder.adaptorBuilder(EMPluginDeploymentClientType.ADD_TARGET).deploymentAction(EMPluginDeploymentAction.DEPLOY).locale(Locale.getDefault()).user(loggedUser).connection(conn).build();
    adapter.addAgentUrls(emdList);
    adapter.addPlugins(pluginList);
    // For validation only, an agent that is not up is not counted as an error, so validation can
    // pass while the agent is down.
    if (validationOnly)
    {
      List<EMPluginAgentDeploymentErrCode> ignoreErrorCodeList = Arrays.asList(new EMPluginAgentDeploymentErrCode[] { EMPluginAgentDeploymentErrCode.AGENT_NOT_UP });
      adapter.setIgnoreErrorList(ignoreErrorCodeList);
    }
    APDValidationLayer validationLayer = new APDValidationLayer(adapter, EMPluginDeploymentClientType.ADD_TARGET, EMPluginDeploymentAction.DEPLOY);
    try
    {
      // An exception thrown by validation becomes EMS1029, described with the first plug-in in the
      // list.
      validationLayer.validate();
    }
    catch (Exception e)
    {
      s_log.severe("Exception occured while agent plugin validation:"+e.getMessage(), e);
      throw new EMPluginDeploymentException(EMPluginErrMsgID.EMS1029, e, new Object[]{pluginList.get(0).getPluginId(), pluginList.get(0).getPluginVersion(), hostName, e.getMessage()});
    }
    // Errors reported by the layer also become EMS1029. Only the first agent and first plug-in
    // appear in the messages, which matches the one-element lists built by pushPluginAsSysman.
    if (validationLayer.hasError())
    {
      String errorStr = "Unable to deploy " + pluginList.get(0).getPluginId() + "on emdUrl/host " + emdList.get(0) + "/" + hostName + " -  Error : ";
      s_log.fine(errorStr + validationLayer.getErrorMessage());
      throw new EMPluginDeploymentException(EMPluginErrMsgID.EMS1029, new Object[]{pluginList.get(0).getPluginId(), pluginList.get(0).getPluginVersion(), hostName, validationLayer.getErrorMessage()});
    }
    
    // Validation stops here. Otherwise the deploy job is submitted as loggedUser with the three
    // flags shown.
    if (validationOnly)
    {
      
      return;
    }
    validationLayer.deployJob(loggedUser, false, false, true);
  }

  /**
   * @param emdUrl
   * @param entities
   * @param conn
   * @return Map<String, EMPlugin>
   * @throws SQLException
   */
  public static Map<String, EMPlugin> getDeployablePluginVersions(String emdUrl, ManageableEntity[] entities, Connection conn) throws SQLException, EMPluginDeploymentException
  {
    Map<String, EMPlugin> deployablePlugins = new HashMap<String, EMPlugin>();
    ErrorID errorID = null;

    // No entities means an empty map and no database call.
    if (entities == null || entities.length < 1)
      return deployablePlugins;

    OracleCallableStatement cstmt = null;
    OracleResultSet relatedAgtsInfo = null;
    // Collects the input entities and every cursor row. It is logged at severe on an error and at
    // info otherwise.
    StringBuffer buffer = new StringBuffer();
    buffer.append("Agent: ");
    buffer.append(emdUrl);

    try
    {
      STRUCT[] entityObjs = new STRUCT[entities.length];
      for (int i = 0; i < entities.length; i++)
      {
        // One EM_TARGET_DETAIL_OBJ per entity: a null first attribute, then name, type, agent URL
        // and host name.
        entityObjs[i] = JDBCUtil.getStruct(conn, "EM_TARGET_DETAIL_OBJ", new Object[]{null, entities[i].getName(), entities[i].getType(),
            entities[i].getAgent(), entities[i].getHostName()});
      }

      logManageableEntity(buffer, entities);
      // Binds the agent URL and the entity array and returns a cursor as the third parameter.
      final String sql = "BEGIN EM_PLUGIN_UTIL.get_multi_agent_deployable_ver(?,?,?); END;";
      cstmt = (OracleCallableStatement) conn.prepareCall(sql);
      cstmt.clearParameters();
      ArrayDescriptor aDescr = new ArrayDescriptor("EM_TARGET_DETAIL_ARRAY", conn);

      ARRAY arr = new ARRAY(aDescr, conn, entityObjs);

      cstmt.setString(1, emdUrl);
      cstmt.setARRAY(2, arr);
      cstmt.registerOutParameter(3, OracleTypes.CURSOR);

      cstmt.execute();

      // Columns, as logRelatedAgentsInfo reads them: 1 agent URL, 2 plug-in id, 3 version, 4
      // revision, 5 master agent collection, 6 return code.
      relatedAgtsInfo = (OracleResultSet) cstmt.getCursor(3);
      boolean hasError = false;
      String agentUrl = null;

      while (relatedAgtsInfo.next())
      {
        logRelatedAgentsInfo(buffer, relatedAgtsInfo);

        // After the first error row, later rows are only logged, so the reported error id and
        // agent URL come from that first failing row.
        if (hasError)
          continue;

        if (relatedAgtsInfo.getString(6).equals(NO_SUPP_PLUG_FOUND))
        {
          //No support plug-in found
          hasError = true;
          errorID = EMPluginErrMsgID.EMS1032;
          agentUrl = relatedAgtsInfo.getString(1);
          continue;
        }
        else if (relatedAgtsInfo.getString(6).equals(MISCONFIGED_MASTER))
        {
          //Misconfigured NFS master
          hasError = true;
          errorID = EMPluginErrMsgID.EMS1033;
          agentUrl = relatedAgtsInfo.getString(1);
          continue;
        }
        else if (relatedAgtsInfo.getString(6).equals(MULTI_VER_ON_MASTERS))
        {
          hasError = true;
          errorID = EMPluginErrMsgID.EMS1034;
          agentUrl = relatedAgtsInfo.getString(1);
          continue;
        }
        else if (!relatedAgtsInfo.getString(6).equals(NO_ERROR))
        {
          // A code other than the four known ones drops the row without raising an error.
          continue;
        }
        else if(relatedAgtsInfo.getString(3) == null || relatedAgtsInfo.getString(3).trim().equals("")){
          // A row with a null or blank version is not deployable and is dropped.
          continue;
        }
        
        EMPlugin applicablePlugin = new EMPlugin(new EMPluginId(relatedAgtsInfo.getString(2)), new EMPluginVersion(relatedAgtsInfo.getString(3)),
            new EMPluginRevision(relatedAgtsInfo.getInt(4) + ""));
        // Keyed by plug-in id, so a later row for the same plug-in replaces an earlier one.
        deployablePlugins.put(relatedAgtsInfo.getString(2), applicablePlugin);
      }

      if (hasError)
      {
        s_log.severe("getDeployablePluginVersions : " + "An error occured. Error returned: " + errorID, new Object[0]);
        s_log.severe(buffer.toString(), new Object[0]);
        // The map built so far is discarded and the error is raised with the failing row's agent
        // URL.
        throw new EMPluginDeploymentException(errorID, new Object[]{agentUrl});
      }
      else
      {
        s_log.info("getDeployablePluginVersions" + buffer.toString(), new Object[0]);
      }
    }
    catch (SQLException e)
    {
      s_log.severe("Error while getting the applicable version to be deployed on the agents. " + e.toString(), new Object[0]);
      // SQL errors are logged and rethrown; the finally clause closes the statement and cursor on
      // every path.
      throw e;
    }
    finally
    {
      JDBCUtil.close(cstmt, relatedAgtsInfo);
    }

    return deployablePlugins;
  }

  /**
   * @param entities
   * @param conn
   * @return Map<String, String>
   * @throws SQLException
   */
  public static Map<String, String> getPluginIdsForTgtTypes(ManageableEntity[] entities, Connection conn) throws SQLException
  {
    Map<String, String> returnMap = new HashMap<String, String>();

    if (entities == null || entities.length < 1)
      return returnMap;

    // The set removes duplicate types so each is bound only once.
    Set<String> inputTgtTypes = new HashSet<String>();
    for (int i = 0; i < entities.length; i++)
    {
      inputTgtTypes.add(entities[i].getType());
    }

    OracleCallableStatement cstmt = null;
    ResultSet rs = null;
    try
    {
      // Joins the bound string collection against the type tables at each type's highest metadata
      // version. The hint tells the optimizer to expect about ten types.
      final String sql = "select /*+ Cardinality(tgt_types 10) */ distinct tt.target_type, plugin_id "
          + "  from em_target_types tt, "
          + "       mgmt_target_type_versions ttv, "
          + "       TABLE(CAST(? AS MGMT_MEDIUM_STRING_ARRAY)) tgt_types "
          + " where tt.target_type = ttv.target_type "
          + "   and tt.max_type_meta_ver = ttv.type_meta_ver "
          + "   and tt.target_type = tgt_types.COLUMN_VALUE ";
      cstmt = (OracleCallableStatement) conn.prepareCall(sql);

      cstmt.clearParameters();
      ArrayDescriptor aDescr = new ArrayDescriptor("MGMT_MEDIUM_STRING_ARRAY", conn);
      ARRAY arr = new ARRAY(aDescr, conn, inputTgtTypes.toArray(new String[inputTgtTypes.size()]));
      cstmt.setARRAY(1, arr);

      rs = cstmt.executeQuery();

      while (rs.next())
      {
        // Maps target type to plug-in id; if a type returned several ids, the last row read wins.
        // Types not found are simply absent.
        returnMap.put(rs.getString(1), rs.getString(2));
      }
    }
    catch (SQLException sqle)
    {
      s_log.severe("Error while getting the respective pluginIds for target types: " + inputTgtTypes.toString(), new Object[0]);
      s_log.severe("Error:" + sqle.toString(), new Object[0]);
      throw sqle;
    }
    finally
    {
      JDBCUtil.close(cstmt, rs);
    }

    return returnMap;
  }

  /**
   * @param buffer
   * @param entities
   */
  private static void logManageableEntity(StringBuffer buffer, ManageableEntity[] entities
  )
  {
    // Appends one line per entity with name, type, agent and host.
    for (int i = 0; i < entities.length; i++)
    {
      buffer.append(" Entity: ");
      buffer.append(entities[i].getName());
      buffer.append(" Type: ");
      buffer.append(entities[i].getType());
      buffer.append(" Agent: ");
      buffer.append(entities[i].getAgent());
      buffer.append(" Host: ");
      buffer.append(entities[i].getHostName());
      buffer.append("\n");
    }
  }

  /**
   * @param buffer
   * @param relatedAgtsInfo
   * @throws SQLException
   */
  private static void logRelatedAgentsInfo(StringBuffer buffer, OracleResultSet relatedAgtsInfo
  ) throws SQLException
  {
    buffer.append(" Agent URL: ");
    buffer.append(relatedAgtsInfo.getString(1));
    buffer.append(" Plugin ID: ");
    buffer.append(relatedAgtsInfo.getString(2));
    buffer.append(" Plugin Version: ");
    buffer.append(relatedAgtsInfo.getString(3));
    buffer.append(" Plugin Revision ");
    buffer.append(relatedAgtsInfo.getInt(4));
    buffer.append(" Master Agent List: ");
    // Each row of a JDBC array's result set has the index in column 1 and the element in column 2,
    // so only the master agent values are appended.
    ARRAY masterAgentsArr = relatedAgtsInfo.getARRAY(5);
    ResultSet resultSet = masterAgentsArr.getResultSet();
    buffer.append("[");
    while (resultSet != null && resultSet.next())
    {
      buffer.append(resultSet.getString(2));
      buffer.append(",");
    }

    // Removes the trailing comma, for example "[a,b," becomes "[a,b". With no masters, the last
    // character is "[" and nothing is removed.
    if (buffer.charAt(buffer.length() - 1) == ',')
      buffer.deleteCharAt(buffer.length() - 1);
    buffer.append("]");
    buffer.append(" Return Code: ");
    buffer.append(relatedAgtsInfo.getString(6));
    buffer.append("\n");
  }
}
