/*
 * Picks out, for each plug-in, the discovery module parameters that must be passed on stdin, and
 * stores them on a host's agent as the "stdinProps" item property of the "Discovery" metric in the
 * "DiscoverTargets" collection item. sendStdinInputsToAgent filters the caller's specs through
 * extractStdinSpecs, connects with TMClientFactory and fetches the collection item. If the
 * property is missing or empty it writes a new one; otherwise it parses the stored value, merges
 * the user's values over the agent's and writes the whole collection item back. escapePluginSpec
 * defines the text form, one newline-ended line per plug-in, which reconcileStdinSpecs parses back
 * through DiscoveryInputSpec. No state outlives a call apart from the logger, and each call
 * fetches the item from the agent again.
 */
package oracle.sysman.core.disc.reg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import oracle.sysman.core.disc.common.AutoDiscoveryException;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMCollectionItem;
import oracle.sysman.emSDK.agent.client.TMCollectionItem.ItemProperty;
import oracle.sysman.emSDK.agent.client.TMCollectionItem.MetricColl;
import oracle.sysman.emSDK.agent.client.TMExchangeException;
import oracle.sysman.emSDK.agent.comm.TMCommException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.gcagent.common.StringUtils;
import oracle.sysman.gcagent.discovery.util.DiscoveryInputSpec;
import oracle.sysman.gcagent.discovery.util.DiscoveryModuleSpec;
import oracle.sysman.gcagent.discovery.util.ParamValue;

/**
 * Holds only static methods; every call takes its agent client or URL and host name as arguments.
 */
public class StdinDiscoveryInputUtil
{
  private static Logger s_log = Logger.getLogger(StdinDiscoveryInputUtil.class);
  
  /**
   * Entry point, with inputSpecs keyed by plug-in id. Agent problems arrive as
   * AutoDiscoveryException from the helpers. A missing client, collection item or Discovery metric
   * ends the call quietly. The filtered map can end up empty, and the agent is still contacted in
   * that case.
   */
  public static void sendStdinInputsToAgent(
  HashMap<String,DiscoveryInputSpec> inputSpecs,
  String agentHostName, String emdUrl)
  throws AutoDiscoveryException
  {
    if(s_log.isFineEnabled())
    {
      s_log.fine("Entering sendStdinInputsToAgent.");
    }
    
    // A null or empty map returns before any connection is made.
    if(inputSpecs == null || inputSpecs.size() <= 0)
    {
      if(s_log.isFineEnabled())
      {
        s_log.fine("No discovery inputs to send to agent. Returning.");
      }
      return;
    }
    
    HashMap<String, DiscoveryInputSpec> stdinSpecs =  new HashMap<String,DiscoveryInputSpec>();
    DiscoveryInputSpec stdinSpec = null;
    
    for(String pluginId : inputSpecs.keySet())
    {
      if(s_log.isFineEnabled())
      {
        s_log.fine("Examining input spec for plug-in:"+pluginId + " for preparing to send StdinInputs ");
      }
      
      DiscoveryInputSpec inputSpec = inputSpecs.get(pluginId);
      
      if(inputSpec == null)
      {
        if(s_log.isFineEnabled())
        {
          s_log.fine("Skipping input spec for plug-in:"+pluginId+ "as it is null.");
        }
        
        continue;
      }
      
      // A null result means the plug-in has no stdin parameter with a non-empty value, so that
      // plug-in is left out of what is sent.
      stdinSpec = extractStdinSpecs(inputSpec);
      
      if(stdinSpec != null)
      {
        stdinSpecs.put(pluginId, stdinSpec);
      }
    }//end-for-pluginID
    
    
    TMClient client = null;
    TMCollectionItem collItem = null;
    TargetID  tgtID = null;
    
    //Get the TM Client Connection
    client = getTMClientConnection(emdUrl,agentHostName);
    
    // The factory result is used as returned, so a null client ends the call here. Factory
    // failures throw in getTMClientConnection instead.
    if(client == null)
    {
      return;
    }
    
    
    //Generate Target ID
    tgtID = TargetID.generateID("host", agentHostName);
    
    //Get the DiscoveryTargets Collection Item
    collItem = getDiscoveryCollectionItem(client,tgtID,agentHostName);
    
    // A fetch failure throws in the helper, so this only catches a null item returned by the
    // client.
    if(collItem == null)
    {
      return;
    }
    
    //Get the Discovery metric collection
    MetricColl discMetric =  null;
    
    discMetric = getDiscoveryMetric(collItem);
    
    // A missing Discovery metric is logged and the call returns without an exception, so the
    // caller cannot tell that nothing was sent.
    if(discMetric == null)
    {
      s_log.warning("discovery metric doesn't exist.");
      return;
    }
    
    //Get the Stdin collection item property
    ItemProperty stdinProp = null;
    stdinProp = getStdinDiscProperty(discMetric);
    
    //May not already have inputs set on it
    if(stdinProp == null || StringUtils.isEmpty(stdinProp.getValue()))
    {
      // An absent property or an empty value means there is nothing to merge, so the filtered
      // specs are written as a new property.
      sendStdinSpecsToAgentFirstTime(client,agentHostName,tgtID,collItem,stdinSpecs);
    }
    else
    {
      //Agent already had inputs,reconcile and send it again
      StringBuilder updatedItemProp = new StringBuilder();
      
      // reconcileStdinSpecs fills updatedItemProp as an output parameter; it stays empty only when
      // neither side produced any line.
      reconcileStdinSpecs(stdinSpecs,stdinProp.getValue(),updatedItemProp);
      
      if(updatedItemProp.length() > 0)
      {
        // stdinProp was found in the property list of collItem's Discovery metric, and collItem is
        // the object sent next, so the merged value goes out with it.
        stdinProp.setValue(updatedItemProp.toString());
        
        //Send the changes back to the agent.
        sendUpdatedStdinDiscInputsToAgent(client,agentHostName,tgtID,collItem);
      }
    }
  }
  
  
  /**
   * Any exception from the factory, checked or not, is wrapped with its cause, so this method
   * either returns the factory's result or throws.
   */
  private static TMClient getTMClientConnection(
  String emdUrl, String agentHostName)
  throws AutoDiscoveryException
  {
    TMClient client = null;
    
    try
    {
      client = (TMClient)TMClientFactory.getTMClient(emdUrl);
    }
    catch(Exception e)
    {
      s_log.warning("Encountered issues while communicating with agent:"+
                    agentHostName + " when trying to get stdin properties for discovery.");
      throw new AutoDiscoveryException("Encountered issues while communicating with agent:"+
                    agentHostName + " when trying to get stdin properties for  discovery.",e);
    }
    
    return client;
  }
  
