/*
 * Records which kind of critical change was made while editing a facet library entry and mirrors
 * it as a flag on the application module's facet state. The constructor reads pageFlowScope
 * "libraryaction": "create" counts as a critical facet change, and any non-null action is stored
 * as the operation type. Each setStateChange call marks the bean as edited and sets at most one
 * matching flag.
 */
package oracle.sysman.core.gccompliance.view.facetLibrary;

import java.util.Map;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.jbo.ApplicationModule;
import oracle.sysman.core.gccompliance.model.facetLibrary.applicationModule.FacetLibraryAMImpl;
import oracle.sysman.core.gccompliance.utils.ADFUtils;

import org.apache.myfaces.trinidad.context.RequestContext;

public class ChangeStatus
{
  /**
   * Codes for the three base critical changes. The recurring time-window codes below add 10 to
   * them, giving 11, 12 and 13.
   */
  public static final int CHANGE_CRITICALFACET = 1;
  public static final int CHANGE_CRITICALPATTERN = 2;
  public static final int CHANGE_CRITICALPARAM = 3;
  
  /* constants for recurring facet*/
  public static final int CHANGE_CRITICALTWRECUR = 10 + CHANGE_CRITICALFACET;
  public static final int CHANGE_CRITICALTWDURATION = 10 + CHANGE_CRITICALPATTERN;
  public static final int CHANGE_CRITICALTWTIMEZONE = 10 + CHANGE_CRITICALPARAM;

  /**
   * Default code. Passing it to setStateChange marks didEdit but sets no flag.
   */
  public static final int CHANGE_NONCRITICAL = 0;

  /**
   * Holds only the last code passed in, while the flags already set on the facet state stay set.
   */
  private int stateChange = CHANGE_NONCRITICAL;
  private boolean didEdit = false;
  public static final String DATA_CONTROLLER = "FacetLibraryAMDataControl";

  public ChangeStatus()
  {
    Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
    String action = (String)pageFlowScope.get("libraryaction");      
    // A create action sets the facet change flag before the operation type is stored.
    if("create".equals(action))
    {
      setStateChange(CHANGE_CRITICALFACET);   
    }    
    DCBindingContainer dcBindings = (DCBindingContainer)ADFUtils.getBindingContainer();  
    FacetLibraryAMImpl am = getDataControl();
    // A null action leaves the facet state's operation type unchanged.
    if(action != null)
      am.getFacetStateInstance().setOperationType(action);
  }
  
  public FacetLibraryAMImpl getDataControl()
  {    
      DCBindingContainer bc = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
      ApplicationModule am = bc.findDataControl(DATA_CONTROLLER).getApplicationModule();     
      return (FacetLibraryAMImpl)am;  
  }

  /**
   * Any value without a case, such as 0 or 5, still sets didEdit and stateChange but no flag.
   * Flags are only ever set to TRUE here and are never cleared.
   */
  public void setStateChange(int stateChange)
  {
    FacetLibraryAMImpl am = getDataControl();
    this.didEdit=true;  
    this.stateChange = stateChange;
    switch(stateChange)
    {
      case CHANGE_CRITICALFACET:
        am.getFacetStateInstance().setFacetTargetPropChged(Boolean.TRUE);
        break;
      case CHANGE_CRITICALPATTERN:
        am.getFacetStateInstance().setFacetPatChged(Boolean.TRUE);
        break;
      case CHANGE_CRITICALPARAM:
        am.getFacetStateInstance().setFacetParmChged(Boolean.TRUE);           
        break;
      case CHANGE_CRITICALTWRECUR:
        am.getFacetStateInstance().setTwRecurChged(Boolean.TRUE);
        break;
      case CHANGE_CRITICALTWDURATION:
        am.getFacetStateInstance().setTwDurationChged(Boolean.TRUE);
        break;      
      case CHANGE_CRITICALTWTIMEZONE:
        am.getFacetStateInstance().setTwTimeZoneChged(Boolean.TRUE);    
        break;      
    }
    
  }

  public int getStateChange()
  {
    return stateChange;
  }

  public void setDidEdit(boolean didEdit)
  {
    this.didEdit = didEdit;
  }

  public boolean isDidEdit()
  {
    return didEdit;
  }
}
