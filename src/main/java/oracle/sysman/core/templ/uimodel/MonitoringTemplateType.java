/*
 * Supplies the template collection framework with monitoring templates from mgmt_templates,
 * leaving out master templates. init loads every template into a map keyed by template GUID, and
 * it runs again on each listAllEntities or getEntities call. filterEntities runs the same base
 * query with name, target type and out-of-box filters instead. syncTarget and
 * getAggregateSettingsURLMap both flatten a SyncBranch into arrays of template names and pass them
 * to em_template PL/SQL procedures as Oracle collection binds. syncTarget then turns the outcome
 * into one SyncResult per target. getSyncDetailsURL and getAggregateSettingsURLMap return
 * navigation data for the UI; getSyncDetailsURL also places filter values in the current
 * InterPageMessageBean.
 */
package oracle.sysman.core.templ.uimodel;

import java.sql.Array;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.core.tc.uimodel.sync.SyncBranch;
import oracle.sysman.core.tc.uimodel.sync.SyncBranchNode;
import oracle.sysman.core.tc.uimodel.sync.SyncResult;
import oracle.sysman.core.tc.uimodel.sync.TemplateEntity;
import oracle.sysman.core.tc.uimodel.sync.TemplateType;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.eml.metrics.template.TemplateMsg;
import oracle.sysman.eml.metrics.template.TemplateUtil;
import oracle.sysman.emx.core.util.common.TranslatedMessage;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * <p>
 *     Provides access to the Monitoring templates for template collection.
 * </p>
 */
public class MonitoringTemplateType extends TemplateType
{

  private static Logger s_log = Logger.getLogger(MonitoringTemplateType.class.getName());
  /**
   * Type code given to every MonitoringTemplateEntity built here, so all entities from this class
   * share the same type in equals.
   */
  private static final int s_monTempTypeID = 1;
  private static final String s_monTempEntitiesSql = "";

  private static final String s_monTempEntitiesSqlFilter = "";

  private static final String targetTypeFilter = "";
  private static final String templateNmFilter = "";
  /**
   * Target type argument that, in any letter case, turns the target type filter off in
   * filterEntities.
   */
  private static final String ALLSTR = "ALL";
  private static final String orFilter = "";
  private static final String endOrFilter = " )";
  /**
   * Looks up the name and type of the target whose GUID is bound as a hex string; HEXTORAW
   * converts it to the raw column format.
   */
  private  static final String getTargetDetails = "SELECT target_name, target_type   "
                                                + "FROM MGMT_TARGETS    " 
                                                + "WHERE target_guid = HEXTORAW(?)";

  
  /**
   * Keyed by template GUID and replaced on every init call; set to null when the load throws.
   */
  private Map<String,TemplateEntity> entities = null;
  

  /**
   * Constructs a new instance. 
   */
  public MonitoringTemplateType()
  {
  
  }

  /**
   * Reloads from the database on every call, then copies the values into a new LinkedList, so
   * changing the returned list does not change the map; the order is HashMap iteration order.
   */
  public List<TemplateEntity> listAllEntities(Connection conn)
  {
  	s_log.info(" Enter listAllEntities() ", new Object[0]);
    init(conn);
    
    s_log.info(" Normal Exit listAllEntities ", new Object[0]);
    return new LinkedList<TemplateEntity>(entities.values());
  }

  /**
   * The result follows the order of ids; an unknown id is logged and skipped, and an id that
   * appears twice yields the same entity twice. A null ids list throws in the for-each loop.
   */
  public List<TemplateEntity> getEntities(Connection conn, List<String> ids)
  {
  	s_log.info(" Enter getEntities Entity Ids List :" + ids + ";", new Object[0]);
    List<TemplateEntity>  teList = new LinkedList<TemplateEntity>();
    init(conn);

    for(String id : ids)
    {
      TemplateEntity te = entities.get(id);
      
      if(te != null) 
      {
        teList.add(te);
      }
      else
      {
      	s_log.severe(" Entity with Id=" + id + ": is not a valied Monitoring Templte Entity", new Object[0]);
      }
    }
    
    s_log.info(" Normal Exit getEntities()", new Object[0]);
    return teList;
  }

