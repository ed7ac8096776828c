/*
 * PortInfo is a leaf node in the web-service policy tree that stands for one service port. It
 * wraps a PortInfoConfig and exposes its settings as strings. Most accessors read or write one
 * named entry in the config's stub Hashtable. These getters return "" (or a fixed default) when
 * the entry is absent, and these setters ignore null. When the MBean's domain is
 * "oracle.soa.config", the UDDI key and endpoint address go through the stub as well. A visitor
 * sees the port before its children. Override properties are kept twice: as a policy-to-attribute
 * map and as a separate flat list.
 */
package oracle.sysman.emas.model.wsmmt.node;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.management.ObjectName;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emas.model.wsmmt.IWSMMTNodeVisitor;
import oracle.sysman.emas.model.wsmmt.config.OverridePropertyInfo;
import oracle.sysman.emas.model.wsmmt.config.PortInfoConfig;
import oracle.sysman.emas.sdk.wsm.common.WsmUtil;

public class PortInfo extends PolicyContainer {
	/**
	 * Compared with the "wsconfigtype" key property of the config's MBean name by
	 * getIsWsCallbackClient and getIsWsAdfDcClient.
	 */
	private final String WS_TYPE_CALLBACK_CLIENT = "WSAsyncCallbackClient";
	private final String WS_TYPE_ADF_DC_CLIENT = "ServiceRefMappingPortInfoConfig";

    /**
     * Stays null unless the three-argument constructor gets a non-null config, and nearly every
     * accessor below dereferences it, so those accessors need a config-backed instance.
     */
    private PortInfoConfig m_config = null;
    private EMASObject m_emasObject = null;
    /**
     * Held as a canonical string, not an ObjectName, and turned into the encoded form by
     * getEncodedMbeanObjectName.
     */
    private String m_mbeanObjectName = null;
    /**
     * m_targetType and m_targetName are only stored and returned here; no method in this class
     * reads them for its own logic.
     */
    private String m_targetType = null;
    private String m_targetName = null;
 	/**
 	 * Keyed first by policy name, then by attribute name. Because setAllOverrideProperties may
 	 * store null, getAllOverrideProperties recreates an empty map on demand.
 	 */
 	private Map<String, Map<String, OverridePropertyInfo>> m_allOverrideProperties = new HashMap<String, Map<String, OverridePropertyInfo>>(); 
	/**
	 * Kept apart from m_allOverrideProperties; adding to one does not change the other, and
	 * getHasOverrideProperties looks only at this list.
	 */
	private List<OverridePropertyInfo> m_overridePropList = new ArrayList<OverridePropertyInfo>();

    public PortInfo(String name) {
        super(name);
    }

    /**
     * Records the MBean name but leaves m_config null, so config-backed accessors cannot be used
     * on this instance.
     */
    public PortInfo(String name, String mbeanObjectName) {
        super(name);
        m_mbeanObjectName = mbeanObjectName;
    }

    public PortInfo(String name, EMASObject emas, PortInfoConfig config) {
        super(name);
        this.m_emasObject = emas;
        if (config != null) {
            // getCanonicalName sorts key properties lexically, so a config named "d:b=2,a=1" is
            // stored as "d:a=1,b=2" regardless of the order it was built with.
            this.m_mbeanObjectName = config.getMbeanObjectName().getCanonicalName();
            this.m_config = config;
            // Initializing here loads the stub before any getter runs; getStubPropertyMap
            // re-initializes only if the stub is still null.
            this.m_config.initialize();
        }
    }

    public String getMbeanObjectName() {
        return this.m_mbeanObjectName;
    }

    public ObjectName[] getChildConfigMBean() {
        return this.m_config.getChildConfigMBean();
    }

    public void save() {
        // Writes back whatever the setters have put into the config and its stub; until then,
        // changes live only in memory.
        this.m_config.save();
    }

    public void reload() {
        // Re-reads the config, which replaces any unsaved changes made through the setters.
        this.m_config.initialize();

    }

