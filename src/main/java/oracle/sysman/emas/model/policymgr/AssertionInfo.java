/*
 * Holds the editable settings of one policy assertion as a mutable bean. It keeps descriptive
 * fields, per-mechanism options (username, X.509, SAML, Kerberos, TLS, trust service,
 * authorization, logging) and its place in a tree through parent and node type, each with a
 * default and a plain getter and setter. Two paths tie fields together.
 * setupRequestsResponseFaultsInfoLists turns the request and response entries of a
 * Wss10MsgSecurityType into SignedEncryptedPartsInfo lists and picks a default entry per list. It
 * then passes that entry to the selected-parts setters, which in turn rewrite the default sign and
 * encryption option strings. getName fills in a missing name from a counter shared by every
 * instance.
 */
package oracle.sysman.emas.model.policymgr;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.wsm.policy.model.IAssertion;
import oracle.wsm.security.policy.schema.SignedEncryptedPartsType;
import oracle.wsm.security.policy.schema.Wss10MsgSecurityType;

public class AssertionInfo 
{
	/**
	 * Public int codes 0 through 6, all distinct. TYPE_NOT_SUPPORTED is 0, which is also the value
	 * _nodeType starts with.
	 */
	public static final int TYPE_NOT_SUPPORTED 			= 0;
	public static final int TYPE_SEQUENCE_ASSERTION 	= 1; 
	public static final int TYPE_EXACTLYONE_ASSERTION 	= 2; 
	public static final int TYPE_CHOICE_ASSERTION 		= 3; 
	public static final int TYPE_SEQUENCE_COMPOSITE 	= 4; 
	public static final int TYPE_EXACTLYONE_COMPOSITE 	= 5; 
	public static final int TYPE_CHOICE_COMPOSITE 		= 6; 

	/**
	 * The wrapped model assertion. Only the constructor and its setter write it; no other field
	 * here is filled from it.
	 */
	IAssertion _iAssertion;
	
	/**
	 * The descriptive strings start as fixed non-null text, so their getters return non-null until
	 * a setter is given null. getName depends on that: its generated-name branch runs only after
	 * setName(null).
	 */
	String  _name        = "assertionName" ;
	String  _description = "assertionDescription" ;
	String  _category    = "assertionCategory" ;
	String  _type        = "assertionType" ;
	String  _localQName  = "localQName" ;
	String  _implClassName = "implClassName" ;
	
	/**
	 * The advertised flag has no field of its own; it is always the negation of this one.
	 */
	boolean _isSilent = false;
	boolean _isEnforced = false;
	boolean _isOptional = false;
	boolean _isCustomAssertion = false;
	String  _customAssertionText = "customAssertionText";
    /**
     * Null until setConfigs is called; getSelectedConfigProperty reads this list when it needs a
     * fallback choice.
     */
    List<ConfigPropertyInfo> configs;

    String _passwordType = "plaintext";
    
	boolean _isAddNonce = false;
	boolean _isAddCreated = false; 
	
	boolean _usernameSigned = false;
	boolean _usernameEncrypted = false; 
		
  	/**
  	 * All four key reference mechanisms start as "direct" and are stored independently; changing
  	 * one never changes another.
  	 */
  	String _encKeyRefMech = "direct";
	String _signKeyRefMech = "direct";
	String _rcptEncKeyRefMech = "direct";
	String _rcptSignKeyRefMech = "direct";
	
	String _wssVersion = "10";
	
	boolean _x509Signed = false;
	boolean _x509Encrypted = false; 
	boolean _x509UseDerivedKey = false;

	
	
	/**
	 * Unlike most string fields, the request, response and fault sign and encrypt strings have no
	 * initializer, so their getters return null until set.
	 */
	String _requestSign;
	String _requestEncrypt;
	String _requestSignElements;	
	String _requestEncryptElements;
	
	
	String _responseSign;
	String _responseEncrypt;
	String _responseSignElements;
	
	String _responseEncryptElements;
	
	
    String _faultSign;
	String _faultEncrypt;
	String _faultSignElements;
	String _faultEncryptElements;

	
	/**
	 * The SAML defaults apply to every new instance: version "1.1", confirmation "sender-vouches",
	 * name-id format "unspecified", neither signed nor encrypted.
	 */
	String _samlVersion = "1.1";
    String _samlConfirmationType = "sender-vouches";
    boolean _samlSigned = false;
    boolean _samlEncrypted = false;
    String _samlNameIdFormat  = "unspecified";

    String _coreIdVersion = "coreIdVersion";
    boolean _coreIdUseDerivedKeys = false;    

    /**
     * Plain text form of the roles, null by default and kept apart from _roleSet; setting either
     * one leaves the other unchanged.
     */
    String _roleNames = null;
    /**
     * Starts as an empty list rather than null, but setRoleSet can replace it with null, which
     * roleSetContains guards against.
     */
    List<RoleInfo> _roleSet = new ArrayList<RoleInfo>();    


    
    /**
     * The authorization fields are stored as given; no method here reads or validates the match
     * patterns.
     */
    String _permissionType = "permit-selected";
    String _constraintMatch = "contraintMatchPattern";
    String _actionMatch = "actionMatchPattern";
    String _resourceMatch = "resourceMatchPattern";
    String _permissionCheckClass = "permissionCheckClass";   

	
	String _kerberosTokenType = "gss-apreq-v5";
	boolean _kerberosUseDerivedKeys = false;
	
	boolean _hasMsgSecurity = false;
	
	boolean _ssl = false;
	boolean _requireTls = false;
	boolean _useMutualAuth = false;
    boolean _includeTLSTimestamp = false;
    String _tlsAlgorithmSuite = "Basic256";
	String _httpAuthHeaderName = "httpAuthHeaderName";
	String _httpAuthHeaderMechanism = "basic";
	
