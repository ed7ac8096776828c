/*
 * Backing bean for a templates region that binds a CfwAdminTemplates model, sets how many top
 * services it should fetch, and loads its data. The value-change listeners push a new top or time
 * selection into the model, reload it, and redraw the panel collection through a partial refresh.
 */
package oracle.sysman.cfw.admin.ui.home.general;

import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.output.RichPanelCollection;
import oracle.sysman.cfw.admin.ui.util.CfwAdminUiUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class CfwAdminTemplateView 
{
	private RichPanelCollection panelControl;
	private CfwAdminTemplates   model;
	private String              topServices;
  
	public String regionPreTask(CfwAdminTemplates model)
  	{
      this.model = model;

	  if (this.model != null)
	  {
		// With no topServices property the default count is used; otherwise the string is parsed
		// with Integer.valueOf, and a non-numeric value throws NumberFormatException.
		if (topServices == null)
			this.model.setTopServices(CfwAdminUiUtil.TOP5_DEFAULT);
		else
			this.model.setTopServices(Integer.valueOf(topServices));
		// initializeData needs the model, so it runs only when one was passed in.
		initializeData();
	  }

      return "init_model";
      

  	} // regionPreTask

	/**
	 * This method will call the initializeInfo method
	 * on the model
	 */
	public void initializeData()
  	{
	  	// Needs a non-null model from regionPreTask; before that, the listeners reach this call
	  	// with a null model.
	  	model.initializeInfo();

  	} // initializeData

	public void setPanelControl(RichPanelCollection panelControl)
	{
		this.panelControl = panelControl;
	}

	public RichPanelCollection getPanelControl()
	{
		return panelControl;
	}

	public void topSelectItemChangeListener( ValueChangeEvent valueChangeEvent)
  	{
	  	// The component must deliver an Integer as the new value, or the cast fails.
	  	int               topItemValue = (Integer)valueChangeEvent.getNewValue();

	  	model.setTopItemValue(topItemValue);

	  	initializeData();

      	// The partial refresh comes after the reload so the panel shows the new data.
      	AdfUtil.addPartialTarget(panelControl);
  	}

	public void timeSelectItemChangeListener( ValueChangeEvent valueChangeEvent)
  	{
	  	int               timeItemValue = (Integer)valueChangeEvent.getNewValue();

	  	model.setTimeItemValue(timeItemValue);

	  	initializeData();
	  	
	  	AdfUtil.addPartialTarget(panelControl);
  	}

	public void setTopServices(String topServices)
	{
		this.topServices = topServices;
	}

	public String getTopServices()
	{
		return topServices;
	}

    public CfwAdminTemplates getModel()
    {
        return model;
    }

}