	/**
	 * Selects every non-master template, resolving description and display name through
	 * mgmt_message.get_message for the current locale. NVL falls back to template_name when no
	 * display name resolves.
	 */
	private void init(Connection conn)
	  {
	  	
	    // Reload the monitoring templates into the entity map
		String monTempEntitiesSql = "SELECT t.template_name                                        AS template_name,"
                              + "                                                   t.target_type                                          AS target_type," 
                              + "                                                     t.is_public                                            AS is_public," 
                              + "                                                       t.template_guid                                        AS template_guid,"
                              + "                                                   mgmt_message.get_message(t.DESCRIPTION_NLSID,'MONITORING_TEMPLATE', ?,  ?,t.description) AS description," 
                              + "                   t.is_public                                            AS is_public,"
                              + "                                                       Nvl(mgmt_message.get_message(t.display_nlsid,'MONITORING_TEMPLATE', ?,  ?,t.display_name), t.template_name) AS display_name"
                              + "   FROM   mgmt_templates t" 
                              + "                                                                                                   WHERE  t.is_master_template = 0 ";
		  
	    s_log.info(" Enter init() Connection conn = " + conn + "; s_monTempEntitiesSql=" + monTempEntitiesSql + ";", new Object[0]);
	    // A fresh map on each call, so templates removed since the last load drop out.
	    entities =  new HashMap<String,TemplateEntity>();
	    PreparedStatement stmt  = null;
	    ResultSet         result   = null;
	    
	    // The language and country come from the execution context's locale, not from the
	    // connection.
	    Locale locale = EMExecutionContext.getExecutionContext().getLocale();
	    String langauge = TemplateUtil.getLanguage(locale);
	    String country = TemplateUtil.getCountry(locale);
	    
	    country = "";
	    try
	    {
	      stmt = conn.prepareStatement(monTempEntitiesSql);
	      // The binds follow the placeholder order: language and country for the description
	      // lookup, then language and country for the display name lookup.
	      stmt.setString(1, langauge);
				stmt.setString(2, country);
				stmt.setString(3, langauge);
				stmt.setString(4, country);
	      // Rows come back from the database in batches of 150 per round trip.
	      stmt.setFetchSize(150);
	      result = stmt.executeQuery();
	      String guid        = null;
	      String name        = null;
	      String displayName = null;
	      String targetType = null;
	      String description = null;
	      
	      while(result != null && result.next())
	      {
	        // The per-row try lets one bad row be logged and skipped while the remaining rows
	        // still load.
	        try
	        {
	            guid         = result.getString("template_guid");
	            name         = result.getString("template_name");
	            displayName  = result.getString("display_name");
	            targetType = result.getString("target_type");
	            description = result.getString("description");
	            // is_public is read as a string and parsed; a value of 1 marks the template
	            // out-of-box, any other integer does not, and a non-numeric value throws into the
	            // per-row catch.
	            int flag = Integer.parseInt(result.getString("is_public"));
	            boolean isoob = (flag == 1);
	          TemplateEntity te = new MonitoringTemplateEntity(guid, name, displayName, s_monTempTypeID, targetType, description, isoob);
	
	          // A repeated GUID would replace the earlier entry, leaving one entity per GUID.
	          entities.put(guid, te);
	        }
	        catch(Exception e)
	        {
	          s_log.severe("MonitoringTemplateType.getEntities : exception occurred", e);
	        }  
      }
    }
    catch (SQLException e)
    {
      s_log.severe("MonitoringTemplateType.getEntities :SQLException occurred", e);
      // Any failure of the statement or the iteration throws away the partly filled map, instead
      // of returning a partial one.
      entities = null;
    }
    catch(Exception e)
    {
      s_log.severe("MonitoringTemplateType.getEntities : Exception occurred", e);
      entities = null;
    }
    finally
    {
      // Only the statement and result set are closed; the caller's connection stays open.
      JDBCUtil.close(stmt, result);
    }
    
    s_log.info(" Normal Exit init() ", new Object[0]);
  }
  
  
  public String getDisplayName(Locale locale)
  {
  	String templateTypeDidplayName = null;
  	// Looks up the translated label under the key MONITORING_TEMPLATE_TC in the TemplateMsg
  	// resource bundle for the given locale.
  	templateTypeDidplayName = TranslatedMessage.getMessage(locale, TemplateMsg.class.getName(), "MONITORING_TEMPLATE_TC");
  	return templateTypeDidplayName;
  }

