package oracle.sysman.emInternalSDK.db.gis.fpp;

/**
 * Marker interface to represent various FPP Request Payload.
 *
 */

public interface FppRequestPayload {

}
