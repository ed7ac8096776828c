package oracle.sysman.ccr.util;

/**
 * Folders of the collector's install home, relative to it.
 */
public class UplinkPath
{
  public static final String BIN_PATH = "bin";
  public static final String LIB_PATH = "lib";
}
