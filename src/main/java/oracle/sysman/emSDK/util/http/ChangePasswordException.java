/*
 * Checked exception that carries an error code, a description and an optional map of context
 * parameters. Code and description go to the LoginFailureException constructor and are also kept
 * in this class's own fields, which the overridden getters return.
 */
package oracle.sysman.emSDK.util.http;

import java.util.Map;

/**
 * Denotes an authentication failure that requires the password to be changed.
*/

public class ChangePasswordException extends LoginFailureException
{

    private String errorCode;
    private String errorDesc;
    private Map contextParamsMap;

    /**
     * Leaves the context map null, so getContextParamsMap returns null for exceptions built this
     * way.
     */
    public ChangePasswordException(String errorCode, String errorDesc){
        this(errorCode, errorDesc, null);
    }

    public ChangePasswordException(String errorCode, String errorDesc, Map contextParamsMap){
        super(errorCode, errorDesc);
        this.errorCode = errorCode;
        this.errorDesc = errorDesc;
        this.contextParamsMap = contextParamsMap;
    }

    /**
     * Changes only this class's copy of the code, which is the one getErrorCode reads.
     */
    @Override
    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }
    @Override
    public String getErrorCode() {
        return errorCode;
    }
    @Override
    public String getErrorDesc(){
        return errorDesc;
    }
    public Map getContextParamsMap(){
        return contextParamsMap;
    }
}