  /**
   * Reads the "DiscoverTargets" item for the host target. Exchange errors put the exception text
   * into the warning, and all other exceptions get a generic warning; both are rethrown wrapped
   * with their cause.
   */
  private static TMCollectionItem getDiscoveryCollectionItem(
  TMClient client, TargetID tgtID, String agentHostName)
  throws AutoDiscoveryException
  {
    TMCollectionItem collItem = null;
    try
    {
      //Get the DiscoveryTargets Collection Item
      collItem = 
        (TMCollectionItem)client.getCollectionItem(tgtID,
                                                   "DiscoverTargets");
    }
    catch(TMExchangeException txe)
    {
      s_log.warning("Encountered issues communicating with the agent:"+agentHostName+" while getting stdin discovery inputs."+txe);
      
      throw new AutoDiscoveryException(
       "Encountered issues communicating with the agent:"
       +agentHostName +" while getting stdin discovery inputs",txe);
    }
    catch(Exception e)
    {
      s_log.warning("Encountered issues while communicating with agent:"+
                    agentHostName + " when trying to get stdin properties for discovery.");
      throw new AutoDiscoveryException("Encountered issues while communicating with agent:"+
                    agentHostName + " when trying to get stdin properties for  discovery.",e);
    }
    
    return collItem;
  }
  
  /**
   * Scans every metric collection with no early exit, so if more than one is named "Discovery" the
   * last one wins; a null item gives null.
   */
  private static MetricColl getDiscoveryMetric(TMCollectionItem collItem)
  {
    if(collItem == null)
    {
      return null;
    }
    
    MetricColl discMetric = null;
    
    List<MetricColl> metricColls = collItem.getMetricColls();
    
    for(MetricColl mCol : metricColls)
    {
      if(mCol != null)
      {
        String metricName = mCol.getMetricName();
        
        if("Discovery".equals(metricName))
        {
          discMetric = mCol;
        }
      }
    }
    
    return discMetric;
  }
  
