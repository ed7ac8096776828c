package oracle.sysman.core.common.extensibility.plugin.deploymentservice;

/**
 * The part of a plug-in that is deployed: to the management server (with or without its
 * configuration), to agents, or its discovery part. The id is how the repository stores it.
 */
public enum EMPluginContentType
{
  OMS(1),
  OMS_NOCONFIG(2),
  AGENT(3),
  DISCOVERY(4);

  private final int m_sqlId;

  EMPluginContentType(int sqlId)
  {
    m_sqlId = sqlId;
  }

  public int getSqlId()
  {
    return m_sqlId;
  }

  /** The content type stored under that id, or null. */
  public static EMPluginContentType getContentType(int sqlId)
  {
    for (EMPluginContentType t : values())
      if (t.m_sqlId == sqlId)
        return t;
    return null;
  }

  /** The content type of that name, in any case, or null. */
  public static EMPluginContentType getContentType(String name)
  {
    for (EMPluginContentType t : values())
      if (t.name().equalsIgnoreCase(name))
        return t;
    return null;
  }

  /** The key of the content type's label in EMPluginDeploymentMsg. */
  public String getNlsId()
  {
    return "CONTENT_TYPE_" + name();
  }
}
