/*
 * Builds editable AssertionInfo views from policy-model assertion objects and keeps a few per-page
 * settings. initializeAssertionInfo is the entry point. It reads the common name, description,
 * category and flags, then picks one branch by the assertion's runtime class to copy
 * scenario-specific fields, substituting enum defaults where the model leaves a value null. Unless
 * the assertion is composite, it then flattens the binding configs into ConfigPropertyInfo rows.
 * For composite or nested assertions it creates a child AssertionInfo per child, appends it to the
 * owning PolicyInfo's flat assertion list and recurses. The TLS, secure-conversation and log-enum
 * helpers are called from that method, which may also attach a new guard or bindings to the
 * assertion it reads.
 */
package oracle.sysman.emas.model.policymgr;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.wsm.log.model.LogAssertion;
import oracle.wsm.log.model.MessageLog;
import oracle.wsm.nobehavior.model.NoBehaviorAssertion;
import oracle.wsm.policy.model.IAssertion;
import oracle.wsm.policy.model.IAssertionBindings;
import oracle.wsm.policy.model.IAssertionGuard;
import oracle.wsm.policy.model.ICompositeAssertion;
import oracle.wsm.policy.model.IConfig;
import oracle.wsm.policy.model.INestedAssertion;
import oracle.wsm.policy.model.IProperty;
import oracle.wsm.policy.model.IPropertySet;
import oracle.wsm.policy.model.ISimpleAssertion;
import oracle.wsm.policy.model.ISimpleOracleAssertion;
import oracle.wsm.policy.model.impl.AssertionBindings;
import oracle.wsm.policy.model.impl.AssertionGuard;
import oracle.wsm.policy.model.impl.Config;
import oracle.wsm.policy.model.impl.SimpleAssertion;
import oracle.wsm.policy.parser.IPolicyWriter;
import oracle.wsm.policy.util.PolicySerializerDeSerializerFactory;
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
import oracle.wsm.security.policy.schema.HttpAuthEnumType;
import oracle.wsm.security.policy.schema.HttpOamSecurityJaxbElem;
import oracle.wsm.security.policy.schema.HttpSaml20BearerSecurityJaxbElem;
import oracle.wsm.security.policy.schema.HttpSecurityJaxbElem;
import oracle.wsm.security.policy.schema.IssuedTokenType;
import oracle.wsm.security.policy.schema.KerberosSecurityJaxbElem;
import oracle.wsm.security.policy.schema.KeytypeEnumType;
import oracle.wsm.security.policy.schema.PasswordEnumType;
import oracle.wsm.security.policy.schema.PermissionAuthorizationType;
import oracle.wsm.security.policy.schema.RequestSecurityTokenTemplateJaxbElem;
import oracle.wsm.security.policy.schema.RequireTlsType;
import oracle.wsm.security.policy.schema.RoleType;
import oracle.wsm.security.policy.schema.SamlConfirmationEnumType;
import oracle.wsm.security.policy.schema.SecureConversationType;
import oracle.wsm.security.policy.schema.StsTrustConfigJaxbElem;
import oracle.wsm.security.policy.schema.TokenEnumType;
import oracle.wsm.security.policy.schema.Wss10AnonymousWithCertificatesJaxbElem;
import oracle.wsm.security.policy.schema.Wss10MsgSecurityType;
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
import oracle.wsm.security.policy.schema.Wss11X509TokenType;
import oracle.wsm.security.policy.schema.WssSamlTokenBearerOverSslJaxbElem;
import oracle.wsm.security.policy.schema.WssSamlTokenOverSslJaxbElem;
import oracle.wsm.security.policy.schema.WssStsIssuedTokenOverSslJaxbElem;
import oracle.wsm.security.policy.schema.WssUsernameTokenJaxbElem;
import oracle.wsm.security.policy.schema.WssUsernameTokenOverSslJaxbElem;

/** Base class for infos.
 */
public abstract class InfoBase implements PolicyMgrConstants
{
  /**
   * Shared by all instances and, through getLogger, by subclasses; records failures when an
   * assertion cannot be serialized to text.
   */
  private static Logger s_log = Logger.getLogger(InfoBase.class);

  /**
   * Local parts of assertion QNames compared against ai.getLocalQName() in the SimpleAssertion
   * branch; an assertion with any of these three names is not flagged as custom and gets no
   * serialized text.
   */
  static final String QNAME_OPT_MIME_SERIALIAZATION = "OptimizedMimeSerialization";
  static final String QNAME_RM_ASSERTION = "RMAssertion";
  static final String QNAME_USING_ADDRESSING = "UsingAddressing";
  /**
   * Strings returned by the two getRequestEnumName overloads for the log request and response
   * settings; ENUM_NAME_ALL is the fallback for any other value, including null.
   */
  static final String ENUM_NAME_HEADER = "header";
  static final String ENUM_NAME_SOAP_BODY = "soap_body";
  static final String ENUM_NAME_SOAP_ENVELOPE = "soap_envelope";
  static final String ENUM_NAME_ALL = "all";
  /**
   * Name given to the single Config created when an assertion arrives without bindings, so the
   * binding loop below always has at least that config to walk.
   */
  static final String DEFAULT_EM_OWSM_CONFIG_NAME = "added-from-em";

  /**
   * Defaults to "COPY" until setPageMode replaces it; in this class only the accessor pair reads
   * or writes it.
   */
  String _pageMode = "COPY";
  /**
   * Stays null until setLowerCaseName is called; this class never derives it from the assertion
   * name.
   */
  String _lowercaseName = null;

  /** Get Assertion Type Name
   * @param owsmAssertionTypeCode Numeric type code defined by OWSM
   * @return Textual name of term defined by OWSM
   */
  private String getWsmAssertionTypeName(int owsmAssertionTypeCode)
  {
    // Maps the numeric assertion type code to its label; for example 2 yields
    // "XOR_COMPOSITE_ASSERTION", and an unlisted code such as 4 falls through to
    // "INVALID_ASSERTION".
    switch (owsmAssertionTypeCode)
    {
      case 1:
        return "AND_COMPOSITE_ASSERTION";
      case 2:
        return "XOR_COMPOSITE_ASSERTION";
      case 3:
        return "POLICY";
      case 11:
        return "POLICYREFERENCE";
      case 101:
        return "SIMPLE_ASSERTION";
      case 102:
        return "SCENARIO_ASSERTION";
      case 103:
        return "STEP_SCENARIO_ASSERTION";
      case 104:
        return "MULTI_ELEMENT_ASSERTION";
      case 1001:
        return "NESTED_ASSERTION";
      case 1002:
        return "MULTI_ELEMENT_NESTED_ASSERTION";
    }
    return "INVALID_ASSERTION";
  }

