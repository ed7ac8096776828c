package oracle.sysman.e2e.ad4j.pagemodel.mar;

import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;
import oracle.sysman.emSDK.model.EMObject;

/**
 * The Class MarHomePageModel for MAR home page.
 */
public class MarHomePageModel extends EMObject
{

    /** The Constant BEAN_NAME. */
    public static final String BEAN_NAME = "e2e_ad4j_pagemodel_marHomePageModel";

    /** The start time. */
    private long startTime;

    /** The end time. */
    private long endTime;

    /** The target name. */
    private String targetName;

    /** The target type. */
    private String targetType;

    /** The Constant logger. */
    private final static Ad4jLogger logger = Ad4jLogger.getInstance(MarHomePageModel.class);

    /**
     * Leaves the start and end times, target name and target type at their defaults; nothing is
     * loaded when the page model is initialized.
     */
    @Override
    public void initializeData()
    {

    }
}
