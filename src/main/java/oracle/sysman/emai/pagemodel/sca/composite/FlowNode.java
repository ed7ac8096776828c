/*
 * Describes one node of a flow trace tree: its name, ids, composite, status, component type code,
 * and flags for faults, errors, events and replies. The int type selects both the icon path in
 * getIcon and the resource key in getDisplayType. Each flag picks either a marker icon or a 1x16
 * spacer image. Child nodes go in a list that callers fill through getKids, which links nodes into
 * a tree.
 */
package oracle.sysman.emai.pagemodel.sca.composite;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import oracle.sysman.emai.rsc.sca.ResourceUtils;

public class FlowNode  {

    /**
     * componentType should be one of the constants below; any other value falls back to the
     * service icon and the service label.
     */
    public FlowNode (String name, String instanceId, 
                     String composite,String cInstanceId, String app, boolean fault, boolean error,
                     String status,int componentType, String ts, boolean isE, boolean hSR, boolean hAR)
    {
      this.name = name;
      _instanceId = instanceId;
      this.faults = fault;
      this.errors = error;
      this.status = status;
      this.type= componentType;
      this.composite = composite;
      this.tstamp = ts;
      this.isEvent = isE;
      this.hasSyncReply = hSR;
      this.hasAsyncReply = hAR;
      this._cInstanceId = cInstanceId;
      this._application = app;
    }

    private String name="";
    private boolean faults = false;
    private boolean errors =false;
    private String composite = "";
    /**
     * The constructor assigns every one of these fields, so these initial values are always
     * replaced by the arguments, which may themselves be null.
     */
    private String status = "Completed";
    private int type = 0;
    private String tstamp = "";
    private boolean isEvent = false;
    private boolean hasAsyncReply = false;
    private boolean hasSyncReply = false;
     private String _cInstanceId="";
    private String _instanceId="";
    private String _application="";
    /**
     * Type codes for componentType, read by getIcon and getDisplayType.
     */
    public static final int COMPOSITE=0;
    public static final int BPEL=1;
    public static final int MEDIATOR=2;
    public static final int HWF=3;
    public static final int DECISION=4;
    public static final int SERVICE=5;
    public static final int REFERENCE=6;
    public static final int DBADAPTER=7;
    public static final int SOAPSERVICE=8;

    public String getName()
    {
       return this.name;
    }

     public String getInstanceId()
    {
      return _instanceId;
    }
    
    public String getCompositeInstanceId()
    {
      return _cInstanceId;
    }
    
     public String getApplication()
    {
      return _application;
    }
     public String getComposite()
    {
       return this.composite;
    }

    public boolean isFault()
    {
      return faults;
    }

     public boolean isError()
    {
      return errors;
    }

    public String getStatus()
    {
        return status;
    }
    

    public String getTimeStamp()
    {
      return this.tstamp;
    }
    
    
    public boolean isEvent()
    {
      return isEvent;
    } 

    public boolean isSyncReply()
    {
      return hasSyncReply;
    }
    public boolean isAsyncReply()
    {
      return hasAsyncReply;
    }
    /**
     * True when either reply flag is set; getReplyIcon shows the sync icon when both are set.
     */
    public boolean isReply()
    {
      return hasSyncReply||hasAsyncReply;
    }
    public String getIcon()
    {
       
        // Start with the service icon; types with no case below, such as COMPOSITE (0), SERVICE
        // (5) or REFERENCE (6), return it unchanged.
        String icon="images/service_16x16.png";

        switch(type)
        {
           case BPEL:
                   icon= "images/bpel_process_16x16.png"; break;
       case MEDIATOR:
                   icon= "images/meditator_16x16.png"; break;    
       case HWF:
                   icon= "images/human_task_16x16.png"; break;    
       case DECISION:
                   icon= "images/decision_service_16x16.png"; break; 
       case DBADAPTER:
                   icon= "images/database_adapter_16x16.png"; break;        
       case SOAPSERVICE:
                    icon= "images/soap_service_16x16.png"; break;    
        }
        return icon;
    }


    public String getDisplayType()
    {
        // The chosen key, not display text, is passed to ResourceUtils.getInfraMessage with the
        // JVM default locale. DBADAPTER maps to the reference label, while SOAPSERVICE and the
        // default both give the service key.
        String tp = "FLOWTRACE_SERVICE";
        switch(type)
        {
           case BPEL:
                    tp = "FLOWTRACE_BPEL"; break;
       case MEDIATOR:
                      tp = "FLOWTRACE_MEDIATOR";break;
       case HWF:    
                     tp = "FLOWTRACE_HWF"; break;
       case DECISION:

                     tp = "FLOWTRACE_DECISION"; break;        
       case DBADAPTER:
                    tp = "FLOWTRACE_REFERENCE"; break;    
        case SOAPSERVICE:
                     tp = "FLOWTRACE_SERVICE"; break;    
        default:    
                     tp = "FLOWTRACE_SERVICE";break;
        
        }
       return ResourceUtils.getInfraMessage (tp, Locale.getDefault());
    }

    public String getReplyIcon()
    {
        System.out.println(name+" has "+this.hasSyncReply+","+this.hasAsyncReply);
        // Sync is checked first, so a node with both reply flags shows only the sync reply icon.
        // With neither flag set, a 1x16 spacer image is returned, so the caller always gets an
        // image path.
        if (this.hasSyncReply)
        {
          return "images/sync_reply_16x16.gif";
        }else if (this.hasAsyncReply)
        {
          return "images/async_reply_16x16.gif";
        }
        else
        {
      return "images/space_1x16.gif";
        }  
    }

    public String getEventIcon()
    {
        if (this.isEvent)
        {
      return "images/event_16x16.gif";
        }
        else
        {
      return "images/space_1x16.gif";
        }  
    }

    public String getFaultIcon()
    {
     if (this.faults)
     {
      return "images/fault_16x16.gif";
     }
     else
     {
      return "images/space_1x16.gif";
     }
    }
    

    public String getErrorIcon()
    {
      System.out.println(name+" has error "+this.errors);
     if (this.errors)
     {
      return "images/error_16x16.gif";
     }
     else
     {
      return "images/space_1x16.gif";
     }
    }
    
    /**
     * Created once per node and returned live by getKids, so children that callers add go straight
     * into this node; the list is raw-typed and holds whatever callers put in it.
     */
    private final List _kids = new ArrayList();
    
    
    public List getKids() {return _kids;}
}
