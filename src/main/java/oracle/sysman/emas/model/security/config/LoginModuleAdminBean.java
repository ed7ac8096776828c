/*
 * Manages the login modules and identity store settings of a security configuration through a JMX
 * MBeanServerConnection. initializeData loads the message bundle and resolves the context string,
 * which most write operations pass to the server. Each write method first checks its required
 * names and defaults its flags. It then appends options to the caller's property table, turns that
 * table into CompositeData and looks up the configuration MBean for the current target. Inside a
 * transaction it invokes the operation, then persist, then commits; on failure it rolls back, logs
 * and reports through throwsEMSystemException. The read methods map CompositeData results into
 * LoginModuleInfo and StoreProviderInfo, and every other method relies on initializeData having
 * run first, because rscBundle is only set there.
 */
package oracle.sysman.emas.model.security.config;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;

import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.security.EMJpsASObject;
import oracle.sysman.emas.model.security.JpsMXBeanUtil;
import oracle.sysman.emas.model.security.JpsOpenTypeUtil;
import oracle.sysman.emas.model.security.StoreProviderInfo;
import oracle.sysman.emas.rsc.security.SecurityLogMsg;
import oracle.sysman.emas.rsc.security.config.SecurityConfigMsg;

/**
 * Shares one context and one message bundle across all operations, while the target name and type
 * from EMJpsASObject decide which configuration MBean each call queries.
 */
public class LoginModuleAdminBean extends EMJpsASObject
{
	public static final String BEAN_NAME = "viewScope.emas_model_security_LoginModule";

	private static Logger s_log = Logger.getLogger("oracle.sysman.emas.security", SecurityLogMsg.class.getName());
	/**
	 * Configuration context used as the first argument of the add operations and of
	 * updateSAMLLoginModule. It is filled from the server default when null or empty, and
	 * setContext may replace it.
	 */
	private String context;
	/**
	 * Localized error texts for the failure paths. It is only assigned in initializeData, so those
	 * paths depend on that call.
	 */
	private ResourceBundle rscBundle;

	@Override
	public void initializeData()
	{
		super.initializeData();

		try
		{
			rscBundle = loadResourceBundle(SecurityConfigMsg.class.getName());

			MBeanServerConnection masConn = this.getMasConn();

			//Get the default context
			if (context == null || context.equals(""))
			{
				context = JpsMXBeanUtil.getDefaultContext(masConn);
			}
		} catch (Exception e)
		{
			// The message is looked up in the log bundle instead of rscBundle, because the failure
			// may be the loading of rscBundle itself.
			s_log.severe("EM-01051", e);
			ResourceBundle rb = this.loadResourceBundle(SecurityLogMsg.class.getName());

			this.throwsEMSystemException(
					rb.getString("EM-01051"),
					e);
		}
	}

	/**
	 * Adds a custom login module. An empty class or provider name makes the method return without
	 * contacting the server and without any error. The control flag defaults to OPTIONAL, and
	 * debug and addAllRoles become true only for the exact text "true", so "True", "yes" or null
	 * all give false.
	 */
	public void addNewLoginModule(
			String providerName,
			String loginModuleClass,
			String providerDesc,
			String controlFlag,
			String debug,
			String addAllRoles,
			String logLevel, List<PropertyKeyValuePair> propTable) throws EMSystemException
	{
		if (loginModuleClass == null || loginModuleClass.equals(""))
		{
			return;
		}

		if (providerName == null || providerName.equals(""))
		{
			return;
		}

		// Set default values for debug, addAllRoles values.
		if (controlFlag == null || controlFlag.equals(""))
		{
			controlFlag = "OPTIONAL";
		}
		boolean bDebug = false;
		if (debug != null)
		{
			bDebug = debug.equals("true");
		}

		boolean bAddRoles = false;
		if (addAllRoles != null)
		{
			bAddRoles = addAllRoles.equals("true");
		}

		// Add log.level and description properties to the property table.
		PropertyKeyValuePair pkv1 = new PropertyKeyValuePair();
		// log.level is appended even when logLevel is null. The caller's table is changed in
		// place, and these entries stay in it after success and after failure.
		pkv1.setKey("log.level");
		pkv1.setValue(logLevel);
		propTable.add(pkv1);

		if (providerDesc != null)
		{
			PropertyKeyValuePair pkv2 = new PropertyKeyValuePair();
			pkv2.setKey("description");
			pkv2.setValue(providerDesc);
			propTable.add(pkv2);
		}

		MBeanServerConnection masConn = this.getMasConn();
		ObjectName objName = null;
		try
		{
			objName = JpsMXBeanUtil.queryJPSConfigObjectName(masConn, getTargetName(), getTargetType());
			// The table is converted before the MBean check, so a conversion error also ends in
			// the catch block below.
			CompositeData mapProp = JpsOpenTypeUtil.createPortablMapCompositeData(propTable);
			// When no configuration MBean is found for the target, nothing is written and no error
			// is raised.
			if (objName != null)
			{
				JpsMXBeanUtil.beginTransaction(masConn);

				// The signature array must match the argument array position by position. The two
				// flags use Boolean.TYPE, which names the primitive "boolean", while autoboxed
				// Boolean values are passed as the arguments.
				masConn.invoke(objName, "addNewLoginModule", new Object[] { context, providerName, loginModuleClass, controlFlag, bDebug, bAddRoles, mapProp },
						new String[] { java.lang.String.class.getName(), java.lang.String.class.getName(), java.lang.String.class.getName(), java.lang.String.class.getName(), java.lang.Boolean.TYPE.getName(), java.lang.Boolean.TYPE.getName(), CompositeData.class.getName() });
				// Within one transaction, the add is followed by a persist. Keep these calls and
				// their order in step with the configuration bean.
				masConn.invoke(objName, "persist", new Object[] {}, new String[] {});

				JpsMXBeanUtil.commitTransaction(masConn);
			}
		} catch (Exception e)
		{
			// A rollback is attempted only when the MBean lookup returned a name.
			if (objName != null)
			{
				JpsMXBeanUtil.rollbackTransaction(masConn);
			}

			// The module class name is appended to the localized text, so the log shows which
			// module failed.
			String msg = rscBundle.getString("ERROR_MSG_CREATE_LOGINMODULE") + loginModuleClass;
			s_log.severe(msg, e);
			this.throwsEMSystemException(msg, e);
		}
	}

