/*
 * Builds log4j 2 setups in two separate ways that share no state. The add methods record appender
 * files, layouts and a root logger, each returning the builder so calls can be chained.
 * getConfiguration then turns them into a configuration: one File appender per name in the order
 * added, with a pattern layout when one was given under the same name, plus a root logger if one
 * was set. getLog4j2PropsFromLog4j1 instead rewrites log4j 1 properties as log4j 2 property keys,
 * using addLogger for the root and named loggers and addAppender for each appender.
 */
package oracle.sysman.emSDK.util.logging;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.core.config.Configuration;
import org.apache.logging.log4j.core.config.builder.api.AppenderComponentBuilder;
import org.apache.logging.log4j.core.config.builder.api.ConfigurationBuilder;
import org.apache.logging.log4j.core.config.builder.api.ConfigurationBuilderFactory;
import org.apache.logging.log4j.core.config.builder.api.RootLoggerComponentBuilder;
import org.apache.logging.log4j.core.config.builder.impl.BuiltConfiguration;

/**
 * Builds a log4j configuration step by step: file appenders, their layouts and the root logger
 * that writes to them; Log4jConfigurator applies what getConfiguration gives.
 */
public class Log4jConfigBuilder
{
  /**
   * Keyed by appender name; adding a name again replaces its file but keeps its first place in the
   * order.
   */
  private final Map<String, String> m_files = new LinkedHashMap<String, String>();
  /**
   * Matched to m_files by name at build time, so a pattern whose name has no file is never used.
   */
  private final Map<String, String> m_patterns = new LinkedHashMap<String, String>();
  /**
   * Stays null until addRootLogger is called, and then getConfiguration adds no root logger.
   */
  private Level m_rootLevel;
  private boolean m_includeLocation;
  private String[] m_rootAppenders;

  /** An appender of that name that writes to the file. */
  public Log4jConfigBuilder addFileAppender(String appenderName, String fileName)
  {
    m_files.put(appenderName, fileName);
    return this;
  }

  /** The layout of the named appender's lines. */
  public Log4jConfigBuilder addPatternLayout(String appenderName, String pattern)
  {
    m_patterns.put(appenderName, pattern);
    return this;
  }

  /**
   * The root logger's level and the appenders it writes to.
   *
   * @param includeLocation true when the caller's location is to be taken for each event
   */
  public Log4jConfigBuilder addRootLogger(Level level, boolean includeLocation, String[] appenderNames)
  {
    m_rootLevel = level;
    m_includeLocation = includeLocation;
    m_rootAppenders = appenderNames;
    return this;
  }

  public Configuration getConfiguration()
  {
    ConfigurationBuilder<BuiltConfiguration> builder = ConfigurationBuilderFactory.newConfigurationBuilder();
    for (Map.Entry<String, String> file : m_files.entrySet())
    {
      AppenderComponentBuilder appender =
        builder.newAppender(file.getKey(), "File").addAttribute("fileName", file.getValue());
      String pattern = m_patterns.get(file.getKey());
      if (pattern != null)
        appender.add(builder.newLayout("PatternLayout").addAttribute("pattern", pattern));
      builder.add(appender);
    }
    // A null appender array still gives a root logger, just with no appender references.
    if (m_rootLevel != null)
    {
      RootLoggerComponentBuilder root = builder.newRootLogger(m_rootLevel, m_includeLocation);
      if (m_rootAppenders != null)
        for (String name : m_rootAppenders)
          root.add(builder.newAppenderRef(name));
      builder.add(root);
    }
    // With false the configuration is built but not initialized, so whoever applies it does that.
    return builder.build(false);
  }

