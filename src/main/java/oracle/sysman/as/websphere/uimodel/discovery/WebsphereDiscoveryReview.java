/*
 * Plain bean for one discovery summary holding the cell name, the members as a single string, the
 * agent, a cell flag, the user name and the host name. Each value is stored and returned exactly
 * as given.
 */
package oracle.sysman.as.websphere.uimodel.discovery;

public class WebsphereDiscoveryReview
{
    private String cellName;
    private String members;
    private String agent;
    /**
     * The cell flag is read through isCell and starts as false. The empty constructor sets
     * nothing, so every String field starts as null.
     */
    private boolean Cell;
    private String username;
    private String hostname;

    public WebsphereDiscoveryReview()
    {
    }
    
    public void setCellName(String cellName)
    {
        this.cellName = cellName;
    }

    public String getCellName()
    {
        return cellName;
    }

    public void setMembers(String members)
    {
        this.members = members;
    }

    public String getMembers()
    {
        return members;
    }

    public void setAgent(String agent)
    {
        this.agent = agent;
    }

    public String getAgent()
    {
        return agent;
    }

    public void setCell(boolean Cell)
    {
        this.Cell = Cell;
    }

    public boolean isCell()
    {
        return Cell;
    }

    public void setUsername(String username)
    {
        this.username = username;
    }

    public String getUsername()
    {
        return username;
    }

    public void setHostname(String hostname)
    {
        this.hostname = hostname;
    }

    public String getHostname()
    {
        return hostname;
    }

    
}
