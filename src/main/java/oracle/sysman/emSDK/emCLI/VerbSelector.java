package oracle.sysman.emSDK.emCLI;

import java.util.List;
import java.util.Set;

/**
* The VerbSelector is used by the register class and the CLIClientController to
* locate the set of Verb(s) that can be associated with the application
* argc vector.
*
*/
public interface VerbSelector {

    /**
    * Selects the verbs that can be associated with the command.
    * @param cmd parameter.
    * @param verbKeys parameter.
    * @return select data.
    */
    List select(Command cmd, Set verbKeys);

}
