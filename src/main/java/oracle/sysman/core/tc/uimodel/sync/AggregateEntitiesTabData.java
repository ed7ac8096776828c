/*
 * Describes one tab that lists aggregate entities: its header text, a numeric id, and two
 * capability flags. One flag marks support for an aggregate info link, the other for the
 * view-template-entity task flow. By default the header is empty, the id is -1 and both flags are
 * off.
 */
package oracle.sysman.core.tc.uimodel.sync;

public class AggregateEntitiesTabData {
    private String tabHeader = new String();
    /**
     * The id stays -1 until setTabId is called.
     */
    private int tabId = -1;
    private boolean supportAggregateInfoUrl = false;

    private boolean supportsViewTemplateEntityTaskFlow = false;
    
    public AggregateEntitiesTabData() {
        super();
    }
    
    public void setTabHeader(String tabHeader)
    {
        this.tabHeader = tabHeader;
    }

    public String getTabHeader()
    {
        return tabHeader;
    }
    public void setTabId(int tabId)
    {
        this.tabId = tabId;
    }

    public int getTabId()
    {
        return tabId;
    }
    public void setSupportAggregateInfoUrl(boolean supportAggregateInfoUrl)
    {
        this.supportAggregateInfoUrl = supportAggregateInfoUrl;
    }

    public boolean isSupportAggregateInfoUrl()
    {
        return supportAggregateInfoUrl;
    }
    public void setSupportsViewTemplateEntityTaskFlow(boolean supportsViewTemplateEntityTaskFlow)
    {
        this.supportsViewTemplateEntityTaskFlow = supportsViewTemplateEntityTaskFlow;
    }

    public boolean isSupportsViewTemplateEntityTaskFlow()
    {
        return supportsViewTemplateEntityTaskFlow;
    }
}
