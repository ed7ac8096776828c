package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * ListResourceBundle for the target model import job; the keys come from
 * cammTargetModelImportMsgID, so a renamed key fails to compile instead of failing at lookup time.
 */
public class cammTargetModelImportMsg extends ListResourceBundle
{
    /**
     *
     *  @return The contents of this ListResourceBundle.
     */
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * The contents of this ListResourceBundle, returned by 'getContents'
     * which is defined in 'ListResourceBundle' and overridden here.
     */
    static final Object[][] contents =
    {
        {cammTargetModelImportMsgID.tm_import_job, "Import Application Dependencies from ADP"},
        {cammTargetModelImportMsgID.tm_import_job_step1, "Import Application Dependencies from ADP"},
        {cammTargetModelImportMsgID.retain_temp_data, "Delete Temporary Import Data"},
        {cammTargetModelImportMsgID.retain_temp_data_hint, "Temporary import data does not need to retained except to trouble shoot ADP Import"},
        {cammTargetModelImportMsgID.retain_temp_data_option_1, "1-Do Not Retain"},
        {cammTargetModelImportMsgID.retain_temp_data_option_2, "2-Retain For At Least 2 Days"},
        {cammTargetModelImportMsgID.retain_temp_data_option_3, "3-Retain For 1 Week"}
    };

}