  /**
   * Initialize given AssertionInfo instance based on the given
   * assertion object instance.
   * @param ia Assertion object
   * @param ai AssertionInfo instance
   * @throws TemplateMgrException
   */
  public void initializeAssertionInfo(IAssertion ia, AssertionInfo ai) throws TemplateMgrException
  {
    // The local QName is recorded first because later branches depend on it: the SimpleAssertion
    // branch compares it against the RM, addressing and MTOM names, and the Kerberos branch
    // overwrites it with a suffixed form.
    ai.setLocalQName(ia.getQName().getLocalPart());
    // 2 = XOR composite assertion
    if (ia.getAssertionType() == 2)
    {
      // For an XOR composite with no name, the model object itself is renamed "Or", so the
      // osa.getName() read below returns "Or". A named XOR, say "Choice", keeps its own name,
      // which then replaces the "Or" set on ai here.
      if (((ISimpleAssertion)ia).getName() == null)
      {
        ((ISimpleAssertion)ia).setName("Or");
      }
      ai.setNodeType(5);
      ai.setName("Or");
    }
    else
    {
      // Node type follows the parent: an AssertionInfo whose parent is an AssertionTemplateInfo or
      // a PolicyInfo gets 1, and any other parent gets 2. Children created by the recursion at the
      // end of this method have an AssertionInfo parent, so they take 2 unless they are XOR
      // composites.
      if ((ai != null) &&
          !(ai.getParent() instanceof AssertionTemplateInfo) &&
          !(ai.getParent() instanceof PolicyInfo))
      {
        ai.setNodeType(2);
      }
      else
      {
        ai.setNodeType(1);
      }
    }

    // set name, description, category and flags
    ISimpleOracleAssertion osa = (ISimpleOracleAssertion)ia;

    String strVal = null;
    strVal = osa.getName();

    // A missing name becomes "Assertion1", and a missing description or category becomes an empty
    // string, so the view never holds null for these three fields.
    if (strVal == null)
    {
      strVal = "Assertion1";
    }
    ai.setName(strVal);

    // The description is looked up for the client locale given by NLSUtil, so the text stored
    // depends on the caller's locale at the time this runs.
    strVal = osa.getDescription(NLSUtil.getClientLocale());
    if (strVal == null)
    {
      strVal = "";
    }
    ai.setDescription(strVal);

    strVal = osa.getCategory();
    if (strVal == null)
    {
      strVal = "";
    }
    ai.setCategory(strVal);

    ai.setIsSilent(osa.isSilent());
    ai.setIsEnforced(osa.isEnforced());

    // children stays null for every non-container assertion, which skips the recursion at the end.
    // accessBindings is cleared only for composites, so nested assertions have both their config
    // properties and their children read.
    List children              = null;

    boolean accessBindings = true;

    // The branches below are tested in order and only the first match runs, so an assertion
    // recognised as composite or nested is handled only as a container, whatever else its class
    // implements.
    if (PolicyUtil.isCompositeAssertion(ia))
    {
      ICompositeAssertion ica = (ICompositeAssertion)ia;

      children = ica.getAssertions();
      accessBindings = false;
    }
    else if (PolicyUtil.isNestedAssertion(ia))
    {
      INestedAssertion        ina    = (INestedAssertion)ia;

      children = ina.getAssertions();
    }

    //for EMAS assertions.
    else if (ia instanceof WssUsernameTokenScenario)
    {
      // Username-token branch: the password type defaults to PLAINTEXT when the token leaves it
      // null, and the nonce and created flags are copied as they are. No WSS version or TLS fields
      // are set here.
      WssUsernameTokenJaxbElem assrtn =  ((WssUsernameTokenScenario)ia).getAssertionObject();

      // handle secure conversation info
      boolean supportSecureConversation = ((WssUsernameTokenScenario)ia).isSecureConversationSupported();

      // The support flag is stored whether or not it is true. setupSecureConversationInfo runs
      // only when it is supported, and does nothing further if the assertion has no
      // secure-conversation element.
      ai.setIsSecureConversationSupported(supportSecureConversation);
      if (supportSecureConversation)
      {
        setupSecureConversationInfo(ai, assrtn.getSecureConversation());
      }

      // ai.getType() therefore holds the fully qualified name of the schema element class, not a
      // scenario name.
      ai.setType(assrtn.getClass().getName());
      if (assrtn.getUsernameToken().getPasswordType() != null)
      {
        ai.setPasswordType(assrtn.getUsernameToken().getPasswordType().value());
      }else{
        ai.setPasswordType(PasswordEnumType.PLAINTEXT.value());
      }
      ai.setIsAddNonce(assrtn.getUsernameToken().isAddNonce());
      ai.setIsAddCreated(assrtn.getUsernameToken().isAddCreated());
      ai.setIAssertion(ia);
    }
    else if (ia instanceof WssUsernameTokenOverSSLScenario)
    {
      // Same username-token fields as the branch above, plus TLS: a present RequireTls element
      // sets both ssl and requireTLS and copies its mutual-auth and timestamp flags, while an
      // absent one clears all four.
      WssUsernameTokenOverSslJaxbElem  assrtn = ((WssUsernameTokenOverSSLScenario)ia).getAssertionObject();

      // handle secure conversation info
      boolean supportSecureConversation = ((WssUsernameTokenOverSSLScenario)ia).isSecureConversationSupported();

      ai.setIsSecureConversationSupported(supportSecureConversation);
      if (supportSecureConversation)
      {
        setupSecureConversationInfo(ai, assrtn.getSecureConversation());
      }
      ai.setType(assrtn.getClass().getName());
      if (assrtn.getUsernameToken().getPasswordType() != null)
      {
        ai.setPasswordType(assrtn.getUsernameToken().getPasswordType().value());
      }else{
        ai.setPasswordType(PasswordEnumType.PLAINTEXT.value());
      }
      ai.setIsAddNonce(assrtn.getUsernameToken().isAddNonce());
      ai.setIsAddCreated(assrtn.getUsernameToken().isAddCreated());

      // This inline TLS block does not write the TLS algorithm suite, unlike setupRequiredTls, so
      // that field keeps whatever value ai already had.
      if (assrtn.getRequireTls() != null)
      {
        ai.setSsl(true);
        ai.setRequireTLS(true);
        ai.setUseMutualAuth(assrtn.getRequireTls().isMutualAuth());
        ai.setIncludeTLSTimestamp(assrtn.getRequireTls().isIncludeTimestamp());
      }else{
        ai.setSsl(false);
        ai.setRequireTLS(false);
        ai.setUseMutualAuth(false);
        ai.setIncludeTLSTimestamp(false);
      }

      ai.setIAssertion(ia);
    }
    else if (ia instanceof Wss10AnonWithCertsScenario)
    {
      // WSS 1.0 anonymous branch: each of the four key-reference mechanisms defaults to DIRECT
      // when null, and the algorithm suite defaults to BASIC_256. The message-security flags are
      // copied, and the request, response and fault lists are built from the same message-security
      // object.
      Wss10AnonymousWithCertificatesJaxbElem assrtn =  ((Wss10AnonWithCertsScenario)ia).getAssertionObject();
      // handle secure conversation info
      boolean supportSecureConversation = ((Wss10AnonWithCertsScenario)ia).isSecureConversationSupported();
      ai.setIsSecureConversationSupported(supportSecureConversation);

      if (supportSecureConversation)
      {
        setupSecureConversationInfo(ai, assrtn.getSecureConversation());
      }
      ai.setType(assrtn.getClass().getName());

      // The WSS version is recorded as the string "10", or "11" in the 1.1 branches, not as a
      // number.
      ai.setWssVersion("10");

      if (assrtn.getX509Token().getEncKeyRefMech() != null)
      {
        ai.setEncKeyRefMech(assrtn.getX509Token().getEncKeyRefMech().value());
      }else{
        ai.setEncKeyRefMech(Wss10X509KeyRefEnumType.DIRECT.value());
      }
      if (assrtn.getX509Token().getSignKeyRefMech() != null)
      {
        ai.setSignKeyRefMech(assrtn.getX509Token().getSignKeyRefMech().value());
      }else{
        ai.setSignKeyRefMech(Wss10X509KeyRefEnumType.DIRECT.value());
      }

      if (assrtn.getX509Token().getRcptEncKeyRefMech() != null)
      {
        ai.setRcptEncKeyRefMech(assrtn.getX509Token().getRcptEncKeyRefMech().value());
      }else{
        ai.setRcptEncKeyRefMech(Wss10X509KeyRefEnumType.DIRECT.value());
      }

      if (assrtn.getX509Token().getRcptSignKeyRefMech() != null)
      {
        ai.setRcptSignKeyRefMech(assrtn.getX509Token().getRcptSignKeyRefMech().value());
      }else{
        ai.setRcptSignKeyRefMech(Wss10X509KeyRefEnumType.DIRECT.value());
      }
      ai.setIncludeTimestamp(assrtn.getMsgSecurity().isIncludeTimestamp());

      ai.setEncryptSignature(assrtn.getMsgSecurity().isEncryptSignature());

      if (assrtn.getMsgSecurity().getAlgorithmSuite() != null)
      {
        ai.setAlgorithmSuite(assrtn.getMsgSecurity().getAlgorithmSuite().value());
      }else{
        ai.setAlgorithmSuite(AlgorithmSuiteEnumType.BASIC_256.value());
      }
      ai.setSignThenEncrypt(assrtn.getMsgSecurity().isSignThenEncrypt());

      // Both message-security flags are set true unconditionally in this branch. The Kerberos and
      // STS branches instead tie hasMsgSecurity to whether a message-security element exists.
      Wss10MsgSecurityType msgSecurityType = assrtn.getMsgSecurity();
      ai.setHasAppMsgSecurity(true);
      ai.setupRequestsResponseFaultsInfoLists(msgSecurityType);
      ai.setHasMsgSecurity(true);
      ai.setIAssertion(ia);
     }
     else if (ia instanceof Wss11AnonWithCertsScenario)
     {
       // WSS 1.1 anonymous branch: key references default to THUMBPRINT rather than DIRECT, and
       // only the encrypt and sign mechanisms are read, with no recipient ones. The 1.1
       // confirm-signature and use-derived-keys flags are copied along with the X.509 token's own
       // derived-key flag.
       Wss11AnonymousWithCertificatesJaxbElem assrtn =  ((Wss11AnonWithCertsScenario)ia).getAssertionObject();
       // handle secure conversation info
       boolean supportSecureConversation = ((Wss11AnonWithCertsScenario)ia).isSecureConversationSupported();
       ai.setIsSecureConversationSupported(supportSecureConversation);

       if (supportSecureConversation)
       {
         setupSecureConversationInfo(ai, assrtn.getSecureConversation());
       }
       ai.setType(assrtn.getClass().getName());

       ai.setWssVersion("11");

       if (assrtn.getX509Token().getEncKeyRefMech() != null)
       {
         ai.setEncKeyRefMech(assrtn.getX509Token().getEncKeyRefMech().value());
       }else{
         ai.setEncKeyRefMech(Wss11X509KeyRefEnumType.THUMBPRINT.value());
       }
       if (assrtn.getX509Token().getSignKeyRefMech() != null)
       {
         ai.setSignKeyRefMech(assrtn.getX509Token().getSignKeyRefMech().value());
       }else{
         ai.setSignKeyRefMech(Wss11X509KeyRefEnumType.THUMBPRINT.value());
       }

       // Two separate derived-key flags are kept: setX509UseDerivedKeys takes the X.509 token's
       // value and setUseDerivedKeys takes the message-security element's value, so they can
       // differ on ai.
       ai.setX509UseDerivedKeys(assrtn.getX509Token().isUseDerivedKeys());
       ai.setIncludeTimestamp(assrtn.getMsgSecurity().isIncludeTimestamp());

       if (assrtn.getMsgSecurity().getAlgorithmSuite() != null)
       {
         ai.setAlgorithmSuite(assrtn.getMsgSecurity().getAlgorithmSuite().value());
       }else{
         ai.setAlgorithmSuite(AlgorithmSuiteEnumType.BASIC_256.value());
       }
       ai.setSignThenEncrypt(assrtn.getMsgSecurity().isSignThenEncrypt());

       ai.setConfirmSignature(assrtn.getMsgSecurity().isConfirmSignature());
       ai.setUseDerivedKeys(assrtn.getMsgSecurity().isUseDerivedKeys());
       ai.setEncryptSignature(assrtn.getMsgSecurity().isEncryptSignature());
       Wss10MsgSecurityType msgSecurityType = assrtn.getMsgSecurity();
       ai.setHasAppMsgSecurity(true);
       ai.setupRequestsResponseFaultsInfoLists(msgSecurityType);
       ai.setHasMsgSecurity(true);
       ai.setIAssertion(ia);
     }
     else if (ia instanceof Wss10MutualAuthWithCertsScenario)
     {
       // WSS 1.0 mutual-auth branch: reads the same fields as the 1.0 anonymous branch, with all
       // four key-reference mechanisms defaulting to DIRECT and the algorithm suite to BASIC_256.
       Wss10MutualAuthWithCertificatesJaxbElem assrtn =  ((Wss10MutualAuthWithCertsScenario)ia).getAssertionObject();
       // handle secure conversation info
       boolean supportSecureConversation = ((Wss10MutualAuthWithCertsScenario)ia).isSecureConversationSupported();
       ai.setIsSecureConversationSupported(supportSecureConversation);
       if (supportSecureConversation)
       {
         setupSecureConversationInfo(ai, assrtn.getSecureConversation());
       }
       ai.setType(assrtn.getClass().getName());

       ai.setWssVersion("10");

       if (assrtn.getX509Token().getEncKeyRefMech() != null)
       {
         ai.setEncKeyRefMech(assrtn.getX509Token().getEncKeyRefMech().value());
       }else{
         ai.setEncKeyRefMech(Wss10X509KeyRefEnumType.DIRECT.value());
       }
       if (assrtn.getX509Token().getSignKeyRefMech() != null)
       {
         ai.setSignKeyRefMech(assrtn.getX509Token().getSignKeyRefMech().value());
       }else{
         ai.setSignKeyRefMech(Wss10X509KeyRefEnumType.DIRECT.value());
       }
       if (assrtn.getX509Token().getRcptEncKeyRefMech() != null)
       {
         ai.setRcptEncKeyRefMech(assrtn.getX509Token().getRcptEncKeyRefMech().value());
       }else{
         ai.setRcptEncKeyRefMech(Wss10X509KeyRefEnumType.DIRECT.value());
       }
       if (assrtn.getX509Token().getRcptSignKeyRefMech() != null)
       {
         ai.setRcptSignKeyRefMech(assrtn.getX509Token().getRcptSignKeyRefMech().value());
       }else{
         ai.setRcptSignKeyRefMech(Wss10X509KeyRefEnumType.DIRECT.value());
       }

       ai.setIncludeTimestamp(assrtn.getMsgSecurity().isIncludeTimestamp());
       ai.setEncryptSignature(assrtn.getMsgSecurity().isEncryptSignature());
       if (assrtn.getMsgSecurity().getAlgorithmSuite() != null)
       {
         ai.setAlgorithmSuite(assrtn.getMsgSecurity().getAlgorithmSuite().value());
       }else{
         ai.setAlgorithmSuite(AlgorithmSuiteEnumType.BASIC_256.value());
       }
       ai.setSignThenEncrypt(assrtn.getMsgSecurity().isSignThenEncrypt());
       Wss10MsgSecurityType msgSecurityType = assrtn.getMsgSecurity();
       ai.setHasAppMsgSecurity(true);
       ai.setupRequestsResponseFaultsInfoLists(msgSecurityType);

       ai.setHasMsgSecurity(true);
       ai.setIAssertion(ia);
     }
     else if (ia instanceof Wss11MutualAuthWithCertsScenario)
     {
       // WSS 1.1 mutual-auth branch: mirrors the 1.1 anonymous branch, with THUMBPRINT defaults
       // for the encrypt and sign key references and the confirm-signature and derived-key flags
       // copied from message security.
       Wss11MutualAuthWithCertificatesJaxbElem assrtn =  ((Wss11MutualAuthWithCertsScenario)ia).getAssertionObject();
       // handle secure conversation info
       boolean supportSecureConversation = ((Wss11MutualAuthWithCertsScenario)ia).isSecureConversationSupported();
       ai.setIsSecureConversationSupported(supportSecureConversation);

       if (supportSecureConversation)
       {
         setupSecureConversationInfo(ai, assrtn.getSecureConversation());
       }

       ai.setType(assrtn.getClass().getName());

       ai.setWssVersion("11");

       if (assrtn.getX509Token().getEncKeyRefMech() != null)
       {
         ai.setEncKeyRefMech(assrtn.getX509Token().getEncKeyRefMech().value());
       }else{
         ai.setEncKeyRefMech(Wss11X509KeyRefEnumType.THUMBPRINT.value());
       }
       if (assrtn.getX509Token().getSignKeyRefMech() != null)
       {
         ai.setSignKeyRefMech(assrtn.getX509Token().getSignKeyRefMech().value());
       }else{
         ai.setSignKeyRefMech(Wss11X509KeyRefEnumType.THUMBPRINT.value());
       }

       ai.setX509UseDerivedKeys(assrtn.getX509Token().isUseDerivedKeys());
       ai.setIncludeTimestamp(assrtn.getMsgSecurity().isIncludeTimestamp());

       if (assrtn.getMsgSecurity().getAlgorithmSuite() != null)
       {
         ai.setAlgorithmSuite(assrtn.getMsgSecurity().getAlgorithmSuite().value());
       }else{
         ai.setAlgorithmSuite(AlgorithmSuiteEnumType.BASIC_256.value());
       }

       ai.setSignThenEncrypt(assrtn.getMsgSecurity().isSignThenEncrypt());
       ai.setConfirmSignature(assrtn.getMsgSecurity().isConfirmSignature());
       ai.setEncryptSignature(assrtn.getMsgSecurity().isEncryptSignature());
       ai.setUseDerivedKeys(assrtn.getMsgSecurity().isUseDerivedKeys());
       Wss10MsgSecurityType msgSecurityType = assrtn.getMsgSecurity();
       ai.setHasAppMsgSecurity(true);
       ai.setupRequestsResponseFaultsInfoLists(msgSecurityType);

       ai.setHasMsgSecurity(true);
       ai.setIAssertion(ia);
     }
     else if (ia instanceof Wss10UsernameWithCertsScenario)
     {
       // WSS 1.0 username-with-certificates branch: combines the username-token fields, including
       // whether the username is signed and encrypted, with four key-reference mechanisms and the
       // 1.0 message-security flags.
       Wss10UsernameWithCertificatesJaxbElem  assrtn = ((Wss10UsernameWithCertsScenario)ia).getAssertionObject();
       // handle secure conversation info
       boolean supportSecureConversation = ((Wss10UsernameWithCertsScenario)ia).isSecureConversationSupported();

       ai.setIsSecureConversationSupported(supportSecureConversation);
       if (supportSecureConversation)
       {
         setupSecureConversationInfo(ai, assrtn.getSecureConversation());
       }
       ai.setType(assrtn.getClass().getName());
       ai.setWssVersion("10");
       if (assrtn.getUsernameToken().getPasswordType() != null)
       {
         ai.setPasswordType(assrtn.getUsernameToken().getPasswordType().value());
       }else{
         ai.setPasswordType(PasswordEnumType.PLAINTEXT.value());
       }
       ai.setIsAddNonce(assrtn.getUsernameToken().isAddNonce());
       ai.setIsAddCreated(assrtn.getUsernameToken().isAddCreated());
       ai.setUsernameSigned(assrtn.getUsernameToken().isIsSigned());
       ai.setUsernameEncrypted(assrtn.getUsernameToken().isIsEncrypted());

       if (assrtn.getX509Token().getEncKeyRefMech() != null)
       {
         ai.setEncKeyRefMech(assrtn.getX509Token().getEncKeyRefMech().value());
       }else{
         ai.setEncKeyRefMech(Wss11X509KeyRefEnumType.DIRECT.value());
       }

       if (assrtn.getX509Token().getSignKeyRefMech() != null)
       {
         ai.setSignKeyRefMech(assrtn.getX509Token().getSignKeyRefMech().value());
       }else{
         ai.setSignKeyRefMech(Wss10X509KeyRefEnumType.DIRECT.value());
       }

       if (assrtn.getX509Token().getRcptEncKeyRefMech() != null)
       {
         ai.setRcptEncKeyRefMech(assrtn.getX509Token().getRcptEncKeyRefMech().value());
       }else{
         ai.setRcptEncKeyRefMech(Wss11X509KeyRefEnumType.DIRECT.value());
       }

       if (assrtn.getX509Token().getRcptSignKeyRefMech() != null)
       {
         ai.setRcptSignKeyRefMech(assrtn.getX509Token().getRcptSignKeyRefMech().value());
       }else{
         ai.setRcptSignKeyRefMech(Wss10X509KeyRefEnumType.DIRECT.value());
       }

       ai.setIncludeTimestamp(assrtn.getMsgSecurity().isIncludeTimestamp());
       ai.setEncryptSignature(assrtn.getMsgSecurity().isEncryptSignature());
       if (assrtn.getMsgSecurity().getAlgorithmSuite() != null)
       {
         ai.setAlgorithmSuite(assrtn.getMsgSecurity().getAlgorithmSuite().value());
       }else{
         ai.setAlgorithmSuite(AlgorithmSuiteEnumType.BASIC_256.value());
       }
       ai.setSignThenEncrypt(assrtn.getMsgSecurity().isSignThenEncrypt());
       Wss10MsgSecurityType msgSecurityType = assrtn.getMsgSecurity();
       ai.setHasAppMsgSecurity(true);
       ai.setupRequestsResponseFaultsInfoLists(msgSecurityType);
       ai.setHasMsgSecurity(true);

       ai.setIAssertion(ia);
     }
     else if (ia instanceof Wss11UsernameWithCertsScenario)
     {
       // WSS 1.1 username-with-certificates branch: username-token fields as in the 1.0 variant,
       // THUMBPRINT defaults for the two key references, and the message-security flags including
       // confirm-signature and use-derived-keys.
       Wss11UsernameWithCertificatesJaxbElem  assrtn = ((Wss11UsernameWithCertsScenario)ia).getAssertionObject();
       // handle secure conversation info
       boolean supportSecureConversation = ((Wss11UsernameWithCertsScenario) ia).isSecureConversationSupported();
       ai.setIsSecureConversationSupported(supportSecureConversation);
       if (supportSecureConversation)
       {
         setupSecureConversationInfo(ai, assrtn.getSecureConversation());
       }
       ai.setType(assrtn.getClass().getName());

       ai.setWssVersion("11");

       if (assrtn.getUsernameToken().getPasswordType() != null)
       {
         ai.setPasswordType(assrtn.getUsernameToken().getPasswordType().value());
       }else{
         ai.setPasswordType(PasswordEnumType.PLAINTEXT.value());
       }
       ai.setIsAddNonce(assrtn.getUsernameToken().isAddNonce());
       ai.setIsAddCreated(assrtn.getUsernameToken().isAddCreated());
       ai.setUsernameSigned(assrtn.getUsernameToken().isIsSigned());
       ai.setUsernameEncrypted(assrtn.getUsernameToken().isIsEncrypted());

       if (assrtn.getX509Token().getEncKeyRefMech() != null)
       {
         ai.setEncKeyRefMech(assrtn.getX509Token().getEncKeyRefMech().value());
       }else{
         ai.setEncKeyRefMech(Wss11X509KeyRefEnumType.THUMBPRINT.value());
       }
       if (assrtn.getX509Token().getSignKeyRefMech() != null)
       {
         ai.setSignKeyRefMech(assrtn.getX509Token().getSignKeyRefMech().value());
       }else{
         ai.setSignKeyRefMech(Wss11X509KeyRefEnumType.THUMBPRINT.value());
       }

       ai.setX509UseDerivedKeys(assrtn.getX509Token().isUseDerivedKeys());
       ai.setIncludeTimestamp(assrtn.getMsgSecurity().isIncludeTimestamp());

       if (assrtn.getMsgSecurity().getAlgorithmSuite() != null)
       {
         ai.setAlgorithmSuite(assrtn.getMsgSecurity().getAlgorithmSuite().value());
       }else{
         ai.setAlgorithmSuite(AlgorithmSuiteEnumType.BASIC_256.value());
       }

       ai.setSignThenEncrypt(assrtn.getMsgSecurity().isSignThenEncrypt());
       ai.setConfirmSignature(assrtn.getMsgSecurity().isConfirmSignature());
       ai.setEncryptSignature(assrtn.getMsgSecurity().isEncryptSignature());
       ai.setUseDerivedKeys(assrtn.getMsgSecurity().isUseDerivedKeys());
       Wss11MsgSecurityType msgSecurityType = assrtn.getMsgSecurity();
       ai.setHasAppMsgSecurity(true);
       ai.setupRequestsResponseFaultsInfoLists(msgSecurityType);
       ai.setHasMsgSecurity(true);
       ai.setIAssertion(ia);
     }
     else if (ia instanceof HttpSecurityScenario)
     {
       // HTTP security branch: the auth header name is copied as given and its mechanism defaults
       // to BASIC. TLS goes through setupRequiredTls, so the TLS algorithm suite is also filled
       // in, defaulting to BASIC_256. ai.getType() is not set in this branch.
       HttpSecurityJaxbElem  assertion = ((HttpSecurityScenario)ia).getAssertionObject();
       // handle secure conversation info
       boolean supportSecureConversation = ((HttpSecurityScenario)ia).isSecureConversationSupported();

       ai.setIsSecureConversationSupported(supportSecureConversation);
       if (supportSecureConversation)
       {
         setupSecureConversationInfo(ai, assertion.getSecureConversation());
       }
       ai.setHttpAuthHeaderName(assertion.getAuthHeader().getName());
       if (assertion.getAuthHeader().getMechanism() != null)
       {
         ai.setHttpAuthHeaderMechanism(assertion.getAuthHeader().getMechanism().value());
       }else{
         ai.setHttpAuthHeaderMechanism(HttpAuthEnumType.BASIC.value());
       }

       setupRequiredTls( ai,
                         assertion.getRequireTls() );

       ai.setIAssertion(ia);
     }
     else if (ia instanceof HttpOamSecurityScenario)
     {
       // OAM branch: only the type and the auth header are set, with the mechanism defaulting to
       // OAM; no secure-conversation or TLS fields are touched.
       HttpOamSecurityJaxbElem  assertion = ((HttpOamSecurityScenario)ia).getAssertionObject();

       ai.setType(assertion.getClass().getName());
       ai.setHttpAuthHeaderName(assertion.getAuthHeader().getName());
       if (assertion.getAuthHeader().getMechanism() != null)
       {
         ai.setHttpAuthHeaderMechanism(assertion.getAuthHeader().getMechanism().value());
       }else{
         ai.setHttpAuthHeaderMechanism(HttpAuthEnumType.OAM.value());
       }
       ai.setIAssertion(ia);
     }
     else if (ia instanceof HttpSaml20BearerSecurityScenario)
     {
       // SAML 2.0 bearer over HTTP: a missing header mechanism defaults to SAML_20_BEARER. TLS is
       // handled inline, so the TLS algorithm suite is not written as it would be by
       // setupRequiredTls.
       HttpSaml20BearerSecurityJaxbElem assertion = ((HttpSaml20BearerSecurityScenario)ia).getAssertionObject();

       ai.setType(assertion.getClass().getName());
       ai.setHttpAuthHeaderName(assertion.getAuthHeader().getName());
       if (assertion.getAuthHeader().getMechanism() != null)
       {
         ai.setHttpAuthHeaderMechanism(assertion.getAuthHeader().getMechanism().value());
       }else{
         ai.setHttpAuthHeaderMechanism(HttpAuthEnumType.SAML_20_BEARER.value());
       }

       RequireTlsType rtt = assertion.getRequireTls();
       if (rtt != null)
       {
         ai.setSsl(true);
         ai.setRequireTLS(true);
         ai.setUseMutualAuth(rtt.isMutualAuth());
         ai.setIncludeTLSTimestamp(rtt.isIncludeTimestamp());
       }else{
         ai.setSsl(false);
         ai.setRequireTLS(false);
         ai.setUseMutualAuth(false);
         ai.setIncludeTLSTimestamp(false);
       }
       ai.setIAssertion(ia);
     }
     else if (ia instanceof BindingAuthorizationScenario)
     {
       // Binding authorization branch: reads the guard's three match patterns, builds the
       // comma-separated role list and chooses a permission type. Roles are joined in list order
       // without trimming, so roles "admin" and "ops" give "admin,ops". An empty role list leaves
       // roleNames null and roleSet empty.
       AuthorizationType assrtn = ((BindingAuthorizationScenario)ia).getAssertionObject();
       // handle secure conversation info
       boolean supportSecureConversation = ((BindingAuthorizationScenario)ia).isSecureConversationSupported();
       ai.setIsSecureConversationSupported(supportSecureConversation);

       if (supportSecureConversation)
       {
         setupSecureConversationInfo(ai, assrtn.getSecureConversation());
       }

       ISimpleOracleAssertion isa = (ISimpleOracleAssertion)ia;
       IAssertionGuard guard = null;
       // When the assertion has no guard, a new AssertionGuard is created and attached to the
       // model object itself, so building the view gives the assertion a guard as a side effect.
       // Any null match pattern is then shown as an empty string.
       if (isa.hasGuard())
       {
         guard = isa.getGuard();
       }else{
         guard =  new AssertionGuard();
         isa.setGuard(guard);
       }

       String constraintMatchPattern = guard.getConstraintMatch();
       if (constraintMatchPattern == null)
       {
         constraintMatchPattern = "";
       }
       String actionMatchPattern = guard.getActionMatch();
       if (actionMatchPattern == null)
       {
         actionMatchPattern = "";
       }
       String rscMatchPattern = guard.getResourceMatch();
       if (rscMatchPattern == null)
       {
         rscMatchPattern = "";
       }
       ai.setConstraintMatchPattern(constraintMatchPattern);
       ai.setActionMatchPattern(actionMatchPattern);
       ai.setResourceMatchPattern(rscMatchPattern);
       List<RoleType> roles = assrtn.getRoles();
       String roleNames = null;
       List<RoleInfo> roleSet = new ArrayList<RoleInfo>();

       Iterator itr = roles.iterator();
       while (itr.hasNext())
       {
         String roleName = ((RoleType)itr.next()).getName();
         if (roleNames == null)
         {
             roleNames = roleName;
         }
         else
         {
           roleNames = roleNames + "," + roleName;
         }
         roleSet.add(new RoleInfo(roleName));
       }

       // permit-all wins over deny-all when both elements are present because it is tested first;
       // with neither present the type is "permit-selected".
       if (assrtn.getPermitAll() != null)
       {
         ai.setPermissionType("permit-all");
       }
       else if (assrtn.getDenyAll() != null)
       {
         ai.setPermissionType("deny-all");
       }
       else
       {
         ai.setPermissionType("permit-selected");
       }
       ai.setRoleNames(roleNames);
       ai.setRoleSet(roleSet);
       ai.setIAssertion(ia);
    }
     else if (ia instanceof SCAComponentAuthorizationScenario)
     {
       // SCA component authorization branch: unlike the binding branch it reads no guard, and it
       // trims role names and skips null or blank ones when building roleNames. For roles " a ",
       // "" and "b" the joined string is "a,b", yet roleSet still receives three RoleInfo entries
       // holding the untrimmed names.
       AuthorizationType assrtn = ((SCAComponentAuthorizationScenario)ia).getAssertionObject();
       // handle secure conversation info
       boolean supportSecureConversation = ((SCAComponentAuthorizationScenario)ia).isSecureConversationSupported();
       ai.setIsSecureConversationSupported(supportSecureConversation);

       if (supportSecureConversation)
       {
         setupSecureConversationInfo(ai, assrtn.getSecureConversation());
       }

       List<RoleType> roles = assrtn.getRoles();
       String roleNames = null;
       List<RoleInfo> roleSet = new ArrayList<RoleInfo>();
       Iterator itr = roles.iterator();
       while (itr.hasNext())
       {
         String roleName = ((RoleType)itr.next()).getName();
         if (roleName != null && roleName.trim().length() > 0)
         {
           if (roleNames == null)
           {
             roleNames = roleName.trim();
           }else{
             roleNames = roleNames + "," + roleName.trim();
           }
         }
         roleSet.add(new RoleInfo(roleName));
       }

       if (assrtn.getPermitAll() != null)
       {
         ai.setPermissionType("permit-all");
       }
       else if (assrtn.getDenyAll() != null)
       {
         ai.setPermissionType("deny-all");
       }
       else
       {
         ai.setPermissionType("permit-selected");
       }

       ai.setRoleNames(roleNames);
       ai.setRoleSet(roleSet);
       ai.setIAssertion(ia);
     }
     else if (ia instanceof BindingPermissionAuthorizationScenario)
     {
       // Binding permission authorization branch: the permission check class comes from the
       // check-permission element and stays an empty string when that element is absent. Guard
       // handling matches the binding authorization branch, including attaching a new guard when
       // none exists.
       PermissionAuthorizationType assrtn =  ((BindingPermissionAuthorizationScenario)ia).getAssertionObject();
       // handle secure conversation info
       boolean supportSecureConversation = ((BindingPermissionAuthorizationScenario)ia).isSecureConversationSupported();
       ai.setIsSecureConversationSupported(supportSecureConversation);
       if (supportSecureConversation)
       {
         setupSecureConversationInfo(ai, assrtn.getSecureConversation());
       }

       CheckPermissionType checkPermission = assrtn.getCheckPermission();
       String permissionCheckClass = "";
       if (checkPermission != null)
       {
         permissionCheckClass = checkPermission.getPermissionClass();
       }
       ai.setPermissionCheckClass(permissionCheckClass);

       ISimpleOracleAssertion isa = (ISimpleOracleAssertion)ia;
       //Init Authorization guard
       IAssertionGuard guard = null;
       if (isa.hasGuard())
       {
         guard = isa.getGuard();
       }else{
         guard =  new AssertionGuard();
         isa.setGuard(guard);
       }

       String contraintMatchPattern = guard.getConstraintMatch();
       if (contraintMatchPattern == null)
       {
         contraintMatchPattern = "";
       }
       String actionMatchPattern = guard.getActionMatch();
       if (actionMatchPattern == null)
       {
         actionMatchPattern = "";
       }
       String rscMatchPattern = guard.getResourceMatch();
       if (rscMatchPattern == null)
       {
         rscMatchPattern = "";
       }
       ai.setConstraintMatchPattern(contraintMatchPattern);
       ai.setActionMatchPattern(actionMatchPattern);
       ai.setResourceMatchPattern(rscMatchPattern);
       ai.setIAssertion(ia);
     }
     else if (ia instanceof SCAComponentPermissionAuthorizationScenario)
     {
       // SCA component permission branch: same steps as the binding permission branch, reading the
       // permission class and the guard's match patterns and attaching a new guard if the
       // assertion lacks one.
       PermissionAuthorizationType assrtn = ((  SCAComponentPermissionAuthorizationScenario)ia).getAssertionObject();
       // handle secure conversation info
       boolean supportSecureConversation = ( (SCAComponentPermissionAuthorizationScenario)ia).isSecureConversationSupported();
       ai.setIsSecureConversationSupported(supportSecureConversation);

       if (supportSecureConversation)
       {
         setupSecureConversationInfo(ai, assrtn.getSecureConversation());
       }

       CheckPermissionType checkPermission = assrtn.getCheckPermission();
       String permissionCheckClass = "";
       if (checkPermission != null)
       {
         permissionCheckClass = checkPermission.getPermissionClass();
       }
       ai.setPermissionCheckClass(permissionCheckClass);

       ISimpleOracleAssertion isa = (ISimpleOracleAssertion)ia;
       //Init Authorization guard
       IAssertionGuard guard = null;
       if (isa.hasGuard())
       {
         guard = isa.getGuard();
       }else{
         guard =  new AssertionGuard();
         isa.setGuard(guard);
       }

       String contraintMatchPattern = guard.getConstraintMatch();
       if (contraintMatchPattern == null)
       {
         contraintMatchPattern = "";
       }
       String actionMatchPattern = guard.getActionMatch();
       if (actionMatchPattern == null)
       {
         actionMatchPattern = "";
       }
       String rscMatchPattern = guard.getResourceMatch();
       if (rscMatchPattern == null)
       {
         rscMatchPattern = "";
       }
       ai.setConstraintMatchPattern(contraintMatchPattern);
       ai.setActionMatchPattern(actionMatchPattern);
       ai.setResourceMatchPattern(rscMatchPattern);
       ai.setIAssertion(ia);
     }
     else if (ia instanceof  CoreIdSecurityScenario)
     {
       // CoreId branch: copies the token version and its derived-key flag, plus
       // secure-conversation info when supported; no type, TLS or message-security fields are set.
       CoreidSecurityJaxbElem assrtn =  ((CoreIdSecurityScenario)ia).getAssertionObject();
       // handle secure conversation info
       boolean supportSecureConversation = ((CoreIdSecurityScenario)ia).isSecureConversationSupported();
       ai.setIsSecureConversationSupported(supportSecureConversation);
       if (supportSecureConversation)
       {
         setupSecureConversationInfo(ai, assrtn.getSecureConversation());
       }
       ai.setCoreIdVersion(assrtn.getCoreidToken().getVersion());
       ai.setCoreIdUseDerivedKeys(assrtn.getCoreidToken().isUseDerivedKeys());
       ai.setIAssertion(ia);
     }
     else if (ia instanceof KerberosTokenOverSSLScenario)
     {
       // Kerberos-over-SSL branch: records the Kerberos token type and derived-key flag, and sends
       // TLS through setupRequiredTls, which also fills in the TLS algorithm suite.
       Wss11KerberosOverSslSecurityJaxbElem assrtn = ((KerberosTokenOverSSLScenario)ia).getAssertionObject();
       // handle secure conversation info
       boolean supportSecureConversation = ((KerberosTokenOverSSLScenario)ia).isSecureConversationSupported();
       ai.setIsSecureConversationSupported(supportSecureConversation);

       if (supportSecureConversation)
       {
         setupSecureConversationInfo(ai, assrtn.getSecureConversation());
       }

       ai.setType(assrtn.getClass().getName());
       ai.setKerberosTokenType(assrtn.getKerberosToken().getType());
       ai.setKerberosUseDerivedKeys(assrtn.getKerberosToken().isUseDerivedKeys());

       setupRequiredTls( ai,
                         assrtn.getRequireTls() );

       ai.setIAssertion(ia);
     }
     else if (ia instanceof KerberosSecurityScenario)
     {
       // Kerberos message-security branch: whether a message-security element exists changes the
       // view. With one, the local QName gets "-with-certificates" appended and the
       // message-security flags are copied. Without one, only the token fields are set and
       // hasMsgSecurity is false. For a local part "foo", the stored name becomes
       // "foo-with-certificates".
       KerberosSecurityJaxbElem assrtn = ((KerberosSecurityScenario)ia).getAssertionObject();
       // handle secure conversation info
       boolean supportSecureConversation = ((KerberosSecurityScenario)ia).isSecureConversationSupported();
       ai.setIsSecureConversationSupported(supportSecureConversation);

       if (supportSecureConversation)
       {
         setupSecureConversationInfo(ai, assrtn.getSecureConversation());
       }

       ai.setType(assrtn.getClass().getName());
       ai.setKerberosTokenType(assrtn.getKerberosToken().getType());
       ai.setKerberosUseDerivedKeys(assrtn.getKerberosToken().isUseDerivedKeys());
       if (assrtn.getMsgSecurity() != null)
       {
         // Overwrites the local QName set at the top of the method. The value is rebuilt from ia's
         // own QName rather than from ai, so the suffix is added once per call and never
         // accumulates.
         ai.setLocalQName(ia.getQName().getLocalPart() + "-with-certificates");
         ai.setIncludeTimestamp(assrtn.getMsgSecurity().isIncludeTimestamp());
         if (assrtn.getMsgSecurity().getAlgorithmSuite() != null)
         {
           ai.setAlgorithmSuite(assrtn.getMsgSecurity().getAlgorithmSuite().value());
         }else{
           ai.setAlgorithmSuite(AlgorithmSuiteEnumType.BASIC_256.value());
         }
         ai.setSignThenEncrypt(assrtn.getMsgSecurity().isSignThenEncrypt());
         ai.setConfirmSignature(assrtn.getMsgSecurity().isConfirmSignature());
         ai.setEncryptSignature(assrtn.getMsgSecurity().isEncryptSignature());
         ai.setUseDerivedKeys(assrtn.getMsgSecurity().isUseDerivedKeys());
         Wss11MsgSecurityType msgSecurityType = assrtn.getMsgSecurity();
         ai.setHasAppMsgSecurity(true);
         ai.setupRequestsResponseFaultsInfoLists(msgSecurityType);
       }
       ai.setHasMsgSecurity(assrtn.getMsgSecurity() != null);
       ai.setIAssertion(ia);
     }
     else if (ia instanceof WssSamlTokenOverSSLScenario)
     {
       // SAML-over-SSL branch: the confirmation type defaults to SENDER_VOUCHES. The name-ID
       // format is set only when present, so otherwise ai keeps its previous value. TLS is handled
       // inline without an algorithm suite.
       WssSamlTokenOverSslJaxbElem assrtn = ((WssSamlTokenOverSSLScenario)ia).getAssertionObject();
       // handle secure conversation info
       boolean supportSecureConversation = ((WssSamlTokenOverSSLScenario)ia).isSecureConversationSupported();
       ai.setIsSecureConversationSupported(supportSecureConversation);
       if (supportSecureConversation)
       {
         setupSecureConversationInfo(ai, assrtn.getSecureConversation());
       }

       ai.setType(assrtn.getClass().getName());
       ai.setSamlVersion(assrtn.getSamlToken().getVersion());
       if ( assrtn.getSamlToken().getConfirmationType() != null)
       {
         ai.setSamlConfirmationType(assrtn.getSamlToken().getConfirmationType().value());
       }else{
         ai.setSamlConfirmationType(SamlConfirmationEnumType.SENDER_VOUCHES.value());
       }
       ai.setSamlSigned(assrtn.getSamlToken().isIsSigned());
       ai.setSamlEncrypted(assrtn.getSamlToken().isIsEncrypted());
       if (assrtn.getSamlToken().getNameidFormat() != null)
       {
         ai.setSamlNameIdFormat(assrtn.getSamlToken().getNameidFormat().value());
       }

       if (assrtn.getRequireTls() != null)
       {
         ai.setSsl(true);
         ai.setRequireTLS(true);
         ai.setUseMutualAuth(assrtn.getRequireTls().isMutualAuth());
         ai.setIncludeTLSTimestamp(assrtn.getRequireTls().isIncludeTimestamp());
       }else{
         ai.setSsl(false);
         ai.setRequireTLS(false);
         ai.setUseMutualAuth(false);
         ai.setIncludeTLSTimestamp(false);
       }
       ai.setIAssertion(ia);
     }

     else if (ia instanceof WssSamlTokenBearerOverSSLScenario)
     {
       // SAML bearer-over-SSL branch: the same steps as the SAML-over-SSL branch, except that a
       // missing confirmation type defaults to BEARER.
       WssSamlTokenBearerOverSslJaxbElem assrtn = ((WssSamlTokenBearerOverSSLScenario)ia).getAssertionObject();
       // handle secure conversation info
       boolean supportSecureConversation = ((WssSamlTokenBearerOverSSLScenario)ia).isSecureConversationSupported();
       ai.setIsSecureConversationSupported(supportSecureConversation);
       if (supportSecureConversation)
       {
         setupSecureConversationInfo(ai, assrtn.getSecureConversation());
       }

       ai.setType(assrtn.getClass().getName());
       ai.setSamlVersion(assrtn.getSamlToken().getVersion());
       if ( assrtn.getSamlToken().getConfirmationType() != null)
       {
         ai.setSamlConfirmationType(assrtn.getSamlToken().getConfirmationType().value());
       }else{
         ai.setSamlConfirmationType(SamlConfirmationEnumType.BEARER.value());
       }
       ai.setSamlSigned(assrtn.getSamlToken().isIsSigned());
       ai.setSamlEncrypted(assrtn.getSamlToken().isIsEncrypted());
       if (assrtn.getSamlToken().getNameidFormat() != null)
       {
         ai.setSamlNameIdFormat(assrtn.getSamlToken().getNameidFormat().value());
       }

       if (assrtn.getRequireTls() != null)
       {
         ai.setSsl(true);
         ai.setRequireTLS(true);
         ai.setUseMutualAuth(assrtn.getRequireTls().isMutualAuth());
         ai.setIncludeTLSTimestamp(assrtn.getRequireTls().isIncludeTimestamp());
       }else{
         ai.setSsl(false);
         ai.setRequireTLS(false);
         ai.setUseMutualAuth(false);
         ai.setIncludeTLSTimestamp(false);
       }
       ai.setIAssertion(ia);
     }
     else if (ia instanceof Wss10SamlTokenScenario)
     {
       // WSS 1.0 SAML token branch: no TLS, X.509 or message-security fields are read. The
       // confirmation type defaults to SENDER_VOUCHES, and only the token's signed flag is copied,
       // not its encrypted flag.
       Wss10SamlTokenJaxbElem assrtn = ((Wss10SamlTokenScenario)ia).getAssertionObject();
       // handle secure conversation info
       boolean supportSecureConversation = ((Wss10SamlTokenScenario)ia).isSecureConversationSupported();

       ai.setIsSecureConversationSupported(supportSecureConversation);
       if (supportSecureConversation)
       {
         setupSecureConversationInfo(ai, assrtn.getSecureConversation());
       }

       ai.setType(assrtn.getClass().getName());
       ai.setSamlVersion(assrtn.getSamlToken().getVersion());
       if ( assrtn.getSamlToken().getConfirmationType() != null)
       {
         ai.setSamlConfirmationType(assrtn.getSamlToken().getConfirmationType().value());
       }else{
         ai.setSamlConfirmationType(SamlConfirmationEnumType.SENDER_VOUCHES.value());
       }
       if (assrtn.getSamlToken().getNameidFormat() != null)
       {
         ai.setSamlNameIdFormat(assrtn.getSamlToken().getNameidFormat().value());
       }
       ai.setSamlSigned(assrtn.getSamlToken().isIsSigned());
       ai.setIAssertion(ia);
     }
     else if (ia instanceof Wss10SamlTokenWithCertsScenario)
     {
       // WSS 1.0 SAML with certificates: SAML token fields with a SENDER_VOUCHES default, four
       // key-reference mechanisms defaulting to DIRECT, and the 1.0 message-security flags with a
       // BASIC_256 default suite.
       Wss10SamlWithCertificatesJaxbElem assrtn = ((Wss10SamlTokenWithCertsScenario)ia).getAssertionObject();
       // handle secure conversation info
       boolean supportSecureConversation = ((Wss10SamlTokenWithCertsScenario)ia).isSecureConversationSupported();
       ai.setIsSecureConversationSupported(supportSecureConversation);
       if (supportSecureConversation)
       {
         setupSecureConversationInfo(ai, assrtn.getSecureConversation());
       }
       ai.setType(assrtn.getClass().getName());
       ai.setWssVersion("10");
       ai.setSamlVersion(assrtn.getSamlToken().getVersion());
       if ( assrtn.getSamlToken().getConfirmationType() != null)
       {
         ai.setSamlConfirmationType(assrtn.getSamlToken().getConfirmationType().value());
       }else{
         ai.setSamlConfirmationType(SamlConfirmationEnumType.SENDER_VOUCHES.value());
       }
       ai.setSamlSigned(assrtn.getSamlToken().isIsSigned());
       ai.setSamlEncrypted(assrtn.getSamlToken().isIsEncrypted());
       if (assrtn.getSamlToken().getNameidFormat() != null)
       {
         ai.setSamlNameIdFormat(assrtn.getSamlToken().getNameidFormat().value());
       }

       if (assrtn.getX509Token().getEncKeyRefMech() != null)
       {
         ai.setEncKeyRefMech(assrtn.getX509Token().getEncKeyRefMech().value());
       }else{
         ai.setEncKeyRefMech(Wss10X509KeyRefEnumType.DIRECT.value());
       }
       if (assrtn.getX509Token().getSignKeyRefMech() != null)
       {
         ai.setSignKeyRefMech(assrtn.getX509Token().getSignKeyRefMech().value());
       }else{
         ai.setSignKeyRefMech(Wss10X509KeyRefEnumType.DIRECT.value());
       }
       if (assrtn.getX509Token().getRcptEncKeyRefMech() != null)
       {
         ai.setRcptEncKeyRefMech(assrtn.getX509Token().getRcptEncKeyRefMech().value());
       }else{
         ai.setRcptEncKeyRefMech(Wss10X509KeyRefEnumType.DIRECT.value());
       }
       if (assrtn.getX509Token().getRcptSignKeyRefMech() != null)
       {
         ai.setRcptSignKeyRefMech(assrtn.getX509Token().getRcptSignKeyRefMech().value());
       }else{
         ai.setRcptSignKeyRefMech(Wss10X509KeyRefEnumType.DIRECT.value());
       }

       ai.setIncludeTimestamp(assrtn.getMsgSecurity().isIncludeTimestamp());
       ai.setEncryptSignature(assrtn.getMsgSecurity().isEncryptSignature());
       if (assrtn.getMsgSecurity().getAlgorithmSuite() != null)
       {
         ai.setAlgorithmSuite(assrtn.getMsgSecurity().getAlgorithmSuite().value());
       }else{
         ai.setAlgorithmSuite(AlgorithmSuiteEnumType.BASIC_256.value());
       }
       ai.setSignThenEncrypt(assrtn.getMsgSecurity().isSignThenEncrypt());
       Wss10MsgSecurityType msgSecurityType = assrtn.getMsgSecurity();
       ai.setHasAppMsgSecurity(true);
       ai.setupRequestsResponseFaultsInfoLists(msgSecurityType);
       ai.setHasMsgSecurity(true);
       ai.setIAssertion(ia);
     }
     else if (ia instanceof Wss10SamlHOKTokenWithCertsScenario)
     {
       // WSS 1.0 SAML holder-of-key: the same fields as the SAML-with-certificates branch, but a
       // missing confirmation type defaults to HOLDER_OF_KEY.
       Wss10SamlHokWithCertificatesJaxbElem assrtn = ((Wss10SamlHOKTokenWithCertsScenario)ia).getAssertionObject();
       // handle secure conversation info
       boolean supportSecureConversation = ((Wss10SamlHOKTokenWithCertsScenario)ia).isSecureConversationSupported();
       ai.setIsSecureConversationSupported(supportSecureConversation);
       if (supportSecureConversation)
       {
         setupSecureConversationInfo(ai, assrtn.getSecureConversation());
       }

       ai.setType(assrtn.getClass().getName());
       ai.setWssVersion("10");
       ai.setSamlVersion(assrtn.getSamlToken().getVersion());

       if ( assrtn.getSamlToken().getConfirmationType() != null)
       {
         ai.setSamlConfirmationType(assrtn.getSamlToken().getConfirmationType().value());
       }else{
         ai.setSamlConfirmationType(SamlConfirmationEnumType.HOLDER_OF_KEY.value());
       }
       ai.setSamlSigned(assrtn.getSamlToken().isIsSigned());
       ai.setSamlEncrypted(assrtn.getSamlToken().isIsEncrypted());
       if (assrtn.getSamlToken().getNameidFormat() != null)
       {
         ai.setSamlNameIdFormat(assrtn.getSamlToken().getNameidFormat().value());
       }

       if (assrtn.getX509Token().getEncKeyRefMech() != null)
       {
         ai.setEncKeyRefMech(assrtn.getX509Token().getEncKeyRefMech().value());
       }else{
         ai.setEncKeyRefMech(Wss10X509KeyRefEnumType.DIRECT.value());
       }
       if (assrtn.getX509Token().getSignKeyRefMech() != null)
       {
         ai.setSignKeyRefMech(assrtn.getX509Token().getSignKeyRefMech().value());
       }else{
         ai.setSignKeyRefMech(Wss10X509KeyRefEnumType.DIRECT.value());
       }
       if (assrtn.getX509Token().getRcptEncKeyRefMech() != null)
       {
         ai.setRcptEncKeyRefMech(assrtn.getX509Token().getRcptEncKeyRefMech().value());
       }else{
         ai.setRcptEncKeyRefMech(Wss10X509KeyRefEnumType.DIRECT.value());
       }
       if (assrtn.getX509Token().getRcptSignKeyRefMech() != null)
       {
         ai.setRcptSignKeyRefMech(assrtn.getX509Token().getRcptSignKeyRefMech().value());
       }else{
         ai.setRcptSignKeyRefMech(Wss10X509KeyRefEnumType.DIRECT.value());
       }
       ai.setIncludeTimestamp(assrtn.getMsgSecurity().isIncludeTimestamp());
       ai.setEncryptSignature(assrtn.getMsgSecurity().isEncryptSignature());
       if (assrtn.getMsgSecurity().getAlgorithmSuite() != null)
       {
         ai.setAlgorithmSuite(assrtn.getMsgSecurity().getAlgorithmSuite().value());
       }else{
         ai.setAlgorithmSuite(AlgorithmSuiteEnumType.BASIC_256.value());
       }
       ai.setSignThenEncrypt(assrtn.getMsgSecurity().isSignThenEncrypt());
       Wss10MsgSecurityType msgSecurityType = assrtn.getMsgSecurity();
       ai.setHasAppMsgSecurity(true);
       ai.setupRequestsResponseFaultsInfoLists(msgSecurityType);
       ai.setHasMsgSecurity(true);
       ai.setIAssertion(ia);
     }
     else if (ia instanceof Wss11SamlWithCertsScenario)
     {
       // WSS 1.1 SAML with certificates: SAML token fields with a SENDER_VOUCHES default,
       // THUMBPRINT defaults for the encrypt and sign key references, and the confirm-signature
       // and derived-key message-security flags.
       Wss11SamlWithCertificatesJaxbElem assrtn = ((Wss11SamlWithCertsScenario)ia).getAssertionObject();
       // handle secure conversation info
       boolean supportSecureConversation = ((Wss11SamlWithCertsScenario)ia).isSecureConversationSupported();
       ai.setIsSecureConversationSupported(supportSecureConversation);

       if (supportSecureConversation)
       {
         setupSecureConversationInfo(ai, assrtn.getSecureConversation());
       }

       ai.setWssVersion("11");
       ai.setType(assrtn.getClass().getName());
       ai.setSamlVersion(assrtn.getSamlToken().getVersion());
       if ( assrtn.getSamlToken().getConfirmationType() != null)
       {
         ai.setSamlConfirmationType(assrtn.getSamlToken().getConfirmationType().value());
       }else{
         ai.setSamlConfirmationType(SamlConfirmationEnumType.SENDER_VOUCHES.value());
       }
       ai.setSamlSigned(assrtn.getSamlToken().isIsSigned());
       ai.setSamlEncrypted(assrtn.getSamlToken().isIsEncrypted());
       if (assrtn.getSamlToken().getNameidFormat() != null)
       {
         ai.setSamlNameIdFormat(assrtn.getSamlToken().getNameidFormat().value());
       }
       if (assrtn.getX509Token().getEncKeyRefMech() != null)
       {
         ai.setEncKeyRefMech(assrtn.getX509Token().getEncKeyRefMech().value());
       }else{
         ai.setEncKeyRefMech(Wss11X509KeyRefEnumType.THUMBPRINT.value());
       }
       if (assrtn.getX509Token().getSignKeyRefMech() != null)
       {
         ai.setSignKeyRefMech(assrtn.getX509Token().getSignKeyRefMech().value());
       }else{
         ai.setSignKeyRefMech(Wss11X509KeyRefEnumType.THUMBPRINT.value());
       }
       ai.setX509UseDerivedKeys(assrtn.getX509Token().isUseDerivedKeys());
       ai.setIncludeTimestamp(assrtn.getMsgSecurity().isIncludeTimestamp());
       ai.setConfirmSignature(assrtn.getMsgSecurity().isConfirmSignature());
       ai.setUseDerivedKeys(assrtn.getMsgSecurity().isUseDerivedKeys());
       ai.setEncryptSignature(assrtn.getMsgSecurity().isEncryptSignature());
       if (assrtn.getMsgSecurity().getAlgorithmSuite() != null)
       {
         ai.setAlgorithmSuite(assrtn.getMsgSecurity().getAlgorithmSuite().value());
       }else{
         ai.setAlgorithmSuite(AlgorithmSuiteEnumType.BASIC_256.value());
       }
       ai.setSignThenEncrypt(assrtn.getMsgSecurity().isSignThenEncrypt());
       Wss10MsgSecurityType msgSecurityType = assrtn.getMsgSecurity();
       ai.setHasAppMsgSecurity(true);
       ai.setupRequestsResponseFaultsInfoLists(msgSecurityType);
       ai.setHasMsgSecurity(true);
       ai.setIAssertion(ia);
     }
     else if (ia instanceof STSTrustConfigScenario)
     {
       // STS trust configuration branch: copies the WSDL, port, endpoint, policy reference and
       // recipient alias strings unchanged, with no defaults, so nulls from the model reach ai as
       // nulls.
       StsTrustConfigJaxbElem assrtn = ((STSTrustConfigScenario)ia).getAssertionObject();
       ai.setType(assrtn.getClass().getName());
       ai.setWsdlUri(assrtn.getWsdlUri());
       ai.setPortUri(assrtn.getPortUri());
       ai.setPortEndpoint(assrtn.getPortEndpoint());
       ai.setPolicyReferenceUri(assrtn.getPolicyReferenceUri());
       ai.setStsKeystoreRecipientAlias(assrtn.getStsKeystoreRecipientAlias());
       ai.setIAssertion(ia);
     }
     else if (ia instanceof WssStsIssuedTokenOverSSLScenario)
     {
       // STS issued token over SSL: each part of the model is optional here and read only when
       // present. Key and token types are copied only when set, and the STS algorithm suite only
       // when it has a non-null value.
       WssStsIssuedTokenOverSslJaxbElem assrtn = ((WssStsIssuedTokenOverSSLScenario)ia).getAssertionObject();
       ai.setType(assrtn.getClass().getName());
       ai.setWssVersion("11");
       IssuedTokenType issuedTokenType = assrtn.getIssuedToken();
       if (issuedTokenType != null)
       {
         ai.setRequireInternalReference(issuedTokenType.isRequireInternalReference());
         ai.setRequireExternalReference(issuedTokenType.isRequireExternalReference());
         RequestSecurityTokenTemplateJaxbElem  rstt = issuedTokenType.getRequestSecurityTokenTemplate();
         if (rstt != null)
         {
           KeytypeEnumType keyType = rstt.getKeyType();
           TokenEnumType tokenType = rstt.getTokenType();
           if (keyType != null)
           {
             ai.setKeyType(keyType.value());
           }
           if (tokenType != null)
           {
             ai.setTokenType(tokenType.value());
           }
           AlgorithmSuiteEnumType algTypeSts = rstt.getAlgorithmSuite();
           if (algTypeSts != null && algTypeSts.value() != null)
           {
             ai.setAlgorithmSuiteSts(algTypeSts.value());
           }
         }
       }
       // Order matters for the algorithm suite: the TLS element's suite is stored first, and a
       // present message-security element then overwrites it with its own suite or BASIC_256. From
       // the TLS element only ssl, mutual auth and the TLS timestamp are set; requireTLS is not
       // written in this branch.
       RequireTlsType reqTlsType = assrtn.getRequireTls();
       if (reqTlsType != null)
       {
         ai.setSsl(true);
         ai.setUseMutualAuth(reqTlsType.isMutualAuth());
         ai.setIncludeTLSTimestamp(reqTlsType.isIncludeTimestamp());
         AlgorithmSuiteEnumType algType = reqTlsType.getAlgorithmSuite();
         if (algType != null  && algType.value() != null)
         {
           ai.setAlgorithmSuite(algType.value());
         }
       }

       Wss10MsgSecurityType msgSecType = assrtn.getMsgSecurity();
       if (msgSecType != null)
       {
         ai.setIncludeTimestamp(msgSecType.isIncludeTimestamp());
         if (msgSecType.getAlgorithmSuite() != null)
         {
           ai.setAlgorithmSuite(msgSecType.getAlgorithmSuite().value());
         }else{
           ai.setAlgorithmSuite(AlgorithmSuiteEnumType.BASIC_256.value());
         }
         ai.setEncryptSignature(msgSecType.isEncryptSignature());
         ai.setSignThenEncrypt(msgSecType.isSignThenEncrypt());
         ai.setupRequestsResponseFaultsInfoLists(msgSecType);
         ai.setHasMsgSecurity(true);
       }

       // The same getMsgSecurity() result is held again as the 1.1 type in order to read the
       // confirm-signature and derived-key flags.
       Wss11MsgSecurityType msgSecType11 = assrtn.getMsgSecurity();
       if (msgSecType != null)
       {
         ai.setConfirmSignature(msgSecType11.isConfirmSignature());
         ai.setUseDerivedKeys(msgSecType11.isUseDerivedKeys());
       }

       // Trust version and the client entropy, server entropy and applies-to requirements are
       // copied whether or not the optional elements above were present.
       ai.setTrustVersion(assrtn.getTrustVersion());
       ai.setRequireClientEntroy(assrtn.isRequireClientEntropy());
       ai.setRequireServerEntroy(assrtn.isRequireServerEntropy());
       ai.setRequireAppliesTo(assrtn.isRequireAppliesTo());
       ai.setIAssertion(ia);
     }
     else if (ia instanceof Wss11StsIssuedTokenWithCertsScenario)
     {
       // STS issued token with certificates: like the over-SSL branch, but the STS algorithm suite
       // is read from the token template only when a key type is present and is not BEARER. For a
       // BEARER key type the STS suite on ai is left unchanged.
       Wss11StsIssuedTokenWithCertificatesJaxbElem assrtn = ((Wss11StsIssuedTokenWithCertsScenario)ia).getAssertionObject();
       ai.setType(assrtn.getClass().getName());
       ai.setWssVersion("11");
       IssuedTokenType issuedTokenType = assrtn.getIssuedToken();
       if (issuedTokenType != null)
       {
         ai.setRequireInternalReference(issuedTokenType.isRequireInternalReference());
         ai.setRequireExternalReference(issuedTokenType.isRequireExternalReference());

         RequestSecurityTokenTemplateJaxbElem  rstt = issuedTokenType.getRequestSecurityTokenTemplate();
         if (rstt != null)
         {
           KeytypeEnumType keyType = rstt.getKeyType();
           TokenEnumType tokenType = rstt.getTokenType();

           if (keyType != null)
           {
             ai.setKeyType(keyType.value());
           }
           if (tokenType != null)
           {
             ai.setTokenType(tokenType.value());
           }

           if (keyType != null && !keyType.value().equals(KeytypeEnumType.BEARER.value()))
           {
             AlgorithmSuiteEnumType algType = rstt.getAlgorithmSuite();
             if (algType != null && algType.value() != null)
             {
               ai.setAlgorithmSuiteSts(algType.value());
             }
           }
         }
       }
       // The X.509 section is optional. When present, its sign and encrypt key-reference values,
       // signed and encrypted flags and derived-key flag are copied with no defaults substituted.
       Wss11X509TokenType x509TokenType = assrtn.getX509Token();
       if (x509TokenType != null)
       {
         ai.setSignKeyRefMech(x509TokenType.getSignKeyRefMech().value());
         ai.setEncKeyRefMech(x509TokenType.getEncKeyRefMech().value());
         ai.setX509Signed(x509TokenType.isIsSigned());
         ai.setX509Encrypted(x509TokenType.isIsEncrypted());
         ai.setX509UseDerivedKeys(x509TokenType.isUseDerivedKeys());
       }
       // Message security is optional here too, so hasMsgSecurity becomes true only when the
       // element exists; neither STS branch sets hasAppMsgSecurity.
       Wss10MsgSecurityType msgSecType = assrtn.getMsgSecurity();
       if (msgSecType != null)
       {
         ai.setIncludeTimestamp(msgSecType.isIncludeTimestamp());
         if (msgSecType.getAlgorithmSuite() != null)
         {
           ai.setAlgorithmSuite(msgSecType.getAlgorithmSuite().value());
         }else{
           ai.setAlgorithmSuite(AlgorithmSuiteEnumType.BASIC_256.value());
         }
         ai.setEncryptSignature(msgSecType.isEncryptSignature());
         ai.setSignThenEncrypt(msgSecType.isSignThenEncrypt());
         ai.setupRequestsResponseFaultsInfoLists(msgSecType);

         ai.setHasMsgSecurity(true);
       }

       Wss11MsgSecurityType msgSecType11 = assrtn.getMsgSecurity();
       if (msgSecType11 != null )
       {
         ai.setConfirmSignature(msgSecType11.isConfirmSignature());
         ai.setUseDerivedKeys(msgSecType11.isUseDerivedKeys());
       }

       ai.setTrustVersion(assrtn.getTrustVersion());
       ai.setRequireClientEntroy(assrtn.isRequireClientEntropy());
       ai.setRequireServerEntroy(assrtn.isRequireServerEntropy());
       ai.setRequireAppliesTo(assrtn.isRequireAppliesTo());
       ai.setIAssertion(ia);
     }
     else if (ia instanceof LogAssertion)
     {
       // initialize logging related attributes
       LogAssertion la = (LogAssertion)ia;
       // Log branch: request and response settings are translated to "header", "soap_body",
       // "soap_envelope" or "all". With no message-log element both are left unset. accessBindings
       // stays true, so config properties are still read afterwards.
       if (la.getMsgLog() != null)
       {
         ai.setLogRequest(getRequestEnumName(la.getMsgLog().getRequest()));
         ai.setLogResponse(getRequestEnumName(la.getMsgLog().getResponse()));
       }
     }
     else if (ia instanceof oracle.wsm.nobehavior.model.NoBehaviorAssertion)
    {
       // No-behaviour assertions get no extra fields; only the common name, flags and the binding
       // configs below are filled in.
       NoBehaviorAssertion assertion = (NoBehaviorAssertion)ia;
      }
      else if (ia instanceof SimpleAssertion)
      {
        // RM, addressing and MTOM assertions are not treated as custom assertions
        Object o = ia;

        // A simple assertion whose local name is none of the three known names is treated as
        // custom: it is serialized to text and the text is stored on ai. The three known names get
        // neither the flag nor the text.
        if (!ai.getLocalQName().equals(QNAME_RM_ASSERTION) &&
            !ai.getLocalQName().equals(QNAME_USING_ADDRESSING) &&
            !ai.getLocalQName().equals(QNAME_OPT_MIME_SERIALIAZATION))
        {
          ai.setIsCustomAssertion(true);
          String assertionText = null;
          ByteArrayOutputStream os = new ByteArrayOutputStream();
          try
          {
            // The assertion is written into an in-memory buffer by a writer from the serializer
            // factory, then decoded as UTF-8 into the custom text.
            IPolicyWriter policyWriter = PolicySerializerDeSerializerFactory.getPolicyWriter(2);
            policyWriter.writeAssertion(ia, os);

            ai.setCustomAssertionText(os.
                                      toString("utf-8"));
          }
          catch(Exception exp)
          {
            // In this branch a serialization failure is only logged. ai stays flagged as custom
            // but holds no assertion text, and initialization carries on to the bindings and
            // children.
            s_log.severe("Failed in writing customer assertion to output stream", exp);
          }
          finally
          {
            // Closing a ByteArrayOutputStream has no effect under its standard contract, so any
            // IOException from close is ignored.
            if (os != null)
              try
              {
                os.close();
              }
              catch(IOException ioe){ /*ignore*/ }
          }
        }
      }
      else
      {
        // Fallback for any assertion class not matched above: it is always flagged as custom and
        // serialized to UTF-8 text in the same way.
        ai.setIsCustomAssertion(true);
        String assertionText = null;
        ByteArrayOutputStream os = new ByteArrayOutputStream();

        try
        {
          IPolicyWriter policyWriter =
            PolicySerializerDeSerializerFactory.getPolicyWriter(2);
          policyWriter.writeAssertion(ia, os);

          ai.setCustomAssertionText(os.toString("utf-8"));
        }
        catch(Exception exp)
        {
          // Unlike the SimpleAssertion branch, a failure here is logged and rethrown as
          // AssertionCloneException carrying the original cause. The rest of the method, including
          // bindings and children, does not run for this assertion.
          AssertionCloneException pme =
            new AssertionCloneException("Failed to write assertion to output stream: " + exp.getMessage(),
                                    exp);

          s_log.severe(exp.getMessage(), exp);

          throw pme;
        }
        finally
        {
          if (os != null)
            try
            {
              os.close();
            }
            catch(IOException ioe){ /*ignore*/ }
        }
      }
      // Config properties are read for every non-composite assertion. If the assertion has no
      // bindings, a new bindings object with one empty config named "added-from-em" is attached to
      // the model assertion itself, so later reads find it already in place.
      if (accessBindings)
      {
        ISimpleOracleAssertion isa = (ISimpleOracleAssertion)ia;
        IAssertionBindings bindings = isa.getBindings();
        if (bindings == null)
        {
          bindings = new AssertionBindings();
          IConfig newConfig = new Config();
          newConfig.setName(DEFAULT_EM_OWSM_CONFIG_NAME);
          bindings.addConfig(newConfig);
          isa.setBindings(bindings);
        }

        // setup binding related properties and information here
        ai.setImplClassName(bindings.getImplementationClass());

        // Collects one ConfigPropertyInfo per named property across every config and property set,
        // in iteration order; at the end the list replaces ai's configs as a whole.
        ArrayList<ConfigPropertyInfo>           confList              = new ArrayList<ConfigPropertyInfo>();

        for (Iterator j = bindings.getConfigs().iterator(); j.hasNext();)
        {
          IConfig cfg = (IConfig)j.next();
          // The counter restarts at zero for each config and advances only for unnamed property
          // sets. For sets named null, "x" and "" in one config, the names become "default-set-1",
          // "x" and "default-set-2"; a second config starts again at "default-set-1".
          int cnt = 0;

          for (Iterator psItr = cfg.getPropertySets().iterator(); psItr.hasNext();)
          {
            IPropertySet ps = (IPropertySet)psItr.next();
            String propsetName = ps.getName();
            if (propsetName == null || propsetName.length() <= 0)
            {
              propsetName = "default-set-" + (++cnt);
            }

            for (Iterator pItr = ps.getProperties().iterator(); pItr.hasNext();)
            {
              IProperty prop = (IProperty)pItr.next();
              String confPropName = prop.getName();
              // Properties with a null or empty name are skipped entirely. For the rest, a missing
              // description, value or default becomes an empty string, and a missing type becomes
              // "string".
              if (confPropName != null && confPropName.length() > 0)
              {
                String confPropDesc = prop.getDescription();
                if (confPropDesc == null)
                {
                  confPropDesc = "";
                }

                String confPropType = prop.getType();
                if (confPropType == null)
                {
                  confPropType = "string";
                }

                String propValue = prop.getValue();
                if (propValue == null)
                {
                  propValue = "";
                }

                String propDefaultValue = prop.getDefaultValue();
                if (propDefaultValue == null)
                {
                  propDefaultValue = "";
                }

                ConfigPropertyInfo confInfo = new ConfigPropertyInfo();
                confInfo.setPropsetName(propsetName);
                confInfo.setPropName(confPropName);
                confInfo.setPropDesc(confPropDesc);
                confInfo.setPropType(confPropType);
                confInfo.setValue(propValue);
                confInfo.setDefaultValue(propDefaultValue);

                // The content type is stored as the enum constant's name(), so getContentType()
                // must return a value for every named property.
                confInfo.setContentType(prop.getContentType().name());
                confList.add(confInfo);
              }
            }
          }
        }
        ai.setConfigs(confList);
      }

      // Children are visited depth first in list order. Each child is appended to the owning
      // PolicyInfo's flat list before its own initialization, so for an Or with children A and B
      // the list gains Or's entry, then A, then A's descendants, then B.
      if (children != null)
      {
        Iterator itr = children.iterator();

        // get the top most parent other than AssertionInfo
        // This parent should be the PolicyInfo
        Object parent = ai.getParent();

        // Walks up past every AssertionInfo ancestor to reach the root. The code requires that
        // root to be a PolicyInfo; otherwise the cast below throws ClassCastException.
        while (parent instanceof AssertionInfo)
        {
          parent = ((AssertionInfo)parent).getParent();
        }

        while (itr.hasNext())
        {
          IAssertion cia   = (IAssertion)itr.next();
          // Each child gets a fresh AssertionInfo linked to ai as its parent, which gives it node
          // type 2 in the recursive call unless it is an XOR composite.
          AssertionInfo cai  = new AssertionInfo(cia);

          cai.setParent(ai);
          ((PolicyInfo)parent).getAssertionList().add(cai);

          initializeAssertionInfo(cia, cai);
        }
      }
  }

