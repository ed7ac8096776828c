/*
 * Reads and manages directory integration sync profiles by calling operations and attributes on a
 * sync-profile MBean. The MBean's ObjectName comes from getSyncProfileObjectName for the target
 * and type held in a DIPRuntimeMetaData. The read methods fill DIPIntgProfileBean objects:
 * fillIntgProfileMeta sets the endpoints and the sync direction, and getIntgProfileByName adds
 * filters, association data, mapping rules and extra configuration on top of that. Most public
 * methods take a JMXConnector or null; on null they open one with getJMXConnection and close it in
 * finally, while a connector passed in is left open for the caller. MBeanException is unwrapped to
 * its target exception before it is rethrown, often inside a RuntimeException.
 */
package oracle.sysman.emas.model.iam.dip.utl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.management.MBeanException;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.openmbean.TabularData;
import javax.management.remote.JMXConnector;

import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.iam.dip.DIPConstants;
import oracle.sysman.emas.model.iam.dip.DIPIntgProfileAddConf;
import oracle.sysman.emas.model.iam.dip.DIPIntgProfileAttributeRule;
import oracle.sysman.emas.model.iam.dip.DIPIntgProfileBean;
import oracle.sysman.emas.model.iam.dip.DIPIntgProfileEndPoint;
import oracle.sysman.emas.model.iam.dip.DIPIntgProfileMappingRule;
import oracle.sysman.emas.model.iam.dip.DIPLabelValuePair;
import oracle.sysman.emas.model.iam.dip.DIPRuntimeMetaData;

public class DIPJMXConfigSetHelper extends DIPJMXHelper {
	public static final Logger logger = Logger.getLogger(DIPJMXConfigSetHelper.class);

	/**
	 * Static and shared by every caller; fillIntgProfileMeta overwrites its host, port and type on
	 * each read, so it holds the values of the most recently filled profile.
	 */
	private static DIPIntgProfileEndPoint oid = null;

	/**
	 * Gets the oIDDetails.
	 * 
	 * @return Returns a DIPIntgProfileEndPoint
	 */
	public static DIPIntgProfileEndPoint getOIDDetails() {
		// Created on first use; later calls return the same instance.
		if (oid == null) {
			oid = new DIPIntgProfileEndPoint();
		}
		return oid;
	}

	/**
	 * Get all integration profiles
	 * @return string array containing profile names
	 * @throws Exception 
	 */
	public static final String[] getAllIntegrationProfiles(JMXConnector jmxcon, DIPRuntimeMetaData meta) throws Exception {
		String[] ret = null;
		boolean close = false;
		ArrayList<String> tmp = new ArrayList<String>();
		try {
			if (jmxcon == null) {
				close = true;
				jmxcon = getJMXConnection(meta);
			}

			MBeanServerConnection mcon = jmxcon.getMBeanServerConnection();
			ObjectName sync = getSyncProfileObjectName(mcon, meta.getTarget(), meta.getType());
			// A null array is replaced by an empty one, so the loop below then runs zero times.
			ret = ((String[]) jmxcon.getMBeanServerConnection().getAttribute(sync, "SyncProfiles"));
			ret = ret == null ? new String[0] : ret;

			for (String prf : ret) {
				// Only names that the MBean confirms with isProfileExist are kept; the cast
				// unboxes the reply, so the operation has to return a non-null Boolean.
				boolean inOID = (Boolean) jmxcon.getMBeanServerConnection().invoke(sync, "isProfileExist", new Object[] { prf }, new String[] { String.class.getName() });

				if (inOID) {
					tmp.add(prf);

				}
			}
			ret = new String[0];
			ret = tmp.toArray(ret);
			// The sort is case-sensitive, so names B, a, A come back as A, B, a.
			ret = sort(ret);
		} catch (Exception e) {
			// Unwraps the MBean's own exception so the RuntimeException carries the server-side
			// cause instead of the JMX wrapper.
			if (e instanceof MBeanException) {
				e = ((MBeanException) e).getTargetException();
			}
			throw new RuntimeException("Error reading intg profiles", e);
		} finally {
			try {
				// Only a connector opened by this method is closed; one supplied by the caller
				// stays open for its further calls.
				if (jmxcon != null && close) {
					closeJMXCon(jmxcon);
				}
			} catch (Exception x) {
				throw new RuntimeException("Error while closing connection:", x);
			}
		}
		return ret;
	}

