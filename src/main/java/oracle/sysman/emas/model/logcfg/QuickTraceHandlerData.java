/*
 * Mutable bean holding one handler's settings for the log configuration model. Each setting starts
 * from a public *_DEFAULT constant through the field initializers, so a new instance, including
 * the fallback instance inside clone, carries the defaults before any setter runs. Setters store
 * values without checks. clone makes a field-by-field copy that shares the lists and Properties
 * with the original, and dump logs a short summary at the finest level.
 */
package oracle.sysman.emas.model.logcfg;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import oracle.sysman.emSDK.util.logging.Logger;

public class QuickTraceHandlerData implements Cloneable
{
  private static Logger m_log = Logger.getLogger("oracle.sysman.emas.model.logcfg.QuickTraceHandlerData",
                                                 "oracle.sysman.emas.rsc.logcfg.LogConfigLogMsg");

  /**
   * Values that mode may hold; mode starts as OBJ_REF_MODE, but setMode accepts any String, so
   * these three values are not enforced here.
   */
  public final static String OBJ_REF_MODE = "objRef";
  public final static String OBJ_VALUE_MODE = "objVal";
  public final static String JFR_MODE = "JFR";
  /**
   * 5 * 1024 * 1024 evaluates to 5,242,880, which becomes the starting bufferSize and fits well
   * within an int.
   */
  public final static int BUFFER_SIZE_DEFAULT = 5 * 1024 * 1024;
  /**
   * Starting value of maxFieldLength; setMaxFieldLength stores any int, including zero or a
   * negative number, without checking.
   */
  public final static int MAX_FIELD_LENGTH_DEFAULT = 240;
  /**
   * Of these boolean defaults, only ENABLE_DMS_METRICS_DEFAULT, USE_DEFAULT_ATTRIBUTES_DEFAULT and
   * FLUSH_ON_DUMP_DEFAULT are true.
   */
  public final static boolean USE_LOGGING_CONTEXT_DEFAULT = false;
  public final static boolean USE_THREAD_NAME_DEFAULT = false;
  public final static boolean USE_SOURCE_CLASS_AND_METHOD_DEFAULT = false;
  public final static boolean ENABLE_DMS_METRICS_DEFAULT = true;
  public final static boolean USE_REAL_THREAD_ID_DEFAULT = false;
  public final static boolean INCLUDE_MESSAGE_ARGS_DEFAULT = false;
  public final static boolean USE_DEFAULT_ATTRIBUTES_DEFAULT = true;
  public final static boolean ENABLE_USER_BUFFERS_DEFAULT = false;
  public final static boolean FLUSH_ON_DUMP_DEFAULT = true;

  /**
   * Defaults are assigned here rather than in the constructor, and field initializers run on every
   * construction, so no instance skips them.
   */
  private String mode = OBJ_REF_MODE;
  private String handlerName;
  private int bufferSize = BUFFER_SIZE_DEFAULT;
  private int maxFieldLength = MAX_FIELD_LENGTH_DEFAULT;
  private boolean useLoggingContext = USE_LOGGING_CONTEXT_DEFAULT;
  private boolean useThreadName = USE_THREAD_NAME_DEFAULT;
  private boolean useSourceClassAndMethod = USE_SOURCE_CLASS_AND_METHOD_DEFAULT;
  private String supplementalAttributes = "";
  private boolean enableDMSMetrics = ENABLE_DMS_METRICS_DEFAULT;
  private boolean useRealThreadId = USE_REAL_THREAD_ID_DEFAULT;
  private boolean includeMessageArguments = INCLUDE_MESSAGE_ARGS_DEFAULT;
  private boolean useDefaultAttributes = USE_DEFAULT_ATTRIBUTES_DEFAULT;
  private boolean enableUserBuffers = ENABLE_USER_BUFFERS_DEFAULT;
  private boolean flushOnDump = FLUSH_ON_DUMP_DEFAULT;

  private String handlerClass;
  /**
   * These three start as empty objects, but their setters can still store null;
   * getAssociatedLoggersCount guards against null only for the logger list.
   */
  private List<String> associatedLoggers = new ArrayList<String>();
  private ArrayList<String> validHandlerProperties = new ArrayList<String>();
  private Properties oldHandlerPropertiesObj = new Properties();

  /**
   * User IDs are kept as one String that starts empty; nothing here splits or validates it.
   */
  private String reserveBufferUserIDs = "";
  public final static String COMMON_BUFFER = "COMMON";

  private boolean selected = false;
  private String handlerLevel;
  private String handlerErrorManager;
  private String handlerFilter;
  private String handlerFormatter;
  private String handlerEncoding;

  /**
   * Empty because every default comes from the field initializers above.
   */
  public QuickTraceHandlerData()
  {
  }

  public void setHandlerName(String handlerName)
  {
    this.handlerName = handlerName;
  }

  public String getHandlerName()
  {
    return handlerName;
  }

  public void setUseDefaultAttributes(boolean useDefaultAttributesFlag)
  {
    this.useDefaultAttributes = useDefaultAttributesFlag;
  }

  public boolean isUseDefaultAttributes()
  {
    return useDefaultAttributes;
  }

  public void setValidHandlerProperties(ArrayList<String> validHandlerProperties)
  {
    this.validHandlerProperties = validHandlerProperties;
  }

  public ArrayList<String> getValidHandlerProperties()
  {
    return validHandlerProperties;
  }

  public void setOldHandlerPropertiesObj(Properties oldHandlerPropertiesObj)
  {
    this.oldHandlerPropertiesObj = oldHandlerPropertiesObj;
  }

  public Properties getOldHandlerPropertiesObj()
  {
    return oldHandlerPropertiesObj;
  }

