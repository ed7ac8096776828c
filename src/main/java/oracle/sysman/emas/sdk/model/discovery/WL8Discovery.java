/*
 * Creates and drives a discovery object of a class loaded by name at run time, so this code
 * compiles and loads without that class on the classpath. The constructor looks up a
 * twelve-argument constructor and keeps the new instance, and discoverAndSaveTargets later calls a
 * no-argument method on it by reflection. discoverAndSaveTargets always returns a new empty list
 * once the call completes.
 */
package oracle.sysman.emas.sdk.model.discovery;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.MWTargetNodeDisc;

public class WL8Discovery
{

	private static final String	DISCOVERY_CLASS_NAME	= "oracle.sysman.thirdparty.weblogic.WL8Discovery";

	/**
	 * Instance of the loaded class, set only when the constructor completes; methods are called on
	 * it by reflection.
	 */
	private Object				discoveryClass			= null;

	public WL8Discovery(String adminHost, String adminPort, String adminUser, String adminPassword, String version, String agentHost, String agentUser,
			String agentPassword, String keyStoreFileName, String weblogicJarsDirectory, Locale locale, Connection conn)
	{

		try
		{
			// Throws ClassNotFoundException when the class is absent; the catch below then reports
			// it to the caller.
			Class cls = Class.forName(DISCOVERY_CLASS_NAME);

			// Parameter types must match the target constructor exactly and in order, or
			// getConstructor throws NoSuchMethodException.
			Class partypes[] = new Class[12];
			Object arglist[] = new Object[12];

			int i = 0;

			partypes[i] = String.class;
			arglist[i++] = adminHost;
			partypes[i] = String.class;
			arglist[i++] = adminPort;
			partypes[i] = String.class;
			arglist[i++] = adminUser;
			// The admin password is passed as a char array, so its parameter type is char[]. A
			// null password throws here, and the catch below reports it.
			partypes[i] = adminPassword.toCharArray().getClass();
			arglist[i++] = adminPassword.toCharArray();
			partypes[i] = String.class;
			arglist[i++] = version;
			partypes[i] = String.class;
			arglist[i++] = agentHost;
			partypes[i] = String.class;
			arglist[i++] = agentUser;
			partypes[i] = String.class;
			arglist[i++] = agentPassword;
			partypes[i] = String.class;
			arglist[i++] = keyStoreFileName;
			partypes[i] = String.class;
			arglist[i++] = weblogicJarsDirectory;
			partypes[i] = Locale.class;
			arglist[i++] = locale;
			partypes[i] = Connection.class;
			arglist[i++] = conn;

			Constructor ct = cls.getConstructor(partypes);
			discoveryClass = ct.newInstance(arglist);
		}
		catch (Exception e)
		{
			// Any failure is reported to the caller, so no object is built around a null
			// instance.
			e.printStackTrace();
			throw new IllegalStateException("Unable to create " + DISCOVERY_CLASS_NAME, e);
		}
	}

	public List<MWTargetNodeDisc> discoverAndSaveTargets() throws Exception
	{

		try
		{
			Class cls = Class.forName(DISCOVERY_CLASS_NAME);
			Method meth = cls.getMethod("discoverAndSaveTargets", null);
			meth.invoke(discoveryClass, null);
		}
		catch (Exception ex)
		{
			// Exceptions thrown inside the invoked method arrive wrapped. The cause is rethrown as
			// is when it is an Exception, and an Error is wrapped in a new Exception.
			if (ex instanceof InvocationTargetException)
			{
				Throwable th = ex.getCause();
				if (th instanceof Exception)
				{
					throw (Exception) th;
				}
				else
				{
					throw new Exception(th);
				}
			}
			ex.printStackTrace();
			throw ex;
		}

		// Always a new empty list; any discovered targets are not returned from here.
		return new ArrayList<MWTargetNodeDisc>();
	}

}
