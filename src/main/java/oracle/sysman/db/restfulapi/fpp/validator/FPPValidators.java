package oracle.sysman.db.restfulapi.fpp.validator;

/**
 * enum exposing different types of validators needed for a particular resource
 */
public enum FPPValidators
{
  SERVER_REQUEST_VALIDATOR,
  SERVER_PROPERTY_REQUEST_VALIDATOR,
  SERVER_USER_REQUEST_VALIDATOR,
  CLIENT_REQUEST_VALIDATOR,
  CLIENT_PROPERTY_REQUEST_VALIDATOR
}
