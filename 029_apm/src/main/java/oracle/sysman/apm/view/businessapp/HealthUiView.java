/*
 * Backs an ADF page that shows and edits health-impact settings for one target. The constructor
 * resolves the target guid from page flow scope, loads a HealthCalculationValues snapshot through
 * TargetHealthCalculation, and turns it into seven HealthInfo rows in a fixed order. The table,
 * the two impact input fields and the save and reset buttons are bound components held here. The
 * field validators check the cap against the per-instance impact and switch the disabled flag.
 * Save copies the row values back into the snapshot by row index, applies them and reloads, while
 * reset only reloads; getStatus maps the total impact to localized status text.
 */
package oracle.sysman.apm.view.businessapp;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.application.NavigationHandler;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.validator.ValidatorException;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.apm.rsc.businessapp.BusinessAppMsg;
import oracle.sysman.apm.utils.APMContext;
import oracle.sysman.apm.utils.businessapp.healthcalc.HealthCalculationValues;
import oracle.sysman.apm.utils.businessapp.healthcalc.TargetHealthCalculation;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/************************************************************
 * This class is a view of the table. This is the ADF view of
 * the table.
 *
 */

public class HealthUiView 
{
	/**
	 * Held per instance; a view built without targetName and targetType in page flow scope
	 * keeps a null guid.
	 */
	String targetGuid = null;
	/**
	 * Flag set by the validators and listeners; it starts true, and save and reset set it back to
	 * true after reloading.
	 */
	boolean isDisabled = true;
	/**
	 * Copied from the loaded snapshot's total; getStatus derives the status text from it.
	 */
	int totalImpact;
	private RichTable table;
	private RichInputText impactCap;
	private RichInputText impactPerInstance;
	private RichCommandButton saveButton;
	private RichCommandButton resetButton; 
	/**
	 * One row per impact category in the order built by initHealthList; saveHealthSettingsListener
	 * reads rows by index 0 to 6, so that order must stay in step.
	 */
	List<HealthInfo> healthList = new ArrayList<HealthInfo>();
	/**
	 * Used both to read the snapshot in fetchData and to write it in saveHealthSettingsListener.
	 */
	TargetHealthCalculation thl = new TargetHealthCalculation();
	/**
	 * Snapshot from the latest load; initHealthList overwrites it on every call, and save writes
	 * the edited row values into it before applying them.
	 */
	HealthCalculationValues hcl = null;
    private static final Logger  m_log = Logger.getLogger(HealthUiView.class);
    private ResourceBundle _bundle; 
	
	public HealthUiView() 
	{
		 // The guid is resolved first because fetchData reads the values for that guid.
		 setTargetGuid();
		 initHealthList();
		 // Only the validators and getStatus use the bundle, so it can load after the list is
		 // built.
		 _bundle = ResourceBundle.getBundle(BusinessAppMsg.class.getName(), NLSUtil.getClientLocale());
	}
	private void setTargetGuid() 
	{
		AdfFacesContext   context = AdfFacesContext.getCurrentInstance();
		String targetName = (String)context.getPageFlowScope().get("targetName");
		String targetType = (String)context.getPageFlowScope().get("targetType");
		// With either value missing the guid stays as it was, null on a new view, and fetchData
		// still runs with that guid.
		if (null != targetName && null != targetType) 
		{
			targetGuid = APMContext.getTargetGuid(targetType, targetName); 
		}       
	}

