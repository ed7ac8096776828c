/*
 * Exception for patch-plan failures that is meant to be shown to users. Each constructor passes
 * its arguments unchanged to UserVisibleException. The only added behaviour is that getMsgFileName
 * names the patch-plan message bundle.
 */
package oracle.sysman.emInternalSDK.core.patch.plan;

import oracle.sysman.emInternalSDK.core.patch.UserVisibleException;

public class PatchPlanException extends UserVisibleException
{

  private static final long  serialVersionUID                = 10L;
  /**
   * Resource bundle name that getMsgFileName reports for this exception type.
   */
  private static final String DEFAULT_RESOURCE_BUNDLE = "oracle.sysman.core.patch.plan.resource.CorePatchPlanMsg";

  public PatchPlanException(final UserVisibleException parentExcep)
  {
    super(parentExcep);
  }

  public PatchPlanException(final String msgId, final String internalString,
                            final Throwable throwable)
  {
    super(msgId, internalString, throwable);
  }

  public PatchPlanException(final String msgFileName, final String msgId, final Object[] externalMsgArgs,
                            final String internalString, final Throwable throwable)
  {
    super(msgFileName, msgId, externalMsgArgs, internalString, throwable);
  }

  public PatchPlanException(final String msgFileName, final String msgId, final Object[] externalMsgArgs,
                            final String internalString)
  {
    super(msgFileName, msgId, externalMsgArgs, internalString);
  }

  public PatchPlanException(final String msgId, final String internalString)
  {
    super(msgId, internalString);
  }

  public PatchPlanException(final String msgId, final Object[] externalMsgArgs,
                            final String internalString, final Throwable throwable)
  {
    super(msgId, externalMsgArgs, internalString, throwable);
  }

  public PatchPlanException(final String msgId, final Object[] externalMsgArgs,
                            final String internalString)
  {
    super(msgId, externalMsgArgs, internalString);
  }

  public PatchPlanException(final String externalMessage, final Throwable cause)
  {
    super(externalMessage, cause);
  }

  public PatchPlanException(final String externalMessage)
  {
    super(externalMessage);
  }

  /**
   * Constructors that take msgFileName pass it to the parent, but this method still returns the
   * fixed patch-plan bundle.
   */
  @Override
  protected String getMsgFileName()
  {
    return DEFAULT_RESOURCE_BUNDLE;
  }

}
