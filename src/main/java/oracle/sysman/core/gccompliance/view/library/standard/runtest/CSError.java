/*
 * Holds one compliance-standard evaluation error. It records the GUIDs that place the error (root
 * standard, rule-set, node, root target and evaluated target) and the names, authors, versions and
 * lifecycle states of the root and parent standards. It also holds the rule and target names, and
 * the error's type, date, message resource key and stored message text. Besides plain getters and
 * setters, getERRORMSG localizes the message: it looks the key up in the ComplianceProxyMsg bundle
 * for the execution context's locale. It returns the stored text instead when there is no key or
 * the bundle lacks it.
 */
package oracle.sysman.core.gccompliance.view.library.standard.runtest;

import java.sql.Date;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.sql.RAW;
import oracle.sysman.core.gccompliance.model.central.standard.view.CSErrorsVORowImpl;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;

public class CSError {

    private RAW ROOTCSGUID;

    private RAW RQSGUID;

    private RAW NODEGUID;

    private RAW ROOTTARGETGUID;

    private RAW TARGETGUID;

    /**
     * Stored as an int, but getErrorType hands it out boxed as a java.lang.Number.
     */
    private int ERRORTYPE;

    /**
     * This is a java.sql.Date; the constructor and setErrorDate keep the reference they are given.
     */
    private Date ERRORDATE;

    /**
     * Resource key that getERRORMSG looks up; when it is null, the stored ERRORMSG is always
     * returned.
     */
    private String ERRORMESSAGENLSID;

    public void setNODEGUID(RAW NODEGUID) {
        this.NODEGUID = NODEGUID;
    }

    public RAW getNODEGUID() {
        return NODEGUID;
    }

    private String ROOTCSNAME;
    private String ROOTCSINAME;
    private String ROOTCSAUTHOR;
    private int ROOTCSVERSION;
    private int ROOTCSLIFECYCLESTATUS;
    private String PARENTCSNAME;
    private String PARENTCSINAME;
    private String PARENTCSAUTHOR;
    private int PARENTCSVERSION;
    private int PARENTCSLIFECYCLESTATUS;
    private String RULENAME;
    private String RULEINAME;
    private String ROOTTARGETNAME;
    private String ROOTTARGETTYPE;
    private String TARGETNAME;
    private String TARGETTYPE;
    /**
     * These three keys are only stored and returned; unlike ERRORMESSAGENLSID, nothing here
     * resolves them against a bundle.
     */
    private String ROOTCSNAMENLSID;
    private String PARENTCSNAMENLSID;
    private String RULENAMENLSID;
    /**
     * Fallback text that getERRORMSG returns when the key is null or missing from the bundle.
     * setERRORMSG changes only this fallback, not what a present key resolves to.
     */
    private String ERRORMSG;

    /**
     * Takes all 28 values positionally, with many adjacent Strings and ints, so swapped arguments
     * still compile. Note the order: errorMsgNlsid comes right after errorDate and before the
     * three name keys, and errorMsg comes last, which differs from the field declarations.
     */
    public CSError(RAW rootCsGuid, RAW rqsGuid, RAW nodeGuid,
                   RAW rootTargetGuid, RAW targetGuid, String rootCsName,
                   String rootCsIname, String rootCsAuthor,
                   int rootCsVersion, int rootCsLifecycleStatus,
                   String parentCsName, String parentCsIname,
                   String parentCsAuthor, int parentCsVersion,
                   int parentCsLifecycleStatus, String ruleName,
                   String ruleIname, String rootTargetName,
                   String rootTargetType, String targetName,
                   String targetType, int errorType, Date errorDate,
                   String errorMsgNlsid, String rootCsNameNlsid,
                   String parentCsNameNlsid, String ruleNameNlsid,
                   String errorMsg) {
        ROOTCSGUID = rootCsGuid;
        RQSGUID = rqsGuid;
        NODEGUID = nodeGuid;
        ROOTTARGETGUID = rootTargetGuid;
        TARGETGUID = targetGuid;
        ROOTCSNAME = rootCsName;
        ROOTCSINAME = rootCsIname;
        ROOTCSAUTHOR = rootCsAuthor;
        ROOTCSVERSION = rootCsVersion;
        ROOTCSLIFECYCLESTATUS = rootCsLifecycleStatus;
        PARENTCSNAME = parentCsName;
        PARENTCSINAME = parentCsIname;
        PARENTCSAUTHOR = parentCsAuthor;
        PARENTCSVERSION = parentCsVersion;
        PARENTCSLIFECYCLESTATUS = parentCsLifecycleStatus;
        RULENAME = ruleName;
        RULEINAME = ruleIname;
        ROOTTARGETNAME = rootTargetName;
        ROOTTARGETTYPE = rootTargetType;
        TARGETNAME = targetName;
        TARGETTYPE = targetType;
        ERRORTYPE = errorType;
        ERRORDATE = errorDate;
        ERRORMESSAGENLSID = errorMsgNlsid;
        ROOTCSNAMENLSID = rootCsNameNlsid;
        PARENTCSNAMENLSID = parentCsNameNlsid;
        RULENAMENLSID = ruleNameNlsid;
        ERRORMSG = errorMsg;
    }


