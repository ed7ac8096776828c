/*
 * Builds the credential regions a user fills in when setting up a patching deployment for one
 * component, and at submit time turns the chosen credentials into procedure variables and user
 * names. getTargetCredentialRegionList makes a region with a row for each target that carries a
 * matching credential, and one column per credential usage from the component's metadata. It then
 * adds a region keyed by agent host for normal host credentials. getTargetsForCredentials seeds
 * each target's CredentialInfo list beforehand. At submit,
 * getTargetNameCredentialUsageCredentialMap resolves those infos into credential references, which
 * updateCredentialsInProcedureConfiguration and updateUserNamesinTargetConfig consume. When the
 * component has a proxy component, targets are first replaced by proxy targets found by SQL, and
 * credentials are keyed by the proxy target's name.
 */
package oracle.sysman.as.exalogic.dpIntg.credentials;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import model.SystemInstance;
import model.common.EMtargetTypes;
import model.exalogic.ExalogicBase;
import model.exalogic.KeyValuePair;

import oracle.sysman.as.exalogic.dpIntg.common.ExalogicDeployerUtil;
import oracle.sysman.as.exalogic.dpIntg.common.ExalogicPCFIntgConstants;
import oracle.sysman.as.exalogic.dpIntg.common.ExalogicPCFIntgConstants.ComponentCredMetadata;
import oracle.sysman.as.exalogic.dpIntg.common.ExalogicPCFIntgConstants.ProxyComponent;
import oracle.sysman.as.exalogic.oplan.emdriver.ExalogicEMDriverUtil;
import oracle.sysman.as.exalogic.oplan.emdriver.ExalogicMetadata.Component;
import oracle.sysman.emInternalSDK.core.patch.common.CredentialInfo;
import oracle.sysman.emInternalSDK.core.patch.common.CredentialsOptionValue.CredentialMode;
import oracle.sysman.emInternalSDK.core.patch.common.DeploymentOption;
import oracle.sysman.emInternalSDK.core.patch.common.FwkColumnData;
import oracle.sysman.emInternalSDK.core.patch.common.FwkCredentialTypes.CredentialUsage;
import oracle.sysman.emInternalSDK.core.patch.common.FwkCredentialUtil;
import oracle.sysman.emInternalSDK.core.patch.common.FwkTargetCredentialRegionInfo;
import oracle.sysman.emInternalSDK.core.patch.common.FwkTargetCredentialTableRow;
import oracle.sysman.emInternalSDK.core.patch.common.Option;
import oracle.sysman.emInternalSDK.core.patch.common.PCHelper;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.Target;
import oracle.sysman.emInternalSDK.core.patch.exception.PatchingCentralFwkException;
import oracle.sysman.emInternalSDK.core.patch.exception.SubmitFailedException;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.ValueObject;
import oracle.sysman.emSDK.core.job.procedure.configuration.ValueType;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.TargetCredSet;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Default credentials handler for an Exalogic component. Subclasses can change the regions through
 * the protected hooks: the set of host credential usages, the usage-to-column-header mapping, the
 * region labels and the unanswered or preferred-set messages. The public methods keep the order of
 * steps and the proxy handling.
 */
public class BaseCredentialsHandler implements CredentialsHandler {

  
    private static final Logger ms_logger = Logger.getLogger(BaseCredentialsHandler.class);
    
    /**
     * Target type whose targets receive credential infos in getTargetsForCredentials; its
     * credential mode also applies to every usage other than normal host credentials when
     * references are resolved.
     */
    protected String m_targetType;
    /**
     * Selects the credential metadata, the proxy component, the patchable target classes and the
     * component name used in message texts.
     */
    private Component m_component;
    public BaseCredentialsHandler(Component p_component, String p_targetType)
    {
      m_component = p_component;
      m_targetType = p_targetType;
    }

    /**
     * Returns the component region first, when any row was built, followed by the agent host
     * region, when one is built. Each row pairs the columns it shows with the CredentialInfo
     * objects it selects, so the framework can write the answers back into the same infos.
     */
    @Override
    public List<FwkTargetCredentialRegionInfo> getTargetCredentialRegionList(DeploymentOption p_deploymentOptions,
                                                                             List<Target> p_targetsForCredentialList, List<Target> p_targetPatchMapList)
                                                                                                                                                             throws PatchingCentralFwkException