	String _logRequest = "all";
	String _logResponse = "all";
	
	boolean _encryptSignature = false;
    /**
     * Two message-security flags default to true (timestamp, sign then encrypt); the rest default
     * to false.
     */
    boolean _includeTimestamp = true;
    String  _algorithmSuite   = "Basic256";
    boolean _signThenEncrypt = true;
    boolean _confirmSignature = false;
    boolean _useDerivedKeys = false;	
 
	/**
	 * These lists start empty and hold SignAndEncryptionInfo objects. They are separate from
	 * _requestList and its siblings, which hold SignedEncryptedPartsInfo and are filled by
	 * setupRequestsResponseFaultsInfoLists.
	 */
	List<SignAndEncryptionInfo> _requests = new ArrayList<SignAndEncryptionInfo>();
	List<SignAndEncryptionInfo> _responses = new ArrayList<SignAndEncryptionInfo>();
    List<SignAndEncryptionInfo> _faults = new ArrayList<SignAndEncryptionInfo>();
    
    /**
     * The trust-service strings start empty except trust version "13" and token type "SAML11"; the
     * five require flags below all start true.
     */
    String _wsdlUri = "";
    String _portUri = "";
    String _portEndpoint = "";
    String _policyReferenceUri = "";
    String _stsKeystoreRecipientAlias  = "";
    String _trustVersion = "13";
    boolean _requireClientEntroy = true;
    boolean _requireServerEntroy = true;
    boolean _requireAppliesTo = true;
    boolean _requireInternalReference = true;
    boolean _requireExternalReference = true;
    String _keyType = "";
    String _tokenType = "SAML11";
    String _algorithmSuiteSts = "";
 

	
	/**
	 * Null until setupRequestsResponseFaultsInfoLists or setRequestList runs, so getRequestList
	 * can return null on a fresh instance.
	 */
	List<SignedEncryptedPartsInfo> _requestList = null;
	boolean _signRequestByDefault = false;
	boolean _encryptRequestByDefault = false;
	
	/**
	 * Start as "None" and are overwritten whenever setSelectedRequestSignedEncryptedPartsInfo
	 * receives a non-null entry.
	 */
	String _defaultRequestSignOption = "None";
	String _defaultRequestEncryptionOption = "None";
	
	List<SignedEncryptedPartsInfo> _responseList = null;
	boolean _signResponseByDefault = false;
	boolean _encryptResponseByDefault = false;
	
	String _defaultResponseSignOption = "None";
	String _defaultResponseEncryptionOption = "None";
	
	List<SignedEncryptedPartsInfo> _faultList = null;
	boolean _signFaultByDefault = false;
	boolean _encryptFaultByDefault = false;
	
	String _defaultFaultSignOption = "None";
	String _defaultFaultEncryptionOption = "None";
	
	/**
	 * Typed as Object with no check on what is stored; getParent returns exactly what setParent
	 * was given.
	 */
	Object _parent = null;
	/**
	 * Read by getDisplayName, where the value 2 adds the indent prefix. It starts at 0.
	 */
	int _nodeType = 0;
	
	/**
	 * The supported flag, the app-message-security flag and _sci are independent; no setter
	 * updates another.
	 */
	boolean _isSecureConversationSupported = false;
	boolean _hasAppMsgSecurity = false;
	SecureConversationInfo _sci = null;

	/**
	 * Leaves _iAssertion null. Every other field keeps its initializer value.
	 */
	public AssertionInfo() {	}
	/**
	 * Only stores the reference. No field is read from ia here, so names and settings stay at
	 * their defaults until set.
	 */
	public AssertionInfo(IAssertion ia) {
		_iAssertion = ia;
	}
	
	public IAssertion getIAssertion() { return this._iAssertion; }
	public void setIAssertion(IAssertion ia) { this._iAssertion = ia; }
	
	public void setDescription(String strValue) { _description = strValue; }
	public String getDescription() { return _description; }
	
	public void setCategory(String strValue) { _category = strValue; }
	public String getCategory() { return _category; }
	
	public void setName(String strValue) { _name = strValue; }
	/**
	 * Static, so every AssertionInfo shares one count. Only getName increments it, and only when
	 * it has to invent a name.
	 */
	static int TMP_COUNT = 0;
	/**
	 * Lazily fills a null name and stores it, so later calls return the same text. With TMP_COUNT
	 * at 0, the first such call yields "assertion_1" and the next null-named instance gets
	 * "assertion_2".
	 */
	public String getName() { 
		if (_name == null)
		  _name = "assertion_" + (++TMP_COUNT);	
		return _name; 
	}
	
	/**
	 * Goes through getName, so it can itself trigger a generated name. Any node type other than 2
	 * returns the bare name.
	 */
	public String getDisplayName() { 
		// nodes of type 2 are shown indented under their parent
		if (this.getNodeType() == 2)
			return  "    >> " + getName();
		else
		    return  getName();    	
	}
	
	public void setType(String strValue) { _type = strValue; }
	public String getType() { return _type; }

	public void setLocalQName(String strValue) { _localQName = strValue; }
	public String getLocalQName() { return _localQName; }
	
	public void setImplClassName(String strValue) { _implClassName = strValue; }
	public String getImplClassName() { return _implClassName; }
	
	public void setIsSilent(boolean boolValue) { _isSilent = boolValue; }	
	public boolean getIsSilent() { return _isSilent; }
	/**
	 * Sets the silent flag to the opposite value: setIsAdvertised(true) makes getIsSilent() false,
	 * and the reverse.
	 */
	public void setIsAdvertised(boolean boolValue) { _isSilent = ! boolValue; }	
	public boolean getIsAdvertised() { return (! _isSilent); }

