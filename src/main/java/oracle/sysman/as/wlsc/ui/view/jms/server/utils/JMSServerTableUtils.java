/*
 * Static helpers that build dropdown option lists for JMS server tables, plus a check over monitor
 * rows. Each list method localizes a fixed array of resource keys and collects the labels in a
 * TreeSet together with an empty string. The set is passed to GeneralUtil to become SelectItems,
 * so options come out in alphabetical order with the blank option first. isAnyHealthValid reports
 * whether any monitor row carries a health value.
 */
package oracle.sysman.as.wlsc.ui.view.jms.server.utils;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.faces.model.SelectItem;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.jms.server.JMSServerMonitorBean;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.ui.view.jms.utils.JMSTableUtils;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;

public class JMSServerTableUtils extends JMSTableUtils {
    
    /**
     * The menu order follows the sorted localized labels, not the order of this array.
     */
    private static final String[] HEALTH_TYPE_KEYS = {                
                "core.server.servermonitoringhealth.ok",
                "core.server.servermonitoringhealth.warning",
                "core.server.servermonitoringhealth.critical",
                "core.server.servermonitoringhealth.failed",
                "core.server.servermonitoringhealth.overloaded",
                "core.server.servermonitoringhealth.unknown"};       
    
    private static final String[] DESTINATION_TYPE_KEYS =
    { "jmsmodule.entity.queue", "jmsmodule.entity.topic" };
    
    
    private static final String[] CLIENTIDPOLICY_TYPE_KEYS =
    		{"jms.connection.createconnectionfactory.clientidpolicy.restricted.label"
    			,"jms.connection.createconnectionfactory.clientidpolicy.unrestricted.label"
    			};
    
    
    
    
    public JMSServerTableUtils() {
    }

    public static List<SelectItem> getDestinationTypes() {
        Set<String> options = new TreeSet<String>();
        // An empty string sorts before every non-empty string in a TreeSet, so the blank choice is
        // always the first option. Two keys that localize to the same label collapse into one
        // option.
        options.add("");

        for (String typeKey : DESTINATION_TYPE_KEYS) {
            String msg =
                MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms",
                                                 typeKey);
            options.add(msg);
        }

        List<SelectItem> menuItems =
            GeneralUtil.getSelectChoiceUIData(options.toArray(new String[DESTINATION_TYPE_KEYS.length]));
        return menuItems;
    }
    
    public static List<SelectItem> getHealthTypes() {
            Set<String> options = new TreeSet<String>();
            options.add("");

            for (String typeKey : HEALTH_TYPE_KEYS) {
                String msg =
                    MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core",                                                     
                                                     typeKey);
                options.add(msg);           
           }

            List<SelectItem> menuItems =
                GeneralUtil.getSelectChoiceUIData(options.toArray(new String[HEALTH_TYPE_KEYS.length]));
            return menuItems;
        }
    
    
	/**
	 * Built the same way as the other lists; only the declared return type is the raw List.
	 */
	public static List getClientIDPolicyTypes() {
	    Set<String> options = new TreeSet<String>();
	    options.add("");

	    for (String typeKey : CLIENTIDPOLICY_TYPE_KEYS) {
	        String msg =
	            MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms",
	                                             typeKey);
	        options.add(msg);
	    }
	
	    List<SelectItem> menuItems =
	        GeneralUtil.getSelectChoiceUIData(options.toArray(new String[CLIENTIDPOLICY_TYPE_KEYS.length]));
	    return menuItems;
	}
	
	/**
	 * Returns true at the first row that is a JMSServerMonitorBean with a non-null, non-empty
	 * health value. A null list, an empty list, or rows that are all of other types or have blank
	 * health all give false.
	 */
	public static boolean isAnyHealthValid(List<ConsoleValueObject> rows){
		boolean result = false;
		
		
		if (rows != null)
        {
          for (ConsoleValueObject row : rows)
          {
            if((row instanceof JMSServerMonitorBean))
            {
            	JMSServerMonitorBean tableBean = (JMSServerMonitorBean)row;
            	String health = tableBean.getHealth();
            	if ((health != null) && (!health.equals("")))
            	{
            		result = true;
            		break;
            	}
            }
          }
        }else
          return result;
        
        return result;
		
	}
}
