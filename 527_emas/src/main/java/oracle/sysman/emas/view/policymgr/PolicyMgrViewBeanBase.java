/*
 * Copies settings edited on the policy-manager pages into the policy model, and serves the lists,
 * labels, icons and messages those pages show. updateAssertion is the main path: it reads page
 * components by their "emT:" ids through findComponent, stores the values in an AssertionInfo, and
 * then copies them from that AssertionInfo into the assertion's schema object, picking the branch
 * by the assertion's QName local part. The update...Props helpers read the page into the
 * AssertionInfo, so each must run before the setters that read those fields back. After the
 * branch, updateAssertion syncs secure conversation and the binding config properties. The
 * resource bundles, reload flags and option lists are static, so every instance shares them; the
 * localized Item lists are cached per bundle locale under a lock on this class.
 */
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
import java.text.DateFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import javax.faces.application.Application;
import javax.faces.application.FacesMessage;
import javax.faces.application.ViewHandler;
import javax.faces.component.UIComponent;
import javax.faces.component.UIViewRoot;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.el.VariableResolver;
import javax.faces.event.ValueChangeEvent;
import javax.faces.validator.ValidatorException;
import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.TargetUtil;
import oracle.sysman.emSDK.emd.dtd.AssocTargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.policymgr.ElementInfo;
import oracle.sysman.emas.model.policymgr.HeaderInfo;
import oracle.sysman.emas.model.policymgr.Item;
import oracle.sysman.emas.model.policymgr.PolicyInfo;
import oracle.sysman.emas.model.policymgr.PolicyManagerModelBean;
import oracle.sysman.emas.model.policymgr.PolicyMgrUtil;
import oracle.sysman.emas.model.policymgr.SecureConversationInfo;
import oracle.sysman.emas.model.policymgr.SignEncryptionSettingInfo;
import oracle.sysman.emas.model.policymgr.SignedEncryptedPartsInfo;
import oracle.sysman.emas.model.policymgr.TemplateManagerModelBean;
import oracle.sysman.emas.model.policymgr.Wss10MsgSecurityInfo;
import oracle.wsm.policy.model.IPolicy;
import oracle.wsm.policy.model.IProperty;
import oracle.wsm.policy.model.IPropertySet;
import oracle.wsm.policy.model.impl.Property;
import oracle.wsm.policy.model.impl.PropertySet;
import oracle.wsm.policy.validation.IValidationContext;
import oracle.wsm.policy.validation.IValidationError;
import oracle.wsm.policy.validation.impl.ValidationContext;
import oracle.wsm.security.policy.schema.AttachmentType;
import oracle.wsm.security.policy.schema.ElementsType;
import oracle.wsm.security.policy.schema.HeaderType;
import oracle.wsm.security.policy.schema.PartsType;
import oracle.wsm.security.policy.schema.SignedEncryptedPartsType;
import oracle.wsm.security.policy.schema.Wss10MsgSecurityType;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

/**
 * Subclasses must implement getCurrentAssertion, which the value-change listeners and
 * getAlgorithmSuiteDisplayName call, and getLogger, which the tracing methods, updateAssertion and
 * validatePolicy use. Implementing PolicyMgrConstants lets its constants be used here without
 * qualification. All fields declared below are static, so every subclass instance in the JVM
 * shares them.
 */
public abstract class PolicyMgrViewBeanBase implements PolicyMgrConstants {

    // Message types, UI side
    static int MESSAGE_REQUEST = 0;
    /**
     * updateSettingInformation tests msgCategory only against MESSAGE_REQUEST and
     * MESSAGE_RESPONSE; any other value, MESSAGE_FAULT included, takes the fault component ids.
     * updateRequestsResponsesFaultLists passes only the first two.
     */
    static int MESSAGE_RESPONSE = 1;
    static int MESSAGE_FAULT = 2;

    /**
     * This is the second selector for updateSettingInformation: MESSAGE_SIGN picks the sign
     * checkboxes and any other value picks the encrypt checkboxes. These values reuse 0 and 1 from
     * the message types, so passing the two selectors in swapped order still compiles but reads
     * the wrong components.
     */
    static int MESSAGE_SIGN = 0;
    static int MESSAGE_ENCRYPT = 1;

    // Resource bundles used by the backing bean for localized strings
    static ResourceBundle wsmBundle =
        ResourceBundle.getBundle(WsmMsg.class.getName(), AdfUtil.getClientLocale());

    /**
     * The bundle is loaded at class initialisation for the client locale of that moment.
     * getLocalizedMessage reads it as it stands, while getPolicymgrMsgForClientLocale replaces it
     * when the client locale changes. Because the field is static, a replacement made for one
     * request is seen by all instances.
     */
    static ResourceBundle pmBundle =
        ResourceBundle.getBundle(PolicymgrMsg.class.getName(), AdfUtil.getClientLocale());

    /**
     * Error-message bundle read by getLocalizedErrorMessage, notifyException,
     * throwValidatorException and validatePolicy without any locale check. Only
     * getPolicymgrErrorMsgForClientLocale replaces it, so those methods use whatever locale it
     * last held.
     */
    static ResourceBundle pmeBundle =
        ResourceBundle.getBundle(PolicymgrErrorMsg.class.getName(), AdfUtil.getClientLocale());
    
    /**
     * Base name of the same error bundle, passed as a string to ErrorPopupData and to
     * ResourceBundle.getBundle when an error popup is built. It equals the fully qualified name of
     * PolicymgrErrorMsg, which is what pmeBundle loads.
     */
    static String PME_BUNDLE    = "oracle.sysman.emas.rsc.policymgr.PolicymgrErrorMsg";

    // Indicates if policies need to be reloaded
    static boolean policyListNeedsToReload = false;
    /**
     * The three reload flags are raised together by getPolicymgrMsgForClientLocale and
     * getPolicymgrErrorMsgForClientLocale when the client locale changes; nothing in this class
     * reads or lowers them.
     */
    static boolean clientPolicyListNeedsToReload = false;
    
    // Indicates if x-path templates need to be reloaded.
    static boolean templateListNeedsToReload = false;

    /**
     * Shorthand that passes a null default, so a key missing from pmBundle yields null instead of
     * an exception.
     */
    public String getLocalizedMessage(String msgID) {
        return getLocalizedMessage(msgID, null);
    }
 	
    /**
     * Looks the key up in pmBundle as it currently stands, without the locale refresh done by
     * getPolicymgrMsgForClientLocale. MissingResourceException is swallowed, so a missing key and
     * a null bundle both return defaultMsg; for example, an unknown id with default "Save" returns
     * "Save".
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
    
	/**
	 * Shorthand for the error bundle with a null default, so a missing key returns null.
	 */
	public String getLocalizedErrorMessage (String msgID) {
		return getLocalizedErrorMessage (msgID, null);
	}
	
