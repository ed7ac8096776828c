/*
 * Connects an admin UI to federation configuration MBeans over a JMX connection: thin wrappers
 * turn each named MBean operation into a typed invoke call, and higher-level routines are built
 * from them. Fetch routines read properties, property lists and peer providers into UI row objects
 * and keep copies as a baseline. The matching save routines compare current rows with that
 * baseline, write back only what changed, and then refresh the baseline. Reflection maps property
 * names to bean getters and setters, with an optional protocol suffix, and a second group reads
 * and writes password credentials through a credential store MBean.
 */
package oracle.sysman.emas.model.iam.oif;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.ResourceBundle;
import java.util.Set;

import javax.management.Attribute;
import javax.management.AttributeNotFoundException;
import javax.management.InstanceNotFoundException;
import javax.management.InvalidAttributeValueException;
import javax.management.MBeanException;
import javax.management.MBeanServerConnection;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.ReflectionException;
import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.rsc.iam.OIFMsg;
import oracle.sysman.emas.sdk.model.LabelValuePair;

/*
 * This is a util class for oracle identity federation
 */  
public class OIFUtils extends EMASObject {

	private static final LoggerWrapper m_log = LoggerWrapper.getLogger(OIFUtils.class);

	/**
	 * Resolved per instance when the object is constructed, using the locale from the inherited
	 * getLocale(); the static fetch methods below take their own bundle argument instead.
	 */
	private ResourceBundle bundle = ResourceBundle.getBundle(OIFMsg.class.getName(), getLocale());

	// HashMap used to map NameIDFormat to appropriate message in the resource
	// bundle
	public final static HashMap<String, String> nameIDFormatToBundleID = new HashMap<String, String>();
	static {

		// Keys are the name ID format values kept in the nameidformats property list.
		// fetchNameIDFormatsData looks each listed name up here to get its resource key, so a name
		// missing from this table yields a null key and bundle.getString throws
		// NullPointerException.
		nameIDFormatToBundleID.put("x509", "X500");
		nameIDFormatToBundleID.put("emailaddress", "EMAIL_ADD");
		nameIDFormatToBundleID.put("windowsnamequalifer", "WINDOWS_DOMAIN");
		nameIDFormatToBundleID.put("kerberos", "KERBEROS");
		nameIDFormatToBundleID.put("persistent", "PERSISTENT_IDENTIFIER");
		nameIDFormatToBundleID.put("transient", "TRANSIENT_IDENTIFIER");
		nameIDFormatToBundleID.put("unspecified", "UNSPECIFIED");
		nameIDFormatToBundleID.put("custom", "CUSTOM");
		nameIDFormatToBundleID.put("none", "NONE");
	}

	// HashMap used to map name ID format's key to type currently implemented
	// in the EM plugin
	public final static HashMap<String, String> nameIDFormatToParam = new HashMap<String, String>();
	static {

		// Values form the suffix of the per-format property names: fetchNameIDFormatsData and
		// saveIDFormatsData build "nameformat" + value, so emailaddress maps to the property
		// nameformatemail and, for the session flag, nameformatemailfromsession.
		nameIDFormatToParam.put("x509", "x500");
		nameIDFormatToParam.put("emailaddress", "email");
		nameIDFormatToParam.put("windowsnamequalifer", "windows");
		nameIDFormatToParam.put("kerberos", "kerberos");
		nameIDFormatToParam.put("persistent", "persistent");
		nameIDFormatToParam.put("transient", "transient");
		nameIDFormatToParam.put("unspecified", "unspecified");
		nameIDFormatToParam.put("custom", "custom");
		nameIDFormatToParam.put("none", "none");
	}

	// HashMap used to map messages types to appropriate entry in the resource
	// bundle
	public final static HashMap<String, String> messageTypeToBundleID = new HashMap<String, String>();
	static {

		// Keys double as the suffix of the signing properties: a key k is read and written as
		// send+k and require+k, for example sendsignedrequestpost; the value is the resource key
		// for the row label.
		messageTypeToBundleID.put("signedauthnrequest", "AUTHN_REUQIEST");
		messageTypeToBundleID.put("signedrequestpost", "REQ_POST");
		messageTypeToBundleID.put("signedrequestquery", "REQ_QUERY");
		messageTypeToBundleID.put("signedrequestsoap", "REQ_SOAP");
		messageTypeToBundleID.put("signedresponsepost", "RESP_POST");
		messageTypeToBundleID.put("signedresponsequery", "RESP_QUERY");
		messageTypeToBundleID.put("signedresponsesoap", "RESP_SOAP");
		messageTypeToBundleID.put("signedresponseassertionpost", "RESP_ASST_POST");
		messageTypeToBundleID.put("signedresponseassertionsoap", "RESP_ASST_SOAP");
	}

	// HashMap used to map protocols with their supported bindings
	public final static HashMap<String, String[]> protocolBindingsMap = new HashMap<String, String[]>();
	static {

		// Keys have the form role_protocol_bindings. The middle token becomes the row prefix and,
		// joined with the last token, the name of the list MBean, so saml20idp_sso_bindings yields
		// rows such as sso_artifact that are stored in the list ssobindings.
		String[] bindings = { "artifact", "httppost", "httppostsimple", "soap" };
		protocolBindingsMap.put("saml20idp_sso_bindings", bindings);

		bindings = new String[] { "httpredirect", "httppost", "httppostsimple", "soap" };
		protocolBindingsMap.put("saml20idp_authnreq_bindings", bindings);

		bindings = new String[] { "httpredirect", "httppost", "httppostsimple" };
		protocolBindingsMap.put("saml20idp_slo_bindings", bindings);

		bindings = new String[] { "httpredirect", "httppost", "httppostsimple", "soap" };
		protocolBindingsMap.put("saml20idp_mni_bindings", bindings);

		bindings = new String[] { "artifact", "httppost", "httppostsimple", "paos" };
		protocolBindingsMap.put("saml20sp_assertion_bindings", bindings);

		bindings = new String[] { "httpredirect", "httppost", "httppostsimple" };
		protocolBindingsMap.put("saml20sp_slo_bindings", bindings);

		bindings = new String[] { "httpredirect", "httppost", "httppostsimple", "soap" };
		protocolBindingsMap.put("saml20sp_mni_bindings", bindings);

		bindings = new String[] { "artifact", "httppost" };
		protocolBindingsMap.put("saml1xsp_assertion_bindings", bindings);
	}

	// HashMap used to handle the corner cases in SAML2.0 Protocol Idp for signing
	// the messages
	public final static HashMap<String, boolean[]> idpSAML20SignedMessages = new HashMap<String, boolean[]>();
	static {

		// Each value is {send applies, receive applies}: fetchSignedMessagesData reads send+key
		// only when index 0 is true and require+key only when index 1 is true, so
		// signedauthnrequest here exposes only the receive flag. Several keys share one array
		// instance, so changing an element through one key changes it for every key given the same
		// array.
		boolean[] idpSAML20Values = { false, true };
		idpSAML20SignedMessages.put("signedauthnrequest", idpSAML20Values);

		idpSAML20Values = new boolean[] { true, true };
		idpSAML20SignedMessages.put("signedrequestpost", idpSAML20Values);
		idpSAML20SignedMessages.put("signedrequestquery", idpSAML20Values);
		idpSAML20SignedMessages.put("signedrequestsoap", idpSAML20Values);
		idpSAML20SignedMessages.put("signedresponsepost", idpSAML20Values);
		idpSAML20SignedMessages.put("signedresponsequery", idpSAML20Values);
		idpSAML20SignedMessages.put("signedresponsesoap", idpSAML20Values);

		idpSAML20Values = new boolean[] { true, false };
		idpSAML20SignedMessages.put("signedresponseassertionpost", idpSAML20Values);
		idpSAML20SignedMessages.put("signedresponseassertionsoap", idpSAML20Values);

	}

	// HashMap used to handle the corner cases in SAML1.x Protocol Idp for
	// signing the messages
	public final static HashMap<String, boolean[]> idpSAML1xSignedMessages = new HashMap<String, boolean[]>();
	static {

		// Only three message types are listed for this role and protocol, so a signed-messages
		// table built from this map has three rows; the pairs use the same send/receive order as
		// the map above.
		boolean[] idpSAML1xValues = { false, true };
		idpSAML1xSignedMessages.put("signedrequestsoap", idpSAML1xValues);

		idpSAML1xValues = new boolean[] { true, false };
		idpSAML1xSignedMessages.put("signedresponseassertionpost", idpSAML1xValues);
		idpSAML1xSignedMessages.put("signedresponseassertionsoap", idpSAML1xValues);

	}

	// HashMap used to handle the corner cases in SAML2.0 Protocol Sp for signing
	// the messages
	public final static HashMap<String, boolean[]> spSAML20SignedMessages = new HashMap<String, boolean[]>();
	static {

		// Compared with the identity provider table for the same protocol, the pairs for
		// signedauthnrequest and the two assertion types are mirrored, so a message that one side
		// only requires, the other side only sends; the request and response entries allow both.
		boolean[] spSAML20Values = { true, false };
		spSAML20SignedMessages.put("signedauthnrequest", spSAML20Values);

		spSAML20Values = new boolean[] { true, true };
		spSAML20SignedMessages.put("signedrequestpost", spSAML20Values);
		spSAML20SignedMessages.put("signedrequestquery", spSAML20Values);
		spSAML20SignedMessages.put("signedrequestsoap", spSAML20Values);
		spSAML20SignedMessages.put("signedresponsepost", spSAML20Values);
		spSAML20SignedMessages.put("signedresponsequery", spSAML20Values);
		spSAML20SignedMessages.put("signedresponsesoap", spSAML20Values);

		spSAML20Values = new boolean[] { false, true };
		spSAML20SignedMessages.put("signedresponseassertionpost", spSAML20Values);
		spSAML20SignedMessages.put("signedresponseassertionsoap", spSAML20Values);

	}

