/*
 * Edits three category properties, DBCategoryDetails, MetricScope and DataGuardStatus, on the
 * first ValidIf entry of a metric extension for database targets. regionPreTask copies their
 * choices from the initial list into fields. update_validIf writes the fields back into validIf,
 * replacing entries with matching names or appending new ones, drops the properties that came out
 * null, and hands the list back through retValidIf. cancelClick hands back validIf without writing
 * to it. Data Guard status is kept as an array parsed from a semicolon-separated list.
 */
package oracle.sysman.db.homepage.view;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.emd.dtd.CategoryProp;
import oracle.sysman.emSDK.emd.dtd.ValidIf;
import oracle.sysman.emSDK.util.logging.Logger;

public class MetricExtension
{
  private static Logger s_log = Logger.getLogger(MetricExtension.class);

  private List<ValidIf> validIf;
  private List<ValidIf> retValidIf;

  private String catProp;
  private String userMode;
  private String targetType;

  /**
   * Starts as "" rather than null, so unless a null is set, updateCatProp produces a property with
   * empty choices instead of dropping it.
   */
  private String cdb = "";
  private String dbScope = "";
  /**
   * Holds the parsed status names as Strings; updateCatProp casts each one back to String.
   */
  private Object[] dataGuardStatus;

  public String getDbScope()
  {
     return dbScope;
  }

  public void setDbScope(String dbscope)
  {
     this.dbScope = dbscope;
  }

  public MetricExtension()
  {
  }

  public String getIsCdb()
  {
     return cdb;
  }

  public void setIsCdb(String isCDB)
  {
     this.cdb = isCDB;
  }

  public void setCatProp(String catProp)
  {
    this.catProp = catProp;
  }


  public String regionPreTask(Object initObj)
  {
    // Only the first ValidIf is read; other entries and property names are ignored.
    List<ValidIf> initList = ((List<ValidIf>) initObj);

    if (initList != null && !initList.isEmpty())
    {
      ValidIf initVI = initList.get(0);
      if (initVI != null && initVI.m_categoryProps != null)
      {
        for (int i = 0; i < initVI.m_categoryProps.size(); i++)
        {
          CategoryProp currCatProp = (CategoryProp) initVI.m_categoryProps.get(i);
          if (currCatProp != null && currCatProp.getName().equals("DBCategoryDetails"))
          {
            setIsCdb(((CategoryProp) initVI.m_categoryProps.get(i)).getChoices());
          }
          else if (currCatProp != null && currCatProp.getName().equals("MetricScope"))
          {
        	setDbScope(((CategoryProp) initVI.m_categoryProps.get(i)).getChoices());   
          }
          else if (currCatProp != null && currCatProp.getName().equals("DataGuardStatus"))
          {
        	String dataGuardStatusStr = ((CategoryProp) initVI.m_categoryProps.get(i)).getChoices();
            // An empty or null choice string leaves dataGuardStatus unchanged.
            if (dataGuardStatusStr != null && !dataGuardStatusStr.equals(""))
            {
            	// For example, "Primary; None ;Standby" splits, trims and drops "None" to give
            	// ["Primary", "Standby"].
            	String[] dataGuardStatusArr = dataGuardStatusStr.split(";");
            	ArrayList<String> dataGuardStatusLst = new ArrayList<String>();
            	for (String s : dataGuardStatusArr)
            	{
            		s = s.trim();
            		if (s != null && !s.equals("") && !s.equals("None"))
            		{
            			dataGuardStatusLst.add(s);
            		}				
            	}
            	setDataGuardStatus(dataGuardStatusLst.toArray());
            }
          }
        }
      }
    }

    return "init_model";
  }

