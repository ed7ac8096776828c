/*
 * Checked exception that can be built from either a wrapped cause or a message.
 */
package oracle.sysman.emWebservices.inbound.finiteStateMachineFramework.implForConsumingAlerts;

public class TargetBlackedOutException extends Exception {

    public TargetBlackedOutException(Throwable cause) {
        super(cause);
    }

    public TargetBlackedOutException(String message){
        super(message);
    }

}
