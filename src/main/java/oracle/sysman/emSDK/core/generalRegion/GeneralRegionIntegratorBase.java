/*
 * Default implementation of GeneralRegionInterface that a target type can extend, overriding only
 * the hooks it needs. Label getters look keys up in three resource bundles loaded for the client
 * locale when the object is built. Every visibility check answers true, the metric, data source
 * and version property hooks answer null, and getNVBeans adds no extra pairs.
 */
package oracle.sysman.emSDK.core.generalRegion;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.core.model.generalRegion.rsc.GeneralRegionMsg;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.rsc.target.EMSysMsg;

public class GeneralRegionIntegratorBase implements GeneralRegionInterface{
    /**
     * Holds the General Region keys such as HOST, VERSION and TIMEZONE.
     */
    private ResourceBundle m_bundle;
    /**
     * Holds the EM__SYS__GTP_ keys used by the comment, contact, cost center, CSI, department,
     * deployment type, lifecycle, line of business and location labels.
     */
    private ResourceBundle m_sysBundle;
    /**
     * Used only by getAvailabilityStatusLabel, whose caller supplies the key.
     */
    private ResourceBundle m_sdkBundle;
    
    /**
     * The locale is read once here, so an instance keeps its labels in that locale for its whole
     * life. A missing bundle makes ResourceBundle.getBundle throw; when GeneralRegionManager
     * builds the object by reflection, that failure is caught there and it returns null.
     */
    public GeneralRegionIntegratorBase() {
        super();
        m_bundle = ResourceBundle.getBundle (GeneralRegionMsg.class.getName(), NLSUtil.getClientLocale());
        m_sysBundle = ResourceBundle.getBundle (EMSysMsg.class.getName(), NLSUtil.getClientLocale());
        m_sdkBundle = ResourceBundle.getBundle (SDKUIMsg.class.getName(), NLSUtil.getClientLocale());
    }

    @Override
    public String getUpSinceMetric () {
        // Null supplies no alternate Up Since metric; the interface lets an override name one.
        return null;
    }

    @Override
    public String getDataSource () {
        return null;
    }

    @Override
    public String getVersionPropertyName () {
        return null;
    }

    @Override
    public boolean isStandarNameValuePairsShown () {
        return true;
    }

    @Override
    public List<NameValuePairBean> getNVBeans (Connection connection, String targetName, String targetType,
                                               Locale locale) {
        // A new empty list on each call, so callers may add to it without affecting later calls.
        return new ArrayList<NameValuePairBean> ();
    }

    /**
     * Unlike the other label getters, the key comes from the caller and goes straight to the SDK
     * bundle. An unknown key throws MissingResourceException and a null key throws
     * NullPointerException.
     */
    @Override
    public String getAvailabilityStatusLabel (String nlsId) {
        return m_sdkBundle.getString(nlsId);
    }

    /**
     * Each fixed-key getter throws MissingResourceException if its key is absent from the bundle
     * for the chosen locale and its parents.
     */
    @Override
    public String getFullTargetNameLabel () {
        return m_bundle.getString("FULL_TARGET_NAME");
    }

    @Override
    public String getHostLabel () {
        return m_bundle.getString("HOST");
    }

    @Override
    public String getAvailabilityPercentageLabel () {
        return m_bundle.getString("AVAILABILITY_PERCENTAGE");
    }

    @Override
    public String getVersionLabel () {
        return m_bundle.getString("VERSION");
    }

    @Override
    public String getOracleHomeLabel () {
        return m_bundle.getString("ORACLE_HOME");
    }

    @Override
    public String getMiddlewareHomeLabel () {
        return m_bundle.getString("MIDDLEWARE_HOME");
    }
    
    @Override
    public String getDomainHomeLabel () {
        return m_bundle.getString("DOMAIN_HOME");
    }
    
    @Override
    public String getCellHomeLabel () {
        return m_bundle.getString("CELL_HOME");
    }

    /**
     * From here to getLocationLabel the labels come from the system bundle, not the General Region
     * bundle.
     */
    @Override
    public String getCommentLabel () {
        return m_sysBundle.getString("EM__SYS__GTP_COMMENT");
    }

