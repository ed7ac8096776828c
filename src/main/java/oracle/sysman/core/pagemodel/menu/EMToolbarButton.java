/*
 * Plain toolbar button bean holding icon URIs for the normal, disabled, depressed and hover
 * states, plus a command id and a linked menu item, all set and read through accessors with no
 * validation.
 */
package oracle.sysman.core.pagemodel.menu;

import oracle.sysman.emSDK.pagemodel.menu.EMMenuItem;

public class EMToolbarButton extends EMToolbarComponent
{
    private String iconURI;
    private String disabledIconURI;
    private String depressedIconURI;
    private String hoverIconURI;
    /**
     * EMToolbar uses this as the button's key when the button is added, so changing it later
     * leaves the button under its old key.
     */
    private String cmdId;
    private EMMenuItem mi;

    public void setIconURI(String iconURI)
    {
        this.iconURI = iconURI;
    }

    public String getIconURI()
    {
        return iconURI;
    }

    public void setDisabledIconURI(String disabledIconURI)
    {
        this.disabledIconURI = disabledIconURI;
    }

    public String getDisabledIconURI()
    {
        return disabledIconURI;
    }

    public void setDepressedIconURI(String depressedIconURI)
    {
        this.depressedIconURI = depressedIconURI;
    }

    public String getDepressedIconURI()
    {
        return depressedIconURI;
    }

    public void setHoverIconURI(String hoverIconURI)
    {
        this.hoverIconURI = hoverIconURI;
    }

    public String getHoverIconURI()
    {
        return hoverIconURI;
    }

    public void setCmdId(String cmdId)
    {
        this.cmdId = cmdId;
    }

    public String getCmdId()
    {
        return cmdId;
    }
    
    public void setMenuItem(EMMenuItem menuItem)
    {
        mi = menuItem;
    }
    
    public EMMenuItem getMenuItem()
    {
        return mi;
    }

}
