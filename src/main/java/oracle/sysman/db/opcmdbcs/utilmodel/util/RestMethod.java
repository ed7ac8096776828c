package oracle.sysman.db.opcmdbcs.utilmodel.util;

/**
 * RestMethod
 *
 * This enumeration will hold the rest api method types,
 * so it can be given as input (as API type) to generic
 * submit method in DbRestAPI
 *
 */
public enum RestMethod {
  GET,
  POST,
  PUT,
  DELETE;
}
