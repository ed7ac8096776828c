/*
 * Configures log4j at web-application startup from EM logging properties, turning a log4j 1 style
 * property set into a live log4j 2 configuration. initialize picks a properties file name from the
 * console-mode system property and hands it to initLoggingSystem. The main path of
 * initLoggingSystem loads the OMS properties through ConfigManager, adds the monitoring appender,
 * replaces appender file paths whose directories are missing, and reconfigures the caller's
 * LoggerContext. If that path throws or yields no properties, a fallback finds the named file
 * under WEB-INF, EMSTATE or INSTANCE_HOME, copies it for OCM, and throws a RuntimeException when
 * it cannot be found.
 */
package oracle.sysman.eml.app;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Properties;

import javax.servlet.ServletContext;

import oracle.sysman.core.common.server.StartUpLogger;
import oracle.sysman.emInternalSDK.util.EMFileUtil;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.svlt.EMServletUtil;

import org.apache.log4j.Logger;
import org.apache.log4j.config.Log4j1ConfigurationFactory;
import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.Filter;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.appender.RollingFileAppender;
import org.apache.logging.log4j.core.config.Configuration;
import org.apache.logging.log4j.core.config.ConfigurationSource;
import org.apache.logging.log4j.core.filter.ThresholdFilter;

/**
 * Sets up log4j logging for the PBS application from the EM logging properties.
 */
@SuppressWarnings("deprecation")
public class EMLoggingService
{
  /**
   * Initialize the logging system.
   * 
   * @param app ServletContext object for this application
   */
  public static void initialize(ServletContext app)
  {
    String property = System.getProperty("oracle.sysman.emSDK.svlt.ConsoleMode");
    String loggingPropertyFileName = "";
    
    // The match ignores case, so "SingleNode" also selects the console file; an unset property is
    // null, which equalsIgnoreCase treats as no match, so the OMS file is chosen.
    if("singleNode".equalsIgnoreCase(property))
    {
      loggingPropertyFileName = "emiasconsolelogging.properties";
    }
    else
    {
      loggingPropertyFileName = "emomslogging.properties";
    }
    
    initLoggingSystem(app, loggingPropertyFileName);
  }

