/*
 * Holds the view state of the policy backtracing page: the policy name, return action, view
 * option, the subject type the user picked, and backtracing records grouped by subject type. A
 * static table of subject-type sets decides which detail fields apply. Each getShowX getter tests
 * whether the selected type is in its set, so one call to setSelectedSubjectType changes every
 * flag at once. The subject-type choices come from getSubjectTypeItemList, which builds localized
 * labels from the ResourcePattern.SubjectType descriptions and caches them per bundle locale.
 * initializeData must run before any locale-dependent call, because those calls read the resource
 * bundle it loads.
 */
package oracle.sysman.emas.pagemodel.policymgr.dashboard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.pagemodel.PageTemplateModel;
import oracle.sysman.emSDK.pagemodel.TemplateModelCustomization;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.policymgr.Item;
import oracle.sysman.emas.model.policymgr.dashboard.BacktracingRecord;
import oracle.sysman.emas.rsc.wsm.WsmMsg;
import oracle.wsm.policy.util.ResourcePattern;

/**
 * The class represents the page model of the backtrace result page.
 */
public class PolicyUsagePageModel extends EMASObject implements TemplateModelCustomization {
    /**
     * The logger.
     */
    private static Logger s_log = Logger.getLogger(PolicyUsagePageModel.class);

    /**
     * The bean name of this page model.
     */
    public final static String BEAN_NAME = "viewScope.emas_pagemodel_policymgr_dashboard_PolicyUsagePageModel";

    /**
     * Subject-type keys are the simple names of ResourcePattern.SubjectType values. Every map, set
     * and selection in this class compares these strings, not the enum values themselves.
     */
    static final String SUBJECT_TYPE_APPLICATION =
        ResourcePattern.SubjectType.APPLICATION.getSimpleName();
    static final String SUBJECT_TYPE_DOCUMENT =
        ResourcePattern.SubjectType.DOCUMENT.getSimpleName();
    static final String SUBJECT_TYPE_SCA_COMPONENT =
        ResourcePattern.SubjectType.SCA_COMPONENT.getSimpleName();
    static final String SUBJECT_TYPE_SCA_COMPOSITE =
        ResourcePattern.SubjectType.SCA_COMPOSITE.getSimpleName();
    static final String SUBJECT_TYPE_SCA_REFERENCE =
        ResourcePattern.SubjectType.SCA_REFERENCE.getSimpleName();
    static final String SUBJECT_TYPE_SCA_SERVICE =
        ResourcePattern.SubjectType.SCA_SERVICE.getSimpleName();
    static final String SUBJECT_TYPE_WLS_REFRENCE =
        ResourcePattern.SubjectType.WLS_REFERENCE.getSimpleName();
    static final String SUBJECT_TYPE_WLS_SERVICE =
        ResourcePattern.SubjectType.WLS_SERVICE.getSimpleName();
    static final String SUBJECT_TYPE_WS_CALLBACK =
        ResourcePattern.SubjectType.WS_CALLBACK.getSimpleName();
    static final String SUBJECT_TYPE_WS_CONNECTION =
        ResourcePattern.SubjectType.WS_CONNECTION.getSimpleName();
    static final String SUBJECT_TYPE_WS_CLIENT =
        ResourcePattern.SubjectType.WS_CLIENT.getSimpleName();
    static final String SUBJECT_TYPE_WS_SERVICE =
        ResourcePattern.SubjectType.WS_SERVICE.getSimpleName();
    /**
     * The order here is the order of entries in the subject-type choice list. APPLICATION and
     * SCA_COMPOSITE are defined above but not listed, so fetchSubjectTypeItemList never offers
     * them, although the sets below still test for them.
     */
    static final String[] SUBJECT_TYPES =
        new String[] { SUBJECT_TYPE_DOCUMENT, SUBJECT_TYPE_SCA_COMPONENT,
            SUBJECT_TYPE_SCA_REFERENCE, SUBJECT_TYPE_SCA_SERVICE, SUBJECT_TYPE_WLS_REFRENCE,
            SUBJECT_TYPE_WLS_SERVICE, SUBJECT_TYPE_WS_CALLBACK, SUBJECT_TYPE_WS_CONNECTION,
            SUBJECT_TYPE_WS_CLIENT, SUBJECT_TYPE_WS_SERVICE };
    /**
     * Each *_RELATED_SUBJECT_TYPES set names the subject types for which one detail field applies,
     * and the matching getShowX getter reads it. The sets are static and shared by all instances;
     * the shown code only adds to them during class initialization.
     */
    static HashSet<String> APPLICATION_RELATED_SUBJECT_TYPES = new HashSet<String>();
    static HashSet<String> COMPONENT_RELATED_SUBJECT_TYPES;
    static HashSet<String> COMPOSITE_RELATED_SUBJECT_TYPES;
    static HashSet<String> DOCUMENTTYPE_RELATED_SUBJECT_TYPES;
    static HashSet<String> DOCUMENTURI_RELATED_SUBJECT_TYPES;
    static HashSet<String> DOMAIN_RELATED_SUBJECT_TYPES;
    static HashSet<String> IMPLEMENTATION_RELATED_SUBJECT_TYPES;
    static HashSet<String> COMPOSITELABEL_RELATED_SUBJECT_TYPES;
    static HashSet<String> MODULE_RELATED_SUBJECT_TYPES;
    static HashSet<String> PARTITION_RELATED_SUBJECT_TYPES;
    static HashSet<String> PLATFORM_RELATED_SUBJECT_TYPES;
    static HashSet<String> PORT_RELATED_SUBJECT_TYPES;
    static HashSet<String> REFERENCE_RELATED_SUBJECT_TYPES;
    static HashSet<String> REVISION_RELATED_SUBJECT_TYPES;
    static HashSet<String> SERVER_RELATED_SUBJECT_TYPES;
    static HashSet<String> SERVICE_RELATED_SUBJECT_TYPES;

