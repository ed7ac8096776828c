/*
 * Holds the duration choice for the port page backed by the view-scoped GCWLPortModel. It reads
 * and writes that value on the model and queues a partial refresh after each change.
 */
package oracle.sysman.emas.view.wsmmt.gc;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.TargetUtil;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.help.EMHelpUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.wsmmt.model.gc.GCWLPortModel;
import oracle.sysman.emas.model.wsmmt.util.Util;
import oracle.sysman.emas.view.wsmmt.ViewBase;

/**
 * Bean for Web Service Management (Middle Tier)
 */
public class GCWLPortView extends ViewBase
{

	public static final String BEAN_NAME = "emas_view_wsmmt_gc_wl_port";

	/**
	 * Default Constructor
	 */
	public GCWLPortView()
	{
		EMHelpUtil.setHelpTopic("emas_as_wsmmt_wlPort");
	}

	@Override
	public String getModelBeanName()
	{
		return "viewScope.emas_model_wsmmt_gc_wl_port_model" ;
	}
	
	/**
	 * Does nothing if the model is absent. Choosing REALTIME for a down target only adds a warning
	 * and refreshes the message region; the value is still stored.
	 */
	public void setDuration(String value) 
	{
		GCWLPortModel portModel = (GCWLPortModel) EMObjectUtil.getEMObject( "viewScope.emas_model_wsmmt_gc_wl_port_model" );
		if ( portModel == null)
		{
			return;
		}
		if(TargetUtil.currentTargetIsDown() && value.equals("REALTIME"))
		{
			setWarnMessage(Util.getMsg("REALTIME_DATA_NOT_AVAILABLE"));
			AdfUtil.addPartialTarget("emT:wsmmthome200");
		}
		portModel.setDuration(value);
		// set partial target to refresh view
		AdfUtil.addPartialTarget("emT:jeewsport4x");
	}
	
	/**
	 * Returns an empty string when the model is absent.
	 */
	public String getDuration() {
		GCWLPortModel portModel = (GCWLPortModel) EMObjectUtil.getEMObject( "viewScope.emas_model_wsmmt_gc_wl_port_model" );
		if ( portModel == null)
		{
			return "";
		}
		return portModel.getDuration();
	}
	
	
}