    /**
     * Sets all TLS fields from an optional RequireTls element: a present element sets ssl and
     * requireTLS true and copies its mutual-auth and timestamp flags, and an absent one clears
     * them. The TLS algorithm suite is always written, falling back to BASIC_256 when either the
     * element or its suite is missing.
     */
    void setupRequiredTls( AssertionInfo     ai,
                           RequireTlsType tls )
    {
        if ( tls != null )
        {
            ai.setSsl( true );
            ai.setRequireTLS( true );
            ai.setUseMutualAuth( tls.isMutualAuth() );
            ai.setIncludeTLSTimestamp( tls.isIncludeTimestamp() );
            if ( tls.getAlgorithmSuite() != null )
            {
                ai.setTlsAlgorithmSuite( tls.getAlgorithmSuite().value() );
            }
            else
            {
                ai.setTlsAlgorithmSuite( AlgorithmSuiteEnumType.BASIC_256.value() );
            }
        }
        else
        {
            ai.setSsl( false );
            ai.setRequireTLS( false );
            ai.setUseMutualAuth( false );
            ai.setIncludeTLSTimestamp( false );
            ai.setTlsAlgorithmSuite( AlgorithmSuiteEnumType.BASIC_256.value() );
        }
    }

  /**
   * Builds a SecureConversationInfo from the schema element and attaches it to ai. With a null
   * element nothing is set, so ai keeps any secure-conversation info it already had.
   */
  void setupSecureConversationInfo(AssertionInfo ai, SecureConversationType sct)
  {
    if(sct != null)
    {
      SecureConversationInfo sci = new SecureConversationInfo();
      sci.setUseDerivedKeys(sct.isUseDerivedKeys());
      sci.setVersion(sct.getVersion());
      sci.setIsEnabled(sct.isEnabled());
      sci.setIncludeToken(sct.getIncludeToken().value());

      sci.setReAuthenticate(sct.isReAuthenticate());
      sci.setRequireAppliesTo(sct.isRequireAppliesTo());
      sci.setRequireClientEntropy(sct.isRequireClientEntropy());
      sci.setRequireServerEntropy(sct.isRequireServerEntropy());
      ai.setSecureConversationInfo(sci);
      // A message-security info object is attached in both cases. When the conversation has its
      // own message-security element, inheritFromApp is "false" and the suite and flags are
      // copied; without one it is "true" and the info stays as newly constructed.
      Wss10MsgSecurityType wmst = sct.getMsgSecurity();
      Wss10MsgSecurityInfo wmsi = new Wss10MsgSecurityInfo();
      sci.setMessageSecurityInfo(wmsi);
      if(wmst != null)
      {
        sci.setInheritFromApp("false");
        wmsi.setAlgorithmSuiteName(wmst.getAlgorithmSuite().value());
        wmsi.setIncludeTimestamp(wmst.isIncludeTimestamp());
        wmsi.setEncryptSignature(wmst.isEncryptSignature());
        wmsi.setSignThenEncrypt(wmst.isSignThenEncrypt());
      }else{
        sci.setInheritFromApp("true");
      }
    }
  }

