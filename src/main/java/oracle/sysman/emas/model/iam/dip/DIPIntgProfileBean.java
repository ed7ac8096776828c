package oracle.sysman.emas.model.iam.dip;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.Random;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.management.Attribute;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.openmbean.TabularData;
import javax.management.remote.JMXConnector;

import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.iam.common.IAMValidationException;
import oracle.sysman.emas.model.iam.dip.utl.BeanUtil;
import oracle.sysman.emas.model.iam.dip.utl.DIPJMXConfigSetHelper;

/**
 * This bean represents a profile in our integration based UI design. This is a superset bean which holds details of both
 * Synchronization profile (for extract agent), and integration profile at the same time (for user intgration).
 */
public class DIPIntgProfileBean extends DIPProfileBean {
    /** Standard logger */
    public static final Logger logger = Logger.getLogger(DIPIntgProfileBean.class);

    //Variables for sync profile part and a part of integration prf

    /** Type of the source end-point */

    private String source;

    /** Type of the target end-point */
    private String target;

    /** Enabled state */
    private boolean enabled;

    /** Is source the primary OID ? */
    private boolean srcPrimaryOID;

    /** Is target the primary OID ? */
    private boolean tgtPrimaryOID;

    /** Bootstrap on create ? */
    private boolean bootStrapOnCreate;

    /** Source details */
    private DIPIntgProfileEndPoint srcDetails;

    /** Target details */
    private DIPIntgProfileEndPoint targetDetails;

    /** Sync container */
    private String syncContainer;

    /** Raw sync mode value that we pick up from MBeans, checked during edit validation */
    private String syncModeRaw = null;

    /** list to hold the mapping rules */
    private List<DIPIntgProfileMappingRule> mapRules;

    /** List to hold the attribute mapping rules. */
    private List<DIPIntgProfileAttributeRule> attrRules;

    /** List to hold the exclusions for domain mappings */
    private List<DIPIntgProfileMappingRule> exclusionContainers;

    /** List to hold the exclusions for ignore attributes */
    private List<DIPIntgProfileAttributeRule> exclusionAttrs;

    /** Attribute to hold if the filter were validated. (done as a test) */
    private boolean filterValidated = false;

    /** This is the source matching filter */
    private String srcMatchingFilter;

    /** Specifies the level of filter validation. 0:OK. 1:info. 2.Error */
    private int srcFilterLevel = 0;

    /** Validation error from validation of filter on peer. */
    private String srcFilterValidationMsg;

    /** This is the target matching filter */
    private String targetMatchingFilter;

    /** Specifies the level of filter validation. 0:OK. 1:info. 2.Error */
    private int targetFilterLevel = 0;

    /** Validation error from validation of filter on peer. */
    private String targetFilterValidationMsg;

    /** Additional configuration details */
    private DIPIntgProfileAddConf addConf;

    //Variables for integration (user sync) part

    /** Whether rules are already obtained (either created rules or existing ones) */
    private boolean rulesFilled = false;

    /** Whether the advanced attributes have been filled.<what this means is that we have read the additional configuration keys>*/
    private boolean advFilled = false;

    /** Is profile or integration ? */
    private boolean profile = true;

    /** Flag to determine if profile was created in memory */
    private boolean createdInMem = false;

    /** Retrieve the in memory name used for profile.This would have been creted uniquely and is independent of the profilename which user sees.If the profile was NOT created in memory, the value is null. */
    private String pfNameInMemory;

    /** Flag to track if validation was done on mapping rules */
    private boolean mapRulesValidated = false;

    /** Validation messages obtained from rule validation */
    private List<String> genericValidationMessages = null;

    /** Contain operational data associated with this profile */
    private DIPIntgProfileOperationalMetrics opsMetrics;

    /**Name of profile for association.Null value indicates no association.
    Association is unidirectional for now with implied direction towards this profile.
    In other words, this is source profile name */
    private String associatedProfile = null;

    /** List of profiles for association */
    private List<String> profilesForAssociation;

    /** Flag to determine whether the UI console must collect and persist association data.
    It is recalculated from the profiles available for association. */
    private boolean associationRequired = true;

    /** Is source details view shown?*/
    private boolean showSrcDetails = false;

    /** Is target details view shown?*/
    private boolean showTgtDetails = false;

    /** Whether the previously selected tab was General (for editing mode only). */
    private boolean previousTabGeneral = true;

    /** Flag to indicate whether to display reconciliation interval in UI or not.
    Applicable only if endpoint is Edirectory/Openlap*/
    private boolean showReconIntrvl = false;

    /** Last change number to be set on the profile. Applicable to Edirectory/openldap conn */
    private String lastChangeNumber = null;

    /** Enable last change number? Applicable to Edirectory/openldap endpoints */
    private boolean lastChangeEnabled = false;

    /** Select query. Applicable only for DB endpoints */
    private String dbQuery = null;

    /** Flag to indicate whether to make the UI component associated profile visible or not */
    private boolean assocProfileVisible = false;

    /** flag to track whether validation error occurred during editing */
    private boolean validationErrorsDuringSave = false;

    /** whether enabling is forced */
    private boolean forceEnable = false;

    /** validation message */
    private String validationMessage = null;

    /** whether external LDAP was specified as nonldap */
    private boolean nonldap = false;

    /** whether target is nonldap */
    private boolean tgtnonldap = false;

    /** whether src is nonldap */
    private boolean srcnonldap = false;

    /** profile enabled before edit */
    private boolean prfEnabledBeforeEdit = false;

    /** rules changed */
    private boolean rulesChanged = false;

    /** show message about rules reload required to get modified rules in working set */
    private boolean showRulesReloadMessage = false;

    /** The profile attributevalue dump messages */
    private String profileDump = null;

    /** Creates a new instance of DIPIntgProfileBean */
    public DIPIntgProfileBean() {
        // Both endpoints and the additional configuration are created up front, so the accessors
        // used throughout can dereference them.
        operation = DIPConstants.OPERATION.NONE; //default init
        srcDetails = new DIPIntgProfileEndPoint();
        targetDetails = new DIPIntgProfileEndPoint();
        addConf = new DIPIntgProfileAddConf();
    }

    /**
     *Creates a new instance initialized for creation
     @param initForCreate Initialize to create a profile
     */
    public DIPIntgProfileBean(boolean initForCreate) {
        // When initForCreate is set, both endpoints also get their create-time defaults.
        this();
        if (initForCreate) {
            getSrcDetails().intForCreate();
            getTargetDetails().intForCreate();
        }
    }

    /**
     * On refresh of intgprofile bean (except during save), determine this flag. It basically enables us to determine if the connection to other end
     * is external LDAP.
     */
    public void determineNonLDAP() {
        // nonldap comes from the connector endpoint. It is then attached to whichever side the
        // connector occupies: the source in import mode, the target in export mode. When nonldap
        // is false, both side flags are false.
        nonldap = getNonDIPOID().isNonldap();
        //USER source = OID    &if  nonldap set source to non ldap
        //USER sOURCE==Connector & if nonldap set target to non ldap
        if (nonldap) {
            if (isSyncModeImport()) {
                srcnonldap = true;
                tgtnonldap = false;
            } else {
                srcnonldap = false;
                tgtnonldap = true;
            }
        } else {
            srcnonldap = false;
            tgtnonldap = false;
        }
    }

    /**
     * Sort the attribute rule list
     */
    public void sortAttrRules() {
        Collections.sort(getAttrRules());
    }

    /**
     * Sort the domain mapping rule list
     */
    public void sortDomainMapRules() {
        Collections.sort(getMapRules());
    }

    /**
     * Reset display information so that OID details shown and connector details not shown.
     */
    public void resetDisplay() {
        // Exactly one details view is shown. When the source is the primary OID, the target view
        // is shown, and otherwise the source view.
        if (isSrcPrimaryOID()) {
            showTgtDetails = true;
            showSrcDetails = false;
        } else {
            showTgtDetails = false;
            showSrcDetails = true;
        }
        getSrcDetails().resetDisplay();
        getTargetDetails().resetDisplay();
    }

    /**
     * Refresh the source and target types from the end-point details.
     */
    public void refreshSrcTgt() {
        if (srcDetails != null) {
            source = srcDetails.getType();
        }
        if (targetDetails != null) {
            target = targetDetails.getType();
        }
    }

    /**
     * Get DIP OID endpoint. WIll return null if we don't hve one or not fetched yet.
     @return DIP OID, null if not fetched
     */
    public DIPIntgProfileEndPoint getDIPOID() {
        DIPIntgProfileEndPoint ret = null;
        // The OID endpoint and the connector endpoint are chosen only by srcPrimaryOID.
        // getNonDIPOID always returns the other one.
        if (isSrcPrimaryOID()) {
            ret = getSrcDetails();
        } else {
            ret = getTargetDetails();
        }
        return ret;
    }

    /**
     * Get non DIP end-point
     @return non  DIP end-point, null is not fetched
     */
    public DIPIntgProfileEndPoint getNonDIPOID() {
        DIPIntgProfileEndPoint ret = null;
        if (isSrcPrimaryOID()) {
            ret = getTargetDetails();
        } else {
            ret = getSrcDetails();
        }
        return ret;
    }

