package oracle.sysman.emas.view.swb.fmw;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;
import oracle.sysman.emas.model.swb.fmw.SwbConfigurePackagingModel;
import oracle.sysman.emas.model.swb.fmw.SwbPackageFilterInfo;
import oracle.sysman.emas.rsc.swb.SwbMsg;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * Bean does the operations related to configure package pattern. 
 */
public class SwbConfigurePackagingViewBean
{
	public static final String BEAN_NAME = "emas_view_swb_fmw_SwbConfigurePackagingViewBean";
	/**
	 * Client id of the pattern table; selection lookup and the partial refreshes below all depend
	 * on it.
	 */
	private static final String PROBLEM_KEY_PATTERNS_TABLE = "emT:t1";

	private ResourceBundle		m_bundle			= ResourceBundle.getBundle(SwbMsg.class.getName(), NLSUtil.getClientLocale());
	
	private SwbConfigurePackagingModel m_model = null;
	/**
	 * The create fields are kept on this bean, while edit fields are kept on the model.
	 */
	private String createPattern = null;
	private boolean createEnabled = true;
	
	/**
	 * Default Constructor.
	 */
	public SwbConfigurePackagingViewBean()
	{
		m_model = (SwbConfigurePackagingModel) EMObjectUtil.getEMObject("viewScope.emas_model_swb_fmw_SwbConfigurePackagingModel", true);
		createPattern = null;
		createEnabled = true;
	}
	
	/**
	 * Operation to edit the selected problem key filter pattern. 
	 *   
	 */
	public void processEditProblemKeyFilter()
	{
		try
		{
			String targetType = m_model.getTargetType();
			
			// The edit is keyed on the current pattern and enabled flag, which were copied from
			// the selected row when it was selected.
			SwbPackageFilterInfo patternFilter = new SwbPackageFilterInfo(targetType, getPattern(), isEnabled());
			
			m_model.editPattern(patternFilter, getNewPattern());
			
			Object args[] = 
			{
			  getPattern()
			};
			// The message names the old pattern, not the new one.
			String msg = MessageFormat.format(m_bundle.getString("SWB_CP_PKF_PATTERN_EDIT_SUCCESS"), args);

			AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.INFORMATION, msg, msg, true);
		}
		catch(Exception e)
		{
			Object args[] = 
			{
			  getPattern(), e.getLocalizedMessage()
			};
		
			String msg = MessageFormat.format(m_bundle.getString("SWB_CP_PKF_PATTERN_EDIT_FAILURE"), args);

			FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, msg, msg);
			