    static {
        // Static initializers run in textual order, so this set, created at its declaration,
        // already exists here, and the SUBJECT_TYPE constants above are already computed. Each
        // other set is created just before it is filled.
        APPLICATION_RELATED_SUBJECT_TYPES.add(ResourcePattern.SubjectType.APPLICATION
            .getSimpleName());
        APPLICATION_RELATED_SUBJECT_TYPES
            .add(ResourcePattern.SubjectType.WLS_REFERENCE.getSimpleName());
        APPLICATION_RELATED_SUBJECT_TYPES.add(ResourcePattern.SubjectType.WLS_SERVICE
            .getSimpleName());
        APPLICATION_RELATED_SUBJECT_TYPES.add(ResourcePattern.SubjectType.WS_CALLBACK
            .getSimpleName());
        APPLICATION_RELATED_SUBJECT_TYPES.add(ResourcePattern.SubjectType.WS_CONNECTION
            .getSimpleName());
        APPLICATION_RELATED_SUBJECT_TYPES
            .add(ResourcePattern.SubjectType.WS_CLIENT.getSimpleName());
        APPLICATION_RELATED_SUBJECT_TYPES.add(ResourcePattern.SubjectType.WS_SERVICE
            .getSimpleName());

        COMPONENT_RELATED_SUBJECT_TYPES = new HashSet<String>();
        COMPONENT_RELATED_SUBJECT_TYPES.add(ResourcePattern.SubjectType.SCA_COMPONENT
            .getSimpleName());

        COMPOSITE_RELATED_SUBJECT_TYPES = new HashSet<String>();
        COMPOSITE_RELATED_SUBJECT_TYPES.add(ResourcePattern.SubjectType.SCA_COMPONENT
            .getSimpleName());
        COMPOSITE_RELATED_SUBJECT_TYPES.add(ResourcePattern.SubjectType.SCA_COMPOSITE
            .getSimpleName());
        COMPOSITE_RELATED_SUBJECT_TYPES.add(ResourcePattern.SubjectType.SCA_REFERENCE
            .getSimpleName());
        COMPOSITE_RELATED_SUBJECT_TYPES.add(ResourcePattern.SubjectType.SCA_SERVICE
            .getSimpleName());

        // This set is left empty, so getShowDocumentType returns false for every selection; the
        // same holds for the implementation and platform sets below.
        DOCUMENTTYPE_RELATED_SUBJECT_TYPES = new HashSet<String>();

        DOCUMENTURI_RELATED_SUBJECT_TYPES = new HashSet<String>();
        DOCUMENTURI_RELATED_SUBJECT_TYPES.add(ResourcePattern.SubjectType.DOCUMENT.getSimpleName());

        DOMAIN_RELATED_SUBJECT_TYPES = new HashSet<String>();
        DOMAIN_RELATED_SUBJECT_TYPES.add(ResourcePattern.SubjectType.SCA_COMPONENT
            .getSimpleName());
        DOMAIN_RELATED_SUBJECT_TYPES.add(ResourcePattern.SubjectType.SCA_COMPOSITE.getSimpleName());
        DOMAIN_RELATED_SUBJECT_TYPES
            .add(ResourcePattern.SubjectType.SCA_REFERENCE.getSimpleName());
        DOMAIN_RELATED_SUBJECT_TYPES.add(ResourcePattern.SubjectType.SCA_SERVICE.getSimpleName());
        DOMAIN_RELATED_SUBJECT_TYPES.add(ResourcePattern.SubjectType.WLS_REFERENCE
            .getSimpleName());
        DOMAIN_RELATED_SUBJECT_TYPES.add(ResourcePattern.SubjectType.WLS_SERVICE.getSimpleName());
        DOMAIN_RELATED_SUBJECT_TYPES.add(ResourcePattern.SubjectType.WS_CALLBACK.getSimpleName());
        DOMAIN_RELATED_SUBJECT_TYPES.add(ResourcePattern.SubjectType.WS_CONNECTION
            .getSimpleName());
        DOMAIN_RELATED_SUBJECT_TYPES.add(ResourcePattern.SubjectType.WS_CLIENT.getSimpleName());
        DOMAIN_RELATED_SUBJECT_TYPES.add(ResourcePattern.SubjectType.WS_SERVICE.getSimpleName());

        IMPLEMENTATION_RELATED_SUBJECT_TYPES = new HashSet<String>();

        COMPOSITELABEL_RELATED_SUBJECT_TYPES = new HashSet<String>();
        COMPOSITELABEL_RELATED_SUBJECT_TYPES.add(ResourcePattern.SubjectType.SCA_COMPONENT
            .getSimpleName());
        COMPOSITELABEL_RELATED_SUBJECT_TYPES.add(ResourcePattern.SubjectType.SCA_COMPOSITE
            .getSimpleName());
        COMPOSITELABEL_RELATED_SUBJECT_TYPES.add(ResourcePattern.SubjectType.SCA_REFERENCE
            .getSimpleName());
        COMPOSITELABEL_RELATED_SUBJECT_TYPES.add(ResourcePattern.SubjectType.SCA_SERVICE
            .getSimpleName());

        MODULE_RELATED_SUBJECT_TYPES = new HashSet<String>();
        MODULE_RELATED_SUBJECT_TYPES.add(ResourcePattern.SubjectType.WLS_REFERENCE
            .getSimpleName());
        MODULE_RELATED_SUBJECT_TYPES.add(ResourcePattern.SubjectType.WLS_SERVICE.getSimpleName());
        MODULE_RELATED_SUBJECT_TYPES.add(ResourcePattern.SubjectType.WS_CALLBACK.getSimpleName());
        MODULE_RELATED_SUBJECT_TYPES.add(ResourcePattern.SubjectType.WS_CONNECTION
            .getSimpleName());
        MODULE_RELATED_SUBJECT_TYPES.add(ResourcePattern.SubjectType.WS_CLIENT.getSimpleName());
        MODULE_RELATED_SUBJECT_TYPES.add(ResourcePattern.SubjectType.WS_SERVICE.getSimpleName());

        PARTITION_RELATED_SUBJECT_TYPES = new HashSet<String>();
        PARTITION_RELATED_SUBJECT_TYPES.add(ResourcePattern.SubjectType.SCA_COMPONENT
            .getSimpleName());
        PARTITION_RELATED_SUBJECT_TYPES.add(ResourcePattern.SubjectType.SCA_COMPOSITE
            .getSimpleName());
        PARTITION_RELATED_SUBJECT_TYPES.add(ResourcePattern.SubjectType.SCA_REFERENCE
            .getSimpleName());
        PARTITION_RELATED_SUBJECT_TYPES.add(ResourcePattern.SubjectType.SCA_SERVICE
            .getSimpleName());

        PLATFORM_RELATED_SUBJECT_TYPES = new HashSet<String>();

        // Port details apply to every service and reference type, SCA or not, but not to
        // documents, components or composites.
        PORT_RELATED_SUBJECT_TYPES = new HashSet<String>();
        PORT_RELATED_SUBJECT_TYPES.add(ResourcePattern.SubjectType.SCA_REFERENCE.getSimpleName());
        PORT_RELATED_SUBJECT_TYPES.add(ResourcePattern.SubjectType.SCA_SERVICE.getSimpleName());
        PORT_RELATED_SUBJECT_TYPES.add(ResourcePattern.SubjectType.WLS_REFERENCE.getSimpleName());
        PORT_RELATED_SUBJECT_TYPES.add(ResourcePattern.SubjectType.WLS_SERVICE.getSimpleName());
        PORT_RELATED_SUBJECT_TYPES.add(ResourcePattern.SubjectType.WS_CALLBACK.getSimpleName());
        PORT_RELATED_SUBJECT_TYPES.add(ResourcePattern.SubjectType.WS_CONNECTION.getSimpleName());
        PORT_RELATED_SUBJECT_TYPES.add(ResourcePattern.SubjectType.WS_CLIENT.getSimpleName());
        PORT_RELATED_SUBJECT_TYPES.add(ResourcePattern.SubjectType.WS_SERVICE.getSimpleName());

        // Reference-side types: the client-side WS_CONNECTION and WS_CLIENT count here, alongside
        // the SCA and WLS references.
        REFERENCE_RELATED_SUBJECT_TYPES = new HashSet<String>();
        REFERENCE_RELATED_SUBJECT_TYPES.add(ResourcePattern.SubjectType.SCA_REFERENCE
            .getSimpleName());
        REFERENCE_RELATED_SUBJECT_TYPES.add(ResourcePattern.SubjectType.WLS_REFERENCE
            .getSimpleName());
        REFERENCE_RELATED_SUBJECT_TYPES.add(ResourcePattern.SubjectType.WS_CONNECTION
            .getSimpleName());
        REFERENCE_RELATED_SUBJECT_TYPES.add(ResourcePattern.SubjectType.WS_CLIENT.getSimpleName());

        REVISION_RELATED_SUBJECT_TYPES = new HashSet<String>();
        REVISION_RELATED_SUBJECT_TYPES.add(ResourcePattern.SubjectType.SCA_COMPONENT
            .getSimpleName());
        REVISION_RELATED_SUBJECT_TYPES.add(ResourcePattern.SubjectType.SCA_COMPOSITE
            .getSimpleName());
        REVISION_RELATED_SUBJECT_TYPES.add(ResourcePattern.SubjectType.SCA_REFERENCE
            .getSimpleName());
        REVISION_RELATED_SUBJECT_TYPES.add(ResourcePattern.SubjectType.SCA_SERVICE
            .getSimpleName());

        SERVER_RELATED_SUBJECT_TYPES = new HashSet<String>();
        SERVER_RELATED_SUBJECT_TYPES.add(ResourcePattern.SubjectType.SCA_COMPONENT
            .getSimpleName());
        SERVER_RELATED_SUBJECT_TYPES.add(ResourcePattern.SubjectType.SCA_COMPOSITE.getSimpleName());
        SERVER_RELATED_SUBJECT_TYPES
            .add(ResourcePattern.SubjectType.SCA_REFERENCE.getSimpleName());
        SERVER_RELATED_SUBJECT_TYPES.add(ResourcePattern.SubjectType.SCA_SERVICE.getSimpleName());
        SERVER_RELATED_SUBJECT_TYPES.add(ResourcePattern.SubjectType.WLS_REFERENCE
            .getSimpleName());
        SERVER_RELATED_SUBJECT_TYPES.add(ResourcePattern.SubjectType.WLS_SERVICE.getSimpleName());
        SERVER_RELATED_SUBJECT_TYPES.add(ResourcePattern.SubjectType.WS_CALLBACK.getSimpleName());
        SERVER_RELATED_SUBJECT_TYPES.add(ResourcePattern.SubjectType.WS_CONNECTION
            .getSimpleName());
        SERVER_RELATED_SUBJECT_TYPES.add(ResourcePattern.SubjectType.WS_CLIENT.getSimpleName());
        SERVER_RELATED_SUBJECT_TYPES.add(ResourcePattern.SubjectType.WS_SERVICE.getSimpleName());

        // Unlike the reference set, this one also takes WS_CALLBACK. It shares WS_CONNECTION and
        // WS_CLIENT with the reference set, so selecting either of those shows both the reference
        // and the service fields.
        SERVICE_RELATED_SUBJECT_TYPES = new HashSet<String>();
        SERVICE_RELATED_SUBJECT_TYPES.add(ResourcePattern.SubjectType.SCA_SERVICE.getSimpleName());
        SERVICE_RELATED_SUBJECT_TYPES.add(ResourcePattern.SubjectType.WLS_SERVICE.getSimpleName());
        SERVICE_RELATED_SUBJECT_TYPES.add(ResourcePattern.SubjectType.WS_CALLBACK.getSimpleName());
        SERVICE_RELATED_SUBJECT_TYPES.add(ResourcePattern.SubjectType.WS_CONNECTION
            .getSimpleName());
        SERVICE_RELATED_SUBJECT_TYPES.add(ResourcePattern.SubjectType.WS_CLIENT.getSimpleName());
        SERVICE_RELATED_SUBJECT_TYPES.add(ResourcePattern.SubjectType.WS_SERVICE.getSimpleName());
    }