	/**
	 * Error-bundle counterpart of getLocalizedMessage: a missing key or a null pmeBundle returns
	 * defaultMsg, and no locale refresh happens first.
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
        // Silent, enforced and name are pushed to the model before any type check, so XOR
        // composite assertions receive them too before they return just below.
        boolean bIsSilent = ai.getIsSilent();
        boolean bIsEnforced = ai.getIsEnforced();

        IAssertion ia = ai.getIAssertion();

        ISimpleOracleAssertion osa = (ISimpleOracleAssertion) ai.getIAssertion();
        osa.setSilent(bIsSilent);
        osa.setEnforced(bIsEnforced);
        osa.setName(ai.getName());
        
        // XOR composites stop here: they get no type-specific fields, no secure-conversation
        // update and no binding config sync.
        if (ia instanceof XorCompositeAssertion )
        	return;

        // The local part of the assertion's QName picks the branch below. Every test is an exact
        // equals except the Kerberos one, which uses startsWith, so any local name beginning with
        // kerberos-security lands in that branch.
        String type = ia.getQName().getLocalPart();

        // Only branches that check getIsSecureConversationSupported and copy their assertion's
        // secure-conversation element fill this variable. updateSecureConversation writes the
        // page's secure-conversation fields into it after the dispatch. Branches that make no such
        // copy, such as sts-trust-config, Logging or http-oam-security, leave it null.
        SecureConversationType secureConversationType = null;

        // CoreID branch: each value is written first to ai and then read back from ai into the
        // CoreID token, so the view model and the policy model end with the same version and
        // derived-keys flag.
        if (type.equals("coreid-security")) {
            CoreidSecurityJaxbElem assertion = ((CoreIdSecurityScenario) ia).getAssertionObject();
            if (ai.getIsSecureConversationSupported()) {
                secureConversationType = assertion.getSecureConversation();
            }

            // Coreid security can be done over HTTP
            String version = (String) ((RichInputText) findComponent("emT:coreid-version-textInput")).getValue();
            ai.setCoreIdVersion(version);
            assertion.getCoreidToken().setVersion(ai.getCoreIdVersion());
            
            // The checkbox value is cast to Boolean and unboxed, so a component that returns null
            // here throws NullPointerException. Every boolean read from a checkbox in this class
            // uses the same cast-and-unbox pattern.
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
            // The permission class is stored exactly as typed, without the trim that the three
            // match patterns below receive.
            String permissionClass = (String) ((RichInputText) findComponent("emT:check-permission-cls-name-textInput")).getValue();
            checkPermission.setPermissionClass(permissionClass);
            
            // Preprocess some of the fields
            String constraintMatchPattern = (String) ((RichInputText) findComponent("emT:constraint-match-textInput")).getValue();
            // Trimming makes a whitespace-only entry count as empty in the guard test below; for
            // example, "  " becomes "" and does not keep a guard on its own.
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
            // A guard is kept when at least one trimmed pattern is non-empty, and then all three
            // are written as they stand, empty strings and nulls included. For example, constraint
            // "", action "read" and resource null store exactly those three values. When all three
            // are null or empty, setGuard(null) detaches the guard.
            if (((constraintMatchPattern != null) && (constraintMatchPattern.length() > 0))
                    || ((actionMatchPattern != null) && (actionMatchPattern.length() > 0))
                    || ((resourceMatchPattern != null) && (resourceMatchPattern.length() > 0))) {
                // The assertion has an associated assertion guard, update it
                if (isa.hasGuard()) {
                    // Reusing the existing guard keeps the same object on the assertion. A new
                    // AssertionGuard is created only when none exists, and it is attached before
                    // its fields are set.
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
        	// Authorization branch: the guard is maintained only for binding-authorization.
        	// sca-component-authorization goes straight to its assertion object, so its guard is
        	// left as it was. The permit and role handling after this if/else applies to both
        	// types.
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
                // Same rule as the permission branch: any non-empty trimmed pattern keeps or
                // creates a guard holding all three values; otherwise the guard is removed.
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
        	// The role list is emptied and refilled in place. No setRoles call follows, so changes
        	// reach the assertion only through this list object.
        	List<RoleType> liveList = assertion.getRoles();
        	
        	if (ai.getIsSecureConversationSupported()) {
                secureConversationType = assertion.getSecureConversation();
            }
            // Permit-all or deny-all gets an EmptyType marker and the other is nulled; any other
            // radio value nulls both. The radio value must be non-null, because equals is called
            // on it.
            String permitType = (String) ((RichSelectOneRadio) findComponent("emT:permit_type_choice")).getValue();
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
            // A snapshot is taken because calling liveList.remove while iterating liveList itself
            // would throw ConcurrentModificationException. Iterating the copy and removing each
            // entry from the original empties the list without that error.
            Iterator itr = liveList.iterator();
            while (itr.hasNext()) {
                liveListCopy.add((RoleType) itr.next());
            }

            Iterator copyItr = liveListCopy.iterator();

            RoleType roleType = null;
            while (copyItr.hasNext()) {
                roleType = (RoleType) copyItr.next();
                // remove(Object) drops the first equal element. The snapshot holds each entry as
                // many times as the list does, so duplicates are removed as well.
                liveList.remove(roleType);
            }

            // Add roles from the new list
            itr = newRoleInfos.iterator();
            // Only names that are non-blank after trimming become roles; they are stored trimmed
            // and in the order of ai.getRoleSet(). For example, names " admin ", "" and null
            // produce the single role "admin". Duplicate names in the role set are added as
            // duplicates.
            while (itr.hasNext()) {
                RoleInfo role = (RoleInfo) itr.next();
                String roleName = role.getName();
                if ((roleName != null) && (roleName.trim().length() > 0)) {
                    roleType = new RoleType();
                    roleType.setName(roleName.trim());
                    liveList.add(roleType);
                }
            }
        } else if (type.equals("wss-username-token")) {
            // Username-token branch: the password-type choice and the nonce and created checkboxes
            // are copied through ai into the token taken from the assertion.
            WssUsernameTokenJaxbElem assertion = ((WssUsernameTokenScenario) ia).getAssertionObject();
            if (ai.getIsSecureConversationSupported()) {
                secureConversationType = assertion.getSecureConversation();
            }

            UsernameTokenType usernameToken = assertion.getUsernameToken();
            String passwordType =
                (String) ((RichSelectOneChoice) findComponent("emT:password-type-oneChoice")).getValue();
            ai.setPasswordType(passwordType);
            usernameToken.setPasswordType(PasswordEnumType.fromValue(ai.getPasswordType()));

            boolean isAddNonce = (Boolean) ((RichSelectBooleanCheckbox) findComponent("emT:add-nonce-bool")).getValue();
            ai.setIsAddNonce(isAddNonce);
            usernameToken.setAddNonce(new Boolean(ai.getIsAddNonce()));

            boolean isAddCreated =
                (Boolean) ((RichSelectBooleanCheckbox) findComponent("emT:add-created-bool")).getValue();
            ai.setIsAddCreated(isAddCreated);
            usernameToken.setAddCreated(new Boolean(ai.getIsAddCreated()));

            // These setters hand back the same token and assertion objects obtained above, which
            // were already changed in place.
            assertion.setUsernameToken(usernameToken);
            ((WssUsernameTokenScenario) ia).setAssertionObject(assertion);
        } else if (type.equals("http-security")) {
            // HTTP security branch: the auth header name and mechanism are set first, then the
            // optional RequireTls element.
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

            // When checked, an existing RequireTls element is reused or a new one is attached, and
            // updateRequireTlsProps then marks ai as SSL and fills mutual auth, TLS timestamp and
            // algorithm suite. When unchecked, the element is removed and the TLS fields of ai are
            // reset, including the algorithm suite.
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
        } else if (type.equals("http-oam-security")) {
            // OAM branch: only the auth header name and mechanism are copied. Nothing is read for
            // TLS, and secureConversationType stays null.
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
            // SAML 2.0 bearer over HTTP: header handling matches http-security, and so does the
            // TLS block, except that unchecking does not reset the TLS algorithm suite on ai. No
            // secure-conversation element is captured.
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
            // The WSS 1.0 certificate branches share one shape. A helper reads the page into ai,
            // the model is then set from ai's getters, and updateRequestsResponsesFaultLists syncs
            // the per-operation parts. Moving a helper call after its setters would copy stale ai
            // values.
            Wss10AnonymousWithCertificatesJaxbElem assertion =
                ((Wss10AnonWithCertsScenario) ia).getAssertionObject();
            if (ai.getIsSecureConversationSupported()) {
                secureConversationType = assertion.getSecureConversation();
            }

            updateWss10X509TokenProps(ai);

            // All four key-reference values pass through Wss10X509KeyRefEnumType.fromValue, so the
            // choice values must be strings that this enum type accepts.
            assertion.getX509Token().setEncKeyRefMech(Wss10X509KeyRefEnumType.fromValue(ai.getEncKeyRefMech()));
            assertion.getX509Token().setSignKeyRefMech(Wss10X509KeyRefEnumType.fromValue(ai.getSignKeyRefMech()));

            assertion.getX509Token().setRcptEncKeyRefMech(Wss10X509KeyRefEnumType.fromValue(ai.getRcptEncKeyRefMech()));
            assertion.getX509Token().setRcptSignKeyRefMech(Wss10X509KeyRefEnumType.fromValue(ai.getRcptSignKeyRefMech()));


            // part1 contains changes to request, responses
            updateWssMsgSecPropsPart1(ai);
            // updateWssMsgSecPropsPart1 reads only timestamp and encrypt-signature from the page.
            // No component in this class supplies the algorithm suite, so whatever value ai
            // already holds is written.
            assertion.getMsgSecurity().setIncludeTimestamp(new Boolean(ai.isIncludeTimestamp()));
            assertion.getMsgSecurity().setEncryptSignature(new Boolean(ai.isEncryptSignature()));
            assertion.getMsgSecurity().setAlgorithmSuite(AlgorithmSuiteEnumType.fromValue(ai.getAlgorithmSuite()));

            updateRequestsResponsesFaultLists(ai, assertion.getMsgSecurity());
        } else if (type.equals("wss10-mutual-auth-with-certificates")) {
            // Same sequence as the anonymous WSS 1.0 branch, applied to the mutual-auth schema
            // types.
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
            // The WSS 1.1 certificate branches set two key references plus a derived-keys flag on
            // the X509 token. They take their message-security flags from
            // updateWss11MsgSecPropsPart1, which adds confirm-signature and derived keys to the
            // WSS 1.0 pair.
            Wss11MutualAuthWithCertificatesJaxbElem assertion =
                ((Wss11MutualAuthWithCertsScenario) ia).getAssertionObject();
            if (ai.getIsSecureConversationSupported()) {
                secureConversationType = assertion.getSecureConversation();
            }

            // part0 is X509 stuff
            updateWss11X509TokenProps(ai);
            assertion.getX509Token().setEncKeyRefMech(Wss11X509KeyRefEnumType.fromValue(ai.getEncKeyRefMech()));
            assertion.getX509Token().setSignKeyRefMech(Wss11X509KeyRefEnumType.fromValue(ai.getSignKeyRefMech()));

            // Reads back the X509 derived-keys flag that updateWss11X509TokenProps has just stored
            // in ai.
            assertion.getX509Token().setUseDerivedKeys(new Boolean(ai.getX509UseDerivedKeys()));


            // part1 is message security
            updateWss11MsgSecPropsPart1(ai);
            // The helper above has filled timestamp, encrypt-signature, confirm-signature and
            // derived keys on ai. The algorithm suite comes from ai as it already stands.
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
            // Kerberos-over-SSL branch: the token type and derived-keys flag go to the Kerberos
            // token, and TLS is then handled inline instead of through updateRequireTlsProps, so
            // ai's SSL flag is not changed here.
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
            if (requireTls) {
                // Get a pointer to the RTT object, create one, if one does not exist
                RequireTlsType rtt = assertion.getRequireTls();
                if (rtt == null) {
                    rtt = new RequireTlsType();
                    assertion.setRequireTls(rtt);
                }

                boolean isMutualAuth =
                    (Boolean) ((RichSelectBooleanCheckbox) findComponent("emT:is-mutual-auth-bool")).getValue();
                ai.setUseMutualAuth(isMutualAuth);
                rtt.setMutualAuth(isMutualAuth);

                boolean includeTLSTimestamp =
                    (Boolean) ((RichSelectBooleanCheckbox) findComponent("emT:include-timestamp-bool_tls")).getValue();
                ai.setIncludeTLSTimestamp(includeTLSTimestamp);
                rtt.setIncludeTimestamp(includeTLSTimestamp);

                // The TLS algorithm suite comes from ai, not from a component read in this branch.
                rtt.setAlgorithmSuite(AlgorithmSuiteEnumType.fromValue(ai.getTlsAlgorithmSuite()));
            } else {
                assertion.setRequireTls(null);

                ai.setRequireTLS(false);
                ai.setUseMutualAuth(false);
                ai.setIncludeTLSTimestamp(false);
                ai.setTlsAlgorithmSuite(null);

            }

        } else if (type.startsWith("kerberos-security")) {
            // Because the match is by prefix, every local name starting with kerberos-security is
            // cast to KerberosSecurityScenario; a scenario of another class with such a name would
            // throw ClassCastException here.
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

            // Message security is optional for this type. The page values are read and copied only
            // when the model already has a msg-security element, and none is created when it is
            // absent. Afterwards ai records whether the model has one, following the model rather
            // than a page control.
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
            // Username-with-certificates branches combine three parts: username-token flags, X509
            // key references and message security. Each part is read into ai before it is copied
            // to the model.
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

            // These are the signed and encrypted flags of the username token itself, separate from
            // the message-level settings below.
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
            // Username token over SSL: the token fields come first, then the same RequireTls
            // handling as http-security, which resets the TLS algorithm suite when unchecked.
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
            // STS trust config: each field is written to ai and the model only when non-empty, so
            // clearing a field on the page keeps the previous value. No secure-conversation
            // element is captured.
            StsTrustConfigJaxbElem assertion = ((STSTrustConfigScenario) ia).getAssertionObject();

            // update wsdlUri
            String wsdlUri = (String) ((RichInputText) findComponent("emT:wsdl-sts")).getValue();
            if (wsdlUri != null && !wsdlUri.isEmpty()) {
                ai.setWsdlUri(wsdlUri);
                assertion.setWsdlUri(wsdlUri);
            }

            // update PortUri
            String portUri = (String) ((RichSelectOneChoice) findComponent("emT:porturi-sts")).getValue();
            // When the choice is null or empty, the second component is tried instead. For
            // example, a choice of "" with text "urn:port" stores "urn:port", while a choice of
            // "urn:a" wins over any text.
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
            // STS issued token with certificates: the issued-token template, the X509 token,
            // optional message security and the common STS properties are updated, in that order.
            Wss11StsIssuedTokenWithCertificatesJaxbElem assertion =
                ((Wss11StsIssuedTokenWithCertsScenario) ia).getAssertionObject();

            // update issuedToken
            updateIssuedTokenProps(ai);
            assertion.getIssuedToken().setRequireInternalReference(ai.isRequireInternalReference());
            assertion.getIssuedToken().setRequireExternalReference(ai.isRequireExternalReference());
            assertion.getIssuedToken().getRequestSecurityTokenTemplate().setTokenType(TokenEnumType.fromValue(ai.getTokenType()));
            assertion.getIssuedToken().getRequestSecurityTokenTemplate().setKeyType(KeytypeEnumType.fromValue(ai.getKeyType()));
            // The STS algorithm suite is written only for non-bearer key types; for a bearer key
            // type the template keeps whatever suite it had. updateIssuedTokenProps has just
            // filled getKeyType, and it must be non-null here.
            if (!ai.getKeyType().equals(KeytypeEnumType.BEARER.value()))
            assertion.getIssuedToken().getRequestSecurityTokenTemplate().setAlgorithmSuite(AlgorithmSuiteEnumType.fromValue(ai.getAlgorithmSuiteSts()));

            // update x509Token
            updateWss11X509TokenProps(ai);
            assertion.getX509Token().setEncKeyRefMech(Wss11X509KeyRefEnumType.fromValue(ai.getEncKeyRefMech()));
            assertion.getX509Token().setSignKeyRefMech(Wss11X509KeyRefEnumType.fromValue(ai.getSignKeyRefMech()));

            assertion.getX509Token().setUseDerivedKeys(new Boolean(ai.getX509UseDerivedKeys()));


            // update msgSecurity
            updateWss11MsgSecPropsPart1(ai);
            // The msg-security element may be absent. The page is still read into ai by the call
            // above, but the model and the parts sync are touched only when the element exists.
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
            // These values were filled into ai by updateSTSIssuedTokenCommonProps just above.
            assertion.setTrustVersion(ai.getTrustVersion());
            assertion.setRequireClientEntropy(ai.isRequireClientEntroy());
            assertion.setRequireServerEntropy(ai.isRequireServerEntroy());
            assertion.setRequireAppliesTo(ai.isRequireAppliesTo());

            ((Wss11StsIssuedTokenWithCertsScenario) ia).setAssertionObject(assertion);
        } else if (type.equals("wss-sts-issued-token-over-ssl")) {
            // STS issued token over SSL: the same issued-token, message-security and common steps
            // as the certificate variant, without an X509 token, followed by RequireTls handling.
            WssStsIssuedTokenOverSslJaxbElem assertion =
                ((WssStsIssuedTokenOverSSLScenario) ia).getAssertionObject();

            // update issuedToken
            updateIssuedTokenProps(ai);
            assertion.getIssuedToken().setRequireInternalReference(ai.isRequireInternalReference());
            assertion.getIssuedToken().setRequireExternalReference(ai.isRequireExternalReference());
            assertion.getIssuedToken().getRequestSecurityTokenTemplate().setTokenType(TokenEnumType.fromValue(ai.getTokenType()));
            assertion.getIssuedToken().getRequestSecurityTokenTemplate().setKeyType(KeytypeEnumType.fromValue(ai.getKeyType()));
            if (!ai.getKeyType().equals(KeytypeEnumType.BEARER.value()))
            assertion.getIssuedToken().getRequestSecurityTokenTemplate().setAlgorithmSuite(AlgorithmSuiteEnumType.fromValue(ai.getAlgorithmSuiteSts()));

            // update msgSecurity
            updateWss11MsgSecPropsPart1(ai);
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
                // Unchecking here removes the element and resets SSL, mutual auth and TLS
                // timestamp on ai, but leaves the TLS algorithm suite unchanged.
                assertion.setRequireTls(null);

                // Update the AssertionInfo
                ai.setSsl(false);
                ai.setRequireTLS(false);
                ai.setUseMutualAuth(false);
                ai.setIncludeTLSTimestamp(false);
            }

            ((WssStsIssuedTokenOverSSLScenario) ia).setAssertionObject(assertion);
        } else if (type.equals("Logging")) {
            // Logging branch: a new MessageLog replaces any existing one, so only the request and
            // response options are carried over. The choice strings are converted to constants of
            // the MessageLog enum types by valueOf.
            LogAssertion la = (LogAssertion) ia;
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
            // SAML token without certificates: version, confirmation type and name-id format are
            // read from the page. The signed flag is copied from ai's current value; this branch
            // reads no checkbox for it.
            Wss10SamlTokenJaxbElem assrtn = ((Wss10SamlTokenScenario) ia).getAssertionObject();

            if (ai.getIsSecureConversationSupported()) {
                secureConversationType = assrtn.getSecureConversation();
            }

            // Part0 is saml version
            String samlVersion10 =
                (String) ((RichSelectOneChoice) findComponent("emT:saml-version-10-oneChoice")).getValue();
            ai.setSamlVersion(samlVersion10);
            assrtn.getSamlToken().setVersion(ai.getSamlVersion());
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
            // SAML with certificates, WSS 1.0: the SAML version, signed and encrypted flags,
            // confirmation type and name-id format are set, followed by X509 key references and
            // message security as in the other WSS 1.0 branches.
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
            // Holder-of-key variant: the steps and component ids match the preceding
            // SAML-with-certificates branch; only the scenario and schema types differ.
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
            // SAML token over SSL: the SAML fields are set as above, then TLS goes through
            // updateRequireTlsProps, and all TLS fields of ai are reset when TLS is unchecked.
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
            // Bearer SAML over SSL: the steps are identical to wss-saml-token-over-ssl, applied to
            // the bearer schema type.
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
            // WSS 1.1 SAML with certificates: the SAML fields are set, then X509 and message
            // security go through the WSS 1.1 helpers.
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

            updateRequestsResponsesFaultLists(ai, assertion.getMsgSecurity());
        } else if (type.equals("OptimizedMimeSerialization")) {
        } else if (type.equals("RMAssertion")) {
        } else if (type.equals("UsingAddressing")) {
        } else {
            // Reached for any type not matched above; OptimizedMimeSerialization, RMAssertion and
            // UsingAddressing hit the empty branches instead and skip this. The type is logged and
            // shown in an error popup, and processing then continues with the secure-conversation
            // and binding steps. MessageFormat places the type into the bundle pattern's first
            // argument.
            getLogger().severe("The given type is not yet supported: " + type);
            ErrorPopupData error = new ErrorPopupData(PME_BUNDLE, "PMR_UPDATE_POLICY_EXCEPTION_TITLE", "PMR_UPDATE_POLICY_UNSUPPORTED_ASSERTION_TYPE", "PMR_UPDATE_POLICY_EXCEPTION_DETAIL", null, NLSUtil.getClientLocale());
            // The bundle is fetched fresh for NLSUtil's client locale instead of using pmeBundle.
            ResourceBundle rb = ResourceBundle.getBundle(PME_BUNDLE, NLSUtil.getClientLocale());
            String tmp = rb.getString("PMR_UPDATE_POLICY_UNSUPPORTED_ASSERTION_TYPE");
            String concise = MessageFormat.format(tmp,new String[]{type});
            error.setEmErrorConciseMsg(concise);
            // Adds the associated domain or farm to the popup when one can be found; failures in
            // that lookup are swallowed.
            addTargetNameTargetTypeToErrorPopupData (error);
            ErrorPopupUtil.showErrorPopup(error);
        }


        // Update the secure conversation policy
        if (ai.getIsSecureConversationSupported()) {
            // Passes the element captured by the matched branch. updateSecureConversation writes
            // into it, so it must be non-null whenever support is reported.
            updateSecureConversation(ai, secureConversationType);
        }

        // Update the config properties of the assertion bindings
        if (!PolicyUtil.isCompositeAssertion(ia)) {
            // Binding config sync for simple assertions: if the assertion has no bindings, one
            // Config named addedThroughEM is created to receive the properties.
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

            // Every existing Config receives the full ai.getConfigs() list, so an assertion with
            // two configs ends with the same properties in both.
            List<ConfigPropertyInfo> cpiList = ai.getConfigs();
            Iterator itr = bindings.getConfigs().iterator();
            while (itr.hasNext()) {
                IConfig cfg = (IConfig) itr.next();
                updateConfig(cfg, cpiList);
            }
        } // composite
    }
    



   // ~ Methods ----------------------------------------------------------------------------------------------------------------
   void updateSecureConversation(AssertionInfo ai,
                                 SecureConversationType sct)
   {
      // This repeats the check in updateAssertion, so a direct call with support off does nothing.
      // sct must be the assertion's secure-conversation element, because all values are written
      // into it.
      if (ai.getIsSecureConversationSupported()) {
         // Secure Conversation
         SecureConversationInfo sci = ai.getSecureConversationInfo();

         // 1. Version
         String version = (String)
         (
            (RichSelectOneChoice)
               findComponent("emT:sc-soc-version")
         ).getValue();
         // 2. Require Client Entropy
         Boolean rce = (Boolean)
         (
            (RichSelectBooleanCheckbox)
               findComponent("emT:sc-client-entropy-bool")
         ).getValue();
         // 3. Require Server Entropy
         Boolean rse = (Boolean)
         (
            (RichSelectBooleanCheckbox)
               findComponent("emT:sc-server-entropy-bool")
         ).getValue();
         // 4. Reauthenticate
         Boolean ra = (Boolean)
         (
            (RichSelectBooleanCheckbox)
               findComponent("emT:sc-re-authenticate-bool")
         ).getValue();
         // 5. Enabled
         Boolean enabled = (Boolean)
         (
            (RichSelectBooleanCheckbox)
               findComponent("emT:sc-enabled-bool")
         ).getValue();
         // Version and the four flags go straight from the components to the model, without
         // passing through ai.
         sct.setVersion(version);
         sct.setRequireClientEntropy(rce);
         sct.setRequireServerEntropy(rse);
         sct.setReAuthenticate(ra);
         sct.setEnabled(enabled);
         // Message security inside secure conversation is handled only when ai reports application
         // message security.
         if (ai.getHasAppMsgSecurity()) {
            // If "Inherit from Application-wide Default" is set,
            //    there should be no msg-security.
            // Otherwise, 4 msg-security attributes needs to have value
            // (it can not be left blank)
            if (sci.getInheritFromApp().equals("true")) {
               // getInheritFromApp returns a string, and only the exact value "true" removes the
               // element; "TRUE", "false" or any other value fills it, and null throws
               // NullPointerException on the equals test.
               sct.setMsgSecurity(null);
            }
            else {
               // An existing Wss10MsgSecurityType is updated in place; a new one is created and
               // attached only when missing.
               Wss10MsgSecurityType wmst = sct.getMsgSecurity();
               if (wmst == null) {
                  wmst = new Wss10MsgSecurityType();
                  sct.setMsgSecurity(wmst);
               }
               boolean its = (Boolean)
               (
                  (RichSelectBooleanCheckbox)
                     findComponent("emT:sc-include-timestamp-bool")
               ).getValue();
               boolean es  = (Boolean)
               (
                  (RichSelectBooleanCheckbox)
                     findComponent("emT:sc-encrypt-signature-bool")
               ).getValue();
               boolean ste = (Boolean)
               (
                  (RichSelectBooleanCheckbox)
                     findComponent("emT:sc-sign-then-encrypt-bool")
               ).getValue();
               // Message Security
               Wss10MsgSecurityInfo wmsi = sci.getMessageSecurityInfo();
               // The three checkbox values go to both the secure-conversation info and the model.
               // The algorithm suite is taken from the info's stored name, not from a page
               // component.
               wmsi.setIncludeTimestamp(its);
               wmsi.setEncryptSignature(es);
               wmsi.setSignThenEncrypt(ste);
               wmst.setAlgorithmSuite(
                  AlgorithmSuiteEnumType.fromValue(
                     wmsi.getAlgorithmSuiteName()));
               wmst.setIncludeTimestamp(its);
               wmst.setEncryptSignature(es);
               wmst.setSignThenEncrypt(ste);
            }
         }
      }
   }

   void updateConfig(IConfig config, List<ConfigPropertyInfo> confInfoList) {
      // Runs in two phases. First every property set in config is emptied. Then each
      // ConfigPropertyInfo becomes a new Property in the set with the same name, and that set is
      // created when none matches. For example, sets A and C with infos (A,p1) and (B,p2) end as
      // A=[p1], C=[] and a new B=[p2]. Sets not named in the list remain, but empty.
      Iterator<IPropertySet> psItr = config.getPropertySets().iterator();
      IPropertySet ps = null;
      // Clear the properties of every property set in config
      while (psItr.hasNext()) {
         ps = psItr.next();
         // Remove all properties from ps
         ps.setProperties(new ArrayList());
      }
      List<IProperty> props = new ArrayList();
      Iterator<ConfigPropertyInfo> confPropInfoItr 
                                   = confInfoList.iterator();
      ConfigPropertyInfo confPropInfo = null;
      Property prop = null;
      while (confPropInfoItr.hasNext()) {
         confPropInfo = confPropInfoItr.next();
         // Add property set back to config if there's no such one
         psItr = config.getPropertySets().iterator();
         boolean found = false;
         while (psItr.hasNext()) {
            ps = psItr.next();
            // A set with a null name never matches, and an info with a null set name matches
            // nothing, so each such info creates another set with a null name.
            if (ps.getName() != null
                && ps.getName().equals(confPropInfo.getPropsetName())
                ) {
               found = true;
               break;
            }
         }
         if (!found) {
            ps = new PropertySet();
            ps.setName(confPropInfo.getPropsetName());
            config.addPropertySet(ps);
         }
         // Add property back
         prop = new Property(
                    confPropInfo.getPropName(),
                    confPropInfo.getPropType()
                    );
         // Value, default, description and content type are copied from the info. The content type
         // is mapped by CONTENT_TYPE_ENUM.valueOf, so the stored string must name one of its
         // constants.
         prop.setValue(confPropInfo.getValue());
         prop.setDefaultValue(confPropInfo.getDefaultValue());
         prop.setDescription(confPropInfo.getPropDesc());
         prop.setContentType(
                 IProperty.CONTENT_TYPE_ENUM.valueOf(
                     confPropInfo.getContentType())
                 );
         ps.addProperty(prop);
      }
   }//updateConfig

   protected void updateRequestsResponsesFaultLists(AssertionInfo ai,
                                                    Wss10MsgSecurityType msgSecurity)
   {
      // Only requests and responses are synchronised here; this method never passes MESSAGE_FAULT.
      updateSignedEncryptedPartsTypeList(MESSAGE_REQUEST, 
                                         msgSecurity.getRequests(),
                                         ai.getRequestList());
      updateSignedEncryptedPartsTypeList(MESSAGE_RESPONSE, 
                                         msgSecurity.getResponses(),
                                         ai.getResponseList());
   }
   
   /**
    * Brings a model list of per-operation parts into line with the page's list. Entries match when
    * the operation names are equal, or when the model entry has a null op and the info is named
    * "*". Matched entries are updated, model-only entries are removed and page-only entries are
    * appended with their op name. For example, model [null, getQuote, buy] with infos [*,
    * getQuote, sell] ends as [null, getQuote, sell].
    */
   protected void updateSignedEncryptedPartsTypeList(
                                               int msgCategory,
                                               List<SignedEncryptedPartsType> targetList, 
                                               List<SignedEncryptedPartsInfo> newInfoList
                                                    )
   {
      Iterator itr = null;
      // Update targetList from newList (content of targetList have changed)
      List<SignedEncryptedPartsType> targetListCopy 
                           = new ArrayList<SignedEncryptedPartsType>(targetList.size());
      // A copy of targetList
      itr = targetList.iterator();
      // The copy lets entries be removed from targetList while its contents are being looped over.
      while (itr.hasNext()) {
         targetListCopy.add((SignedEncryptedPartsType) itr.next());
      }
      Iterator copyItr = targetListCopy.iterator();
      SignedEncryptedPartsType type = null;
      SignedEncryptedPartsInfo info = null;
      if (newInfoList != null
          && newInfoList.size() > 0
          ) {
         // 1.Removals (based on targetListCopy and newList)
         while (copyItr.hasNext()) {
            type = (SignedEncryptedPartsType) copyItr.next();
            boolean found = false;
            itr = newInfoList.iterator();
            while (itr.hasNext()) {
               info = (SignedEncryptedPartsInfo) itr.next();
               // This parses as equal names OR (null op AND info named "*"), because && binds
               // tighter than ||.
               if (info.getOperationName().equals(type.getOp())
                   || (type.getOp() == null) 
                       && info.getOperationName().equals("*")
                   ) {
                  found = true;
                  // if an operation is found in both targetList and newInfoList,
                  // check/extract & update the info into type
                  updateSignedEncryptedPartsType(msgCategory, type, info);
                  
                  break;
               }
            }//while (more info)
            // If this operation only exist in targetList(but not in newInfoList),
            // it should be removed from targetList
            if (!found) {
               // Remove type from targetList
               targetList.remove(type);
            }
         }// while more signedEncryptedPartsTypes
         // 2.Additions (based on targetList and newList)
         // A new copy of targetList
         targetListCopy
               = new ArrayList<SignedEncryptedPartsType>(targetList.size());
         // A fresh snapshot is taken after the removals, so the additions below compare only
         // against entries that survived the first step.
         itr = targetList.iterator();
         while (itr.hasNext()) {
            targetListCopy.add((SignedEncryptedPartsType) itr.next());
         }
         itr = newInfoList.iterator();
         while (itr.hasNext()) {
            info = (SignedEncryptedPartsInfo) itr.next();
            boolean found = false;
            copyItr = targetListCopy.iterator();
            while (copyItr.hasNext()) {
               type = (SignedEncryptedPartsType) copyItr.next();
               if (info.getOperationName().equals(type.getOp())
                   || (type.getOp() == null) 
                       && info.getOperationName().equals("*")
                   ) {
                  found = true;
                  // The operation is already in targetList and was
                  // updated in step 1
               }
            }//while (more target)
            // If this operation only exist in newInfoList (but not in targetList),
            // it should be added & info should be updated into targetList
            if (!found) {
               // A new entry starts with only its op set; updateSignedEncryptedPartsType then
               // creates and fills its four containers.
               type = new SignedEncryptedPartsType();
               type.setOp(info.getOperationName());
               // Add to targetList
               targetList.add(type);
               updateSignedEncryptedPartsType(msgCategory, type, info);
            }
         }
      }
      else {
         // if empty list is passed in (newInfoList)
         // remove all operation-specific entries, keeping the wildcard one
         while (copyItr.hasNext()) {
            type = (SignedEncryptedPartsType) copyItr.next();
            // Entries whose op is null or "*" survive and are not updated; for example, [null,
            // "*", getQuote] becomes [null, "*"].
            if (type.getOp() != null
                && !type.getOp().equals("*")) {
               targetList.remove(type);
            }
         }
      }
   }//updateSignedEncryptedPartsTypeList()


