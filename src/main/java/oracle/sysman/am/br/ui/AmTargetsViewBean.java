/*
 * Builds the hierarchy of targets shown in the "emT:pc1:amTbl" tree table, and handles row
 * selection, the delete confirmation and the remove button state. initializeData recreates the
 * three target maps, fills baMap with protected-database counts from an ADF iterator, and then
 * calls getTree(true). getTree runs one PL/SQL call that returns three cursors, links AmTargetData
 * nodes keyed by name and type, adds member status counts, incident counts, versions and link
 * actions, and caches the result in amList. getAmTree exposes amList through its "childs"
 * property. initializeData must run before the first query, because getTree reads the maps it
 * creates.
 */
package oracle.sysman.am.br.ui;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TreeMap;
import java.util.Vector;

import javax.faces.context.FacesContext;

import oracle.adf.controller.ControllerContext;
import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.jbo.Row;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sysman.am.br.facade.dblraTargets.DBLRATargetsRowBean;
import oracle.sysman.am.br.pojo.util.AmBrTargetData;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.util.tgt.TargetUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.TreeModel;

public class AmTargetsViewBean extends EMObject {
	public static final String BEAN_NAME = "am_br_AmTargetsPageView";
	/**
	 * Passed to getGlobalViewActivityURL to build the global link for this page.
	 */
	private static final String PAGE_NAME = "am-br-oracle-availmachines";
	public static final String CREATE_EVENT = "Create";
    public static final String ME_CLASS_SYSTEM = "SYSTEM";
    public static final String ALL = "ALL";
    /**
     * Resolved once per bean with the client locale; supplies the DELETE_CONFIRMATION,
     * DELETE_COMPLETED, SUCCESS, ERROR and SELECTION_ERROR texts.
     */
    private ResourceBundle m_bundle = ResourceBundle.getBundle("oracle.sysman.am.br.ui.rsc.AmBrUiMsg",NLSUtil.getClientLocale());
    private Logger m_logger  = Logger.getLogger(AmTargetsViewBean.class);
	private TreeMap m_topLevelTargets;
	/**
	 * Holds one node per name__type key, built by generateKey. Children attach to these nodes, and
	 * the final list is drawn from this map.
	 */
	private Map m_uniqueTargets;
	/**
	 * Holds targets already seen on the associated side of a row. A later row that names one of
	 * them as its source does not create a top-level entry for it.
	 */
	private Map m_associatedTargets;
	/**
	 * Stays null until a selection is captured. It is reset to an empty list after a successful
	 * delete, so the next confirmation reads the table again.
	 */
	private List<AmTargetData> m_selectedTargets = null;
	/**
	 * Cached result of getTree. getTree() and getAmTree serve it without querying until a refresh
	 * replaces it.
	 */
	private List<AmTargetData>amList = null;
	/**
	 * Keyed by target GUID and never cleared, so each initializeData run overwrites entries that
	 * have the same GUID rather than starting afresh.
	 */
	private Map<String, DBLRATargetsRowBean> baMap = new HashMap<String, DBLRATargetsRowBean>();
	    
	public AmTargetsViewBean() {
		super();
	}

	/**
	 * Recreating the maps first matters: otherwise nodes from the previous build would be reused
	 * and keep their old children and counts. baMap is loaded before getTree because getTree reads
	 * protected-database counts from it.
	 */
	public void initializeData()
	{
		m_topLevelTargets= new TreeMap();
		m_uniqueTargets = new HashMap();
		m_associatedTargets=  new HashMap();
		loadDBLRAProtDbCountMap();
		amList = getTree(true);
	
	}
	
	public boolean isVraEnabled() {
		return AmBrUtil.isVraEnabled();
	}
	
