package oracle.sysman.core.patch.swlib.util;

import oracle.sysman.emInternalSDK.core.patch.PAUtils;
import oracle.sysman.emInternalSDK.core.patch.PatchContext;
import oracle.sysman.emInternalSDK.core.patch.PatchHelperFactory;
import oracle.sysman.emInternalSDK.core.patch.dp.PatchProcedureHelper;

/**
 * Utility class for Core Patch PatchStore.
 */
public class PatchStoreUtil
{

	//The interface handle to the patch procedure wrapper
	private static PatchProcedureHelper dpHelper              = PatchHelperFactory.getDefaultProcedureHelper();
	/**
	 * Base name of the resource bundle behind every getCoreSwlibMsg call; it must agree with the
	 * package that holds the message resources.
	 */
	private static final String         CORE_PATCH_SWLIB_MSG_RB = "oracle.sysman.core.patch.swlib.resource.CorePatchSwlibMsg";
	
	   /**
   * Prints a message onto the output stream that was passed by the command
   * 
   * @param ctx patch context
   * @param msg The message 
   */

  
  public static void printMessage(PatchContext ctx, String msg)
  {
    // A null context is not an error: the message is dropped without a word.
    if (ctx == null )
		 return;
    
    // With no command manager there is nowhere to write, so the message is dropped as well; msg is
    // only read past this check, so a null msg fails here rather than on a null context.
    if(ctx.getCommandManager() != null){
      //make sure the message ends with a newline
      if(! msg.endsWith("\n") )
        msg += "\n";
      // A message that ends in a newline is passed as is; any other gets exactly one appended, so
      // "done" goes out as "done\n".
      dpHelper.writeCommandMsg(ctx.getCommandManager(), msg);
    }
  }
	
	/**
	 * Method to get formatted message for this component.
	 * @param messageid message id
	 * @return message String
	 */
	public static String getCoreSwlibMsg(String messageid)
	{
		// Message with no arguments; the lookup rules are those of PAUtils.getMessage.
		return PAUtils.getMessage(CORE_PATCH_SWLIB_MSG_RB, messageid);
	}

	/**
	 * Method to get formatted message for this component
	 * @param messageid message id
	 * @param args array of arguments to be used in the message.
	 * @return message String
	 */
	public static String getCoreSwlibMsg(String messageid, Object... args)
	{
		// args fill the placeholders of the bundle message in order.
		return PAUtils.getMessage(CORE_PATCH_SWLIB_MSG_RB, messageid, args);
	}
	
}
