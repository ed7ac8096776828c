package oracle.sysman.cat.cpa.view;
import java.util.ArrayList;
import java.util.List;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanRadio;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.component.rich.layout.RichToolbar;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.jbo.Row;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.ReturnEvent;

public class ProjectCreationTrainBean extends AbstractTrainViewBean {
    private String consolidation_type = "P2V";
    private ArrayList sourceServers = new ArrayList();
    private ArrayList<DestServer> m_d2cDestinations = new ArrayList<DestServer>();
    private ArrayList<DestServer> destinationServers = new ArrayList<DestServer>();
    private TargetSelectorUIBean m_targetSelectorUIBean = new TargetSelectorUIBean();
    private RichTable destinationserverstable;
    private RichInputText conditionmetric1;
    private RichInputText conditionmetric2;
    private RichInputText conditionmetric3;
    private RichInputText conditionmetric4;
    private RichInputText conditionmetric5;
    private RichInputText conditionmetric6;
    private RichCommandButton evaluateButton;
    private boolean m_useOracleServerSelected = false;
    private boolean m_useGenericServerSelected = true;
    private ArrayList<AllServer> m_allServers = new ArrayList<AllServer>();
    private static Logger m_log = Logger.getLogger(ProjectCreationTrainBean.class);
    private boolean db_destination_exits = false;
    private boolean exalogic_dest_exists = false;
    private boolean destinationServerAdded = false;
    private RichToolbar destinationToolBar;
    private ArrayList exalogicDestinations = new ArrayList();
    private RichTable m_d2sDestinationTable;
    private RichTreeTable m_d2dDestinationTable;

    //Destination Server class
    public class DestServer {
        private String guid;
        private boolean retain_source_load;
        private String targetName;
        private String targetType;

        public DestServer(String guid, boolean retain_source_load) {
            this.guid = guid;
            this.retain_source_load = retain_source_load;
        }

        /**
         * Equality compares the GUID and the retain flag together, so the same GUID with a
         * different retain value counts as a different server. The argument is cast without a type
         * check, so an object that is not a DestServer throws ClassCastException, and a null guid
         * throws NullPointerException. hashCode is not overridden, so this class does not work
         * correctly as a key in hash-based collections.
         */
        public boolean equals(Object obj) {
            if (guid.equals(((DestServer)obj).guid) &&
                retain_source_load == ((DestServer)obj).retain_source_load)
                return true;
            else
                return false;
        }

        public void setGuid(String guid) {
            this.guid = guid;
        }

        public String getGuid() {
            return guid;
        }

        public void setRetain_source_load(boolean retain_source_load) {
            this.retain_source_load = retain_source_load;
        }

        public boolean isRetain_source_load() {
            return retain_source_load;
        }

        public void setTargetName(String target) {
          this.targetName = target;
        }

        public String getTargetName() {
          return targetName;
        }

        public void setTargetType(String type) {
          this.targetType = type;
        }

        public String getTargetType() {
          return targetType;
        }

    }

    /**
     * This method is called when returning from Target Selector with the destination Targets
     * @param e
     */
    public void returnFromTargetSelectorForDestination(ReturnEvent e){
        if(m_log.isFinerEnabled()){
          m_log.entering(ProjectCreationTrainBean.class.getName(),"returnFromTargetSelectorForDestination", new Object[0]);
        }

        EMViewObjectImpl vo = getVOImpl2("OSHardwareSummaryForDestinationServer1");
        EMViewObjectImpl poolvo = getOSHardwareSummaryForDestinationServerPoolVO();
        EMViewObjectImpl dbvo = getOSHardwareSummaryForDestinationDBMachineVO();
        EMViewObjectImpl vo1 = getVOImpl("HostsInDBMachine1Iterator");
        EMViewObjectImpl vo2 = getVOImpl("VMServersInPool1Iterator");
        // The selector's returned bean replaces the stored one. The background tasks read selected
        // targets from this field, not from the event.
        TargetSelectorUIBean ret = (TargetSelectorUIBean)e.getReturnValue();
        m_targetSelectorUIBean = ret;
        List<TargetSelectorTarget> targets = m_targetSelectorUIBean.getSelectedTargets();

        if(targets == null){
          if(m_log.isFineEnabled()) m_log.fine("targets is null, returning ...");
          return;
        }

        //Lets go ahead and start the progress bar
        launchReturnFromTargetSelectorForDestinationProgress(vo,poolvo,dbvo,vo1,vo2);
        RequestContext.getCurrentInstance().addPartialTarget(destinationToolBar);
        if(m_log.isFinerEnabled()){
          m_log.exiting(ProjectCreationTrainBean.class.getName(),"returnFromTargetSelectorForDestination");
        }
    }

