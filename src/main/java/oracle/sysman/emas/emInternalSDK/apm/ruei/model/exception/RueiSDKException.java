/*
 * Checked exception for this RUEI SDK model layer, with constructors that take a message, a cause,
 * both, or neither.
 */
package oracle.sysman.emas.emInternalSDK.apm.ruei.model.exception;

public class RueiSDKException extends Exception {

    public RueiSDKException(final Throwable cause){
        super(cause);
    }

    public RueiSDKException(final String message,final Throwable cause){
        super(message, cause);
    }

    public RueiSDKException(final String message){
        super(message);
    }
    
    public RueiSDKException(){
    	super();
    }

}