    /**
     *Get the interface type (denotes if it is LDAP/DB/EXCHANGE etc..)
     @return the interface type
     */
    public String getInterfaceType() {
        String ret = null;
        DIPIntgProfileEndPoint con;
        // The connector is the source in import mode and the target in export mode. This also
        // applies in getInterfaceTypeJavaClass, getPropertiesForCreate and saveProfile.
        if (isSyncModeImport()) {
            con = getSrcDetails();
        } else {
            con = getTargetDetails();
        }
        String tmp = con.getType();
        tmp = tmp == null ? "" : tmp;

        // All LDAP-family directory types collapse to "LDAP". Any other type is returned as is,
        // and a null type becomes "".
        if (tmp.equalsIgnoreCase("OID") || tmp.equalsIgnoreCase("EDIRECTORY") || tmp.equalsIgnoreCase("ACTIVEDIRECTORY") || tmp.equalsIgnoreCase("ADAM") ||
            tmp.equalsIgnoreCase("EXCHANGESERVER2003") || tmp.equalsIgnoreCase("IPLANET") || tmp.equalsIgnoreCase("LDAP") || tmp.equalsIgnoreCase("TIVOLI") ||
            tmp.equalsIgnoreCase("OPENLDAP")) {
            ret = "LDAP";
        } else {
            ret = tmp;
        }
        return ret;
    }

    /**
     * Get the java class name to be executed (for java classes)
     @return the java class of the connector end-point
     */
    public String getInterfaceTypeJavaClass() {
        String ret = null;
        DIPIntgProfileEndPoint con;
        if (isSyncModeImport()) {
            con = getSrcDetails();
        } else {
            con = getTargetDetails();
        }
        ret = con.getJavaClass();
        return ret;
    }

    /**
     * Reset (null) the list of mapping rules
     */
    public void resetMapRules() {
        mapRules = null;
        exclusionContainers = null;
    }

    /**
     * Reset (null) the list of attribute rules
     */
    public void resetAttrRules() {
        attrRules = null;
        exclusionAttrs = null;
    }

    /**
     * @param enabled the enabled to set
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * @return the enabled
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * @param srcDetails the srcDetails to set
     */
    public void setSrcDetails(DIPIntgProfileEndPoint srcDetails) {
        // Setting an endpoint also refreshes the cached source and target type strings.
        this.srcDetails = srcDetails;
        refreshSrcTgt();
    }

    /**
     * @return the srcDetails
     */
    public DIPIntgProfileEndPoint getSrcDetails() {
        return srcDetails;
    }

    /**
     * @param targetDetails the targetDetails to set
     */
    public void setTargetDetails(DIPIntgProfileEndPoint targetDetails) {
        this.targetDetails = targetDetails;
        refreshSrcTgt();
    }

    /**
     * @return the targetDetails
     */
    public DIPIntgProfileEndPoint getTargetDetails() {
        return targetDetails;
    }

    /**
     * @param syncContainer the syncContainer to set
     */
    public void setSyncContainer(String syncContainer) {
        this.syncContainer = syncContainer;
    }

    /**
     * @return the syncContainer
     */
    public String getSyncContainer() {
        return syncContainer;
    }

    /**
     * @param srcMatchingFilter the srcMatchingFilter to set
     */
    public void setSrcMatchingFilter(String srcMatchingFilter) {
        this.srcMatchingFilter = srcMatchingFilter;
    }

    /**
     * @return the srcMatchingFilter
     */
    public String getSrcMatchingFilter() {
        // Returns "" for an unset filter, so the MBean setters never receive null from this
        // getter.
        return srcMatchingFilter == null ? "" : srcMatchingFilter;
    }

    /**
     * @param targetMatchingFilter the targetMatchingFilter to set
     */
    public void setTargetMatchingFilter(String targetMatchingFilter) {
        this.targetMatchingFilter = targetMatchingFilter;
    }

    /**
     * @return the targetMatchingFilter
     */
    public String getTargetMatchingFilter() {
        return targetMatchingFilter == null ? "" : targetMatchingFilter;
    }

    /**
     * @return the profile
     */
    public boolean isProfile() {
        return profile;
    }

    /**
     * @param addConf the addConf to set
     */
    public void setAddConf(DIPIntgProfileAddConf addConf) {
        this.addConf = addConf;
    }

    /**
     * @return the addConf
     */
    public DIPIntgProfileAddConf getAddConf() {
        // The additional configuration is created on first access, so callers never get null.
        if (addConf == null) {
            addConf = new DIPIntgProfileAddConf();
        }
        return addConf;
    }

    /**
     * @return the mapRules
     */
    public List<DIPIntgProfileMappingRule> getMapRules() {
        // The rule lists are created lazily. Calling resetMapRules or resetAttrRules sets them to
        // null, and the next access returns a new empty list.
        if (mapRules == null) {
            mapRules = new ArrayList<DIPIntgProfileMappingRule>();
        }
        return mapRules;
    }


    /**
     * @return the attrRules
     */
    public List<DIPIntgProfileAttributeRule> getAttrRules() {
        if (attrRules == null) {
            attrRules = new ArrayList<DIPIntgProfileAttributeRule>();
        }
        return attrRules;
    }


    /**
     *Check if sync mode is import mode or not for the profile
     @return true, if it is import mode for the profile,false otherwise
     */
    public boolean isSyncModeImport() {
        // Import mode is defined only by the source not being the primary OID. tgtPrimaryOID is
        // not consulted.
        return !isSrcPrimaryOID();
    }


    /**
     * @param param the createdInMem to set
     */
    public void setCreatedInMem(boolean param) {
        this.createdInMem = param;
    }

    /**
     * @return the createdInMem
     */
    public boolean isCreatedInMem() {
        return createdInMem;
    }


    /**
     * @return the opsMetrics
     */
    public DIPIntgProfileOperationalMetrics getOpsMetrics() {
        opsMetrics = opsMetrics == null ? new DIPIntgProfileOperationalMetrics() : opsMetrics;
        return opsMetrics;
    }

    /**
     * @param param the associatedProfile to set
     */
    public void setAssociatedProfile(String param) {
        this.associatedProfile = param;
    }

    /**
     * @return the associatedProfile
     */
    public String getAssociatedProfile() {
        return associatedProfile;
    }

    /**
     * @return the profilesForAssociation
     */
    public List<String> getProfilesForAssociation() {
        this.profilesForAssociation =
            this.profilesForAssociation == null ? new ArrayList<String>() :
            this.profilesForAssociation;
        return this.profilesForAssociation;
    }

    /**
     *  Set the flag for association required
     @param   param flag to set
     **/
    public void setAssociationRequired(boolean param) {
        this.associationRequired = param;
    }

    /**
     *  Recalculates the flag from the profiles available for association.
     @return   true, if association required
     **/
    public boolean isAssociationRequired() {
        // The flag is recomputed on every read from the candidate list, so a value passed to the
        // setter lasts only until the next read.
        if (getProfilesForAssociation().size() > 0) {
            associationRequired = true;
        } else {
            associationRequired = false;
        }
        return associationRequired;
    }

    /**
     * @param param the srcPrimaryOID to set
     */
    public void setSrcPrimaryOID(boolean param) {
        this.srcPrimaryOID = param;
    }

    /**
     * @return the srcPrimaryOID
     */
    public boolean isSrcPrimaryOID() {
        return srcPrimaryOID;
    }

    /**
     * @param param the tgtPrimaryOID to set
     */
    public void setTgtPrimaryOID(boolean param) {
        this.tgtPrimaryOID = param;
    }

    /**
     * @return the tgtPrimaryOID
     */
    public boolean isTgtPrimaryOID() {
        return tgtPrimaryOID;
    }


    /**
     * @return the showSrcDetails
     */
    public boolean isShowSrcDetails() {
        return showSrcDetails;
    }

    /**
     * @return the showTgtDetails
     */
    public boolean isShowTgtDetails() {
        return showTgtDetails;
    }

    /**
     * @param param the previousTabGeneral to set
     */
    public void setPreviousTabGeneral(boolean param) {
        this.previousTabGeneral = param;
    }

    /**
     * @return the previousTabGeneral
     */
    public boolean isPreviousTabGeneral() {
        return previousTabGeneral;
    }

    /**
     * @return the pfNameInMemory
     */
    public String getPfNameInMemory() {
        return pfNameInMemory;
    }

    /**
     * Set this to true if we want the target OID to bootstrap from the peer directory
     @param param True if yes, false otherwise
     */
    public void setBootStrapOnCreate(boolean param) {
        this.bootStrapOnCreate = param;
    }

    /**
     * Returns the state of bootstrap enabled. (present only for create operation)
     @return true, if bootstrap was set. false otherwise
     */
    public boolean isBootStrapOnCreate() {
        return bootStrapOnCreate;
    }

    /**
     * @param param the rulesFilled to set
     */
    public void setRulesFilled(boolean param) {
        this.rulesFilled = param;
    }

    /**
     * @return the rulesFilled
     */
    public boolean isRulesFilled() {
        return rulesFilled;
    }

    /**
     * @param param the advFilled to set
     */
    public void setAdvFilled(boolean param) {
        this.advFilled = param;
    }

    /**
     * @return the advFilled
     */
    public boolean isAdvFilled() {
        return advFilled;
    }

    /**
     * @param param the showReconIntrvl to set
     */
    public void setShowReconIntrvl(boolean param) {
        this.showReconIntrvl = param;
    }

    /**
     * @return the showReconIntrvl
     */
    public boolean isShowReconIntrvl() {
        //params- type of endpoint. If it is 'Edirectory/openldap' as source for import, show recon intrvl. for others, don't show
        showReconIntrvl = false;
        boolean imp = isSyncModeImport();
        if (!imp) {
            showReconIntrvl = false;
            return showReconIntrvl;
        }
        String type = getNonDIPOID().getType();
        type = type == null ? "" : type;
        if ("EDIRECTORY".equalsIgnoreCase(type) || "OPENLDAP".equalsIgnoreCase(type)) {
            showReconIntrvl = true;
        }
        return showReconIntrvl;
    }