    {
      // For a proxy component, the rows are built for the proxy targets, which carry the
      // originals' credential infos, and the credential mode is read for the proxy's target type
      // rather than m_targetType.
      List<Target> l_targetsForCredentialList = null;          
      String l_targetType = m_targetType;
      ProxyComponent l_proxyComponent = ExalogicDeployerUtil.getProxyComponent(this.m_component); 
      if (l_proxyComponent != null)
      {
        l_targetsForCredentialList = getProxyTargets(p_targetsForCredentialList, l_proxyComponent);
        l_targetType = l_proxyComponent.getTargetType();
      }
      else
      {
        l_targetsForCredentialList = p_targetsForCredentialList;
      }
      
      // The mode chosen in the custom options decides each column's content: PREFERRED checks
      // whether the preferred credential set exists, and any other mode shows the named credential
      // GUID the user picked.
      CredentialMode l_credentialMode = FwkCredentialUtil.getCredentialMode(l_targetType, p_deploymentOptions.getCustomOptions()); 
      
      // The map is insertion-ordered, so the credential columns appear in the same order as the
      // component's credential metadata.
      LinkedHashMap<CredentialUsage, String> l_credentialUsageToColumnHeaderMap =  getCredentialColumnsUsageColumnHeaderNlsIdMapping();
      FwkTargetCredentialRegionInfo l_fwkTargetCredentialRegionInfo = null;
      
      // A null target list, or a component with no credential usages, produces no component
      // region; the host region is still considered below.
      if (null != l_targetsForCredentialList && null != l_credentialUsageToColumnHeaderMap && !l_credentialUsageToColumnHeaderMap.isEmpty())
      {
        List<FwkTargetCredentialTableRow> l_fwkTargetCredentialTableRows = new ArrayList<FwkTargetCredentialTableRow>();
        String l_targetColumnHeaderString = getTargetColumnHeaderNlsId();
        // One column header per credential usage, reused for every row
        Map<CredentialUsage, String> l_credentialColumnHeaders = new EnumMap<CredentialUsage, String>(CredentialUsage.class);
        
        // Each row starts with a text column holding the target name. It then gets one credential
        // column per usage, in map order, for which the target has a matching CredentialInfo. A
        // target with no matching info gets no row at all.
        for (Target l_target : l_targetsForCredentialList)
        {
          if (null != l_target)
          {
            List<CredentialInfo> l_targetsSelectedCredentialsList = new ArrayList<CredentialInfo>();
            List<Target> l_singletonTargetList = Collections.singletonList(l_target);
            Set<Target> l_associatedTargetSet = Collections.singleton(l_target);
            List<FwkColumnData> l_fwkColumnDataList = new ArrayList<FwkColumnData>();
            FwkColumnData l_fwkColumnData = new FwkColumnData(l_targetColumnHeaderString, l_target.getName(), Collections.singletonList(l_target.getName()), true,
                                                              FwkColumnData.CredentialColumnType.TEXT, FwkColumnData.ColumnWidth.NORMAL);
            l_fwkColumnDataList.add(l_fwkColumnData);
            for (Map.Entry<CredentialUsage, String> l_credentialUsageMapEntry : l_credentialUsageToColumnHeaderMap.entrySet())
            {
              CredentialUsage l_credentialUsage = l_credentialUsageMapEntry.getKey();
              List<CredentialInfo> l_targetCredentialsInfosList = l_target.getCreds();
              if (null != l_credentialUsage && null != l_targetCredentialsInfosList)
              {
                for (CredentialInfo l_credentialInfo : l_targetCredentialsInfosList)
                {
                  // The usage enum's string form is compared with the info's usage string. Only
                  // the first matching info counts, because of the break after the column is
                  // added.
                  if (null != l_credentialInfo && l_credentialUsage.getString().equals(l_credentialInfo.getUsage()))
                  {
                    // The cache is filled from the map entry's value, so every column for a usage
                    // shows the display string resolved from that usage's metadata.
                    String l_credentialColumnHeaderString = l_credentialColumnHeaders.get(l_credentialUsage);
                    if (null == l_credentialColumnHeaderString)
                    {
                      l_credentialColumnHeaderString = l_credentialUsageMapEntry.getValue();
                      l_credentialColumnHeaders.put(l_credentialUsage, l_credentialColumnHeaderString);
                    }

                    l_fwkColumnData = new FwkColumnData(l_credentialColumnHeaderString, null, null, true, FwkColumnData.CredentialColumnType.CREDENTIAL, FwkColumnData.ColumnWidth.LARGE);
                    l_fwkColumnData.setCredentialUsage(l_credentialUsage);
                    
                    if (null != l_credentialMode && CredentialMode.PREFERRED.equals(l_credentialMode)) // l_credentialInfo has a preferred credential set name
                    {
                      String l_preferredCredSetName = l_credentialInfo.getDefaultCredentialSet();
                      
                      // Check if pref creds has been set
                      Connection connection = null;
                      try
                      {
                        // EL_ILOM_CREDS is checked by fetching the monitoring credential through a
                        // repository connection; a null result or an EMCredentialException counts
                        // as not set. Every other usage is checked with validatePrefcredsForTarget
                        // for a single target and set name, where an empty result list means the
                        // set is present.
                        if(l_credentialInfo.getUsage().equals(CredentialUsage.EL_ILOM_CREDS.getString()))
                        {
                            connection = PCHelper.getConnection();
                            boolean isPrefCredSet = false;
                            try
                            {
                              EMCredential credential = EMSecurityContext.getCredentialService().getMonitoringCredential(connection, 
                                  l_target.getName(),
                                  l_target.getType(),
                                  l_preferredCredSetName);
                              isPrefCredSet = (null != credential);
                            }
                            catch(EMCredentialException emCredExc) // Exception get thrown if no credential has been set for the usage, target name and target type
                            {
                              isPrefCredSet = false;
                            }
                            l_fwkColumnData.setIsPreferredCredSet(isPrefCredSet);
                        }
                        else
                        {
                          l_fwkColumnData.setIsPreferredCredSet(EMSecurityContext.getCredentialService().validatePrefcredsForTarget(Collections.singletonList(new TargetCredSet(l_target.getName(), l_target.getType(), l_preferredCredSetName))).isEmpty());
                        }
                      }
                      catch(Exception e)
                      {
                        final String msgString = "Exception occured while trying to determine if preferred credentials set " + l_preferredCredSetName + " have beed set for " + l_target.getType() + " target " + l_target.getName();
                        ms_logger.severe(msgString, e);
                        throw new PatchingCentralFwkException(msgString, e);
                      }
                      finally
                      {
                        JDBCUtil.close(connection);
                      }
                      
                      // A set preferred credential gets a label naming the credential's display
                      // name. A missing one gets a not-set label plus an unanswered message naming
                      // the target.
                      if(l_fwkColumnData.isIsPreferredCredSet())
                      {
                        l_fwkColumnData.setPreferredCredSet(getPreferredCredentialSetMessage(l_credentialUsage, l_target));
                      } 
                      else
                      {
                        l_fwkColumnData.setPreferredCredSet(getPreferredCredentialsNotSetMessage(l_credentialUsage, l_target));
                        l_fwkColumnData.setUnAnsweredMessage(getPreferredCredentialUnansweredMessage(l_credentialUsage, l_target));
                      }
                    }
                    else {
                      // Outside PREFERRED mode, a GUID already on the info is shown as its
                      // credential name, which fills both the value and the one-element value
                      // list. Without a GUID, the column only carries the unanswered message.
                      String l_specifiedCredentialGUID = l_credentialInfo.getCredentialGUID();
                      // A credential explicitly set by the admin
                      if (null != l_specifiedCredentialGUID) {
                        String l_specifedCredentialName = FwkCredentialUtil.getCredNameFromReference(l_specifiedCredentialGUID);
                        
                        l_fwkColumnData.setCredentialGuid(l_specifiedCredentialGUID);
                        l_fwkColumnData.setValue(l_specifedCredentialName);
                        l_fwkColumnData.setValueList(Collections.singletonList(l_specifedCredentialName));
                      } else {
                        // credentials missing
                        l_fwkColumnData.setUnAnsweredMessage(getNamedCredentialUnansweredMessage(l_credentialUsage, l_target));
                      }
                    }
                    // The column and its CredentialInfo are appended together, so a row's selected
                    // credentials match its credential columns one for one.
                    l_fwkColumnDataList.add(l_fwkColumnData);
                    l_targetsSelectedCredentialsList.add(l_credentialInfo);
                    break;
                  } // if (null != l_credentialInfo && l_credentialUsage.getString().equals(l_credentialInfo.getUsage()))
                } // for (CredentialInfo l_credentialInfo : l_targetCredentialsInfosList)
              } // if (null != l_credentialUsage && null != l_targetCredentialsInfosList)
            } // for(Map.Entry<CredentialUsage, String> l_credentialUsageMapEntry : l_credentialUsageToColumnHeaderMap.entrySet())
            if (!l_targetsSelectedCredentialsList.isEmpty())
            {
              l_fwkTargetCredentialTableRows.add( new FwkTargetCredentialTableRow(l_target.getName(), l_target.getType(), l_singletonTargetList, l_targetsSelectedCredentialsList, false, l_fwkColumnDataList));
            }
          } // if(null != l_target)
        } // for (Target l_target : l_targetsForCredentialList)
        if (!l_fwkTargetCredentialTableRows.isEmpty()) 
        {
          l_fwkTargetCredentialRegionInfo = new FwkTargetCredentialRegionInfo(l_fwkTargetCredentialTableRows);
          l_fwkTargetCredentialRegionInfo.setCredentialRegionHeader(getCredentialRegionHeaderNlsId());
          l_fwkTargetCredentialRegionInfo.setPreferredLabel(getCredentialRegionPrefferedLabelNlsId());
          // The column count is the number of usages plus one for the target-name column, even
          // when a given row lacks some of the usage columns.
          l_fwkTargetCredentialRegionInfo.setNoOfColumns(l_credentialUsageToColumnHeaderMap.size() + 1);
        }
      }
      
      List<FwkTargetCredentialRegionInfo> l_fwkTargetCredentialRegionInfoList = new ArrayList<FwkTargetCredentialRegionInfo>();
      if (null != l_fwkTargetCredentialRegionInfo)
      {
        l_fwkTargetCredentialRegionInfoList.add(l_fwkTargetCredentialRegionInfo);
      }

      // The host region uses the targets chosen above, which are the proxy targets when the
      // component has a proxy, so host rows are grouped by the agents of those targets.
      LinkedHashSet<CredentialUsage> l_requiredHostCredentialRegionInfosSet = getHostCredentialUsageForAgentHostCredentials();
      if (null != l_requiredHostCredentialRegionInfosSet && !l_requiredHostCredentialRegionInfosSet.isEmpty())
      {
        l_fwkTargetCredentialRegionInfo =    getAgentHostCredentialsRegion(p_deploymentOptions,
                                                                     l_targetsForCredentialList,
                                                                     p_targetPatchMapList,
                                                                     l_requiredHostCredentialRegionInfosSet);
      }
      
      if (null != l_fwkTargetCredentialRegionInfo)
      {
        l_fwkTargetCredentialRegionInfoList.add(l_fwkTargetCredentialRegionInfo);
      }
      return l_fwkTargetCredentialRegionInfoList;
     }
    
    /**
     * Default set of host credential usages for the agent host region.
     * getAgentHostCredentialsRegion accepts only HOST_CREDS_NORM and throws
     * PatchingCentralFwkException for any other usage, so an override must stay within that usage.
     */
    protected LinkedHashSet<CredentialUsage> getHostCredentialUsageForAgentHostCredentials() {
      // Initial capacity 1 with load factor 1.0 fits the single element without a resize.
      LinkedHashSet<CredentialUsage> l_requiredHostCredentialRegionInfosSet = new LinkedHashSet<CredentialUsage>(1, 1.0f);
    
      // Only the normal host credentials are requested
       l_requiredHostCredentialRegionInfosSet.add(CredentialUsage.HOST_CREDS_NORM);
    
      return l_requiredHostCredentialRegionInfosSet;
    }
 
    /**
     * Maps each credential usage of the component to its column header, resolved through getString
     * from the metadata's display id. If two metadata entries share a usage, the second header
     * replaces the first but keeps the first entry's position, because LinkedHashMap keeps the
     * insertion order on a repeated put.
     */
    protected LinkedHashMap<CredentialUsage, String> getCredentialColumnsUsageColumnHeaderNlsIdMapping()
    {
      List<ExalogicPatchingCredentialsMetadata> l_credMetadataList = getCredentialMetadataForComponent();
      
      LinkedHashMap<CredentialUsage, String> l_credentialColumnCredentialUsage= new LinkedHashMap<CredentialUsage, String>();
      for (ExalogicPatchingCredentialsMetadata l_credMetadata : l_credMetadataList)
      {
        CredentialUsage l_fwkCredUsage = l_credMetadata.getFwkCredentialUsage();
        String l_credDisplayName = getString(l_credMetadata.getDisplayID());
        l_credentialColumnCredentialUsage.put(l_fwkCredUsage, l_credDisplayName);
      }
      return l_credentialColumnCredentialUsage;
    }
    