    String m_policyName = null;
    /**
     * Bundle for WsmMsg messages. initializeData loads it and getWsmMsgForClientLocale swaps it
     * when the client locale changes, so it is null until initializeData runs.
     */
    ResourceBundle wsmBundle = null;
    String m_returnActionName = null;
    String m_viewOption = null;
    /**
     * Defaults to the document type, so before any selection only getShowDocumentUri is true,
     * because DOCUMENT belongs to no other set.
     */
    String m_selectedSubjectType = ResourcePattern.SubjectType.DOCUMENT.getSimpleName();
    /**
     * Backtracing records keyed by subject-type simple name; getBacktracingRecords requires this
     * map to be non-null.
     */
    Map<String, List<BacktracingRecord>> m_backtracingDataMap = null;

    /**
     * Initialize the page model.
     */
    @Override
    public void initializeData() {
        super.initializeData();

        // Falls back to the client locale when the model has no locale of its own.
        Locale locale = getLocale();
        if (locale == null)
            locale = NLSUtil.getClientLocale();
        // ResourceBundle.getBundle throws MissingResourceException if no bundle for WsmMsg can be
        // found. For a locale without its own bundle it returns a fallback bundle, whose getLocale
        // differs from the requested locale.
        wsmBundle = ResourceBundle.getBundle(WsmMsg.class.getName(), locale);
    }

