/*
 * Looks up target instances through TargetManager, with a per-view cache keyed by target name and
 * type. The cache lives in a view-scope bean found by BEAN_NAME. reset(), called as a
 * RefreshListener, replaces the cache with an empty map. The static accessors use the bean when it
 * can be obtained and otherwise query TargetManager directly. When no instance is found, they
 * throw a NO_SUCH_TARGET TargetException.
 */
package oracle.sysman.core.model.util;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.RefreshListener;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;

public class TargetInstanceWrapper implements RefreshListener
{
  private final static String BEAN_NAME = "viewScope.core_model_util_TargetInstanceWrapper";

  /**
   * Keys are name and type joined by a colon, e.g. db1 and oracle_database give
   * db1:oracle_database.
   */
  private Map<String, TargetInstance> m_targetInstanceCache = new HashMap<String, TargetInstance>();

  @Override
  public void reset()
  {
    m_targetInstanceCache = new HashMap<String, TargetInstance>();
  }

  private TargetInstance getTargetInstance(String targetName,
                                           String targetType) throws TargetException
  {
    String cacheKey = generateCacheKey(targetName, targetType);

    TargetInstance ti = m_targetInstanceCache.get(cacheKey);

    // A null result is stored but reads back as a miss, so a missing target is looked up again on
    // every call.
    if (ti == null) {
      ti = TargetManager.getInstance().getTargetInstance(targetName, targetType);

      m_targetInstanceCache.put(cacheKey, ti);
    }

    return ti;
  }

  private static String generateCacheKey(String targetName,
                                         String targetType)
  {
    return targetName + ":" + targetType;
  }


  private static TargetInstance getTargetInstanceS(String targetName,
                                                   String targetType) throws TargetException
  {
    TargetInstanceWrapper tiw = null;

    // Any failure to obtain the bean is ignored and treated as if no bean exists.
    try {
      tiw = (TargetInstanceWrapper) EMObjectUtil.getEMObject(BEAN_NAME);
    }
    catch (Exception e) {
    }

    // Without the bean, every call goes to TargetManager uncached.
    if (tiw == null) {
      return TargetManager.getInstance().getTargetInstance(targetName, targetType);
    }

    return tiw.getTargetInstance(targetName, targetType);
  }

  public static String getTargetDisplayName(String targetName,
                                            String targetType) throws TargetException
  {

    TargetInstance ti = getTargetInstanceS(targetName, targetType);

    if (ti == null) {
      throw new TargetException(TargetException.NO_SUCH_TARGET, "no target found", null);
    }

    return ti.getDisplayName();
  }

  public static String getTargetTZRegion(String targetName,
                                         String targetType) throws TargetException
  {
    TargetInstance ti = getTargetInstanceS(targetName, targetType);

    if (ti == null) {
      throw new TargetException(TargetException.NO_SUCH_TARGET, "no target found", null);
    }

    return ti.getTZRegion();
  }


}
