/*
 * Backs the details page for one resource group template. On construction it uses the page's JMX
 * handle and the edit MBean connection to read the template's name and "Notes" attribute into a
 * ResourceGroupTemplateBean, then stores breadcrumb parameters in the HTTP session. The page
 * header is built from that bean's name. update writes the bean's description back to "Notes", so
 * edits made to the bean between load and commit are what get saved.
 */
package oracle.sysman.as.wlsc.model.env.rt;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.management.MBeanServerConnection;
import javax.servlet.http.HttpSession;

import oracle.sysman.as.wlsc.model.BaseTxModelBean;
import oracle.sysman.as.wlsc.model.context.WLSRegionContext;
import oracle.sysman.as.wlsc.model.cvo.env.rt.ResourceGroupTemplateBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class ResGroupTemplateDetailsModelBean extends BaseTxModelBean 
{
    private static final Logger LOG = Logger.getLogger(ResGroupTemplateDetailsModelBean.class);

    /**
     * Lookup key for this bean; its prefix places it in view scope.
     */
    public static final String BEAN_NAME = "viewScope.as_wlsc_model_env_rt_ResGroupTemplateDetailsModelBean";

    // Resource group template bean data.
    private ResourceGroupTemplateBean _templateBean;

    /**
     * Created on the first call to getRegionContext and reused after that.
     */
    private WLSRegionContext _regionInfoBean;


    @Override
    @PostConstruct
    public void initializeData() 
    {
        // Any exception here, including a missing handle, is logged and swallowed. If it happens
        // before the assignment below, _templateBean stays null, so getPageHeader uses an empty
        // name and update does nothing.
        try {
            // Initialize form session
            super.initializeData();

            JMXHandle handle = (JMXHandle) getJMXHandle();
            if (handle == null) {
                throw new IllegalArgumentException("no handle");
            }

            // quick load the basics
            MBeanServerConnection conn = getEditMBeanConnection();
            // The wrapper reads attributes of the MBean that the handle names, through the edit
            // connection.
            WLSMBeanWrapper templateMBean = new WLSMBeanWrapper(conn, handle.getObjectName());

            ResourceGroupTemplateBean templateBean = new ResourceGroupTemplateBean();
            templateBean.setName(templateMBean.getName());
            templateBean.setDescription(templateMBean.getAttributeString("Notes"));
            templateBean.setHandle(handle);
            _templateBean = templateBean;
            // Must run after _templateBean is set, because the breadcrumb label comes from
            // getPageHeader, which reads the template name.
            initBreadcrumbParams();
        } catch (Exception e) {
            LOG.warning("Exception occurs during initializeData", e);
        }
    }
    
    /**
     * Makes sure the session holds a "breadcrumbParams" map, then replaces its
     * "wlsc_mt_edit_rt_breadcrumb_params" entry with a fresh map. With no page context, the stored
     * map is empty.
     */
    public void initBreadcrumbParams(){
      // Passing true creates a session if none exists yet.
      HttpSession session = (HttpSession)AdfUtil.externalContext().getSession(true);
      @SuppressWarnings("unchecked")
      Map<String, Object> paramcrubmParams = (Map<String, Object>)session.getAttribute("breadcrumbParams");
      if(paramcrubmParams == null){
          paramcrubmParams = new HashMap<String, Object>();
          session.setAttribute("breadcrumbParams", paramcrubmParams);
      }
      
      Map<String, Object> params = new HashMap<String, Object>();
      ContextObject pageCtx = EMContext.getCurrentEMContext().getPageContext();
      if(pageCtx != null){
          // Page parameters are copied first, so the three puts below override any page parameter
          // with the same key.
          params.putAll(pageCtx.getParamMap());
          
          //reset breadcrumb label using local name
          params.put("breadcrumbLabel", getPageHeader());
          //rest breadcrumb id for page context type
          params.put("type", pageCtx.getType());
          //reset breadcrumb id for page context name
          params.put("target", pageCtx.getName());
      }
      // The entry is replaced on every call, so values added earlier through setBreadcrumbParam
      // are lost.
      paramcrubmParams.put("wlsc_mt_edit_rt_breadcrumb_params", params);
    }
    
    /**
     * Adds or overwrites one key in the map stored by initBreadcrumbParams. Does nothing if that
     * map or the session map has not been created yet.
     */
    public void setBreadcrumbParam(String key, String value) {
      HttpSession session = (HttpSession) AdfUtil.externalContext().getSession(true);
      @SuppressWarnings("unchecked")
      Map<String, Object> paramcrubmParams = (Map<String, Object>)session.getAttribute("breadcrumbParams");
      if(paramcrubmParams != null) {
        @SuppressWarnings("unchecked")
        Map<String, Object> params = (Map<String, Object>)paramcrubmParams.get("wlsc_mt_edit_rt_breadcrumb_params");
        if(params != null) {
          params.put(key, value);
        }
      }

    }

    public String getPageHeader()
    {
        // The name argument fills the message's parameter; it falls back to "" when no template
        // was loaded.
        return MessageUtils.getLocalizedMessage(
                "oracle.sysman.as.wlsc.model.rsc.env.rt.ResourceGroupMsg", 
                "rt.details.header", _templateBean != null ? _templateBean.getName() : "");//NO18N
    }

    public String getNotesPageMessage()
    {
        return MessageUtils.getLocalizedMessage(
                "oracle.sysman.as.wlsc.model.rsc.env.rt.ResourceGroupMsg", 
                "rt.notes.intro");//NO18N
    }

    public ResourceGroupTemplateBean getTemplateBean()
    {
        return _templateBean;
    }

    @Override
    protected void update(Object context) throws Exception {
        try {
            if (_templateBean == null) {
                //Nothing to do
                return;
            }
            MBeanServerConnection editConn = getEditMBeanConnection();
            // The handle stored by initializeData locates the template MBean to update.
            WLSMBeanWrapper rtMBean = new WLSMBeanWrapper(editConn, ((JMXHandle) _templateBean.getHandle()).getObjectName());
            rtMBean.setAttribute("Notes", _templateBean.getDescription());
        } catch (Exception e) {
            LOG.warning("Exception occurs while updating the resource group template", e);
            throw e;
        }
    }

    @Override
    public WLSRegionContext getRegionContext() 
    {
        // Lazily creates the context with menu context "RT" and caches it.
        if(_regionInfoBean == null)
        {
            _regionInfoBean = new WLSRegionContext();
            _regionInfoBean.setMenuContext("RT");
        }
        return _regionInfoBean;
    }

}