    /**
     * Returns the WsmMsg bundle for the current client locale. It reloads the bundle only when
     * areLocalesEqual reports a mismatch, so repeated calls under one locale reuse the same
     * bundle. It needs initializeData to have run, because it reads the locale of the existing
     * bundle.
     */
    protected ResourceBundle getWsmMsgForClientLocale() {
        if (areLocalesEqual(wsmBundle.getLocale(), AdfUtil.getClientLocale()) == false) {
            wsmBundle = ResourceBundle.getBundle(WsmMsg.class.getName(), AdfUtil.getClientLocale());
        }
        return wsmBundle;
    }

    /**
     * Compares two non-null locales by language and country only, ignoring variant and case, and
     * counts US and an empty country as equal. Example: en_US against en gives true, since both
     * countries fall in the US-or-empty group and the languages match. fr_FR against fr_CA gives
     * false on country, and en_US against fr gives false on language.
     */
    protected boolean areLocalesEqual(final Locale pLocaleA, final Locale pLocaleB) {
        String lCountryA = pLocaleA.getCountry();
        String lLanguageA = pLocaleA.getLanguage();
        String lCountryB = pLocaleB.getCountry();
        String lLanguageB = pLocaleB.getLanguage();

        // Country "US" and an empty country are treated as the same
        if ((lCountryA.equalsIgnoreCase("US") || lCountryA.equalsIgnoreCase(""))
            && (lCountryB.equalsIgnoreCase("US") || lCountryB.equalsIgnoreCase(""))) {
            // nothing to do
        } else if (!lCountryA.equalsIgnoreCase(lCountryB)) {
            return false;
        }

        // This line is reached when the countries match or are both US-or-empty; the language must
        // still match.
        if (!lLanguageA.equalsIgnoreCase(lLanguageB)) {
            return false;
        }

        return true;
    }

