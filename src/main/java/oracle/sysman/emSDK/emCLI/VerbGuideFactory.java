package oracle.sysman.emSDK.emCLI;

/**
* The VerbGuideFactory is used to instantiate VerbGuides for Commands.
*
*/
public interface VerbGuideFactory {
    /**
    * Returns a VerbGuide instance.
    * @param ctx parameter.
    * @param cmd parameter.
    * @return VerbGuide reference.
    * @throws InstantiationException
    */
    VerbGuide getVerbGuideInstance(CLIControllerContext ctx, Command cmd) throws InstantiationException;

}
