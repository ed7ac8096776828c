/*
 * Backs the JAX-RS resource summary page used for OWSM policy attachment, reading the owning
 * application, the resource, a WADL address and a duration value from the view-scoped resource
 * summary model. When the target is down, getInitializeModel shows a warning and leaves the model
 * uninitialized. The application and the resource are each fetched once and cached, and the WADL
 * that is shown or opened is the application's, taken from that cache. Failures are logged and
 * shown as page messages rather than thrown.
 */
package oracle.sysman.emas.view.wsmmt.gc;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.TargetUtil;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.wsmmt.model.gc.GCJaxRsResourceSummaryModel;
import oracle.sysman.emas.model.wsmmt.node.GCJaxRsApplication;
import oracle.sysman.emas.model.wsmmt.node.GCJaxRsResource;
import oracle.sysman.emas.model.wsmmt.util.Util;
import oracle.sysman.emas.view.wsmmt.ViewBase;

/**
 * This class implements the view bean for the JaxRs Resource Summary page targeted for OWSM policy Attachment 
 */
public final class GCJaxRsResourceView extends ViewBase
{
    public static final String BEAN_NAME                = "emas_view_wsmmt_gc_jaxrs_resource_view";
    /**
     * Navigation outcome for the resource summary page, returned by getBackToWSMMT.
     */
    public static final String BACK_TO_JAXRS_APP_WSMMT  = "goto_as/wsmmt/j2eeJaxRsResourceSummary";
    protected static final String IS_OWSM_ATTACHABLE    = "isOwsmAttachable";


    /**
     * Both fields are filled lazily by their getters and never cleared, so a later change in the
     * model does not reach this bean; a null result is looked up again on the next call.
     */
    GCJaxRsApplication m_jaxRsApp     = null;
    GCJaxRsResource    m_jaxRsResource = null;

    @Override
    public String getInitializeModel()
    {
          // Retrieve the Target, check if is Down. If not initialize model
          if (super.getIsTargetDown())
          {           
              String msg =  Util.getMsg("NO_WS_FOUND_TARGET_DOWN");
                  setWarnMessage( msg );
              return "";
          }   
            
          String l_returnStr = " ";
          GCJaxRsResourceSummaryModel model = null;
          try
          {
              model =
                  (GCJaxRsResourceSummaryModel) EMObjectUtil.getEMObject( "viewScope.emas_model_wsmmt_gc_jaxrs_resource_summary_model" );        
              // A missing model bean makes this call throw. The catch only logs it, so the
              // emT:policyConfig_master partial target is still added.
              model.initializeData();
          }
          catch ( Exception e )
          {
              Util.getLogger().severe( "Not able to find Model", e );
          }   
    
          AdfUtil.addPartialTarget( "emT:policyConfig_master" );        
        
        
          return l_returnStr;
   }

    /**
     * Method that returns the name of the model bean of WS
     * @return
     */
    @Override
    public String getModelBeanName()
    {
        return "viewScope.emas_model_wsmmt_gc_jaxrs_resource_summary_model";
    }


    /**
     * Method that returns the back page link to WS summary
     * @return
     */
    public String getBackToWSMMT()
    {
        return BACK_TO_JAXRS_APP_WSMMT;
    }
    
    
    /**
     * Getter method that returns the JaxRs application
     * @return GCJaxRsApplication
     */
    public GCJaxRsApplication getJaxRsApplication()
    {
        if (m_jaxRsApp == null)
        {
            GCJaxRsResourceSummaryModel model =
                (GCJaxRsResourceSummaryModel) EMObjectUtil.getEMObject("viewScope.emas_model_wsmmt_gc_jaxrs_resource_summary_model");

            // Throws when the model bean is missing or holds another node type. This method does
            // not catch it, but getWadl and openWadl do.
            m_jaxRsApp = (GCJaxRsApplication)model.getJaxRsApp();

        }
        return m_jaxRsApp;
    }
    
    /**
     * Cached separately from the application, with the same lookup and failure rules.
     */
    public GCJaxRsResource getJaxRsResource()
    {
        if (m_jaxRsResource == null)
        {
            GCJaxRsResourceSummaryModel model =
                (GCJaxRsResourceSummaryModel) EMObjectUtil.getEMObject("viewScope.emas_model_wsmmt_gc_jaxrs_resource_summary_model");

            m_jaxRsResource = (GCJaxRsResource)model.getJaxRsResource();

        }
        return m_jaxRsResource;
    }    
    
    
    //getter and launch method for WadlUrl
    public String getWadl()
    {
        try
        {
            // The WADL comes from the application, not from the resource. It is looked up before
            // the down check, so a lookup failure sets an error even for a down target.
            GCJaxRsApplication jaxRsApp = getJaxRsApplication();
            if ( getIsTargetDown() )
            { 
                return Util.getMsg("UNAVAILABLE");
            }   
            else
            {               
                return jaxRsApp.getWadlUri();
            }                
    }
    catch (Exception e)
    {
        Util.getLogger().severe(e.getMessage(), e);
        super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
    }
    return Util.getMsg("UNAVAILABLE");
}  


    public void openWadl()
    {
        String s = null;
        try
        {
            GCJaxRsApplication jaxRsApp = getJaxRsApplication();
            if ( jaxRsApp != null )
            {
                // Launch WADL in a popup page
                s = jaxRsApp.getWadlUri();
                // escape the URI so it cannot break out of the script string literal
                if ( s != null )
                    s = s.replace( "\\", "\\\\" ).replace( "'", "\\'" );
                // Opens the WADL address in a browser window named WADL, with location bar,
                // scrollbars, resizing and toolbar enabled, through AdfUtil.addScript.
                s =
                        "window.open('" + s +
                        "','WADL','location=yes,scrollbars=1,resizable=1,toolbar=1');";
                        AdfUtil.addScript( s );
            }
        }        
        catch (Exception e)
        {
            Util.getLogger().severe(e.getMessage(), e);
            super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
        }       
    }

    
    //getter and setter for duration date picker
    public void setDuration(String value)
    {
        GCJaxRsResourceSummaryModel model = null;
        try
        {
            model = (GCJaxRsResourceSummaryModel)EMObjectUtil.getEMObject( "viewScope.emas_model_wsmmt_gc_jaxrs_resource_summary_model" );
        }
        catch (Exception e)
        {
            Util.getLogger().severe( "Not able to find Model", e );
        }
        
        if (model == null)
                return;
        
        // With a down target, REALTIME adds a warning and refreshes the message area, but the
        // value is still stored.
        if ( TargetUtil.currentTargetIsDown() && value.equals( "REALTIME" )) 
        {
            setWarnMessage( Util.getMsg("REALTIME_DATA_NOT_AVAILABLE") );
            AdfUtil.addPartialTarget( "emT:_checkErrorMessage" );
        }    
        // Every value that reaches this point is stored and the panel header refreshed; nothing is
        // stored when the model is missing.
        model.setDuration(value);
        AdfUtil.addPartialTarget( "emT:_panelHeader" );
    }

    public String getDuration()
    {
        GCJaxRsResourceSummaryModel model = null;
        try {
            model = (GCJaxRsResourceSummaryModel)EMObjectUtil.getEMObject( "viewScope.emas_model_wsmmt_gc_jaxrs_resource_summary_model" );
        }
        catch (Exception e)
        {
            Util.getLogger().severe( "Not able to find Model", e );
        }
        // Returns an empty string when the model cannot be found.
        if (model == null)
                return "";
        return model.getDuration();
    }
}