	// HashMap used to handle the corner cases in SAML1.x Protocol Sp for
	// signing the messages
	public final static HashMap<String, boolean[]> spSAML1xSignedMessages = new HashMap<String, boolean[]>();
	static {

		// Mirrors the SAML 1.x identity provider pairs in the same way: the SOAP request is only
		// sent and the assertions are only required.
		boolean[] spSAML1xValues = { true, false };
		spSAML1xSignedMessages.put("signedrequestsoap", spSAML1xValues);

		spSAML1xValues = new boolean[] { false, true };
		spSAML1xSignedMessages.put("signedresponseassertionpost", spSAML1xValues);
		spSAML1xSignedMessages.put("signedresponseassertionsoap", spSAML1xValues);

	}

	// Used to show the SAML1.x Sp protocol select binding page
	public final static ArrayList<String> ssobindingsListspsaml1x = new ArrayList<String>();
	static {

		// Fixed option lists for the binding selection pages; unlike the ids built from
		// protocolBindingsMap, these entries carry no protocol prefix.
		ssobindingsListspsaml1x.add("artifact");
		ssobindingsListspsaml1x.add("httppost");
	}

	// Used to show the select binding page
	public final static ArrayList<String> ssobindingsList = new ArrayList<String>();
	static {

		// Includes paos, which in protocolBindingsMap appears only under
		// saml20sp_assertion_bindings, but leaves out soap.
		ssobindingsList.add("artifact");
		ssobindingsList.add("httpredirect");
		ssobindingsList.add("httppost");
		ssobindingsList.add("httppostsimple");
		ssobindingsList.add("paos");
	}
	
	// Used to show the select binding page
	public final static ArrayList<String> slobindingsList = new ArrayList<String>();
	static {

		// Same three bindings as the saml20idp_slo_bindings and saml20sp_slo_bindings entries.
		slobindingsList.add("httpredirect");
		slobindingsList.add("httppost");
		slobindingsList.add("httppostsimple");
	}
	// Used to show the select binding page
	public final static ArrayList<String> mnibindingsList = new ArrayList<String>();
	static {

		// Same four bindings as the mni entries of protocolBindingsMap for both roles.
		mnibindingsList.add("httpredirect");
		mnibindingsList.add("httppost");
		mnibindingsList.add("httppostsimple");
		mnibindingsList.add("soap");
	}
	
	// This function facilitates the mapping b/w the list of protocols
	// and bindings provided by the PMEI and EM Core
	// Also, it appends the NLS information corresponding to a protocol
	// and bindings
	public static ArrayList<ProtocolBindings> generateProtocolBindingsList(String[] protocolsBindingsArray,
			HashMap<String, String> enableProtocolBindingsMap) {

		// Rows come out grouped by protocol, in the order of protocolsBindingsArray. The
		// list-based saveProtocolBindings relies on this grouping when it fetches each list MBean
		// once per run of equal prefixes.
		ArrayList<ProtocolBindings> protocolBindingsList = new ArrayList<ProtocolBindings>();
		ProtocolBindings protocolBinding = null;

		for (String protocol : protocolsBindingsArray) {
			// Every entry of protocolsBindingsArray must be a key of protocolBindingsMap; an
			// unknown key makes get return null and the loop throws NullPointerException.
			for (String binding : protocolBindingsMap.get(protocol)) {
				protocolBinding = new ProtocolBindings();
				// The row id is the middle token plus the binding: saml20idp_sso_bindings with
				// artifact gives sso_artifact, the same form fetchProtocolBindings builds from the
				// stored values.
				protocolBinding.setProtocol(protocol.split("_")[1] + "_" + binding);
				// The label joins the protocol text and the binding text from the caller's map
				// with " - ". A key absent from that map shows as the word null, because string
				// concatenation renders null that way.
				protocolBinding.setProtocolNLS(enableProtocolBindingsMap.get(protocol.split("_")[1]) + " - "
						+ enableProtocolBindingsMap.get(binding));
				protocolBindingsList.add(protocolBinding);
			}
		}

		return protocolBindingsList;
	}
	
	// This function facilitates the mapping b/w the list of protocols
	// and bindings provided by the PMEI and EM Core
	// The NLS text carries no protocol prefix
	public static ArrayList<ProtocolBindings> generateBindingsList(String[] protocolsBindingsArray,
			HashMap<String, String> enableProtocolBindingsMap) {

		// Produces the same rows and ids as generateProtocolBindingsList; only the label differs.
		ArrayList<ProtocolBindings> protocolBindingsList = new ArrayList<ProtocolBindings>();
		ProtocolBindings protocolBinding = null;

		for (String protocol : protocolsBindingsArray) {
			for (String binding : protocolBindingsMap.get(protocol)) {
				protocolBinding = new ProtocolBindings();
				protocolBinding.setProtocol(protocol.split("_")[1] + "_" + binding);
				// The label is the binding text alone, so rows of different protocols that share a
				// binding also share a label.
				protocolBinding.setProtocolNLS(enableProtocolBindingsMap.get(binding));
				protocolBindingsList.add(protocolBinding);
			}
		}

		return protocolBindingsList;
	}

	// To retrieve all the configured protocol bindings by the user & update the
	// list accordingly
	public static String[] fetchProtocolBindings(MBeanServerConnection wlsConn, ObjectName configMBean,
			String[] protocolsBindingsArray, ArrayList<ProtocolBindings> protocolBindingsList) throws InstanceNotFoundException,
			MBeanException, ReflectionException, IOException {

		// Collects every stored value across all protocols, prefixed like row ids, and is returned
		// as an array in the order the values were read.
		ArrayList<String> enabledProtocolBinginsList = new ArrayList<String>();

		for (String protocol : protocolsBindingsArray) {

			// For saml20sp_slo_bindings the tokens are saml20sp, slo and bindings; tokens 1 and 2
			// joined give the list name slobindings.
			String[] bindingString = protocol.split("_");

			ObjectName bindingsMBean = OIFUtils.retrievePropertiesList(wlsConn, configMBean, bindingString[1] + bindingString[2]);

			String[] enabledBindingsArray = OIFUtils.retrieveAllPropertyValues(wlsConn, bindingsMBean);

			// A fresh per-protocol set is built so the row scan below matches only this protocol's
			// values. Ids already carry their prefix, so rows of other protocols never match.
			HashSet enabledBindingSet = new HashSet();

			for (String enabledBinding : enabledBindingsArray) {
				// A stored value httppost under slo becomes slo_httppost, which is the row id
				// form.
				enabledBinding = bindingString[1] + "_" + enabledBinding;
				enabledBindingSet.add(enabledBinding);
				enabledProtocolBinginsList.add(enabledBinding);
			}

			// Rows are only switched on here, never off, so a row that arrives already marked
			// enabled stays enabled even when its binding is no longer stored.
			for (ProtocolBindings protocolBinding : protocolBindingsList) {
				if (enabledBindingSet.contains(protocolBinding.getProtocol())) {
					protocolBinding.setEnabled(true);
				}
			}
		}

		String[] enabledProtocolBinginsArray = (String[]) enabledProtocolBinginsList.toArray(new String[0]);

		return enabledProtocolBinginsArray;
	}

	

	// To update/change the protocol bindings
	public static void saveProtocolBindings(MBeanServerConnection wlsConn, ObjectName configMBean, String[] currentList,
			ArrayList<ProtocolBindings> protocolBindingsList) throws InstanceNotFoundException, MBeanException, ReflectionException,
			IOException {

		ObjectName protocolBindingsMBean = null;
		String[] enabledProtocolBindingsArray = null;
		String bindingMBeanName = null;

		HashSet enabledProtocolBindingsSetNew = new HashSet();
		HashSet enabledProtocolBindingsSetOld = new HashSet();

		// A null selection means nothing is enabled: every list MBean referenced by the rows is
		// emptied, and the rows' enabled flags are left as they are.
		if (currentList == null) {
			for (ProtocolBindings protocolBinding : protocolBindingsList) {
				String[] protocol = protocolBinding.getProtocol().split("_");

				// Skips rows whose prefix equals the previous row's, so with grouped rows each
				// list is cleared once; a prefix that reappears later is simply looked up and
				// cleared again.
				if (bindingMBeanName != null && bindingMBeanName.compareTo(protocol[0] + "bindings") == 0)
					continue;

				// Row sso_artifact yields the list name ssobindings, which matches the name
				// fetchProtocolBindings reads.
				bindingMBeanName = protocol[0] + "bindings";

				protocolBindingsMBean = OIFUtils.retrievePropertiesList(wlsConn, configMBean, bindingMBeanName);
				OIFUtils.removeAllPropertiesValue(wlsConn, protocolBindingsMBean);

			}

		} else {
			// The selection holds full row ids such as slo_httppost, so the membership tests below
			// use the whole id.
			for (String enabledBinding : currentList) {
				enabledProtocolBindingsSetNew.add(enabledBinding);
			}

			for (ProtocolBindings protocolBinding : protocolBindingsList) {

				String[] protocol = protocolBinding.getProtocol().split("_");

				// At each new prefix the list MBean and its stored values are loaded once, and
				// rows with the same prefix reuse them; this is why rows must arrive grouped.
				if (bindingMBeanName == null || bindingMBeanName.compareTo(protocol[0] + "bindings") != 0) {

					bindingMBeanName = protocol[0] + "bindings";

					protocolBindingsMBean = OIFUtils.retrievePropertiesList(wlsConn, configMBean, bindingMBeanName);

					enabledProtocolBindingsArray = OIFUtils.retrieveAllPropertyValues(wlsConn, protocolBindingsMBean);

					// The set is replaced rather than added to, so the previous prefix's values
					// never enter the comparison for this one.
					enabledProtocolBindingsSetOld = new HashSet();
					for (String enabledBinding : enabledProtocolBindingsArray) {
						enabledProtocolBindingsSetOld.add(enabledBinding);
					}
				}

				// Writes happen only on a difference: a selected binding not yet stored is added,
				// and an unselected stored one is removed, so an unchanged selection makes no
				// write calls.
				if (enabledProtocolBindingsSetNew.contains(protocolBinding.getProtocol())) {

					protocolBinding.setEnabled(true);

					// Stored values have no prefix, so the comparison uses the binding token
					// alone, for example httppost.
					if (!enabledProtocolBindingsSetOld.contains(protocol[1])) {

						OIFUtils.addProperty(wlsConn, protocolBindingsMBean, protocol[1]);
					}
				} else {

					protocolBinding.setEnabled(false);

					if (enabledProtocolBindingsSetOld.contains(protocol[1])) {

						OIFUtils.removeProperty(wlsConn, protocolBindingsMBean, protocol[1]);
					}
				}
			}

		}

	}

