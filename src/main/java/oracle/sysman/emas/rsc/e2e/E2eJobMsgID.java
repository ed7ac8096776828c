/*
 * Non-instantiable holder of the String keys for E2eJobMsg. Each value equals its field name and
 * must match the key in its bundle row, since lookup compares strings.
 */
package oracle.sysman.emas.rsc.e2e;

public final class E2eJobMsgID
{

    private E2eJobMsgID()
    {
    }

    public static final String E2E_APPLYCONFIGURATION_JOB_DESCRIPTION = "E2E_APPLYCONFIGURATION_JOB_DESCRIPTION";
    public static final String APPLY_CONFIGURATION = "APPLY_CONFIGURATION";
    public static final String E2E_CHECKVIOLATIONS_JOB_DESCRIPTION = "E2E_CHECKVIOLATIONS_JOB_DESCRIPTION";
    public static final String CHECK_VIOLATIONS = "CHECK_VIOLATIONS";
    public static final String E2E_LOADAD4JDATA_JOB_DESCRIPTION = "E2E_LOADAD4JDATA_JOB_DESCRIPTION";
    public static final String LOAD_AD4J_DATA = "LOAD_AD4J_DATA";
}