	/**
	 * Read the integration profile information with the given name. This is used in home page display
	 * 
	 * @param pfName
	 * @return
	 * @throws Exception 
	 */
	public static DIPIntgProfileBean getIntgProfileHomePageMetaByName(JMXConnector jmxcon, String pfName, DIPRuntimeMetaData meta) throws Exception {
		// Lighter than getIntgProfileMetaDataByName: it records only the name, target, type and
		// the enabled flag, using a single MBean invoke.
		DIPIntgProfileBean ret = new DIPIntgProfileBean();
		boolean close = false;

		try {
			if (jmxcon == null) {
				close = true;
				jmxcon = getJMXConnection(meta);
			}

			jmxcon = jmxcon == null ? getJMXConnection(meta) : jmxcon;
			MBeanServerConnection mcon = jmxcon.getMBeanServerConnection();
			ObjectName sync = getSyncProfileObjectName(mcon, meta.getTarget(), meta.getType());
			ret.getMeta().setType(meta.getType());
			ret.getMeta().setTarget(meta.getTarget());
			ret.setProfileName(pfName);
			boolean tmpbool = false;
			tmpbool = (Boolean) mcon.invoke(sync, "isProfileEnabled", new Object[] { pfName }, new String[] { String.class.getName() });
			ret.setEnabled(tmpbool);
		} catch (Exception e) {
			if (e instanceof MBeanException) {
				e = ((MBeanException) e).getTargetException();
			}

			logger.severe("Error reading sync profile:" + pfName, e);
			throw new RuntimeException("Error reading intg profile:" + pfName + ":", e);
		} finally {
			try {
				if (jmxcon != null && close) {
					closeJMXCon(jmxcon);
				}
			} catch (Exception x) {
				throw new RuntimeException("Error while closing connection:", x);
			}
		}
		return ret;
	}
	
	/**
	 * Read the metadata of the integration profile with the given name
	 * 
	 * @param jmxcon
	 * @param pfName
	 * @param meta
	 * @return
	 * @throws Exception
	 */
	public static DIPIntgProfileBean getIntgProfileMetaDataByName(JMXConnector jmxcon, String pfName, DIPRuntimeMetaData meta) throws Exception {
		DIPIntgProfileBean ret = new DIPIntgProfileBean();
		boolean close = false;

		try {
			if (jmxcon == null) {
				close = true;
				jmxcon = getJMXConnection(meta);
			}

			jmxcon = jmxcon == null ? getJMXConnection(meta) : jmxcon;
			ret.getMeta().setType(meta.getType());
			ret.getMeta().setTarget(meta.getTarget());
			ret.setProfileName(pfName);
			// fillIntgProfileMeta reaches the MBean through meta.getMascon(), not through the
			// connector opened above, so meta has to carry a server connection already.
			fillIntgProfileMeta(meta, ret, pfName);
		} catch (Exception e) {
			if (e instanceof MBeanException) {
				e = ((MBeanException) e).getTargetException();
			}

			logger.severe("Error reading sync profile:" + pfName, e);
			throw new RuntimeException("Error reading intg profile:" + pfName + ":", e);
		} finally {
			try {
				if (jmxcon != null && close) {
					closeJMXCon(jmxcon);
				}
			} catch (Exception x) {
				throw new RuntimeException("Error while closing connection:", x);
			}
		}
		return ret;
	}
	