	// To update/change the protocol bindings
	public static void saveProtocolBindings(MBeanServerConnection wlsConn, ObjectName configMBean, String[] enabledList, String protocolPrefix)
			throws InstanceNotFoundException, MBeanException, ReflectionException, IOException {

		ObjectName protocolBindingsMBean = null;

		// The prefix must match the list naming, so sso targets ssobindings.
		String protocol = protocolPrefix + "bindings";

		// Destroying first and then creating gives an empty list, so the stored bindings become
		// exactly enabledList rather than a merge with earlier values; the boolean result of the
		// destroy call is not checked.
		OIFUtils.destroyPropertiesList(wlsConn, configMBean, protocol);
		
		protocolBindingsMBean = OIFUtils.createPropertiesList(wlsConn, configMBean, protocol);


		// A null list leaves the newly created list empty, which disables every binding for this
		// prefix.
		if (enabledList != null) {
			for (String bindingType : enabledList) {
				// Entries are row ids, so sso_httppost is stored as httppost; an entry without an
				// underscore throws ArrayIndexOutOfBoundsException.
				bindingType = bindingType.split("_")[1];
				OIFUtils.addProperty(wlsConn, protocolBindingsMBean, bindingType);
			}
		}
	}

	/**
	 * Matches by name only, so with several deployments the MBean returned may belong to any of
	 * them; initConfigMBean narrows the match by application and location.
	 */
	@Deprecated
	public static ObjectName initServerConfigMBean(MBeanServerConnection wlsConn, String name) throws MalformedObjectNameException,
			IOException {

		ObjectName configMBeanName = null;
		ObjectName configMBean = null;

		// The trailing ,* makes this a property-list pattern, so names that carry extra keys, such
		// as Application or Location, also match.
		configMBeanName = new ObjectName("com.oracle.security.fed:OIFConfigMBean=ServerConfig,name=" + name
				+ ",type=OIFConfigMBean.Config,*");

		Set s = wlsConn.queryNames(configMBeanName, null);
		Object[] ob = s.toArray();
		// Takes the first element of an unordered result, so with several matches which one is
		// returned is not defined; with none, indexing throws ArrayIndexOutOfBoundsException.
		configMBean = (ObjectName) ob[0];

		return configMBean;

	}

	public static ObjectName initConfigMBean(MBeanServerConnection wlsConn, String name, String appName, String wlLocation)
			throws MalformedObjectNameException, IOException {

		ObjectName configMBean = null;

		// Narrows the match with the application and location keys; the trailing ,* still allows
		// extra keys.
		configMBean = new ObjectName("com.oracle.security.fed:OIFConfigMBean=ServerConfig,name=" + name + ",Application=" + appName
				+ ",Location=" + wlLocation + ",type=OIFConfigMBean.Config,*");

		Set s = wlsConn.queryNames(configMBean, null);

		Object[] ob = s.toArray();

		// Unlike initServerConfigMBean, no match returns null instead of throwing, so callers must
		// check the result; several matches still return an arbitrary one.
		if (ob.length > 0) {
			configMBean = (ObjectName) ob[0];
		} else {
			configMBean = null;
		}

		return configMBean;

	}

	// Retrieves the properties from the OIF MBean for the passed set of
	// parameters
	public static void retrieveMBeanData(MBeanServerConnection wlsConn, ObjectName configObjectName, Set<String> parametersSet, Object obj)
			throws ClassNotFoundException, IllegalAccessException, InstanceNotFoundException, InvocationTargetException, IOException,
			MBeanException, NoSuchMethodException, ReflectionException {
		// An empty protocol adds no suffix to the setter names.
		retrieveMBeanData(wlsConn, configObjectName, parametersSet, obj, "");
	}// retrieveMBeanData()

	// Retrieves the properties from the OIF MBean for the passed set of
	// parameters and protocol
	public static void retrieveMBeanData(MBeanServerConnection wlsConn, ObjectName configObjectName, Set<String> parametersSet,
			Object obj, String protocol) throws ClassNotFoundException, IllegalAccessException, InstanceNotFoundException,
			InvocationTargetException, IOException, MBeanException, NoSuchMethodException, ReflectionException {

		String val = null;
		String setterName = null;
		Method setter = null;
		Class stringParamType = null;

		// The protocol becomes a suffix with a leading underscore, so protocol sp turns param
		// providerid into the setter setProviderid_sp, while a blank protocol gives setProviderid.
		// A null protocol throws NullPointerException.
		if (protocol.trim().length() > 0) {
			protocol = "_" + protocol.trim();
		} else {
			protocol = protocol.trim();
		}

		// An empty set makes no remote calls and leaves obj untouched.
		if (parametersSet.size() > 0) {
			for (String configParam : parametersSet) {
				// Makes one remote call per parameter, before the setter is looked up, so a
				// missing setter is only detected after the read.
				val = OIFUtils.retrievePropertyValue(wlsConn, configObjectName, configParam);

				stringParamType = Class.forName("java.lang.String");

				// Only the first character is upper-cased and only the rest is trimmed, so leading
				// spaces stay in the name; an empty parameter name throws
				// StringIndexOutOfBoundsException.
				setterName = "set" + configParam.substring(0, 1).toUpperCase() + configParam.substring(1).trim() + protocol;
				// getMethod finds only public methods, inherited ones included. A setter that is
				// missing or does not take exactly one String throws NoSuchMethodException, which
				// stops the loop and leaves the parameters already set in place.
				setter = obj.getClass().getMethod(setterName, stringParamType);
				setter.invoke(obj, val);
			}
		}
	}// retrieveMBeanData()

	// Retrieves the properties from the OIF MBean for the passed set of
	// parameters and protocol
	public static void retrieveMBeanDataNew(MBeanServerConnection wlsConn, ObjectName configObjectName, Set<String> parametersSet,
			Object obj, String protocol) throws ClassNotFoundException, IllegalAccessException, InstanceNotFoundException,
			InvocationTargetException, IOException, MBeanException, NoSuchMethodException, ReflectionException {
		String setterName = "";
		Method setter = null;

		if (protocol.trim().length() > 0) {
			protocol = "_" + protocol.trim();
		} else {
			protocol = protocol.trim();
		}

		if (parametersSet.size() > 0) {
			for (String configParam : parametersSet) {
				setterName = "set" + configParam.substring(0, 1).toUpperCase() + configParam.substring(1).trim() + protocol;
				// Unlike retrieveMBeanData, the setter must be declared with an Object parameter;
				// getMethod matches parameter types exactly, so a String-typed setter is not
				// found.
				setter = obj.getClass().getMethod(setterName, Object.class);
				// Here the value is read after the setter lookup, so a missing setter costs no
				// remote call.
				setter.invoke(obj, OIFUtils.retrievePropertyValue(wlsConn, configObjectName, configParam));
			}
		}
	}// retrieveMBeanDataNew()

	// Retrieves the properties from the OIF MBean for the passed map of
	// parameters
	public static void retrieveMBeanData(MBeanServerConnection wlsConn, ObjectName configObjectName,
			HashMap<String, String> parametersMap, Object obj) throws ClassNotFoundException, IllegalAccessException,
			InstanceNotFoundException, InvocationTargetException, IOException, MBeanException, NoSuchMethodException, ReflectionException {
		retrieveMBeanData(wlsConn, configObjectName, parametersMap, obj, "");
	}// retrieveMBeanData()

	// Retrieves the properties from the OIF MBean for the passed map of
	// parameters and the protocol
	public static void retrieveMBeanData(MBeanServerConnection wlsConn, ObjectName configObjectName,
			HashMap<String, String> parametersMap, Object obj, String protocol) throws ClassNotFoundException, IllegalAccessException,
			InstanceNotFoundException, InvocationTargetException, IOException, MBeanException, NoSuchMethodException, ReflectionException {

		// Only the map's keys are used; its type values play no part when reading.
		Set<String> parametersKeySet = parametersMap.keySet();
		retrieveMBeanData(wlsConn, configObjectName, parametersKeySet, obj, protocol);

	}// retrieveMBeanData()

	// Update the OIF properties with the ones saved by the user
	public static void setMBeanData(MBeanServerConnection wlsConn, ObjectName configObjectName, Set<String> parametersSet,
			HashMap<String, String> parametersMap, int paramType, Object obj) throws NoSuchMethodException, IllegalAccessException,
			InvocationTargetException, InstanceNotFoundException, MBeanException, ReflectionException, IOException {

		setMBeanData(wlsConn, configObjectName, parametersSet, parametersMap, paramType, obj, "");
	}// setMBeanData()

	// Update the OIF properties with the ones saved by the user
	public static void setMBeanData(MBeanServerConnection wlsConn, ObjectName configObjectName, Set<String> parametersSet,
			HashMap<String, String> parametersMap, int paramType, Object obj, String protocol) throws NoSuchMethodException,
			IllegalAccessException, InvocationTargetException, InstanceNotFoundException, MBeanException, ReflectionException, IOException {

		String prevVal = null;
		String getterName = null;
		Method getter = null;

		String type = null;
		String retVal = null;

		// Uses the same suffix rule as retrieveMBeanData, so a bean's getters and setters pair up
		// for a given protocol.
		if (protocol.trim().length() > 0) {
			protocol = "_" + protocol.trim();
		} else {
			protocol = protocol.trim();
		}

		if (parametersSet.size() > 0) {
			for (String attr : parametersSet) {

				// paramType 0 selects String getters. Any other value selects Boolean flag
				// getters, whose value is written as the text true or false.
				if (paramType == 0) {

					// attr providerid with protocol idp gives getProviderid_idp.
					getterName = "get" + attr.substring(0, 1).toUpperCase() + attr.substring(1).trim() + protocol;
					getter = obj.getClass().getMethod(getterName);

					// A getter that returns something other than a String throws
					// ClassCastException here.
					retVal = (String) getter.invoke(obj);

				} else {
					// attr signassertion with protocol idp gives isSignassertion_flag_idp; the
					// _flag part comes before the protocol suffix.
					getterName = "is" + attr.substring(0, 1).toUpperCase() + attr.substring(1).trim() + "_flag" + protocol;
					getter = obj.getClass().getMethod(getterName);

					Boolean boolVal = (Boolean) getter.invoke(obj);

					// A null Boolean throws NullPointerException here.
					retVal = boolVal.toString();

				}

				// The type passed to putProperty comes from the caller's map, so an attribute
				// without an entry is written with a null type.
				type = parametersMap.get(attr);

				// putProperty is called for every attribute, whether or not its value changed.
				prevVal = OIFUtils.putProperty(wlsConn, configObjectName, attr, retVal, type);

			}
		}

	}// setMBeanData()

