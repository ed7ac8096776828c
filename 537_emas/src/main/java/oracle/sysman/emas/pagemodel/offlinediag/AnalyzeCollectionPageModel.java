/*
 * Loads one diagnostic collection, picked by name and owner, and prepares it for an analyze page.
 * The collection is identified by the name and owner set through the setters before initializeData
 * runs. initializeData fetches the shared collections model, checks both parameters, and resolves
 * the ODL, JVMD and WLSPERF version 1.0 types. It then loads the collection and derives two things
 * from it: the targets table, and one applicability flag per diagnostic type region. The region
 * task flow and input bean getters resolve through m_model and the stored types, so they depend on
 * initializeData having run first.
 */
package oracle.sysman.emas.pagemodel.offlinediag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.adf.controller.TaskFlowId;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.DiagnosticCollectionInstance;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.DiagnosticType;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.DiagnosticTypeInstance;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.DiagnosticTypeSupport;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.TargetInstance;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.internal.DiagnosticCollectionInternalUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.regions.AnalyzeDiagTypeInputBean;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.PageTemplateModel;
import oracle.sysman.emSDK.pagemodel.PageUtil;
import oracle.sysman.emSDK.pagemodel.TemplateModelCustomization;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.offlinediag.DiagnosticCollectionsModel;
import oracle.sysman.emas.model.offlinediag.FeatureUsageUtils;

import org.apache.myfaces.trinidad.model.SortCriterion;
import org.apache.myfaces.trinidad.model.SortableModel;

public class AnalyzeCollectionPageModel extends EMObject implements TemplateModelCustomization
{

    public static final String BEAN_NAME = "viewScope.emas_pagemodel_offlinediag_AnalyzeCollectionPageModel";

    /**
     * Keys of the per-row maps placed in the targets table: TARGET holds the TargetInstance and
     * DIAG_TYPES holds the formatted type names for that row.
     */
    private static final String TARGET = "target";
    private static final String DIAG_TYPE = "diagType";
    private static final String DIAG_TYPES = "diagTypes";
    private static final String DIAG_TYPES_COUNT = "diagTypesCount";

    /**
     * updateTargetsSection replaces the wrapped rows and clears the sort criteria each time
     * initializeData runs.
     */
    private SortableModel m_targetsSortableModel = new SortableModel(new ArrayList()); // initialized to an empty list;
    /**
     * True when the loaded collection has at least one diagnostic type instance.
     */
    private boolean m_showDiagTargetTypes = false;

    /**
     * Each flag and type pair is filled in initializeData. The flag can only become true when the
     * matching type was resolved to a non-null value.
     */
    private boolean m_odlDiagTypeRegionApplicable;
    private DiagnosticType m_odlDiagType;

    private boolean m_jvmdDiagTypeRegionApplicable;
    private DiagnosticType m_jvmdDiagType;

    private boolean m_wlsPerfDiagTypeRegionApplicable;
    private DiagnosticType m_wlsPerfDiagType;

    /**
     * Set from the name and owner setters; validateURLParams requires both to be non-null and
     * non-empty.
     */
    private String m_name;
    private String m_owner;

    /**
         * Page title text
         */
    private String m_pageTitleText;

    /**
     * Diagnostic collections model object
     */
    private DiagnosticCollectionsModel m_model = null;

    /**
     * Diagnostic collection instance for a given name and owner vaues retrieved from diagnosticCollectionsModel
     */
    private DiagnosticCollectionInstance m_analyzeCollectionInstance = new DiagnosticCollectionInstance();
    /**
     * Keeps feature usage logging to once per bean instance, even if initializeData runs again.
     */
    private boolean m_featureUsageLogged = false;

    private static final Logger s_log = Logger
            .getLogger("oracle.sysman.emas.offlinediag", "oracle.sysman.emas.rsc.offlinediag.OfflineDiagMsg");

    @Override
    public PageTemplateModel customizePageTemplateModel(PageTemplateModel ptm)
    {
        // We don't do any customization at this time.
        return ptm;
    }