    /**
     *Check if interface is database interface or not
     @return true, if DB interface,false otherwise
     */
    public boolean isDatabaseInterface() {
        boolean ret = false;
        String type = getNonDIPOID().getType();
        type = type == null ? "" : type;
        if ("DB".equalsIgnoreCase(type)) {
            ret = true;
        }
        return ret;
    }


    /**
     * @param param the lastChangeNumber to set
     */
    public void setLastChangeNumber(String param) {
        this.lastChangeNumber = param;
    }

    /**
     * @return the lastChangeNumber
     */
    public String getLastChangeNumber() {
        return lastChangeNumber;
    }

    /**
     * @param param the lastChangeEnabled to set
     */
    public void setLastChangeEnabled(boolean param) {
        this.lastChangeEnabled = param;
    }

    /**
     * @return the lastChangeEnabled
     */
    public boolean isLastChangeEnabled() {
        return lastChangeEnabled;
    }

    /**
     * @param param the mapRulesValidated to set
     */
    public void setMapRulesValidated(boolean param) {
        this.mapRulesValidated = param;
    }

    /**
     * @return the mapRulesValidated
     */
    public boolean isMapRulesValidated() {
        return mapRulesValidated;
    }

    /**
     * @return the genericValidationMessages
     */
    public List<String> getGenericValidationMessages() {
        this.genericValidationMessages =
            this.genericValidationMessages == null ? new ArrayList<String>() :
            this.genericValidationMessages;
        return this.genericValidationMessages;
    }

    /**
     * @param param the srcFilterValidationMsg to set
     */
    public void setSrcFilterValidationMsg(String param) {
        this.srcFilterValidationMsg = param;
    }

    /**
     * @return the srcFilterValidationMsg
     */
    public String getSrcFilterValidationMsg() {
        return srcFilterValidationMsg;
    }

    /**
     * @param param the targetFilterValidationMsg to set
     */
    public void setTargetFilterValidationMsg(String param) {
        this.targetFilterValidationMsg = param;
    }

    /**
     * @return the targetFilterValidationMsg
     */
    public String getTargetFilterValidationMsg() {
        return targetFilterValidationMsg;
    }

    /**
     * @param param the filterValidated to set
     */
    public void setFilterValidated(boolean param) {
        this.filterValidated = param;
    }

    /**
     * @return the filterValidated
     */
    public boolean isFilterValidated() {
        return filterValidated;
    }

    /**
     * Initialize defaults for variables like mapping rules, additional conf and advanced values.
     * (use this method only before saving. heavy, synchronous.)
     */
    private void initDefaults() {
        //rules
        if (!isRulesFilled()) {
            refillRules(true);
        }
        //additional/advanced
        if (!isAdvFilled()) {
            fillAdvancedAttributes();
        }
    }



    /**
     * Refills the attribute and mapping rules  from peer (should be already saved if we are editing)
     * This is a synchronous, blocking call.
     @param inMem  Whether to obtain rules from in-memory values.(used by the wizard)
     @return true if suceeded,false otherwise
     */
    public boolean refillRules(boolean inMem) {
        boolean ret = false;
        try {
            //if refilling rules, do clean and reset of rules from other end
            //save the profile into memory first if not done yet
            if (inMem && !isCreatedInMem()) {
                // The in-memory profile must exist before its rules can be read, so it is saved
                // first when the wizard has not created it yet.
                saveProfile(true);
            }
            // Both lists are emptied before refilling, so a second call does not append
            // duplicates.
            resetMapRules();
            resetAttrRules();
            DIPRuntimeMetaData meta = getMeta();

            JMXConnector jmxcon = DIPJMXConfigSetHelper.getJMXConnection(meta);
            MBeanServerConnection mcon = jmxcon.getMBeanServerConnection();
            ObjectName name =
                DIPJMXConfigSetHelper.getSyncProfileObjectName(mcon, meta.getTarget(),
                                                               meta.getType());

            String pfname = inMem ? getPfNameInMemory() : getProfileName();
            //default domain rule for AD interface (only for inmem i.e. creation)
            if (inMem && "ACTIVEDIRECTORY".equalsIgnoreCase(getNonDIPOID().getType())) {
                getMapRules().add(DIPJMXConfigSetHelper.getDefaultDomainMappingRuleForAD(name, pfname,
                                                                                         mcon,
                                                                                         isSrcPrimaryOID()));
            } else {
                List<DIPIntgProfileMappingRule> dmrules =
                    DIPJMXConfigSetHelper.getDomainMappingRules(name, pfname, mcon, false);
                for (DIPIntgProfileMappingRule rule : dmrules) {
                    getMapRules().add(rule);
                }
            }
            // The domain rules are sorted so they are shown in a stable order. The exclusion lists
            // are appended unsorted.
            sortDomainMapRules(); //this ensures the domain mapping rules are shown sorted
            List<DIPIntgProfileMappingRule> dmrules =
                DIPJMXConfigSetHelper.getDomainMappingRules(name, pfname, mcon, true);
            for (DIPIntgProfileMappingRule rule : dmrules) {
                getExclusionContainers().add(rule);
            }
            List<DIPIntgProfileAttributeRule> atrules =
                DIPJMXConfigSetHelper.getAttributeMappingRules(name, pfname, mcon, false);
            for (DIPIntgProfileAttributeRule attr : atrules) {
                getAttrRules().add(attr);
            }
            sortAttrRules();
            atrules = DIPJMXConfigSetHelper.getAttributeMappingRules(name, pfname, mcon, true);
            for (DIPIntgProfileAttributeRule attr : atrules) {
                getExclusionAttrs().add(attr);
            }

            // This is set only on full success. On failure the method returns false and
            // rulesFilled stays false, so initDefaults will fetch again.
            setRulesFilled(true);
            ret = true;
        } catch (Exception e) {
            if (inMem) {
                logger.fine("Exception while getting the rules for inmem profile:" +
                            getPfNameInMemory() + ":", e);
            } else {
                logger.fine("Exception while getting the rules for regualar profile:" +
                            getProfileName() + ":", e);
            }
        }
        return ret;
    }


    /**
     * Get the advanced attributes. Synchronous call.
     */
    public void fillAdvancedAttributes() {
        try {
            DIPRuntimeMetaData meta = getMeta();
            JMXConnector jmxcon = DIPJMXConfigSetHelper.getJMXConnection(meta);
            MBeanServerConnection mcon = jmxcon.getMBeanServerConnection();
            ObjectName name =
                DIPJMXConfigSetHelper.getSyncProfileObjectName(mcon, meta.getTarget(),
                                                               meta.getType());
            String pfname = getPfNameInMemory();
            //fill advanced attributes
            String type = getNonDIPOID().getType();
            boolean imp = isSyncModeImport();
            // The default source config profile is set to the in-memory name before
            // getSrcConfigInfo is read.
            mcon.setAttribute(name,
                              new Attribute("DefaultSrcConfigInfo", pfname));
            HashMap<String, String> confs =
                BeanUtil.getHashMapFromTabularData((TabularData)mcon.invoke(name,
                                                                            "getSrcConfigInfo",
                                                                            new Object[] {
                                                                                pfname
                                                                            },
                                                                            new String[] {
                                                                                "java.lang.String"
                                                                            }));
            // The attribute list is cleared before it is refilled, so calling this again does not
            // add duplicate pairs.
            getAddConf().resetAttributesList(); //important, to avoid reloading
            // Only keys that the peer actually returns become pairs. Keys it does not return are
            // left out rather than added empty.
            for (String key : DIPConstants.INTGPRF_ADDCONF_KEYS) {
                String val = confs.get(key);
                if (val != null) {
                    DIPLabelValuePair pair =
                        new DIPLabelValuePair(val, key, true, type, imp);
                    getAddConf().getAttributes().add(pair);
                }
            }

            //NOTE addnl treatment needed for DB & CHANGEKEYATTRS
            String val = confs.get("SELECT");
            getAddConf().setDbQuery(val);
            val = confs.get("CHANGEKEYATTRS");
            getAddConf().setDbChangeKeyAttrs(val);

            //if custom, add the java class too
            if ("CUSTOM".equalsIgnoreCase(getInterfaceType())) {
                String javaclass = getNonDIPOID().getJavaClass();
                DIPLabelValuePair pair = null;
                if (isSyncModeImport()) {
                    pair =
                            new DIPLabelValuePair(javaclass, "Reader".toUpperCase(),
                                                  true, "CUSTOM", true);
                    getAddConf().getAttributes().add(pair);
                } else {
                    pair =
                            new DIPLabelValuePair(javaclass, "Writer".toUpperCase(),
                                                  true, "CUSTOM", false);
                    getAddConf().getAttributes().add(pair);
                }
            }
            HashMap<String, String> defaults =
                BeanUtil.getHashMapFromTabularData((TabularData)mcon.invoke(name,
                                                                            "getDefaultValuesForPrfCreation",
                                                                            new Object[] {
                                                                                pfname
                                                                            },
                                                                            new String[] {
                                                                                "java.lang.String"
                                                                            }));
            // A null default map becomes empty, so every lookup below returns null and is handled
            // by its own catch or by a plain assignment.
            defaults = defaults == null ? new HashMap<String, String>() : defaults; //handle this gracefully, just in case
            String tmp = defaults.get("orclodipschedulinginterval");
            // If the default is missing or not numeric, parseInt throws. The current interval then
            // stays as it is, and the same applies to the debug level and retry count below.
            try { //if this fails, keep the current interval
                int tmpint = Integer.parseInt(tmp);
                // The peer's interval is in seconds and is split into parts. For example, 3725
                // becomes 1 hour (3725/3600), 2 minutes ((3725/60)%60) and 5 seconds (3725%60).
                setProfileIntervalSS((tmpint % 60));
                setProfileIntervalMM(((tmpint / 60) % 60));
                setProfileIntervalHH((tmpint / 3600));
            } catch (Exception ex) {
                logger.fine("Exception while trying to read default scheduling intrvl", ex);
            }
            tmp = defaults.get("orclodipprofiledebuglevel");
            try { //if this fails, keep the current debug level
                setDebugLevel(tmp);
            } catch (Exception ex) {
                logger.fine("Exception while trying to read default debug level", ex);
            }

            //set retry count too
            tmp = defaults.get("orclodipsyncretrycount");
            try {
                int tmpint = Integer.parseInt(tmp);
                getAddConf().setMaxRetries(tmpint);
            } catch (Exception ex) {
                logger.fine("Exception while trying to read default retry count", ex);
            }

            //default OID matching filter: target filter in import mode, source filter in export mode
            tmp = defaults.get("orclodipoidmatchingfilter");


            // The default OID matching filter goes to whichever side is OID: the target in import
            // mode, the source in export mode.
            if (imp) {
                setTargetMatchingFilter(tmp);
            } else {
                setSrcMatchingFilter(tmp);
            }
            // This is set only after every step has succeeded. If an exception occurs, advFilled
            // stays false, so initDefaults tries again.
            setAdvFilled(true);
        } catch (Exception e) {
            logger.fine("Exception while getting the advanced props for inmem profile:" +
                        getPfNameInMemory() + ":", e);
        }
    }