    /**
     * Returns the localized subject-type choices, building them at most once per locale and
     * keeping them in _SUBJECT_TYPE_ITEM_MAP. The key is the locale of the bundle returned by
     * getWsmMsgForClientLocale, which also refreshes wsmBundle as a side effect.
     */
    public List<Item> getSubjectTypeItemList() {
        wsmBundle = getWsmMsgForClientLocale();
        Locale locale = wsmBundle.getLocale();

        if (_SUBJECT_TYPE_ITEM_MAP != null) {
            if (_SUBJECT_TYPE_ITEM_MAP.get(locale) == null) {
                _SUBJECT_TYPE_ITEM_MAP.put(locale, fetchSubjectTypeItemList(locale));
            }
        } else {
            // The cache map is created lazily on the first call and filled with the current
            // locale's list at once.
            _SUBJECT_TYPE_ITEM_MAP = new HashMap<Locale, List<Item>>();
            _SUBJECT_TYPE_ITEM_MAP.put(locale, fetchSubjectTypeItemList(locale));
        }
        return _SUBJECT_TYPE_ITEM_MAP.get(locale);
    }

    /**
     * Per-instance cache of subject-type item lists keyed by bundle locale. setViewOption evicts
     * the current locale's entry, so the next getSubjectTypeItemList call rebuilds it.
     */
    Map<Locale, List<Item>> _SUBJECT_TYPE_ITEM_MAP;