  /**
   * Returns the first property named "stdinProps", or null. The caller must pass a non-null
   * metric.
   */
  private static ItemProperty getStdinDiscProperty(
  MetricColl discMetric)
  {
    ItemProperty stdinProp = null;
    
    List<ItemProperty> itemProps =  discMetric.getItemProperties();
    
    for(ItemProperty itemProp : itemProps)
    {
      if(itemProp == null)
      {
        continue;
      }
      
      if("stdinProps".equals(itemProp.getName()))
      {
        stdinProp = itemProp;
        break;
      }
    }
    
    return stdinProp;
  }
  /**
   * Read-only counterpart of the send path. It uses a client supplied by the caller and returns
   * the stored serialized value as is. It returns null when the client, item, metric or property
   * is missing.
   */
  public static String getStdinDiscPropertyFromAgent(TMClient client, String agentHostName)
  throws AutoDiscoveryException
  {
    TMCollectionItem collItem = null;
    TargetID  tgtID = null;
   
    
    if(client == null)
    {
      return null;
    }
    
    
    //Generate Target ID
    tgtID = TargetID.generateID("host", agentHostName);
    
    //Get the DiscoveryTargets Collection Item
    collItem = getDiscoveryCollectionItem(client,tgtID,agentHostName);
    
    if(collItem == null)
    {
      return null;
    }
    
    //Get the Discovery metric collection
    MetricColl discMetric =  null;
    
    discMetric = getDiscoveryMetric(collItem);
    
    if(discMetric == null)
    {
      s_log.warning("Discovery metric doesn't exist. This cannot happen.");
      return null;
    }
    
    //Get the Stdin collection item property
    ItemProperty stdinProp = null;
    stdinProp      = getStdinDiscProperty(discMetric);
    
    if(stdinProp == null)
    {
      return null;
    }
    
    return stdinProp.getValue();
  }
  
  /**
   * Builds the whole property value from scratch: each non-null spec is serialized and ended with
   * a newline. Line order follows HashMap iteration, so it is unspecified. The property is flagged
   * encrypted and attached to the Discovery metric before the full collection item is sent.
   */
  private static void sendStdinSpecsToAgentFirstTime
  (TMClient client,String agentHostName,
   TargetID tgtID, TMCollectionItem discCollItem,
   HashMap<String, DiscoveryInputSpec> stdinSpecs)
  throws AutoDiscoveryException
  {
    MetricColl discMetric = getDiscoveryMetric(discCollItem);
    ItemProperty stdinProp =  new ItemProperty();
    StringBuilder escapedPluginSpec = new StringBuilder();
    
    
    // The agent doesn't have any properties for stdin.
    // Just add the new list item property to the metric.
    
    for(String plugin : stdinSpecs.keySet())
    {
      DiscoveryInputSpec inSpec = stdinSpecs.get(plugin);
      
      if(inSpec != null)
      {
        escapePluginSpec(inSpec,escapedPluginSpec);
        escapedPluginSpec.append("\n");
      }
      
    }
    
    stdinProp.setName("stdinProps");
    stdinProp.setValue(escapedPluginSpec.toString());
    stdinProp.setEncrypted(true);
    discMetric.addItemProperty(stdinProp);
    
    try
    {
      // Only the two agent exceptions below are wrapped; any other runtime exception from the
      // client propagates unchanged.
      client.setCollectionItem(tgtID,discCollItem);
    }
    catch(oracle.sysman.emSDK.agent.client.TMExchangeException txe)
    {
      s_log.warning("Unable to send stdin inputs to host:"+agentHostName+","+txe);
      
      throw new AutoDiscoveryException("Unable to send stdin inputs to host:"+agentHostName,txe);
    }
    catch(oracle.sysman.emSDK.agent.comm.TMCommException tce)
    {
      s_log.warning("Unable to send stdin inputs to host:"+agentHostName+","+tce.getMessage());
      throw new AutoDiscoveryException("Unable to send stdin inputs to host:"+agentHostName,tce);
    }
  }
  
