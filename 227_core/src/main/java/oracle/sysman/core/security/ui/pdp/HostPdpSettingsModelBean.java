/*
 * Holds the PDP state of one host for its settings page: the host name, the PdpSettings loaded for
 * it, and the task flow id of the region that edits the chosen type. The constructor resolves the
 * host, loads its settings and then picks the region, in that order, because each step uses the
 * result of the one before. The radio value accessors translate between the stored type, written
 * in upper case through the radio setter, and the mixed-case display constants. The type-based
 * setters swap the dynamic region's task flow.
 */
package oracle.sysman.core.security.ui.pdp;

import java.sql.SQLException;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.controller.TaskFlowId;
import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;

import org.apache.log4j.Category;

public class HostPdpSettingsModelBean
{
     /**
      * Id of the region currently shown; it starts at the none flow and is replaced through
      * setDynamicTaskFlowId.
      */
     private String taskFlowId = "/WEB-INF/core/security/region/credstore/pdp/core-security-none-region-task-flow.xml#core-security-none-region-task-flow";
     private String powerbrokertaskFlowId = "/WEB-INF/core/security/region/credstore/pdp/core-security-powerbroker-region-task-flow.xml#core-security-powerbroker-region-task-flow";
     private String sudotaskFlowId = "/WEB-INF/core/security/region/credstore/pdp/core-security-sudo-region-task-flow.xml#core-security-sudo-region-task-flow";
     private String nonetaskFlowId = "/WEB-INF/core/security/region/credstore/pdp/core-security-none-region-task-flow.xml#core-security-none-region-task-flow";
     
     /**
      * Settings loaded for the host; the type getters and setters read and write it directly and
      * need it to be non-null.
      */
     private PdpSettings pdpSetting = null;
     
     /**
      * Host Target for which this properties are associated.
      */
     private String hostName = null;

     private String pdpTypeRadioValue = null;
     
     public final static String NONE = "None";
     public final static String SUDO = "Sudo";
     public final static String POWERBROKER = "PowerBroker";

     private final static Category m_log = LoggerUtil.getCategory(LoggerUtil.SubComponent.CREDSTORE, HostPdpSettingsModelBean.class);


     public HostPdpSettingsModelBean()
     {
         initHostTargetName();
         
         initHostPdpSettings();
         setPdpTaskFlowByType(getPdpType());
     }


     public void setPdpSetting (PdpSettings pdpSetting)
     {
         this.pdpSetting = pdpSetting;
     }
     
     
     public PdpSettings getPdpSetting ()
     {
         return pdpSetting;
     }


     public void setHostName (String hostName)
     {
         this.hostName = hostName;
     }
     
     
     public String getHostName()
     {
         return hostName;
     }

     
     
     
     public void setDynamicTaskFlowId(String taskFlowId) 
     {
         this.taskFlowId = taskFlowId;
     }


     // Switches the region task flow to the one matching the given PDP type.
     public void setPdpTaskFlowByType (String newPdpType)
     {
         // Comparison ignores case, so SUDO, Sudo and sudo all select the sudo region; None, null
         // and any unknown value fall back to the none region.
         if (POWERBROKER.equalsIgnoreCase(newPdpType))
             setPdpTaskFlowToPowerBroker ();
         else if (SUDO.equalsIgnoreCase(newPdpType))
             setPdpTaskFlowToSudo();
         else if (NONE.equalsIgnoreCase(newPdpType))
             pdpTaskFlowToDefault();
         else
             pdpTaskFlowToDefault();
     }

     /**
      * Parses the stored path#id string into the id the dynamic region binds to.
      */
     public TaskFlowId getDynamicTaskFlowId() 
     {
         return TaskFlowId.parse(taskFlowId);       
     }

     public void setPdpTaskFlowToSudo() 
     {
           this.setDynamicTaskFlowId(sudotaskFlowId);
     }

     public void pdpTaskFlowToSudo(ActionEvent actionEvent) 
     {
           this.setDynamicTaskFlowId(sudotaskFlowId);
     }

     public void setPdptaskFlowToDefalut()
     {
           this.setDynamicTaskFlowId(nonetaskFlowId);
     }
     
     public void setPdpTaskFlowToPowerBroker() 
     {
           this.setDynamicTaskFlowId(powerbrokertaskFlowId);
     }
     
     public void pdpTaskFlowToPowerBroker(ActionEvent actionEvent) 
     {
           this.setDynamicTaskFlowId(powerbrokertaskFlowId);
     }

     
     public void pdpTaskFlowToDefault() 
     {
           this.setDynamicTaskFlowId(nonetaskFlowId);
     }

     
     public void setPdpType (String pdpType)
    {
        pdpSetting.setType(pdpType);
    }

     
    public String getPdpType ()
    {
        return pdpSetting.getType();
    }
    
   
    public String getPdpTypeRadioValue ()
    {         
        // Maps the stored type to a display constant ignoring case, for example SUDO gives Sudo;
        // anything unmatched, including null, gives None, and the result is also cached in the
        // field.
        String pdpType = getPdpType();
        if (POWERBROKER.equalsIgnoreCase(pdpType))
        {
              pdpTypeRadioValue = "PowerBroker";
        }
        else if (SUDO.equalsIgnoreCase(pdpType))
        {
              pdpTypeRadioValue = "Sudo";
        }
        else if (NONE.equalsIgnoreCase(pdpType))
        {
              pdpTypeRadioValue = "None";
        }                                                                                      
        else
        {
              pdpTypeRadioValue = "None";
        }
        
        return pdpTypeRadioValue;
    }   

   
     /**
      * Takes the host name from the page context, falling back to the "target" request parameter.
      */
     public void initHostTargetName ()
    {
        // The page context name takes precedence; the target request parameter is read only when
        // no context or context name supplied a host.
        EMContext ctx = EMContext.getCurrentEMContext();
        if (ctx != null)
        {
            ContextObject pctx = ctx.getPageContext();
            if (pctx != null)
                hostName = pctx.getName();
        }

        if (hostName == null)
        {
            FacesContext context = FacesContext.getCurrentInstance();
            HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest();
            hostName = request.getParameter("target");
        }
    }

    
    public void initHostPdpSettings ()
    {    
        PdpSettingsService settingsService = PdpSettingsService.getInstance();

        // Leaves pdpSetting unchanged when no host name was found or when the lookup throws
        // SQLException, which is logged only at debug level.
        if(hostName != null)
        {
            try
            {
                pdpSetting = settingsService.getHostPdpSettings(hostName);
            }
            catch (SQLException se)
            {
                m_log.debug("Exception initializing pdpsettings", se);
            }
        }        
    }

    public void setPdpTypeRadioValue(String pdpTypeRadioValue)
    {
        // Stores the display value and writes the matching upper-case type into the settings;
        // unknown values become NONE. The region's task flow is not changed here.
        this.pdpTypeRadioValue = pdpTypeRadioValue;
        
        if (POWERBROKER.equalsIgnoreCase(pdpTypeRadioValue))
        {
            setPdpType("POWERBROKER");
        }
        else if (SUDO.equalsIgnoreCase(pdpTypeRadioValue))
        {
            setPdpType("SUDO");
        }
        else if (NONE.equalsIgnoreCase(pdpTypeRadioValue))
        {
            setPdpType("NONE");
        }                                                                                      
        else
        {
            setPdpType("NONE");
        }
    }
}
