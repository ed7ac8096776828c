/*
 * Backs the time-window section of a facet page: it loads a TimeWindowObject and four flags from
 * the facet's stored time-window row, and on save writes them back. On construction, stored values
 * are read only when the page-flow action is edit, inlineedit or readonly. The Save listener
 * confirmSavePopup either shows a confirmation popup or calls handleCreate, and puts the returned
 * outcome on the command. The popup's OK handler reruns handleCreate. handleCreate checks for a
 * duplicate facet on create, passes facet settings on as inter-page parameters, inserts or updates
 * the time-window row, and ends in doContinueCommit. Page-flow scope keys libraryaction, seltab,
 * facetId and exitaction are shared with the rest of the flow.
 */
package oracle.sysman.core.gccompliance.view.facetLibrary;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.jbo.ApplicationModule;
import oracle.jbo.Key;
import oracle.jbo.NameValuePairs;
import oracle.jbo.Row;
import oracle.jbo.domain.Date;
import oracle.jbo.domain.Number;
import oracle.sysman.core.gccompliance.model.backend.api.facet.FacetOp;
import oracle.sysman.core.gccompliance.model.facetLibrary.applicationModule.FacetLibraryAMImpl;
import oracle.sysman.core.gccompliance.model.facetLibrary.view.FacetTimeWindowVORowImpl;
import oracle.sysman.core.gccompliance.model.facetLibrary.view.FacetVOImpl;
import oracle.sysman.core.gccompliance.model.util.ComplianceUtil;
import oracle.sysman.core.gccompliance.utils.ADFUtils;
import oracle.sysman.core.gccompliance.utils.CCCUIUtil;
import oracle.sysman.core.gccompliance.utils.GCComplianceUtil;
import oracle.sysman.emSDK.adfext.adfv.EMActionOutcome;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.component.UIXCommand;
import org.apache.myfaces.trinidad.context.RequestContext;

public class TimeWindowBacking
{
  //~ Static fields/initializers ============================================

  private static final Logger  s_log = Logger.getLogger(TimeWindowBacking.class);

  //~ Instance fields =======================================================

  private boolean bool24hrs = true;
  /**
   * handleCreate reads this flag to choose between an hour interval and all 24 hours;
   * doInitTimeWindow always sets it opposite to bool24hrs.
   */
  private boolean boolIntervalHrs = false;
  private boolean boolRptAlways = true;
  /**
   * handleCreate reads this flag to decide whether selected days are stored; doInitTimeWindow
   * keeps it opposite to boolRptAlways.
   */
  private boolean boolRptWeeks = false;
  private ChangeStatus cs;
  /**
   * Working copy of the time-window values, loaded on edit and read back by handleCreate.
   */
  private TimeWindowObject twObj;
  
  /**
   * Message texts for handleCreate and doContinueCommit come from this bundle.
   */
  private ResourceBundle rb = null;
  private RichPopup confTWSavePopup;

  //~ Auxiliary methods -----------------------------------------------------
  public static final String  DATA_CONTROLLER   = "FacetLibraryAMDataControl"; //$NON-NLS-1$

  /**
   * Return the Facet Library Data Controller
   *
   * @return  facet library data controller
   */
  public FacetLibraryAMImpl getDataControl() {
      DCBindingContainer   bc  = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
      ApplicationModule  am =  (ApplicationModule)bc.findDataControl(DATA_CONTROLLER).getApplicationModule();
      return (FacetLibraryAMImpl)am;
  }     

  /**
   * Loads the resource bundle and the initial time window values
   */
  public TimeWindowBacking() {
    // The bundle is loaded first so the message code can use it later.
    rb = CCCUIUtil.getResourceBundle();
    doInitValues();
  }

  /**
   * Method called from Constructor
   */
  private void doInitValues(){
    // Created fresh every time, so handleCreate has an object even on create, when nothing is
    // loaded.
    twObj = new TimeWindowObject();

    Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
    String action = (String)pageFlowScope.get("libraryaction");
    // Only these actions load stored values; any other action keeps the defaults of all 24 hours
    // and repeat always.
    if ((action != null) && (action.equals("edit") || action.equals("inlineedit") || action.equals("readonly"))) {
        doInitTimeWindow();
    }
  }

