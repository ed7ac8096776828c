package oracle.sysman.core.notif.uimodel.view;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.jbo.domain.Date;
import oracle.sysman.core.common.notification.device.UsmEntry;
import oracle.sysman.core.notif.uimodel.util.CoreNotifUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * View row for a notification test still to be run. Unlike TestResultVORowImpl, this enum has no
 * get/put methods and the accessor routing methods are not overridden, so the superclass resolves
 * all reads and writes.
 */
public class TestToRunVORowImpl extends EMViewRowImpl {
    private static final String NOT_AVAILABLE        = "NOT_AVAILABLE";
    /**
     * Plain fallback text used when even the localized "not available" message cannot be loaded.
     */
    private static final String NOT_AVAILABLE_ERROR  = "n/a";
    /**
     * Status code whose description text takes the stored status message as its {0} parameter.
     */
    private static final String TEST_FAILED          = "0";
    private static final String DES_TEXT             = "DES";
    /**
     * Declaration order sets the attribute indexes (index = ordinal, since firstIndex is 0). For
     * example, lastUpdated is index 6 and testStatusDescription is index 19. Reordering the
     * constants moves every index constant below.
     */
    public enum AttributesEnum {
        methodId,
        omsId,
        needsTest,
        methodName,
        omsName,
        omsStatus,
        lastUpdated,
        lastTested,
        testStatus,
        statusMessage,
        snmpTrapHostName,
        snmpTrapHostPort,
        userName,
        authProtocol,
        privProtocol,
        hostName,
        port,
        engineId,
        testStatusAsImage,
        testStatusDescription;
        /**
         * Filled lazily on first use; a race only assigns an equal array twice.
         */
        private static AttributesEnum[] vals = null;
        private static final int firstIndex = 0;


        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static final int firstIndex() {
            return firstIndex;
        }

        public static int count() {
            return AttributesEnum.firstIndex() + staticValues().length;
        }

        public static final AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }

    public static final int METHODID = AttributesEnum.methodId.index();
    public static final int OMSID = AttributesEnum.omsId.index();
    public static final int NEEDSTEST = AttributesEnum.needsTest.index();
    public static final int METHODNAME = AttributesEnum.methodName.index();
    public static final int OMSNAME = AttributesEnum.omsName.index();
    public static final int OMSSTATUS = AttributesEnum.omsStatus.index();
    public static final int LASTUPDATED = AttributesEnum.lastUpdated.index();
    public static final int LASTTESTED = AttributesEnum.lastTested.index();
    public static final int TESTSTATUS = AttributesEnum.testStatus.index();
    public static final int STATUSMESSAGE = AttributesEnum.statusMessage.index();
    public static final int SNMPTRAPHOSTNAME = AttributesEnum.snmpTrapHostName.index();
    public static final int SNMPTRAPHOSTPORT = AttributesEnum.snmpTrapHostPort.index();
    public static final int USERNAME = AttributesEnum.userName.index();
    public static final int AUTHPROTOCOL = AttributesEnum.authProtocol.index();
    public static final int PRIVPROTOCOL = AttributesEnum.privProtocol.index();
    public static final int HOSTNAME = AttributesEnum.hostName.index();
    public static final int PORT = AttributesEnum.port.index();
    public static final int ENGINEID = AttributesEnum.engineId.index();
    public static final int TESTSTATUSASIMAGE = AttributesEnum.testStatusAsImage.index();
    public static final int TESTSTATUSDESCRIPTION = AttributesEnum.testStatusDescription.index();

    /**This is the default constructor.
     */
    public TestToRunVORowImpl() {
    }

    /**Gets the attribute value for methodid, using the alias name methodId.
     * @return the methodid
     */
    public String getmethodId() {
        return (String) getAttributeInternal(METHODID);
    }

    /**Sets <code>value</code> as the attribute value for methodid.
     * @param value value to set the methodid
     */
    public void setmethodId(String value) {
        setAttributeInternal(METHODID, value);
    }

    /**Gets the attribute value for omsid, using the alias name omsId.
     * @return the omsid
     */
    public String getomsId() {
        return (String) getAttributeInternal(OMSID);
    }

    /**Sets <code>value</code> as the attribute value for omsid.
     * @param value value to set the omsid
     */
    public void setomsId(String value) {
        setAttributeInternal(OMSID, value);
    }

    /**Gets the attribute value for needstest, using the alias name needsTest.
     * @return the needstest
     */
    public String getneedsTest() {
        return (String) getAttributeInternal(NEEDSTEST);
    }

    /**Sets <code>value</code> as the attribute value for needstest.
     * @param value value to set the needstest
     */
    public void setneedsTest(String value) {
        setAttributeInternal(NEEDSTEST, value);
    }

    /**Gets the attribute value for methodname, using the alias name methodName.
     * @return the methodname
     */
    public String getmethodName() {
        return (String) getAttributeInternal(METHODNAME);
    }