  /**
   * Maps a log request setting to its string: header, soap_body and soap_envelope map to their
   * names, and any other value, including null, yields "all".
   */
  String getRequestEnumName(MessageLog.REQUEST_ENUM reqEnum)
  {
    if (reqEnum == MessageLog.REQUEST_ENUM.header)
    {
      return ENUM_NAME_HEADER;
    }else if (reqEnum == MessageLog.REQUEST_ENUM.soap_body)
    {
      return ENUM_NAME_SOAP_BODY;
    }else if (reqEnum == MessageLog.REQUEST_ENUM.soap_envelope)
    {
      return ENUM_NAME_SOAP_ENVELOPE;
    }else{
      return ENUM_NAME_ALL;
    }
  }

  /**
   * Response counterpart of the overload above, with the same mapping; Java picks the overload
   * from the enum type of the argument, so request and response values are handled separately.
   */
  String getRequestEnumName(MessageLog.RESPONSE_ENUM reqEnum)
  {
    if (reqEnum == MessageLog.RESPONSE_ENUM.header)
    {
      return ENUM_NAME_HEADER;
    }else if (reqEnum == MessageLog.RESPONSE_ENUM.soap_body)
    {
      return ENUM_NAME_SOAP_BODY;
    }else if (reqEnum == MessageLog.RESPONSE_ENUM.soap_envelope)
    {
      return ENUM_NAME_SOAP_ENVELOPE;
    }else{
      return ENUM_NAME_ALL;
    }
  }

  /**
   * Stores the page mode as given, with no validation; a null passed here is returned by
   * getPageMode.
   */
  public void setPageMode( String strVal )
  {
    _pageMode = strVal;
  }

  public String getPageMode()
  {
    return _pageMode;
  }

  /**
   * Exposes the shared static logger so subclasses log through the same category as this class.
   */
  protected Logger getLogger()
  {
    return s_log;
  }

  /**
   * Stored exactly as given; the setter does not lowercase the value itself.
   */
  public void setLowerCaseName(String strVal)
  {
    _lowercaseName = strVal;
  }

  public String getLowerCaseName()
  {
    return _lowercaseName;
  }
}
