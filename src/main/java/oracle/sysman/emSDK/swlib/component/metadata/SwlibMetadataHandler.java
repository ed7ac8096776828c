package oracle.sysman.emSDK.swlib.component.metadata;

import java.util.Map;

/**
 * This is base interface for Metadata handler implementation that is called before and after
 *   Software Library metadata processing.
 */
public interface SwlibMetadataHandler {
  /**
   * Folder paths are separated by '/', and this prefix ends with one so a name can be appended
   * directly.
   */
  public static final String MIGRATED_FOLDER_PATH_PREFIX = "Migrated/"; // '/' separated folder path.

  /**
   * Keys that before and after expect in their context map.
   */
  public static final String MAP_KEY_LOGGER = "logger";
  public static final String MAP_KEY_EMPLUGIN = "emplugin";

  /**
   *
   * @param context map that is supposed to have following information at minimum :
   * - logger
   * - emplugin
   * @throws SwlibMetadataHandlingException
   */
  void before(Map context) throws SwlibMetadataHandlingException;
  /**
   * @param context map that is supposed to have following information at minimum :
   * - logger
   * - emplugin
   * @throws SwlibMetadataHandlingException
   */
  void after(Map context) throws SwlibMetadataHandlingException;
}
