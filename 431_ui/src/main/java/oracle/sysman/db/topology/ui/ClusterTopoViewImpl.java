/*
 * Backs a topology page for a cluster or a cluster database. It keeps the chosen graph kind and
 * database in step with the ClusterTopoModelImpl that getModel() returns. buildGraphTypeList
 * builds the selector entries from the page's target type and name, using values prefixed
 * "Cluster:" or "Cluster Database:". selViewValueChangeListener splits a chosen value on ":" to
 * set the database and graph kind, then calls refresh to reload the data. setGraphType rebuilds
 * the list and preselects an entry from getGraphType and getRacDB, so the database has to be set
 * before the graph kind.
 */
package oracle.sysman.db.topology.ui;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.sysman.crs.cluster.model.ClusterTopoModelImpl;
import oracle.sysman.db.rsc.clusterMsg;
import oracle.sysman.db.rsc.rac_databaseMsg;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.topology.ui.adfintg.ViewImpl;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.util.jdk.URLUtil;

public class ClusterTopoViewImpl extends ViewImpl
{

  public static final String BEAN_NAME = "db_cluster_topology_clusterbustopo_view";
  /**
   * DbTopoContextMenuCommand puts this into an EL expression to find this bean in view scope.
   */
  public static final String BEAN_NAME_WITH_SCOPE = "viewScope." + BEAN_NAME;

  /**
   * Holds "Cluster Graph" or "RACDB Graph" once set; it stays null until a setter or getGraphType
   * fills it.
   */
  private  String m_graphType = null ;
  private  String m_racDB = null ;
  /**
   * Holds the prefixed selector value, for example "Cluster:c1" or "Cluster Database:db1".
   */
  private String selectedGraphType=null;
  private  List<SelectItem> graphTypeList=null;

  public ClusterTopoViewImpl()
  {
  }

  public ClusterTopoModelImpl getTopoModel()
  {
    return (ClusterTopoModelImpl) getModel();
  }

  public void graphTypeValueChangeListener(ValueChangeEvent v)
  {

    String graphSelection = (String) v.getNewValue();

    // A null or empty choice falls back to the cluster graph, so the model never gets an empty
    // graph kind here.
    if(graphSelection != null && !graphSelection.equals(""))
    {
       setGraphType(graphSelection);
    }
    else
    {
       setGraphType("Cluster Graph");

    }
     refresh();
  }

  public void setGraphType(String graphType)
  {
    m_graphType = graphType;

    ClusterTopoModelImpl topoModel = getTopoModel();
    topoModel.setGraphType(graphType);


    // The list is rebuilt after the model is updated so that the preselected entry matches the new
    // graph kind.
    buildGraphTypeList();

  }

  public String getGraphType()
  {
    // Defaults lazily from the page's target type; any other type leaves it null, and
    // buildGraphTypeList then preselects the cluster entry.
    if(m_graphType == null)
    {
       String targettype = EMContext.getCurrentEMContext().getPageContext().getType();
      if ( targettype != null && targettype.equalsIgnoreCase("cluster"))
      {
        m_graphType  = "Cluster Graph";
      }
      else if ( targettype != null && targettype.equalsIgnoreCase("rac_database"))
      {
        m_graphType  = "RACDB Graph";
      }
    }
   return m_graphType;
  }

  public void selRacDBValueChangeListener(ValueChangeEvent v)
  {

    String graphSelection = (String) v.getNewValue();

    // An empty choice clears the database but leaves the graph kind as it was.
    if(graphSelection != null && !graphSelection.equals(""))
    {
       setRacDB(graphSelection);
       setGraphType("RACDB Graph");
    }
    else
    {
      setRacDB(null);

    }
     refresh();
  }

  public void refresh()
  {
   reloadData();
  }
  
  public boolean isRacDBView()
  {
    ClusterTopoModelImpl topoModel = getTopoModel();
    // Reads the model's graph kind rather than m_graphType, so this reflects only what
    // setGraphType has pushed to the model.
    String graphType = topoModel.getGraphType();
    if(graphType != null &&  graphType.equalsIgnoreCase("RACDB Graph"))
    {
      return true;
    }
    return false;
  }
  
  public void setRacDB(String racDB)
  {
    m_racDB = racDB;
    ClusterTopoModelImpl topoModel = getTopoModel();
    topoModel.setRacDB(racDB);
  }

  public String getRacDB()
  {
    // Only a rac_database page defaults this to its own target name; on a cluster page it stays
    // null until a database is chosen.
    if(m_racDB == null)
    {
       String targettype = EMContext.getCurrentEMContext().getPageContext().getType();
      if ( targettype != null && targettype.equalsIgnoreCase("rac_database"))
      {
        m_racDB  = EMContext.getCurrentEMContext().getPageContext().getName();
      }
    }
   return m_racDB;
  }

  
  public String  getInterconnectPageUrl()
  {
  
  
   String crsurl = null;
  
   String sitemapname = null;
  

   // The sitemap URL carries the current target's name and type plus the page number.
   Hashtable params = new Hashtable();
   
   // Pass the target info. to the sitemap
   
   String curTarget = getTargetName();
   params.put("target", curTarget);
  
   String curTargetType = getTargetType();
   
   params.put("type",curTargetType);

   // Need to pass  parameter pageNum to render  a particular sitemap page 
   sitemapname = new String("4");  
 
   params.put("pageNum",sitemapname);
    
   crsurl = URLUtil.getURL("/em/console/rac/cluster/racClusterSitemap",params);
   
   return crsurl;   
   
  }
  
  public String getTargetName()
  {
    return EMContext.getCurrentEMContext().getPageContext().getName();
   
  }
  