	/**
	 * Fill the profile metadata information
	 * @param meta
	 * @param ret
	 * @param pfName
	 * @throws Exception
	 */
	private static void fillIntgProfileMeta(DIPRuntimeMetaData meta, DIPIntgProfileBean ret, String pfName) throws Exception {
		// syncMode keeps the raw mode for the direction choice at the end, because tmp is reused
		// for every later read.
		String syncMode;
		MBeanServerConnection mcon = meta.getMascon();
		ObjectName syncName = getSyncProfileObjectName(mcon, meta.getTarget(), meta.getType());
		String tmp = (String) mcon.invoke(syncName, "getProfileVersion", new Object[] { pfName }, new String[] { String.class.getName() });
		ret.setProfileVersion(tmp);
		boolean tmpbool = (Boolean) mcon.invoke(syncName, "isProfileEnabled", new Object[] { pfName }, new String[] { String.class.getName() });
		ret.setEnabled(tmpbool);
		// The interval is treated as seconds and split into display fields: 3725 gives SS 3725 %
		// 60 = 5, MM 62 % 60 = 2 and HH 3725 / 3600 = 1.
		int tmpint = (Integer) mcon.invoke(syncName, "getSchedulingInterval", new Object[] { pfName }, new String[] { String.class.getName() });
		ret.setProfileIntervalSS(tmpint % 60);
		ret.setProfileIntervalMM(tmpint / 60 % 60);
		ret.setProfileIntervalHH(tmpint / 3600);
		tmp = (String) mcon.invoke(syncName, "getSyncMode", new Object[] { pfName }, new String[] { String.class.getName() });
		syncMode = tmp;
		// A null mode is only logged; neither branch at the end then matches, so the source and
		// target details are left unset.
		if (tmp == null) {
			logger.severe("The profile sync mode is null for profile:" + pfName);
		}
		ret.setSyncModeRaw(tmp);
		DIPIntgProfileEndPoint eis = new DIPIntgProfileEndPoint();
		tmp = (String) mcon.invoke(syncName, "getEISDirHost", new Object[] { pfName }, new String[] { String.class.getName() });
		eis.setHost(tmp);
		// The host also goes into the shared endpoint; calling getOIDDetails here creates it if
		// needed, so the direct uses of oid below find an instance.
		getOIDDetails().setHost(tmp);

		tmp = (String) mcon.invoke(syncName, "getEISDirPort", new Object[] { pfName }, new String[] { String.class.getName() });
		// Integer.parseInt throws NumberFormatException for a null or non-numeric port, which ends
		// the read before any connected-directory data is set.
		eis.setPort(Integer.parseInt(tmp));
		oid.setPort(Integer.parseInt(tmp));

		tmp = (String) mcon.invoke(syncName, "getEISDirType", new Object[] { pfName }, new String[] { String.class.getName() });
		eis.setType(tmp);
		oid.setType(tmp);
		tmp = (String) mcon.invoke(syncName, "getEISDirAccount", new Object[] { pfName }, new String[] { String.class.getName() });
		eis.setUserName(tmp);
		tmp = (String) mcon.invoke(syncName, "getEISDirPassword", new Object[] { pfName }, new String[] { String.class.getName() });
		eis.setPass(tmp);
		// The password is copied into the confirm field so that both entries start out equal.
		eis.setConfirmPass(eis.getPass());

		DIPIntgProfileEndPoint con = new DIPIntgProfileEndPoint();
		tmp = (String) mcon.invoke(syncName, "getInterfaceType", new Object[] { pfName }, new String[] { String.class.getName() });
		// For a non-LDAP interface the interface type itself becomes the endpoint type; for LDAP
		// the connected directory type is read and uppercased, with null turned into an empty
		// string.
		if (!"LDAP".equalsIgnoreCase(tmp)) {
			con.setType(tmp);
		} else {
			tmp = (String) mcon.invoke(syncName, "getConDirType", new Object[] { pfName }, new String[] { String.class.getName() });
			tmp = tmp == null ? "" : tmp.toUpperCase();
			con.setType(tmp);
		}

		tmp = (String) mcon.invoke(syncName, "getConDirURL", new Object[] { pfName }, new String[] { String.class.getName() });
		if (tmp == null) {
			logger.severe("The profile condir url is null for profile:" + pfName);
		}

		// The endpoint type chosen above decides which URL field gets the value: DB stores a
		// database URL, and any other type stores an LDAP URL.
		if ("DB".equalsIgnoreCase(con.getType())) {
			con.setDBURL(tmp);
		} else {
			con.setLDAPURL(tmp);
		}

		tmp = (String) mcon.invoke(syncName, "getConDirAccount", new Object[] { pfName }, new String[] { String.class.getName() });
		con.setUserName(tmp);
		tmp = (String) mcon.invoke(syncName, "getConDirPassword", new Object[] { pfName }, new String[] { String.class.getName() });
		con.setPass(tmp);
		con.setConfirmPass(con.getPass());

		// For IMPORT the EIS endpoint becomes the target and is flagged as the primary OID side,
		// with the connected endpoint as the source; EXPORT swaps both the flags and the
		// endpoints.
		if ("IMPORT".equals(syncMode)) {
			ret.setSrcPrimaryOID(false);
			ret.setTgtPrimaryOID(true);

			ret.setTargetDetails(eis);
			ret.setSrcDetails(con);
		} else if ("EXPORT".equals(syncMode)) {
			ret.setSrcPrimaryOID(true);
			ret.setTgtPrimaryOID(false);

			ret.setTargetDetails(con);
			ret.setSrcDetails(eis);
		}

		ret.resetDisplay();
	}

