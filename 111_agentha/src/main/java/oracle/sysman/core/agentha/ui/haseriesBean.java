/*
 * Backing bean for a page that lists agent pools. It copies the pool name and description of the
 * row selected in the pool table into bean fields. It fills a member list for one pool and shows
 * it in a popup, and records whether an add or an edit was started. On the first request, and
 * again in the render-response phase, onpageLoad refreshes the pool data and enables the edit
 * button only when pool rows exist. The selected pool fields are shared state: selection events
 * and setoperEdit overwrite them, while onpageLoad fills them only when no pool name is held yet.
 */
package oracle.sysman.core.agentha.ui;

import static oracle.sysman.core.agentha.ui.constants.poolUIConstants.*;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.faces.event.ActionEvent;
import javax.faces.event.PhaseEvent;

import oracle.adf.controller.ControllerContext;
import oracle.adf.model.BindingContext;
import oracle.adf.model.OperationBinding;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.RichPopup.PopupHints;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.layout.RichPanelBox;
import oracle.adf.view.rich.component.rich.nav.RichButton;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.ViewObject;
import oracle.sysman.core.agentha.ui.constants.AgentHAStatus;
import oracle.sysman.core.agentha.ui.constants.poolUIConstants;
import oracle.sysman.core.agentha.ui.pool.pageModel.MemberInfo;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class haseriesBean {
    private String url=null;
    private String groupUrl=null;
    private String poolName=null;
    private String targetType="oracle_emd_pool";
    private RichTable poolTable;
    private String selectedPoolName=null;
    private String selectedpoolDescription=null;
    private String operType=null;
    private RichPopup memberpopup;
    /**
     * Stays null until getmemberStatus first runs, and each run replaces it with a new list.
     */
    private ArrayList<MemberInfo> memberList=null;
    private String returnOutcome="goto-ha-agent-allseries";
    private RichButton editbtn;
    /**
     * Kept equal to the edit button's disabled flag, because onpageLoad always sets the two
     * together.
     */
    private boolean disableeditbutton=false;
    private RichPanelBox pbox;


    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        // Recomputed from the controller on every read, so a value passed to setUrl is overwritten
        // when the getter runs.
        url= ControllerContext.getInstance().getGlobalViewActivityURL(GOTO_GI);
       return url;
    }

    public void setGroupUrl(String groupUrl) {
        this.groupUrl = groupUrl;
    }

    public String getGroupUrl() {
      // Like getUrl, it is recomputed on every read, so setGroupUrl has no lasting effect.
      groupUrl=ControllerContext.getInstance().getGlobalViewActivityURL(GOTO_SHOME);
      return groupUrl;
    }

    public void setPoolName(String poolName) {
        this.poolName = poolName;
    }

    public String getPoolName() {
        return poolName;
    }


    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setPoolTable(RichTable poolTable) {
        this.poolTable = poolTable;
    }

    public RichTable getPoolTable() {
        return poolTable;
    }

    public void setSelectedPoolName(String selectedPoolName) {
        this.selectedPoolName = selectedPoolName;
    }

    public String getSelectedPoolName() {
        return selectedPoolName;
    }

    public void setSelectedpoolDescription(String selectedpoolDescription) {
        this.selectedpoolDescription = selectedpoolDescription;
    }

    public String getSelectedpoolDescription() {
        return selectedpoolDescription;
    }
    
    public void setOperType(String operType) {
        this.operType = operType;
    }

    public String getOperType() {
        return operType;
    }

    public void setMemberpopup(RichPopup memberpopup) {
        this.memberpopup = memberpopup;
    }

    public RichPopup getMemberpopup() {
        return memberpopup;
    }
         
    public void setMemberList(ArrayList<MemberInfo> memberList) {
        this.memberList = memberList;
    }

    public ArrayList<MemberInfo> getMemberList() {
        return memberList;
    }
    
    public void setReturnOutcome(String returnOutcome) {
        this.returnOutcome = returnOutcome;
    }

    public String getReturnOutcome() {
        return returnOutcome;
    }

    public void setEditbtn(RichButton editbtn) {
        this.editbtn = editbtn;
    }

    public RichButton getEditbtn() {
        return editbtn;
    }

    public void setDisableeditbutton(boolean disableeditbutton) {
        this.disableeditbutton = disableeditbutton;
    }

    public boolean isDisableeditbutton() {
        return disableeditbutton;
    }

    public void setPbox(RichPanelBox pbox) {
        this.pbox = pbox;
    }

    public RichPanelBox getPbox() {
        return pbox;
    }


    /**
     * Copies the pool name and description of the selected table row into the bean fields. With
     * several selected keys the loop runs once for each, so the last key wins. With no selection
     * both fields are cleared, and with no bound table nothing changes.
     */
    private void setSelectedPool(){

        ViewObject vo =null;
        RowKeySet keys =null;
        boolean isPresent=false;
        RichTable rt = getPoolTable();
        if ( rt != null ) {
    	    keys = rt.getSelectedRowKeys();
    	    Iterator selection = keys.iterator();
    	    vo = getAgentPoolTargetVO();
    	    // A separate row set iterator is used so that moving its current row leaves the view
    	    // object's default iterator alone; it is closed after the loop.
    	    RowSetIterator riter = vo.createRowSetIterator(null);
    	    isPresent = selection.hasNext();
    	    if ( isPresent ) {
                while ( selection.hasNext() ) {
        		    // Each selection entry is a list whose first element is the row Key.
        		    Key key = (Key) ((List) selection.next()).get(0);
        		    riter.setCurrentRow(riter.getRow(key));
        		   //setselected Pool-Getting it from Viewobject using key
        		    setSelectedPoolName(riter.getCurrentRow().getAttribute(AGTPNAME).toString());
        		    // A missing description stays null rather than becoming a string.
        		    setSelectedpoolDescription(riter.getCurrentRow().getAttribute(DESC) == null ? null : riter.getCurrentRow().getAttribute(DESC).toString());
                }
    	    }else{
    		  setSelectedPoolName(null);
    		  setSelectedpoolDescription(null);   		
    	    }
    	    riter.closeRowSetIterator();
    	   
	}       
    }
    
	/**
	 * Looks up the view object behind the APITR iterator of the current binding container and
	 * re-runs its query on every call, so each caller sees fresh rows, at the cost of one query
	 * per call.
	 */
	private ViewObject getAgentPoolTargetVO() {

	  DCBindingContainer bindings =(DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
      DCIteratorBinding dcIteratorBindings = bindings.findIteratorBinding(APITR);
      ViewObject vo1=  dcIteratorBindings.getViewObject();
      vo1.executeQuery();  
      return vo1;
	}

    /**
     * The pool name comes from the poolName attribute of the component that fired the action, not
     * from the table selection.
     */
    public void getmemberStatus(ActionEvent actionEvent) {
    
         String Role=null;
         // A new list is made on each call so that members of a pool shown earlier do not pile up.
         memberList= new ArrayList<MemberInfo>();
         Object attrValue = actionEvent.getComponent().getAttributes().get(PNAME);
         DCBindingContainer bindings =(DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
          DCIteratorBinding dcIteratorBindings = bindings.findIteratorBinding(poolUIConstants.MEMSTSITR);
          ViewObject vom=dcIteratorBindings.getViewObject();  
          // Binding the pool name to the SPNAME parameter before executing limits the returned
          // rows to that pool's members.
          vom.setNamedWhereClauseParam(SPNAME,attrValue);
          vom.executeQuery();  
         RowSetIterator agentRSIter = vom.createRowSetIterator(null);
                try {
                    while (agentRSIter.hasNext()) {
                           Row currentRow = agentRSIter.next();
                        String memberName=(String)currentRow.getAttribute(MNAME);
                        BigDecimal status=(BigDecimal)currentRow.getAttribute(STATUSM);
                        BigDecimal role=(BigDecimal)currentRow.getAttribute(ROLE);
                         // intValueExact throws ArithmeticException if the role code has a
                         // fraction or does not fit in an int; the code is then mapped to a name
                         // by AgentHAStatus.
                         Role= AgentHAStatus.getNameByCode(role.intValueExact());
                        MemberInfo minfo =new MemberInfo(memberName,status,Role);
                        getMemberList().add(minfo);                
                     }                    
                }finally{
                    // The iterator is closed in finally, so it is released even if reading a row
                    // throws.
                    agentRSIter.closeRowSetIterator();
                }
         showpopup(memberpopup); 
    }
    
    public void showpopup(RichPopup popUp) {
    // Align the popup to the end of the pool table
    PopupHints hints = new PopupHints();
    // The align hint and the launch hint carry the same component id, so the popup is launched
    // from, and placed after the end of, that one component.
    hints.add(PopupHints.HintTypes.HINT_ALIGN_ID, PALIGNID).add(PopupHints.HintTypes.HINT_LAUNCH_ID, LAUNCHID).add(PopupHints.HintTypes.HINT_ALIGN,
            RichPopup.PopupHints.AlignTypes.ALIGN_END_AFTER);
     popUp.show(hints);
    }
    
    /**
     * Only the operation type is recorded; unlike setoperEdit, the current selection is not read.
     */
    public void setoperAdd(ActionEvent actionEvent) {
    
     setOperType(ADD);
        
    }

    public void setoperEdit(ActionEvent actionEvent) {
    setOperType(EDIT);
    // The operation type is set first, then the selected pool is captured, so the edit flow gets
    // its name and description.
    setSelectedPool();
    }
    
    public void refreshAgentPool() {
              DCBindingContainer dcbindings =(DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
                // Runs the operation binding named by RPMTHD in the current bindings.
                OperationBinding operation= (OperationBinding) dcbindings.getOperationBinding(RPMTHD);
               operation.execute();
    
            }

      /**
       * The block runs on a non-postback request or when the phase's toString equals the
       * render-response form "RENDER_RESPONSE 6". It refreshes the pool and bar chart bindings,
       * then sets the edit button by row count.
       */
      public void onpageLoad(PhaseEvent phaseEvent) {
            // Calling getrowCount here already runs the pool query once before the condition is
            // tested.
            System.out.println("phaseId is :"+ phaseEvent.getPhaseId().toString()+"rowcount :"+getrowCount());
        if (! AdfFacesContext.getCurrentInstance().isPostback() || phaseEvent.getPhaseId().toString().equalsIgnoreCase("RENDER_RESPONSE 6"))
        {
             // The refresh happens before counting, so the row count below reflects the refreshed
             // data.
             AdfUtil.invokeEL("#{bindings.refreshAgentPool.execute}");  
             AdfUtil.invokeEL("#{bindings.refreshBarchart.execute}");    
                    if(getrowCount() == 0)
                    {                    
                        getEditbtn().setDisabled(true);
                        setDisableeditbutton(true);
                        AdfUtil.addPartialTarget(editbtn);
                        AdfUtil.addPartialTarget(poolTable);
                    }
                    else{
                        getEditbtn().setDisabled(false);
                         setDisableeditbutton(false);
                         AdfUtil.addPartialTarget(editbtn);
                         AdfUtil.addPartialTarget(poolTable);
                         // The selection is read only when no pool is held, so a pool already
                         // chosen survives later renders.
                         if(selectedPoolName == null)
                        setSelectedPool();
                     
                    }
                    
                    // The panel box is added as a partial target in both branches.
                    AdfUtil.addPartialTarget(pbox);
        
        }
    }
    
    public void poolNameselectionListener(SelectionEvent selectionEvent) {
     // The selected row is made current in the collection model first, and only then read into the
     // bean fields.
     AdfUtil.invokeEL("#{bindings.AgentPoolTarget1.collectionModel.makeCurrent}",
                                             new Class[] { SelectionEvent.class },
                                             new Object[] { selectionEvent });
     
    setSelectedPool();
    
    
    }


    /**
     * Returns the row count of the freshly re-queried pool view object; a count of 0 makes
     * onpageLoad disable the edit button.
     */
    private long getrowCount()
    {
        long rowcount=0;
       ViewObject v1=getAgentPoolTargetVO();
        rowcount= v1.getRowCount();
        
        return rowcount;
    }
}