    public void setROOTCSGUID(RAW ROOTCSGUID) {
        this.ROOTCSGUID = ROOTCSGUID;
    }

    public RAW getROOTCSGUID() {
        return ROOTCSGUID;
    }

    public void setRQSGUID(RAW RQSGUID) {
        this.RQSGUID = RQSGUID;
    }

    public RAW getRQSGUID() {
        return RQSGUID;
    }

    public void setROOTTARGETGUID(RAW ROOTTARGETGUID) {
        this.ROOTTARGETGUID = ROOTTARGETGUID;
    }

    public RAW getROOTTARGETGUID() {
        return ROOTTARGETGUID;
    }

    public void setTARGETGUID(RAW TARGETGUID) {
        this.TARGETGUID = TARGETGUID;
    }

    public RAW getTARGETGUID() {
        return TARGETGUID;
    }

    /**
     * Autoboxes the int field to an Integer, so callers get java.lang.Number, not
     * oracle.jbo.domain.Number.
     */
    public Number getErrorType() {
        return ERRORTYPE;
    }

    public void setErrorType(int value) {
        ERRORTYPE = value;
    }

    public Date getErrorDate() {
        return ERRORDATE;
    }

    public void setErrorDate(Date value) {
        ERRORDATE = value;
    }

    /**
     * Returns the unresolved key; getERRORMSG gives the text it maps to.
     */
    public String getErrorMessageNlsid() {
        return ERRORMESSAGENLSID;
    }

    public void setErrorMessageNlsid(String value) {
        ERRORMESSAGENLSID = value;
    }

    public void setROOTCSNAME(String ROOTCSNAME) {
        this.ROOTCSNAME = ROOTCSNAME;
    }

    public String getROOTCSNAME() {
        return ROOTCSNAME;
    }

    public void setROOTCSINAME(String ROOTCSINAME) {
        this.ROOTCSINAME = ROOTCSINAME;
    }

    public String getROOTCSINAME() {
        return ROOTCSINAME;
    }

    public void setROOTCSAUTHOR(String ROOTCSAUTHOR) {
        this.ROOTCSAUTHOR = ROOTCSAUTHOR;
    }

    public String getROOTCSAUTHOR() {
        return ROOTCSAUTHOR;
    }

    public void setROOTCSVERSION(int ROOTCSVERSION) {
        this.ROOTCSVERSION = ROOTCSVERSION;
    }

    public int getROOTCSVERSION() {
        return ROOTCSVERSION;
    }

    public void setROOTCSLIFECYCLESTATUS(int ROOTCSLIFECYCLESTATUS) {
        this.ROOTCSLIFECYCLESTATUS = ROOTCSLIFECYCLESTATUS;
    }

    public int getROOTCSLIFECYCLESTATUS() {
        return ROOTCSLIFECYCLESTATUS;
    }

    public void setPARENTCSNAME(String PARENTCSNAME) {
        this.PARENTCSNAME = PARENTCSNAME;
    }

    public String getPARENTCSNAME() {
        return PARENTCSNAME;
    }

    public void setPARENTCSINAME(String PARENTCSINAME) {
        this.PARENTCSINAME = PARENTCSINAME;
    }

    public String getPARENTCSINAME() {
        return PARENTCSINAME;
    }

    public void setPARENTCSAUTHOR(String PARENTCSAUTHOR) {
        this.PARENTCSAUTHOR = PARENTCSAUTHOR;
    }