    @Override
    public void accept(IWSMMTNodeVisitor visitor) {
        // The port is visited before its children, so a visitor can set up per-port state that
        // child visits rely on.
        visitor.visitPortInfo(this);
        super.acceptChildren(visitor);
    }

    public void acceptPolicies(IWSMMTNodeVisitor visitor) {
        Policy policy = null;
        // Policies are visited in the key order of the inherited policy map. This method does not
        // visit the port itself, unlike accept.
        Set<String> s = super.getPolicyMap().keySet();
        Iterator<String> it = s.iterator();
        while (it.hasNext()) {
            policy = super.getPolicy(it.next());
            policy.accept(visitor);
        }
    }

    @Override
    public String getType() {
        return "service_portinfo";
    }

    @Override
    public boolean setPolicyRefStatus(String policyUri, String category, boolean enStatus) {
        // Delegates to the config; the returned flag comes from there unchanged.
        return this.m_config.setPolicyRefStatus(policyUri, category, enStatus);
    }

    @Override
    public boolean isContainer() {
        return false;
    }

    public String getSEI() {
        // Returns a fixed label, not a value read from the config; getWSDLFile does the same.
        return "SEI";
    }

    public String getWSDLFile() {
        return "WSDL File";
    }

    public String getUddiServiceKey() {
        // Chooses the source by MBean domain. Under "oracle.soa.config" the key is read from the
        // stub, and a missing entry gives "". Any other domain asks the config directly.
        if (m_config.getMbeanObjectName().getDomain().equals("oracle.soa.config")) {
            return (m_config.getStub().get("oracle.soa.uddi.serviceKey") == null) ? "" : (String) m_config.getStub().get(
                    "oracle.soa.uddi.serviceKey");
        }

        return m_config.getUddiServiceKey();
    }

    public String getEndpointAddress() {
        // Same domain split as getUddiServiceKey. Under the SOA domain the value is the stub's
        // "endpointURI", and a missing entry gives "".
        if (m_config.getMbeanObjectName().getDomain().equals("oracle.soa.config")) {
            return (m_config.getStub().get("endpointURI") == null) ? "" : (String) m_config.getStub().get(
                    "endpointURI");
        }

        return m_config.getEndpointAddrURI();
    }

    public String getMaintainSession() {
        return (m_config.getStub().get("javax.xml.ws.session.maintain") == null) ? "" : (String) m_config.getStub().get(
                "javax.xml.ws.session.maintain");

    }

    public void setUddiServiceKey(String uddiServiceKey) {
        // Null means "leave unchanged". An empty string is still stored, so this is the only way
        // to blank the value.
        if (uddiServiceKey == null) {
            return;
        }
        if (m_config.getMbeanObjectName().getDomain().equals("oracle.soa.config")) {
            // Under the SOA domain the key is written to the stub and also passed to the config.
            // In other domains only the config setter runs.
            m_config.getStub().put("oracle.soa.uddi.serviceKey", uddiServiceKey);
        }
        m_config.setUddiServiceKey(uddiServiceKey);
    }

    public void setEndpointAddress(String epAddress) {
        if (epAddress == null) {
            return;
        }

        if (m_config.getMbeanObjectName().getDomain().equals("oracle.soa.config")) {
            // As with the UDDI key, under the SOA domain the address goes into the stub's
            // "endpointURI" and is also set on the config.
            m_config.getStub().put("endpointURI", epAddress);
        }

        m_config.setEndpointAddrURI(epAddress);
    }

    public void setMaintainSession(String value) {
        if (value == null) {
            return;
        }
        // Unlike the endpoint and UDDI setters, this writes only to the stub, whatever the domain.
        m_config.getStub().put("javax.xml.ws.session.maintain", value);
    }

    public String getHttpUserName() {
        // The HTTP basic-auth user name, password and preemptive flag are plain stub entries,
        // returned as stored with "" for absent.
        return (m_config.getStub().get("javax.xml.ws.security.auth.username") == null) ? "" : (String) m_config.getStub().get(
                "javax.xml.ws.security.auth.username");
    }

    public String getHttpUserPwd() {
        return (m_config.getStub().get("javax.xml.ws.security.auth.password") == null) ? "" : (String) m_config.getStub().get(
                "javax.xml.ws.security.auth.password");
    }

