package oracle.sysman.emas.model.iam.dip;

/**
 * Holds only the bean-name constant, so callers can look the bean up by name.
 */
public class DIPHomeBean 
{
    /**
     * Bean Name for DIPHomeBean
     */
    public static final String BEAN_NAME = "emas_model_iam_dip_DIPHomeBean";
}