	public void setIsEnforced(boolean boolValue) { _isEnforced = boolValue; }	
	public boolean getIsEnforced() { return _isEnforced; }

	public void setIsOptional(boolean boolValue) { _isOptional = boolValue; }	
	public boolean getIsOptional() { return _isOptional; }
	
	public void setConfigs(List<ConfigPropertyInfo> configList) { configs = configList; }
	public List<ConfigPropertyInfo> getConfigs() { return configs; }

	public void setPasswordType(String strValue) { _passwordType = strValue; }
	public String getPasswordType() { return _passwordType; }
	
	public void setIsAddNonce(boolean bool) { _isAddNonce = bool; }
	public boolean getIsAddNonce() { return _isAddNonce; }
	public void setIsAddCreated(boolean bool) { _isAddCreated = bool;}
	public boolean getIsAddCreated() { return this._isAddCreated;} 
		
	public void setUsernameSigned(boolean boolValue) { _usernameSigned = boolValue; }	
	public boolean isUsernameSigned() { return _usernameSigned; }

	public void setUsernameEncrypted(boolean boolValue) { _usernameEncrypted = boolValue; }	
	public boolean isUsernameEncrypted() { return _usernameEncrypted; }
		
	public void setEncKeyRefMech(String strValue) { _encKeyRefMech = strValue; }
	public String getEncKeyRefMech() { return _encKeyRefMech; }

	public void setSignKeyRefMech(String strValue) { _signKeyRefMech = strValue; }
	public String getSignKeyRefMech() { return _signKeyRefMech; }
	
	public void setRcptEncKeyRefMech(String strValue) { 
		_rcptEncKeyRefMech = strValue; 
	}
	public String getRcptEncKeyRefMech() { return _rcptEncKeyRefMech; }

	public void setRcptSignKeyRefMech(String strValue) { _rcptSignKeyRefMech = strValue; }
	public String getRcptSignKeyRefMech() { return _rcptSignKeyRefMech; }
	
	public void setX509Signed(boolean boolValue) { _x509Signed = boolValue; }	
	public boolean isX509Signed() { return _x509Signed; }

	public void setX509Encrypted(boolean boolValue) { _x509Encrypted = boolValue; }	
	public boolean isX509Encrypted() { return _x509Encrypted; }

	
	public void setX509UseDerivedKeys(boolean boolValue) { _x509UseDerivedKey = boolValue; }	
	public boolean getX509UseDerivedKeys() { return _x509UseDerivedKey; }
	
	public void setEncryptSignature(boolean boolValue) { this._encryptSignature = boolValue;}	
	public boolean isEncryptSignature(){ return _encryptSignature ; }

	public void setIncludeTimestamp(boolean boolValue) { this._includeTimestamp = boolValue; }
	public boolean isIncludeTimestamp() { return this._includeTimestamp; }

	public void setAlgorithmSuite(String strValue) { _algorithmSuite = strValue; }
	public String getAlgorithmSuite() { return _algorithmSuite; }
	   
	public void setSignThenEncrypt(boolean boolValue) { _signThenEncrypt = boolValue; }
	public boolean isSignThenEncrypt() { return _signThenEncrypt; }

	public void setConfirmSignature(boolean boolValue) { _confirmSignature = boolValue; }
	public boolean isConfirmSignature() { return _confirmSignature; }
	   
	public void setUseDerivedKeys(boolean boolValue) { _useDerivedKeys = boolValue; }
	public boolean isUseDerivedKeys() { return _useDerivedKeys; }
	
	public void setRequestSign(String strValue) { _requestSign = strValue; }
	public String getRequestSign() { return _requestSign; }
	
	public void setRequestEncrypt(String strValue) { _requestEncrypt = strValue; }
	public String getRequestEncrypt() { return _requestEncrypt; }
	
	public void setRequestSignElements(String strValue) { _requestSignElements = strValue; }
	public String getRequestSignElements() { return _requestSignElements; }
	
	public void setRequestEncryptElements(String strValue) { _requestEncryptElements = strValue; }
	public String getRequestEncryptElements() { return _requestEncryptElements; }
	

	public void setResponseSign(String strValue) { _responseSign = strValue; }
	public String getResponseSign() { return _responseSign; }
	
	public void setResponseEncrypt(String strValue) { _responseEncrypt = strValue; }
	public String getResponseEncrypt() { return _responseEncrypt; }
	
	public void setResponseSignElements(String strValue) { _responseSignElements = strValue; }
	public String getResponseSignElements() { return _responseSignElements; }
	
	public void setResponseEncryptElements(String strValue) { _responseEncryptElements = strValue; }
	public String getResponseEncryptElements() { return _responseEncryptElements; }
	
    public void setFaultSign(String strValue) { _faultSign = strValue; }
	public String getFaultSign() { return _faultSign; }
	public void setFaultEncrypt(String strValue) { _faultEncrypt = strValue; }
	public String getFaultEncrypt() { return _faultEncrypt; }
	public void setFaultSignElements(String strValue) { _faultSignElements = strValue; }
	public String getFaultSignElements() { return _faultSignElements; }
	public void setFaultEncryptElements(String strValue) { _faultEncryptElements = strValue; }
	public String getFaultEncryptElements() { return _faultEncryptElements; }
	
	public void setSamlVersion(String strValue) { _samlVersion = strValue; }
	public String getSamlVersion() { return _samlVersion; }
	
	public void setSamlConfirmationType(String strValue) { _samlConfirmationType = strValue; }
	public String getSamlConfirmationType() { return _samlConfirmationType; }


	public void setSamlSigned(boolean boolValue) { _samlSigned = boolValue; }
	public boolean isSamlSigned() { return _samlSigned; }

	public void setSamlEncrypted(boolean boolValue) { _samlEncrypted = boolValue; }
	public boolean isSamlEncrypted() { return _samlEncrypted; }
	