   protected void updateSignedEncryptedPartsType(int msgCategory,
                                                 SignedEncryptedPartsType type, 
                                                 SignedEncryptedPartsInfo info)
   {
      // After this call the entry holds all four containers (sign parts, sign elements, encrypt
      // parts and encrypt elements), even when they end up empty. The sign and encrypt halves are
      // each filled by updateSettingInformation from their own setting info.
      SignEncryptionSettingInfo signSettingInfo = info.getSignSettingInfo();
      PartsType signPartsType = type.getSignedParts();
      if (signPartsType == null) {
         signPartsType = new PartsType();
         type.setSignedParts(signPartsType);
      }
      ElementsType signElementsType = type.getSignedElements();
      if (signElementsType == null) {
         signElementsType = new ElementsType();
         type.setSignedElements(signElementsType);
      }
      updateSettingInformation(msgCategory, MESSAGE_SIGN, 
                               signPartsType,
                               signElementsType, 
                               signSettingInfo);
      SignEncryptionSettingInfo encSettingInfo = info.getEncryptionSettingInfo();
      PartsType encPartsType = type.getEncryptedParts();
      if (encPartsType == null) {
         encPartsType = new PartsType();
         type.setEncryptedParts(encPartsType);
      }
      ElementsType encElementsType = type.getEncryptedElements();
      if (encElementsType == null) {
         encElementsType = new ElementsType();
         type.setEncryptedElements(encElementsType);
      }
      updateSettingInformation(msgCategory, MESSAGE_ENCRYPT, 
                               encPartsType,
                               encElementsType, 
                               encSettingInfo);
   }

   /**
    * Reads the body, attachment and MIME-header checkboxes for one message category and one of
    * sign or encrypt, stores them in settingInfo, then makes partsType and elementsType match it.
    * Header and element lists are synced against settingInfo's lists by namespace plus name. Those
    * lists must be non-null and every namespace non-null, because equals is called on them.
    */
   protected void updateSettingInformation(int msgCategory, int signOrEncrypt,
                                           PartsType partsType, 
                                           ElementsType elementsType,
                                           SignEncryptionSettingInfo settingInfo)
   {
      // Set module parts information (parts/elements in module side)
      String includeBodyCompId = null,
             includeHeaderCompId = null,
             includeAttachCompId = null,
             includeMimeHeaderCompId = null;
  
      // STEP1: Get header/body/att from view/jsf 
      //        (findComponent(xxx).getValue)
      // Select component id prefixed with emT:
      if (msgCategory == MESSAGE_REQUEST) {
         if (signOrEncrypt == MESSAGE_SIGN) {
            // Each id passes through two naming containers; for example, request plus sign gives
            // emT:msg_security_assertion_request:request-inc-sign-body-bool.
            includeBodyCompId       = "emT:msg_security_assertion_request"
                                      + ":request-inc-sign-body-bool";
            includeAttachCompId     = "emT:msg_security_assertion_request"
                                      + ":request-inc-sign-attach-bool";
            includeMimeHeaderCompId = "emT:msg_security_assertion_request"
                                      + ":request-inc-sign-mime-header-bool";
         }
         else {
            includeBodyCompId       = "emT:msg_security_assertion_request"
                                      + ":request-inc-enc-body-bool";
            includeAttachCompId     = "emT:msg_security_assertion_request"
                                      + ":request-inc-enc-attach-bool";
            includeMimeHeaderCompId = "emT:msg_security_assertion_request"
                                      + ":request-inc-enc-mime-header-bool";
         }
      }
      else if (msgCategory == MESSAGE_RESPONSE) {
         if (signOrEncrypt == MESSAGE_SIGN) {
            includeBodyCompId       = "emT:msg_security_assertion_response"
                                      + ":response-inc-sign-body-bool";
            includeAttachCompId     = "emT:msg_security_assertion_response"
                                      + ":response-inc-sign-attach-bool";
            includeMimeHeaderCompId = "emT:msg_security_assertion_response"
                                      + ":response-inc-sign-mime-header-bool";
         }
         else {
            includeBodyCompId       = "emT:msg_security_assertion_response"
                                      + ":response-inc-enc-body-bool";
            includeAttachCompId     = "emT:msg_security_assertion_response"
                                      + ":response-inc-enc-attach-bool";
            includeMimeHeaderCompId = "emT:msg_security_assertion_response"
                                      + ":response-inc-enc-mime-header-bool";
         }
      }
      else {
         if (signOrEncrypt == MESSAGE_SIGN) {
            includeBodyCompId       = "emT:msg_security_assertion_fault"
                                      + ":fault-inc-sign-body-bool";
            includeAttachCompId     = "emT:msg_security_assertion_fault"
                                      + ":fault-inc-sign-attach-bool";
            includeMimeHeaderCompId = "emT:msg_security_assertion_fault"
                                      + ":fault-inc-sign-mime-header-bool";
         }
         else {
            includeBodyCompId       = "emT:msg_security_assertion_fault"
                                      + ":fault-inc-enc-body-bool";
            includeAttachCompId     = "emT:msg_security_assertion_fault"
                                      + ":fault-inc-enc-attach-bool";
            includeMimeHeaderCompId = "emT:msg_security_assertion_fault"
                                      + ":fault-inc-enc-mime-header-bool";
         }
      }
           
      boolean includeBody = (Boolean) 
      (
         (RichSelectBooleanCheckbox)findComponent(includeBodyCompId)
      ).getValue();
      boolean includeMimeHeader = (Boolean)
      (
         (RichSelectBooleanCheckbox)findComponent(includeMimeHeaderCompId)
      ).getValue();
      // Not in use - always false (for now)
      boolean includeHeader = false;
      // Stays false when there is no attachment checkbox
      boolean includeAttachment = false;
      if (includeAttachCompId != null) {
         includeAttachment = (Boolean)
         (
            (RichSelectBooleanCheckbox)findComponent(includeAttachCompId)
         ).getValue();
      }
   
      // STEP2: Set settingInfo                    
      settingInfo.setIncludeBody(includeBody);
      // settingInfo now mirrors the checkboxes, with the header flag forced to false. The model is
      // then set from it: the body becomes an EmptyType marker when included, or null otherwise.
      settingInfo.setIncludeHeader(includeHeader);
      settingInfo.setIncludeAttachment(includeAttachment);
      settingInfo.setIncludeMimeHeaders(includeMimeHeader);
  
      // STEP3: Update model object for Body/Attachment, Element/Header lists
      // Body - body makes the PartsType for Body
      partsType.setBody(settingInfo.isIncludeBody()
                                 ? new EmptyType() : null);
      // Attachment - Make PartsType/Attachement for Attachment
      if (settingInfo.isIncludeAttachment()) {
         // The MIME-header flag sits on the attachment element, so it is stored only when an
         // attachment is included; an existing element is reused.
         AttachmentType attachType = partsType.getAttachment();
         if (attachType == null) {
            attachType = new AttachmentType();
            partsType.setAttachment(attachType);
         }
         attachType.setIncludeMimeHeaders(settingInfo.isIncludeMimeHeaders() ? Boolean.TRUE : Boolean.FALSE);
      }
      else {
         // Excluding attachments drops the element and its MIME-header flag together.
         partsType.setAttachment(null);
      }
      // Headers - Make PartsType/Header list
      // Step3.1 Update headers
      // STEP3.1.1 Remove unnecessary header from policy (use headerList in settingInfo to compare)
      List<HeaderType> targetTypeList = partsType.getHeaders();
      // Headers match on equal namespace and equal name, with two null names counting as equal.
      // Model headers with no matching HeaderInfo are removed, and HeaderInfos with no matching
      // model header are appended.
      List<HeaderType> copyList = new ArrayList<HeaderType>(targetTypeList.size());
      // listCopy will be used for STEP3.1.2
      Iterator itr = targetTypeList.iterator();
      while (itr.hasNext()) {
         copyList.add((HeaderType) itr.next());
      }
      List<HeaderInfo> headerInfoList = settingInfo.getHeaderList();
      Iterator<HeaderType> copyItr = copyList.iterator();
      HeaderType ht = null;
      HeaderInfo hi = null;
      while (copyItr.hasNext()) {
         ht = copyItr.next();
         itr = headerInfoList.iterator();
         boolean found = false;
         while (itr.hasNext()) {
            hi = (HeaderInfo) itr.next();
            if (ht.getNamespace().equals(hi.getNamespace())
                && ((ht.getName() == null && hi.getName() == null) 
                    || (ht.getName() != null && ht.getName().equals(hi.getName()))
                    || (hi.getName() != null && hi.getName().equals(ht.getName())))
                ) {
               found = true;
               break;
            }
         }
         if (!found) {
            // ht is not found in header list from viewbean (deleted)
            // Remove this Header element from policy
            targetTypeList.remove(ht);
         }
      }
      // STEP3.1.2 Add additional Header to policy
      // (use headerList in settingInfo to compare)
      itr = headerInfoList.iterator();
      // Additions compare against copyList, the list as it was before removals. Any header removed
      // above matched no info, so the outcome is the same as comparing against the trimmed list.
      hi = null;
      ht = null;
      while (itr.hasNext()) {
         hi = (HeaderInfo) itr.next();
         ht = null;
         // find if header is a match (since there maybe different header in same NS - we need Names)
         copyItr = copyList.iterator();
         boolean found = false;
         while (copyItr.hasNext()) {
            ht = (HeaderType) copyItr.next();
            if (hi.getNamespace().equals(ht.getNamespace())
                && ((ht.getName() == null && hi.getName() == null) 
                    || (ht.getName() != null && ht.getName().equals(hi.getName()))
                    || (hi.getName() != null && hi.getName().equals(ht.getName())))
                ) {
               found = true;
               break;
            }
         }
         if (!found) {
            // hi is not found in header list from policy (new added)
            // so, let's add it into policy; a missing or wildcard name
            // is stored as an empty string
            ht = new HeaderType();
            ht.setNamespace(hi.getNamespace());
            String lhdrName = hi.getName();
            // A null, empty or "*" name is stored as "", so HeaderInfo (ns, "*") becomes a header
            // named "". Matching uses the info's raw name, so on a later pass such an info does
            // not match the stored ""; the header is removed and re-added, which still leaves one
            // entry.
            if(lhdrName == null
                || lhdrName.equals("*")
                || lhdrName.isEmpty()) {
              lhdrName = "";
              }
            ht.setName(lhdrName);
            targetTypeList.add(ht);
         }
      }
      // Step3.2 Update elements
      // STEP3.2.1 Remove unnecessary elements from policy 
      // (use elementList in settingInfo to compare)
      // Build deleted element list and remove them from policy 
      List<ElementsType.Element> targetElementList = elementsType.getElements();
      // The element snapshot is taken before any removal, for the same reason as the header copy
      // above.
      List<ElementsType.Element> copyElementList = new ArrayList<ElementsType.Element>(targetElementList.size());
      // copyElementList will be used for STEP3.2.2
      itr = targetElementList.iterator();
      while (itr.hasNext()) {
         copyElementList.add((ElementsType.Element) itr.next());
      }
      ElementsType.Element ee = null;
      // Elements are synced only when the body is excluded. Matching compares namespace and name,
      // not the value field.
      if (! settingInfo.isIncludeBody()) { 
         List<ElementInfo> elementInfoList = settingInfo.getElementList();
         Iterator copyElemItr = copyElementList.iterator();
         while (copyElemItr.hasNext()) {
            ee = (ElementsType.Element) copyElemItr.next();
            itr = elementInfoList.iterator();
            boolean found = false;
            while (itr.hasNext()) {
               ElementInfo ei = (ElementInfo) itr.next();
               if (ee.getNamespace().equals(ei.getNamespace())
                   && ((ee.getName() == null && ei.getName() == null) 
                       || (ee.getName() != null && ee.getName().equals(ei.getName()))
                       || (ei.getName() != null && ei.getName().equals(ee.getName())))
                   ) {
                  found = true;
                  break;
               }
            }
            if (!found) {
               // ee is not found in element list from viewbean, so let's remove it from policy
               // Remove this Element from PartsType
               targetElementList.remove(ee);
            }
         }
         // STEP3.2.2 We have to add additional element to policy 
         // (use elementList in settingInfo to compare)
         itr = elementInfoList.iterator();
         while (itr.hasNext()) {
            ElementInfo ei = (ElementInfo) itr.next();
            copyElemItr = copyElementList.iterator();
            boolean found = false;
            while (copyElemItr.hasNext()) {
               ee = (ElementsType.Element) copyElemItr.next();
               if (ee.getNamespace().equals(ei.getNamespace())
                   && ((ee.getName() == null && ei.getName() == null) 
                       || (ee.getName() != null && ee.getName().equals(ei.getName()))
                       || (ei.getName() != null && ei.getName().equals(ee.getName())))
                   ) {
                  found = true;
                  break;
               }
            }
            if (!found) {
               // ei is not found in element list from policy (new added)
               // so, let's add it into policy
               ee = new ElementsType.Element();
               // A new element copies name, namespace and value from its info.
               ee.setName(ei.getName());
               ee.setNamespace(ei.getNamespace());
               ee.setValue(ei.getValue());
               targetElementList.add(ee);
            }
         }
      }
      else {
         // Body included, we must exclude all elements from module
         targetElementList.removeAll(copyElementList);
      }
   }// updateSettingInformation

   /**
    * Reads the include-timestamp and encrypt-signature checkboxes into ai only; the calling branch
    * copies them to the model afterwards.
    */
   private void updateWssMsgSecPropsPart1(AssertionInfo ai) {
      // Message Security (2 attributes)
      // 1. Include Timestamp
      boolean includeTimestamp = (Boolean) 
      (
         (RichSelectBooleanCheckbox)findComponent("emT:include-timestamp-bool")
      ).getValue();
      ai.setIncludeTimestamp(includeTimestamp);
      // 2. Encrypt Signature
      boolean isEncryptSignature = (Boolean) 
      (
         (RichSelectBooleanCheckbox)findComponent("emT:encrypt-signature-bool")
      ).getValue();
      ai.setEncryptSignature(isEncryptSignature);
   }


