package oracle.sysman.emai.model.sca.share.bpel;

/**
 * The search criteria of a BPEL component's instances: those of a flow search.
 */
public class BPELSearch extends FlowSearch
{
    public BPELSearch()
    {
        super();
    }
}
