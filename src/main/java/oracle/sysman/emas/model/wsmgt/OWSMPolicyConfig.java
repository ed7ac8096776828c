/*
 * Keeps, in one shared instance, the supported SOAP and REST client policy URIs, and for each URI
 * a map from property name to whether that property is required. The constructor sorts the two URI
 * arrays and copies them into sorted sets. It then builds each URI's property map from substrings
 * found in the URI. Callers test membership with isEMSupportedPolicy, or pass a set of policies to
 * getProperties or getRestProperties. Those two methods fill caller-supplied sets with every
 * property the policies use, and a second set with the ones marked required.
 */
package oracle.sysman.emas.model.wsmgt;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class OWSMPolicyConfig {
	/**
	 * The static field is created when the class is initialized, so the null branch is normally
	 * skipped and each call returns that same object.
	 */
	public static OWSMPolicyConfig getInstance() {
		if (policyConfig == null)
			policyConfig = new OWSMPolicyConfig();
		return policyConfig;
	}

	/**
	 * Exact string match against the SOAP set only; a REST-only URI such as the basic-auth one is
	 * not found here.
	 */
	public boolean isEMSupportedPolicy(String policyURI) {
		return EMSupportedPolicyList.contains(policyURI);
	}

	/**
	 * Returns the field itself, so a caller that changes this set also changes what
	 * isEMSupportedPolicy answers.
	 */
	public Set<String> getEMSupportedPolicyList() {
		return EMSupportedPolicyList;
	}

	public Set<String> getEMSupportedRestPolicyList() {
		return EMSupportedRestPolicyList;
	}

	/**
	 * Same filling rules as getProperties, but reads the REST maps; for example, a set holding
	 * only the basic-auth REST URI yields username and password in both outputs.
	 */
	public void getRestProperties(Set<String> policies,
			Set<String> properties, Set<String> requiredProperties) {
		// If any argument is null, the outputs keep their old contents; otherwise both are cleared
		// first, so results never pile up across calls.
		if (properties == null || requiredProperties == null || policies == null)
			return;

		properties.clear();
		requiredProperties.clear();
		if (policies == null || policies.isEmpty()) {
			return;
		}
		Iterator<String> prIt = policies.iterator();
		while (prIt != null && prIt.hasNext()) {
			String policy = prIt.next();
			Map<String, Boolean> entrySet = (Map<String, Boolean>) restPolicyList
					.get(policy);
			Iterator<Map.Entry<String, Boolean>> it = entrySet != null ? entrySet
					.entrySet().iterator() : null;
			while (it != null && it.hasNext()) {
				Map.Entry<String, Boolean> entry = it.next();
				String propertyName = entry.getKey();
				Boolean required = entry.getValue();
				// A property that any one of the given policies requires ends up required, even if
				// another policy lists it as optional.
				if (required)
					requiredProperties.add(propertyName);
				properties.add(propertyName);
			}
		}
	}

	/**
	 * Example: {wss_username_token_client_policy, wss10_saml_token_client_policy} yields the
	 * username, password and saml keystore and issuer properties. Username, password, location,
	 * keystore pass and sign alias end up in requiredProperties.
	 */
	public void getProperties(Set<String> policies, Set<String> properties,
			Set<String> requiredProperties) {

		if (properties == null || requiredProperties == null || policies == null)
			return;

		properties.clear();
		requiredProperties.clear();
		if (policies == null || policies.isEmpty()) {
			return;
		}
		for (String policy : policies) {
			Map<String, Boolean> entrySet = (Map<String, Boolean>) policyList
					.get(policy);
			// unknown policies have no properties
			if (entrySet == null) {
				continue;
			}
			for (Iterator<Map.Entry<String, Boolean>> it = entrySet.entrySet()
					.iterator(); it.hasNext();) {
				Map.Entry<String, Boolean> entry = it.next();
				String propertyName = entry.getKey();
				Boolean required = entry.getValue();
				if (required)
					requiredProperties.add(propertyName);
				properties.add(propertyName);
			}
		}
	}

	/**
	 * The arrays are sorted in place before any init loop reads them, and the sets and maps are
	 * all built from those same arrays.
	 */
	private OWSMPolicyConfig() {
		// Sort the policy URIs
		Arrays.sort(policyURIData);
		Arrays.sort(restPolicyURIData);

		this.initEMSupportedPolicyList();
		this.initEMSupportedRestPolicyList();
		this.initPolicyConfigData();
		this.initRestPolicyConfigData();
	}

	private void initEMSupportedRestPolicyList() {
		for (int i = 0; i < this.restPolicyURIData.length; i++)
			this.EMSupportedRestPolicyList.add(restPolicyURIData[i]);
	}

	private void initEMSupportedPolicyList() {
		// The TreeSet keeps URIs sorted and drops repeats, so a URI listed twice in the array is
		// stored once.
		for (int i = 0; i < this.policyURIData.length; i++)
			this.EMSupportedPolicyList.add(policyURIData[i]);
	}

	// create Property data required by the REST client policies
	public void initRestPolicyConfigData() {
		// Each call builds a fresh map for each REST URI and replaces the old one, so calling it
		// again gives the same contents.
		String policyURI = null;
		Map<String, Boolean> policyConfigDataList;
		for (int i = 0; i < this.restPolicyURIData.length; i++) {
			policyConfigDataList = new HashMap<String, Boolean>(10);
			policyURI = this.restPolicyURIData[i];
			if (policyURI == null) {
				continue;
			}

			// "wss" also matches wss_http_token, so both the basic-auth and the wss token REST
			// URIs require username and password; the saml20 REST URIs match neither test.
			if (policyURI.contains("basic") || policyURI.contains("wss")) {
				policyConfigDataList.put("oracle.wsm.username", Boolean.TRUE);
				policyConfigDataList.put("oracle.wsm.password", Boolean.TRUE);
			}
			// This block runs after the one above, so for a URI matching both, its puts would turn
			// username and password into optional. Example: http_saml20_token_bearer_client_policy
			// gets exactly these twelve keys, all optional.
			if (policyURI.contains("saml20")) {
				policyConfigDataList.put("oracle.wsm.username", Boolean.FALSE);
				policyConfigDataList.put("oracle.wsm.password", Boolean.FALSE);
				policyConfigDataList.put("oracle.wsm.location", Boolean.FALSE);
				policyConfigDataList.put("oracle.wsm.keystore.pass",
						Boolean.FALSE);
				policyConfigDataList.put("oracle.wsm.user.attributes",
						Boolean.FALSE);
				policyConfigDataList.put("oracle.wsm.saml.issuer.name",
						Boolean.FALSE);
				policyConfigDataList.put("oracle.wsm.user.roles.include",
						Boolean.FALSE);
				policyConfigDataList.put("oracle.wsm.keystore.sig.csf.key",
						Boolean.FALSE);
				policyConfigDataList.put("oracle.wsm.keystore.sign.pass",
						Boolean.FALSE);
				policyConfigDataList.put("oracle.wsm.subject.precedence",
						Boolean.FALSE);
				policyConfigDataList.put("oracle.wsm.saml.audience.uri",
						Boolean.FALSE);
				policyConfigDataList.put(
						"oracle.wsm.saml.enveloped.signature.required",
						Boolean.FALSE);
			}

			// A URI that matches no test still gets an empty map, so lookups for it find no
			// properties rather than null.
			this.restPolicyList.put(policyURI, policyConfigDataList);
		}
	}

	private void initPolicyConfigData() {

		for (int i = 0; i < this.policyURIData.length; i++) {
			String policyURI = this.policyURIData[i];
			if (policyURI == null) {
				continue;
			}

			// property name -> whether the property is required
			Map<String, Boolean> policyConfigDataList = new HashMap<String, Boolean>(
					10);

			// Also matches wss10_username_id_propagation_with_msg_protection, which then gets the
			// wss10 keys below as well.
			if (policyURI.contains("username") || policyURI.contains("http_token")) {
				policyConfigDataList.put("javax.xml.ws.security.auth.username",
						Boolean.TRUE);
				policyConfigDataList.put("javax.xml.ws.security.auth.password",
						Boolean.TRUE);
			}
			// "saml" also matches every saml20 URI; here username is required, while password is
			// not added at all.
			if (policyURI.contains("saml")) {
				policyConfigDataList.put("javax.xml.ws.security.auth.username", Boolean.TRUE);
				policyConfigDataList.put("oracle.wsm.location", Boolean.TRUE);
				policyConfigDataList.put("oracle.wsm.keystore.pass",
						Boolean.TRUE);
				policyConfigDataList.put("oracle.wsm.keystore.sign.alias",
						Boolean.TRUE);
				policyConfigDataList.put("oracle.wsm.keystore.sign.pass",
						Boolean.FALSE);
				policyConfigDataList.put("oracle.wsm.saml.issuer.name",
						Boolean.FALSE);
				policyConfigDataList.put("oracle.wsm.saml.audience.uri",
						Boolean.FALSE);
				policyConfigDataList.put("oracle.wsm.user.roles.include",
						Boolean.FALSE);
				policyConfigDataList.put(
						"oracle.wsm.attesting.mapping.attribute", Boolean.FALSE);
			}
			// Example: wss10_saml_token_with_message_protection_client_policy first gets
			// keystore.sign.pass as optional from the saml block. This block then overwrites it as
			// required and adds the crypt and recipient keys.
			if (policyURI.contains("wss10") && (policyURI.contains("message_protection")
					|| policyURI.contains("msg_protection"))) {
				policyConfigDataList.put("oracle.wsm.location", Boolean.TRUE);
				policyConfigDataList.put("oracle.wsm.keystore.pass",
						Boolean.TRUE);
				policyConfigDataList.put("oracle.wsm.keystore.sign.alias",
						Boolean.TRUE);
				policyConfigDataList.put("oracle.wsm.keystore.sign.pass",
						Boolean.TRUE);
				policyConfigDataList.put("oracle.wsm.keystore.crypt.alias",
						Boolean.TRUE);
				policyConfigDataList.put("oracle.wsm.keystore.crypt.pass",
						Boolean.TRUE);
				policyConfigDataList.put(
						"oracle.wsm.keystore.recipient.alias", Boolean.TRUE);
			}

			// Only "message_protection" is tested here, and wss11 URIs get no crypt alias or crypt
			// pass.
			if (policyURI.contains("wss11") && policyURI.contains("message_protection")) {
				policyConfigDataList.put("oracle.wsm.location", Boolean.TRUE);
				policyConfigDataList.put("oracle.wsm.keystore.pass",
						Boolean.TRUE);
				policyConfigDataList.put("oracle.wsm.keystore.sign.alias",
						Boolean.TRUE);
				policyConfigDataList.put("oracle.wsm.keystore.sign.pass",
						Boolean.TRUE);
				policyConfigDataList.put(
						"oracle.wsm.keystore.recipient.alias", Boolean.TRUE);
			}

			this.policyList.put(policyURI, policyConfigDataList);

		}
	}

	private static OWSMPolicyConfig policyConfig = new OWSMPolicyConfig();

	/**
	 * Keyed by SOAP policy URI; every value put here is a Map<String, Boolean>, which the casts in
	 * getProperties rely on.
	 */
	private Map<String, Object> policyList = new HashMap<String, Object>(5);
	private Map<String, Object> restPolicyList = new HashMap<String, Object>(5);

	private final Set<String> EMSupportedPolicyList = new TreeSet<String>();
	private final Set<String> EMSupportedRestPolicyList = new TreeSet<String>();
	private final String NONE = "NONE";
	private final String ORACLE = "www.oracle.com";

	private final String[] restPolicyURIData = {
			"oracle/wss_http_token_client_policy",
			"oracle/http_basic_auth_over_ssl_client_policy",
			"oracle/http_saml20_token_bearer_client_policy",
			"oracle/http_saml20_token_bearer_over_ssl_client_policy", };

	private final String[] policyURIData = {
			"oracle/wss_http_token_client_policy",
			"oracle/wss_http_token_over_ssl_client_policy",
			"oracle/wss_username_token_client_policy",
			"oracle/wss_username_token_over_ssl_client_policy",
			"oracle/wss_saml_token_bearer_client_policy",
			"oracle/wss10_saml_token_client_policy",
			"oracle/wss_saml_token_bearer_identity_switch_client_policy",
			"oracle/wss10_message_protection_client_policy",
			"oracle/wss10_username_token_with_message_protection_client_policy",
			"oracle/wss10_x509_token_with_message_protection_client_policy",
			"oracle/wss10_saml_token_with_message_protection_client_policy",
			"oracle/wss11_saml_token_with_message_protection_client_policy",
			"oracle/wss11_saml20_token_with_message_protection_client_policy",
			"oracle/wss10_saml_token_with_message_integrity_client_policy",
			"oracle/wss10_saml20_token_with_message_protection_client_policy",
			"oracle/wss10_username_id_propagation_with_msg_protection_client_policy",
			"oracle/wss11_message_protection_client_policy",
			"oracle/wss11_username_token_with_message_protection_client_policy",
			"oracle/wss11_x509_token_with_message_protection_client_policy",
			"oracle/wss10_username_token_with_message_protection_ski_basic256_client_policy",
			"oracle/wss10_saml_token_with_message_protection_ski_basic256_client_policy",
			"oracle/wss11_saml_token_identity_switch_with_message_protection_client_policy",
			"oracle/wss_saml_token_over_ssl_client_policy",
			"oracle/wss_saml20_token_over_ssl_client_policy",
			"oracle/wss10_saml20_token_with_message_protection_client_policy",
			"oracle/wss11_saml20_token_with_message_protection_client_policy",
			"oracle/wss_saml_token_bearer_over_ssl_client_policy",
			"oracle/wss_saml20_token_bearer_over_ssl_client_policy", };

	// Each entry is of form <Property Name, Required, Related property or NONE>
	@SuppressWarnings("unused")
	private final Object[][] policyConfigData1 = {
			new Object[] { "javax.xml.ws.security.auth.username", Boolean.TRUE,
					NONE },
			new Object[] { "javax.xml.ws.security.auth.password", Boolean.TRUE,
					NONE }, };

	// Each entry is of form <Property Name, Required, Related property or NONE>
	@SuppressWarnings("unused")
	private final Object[][] policyConfigData2 = {
			new Object[] { "oracle.wsm.location", Boolean.TRUE,
					NONE },
			new Object[] { "oracle.wsm.keystore.pass", Boolean.TRUE,
					NONE },
			new Object[] { "oracle.wsm.keystore.sign.alias", Boolean.TRUE,
					NONE },
			new Object[] { "oracle.wsm.keystore.sign.pass", Boolean.FALSE,
					"oracle.wsm.keystore.pass" },
			new Object[] { "oracle.wsm.keystore.crypt.alias", Boolean.FALSE,
					"oracle.wsm.keystore.pass" },
			new Object[] { "oracle.wsm.keystore.crypt.pass", Boolean.FALSE,
					"oracle.wsm.keystore.pass" },
			new Object[] { "oracle.wsm.keystore.recipient.alias",
					Boolean.FALSE, "oracle.wsm.keystore.pass" }, };

	@SuppressWarnings("unused")
	private final String REFERENCE_PRIORITY = "reference.priority";

}
