package oracle.sysman.eml.gensvc.admin.data.ui;

import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.layout.HeaderBean;
import oracle.cabo.ui.beans.layout.LabeledFieldLayoutBean;
import oracle.cabo.ui.beans.message.MessageTextInputBean;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.aslm.gensvc.admin.data.GenServiceTargetConfigData;
import oracle.sysman.emSDK.aslm.gensvc.admin.util.GenSvcUtil;
import oracle.sysman.emSDK.tgt.svc.ServiceConfigManager;
import oracle.sysman.emSDK.tgt.svc.TargetPropertyMetaData;
import oracle.sysman.emSDK.util.jdk.EMException;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.TimeZoneDisplay;
import oracle.sysman.eml.gensvc.GenSvcException;
import oracle.sysman.resources.CommonResourceBundle;
import oracle.sysman.resources.eml.gensvc.GensvcResourceBundle;

/**
 * Implements data model for the General Page of the Service Wizard.
 *
 */
public class GeneralPageViewBean extends PageViewBean
{
    /**
     * Constructor for GeneralPageViewBean
     * @param data Target data
     */
    public GeneralPageViewBean(GenServiceTargetConfigData data)
    {
        // The data is kept by reference, so changes made here show up in the caller's object.
        tgtData = data;
    }

    /**
     * Constructor for GeneralPageViewBean
     * @param type Target type
     */
    public GeneralPageViewBean(String type)
    {
        this(new GenServiceTargetConfigData("", type));
    }


    /**
     * Get Target Data of Service
     * @return Target Data of Target.
     */
    public GenServiceTargetConfigData getTargetData()
    {
        return tgtData;
    }

    /**
     * Validate data in ViewBean
     * @param request HttpServletRequest
     * @throws GenSvcException
     */
    public void validate(HttpServletRequest request) throws GenSvcException
    {
        // The target name is checked before the type properties, so a name error is reported
        // first.
        getTargetData().validateTargetName();
        // m_typeProps stays null until prepareData has loaded it, so before that only the name is
        // checked.
        if (m_typeProps != null)
        {
            try
            {
                for (int i = 0; i < m_typeProps.size(); i++)
                {
                    TargetPropertyMetaData pmd = 
                        (TargetPropertyMetaData) m_typeProps.get(i);

                    if (pmd != null)
                    {
                        Object propVal = tgtData.getProperty(pmd.getName());
                        if (propVal != null)
                        {
                            // INTEGER values are stored as strings and converted before
                            // validation; a non-numeric value throws NumberFormatException, which
                            // is reported as a validation error.
                            if ("INTEGER".equals(pmd.getType()))
                                propVal = new Integer(propVal.toString());
                        }
                        pmd.validate(propVal);
                    }
                }
            }
            catch (EMException ex)
            {
                throw new GenSvcException(ex.getCustomerString());
            }
            catch (NumberFormatException ex)
            {
                throw new GenSvcException(ex.getMessage());
            }
        }
    }

    /**
     * Set service name
     * @param value Service name.
     */
    public void setServiceName(String value)
    {
        if (tgtData != null)
        {
            // Only non-empty names are trimmed; null passes through unchanged.
            if (value != null && value.length() > 0)
                value = value.trim();

            tgtData.setTargetName(value);
            put(SERVICE_NAME_KEY, value);
        }
    }

    /**
     * Set service time zone
     * @param value Service time zone.
     */
    public void setServiceTimeZone(String value)
    {
        if (tgtData != null)
        {
            tgtData.setTimeZone(value);
            put(SERVICE_TIME_ZONE_VALUE_KEY, value);
        }
    }

    /**
     * This method adds a property to the service
     */
    public void setProperty(String name, String value)
    {
        tgtData.setProperty(name, value);
    }
    
    /**
     * This method removes a property from the service
     */
    public void removeProperty(String name)
    {
        tgtData.removeProperty(name);
    }

    /**
     * Prepare data to display in UI.
     * @param request Request Servlet Request.
     */
    public void prepareData(HttpServletRequest request) throws GenSvcException
    {
        // Prepare the timezone list that could be used for the UI
        timeZoneData = new ArrayList();

        // Get the System ResourceBundle
        NLSUtil.getBundle(GensvcResourceBundle.class.getName(), 
                          request);

        DictionaryData timeZoneEntry = null;
        TimeZoneDisplay[] tzds = NLSUtil.getTimeZonesForDisplay(request);
        if (tzds != null)
        {
            for (int i = 0; i < tzds.length; i++)
            {
                String displayTz = tzds[i].getDisplayName();
                timeZoneEntry = new DictionaryData();
                timeZoneEntry.put("text", displayTz);
                timeZoneEntry.put("value", tzds[i].getTZRegion());
                timeZoneData.add(timeZoneEntry);
            }
        }

        put(SERVICE_TIME_ZONE_KEY, timeZoneData);
        
        if (tgtData != null)
        {
            // Display the current time zone
            String curTsvcTz = tgtData.getTimeZone();

            // A null zone falls back to the system default; the default is shown but not written
            // back to tgtData.
            if (null == curTsvcTz)
            {
                // Use system time zone as the default
                curTsvcTz = NLSUtil.getDefaultTimeZone();
            }
        
            put(SERVICE_TIME_ZONE_VALUE_KEY, curTsvcTz);

            // Get the system language display name of this timezone
            String[] curTsvcTZLabel = 
                NLSUtil.getTZLabels(NLSUtil.getClientLocale(request), 
                                    new String[] { curTsvcTz });

            // Only one zone is passed in, so index 0 is its label.
            put(SERVICE_TIME_ZONE_DISPLAY_VALUE_KEY, curTsvcTZLabel[0]);
            put(SERVICE_NAME_KEY, tgtData.getTargetName());
        }

        // Defaults are filled in only on the first prepareData, so later calls do not overwrite
        // values the user has entered.
        if (m_doInit)
        {
          populateDefaultPropertyValues(request);
          m_doInit = false;
        }

        UINode propertiesUI = renderPropertiesUINode(request);
        if (propertiesUI != null)
           put(PROPERTY_KEY, propertiesUI);
    }

