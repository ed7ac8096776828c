/*
 * Bridges to a JSON serializer that is reached only by reflection, so nothing here depends on that
 * class at compile time. Each public method loads the class named in JSON_SERIALIZER_CLASSNAME at
 * call time and builds a fresh instance through its no-argument constructor. It then looks up one
 * method by name and exact parameter type, invokes it and casts the result. Any failure along the
 * way, including an exception thrown inside the target method, is rethrown as a CfwException.
 */
package oracle.sysman.cfw.core.model.cloud;

import java.lang.reflect.Method;
import java.util.Map;

import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.common.agent.CfwAgentConfig;
import oracle.sysman.emInternalSDK.cfw.core.common.agent.CfwAgentConfigCollection;

public class CloudJsonUtils
{
  /**
   * Package-private and not final, so same-package code can swap the target class; that class must
   * declare these four methods itself, because getDeclaredMethod skips inherited ones.
   */
  static String JSON_SERIALIZER_CLASSNAME = "oracle.sysman.cfw.cloudapi.cloud.util.CfwJsonUtils";
  
  public static String toJson(Object object) throws CfwException
  {
    Class clazz;
    try
    {
      clazz = Class.forName(JSON_SERIALIZER_CLASSNAME);
      // instantiate the CfwJsonUtils Class
      Object instance = clazz.newInstance();
      Class[] paramTypes = new Class[1];
      paramTypes[0] = Object.class;
      // Matches only a toJson declared with exactly one Object parameter; an overload taking
      // another type is not found.
      Method method = clazz.getDeclaredMethod("toJson", paramTypes);
      String result = (String) method.invoke(instance,	object);
      return result;
    }
    catch (Exception e)
    {
      throw new CfwException(e);
    }
  }

  public static CfwAgentConfig getAgentConfig(String json)
    throws CfwException
  {
    Class clazz;
    try
    {
      clazz = Class.forName(JSON_SERIALIZER_CLASSNAME);
      // instantiate the CfwJsonUtils Class
      Object instance = clazz.newInstance();
      Method method = clazz.getDeclaredMethod("getAgentConfig", String.class);
      // execute the getAgentConfig method in CfwJsonUtils with the json string
      CfwAgentConfig config = (CfwAgentConfig)method.invoke(instance, json);
      return config;
    }
    catch (Exception e)
    {
      throw new CfwException(e);
    }
  }

  public static CfwAgentConfigCollection getAgentConfigCollection(String json)
    throws CfwException
  {
    Class clazz;
    try
    {
      clazz = Class.forName(JSON_SERIALIZER_CLASSNAME);
      Object instance = clazz.newInstance();
      Method method = clazz.getDeclaredMethod("getAgentConfigCollection", new Class[]{String.class});
      CfwAgentConfigCollection collection = (CfwAgentConfigCollection)method.invoke(instance, new Object[] { json });

      return collection;
    }
    catch (Exception e)
    {
      throw new CfwException(e);
    }
  }

  public static Map parseJsonObject(String json)
    throws CfwException
  {
    Class clazz;
    try
    {
      clazz = Class.forName(JSON_SERIALIZER_CLASSNAME);
      Object instance = clazz.newInstance();
      Method method = clazz.getDeclaredMethod("parseJsonObject", new Class[] { String.class });
      // Raw Map, so its key and value types are whatever the serializer returns.
      Map map = (Map)method.invoke(instance, new Object[] { json });

      return map;
    }
    catch (Exception e)
    {
      throw new CfwException(e);
    }
  
  }
  
}