	// Update the OIF properties with the ones saved by the user
	public static void setMBeanData(MBeanServerConnection wlsConn, ObjectName configObjectName, Set<String> parametersSet,
			HashMap<String, String> parametersMap, Object obj, String protocol) throws NoSuchMethodException, IllegalAccessException,
			InvocationTargetException, InstanceNotFoundException, MBeanException, ReflectionException, IOException {

		String prevVal = null;
		String getterName = null;
		Method getter = null;

		Object retVal = null;

		if (protocol.trim().length() > 0) {
			protocol = "_" + protocol.trim();
		} else {
			protocol = protocol.trim();
		}

		if (parametersSet.size() > 0) {
			for (String attr : parametersSet) {

				// Uses no is or _flag form and accepts any return type, written through its
				// toString, so a Boolean is stored as true or false and a null return throws
				// NullPointerException.
				getterName = "get" + attr.substring(0, 1).toUpperCase() + attr.substring(1).trim() + protocol;
				getter = obj.getClass().getMethod(getterName);

				retVal = getter.invoke(obj);
				prevVal = OIFUtils.putProperty(wlsConn, configObjectName, attr, retVal.toString(), parametersMap.get(attr));
			}
		}

	}// setMBeanData()

	// Update the OIF properties with the ones saved by the user
	@Deprecated
	public static void setMBeanData(MBeanServerConnection wlsConn, ObjectName configObjectName, Set<String> parametersSet, int paramType,
			Object obj) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException, InstanceNotFoundException,
			MBeanException, ReflectionException, IOException {

		setMBeanData(wlsConn, configObjectName, parametersSet, paramType, obj, "");

	}// setMBeanData()

	// Update the OIF properties with the ones saved by the user
	@Deprecated
	public static void setMBeanData(MBeanServerConnection wlsConn, ObjectName configObjectName, Set<String> parametersSet, int paramType,
			Object obj, String protocol) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException,
			InstanceNotFoundException, MBeanException, ReflectionException, IOException {

		String prevVal = null;
		String getterName = null;
		Method getter = null;

		String type = null;
		String retVal = null;

		if (protocol.trim().length() > 0) {
			protocol = "_" + protocol.trim();
		} else {
			protocol = protocol.trim();
		}

		if (parametersSet.size() > 0) {
			for (String attr : parametersSet) {

				if (paramType == 0) {

					getterName = "get" + attr.substring(0, 1).toUpperCase() + attr.substring(1).trim() + protocol;
					getter = obj.getClass().getMethod(getterName);

					retVal = (String) getter.invoke(obj);

				} else {
					getterName = "is" + attr.substring(0, 1).toUpperCase() + attr.substring(1).trim() + "_flag" + protocol;
					getter = obj.getClass().getMethod(getterName);

					Boolean boolVal = (Boolean) getter.invoke(obj);

					retVal = boolVal.toString();

				}

				// The type is asked from the MBean for each attribute instead of taken from a
				// caller map, which adds one remote call before each write.
				type = OIFUtils.retrievePropertyType(wlsConn, configObjectName, attr);

				prevVal = OIFUtils.putProperty(wlsConn, configObjectName, attr, retVal, type);

			}
		}

	}// setMBeanData()

	// To remove/delete the OIF Properties
	public static void removeMBeanData(MBeanServerConnection wlsConn, ObjectName configObjectName, Set<String> parametersSet)
			throws NoSuchMethodException, IllegalAccessException, InvocationTargetException, InstanceNotFoundException, MBeanException,
			ReflectionException, IOException {

		if (parametersSet.size() > 0) {
			for (String attr : parametersSet) {
				// Removes by name, one property at a time; the returned flag is not checked, so a
				// name that was not present does not stop the loop.
				boolean status = OIFUtils.removeProperty(wlsConn, configObjectName, attr);
			}
		}

	}// removeMBeanData()

	// To retrieve all the NameID formats configured by the user
	// & update the list accordingly
	public static void fetchNameIDFormatsData(MBeanServerConnection wlsConn, ObjectName configMBean,
			ArrayList<NameIDFormats> currentList, ArrayList<NameIDFormats> oldList, ArrayList<String> nameFormatList,
			ResourceBundle bundle) throws InstanceNotFoundException, MBeanException, ReflectionException, IOException {

		String paramName = null;

		String defaultNameIDFormat = null;

		// The role is inferred from the MBean name: any occurrence of idp in its string form
		// selects idp, otherwise sp.
		String providerRole = configMBean.toString().indexOf("idp") == -1 ? "sp" : "idp";

		if (providerRole.equals("idp")) {

			// Only the idp role reads a default format. For sp the variable stays null, and the
			// default flag below is always false.
			defaultNameIDFormat = OIFUtils.retrievePropertyValue(wlsConn, configMBean, "defaultnameidformat");
		}

		// The enabled formats are the values of the nameidformats list, loaded once into a set for
		// the membership tests in the loop.
		ObjectName nameIDFormatsMBean = OIFUtils.retrievePropertiesList(wlsConn, configMBean, "nameidformats");
		String[] nameIDFormatsEnabled = OIFUtils.retrieveAllPropertyValues(wlsConn, nameIDFormatsMBean);
		HashSet nameIDFormatsEnabledSet = new HashSet();

		for (String nameID : nameIDFormatsEnabled) {
			nameIDFormatsEnabledSet.add(nameID);
		}

		NameIDFormats nameIDFormat = null;
		LabelValuePair nameFormat = null;

		String msgID = "";

		// Rows follow nameFormatList order, so currentList, oldList and nameFormatList stay
		// index-aligned, which saveIDFormatsData requires.
		for (String name : nameFormatList) {

			msgID = nameIDFormatToBundleID.get(name);

			nameIDFormat = new NameIDFormats();

			nameFormat = new LabelValuePair();
			nameFormat.setValue(name);
			nameFormat.setLabel(bundle.getString(msgID));

			nameIDFormat.setNameIDFormat(nameFormat);

			// none, persistent and transient have no attribute mapping: they show the NA text and
			// a false session flag, with no remote read.
			if (!(name.equals("none") || name.equals("persistent") || name.equals("transient"))) {

				// emailaddress gives the property nameformatemail, whose value is the mapped user
				// attribute.
				paramName = "nameformat" + nameIDFormatToParam.get(name);

				nameIDFormat.setUserAttrMap(OIFUtils.retrievePropertyValue(wlsConn, configMBean, paramName));

				// For idp the session flag comes from nameformatemailfromsession. For sp no suffix
				// is added, so the flag is parsed from the same property as the attribute map.
				// parseBoolean yields true only for the text true in any case, so a missing
				// property reads as false.
				if (providerRole.equals("idp")) {
					paramName += "fromsession";
				}

				nameIDFormat.setUserSession(Boolean.parseBoolean(OIFUtils.retrievePropertyValue(wlsConn, configMBean, paramName)));
			} else {
				nameIDFormat.setUserAttrMap(bundle.getString("NA"));
				nameIDFormat.setUserSession(false);
			}

			// The role is tested first, so for sp the null default is never dereferenced.
			if (providerRole.equals("idp") && defaultNameIDFormat.equals(name)) {
				nameIDFormat.setDefault(true);
			} else {
				nameIDFormat.setDefault(false);
			}

			if (nameIDFormatsEnabledSet.contains(name)) {
				nameIDFormat.setEnabled(true);
			} else {
				nameIDFormat.setEnabled(false);
			}

			currentList.add(nameIDFormat);

			// oldList receives a separate object built by the copy constructor. It serves as the
			// baseline that saveIDFormatsData compares against, so edits to the row in currentList
			// do not alter it.
			NameIDFormats nameIDFormatCopy = new NameIDFormats(nameIDFormat);
			oldList.add(nameIDFormatCopy);

		}

	}

