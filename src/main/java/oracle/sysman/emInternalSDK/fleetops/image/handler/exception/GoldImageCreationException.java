package oracle.sysman.emInternalSDK.fleetops.image.handler.exception;

/**
 * This is the top level exception which other exceptions extend. All exceptions thrown by the implementation classes 
 * must be converted to this type.
 * 
 */
public class GoldImageCreationException extends Exception{
    /**
     * Implementations wrap lower-level failures, such as SQL errors, in this type so callers
     * handle a single checked exception.
     */
    public GoldImageCreationException(Throwable throwable) {
        super(throwable);
    }

    public GoldImageCreationException(String string, Throwable throwable) {
        super(string, throwable);
    }

    public GoldImageCreationException(String string) {
        super(string);
    }

    public GoldImageCreationException() {
    }
    
   
}
