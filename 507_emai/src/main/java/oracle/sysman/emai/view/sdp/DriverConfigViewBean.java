/*
 * Backs a messaging driver configuration page in JSF. Each method looks up the same
 * DriverConfigModel in the view scope, and the bean itself keeps no state. getAvailableTypes turns
 * the model's type names into drop-down options. The two navigation methods put a target name and
 * target type into the shared inter-page parameter map and return an outcome string. apply
 * delegates to the model and turns any exception into a localized error dialog.
 */
package oracle.sysman.emai.view.sdp;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.sdp.DriverConfigModel;
import oracle.sysman.emai.rsc.sdp.SDPMsg;

import org.apache.myfaces.trinidad.context.RequestContext;

public class DriverConfigViewBean
{
   /**
    * Constructor do nothing
    */
   public DriverConfigViewBean()
   {
   }

   /**
    * get the allowed driver type list
    * @return
    */
   public SelectItem[] getAvailableTypes()
   {
      // The model is fetched again on every call, so the options always reflect the model now held
      // in the view scope.
      DriverConfigModel model = (DriverConfigModel)EMObjectUtil.getEMObject("viewScope.emai_sdp_msgdriver_config_model");
      List<String>availTypes = model.getAvailableTypes();
      SelectItem[] items = new SelectItem[availTypes.size()];
      for (int i = 0; i <availTypes.size(); i++)
      {
         // The same string is used as both value and label, with no description and not disabled;
         // for example, the types "email" and "sms" become two options whose submitted value
         // equals the shown text.
         items[i] = new SelectItem(availTypes.get(i), availTypes.get(i), null, false);
      }
      return items;
   }
   
   /**
    * Value change event handler for selecting password type 
    * @param ve
    */
   public void selectPasswordTypeValueChanged(ValueChangeEvent ve)
   {
      Object obj = ve.getNewValue();
      // Re-renders the grandparent of the component that fired the change, so the area around the
      // password-type choice is redrawn in the partial request.
      RequestContext.getCurrentInstance().addPartialTarget(ve.getComponent().getParent().getParent());
   }
   
   /**
    * handle message server home page link context 
    * @return
    */
   public String goToMsgSvrHomePage()
   {
      DriverConfigModel model = (DriverConfigModel)EMObjectUtil.getEMObject("viewScope.emai_sdp_msgdriver_config_model");
      InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
      // The existing parameter map is reused, so entries under other keys survive, while "target"
      // and "type" are overwritten and the map is stored back.
      Map params = ipmBean.getParams();
      params.put("target", model.getMsgsvrTargetName());
      params.put("type", "oracle_sdpmessagingserver");
      ipmBean.setParams(params);
      return "goto_ai/sdp/msgHome";
   }
   
   /**
    * handle SOA Config link context 
    * 
    * @return
    */
   public String goToSOAConfigPage()
   {
      DriverConfigModel model = (DriverConfigModel)EMObjectUtil.getEMObject("viewScope.emai_sdp_msgdriver_config_model");
      InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
      // Same pattern as the message server link, but pointing at the SOA infrastructure target.
      Map params = ipmBean.getParams();
      params.put("target", model.getSoainfraTargetName());
      params.put("type", "oracle_soainfra");
      ipmBean.setParams(params);
      return "goToMailerServiceConfig";
   }
   
   /**
    * The entry point for user to apply configuration change 
    *
    */
   public void apply()
   {
      Locale locale = NLSUtil.getClientLocale(); 
      // The bundle is loaded before the try block so the catch block can read the failure messages
      // in the client's locale.
      ResourceBundle rb = ResourceBundle.getBundle(SDPMsg.class.getName(), locale);
      try
      {
         DriverConfigModel model = (DriverConfigModel)EMObjectUtil.getEMObject("viewScope.emai_sdp_msgdriver_config_model");
         // Any exception, from the lookup or from apply, ends in the error dialog below instead of
         // propagating.
         model.apply();
      }
      catch (Exception e)
      {
         String sumMsg = rb.getString("CHANGE_CONFIG_FAIL_SUMMARY");
         String detMsg = rb.getString("CHANGE_CONFIG_FAIL_DETAILS");
         AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, sumMsg, detMsg, false);
      }
   }   
}