    /**
     * The label comes from the PATCHING_CRED_REGION_PREFERRED_LABEL pattern, with the component's
     * toString text placed at {0}.
     */
    protected String getCredentialRegionPrefferedLabelNlsId()
    {
      String componentName = m_component.toString();
      String credRegionPreferredLabel = getString("PATCHING_CRED_REGION_PREFERRED_LABEL", componentName);
      return credRegionPreferredLabel;
    }

    /**
     * The region header comes from the PATCHING_CRED_REGION_NAME pattern, with the component's
     * toString text placed at {0}.
     */
    protected String getCredentialRegionHeaderNlsId()
    {
      String componentName = m_component.toString();
      String credRegionPreferredLabel = getString("PATCHING_CRED_REGION_NAME", componentName);
      return credRegionPreferredLabel;
    }

    /**
     * The message names the credential by the display name on the target's own CredentialInfo for
     * the usage. If no info matches, the name is null, and MessageFormat prints a null argument as
     * the text null.
     */
    protected String getNamedCredentialUnansweredMessage(CredentialUsage p_credentialUsage, Target p_target)
    {
      String displayName = getCredDisplayName(p_target, p_credentialUsage);
      String unAnsweredMsg = getString("PATCHING_CRED_UI_CRED_UNANSWERED_MSG", displayName);
      return unAnsweredMsg;
    }

    /**
     * Unlike the other messages, this one is formatted with the target's name rather than the
     * credential's display name, and the usage parameter is not used.
     */
    protected String getPreferredCredentialUnansweredMessage(CredentialUsage p_credentialUsage, Target p_target) 
    {
      String unAnsweredMsg = getString("PATCHING_CRED_UI_PREF_CRED_UNANSWERED_MSG", p_target.getName());
      return unAnsweredMsg;
    }
   
    /**
     * Formatted with the display name of the target's CredentialInfo for the usage; used when the
     * preferred credential set check fails.
     */
    protected String getPreferredCredentialsNotSetMessage(CredentialUsage p_credentialUsage, Target p_target) 
    {
      String displayName = getCredDisplayName(p_target, p_credentialUsage);
      return getString("PATCHING_CRED_UI_PREF_CRED_NOT_SET", displayName);
    }
    
    /**
     * Formatted with the display name of the target's CredentialInfo for the usage; used when the
     * preferred credential set check succeeds.
     */
    protected String getPreferredCredentialSetMessage(CredentialUsage p_credentialUsage, Target p_target) 
    {
      String displayName = getCredDisplayName(p_target, p_credentialUsage);
      String credSetMsg = getString("PATCHING_CRED_UI_PREF_CRED_SET", displayName);
      return credSetMsg;
    }

    /**
     * ZFS_APPLIANCE uses its own fixed header without arguments. Every other component formats the
     * shared header pattern with its toString text.
     */
    protected String getTargetColumnHeaderNlsId()
    {
      String targetColumnName = null;
      if(Component.ZFS_APPLIANCE.equals(m_component))
      {
        targetColumnName = getString("ZFS_PATCHING_CRED_UI_TARGET_COLUMN_NAME");
      }
      else
      {
        String componentName = m_component.toString();
        targetColumnName = getString("PATCHING_CRED_UI_TARGET_COLUMN_NAME", componentName);
      }
      return targetColumnName;
    }
    
    /**
     * Copies a user name from a credential into the "userName" key-value pair of a model object.
     * The attribute to read is named by the username column that CRED_TYPE_NAME_METADATA_MAP holds
     * for the credential's type name. A null object or reference leaves the object unchanged.
     */
    protected static void updateUserNameToOSysTarget(ExalogicBase p_exaBase, 
                                                     EMCredentialReference p_credentialReference,
                                                     String p_credentialUsageString)
    {
      if(null != p_exaBase && null != p_credentialReference)
      {
        String l_usernameString = null;
        String l_credTypeName = null;
        String l_usernameAttributeName = null;
        try
        {
          EMCredential l_credential = p_credentialReference.getCredential();
          l_credTypeName = l_credential.getCredTypeName();
          l_usernameAttributeName = ExalogicPCFIntgConstants.CRED_TYPE_NAME_METADATA_MAP.get(l_credTypeName).getUsernameColumn();
          // String.valueOf turns the attribute value into the text stored in the pair.
          l_usernameString = String.valueOf(l_credential.getAttributeValue(l_usernameAttributeName));
        }
        catch(EMCredentialException l_emce)
        {
          // Should never occur
          final String l_errMsgString = "Exception occured when trying to retieve " + l_usernameAttributeName + " from credential of type " + l_credTypeName + " for usage " + p_credentialUsageString + " for target " + p_exaBase.getName();
          ms_logger.severe(l_errMsgString, l_emce);
          // The failure is rethrown as an unchecked exception because
          // updateUserNamesinTargetConfig, which reaches this method, declares no checked
          // exceptions.
          throw new RuntimeException(l_errMsgString, l_emce);
        }
        List<KeyValuePair> l_keyValuePairsList = p_exaBase.getKeyValuePairs();
        boolean isUsenameKeyValuePairFound = false;
        // The loop does not break, so every non-null pair keyed "userName" gets the new value, not
        // only the first one.
        for(KeyValuePair l_keyValuePair : l_keyValuePairsList)
        {
          if(null != l_keyValuePair)
          {
            String key = l_keyValuePair.getKey();
            if("userName".equals(key))
            {
              isUsenameKeyValuePairFound = true;
              l_keyValuePair.setValue(l_usernameString);
            }
          }
        }
        // When no pair has the key, a new pair is appended to the list returned by
        // getKeyValuePairs.
        if(!isUsenameKeyValuePairFound)
        {
          KeyValuePair l_keyValuePair = new KeyValuePair();
          l_keyValuePair.setKey("userName");
          l_keyValuePair.setValue(l_usernameString);
          l_keyValuePairsList.add(l_keyValuePair);
        }
      }
    }
    
    /**
     * 
     * @param p_targetToPatch
     * @param p_deploymentOption
     * @return Map<String= Target Name, Map<String = Credential Usage, EMCredentialReference for the usage wth target name and target type set, which will be used for the api how ever the mode is specified in p_deploymentOption>
     */
    protected Map<String, Map<String, EMCredentialReference>> getTargetNameCredentialUsageCredentialMap(Map<Target, List<Patch>> p_targetToPatch, DeploymentOption p_deploymentOption)
    {
      Map<String, Map<String, EMCredentialReference>> l_targetNameCredUsageCredentialMap = null;
      // Returns null when either argument is null; both callers check for that before using the
      // map.
      if(null != p_targetToPatch && null != p_deploymentOption)
      {
        List<Option> l_customDeploymentOptions = p_deploymentOption.getCustomOptions();
        // Get the creadntial mode set for the target
        CredentialMode l_chosenTargetCredentialMode = FwkCredentialUtil.getCredentialMode(m_targetType, l_customDeploymentOptions);
        // Get credential mode chosen for the agent host credentials
        CredentialMode l_chosenAgentHostCredentialMode = FwkCredentialUtil.getCredentialMode("host", l_customDeploymentOptions);
        // The outer key is the target name and the inner key is the usage string. Two targets with
        // the same name share one inner map, so their entries for the same usage overwrite each
        // other.
        l_targetNameCredUsageCredentialMap = new HashMap<String, Map<String, EMCredentialReference>>();
       
        Map<String, String> l_targetGuidAgentHostNameMap = null;
        // Agent host names are looked up once for all targets, keyed by target GUID, and only
        // consulted for normal host credential usages.
        l_targetGuidAgentHostNameMap = ExalogicDeployerUtil.getAgentHostName(p_targetToPatch.keySet());
        
        for(Target l_target : p_targetToPatch.keySet())
        {
          if(null != l_target)
          {
            String l_targetName = l_target.getName();
            String l_targetType =  l_target.getType();
            List<CredentialInfo> l_targetCredentials = l_target.getCreds();
            if(null != l_targetCredentials)
            {
              for(CredentialInfo l_credentialInfo : l_targetCredentials)
              {
                if(null != l_credentialInfo)
                {
                  String l_credentialUsageString = l_credentialInfo.getUsage();
                  
                  String l_credentialTargetName = null;
                  String l_credentialTargetType  = null;
                  CredentialMode l_chosenCredentialMode = null;
                  // A normal host credential is resolved against the host of the agent that
                  // monitors the target, using the mode chosen for host. Every other usage is
                  // resolved against the target itself, using the target's mode.
                  if(CredentialUsage.HOST_CREDS_NORM.getString().equals(l_credentialUsageString))
                  {
                    l_credentialTargetType = "host";
                    l_credentialTargetName = l_targetGuidAgentHostNameMap.get(l_target.getGUID());
                    l_chosenCredentialMode = l_chosenAgentHostCredentialMode;
                  }
                  else
                  {
                  l_credentialTargetName = l_targetName;
                  l_credentialTargetType = l_targetType;
                  l_chosenCredentialMode = l_chosenTargetCredentialMode;
                  }
                  
                  Map<String, EMCredentialReference> l_targetCredUsageCredentialMap = l_targetNameCredUsageCredentialMap.get(l_targetName);
                  if (null == l_targetCredUsageCredentialMap)
                  {
                    l_targetCredUsageCredentialMap = new HashMap<String, EMCredentialReference>();
                    l_targetNameCredUsageCredentialMap.put(l_targetName, l_targetCredUsageCredentialMap);
                  }
                  
                  // The info's preferred set name and its named GUID are both passed, together
                  // with the resolved name and type, so the same call serves whichever mode was
                  // chosen.
                  EMCredentialReference l_credentialReference = ExalogicDeployerUtil.getCredentialReference(l_chosenCredentialMode,
                                                                                                        l_credentialInfo.getDefaultCredentialSet(),
                                                                                                        l_credentialTargetName,
                                                                                                        l_credentialTargetType,
                                                                                                        l_credentialInfo.getCredentialGUID());
                  // One reference is kept per usage string; if a target carries two infos with the
                  // same usage, the later one wins.
                  l_targetCredUsageCredentialMap.put(l_credentialUsageString, l_credentialReference);
                }
              }
            }
          }
        }
      }
      return l_targetNameCredUsageCredentialMap;
    }
    
