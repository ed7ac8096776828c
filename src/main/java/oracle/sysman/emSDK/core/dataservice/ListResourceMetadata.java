package oracle.sysman.emSDK.core.dataservice;

import java.util.ArrayList;

import oracle.sysman.core.dataservice.ListResourceHandlerCustomSQL;
import oracle.sysman.core.dataservice.ListResourceHandlerSQL;
import oracle.sysman.core.dataservice.ListResourceHandlerVO;
import oracle.sysman.core.dataservice.ListResourceHandlerView;
import oracle.sysman.core.sec.credstore.EMCredentialUtil;

/**
 * This class describes the layout of list datasource and a resource handler for it. 
 * There is a handler implementation for VO, view, direct sql and custom sql.
 * <p> 
 * <p>
 * The name of a resource is used to retrieve a unique resource set from the backend EM repository. 
 * A resource can be 
 * <li><u>associatable</u>: A resource is associated to an associatable object and 
 * hence the resource name must be the same as the object registered with EM
 * <li><u>non-associatable</u>: for backward compatibility some resources may not be registered 
 * as objects in the OMS and such resources are supported.
 */
public class ListResourceMetadata
{
  private String m_groupname;
  private String m_resourcename;
  private String m_desc;
  private String m_descBundle;
  private String m_descBundleId; 
  private ResourceType m_type;
  private ArrayList<ListResourceColumnMetadata> m_columns;
  private String m_privName = null;
  private String m_appModuleName;
  private String m_appModuleShortName;
  private String m_sql;
  private String m_viewname;
  private String m_handler;
  private ListDataConverter  m_converter;
   
  
  /**
   * Sets the application module name for this resource.
   *
   * @param appModuleName
   *           The application module name
   */
  public void setAppModuleName(String appModuleName) 
  {
    m_appModuleName = appModuleName;
  }

  /**
   * Sets the application module short name for this resource.
   *
   * @param appModuleShortName
   *           The application module short name
   */
  public void setAppModuleShortName(String appModuleShortName) 
  {
      m_appModuleShortName = appModuleShortName;
  }
  
  /**
   * Sets the associated view name for the current resource
   *
   * @param viewname
   *           The associated view name for the current resource
   */
  public void setViewname(String viewname) 
  {
     m_viewname = viewname;
  }
  
  /**
   * Sets the associated SQL text for the current resource
   *
   * @param sql
   *           The associated SQL text for the current resource
   */
 public void setSql(String sql) 
  {
     m_sql = sql;
  }
    
  /**
   * Sets the Privilege name required for the current resource
   *
   * @param privName
   *           The Privilege name required for the current resource
   */
  public void setPrivName(String privName) 
  {
     m_privName = privName;
  }

  /**
   * Gets the Privilege name required for the current resource
   *
   * @return privName
   *           The Privilege name required for the current resource
   */
  public String getPrivName() 
  {
     return m_privName;
  }
  
  /**
   * One time settings of columns to be displayed
   * 
   * @param columns
   *           The columns that are to be displayed
   */
  public void setColumns(ArrayList<ListResourceColumnMetadata> columns) 
  {
      m_columns = columns;
  }

  /**
   * Retrieves the columns to be displayed
   * 
   * @return The columns that are to be displayed
   */
  public ArrayList<ListResourceColumnMetadata> getColumns() 
  {
      return m_columns;
  }
  
  /**
   * The type of resource handler.
   * The sql is treated in the same fashion for search purposes &nbsp;
   */         
  public static enum ResourceType
  {
    VO,
    SQL,
    VIEWNAME,
    CUSTOMSQL
  }

  /**
   * @param groupname
   * @param resourcename
   * @param type
   * @param desc
   * @param descBundle
   * @param descBundleId
   */
  public ListResourceMetadata(String groupname, String resourcename, ResourceType type, String desc, String descBundle, String descBundleId)
  {
    m_groupname = groupname;
    m_resourcename = resourcename;
    m_type = type;
    m_desc = desc;
    m_descBundle = descBundle;
    m_descBundleId = descBundleId;
  }
    
  public String getResourcename()
  {
    return m_resourcename;
  }
  
  public String getResourcelabel()
  {
      return EMCredentialUtil.getLocalizedString(m_descBundle, m_descBundleId, m_desc);
  }
    
  public String getDesc()
  {
      return m_desc;
  }
  
  public String getDescBundle()
  {
      return m_descBundle;
  }
  
  public String getDescBundleId()
  {
        return m_descBundleId;
  }
    
    public ResourceType getType()
    {
      return m_type;
    } 
    
    public String getAppModuleName()
    {
      return m_appModuleName;
    } 
   
    public String getAppModuleShortName()
    {
      return m_appModuleShortName;
    } 
    
    public String getSql()
    {
      return m_sql;
    } 
    
    public String getViewname()
    {
      return m_viewname;
    } 
   
  /**
   * Sets the class name of a custom handler for the resource.
   * When set, it takes precedence over the handler chosen by the resource type.
   * @param handler
   */
  public void setHandler(String handler)
  {
     m_handler = handler;
  }

