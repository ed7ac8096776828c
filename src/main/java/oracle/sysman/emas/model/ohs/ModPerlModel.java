/*
 * Reads and writes the mod_perl settings of a server's base virtual host, or of a named virtual
 * host, through JMX on the edit connection. initializeData must run first. It checks that mod_perl
 * is enabled and resolves the virtual host config MBean, choosing the named host when
 * virtualHostName is non-blank and the base host otherwise. getConfig copies the Perl attributes
 * and the PerlLocations composites into a ModPerlConfig. setConfig turns such an object back into
 * attribute values and writes them inside an edit session that is undone on failure. enableModperl
 * enables the module the same way.
 */
package oracle.sysman.emas.model.ohs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.changemgmt.ChangeCenterManager;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.jmx.JMXUtil;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.Logger;

public class ModPerlModel extends SessionEditBaseObject {

	// instance of logger
	private static final Logger s_log = Logger.getLogger(ModPerlModel.class);
	public static final String BEAN_NAME = "viewScope.emas_model_ohs_ModPerlModel";

	private String virtualHostName;
	/**
	 * initializeData resolves only one of these two MBean names, depending on whether
	 * virtualHostName is blank, and later reads and writes pick the same one with the same test.
	 */
	private ObjectName baseVirtualHostConfigMBean;
	private ObjectName virtualHostConfigMBean;
	/**
	 * Set from the isModuleEnabled check; when it is false, the MBean names above stay unresolved.
	 */
	private boolean isModConfigured;

	/**
	 * Intializes the model data by invoking the initializeModelData() of its base
	 * classes
	 */
	@Override
	public void initializeData() {
		super.initializeData();
		try {
			initializeModelData();
			MBeanServerConnection mbsc = getEditMBeanConnection();
			if (mbsc == null)
				s_log.severe("Failed to connect to administration server.");
			// Check if mod_perl is enabled
			Object[] moduleparam = new Object[] { "mod_perl" };
			String[] modulesig = new String[] { String.class.getName() };
			isModConfigured = (Boolean) JMXUtil.invokeOperation(mbsc, ohsGlobalConfigMbean,
					"isModuleEnabled", moduleparam, modulesig);
			if (!isModConfigured) {
				s_log.severe("mod_perl not configured for " + getTargetName());
				// Returning here skips MBean resolution and leaves render as it was, so getConfig
				// and setConfig only work after a true result.
				return; // no point in continuing
			}
			// A whitespace-only name such as "  " counts as no name and selects the base virtual
			// host.
			if (virtualHostName == null || virtualHostName.trim().equals("")) {
				baseVirtualHostConfigMBean = (ObjectName) JMXUtil.invokeOperation(mbsc,
						ohsGlobalConfigMbean, "obtainBaseVirtualHost", null, null);
			} else {
				Object[] params = new Object[] { virtualHostName };
				String[] sig = new String[] { String.class.getName() };
				virtualHostConfigMBean = (ObjectName) JMXUtil.invokeOperation(mbsc,
						ohsGlobalConfigMbean, "getVirtualHostByName", params, sig);
				// An unknown host name comes back as null rather than as an exception, so it is
				// turned into a localized EMSystemException here.
				if (virtualHostConfigMBean == null) {
					LocalizedMessage sumMsg = new LocalizedMessage(
							"oracle.sysman.emas.rsc.ohs.OHSMsg", "VIRTUALHOST_MBEAN_NOTEXISTS");
					throw new EMSystemException(MessageType.ERROR, sumMsg, null);
				}
			}
			render = true;
		} catch (EMSystemException e) {
			// render is cleared before the error is rethrown, so a failed lookup leaves the page
			// marked as not renderable.
			render = false;
			throw e;
		}
	}

	/**
	 * This method gets the values of ModPerl attributes from mbsc and set them in the
	 * PerlConfig object
	 * 
	 * @return PerlConfig object
	 */
	public ModPerlConfig getConfig() {
		ModPerlConfig config = new ModPerlConfig();
		List<Map<String, Object>> locs = new ArrayList<Map<String, Object>>();
		Map<String, Object> mapConfig = null;

		String[] attrArray = { "PerlLocations", "PerlModule", "PerlPassEnv",
				"PerlRequire", "PerlSwitches" };

		// Uses the same blank-name test as initializeData, so it reads the MBean that was resolved
		// there.
		if (virtualHostName != null && !virtualHostName.trim().equals("")) {
			s_log.finest("vhHame=" + virtualHostName);
			mapConfig = JMXUtil.getAttributeValues(editMBeanConn, virtualHostConfigMBean,
					attrArray);
		} else {
			mapConfig = JMXUtil.getAttributeValues(editMBeanConn, baseVirtualHostConfigMBean,
					attrArray);
		}

		// Fill up all the above variables in PerlConig object
		config.setModule((String) mapConfig.get("PerlModule"));
		config.setRequire((String) mapConfig.get("PerlRequire"));
		config.setEnvironment((String) mapConfig.get("PerlPassEnv"));
		config.setSwitches((String) mapConfig.get("PerlSwitches"));
		// Fill up location data
		CompositeData[] cData = (CompositeData[]) mapConfig
				.get("PerlLocations");
		// A null array yields an empty location list, not a null one.
		if (cData != null) {
			for (int i = 0; i < cData.length; i++) {
				Map<String, Object> perlLoc = new HashMap<String, Object>();
				perlLoc.put("authenhandler", cData[i].get("authenhandler"));
				perlLoc.put("locationuri", cData[i].get("locationuri"));
				perlLoc.put("options", cData[i].get("options"));
				perlLoc.put("responsehandler", cData[i].get("responsehandler"));
				perlLoc.put("sendheader", cData[i].get("sendheader"));
				perlLoc.put("setenv", cData[i].get("setenv"));
				locs.add(perlLoc);
			}
		}
		config.setLocations(locs);
		return config;
	}