    /**
     * Resolves credential references for the patch targets, then walks the procedure's target
     * lists. For each procedure target it fills the password_ variables and attaches the normal
     * host credential reference. Procedure targets are matched by name, or by their proxy target's
     * name when the component has a proxy.
     */
    @Override
    public  void updateCredentialsInProcedureConfiguration(Map<Target, List<Patch>> p_patchTargetMap,
                                                                  ProcedureConfiguration p_procConfig,
                                                                  DeploymentOption p_options) throws SubmitFailedException
  {
      Map<Target, List<Patch>> l_patchTargetMap = p_patchTargetMap;
      Map<Target, Target> l_targetToProxyTargetMap = null;
      ProxyComponent l_proxyComponent = ExalogicDeployerUtil.getProxyComponent(this.m_component); 
      if (l_proxyComponent != null)
      {
        // The patch map is rekeyed by proxy targets carrying the originals' credential infos, so
        // references are resolved against the proxies and stored under the proxy names.
        l_targetToProxyTargetMap = getProxyTargetMap(p_patchTargetMap.keySet(), l_proxyComponent);
        l_patchTargetMap = getProxyTargetPatchMap(p_patchTargetMap, l_targetToProxyTargetMap);
      }
      
      Map<String, Map<String, EMCredentialReference>> l_targetNameCredentialUsageCredentialMap = getTargetNameCredentialUsageCredentialMap(l_patchTargetMap, p_options);
      if(null != p_procConfig && null != l_targetNameCredentialUsageCredentialMap)
      {
        ConfigData l_configData = p_procConfig.getConfigData();
        if (null != l_configData)
        {
          int i_outerTargetIndex = 0;
          // Lists are read as TargetList_0, TargetList_1 and so on, with the index
          // post-incremented on each read. The first missing name sets the index to -1 and ends
          // the loop, so any lists after a gap in the numbering are not visited.
          while(i_outerTargetIndex != -1)
          {
            TargetList l_outerTargetList = l_configData.getTargetList("TargetList_" + i_outerTargetIndex++);
            if(null == l_outerTargetList)
            {
              i_outerTargetIndex = -1;
              continue;
            }
            List<oracle.sysman.emSDK.core.job.procedure.configuration.Target> l_outerTargets = l_outerTargetList.getValues();
            if(null != l_outerTargets)
            {
              String l_targetName = null;
              for(oracle.sysman.emSDK.core.job.procedure.configuration.Target l_target : l_outerTargets)
              {
                if(null != l_target && null != (l_targetName = l_target.getName()))
                {
                  String targetNameForCreds = l_targetName;
                  // Procedure targets keep their original names. The proxy name is found by a
                  // linear search of the original targets, matched by name; a target with no match
                  // keeps its own name.
                  if(l_proxyComponent != null)
                  {
                    for (Target target: l_targetToProxyTargetMap.keySet())
                    {
                      if (target.getName().equals(l_target.getName()))
                      {
                        targetNameForCreds = l_targetToProxyTargetMap.get(target).getName();
                        break;
                      }
                    }
                  }
                  // A procedure target with no credential map under its name is left untouched.
                  Map<String, EMCredentialReference> l_credentilUsageNameCredentialMap = l_targetNameCredentialUsageCredentialMap.get(targetNameForCreds);
                  if(null != l_credentilUsageNameCredentialMap)
                  {
                    // Passwords are set before the host reference is attached. A failure in either
                    // step aborts the submit with SubmitFailedException.
                    setStepPasswordsForTarget(l_target, l_credentilUsageNameCredentialMap);
                    
                    String l_hostNormalCredUsageString = CredentialUsage.HOST_CREDS_NORM.getString();
                    EMCredentialReference l_hostNormalCredReference = l_credentilUsageNameCredentialMap.get(l_hostNormalCredUsageString);
                    if(null != l_hostNormalCredReference)
                    {
                      try
                      {
                        // The log message attributes a CredentialException here to a reference
                        // already set for this usage on the target.
                        l_target.addCredential(l_hostNormalCredUsageString, l_hostNormalCredReference);
                      }
                      catch(CredentialException ce)
                      {
                        final String l_errMsg = "CredentialException occured while trying to set credential reference for usage " + 
                                                l_hostNormalCredUsageString + " for target " + l_targetName + ". This can occur if a credential reference was already set for the usage for the target.";
                        ms_logger.severe(l_errMsg, new Object[0]);
                        throw new SubmitFailedException(l_errMsg, ce);
                      }
                    }
                    
                    }
                }
              }
            }
          }
        }
      }
    }
    
    /**
     * Every property whose name starts with password_ initially holds a target type id. That id is
     * mapped through EMtargetTypes and OSYSTARGETTYPE_CREDMAP to a credential usage. The reference
     * stored for that usage then supplies the credential whose password attribute replaces the
     * property's value, so the id is overwritten with the password. An unknown id, a missing
     * reference or any other error is reported as SubmitFailedException.
     */
    protected void setStepPasswordsForTarget(oracle.sysman.emSDK.core.job.procedure.configuration.Target p_target, Map<String,EMCredentialReference> p_CredentilUsageNameCredentialMap) throws SubmitFailedException
    {
      if(null != p_CredentilUsageNameCredentialMap && null != p_target)
      {
        Set<String> l_targetPropertyNames = p_target.getPropertyNames();
        if(null != l_targetPropertyNames)
        {
          for(String l_targetPropertyName : l_targetPropertyNames)
          {
            if (null != l_targetPropertyName && l_targetPropertyName.startsWith("password_"))
            {
              // The value is read through the cast before setTargetPasswordInScalarValue checks
              // the value type again.
              ScalarValue l_targetPasswordProperty = (ScalarValue) p_target.getProperty(l_targetPropertyName);
              String actsOnTargetType = l_targetPasswordProperty.getActualValue();
              String credUsage = getCredentialUsage(actsOnTargetType);
              EMCredentialReference targetCredentialReference = p_CredentilUsageNameCredentialMap.get(credUsage);
           
              String l_credTypeName = null;
              String l_targetName = null;
              try
              {
                EMCredential targetCredential = targetCredentialReference.getCredential();
                l_credTypeName = targetCredential.getCredTypeName();
                l_targetName = p_target.getName();
                setTargetPasswordInScalarValue(targetCredential, l_targetPasswordProperty, l_targetPropertyName, l_targetName);
              }
              catch(Exception l_exception)
              {
                final String l_errMsgString = "Exception occured while trying to set password from credential of type " + 
                                              l_credTypeName + " in proceedure target variable " + l_targetPropertyName + " for target " + l_targetName;
                ms_logger.severe(l_errMsgString, l_exception);
                throw new SubmitFailedException(l_errMsgString, l_exception);
              }
            } // if (null != l_targetPropertyName && l_targetPropertyName.startsWith("password_"))
          } //for(final String l_targetPropertyName : l_targetPropertyNames)
        } // if(null != l_targetPropertyNames)
      } //  if(null != p_CredentilUsageNameCredentialMap && null != p_target)
    }
    
