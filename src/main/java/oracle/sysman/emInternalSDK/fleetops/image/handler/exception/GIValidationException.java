/*
 * Checked exception for Gold Image model validation failures; as a GoldImageCreationException
 * subclass, any handler for that type also catches it.
 */
package oracle.sysman.emInternalSDK.fleetops.image.handler.exception;

public class GIValidationException extends GoldImageCreationException{
    public GIValidationException(Throwable throwable) {
        super(throwable);
    }

    public GIValidationException(String string, Throwable throwable) {
        super(string, throwable);
    }

    public GIValidationException(String string) {
        super(string);
    }

    public GIValidationException() {
    }
}