	public void setSamlNameIdFormat(String strValue) { 
		_samlNameIdFormat = strValue; 
	}
	
	public String getSamlNameIdFormat() { return _samlNameIdFormat; }


	public void setCoreIdVersion(String strValue) { _coreIdVersion = strValue; }
	public String getCoreIdVersion() { return _coreIdVersion; }
	
	
	public void setCoreIdUseDerivedKeys(boolean boolValue) { _coreIdUseDerivedKeys = boolValue; }
	public boolean getCoreIdUseDerivedKeys() { return _coreIdUseDerivedKeys; }
	
    
 	
	/**
	 * Stores the string as given; _roleSet is not rebuilt from it.
	 */
	public void setRoleNames(String roleNameList){
		_roleNames = roleNameList;
	}
	
	public String getRoleNames(){
		return _roleNames;
	}
	
	/**
	 * Keeps the caller's list itself, so later changes the caller makes to that list show up in
	 * getRoleSet and roleSetContains.
	 */
	public void setRoleSet(List<RoleInfo> roleSet){
		_roleSet = roleSet;
	}
	
	public List<RoleInfo> getRoleSet(){
		return _roleSet;
	}
	
	/**
	 * Linear scan that returns true at the first exact match. A null roleName or a null role set
	 * gives false without scanning.
	 */
	public boolean roleSetContains(String roleName){
		boolean returnValue = false; 
		
		if (roleName != null && _roleSet != null){
			Iterator<RoleInfo> itr = _roleSet.iterator();
			while(itr.hasNext()){
				RoleInfo ri = itr.next();		
				// equals is called on the element's name, so each RoleInfo in the set needs a
				// non-null name. The comparison is case-sensitive: "Admin" does not match "admin".
				if(ri.getName().equals(roleName)){					
					returnValue = true;
					break;
				}
			}
		}
		return returnValue;
	}

	
	public void setPermissionType(String strVal) { _permissionType = strVal; }
	public String getPermissionType() { return _permissionType; }

	public void setPermissionCheckClass(String strVal) { _permissionCheckClass = strVal; }
	public String getPermissionCheckClass() { return _permissionCheckClass; }

	public void setConstraintMatchPattern(String strVal) { _constraintMatch = strVal; }
	public String getConstraintMatchPattern() { return _constraintMatch; }

	public void setActionMatchPattern(String strVal) { _actionMatch = strVal; }
	public String getActionMatchPattern() { return _actionMatch; }

	public void setResourceMatchPattern(String strVal) { _resourceMatch = strVal; }
	public String getResourceMatchPattern() { return _resourceMatch; }

	
	public void setKerberosTokenType(String strValue) { 
		_kerberosTokenType = strValue; 
	}
	public String getKerberosTokenType() { return _kerberosTokenType; }
	
	public void setKerberosUseDerivedKeys(boolean boolValue) { _kerberosUseDerivedKeys = boolValue; }
	public boolean getKerberosUseDerivedKeys() { return _kerberosUseDerivedKeys; }
	
	public void setHasMsgSecurity(boolean boolVal) { _hasMsgSecurity = boolVal; }
	public boolean getHasMsgSecurity() { return _hasMsgSecurity; }
	
	public void setHttpAuthHeaderName(String strValue) { _httpAuthHeaderName = strValue; }
	public String getHttpAuthHeaderName() { return _httpAuthHeaderName; }
	
	public void setHttpAuthHeaderMechanism(String strValue) { _httpAuthHeaderMechanism = strValue; }
	public String getHttpAuthHeaderMechanism() { return _httpAuthHeaderMechanism; }
	
	public void setSsl(boolean boolVal) { _ssl = boolVal; }
	public boolean isSsl() { return _ssl; }
	
	public void setRequireTLS(boolean boolVal) { _requireTls = boolVal; }
	public boolean getRequireTLS() { return _requireTls; }

	public void setUseMutualAuth(boolean boolVal) { _useMutualAuth = boolVal; }
	public boolean getUseMutualAuth() { return _useMutualAuth; }	

	public void setIncludeTLSTimestamp(boolean boolVal) { _includeTLSTimestamp = boolVal; }
	public boolean getIncludeTLSTimestamp() { return _includeTLSTimestamp; }
    
	public void setTlsAlgorithmSuite(String strValue) { _tlsAlgorithmSuite = strValue; }
	public String getTlsAlgorithmSuite() { return _tlsAlgorithmSuite; }

	public void setWsdlUri(String strValue) { _wsdlUri = strValue; }
	public String getWsdlUri() { return _wsdlUri; }
	
	public void setPortUri(String strValue) { _portUri = strValue; }
	public String getPortUri() { return _portUri; }
	
	public void setPortEndpoint(String strValue) { _portEndpoint = strValue; }
	public String getPortEndpoint() { return _portEndpoint; }
	
	public void setPolicyReferenceUri(String strValue) { _policyReferenceUri = strValue; }
	public String getPolicyReferenceUri() { return _policyReferenceUri; }
	
	public void setStsKeystoreRecipientAlias(String strValue) { 
		_stsKeystoreRecipientAlias = strValue; 
	}
	public String getStsKeystoreRecipientAlias() { 
		return _stsKeystoreRecipientAlias; 
	}
	
	public void setTrustVersion(String strValue) { _trustVersion = strValue; }
	public String getTrustVersion() { return _trustVersion; }

	public void setRequireClientEntroy(boolean boolValue) { _requireClientEntroy = boolValue; }
	public boolean isRequireClientEntroy() { return _requireClientEntroy; }
	
	public void setRequireServerEntroy(boolean boolValue) { _requireServerEntroy = boolValue; }
	public boolean isRequireServerEntroy() { return _requireServerEntroy; }

