package oracle.sysman.core.gccompliance.model.library.rule.view;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCDataControl;
import oracle.jbo.ApplicationModule;
import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.RowSet;
import oracle.jbo.domain.Array;
import oracle.jbo.domain.Date;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.gccompliance.model.library.applicationModule.ComplianceLibraryAMImpl;
import oracle.sysman.core.gccompliance.model.library.rule.entity.RuleEOImpl;
import oracle.sysman.core.gccompliance.model.util.CSRUtil;
import oracle.sysman.core.gccompliance.model.util.ComplianceUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

public class RuleLibraryVORowImpl extends EMViewRowImpl {
    /**
     * This field holds whichever bundle the last localized getter loaded, either the proxy message
     * bundle or the model message bundle. Each getter reloads it before use, so it carries no
     * state between calls.
     */
    private ResourceBundle complianceRscBundle = null;
    private static Logger
    logger = Logger.getLogger(RuleLibraryVORowImpl.class);
    public static final int RULEDNAMETRANSIENT = AttributesEnum.RuleDnameTransient.index();
    public static final int DESCRIPTIONTRANSIENT = AttributesEnum.DescriptionTransient.index();
    public static final int AUTHOR = AttributesEnum.Author.index();
    public static final int CHECKGUID = AttributesEnum.CheckGuid.index();
    public static final int CLEARMESSAGE = AttributesEnum.ClearMessage.index();
    public static final int CLEARMESSAGENLSID = AttributesEnum.ClearMessageNlsid.index();
    public static final int CRITICALEDITVERSION = AttributesEnum.CriticalEditVersion.index();
    public static final int RULEDNAME = AttributesEnum.RuleDname.index();
    public static final int RULEDNAMENLSID = AttributesEnum.RuleDnameNlsid.index();
    public static final int DESCRIPTION = AttributesEnum.Description.index();
    public static final int DESCRIPTIONNLSID = AttributesEnum.DescriptionNlsid.index();
    public static final int EDITVERSION = AttributesEnum.EditVersion.index();
    public static final int EVALALWAYS = AttributesEnum.EvalAlways.index();
    public static final int FIXTEXT = AttributesEnum.Fixtext.index();
    public static final int FIXTEXTNLSID = AttributesEnum.FixtextNlsid.index();
    public static final int ISDELETED = AttributesEnum.IsDeleted.index();
    public static final int ISSYSTEM = AttributesEnum.IsSystem.index();
    public static final int LASTUPDATEDBY = AttributesEnum.LastUpdatedBy.index();
    public static final int LASTUPDATEDDATE = AttributesEnum.LastUpdatedDate.index();
    public static final int LIFECYCLESTATE = AttributesEnum.LifecycleState.index();
    public static final int MESSAGE = AttributesEnum.Message.index();
    public static final int MESSAGENLSID = AttributesEnum.MessageNlsid.index();
    public static final int OWNER = AttributesEnum.Owner.index();
    public static final int RATIONALE = AttributesEnum.Rationale.index();
    public static final int RATIONALENLSID = AttributesEnum.RationaleNlsid.index();
    public static final int REFERENCEURL = AttributesEnum.ReferenceUrl.index();
    public static final int RULEGUID = AttributesEnum.RuleGuid.index();
    public static final int RULEINAME = AttributesEnum.RuleIname.index();
    public static final int RULETYPE = AttributesEnum.RuleType.index();
    public static final int SEVERITY = AttributesEnum.Severity.index();
    public static final int TABLENAMES = AttributesEnum.TableNames.index();
    public static final int TARGETTYPE = AttributesEnum.TargetType.index();
    public static final int VERSION = AttributesEnum.Version.index();
    public static final int WARNING = AttributesEnum.Warning.index();
    public static final int WARNINGNLSID = AttributesEnum.WarningNlsid.index();
    public static final int ISPATCHRULE = AttributesEnum.IsPatchRule.index();
    public static final int CANAME = AttributesEnum.CaName.index();
    public static final int SEVERITYUI = AttributesEnum.SeverityUI.index();
    public static final int LIFECYLESTATEUI = AttributesEnum.LifeCyleStateUI.index();
    public static final int RULETYPEUI = AttributesEnum.RuleTypeUI.index();
    public static final int KEYWORDS = AttributesEnum.Keywords.index();
    public static final int TARGETTYPEDISPLAYNAME = AttributesEnum.TargetTypeDisplayName.index();
    public static final int ISSYSTEMUI = AttributesEnum.IsSystemUI.index();
    public static final int KEYWORDSTRANSIENT = AttributesEnum.KeywordsTransient.index();    
    public static final int EMAGENTSIDERULECHECKDEF = AttributesEnum.EmAgentSideRuleCheckDef.index();    
    public static final int RULEVIOLCTXTDEF = AttributesEnum.RuleViolCtxtDef.index();    
    public static final int REPOSITORYRULE = AttributesEnum.RepositoryRule.index();    
    public static final int RULETARGETPROPFILTER = AttributesEnum.RuleTargetPropFilter.index();    
    public static final int CCCRULE = AttributesEnum.CCCRule.index();    
    public static final int REPOSITORYRULEMETRIC = AttributesEnum.RepositoryRuleMetric.index();    
    public static final int MGMTTARGETTYPESVO1 = AttributesEnum.MgmtTargetTypesVO1.index();    
    public static final int RULETYPEVO1 = AttributesEnum.RuleTypeVO1.index();
    public static final int RULEDEFINITIONTYPEVO1 = AttributesEnum.RuleDefinitionTypeVO1.index();
    public static final String DATA_CONTROLLER = "ComplianceLibraryAMDataControl";
    /**
     * This is the default constructor.
     */
    public RuleLibraryVORowImpl() {
    }

    /**
     * Gets ruleEO entity object.
     * @return the ruleEO
     */
    public RuleEOImpl getRuleEO() {
        // The rule entity is the first entity usage of this view row, at position 0.
        return (RuleEOImpl) getEntity(0);
    }

    /**
     * Gets the attribute value for Author, using the alias name Author.
     * @return the value of Author
     */
    public String getAuthor() {
        return (String) getAttributeInternal(AUTHOR);
    }

    /**
     * Sets <code>value</code> as the attribute value for Author.
     * @param value value to set the Author
     */
    public void setAuthor(String value) {
        setAttributeInternal(AUTHOR, value);
    }

    /**
     * Gets the attribute value for CheckGuid, using the alias name CheckGuid.
     * @return the value of CheckGuid
     */
    public Raw getCheckGuid() {
        return (Raw) getAttributeInternal(CHECKGUID);
    }

    /**
     * Sets <code>value</code> as the attribute value for CheckGuid.
     * @param value value to set the CheckGuid
     */
    public void setCheckGuid(Raw value) {
        setAttributeInternal(CHECKGUID, value);
    }

