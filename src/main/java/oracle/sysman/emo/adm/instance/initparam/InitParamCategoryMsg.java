package oracle.sysman.emo.adm.instance.initparam;

/**
 * The message ids (InitParametersMsg keys) of the initialization parameter categories.
 */
public class InitParamCategoryMsg
{
    public static final String MISCELLANEOUS = "CATEGORY_MISCELLANEOUS";

    /**
     * The message id of a category id; a parameter without a category is miscellaneous.
     */
    public static String getMsgItem(String categoryId)
    {
        return categoryId == null ? MISCELLANEOUS : "CATEGORY_" + categoryId.toUpperCase();
    }
}
