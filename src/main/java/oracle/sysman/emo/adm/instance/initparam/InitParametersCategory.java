package oracle.sysman.emo.adm.instance.initparam;

/**
 * Categories of the database's initialization parameters: rows of a parameter name and its
 * category id (see InitParamCategoryMsg). No file of the product lists them, so the table is
 * empty and every parameter falls in the miscellaneous category; a row added here places its
 * parameter in its own category.
 */
public class InitParametersCategory
{
    public static final String[][] category = new String[0][];
}