    public String getPARENTCSAUTHOR() {
        return PARENTCSAUTHOR;
    }

    public void setPARENTCSVERSION(int PARENTCSVERSION) {
        this.PARENTCSVERSION = PARENTCSVERSION;
    }

    public int getPARENTCSVERSION() {
        return PARENTCSVERSION;
    }

    public void setPARENTCSLIFECYCLESTATUS(int PARENTCSLIFECYCLESTATUS) {
        this.PARENTCSLIFECYCLESTATUS = PARENTCSLIFECYCLESTATUS;
    }

    public int getPARENTCSLIFECYCLESTATUS() {
        return PARENTCSLIFECYCLESTATUS;
    }

    public void setRULENAME(String RULENAME) {
        this.RULENAME = RULENAME;
    }

    public String getRULENAME() {
        return RULENAME;
    }

    public void setRULEINAME(String RULEINAME) {
        this.RULEINAME = RULEINAME;
    }

    public String getRULEINAME() {
        return RULEINAME;
    }

    public void setROOTTARGETNAME(String ROOTTARGETNAME) {
        this.ROOTTARGETNAME = ROOTTARGETNAME;
    }

    public String getROOTTARGETNAME() {
        return ROOTTARGETNAME;
    }

    public void setROOTTARGETTYPE(String ROOTTARGETTYPE) {
        this.ROOTTARGETTYPE = ROOTTARGETTYPE;
    }

    public String getROOTTARGETTYPE() {
        return ROOTTARGETTYPE;
    }

    public void setTARGETNAME(String TARGETNAME) {
        this.TARGETNAME = TARGETNAME;
    }

    public String getTARGETNAME() {
        return TARGETNAME;
    }

    public void setTARGETTYPE(String TARGETTYPE) {
        this.TARGETTYPE = TARGETTYPE;
    }

    public String getTARGETTYPE() {
        return TARGETTYPE;
    }


    public void setROOTCSNAMENLSID(String ROOTCSNAMENLSID) {
        this.ROOTCSNAMENLSID = ROOTCSNAMENLSID;
    }

    public String getROOTCSNAMENLSID() {
        return ROOTCSNAMENLSID;
    }

    public void setPARENTCSNAMENLSID(String PARENTCSNAMENLSID) {
        this.PARENTCSNAMENLSID = PARENTCSNAMENLSID;
    }

    public String getPARENTCSNAMENLSID() {
        return PARENTCSNAMENLSID;
    }

    public void setRULENAMENLSID(String RULENAMENLSID) {
        this.RULENAMENLSID = RULENAMENLSID;
    }

    public String getRULENAMENLSID() {
        return RULENAMENLSID;
    }

    public void setERRORMSG(String ERRORMSG) {
        this.ERRORMSG = ERRORMSG;
    }

    /**
     * Resolves the message on every call by loading the bundle for the current execution context's
     * locale and looking ERRORMESSAGENLSID up in it. For example, when the key is present the
     * translation is returned and ERRORMSG is ignored. With a null key ERRORMSG is returned
     * directly; with a key the bundle lacks, ERRORMSG is returned after a severe log entry.
     */
    public String getERRORMSG()
    {
        // Messages from here go to the logger obtained for CSErrorsVORowImpl.
        Logger logger = Logger.getLogger(CSErrorsVORowImpl.class);
        ResourceBundle complianceRscBundle = null;
        Locale locale = EMExecutionContext.getExecutionContext().getLocale();
        // ResourceBundle.getBundle throws MissingResourceException when no bundle can be found at
        // all. This call is outside the try below, so such a failure propagates to the caller
        // instead of falling back to ERRORMSG.
        complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg", locale);
        String nlsValue = null;
        if(getErrorMessageNlsid() != null) {
            try {
                nlsValue = complianceRscBundle.getString(getErrorMessageNlsid());
            } catch(MissingResourceException missingResourceException) {
                logger.severe("MissingResourceException for NLSID : " + getErrorMessageNlsid(), new Object[] {  });
                // Log it and fall back to the raw message. Do not throw.
            }
        }
        // Only null triggers the fallback, so a key that maps to an empty string returns that
        // empty string.
        if(nlsValue != null) {
            return nlsValue;
        } else {
            return ERRORMSG;
        }

    }
}
