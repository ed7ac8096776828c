/*
 * Page-facing model for the utilization region that turns the raw rows from CfwRsrcProvUtilModel
 * into two lists: every row, and a top-N copy with the page thresholds applied. regionPreTask must
 * run first because it stores the model that initializeData and the top-count and type accessors
 * delegate to. Settings arrive as strings (topTargets, criticalThreshold, warningThreshold) and
 * are parsed to ints when used.
 */
package oracle.sysman.cfw.admin.ui.home.general;

import java.util.ArrayList;
import java.util.List;

import javax.faces.model.SelectItem;

import oracle.sysman.cfw.admin.ui.util.CfwAdminUiUtil;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.type.ResourceProviderType;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.cfw.service.ui.util.CfwServiceUiUtil;

/**
 * Oracle Cloud Resource Provider Instance Utilization Summary details backing bean.
 */
public class CfwRsrcProvUtilViewModel
{
  private static final Logger _logger = Logger.getLogger(CfwRsrcProvUtilViewModel.class);

  /**
   * All rows from the last load, in the model's descending order, without page thresholds applied.
   */
  private List<CfwRsrcProvUtilInfo> utilMembers;

  /**
   * Copies of the first topItemValue rows, carrying the page thresholds when those were set.
   */
  private List<CfwRsrcProvUtilInfo> currentUtilMembers;

  private CfwRsrcProvUtilModel model;

  private List<SelectItem> allRsrcProvItems;

  private String topTargets;
  private String criticalThreshold;
  private String warningThreshold;

  /**
   * Sets the top count from topTargets, or the default when it is null, then fills the drop-down
   * and loads data; the returned "init_model" is the navigation outcome. A non-numeric topTargets
   * makes Integer.valueOf throw out of this method.
   */
  public String regionPreTask(CfwRsrcProvUtilModel _model)
  {
    model = _model;
    if(model != null)
    {
      if(topTargets == null)
      {
        model.setTopItemValue(CfwAdminUiUtil.TOP5_DEFAULT);
      }
      else
      {
        model.setTopItemValue(Integer.valueOf(topTargets));
      }
    }
    addAllRsrcProvTypes();
    initializeData();
    return "init_model";
  }

  public void initializeData()
  {
    model.initializeInfo();
    List<CfwRsrcProvUtilInfo> members = model.getMembers();
    try
    {
      // -1 marks an unset threshold and leaves each copy's defaults of 75 and 85 in place. A
      // threshold string that fails to parse jumps to the catch before the lists are rebuilt, so
      // both lists keep their previous contents.
      int warning = -1;
      int critical = -1;
      if(warningThreshold != null)
      {
        warning = Integer.valueOf(warningThreshold);
      }
      if(criticalThreshold != null)
      {
        critical = Integer.valueOf(criticalThreshold);
      }
      utilMembers = new ArrayList<CfwRsrcProvUtilInfo>();
      currentUtilMembers = new ArrayList<CfwRsrcProvUtilInfo>();
      if (members != null && !members.isEmpty())
      {
        utilMembers.addAll(members);

        // Example: 12 rows with a top count of 5 copy rows 0 to 4, while 3 rows with a top count
        // of 5 copy all 3.
        int len = Math.min(members.size(), model.getTopItemValue());
        for (int i = 0; i < len; i++)
        {
          // Copies keep threshold changes off the objects held in utilMembers, and the copy
          // constructor resets thresholds to the defaults before the page values are applied.
          CfwRsrcProvUtilInfo utilInfo=new CfwRsrcProvUtilInfo(members.get(i));
          if(warning != -1)
          {
            utilInfo.setWarningThreshold(warning);
          }
          if(critical != -1)
          {
            utilInfo.setCriticalThreshold(critical);
          }
          currentUtilMembers.add(utilInfo);
        }
      }
    }
    catch (Exception e)
    {
      _logger.severe("Initialize data error!", e);
    }
  }

  public void addAllRsrcProvTypes()
  {
    allRsrcProvItems = new ArrayList<SelectItem>();
    List<ResourceProviderType> rpList = null;
    try
    {
      rpList = CfwServiceUiUtil.getResourceProviderTypes(false, true);
    }
    catch (Exception e)
    {
      _logger.severe(e.getMessage(), e);
    }

    if (null != rpList)
    {        
      for (ResourceProviderType rp : rpList)
      {
    	String internalName = rp.getInstanceTargetType();
        String displayName = rp.getSummary().getDisplayName().getLocalizedString();
        SelectItem item = new SelectItem(internalName, displayName);
        allRsrcProvItems.add(item);
      }
    }

    // The all-types entry is added last, even when the type lookup fails; its "%" value matches
    // the model's default filter.
    allRsrcProvItems.add(new SelectItem("%", CfwAdminUiUtil.getResourceString("ALL_RESOURCE_PROVIDERS"), ""));
  }

  public void setUtilMembers(List<CfwRsrcProvUtilInfo> utilMembers)
  {
    this.utilMembers = utilMembers;
  }

  public List<CfwRsrcProvUtilInfo> getUtilMembers()
  {
    return utilMembers;
  }

  public void setCurrentUtilMembers(List<CfwRsrcProvUtilInfo> currentUtilMembers)
  {
    this.currentUtilMembers = currentUtilMembers;
  }

  public List<CfwRsrcProvUtilInfo> getCurrentUtilMembers()
  {
    return currentUtilMembers;
  }

  /**
   * Delegates to the model, so this and the other delegating accessors need regionPreTask to have
   * stored a non-null model.
   */
  public void setTopItemValue(int topItemValue)
  {
    model.setTopItemValue(topItemValue);
  }

  public int getTopItemValue()
  {
    return model.getTopItemValue();
  }

  public void setRsrcProvItemValue(String rsrcProvItemValue)
  {
    model.setRsrcProvItemValue(rsrcProvItemValue);
  }

  public String getRsrcProvItemValue()
  {
    return model.getRsrcProvItemValue();
  }

  public List<SelectItem> getAllRsrcProvItems()
  {
    return allRsrcProvItems;
  }

  public void setAllRsrcProvItems(List<SelectItem> allRsrcProvItems)
  {
    this.allRsrcProvItems = allRsrcProvItems;
  }

  public void setTopTargets(String topTargets)
  {
    this.topTargets = topTargets;
  }

  public String getTopTargets()
  {
    return topTargets;
  }

  public void setCriticalThreshold(String criticalThreshold)
  {
    this.criticalThreshold = criticalThreshold;
  }

  public String getCriticalThreshold()
  {
    return criticalThreshold;
  }

  public void setWarningThreshold(String warningThreshold)
  {
    this.warningThreshold = warningThreshold;
  }

  public String getWarningThreshold()
  {
    return warningThreshold;
  }
}
