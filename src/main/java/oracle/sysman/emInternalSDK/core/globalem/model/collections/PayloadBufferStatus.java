package oracle.sysman.emInternalSDK.core.globalem.model.collections;

import java.io.Serializable;

/**
 *This class specifies the current status of the buffer/target for storing
 * FederatedEntities before they can be processed or sent further
 *
 *
 */
public enum PayloadBufferStatus implements Serializable {

    /**
     * This state indicates that the buffer space is available to store the additional elements
     */
    BUFFER_SPACE_AVAILABLE,
    /**
     * This state indicates that the buffer space is close to the limit after having stored the additional element
     */
    BUFFER_LIMIT_APPROACHING,
    /**
     * This state indicates that the buffer space doesn't have enough space to store the additional element
     */
    BUFFER_LIMIT_EXCEEDED,
    /**
     * Constants are listed from least to most full, so ordinal() order follows buffer fullness.
     * Inserting a constant shifts the ordinals.
     */
    ;

    /**
     * Serial version UID for serialization/deserialization
     */
    private static final long serialVersionUID = 1L;
}