    /**
     * Validates filters as of now, returns 0 for success,any positive value for failure
     @return 0 if filter validation succeeded on peer, positive value if failed
     @throws Exception if an error occurred during validation
     */
    public int validateFilters() throws Exception {
        int ret = 0;

        DIPRuntimeMetaData meta = getMeta();
        JMXConnector jmxcon = DIPJMXConfigSetHelper.getJMXConnection(meta);
        MBeanServerConnection mcon = jmxcon.getMBeanServerConnection();
        ObjectName name =
            DIPJMXConfigSetHelper.getSyncProfileObjectName(mcon, meta.getTarget(), meta.getType());
        if (pfNameInMemory == null) {
            //save the profile now !required
            saveProfile(true);
        }
        // Filters are pushed first, because the peer validates whatever is stored on the in-memory
        // profile.
        updateFilterIntoMbeans(mcon, name, pfNameInMemory); //set the filters into mbean before validation

        //validate
        String[] vals =
            (String[])mcon.invoke(name, "validateFilters", new Object[] { pfNameInMemory,
                                   getClientLoc() }, new String[] { "java.lang.String",
                                                                    "java.util.Locale" });
        // A null reply is treated as no results. All levels then stay 0 and validation counts as
        // passed.
        vals = vals == null ? new String[] { } : vals;
        //parse returned string. format is <valuetype>:<level>:<message>
        //ex: FILTER_CON:0:ok
        setSrcFilterValidationMsg(null);
        setTargetFilterValidationMsg(null);
        setFilterValidated(false);
        String[] keys = null;
        int conlevel = 0;
        int oidlevel = 0;
        String conmsg = null;
        String oidmsg = null;
        for (String result : vals) {
            // Each result has the form <valuetype>:<level>:<message>, for example
            // "FILTER_CON:0:ok". A type containing CON is the connector filter and a type
            // containing OID is the OID filter.
            keys = result.split(":");
            String tmp = keys[0];
            if (tmp.contains("CON")) {
                conmsg = keys[2];
                tmp = keys[1];
                try {
                    int x = Integer.parseInt(tmp);
                    // The return value is the highest level across both filters. A level that
                    // cannot be parsed is logged and leaves ret unchanged.
                    if (x > ret) {
                        ret = x;
                    }
                    conlevel = x;

                } catch (Exception ex) {
                    logger.fine(ex.toString());
                }
            } else if (tmp.contains("OID")) {
                oidmsg = keys[2];
                tmp = keys[1];
                try {
                    int x = Integer.parseInt(tmp);
                    if (x > ret) {
                        ret = x;
                    }
                    oidlevel = x;
                } catch (Exception ex) {
                    logger.fine(ex.toString());
                }
            }
        }
        // set messages based on current import mode: CON results belong to the connector side, OID results to the OID side
        if (isSyncModeImport()) {
            setSrcFilterValidationMsg(conmsg);
            setTargetFilterValidationMsg(oidmsg);
            setSrcFilterLevel(conlevel);
            setTargetFilterLevel(oidlevel);
        } else {
            setSrcFilterValidationMsg(oidmsg);
            setTargetFilterValidationMsg(conmsg);
            setSrcFilterLevel(oidlevel);
            setTargetFilterLevel(conlevel);
        }
        setFilterValidated(true);
        return ret;
    }


    /**
     * Validates the mapping rules on the peer and records the results on each rule.
     * @return highest validation level found: 0 ok, 1 warning, 2 error
     * @throws Exception if error occurred during validation
     *
     */
    public int validateMapRules() throws Exception {
        int ret = 0; // max level of errors among various errors. 0=level ok. 1=level warn, 2=level error

        DIPRuntimeMetaData meta = getMeta();
        JMXConnector jmxcon = DIPJMXConfigSetHelper.getJMXConnection(meta);
        MBeanServerConnection mcon = jmxcon.getMBeanServerConnection();
        ObjectName name =
            DIPJMXConfigSetHelper.getSyncProfileObjectName(mcon, meta.getTarget(), meta.getType());
        // Validation runs against the in-memory profile, so one is created first if none exists
        // yet.
        if (pfNameInMemory == null) {
            //save the profile now !required
            saveProfile(true);
        }
        //form the rules string
        String rules =
            getAllMappingRulesAsString(true) + "\n###\n" + getAllAttributeRulesAsString(true);

        System.out.println("\n" + rules);
        //set this string
        mcon.invoke(name, "setMapRules", new Object[] {
                    pfNameInMemory, rules }, new String[] { "java.lang.String",
                                                            "java.lang.String" });

        //validate
        String[] vals =
            (String[])mcon.invoke(name, "validateMappingRules", new Object[] { pfNameInMemory,
                                   getClientLoc() }, new String[] { "java.lang.String",
                                                                    "java.util.Locale" });
        //format is <MAP_ERRORS|MAP_WARNINGS>:<...>:<rule type>:<index>:<message>
        vals = vals == null ? new String[] { } : vals;
        //zero out the error messages list on action.
        getGenericValidationMessages().clear();
        //reset the validation state of each rule
        int src = -1;
        boolean error = false;
        List<DIPIntgProfileAttributeRule> attrs = getAttrRules();
        List<DIPIntgProfileAttributeRule> exattrs = getExclusionAttrs();
        List<DIPIntgProfileMappingRule> maps = getMapRules();
        List<DIPIntgProfileMappingRule> exmaps = getExclusionContainers();
        // The level, error text and error list of every rule in all four lists are cleared first,
        // so results from an earlier validation do not linger.
        for (DIPIntgProfileAttributeRule at : attrs) {
            at.setLevel(0);
            at.setError(null);
            at.getErrors().clear();
        }
        for (DIPIntgProfileAttributeRule at : exattrs) {
            at.setLevel(0);
            at.setError(null);
            at.getErrors().clear();
        }
        for (DIPIntgProfileMappingRule ma : maps) {
            ma.setLevel(0);
            ma.setError(null);
            ma.getErrors().clear();
        }
        for (DIPIntgProfileMappingRule ma : exmaps) {
            ma.setLevel(0);
            ma.setError(null);
            ma.getErrors().clear();
        }
        for (String result : vals) {
            // Each entry has the form <MAP_ERRORS|MAP_WARNINGS>:<...>:<rule
            // type>:<index>:<message>. Fields 2, 3, 0 and 4 are read in that order. An entry that
            // fails any of these checks is logged and skipped.
            String[] keys = result.split(":");
            String tmp = keys[2];
            // The value is reset for every entry, so a skipped entry never inherits the list
            // chosen by the previous one.
            src = -1; //default. to invalidate the last one.
            if ("DOMAIN_RULE".equals(tmp)) {
                src = 0;
            } else if ("DOMAIN_EXCLUSION_RULE".equals(tmp)) {
                src = 1;
            } else if ("ATTRIBUTE_RULE".equals(tmp)) {
                src = 2;
            } else if ("ATTRIBUTE_EXCLUSION_RULE".equals(tmp)) {
                src = 3;
            } else {
                logger.fine("Error processing validation rule.Cant determine domain/attribute rule.  Will skip to next:" +
                            result + ":");
                continue;
            }

            //process index
            tmp = keys[3];
            // The index points into the list that the rule type selects: domain, domain exclusion,
            // attribute or attribute exclusion.
            int index;
            try {
                index = Integer.parseInt(tmp);
            } catch (Exception ex) {
                logger.fine("Error processing validation rule.Cant determine index.  Will skip to next:" +
                            result + ":");
                continue;
            }
            //process whether error or warning
            tmp = keys[0];
            if ("MAP_ERRORS".equals(tmp)) {
                // ret is the highest level seen across all entries: 2 if any error, else 1 if any
                // warning, else 0.
                if (ret < 2) {
                    ret = 2;
                }
                error = true;
            } else if ("MAP_WARNINGS".equals(tmp)) {
                if (ret < 1) {
                    ret = 1;
                }
                error = false;
            } else {
                logger.fine("Error processing validation rule.Cant determine error/warn.  Will skip to next:" +
                            result + ":");
                continue;
            }

            //now get the message
            tmp = keys[4];
            // Level codes: 0 means clean, 1 means warning, 2 means error. Level 3 is set below
            // when one rule has both a warning and an error.
            int tmplev = error ? 2 : 1;//0-no error or warn, 1-warn, 2-error
            // Types 0 and 1 select mapping-rule lists, and types 2 and 3 select attribute-rule
            // lists.
            if (src < 2) {
                DIPIntgProfileMappingRule map;
                try {
                    if (src == 0) {
                        map = getMapRules().get(index);
                    } else if (src == 1) {
                        map = getExclusionContainers().get(index);
                    } else {
                        throw new Exception("Unknown src type:" + src + ":");
                    }
                } catch (Exception ex) {
                    // An index outside the list cannot be tied to a rule. Its message goes to the
                    // generic messages instead, so it is still shown.
                    getGenericValidationMessages().add(tmp);
                    continue;
                }
                // Messages pile up on the rule, newest first, joined by "##". The same message is
                // also kept in the structured errors list.
                map.setError(map.getError() == null ? tmp : (tmp + "##" + map.getError()));
                map.getErrors().add(new DIPMapRuleValidationMessage(tmp, tmplev));
                // A rule that already holds a different non-zero level gets level 3 (mixed).
                // Otherwise the level only rises, so an error is never lowered to a warning.
                if (map.getLevel() > 0 && map.getLevel() != tmplev) {
                    map.setLevel(3);
                } else { // or set as the current one
                    //level needs to be retrieved separately
                    int rulelev = map.getLevel();
                    if (tmplev > rulelev) {
                        map.setLevel(tmplev);
                    }
                }

            } else {
                DIPIntgProfileAttributeRule attr;
                try {
                    if (src == 2) {
                        attr = getAttrRules().get(index);
                    } else if (src == 3) {
                        attr = getExclusionAttrs().get(index);
                    } else {
                        throw new Exception("Unknown src type:" + src + ":");
                    }
                } catch (Exception ex) {
                    getGenericValidationMessages().add(tmp);
                    continue;
                }

                attr.setError(attr.getError() == null ? tmp : (tmp + "##" + attr.getError()));
                attr.getErrors().add(new DIPMapRuleValidationMessage(tmp, tmplev));
                if (attr.getLevel() > 0 && attr.getLevel() != tmplev) {
                    attr.setLevel(3);
                } else { // or set as the current one
                    //level needs to be retrieved separately
                    int rulelev = attr.getLevel();
                    if (tmplev > rulelev) {
                        attr.setLevel(tmplev);
                    }
                }
            }
        }
        setMapRulesValidated(true);
        return ret;
    }