	/**
	 * The button is enabled only when exactly one row is selected and the user holds FULL_TARGET
	 * on it. For example, two selected rows disable it. If exactly one key is selected but the
	 * table or its selected row data cannot be found, disable stays false and the button is
	 * enabled.
	 */
	public boolean getDisableRemoveBtn() {
	    boolean disable = true;
	    if (getTreeTableSelectionCount() == 1) {
		disable = false;
		RichTable richTable = (RichTable) FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:pc1:amTbl");
		if (richTable != null && richTable.getSelectedRowData() != null) {
		    AmTargetData selTgt = (AmTargetData) richTable.getSelectedRowData();
		    String tgtName = selTgt.getTargetName();
		    String tgtType = selTgt.getTargetType();
		    disable = !AmBrUtil.hasTargetPermission("FULL_TARGET", tgtName, tgtType);
		}
	    }
		    
	    return disable;
	}
	
	
	
	
	 public void avmTargetsListener(SelectionEvent event) {
		 RichTable richTable = (RichTable)event.getSource();
		 	setSelectedTargets(richTable);
	 }
	 
	 

	 
	
	 /**
	  * Replaces m_selectedTargets on each call, so an empty selection yields an empty list.
	  * setRowKey makes each selected key current so that getRowData returns that row. The table's
	  * current row is left on the last selected key.
	  */
	 public void setSelectedTargets(RichTable richTable) {
		RowKeySet selectedRowKeys = richTable.getSelectedRowKeys();
	     Iterator i = selectedRowKeys.iterator();
		 m_selectedTargets = new ArrayList<AmTargetData>();
	         while (i.hasNext()) {
	        	Object rowKey = i.next();
	        	richTable.setRowKey(rowKey);
	            AmTargetData pair = (AmTargetData) richTable.getRowData();
	         	m_selectedTargets.add(pair);
	         }
	 }
	
	
	/**
	 * Returns null when nothing is selected. With several rows selected, only the first captured
	 * target is named in the message.
	 */
	public String getDeleteConfirmationMessage()
	{
		String msg= null;
		
		//If selected targets are null, get the selected targets from tree table
		if (m_selectedTargets == null || m_selectedTargets.size() == 0)
		{
			RichTable richTable = (RichTable) FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:pc1:amTbl");
			setSelectedTargets(richTable);

		}
		
		if (m_selectedTargets != null && m_selectedTargets.size() > 0)
		{
			// Only the first selected target is used, matching onDeleteConfirmed.
			AmTargetData avmTarget = m_selectedTargets.get(0);
			if (avmTarget != null)
				msg =  MessageFormat.format(m_bundle.getString("DELETE_CONFIRMATION"), avmTarget.getTargetName());
		}
	
		return msg;
	}
	