	/**
	 * Read the full integration profile with the given name
	 * 
	 * @param jmxcon
	 *            connection to use, or null to open one for this call
	 * @param pfName
	 *            name of the integration profile
	 * @param bean
	 * @param meta
	 * @return
	 */
	public static DIPIntgProfileBean getIntgProfileByName(JMXConnector jmxcon, String pfName, DIPIntgProfileBean bean, DIPRuntimeMetaData meta) throws Exception {
		DIPIntgProfileBean ret = null;
		boolean close = false;

		try {
			if (jmxcon == null) {
				close = true;
				jmxcon = getJMXConnection(meta);
			}

			jmxcon = jmxcon == null ? (getJMXConnection(meta)) : jmxcon;
			MBeanServerConnection mcon = jmxcon.getMBeanServerConnection();

			ObjectName syncName = getSyncProfileObjectName(mcon, meta.getTarget(), meta.getType());
			// A bean supplied by the caller is filled in place and returned; null makes a new one.
			ret = bean == null ? new DIPIntgProfileBean() : bean;

			ret.getMeta().setType(meta.getType());
			ret.getMeta().setTarget(meta.getTarget());
			ret.setProfileName(pfName);
			// This has to run first: the mode test and the getTargetDetails and getSrcDetails
			// calls below work on the mode and the endpoints it sets.
			fillIntgProfileMeta(meta, ret, pfName);

			// populate the bean with the syncprofile information
			int tmpint = (Integer) mcon.invoke(syncName, "getDebugLevel", new Object[] { pfName }, new String[] { String.class.getName() });
			// Stored as text, so debug level 3 becomes "3".
			ret.setDebugLevel(tmpint + "");

			String tmp;
			// In import mode the connected directory's filter is the source filter and the OID
			// filter is the target filter, and the agent command goes to the target endpoint;
			// export swaps the filters and puts the command on the source endpoint.
			if (ret.isSyncModeImport()) {
				String tmp1 = (String) mcon.invoke(syncName, "getConDirMatchingFilter", new Object[] { pfName }, new String[] { String.class.getName() });
				ret.setSrcMatchingFilter(tmp1);

				tmp1 = (String) mcon.invoke(syncName, "getOIDMatchingFilter", new Object[] { pfName }, new String[] { String.class.getName() });
				ret.setTargetMatchingFilter(tmp1);

				tmp1 = (String) mcon.invoke(syncName, "getInterfaceType", new Object[] { pfName }, new String[] { String.class.getName() });
				tmp1 = (String) mcon.invoke(syncName, "getAgentExecCommand", new Object[] { pfName }, new String[] { String.class.getName() });
				ret.getTargetDetails().setJavaClass(tmp1);

			} else {
				tmp = (String) mcon.invoke(syncName, "getConDirMatchingFilter", new Object[] { pfName }, new String[] { String.class.getName() });
				ret.setTargetMatchingFilter(tmp);

				tmp = (String) mcon.invoke(syncName, "getOIDMatchingFilter", new Object[] { pfName }, new String[] { String.class.getName() });
				ret.setSrcMatchingFilter(tmp);

				tmp = (String) mcon.invoke(syncName, "getInterfaceType", new Object[] { pfName }, new String[] { String.class.getName() });
				tmp = (String) mcon.invoke(syncName, "getAgentExecCommand", new Object[] { pfName }, new String[] { String.class.getName() });
				ret.getSrcDetails().setJavaClass(tmp);
			}

			// find and set associated profile information
			getAssociatedProfileInformation(ret, meta, false);
			
			tmp = (String) mcon.invoke(syncName, "getLastChangeNumber", new Object[] { pfName }, new String[] { String.class.getName() });
			ret.setLastChangeNumber(tmp);
			
			/*
			 * Read the mapping rules and the exclusion rules for display.
			 */
			// begin domain mapping rules
			List<DIPIntgProfileMappingRule> dmrules = getDomainMappingRules(syncName, pfName, mcon, false);
			// The rule lists, with their exclusion lists, are reset before adding, so a reused bean
			// does not keep rules from an earlier read.
			ret.resetMapRules();
			for (DIPIntgProfileMappingRule rule : dmrules) {
				ret.getMapRules().add(rule);
			}
			// Rules are sorted after loading because getDomainMappingRules returns them in HashMap
			// key order; the exclusion containers below are appended unsorted.
			ret.sortDomainMapRules();

			dmrules = getDomainMappingRules(syncName, pfName, mcon, true);
			for (DIPIntgProfileMappingRule rule : dmrules) {
				ret.getExclusionContainers().add(rule);
			}
			// end domain mapping rules

			// begin attribute mapping rules
			List<DIPIntgProfileAttributeRule> atrules = getAttributeMappingRules(syncName, pfName, mcon, false);

			// Same reset, add and sort order as the domain rules; attribute exclusions are
			// likewise appended unsorted.
			ret.resetAttrRules();
			for (DIPIntgProfileAttributeRule attr : atrules) {
				ret.getAttrRules().add(attr);
			}
			ret.sortAttrRules();

			atrules = getAttributeMappingRules(syncName, pfName, mcon, true);
			for (DIPIntgProfileAttributeRule attr : atrules) {
				ret.getExclusionAttrs().add(attr);
			}
			// end attribute mapping rules

			// Read sync profile additional config information
			DIPIntgProfileAddConf add = ret.getAddConf();
			// Same seconds split as the scheduling interval: 90 gives HH 0, MM 1 and SS 30.
			tmpint = (Integer) mcon.invoke(syncName, "getReconciliationTimeInterval", new Object[] { pfName }, new String[] { String.class.getName() });
			add.setReconIntrvlSS(tmpint % 60);
			add.setReconIntrvlMM(tmpint / 60 % 60);
			add.setReconIntrvlHH(tmpint / 3600);

			tmp = (String) mcon.invoke(syncName, "getReconciliationTimeStamp", new Object[] { pfName }, new String[] { String.class.getName() });
			add.setReconTimeStamp(tmp);
			// The scheduling interval is read again and kept whole, in seconds, for the additional
			// configuration.
			tmpint = (Integer) mcon.invoke(syncName, "getSchedulingInterval", new Object[] { pfName }, new String[] { String.class.getName() });
			add.setSchedIntrvl(tmpint);
			tmpint = (Integer) mcon.invoke(syncName, "getRetryCount", new Object[] { pfName }, new String[] { String.class.getName() });
			add.setMaxRetries(tmpint);

			/*
			 * Begin profile metadata information
			 */
			HashMap<String, String> confs = BeanUtil.getHashMapFromTabularData((TabularData) mcon.invoke(syncName, "getSrcConfigInfo", new Object[] { pfName }, new String[] { String.class.getName() }));
			// The type of the non-OID endpoint and the direction are passed into every label-value
			// pair built below.
			String type = ret.getNonDIPOID().getType();
			boolean imp = ret.isSyncModeImport();
			add.resetAttributesList();
			// Walks the fixed key list instead of the map, so the pairs keep that list's order and
			// keys missing from the profile are skipped.
			for (String key : DIPConstants.INTGPRF_ADDCONF_KEYS) {
				String val = confs.get(key);
				if (val != null) {
					DIPLabelValuePair pair = new DIPLabelValuePair(val, key, true, type, imp);
					add.getAttributes().add(pair);
				}
			}
			// SELECT and CHANGEKEYATTRS go to their own fields; either is null when the profile
			// has no such entry.
			String val = confs.get("SELECT");
			add.setDbQuery(val);
			val = confs.get("CHANGEKEYATTRS");
			add.setDbChangeKeyAttrs(val);

			/*
			 * End profile metadata information
			 */
			if ("CUSTOM".equalsIgnoreCase(ret.getInterfaceType())) {
				String t = null;
				if (ret.isSyncModeImport()) {
					t = add.getAttributesAsMap().get("READER");
				} else {
					t = add.getAttributesAsMap().get("WRITER");
				}

				ret.getNonDIPOID().setJavaClass(t);
			}
		} catch (Exception e) {
			Throwable tt = e;

			if (e instanceof MBeanException) {
				tt = ((MBeanException) e).getTargetException();
				e = (Exception) tt;
			}

			logger.severe("Error reading sync profile:" + pfName, e);
			throw new RuntimeException("Error reading intg profile:" + pfName + ":", e);
		} finally {
			try {
				if (jmxcon != null && close) {
					closeJMXCon(jmxcon);
				}
			} catch (Exception x) {
				throw new RuntimeException("Error while closing connection:", x);
			}
		}
		return ret;
	}