    /**
     * Gets the attribute value for ClearMessage, using the alias name
     * ClearMessage.
     * @return the value of ClearMessage
     */
    public String getClearMessage() {
        // Every localized text getter reloads the bundle for the session locale on each call, so
        // the text follows the current session's locale. The lookup order is the bundle entry for
        // the NLS id first, then the stored column value. When no NLS id is set, the stored column
        // value is used directly.
        complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg",getApplicationModule().getSession().getLocale());
        String nlsValue = null;
        if (getClearMessageNlsid() != null) {
            try {
                nlsValue = complianceRscBundle.getString(getClearMessageNlsid());
            } catch (MissingResourceException e) {
                logger.severe("MissingResourceException for NLSID : " + getClearMessageNlsid(), new Object[] {  });
            }
        }
        if (nlsValue != null) {
            return nlsValue;
        } else {
            return (String) getAttributeInternal(CLEARMESSAGE);
        }
    }

    /**
     * Sets <code>value</code> as the attribute value for ClearMessage.
     * @param value value to set the ClearMessage
     */
    public void setClearMessage(String value) {
        setAttributeInternal(CLEARMESSAGE, value);
    }

    /**
     * Gets the attribute value for ClearMessageNlsid, using the alias name
     * ClearMessageNlsid.
     * @return the value of ClearMessageNlsid
     */
    public String getClearMessageNlsid() {
        return (String) getAttributeInternal(CLEARMESSAGENLSID);
    }

    /**
     * Sets <code>value</code> as the attribute value for ClearMessageNlsid.
     * @param value value to set the ClearMessageNlsid
     */
    public void setClearMessageNlsid(String value) {
        setAttributeInternal(CLEARMESSAGENLSID, value);
    }

    /**
     * Gets the attribute value for CriticalEditVersion, using the alias name
     * CriticalEditVersion.
     * @return the value of CriticalEditVersion
     */
    public Number getCriticalEditVersion() {
        return (Number) getAttributeInternal(CRITICALEDITVERSION);
    }

    /**
     * Sets <code>value</code> as the attribute value for CriticalEditVersion.
     * @param value value to set the CriticalEditVersion
     */
    public void setCriticalEditVersion(Number value) {
        setAttributeInternal(CRITICALEDITVERSION, value);
    }

   

    /**
     * Gets the attribute value for Description, using the alias name
     * Description.
     * @return the value of Description
     */
    public String getDescription() {
        complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg",getApplicationModule().getSession().getLocale());
        String nlsValue = null;
        if (getDescriptionNlsid() != null) {
            try {
                nlsValue = complianceRscBundle.getString(getDescriptionNlsid());
            } catch (MissingResourceException e) {
                logger.severe("MissingResourceException for NLSID : " + getDescriptionNlsid(), new Object[] {  });
            }
        }
        if (nlsValue != null) {
            return nlsValue;
        } else {
            return (String) getAttributeInternal(DESCRIPTION);
        }
    }

    /**
     * Sets <code>value</code> as the attribute value for Description.
     * @param value value to set the Description
     */
    public void setDescription(String value) {
        setAttributeInternal(DESCRIPTION, value);
    }

    /**
     * Gets the attribute value for DescriptionNlsid, using the alias name
     * DescriptionNlsid.
     * @return the value of DescriptionNlsid
     */
    public String getDescriptionNlsid() {
        return (String) getAttributeInternal(DESCRIPTIONNLSID);
    }

    /**
     * Sets <code>value</code> as the attribute value for DescriptionNlsid.
     * @param value value to set the DescriptionNlsid
     */
    public void setDescriptionNlsid(String value) {
        setAttributeInternal(DESCRIPTIONNLSID, value);
    }

    /**
     * Gets the attribute value for EditVersion, using the alias name
     * EditVersion.
     * @return the value of EditVersion
     */
    public Number getEditVersion() {
        return (Number) getAttributeInternal(EDITVERSION);
    }

    /**
     * Sets <code>value</code> as the attribute value for EditVersion.
     * @param value value to set the EditVersion
     */
    public void setEditVersion(Number value) {
        setAttributeInternal(EDITVERSION, value);
    }

    /**
     * Gets the attribute value for EvalAlways, using the alias name
     * EvalAlways.
     * @return the value of EvalAlways
     */
    public Number getEvalAlways() {
        return (Number) getAttributeInternal(EVALALWAYS);
    }

    /**
     * Sets <code>value</code> as the attribute value for EvalAlways.
     * @param value value to set the EvalAlways
     */
    public void setEvalAlways(Number value) {
        setAttributeInternal(EVALALWAYS, value);
    }

    /**
     * Gets the attribute value for Fixtext, using the alias name Fixtext.
     * @return the value of Fixtext
     */
    public String getFixtext() {
        complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg",getApplicationModule().getSession().getLocale());
        String nlsValue = null;
        if (getFixtextNlsid() != null) {
            try {
                nlsValue = complianceRscBundle.getString(getFixtextNlsid());
            } catch (MissingResourceException e) {
                logger.severe("MissingResourceException for NLSID : " + getFixtextNlsid(), new Object[] {  });
            }
        }
        if (nlsValue != null) {
            return nlsValue;
        } else {
            return (String) getAttributeInternal(FIXTEXT);
        }
    }

    /**
     * Sets <code>value</code> as the attribute value for Fixtext.
     * @param value value to set the Fixtext
     */
    public void setFixtext(String value) {
        setAttributeInternal(FIXTEXT, value);
    }

    /**
     * Gets the attribute value for FixtextNlsid, using the alias name
     * FixtextNlsid.
     * @return the value of FixtextNlsid
     */
    public String getFixtextNlsid() {
        return (String) getAttributeInternal(FIXTEXTNLSID);
    }

    /**
     * Sets <code>value</code> as the attribute value for FixtextNlsid.
     * @param value value to set the FixtextNlsid
     */
    public void setFixtextNlsid(String value) {
        setAttributeInternal(FIXTEXTNLSID, value);
    }

    /**
     * Gets the attribute value for IsDeleted, using the alias name IsDeleted.
     * @return the value of IsDeleted
     */
    public Number getIsDeleted() {
        return (Number) getAttributeInternal(ISDELETED);
    }

    /**
     * Sets <code>value</code> as the attribute value for IsDeleted.
     * @param value value to set the IsDeleted
     */
    public void setIsDeleted(Number value) {
        setAttributeInternal(ISDELETED, value);
    }

    /**
     * Gets the attribute value for IsSystem, using the alias name IsSystem.
     * @return the value of IsSystem
     */
    public Number getIsSystem() {
        return (Number) getAttributeInternal(ISSYSTEM);
    }

    /**
     * Sets <code>value</code> as the attribute value for IsSystem.
     * @param value value to set the IsSystem
     */
    public void setIsSystem(Number value) {
        setAttributeInternal(ISSYSTEM, value);
    }

    /**
     * Gets the attribute value for LastUpdatedBy, using the alias name
     * LastUpdatedBy.
     * @return the value of LastUpdatedBy
     */
    public String getLastUpdatedBy() {
        return (String) getAttributeInternal(LASTUPDATEDBY);
    }

