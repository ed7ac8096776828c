/*
 * Declares operations on user actions keyed by target type, finding id and action id: listing a
 * finding's actions, fetching one action or its arguments, and running it with argument values
 * given either as a list or as a name-to-value map, each run returning a string.
 */
package oracle.sysman.emSDK.swb;

import java.util.List;
import java.util.Map;

public interface IDiagUserActionManager
{
    List<IDiagUserAction> getUserActions( List<Long> findingIds ) throws DiagException;

    List<IDiagUserAction> getUserActions( long findingId ) throws DiagException;

    IDiagUserAction getUserAction( String targetType, long findingId, int actionId ) throws DiagException;

    @Deprecated IDiagUserActionDef getUserActionDef( String amsTaskName ) throws DiagException;

    List<IDiagUserActionArg> getArguments( String targetType, long findingId, int actionId ) throws DiagException;

    String run( String targetType, long findingId, int actionId, List<IDiagUserActionArg> argValues ) throws DiagException;

    String run( String targetType, long findingId, int actionId, Map<String, String> argValues ) throws DiagException; 
}