  /**
   * Returns a named property that carries the matching field's choices, or null when that field is
   * null, when name is null, or when building it throws. Any other name gives an unnamed, empty
   * CategoryProp.
   */
  public CategoryProp updateCatProp(String name)
  {
    CategoryProp c = new CategoryProp();
    try
    {
      if (name == null)
      {
        return null;
      }

      if (name.equals("DBCategoryDetails"))
      {
        c.setName(name);
        if (getIsCdb() != null)
        {
    	  c.setChoices(getIsCdb());        	
        }
        else
        {
          c = null;
        }
      }
      else if (name.equals("MetricScope"))
      {
        c.setName(name);
        if (getDbScope() != null)
        {
          c.setChoices(getDbScope());
        }
        else
        {
          c = null;
        }
      }
      else if (name.equals("DataGuardStatus"))
      {
        c.setName(name);
        if (dataGuardStatus != null)
        {
          StringBuilder dgStatusProp = new StringBuilder();
          // Every entry is followed by ";", so ["Primary", "Standby"] becomes "Primary;Standby;",
          // which regionPreTask's split parses back to the same two names.
          for (Object s : dataGuardStatus)
          {
            dgStatusProp.append((String)s);
            dgStatusProp.append(";");
          }
          c.setChoices(dgStatusProp.toString());
        }
        else
        {
          c = null;
        }
      }
    }
    catch (Exception e)
    {
      c = null;
      s_log.warning("Failure while creating category property", e);
    }

    return c;
  }

  public String update_validIf()
  {
    int cdbSet = -1;
    int metScopeSet = -1;
    int dgStatusSet = -1;
    if (validIf == null)
    {
      validIf = new ArrayList<ValidIf>();
    }

    if (validIf.isEmpty())
    {
      validIf.add(0, new ValidIf());
    }

    //If the attribute already exists, set the property else create it
    for (int i = 0; i < validIf.get(0).m_categoryProps.size(); i++)
    {
      CategoryProp currCatProp = (CategoryProp) validIf.get(0).m_categoryProps.get(i);
      if (currCatProp != null && currCatProp.getName().equals("DBCategoryDetails"))
      {
        cdbSet = i;
      }
      else if (currCatProp != null && currCatProp.getName().equals("MetricScope"))
      {
        metScopeSet = i;
      }
      else if (currCatProp != null && currCatProp.getName().equals("DataGuardStatus"))
      {
        dgStatusSet = i;
      }
    }
    
    // A null result is still added or set here, and the loop below then removes it.
    CategoryProp c = updateCatProp("DBCategoryDetails");
    if (cdbSet == -1)
    {
      validIf.get(0).m_categoryProps.add(c);
    }
    else
    {
      validIf.get(0).m_categoryProps.set(cdbSet, c);
    }
    
    c = updateCatProp("MetricScope");
    if (metScopeSet == -1)
    {
      validIf.get(0).m_categoryProps.add(c);
    }
    else
    {
      validIf.get(0).m_categoryProps.set(metScopeSet, c);
    }
    
    c = updateCatProp("DataGuardStatus");
    if (dgStatusSet == -1)
    {
      validIf.get(0).m_categoryProps.add(c);
    }
    else
    {
      validIf.get(0).m_categoryProps.set(dgStatusSet, c);
    }

    //Remove properties which are null
    for (int i = validIf.get(0).m_categoryProps.size() - 1; i >= 0; i--)
    {
      CategoryProp currentCP = (CategoryProp) validIf.get(0).m_categoryProps.get(i);
      if (currentCP == null)
      {
        validIf.get(0).m_categoryProps.remove(i);
      }
    }
    // retValidIf points to the same list as validIf, which has been changed in place.
    setRetValidIf(validIf);
    return "return";
  }

  public String cancelClick()
  {
    //Cancel is clicked - return the categoryProps as it was before

    setRetValidIf(validIf);
    return "return";
  }

  public List<ValidIf> getRetValidIf()
  {
    return retValidIf;
  }

  public void setRetValidIf(List<ValidIf> retValidIf)
  {
    this.retValidIf = retValidIf;
  }

  public void setValidIf(List<ValidIf> validIf)
  {
    this.validIf = validIf;
  }

  public List<ValidIf> getValidIf()
  {
    return validIf;
  }

  public void setUserMode(String userMode)
  {
    this.userMode = userMode;
  }

  public String getUserMode()
  {
    return userMode;
  }

  public boolean getIsReadOnly()
  {
    // Only the exact mode "edit" makes the region editable; any other value is read-only.
    return !userMode.equals("edit");
  }

  public void setTargetType(String targetType)
  {
    this.targetType = targetType;
  }

  public String getTargetType()
  {
    return targetType;
  }

  public boolean getIsRacDB()
  {
    // True only for the "rac_database" target type.
    return targetType.equals("rac_database");
  }

  public void setDataGuardStatus(Object[] dataGuardStatus)
  {
    this.dataGuardStatus = dataGuardStatus;
  }

  public Object[] getDataGuardStatus()
  {
    return dataGuardStatus;
  }
}