  /**
   * Sends the collection item as the caller has already changed it; this method itself alters
   * nothing.
   */
  private static void sendUpdatedStdinDiscInputsToAgent
  (TMClient client,String agentHostName,
  TargetID tgtID, TMCollectionItem discCollItem)
  throws AutoDiscoveryException
  {
    try
    {
      client.setCollectionItem(tgtID,discCollItem);
    }
    catch(oracle.sysman.emSDK.agent.client.TMExchangeException txe)
    {
      s_log.warning("Unable to send updated stdin inputs to host:"+agentHostName+","+txe);
      
      throw new AutoDiscoveryException("Unable to send stdin inputs to host:"+agentHostName+txe);
    }
    catch(oracle.sysman.emSDK.agent.comm.TMCommException tce)
    {
      s_log.warning("Unable to send updated stdin inputs to host:"+agentHostName+","+tce.getMessage());
      
      throw new AutoDiscoveryException("Unable to send updated stdin inputs to host:"+agentHostName,tce);
    }
  }
  
  /**
   * Merges the user's stdin specs into the value stored on the agent and appends the merged text
   * to escapedItemPropStr. Example: agent lines for A and B, user specs for B and C. The output
   * holds B (the agent's B with the user's values laid over it) and C (the user's spec serialized
   * as is) in map order, then A unchanged. User values win, and agent-only plug-ins, modules and
   * parameters are kept.
   */
  private static void reconcileStdinSpecs(
  HashMap<String, DiscoveryInputSpec> stdinSpecs,
  String stdinProp, StringBuilder escapedItemPropStr)
  {
    StringBuilder updatedStdinProp = new StringBuilder();
    // String.split drops trailing empty strings, so the newline that ends each serialized line
    // adds no empty element.
    String []stdinPluginSpecs = stdinProp.split("\n");
    
    // The array is empty only when the value holds nothing but newlines. This early return happens
    // only when fine logging is on; otherwise the loops below run with no agent specs and emit
    // just the user's specs.
    if(stdinPluginSpecs.length == 0 && s_log.isFineEnabled())
    {
      s_log.fine("No inputs to reconcile");
      return;
    }
    
    HashMap<String ,DiscoveryInputSpec> agentSideSpecs = new HashMap<String,DiscoveryInputSpec>();
    
    for(String pluginSpecStr : stdinPluginSpecs)
    {
      DiscoveryInputSpec inputSpec = new DiscoveryInputSpec();
      
      // Each line is parsed into a fresh spec. A line that yields no plug-in id is dropped. If two
      // lines share an id, the later one replaces the earlier in the map.
      DiscoveryInputSpec.extractStdinPropsForAutoDiscovery(pluginSpecStr,
                                                           inputSpec);
      if(!StringUtils.isEmpty(inputSpec.getPluginId()))
      {
        String pluginId = inputSpec.getPluginId();
        
        if(s_log.isFineEnabled())
        {
          s_log.fine("Adding plugin id:"+inputSpec.getPluginId() + " for comparing with what is entered by user:");
        }
        
        agentSideSpecs.put(pluginId,inputSpec);
      }

    }
    
    //Reconcile
    for(String pluginId : stdinSpecs.keySet())
    {
      // Empty ids are skipped, so such a user spec is neither written nor merged.
      if(StringUtils.isEmpty(pluginId))
      {
        continue;
      }
      
      DiscoveryInputSpec agentSpec = agentSideSpecs.get(pluginId);
      
      // The plug-in has nothing stored on the agent yet, so the user's spec is serialized as it
      // is.
      if(agentSpec == null)
      {
        StringBuilder escapedPluginSpec = new StringBuilder();
        DiscoveryInputSpec inputSpec = stdinSpecs.get(pluginId);
        
        //Agent doesn't have any inputs for the plugin - just serialize
        //and append the user specified set
        escapePluginSpec(inputSpec,escapedPluginSpec);
        
        // escapePluginSpec appends nothing only when the spec's plug-in id is null, so such a spec
        // is skipped rather than written as an empty line.
        if(escapedPluginSpec.length() == 0)
        {
          //This cannot happen
          continue;
        }
        
        updatedStdinProp.append(escapedPluginSpec);
        updatedStdinProp.append("\n");
      }
      else
      {
        DiscoveryInputSpec userSpec = stdinSpecs.get(pluginId);
        // The agent's spec is changed in place: the user's modules and parameters are laid over
        // it, and the merged object is what gets serialized.
        mergePluginSpec(userSpec,agentSpec);
        StringBuilder sb = new StringBuilder();
        escapePluginSpec(agentSpec,sb);
        
        if(sb.length() == 0)
        {
          //This cannot happen - somethings wrong
          continue;
        }
        
        updatedStdinProp.append(sb);
        updatedStdinProp.append("\n");
        // Removing the id here leaves agentSideSpecs holding only the plug-ins the user did not
        // supply, which the loop below carries over.
        agentSideSpecs.remove(pluginId);
      }
    }
    
    //Append any remaining specifications that the user didn't specify.
    escapedItemPropStr.append(updatedStdinProp.toString());
    StringBuilder escapedBuf = new StringBuilder();
    
    for(String pluginId : agentSideSpecs.keySet())
    {
      if(StringUtils.isEmpty(pluginId))
      {
        continue;
      }
      
      DiscoveryInputSpec inputSpec = agentSideSpecs.get(pluginId);
      
      if(inputSpec == null)
      {
        continue;
      }

      // One buffer is reused for each leftover plug-in, so it is cleared before each one.
      escapedBuf.setLength(0);
      
      if(inputSpec != null)
      {
        escapePluginSpec(inputSpec,escapedBuf);
        
        if(escapedBuf.length() == 0)
        {
            //This should not happen
            continue;
        }

        escapedBuf.append("\n");
        escapedItemPropStr.append(escapedBuf.toString());
      }
    }
  }
  