    public String getHttpPreemptive() {
        return (m_config.getStub().get("oracle.webservices.preemptiveBasicAuth") == null) ? "" : (String) m_config.getStub().get(
                "oracle.webservices.preemptiveBasicAuth");
    }

    public void setHttpUserName(String httpUserName) {
        // Each stub setter below skips null because Hashtable.put would throw NullPointerException
        // on a null value.
        if (httpUserName == null) {
            return;
        }
        this.m_config.getStub().put("javax.xml.ws.security.auth.username", httpUserName);
    }

    public void setHttpUserPwd(String httpUserPWD) {
        if (httpUserPWD == null) {
            return;
        }
        this.m_config.getStub().put("javax.xml.ws.security.auth.password", httpUserPWD);
    }

    public void setHttpPreemptive(String preemptive) {
        if (preemptive == null) {
            return;
        }
        this.m_config.getStub().put("oracle.webservices.preemptiveBasicAuth", preemptive);
    }

    public String getHTTPReadTimeout() {
        // Timeouts are kept and returned as raw strings; no parsing or range check happens here,
        // so a value like "abc" is stored as is.
        return (m_config.getStub().get("oracle.webservices.httpReadTimeout") == null) ? ""
                : (String) m_config.getStub().get("oracle.webservices.httpReadTimeout");
    }

    public String getHTTPConnectionTimeout() {
        return (m_config.getStub().get("oracle.webservices.httpConnTimeout") == null) ? ""
                : (String) m_config.getStub().get("oracle.webservices.httpConnTimeout");
    }

    public void setHTTPReadTimeout(String readTimeout) {
        if (readTimeout == null) {
            return;
        }
        this.m_config.getStub().put("oracle.webservices.httpReadTimeout", readTimeout);
    }

    public void setHTTPConnectionTimeout(String connTimeout) {
        if (connTimeout == null) {
            return;
        }
        this.m_config.getStub().put("oracle.webservices.httpConnTimeout", connTimeout);
    }

    public String getMTOMSupport() {
        // Returns a constant rather than reading the config; getMTOMThreshold likewise always
        // returns "100".
        return "True";
    }

    public String getMTOMThreshold() {
        return "100";
    }

    public String getCSFKey() {
        // The CSF key, SAML issuer, service principal and recipient alias are all plain stub
        // entries that default to "".
        return (m_config.getStub().get("csf-key") == null) ? "" : (String) m_config.getStub().get("csf-key");
    }

    public String getIssuerSAMLToken() {
        return (m_config.getStub().get("saml.issuer.name") == null) ? "" : (String) m_config.getStub().get(
                "saml.issuer.name");
    }

    public String getServicePrincipalName() {
        return (m_config.getStub().get("service.principal.name") == null) ? "" : (String) m_config.getStub().get(
                "service.principal.name");
    }

    public String getKeystoreRecipientAlias() {
        return (m_config.getStub().get("keystore.recipient.alias") == null) ? "" : (String) m_config.getStub().get(
                "keystore.recipient.alias");
    }

    public void setCSFKey(String csfKey) {
        if (csfKey == null) {
            return;
        }
        this.m_config.getStub().put("csf-key", csfKey);
    }

    public void setIssuerSAMLToken(String samlToken) {
        if (samlToken == null) {
            return;
        }
        this.m_config.getStub().put("saml.issuer.name", samlToken);
    }

    public void setServicePrincipalName(String spName) {
        if (spName == null) {
            return;
        }
        this.m_config.getStub().put("service.principal.name", spName);
    }

    public void setKeystoreRecipientAlias(String alias) {
        if (alias == null) {
            return;
        }
        this.m_config.getStub().put("keystore.recipient.alias", alias);
    }

    public String getHTTPChunking() {
        // Unlike most getters here, an absent entry gives "true" rather than "".
        return (m_config.getStub().get("oracle.webservices.donotChunk") == null) ? "true" : (String) m_config.getStub().get(
                "oracle.webservices.donotChunk");
    }

