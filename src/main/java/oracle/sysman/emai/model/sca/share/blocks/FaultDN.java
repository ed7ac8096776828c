/*
 * Names a fault under a component, reference or service DN. The fault id is the last common-format
 * segment, which SCAContainedEntityDN splits off while the earlier segments go to the parent.
 */
package oracle.sysman.emai.model.sca.share.blocks;

/**
 * Entity DN for the fault tracing feature.
 * 
 */
public class FaultDN extends SCAContainedEntityDN {
    private String _faultId;

    protected FaultDN(SCAEntityDN parentDN) {
        super(parentDN);
    }

    public FaultDN(String commonFormat, AssemblyMemberDN parentEntity) {
        super(commonFormat, parentEntity);
    }

    public FaultDN(AssemblyMemberDN parentEntity, String faultId) {
        super(parentEntity);
        _faultId = faultId;
    }

    public String getId() {
        return _faultId;
    }

    protected void _parseChildCommonFormat(String commonFormatToken) {
        _faultId = commonFormatToken;
    }

    protected String _getChildCommonFormat() {
        return _faultId;
    }
}
