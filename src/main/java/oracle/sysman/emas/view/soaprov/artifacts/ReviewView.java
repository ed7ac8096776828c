/*
 * Supplies localized text for the review step, reading every value from the train model in
 * page-flow scope. Each getter picks a resource bundle key in one of two ways. Some use a single
 * train model flag, and others check whether the selected artifact types list contains a given
 * code. The getter then returns that key's text in the client locale.
 */
package oracle.sysman.emas.view.soaprov.artifacts;

import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emas.model.soaprov.artifacts.TrainModel;
import oracle.sysman.emas.rsc.soaprov.artifacts.SOAProvMsg;

public class ReviewView
{
    /**
     * Fetched once in the constructor. The getters read it on every call, so their text follows
     * the model's current state.
     */
    private TrainModel m_trainModel = null;
    /**
     * Loaded when the instance is created, using the client locale at that moment.
     */
    private ResourceBundle m_rscBundle = ResourceBundle.getBundle(SOAProvMsg.class.getName(),
            NLSUtil.getClientLocale());


    public ReviewView()
    {
        m_trainModel = (TrainModel)EMObjectUtil.getEMObject("pageFlowScope.emas_soaprov_TrainModel");
    }

    /**
     * Returns null, not empty text, when provisioning is not from a reference environment.
     * Together with getProvFromGITxt, exactly one of the two is non-null for any flag value.
     */
    public String getProvFromRefTxt()
    {
        String txt = null;

        if (m_trainModel.isProvFromReference())
        {
            txt = m_rscBundle.getString("REVIEW_REFERENCE_ENV_VAL");
        }

        return txt;
    }


    public String getProvFromGITxt()
    {
        String txt = null;

        if (!m_trainModel.isProvFromReference())
        {
            txt = m_rscBundle.getString("REVIEW_GOLD_IMAGE_VAL");
        }

        return txt;
    }


    /**
     * The same yes/no mapping is repeated by getMigratePolicyTxt, getConfigSecProviderTxt and
     * getUseSSLTxt, each on its own flag.
     */
    public String getMigrateCredTxt()
    {
        String migrateCredTxt = null;

        if (m_trainModel.isMigrateCredStore())
            migrateCredTxt = m_rscBundle.getString("COMMON_YES");
        else
            migrateCredTxt = m_rscBundle.getString("COMMON_NO");

        return migrateCredTxt;
    }

    public String getMigratePolicyTxt()
    {
        String migratePolicyTxt = null;

        if (m_trainModel.isMigratePolicyStore())
            migratePolicyTxt = m_rscBundle.getString("COMMON_YES");
        else
            migratePolicyTxt = m_rscBundle.getString("COMMON_NO");

        return migratePolicyTxt;
    }

    public String getConfigSecProviderTxt()
    {
        String configSecProviderTxt = null;

        if (m_trainModel.isConfigureSecProvider())
            configSecProviderTxt = m_rscBundle.getString("COMMON_YES");
        else
            configSecProviderTxt = m_rscBundle.getString("COMMON_NO");

        return configSecProviderTxt;
    }


    public String getCompSelectedTxt()
    {
        String compSelTxt = null;

        // A null or empty list gives not-selected without calling contains. For example, types
        // ["JPS", "B2B"] give not-selected here but selected in getJpsSelectedTxt and
        // getB2BSelectedTxt.
        if (m_trainModel.getSelectedArtifactTypes() == null
                || m_trainModel.getSelectedArtifactTypes().size() <= 0)
            compSelTxt = m_rscBundle.getString("COMMON_NOT_SELECTED");
        else
        {
            // The match is exact and case-sensitive because List.contains uses equals.
            if (m_trainModel.getSelectedArtifactTypes().contains("COMPOSITES"))
                compSelTxt = m_rscBundle.getString("COMMON_SELECTED");
            else
                compSelTxt = m_rscBundle.getString("COMMON_NOT_SELECTED");
        }

        return compSelTxt;
    }

    public String getOwsmSelectedTxt()
    {
        String owsmSelTxt = null;

        if (m_trainModel.getSelectedArtifactTypes() == null
                || m_trainModel.getSelectedArtifactTypes().size() <= 0)
            owsmSelTxt = m_rscBundle.getString("COMMON_NOT_SELECTED");
        else
        {
            if (m_trainModel.getSelectedArtifactTypes().contains("OWSM_POLICIES"))
                owsmSelTxt = m_rscBundle.getString("COMMON_SELECTED");
            else
                owsmSelTxt = m_rscBundle.getString("COMMON_NOT_SELECTED");
        }

        return owsmSelTxt;
    }

    public String getJpsSelectedTxt()
    {
        String jpsSelTxt = null;

        if (m_trainModel.getSelectedArtifactTypes() == null
                || m_trainModel.getSelectedArtifactTypes().size() <= 0)
            jpsSelTxt = m_rscBundle.getString("COMMON_NOT_SELECTED");
        else
        {
            if (m_trainModel.getSelectedArtifactTypes().contains("JPS"))
                jpsSelTxt = m_rscBundle.getString("COMMON_SELECTED");
            else
                jpsSelTxt = m_rscBundle.getString("COMMON_NOT_SELECTED");
        }

        return jpsSelTxt;
    }

    /**
     * Checks only for null and membership. An empty list fails contains, so it also gives
     * not-selected, the same result as the longer checks above.
     */
    public String getHumanWorkflowSelectedTxt()
    {
        String humanWFSelTxt = null;

        List<String> selectedArtifactTypes = m_trainModel.getSelectedArtifactTypes();
        if (selectedArtifactTypes == null || !selectedArtifactTypes.contains("HUMANWF"))
            humanWFSelTxt = m_rscBundle.getString("COMMON_NOT_SELECTED");
        else
            humanWFSelTxt = m_rscBundle.getString("COMMON_SELECTED");

        return humanWFSelTxt;
    }

    public String getB2BSelectedTxt()
    {
        String b2bSelTxt = null;

        List<String> selectedArtifactTypes = m_trainModel.getSelectedArtifactTypes();
        if (selectedArtifactTypes == null || !selectedArtifactTypes.contains("B2B"))
            b2bSelTxt = m_rscBundle.getString("COMMON_NOT_SELECTED");
        else
            b2bSelTxt = m_rscBundle.getString("COMMON_SELECTED");

        return b2bSelTxt;
    }

    public String getUseSSLTxt()
    {
        String useSSLTxt = null;

        if (m_trainModel.isUseSSL())
            useSSLTxt = m_rscBundle.getString("COMMON_YES");
        else
            useSSLTxt = m_rscBundle.getString("COMMON_NO");

        return useSSLTxt;
    }

}
