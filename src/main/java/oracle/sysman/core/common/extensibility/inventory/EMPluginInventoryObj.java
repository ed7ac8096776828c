/*
 * An immutable record of one deployed plug-in, made only through the nested Builder. The Builder's
 * constructor takes the four required values: id, version, content type and destination type. The
 * optional destination id, revision, display name and relative home are set by chained calls, and
 * build() copies everything into the private constructor. An optional value that is never set
 * stays null.
 */
package oracle.sysman.core.common.extensibility.inventory;

/**
 * A deployed plug-in as listed per destination: its id, version and revision, display name, the
 * bits deployed (plug-in or discovery), the destination type and id, and its home relative to the
 * destination's. Built with its Builder.
 */
public class EMPluginInventoryObj
{
  private final String m_pluginId;
  private final String m_pluginVersion;
  private final int m_contentType;
  private final int m_destType;
  private final String m_destId;
  private final String m_pluginRevision;
  private final String m_displayName;
  private final String m_relativeHome;

  /**
   * Copies the builder's values at build time, so later calls on the builder don't change an
   * object already built.
   */
  private EMPluginInventoryObj(Builder b)
  {
    m_pluginId = b.m_pluginId;
    m_pluginVersion = b.m_pluginVersion;
    m_contentType = b.m_contentType;
    m_destType = b.m_destType;
    m_destId = b.m_destId;
    m_pluginRevision = b.m_pluginRevision;
    m_displayName = b.m_displayName;
    m_relativeHome = b.m_relativeHome;
  }

  public String getPluginId()
  {
    return m_pluginId;
  }

  public String getPluginVersion()
  {
    return m_pluginVersion;
  }

  public int getContentType()
  {
    return m_contentType;
  }

  public int getDestType()
  {
    return m_destType;
  }

  public String getDestId()
  {
    return m_destId;
  }

  public String getPluginRevision()
  {
    return m_pluginRevision;
  }

  public String getDisplayName()
  {
    return m_displayName;
  }

  public String getRelativeHome()
  {
    return m_relativeHome;
  }

  /**
   * Each setter returns the same builder so that calls chain, as in new Builder(id, "1.0", c,
   * d).destId("x").build(). Setting a value twice keeps the last one.
   */
  public static class Builder
  {
    private final String m_pluginId;
    private final String m_pluginVersion;
    private final int m_contentType;
    private final int m_destType;
    private String m_destId;
    private String m_pluginRevision;
    private String m_displayName;
    private String m_relativeHome;

    /**
     * Nothing is checked here, so null or empty required values pass into the built object as
     * given.
     */
    public Builder(String pluginId, String pluginVersion, int contentType, int destType)
    {
      m_pluginId = pluginId;
      m_pluginVersion = pluginVersion;
      m_contentType = contentType;
      m_destType = destType;
    }

    public Builder destId(String destId)
    {
      m_destId = destId;
      return this;
    }

    public Builder pluginRevision(String pluginRevision)
    {
      m_pluginRevision = pluginRevision;
      return this;
    }

    public Builder displayName(String displayName)
    {
      m_displayName = displayName;
      return this;
    }

    public Builder relativeHome(String relativeHome)
    {
      m_relativeHome = relativeHome;
      return this;
    }

    /**
     * Each call makes a new object, so one builder can yield several objects that differ only in
     * the optional values set between calls.
     */
    public EMPluginInventoryObj build()
    {
      return new EMPluginInventoryObj(this);
    }
  }
}
