package oracle.sysman.emInternalSDK.core.notification;

/**
 * Used by UserMessage to indicate the various types of content of the body.
 */
public enum MessageBodyFormat {
    /**
     * The body is plain text and may be displayed as-is
     */
    PLAIN_TEXT
}
