package oracle.sysman.emSDK.core.target.map;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import oracle.sysman.emSDK.agent.CollectionID;
import oracle.sysman.emSDK.agent.MetricID;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.TargetSubelement;
import oracle.sysman.emSDK.agent.client.CoreClient;
import oracle.sysman.emSDK.agent.client.TMAsyncCollectionStatus;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMClientManager;
import oracle.sysman.emSDK.agent.client.TMCollectionResult;
import oracle.sysman.emSDK.agent.client.TMCollectionResultList;
import oracle.sysman.emSDK.agent.client.TMCollectionStatus;
import oracle.sysman.emSDK.agent.client.TMExchangeException;
import oracle.sysman.emSDK.agent.client.TMMetricInput;
import oracle.sysman.emSDK.agent.client.config.TMClientPluginMetadata;
import oracle.sysman.emSDK.agent.client.config.TMClientPluginMetadata.ImplementerScope;
import oracle.sysman.emSDK.agent.client.exception.NoSuchMetricException;
import oracle.sysman.emSDK.agent.client.exception.NoSuchTargetException;
import oracle.sysman.emSDK.agent.client.exception.NoSuchTargetTypeException;
import oracle.sysman.emSDK.agent.comm.TMCommException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.eml.agent.client.ConnectionProvider;
import oracle.sysman.eml.agent.client.RepositoryUtils;
import oracle.sysman.gcagent.common.ExceptionUtils;
import oracle.sysman.gcagent.common.GeneralUtils;
import oracle.sysman.gcagent.common.Holder;
import oracle.sysman.gcagent.common.StringUtils;

public class AccessPointAwareClient implements CoreClient
{
/** The name of this client. */
private String m_clientName;
/** The collector request time ceiling in seconds. */
private int m_requestTimeout;

/**
 * Bit set of the {@link Failure} conditions this instance suppresses.
 * When a metric or collection of an access point based target is resolved,
 * the best implementer is chosen from the plug-in metadata. If that fails
 * with a {@link NoMetricImplementationException} or a
 * {@link MetricUnavailableException} and the matching {@link Failure} is
 * flagged as suppressed, the metric or collection is skipped; otherwise
 * the exception is thrown.
 */
private byte m_suppression;

/**
 * Returns the name of this client.
 * 
 * @return  The name of this client.
 */
public String getClientName()
{
  return m_clientName;
}

/**
 * Set the client name. It is passed on to every {@link TMClient} this
 * instance creates.
 *
 * @param   clientName  Client name to support auditing.
 */
public void setClientName(String clientName)
{ 
  m_clientName = clientName;
}

/**
 * Does nothing; this instance holds no resources of its own.
 */
public void dispose()
{
}

/**
 * Sets the request timeout applied to the {@link TMClient} instances
 * this instance creates.
 * 
 * @param   seconds   A positive integer representing the number of seconds
 *                    a request is allowed; other values leave the
 *                    TMClient's own timeout in place.
 *                    
 * @see #setRequestTimeout(int, TimeUnit)
 */
public void setRequestTimeout(int seconds)
{
  m_requestTimeout = seconds;
}

/**
 * Sets the request timeout applied to the {@link TMClient} instances
 * this instance creates, converted to seconds.
 *
 * @param   value   A positive integer representing number of whatever units 
 *                  at the request timeout value expressed.
 * @param   units   A value describing what units the request timeout value
 *                  is expressed; must be non-<code>null</code>.
 *
 * @see #setRequestTimeout(int)
 */
public void setRequestTimeout(int value, TimeUnit units)
{
  if(units == null)throw new IllegalArgumentException("units == null");
  // Fractions are truncated toward zero; for example 1500 milliseconds becomes 1 second, and 999
  // milliseconds becomes 0, which leaves the TMClient default in place.
  m_requestTimeout = (int)units.toSeconds(value);
}

/**
 * Enumerates the possible types of resolution failures the client can suppress.
 */
public static enum Failure
{
  /* No implementer was found for the metric or collection. */
  NO_IMPLEMENTATION,
  /* The implementer for the metric or collection is unavailable. */
  UNAVAILABLE_IMPLEMENTER;  

