package oracle.sysman.core.common.extensibility.plugin.deploymentservice;

import oracle.sysman.core.common.extensibility.util.EMExtDiagUtil;
import oracle.sysman.core.common.extensibility.util.EMExtServerSideError;
import oracle.sysman.emSDK.core.extensibility.plugin.deployment.EMPluginDeploymentException;

/**
 * A plug-in deployment failure on the management server, of one of the known error conditions;
 * its message is the condition's message with its parameters.
 */
public class EMPluginDeploymentServerSideException extends EMPluginDeploymentException
{
  private final EMExtServerSideError m_error;

  private final Object[] m_nlsParams;

  private EMPluginDeploymentServerSideException(Builder builder)
  {
    super(EMExtDiagUtil.getMessageForErrorCondition(builder.m_error, builder.m_nlsParams));
    m_error = builder.m_error;
    m_nlsParams = builder.m_nlsParams;
  }

  public EMExtServerSideError getErrorCondition()
  {
    return m_error;
  }

  /** The parameters of the condition's message, as they were given. */
  public Object[] getErrorConditionNlsParams()
  {
    return m_nlsParams;
  }

  /**
   * Builds the exception of an error condition.
   */
  public static class Builder
  {
    private final EMExtServerSideError m_error;

    private String[] m_nlsParams;

    public Builder(EMExtServerSideError error)
    {
      m_error = error;
    }

    public Builder nlsParams(String[] nlsParams)
    {
      m_nlsParams = nlsParams;
      return this;
    }

    public EMPluginDeploymentServerSideException build()
    {
      return new EMPluginDeploymentServerSideException(this);
    }
  }
}
