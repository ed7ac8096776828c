package oracle.sysman.sdkImpl.core.swlib.ui.pagemodel;

import oracle.sysman.emSDK.swlib.component.ComponentSummary;

/**
 * One row of the software library's entity tables: wraps the summary of one entity revision.
 */
public class TableNode
{
    private ComponentSummary m_summary;

    public TableNode(ComponentSummary cs)
    {
        m_summary = cs;
    }

    public ComponentSummary getComponentSummary()
    {
        return m_summary;
    }

    /** The display name of the entity revision. */
    public String getDisplayName()
    {
        return m_summary.getDisplayName();
    }
}
