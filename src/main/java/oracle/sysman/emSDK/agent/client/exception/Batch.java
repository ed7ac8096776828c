package oracle.sysman.emSDK.agent.client.exception;

import java.util.LinkedHashMap;
import java.util.Map;

import oracle.sysman.emSDK.agent.client.TMExchangeException;

/**
 * The outcome of one agent request made for several inputs: for each input either its result or
 * the exception that the agent raised for it.
 */
public class Batch<K, V>
{
  private final Map<K, V> m_results = new LinkedHashMap<K, V>();
  private final Map<K, TMExchangeException> m_failures = new LinkedHashMap<K, TMExchangeException>();

  public void setResult(K input, V result)
  {
    m_results.put(input, result);
  }

  public void setFailure(K input, TMExchangeException failure)
  {
    m_failures.put(input, failure);
  }

  /**
   * The result for that input.
   * @throws TMExchangeException the agent's exception for that input, or one saying that the
   *         batch holds no outcome for it
   */
  public V getResult(K input) throws TMExchangeException
  {
    TMExchangeException failure = m_failures.get(input);
    if (failure != null)
      throw failure;
    if (!m_results.containsKey(input))
      throw new TMExchangeException("no outcome for " + input);
    return m_results.get(input);
  }
}
