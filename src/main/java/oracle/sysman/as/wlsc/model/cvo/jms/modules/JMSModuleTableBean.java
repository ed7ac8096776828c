/*
 * Carries one row made of a type string plus fourteen independent long counters, one per kind of
 * resource. Each counter starts at 0 and stays 0 until its setter runs, so an unset kind reads the
 * same as an empty one. The setters store any value, including negatives, and no count is derived
 * from another or summed into a total.
 */
package oracle.sysman.as.wlsc.model.cvo.jms.modules;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public class JMSModuleTableBean extends ConsoleValueObject
{
  private String _type;
  /**
   * Counts are long, matching every setter's parameter, so an int passed by a caller widens
   * implicitly.
   */
  private long _queues;
  private long _topics;
  private long _connectionFactories;
  private long _distributedQueues;
  private long _distributedTopics;
  private long _foreignServers;
  private long _quotas;
  private long _sAFErrorHandlers;
  private long _sAFImportedDestinations;
  private long _sAFRemoteContexts;
  private long _templates;
  private long _uniformDistributedQueues;
  private long _uniformDistributedTopics;
  private long _destinationKeys;
  
  /**
   * Unlike the counters, which default to 0, the type is null until it is set.
   */
  public String getType()
  {
    return _type;
  }
  public void setType(String type)
  {
    _type = type;
  }
  public void setQueues(long queues)
  {
    this._queues = queues;
  }
  public long getQueues()
  {
    return _queues;
  }

  public void setTopics(long topics)
  {
    this._topics = topics;
  }
  public long getTopics()
  {
    return _topics;
  }

  public void setConnectionFactories(long connectionFactories)
  {
    this._connectionFactories = connectionFactories;
  }
  public long getConnectionFactories()
  {
    return _connectionFactories;
  }

  public void setDistributedQueues(long distributedQueues)
  {
    this._distributedQueues = distributedQueues;
  }
  public long getDistributedQueues()
  {
    return _distributedQueues;
  }

  public void setDistributedTopics(long distributedTopics)
  {
    this._distributedTopics = distributedTopics;
  }
  public long getDistributedTopics()
  {
    return _distributedTopics;
  }

  public void setForeignServers(long foreignServers)
  {
    this._foreignServers = foreignServers;
  }
  public long getForeignServers()
  {
    return _foreignServers;
  }

  public void setQuotas(long quotas)
  {
    this._quotas = quotas;
  }
  public long getQuotas()
  {
    return _quotas;
  }

  /**
   * Under java.beans introspection the property name stays SAFErrorHandlers, because decapitalize
   * leaves a name unchanged when its first two letters are uppercase. The same holds for the other
   * SAF accessors.
   */
  public void setSAFErrorHandlers(long safErrorHandlers)
  {
    this._sAFErrorHandlers = safErrorHandlers;
  }
  public long getSAFErrorHandlers()
  {
    return _sAFErrorHandlers;
  }

  public void setSAFImportedDestinations(long safImportedDestinations)
  {
    this._sAFImportedDestinations = safImportedDestinations;
  }
  public long getSAFImportedDestinations()
  {
    return _sAFImportedDestinations;
  }

  public void setSAFRemoteContexts(long safRemoteContexts)
  {
    this._sAFRemoteContexts = safRemoteContexts;
  }
  public long getSAFRemoteContexts()
  {
    return _sAFRemoteContexts;
  }

  public void setTemplates(long templates)
  {
    this._templates = templates;
  }
  public long getTemplates()
  {
    return _templates;
  }

  public void setUniformDistributedQueues(long uniformDistributedQueues)
  {
    this._uniformDistributedQueues = uniformDistributedQueues;
  }
  public long getUniformDistributedQueues()
  {
    return _uniformDistributedQueues;
  }

  public void setUniformDistributedTopics(long uniformDistributedTopics)
  {
    this._uniformDistributedTopics = uniformDistributedTopics;
  }
  public long getUniformDistributedTopics()
  {
    return _uniformDistributedTopics;
  }
  public void setDestinationKeys(long destinationKeys)
  {
    this._destinationKeys = destinationKeys;
  }
  public long getDestinationKeys()
  {
    return _destinationKeys;
  }

}
