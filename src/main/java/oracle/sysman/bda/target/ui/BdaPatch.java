/*
 * Holds one patch: its number, an optional description and whether it is installed.
 */
package oracle.sysman.bda.target.ui;

public class BdaPatch {
    private String m_number;
    private String m_description;
    private boolean m_installed = false;

    public BdaPatch() 
    {
        super();
    }
    /**
     * Leaves the description null; getPatchList in BdaReconfigurableComponentList builds every
     * patch this way.
     */
    public BdaPatch(String number, boolean installed)
    {
        m_number = number;
        m_installed = installed;
    }
    
    public BdaPatch(String number, String description, boolean installed) 
    {
        super();
        this.m_number = number;
        this.m_description = description;
        this.m_installed = installed;
    }

    public void setNumber(String number) 
    {
        this.m_number = number;
    }

    public String getNumber() 
    {
        return m_number;
    }

    public void setDescription(String description) 
    {
        this.m_description = description;
    }

    public String getDescription() 
    {
        return m_description;
    }
    
    public void setInstalled(boolean installed) 
    {
        this.m_installed = installed;
    }

    public boolean isInstalled() 
    {
        return m_installed;
    }

}