  public String getTargetType()
  {
    return EMContext.getCurrentEMContext().getPageContext().getType();
   
  
  }
  
  public List<SelectItem> getGraphTypeList()
  {
    // Built lazily on first read; setGraphType also rebuilds it on each change.
    if(graphTypeList == null)
    {
      buildGraphTypeList();
    }
  return graphTypeList;
  }

  public void setGraphTypeList(List<SelectItem> graphTypeList )
  {
    this.graphTypeList = graphTypeList;
  }

  public void buildGraphTypeList()
  {
      ClusterTopoModelImpl topoModel = getTopoModel();
      String clusterName = null;
      // Each call starts a fresh list, so entries never pile up; if an exception is caught below,
      // the list keeps only the entries added before it.
      graphTypeList=new  ArrayList <SelectItem>();
      String val=null;
      String label=null;
   try
   {
    String targettype = EMContext.getCurrentEMContext().getPageContext().getType();
    String targetName = EMContext.getCurrentEMContext().getPageContext().getName();


      ResourceBundle clsrb =
        ResourceBundle.getBundle(clusterMsg.class.getName(),
                                 EMExecutionContext.getExecutionContext().
                                 getLocale());
      ResourceBundle racrb =
        ResourceBundle.getBundle(rac_databaseMsg.class.getName(),
                                 EMExecutionContext.getExecutionContext().
                                 getLocale());
     String clsGraphType = clsrb.getString("cluster_name");
     String racGraphType = racrb.getString("rac_database_name");


     // A rac_database page gets two entries, its cluster and itself. The cluster name comes from
     // the model, or is looked up from the database name when the model has none. For target "db1"
     // in cluster "c1" the values are "Cluster:c1" and "Cluster Database:db1".
     if ( targettype != null && targettype.equalsIgnoreCase("rac_database"))
      {
        clusterName = topoModel.getClusterName();
        if(clusterName==null){
        clusterName = topoModel.getClusterNameFromRacDB(targetName);
        }
        val="Cluster:"+clusterName;
        label = clsGraphType +" : "+clusterName;
        graphTypeList.add(new SelectItem(val,label));
        val="Cluster Database:"+targetName;
        label = racGraphType+" : "+ targetName;

      graphTypeList.add(new SelectItem(val,label));
      }
      else
      {
        // Any other target is taken as the cluster. Its entry comes first, followed by one entry
        // per non-null database name that the model returns for it.
        clusterName = targetName;
         List dblist = topoModel.getGraphTypeList( clusterName);
      val="Cluster:"+clusterName;
        label = clsGraphType +" : "+clusterName;
           graphTypeList.add(new SelectItem(val,label));
      for(int i=0;i<dblist.size();i++)
      {
        String dbname = (String)dblist.get(i);
        if(dbname!=null)
        {
        val="Cluster Database:"+dbname;
          label = racGraphType+" : "+ dbname;
          graphTypeList.add(new SelectItem(val,label));
        }
      }


      }

      // For the RACDB graph the chosen database is preselected, falling back to the page target's
      // name; otherwise the cluster entry is preselected.
      String grtype = getGraphType();
     if(grtype !=null && grtype.equalsIgnoreCase("RACDB Graph"))
     {
       String dbnm = getRacDB();
       if(dbnm ==null )
       {
         dbnm = targetName;
       }
        val="Cluster Database:"+dbnm;
      setSelectedGraphType(val);
     }
     else
     {
       val="Cluster:"+clusterName;
       setSelectedGraphType(val);
      }
   }
   catch (Exception ex)
   {
     //ignore exception and proceed
     System.out.println("ClusterTopoViewImpl:getGraphTypeList " + ex);
   }

  }


  public void setSelectedGraphType(String selectedGraphType)
  {
    this.selectedGraphType = selectedGraphType;
   }

  public String getSelectedGraphType()
  {
   return selectedGraphType;
  }

  public void selViewValueChangeListener(ValueChangeEvent v)
  {

     // The raw value is stored before it is parsed, so the selector keeps the user's choice even
     // if parsing fails.
     String selGraphType =  (String)v.getNewValue();
     setSelectedGraphType(selGraphType);

     try
     {
     if(selGraphType != null && !selGraphType.equals(""))
     {
      // "Cluster Database:db1" splits into "Cluster Database" and "db1". Any other first token,
      // such as "Cluster", selects the cluster graph.
      StringTokenizer tokenizer =
        new StringTokenizer (selGraphType,":");
      if (tokenizer.hasMoreTokens())
      {
        String typ = (String)tokenizer.nextToken();
        if(typ != null && typ.equalsIgnoreCase("Cluster Database"))
        {
          // With nothing after the colon this throws NoSuchElementException; the catch below logs
          // it, and refresh is then skipped.
          String nm = tokenizer.nextToken();
          if(nm != null )
          {
            setRacDB(nm);

          }
          // Set after the database, as it rebuilds the list and preselects the current database.
          setGraphType("RACDB Graph");
        }
        else
            {
            setGraphType("Cluster Graph");
            }
      }



     // Data is reloaded only when a non-empty value was chosen.
     refresh();
       }
       }
     catch (Exception ex)
     {
       System.out.println("ClusterTopoViewImpl:selViewValueChangeListener " + ex);

     }
   }
  
  public String getSystemNameForRacDB(String dbname, String dbtype)
  {
    String systemName = null;
    ClusterTopoModelImpl model = getTopoModel();
    if(model!=null && dbname !=null && dbtype != null)
    {
      // Returns null when the model or either argument is null; otherwise it returns whatever the
      // model resolves.
      systemName =   model.getSystemNameFromDB(dbname, dbtype);
    }
    
    
    return systemName;
  
  }

}
