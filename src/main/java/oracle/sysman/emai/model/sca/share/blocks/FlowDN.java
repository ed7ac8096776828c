package oracle.sysman.emai.model.sca.share.blocks;

/**
 * A DN entity for flow entity, which is an entry in trace folder that manages
 * and presents the transaction ID view.
 * 
 */
public final class FlowDN extends SCAContainedEntityDN {
    /**
     * The execution context id forms the last segment of the common format below its composite.
     */
    private String _ecId;

    public FlowDN(CompositeDN composite, String ecId) {
        super(composite);
        _ecId = ecId;
    }

    public FlowDN(String commonFormat) {
        // A blank composite and partition chain is filled by parsing the common format.
        super(commonFormat, new CompositeDN(new PartitionDN()));
    }

    protected void _parseChildCommonFormat(String commonFormatToken) {
        _ecId = commonFormatToken;
    }

    protected String _getChildCommonFormat() {
        return _ecId;
    }

    public String getECID() {
        return _ecId;
    }
}
