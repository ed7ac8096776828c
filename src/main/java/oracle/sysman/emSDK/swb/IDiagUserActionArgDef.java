/*
 * Defines one parameter of a user action, with its action and parameter names, position,
 * description, default value and flags.
 */
package oracle.sysman.emSDK.swb;

public interface IDiagUserActionArgDef {
    /**
     * The two flags are single bits and can be set together, giving 3.
     */
    int FLAG_READ_ONLY = 1;
    int FLAG_NO_DEFAULT = 2;

    String getActionName();

    String getParameterName();

    int getPosition();

    String getDescription();

    String getDefaultValue();

    int getFlags();

    boolean isReadOnly();
}
