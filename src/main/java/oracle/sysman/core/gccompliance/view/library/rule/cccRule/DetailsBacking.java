/*
 * Backs the rule details page, where a user picks a target type, an entity type and a name for a
 * rule. The shared state lives in the page-flow-scoped RuleTrainBean, which each handler reads and
 * updates through EL expressions. Changing the target type makes the train bean recompute its
 * entity type, then rebuilds the entity type drop-down and checks that the current entity type is
 * still offered. If it is not, the user is warned and the entity type is cleared. Both change
 * handlers choose between the normal and the warning text for two messages, and set change flags
 * on the application module's rule state so later steps see what changed.
 */
package oracle.sysman.core.gccompliance.view.library.rule.cccRule;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.component.UISelectItems;
import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.jbo.ApplicationModule;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.server.ViewObjectImpl;
import oracle.jbo.uicli.binding.JUCtrlListBinding;
import oracle.sysman.core.gccompliance.model.library.applicationModule.ComplianceLibraryAMImpl;
import oracle.sysman.core.gccompliance.model.library.rule.CCCRule.view.CCCRuleVOImpl;
import oracle.sysman.core.gccompliance.utils.ADFUtils;
import oracle.sysman.core.gccompliance.utils.CCCUIUtil;
import oracle.sysman.core.gccompliance.utils.GCComplianceUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;

public class DetailsBacking
{

 
    /**
     * Used only to log SQL failures while looking up an entity type display name.
     */
    private static final Logger s_log = Logger.getLogger(DetailsBacking.class);


    /**
     * Message text for the entity type and target type prompts, filled by setMsgs with either the
     * plain or the warning wording.
     */
    private String warnetype = null;
    private String warnttype = null;
    /**
     * Component binding for the entity type drop-down; it stays null until the page binds it,
     * which is why the reset code checks for null.
     */
    private RichSelectOneChoice entityTypeChoice;
    private UISelectItems entityTypeItems;
    private RichInputText targetPropertyOs;
    /**
     * Value/label pairs for the entity type drop-down, rebuilt by populateEntityTypesList;
     * setEntityType also reads it to find the display label.
     */
    private List<SelectItem> entityTypes; 
    /**
     * Entity type held by the train bean when this bean was built, captured after that value was
     * validated.
     */
    private String seletype;
    
    /**
      * DATA_CONTROLLER for ComplianceLibraryAM application module.
      */
    public static final String DATA_CONTROLLER = "ComplianceLibraryAMDataControl";

    /**
     * This method returns the data control for ComplianceLibraryAMDataControl
     * application module 
     * 
     * @return ComplianceLibraryAMImpl 
     */
    public ComplianceLibraryAMImpl getDataControl()
    {
      // Takes the data control from the current binding container, so this only works while an ADF
      // binding context is active.
      DCBindingContainer bc = 
                   (DCBindingContainer)BindingContext.getCurrent()
                                     .getCurrentBindingsEntry();

      ApplicationModule am = 
                   bc.findDataControl(DATA_CONTROLLER).getApplicationModule();
        
      return (ComplianceLibraryAMImpl) am;
    }  
    
    public DetailsBacking()
    {
        // The order matters: the entity type is validated (and possibly cleared) before it is
        // captured in seletype, and the messages start in their non-warning form.
        super();

        //Populate the entity types and validate the current entity type
        doUpdateEtype();
        setSeletype(getEntityType());
        setMsgs(false);
    }
   

    private void refreshTarget() {
        // The component may be absent from the view, so partial refresh is only requested when it
        // is found.
        UIComponent layout = ADFUtils.findComponentInRoot("socTargetType");
        if (layout != null) {
            RequestContext.getCurrentInstance().addPartialTarget(layout);
        }
    }

    private void setMsgs(boolean iswarn) {
        // Resolves the bundle with the client's locale from the current request, so this needs an
        // active Faces request.
        FacesContext context = FacesContext.getCurrentInstance();
        HttpServletRequest request = (HttpServletRequest) context.getExternalContext().getRequest();
        Locale locale = NLSUtil.getClientLocale(request);
        ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg", locale);
        String msgttype = rb.getString("CCC_SDTARGETTYPE");
        String msgetype = rb.getString("CCC_SDENTITYTYPE");
        if (iswarn) {
            msgttype = rb.getString("CCC_WARNTARGETTYPE");
            msgetype = rb.getString("CCC_WARNENTITYTYPE");
        }
        this.warnttype = msgttype;
        this.warnetype = msgetype;
    }

