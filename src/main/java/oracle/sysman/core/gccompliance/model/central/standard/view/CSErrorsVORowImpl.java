package oracle.sysman.core.gccompliance.model.central.standard.view;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.jbo.RowSet;
import oracle.jbo.domain.Array;
import oracle.jbo.domain.Date;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.gccompliance.model.util.ComplianceUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Row class for the compliance standard errors view. Every attribute is read and written through
 * the AttributesEnum table below, so the getters here are also what the framework calls for
 * generic attribute access.
 */
public class CSErrorsVORowImpl extends EMViewRowImpl {
  
  /**
   * Shared by all rows; it is used only to report NLS ids that have no entry in the message
   * bundle.
   */
  private static Logger logger = Logger.getLogger(CSErrorsVORowImpl.class);
  
  /**
   * Holds whichever bundle the most recent localizing getter or setter loaded. Each of those
   * methods loads a bundle again before using this field, so no call relies on a value left by an
   * earlier call or by another row.
   */
  private ResourceBundle complianceRscBundle = null;

  /**
   * 
   * Gets the attribute value for the calculated attribute RootCsNameTransient.
   * @return the RootCsNameTransient
   */
  public String getRootCsNameTransient() {
    return (String)getAttributeInternal(ROOTCSNAMETRANSIENT);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute RootCsNameTransient.
   * @param value value to set the  RootCsNameTransient
   */
  public void setRootCsNameTransient(String value) {
    setAttributeInternal(ROOTCSNAMETRANSIENT, value);
  }

  /**
   * 
   * Gets the attribute value for the calculated attribute RuleNameTransient.
   * @return the RuleNameTransient
   */
  public String getRuleNameTransient() {
    return (String)getAttributeInternal(RULENAMETRANSIENT);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute RuleNameTransient.
   * @param value value to set the  RuleNameTransient
   */
  public void setRuleNameTransient(String value) {
    setAttributeInternal(RULENAMETRANSIENT, value);
  }

  /**
   * 
   * Gets the attribute value for the calculated attribute ParantCsNameTransient.
   * @return the ParantCsNameTransient
   */
  public String getParantCsNameTransient() {
    return (String)getAttributeInternal(PARANTCSNAMETRANSIENT);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute ParantCsNameTransient.
   * @param value value to set the  ParantCsNameTransient
   */
  public void setParantCsNameTransient(String value) {
    setAttributeInternal(PARANTCSNAMETRANSIENT, value);
  }

  /**
   * 
   * Gets the attribute value for the calculated attribute MgmtTargetTypesVO1.
   * @return the MgmtTargetTypesVO1
   */
  public RowSet getMgmtTargetTypesVO1() {
    return (RowSet)getAttributeInternal(MGMTTARGETTYPESVO1);
  }

  /**
   * 
   * Gets the attribute value for the entity attribute RootCsGuid.
   * @return the RootCsGuid
   */
  public Raw getRootCsGuid() {
    return (Raw)getAttributeInternal(ROOTCSGUID);
  }

  /**
   * Sets <code>value</code> as the attribute value for the entity attribute RootCsGuid.
   * @param value value to set the  RootCsGuid
   */
  public void setRootCsGuid(Raw value) {
    setAttributeInternal(ROOTCSGUID, value);
  }

  /**
   * 
   * Gets the attribute value for the entity attribute RqsGuid.
   * @return the RqsGuid
   */
  public Raw getRqsGuid() {
    return (Raw)getAttributeInternal(RQSGUID);
  }

  /**
   * Sets <code>value</code> as the attribute value for the entity attribute RqsGuid.
   * @param value value to set the  RqsGuid
   */
  public void setRqsGuid(Raw value) {
    setAttributeInternal(RQSGUID, value);
  }

  /**
   * 
   * Gets the attribute value for the entity attribute NodeGuid.
   * @return the NodeGuid
   */
  public Raw getNodeGuid() {
    return (Raw)getAttributeInternal(NODEGUID);
  }

  /**
   * Sets <code>value</code> as the attribute value for the entity attribute NodeGuid.
   * @param value value to set the  NodeGuid
   */
  public void setNodeGuid(Raw value) {
    setAttributeInternal(NODEGUID, value);
  }

  /**
   * 
   * Gets the attribute value for the entity attribute RootTargetGuid.
   * @return the RootTargetGuid
   */
  public Raw getRootTargetGuid() {
    return (Raw)getAttributeInternal(ROOTTARGETGUID);
  }

  /**
   * Sets <code>value</code> as the attribute value for the entity attribute RootTargetGuid.
   * @param value value to set the  RootTargetGuid
   */
  public void setRootTargetGuid(Raw value) {
    setAttributeInternal(ROOTTARGETGUID, value);
  }

  /**
   * 
   * Gets the attribute value for the entity attribute TargetGuid.
   * @return the TargetGuid
   */
  public Raw getTargetGuid() {
    return (Raw)getAttributeInternal(TARGETGUID);
  }

  /**
   * Sets <code>value</code> as the attribute value for the entity attribute TargetGuid.
   * @param value value to set the  TargetGuid
   */
  public void setTargetGuid(Raw value) {
    setAttributeInternal(TARGETGUID, value);
  }

  /**
   * 
   * Gets the attribute value for the entity attribute RootCsName.
   * @return the RootCsName
   */
  public String getRootCsName() {
    // Prefer the localized text for the NLS id in the session locale, if the bundle has one.
    this.complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg",
                                                          super.getApplicationModule().getSession().getLocale());
    // This stays null unless the NLS id is set and the bundle has a matching key. A null here is
    // the signal to fall back to the stored column value.
    String nlsValue = null;
    // A null NLS id skips the bundle entirely. Passing null to ResourceBundle.getString would
    // throw NullPointerException rather than MissingResourceException.
    if (this.getRootCsNameNlsid() != null) {
      try {
        nlsValue = this.complianceRscBundle.getString(this.getRootCsNameNlsid());
      } catch (MissingResourceException e) {
        // A missing key is logged and then swallowed, so the caller still gets the stored
        // RootCsName instead of an exception.
        logger.severe("MissingResourceException for NLSID : " + this.getRootCsNameNlsid());
      }
    }
    if (nlsValue != null) {
      return nlsValue;
    } else {
      // This is the fallback when there is no NLS id or no bundle entry. A setRootCsName value is
      // therefore only visible through this getter when localization does not apply.
      return (String)getAttributeInternal(ROOTCSNAME);
    }
  }

  /**
   * Sets <code>value</code> as the attribute value for the entity attribute RootCsName.
   * @param value value to set the  RootCsName
   */
  public void setRootCsName(String value) {
    setAttributeInternal(ROOTCSNAME, value);
  }

  /**
   * 
   * Gets the attribute value for the entity attribute RootCsIname.
   * @return the RootCsIname
   */
  public String getRootCsIname() {
    return (String)getAttributeInternal(ROOTCSINAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for the entity attribute RootCsIname.
   * @param value value to set the  RootCsIname
   */
  public void setRootCsIname(String value) {
    setAttributeInternal(ROOTCSINAME, value);
  }

  /**
   * 
   * Gets the attribute value for the entity attribute RootCsAuthor.
   * @return the RootCsAuthor
   */
  public String getRootCsAuthor() {
    return (String)getAttributeInternal(ROOTCSAUTHOR);
  }

  /**
   * Sets <code>value</code> as the attribute value for the entity attribute RootCsAuthor.
   * @param value value to set the  RootCsAuthor
   */
  public void setRootCsAuthor(String value) {
    setAttributeInternal(ROOTCSAUTHOR, value);
  }

  /**
   * 
   * Gets the attribute value for the entity attribute RootCsVersion.
   * @return the RootCsVersion
   */
  public oracle.jbo.domain.Number getRootCsVersion() {
    return (oracle.jbo.domain.Number)getAttributeInternal(ROOTCSVERSION);
  }

  /**
   * Sets <code>value</code> as the attribute value for the entity attribute RootCsVersion.
   * @param value value to set the  RootCsVersion
   */
  public void setRootCsVersion(oracle.jbo.domain.Number value) {
    setAttributeInternal(ROOTCSVERSION, value);
  }

  /**
   * 
   * Gets the attribute value for the entity attribute RootCsLifecycleStatus.
   * @return the RootCsLifecycleStatus
   */
  public oracle.jbo.domain.Number getRootCsLifecycleStatus() {
    return (oracle.jbo.domain.Number)getAttributeInternal(ROOTCSLIFECYCLESTATUS);
  }

  /**
   * Sets <code>value</code> as the attribute value for the entity attribute RootCsLifecycleStatus.
   * @param value value to set the  RootCsLifecycleStatus
   */
  public void setRootCsLifecycleStatus(oracle.jbo.domain.Number value) {
    setAttributeInternal(ROOTCSLIFECYCLESTATUS, value);
  }

  /**
   * 
   * Gets the attribute value for the entity attribute ParentCsName.
   * @return the ParentCsName
   */
  public String getParentCsName() {
    // The lookup works the same way as in getRootCsName: the session locale is used, a null id
    // skips the lookup, a missing key is logged, and the stored value is returned as the fallback.
    this.complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg",
                                                          super.getApplicationModule().getSession().getLocale());
    String nlsValue = null;
    if (this.getParentCsNameNlsid() != null) {
      try {
        nlsValue = this.complianceRscBundle.getString(this.getParentCsNameNlsid());
      } catch (MissingResourceException e) {
        logger.severe("MissingResourceException for NLSID : " + this.getParentCsNameNlsid());
      }
    }
    if (nlsValue != null) {
      return nlsValue;
    } else {
      // The stored ParentCsName is returned only when ParentCsNameNlsid is null or not found in
      // the bundle.
      return (String)getAttributeInternal(PARENTCSNAME);
    }
  }

  /**
   * Sets <code>value</code> as the attribute value for the entity attribute ParentCsName.
   * @param value value to set the  ParentCsName
   */
  public void setParentCsName(String value) {
    setAttributeInternal(PARENTCSNAME, value);
  }

  /**
   * 
   * Gets the attribute value for the entity attribute ParentCsIname.
   * @return the ParentCsIname
   */
  public String getParentCsIname() {
    return (String)getAttributeInternal(PARENTCSINAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for the entity attribute ParentCsIname.
   * @param value value to set the  ParentCsIname
   */
  public void setParentCsIname(String value) {
    setAttributeInternal(PARENTCSINAME, value);
  }

  /**
   * 
   * Gets the attribute value for the entity attribute ParentCsAuthor.
   * @return the ParentCsAuthor
   */
  public String getParentCsAuthor() {
    return (String)getAttributeInternal(PARENTCSAUTHOR);
  }

  /**
   * Sets <code>value</code> as the attribute value for the entity attribute ParentCsAuthor.
   * @param value value to set the  ParentCsAuthor
   */
  public void setParentCsAuthor(String value) {
    setAttributeInternal(PARENTCSAUTHOR, value);
  }

  /**
   * 
   * Gets the attribute value for the entity attribute ParentCsVersion.
   * @return the ParentCsVersion
   */
  public oracle.jbo.domain.Number getParentCsVersion() {
    return (oracle.jbo.domain.Number)getAttributeInternal(PARENTCSVERSION);
  }

  /**
   * Sets <code>value</code> as the attribute value for the entity attribute ParentCsVersion.
   * @param value value to set the  ParentCsVersion
   */
  public void setParentCsVersion(oracle.jbo.domain.Number value) {
    setAttributeInternal(PARENTCSVERSION, value);
  }

  /**
   * 
   * Gets the attribute value for the entity attribute ParentCsLifecycleStatus.
   * @return the ParentCsLifecycleStatus
   */
  public oracle.jbo.domain.Number getParentCsLifecycleStatus() {
    return (oracle.jbo.domain.Number)getAttributeInternal(PARENTCSLIFECYCLESTATUS);
  }

  /**
   * Sets <code>value</code> as the attribute value for the entity attribute ParentCsLifecycleStatus.
   * @param value value to set the  ParentCsLifecycleStatus
   */
  public void setParentCsLifecycleStatus(oracle.jbo.domain.Number value) {
    setAttributeInternal(PARENTCSLIFECYCLESTATUS, value);
  }

  /**
   * 
   * Gets the attribute value for the entity attribute RuleName.
   * @return the RuleName
   */
  public String getRuleName() {
    // The lookup works the same way as in getRootCsName, keyed by RuleNameNlsid.
    this.complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg",
                                                          super.getApplicationModule().getSession().getLocale());
    String nlsValue = null;
    if (this.getRuleNameNlsid() != null) {
      try {
        nlsValue = this.complianceRscBundle.getString(this.getRuleNameNlsid());
      } catch (MissingResourceException e) {
        logger.severe("MissingResourceException for NLSID : " + this.getRuleNameNlsid());
      }
    }
    if (nlsValue != null) {
      return nlsValue;
    } else {
      // The stored RuleName is returned only when RuleNameNlsid is null or not found in the
      // bundle.
      return (String)getAttributeInternal(RULENAME);
    }
  }

  /**
   * Sets <code>value</code> as the attribute value for the entity attribute RuleName.
   * @param value value to set the  RuleName
   */
  public void setRuleName(String value) {
    setAttributeInternal(RULENAME, value);
  }

  /**
   * 
   * Gets the attribute value for the entity attribute RuleIname.
   * @return the RuleIname
   */
  public String getRuleIname() {
    return (String)getAttributeInternal(RULEINAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for the entity attribute RuleIname.
   * @param value value to set the  RuleIname
   */
  public void setRuleIname(String value) {
    setAttributeInternal(RULEINAME, value);
  }

  /**
   * 
   * Gets the attribute value for the entity attribute RootTargetName.
   * @return the RootTargetName
   */
  public String getRootTargetName() {
    return (String)getAttributeInternal(ROOTTARGETNAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for the entity attribute RootTargetName.
   * @param value value to set the  RootTargetName
   */
  public void setRootTargetName(String value) {
    setAttributeInternal(ROOTTARGETNAME, value);
  }

  /**
   * 
   * Gets the attribute value for the entity attribute RootTargetType.
   * @return the RootTargetType
   */
  public String getRootTargetType() {
    return (String)getAttributeInternal(ROOTTARGETTYPE);
  }

  /**
   * Sets <code>value</code> as the attribute value for the entity attribute RootTargetType.
   * @param value value to set the  RootTargetType
   */
  public void setRootTargetType(String value) {
    setAttributeInternal(ROOTTARGETTYPE, value);
  }

  /**
   * 
   * Gets the attribute value for the entity attribute TargetName.
   * @return the TargetName
   */
  public String getTargetName() {
    return (String)getAttributeInternal(TARGETNAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for the entity attribute TargetName.
   * @param value value to set the  TargetName
   */
  public void setTargetName(String value) {
    setAttributeInternal(TARGETNAME, value);
  }

  /**
   * 
   * Gets the attribute value for the entity attribute TargetType.
   * @return the TargetType
   */
  public String getTargetType() {
    return (String)getAttributeInternal(TARGETTYPE);
  }

  /**
   * Sets <code>value</code> as the attribute value for the entity attribute TargetType.
   * @param value value to set the  TargetType
   */
  public void setTargetType(String value) {
    setAttributeInternal(TARGETTYPE, value);
  }

  /**
   * 
   * Gets the attribute value for the entity attribute ErrorType.
   * @return the ErrorType
   */
  public oracle.jbo.domain.Number getErrorType() {
    return (oracle.jbo.domain.Number)getAttributeInternal(ERRORTYPE);
  }

  /**
   * Sets <code>value</code> as the attribute value for the entity attribute ErrorType.
   * @param value value to set the  ErrorType
   */
  public void setErrorType(oracle.jbo.domain.Number value) {
    setAttributeInternal(ERRORTYPE, value);
  }

  /**
   * 
   * Gets the attribute value for the entity attribute ErrorDate.
   * @return the ErrorDate
   */
  public Date getErrorDate() {
    return (Date)getAttributeInternal(ERRORDATE);
  }

  /**
   * Sets <code>value</code> as the attribute value for the entity attribute ErrorDate.
   * @param value value to set the  ErrorDate
   */
  public void setErrorDate(Date value) {
    setAttributeInternal(ERRORDATE, value);
  }

  /**
   * 
   * Gets the attribute value for the entity attribute ErrorMessageNlsid.
   * @return the ErrorMessageNlsid
   */
  public String getErrorMessageNlsid() {
    return (String)getAttributeInternal(ERRORMESSAGENLSID);
  }

  /**
   * Sets <code>value</code> as the attribute value for the entity attribute ErrorMessageNlsid.
   * @param value value to set the  ErrorMessageNlsid
   */
  public void setErrorMessageNlsid(String value) {
    setAttributeInternal(ERRORMESSAGENLSID, value);
  }

  /**
   * 
   * Gets the attribute value for the entity attribute ErrorParameter.
   * @return the ErrorParameter
   */
  public Array getErrorParameter() {
    return (Array)getAttributeInternal(ERRORPARAMETER);
  }

  /**
   * Sets <code>value</code> as the attribute value for the entity attribute ErrorParameter.
   * @param value value to set the  ErrorParameter
   */
  public void setErrorParameter(Array value) {
    setAttributeInternal(ERRORPARAMETER, value);
  }

  /**
   * 
   * Gets the attribute value for the entity attribute RootCsNameNlsid.
   * @return the RootCsNameNlsid
   */
  public String getRootCsNameNlsid() {
    return (String)getAttributeInternal(ROOTCSNAMENLSID);
  }

  /**
   * Sets <code>value</code> as the attribute value for the entity attribute RootCsNameNlsid.
   * @param value value to set the  RootCsNameNlsid
   */
  public void setRootCsNameNlsid(String value) {
    setAttributeInternal(ROOTCSNAMENLSID, value);
  }

  /**
   * 
   * Gets the attribute value for the entity attribute ParentCsNameNlsid.
   * @return the ParentCsNameNlsid
   */
  public String getParentCsNameNlsid() {
    return (String)getAttributeInternal(PARENTCSNAMENLSID);
  }

  /**
   * Sets <code>value</code> as the attribute value for the entity attribute ParentCsNameNlsid.
   * @param value value to set the  ParentCsNameNlsid
   */
  public void setParentCsNameNlsid(String value) {
    setAttributeInternal(PARENTCSNAMENLSID, value);
  }

  /**
   * 
   * Gets the attribute value for the entity attribute RuleNameNlsid.
   * @return the RuleNameNlsid
   */
  public String getRuleNameNlsid() {
    return (String)getAttributeInternal(RULENAMENLSID);
  }

  /**
   * Sets <code>value</code> as the attribute value for the entity attribute RuleNameNlsid.
   * @param value value to set the  RuleNameNlsid
   */
  public void setRuleNameNlsid(String value) {
    setAttributeInternal(RULENAMENLSID, value);
  }

  /**
   * 
   * Gets the localized lifecycle status text of the root compliance standard.
   * @return the RootCsLifecycleStatusString
   */
  public String getRootCsLifecycleStatusString() {
    // The lifecycle text comes from a different bundle than the name lookups, again chosen by the
    // session locale.
    this.complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg", getApplicationModule().getSession().getLocale());
    // getRootCsLifecycleStatus must be non-null here, because intValue is called on it directly.
    // The mapping from number to text is done entirely by ComplianceUtil.
    return ComplianceUtil.getCSLifecycleString(getRootCsLifecycleStatus().intValue(), this.complianceRscBundle);
  }

  /**
   * Sets the root lifecycle status from the given localized status text.
   * @param value value to set the  RootCsLifecycleStatusString
   */
  public void setRootCsLifecycleStatusString(String value) {
    // The text is mapped back to a number using the same bundle and locale as the getter. A value
    // produced by the getter in one session's locale should therefore round-trip only within that
    // locale.
    this.complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg", getApplicationModule().getSession().getLocale());
    // The whole result of ComplianceUtil.getCSLifecycleInt is wrapped as a Number and stored in
    // RootCsLifecycleStatus. This means the string attribute has no storage of its own.
    setRootCsLifecycleStatus(new oracle.jbo.domain.Number(ComplianceUtil.getCSLifecycleInt(value, this.complianceRscBundle)));
  }

  /**
   * 
   * Gets the localized lifecycle status text of the parent compliance standard.
   * @return the ParentCsLifecycleStatusString
   */
  public String getParentCsLifecycleStatusString() {
    // This uses the same bundle as getRootCsLifecycleStatusString, looked up per call with the
    // session locale.
    this.complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg", getApplicationModule().getSession().getLocale());
    // A row with no parent standard has a null ParentCsLifecycleStatus and so has no status text.
    oracle.jbo.domain.Number parentStatus = getParentCsLifecycleStatus();
    if (parentStatus == null) {
      return null;
    }
    return ComplianceUtil.getCSLifecycleString(parentStatus.intValue(), this.complianceRscBundle);
  }

  /**
   * Sets the parent lifecycle status from the given localized status text.
   * @param value value to set the  ParentCsLifecycleStatusString
   */
  public void setParentCsLifecycleStatusString(String value) {
    // This is the reverse mapping using the same bundle as the getter. It writes through to
    // ParentCsLifecycleStatus.
    this.complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg", getApplicationModule().getSession().getLocale());
    setParentCsLifecycleStatus(new oracle.jbo.domain.Number(ComplianceUtil.getCSLifecycleInt(value, this.complianceRscBundle)));
  }

  /**
   * 
   * Gets the attribute value for the entity attribute ErrorMsg.
   * @return the ErrorMsg
   */
  public String getErrorMsg() {
    // Prefer the localized text for the NLS id in the session locale, if the bundle has one.
    this.complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg",
                                                          super.getApplicationModule().getSession().getLocale());
    String nlsValue = null;
    if (this.getErrorMessageNlsid() != null) {
      try {
        // The raw bundle string is returned as is; no placeholder substitution is done in this
        // method.
        nlsValue = this.complianceRscBundle.getString(this.getErrorMessageNlsid());
      } catch (MissingResourceException e) {
        logger.severe("MissingResourceException for NLSID : " + this.getErrorMessageNlsid());
      }
    }
    if (nlsValue != null) {
      return nlsValue;
    } else {
      // The stored ErrorMsg is returned only when ErrorMessageNlsid is null or not found in the
      // bundle.
      return (String)getAttributeInternal(ERRORMSG);
    }
  }

  /**
   * Sets <code>value</code> as the attribute value for the entity attribute ErrorMsg.
   * @param value value to set the  ErrorMsg
   */
  public void setErrorMsg(String value) {
    setAttributeInternal(ERRORMSG, value);
  }

  /**
   * Each constant's index is firstIndex plus its ordinal. The declaration order therefore fixes
   * every attribute index used by the constants below and by the accessor dispatch. Reordering,
   * inserting or removing a constant shifts the index of every later attribute. For example, with
   * firstIndex 0, RootCsGuid is ordinal 3 and so has index 3. Note that the order here differs
   * from the order of the getters above. For instance, ParantCsNameTransient is 1 and
   * RuleNameTransient is 2.
   */
  public enum AttributesEnum {
    RootCsNameTransient {
      public Object get(CSErrorsVORowImpl obj) { return obj.getRootCsNameTransient(); }
      public void put(CSErrorsVORowImpl obj, Object value) { obj.setRootCsNameTransient((String)value); }
    },
    ParantCsNameTransient {
      public Object get(CSErrorsVORowImpl obj) { return obj.getParantCsNameTransient(); }
      public void put(CSErrorsVORowImpl obj, Object value) { obj.setParantCsNameTransient((String)value); }
    },
    RuleNameTransient {
      public Object get(CSErrorsVORowImpl obj) { return obj.getRuleNameTransient(); }
      public void put(CSErrorsVORowImpl obj, Object value) { obj.setRuleNameTransient((String)value); }
    },
    RootCsGuid {
      public Object get(CSErrorsVORowImpl obj) { return obj.getRootCsGuid(); }
      public void put(CSErrorsVORowImpl obj, Object value) { obj.setRootCsGuid((Raw)value); }
    },
    RqsGuid {
      public Object get(CSErrorsVORowImpl obj) { return obj.getRqsGuid(); }
      public void put(CSErrorsVORowImpl obj, Object value) { obj.setRqsGuid((Raw)value); }
    },
    NodeGuid {
      public Object get(CSErrorsVORowImpl obj) { return obj.getNodeGuid(); }
      public void put(CSErrorsVORowImpl obj, Object value) { obj.setNodeGuid((Raw)value); }
    },
    RootTargetGuid {
      public Object get(CSErrorsVORowImpl obj) { return obj.getRootTargetGuid(); }
      public void put(CSErrorsVORowImpl obj, Object value) { obj.setRootTargetGuid((Raw)value); }
    },
    TargetGuid {
      public Object get(CSErrorsVORowImpl obj) { return obj.getTargetGuid(); }
      public void put(CSErrorsVORowImpl obj, Object value) { obj.setTargetGuid((Raw)value); }
    },
    RootCsName {
      public Object get(CSErrorsVORowImpl obj) { return obj.getRootCsName(); }
      public void put(CSErrorsVORowImpl obj, Object value) { obj.setRootCsName((String)value); }
    },
    RootCsIname {
      public Object get(CSErrorsVORowImpl obj) { return obj.getRootCsIname(); }
      public void put(CSErrorsVORowImpl obj, Object value) { obj.setRootCsIname((String)value); }
    },
    RootCsAuthor {
      public Object get(CSErrorsVORowImpl obj) { return obj.getRootCsAuthor(); }
      public void put(CSErrorsVORowImpl obj, Object value) { obj.setRootCsAuthor((String)value); }
    },
    RootCsVersion {
      public Object get(CSErrorsVORowImpl obj) { return obj.getRootCsVersion(); }
      public void put(CSErrorsVORowImpl obj, Object value) { obj.setRootCsVersion((oracle.jbo.domain.Number)value); }
    },
    RootCsLifecycleStatus {
      public Object get(CSErrorsVORowImpl obj) { return obj.getRootCsLifecycleStatus(); }
      public void put(CSErrorsVORowImpl obj, Object value) { obj.setRootCsLifecycleStatus((oracle.jbo.domain.Number)value); }
    },
    ParentCsName {
      public Object get(CSErrorsVORowImpl obj) { return obj.getParentCsName(); }
      public void put(CSErrorsVORowImpl obj, Object value) { obj.setParentCsName((String)value); }
    },
    ParentCsIname {
      public Object get(CSErrorsVORowImpl obj) { return obj.getParentCsIname(); }
      public void put(CSErrorsVORowImpl obj, Object value) { obj.setParentCsIname((String)value); }
    },
    ParentCsAuthor {
      public Object get(CSErrorsVORowImpl obj) { return obj.getParentCsAuthor(); }
      public void put(CSErrorsVORowImpl obj, Object value) { obj.setParentCsAuthor((String)value); }
    },
    ParentCsVersion {
      public Object get(CSErrorsVORowImpl obj) { return obj.getParentCsVersion(); }
      public void put(CSErrorsVORowImpl obj, Object value) { obj.setParentCsVersion((oracle.jbo.domain.Number)value); }
    },
    ParentCsLifecycleStatus {
      public Object get(CSErrorsVORowImpl obj) { return obj.getParentCsLifecycleStatus(); }
      public void put(CSErrorsVORowImpl obj, Object value) { obj.setParentCsLifecycleStatus((oracle.jbo.domain.Number)value); }
    },
    RuleName {
      public Object get(CSErrorsVORowImpl obj) { return obj.getRuleName(); }
      public void put(CSErrorsVORowImpl obj, Object value) { obj.setRuleName((String)value); }
    },
    RuleIname {
      public Object get(CSErrorsVORowImpl obj) { return obj.getRuleIname(); }
      public void put(CSErrorsVORowImpl obj, Object value) { obj.setRuleIname((String)value); }
    },
    RootTargetName {
      public Object get(CSErrorsVORowImpl obj) { return obj.getRootTargetName(); }
      public void put(CSErrorsVORowImpl obj, Object value) { obj.setRootTargetName((String)value); }
    },
    RootTargetType {
      public Object get(CSErrorsVORowImpl obj) { return obj.getRootTargetType(); }
      public void put(CSErrorsVORowImpl obj, Object value) { obj.setRootTargetType((String)value); }
    },
    TargetName {
      public Object get(CSErrorsVORowImpl obj) { return obj.getTargetName(); }
      public void put(CSErrorsVORowImpl obj, Object value) { obj.setTargetName((String)value); }
    },
    TargetType {
      public Object get(CSErrorsVORowImpl obj) { return obj.getTargetType(); }
      public void put(CSErrorsVORowImpl obj, Object value) { obj.setTargetType((String)value); }
    },
    ErrorType {
      public Object get(CSErrorsVORowImpl obj) { return obj.getErrorType(); }
      public void put(CSErrorsVORowImpl obj, Object value) { obj.setErrorType((oracle.jbo.domain.Number)value); }
    },
    ErrorDate {
      public Object get(CSErrorsVORowImpl obj) { return obj.getErrorDate(); }
      public void put(CSErrorsVORowImpl obj, Object value) { obj.setErrorDate((Date)value); }
    },
    ErrorMessageNlsid {
      public Object get(CSErrorsVORowImpl obj) { return obj.getErrorMessageNlsid(); }
      public void put(CSErrorsVORowImpl obj, Object value) { obj.setErrorMessageNlsid((String)value); }
    },
    ErrorParameter {
      public Object get(CSErrorsVORowImpl obj) { return obj.getErrorParameter(); }
      public void put(CSErrorsVORowImpl obj, Object value) { obj.setErrorParameter((Array)value); }
    },
    RootCsNameNlsid {
      public Object get(CSErrorsVORowImpl obj) { return obj.getRootCsNameNlsid(); }
      public void put(CSErrorsVORowImpl obj, Object value) { obj.setRootCsNameNlsid((String)value); }
    },
    ParentCsNameNlsid {
      public Object get(CSErrorsVORowImpl obj) { return obj.getParentCsNameNlsid(); }
      public void put(CSErrorsVORowImpl obj, Object value) { obj.setParentCsNameNlsid((String)value); }
    },
    RuleNameNlsid {
      public Object get(CSErrorsVORowImpl obj) { return obj.getRuleNameNlsid(); }
      public void put(CSErrorsVORowImpl obj, Object value) { obj.setRuleNameNlsid((String)value); }
    },
    RootCsLifecycleStatusString {
      public Object get(CSErrorsVORowImpl obj) { return obj.getRootCsLifecycleStatusString(); }
      public void put(CSErrorsVORowImpl obj, Object value) { obj.setRootCsLifecycleStatusString((String)value); }
    },
    ParentCsLifecycleStatusString {
      public Object get(CSErrorsVORowImpl obj) { return obj.getParentCsLifecycleStatusString(); }
      public void put(CSErrorsVORowImpl obj, Object value) { obj.setParentCsLifecycleStatusString((String)value); }
    },
    ErrorMsg {
      public Object get(CSErrorsVORowImpl obj) { return obj.getErrorMsg(); }
      public void put(CSErrorsVORowImpl obj, Object value) { obj.setErrorMsg((String)value); }
    },
    /**
     * MgmtTargetTypesVO1 is the last constant, with ordinal 34, which gives 35 constants in all.
     */
    MgmtTargetTypesVO1 {
      public Object get(CSErrorsVORowImpl obj) { return obj.getMgmtTargetTypesVO1(); }
      // There is no public setter for this row set, so the value is written directly at this
      // constant's own index.
      public void put(CSErrorsVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
    };

    /**
     * This caches values(), which returns a new array on every call. Two threads racing on the
     * first call may each build an array, but both arrays hold the same constants in the same
     * order.
     */
    private static AttributesEnum[] vals = null;
    /**
     * This is never reassigned in the code shown, so all indexes start at 0.
     */
    private static int firstIndex = 0;

    abstract public Object get(CSErrorsVORowImpl object);
    abstract public void put(CSErrorsVORowImpl object, Object value);


    /**
     * The result is the absolute attribute index. For example, ErrorMsg is ordinal 33, so its
     * index is 0 + 33 = 33.
     */
    public int index() {
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex() {
      return firstIndex;
    }

    /**
     * This is an exclusive upper bound on the indexes handled here, not just the number of
     * constants. With firstIndex 0 and 35 constants, it returns 35.
     */
    public static int count() {
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    public static AttributesEnum[] staticValues() {
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }

  /**
   * These constants are computed from the enum at class initialization. They change automatically
   * if the enum order changes, so they must not be replaced with literal numbers.
   */
  public static final int ROOTCSNAMETRANSIENT = AttributesEnum.RootCsNameTransient.index();
  public static final int PARANTCSNAMETRANSIENT = AttributesEnum.ParantCsNameTransient.index();
  public static final int RULENAMETRANSIENT = AttributesEnum.RuleNameTransient.index();
  public static final int ROOTCSGUID = AttributesEnum.RootCsGuid.index();
  public static final int RQSGUID = AttributesEnum.RqsGuid.index();
  public static final int NODEGUID = AttributesEnum.NodeGuid.index();
  public static final int ROOTTARGETGUID = AttributesEnum.RootTargetGuid.index();
  public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
  public static final int ROOTCSNAME = AttributesEnum.RootCsName.index();
  public static final int ROOTCSINAME = AttributesEnum.RootCsIname.index();
  public static final int ROOTCSAUTHOR = AttributesEnum.RootCsAuthor.index();
  public static final int ROOTCSVERSION = AttributesEnum.RootCsVersion.index();
  public static final int ROOTCSLIFECYCLESTATUS = AttributesEnum.RootCsLifecycleStatus.index();
  public static final int PARENTCSNAME = AttributesEnum.ParentCsName.index();
  public static final int PARENTCSINAME = AttributesEnum.ParentCsIname.index();
  public static final int PARENTCSAUTHOR = AttributesEnum.ParentCsAuthor.index();
  public static final int PARENTCSVERSION = AttributesEnum.ParentCsVersion.index();
  public static final int PARENTCSLIFECYCLESTATUS = AttributesEnum.ParentCsLifecycleStatus.index();
  public static final int RULENAME = AttributesEnum.RuleName.index();
  public static final int RULEINAME = AttributesEnum.RuleIname.index();
  public static final int ROOTTARGETNAME = AttributesEnum.RootTargetName.index();
  public static final int ROOTTARGETTYPE = AttributesEnum.RootTargetType.index();
  public static final int TARGETNAME = AttributesEnum.TargetName.index();
  public static final int TARGETTYPE = AttributesEnum.TargetType.index();
  public static final int ERRORTYPE = AttributesEnum.ErrorType.index();
  public static final int ERRORDATE = AttributesEnum.ErrorDate.index();
  public static final int ERRORMESSAGENLSID = AttributesEnum.ErrorMessageNlsid.index();
  public static final int ERRORPARAMETER = AttributesEnum.ErrorParameter.index();
  public static final int ROOTCSNAMENLSID = AttributesEnum.RootCsNameNlsid.index();
  public static final int PARENTCSNAMENLSID = AttributesEnum.ParentCsNameNlsid.index();
  public static final int RULENAMENLSID = AttributesEnum.RuleNameNlsid.index();
  public static final int ROOTCSLIFECYCLESTATUSSTRING = AttributesEnum.RootCsLifecycleStatusString.index();
  public static final int PARENTCSLIFECYCLESTATUSSTRING = AttributesEnum.ParentCsLifecycleStatusString.index();
  public static final int ERRORMSG = AttributesEnum.ErrorMsg.index();
  public static final int MGMTTARGETTYPESVO1 = AttributesEnum.MgmtTargetTypesVO1.index();

  @Override
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
    // Only indexes in the range [firstIndex, count) are routed to this class's getters. For
    // example, index 13 maps to ParentCsName, which goes through the localizing getParentCsName.
    // Any other index is left to the superclass.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      // Subtracting firstIndex turns the absolute attribute index back into an ordinal for the
      // cached values array.
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  @Override
  protected void setAttrInvokeAccessor(int index, Object value,
                                       AttributeDefImpl attrDef) throws Exception {
    // The same range rule applies as for reads. An index inside the range goes through the typed
    // setter, whose cast throws ClassCastException if the value has the wrong type.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      // Returning here keeps the superclass from also handling an attribute that this class has
      // already set.
      return;
    }
    // Indexes outside this class's range are handled by the superclass.
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
