/*
 * Holds one monitoring template's GUID, internal name, display name, type code, target type,
 * description and out-of-box flag, all set once in the constructor, for the template collection
 * sync model. The constructor also builds the parameter map that a view task flow reads, so each
 * entity carries its own navigation data. Equality and hashing use only the id and the type code.
 */
package oracle.sysman.core.templ.uimodel;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.core.tc.uimodel.sync.TemplateEntity;

/**
 * <p>
 * Bean for representing a Monitoring Template for Template Collection.
 * </p>
 */
public class MonitoringTemplateEntity implements TemplateEntity
{

  /**
   * Compared with the type code in equals and hashCode; MonitoringTemplateType stores the template
   * GUID here.
   */
  private String id          = null;
  private String displayName = null;
  private String name        = null;
  
  /**
   * Stays -1 only until the constructor runs; MonitoringTemplateType always passes 1.
   */
  private int type           = -1;
  private String targetType = null;
  private String description = null;
  private boolean oob        = false;
  /**
   * Built once in the constructor and returned as is by getViewTaskFlowParams.
   */
  HashMap taskFlowParams = new HashMap();
 
  /**
   * Constructs a new instance.
   */
  public MonitoringTemplateEntity(String id, String name, String displayName, int type, String targetType, String description, boolean oobflag)
  {
	  this.id = id;
	  this.name = name;
    this.displayName  = displayName;
    this.type         = type;
    this.targetType   = targetType;
    this.description  = description;
    this.oob          = oobflag;
    
    // Nested map stored under templateUrlParams; it uses the internal template name, not the
    // display name, together with the target type and a fixed view mode.
    HashMap properties = new HashMap();
    properties.put("templateTargetType", targetType);
    properties.put("templateName", name);
    properties.put("mode", "view");
    taskFlowParams.put("displayName", displayName);
    taskFlowParams.put("templateUrlParams", properties);
  }

  public String getId()
  {
    return id;
  }

  public String getDisplayName()
  {
    return displayName;
  }

  public int getType()
  {
    return type;
  }
  
 /* (non-Javadoc)
 * @see oracle.sysman.core.tc.uimodel.sync.TemplateEntity#getTargetType()
 */
  @Override
  public String getTargetType()
  {
	  return targetType;
  }

  public String getDescription()
  {
    return description;
  }

  /* (non-Javadoc)
   * @see java.lang.Object#toString()
   */
  @Override
  public String toString()
  {
    return "Monitoring Template Entity :" + type + " ; " + id + " ; " + displayName + " ; " + targetType + " ; " + description + " ; "
         ;
   
  }

  /* (non-Javadoc)
   * @see java.lang.Object#equals(java.lang.Object)
   */
  @Override
  public boolean equals(Object o)
  {
    if(o instanceof MonitoringTemplateEntity)
    {
    	MonitoringTemplateEntity monTe = (MonitoringTemplateEntity)o;
     
     
      // Two entities are equal when the ids match and the type codes match; an entity with a null
      // id is never equal to anything, including itself.
      return id != null && id.equals(monTe.getId()) && type == monTe.getType() ;
    }
    
    return false;
  }

  @Override
  public int hashCode()
  {
    // Uses the same two fields as equals, so equal entities hash alike; for example, a null id
    // with type 1 gives 31 * 0 + 1 = 1.
    return 31 * (id == null ? 0 : id.hashCode()) + type;
  }

	/**
	 * @return Returns the oob.
	 */
	public boolean isOOB() 
	{
		return oob;
	}
	
   public Map getViewTaskFlowParams()
   {
     // The live field is returned, so changes a caller makes show up in later calls.
     return taskFlowParams;
   }
   
   public String getName()
   {
 	  return name;
   }
  
}