    public void setHTTPChunking(String value) {
        if (value == null) {
            return;
        }
        this.m_config.getStub().put("oracle.webservices.donotChunk", value);
    }

    public String getHTTPChunkingSize() {
        // An absent chunk size gives "4096"; a stored value is returned unchanged even if it is
        // not a number.
        return (m_config.getStub().get("oracle.webservices.chunkSize") == null) ? "4096" : (String) m_config.getStub().get("oracle.webservices.chunkSize");
    }

    public void setHTTPChunkingSize(String chunkSize) {
        if (chunkSize == null) {
            return;
        }
        this.m_config.getStub().put("oracle.webservices.chunkSize", chunkSize);
    }

    public String getRestHTTPChunking() {
        // The REST settings use the "http.*" keys, which are separate from the
        // "oracle.webservices.*" keys. Setting one family leaves the other untouched, and absent
        // values default to "true" and "4096" in the same way.
        return (m_config.getStub().get("http.donotChunk") == null) ? "true" : (String) m_config.getStub().get(
                "http.donotChunk");
    }

    public void setRestHTTPChunking(String value) {
        if (value == null) {
            return;
        }
        this.m_config.getStub().put("http.donotChunk", value);
    }

    public String getRestHTTPChunkingSize() {
        return (m_config.getStub().get("http.chunkSize") == null) ? "4096" : (String) m_config.getStub().get(
                "http.chunkSize");
    }

    public void setRestHTTPChunkingSize(String chunkSize) {
        if (chunkSize == null) {
            return;
        }
        this.m_config.getStub().put("http.chunkSize", chunkSize);
    }

    public String getRestHTTPReadTimeout() {
        return (m_config.getStub().get("http.readTimeout") == null) ? "" : (String) m_config.getStub().get(
                "http.readTimeout");
    }

    public void setRestHTTPReadTimeout(String readTimeout) {
        if (readTimeout == null) {
            return;
        }
        this.m_config.getStub().put("http.readTimeout", readTimeout);
    }

    public String getRestHTTPConnectionTimeout() {
        return (m_config.getStub().get("http.connTimeout") == null) ? "" : (String) m_config.getStub().get(
                "http.connTimeout");
    }

    public void setRestHTTPConnectionTimeout(String connTimeout) {
        if (connTimeout == null) {
            return;
        }
        this.m_config.getStub().put("http.connTimeout", connTimeout);
    }

    public String getProxyHost() {
        // The proxy host, port, credentials, realm and auth type are independent stub entries, and
        // a missing one reads as "".
        return (m_config.getStub().get("oracle.webservices.proxyHost") == null) ? "" : (String) m_config.getStub().get(
                "oracle.webservices.proxyHost");
    }

    public void setProxyHost(String proxyHost) {
        if (proxyHost == null) {
            return;
        }
        this.m_config.getStub().put("oracle.webservices.proxyHost", proxyHost);
    }

    public String getProxyPort() {
        return (m_config.getStub().get("oracle.webservices.proxyPort") == null) ? "" : (String) m_config.getStub().get(
                "oracle.webservices.proxyPort");
    }

    public void setProxyPort(String proxyPort) {
        if (proxyPort == null) {
            return;
        }
        this.m_config.getStub().put("oracle.webservices.proxyPort", proxyPort);
    }

    public String getProxyUseName() {
        return (m_config.getStub().get("oracle.webservices.proxyUsername") == null) ? "" : (String) m_config.getStub().get(
                "oracle.webservices.proxyUsername");
    }

    public void setProxyUseName(String useName) {
        if (useName == null) {
            return;
        }
        this.m_config.getStub().put("oracle.webservices.proxyUsername", useName);
    }

    public String getProxyUserPwd() {
        return (m_config.getStub().get("oracle.webservices.proxyPassword") == null) ? "" : (String) m_config.getStub().get(
                "oracle.webservices.proxyPassword");
    }

    public void setProxyUserPwd(String userPwd) {
        if (userPwd == null) {
            return;
        }
        this.m_config.getStub().put("oracle.webservices.proxyPassword", userPwd);
    }