	/* Initialize the table when page loads */
	private void initHealthList()
	{
		// hcl is replaced even when fetchData returns null.
		hcl = fetchData(); //Populate hcl with values from DB;
		// On a null result the previous rows and total impact stay unchanged.
		if( null != hcl)
		{
			healthList.clear(); //Clean list before refreshing data
			// Row order here fixes the indexes save uses: 0 BTM warning, 1 BTM critical, 2 EUS
			// warning, 3 EUS critical, 4 test failures, 5 key components down, 6 sub service down.
			healthList.add(new HealthInfo("BTM Warning Events", hcl.getBtmWarningCurrentCount(), hcl.getBtmWarningEventImpact(), hcl.getMaxBtmWarningImpact(), hcl.getBtmWarningCurrentImpact()));    
			healthList.add(new HealthInfo("BTM Critical Events", hcl.getBtmCriticalCurrentCount(), hcl.getBtmCriticalEventImpact(), hcl.getMaxBtmCriticalImpact(), hcl.getBtmCriticalCurrentImpact()));			
			healthList.add(new HealthInfo("EUS Warning Events", hcl.getRueiWarningCurrentCount(), hcl.getRueiWarningEventImpact(), hcl.getMaxRueiWarningImpact(), hcl.getRueiWarningCurrentImpact()));			
			healthList.add(new HealthInfo("EUS Critical Events", hcl.getRueiCriticalCurrentCount(), hcl.getRueiCriticalEventImpact(), hcl.getMaxRueiCriticalImpact(), hcl.getRueiCriticalCurrentImpact()));			
			healthList.add(new HealthInfo("Test Failures", hcl.getTestFailureCurrentCount(), hcl.getTestFailureImpact(), hcl.getMaxTestFailureImpact(), hcl.getTestFailureCurrentImpact()));			
			healthList.add(new HealthInfo("Key Components Down", hcl.getKeyComponentDownCurrentCount(), hcl.getKeyComponentDownImpact(), hcl.getMaxKeyComponentDownImpact(), hcl.getKeyComponentDownCurrentImpact()));			
			healthList.add(new HealthInfo("Sub Service Down", hcl.getContainedSrvDownCurrentCount(), hcl.getContainedSrvDownImpact(), hcl.getMaxContainedSrvDownImpact(), hcl.getContainedSrvDownCurrentImpact()));
			setTotalImpact(hcl.getTotalImpact());
		}
	}

	/* creates a connection for DB app and calls retrieveTargetHealthCalculationValues
	 * to populate hcl with values read from DB;
	 */
	private HealthCalculationValues fetchData()
	{
		Connection conn = null;
		EMExecutionContext context = null;
		HealthCalculationValues hcl = new HealthCalculationValues(getTargetGuid());
		try 
		{
			context = EMExecutionContext.getExecutionContext();
			// Without an execution context there is nothing to read from, so the caller gets null
			// and keeps its current rows.
			if(context == null)
			{
				return null;
			}
			conn = context.getConnection();
		}
		catch (SQLException e) 
		{
			m_log.warning( "HealthUiView::fetchData - SQLException while extracting Connection", e);
			return null;
		} 
		// Reached only when a connection was obtained.
		hcl = thl.retrieveTargetHealthCalculationValues(conn, getTargetGuid());
		return hcl;
	}
	
	/* Refresh table content */
	private void refreshTable() 
	{
		AdfFacesContext   context = AdfFacesContext.getCurrentInstance();
		// Adding the table as a partial target makes ADF re-render it in the response after the
		// list was rebuilt.
		context.addPartialTarget(table);
	}
	
	/* Action Lister for save button. Create connection and update DB with content of
	 * table then refresh and re-initialize table.
	 */
	public void saveHealthSettingsListener(ActionEvent actionEvent) 
	{
		Connection conn = null;
		try 
		{
			// On a connection failure the method returns before touching hcl, so the edited rows
			// are kept and nothing is reloaded.
			conn = EMExecutionContext.getExecutionContext().getConnection();
		}
		catch (SQLException e) 
		{
			m_log.warning( "HealthUiView::saveHealthSettingsListener - SQLException while extracting EM Context", e);
			return;
		}
		// Each row's per-instance impact and cap go into the matching snapshot setters; row 0
		// edited to per-instance 5 and cap 20 writes 5 as the BTM warning event impact and 20 as
		// its maximum.
		hcl.setBtmWarningEventImpact(healthList.get(0).getImpPerInst());
		hcl.setMaxBtmWarningImpact(healthList.get(0).getImpCap());
		hcl.setBtmCriticalEventImpact(healthList.get(1).getImpPerInst());
		hcl.setMaxBtmCriticalImpact(healthList.get(1).getImpCap());
		hcl.setRueiWarningEventImpact(healthList.get(2).getImpPerInst());
		hcl.setMaxRueiWarningImpact(healthList.get(2).getImpCap());
		hcl.setRueiCriticalEventImpact(healthList.get(3).getImpPerInst());
		hcl.setMaxRueiCriticalImpact(healthList.get(3).getImpCap());
		hcl.setTestFailureImpact(healthList.get(4).getImpPerInst());
		hcl.setMaxTestFailureImpact(healthList.get(4).getImpCap());
		hcl.setKeyComponentDownImpact(healthList.get(5).getImpPerInst());
		hcl.setMaxKeyComponentDownImpact(healthList.get(5).getImpCap());
		hcl.setContainedSrvDownImpact(healthList.get(6).getImpPerInst());
		hcl.setMaxContainedSrvDownImpact(healthList.get(6).getImpCap());           
		// Writes the edited settings for this guid; the reload that follows reads back values
		// computed from them, including the new total impact.
		thl.applyTargetHealthValuesCalculation(conn, getTargetGuid(), hcl);
		initHealthList(); //re-populate healthList from DB with calculated healthCalc values
		refreshTable(); 
		setIsDisabled(true); // Disable buttons
		AdfFacesContext   context = AdfFacesContext.getCurrentInstance();
		// The buttons are partial targets so their disabled state is redrawn in the same response.
		context.addPartialTarget(saveButton);
		context.addPartialTarget(resetButton);
	}

  
	public void resetHealthSettingsListener(ActionEvent actionEvent) 
	{
		// Discards row edits by rebuilding the list from the database, with no write beforehand.
		initHealthList(); //re-populate healthList from DB with calculated healthCalc values
		refreshTable(); 
		setIsDisabled(true); // Disable buttons
		AdfFacesContext   context = AdfFacesContext.getCurrentInstance();
		context.addPartialTarget(saveButton);
		context.addPartialTarget(resetButton);
	}
	
