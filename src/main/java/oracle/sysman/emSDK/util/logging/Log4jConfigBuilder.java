package oracle.sysman.emSDK.util.logging;

import java.util.LinkedHashMap;
import java.util.Map;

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
  private final Map<String, String> m_files = new LinkedHashMap<String, String>();
  private final Map<String, String> m_patterns = new LinkedHashMap<String, String>();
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
    if (m_rootLevel != null)
    {
      RootLoggerComponentBuilder root = builder.newRootLogger(m_rootLevel, m_includeLocation);
      if (m_rootAppenders != null)
        for (String name : m_rootAppenders)
          root.add(builder.newAppenderRef(name));
      builder.add(root);
    }
    return builder.build(false);
  }
}
