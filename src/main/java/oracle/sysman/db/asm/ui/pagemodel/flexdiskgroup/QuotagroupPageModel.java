/*
 * Page model for a single quotagroup. It reads the shared base model as a QuotagroupModel and
 * builds the header, a usage tip and a pie chart of space use from it. The chart is rebuilt on
 * each getChartData call from the model's filegroups. Each filegroup that uses space gets a slice,
 * and a free slice is added while the limit is above actual use. Editing the quota limit is
 * allowed only when the flag is set and the model is in EDIT mode.
 */
package oracle.sysman.db.asm.ui.pagemodel.flexdiskgroup;

import java.awt.Color;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.asm.model.flexdiskgroup.ChartData;
import oracle.sysman.db.asm.model.flexdiskgroup.FilegroupModel;
import oracle.sysman.db.asm.model.flexdiskgroup.QuotagroupModel;

public class QuotagroupPageModel extends FlexDiskgroupConfigBasePageModel
{

  private QuotagroupModel model;
  private boolean enableEditQuotaLimit;
  private List<FilegroupModel> selectedFilegroups;

  @Override
  public void initializeData()
  {
    super.initializeData();
  }

  public void setSelectedFilegroups(List<FilegroupModel> selectedFilegroups)
  {
    this.selectedFilegroups = selectedFilegroups;
  }

  public List<FilegroupModel> getSelectedFilegroups()
  {
    return selectedFilegroups;
  }

  public void setEnableEditQuotaLimit(boolean enableEditQuotaLimit)
  {
    this.enableEditQuotaLimit = enableEditQuotaLimit;
  }

  public boolean isEnableEditQuotaLimit()
  {
    return enableEditQuotaLimit && "EDIT".equals(getModel().getMode());
  }

  @Override
  public QuotagroupModel getModel()
  {
    // The cast throws ClassCastException if the base holds a model of another type.
    return (QuotagroupModel) super.getModel();
  }

  @Override
  public String getCreateHeader()
  {
    return getUiBundle().getString("CREATE_QG");
  }

  @Override
  public String getViewHeader()
  {
    return MessageFormat.format(getUiBundle().getString("VIEW_QG"), getModel().getName());
  }

  @Override
  public List<ChartData> getChartData()
  {
    createPieChart();
    return chartData;
  }

  /**
   * An unlimited quotagroup gets a tip with used size only, a non-zero limit gets used size and
   * limit, and a zero limit returns null.
   */
  public String getUsageTip()
  {
    QuotagroupModel model = getModel();
    String usageTip = null;

    if (model.isUnlimited())
    {
      usageTip =
          MessageFormat.format(getUiBundle().getString("USAGE_TIP_UNLIMITED"), model.getFormattedActualUsedSizeGb());
    }
    else if (model.getQuotaLimitGb().doubleValue() != 0)
    {
      usageTip =
          MessageFormat.format(getUiBundle().getString("USAGE_TIP"), model.getFormattedActualUsedSizeGb(),
              model.getFormattedQuotaLimitGb());
    }

    return usageTip;
  }

  /*
   * Create pie chart from the filegroup data in order to show the percentage usage of each filegroup of the
   * current quotagroup
   */
  private void createPieChart()
  {
    QuotagroupModel model = (QuotagroupModel) super.getModel();
    List<ChartData> listObject = null;

    if (model != null)
    {
      List<FilegroupModel> fgs = model.getFileGroups();
      if (fgs != null && !fgs.isEmpty())
      {
        listObject = new ArrayList<ChartData>();
        String qgName = model.getName();

        // Example: a 100 GB limit with 60 GB used leaves 40 GB free.
        Double freeSpace = (model.getQuotaLimitGb() - model.getActualUsedSizeGb());
        // With no quota limit yet, as for a new quotagroup, each slice is labelled as its share
        // of the filegroups' used space.
        Double chartTotal = model.getQuotaLimitGb();
        // Example with a zero limit: filegroups using 10 GB and 30 GB give a total of 40, so their
        // labels become 25 and 75.
        if (chartTotal == 0)
        {
          for (FilegroupModel fg : fgs)
          {
            chartTotal += fg.getUsedSizeGb();
          }
        }
        // A free slice is added only when the limit exceeds actual use, so the division by the
        // limit below never meets a zero limit; with 100 and 60 its label is 40 percent.
        if (freeSpace > 0)
        {
          ChartData fgobject = new ChartData();
          fgobject.setName("Free");
          fgobject.setParent(qgName);
          fgobject.setValue(freeSpace);
          // label will be displayed as percentage on the pie chart
          fgobject.setLabel(freeSpace / model.getQuotaLimitGb() * 100);
          fgobject.setColor(new Color(255, 255, 255));
          if (listObject != null)
          {
            listObject.add(fgobject);
          }
        }

        for (FilegroupModel fg : fgs)
        {
          // Filegroups with no used space get no slice, which also keeps the percentage division
          // away from a zero total when the limit is zero and every filegroup is empty.
          if (fg.getUsedSizeGb() > 0)
          {
            ChartData fgobject = new ChartData();
            fgobject.setName(fg.getName());
            fgobject.setParent(qgName);
            fgobject.setValue(fg.getUsedSizeGb());
            // label will be displayed as percentage on the pie chart
            fgobject.setLabel(fg.getUsedSizeGb() / chartTotal * 100);
            fgobject.setColor(model.getColorMap().get(fg.getName()));
            listObject.add(fgobject);
          }
        }
      }
    }
    // With no model or no filegroups the chart data becomes null rather than an empty list.
    setChartData(listObject);
  }

}
