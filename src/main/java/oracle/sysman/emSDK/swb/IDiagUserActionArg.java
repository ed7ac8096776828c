/*
 * Holds one argument of a user action: its parameter name, position, type code, value with a
 * setter, read-only flag and description. The incident id, action name, invocation id and flags
 * getters are deprecated.
 */
package oracle.sysman.emSDK.swb;

public interface IDiagUserActionArg {
    /**
     * Type codes start at 1, not 0.
     */
    int TYPE_STRING = 1;
    int TYPE_TEXT = 2;
    int TYPE_INTEGER = 3;

    @Deprecated
    long getIncidentId();

    @Deprecated
    String getActionName();

    String getParameterName();

    @Deprecated
    int getInvocationId();

    int getPosition();

    int getType();

    String getValue();

    void setValue(String value);

    @Deprecated
    int getFlags();

    boolean isReadOnly();

    String getDescription();
}
