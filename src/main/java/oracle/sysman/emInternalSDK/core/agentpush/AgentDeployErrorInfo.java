/*
 * Read-only error record listed by AgentDeploymentResults.getErrorDetails, pairing an error with
 * its cause, recommendation, status and phase id.
 */
package oracle.sysman.emInternalSDK.core.agentpush;

public interface AgentDeployErrorInfo {
  public String getError();

  public String getCause();

  public String getRecommendation();

  public String getStatus();

  public String getDeploymentPhaseId();

  public String getDescription();
}