	// To save the changes in NameID formats done by the user 
	// in the UI to the MBean
	public static void saveIDFormatsData(MBeanServerConnection wlsConn, ObjectName configMBean, ArrayList<NameIDFormats> currentList,
			ArrayList<NameIDFormats> oldList, ArrayList<String> nameFormatList) throws InstanceNotFoundException, MBeanException,
			ReflectionException, IOException {

		// The list MBean is looked up once and reused for every enable or disable in the loop.
		ObjectName nameIDFormatsMBean = OIFUtils.retrievePropertiesList(wlsConn, configMBean, "nameidformats");

		String name = "";
		String attrName = "";

		String prevVal = "";

		for (int index = 0; index < currentList.size(); index++) {

			// Rows equal to their baseline under NameIDFormats.equals make no remote calls. For a
			// changed row, each field is compared separately and only the changed fields are
			// written.
			if (!currentList.get(index).equals(oldList.get(index))) {

				// The name comes from nameFormatList at the same index, so the three lists must
				// share order and length; a shorter oldList or nameFormatList throws
				// IndexOutOfBoundsException.
				name = nameFormatList.get(index);

				// Saving the enabledstatus
				if (!(currentList.get(index).isEnabled() == oldList.get(index).isEnabled())) {

					// To disable, the stored values are fetched fresh, and the first one equal to
					// the name is removed by its position; if the name is not stored, nothing is
					// removed.
					if (!currentList.get(index).isEnabled()) {

						String[] nameIDFormatsEnabled = OIFUtils.retrieveAllPropertyValues(wlsConn, nameIDFormatsMBean);
						for (int j = 0; j < nameIDFormatsEnabled.length; j++) {
							if (nameIDFormatsEnabled[j].equals(name)) {
								prevVal = OIFUtils.removeProperty(wlsConn, nameIDFormatsMBean, j);
								break;
							}

						}
					} else {
						// Enabling appends the name with type string, without checking whether it
						// is already present.
						OIFUtils.addProperty(wlsConn, nameIDFormatsMBean, name);
					}

				}

				// saving default name ID format
				if (!(currentList.get(index).isDefault() == oldList.get(index).isDefault())) {
					// Only becoming the default is written. A row that stops being the default
					// writes nothing, because setting another row as default overwrites the single
					// defaultnameidformat property.
					if (currentList.get(index).isDefault()) {

						prevVal = OIFUtils.putProperty(wlsConn, configMBean, "defaultnameidformat", name, "string");

					}
				}

				// saving whether the name ID is to be fetched from session or
				// not
				if (!(currentList.get(index).isUserSession() == oldList.get(index).isUserSession())) {

					// The fromsession property is written for both roles, for example
					// nameformatemailfromsession with the value true or false.
					attrName = "nameformat" + nameIDFormatToParam.get(name) + "fromsession";

					prevVal = OIFUtils.putProperty(wlsConn, configMBean, attrName, String.valueOf(currentList.get(index).isUserSession()),
							"boolean");
				}

				// saving the user attribute map of the name ID
				if (!Objects.equals(currentList.get(index).getUserAttrMap(), oldList.get(index).getUserAttrMap())) {

					// Objects.equals treats two nulls as equal, so an attribute map that is null
					// in both rows is not written.
					attrName = "nameformat" + nameIDFormatToParam.get(name);

					prevVal = OIFUtils.putProperty(wlsConn, configMBean, attrName, currentList.get(index).getUserAttrMap(), "string");
				}

			}

			// Every row, changed or not, gets a fresh baseline copy, so a second save with no
			// further edits writes nothing; removing and adding at the same index keeps the
			// positions aligned.
			NameIDFormats nameIDFormatCopy = new NameIDFormats(currentList.get(index));

			oldList.remove(index);
			oldList.add(index, nameIDFormatCopy);

		}

	}

	// To retrieve all the configured signed messages by the user
	// & update the list accordingly
	public static void fetchSignedMessagesData(MBeanServerConnection wlsConn, ObjectName configMBean,
			ArrayList<SignedMessages> currentList, HashMap<String, SignedMessages> oldList,
			HashMap<String, boolean[]> signedMessagesMap, ResourceBundle bundle) throws InstanceNotFoundException, MBeanException,
			ReflectionException, IOException {

		String paramName = "";

		SignedMessages signedMessage = null;

		String msgID = "";

		LabelValuePair messageType = null;

		boolean[] sendReceive = new boolean[] { false, false };

		Set<String> messagesKeySet = signedMessagesMap.keySet();

		// Rows follow the key-set order of the supplied HashMap, which is not its insertion order.
		// The save routine matches rows by message type rather than position, so the order does
		// not matter there.
		for (String messageKey : messagesKeySet) {

			signedMessage = new SignedMessages();

			messageType = new LabelValuePair();

			// The message type key gives both the row value and, through messageTypeToBundleID,
			// the label; each key of the four signed-message maps above has an entry there.
			msgID = messageTypeToBundleID.get(messageKey);
			messageType.setValue(messageKey);
			messageType.setLabel(bundle.getString(msgID));

			signedMessage.setMessageType(messageType);

			sendReceive = signedMessagesMap.get(messageKey);

			// fetching the value of sent property
			if (sendReceive[0]) {

				// Read only when sending applies: signedrequestpost gives sendsignedrequestpost.
				// Otherwise the sent flag keeps whatever value the new row starts with.
				paramName = "send" + messageKey;
				signedMessage.setSent(Boolean.parseBoolean(OIFUtils.retrievePropertyValue(wlsConn, configMBean, paramName)));
			}
			// The applicability flags are copied onto the row whether or not a value was read.
			signedMessage.setSent_app(sendReceive[0]);

			// fetching the value of receive property
			if (sendReceive[1]) {

				// The property is named require+key, for example requiresignedauthnrequest;
				// parseBoolean turns a missing value into false.
				paramName = "require" + messageKey;
				signedMessage.setReceived(Boolean.parseBoolean(OIFUtils.retrievePropertyValue(wlsConn, configMBean, paramName)));
			}
			signedMessage.setReceived_app(sendReceive[1]);

			currentList.add(signedMessage);

			// The baseline map is keyed by message type and holds separate copies, so later edits
			// to the rows do not alter it.
			SignedMessages signedMessageCopy = new SignedMessages(signedMessage);
			oldList.put(messageKey, signedMessageCopy);

		}

	}

	// To save the changes in signed message done by the user in the UI to MBean
	public static void saveSignedMessageData(MBeanServerConnection wlsConn, ObjectName configMBean,
			ArrayList<SignedMessages> currentList, HashMap<String, SignedMessages> oldList) throws InstanceNotFoundException,
			MBeanException, ReflectionException, IOException {

		String paramName = "";

		String prevVal = "";

		String message = "";

		for (SignedMessages signedMessage : currentList) {

			// Each row's message type must be a key of oldList, because the flag comparisons below
			// dereference the baseline entry.
			message = signedMessage.getMessageType().getValue();

			// Unchanged rows are skipped with no remote calls.
			if (!signedMessage.equals(oldList.get(message))) {

				// saving the sent property
				if (!(signedMessage.isSent() == oldList.get(message).isSent())) {
					// Only a flag that changed is written, with type boolean, so changing just the
					// require flag leaves the send property untouched.
					paramName = "send" + message;

					prevVal = OIFUtils.putProperty(wlsConn, configMBean, paramName, String.valueOf(signedMessage.isSent()), "boolean");
				}

				// saving the receive property
				if (!(signedMessage.isReceived() == oldList.get(message).isReceived())) {
					paramName = "require" + message;

					prevVal = OIFUtils.putProperty(wlsConn, configMBean, paramName, String.valueOf(signedMessage.isReceived()), "boolean");
				}

				// The baseline is refreshed only for rows that differed, which stops a repeated
				// save from writing the same values again.
				SignedMessages signedMessageCopy = new SignedMessages(signedMessage);
				oldList.put(message, signedMessageCopy);

			}

		}

	}

	// Bridge function to invoke the retrievePropertyValue operation provided by
	// the OIF MBean
	public static String retrievePropertyValue(MBeanServerConnection wlsConn, ObjectName configObjectName, int index)
			throws InstanceNotFoundException, MBeanException, ReflectionException, IOException {

		// The signature array picks the MBean operation overload: int selects the index-based
		// retrievePropertyValue, while the String variant below selects the name-based one; the
		// index is boxed to Integer for transport.
		String value = (String) wlsConn.invoke(configObjectName, "retrievePropertyValue", new Object[] { index },
				new String[] { "int" });
		return value;
	}

	// Bridge function to invoke the retrievePropertyValue operation provided by
	// the OIF MBean
	public static String retrievePropertyValue(MBeanServerConnection wlsConn, ObjectName configObjectName, String name)
			throws InstanceNotFoundException, MBeanException, ReflectionException, IOException {

		// The result is cast to String, and callers parse booleans from that text themselves.
		String value = (String) wlsConn.invoke(configObjectName, "retrievePropertyValue", new Object[] { name },
				new String[] { "java.lang.String" });
		return value;
	}

	// Bridge function to invoke the retrievePropertyType operation provided by
	// the OIF MBean
	public static String retrievePropertyType(MBeanServerConnection wlsConn, ObjectName configObjectName, String name)
			throws InstanceNotFoundException, MBeanException, ReflectionException, IOException {

		// The returned type text is what the deprecated setMBeanData passes back to putProperty.
		String value = (String) wlsConn.invoke(configObjectName, "retrievePropertyType", new Object[] { name },
				new String[] { "java.lang.String" });
		return value;
	}


	// Bridge function to invoke the removeAllProperties operation provided by
	// the OIF MBean
	public static void removeAllPropertiesValue(MBeanServerConnection wlsConn, ObjectName configObjectName)
			throws InstanceNotFoundException, MBeanException, ReflectionException, IOException {

		// Takes no arguments, so both arrays are empty; saveProtocolBindings uses it to clear a
		// bindings list.
		wlsConn.invoke(configObjectName, "removeAllProperties", new Object[] {}, new String[] {});
	}

	// Bridge function to invoke the putProperty operation provided by the OIF
	// MBean
	public static String putProperty(MBeanServerConnection wlsConn, ObjectName configObjectName, String name, String val, String type)
			throws InstanceNotFoundException, MBeanException, ReflectionException, IOException {

		// Name, value and type are all passed as Strings; callers use type texts such as string
		// and boolean.
		String value = (String) wlsConn.invoke(configObjectName, "putProperty", new Object[] { name, val, type }, new String[] {
				"java.lang.String", "java.lang.String", "java.lang.String" });
		return value;
	}

	// Bridge function to invoke the hasPropertiesList operation provided by the
	// OIF MBean
	public static Boolean hasPropertiesList(MBeanServerConnection wlsConn, ObjectName configObjectName, String name)
			throws InstanceNotFoundException, MBeanException, ReflectionException, IOException {
		return (Boolean) wlsConn.invoke(configObjectName, "hasPropertiesList", new Object[] { name },
				new String[] { "java.lang.String" });
	}

	// Bridge function to invoke the retrievePropertiesList operation provided
	// by the OIF MBean
	public static ObjectName retrievePropertiesList(MBeanServerConnection wlsConn, ObjectName configObjectName, String name)
			throws InstanceNotFoundException, MBeanException, ReflectionException, IOException {
		// Returns the ObjectName of a child list MBean; the list routines above then call the
		// value operations on that name rather than on the config MBean.
		return (ObjectName) wlsConn.invoke(configObjectName, "retrievePropertiesList", new Object[] { name },
				new String[] { "java.lang.String" });
	}

	// Bridge function to invoke the retrieveNumberOfProperties operation
	// provided by the OIF MBean
	public static int retrieveNumberOfProperties(MBeanServerConnection wlsConn, ObjectName configObjectName)
			throws InstanceNotFoundException, MBeanException, ReflectionException, IOException {

		// Unboxing the Integer throws NullPointerException if the operation returns null.
		Integer num = (Integer) wlsConn.invoke(configObjectName, "retrieveNumberOfProperties", new Object[] {}, new String[] {});

		return num.intValue();
	}

