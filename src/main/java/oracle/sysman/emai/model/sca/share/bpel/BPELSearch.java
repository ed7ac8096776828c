package oracle.sysman.emai.model.sca.share.bpel;

/**
 * The search criteria of a BPEL component's instances: those of a flow search.
 */
public class BPELSearch extends FlowSearch
{
    /** Whether the search shows its advanced criteria rather than the simple ones. */
    private boolean advancedMode = false;

    public BPELSearch()
    {
        super();
    }

    /** Switches the search between its simple and advanced criteria. */
    public void toggleMode()
    {
        advancedMode = !advancedMode;
    }
}