	/**
	 * Fill the associated profile information in the bean
	 * 
	 * @param bean
	 * @param meta
	 * @param create
	 * @throws Exception
	 */
	public static void getAssociatedProfileInformation(DIPIntgProfileBean bean, DIPRuntimeMetaData meta, boolean create) throws Exception {
		MBeanServerConnection mcon;
		try {
			// create selects the in-memory profile name instead of the stored profile name.
			String pfName = create ? bean.getPfNameInMemory() : bean.getProfileName();
			// Opens a connector from meta on every call and does not use any connector that the
			// caller holds.
			mcon = getJMXConnection(meta).getMBeanServerConnection();
			ObjectName sync = getSyncProfileObjectName(mcon, meta.getTarget(), meta.getType());
			String tmp = (String) mcon.invoke(sync, "getAssociatedProfile", new Object[] { pfName }, new String[] { String.class.getName() });
			bean.setAssociatedProfile(tmp);
			String[] tmp1 = (String[]) mcon.invoke(sync, "getAssociableProfiles", new Object[] { pfName }, new String[] { String.class.getName() });
			// Sorted case-sensitively; a null reply becomes an empty array, which leaves the list
			// empty and sets the association flag to false.
			tmp1 = sort(tmp1);// sort according to the profile name

			// Cleared first so that repeated reads on the same bean don't pile up entries.
			bean.getProfilesForAssociation().clear();
			for (String x : tmp1) {
				bean.getProfilesForAssociation().add(x);
			}

			bean.setAssocProfileVisible(tmp1.length > 0);
		} catch (Exception x) {
			if (x instanceof MBeanException) {
				x = ((MBeanException) x).getTargetException();
			}
			// Rethrows the unwrapped cause as it is, without a RuntimeException wrapper.
			throw x;
		}
	}

	/**
	 * Get node information inside the LDAP tree
	 * 
	 * @param pfName
	 * @param dn
	 * @param isconDir
	 * @param loc
	 * @param meta
	 * @return
	 * @throws Exception
	 */
	public static String[] getLDAPNodesForDN(String pfName, String dn, boolean isconDir, Locale loc, DIPRuntimeMetaData meta) throws Exception {
		String[] ret = null;

		try {			
			MBeanServerConnection mcon = getJMXConnection(meta).getMBeanServerConnection();
			// The signature strings have to match the MBean operation exactly; "boolean" names the
			// primitive parameter, and the boxed isconDir argument is unboxed for it.
			ret = (String[]) mcon.invoke(getSyncProfileObjectName(mcon, meta.getTarget(), meta.getType()), "getContainers", new Object[] { pfName, dn, isconDir, loc }, new String[] { String.class.getName(), String.class.getName(), "boolean", Locale.class.getName() });

			return ret;
		} catch (Exception x) {
			if (x instanceof MBeanException) {
				x = ((MBeanException) x).getTargetException();
			}
			throw x;
		}
	}

