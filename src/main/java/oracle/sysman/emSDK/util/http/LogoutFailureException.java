/*
 * Checked exception for a failed logout, built with a message and optionally a cause.
 */
package oracle.sysman.emSDK.util.http;

public class LogoutFailureException extends Exception{

    public LogoutFailureException(String msg){
        super(msg);
    }

    public LogoutFailureException(String msg, Throwable t){
        super(msg, t);
    }
}
