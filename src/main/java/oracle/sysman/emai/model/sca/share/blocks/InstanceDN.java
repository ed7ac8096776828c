/*
 * Base DN for an instance of any containing entity. The instance id is the final common-format
 * segment, so "p/Order!1.0/42" gives id "42", and subclasses choose the parent type.
 */
package oracle.sysman.emai.model.sca.share.blocks;

/**
 * <p> A DN entity for the instance of a composite or a business process </p>
 * 
 */
public abstract class InstanceDN extends SCAContainedEntityDN {
    private String _instanceId;

    protected InstanceDN(SCAEntityDN parentDN) {
        super(parentDN);
    }

    public InstanceDN(String commonFormat, SCAEntityDN parentEntity) {
        super(commonFormat, parentEntity);
    }

    public InstanceDN(SCAEntityDN parentEntity, String instanceId) {
        super(parentEntity);
        // The common-format constructor sets the id during parsing instead.
        _instanceId = instanceId;
    }

    protected void _parseChildCommonFormat(String commonFormatToken) {
        _instanceId = commonFormatToken;
    }


    protected String _getChildCommonFormat() {
        return _instanceId;
    }

    public String getId(){
        return _instanceId;
    }
}
