package oracle.sysman.emas.view.policymgr;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanCheckbox;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.input.RichSelectOneRadio;
import oracle.sysman.emSDK.model.errPopup.ErrorPopupData;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.errPopup.ErrorPopupUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.policymgr.AssertionInfo;
import oracle.sysman.emas.model.policymgr.ConfigPropertyInfo;
import oracle.sysman.emas.model.policymgr.PolicyMgrConstants;
import oracle.sysman.emas.model.policymgr.RoleInfo;
import oracle.sysman.emas.rsc.policymgr.PolicymgrErrorMsg;
import oracle.sysman.emas.rsc.policymgr.PolicymgrMsg;
import oracle.sysman.emas.rsc.wsm.WsmMsg;
import oracle.wsm.log.model.LogAssertion;
import oracle.wsm.log.model.MessageLog;
import oracle.wsm.policy.model.IAssertion;
import oracle.wsm.policy.model.IAssertionBindings;
import oracle.wsm.policy.model.IAssertionGuard;
import oracle.wsm.policy.model.IConfig;
import oracle.wsm.policy.model.ISimpleOracleAssertion;
import oracle.wsm.policy.model.impl.AssertionBindings;
import oracle.wsm.policy.model.impl.AssertionGuard;
import oracle.wsm.policy.model.impl.Config;
import oracle.wsm.policy.model.impl.XorCompositeAssertion;
import oracle.wsm.policy.util.PolicyUtil;
import oracle.wsm.security.policy.scenario.BindingAuthorizationScenario;
import oracle.wsm.security.policy.scenario.BindingPermissionAuthorizationScenario;
import oracle.wsm.security.policy.scenario.CoreIdSecurityScenario;
import oracle.wsm.security.policy.scenario.HttpOamSecurityScenario;
import oracle.wsm.security.policy.scenario.HttpSaml20BearerSecurityScenario;
import oracle.wsm.security.policy.scenario.HttpSecurityScenario;
import oracle.wsm.security.policy.scenario.KerberosSecurityScenario;
import oracle.wsm.security.policy.scenario.KerberosTokenOverSSLScenario;
import oracle.wsm.security.policy.scenario.SCAComponentAuthorizationScenario;
import oracle.wsm.security.policy.scenario.SCAComponentPermissionAuthorizationScenario;
import oracle.wsm.security.policy.scenario.STSTrustConfigScenario;
import oracle.wsm.security.policy.scenario.Wss10AnonWithCertsScenario;
import oracle.wsm.security.policy.scenario.Wss10MutualAuthWithCertsScenario;
import oracle.wsm.security.policy.scenario.Wss10SamlHOKTokenWithCertsScenario;
import oracle.wsm.security.policy.scenario.Wss10SamlTokenScenario;
import oracle.wsm.security.policy.scenario.Wss10SamlTokenWithCertsScenario;
import oracle.wsm.security.policy.scenario.Wss10UsernameWithCertsScenario;
import oracle.wsm.security.policy.scenario.Wss11AnonWithCertsScenario;
import oracle.wsm.security.policy.scenario.Wss11MutualAuthWithCertsScenario;
import oracle.wsm.security.policy.scenario.Wss11SamlWithCertsScenario;
import oracle.wsm.security.policy.scenario.Wss11StsIssuedTokenWithCertsScenario;
import oracle.wsm.security.policy.scenario.Wss11UsernameWithCertsScenario;
import oracle.wsm.security.policy.scenario.WssSamlTokenBearerOverSSLScenario;
import oracle.wsm.security.policy.scenario.WssSamlTokenOverSSLScenario;
import oracle.wsm.security.policy.scenario.WssStsIssuedTokenOverSSLScenario;
import oracle.wsm.security.policy.scenario.WssUsernameTokenOverSSLScenario;
import oracle.wsm.security.policy.scenario.WssUsernameTokenScenario;
import oracle.wsm.security.policy.schema.AlgorithmSuiteEnumType;
import oracle.wsm.security.policy.schema.AuthorizationType;
import oracle.wsm.security.policy.schema.CheckPermissionType;
import oracle.wsm.security.policy.schema.CoreidSecurityJaxbElem;
import oracle.wsm.security.policy.schema.EmptyType;
import oracle.wsm.security.policy.schema.HttpAuthEnumType;
import oracle.wsm.security.policy.schema.HttpOamSecurityJaxbElem;
import oracle.wsm.security.policy.schema.HttpSaml20BearerSecurityJaxbElem;
import oracle.wsm.security.policy.schema.HttpSecurityJaxbElem;
import oracle.wsm.security.policy.schema.KerberosSecurityJaxbElem;
import oracle.wsm.security.policy.schema.KeytypeEnumType;
import oracle.wsm.security.policy.schema.NameidFormatEnumType;
import oracle.wsm.security.policy.schema.PasswordEnumType;
import oracle.wsm.security.policy.schema.PermissionAuthorizationType;
import oracle.wsm.security.policy.schema.RequireTlsType;
import oracle.wsm.security.policy.schema.RoleType;
import oracle.wsm.security.policy.schema.SamlConfirmationEnumType;
import oracle.wsm.security.policy.schema.SecureConversationType;
import oracle.wsm.security.policy.schema.StsTrustConfigJaxbElem;
import oracle.wsm.security.policy.schema.TokenEnumType;
import oracle.wsm.security.policy.schema.UsernameTokenType;
import oracle.wsm.security.policy.schema.Wss10AnonymousWithCertificatesJaxbElem;
import oracle.wsm.security.policy.schema.Wss10MutualAuthWithCertificatesJaxbElem;
import oracle.wsm.security.policy.schema.Wss10SamlHokWithCertificatesJaxbElem;
import oracle.wsm.security.policy.schema.Wss10SamlTokenJaxbElem;
import oracle.wsm.security.policy.schema.Wss10SamlWithCertificatesJaxbElem;
import oracle.wsm.security.policy.schema.Wss10UsernameWithCertificatesJaxbElem;
import oracle.wsm.security.policy.schema.Wss10X509KeyRefEnumType;
import oracle.wsm.security.policy.schema.Wss11AnonymousWithCertificatesJaxbElem;
import oracle.wsm.security.policy.schema.Wss11KerberosOverSslSecurityJaxbElem;
import oracle.wsm.security.policy.schema.Wss11MsgSecurityType;
import oracle.wsm.security.policy.schema.Wss11MutualAuthWithCertificatesJaxbElem;
import oracle.wsm.security.policy.schema.Wss11SamlWithCertificatesJaxbElem;
import oracle.wsm.security.policy.schema.Wss11StsIssuedTokenWithCertificatesJaxbElem;
import oracle.wsm.security.policy.schema.Wss11UsernameWithCertificatesJaxbElem;
import oracle.wsm.security.policy.schema.Wss11X509KeyRefEnumType;
import oracle.wsm.security.policy.schema.WssSamlTokenBearerOverSslJaxbElem;
import oracle.wsm.security.policy.schema.WssSamlTokenOverSslJaxbElem;
import oracle.wsm.security.policy.schema.WssStsIssuedTokenOverSslJaxbElem;
import oracle.wsm.security.policy.schema.WssUsernameTokenJaxbElem;
import oracle.wsm.security.policy.schema.WssUsernameTokenOverSslJaxbElem;

/**
 * This is the base backing bean for policy manager pages. It copies UI component values into both
 * the AssertionInfo view model and the underlying policy model objects.
 */
public abstract class PolicyMgrViewBeanBase implements PolicyMgrConstants {

    // Message types, UI side
    static int MESSAGE_REQUEST = 0;
    static int MESSAGE_RESPONSE = 1;
    static int MESSAGE_FAULT = 2;

    /**
     * These are indexes that pick the sign or encrypt operation for a message part.
     */
    static int MESSAGE_SIGN = 0;
    static int MESSAGE_ENCRYPT = 1;

    // Resource bundles used by the backing bean for localized strings
    static ResourceBundle wsmBundle =
        ResourceBundle.getBundle(WsmMsg.class.getName(), AdfUtil.getClientLocale());

    static ResourceBundle pmBundle =
        ResourceBundle.getBundle(PolicymgrMsg.class.getName(), AdfUtil.getClientLocale());

    static ResourceBundle pmeBundle =
        ResourceBundle.getBundle(PolicymgrErrorMsg.class.getName(), AdfUtil.getClientLocale());
    
    /**
     * This is the bundle base name for error popups and unsupported type messages. It must match
     * the PolicymgrErrorMsg class name used for pmeBundle.
     */
    static String PME_BUNDLE    = "oracle.sysman.emas.rsc.policymgr.PolicymgrErrorMsg";

    // Indicates if policies need to be reloaded
    static boolean policyListNeedsToReload = false;
    static boolean clientPolicyListNeedsToReload = false;
    
    // Indicates if x-path templates need to be reloaded.
    static boolean templateListNeedsToReload = false;

    /**
     * This returns null when the key is missing from the policy manager bundle.
     */
    public String getLocalizedMessage(String msgID) {
        return getLocalizedMessage(msgID, null);
    }
 	
    /**
     * A missing key or a null bundle yields defaultMsg instead of an exception, so callers must
     * handle null when they pass no default.
     */
    public String getLocalizedMessage(String msgID, String defaultMsg) {
        if (pmBundle != null) {
            try {
                return pmBundle.getString(msgID);
            } catch (MissingResourceException exp) {
            }
        }

        return defaultMsg;
    }
    
