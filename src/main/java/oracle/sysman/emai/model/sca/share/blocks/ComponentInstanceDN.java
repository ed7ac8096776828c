package oracle.sysman.emai.model.sca.share.blocks;

/**
 * DN for the instance of a Component
 */
public final class ComponentInstanceDN extends AssemblyMemberInstanceDN {
    protected ComponentInstanceDN(SCAEntityDN parentDN) {
        super(parentDN);
    }

    public ComponentInstanceDN(String commonFormat) {
        // A blank partition, composite and component chain is built here so parsing can fill every
        // level.
        super(commonFormat, new ComponentDN(new CompositeDN(new PartitionDN())));
    }

    public ComponentInstanceDN(ComponentDN compDN, String instanceID) {
        super(compDN, instanceID);
    }

    public ComponentInstanceDN(String partitionName, String compositeName,
                               String compositeLabel,
                               String compositeVersion, String compName,
                               String instanceID) {

        // The label argument is never used; only partition, name and version reach the
        // CompositeDN.
        this(new ComponentDN(new CompositeDN(PartitionDN.createFromName(partitionName), compositeName, compositeVersion), compName), instanceID);
    }

    /**
     * <p>
     * Returns the id of this ComponentInstanceDN with a leading component
     * type prefix (such as "bpel:" or "mediator:") removed.</p>
     * <p>
     * For example, BPEL instance id of the form bpel:12 would be
     * returned as 12; other ids are returned unchanged.</p>
     *
     * @return id of this ComponentInstanceDN without its type prefix
     */
    public String getLogFormatId() {
        String id = getId();
        
        // Only a prefix at index zero is removed, so a type word later in the id stays as it is.
        if (id.indexOf("bpel:") == 0){
            // replaceFirst takes a regular expression, but these prefixes hold no special
            // characters, so they match literally.
            return id.replaceFirst("bpel:", "");
        }
        if (id.indexOf("mediator:") == 0){
            return id.replaceFirst("mediator:", "");
        }
        if (id.indexOf("workflow:") == 0){
            return id.replaceFirst("workflow:", "");
        }
        if (id.indexOf("decision:") == 0){
            return id.replaceFirst("decision:", "");
        }
        if (id.indexOf("reference:") == 0){
            return id.replaceFirst("reference:", "");
        }
        if (id.indexOf("service:") == 0){
            return id.replaceFirst("service:", "");
        }
        
        // Ids with no known prefix, such as "42", are returned unchanged.
        return id;
    }
}