	/**
	 * Given a PerlConfig object set all the attributes on ModPerl Mbean, via mbsc connection
	 * 
	 * @param perlconfig
	 */
	public void setConfig(ModPerlConfig perlconfig) {
		setModperlConfig(perlconfig);
	}

	/**
	 * Writes the perlconfig values to the virtual host MBean within an edit session
	 */
	private void setModperlConfig(ModPerlConfig perlconfig) {
		s_log.finest("modperl mascon=" + editMBeanConn);
		ChangeCenterManager manager = null;
		manager = getChangeCenterManager();

		try {
			// Everything up to endEditSession runs inside the edit session; any exception,
			// including the wrapped composite error below, reaches the outer catch, which undoes
			// the session.
			startEditSession(manager);
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("PerlModule", perlconfig.getModule());
			map.put("PerlRequire", perlconfig.getRequire());
			map.put("PerlPassEnv", perlconfig.getEnvironment());
			map.put("PerlSwitches", perlconfig.getSwitches());

			List<Map<String, Object>> locations = perlconfig.getLocations();
			// A null location list leaves PerlLocations out of the map, while an empty list writes
			// an empty array.
			if (locations != null) {
				Iterator<Map<String, Object>> itr = locations.iterator();
				// The types line up by position with itemNames, so sendheader must hold a Boolean
				// and the other keys Strings, or CompositeDataSupport rejects the values.
				OpenType[] otype = { SimpleType.STRING, SimpleType.STRING, SimpleType.STRING,
						SimpleType.STRING, SimpleType.BOOLEAN, SimpleType.STRING };
				String[] itemNames = { "authenhandler", "locationuri", "options",
						"responsehandler", "sendheader", "setenv" };
				String[] itemDescs = { "ModPerlLocation", "ModPerlLocation",
						"ModPerlLocation", "ModPerlLocation", "ModPerlLocation",
						"ModPerlLocation" };
				try {
					CompositeType ctype = new CompositeType("Perl Locations", "perlloc",
							itemNames, itemDescs, otype);
					// The array is sized from the list and filled in iteration order, one
					// composite per location map.
					CompositeDataSupport[] cdataarray = new CompositeDataSupport[locations
							.size()];
					int i = 0;
					while (itr.hasNext()) {
						Map<String, Object> location = itr.next();
						Object[] itemValues = { location.get("authenhandler"),
								location.get("locationuri"), location.get("options"),
								location.get("responsehandler"),
								location.get("sendheader"), location.get("setenv") };
						CompositeDataSupport cdata = new CompositeDataSupport(ctype,
								itemNames, itemValues);
						cdataarray[i++] = cdata;
					}
					map.put("PerlLocations", cdataarray);
				} catch (Exception e) {
					LocalizedMessage conciseMesage = new LocalizedMessage(
							"Exception while constructing CompositeData Object");
					throw new oracle.sysman.emSDK.app.exception.EMSystemException(
							oracle.sysman.emSDK.app.exception.MessageType.ERROR,
							conciseMesage, null, e);

				}
			}
			// Writes to whichever virtual host MBean initializeData resolved, using the same
			// blank-name test.
			if (virtualHostName != null && !virtualHostName.trim().equals("")) {
				JMXUtil.setAttributeValuesWithRetry(editMBeanConn, virtualHostConfigMBean,
						map);
			} else {
				JMXUtil.setAttributeValuesWithRetry(editMBeanConn, baseVirtualHostConfigMBean,
						map);
			}
			endEditSession(manager);
		} catch (Exception e) {
			undoEditSession(manager);
			throw emSystemException(e, null);
		}
	}

	/**
	 * Invokes enableModule for mod_perl on the global config MBean inside an edit session and
	 * undoes the session if the call fails. isModConfigured is not refreshed here, so
	 * initializeData must run again before the change is seen.
	 */
	public void enableModperl() {
		ChangeCenterManager manager = getChangeCenterManager();

		try {
			startEditSession(manager);

			Object[] params = new Object[] { "mod_perl" };
			String[] paramTypes = new String[] { String.class.getName() };
			JMXUtil.invokeOperation(editMBeanConn, ohsGlobalConfigMbean, "enableModule", params,
					paramTypes);
			endEditSession(manager);
		} catch (Exception e) {
			undoEditSession(manager);
			throw emSystemException(e, null);
		}
	}

	public void setVirtualHostName(String _vhost) {
		s_log.finest("model set Virtual host =" + _vhost);
		this.virtualHostName = _vhost;
	}

	public String getVirtualHostName() {
		s_log.finest("model return Virtual host = " + virtualHostName);
		return virtualHostName;
	}

	/**
	 * True when virtualHostName has non-whitespace text; this mirrors the test used to choose
	 * between the two MBean names.
	 */
	public boolean isVhPage() {
		if (virtualHostName != null && !virtualHostName.trim().equals("")) {
			return true;
		} else {
			return false;
		}
	}

	public void setIsModConfigured(boolean isModConfigured) {
		this.isModConfigured = isModConfigured;
	}

	public boolean isIsModConfigured() {
		return isModConfigured;
	}

}
