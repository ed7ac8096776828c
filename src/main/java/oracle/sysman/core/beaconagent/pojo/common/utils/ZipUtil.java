package oracle.sysman.core.beaconagent.pojo.common.utils;

import java.io.File;

import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;

public class ZipUtil {

  private static final Logger s_log = LoggerFactory.getLogger(ZipUtil.class);
  public static final String FILE_SEP = File.separator;
  
  /**
   * This util method builds a path from a base path and sub paths.
   * @param basePath
   * @param dirNames
   * @return a file path, that is like <pre> basePathSubpath1Sub2..<pre>
   */
  public static String buildPath(String basePath, String ... dirNames) {
    // A null basePath is appended as the text "null". Each name gets a separator before it, so
    // ("a", "b", "c") gives "a/b/c" on Unix.
    StringBuilder sb = new StringBuilder();
    sb.append(basePath);
    if (dirNames != null) {
      for(String dirName: dirNames) {
        sb.append(FILE_SEP).append(dirName);
      }
    }
    return sb.toString();
  }
}