	/* End the task flow */
	public void returnTaskFlow(ActionEvent actionEvent) 
	{
		FacesContext fcontext = FacesContext.getCurrentInstance();
		NavigationHandler nh = fcontext.getApplication().getNavigationHandler();
		// Navigates by the outcome "return" with no from-action, so the navigation case configured
		// for that outcome decides where the flow goes.
		nh.handleNavigation(fcontext, null, "return");
	}

	/* Validation function for the input field Impact Cap */
	public void validateImpactCapValue(FacesContext facesContext, UIComponent uiComponent, Object value) 
	{
		boolean inRange = false;
		int tmpValue = -1;
		// The submitted value is cast straight to Integer, so the field must convert its input to
		// an Integer before this runs.
		Integer tmpInt = (Integer) value;
		tmpValue = tmpInt.intValue();
		// Compares with the per-instance field's current value, not with the stored row.
		Object localValue = getImpactPerInstance().getValue();
		Integer tmpInst = (Integer) localValue;
		int tmpPerInst = tmpInst.intValue();
		// A cap equal to the per-instance impact is accepted: cap 5 with per-instance 5 passes,
		// cap 3 with per-instance 5 fails.
		if( (tmpValue) >= (tmpPerInst))
		{
			inRange = true;
		}
		if(!inRange)
		{
			// On failure only the save button is redrawn; throwing ValidatorException makes JSF
			// mark the field invalid and show the message.
			setIsDisabled(true);
			AdfFacesContext   context = AdfFacesContext.getCurrentInstance();
			context.addPartialTarget(saveButton);  
			FacesMessage message = new FacesMessage();
			message.setDetail(_bundle.getString("INVALID_VAL1"));
			message.setSummary(_bundle.getString("INVALID_VAL"));
			message.setSeverity(FacesMessage.SEVERITY_ERROR);
			throw new ValidatorException(message);
		}
		else
		{
			// A valid value enables saving and redraws both buttons.
			setIsDisabled(false);
			AdfFacesContext   context = AdfFacesContext.getCurrentInstance();
			context.addPartialTarget(saveButton);
			context.addPartialTarget(resetButton);
		}
	}

	/* Validation function for the input field Impact Per Instance */
	public void validateImpactPerInstValue(FacesContext facesContext, UIComponent uiComponent, Object value) 
	{
		boolean inRange = false;
		int tmpValue = -1;
		Integer tmpInt = (Integer) value;
		tmpValue = tmpInt.intValue();
		// Reads the cap field's current value to check this field against.
		Object localValue = getImpactCap().getValue();
		Integer tmpCapi = (Integer) localValue;
		int tmpCap = tmpCapi.intValue();
		// Per-instance impact may equal the cap: 5 against cap 5 passes, 6 against cap 5 fails.
		if( (tmpValue) <= (tmpCap))
		{
			inRange = true;
		}
		if(!inRange)
		{
			// Same failure path as the cap validator, with the same message keys.
			setIsDisabled(true);
			AdfFacesContext   context = AdfFacesContext.getCurrentInstance();
			context.addPartialTarget(saveButton);  
			FacesMessage message = new FacesMessage();
			message.setDetail(_bundle.getString("INVALID_VAL1"));
			message.setSummary(_bundle.getString("INVALID_VAL"));			
			message.setSeverity(FacesMessage.SEVERITY_ERROR);
			throw new ValidatorException(message);
		}
		else
		{
			setIsDisabled(false);
			AdfFacesContext   context = AdfFacesContext.getCurrentInstance();
			context.addPartialTarget(saveButton);
			context.addPartialTarget(resetButton);
		}
	}