    /**
     * Sets <code>value</code> as the attribute value for LastUpdatedBy.
     * @param value value to set the LastUpdatedBy
     */
    public void setLastUpdatedBy(String value) {
        setAttributeInternal(LASTUPDATEDBY, value);
    }

    /**
     * Gets the attribute value for LastUpdatedDate, using the alias name
     * LastUpdatedDate.
     * @return the value of LastUpdatedDate
     */
    public Date getLastUpdatedDate() {
        return (Date) getAttributeInternal(LASTUPDATEDDATE);
    }

    /**
     * Sets <code>value</code> as the attribute value for LastUpdatedDate.
     * @param value value to set the LastUpdatedDate
     */
    public void setLastUpdatedDate(Date value) {
        setAttributeInternal(LASTUPDATEDDATE, value);
    }

    /**
     * Gets the attribute value for LifecycleState, using the alias name
     * LifecycleState.
     * @return the value of LifecycleState
     */
    public Number getLifecycleState() {
        return (Number) getAttributeInternal(LIFECYCLESTATE);
    }

    /**
     * Sets <code>value</code> as the attribute value for LifecycleState.
     * @param value value to set the LifecycleState
     */
    public void setLifecycleState(Number value) {
        setAttributeInternal(LIFECYCLESTATE, value);
    }

    /**
     * Gets the attribute value for Message, using the alias name Message.
     * @return the value of Message
     */
    public String getMessage() {
        complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg",getApplicationModule().getSession().getLocale());
        String nlsValue = null;
        if (getMessageNlsid() != null) {
            try {
                nlsValue = complianceRscBundle.getString(getMessageNlsid());
            } catch (MissingResourceException e) {
                logger.severe("MissingResourceException for NLSID : " + getMessageNlsid(), new Object[] {  });
            }
        }
        if (nlsValue != null) {
            return nlsValue;
        } else {
            return (String) getAttributeInternal(MESSAGE);
        }
    }

    /**
     * Sets <code>value</code> as the attribute value for Message.
     * @param value value to set the Message
     */
    public void setMessage(String value) {
        setAttributeInternal(MESSAGE, value);
    }

    /**
     * Gets the attribute value for MessageNlsid, using the alias name
     * MessageNlsid.
     * @return the value of MessageNlsid
     */
    public String getMessageNlsid() {
        return (String) getAttributeInternal(MESSAGENLSID);
    }

    /**
     * Sets <code>value</code> as the attribute value for MessageNlsid.
     * @param value value to set the MessageNlsid
     */
    public void setMessageNlsid(String value) {
        setAttributeInternal(MESSAGENLSID, value);
    }

    /**
     * Gets the attribute value for Owner, using the alias name Owner.
     * @return the value of Owner
     */
    public String getOwner() {
        return (String) getAttributeInternal(OWNER);
    }

    /**
     * Sets <code>value</code> as the attribute value for Owner.
     * @param value value to set the Owner
     */
    public void setOwner(String value) {
        setAttributeInternal(OWNER, value);
    }

    /**
     * Gets the attribute value for Rationale, using the alias name Rationale.
     * @return the value of Rationale
     */
    public String getRationale() {
        complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg",getApplicationModule().getSession().getLocale());
        String nlsValue = null;
        if (getRationaleNlsid() != null) {
            try {
                nlsValue = complianceRscBundle.getString(getRationaleNlsid());
            } catch (MissingResourceException e) {
                logger.severe("MissingResourceException for NLSID : " + getRationaleNlsid(), new Object[] {  });
            }
        }
        if (nlsValue != null) {
            return nlsValue;
        } else {
            return (String) getAttributeInternal(RATIONALE);
        }
    }

    /**
     * Sets <code>value</code> as the attribute value for Rationale.
     * @param value value to set the Rationale
     */
    public void setRationale(String value) {
        setAttributeInternal(RATIONALE, value);
    }

    /**
     * Gets the attribute value for RationaleNlsid, using the alias name
     * RationaleNlsid.
     * @return the value of RationaleNlsid
     */
    public String getRationaleNlsid() {
        return (String) getAttributeInternal(RATIONALENLSID);
    }

    /**
     * Sets <code>value</code> as the attribute value for RationaleNlsid.
     * @param value value to set the RationaleNlsid
     */
    public void setRationaleNlsid(String value) {
        setAttributeInternal(RATIONALENLSID, value);
    }

    /**
     * Gets the attribute value for ReferenceUrl, using the alias name
     * ReferenceUrl.
     * @return the value of ReferenceUrl
     */
    public String getReferenceUrl() {
        return (String) getAttributeInternal(REFERENCEURL);
    }

    /**
     * Sets <code>value</code> as the attribute value for ReferenceUrl.
     * @param value value to set the ReferenceUrl
     */
    public void setReferenceUrl(String value) {
        setAttributeInternal(REFERENCEURL, value);
    }

    /**
     * Gets the attribute value for RuleDname, using the alias name RuleDname.
     * @return the value of RuleDname
     */
    public String getRuleDname() {
        complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg",getApplicationModule().getSession().getLocale());
        String nlsValue = null;
        if (getRuleDnameNlsid() != null) {
            try {
                nlsValue = complianceRscBundle.getString(getRuleDnameNlsid());
            } catch (MissingResourceException e) {
                logger.severe("MissingResourceException for NLSID : " + getRuleDnameNlsid(), new Object[] {  });
            }
        }
        
        if (nlsValue != null) {
            return nlsValue;
        } else {
            return (String) getAttributeInternal(RULEDNAME);
        }
    }

    /**
     * Sets <code>value</code> as the attribute value for RuleDname.
     * @param value value to set the RuleDname
     */
    public void setRuleDname(String value) {
        setAttributeInternal(RULEDNAME, value);
    }

    /**
     * Gets the attribute value for RuleDnameNlsid, using the alias name
     * RuleDnameNlsid.
     * @return the value of RuleDnameNlsid
     */
    public String getRuleDnameNlsid() {
        return (String) getAttributeInternal(RULEDNAMENLSID);
    }

    /**
     * Sets <code>value</code> as the attribute value for RuleDnameNlsid.
     * @param value value to set the RuleDnameNlsid
     */
    public void setRuleDnameNlsid(String value) {
        setAttributeInternal(RULEDNAMENLSID, value);
    }

    /**
     * Gets the attribute value for RuleGuid, using the alias name RuleGuid.
     * @return the value of RuleGuid
     */
    public Raw getRuleGuid() {
        return (Raw) getAttributeInternal(RULEGUID);
    }

    /**
     * Sets <code>value</code> as the attribute value for RuleGuid.
     * @param value value to set the RuleGuid
     */
    public void setRuleGuid(Raw value) {
        setAttributeInternal(RULEGUID, value);
    }

