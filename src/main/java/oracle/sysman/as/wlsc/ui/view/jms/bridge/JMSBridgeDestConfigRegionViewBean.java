/*
 * Backs the JSF configuration region for one JMS bridge destination. It keeps the region's root
 * component, resets that component's inputs when the page starts, and re-renders it on request. It
 * also hands the page the destination config data from a page-flow-scoped model bean. Two option
 * lists, adapter JNDI names and destination types, are rebuilt on every call, and their labels
 * come from the bridge message bundle.
 */
package oracle.sysman.as.wlsc.ui.view.jms.bridge;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.faces.component.UIComponent;
import javax.faces.model.SelectItem;

import oracle.sysman.as.wlsc.model.cvo.jms.bridge.JMSBridgeDestinationConfigBean;
import oracle.sysman.as.wlsc.model.jms.bridge.JMSBridgeDestConfigRegionModelBean;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.ui.view.BaseConfigRegionViewBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.view.browser.PageUtil;

/**
 * Backing bean for the JMS bridge destination config region.
 * This class extends BaseConfigRegionViewBean to provide generic APIs for all config region
 * ViewBeans.
 */
public class JMSBridgeDestConfigRegionViewBean extends BaseConfigRegionViewBean {
    private static final Logger LOG = Logger.getLogger(JMSBridgeDestConfigRegionViewBean.class, "oracle.sysman.as.wlsc.model.rsc.bridge");
    /**
     * The two literals are joined at compile time into one constant expression name in
     * backing-bean scope.
     */
    public static final String BEAN_NAME =
        "backingBeanScope.oracle_sysman_as_wlsc_ui_view_jms_bridge_" + "JMSBridgeDestConfigRegionViewBean";
    //
    // Page root UI component
    //
    private UIComponent _pageRootUIComponent = null;

    public UIComponent getPageRootUIComponent() {
        return _pageRootUIComponent;
    };

    /**
     * Until this is called, initPage and _renderPageRootUIComponent pass a null component on to
     * PageUtil and renderUIComponent.
     */
    public void setPageRootUIComponent(UIComponent data) {
        this._pageRootUIComponent = data;
    };

    @Override
        protected void _renderPageRootUIComponent() {
        renderUIComponent(_pageRootUIComponent);
    };

    @Override
      public void initPage() {
          // Resets the input components under the stored root, so this relies on
          // setPageRootUIComponent having run first.
          PageUtil.resetAllInputComponents( _pageRootUIComponent);
    };

  /**
   * Convenient method to get the bean which contains the data for JMSBridgeDestinationConfigBean.
   *
   * @return The JMSBridgeDestinationConfigBean if getModel() returns non NULL
   * otherwise NULL
   */
  public JMSBridgeDestinationConfigBean getJMSBridgeDestinationConfigBean() {
      // Any exception is logged at severe level with the WLSCommon data.retrieve.error text and
      // turned into null. This includes a ClassCastException when getModel returns a model of
      // another type. Callers therefore get null both for a missing model and for a failure.
      try {
          JMSBridgeDestConfigRegionModelBean model = (JMSBridgeDestConfigRegionModelBean) getModel();
          return model == null ? null : model.getJMSBridgeDestinationConfigBean();
      } catch (Exception e) {
          LOG.severe(getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "data.retrieve.error"), e);
          return null;
      }
  }

  @Override
    public String getModelBeanName(){
      return "pageFlowScope.oracle_sysman_as_wlsc_model_jms_bridge_" + "JMSBridgeDestConfigRegionModelBean";
  }

  public List<SelectItem> getAdapterJNDINames() {

      // Keying a TreeMap by the localized label sorts the options by their translated text. If
      // both labels translate to the same string, the second put replaces the first and only one
      // option remains.
      Map<String, SelectItem> entry = new TreeMap<String, SelectItem>();

      entry.put(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.bridge",
          "bridge.jmsbridgedestinationconfig.adapterjndiname.notx.label"),
          new SelectItem("eis.jms.WLSConnectionFactoryJNDINoTX", MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.bridge",
              "bridge.jmsbridgedestinationconfig.adapterjndiname.notx.label")));

      entry.put(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.bridge",
          "bridge.jmsbridgedestinationconfig.adapterjndiname.xa.label"),
          new SelectItem("eis.jms.WLSConnectionFactoryJNDIXA", MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.bridge",
              "bridge.jmsbridgedestinationconfig.adapterjndiname.xa.label")));

      // The TreeMap's values come back in key order, so the new list is sorted by label.
      return new ArrayList<SelectItem>(entry.values());
  }

  public List<SelectItem> getDestinationTypes() {

    // Uses the same label-sorted TreeMap as getAdapterJNDINames, and the same collision rule
    // applies. The submitted values are the literals Queue and Topic in every language.
    Map<String, SelectItem> entry = new TreeMap<String, SelectItem>();

    entry.put(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.bridge",
        "bridge.jmsbridgedestinationconfig.destinationtype.queue.label"),
        new SelectItem("Queue", MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.bridge",
            "bridge.jmsbridgedestinationconfig.destinationtype.queue.label")));
    entry.put(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.bridge",
        "bridge.jmsbridgedestinationconfig.destinationtype.topic.label"),
        new SelectItem("Topic", MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.bridge",
            "bridge.jmsbridgedestinationconfig.destinationtype.topic.label")));

    return new ArrayList<SelectItem>(entry.values());
  }

  @Override
  public String getMsgResourceClassName(){
    // Returns the same bridge bundle name that LOG is created with.
    return "oracle.sysman.as.wlsc.model.rsc.bridge";
  }
}
