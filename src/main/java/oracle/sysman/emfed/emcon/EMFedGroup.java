/*
 * Holds one federation group's id, name, description and web-service base URI, along with a list
 * of site entries that grows through addEMSiteInfo. Because it always reports itself as a group,
 * callers working through EMBaseAccInfo can tell it apart from entries that are not groups.
 */
package oracle.sysman.emfed.emcon;

import java.util.ArrayList;
import java.util.List;

public class EMFedGroup implements EMBaseAccInfo
{
    private int fedGrpId;

    private String emFedGroupName;

    private String emFedGroupDesc;

    private List<EMSiteInfo> emSiteInfoList;

    private java.net.URI baseWSUri;

    public EMFedGroup(int emFedGrpId, String emFedGroupName, String emFedGroupDesc, java.net.URI baseWSUri)
    {
        this.fedGrpId = emFedGrpId;
        this.emFedGroupName = emFedGroupName;
        this.emFedGroupDesc = emFedGroupDesc;
        // Starts empty so addEMSiteInfo can append at once, since no constructor takes a list.
        this.emSiteInfoList = new ArrayList<EMSiteInfo>();
        this.baseWSUri = baseWSUri;
    }

    public String getName()
    {
        return emFedGroupName;
    }

    public void setName(String emFedGroupName)
    {
        this.emFedGroupName = emFedGroupName;
    }

    public String getDesc()
    {
        return emFedGroupDesc;
    }

    public void setDesc(String emFedGroupDesc)
    {
        this.emFedGroupDesc = emFedGroupDesc;
    }

    public void addEMSiteInfo(EMSiteInfo emSiteInfo)
    {
        // Appends in call order and does not check for duplicates or null.
        this.emSiteInfoList.add(emSiteInfo);
    }

    public List<EMSiteInfo> getEMSiteInfoList()
    {
        // Returns the live list, not a copy, so callers' changes alter this group's sites.
        return emSiteInfoList;
    }

    public int getId()
    {
        return fedGrpId;
    }

    public boolean isGroup()
    {
        return true;
    }

    public java.net.URI getBaseWSUri()
    {
        return baseWSUri;
    }
    
    /**
     * Unlike the base URI, which has no setter, the id can change after construction.
     */
    public void setId(int fedGrpId)
    {
        this.fedGrpId = fedGrpId;
    }
}