	// Bridge function to invoke the hasPropertiesMap operation provided by the
	// OIF MBean
	public static Boolean hasPropertiesMap(MBeanServerConnection wlsConn, ObjectName configObjectName, String name)
			throws InstanceNotFoundException, MBeanException, ReflectionException, IOException {
		return (Boolean) wlsConn.invoke(configObjectName, "hasPropertiesMap", new Object[] { name },
				new String[] { "java.lang.String" });
	}

	// Bridge function to invoke the retrievePropertiesMap operation provided by
	// the OIF MBean
	public static ObjectName retrievePropertiesMap(MBeanServerConnection wlsConn, ObjectName configObjectName, String name)
			throws InstanceNotFoundException, MBeanException, ReflectionException, IOException {
		return (ObjectName) wlsConn.invoke(configObjectName, "retrievePropertiesMap", new Object[] { name },
				new String[] { "java.lang.String" });
	}

	// Bridge function to invoke the retrieveAllPropertiesMaps operation
	// provided
	// by the OIF MBean
	public static ObjectName[] retrieveAllPropertiesMap(MBeanServerConnection wlsConn, ObjectName configObjectName)
			throws InstanceNotFoundException, MBeanException, ReflectionException, IOException {
		return (ObjectName[]) wlsConn.invoke(configObjectName, "retrieveAllPropertiesMaps", new Object[] {}, new String[] {});
	}

	// Bridge function to invoke the createPropertiesMap operation provided by
	// the OIF MBean
	public static ObjectName createPropertiesMap(MBeanServerConnection wlsConn, ObjectName configObjectName, String name)
			throws InstanceNotFoundException, MBeanException, ReflectionException, IOException {
		return (ObjectName) wlsConn.invoke(configObjectName, "createPropertiesMap", new Object[] { name },
				new String[] { "java.lang.String" });
	}

	// Bridge function to invoke the createPropertiesList operation provided by
	// the OIF MBean
	public static ObjectName createPropertiesList(MBeanServerConnection wlsConn, ObjectName configObjectName, String name)
			throws InstanceNotFoundException, MBeanException, ReflectionException, IOException {
		// Returns the new list's ObjectName, which the second saveProtocolBindings uses for its
		// addProperty calls.
		return (ObjectName) wlsConn.invoke(configObjectName, "createPropertiesList", new Object[] { name },
				new String[] { "java.lang.String" });
	}

	// Bridge function to invoke the destroyPropertiesMap operation provided by
	// the OIF MBean
	public static boolean destroyPropertiesMap(MBeanServerConnection wlsConn, ObjectName configObjectName, String name)
			throws InstanceNotFoundException, MBeanException, ReflectionException, IOException {
		// The Boolean result is unboxed, so a null reply throws NullPointerException.
		Boolean result =  (Boolean) wlsConn.invoke(configObjectName, "destroyPropertiesMap", new Object[] { name },
				new String[] { "java.lang.String" });
		return result.booleanValue();
	}

	// Bridge function to invoke the destroyPropertiesList operation provided by
	// the OIF MBean
	public static boolean destroyPropertiesList(MBeanServerConnection wlsConn, ObjectName configObjectName, String name)
			throws InstanceNotFoundException, MBeanException, ReflectionException, IOException {
		Boolean result =  (Boolean) wlsConn.invoke(configObjectName, "destroyPropertiesList", new Object[] { name },
				new String[] { "java.lang.String" });
		return result.booleanValue();
	}

	// Bridge function to invoke the hasPropertyValue operation provided by the
	// OIF MBean
	public static Boolean hasPropertyValue(MBeanServerConnection wlsConn, ObjectName configObjectName, String name)
			throws InstanceNotFoundException, MBeanException, ReflectionException, IOException {
		return (Boolean) wlsConn.invoke(configObjectName, "hasPropertyValue", new Object[] { name },
				new String[] { "java.lang.String" });
	}

	// Bridge function to invoke the addProperty operation provided by the OIF
	// MBean
	public static void addProperty(MBeanServerConnection wlsConn, ObjectName configObjectName, String name)
			throws InstanceNotFoundException, MBeanException, ReflectionException, IOException {

		// Always stores the value with type string; the overload below also passes an insert
		// position.
		wlsConn.invoke(configObjectName, "addProperty", new Object[] { name, "string" }, new String[] { "java.lang.String",
				"java.lang.String" });

	}

	// Bridge function to invoke the addProperty operation provided by the OIF
	// MBean
	public static void addProperty(MBeanServerConnection wlsConn, ObjectName configObjectName, String name, int index)
			throws InstanceNotFoundException, MBeanException, ReflectionException, IOException {

		// The int entry in the signature lets the MBean select the three-argument overload that
		// takes a position.
		wlsConn.invoke(configObjectName, "addProperty", new Object[] { name, "string", index }, new String[] { "java.lang.String",
				"java.lang.String", "int" });
	}

	// Bridge function to invoke the indexOf operation provided by the OIF MBean
	public static Integer indexOf(MBeanServerConnection wlsConn, ObjectName configObjectName, String name)
			throws InstanceNotFoundException, MBeanException, ReflectionException, IOException {
		return (Integer) wlsConn.invoke(configObjectName, "indexOf", new Object[] { name }, new String[] { "java.lang.String" });
	}

	// Bridge function to invoke the removeProperty operation provided by the
	// OIF MBean
	public static Boolean removeProperty(MBeanServerConnection wlsConn, ObjectName configObjectName, String property)
			throws InstanceNotFoundException, MBeanException, ReflectionException, IOException {

		// Removes by value and returns a Boolean outcome; the int overload below removes by
		// position instead.
		return (Boolean) wlsConn.invoke(configObjectName, "removeProperty", new Object[] { property },
				new String[] { "java.lang.String" });

	}

	// Bridge function to invoke the removeProperty operation provided by the
	// OIF MBean
	public static String removeProperty(MBeanServerConnection wlsConn, ObjectName configObjectName, int index)
			throws InstanceNotFoundException, MBeanException, ReflectionException, IOException {

		// Index-based removal returns a String; saveIDFormatsData calls it after finding the
		// position among the values from retrieveAllPropertyValues.
		return (String) wlsConn.invoke(configObjectName, "removeProperty", new Object[] { index }, new String[] { "int" });

	}

	// Bridge function to invoke the hasProperty operation provided by the OIF
	// MBean
	public static Boolean hasProperty(MBeanServerConnection wlsConn, ObjectName configObjectName, String name)
			throws InstanceNotFoundException, MBeanException, ReflectionException, IOException {

		return (Boolean) wlsConn.invoke(configObjectName, "hasProperty", new Object[] { name }, new String[] { "java.lang.String" });

	}

	// Bridge function to invoke the retrieveAllPropertyValues operation
	// provided by the OIF MBean
	public static String[] retrieveAllPropertyValues(MBeanServerConnection wlsConn, ObjectName configObjectName)
			throws InstanceNotFoundException, MBeanException, ReflectionException, IOException {

		// Callers iterate the array directly, so a null reply would throw NullPointerException in
		// their loops.
		String[] arr = (String[]) wlsConn.invoke(configObjectName, "retrieveAllPropertyValues", new Object[] {},
				new String[] {});

		return arr;

	}

	// Bridge function to invoke the getAttribute operation provided by any OIF Mbean
	public static Object getAttribute(MBeanServerConnection wlsConn, ObjectName configObjectName, String attr)
			throws MBeanException, AttributeNotFoundException, InstanceNotFoundException, ReflectionException, IOException {

		// A standard JMX attribute read; the peer provider code reads ProviderType, ProviderID,
		// Version and Description this way.
		Object val = wlsConn.getAttribute(configObjectName, attr);

		return val;

	}

	// Bridge function to invoke the setAttribute operation provided by any OIF Mbean
	public static void setAttribute(MBeanServerConnection wlsConn, ObjectName configObjectName, String attr, Object val)
			throws InstanceNotFoundException, AttributeNotFoundException, InvalidAttributeValueException,
			MBeanException, ReflectionException, IOException {

		// Wraps the name and value in a javax.management.Attribute, as setAttribute requires.
		wlsConn.setAttribute(configObjectName, new Attribute(attr, val));

	}
	
	/**
	 * Declared to throw the generic Exception, which it uses for both lookup failures below.
	 */
	public static ObjectName getCircleOfTrustMbean(MBeanServerConnection mcon, String appName, String location) throws Exception {
		ObjectName ret = null;
		// With an application, the pattern also requires the Application and Location keys;
		// without one, it matches any circle-of-trust MBean of that type. The ,* allows further
		// keys in either case.
		if (appName != null) {
			ret = new ObjectName("com.oracle.security.fed:Application=" + appName + ",Location=" + location + ",type=OIFConfigMBean,name=CircleOfTrust,*");
		} else {
			ret = new ObjectName("com.oracle.security.fed:type=OIFConfigMBean,name=CircleOfTrust,*");
		}
		
		Set<ObjectName> res = mcon.queryNames(ret, null);
		
	
		// Exactly one match is required: no match throws with the query text, and more than one
		// throws with every match listed, so the caller never receives an arbitrary pick.
		if ((res == null) || (res.size() < 1)) {
			throw new Exception("Unable to lookup COT mbean. Please verify that OIF is configured and running: query:"+ret.toString()+":");
		}
	
		if (res.size() > 1) {
			String tmp="";
			for (ObjectName x : res)
			{
				tmp+=x.toString()+":\n";
			}
			throw new Exception("Unable to resolve COT datastore mbean. Multiple mbeans found!: query:"+ret.toString()+": results:\n"+tmp+":");
		}
		
		// The set holds exactly one name at this point.
		ret = res.iterator().next();
	    return ret;
	}

	// Bridge function to invoke the retrieveClassName operation 
	// provided by the OIF DatastoreMbean
	public static String retrieveClassName(MBeanServerConnection conn, ObjectName discoveryProvider) throws InstanceNotFoundException, MBeanException, ReflectionException, IOException {
		// Called on a discovery provider MBean name, such as the one returned by
		// retrieveDiscoveryProvider.
		String ret = (String) conn.invoke(discoveryProvider, "retrieveClassName", new Object[] {}, new String[] {});
		return ret;
	}

