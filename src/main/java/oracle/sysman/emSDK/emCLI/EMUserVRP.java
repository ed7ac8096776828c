/*
 * Supplies the user name for a verb's EMUser resource by looking up two other resources in the
 * same context, the CLI executor and the inline command context. The verbResourceKey argument is
 * not used, and null is returned when neither resource is available.
 */
package oracle.sysman.emSDK.emCLI;

import oracle.sysman.emCLI.InlineCmdContext;

/**
 * The Class EMUserVRP.
 */
public class EMUserVRP
  implements VerbResourceProvider
{
  
  /** The Constant EM_USER_RESOURCE_KEY. */
  public final static String EM_USER_RESOURCE_KEY = "oracle.sysman.emCLI.EMUser";

  
  /* (non-Javadoc)
   * @see oracle.sysman.emSDK.emCLI.VerbResourceProvider#getVerbResource(oracle.sysman.emSDK.emCLI.CLIControllerContext, java.lang.String)
   */
  public Object getVerbResource( CLIControllerContext context, String verbResourceKey )
  {
    CLIPageHandler.CLIExecutor ce = (CLIPageHandler.CLIExecutor) context
                                           .getVerbResource( "oracle.sysman.emCLI.CLIExecutor" );
    InlineCmdContext ic = (InlineCmdContext) context
                                                    .getVerbResource( InlineCmdContextVRP.INLINE_CTXT_RESOURCE_KEY );

    if( ( ce == null ) && ( ic == null ) )
    {
      return null;
    }

    // prefer CLIExecutor user info to InlineCmdContext user info
    if( ce != null )
    {
      return ce.userName;
    }

    // Reached only when ce is null, so ic is non-null here.
    return ic.getUser( );
  }
}
