/*
 * Supplies the store table region with its pageFlowScope model bean name and the jms message
 * bundle. It also builds a sorted list of store type choices and reads hopping link text from
 * PSStoreTableRegionModelBean.
 */
package oracle.sysman.as.wlsc.ui.view.ps;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.faces.model.SelectItem;

import oracle.sysman.as.wlsc.model.ps.PSStoreTableRegionModelBean;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * View Bean for the store table region.
 */
public class PSStoreTableRegionViewBean  extends BaseTableViewBean
{
    private static final Logger LOG = Logger.getLogger(PSStoreTableRegionViewBean.class,"oracle.sysman.as.wlsc.model.rsc.jms");

    public static final String  BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_ps_PSStoreTableRegionViewBean";

    @Override
    public String getModelBeanName()
    {
        return "pageFlowScope.oracle_sysman_as_wlsc_model_ps_PSStoreTableRegionModelBean";
    }

    @Override
    public String getMsgResourceClassName()
    {
        return  "oracle.sysman.as.wlsc.model.rsc.jms";
    }

        /**
         *
         * @return List of type Store
         */
        public List<SelectItem> getTypes() {
        // Keying a TreeMap by the localized label sorts the choices by label in natural String
        // order. A repeated label overwrites the earlier entry instead of adding a second item.
        Map<String, SelectItem> types = new TreeMap<String, SelectItem>();
        // The empty key sorts before every non-empty label, so the list always starts with a blank
        // choice whose value and label are both empty.
        types.put("", new SelectItem("", ""));
        // Each store type uses the same localized text from the ps message bundle as its map key,
        // item value and item label.
        types.put(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.ps.psMsg","ps.store.filestore.type"), new SelectItem(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.ps.psMsg","ps.store.filestore.type"),MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.ps.psMsg","ps.store.filestore.type")));
        types.put(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.ps.psMsg","ps.store.jdbcstore.type"), new SelectItem(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.ps.psMsg","ps.store.jdbcstore.type"),MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.ps.psMsg","ps.store.jdbcstore.type")));
        types.put(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.ps.psMsg","ps.store.defaultstore.type"), new SelectItem(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.ps.psMsg","ps.store.defaultstore.type"),MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.ps.psMsg","ps.store.defaultstore.type")));
        types.put(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.ps.psMsg","ps.store.replicatedstore.type"), new SelectItem(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.ps.psMsg","ps.store.replicatedstore.type"),MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.ps.psMsg","ps.store.replicatedstore.type")));
        return new ArrayList<SelectItem>(types.values());
    }
    

 /**
  * Get hopping link text.
  *
  * @return - Hopping Link Text.
  */
 public String getWLSCHoppingLinkText() {
  String result = "";
  try {
   
   // A failure here is logged and the empty string is returned instead of an exception. This
   // covers a model that is null or not a PSStoreTableRegionModelBean.
   PSStoreTableRegionModelBean pdModel = (PSStoreTableRegionModelBean)this.getModel();
   result = pdModel.getWLSCHoppingLinkText();
  } catch (Exception e) {
   LOG.warning("Error in getWLSCHoppingLinkText : " + e);
  }
  return result;
 }
    
}