	public String getLocalizedErrorMessage (String msgID) {
		return getLocalizedErrorMessage (msgID, null);
	}
	
	/**
	 * This is the same fallback rule as getLocalizedMessage, but for the error bundle.
	 */
	public String getLocalizedErrorMessage (String msgID, String defaultMsg) {
		if (pmeBundle != null) {
			try {
				return pmeBundle.getString (msgID);
			} catch (MissingResourceException exp) {
			}
		}
		
		return defaultMsg;
	}
	
    /**
     * When an attribute of an Assertion is updated, then this method will roll up the
     * changes from the UI and bubble up the changes in the in-memory assertion object.
     */
    protected void updateAssertion(AssertionInfo ai) {
        ai.getType();
        ai.getDescription();
        boolean bIsSilent = ai.getIsSilent();
        boolean bIsEnforced = ai.getIsEnforced();

        IAssertion ia = ai.getIAssertion();

        // The cast runs before the composite check below, so every assertion reaching this method,
        // XorCompositeAssertion included, must implement ISimpleOracleAssertion or a
        // ClassCastException is thrown. Name, silent and enforced flags are therefore written for
        // all assertions, composites too.
        ISimpleOracleAssertion osa = (ISimpleOracleAssertion) ai.getIAssertion();
        osa.setSilent(bIsSilent);
        osa.setEnforced(bIsEnforced);
        osa.setName(ai.getName());
        
        // An XOR composite stops here, after only its name and flags are written. It skips the
        // per-type branches, the secure conversation update and the bindings config update at the
        // end of this method.
        if (ia instanceof XorCompositeAssertion )
        	return;

        // Dispatch is on the local part of the assertion's QName, so two assertions with the same
        // local name in different namespaces take the same branch.
        String type = ia.getQName().getLocalPart();

        SecureConversationType secureConversationType = null;

        // Each branch casts to the scenario class that matches the local name. A mismatch between
        // name and class throws ClassCastException.
        if (type.equals("coreid-security")) {
            CoreidSecurityJaxbElem assertion = ((CoreIdSecurityScenario) ia).getAssertionObject();
            if (ai.getIsSecureConversationSupported()) {
                secureConversationType = assertion.getSecureConversation();
            }

            // Coreid security can be done over HTTP
            String version = (String) ((RichInputText) findComponent("emT:coreid-version-textInput")).getValue();
            ai.setCoreIdVersion(version);
            assertion.getCoreidToken().setVersion(ai.getCoreIdVersion());
            
            // Checkbox values are unboxed straight into a boolean. A null component value throws
            // NullPointerException, so the checkbox must always carry a Boolean.
            boolean isUseDerivedKey = (Boolean) ((RichSelectBooleanCheckbox) findComponent("emT:coreid-use-derived-keys")).getValue();
            ai.setCoreIdUseDerivedKeys(isUseDerivedKey);
            assertion.getCoreidToken().setUseDerivedKeys(isUseDerivedKey);
        } else if (type.equals("binding-permission-authorization") || type.equals("sca-component-permission-authorization")) {
        	PermissionAuthorizationType assertion = null;
        	if (type.equals("binding-permission-authorization")) {
                assertion = ((BindingPermissionAuthorizationScenario) ia).getAssertionObject();
        	} else {
        		assertion = ((SCAComponentPermissionAuthorizationScenario) ia).getAssertionObject();
        	}
        	if (ai.getIsSecureConversationSupported()) {
                secureConversationType = assertion.getSecureConversation();
            }
            CheckPermissionType checkPermission = assertion.getCheckPermission();
            // The permission class is stored as typed, without trimming, unlike the match patterns
            // below.
            String permissionClass = (String) ((RichInputText) findComponent("emT:check-permission-cls-name-textInput")).getValue();
            checkPermission.setPermissionClass(permissionClass);
            
            // Preprocess some of the fields
            String constraintMatchPattern = (String) ((RichInputText) findComponent("emT:constraint-match-textInput")).getValue();
            if (constraintMatchPattern != null) {
                constraintMatchPattern = constraintMatchPattern.trim();
            }

            String actionMatchPattern = (String) ((RichInputText) findComponent("emT:action-match-textInput")).getValue();
            if (actionMatchPattern != null) {
                actionMatchPattern = actionMatchPattern.trim();
            }

            String resourceMatchPattern = (String) ((RichInputText) findComponent("emT:resource-match-textInput")).getValue();
            if (resourceMatchPattern != null) {
                resourceMatchPattern = resourceMatchPattern.trim();
            }

            // Update the IAssertionGuard if any of the values have changed, or are not null
            ISimpleOracleAssertion isa = (ISimpleOracleAssertion) ia;
            IAssertionGuard guard = null;
            // A guard is kept only if at least one trimmed pattern is non-empty. When all three
            // are null or blank, any existing guard is removed. When one pattern is set, the
            // others are still written as they are: a constraint of "  " with an action of "read"
            // stores constraint "" and action "read" on the guard.
            if (((constraintMatchPattern != null) && (constraintMatchPattern.length() > 0))
                    || ((actionMatchPattern != null) && (actionMatchPattern.length() > 0))
                    || ((resourceMatchPattern != null) && (resourceMatchPattern.length() > 0))) {
                // The assertion has an associated assertion guard, update it
                if (isa.hasGuard()) {
                    guard = isa.getGuard();
                }
                // The assertion does not have a guard yet, create one and get ready to update it
                else {
                    guard = new AssertionGuard();
                    isa.setGuard(guard);
                }
                guard.setConstraintMatch(constraintMatchPattern);
                guard.setActionMatch(actionMatchPattern);
                guard.setResourceMatch(resourceMatchPattern);
            } else {
                // The assertion does not have a guard
                isa.setGuard(null);
            }
        } else if (type.equals("binding-authorization") || type.equals("sca-component-authorization")) {
        	AuthorizationType assertion = null;
        	if (type.equals("binding-authorization")) {
        		
        		//Take the values directly from page components
                String constraintMatchPattern = (String) ((RichInputText) findComponent("emT:constraint-match-textInput")).getValue();
                if (constraintMatchPattern != null) {
                    constraintMatchPattern = constraintMatchPattern.trim();
                }

                String actionMatchPattern = (String) ((RichInputText) findComponent("emT:action-match-textInput")).getValue();
                if (actionMatchPattern != null) {
                    actionMatchPattern = actionMatchPattern.trim();
                }

                String resourceMatchPattern = (String) ((RichInputText) findComponent("emT:resource-match-textInput")).getValue();
                if (resourceMatchPattern != null) {
                    resourceMatchPattern = resourceMatchPattern.trim();
                }
                
                //Update the guard properties if any of the values have changed or are not null
                ISimpleOracleAssertion isa = (ISimpleOracleAssertion) ia;
                IAssertionGuard guard = null;
                if (((constraintMatchPattern != null) && (constraintMatchPattern.length() > 0))
                        || ((actionMatchPattern != null) && (actionMatchPattern.length() >0 ))
                        || ((resourceMatchPattern != null) && (resourceMatchPattern.length() > 0))) {
                	
                	if(isa.hasGuard()){
                		guard = isa.getGuard();
                	}else{
                		guard = new AssertionGuard();
                		isa.setGuard(guard);
                	}
                	
                	guard.setConstraintMatch(constraintMatchPattern);
                	guard.setActionMatch(actionMatchPattern);
                	guard.setResourceMatch(resourceMatchPattern);
                } else {
                    // The assertion does not have a guard
                    isa.setGuard(null);
                }

        		
        		assertion = ((BindingAuthorizationScenario) ia).getAssertionObject();
        	} else {
        		assertion = ((SCAComponentAuthorizationScenario) ia).getAssertionObject();
        	}
        	// The role list is read before the permit type is applied, but it is the same live
        	// list instance that is rewritten further down.
        	List<RoleType> liveList = assertion.getRoles();
        	
        	if (ai.getIsSecureConversationSupported()) {
                secureConversationType = assertion.getSecureConversation();
            }
            String permitType = (String) ((RichSelectOneRadio) findComponent("emT:permit_type_choice")).getValue();
            // permitType must be non-null, or equals throws NullPointerException. "permit-all" and
            // "deny-all" are mutually exclusive, so each branch clears the other element. Any
            // other value clears both, which leaves the role list to decide access.
            if (permitType.equals("permit-all")) {
            	assertion.setPermitAll(new EmptyType());
            	assertion.setDenyAll(null);
            } else if (permitType.equals("deny-all")) {
            	assertion.setPermitAll(null);
            	assertion.setDenyAll(new EmptyType());
            } else {
            	assertion.setPermitAll(null);
            	assertion.setDenyAll(null);
            }
            
            // Get the list from the new AssertionInfo
            List<RoleInfo> newRoleInfos = ai.getRoleSet();

            // Clear the live list to reflect new contents from the AssertionInfo
            List<RoleType> liveListCopy = new ArrayList<RoleType>(liveList.size());
            Iterator itr = liveList.iterator();
            while (itr.hasNext()) {
                liveListCopy.add((RoleType) itr.next());
            }

            Iterator copyItr = liveListCopy.iterator();

            RoleType roleType = null;
            // Each copied entry is removed by remove(Object), which takes out the first equal
            // element. The copy holds one entry per element, so duplicates are all removed and
            // liveList ends up empty before the new roles are added.
            while (copyItr.hasNext()) {
                roleType = (RoleType) copyItr.next();
                liveList.remove(roleType);
            }

            // Add roles from the new list
            itr = newRoleInfos.iterator();
            while (itr.hasNext()) {
                RoleInfo role = (RoleInfo) itr.next();
                String roleName = role.getName();
                // Null or blank role names are dropped and the rest are stored trimmed. For
                // example, " admin " becomes "admin" and "   " adds nothing. Duplicate names are
                // not collapsed, so two "admin" rows give two RoleType entries.
                if ((roleName != null) && (roleName.trim().length() > 0)) {
                    roleType = new RoleType();
                    roleType.setName(roleName.trim());
                    liveList.add(roleType);
                }
            }
        } else if (type.equals("wss-username-token")) {
            WssUsernameTokenJaxbElem assertion = ((WssUsernameTokenScenario) ia).getAssertionObject();
            if (ai.getIsSecureConversationSupported()) {
                secureConversationType = assertion.getSecureConversation();
            }

            UsernameTokenType usernameToken = assertion.getUsernameToken();
            String passwordType =
                (String) ((RichSelectOneChoice) findComponent("emT:password-type-oneChoice")).getValue();
            ai.setPasswordType(passwordType);
            // The selected password type must be a value PasswordEnumType.fromValue accepts. The
            // value is stored in the AssertionInfo first and read back, so both hold the same
            // string.
            usernameToken.setPasswordType(PasswordEnumType.fromValue(ai.getPasswordType()));

            boolean isAddNonce = (Boolean) ((RichSelectBooleanCheckbox) findComponent("emT:add-nonce-bool")).getValue();
            ai.setIsAddNonce(isAddNonce);
            usernameToken.setAddNonce(new Boolean(ai.getIsAddNonce()));

            boolean isAddCreated =
                (Boolean) ((RichSelectBooleanCheckbox) findComponent("emT:add-created-bool")).getValue();
            ai.setIsAddCreated(isAddCreated);
            usernameToken.setAddCreated(new Boolean(ai.getIsAddCreated()));

            // The token and assertion objects are the ones already fetched from the scenario.
            // Setting them back keeps the scenario pointing at the updated objects.
            assertion.setUsernameToken(usernameToken);
            ((WssUsernameTokenScenario) ia).setAssertionObject(assertion);
        } else if (type.equals("http-security")) {
            HttpSecurityJaxbElem assertion = ((HttpSecurityScenario) ia).getAssertionObject();
            if (ai.getIsSecureConversationSupported()) {
                secureConversationType = assertion.getSecureConversation();
            }

            // Http security can be done over HTTP
            String httpAuthHeaderName = (String) ((RichInputText) findComponent("emT:http-auth-header-name-textInput")).getValue();
            ai.setHttpAuthHeaderName(httpAuthHeaderName);
            assertion.getAuthHeader().setName(ai.getHttpAuthHeaderName());
            String httpAuthHeaderMechanism =
                (String) ((RichSelectOneChoice) findComponent("emT:http-auth-header-mechanism-oneChoice")).getValue();
            ai.setHttpAuthHeaderMechanism(httpAuthHeaderMechanism);
            assertion.getAuthHeader().setMechanism(HttpAuthEnumType.fromValue(ai.getHttpAuthHeaderMechanism()));

            boolean requireTls = (Boolean) ((RichSelectBooleanCheckbox) findComponent("emT:require-tls-bool")).getValue();
            ai.setRequireTLS(requireTls);
            // With TLS required, an existing RequireTlsType is reused and updated, and one is
            // created only when absent. That keeps settings not rewritten by
            // updateRequireTlsProps.
            if (requireTls) {
                // Get a pointer to the RTT object, create one, if one does not exist
                RequireTlsType rtt = assertion.getRequireTls();
                if (rtt == null) {
                    rtt = new RequireTlsType();
                    assertion.setRequireTls(rtt);
                }

                updateRequireTlsProps(ai, rtt);
            } else {
                // Turning TLS off removes the element from the model and resets the related
                // AssertionInfo flags, so the page does not keep showing mutual auth or timestamp
                // settings that are no longer stored.
                assertion.setRequireTls(null);

                // Update the AssertionInfo
                ai.setSsl(false);
                ai.setRequireTLS(false);
                ai.setUseMutualAuth(false);
                ai.setIncludeTLSTimestamp(false);
                ai.setTlsAlgorithmSuite(null);
            }
        } else if (type.equals("http-oam-security")) {
            HttpOamSecurityJaxbElem assertion = ((HttpOamSecurityScenario) ia).getAssertionObject();

            // Http security can be done over HTTP
            String httpAuthHeaderName = (String) ((RichInputText) findComponent("emT:http-auth-header-name-textInput")).getValue();
            ai.setHttpAuthHeaderName(httpAuthHeaderName);
            assertion.getAuthHeader().setName(ai.getHttpAuthHeaderName());
            String httpAuthHeaderMechanism =
                (String) ((RichSelectOneChoice) findComponent("emT:http-auth-header-mechanism-oneChoice")).getValue();
            ai.setHttpAuthHeaderMechanism(httpAuthHeaderMechanism);
            assertion.getAuthHeader().setMechanism(HttpAuthEnumType.fromValue(ai.getHttpAuthHeaderMechanism()));


        } else if (type.equals("http-saml20-bearer-security")) {
            HttpSaml20BearerSecurityJaxbElem assertion = ((HttpSaml20BearerSecurityScenario) ia).getAssertionObject();

            // HTTP Saml Bearer token security can be done over HTTP
            String httpAuthHeaderName = (String) ((RichInputText) findComponent("emT:http-auth-header-name-textInput")).getValue();
            ai.setHttpAuthHeaderName(httpAuthHeaderName);
            assertion.getAuthHeader().setName(ai.getHttpAuthHeaderName());
            String httpAuthHeaderMechanism = (String) ((RichSelectOneChoice) findComponent("emT:http-auth-header-mechanism-oneChoice")).getValue();
            ai.setHttpAuthHeaderMechanism(httpAuthHeaderMechanism);
            assertion.getAuthHeader().setMechanism(HttpAuthEnumType.fromValue(ai.getHttpAuthHeaderMechanism()));

            boolean requireTls = (Boolean) ((RichSelectBooleanCheckbox) findComponent("emT:require-tls-bool")).getValue();
            ai.setRequireTLS(requireTls);
            if (requireTls) {
                // Get a pointer to the RTT object, create one, if one does not exist
                RequireTlsType rtt = assertion.getRequireTls();
                if (rtt == null) {
                    rtt = new RequireTlsType();
                    assertion.setRequireTls(rtt);
                }

                updateRequireTlsProps(ai, rtt);
            } else {
                assertion.setRequireTls(null);

                // Update the AssertionInfo
                ai.setSsl(false);
                ai.setRequireTLS(false);
                ai.setUseMutualAuth(false);
                ai.setIncludeTLSTimestamp(false);
            }
        } else if (type.equals("wss10-anonymous-with-certificates")) {
            Wss10AnonymousWithCertificatesJaxbElem assertion =
                ((Wss10AnonWithCertsScenario) ia).getAssertionObject();
            if (ai.getIsSecureConversationSupported()) {
                secureConversationType = assertion.getSecureConversation();
            }

            updateWss10X509TokenProps(ai);

            // updateWss10X509TokenProps fills the AssertionInfo from the page first, so the key
            // reference mechanisms written to the model here are the freshly read ones. Each must
            // be a value Wss10X509KeyRefEnumType accepts.
            assertion.getX509Token().setEncKeyRefMech(Wss10X509KeyRefEnumType.fromValue(ai.getEncKeyRefMech()));
            assertion.getX509Token().setSignKeyRefMech(Wss10X509KeyRefEnumType.fromValue(ai.getSignKeyRefMech()));

            assertion.getX509Token().setRcptEncKeyRefMech(Wss10X509KeyRefEnumType.fromValue(ai.getRcptEncKeyRefMech()));
            assertion.getX509Token().setRcptSignKeyRefMech(Wss10X509KeyRefEnumType.fromValue(ai.getRcptSignKeyRefMech()));


            // part1 contains changes to request, responses
            updateWssMsgSecPropsPart1(ai);
            assertion.getMsgSecurity().setIncludeTimestamp(new Boolean(ai.isIncludeTimestamp()));
            assertion.getMsgSecurity().setEncryptSignature(new Boolean(ai.isEncryptSignature()));
            assertion.getMsgSecurity().setAlgorithmSuite(AlgorithmSuiteEnumType.fromValue(ai.getAlgorithmSuite()));

            // The per-message sign and encrypt lists for request, response and fault are applied
            // after the top-level message security flags.
            updateRequestsResponsesFaultLists(ai, assertion.getMsgSecurity());
        } else if (type.equals("wss10-mutual-auth-with-certificates")) {
            Wss10MutualAuthWithCertificatesJaxbElem assertion = ((Wss10MutualAuthWithCertsScenario) ia).getAssertionObject();
            if (ai.getIsSecureConversationSupported()) {
                secureConversationType = assertion.getSecureConversation();
            }

            // part0 is X509 stuff
            updateWss10X509TokenProps(ai);
            assertion.getX509Token().setEncKeyRefMech(Wss10X509KeyRefEnumType.fromValue(ai.getEncKeyRefMech()));
            assertion.getX509Token().setSignKeyRefMech(Wss10X509KeyRefEnumType.fromValue(ai.getSignKeyRefMech()));
            assertion.getX509Token().setRcptEncKeyRefMech(Wss10X509KeyRefEnumType.fromValue(ai.getRcptEncKeyRefMech()));
            assertion.getX509Token().setRcptSignKeyRefMech(Wss10X509KeyRefEnumType.fromValue(ai.getRcptSignKeyRefMech()));


            // part1 is message security
            updateWssMsgSecPropsPart1(ai);
            assertion.getMsgSecurity().setIncludeTimestamp(new Boolean(ai.isIncludeTimestamp()));
            assertion.getMsgSecurity().setEncryptSignature(new Boolean(ai.isEncryptSignature()));
            assertion.getMsgSecurity().setAlgorithmSuite(AlgorithmSuiteEnumType.fromValue(ai.getAlgorithmSuite()));

            updateRequestsResponsesFaultLists(ai, assertion.getMsgSecurity());
        } else if (type.equals("wss11-mutual-auth-with-certificates")) {
            Wss11MutualAuthWithCertificatesJaxbElem assertion =
                ((Wss11MutualAuthWithCertsScenario) ia).getAssertionObject();
            if (ai.getIsSecureConversationSupported()) {
                secureConversationType = assertion.getSecureConversation();
            }

            // part0 is X509 stuff
            updateWss11X509TokenProps(ai);
            // WSS 1.1 token types use Wss11X509KeyRefEnumType and have no recipient key reference
            // mechanisms, unlike the WSS 1.0 branches.
            assertion.getX509Token().setEncKeyRefMech(Wss11X509KeyRefEnumType.fromValue(ai.getEncKeyRefMech()));
            assertion.getX509Token().setSignKeyRefMech(Wss11X509KeyRefEnumType.fromValue(ai.getSignKeyRefMech()));

            // Derived keys are set separately on the X.509 token and on message security below;
            // the two flags are independent.
            assertion.getX509Token().setUseDerivedKeys(new Boolean(ai.getX509UseDerivedKeys()));


            // part1 is message security
            updateWss11MsgSecPropsPart1(ai);
            assertion.getMsgSecurity().setIncludeTimestamp(new Boolean(ai.isIncludeTimestamp()));
            assertion.getMsgSecurity().setAlgorithmSuite(AlgorithmSuiteEnumType.fromValue(ai.getAlgorithmSuite()));
            assertion.getMsgSecurity().setConfirmSignature(new Boolean(ai.isConfirmSignature()));
            assertion.getMsgSecurity().setEncryptSignature(new Boolean(ai.isEncryptSignature()));
            assertion.getMsgSecurity().setUseDerivedKeys(new Boolean(ai.isUseDerivedKeys()));

            updateRequestsResponsesFaultLists(ai, assertion.getMsgSecurity());
        } else if (type.equals("wss11-anonymous-with-certificates")) {
            Wss11AnonymousWithCertificatesJaxbElem assertion =
                ((Wss11AnonWithCertsScenario) ia).getAssertionObject();
            if (ai.getIsSecureConversationSupported()) {
                secureConversationType = assertion.getSecureConversation();
            }

            // part0 is X509 stuff
            updateWss11X509TokenProps(ai);
            assertion.getX509Token().setEncKeyRefMech(Wss11X509KeyRefEnumType.fromValue(ai.getEncKeyRefMech()));
            assertion.getX509Token().setSignKeyRefMech(Wss11X509KeyRefEnumType.fromValue(ai.getSignKeyRefMech()));

            assertion.getX509Token().setUseDerivedKeys(new Boolean(ai.getX509UseDerivedKeys()));


            // part1 is message security
            updateWss11MsgSecPropsPart1(ai);
            assertion.getMsgSecurity().setIncludeTimestamp(new Boolean(ai.isIncludeTimestamp()));
            assertion.getMsgSecurity().setAlgorithmSuite(AlgorithmSuiteEnumType.fromValue(ai.getAlgorithmSuite()));
            assertion.getMsgSecurity().setConfirmSignature(new Boolean(ai.isConfirmSignature()));
            assertion.getMsgSecurity().setEncryptSignature(new Boolean(ai.isEncryptSignature()));
            assertion.getMsgSecurity().setUseDerivedKeys(new Boolean(ai.isUseDerivedKeys()));

            updateRequestsResponsesFaultLists(ai, assertion.getMsgSecurity());
        } else if (type.equals("wss11-kerberos-over-ssl-security")) {
            Wss11KerberosOverSslSecurityJaxbElem assertion = ((KerberosTokenOverSSLScenario) ia).getAssertionObject();
            if (ai.getIsSecureConversationSupported()) {
                secureConversationType = assertion.getSecureConversation();
            }

            // update the kerberos property
            String tokenType = (String) ((RichInputText) findComponent("emT:kerberos-token-type-textInput")).getValue();
            ai.setKerberosTokenType(tokenType);
            assertion.getKerberosToken().setType(ai.getKerberosTokenType());
            
            boolean isUseDerivedKey = (Boolean) ((RichSelectBooleanCheckbox) findComponent("emT:kerberos-use-derived-keys")).getValue();
            ai.setKerberosUseDerivedKeys(isUseDerivedKey);
            assertion.getKerberosToken().setUseDerivedKeys(isUseDerivedKey);

            // transport level tls
            boolean requireTls = (Boolean) ((RichSelectBooleanCheckbox) findComponent("emT:require-tls-bool")).getValue();
            ai.setRequireTLS(requireTls);
            // This branch writes the TLS settings inline instead of calling updateRequireTlsProps.
            // The algorithm suite comes from the AssertionInfo's existing value, not from a
            // component read here.
            if (requireTls) {
                // Get a pointer to the RTT object, create one, if one does not exist
                RequireTlsType rtt = assertion.getRequireTls();
                if (rtt == null) {
                    rtt = new RequireTlsType();
                    assertion.setRequireTls(rtt);
                }

                // Mutual auth and timestamp are read from the page only while TLS is required.
                // When it is off they are forced to false.
                boolean isMutualAuth =
                    (Boolean) ((RichSelectBooleanCheckbox) findComponent("emT:is-mutual-auth-bool")).getValue();
                ai.setUseMutualAuth(isMutualAuth);
                rtt.setMutualAuth(isMutualAuth);

                boolean includeTLSTimestamp =
                    (Boolean) ((RichSelectBooleanCheckbox) findComponent("emT:include-timestamp-bool_tls")).getValue();
                ai.setIncludeTLSTimestamp(includeTLSTimestamp);
                rtt.setIncludeTimestamp(includeTLSTimestamp);

                rtt.setAlgorithmSuite(AlgorithmSuiteEnumType.fromValue(ai.getTlsAlgorithmSuite()));
            } else {
                assertion.setRequireTls(null);

                ai.setRequireTLS(false);
                ai.setUseMutualAuth(false);
                ai.setIncludeTLSTimestamp(false);
                ai.setTlsAlgorithmSuite(null);

            }

        } else if (type.startsWith("kerberos-security")) {
            KerberosSecurityJaxbElem assertion = ((KerberosSecurityScenario) ia).getAssertionObject();
            if (ai.getIsSecureConversationSupported()) {
                secureConversationType = assertion.getSecureConversation();
            }

            // update the kerberos property
            String tokenType = (String) ((RichInputText) findComponent("emT:kerberos-token-type-textInput")).getValue();
            ai.setKerberosTokenType(tokenType);
            assertion.getKerberosToken().setType(ai.getKerberosTokenType());
            
            boolean isUseDerivedKey = (Boolean) ((RichSelectBooleanCheckbox) findComponent("emT:kerberos-use-derived-keys")).getValue();
            ai.setKerberosUseDerivedKeys(isUseDerivedKey);
            assertion.getKerberosToken().setUseDerivedKeys(isUseDerivedKey);

            // Kerberos assertions may come without a message security element. The request,
            // response and fault lists are updated only when it is present.
            if (assertion.getMsgSecurity() != null) {
                // part1 is message security
                updateWss11MsgSecPropsPart1(ai);
                assertion.getMsgSecurity().setIncludeTimestamp(new Boolean(ai.isIncludeTimestamp()));
                assertion.getMsgSecurity().setAlgorithmSuite(AlgorithmSuiteEnumType.fromValue(ai.getAlgorithmSuite()));
                assertion.getMsgSecurity().setConfirmSignature(new Boolean(ai.isConfirmSignature()));
                assertion.getMsgSecurity().setEncryptSignature(new Boolean(ai.isEncryptSignature()));
                assertion.getMsgSecurity().setUseDerivedKeys(new Boolean(ai.isUseDerivedKeys()));

                updateRequestsResponsesFaultLists(ai, assertion.getMsgSecurity());
            }

            // Update the flag based on the state read from the model object.
            ai.setHasMsgSecurity(assertion.getMsgSecurity() != null);


        } else if (type.equals("wss11-username-with-certificates")) {
            Wss11UsernameWithCertificatesJaxbElem assertion = ((Wss11UsernameWithCertsScenario) ia).getAssertionObject();
            if (ai.getIsSecureConversationSupported()) {
                secureConversationType = assertion.getSecureConversation();
            }

            // part0 is Username stuff
            String passwordType =
                (String) ((RichSelectOneChoice) findComponent("emT:password-type-oneChoice")).getValue();
            ai.setPasswordType(passwordType);
            assertion.getUsernameToken().setPasswordType(PasswordEnumType.fromValue(ai.getPasswordType()));

            boolean isAddNonce = (Boolean) ((RichSelectBooleanCheckbox) findComponent("emT:add-nonce-bool")).getValue();
            ai.setIsAddNonce(isAddNonce);
            assertion.getUsernameToken().setAddNonce(new Boolean(ai.getIsAddNonce()));

            boolean isAddCreated =
                (Boolean) ((RichSelectBooleanCheckbox) findComponent("emT:add-created-bool")).getValue();
            ai.setIsAddCreated(isAddCreated);
            assertion.getUsernameToken().setAddCreated(new Boolean(ai.getIsAddCreated()));

            boolean isUsernameSigned =
                (Boolean) ((RichSelectBooleanCheckbox) findComponent("emT:username-token-sign-bool")).getValue();
            ai.setUsernameSigned(isUsernameSigned);
            assertion.getUsernameToken().setIsSigned(new Boolean(ai.isUsernameSigned()));

            boolean isUsernameEncrypted =
                (Boolean) ((RichSelectBooleanCheckbox) findComponent("emT:username-token-encrypt-bool")).getValue();
            ai.setUsernameEncrypted(isUsernameEncrypted);
            assertion.getUsernameToken().setIsEncrypted(new Boolean(ai.isUsernameEncrypted()));

            // part0 is X509 stuff
            updateWss11X509TokenProps(ai);
            assertion.getX509Token().setEncKeyRefMech(Wss11X509KeyRefEnumType.fromValue(ai.getEncKeyRefMech()));
            assertion.getX509Token().setSignKeyRefMech(Wss11X509KeyRefEnumType.fromValue(ai.getSignKeyRefMech()));

            assertion.getX509Token().setUseDerivedKeys(new Boolean(ai.getX509UseDerivedKeys()));


            // part1 is message security
            updateWss11MsgSecPropsPart1(ai);
            assertion.getMsgSecurity().setIncludeTimestamp(new Boolean(ai.isIncludeTimestamp()));
            assertion.getMsgSecurity().setAlgorithmSuite(AlgorithmSuiteEnumType.fromValue(ai.getAlgorithmSuite()));
            assertion.getMsgSecurity().setConfirmSignature(new Boolean(ai.isConfirmSignature()));
            assertion.getMsgSecurity().setEncryptSignature(new Boolean(ai.isEncryptSignature()));
            assertion.getMsgSecurity().setUseDerivedKeys(new Boolean(ai.isUseDerivedKeys()));

            updateRequestsResponsesFaultLists(ai, assertion.getMsgSecurity());
        } else if (type.equals("wss10-username-with-certificates")) {
            Wss10UsernameWithCertificatesJaxbElem assertion = ((Wss10UsernameWithCertsScenario) ia).getAssertionObject();
            if (ai.getIsSecureConversationSupported()) {
                secureConversationType = assertion.getSecureConversation();
            }

            // part0 is Username stuff
            String passwordType =
                (String) ((RichSelectOneChoice) findComponent("emT:password-type-oneChoice")).getValue();
            ai.setPasswordType(passwordType);
            assertion.getUsernameToken().setPasswordType(PasswordEnumType.fromValue(ai.getPasswordType()));

            boolean isAddNonce = (Boolean) ((RichSelectBooleanCheckbox) findComponent("emT:add-nonce-bool")).getValue();
            ai.setIsAddNonce(isAddNonce);
            assertion.getUsernameToken().setAddNonce(new Boolean(ai.getIsAddNonce()));

            boolean isAddCreated =
                (Boolean) ((RichSelectBooleanCheckbox) findComponent("emT:add-created-bool")).getValue();
            ai.setIsAddCreated(isAddCreated);
            assertion.getUsernameToken().setAddCreated(new Boolean(ai.getIsAddCreated()));

            boolean isUsernameSigned =
                (Boolean) ((RichSelectBooleanCheckbox) findComponent("emT:username-token-sign-bool")).getValue();
            ai.setUsernameSigned(isUsernameSigned);
            assertion.getUsernameToken().setIsSigned(new Boolean(ai.isUsernameSigned()));

            boolean isUsernameEncrypted =
                (Boolean) ((RichSelectBooleanCheckbox) findComponent("emT:username-token-encrypt-bool")).getValue();
            ai.setUsernameEncrypted(isUsernameEncrypted);
            assertion.getUsernameToken().setIsEncrypted(new Boolean(ai.isUsernameEncrypted()));

            // part0 is X509 stuff
            updateWss10X509TokenProps(ai);
            assertion.getX509Token().setEncKeyRefMech(Wss10X509KeyRefEnumType.fromValue(ai.getEncKeyRefMech()));
            assertion.getX509Token().setSignKeyRefMech(Wss10X509KeyRefEnumType.fromValue(ai.getSignKeyRefMech()));

            assertion.getX509Token().setRcptEncKeyRefMech(Wss10X509KeyRefEnumType.fromValue(ai.getRcptEncKeyRefMech()));
            assertion.getX509Token().setRcptSignKeyRefMech(Wss10X509KeyRefEnumType.fromValue(ai.getRcptSignKeyRefMech()));


            // part1 is message security
            updateWssMsgSecPropsPart1(ai);
            assertion.getMsgSecurity().setIncludeTimestamp(new Boolean(ai.isIncludeTimestamp()));
            assertion.getMsgSecurity().setEncryptSignature(new Boolean(ai.isEncryptSignature()));
            assertion.getMsgSecurity().setAlgorithmSuite(AlgorithmSuiteEnumType.fromValue(ai.getAlgorithmSuite()));

            updateRequestsResponsesFaultLists(ai, assertion.getMsgSecurity());
        } else if (type.equals("wss-username-token-over-ssl")) {
            WssUsernameTokenOverSslJaxbElem assrtn = ((WssUsernameTokenOverSSLScenario) ia).getAssertionObject();
            if (ai.getIsSecureConversationSupported()) {
                secureConversationType = assrtn.getSecureConversation();
            }

            // Part0 is UsernameToken specific stuff
            String passwordType =
                (String) ((RichSelectOneChoice) findComponent("emT:password-type-oneChoice")).getValue();
            ai.setPasswordType(passwordType);
            assrtn.getUsernameToken().setPasswordType(PasswordEnumType.fromValue(ai.getPasswordType()));

            boolean isAddNonce = (Boolean) ((RichSelectBooleanCheckbox) findComponent("emT:add-nonce-bool")).getValue();
            ai.setIsAddNonce(isAddNonce);
            assrtn.getUsernameToken().setAddNonce(new Boolean(isAddNonce));

            boolean isAddCreated =
                (Boolean) ((RichSelectBooleanCheckbox) findComponent("emT:add-created-bool")).getValue();
            ai.setIsAddCreated(isAddCreated);
            assrtn.getUsernameToken().setAddCreated(new Boolean(ai.getIsAddCreated()));

            // Part1 is Transport level stuff
            boolean requireTls = (Boolean) ((RichSelectBooleanCheckbox) findComponent("emT:require-tls-bool")).getValue();
            ai.setRequireTLS(requireTls);
            if (requireTls) {
                // Get a pointer to the RTT object, create one, if one does not exist
                RequireTlsType rtt = assrtn.getRequireTls();
                if (rtt == null) {
                    rtt = new RequireTlsType();
                    assrtn.setRequireTls(rtt);
                }

                updateRequireTlsProps(ai, rtt);
            } else {
                assrtn.setRequireTls(null);

                // Update the AssertionInfo
                ai.setSsl(false);
                ai.setRequireTLS(false);
                ai.setUseMutualAuth(false);
                ai.setIncludeTLSTimestamp(false);
                ai.setTlsAlgorithmSuite(null);
            }
        } else if (type.equals("sts-trust-config")) {
            StsTrustConfigJaxbElem assertion = ((STSTrustConfigScenario) ia).getAssertionObject();

            // update wsdlUri
            String wsdlUri = (String) ((RichInputText) findComponent("emT:wsdl-sts")).getValue();
            // STS fields are written only when the page supplies a non-empty value. A blank field
            // leaves both the AssertionInfo and the model with their previous value, so these
            // fields cannot be cleared from this page.
            if (wsdlUri != null && !wsdlUri.isEmpty()) {
                ai.setWsdlUri(wsdlUri);
                assertion.setWsdlUri(wsdlUri);
            }

            // update PortUri
            String portUri = (String) ((RichSelectOneChoice) findComponent("emT:porturi-sts")).getValue();
            // Each STS value has two candidate components. The second is read only when the first
            // is null or empty, and if both are blank nothing is updated.
            if (portUri == null || portUri.isEmpty())
                portUri = (String) ((RichInputText) findComponent("emT:porturi-sts2")).getValue();
            if (portUri != null && !portUri.isEmpty()) {
                ai.setPortUri(portUri);
                assertion.setPortUri(portUri);
            }

            // update Port Endpoint
            String portEndpoint = (String) ((RichInputText) findComponent("emT:sts-portendpoint")).getValue();
            if (portEndpoint == null || portEndpoint.isEmpty())
                portEndpoint = (String) ((RichInputText) findComponent("emT:sts-portendpoint2")).getValue();
            if (portEndpoint != null && !portEndpoint.isEmpty()) {
                ai.setPortEndpoint(portEndpoint);
                assertion.setPortEndpoint(portEndpoint);
            }

            // update policyReferenceUri
            String policyReferenceUri = (String) ((RichSelectOneChoice) findComponent("emT:sts-policyuri")).getValue();
            if (policyReferenceUri == null || policyReferenceUri.isEmpty())
                policyReferenceUri =
                        (String) ((RichSelectOneChoice) findComponent("emT:sts-policyuri2")).getValue();
            if (policyReferenceUri != null && !policyReferenceUri.isEmpty()) {
                ai.setPolicyReferenceUri(policyReferenceUri);
                assertion.setPolicyReferenceUri(policyReferenceUri);
            }

            // update keystoreRecipientAlias
            String stsKeystoreRecipientAlias = (String) ((RichInputText) findComponent("emT:sts-keystore")).getValue();
            if (stsKeystoreRecipientAlias == null || stsKeystoreRecipientAlias.isEmpty())
                stsKeystoreRecipientAlias = (String) ((RichInputText) findComponent("emT:sts-keystore2")).getValue();
            if (stsKeystoreRecipientAlias != null && !stsKeystoreRecipientAlias.isEmpty()) {
                ai.setStsKeystoreRecipientAlias(stsKeystoreRecipientAlias);
                assertion.setStsKeystoreRecipientAlias(stsKeystoreRecipientAlias);
            }

            ((STSTrustConfigScenario) ia).setAssertionObject(assertion);
        } else if (type.equals("wss11-sts-issued-token-with-certificates")) {
            Wss11StsIssuedTokenWithCertificatesJaxbElem assertion =
                ((Wss11StsIssuedTokenWithCertsScenario) ia).getAssertionObject();

            // update issuedToken
            updateIssuedTokenProps(ai);
            assertion.getIssuedToken().setRequireInternalReference(ai.isRequireInternalReference());
            assertion.getIssuedToken().setRequireExternalReference(ai.isRequireInternalReference());
            assertion.getIssuedToken().getRequestSecurityTokenTemplate().setTokenType(TokenEnumType.fromValue(ai.getTokenType()));
            assertion.getIssuedToken().getRequestSecurityTokenTemplate().setKeyType(KeytypeEnumType.fromValue(ai.getKeyType()));
            // The STS algorithm suite is written only for non-bearer key types. For a bearer key
            // the template keeps whatever suite it already had. getKeyType must be non-null here
            // or equals throws NullPointerException.
            if (!ai.getKeyType().equals(KeytypeEnumType.BEARER.value()))
            assertion.getIssuedToken().getRequestSecurityTokenTemplate().setAlgorithmSuite(AlgorithmSuiteEnumType.fromValue(ai.getAlgorithmSuiteSts()));

            // update x509Token
            updateWss11X509TokenProps(ai);
            assertion.getX509Token().setEncKeyRefMech(Wss11X509KeyRefEnumType.fromValue(ai.getEncKeyRefMech()));
            assertion.getX509Token().setSignKeyRefMech(Wss11X509KeyRefEnumType.fromValue(ai.getSignKeyRefMech()));

            assertion.getX509Token().setUseDerivedKeys(new Boolean(ai.getX509UseDerivedKeys()));


            // update msgSecurity
            updateWss11MsgSecPropsPart1(ai);
            // Message security is optional on this assertion. The AssertionInfo is still refreshed
            // from the page by the call above, but the model is written only when the element
            // exists.
            Wss11MsgSecurityType msgSecType11 = assertion.getMsgSecurity();
            if(msgSecType11 != null) {
	            msgSecType11.setIncludeTimestamp(new Boolean(ai.isIncludeTimestamp()));
	            msgSecType11.setEncryptSignature(new Boolean(ai.isEncryptSignature()));
	            msgSecType11.setAlgorithmSuite(AlgorithmSuiteEnumType.fromValue(ai.getAlgorithmSuite()));
	            msgSecType11.setConfirmSignature(new Boolean(ai.isConfirmSignature()));
	            msgSecType11.setUseDerivedKeys(new Boolean(ai.isUseDerivedKeys()));
	
	            updateRequestsResponsesFaultLists(ai, msgSecType11);
            }

            // update sts issued token common properties
            updateSTSIssuedTokenCommonProps(ai);
            // Trust version and the entropy and applies-to flags come from the AssertionInfo after
            // updateSTSIssuedTokenCommonProps has refreshed it.
            assertion.setTrustVersion(ai.getTrustVersion());
            assertion.setRequireClientEntropy(ai.isRequireClientEntroy());
            assertion.setRequireServerEntropy(ai.isRequireServerEntroy());
            assertion.setRequireAppliesTo(ai.isRequireAppliesTo());

            ((Wss11StsIssuedTokenWithCertsScenario) ia).setAssertionObject(assertion);
        } else if (type.equals("wss-sts-issued-token-over-ssl")) {
            WssStsIssuedTokenOverSslJaxbElem assertion =
                ((WssStsIssuedTokenOverSSLScenario) ia).getAssertionObject();

            // update issuedToken
            updateIssuedTokenProps(ai);
            assertion.getIssuedToken().setRequireInternalReference(ai.isRequireInternalReference());
            assertion.getIssuedToken().setRequireExternalReference(ai.isRequireInternalReference());
            assertion.getIssuedToken().getRequestSecurityTokenTemplate().setTokenType(TokenEnumType.fromValue(ai.getTokenType()));
            assertion.getIssuedToken().getRequestSecurityTokenTemplate().setKeyType(KeytypeEnumType.fromValue(ai.getKeyType()));
            // As above, the algorithm suite on the token template is left untouched when the key
            // type is bearer.
            if (!ai.getKeyType().equals(KeytypeEnumType.BEARER.value()))
            assertion.getIssuedToken().getRequestSecurityTokenTemplate().setAlgorithmSuite(AlgorithmSuiteEnumType.fromValue(ai.getAlgorithmSuiteSts()));

            // update msgSecurity
            updateWss11MsgSecPropsPart1(ai);
            // Message security is optional here as well. Without it, only the AssertionInfo copy
            // of these settings changes.
            Wss11MsgSecurityType msgSecType11 = assertion.getMsgSecurity();
            if(msgSecType11 != null) {
	            msgSecType11.setIncludeTimestamp(new Boolean(ai.isIncludeTimestamp()));
	            msgSecType11.setEncryptSignature(new Boolean(ai.isEncryptSignature()));
	            msgSecType11.setAlgorithmSuite(AlgorithmSuiteEnumType.fromValue(ai.getAlgorithmSuite()));
	            msgSecType11.setConfirmSignature(new Boolean(ai.isConfirmSignature()));
	            msgSecType11.setUseDerivedKeys(new Boolean(ai.isUseDerivedKeys()));

	            updateRequestsResponsesFaultLists(ai, msgSecType11);
            }

            // update sts issued token common properties
            updateSTSIssuedTokenCommonProps(ai);
            assertion.setTrustVersion(ai.getTrustVersion());
            assertion.setRequireClientEntropy(ai.isRequireClientEntroy());
            assertion.setRequireServerEntropy(ai.isRequireServerEntroy());
            assertion.setRequireAppliesTo(ai.isRequireAppliesTo());

            // update require tls properties
            boolean requireTls = (Boolean) ((RichSelectBooleanCheckbox) findComponent("emT:require-tls-bool")).getValue();
            ai.setRequireTLS(requireTls);
            if (requireTls) {
                // Get a pointer to the RTT object, create one, if one does not exist
                RequireTlsType rtt = assertion.getRequireTls();
                if (rtt == null) {
                    rtt = new RequireTlsType();
                    assertion.setRequireTls(rtt);
                }

                updateRequireTlsProps(ai, rtt);
            } else {
                assertion.setRequireTls(null);

                // Update the AssertionInfo
                ai.setSsl(false);
                ai.setRequireTLS(false);
                ai.setUseMutualAuth(false);
                ai.setIncludeTLSTimestamp(false);
            }

            ((WssStsIssuedTokenOverSSLScenario) ia).setAssertionObject(assertion);
        } else if (type.equals("Logging")) {
            LogAssertion la = (LogAssertion) ia;
            // A fresh MessageLog replaces the previous one on every update, so only the request
            // and response options survive. Enum valueOf throws IllegalArgumentException for a
            // name that is not a constant, and NullPointerException for null.
            MessageLog ml = new MessageLog();
            String logRequestOption =
                (String) ((RichSelectOneChoice) findComponent("emT:log-request-oneChoice")).getValue();

            ai.setLogRequest(logRequestOption);
            ml.setRequest(MessageLog.REQUEST_ENUM.valueOf(ai.getLogRequest()));

            String logResponseOption =
                (String) ((RichSelectOneChoice) findComponent("emT:log-response-oneChoice")).getValue();
            ai.setLogResponse(logResponseOption);
            ml.setResponse(MessageLog.RESPONSE_ENUM.valueOf(ai.getLogResponse()));

            la.setMsgLog(ml);
        } else if (type.equals("wss10-saml-token")) {
            Wss10SamlTokenJaxbElem assrtn = ((Wss10SamlTokenScenario) ia).getAssertionObject();

            if (ai.getIsSecureConversationSupported()) {
                secureConversationType = assrtn.getSecureConversation();
            }

            // Part0 is saml version
            String samlVersion10 =
                (String) ((RichSelectOneChoice) findComponent("emT:saml-version-10-oneChoice")).getValue();
            ai.setSamlVersion(samlVersion10);
            assrtn.getSamlToken().setVersion(ai.getSamlVersion());
            // For this SAML type the signed flag is not read from the page. The AssertionInfo's
            // current value is written to the model instead.
            assrtn.getSamlToken().setIsSigned(ai.isSamlSigned());

            // Part1 is saml types
            String samlConfirmationType =
                (String) ((RichSelectOneChoice) findComponent("emT:saml-confirmation-type-oneChoice")).getValue();
            ai.setSamlConfirmationType(samlConfirmationType);
            assrtn.getSamlToken().setConfirmationType(SamlConfirmationEnumType.fromValue(ai.getSamlConfirmationType()));

            String samlNameIdFormat =
                (String) ((RichSelectOneChoice) findComponent("emT:saml-nameId-format-oneChoice")).getValue();
            ai.setSamlNameIdFormat(samlNameIdFormat);
            assrtn.getSamlToken().setNameidFormat(NameidFormatEnumType.fromValue(ai.getSamlNameIdFormat()));
        } else if (type.equals("wss10-saml-with-certificates")) {
            Wss10SamlWithCertificatesJaxbElem assrtn =
                ((Wss10SamlTokenWithCertsScenario) ia).getAssertionObject();

            if (ai.getIsSecureConversationSupported()) {
                secureConversationType = assrtn.getSecureConversation();
            }


            // Part0 is saml version
            String samlVersion10 =
                (String) ((RichSelectOneChoice) findComponent("emT:saml-version-10-oneChoice")).getValue();
            ai.setSamlVersion(samlVersion10);
            assrtn.getSamlToken().setVersion(ai.getSamlVersion());

            boolean isSamlSigned = (Boolean) ((RichSelectBooleanCheckbox) findComponent("emT:saml-sign-bool")).getValue();
            ai.setSamlSigned(isSamlSigned);
            assrtn.getSamlToken().setIsSigned(new Boolean(ai.isSamlSigned()));

            boolean isSamlEncrypted =
                (Boolean) ((RichSelectBooleanCheckbox) findComponent("emT:saml-encrypt-bool")).getValue();
            ai.setSamlEncrypted(isSamlEncrypted);
            assrtn.getSamlToken().setIsEncrypted(new Boolean(ai.isSamlEncrypted()));

            // Part1 is saml specific stuff
            String samlConfirmationType =
                (String) ((RichSelectOneChoice) findComponent("emT:saml-confirmation-type-oneChoice")).getValue();
            ai.setSamlConfirmationType(samlConfirmationType);
            assrtn.getSamlToken().setConfirmationType(SamlConfirmationEnumType.fromValue(ai.getSamlConfirmationType()));

            String samlNameIdFormat =
                (String) ((RichSelectOneChoice) findComponent("emT:saml-nameId-format-oneChoice")).getValue();
            ai.setSamlNameIdFormat(samlNameIdFormat);
            assrtn.getSamlToken().setNameidFormat(NameidFormatEnumType.fromValue(ai.getSamlNameIdFormat()));

            // Part2 is X509 stuff
            updateWss10X509TokenProps(ai);
            assrtn.getX509Token().setEncKeyRefMech(Wss10X509KeyRefEnumType.fromValue(ai.getEncKeyRefMech()));
            assrtn.getX509Token().setSignKeyRefMech(Wss10X509KeyRefEnumType.fromValue(ai.getSignKeyRefMech()));

            assrtn.getX509Token().setRcptEncKeyRefMech(Wss10X509KeyRefEnumType.fromValue(ai.getRcptEncKeyRefMech()));
            assrtn.getX509Token().setRcptSignKeyRefMech(Wss10X509KeyRefEnumType.fromValue(ai.getRcptSignKeyRefMech()));


            // Part3 is message security
            updateWssMsgSecPropsPart1(ai);
            assrtn.getMsgSecurity().setIncludeTimestamp(new Boolean(ai.isIncludeTimestamp()));
            assrtn.getMsgSecurity().setEncryptSignature(new Boolean(ai.isEncryptSignature()));
            assrtn.getMsgSecurity().setAlgorithmSuite(AlgorithmSuiteEnumType.fromValue(ai.getAlgorithmSuite()));

            updateRequestsResponsesFaultLists(ai, assrtn.getMsgSecurity());
        } else if (type.equals("wss10-saml-hok-with-certificates")) {
            Wss10SamlHokWithCertificatesJaxbElem assrtn =
                ((Wss10SamlHOKTokenWithCertsScenario) ia).getAssertionObject();

            if (ai.getIsSecureConversationSupported()) {
                secureConversationType = assrtn.getSecureConversation();
            }


            // Part0 is saml version
            String samlVersion10 =
                (String) ((RichSelectOneChoice) findComponent("emT:saml-version-10-oneChoice")).getValue();
            ai.setSamlVersion(samlVersion10);
            assrtn.getSamlToken().setVersion(ai.getSamlVersion());

            boolean isSamlSigned = (Boolean) ((RichSelectBooleanCheckbox) findComponent("emT:saml-sign-bool")).getValue();
            ai.setSamlSigned(isSamlSigned);
            assrtn.getSamlToken().setIsSigned(new Boolean(ai.isSamlSigned()));

            boolean isSamlEncrypted =
                (Boolean) ((RichSelectBooleanCheckbox) findComponent("emT:saml-encrypt-bool")).getValue();
            ai.setSamlEncrypted(isSamlEncrypted);
            assrtn.getSamlToken().setIsEncrypted(new Boolean(ai.isSamlEncrypted()));

            // Part1 is saml specific stuff
            String samlConfirmationType =
                (String) ((RichSelectOneChoice) findComponent("emT:saml-confirmation-type-oneChoice")).getValue();
            ai.setSamlConfirmationType(samlConfirmationType);
            assrtn.getSamlToken().setConfirmationType(SamlConfirmationEnumType.fromValue(ai.getSamlConfirmationType()));

            String samlNameIdFormat =
                (String) ((RichSelectOneChoice) findComponent("emT:saml-nameId-format-oneChoice")).getValue();
            ai.setSamlNameIdFormat(samlNameIdFormat);
            assrtn.getSamlToken().setNameidFormat(NameidFormatEnumType.fromValue(ai.getSamlNameIdFormat()));

            // Part2 is X509 stuff
            updateWss10X509TokenProps(ai);
            assrtn.getX509Token().setEncKeyRefMech(Wss10X509KeyRefEnumType.fromValue(ai.getEncKeyRefMech()));
            assrtn.getX509Token().setSignKeyRefMech(Wss10X509KeyRefEnumType.fromValue(ai.getSignKeyRefMech()));

            assrtn.getX509Token().setRcptEncKeyRefMech(Wss10X509KeyRefEnumType.fromValue(ai.getRcptEncKeyRefMech()));
            assrtn.getX509Token().setRcptSignKeyRefMech(Wss10X509KeyRefEnumType.fromValue(ai.getRcptSignKeyRefMech()));


            // Part3 is message security
            updateWssMsgSecPropsPart1(ai);
            assrtn.getMsgSecurity().setIncludeTimestamp(new Boolean(ai.isIncludeTimestamp()));
            assrtn.getMsgSecurity().setEncryptSignature(new Boolean(ai.isEncryptSignature()));
            assrtn.getMsgSecurity().setAlgorithmSuite(AlgorithmSuiteEnumType.fromValue(ai.getAlgorithmSuite()));

            updateRequestsResponsesFaultLists(ai, assrtn.getMsgSecurity());
        } else if (type.equals("wss-saml-token-over-ssl")) {
            WssSamlTokenOverSslJaxbElem assertion = ((WssSamlTokenOverSSLScenario) ia).getAssertionObject();

            if (ai.getIsSecureConversationSupported()) {
                secureConversationType = assertion.getSecureConversation();
            }

            // Part0 is saml version
            String samlVersion10 =
                (String) ((RichSelectOneChoice) findComponent("emT:saml-version-10-oneChoice")).getValue();
            ai.setSamlVersion(samlVersion10);
            assertion.getSamlToken().setVersion(ai.getSamlVersion());

            boolean isSamlSigned = (Boolean) ((RichSelectBooleanCheckbox) findComponent("emT:saml-sign-bool")).getValue();
            ai.setSamlSigned(isSamlSigned);
            assertion.getSamlToken().setIsSigned(new Boolean(ai.isSamlSigned()));

            boolean isSamlEncrypted =
                (Boolean) ((RichSelectBooleanCheckbox) findComponent("emT:saml-encrypt-bool")).getValue();
            ai.setSamlEncrypted(isSamlEncrypted);
            assertion.getSamlToken().setIsEncrypted(new Boolean(ai.isSamlEncrypted()));

            // Part1 is saml specific stuff
            String samlConfirmationType =
                (String) ((RichSelectOneChoice) findComponent("emT:saml-confirmation-type-oneChoice")).getValue();
            ai.setSamlConfirmationType(samlConfirmationType);
            assertion.getSamlToken().setConfirmationType(SamlConfirmationEnumType.fromValue(ai.getSamlConfirmationType()));

            String samlNameIdFormat =
                (String) ((RichSelectOneChoice) findComponent("emT:saml-nameId-format-oneChoice")).getValue();
            ai.setSamlNameIdFormat(samlNameIdFormat);
            assertion.getSamlToken().setNameidFormat(NameidFormatEnumType.fromValue(ai.getSamlNameIdFormat()));

            // Part2 is require tls stuff
            boolean requireTls = (Boolean) ((RichSelectBooleanCheckbox) findComponent("emT:require-tls-bool")).getValue();
            ai.setRequireTLS(requireTls);
            if (requireTls) {
                // Get a pointer to the RTT object, create one, if one does not exist
                RequireTlsType rtt = assertion.getRequireTls();
                if (rtt == null) {
                    rtt = new RequireTlsType();
                    assertion.setRequireTls(rtt);
                }

                updateRequireTlsProps(ai, rtt);
            } else {
                assertion.setRequireTls(null);

                // Update the AssertionInfo
                ai.setSsl(false);
                ai.setRequireTLS(false);
                ai.setUseMutualAuth(false);
                ai.setIncludeTLSTimestamp(false);
                ai.setTlsAlgorithmSuite(null);
            }
        } else if (type.equals("wss-saml-token-bearer-over-ssl")) {
            WssSamlTokenBearerOverSslJaxbElem assertion = ((WssSamlTokenBearerOverSSLScenario) ia).getAssertionObject();

            if (ai.getIsSecureConversationSupported()) {
                secureConversationType = assertion.getSecureConversation();
            }

            // Part0 is saml version
            String samlVersion10 =
                (String) ((RichSelectOneChoice) findComponent("emT:saml-version-10-oneChoice")).getValue();
            ai.setSamlVersion(samlVersion10);
            assertion.getSamlToken().setVersion(ai.getSamlVersion());

            boolean isSamlSigned = (Boolean) ((RichSelectBooleanCheckbox) findComponent("emT:saml-sign-bool")).getValue();
            ai.setSamlSigned(isSamlSigned);
            assertion.getSamlToken().setIsSigned(new Boolean(ai.isSamlSigned()));

            boolean isSamlEncrypted =
                (Boolean) ((RichSelectBooleanCheckbox) findComponent("emT:saml-encrypt-bool")).getValue();
            ai.setSamlEncrypted(isSamlEncrypted);
            assertion.getSamlToken().setIsEncrypted(new Boolean(ai.isSamlEncrypted()));

            // Part1 is saml specific stuff
            String samlConfirmationType =
                (String) ((RichSelectOneChoice) findComponent("emT:saml-confirmation-type-oneChoice")).getValue();
            ai.setSamlConfirmationType(samlConfirmationType);
            assertion.getSamlToken().setConfirmationType(SamlConfirmationEnumType.fromValue(ai.getSamlConfirmationType()));

            String samlNameIdFormat =
                (String) ((RichSelectOneChoice) findComponent("emT:saml-nameId-format-oneChoice")).getValue();
            ai.setSamlNameIdFormat(samlNameIdFormat);
            assertion.getSamlToken().setNameidFormat(NameidFormatEnumType.fromValue(ai.getSamlNameIdFormat()));

            // Part2 is require tls stuff
            boolean requireTls = (Boolean) ((RichSelectBooleanCheckbox) findComponent("emT:require-tls-bool")).getValue();
            ai.setRequireTLS(requireTls);
            if (requireTls) {
                // Get a pointer to the RTT object, create one, if one does not exist
                RequireTlsType rtt = assertion.getRequireTls();
                if (rtt == null) {
                    rtt = new RequireTlsType();
                    assertion.setRequireTls(rtt);
                }

                updateRequireTlsProps(ai, rtt);
            } else {
                assertion.setRequireTls(null);

                // Update the AssertionInfo
                ai.setSsl(false);
                ai.setRequireTLS(false);
                ai.setUseMutualAuth(false);
                ai.setIncludeTLSTimestamp(false);
                ai.setTlsAlgorithmSuite(null);
            }
        } else if (type.equals("wss11-saml-with-certificates")) {
            Wss11SamlWithCertificatesJaxbElem assertion =
                ((Wss11SamlWithCertsScenario) ia).getAssertionObject();

            if (ai.getIsSecureConversationSupported()) {
                secureConversationType = assertion.getSecureConversation();
            }

            // Part0 is saml version
            String samlVersion10 =
                (String) ((RichSelectOneChoice) findComponent("emT:saml-version-10-oneChoice")).getValue();
            ai.setSamlVersion(samlVersion10);
            assertion.getSamlToken().setVersion(ai.getSamlVersion());

            boolean isSamlSigned = (Boolean) ((RichSelectBooleanCheckbox) findComponent("emT:saml-sign-bool")).getValue();
            ai.setSamlSigned(isSamlSigned);
            assertion.getSamlToken().setIsSigned(new Boolean(ai.isSamlSigned()));

            boolean isSamlEncrypted =
                (Boolean) ((RichSelectBooleanCheckbox) findComponent("emT:saml-encrypt-bool")).getValue();
            ai.setSamlEncrypted(isSamlEncrypted);
            assertion.getSamlToken().setIsEncrypted(new Boolean(ai.isSamlEncrypted()));

            // Part1 is saml specific stuff
            String samlConfirmationType =
                (String) ((RichSelectOneChoice) findComponent("emT:saml-confirmation-type-oneChoice")).getValue();
            ai.setSamlConfirmationType(samlConfirmationType);
            assertion.getSamlToken().setConfirmationType(SamlConfirmationEnumType.fromValue(ai.getSamlConfirmationType()));

            String samlNameIdFormat =
                (String) ((RichSelectOneChoice) findComponent("emT:saml-nameId-format-oneChoice")).getValue();
            ai.setSamlNameIdFormat(samlNameIdFormat);
            assertion.getSamlToken().setNameidFormat(NameidFormatEnumType.fromValue(ai.getSamlNameIdFormat()));

            // Part2 is X509 stuff
            updateWss11X509TokenProps(ai);
            assertion.getX509Token().setEncKeyRefMech(Wss11X509KeyRefEnumType.fromValue(ai.getEncKeyRefMech()));
            assertion.getX509Token().setSignKeyRefMech(Wss11X509KeyRefEnumType.fromValue(ai.getSignKeyRefMech()));

            assertion.getX509Token().setUseDerivedKeys(new Boolean(ai.getX509UseDerivedKeys()));


            // Part3 is message security
            updateWss11MsgSecPropsPart1(ai);
            assertion.getMsgSecurity().setIncludeTimestamp(new Boolean(ai.isIncludeTimestamp()));
            assertion.getMsgSecurity().setAlgorithmSuite(AlgorithmSuiteEnumType.fromValue(ai.getAlgorithmSuite()));
            assertion.getMsgSecurity().setConfirmSignature(new Boolean(ai.isConfirmSignature()));
            assertion.getMsgSecurity().setEncryptSignature(new Boolean(ai.isEncryptSignature()));
            assertion.getMsgSecurity().setUseDerivedKeys(new Boolean(ai.isUseDerivedKeys()));

            // Message security must exist on this assertion, because it is dereferenced without a
            // null check.
            updateRequestsResponsesFaultLists(ai, assertion.getMsgSecurity());
        } else if (type.equals("OptimizedMimeSerialization")) {
        } else if (type.equals("RMAssertion")) {
        } else if (type.equals("UsingAddressing")) {
        } else {
            // An unsupported type is reported in a popup and logged, but nothing is thrown.
            // Execution carries on to the secure conversation and bindings updates below with
            // secureConversationType still null.
            getLogger().severe("The given type is not yet supported: " + type);
            ErrorPopupData error = new ErrorPopupData(PME_BUNDLE, "PMR_UPDATE_POLICY_EXCEPTION_TITLE", "PMR_UPDATE_POLICY_UNSUPPORTED_ASSERTION_TYPE", "PMR_UPDATE_POLICY_EXCEPTION_DETAIL", null, NLSUtil.getClientLocale());
            // The bundle is looked up again here with the caller's current locale, instead of
            // using the static pmeBundle, which was fixed to the locale at class-load time.
            // getString throws MissingResourceException if the key is absent.
            ResourceBundle rb = ResourceBundle.getBundle(PME_BUNDLE, NLSUtil.getClientLocale());
            String tmp = rb.getString("PMR_UPDATE_POLICY_UNSUPPORTED_ASSERTION_TYPE");
            // The assertion type string is substituted for the {0} placeholder of the localized
            // pattern. For example, a type of "foo" fills {0} with "foo".
            String concise = MessageFormat.format(tmp,new String[]{type});
            error.setEmErrorConciseMsg(concise);
            addTargetNameTargetTypeToErrorPopupData (error);
            ErrorPopupUtil.showErrorPopup(error);
        }


        // Update the secure conversation policy
        if (ai.getIsSecureConversationSupported()) {
            updateSecureConversation(ai, secureConversationType);
        }

        // Update the config properties of the assertion bindings
        if (!PolicyUtil.isCompositeAssertion(ia)) {
            ISimpleOracleAssertion isa = (ISimpleOracleAssertion) ia;
            IAssertionBindings bindings = isa.getBindings();

            // Create the bindings field if one does not exist for this assertion
            if (bindings == null) {
                bindings = new AssertionBindings();

                // Create a placeholder Config element and add it to the Bindings
                IConfig newConfig = new Config();
                newConfig.setName("addedThroughEM");

                bindings.addConfig(newConfig);
                isa.setBindings(bindings);
            }

            // Every config in the bindings receives the same full property list from the
            // AssertionInfo. With two configs, both are updated from one cpiList.
            List<ConfigPropertyInfo> cpiList = ai.getConfigs();
            Iterator itr = bindings.getConfigs().iterator();
            while (itr.hasNext()) {
                IConfig cfg = (IConfig) itr.next();
                updateConfig(cfg, cpiList);
            }
        } // composite
    }
    
}
