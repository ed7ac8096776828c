package oracle.sysman.emas.model.iam.oaam;

import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.rsc.iam.OAAMMsg;

/*
 * OAAMHomeModel class 
 * This class contains among other things, OAAMHomeModel.BEAN_NAME and
 * getter/setter members
 */
public class OAAMHomeModel extends EMASObject {
    public static final String BEAN_NAME = "viewScope.emas_model_iam_oaam_OAAMHomeModel";
    private static final LoggerWrapper m_log = LoggerWrapper.getLogger(OAAMHomeModel.class);
    private ResourceBundle m_bundle;
    /*
   * Constructor
   */
    public OAAMHomeModel() {
        m_bundle = ResourceBundle.getBundle(OAAMMsg.class.getName(), NLSUtil.getClientLocale());
    }

    @Override
    public void initializeData() {
        super.initializeData();
    }

    /**
   * This method determines if Enterprise Manager Application runs in repository less mode
   * @return repository less mode status
   */
    public boolean isGridMode() {
        // True when Enterprise Manager runs with a repository.
        return !EMServletUtil.isEMRepositoryless();
    }

    
}