	public void setTargetGuid(String targetGuid) 
	{
		// Writes this instance's guid.
		this.targetGuid = targetGuid;
	}

	public String getTargetGuid() 
	{
		return targetGuid;
	}

	public void setTable(RichTable table) 
	{
		this.table = table;
	}

	public RichTable getTable() 
	{
		return table;
	}

	/* Inner class to hold values from table */
	public class HealthInfo 
	{
		private String cateGory; 
		private int count;       
		/**
		 * impPerInst and impCap are the values save writes back; count and impact come from the
		 * loaded snapshot and are not read on save.
		 */
		private int impPerInst;  
		private int impCap;      
		private int impact;      
		/**
		 * Non-static inner class, so rows are created through a HealthUiView instance; argument
		 * order is category, count, per-instance impact, cap, current impact.
		 */
		public HealthInfo(String cateGory, int count, int impPerInst, int impCap,int impact) //Constructor for HealthInfo 
		{
			this.cateGory = cateGory;
			this.count = count;
			this.impPerInst = impPerInst;
			this.impCap = impCap;
			this.impact = impact;
		}

		public void setCateGory(String cateGory) 
		{
			this.cateGory = cateGory;
		}
		
		public String getCateGory() 
		{
			return cateGory;
		}

		public void setCount(int count) 
		{
			this.count = count;
		}

		public int getCount() 
		{
			return count;
		}

		public void setImpPerInst(int impPerInst) 
		{
			this.impPerInst = impPerInst;
		}

		public int getImpPerInst() 
		{
			return impPerInst;
		}

		public void setImpCap(int impCap) 
		{
			this.impCap = impCap;
		}

		public int getImpCap() 
		{
			return impCap;
		}

		public void setImpact(int impact) 
		{
			this.impact = impact;
		}

		public int getImpact() 
		{
			return impact;
		}
	}

	public void setHealthList(List<HealthInfo> healthList) 
	{
		// A replacement list must keep seven rows in the order of initHealthList, since save reads
		// rows by index.
		this.healthList = healthList;
	}

	public List<HealthInfo> getHealthList() 
	{
		return healthList;
	}

	/* totalImpact will be used to generate health status */
	public void setTotalImpact(int totalImpact) 
	{
		this.totalImpact = totalImpact;
	}

	public int getTotalImpact() 
	{
		return totalImpact;
	}

	public void setImpactCap(RichInputText impactCap) 
	{
		this.impactCap = impactCap;
	}

	public RichInputText getImpactCap() 
	{
		return impactCap;
	}


	public void setImpactPerInstance(RichInputText impactPerInstance) 
	{
		this.impactPerInstance = impactPerInstance;
	}

	public RichInputText getImpactPerInstance() 
	{
		return impactPerInstance;
	}

	public void setSaveButton(RichCommandButton saveButton) 
	{
		this.saveButton = saveButton;
	}

	public RichCommandButton getSaveButton() 
	{
		return saveButton;
	}

	/**
	 * Only stores the flag; callers add the buttons as partial targets themselves to have them
	 * redrawn.
	 */
	public void setIsDisabled(boolean isDisabled) 
	{
		this.isDisabled = isDisabled;
	}

	public boolean isIsDisabled() 
	{
		return isDisabled;
	}

	public void setResetButton(RichCommandButton clearButton) 
	{
		this.resetButton = clearButton;
	}

	public RichCommandButton getResetButton() 
	{
		return resetButton;
	}
	public String getStatus()
	{	    
		int health = 0;
		// Health is 100 minus the total impact, so a total of 30 gives 70.
		health = 100 - totalImpact;
		// Any total outside 0 to 100 gives health outside this range and the unknown text; a total
		// of 120 gives -20.
		if( (health <= 100) && (health >= 0))
		{
			// Bands are 0 to 40 critical, 41 to 80 warning and 81 to 100 OK; health 70 falls in
			// warning.
			if (health <= 40)
			{
				return _bundle.getString("CRITICAL");
			}
			else if (health <= 80)
			{
				return _bundle.getString("WARNING");
			}
				return _bundle.getString("OK");                  
		}
		else
		{
			return _bundle.getString("UNKNOW_TIP");
		}
	}
};