	/**
	 * Adds a SAML login module that trusts the given issuers. The issuer list is checked before
	 * the provider name, so an empty issuer list throws even when the name is also empty. An empty
	 * provider name on its own returns without any error.
	 */
	public void addSAMLLoginModule(
			String providerName,
			String providerDesc,
			String controlFlag,
			String debug,
			String addAllRoles,
			String logLevel,
			List<String> arrIssuers,
			List<PropertyKeyValuePair> propTable,
			boolean isSAML2) throws EMSystemException
	{
		if (arrIssuers == null || arrIssuers.size() == 0)
		{
			String msg = rscBundle.getString("ERROR_MSG_NO_ISSUER_SPECIFIED");
			// Thrown directly with no cause, not through throwsEMSystemException, and before
			// anything is added to the table.
			throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(msg), null);
		}

		if (providerName == null || providerName.equals(""))
		{
			return;
		}

		// Set default values for debug, addAllRoles values.
		if (controlFlag == null || controlFlag.equals(""))
		{
			controlFlag = "OPTIONAL";
		}
		boolean bDebug = false;
		if (debug != null)
		{
			bDebug = debug.equals("true");
		}

		boolean bAddRoles = false;
		if (addAllRoles != null)
		{
			bAddRoles = addAllRoles.equals("true");
		}

		// Add log.level and description properties to the property table.
		PropertyKeyValuePair pkv1 = new PropertyKeyValuePair();
		pkv1.setKey("log.level");
		pkv1.setValue(logLevel);
		propTable.add(pkv1);

		PropertyKeyValuePair pkv2 = null;
		if (providerDesc != null)
		{
			pkv2 = new PropertyKeyValuePair();
			pkv2.setKey("description");
			pkv2.setValue(providerDesc);
			propTable.add(pkv2);
		}

		// For SAML2, the login module class is passed as an option, because the SAML operation
		// takes no class argument. This entry is held in pkv3, apart from the description.
		PropertyKeyValuePair pkv3 = null;
		// For non-SAML2 modules no class name option is added.
		if (isSAML2)
		{
			pkv3 = new PropertyKeyValuePair();
			pkv3.setKey("loginModuleClassName");
			pkv3.setValue("oracle.security.jps.internal.jaas.module.saml.JpsSAML2LoginModule");
			propTable.add(pkv3);
		}