	/**
	 * Get all attribute rules of a profile
	 * 
	 * @param syncName
	 * @param pfName
	 * @param mcon
	 * @param exclusion
	 * @return
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	public static List<DIPIntgProfileAttributeRule> getAttributeMappingRules(ObjectName syncName, String pfName, MBeanServerConnection mcon, boolean exclusion) throws Exception {
		List<DIPIntgProfileAttributeRule> ret = new ArrayList<DIPIntgProfileAttributeRule>();
		// The exclusion flag selects the operation: exclusion entries only set an exclusion
		// attribute, while rule entries are passed whole to the DIPIntgProfileAttributeRule
		// constructor.
		String op = exclusion ? "getAttributeExclusionsMap" : "getAttributeRulesMap";
		HashMap<String, String> rules = null;

		try {
			rules = BeanUtil.getHashMapFromTabularData((TabularData) mcon.invoke(syncName, op, new Object[] { pfName }, new String[] { String.class.getName() }));
		} catch (Exception x) {
			if (x instanceof MBeanException) {
				x = ((MBeanException) x).getTargetException();
			}
			throw x;
		}

		// A null map from the conversion is treated as having no rules, which gives an empty list.
		rules = rules == null ? new HashMap<String, String>() : rules;
		Set<String> keys = rules.keySet();
		DIPIntgProfileAttributeRule attr;
		String rule = null;

		for (String key : keys) {
			rule = rules.get(key);

			// Null values and values containing ### are dropped, and each kept entry records its
			// map key as its index. The output follows HashMap iteration order, so callers sort it
			// when order matters.
			if (rule != null && !rule.contains("###")) {
				if (exclusion) {
					attr = new DIPIntgProfileAttributeRule();
					attr.setExclusionAttribute(rule);
				} else {
					attr = new DIPIntgProfileAttributeRule(rule);
				}
				attr.setIndex(key);
				ret.add(attr);
			}
		}

		return ret;
	}

	/**
	 * get domain mappings
	 * 
	 * @param syncName
	 * @param pfName
	 * @param mcon
	 * @param exclusion
	 * @return
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	public static List<DIPIntgProfileMappingRule> getDomainMappingRules(ObjectName syncName, String pfName, MBeanServerConnection mcon, boolean exclusion) throws Exception {
		List<DIPIntgProfileMappingRule> ret = new ArrayList<DIPIntgProfileMappingRule>();
		String op = exclusion ? "getDomainExclusionsMap" : "getDomainRulesMap";
		// Unlike the attribute version, this call does not unwrap MBeanException, so the caller
		// gets the exception as thrown.
		HashMap<String, String> rules = BeanUtil.getHashMapFromTabularData((TabularData) mcon.invoke(syncName, op, new Object[] { pfName }, new String[] { String.class.getName() }));
		rules = rules == null ? new HashMap<String, String>() : rules;
		Set<String> keys = rules.keySet();
		String rule = null;
		DIPIntgProfileMappingRule map;

		for (String key : keys) {
			rule = rules.get(key);

			// Same filter as for attribute rules: null or ### values are skipped, and the map key
			// becomes the index.
			if (rule != null && !rule.contains("###")) {
				if (exclusion) {
					map = new DIPIntgProfileMappingRule();
					map.setExclusionContainer(rule);
				} else {
					map = new DIPIntgProfileMappingRule(rule);
				}
				map.setIndex(key);
				ret.add(map);
			}
		}

		return ret;
	}

	/**
	 * get the default domain mapping rule
	 * 
	 * @param syncName
	 * @param pfName
	 * @param mcon
	 * @param srcPrimaryOID
	 * @return
	 * @throws Exception
	 */
	public static DIPIntgProfileMappingRule getDefaultDomainMappingRuleForAD(ObjectName syncName, String pfName, MBeanServerConnection mcon, boolean srcPrimaryOID) throws Exception {

		DIPIntgProfileMappingRule ret = null;
		String ctx = (String) mcon.invoke(syncName, "getConDirDefaultNamingContext", new Object[] { pfName }, new String[] { String.class.getName() });
		ret = new DIPIntgProfileMappingRule();
		// When OID is the source, the naming context goes on the non-LDAP side with an empty
		// source container; otherwise the context becomes the source container and the non-LDAP
		// side is empty.
		if (srcPrimaryOID) {
			ret.setSrcContainer("");
			ret.setNonLDAP(ctx);
		} else {
			ret.setSrcContainer(ctx);
			ret.setNonLDAP("");
		}

		return ret;
	}

	/**
	 * test connection details
	 * 
	 * @param ldap
	 * @param jmxcon
	 * @param meta
	 * @param isDIPOID
	 * @param loc
	 * @return
	 * @throws Exception
	 */
	public static String testEndPointConnection(DIPIntgProfileEndPoint ldap, JMXConnector jmxcon, DIPRuntimeMetaData meta, boolean isDIPOID, Locale loc) throws Exception {
		String ret = null;
		boolean close = false;
		// A null endpoint returns null before any connection is opened.
		if (ldap == null) {
			return ret;
		}

		try {
			if (jmxcon == null) {
				close = true;
				jmxcon = getJMXConnection(meta);
			}

			String ssl;

			// The DIP OID path sends its SSL mode as text, so mode 1 becomes "1"; other endpoints
			// send "2" when SSL is on and null otherwise.
			if (isDIPOID) {
				ssl = ldap.getDipOIDSSLMode() + "";
			} else {
				ssl = ldap.isSsl() ? "2" : null;
			}

			// testEndPoint reaches the MBean through meta.getMascon(), not through the connector
			// handled in this method.
			ret = testEndPoint(meta, ldap.getHost(), ldap.getPort(), ldap.getUserName(), ldap.getPass(), ssl, isDIPOID, loc);
		} catch (Exception x) {
			// The failure is logged before unwrapping, so the log shows the JMX wrapper and not
			// only its cause.
			logger.severe("Error while testing LDAP connection", x);
			if (x instanceof MBeanException) {
				x = ((MBeanException) x).getTargetException();
			}
			throw x;
		} finally {
			try {
				if (jmxcon != null && close) {
					closeJMXCon(jmxcon);
				}
			} catch (Exception x) {
				throw new RuntimeException("Error while closing connection:", x);
			}
		}

		return ret;
	}

