/*
 * Holds a gold image name and its list of versions as a JAXB-bound bean that adds these two
 * properties to its base resource type. Both are plain properties with no validation, and each
 * stays null until its setter runs.
 */
package oracle.sysman.cfw.cloudapi.pojo.hybrid;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.cfw.cloudapi.pojo.common.CfwRESTfulResource;

@XmlRootElement(name = "CfwGoldImageEntity")
public class CfwGoldImageEntity extends CfwRESTfulResource
{
    private String m_goldImageName;
    /**
     * The setter stores the caller's list reference rather than a copy, so later changes to that
     * list show through the getter.
     */
    private List<String> m_goldImageVersions;

    public CfwGoldImageEntity()
    {
        super();
    }

    public void setImageName (String name)
    {
        m_goldImageName = name;
    }

    public String getImageName()
    {
        return m_goldImageName;
    }

    public void setImageVersions(List<String> gvs)
    {
        m_goldImageVersions = gvs;
    }

    public List<String> getImageVersions()
    {
        return m_goldImageVersions;
    }
}