  /**
   * Merges spec1 (the user's) into spec2 (the agent's) and only changes spec2. Specs with
   * different plug-in ids are left alone. A user module whose script name matches an agent module
   * has its parameters upserted into that module. An unmatched user module object is added to
   * spec2 as is.
   */
  private static void mergePluginSpec(DiscoveryInputSpec spec1,DiscoveryInputSpec spec2)
  {
    if(spec1 == null || spec2 == null)
    {
      return;
    }
    
    String pluginId1 = spec1.getPluginId();
    String pluginId2 = spec2.getPluginId();
    
    if(!pluginId1.equals(pluginId2))
    {
      return;
    }
    
    ArrayList<DiscoveryModuleSpec> specs1 = spec1.getModuleSpecs();
    ArrayList<DiscoveryModuleSpec> specs2 = spec2.getModuleSpecs();
    
    
    for(DiscoveryModuleSpec modSpec : specs1)
    {
      if(modSpec == null)
      {
        continue;
      }
      
      DiscoveryModuleSpec agentModSpec = getMatchingModuleSpec(modSpec,specs2);
      
      if(agentModSpec != null)
      {
        mergeProperties(modSpec,agentModSpec);
      }
      else
      {
        spec2.addModuleSpec(modSpec);
      }
    }
  }
  
  /**
   * Matches by exact script name and returns the first agent module that matches, or null when the
   * list is null, empty or has no match.
   */
  private static DiscoveryModuleSpec getMatchingModuleSpec(
  DiscoveryModuleSpec modSpec,
  ArrayList<DiscoveryModuleSpec> specList)
  {
    if(specList == null || specList.size() == 0)
    {
      return null;
    }
    
    boolean found = false;
    DiscoveryModuleSpec foundSpec = null;
    
    for(DiscoveryModuleSpec mSpec : specList)
    {
      if(mSpec == null)
      {
        continue;
      }
      
      if(mSpec.getScriptName().equals(modSpec.getScriptName()))
      {
        if(s_log.isFineEnabled())
        {
          s_log.fine("Agent already has script:" +mSpec.getScriptName());
        }
        
        foundSpec = mSpec;
        break;
      }
    }
    
    return foundSpec;
  }
  
  /**
   * Upserts each non-null parameter of spec1 into spec2's parameter list; a null list on spec1
   * means nothing to merge.
   */
  private static void mergeProperties(DiscoveryModuleSpec spec1,
   DiscoveryModuleSpec spec2)
  {
    if(spec1 == null || spec2 == null)
    {
      return;
    }

    ArrayList<ParamValue> propList1 = spec1.getInputParams();
    ArrayList<ParamValue> propList2 = spec2.getInputParams();

    if(propList1 == null)
    {
      return;
    }
    
    for(ParamValue nvPair : propList1)
    {
      if(nvPair == null)
      {
        continue;
      }

      upsertProperty(nvPair,propList2);
    }
  }

