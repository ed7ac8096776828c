package oracle.sysman.emSDK.emCLI;

import oracle.sysman.emCLI.InlineCmdContext;

/**
 * The Class InlineCmdContextVRP.
 */
public class InlineCmdContextVRP
  implements VerbResourceProvider
{
  
  /** The Constant INLINE_CTXT_RESOURCE_KEY. */
  public final static String INLINE_CTXT_RESOURCE_KEY = "oracle.sysman.emCLI.InlineCmdContext";
  private InlineCmdContext   inlineCtxt;

  /**
   * Instantiates a new inline cmd context vrp.
   *
   * @param inlineCtxt the inline ctxt
   */
  public InlineCmdContextVRP( InlineCmdContext inlineCtxt )
  {
    this.inlineCtxt = inlineCtxt;
  }

  
  /* (non-Javadoc)
   * @see oracle.sysman.emSDK.emCLI.VerbResourceProvider#getVerbResource(oracle.sysman.emSDK.emCLI.CLIControllerContext, java.lang.String)
   */
  public Object getVerbResource( CLIControllerContext context, String verbResourceKey )
  {
    // The key is ignored; this provider always returns the context given at construction.
    return this.inlineCtxt;
  }
}
