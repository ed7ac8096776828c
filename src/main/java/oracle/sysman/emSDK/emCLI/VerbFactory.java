package oracle.sysman.emSDK.emCLI;

/**
* Verb Factories are used to instantiate Verbs based on their keys.
*  A VerbFactory implementation is supplied by the register
* package CLIControllerContext implementation.
*
*/

public interface VerbFactory {

    /**
    * Instantiates a Verb for the Command. The CLIControllerContext argument
    * is supplied to VerbFactory implementation.
    * @param ctx parameter.
    * @param cmd parameter.
    * @return Verb reference.
    * @throws InstantiationException
    */
    Verb getVerbInstance(CLIControllerContext ctx, Command cmd) throws InstantiationException;

    /**
    * Returns the Verb classname based on the VerbKey.
    * @param verbKey parameter.
    * @return verb classname.
    */
    String getVerbClassname(VerbKey verbKey);

}
