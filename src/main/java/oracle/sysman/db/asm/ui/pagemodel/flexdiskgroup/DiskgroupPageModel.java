/*
 * Supplies the flex disk group pages with pie-chart data and a usage tip, both read from the
 * current DiskgroupModel. Each call to getChartData rebuilds the chart through createPieChart: it
 * makes one "Free" slice and one slice for each quota group that has used space, hands the list to
 * setChartData, and then returns the inherited chartData field. The usage tip fills the bundle's
 * USAGE_TIP pattern with the model's formatted used size and formatted total size. Create and view
 * headers are null for this page.
 */
package oracle.sysman.db.asm.ui.pagemodel.flexdiskgroup;

import java.awt.Color;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.asm.model.flexdiskgroup.ChartData;
import oracle.sysman.db.asm.model.flexdiskgroup.DiskgroupModel;
import oracle.sysman.db.asm.model.flexdiskgroup.QuotagroupModel;

/**
 * This class extends the FlexDiskgroupConfigBasePageModel by implementing the
 * additional methods required for manipulating various fields in the flex
 * disk group pages.
 */
public class DiskgroupPageModel extends FlexDiskgroupConfigBasePageModel
{
	@Override
	public DiskgroupModel getModel()
	{
		return (DiskgroupModel) super.getModel();
	}

	@Override
	public List<ChartData> getChartData()
	{
		// Rebuilding before each read makes the returned slices follow the model's current quota
		// groups. A null model, or a model with no quota groups, makes setChartData receive null.
		createPieChart();
		return this.chartData;
	}

	@Override
	public List<ChartData> getHistoryData()
	{
		return super.getHistoryData();
	}

	@Override
	public String getCreateHeader()
	{
		return null;
	}

	@Override
	public String getViewHeader()
	{
		return null;
	}
	
	
	public String getUsageTip()
	{
		DiskgroupModel model = getModel();
		ResourceBundle rb = super.getUiBundle();
		// The used size is passed before the total size, so the argument indexes in the USAGE_TIP
		// pattern must follow that order.
		return MessageFormat.format(rb.getString("USAGE_TIP"), model.getFormattedActualUsedGb(),
		                                                       model.getFormattedTotalGb());
	}

	/**
	 * Convenience method to create the pie chart data
	 */
	private void createPieChart()
	{
		// Stays null unless the model has at least one quota group, so in that case no empty list
		// is built.
		List<ChartData> listObject = null;

		DiskgroupModel model = this.getModel();

		if(model != null)
		{
			List<QuotagroupModel> qgs = model.getQuotaGroups();
			if(qgs != null && !qgs.isEmpty())
			{
				listObject = new ArrayList<ChartData>();

				//First add the free
				Double freeSpace = model.getTotalGb() - model.getActualUsedGb();
				if(freeSpace > 0)
				{
					ChartData qgobject = new ChartData();
					qgobject.setName("Free");
					qgobject.setParent(model.getDgName());
					qgobject.setLabel(freeSpace / model.getTotalGb() * 100);
					qgobject.setValue(freeSpace);
					qgobject.setColor(new Color(255,255,255));
					if(listObject != null)
						listObject.add(qgobject);
				}
				//Loop through the quotagroups and create the corresponding nodes.
				for(QuotagroupModel qg : qgs)
				{
					// Quota groups with no used space get no slice. The label is the group's share
					// of the total, so 25 GB used of 100 GB gives 25. The slice colour comes from
					// the model's colour map, looked up by the group name.
					if(qg.getUsedSizeGb() > 0)
					{
						ChartData qgobject = new ChartData();
						qgobject.setName(qg.getName());
						qgobject.setParent(model.getDgName());
						qgobject.setLabel((qg.getUsedSizeGb()/ (model.getTotalGb() >= 0 ? model.getTotalGb() : 0)) * 100);
						qgobject.setValue(qg.getUsedSizeGb());
						qgobject.setColor(model.getColorMap().get(qg.getName()));
						listObject.add(qgobject);
					}
				}
			}
			
		}
		
		setChartData(listObject);
	}
}
