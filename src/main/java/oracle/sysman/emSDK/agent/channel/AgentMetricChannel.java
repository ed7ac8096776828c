/*
 * Declares how plugins read metric rows and property rows that the agent collects for a target
 * instance. Both methods take the same arguments: output properties, requested column
 * descriptions, a collection factory, the fetchlet context, the target id and named credentials.
 * Both return a CollectionResult or throw FetchletException.
 */
package oracle.sysman.emSDK.agent.channel;

import java.util.ArrayList;
import java.util.Map;
import java.util.Properties;

import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.credential.Credential;
import oracle.sysman.emSDK.agent.datacollection.CollectionFactory;
import oracle.sysman.emSDK.agent.datacollection.CollectionResult;
import oracle.sysman.emSDK.agent.fetchlet.Fetchlet;
import oracle.sysman.emSDK.agent.fetchlet.FetchletContext;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;

/**
 * <p>Enables plugins to query agent collected metrics in user defined target instances</p>
 * 
 */
public interface AgentMetricChannel {  
  
  public abstract CollectionResult getMetric(Properties outArgs, ArrayList<Fetchlet.ColumnDesc> cols, CollectionFactory cf, FetchletContext context, 
                                             TargetID tid, Map<String, Credential> creds) throws FetchletException;

  public abstract CollectionResult getProps(Properties outArgs, ArrayList<Fetchlet.ColumnDesc> cols, CollectionFactory cf, FetchletContext context, 
                                             TargetID tid, Map<String, Credential> credsMap) throws FetchletException;
}