    /**
     * Runs the WSS 1.0 reads first, then reads encrypt-signature again from the same component,
     * plus confirm-signature and use-derived-keys. All four values end on ai.
     */
    private void updateWss11MsgSecPropsPart1(AssertionInfo ai)
    {
        updateWssMsgSecPropsPart1(ai);    

        boolean isEncryptSignature = (Boolean) ((RichSelectBooleanCheckbox)findComponent("emT:encrypt-signature-bool")).getValue();
        ai.setEncryptSignature(isEncryptSignature);

        boolean isConfirmSignature = (Boolean) ((RichSelectBooleanCheckbox)findComponent("emT:confirm-signature-bool")).getValue();
        ai.setConfirmSignature(isConfirmSignature);        
     
        boolean isUseDerivedKeys = (Boolean) ((RichSelectBooleanCheckbox)findComponent("emT:use-derived-keys-bool")).getValue();
        ai.setUseDerivedKeys(isUseDerivedKeys);        
    }    
    
    /**
     * Marks ai as SSL, then copies mutual auth and TLS timestamp to both ai and rtt. The algorithm
     * suite comes from ai.getTlsAlgorithmSuite, which this method does not read from the page.
     */
    private void updateRequireTlsProps(AssertionInfo ai,RequireTlsType rtt)
    {
        ai.setSsl(true);
           
        boolean isMutualAuth = (Boolean) ((RichSelectBooleanCheckbox)findComponent("emT:is-mutual-auth-bool")).getValue();
        ai.setUseMutualAuth(isMutualAuth);
        rtt.setMutualAuth(isMutualAuth);    
      
        boolean includeTLSTimestamp = (Boolean) ((RichSelectBooleanCheckbox)findComponent("emT:include-timestamp-bool_tls")).getValue();
        ai.setIncludeTLSTimestamp(includeTLSTimestamp);
        rtt.setIncludeTimestamp(includeTLSTimestamp);        
        
        rtt.setAlgorithmSuite(AlgorithmSuiteEnumType.fromValue(ai.getTlsAlgorithmSuite()));         
    }    
    
    /**
     * Copies four key-reference choices into ai. The caller converts them with
     * Wss10X509KeyRefEnumType.fromValue and writes the token.
     */
    private void updateWss10X509TokenProps(AssertionInfo ai)
    {
        String encKeyRefMech = (String) ((RichSelectOneChoice) findComponent("emT:enc-key-ref-mech-oneChoice")).getValue();
        ai.setEncKeyRefMech(encKeyRefMech);
        
        String signKeyRefMech = (String) ((RichSelectOneChoice) findComponent("emT:sign-key-ref-mech-oneChoice")).getValue();
        ai.setSignKeyRefMech(signKeyRefMech);   
        
        String rcptEncKeyRefMech = (String) ((RichSelectOneChoice) findComponent("emT:rcpt-enc-key-ref-mech-oneChoice")).getValue();
        ai.setRcptEncKeyRefMech(rcptEncKeyRefMech);
        
        String rcptSignKeyRefMech = (String) ((RichSelectOneChoice) findComponent("emT:rcpt-sign-key-ref-mech-oneChoice")).getValue();
        ai.setRcptSignKeyRefMech(rcptSignKeyRefMech); 
    }
    
    /**
     * Copies the encryption and signing key-reference choices and one checkbox value into ai; the
     * callers then write them to a WSS 1.1 X509 token.
     */
    private void updateWss11X509TokenProps(AssertionInfo ai)
    {
        String encKeyRefMech = (String) ((RichSelectOneChoice) findComponent("emT:enc-key-ref-mech-oneChoice")).getValue();
        ai.setEncKeyRefMech(encKeyRefMech);
        
        String signKeyRefMech = (String) ((RichSelectOneChoice) findComponent("emT:sign-key-ref-mech-oneChoice")).getValue();
        ai.setSignKeyRefMech(signKeyRefMech);   

        boolean useDerivedKeys = (Boolean) ((RichSelectBooleanCheckbox)findComponent("emT:sts-req-int-ref")).getValue();        
     
        ai.setX509UseDerivedKeys(useDerivedKeys);
    }    
    
    /**
     * Fills ai with the internal and external reference flags, the token type and the key type
     * that the issued-token template setters read. The key type then decides whether the STS
     * algorithm suite is written.
     */
    private void updateIssuedTokenProps(AssertionInfo ai)
    {
        boolean requireInternalReference = (Boolean) ((RichSelectBooleanCheckbox)findComponent("emT:sts-req-int-ref")).getValue();
        ai.setRequireInternalReference(requireInternalReference);        

        boolean requireExternalReference = (Boolean) ((RichSelectBooleanCheckbox)findComponent("emT:sts-req-ext-ref")).getValue();
        ai.setRequireExternalReference(requireExternalReference);           
        
        String tokenType = (String) ((RichSelectOneChoice)findComponent("emT:rstt-token-type")).getValue();
        ai.setTokenType(tokenType);  
        

        String keyType = (String) ((RichSelectOneChoice)findComponent("emT:rstt-key_type")).getValue();
        ai.setKeyType(keyType);
    }    
    
    /**
     * Fills ai with the trust version and the client-entropy, server-entropy and applies-to flags
     * that the STS branches copy to the assertion.
     */
    private void updateSTSIssuedTokenCommonProps(AssertionInfo ai)
    {
        String trustVersion =  (String) ((RichInputText)findComponent("emT:trust_ver")).getValue() ;
        ai.setTrustVersion(trustVersion);        
    
        boolean requireClientEntroy = (Boolean) ((RichSelectBooleanCheckbox)findComponent("emT:req-clnt-entr")).getValue();
        ai.setRequireClientEntroy(requireClientEntroy);   
        
        boolean requireServerEntroy = (Boolean) ((RichSelectBooleanCheckbox)findComponent("emT:req-srvr-entr")).getValue();
        ai.setRequireServerEntroy(requireServerEntroy);           
    
        boolean requireAppliesTo = (Boolean) ((RichSelectBooleanCheckbox)findComponent("emT:req-applies-to")).getValue();
        ai.setRequireAppliesTo(requireAppliesTo);          
    }
    
    
    /**
     * Looks the id up from the current view root. The colon-separated segments name naming
     * containers along the way; for example, emT:sc-enabled-bool is the child sc-enabled-bool
     * inside container emT. A miss returns null, and callers in this class cast the result and
     * call getValue on it directly.
     */
    public static final UIComponent findComponent(String componentID) 
    {
        return viewRoot().findComponent(componentID);
    }
    
    /**
     * Queues JavaScript to run in the browser once the current response is rendered, through
     * Trinidad's ExtendedRenderKitService.
     */
    public static final void addScript(String script)
    {
        renderKitService().addScript(facesContext(), script);
    }    
    
    /**
     * Marks the component for re-rendering in the current partial page request.
     */
    public static final void addPartialTarget(UIComponent component)
    {
        adfFacesContext().addPartialTarget(component);
    }

    public static final RequestContext adfFacesContext()
    {
        return RequestContext.getCurrentInstance();
    }    
    
    public static final ExtendedRenderKitService renderKitService()
    {
        return (ExtendedRenderKitService) Service.getRenderKitService(
                                           facesContext(),
                                           ExtendedRenderKitService.class);
    }       
    
    public static final FacesContext facesContext()
    {
        return FacesContext.getCurrentInstance();
    }    
    
    public static final ExternalContext externalContext()
    {
        return facesContext().getExternalContext();
    }
    
    public static final ServletContext servletContext()
    {
        // ExternalContext.getContext returns Object; this cast holds only when running in a
        // servlet container.
        return (ServletContext) externalContext().getContext();
    }
    
    public static final ServletRequest servletRequest()
    {
        // Same servlet assumption for the request object.
        return (ServletRequest) externalContext().getRequest();
    }    

    public static final Application application()
    {
        return facesContext().getApplication();
    }
    
    public static final VariableResolver variableResolver()
    {
        // VariableResolver is the JSF 1.1 resolver API, which later JSF versions keep as
        // deprecated.
        return application().getVariableResolver();
    }
    
    public static final UIViewRoot viewRoot()
    {
        return facesContext().getViewRoot();
    }
      
    public static final ViewHandler viewHandler()
    {
        return application().getViewHandler();
    }
    
    /**
     * Id-based variant: an id that resolves to nothing is skipped instead of raising an error.
     */
    public void addPartialTarget(String compName)
    {
        UIComponent comp = findComponent(compName);
        if (comp != null )
        {
            RequestContext.getCurrentInstance().addPartialTarget(comp);            
        }
    }
    
    /**
     * Built on first call and then held in this static field for all instances; the same list
     * object is handed to every caller.
     */
    static List<String> _PASSWORD_TYPE_NAMES = null;
    
    protected List<String> getPasswordTypes()
    {
        if (_PASSWORD_TYPE_NAMES == null)
        { 
            _PASSWORD_TYPE_NAMES = new ArrayList<String>();    
       
            _PASSWORD_TYPE_NAMES.add("none");
            _PASSWORD_TYPE_NAMES.add("plaintext");
            _PASSWORD_TYPE_NAMES.add("digest");
        }
        
        return _PASSWORD_TYPE_NAMES;
    }
    
    static List<String> _ENC_KEY_REF_MECH_OPTIONS = null;
    
    /**
     * Four encryption key-reference values. The signing list below has three, without thumbprint
     * and in a different order.
     */
    protected List<String> getEncKeyRefMechOptions()
    {
        if (_ENC_KEY_REF_MECH_OPTIONS == null)
        { 
            _ENC_KEY_REF_MECH_OPTIONS = new ArrayList<String>();
            
            _ENC_KEY_REF_MECH_OPTIONS.add("direct");    
        
            _ENC_KEY_REF_MECH_OPTIONS.add("issuerserial");  
        
            _ENC_KEY_REF_MECH_OPTIONS.add("ski");  
        
            _ENC_KEY_REF_MECH_OPTIONS.add("thumbprint");  
        } 
      
        return _ENC_KEY_REF_MECH_OPTIONS;
    }    
    
    static List<String> _SIGN_KEY_REF_MECH_OPTIONS= null;    
    
    protected List<String> getSignKeyRefMechOptions()
    {
        if (_SIGN_KEY_REF_MECH_OPTIONS== null)
        { 
            _SIGN_KEY_REF_MECH_OPTIONS= new ArrayList<String>();
        
            _SIGN_KEY_REF_MECH_OPTIONS.add("direct");    
    
            _SIGN_KEY_REF_MECH_OPTIONS.add("ski");    
    
            _SIGN_KEY_REF_MECH_OPTIONS.add("issuerserial");  
        }     
      
        return _SIGN_KEY_REF_MECH_OPTIONS;
    }
    
    
    static List<String> _ALGORITHM_SUITE_OPTIONS = null;
    
    /**
     * Eight suite names. fetchAlgorithmNameDescList knows sixteen, including the Sha256 variants,
     * so this plain list and the described list differ.
     */
    protected List<String> getAlgorithmSuiteOptions()
    {
        if (_ALGORITHM_SUITE_OPTIONS == null)
        {
            _ALGORITHM_SUITE_OPTIONS = new ArrayList<String>();    
        
            _ALGORITHM_SUITE_OPTIONS.add("Basic128");    
        
            _ALGORITHM_SUITE_OPTIONS.add("Basic192");  
        
            _ALGORITHM_SUITE_OPTIONS.add("Basic256");       

            _ALGORITHM_SUITE_OPTIONS.add("TripleDes");  
            
            _ALGORITHM_SUITE_OPTIONS.add("Basic128Rsa15");    
        
            _ALGORITHM_SUITE_OPTIONS.add("Basic192Rsa15");  
        
            _ALGORITHM_SUITE_OPTIONS.add("Basic256Rsa15");       

            _ALGORITHM_SUITE_OPTIONS.add("TripleDesRsa15");              
        }
      
        return _ALGORITHM_SUITE_OPTIONS;
    }
    
    
    static List<String> _VALIDATION_LEVELS = null;
    
    /**
     * A single entry, the same level string that validatePolicy puts into its validation context
     * config.
     */
    protected List<String> getValidationLevels()
    {
        if (_VALIDATION_LEVELS == null)
        {
            _VALIDATION_LEVELS = new ArrayList<String>();    
        
            _VALIDATION_LEVELS.add("ORACLE_WSPOLICY_LEVEL");
        }
      
        return _VALIDATION_LEVELS;
    }    
    
    static List<String> _LOG_REQRES_OPTIONS = null;
    
    protected List<String> getLogRequestResponseOptions()
    {
        if (_LOG_REQRES_OPTIONS == null)
        {
            _LOG_REQRES_OPTIONS = new ArrayList<String>();    
        
            _LOG_REQRES_OPTIONS.add("all");    
        
            _LOG_REQRES_OPTIONS.add("header");  
        
            _LOG_REQRES_OPTIONS.add("soap_body");         
        
            _LOG_REQRES_OPTIONS.add("soap_envelope");    
        }
      
        return _LOG_REQRES_OPTIONS;
    }
    
    static List<String> _ATTACH_TO_OPTIONS = null;
    
    /**
     * Seven binding attach-to values, separate from the localized attach-to Item lists built
     * further down.
     */
    protected List<String> getAttachToOptions()
    {
        if (_ATTACH_TO_OPTIONS == null)
        {
            _ATTACH_TO_OPTIONS = new ArrayList<String>();    
            
            _ATTACH_TO_OPTIONS.add("binding.any.soap");
        
            _ATTACH_TO_OPTIONS.add("binding.any.soap.http");           
                
            _ATTACH_TO_OPTIONS.add("binding.server.http");    
            
            _ATTACH_TO_OPTIONS.add("binding.client.soap");          
    
            _ATTACH_TO_OPTIONS.add("binding.server.soap");    
        
            _ATTACH_TO_OPTIONS.add("binding.server.soap.http");      
            
            _ATTACH_TO_OPTIONS.add("generic");    
        }
      
        return _ATTACH_TO_OPTIONS;
    }   
    
    static List<String> _HTTP_AUTH_HEADER_MECHANISM_OPTIONS = null;
    
    /**
     * Five mechanism names. updateAssertion converts the selected mechanism with
     * HttpAuthEnumType.fromValue.
     */
    protected List<String> getHttpAuthHeaderMechanismOptions()
    {
        if (_HTTP_AUTH_HEADER_MECHANISM_OPTIONS == null)
        {
            _HTTP_AUTH_HEADER_MECHANISM_OPTIONS = new ArrayList<String>();    
        
            _HTTP_AUTH_HEADER_MECHANISM_OPTIONS.add("basic");    
        
            _HTTP_AUTH_HEADER_MECHANISM_OPTIONS.add("digest");  
        
            _HTTP_AUTH_HEADER_MECHANISM_OPTIONS.add("cert");  
            
            _HTTP_AUTH_HEADER_MECHANISM_OPTIONS.add("custom");  
            
            _HTTP_AUTH_HEADER_MECHANISM_OPTIONS.add("spnego");             
        }
      
        return _HTTP_AUTH_HEADER_MECHANISM_OPTIONS;
    }    
    
    
    static List<String> _SAML_VERSION_10_OPTIONS = null;
    
    /**
     * Three SAML versions. updateAssertion writes the selected version to the SAML token as a
     * plain string, with no enum conversion.
     */
    protected List<String> getSamlVersion10Options()
    {
        if (_SAML_VERSION_10_OPTIONS == null)
        {
            _SAML_VERSION_10_OPTIONS = new ArrayList<String>();    
        
            _SAML_VERSION_10_OPTIONS.add("1.0");    
        
            _SAML_VERSION_10_OPTIONS.add("1.1");  
        
            _SAML_VERSION_10_OPTIONS.add("2.0");              
        }
      
        return _SAML_VERSION_10_OPTIONS;
    }  
    
    static List<String> _SAML_CONFIRMATION_TYPES = null;
    
    protected List<String> getSamlConfirmationTypes()
    {
        if (_SAML_CONFIRMATION_TYPES == null)
        {
            _SAML_CONFIRMATION_TYPES = new ArrayList<String>();    
        
            _SAML_CONFIRMATION_TYPES.add("sender-vouches");    
        
            _SAML_CONFIRMATION_TYPES.add("bearer");             
        }
      
        return _SAML_CONFIRMATION_TYPES;
    }    
    
    static List<String> _SIGN_OPTIONS = null;
    
    /**
     * Position in this list matters: updateSignInfoSetting receives an index from the change event
     * and reads this list, so 0 is None, 1 is Body Only and 2 is the body-and-headers option. The
     * newSign...Change methods also compare these three strings literally.
     */
    protected List<String> getSignOptions()
    {
        if (_SIGN_OPTIONS == null)
        {
            _SIGN_OPTIONS = new ArrayList<String>();
        
            _SIGN_OPTIONS.add("None");
        
            _SIGN_OPTIONS.add("Body Only");
           
            _SIGN_OPTIONS.add("Body and WS Addressing Headers");
        }
      
        return _SIGN_OPTIONS;
    }  
    
    static List<String> _ENC_OPTIONS = null;

    /**
     * Each map caches one Item list per bundle locale, created on first use inside a lock on this
     * class. Nothing in this class removes entries, so there is one list for each locale seen.
     */
    static Map<Locale, List<Item>> _APPLYTO_SELECTION_ITEM_MAP;

    static Map<Locale, List<Item>> _CATEGORY_SELECTION_ITEM_MAP;

    static Map<Locale, List<Item>> _CATEGORY_ITEM_MAP;

    static Map<Locale, List<Item>> _CATEGORY_ITEM_SHORT_MAP;

    static Map<Locale, List<Item>> _APPLY_TO_ITEM_MAP;

    static Map<Locale, List<Item>> _ATTACH_TO_ITEM_MAP;