		MBeanServerConnection masConn = this.getMasConn();
		ObjectName objName = null;
		try
		{
			objName = JpsMXBeanUtil.queryJPSConfigObjectName(masConn, getTargetName(), getTargetType());
			CompositeData mapProp = JpsOpenTypeUtil.createPortablMapCompositeData(propTable);

			// A null context skips the write without any error, for example when initializeData
			// could not resolve a default.
			if (objName != null && context != null)
			{
				JpsMXBeanUtil.beginTransaction(masConn);

				// toArray(new String[0]) yields a typed String[] that matches the String[] class
				// name in the signature. An Object[] would not match that signature.
				masConn.invoke(objName, "addSAMLLoginModule",
						new Object[] { context, providerName, controlFlag, bDebug, bAddRoles, mapProp, arrIssuers.toArray(new String[0]) },
						new String[] { java.lang.String.class.getName(), java.lang.String.class.getName(), java.lang.String.class.getName(), java.lang.Boolean.TYPE.getName(), java.lang.Boolean.TYPE.getName(), CompositeData.class.getName(), java.lang.String[].class.getName() });

				masConn.invoke(objName, "persist", new Object[] {}, new String[] {});

				JpsMXBeanUtil.commitTransaction(masConn);
			}
		} catch (Exception e)
		{
			if (objName != null && context != null)
			{
				JpsMXBeanUtil.rollbackTransaction(masConn);
			}

			// This message carries the provider name, because this operation has no class
			// argument.
			String msg = rscBundle.getString("ERROR_MSG_CREATE_SAMLLOGINMODULE") + providerName;
			s_log.severe(msg, e);
			// The appended entries are removed again on failure so a retry from the same table
			// does not send duplicate keys.
			propTable.remove(pkv1);
			if (pkv2 != null)
			{
				propTable.remove(pkv2);
			}
			if (pkv3 != null)
			{
				propTable.remove(pkv3);
			}

			this.throwsEMSystemException(msg, e);
		}
	}

	/**
	 * Changes an existing SAML login module in place through the server's updateSAMLLoginModule
	 * operation. The flags and options are prepared the same way as in addSAMLLoginModule. Before
	 * any transaction starts, the module is looked up by name, and an unknown name ends the call
	 * normally with nothing written.
	 */
	public void updateSAMLLoginModule(String loginModuleName,
			String providerDesc,
			String controlFlag,
			String debug,
			String addAllRoles,
			String logLevel, List<String> arrIssuers, List<PropertyKeyValuePair> propTable, boolean isSAML2) throws EMSystemException
	{

		if (arrIssuers == null || arrIssuers.size() == 0)
		{
			String msg = rscBundle.getString("ERROR_MSG_NO_ISSUER_SPECIFIED");
			throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(msg), null);
		}

		if (loginModuleName == null || loginModuleName.equals(""))
		{
			return;
		}

		// Set default values for debug, addAllRoles values.
		if (controlFlag == null || controlFlag.equals(""))
		{
			controlFlag = "OPTIONAL";
		}
		boolean bDebug = false;
		if (debug != null)
		{
			bDebug = debug.equals("true");
		}

		boolean bAddRoles = false;
		if (addAllRoles != null)
		{
			bAddRoles = addAllRoles.equals("true");
		}

		// Add log.level and description properties to the property table.
		PropertyKeyValuePair pkv1 = new PropertyKeyValuePair();
		pkv1.setKey("log.level");
		pkv1.setValue(logLevel);
		propTable.add(pkv1);

		PropertyKeyValuePair pkv2 = null;
		if (providerDesc != null)
		{
			pkv2 = new PropertyKeyValuePair();
			pkv2.setKey("description");
			pkv2.setValue(providerDesc);
			propTable.add(pkv2);
		}

		PropertyKeyValuePair pkv3 = null;
		if (isSAML2)
		{
			pkv3 = new PropertyKeyValuePair();
			pkv3.setKey("loginModuleClassName");
			pkv3.setValue("oracle.security.jps.internal.jaas.module.saml.JpsSAML2LoginModule");
			propTable.add(pkv3);
		}

		MBeanServerConnection masConn = this.getMasConn();
		CompositeData lmInfo = null;
		ObjectName objName = null;
		try
		{
			objName = JpsMXBeanUtil.queryJPSConfigObjectName(masConn, getTargetName(), getTargetType());
			CompositeData mapProp = JpsOpenTypeUtil.createPortablMapCompositeData(propTable);
			if (objName != null && context != null)
			{
				// This existence check runs outside the transaction, so a missing module never
				// opens a transaction.
				lmInfo = (CompositeData) masConn.invoke(objName, "getLoginModule", new Object[] { loginModuleName }, new String[] { java.lang.String.class.getName() });
				if (lmInfo != null)
				{
					JpsMXBeanUtil.beginTransaction(masConn);
					masConn.invoke(objName, "updateSAMLLoginModule",
							new Object[] { context, loginModuleName, controlFlag, bDebug, bAddRoles, mapProp, arrIssuers.toArray(new String[0]) },
							new String[] { java.lang.String.class.getName(), java.lang.String.class.getName(), java.lang.String.class.getName(), java.lang.Boolean.TYPE.getName(), java.lang.Boolean.TYPE.getName(), CompositeData.class.getName(), java.lang.String[].class.getName() });

					masConn.invoke(objName, "persist", new Object[] {}, new String[] {});

					JpsMXBeanUtil.commitTransaction(masConn);
				}
			}
		} catch (Exception e)
		{
			// A rollback happens only when the module was found, because only then can a
			// transaction have been started.
			if (lmInfo != null)
			{
				JpsMXBeanUtil.rollbackTransaction(masConn);
			}
			// The entries appended above are removed on failure so the caller's table is back to
			// its input if the user retries.
			propTable.remove(pkv1);
			if (pkv2 != null)
			{
				propTable.remove(pkv2);
			}
			if (pkv3 != null)
			{
				propTable.remove(pkv3);
			}

			String msg = rscBundle.getString("ERROR_MSG_UPDATE_SAMLLOGINMODULE") + loginModuleName;
			this.throwsEMSystemException(msg, e);
		}
	}

	/**
	 * Replaces a custom login module by deleting it and adding it again under the same name with
	 * the new class, flags and options. The delete, the add and the persist all run in one
	 * transaction before the commit. A module that the server does not report leaves the
	 * configuration unchanged and raises no error.
	 */
	public void updateLoginModule(
			String loginModuleName,
			String loginModuleClass,
			String providerDesc,
			String controlFlag,
			String debug,
			String addAllRoles,
			String logLevel, List<PropertyKeyValuePair> propTable) throws EMSystemException
	{
		if (loginModuleClass == null || loginModuleClass.equals(""))
		{
			return;
		}

		if (loginModuleName == null || loginModuleName.equals(""))
		{
			return;
		}

		// Set default values for debug, addAllRoles values.
		if (controlFlag == null || controlFlag.equals(""))
		{
			controlFlag = "OPTIONAL";
		}
		boolean bDebug = false;
		if (debug != null)
		{
			bDebug = debug.equals("true");
		}

		boolean bAddRoles = false;
		if (addAllRoles != null)
		{
			bAddRoles = addAllRoles.equals("true");
		}

		// Add log.level and description properties to the property table.
		PropertyKeyValuePair pkv1 = new PropertyKeyValuePair();
		pkv1.setKey("log.level");
		pkv1.setValue(logLevel);
		propTable.add(pkv1);

		if (providerDesc != null)
		{
			PropertyKeyValuePair pkv2 = new PropertyKeyValuePair();
			pkv2.setKey("description");
			pkv2.setValue(providerDesc);
			propTable.add(pkv2);
		}

		MBeanServerConnection masConn = this.getMasConn();
		CompositeData lmInfo = null;
		ObjectName objName = null;
		try
		{
			objName = JpsMXBeanUtil.queryJPSConfigObjectName(masConn, getTargetName(), getTargetType());
			CompositeData mapProp = JpsOpenTypeUtil.createPortablMapCompositeData(propTable);
			if (objName != null && context != null)
			{
				// Existence check by name; a null result skips every write step below.
				lmInfo = (CompositeData) masConn.invoke(objName, "getLoginModule", new Object[] { loginModuleName }, new String[] { java.lang.String.class.getName() });
				if (lmInfo != null)
				{
					JpsMXBeanUtil.beginTransaction(masConn);
					masConn.invoke(objName, "deleteLoginModule", new Object[] { loginModuleName }, new String[] { java.lang.String.class.getName() });
					// loginModuleName is passed as the provider name, so the new module keeps the
					// name of the one just deleted.
					masConn.invoke(objName, "addNewLoginModule", new Object[] { context, loginModuleName, loginModuleClass, controlFlag, bDebug, bAddRoles, mapProp },
							new String[] { java.lang.String.class.getName(), java.lang.String.class.getName(), java.lang.String.class.getName(), java.lang.String.class.getName(), java.lang.Boolean.TYPE.getName(), java.lang.Boolean.TYPE.getName(), CompositeData.class.getName() });
					masConn.invoke(objName, "persist", new Object[] {}, new String[] {});

					JpsMXBeanUtil.commitTransaction(masConn);
				}
			}
		} catch (Exception e)
		{
			JpsMXBeanUtil.rollbackTransaction(masConn);

			String msg = rscBundle.getString("ERROR_MSG_UPDATE_LOGINMODULE") + loginModuleName;
			s_log.severe(msg, e);
			this.throwsEMSystemException(msg, e);
		}
	}

	/**
	 * Looks up the configuration MBean for the current target and reads the module with the shared
	 * context.
	 */
	public LoginModuleInfo fetchLoginModule(String name)
	{
		MBeanServerConnection masConn = this.getMasConn();
		ObjectName objName = JpsMXBeanUtil.queryJPSConfigObjectName(masConn, getTargetName(), getTargetType());

		return fetchLoginModule(masConn, objName, context, name);
	}

	/**
	 * Returns an empty LoginModuleInfo, not null, when the MBean, the context or the module is
	 * missing. The description starts as "" so that a module without a description option reads as
	 * empty text.
	 */
	private LoginModuleInfo fetchLoginModule(MBeanServerConnection masConn,
			ObjectName objName,
			String defCtx,
			String name)
	{
		LoginModuleInfo lmInfo = new LoginModuleInfo();
		CompositeData pLogMod;
		try
		{
			if (objName != null && defCtx != null)
			{
				pLogMod = (CompositeData) masConn.invoke(objName, "getLoginModule", new Object[] { name }, new String[] { java.lang.String.class.getName() });

				if (pLogMod != null)
				{
					lmInfo.setName((String) pLogMod.get("LoginModuleName"));
					lmInfo.setClassName((String) pLogMod.get("ClassName"));
					lmInfo.setControlFlag((String) pLogMod.get("LoginModuleControlFlag"));
					lmInfo.setDescription("");

					//Set loginmodule type
					if (lmInfo.getClassName().equals("oracle.security.jps.internal.jaas.module.idstore.IdStoreLoginModule"))
					{
						lmInfo.setType("IDSTORE");
					} else if (lmInfo.getClassName().equals("oracle.security.jps.internal.jaas.module.database.DBTableOraDataSourceLoginModule"))
					{
						lmInfo.setType("DATASRC");
					} else if (lmInfo.getClassName().equals("oracle.security.jps.internal.jaas.module.saml.JpsSAMLLoginModule"))
					{
						lmInfo.setType("SAML");
					} else if (lmInfo.getClassName().equals("oracle.security.jps.internal.jaas.module.saml.JpsSAML2LoginModule"))
					{
						lmInfo.setType("SAML2");
					} else
					{
						lmInfo.setType("CUSTOM");
					}

					// Now get the other properties of the login module.
					CompositeData portMapData = (CompositeData) pLogMod.get("options");

					if (portMapData != null)
					{
						CompositeData[] props = (CompositeData[]) portMapData.get("options");

						List<String> issuers = new ArrayList<String>();
						if (props != null)
						{
							for (CompositeData prop : props)
							{
								String key = (String) prop.get("Key");
								String val = (String) prop.get("Value");

								// Known keys fill their own fields, and other keys become plain
								// properties. The loginModuleClassName option written for SAML2
								// matches none of these branches, so it comes back as an ordinary
								// property.
								if (key.equals("debug"))
								{
									lmInfo.setDebug(val);
								} else if (key.equals("addAllRoles"))
								{
									lmInfo.setAddAllRoles(val);
								} else if (key.equals("log.level"))
								{
									lmInfo.setLogLevel(val);
								} else if (key.equals("description"))
								{
									lmInfo.setDescription(val);
								} else if (key.indexOf("propertySetRef") == 0)
								{
									this.fetchSAMLIssuers(masConn, objName, val, issuers);
								} else
								{
									PropertyKeyValuePair lvp = new PropertyKeyValuePair();
									lvp.setKey(key);
									lvp.setValue(val);

									lmInfo.addProperty(lvp);
								}
							}
						}

						// The issuer list is set only when the options composite exists; otherwise
						// it keeps the default of LoginModuleInfo.
						lmInfo.setArrIssuers(issuers);
					}
				}
			}
		} catch (Exception e)
		{
			// The failure text names the module that was asked for.
			String msg = rscBundle.getString("ERROR_MSG_GET_LOGINMODULE_INFO") + name;
			s_log.severe(msg, e);
			this.throwsEMSystemException(msg, e);
		}

		return lmInfo;
	}

	/**
	 * Matches the name exactly and case-sensitively against AllLoginModuleNames. It returns false
	 * for an empty name, for a missing MBean and for any failure, so false does not tell an absent
	 * module from a server that could not be read.
	 */
	public boolean containsLoginModuleName(String name)
	{
		if (name == null || name.equals(""))
		{
			return false;
		}

		MBeanServerConnection masConn = this.getMasConn();
		ObjectName objName = null;

		try
		{
			objName = JpsMXBeanUtil.queryJPSConfigObjectName(masConn, getTargetName(), getTargetType());
			if (objName != null)
			{
				String[] lmNames = (String[]) masConn.getAttribute(objName, "AllLoginModuleNames");
				for (String n : lmNames)
				{
					if (n.equals(name))
					{
						return true;
					}
				}

				return false;
			}

			return false;
		} catch (Exception e)
		{
			return false;
		}

	}

	/**
	 * Reads the IDENTITY_STORE service configuration for the current context. It returns null when
	 * getServiceConfig fails and an empty StoreProviderInfo when the MBean or the service is
	 * missing. Otherwise it returns the instance, provider, option and scope details.
	 */
	public StoreProviderInfo retrieveIDStoreConfig()
	{
		StoreProviderInfo storeInfo = new StoreProviderInfo();
		MBeanServerConnection masConn = this.getMasConn();

		String type_xml = "oracle.security.jps.internal.idstore.xml.XmlIdentityStoreProvider";

		ObjectName objName = null;
		try
		{
			objName = JpsMXBeanUtil.queryJPSConfigObjectName(masConn, getTargetName(), getTargetType());

			if (objName != null)
			{
				CompositeData srvInst = null;
				try
				{
					srvInst = (CompositeData) masConn.invoke(objName, "getServiceConfig",
							new Object[] { context, "IDENTITY_STORE" },
							new String[] { java.lang.String.class.getName(), java.lang.String.class.getName() });
				} catch (Exception e)
				{
					// Callers must handle both null and an empty object, depending on where the
					// lookup stopped.
					return null;
				}

				if (srvInst != null)
				{
					CompositeData srvPrv = (CompositeData) srvInst.get("provider");

					//
					// Process service instance properties
					//
					CompositeData props = (CompositeData) srvInst.get("props");
					// The location item gets its own guard, because CompositeData.get throws when
					// its type has no such key. In that case the store info simply has no location
					// set.
					try
					{
						storeInfo.setLocation((String) srvInst.get("location"));
					} catch (Exception e)
					{

					}
					storeInfo.setServiceInstanceName((String) srvInst.get("name"));
					storeInfo.setStore_purpose("IDENTITY_STORE");

					//
					// Process service provider properties
					//
					if (srvPrv != null)
					{
						storeInfo.setProviderName((String) srvPrv.get("name"));
						storeInfo.setProviderDescription((String) srvPrv.get("description"));
						String provClass = (String) srvPrv.get("class");
						storeInfo.setProviderClass(provClass);

						// Only the XML provider class is reported as XML, and every other class is
						// reported as LDAP. For example, a custom provider class becomes "LDAP".
						String stType = provClass.equals(type_xml) ? "XML" : "LDAP";
						if (stType != null)
						{
							storeInfo.setStoreType(stType);
						}

						storeInfo.setProviderType((String) srvPrv.get("type"));
					}

					//
					// Process options
					//
					if (props != null)
					{
						CompositeData[] opts = (CompositeData[]) props.get("options");

						if (opts != null)
						{
							for (CompositeData opt : opts)
							{
								String key = (String) opt.get("Key");
								if (key != null)
								{
									String val = (String) opt.get("Value");
									if (val != null)
									{
										// A location option overrides the instance location read
										// earlier, and it is still kept in the option map.
										if (key.equals("location"))
										{
											storeInfo.setLocation(val);
										}

										// Entries with a null key or value are left out of the
										// option map.
										storeInfo.addOption(key, val);
									}
								}
							}
						}
					}

					//
					// Process ID Store Scope
					//

					if (this.getTargetType() != null && this.getTargetType().equals("j2ee_application"))
					{
						// An application target stores its own target type as the scope, and every
						// other target gets a fixed domain label.
						storeInfo.setScope(this.getTargetType());
					} else
					{
						storeInfo.setScope("WebLogic Domain");
					}
				}
			}
		} catch (Exception e)
		{
			String msg = rscBundle.getString("ERROR_MSG_GET_IDENTITYSTORE_INFO");
			s_log.severe(msg, e);
			this.throwsEMSystemException(msg, e);
		}

		return storeInfo;
	}

	/**
	 * A context set here is used by later add and update calls. An empty string makes the DB
	 * methods fetch the default again.
	 */
	public void setContext(String newcontext)
	{
		this.context = newcontext;
	}

	public String getContext()
	{
		return this.context;
	}

	/**
	 * Updates a database-table login module. The name and data source are required, and an empty
	 * one returns silently. The control flag defaults to REQUIRED, unlike OPTIONAL in the other
	 * methods. debug and addAllRoles are passed as raw strings in the option table, not as
	 * booleans. The method declares no checked exception, and it reports failures through
	 * throwsEMSystemException.
	 */
	public void updateDBLoginModule(String name,
			String dataSourceName,
			String usrTableName,
			String roleTableName,
			String userFieldName,
			String passwordFieldName,
			String roleFieldName,
			String pwdEncodingClass,
			String pwdEncodingKey,
			String controlFlag,
			String debug,
			String addAllRoles,
			String logLevel,
			String description,
			List<PropertyKeyValuePair> propTable)
	{
		if (name == null || name.equals(""))
		{
			return;
		}

		if (dataSourceName == null || dataSourceName.equals(""))
		{
			return;
		}

		// Set default value for the control flag.
		if (controlFlag == null || controlFlag.equals(""))
		{
			controlFlag = "REQUIRED";
		}

		MBeanServerConnection masConn = this.getMasConn();

		// Add the login module options to the property table.
		PropertyKeyValuePair pkv1 = new PropertyKeyValuePair();
		pkv1.setKey("debug");
		pkv1.setValue(debug);
		propTable.add(pkv1);

		PropertyKeyValuePair pkv2 = new PropertyKeyValuePair();
		pkv2.setKey("addAllRoles");
		pkv2.setValue(addAllRoles);
		propTable.add(pkv2);

		PropertyKeyValuePair pkv3 = new PropertyKeyValuePair();
		pkv3.setKey("log.level");
		pkv3.setValue(logLevel);
		propTable.add(pkv3);

		// The encoding class and key are added only when they are non-empty, so an empty field
		// adds no option at all.
		if (pwdEncodingClass != null && pwdEncodingClass.length() > 0)
		{
			PropertyKeyValuePair pkv4 = new PropertyKeyValuePair();
			pkv4.setKey("dblm.password.encoding.class");
			pkv4.setValue(pwdEncodingClass);
			propTable.add(pkv4);
		}

		if (pwdEncodingKey != null && pwdEncodingKey.length() > 0)
		{
			PropertyKeyValuePair pkv5 = new PropertyKeyValuePair();
			pkv5.setKey("dblm.password.encoding.key");
			pkv5.setValue(pwdEncodingKey);
			propTable.add(pkv5);
		}

		if (description != null)
		{
			PropertyKeyValuePair pkv6 = new PropertyKeyValuePair();
			pkv6.setKey("description");
			pkv6.setValue(description);
			propTable.add(pkv6);
		}

		ObjectName objName = null;
		try
		{
			objName = JpsMXBeanUtil.queryJPSConfigObjectName(masConn, getTargetName(), getTargetType());
			if (objName != null)
			{
				// The context is resolved only after the MBean is found, and it is stored in the
				// field for later calls.
				if (context == null || context.equals(""))
				{
					context = JpsMXBeanUtil.getDefaultContext(masConn);
				}

				CompositeData mapProp = JpsOpenTypeUtil.createPortablMapCompositeData(propTable);
				if (context != null)
				{
					JpsMXBeanUtil.beginTransaction(masConn);
					// This operation takes the module name as its first argument, and the context
					// is not passed.
					masConn.invoke(objName, "updateDBLoginModule", new Object[] { name, dataSourceName, usrTableName, roleTableName, userFieldName, passwordFieldName, roleFieldName, controlFlag, mapProp },
							new String[] { java.lang.String.class.getName(), java.lang.String.class.getName(), java.lang.String.class.getName(), java.lang.String.class.getName(), java.lang.String.class.getName(), java.lang.String.class.getName(), java.lang.String.class.getName(), java.lang.String.class.getName(), CompositeData.class.getName() });
					masConn.invoke(objName, "persist", new Object[] {}, new String[] {});
					JpsMXBeanUtil.commitTransaction(masConn);
				}
			}
		} catch (Exception e)
		{
			if (objName != null && context != null)
			{
				JpsMXBeanUtil.rollbackTransaction(masConn);
			}

			String msg = rscBundle.getString("ERROR_MSG_UPDATE_DBLOGINMODULE");
			s_log.severe(msg, e);
			this.throwsEMSystemException(msg, e);
		}
	}

	/**
	 * Adds a database-table login module with the same defaults and options as
	 * updateDBLoginModule, but without a module name. The default context is resolved before the
	 * try block, so an exception from that lookup is not caught by this method's handler.
	 */
	public void addDBLoginModule(String dataSourceName,
			String usrTableName,
			String roleTableName,
			String userFieldName,
			String passwordFieldName,
			String roleFieldName,
			String pwdEncodingClass,
			String pwdEncodingKey,
			String controlFlag,
			String debug,
			String addAllRoles,
			String logLevel,
			String description,
			List<PropertyKeyValuePair> propTable)
	{
		if (dataSourceName == null || dataSourceName.equals(""))
		{
			return;
		}

		// Set default value for the control flag.
		if (controlFlag == null || controlFlag.equals(""))
		{
			controlFlag = "REQUIRED";
		}

		MBeanServerConnection masConn = this.getMasConn();
		if (context == null || context.equals(""))
		{
			context = JpsMXBeanUtil.getDefaultContext(masConn);
		}

		// Add the login module options to the property table.
		PropertyKeyValuePair pkv1 = new PropertyKeyValuePair();
		pkv1.setKey("debug");
		pkv1.setValue(debug);
		propTable.add(pkv1);

		PropertyKeyValuePair pkv2 = new PropertyKeyValuePair();
		pkv2.setKey("addAllRoles");
		pkv2.setValue(addAllRoles);
		propTable.add(pkv2);

		PropertyKeyValuePair pkv3 = new PropertyKeyValuePair();
		pkv3.setKey("log.level");
		pkv3.setValue(logLevel);
		propTable.add(pkv3);

		if (pwdEncodingClass != null && pwdEncodingClass.length() > 0)
		{
			PropertyKeyValuePair pkv4 = new PropertyKeyValuePair();
			pkv4.setKey("dblm.password.encoding.class");
			pkv4.setValue(pwdEncodingClass);
			propTable.add(pkv4);
		}

		if (pwdEncodingKey != null && pwdEncodingKey.length() > 0)
		{
			PropertyKeyValuePair pkv5 = new PropertyKeyValuePair();
			pkv5.setKey("dblm.password.encoding.key");
			pkv5.setValue(pwdEncodingKey);
			propTable.add(pkv5);
		}

		if (description != null)
		{
			PropertyKeyValuePair pkv6 = new PropertyKeyValuePair();
			pkv6.setKey("description");
			pkv6.setValue(description);
			propTable.add(pkv6);
		}

		ObjectName objName = null;
		try
		{
			objName = JpsMXBeanUtil.queryJPSConfigObjectName(masConn, getTargetName(), getTargetType());
			CompositeData mapProp = JpsOpenTypeUtil.createPortablMapCompositeData(propTable);
			if (objName != null)
			{
				JpsMXBeanUtil.beginTransaction(masConn);
				if (context != null)
				{
					masConn.invoke(objName, "addDBLoginModule", new Object[] { context, dataSourceName, usrTableName, roleTableName, userFieldName, passwordFieldName, roleFieldName, controlFlag, mapProp },
							new String[] { java.lang.String.class.getName(), java.lang.String.class.getName(), java.lang.String.class.getName(), java.lang.String.class.getName(), java.lang.String.class.getName(), java.lang.String.class.getName(), java.lang.String.class.getName(), java.lang.String.class.getName(), CompositeData.class.getName() });
					masConn.invoke(objName, "persist", new Object[] {}, new String[] {});
				}

				JpsMXBeanUtil.commitTransaction(masConn);
			}
		} catch (Exception e)
		{
			if (objName != null)
			{
				JpsMXBeanUtil.rollbackTransaction(masConn);
			}

			// No module name is appended, because this method has none to report.
			String msg = rscBundle.getString("ERROR_MSG_CREATE_DBLOGINMODULE");
			s_log.severe(msg, e);
			this.throwsEMSystemException(msg, e);
		}
	}

	/**
	 * Resolves a property set by its reference and appends every option value, in array order, to
	 * the issuer list; the keys are ignored. Any exception ends the scan and keeps the values
	 * added so far, and fetchLoginModule then goes on with its remaining options.
	 */
	private void fetchSAMLIssuers(MBeanServerConnection masConn,
			ObjectName objName,
			String propSetRef,
			List<String> issuers)
	{
		CompositeData propSet, props, inprop;

		try
		{
			propSet = (CompositeData) masConn.invoke(objName, "getPropertySet", new Object[] { propSetRef }, new String[] { java.lang.String.class.getName() });

			if (propSet != null)
			{
				// The outer item is spelled "Options" with a capital letter, while the inner array
				// is "options". Both keys must match exactly for issuers to be found.
				props = (CompositeData) propSet.get("Options");

				if (props != null)
				{
					CompositeData[] inprops = (CompositeData[]) props.get("options");

					if (inprops != null)
					{
						for (int index = 0; index < inprops.length; index++)
						{
							inprop = inprops[index];

							issuers.add((String) inprop.get("Value"));
						}
					}
				}
			}
		} catch (Exception e)
		{

		}
	}
}
