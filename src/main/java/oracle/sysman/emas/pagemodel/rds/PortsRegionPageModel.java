package oracle.sysman.emas.pagemodel.rds;

import java.util.ArrayList;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.rds.NameValuePair;
import oracle.sysman.emas.model.rds.Port;
import oracle.sysman.emas.model.rds.PortsRegionModel;

/**
 * Page model for the ports region; it reads its data from the model bean in pageFlowScope.
 */
public class PortsRegionPageModel extends EMASObject
{
	public static final String BEAN_NAME = "pageFlowScope.emas_pagemodel_rds_portsregion";

	/** static logger object */
	private static final Logger s_log = Logger.getLogger(PortsRegionModel.class);

	/* properties */
	private ArrayList<Port> ports;
	private ArrayList<NameValuePair> components;
	private Port selectedPort;
	private String component;
	/**
	 * The model set by initializeData; each instance of this page model keeps its own.
	 */
	private PortsRegionModel model;
	private boolean showComponentList;
	private String m_strPortsTableHeight;

	/*
	 * Function to initialize Data for the Ports region
	 */
	@Override
	public void initializeData()
	{
		s_log.finest("PortsRegionPageModel::initializeData : " + getTargetName() + ":" + getTargetType());
		
		// The model must exist in pageFlowScope before this runs; target name, type and connection
		// are pushed into it before ports are read.
		model = (PortsRegionModel) EMObjectUtil.getEMObject("pageFlowScope.emas_model_rds_portsregion");

		model.setTargetName(this.getTargetName());
		model.setTargetType(this.getTargetType());
		model.setMasConnection(this.getMasConn());

		ports = model.getPorts();

		//component list in case of WLS and IAS
		if (model.getTargetType().equals("oracle_ias"))
		{
			showComponentList = true;
			setComponent("ALL");

		}
		else if(model.getTargetType().equals("weblogic_domain"))
		{
			showComponentList = true;
			setComponent("ALL");
		}
		else if(model.getTargetType().equals("weblogic_cluster"))
		{
			showComponentList=true;
			setComponent("ALL");
		}

	}

	/**
	 * @param newPorts the ports to set
	 */
	public void setPorts(ArrayList<Port> newPorts)
	{
		this.ports = newPorts;
	}

	/**
	 * @return the ports
	 */
	public ArrayList<Port> getPorts()
	{
		return this.ports;

	}

	/**
	 * Filters the displayed ports to one component; "ALL" restores the full model list.
	 * componentName must not be null.
	 */
	public void getPorts(String componentName)
	{
		if (!(componentName.equals("ALL")))
		{
			ArrayList<Port> portList = new ArrayList<Port>();

			for (Port p:model.getPorts())
			{
				// Every port in the model must have a non-null component for this comparison.
				if (p.getComponent().equals(componentName))
				{
					portList.add(p);
				}
			}
			this.ports=portList;
		}
		else
		{
			this.ports=model.getPorts();
		}
	}
	/**
	 * @return the selectedPort
	 */
	public Port getSelectedPort()
	{
		return this.selectedPort;

	}

	/**
	 * @param newSelectedPort the selectedPort to set
	 */
	public void setSelectedPort(Port newSelectedPort)
	{
		this.selectedPort = newSelectedPort;

	}

	/**
	 * @return the components
	 */
	public ArrayList<NameValuePair> getComponents()
	{
		// Returns the model's components, not the value stored by setComponents.
		return model.getComponents();

	}

	/**
	 * @param compList the components to set
	 */
	public void setComponents(ArrayList<NameValuePair> compList)
	{
		this.components = compList;

	}

	/**
	 * @return the component
	 */
	public String getComponent()
	{
		return this.component;
	}

	/**
	 * @param selectedComponent the component to set
	 */
	public void setComponent(String selectedComponent)
	{
		this.component = selectedComponent;
	}

	/**
	 * @return the showComponentList
	 */
	public boolean isShowComponentList()
	{
		return showComponentList;
	}

	/**
	 * @param value the showComponentList to set
	 */
	public void setShowComponentList(boolean value)
	{
		this.showComponentList = value;
	}

	
	public void setTableHeight(String strPortsTableHeight)
	{
		m_strPortsTableHeight = strPortsTableHeight;
	}

	/**
	 * Returns a CSS height declaration, e.g. "200px" gives "height:200px"; null or empty gives ""
	 * so no style is applied.
	 */
	public String getTableHeight()
	{
		if (m_strPortsTableHeight != null && m_strPortsTableHeight.length() != 0)
			return "height:" + m_strPortsTableHeight;
		else
			return "";
	}
}
