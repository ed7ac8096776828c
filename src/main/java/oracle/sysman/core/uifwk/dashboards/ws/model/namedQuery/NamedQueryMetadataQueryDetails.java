/*
 * Carries one string setting for query details; it stays null until set and is not parsed here.
 */
package oracle.sysman.core.uifwk.dashboards.ws.model.namedQuery;

public class NamedQueryMetadataQueryDetails
{
    private String mgmtViewEnabled = null;

    public void setMgmtViewEnabled( String mgmtViewEnabled )
    {
        this.mgmtViewEnabled = mgmtViewEnabled;
    }

    public String getMgmtViewEnabled()
    {
        return mgmtViewEnabled;
    }
}
