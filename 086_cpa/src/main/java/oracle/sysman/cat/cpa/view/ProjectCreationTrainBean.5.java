package oracle.sysman.cat.cpa.view;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import javax.faces.event.ActionEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.component.rich.input.RichSelectManyChoice;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.layout.RichToolbar;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class ProjectCreationTrainBean extends AbstractTrainViewBean {
  private String consolidation_type = "P2V";

  private ArrayList sourceServers = new ArrayList();
  private Map<String, List<String>>m_racDbToRacInstances = new HashMap();
  private Map<String,String>m_racInstToRacDb = new HashMap();
  private ArrayList<DestServer> destinationServers = new ArrayList();
  private Map<String,String[]> m_hostGuidToDBMachineNameAndGuid = null;
  private Map<String,String[]> m_racInstGuidToRacDBNameAndGuid = null;
  private RichTable sourceserverstable;
  private RichSelectManyChoice p2vos;
  private RichSelectManyChoice p2pos;
  private RichSelectOneChoice baseversion;
  private boolean first_treedestination = true;
  private String query;
  private String m_dbquery;
  private String query_dest;
  private String query_treedestination;
  private static Logger m_log = Logger.getLogger(ProjectCreationTrainBean.class);
private boolean sourceSelected = false;
private boolean db_destination_exits = false;
private boolean exalogic_dest_exists = false;
private RichCommandButton reviewButton;
private RichToolbar sourceToolBar;
	private ArrayList exalogicDestinations = new ArrayList();
	private RichTreeTable sourceDatabaseTable;
	
   
	//map db machine host guids to db machine names and guids
	private void populateDbMachineInfo(){
		// Filled once from the view object on first use and never reloaded; later calls keep the
		// cached map even if the data behind it changes.
		if(m_hostGuidToDBMachineNameAndGuid == null){
			m_hostGuidToDBMachineNameAndGuid = new HashMap<String,String[]>();
	  
			EMViewObjectImpl dbvo = getOSHardwareSummaryForDestinationDBMachineVO();
			dbvo.executeQuery();
			while(dbvo.hasNext()){
				Row dbrow = dbvo.next();
				String hostGuid = dbrow.getAttribute("TargetGuid").toString();
				String dbMcName = dbrow.getAttribute("SourceTargetName").toString();
				String dbMcGuid = dbrow.getAttribute("DbmachineGuid").toString();
			
				// A host guid that appears on more than one row keeps the values from the last row
				// read.
				m_hostGuidToDBMachineNameAndGuid.put(hostGuid, new String[]{dbMcName,dbMcGuid});
			}
		}
	  
	}
  //translate rac instance info to rac db info 
	private void populateRacInfo(){
		// Built once, like the DB machine map; each RAC instance guid maps to {RacDbName,
		// RacDbGuid}.
		if(m_racInstGuidToRacDBNameAndGuid == null){
			m_racInstGuidToRacDBNameAndGuid = new HashMap<String,String[]>();
	  
			EMViewObjectImpl dbvo = getRacDbInstancesVO();
			dbvo.executeQuery();
			while(dbvo.hasNext()){
				Row dbrow = dbvo.next();
				String racInstGuid = dbrow.getAttribute("RacInstanceGuid").toString();
				String racDbName = dbrow.getAttribute("RacDbName").toString();
				String racDbGuid = dbrow.getAttribute("RacDbGuid").toString();
			
				m_racInstGuidToRacDBNameAndGuid.put(racInstGuid, new String[]{racDbName,racDbGuid});
			}
		}
	 
	}
	public Row getRowByName(EMViewObjectImpl vo, String planName) {
		Row theRow = null;
		if(vo == null) return theRow;
    
    // The name is used as the only key value; anything other than exactly one match returns null
    // and logs a warning.
    Row[] rowsByKey = vo.findByKey(new Key(new Object[]{planName}), 1);
    if(rowsByKey != null && rowsByKey.length == 1){
      if (m_log.isFineEnabled())
        m_log.fine("getRowByName: Row found for preconfigured scenario - " + planName);
      
      theRow = rowsByKey[0];
    }
    else{
      m_log.warning("getRowByName: Row not found for preconfigured scenario - " + planName);
    }

		return theRow;
	}
  
  public void setP2vos(RichSelectManyChoice p2vos) {
    this.p2vos = p2vos;
  }

  public RichSelectManyChoice getP2vos() {
    return p2vos;
  }

  public void setP2pos(RichSelectManyChoice p2pos) {
    this.p2pos = p2pos;
  }

  public RichSelectManyChoice getP2pos() {
    return p2pos;
  }

  public void setBaseversion(RichSelectOneChoice baseversion) {
    this.baseversion = baseversion;
  }

  public RichSelectOneChoice getBaseversion() {
    return baseversion;
  }

  

  /**
   * Only the removal for the selected consolidation kind runs; if neither P2C nor D2C is selected,
   * nothing happens.
   */
  public void removeselected(ActionEvent actionEvent) {
  	if (isP2c_selected()) {
  		removeSelectedSourceServer();
  	} else if (isD2c_selected()) {
  		removeSelectedSourceDatabase();
  	}
  }
		        
  
  @SuppressWarnings("oracle.jdeveloper.java.potential-memory-leak")
  public void removeSelectedSourceServer() {
    RowKeySet rks = sourceserverstable.getSelectedRowKeys();
    Iterator itr = rks.iterator();

	// An empty selection returns before the tables are refreshed and before the review button
	// state is touched.
	if (!itr.hasNext()) {
	if(m_log.isFineEnabled())
	  m_log.fine("removeselected::itr has not next, returning ...");
	return;
	}
		
    while (itr.hasNext()) {
      Object key = itr.next();
      sourceserverstable.setRowKey(key);

      Object o = sourceserverstable.getRowData();
      JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding)o;
      Row row = rowData.getRow();

      // The same guid is dropped from every list that may hold it, so a removed source cannot stay
      // behind as a destination or an Exalogic destination.
      if (sourceServers.contains(row.getAttribute("TargetGuid"))) {
        sourceServers.remove(row.getAttribute("TargetGuid"));
      }

			if(containsAllServer(row.getAttribute("TargetGuid").toString()))
				removeAllServer(row.getAttribute("TargetGuid").toString());
			
			if(containsDestServer(row.getAttribute("TargetGuid").toString()))
				removeDestServer(row.getAttribute("TargetGuid").toString());
		if(exalogicDestinations.contains(row.getAttribute("TargetGuid")))
			exalogicDestinations.remove(row.getAttribute("TargetGuid"));
    }

	// A database destination can only go stale in P2P consolidation, where destinations are drawn
	// from the same servers as the sources.
	if(db_destination_exits && consolidation_type.equals("P2P"))
		{
			if(destinationServers.isEmpty())
				db_destination_exits=false;
			else
				{
					// cleared as soon as the leading destination servers are also source servers
					for (int i=0; i<destinationServers.size() && sourceServers.contains(destinationServers.get(i).getGuid());i++)
						{
							db_destination_exits=false;
						}
				}
		}
			if(exalogic_dest_exists)
		  {
		    if(!destinationServers.isEmpty())
		      {
		        // Cleared first and set back only if some remaining destination server is also
		        // listed in exalogicDestinations; a single match is enough, hence the break.
		        exalogic_dest_exists=false;
		        for(int i=0;i<destinationServers.size();i++)
		          {
		            if(exalogicDestinations.contains(destinationServers.get(i).getGuid()))
		             { 
		               exalogic_dest_exists=true;
		               break;                                                                                         
		              }
		           }
		      }
		    else
		      exalogic_dest_exists=false;
		      
		  }
		
		EMViewObjectImpl vo1 = getVOImpl2("OSHardwareSummary1");
		EMViewObjectImpl vo2 = getVOImpl2("OSHardwareSummaryForDestinationServer1");
	  	EMViewObjectImpl poolvo = getOSHardwareSummaryForDestinationServerPoolVO();
	  	EMViewObjectImpl dbvo = getOSHardwareSummaryForDestinationDBMachineVO();
	  	EMViewObjectImpl exlvo = getOSHardwareSummaryForDestinationExalogicVO();

	  	
	  	// The tables are refreshed from the remaining selections before the row count is checked,
	  	// so the count below reflects what is left after removal.
	  	refreshTargetsTable(vo1, vo2, poolvo, dbvo, exlvo, "1"); //$NON-NLS-1$
		RequestContext.getCurrentInstance().addPartialTarget(sourceserverstable);
		// With no source left, the review button is disabled and the toolbar repainted, so the
		// train cannot move forward with nothing selected.
		if(sourceserverstable.getRowCount() == 0){
			sourceSelected = false;
			RequestContext.getCurrentInstance().addPartialTarget(sourceToolBar);
			reviewButton.setDisabled(true);
			RequestContext.getCurrentInstance().addPartialTarget(reviewButton);
		}
  }

  @SuppressWarnings("oracle.jdeveloper.java.potential-memory-leak")
  public void removeSelectedSourceDatabase() {
	    RowKeySet rks = sourceDatabaseTable.getSelectedRowKeys();
	    Iterator itr = rks.iterator();

		if (!itr.hasNext()) {
		if(m_log.isFineEnabled())
		  m_log.fine("removeselected::itr has not next, returning ...");
		return;
		}
			
	    while (itr.hasNext()) {
	      Object key = itr.next();
	      sourceDatabaseTable.setRowKey(key);

	      Object o = sourceDatabaseTable.getRowData();
	      // Rows for selected keys may come back without data; they are skipped instead of failing
	      // the cast.
	      if(o == null){
	    	  continue;
	      }
	      JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding)o;
	      Row row = rowData.getRow();
	      String targetGuid = row.getAttribute("TargetGuid").toString();
	      
	      // A RAC instance row is skipped here; instances are removed only through their RAC
	      // database entry further down, so selecting an instance alone removes nothing.
	      if(m_racInstToRacDb.containsKey(targetGuid)){
	    	  continue;
	      }
		  
	      if(containsD2CSource(targetGuid))
	    	  removeD2CSource(targetGuid);

	      if(containsAllServer(targetGuid))
	    	  removeAllServer(targetGuid);
			
		  // Removing a RAC database also drops each of its instances from the D2C source list and
		  // the all-server list, so none is left without its database.
		  if(m_racDbToRacInstances.containsKey(targetGuid)){
			  for(String racInstGuid : m_racDbToRacInstances.get(targetGuid)){
				  if(containsD2CSource(racInstGuid))
					  removeD2CSource(racInstGuid);
				  if(containsAllServer(racInstGuid))
			    	  removeAllServer(racInstGuid);
			  }
		  }
	    }
				
		EMViewObjectImpl vo1 = getVOImpl2("SourceDBTable2");
		EMViewObjectImpl vo2 = getVOImpl2(getD2cDestinationTableName());
	  	
	  	refreshD2CTargetsTable(vo1, vo2, "1"); //$NON-NLS-1$
		if(sourceDatabaseTable.getRowCount() == 0){
			sourceSelected = false;
			RequestContext.getCurrentInstance().addPartialTarget(sourceToolBar);
			reviewButton.setDisabled(true);
			RequestContext.getCurrentInstance().addPartialTarget(reviewButton);
		}
	  }
	

  public String onCancel() {
    DCBindingContainer bindings2 = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    DCIteratorBinding dci = bindings2.findIteratorBinding("OSHardwareSummary1Iterator");
    EMViewObjectImpl vo01 = (EMViewObjectImpl)dci.getViewObject();

    EMViewObjectImpl vo02 = getVOImpl("OSHardwareSummaryForDestinationServer1Iterator");
    EMViewObjectImpl vo1 = getVOImpl("SourceDBTable2Iterator");
    EMViewObjectImpl vo3 = getVOImpl(getD2cDestinationIteratorName());
    
    // Each view object gets its saved query back and an empty guid list, which clears the filter
    // applied while choosing targets.
    vo1.setQuery(m_dbquery);
    vo1.setNamedWhereClauseParam("p_guid_list", "");
    vo1.executeQuery();
    
    vo3.setQuery(query_dest);
    vo3.setNamedWhereClauseParam("p_guid_list", "");
    vo3.executeQuery();
    
    vo01.setQuery(query);
    vo01.setNamedWhereClauseParam("p_guid_list", "");
    vo01.executeQuery();

    // The destination server view object is reset with the source query, not query_dest.
    vo02.setQuery(query);
    vo02.setNamedWhereClauseParam("p_guid_list", "");
    vo02.executeQuery();

    // The server pool view object is reset only after the tree destination has been used; before
    // that, query_treedestination may not have been captured.
    if (!first_treedestination) {
      DCBindingContainer bindings4 = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
      DCIteratorBinding dci2 = bindings4.findIteratorBinding("ServerPool1Iterator");
      EMViewObjectImpl vo2 = (EMViewObjectImpl)dci2.getViewObject();
      vo2.setQuery(query_treedestination);
      if (m_log.isFineEnabled())
        m_log.fine("onCancel::query_treedestination: " + query_treedestination);
      vo2.executeQuery();
    }
    resetPreconfigSelection(false);

    // The preconfigured selection is reset without its side effect flag before the base cancel
    // navigation runs.
    return super.doCancel();
  }

}