    /**
     * Remove in memory profile if it is created and also clears the flags.
     */
    public void clearInMemProfile() {
        // Nothing happens unless an in-memory profile is marked as created. On success the name
        // and the flag are cleared even if no peer call was needed.
        if (isCreatedInMem()) {
            try {
                if (pfNameInMemory != null) {
                    DIPRuntimeMetaData meta = getMeta();
                    JMXConnector jmxcon = DIPJMXConfigSetHelper.getJMXConnection(meta);
                    MBeanServerConnection mcon = jmxcon.getMBeanServerConnection();
                    ObjectName name =
                        DIPJMXConfigSetHelper.getSyncProfileObjectName(mcon, meta.getTarget(),
                                                                       meta.getType());
                    mcon.invoke(name, "cleanUp", new Object[] { pfNameInMemory },
                                new String[] { "java.lang.String" });
                    DIPJMXConfigSetHelper.closeJMXCon(jmxcon);
                }
                pfNameInMemory = null;
                setCreatedInMem(false);
            } catch (Exception ex) {
                logger.fine("Exception while removing profile from memory", ex);
            }
        }
    }

    /**
     * Updates status of the profile. Only the status . This is same as enabling/disabling profile from the status tab.
     * This call is synchronous.
     @throws Exception if error occurred during update
     */
    public void updateStatus() throws Exception {
        DIPRuntimeMetaData meta = getMeta();
        JMXConnector jmxcon = DIPJMXConfigSetHelper.getJMXConnection(meta);
        MBeanServerConnection mcon = jmxcon.getMBeanServerConnection();
        ObjectName name =
            DIPJMXConfigSetHelper.getSyncProfileObjectName(mcon, meta.getTarget(), meta.getType());
        String pfName = getProfileName();
        if (isEnabled()) { //selected enable in UI
            // Force enable uses enableProfile with TRUE, while a normal enable uses
            // setProfileStatus with ENABLE. Both are followed by store.
            if (isForceEnable()) {
                //enable peer profile
                mcon.invoke(name, "enableProfile", new Object[] {
                            pfName, "TRUE" }, new String[] { "java.lang.String",
                                                             "java.lang.String" });
            } else {
                mcon.invoke(name, "setProfileStatus", new Object[] {
                            pfName, "ENABLE" }, new String[] { "java.lang.String",
                                                               "java.lang.String" });
            }
            mcon.invoke(name, "store", new Object[] { pfName }, new String[] { "java.lang.String" });
            //check the real state of the profile
            boolean tmpbool =
                (Boolean)mcon.invoke(name, "isProfileEnabled", new Object[] { pfName },
                                     new String[] { "java.lang.String" });
            setEnabled(tmpbool);
            if (!tmpbool) {
                setValidationErrorsDuringSave(true);
            }
        } else {
            //disable
            mcon.invoke(name, "disableProfile", new Object[] { pfName }, new String[] { "java.lang.String" });
            mcon.invoke(name, "store", new Object[] { pfName }, new String[] { "java.lang.String" });
        }
        try {
            DIPJMXConfigSetHelper.closeJMXCon(jmxcon);
        } catch (Exception ex) {
            ex.printStackTrace();
            logger.fine("Error while closing connection", ex);
        }
    }

    /**
     * Reads the profile dump from the server.
     @param loc UI Client locale for translating the dump to users locale
     @throws Exception if an error occurred during obtaining the dump string from server
     */
    public void readProfileDump(Locale loc) throws Exception {
        profileDump = null;
        // A null locale falls back to US English for the dump text.
        if (loc == null) {
            loc = Locale.US;
        }
        DIPRuntimeMetaData meta = getMeta();
        MBeanServerConnection mcon =
            DIPJMXConfigSetHelper.getJMXConnection(meta).getMBeanServerConnection();
        String pfName = getProfileName();
        ObjectName name =
            DIPJMXConfigSetHelper.getSyncProfileObjectName(mcon, meta.getTarget(), meta.getType());
        profileDump =
                (String)mcon.invoke(name, "dumpProfile", new Object[] { pfName, loc }, new String[] {
                                    "java.lang.String", "java.util.Locale" });
        logger.info("ProfileDump -> :" + profileDump,
                    new Object[] { });
    }

    /**
     * Save the profile to create/edit one  (create/edit determined by action, deletes automatically if DELETE is action)
     @throws Exception if error occurred during creation/edition of profile
     */
    @Override
    public void saveProfile() throws Exception {
        saveProfile(false);
    }

    /**
     *return the properties for profile creation
     @param inMem 'true' for creating profile in memory, 'false' otherwise
     @return the properties for profile creation
     */
    private Properties getPropertiesForCreate(boolean inMem) {
        Properties ret = new Properties();
        //General info
        String intfType = getInterfaceType(); //the type that is set from the non DIP OID end-point(the peer) in either case
        intfType = intfType == null ? "" : intfType;

        // Rules and status are added only for a full save. The in-memory profile is created
        // without them.
        if (!inMem) { //in mem profile creation doesn't need this
            //map rules as string
            String rules =
                getAllMappingRulesAsString(true) + "\n###\n" + getAllAttributeRulesAsString(true);
            ret.put("maprules", rules);

            String status = "DISABLE";
            if (isEnabled()) {
                status = "ENABLE";
            }
            ret.put("status", status);
        }
        ret.put("interface", intfType);
        //important. this is synchronization mode
        if (isSyncModeImport()) {
            ret.put("syncmode", "IMPORT");
        } else {
            ret.put("syncmode", "EXPORT");
        }
        //connection details depend on the interface type
        DIPIntgProfileEndPoint con;
        if (isSyncModeImport()) {
            con = getSrcDetails();
        } else {
            con = getTargetDetails();
        }
        // Connection keys depend on the interface type. LDAP-family types send type, URL, account
        // and password. File types send only the file name, and only when it is set.
        if ("LDAP".equalsIgnoreCase(intfType)) {
            ret.put("directorytype",
                    con.getType());
            ret.put("condirurl", con.getLDAPURL());
            ret.put("condiraccount", con.getUserName());
            ret.put("condirpassword", con.getPass());
        } else if ("LDIF".equalsIgnoreCase(intfType) ||
                   "TAGGED".equalsIgnoreCase(intfType) ||
                   "CSV".equalsIgnoreCase(intfType)) {
            String x = con.getFileName();
            if (x != null) { //do this only if we got filename
                ret.put("condirurl", con.getFileName());
            }
        } else if ("DB".equalsIgnoreCase(intfType)) {

            // The URL is built as host:port:jdbcurl. For example, host "dbhost", port 1521 and
            // jdbcurl "orcl" give "dbhost:1521:orcl".
            ret.put("condirurl",
                    con.getHost() + ":" + con.getPort() + ":" + con.getJdbcurl()); //jdbc format of host:port:sid
            ret.put("condiraccount", con.getUserName());
            ret.put("condirpassword", con.getPass());
        } else if ("CUSTOM".equalsIgnoreCase(intfType)) {
            // For CUSTOM, unset connection values are sent as empty strings, never null.
            ret.put("condirurl",
                    con.getLDAPURL() == null ? "" : con.getLDAPURL()); //empty values when unset
            ret.put("condiraccount", con.getUserName() == null ? "" : con.getUserName());
            ret.put("condirpassword", con.getPass() == null ? "" : con.getPass());
        }
        return ret;
    }