  //Now check for existing values
  private void doInitTimeWindow(){
    // Finds the time-window row keyed by the current Facet1Iterator row's FacetId and copies it
    // into twObj and the flags; with no row the defaults stay.
    FacetLibraryAMImpl am = getDataControl();
    DCBindingContainer dcBindings =
        (DCBindingContainer)ADFUtils.getBindingContainer();
        DCIteratorBinding iterfacetBind = (DCIteratorBinding)dcBindings.get("Facet1Iterator");
        Row rw = iterfacetBind.getCurrentRow();  
        String fin = (String)rw.getAttribute("FacetIname");
        oracle.jbo.domain.Number fid = (oracle.jbo.domain.Number)rw.getAttribute("FacetId");
        
    EMViewObjectImpl facetTWVO = am.getFacetTimeWindow1();
    Object[] keyvalues = new Object[1];
    keyvalues[0] = fid;
    Row[] rowRet = null;

    // The facet id is the single key value; -1 asks for all matches, and only the first is used.
    rowRet = facetTWVO.findByKey(new Key(keyvalues), -1);
    if ( rowRet.length > 0)  {      
        //have time window settings for this facet... set values
        Number smin = (Number)rowRet[0].getAttribute("FtwStartMinute");
        Number dur = (Number)rowRet[0].getAttribute("FtwDuration");
        Date rs = (Date)rowRet[0].getAttribute("FtwRecurrenceStart");
        String rp = (String)rowRet[0].getAttribute("FtwRecurrencePattern");
        String rpd = (String)rowRet[0].getAttribute("FtwRecpatternDays");
        // Start minute and duration are unboxed directly, so the stored row needs both. A missing
        // recurrence start falls back to the current time.
        twObj.setStartMin(smin.longValue());
        twObj.setDuration(dur.longValue());
        twObj.setDateStart((rs != null) ? rs.dateValue() : (new java.util.Date()));
        twObj.setRecurPattern(rp);
        twObj.setRecurPatternDays(rpd);
        twObj.initDays();
        twObj.initInterval();
      // A duration of 1440 minutes (24*60) means all day: interval cleared and 24-hour mode on.
      // Any other value, e.g. 480, selects interval mode.
      if (dur.longValue() == 24*60) {
        this.setBool24hrs(true);
          twObj.clearInterval();
          this.setBoolIntervalHrs(false);
      } else {
        this.setBool24hrs(false);
        this.setBoolIntervalHrs(true);
      }
      
      // A non-empty day pattern means repeat on the chosen days; null or "" means repeat always.
      if (rpd != null && rpd.length() > 0) {
        this.setBoolRptAlways(false);        
          this.setBoolRptWeeks(true);
      } else {
        this.setBoolRptAlways(true);
        this.setBoolRptWeeks(false);
      }    
    }

  }


  /**
   * Passes entity type, target type and display name to the next page through the current
   * inter-page bean, creating one if none exists. keyfacetiname gets the display name, which
   * handleCreate has just copied into FacetIname, so the two match.
   */
  private void savePFSsettings(){
    DCBindingContainer dcBindings =
        (DCBindingContainer)ADFUtils.getBindingContainer();

    FacetLibraryAMImpl am = getDataControl();
        DCIteratorBinding iterfacetBind = (DCIteratorBinding)dcBindings.get("Facet1Iterator");
        Row rw = iterfacetBind.getCurrentRow();  
        String fdname = (String)rw.getAttribute("FacetDname");
        String fetype = (String)rw.getAttribute("FacetEtypeIname");
        String fttype = (String)rw.getAttribute("FacetTargetType");
        String finame = (String)rw.getAttribute("FacetIname");
    // now pass the settings on as inter-page parameters

    InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
    if (ipmBean == null) {
      ipmBean = new InterPageMessageBean();
    }
  Map params = new HashMap();
   params.put("keyentitytype", fetype);
   params.put("keytargettype", fttype);
      params.put("keyfacetiname", fdname);  
   ipmBean.setParams(params);
   //return curr tab to PFS
   this.savePFSTabReturn();  
  }
    private void savePFSTabReturn(){
      // Defaults the selected tab to "search" only when none is set; an existing tab is kept.
      String curTab = (String) CCCUIUtil.getPFS().get("seltab");
      if(curTab == null){
    CCCUIUtil.getPFS().put("seltab","search");
      }
    } 