    static Map<Locale, List<Item>> _ATTACH_TO_ITEM_SHORT_MAP;

    static Map<Locale, List<Item>> _SUBJECT_TYPE_ITEM_MAP;

    static Map<Locale, List<Item>> _ALGORITHM_SUITE_NAME_DISC_MAP;

    static Map<Locale, List<Item>> _PROPERTY_CONTENT_TYPE_ITEM_MAP;

    static Map<Locale, List<Item>> _LOCAL_OPTIMIZATION_MAP;
    
    /**
     * Two entries only: updateEncInfoSetting turns index 0 into None and 1 into Body Only, and any
     * other index throws IndexOutOfBoundsException from get.
     */
    protected List<String> getEncryptionOptions()
    {
        if (_ENC_OPTIONS == null)
        {
            _ENC_OPTIONS= new ArrayList<String>();
        
            _ENC_OPTIONS.add("None");
        
            _ENC_OPTIONS.add("Body Only");
        }
      
        return _ENC_OPTIONS;
    }    
    
    protected String trim(String strValue)
    {
        // Null stays null; any other string loses its leading and trailing whitespace.
        return (strValue == null ? strValue
                                 : strValue.trim());
    }
    
    /**
     * Keeps the default sign option consistent with the body checkbox. Unticking body gives None;
     * ticking it turns None into Body Only and leaves other options unchanged. For example, ("Body
     * and WS Addressing Headers", false) gives None and ("None", true) gives Body Only.
     * currentOption must be non-null.
     */
    protected String newSignOptionWithIncBodyChange(String currentOption,boolean incBody)
    {
        String newOption = null;
        
        if (currentOption.equals("Body Only"))
        {
            if (incBody)
            {
                newOption = currentOption;
            }
            else
            {
                newOption = "None";
            }
        }
        else if (currentOption.equals("None"))
        {
            if (incBody)
            {
                newOption = "Body Only";
            }
            else
            {
                newOption = currentOption;
            }            
        }
        else
        {
            if (incBody)
            {
                newOption = currentOption;
            }
            else
            {
                newOption = "None";
            }            
        }
        
        return newOption;
    }
    
    /**
     * Same table as the sign version, for the default encryption option: body off gives None, and
     * body on upgrades None to Body Only.
     */
    protected String newEncOptionWithIncBodyChange(String currentOption,boolean incBody)
    {
        String newOption = null;
        
        if (currentOption.equals("Body Only"))
        {
            if (incBody)
            {
                newOption = currentOption;
            }
            else
            {
                newOption = "None";
            }
        }
        else if (currentOption.equals("None"))
        {
            if (incBody)
            {
                newOption = "Body Only";
            }
            else
            {
                newOption = currentOption;
            }            
        }
        else
        {
            if (incBody)
            {
                newOption = currentOption;
            }
            else
            {
                newOption = "None";
            }            
        }
        
        return newOption;
    }    
    
    /**
     * Ticking the header checkbox from None or Body Only gives the body-and-headers option.
     * Unticking it from any other option gives Body Only, while None and Body Only stay as they
     * are. For example, ("None", true) gives "Body and WS Addressing Headers".
     */
    protected String newSignOptionWithIncHeaderChange(String currentOption,boolean incHeader)
    {
        String newOption = null;
        
        if (currentOption.equals("Body Only"))
        {
            if (incHeader)
            {
                newOption = "Body and WS Addressing Headers";
            }
            else
            {
                newOption = currentOption;
            }
        }
        else if (currentOption.equals("None"))
        {
            if (incHeader)
            {
                newOption = "Body and WS Addressing Headers";
            }
            else
            {
                newOption = currentOption;
            }            
        }
        else
        {
            if (incHeader)
            {
                newOption = currentOption;
            }
            else
            {
                newOption = "Body Only";
            }            
        }
        
        return newOption;
    } 
    
    /**
     * Moves the first selected row key by offSet, assuming the key is a String ending in three
     * decimal digits. For example, "row007" with offSet 1 gives suffix "007"; "1007" parses to
     * 1007, adding 1 gives 1008, and substring(1) gives "008", so the new key is "row008". An
     * empty selection throws ArrayIndexOutOfBoundsException.
     */
    protected void adjustRowSelection(RichTable table,int offSet)
    {
        RowKeySet rowKeySet = table.getSelectedRowKeys();

        int rangeSize = 3;
        
        String currentRowKey = (String) rowKeySet.toArray()[0];
        
        String prefix = currentRowKey.substring(0,currentRowKey.length()-rangeSize);

        String suffix = currentRowKey.substring(currentRowKey.length()-rangeSize);

        // a leading "1" keeps the zero padding of the suffix through the integer arithmetic
        int number = new Integer("1" + suffix);

        // At the edges of the range, "999" plus 1 gives 2000, so the suffix wraps to "000". "000"
        // minus 1 gives 999, and substring(1) yields "99", shortening the key to two digits.
        number += offSet;

        String newSuffix = String.valueOf(number).substring(1);

        String newRowKey = prefix.concat(newSuffix);

        rowKeySet.remove(currentRowKey);
        
        rowKeySet.add(newRowKey);
        
        table.setSelectedRowKeys(rowKeySet);
    }    
    
    /**
     * Returns ex.getMessage(), which may be null. The "an <class name>" text is used only if
     * getMessage itself throws; for example, new IllegalStateException() yields null.
     */
    public String getExceptionMessage(Exception ex)
    {
        String msg = "an " + ex.getClass().getName();
        try
        {
          msg =  ex.getMessage();
        } catch (Exception oex)
        {
          msg = "an " + ex.getClass().getName();
        }   
        
        return msg;        
    }  



  /**
   * Pattern shared by the localized list getters. Under a lock on this class, refresh the static
   * wsmBundle for the client locale, key the cache by that bundle's own locale, and build the list
   * on a miss. The key is the locale ResourceBundle actually resolved, so a client locale without
   * its own bundle shares the list of the fallback it resolves to.
   */
  public List<Item> getApplyToValueList()
  {
    synchronized (PolicyMgrViewBeanBase.class)
    {
    // The lock also covers this write, because the fetch method reads the static wsmBundle and
    // must see the bundle for this locale.
    wsmBundle = getWsmMsgForClientLocale();
    Locale lbundleLocale = wsmBundle.getLocale();

    if (_APPLYTO_SELECTION_ITEM_MAP != null)
    {
      if (_APPLYTO_SELECTION_ITEM_MAP.get(lbundleLocale) == null)
      {
        _APPLYTO_SELECTION_ITEM_MAP.put(lbundleLocale,fetchApplyToValueList());
      }
    }
    else
    {
      _APPLYTO_SELECTION_ITEM_MAP = new HashMap<Locale, List<Item>>();
      _APPLYTO_SELECTION_ITEM_MAP.put(lbundleLocale,fetchApplyToValueList());
    }

    return _APPLYTO_SELECTION_ITEM_MAP.get(lbundleLocale);
    }
  }

  /**
   * Reads the static wsmBundle directly; its callers refresh the bundle first under the same lock.
   */
  private List<Item> fetchApplyToValueList()
  {
    List<Item> _APPLYTO_SELECTION_ITEM_LIST = new ArrayList<Item>();
    _APPLYTO_SELECTION_ITEM_LIST.add(new Item("Any", wsmBundle.getString("ALL")));
    _APPLYTO_SELECTION_ITEM_LIST.add(new Item("SOA Component", wsmBundle.getString("APPLY_TO_SOA_COMPONENT")));
    _APPLYTO_SELECTION_ITEM_LIST.add(new Item("Service Bindings", wsmBundle.getString("APPLY_TO_SERVICE_BINDING")));

    return _APPLYTO_SELECTION_ITEM_LIST;
  }

  /*
   * Returns the category selection list, including an "all" entry, for the
   * client locale.
   */
  public List<Item> getCategorySelectionItemList()
  {
    synchronized (PolicyMgrViewBeanBase.class)
    {
    wsmBundle = getWsmMsgForClientLocale();
    Locale lbundleLocale = wsmBundle.getLocale();

    if (_CATEGORY_SELECTION_ITEM_MAP != null)
    {
      if (_CATEGORY_SELECTION_ITEM_MAP.get(lbundleLocale) == null)
      {
        _CATEGORY_SELECTION_ITEM_MAP.put(lbundleLocale,fetchLOVCategorySelectionItemList());
      }
    }
    else
    {
      _CATEGORY_SELECTION_ITEM_MAP = new HashMap<Locale, List<Item>>();
      _CATEGORY_SELECTION_ITEM_MAP.put(lbundleLocale,fetchLOVCategorySelectionItemList());
    }

    return _CATEGORY_SELECTION_ITEM_MAP.get(lbundleLocale);
    }
  }

  private List<Item> fetchLOVCategorySelectionItemList()
  {
    List<Item> _CATEGORY_SELECTION_ITEM_LIST = new ArrayList<Item>();
    // The "all" entry has the value "", which isValidCategory therefore accepts as a valid
    // category.
    _CATEGORY_SELECTION_ITEM_LIST.add(new Item("", wsmBundle.getString("ALL")));
    _CATEGORY_SELECTION_ITEM_LIST.add(new Item("security",
        wsmBundle.getString("POL_CATEGORY_SECURITY")));
    _CATEGORY_SELECTION_ITEM_LIST.add(new Item("mtom",
        wsmBundle.getString("POL_CATEGORY_MTOM")));
    _CATEGORY_SELECTION_ITEM_LIST.add(new Item("wsrm",
        wsmBundle.getString("POL_CATEGORY_WSRM")));
    _CATEGORY_SELECTION_ITEM_LIST.add(new Item("addressing",
        wsmBundle.getString("POL_CATEGORY_ADDRESSING")));
    _CATEGORY_SELECTION_ITEM_LIST.add(new Item("management",
        wsmBundle.getString("POL_CATEGORY_MANAGEMENT")));

    return _CATEGORY_SELECTION_ITEM_LIST;
  }

  /**
   * Five categories without an "all" entry, in a different order from the selection list.
   */
  public List<Item> getCategoryItemList()
  {
    synchronized (PolicyMgrViewBeanBase.class)
    {
    wsmBundle = getWsmMsgForClientLocale();
    Locale lbundleLocale = wsmBundle.getLocale();
    if (_CATEGORY_ITEM_MAP != null)
    {
      if (_CATEGORY_ITEM_MAP.get(lbundleLocale) == null)
      {
        _CATEGORY_ITEM_MAP.put(lbundleLocale, fetchLOVCategoryItemList());
      }
    }
    else
    {
      _CATEGORY_ITEM_MAP = new HashMap<Locale, List<Item>>();
      _CATEGORY_ITEM_MAP.put(lbundleLocale,fetchLOVCategoryItemList());
    }
    return _CATEGORY_ITEM_MAP.get(lbundleLocale);
    }
  }

  private List<Item> fetchLOVCategoryItemList()
  {
    List<Item> _CATEGORY_ITEM_LIST = new ArrayList<Item>();
    _CATEGORY_ITEM_LIST.add(new Item("management",
        wsmBundle.getString("POL_CATEGORY_MANAGEMENT")));
    _CATEGORY_ITEM_LIST.add(new Item("mtom",
        wsmBundle.getString("POL_CATEGORY_MTOM")));
    _CATEGORY_ITEM_LIST.add(new Item("security",
        wsmBundle.getString("POL_CATEGORY_SECURITY")));
    _CATEGORY_ITEM_LIST.add(new Item("wsrm",
        wsmBundle.getString("POL_CATEGORY_WSRM")));
    _CATEGORY_ITEM_LIST.add(new Item("addressing",
        wsmBundle.getString("POL_CATEGORY_ADDRESSING")));

    return _CATEGORY_ITEM_LIST;
  }

  /**
   * Holds only management and security, under the same locale-keyed caching.
   */
  public List<Item> getCategoryItemShortList()
  {
    synchronized (PolicyMgrViewBeanBase.class)
    {
    wsmBundle = getWsmMsgForClientLocale();
    Locale lbundleLocale = wsmBundle.getLocale();

    if (_CATEGORY_ITEM_SHORT_MAP != null)
    {
      if (_CATEGORY_ITEM_SHORT_MAP.get(lbundleLocale) == null)
      {
        _CATEGORY_ITEM_SHORT_MAP.put(lbundleLocale,fetchCategoryItemShortList());
      }
    }
    else
    {
      _CATEGORY_ITEM_SHORT_MAP = new HashMap<Locale, List<Item>>();
      _CATEGORY_ITEM_SHORT_MAP.put(lbundleLocale,fetchCategoryItemShortList());
    }

    return _CATEGORY_ITEM_SHORT_MAP.get(lbundleLocale);
    }
  }

  private List<Item> fetchCategoryItemShortList()
  {
    List<Item> _CATEGORY_ITEM_SHORT_LIST = new ArrayList<Item>();
    _CATEGORY_ITEM_SHORT_LIST.add(new Item("management",
        wsmBundle.getString("POL_CATEGORY_MANAGEMENT")));
    _CATEGORY_ITEM_SHORT_LIST.add(new Item("security",
        wsmBundle.getString("POL_CATEGORY_SECURITY")));

    return _CATEGORY_ITEM_SHORT_LIST;
  }

  /**
   * Uses AdfUtil's client locale, not the locale of the cached bundle.
   */
  public String getCategoryDisplayName(String categoryName)
  {
    return getCategoryDisplayName(categoryName, AdfUtil.getClientLocale());
  }

  /**
   * Loads the bundle for the given locale directly instead of using the static wsmBundle. Matching
   * ignores case; an unknown name returns "", and a null name throws NullPointerException.
   */
  public String getCategoryDisplayName(String categoryName, Locale locale)
  {
    String displayName = "";
    ResourceBundle msgBundle = ResourceBundle.getBundle(WsmMsg.class.getName(),
        locale);

    if (categoryName.equalsIgnoreCase("management"))
      displayName = msgBundle.getString("POL_CATEGORY_MANAGEMENT");
    else if (categoryName.equalsIgnoreCase("mtom"))
      displayName = msgBundle.getString("POL_CATEGORY_MTOM");
    else if (categoryName.equalsIgnoreCase("mtom"))
      displayName = msgBundle.getString("POL_CATEGORY_MTOM");
    else if (categoryName.equalsIgnoreCase("security"))
      displayName = msgBundle.getString("POL_CATEGORY_SECURITY");
    else if (categoryName.equalsIgnoreCase("wsrm"))
      displayName = msgBundle.getString("POL_CATEGORY_WSRM");
    else if (categoryName.equalsIgnoreCase("addressing"))
      displayName = msgBundle.getString("POL_CATEGORY_ADDRESSING");

    return displayName;
  }

  /**
   * Checks against the selection list, so "" counts as valid. The comparison is case-sensitive, so
   * "Security" fails even though getCategoryDisplayName accepts it.
   */
  public boolean isValidCategory(String categoryName)
  {
    boolean result = false;
    List<Item> items = getCategorySelectionItemList();

    for (Item item : items)
    {
      if (item.getValue().equals(categoryName))
      {
        result = true;
        break;
      }
    }
    return result;
  }

  /**
   * Four apply-to values: any, service endpoints, service clients and SOA component.
   */
  public List<Item> getApplyToItemList()
  {
    synchronized (PolicyMgrViewBeanBase.class)
    {
    wsmBundle = getWsmMsgForClientLocale();
    Locale lbundleLocale = wsmBundle.getLocale();

    if (_APPLY_TO_ITEM_MAP != null)
    {
      if (_APPLY_TO_ITEM_MAP.get(lbundleLocale) == null)
      {
        _APPLY_TO_ITEM_MAP.put(lbundleLocale,fetchApplyToItemList());
      }
    }
    else
    {
      _APPLY_TO_ITEM_MAP = new HashMap<Locale, List<Item>>();
      _APPLY_TO_ITEM_MAP.put(lbundleLocale,fetchApplyToItemList());
    }

    return _APPLY_TO_ITEM_MAP.get(lbundleLocale);
    }
  }

  private List<Item> fetchApplyToItemList()
  {
    List<Item> _APPLY_TO_ITEM_LIST = new ArrayList<Item>();

    _APPLY_TO_ITEM_LIST.add(new Item("any", wsmBundle.getString("ALL")));
    _APPLY_TO_ITEM_LIST.add(new Item("service-endpoints", wsmBundle.getString("APPLY_TO_WSENDPOINT")));
    _APPLY_TO_ITEM_LIST.add(new Item("service-clients", wsmBundle.getString("APPLY_TO_WSCLIENT")));
    _APPLY_TO_ITEM_LIST.add(new Item("soa-component", wsmBundle.getString("APPLY_TO_SOA_COMPONENT")));

    return _APPLY_TO_ITEM_LIST;
  }

  /**
   * Returns the label for an exact value match, or "" when nothing matches.
   */
  public String getApplyToDisplayName(String applyToName)
  {
    String displayName = "";
    List<Item> items = getApplyToItemList();

    for (Item item : items)
    {
      if (item.getValue().equals(applyToName))
      {
        displayName = item.getLabel();
        break;
      }
    }

    return displayName;
  }


  /**
   * Full attach-to list: an "all" entry with value "" followed by the same entries as the short
   * list.
   */
  public List<Item> getAttachToItemList()
  {
    synchronized (PolicyMgrViewBeanBase.class)
    {
    wsmBundle = getWsmMsgForClientLocale();
    Locale lbundleLocale = wsmBundle.getLocale();

    if (_ATTACH_TO_ITEM_MAP != null)
    {
      if (_ATTACH_TO_ITEM_MAP.get(lbundleLocale) == null)
      {
        _ATTACH_TO_ITEM_MAP.put(lbundleLocale,fetchAttachToItemList());
      }
    }
    else
    {
      _ATTACH_TO_ITEM_MAP = new HashMap<Locale, List<Item>>();
      _ATTACH_TO_ITEM_MAP.put(lbundleLocale,fetchAttachToItemList());
    }

    return _ATTACH_TO_ITEM_MAP.get(lbundleLocale);
    }
  }