    /**
     * Generate a name for profile created in memory.
     @return the profile name followed by a random number
     */
    private String generateInMemProfileName(String pfName) {
        String ret = null;
        // The suffix is a random number from 0 to 1999999. For example, "hrprf" can become
        // "hrprf48213". Two calls can produce the same name.
        ret = pfName + new Random().nextInt(2000000);
        return ret;
    }


    /**
     * Save the profile into memory (implying that we are in creation mode and that we are saving it into memory).
     * Later, this saved profile needs to be copied over to profile name. This is determined by saving of profile
     * without in memory flag from dip console.
     @throws Exception if saving the profile into memory failed **/
    private void saveProfileIntoMemory() throws Exception {

        DIPRuntimeMetaData meta = getMeta();
        JMXConnector jmxcon = DIPJMXConfigSetHelper.getJMXConnection(meta);
        MBeanServerConnection mcon = jmxcon.getMBeanServerConnection();
        ObjectName name =
            DIPJMXConfigSetHelper.getSyncProfileObjectName(mcon, meta.getTarget(), meta.getType());
        String pfName = getProfileName();
        //create the properties
        Properties props = getPropertiesForCreate(true);
        //create an in memory profile (NOTE - actual system one is created only after a save from the full profile creation)

        //reuse an existing in memory name, otherwise create a new one
        if (pfNameInMemory == null || pfNameInMemory.trim().equalsIgnoreCase("")) {
            pfNameInMemory = generateInMemProfileName(pfName);
        }

        //mask the password before logging
        Properties logProps = (Properties)props.clone();
        if (logProps.containsKey("condirpassword")) {
            logProps.put("condirpassword", "****");
        }
        TabularData data = BeanUtil.getTabularDataFromMap(BeanUtil.getHashMapFromProperties(logProps));
        logger.info("Tabular data sent to inmem:\n" + data + "\n",
                    new Object[] { });
        logger.info("Properties used:\n" + logProps + "\n",
                    new Object[] { });
        mcon.invoke(name, "createProfileInMemory", new Object[] {
                    pfNameInMemory, BeanUtil.getTabularDataFromMap(BeanUtil.getHashMapFromProperties(props)) },
                    new String[] {
                    "java.lang.String", TabularData.class.getName() });

        //call for loading schema << ignore any exception (this puts error in log)
        try {
            mcon.invoke(name, "reloadSchema", new Object[] {
                        pfNameInMemory, Boolean.FALSE }, new String[] { "java.lang.String",
                                                                        "boolean" });
        } catch (Exception shex) {
            //display error, but move on
            logger.fine("Error while loading schema for target.Profile:" + pfName + ":inmem:" +
                        pfNameInMemory + ": Ignoring. Will continue", shex);
        }
        setCreatedInMem(true);
    }

    /**
     * Save the profile (implying that we are in creation mode and that we are saving it). Try to save even if already exists.Handle either creation/edi(rewrite).
     @param inMem Whether to create profile into memory or real time.
     @throws Exception If it saving profile is not successful either in memory or real time
     */
    public void saveProfile(boolean inMem) throws Exception {
        // In-memory save failures are swallowed. The caller then sees createdInMem still false and
        // pfNameInMemory possibly null.
        if (inMem) {
            try {
                saveProfileIntoMemory();
            } catch (Exception ex) {
                logger.fine("Unable to save profile into memory", ex);
                ex.printStackTrace();
            }
            return;
        }
        //when saving real profile, obtain and save profile. If in mem, profile was saved prior-to.
        DIPRuntimeMetaData meta = getMeta();
        JMXConnector jmxcon = DIPJMXConfigSetHelper.getJMXConnection(meta);
        MBeanServerConnection mcon = jmxcon.getMBeanServerConnection();
        ObjectName name =
            DIPJMXConfigSetHelper.getSyncProfileObjectName(mcon, meta.getTarget(), meta.getType());
        String pfName = getProfileName();
        //connector data
        DIPIntgProfileEndPoint con;
        if (isSyncModeImport()) {
            con = getSrcDetails();
        } else {
            con = getTargetDetails();
        }
        String intfType = getInterfaceType(); //the type that is set from the non DIP OID end-point(the peer) in either case
        intfType = intfType == null ? "" : intfType;


        // Create runs in two stages. The full property set goes into a second temporary profile
        // under a fresh random name. Further down, storeFromMemory copies that profile to the real
        // name, and both temporary names are then deleted.
        switch (getOperation()) {
        case CREATE: {

            initDefaults(); //syncronous. initialize mapping rules and additional settings if not done yet
            //create the properties
            Properties props = getPropertiesForCreate(inMem);

            if (isCreatedInMem()) { //a previous in mem created and hasn't been cleaned.
                clearInMemProfile(); //cleanup first
            }
            String tmp = null;
            // This name is separate from pfNameInMemory, so the wizard's in-memory profile and
            // this save copy never share a name.
            pfName = generateInMemProfileName(pfName);
            mcon.invoke(name, "createProfileInMemory", new Object[] { pfName,
                        BeanUtil.getTabularDataFromMap(BeanUtil.getHashMapFromProperties(props)) },
                        new String[] { "java.lang.String", TabularData.class.getName() });
            // Cleared so that a later clearInMemProfile call does not try to clean up again.
            setCreatedInMem(false);

            getDIPOID();
        }
        break;
        // Edit keeps the existing profile and overwrites it piece by piece. The rules string uses
        // the same layout as in validateMapRules, with the domain part and the attribute part
        // separated by "###".
        case EDIT:
            //don't delete.save domain and attribute rules
            String rules =
                getAllMappingRulesAsString(true) + "\n###\n" + getAllAttributeRulesAsString(true);
            logger.info("maprules as string:\n" + rules, new Object[] { });

            mcon.invoke(name, "setMapRules",
                        new Object[] { pfName, rules }, new String[] { "java.lang.String",
                                                                       "java.lang.String" });
            mcon.invoke(name, "setInterfaceType",
                        new Object[] { pfName, getInterfaceType() },
                        new String[] { "java.lang.String", "java.lang.String" });
            mcon.invoke(name, "store", new Object[] { pfName }, new String[] { "java.lang.String" });

            if (isSyncModeImport()) {
                mcon.invoke(name, "setSyncMode",
                            new Object[] { pfName, "IMPORT" }, new String[] { "java.lang.String",
                                                                              "java.lang.String" });
            } else {
                mcon.invoke(name, "setSyncMode",
                            new Object[] { pfName, "EXPORT" }, new String[] { "java.lang.String",
                                                                              "java.lang.String" });
            }
            //connection details only for LDAP
            if ("LDAP".equalsIgnoreCase(intfType)) {
                mcon.invoke(name, "setConDirType", new Object[] {
                            pfName, con.getType() },
                            new String[] { "java.lang.String", "java.lang.String" });
                mcon.invoke(name, "setConDirURL", new Object[] {
                            pfName, con.getLDAPURL() }, new String[] { "java.lang.String",
                                                                       "java.lang.String" });
                mcon.invoke(name, "setConDirAccount", new Object[] {
                            pfName, con.getUserName() }, new String[] { "java.lang.String",
                                                                        "java.lang.String" });
                mcon.invoke(name, "setConDirPassword", new Object[] {
                            pfName, con.getPass() }, new String[] { "java.lang.String",
                                                                    "java.lang.String" });
            }
            //last change number
            if (isLastChangeEnabled()) {
                mcon.invoke(name, "setLastChangeNumber", new Object[] {
                            pfName, getLastChangeNumber() }, new String[] { "java.lang.String",
                                                                            "java.lang.String" });
            }

            mcon.invoke(name, "setProfileStatus", new Object[] {
                        pfName, isEnabled() ? "ENABLE" : "DISABLE" }, new String[] { "java.lang.String",
                                                                                     "java.lang.String" });

            break;
        // Delete is handed off completely and closes the connection itself. The return skips every
        // setter below, which need an existing profile.
        case DELETE:
            //delete the profile
            DIPIntgProfileBean delete = this;
            DIPJMXConfigSetHelper.deleteIntgProfileBean(delete, jmxcon, getMeta());
            DIPJMXConfigSetHelper.closeJMXCon(jmxcon);
            return;
        }

        //make sure the scheduling interval is at least one minute
        int interval = getProfileInterval();
        if (interval < 1) {
            setProfileIntervalHH(0);
            setProfileIntervalMM(1);
            setProfileIntervalSS(0);
        }
        int debug = 0;
        try {
            // If the shown level equals the border value of the original level, the user did not
            // change it, so the exact original level is kept. Otherwise the user's choice is
            // parsed.
            if (("" + getBorderDebugLevel(getOriginalDebugLevel())).equals(getDebugLevel()))
            //if unchanged, use the original one
            {
                // If the value cannot be parsed, debug stays 0 and is still sent.
                debug = Integer.parseInt(getOriginalDebugLevel());
            } else { //user modified.use that
                debug = Integer.parseInt(getDebugLevel());
            }
        } catch (Exception e) {
            //forget user choice.. value to 0
        }
        mcon.invoke(name, "setDebugLevel", new Object[] { pfName, debug }, new String[] { "java.lang.String", "int" });

        // Only CUSTOM interfaces carry an agent class. For every other type it is explicitly
        // blanked, so a class left over from an earlier CUSTOM setting is removed.
        if ("CUSTOM".equalsIgnoreCase(getInterfaceType())) {
            mcon.invoke(name, "setAgentExecCommand", new Object[] {
                        pfName, getInterfaceTypeJavaClass() }, new String[] { "java.lang.String",
                                                                              "java.lang.String" });
        } else { //reset java class
            mcon.invoke(name, "setAgentExecCommand", new Object[] {
                        pfName, "" }, new String[] { "java.lang.String", "java.lang.String" });
        }

        // retry count, recon time interval, recon time stamp, filter settings,other additional inf
        mcon.invoke(name, "setSchedulingInterval",
                    new Object[] { pfName, getProfileInterval() }, new String[] { "java.lang.String",
                                                                                  "int" });
        //filters
        updateFilterIntoMbeans(mcon, name, pfName);

        String tmp1 = getAssociatedProfile();
        // The association is set only when candidates exist and a non-empty name is chosen.
        // Otherwise it is explicitly cleared with an empty string.
        if (isAssociationRequired() && tmp1 != null && tmp1.length() > 0) {
            //set association
            mcon.invoke(name, "setAssociatedProfile",
                        new Object[] { pfName, getAssociatedProfile() }, new String[] { "java.lang.String",
                                                                                        "java.lang.String" });
        } else {
            mcon.invoke(name, "setAssociatedProfile", new Object[] {
                        pfName, "" }, new String[] { "java.lang.String", "java.lang.String" });
        }

        DIPIntgProfileAddConf add = getAddConf();
        //reconciliation intrvl. and timestamp only in case of import
        if (isSyncModeImport()) {
            mcon.invoke(name, "setReconciliationTimeInterval", new Object[] {
                        pfName, add.getReconIntervalInSecs() }, new String[] { "java.lang.String",
                                                                               "int" });
            String tmp = add.getReconTimeStamp();
            tmp = tmp == null ? "" : tmp;
            //a missing recon timestamp is sent as blank
            mcon.invoke(name, "setReconciliationTimeStamp", new Object[] {
                        pfName, tmp }, new String[] { "java.lang.String", "java.lang.String" });
        }
        //scheduling intrvl.
        mcon.invoke(name, "setSchedulingInterval",
                    new Object[] { pfName, getProfileInterval() }, new String[] { "java.lang.String",
                                                                                  "int" });

        mcon.invoke(name, "setRetryCount",
                    new Object[] { pfName, add.getMaxRetries() }, new String[] { "java.lang.String",
                                                                                 "int" });
        //others
        HashMap<String, String> tmp = add.getAttributesAsMap();
        HashMap<String, String> confs = new HashMap<String, String>();
        // Only the keys listed in INTGPRF_ADDCONF_KEYS are sent. Other entries in the attribute
        // map are dropped.
        for (String key : DIPConstants.INTGPRF_ADDCONF_KEYS) {
            String val = tmp.get(key);
            if (val != null) {
                confs.put(key, val);
            }
        }
        //DB: 'select' query and 'changekeyattrs', only if set
        if (add.getDbQuery() != null) {
            confs.put("SELECT", add.getDbQuery());
        }
        if (add.getDbChangeKeyAttrs() != null) {
            confs.put("CHANGEKEYATTRS", add.getDbChangeKeyAttrs());
        }
        mcon.invoke(name, "setSrcConfigInfo", new Object[] {
                    pfName, BeanUtil.getTabularDataFromMap(confs) },
                    new String[] {
                    "java.lang.String", TabularData.class.getName() });
        // For CREATE only, the settings applied above under the temporary name are copied to the
        // real profile name. The bootstrap flag is passed as the string "true" or "false".
        switch (getOperation()) {
        case CREATE:

            HashMap<String, String> props = new HashMap<String, String>();
            String pftemp = pfName;
            String tmp11 =
                isBootStrapOnCreate() ? "true" : "false";
            props.put("isBootstrapEnabled", tmp11);
            //now save. (and then delete all others)
            mcon.invoke(name, "storeFromMemory",
                        new Object[] { pfName, getProfileName(),
                                       BeanUtil.getTabularDataFromMap(props) }, new String[] {
                        "java.lang.String", "java.lang.String",
                        TabularData.class.getName() });
            try {
                //delete the temporary profile

                DIPIntgProfileBean delete = new DIPIntgProfileBean();
                // The temporary copy is deleted by its generated name. Deleting by the real name
                // would remove the profile that was just stored.
                delete.setProfileName(pfName); //delete with the temporary name, not the real name
                DIPJMXConfigSetHelper.deleteIntgProfileBean(delete, jmxcon, getMeta());
                //delete the in-memory profile
                delete.setProfileName(pfNameInMemory);
                DIPJMXConfigSetHelper.deleteIntgProfileBean(delete, jmxcon, getMeta());
            } catch (Exception ex) {
                logger.fine("Unable to delete in-mem profiles. Ignoring error", ex);
            }
            // From here on, store and the enabled-state check must target the real name, not the
            // temporary one.
            pfName = getProfileName();
            break;
        }
        // The peer applies the settings only after store. isProfileEnabled is read afterwards, so
        // it reflects what the peer accepted.
        mcon.invoke(name, "store", new Object[] { pfName }, new String[] { "java.lang.String" }); //accept the settings
        //check the real state of the profile
        boolean tmpbool =
            (Boolean)mcon.invoke(name, "isProfileEnabled", new Object[] { pfName }, new String[] { "java.lang.String" });
        boolean userOption = isEnabled();
        boolean actualSetting = tmpbool;
        setEnabled(tmpbool);
        // The user asked for enabled but the peer left the profile disabled. This is flagged so
        // the UI can report that the peer rejected the settings.
        if (userOption && !actualSetting) {
            setValidationErrorsDuringSave(true);
        }
        //close the connection
        DIPJMXConfigSetHelper.closeJMXCon(jmxcon);
    }

