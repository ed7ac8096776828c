package oracle.sysman.core.sec.utils;

import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.logging.log4j.Log4jLogger;

import org.apache.log4j.Category;

/**
 * Utility class for getting Logger instances. This is used for getting
 * loggers for various components.
 */
public class LoggerUtil
{
	/**
	 * Each constant's value becomes one segment of the logger name, so changing a value moves
	 * every logger of that sub component to a new category.
	 */
	public static enum SubComponent {
		AUTH("auth"),
		AUTHZ("authz"),
		AUDIT("audit"),
		CREDSTORE("credstore"),
		COMM("comm"),
		TARGETAUTH("targetauth"),
		USER("user"),
		CREDPROVIDER("credprovider");

		private final String m_value;

		private SubComponent(String val)
		{
			this.m_value = val;
		}

		public String getValue()
		{
			return this.m_value;
		}
	}
	
	/**
	 * Gets Logger instance for the given class file. The return type is category
	 * which is nothing but the root or super class of logger.
	 *
	 * @param subComponent the security sub component.
	 * @param classFile the class file.
	 * @return returns the instance.
	 */
	public static Category getCategory(SubComponent subComponent, Class classFile)
	{
		/*
		 * The category is always created in the namespace
		 * oracle.sysman.core.security.<subcomponent>.
		 */
		StringBuilder sb = new StringBuilder("oracle.sysman.core.security.");
		// Only the simple class name is appended, so two classes with the same simple name in one
		// sub component share one category, e.g. "oracle.sysman.core.security.auth.Foo".
		sb.append(subComponent.getValue()).append(".").append(
				classFile.getSimpleName());

		String categoryName = new String(sb.toString());

		return Category.getInstance(categoryName);
	}

	/**
	 * Gets Logger instance for the given class file.
	 *
	 * @param subComponent the security sub component.
	 * @param classFile the class file.
	 * @return returns the instance.
	 */
	public static Logger getLogger(SubComponent subComponent, Class classFile)
	{
		StringBuilder sb = new StringBuilder("oracle.sysman.core.security.");
		sb.append(subComponent.getValue()).append(".").append(
				classFile.getSimpleName());

		// The name is built exactly as in getCategory, so both methods reach the same category for
		// the same arguments.
		String categoryName = new String(sb.toString());

		return Logger.getLogger(categoryName);
	}

	/**
	 * Gets Log4jLogger instance for the given class file.
	 *
	 * @param subComponent the security sub component.
	 * @param classFile the class file.
	 * @return returns the instance.
	 */
	public static Log4jLogger getLog4jLogger(SubComponent subComponent, Class classFile)
	{
		// For AUDIT and a class named Writer this yields
		// "oracle.sysman.core.security.audit.Writer".
		StringBuilder sb = new StringBuilder("oracle.sysman.core.security.");
		sb.append(subComponent.getValue()).append(".").append(
				classFile.getSimpleName());

		String categoryName = new String(sb.toString());

		return Log4jLogger.getLogger(categoryName);
	}
}