	public void setRequireAppliesTo(boolean boolValue) { _requireAppliesTo = boolValue; }
	public boolean isRequireAppliesTo() { return _requireAppliesTo; }

	public void setRequireInternalReference(boolean boolValue) { _requireInternalReference = boolValue; }
	public boolean isRequireInternalReference() { return _requireInternalReference; }
	
	public void setRequireExternalReference(boolean boolValue) { _requireExternalReference = boolValue; }
	public boolean isRequireExternalReference() { return _requireExternalReference; }
	
	public void setKeyType(String strValue) { _keyType = strValue; }
	public String getKeyType() { return _keyType; }

	public void setTokenType(String strValue) { _tokenType = strValue; }
	public String getTokenType() { return _tokenType; }
	
	public void setAlgorithmSuiteSts(String strValue) { _algorithmSuiteSts = strValue; }
	public String getAlgorithmSuiteSts() { return _algorithmSuiteSts; }
    
	public void setLogRequest(String strValue) { _logRequest = strValue; }
	public String getLogRequest() { return _logRequest; }
	
	public void setLogResponse(String strValue) { _logResponse = strValue; }
	public String getLogResponse() { return _logResponse; }
	
	public void setIsCustomAssertion(boolean boolValue) { _isCustomAssertion = boolValue; }
	public boolean getIsCustomAssertion() { return _isCustomAssertion; }

	public void setCustomAssertionText(String strValue) { _customAssertionText = strValue; }
	public String getCustomAssertionText() { return _customAssertionText; }
	
	
	// An entry with no operation name or "*" is the default for all operations.
	public void setupRequestsResponseFaultsInfoLists (Wss10MsgSecurityType msgSecurityType) {
		 
		// Requests and responses are built the same way. Each incoming part becomes a
		// SignedEncryptedPartsInfo, and the entry with a null or "*" operation name becomes the
		// default. If several entries qualify, the last one wins. When the source gives no list at
		// all, or no entry qualifies, a single "*" entry is added and used as the default.
		Iterator itr = null;
		
		// These loop variables are shared by the request pass and the response pass; each pass
		// reassigns them before use.
		SignedEncryptedPartsType sePartsType = null;
		SignedEncryptedPartsInfo sePartsInfo = null;		
		
		List<SignedEncryptedPartsInfo> reqInfoList = new ArrayList<SignedEncryptedPartsInfo>();
		// msgSecurityType must not be null. A null request list is handled like an empty one and
		// ends in the generated "*" default.
		List<SignedEncryptedPartsType> reqList = msgSecurityType.getRequests();
		SignedEncryptedPartsInfo defaultRequestInfo = null;
	
		if (reqList != null) {
			itr = reqList.iterator();
			while(itr.hasNext()) {
				sePartsType = (SignedEncryptedPartsType)itr.next();
				sePartsInfo = new SignedEncryptedPartsInfo(sePartsType);				
				// A null operation name is rewritten to "*" on the entry itself, so the stored
				// list shows "*" for it rather than null.
				if (sePartsInfo.getOperationName() == null ||
					sePartsInfo.getOperationName().equals("*")) {
					defaultRequestInfo = sePartsInfo;
					defaultRequestInfo.setOperationName("*");
				}
				// Every converted entry is kept in source order, default or not. For example,
				// source [A, *, B] gives a three-entry list whose default is the middle one.
				reqInfoList.add(sePartsInfo);
			}			
		}
		if (defaultRequestInfo == null) {
			// With no source list or no default entry, the generated default carries only the "*"
			// operation name. Its sign and encryption flags are whatever SignedEncryptedPartsInfo
			// sets for a name-only entry.
			sePartsInfo = new SignedEncryptedPartsInfo ("*");
			// The generated default is appended last, so a source of [A, B] with no qualifying
			// entry becomes [A, B, *].
			reqInfoList.add(sePartsInfo);
			defaultRequestInfo = sePartsInfo;
		}
		// The list is stored before the selection. The selection setter then derives the default
		// sign and encryption option strings from the chosen entry through PolicyMgrUtil. Each run
		// replaces the earlier list instead of merging into it.
		setRequestList(reqInfoList);	
		setSelectedRequestSignedEncryptedPartsInfo(defaultRequestInfo);
		// True when the default entry signs the body, a header, or both. For example, body false
		// and header true gives true; both false gives false. The encryption flag on the next line
		// is worked out the same way from the encryption settings.
		setSignRequestByDefault(defaultRequestInfo.getSignSettingInfo().isIncludeBody() || defaultRequestInfo.getSignSettingInfo().isIncludeHeader()?true:false);
		setEncryptRequestByDefault(defaultRequestInfo.getEncryptionSettingInfo().isIncludeBody() || defaultRequestInfo.getEncryptionSettingInfo().isIncludeHeader()?true:false);
	
		// The response pass repeats the request steps on getResponses(), with its own default
		// entry and its own null and no-default handling.
		List<SignedEncryptedPartsInfo> resInfoList = new ArrayList<SignedEncryptedPartsInfo>();
		List<SignedEncryptedPartsType> resList = msgSecurityType.getResponses();
		SignedEncryptedPartsInfo defaultResponseInfo = null;		
		if (resList != null) {
			itr = resList.iterator();
			while(itr.hasNext()) {
				sePartsType = (SignedEncryptedPartsType)itr.next();
				sePartsInfo = new SignedEncryptedPartsInfo(sePartsType);	
				if (sePartsInfo.getOperationName() == null ||
				    sePartsInfo.getOperationName().equals("*")) {
					defaultResponseInfo = sePartsInfo;
					defaultResponseInfo.setOperationName("*");
				}
				resInfoList.add(sePartsInfo);
			}			
		}
		// As for requests, a missing list or a missing "*" or null-named entry leads to a
		// generated "*" entry placed at the end.
		if (defaultResponseInfo == null) {
			sePartsInfo = new SignedEncryptedPartsInfo ("*");
			resInfoList.add(sePartsInfo);
			defaultResponseInfo = sePartsInfo;
		}
		// Storing the list and then the selection rewrites the response default option strings and
		// the two response by-default flags.
		setResponseList(resInfoList);
		setSelectedResponseSignedEncryptedPartsInfo(defaultResponseInfo);
		setSignResponseByDefault(defaultResponseInfo.getSignSettingInfo().isIncludeBody() || defaultResponseInfo.getSignSettingInfo().isIncludeHeader()?true:false);
		setEncryptResponseByDefault(defaultResponseInfo.getEncryptionSettingInfo().isIncludeBody() || defaultResponseInfo.getEncryptionSettingInfo().isIncludeHeader()?true:false);
		
	}

	
	/**
	 * Starts as a fresh object, not null, so the lazy pick in getSelectedConfigProperty happens
	 * only after setSelectedConfigProperty(null).
	 */
	ConfigPropertyInfo _selectedConfigProperty = new ConfigPropertyInfo();