  /**
   * Separate cache for the short list, without the "all" entry.
   */
  public List<Item> getAttachToItemShortList()
  {
    synchronized (PolicyMgrViewBeanBase.class)
    {
    wsmBundle = getWsmMsgForClientLocale();
    Locale lbundleLocale = wsmBundle.getLocale();

    if (_ATTACH_TO_ITEM_SHORT_MAP != null)
    {
      if (_ATTACH_TO_ITEM_SHORT_MAP.get(lbundleLocale) == null)
      {
        _ATTACH_TO_ITEM_SHORT_MAP.put(lbundleLocale,fetchAttachToItemShortList());
      }
    }
    else
    {
      _ATTACH_TO_ITEM_SHORT_MAP = new HashMap<Locale, List<Item>>();
      _ATTACH_TO_ITEM_SHORT_MAP.put(lbundleLocale,fetchAttachToItemShortList());
    }

    return _ATTACH_TO_ITEM_SHORT_MAP.get(lbundleLocale);
    }
  }

  private List<Item> fetchAttachToItemList()
  {
    List<Item> appliesToList = new ArrayList<Item>();
    appliesToList.add(new Item("", wsmBundle.getString("ALL")));
    // Builds its own short-list Items, so this list and the cached short list share labels but not
    // objects.
    appliesToList.addAll(fetchAttachToItemShortList());
    return appliesToList;
  }

  private List<Item> fetchAttachToItemShortList()
  {
    List<Item> appliesToList = new ArrayList<Item>();
    appliesToList.add(new Item("binding.any", wsmBundle.getString("Any")));
    appliesToList.add(new Item("binding.server", wsmBundle.getString("APPLY_TO_WSENDPOINT")));
    appliesToList.add(new Item("binding.client", wsmBundle.getString("APPLY_TO_WSCLIENT")));
    appliesToList.add(new Item("component", wsmBundle.getString("APPLY_TO_SOA_COMPONENT")));
    appliesToList.add(new Item("generic", wsmBundle.getString("GENERIC")));
    return appliesToList;
  }

  /**
   * Unknown values fall back to the ALL label from wsmBundle, which getAttachToItemList has just
   * refreshed. For example, "generic" returns the GENERIC label and "xyz" returns the ALL label.
   */
  public String getAttachToDisplayName(String applyToName)
  {
    List<Item> items = getAttachToItemList();

    for (Item item : items)
    {
      if (item.getValue().equals(applyToName))
      {
        return item.getLabel();
      }
    }
    return wsmBundle.getString("ALL");
  }


  /**
   * For category "security", matched ignoring case, returns a new list without the generic entry.
   * For any other category, null included, returns the cached short list itself.
   */
  public List<Item> getAttachToItemShortList(String category)
  {
    List<Item> ret = new ArrayList<Item>();
    List<Item> items = getAttachToItemShortList();

    if (category != null && category.equalsIgnoreCase("security"))
    {
      for (Item item : items)
      {
        if (category.equalsIgnoreCase("security") && !item.getValue().equalsIgnoreCase("generic"))
          ret.add(item);
      }
      return ret;
    }
    else
      return items;
  }

  //--------Methods for subject type ---- start

  public List<Item> getSubjectTypeItemList()
  {
      // Same locale-keyed caching pattern as the other Item list getters, applied to subject
      // types.
      synchronized (PolicyMgrViewBeanBase.class)
      {
      wsmBundle = getWsmMsgForClientLocale();
      Locale lbundleLocale = wsmBundle.getLocale();

      if(_SUBJECT_TYPE_ITEM_MAP != null)
      {
          if(_SUBJECT_TYPE_ITEM_MAP.get(lbundleLocale) == null)
          {
              _SUBJECT_TYPE_ITEM_MAP.put(lbundleLocale, fetchSubjectTypeItemList());
          }
      }
      else
      {
          _SUBJECT_TYPE_ITEM_MAP = new HashMap<Locale, List<Item>>();
          _SUBJECT_TYPE_ITEM_MAP.put(lbundleLocale, fetchSubjectTypeItemList());
      }

      return _SUBJECT_TYPE_ITEM_MAP.get(lbundleLocale);
      }
  }


  /**
   * Five subject types. Unlike the other builders, this one is public and reads the static
   * wsmBundle without refreshing it, so a direct call uses whichever locale the bundle last held.
   */
  public List<Item> fetchSubjectTypeItemList()
  {
     List<Item> _SUBJECT_TYPE_ITEM_LIST=new ArrayList<Item>();

     _SUBJECT_TYPE_ITEM_LIST.add(new Item("service-endpoints", wsmBundle.getString("SUBJECT_TYPE_WSENDPOINT")));
     _SUBJECT_TYPE_ITEM_LIST.add(new Item("service-clients", wsmBundle.getString("SUBJECT_TYPE_WSCLIENT")));
     _SUBJECT_TYPE_ITEM_LIST.add(new Item("soa-component", wsmBundle.getString("SUBJECT_TYPE_SOA_COMPONENT")));
     _SUBJECT_TYPE_ITEM_LIST.add(new Item("soa-service", wsmBundle.getString("SUBJECT_TYPE_SOA_SERVICE")));
     _SUBJECT_TYPE_ITEM_LIST.add(new Item("soa-reference", wsmBundle.getString("SUBJECT_TYPE_SOA_REFERENCE")));

     return _SUBJECT_TYPE_ITEM_LIST;
  }

  /**
   * Returns the label for an exact value match, or "" when nothing matches.
   */
  public String getSubjectTypeDisplayName(String subjectType)
  {
    String displayName = "";
    List<Item> items = getSubjectTypeItemList();

    for(Item item: items)
    {
        if(item.getValue().equals(subjectType))
        {
            displayName = item.getLabel();
            break;
        }
    }
    
    return displayName;
  }

  //--------Methods for subject type ---- end



  //-----Methods related to the algorithm suite name/description list ------ Start
  public List<Item> getAlgorithmNameDescList()
  {
      // Locale-keyed cache of the sixteen suite names with their localized descriptions.
      synchronized (PolicyMgrViewBeanBase.class)
      {
      wsmBundle = getWsmMsgForClientLocale();
      Locale lbundleLocale = wsmBundle.getLocale();

      if(_ALGORITHM_SUITE_NAME_DISC_MAP != null)
      {
          if(_ALGORITHM_SUITE_NAME_DISC_MAP.get(lbundleLocale) == null)
          {
              _ALGORITHM_SUITE_NAME_DISC_MAP.put(lbundleLocale, fetchAlgorithmNameDescList());
          }
      }
      else
      {
          _ALGORITHM_SUITE_NAME_DISC_MAP = new HashMap<Locale, List<Item>>();
          _ALGORITHM_SUITE_NAME_DISC_MAP.put(lbundleLocale, fetchAlgorithmNameDescList());
      }

      return _ALGORITHM_SUITE_NAME_DISC_MAP.get(lbundleLocale);
      }
  }

  //-----Methods related to the algorithm suite name/description list ------ end


    /**
     * Value-change listeners for request and response signing and encryption
     * settings, the helpers that apply those settings, and the icon-path getters.
     */
	private List<Item> fetchPropertyContentTypeList()
	{
		// initialize _PROPERTY_CONTENT_TYPE_ITEM_LIST
		List<Item> _PROPERTY_CONTENT_TYPE_ITEM_LIST = new ArrayList<Item>();
		// Three content types with localized labels; getPropertyContentTypeList refreshes
		// wsmBundle before calling this.
		_PROPERTY_CONTENT_TYPE_ITEM_LIST.add(new Item("constant",wsmBundle.getString("CONSTANT")));
		_PROPERTY_CONTENT_TYPE_ITEM_LIST.add(new Item("optional",wsmBundle.getString("OPTIONAL")));
		_PROPERTY_CONTENT_TYPE_ITEM_LIST.add(new Item("required",wsmBundle.getString("REQUIRED")));


       return _PROPERTY_CONTENT_TYPE_ITEM_LIST;
	}

	private List<Item> fetchAlgorithmNameDescList()
	{
		List<Item> _ALGORITHM_SUITE_NAME_DISC_LIST = new ArrayList<Item>();
		// Sixteen suites: the eight plain and Rsa15 names from getAlgorithmSuiteOptions plus eight
		// Sha256 variants.
		_ALGORITHM_SUITE_NAME_DISC_LIST.add(new Item( "Basic128", wsmBundle.getString("ALGORITHM_SUITE_DESC_BASIC_128")));
		_ALGORITHM_SUITE_NAME_DISC_LIST.add(new Item( "Basic192", wsmBundle.getString("ALGORITHM_SUITE_DESC_BASIC_192")));
		_ALGORITHM_SUITE_NAME_DISC_LIST.add(new Item( "Basic256", wsmBundle.getString("ALGORITHM_SUITE_DESC_BASIC_256")));
		_ALGORITHM_SUITE_NAME_DISC_LIST.add(new Item( "Basic128Rsa15", wsmBundle.getString("ALGORITHM_SUITE_DESC_BASIC128_RSA15")));
		_ALGORITHM_SUITE_NAME_DISC_LIST.add(new Item( "Basic192Rsa15", wsmBundle.getString("ALGORITHM_SUITE_DESC_BASIC192_RSA15")));
		_ALGORITHM_SUITE_NAME_DISC_LIST.add(new Item( "Basic256Rsa15", wsmBundle.getString("ALGORITHM_SUITE_DESC_BASIC256_RSA15")));
		_ALGORITHM_SUITE_NAME_DISC_LIST.add(new Item( "Basic128Sha256", wsmBundle.getString("ALGORITHM_SUITE_DESC_BASIC128_SHA256")));
		_ALGORITHM_SUITE_NAME_DISC_LIST.add(new Item( "Basic192Sha256", wsmBundle.getString("ALGORITHM_SUITE_DESC_BASIC192_SHA256")));
		_ALGORITHM_SUITE_NAME_DISC_LIST.add(new Item( "Basic256Sha256", wsmBundle.getString("ALGORITHM_SUITE_DESC_BASIC256_SHA256")));
		_ALGORITHM_SUITE_NAME_DISC_LIST.add(new Item( "Basic128Sha256Rsa15", wsmBundle.getString("ALGORITHM_SUITE_DESC_BASIC128_SHA256_RSA15")));
		_ALGORITHM_SUITE_NAME_DISC_LIST.add(new Item( "Basic192Sha256Rsa15", wsmBundle.getString("ALGORITHM_SUITE_DESC_BASIC192_SHA256_RSA15")));
		_ALGORITHM_SUITE_NAME_DISC_LIST.add(new Item( "Basic256Sha256Rsa15", wsmBundle.getString("ALGORITHM_SUITE_DESC_BASIC256_SHA256_RSA15")));
		_ALGORITHM_SUITE_NAME_DISC_LIST.add(new Item( "TripleDes", wsmBundle.getString("ALGORITHM_SUITE_DESC_TRIPLE_DES")));
		_ALGORITHM_SUITE_NAME_DISC_LIST.add(new Item( "TripleDesRsa15", wsmBundle.getString("ALGORITHM_SUITE_DESC_TRIPLE_DES_RSA15")));
		_ALGORITHM_SUITE_NAME_DISC_LIST.add(new Item( "TripleDesSha256", wsmBundle.getString("ALGORITHM_SUITE_DESC_TRIPLE_DES_SHA256")));
		_ALGORITHM_SUITE_NAME_DISC_LIST.add(new Item( "TripleDesSha256Rsa15", wsmBundle.getString("ALGORITHM_SUITE_DESC_TRIPLE_DES_SHA256_RSA15")));

		return _ALGORITHM_SUITE_NAME_DISC_LIST;
	}

	/**
	 * Same locale-keyed caching as the other Item getters, applied to property content types.
	 */
	public List<Item> getPropertyContentTypeList()
	{
		synchronized (PolicyMgrViewBeanBase.class)
		{
		wsmBundle = getWsmMsgForClientLocale(); // refresh the bundle for the current client locale
		Locale lbundleLocale = wsmBundle.getLocale();
		if(_PROPERTY_CONTENT_TYPE_ITEM_MAP != null)
		{
			if(_PROPERTY_CONTENT_TYPE_ITEM_MAP.get(lbundleLocale) == null)
			{
				_PROPERTY_CONTENT_TYPE_ITEM_MAP.put(lbundleLocale,fetchPropertyContentTypeList());
			}
		}
		else
		{
			_PROPERTY_CONTENT_TYPE_ITEM_MAP = new HashMap<Locale,List<Item>>();
			_PROPERTY_CONTENT_TYPE_ITEM_MAP.put(lbundleLocale,fetchPropertyContentTypeList());
		}
		return _PROPERTY_CONTENT_TYPE_ITEM_MAP.get(lbundleLocale);
		}
	}
	
	/**
	 * Returns the localized description of the current assertion's algorithm suite, or "" when
	 * there is no current assertion or the name is not in the list. For example, "Basic256" gives
	 * the ALGORITHM_SUITE_DESC_BASIC_256 text.
	 */
	public String getAlgorithmSuiteDisplayName()
	{
		String displayName = "";
		if(getCurrentAssertion() != null)
    	{
			String suiteName = getCurrentAssertion().getAlgorithmSuite();
    		for(Item item : getAlgorithmNameDescList())
    		{
	    		 if(item.getValue().equals(suiteName))
	    		 {
	    			 displayName = item.getLabel();
	    			 break;
	    		 }
    		}
    	}
		return displayName;
			
	}
	
	
	/*
	 * Called when PF2 assertion Sign setting is changed by Admin based on a select item. When the PF2 sign setting changes, the sign include fields should also change.
	 */
	public void requestSignSettingChangeListener(ValueChangeEvent vcEvent)
	{
		// The new value is an Integer index into getSignOptions. It sets the body and header flags
		// of the selected request parts' sign settings before their details box is re-rendered.
		int signSettingOptionIndex = (Integer)vcEvent.getNewValue();
		SignedEncryptedPartsInfo partsInfo = getSelectedRequestSignedEncryptedPartsInfo();
		SignEncryptionSettingInfo signSettingInfo = partsInfo.getSignSettingInfo();
		updateSignInfoSetting(signSettingOptionIndex, signSettingInfo);
		
		addPartialTarget("emT:parent-of-requests-sign-info-details-box");
	}
	
	public void requestSignIncludeBodyChangeListener(ValueChangeEvent vcEvent)
	{
		// Recomputes the default request sign option from the new body flag; only the summary
		// header is refreshed.
		boolean incBody = (Boolean) vcEvent.getNewValue();
		AssertionInfo ai = getCurrentAssertion();
		ai.setDefaultRequestSignOption(newSignOptionWithIncBodyChange(ai.getDefaultRequestSignOption(), incBody));
		addPartialTarget("emT:msg_security_assertion_request:request-sign-detail-header"); // change the summary in header due to change
	}

	public void requestSignIncludeHeaderChangeListener(ValueChangeEvent vcEvent)
	{
		// Recomputes the default request sign option from the header flag.
		boolean incHeader = (Boolean) vcEvent.getNewValue();
		AssertionInfo ai = getCurrentAssertion();
		ai.setDefaultRequestSignOption(newSignOptionWithIncHeaderChange(ai.getDefaultRequestSignOption(), incHeader));
		addPartialTarget("emT:requests-default-sign-option-oneChoice");		// change since oneChoice value information needs to change in case of this change
		addPartialTarget("emT:msg_security_assertion_request:request-inc-sign-mime-header-bool");	// change in disabled status
	}
	
	public void requestSignIncludeAttachmentChangeListener(ValueChangeEvent vcEvent)
	{
		// Unticking attachments also clears the MIME-header flag, which updateSettingInformation
		// keeps only when an attachment is included.
		boolean incAttachment = (Boolean) vcEvent.getNewValue();
		AssertionInfo ai = getCurrentAssertion();

		if(!incAttachment)
		{
			// if we ticked off sign att to false, then make sign incMimeHeader value also become false
			ai.getSelectedRequestSignedEncryptedPartsInfo().getSignSettingInfo().setIncludeMimeHeaders(false);
		}
		addPartialTarget("emT:msg_security_assertion_request:pf2-request-inc-sign-right"); // change in choice based on selection
	}
	
	
	
	/*
	 * Called when PF2 assertion Encrypt setting is changed by Admin based on a select item. When the PF2 encrypt setting changes, the encryption include fields should also change.
	 */
	public void requestEncryptSettingChangeListener(ValueChangeEvent vcEvent)
	{
		// Encryption counterpart: the index goes into getEncryptionOptions, whose two entries map
		// to None and Body Only.
		int encSettingOptionIndex = (Integer)vcEvent.getNewValue();
		SignedEncryptedPartsInfo partsInfo = getSelectedRequestSignedEncryptedPartsInfo();
		SignEncryptionSettingInfo encryptSettingInfo = partsInfo.getEncryptionSettingInfo();
		updateEncInfoSetting(encSettingOptionIndex, encryptSettingInfo);
		addPartialTarget("emT:parent-of-requests-encrypt-info-details-box");
	}
	
	public void requestEncryptIncludeBodyChangeListener(ValueChangeEvent vcEvent)
	{
		// Recomputes the default request encryption option from the body flag; only the summary
		// header is refreshed.
		boolean incBody = (Boolean) vcEvent.getNewValue();
		AssertionInfo ai = getCurrentAssertion();
		ai.setDefaultRequestEncryptionOption(newEncOptionWithIncBodyChange(ai.getDefaultRequestEncryptionOption(), incBody));
		addPartialTarget("emT:msg_security_assertion_request:request-encrypt-detail-header"); // change the summary in header due to change
	}
	
	public void requestEncryptIncludeAttachmentChangeListener(ValueChangeEvent vcEvent)
	{
		// Unticking encrypted attachments also clears the encrypted MIME-header flag.
		boolean incAttachment = (Boolean) vcEvent.getNewValue();
		AssertionInfo ai = getCurrentAssertion();

		if(!incAttachment)
		{
			// if we ticked off encrypt att to false, then make encrypt incMimeHeader value also become false
			ai.getSelectedRequestSignedEncryptedPartsInfo().getEncryptionSettingInfo().setIncludeMimeHeaders(false);
		}
		addPartialTarget("emT:msg_security_assertion_request:pf2-request-inc-enc-right"); // change in choice based on selection
	}
	
