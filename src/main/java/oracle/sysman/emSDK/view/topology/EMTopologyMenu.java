/*
 * Holds one topology menu's ID and its type, which may be one of the two public type constants,
 * though any string is accepted.
 */
package oracle.sysman.emSDK.view.topology;

import java.util.ArrayList;

import oracle.sysman.emSDK.util.logging.Logger;

public class EMTopologyMenu
{
    private static final Logger s_log     = Logger.getLogger(EMTopologyMenu.class);

    public static String MENU_TYPE_TARGET   = "target";
    public static String MENU_TYPE_DEFAULT  = "default";

    private ArrayList<String> m_arrayMenus  = new ArrayList<String>();

    private String m_strMenuID   = "";
    private String m_strMenuType = MENU_TYPE_DEFAULT;

    /**
     * Arguments come type first, then ID; both replace the field defaults as given, null included,
     * so the default type survives only if the caller passes it.
     */
    public EMTopologyMenu(String strMenuType, String strMenuID)
    {
        this.m_strMenuType = strMenuType;
        this.m_strMenuID = strMenuID;
    }

    public void setMenuID(String strMenuID)
    {
        this.m_strMenuID = strMenuID;
    }

    public String getMenuID()
    {
        return this.m_strMenuID;
    }


    public void setMenuType(String strMenuType)
    {
        this.m_strMenuType = strMenuType;
    }

    public String getMenuType()
    {
        return this.m_strMenuType;
    }

}
