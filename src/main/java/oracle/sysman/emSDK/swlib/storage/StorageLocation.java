/*
 * Describes a named storage location: numeric ID, path URI, extra string attributes,
 * authentication data, credential mode, status and the plugin type that serves it.
 */
package oracle.sysman.emSDK.swlib.storage;

import java.net.URI;
import java.util.Map;

public interface StorageLocation<T> {
  public static final String HOST_NAME = "HOST_NAME";

  long getID();

  String getName();

  URI getPathURI();

  Map<String, String> getAdditionalAttributes();

  <T> T getAuthInfo() throws StorageException;

  boolean usesEMCreds();

  LocationStatusType getStatus();

  StoragePluginType getStoragePluginType();
}
