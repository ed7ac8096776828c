/*
 * Checked exception whose message names which activity rule a call broke.
 */
package oracle.sysman.emSDK.core.util.jdk.activity;

public final class ActivityException extends Exception {
    public ActivityException(String message)  {
        super(message);
    }
}