    /**
     * Writes the credential's password attribute into the scalar value. The attribute is named by
     * the password column that CRED_TYPE_NAME_METADATA_MAP holds for the credential type. A null
     * credential, or a value object that is not a scalar, raises RuntimeException, which the
     * caller wraps in SubmitFailedException.
     */
    private void setTargetPasswordInScalarValue(EMCredential p_credential,
                                                ValueObject p_targetPasswordPropertyValueObject,
                                                String p_targetPropertyName,
                                                String p_targetName) 
                                                    throws EMCredentialException, LockedVariableException, RuntimeException, NullPointerException
    {
      if(null != p_targetPasswordPropertyValueObject && 
         ValueType.SCALAR.equals(p_targetPasswordPropertyValueObject.getValueType()) 
         && p_targetPasswordPropertyValueObject instanceof ScalarValue)
      {
        ScalarValue l_targetPasswordPropertyScalarValue = (ScalarValue) p_targetPasswordPropertyValueObject;
        if(null != p_credential)
        {
          String l_credTypeName = p_credential.getCredTypeName();
          String l_passwordAttributeName = ExalogicPCFIntgConstants.CRED_TYPE_NAME_METADATA_MAP.get(l_credTypeName).getPasswordColumn();
          l_targetPasswordPropertyScalarValue.setActualValue(String.valueOf(p_credential.getAttributeValue(l_passwordAttributeName)));
        }
        else
        {
          final String l_errMsgString = "Null credential for target " + p_targetName;
          ms_logger.severe(l_errMsgString, new Object[0]);
          throw new RuntimeException(l_errMsgString); 
        }
      }
      else // should never happen
      {
        final String l_invalidValueErrString = "Obtained invalid value object for property " + p_targetPropertyName + " for target " + p_targetName;
        ms_logger.severe(l_invalidValueErrString, new Object[0]);
        throw new RuntimeException(l_invalidValueErrString); 
      }
    }
    
    /**
     * Builds the credential region for the hosts of the agents monitoring the targets; each row is named after the agent host.
     */

    protected FwkTargetCredentialRegionInfo getAgentHostCredentialsRegion(DeploymentOption p_deploymentOptions,
                                                                      List<Target> p_targetsForCredentials,
                                                                      List<Target> p_targetPatchMapList,
                                                                      LinkedHashSet<CredentialUsage> p_requiedHostCredentialsUsages)
          throws PatchingCentralFwkException
    {
      FwkTargetCredentialRegionInfo l_fwkTargetCredentialRegionInfo = null;
      // Returns null when the options or targets are null, when no usage is requested, when no
      // credential mode is chosen for host, or when no row is built.
      if(null != p_deploymentOptions && null != p_targetsForCredentials && null != p_requiedHostCredentialsUsages && !p_requiedHostCredentialsUsages.isEmpty()) 
      {  
        // The host mode is read for the target type "host", separately from the component's own
        // mode.
        CredentialMode l_chosenAgentHostCredentialMode = FwkCredentialUtil.getCredentialMode("host", p_deploymentOptions.getCustomOptions()); 
      
        if(null != l_chosenAgentHostCredentialMode)
        {
          String l_hostNameColumnHeaderString = getString("HOST_PATCHING_CRED_UI_TARGET_COLUMN_NAME");
          // Grouping targets by agent host throws if any target has no agent host, which fails the
          // whole region build.
          Map<String, List<Target>>  l_monitoringAgentHostToTargetMap = getMonitoringAgentHostNameToTargetMap(p_targetsForCredentials);
          List<FwkTargetCredentialTableRow> l_fwkTargetCredentialTableRowList = null;
          if(null != l_monitoringAgentHostToTargetMap && !l_monitoringAgentHostToTargetMap.isEmpty())
          {
            l_fwkTargetCredentialTableRowList = new ArrayList<FwkTargetCredentialTableRow>(); 
            // Entries come from a HashMap, so the order of host rows does not follow the order of
            // the input targets.
            for (Map.Entry<String, List<Target>>  l_monitoringAgentHostToTargetMapEntry : l_monitoringAgentHostToTargetMap.entrySet())
            {
              String l_targetAgentHostName = l_monitoringAgentHostToTargetMapEntry.getKey();
              List<Target> l_targetsMonitoredBySameAgent = l_monitoringAgentHostToTargetMapEntry.getValue();
              List<CredentialInfo> l_selectedCredentialsList = new ArrayList<CredentialInfo>();
              List<FwkColumnData> l_fwkColumnDataList = new ArrayList<FwkColumnData>();
              FwkColumnData l_fwkColumnData = new FwkColumnData(l_hostNameColumnHeaderString, l_targetAgentHostName, Collections.singletonList(l_targetAgentHostName), true, FwkColumnData.CredentialColumnType.TEXT, FwkColumnData.ColumnWidth.NORMAL);
              l_fwkColumnDataList.add(l_fwkColumnData);
              
              for (CredentialUsage l_credentialUsage : p_requiedHostCredentialsUsages)
              {
                if (null != l_credentialUsage)
                {
                  String l_hostCredColumnValueString = null;
                  String l_credentialUnansweredMessage = null;
                  String l_selectedCredentialGUID = null;
                  boolean isHostCredProvided = false;
                  // The outer switch handles only HOST_CREDS_NORM; every other usage reaches the
                  // outer default and throws.
                  switch(l_credentialUsage)
                  {
                  case HOST_CREDS_NORM:
                    l_fwkColumnData = new FwkColumnData(getString("HOST_PATCHING_CRED_UI_NORMAL_HOST_CRED_COLUMN_NAME"), null, null, true, FwkColumnData.CredentialColumnType.CREDENTIAL, FwkColumnData.ColumnWidth.LARGE);
                    l_fwkColumnData.setToolTip(getString("HOST_PATCHING_CRED_UI_NORMAL_HOST_CRED_COLUMN_TOOLTIP"));                  
                    // The preferred set name is stored first because the validation below reads it
                    // back from the column. Only after that check is it replaced by the set or
                    // not-set display message.
                    l_fwkColumnData.setPreferredCredSet("HostCredsNormal");
                    switch(l_chosenAgentHostCredentialMode)
                    {
                    case PREFERRED:
                      try
                      {
                        // The check runs against the agent's host target; an empty list of failed
                        // validations means the preferred set exists.
                        l_fwkColumnData.setIsPreferredCredSet(EMSecurityContext.getCredentialService().validatePrefcredsForTarget(Collections.singletonList(new TargetCredSet(l_targetAgentHostName, "host", l_fwkColumnData.getPreferredCredSet()))).isEmpty());
                      }
                      catch (EMCredentialException emce)
                      {
                        final String l_errMsg = "EMCredentialException occurred while trying to validate pref creds: " + l_fwkColumnData.getPreferredCredSet() + " for Host " + l_targetAgentHostName;
                        ms_logger.severe(l_errMsg, new Object[0]);
                        throw new PatchingCentralFwkException(l_errMsg, emce);
                      }
                      if (l_fwkColumnData.isIsPreferredCredSet())
                      {
                        l_fwkColumnData.setPreferredCredSet(getString("PATCHING_CRED_UI_PREF_CRED_SET", ExalogicDeployerUtil.getCredentialInfoFromMetadata(ExalogicPatchingCredentialsMetadata.HostCreds).getDisplayName()));
                        isHostCredProvided = true;                      
                      }
                      else
                      {
                        l_fwkColumnData.setPreferredCredSet(getString("PATCHING_CRED_UI_PREF_CRED_NOT_SET", ExalogicDeployerUtil.getCredentialInfoFromMetadata(ExalogicPatchingCredentialsMetadata.HostCreds).getDisplayName()));
                        l_credentialUnansweredMessage = MessageFormat.format(getString("HOST_PATCHING_CRED_UI_NORMAL_HOST_PREF_CRED_UNANSWERED_MSG"), new Object[]{l_targetAgentHostName});
                      }
                      break;
                    // OVERRIDE_SAME_FOR_ALL gets a generic message without a host name, while
                    // OVERRIDE_DIFF_FOR_EACH formats the host name into its message.
                    case OVERRIDE_SAME_FOR_ALL:
                      l_credentialUnansweredMessage = getString("HOST_PATCHING_CRED_UI_NORMAL_HOST_OVERRIDE_SAME_FOR_ALL_CRED_UNANSWERED_MSG"); 
                      break;
                    case OVERRIDE_DIFF_FOR_EACH:
                      l_credentialUnansweredMessage = MessageFormat.format(getString("HOST_PATCHING_CRED_UI_NORMAL_HOST_OVERRIDE_DIFF_FOR_EACH_CRED_UNANSWERED_MSG"), new Object[]{l_targetAgentHostName});
                      break;
                  // Any mode other than the three handled above is rejected with
                  // PatchingCentralFwkException.
                  default:
                    ms_logger.severe("Invalid credential mode " + l_chosenAgentHostCredentialMode, new Object[0]);
                    throw new PatchingCentralFwkException("Chosen credential mode " + l_chosenAgentHostCredentialMode  + " is not supported.");
                  }
                    l_fwkColumnData.setCredentialUsage(l_credentialUsage);
                    // Gathers, across every target on this agent host, the CredentialInfo objects
                    // for the usage. Duplicates are collapsed as CredentialInfo.equals defines
                    // them.
                    Set<CredentialInfo> l_selectedCredInfoSetforUsage = new HashSet<CredentialInfo>();
                    if (null != l_targetsMonitoredBySameAgent)
                    {
                      for (Target l_targetMonitoredBySameAgent : l_targetsMonitoredBySameAgent)
                      {
                        List<CredentialInfo> l_credsInTargetMonitoredBySameAgent = null;
                        if (null != l_targetMonitoredBySameAgent && null != (l_credsInTargetMonitoredBySameAgent = l_targetMonitoredBySameAgent.getCreds()))
                        {
                          for (CredentialInfo l_credentialInfoForUsageInTargetMonitoredBySameAgent : l_credsInTargetMonitoredBySameAgent)
                          {
                            if (null != l_credentialInfoForUsageInTargetMonitoredBySameAgent && l_credentialUsage.getString().equals(l_credentialInfoForUsageInTargetMonitoredBySameAgent.getUsage()))
                            {
                              l_selectedCredInfoSetforUsage.add(l_credentialInfoForUsageInTargetMonitoredBySameAgent);
                              String l_credentialGUIDForUasge = l_credentialInfoForUsageInTargetMonitoredBySameAgent.getCredentialGUID();
                              if (null != l_credentialGUIDForUasge)
                              {
                                // The last non-null GUID met wins, so with several differing GUIDs
                                // the result depends on the order of targets and infos.
                                l_selectedCredentialGUID = l_credentialGUIDForUasge;
                              }
                            }
                          }
                        }
                      }
                      
                    }

                    // Only the override modes use a GUID. For example, if targets A and B share
                    // host h1 and only A's info carries GUID g1, the column shows g1's name and
                    // B's info is also set to g1, so both targets use the same host credential. In
                    // PREFERRED mode any GUIDs found are ignored.
                    if((CredentialMode.OVERRIDE_DIFF_FOR_EACH.equals(l_chosenAgentHostCredentialMode) || CredentialMode.OVERRIDE_SAME_FOR_ALL.equals(l_chosenAgentHostCredentialMode)) && null != l_selectedCredentialGUID)
                    {
                      l_fwkColumnData.setCredentialGuid(l_selectedCredentialGUID);
                      l_hostCredColumnValueString = FwkCredentialUtil.getCredNameFromReference(l_selectedCredentialGUID);
                      l_fwkColumnData.setValue(l_hostCredColumnValueString);
                      l_fwkColumnData.setValueList(Collections.singletonList(l_hostCredColumnValueString));
                      // Update credential GUIDs for the set
                      for (CredentialInfo l_credentialInfo : l_selectedCredInfoSetforUsage)
                      {
                        if (null != l_credentialInfo && null == l_credentialInfo.getCredentialGUID())
                        { 
                          l_credentialInfo.setCredentialGUID(l_selectedCredentialGUID);
                        }
                      }
                      isHostCredProvided = true;
                    }
                    
                    // The unanswered message is attached only when neither a validated preferred
                    // set nor a GUID supplied the credential.
                    if(!isHostCredProvided)
                    {
                      l_fwkColumnData.setUnAnsweredMessage(l_credentialUnansweredMessage);
                    }
                    l_fwkColumnDataList.add(l_fwkColumnData);
                    // The row selects every gathered info for the usage; a host with none of them
                    // gets no row.
                    l_selectedCredentialsList.addAll(l_selectedCredInfoSetforUsage);
                    break;
                  default:
                    ms_logger.severe("BaseCredentialsHandler.getAgentHostCredentialsRegion() has been called with unsupported credential usage type " + l_credentialUsage, new Object[0]);
                    throw new PatchingCentralFwkException("Credential usage " + l_credentialUsage + " is not supported for exalogic patching agent host credential region."); 
                  }
                } // if (null != l_credentialUsage)
              }// for (CredentialUsage l_credentialUsage : p_requiedHostCredentialsUsages)
              if (!l_selectedCredentialsList.isEmpty())
              {
                // Host rows use the type "host" and list the targets monitored by that agent as
                // their associated targets.
                l_fwkTargetCredentialTableRowList.add(new FwkTargetCredentialTableRow(l_targetAgentHostName, "host",
                                                                                  l_targetsMonitoredBySameAgent, l_selectedCredentialsList, false,
                                                                                  l_fwkColumnDataList));
              }

             }// for (Map.Entry<String, List<Target>>  l_monitoringAgentHostToTargetMapEntry : l_monitoringAgentHostToTargetMap.entrySet())
        } // if(null != l_monitoringAgentHostToTargetMap && !l_monitoringAgentHostToTargetMap.isEmpty())
        
          if(null != l_fwkTargetCredentialTableRowList && !l_fwkTargetCredentialTableRowList.isEmpty())
          {
            l_fwkTargetCredentialRegionInfo = new FwkTargetCredentialRegionInfo(l_fwkTargetCredentialTableRowList);
            l_fwkTargetCredentialRegionInfo.setCredentialRegionHeader(getString("HOST_PATCHING_CRED_UI_REGION_NAME"));
            l_fwkTargetCredentialRegionInfo.setPreferredLabel(getString("HOST_PATCHING_CRED_UI_REGION_PREFERRED_LABEL"));
            // The column count is the number of requested usages plus one for the host-name
            // column.
            l_fwkTargetCredentialRegionInfo.setNoOfColumns(p_requiedHostCredentialsUsages.size() + 1);
          }
        
        } //  if(null != l_chosenAgentHostCredentialMode)
      }
      return l_fwkTargetCredentialRegionInfo;
    }
    
