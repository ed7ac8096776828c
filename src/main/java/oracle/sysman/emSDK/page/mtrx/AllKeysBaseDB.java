/*
 * Defines a deprecated databean contract for the composite keys of a metric. Subclasses implement
 * init, populate, getCompKeyData and close. The static construct and registerClass both forward to
 * DatabeanBase, passing this class's fully qualified name, so the two calls use the same key.
 */
package oracle.sysman.emSDK.page.mtrx;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;

import org.apache.log4j.Category;

@Deprecated
@DeprecatedSince("12.1.0.4")
public abstract class AllKeysBaseDB extends DatabeanBase
{
  private static final Category m_log = Category.getInstance(AllKeysBaseDB.class);

	public abstract void init(ServletContext servletContext,
			HttpServletRequest request, String[] targetNames,
			String targetType, String metricCategory, String metricName,
			String[] metricColumns, String urlPageNum);

  public abstract boolean populate() throws GetDataException;
  
  public abstract CompKeyData getCompKeyData();
  /**
   * Declared as an inner class, so every instance needs an enclosing AllKeysBaseDB; only next()
   * declares GetDataException, so fetching is where data errors surface to the caller.
   */
  public abstract class CompKeyData
  {
      public abstract boolean next() throws GetDataException;
      public abstract String getKeyValue();
      public abstract String getTargetName();
      public abstract String[] getCompKey();
      public abstract void close();
  }

  public abstract void close();
  
  /**
   * Passes duration and mode through unchanged, using the same name string as registerClass below
   * so both refer to one entry in DatabeanBase.
   */
  public static Object construct(ServletContext servletContext,
  		HttpServletRequest request, String targetName, String targetType,
  		String metricCategory, String metricName, int duration, int mode)
  {
  	return DatabeanBase.construct("oracle.sysman.emSDK.page.mtrx.AllKeysBaseDB", servletContext, request,
  			targetName, targetType, metricCategory, metricName, duration, mode);
  }
  
  /**
   * Registers a class to be used for a given source type.
   *
   * @param sourceType The source type.
   * @param classPath The name of the class to be registered.
   */
  public static void registerClass(String sourceType, String classPath)
  {
  	DatabeanBase.registerClass("oracle.sysman.emSDK.page.mtrx.AllKeysBaseDB", sourceType, classPath);
  }
  
}