    /**Sets <code>value</code> as the attribute value for methodname.
     * @param value value to set the methodname
     */
    public void setmethodName(String value) {
        setAttributeInternal(METHODNAME, value);
    }

    /**Gets the attribute value for omsname, using the alias name omsName.
     * @return the omsname
     */
    public String getomsName() {
        return (String) getAttributeInternal(OMSNAME);
    }

    /**Sets <code>value</code> as the attribute value for omsname.
     * @param value value to set the omsname
     */
    public void setomsName(String value) {
        setAttributeInternal(OMSNAME, value);
    }

    /**Gets the attribute value for omsstatus, using the alias name omsStatus.
     * @return the omsstatus
     */
    public String getomsStatus() {
        return (String) getAttributeInternal(OMSSTATUS);
    }

    /**Sets <code>value</code> as the attribute value for omsstatus.
     * @param value value to set the omsstatus
     */
    public void setomsStatus(String value) {
        setAttributeInternal(OMSSTATUS, value);
    }

    /**Gets the attribute value for lastupdated, using the alias name lastUpdated.
     * @return the lastupdated
     */
    public Date getlastUpdated() {
        // lastUpdated and lastTested are stored as oracle.jbo.domain.Date. All other attributes
        // are cast to String, so a stored value of another type throws ClassCastException here.
        return (Date) getAttributeInternal(LASTUPDATED);
    }

    /**Sets <code>value</code> as the attribute value for lastupdated.
     * @param value value to set the lastupdated
     */
    public void setlastUpdated(Date value) {
        setAttributeInternal(LASTUPDATED, value);
    }

    /**Gets the attribute value for lasttested, using the alias name lastTested.
     * @return the lasttested
     */
    public Date getlastTested() {
        return (Date) getAttributeInternal(LASTTESTED);
    }

    /**Sets <code>value</code> as the attribute value for lasttested.
     * @param value value to set the lasttested
     */
    public void setlastTested(Date value) {
        setAttributeInternal(LASTTESTED, value);
    }

    /**Gets the attribute value for teststatus, using the alias name testStatus.
     * @return the teststatus
     */
    public String gettestStatus() {
        return (String) getAttributeInternal(TESTSTATUS);
    }

    /**Sets <code>value</code> as the attribute value for teststatus.
     * @param value value to set the teststatus
     */
    public void settestStatus(String value) {
        setAttributeInternal(TESTSTATUS, value);
    }

    /**Gets the attribute value for statusmessage, using the alias name statusMessage.
     * @return the statusmessage
     */
    public String getstatusMessage() {
        return (String) getAttributeInternal(STATUSMESSAGE);
    }

    /**Sets <code>value</code> as the attribute value for statusmessage.
     * @param value value to set the statusmessage
     */
    public void setstatusMessage(String value) {
        setAttributeInternal(STATUSMESSAGE, value);
    }

    /**Gets the attribute value for snmptraphostname, using the alias name snmpTrapHostName.
     * @return the snmptraphostname
     */
    public String getsnmpTrapHostName() {
        return (String) getAttributeInternal(SNMPTRAPHOSTNAME);
    }

    /**Sets <code>value</code> as the attribute value for snmptraphostname.
     * @param value value to set the snmptraphostname
     */
    public void setsnmpTrapHostName(String value) {
        setAttributeInternal(SNMPTRAPHOSTNAME, value);
    }

    /**Gets the attribute value for snmptraphostport, using the alias name snmpTrapHostPort.
     * @return the snmptraphostport
     */
    public String getsnmpTrapHostPort() {
        return (String) getAttributeInternal(SNMPTRAPHOSTPORT);
    }

    /**Sets <code>value</code> as the attribute value for snmptraphostport.
     * @param value value to set the snmptraphostport
     */
    public void setsnmpTrapHostPort(String value) {
        setAttributeInternal(SNMPTRAPHOSTPORT, value);
    }

    /**Gets the attribute value for username, using the alias name userName.
     * @return the username
     */
    public String getuserName() {
        return (String) getAttributeInternal(USERNAME);
    }

    /**Sets <code>value</code> as the attribute value for username.
     * @param value value to set the username
     */
    public void setuserName(String value) {
        setAttributeInternal(USERNAME, value);
    }

    /**Gets the attribute display value for authprotocol, using the alias name authProtocol.
     * @return the authprotocol
     */
    public String getauthProtocol() {
        // A non-empty value must exactly match an AuthProtocol constant name. valueOf throws
        // IllegalArgumentException otherwise, and nothing here catches it, so the getter fails.
        // Only the null or empty case is handled.
        String authProtocol = (String) getAttributeInternal(AUTHPROTOCOL);
        if(null != authProtocol && !authProtocol.isEmpty()) {
            authProtocol = UsmEntry.AuthProtocol.valueOf(authProtocol).getDisplayValue();
        } else {
            try {
                // If the localized lookup throws, the literal "n/a" is used, so the getter never
                // returns null for a missing protocol.
                authProtocol = CoreNotifUtil.getLocalizedMessage(NOT_AVAILABLE);
            } catch(Exception e) {
                authProtocol = NOT_AVAILABLE_ERROR;
            }
        }
        return authProtocol;
    }