	/**
	 * The selected sign-and-encryption objects and item details start as new empty instances, so
	 * their getters return non-null until a setter passes null. They are not linked to the
	 * _requests, _responses or _faults lists.
	 */
	SignAndEncryptionInfo _selectedRequestSignAndEncryptionInfo = new SignAndEncryptionInfo();
	SignAndEncryptionItemDetail _selectedRequestSignAndEncryptionItemDetail = new SignAndEncryptionItemDetail();

	SignAndEncryptionInfo _selectedResponseSignAndEncryptionInfo = new SignAndEncryptionInfo();
	SignAndEncryptionItemDetail _selectedResponseSignAndEncryptionItemDetail = new SignAndEncryptionItemDetail();

	SignAndEncryptionInfo _selectedFaultSignAndEncryptionInfo = new SignAndEncryptionInfo();
	SignAndEncryptionItemDetail _selectedFaultSignAndEncryptionItemDetail = new SignAndEncryptionItemDetail();
	
	/**
	 * When no property is selected, falls back to the first entry of getConfigs() and keeps it as
	 * the selection. If configs is null or empty it returns null and tries again on the next call.
	 */
	public ConfigPropertyInfo getSelectedConfigProperty() {
		
	 	if (_selectedConfigProperty == null) {
	 		if (getConfigs() != null && getConfigs().size() > 0) {
		 		_selectedConfigProperty = getConfigs().get(0);
	 		}
	 	}
	 	return _selectedConfigProperty;
	}
	
	public void setSelectedConfigProperty(ConfigPropertyInfo cpi) {
		_selectedConfigProperty = cpi;
	}
	
	
	public void setSelectedRequestSignAndEncryptionInfo(SignAndEncryptionInfo sei) {
		this._selectedRequestSignAndEncryptionInfo = sei;
	}
	public SignAndEncryptionInfo getSelectedRequestSignAndEncryptionInfo() { 
		return this._selectedRequestSignAndEncryptionInfo; 
	}
	
	public void setSelectedRequestSignAndEncryptionItemDetail(SignAndEncryptionItemDetail seid) {
		this._selectedRequestSignAndEncryptionItemDetail = seid;
	}
	public SignAndEncryptionItemDetail getSelectedRequestSignAndEncryptionItemDetail() { 
		return this._selectedRequestSignAndEncryptionItemDetail; 
	}
	
	public void setSelectedResponseSignAndEncryptionInfo(SignAndEncryptionInfo sei) {
		this._selectedResponseSignAndEncryptionInfo = sei;
	}
	public SignAndEncryptionInfo getSelectedResponseSignAndEncryptionInfo() { 
		return this._selectedResponseSignAndEncryptionInfo; 
	}
	
	public void setSelectedResponseSignAndEncryptionItemDetail(SignAndEncryptionItemDetail seid) {
		this._selectedResponseSignAndEncryptionItemDetail = seid;
	}
	public SignAndEncryptionItemDetail getSelectedResponseSignAndEncryptionItemDetail() {
		return this._selectedResponseSignAndEncryptionItemDetail; 
	}
	
	public void setSelectedFaultSignAndEncryptionInfo(SignAndEncryptionInfo sei) {
		this._selectedFaultSignAndEncryptionInfo = sei;
	}
	public SignAndEncryptionInfo getSelectedFaultSignAndEncryptionInfo() {
		return this._selectedFaultSignAndEncryptionInfo; 
	}
	
	public void setSelectedFaultSignAndEncryptionItemDetail(SignAndEncryptionItemDetail seid) {
		this._selectedFaultSignAndEncryptionItemDetail = seid;
	}
	public SignAndEncryptionItemDetail getSelectedFaultSignAndEncryptionItemDetail() {
		return this._selectedFaultSignAndEncryptionItemDetail; 
	}
	
	/**
	 * Each of these setters stores the given list reference itself, so a null argument makes the
	 * matching getter return null.
	 */
	public void setRequests(List<SignAndEncryptionInfo> aList) { this._requests = aList; }
	public List<SignAndEncryptionInfo> getRequests() { return this._requests; }
	
	
	public void setResponses(List<SignAndEncryptionInfo> aList) { this._responses = aList; }
	public List<SignAndEncryptionInfo> getResponses() { return this._responses; }
	/**
	 * Returns the same list object as getResponses.
	 */
	public List<SignAndEncryptionInfo> getResponsess() { return this._responses; }
	
	
	public void setFaults(List<SignAndEncryptionInfo> aList) { this._faults = aList; }
	public List<SignAndEncryptionInfo> getFaults() { return this._faults; }
	
	
	/**
	 * Setting a list does not change the selected entry or the by-default flags; only
	 * setupRequestsResponseFaultsInfoLists updates those together.
	 */
	public void setRequestList(List<SignedEncryptedPartsInfo> list) { this._requestList = list; }
	public List<SignedEncryptedPartsInfo> getRequestList() { return this._requestList; }
	