	/*
	 * Called when PF2 assertion Sign setting is changed by Admin based on a select item. When the PF2 sign setting changes, the sign include fields should also change.
	 */
	public void responseSignSettingChangeListener(ValueChangeEvent vcEvent)
	{
		// Response counterpart of requestSignSettingChangeListener, acting on the selected
		// response parts.
		int signSettingOptionIndex = (Integer)vcEvent.getNewValue();
		SignedEncryptedPartsInfo partsInfo = getSelectedResponseSignedEncryptedPartsInfo();
		SignEncryptionSettingInfo signSettingInfo = partsInfo.getSignSettingInfo();
		updateSignInfoSetting(signSettingOptionIndex, signSettingInfo);
		addPartialTarget("emT:parent-of-responses-sign-info-details-box");
	}
	
	public void responseSignIncludeBodyChangeListener(ValueChangeEvent vcEvent)
	{
		// Unlike the request version, this also refreshes the default response sign option choice.
		boolean incBody = (Boolean) vcEvent.getNewValue();
		AssertionInfo ai = getCurrentAssertion();
		ai.setDefaultResponseSignOption(newSignOptionWithIncBodyChange(ai.getDefaultResponseSignOption(), incBody));
		addPartialTarget("emT:responses-default-sign-option-oneChoice");		// change since oneChoice value information needs to change in case of this change
		addPartialTarget("emT:msg_security_assertion_response:response-sign-detail-header"); // change the summary in header due to change
	}

	public void responseSignIncludeHeaderChangeListener(ValueChangeEvent vcEvent)
	{
		// Recomputes the default response sign option and refreshes only that choice.
		boolean incHeader = (Boolean) vcEvent.getNewValue();
		AssertionInfo ai = getCurrentAssertion();
		ai.setDefaultResponseSignOption(newSignOptionWithIncHeaderChange(ai.getDefaultResponseSignOption(), incHeader));
		addPartialTarget("emT:responses-default-sign-option-oneChoice"); // update the value for defaultresponseoption
	}
	
	public void responseSignIncludeAttachmentChangeListener(ValueChangeEvent vcEvent)
	{
		// Response counterpart: clearing signed attachments clears the sign MIME-header flag.
		boolean incAttachment = (Boolean) vcEvent.getNewValue();
		AssertionInfo ai = getCurrentAssertion();

		if(!incAttachment)
		{
			// if we ticked off sign att to false, then make sign incMimeHeader value also become false
			ai.getSelectedResponseSignedEncryptedPartsInfo().getSignSettingInfo().setIncludeMimeHeaders(false);
		}
		addPartialTarget("emT:msg_security_assertion_response:pf2-response-inc-sign-right"); // change in choice based on selection
	}
	
	/*
	 * Called when PF2 assertion Encrypt setting is changed by Admin based on a select item. When the PF2 encrypt setting changes, the encryption include fields should also change.
	 */
	public void responseEncryptSettingChangeListener(ValueChangeEvent vcEvent)
	{
		// Response counterpart of requestEncryptSettingChangeListener.
		int encSettingOptionIndex = (Integer)vcEvent.getNewValue();
		SignedEncryptedPartsInfo partsInfo = getSelectedResponseSignedEncryptedPartsInfo();
		SignEncryptionSettingInfo encryptSettingInfo = partsInfo.getEncryptionSettingInfo();
		updateEncInfoSetting(encSettingOptionIndex, encryptSettingInfo);
		addPartialTarget("emT:parent-of-responses-encrypt-info-details-box");
	}

	public void responseEncryptIncludeBodyChangeListener(ValueChangeEvent vcEvent)
	{
		// Recomputes the default response encryption option and refreshes both the choice and the
		// summary header.
		boolean incBody = (Boolean) vcEvent.getNewValue();
		AssertionInfo ai = getCurrentAssertion();
		ai.setDefaultResponseEncryptionOption(newEncOptionWithIncBodyChange(ai.getDefaultResponseEncryptionOption(), incBody));
		addPartialTarget("emT:responses-default-encrypt-option-oneChoice"); // change since oneChoice value information needs to change in case of this change
		addPartialTarget("emT:msg_security_assertion_response:response-encrypt-detail-header"); // change the summary in header due to change
	}

	public void responseEncryptIncludeAttachmentChangeListener(ValueChangeEvent vcEvent)
	{
		// Clearing encrypted response attachments clears the encrypted MIME-header flag.
		boolean incAttachment = (Boolean) vcEvent.getNewValue();
		AssertionInfo ai = getCurrentAssertion();

		if(!incAttachment)
		{
			// if we ticked off encrypt att to false, then make encrypt incMimeHeader value also become false
			ai.getSelectedResponseSignedEncryptedPartsInfo().getEncryptionSettingInfo().setIncludeMimeHeaders(false);
		}
		addPartialTarget("emT:msg_security_assertion_response:pf2-response-inc-enc-right"); // change in choice based on selection
	}
	

	
	protected SignedEncryptedPartsInfo getSelectedRequestSignedEncryptedPartsInfo()
	{
		// Both helpers read the selection held by the current assertion, so getCurrentAssertion
		// must return non-null.
		AssertionInfo ai = getCurrentAssertion();
		return ai.getSelectedRequestSignedEncryptedPartsInfo();
	}
	
	protected SignedEncryptedPartsInfo getSelectedResponseSignedEncryptedPartsInfo()
	{
		AssertionInfo ai = getCurrentAssertion();
		return ai.getSelectedResponseSignedEncryptedPartsInfo();
	}
	
	// sets the body/header include flags from the selected sign option
	private void updateSignInfoSetting(int signEncOptionIndex, SignEncryptionSettingInfo sesInfo)
	{
		// Maps the option at the index to flags: None clears both, Body Only sets body only, and
		// any other option sets body and header. For example, index 2 sets both.
		String option = getSignOptions().get(signEncOptionIndex);
		if(option.equals("None"))
		{
			sesInfo.setIncludeBody(false);
			sesInfo.setIncludeHeader(false);
		}
		else if(option.equals("Body Only"))
		{
			sesInfo.setIncludeBody(true);
			sesInfo.setIncludeHeader(false);
		}
		else
		{
			sesInfo.setIncludeBody(true);
			sesInfo.setIncludeHeader(true);
		}
	}
	
	// sets the body/header include flags from the selected encryption option
	private void updateEncInfoSetting(int signEncOptionIndex, SignEncryptionSettingInfo sesInfo)
	{
		// Same mapping for the encryption options; with two entries, index 1 sets body only and
		// index 0 clears both.
		String option = getEncryptionOptions().get(signEncOptionIndex);
		if(option.equals("None"))
		{
			sesInfo.setIncludeBody(false);
			sesInfo.setIncludeHeader(false);
		}
		else if(option.equals("Body Only"))
		{
			sesInfo.setIncludeBody(true);
			sesInfo.setIncludeHeader(false);
		}
		else
		{
			sesInfo.setIncludeBody(true);
			sesInfo.setIncludeHeader(true);
		}
	}
	

	// the assertion currently being edited
	protected abstract AssertionInfo getCurrentAssertion();
	
	/**
	 * Icon getters return a context-relative path: "/" plus the enabled image, or plus the
	 * disabled image, which is shared by the normal, hover and pressed states. For example,
	 * getCreateIcon(false) gives "/images/new_dis.png".
	 */
	public String getCreateIcon(boolean isEnabled)
	{
		return "/"+(isEnabled?"images/new_ena.png":"images/new_dis.png");
	}

	public String getCreateHoverIcon(boolean isEnabled)
	{
		return "/"+(isEnabled?"images/new_ovr.png":"images/new_dis.png");
	}

	public String getCreateDepressedIcon(boolean isEnabled)
	{
		return "/"+(isEnabled?"images/new_dwn.png":"images/new_dis.png");
	}
	
	public String getCreateLikeIcon(boolean isEnabled)
	{
		return "/"+(isEnabled?"images/createlike_ena.png":"images/createlike_dis.png");
	}

	public String getCreateLikeHoverIcon(boolean isEnabled)
	{
		return "/"+(isEnabled?"images/createlike_ovr.png":"images/createlike_dis.png");
	}

	public String getCreateLikeDepressedIcon(boolean isEnabled)
	{
		return "/"+(isEnabled?"images/createlike_dwn.png":"images/createlike_dis.png");
	}

	public String getAddIcon(boolean isEnabled)
	{
		return "/"+(isEnabled?"images/add_ena.png":"images/add_dis.png");
	}

	public String getAddHoverIcon(boolean isEnabled)
	{
		return "/"+(isEnabled?"images/add_ovr.png":"images/add_dis.png");
	}

	public String getAddDepressedIcon(boolean isEnabled)
	{
		return "/"+(isEnabled?"images/add_dwn.png":"images/add_dis.png");
	}

	public String getDeleteIcon(boolean isEnabled)
	{
		return "/"+(isEnabled?"images/delete_ena.png":"images/delete_dis.png");
	}

	public String getDeleteHoverIcon(boolean isEnabled)
	{
		return "/"+(isEnabled?"images/delete_ovr.png":"images/delete_dis.png");
	}

	public String getDeleteDepressedIcon(boolean isEnabled)
	{
		return "/"+(isEnabled?"images/delete_dwn_2.png":"images/delete_dis.png");
	}

	public String getEditIcon(boolean isEnabled)
	{
		return "/"+(isEnabled?"images/update_ena.png":"images/update_dis.png");
	}

	public String getEditHoverIcon(boolean isEnabled)
	{
		return "/"+(isEnabled?"images/update_ovr.png":"images/update_dis.png");
	}

	public String getEditDepressedIcon(boolean isEnabled)
	{
		return "/"+(isEnabled?"images/update_dwn.png":"images/update_dis.png");
	}

	public String getViewIcon(boolean isEnabled)
	{
		return "/"+(isEnabled?"images/view_ena.png":"images/view_dis.png");
	}

	public String getViewHoverIcon(boolean isEnabled)
	{
		return "/"+(isEnabled?"images/view_ovr.png":"images/view_dis.png");
	}

	public String getViewDepressedIcon(boolean isEnabled)
	{
		return "/"+(isEnabled?"images/view_dwn.png":"images/view_dis.png");
	}

	public String getGoIcon(boolean isEnabled)
	{
		return "/"+(isEnabled?"images/go_ena.png":"images/go_dis.png");
	}
	
	public String getGoHoverIcon(boolean isEnabled)
	{
		return "/"+(isEnabled?"images/go_ovr.png":"images/go_dis.png");
	}

	public String getGoDepressedIcon(boolean isEnabled)
	{
		return "/"+(isEnabled?"images/go_dwn.png":"images/go_dis.png");
	}
	
    public String getImportIcon(boolean isEnabled)
    {
      return "/"+(isEnabled?"images/importIcon_ena.png":"images/importIcon_dis.png");
    }
    
    public String getImportHoverIcon(boolean isEnabled)
    {
      return "/"+(isEnabled?"images/importIcon_ovr.png":"images/importIcon_dis.png");
    }

    public String getImportDepressedIcon(boolean isEnabled)
    {
      return "/"+(isEnabled?"images/importIcon_dwn.png":"images/importIcon_dis.png");
    }

    public String getExportIcon(boolean isEnabled)
    {
      return "/"+(isEnabled?"images/export_ena.png":"images/export_dis.png");
    }
    
    public String getExportHoverIcon(boolean isEnabled)
    {
      return "/"+(isEnabled?"images/export_ovr.png":"images/export_dis.png");
    }


 

  // ///////////////////////////
  //
  // Icon State methods
  //
  // ///////////////////////////

  /**
   * get the export depressed icon
   * 
   * @param isEnabled
   * @return path of icon
   */
  public String getExportDepressedIcon (boolean isEnabled)
  {
    return "/" + (isEnabled ? "images/export_dwn.png" : "images/export_dis.png");
  }

  public String getMoveupIcon (boolean isEnabled)
  {
    // Move up and move down use the shuttle reorder images in the same ena, ovr, dwn and dis
    // scheme.
    return "/" + (isEnabled ? "images/shuttlereorderup_ena.png" : "images/shuttlereorderup_dis.png");
  }

  public String getMoveupHoverIcon (boolean isEnabled)
  {
    return "/" + (isEnabled ? "images/shuttlereorderup_ovr.png" : "images/shuttlereorderup_dis.png");
  }

  public String getMoveupDepressedIcon (boolean isEnabled)
  {
    return "/"
        + (isEnabled ? "images/shuttlereorderup_dwn.png" : "images/shuttlereorderup_dis.png");
  }

  public String getMovedownIcon (boolean isEnabled)
  {
    return "/"
        + (isEnabled ? "images/shuttlereorderdown_ena.png" : "images/shuttlereorderdown_dis.png");
  }

  public String getMovedownHoverIcon (boolean isEnabled)
  {
    return "/"
        + (isEnabled ? "images/shuttlereorderdown_ovr.png" : "images/shuttlereorderdown_dis.png");
  }

  public String getMovedownDepressedIcon (boolean isEnabled)
  {
    return "/"
        + (isEnabled ? "images/shuttlereorderdown_dwn.png" : "images/shuttlereorderdown_dis.png");
  }

  // ///////////////////////////
  //
  // ADF state methods
  //
  // ///////////////////////////

  PolicyManagerModelBean getPolicyManagerModel ()
  {
    // Both model getters delegate to PolicyMgrUtil; this class keeps no reference to the models.
    return PolicyMgrUtil.getPolicyManagerModel();
  }

  TemplateManagerModelBean getTemplateManagerModel ()
  {
    return PolicyMgrUtil.getTemplateManagerModel();
  }

  /**
   * get the appropriate logger
   * 
   * @return Logger
   */
  abstract Logger getLogger ();

  /**
   * entering
   * 
   * @param methodName
   */
  public void entering (String methodName)
  {
    // Forwards with null info, which leaves the bracketed part out of the warning line.
    entering(methodName, null);
  }

  /**
   * entering
   * 
   * @param methodName
   * @param info
   */
  public void entering (String methodName, String info)
  {
    // Records a method entry through the logger's entering call and again as a warning line; for
    // example, entering("save", "p1") writes "Entering: save with: [p1]". getLogger must return
    // non-null.
    getLogger().entering(getClass().getName(), methodName, new Object[] {});
    getLogger().warning("Entering: " + methodName + (info == null ? "" : " with: [" + info + "]"),
        new Object[] {});
  }

  /**
   * exiting
   * 
   * @param methodName
   */
  public void exiting (String methodName)
  {
    exiting(methodName, null);
  }

  /**
   * exiting
   * 
   * @param methodName
   * @param info
   */
  public void exiting (String methodName, String info)
  {
    // Mirror of entering: an exiting record plus a warning line such as "Exiting: save".
    getLogger().exiting(getClass().getName(), methodName);
    getLogger().warning("Exiting: " + methodName + (info == null ? "" : " with: [" + info + "]"),
        new Object[] {});
  }

  /**
   * logs the message at warning level
   * 
   * @param message
   */
  public void debug (String message)
  {
    // Writes the message at warning level.
    getLogger().warning(message, new Object[] {});
  }

  // ///////////////////////////
  //
  // ADF Utility/helper methods
  //
  // ///////////////////////////

  /**
   * adds a faces message built from the error bundle keys
   * 
   * @param severity
   * @param summaryMsgKey
   * @param detailMsgKey
   */
  public void notifyException (FacesMessage.Severity severity, String summaryMsgKey,
      String detailMsgKey)
  {
    // Both keys are looked up in pmeBundle as it stands, and a missing key throws
    // MissingResourceException. The null client id makes this a global message of the current
    // request.
    String summaryMsg = pmeBundle.getString(summaryMsgKey);
    String detailMsg = pmeBundle.getString(detailMsgKey);
    FacesMessage message = new FacesMessage();
    message.setSummary(summaryMsg);
    message.setDetail(detailMsg);
    message.setSeverity(severity);
    FacesContext.getCurrentInstance().addMessage(null, message);
  }

  /**
   * adds a faces message built from the error bundle keys; the detail is formatted with args and
   * left out when no detail key is given
   * 
   * @param msgType
   * @param summaryMsgKey
   * @param detailMsgKey
   * @param args
   */
  public void notifyException (FacesMessage.Severity msgType, String summaryMsgKey,
      String detailMsgKey, Object[] args)
  {
    // MessageFormat fills the detail pattern with args; for example, a pattern "{0} failed" with
    // args {"p1"} gives "p1 failed". A null detail key produces a message with no detail.
    String summaryMsg = pmeBundle.getString(summaryMsgKey);
    String detailMsg = detailMsgKey != null ? MessageFormat.format(
        pmeBundle.getString(detailMsgKey), args) : null;
    FacesMessage message = new FacesMessage(msgType, summaryMsg, detailMsg);
    message.setSummary(summaryMsg);
    FacesContext.getCurrentInstance().addMessage(null, message);
  }

  /**
   * throws a ValidatorException carrying a warning built from the error bundle keys
   * 
   * @param summaryMsgKey
   * @param detailMsgKey
   * @param args
   */
  public void throwValidatorException (String summaryMsgKey, String detailMsgKey, Object[] args)
  {
    // Always throws: it builds a warning-severity message from the two keys, with the detail
    // formatted from args, and throws it as a ValidatorException for JSF to attach to the
    // component under validation.
    String summaryMsg = pmeBundle.getString(summaryMsgKey);
    String detailMsg = MessageFormat.format(pmeBundle.getString(detailMsgKey), args);
    FacesMessage message = new FacesMessage();
    message.setSummary(summaryMsg);
    message.setDetail(detailMsg);
    message.setSeverity(FacesMessage.SEVERITY_WARN);
    throw new ValidatorException(message);
  }

  // /////////////////////////////////
  // Configuration Icons
  // /////////////////////////////////

  public String getAddConfigIcon ()
  {
    // Add is always shown enabled.
    return getAddIcon(true);
  }

  public String getAddConfigDepressedIcon ()
  {
    return getAddDepressedIcon(true);
  }