    @Override
    public void initializeData()
    {
        // The parent initialization runs before any field of this model is filled.
        super.initializeData();

        // get the diagnostic collections model
        m_model = (DiagnosticCollectionsModel) EMObjectUtil
                .getEMObject("viewScope.emas_model_offlinediag_DiagnosticCollectionsModel");
        // m_owner is replaced by the value returned from the cache call, so validation below
        // checks that returned value, not the raw setter value.
        m_owner = DiagnosticCollectionsModel.updateAndGetCache(m_owner);

        // Must follow the m_model assignment, because the error messages come from m_model. It
        // throws before any collection lookup if name or owner is missing.
        validateURLParams();

        // Read the diag of interest instances
        m_odlDiagType = DiagnosticCollectionInternalUtil.getDiagnosticType(
                "ODL", "1.0", m_model.getSupportedDiagnosticTypes());
        m_jvmdDiagType = DiagnosticCollectionInternalUtil.getDiagnosticType(
                "JVMD", "1.0", m_model.getSupportedDiagnosticTypes());
        m_wlsPerfDiagType = DiagnosticCollectionInternalUtil.getDiagnosticType(
                "WLSPERF", "1.0", m_model.getSupportedDiagnosticTypes());

        // read existing diag collections from the diagnostic collections model
        m_analyzeCollectionInstance = m_model.getAnalyzeDiagnosticCollection(m_name, m_owner);

        // update the targets section table ui
        updateTargetsSection();

        // update the different diagnostic type table ui; also determine which ones to render
        updateDiagnosticTypeTableUI();

        // log feature usage
        if (m_featureUsageLogged == false)
        {
            // The third argument is passed as null.
            FeatureUsageUtils.logFeatureUsage(m_analyzeCollectionInstance,
                    "/as-offlinediag-analyzeCollection", null);
            m_featureUsageLogged = true;
        }

        // The collection name fills the placeholder of the localized title message.
        m_pageTitleText = m_model
                .getResourceBundleMsg("ANALYZE_DIAG_COLLECTIONS_TITLE", new String[] { m_name });
    }

    @Override
    public void prePassivate()
    {
        super.prePassivate();
    }

    public AnalyzeCollectionPageModel()
    {
    }

    public void setName(String name)
    {
        m_name = name;
    }

    public void setOwner(String owner)
    {
        m_owner = owner;
    } 

    /**
     * Treats null and "" alike, but a whitespace-only value passes. Each error carries the same
     * LocalizedMessage for both message arguments of the exception.
     */
    private void validateURLParams()
    {
        if (m_name == null || "".equals(m_name))
        {
            LocalizedMessage lm = new LocalizedMessage(
                    m_model.getResourceBundleMsg("NAME_URL_PARAM_EXPECTED", null));
            throw new EMApplicationException(MessageType.ERROR, lm, lm);
        }

        if (m_owner == null || "".equals(m_owner))
        {
            LocalizedMessage lm = new LocalizedMessage(
                    m_model.getResourceBundleMsg("OWNER_URL_PARAM_EXPECTED", null));
            throw new EMApplicationException(MessageType.ERROR, lm, lm);
        }
    }

