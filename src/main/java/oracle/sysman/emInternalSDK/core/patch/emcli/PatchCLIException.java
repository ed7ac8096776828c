/*
 * Checked exception for the patch command line that may carry a PatchCLIError; when one is set,
 * both toString forms return that error's text, otherwise they fall back to the standard Throwable
 * text.
 */
package oracle.sysman.emInternalSDK.core.patch.emcli;

import java.util.Locale;

/**
 * This class define the exception of Patch CLI exception.
 */
public class PatchCLIException extends Exception {

    // error object
    private PatchCLIError error = null;

    // Constructor
    public PatchCLIException(Throwable cause) {
        super(cause);
    }

    public PatchCLIException(String msg, Throwable cause) {
        super(msg, cause);
    }

    public PatchCLIException(String msg) {
        super(msg);
    }

    public PatchCLIException() {
        super();
    }

    /**
     * Sets no Throwable message, so getMessage returns null while toString still returns the
     * error's text; a null error falls back to the standard form.
     */
    public PatchCLIException(PatchCLIError error) {
        this.error = error;
    }

    /**
     * error.toString() runs at once, so a null error throws NullPointerException here instead of
     * falling back.
     */
    public PatchCLIException(PatchCLIError error, Throwable cause) {
        super(error.toString(), cause);
        this.error = error;
    }

    @Override
    public String toString() {
        if (error == null) {
            return super.toString();
        } else {
            return error.toString();
        }
    }

    public String toString(Locale loc) {
        if (error == null) {
            return super.toString();
        } else {
            return error.toString(loc);
        }
    }

}
