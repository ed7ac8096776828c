package oracle.sysman.core.agent.client;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMExchangeException;
import oracle.sysman.emSDK.agent.client.TMTargetInstance;
import oracle.sysman.emSDK.agent.client.exception.Batch;
import oracle.sysman.emSDK.agent.comm.TMCommException;

/**
 * The part of an agent client that manages targets.
 */
public interface TargetClient
{
  /** The agent's copy of that target, or null when it holds none. */
  public TMTargetInstance getTargetInstance(TargetID targetId) throws TMExchangeException, TMCommException;

  /** The target as the agent has it; its properties as well where withProperties is set. */
  public default TMTargetInstance getTargetInstance(TargetID targetId, boolean withProperties)
    throws TMExchangeException, TMCommException
  {
    return getTargetInstance(targetId);
  }

  /**
   * The targets that the agent holds.
   *
   * @param withProperties true for each target's properties as well
   * @param withAssociations true for each target's associations as well
   */
  public Collection<TMTargetInstance> getTargetInstances(boolean withProperties, boolean withAssociations)
    throws TMExchangeException, TMCommException;

  /** The targets that the agent holds, with their properties when withProperties is true. */
  public Collection<TMTargetInstance> getTargetInstances(boolean withProperties)
    throws TMExchangeException, TMCommException;

  /**
   * Adds or replaces the targets on the agent; start.get(i) says whether the agent starts
   * monitoring instances.get(i). Returns for each target, in order, null or the agent's error.
   */
  public List<String> addTargets(ArrayList<TMTargetInstance> instances, ArrayList<Boolean> start)
    throws TMExchangeException, TMCommException;

  /** Adds or replaces the one target on the agent, as addTargets; the agent's error is thrown. */
  public default void addTarget(TMTargetInstance instance, boolean start) throws TMExchangeException, TMCommException
  {
    List<String> errors = addTargets(new ArrayList<TMTargetInstance>(java.util.Collections.singletonList(instance)),
                                     new ArrayList<Boolean>(java.util.Collections.singletonList(start)));
    if (errors != null && !errors.isEmpty() && errors.get(0) != null)
      throw new TMExchangeException(errors.get(0));
  }

  /** As addTargets, with each target's own failure kept in the batch. */
  public Batch<TMTargetInstance, Void> saveTargets(ArrayList<TMTargetInstance> instances, ArrayList<Boolean> start)
    throws TMExchangeException, TMCommException;

  public void removeTargets(ArrayList<TargetID> targets) throws TMExchangeException, TMCommException;

  /** Removes the target from the agent. */
  public default void removeTarget(TargetID target) throws TMExchangeException, TMCommException
  {
    removeTargets(new ArrayList<TargetID>(java.util.Collections.singletonList(target)));
  }

  /** Has the agent compute the dynamic properties of the target again. */
  public void recomputeTargetProperties(TargetID target) throws TMExchangeException, TMCommException;

  /** Has the agent compute the dynamic properties of the targets again, in one request. */
  public void recomputeTargetProperties(List<TargetID> targets) throws TMExchangeException, TMCommException;

  /** Tells the agent whether it is the target's master agent, as of that time (UTC millis). */
  public void setMasterAgentStatus(TargetID targetId, Boolean master, long time)
    throws TMExchangeException, TMCommException;

  /** The agent's correlation identifiers of each target, by target. */
  public Map<TargetID, CorrelationResult> computeCorrelationIdentifiersByTarget(ArrayList<TMTargetInstance> instances)
    throws TMExchangeException, TMCommException;

  /** One correlation identifier: a key and its value. */
  public static class CorrelationId
  {
    private final String m_key;
    private final String m_value;

    public CorrelationId(String key, String value)
    {
      m_key = key;
      m_value = value;
    }

    public String getKey()
    {
      return m_key;
    }

    public String getValue()
    {
      return m_value;
    }
  }

  /**
   * The correlation identifiers that the agent computed for one target, or the error that kept it
   * from computing them, with the target's broken code and reason.
   */
  public static class CorrelationResult
  {
    private final List<CorrelationId> m_correlationIds;
    private final Exception m_error;
    private final int m_brokenCode;
    private final String m_brokenReason;

    public CorrelationResult(List<CorrelationId> correlationIds, Exception error, int brokenCode, String brokenReason)
    {
      m_correlationIds = correlationIds;
      m_error = error;
      m_brokenCode = brokenCode;
      m_brokenReason = brokenReason;
    }

    public List<CorrelationId> getCorrelationIds()
    {
      return m_correlationIds;
    }

    public Exception getError()
    {
      return m_error;
    }

    public int getBrokenCode()
    {
      return m_brokenCode;
    }

    public String getBrokenReason()
    {
      return m_brokenReason;
    }
  }
}
