/*
 * Unchecked exception with an optional message, so callers need not declare it.
 */
package oracle.sysman.emSDK.svc;

public class InvalidEmServiceStateException extends RuntimeException{

    public InvalidEmServiceStateException (){
        super();    
    }
    
    public InvalidEmServiceStateException (String errMsg){
        super (errMsg);    
    }

}