	public void setSignRequestByDefault(boolean boolVal) { this._signRequestByDefault = boolVal; }
	public boolean getSignRequestByDefault() { return this._signRequestByDefault; }
	
	public void setEncryptRequestByDefault(boolean boolVal) { this._encryptRequestByDefault = boolVal; }
	public boolean getEncryptRequestByDefault() { return this._encryptRequestByDefault; }
	
	public void setDefaultRequestSignOption(String strVal) { this._defaultRequestSignOption = strVal; }
	public String getDefaultRequestSignOption() { return this._defaultRequestSignOption; }
	
	public void setDefaultRequestEncryptionOption(String strVal) { this._defaultRequestEncryptionOption = strVal; }
	public String getDefaultRequestEncryptionOption() { return this._defaultRequestEncryptionOption; }
	
	public void setResponseList(List<SignedEncryptedPartsInfo> list) { this._responseList = list; }
	public List<SignedEncryptedPartsInfo> getResponseList() { return this._responseList; }
	
	public void setSignResponseByDefault(boolean boolVal) { this._signResponseByDefault = boolVal; }
	public boolean getSignResponseByDefault() { return this._signResponseByDefault; }
	
	public void setEncryptResponseByDefault(boolean boolVal) { this._encryptResponseByDefault = boolVal; }
	public boolean getEncryptResponseByDefault() { return this._encryptResponseByDefault; }
	
	public void setDefaultResponseSignOption(String strVal) { this._defaultResponseSignOption = strVal; }
	public String getDefaultResponseSignOption() { return this._defaultResponseSignOption; }
	
	public void setDefaultResponseEncryptionOption(String strVal) { this._defaultResponseEncryptionOption = strVal; }
	public String getDefaultResponseEncryptionOption() { return this._defaultResponseEncryptionOption; }
	
	public void setFaultList(List<SignedEncryptedPartsInfo> list) { this._faultList = list; }
	public List<SignedEncryptedPartsInfo> getFaultList() { return this._faultList; }
	
	public void setSignFaultByDefault(boolean boolVal) { this._signFaultByDefault = boolVal; }
	public boolean getSignFaultByDefault() { return this._signFaultByDefault; }
	
	public void setEncryptFaultByDefault(boolean boolVal) { this._encryptFaultByDefault = boolVal; }
	public boolean getEncryptFaultByDefault() { return this._encryptFaultByDefault; }
	
	public void setDefaultFaultSignOption(String strVal) { this._defaultFaultSignOption = strVal; }
	public String getDefaultFaultSignOption() { return this._defaultFaultSignOption; }
	
	public void setDefaultFaultEncryptionOption(String strVal) { this._defaultFaultEncryptionOption = strVal; }
	public String getDefaultFaultEncryptionOption() { return this._defaultFaultEncryptionOption; }
	
	
	/**
	 * Null until chosen. The header and element selections are independent of the parts selection:
	 * choosing a new parts entry does not clear them.
	 */
	SignedEncryptedPartsInfo _selectedRequestSignedEncryptedPartsInfo = null;
	HeaderInfo _selectedRequestSignHeaderInfo = null;
	ElementInfo _selectedRequestSignElementInfo = null;
	HeaderInfo _selectedRequestEncryptHeaderInfo = null;
	ElementInfo _selectedRequestEncryptElementInfo = null;

	SignedEncryptedPartsInfo _selectedResponseSignedEncryptedPartsInfo = null;
	HeaderInfo _selectedResponseSignHeaderInfo = null;
	ElementInfo _selectedResponseSignElementInfo = null;
	HeaderInfo _selectedResponseEncryptHeaderInfo = null;
	ElementInfo _selectedResponseEncryptElementInfo = null;
	
	SignedEncryptedPartsInfo _selectedFaultSignedEncryptedPartsInfo = null;
	HeaderInfo _selectedFaultSignHeaderInfo = null;
	ElementInfo _selectedFaultSignElementInfo = null;
	HeaderInfo _selectedFaultEncryptHeaderInfo = null;
	ElementInfo _selectedFaultEncryptElementInfo = null;
	
	/**
	 * Besides storing the entry, recomputes the default request sign and encryption option strings
	 * from its settings. Passing null stores null but leaves the previous option strings
	 * unchanged.
	 */
	public void setSelectedRequestSignedEncryptedPartsInfo(SignedEncryptedPartsInfo info) { 
		this._selectedRequestSignedEncryptedPartsInfo = info; 
		
		if (info != null) {
			setDefaultRequestSignOption(PolicyMgrUtil.getSignEncryptionOption(info.getSignSettingInfo()));
			setDefaultRequestEncryptionOption(PolicyMgrUtil.getSignEncryptionOption(info.getEncryptionSettingInfo()));
		}
	}
	public SignedEncryptedPartsInfo getSelectedRequestSignedEncryptedPartsInfo() {
		return _selectedRequestSignedEncryptedPartsInfo;
	}
	
	/**
	 * Unlike the parts-info setter, the header and element setters only store the value and update
	 * nothing else.
	 */
	public void setSelectedRequestSignHeaderInfo(HeaderInfo info) {
		this._selectedRequestSignHeaderInfo = info;
		
	}
	public HeaderInfo getSelectedRequestSignHeaderInfo() {
		return _selectedRequestSignHeaderInfo;
	}
	
	public void setSelectedRequestSignElementInfo(ElementInfo info) {
		this._selectedRequestSignElementInfo = info;
	}
	public ElementInfo getSelectedRequestSignElementInfo() { return _selectedRequestSignElementInfo; }
	