    /**
     * Returns null to stay on the page after a duplicate error; otherwise it saves the time window
     * and returns doContinueCommit's outcome. It works on the current Facet1Iterator row.
     */
    public String handleCreate(ActionEvent actionEvent) {
      DCBindingContainer dcBindings =
          (DCBindingContainer)ADFUtils.getBindingContainer();
          DCIteratorBinding iterfacetBind = (DCIteratorBinding)dcBindings.get("Facet1Iterator");
          Row rw = iterfacetBind.getCurrentRow();  
          String fdname = (String)rw.getAttribute("FacetDname");
          String fetype = (String)rw.getAttribute("FacetEtypeIname");
          String fttype = (String)rw.getAttribute("FacetTargetType");
          
          // Check for duplicates
          FacetLibraryAMImpl facetAM = getDataControl();
          
          // Just need a connection to use
          PreparedStatement st = facetAM.getDBTransaction().createPreparedStatement("commit", 1);
          Connection conn = null;
          String operation = null;
          try {
              conn = st.getConnection();
              Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
              operation = (String)pageFlowScope.get("libraryaction");
              // The duplicate check runs only for "create"; edits and inline actions skip it,
              // since the facet already exists.
              if ("create".equals(operation) && FacetOp.facetExists(conn, fdname, fttype, fetype)) {
                  String errMsg = MessageFormat.format(rb.getString("CCC_ERRMSG_FACET_EXISTS"), fdname);
                  String errHdr = rb.getString("MSGERROR");
                  AdfUtil.showMessageDialog(null,
                                            AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false, null);
                  
                  return null;
              }
          }
          catch (SQLException se) {
             // SQL failures are logged and rethrown through ComplianceUtil, so the save stops
             // here.
             s_log.warning("Error during getConnection", se);
              throw ComplianceUtil.setSQLException(se);
          } finally {
              // The statement is closed whether the check passes, fails or throws.
              JDBCUtil.close(st);
          }
          
          // The internal name is set from the display name before the parameters are saved and the
          // row is written.
          rw.setAttribute("FacetIname", fdname);
          
      this.savePFSsettings();   
     
          ADFUtils.getDCBindingContainer();
          FacetLibraryAMImpl am = getDataControl();

          String fin = (String)rw.getAttribute("FacetIname");
          oracle.jbo.domain.Number fid = (oracle.jbo.domain.Number)rw.getAttribute("FacetId");
              
          EMViewObjectImpl facetTWVO = am.getFacetTimeWindow1();

          // boolIntervalHrs decides: false clears the interval and leaves endmin at 0.
          boolean val = this.isBoolIntervalHrs();
          
      long endmin = 0;
      if (val == false) {
        //hours set to all 24, clear the interval
        twObj.clearInterval();
      } else {
        //we have interval time settings given
          //if this failed validation - we are not here, are we?
        long shrs = twObj.getIntervalHours();
        long smins = twObj.getIntervalMins();
          java.util.Date dt = twObj.getDateStart();
          long lstime = dt.getTime();
        long cstart = twObj.calcStartMinutes();  
        long cdur = twObj.calcDurationMinutes(); 
        // End minute wraps past midnight. Start 1320 (22:00) with duration 240 gives 1560 - 1440 =
        // 120 (02:00); start 480 with 240 gives 720. A sum of exactly 1440 stays 1440, since only
        // a positive excess wraps.
        if ((cstart + cdur)- 24*60 > 0) {
          endmin = (cstart + cdur) - 24*60;  
        } else {
          endmin = (cstart + cdur);
        }
          
      }


      
      // Clearing the days stores an empty pattern, which doInitTimeWindow later reads back as
      // repeat always.
      if (this.isBoolRptWeeks() == false) {
        //run always, no day entries
        twObj.clearPatternDays();
      } else {
        //collect the selected days
          twObj.setDays();
        twObj.getRecurPatternDays();
      }

          Object[] keyvalues = new Object[1];
          keyvalues[0] = fid;
          Row[] rowRet = null;

          rowRet = facetTWVO.findByKey(new Key(keyvalues), -1);
          // With no stored row, a new one is inserted with frequency 1; otherwise the first row is
          // updated, leaving its facet id and frequency as they were.
          if ( rowRet.length == 0)  {
            //have no time window settings for this facet... must create one
            NameValuePairs nvp = new NameValuePairs();
            nvp.setAttribute("FtwFacetId", fid);
            nvp.setAttribute("FtwStartMinute", twObj.getStartMin());
            nvp.setAttribute("FtwEndMinute", endmin);
            nvp.setAttribute("FtwDuration", twObj.getDuration());
            nvp.setAttribute("FtwRecurrenceStart", twObj.getDateStart());
            nvp.setAttribute("FtwRecurrencePattern", twObj.getRecurPattern());
            nvp.setAttribute("FtwRecpatternDays", twObj.getRecurPatternDays());
            nvp.setAttribute("FtwRecpatternFrequency", (new Number(1)));

            FacetTimeWindowVORowImpl twRow =  (FacetTimeWindowVORowImpl)facetTWVO.createAndInitRow(nvp);
            facetTWVO.insertRow(twRow);
          } else {
            //have existing - must update
            rowRet[0].setAttribute("FtwStartMinute", twObj.getStartMin());
            rowRet[0].setAttribute("FtwEndMinute", endmin);
            rowRet[0].setAttribute("FtwDuration", twObj.getDuration());
            rowRet[0].setAttribute("FtwRecurrenceStart", twObj.getDateStart());
            rowRet[0].setAttribute("FtwRecurrencePattern", twObj.getRecurPattern());
            rowRet[0].setAttribute("FtwRecpatternDays", twObj.getRecurPatternDays());
          }                    
      
      // The outcome string from doContinueCommit becomes the save's navigation outcome.
      return doContinueCommit();
    }
  

