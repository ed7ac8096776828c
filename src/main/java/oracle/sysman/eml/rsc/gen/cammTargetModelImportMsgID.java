package oracle.sysman.eml.rsc.gen;

/**
 * Key constants for cammTargetModelImportMsg; the values are bundle keys, not display text.
 */
public class cammTargetModelImportMsgID
{
    /**
     * The resource bundle contains strings associated with the following keys.
     * Each key is provided a string constant here for compile time checking of the
     * strings.  This only checks for the existence of the key in the bundle.
     * Changing the text will require recompilation.
     */

    // Do not translate
    public static final String tm_import_job = "tm_import_job";
    public static final String tm_import_job_step1 = "tm_import_job_step1";

    public static final String retain_temp_data = "retain_temp_data";
    public static final String retain_temp_data_hint = "retain_temp_data_hint";
    /**
     * The numbered option keys line up with the numbered option texts in the bundle; adding an
     * option needs a new key here and a new row there.
     */
    public static final String retain_temp_data_option_1 = "retain_temp_data_option_1";
    public static final String retain_temp_data_option_2 = "retain_temp_data_option_2";
    public static final String retain_temp_data_option_3 = "retain_temp_data_option_3";
}