    @Override
    public String getContactLabel () {
        return m_sysBundle.getString("EM__SYS__GTP_CONTACT");
    }

    @Override
    public String getCostCenterLabel () {
        return m_sysBundle.getString("EM__SYS__GTP_COST_CENTER");
    }

    @Override
    public String getCustomerSupportIdentifierLabel () {
        return m_sysBundle.getString("EM__SYS__GTP_CSI");
    }

    @Override
    public String getDepartmentLabel () {
        return m_sysBundle.getString("EM__SYS__GTP_DEPARTMENT");
    }

    @Override
    public String getDeploymentTypeLabel () {
        return m_sysBundle.getString("EM__SYS__GTP_DEPLOY_TYPE");
    }

    @Override
    public String getLifecycleStatusLabel () {
        return m_sysBundle.getString("EM__SYS__GTP_LIFECYCLE_STATUS");
    }

    @Override
    public String getLineOfBusinessLabel () {
        return m_sysBundle.getString("EM__SYS__GTP_LINE_OF_BUS");
    }

    @Override
    public String getLocationLabel () {
        return m_sysBundle.getString("EM__SYS__GTP_LOCATION");
    }
    
    /**
     * These three labels come from the General Region bundle again.
     */
    @Override
    public String getOracleInstanceLabel () {
        return m_bundle.getString("ORACLE_INSTANCE");
    }
    
    @Override
    public String getAgentLabel () {
        return m_bundle.getString("AGENT");
    }
    
    @Override
    public String getMemberOfLabel () {
        return m_bundle.getString("MEMBER_OF");
    }

    @Override
    public String getTimeZoneLabel() {
        return m_bundle.getString("TIMEZONE");
    }

    /**
     * Every pair is shown by default; an extending class hides one by overriding its check to
     * return false.
     */
    @Override
    public boolean isFullTargetNameShown () {
        return true;
    }

    @Override
    public boolean isHostShown () {
        return true;
    }

    @Override
    public boolean isTcSyncStatusShown () {
        return true;
    }

    @Override
    public boolean isAvailabilityStatusPairShown () {
        return true;
    }

    @Override
    public boolean isAvailabilityPercentagePairShown () {
        return true;
    }

    @Override
    public boolean isVersionPairShown () {
        return true;
    }

    @Override
    public boolean isOracleHomePairShown () {
        return true;
    }

    @Override
    public boolean isMiddlewareHomePairShown () {
        return true;
    }

    @Override
    public boolean isDomainHomePairShown () {
        return true;
    }

    @Override
    public boolean isCellHomePairShown () {
        return true;
    }

    @Override
    public boolean isCommentPairShown () {
        return true;
    }

    @Override
    public boolean isContactPairShown () {
        return true;
    }

    @Override
    public boolean isCostCenterPairShown () {
        return true;
    }

    @Override
    public boolean isCustomerSupportIdentifierPairShown () {
        return true;
    }

    @Override
    public boolean isDepartmentPairShown () {
        return true;
    }

    @Override
    public boolean isDeploymentTypePairShown () {
        return true;
    }

    @Override
    public boolean isLifecycleStatusPairShown () {
        return true;
    }

    @Override
    public boolean isLineOfBusinessPairShown () {
        return true;
    }

    @Override
    public boolean isLocationPairShown () {
        return true;
    }
    
    @Override    
    public boolean isOracleInstancePairShown () {
        return true;
    }
        
    @Override     
    public boolean isAgentPairShown () {
        return true;
    }
    
    @Override
    public boolean isMemberOfPairShown () {
        return true;
    }
    
    /**
     * Not declared in GeneralRegionInterface, so it is reachable only through this class or a
     * subclass, not through the interface that GeneralRegionManager returns.
     */
    public boolean isOPCTargetPairShown () {
        return true;
    }

    /**
     * Shown by default, like the other pairs; its label comes from the TIMEZONE key.
     */
    @Override
    public boolean isTimeZonePairShown() {
        return true;
    }
}
