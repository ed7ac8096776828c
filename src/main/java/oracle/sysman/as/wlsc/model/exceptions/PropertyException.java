package oracle.sysman.as.wlsc.model.exceptions;

/**
 * <code>PropertyException</code> extends Exception to associate a named property with
 * any exception.  Specifying the property allows any client of the property
 * returning the exception to indicate which values the exception pertains to.
 * 
 */
public class PropertyException extends Exception {
    private static final long serialVersionUID = 1L;
    /**
     * May stay null; toString then prints "[null]" as the prefix.
     */
    private String property = null;

    /**
     * You may construct an exception specifying the property without a
     * message or cause.  However, it is recommended that you use the message
     * when possible (cause when that is not).
     * 
     * @param property
     */
    public PropertyException(String property) {
        super();
        this.property = property;
    }

    /**
     * @param property
     * @param message
     */
    public PropertyException(String property,  String message) {
        super(message);
        this.property = property;
    }

    /**
     * @param property
     * @param message
     * @param cause
     */
    public PropertyException(String property,  String message, Throwable cause) {
        super(message, cause);
        this.property = property;
    }

    /**
     * @param property
     * @param cause
     */
    public PropertyException(String property, Throwable cause) {
        super(cause);
        this.property = property;
    }

    /**
     * @return get the property this exception pertains to
     */
    public String getProperty() {
        return this.property;
    }

    /**
     * @param property set the property this exception pertains to
     */
    public void setProperty(String property) {
        this.property = property;
    }

    /* (non-Javadoc)
     * @see java.lang.Throwable#toString()
     */
    @Override
    public String toString() {
        // Prefixes the property name in brackets, e.g. property "port" gives "[port] " followed by
        // the usual Throwable text.
        return "[" + this.property + "] " + super.toString();
    }
    
    
}