  /**
   * The main path always reads emomslogging.properties; loggingPropertyFileName is used only by
   * the fallback after the try block, which runs after a caught Throwable or when no properties
   * were obtained.
   */
  public static void initLoggingSystem(ServletContext app, String loggingPropertyFileName) {
		System.out.println("<initLoggingSystem>:Enter.");
		String rootDir;
		Properties l_logProps = null;
		Properties props = null;
		// Maps the textual Threshold value of emlogAppender to the log4j 2 Level used for its
		// filter below.
		HashMap thresholdFilters = new HashMap();
		String logPropertyFile = "emomslogging.properties";
		thresholdFilters.put("WARN", Level.WARN);
		thresholdFilters.put("ERROR", Level.ERROR);
		thresholdFilters.put("DEBUG", Level.DEBUG);
		thresholdFilters.put("INFO", Level.INFO);
		try {
			ConfigManager l_cm = ConfigManager.getInstance();
			props = ConfigManager.loadProperties(logPropertyFile);
			//Append the monitoring log file appenders to all log properties.
			setMonitoringLogFileProperties(props);

			// Registers the loaded set as the LOGGING instance and reads back ConfigManager's
			// logging properties; when those exist they replace the loaded set, after the file is
			// updated and a copy is made for OCM.
			l_cm.setPropertyInstance(props, "LOGGING");
			l_logProps = l_cm.getLoggingProperties();
			if (l_logProps != null) {
				l_cm.updatePropertiesFile(logPropertyFile);
				props = l_logProps;
				
				ConfigManager.createFileForOCM(props, logPropertyFile);
			}

			if (props != null) {
				boolean validTraceLogDir = true;
				boolean validApplicationLogDir = true;
				boolean validMonitoringLogDir = true;
				String trcFile = props.getProperty("log4j.appender.emtrcAppender.File");
				String logFile = props.getProperty("log4j.appender.emlogAppender.File");
				String mntrFile = props.getProperty("log4j.appender.emmntrAppender.File");

				// Validate trace file
				String dir = null;
				File f = null;
				if (trcFile != null) {
					// Example: "%domain.home%/sysman/log/emoms.trc" gets the EM config home
					// substituted, and its parent directory must already exist; a bare file name
					// has no parent, leaving dir null and forcing the default path.
					trcFile = trcFile.replace("%domain.home%", ConfigManager.getEMConfigHomeForInstance());
					f = new File(trcFile);
					if (f.getParent() != null) {
						dir = f.getParent();
					}
				}

				if (dir == null || (!new File(dir).exists()))
					validTraceLogDir = false;

				if (validTraceLogDir == false) {
					trcFile = ConfigManager.getSysmanDirForInstance() + "log" + File.separator + "emoms.trc";
				}
				props.setProperty("log4j.appender.emtrcAppender.File", trcFile);

				// Validate diagnostic log file
				dir = null;
				f = null;
				if (logFile != null) {
					logFile = logFile.replace("%domain.home%", ConfigManager.getEMConfigHomeForInstance());
					f = new File(logFile);
					if (f.getParent() != null) {
						dir = f.getParent();
					}
				}
				if (dir == null || (!new File(dir).exists())) {
					validApplicationLogDir = false;
				}

				if (validApplicationLogDir == false) {
					logFile = ConfigManager.getSysmanDirForInstance() + "log" + File.separator + "emoms.log";
				}

				//Validate monitoring log file; without a parent of its own, the diagnostic log directory is checked
				f = null;
				if(mntrFile != null)
				{
					mntrFile = mntrFile.replace("%domain.home%", ConfigManager.getEMConfigHomeForInstance());
					f = new File(mntrFile);
					if(f.getParent() != null)
					{
						dir = f.getParent();
					}		
				}	
				if(dir == null || (!new File(dir).exists()))
				{
					validMonitoringLogDir = false;
				}
				
				if(!validMonitoringLogDir)
				{
					mntrFile = ConfigManager.getSysmanDirForInstance() + "log" + File.separator + "emoms_mntr.log";
				}
				
				props.setProperty("log4j.appender.emlogAppender.File", logFile);
				props.setProperty("log4j.appender.emmntrAppender.File", mntrFile);
				
				// Properties are serialized to an in-memory stream because the log4j 1
				// configuration factory reads a ConfigurationSource, not a Properties object.
				try (ByteArrayOutputStream bos = new ByteArrayOutputStream()) {
					props.store(bos, (String) null);
					try (InputStream bis = new ByteArrayInputStream(bos.toByteArray())) {
						Log4j1ConfigurationFactory cf = new Log4j1ConfigurationFactory();

						// With false, LogManager returns the context for this caller; reconfigure
						// then replaces its configuration, so existing loggers switch to the
						// appenders built from cfg.
						LoggerContext loggerContext = (LoggerContext) LogManager.getContext (false);
						Configuration cfg = cf.getConfiguration (loggerContext, new ConfigurationSource (bis));
						cfg.initialize ();

						loggerContext.reconfigure (cfg);
						// The filter is added after reconfigure so it lands on the appender
						// instance the new configuration created; with ACCEPT/DENY, a WARN
						// threshold passes WARN and ERROR events and denies INFO and DEBUG.
						RollingFileAppender emlogAppender = (RollingFileAppender) loggerContext.getRootLogger ().getAppenders ().get ("emlogAppender");

						emlogAppender.addFilter (ThresholdFilter.createFilter ((Level)thresholdFilters.get (props.getProperty ("log4j.appender.emlogAppender.Threshold")),
								Filter.Result.ACCEPT, Filter.Result.DENY));
					}
				}
				Logger log = Logger.getLogger(EMLoggingService.class);

				log.info("Load log configuration from ConfigMBean. Log4j configuration file: " + logFile);
				// Returning here skips the fallback, which runs only when props was null or the
				// try block threw.
				return;
			}
		} catch (Throwable th) {
			// Catching Throwable also covers Errors; after logging, execution continues into the
			// fallback instead of failing.
			StartUpLogger
					.getStartUpLogger()
					.severe("Exception while initialilizing logging system for PBS application" + th.getMessage() + " Properties List is " + props, th);
		}

		if (EMServletUtil.isJMXConsoleMode(app)) {
			rootDir = app.getRealPath("/WEB-INF");
		} else {
			rootDir = System.getProperty("EMSTATE", null);
		}

		// An EMSTATE that is unset or empty falls back to INSTANCE_HOME; in JMX console mode this
		// also applies when getRealPath gives null.
		if (rootDir == null || rootDir.length() <= 0) {
			rootDir = System.getProperty("INSTANCE_HOME");
		}

		String logFile = null;

		if (rootDir != null) {
			// JMX console mode looks for <WEB-INF>/config/<name>; otherwise
			// <root>/sysman/config/<name>.
			if (EMServletUtil.isJMXConsoleMode(app)) {
				logFile = rootDir + File.separator + "config" + File.separator + loggingPropertyFileName;
			} else {
				logFile = rootDir + File.separator + "sysman" + File.separator + "config" + File.separator + loggingPropertyFileName;
			}

			File logConfigFile = logFile == null ? null : new File(logFile);
			if (logConfigFile != null && logConfigFile.exists()) {
				// The fallback only copies the existing file for OCM; a missing file is reported
				// by throwing a RuntimeException that names the path.
				ConfigManager.copyFileForOCM(logConfigFile, logConfigFile.getName());
			}

			else {
				throw new RuntimeException("Cannot find logging configuration file: " + logFile);
			}
			Logger log = Logger.getLogger(EMLoggingService.class);
			log.info("log4j configuration file: " + logFile);
		} else {
			throw new RuntimeException("INSTANCE_HOME property not defined");
		}
	}