    public String getProxyRealm() {
        return (m_config.getStub().get("oracle.webservices.proxyAuthRealm") == null) ? "" : (String) m_config.getStub().get(
                "oracle.webservices.proxyAuthRealm");
    }

    public void setProxyRealm(String realm) {
        if (realm == null) {
            return;
        }
        this.m_config.getStub().put("oracle.webservices.proxyAuthRealm", realm);
    }

    public String getAuthenticationType() {
        return (m_config.getStub().get("oracle.webservices.proxyAuthType") == null) ? "" : (String) m_config.getStub().get(
                "oracle.webservices.proxyAuthType");
    }

    public void setAuthenticationType(String authType) {
        if (authType == null) {
            return;
        }
        this.m_config.getStub().put("oracle.webservices.proxyAuthType", authType);
    }

    public String getWsAddressReplyTo() {
        return (m_config.getStub().get("oracle.webservices.wsaddressing.replyTo") == null) ? "" : (String) m_config.getStub().get(
                "oracle.webservices.wsaddressing.replyTo");
    }

    public void setWsAddressReplyTo(String address) {
        if (address == null) {
            return;
        }
        this.m_config.getStub().put("oracle.webservices.wsaddressing.replyTo", address);
    }

    @Override
    public String getEncodedMbeanObjectName() {
        // The name is null when the one-argument constructor was used or the config was null, and
        // "" is returned instead of encoding it.
        if (m_mbeanObjectName == null) {
            return "";
        }
        return WsmUtil.encodeMbeanObjectName(m_mbeanObjectName);
    }

    public Hashtable<String, String> getStubPropertyMap() {
        // Lazily initializes the config if the stub has not been loaded. The live Hashtable is
        // returned, so callers' edits change the stub directly.
        if (m_config.getStub() == null) {
            m_config.initialize();
        }

        return m_config.getStub();
    }

    public PortInfoConfig getPortInfoConfig() {
        return m_config;
    }

    public String getStubProperty(String attrName) {
        String attrValue = null;

        // Any exception, for example from a null m_config, is swallowed and null is returned. This
        // differs from the typed getters, which return "" for a missing entry.
        try {
            attrValue = this.getStubPropertyMap().get(attrName);
        } catch (Exception ex) {

        }

        return attrValue;
    }

    public void updateStubProperty(String name, String value) {
        // Hashtable rejects null keys and values, so a null name or value throws
        // NullPointerException here instead of being ignored as in the typed setters.
        this.getStubPropertyMap().put(name, value);
    }

    public void removePropertyInStub(String name) {
        // Removing an absent name is a no-op on Hashtable.
        this.getStubPropertyMap().remove(name);
    }
    
    public boolean getIsWsCallbackClient() {
    	boolean flag = false;
    	// getKeyProperty returns null when the MBean name has no "wsconfigtype" key, and that case
    	// yields false.
    	String wsType = m_config.getMbeanObjectName().getKeyProperty("wsconfigtype");
    	if ((wsType != null) && (wsType.equals(WS_TYPE_CALLBACK_CLIENT))) {
    		flag = true;
    	}
    	
    	return flag;
    }

    public boolean getIsWsAdfDcClient() {
    	boolean flag = false;
   		String wsType = m_config.getMbeanObjectName().getKeyProperty("wsconfigtype");
   		
    	// Exact, case-sensitive match against WS_TYPE_ADF_DC_CLIENT; any other type, or none,
    	// gives false.
    	if ((wsType != null) && (wsType.equals(WS_TYPE_ADF_DC_CLIENT))) {
    		flag = true;
    	}
    	
    	return flag;
    }
    
    public String getWsConfigType() {
   		// May return null when the key property is absent; no "" substitution is done here.
   		String wsType = m_config.getMbeanObjectName().getKeyProperty("wsconfigtype");
   		
    	return wsType;
    }
    
	// access all the per Bean Override Properties
    @Override
    public Map<String, Map<String, OverridePropertyInfo>> getAllOverrideProperties() {
    	// The null check covers the case where setAllOverrideProperties was called with null.
    	if (m_allOverrideProperties == null) {
    		m_allOverrideProperties = new HashMap<String, Map<String, OverridePropertyInfo>>();
    	}
    	return m_allOverrideProperties;
    }

