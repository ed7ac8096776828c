package oracle.sysman.sdkImpl.cfw.core.util;

import java.util.Collection;

import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.handler.Handler;
import oracle.sysman.emInternalSDK.cfw.core.handler.HandlerType;
import oracle.sysman.sdkImpl.cfw.core.handler.HandlerManager;

/**
 * Helpers of the cloud framework's model: the handler of an entity kind and key, and the checks
 * for a missing or empty value.
 */
public class CfwCorePojoUtil
{
  /**
   * The handler of the kind of entity for the key (a service family, type or other name).
   */
  public static Handler getHandler(CfwEntityType entityType, String key) throws CfwException
  {
    return HandlerManager.getHandler(new HandlerType(entityType, key));
  }

  /**
   * Whether the string is null or has no characters.
   */
  public static boolean isEmpty(String value)
  {
    return value == null || value.isEmpty();
  }

  /**
   * Whether the collection is null or has no elements.
   */
  public static boolean isEmpty(Collection<?> values)
  {
    return values == null || values.isEmpty();
  }

  /**
   * Whether the id is null.
   */
  public static boolean isEmpty(Long value)
  {
    return value == null;
  }
}