  /**
   * Writes one user parameter into the agent's list. A parameter with an empty name or value is
   * ignored. The first agent entry with the same name and a non-empty value gets the user's value;
   * otherwise the parameter object is appended. Example: user (port,1522) against agent
   * [(port,1521),(sid,X)] changes port to 1522. A user (home,/u01) not on the agent is appended.
   */
  private static void upsertProperty(ParamValue nvPair,
  ArrayList<ParamValue> propList)
  {
    if(nvPair == null)
    {
      return;
    }
    
    String name1  = nvPair.getParamName();
    String value1 = nvPair.getParamValue();
    boolean found = false;

    if(StringUtils.isEmpty(name1) || StringUtils.isEmpty(value1))
    {
      return;
    }

    for(ParamValue nvPair2 : propList)
    {
      if(nvPair2 == null)
      {
        continue;
      }
      
      String name2 = nvPair2.getParamName();
      String value2= nvPair2.getParamValue();

      // Agent entries with an empty name or value never match, so a user parameter with that name
      // is appended as a further entry instead of replacing them.
      if(StringUtils.isEmpty(name2) || StringUtils.isEmpty(value2))
      {
        continue;
      }

      if(name1.equals(name2))
      {
        found = true;
        nvPair2.setParamValue(value1);
        break;
      }
    }

    if(!found)
    {
      propList.add(nvPair);
    }
  }
  
  
  /**
   * Returns a new spec with the same plug-in id holding only modules that have at least one
   * parameter passing ParamValue.isStdin with a non-empty value. Modules with no script name are
   * skipped. It returns null when there are no modules or none qualify.
   */
  private static DiscoveryInputSpec extractStdinSpecs(
  DiscoveryInputSpec inputSpec)
  {
    if(inputSpec == null)
    {
      return null;
    }
    
    String pluginId = inputSpec.getPluginId();
    DiscoveryInputSpec stdinDiscSpec = new DiscoveryInputSpec();
    stdinDiscSpec.setPluginId(pluginId);
    ArrayList<DiscoveryModuleSpec> modSpecs = inputSpec.getModuleSpecs();
    
    
    if(modSpecs == null || modSpecs.size() == 0)
    {
      if(s_log.isFineEnabled())
      {
        s_log.fine("No module specifications found for plug-in:"+pluginId);
      }
      return null;
    }
    
    boolean specAdded = false;

    for(DiscoveryModuleSpec modSpec : modSpecs)
    {
      if(modSpec == null)
      {
        continue;
      }
      
      String scriptName   = modSpec.getScriptName();
      ArrayList<ParamValue> paramList = modSpec.getInputParams();
      
      if(StringUtils.isEmpty(scriptName))
      {
        continue;
      }

      //Extract out the stdin properties.
      boolean newModule = true;
      // The stdin copy is built from new objects, so filtering leaves inputSpec's own module list
      // as it was.
      DiscoveryModuleSpec stdinModSpec = new DiscoveryModuleSpec();
      stdinModSpec.setScriptName(scriptName);
      boolean paramAdded = false;
      
      for(ParamValue nvPair : paramList)
      {
        String name = nvPair.getParamName();
        String value= nvPair.getParamValue();
        
        if(!ParamValue.isStdin(name))
        {
          if(s_log.isFineEnabled())
          {
            s_log.fine("Not including param name:"+name+ " in the list values to be sent on Stdin as it is not an stdin parameter.");
          }
          continue;
        }
        
        if(StringUtils.isEmpty(value))
        {
          if(s_log.isFineEnabled())
          {
            s_log.fine("Empty or null parameter name,provided for script:"+scriptName+ " and plug-in"+pluginId);
          }
          continue;
        }
        stdinModSpec.addInputParam(name, value);
        paramAdded = true;
      }
      
      // A module enters the result only once a parameter has been kept, so a module with no stdin
      // parameters never appears as an empty entry.
      if(paramAdded)
      {
        stdinDiscSpec.addModuleSpec(stdinModSpec);
        specAdded = true;
      }
    }
    
    if(specAdded)
    {
      if(s_log.isFineEnabled())
      {
        s_log.fine("Discovery Module Spec created with Stdin inputs for plug-in:"+pluginId);
      }
      return stdinDiscSpec;
    }
    else
    {
      if(s_log.isFineEnabled())
      {
        s_log.fine("Discovery Module Spec not created with Stdin inputs for plug-in:"+pluginId+" as it has no inputs that need to passed on stdin.");
      }
      return null;
    }
  }
  
  
  