    /**
     * Update the matching filter settings into Mbeans
     @param mcon MBeanServer connection
     @param name Object Name
     @param pfName Profile name (the newly assigned one)
     @throws Exception if an MBean call fails
     */
    private void updateFilterIntoMbeans(MBeanServerConnection mcon, ObjectName name,
                                         String pfName) throws Exception {
        // The filters follow the same side mapping. The connector filter is the source filter in
        // import mode and the target filter in export mode. The OID filter takes the other one.
        if (isSyncModeImport()) {
            mcon.invoke(name, "setConDirMatchingFilter", new Object[] {
                        pfName, getSrcMatchingFilter() }, new String[] { "java.lang.String",
                                                                         "java.lang.String" });
            mcon.invoke(name, "setOIDMatchingFilter", new Object[] {
                        pfName, getTargetMatchingFilter() }, new String[] {
                        "java.lang.String", "java.lang.String" });

        } else {
            mcon.invoke(name, "setConDirMatchingFilter", new Object[] {
                        pfName, getTargetMatchingFilter() }, new String[] {
                        "java.lang.String", "java.lang.String" });
            mcon.invoke(name, "setOIDMatchingFilter", new Object[] {
                        pfName, getSrcMatchingFilter() }, new String[] {
                        "java.lang.String", "java.lang.String" });

        }
    }


