/*
 * Mutable bean for one logger in the logging configuration: its name and display name, current,
 * earlier, parent and persistent level strings, a root flag, child loggers and the names of its
 * handlers. Callers build the logger tree by supplying childLoggers lists.
 */
package oracle.sysman.emas.model.logcfg;

import java.util.ArrayList;
import java.util.List;

public class LoggerData {
	private String name = "";
	private String displayName = "";
	/**
	 * logLevel and oldLogLevel start with the same value, so a new instance shows them equal until
	 * either one is set.
	 */
	private String logLevel = "TRACE:32";
	private String oldLogLevel = "TRACE:32";
	private String parentLogLevel = "";
	private String parentLogLevelWithJavaLevel = "";

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	private boolean rootLogger = false;
	/**
	 * Unlike handlers, this starts null, so code walking the tree must check for null before
	 * iterating.
	 */
	private List<LoggerData> childLoggers;
	private List<String> handlers = new ArrayList<String>();
	private String persistentLogLevel = "";

	public LoggerData() {
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setLogLevel(String logLevel) {
		this.logLevel = logLevel;
	}

	public String getLogLevel() {
		return logLevel;
	}

	public void setOldLogLevel(String oldLogLevel) {
		this.oldLogLevel = oldLogLevel;
	}

	public String getOldLogLevel() {
		return oldLogLevel;
	}

	public void setParentLogLevel(String parentLogLevel) {
		this.parentLogLevel = parentLogLevel;
	}

	public String getParentLogLevel() {
		return parentLogLevel;
	}

	public void setParentLogLevelWithJavaLevel(String parentLogLevelWithJavaLevel) {
		this.parentLogLevelWithJavaLevel = parentLogLevelWithJavaLevel;
	}

	public String getParentLogLevelWithJavaLevel() {
		return parentLogLevelWithJavaLevel;
	}

	public void setChildLoggers(List<LoggerData> childLoggers) {
		this.childLoggers = childLoggers;
	}

	public List<LoggerData> getChildLoggers() {
		return childLoggers;
	}

	public void setRootLogger(boolean rootLogger) {
		this.rootLogger = rootLogger;
	}

	public boolean isRootLogger() {
		return rootLogger;
	}

	public void setHandlers(List<String> handlers) {
		this.handlers = handlers;
	}

	public List<String> getHandlers() {
		return handlers;
	}

	public void setPersistentLogLevel(String persistentLogLevel) {
		this.persistentLogLevel = persistentLogLevel;
	}

	public String getPersistentLogLevel() {
		return persistentLogLevel;
	}

	/**
	 * Returns 0 if setHandlers stored null, otherwise the list size, so two handler names give 2.
	 */
	public int getHandlerCount() {
		if (this.handlers == null) {
			return 0;
		}
		return this.handlers.size();
	}
}