	// Bridge function to invoke the changeClassNameTo operation 
	// provided by the OIF DatastoreMbean
	public static void changeClassNameTo(MBeanServerConnection conn, ObjectName discoveryProvider, String className) throws InstanceNotFoundException, MBeanException, ReflectionException, IOException {
		// The return value of the operation is discarded.
		conn.invoke(discoveryProvider, "changeClassNameTo", new Object[] {className}, new String[] {"java.lang.String"});
		return;
	}

	
	// Returns the first matching discovery provider MBean
	public static ObjectName retrieveDiscoveryProvider(MBeanServerConnection wlsConn, String name, String appName, String wlLocation, int level)
			throws MalformedObjectNameException,
			IOException {

		String type="OIFConfigMBean.DiscoveryProvider";
		// Each level past the first appends one more .DiscoveryProvider: level 1 gives a type with
		// one DiscoveryProvider part and level 3 a type with three; a level of 0 or less behaves
		// like 1.
		for (int i=1;i<level;i++) {
			type+=".DiscoveryProvider";
		}
		ObjectName configMBean = null;

		// datastore values are not saved under the "ServerConfig" of a deployment. It's always the child for a deployment:
		// to find our datastore/discovery mbean, if multiple found, return the first one.
		configMBean = new ObjectName("com.oracle.security.fed:name=" + name + ",Application="
				+ appName + ",Location=" + wlLocation
				+ ",type=" + type +",OIFConfigMBean=Datastore*");

		// Datastore* is a value wildcard, and because there is no trailing ,* the name must carry
		// exactly these keys.
		Set s = wlsConn.queryNames(configMBean, null);
		
		Object[] ob = s.toArray();
		// Returns the first element of an unordered set, so with several matches any one may be
		// returned; an empty result throws ArrayIndexOutOfBoundsException.
		configMBean = (ObjectName) ob[0];

			
		return configMBean;
	}

	public static ArrayList<ObjectName> retrievePeerProviders(
							MBeanServerConnection wlsConn,
							
							ObjectName cotMBean) throws InstanceNotFoundException, MBeanException, ReflectionException, IOException, AttributeNotFoundException {
		// A null filter returns every peer provider.
		return retrievePeerProviders(wlsConn, cotMBean, null);
	}
	
	// To retrieve the peer providers of the circle of trust, optionally
	// filtered by provider type
	public static ArrayList<ObjectName> retrievePeerProviders(
						MBeanServerConnection wlsConn,
						
						ObjectName cotMBean, 
						HashSet<String> providerTypes)
			throws InstanceNotFoundException,
			MBeanException, ReflectionException, IOException,
			AttributeNotFoundException {

		// All peer provider names come from one operation on the circle-of-trust MBean; filtering
		// is done here, with one attribute read per provider.
		ObjectName[] allPeerProviders = (ObjectName[]) wlsConn.invoke(cotMBean,
				"retrievePeerProviders", new Object[] {}, new String[] {});

		ArrayList<ObjectName> peerProvidersList = new ArrayList<ObjectName>();
		
		String providerType = "";
		

		// A null or empty filter skips the attribute reads and returns the providers in the order
		// the MBean gave them.
		if (providerTypes == null || providerTypes.size() == 0) {
			for (ObjectName peerProvider : allPeerProviders) {
				peerProvidersList.add(peerProvider);
			}

			return peerProvidersList;
		}
		

		for (ObjectName peerProvider : allPeerProviders) {

			providerType = (String) OIFUtils.getAttribute(wlsConn,
					peerProvider, "ProviderType");

			for (String type : providerTypes) {
				// Matching is by substring: ProviderType idp sp matches filter sp, and a filter
				// req would match both attr-req and authn-req. The contains check stops a provider
				// matched by several filter entries from being added twice.
				if (providerType.indexOf(type) != -1
						&& !peerProvidersList.contains(peerProvider)) {
					peerProvidersList.add(peerProvider);
				}
			}

		}

		return peerProvidersList;

	}
	
		public static ArrayList<PeerProviders> retrievePeerProvidersTable(
						MBeanServerConnection wlsConn,
						ObjectName cotMBean) throws InstanceNotFoundException, MBeanException, ReflectionException, IOException, AttributeNotFoundException {
			return retrievePeerProvidersTable(wlsConn, cotMBean, null);
	    }

		// To build the table rows for the peer providers of the circle of
		// trust, optionally filtered by provider type
		public static ArrayList<PeerProviders> retrievePeerProvidersTable(
				MBeanServerConnection wlsConn,

				ObjectName cotMBean, HashSet<String> providerTypes)
				throws InstanceNotFoundException, MBeanException,
				ReflectionException, IOException, AttributeNotFoundException {

			ArrayList<PeerProviders> peerProvidersList = new ArrayList<PeerProviders>();

			PeerProviders peerProviderObj = null;
			String typesString = "";
			String[] types = null;
			
			// Filtering is delegated to retrievePeerProviders, so the same substring rule decides
			// which providers get rows.
			ArrayList<ObjectName> allPeerProviders = OIFUtils.retrievePeerProviders(wlsConn, cotMBean, providerTypes);

				
				for (ObjectName provider : allPeerProviders) {

					peerProviderObj = new PeerProviders();

					// Each provider costs four attribute reads, each a separate remote call.
					peerProviderObj.setProviderID((String) OIFUtils.getAttribute(
							wlsConn, provider, "ProviderID"));

					peerProviderObj.setProviderVersion((String) OIFUtils
							.getAttribute(wlsConn, provider, "Version"));

					peerProviderObj.setDescription((String) OIFUtils.getAttribute(
							wlsConn, provider, "Description"));

					typesString = (String) OIFUtils.getAttribute(wlsConn, provider,
							"ProviderType");

					// Types are separated by single spaces, as in idp attr-auth. Runs of spaces
					// give empty tokens, which, like unknown tokens, match no branch and are
					// ignored; flags are only ever set to true.
					types = typesString.trim().split(" ");

					for (String type : types) {

						if (type.equals("idp"))
							peerProviderObj.setIdp(true);

						else if (type.equals("attr-auth"))
							peerProviderObj.setAttrAuth(true);

						else if (type.equals("sp"))
							peerProviderObj.setSp(true);

						else if (type.equals("attr-req"))
							peerProviderObj.setAttrReq(true);

						else if (type.equals("authn-req"))
							peerProviderObj.setAuthnReq(true);

					}

					peerProvidersList.add(peerProviderObj);

				}

			

			return peerProvidersList;
		}

	
	// To read the stream into a string and close it
	public static String convertsInputStreamToString(InputStream iStream) {

		// No charset is given, so bytes are decoded with the platform default charset.
		BufferedReader reader = new BufferedReader(new InputStreamReader(iStream));
		StringBuilder builder = new StringBuilder();
		String line = null;

		try {
			while ((line = reader.readLine()) != null) {
				// Every line, the last included, gets a trailing newline, so CR LF input comes
				// back with bare newlines and text without a final newline gains one; an empty
				// stream returns an empty string.
				builder.append(line + "\n");
			}

		} catch (IOException e) {
			// the text read so far is returned
		} finally {
			try {
				// Closing the wrapped stream releases the input, and a failure to close is
				// ignored, so the method never throws.
				iStream.close();
			} catch (IOException e) {
				// ignored
			}
		}

		return builder.toString();
	}
	
	/**
	 * This method converts the provided alias and key to Username
	 * 
	 * @return UserName
	 */
	public static String retrieveUsername(
			MBeanServerConnection mbeanServerConn, String key, String alias)
			throws MalformedObjectNameException, IOException,
			InstanceNotFoundException, MBeanException, ReflectionException {
		// The credential store MBean is found by pattern and the first match is taken; no match
		// throws ArrayIndexOutOfBoundsException.
		ObjectName jpsObjectName = new ObjectName(
				"com.oracle.jps:type=JpsCredentialStore,*");
		Set s = mbeanServerConn.queryNames(jpsObjectName, null);
		Object[] ob = s.toArray();
		ObjectName jpsMBean = (ObjectName) ob[0];

		// The map for the alias comes back as one CompositeData whose credentials item is an array
		// of entries, each read here for its key and name items.
		CompositeData dataPortableMap = (CompositeData) mbeanServerConn.invoke(
				jpsMBean, "getPortableCredentialMap", new Object[] { alias },
				new String[] { "java.lang.String" });
		CompositeData[] dataCredentials = ((CompositeData[]) dataPortableMap
				.get("credentials"));
		// A linear search by key in which the first entry whose key equals the argument wins; no
		// match returns an empty string rather than null.
		for (CompositeData dataCred : dataCredentials) {
			String keyName = (String) dataCred.get("key");
			if (keyName.equals(key)) {
				return (String) dataCred.get("name");
			}
		}
		return "";
	}

	/**
	 * This method converts the provided alias and key to Password
	 * 
	 * @return Credential
	 */
	public static String retrieveCredential(
			MBeanServerConnection mbeanServerConn, String key, String alias)
			throws MalformedObjectNameException, IOException,
			InstanceNotFoundException, MBeanException, ReflectionException {
		ObjectName jpsObjectName = new ObjectName(
				"com.oracle.jps:type=JpsCredentialStore,*");
		Set s = mbeanServerConn.queryNames(jpsObjectName, null);
		Object[] ob = s.toArray();
		ObjectName jpsMBean = (ObjectName) ob[0];

		CompositeData dataPortableMap = (CompositeData) mbeanServerConn.invoke(
				jpsMBean, "getPortableCredentialMap", new Object[] { alias },
				new String[] { "java.lang.String" });
		CompositeData[] dataCredentials = ((CompositeData[]) dataPortableMap
				.get("credentials"));
		// Performs the same search as retrieveUsername but returns the password item of the
		// matching entry.
		for (CompositeData dataCred : dataCredentials) {
			String keyName = (String) dataCred.get("key");
			if (keyName.equals(key)) {
				return (String) dataCred.get("password");
			}
		}
		return "";
	}