    // updates the table for target and the related diagnostic types
    private void updateTargetsSection()
    {
        ArrayList targetsList = new ArrayList<>();
        Map<TargetInstance, List<DiagnosticType>> targetBasedDiagTypesMap = getTargetsDiagTypes(
                m_analyzeCollectionInstance.getTargets(),
                m_analyzeCollectionInstance.getDiagTypeInstances());

        Iterator i = targetBasedDiagTypesMap.keySet().iterator();
        while (i.hasNext())
        {
            TargetInstance tgt = (TargetInstance) i.next();

            // creates a formatted string of the diagTypes separated by <br>
            StringBuilder formattedTextBuilder = new StringBuilder("");
            DiagnosticTypeSupport d;
            String separator = "<br>";

            for (DiagnosticType diagType : targetBasedDiagTypesMap.get(tgt))
            {
                // Each type shows the support's display name when it is non-empty; otherwise it
                // falls back to getDiagTypeName, which is also used when no support implementation
                // is found.
                d = m_model.getDiagnosticTypeSupportImpl(diagType);
                String diagTypeStr = null;
                if (d != null)
                {
                    String diagTypeDesc = d.getDisplayName();

                    if (diagTypeDesc != null && diagTypeDesc.length() > 0)
                    {
                        diagTypeStr = diagTypeDesc;
                    }
                    else
                    {
                        diagTypeStr = diagType.getDiagTypeName();
                    }
                }
                else
                {
                    diagTypeStr = diagType.getDiagTypeName();
                }

                if (diagTypeStr != null && diagTypeStr.length() > 0)
                {
                    // The separator is added only before the second and later non-empty names, so
                    // the text never starts with <br>.
                    if (formattedTextBuilder.length() > 0)
                    {
                        formattedTextBuilder.append(separator);
                    }

                    formattedTextBuilder.append(diagTypeStr);
                }
            }

            HashMap map = new HashMap();
            map.put(TARGET, tgt); // target instance
            map.put(DIAG_TYPES, formattedTextBuilder.toString());
            targetsList.add(map); // map has target and the corresponding diag types
        }

        // reset the sort criteria
        List<SortCriterion> sortCriteria = new ArrayList<SortCriterion>();
        // Clearing the sort criteria drops any sort left over from earlier rows.
        m_targetsSortableModel.setWrappedData(targetsList); // set new table data
        m_targetsSortableModel.setSortCriteria(sortCriteria);
    }

    /**
     * Groups diagnostic types by target, matching targets by name. Example: targets T1 and T2, an
     * ODL instance on T1 and T2, and a JVMD instance on T1 give T1 -> [ODL, JVMD] and T2 -> [ODL].
     * If either list is null, or the target list is empty, the map comes back empty.
     */
    private Map<TargetInstance, List<DiagnosticType>> getTargetsDiagTypes(
            List<TargetInstance> targets, List<DiagnosticTypeInstance> diagTypeInstances)
    {
        Map<TargetInstance, List<DiagnosticType>> out = new HashMap();

        if (targets != null && diagTypeInstances != null)
        {
            // If two targets share a name, the later one in the list replaces the earlier one in
            // this index.
            Map<String, TargetInstance> tgtsByName = new HashMap();
            for (TargetInstance tgt : targets)
            {
                if (tgt != null)
                {
                    tgtsByName.put(tgt.getTargetName(), tgt);
                }
            }

            for (DiagnosticTypeInstance diagType : diagTypeInstances)
            {
                List<TargetInstance> diagTargets = diagType.getDiagTypeTargets();

                if (targets.size() > 0)
                {
                    for (TargetInstance diagTgt : diagTargets)
                    {
                        TargetInstance tgt = tgtsByName.get(diagTgt.getTargetName());

                        if (!out.containsKey(tgt))
                        {
                            out.put(tgt, new ArrayList());
                        }

                        // A type is appended once per instance, so two instances of the same type
                        // on one target list it twice.
                        out.get(tgt).add(diagType.getDiagType()); // add the diag type
                    }
                }
            }
            return out;
        }
        else
        {
            return out;
        }
    }

    /**
     * Resets the three flags, then sets each flag when an instance's type equals the matching
     * resolved type. Because of the else-if chain, each instance can set at most one flag. An
     * instance matching none of the three types sets none.
     */
    private void updateDiagnosticTypeTableUI()
    {
        m_showDiagTargetTypes = m_analyzeCollectionInstance.getDiagTypeInstances().size() > 0;

        // iterate through the diag type instances and check which type is available
        m_odlDiagTypeRegionApplicable = false;
        m_jvmdDiagTypeRegionApplicable = false;
        m_wlsPerfDiagTypeRegionApplicable = false;

        for (DiagnosticTypeInstance dTypeInstance : m_analyzeCollectionInstance
                .getDiagTypeInstances())
        {

            if (m_odlDiagType != null && dTypeInstance.getDiagType().equals(m_odlDiagType))
            {
                m_odlDiagTypeRegionApplicable = true;
            }
            else if (m_jvmdDiagType != null && dTypeInstance.getDiagType().equals(m_jvmdDiagType))
            {
                m_jvmdDiagTypeRegionApplicable = true;
            }
            else if (m_wlsPerfDiagType != null
                    && dTypeInstance.getDiagType().equals(m_wlsPerfDiagType))
            {
                m_wlsPerfDiagTypeRegionApplicable = true;
            }
        }
    }