	/**
	 * Test connection to endpoint
	 * 
	 * @param meta
	 * @param host
	 * @param port
	 * @param user
	 * @param pass
	 * @param ssl
	 * @param isDIPOID
	 * @param loc
	 * @return
	 * @throws Exception
	 */
	public static String testEndPoint(DIPRuntimeMetaData meta, String host, int port, String user, String pass, String ssl, boolean isDIPOID, Locale loc) throws Exception {
		String ret = null;
		MBeanServerConnection mcon = meta.getMascon();
		ObjectName sName = getSyncProfileObjectName(mcon, meta.getTarget(), meta.getType());
		// Connection details travel as a string map turned into TabularData; SSL may map to null,
		// and DIPOID is added only for the DIP OID test.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("HOST", host);
		// The port goes as decimal text, so 389 becomes "389".
		params.put("PORT", port + "");
		params.put("BINDDN", user);
		params.put("BINDPWD", pass);
		params.put("SSL", ssl);

		if (isDIPOID) {
			params.put("DIPOID", "TRUE");
		}

		ret = (String) mcon.invoke(sName, "testLDAPConnectionDetails", new Object[] { BeanUtil.getTabularDataFromMap(params), loc }, new String[] { TabularData.class.getName(), Locale.class.getName() });
		return ret;
	}

	/**
	 * Delete integration profile
	 * 
	 * @param prf
	 * @param meta
	 * @throws Exception
	 */
	public static void deleteIntgProfileBean(DIPIntgProfileBean prf, JMXConnector jmxcon, DIPRuntimeMetaData meta) throws Exception {
		boolean close = false;

		try {
			if (jmxcon == null) {
				close = true;
				jmxcon = getJMXConnection(meta);
			}

			String pfName = prf.getProfileName();
			MBeanServerConnection mcon = jmxcon.getMBeanServerConnection();
			ObjectName sync = getSyncProfileObjectName(mcon, meta.getTarget(), meta.getType());
			// The delete operation takes only the profile name; the bean itself is not changed.
			mcon.invoke(sync, "delete", new Object[] { pfName }, new String[] { String.class.getName() });
		} catch (Exception e) {
			if (e instanceof MBeanException) {
				e = ((MBeanException) e).getTargetException();
			}
			throw new RuntimeException("Error in deleteIntgProfileBean. Profilename:" + prf.getProfileName() + ":", e);
		} finally {
			try {
				if (jmxcon != null && close) {
					closeJMXCon(jmxcon);
				}
			} catch (Exception x) {
				throw new RuntimeException("Error while closing connection:", x);
			}
		}

	}

	/**
	 * get all object classes present in the source/target
	 * 
	 * @param pfName
	 * @param isOID
	 * @param meta
	 * @param loc
	 * @return
	 * @throws Exception
	 */
	public static String[] getAllObjectClassesForProfile(String pfName, boolean isOID, JMXConnector jmxcon, DIPRuntimeMetaData meta, Locale loc) throws Exception {
		boolean close = false;
		String[] ret = null;
		try {
			if (jmxcon == null) {
				close = true;
				jmxcon = getJMXConnection(meta);
			}

			MBeanServerConnection mcon = jmxcon.getMBeanServerConnection();
			ObjectName sync = getSyncProfileObjectName(mcon, meta.getTarget(), meta.getType());
			ret = (String[]) mcon.invoke(sync, "getAllObjectClasses", new Object[] { pfName, isOID, loc }, new String[] { String.class.getName(), "boolean", Locale.class.getName() });

			// Case-sensitive sort; a null reply becomes an empty array.
			ret = sort(ret);
		} catch (Exception e) {
			if (e instanceof MBeanException) {
				e = ((MBeanException) e).getTargetException();
			}
			throw new RuntimeException("Error in fetching Object classes. Profilename:" + pfName + ":", e);
		} finally {
			try {
				if (jmxcon != null && close) {
					closeJMXCon(jmxcon);
				}
			} catch (Exception x) {
				throw new RuntimeException("Error while closing connection:", x);
			}
		}

		return ret;
	}

	/**
	 * Get all attributes for the given object class
	 * 
	 * @param pfName
	 * @param isOID
	 * @param meta
	 * @param loc
	 * @return
	 * @throws Exception
	 */
	public static String[] getAllAttributesForObjectClass(String pfName, String oc, boolean isOID, Locale loc, JMXConnector jmxcon, DIPRuntimeMetaData meta) throws Exception {
		// Passes null for the connector and false for sort, so the full overload opens and closes
		// its own connection and returns the names unsorted.
		return getAllAttributesForObjectClass(pfName, oc, isOID, false, loc, null, meta);
	}

