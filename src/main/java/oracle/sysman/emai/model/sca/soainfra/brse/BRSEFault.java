/*
 * Holds one decision-engine fault as a mutable bean whose fields are only ever stored and returned
 * unchanged, with no checks. It has two groups of fields. The constructors fill the plain message,
 * type, time and instance, composite and component strings. The setters also fill the parsed DN
 * objects, target name and type, image path, composite instance id, name and id.
 * BRSEHelper.fetchFaultListing creates an empty instance and fills it setter by setter from each
 * queried Fault. getCompositeVersion is the only derived value: it reads the revision from the
 * stored CompositeDN, so setCompositeDN must run before it is called.
 */
package oracle.sysman.emai.model.sca.soainfra.brse;

import java.util.Date;

import oracle.sysman.emai.model.sca.share.blocks.ComponentDN;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.blocks.InstanceDN;

public class BRSEFault {
    /**
     * These six fields are package-private, so other classes in this package can read or write
     * them directly without the setters.
     */
    String message;
    String type;
    Date time;
    String instance;
    String composite;
    String component;
    
    /**
     * None of the constructors set the DN, target, image, name or id fields, so they stay null
     * until their setters are called.
     */
    private CompositeDN m_compositeDN    = null;
    private ComponentDN m_componentDN    = null;
    private String m_targetType          = null;
    private String m_targetName          = null;      
    private String m_componentInstanceID = null;
    private String m_compositeInstanceID = null;
    private String faultTypeImage        = null;
    private InstanceDN m_instanceDN = null;
    private String m_name;
    private String id;
        
    /**
     * Assigns null explicitly to the same six fields that the other constructors take as
     * arguments.
     */
    public BRSEFault() {
        message    = null;
        type       = null;
        time       = null;
        instance   = null;
        composite  = null;
        component  = null;
    }

    /**
     * Passes null as the component, so getComponent returns null until setComponent is called.
     */
    public BRSEFault(String message, String type, Date time, String instance, String composite) {

            this(message, type, time, instance, composite, null);
    }

    public BRSEFault(String message, String type, Date time, String instance, String composite, String component) {
        this.message = message;
        this.type=type;
        this.time=time;
        this.instance=instance;
        this.composite=composite;
        this.component=component;
    }

    public void setMessage(String message) {
            this.message = message;
    }

    public void setType(String type) {
            this.type = type;
    }

    public void setTime(Date time) {
            this.time = time;
    }

    public void setInstance(String instance) {
            this.instance = instance;
    }

    public void setComposite(String composite) {
            this.composite = composite;
    }

    public void setComponent(String component) {
            this.component = component;
    }
    
    public String getMessage() {
            return message;
    }

    public String getType() {
            return type;
    }

    public Date getTime() {
            return time;
    }

    public String getInstance() {
            return instance;
    }

    public String getComposite() {
            return composite;
    }

    public String getComponent() {
            return component;
    }
    
    public ComponentDN getComponentDN() {
        return m_componentDN;
    }

    public void setComponentDN(ComponentDN a_componentDN) {
        m_componentDN = a_componentDN;
    }
    
    public void setCompositeDN(CompositeDN a_compositeDN) {
        m_compositeDN = a_compositeDN;
      }

    public CompositeDN getCompositeDN() {
        return m_compositeDN;
      }

    public void setTargetType(String a_targetType) {
        m_targetType = a_targetType;
      }

    public String getTargetType() {
        return m_targetType;
      }

    public void setTargetName(String a_targetName) {
        m_targetName = a_targetName;
      }

    public String getTargetName() {
        return m_targetName;
      }

    /**
     * BRSEHelper stores an image path here that it picks by fault type, or leaves it null for
     * other types.
     */
    public void setFaultImage(String faultTypeImage) {
        this.faultTypeImage = faultTypeImage;
      }

    public String getFaultImage() {
        return faultTypeImage;
      }
    
    /**
     * Accepts any InstanceDN; the fault listing passes a CompositeInstanceDN built from the
     * composite DN and the composite instance id.
     */
    public void setDN(InstanceDN instanceDN)  {  
      m_instanceDN = instanceDN;
      }
    
    public InstanceDN getDN()  {
      return  m_instanceDN; 
      }

    public String  getCompositeInstanceId(){
        return m_compositeInstanceID;
    }
    public void setCompositeInstanceId( String a_compositeInstanceID){
        m_compositeInstanceID = a_compositeInstanceID;
    }
     public String getName() {
          return m_name;
        }

    public void setName(String name) {
        m_name = name;
      }
    public String getId() {
        return id;
      }
    
    public void setId(String id) {
        this.id = id;
      }
    
    /**
     * Throws NullPointerException if setCompositeDN has not been called, because the revision is
     * read from the stored DN without a null check.
     */
    public String getCompositeVersion() {
        return m_compositeDN.getRevision();
    }
}
