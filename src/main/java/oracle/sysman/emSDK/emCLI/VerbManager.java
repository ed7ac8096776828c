package oracle.sysman.emSDK.emCLI;

import java.util.Set;

import oracle.sysman.emSDK.emCLI.verb.VerbDefinition;

/**
* A service provider interface that manages a set of Verb keys. Typically this
* interface is provided by the site-specific package which accesses both the
* VerbKeys as well as the VerbDefinitions. The VerbManager implementation interface
* should allow additional VerbKeys and VerbDefinitions to be added to its
* internal datastructures.
*
*/
public interface VerbManager {
    /**
    * Returns a Set of verbs supported by this VerbManager.
    * @return verb data.
    */
    Set getVerbKeyInventory();

    /**
    * Allows looks up verbs based on verbName and returns data as VerbDefinition object.
    * @param verbName parameter.
    * @return verbdef data.
    */
    VerbDefinition getVerbDefinition(String verbName);

}
