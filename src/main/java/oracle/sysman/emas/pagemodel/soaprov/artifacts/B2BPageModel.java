/*
 * Holds the B2B item names selected on a provisioning page: initializeData looks up the shared
 * train model in page flow scope, checks which page flow is running and seeds the selection with
 * three item names, and the view reads or replaces the list through the accessors.
 */
package oracle.sysman.emas.pagemodel.soaprov.artifacts;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.soaprov.artifacts.TrainModel;

public class B2BPageModel extends EMASObject
{
   public static final String BEAN_NAME = "pageFlowScope" + ".emas_soaprov" + "_B2BPageModel";

   private static final Logger s_log = Logger.getLogger("oracle.sysman.emas.soaprov");

   private TrainModel m_trainModel;

   /**
    * Starts empty and is appended to, not replaced, by initializeData, so items a caller set
    * earlier stay in the list.
    */
   private List<String> selectedItems = new ArrayList<String>();

   public B2BPageModel()
   {
   }

   @Override
   public void initializeData()
   {
      // The train model is fetched from page flow scope and kept in a field.
      m_trainModel = (TrainModel) EMObjectUtil.getEMObject("pageFlowScope.emas_soaprov_TrainModel");
      if (m_trainModel.isProvFromReference()) // From reference page flow
      {
         selectedItems.add("TradingPartners");
         selectedItems.add("TradingAgreements");
         selectedItems.add("DocumentProtocols");
      }
      else
      {
         selectedItems.add("TradingPartners");
         selectedItems.add("TradingAgreements");
         selectedItems.add("DocumentProtocols");
      }
   }

   public void setSelectedItems(List<String> selectedItems)
   {
      this.selectedItems = selectedItems;
   }

   public List<String> getSelectedItems()
   {
      return selectedItems;
   }

}