	/**
	 * Submits one asynchronous sync request covering every template in the branch and every target
	 * GUID in it, commits it, and reports the same status for each target: 1 with a message after
	 * a failure, 3 after a successful submit, and 0 when the branch held no entity.
	 */
	public Map<String, SyncResult> syncTarget(Connection conn, SyncBranch branch)
	{
		s_log.info(" Enter  Monitoring TemplatesyncTarget() :" , new Object[0]);
		long startTime = System.currentTimeMillis();
			
		Set<String> targets = branch.getTargetGuids();
		int syncId = branch.getSyncId();
		branch.getReason();
		ArrayList tempList = new ArrayList();
		String templateType = null;
		Set<TemplateEntity> teSet = new HashSet<TemplateEntity>();
		Map<String, SyncResult> results = new HashMap<String, SyncResult>();
		boolean errorOccurred = false;
		boolean entityExists  = false; 
		ArrayList assocUserList = new ArrayList();
		
		//Get the templates and the type of the templates
		for (SyncBranchNode node : branch.getNodes())
		{
			// Each node contributes its own entity set; names from all nodes are gathered into one
			// list.
			teSet = node.getEntities();
			Iterator<TemplateEntity> entityIter = teSet.iterator();
			while(entityIter.hasNext())
			{
				
				TemplateEntity tempEntity = entityIter.next();
				// Casting null succeeds in Java, so a null entity reaches the null check and is
				// skipped. Any entity that is not a MonitoringTemplateEntity throws
				// ClassCastException here, outside every try block.
				MonitoringTemplateEntity mt = (MonitoringTemplateEntity)tempEntity;
				String assocUser = null;
				if(tempEntity != null)
				{
					tempList.add(mt.getName());
					// Only the first entity's target type is kept, and every template is submitted
					// under it; for example, host templates followed by database templates are all
					// sent as host.
					if(templateType == null)
					{
						templateType = tempEntity.getTargetType();
					}
					// The node's associating user is added once for each entity in that node, and
					// only when it is not blank. A node holding three templates for one user adds
					// that user three times.
					assocUser = node.getAssociatingUser();
					
					if((assocUser != null) && (assocUser.trim().length() > 0))
					{
						assocUserList.add(assocUser);
					}
					
					s_log.info(" SyncBranch Template Name=" + mt.getName() + ":: Template Type=" 
								+ templateType + ":: associating user=" +  assocUser + ":", new Object[0]);
				}
			}
		}
		
		// A branch with no non-null entity skips the PL/SQL call entirely and reports status 0 for
		// every target.
		if(tempList.size() > 0)
		{
			entityExists = true;
		}
		
		if(entityExists)
		{
		String[] templatesArray = new String[tempList.size()];
		tempList.toArray(templatesArray);
		
		String[] destinationTargets = new String[targets.size()];
		targets.toArray(destinationTargets);
		
		String[] assocUsersArray = new String[assocUserList.size()];
		assocUserList.toArray(assocUsersArray);
		
		OracleCallableStatement stmt = null;
		
		try
		{
			String syncTCCall = "begin em_template.SUBMIT_TC_MT_SYNC( p_templates_array => ?,"
	                  + "                                      p_target_type => ?," 
	                  + "                                      p_destination_list => ?," 	                  
	                  + "                                      p_sync_operation_id => ?," 
	                  + "                                      p_assoc_users_array => ?); end; ";
	              
			stmt = (OracleCallableStatement)conn.prepareCall(syncTCCall);

			stmt.clearParameters();
			
			// The descriptors name SQL collection types that must exist in the connected schema;
			// the associating users array below reuses the short string type.
			ArrayDescriptor templatesArrayDesc = ArrayDescriptor.createDescriptor("MGMT_SHORT_STRING_ARRAY", conn);
			Array templatesARRAY = new ARRAY(templatesArrayDesc, conn, templatesArray);
			
			ArrayDescriptor destinationTargetsArrayDesc = ArrayDescriptor.createDescriptor("MGMT_TARGET_GUID_ARRAY", conn);
			ARRAY destinationTargetsArray = new ARRAY(destinationTargetsArrayDesc, conn, destinationTargets);
			
			Array assocUsersARRAY = new ARRAY(templatesArrayDesc, conn, assocUsersArray);
			
			stmt.setArray(1, templatesARRAY);
			stmt.setString(2, templateType);
			stmt.setArray(3,destinationTargetsArray);
			stmt.setInt(4,syncId);
			stmt.setArray(5, assocUsersARRAY);
			// The call and the commit run in order; an SQL or other exception rolls back the
			// transaction and marks every target as failed.
			stmt.execute();	
			conn.commit();
 
			
		} 
		catch(SQLException exception)
		{
		  s_log.severe("SqlException Occurred During Sync Target :" + exception, new Object[0]);
		  JDBCUtil.forceTransactionRollback(conn);
		  errorOccurred = true;
		} 
		catch (Exception exception)
		{
		  s_log.severe("Exception Occurred During Sync Target :" + exception, new Object[0]);
		  JDBCUtil.forceTransactionRollback(conn);
		  errorOccurred = true;
		} 
		finally 
		{
			JDBCUtil.close(stmt);
		}
		
		  // Results are keyed by target GUID; the message is attached only on failure.
		  for(String target : targets)
   	  {
		     if(errorOccurred)
		       {
		         results.put(target, new SyncResult(syncId, 1, "Exception Occured during Submit of Sync Master Template Apply Operation Job."));
		       }
		     	 else
		     	   results.put(target, new SyncResult(syncId, 3, null));
				
			}
		}
		else
		{
			for(String target : targets)
   	  {
				results.put(target, new SyncResult(syncId, 0, null));
			}	
		}
		// The elapsed time is logged in milliseconds.
		long endTime = System.currentTimeMillis();
		s_log.info(" Normal Exit Sync() Time taken for syncTarget for target type=" + templateType + ": Sync Id="
				+ syncId + ": " + (endTime - startTime) + ":", new Object[0]);
		return results;
			
	}
	
