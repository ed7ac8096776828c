package oracle.sysman.core.gccompliance.model.backend.tc;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import oracle.jbo.domain.Raw;
import oracle.sysman.core.tc.uimodel.sync.TemplateEntity;

public class ComplianceStandardEntity implements TemplateEntity
{

  private String                 id          = null;
  private String                 displayName = null;
  /**
   * -1 marks an unset type; the constructor always overwrites it.
   */
  private int                    type        = -1;
  private String                 targetType  = null;
  private String                 description = null;
  private boolean                oob         = false;
  /**
   * Package-private and mutable; filled once in the constructor with the view task flow
   * parameters.
   */
  HashMap<String, Object>        taskFlowParams = new HashMap<String, Object>();

  /**
   * These names are public static but not final, so any code can reassign the keys used in
   * taskFlowParams.
   */
  public static String           CS_NAME_PROPERTY = "csName";
  public static String           CS_AUTHOR_PROPERTY = "csAuthor";
  public static String           CS_GUID_PROPERTY = "csGuid";

  public ComplianceStandardEntity(String _id, String _displayName, int _type, String _targetType,
      String _description, boolean _oob)
  {
    id = _id;
    displayName = _displayName;
    type = _type;
    targetType = _targetType;
    description = _description;
    oob = _oob;
    // store the name and guid parameters used to open the view task flow;
    // an id that is not a valid Raw is stored as a null guid
    taskFlowParams.put(CS_NAME_PROPERTY, _displayName);
    // Stays null when new Raw(_id) throws SQLException; the exception is swallowed so construction
    // never fails on a bad id.
    Raw csGuid = null;
    try {
      csGuid = new Raw(_id);
    } catch (SQLException e) {}
    
    // The map then always holds csName and csGuid keys, the guid possibly null; CS_AUTHOR_PROPERTY
    // is never put here.
    taskFlowParams.put(CS_GUID_PROPERTY, csGuid);
  }
  @Override
  public String getId()
  {
    return this.id;
  }

  @Override
  public String getDisplayName()
  {
    return this.displayName;
  }

  public int getType()
  {
    return this.type;
  }

  public String getTargetType()
  {
    return this.targetType;
  }

  public String getDescription()
  {
    return this.description;
  }

  ////////////////////////////////////////////////////////////////////////////
  //
  // Method : toString ()
  //
  // Returns : printable String with the info. about the TemplateEntity
  //
  /////////////////////////////////////////////////////////////////////////////

  public String toString()
  {

    return "Compliance Standard Entity :" + type + " ; " + id + " ; " + displayName + " ; "
        + targetType + " ; " + description + " ; ";
  }

  /*
   * (non-Javadoc)
   * @see java.lang.Object#equals(java.lang.Object)
   */
  public boolean equals(Object o)
  {
    if (o instanceof ComplianceStandardEntity)
    {
      ComplianceStandardEntity csTe = (ComplianceStandardEntity) o;
      // Equality needs a non-null id and the same type, so two entities with null ids are never
      // equal, even to themselves; hashCode is built from the same id and type.
      return id != null && id.equals(csTe.getId()) && type == csTe.getType();
    }
    else
    {
      return false;
    }
  }

  public int hashCode()
  {
    return 31 * (id == null ? 0 : id.hashCode()) + type;
  }

  ////////////////////////////////////////////////////////////////////////////
  //
  // Method : isOOB ()
  //
  // Returns : true if it is an Out of Box Compliance Standard
  //
  /////////////////////////////////////////////////////////////////////////////
  public boolean isOOB()
  {
    return oob;
  }
  
  /**
   * Return the Map of parameters for the view task flow
   * @return Map parameter list
   */
  public Map getViewTaskFlowParams()
  {
    // Returns the live internal map, so callers that change it change this entity's parameters.
    return taskFlowParams;
  }

}
