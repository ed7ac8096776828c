package oracle.sysman.core.common.extensibility.plugin.deploymentservice;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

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
    super(EMExtDiagUtil.getMessageForErrorCondition(builder.m_error, builder.m_nlsParams), builder.m_cause);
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

  /** The condition's message in the locale's language, with its parameters filled in. */
  public String getLocalizedMessage(Locale locale)
  {
    String pattern = ResourceBundle.getBundle(m_error.getRscBundle(), locale).getString(m_error.getErrorNlsId());
    return MessageFormat.format(pattern, m_nlsParams);
  }

  /**
   * Builds the exception of an error condition.
   */
  public static class Builder
  {
    private final EMExtServerSideError m_error;

    private String[] m_nlsParams;

    private Throwable m_cause;

    public Builder(EMExtServerSideError error)
    {
      m_error = error;
    }

    public Builder nlsParams(String[] nlsParams)
    {
      m_nlsParams = nlsParams;
      return this;
    }

    public Builder cause(Throwable cause)
    {
      m_cause = cause;
      return this;
    }

    public EMPluginDeploymentServerSideException build()
    {
      return new EMPluginDeploymentServerSideException(this);
    }
  }
}