	public String getTemplateEntityURL(String entityId)
	{
		return null;
	}
	
	public boolean supportsSyncDetailsURL()
	{
		return true;
	}
	
	public String getSyncDetailsURL(int syncId, String targetGuid)
	{
		return null;
	}
	/**
	 * Finds the target's name and type from its GUID and stores them as filters for the
	 * apply-operations page. It returns that page's navigation outcome. If no row matches, null
	 * name and type are still stored.
	 */
	public String getSyncDetailsURL(int syncId, String targetGuid, String operationType)
	{
		s_log.info(" Enter  getSyncDetailsURL() : syncId=" + syncId + ":targetGuid="
				+ targetGuid , new Object[0]);
				String syncDetailsUrl = null;
				String targetName  = null;
				String targetType  = null;
			  Connection conn = null;
			  PreparedStatement stmt = null; 
			  ResultSet rs = null;
			  try
			  {
			  	// The connection is taken from the execution context and closed in finally, unlike
			  	// the caller-supplied connections used elsewhere.
			  	conn = EMExecutionContext.getExecutionContext().getConnection();
					stmt = conn.prepareStatement(getTargetDetails);	
				  stmt.setString(1, targetGuid);
				  rs = stmt.executeQuery();
				  if(rs.next())
				  {
					targetName = rs.getString(rs.findColumn("target_name"));
					targetType = rs.getString(rs.findColumn("target_type"));
				  }
					
			  s_log.info(" The target name for the target guid=" + targetName, new Object[0]);
			
				  syncDetailsUrl = "goto_core-templ-applyOperations";
			  InterPageMessageBean.getCurrentInstance().getParams().put("showByFilter", "1");
			  InterPageMessageBean.getCurrentInstance().getParams().put("targetName", targetName);
			  InterPageMessageBean.getCurrentInstance().getParams().put("targetType", targetType);
			  
			  // Running sync details set searchChoice to pe, and failed sync details set it to pa;
			  // any other operation type leaves searchChoice unset by this call.
			  if(TemplateType.RUNNING_SYNC_DETAILS.equals(operationType))
			  	
			  {
					InterPageMessageBean.getCurrentInstance().getParams().put("searchChoice", "pe");		
			  }
			  else if(TemplateType.FAILED_SYNC_DETAILS.equals(operationType))
			  {
					InterPageMessageBean.getCurrentInstance().getParams().put("searchChoice", "pa");		
			  }
			  
			  s_log.info(" Normal Exit getSyncDetailsURL. The SyncDetails URL is  =:" + syncDetailsUrl, new Object[0]);
			}		   
		  catch(SQLException exception)
  {
    s_log.severe("SqlException Occurred During getSyncDetailsURL  :" + exception, new Object[0]);
    JDBCUtil.forceTransactionRollback(conn);
		// After a failure the method returns null if it failed before the outcome was assigned,
		// and returns the outcome if it failed after.
		return syncDetailsUrl;		
  }  
  catch (Exception exception)
  {
    s_log.severe("Exception Occurred During getSyncDetailsURL :" + exception, new Object[0]);
    JDBCUtil.forceTransactionRollback(conn);
		return syncDetailsUrl;
  }
	finally 
  {
		JDBCUtil.close(rs);
    JDBCUtil.close(conn, stmt);		
  }      
  return syncDetailsUrl;
			
	}	
	