  /**
   * Serializes one plug-in spec into escapedPluginSpec and adds no trailing newline; callers add
   * that. The text is the plug-in id and "(", then for each module its script name, "(", its
   * name,value pairs and ")". Example: plug-in p with script s.pl and pairs (a,1),(b,2) gives
   * "p(s.pl(a,1,b,2)". A null plug-in id appends nothing.
   */
  public static void escapePluginSpec(
    DiscoveryInputSpec stdinSpec, StringBuilder escapedPluginSpec)
  {
    String pluginId = stdinSpec.getPluginId();

    if(pluginId == null)
    {
      if(s_log.isFineEnabled())
      {
        s_log.fine("Missing plug-in id:"+pluginId+" while creating escaped Stdin inputs.Discarding.");
      }
      return;
    }

    if(s_log.isFineEnabled())
    {
      s_log.fine("Generating escaped stdin spec for plug-in:"+pluginId );
    }

	ArrayList<DiscoveryModuleSpec> moduleSpecs = stdinSpec.getModuleSpecs();

    // Names and values are escaped below, but the plug-in id and script names are appended without
    // escaping.
    escapedPluginSpec.append(pluginId); 
	escapedPluginSpec.append("(");

	for( oracle.sysman.gcagent.discovery.util.DiscoveryModuleSpec modSpec : moduleSpecs )
	{
	  if(modSpec == null)
    {
      continue;
    }
    
	  String scriptName = modSpec.getScriptName();
	  escapedPluginSpec.append(scriptName); 							 
	  escapedPluginSpec.append("(");
	  System.out.println("Start spec for ScriptName:"+scriptName);
	  ArrayList<ParamValue> nvPairs = modSpec.getInputParams();
	  boolean firstPair=true;
	  int nvPairSize=nvPairs.size();
	 
	  for(int i=0; i<nvPairSize; i++)
	  {
			ParamValue nvPair = nvPairs.get(i);
      String name  = nvPair.getParamName();
      String value = nvPair.getParamValue();
					 
      // A pair with an empty name or value is skipped entirely, so parameters are never written
      // half-formed.
      if(name == null || name.isEmpty())                             
      {
        if(s_log.isFineEnabled())
        {
          s_log.fine("Skipping name as it it is empty while creating a stdin spec for plugin id:"+pluginId+" and script:"+scriptName);
        }
        continue;
      }
    					
      if(value == null || value.isEmpty())
      {
        if(s_log.isFineEnabled())
        {
          s_log.fine("Skipping value as it it is empty while creating a stdin spec for plugin id:"+pluginId+" and script:"+scriptName);
        }
        continue;
      }	
     
      // Names and values go through StringUtils.escape with backslash as the escape character and
      // "(", "," and ")" as the characters to escape, since those characters frame the format.
      String escapedName = StringUtils.escape(name,'\\',"(,)");		
      escapedPluginSpec.append(escapedName);
      escapedPluginSpec.append(",");
      
	    if(s_log.isFineEnabled())
	    {
       s_log.fine("Done escaping name:"+name+" as:"+escapedName+" while creating a stdin spec for plug-in:"+pluginId+" and script:"+scriptName);
      }
     
      String escapedValue = StringUtils.escape(value,'\\',"(,)");
      
      if(s_log.isFineEnabled())
      {
        s_log.fine("Done escaping value for:"+name+escapedName+" while creating a stdin spec for plugin id:"+pluginId+" and script:"+scriptName);
      }
      escapedPluginSpec.append(escapedValue);					    	                
	    // The separator depends on the pair's index, not on what was written, so a skipped pair
	    // does not change whether a comma follows the one before it.
	    if(i != nvPairSize-1)
	    {
	     escapedPluginSpec.append(","); 
	     firstPair=false;
	    }
    }
    
    escapedPluginSpec.append(")");
    
    if(s_log.isFineEnabled())
    {
      s_log.fine("End encapsulating specification for script:"+scriptName+ " of plug-in:"+pluginId);
    }
	} 
	if(s_log.isFineEnabled())
  {
    s_log.fine("Returning from escaping the input spec for plugin-in:"+pluginId);
  }
  }
}