  public String getAddConfigHoverIcon ()
  {
    return getAddHoverIcon(true);
  }

  public String getEditConfigIcon ()
  {
    // Edit needs exactly one selected property and delete needs at least one. Both selection
    // getters return false in this class, so these icons stay disabled unless a subclass overrides
    // them.
    return getEditIcon(getHasSingleConfPropSelection());
  }

  public String getEditConfigDepressedIcon ()
  {
    return getEditDepressedIcon(getHasSingleConfPropSelection());
  }

  public String getEditConfigHoverIcon ()
  {
    return getEditHoverIcon(getHasSingleConfPropSelection());
  }

  public String getDeleteConfigIcon ()
  {
    return getDeleteIcon(getHasConfPropSelection());
  }

  public String getDeleteConfigDepressedIcon ()
  {
    return getDeleteDepressedIcon(getHasConfPropSelection());
  }

  public String getDeleteConfigHoverIcon ()
  {
    return getDeleteHoverIcon(getHasConfPropSelection());
  }

  public boolean getHasConfPropSelection ()
  {
    // Fixed false in this class.
    return false;
  };

  public boolean getHasSingleConfPropSelection ()
  {
    return false;
  };

  /**
   * A formatter for dates.
   * 
   * @return A dateTimeFormatter.
   */
  public DateFormat getDateTimeFormatter ()
  {
    // Returns a new formatter per call, long date and medium time in the client locale, so each
    // caller gets its own instance; this matters because DateFormat is not thread-safe.
    DateFormat lFormatter = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.MEDIUM,
        AdfUtil.getClientLocale());

    return lFormatter;
  }

  /**
   * refreshes resource bundle pmBundle if locale has changed
   * 
   * @return pmBundle
   */
  protected ResourceBundle getPolicymgrMsgForClientLocale ()
  {
    // Reloads pmBundle when areLocalesEqual says its locale differs from the client's, and raises
    // all three reload flags. When the locales are equal, the cached bundle is returned unchanged.
    if (!areLocalesEqual(pmBundle.getLocale(), AdfUtil.getClientLocale()))
    {
      pmBundle = ResourceBundle.getBundle(PolicymgrMsg.class.getName(), AdfUtil.getClientLocale());
      policyListNeedsToReload = true;
      clientPolicyListNeedsToReload = true;
      templateListNeedsToReload = true;
    }
    return pmBundle;
  }

  /**
   * refreshes resource bundle pmeBundle if locale has changed
   * 
   * @return pmeBundle
   */
  protected ResourceBundle getPolicymgrErrorMsgForClientLocale ()
  {
    // Same refresh for the error bundle; it raises the same three flags.
    if (!areLocalesEqual(pmeBundle.getLocale(), AdfUtil.getClientLocale()))
    {
      pmeBundle = ResourceBundle.getBundle(PolicymgrErrorMsg.class.getName(),
          AdfUtil.getClientLocale());
      policyListNeedsToReload = true;
      clientPolicyListNeedsToReload = true;
      templateListNeedsToReload = true;      
    }
    return pmeBundle;
  }

  /**
   * refreshes resource bundle wsmBundle if locale has changed
   * 
   * @return wsmBundle
   */
  protected ResourceBundle getWsmMsgForClientLocale ()
  {
    // Reloads wsmBundle without raising any flags. The Item caches are keyed by bundle locale, so
    // a new locale gets its own lists.
    if (!areLocalesEqual(wsmBundle.getLocale(), AdfUtil.getClientLocale()))
    {
      wsmBundle = ResourceBundle.getBundle(WsmMsg.class.getName(), AdfUtil.getClientLocale());
    }
    return wsmBundle;
  }

  /**
   * Compares two locales
   * 
   * @param pLocaleA
   * @param pLocaleB
   * @return true if the languages match and the countries match, where 'US' and '' count as equal
   */
  protected boolean areLocalesEqual (Locale pLocaleA, Locale pLocaleB)
  {
    // Languages must match, ignoring case, and countries must match too, except that "US" and ""
    // count as the same. Variants are ignored. For example, en_US and en are equal, en_GB and en
    // are not, and fr and fr_FR are not. Both locales must be non-null.
    String lCountryA = pLocaleA.getCountry();
    String lLanguageA = pLocaleA.getLanguage();
    String lCountryB = pLocaleB.getCountry();
    String lLanguageB = pLocaleB.getLanguage();

    if ((lCountryA.equalsIgnoreCase("US") || lCountryA.equalsIgnoreCase(""))
        && (lCountryB.equalsIgnoreCase("US") || lCountryB.equalsIgnoreCase("")))
    {
      // allows a mismatched country of "" and "US" to equal
    }
    else if (!lCountryA.equalsIgnoreCase(lCountryB))
    {
      return false;
    }

    if (!lLanguageA.equalsIgnoreCase(lLanguageB))
    {
      return false;
    }

    return true;
  }

  /**
   * retrieve the wsmBundle then build a List <oracle.sysman.emas.model.policymgr.Item> and return
   * for the various Local Optimisation options
   * 
   * @return List <oracle.sysman.emas.model.policymgr.Item>
   */
  public List<Item> getLocalOptimizationOptionList ()
  {
    // Same locale-keyed caching as the other Item getters, with the null-map case tested first.
    synchronized (PolicyMgrViewBeanBase.class)
    {
    wsmBundle = getWsmMsgForClientLocale();
    Locale lbundleLocale = wsmBundle.getLocale();

    if (_LOCAL_OPTIMIZATION_MAP == null)
    {
      _LOCAL_OPTIMIZATION_MAP = new HashMap<Locale, List<Item>>();
      _LOCAL_OPTIMIZATION_MAP.put(lbundleLocale, fetchLOVLocalOptimizationOptionList());
    }
    else if (_LOCAL_OPTIMIZATION_MAP.get(lbundleLocale) == null)
    {
      _LOCAL_OPTIMIZATION_MAP.put(lbundleLocale, fetchLOVLocalOptimizationOptionList());
    }
    return _LOCAL_OPTIMIZATION_MAP.get(lbundleLocale);
    }
  }

  /**
   * retrieves the wsm bundle and builds a List<Item> and returns for use in the LocalOptimisation
   * LOV
   * 
   * @return List<oracle.sysman.emas.model.policymgr.Item>
   */
  private List<Item> fetchLOVLocalOptimizationOptionList ()
  {
    List<Item> _LOCAL_OPTIMIZATION_LIST = new ArrayList<Item>();
    // Three options: off, on and check-identity.
    _LOCAL_OPTIMIZATION_LIST.add(new Item("off", wsmBundle.getString("OFF")));
    _LOCAL_OPTIMIZATION_LIST.add(new Item("on", wsmBundle.getString("ON")));
    _LOCAL_OPTIMIZATION_LIST.add(new Item("check-identity", wsmBundle.getString("CHECK_IDENTITY")));
    return _LOCAL_OPTIMIZATION_LIST;
  }

  /**
   * reset the row selection of the given table
   * 
   * @param pUIComponentIDForTable
   */
  public void resetTableStatus (String pUIComponentIDForTable)
  {
    // Clears the table's selection in place, or gives it a new empty key set when it has none. An
    // id that finds no table is ignored.
    RichTable ltable = (RichTable) PolicyMgrViewBeanBase.findComponent(pUIComponentIDForTable);
    if (ltable != null)
    {
      Object selectedRowKeys = ltable.getSelectedRowKeys();
      if (selectedRowKeys != null)
      {
        // Clear the keyset if not already empty
        ((RowKeySet) selectedRowKeys).clear();
      }
      else
      {
        selectedRowKeys = new RowKeySetImpl();
      }
      ltable.setSelectedRowKeys((RowKeySet) selectedRowKeys);
    }
  }

  /**
   * Clears the selection, scrolls to the row, makes it the current row, and then adds the current
   * row's key to the selection with the no-argument add. The index is zero-based and is also
   * passed as an Integer display key.
   */
  public void setTableRowSelection (String pUIComponentIDForTable, int zeroBaseRowIndex)
  {
    RichTable ltable = (RichTable) PolicyMgrViewBeanBase.findComponent(pUIComponentIDForTable);
    if (ltable != null)
    {
      Object selectedRowKeys = ltable.getSelectedRowKeys();
      if (selectedRowKeys != null)
      {
        // Clear the keyset if not already empty
        ((RowKeySet) selectedRowKeys).clear();
      }
      else
      {
        selectedRowKeys = new RowKeySetImpl();
      }
      ltable.setSelectedRowKeys((RowKeySet) selectedRowKeys);
      ltable.setDisplayRowKey(new Integer(zeroBaseRowIndex));
      ltable.setRowIndex(zeroBaseRowIndex);
      // selects the row made current above
      ((RowKeySet) selectedRowKeys).add();
    }
  }

  /**
   * resets all table selections for sign header, elements, encrypt header and elements for
   * requests/responses
   */
  public void resetTableStatusForAssertionDetailsLists ()
  {
    // Resets the eight header and element tables for request and response signing and encryption;
    // fault lists are not touched.
    resetTableStatus("emT:msg_security_assertion_request:requests-sign-header-list");
    resetTableStatus("emT:msg_security_assertion_request:requests-encrypt-header-list");
    resetTableStatus("emT:msg_security_assertion_request:requests-sign-element-list");
    resetTableStatus("emT:msg_security_assertion_request:requests-encrypt-element-list");
    // response ones
    resetTableStatus("emT:msg_security_assertion_response:responses-sign-header-list");
    resetTableStatus("emT:msg_security_assertion_response:responses-encrypt-header-list");
    resetTableStatus("emT:msg_security_assertion_response:responses-sign-element-list");
    resetTableStatus("emT:msg_security_assertion_response:responses-encrypt-element-list");
  }

  // Adds the associated domain or farm target to the error dialog data for context.
  protected void addTargetNameTargetTypeToErrorPopupData(ErrorPopupData error)
  {
    // For any current target other than a weblogic_domain, the popup gets the associated
    // weblogic_domain, or failing that the oracle_ias_farm. Any exception is swallowed, so the
    // popup still shows without target details.
    try
    {
      String type = getCurrentTargetInstance().getType();
      if (!"weblogic_domain".equalsIgnoreCase(type))
      {
        AssocTargetInstance assoc = getAssociatedWeblogicDomainTarget();
        if (assoc == null)
        {
          assoc = getAssociatedFarmTarget();
        }
        if (assoc != null)
        {
          error.setTargetType(assoc.getAssocTgtType());
          error.setTargetName(assoc.getAssocTgtName());
        }
      }
    }
    catch (Exception e)
    {
    }
  }

  private AssocTargetInstance getAssociatedWeblogicDomainTarget() throws Exception
  {
    // Both wrappers choose the association type through one boolean: false for weblogic_domain,
    // true for oracle_ias_farm.
    AssocTargetInstance ret = getAssocFarmOrDomain(false);
    return ret;
  }

  private AssocTargetInstance getAssociatedFarmTarget() throws Exception
  {
    AssocTargetInstance ret = getAssocFarmOrDomain(true);
    return ret;
  }

  private AssocTargetInstance getAssocFarmOrDomain(boolean farm) throws Exception
  {
    // Returns the first association whose type matches ignoring case, or null when none does.
    AssocTargetInstance ret = null;
    String type = null;
    if (farm)
      type = "oracle_ias_farm";
    else
      type = "weblogic_domain";
    TargetInstance current = getCurrentTargetInstance();
    Vector<AssocTargetInstance> assocs = current.getAssocTargetInstances();
    for (AssocTargetInstance assoc : assocs)
    {
      if (type.equalsIgnoreCase(assoc.getAssocTgtType()))
      {
        ret = assoc;
        break;
      }
    }
    return ret;
  }

  private TargetInstance getCurrentTargetInstance() throws Exception
  {
    TargetInstance ret = null;

    // The target comes from the request parameters "target" and "type", which TargetUtil resolves.
    FacesContext ctx = FacesContext.getCurrentInstance();
    HttpServletRequest req = (HttpServletRequest) ctx.getExternalContext().getRequest();
    String name = req.getParameter("target");
    String type = req.getParameter("type");

    ret = TargetUtil.getTargetInstance(name, type);

    return ret;
  }

  // ///////
  // special handlers for config properties on assertion detail page
  // ///////

  /**
   * handle description text change
   * 
   * @param event
   *          -- used for new value
   */
  public void assertionDescriptionValueChanged (ValueChangeEvent event, AssertionInfo ai)
  {
    // A null or empty description is replaced by a single space before it is stored in ai and on
    // the assertion; whitespace-only text is kept as typed.
    String newValue = (String) event.getNewValue();

    ai.getIAssertion();
    newValue = (newValue == null) ? " " : newValue.isEmpty() ? " " : newValue;

    // update oracle assertion object
    ai.setDescription(newValue);
    ISimpleOracleAssertion osa = (ISimpleOracleAssertion) ai.getIAssertion();
    osa.setDescription(newValue);
  }

  /**
   * handle require TLS onchange event
   * 
   * @param event
   *          -- used for new value
   */
  public void requireTLSChanged (ValueChangeEvent event)
  {

    // Only unticking changes ai: TLS, mutual auth and TLS timestamp are cleared and the suite is
    // nulled. Ticking leaves ai as it was; the TLS region is re-rendered in both cases.
    boolean requireTLS = (Boolean) event.getNewValue();
    AssertionInfo ai = (AssertionInfo) this.getCurrentAssertion();

    if (requireTLS == false)
    {
      ai.setRequireTLS(false);
      ai.setUseMutualAuth(false);
      ai.setIncludeTLSTimestamp(false);
      ai.setTlsAlgorithmSuite(null);
    }
    // updates managed bean on this page
    addPartialTarget("emT:transport-layer-support");
  }

  /**
   * validates the given policy and reports the result as a faces message
   */
  protected void validatePolicy (PolicyInfo pi)
  {
   
    try
    {
      // Validation runs at ORACLE_WSPOLICY_LEVEL, the same string getValidationLevels lists,
      // passed in a raw HashMap config.
      HashMap config = new HashMap();
      config.put("level", "ORACLE_WSPOLICY_LEVEL");
      IValidationContext context = new ValidationContext(config);

      IPolicy ip = pi.getIPolicy();
      ip.validate(context);

      boolean hasError = false;
      String exceptionMsg = new String();
      Set<String> reportedErrorCodes = new HashSet<>();
      // Each error code is reported once, with the message of its first occurrence, and each entry
      // is prefixed by "\n\r"; for example, errors E1, E2, E1 give two entries. hasError is still
      // set for every error, duplicates included, and a null getErrorMessage() leaves empty text
      // after the code.
      for (IValidationError error : context.getValidationErrors())
      {
        if (!reportedErrorCodes.contains(error.getErrorCode()))
        {
          exceptionMsg = exceptionMsg
              + "\n\r"
              + error.getErrorCode()
              + " - "
              + (error.getErrorMessage() == null ? "" : error
                  .getErrorMessage(AdfUtil.getClientLocale()));
          reportedErrorCodes.add(error.getErrorCode());
        }

        hasError = true;
      }

      String summaryMsg = null;
      String detailMsg = null;
      FacesMessage message = null;

      // With no errors the result is an info message with the success text; otherwise it is a
      // warning whose detail is the collected list.
      if (!hasError)
      {
        summaryMsg = pmeBundle.getString("POLICY_VALIDATION_MSG");
        detailMsg = pmeBundle.getString("MSG_VALIDATION_SUCCESSFUL");
        message = new FacesMessage();
        message.setSummary(summaryMsg);
        message.setDetail(detailMsg);
        message.setSeverity(FacesMessage.SEVERITY_INFO);
        FacesContext.getCurrentInstance().addMessage(null, message);
      }
      else
      {
        summaryMsg = pmeBundle.getString("POLICY_VALIDATION_MSG");
        message = new FacesMessage();
        message.setSummary(summaryMsg);
        message.setDetail(exceptionMsg);
        message.setSeverity(FacesMessage.SEVERITY_WARN);
        FacesContext.getCurrentInstance().addMessage(null, message);
        
      }
    }
    catch (Exception exp)
    {
      // Any exception during validation is logged and shown as an error popup instead of a faces
      // message.
      getLogger().severe(pmeBundle.getString("PMR_UPDATE_POLICY_EXCEPTION"), exp);
      ErrorPopupData error = new ErrorPopupData(PME_BUNDLE, "POLICY_VALIDATION_ERROR_TITLE",
      "PMR_UPDATE_POLICY_EXCEPTION", "PMR_UPDATE_POLICY_EXCEPTION_DETAIL", exp, NLSUtil.getClientLocale());
      
        addTargetNameTargetTypeToErrorPopupData(error);
        ErrorPopupUtil.showErrorPopup(error);
     

    }

  }

  /**
   * handle control / enable secure conversation
   * 
   * @param ai
   * @param statusFlag
   */
  protected void secureConversationStatusChanged (AssertionInfo ai, boolean statusFlag)
  {
    // Only the enabled flag on the secure-conversation info changes here, and three dependent
    // controls are re-rendered. The model follows when updateAssertion runs
    // updateSecureConversation.
    ai.getSecureConversationInfo().setIsEnabled(statusFlag);
    
    this.addPartialTarget("emT:sc-re-authenticate-bool");
    this.addPartialTarget("emT:sc-use-derived-keys-bool");
    this.addPartialTarget("emT:sc-bootstrap_message_security");
    
  }

  /**
   * handle use attached bootstrap security
   * 
   * @param ai
   * @param inheritFromApp
   */
  protected void conversationMsgSecurityChanged (AssertionInfo ai, String inheritFromApp)
  {
    // Stores the inherit choice as a string; updateSecureConversation drops the model's
    // msg-security only when that string equals "true".
    ai.getSecureConversationInfo().setInheritFromApp(inheritFromApp);
    this.addPartialTarget("emT:sc-pgl-003");
    this.addPartialTarget("emT:sc-plam-algorithm");
    this.addPartialTarget("emT:sc-include-timestamp-bool");
    this.addPartialTarget("emT:sc-encrypt-signature-bool");
  }

}