    /**
     * Groups targets by the name of their monitoring agent's host, looked up once by GUID; each
     * group keeps the input order of its targets. Null targets are skipped, a target without a
     * host throws PatchingCentralFwkException, and a null list yields null.
     */
    private Map<String, List<Target>>  getMonitoringAgentHostNameToTargetMap(List<Target>  p_targetsForCredentials) throws PatchingCentralFwkException
    {
      Map<String, List<Target>>  l_monitoringAgentHostToTargetMap= null;
      if(null != p_targetsForCredentials)
      {
        l_monitoringAgentHostToTargetMap= new HashMap<String, List<Target>>();
        Map<String, String> l_targetGuidAgentHostNameMap = null;
        l_targetGuidAgentHostNameMap = ExalogicDeployerUtil.getAgentHostName(new HashSet<Target>(p_targetsForCredentials));
        
        for(Target l_target : p_targetsForCredentials)
        {
          if (null != l_target)
          {
            String l_targetAgentHostName =  l_targetGuidAgentHostNameMap.get(l_target.getGUID());
            if(null != l_targetAgentHostName)
            {
              List<Target> l_targetListForSameAgent = l_monitoringAgentHostToTargetMap.get(l_targetAgentHostName);
              if (null == l_targetListForSameAgent)
              {
                l_targetListForSameAgent = new ArrayList<Target>();
                l_monitoringAgentHostToTargetMap.put(l_targetAgentHostName, l_targetListForSameAgent);
              }
              l_targetListForSameAgent.add(l_target);
            }
            else
            {
              final String l_errMsg = "AgentHost not present for " + l_target.getType() + " target " + l_target.getName() + " with GUID " + l_target.getGUID();
              PatchingCentralFwkException l_exception = new PatchingCentralFwkException(l_errMsg);
              ms_logger.severe(l_errMsg, l_exception);
              throw l_exception;
            }
          } //if (null != l_target)
        }
      }
      return l_monitoringAgentHostToTargetMap;
    }
    
