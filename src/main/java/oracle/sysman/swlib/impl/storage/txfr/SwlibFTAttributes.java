package oracle.sysman.swlib.impl.storage.txfr;

/**
 * Attributes of a file transfer record.
 */
public enum SwlibFTAttributes {
    /**
     * Attribute names for a file transfer record. Keep this order, because callers may rely on
     * ordinal().
     */
    STATUS,
    START_TIME,
    END_TIME,
    STEP_ID,
    DELEGATED
}
