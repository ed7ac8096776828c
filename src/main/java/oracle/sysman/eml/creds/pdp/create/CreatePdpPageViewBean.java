/*
 * Supplies the pdpCreate page with data built from the handler's state map and a template given
 * through setPdpTemplate, which must be called before any getter that reads the template.
 * getPdpSettingValues turns each setting value into a row map with its localized label, value,
 * required flag, hints and any inline error. It removes each "<name>_ERROR" entry from the shared
 * map as it shows it. Other getters give the localized type name, the setting properties and
 * whether the name field is disabled.
 */
package oracle.sysman.eml.creds.pdp.create;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.creds.pdp.PdpSettingImpl;
import oracle.sysman.eml.creds.pdp.PdpSettingTemplate;
import oracle.sysman.eml.creds.pdp.PdpSettingValueImpl;
import oracle.sysman.resources.eml.creds.PrefCredsMsg;

/**
 * Model class for the PDP setting create/edit page.
 * Contains UI related data retrieved from the UI layer.
 * 
 */

public class CreatePdpPageViewBean 
{

   private ResourceBundle m_credsBundle = null;

   /**
    * The handler's state map, shared by reference, so entries removed here are removed from that
    * map.
    */
   private Map m_data;

   private PdpSettingTemplate m_pdpSetting;

   public CreatePdpPageViewBean( HttpServletRequest request, Map data ) 
   {
      m_credsBundle = NLSUtil.getBundle(PrefCredsMsg.class.getName(), request);
      m_data = data;
   }

   /**
    * Sets the Setting Template to the UI
    * 
    * @param setting
    *           PdpSettingTemplate that contains the PDP Setting Template
    */
   public void setPdpTemplate(PdpSettingTemplate setting) 
   {
      this.m_pdpSetting = setting;
   }

   /**
    * Returns the PDP Template for the setting
    * 
    * @return PdpSettingTemplate 
    */
   public PdpSettingTemplate getPdpTemplate() 
   {
      return this.m_pdpSetting;
   }

   /**
    * Each row has NAME, TEXT, VALUE and both SHORT_DESC and HINT from the hint resource key;
    * REQUIRED is set to "uiOnly" only for required settings, and the inlineMessage keys only when
    * validate stored an error.
    */
   public List getPdpSettingValues() 
   {
      List setting = new ArrayList();
      
      Map m = null;
      
      for (int i = 0; i < m_pdpSetting.getPdpSetting().getPdpSettingValues().size(); i++) 
      {
         PdpSettingValueImpl oneSettingValue = (PdpSettingValueImpl) m_pdpSetting
               .getPdpSetting().getPdpSettingValues().get(i);

         m = new HashMap();
         m.put("NAME", oneSettingValue.getPdpMetadataSetting().getPdpSettingName());
         m.put("TEXT", m_credsBundle.getString(oneSettingValue.getPdpMetadataSetting().getDisplayNlsId()));
         String value = oneSettingValue.getSettingValue();
         m.put("VALUE", value);
         if (oneSettingValue.getPdpMetadataSetting().isRequired()) 
         {
            m.put("REQUIRED", "uiOnly");
         }
         // inline error stored under the setting name; removed once shown
         Map paramError = (Map) m_data.get((oneSettingValue
               .getPdpMetadataSetting().getPdpSettingName() + "_ERROR"));
         if (paramError != null) 
         {
            m.put("inlineMessage", (String) paramError.get("inlineMessage"));
            m.put("inlineMessageType", (String) paramError
                  .get("inlineMessageType"));
            m_data
                  .remove((oneSettingValue.getPdpMetadataSetting()
                        .getPdpSettingName() + "_ERROR"));
         }

         m.put("SHORT_DESC", m_credsBundle.getString(oneSettingValue
               .getPdpMetadataSetting().getHintNlsId()));
         m.put("HINT", m_credsBundle.getString(oneSettingValue
               .getPdpMetadataSetting().getHintNlsId()));
         setting.add(m);
      }
      return setting;
   }
   
   public String getPdpTypeNls() 
   {
      return m_credsBundle.getString(((PdpSettingImpl)m_pdpSetting.getPdpSetting()).getPdpTypeNlsId());
   }
   
   public boolean getAskSettingNameDisabled() 
   {
      // The "event" key holds the action, so the name field is disabled only when editing an
      // existing template.
      String action = (String)m_data.get("event");
      if( action.equals("edit"))
      {
         return true;
      }
      return false;
   }
   
   public List getSettingProperites() 
   {
      // PdpUIUtil builds the property list from the template's setting, using the resource bundle
      // for localized text.
      return PdpUIUtil.getPdpSettingProperties(m_credsBundle, m_pdpSetting.getPdpSetting());
   }

}