	public void setSelectedRequestEncryptHeaderInfo(HeaderInfo info) {
		this._selectedRequestEncryptHeaderInfo = info;
	}
	public HeaderInfo getSelectedRequestEncryptHeaderInfo() { return _selectedRequestEncryptHeaderInfo; }
	
	public void setSelectedRequestEncryptElementInfo(ElementInfo info) {
		this._selectedRequestEncryptElementInfo = info;
	}
	public ElementInfo getSelectedRequestEncryptElementInfo() { return _selectedRequestEncryptElementInfo; }
	
	
	/**
	 * Behaves like the request setter but writes the response option strings; null likewise leaves
	 * them unchanged.
	 */
	public void setSelectedResponseSignedEncryptedPartsInfo(SignedEncryptedPartsInfo info) { 
		this._selectedResponseSignedEncryptedPartsInfo = info; 
		
		if (info != null) {
			setDefaultResponseSignOption(PolicyMgrUtil.getSignEncryptionOption(info.getSignSettingInfo()));
			setDefaultResponseEncryptionOption(PolicyMgrUtil.getSignEncryptionOption(info.getEncryptionSettingInfo()));
		}
	}
	public SignedEncryptedPartsInfo getSelectedResponseSignedEncryptedPartsInfo() {
		return _selectedResponseSignedEncryptedPartsInfo;
	}
	
	public void setSelectedResponseSignHeaderInfo(HeaderInfo info) {
		this._selectedResponseSignHeaderInfo = info;
		
	}
	public HeaderInfo getSelectedResponseSignHeaderInfo() {
		return _selectedResponseSignHeaderInfo;
	}
	
	public void setSelectedResponseSignElementInfo(ElementInfo info) {
		this._selectedResponseSignElementInfo = info;
	}
	public ElementInfo getSelectedResponseSignElementInfo() { return _selectedResponseSignElementInfo; }
	
	public void setSelectedResponseEncryptHeaderInfo(HeaderInfo info) {
		this._selectedResponseEncryptHeaderInfo = info;
	}
	public HeaderInfo getSelectedResponseEncryptHeaderInfo() { return _selectedResponseEncryptHeaderInfo; }
	
	public void setSelectedResponseEncryptElementInfo(ElementInfo info) {
		this._selectedResponseEncryptElementInfo = info;
	}
	public ElementInfo getSelectedResponseEncryptElementInfo() { return _selectedResponseEncryptElementInfo; }
	
	/**
	 * Behaves like the request setter but writes the fault option strings; null likewise leaves
	 * them unchanged.
	 */
	public void setSelectedFaultSignedEncryptedPartsInfo(SignedEncryptedPartsInfo info) { 
		this._selectedFaultSignedEncryptedPartsInfo = info; 
		
		if (info != null) {
			setDefaultFaultSignOption (PolicyMgrUtil.getSignEncryptionOption(info.getSignSettingInfo()));
			setDefaultFaultEncryptionOption (PolicyMgrUtil.getSignEncryptionOption(info.getEncryptionSettingInfo()));
		}
	}
	public SignedEncryptedPartsInfo getSelectedFaultSignedEncryptedPartsInfo() {
		return _selectedFaultSignedEncryptedPartsInfo;
	}
	
	public void setSelectedFaultSignHeaderInfo(HeaderInfo info) {
		this._selectedFaultSignHeaderInfo = info;
		
	}
	public HeaderInfo getSelectedFaultSignHeaderInfo() {
		return _selectedFaultSignHeaderInfo;
	}
	
	public void setSelectedFaultSignElementInfo(ElementInfo info) {
		this._selectedFaultSignElementInfo = info;
	}
	public ElementInfo getSelectedFaultSignElementInfo() { return _selectedFaultSignElementInfo; }
	
	public void setSelectedFaultEncryptHeaderInfo(HeaderInfo info) {
		this._selectedFaultEncryptHeaderInfo = info;
	}
	public HeaderInfo getSelectedFaultEncryptHeaderInfo() { return _selectedFaultEncryptHeaderInfo; }
	
	public void setSelectedFaultEncryptElementInfo(ElementInfo info) {
		this._selectedFaultEncryptElementInfo = info;
	}
	public ElementInfo getSelectedFaultEncryptElementInfo() { return _selectedFaultEncryptElementInfo; }
	
	/**
	 * Starts as "10" and is stored as given, with no check on the value.
	 */
	public String getWssVersion() { return _wssVersion;	}
	public void setWssVersion(String strValue) { _wssVersion = strValue; }
	
	/**
	 * Only getDisplayName reads this value in this class, where 2 selects the indented form.
	 */
	public int getNodeType() { return this._nodeType; }
	public void setNodeType(int nodeType) { this._nodeType = nodeType; }
	
	public Object getParent() { return this._parent; }
	public void setParent(Object ai) { this._parent = ai; }
	
	public boolean getIsSecureConversationSupported() {
		return this._isSecureConversationSupported;
	}
	public void setIsSecureConversationSupported(boolean boolVal) {
		this._isSecureConversationSupported = boolVal;
	}
	
	public boolean getHasAppMsgSecurity() {
		return this._hasAppMsgSecurity;
	}
	public void setHasAppMsgSecurity(boolean boolVal) {
		this._hasAppMsgSecurity = boolVal;
	}
	
	/**
	 * Null until set, and independent of getIsSecureConversationSupported: a supported flag of
	 * true does not guarantee a non-null info object.
	 */
	public SecureConversationInfo getSecureConversationInfo() { 
		return _sci; 
	}
	public void setSecureConversationInfo(SecureConversationInfo scInfo) {
		this._sci = scInfo;
	}
}
