/*
 * A fluent builder: adaptorBuilder fixes the client type, each setter returns the same builder,
 * and build chooses the adapter class from the client type. The defaults are the DEPLOY action,
 * the JVM default locale, and a null user and connection. build returns Object, so callers must
 * cast the result.
 */
package oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent.validations.adapters;

import java.sql.Connection;
import java.util.Locale;

import oracle.sysman.core.common.extensibility.plugin.deploymentservice.status.EMPluginDeploymentAction;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.status.EMPluginDeploymentClientType;

/**
 * Builds the adapter of a plug-in deployment for the part of the server that asks for it.
 */
public class AdapterBuilder
{
  private final EMPluginDeploymentClientType m_clientType;
  private EMPluginDeploymentAction m_action = EMPluginDeploymentAction.DEPLOY;
  /**
   * The default locale is read when the builder is created, not when build runs.
   */
  private Locale m_locale = Locale.getDefault();
  private String m_user;
  private Connection m_conn;

  private AdapterBuilder(EMPluginDeploymentClientType clientType)
  {
    m_clientType = clientType;
  }

  public static AdapterBuilder adaptorBuilder(EMPluginDeploymentClientType clientType)
  {
    return new AdapterBuilder(clientType);
  }

  public AdapterBuilder deploymentAction(EMPluginDeploymentAction action)
  {
    m_action = action;
    return this;
  }

  public AdapterBuilder locale(Locale locale)
  {
    m_locale = locale;
    return this;
  }

  public AdapterBuilder user(String user)
  {
    m_user = user;
    return this;
  }

  public AdapterBuilder connection(Connection conn)
  {
    m_conn = conn;
    return this;
  }

  /** The adapter; adding targets and the console's plug-in pages are the clients that have their own. */
  public Object build()
  {
    // UIAdapter extends AddTargetDiscoveryAdapter, so either result can be cast to
    // AddTargetDiscoveryAdapter, the type APDValidationLayer takes.
    if (m_clientType == EMPluginDeploymentClientType.PLA_UI)
      return new UIAdapter(m_action, m_locale, m_user, m_conn);
    // Any client type other than PLA_UI or ADD_TARGET fails with IllegalStateException.
    if (m_clientType != EMPluginDeploymentClientType.ADD_TARGET)
      throw new IllegalStateException("No plug-in deployment adapter for " + m_clientType);
    return new AddTargetDiscoveryAdapter(m_action, m_locale, m_user, m_conn);
  }
}
