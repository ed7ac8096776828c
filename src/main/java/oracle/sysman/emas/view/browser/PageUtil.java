package oracle.sysman.emas.view.browser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.browser.MBeanBrowserAdminModel;
import oracle.sysman.emas.sdk.view.ViewUtilBean;

import org.apache.myfaces.trinidad.component.UIXEditableValue;
import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * This class includes various helper functions used in viewbeans.
 */
public class PageUtil
{
    /**
     * constructor
     */
    public PageUtil()
    {
        super();
    }

    /**
     * reset UI state
     * This function reset all the input components under the root component,
     * and all of its descendent.
     * The reset value operation will reset its submitedValue, value
     * and localValueSet attributes to be null, forcing it to reconstruct
     * its submitedValue by calling the getAsString() function of its
     * corresponding convert
     *
     * @param root
     */
    public static void resetAllInputComponents(UIComponent root)
      {
        if(root == null)
        {
          return;
        }

        // Editable inputs and tables are reset and their children are not visited; table rows are
        // stamped, so resetting the stamp state covers them.
        if(root instanceof UIXEditableValue)
        {
          UIXEditableValue inputComp = (UIXEditableValue) root;

          inputComp.resetValue();
          
          return;
        }
        else if(root instanceof RichTable)
        {
          ((RichTable) root).resetStampState();
          
          return;
        }
        else if(root instanceof RichTreeTable)
        {
          ((RichTreeTable) root).resetStampState();
          
          return ;
        }
        else
        {
            // Facets are visited as well as children, so inputs placed in facets are also reset.
            Iterator<UIComponent> children = root.getFacetsAndChildren();

            // no children, then just skip it
            if(children == null)
            {
              return;
            }

            while (children.hasNext())
            {
              resetAllInputComponents(children.next());
            }
        }
      }

    /**
     * Find component with specific id in the component tree.
     *
     * @param id
     * @return
     */
    public static UIComponent findComponent(String id)
    {
        return AdfUtil.findComponent(id);
    }



    /**
     * Return whether the request is in screen reader mode
     *
     * @return whether it is screen reader mode
     */
    public static boolean isScreenReaderMode()
    {
        // Throws NullPointerException when called outside a request, because there is no current
        // RequestContext then.
        return RequestContext.Accessibility.SCREEN_READER ==
               RequestContext.getCurrentInstance().getAccessibilityMode();
    }
    
    /**
     * Constructing SelectItem objects given the text values
     * 
     * 
     * @param items       the selectable values. 
     *                    The label of the select item will be the value of the tag
     * @return a List of SelectItems
     */
    public static List<SelectItem> getSelectChoiceUIData(String[] items)
    {
        return getSelectChoiceUIData(items, items);
    }
    /**
     * Constructing SelectItem objects given the text values
     * 
     * 
     * @param texts        the labels of the selectable values
     * @param values       the values of the selectable values.
     * @return a List of SelectItems
     */
    public static List<SelectItem> getSelectChoiceUIData(String[] texts, String[] values)
    {
        // A null values array reuses the labels as values; texts must not be null, and values must
        // be at least as long as texts or the loop throws ArrayIndexOutOfBoundsException.
        if(values == null)
        {
            values = texts;
        }
        
        List<SelectItem> tagList = new ArrayList<SelectItem>();
        for(int i=0;i<texts.length;i++)
        {
            tagList.add(new SelectItem(values[i], texts[i]));
        }

        return tagList;
    }

    /**
     * show an information message
     * @param msg1 summary message
     */
    public static void showInfoMessage(String msg1)
    {
        //msg2 is not used at this moment 
        showMessage(FacesMessage.SEVERITY_INFO, msg1, ""); 
    }
    
    /**
     * show an error message
     * @param msg1 summary message
     * @param msg2 detail message
     */
    public static void showErrorMessage(String msg1,String msg2)
    {
        showMessage(FacesMessage.SEVERITY_ERROR, msg1, msg2);
    }
    
    /**
     * show a message with specified severity
     * @param severity 
     * @param msg1 summary message
     * @param msg2 detail message
     */
    public static void showMessage(FacesMessage.Severity severity, String msg1, String msg2)
    {
        FacesMessage message = new FacesMessage(severity, msg1, msg2);
        // A null client id makes this a global message, not one tied to a component.
        FacesContext.getCurrentInstance().addMessage(null,message);        
    }
    
    /** 
     * get MBeainBrowserAdminModel in current session
     * @return MBeanBrowserAdminModel in current session
     */
    public static MBeanBrowserAdminModel getAdminModel()
    {
        // The model is resolved from view scope, so it is the instance of the current view, and
        // null if none is stored there.
        return (MBeanBrowserAdminModel)EMObjectUtil.getEMObject("viewScope.emas_model_browser_MBeanBrowserAdminModel");
    }
   
    /**
     * Return pageFlowScope map
     * @return a map for pageFlowScope
     */
    public static Map getPageFlowScope()
    {
        AdfFacesContext afContext = AdfFacesContext.getCurrentInstance();
        // Must be called within a request, because the AdfFacesContext is per request.
        return afContext.getPageFlowScope();
    }

    /**
     * Return a paramter from pageFlowScope associated with a specific key
     * @param key a key to identify paramter
     * @return a paramter associated with a key
     */
    public static Object getPageFlowScopeParam(String key)
    {
        return getPageFlowScope().get(key);
    }
    
