/*
 * Builds and filters the list of top-level database machine, Exadata cloud service and Exadata
 * infrastructure systems for a UI page. Each entry carries its member hierarchy, status counts,
 * per-member-type counts, incident counts and global target properties. initializeData obtains the
 * search bean and runs a simple search. search clears the cached list and calls init, whose
 * getTree call loads the hierarchy from the three cursors of EM_DBM.get_all_dbm_info; search then
 * runs a name/property query and drops every list entry whose name/type key the query did not
 * return. Targets are keyed by generateKey in shared maps, so each target is built once and the
 * same object is attached to every parent that lists it.
 */
package oracle.sysman.db.dbmachine.ui;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emInternalSDK.db.cawr.CAWRSDKUtils;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.util.tgt.TargetUtil;

/**
 * Keeps state between calls: getTree reuses dbmList until search nulls it, and the selection
 * passed to setSelectedForOperation drives has12cTgt and convertEnabled.
 */
public class AllDbmachinesModel extends EMObject
{
  private static final Logger mLogger = Logger.getLogger(
    AllDbmachinesModel.class);
  /**
   * Compared case-insensitively in updateAWRPros and setSelectedForOperation, but exactly when
   * picking top-level rows in getTree.
   */
  public static final String DBMACHINE_TYPE = "oracle_dbmachine";
  public static final String BEAN_NAME =
    "xa_dbmachine_allDbmachinesModel";
  public static final String CREATE_EVENT = "Create";
  
  /**
   * Sorted map from generateKey to a source target that was not already known as a member when
   * first seen; it is filled by getTree.
   */
  private TreeMap m_topLevelTargets;
  /**
   * One DbmUiTargets per name/type key, so a target met in many rows is created once; later
   * cursors look targets up here to attach counts.
   */
  private Map m_uniqueTargets;
  /**
   * Keys of targets first met on the associated side of a row; a source whose key is here is not
   * treated as a top-level candidate.
   */
  private Map m_associatedTargets;
  private String m_searchTargetName;
  /**
   * Cached result of getTree; null forces getTree to query the repository again.
   */
  private List<DbmUiTargets> dbmList = null;
  private List<DbmUiTargets> m_selectedForOperation;
  private String m_event = CREATE_EVENT;
  private DbmSearchBean m_searchBean = null;
  public static final String ME_CLASS_SYSTEM = "SYSTEM";

  /**
   * When true, an advanced search adds a UNION that also matches database machines through the
   * properties of their flat members.
   */
  private boolean m_includeMembersPropsInSearch;
  public static final String ALL = "ALL";

  public AllDbmachinesModel()
  {
  }