  public void setSelected(boolean selected)
  {
    this.selected = selected;
  }

  public boolean isSelected()
  {
    return selected;
  }

  public void setHandlerClass(String handlerClass)
  {
    this.handlerClass = handlerClass;
  }

  public String getHandlerClass()
  {
    return handlerClass;
  }

  public void setAssociatedLoggers(List<String> associatedLoggers)
  {
    this.associatedLoggers = associatedLoggers;
  }

  public List<String> getAssociatedLoggers()
  {
    return associatedLoggers;
  }

  public void setHandlerLevel(String handlerLevel)
  {
    this.handlerLevel = handlerLevel;
  }

  public String getHandlerLevel()
  {
    return handlerLevel;
  }

  public void setHandlerErrorManager(String handlerErrorManager)
  {
    this.handlerErrorManager = handlerErrorManager;
  }

  public String getHandlerErrorManager()
  {
    return handlerErrorManager;
  }

  public void setHandlerFilter(String handlerFilter)
  {
    this.handlerFilter = handlerFilter;
  }

  public String getHandlerFilter()
  {
    return handlerFilter;
  }

  public void setHandlerFormatter(String handlerFormatter)
  {
    this.handlerFormatter = handlerFormatter;
  }

  public String getHandlerFormatter()
  {
    return handlerFormatter;
  }

  public void setHandlerEncoding(String handlerEncoding)
  {
    this.handlerEncoding = handlerEncoding;
  }

  public String getHandlerEncoding()
  {
    return handlerEncoding;
  }

  /**
   * Logs only the handler name, the default-attributes flag and the handler class, and builds the
   * string only when finest logging is enabled.
   */
  public void dump()
  {
    if (m_log.isFinestEnabled())
    {
      m_log.finest("\nHandler name: " + handlerName + "\n" + "Use default attributes: " + useDefaultAttributes + "\n" + "Handler class: " +
                   handlerClass + "\n");
    }
  }

  @Override
  public QuickTraceHandlerData clone()
  {
    // Returned only if super.clone throws; since the class implements Cloneable, Object.clone
    // normally succeeds and replaces it.
    QuickTraceHandlerData result = new QuickTraceHandlerData();
    try
    {
      // The field-by-field copy shares associatedLoggers, validHandlerProperties and
      // oldHandlerPropertiesObj with the original, so editing a list through the clone also edits
      // the original's list.
      result = (QuickTraceHandlerData) super.clone();
    }
    catch (CloneNotSupportedException e)
    {
    }
    return result;
  }

  /**
   * Returns 0 when the list was set to null, otherwise its size.
   */
  public int getAssociatedLoggersCount()
  {
    if (this.associatedLoggers == null)
    {
      return 0;
    }
    return this.associatedLoggers.size();
  }

  /**
   * Any int is stored with no range check, so callers must validate sizes; the starting value is
   * BUFFER_SIZE_DEFAULT.
   */
  public void setBufferSize(int bufferSize)
  {
    this.bufferSize = bufferSize;
  }

  public int getBufferSize()
  {
    return bufferSize;
  }

  public void setMaxFieldLength(int maxFieldLength)
  {
    this.maxFieldLength = maxFieldLength;
  }

  public int getMaxFieldLength()
  {
    return maxFieldLength;
  }

  public void setUseLoggingContext(boolean useLoggingContext)
  {
    this.useLoggingContext = useLoggingContext;
  }

  public boolean isUseLoggingContext()
  {
    return useLoggingContext;
  }

  public void setUseThreadName(boolean useThreadName)
  {
    this.useThreadName = useThreadName;
  }

  public boolean isUseThreadName()
  {
    return useThreadName;
  }

  public void setUseSourceClassAndMethod(boolean useSourceClassAndMethod)
  {
    this.useSourceClassAndMethod = useSourceClassAndMethod;
  }

  public boolean isUseSourceClassAndMethod()
  {
    return useSourceClassAndMethod;
  }

  public void setSupplementalAttributes(String supplementalAttributes)
  {
    this.supplementalAttributes = supplementalAttributes;
  }

  public String getSupplementalAttributes()
  {
    return supplementalAttributes;
  }

  public void setEnableDMSMetrics(boolean enableDMSMetrics)
  {
    this.enableDMSMetrics = enableDMSMetrics;
  }

  public boolean isEnableDMSMetrics()
  {
    return enableDMSMetrics;
  }

  public void setUseRealThreadId(boolean useRealThreadId)
  {
    this.useRealThreadId = useRealThreadId;
  }

  public boolean isUseRealThreadId()
  {
    return useRealThreadId;
  }

  public void setIncludeMessageArguments(boolean includeMessageArguments)
  {
    this.includeMessageArguments = includeMessageArguments;
  }

  public boolean isIncludeMessageArguments()
  {
    return includeMessageArguments;
  }

  public void setEnableUserBuffers(boolean enableUserBuffers)
  {
    this.enableUserBuffers = enableUserBuffers;
  }

  public boolean isEnableUserBuffers()
  {
    return enableUserBuffers;
  }

  public void setFlushOnDump(boolean flushOnDump)
  {
    this.flushOnDump = flushOnDump;
  }

  public boolean isFlushOnDump()
  {
    return flushOnDump;
  }

  public void setReserveBufferUserIDs(String reserveBufferUserIDs)
  {
    this.reserveBufferUserIDs = reserveBufferUserIDs;
  }

  public String getReserveBufferUserIDs()
  {
    return reserveBufferUserIDs;
  }

  public String getMode()
  {
    return mode;
  }

  /**
   * Stores any String, including null, without comparing it to the three mode constants.
   */
  public void setMode(String mode)
  {
    this.mode = mode;
  }
}