    private void setTargetType(String selectedValue) {
        // Writing the target type marks the train bean for reset, so later steps know dependent
        // data must be rebuilt.
        RuleTrainBean tb = 
            (RuleTrainBean) AdfUtil.evaluateExpression("#{pageFlowScope.trainBean}", 
                                                  Object.class);
        tb.setTargetType(selectedValue);
        tb.setResetRequired(true);
    }

    private void setEntityType(String selectedValue) {
        // Like setTargetType, this always sets the reset flag, even when the same value is written
        // again.
        RuleTrainBean tb = 
            (RuleTrainBean) AdfUtil.evaluateExpression("#{pageFlowScope.trainBean}", 
                                                  Object.class);
        tb.setEntityType(selectedValue);
        tb.setResetRequired(true);
        // Depends on entityTypes already being filled by populateEntityTypesList; the first item
        // whose value matches gives the display name, and if none matches the previous display
        // name stays.
        for (int i = 0; i < this.entityTypes.size(); i++) {
            SelectItem etype = entityTypes.get(i);
            String label = etype.getLabel();
            String value = (String) etype.getValue();
            if (value.equals(selectedValue)) {
                tb.setEntityDisplayName(label);
                break;
            }
        }
    }

    private void refreshEtypes() {
        // Refreshes the select items, the drop-down and the related component together so the
        // entity type area redraws as one.
        CCCUIUtil.doRefresh("eitems");
        CCCUIUtil.doRefresh("socEntityType");
        CCCUIUtil.doRefresh("ei1");
   }

  
   public void targetTypeChange(ValueChangeEvent valueChangeEvent) { 
        //Get the target type for the selected row when target type changed
        DCBindingContainer dcBindings = 
            (DCBindingContainer) ADFUtils.getBindingContainer();
        // The event's new value is the list index as text, not the target type itself; e.g. "2"
        // selects the third row, whose TargetType attribute becomes selectedValue.
        JUCtrlListBinding listBinding = 
            (JUCtrlListBinding) dcBindings.get("RuleTargetType");
        listBinding.setSelectedIndex(Integer.parseInt(valueChangeEvent.getNewValue().toString()));
        String selectedValue = "";
 
        if (listBinding.getSelectedValue() instanceof oracle.jbo.Row){
            oracle.jbo.Row  selectedRow = 
              (oracle.jbo.Row)listBinding.getSelectedValue();
            selectedValue = (String)selectedRow.getAttribute("TargetType");
        }
        
        // The target type stored before this change, compared below with the new one.
        Object selttype = AdfUtil.evaluateExpression("#{pageFlowScope.trainBean.targetType}", Object.class);
        
        //newCCCRule is read as an object and compared with the string "false"
        Object isnew = AdfUtil.evaluateExpression("#{pageFlowScope.trainBean.newCCCRule}", Object.class);
        
        //Compare the previous targettype with new selected value and change the warning message
        if (isnew.equals("false") && selttype != null && !selttype.equals(selectedValue)) {
            // Only an existing rule (newCCCRule is "false") whose target type actually changes
            // gets the warning text; a new rule always gets the plain text.
            this.setMsgs(true);
        } else {
            this.setMsgs(false);
        }
       
       //Store the newly selected targettype if it changed
       if (selttype != null && !selttype.equals(selectedValue)) {
            // If the train bean has no target type yet (null), the new value is not stored here.
            this.setTargetType(selectedValue);  
       }
   
        // Set entity types combo appropriately
        this.doUpdateEtype();
        this.refreshTarget();
         
        ComplianceLibraryAMImpl am = this.getDataControl();
        
        //Set flag to calculate the diff on ccc target prop table 
        am.getCCCRuleStateInstance().setCccRuleTargetPropChged(Boolean.TRUE);
    }



