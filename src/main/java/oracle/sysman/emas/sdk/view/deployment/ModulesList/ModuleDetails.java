/*
 * Mutable record of one module row. It holds a name, a type, an action URL, an internal-link flag
 * and an optional type string, each with a getter and a setter.
 */
package oracle.sysman.emas.sdk.view.deployment.ModulesList;

public class ModuleDetails
{
    /**
     * These fields are package-private, so classes in this package can read and write them without
     * the accessors.
     */
    String m_moduleName;
    String m_moduleType;
    String m_actionUrl;
    boolean m_internalLink;
    String m_typeStr;

    /**
     * With this constructor m_typeStr stays null until setTypeStr is called.
     */
    public ModuleDetails(String name,String type,String url,boolean internalLink)
    {
        m_moduleName =  name;
        m_moduleType =  type;
        m_actionUrl  =  url;
        m_internalLink =  internalLink;

    }

     /**
      * The argument order differs from the field order: typeStr comes third, before url.
      */
     public ModuleDetails(String name,String type,String typeStr,String url,boolean internalLink)
    {
        m_moduleName =  name;
        m_moduleType =  type;
        m_actionUrl  =  url;
        m_internalLink =  internalLink;
         m_typeStr = typeStr;
    }

    public void setModuleName (String moduleName)
    {
       m_moduleName = moduleName;
    }

     public String getModuleName ()
    {
        return m_moduleName;
    }

    public void setModuleType(String moduleType)
    {
        m_moduleType = moduleType;
    }

    public String getModuleType ()
    {
        return m_moduleType;
    }

    public void setActionUrl(String actionUrl)
    {
        m_actionUrl = actionUrl;
    }

    public String getActionUrl( )
    {
        return m_actionUrl;
    }

     public void setInternalLink (boolean  internalLink)
    {
       m_internalLink = internalLink;
    }

     public boolean  getInternalLink ()
    {
        return m_internalLink;
    }

 public void setTypeStr (String typeStr)
    {
       m_typeStr = typeStr;
    }

     public String  getTypeStr ()
    {
        return m_typeStr;
    }

}