    public String launchReturnFromTargetSelectorForDestinationProgress(EMViewObjectImpl vo,EMViewObjectImpl poolvo,EMViewObjectImpl dbvo,EMViewObjectImpl vo1,EMViewObjectImpl vo2) {

      ProgressHandler ph = new ProgressHandler();
      // The flag decides which task runs: server consolidation when it is set, database
      // consolidation otherwise.
      if (isP2c_selected())
          ph.setMethod("#{pageFlowScope.trainBean.selectTargetsForDestTask}");
      else
          ph.setMethod("#{pageFlowScope.trainBean.selectTargetsForDBDestTask}");
      
      ph.setTaskName(PlanCreationTrainBean.getMsg("POPULATE_TARGETS"));
      // Both value and maximum are set to -1. For the value, -1 is the starting state the task
      // methods check for.
      ph.setValue(-1L);
      ph.setMaximum(-1L);
      ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);

      // Launch the progress bar
      ph.launchProgress();

      return null;
    
    }

    public void selectTargetsForDestTask() {
      EMViewObjectImpl vo01 = getVOImpl2("OSHardwareSummary1");
      EMViewObjectImpl vo02 = getVOImpl2("OSHardwareSummaryForDestinationServer1");
      EMViewObjectImpl poolvo = getVOImpl2("OSHardwareSummaryForDestinationServerPool2");
      EMViewObjectImpl dbvo = getVOImpl2("OSHardwareSummaryForDestinationDBMachine1");
      EMViewObjectImpl vo1 = getVOImpl2("HostsInDBMachine1");
      EMViewObjectImpl vo2 = getVOImpl2("VMServersInPool1");
      EMViewObjectImpl exlvo = getOSHardwareSummaryForDestinationExalogicVO();
      EMViewObjectImpl vo3 = getVOImpl2("VMServersInExalogic1");
      
      ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
      EMViewObjectImpl vo4 = getVOImpl2("HostsInExalogic1");
      
       // The stored handler calls this task repeatedly; the value drives a two-pass state machine:
       // -1 does the work and moves to -2, -2 reports completion and sets 0 with status COMPLETED.
       // Any other value makes the call a no-op.
       if(ph.getValue() == -1L){
        //This value will be the value set initially.  This is where we add to the destination servers table
        List<TargetSelectorTarget> targets = m_targetSelectorUIBean.getSelectedTargets();
        
        if(targets == null){
          if(m_log.isFineEnabled()) m_log.fine("targets is null, returning ...");
          // Jumping to -2 even when nothing was selected lets the next pass mark the progress
          // dialog complete; returning without it would leave the dialog open.
          ph.setValue(-2L);
          return;
        }
     
         if(consolidation_type.equals("P2P")){
           ArrayList<String> exa_db_nodes = new ArrayList<String>();
           ArrayList<String> guids_to_remove = new ArrayList<String>();
           Row row1 = dbvo.first();
            // Only before any DB Machine or Exalogic destination has been added, source hosts that
            // belong to known DB Machine or Exalogic rows are collected as removal candidates.
            // Once either flag is set this list stays empty and nothing is removed.
            if(!db_destination_exits && !exalogic_dest_exists){
           while(row1 != null){
                String target_guid = row1.getAttribute("TargetGuid").toString();
                //Check if source contains the target guid
                if(sourceServers.contains(target_guid))
                   exa_db_nodes.add(target_guid);
                 row1 = dbvo.next();
               }
                
               row1 = exlvo.first();
               while(row1 != null){
                String target_guid = row1.getAttribute("TargetGuid").toString();
                //Check if source contains the target guid
                if(sourceServers.contains(target_guid))
                   exa_db_nodes.add(target_guid);
                 row1 = exlvo.next();
               }

               // Null entries are skipped so removeDestServer is never called with null.
               for(int i=0; i< exa_db_nodes.size(); i++){
                 if(exa_db_nodes.get(i) != null)
                   guids_to_remove.add(exa_db_nodes.get(i).toString());
               }
            }
            

           for(int i=0; i< targets.size(); i++){
              String tgt_name = targets.get(i).getTargetName();
              String tgt_type = targets.get(i).getTargetType();
              //Target type could be dbmachine or Exalogic system
              if(tgt_type.equals("oracle_dbmachine")){
                if(m_log.isFineEnabled()) m_log.fine("P2P DB Machine: " + tgt_name);
                vo1.setNamedWhereClauseParam("db_name", tgt_name);
                vo1.executeQuery();
                while(vo1.hasNext()){
                   Row row = vo1.next();
                   String guid =  row.getAttribute("TargetGuid").toString();
                   if(m_log.isFineEnabled()) m_log.fine("P2P:guid: " + guid);
                   
                  // A node that is part of a selected DB Machine is taken off the removal list, so
                  // it stays a destination.
                  if(exa_db_nodes.contains(guid))
                   guids_to_remove.remove(guid);
                  if(!containsDestServer(guid)){
                     boolean retain = false;
                     // Retain is true only when the destination host is also a source server.
                     if(sourceServers.contains(guid)){
                            retain = true;
                          }
                     DestServer temp = new DestServer(guid,retain);
                     destinationServers.add(temp);
                  }
                  if(!containsAllServer(guid)){
                    AllServer temp = new AllServer(guid, null,null,null,null,null,null,null,null,null);
                    m_allServers.add(temp);
                  }
                }
                
                // Set after the first DB Machine, which disables the removal-candidate scan on
                // later returns from the selector.
                db_destination_exits = true;
              }
              else if(tgt_type.equals("exalogic_system"))
              {
                if(m_log.isFineEnabled()) m_log.fine("P2P Exalogic System: " + tgt_name);
                
                vo4.setNamedWhereClauseParam("p_exalogic_name", tgt_name);
                vo4.executeQuery();
                
                while(vo4.hasNext()){
                   Row row = vo4.next();
                   String guid =  row.getAttribute("TargetGuid").toString();
                   if(m_log.isFineEnabled()) m_log.fine("P2P:guid: " + guid);
                   
                      if(exa_db_nodes.contains(guid))
                       guids_to_remove.remove(guid);
                    
                   if(!containsDestServer(guid)){
                     boolean retain = false;
                        
                     if(sourceServers.contains(guid)){
                            retain = true;
                          }
                     DestServer temp = new DestServer(guid,retain);
                     destinationServers.add(temp);
                       
                     if(!exalogicDestinations.contains(guid))
                           exalogicDestinations.add(guid);
                   }
                  
                  if(!containsAllServer(guid)){
                    AllServer temp = new AllServer(guid, null,null,null,null,null,null,null,null,null);
                    m_allServers.add(temp);
                  }
                }
               
                exalogic_dest_exists = true;
              }else
              {
                if(m_log.isFineEnabled()) m_log.fine("Unexpected target type in P2P: " + tgt_type);
              }

              // This runs inside the target loop, so candidates are removed after every target. A
              // candidate removed by an early target can be added back by a later DB Machine or
              // Exalogic that contains it, because containsDestServer no longer finds it.
              for(int j=0; j< guids_to_remove.size(); j++){
                 removeDestServer(guids_to_remove.get(j));
              }
           }
           // Mode "2" is passed for the destination side; both the P2P and P2V branches refresh
           // the same set of view objects.
           refreshTargetsTable(vo01,vo02,poolvo,dbvo,exlvo,"2");
        }
        else if(consolidation_type.equals("P2V")) {

           for(int i=0; i< targets.size(); i++){
              String tgt_name = targets.get(i).getTargetName();
              String tgt_type = targets.get(i).getTargetType();
              
              //Target type could be Pool or Exalogic system
              if(tgt_type.equals("oracle_vm_server_pool")){
                
                vo2.setNamedWhereClauseParam("pool_name", tgt_name);
                vo2.executeQuery();
                while(vo2.hasNext()){
                   Row row = vo2.next();
                   String guid =  row.getAttribute("TargetGuid").toString();
                   if(m_log.isFineEnabled()) m_log.fine("P2V:guid: " + guid);
                   if(!containsDestServer(guid)){
                     // In P2V every server from a pool is added with retain set to true, whether
                     // or not it is a source.
                     boolean retain = false;
                        retain = true;
                     DestServer temp = new DestServer(guid,retain);
                     destinationServers.add(temp);
                   }
                   if(!containsAllServer(guid)){
                     AllServer temp = new AllServer(guid, null,null,null,null,null,null,null,null,null);
                     m_allServers.add(temp);
                   }
                }
              }
              else if(tgt_type.equals("exalogic_system")) {
                 if(m_log.isFineEnabled()) m_log.fine("P2V Exalogic System: " + tgt_name);
               // The flag is set before the query, so it is true even when the Exalogic system has
               // no VM servers.
               exalogic_dest_exists = true;
                vo3.setNamedWhereClauseParam("p_exalogic_name", tgt_name);
               vo3.executeQuery();
               while(vo3.hasNext()){
                  Row row = vo3.next();
                   String guid =  row.getAttribute("TargetGuid").toString();
                  if(m_log.isFineEnabled()) m_log.fine("P2V:guid: " + guid);
                   if(!containsDestServer(guid)){
                     boolean retain = false;
                    if(sourceServers.contains(guid))   
                       retain = true;
                     DestServer temp = new DestServer(guid,retain);
                     destinationServers.add(temp);
                   }
                   // Unlike the P2P branch, the Exalogic list is updated even when the server was
                   // already a destination.
                   if(!exalogicDestinations.contains(guid))
                      exalogicDestinations.add(guid);
                   if(!containsAllServer(guid)){
                      AllServer temp = new AllServer(guid, null,null,null,null,null,null,null,null,null);
                      m_allServers.add(temp);
                   }
               }
              } 
                else
                {
                  if(m_log.isFineEnabled()) m_log.fine("Unexpected target type in P2V: " + tgt_type);
                }
           }
           refreshTargetsTable(vo01,vo02,poolvo,dbvo,exlvo,"2");
 
        }
        // This is reached for any consolidation type. A type other than P2P or P2V adds nothing
        // but still shows the table.
        destinationServerAdded = true;
        destinationserverstable.setVisible(true);
        RequestContext.getCurrentInstance().addPartialTarget(destinationserverstable);
        ph.setValue(-2L);
      }
      else if(ph.getValue() == -2L){
        ph.setCurrentMessage(PlanCreationTrainBean.getMsg("OPERATION_COMPLETED"));
        ph.setValue(0L);
        ph.setStatus(ProgressHandler.Status.COMPLETED);
      }             
  }

    public void selectTargetsForDBDestTask() {
      EMViewObjectImpl vo1 = getVOImpl2("SourceDBTable2");
      EMViewObjectImpl vo2 = getVOImpl2(getD2cDestinationTableName());
      EMViewObjectImpl dbmcvo = getVOImpl2("HostsInDBMachine1");
        EMViewObjectImpl hostsInClusterVO = getVOImpl2("HostsInCluster1");
        ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
        if (ph.getValue() == -1L) {
            //This value will be the value set initially.  This is where we add to the destination servers table
            List<TargetSelectorTarget> targets = m_targetSelectorUIBean.getSelectedTargets();
            if (targets == null) {
                if (m_log.isFineEnabled())
                    m_log.fine("targets is null, returning ...");
                ph.setValue(-2L);
                return;
            }
            for (int i = 0; i < targets.size(); i++) {
                // The returned GUID is used directly only in the final branch; DB Machine, Exadata
                // cloud and cluster targets are expanded into their member hosts instead.
                TargetSelectorTarget TargetSelectorTarget1 = targets.get(i);
                String guid = TargetSelectorTarget1.getTargetGUID();
                String targetType = TargetSelectorTarget1.getTargetType();
                String targetName = TargetSelectorTarget1.getTargetName();
                // Both Exadata cloud service types go through the same DB Machine host query,
                // keyed by the target name.
                if("oracle_dbmachine".equals(targetType) || 
                   "oracle_exadata_cloud_service".equals(targetType) || 
                   "oracle_oci_exadata_cloud_service".equals(targetType)) {
                    //Do the same thing as we do with DBmachine for cloud exadata
                    dbmcvo.setNamedWhereClauseParam("db_name", targetName);
                    dbmcvo.executeQuery();
                    while (dbmcvo.hasNext()) {
                        Row row = dbmcvo.next();
                        String dbMcHostGuid = row.getAttribute("TargetGuid").toString();
                        if (!containsD2CDest(dbMcHostGuid)) {
                            // D2C destinations are always created with retain set to true. Entries
                            // expanded from a machine or cluster carry no target name or type.
                            m_d2cDestinations.add(new DestServer(dbMcHostGuid, true));
                            if (m_log.isFineEnabled())
                                m_log.fine("added in Destination: " + dbMcHostGuid);
                        }
                        if (!containsAllServer(dbMcHostGuid)) {
                            AllServer temp = new AllServer(dbMcHostGuid, null, null, null, null, null, null, null, null, null);
                            m_allServers.add(temp);
                            if (m_log.isFineEnabled())
                                m_log.fine("added in allServers: " + dbMcHostGuid);
                        }
                    }
                }
                else if("cluster".equals(targetType)) {
                    hostsInClusterVO.setNamedWhereClauseParam("cluster_name", targetName);
                    hostsInClusterVO.executeQuery();
                    while (hostsInClusterVO.hasNext()) {
                        Row row = hostsInClusterVO.next();
                        String clusterHostGuid = row.getAttribute("TargetGuid").toString();

                        if (!containsD2CDest(clusterHostGuid)) {
                            m_d2cDestinations.add(new DestServer(clusterHostGuid, true));
                            if (m_log.isFineEnabled())
                                m_log.fine("added in Destination: " + clusterHostGuid);
                        }
                        if(!containsAllServer(clusterHostGuid)){
                            AllServer temp = new AllServer(clusterHostGuid, null,null,null,null,null,null,null,null,null);
                            m_allServers.add(temp);
                            if(m_log.isFineEnabled()) m_log.fine("added in allServers: " + clusterHostGuid);
                        }
                    }
                } else {
                    if(!containsD2CDest(guid)){
                        DestServer dt = new DestServer(guid,true);
                        dt.setTargetName(targetName);
                        dt.setTargetType(targetType);
                        m_d2cDestinations.add(dt);
                        if(m_log.isFineEnabled()) m_log.fine("added in Destination: " + guid);
                    }
                    if(!containsAllServer(guid)){
                        AllServer temp = new AllServer(guid, null,null,null,null,null,null,null,null,null);
                        m_allServers.add(temp);
                        if(m_log.isFineEnabled()) m_log.fine("added in allServers: " + guid);
                    }
                }
            }
            refreshD2CTargetsTable(vo1, vo2, "2");
            // Only the table for the active mode is shown and refreshed; the other one keeps its
            // previous visibility.
            if (isD2d_selected()) {
                m_d2dDestinationTable.setVisible(true);
                RequestContext.getCurrentInstance().addPartialTarget(m_d2dDestinationTable);
            } else {
                m_d2sDestinationTable.setVisible(true);
                RequestContext.getCurrentInstance().addPartialTarget(m_d2sDestinationTable);
            }
            ph.setValue(-2L);
            if (m_log.isFineEnabled())
                m_log.fine("Finished refreshing targets table");
        } else if (ph.getValue() == -2L) {
            ph.setCurrentMessage(PlanCreationTrainBean.getMsg("OPERATION_COMPLETED"));
            ph.setValue(0L);
            ph.setStatus(ProgressHandler.Status.COMPLETED);
        }
    }

    public void setDestinationserverstable(RichTable destinationserverstable) {
        this.destinationserverstable = destinationserverstable;
    }

    public RichTable getDestinationserverstable() {
        return destinationserverstable;
    }

    public void setConditionmetric1(RichInputText conditionmetric1) {
        this.conditionmetric1 = conditionmetric1;
    }

    public RichInputText getConditionmetric1() {
        return conditionmetric1;
    }

    public void setConditionmetric2(RichInputText conditionmetric2) {
        this.conditionmetric2 = conditionmetric2;
    }

    public RichInputText getConditionmetric2() {
        return conditionmetric2;
    }

    public void setConditionmetric3(RichInputText conditionmetric3) {
        this.conditionmetric3 = conditionmetric3;
    }

    public RichInputText getConditionmetric3() {
        return conditionmetric3;
    }

    public void setConditionmetric4(RichInputText conditionmetric4) {
        this.conditionmetric4 = conditionmetric4;
    }

    public RichInputText getConditionmetric4() {
        return conditionmetric4;
    }

    public void setConditionmetric5(RichInputText conditionmetric5) {
        this.conditionmetric5 = conditionmetric5;
    }

    public RichInputText getConditionmetric5() {
        return conditionmetric5;
    }

    public void setConditionmetric6(RichInputText conditionmetric6) {
        this.conditionmetric6 = conditionmetric6;
    }

    public RichInputText getConditionmetric6() {
        return conditionmetric6;
    }

    public void setEvaluateButton(RichCommandButton evaluateButton) {
        this.evaluateButton = evaluateButton;
    }

    public RichCommandButton getEvaluateButton() {
        return evaluateButton;
    }

    /**
     * Oracle servers are chosen only when both sbr7 and sbr71 are selected. If sbr7 is not
     * selected, both flags keep their previous values. sbr72 is looked up but never read. The
     * lookups assume the components exist under the emT naming container; if one is missing, this
     * throws NullPointerException.
     */
    public void useoracleservers(ValueChangeEvent valueChangeEvent) {
        FacesContext facesCtx = FacesContext.getCurrentInstance();
        UIViewRoot root = facesCtx.getViewRoot();
        RichSelectBooleanRadio sbr71 = (RichSelectBooleanRadio)root.findComponent("emT:sbr71");
        RichSelectBooleanRadio sbr72 = (RichSelectBooleanRadio)root.findComponent("emT:sbr72");
        RichSelectBooleanRadio sbr7 = (RichSelectBooleanRadio)root.findComponent("emT:sbr7");
        RichPanelGroupLayout pgl7 = (RichPanelGroupLayout)root.findComponent("emT:pgl7");

        if (sbr7.isSelected() && sbr71.isSelected()) {
            m_useGenericServerSelected = false;
            m_useOracleServerSelected = true;
        } else if (sbr7.isSelected()) {
            m_useGenericServerSelected = true;
            m_useOracleServerSelected = false;
        }
        // The panel is re-rendered by partial page rendering, so content that depends on the flags
        // is updated without a full page reload.
        RequestContext.getCurrentInstance().addPartialTarget(pgl7);
    }
}