	/**
	 * Writes log4j 1 style keys defining the monitoring appender into props, overwriting any
	 * values under the same keys that were loaded from the file.
	 */
	private static void setMonitoringLogFileProperties(Properties props) {
		String instHome = System.getProperty("INSTANCE_HOME");

		String logDir = instHome + EMFileUtil.NATIVE_FILE_SEPARATOR + "sysman" + EMFileUtil.NATIVE_FILE_SEPARATOR + "log";

		String mntrLogFileName = logDir + EMFileUtil.NATIVE_FILE_SEPARATOR + "emoms_mntr.log";

		props.setProperty("log4j.appender.emmntrAppender.File", mntrLogFileName);
		props.setProperty("log4j.appender.emmntrAppender", "org.apache.log4j.RollingFileAppender");
		props.setProperty("log4j.appender.emmntrAppender.Append", "true");
		// 20971520 bytes is 20 × 1024 × 1024; with MaxBackupIndex 10, up to ten rolled files are
		// kept besides the current one.
		props.setProperty("log4j.appender.emmntrAppender.MaxFileSize", "20971520"); //20MB
		props.setProperty("log4j.appender.emmntrAppender.MaxBackupIndex", "10");
		props.setProperty("log4j.appender.emmntrAppender.Threshold", "INFO");
		props.setProperty("log4j.appender.emmntrAppender.layout", "org.apache.log4j.PatternLayout");
		props.setProperty("log4j.appender.emmntrAppender.layout.ConversionPattern", "%d [%t] %-5p %c{2} %M.%L - %m\n");
		// Routes the monitoring activity category to emmntrAppender at INFO; additivity false
		// keeps those events out of the root logger's appenders.
		props.setProperty("log4j.category.oracle.sysman.em.mntr.activity", "INFO, emmntrAppender");
		props.setProperty("log4j.additivity.oracle.sysman.em.mntr.activity", "false");
	}

}
