/*
 * Plain record of an item's name, type, URL and id, all empty strings by default. The
 * three-argument constructor takes name, type, url and leaves id empty. The four-argument one
 * takes type, id, url, name, so the order differs, and since all are strings a swap still
 * compiles.
 */
package oracle.sysman.bda.discovery.model.applicationModule;

public class HadoopItems 
{
    private String m_name="";
    private String m_type="";
    private String m_url="";
    private String m_id= "";
    
    public HadoopItems(String name, String type, String url)
    {
        m_name= name;
        m_type= type;
        m_url= url;
    }
    public HadoopItems(String type, String id, String url, String name)
    {
        m_name= name;
        m_type= type;
        m_url= url;
        m_id=id;
    }

    public void setName(String m_name)
    {
        this.m_name = m_name;
    }

    public String getName()
    {
        return m_name;
    }

    public void setType(String m_type)
    {
        this.m_type = m_type;
    }

    public String getType()
    {
        return m_type;
    }

    public void setUrl(String m_url)
    {
        this.m_url = m_url;
    }

    public String getUrl()
    {
        return m_url;
    }


    public void setId(String m_id)
    {
        this.m_id = m_id;
    }

    public String getId()
    {
        return m_id;
    }
    
}