    /**Sets <code>value</code> as the attribute value for authprotocol.
     * @param value value to set the authprotocol
     */
    public void setauthProtocol(String value) {
        setAttributeInternal(AUTHPROTOCOL, value);
    }

    /**Gets the attribute display value for privprotocol, using the alias name privProtocol.
     * @return the privprotocol
     */
    public String getprivProtocol() {
        // Same rules as getauthProtocol, applied to the PrivProtocol constant names. An unmatched
        // non-empty value throws rather than falling back.
        String privPro = (String) getAttributeInternal(PRIVPROTOCOL);
        if(null != privPro && !privPro.isEmpty()){
            privPro = UsmEntry.PrivProtocol.valueOf(privPro).getDisplayValue();
        } else {
            try {
                privPro = CoreNotifUtil.getLocalizedMessage(NOT_AVAILABLE);
            } catch(Exception e){
                privPro = NOT_AVAILABLE_ERROR;
            }
        }
        return privPro;
    }

    /**Sets <code>value</code> as the attribute value for privprotocol.
     * @param value value to set the privprotocol
     */
    public void setprivProtocol(String value) {
        setAttributeInternal(PRIVPROTOCOL, value);
    }

    /**
     * Gets the attribute value for hostname, using the alias name hostName.
     * @return the hostname
     */
    public String gethostName() {
        return (String) getAttributeInternal(HOSTNAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for hostname.
     * @param value value to set the hostname
     */
    public void sethostName(String value) {
        setAttributeInternal(HOSTNAME, value);
    }

    /**
     * Gets the attribute value for port, using the alias name port.
     * @return the port
     */
    public String getport() {
        return (String) getAttributeInternal(PORT);
    }

    /**
     * Sets <code>value</code> as the attribute value for port.
     * @param value value to set the port
     */
    public void setport(String value) {
        setAttributeInternal(PORT, value);
    }

    /**
     * Gets the attribute value for engineid, using the alias name engineId.
     * @return the engineid
     */
    public String getengineId() {
        return (String) getAttributeInternal(ENGINEID);
    }

    /**
     * Sets <code>value</code> as the attribute value for engineid.
     * @param value value to set the engineid
     */
    public void setengineId(String value) {
        setAttributeInternal(ENGINEID, value);
    }

    /**
     * Gets the attribute value for testStatusAsImage, using the alias name testStatusAsImage.
     * @return the testStatusAsImage
     */
    public String gettestStatusAsImage() {
        // A null status is turned into "" before the image lookup. This lookup uses the to-run
        // mapping, not the test-result mapping.
        String testStatus = (String) getAttributeInternal(TESTSTATUS);
        if (null == testStatus) {
            testStatus = "";
        }
        return CoreNotifUtil.getTesToRunStatusAsImage(testStatus);
    }

    /**
     * Sets <code>value</code> as the attribute value for testStatusAsImage.
     * @param value value to set the testStatusAsImage
     */
    public void settestStatusAsImage(String value) {
        setAttributeInternal(TESTSTATUSASIMAGE, value);
    }

    /**
     * Gets the attribute value for testStatusDescription.
     * @return the description
     */
    public String gettestStatusDescription() {
        // Any failure returns the raw status, which may be null: a missing context, a missing
        // bundle or key, or a bad pattern.
        try {
            String testStatus = (String) getAttributeInternal(TESTSTATUS);
            if (null == testStatus) {
                testStatus = "";
            }
            Locale locale = EMExecutionContext.getExecutionContext().getLocale();
            ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.core.notif.uimodel.CoreNotifUiModelMsg" , locale);
            // The label comes from the to-run mapping, which differs from TestResultVORowImpl. The
            // same code may therefore resolve to different text in the two rows.
            String rbLabel = CoreNotifUtil.testToRunStatusBundleLabel(testStatus);
            String testStatusDescription = rb.getString(rbLabel);
            // Only a failed test fills in the parameter. It uses the stored status message, or the
            // bundle's NOT_AVAILABLE text when that message is null or empty. Other statuses
            // return the bundle text as it is.
            if (TEST_FAILED.equals(testStatus)) {
                String param = (String) getAttributeInternal(STATUSMESSAGE);
                if (null == param || param.isEmpty()) {
                    param = rb.getString(NOT_AVAILABLE);
                }
                String[] params = new String[] { param };
                testStatusDescription = MessageFormat.format(testStatusDescription, params);
            }
            return testStatusDescription;
        } catch (Exception e) {
            return (String) getAttributeInternal(TESTSTATUS);
        }
    }

    /**
     * Sets <code>value</code> as the attribute value for testStatusDescription.
     * @param value value to set the teststatus description
     */
    public void settestStatusDescription(String value) {
        setAttributeInternal(TESTSTATUSDESCRIPTION, value);
    }
}