	public boolean validateEntityInTC()
	{
		return true;
	}

	public boolean supportAggregateSettingsURL()
	{
		return true;
	}
	
	/**
	 * Collects the branch's template names the same way syncTarget does. GEN_TC_AGG_TEMPLATE
	 * builds a master template from them and returns its display name and internal name as OUT
	 * parameters. These are packed into the same displayName and templateUrlParams layout that
	 * MonitoringTemplateEntity builds for its view task flow.
	 */
	public Map<String, String> getAggregateSettingsURLMap(SyncBranch branch, Map<String,String> returnURLInfo)
	{
	  Map returnMap = new HashMap();
	  s_log.info(" Enter  getAggregateSettingsURL :" , new Object[0]);
	  Set<TemplateEntity> teSet = new HashSet<TemplateEntity>();
	  ArrayList tempList = new ArrayList();
	  String masterTemplateName = null;
	  String masterTemplateDisplayName = null;
	  String forwardURL = null;
	  
	  String templateType = null;
	  MonitoringTemplateEntity mt = null;
	  TemplateEntity tempEntity = null;
	  Connection conn = null;
	  for (SyncBranchNode node : branch.getNodes())
		{
			teSet = node.getEntities();
			Iterator<TemplateEntity> entityIter = teSet.iterator();
			while(entityIter.hasNext())
			{
			  
				tempEntity = entityIter.next();
				// As in syncTarget, a null entity survives the cast and is skipped, and an entity
				// of another class throws ClassCastException before the try block.
				mt = (MonitoringTemplateEntity)tempEntity;
				if(tempEntity != null)
				{
					tempList.add(mt.getName());
					if(templateType == null)
					{
						templateType = tempEntity.getTargetType();
					}
				}
			}
		}
	
	String[] templatesArray = new String[tempList.size()];
	tempList.toArray(templatesArray);
	OracleCallableStatement stmt = null;
	
	try
	{
	  conn = EMExecutionContext.getExecutionContext().getConnection();
	  String getMasterTemplateCall = "begin em_template.GEN_TC_AGG_TEMPLATE( "
	                               + " p_templates_array => ?,"
	                               + "                                             p_target_type => ?," 
	                               + "                            p_master_template_display_name => ?,"                                           
	                               + "                                           p_template_name => ?); end; "; 
	  stmt = (OracleCallableStatement)conn.prepareCall(getMasterTemplateCall);
		stmt.clearParameters();
		
		ArrayDescriptor templatesArrayDesc = ArrayDescriptor.createDescriptor("MGMT_SHORT_STRING_ARRAY", conn);
		Array templatesARRAY = new ARRAY(templatesArrayDesc, conn, templatesArray);
	  stmt.setArray(1, templatesARRAY);
	  stmt.setString(2, templateType);
	  // Parameter 3 returns the display name and parameter 4 returns the template name; the reads
	  // below use those positions.
	  stmt.registerOutParameter(3, Types.VARCHAR);
	  stmt.registerOutParameter(4, Types.VARCHAR);
	  stmt.execute();
	  
	  masterTemplateName = stmt.getString(4);
	  masterTemplateDisplayName  = stmt.getString(3);
	  // The commit keeps the master template that the procedure generated.
	  conn.commit();
	  HashMap properties = new HashMap();
    properties.put("templateTargetType", templateType);
    properties.put("templateName", masterTemplateName);
    properties.put("mode", "view");
    
    
    // A display name longer than 128 characters is cut to its first 126 and given "..." appended;
    // for example, 200 characters become 129. Names of 128 characters or fewer pass unchanged. A
    // null display name throws into the generic catch.
    if(masterTemplateDisplayName.length() > 128)
		{
			masterTemplateDisplayName =  masterTemplateDisplayName.substring(0, 126);
			masterTemplateDisplayName = masterTemplateDisplayName + "...";
		}

		
	  // The map is filled only after every database step has succeeded, so any exception returns
	  // it empty.
	  returnMap.put("displayName", masterTemplateDisplayName);
	  returnMap.put("templateUrlParams", properties);	 
  
	  s_log.info(" Master Template with the aggregate settings is masterTemplateName=" + masterTemplateName , new Object[0]);
	  
	 
  }		   
	catch(SQLException exception)
	{
	  s_log.severe("SqlException Occurred During getAggregateSettingsURL  :" + exception, new Object[0]);
	  JDBCUtil.forceTransactionRollback(conn);
		return returnMap;		
	}  
	catch (Exception exception)
	{
	  s_log.severe("Exception Occurred During getAggregateSettingsURL :" + exception, new Object[0]);
	  JDBCUtil.forceTransactionRollback(conn);
		return returnMap;
	}
  finally 
  {
	JDBCUtil.close(conn, stmt);		
  }      
  return returnMap;
	
	}
	
