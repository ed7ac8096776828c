package oracle.sysman.am.restfulapi.payload;

/**
 * A data payload POJO to hold RA 
 * request details specific to PDB 
 * operation.
 */
public class AmPdbSingleRequestPayload extends AmSingleRequestPayload implements AmBaseRequest
{
    /**
     * A per-PDB flag, kept as a String; any values it may take are not checked here.
     */
    private String m_createRAMVTargets;

    public void setCreateRAMVTargets(String createRAMVTargets)
    {
        m_createRAMVTargets = createRAMVTargets;
    }

    public String getCreateRAMVTargets()
    {
        return m_createRAMVTargets;
    }
}
