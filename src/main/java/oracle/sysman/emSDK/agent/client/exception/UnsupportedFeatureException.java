package oracle.sysman.emSDK.agent.client.exception;

import oracle.sysman.emSDK.agent.comm.TMCommException;

/**
 * The agent client does not offer a feature that the caller needs (the feature's name).
 */
public class UnsupportedFeatureException extends TMCommException
{
  public UnsupportedFeatureException(String feature)
  {
    super("The agent does not support the feature " + feature);
  }
}
