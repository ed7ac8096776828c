package oracle.sysman.eml.ip.render.reg;

import java.util.ArrayList;

/**
 * A target that a report runs against.
 *
 */
public class IPTarget implements oracle.sysman.emInternalSDK.ip.render.reg.IPTarget
{
  //
  // constructors
  //

  /**
  * constructor.
  */
  public IPTarget()
  {
  }

  static final long serialVersionUID = 921436009792797379L;

  //
  // accessor methods
  //

  /**
  * add the supplied targets to the supplied target list, skipping targets
  * that are already in the list or are not well formed.
  * @param targetsList
  * @param targets
  */
  public static void addToTargetsList(ArrayList targetsList, oracle.sysman.emInternalSDK.ip.render.reg.IPTarget[] targets)
  {
    // A null array adds nothing; the list itself must be non-null when targets are present.
    if (targets == null)
    {
        return;
    }
    for(int i=0; i < targets.length; i++)
    {
      oracle.sysman.emInternalSDK.ip.render.reg.IPTarget target  = targets[i];
        // Duplicates are matched by ID only, so two targets with the same ID but different name or
        // type are not both added.
        if ( findTarget(targetsList, target) == -1)
        {
            if (isWellFormedTarget(target))
            {
                targetsList.add(target);
            }
        }
    }
  }
  /**
   * A target counts as well formed if it has a non-blank ID, or else both a non-blank name and
   * type; anything not of this class is rejected.
   */
  public static boolean isWellFormedTarget(Object obj) {
      try {
          if (obj == null)
          {
              return false;
          }
          if ( !(obj  instanceof IPTarget))
          {
              return false;
          }
          IPTarget target = (IPTarget) obj;
          String targetID = target.getID();
          if (targetID != null && targetID.trim().length() > 0)
          {
              return true;
          }
          final String targetName = target.getName();
          final String targetType = target.getType();
          if (targetName == null || targetName.trim().length() <= 0 || targetType == null
                  || targetType.trim().length() <= 0)
          {
              return false;
          }
      } catch (final Throwable t) {
          return false;
      }
      return true;
  }
  /**
  * find the given target in targets list
  * @param list
  * @param target
  * @return index of IPTarget or -1 if not found
  */
  public static int findTarget(ArrayList list, oracle.sysman.emInternalSDK.ip.render.reg.IPTarget target)
  {
    int iFound = -1;
    if(list ==null)
    {
        return iFound;
    }
    if(target == null)
    {
        return iFound;
    }

    // A target with a null ID matches no entry in the loop below.
    String guidTarget = target.getID();

    //for finding target from added targets
    oracle.sysman.emInternalSDK.ip.render.reg.IPTarget selectedTarget;
    String guidSelectedTarget;

    for(int j = 0; j < list.size(); j++)
    {
      selectedTarget = (oracle.sysman.emInternalSDK.ip.render.reg.IPTarget)list.get(j);
      guidSelectedTarget = selectedTarget.getID();
      // The loop does not stop on a match, so the index of the last matching entry is returned.
      if(guidTarget != null && guidTarget.equals(guidSelectedTarget))
      {
        iFound = j;
      }
    }
    return iFound;
  }
  /**
  * get ID accessor method
  */
  public String getID()
  {
    return m_ID;
  }

  /**
  * @return Report ID to which this target is associated.
  **/
  public String getReportID()
  {
    return m_reportID;
  }

  /**
  * @return Element ID to which this target is associated.
  **/
  public String getElementID()
  {
    return m_elementID;

  }

  /**
  * get name accessor method
  */
  public String getName()
  {
    return m_name;
  }

  /**
  * get type accessor method
  */
  public String getType()
  {
    return m_type;
  }

  /**
  * get timezone setting.
  */
  public String getTZ()
  {
    return m_TZ;
  }

  /**
  * retrieves the display type of the target; obsolete.
  */
  public String getDisplayType()
  {
    // Always returns this fixed text; the value given to setDisplayType is stored but never
    // returned.
    return "OBSOLETE : DEPRECATED";
  }

  /**
  * set ID accessor method
  */
  public void setID(String ID)
  {
    m_ID = ID;
  }

  /**
  * set element ID accessor method
  */
  public void setElementID(String elementID)
  {
    m_elementID = elementID;
  }

  /**
  * set report ID accessor method
  */
  public void setReportID(String reportID)
  {
    m_reportID = reportID;
  }

  /**
  * set name accessor method
  */
  public void setName(String name)
  {
    m_name = name;
  }

  /**
  * set type accessor method
  */
  public void setType(String type)
  {
    m_type = type;
  }

  /**
  * set display name accessor method; the display name is not kept.
  */
  public void setDisplayName(String name)
  {
  }

  /**
  * set display type accessor method
  */
  public void setDisplayType(String type)
  {
    m_displayType = type;
  }

  /**
  * set TZ
  */
  public void setTZ(String TZ)
  {
    m_TZ = TZ;
  }

  //
  // instance variables
  //

  private String m_ID = null;
  private String m_elementID = null;
  private String m_reportID = null;
  private String m_name = null;
  private String m_type = null;
  private String m_displayType = null;
  private String m_TZ = null;
}