    @Override
    public void setAllOverrideProperties(Map<String, Map<String, OverridePropertyInfo>> opiMap) {
    	m_allOverrideProperties = opiMap;
    }
    
	@Override
	public OverridePropertyInfo getOverridePropertyInfo(String policyName, String attrName) {
		// null is returned both when the policy has no entry and when the attribute is missing. A
		// stored null info also comes back as null, so callers cannot tell these cases apart.
		if (!getAllOverrideProperties().containsKey(policyName)) {
			return null;
		}
		
		Map<String, OverridePropertyInfo> map = getAllOverrideProperties().get(policyName);
		if (!map.containsKey(attrName)) {
			return null;
		}
		return (map.get(attrName));		
	}

	@Override
	public void addOverridePropertyInfo(String polName, String attrName, OverridePropertyInfo opi) {
		// The per-policy map is created and registered on the first add for that policy. A second
		// add with the same attribute name replaces the earlier info.
		Map<String, OverridePropertyInfo> map = getAllOverrideProperties().get(polName);
		if (map == null) {
			map = new HashMap<String, OverridePropertyInfo>();
			getAllOverrideProperties().put(polName, map);
		}
		
		map.put(attrName, opi);
	}
	
	@Override
	public List<OverridePropertyInfo> getOverrideProperties() {
		// Returns the live list, not a copy, so callers that add to it change
		// getHasOverrideProperties.
		return m_overridePropList;
	}
	
	@Override
	public void setOverrideProperties(List<OverridePropertyInfo> opiList) {
		m_overridePropList = opiList;
	}
	
	@Override
	public boolean getHasOverrideProperties() {
		// True as soon as the flat list has one element; entries held only in the
		// policy-to-attribute map are not counted.
		return (getOverrideProperties().size() > 0);
	}
	
	public void setTargetType(String type) {
		m_targetType = type;
	}
	
	public void setTargetName(String name) {
		m_targetName = name;
	}
	
	public String getTargetType() {
		return m_targetType;
	}

	public String getTargetName() {
		return m_targetName;
	}
	
	public String getWsATVersion() {
		// The WS-AT version and flow option are held by config fields rather than stub entries; a
		// null reads as "" and a null argument to the setters is ignored.
		return (m_config.getWsATVersion() == null) ? "" : m_config.getWsATVersion();
	}
	
	public void setWsATVersion(String value) {
		if (value == null) {
			return;
		}
		this.m_config.setWsATVersion(value);
	}

	public String getWsATFlowOption() {
		return (m_config.getWsATFlowOption() == null) ? "" : m_config.getWsATFlowOption();
	}
	
	public void setWsATFlowOption(String value) {
		if (value == null) {
			return;
		}
		this.m_config.setWsATFlowOption(value);
	}
	
	@Override
	public String getSubjectPolicyResourcePattern() {
		// Normalizes a null pattern from the config to "", the same convention the stub getters
		// follow.
		return (m_config.getSubjectPolicyResourcePattern() == null) ? "" : m_config.getSubjectPolicyResourcePattern();
	}

	public List<Policy> getLocalPolicyList() {
		ArrayList<Policy> localPolicies = new ArrayList<Policy>();
		
		// Builds a new list on each call, keeping the order of the inherited policy list and only
		// policies flagged local.
		for (Policy policy : super.getPolicyList()) {
			if (policy.getIsLocal()) {
				localPolicies.add(policy);
			}
		}
		return localPolicies;		
	}

	public List<Policy> getEffectivePolicyList() {
		ArrayList<Policy> effectPolicies = new ArrayList<Policy>();
		
		for (Policy policy : super.getPolicyList()) {
			// A policy counts as effective here when it carries a policy set name, whether or not
			// it is also local, so one policy can appear in both lists.
			if (policy.getPolicySetName() != null) {
				effectPolicies.add(policy);
			}
		}	
		return effectPolicies;		
	}
}