    /**
     * Populate the default values of the properties into tgtData.
     * @param request Request Servlet Request.
     */
    private void populateDefaultPropertyValues(HttpServletRequest request)
    {
      ServiceConfigManager svcCfgMgr =
        GenSvcUtil.getServiceConfigManager(request);

      //if the target type is not set, obviously there are no properties to display.
      String rootTypeName = tgtData.getTargetType();
      if (rootTypeName == null)
      {
          return;
      }
      m_typeProps = svcCfgMgr.getTypeProperties(rootTypeName);
     //if no properties were found, there is nothing to populate.
      if ((m_typeProps == null) || (m_typeProps.size() == 0))
      {
          return;
      }

      //at this point properties are present.
      for (int i = 0; i < m_typeProps.size(); ++i)
      {
          TargetPropertyMetaData pmd =
              (TargetPropertyMetaData) m_typeProps.get(i);
          if (pmd != null)
          {
              Object defaultValObj = pmd.getDefaultValue();
              // Properties with no default are left unset, and existing values are kept.
              if (defaultValObj != null && tgtData.getProperty(pmd.getName()) == null)
                setProperty(pmd.getName(), defaultValObj.toString());
          }
      }
    }

    /**
     * Prepare Properties UI Node
     * @param request Request Servlet Request.
     * @return Node Inputs to display in UI.
     */
    private UINode renderPropertiesUINode(HttpServletRequest request)
    {
    	ServiceConfigManager svcCfgMgr =
           GenSvcUtil.getServiceConfigManager(request);

        //if the target type is not set, obviously there are no properties to display.
        String rootTypeName = tgtData.getTargetType();
        if (rootTypeName == null)
        {
            return null;
        }

        // The list is fetched again on every render, which also refreshes m_typeProps for
        // validate.
        m_typeProps = svcCfgMgr.getTypeProperties(rootTypeName);
        //if no properties were found, there is nothing to display.
        if ((m_typeProps == null) || (m_typeProps.size() == 0))
        {
            return null;
        }

        //at this point properties are present and have to be displayed.
        HeaderBean header = new HeaderBean();
        ResourceBundle rb =
          NLSUtil.getBundle(CommonResourceBundle.class.getName(), request);

        header.setText(rb.getString("PROPERTIES"));
        LabeledFieldLayoutBean layoutBean = new LabeledFieldLayoutBean();

        layoutBean.setLabelWidth("20%");
        layoutBean.setFieldWidth("80%");

        header.addIndexedChild(layoutBean);

        // Only "viewMode" makes the fields read-only; any other mode, including null, leaves them
        // editable.
        boolean readOnly = ("viewMode".equals(this.getMode()) ? true : false);

        for (int i = 0; i < m_typeProps.size(); ++i)
        {
            TargetPropertyMetaData pmd = (TargetPropertyMetaData) m_typeProps.get(i);
            if (pmd != null)
            {
                String name = pmd.getName();

                MessageTextInputBean text = new MessageTextInputBean();
                text.setPrompt(pmd.getDisplayName(request));
                String insVal = tgtData.getProperty(name);

                if (insVal != null)
                {
                    text.setText(insVal);
                }
                text.setRequired(pmd.getIsRequired() ? "yes" : "no");
                text.setReadOnly(readOnly);
                //All Properties will have prefix -- don't remove this
                text.setName("serviceProperty_" + pmd.getName());

                layoutBean.addIndexedChild(text);
            }
        }
        return header;
    }

    /**
     * Service Name key
     */
    public final static String SERVICE_NAME_KEY = "serviceName";

    /**
     * Service TimeZone key
     */
    public final static String SERVICE_TIME_ZONE_KEY = "serviceTimeZone";

    /**
     * Service TimeZone Value key
     */
    public final static String SERVICE_TIME_ZONE_VALUE_KEY = "serviceTimeZoneValue";

    /**
     * Service TimeZone Display Value key
     */
    public final static String SERVICE_TIME_ZONE_DISPLAY_VALUE_KEY =
        "serviceTimeZoneDisplayValue";

    /**
     * Use System TimeZone
     */
    public final static String USE_SYSTEM_TIME_ZONE = "useSystemTimeZone";

    public final static String PROPERTY_KEY = "serviceProperty";

    private GenServiceTargetConfigData tgtData;

    private ArrayList timeZoneData = null;
    private boolean m_doInit = true;
    private ArrayList m_typeProps;
}