  /**
   * m_searchBean must be set before an advanced search, because search and bindPropParams read it;
   * a SQLException while obtaining it is rethrown as an EMSystemException.
   */
  public void initializeData()
  {
    try
    {
      m_searchBean = DbmSearchBean.getInstance(getConnection(), getLocale());
    }
    catch (SQLException sqle)
    {
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(
        "oracle.sysman.core.groups.ui.CoreGroupsUiMsg", "ERROR"), new LocalizedMessage(
          sqle.getMessage()), sqle);
    }
    simpleSearch();
  }

  
  /**
   * Must run while dbmList is null: otherwise getTree returns the cached list and the freshly
   * emptied maps are never filled.
   */
  public void init()
  {
    m_topLevelTargets    = new TreeMap();
    m_uniqueTargets      = new HashMap();
    m_associatedTargets  = new HashMap();
    dbmList =  getTree();
  }
  
  /**
   * Derived only from the first selected target in setSelectedForOperation.
   */
  boolean has12cTgt = false;
  private boolean convertEnabled;
  
  /**
   * Each row of the first cursor is one source-to-associated link. The method creates or reuses
   * both targets, links the associated one under its source, then applies status counts,
   * member-type counts and incident counts. It keeps the SYSTEM-class rows of the three top-level
   * types, sorted by the comparator. A cached list is returned unchanged.
   */
  public  List<DbmUiTargets> getTree()
  {
     String proc = "getTree())";
     mLogger.fine("Entering "+proc);

     Vector tgtGuidsForIncidents  = new Vector();
     Map    guidToObj = new HashMap();

     Connection conn=null; 


     if(dbmList != null)
     {
       mLogger.fine("dbmList already initialized. returning from "+proc);

       return dbmList;
     }
   
     mLogger.fine("Start further processing constructing the tree in "+proc);
     // Read first so each new target can be flagged by updateAWRPros; if the AWR repository cannot
     // be read, the set is empty and nothing is flagged.
     Set allUploadedDbms = geAWRDbms();
     List<DbmUiTargets> l = new ArrayList();
    
     ResultSet rsTreeInfo            =null;
     ResultSet rsSysMembersCount     =null;
     ResultSet rsSysUpDownMembersCnt =null;
    
     OracleCallableStatement  cstmt        = null;
     OracleCallableStatement  instmt       = null;
     ResultSet                incSet = null;

     try
     {
        conn = getConnection();
        cstmt =
            (OracleCallableStatement)conn.prepareCall("begin EM_DBM.get_all_dbm_info(?,?,?); end;"); 
        
        cstmt.registerOutParameter(1, OracleTypes.CURSOR);
        cstmt.registerOutParameter(2, OracleTypes.CURSOR);
        cstmt.registerOutParameter(3, OracleTypes.CURSOR);
        cstmt.execute();
        rsTreeInfo            = (ResultSet)cstmt.getCursor(1);
        rsSysMembersCount     = (ResultSet)cstmt.getCursor(2);
        rsSysUpDownMembersCnt = (ResultSet)cstmt.getCursor(3);
        
        // Column positions are resolved by name once, before the loop, rather than on every row.
        int sourceTgtIdx = rsTreeInfo.findColumn("source_tgt");
        int source_tgt_typeIdx = rsTreeInfo.findColumn("source_tgt_type");
        int service_typeIdx = rsTreeInfo.findColumn("service_type");
        int associated_tgtIdx = rsTreeInfo.findColumn("associated_tgt");
        int associated_tgt_typeIdx = rsTreeInfo.findColumn("associated_tgt_type");
        int parent_current_statusIdx = rsTreeInfo.findColumn("parent_status");
        int parent_sub_statusIdx = rsTreeInfo.findColumn("parent_sub_status");
        int parent_brownout_statusIdx = rsTreeInfo.findColumn("parent_brownout_status");
        int member_current_statusIdx = rsTreeInfo.findColumn("member_status");
        int member_sub_statusIdx = rsTreeInfo.findColumn("member_sub_status");
        int member_brownout_statusIdx = rsTreeInfo.findColumn("member_brownout_status");
        int source_target_guid = rsTreeInfo.findColumn("source_target_guid");
        int asso_target_guid = rsTreeInfo.findColumn("asso_target_guid");
        int source_me_cls_idx = rsTreeInfo.findColumn("parent_me_class");
        int associated_me_cls_idx = rsTreeInfo.findColumn("child_me_class");
        // Serves both as a row counter and as the key source: it rises once per row and once per
        // newly created target. A first row that creates both targets gives the source key 1 and
        // the member key 2, and the next row starts at 4.
        int count = 0;
        while(rsTreeInfo.next())
        {
           count++;
          String sourceTgtName = rsTreeInfo.getString(sourceTgtIdx);
          String sourceTgtType = rsTreeInfo.getString(source_tgt_typeIdx);
          String serviceType = rsTreeInfo.getString(service_typeIdx);
          String associatedTgtName = rsTreeInfo.getString(associated_tgtIdx);
          String associatedTgtType = rsTreeInfo.getString(associated_tgt_typeIdx);
          int parentCurrStatus = rsTreeInfo.getInt(parent_current_statusIdx);
          int parentSubStatus = rsTreeInfo.getInt(parent_sub_statusIdx);
          int parentBrownoutStatus = rsTreeInfo.getInt(parent_brownout_statusIdx);
          int memberCurrStatus = rsTreeInfo.getInt(member_current_statusIdx);
          int memberSubStatus = rsTreeInfo.getInt(member_sub_statusIdx);
          int memberBrownoutStatus = rsTreeInfo.getInt(member_brownout_statusIdx);
          String srcTgtGuid = rsTreeInfo.getString(source_target_guid);
          String assoTgtGuid = rsTreeInfo.getString(asso_target_guid);
          String parentMeClass = rsTreeInfo.getString(source_me_cls_idx);
          String associatedMeClass = rsTreeInfo.getString(associated_me_cls_idx);
          
          
          // dbm should be top level unless it is a member of another
          // dbm which means in this case it should just be considered as member
          // and exaunit is the associated else it is consdiered as first system
          // parent and then when we come  across  sys_dbm_member_link it is shown
          // as a child of the exaunit
          if(m_associatedTargets.get(generateKey(sourceTgtName,sourceTgtType)) ==null)
          {
            // A source appears in one row per member, so an existing object is reused and only the
            // first row sets its properties and statuses.
            DbmUiTargets s = (DbmUiTargets)m_uniqueTargets.get(
              generateKey(sourceTgtName,sourceTgtType));
            if(s ==null)
            {
              s = new DbmUiTargets(sourceTgtName,sourceTgtType, srcTgtGuid, parentMeClass);
              updateAWRPros(allUploadedDbms,s);
              
              // The vector and map feed the incident call later; the contains check keeps each
              // GUID out of the array more than once.
              if(!tgtGuidsForIncidents.contains(s.getTargetGuid()))
              {
                 tgtGuidsForIncidents.add(s.getTargetGuid());
                 guidToObj.put(s.getTargetGuid(), s);
              }
              
              // cloud service and infrastructure targets keep their service type
              if(sourceTgtType.equals("oracle_exadata_cloud_service") ||
                 sourceTgtType.equals("oracle_exadata_infrastructure"))
              {
                // Only these two source types take the service type from the row.
                s.setServiceType(serviceType);
              }
              // for dbmachine the service type is not applicable, so mark it as NA.
              else if(sourceTgtType.equals("oracle_dbmachine"))
              {
                s.setServiceType("NA");
              }
              // either this is the first parent in  this hirearchy then add it to top of the list.
              
              s.setKey(count++);
              // false selects the so_-prefixed property columns that belong to the source.
              fillTargetProps(rsTreeInfo,s,false);
              s.setStatus(parentCurrStatus);
              s.setSubStatus(parentSubStatus);
              s.setBrownoutStatus(parentBrownoutStatus);
              m_uniqueTargets.put(generateKey(sourceTgtName,sourceTgtType), s);
            }
            // Runs for new and reused sources, so the map holds every source that has not been met
            // as a member.
            m_topLevelTargets.put(generateKey(sourceTgtName,sourceTgtType), s);
          }
          
          
          // The associated side is handled on every row, whether or not the source was treated as
          // top-level.
          DbmUiTargets s =(DbmUiTargets)m_uniqueTargets.get(
            generateKey(associatedTgtName,associatedTgtType));
          if(s ==null)
          {
            s = new DbmUiTargets(associatedTgtName,associatedTgtType,assoTgtGuid,associatedMeClass);
            updateAWRPros(allUploadedDbms,s);
           
            if(!tgtGuidsForIncidents.contains(s.getTargetGuid()))
            {
                 tgtGuidsForIncidents.add(s.getTargetGuid());
                 guidToObj.put(s.getTargetGuid(), s);
            }
            s.setKey(count++);
            // true selects the de_-prefixed columns, and the member_* status columns apply to this
            // side.
            fillTargetProps(rsTreeInfo,s,true);
            s.setStatus(memberCurrStatus);
            s.setBrownoutStatus(memberBrownoutStatus);
            s.setSubStatus(memberSubStatus);
            m_uniqueTargets.put(generateKey(associatedTgtName,associatedTgtType), s);
            //first time we come across this so.. just enter into the global map storing
            // details of the associaitoin for future parent. 
            m_associatedTargets.put(generateKey(associatedTgtName,associatedTgtType), s);
            // Because the key is now in m_associatedTargets, later rows with this target as source
            // skip the top-level branch.
            m_topLevelTargets.remove(generateKey(associatedTgtName,associatedTgtType));
          }
          //First get the parent
          DbmUiTargets parent = (DbmUiTargets) m_uniqueTargets.get(
            generateKey(sourceTgtName,sourceTgtType));
          // The same link can occur in several rows, so children are matched by GUID to avoid
          // attaching a target twice.
          boolean alreadyIncluded = false;
          if(parent != null)
          {
              if(   parent.getChilds() != null 
                    && parent.getChilds().size() > 0)
              for(int i=0; i<parent.getChilds().size(); i++)
              {
                DbmUiTargets t = parent.getChilds().get(i);
                if(t.getTargetGuid().equals(s.getTargetGuid()))
                {
                  alreadyIncluded = true;
                  break;
                }
              }
          }
          if(!alreadyIncluded)
            {
             // System-type members become visible children; every other member goes to the
             // parent's not-shown list.
             if(TargetUtil.isSystem(Util.getCurrentRequest(),s.getTargetType()))
             {
                parent.addChild(s);
             }
             else
             {
               parent.addToNotToBeShownList(s);
             }
             
          }
        }
        
        
        String tgtName = null;
        String tgtType = null;
        
        // The third cursor holds per-target status counts; rows for keys never built in the loop
        // are ignored.
        int tgtNameidx = rsSysUpDownMembersCnt.findColumn("target_name");
        int tgtTypeidx = rsSysUpDownMembersCnt.findColumn("target_type");
        int status_downidx =  rsSysUpDownMembersCnt.findColumn("STATUS_DOWN");
        int status_upidx =  rsSysUpDownMembersCnt.findColumn("STATUS_UP");
        int status_erroridx =  rsSysUpDownMembersCnt.findColumn("STATUS_ERROR");
        int status_agent_downidx =  rsSysUpDownMembersCnt.findColumn("STATUS_AGENT_DOWN");
        int status_unreachableidx =  rsSysUpDownMembersCnt.findColumn("STATUS_UNREACHABLE");
        int status_blackoutidx =  rsSysUpDownMembersCnt.findColumn("STATUS_BLACKOUT");
        int status_unknownidx =  rsSysUpDownMembersCnt.findColumn("STATUS_UNKNOWN");
        int status_not_applicableidx =  rsSysUpDownMembersCnt.findColumn("STATUS_NOT_APPLICABLE");
        
         while(rsSysUpDownMembersCnt.next())
         {
           tgtName = rsSysUpDownMembersCnt.getString(tgtNameidx);
           tgtType = rsSysUpDownMembersCnt.getString(tgtTypeidx);
           DbmUiTargets tgt = (DbmUiTargets) m_uniqueTargets.get(generateKey(tgtName,tgtType));
           if( tgt != null)
           {
             tgt.setUpCount(rsSysUpDownMembersCnt.getInt(status_upidx));
             tgt.setDownCount(rsSysUpDownMembersCnt.getInt(status_downidx));
             tgt.setErrorCount(rsSysUpDownMembersCnt.getInt(status_erroridx));
             tgt.setAgentDownCount(rsSysUpDownMembersCnt.getInt(status_agent_downidx));
             tgt.setUnrechableCount(rsSysUpDownMembersCnt.getInt(status_unreachableidx));
             tgt.setBlackoutCount(rsSysUpDownMembersCnt.getInt(status_blackoutidx));
             tgt.setUnknownCount(rsSysUpDownMembersCnt.getInt(status_unknownidx));
             tgt.setNotApplicableCount(rsSysUpDownMembersCnt.getInt(status_not_applicableidx));
           }
         }
        
        // The second cursor breaks each aggregate's members down by target type with per-status
        // counts; its status columns are read by name on each row.
        int aggTgtNameIdx = rsSysMembersCount.findColumn("agg_target_name");
        int aggTgtTypeIdx = rsSysMembersCount.findColumn("agg_target_type");
        int memberTgtTypeIdx = rsSysMembersCount.findColumn("mem_target_type");
        int memberCountIdx = rsSysMembersCount.findColumn("type_count");
        while(rsSysMembersCount.next())
        {
          tgtName = rsSysMembersCount.getString(aggTgtNameIdx);
          tgtType = rsSysMembersCount.getString(aggTgtTypeIdx);
          DbmUiTargets tgt = (DbmUiTargets) m_uniqueTargets.get(generateKey(tgtName,tgtType));
          if( tgt != null)
          {
            tgt.addtoMemeberTypes(rsSysMembersCount.getString(memberTgtTypeIdx),
                                  rsSysMembersCount.getInt(memberCountIdx),
                                  rsSysMembersCount.getInt("STATUS_DOWN"),
                                  rsSysMembersCount.getInt("STATUS_UP"),
                                  rsSysMembersCount.getInt("STATUS_ERROR"),
                                  rsSysMembersCount.getInt("STATUS_AGENT_DOWN"),
                                  rsSysMembersCount.getInt("STATUS_UNREACHABLE"),
                                  rsSysMembersCount.getInt("STATUS_BLACKOUT"),
                                  rsSysMembersCount.getInt("STATUS_UNKNOWN"),
                                  rsSysMembersCount.getInt("STATUS_NOT_APPLICABLE"));
          }
        }
        //Now call GC$EVENTS MGR GET INCIDENT
        if(tgtGuidsForIncidents.size() > 0)
        {
           // The GUID of every target created in the loop is sent as one MGMT_TARGET_GUID_ARRAY;
           // the call is skipped when no target was built.
           String[] guidsForincidents = new String[tgtGuidsForIncidents.size()]; 
           guidsForincidents =  (String[])tgtGuidsForIncidents.toArray(guidsForincidents);
           String qry="BEGIN ? :=GC$EVENTS_ACCESS_MANAGER.GET_TARGET_INCIDENT_COUNTS(?); " +
                " end;";
           
           instmt=(OracleCallableStatement) conn.prepareCall(qry);
            
           instmt.registerOutParameter(1, OracleTypes.CURSOR);
           instmt.setARRAY(2,JDBCUtil.getArray(conn,
                                       "MGMT_TARGET_GUID_ARRAY",
                                       guidsForincidents));
          
          instmt.execute();
          
          incSet = (ResultSet)instmt.getCursor(1);
          

           int tgIdx = incSet.findColumn("target_guid");
           int fatal_countIdx= incSet.findColumn("fatal_count");
           int critical_countIdx= incSet.findColumn("critical_count");
           int warning_countIdx= incSet.findColumn("warning_count");
           int escalated_countIdx= incSet.findColumn("escalated_count");
           
           String tg = null;
           int fatCnt=0;
           int critCnt=0;
           int warCnt=0;
           int escCnt=0;
           while (incSet.next()) 
           {
             DbmUiIncidents sui = null;
            
             tg = incSet.getString(tgIdx);

             fatCnt = incSet.getInt(fatal_countIdx);
             critCnt = incSet.getInt(critical_countIdx);
             warCnt= incSet.getInt(warning_countIdx);
             escCnt= incSet.getInt(escalated_countIdx);
             sui = new DbmUiIncidents(fatCnt,critCnt,warCnt,escCnt);
             // Each incident row is mapped back to its target through the GUID map filled while
             // building.
             DbmUiTargets t = (DbmUiTargets)guidToObj.get(tg);
             t.setIncidents(sui);
           }
        }
        // Sorts each target's children, and collects SYSTEM-class targets into a TreeMap so they
        // are visited in key order.
        Iterator itu = m_uniqueTargets.entrySet().iterator();
        Map<String,DbmUiTargets> onlySystemsMap = new TreeMap();
        while (itu.hasNext()) 
        {
            Map.Entry pairs = (Map.Entry)itu.next();
            DbmUiTargets sut = (DbmUiTargets)pairs.getValue();
            Collections.sort(sut.getChilds(), DEFAULT_DbmUiTargets_COMPARATOR);
            if(ME_CLASS_SYSTEM.equals(sut.getMeClass()))
            {
               onlySystemsMap.put((String)pairs.getKey(),sut);
            }
        }

            Iterator its = onlySystemsMap.entrySet().iterator();
            while(its.hasNext()) 
            {
                Map.Entry pairs = (Map.Entry)its.next();
                DbmUiTargets sut = (DbmUiTargets)pairs.getValue();
                String tt = sut.getTargetType();
                // Only the three top-level system types reach the result; removing from the local
                // map does not touch m_uniqueTargets.
                if(DBMACHINE_TYPE.equals(tt) || "oracle_exadata_cloud_service".equals(tt) || "oracle_exadata_infrastructure".equals(tt))
                  l.add(sut);
                else
                  its.remove();    
            }
            //sort it so following list returned to webui is in sorted manner.
           Collections.sort(l, DEFAULT_DbmUiTargets_COMPARATOR);
        
      }
      catch (Exception m)
      {
        // Any failure, SQL or otherwise, is rethrown as an EMApplicationException that carries the
        // original message as both texts.
        m.printStackTrace();
        throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(
                m.getMessage()), new LocalizedMessage(m.getMessage()), m);
      }
      finally
      {
        // Cursors and statements are closed whether the build succeeded or failed.
        JDBCUtil.close(rsTreeInfo);
        JDBCUtil.close(rsSysMembersCount);
        JDBCUtil.close(rsSysUpDownMembersCnt);
        JDBCUtil.close(instmt, incSet);
        JDBCUtil.close(cstmt);
      }
 // Reached only on success, so after a failure dbmList stays null and the next call queries again.
 dbmList = l;
 if( dbmList != null)
 {
   // Walks backwards so removing an index does not shift entries that are still to be checked.
   for(int i=dbmList.size()-1; i>=0;i--)
  { DbmUiTargets uit = dbmList.get(i);
    if(!ME_CLASS_SYSTEM.equals(uit.getMeClass()))
    {
      dbmList.remove(i);
    }
  }
 }
 return dbmList;
}

