/*
 * Drives LoginModuleAdminBean against a proxy MBeanServerConnection that keeps a set of module
 * names. An invoke of addNewLoginModule adds the second parameter and removeLoginModule removes
 * it; any other call does nothing and returns null. The bean subclass returns that proxy and a
 * weblogic_domain target type.
 */
package oracle.sysman.emas.model.security.config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import javax.management.MBeanServerConnection;

import mockit.Mock;
import mockit.MockUp;

import oracle.sysman.emSDK.view.util.AdfUtil;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * The domain's JPS configuration MBean is an in-memory set of login module names here.
 */
public class LoginModuleAdminBeanTest
{
	@Test
	public void addedLoginModuleStaysConfigured() throws Exception
	{
		new MockUp<AdfUtil>()
		{
			@Mock
			Locale getClientLocale()
			{
				return Locale.ENGLISH;
			}
		};
		final Set<String> modules = new HashSet<String>();
		final MBeanServerConnection conn = (MBeanServerConnection) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { MBeanServerConnection.class }, (proxy, method, args) -> {
					if (method.getName().equals("invoke"))
					{
						// For invoke(name, operation, params, signature), args[1] is the operation
						// and args[2] its parameter array; the module name is taken from the
						// second parameter.
						Object[] params = (Object[]) args[2];
						if (args[1].equals("addNewLoginModule"))
							modules.add((String) params[1]);
						else if (args[1].equals("removeLoginModule"))
							modules.remove(params[1]);
					}
					return null;
				});
		LoginModuleAdminBean bean = new LoginModuleAdminBean()
		{
			@Override
			public MBeanServerConnection getMasConn()
			{
				return conn;
			}

			@Override
			public String getTargetType()
			{
				return "weblogic_domain";
			}
		};
		bean.setContext("default");
		bean.initializeData();

		bean.addNewLoginModule("auditLM", "com.example.AuditLoginModule", null, "REQUIRED", "false", "false", "INFO",
				new ArrayList<PropertyKeyValuePair>());

		// Exactly auditLM: the add reached the MBean and no remove followed it.
		Assert.assertEquals(modules, Collections.singleton("auditLM"));
	}
}