    /**
     * Builds one Item per entry of SUBJECT_TYPES, in that order, pairing the simple-name key with
     * its description in the given locale. The result always has ten entries, one for each element
     * of SUBJECT_TYPES.
     */
    public List<Item> fetchSubjectTypeItemList(Locale locale) {

        List<Item> _SUBJECT_TYPE_ITEM_LIST = new ArrayList<Item>();
        List<BacktracingRecord> list = null;
        boolean nonEmptySetFound = false;

        for (int i = 0; i < SUBJECT_TYPES.length; i++) {
            String type = SUBJECT_TYPES[i];
            String label = null;

            label = getOWSMSubjectTypeLabel(type, locale);

            _SUBJECT_TYPE_ITEM_LIST.add(new Item(type, label));
        }

        return _SUBJECT_TYPE_ITEM_LIST;
    }

    // Returns the localized description of the OWSM subject type
    private String getOWSMSubjectTypeLabel(String typeName, Locale locale) {
        // Maps the simple name back to its enum value, whose getDescription supplies the text for
        // the locale.
        ResourcePattern.SubjectType type = ResourcePattern.SubjectType.getSubjectType(typeName);
        return type.getDescription(locale);
    }

    /**
     * Customize the page template model.
     * 
     * @param pageTempl
     *        the parameter of Template Model
     * @return PageTemplateModel The page template model
     */
    public PageTemplateModel customizePageTemplateModel(PageTemplateModel pageTempl) {
        // The title is a fixed string and is not taken from the WsmMsg bundle.
        pageTempl.setPageTitle("Policy Attachment and Backtracing");
        return pageTempl;
    }

    /**
     * Get policy name.
     * 
     * @return The policy name
     */
    public String getPolicyName() {
        return m_policyName;
    }

    /**
     * Set policy name.
     * 
     * @param strValue
     *        The new value
     */
    public void setPolicyName(String strValue) {
        m_policyName = strValue;
    }

    public Map<String, List<BacktracingRecord>> getBacktracingDataMap() {
        return m_backtracingDataMap;
    }

    public String getSelectedSubjectType() {
        return m_selectedSubjectType;
    }

    public void setSelectedSubjectType(String subjectType) {
        m_selectedSubjectType = subjectType;
    }

    /**
     * Returns the list stored for the subject type, creating and storing an empty list on first
     * access. A caller that adds records to the returned list therefore changes the map's
     * contents. This method requires getBacktracingDataMap to return a non-null map.
     */
    public List<BacktracingRecord> getBacktracingRecords(String subjectType) {
        List<BacktracingRecord> list = getBacktracingDataMap().get(subjectType);
        if (list == null) {
            list = new ArrayList<BacktracingRecord>();
            getBacktracingDataMap().put(subjectType, list);
        }

        return list;
    }

    /**
     * Get view option.
     * 
     * @return The view option, "enterprise" if none is set
     */
    public String getViewOption() {
        // A null view option is replaced by enterprise and stored, so later reads return the same
        // value without redoing the check.
        if (m_viewOption == null) {
            m_viewOption = "enterprise";
        }
        return m_viewOption;
    }

