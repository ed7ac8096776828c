/*
 * ListResourceBundle holding English text for three E2E job types, each with a long description
 * and a short name, keyed by E2eJobMsgID constants. ResourceBundle loads the table through
 * getContents on first lookup.
 */
package oracle.sysman.emas.rsc.e2e;

import java.util.ListResourceBundle;

public class E2eJobMsg extends ListResourceBundle
{
    public E2eJobMsg()
    {
    }

    public Object[][] getContents()
    {
        return contents;
    }

    static final Object contents[][] = {
        {
            E2eJobMsgID.E2E_APPLYCONFIGURATION_JOB_DESCRIPTION, "E2E Apply Configuration"
        }, {
            E2eJobMsgID.APPLY_CONFIGURATION, "Apply Configuration"
        }, {
            E2eJobMsgID.E2E_CHECKVIOLATIONS_JOB_DESCRIPTION, "E2E Check Violations"
        }, {
            E2eJobMsgID.CHECK_VIOLATIONS, "Check Violations"
        }, {
            E2eJobMsgID.E2E_LOADAD4JDATA_JOB_DESCRIPTION, "E2E Load JVMD Data"
        }, {
            E2eJobMsgID.LOAD_AD4J_DATA, "Load JVMD Data"
        }
    };
}
