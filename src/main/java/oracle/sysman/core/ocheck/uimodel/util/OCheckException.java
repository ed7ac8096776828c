/*
 * Framework exception for OCheck errors, carrying a message code and, when given, a cause attached
 * as a detail exception. Constructors without an explicit code use UNEXPECTED_ERROR.
 */
package oracle.sysman.core.ocheck.uimodel.util;

import java.io.Serializable;

import oracle.jbo.JboException;

public class OCheckException extends JboException implements Serializable  {
    private static final long serialVersionUID = 1L;

    public final static String UNEXPECTED_ERROR = "UNEXPECTED_ERROR";

    /**
     * The message is fixed, and the wrapped throwable is attached through addToExceptions instead
     * of being passed as a constructor cause.
     */
    public OCheckException(Throwable e) {
        super("Caught unexpected exception", UNEXPECTED_ERROR, null);
        addToExceptions(e);
    }

    public OCheckException(String msg) {
        super(msg, UNEXPECTED_ERROR, null);
    }

    /**
     * The arguments here are code then message, but the superclass call takes message then code,
     * so the order is swapped on the way through.
     */
    public OCheckException(String msgCode, String msg) {
        super(msg, msgCode, null);
    }

    public OCheckException(String msgCode, String msg, Throwable cause) {
        super(msg, msgCode, null);
        addToExceptions(cause);
    }

}