	public String getAggregateSettingsURL(SyncBranch branch)
	{
	  return null;
	}
	
	/**
	 * Returns the template library page url parameters as a Map.
	 * 
	 * @return the Map containing the url parameters if any.
	 */
	
	public Map getLibraryPageURL()
	{
	  // Navigation parameters that open the template library as a new page.
	  Map params = new HashMap();
	  params.put("ACTION", "goto_core-templ-library");
	  params.put("PAGE_TYPE", "NEW_PAGE");
	  return params;
	}
	
	/**
	 * Returns a List of Entities which are filtered based entity name and target type. It includes support for Filtering
	 * Out Of Box Template Entities.
	 * 
	 * @param conn the DB connection to use.
	 * @param entityNm the name of the entity to be used for filtering.
	 * @param targetTyp the target type to be used for filtering.
	 * @param oob whether the filtering should include Out Of Box Template Entities.
	 * @return the List<TemplateEntity> containing all the filtered template entities.
	 */
	public List<TemplateEntity> filterEntities(Connection conn, String entityNm, String targetTyp, int oob)
  {
	  // Each row that loads becomes a MonitoringTemplateEntity, in the order the query returns
	  // them; on a query failure the rows collected so far are returned.
	  List<TemplateEntity> list = new ArrayList<TemplateEntity>();
	  PreparedStatement stmt = null; 
    ResultSet result = null;
    Locale locale = EMExecutionContext.getExecutionContext().getLocale();
    String langauge = TemplateUtil.getLanguage(locale);
    String country = TemplateUtil.getCountry(locale);
    // The inner query matches init's. The outer WHERE compares display_name case-insensitively,
    // using NLS_UPPER on both sides with '#' as the LIKE escape character, and compares
    // target_type case-sensitively.
    String sql ="SELECT template_guid,"
      + "                                                                                                                   template_name,"
      +"                                                                                                                   display_name,"
      +"                                                                                                                    target_type,"
      +"                                                                                                                     is_public,"                                                                                                                     
      +"                                                                                                                       description"                                                                                                                 
      +"                                                                                                               FROM   (SELECT t.template_name                                        AS template_name,"                                                      
      +"                                                         t.target_type                                          AS target_type,"                                                       
      +"                                                           t.is_public                                            AS is_public,"                                                       
      +"                                                             t.template_guid                                        AS template_guid,"                                                     
      +"                                                 mgmt_message.get_message(t.DESCRIPTION_NLSID,'MONITORING_TEMPLATE', ?,  ?,t.description) AS description,"                    
      +"                   Nvl(mgmt_message.get_message(t.display_nlsid,'MONITORING_TEMPLATE', ?,  ?,t.display_name), t.template_name) AS display_name"           
      + "         FROM   mgmt_templates t"                                                                                               
      + "                                                                                                          WHERE  t.is_master_template = 0)"                                                          
       +"                                                                                         WHERE  ( Nls_upper(display_name) LIKE Nls_upper(?) ESCAPE '#' )"                         
       +"                                                           AND ( target_type like ? ) ";
    
    
    // Both filters default to %, which matches every value.
    String targetTypeFilter = "%";
    String templateNameFilter = "%";
    
    // A blank target type, or one that uppercases to ALL in the context locale, keeps the %
    // default. Otherwise the type is wrapped for a substring match: host becomes %host%.
    if(targetTyp != null && 
       targetTyp.trim().length() > 0 && 
       !targetTyp.toUpperCase(EMExecutionContext.getExecutionContext().getLocale()).equals(ALLSTR)) 
    {
      targetTypeFilter = "%" + targetTyp + "%";
   }
    
    if(entityNm != null && entityNm.trim().length() >0) 
    {
      // The name is not escaped, so a % or _ typed by the user acts as a wildcard, and # acts as
      // the escape character.
      templateNameFilter = "%" + entityNm + "%";
    }
    
    // Only oob equal to 0 excludes out-of-box templates; any other value includes them. The added
    // condition has no placeholder, so binds 1 to 6 keep their positions.
    if(oob == 0) 
    {
    	sql = sql.concat(" AND is_public = 0");
    }

    try{
      stmt = conn.prepareStatement(sql);
      stmt.setString(1, langauge);
      stmt.setString(2, country);
      stmt.setString(3, langauge);
      stmt.setString(4, country);
      // Parameter 5 is the display name pattern and parameter 6 is the target type pattern,
      // matching the order in the outer WHERE.
      stmt.setString(5, templateNameFilter);
      stmt.setString(6, targetTypeFilter);            
      stmt.setFetchSize(150);
      result = stmt.executeQuery();
      
      String guid        = null;
      String name        = null;
      String displayName = null;
      String targetType = null;
      String description = null;
      boolean isoob = false;
      
      // As in init, a row that fails to convert is logged and skipped.
      while(result != null && result.next())
      {
        try
        {
          guid         = result.getString("template_guid");
          name         = result.getString("template_name");
          displayName  = result.getString("display_name");
          targetType = result.getString("target_type");
          description = result.getString("description");
          int flag = Integer.parseInt(result.getString("is_public"));
          isoob = (flag == 1);
          TemplateEntity te = new MonitoringTemplateEntity(guid, name, displayName, s_monTempTypeID, targetType, description, isoob);
          list.add(te);
        }
        catch(Exception e)
        {
          s_log.severe("MonitoringTemplateType.filterTemplateEntities : exception occurred", e);
        }  
      }
      
    }
    
    catch(SQLException exception)
    {
      s_log.severe("SqlException Occurred During filterTemplateEntities  :" + exception, new Object[0]);
      JDBCUtil.forceTransactionRollback(conn);
    	return list;		
    }  
    catch (Exception exception)
    {
      s_log.severe("Exception Occurred During filterTemplateEntities :" + exception, new Object[0]);
      JDBCUtil.forceTransactionRollback(conn);
    	return list;
    }
    finally 
    {
      // Unlike init, the caller's connection is passed to JDBCUtil.close together with the
      // statement and result set.
      JDBCUtil.close(conn, stmt, result);    	
    }
   
    return  list; 
  }

	
	public boolean supportsOutOfBoxTemplateEntities()
  {
    return true;
  }
	
	public boolean isSupportsViewTemplateEntityTaskFlow()
  {
    return true;
  }
	
	/**
	 * Tells the framework which task flow document shows a template and the height and width to
	 * give it.
	 */
	public Map getViewTemplateEntityTaskFlowMap()
  {
    Map returnValues = new HashMap();
    returnValues.put(TASK_FLOW_ACTION,"/WEB-INF/core/templ/template-view-flow.xml#template-view-flow");
    returnValues.put(TASK_FLOW_HIEGHT, 700);
    returnValues.put(TASK_FLOW_WIDTH, 1000);
    return returnValues;
  }
	
  
}
