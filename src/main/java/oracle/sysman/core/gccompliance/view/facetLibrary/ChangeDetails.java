/*
 * Stores a facet's starting target type, entity type and four value lists through its setters, and
 * getDetailsChanged then compares new details against them. The setters for the two types must run
 * first: while a type field is null, equals on a non-null argument returns false, so
 * getDetailsChanged reports a change.
 */
package oracle.sysman.core.gccompliance.view.facetLibrary;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the starting values of a facet's details so later edits can be checked for changes.
 */
public class ChangeDetails
{
  private String initTargetType;
  private String initEntityType;
  /**
   * The lists start empty, so a list that was never set makes any non-empty new list count as a
   * change.
   */
  private List<String> initOSValues = new ArrayList();
  private List<String> initLCSValues = new ArrayList();
  private List<String> initVersionValues = new ArrayList();
  private List<String> initPlatformValues = new ArrayList();

  /**
   * Only returns true when newList has an item that initList lacks; removing items, or repeating
   * ones already present, counts as no change.
   */
  private boolean compareLists(List<String> initList, List<String> newList) 
  {
    boolean cmp=false;
    // Example: with initList [A, B], the new list [B, A, A] gives false and [C] gives true; a null
    // newList throws, and a null initList throws once newList has an item.
    for (int i = 0; i < newList.size(); i++) 
    {
      String inc = newList.get(i);
      if (!initList.contains(inc)) 
      {
        cmp=true;
        break;
      }
   }
   return cmp;

  }
  
  /**
   * tt and et must not be null, or this throws; checking stops at the first difference.
   */
  public boolean getDetailsChanged(String tt, String et, List<String> os, List<String> lcs, List<String> version,
                                   List<String> platform)
  {
    boolean didChange=false;  
    // The checks run in this order: target type, entity type, OS, LCS, platform, version.
    if(!tt.equals(initTargetType))
    {
      didChange=true;
    }
    else if(!et.equals(initEntityType))
    {
      didChange=true;  
    }
    else if(compareLists(initOSValues, os))
    {
      didChange=true;      
    }
    else if(compareLists(initLCSValues, lcs))
    {
      didChange=true;  
    }
    else if(compareLists(initPlatformValues, platform))
    {
      didChange=true;      
    }
    else if(compareLists(initVersionValues, version))
    {
      didChange=true;  
    }   
    
    return didChange;
  }
  public ChangeDetails()
  {
  }

  public void setInitTargetType(String initTargetType)
  {
    this.initTargetType = initTargetType;
  }

  public String getInitTargetType()
  {
    return initTargetType;
  }

  public void setInitEntityType(String initEntityType)
  {
    this.initEntityType = initEntityType;
  }

  public String getInitEntityType()
  {
    return initEntityType;
  }

  public void setInitOSValues(List<String> initOSValues)
  {
    // Keeps the caller's list object itself, so later edits to that list also move the baseline;
    // the other list setters do the same.
    this.initOSValues = initOSValues;
  }

  public List<String> getInitOSValues()
  {
    return initOSValues;
  }

  public void setInitLCSValues(List<String> initLCSValues)
  {
    this.initLCSValues = initLCSValues;
  }

  public List<String> getInitLCSValues()
  {
    return initLCSValues;
  }

  public void setInitVersionValues(List<String> initVersionValues)
  {
    this.initVersionValues = initVersionValues;
  }

  public List<String> getInitVersionValues()
  {
    return initVersionValues;
  }

  public void setInitPlatformValues(List<String> initPlatformValues)
  {
    this.initPlatformValues = initPlatformValues;
  }

  public List<String> getInitPlatformValues()
  {
    return initPlatformValues;
  }
}