			FacesContext.getCurrentInstance().addMessage(null, message);					
		}

	    // The table refresh, page refresh and reset run whether the edit succeeded or failed.
	    RequestContext adfContext = RequestContext.getCurrentInstance();
        adfContext.addPartialTarget(getUiComponent(PROBLEM_KEY_PATTERNS_TABLE));
        
        // referesh page
        RefreshBean.refreshPage();
		
		//reset once the partial action completes
		m_model.resetInitializations();					
	}

	/**
	 * Operation to add the new problem key filter pattern. 
	 *   
	 */
	public void processAddProblemKeyFilter()
	{
		String targetType = m_model.getTargetType();
		
		// The filter is built before the try block so the failure message can still name the
		// pattern.
		SwbPackageFilterInfo patternFilter = new SwbPackageFilterInfo(targetType, getCreatePattern(), isCreateEnabled());
		
		try
		{
			m_model.createPattern(patternFilter);
			
			Object args[] = 
			{
			  patternFilter.getPattern()
			};
			
			String msg = MessageFormat.format(m_bundle.getString("SWB_SP_PKF_PATTERN_ADD_SUCCESS"), args);
			
			AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.INFORMATION, msg, msg, true);
		}
		catch(Exception e)
		{
			Object args[] = 
			{
			  patternFilter.getPattern()
			};
		
			String msg = MessageFormat.format(m_bundle.getString("SWB_CP_PKF_PATTERN_ADD_FAILURE"), args);

			FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, msg, msg);
			
			FacesContext.getCurrentInstance().addMessage(null, message);					
		}

	    RequestContext adfContext = RequestContext.getCurrentInstance();
        adfContext.addPartialTarget(getUiComponent(PROBLEM_KEY_PATTERNS_TABLE));
        
        //reset once the partial action completes
        m_model.resetInitializations();
        
        RefreshBean.refreshPage();	
	}

	/**
	 * Operation to handle removal of selected problem key filter pattern. 
	 *   
	 */
	public void confirmRemove(DialogEvent dialogEvent)
	{
        // Only an explicit "yes" removes the pattern; any other outcome does nothing.
        if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.yes)) 
        {     	
            // User confirmed they want to delete the pattern, so now go delete it.
            removeProblemKeyFilter();
        }
	}

	
	/**
	 * Operation to remove the selected problem key filter pattern. 
	 *   
	 */
	private void removeProblemKeyFilter()
	{
		SwbPackageFilterInfo selectedPattern = getSelectedPattern();
		
		try
		{
			// With no selected row nothing is removed, but the success message below still reads
			// the pattern.
			if (selectedPattern != null)
			{
				m_model.removePattern(selectedPattern);
			}
			
			Object args[] = 
			{
			  selectedPattern.getPattern()
			};
			
			String msg = MessageFormat.format(m_bundle.getString("SWB_CP_PKF_PATTERN_REMOVE_SUCCESS"), args);
			
			AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.INFORMATION, msg, msg, true);
		}
		catch(Exception e)
		{
			Object args[] = 
			{
					selectedPattern.getPattern(), e.getLocalizedMessage()
			};
		
			String msg = MessageFormat.format(m_bundle.getString("SWB_CP_PKF_PATTERN_REMOVE_FAILURE"), args);
			
			FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, msg, msg);
			
			FacesContext.getCurrentInstance().addMessage(null, message);					
		}					
		
	    RequestContext adfContext = RequestContext.getCurrentInstance();
        adfContext.addPartialTarget(getUiComponent(PROBLEM_KEY_PATTERNS_TABLE));
        
        RefreshBean.refreshPage();
        
        //reset once the partial action completes
        m_model.resetInitializations();					
	}
	
	/**
	 * Operation to get the selected problem key filter pattern
	 * 
	 * @return SwbPackageFilterInfo
	 *   
	 */
	private SwbPackageFilterInfo getSelectedPattern()
	{
		SwbPackageFilterInfo selectedPattern = null;
		
		// The cast assumes the component with this id is a RichTable; a missing component gives
		// null and no selection.
		RichTable table = (RichTable)getUiComponent(PROBLEM_KEY_PATTERNS_TABLE);
		
		if (table != null)
		{
			RowKeySet selectedRowKeys = table.getSelectedRowKeys();
			
			if (selectedRowKeys != null)
			{
			    Iterator iterator = selectedRowKeys.iterator();
			    if (iterator.hasNext()) 
			    {
			        Object selectedRowKey = iterator.next();
			        // Setting the row key makes the table's current row the selected one, so that
			        // getRowData returns its object.
			        table.setRowKey(selectedRowKey);
			        
			        selectedPattern =  (SwbPackageFilterInfo)table.getRowData();
			    }				
			}				
		}
		
		return selectedPattern;
	}
	
	/**
	 * Method to handle the selection of problem key filter pattern. 
	 * 
	 * @param selAdfEvent    Selection event. 
	 */
	public void configureProblemsTableListener(SelectionEvent selAdfEvent)
	{
		List lSelection = getSelectedObjects(selAdfEvent);
		
		// Edit buttons are turned on only when at least one row is selected.
		if ((lSelection == null) || (lSelection.isEmpty() == true))
		{
			m_model.setEditButtonsEnabled(false);
		}
		else
		{	
			m_model.setEditButtonsEnabled(true);
			
			// The first selected row fills the edit fields.
			SwbPackageFilterInfo selectedPattern = getSelectedPattern();
			
			//this will initialize the selections
			initializeSelections(selectedPattern);
		}
	}
	
	/**
	 * Returns the selected objects in the table. 
	 *
	 * @param selAdfEvent selection event caused by selection in the table
	 * @return a java.util.List of java objects.
	 */
	private static List getSelectedObjects(SelectionEvent selAdfEvent)
	{
	    // Always returns a list, empty when there is no table or no selection; null row keys are
	    // skipped.
	    List retu = new ArrayList();
	    RichTable table = (RichTable)selAdfEvent.getComponent();
	    if (table != null)
	    {
	      RowKeySet rowKeySet = table.getSelectedRowKeys();
	      if (rowKeySet != null)
	      {
	        Iterator it = rowKeySet.iterator();	     	        
	        
	        while (it.hasNext())
	        {
	          Object rowKey = it.next();
	          if (rowKey != null)
	          {
	            // Positioning the table on each key in turn is needed for getRowData to return
	            // that row's object.
	            table.setRowKey(rowKey);
	            Object lPF =  table.getRowData();
	            retu.add(lPF);	
	          }              
	        }
	      }
	    }
	    return retu;
	}  
	
	/**
	 * Returns the component based on the key
	 *  
	 *  @param componentName   Name of the component. 
	 *  @return   UIComponent
	 */
	private static UIComponent getUiComponent (String componentName)
	{
	    FacesContext context = FacesContext.getCurrentInstance();		
	    // Returns null when no component with this id is in the current view.
	    UIComponent component = context.getViewRoot().findComponent(componentName);
	    
	    return component;
	}
	
	/**
	 * Sets the user chosen pattern
	 * 
	 * @param pattern  package pattern 
	 *   
	 */
	public void setPattern(String pattern)
	{
		m_model.setPattern(pattern);
	}
	
	/**
	 * Returns the user chosen pattern
	 * 
	 * @return   String 
	 *   
	 */
	public String getPattern()
	{
		return m_model.getPattern();
	}
	
	/**
	 * Sets the value of is enabled
	 * 
	 * @param enabled boolean 
	 *   
	 */
	public void setEnabled(boolean enabled)
	{
		m_model.setEnabled(enabled);
	}
	
	/**
	 * return the value of is enabled
	 * 
	 * @return  boolean  
	 *   
	 */
	public boolean isEnabled()
	{
		return m_model.isEnabled();
	}
	
	/**
	 * sets the user provided new pattern
	 * 
	 * @param newPattern String 
	 *   
	 */
	public void setNewPattern(String newPattern)
	{
		m_model.setNewPattern(newPattern);
	}
	
	/**
	 * Returns the user chosen new pattern
	 * 
	 * @return  String 
	 *   
	 */
	public String getNewPattern()
	{
		return m_model.getNewPattern();
	}
	
	/**
	 * Initialize the property values from the selected pattern. 
	 * 
	 * @param selectedPattern
	 *   
	 */
	private void initializeSelections(SwbPackageFilterInfo selectedPattern)
	{
		setPattern(selectedPattern.getPattern());
	    // set the new problem key to null
		setNewPattern(null);

		setEnabled(selectedPattern.isEnabled());
	}
	
	/**
	 * Sets the value of the create pattern
	 * 
	 * @param createPattern String 
	 *   
	 */
	public void setCreatePattern(String createPattern)
	{
		this.createPattern = createPattern;
	}
	
	/**
	 * Returns the create pattern which the user enters to create new pattern
	 * 
	 * @return  String 
	 *   
	 */
	public String getCreatePattern()
	{
		return createPattern;
	}
	
	/**
	 * Sets the create enabled to true/false
	 * 
	 * @param createEnabled boolean
	 *   
	 */
	public void setCreateEnabled(boolean createEnabled)
	{
		this.createEnabled = createEnabled;
	}
	
	/**
	 * Returns the true/false value of create enabled
	 * 
	 * @return  boolean
	 *   
	 */
	public boolean isCreateEnabled()
	{
		return createEnabled;
	}
	
}
