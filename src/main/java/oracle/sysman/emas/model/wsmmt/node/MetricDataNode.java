package oracle.sysman.emas.model.wsmmt.node;

import oracle.sysman.emas.model.wsmmt.WSMMTNode;

/**
 * A node of the tree that carries the metric data of what it stands for (the policies and the
 * policy containers): its invocation and response counts, and the key (GUID) of its composite in
 * the repository, under which its metric data is found.
 */
public abstract class MetricDataNode extends WSMMTNode
{
  private long m_invocationCount = 0;
  private long m_responseCount = 0;
  private String m_compositeKeyGUID = "";

  public MetricDataNode()
  {
    super();
  }

  public MetricDataNode(String name)
  {
    super(name);
  }

  /** Adds to the invocation count; setInvocationCount replaces it. */
  public void addInvocationCount(long request)
  {
    m_invocationCount += request;
  }

  public void setInvocationCount(long request)
  {
    m_invocationCount = request;
  }

  public long getInvocationCount()
  {
    return m_invocationCount;
  }

  /** Adds to the response count; setResponseCount replaces it. */
  public void addResponseCount(long response)
  {
    m_responseCount += response;
  }

  public void setResponseCount(long response)
  {
    m_responseCount = response;
  }

  public long getResponseCount()
  {
    return m_responseCount;
  }

  public String getCompositeKeyGUID()
  {
    return m_compositeKeyGUID;
  }

  public void setCompositeKeyGUID(String compositeKeyGUID)
  {
    m_compositeKeyGUID = compositeKeyGUID;
  }
}
