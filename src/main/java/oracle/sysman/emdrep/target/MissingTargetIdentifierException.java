/*
 * Target-subsystem exception for a target instance that has no usable identifier. Both
 * constructors build the same message naming the target's ID, and one of them also keeps a cause.
 */
package oracle.sysman.emdrep.target;

import oracle.sysman.emSDK.agent.Message;
import oracle.sysman.emSDK.agent.client.TMTargetInstance;
import oracle.sysman.emSDK.agent.client.exception.TMSubsystemException;
import oracle.sysman.gcagent.common.HardcodedMessage;

/**
 * Error when attempting to add a target but no
 * identifiers matching are supplied.
 *
 */
public class MissingTargetIdentifierException extends TMSubsystemException
{
  public MissingTargetIdentifierException(TMTargetInstance target)
  {
    super(TMSubsystemException.Subsystem.TARGET, _message(target));
  }

  public MissingTargetIdentifierException(TMTargetInstance target, Throwable cause)
  {
    super(TMSubsystemException.Subsystem.TARGET, _message(target), cause);
  }

  /**
   * This is static so it can run inside the super constructor's argument list before the instance
   * exists. The target must be non-null because its ID is read here.
   */
  private static Message _message(TMTargetInstance target)
  {
    return new HardcodedMessage("unable to create valid target identifier for {0}",
                                new Object[] { target.getTargetID() });
  }
}