    public void entityTypeChange(ValueChangeEvent vce) {
        String oldval = vce.getOldValue() != null ? vce.getOldValue().toString() : null;
        String selectedValue = vce.getNewValue() != null ? vce.getNewValue().toString() : null;

        // The train bean's entity type before this change, compared with the new value.
        String curetype = getEntityType();
       
        //newCCCRule is read as an object and compared with the string "false"
        Object isnew = AdfUtil.evaluateExpression("#{pageFlowScope.trainBean.newCCCRule}", Object.class);
        // Same rule as for target type: existing rules get the warning text only when the entity
        // type really changes.
        if (isnew.equals("false") && curetype != null && !curetype.equals(selectedValue)) {
            //The warning popup has be displayed to notify user that changing entity type will reset filter context.
            this.setMsgs(true);

        } else {
            this.setMsgs(false);
        }

        // The train bean keeps its old entity type when it had none (null).
        if (curetype != null && !curetype.equals(selectedValue)) {
            this.setEntityType(selectedValue);
        }
        //Force reset of entity types so that etype display screen can be reset.
        this.refreshEtypes();
  
    
        ComplianceLibraryAMImpl am = this.getDataControl();
        //Set the flag to indicate that etype option was changed   
        am.getCCCRuleStateInstance().setCccRuleEtypeOptChged(Boolean.TRUE);
        
        CCCRuleVOImpl cccRuleVO = am.getCCCRuleVO1();
        // The rule view object must have a current row here; its RuleEtypeIname is overwritten
        // with the selected value, which may be null.
        Row currow = cccRuleVO.getCurrentRow();
        // Update the new value
        currow.setAttribute("RuleEtypeIname", selectedValue);
    }

    public void ruleNameChange(ValueChangeEvent valueChangeEvent) {
        String rname = (String) valueChangeEvent.getNewValue();
        RuleTrainBean tb = 
            (RuleTrainBean) AdfUtil.evaluateExpression("#{pageFlowScope.trainBean}", 
                                                  Object.class);
        // Copies the typed rule name straight into the train bean with no checks.
        tb.setRuleName(rname);
    }



    public void verifyEtype() {
        //Obtain current etype configured in the train bean
        String currEType = this.getEntityType();
        // Rebuilds the drop-down items and reports whether the current entity type is among them;
        // validation then keeps or clears it.
        boolean isInList = this.populateEntityTypesList(currEType);
        this.validateChangeEntityType(currEType, isInList);
        this.refreshEtypes();
    }
    public void doUpdateEtype() {
        RuleTrainBean tb = 
            (RuleTrainBean) AdfUtil.evaluateExpression("#{pageFlowScope.trainBean}", 
                                                  Object.class);
        // The train bean recomputes its entity type first, so verifyEtype checks the updated
        // value.
        tb.updateEtype();
        this.verifyEtype();
    }

    private String resetEntityTypeChoice() {

        //Set dropdown back to previous etype 
        RichSelectOneChoice soc = this.getEntityTypeChoice();
        if (soc != null) {
            // Drops the component's local value so it shows the value set next, and marks it for
            // partial refresh.
            soc.resetValue();
            AdfFacesContext.getCurrentInstance().addPartialTarget(soc);
        }
        return null;
    }


        
    private String getEntityTypeName(String etypeIname) {

        PreparedStatement st = null;
        Connection conn = null;
        String dname = null;
        try {
            if (conn == null) {
                // A prepared statement on the application module's transaction is used to reach
                // its JDBC connection; only the statement is closed in finally.
                st = this.getDataControl().getDBTransaction().createPreparedStatement("commit", 1);
                conn = st.getConnection();
                dname = CCCUIUtil.getEntityTypeName(conn, etypeIname);
            }
        } catch (SQLException se) {
            s_log.warning("SQL Exception ", se);
            // The SQL error is logged and then rethrown through GCComplianceUtil, so callers get
            // that exception rather than null.
            throw GCComplianceUtil.setSQLException(se);
        } finally {
            JDBCUtil.close(st);
        }
        return dname;
    }

