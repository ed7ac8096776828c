package oracle.sysman.emSDK.agent.client.exception;

import oracle.sysman.emSDK.agent.client.TMExchangeException;

/**
 * The agent lacks, or cannot read, the metadata of a target's type.
 */
public class MetadataException extends TMExchangeException
{
  public MetadataException(String message)
  {
    super(message);
  }
}