  /**
   * The log4j 2 properties that stand for log4j 1 ones: the root logger (log4j.rootLogger or
   * log4j.rootCategory), the named loggers and their additivity, and each appender (console, file
   * or rolling file) with its file, size, backups, threshold and pattern layout.
   */
  public Properties getLog4j2PropsFromLog4j1(Properties log4j1)
  {
    Properties props = new Properties();
    // log4j.rootLogger wins when both keys are set; log4j.rootCategory is only the fallback.
    String root = log4j1.getProperty("log4j.rootLogger", log4j1.getProperty("log4j.rootCategory"));
    if (root != null)
      addLogger(props, "rootLogger", root);
    // Numbers the named loggers' key prefixes logger.l1, logger.l2 and so on, in the order
    // stringPropertyNames yields the keys.
    int loggers = 0;
    for (String key : log4j1.stringPropertyNames())
    {
      String value = log4j1.getProperty(key).trim();
      // 13 and 15 are the lengths of "log4j.logger." and "log4j.category.", so log4j.logger.com.x
      // gives the logger name com.x.
      String logger = key.startsWith("log4j.logger.") ? key.substring(13)
                      : key.startsWith("log4j.category.") ? key.substring(15) : null;
      // Otherwise, only a bare log4j.appender.NAME key, with no dot after index 15, names an
      // appender and its class; sub-keys such as log4j.appender.A1.File are read by addAppender.
      if (logger != null)
      {
        String prefix = "logger.l" + (++loggers);
        props.setProperty(prefix + ".name", logger);
        addLogger(props, prefix, value);
        // Additivity is looked up under the logger name taken from the key, whichever of the two
        // prefixes it came from.
        String additivity = log4j1.getProperty("log4j.additivity." + logger);
        if (additivity != null)
          props.setProperty(prefix + ".additivity", additivity.trim());
      }
      else if (key.startsWith("log4j.appender.") && key.indexOf('.', 15) < 0)
        addAppender(props, log4j1, key.substring(15), value);
    }
    return props;
  }

  /** The level and the appender references of "LEVEL, appender, ...". */
  private static void addLogger(Properties props, String prefix, String value)
  {
    // "INFO, A1, A2" gives level INFO and refs A1 and A2; ", A1" sets no level, and empty names
    // are skipped.
    String[] parts = value.split(",");
    if (parts[0].trim().length() > 0)
      props.setProperty(prefix + ".level", parts[0].trim());
    for (int i = 1; i < parts.length; i++)
    {
      String name = parts[i].trim();
      if (name.length() > 0)
        props.setProperty(prefix + ".appenderRef." + name + ".ref", name);
    }
  }

  private static void addAppender(Properties props, Properties log4j1, String name, String className)
  {
    String in = "log4j.appender." + name + ".";
    String out = "appender." + name + ".";
    String file = log4j1.getProperty(in + "File");
    boolean rolling = className.endsWith("RollingFileAppender");
    props.setProperty(out + "name", name);
    // The type comes from the class name's suffix first; otherwise a File property makes it File,
    // else Console.
    props.setProperty(out + "type", rolling ? "RollingFile" : (file != null ? "File" : "Console"));
    if (file != null)
    {
      props.setProperty(out + "fileName", file.trim());
      String append = log4j1.getProperty(in + "Append");
      if (append != null)
        props.setProperty(out + "append", append.trim());
    }
    if (rolling)
    {
      // Rolled files are named FILE.1, FILE.2 through %i; size and backup count default to 10MB
      // and 1 when absent.
      props.setProperty(out + "filePattern", file.trim() + ".%i");
      props.setProperty(out + "policies.type", "Policies");
      props.setProperty(out + "policies.size.type", "SizeBasedTriggeringPolicy");
      props.setProperty(out + "policies.size.size", log4j1.getProperty(in + "MaxFileSize", "10MB").trim());
      props.setProperty(out + "strategy.type", "DefaultRolloverStrategy");
      props.setProperty(out + "strategy.max", log4j1.getProperty(in + "MaxBackupIndex", "1").trim());
    }
    String threshold = log4j1.getProperty(in + "Threshold");
    if (threshold != null)
    {
      props.setProperty(out + "filter.threshold.type", "ThresholdFilter");
      props.setProperty(out + "filter.threshold.level", threshold.trim());
    }
    String pattern = log4j1.getProperty(in + "layout.ConversionPattern");
    if (pattern != null)
    {
      props.setProperty(out + "layout.type", "PatternLayout");
      // Unlike the other values, the pattern is copied untrimmed, so its spaces are kept.
      props.setProperty(out + "layout.pattern", pattern);
    }
  }
}