  /**
   * @return the list data service source handler for resoruce
   * @throws ListResourceException
   */
  public ListResourceHandler getHandler()    throws ListResourceException
  {
    // An explicit handler class name overrides the resource type. It is loaded by reflection with
    // a public no-argument constructor, and a new instance is built on each call.
    if (m_handler != null)
    {
      try
      {
        Class clz = Class.forName(m_handler);
        return (ListResourceHandler)clz.newInstance();
      }
      catch(Exception exc)
      {
       // Any failure while loading or instantiating the class is reported under the SQLERR ID,
       // with the cause's message as the default text.
       throw new ListResourceException("SQLERR", null, exc.getMessage());
      }
    }
    else if (m_type == ResourceType.VO)
    {
      return new ListResourceHandlerVO();
    }
    else if (m_type == ResourceType.SQL)
    {
      return new ListResourceHandlerSQL();
    }
    else if (m_type == ResourceType.VIEWNAME)
    {
      return new ListResourceHandlerView();
    }
    else if (m_type == ResourceType.CUSTOMSQL)
    {
      return new ListResourceHandlerCustomSQL();
    }

    // This is reached only when m_type is null, since every enum value has a branch above.
    Object[] args = new Object[]{m_type};
    throw new ListResourceException("BAD_TYPE", args,
                                    "Bad resource type " + m_type);
  }

  /**
   * 
   * Sets the converter
   * 
   * @param converter
   *          The converter object
   */                                  
  public void setConverter(ListDataConverter converter) 
  {
      m_converter = converter;
  }
  
  /**
   * Retrieves the converter object
   * 
   * @return The converter object
   */  
  public ListDataConverter getConverter() 
  {
      // Without a configured converter, each call returns a fresh default converter that passes
      // values through unchanged.
      if (m_converter != null)
      {
          return m_converter;
      }
      else
      {
          //return default converter
          return new ListDataConverter();
      }
  }
  
  
  /**
   * @return the groupname
   */
  public String getGroupname()
  {
    return m_groupname;
  }
  
  /**
   * Retrieves the user visible name of the column 
   */
  public String getNLSColumn(String colname)
  {
      // The first column whose name matches wins. Unknown columns, or a null column list, return
      // the name unchanged. colname must not be null.
      if (m_columns != null)
      {
          for (ListResourceColumnMetadata col : m_columns)
          {
              if (colname.equals(col.getName()))
              {
                  // The resource description bundle is the default for columns that name no bundle
                  // of their own.
                  return col.getNLSName(m_descBundle);
              }
          }
      }
      return colname;
  }

  /**
   * Retrieves column metadata
   * @param colname
   * @return  ListResourceColumnMetadata
   */
    public ListResourceColumnMetadata getColumnMetadata(String colname)
    {
        if (m_columns != null)
        {
            for (ListResourceColumnMetadata col : m_columns)
            {
                if (colname.equals(col.getName()))
                {
                    return col;
                }
            }
        }
        // Returns null when there are no columns or no column matches.
        return null;
    }

    private ListResourceMetadata() {
    }
    
    
    /**
     * Accessor
     * @param colname The column name
     * @return  The ListResourceColumnMetadata based on the display alias
     */
    public ListResourceColumnMetadata getColumnMetadataUsingAlias(String colname)
    {
        if (m_columns != null)
        {
            for (ListResourceColumnMetadata col : m_columns)
            {
                // This matches on the display name, or alias, not the column name.
                if (colname.equals(col.getDislayname()))
                {
                    return col;
                }
            }
        }
        return null;
    }
    
    public ListResourceColumnMetadata getColumnMetadataUsingAliasEx(String colname) throws ListResourceException
    {
        if (m_columns != null)
        {
            for (ListResourceColumnMetadata col : m_columns)
            {
                if (colname.equals(col.getDislayname()))
                {
                    return col;
                }
            }
            // The search ran over a non-null column list without finding a match, so the name is
            // rejected. A null column list instead returns null without error.
            Object[] args = new Object[]{colname};
            throw new ListResourceException("INVALID_COLUMN_NAME", args,
                                        "Invalid column name " + colname);
        }
        return null;
    }
    
    /**
     * Clone method enables cloning of this object
     * @return cloned object of this object
     */
    public Object clone() {
        ListResourceMetadata newobj = new ListResourceMetadata();
        newobj.m_groupname = m_groupname;
        newobj.m_resourcename = m_resourcename;
        newobj.m_desc = m_desc;
        newobj.m_descBundle = m_descBundle;
        newobj.m_descBundleId = m_descBundleId;
        newobj.m_type = m_type;
        newobj.m_privName = m_privName;
        newobj.m_appModuleName = m_appModuleName;
        newobj.m_appModuleShortName = m_appModuleShortName;
        newobj.m_sql = m_sql;
        newobj.m_viewname = m_viewname;
        newobj.m_handler = m_handler;
        newobj.m_converter = m_converter;
        // Columns are deep-copied so that edits to the clone's columns do not affect the
        // registered metadata. The converter is shared, not copied.
        newobj.m_columns = null;
        if (m_columns != null) {
            newobj.m_columns = new ArrayList<ListResourceColumnMetadata>();
            for (ListResourceColumnMetadata colobj : m_columns) {
                ListResourceColumnMetadata newcolobj = (ListResourceColumnMetadata)colobj.clone();
                newobj.m_columns.add(newcolobj);
            }
        }
        return newobj;
    }
}