    public void setPageTitleText(String m_pageTitleText)
    {
        this.m_pageTitleText = m_pageTitleText;
    }

    public String getPageTitleText()
    {
        return m_pageTitleText;
    }

    /**
     * Returns the stored title after formatting it through PageUtil with the page context.
     */
    public String getPageTitleWithEMText()
    {
        return PageUtil.getFormattedPageTitleWithContext(m_pageTitleText);
    }

    public SortableModel getTargetsSortableModel()
    {
        return m_targetsSortableModel;
    }

    public DiagnosticCollectionInstance getAnalyzeCollectionInstance()
    {
        return m_analyzeCollectionInstance;
    }

    public boolean isOdlDiagTypeRegionApplicable()
    {
        return m_odlDiagTypeRegionApplicable;
    }

    /**
     * Parses the task flow id string supplied by the ODL support implementation. The applicable
     * flag being true implies m_odlDiagType was resolved.
     */
    public TaskFlowId getOdlDiagTypeRegionTaskFlowId()
    {
        return TaskFlowId.parse(m_model.getDiagnosticTypeSupportImpl(m_odlDiagType)
                .getAnalyzeDiagTypeRegionTaskFlowId());
    }

    /**
     * Returns the input bean from the same ODL support implementation that supplies the task flow
     * id.
     */
    public AnalyzeDiagTypeInputBean getOdlDiagTypeInputBean()
    {
        return m_model.getDiagnosticTypeSupportImpl(m_odlDiagType).getAnalyzeDiagTypeRegionBean();
    }

    public boolean isJvmdDiagTypeRegionApplicable()
    {
        return m_jvmdDiagTypeRegionApplicable;
    }

    /**
     * Same resolution as the ODL task flow id, using the JVMD type.
     */
    public TaskFlowId getJvmdDiagTypeRegionTaskFlowId()
    {
        return TaskFlowId.parse(m_model.getDiagnosticTypeSupportImpl(m_jvmdDiagType)
                .getAnalyzeDiagTypeRegionTaskFlowId());
    }

    /**
     * Returns the input bean for the JVMD region from its support implementation.
     */
    public AnalyzeDiagTypeInputBean getJvmdDiagTypeInputBean()
    {
        return m_model.getDiagnosticTypeSupportImpl(m_jvmdDiagType).getAnalyzeDiagTypeRegionBean();
    }

    public boolean isWlsPerfDiagTypeRegionApplicable()
    {
        return m_wlsPerfDiagTypeRegionApplicable;
    }

    /**
     * Same resolution as the ODL task flow id, using the WLSPERF type.
     */
    public TaskFlowId getWlsPerfDiagTypeRegionTaskFlowId()
    {
        return TaskFlowId.parse(m_model.getDiagnosticTypeSupportImpl(m_wlsPerfDiagType)
                .getAnalyzeDiagTypeRegionTaskFlowId());
    }

    /**
     * Returns the input bean for the WLSPERF region from its support implementation.
     */
    public AnalyzeDiagTypeInputBean getWlsPerfDiagTypeInputBean()
    {
        return m_model.getDiagnosticTypeSupportImpl(m_wlsPerfDiagType).getAnalyzeDiagTypeRegionBean();
    }

    /**
     * Reflects the value set by updateDiagnosticTypeTableUI during the last initializeData.
     */
    public boolean isShowDiagTargetTypes()
    {
        return m_showDiagTargetTypes;
    }

}
