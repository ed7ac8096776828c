/*
 * Defines a kind of user action: its name, component, description, detail, action type, parameter
 * count, target-up requirement, disableFloodControlled flag and its argument definitions.
 */
package oracle.sysman.emSDK.swb;

import java.util.List;

public interface IDiagUserActionDef {
    /**
     * Sequential codes 0 to 3, one per result type.
     */
    int RESULT_TYPE_DUMP = 0;
    int RESULT_TYPE_TESTCASE = 1;
    int RESULT_TYPE_CHECKER = 2;
    int RESULT_TYPE_ADVISOR = 3;

    String getActionName();

    String getComponentName();

    String getDescription();

    String getDetail();

    int getActionType();

    @Deprecated
    int getResultType();

    int getNumberOfParameters();

    boolean requiresTargetUp();

    boolean disableFloodControlled();

    List<IDiagUserActionArgDef> getArgDefs() throws DiagException;
}
