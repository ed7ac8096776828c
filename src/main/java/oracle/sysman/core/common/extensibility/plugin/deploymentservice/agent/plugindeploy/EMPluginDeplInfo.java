/*
 * Describes one plug-in part that an agent deploy or undeploy job handles, as an unchanging value
 * made only through its Builder. The Builder takes the five required parts up front; deploymentId
 * defaults to null and both flags default to false unless set. toJobParameter gives the text form
 * that SubmitAgentPluginDeployJob joins into an agent's plug-in list, each entry followed by '|'.
 */
package oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent.plugindeploy;

import oracle.sysman.core.common.extensibility.plugin.deploymentservice.EMPluginContentType;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.status.EMPluginDeploymentAction;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginId;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginRevision;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginVersion;

/**
 * One plug-in part that an agent plug-in deployment job deploys or removes on an agent.
 */
public class EMPluginDeplInfo
{
  private final EMPluginId m_pluginId;

  private final EMPluginVersion m_version;

  private final EMPluginRevision m_revision;

  private final EMPluginContentType m_contentType;

  private final EMPluginDeploymentAction m_action;

  private final String m_deploymentId;

  private final boolean m_redeploy;

  private final boolean m_refreshRev;

  /**
   * Private, so every instance comes from a Builder and copies its values at build time; later
   * setter calls on that Builder do not change it.
   */
  private EMPluginDeplInfo(Builder builder)
  {
    m_pluginId = builder.m_pluginId;
    m_version = builder.m_version;
    m_revision = builder.m_revision;
    m_contentType = builder.m_contentType;
    m_action = builder.m_action;
    m_deploymentId = builder.m_deploymentId;
    m_redeploy = builder.m_redeploy;
    m_refreshRev = builder.m_refreshRev;
  }

  public String getDeploymentId()
  {
    return m_deploymentId;
  }

  /**
   * The plug-in as the job's plug-in list names it:
   * id:version:revision:CONTENT_TYPE:action:redeploy:refreshRev.
   */
  public String toJobParameter()
  {
    // Calls methods on the id, version, revision and action, so none of them may be null. The
    // action's enum name is lowercased and the flags print as true or false, so a redeploy without
    // a revision refresh ends in ":true:false". The deployment id is not part of the text.
    return m_pluginId.getId() + ":" + m_version.getVersion() + ":" + m_revision.getRevision() + ":" + m_contentType
      + ":" + m_action.name().toLowerCase() + ":" + m_redeploy + ":" + m_refreshRev;
  }

  public static class Builder
  {
    private final EMPluginId m_pluginId;

    private final EMPluginVersion m_version;

    private final EMPluginRevision m_revision;

    private final EMPluginContentType m_contentType;

    private final EMPluginDeploymentAction m_action;

    private String m_deploymentId;

    private boolean m_redeploy;

    private boolean m_refreshRev;

    public Builder(EMPluginId pluginId, EMPluginVersion version, EMPluginRevision revision,
                   EMPluginContentType contentType, EMPluginDeploymentAction action)
    {
      m_pluginId = pluginId;
      m_version = version;
      m_revision = revision;
      m_contentType = contentType;
      m_action = action;
    }

    public Builder deploymentId(String deploymentId)
    {
      m_deploymentId = deploymentId;
      return this;
    }

    public Builder isRedeploy(boolean redeploy)
    {
      m_redeploy = redeploy;
      return this;
    }

    public Builder isRefreshRev(boolean refreshRev)
    {
      m_refreshRev = refreshRev;
      return this;
    }

    /**
     * Each call makes a new instance, so one Builder can build several with different optional
     * values.
     */
    public EMPluginDeplInfo build()
    {
      return new EMPluginDeplInfo(this);
    }
  }
}
