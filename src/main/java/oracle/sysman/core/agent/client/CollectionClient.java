package oracle.sysman.core.agent.client;

import java.util.List;

import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMCollectionItem;
import oracle.sysman.emSDK.agent.client.TMExchangeException;
import oracle.sysman.emSDK.agent.client.TMMetricExtensionInfo;
import oracle.sysman.emSDK.agent.client.TMTargetCollection;
import oracle.sysman.emSDK.agent.client.exception.CollectionItemException;
import oracle.sysman.emSDK.agent.comm.TMCommException;

/**
 * The part of an agent client that runs metric collections.
 */
public interface CollectionClient
{
  /** The target's collection item of that name, or null when the agent has none. */
  public TMCollectionItem getCollectionItem(TargetID targetId, String collName) throws TMExchangeException, TMCommException;

  /** The target's collection items of those names, in order; null where the agent has none. */
  public List<TMCollectionItem> getCollectionItems(TargetID targetId, List<String> collNames)
    throws TMExchangeException, TMCommException;

  public void setCollectionItem(TargetID targetId, TMCollectionItem item) throws TMExchangeException, TMCommException;

  /** Removes the collection item of this name from the target's collection on the agent. */
  public void removeCollectionItem(TargetID targetId, String collName) throws TMExchangeException, TMCommException;

  /** Saves the items; returns the items that the agent could not save, with why. */
  public List<CollectionItemException> setCollectionItems(TargetID targetId, List<TMCollectionItem> items)
    throws TMExchangeException, TMCommException;

  /** The target's active collection, or null when it has none. */
  public TMTargetCollection getActiveTargetCollection(TargetID targetId) throws TMExchangeException, TMCommException;

  /** Saves the target's collection, with the changes made to its items, on the agent. */
  public void setTargetCollection(TMTargetCollection targetCollection) throws TMExchangeException, TMCommException;

  public boolean isMetricExtensionAttached(String name, String version, TargetID targetId)
    throws TMExchangeException, TMCommException;

  public List<TMMetricExtensionInfo> getMetricExtensionAttachments(TargetID targetId)
    throws TMExchangeException, TMCommException;

  public List<TMMetricExtensionInfo> getMetricExtensionDeployments() throws TMExchangeException, TMCommException;

  public void detachMetricExtension(String name, TargetID targetId) throws TMExchangeException, TMCommException;
}