    /**
     * Basic edit time profile validation done prior to even launching an edit. This list is as follows :
     * 1) Check if the sync mode is available .
     * 2) Check if sync mode is one of the valid supported values
     * 3) Check if connector details are missing for non external type connectors
     * <B> Note that this method must be called only after the details are populated from JMX backend</B>
     * The bean must have key values populated to enable proper validation.
     * @return A list of validation messages. if list is empty, it means that the profile key details are populated (to enable proper edition), else details are missing.
     * @throws Exception if an unexpected error occurred during profile key details value verification
     */
    public ArrayList<String> validateProfileBeforeEdit() throws Exception {
        ArrayList<String> ret = new ArrayList<String>();
        try {
            ResourceBundle bundle =
                ResourceBundle.getBundle("oracle.sysman.emas.rsc.iam.dip.DIPMsg",
                                         getClientLoc());
            // syncModeRaw must be exactly "IMPORT" or "EXPORT". The comparison is case-sensitive,
            // so "import" is reported as invalid.
            if (syncModeRaw == null) {
                String err = bundle.getString("DIP_EDIT_VALIDATION_NOSYNCMODE");
                ret.add(err);
            } else if (!"IMPORT".equals(syncModeRaw) && !"EXPORT".equals(syncModeRaw)) {
                String err = bundle.getString("DIP_EDIT_VALIDATION_SYNCMODEINVALID");
                err = MessageFormat.format(err, syncModeRaw);
                ret.add(err);
            }
            DIPIntgProfileEndPoint endpt = getNonDIPOID();
            //check only non DIP OID/non ldap types
            if (endpt.isNonldap()) {
                //check if type is one of allowed ones
                String type = endpt.getType();
                String tmp = null;
                // Non-LDAP connector types are matched case-insensitively against
                // INTG_PROFILE_NONLDAP_TYPES.
                for (String refType : DIPConstants.INTG_PROFILE_NONLDAP_TYPES) {
                    if (refType.equalsIgnoreCase(type)) {
                        tmp = refType;
                        break;
                    }
                }
                if (tmp == null) {
                    String err =
                        bundle.getString("DIP_EDIT_VALIDATION_BAD_CONDIR_TYPE");
                    ret.add(err);
                }
            }
            //LDAP and LDAPLIKE(ldap compatible, as part of LDAP for now)
            else {
                //check if connector details are present
                if (endpt == null ||
                     endpt.getHost() == null || endpt.getPort() < 1) {
                    String err =
                        bundle.getString("DIP_EDIT_VALIDATION_MISSING_CONDIR_DETAILS");
                    ret.add(err);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            throw ex;
        }
        return ret;
    }

    /**
     * Validate this profile for any errors.Before validating, the intgprofile must have loaded from MBeans
     * @throws IAMValidationException if validation failed and there are valiation reasons
     * @throws Exception if an unexpected error occurred
     */
    public void validate() throws IAMValidationException, Exception {
        // Only CREATE is validated here. Other operations pass without checks.
        switch (getOperation()) {
        case CREATE:
            String name = getProfileName();
            try {
                //ascii name
                Pattern p = Pattern.compile("[a-zA-Z]+[a-zA-Z0-9_]*");
                Matcher m = p.matcher(name);
                if (!m.matches()) {
                    //throw exn to  return back with proper validation message
                    IAMValidationException retex =
                        new IAMValidationException("The profile name has invalid characters. The profile name must begin with a character and can contain ascii characters and numerals only.");
                    retex.setRbKey("DIP_SAVE_VALIDATION_FAILED_NOT_ASCII_NAME");
                    throw retex;
                }
                //get existing profiles
                String[] prfs =
                    DIPJMXConfigSetHelper.getAllIntegrationProfiles(null, getMeta());
                prfs = prfs == null ? new String[] { } : prfs;
                for (String prf : prfs) {
                    // Duplicate names are detected case-insensitively, so "HR" collides with an
                    // existing "hr".
                    if (prf.equalsIgnoreCase(name)) {
                        IAMValidationException retex =
                            new IAMValidationException("Profile with same name exists:" + prf +
                                                       ":");
                        retex.setRbKey("DIP_SAVE_VALIDATION_FAILED_DUP_NAME");
                        throw retex;
                    }
                }
            } catch (Exception ex) {
                logger.severe("Unable to validate profile", ex);
                throw ex;
            }
            break;
        }
    }

    /**
     * Get all the domain mapping rules as a delimited string.(not used by UI)
     @param header Whether to display header or not
     @return the domain mapping rules as string
     */
    private String getAllMappingRulesAsString(boolean header) {
        StringBuffer ret = new StringBuffer(1024); //1 KB
        if (header) {
            ret.append("DomainRules" + "\n");
        }
        for (DIPIntgProfileMappingRule map : getMapRules()) {
            // Rules marked DELETE are left out of the string, so they disappear on the peer when
            // it is saved.
            if (map.getOperation() == DIPConstants.OPERATION.DELETE) {
                continue;
            }
            ret.append(map.getAsString() + "\n");
        }
        // With no domain rules, a single "#" line is written as a placeholder under the header.
        if (getMapRules().size() < 1) {
            ret.append("#" + "\n"); //dummy blank entry
        }
        //handle the exclusion rules
        ret.append("DomainExclusionList" + "\n");
        for (DIPIntgProfileMappingRule map : getExclusionContainers()) {
            if (map.getOperation() == DIPConstants.OPERATION.DELETE) {
                continue;
            }
            ret.append(map.getExclusionContainer() + "\n");
        }
        return ret.toString();
    }

    /**
     * get all the attribute mapping rules as strings.(not used by UI)
     @param header Use header or not
     @return all attribute mapping rules
     */
    private String getAllAttributeRulesAsString(boolean header) {
        StringBuffer ret = new StringBuffer(1024); //1 KB
        if (header) {
            ret.append("AttributeRules" + "\n");
        }
        for (DIPIntgProfileAttributeRule attr : getAttrRules()) {
            if (attr.getOperation() == DIPConstants.OPERATION.DELETE) {
                continue;
            }
            ret.append(attr.getAsString() + "\n");
        }
        // With no attribute rules, a single "#" line is written as a placeholder under the header.
        if (getAttrRules().size() < 1) {
            ret.append("#" + "\n"); //dummy blank entry
        }
        //handle the ignore attributes list
        ret.append("AttributeExclusionList" + "\n");
        for (DIPIntgProfileAttributeRule attr : getExclusionAttrs()) {
            if (attr.getOperation() == DIPConstants.OPERATION.DELETE) {
                continue;
            }
            ret.append(attr.getExclusionAttribute() + "\n");
        }
        return ret.toString();
    }

    /**
     * Method to check proper equality
     @param obj to check
     @return true, if equal,false otherwise
     */
    @Override
    public boolean equals(Object obj) {
        boolean ret = false;
        if (obj == null) {
            return ret;
        }
        //for now, just compare profile names
        if (obj instanceof DIPIntgProfileBean) {
            DIPProfileBean tgt = (DIPIntgProfileBean)obj;
            String tgtName = tgt.getProfileName();
            String myName = getProfileName();
            myName = myName == null ? "" : myName;
            ret = myName.equalsIgnoreCase(tgtName);
            return ret;
        }
        return ret;
    }

    /**
     * reload/refetch all profile details.
     */
    public void reload() throws Exception {
        // The profile details are fetched again by name and written into this same bean.
        JMXConnector con = DIPJMXConfigSetHelper.getJMXConnection(getMeta());
        DIPJMXConfigSetHelper.getIntgProfileByName(con, getProfileName(), this,
                                                   getMeta());

    }

    /**
     * @param param the srcFilterLevel to set
     */
    public void setSrcFilterLevel(int param) {
        this.srcFilterLevel = param;
    }

    /**
     * @return the srcFilterLevel
     */
    public int getSrcFilterLevel() {
        return srcFilterLevel;
    }

    /**
     * @param param the targetFilterLevel to set
     */
    public void setTargetFilterLevel(int param) {
        this.targetFilterLevel = param;
    }

    /**
     * @return the targetFilterLevel
     */
    public int getTargetFilterLevel() {
        return targetFilterLevel;
    }

    /**
     * @param param the assocProfileVisible to set
     */
    public void setAssocProfileVisible(boolean param) {
        this.assocProfileVisible = param;
    }

    /**
     * @return the assocProfileVisible
     */
    public boolean isAssocProfileVisible() {
        return assocProfileVisible;
    }

    /**
     * @param param the validationErrorsDuringSave to set
     */
    public void setValidationErrorsDuringSave(boolean param) {
        this.validationErrorsDuringSave = param;
    }

    /**
     * @return the validationErrorsDuringSave
     */
    public boolean isValidationErrorsDuringSave() {
        return validationErrorsDuringSave;
    }


    /**
     * @param param the forceEnable to set
     */
    public void setForceEnable(boolean param) {
        this.forceEnable = param;
    }

    /**
     * @return the forceEnable
     */
    public boolean isForceEnable() {
        return forceEnable;
    }


    /**
     * @return the exclusionContainers
     */
    public List<DIPIntgProfileMappingRule> getExclusionContainers() {
        exclusionContainers = exclusionContainers == null ? new ArrayList<DIPIntgProfileMappingRule>() :
                              exclusionContainers;
        return exclusionContainers;
    }

    /**
     * @return the exclusionAttrs
     */
    public List<DIPIntgProfileAttributeRule> getExclusionAttrs() {
        exclusionAttrs = exclusionAttrs == null ? new ArrayList<DIPIntgProfileAttributeRule>() :
                         exclusionAttrs;
        return exclusionAttrs;
    }

    /**
     * @param param the syncModeRaw to set
     */
    public void setSyncModeRaw(String param) {
        this.syncModeRaw = param;
    }


    /**
     * @param param the validationMessage to set
     */
    public void setValidationMessage(String param) {
        this.validationMessage = param;
    }

    /**
     * @return the validationMessage
     */
    public String getValidationMessage() {
        return validationMessage;
    }

    /**
     * @param param the nonldap to set
     */
    public void setNonldap(boolean param) {
        this.nonldap = param;
    }

    /**
     * @return the nonldap
     */
    public boolean isNonldap() {
        return nonldap;
    }

    /**
     * @return the srcnonldap
     */
    public boolean isSrcnonldap() {
        return srcnonldap;
    }

    /**
     * @return the tgtnonldap
     */
    public boolean isTgtnonldap() {
        return tgtnonldap;
    }

    /**
     * @param dbQuery the dbQuery to set
     */
    public void setDbQuery(String dbQuery) {
        this.dbQuery = dbQuery;
    }

    /**
     * @return the dbQuery
     */
    public String getDbQuery() {
        return dbQuery;
    }

    /**
     * @param prfEnabledBeforeEdit the prfEnabledBeforeEdit to set
     */
    public void setPrfEnabledBeforeEdit(boolean prfEnabledBeforeEdit) {
        this.prfEnabledBeforeEdit = prfEnabledBeforeEdit;
    }

    /**
     * @return the prfEnabledBeforeEdit
     */
    public boolean isPrfEnabledBeforeEdit() {
        return prfEnabledBeforeEdit;
    }

    /**
     * @param rulesChanged the rulesChanged to set
     */
    public void setRulesChanged(boolean rulesChanged) {
        this.rulesChanged = rulesChanged;
    }

    /**
     * @return the rulesChanged
     */
    public boolean isRulesChanged() {
        return rulesChanged;
    }

    /**
     * @param showRulesReloadMessage the showRulesReloadMessage to set
     */
    public void setShowRulesReloadMessage(boolean showRulesReloadMessage) {
        this.showRulesReloadMessage = showRulesReloadMessage;
    }

    /**
     * @return the showRulesReloadMessage
     */
    public boolean isShowRulesReloadMessage() {
        return showRulesReloadMessage;
    }

    /**
     * @return the profileDump
     */
    public String getProfileDump() {
        return profileDump;
    }
}
