package oracle.sysman.emx.service.restful;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The versions of the MPCUI JavaScript framework that the console serves, by version number
 * (e.g. "13.4.0.0.0"), each with its MpVersionProfile. The framework's JavaScript libraries are
 * not part of this build, so no version is installed and the cache is empty: a plug-in page for
 * any version is refused as unsupported.
 */
public class MpLibCache
{
  private static final Map<String, MpVersionProfile> s_cache = new ConcurrentHashMap<String, MpVersionProfile>();

  public static Map<String, MpVersionProfile> getCache()
  {
    return s_cache;
  }
}