    /**
        *   The entity type for the rule has changed so validate the change and
        *   update the prompt list if necessary.
        *
        * @param selectedValue
        * @param found
        */
        private String validateChangeEntityType(String selectedValue, boolean found) {
            // Keeps the entity type only when it was found in the list; e.g. a current type absent
            // from the new list becomes "".
            String resetEtype = found ? selectedValue : "";
            // A warning naming the entity type is shown only when a non-blank type was dropped; a
            // blank or missing type is cleared silently.
            if (!found && selectedValue != null && selectedValue.trim().length() > 0) {
                String dname = getEntityTypeName(selectedValue);
                String hdr = CCCUIUtil.getResourceBundle().getString("SEVERITY_WARNING");
                String msg =
                    MessageFormat.format(CCCUIUtil.getResourceBundle().getString("WARN_ENTITYTYPECHANGE"), dname);
                AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.WARNING, hdr, msg, false, null);
            }
            // Runs even when the type was found, so the train bean's reset flag is set on every
            // check.
            this.setEntityType(resetEtype);
            if (this.getEntityTypeChoice() != null) {
                this.resetEntityTypeChoice();
                RichSelectOneChoice soc = this.getEntityTypeChoice();
                // The drop-down is reset first and then given the kept or cleared value, so it
                // shows the validated entity type.
                this.getEntityTypeChoice().setValue(resetEtype);
                AdfFacesContext.getCurrentInstance().addPartialTarget(soc);
            }
            return resetEtype;
        
        }

/**
   *   Populate the list of possible prompted values with entity types
   *  but use the viewObjectImpl in ComplianceLibraryAMImpl directly.
   *
   * @param currEtype
   * @return true if currEtype is among the listed entity types
   */
  private boolean populateEntityTypesList(String currEtype) {
      ComplianceLibraryAMImpl am = this.getDataControl();
      // Reads the entity types from the application module's query view object rather than from
      // page bindings.
      ViewObjectImpl evo = am.getEntityTypesQueryVO();
      RowSetIterator rsIter = evo.getRowSetIterator();
      oracle.jbo.Row row = null;
      this.entityTypes = new ArrayList<SelectItem>();
      String lbl = null;
      String val = null;
      boolean foundEtype = false;
      // Each row gives a value (TemEtypeIname) and a label (EtypeDname); an empty result leaves
      // the list empty and returns false.
      while (rsIter.hasNext()) {
          row = rsIter.next();
          val = (String)row.getAttribute("TemEtypeIname");
          lbl = (String)row.getAttribute("EtypeDname");
          this.entityTypes.add(new SelectItem(val, lbl));
          if (val.equals(currEtype)) {
              foundEtype = true;
          }
      }
      // Resets the iterator so the next caller starts again from the first row.
      rsIter.reset();
      return foundEtype;

  }

    public void setWarnetype(String warnetype) {
        this.warnetype = warnetype;
    }

    public String getWarnetype() {
        return warnetype;
    }

    public void setWarnttype(String warnttype) {
        this.warnttype = warnttype;
    }

    public String getWarnttype() {
        return warnttype;
    }

    public void setEntityTypeItems(UISelectItems entityTypeItems) {
        this.entityTypeItems = entityTypeItems;
    }

    public UISelectItems getEntityTypeItems() {
        return entityTypeItems;
    }

    public void setTargetPropertyOs(RichInputText targetPropertyOs) {
        this.targetPropertyOs = targetPropertyOs;
    }

    public RichInputText getTargetPropertyOs() {
        return targetPropertyOs;
    }


    public void setEntityTypes(List<SelectItem> entityTypes) {
        this.entityTypes = entityTypes;
    }

    public List<SelectItem> getEntityTypes() {
        return entityTypes;
    }

    public void setSeletype(String seletype) {
        this.seletype = seletype;
    }

    public String getSeletype() {
        return seletype;
    }
    
      /**
       * Reads the entity type from the train bean on each call, so it reflects changes made by the
       * handlers above.
       */
      public String getEntityType() {
          return (String) AdfUtil.evaluateExpression("#{pageFlowScope.trainBean.entityType}", Object.class);
      }
      public String getTargetType() {
          return (String) AdfUtil.evaluateExpression("#{pageFlowScope.trainBean.targetType}", Object.class);
      }

    public void setEntityTypeChoice(RichSelectOneChoice entityTypeChoice) {
        this.entityTypeChoice = entityTypeChoice;
    }

    public RichSelectOneChoice getEntityTypeChoice() {
        return entityTypeChoice;
    }
}