    /**
     * Set view option.
     * 
     * @param strValue
     *        The new value
     */
    public void setViewOption(String strValue) {
        m_viewOption = strValue;
        // m_viewOption was set to strValue just above, so this comparison holds for any non-null
        // value. Every non-null call therefore drops the cached subject-type list for the current
        // bundle locale. A null value only clears the option, which getViewOption then turns back
        // into enterprise.
        if (strValue != null && strValue.equalsIgnoreCase(m_viewOption)) {
            wsmBundle = getWsmMsgForClientLocale();
            Locale locale = wsmBundle.getLocale();
            if (_SUBJECT_TYPE_ITEM_MAP != null) {
                _SUBJECT_TYPE_ITEM_MAP.remove(locale);
            }
        }
    }

    /**
     * Get Return Action Name.
     * 
     * @return String The return string
     */
    public String getReturnActionName() {
        return m_returnActionName;
    }

    /**
     * Set Return Action Name.
     * 
     * @param strValue
     *        The new value
     */
    public void setReturnActionName(String strValue) {
        m_returnActionName = strValue;
    }

    /**
     * Each getShowX flag is true only when the selected subject type is in its set. A null
     * selection gives false everywhere, since HashSet.contains accepts null. Example: with
     * WS_CLIENT selected, the application, domain, module, port, reference, server and service
     * flags are true, and all the others are false.
     */
    public boolean getShowApplication() {
        return APPLICATION_RELATED_SUBJECT_TYPES.contains(m_selectedSubjectType);
    }

    public boolean getShowComponent() {
        return COMPONENT_RELATED_SUBJECT_TYPES.contains(m_selectedSubjectType);
    }

    /**
     * True for SCA_COMPONENT, SCA_COMPOSITE, SCA_REFERENCE and SCA_SERVICE. The composite label,
     * partition and revision getters use sets with the same four members.
     */
    public boolean getShowComposite() {
        return COMPOSITE_RELATED_SUBJECT_TYPES.contains(m_selectedSubjectType);
    }

    /**
     * Always false, since its set is never filled.
     */
    public boolean getShowDocumentType() {
        return DOCUMENTTYPE_RELATED_SUBJECT_TYPES.contains(m_selectedSubjectType);
    }

    public boolean getShowDocumentUri() {
        return DOCUMENTURI_RELATED_SUBJECT_TYPES.contains(m_selectedSubjectType);
    }

    /**
     * True for every subject type except DOCUMENT and APPLICATION; getShowServer uses a set with
     * the same members.
     */
    public boolean getShowDomain() {
        return DOMAIN_RELATED_SUBJECT_TYPES.contains(m_selectedSubjectType);
    }

    /**
     * Always false, since its set is never filled.
     */
    public boolean getShowImplementation() {
        return IMPLEMENTATION_RELATED_SUBJECT_TYPES.contains(m_selectedSubjectType);
    }

    public boolean getShowCompositeLabel() {
        return COMPOSITELABEL_RELATED_SUBJECT_TYPES.contains(m_selectedSubjectType);
    }

    /**
     * True for the WLS and WS types. This is the same as getShowApplication, except that
     * APPLICATION itself is not in this set.
     */
    public boolean getShowModule() {
        return MODULE_RELATED_SUBJECT_TYPES.contains(m_selectedSubjectType);
    }

    public boolean getShowPartition() {
        return PARTITION_RELATED_SUBJECT_TYPES.contains(m_selectedSubjectType);
    }

    /**
     * Always false, since its set is never filled.
     */
    public boolean getShowPlatform() {
        return PLATFORM_RELATED_SUBJECT_TYPES.contains(m_selectedSubjectType);
    }

    public boolean getShowPort() {
        return PORT_RELATED_SUBJECT_TYPES.contains(m_selectedSubjectType);
    }

    public boolean getShowReference() {
        return REFERENCE_RELATED_SUBJECT_TYPES.contains(m_selectedSubjectType);
    }

    public boolean getShowRevision() {
        return REVISION_RELATED_SUBJECT_TYPES.contains(m_selectedSubjectType);
    }

    public boolean getShowServer() {
        return SERVER_RELATED_SUBJECT_TYPES.contains(m_selectedSubjectType);
    }

    /**
     * True for SCA_SERVICE, WLS_SERVICE and the four WS types, but not for the SCA or WLS
     * references.
     */
    public boolean getShowService() {
        return SERVICE_RELATED_SUBJECT_TYPES.contains(m_selectedSubjectType);
    }
}
