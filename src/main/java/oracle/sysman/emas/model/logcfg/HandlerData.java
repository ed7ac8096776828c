/*
 * Holds one log handler's settings as a mutable bean for the log configuration model to fill and
 * read. Each setting is a plain field with a getter and a setter. Sizes, rotation values and
 * retention values are kept as text, and nothing here parses or checks them. clone gives a
 * field-by-field copy, so the copy and the original share the same lists, Properties and Date
 * objects. dump writes the main settings to the class logger at the finest level.
 */
package oracle.sysman.emas.model.logcfg;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import oracle.sysman.emSDK.util.logging.Logger;

public class HandlerData implements Cloneable
{
  /**
   * Class-wide logger, used here only by dump.
   */
  private static Logger m_log = Logger.getLogger("oracle.sysman.emas.model.logcfg.HandlerData",
                                                 "oracle.sysman.emas.rsc.logcfg.LogConfigLogMsg");
  private String handlerName;
  private String logPath;
  private String logFileFormat;
  /**
   * Held as text, unlike the boolean flags below, and passed through without any conversion.
   */
  private String useSourceClassAndMethodLevelName;
  private boolean useDefaultAttributes;
  private String maxFileSize;
  private String maxLogSize;
  /**
   * Rotation frequency and retention period each come as a value string plus a units string, next
   * to the paired boolean flags declared further down; nothing in this class keeps value, units
   * and flags consistent, so callers must.
   */
  private String rotationFrequencyMinutes;
  private String rotationFrequencyUnits;
  /**
   * The setter and getter hand over the same Date object, so changing that Date elsewhere also
   * changes this bean's value and any clone's.
   */
  private Date baseRotationTimeDateObj;
  private String retentionPeriodMinutes;
  private String retentionPeriodUnits;
  private String handlerClass;
  private String supplementalAttributes;
  /**
   * Names of loggers tied to this handler; the constructor makes it an empty list, but
   * setAssociatedLoggers may store null, which getAssociatedLoggersCount reports as 0.
   */
  private List<String> associatedLoggers;
  /**
   * Starts empty; the setter swaps in the caller's own list object rather than a copy.
   */
  private ArrayList<String> validHandlerProperties = new ArrayList<String>();
  /**
   * Starts empty; the setter stores the given Properties object itself, and clones share it with
   * the original.
   */
  private Properties oldHandlerPropertiesObj = new Properties();
  private boolean sizeBasedRotation;
  private boolean timeBasedRotation;
  /**
   * These four flags are independent booleans; both flags of a pair can be true, or both false,
   * unless callers prevent it.
   */
  private boolean rotationFrequencyInMinutes;
  private boolean rotationFrequencyInOtherUnits;
  private boolean retentionPeriodInMinutes;
  private boolean retentionPeriodInOtherUnits;
  private boolean selected = false;
  private String handlerLevel;
  private String handlerErrorManager;
  private String handlerFilter;
  private String handlerFormatter;
  private String handlerEncoding;
  private boolean logFileLinkEnabled;
  private String absLogPath;

  /**
   * Besides the fields initialized where they are declared, gives supplementalAttributes an empty
   * string and associatedLoggers an empty list; the other Strings and the Date stay null and the
   * booleans false until set.
   */
  public HandlerData()
  {
    this.supplementalAttributes = "";
    this.associatedLoggers = new ArrayList<String>();
  }

  public void setHandlerName(String handlerName)
  {
    this.handlerName = handlerName;
  }

  public String getHandlerName()
  {
    return handlerName;
  }

  public void setLogPath(String logPath)
  {
    this.logPath = logPath;
  }

  public String getLogPath()
  {
    return logPath;
  }

  public void setLogFileFormat(String logFileFormat)
  {
    this.logFileFormat = logFileFormat;
  }

  public String getLogFileFormat()
  {
    return logFileFormat;
  }

  public void setUseDefaultAttributes(boolean useDefaultAttributesFlag)
  {
    this.useDefaultAttributes = useDefaultAttributesFlag;
  }

  public boolean isUseDefaultAttributes()
  {
    return useDefaultAttributes;
  }

  public void setMaxFileSize(String maxFileSize)
  {
    this.maxFileSize = maxFileSize;
  }

  public String getMaxFileSize()
  {
    return maxFileSize;
  }

  public void setMaxLogSize(String maxLogSize)
  {
    this.maxLogSize = maxLogSize;
  }

  public String getMaxLogSize()
  {
    return maxLogSize;
  }

  public void setRotationFrequencyMinutes(String rotationFrequencyMinutes)
  {
    this.rotationFrequencyMinutes = rotationFrequencyMinutes;
  }

  public String getRotationFrequencyMinutes()
  {
    return rotationFrequencyMinutes;
  }

  public void setRotationFrequencyUnits(String rotationFrequencyUnits)
  {
    this.rotationFrequencyUnits = rotationFrequencyUnits;
  }

  public String getRotationFrequencyUnits()
  {
    return rotationFrequencyUnits;
  }

  public void setBaseRotationTimeDateObj(Date baseRotationTimeDateObj)
  {
    this.baseRotationTimeDateObj = baseRotationTimeDateObj;
  }