    /**
     * Sets the credential infos of the component's targets, including the host credentials of their agent hosts,
     * using the credential GUIDs the targets already carry. Null targets are removed.
     * @param p_targets
     * @return p_targets
     */
    @Override
    public Set<Target> getTargetsForCredentials(Set<Target> p_targets) throws PatchingCentralFwkException
    {
      if(null != p_targets)
      {
        // For a proxy component, the map is used here only to record each proxy as an associated
        // target; credential infos are still seeded on the original targets.
        Map<Target, Target> targetToProxyTargetMap = null;
        ProxyComponent l_proxyComponent = ExalogicDeployerUtil.getProxyComponent(this.m_component); 
        if (l_proxyComponent != null)
        {
          targetToProxyTargetMap =  getProxyTargetMap(p_targets, l_proxyComponent); 
        }
        
        // One host CredentialInfo list is cached per agent host name, so all targets on a host
        // share the same host info objects. For example, if A and B share host h1, A carries host
        // GUID g1 and B carries g2, then whichever is iterated first sets the shared info's GUID,
        // and the later one's GUID is ignored.
        Map<String, List<CredentialInfo>> l_hostNameCredentialInfoMap = new HashMap<String, List<CredentialInfo>>();
        Iterator<Target> l_targetsIterator = p_targets.iterator();
        // Get the agent host names as they will be needed for the host credentials
        Map<String, String> l_targetGuidAgentHostNameMap = null;
        l_targetGuidAgentHostNameMap = ExalogicDeployerUtil.getAgentHostName(p_targets);
        while(l_targetsIterator.hasNext())
        {
          Target l_target = l_targetsIterator.next();
          if(null != l_target)
          {
              // Only targets of m_targetType receive credential infos. Targets of other types stay
              // in the set unchanged, apart from the proxy association.
              if(m_targetType.equals(l_target.getType()))
              {
                String l_targetHostName = l_targetGuidAgentHostNameMap.get(l_target.getGUID());
                Map<String, String> l_incommingCredentialUsageToGuidMap = getIncommingCredentialUsageToCredGuidMap(l_target);
                // Fresh infos are built from metadata for each target, and each takes the incoming
                // GUID for its usage, or null when the target carried none.
                List<CredentialInfo> targetCredentialInfo = getTargetCredentialInfo(l_incommingCredentialUsageToGuidMap);
                List<CredentialInfo> hostCredentialInfo = l_hostNameCredentialInfoMap.get(l_targetHostName);
                if(hostCredentialInfo == null)
                {
                  hostCredentialInfo = getHostCredentialInfo();
                  l_hostNameCredentialInfoMap.put(l_targetHostName, hostCredentialInfo); 
                }
                setHostCredGuidIfNotSet(l_incommingCredentialUsageToGuidMap, hostCredentialInfo);
                // The target's own infos come first, followed by the shared host infos. setCreds
                // replaces the list the target carried in.
                targetCredentialInfo.addAll(hostCredentialInfo);
                l_target.setCreds(targetCredentialInfo);
              }
              if (targetToProxyTargetMap != null)
              {
                Target proxyTarget = targetToProxyTargetMap.get(l_target);
                if (proxyTarget != null)
                  ExalogicDeployerUtil.updateAssociatedTargets(l_target, proxyTarget);
              }
          }//if(null != l_target)
          else
          {
            // Null elements are removed through the iterator, so the caller's set must allow
            // removal.
            l_targetsIterator.remove();
          }
          
        }
      }
      return p_targets;
    }
    
    /**
     * Maps usage strings to the GUIDs a target already carries. Blank or null GUIDs are skipped, a
     * later info with the same usage overwrites an earlier one, and a null target gives null.
     */
    private Map<String, String> getIncommingCredentialUsageToCredGuidMap(Target p_target)
    {
      Map<String, String> l_incommingCredentialUsageToGuidMap = null;
      if(null != p_target)
      {
        l_incommingCredentialUsageToGuidMap = new HashMap<String, String>();
        List<CredentialInfo> l_targetCredentialInfos = p_target.getCreds();
        if (null != l_targetCredentialInfos)
        {
          for (CredentialInfo l_credentialInfo : l_targetCredentialInfos)
          {
            if (null != l_credentialInfo)
            {
              String l_credentialGUID = l_credentialInfo.getCredentialGUID();
              if (null != l_credentialGUID && !l_credentialGUID.trim().isEmpty())
              {
                l_incommingCredentialUsageToGuidMap.put(l_credentialInfo.getUsage(), l_credentialGUID);
              }
            }
          }
        }
      }
      return l_incommingCredentialUsageToGuidMap;
    }
    /**
     * The usages are the keys of the column mapping, so they follow the metadata order.
     */
    protected Set<CredentialUsage> getComponentCredentialUsagesForCredentials()
    {
      return getCredentialColumnsUsageColumnHeaderNlsIdMapping().keySet();
    }
    
    /**
     * Builds one new CredentialInfo per metadata entry of the component; a null metadata list
     * gives an empty list.
     */
    protected List<CredentialInfo> getTargetCredentialInfos()
    {
      List<CredentialInfo> l_credentialInfos = new ArrayList<CredentialInfo>();
      List<ExalogicPatchingCredentialsMetadata> l_credentialMetadataList = getCredentialMetadataForComponent();
      if (l_credentialMetadataList != null)
      {
        for (ExalogicPatchingCredentialsMetadata l_credentialMetadata : l_credentialMetadataList)
        {
          CredentialInfo l_credentialInfo = ExalogicDeployerUtil.getCredentialInfoFromMetadata(l_credentialMetadata);
          l_credentialInfos.add(l_credentialInfo);
        }
      }
      return l_credentialInfos;
    }
    
    /**
     * For each patchable model class of the component, fetches all objects of that class from the
     * system instance. It then matches each patch target to one of them and writes into it the
     * user name from the credential for the usage derived from the object's target type id. For a
     * proxy component, credentials are looked up under the proxy target's name.
     */
    @Override
    public void updateUserNamesinTargetConfig(Map<Target, List<Patch>> targetToPatch,
                                    SystemInstance targetConfig, DeploymentOption deploymentOptions)
    {
      Set<Target> targetSet = targetToPatch.keySet();
      Map<Target, List<Patch>> l_patchTargetMap = targetToPatch;
      Map<Target, Target> l_targetToProxyTargetMap = null;
      ProxyComponent l_proxyComponent = ExalogicDeployerUtil.getProxyComponent(this.m_component); 
      if (l_proxyComponent != null)
      {
        l_targetToProxyTargetMap = getProxyTargetMap(targetSet, l_proxyComponent);
        l_patchTargetMap = getProxyTargetPatchMap(targetToPatch, l_targetToProxyTargetMap);
      }
  
      // Components without patchable model classes leave the configuration untouched.
      Set<Class> l_osysClassesForPopulatingUserName = ExalogicEMDriverUtil.getPatchableOsysTargetClasses(m_component);
      if(l_osysClassesForPopulatingUserName != null && !l_osysClassesForPopulatingUserName.isEmpty())
      {
        // References are resolved once, before the class loop, and reused for every class.
        Map<String, Map<String , EMCredentialReference>> l_targetNameCredUsageCredentialMap = getTargetNameCredentialUsageCredentialMap(l_patchTargetMap, deploymentOptions);
        for (Class<? extends ExalogicBase> l_osysClass: l_osysClassesForPopulatingUserName)
        {
          List<? extends ExalogicBase> l_osysObjList = targetConfig.getTargetsOfType(l_osysClass);
          if(null != targetSet && null != l_targetNameCredUsageCredentialMap)
          {
            for(Target target : targetSet)
            {
              if(null != target)
              {
                String targetNameForCred = target.getName();
                if(l_proxyComponent != null)
                {
                  targetNameForCred = l_targetToProxyTargetMap.get(target).getName();
                }
                Map<String, EMCredentialReference> credMap = l_targetNameCredUsageCredentialMap.get(targetNameForCred);
                updateUserNameToOSysTarget(target, l_osysObjList, credMap);
              }
            }
          }
        }
      }
      
    }
    
    /**
     * Each metadata-built info takes the incoming GUID for its usage; usages that the target did
     * not carry end up with a null GUID.
     */
    private List<CredentialInfo> getTargetCredentialInfo(Map<String, String> p_incommingCredentialUsageToGuidMap)
    {
      List<CredentialInfo> l_credentialInfos = getTargetCredentialInfos();
      
      if(null != l_credentialInfos)
      {
        for(CredentialInfo credentialInfo : l_credentialInfos)
        {
            credentialInfo.setCredentialGUID(p_incommingCredentialUsageToGuidMap.get(credentialInfo.getUsage()));
        }
      }
      return l_credentialInfos;
    }
    
    /**
     * Each call returns a new one-element list with a new host info, so each agent host cached by
     * getTargetsForCredentials gets its own object.
     */
    private List<CredentialInfo> getHostCredentialInfo()
    {
      List<CredentialInfo> lHostCredInfo = new ArrayList<CredentialInfo>();
      ExalogicPatchingCredentialsMetadata lHostCredentialsMetadata = ExalogicPatchingCredentialsMetadata.HostCreds;
      CredentialInfo l_credentialInfo = ExalogicDeployerUtil.getCredentialInfoFromMetadata(lHostCredentialsMetadata);
      lHostCredInfo.add(l_credentialInfo);
      return lHostCredInfo;
    }
 
    /**
     * Fills only host infos whose GUID is still null, so a GUID set by an earlier target on the
     * same host is kept.
     */
    private void setHostCredGuidIfNotSet(Map<String, String> l_incommingCredentialUsageToGuidMap, List<CredentialInfo> hostCredentialInfo)
    {
      Iterator<CredentialInfo> iter = hostCredentialInfo.iterator();
      while(iter.hasNext())
      {
        CredentialInfo credInfo = iter.next();
        if(credInfo.getCredentialGUID() == null)
        {
          String l_hostUsageCredGuidString = l_incommingCredentialUsageToGuidMap.get(credInfo.getUsage());
          if(null != l_hostUsageCredGuidString)
          {
            credInfo.setCredentialGUID(l_hostUsageCredGuidString);
          }
        }
      }
    }
 
    /**
     * Metadata comes from COMPONENT_CREDMETADATAMAP, keyed by this handler's component.
     */
    private List<ExalogicPatchingCredentialsMetadata> getCredentialMetadataForComponent()
    {
      ComponentCredMetadata l_compCredMetadata = ExalogicPCFIntgConstants.COMPONENT_CREDMETADATAMAP.get(this.m_component);
      List<ExalogicPatchingCredentialsMetadata> l_credMetadata = l_compCredMetadata.getComponentCredsMetadata();
      return l_credMetadata;
    }
    