  /**
   * Re-renders the repeat choice and its holder through partial targets; either component is
   * skipped if it is not found.
   */
  public void refreshChoices() {
    UIComponent pg = ADFUtils.findComponentInRoot("repeatChoice");
    if (pg != null) {
      RequestContext.getCurrentInstance().addPartialTarget(pg);
    }
    UIComponent ph = ADFUtils.findComponentInRoot("phrepeat");
    if (ph != null) {
      RequestContext.getCurrentInstance().addPartialTarget(ph);
    }
  }



  /**
   * Stores the facet id in page-flow scope and posts an edit or create message chosen by
   * libraryaction. It needs libraryaction to be set: edit and inlineedit get the edit text, and
   * every other value gets the create text. It marks exitaction as "commit" and returns
   * "continueCheck".
   */
  private String doContinueCommit(){
      DCBindingContainer dcBindings =
          (DCBindingContainer)ADFUtils.getBindingContainer();
          DCIteratorBinding iterfacetBind = (DCIteratorBinding)dcBindings.get("Facet1Iterator");
          Row rw = iterfacetBind.getCurrentRow();  
          String hdr = null;
          String msg = null;
      String name = (String)rw.getAttribute("FacetDname");
      Number facetid = (oracle.jbo.domain.Number) rw.getAttribute("FacetId");
      Map pageFlowScope =
        RequestContext.getCurrentInstance().getPageFlowScope();
       pageFlowScope.put("facetId", facetid);
      String action = (String)CCCUIUtil.getPFS().get("libraryaction");
      if (action.equals("edit") || action.equals("inlineedit")) {
        hdr = rb.getString("HDRFACETEDIT");
        msg = MessageFormat.format(rb.getString("MSGFACETEDIT"), name);
      } else {
         hdr = rb.getString("HDRFACETCREATE");
        msg = MessageFormat.format(rb.getString("MSGFACETCREATE"),name);
      }
      AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.INFORMATION,hdr,msg);
        CCCUIUtil.getPFS().put("exitaction", "commit");
        return "continueCheck";
  }


  //~ Property methods ------------------------------------------------------


  public void setBool24hrs(boolean bool24hrs) {
    this.bool24hrs = bool24hrs;
  }

  public boolean isBool24hrs() {
    return bool24hrs;
  }

  public void setBoolIntervalHrs(boolean boolIntervalHrs) {
    this.boolIntervalHrs = boolIntervalHrs;
  }

  public boolean isBoolIntervalHrs() {
    return boolIntervalHrs;
  }


  public void setBoolRptAlways(boolean boolRptAlways) {
    this.boolRptAlways = boolRptAlways;
  }

  public boolean isBoolRptAlways() {
    return boolRptAlways;
  }

  public void setBoolRptWeeks(boolean boolRptWeeks) {
    this.boolRptWeeks = boolRptWeeks;
  }

  public boolean isBoolRptWeeks() {
    return boolRptWeeks;
  }

  public void setTwObj(TimeWindowObject twObj) {
    this.twObj = twObj;
  }

  public TimeWindowObject getTwObj() {
    return twObj;
  }


    public void setConfTWSavePopup(RichPopup confSavePopup) {
        this.confTWSavePopup = confSavePopup;
    }

    public RichPopup getConfTWSavePopup() {
        return confTWSavePopup;
    }

    
    /**
     * Shows the popup with id confTWDialog; nothing happens if it is missing or not a RichPopup.
     */
    private void showConfSavePopup() {
        UIComponent rp = ADFUtils.findComponentInRoot("confTWDialog");

    if (rp != null && rp instanceof RichPopup) {
      RichPopup.PopupHints ph = new RichPopup.PopupHints();
      ((RichPopup)rp).show(ph);
    }
    }

    /**
     * Hides the same popup under the same checks as showConfSavePopup.
     */
    private void hideConfSaveDialog() {
      UIComponent rp = ADFUtils.findComponentInRoot("confTWDialog");
          if (rp != null && rp instanceof RichPopup) {
                ((RichPopup)rp).hide();
            }
    }
  
    /**
     * The OK handler of the confirmation popup: hides it and reruns the save, so the command's
     * action carries the real outcome.
     */
    public void handleConfSavePopup(ActionEvent ae) {
    hideConfSaveDialog();
    //Reapply the Save action to redirect to the correct navigation.        
    String retAction = handleCreate(ae);
    UIXCommand command = (UIXCommand)ae.getSource();
    command.setAction(new EMActionOutcome(retAction));   
    }

    /**
     * Listener method for the Save button click. 
     * This method verifies whether the ConfirmSavePopup should be shown 
     * prior to saving the facet.
     * @param ae
     */
    public void confirmSavePopup(ActionEvent ae) {
      Map pageFlowScope =
          RequestContext.getCurrentInstance().getPageFlowScope();
      String action = (String)pageFlowScope.get("libraryaction");
      String retAction = null;
        // Only edit and the inline actions may need confirmation; create and others save at once.
        if(action != null && 
           ("edit".equals(action) || 
            "inlineedit".equals(action) ||
            "inlinecreate".equals(action)))
      {
          //Get facetId, determine whether ConfirmSavePopup
          //needs to be shown  
          Number facetId = getFacetId();
                    // When the popup is shown, retAction stays null, so the command gets a null
                    // outcome and the page stays until the user confirms or cancels.
                    if(need2ShowConfSavePopup(new Long(facetId.longValue())))
                    showConfSavePopup();
          else
            retAction = handleCreate(ae);
        }
        else 
            retAction = handleCreate(ae);       
 
        UIXCommand command = (UIXCommand)ae.getSource();
        command.setAction(new EMActionOutcome(retAction)); 
        }

        /**
         * Cancel hides the popup and returns null to stay on the page.
         */
        public String returnCancelConfSavePopup() {
      hideConfSaveDialog();
            return null;
    }

 
    
    /**
     * Determines whether confirm save popup should be shown or not.
     * confirm save popup displays only if facet criteria change, i.e. list of
     * changes to facet post criteria is non-empty and only if the current facet
     * is associated with some target. 
     */    
    private boolean need2ShowConfSavePopup(Long facetId) {
      boolean result = false;
        
      // Without a facet id, no confirmation is needed.
      if(facetId == null)
        return false;
          
        PreparedStatement st = null;
        Connection conn = null;
        try {
                FacetLibraryAMImpl facetAM = getDataControl();
                st = facetAM.getDBTransaction().createPreparedStatement("commit", 1);
                conn = st.getConnection();

            // Check if facet criteria changed ?
            List<Integer> facetCritChgs = facetAM.getFacetStateInstance().getFacetPostList();
                // Confirmation is needed only when both hold: the facet state has pending criteria
                // changes and the facet is associated with a target.
                if(facetCritChgs != null && !facetCritChgs.isEmpty()) {
                  // Check if current facet associated with some target
                  if(FacetOp.facetAssociatedWithTarget(conn, facetId))
                    result = true;
                }
        } catch (SQLException se) {
            result = false;
            // The SQL failure propagates through GCComplianceUtil, so the result set on the
            // previous line is never returned.
            throw GCComplianceUtil.setSQLException(se);
        } finally {
            JDBCUtil.close(st);
        }
      return result;
    }

    
     /**
      * Reads FacetId from the Facet1 view object's current row; returns null when there is no
      * current row.
      */
     private Number getFacetId() {
        FacetLibraryAMImpl facetAM = getDataControl();
        FacetVOImpl fvo = facetAM.getFacet1();
        Row currow = fvo.getCurrentRow();
        Number facetid = null;
        if(currow != null)
        facetid = (oracle.jbo.domain.Number)currow.getAttribute("FacetId");
        return facetid;
    }
}  //end backing bean