    /**
     * Gets the attribute value for RuleIname, using the alias name RuleIname.
     * @return the value of RuleIname
     */
    public String getRuleIname() {
        return (String) getAttributeInternal(RULEINAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for RuleIname.
     * @param value value to set the RuleIname
     */
    public void setRuleIname(String value) {
        setAttributeInternal(RULEINAME, value);
    }

    /**
     * Gets the attribute value for RuleType, using the alias name RuleType.
     * @return the value of RuleType
     */
    public Number getRuleType() {
        return (Number) getAttributeInternal(RULETYPE);
    }

    /**
     * Sets <code>value</code> as the attribute value for RuleType.
     * @param value value to set the RuleType
     */
    public void setRuleType(Number value) {
        setAttributeInternal(RULETYPE, value);
    }
    
    public Number getSeverity() {
        return (Number) getAttributeInternal(SEVERITY);
    }

    /**
     * Sets <code>value</code> as the attribute value for Severity.
     * @param value value to set the Severity
     */
    public void setSeverity(Number value) {
        setAttributeInternal(SEVERITY, value);
    }

    /**
     * Gets the attribute value for TableNames, using the alias name
     * TableNames.
     * @return the value of TableNames
     */
    public Array getTableNames() {
        return (Array) getAttributeInternal(TABLENAMES);
    }

    /**
     * Sets <code>value</code> as the attribute value for TableNames.
     * @param value value to set the TableNames
     */
    public void setTableNames(Array value) {
        setAttributeInternal(TABLENAMES, value);
    }

    /**
     * Gets the attribute value for TargetType, using the alias name TargetType.
     * @return the value of TargetType
     */
    public String getTargetType() {
        return (String) getAttributeInternal(TARGETTYPE);
    }

    /**
     * Sets <code>value</code> as the attribute value for TargetType.
     * @param value value to set the TargetType
     */
    public void setTargetType(String value) {
        setAttributeInternal(TARGETTYPE, value);
    }

    /**
     * Gets the attribute value for Version, using the alias name Version.
     * @return the value of Version
     */
    public Number getVersion() {
        return (Number) getAttributeInternal(VERSION);
    }

    /**
     * Sets <code>value</code> as the attribute value for Version.
     * @param value value to set the Version
     */
    public void setVersion(Number value) {
        setAttributeInternal(VERSION, value);
    }

    /**
     * Gets the attribute value for Warning, using the alias name Warning.
     * @return the value of Warning
     */
    public String getWarning() {
        complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg",getApplicationModule().getSession().getLocale());
        String nlsValue = null;
        if (getWarningNlsid() != null) {
            try {
                nlsValue = complianceRscBundle.getString(getWarningNlsid());
            } catch (MissingResourceException e) {
                logger.severe("MissingResourceException for NLSID : " + getWarningNlsid(), new Object[] {  });
            }
        }
        if (nlsValue != null) {
            return nlsValue;
        } else {
            return (String) getAttributeInternal(WARNING);
        }
    }

    /**
     * Sets <code>value</code> as the attribute value for Warning.
     * @param value value to set the Warning
     */
    public void setWarning(String value) {
        setAttributeInternal(WARNING, value);
    }

    /**
     * Gets the attribute value for WarningNlsid, using the alias name
     * WarningNlsid.
     * @return the value of WarningNlsid
     */
    public String getWarningNlsid() {
        return (String) getAttributeInternal(WARNINGNLSID);
    }

    /**
     * Sets <code>value</code> as the attribute value for WarningNlsid.
     * @param value value to set the WarningNlsid
     */
    public void setWarningNlsid(String value) {
        setAttributeInternal(WARNINGNLSID, value);
    }

    /**
     * Gets the attribute value for SeverityUI, using the alias name SeverityUI
     * @return the value of SeverityUI
     */
    public String getSeverityUI() {
        // Severity codes map to labels as follows: 18 is minor warning, 20 is warning and 25 is
        // critical. For any other code the stored SeverityUI value is returned. A null Severity
        // throws NullPointerException at intValue.
        complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg",getApplicationModule().getSession().getLocale());
        String severity = null;
        switch (getSeverity().intValue()) {     
        case 18:
            severity = complianceRscBundle.getString("SEVERITY_MINOR_WARNING");
            break;
        case 20:
            severity = complianceRscBundle.getString("SEVERITY_WARNING");
            break;
        case 25:
            severity = complianceRscBundle.getString("SEVERITY_CRITICAL");
            break;
        }
        if (severity != null) {
            return severity;
        } else {
            return (String) getAttributeInternal(SEVERITYUI);
        }

    }

    /**
     * Sets <code>value</code> as the attribute value for SeverityUI.
     * @param value value to set the SeverityUI
     */
    public void setSeverityUI(String value) {
        setAttributeInternal(SEVERITYUI, value);
    }

    /**
     * Gets the attribute value for LifeCyleStateUI, using the alias name
     * LifeCyleStateUI
     * @return the value of LifeCyleStateUI
     */
    public String getLifeCyleStateUI() {
        complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg",getApplicationModule().getSession().getLocale());
        String lcs = null;
        // Lifecycle codes map to labels as follows: 1 is development, 2 is production and 3 is
        // draft. For any other code, or a null LifecycleState, the stored LifeCyleStateUI value is
        // used.
        switch (getLifecycleState() == null ? 0 : getLifecycleState().intValue()) {        
        case 1:
            lcs = complianceRscBundle.getString("LCS_DEVELOPMENT");
            break;
        case 2:
            lcs = complianceRscBundle.getString("LCS_PRODUCTION");
            break;
        case 3:
            lcs = complianceRscBundle.getString("LCS_DRAFT");
            break;
        }
        if (lcs != null) {
            return lcs;
        } else {
            return (String) getAttributeInternal(LIFECYLESTATEUI);
        }
    }

    /**
     * Sets <code>value</code> as the attribute value for LifeCyleStateUI.
     * @param value value to set the LifeCyleStateUI
     */
    public void setLifeCyleStateUI(String value) {
        setAttributeInternal(LIFECYLESTATEUI, value);
    }

    /**
     * Gets the attribute value for RuleTypeUI, using the alias name RuleTypeUI
     * @return the value of RuleTypeUI
     */
    public String getRuleTypeUI() {
        complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg",getApplicationModule().getSession().getLocale());
        String ruleType = null;
        // Rule type codes 1 to 8 map to labels. Any other code becomes an empty string, so
        // ruleType is never null here and the stored RuleTypeUI value is never returned.
        switch (getRuleType().intValue()) {       
        case 1:
            ruleType = complianceRscBundle.getString("RULE_TYPE_REPOSITORY");
            break;
        case 2:
            ruleType = complianceRscBundle.getString("RULE_TYPE_AGENT");
            break;
        case 3:
            ruleType = complianceRscBundle.getString("RULE_TYPE_MONITORING");
            break;
        case 4:
            ruleType = complianceRscBundle.getString("RULE_TYPE_AGENT_SIDE");
            break;
        case 5:
            ruleType = complianceRscBundle.getString("RULE_TYPE_MANUAL");
            break;
        case 6:
            ruleType = complianceRscBundle.getString("RULE_TYPE_MISPATCH");
            break;
        case 7:
            ruleType = complianceRscBundle.getString("RULE_TYPE_CONFIG_DRIFT");
            break;
        case 8:
            ruleType = complianceRscBundle.getString("RULE_TYPE_CONFIG_CONSISTENCY");
            break;
        default:
            ruleType = "";
        }
        if (ruleType != null) {
            return ruleType;
        } else {
            return (String) getAttributeInternal(RULETYPEUI);
        }
    }

    /**
     * Sets <code>value</code> as the attribute value for RuleTypeUI.
     * @param value value to set the RuleTypeUI
     */
    public void setRuleTypeUI(String value) {
        setAttributeInternal(RULETYPEUI, value);
    }

    /**
     * Gets the attribute value for Keywords, using the alias name Keywords
     * @return the value of Keywords
     */
    public String getKeywords() {
        // A null Keywords value is the sign that the value has not been computed yet. Once
        // computed, the result is stored in the attribute, even when it is an empty string, so the
        // lookup runs only once per row. A stored empty string is not null, so it is not
        // recomputed.
        String keyword = (String) getAttributeInternal(KEYWORDS);
        if (keyword == null) {
            keyword="";
            ComplianceLibraryAMImpl am = (ComplianceLibraryAMImpl) this.getApplicationModule();
          

            Set<String> keywordList=CSRUtil.getRuleKeywordListFromKeywordMapVO(this.getRuleGuid(),am);
            if(keywordList!=null){
                Iterator rowIter=keywordList.iterator();
                while(rowIter.hasNext()){
                    // Each translated keyword is followed by ", ". For example, keywords A and B
                    // build "A, B, ", and the trailing separator is removed below to give "A, B".
                    keyword=keyword.concat(am.getKeywordTranslatedValue((String)rowIter.next())) +", ";
                }
            }
            
            //if keywords list is not empty, strip the trailing comma character.
            if(keyword.endsWith(", ")){
                keyword=keyword.substring(0, keyword.length()-2);
            }
            //cache the computed keywords in the keyword attribute of this row.
            setKeywords(keyword);                
        }
        // The value is read back from the attribute rather than the local variable, so the
        // returned value is whatever setKeywords stored.
        return (String) getAttributeInternal(KEYWORDS);
    }

    /**
     * Sets <code>value</code> as the attribute value for Keywords.
     * @param value value to set the Keywords
     */
    public void setKeywords(String value) {
        setAttributeInternal(KEYWORDS, value);
    }

    /**
     * Gets the attribute value for TargetTypeDisplayName, using the alias name TargetTypeDisplayName
     * @return the value of TargetTypeDisplayName
     */
    public String getTargetTypeDisplayName() {
        String tgtLabel = null;
        // The localized target type label is used when one exists, otherwise the raw target type
        // string. The stored TargetTypeDisplayName attribute is never read.
        tgtLabel = TargetMetricUtil.getLocalizedTargetTypeLabel(getTargetType());
        if (tgtLabel == null) {
            tgtLabel = this.getTargetType();
        }
        return tgtLabel;
    }

    /**
     * Sets <code>value</code> as the attribute value for TargetTypeDisplayName.
     * @param value value to set the TargetTypeDisplayName
     */

    public void setTargetTypeDisplayName(String value) {
        setAttributeInternal(TARGETTYPEDISPLAYNAME, value);
    }
    
    /**
     * Gets the attribute value for IsSystemUI, using the alias name IsSystemUI
     * @return the value of IsSystemUI
     */
    public String getIsSystemUI() {
        complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg",getApplicationModule().getSession().getLocale());
        String isSystemUi = null;
        // A value of 0 means a user-defined rule and 1 means a system rule. Any other value gives
        // an empty string, so the stored IsSystemUI value is never reached. A null IsSystem throws
        // NullPointerException.
        switch (getIsSystem().intValue()) {
        case 0:
            isSystemUi = complianceRscBundle.getString("RULE_DEFINITION_TYPE_USER");            
            break;
        case 1:
            isSystemUi = complianceRscBundle.getString("RULE_DEFINITION_TYPE_SYSTEM");
            break;
        default:
            isSystemUi  = "";
        }
        if (isSystemUi != null) {
            return isSystemUi ;
        } else {
            return (String) getAttributeInternal(ISSYSTEMUI);
        }
    }

    /**
     * Sets <code>value</code> as the attribute value for IsSystemUI.
     * @param value value to set the IsSystemUI
     */
    public void setIsSystemUI(String value) {

        setAttributeInternal(ISSYSTEMUI, value);
    }

    /**
     * Gets the attribute value for KeywordsTransient, using the alias name KeywordsTransient
     * @return the value of KeywordsTransient
     */
    public String getKeywordsTransient() {
        // Returns a comma-separated keyword string for this rule. It prefers a map cached on the
        // application module, keyed by rule GUID, and fills that map from the database the first
        // time it is needed. Any exception is logged and the method returns null instead of
        // throwing.
        String keywordList = null;
        try {

            Raw ruleGuid = getRuleGuid();
            ComplianceLibraryAMImpl am = null;
            try {
               // There is no binding context outside a page request, and then this throws
               // NullPointerException. In that case the row's own application module is used, so
               // the method also works in non-UI callers.
               am= getComplianceLibraryAM();
            } catch (java.lang.NullPointerException npe) {
               // no binding context available: fall back to this row's application module
               am = (ComplianceLibraryAMImpl) this.getApplicationModule();
            }
            Map<Raw, String> ruleKeywordCsvList = am.getRuleKeywordCsvList();
            // The map is loaded once per application module and reused by every row. If it is
            // cleared or reset to null, the next call reloads it from the database.
            if (ruleKeywordCsvList == null) {
                Connection conn = null;
                PreparedStatement st = null;
                try {
                    // A prepared statement is created only to get the transaction's JDBC
                    // connection. It is never executed. Only the statement is closed in the
                    // finally block; the connection stays with the transaction.
                    st = am.getDBTransaction().createPreparedStatement("commit", 1);
                    conn = st.getConnection();
                    ruleKeywordCsvList = CSRUtil.getRuleKeywordCsvMapFromDB(conn, am);
                    am.setRuleKeywordCsvList(ruleKeywordCsvList);
                } catch (SQLException e) {
                    // The SQLException is converted to the module's own exception type. The outer
                    // catch then logs it, and the method returns null.
                    throw ComplianceUtil.setSQLException(e);
                } finally {                   
                    JDBCUtil.close(st);                    
                }
            }
            String keyInMap = ruleKeywordCsvList.get(ruleGuid);
            if (keyInMap != null) {
                keywordList = keyInMap;
            } else {
                // When a rule has no entry in the map, its keywords are computed through
                // getKeywords and added to the shared map. Later rows with the same GUID then hit
                // the cache. A null GUID still becomes a key, provided the map accepts null keys.
                keywordList = this.getKeywords();
                ruleKeywordCsvList.put(ruleGuid, keywordList);
                am.setRuleKeywordCsvList(ruleKeywordCsvList);
            }
        } catch (Exception e) {
            logger.severe("Exception in getting rule keyword transient:", e);
        }
        return keywordList;
    }

    /**
     * Sets <code>value</code> as the attribute value for KeywordsTransient.
     * @param value value to set the KeywordsTransient
     */
    public void setKeywordsTransient(String value) {
        setAttributeInternal(KEYWORDSTRANSIENT, value);
    }

    /**
     * Gets the attribute value for IsPatchRule, using the alias name
     * IsPatchRule.
     * @return the value of IsPatchRule
     */
    public Number getIsPatchRule() {
        return (Number) getAttributeInternal(ISPATCHRULE);
    }

    /**
     * Sets <code>value</code> as the attribute value for IsPatchRule.
     * @param value value to set the Patch rule
     */
    public void setIsPatchRule(Number value) {
        setAttributeInternal(ISPATCHRULE, value);
    }

    /**
     * Gets the attribute value for CaName, using the alias name CaName.
     * @return the value of CaName
     */
    public String getCaName() {
        return (String) getAttributeInternal(CANAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for CaName.
     * @param value value to set the CaName
     */
    public void setCaName(String value) {
        setAttributeInternal(CANAME, value);
    }
    /**
     * Looks up the application module through the current ADF binding container. This only works
     * while a page binding context is active. Without one, a null binding entry or data control
     * leads to a NullPointerException, which getKeywordsTransient catches.
     */
    public static ComplianceLibraryAMImpl getComplianceLibraryAM() {
        DCBindingContainer bc =(DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        // The data control name must match the one registered for the compliance library
        // application module.
        DCDataControl dc = bc.findDataControl(DATA_CONTROLLER);
        ApplicationModule am = dc.getApplicationModule();
        return (ComplianceLibraryAMImpl)am;
    }

    
    public String getDescriptionTransient() {
        return (String) getAttributeInternal(DESCRIPTIONTRANSIENT);
    }

    /**
     * Sets <code>value</code> as the attribute value for DescriptionTransient.
     * @param value value to set the DescriptionTransient
     */
    public void setDescriptionTransient(String value) {
        setAttributeInternal(DESCRIPTIONTRANSIENT, value);
    }

    /**
     * Gets the attribute value for the calculated attribute RuleDnameTransient.
     * @return the value of the calculated attribute RuleDnameTransient
     */
    public String getRuleDnameTransient() {
        return (String) getAttributeInternal(RULEDNAMETRANSIENT);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute RuleDnameTransient.
     * @param value value to set the RuleDnameTransient
     */
    public void setRuleDnameTransient(String value) {
        setAttributeInternal(RULEDNAMETRANSIENT, value);
    }

    /**
     * Gets the associated <code>Row</code> EmAgentSideRuleCheckDef.
     * @return the associated Row
     */
    public Row getEmAgentSideRuleCheckDef()
               {
        return (Row) getAttributeInternal(EMAGENTSIDERULECHECKDEF);
    }

    /**
     * Sets <code>value</code> as the associated <code>Row</code> EmAgentSideRuleCheckDef.
     * @param value value to set the associated Row
     */
    public void setEmAgentSideRuleCheckDef(Row value) {
        setAttributeInternal(EMAGENTSIDERULECHECKDEF, value);
    }

    /**
     * Gets the associated <code>RowIterator</code> RuleViolCtxtDef.
     * @return the associated RowIterator
     */
    public RowIterator getRuleViolCtxtDef()
               {
        return (RowIterator) getAttributeInternal(RULEVIOLCTXTDEF);
    }

    /**
     * Gets the associated <code>Row</code> RepositoryRule.
     * @return the associated Row
     */
    public Row getRepositoryRule()
               {
        return (Row) getAttributeInternal(REPOSITORYRULE);
    }

    /**
     * Sets <code>value</code> as the associated <code>Row</code> RepositoryRule.
     * @param value value to set the associated Row
     */
    public void setRepositoryRule(Row value) {
        setAttributeInternal(REPOSITORYRULE, value);
    }

    /**
     * Gets the associated <code>RowIterator</code> RuleTargetPropFilter.
     * @return the associated RowIterator
     */
    public RowIterator getRuleTargetPropFilter()
               {
        return (RowIterator) getAttributeInternal(RULETARGETPROPFILTER);
    }

    /**
     * Gets the associated <code>RowIterator</code> CCCRule.
     * @return the associated RowIterator
     */
    public RowIterator getCCCRule()
               {
        return (RowIterator) getAttributeInternal(CCCRULE);
    }

    /**
     * Gets the associated <code>Row</code> RepositoryRuleMetric.
     * @return the associated Row
     */
    public Row getRepositoryRuleMetric()
               {
        return (Row) getAttributeInternal(REPOSITORYRULEMETRIC);
    }

    /**
     * Sets <code>value</code> as the associated <code>Row</code> RepositoryRuleMetric.
     * @param value value to set the associated Row
     */
    public void setRepositoryRuleMetric(Row value) {
        setAttributeInternal(REPOSITORYRULEMETRIC, value);
    }

    /**
     * Gets the associated <code>RowSet</code> MgmtTargetTypesVO1.
     * @return the associated RowSet
     */
    public RowSet getMgmtTargetTypesVO1()
                          {
        return (RowSet) getAttributeInternal(MGMTTARGETTYPESVO1);
    }

    /**
     * Gets the associated <code>RowSet</code> RuleTypeVO1.
     * @return the associated RowSet
     */
    public RowSet getRuleTypeVO1()
                          {
        return (RowSet) getAttributeInternal(RULETYPEVO1);
    }

    /**
     * Gets the associated <code>RowSet</code> RuleDefinitionTypeVO1.
     * @return the associated RowSet
     */
    public RowSet getRuleDefinitionTypeVO1()
                          {
        return (RowSet) getAttributeInternal(RULEDEFINITIONTYPEVO1);
    }


    /**
     * Maps an ADF attribute index to its AttributesEnum constant so reads go through the typed
     * getters, which is where the NLS lookups and UI labels are computed. Indexes outside
     * firstIndex..count-1 go to the superclass.
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
        if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()) {
            // The index is offset by firstIndex because enum ordinals start at zero. For example,
            // with firstIndex 0, index 5 selects the sixth constant, CriticalEditVersion.
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * This is the write side of getAttrInvokeAccessor and uses the same index range. It returns
     * early so an attribute handled by the enum is not set a second time by the superclass.
     */
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
        if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }

    /**
     * The constant order must match the attribute order of the view definition, because index() is
     * firstIndex plus ordinal. Inserting or reordering a constant shifts every index after it, and
     * the static index fields at the top of the class shift with it.
     */
    public static enum AttributesEnum {
        RuleDnameTransient {
            public Object get(RuleLibraryVORowImpl obj) {
                return obj.getRuleDnameTransient();
            }

            public void put(RuleLibraryVORowImpl obj, Object value) {
                obj.setRuleDnameTransient((String) value);
            }
        }
        ,
        DescriptionTransient {
            public Object get(RuleLibraryVORowImpl obj) {
                return obj.getDescriptionTransient();
            }

            public void put(RuleLibraryVORowImpl obj, Object value) {
                obj.setDescriptionTransient((String) value);
            }
        }
        ,
        Author {
            public Object get(RuleLibraryVORowImpl obj) {
                return obj.getAuthor();
            }

            public void put(RuleLibraryVORowImpl obj, Object value) {
                obj.setAuthor((String) value);
            }
        }
        ,
        CheckGuid {
            public Object get(RuleLibraryVORowImpl obj) {
                return obj.getCheckGuid();
            }

            public void put(RuleLibraryVORowImpl obj, Object value) {
                obj.setCheckGuid((Raw) value);
            }
        }
        ,
        ClearMessage {
            public Object get(RuleLibraryVORowImpl obj) {
                return obj.getClearMessage();
            }

            public void put(RuleLibraryVORowImpl obj, Object value) {
                obj.setClearMessage((String) value);
            }
        }
        ,
        ClearMessageNlsid {
            public Object get(RuleLibraryVORowImpl obj) {
                return obj.getClearMessageNlsid();
            }

            public void put(RuleLibraryVORowImpl obj, Object value) {
                obj.setClearMessageNlsid((String) value);
            }
        }
        ,
        CriticalEditVersion {
            public Object get(RuleLibraryVORowImpl obj) {
                return obj.getCriticalEditVersion();
            }

            public void put(RuleLibraryVORowImpl obj, Object value) {
                obj.setCriticalEditVersion((Number) value);
            }
        }
        ,
        RuleDname {
            public Object get(RuleLibraryVORowImpl obj) {
                return obj.getRuleDname();
            }

            public void put(RuleLibraryVORowImpl obj, Object value) {
                obj.setRuleDname((String) value);
            }
        }
        ,
        RuleDnameNlsid {
            public Object get(RuleLibraryVORowImpl obj) {
                return obj.getRuleDnameNlsid();
            }

            public void put(RuleLibraryVORowImpl obj, Object value) {
                obj.setRuleDnameNlsid((String) value);
            }
        }
        ,
        Description {
            public Object get(RuleLibraryVORowImpl obj) {
                return obj.getDescription();
            }

            public void put(RuleLibraryVORowImpl obj, Object value) {
                obj.setDescription((String) value);
            }
        }
        ,
        DescriptionNlsid {
            public Object get(RuleLibraryVORowImpl obj) {
                return obj.getDescriptionNlsid();
            }

            public void put(RuleLibraryVORowImpl obj, Object value) {
                obj.setDescriptionNlsid((String) value);
            }
        }
        ,
        EditVersion {
            public Object get(RuleLibraryVORowImpl obj) {
                return obj.getEditVersion();
            }

            public void put(RuleLibraryVORowImpl obj, Object value) {
                obj.setEditVersion((Number) value);
            }
        }
        ,
        EvalAlways {
            public Object get(RuleLibraryVORowImpl obj) {
                return obj.getEvalAlways();
            }

            public void put(RuleLibraryVORowImpl obj, Object value) {
                obj.setEvalAlways((Number) value);
            }
        }
        ,
        Fixtext {
            public Object get(RuleLibraryVORowImpl obj) {
                return obj.getFixtext();
            }

            public void put(RuleLibraryVORowImpl obj, Object value) {
                obj.setFixtext((String) value);
            }
        }
        ,
        FixtextNlsid {
            public Object get(RuleLibraryVORowImpl obj) {
                return obj.getFixtextNlsid();
            }

            public void put(RuleLibraryVORowImpl obj, Object value) {
                obj.setFixtextNlsid((String) value);
            }
        }
        ,
        IsDeleted {
            public Object get(RuleLibraryVORowImpl obj) {
                return obj.getIsDeleted();
            }

            public void put(RuleLibraryVORowImpl obj, Object value) {
                obj.setIsDeleted((Number) value);
            }
        }
        ,
        IsSystem {
            public Object get(RuleLibraryVORowImpl obj) {
                return obj.getIsSystem();
            }

            public void put(RuleLibraryVORowImpl obj, Object value) {
                obj.setIsSystem((Number) value);
            }
        }
        ,
        LastUpdatedBy {
            public Object get(RuleLibraryVORowImpl obj) {
                return obj.getLastUpdatedBy();
            }

            public void put(RuleLibraryVORowImpl obj, Object value) {
                obj.setLastUpdatedBy((String) value);
            }
        }
        ,
        LastUpdatedDate {
            public Object get(RuleLibraryVORowImpl obj) {
                return obj.getLastUpdatedDate();
            }

            public void put(RuleLibraryVORowImpl obj, Object value) {
                obj.setLastUpdatedDate((Date) value);
            }
        }
        ,
        LifecycleState {
            public Object get(RuleLibraryVORowImpl obj) {
                return obj.getLifecycleState();
            }

            public void put(RuleLibraryVORowImpl obj, Object value) {
                obj.setLifecycleState((Number) value);
            }
        }
        ,
        Message {
            public Object get(RuleLibraryVORowImpl obj) {
                return obj.getMessage();
            }

            public void put(RuleLibraryVORowImpl obj, Object value) {
                obj.setMessage((String) value);
            }
        }
        ,
        MessageNlsid {
            public Object get(RuleLibraryVORowImpl obj) {
                return obj.getMessageNlsid();
            }

            public void put(RuleLibraryVORowImpl obj, Object value) {
                obj.setMessageNlsid((String) value);
            }
        }
        ,
        Owner {
            public Object get(RuleLibraryVORowImpl obj) {
                return obj.getOwner();
            }

            public void put(RuleLibraryVORowImpl obj, Object value) {
                obj.setOwner((String) value);
            }
        }
        ,
        Rationale {
            public Object get(RuleLibraryVORowImpl obj) {
                return obj.getRationale();
            }

            public void put(RuleLibraryVORowImpl obj, Object value) {
                obj.setRationale((String) value);
            }
        }
        ,
        RationaleNlsid {
            public Object get(RuleLibraryVORowImpl obj) {
                return obj.getRationaleNlsid();
            }

            public void put(RuleLibraryVORowImpl obj, Object value) {
                obj.setRationaleNlsid((String) value);
            }
        }
        ,
        ReferenceUrl {
            public Object get(RuleLibraryVORowImpl obj) {
                return obj.getReferenceUrl();
            }

            public void put(RuleLibraryVORowImpl obj, Object value) {
                obj.setReferenceUrl((String) value);
            }
        }
        ,
        RuleGuid {
            public Object get(RuleLibraryVORowImpl obj) {
                return obj.getRuleGuid();
            }

            public void put(RuleLibraryVORowImpl obj, Object value) {
                obj.setRuleGuid((Raw) value);
            }
        }
        ,
        RuleIname {
            public Object get(RuleLibraryVORowImpl obj) {
                return obj.getRuleIname();
            }

            public void put(RuleLibraryVORowImpl obj, Object value) {
                obj.setRuleIname((String) value);
            }
        }
        ,
        RuleType {
            public Object get(RuleLibraryVORowImpl obj) {
                return obj.getRuleType();
            }

            public void put(RuleLibraryVORowImpl obj, Object value) {
                obj.setRuleType((Number) value);
            }
        }
        ,
        Severity {
            public Object get(RuleLibraryVORowImpl obj) {
                return obj.getSeverity();
            }

            public void put(RuleLibraryVORowImpl obj, Object value) {
                obj.setSeverity((Number) value);
            }
        }
        ,
        TableNames {
            public Object get(RuleLibraryVORowImpl obj) {
                return obj.getTableNames();
            }

            public void put(RuleLibraryVORowImpl obj, Object value) {
                obj.setTableNames((Array) value);
            }
        }
        ,
        TargetType {
            public Object get(RuleLibraryVORowImpl obj) {
                return obj.getTargetType();
            }

            public void put(RuleLibraryVORowImpl obj, Object value) {
                obj.setTargetType((String) value);
            }
        }
        ,
        Version {
            public Object get(RuleLibraryVORowImpl obj) {
                return obj.getVersion();
            }

            public void put(RuleLibraryVORowImpl obj, Object value) {
                obj.setVersion((Number) value);
            }
        }
        ,
        Warning {
            public Object get(RuleLibraryVORowImpl obj) {
                return obj.getWarning();
            }

            public void put(RuleLibraryVORowImpl obj, Object value) {
                obj.setWarning((String) value);
            }
        }
        ,
        WarningNlsid {
            public Object get(RuleLibraryVORowImpl obj) {
                return obj.getWarningNlsid();
            }

            public void put(RuleLibraryVORowImpl obj, Object value) {
                obj.setWarningNlsid((String) value);
            }
        }
        ,
        IsPatchRule{
            public Object get(RuleLibraryVORowImpl obj) {
                return obj.getIsPatchRule();
            }

            public void put(RuleLibraryVORowImpl obj, Object value) {
                obj.setIsPatchRule((Number) value);
            }
        }
        ,
        CaName{
            public Object get(RuleLibraryVORowImpl obj) {
                return obj.getCaName();
            }

            public void put(RuleLibraryVORowImpl obj, Object value) {
                obj.setCaName((String) value);
            }
        }
        ,
        SeverityUI{
            public Object get(RuleLibraryVORowImpl obj) {
                return obj.getSeverityUI();
            }

            public void put(RuleLibraryVORowImpl obj, Object value) {
                obj.setSeverityUI((String) value);
            }
        }
        ,
        LifeCyleStateUI{
            public Object get(RuleLibraryVORowImpl obj) {
                return obj.getLifeCyleStateUI();
            }

            public void put(RuleLibraryVORowImpl obj, Object value) {
                obj.setLifeCyleStateUI((String) value);
            }
        }
        ,
        RuleTypeUI{
            public Object get(RuleLibraryVORowImpl obj) {
                return obj.getRuleTypeUI();
            }

            public void put(RuleLibraryVORowImpl obj, Object value) {
                obj.setRuleTypeUI((String) value);
            }
        }
        ,
        
        Keywords{
            public Object get(RuleLibraryVORowImpl obj) {
                return obj.getKeywords();
            }

            public void put(RuleLibraryVORowImpl obj, Object value) {
                obj.setKeywords((String) value);
            }
        }
        ,
        
        TargetTypeDisplayName{
            public Object get(RuleLibraryVORowImpl obj) {
                return obj.getTargetTypeDisplayName();
            }

            public void put(RuleLibraryVORowImpl obj, Object value) {
                obj.setTargetTypeDisplayName((String) value);
            }
        }
        ,
        IsSystemUI{
            public Object get(RuleLibraryVORowImpl obj) {
                return obj.getIsSystemUI();
            }

            public void put(RuleLibraryVORowImpl obj, Object value) {
                obj.setIsSystemUI((String) value);
            }
        }
        ,
        KeywordsTransient{
            public Object get(RuleLibraryVORowImpl obj) {
                return obj.getKeywordsTransient();
            }

            public void put(RuleLibraryVORowImpl obj, Object value) {
                obj.setKeywordsTransient((String) value);
            }
        }
        ,
        /**
         * Accessor attributes for view links and list sources have no typed setter, so put writes
         * the raw value straight into the attribute slot.
         */
        EmAgentSideRuleCheckDef {
            public Object get(RuleLibraryVORowImpl obj) {
                return obj.getEmAgentSideRuleCheckDef();
            }

            public void put(RuleLibraryVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        }
        ,
        RuleViolCtxtDef {
            public Object get(RuleLibraryVORowImpl obj) {
                return obj.getRuleViolCtxtDef();
            }

            public void put(RuleLibraryVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        }
        ,
        RepositoryRule {
            public Object get(RuleLibraryVORowImpl obj) {
                return obj.getRepositoryRule();
            }

            public void put(RuleLibraryVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        }
        ,
        RuleTargetPropFilter {
            public Object get(RuleLibraryVORowImpl obj) {
                return obj.getRuleTargetPropFilter();
            }

            public void put(RuleLibraryVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        }
        ,
        CCCRule {
            public Object get(RuleLibraryVORowImpl obj) {
                return obj.getCCCRule();
            }

            public void put(RuleLibraryVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        }
        ,
        RepositoryRuleMetric {
            public Object get(RuleLibraryVORowImpl obj) {
                return obj.getRepositoryRuleMetric();
            }

            public void put(RuleLibraryVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        }
        ,
        MgmtTargetTypesVO1 {
            public Object get(RuleLibraryVORowImpl obj) {
                return obj.getMgmtTargetTypesVO1();
            }

            public void put(RuleLibraryVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        }
        ,
        RuleTypeVO1 {
            public Object get(RuleLibraryVORowImpl obj) {
                return obj.getRuleTypeVO1();
            }

            public void put(RuleLibraryVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        }
        ,
        RuleDefinitionTypeVO1 {
            public Object get(RuleLibraryVORowImpl obj) {
                return obj.getRuleDefinitionTypeVO1();
            }

            public void put(RuleLibraryVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        }
        ;
        /**
         * Lazily filled cache of values(), so repeated lookups avoid cloning the array each time.
         * The array is shared and must not be modified.
         */
        private static AttributesEnum[] vals = null;
        private static int firstIndex = 0;

        public abstract Object get(RuleLibraryVORowImpl object);

        public abstract void put(RuleLibraryVORowImpl object, Object value);

        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        /**
         * One past the highest index this enum handles. With firstIndex 0 and 57 constants this is
         * 57, the exclusive upper bound used by the accessor dispatch.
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


}