  /**
   * Each constant owns one bit by ordinal: NO_IMPLEMENTATION is 1, UNAVAILABLE_IMPLEMENTER is 2.
   * The byte holds at most eight constants.
   */
  private byte flag() { return (byte)(1 << this.ordinal()); }
  private boolean isSuppressed(byte suppression)
  { return (suppression & this.flag()) != 0; }
}

/**
 * Creates a client that rethrows all resolution failure exceptions.
 * 
 * @see #AccessPointAwareClient(Failure...)
 */
public AccessPointAwareClient() { }

/**
 * Creates a client that will suppress the indicated {@link Failure}s.
 * 
 * @param   toSuppress  A collection of failures that will be flagged for
 *                      suppression.
 */
public AccessPointAwareClient(Failure... toSuppress)
{ for(Failure f : toSuppress){ this.suppress(f);} }

/**
 * Test whether a resolution failure {@linkplain Failure failure condition}
 * is suppressed by this client.
 * 
 * @param   failure   A resolution failure condition; <code>null</code> returns
 *                    <code>false</code>.
 *                    
 * @return  Whether the indicated failure condition is suppressed.
 */
public boolean isSuppressed(Failure failure)
{
  boolean suppressed = false;
  // A null failure is never suppressed.
  if(failure != null) return (m_suppression & failure.flag()) != 0;
  return suppressed;
}

/**
 * Adds the {@link Failure} argument to the list of failure conditions
 * to be suppressed.
 * 
 * @param   failure   A resolution failure condition to suppress.
 * 
 * @see #isSuppressed(Failure)
 */
public void suppress(Failure failure)
{
  // Suppression can only be added, never cleared, and repeating a failure has no effect.
  if(failure != null) m_suppression |= failure.flag();
}

/**
 * Get the collection value for a single metric by resolving the access point
 * client and executing the implementer claiming value for the same.
 * 
 * @param   metric  The specifier of the metric to retrieve.
 * @param   input   The input for the metric collection.
 *
 * @return  The collection result, or <code>null</code> if the resolution
 *          failure was suppressed.
 */
public TMCollectionResult getMetricCollectionResult(MetricID metric,
  TMMetricInput input) throws TMExchangeException, TMCommException
{
  Holder<TargetResolver> resolver = new Holder<TargetResolver>();
  TMClient tmClient = this.chooseTMClient(metric, resolver);
  // A null client means a suppressed resolution failure, and the caller receives null instead of a
  // result.
  if(tmClient == null) return null;
  // Only an access point based target leaves a resolver in the holder; otherwise the metric is
  // sent unchanged.
  MetricID resolved = (resolver.get() instanceof MetricResolver)?
    ((MetricResolver)resolver.get()).resolve(metric) : metric;
  return tmClient.getMetricCollectionResult(resolved, input);
}

/**
 * An attempt to consolidate the similarities of {@link MetricResolver}
 * and {@link CollectionResolver} such that the common base provides
 * basic implementation for resolution application.
 * 
 * @param   <I>   The concrete type of {@link TargetSubelement},
 *                which applies to this specific resolver.
 *                
 */
public static abstract class TargetResolver<I extends TargetSubelement>
{
  protected final TargetID m_resolved;
  protected TargetResolver(TargetID resolved)
  {
    GeneralUtils.checkNullArg(resolved, "resolved == null");
    m_resolved = resolved;
  }
  public abstract I resolve(I subelement);
}

/**
 * MetricResolvers are a {@link TargetResolver} that applies specifically
 * to (originally) {@link MetricID} instances.
 */
public static class MetricResolver extends TargetResolver<MetricID>
{
  public MetricResolver(TargetID target)
  { super(target); }
  public MetricID resolve(MetricID metric)
  {
    return MetricID.generateID(
      TargetID.generateID(m_resolved.getTypeName(), m_resolved.getName()),
      metric.getMetricName());
  }
}

/**
 * CollectionResolvers are a {@link TargetResolver} that applies specifically
 * to (originally) {@link CollectionID} instances.
 */
public static class CollectionResolver extends TargetResolver<CollectionID>
{
  public CollectionResolver(TargetID target)
  { super(target); }
  public CollectionID resolve(CollectionID collection)
  {
    return new CollectionID(
      TargetID.generateID(m_resolved.getTypeName(), m_resolved.getName()),
      collection.getCollectionName());
  }
}

/**
 * Presents a status obtained for a resolved (implementer) collection under the collection id the
 * caller asked for; timestamp and exception come from the resolved status.
 */
public static class TMRegressedCollectionStatus
  implements TMCollectionStatus
{
  private final CollectionID m_regression;
  protected final TMCollectionStatus m_resolvedStatus;
  @Override
  public CollectionID getId()
  { return m_regression; }
  @Override
  public Long getTimestamp()
  { return m_resolvedStatus.getTimestamp(); }
  @Override
  public TMExchangeException getException()
  { return m_resolvedStatus.getException(); }
  @Override
  public String toString()
  {
    StringBuffer buf = new StringBuffer(m_regression.toString());
    TMExchangeException exception = this.getException();
    if(exception != null) buf.append(' ').append(exception.toString());
    Long timestamp = this.getTimestamp();
    if(timestamp != null) buf
      .append(" @ ").append(MessageFormat.format(
        "{0,date,yyyy-MM-dd HH:mm:ss,SSS}", new Date(timestamp)));
    return buf.toString();
  }
  protected TMRegressedCollectionStatus(CollectionID regression,
    TMCollectionStatus resolvedStatus)
  {
    assert regression != null;
    assert resolvedStatus != null;
    m_regression = regression;
    m_resolvedStatus = resolvedStatus;
  }
}

/**
 * The wrapped status must itself be an async status; the constructor rejects anything else, so the
 * cast in getPostLoadId cannot fail.
 */
public static class TMRegressedAsyncCollectionStatus
  extends TMRegressedCollectionStatus implements TMAsyncCollectionStatus
{
  public String getPostLoadId()
  { return ((TMAsyncCollectionStatus)m_resolvedStatus).getPostLoadId(); }
  @Override
  public String toString()
  {
    String postLoadId = this.getPostLoadId();
    if(postLoadId == null) return super.toString();
    StringBuffer buf = new StringBuffer(super.toString());
    buf.append(" postLoadID=").append(postLoadId);
    return buf.toString();
  }
  protected TMRegressedAsyncCollectionStatus(CollectionID regression,
    TMCollectionStatus resolvedStatus)
  {
    super(regression, resolvedStatus);
    // The check runs after super(), so the asserts there run first; a non-async status is still
    // refused here.
    if(!(resolvedStatus instanceof TMAsyncCollectionStatus))
      throw new IllegalArgumentException(
        "resolvedStatus !instanceof TMAsyncCollectionStatus");
  }
}

private abstract class PartitionedWorkItem<I extends TargetSubelement, O>
  implements Callable<O>
{
  protected String m_agentId;
  protected List<I> m_items;
  protected List<TMMetricInput> m_inputs;
  public PartitionedWorkItem() {}
  public void init(String agentId, List<I> items)
  {
    assert !StringUtils.isEmpty(agentId);
    assert items != null;
    assert !items.isEmpty();
    m_agentId = agentId;
    m_items = items;
  }
  public void init(String agentId, List<I> items, List<TMMetricInput> inputs)
  {
    this.init(agentId, items);
    m_inputs = inputs;
  }
}

private static interface PartitionedWorkItemFactory<I extends TargetSubelement, O>
{
  PartitionedWorkItem<I, O> getWorkItem(String agentId,
    List<I> items, List<TMMetricInput> inputs);
  PartitionedWorkItem<I, O> getWorkItem(String agentId, List<I> items);
}

/**
 * Subclasses override only the getWorkItem overload they use; calling the other one throws
 * UnsupportedOperationException.
 */
private class PartitionedWorkItemFactoryBase<I extends TargetSubelement, O>
  implements PartitionedWorkItemFactory<I, O>
{
  protected final Map<I, TargetResolver<I>> m_resolution;
  public PartitionedWorkItem<I, O> getWorkItem(String agentId, List<I> items, List<TMMetricInput> inputs)
  { throw new UnsupportedOperationException(); }
  public PartitionedWorkItem<I, O> getWorkItem(String agentId, List<I> items)
  { throw new UnsupportedOperationException(); }
  PartitionedWorkItemFactoryBase(Map<I, TargetResolver<I>> resolution)
  {
    GeneralUtils.checkNullArg(resolution, "resoltion == null");
    m_resolution = resolution;
  }
}

private class GetMetricCollectionResultsWorkItemFactory
  extends PartitionedWorkItemFactoryBase<MetricID, TMCollectionResultList>
{
  GetMetricCollectionResultsWorkItemFactory(Map<MetricID, TargetResolver<MetricID>> resolution)
  { super(resolution); }
  public PartitionedWorkItem<MetricID, TMCollectionResultList> getWorkItem(String agentId, List<MetricID> metrics, List<TMMetricInput> inputs)
  { return new GetMetricCollectionResultsWorkItem(agentId, metrics, inputs); }
  private class GetMetricCollectionResultsWorkItem
    extends PartitionedWorkItem<MetricID, TMCollectionResultList>
  {
    private GetMetricCollectionResultsWorkItem(String agentId, List<MetricID> metrics, List<TMMetricInput> inputs)
    {
      super();
      this.init(agentId, metrics, inputs);
    }
    public TMCollectionResultList call() throws Exception
    {
      return TMClientFactory.getTMClient(m_agentId).getMetricCollectionResults(
        resolveAll(m_items, m_resolution), m_inputs);
    }
  }
}

/**
 * Organizes and orders {@link TMCollectionResult TMCollectionResults}
 * for a request to {@link TMClient#getMetricCollectionResults(List, List)}.
 * Supports an {@link ExecutorService}, which services a given request as a
 * collection of subtasks, one per agent.
 *
 * @param   metrics   A collection of {@link MetricID ids} of metrics to
 *                    retrieve collection results for.
 * @param   inputs    A collection of {@link TMMetricInput inputs} parallel to
 *                    the collection of metrics such that the input at
 *                    position <em>k</em> in this list corresponds to
 *                    the metric at position <em>k</em> in the first list;
 *                    must be non-<code>null</code> and of the same size.
 * @param   executor  An executor that can be used to asynchronously retrieve
 *                    individual sets of metric collection results from distinct
 *                    agents. This instance must be non-<code>null</code>.
 *
 * @return  A map of futures of {@link TMCollectionResultList
 *          TMCollectionResultLists} indexed on {@link Set sets} of {@link
 *          MetricID metrics} such that each list is the result of a
 *          call to {@link TMClient#getMetricCollectionResults(
 *          List, List)} for a single agent.
 *
 * @throws  NoSuchTargetTypeException if a target type is not known.
 * @throws  NoSuchTargetException if a target cannot be mapped to an agent.
 * @throws  NoSuchMetricException if a metric cannot be resolved.
 *
 * @see TMClient#getMetricCollectionResults(List, List)
 */
public Map<Set<MetricID>, Future<TMCollectionResultList>>
getMetricCollectionResults(List<MetricID> metrics, List<TMMetricInput> inputs,
  ExecutorService executor)
throws NoSuchTargetTypeException, NoSuchTargetException, NoSuchMetricException
{
  if(metrics == null) throw new IllegalArgumentException("metrics == null");
  // A null inputs list is reported through the same size mismatch message.
  if(inputs == null || inputs.size() != metrics.size())
    throw new IllegalArgumentException("metrics.size() != inputs.size()");
  Map<MetricID, TargetResolver<MetricID>> resolution =
    new HashMap<MetricID, TargetResolver<MetricID>>();
  Map<String, List<Integer>> agentPartitions = partitionWorkByAgent(metrics,
    ImplementerScope.METRIC, resolution, MetricResolver.class, m_suppression);
  Map<String, Future<TMCollectionResultList>> agentResults =
    submitWorkItems(agentPartitions, metrics, inputs, executor,
      new GetMetricCollectionResultsWorkItemFactory(resolution));
  Map<Set<MetricID>, Future<TMCollectionResultList>> resultsByMetric =
    organizeResultsByItems(agentPartitions, agentResults, metrics);
  return resultsByMetric;
}

/**
 * Runs the collections, one subtask per agent, through
 * {@link TMClient#runCollections(List, List)}.
 * @param collItems  is the collection of collection identifiers
 * @param inputs     is the collection of input data objects parallel to
 *                   <code>collItems</code>; must be of the same size
 * @param executor   executes the per-agent subtasks
 * @return           the futures of the collection statuses indexed on the
 *                   sets of collections handled by each agent
 */
public Map<Set<CollectionID>, Future<Collection<TMCollectionStatus>>>
runCollections(List<CollectionID> collItems, List<TMMetricInput> inputs,
  ExecutorService executor)
throws NoSuchTargetTypeException, NoSuchTargetException, NoSuchMetricException
{
  if(collItems == null) throw new IllegalArgumentException("collItems == null");
  // A null inputs list is reported through the same size mismatch message.
  if(inputs == null || inputs.size() != collItems.size())
    throw new IllegalArgumentException("collItems.size() != inputs.size()");
  Map<CollectionID, TargetResolver<CollectionID>> resolution =
    new HashMap<CollectionID, TargetResolver<CollectionID>>();
  Map<String, List<Integer>> agentPartitions = partitionWorkByAgent(collItems,
    ImplementerScope.COLLECTION_ITEM, resolution, CollectionResolver.class,
    m_suppression);
  Map<String, Future<Collection<TMCollectionStatus>>> agentResults =
    submitWorkItems(agentPartitions, collItems,
      inputs, executor, new RunCollectionsWorkItemFactory(resolution));
  Map<Set<CollectionID>, Future<Collection<TMCollectionStatus>>> resultsByColls =
    organizeResultsByItems(agentPartitions, agentResults, collItems);
  return resultsByColls;
}

private class RunCollectionsWorkItemFactory
  extends PartitionedWorkItemFactoryBase<CollectionID, Collection<TMCollectionStatus>>
{
  RunCollectionsWorkItemFactory(Map<CollectionID, TargetResolver<CollectionID>> resolution)
  { super(resolution); }
  public PartitionedWorkItem<CollectionID, Collection<TMCollectionStatus>> getWorkItem(String agentId, List<CollectionID> colls, List<TMMetricInput> inputs)
  { return new RunCollectionsWorkItem(agentId, colls, inputs); }
  private class RunCollectionsWorkItem
    extends PartitionedWorkItem<CollectionID, Collection<TMCollectionStatus>>
  {
    public RunCollectionsWorkItem(String agentId, List<CollectionID> colls, List<TMMetricInput> inputs)
    {
      super();
      this.init(agentId, colls, inputs);
    }
    public Collection<TMCollectionStatus> call() throws Exception
    {
      // Statuses are matched to requests by position, so this relies on the agent returning one
      // status per requested collection in request order. A resolved status whose id differs from
      // the caller's id is wrapped so getId reports the caller's unresolved collection.
      Collection<TMCollectionStatus> rvcss = TMClientFactory.getTMClient(m_agentId)
        .runCollections(resolveAll(m_items, m_resolution), m_inputs);
      ArrayList<TMCollectionStatus> rgcss = new ArrayList<TMCollectionStatus>(rvcss.size());
      int i = 0;
      for(TMCollectionStatus rvcs : rvcss)
      {
        CollectionID rgc = m_items.get(i++);
        rgcss.add(rvcs.getId().equals(rgc)? rvcs : new TMRegressedCollectionStatus(rgc, rvcs));
      }
      return rgcss;
    }
  }
}

/**
 * Runs the collections without post-load, one subtask per agent, through
 * {@link TMClient#runCollectionsNoPostLoad(List, List)}.
 * @param collItems  is the collection of collection identifiers
 * @param inputs     is the collection of input data objects parallel to
 *                   <code>collItems</code>; must be of the same size
 * @param executor   executes the per-agent subtasks
 * @return           the futures of the collection statuses indexed on the
 *                   sets of collections handled by each agent
 */
public Map<Set<CollectionID>, Future<Collection<TMAsyncCollectionStatus>>>
runCollectionsNoPostLoad(List<CollectionID> collItems, List<TMMetricInput> inputs,
  ExecutorService executor)
throws NoSuchTargetTypeException, NoSuchTargetException, NoSuchMetricException
{
  if(collItems == null) throw new IllegalArgumentException("collItems == null");
  // A null inputs list is reported through the same size mismatch message.
  if(inputs == null || inputs.size() != collItems.size())
    throw new IllegalArgumentException("collItems.size() != inputs.size()");
  Map<CollectionID, TargetResolver<CollectionID>> resolution =
    new HashMap<CollectionID, TargetResolver<CollectionID>>();
  Map<String, List<Integer>> agentPartitions = partitionWorkByAgent(collItems,
    ImplementerScope.COLLECTION_ITEM, resolution, CollectionResolver.class,
    m_suppression);
  Map<String, Future<Collection<TMAsyncCollectionStatus>>> agentResults =
    submitWorkItems(agentPartitions, collItems,
     inputs, executor, new RunAsyncCollectionsWorkItemFactory(resolution));
  Map<Set<CollectionID>, Future<Collection<TMAsyncCollectionStatus>>> resultsByColls =
    organizeResultsByItems(agentPartitions, agentResults, collItems);
  return resultsByColls;
}

private class RunAsyncCollectionsWorkItemFactory
  extends PartitionedWorkItemFactoryBase<CollectionID, Collection<TMAsyncCollectionStatus>>
{
  RunAsyncCollectionsWorkItemFactory(Map<CollectionID, TargetResolver<CollectionID>> resolution)
  { super(resolution); }
  public PartitionedWorkItem<CollectionID, Collection<TMAsyncCollectionStatus>> getWorkItem(String agentId, List<CollectionID> colls, List<TMMetricInput> inputs)
  { return new RunAsyncCollectionsWorkItem(agentId, colls, inputs); }
  private class RunAsyncCollectionsWorkItem
    extends PartitionedWorkItem<CollectionID, Collection<TMAsyncCollectionStatus>>
  {
    public RunAsyncCollectionsWorkItem(String agentId, List<CollectionID> colls, List<TMMetricInput> inputs)
    {
      super();
      this.init(agentId, colls, inputs);
    }
    public Collection<TMAsyncCollectionStatus> call() throws Exception
    {
      // Same positional matching as the synchronous variant; the wrapper also keeps the post-load
      // id reachable.
      Collection<TMAsyncCollectionStatus> rvcss = TMClientFactory.getTMClient(m_agentId)
        .runCollectionsNoPostLoad(resolveAll(m_items, m_resolution), m_inputs);
      ArrayList<TMAsyncCollectionStatus> rgcss = new ArrayList<TMAsyncCollectionStatus>(rvcss.size());
      int i = 0;
      for(TMAsyncCollectionStatus rvcs : rvcss)
      {
        CollectionID rgc = m_items.get(i++);
        rgcss.add(rvcs.getId().equals(rgc)? rvcs : new TMRegressedAsyncCollectionStatus(rgc, rvcs));
      }
      return rgcss;
    }
  }
}

/**
 * Validation of a {@link CollectionID}
 * @param collectionId  is the collection identifier
 */
private void validateCollectionItem(CollectionID collectionId)
{
  if(collectionId == null) throw new IllegalArgumentException("collectionId == null");
  if(StringUtils.isEmpty(collectionId.getCollectionName()))
    throw new IllegalArgumentException("collectionId.getCollectionName() isEmpty");
}

/**
 * Clears the collector incremental metric collection configuration
 * state for the specified collection.
 * @param targetCollection is the target collection
 * @throws Exception
 */
public void clearIncrementalConfigState(CollectionID targetCollection) throws Exception
{
  validateCollectionItem(targetCollection);
  Holder<TargetResolver> resolver = new Holder<TargetResolver>();
  // With a suppressed resolution failure, nothing is cleared and no exception is thrown.
  TMClient tmClient = chooseTMClient(targetCollection, resolver);
  if(tmClient != null)
  {
    CollectionID resolved = (resolver.get() instanceof CollectionResolver)?
      ((CollectionResolver)resolver.get()).resolve(targetCollection) : targetCollection;
    tmClient.clearIncrementalConfigState(Collections.singletonList(resolved));
  }
}

private class ClearIncrementalConfigStateWorkItemFactory
  extends PartitionedWorkItemFactoryBase<CollectionID, Void>
{
  ClearIncrementalConfigStateWorkItemFactory(Map<CollectionID, TargetResolver<CollectionID>> resolution)
  { super(resolution); }
  /**
   * Clearing takes no inputs, so this factory implements only the two-argument getWorkItem, and
   * the two-argument submitWorkItems is used.
   */
  public PartitionedWorkItem<CollectionID, Void> getWorkItem(String agentId, List<CollectionID> colls)
  { return new ClearIncrementalConfigStateWorkItem(agentId, colls); }
  private class ClearIncrementalConfigStateWorkItem
    extends PartitionedWorkItem<CollectionID, Void>
  {
    public ClearIncrementalConfigStateWorkItem(String agentId, List<CollectionID> colls)
    {
      super();
      this.init(agentId, colls);
    }
    public Void call() throws Exception
    {
      TMClientFactory.getTMClient(m_agentId)
        .clearIncrementalConfigState(resolveAll(m_items, m_resolution));
      return null;
    }
  }
}

/**
 * Clears the collector incremental metric collection configuration
 * state for the specified collections.
 * @param targetCollections is the collection of targetCollection
 * @param executor          An executor that can be used to asynchronously
 *                          service this task
 * @throws                  Exception
 */
public Map<Set<CollectionID>, Future<Void>>
clearIncrementalConfigState(List<CollectionID> targetCollections,
  ExecutorService executor) throws Exception
{
  // A null list throws NullPointerException here, before any work is submitted; each element must
  // be non-null and name a collection.
  for(CollectionID targetCollection : targetCollections)
    validateCollectionItem(targetCollection);
  Map<CollectionID, TargetResolver<CollectionID>> resolution =
    new HashMap<CollectionID, TargetResolver<CollectionID>>();
  Map<String, List<Integer>> agentPartitions = partitionWorkByAgent(targetCollections,
    ImplementerScope.COLLECTION_ITEM, resolution, CollectionResolver.class,
    m_suppression);
  Map<String, Future<Void>> agentResults =
    submitWorkItems(agentPartitions, targetCollections, executor,
      new ClearIncrementalConfigStateWorkItemFactory(resolution));
  Map<Set<CollectionID>, Future<Void>> resultsByCollection =
    organizeResultsByItems(agentPartitions, agentResults, targetCollections);
  return resultsByCollection;
}

private static <I extends TargetSubelement> Map<String, List<Integer>>
partitionWorkByAgent(List<I> items, ImplementerScope scope,
  Map<I, TargetResolver<I>> resolution,
  Class<? extends TargetResolver<I>> resolverClass, byte suppression)
throws NoSuchTargetException, NoSuchTargetTypeException, NoSuchMetricException
{
  assert resolution != null;
  assert resolverClass != null;
  Map<String, List<Integer>> partition = new HashMap<String, List<Integer>>();
  final TMClientPluginMetadata pluginMetadata =
    TMClientManager.getInstance().getPluginMetadata();
  // Items are kept as positions into the caller's list, so the parallel inputs list can be split
  // the same way and results can be re-keyed later. Item i goes to exactly one agent list, or to
  // none if its resolution failure is suppressed.
  for(int i = 0; i < items.size(); i++)
  {
    final I item = items.get(i);
    String targetType = item.getTargetType();
    TargetID target = TargetID.generateID(targetType, item.getTargetName());
    // Only access point based target types are swapped for their best implementer; other targets
    // keep their own TargetID and get no resolver entry, so resolveAll passes them through
    // unchanged.
    if(pluginMetadata.isAccessPointBased(targetType))
    {
      try
      {
        target = pluginMetadata.getBestImplementer(
          target, item.getSubelementName(), scope);
      }
      catch(NoMetricImplementationException nmix)
      {
        if(Failure.NO_IMPLEMENTATION.isSuppressed(suppression))
        {
          if(s_log.isDebugEnabled())
            s_log.debug("skipping metric/collection: " + nmix.toString());
          // A suppressed failure skips the item entirely: it joins no agent partition, so it gets
          // no work item and appears in no key set of the returned map.
          continue;
        }
        throw nmix;
      }
      catch(MetricUnavailableException mux)
      {
        if(Failure.UNAVAILABLE_IMPLEMENTER.isSuppressed(suppression))
        {
          if(s_log.isDebugEnabled())
            s_log.debug("skipping metric/collection: " + mux.toString());
          continue;
        }
        throw mux;
      }
      // The resolver class must declare a public constructor taking a TargetID; reflection failure
      // surfaces as IllegalStateException, not as a checked lookup exception.
      try { resolution.put(item, resolverClass.getConstructor(TargetID.class).newInstance(target)); }
      catch(Exception x) { throw new IllegalStateException("unable to construct resolver", x); }
    }
    // Lookup failures of any kind become NoSuchTargetException for the original type, after
    // logging the stacked cause as a warning.
    String agentId = null;
    try
    {
      agentId = pluginMetadata.getAgentId(target);
    }
    catch(Exception x)
    {
      s_log.warn(ExceptionUtils.stackedMessageForLog(x));
      throw new NoSuchTargetException(targetType, target.getName());
    }
    List<Integer> itemsSoFar = partition.get(agentId);
    if(itemsSoFar == null)
    {
      itemsSoFar = new LinkedList<Integer>();
      partition.put(agentId, itemsSoFar);
    }
    // LinkedList keeps positions in ascending order, matching the order of the caller's list
    // within each agent.
    itemsSoFar.add(i);
  }
  return partition;
}

private static <I extends TargetSubelement, O> Map<String, Future<O>>
submitWorkItems(Map<String, List<Integer>> agentPartitions, List<I> items,
  List<TMMetricInput> inputs, ExecutorService executor,
  PartitionedWorkItemFactory<I, O> factory)
{
  Map<String, Future<O>> agentResults = new HashMap<String, Future<O>>();
  for(Map.Entry<String, List<Integer>> agentPartition : agentPartitions.entrySet())
  {
    String agentId = agentPartition.getKey();
    List<I> pItems = new LinkedList<I>();
    List<TMMetricInput> pInputs = new LinkedList<TMMetricInput>();
    for(Integer pos : agentPartition.getValue())
    {
      pItems.add(items.get(pos));
      // Items and inputs are picked at the same positions, keeping the per-agent lists parallel.
      pInputs.add(inputs.get(pos));
    }
    Future<O> agentResult =
      executor.submit(factory.getWorkItem(agentId, pItems, pInputs));
    agentResults.put(agentId, agentResult);
  }
  return agentResults;
}

private static <I extends TargetSubelement, O> Map<String, Future<O>>
submitWorkItems(Map<String, List<Integer>> agentPartitions, List<I> items,
  ExecutorService executor, PartitionedWorkItemFactory<I, O> factory)
{
  Map<String, Future<O>> agentResults = new HashMap<String, Future<O>>();
  for(Map.Entry<String, List<Integer>> agentPartition : agentPartitions.entrySet())
  {
    String agentId = agentPartition.getKey();
    List<I> pItems = new LinkedList<I>();
    for(Integer pos : agentPartition.getValue()) pItems.add(items.get(pos));
    Future<O> agentResult =
      executor.submit(factory.getWorkItem(agentId, pItems));
    agentResults.put(agentId, agentResult);
  }
  return agentResults;
}

// Re-keys the per-agent results on the set of items each agent handles.
private <I extends TargetSubelement, O> Map<Set<I>, Future<O>>
organizeResultsByItems(Map<String, List<Integer>> itemsByAgent,
  Map<String, Future<O>> resultsByAgent, List<I> items)
{
  Map<Set<I>, Future<O>> resultsByItems = new HashMap<Set<I>, Future<O>>();
  for(Map.Entry<String, List<Integer>> agentPartition : itemsByAgent.entrySet())
  {
    HashSet<I> agentMetrics = new HashSet<I>();
    for(Integer pos : agentPartition.getValue()) agentMetrics.add(items.get(pos));
    // Key sets are built with equals, so duplicate items in one agent's partition collapse into
    // one set member.
    resultsByItems.put(agentMetrics, resultsByAgent.get(agentPartition.getKey()));
  }
  return resultsByItems;
}

/**
 * A convenience method, which saves the client application from having to
 * deal with convoluted {@link Future#get()} semantics.
 *
 * @param   future
 *            A non-<code>null</code> {@link Future}-type instance,
 *            nominally the result of a request to
 *            {@link #getMetricCollectionResults(List, List, ExecutorService)}.
 *
 * @return  The value referenced by the future instance; could be
 *          <code>null</code>.
 *
 * @throws  TMCommException 
 *            Failure to send or receive a message.
 * @throws  TMExchangeException
 *            Rethrows the "cause" read from the {@link ExecutionException}
 *            wrapper.
 * @throws  RuntimeException
 * @throws  Error
 * @throws  IllegalStateException for any other exception caught.
 *          
 * @see Future#get()
 */
public final <R> R get(Future<R> future)
throws TMExchangeException, TMCommException
{
  if(future == null) throw new IllegalArgumentException("future == null");
  // The inner catch unwraps the cause of an ExecutionException so the outer catches can rethrow it
  // with its own type. Interruption and cancellation fall through to the last catch and become
  // IllegalStateException.
  try { try { return future.get(); } catch(ExecutionException ex) { throw ex.getCause(); } }
  catch(TMCommException tmcx) { throw tmcx; }
  catch(TMExchangeException tmxx) { throw tmxx; }
  catch(RuntimeException rx) { throw rx; }
  catch(Error e) { throw e; }
  catch(Throwable t) { throw new IllegalStateException("caught undeclared exception: " + t); }
}

/**
 * Chooses the {@link TMClient} for the metric; see
 * {@link #chooseTMClient(String, String, String, ImplementerScope, Holder)}.
 *
 * @param   metric     {@link MetricID} instance to evaluate.
 * @param   resolver   Receives the resolver if the target is access point based.
 *
 * @return  The {@link TMClient} instance, or <code>null</code> if the
 *          resolution failure was suppressed.
 *            
 * @see #chooseTMClient(CollectionID, Holder)
 */
private TMClient chooseTMClient(MetricID metric, Holder<TargetResolver> resolver)
throws NoSuchTargetException, NoSuchMetricException
{
  assert metric != null;
  return this.chooseTMClient(
    metric.getTargetType(), metric.getTargetName(),
    metric.getMetricName(), ImplementerScope.METRIC, resolver);
}

/**
 * Chooses the {@link TMClient} for the collection; see
 * {@link #chooseTMClient(String, String, String, ImplementerScope, Holder)}.
 *
 * @param   coll       {@link CollectionID} instance representing the
 *                     collection under evaluation.
 * @param   resolver   Receives the resolver if the target is access point based.
 *
 * @return  The {@link TMClient} instance, or <code>null</code> if the
 *          resolution failure was suppressed.
 *            
 * @see #chooseTMClient(MetricID, Holder)
 */
private TMClient chooseTMClient(CollectionID coll, Holder<TargetResolver> resolver)
throws NoSuchTargetException, NoSuchMetricException
{
  assert coll != null;
  return this.chooseTMClient(
    coll.getTargetType(), coll.getTargetName(),
    coll.getCollectionName(), ImplementerScope.COLLECTION_ITEM, resolver);
}

/**
 * If the target has access points, replaces it by its best implementer and
 * stores the matching resolver in <code>resolver</code>. Then creates a
 * {@link TMClient} for the target through the default
 * {@link TMClientFactory}, setting its client name and, if positive, its
 * request timeout.
 *
 * @return  The {@link TMClient} instance, or <code>null</code> if the
 *          resolution failure was suppressed.
 *
 * @throws  IllegalStateException if the client cannot be created.
 */
private TMClient chooseTMClient(
  String targetType, String targetName, String metricName,
  ImplementerScope scope, Holder<TargetResolver> resolver)
throws NoSuchTargetException, NoSuchMetricException
{
  TMClient client = null;
  TargetID target = TargetID.generateID(targetType, targetName);
  // This overload asks the repository whether the entity has access points, whereas the batch path
  // asks the plug-in metadata whether the target type is access point based.
  if(isAccessPointBased(target))
  {
    try
    {
      target = TMClientManager.getInstance().getPluginMetadata().getBestImplementer(target, metricName, scope);
      assert target != null;
      // Other scopes store no resolver, so callers send the original id to the implementer client.
      switch(scope)
      {
      case METRIC: resolver.set(new MetricResolver(target)); break;
      case COLLECTION_ITEM: resolver.set(new CollectionResolver(target)); break;
      }
    }
    catch(NoMetricImplementationException nmix)
    {
      if(this.isSuppressed(Failure.NO_IMPLEMENTATION)) return null;
      throw nmix;
    }
    catch(MetricUnavailableException mux)
    {
      if(this.isSuppressed(Failure.UNAVAILABLE_IMPLEMENTER)) return null;
      throw mux;
    }
  }
  try
  {
    client = TMClientFactory.getDefaultTMClientFactory().createTMClient(target);
  }
  catch(NoSuchTargetException nstx) { throw nstx; }
  catch(Exception x)
  {
    throw new IllegalStateException(
      String.format("unable to get a TMClient instance for %s", target), x);
  }
  if(client != null)
  {
    client.setClientName(m_clientName);
    // Zero or negative timeouts are not applied.
    if(m_requestTimeout > 0) client.setRequestTimeout(m_requestTimeout);
  }
  return client;
}

/**
 * Test if the input target type represents an "access point aware" entity.
 * This is done by consulting the {@link TMClientPluginMetadata} interface
 * that is obtainable from the {@link TMClientManager} instance.
 *
 * @param   targetType
 *            A target type; must not be <code>null</code>.
 *
 * @return <code>true</code> if the target type is "access point aware",
 *         <code>false</code> otherwise.
 *
 * @throws  NoSuchTargetTypeException as thrown by the plug-in metadata.
 *
 * @see TMClientManager#getPluginMetadata()
 * @see TMClientPluginMetadata#isAccessPointBased(String)
 */
public static boolean isAccessPointBased(String targetType)
throws NoSuchTargetTypeException
{
  return TMClientManager.getInstance().getPluginMetadata()
    .isAccessPointBased(targetType);
}

/**
 * Test if the input {@link TargetID} names an entity that has access
 * points in the repository.
 *
 * @param   target
 *            A {@link TargetID}, the input parameter; must not be
 *            <code>null</code>.
 *
 * @return <code>true</code> if the entity has at least one access point,
 *         <code>false</code> otherwise.
 *
 * @throws  NoSuchTargetException if the entity is not valid.
 * @throws  IllegalStateException if the repository cannot be queried.
 *
 * @see #isAccessPointBased(String)
 */
private static boolean isAccessPointBased(TargetID target)
throws NoSuchTargetException
{
  assert target != null;
  String TARGET_TYPE = target.getTypeName();
  String TARGET_NAME = target.getName();
  EntityManager   entMgr   = EntityManager.instance();
  ManageableEntity entity  = new ManageableEntity(TARGET_TYPE, TARGET_NAME);
  Connection    repCxn   = null;
  try
  {
    repCxn = s_connectionProvider.getConnection();
    // This call only checks that the entity exists; an invalid entity is reported as
    // NoSuchTargetException, while a query failure becomes IllegalStateException.
    try { entMgr.getEntityGuid(repCxn, entity); }
    catch(SQLException   sqlx)
    { throw new IllegalStateException(
      String.format("unable to verify the existence of %s %s",
        TARGET_TYPE, TARGET_NAME), sqlx);
    }
    catch(InvalidEntityException iex)
    {
      s_log.error(String.format("entity %s %s is not valid", TARGET_TYPE, TARGET_NAME), iex);
      throw new NoSuchTargetException(TARGET_TYPE, TARGET_NAME);
    }
    List<ManageableEntity> accessPoints = EntityManager.getAccessPoints(repCxn, entity);
    return accessPoints != null && !accessPoints.isEmpty();
  }
  catch(SQLException sqlx)
  { throw new IllegalStateException("unable to get a connection", sqlx); }
  finally { s_connectionProvider.returnConnection(repCxn); }
}

public static <I extends TargetSubelement> List<I>
resolveAll(List<I> items, Map<I, TargetResolver<I>> resolution)
{
  GeneralUtils.checkNullArg(items, "items == null");
  GeneralUtils.checkNullArg(resolution, "resolution == null");
  ArrayList<I> resolved = new ArrayList<I>(items.size());
  for(I item : items)
    resolved.add(resolution.containsKey(item)?
      resolution.get(item).resolve(item) : item);
  return resolved;
}

private static final ConnectionProvider s_connectionProvider =
  new RepositoryUtils.EMServiceConnectionProvider();

private static final Logger s_log = LoggerFactory.getLogger(AccessPointAwareClient.class);

}