	/**
	 * get all attributes for the given object class, optionally sorted
	 * 
	 * @param pfName
	 * @param oc
	 * @param isOID
	 * @param sort
	 * @param loc
	 * @param jmxcon
	 * @param meta
	 * @return
	 * @throws Exception
	 */
	public static String[] getAllAttributesForObjectClass(String pfName, String oc, boolean isOID, boolean sort, Locale loc, JMXConnector jmxcon, DIPRuntimeMetaData meta) throws Exception {

		String[] ret = null;
		// A null or blank class name returns an empty array without any JMX call.
		if (oc == null || oc.trim().equalsIgnoreCase("")) {
			ret = new String[0];
		} else {
			boolean close = false;

			try {
				if (jmxcon == null) {
					close = true;
					jmxcon = getJMXConnection(meta);
				}

			} catch (Exception x) {
				// Connection failures are wrapped in a RuntimeException here; failures of the
				// lookup below are unwrapped and rethrown without a wrapper.
				throw new RuntimeException("Error in getAllAttributesForProfile. Profilename:" + pfName + ":", x);
			} finally {
				try {
					// The lookup runs in the finally of the connection step. It is skipped when
					// no connector is available, so the connection error is passed on.
					if (jmxcon != null) {
						MBeanServerConnection mcon = jmxcon.getMBeanServerConnection();
						ObjectName sync = getSyncProfileObjectName(mcon, meta.getTarget(), meta.getType());

						// The fourth argument is always true here; when sort is set, the result is
						// ordered case-sensitively.
						ret = (String[]) mcon.invoke(sync, "getAllAttributes", new Object[] { pfName, isOID, oc, true, loc }, new String[] { String.class.getName(), "boolean", String.class.getName(), "boolean", Locale.class.getName() });

						if (sort) {
							ret = sort(ret);
						}
					}
				} catch (Exception e) {
					logger.severe(e.toString());
					if (e instanceof MBeanException) {
						e = ((MBeanException) e).getTargetException();
					}
					throw e;
				} finally {
					// The inner finally closes a connector opened here whether or not the lookup
					// failed.
					if (jmxcon != null && close) {
						closeJMXCon(jmxcon);
					}
				}
			}
			// A null reply from the MBean becomes an empty array.
			ret = ret == null ? new String[0] : ret;
		}
		return ret;
	}

	/**
	 * get all attributes from source/target
	 * 
	 * @param pfName
	 * @param isOID
	 * @param meta
	 * @return
	 * @throws Exception
	 */
	public static String[] getAllAttributesForProfile(String pfName, boolean isOID, JMXConnector jmxcon, DIPRuntimeMetaData meta) throws Exception {
		// Delegates with sort set to false, so the names come back in MBean order.
		return getAllAttributesForProfile(pfName, isOID, false, jmxcon, meta);
	}

	/**
	 * get all the attributes for the profile
	 * 
	 * @param pfName
	 * @param isOID
	 * @param sort
	 * @param jmxcon
	 * @param meta
	 * @return
	 * @throws Exception
	 */
	public static String[] getAllAttributesForProfile(String pfName, boolean isOID, boolean sort, JMXConnector jmxcon, DIPRuntimeMetaData meta) throws Exception {
		String[] ret = null;
		boolean close = false;
		try {
			if (jmxcon == null) {
				close = true;
				jmxcon = getJMXConnection(meta);
			}
			MBeanServerConnection mcon = jmxcon.getMBeanServerConnection();
			ObjectName sync = getSyncProfileObjectName(mcon, meta.getTarget(), meta.getType());
			// Uses the two-argument getAllAttributes operation, which takes no object class and no
			// locale.
			ret = (String[]) mcon.invoke(sync, "getAllAttributes", new Object[] { pfName, isOID }, new String[] { String.class.getName(), "boolean" });

			if (sort) {
				// The case-insensitive sort also lowercases the values: cn, Mail, SN come back as
				// cn, mail, sn.
				ret = sort(ret, true);
			}
		} catch (Exception e) {
			if (e instanceof MBeanException) {
				e = ((MBeanException) e).getTargetException();
			}
			throw new RuntimeException("Error in getting attributes for the profile. Profilename:" + pfName + ":", e);
		} finally {
			try {
				if (jmxcon != null && close) {
					closeJMXCon(jmxcon);
				}
			} catch (Exception x) {
				throw new RuntimeException("Error while closing connection:", x);
			}
		}

		return ret;
	}

	/**
	 * Case sensitive sort
	 * 
	 * @param in
	 * @return
	 */
	public static String[] sort(String[] in) {
		// Keeps the original letter case and orders by natural String order.
		return sort(in, false);
	}

	/**
	 * Sort the input array of strings
	 * 
	 * @param in
	 * @param ignoreCase
	 * @return
	 */
	private static String[] sort(String[] in, boolean ignoreCase) {

		String[] ret = new String[0];

		// A null input gives an empty array; a null element makes toLowerCase or Collections.sort
		// throw NullPointerException.
		if (in == null) {
			in = new String[0];
		}

		ArrayList<String> list = new ArrayList<String>();
		for (String tmp : in) {
			if (ignoreCase) {
				// toLowerCase uses the default locale, so the lowercased output can depend on the
				// platform locale.
				list.add(tmp.toLowerCase());
			} else {
				list.add(tmp);
			}
		}
		
		// Natural String order compares UTF-16 code units, which puts every uppercase ASCII letter
		// before any lowercase one.
		Collections.sort(list);
		ret = list.toArray(ret);
		return ret;
	}
}