    /**
     * Set a paramter to pageFlowScope with a key and a parameter
     * @param key a key to identify paramter
     * @param val a  paramter to be set
     */
    public static void setPageFlowScopeParam(String key, Object val)
    {
        getPageFlowScope().put(key, val);
    }
    
    /**
     * remove a parameter from pageFlowScope with a key
     * @param key   a key to identify paramter
     */
    public static void removePageFlowScopeParam(String key)
    {
        getPageFlowScope().remove(key);
    }
    
    /**
     * clear all parameters from current pageFlowScope
     * */
    public static void clearPageFlowScopeParam()
    {
        getPageFlowScope().clear();
    }


   /**
    * Return a paramter from viewScope associated with a specific key
    * @param key    a key to identify paramter
    * @param model MBeanBrowserAdminModel 
    * @return a paramter associated with a key
    */
   public static Object getViewScopeParam(String key,MBeanBrowserAdminModel model)
    {
        return model.getViewScopeParameter(key);
    }


    /**
     * Set a paramter to viewScope with a key and a parameter
     * @param key a key to identify paramter
     * @param val a  paramter to be set
     * @param model MBeanBrowserAdminModel 
    */
    public static void setViewScopeParam(String key, Object val,MBeanBrowserAdminModel model)
    {
        model.setViewScopeParameter(key,val);
    }


    /**
     * remove a parameter from viewScope with a key
     * @param key   a key to identify paramter
     * @param model MBeanBrowserAdminModel
    */
     public static void removeViewScopeParam(String key,MBeanBrowserAdminModel model)
     {
         model.removeViewScopeParameter(key);
      }


    /**
      * clear all parameters from current viewScope
     * @param model MBeanBrowserAdminModel 
     */
    public static void clearViewScopeParam(MBeanBrowserAdminModel model)
     {
        model.clearViewScopeParameter();
     }
     
    
     /** 
     * get a parameter in the InterPageMessageBean
     * @param key a key identify a paramter
     * @return a parameter with a specified key, null if this parames is not found in the Bean
    */
    public static Object getIpmBeanParem(String key)
    {
        InterPageMessageBean ipmBean = getIpmBean();
        // Assumes the bean resolves; a missing bean causes NullPointerException here.
        Map paras = ipmBean.getParams();
        if(paras!=null)
             return paras.get(key);
        
        return null;
    }
   
    /**
     * Set a parameter to the InterPageMessageBean with key and paramter
     * @param key   a key idenitfy a parameter
     * @param value a parameter to be set
    */
    public static void setIpmBeanParem(String key, Object value)
    {
        InterPageMessageBean ipmBean = getIpmBean();
        Map paras = ipmBean.getParams();
         // The params map is created lazily on first write, so readers must handle a null map.
         if(paras==null)
         {
            paras = new HashMap();
            ipmBean.setParams(paras);
         }   
         paras.put(key, value);
     }
   
   
    /**
     * get InterPageMessageBean stored in current request
     * @return  interpageMessagebean  contained in current request
    */
    public static InterPageMessageBean getIpmBean()
    {
        return (InterPageMessageBean)AdfUtil.resolveVariable("sdk_ipmbean");  
    }

    /**
     * Get a parameter in the InterPageMessageBean associated with a key
     * @param key
     * @return  a parameter which is associated with  specified
     *              key,or null if this parameter is not found in the Bean
    */
    public static Object getIPMBeanParam(String key)
    {
       return getIpmBeanParem(key);
    }
    
    /**
     * Convenient method to handle the exceptions.
     * 
     * @param e
     */
    public static void handleException(Exception e)
    {
        ViewUtilBean.handleException(e);
    }

    /**
     * Returns the current <code>FacesContext</code> object.
     *
     * @return the current <code>FacesContext</code> object
     */
    public static final FacesContext facesContext()
    {
        return FacesContext.getCurrentInstance();
    }

    /**
     * Returns the current <code>ExternalContext</code> object.
     *
     * @return the current <code>ExternalContext</code> object
     */
    public static final ExternalContext externalContext()
    {
        return facesContext().getExternalContext();
    }

    /**
     * Returns the current <code>HttpServletRequest</code> object.
     *
     * @return the current <code>HttpServletRequest</code> object
     */
    public static final HttpServletRequest servletRequest()
    {
        return (HttpServletRequest) externalContext().getRequest();
    }
    
    /**
     * Try to rerender the specific component by adding it as a partial target
     * of the current request.
     * 
     * @param component
     * @see PageUtil#renderComponent(UIComponent, String)
     */
    public static void renderComponent(UIComponent component)
    {
        RequestContext adfContext = RequestContext.getCurrentInstance();
        // The component is redrawn by partial page rendering during this request, not by a full
        // page refresh.
        adfContext.addPartialTarget(component);
    }

    /**
     * A wrapper around the renderComponent(UIComponent)
     *
     * @param component the component used to find compRendered
     * @param IdCompRendered the id of the component to be rerendered
     */
    public void renderComponent(UIComponent component, String IdCompRendered)
    {
        // The id is resolved relative to the given component; an id that is not found is ignored.
        UIComponent comp = component.findComponent(IdCompRendered);
        if(comp != null)
        {
            renderComponent(comp);
        }
    }
}
