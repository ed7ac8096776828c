/*
 * Creates the RFM plugin by reflection. The first call resolves a public no-argument constructor
 * and caches it in a static field. It uses the MOS plugin class when that class can be loaded and
 * falls back to SimpleRFMPlugIn otherwise. Each call then builds a new instance.
 */
package oracle.sysman.emInternalSDK.core.patch.rfm;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import org.apache.log4j.Category;

public class RFMPlugInFactory
{
	private static Category s_logger = Category.getInstance("em.jobs");

	private static Constructor s_rfmPluginConstructor;

	private static final String MOS_RFMPLUGIN_CLASS_NAME = "oracle.sysman.emmos.impl.MOS_RFMPlugIn";

	public static RFMPlugIn createRFMPlugin()
	{
		// If no constructor could be found earlier, the lookup runs again on each call.
		if (s_rfmPluginConstructor == null)
		{
			initializeRFMPlugInConstructor();
		}
		RFMPlugIn plugin = null;
		try
		{
			if (s_rfmPluginConstructor != null)
			{
				// Reflection failures are logged and null is returned, which ARUXMLManager treats
				// as having no plugin.
				plugin = (RFMPlugIn) s_rfmPluginConstructor.newInstance(new Object[] {});
			}
		}
		catch (IllegalAccessException e)
		{
			s_logger.error("Unable to create instance of RFMPlugIn: IllegalAccessException " + e.getMessage(), e);
		}
		catch (InstantiationException e)
		{
			s_logger.error("Unable to create instance of RFMPlugIn: InstantiationException " + e.getMessage(), e);
		}
		catch (InvocationTargetException e)
		{
			s_logger.error("Unable to create instance of RFMPlugIn: InvocationTargetException " + e.getMessage(), e);
		}
		return plugin;
	}

	private static void initializeRFMPlugInConstructor()
	{
		Class serviceClass;
		try
		{
			serviceClass = Class.forName(MOS_RFMPLUGIN_CLASS_NAME);
		}
		catch (ClassNotFoundException e)
		{
			// A missing MOS class is not logged; the no-op plugin takes its place.
			Class simplePluginClass = SimpleRFMPlugIn.class;
			serviceClass = simplePluginClass;
		}
		try
		{
			s_rfmPluginConstructor = serviceClass.getConstructor(new Class[] {});

		}
		catch (NoSuchMethodException e)
		{
			// The constructor stays null, so createRFMPlugin returns null.
			s_logger.error("Unable to locate RFMPlugIn constructor " + e.getMessage(), e);
		}
	}

}
