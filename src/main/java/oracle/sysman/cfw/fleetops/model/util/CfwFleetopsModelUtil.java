package oracle.sysman.cfw.fleetops.model.util;

import java.lang.reflect.Constructor;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.cfw.core.model.api.executable.ExecutableProcessor;
import oracle.sysman.cfw.core.model.api.executable.ExecutableProcessorFactory;
import oracle.sysman.cfw.core.model.impl.request.RequestUtil;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.executable.Executable;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplateConfiguration;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueHolder;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

public class CfwFleetopsModelUtil
{

  private static final Logger logger = Logger.getLogger(CfwFleetopsModelUtil.class);

  public static boolean isEmpty(String str)
  {
    // Whitespace-only strings count as empty.
    if (str == null || str.trim().isEmpty())
    {
      return true;
    }
    else
    {
      return false;
    }

  }

  public static boolean isEmpty(Object[] objArray)
  {
    return ((objArray == null) || (objArray.length == 0));
  }

  public static boolean isEmpty(Object obj)
  {
    if (obj == null)
    {
      return true;
    }

    // Any object whose toString() is blank counts as empty, not just null.
    return isEmpty(obj.toString());
  }

  public static boolean isEmpty(Collection coll)
  {
    if (coll == null || coll.isEmpty())
    {
      return true;
    }
    else
    {
      return false;
    }

  }

  /**
   * This method will return the target guid based on target name and target type provided.
   * 
   * It throws an exception when the entity manager is not available.
   */

  public static String getTargetGuid(String targetName, String targetType, Connection conn) throws Exception
  {

    String retString = null;
    // The GUID comes from the entity manager by target type and name over the given connection; a
    // null entity manager raises an exception.
    EntityManager entityManager = EntityManager.instance();
    if (entityManager == null)
    {
      throw new Exception("Error getting Entity Manager.");
    }

    ManageableEntity entity = new ManageableEntity(targetType, targetName);
    if (entity == null)
    {
      throw new Exception("Error getting ManageableEntity.");
    }
    retString = entityManager.getEntityGuid(conn, entity);
    return retString;
  }

  /**
   * this method concatenates the list entries using the given seperator
   * 
   * @param arrList =
   *          the list of entries to be separated by some seperator
   * @param sDele =
   *          the seperator to be used to join the list items with
   * @return a String divided by the seperator supplied
   */
  public static String implodeList(List<String> arrList, String sDele)
  {
    // this will occur when arrList is null. We do not want to switch any
    // NULL to ""
    // and NULL has a meaning...
    String v_sRetVal = null != arrList ? "" : null;

    if (arrList != null)
    {
      int numElems = arrList.size();
      if (numElems > 0)
      {
        StringBuffer sOneString = new StringBuffer();

        // A null separator joins the entries with nothing between them.
        if (sDele == null)
        {
          sDele = "";
        }

        // process all elements but the last one!
        for (int i = 0; i < numElems - 1; i++)
        {
          if (null != arrList.get(i))
          {
            sOneString.append(arrList.get(i));
          }
          // The separator is appended even after a null element, so positions are preserved.
          sOneString.append(sDele);
        } // end for
        // last elem without the affix
        if (null != arrList.get(numElems - 1))
        {
          sOneString.append(arrList.get(numElems - 1));
        }
        // An empty list leaves the result as "", while a null list returns null. Null elements
        // become empty slots, so ["a", null, "b"] with "," gives "a,,b".
        v_sRetVal = sOneString.toString();
      }

    }
    return v_sRetVal;
  }// end implodeList

  /**
   * this method separates a string into its parts based on some seperator
   * 
   * the default is a " " (blank)
   * 
   * @param str =
   *          a String object that is to be separated by sDele (the delimeter(s))
   * @param sDele =
   *          the delimeter to use for exploding the string by.
   * @return an Arraylist of Strings representing all the parts of the string object "exploded" by
   *         sDele
   */
  public static List<String> explodeString(String str, String sDele)
  {
    return explodeString(str, sDele, false);
  }

  public static List<String> explodeString(String str, String sDele, boolean ignoreWS)
  {
    // A null or empty delimiter falls back to a single blank, so an empty delimiter can never make
    // indexOf match at 0 forever.
    String v_sDelim = (sDele == null || sDele.equals("")) ? " " : sDele;
    int v_iDelimLen = v_sDelim.length();
    List<String> v = new ArrayList<String>();
    String sOne;

    int index = -1;
    String v_str = (null != str) ? str : "";
    // A trailing delimiter leaves an empty remainder, so no empty last element is added: "a," with
    // "," gives only "a". A null or empty input returns an empty list.
    while (0 < v_str.length())
    {
      index = v_str.indexOf(v_sDelim, 0);
      // if index = -1, then no other delim. present
      // => just add the last one
      // and exit the while loop
      sOne = (-1 == index) ? v_str : v_str.substring(0, index);
      // Each part is trimmed, so " a , b " with "," gives "a" and "b"; a part that trims to
      // nothing is kept as "" unless ignoreWS is true.
      sOne = sOne.trim();
      if (isEmpty(sOne))
      {
        // empty string or fill of white spaces
        if (!ignoreWS)
        {
          v.add(sOne);
        }
      }
      else
      {
        v.add(sOne);
      }
      // Advances past the delimiter; the -1 case empties the remainder so the loop ends. Example:
      // "a,,b" with "," gives "a", "", "b" when whitespace is kept.
      v_str = (-1 == index) ? "" : v_str.substring(index + v_iDelimLen);
    }

    return v;
  }

  public static Map<String, String> getScriptActionConfig(String serviceType, String action)
  {
    Map<String, String> customProps = new HashMap<String, String>();
    try
    {
      CfwContext.setContext(EMSecurityContext.getConnection(), EMExecutionContext.getExecutionContext().getLocale(), EMExecutionContext
          .getExecutionContext().getEMUser());
      List<Executable> executables = RequestUtil.getExecutables(serviceType, action);

      // Getting the Executable Processor for the particular Executable type
      ExecutableProcessor processor = ExecutableProcessorFactory.getProcessor(executables.get(0));

      ServiceTemplateConfiguration svcConfig = processor.initiateTemplateConfig();

      List<ValueHolder> config = svcConfig.getConfiguration();

      for (ValueHolder vh : config)
      {
        // Keys are localized display names, so they follow the locale set in the context, and two
        // values with the same display name keep only the last one.
        customProps.put(vh.getValueDescriptor().getDisplayName().getLocalizedString(), String.valueOf((Object) vh.getValue()));
      }
    }
    catch (CfwException e)
    {
      // On CfwException or SQLException the error is logged and the map built so far is returned,
      // which can be empty.
      logger.severe(e.getMessage(), e);
    }
    catch (SQLException e)
    {
      logger.severe(e.getMessage(), e);
    }
    finally
    {
      // The context set above is always removed, even when an exception is thrown, so it does not
      // stay attached to the thread.
      CfwContext.removeContext();
    }
    return customProps;
  }

  /**
   * The class must have a public constructor taking (String, String); any failure to load or
   * construct is wrapped in a CfwException.
   */
  public static Object getValidatorObj(String className, String serviceType, String action) throws CfwException
  {
    Object validatorObj = null;

    try
    {
      Class<?> validatorClass = Class.forName(className);
      Class<?>[] types =
      { String.class, String.class };
      Constructor<?> cons = validatorClass.getConstructor(types);
      Object[] params =
      { serviceType, action };
      validatorObj = cons.newInstance(params);
    }
    catch (Exception e)
    {
      throw new CfwException(e.getMessage(), e);
    }

    return validatorObj;
  }
}