	/**
	 * This method checks if the Password is Stored
	 * 
	 * @return isPasswordStored
	 */
	public static boolean isPasswordStored(
			MBeanServerConnection mbeanServerConn, String key, String alias)
			throws MalformedObjectNameException, IOException,
			InstanceNotFoundException, MBeanException, ReflectionException {
		ObjectName jpsObjectName = new ObjectName(
				"com.oracle.jps:type=JpsCredentialStore,*");
		Set s = mbeanServerConn.queryNames(jpsObjectName, null);
		Object[] ob = s.toArray();
		ObjectName jpsMBean = (ObjectName) ob[0];
		String className = String.class.getName();
		// Existence is judged only by a non-null reply from getPortableCredential for the alias
		// and key.
		Object dataExist = mbeanServerConn.invoke(
				jpsMBean, "getPortableCredential",
				new Object[] { alias, key }, new String[] { className,
						className });
		if (dataExist == null)
			return false;
		else
			return true;
	}
	
	/**
	 * This method deletes the stored credential
	 */
	public static void deleteCredential(
			MBeanServerConnection mbeanServerConn, String key ,String alias)
			throws MalformedObjectNameException, IOException,
			InstanceNotFoundException, MBeanException, ReflectionException {
		ObjectName jpsObjectName = new ObjectName(
				"com.oracle.jps:type=JpsCredentialStore,*");
		Set s = mbeanServerConn.queryNames(jpsObjectName, null);
		Object[] ob = s.toArray();
		ObjectName jpsMBean = (ObjectName) ob[0];
		String className = String.class.getName();
		Object dataExist = mbeanServerConn.invoke(
				jpsMBean, "getPortableCredential",
				new Object[] { alias, key }, new String[] { className,
						className });
		// Checking first means deleteCredential is invoked only for an existing entry.
		if (dataExist != null)
		{
			// Delete the credential if one exists
			mbeanServerConn.invoke(
					jpsMBean, "deleteCredential",
					new Object[] { alias, key }, new String[] { className,
							className });
		}
		
	}

	/**
	 * Save the password as a portable credential in the CSF.
	 */
	@SuppressWarnings("deprecation")
	public static void setWalletPassword(
			MBeanServerConnection mbeanServerConn, String key, String alias, String pwd)
			throws MalformedObjectNameException, OpenDataException,
			InstanceNotFoundException, MBeanException, ReflectionException,
			IOException, Exception {

		{

			ObjectName jpsObjectName = new ObjectName(
					"com.oracle.jps:type=JpsCredentialStore,*");
			Set s = mbeanServerConn.queryNames(jpsObjectName, null);
			Object[] ob = s.toArray();
			ObjectName jpsMBean = (ObjectName) ob[0];
			String className = String.class.getName();

			// May be null if we get passed something of zero length
			if (pwd != null) {

				// Name and description are fixed texts here; setPassword lets the caller choose
				// them.
				HashMap csfObject = new HashMap();
				csfObject.put("name", "UniqueUserNameCredential");
				csfObject.put("password", pwd);
				csfObject.put("key", key);
				csfObject.put("description", "Encryption Password");
				// A null expiry_time is accepted, because CompositeDataSupport allows null item
				// values.
				csfObject.put("expiry_time", null);
				CompositeData cred = createCompositeData(csfObject);

				// See if a credential already exists under that key.
				if (mbeanServerConn.invoke(jpsMBean, "getPortableCredential",
								new Object[] { alias, key }, new String[] {
										className, className }) == null) {
					// If not, then one is created...
					mbeanServerConn.invoke(jpsMBean, "setPortableCredential",
							new Object[] { alias, key, cred }, new String[] {
									className, className,
									CompositeData.class.getName() });

				} else {
					// The current credential is read before the reset, so its password can still
					// be kept as the old one afterwards.
					CompositeData currentCred = (CompositeData) mbeanServerConn
							.invoke(jpsMBean, "getPortableCredential",
									new Object[] { alias, key }, new String[] {
											className, className });
					// If so, the existing cred is reset.
					mbeanServerConn.invoke(jpsMBean, "resetPortableCredential",
							new Object[] { alias, key, cred }, new String[] {
									className, className,
									CompositeData.class.getName() });
					// Also, save the previous credential as oldkey in the csf.
					key = "old" + key;
					// With key enc, the previous password is stored under oldenc, replacing any
					// earlier old copy, because setPassword resets an existing entry.
					Object oldPwd = currentCred.get("password");
					setPassword(mbeanServerConn, key, alias, oldPwd.toString(), null,
							null);
					oldPwd = null;
				}
			} else {
				// the password has been deleted from the wallet, so lets delete
				// it from the CSF too.
				CompositeData currentCred = (CompositeData) mbeanServerConn
						.invoke(jpsMBean, "getPortableCredential",
								new Object[] { alias, key }, new String[] {
										className, className });
				// On a null password, an existing credential is deleted and its password moved to
				// old+key, the same rotation as a change.
				if (currentCred != null) {
					mbeanServerConn.invoke(jpsMBean, "deleteCredential",
							new Object[] { alias, key }, new String[] {
									className, className });
					// preserve the current password as the old password
					key = "old" + key;
					Object oldPwd = currentCred.get("password");
					setPassword(mbeanServerConn, key, alias, oldPwd.toString(), null,
							null);
					oldPwd = null;
				} else {
					// Looks like the old password is still there too
					key = "old" + key;
					// With no current credential, any leftover old+key entry is deleted as well,
					// so after a null password neither key holds a credential.
					CompositeData oldCred = (CompositeData) mbeanServerConn
							.invoke(jpsMBean, "getPortableCredential",
									new Object[] { alias, key }, new String[] {
											className, className });
					if (oldCred != null) {
						// if so, get rid of it.
						mbeanServerConn.invoke(jpsMBean, "deleteCredential",
								new Object[] { alias, key }, new String[] {
										className, className });
					}

				}

			}

		}

	}

	/**
	 * Save the password as a portable credential in the CSF. Same as above, but
	 * takes in a description and username as user preference.
	 */
	@SuppressWarnings("deprecation")
	public static void setPassword(
			MBeanServerConnection mbeanServerConn, String key, String alias, String pwd,
			String username, String desc)
			throws MalformedObjectNameException, OpenDataException,
			InstanceNotFoundException, MBeanException, ReflectionException,
			IOException, Exception {

		ObjectName jpsObjectName = new ObjectName(
				"com.oracle.jps:type=JpsCredentialStore,*");
		Set s = mbeanServerConn.queryNames(jpsObjectName, null);
		Object[] ob = s.toArray();
		ObjectName jpsMBean = (ObjectName) ob[0];

		// Null or blank username and description fall back to the same texts setWalletPassword
		// uses, so the two methods produce identical entries by default.
		if (username == null || username.trim().compareTo("") == 0) {
			username = "UniqueUserNameCredential";
		}
		if (desc == null || desc.trim().compareTo("") == 0) {
			desc = "Encryption Password";
		}

		HashMap csfObject = new HashMap();
		csfObject.put("name", username);
		csfObject.put("password", pwd);
		csfObject.put("key", key);
		csfObject.put("description", desc);
		csfObject.put("expiry_time", null);

		CompositeData cred = createCompositeData(csfObject);

		// See if a credential already exists under that key.
		String stringClassName = String.class.getName();
		String compositeDataClassName = CompositeData.class.getName();
		// Set creates a missing entry and reset replaces an existing one. Choosing between them
		// with a prior get gives the caller a single upsert, though the check and the write are
		// two separate remote calls.
		if (mbeanServerConn.invoke(
				jpsMBean, "getPortableCredential",
				new Object[] { alias, key }, new String[] { stringClassName,
						stringClassName }) == null) {
			// If not, then one is created...
			mbeanServerConn.invoke(jpsMBean, "setPortableCredential",
					new Object[] { alias, key, cred }, new String[] {
							stringClassName, stringClassName,
							compositeDataClassName });
		} else {
			// If so, the existing cred is reset.
			mbeanServerConn.invoke(jpsMBean, "resetPortableCredential",
					new Object[] { alias, key, cred }, new String[] {
							stringClassName, stringClassName,
							compositeDataClassName });
		}

	}

	/**
	 * Builds a PortablePasswordCredential composite from the given credential fields.
	 */
	public static CompositeData createCompositeData(HashMap csfObject)
			throws OpenDataException {

		// The item names also serve as the item descriptions, and the six names, values and types
		// are matched by position.
		String[] itemNames = { "name", "password", "key", "description",
				"expiry_time", "type" };
		// Keys missing from csfObject become null values, and type is always
		// PortablePasswordCredential.
		Object[] itemValues = new Object[] { csfObject.get("name"),
				csfObject.get("password"), csfObject.get("key"),
				csfObject.get("description"), csfObject.get("expiry_time"),
				"PortablePasswordCredential" };
		// expiry_time must be a java.util.Date or null; a value of any other type makes
		// CompositeDataSupport throw OpenDataException.
		OpenType[] itemTypes = new OpenType[] { SimpleType.STRING,
				SimpleType.STRING, SimpleType.STRING, SimpleType.STRING,
				SimpleType.DATE, SimpleType.STRING };

		CompositeType compType = new CompositeType(
				"PortablePasswordCredential", "PortablePasswordCredential",
				itemNames, itemNames, itemTypes);

		CompositeData cData = new CompositeDataSupport(compType, itemNames,
				itemValues);
		return cData;
	}
	
	/**
	 * Test the Connection
	 */
	public static boolean testLDAPConnection(MBeanServerConnection masConn, String url, String userDN, String pwd)
	{
		try {
			// A plain name with one key, not a pattern, so it must match the registered name
			// exactly.
			ObjectName jpsConfigObj = new ObjectName("com.oracle.jps",
	                "type", "JpsConfig");
			// The password is sent as a char array, declared in the signature with the JVM binary
			// name [C.
			masConn.invoke(jpsConfigObj,
	                "testLDAPConnection",
	                new Object[] { url, userDN,
	                				pwd.toCharArray() },
	                new String[] { "java.lang.String",
	                				"java.lang.String",
	                				"[C" });
			
		} catch (Exception e) {
			// Any failure returns false, whether a null pwd, a missing MBean or an exception
			// raised by the operation. The operation's return value is ignored, so true means only
			// that the call completed without an exception.
			return false;
		}
		return true;
	}//testLDAPConnection

}// OIFUtils
