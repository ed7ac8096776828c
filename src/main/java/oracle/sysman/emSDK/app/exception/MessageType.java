package oracle.sysman.emSDK.app.exception;

/**
 * The constants are listed in order of increasing severity.
 */
public enum MessageType
{
    /**
     * Represents an informational message. This is used for cases when the
     * exception is mostly an information about the page, but not an actual
     * problem with the page itself.
     */
    INFO,

    /**
     * Represents a warning message Use this type of exception if the user might
     * need to know about something, but the page should be ok.
     */

    WARNING,

    /**
     * Represents a problem with the page
     */
    ERROR;
}