	/**
	 * Delete target Dialog OK button listener.
	 * 
	 */
	public void onDeleteConfirmed(DialogEvent event){
		// Any outcome other than yes does nothing, so the selection and the list stay as they are.
		if (DialogEvent.Outcome.yes.equals(event.getOutcome())) {
			if (m_selectedTargets != null && m_selectedTargets.size() > 0)
			{
				AmBrTargetData amTargetData = new AmBrTargetData();				
				AmTargetData avmTarget = m_selectedTargets.get(0);
				// On failure, the message from this AmBrTargetData instance is shown, and the list
				// is not rebuilt.
				if (amTargetData.deleteTarget(avmTarget.getTargetName(), avmTarget.getTargetType(), false))
				{       
				    // The data is rebuilt before the partial refresh, so the table re-renders from
				    // the new amList, which no longer contains the deleted target.
				    initializeData();
					AdfUtil.addPartialTarget(FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:pc1:amTbl"));

					m_selectedTargets= new ArrayList<AmTargetData>();
					
					
					// avmTarget still holds the deleted target's data after the rebuild, so its
					// name can still be used in the completion message.
					String msg =  MessageFormat.format(m_bundle.getString("DELETE_COMPLETED"), avmTarget.getTargetName());
					AdfUtil.showMessageDialog(null,  AdfUtil.MESSAGE_TYPE.CONFIRMATION, m_bundle.getString("SUCCESS"), msg);
				}
				else
				{
					AdfUtil.showMessageDialog(null,  AdfUtil.MESSAGE_TYPE.ERROR, m_bundle.getString("ERROR"), amTargetData.getMessage());
				}

				
			}
			else
				AdfUtil.showMessageDialog(null,  AdfUtil.MESSAGE_TYPE.ERROR, m_bundle.getString("ERROR"), m_bundle.getString("SELECTION_ERROR"));
						
		}
    	
    }		
	
	/**
	 * Returns 0 when the table component cannot be found or has no selected-key set.
	 */
	private int getTreeTableSelectionCount() {
	    int selrow=0;
	    
	    RichTable richTable = (RichTable) FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:pc1:amTbl");
	    if (richTable != null && richTable.getSelectedRowKeys() != null) {
		selrow = richTable.getSelectedRowKeys().size();
	    }
	    return selrow;
	}
	    /**
	     * @return Global link url 
	     * */
	    public String getGlobalURL(){
	    	ControllerContext cc = ControllerContext.getInstance();
            String url = cc.getGlobalViewActivityURL(PAGE_NAME);
            return url;
	    }

		 /**
		  * A new model wraps the cached amList on each call. Children are read through the
		  * "childs" property of each AmTargetData.
		  */
		 public TreeModel getAmTree()
		  {
		    TreeModel    model   = new ChildPropertyTreeModel(this.amList,"childs");
		    return model;
		  }	 
	
	 /**
	  * Queries only when amList is still null. Otherwise the last built list is returned
	  * unchanged.
	  */
	 public List<AmTargetData> getTree() 
	 {
		 return getTree(false);
	 }
		 
	 private List<AmTargetData> getTree(boolean refreshList) {
	    	// Each node's GUID is collected once, for the batched incident-count query. guidToObj
	    	// maps each GUID back to its node so the counts can be attached.
	    	Vector<String> tgtGuidsForIncidents = new Vector<String>();
	    	Map<String,AmTargetData> guidToObj = new HashMap<String, AmTargetData>();
	        List<AmTargetData> l = null;
	        Connection conn = null;
	        // Serves the cached list unless a refresh was asked for.
	        if (amList != null && refreshList == false) {
	        	return amList;
	        }
	        l = new ArrayList<AmTargetData>();
		    ResultSet rsTreeInfo = null;
		    ResultSet rsSysMembersCount = null;
		    ResultSet rsSysUpDownMembersCnt = null;
		    OracleCallableStatement cstmt = null;
		    OracleCallableStatement instmt = null;
		    ResultSet incSet = null;
		    try {
		        conn = getConnection();
		        //single call to oracle db to get all the required data
		        cstmt = (OracleCallableStatement) conn.prepareCall("begin EM_AM.get_all_am_info(?,?,?); end;");
		        cstmt.registerOutParameter(1, OracleTypes.CURSOR);
		        cstmt.registerOutParameter(2, OracleTypes.CURSOR);
		        cstmt.registerOutParameter(3, OracleTypes.CURSOR);
		        cstmt.execute();
		        rsTreeInfo = cstmt.getCursor(1);
		        rsSysMembersCount = cstmt.getCursor(2);
		        rsSysUpDownMembersCnt = cstmt.getCursor(3);
		        // get the column indices of the resultset only once for faster processing
		        int sourceTgtIdx = rsTreeInfo.findColumn("source_tgt");
		        int source_tgt_typeIdx = rsTreeInfo.findColumn("source_tgt_type");
		        int associated_tgtIdx = rsTreeInfo.findColumn("associated_tgt");
		        int associated_tgt_typeIdx = rsTreeInfo.findColumn("associated_tgt_type");
		        int parent_current_statusIdx = rsTreeInfo.findColumn("parent_status");
		        int member_current_statusIdx = rsTreeInfo.findColumn("member_status");
		        int source_target_guid = rsTreeInfo.findColumn("source_target_guid");
		        int asso_target_guid = rsTreeInfo.findColumn("asso_target_guid");
		        int source_me_cls_idx = rsTreeInfo.findColumn("parent_me_class");
		        int associated_me_cls_idx = rsTreeInfo.findColumn("child_me_class");
		        int meta_version_idx = rsTreeInfo.findColumn("type_meta_ver");
		        int max_meta_version_idx = rsTreeInfo.findColumn("max_type_meta_ver");
		        // count is raised once per row and once per new node, so node keys are unique but
		        // not consecutive. For example, if the first row creates both nodes, count becomes
		        // 1, the source gets key 1, the associated target gets key 2, and the next row
		        // starts at 4.
		        int count = 0;
		        //refetching the list from DB, lets iterate all rows and place them in a map
		        // Loop through the result set to construct the desired list. 
		        while (rsTreeInfo.next()) {
		            count++;
		            String sourceTgtName = rsTreeInfo.getString(sourceTgtIdx);
		            String sourceTgtType = rsTreeInfo.getString(source_tgt_typeIdx);
		            String associatedTgtName = rsTreeInfo.getString(associated_tgtIdx);
		            String associatedTgtType = rsTreeInfo.getString(associated_tgt_typeIdx);
		            int parentCurrStatus = rsTreeInfo.getInt(parent_current_statusIdx);
		            int memberCurrStatus = rsTreeInfo.getInt(member_current_statusIdx);
		            String srcTgtGuid = rsTreeInfo.getString(source_target_guid);
		            String assoTgtGuid = rsTreeInfo.getString(asso_target_guid);
		            String parentMeClass = rsTreeInfo.getString(source_me_cls_idx);
		            String associatedMeClass = rsTreeInfo.getString(associated_me_cls_idx);
		            String metaVersion =rsTreeInfo.getString(meta_version_idx);
		            String maxMetaVersion = rsTreeInfo.getString(max_meta_version_idx);
		            
		            //create unassociated source and add it to unique targets
		            if ((m_associatedTargets.get(generateKey(sourceTgtName, sourceTgtType)) == null) || (sourceTgtType.equals("oracle_vra"))) {
		                AmTargetData s = (AmTargetData)m_uniqueTargets.get(generateKey(sourceTgtName, sourceTgtType));
		                // The node is built only on the first sighting of the key. Later rows
		                // reuse it, so its status and properties come from that first row.
		                if (s == null) {
		                    s = new AmTargetData(sourceTgtName, sourceTgtType,srcTgtGuid,parentMeClass);
		                    s.setTargetMaxMetaVersion(maxMetaVersion);
		                    s.setTargetMetaVersion(metaVersion);
    		                if (!tgtGuidsForIncidents.contains(s.getTargetGuid())) {
    		                	tgtGuidsForIncidents.add(s.getTargetGuid());
    		                	guidToObj.put(s.getTargetGuid() ,s);
    		                }
		                    s.setKey(count++);
		                    //fill the global target properties of the source target
		                    fillTargetProps(rsTreeInfo, s, false);
		                    s.setStatus(parentCurrStatus);
		                    m_uniqueTargets.put(generateKey(sourceTgtName, sourceTgtType),s);
		                }
		                m_topLevelTargets.put(generateKey(sourceTgtName, sourceTgtType),s);
		            }
		            
		            // The associated part is skipped only when both the name and the type are
		            // null, which is a source row with no associated target.
		            if (!(associatedTgtType == null && associatedTgtName == null)) {
		                
		                AmTargetData s = (AmTargetData)m_uniqueTargets.get(generateKey(associatedTgtName, associatedTgtType));
		                if (s == null) {
		                    s = new AmTargetData(associatedTgtName, associatedTgtType, assoTgtGuid,associatedMeClass);
		                    s.setTargetMaxMetaVersion(maxMetaVersion);
		                    s.setTargetMetaVersion(metaVersion);
    		                if (!tgtGuidsForIncidents.contains(s.getTargetGuid())) {
    		                	tgtGuidsForIncidents.add(s.getTargetGuid());
    		                	guidToObj.put(s.getTargetGuid(), s);
    		                }
		                    s.setKey(count++);
		                    //fill the global target properties of the associated target
		                    fillTargetProps(rsTreeInfo, s, true);
		                    s.setStatus(memberCurrStatus);
		                    // store the value in the unique targets map
		                    m_uniqueTargets.put(generateKey(associatedTgtName, associatedTgtType),s);
		                    // Registering the target here keeps later rows that name it as a
		                    // source from making it top level.
		                    m_associatedTargets.put(generateKey(associatedTgtName, associatedTgtType), s);
		                    //if this new target is not an AM and is associated, then we needs to be removed from
		                    //the top level list.
		                    if (!associatedTgtType.equals("oracle_vra"))
		                    	m_topLevelTargets.remove(generateKey(associatedTgtName, associatedTgtType));
		                }
		                //now we need to add the target in the hierarchy
		                //Get the parent item
		                AmTargetData parent = (AmTargetData)m_uniqueTargets.get(generateKey(sourceTgtName, sourceTgtType));
		                boolean alreadyIncluded = false;
		                //If the parent has childs already, lets check if the child is already included
		                if ((parent != null) && (parent.getChilds() != null) && (parent.getChilds().size() > 0)) {
		                    for (int i = 0; i < parent.getChilds().size(); i++) {
		                        AmTargetData t = parent.getChilds().get(i);
		                        if (t.getTargetGuid().equals(s.getTargetGuid())) {
		                            alreadyIncluded = true;
		                            break;
		                        }
		                    }
		                }
		                if (!alreadyIncluded) {
		                    // System-type targets become visible children. All other types are
		                    // still attached to the parent, but in its not-to-be-shown list.
		                    if (TargetUtil.isSystem(AmBrUtil.getCurrentRequest(), s.getTargetType()))
		                    	parent.addChild(s);
		                    else
		                    	parent.addToNotToBeShownList(s);
		                }
		            }
		        }
		        
		        //Parse the resultset that returns the member status counts of each system
		        
		       
		        String tgtName = null;
		        String tgtType = null;
		        String tgtGuid = null;
		        
		        //get the column indices for all the columns that we need from the result set
		        int tgtNameidx = rsSysUpDownMembersCnt.findColumn("target_name");
		        int tgtTypeidx = rsSysUpDownMembersCnt.findColumn("target_type");
		        int status_downidx = rsSysUpDownMembersCnt.findColumn("STATUS_DOWN");
		        int status_upidx = rsSysUpDownMembersCnt.findColumn("STATUS_UP");
		        int status_erroridx = rsSysUpDownMembersCnt.findColumn("STATUS_ERROR");
		        int status_agent_downidx = rsSysUpDownMembersCnt.findColumn("STATUS_AGENT_DOWN");
		        int status_unreachableidx = rsSysUpDownMembersCnt.findColumn("STATUS_UNREACHABLE");
		        int status_blackoutidx = rsSysUpDownMembersCnt.findColumn("STATUS_BLACKOUT");
		        int status_unknownidx = rsSysUpDownMembersCnt.findColumn("STATUS_UNKNOWN");
		        int status_not_applicableidx = rsSysUpDownMembersCnt.findColumn("STATUS_NOT_APPLICABLE");
		        
		        //Loop through the result set to consruct the desired list. 
		        while (rsSysUpDownMembersCnt.next()) {
		            tgtName = rsSysUpDownMembersCnt.getString(tgtNameidx);
		            tgtType = rsSysUpDownMembersCnt.getString(tgtTypeidx);
		            AmTargetData tgt = (AmTargetData)m_uniqueTargets.get(generateKey(tgtName, tgtType));
		            if (tgt != null) {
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
		        //Now get the aggregate member count
		        int aggTgtNameIdx = rsSysMembersCount.findColumn("agg_target_name");
		        int aggTgtTypeIdx = rsSysMembersCount.findColumn("agg_target_type");
		        int aggTgtGuidIdx = rsSysMembersCount.findColumn("agg_target_guid");
		        int memberTgtNameIdx = rsSysMembersCount.findColumn("mem_target_name");
		        int memberTgtTypeIdx = rsSysMembersCount.findColumn("mem_target_type");
		        int memberCountIdx = rsSysMembersCount.findColumn("type_count");
		        //Loop through the result set to add them to respective system
		        while (rsSysMembersCount.next()) {
		            tgtName = rsSysMembersCount.getString(aggTgtNameIdx);
		            tgtType = rsSysMembersCount.getString(aggTgtTypeIdx);
		            tgtGuid = rsSysMembersCount.getString(aggTgtGuidIdx);
		            AmTargetData tgt = (AmTargetData)m_uniqueTargets.get(generateKey(tgtName, tgtType));
		            if (tgt != null) {
		                // For oracle_dblra and oracle_vra aggregates, the protected-database count
		                // comes from baMap, keyed by the aggregate GUID in the cursor.
		                if((tgtType != null) && (tgtType.equals("oracle_dblra") || tgtType.equals("oracle_vra")) && baMap != null) {
		                	DBLRATargetsRowBean pdbBean = baMap.get(tgtGuid);
		                	if (pdbBean != null)
		                		tgt.setPdbs(pdbBean.getPdbCount());
		                	// The version is looked up only while it is still null. The values
		                	// "12.1" and "unknown" are not stored, so for such a target the lookup
		                	// repeats on each of its member-type rows. For example, three rows
		                	// mean three calls.
		                	if (tgtType.equals("oracle_dblra") && tgt.getVersion() == null) {
		                		String raVersion = AmBrUtil.getAmVersion(tgtName, tgtType, true);
		                		if (raVersion != null && !raVersion.equals("12.1") && !raVersion.equals("unknown")) {
		                			tgt.setVersion(raVersion);
		                			tgt.setLabel(AmBrUtil.getDevelopmentLabel(tgtName, tgtType, true));
		                		}
		                	}
		                }
		                tgt.addtoMemeberTypes(rsSysMembersCount.getString(memberTgtNameIdx), rsSysMembersCount.getString(memberTgtTypeIdx),
		                        rsSysMembersCount.getInt(memberCountIdx), rsSysMembersCount.getInt("STATUS_DOWN"), 
		                        rsSysMembersCount.getInt("STATUS_UP"),rsSysMembersCount.getInt("STATUS_ERROR"),
		                        rsSysMembersCount.getInt("STATUS_AGENT_DOWN"),rsSysMembersCount.getInt("STATUS_UNREACHABLE"),
		                        rsSysMembersCount.getInt("STATUS_BLACKOUT"),rsSysMembersCount.getInt("STATUS_UNKNOWN"),
		                        rsSysMembersCount.getInt("STATUS_NOT_APPLICABLE"));
		            }
		        }
		        
		        // Skipped when no node was built. Otherwise all collected GUIDs go to the server
		        // in one MGMT_TARGET_GUID_ARRAY call.
		        if (tgtGuidsForIncidents.size() > 0) {
		        	String qry = "BEGIN ? :=GC$EVENTS_ACCESS_MANAGER.GET_TARGET_INCIDENT_COUNTS(?); end;";
		        	instmt = (OracleCallableStatement) conn.prepareCall(qry);
		        	instmt.registerOutParameter(1, OracleTypes.CURSOR);
		        	instmt.setARRAY(2, JDBCUtil.getArray(conn, "MGMT_TARGET_GUID_ARRAY", tgtGuidsForIncidents.toArray(new String[tgtGuidsForIncidents.size()]))); 
		        	instmt.execute();
		        	incSet = instmt.getCursor(1);
		        	int tgIdx = incSet.findColumn("target_guid");
		        	int fatal_countIdx = incSet.findColumn("fatal_count");
		        	int critical_countIdx = incSet.findColumn("critical_count");
		        	int warning_countIdx = incSet.findColumn("warning_count");
		        	int escalated_countIdx = incSet.findColumn("escalated_count");
		        	String tg = null; int fatCnt = 0; int critCnt = 0; int warCnt = 0; int escCnt = 0;
		        	while (incSet.next()) {
		        		tg = incSet.getString(tgIdx);
		        		fatCnt = incSet.getInt(fatal_countIdx); critCnt = incSet.getInt(critical_countIdx);
		        		warCnt = incSet.getInt(warning_countIdx); escCnt = incSet.getInt(escalated_countIdx);
		        		AmTargetIncidents sui = new AmTargetIncidents(fatCnt, critCnt, warCnt, escCnt);
		        		// Each returned GUID is mapped back to the node registered for it during
		        		// the tree pass.
		        		AmTargetData t = guidToObj.get(tg);
			            t.setIncidents(sui);
		        	}
		        }
		        
		        //copy the data into the new list
		        //use iterator to loop through all pairs of the map
		        Iterator itu = m_uniqueTargets.entrySet().iterator();
		        Map<String,AmTargetData>  onlySystemsMap = new TreeMap<String,AmTargetData>();
		        while (itu.hasNext()) {
		            Map.Entry pairs = (Map.Entry)itu.next();
		            AmTargetData sut = (AmTargetData)pairs.getValue();
		            //Sort all the children list
		            Collections.sort(sut.getChilds(), DEFAULT_AmTargetData_COMPARATOR);
		            if (ME_CLASS_SYSTEM.equals(sut.getMeClass()))
		            	onlySystemsMap.put((String)pairs.getKey(),sut);
		        }

		        //Now loop through the map and add all of the entries to the final list.
		        itu = onlySystemsMap.entrySet().iterator();
		        AmTargetData sut = null;
		        String tt = null;
			 	while (itu.hasNext()) {
		            Map.Entry pairs = (Map.Entry)itu.next();
		            sut = (AmTargetData)pairs.getValue();
		            tt = sut.getTargetType();
			 		//Only dblra and vra targets of type me_class = 'SYSTEM', can be shown on all targets page as top lavel
			 		if (!"oracle_dblra".equals(tt) && !"oracle_vra".equals(tt)) {
			 			itu.remove();
			 		} else
		            l.add(sut);
		        }
			 	// Orders the list by name without regard to case, then by the localized type
			 	// label.
			 	Collections.sort(l, DEFAULT_AmTargetData_COMPARATOR);
		    } catch (Exception m) {
		        m.printStackTrace();
		        throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(m.getMessage()), 
		                new LocalizedMessage(m.getMessage()), m);
		    } finally {
		        // The cursors and statements are closed on both the success path and the failure
		        // path.
		        JDBCUtil.close(rsTreeInfo);
		        JDBCUtil.close(rsSysMembersCount);
		        JDBCUtil.close(rsSysUpDownMembersCnt);
		        JDBCUtil.close(instmt, incSet);
		        JDBCUtil.close(cstmt);
		    }
		    amList = l;
		    if (amList != null) {
		    	AmTargetData uit = null;
		    	String linkAction;
		    	boolean hasFullTarget, hasConnectReadonlyTarget, hasConfigureTarget;
		    	// The loop runs backwards, so remove(i) does not shift entries that are still to
		    	// be visited.
		    	for (int i = amList.size() - 1; i >= 0; i--) {
		    		uit = amList.get(i);
		    		if (!ME_CLASS_SYSTEM.equals(uit.getMeClass())) {
		    			amList.remove(i);
		    		} else if ("oracle_vra".equals(uit.getTargetType())) {
		    			//for vra targets, update its protected databases count
		    			DBLRATargetsRowBean pdbBean = baMap.get(uit.getTargetGuid());
		            	if (pdbBean != null)
		            		uit.setPdbs(pdbBean.getPdbCount());
		            	if (uit.getVersion() == null) {
		            		Map<String, String> vraVersionMap = AmBrUtil.getVraVersionMap(uit.getTargetName(), uit.getTargetType());
		            		if (vraVersionMap != null && vraVersionMap.size() > 0) {
		            			String vraVersion = vraVersionMap.get("RAVersion");
		            			String vraLabel = vraVersionMap.get("RALabel");
		            			if (vraVersion != null && !vraVersion.equals("12.1") && !vraVersion.equals("unknown")) {
		            				uit.setVersion(vraVersion);
		            				uit.setLabel(vraLabel);
		            			}
		            		}
		            	}	    			
		    		} else {
		    			// Only the remaining oracle_dblra rows get a link action. With
		    			// FULL_TARGET, the login-validation default is kept. With
		    			// CONNECT_READONLY_TARGET and CONFIGURE_TARGET, the action is the
		    			// read-only drilldown. With CONNECT_READONLY_TARGET but no
		    			// CONFIGURE_TARGET, the default is kept. With neither privilege, the
		    			// action is null.
		    			linkAction = "goto-ambr-login-validation"; //default
		    			hasFullTarget = AmBrUtil.hasTargetPermission("FULL_TARGET", uit.getTargetName(), uit.getTargetType());
		    			hasConnectReadonlyTarget = AmBrUtil.hasTargetPermission("CONNECT_READONLY_TARGET", uit.getTargetName(), uit.getTargetType());
		    			hasConfigureTarget = AmBrUtil.hasTargetPermission("CONFIGURE_TARGET", uit.getTargetName(), uit.getTargetType());
		    			if (!hasFullTarget) {
		    				if (hasConnectReadonlyTarget) {
		    					//the read only drilldown also needs the configure target privilege
		    					if (hasConfigureTarget)
		    						linkAction = "goto_drilldown_read_only";
		    				} else {
		    					linkAction = null;
		    				}
		    			}
		    			uit.setLinkAction(linkAction);
		    		}
		    	}
		    }
		    return amList;
	}
	    
	/**
	 * For example, ("t1", "oracle_vra") gives "t1__oracle_vra". The same pair always maps to the
	 * same map entry.
	 */
	private String generateKey(String tgtName, String tgtType) {
	    return tgtName + "__" + tgtType;
	}	
	    
	/**
	 * Returns without changes when there is no binding container or no getDBLRATargetsIterator
	 * binding. The query is re-executed so the counts are current. Only the rows in the iterator's
	 * current range are read, and each is stored by targetGuid.
	 */
	private void loadDBLRAProtDbCountMap() {
        DCBindingContainer dcBindings = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
        if (dcBindings == null)
        	return;
	   	        
        DCIteratorBinding iterBind = (DCIteratorBinding) dcBindings.get("getDBLRATargetsIterator");
        if (iterBind == null)
        	return;
        
        iterBind.executeQuery();
        Row[] rows = iterBind.getAllRowsInRange();
        
        for (Row row : rows) {
        	DBLRATargetsRowBean bean = new DBLRATargetsRowBean();
        	bean.setPdbCount((Integer)row.getAttribute("pdbCount"));
        	bean.setIncidentsErrors((Integer)row.getAttribute("incidentsErrors"));
        	bean.setIncidentsWarnings((Integer)row.getAttribute("incidentsWarnings"));
        	bean.setPdbsWithoutIncidents((Integer)row.getAttribute("pdbsWithoutIncidents"));
        	bean.setTargetName((String)row.getAttribute("targetName"));
        	bean.setTargetType((String)row.getAttribute("targetType"));
        	bean.setTargetGuid((String)row.getAttribute("targetGuid"));
        	baMap.put(bean.getTargetGuid(), bean);
        }
	}
    /**
     * Copies the global target properties of the source or destination
     * target from the current row into the target.
     */

    private void fillTargetProps(ResultSet rs,AmTargetData tgt,boolean isDestination) throws SQLException {
        // Both sides of a cursor row share one row, so the prefix chooses the columns. For
        // example, the associated target's department comes from "de_DEPARTMENT", and the source's
        // from "so_DEPARTMENT".
        String prefix = "so_";
        if (isDestination)
            prefix = "de_";
        Map<String, String> globalTargetProps = tgt.getGlobalTargetProps();
        globalTargetProps.put("orcl_gtp_department",rs.getString(prefix+"DEPARTMENT"));
        globalTargetProps.put("orcl_gtp_lifecycle_status",rs.getString(prefix+"LIFECYCLE_STATUS"));
        globalTargetProps.put("orcl_gtp_line_of_bus",rs.getString(prefix+"LINE_OF_BUSINESS"));
        globalTargetProps.put("orcl_gtp_location",rs.getString(prefix+"LOCATION"));
        globalTargetProps.put("orcl_gtp_target_version",rs.getString(prefix+"TARGET_VERSION"));
        globalTargetProps.put("orcl_gtp_comment",rs.getString(prefix+"USER_COMMENT"));
        globalTargetProps.put("orcl_gtp_contact",rs.getString(prefix+"CONTACT"));
    }

    /**
     * Nodes with a null name sort first. Otherwise names are compared without regard to case, and
     * equal names are ordered by their localized target type label. For example, "a" and "A" are
     * tied on name and are ordered by type label.
     */
    private static final Comparator<AmTargetData> DEFAULT_AmTargetData_COMPARATOR =
        new Comparator<AmTargetData>() {
            public int compare(AmTargetData o1, AmTargetData o2) {
                
	  int returnVal = 0;
	  String name1 = o1.getTargetName();
	  String name2 = o2.getTargetName();
	  //handling null names
	  if (name1 == null && name2 == null) {
	      return 0;
	  } else if (name1 == null) {
	      return -1;
	  } else if (name2 == null) {
	      return 1;
	  }
	  returnVal = (String.CASE_INSENSITIVE_ORDER).compare(name1, name2);
	  if (returnVal == 0) {
	      returnVal = (TargetMetricUtil.getLocalizedTargetTypeLabel(o1.getTargetType()).compareTo(
	              (TargetMetricUtil
	              .getLocalizedTargetTypeLabel(
	                      o2.getTargetType()))));
	      
	  }
	  return returnVal;
            }
        };
}
