/*
 * Backs a view-scoped page that registers a directory-server deployment tree as targets in the
 * management repository. initializeData picks the page header from the locale's resource bundle,
 * using the refresh text when the current target type is "oracle_dsee_ent". addTargets walks the
 * deployment tree depth-first and builds a ManageableEntity for each node. It creates entities not
 * yet present through EntityManager, and saves or deletes "app_composite_contains" associations
 * through AssociationManager. All repository work uses the execution context's connection returned
 * by getRepoConnection.
 */
package oracle.sysman.emas.model.iam.dsee;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.agent.client.TMTargetInstance;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.target.AssociationException;
import oracle.sysman.emSDK.core.target.AssociationManager;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emas.rsc.iam.dsee.DiscoveryMsg;

public class DSEEDiscoveryAddModel extends EMASObject{ 
  public static final String BEAN_NAME = "viewScope."+ "emas_model_iam_dsee_DSEEDiscoveryAddModel";  
  /**
   * Loaded once per instance, in the client's locale, so header text follows the viewer's
   * language.
   */
  private ResourceBundle m_bundle = ResourceBundle.getBundle(DiscoveryMsg.class.getName(), NLSUtil.getClientLocale());
  private String headerText;
  private DSEEDeployment m_dseeDeployments;
	
  
  public void initializeData()
  {
    super.initializeData();
    // The add text is the default and is replaced only when the current target type is the
    // enterprise type.
    this.headerText = m_bundle.getString("ADD_DSEE_ADD_TGTS");
    if(getTargetType()!=null && getTargetType().equals("oracle_dsee_ent"))
      this.headerText = m_bundle.getString("REFRESH_DSEE_ADD_TGTS");    
  }

     
  public void setDseeDeployments(DSEEDeployment pDeloyment){
		m_dseeDeployments = pDeloyment;		
	}
   public DSEEDeployment getDseeDeployments(){
		return m_dseeDeployments;
	}
	  
  /**
   * Recursive method - adds the given deployment and all of its members to the
   * repository and creates or updates the associations between a target and its members.
   */
  public  ManageableEntity addTargets(DSEEDeployment pDsee) throws Exception
  {
	  TargetInstance ti = null;
	  ManageableEntity me = null;
	  
	  // A discovered node is read back from TargetManager, so its entity matches what is already
	  // stored. Otherwise the entity is built from the deployment's own TargetInstance and its
	  // agent URL.
	  if(pDsee.isDiscovered())
	  {
		ti = TargetManager.getInstance().getTargetInstance(pDsee.getTargetName(), pDsee.getTargetType());
		TMTargetInstance tmti= ti.toTMTargetInstance();
		me = new ManageableEntity(tmti);		
	  }
	  else//set input
	  {
		ti= pDsee.getTargetInstance();		
		me = getManagedEntity(ti, ti.getEmdUrl());
	  }
	  
	  // A null member list marks a leaf. An undiscovered leaf of any other type is not saved here;
	  // its parent queues it in toBeAddedList. getTargetType must be non-null at this point.
	  if(pDsee.getMembers()==null )
	  {
	    // an undiscovered enterprise target without members is saved on its own
		if(!pDsee.isDiscovered() && pDsee.getTargetType().equals("oracle_dsee_ent"))
		{
		  ArrayList<ManageableEntity> toBeAddedEntTarget = new ArrayList<ManageableEntity>();
		  toBeAddedEntTarget.add(me);
		  addTargetInRepos(toBeAddedEntTarget,getRepoConnection());	
		}
	  }	  
	  else
	  {
		  List<DSEEDeployment> memberList = pDsee.getMembers();
		  ArrayList<ManageableEntity> assoc = new ArrayList<ManageableEntity>();
		  ArrayList<ManageableEntity> toBeAddedList = new ArrayList<ManageableEntity>();
		  ManageableEntity member;
		  for(DSEEDeployment deployment : memberList)
		  {		    
			  // Children are processed first, so a child that has its own members creates itself
			  // and its associations before this parent links to it.
			  member = addTargets(deployment);
			  
			  assoc.add(member);//create association with ent tgt later
			  // add those that are not discovered list
			  if(deployment.getMembers()==null && !deployment.isDiscovered())
			    toBeAddedList.add(member);
		  }
		  
		  // if ent tgt has not been discovered
		  // it has to be added plus associations
		  if(!pDsee.isDiscovered())
		  {
			  // The parent is created in the same batch as its new leaves, then linked to every
			  // child.
			  toBeAddedList.add(me);
			  addTargetInRepos(toBeAddedList,getRepoConnection());
			  saveAssociations(getRepoConnection(), me, assoc);
		  }
		  // else add new associations and remove those of members no longer present
		  else
		  {
		    ArrayList<ManageableEntity> toBeRemovedAssoc = new ArrayList<ManageableEntity>();
		    // Reconciles stored membership with the current tree. Each stored member matched by
		    // name and type is taken out of assoc, so assoc keeps only new members, and each
		    // unmatched stored member is marked for removal. For stored {A,B} and current {B,C},
		    // assoc ends as {C} and the removals as {A}.
		    Collection<TargetInstance> instances = TargetManager.getInstance().getMembers(pDsee.getTargetName(), pDsee.getTargetType());
		    for(Iterator iter = instances.iterator(); iter.hasNext();)
		    {
		      TargetInstance memberInstance = (TargetInstance)iter.next();
		        

		      TMTargetInstance mtmti= memberInstance.toTMTargetInstance();
		      ManageableEntity memberInstanceME = new ManageableEntity(mtmti);
		      
		      boolean found = false;
		      int index = 0;
		      
		      while(!found && index < assoc.size()) 
		      {		          
		        if((assoc.get(index).getName().equals(memberInstanceME.getName()))&&
		            (assoc.get(index).getType().equals(memberInstanceME.getType())))	
		        {
		          // Setting found ends the scan, so removing during the loop skips no element that
		          // still needs checking.
		          assoc.remove(assoc.get(index));
		          found = true;	            
		        }
		        index++;
		      }	   
		        
		      if(!found)
		        toBeRemovedAssoc.add(memberInstanceME);
		      
		    }
            // New leaves are created only when some new association remains to point at them.
            if(assoc.size()>0)
            {
            	if(toBeAddedList.size()>0)
				  addTargetInRepos(toBeAddedList,getRepoConnection());
			  
			  saveAssociations(getRepoConnection(), me, assoc);      
            }	     		   
		      		    		    
		    if(toBeRemovedAssoc.size()>0)
		    {   
		      ManageableEntity[] removedEntityList = new ManageableEntity[toBeRemovedAssoc.size()];
		      toBeRemovedAssoc.toArray(removedEntityList);
		      AssociationManager mgr = AssociationManager.instance();
		      // Only the association rows are deleted; the member entities themselves stay in the
		      // repository.
		      mgr.deleteAssocInstances(getRepoConnection(), "app_composite_contains", me, removedEntityList);
		    } 			 	
		  }
			  
	  }	  	  
	  
	  
		return me;
  }	
  

