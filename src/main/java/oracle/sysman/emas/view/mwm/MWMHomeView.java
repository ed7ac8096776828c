/*
 * Handles user actions on the middleware home page: tab disclosure and the message panel, the
 * page-level search fields, and the schema navigation tree. All of this state is kept on a
 * view-scope page model that is fetched lazily. A search collects the type, name and status from
 * the page model, places them on the source component's attributes and forwards the action to the
 * listener of mwmHomeSearchEventBinding. Clearing sets all criteria to null and then runs the same
 * search. getOptions builds a query fragment for the current EM target.
 */
package oracle.sysman.emas.view.mwm;

import java.io.UnsupportedEncodingException;

import java.net.URLEncoder;

import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ActionListener;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.model.BindingContext;
import oracle.binding.BindingContainer;
import oracle.jbo.uicli.binding.JUEventBinding;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.mwm.MWMHomeModel;
import oracle.sysman.emas.model.mwm.MWMUtil;
import oracle.sysman.emas.pagemodel.mwm.MWMHomePageModel;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.DisclosureEvent;
import org.apache.myfaces.trinidad.model.TreeModel;

public class MWMHomeView
{
  private static final LoggerWrapper s_log =
    LoggerWrapper.getLogger(MWMHomeView.class);
  private MWMHomePageModel m_mwmHomePageModel;
  private MWMHomeModel m_mwmHomeModel;
  private TreeModel m_schemaTreeModel;


  public MWMHomeView()
  {
    super();
    s_log.debug("Constructor MWMHomeView");
    getMWMHomePageModel();
  }

  private MWMHomePageModel getMWMHomePageModel()
  {
    if (m_mwmHomePageModel == null)
    {
      m_mwmHomePageModel = (MWMHomePageModel)
        EMObjectUtil.getEMObject("viewScope.emas_pagemodel_mwm_MWMHomePageModel");
    }
    return m_mwmHomePageModel;
  }

  private MWMHomeModel getMWMHomeModel()
  {
    if (m_mwmHomeModel == null)
    {
      m_mwmHomeModel = (MWMHomeModel)EMObjectUtil.getEMObject("viewScope.emas_model_mwm_MWMHomeModel");
    }
    return m_mwmHomeModel;
  }

  /**
       * Close button on Message panels
       **/
  public String closeMessagePanel()
  {
    // Clears the selected tab and redraws emT:globalMsgId.
    getMWMHomePageModel().setSelectedTab(null);
    AdfUtil.addPartialTarget("emT:globalMsgId");
    return "";
  } // closeMessagePanel

  /**
       * 
       * disclosure tab listener is invoked
       **/
  public void tabSelected(DisclosureEvent event)
  {
    UIComponent component = event.getComponent();
    String id = component.getId();
    // Collapse events are ignored, so only the id of a tab being expanded is recorded as the
    // selected tab.
    if (!event.isExpanded())
    {
      return;
    }

    getMWMHomePageModel().setSelectedTab(id);
    AdfUtil.addPartialTarget("emT:globalMsgId");
  }

  /**
       * Search target type changed; reset the search status when a type is set.
       **/

  public void tgtType(ValueChangeEvent vce)
  {
    // The new type is stored first. Whenever it is non-null, the saved status is cleared, so a
    // status chosen earlier is dropped.
    getMWMHomePageModel().getPgSearch().setSearchTargetType((String)vce.getNewValue());

    if (null != getMWMHomePageModel().getPgSearch().getSearchTargetType())
    {
      getMWMHomePageModel().getPgSearch().setSearchTargetStatus(null);
    }
    //    Refresh the page when the search type is changed.
    AdfUtil.addPartialTarget("emT:pgl");
  }

  /**
       * Return current em target name and type for line chart url options.
       **/
  public String getOptions()
  {
    EMContext emContext = EMContext.getCurrentEMContext();
    ContextObject pageContext = emContext.getPageContext();
    String targetType = pageContext.getType();
    String targetName = pageContext.getName();
    // Gives a query fragment starting with "&", such as "&type=t&target=n", for appending to an
    // existing URL. The values are URL-encoded.
    return "&" + "type" + "=" + encodeParam(targetType) + "&" +
    "target" + "=" + encodeParam(targetName);
  }

  /**
   * String.valueOf turns null into the text null before encoding, so a missing value gives, for
   * example, type=null. Example: a b&c encodes to a+b%26c. If UTF-8 were not supported, the raw
   * value would be returned unencoded.
   */
  private static String encodeParam(String value)
  {
    try
    {
      return URLEncoder.encode(String.valueOf(value), "UTF-8");
    }
    catch (UnsupportedEncodingException e)
    {
      return value;
    }
  }


  /**
       * Get Navigational Schema Model
       */
  public TreeModel getSchemaTreeModel()
  {
    // Loaded once and cached. If loading throws, the failure is logged at debug level, the field
    // stays null, and the next call tries again.
    if (m_schemaTreeModel == null)
    {
      try
      {
        m_schemaTreeModel = getMWMHomePageModel().getSchemaTreeModel();
      }
      catch (Exception ex)
      {
        s_log.debug("Error in getting SchemaTreeModel");
      }
    }
    return m_schemaTreeModel;
  }

  /**
    * Handle the Page Level Searh request. Pass the Values to the event binding's listener
    *
    *@param ae
    */

    public void handleSearch(ActionEvent ae) 
    {
    	// if TgType is null, then set the type to All
    	String targetType;
    	// A null type is sent as All; the name and status are passed on as they are, nulls
    	// included.
    	if (null == getMWMHomePageModel().getPgSearch().getSearchTargetType())
    	{
    		targetType = "All";
    	}
    	else
    	{
    		targetType = getMWMHomePageModel().getPgSearch().getSearchTargetType();
    	}
    	
    	String targetName = getMWMHomePageModel().getPgSearch().getSearchTargetName();
    	String targetStatus = getMWMHomePageModel().getPgSearch().getSearchTargetStatus();
    	 
    	
        UIComponent component = ae.getComponent();
        Map<String, Object> attributes = component.getAttributes();
        // The criteria are placed on the action component's attributes before the event is
        // forwarded.
        attributes.put("MWM_TARGET_TYPE",  targetType);
        attributes.put("MWM_TARGET_NAME",  targetName);
        attributes.put("MWM_TARGET_STATUS", targetStatus);

        BindingContainer bindingContainer = 
            BindingContext.getCurrent().getCurrentBindingsEntry();
        // If the binding or its listener is missing, the attributes are still set but the action
        // is not forwarded.
        JUEventBinding eventBinding = 
            (JUEventBinding)bindingContainer.get("mwmHomeSearchEventBinding");
        if (eventBinding != null) {
            ActionListener actionListener = 
                (ActionListener)eventBinding.getListener();
            if (actionListener != null) {
                actionListener.processAction(ae);
            }
        }
    }
    
    /**
     * Reset the value to null. hence the getter would assign to All for search purpose
     * @param ae
     */
    public void clearSearch(ActionEvent ae) 
    {
    	
    	// With all three criteria null, handleSearch sends type All with a null name and status.
    	getMWMHomePageModel().setPgSearch(null, null, null);
    	handleSearch(ae);
    	
        // After the search, each component with id sdfps is added as a partial target.
        List<UIComponent> comps = 
            MWMUtil.findComponent(FacesContext.getCurrentInstance().getViewRoot(), 
                                  "sdfps");
        for (UIComponent comp : comps) {
            if (comp != null) {
                RequestContext reqCntx = RequestContext.getCurrentInstance();
                reqCntx.addPartialTarget(comp);
            }
        }	
    }
    

}//end of file