/**
 * Null names sort first; then names are compared case-insensitively, with ties such as "exa1" and
 * "EXA1" broken by the localized target type label.
 */
private static final Comparator<DbmUiTargets> DEFAULT_DbmUiTargets_COMPARATOR =
        new Comparator<DbmUiTargets>()
{
  @Override
  public int compare(DbmUiTargets o1, DbmUiTargets o2)
  {
    int returnVal = 0;
    String name1 = o1.getTargetName();
    String name2 = o2.getTargetName();
    if (name1 == null && name2 == null)
    {
      return 0;
    }
    else if (name1 == null)
    {
      return -1;
    }
    else if (name2 == null)
    {
      return 1;
    }
    
        returnVal = String.CASE_INSENSITIVE_ORDER.compare(name1, name2);
      if(returnVal==0)
        {
          returnVal = TargetMetricUtil.getLocalizedTargetTypeLabel(o1.getTargetType()).compareTo(
            TargetMetricUtil.getLocalizedTargetTypeLabel(o2.getTargetType()));
        }
    return returnVal;
  }
};
  /**
   * Returns the cache as it stands: null before any search, and already filtered after one.
   */
  public List getDbmList()
  {
    return dbmList;
  }

  /**
   * Only the first selected target counts. convertEnabled needs a 12c target of the dbmachine type
   * with an agent plug-in at version 13.1.0.0.0 or newer. A null or empty selection clears both
   * flags.
   */
  public void setSelectedForOperation(List<DbmUiTargets> m_selectedForOperation)
  {
    this.m_selectedForOperation = m_selectedForOperation;
    if(m_selectedForOperation !=null && m_selectedForOperation.size()>0)
    {
      String tgtName = m_selectedForOperation.get(0).getTargetName();
      String tgtType = m_selectedForOperation.get(0).getTargetType();
      has12cTgt = Util.has12cTgts( tgtName,  tgtType);
      convertEnabled=has12cTgt && tgtType.equalsIgnoreCase(DBMACHINE_TYPE) && (Util.isAgentPluginVersionSameOrNewer(tgtName,tgtType,"13.1.0.0.0"));
    }
    else
    {
      has12cTgt = false;
      convertEnabled=false;
    }
    

  }
  

  public List<DbmUiTargets> getSelectedForOperation()
  {
    return m_selectedForOperation;
  }
  
  /**
   * Returns the first selected target, or null when nothing is selected.
   */
  public DbmUiTargets getDataForOp()
  {
    if(m_selectedForOperation != null && m_selectedForOperation.size()>0)
    {
      return m_selectedForOperation.get(0);
    }  
    return null;
  }

  public void setEvent(String m_event)
  {
    this.m_event = m_event;
  }

  public String getEvent()
  {
    return m_event;
  }

  public void setSearchBean(DbmSearchBean m_searchBean)
  {
    this.m_searchBean = m_searchBean;
  }

  public DbmSearchBean getSearchBean()
  {
    return m_searchBean;
  }

  public void setSearchTargetName(String m_searchTargetName)
  {
    this.m_searchTargetName = m_searchTargetName;
  }

  public String getSearchTargetName()
  {
    return m_searchTargetName;
  }

  /**
   * Filters by target name only, so m_searchBean is not read.
   */
  public void simpleSearch()
  {
    search(false);
  }
  
  /**
   * Example: name dbm01 and type oracle_dbmachine give "dbm01__oracle_dbmachine", the key shared
   * by every map and by the search filter.
   */
  private String generateKey(String tgtName, String tgtType )
  
  {
    return tgtName + "__" + tgtType;
    
  }
  public void advSearch()
  {
    search(true);
  }

  /**
   * Rebuilds the tree, then narrows it. Placeholders are appended in a fixed order that the
   * binding code must follow: name, then comment, contact, department, deployment type, lifecycle
   * status, line of business, location and target version. Any SQLException is rethrown as an
   * EMApplicationException.
   */
  public void search(boolean advSearch)
  {
    dbmList = null;
    init();
    StringBuffer sb = new StringBuffer();
    sb.append("select tgt.target_name,tgt.target_type \n"); 
    sb.append("from mgmt_targets tgt, \n"); 
    sb.append("     gc$global_target_properties gtp \n"); 
    sb.append("where gtp.target_guid = tgt.target_guid \n"); 
    sb.append("and tgt.target_type in( 'oracle_dbmachine', 'oracle_exadata_cloud_service', 'oracle_exadata_infrastructure') \n"); 
    // Same blank test as isNull, so the binding code adds the name parameter in exactly the same
    // cases.
    if(m_searchTargetName !=null && !m_searchTargetName.trim().equals(""))
    
    {
      // Case-insensitive match; the bound value is wrapped in % by getFormatedData, so a partial
      // name matches.
      sb.append("and upper(tgt.target_name) like upper(?) \n"); 
    }

    if(advSearch)
    {
      if(!isNull(m_searchBean.getComment()))
      {
        sb.append("and gtp.USER_COMMENT like ? \n"); 
      }
      if(!isNull(m_searchBean.getContact()))
      {
        sb.append("and gtp.contact like ? \n"); 
      }

      if(!isNull(m_searchBean.getDepartment()))
      {
        sb.append("and gtp.DEPARTMENT like ? \n"); 
      }
      if(!isNull(m_searchBean.getDeployType()))
      {
        sb.append("and gtp.DEPLOYMENT_TYPE like ? \n"); 
      }
      // "ALL" means no lifecycle filter; bindPropParams maps it to null so that no value is bound
      // for it either.
      if(!isNull(m_searchBean.getLifeCycleStatus()) && !ALL.equals(m_searchBean.getLifeCycleStatus()) )
      {
        sb.append("and gtp.LIFECYCLE_STATUS like ? \n"); 
      }
      if(!isNull(m_searchBean.getLineofBusiness()))
      {
        sb.append("and gtp.LINE_OF_BUSINESS like ? \n"); 
      }
      if(!isNull(m_searchBean.getLocation()))
      {
        sb.append("and gtp.LOCATION like ? \n"); 
      }
      if(!isNull(m_searchBean.getTargetVersion()))
      {
        sb.append("and gtp.TARGET_VERSION like ? \n"); 
      }
      // Only this branch matches through member properties, and only for oracle_dbmachine
      // aggregates; UNION also removes duplicate rows.
      if(m_includeMembersPropsInSearch)
      {
          sb.append("UNION \n"); 
          sb.append("select tgt.target_name,tgt.target_type\n"); 
          sb.append("from mgmt_targets tgt,\n"); 
          sb.append("     gc$global_target_properties gtp,\n"); 
          sb.append("     mgmt$target_flat_members assc\n"); 
          sb.append("where assc.member_target_guid = gtp.target_guid\n");
          sb.append(" and assc.aggregate_target_guid = tgt.target_guid\n"); 
          sb.append(" and tgt.target_type = 'oracle_dbmachine'\n");
  
          if(!isNull(m_searchTargetName))
          {
            sb.append("and upper(tgt.target_name) like upper(?) \n"); 
          }

          if(!isNull(m_searchBean.getComment()))
          {
            sb.append("and gtp.USER_COMMENT like ? \n"); 
          }
          if(!isNull(m_searchBean.getContact()))
          {
            sb.append("and gtp.contact like ? \n"); 
          }

          if(!isNull(m_searchBean.getDepartment()))
          {
            sb.append("and gtp.DEPARTMENT like ? \n"); 
          }
          if(!isNull(m_searchBean.getDeployType()))
          {
            sb.append("and gtp.DEPLOYMENT_TYPE like ? \n"); 
          }
          if(!isNull(m_searchBean.getLifeCycleStatus()) && !ALL.equals(m_searchBean.getLifeCycleStatus()))
          {
            sb.append("and gtp.LIFECYCLE_STATUS like ? \n"); 
          }
          if(!isNull(m_searchBean.getLineofBusiness()))
          {
            sb.append("and gtp.LINE_OF_BUSINESS like ? \n"); 
          }
          if(!isNull(m_searchBean.getLocation()))
          {
            sb.append("and gtp.LOCATION like ? \n"); 
          }
          if(!isNull(m_searchBean.getTargetVersion()))
          {
            sb.append("and gtp.TARGET_VERSION like ? \n"); 
          }
      }
    }
    

    String query = sb.toString();
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    // Used as a set: each key maps to itself, and only presence is checked.
    Map filteredtarget = new HashMap();
    try
    {
      pstmt = getConnection().prepareCall(query);
      // Placeholders are bound in the order they were appended above.
      int cnt = 1;
      // Bound first because the name condition comes first in the SQL.
      if (!isNull(getSearchTargetName()))
      {
        pstmt.setString(cnt++, getFormatedData(getSearchTargetName()));
      }
      if(advSearch)
      {
        cnt = bindPropParams(pstmt, cnt);
        // The UNION half repeats the same conditions, so the name and property values are bound a
        // second time, continuing from cnt.
        if(m_includeMembersPropsInSearch)
        {
          if (!isNull(getSearchTargetName()))
          {
            pstmt.setString(cnt++, getFormatedData(getSearchTargetName()));
          }
          cnt = bindPropParams(pstmt, cnt);
        }
      }
      rs = pstmt.executeQuery();
      while(rs.next())
      {
        String tgtName = rs.getString("target_name");
        String tgtType = rs.getString("target_type");

        String key = generateKey(tgtName,tgtType);
        filteredtarget.put(key,key);
      }
    }
    catch (SQLException sqle)
    {
      sqle.printStackTrace();
      throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(
              sqle.getMessage()), new LocalizedMessage(sqle.getMessage()), sqle);
    }
    finally
    {
      JDBCUtil.close(rs);
      JDBCUtil.close(pstmt);
    }
    
   // Example: with list [A, B] and a query that returns only B's key, A is removed; a target whose
   // own properties do not match survives only through the member UNION.
   if(dbmList != null)
   {
    for(int i=dbmList.size()-1; i>=0;i--)
    {
      DbmUiTargets su = dbmList.get(i);
      String tTargetName = su.getTargetName();
      String tTargetType = su.getTargetType();
      String key = generateKey(tTargetName,tTargetType);
      if(filteredtarget.get(key)==null)
      {
        dbmList.remove(i);
      }
    }
   }
  
    
  }
  /**
   * True for null, empty or whitespace-only strings.
   */
  private boolean isNull(String data)
  {
    boolean val = false;
    if(data == null || data.trim().equals(""))
      val = true;
    return val;
  }

  /**
   * Binds each non-blank property in the same order that search appends the conditions, and
   * returns the next free index. With comment and location set and cnt 2, it binds 2 and 3 and
   * returns 4. Property values get no added % signs, so wildcards apply only if they are already
   * in the value.
   */
  private int bindPropParams(PreparedStatement pstmt, int cnt) throws SQLException
  {
    String lcs = m_searchBean.getLifeCycleStatus();
    String[] vals = { m_searchBean.getComment(), m_searchBean.getContact(),
                      m_searchBean.getDepartment(), m_searchBean.getDeployType(),
                      ALL.equals(lcs) ? null : lcs, m_searchBean.getLineofBusiness(),
                      m_searchBean.getLocation(), m_searchBean.getTargetVersion() };
    for (String v : vals)
    {
      if (!isNull(v))
      {
        pstmt.setString(cnt++, v);
      }
    }
    return cnt;
  }

  /**
   * Trims the value and makes sure it starts and ends with %: "  dbm " becomes "%dbm%" and "%x"
   * becomes "%x%". Callers check isNull first, because trim needs a non-null value.
   */
  private String getFormatedData(String data)
  {
    data = data.trim();
    if(!data.startsWith("%"))
    {
      data = "%" + data;
    }
    if(!data.endsWith("%"))
    {
      data = data + "%";
    }
    
    
    return data;
  }
  public void setIncludeMembersPropsInSearch(boolean includeMembersPropsInSearch)
  {
     m_includeMembersPropsInSearch = includeMembersPropsInSearch;
  }


  public boolean isIncludeMembersPropsInSearch()
  {
    return m_includeMembersPropsInSearch;
  }


  /**
   * The row holds properties for both ends of a link; the prefix picks so_ columns for the source
   * or de_ columns for the member, stored under orcl_gtp_ keys in the target's own map.
   */
  private void fillTargetProps(ResultSet rs, DbmUiTargets tgt, 
                               boolean isDestination) throws SQLException
{
  String prefix = "so_";
  if(isDestination)
    prefix = "de_";
  Map globalTargetProps = tgt.getGlobalTargetProps();
  globalTargetProps.put("orcl_gtp_department", rs.getString(prefix+"DEPARTMENT"));
  globalTargetProps.put("orcl_gtp_lifecycle_status",rs.getString(prefix+"LIFECYCLE_STATUS"));
  globalTargetProps.put("orcl_gtp_line_of_bus",rs.getString(prefix+"LINE_OF_BUSINESS"));
  globalTargetProps.put("orcl_gtp_location",rs.getString(prefix+"LOCATION"));
  globalTargetProps.put("orcl_gtp_target_version",rs.getString(prefix+"TARGET_VERSION"));
  globalTargetProps.put("orcl_gtp_comment",rs.getString(prefix+"USER_COMMENT"));
  globalTargetProps.put("orcl_gtp_contact",rs.getString(prefix+"CONTACT"));
}
  
	/**
	 * Set only by setSelectedForOperation.
	 */
	public boolean isConvertEnabled()
	{
		return convertEnabled;
	}


  /**
   * Flags only dbmachine targets, matched case-insensitively on type and exactly on name against
   * the set from geAWRDbms.
   */
  private void updateAWRPros(Set allDbmSet,DbmUiTargets dbmUiTgt)
  {
    if(DBMACHINE_TYPE.equalsIgnoreCase(dbmUiTgt.getTargetType()) && allDbmSet.contains(dbmUiTgt.getTargetName()))
    {
      dbmUiTgt.setDataCollectToAwr(true);
    }
  }
  
  //retrieves all DBM targets that uploaded data to the AWR DB.
   private Set geAWRDbms()
  {
    // Errors are logged and whatever was collected so far is returned, so building the tree goes
    // on without AWR flags. A blank EM id skips the query and returns an empty set.
    HashSet allUploadedDbms = new HashSet();
    String emIDStr = null;
    PreparedStatement ps = null;
    ResultSet rs = null;

    String errorMsg =
        "geAWRDbms(): Encounter error when fetching all uploaded database machine; AWR DB might not be configured yet.";
    try
    {
      emIDStr = CAWRSDKUtils.getEMId();
      if (emIDStr != null && emIDStr.trim().length() > 0)
      {
        // A non-numeric id throws NumberFormatException here, which the generic catch logs.
        long emId = Long.parseLong(emIDStr);
        String fetchUploadedDbm =
            "select target_name from DBSNMP.CAW_SRC_DBS db " + " where db.target_type = 'oracle_dbmachine'  "
            + "  and db.em_id       =  ? ";
        mLogger.fine("fetchUploadedDbm sql is "+fetchUploadedDbm);
        Connection cawConn = CAWRSDKUtils.getConnection();
        ps = cawConn.prepareStatement(fetchUploadedDbm);
        ps.setLong(1, emId);
        rs = ps.executeQuery();
        while (rs.next())
        {
          allUploadedDbms.add(rs.getString(1));
        }
        // Commits on the AWR connection after the read; the finally block closes only the
        // statement and result set.
        CAWRSDKUtils.commitConnection(cawConn);
      }
    }
    catch (EMCredentialException ce)
    {
      mLogger.severe(errorMsg,ce.getMessage(),ce);
    }
    catch (SQLException e)
    {
      mLogger.severe(errorMsg,e.getMessage(),e);
    }
    catch(Exception ec)
    {
      mLogger.severe(errorMsg,ec.getMessage(),null);
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }
    return allUploadedDbms;
  }
}
