/*
 * Valid storageDestination values; the factories compare request text against these names exactly,
 * case included.
 */
package oracle.sysman.db.restfulapi.goldimage.service;

public enum StorageDestination {
  FPP_SERVER,
  SOFTWARE_LIBRARY
}