  /**
   * Creates the given entities in the repository.
   */
 private static void addTargetInRepos(ArrayList<ManageableEntity> meList,OracleConnection conn) throws Exception
 { 
   try
   {
     EntityManager lEMgr = EntityManager.instance();
     ManageableEntity[] lMeArray = new ManageableEntity[meList.size()];
     //Convert the list to an array
     meList.toArray(lMeArray);
     lEMgr.createEntities(conn, lMeArray, true);
   }
   catch(Exception ex)
   {
     // The trace is printed and the same exception is rethrown, so the caller's addTargets still
     // fails.
     ex.printStackTrace();
     throw ex;
   }
 }
  
 private void saveAssociations(OracleConnection conn, ManageableEntity src, List dest)
    throws AssociationException, SQLException
  {
    ManageableEntity[] destMEArr = new ManageableEntity[dest.size()];
    dest.toArray(destMEArr);
    AssociationManager mgr = AssociationManager.instance();
    mgr.saveAssocInstances(conn, "app_composite_contains", src, destMEArr, null);      
  }

     
 /**
  * Every repository call in this class goes through this context connection, cast to
  * OracleConnection.
  */
 static OracleConnection getRepoConnection() throws Exception
  {    
    return (OracleConnection)EMExecutionContext.getExecutionContext().getConnection();          
  }
 	  
  public String getEMDURL(String hostname) throws Exception
  {    
	Connection conn = null;    
    PreparedStatement stmt = null;
    ResultSet rs = null;    
    String emdUrl=null;
    try    {      
      // The bind variable keeps the host name out of the SQL text. DISTINCT collapses duplicate
      // agent URLs for the host.
      String query = "select distinct emd_url from mgmt_targets where target_type='host' and target_name=?";
      conn = getRepoConnection();
      stmt = conn.prepareStatement(query);
      stmt.setString(1,hostname);      
      rs = stmt.executeQuery();
      ArrayList hostList = new ArrayList();
      while(rs.next())
      {          
        hostList.add(rs.getString(1));
      }
      // When several URLs match, the first row returned is used; with no rows the result stays
      // null.
      if(hostList.size()>0)
        emdUrl= (String)hostList.get(0);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
      JDBCUtil.close(conn);      
    }
    
    return emdUrl;
  }
  
  
  public  ManageableEntity getManagedEntity(TargetInstance t,String emdUrl) throws Exception
  {               
    ManageableEntity me = null;
    me = new ManageableEntity(t.getType(), t.getName());
    // The host and agent are set only when a URL is known. addTargets passes the instance's own
    // EMD URL.
    if(emdUrl!=null)
    {
    	 me.setHostName(t.getHost());            
    	 me.setAgent(emdUrl);
    }
    me.setDisplayName(t.getDisplayName());
    
    // to set properties
    TargetProperties pProps = t.getProperties();          
    // Filter out all the null and empty property values:
    ArrayList lList = new ArrayList();
    Enumeration lElements = pProps.elements() ;
    while (lElements.hasMoreElements())
    {
      TargetProperty tgtProp = (TargetProperty) lElements.nextElement();
      String propType = tgtProp.getType();
      String propValue = tgtProp.getValue();
      // Null, empty and whitespace-only values are dropped. For kept properties, a missing type is
      // set to "INSTANCE" on the TargetProperty object itself, which changes the caller's
      // instance.
      if(propValue!=null && !propValue.trim().equals(""))
      {
        if(propType==null)
          tgtProp.setType("INSTANCE");
        lList.add(tgtProp);
      }
    }
    TargetProperty[] lPropsArray = new TargetProperty[lList.size()];
    lList.toArray(lPropsArray);      
    me.setProperties(lPropsArray);

    return me;
  }
	
	
  /**
   * Stays null until initializeData has run.
   */
  public String getHeaderText()
  {
    return headerText;
  }

}