  public Date getBaseRotationTimeDateObj()
  {
    return baseRotationTimeDateObj;
  }

  public void setRetentionPeriodMinutes(String retentionPeriodMinutes)
  {
    this.retentionPeriodMinutes = retentionPeriodMinutes;
  }

  public String getRetentionPeriodMinutes()
  {
    return retentionPeriodMinutes;
  }

  public void setRetentionPeriodUnits(String retentionPeriodUnits)
  {
    this.retentionPeriodUnits = retentionPeriodUnits;
  }

  public String getRetentionPeriodUnits()
  {
    return retentionPeriodUnits;
  }

  public void setValidHandlerProperties(ArrayList<String> validHandlerProperties)
  {
    this.validHandlerProperties = validHandlerProperties;
  }

  public ArrayList<String> getValidHandlerProperties()
  {
    return validHandlerProperties;
  }

  public void setSizeBasedRotation(boolean sizeBasedRotationFlag)
  {
    this.sizeBasedRotation = sizeBasedRotationFlag;
  }

  public boolean isSizeBasedRotation()
  {
    return sizeBasedRotation;
  }

  public void setTimeBasedRotation(boolean timeBasedRotationFlag)
  {
    this.timeBasedRotation = timeBasedRotationFlag;
  }

  public boolean isTimeBasedRotation()
  {
    return timeBasedRotation;
  }

  public void setUseSourceClassAndMethodLevelName(String useSourceClassAndMethodLevelName)
  {
    this.useSourceClassAndMethodLevelName = useSourceClassAndMethodLevelName;
  }

  public String getUseSourceClassAndMethodLevelName()
  {
    return useSourceClassAndMethodLevelName;
  }

  public void setRotationFrequencyInMinutes(boolean rotationFrequencyInMinutes)
  {
    this.rotationFrequencyInMinutes = rotationFrequencyInMinutes;
  }

  public boolean isRotationFrequencyInMinutes()
  {
    return rotationFrequencyInMinutes;
  }

  public void setRetentionPeriodInMinutes(boolean retentionPeriodInMinutes)
  {
    this.retentionPeriodInMinutes = retentionPeriodInMinutes;
  }

  public boolean isRetentionPeriodInMinutes()
  {
    return retentionPeriodInMinutes;
  }

  public void setRotationFrequencyInOtherUnits(boolean rotationFrequencyInOtherUnits)
  {
    this.rotationFrequencyInOtherUnits = rotationFrequencyInOtherUnits;
  }

  public boolean isRotationFrequencyInOtherUnits()
  {
    return rotationFrequencyInOtherUnits;
  }

  public void setRetentionPeriodInOtherUnits(boolean retentionPeriodInOtherUnits)
  {
    this.retentionPeriodInOtherUnits = retentionPeriodInOtherUnits;
  }

  public boolean isRetentionPeriodInOtherUnits()
  {
    return retentionPeriodInOtherUnits;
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

  public void setSupplementalAttributes(String supplementalAttributes)
  {
    this.supplementalAttributes = supplementalAttributes;
  }

  public String getSupplementalAttributes()
  {
    return supplementalAttributes;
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

  public void setLogFileLinkEnabled(boolean logFileLinkEnabled)
  {
    this.logFileLinkEnabled = logFileLinkEnabled;
  }

  public boolean isLogFileLinkEnabled()
  {
    return logFileLinkEnabled;
  }

  /**
   * Builds the message only when finest logging is on, so the long concatenation costs nothing
   * otherwise; null fields print as the text null through string concatenation.
   */
  public void dump()
  {
    if (m_log.isFinestEnabled())
    {
      m_log.finest("\nHandler name: " + handlerName + "\n" + "Log path: " + logPath + "\n" + "Log file format: " + logFileFormat + "\n" +
                   "Use source class and method: " + useSourceClassAndMethodLevelName + "\n" + "Use default attributes: " + useDefaultAttributes +
                   "\n" + "Max file size: " + maxFileSize + "\n" + "Maz log size: " + maxLogSize + "\n" + "Rotation frequency: " +
                   rotationFrequencyMinutes + "\n" + "Base rotation time: " + baseRotationTimeDateObj + "\n" + "Retention period: " +
                   retentionPeriodMinutes + "\n" + "Handler class: " + handlerClass + "\n");
    }
  }

  @Override
  public HandlerData clone()
  {
    // This instance is returned only if super.clone throws; because the class implements
    // Cloneable, Object.clone normally succeeds and its result replaces this one.
    HandlerData result = new HandlerData();
    try
    {
      // Object.clone copies each field's value, so associatedLoggers, validHandlerProperties,
      // oldHandlerPropertiesObj and the Date point to the same objects as in the original; adding
      // a logger name to the clone's list also changes the original's.
      result = (HandlerData) super.clone();
    }
    catch (CloneNotSupportedException e)
    {
    }
    return result;
  }

  /**
   * Returns 0 when the list was set to null, otherwise its size, so a list holding two logger
   * names gives 2.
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
   * Set independently of logPath; nothing here derives one from the other.
   */
  public void setAbsLogPath(String absLogPath)
  {
    this.absLogPath = absLogPath;
  }

  public String getAbsLogPath()
  {
    return absLogPath;
  }
}