    /**
     * Returns the display name of the target's credential for the given usage, or null if there is none.
     * @param p_target
     * @param p_credentialUsage
     */
    private String getCredDisplayName(Target p_target, CredentialUsage p_credentialUsage)
    {
      String l_displayName = null;
      List<CredentialInfo> credentialInfos = p_target.getCreds();
      // The first info whose usage string matches supplies the display name.
      for(CredentialInfo credentialInfo : credentialInfos)
      {
        if(p_credentialUsage.getString().equals(credentialInfo.getUsage()))
        {
          l_displayName = credentialInfo.getDisplayName();
          break;
        }
      }
      return l_displayName;
    }
    
    /**
     * Finds the first model object whose GUID equals the target's GUID, or whose name equals the
     * target's name. It updates only that object's user name from the reference stored for the
     * usage derived from the object's target type id.
     */
    private void updateUserNameToOSysTarget(Target p_target,
                                            List<? extends ExalogicBase> p_osysObjList,
                                            Map<String, EMCredentialReference> credMap)
    {
        if(null != p_target)
        {
          String targetGUID = p_target.getGUID();
          String targetName = p_target.getName();
          
          for (ExalogicBase l_osysObj : p_osysObjList )
          {
            String l_GUID  = l_osysObj.getGUID();
            String l_Name = l_osysObj.getName();
            if((l_GUID != null && targetGUID.equals(l_GUID)) ||
               (l_Name != null && l_Name.equals(targetName)))
            {
              String credUsage = getCredentialUsage(l_osysObj);
              EMCredentialReference creds = credMap.get(credUsage);
              updateUserNameToOSysTarget(l_osysObj, creds, credUsage);
              break;
            }
          }
        }
      
    }
    
    /**
     * Derives the usage from the object's own target type id rather than from the patch target's
     * type.
     */
    private String getCredentialUsage(ExalogicBase p_osysObj)
    {
      String targetTypeID = p_osysObj.getTargetTypeId();
      String credUsage = getCredentialUsage(targetTypeID);
      return credUsage;
    }
   
    
    /**
     * EMtargetTypes.valueOf needs the exact name of an enum constant and throws
     * IllegalArgumentException otherwise. The constant is then mapped through
     * OSYSTARGETTYPE_CREDMAP to the metadata entry whose usage string is returned.
     */
    private String getCredentialUsage(String targetTypeID)
    {
      EMtargetTypes l_targetType = EMtargetTypes.valueOf(targetTypeID);
      ExalogicPatchingCredentialsMetadata credMetadata = ExalogicPCFIntgConstants.OSYSTARGETTYPE_CREDMAP.get(l_targetType);
      String credUsage = credMetadata.getCredentialUsage();
      return credUsage;
    }
    
    /**
     * Loads the pattern by id and formats it with MessageFormat, so {0} is replaced by the first
     * argument and single quotes in the pattern are treated as quoting.
     */
    private String getString(String p_msgID, Object[] p_objects)
    {
      String l_msg = getString(p_msgID);
      l_msg = MessageFormat.format(l_msg, p_objects);
      return l_msg;
    }

    /**
     * Wraps the single string in a one-element array so it fills {0}.
     */
    private String getString(String p_msgId, String p_key)
    {
        return getString(p_msgId, new Object[] { p_key });
    }

    /**
     * Every message text in this class is looked up through ExalogicDeployerUtil.
     */
    private String getString(String p_msgID)
    {
      return ExalogicDeployerUtil.getString(p_msgID);
    }
    
    /**
     * Returns the proxy for each target in input order, each given the original target's
     * credential infos. Any failure, including the RuntimeException raised for an SQL error in
     * getProxyTargetMap, is rethrown as PatchingCentralFwkException.
     */
    private List<Target> getProxyTargets(List<Target> p_targetsForCredentialList, ProxyComponent p_proxyComponent)
    throws PatchingCentralFwkException
    {
      List<Target> proxyTargets = new ArrayList<Target>();
      try
      {
        Map<Target, Target> targetToProxyTargetMap = getProxyTargetMap(p_targetsForCredentialList, p_proxyComponent);
        for (Target target: p_targetsForCredentialList)
        {
          Target proxyTarget = targetToProxyTargetMap.get(target);
          proxyTarget.setCreds(target.getCreds());
          proxyTargets.add(proxyTarget);
        }
        return proxyTargets;
      }
      catch(Exception e)
      {
        final String msgString = "Exception occured while trying to get proxy targets ";
        ms_logger.severe(msgString, e);
        throw new PatchingCentralFwkException(msgString, e);
      }  
    }
    
    /**
     * Copies the set into a list, so GUIDs are bound in the set's iteration order.
     */
    private Map<Target, Target> getProxyTargetMap(Set<Target>  p_targetsForCredential, ProxyComponent p_proxyComponent)
    {
      List<Target>  l_targetsForCredentialList = new ArrayList<Target>();
      l_targetsForCredentialList.addAll(p_targetsForCredential);
      return getProxyTargetMap(l_targetsForCredentialList, p_proxyComponent);
    }
    
    /**
     * Runs the proxy component's query, sized for the number of targets, with the target GUIDs
     * bound to parameters 1 to n in list order. Each result row gives the target GUID and the
     * proxy's GUID, name and type. Targets with no row map to null, a null query yields null, and
     * an empty or null list yields an empty map.
     */
    private Map<Target, Target> getProxyTargetMap(List<Target>  p_targetsForCredential, ProxyComponent p_proxyComponent)
    {  
      Map<Target, Target> targetToProxyTargetMap = null;
      if (p_targetsForCredential != null && !p_targetsForCredential.isEmpty())
      {
        String l_sqlQuery = p_proxyComponent.getSqlQuery(p_targetsForCredential.size());
        
        if (l_sqlQuery != null)
        {
          targetToProxyTargetMap = new HashMap<Target, Target>();
          Map<String, Target> targetGuidToProxyTargetMap = new HashMap<String, Target>();
          
          Connection l_conn = null;
          PreparedStatement l_preparedStatement = null;
          ResultSet l_resultSet = null;
          try
          {
            l_conn = PCHelper.getConnection();
            l_preparedStatement = l_conn.prepareStatement(l_sqlQuery);
            int index = 1;
            for(Target target: p_targetsForCredential)
            {
              l_preparedStatement.setString(index++, target.getGUID());
            }
            l_resultSet = l_preparedStatement.executeQuery();
            String targetGuid = null;;
            String proxyTargetGuid = null;
            String proxyTargetName = null;
            String proxyTargetType = null;
            
            while(l_resultSet.next())
            {
              targetGuid = l_resultSet.getString(1);
              proxyTargetGuid = l_resultSet.getString(2);
              proxyTargetName = l_resultSet.getString(3);
              proxyTargetType = l_resultSet.getString(4);
              Target proxyTarget = new Target(proxyTargetName, proxyTargetType, proxyTargetGuid, "", "");
              // If the query returns two rows for the same target GUID, the later row's proxy is
              // kept.
              targetGuidToProxyTargetMap.put(targetGuid, proxyTarget);
            }
            
            for (Target target : p_targetsForCredential)
            {
              Target proxyTarget = targetGuidToProxyTargetMap.get(target.getGUID());
              targetToProxyTargetMap.put(target, proxyTarget);
            }
          }
          catch(SQLException e)
          {
            final String l_errMsgString = "[BaseCredentialsHandler]: SQLException in getProxyTargetMap.";
            ms_logger.severe(l_errMsgString, new Object[0]);
            throw new RuntimeException(l_errMsgString, e);
          }
          finally
          {
            // The connection, statement and result set are closed together, whether the query
            // succeeded or failed.
            JDBCUtil.close(l_conn, l_preparedStatement, l_resultSet);
          }
        }
        return targetToProxyTargetMap;
      }
      else
      {
        return new HashMap<Target, Target>();
      }
       
    }
    
    /**
     * Rekeys the patch map by proxy target, giving each proxy the original target's credential
     * infos so credential resolution and naming happen on the proxy.
     */
    private Map<Target, List<Patch>> getProxyTargetPatchMap(Map<Target, List<Patch>>  p_targetPatchMap, Map<Target, Target> p_targetToProxyTargetMap)
    {
      Map<Target, List<Patch>> l_patchTargetMap = new HashMap<Target, List<Patch>>();
      
      for (Map.Entry<Target, List<Patch>>  entry : p_targetPatchMap.entrySet())
      {
        Target target = entry.getKey();
        Target proxyTarget = p_targetToProxyTargetMap.get(target);
        proxyTarget.setCreds(target.getCreds());
        l_patchTargetMap.put(proxyTarget, entry.getValue());
      }
      return l_patchTargetMap;
    }

}
