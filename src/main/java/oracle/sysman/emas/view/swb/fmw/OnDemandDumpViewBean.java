package oracle.sysman.emas.view.swb.fmw;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emas.model.swb.fmw.DumpInfo;
import oracle.sysman.emas.model.swb.fmw.DumpParameterInfo;
import oracle.sysman.emas.model.swb.fmw.OnDemandDumpModel;
import oracle.sysman.emas.rsc.swb.SwbMsg;

import org.apache.myfaces.trinidad.component.UIXTable;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;

/**
 * Bean does the operations related to on demand dump. 
 */
public class OnDemandDumpViewBean
{
	public static final String BEAN_NAME = "emas_view_swb_fmw_OnDemandDumpViewBean";
	
	private static final Logger s_log = Logger.getLogger(OnDemandDumpViewBean.class);

	/**
	 * The bundle uses the client locale read when the bean is created.
	 */
	private ResourceBundle		m_bundle			= ResourceBundle.getBundle(SwbMsg.class.getName(), NLSUtil.getClientLocale());

	private static final String DUMP_TABLE = "emT:t1";
	
	private static final String PARAMETER_CONTAINER = "emT:ph01";

	private static final String DOWNLOAD_CONTAINER = "emT:pg1";
	
	/**
	 * Session key holding the selected dump table rows, so the selection outlives this view-scoped
	 * bean.
	 */
	private static final String SELECTED_DUMP = "SELECTED_DUMP";

    private OnDemandDumpModel m_model = null;
	
	/**
	 * Currently the model is initialized on the constructor itself. It initializes the dump data. 
	 */
	public OnDemandDumpViewBean()
	{
		// Create new model
		m_model = (OnDemandDumpModel) EMObjectUtil.getEMObject("viewScope.emas_model_swb_fmw_OnDemandDumpModel", true);
		
	    FacesContext fc = FacesContext.getCurrentInstance();
	    
	    HttpServletRequest hsr = (HttpServletRequest)fc.getExternalContext().getRequest();
	    
	    HttpSession session = hsr.getSession(true);
	    
	    Object attr = null;

	    // if not empty
		if ((attr = session.getAttribute(OnDemandDumpViewBean.SELECTED_DUMP)) != null && !((RowKeySet)attr).isEmpty())
		{
			RowKeySet rowKeySet = (RowKeySet)attr;
			
			Iterator it = rowKeySet.iterator();
			
			Object obj = null;
			
			if (it.hasNext())
			{
				obj = it.next();
			}
			
			// The row key is unboxed as an Integer index, so the keys stored under this session
			// attribute must be Integer row indexes.
			int dump = (Integer)obj;
			
			// select dump in model
			m_model.setSelectedDump(m_model.getDumps().get(dump));
			
			// update dump params 
			m_model.setDumpParams(getSelectedDump().getParameters());
		}
		// if dump exists
		else if (m_model.getDumps().size() > 0)
		{
			// select first
			m_model.setSelectedDump(m_model.getDumps().get(0));
			
			// update dump params 
			m_model.setDumpParams(getSelectedDump().getParameters());
			
			// Storing the default selection keeps the table highlight and the model's selected
			// dump the same on later requests.
			RowKeySet rowKeySet = new RowKeySetImpl();
			
			// create new row key set
			rowKeySet.add(0);
			
			// put it in session
			session.setAttribute(OnDemandDumpViewBean.SELECTED_DUMP, rowKeySet);
		}
	}
	
	/**
	 * Get selected rows.
	 * @return  row keyset.
	 */
	public RowKeySet getSelectedRowKeys()
	{
	    FacesContext fc = FacesContext.getCurrentInstance();
	    
	    HttpServletRequest hsr = (HttpServletRequest)fc.getExternalContext().getRequest();
	    
	    HttpSession session = hsr.getSession(true);
	    
	    Object attr = null;

	    // if not empty
		if ((attr = session.getAttribute(OnDemandDumpViewBean.SELECTED_DUMP)) != null)
		{
			// return
			return (RowKeySet)attr;
		}
		
		// create new key
		RowKeySet rowKeySet = new RowKeySetImpl();
		
		// if dumps size more 0
		if (m_model.getDumps().size() > 0)
		{
			// add first one
			rowKeySet.add(0);
		}
		
		// return
		return rowKeySet;
	}
	
	
	/**
	 *  Row selection for dump table.
	 *  
	 *  @param event   Selection Event. 
	 */
	public void selectDumpValueChanged(SelectionEvent event)
	{
	    FacesContext fc = FacesContext.getCurrentInstance();
	    
        UIComponent uic = fc.getViewRoot().findComponent(DUMP_TABLE);
        
	    HttpServletRequest hsr = (HttpServletRequest)fc.getExternalContext().getRequest();
	    
	    HttpSession session = hsr.getSession(true);

	    // if component is not null and is a table
        if ((uic != null) && (uic instanceof UIXTable)) 
        {
        	// get selected rows
            RowKeySet rowKeySet = ((UIXTable)uic).getSelectedRowKeys();
            
            // put in session
            session.setAttribute(OnDemandDumpViewBean.SELECTED_DUMP, rowKeySet);
        }
        
        // get selected data
        List<DumpInfo> dumps = TableUtilBean.getSelectedRowData(uic);
        
        if (dumps.isEmpty())
        {
            return;
        }
        
        // select dump in model
        m_model.setSelectedDump(dumps.get(0));
        
        // update dump params 
        m_model.setDumpParams(getSelectedDump().getParameters());
        
        // Only the parameter area is refreshed, so it shows the parameters of the newly selected
        // dump.
        uic = fc.getViewRoot().findComponent(PARAMETER_CONTAINER);
        
        if (uic != null)
        {
            RequestContext adfContext = RequestContext.getCurrentInstance();
            
            adfContext.addPartialTarget(uic);
        }
	}
	
	/**
	 * Launches the progress handler which runs the dump and facilitates progress reporting.  
	 * @param actionName   Name of the dump.
	 * @param arguments    Set of arguments for the dump. 
	 * @return              null
	 */
	public String launchProgress(String actionName, Map<String, String> arguments)
	{
		// Launch the progress pop up
		final ProgressHandler ph = new ProgressHandler();
		// The progress task calls the model's executeDump with the two arguments below, in the
		// same order as the argument types.
		ph.setMethod("#{viewScope.emas_model_swb_fmw_OnDemandDumpModel.executeDump}");
		ph.setTaskName(m_bundle.getString("SWB_DUMP_RUNNING"));
		ph.setArgs(new Object[]
		{actionName, arguments});
		ph.setArgTypes(new Class[]
		{String.class, Map.class});
		ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.NONE);
		// When the progress dialog closes, postDumpUpdate on this bean is called to show any files
		// the dump produced.
		ph.setOnDlgCloseMethod("#{" + BEAN_NAME+ ".postDumpUpdate}");
		// A value of -2 and a maximum of -1 are passed as they are; no percentage is calculated
		// from them.
		ph.setValue(-2L);
		ph.setMaximum(-1L);
		ph.launchProgress();
		
		return null;
	}

	/**
	 * The operation to run dump and obtain the dump output file.
	 *
	 */
	public void executeDump()
	{
		if (getSelectedDump() == null)
		{
		}
		
		String dumpName = getSelectedDump().getName();
		
		
		// Parameter names become map keys, so a repeated name keeps only its last value.
		Map<String, String> args = new HashMap<String, String>();
		
		for (DumpParameterInfo params : getDumpParams())
		{
			args.put(params.getName(), params.getValue());
		}

		launchProgress(dumpName, args);
	}
	
	/**
	 * The call back method after dump is executed. It marks the dump as executed and refreshes the download area.
	 *
	 */
	public void postDumpUpdate()
	{
		try
		{
			// Once the dump is generated, we check for the dump files to be returned.
			// If there are any, the download area is refreshed.
		    if (m_model.getDumpFiles().size() > 0)
		    {
		        m_model.setDumpExecuted(true);
		    	
			    FacesContext context = FacesContext.getCurrentInstance();

			    UIComponent uiComponent = context.getViewRoot().findComponent(DOWNLOAD_CONTAINER);
			    
			    if (uiComponent != null) 
			    {
			        RequestContext adfContext = RequestContext.getCurrentInstance();
			        
			        adfContext.addPartialTarget(uiComponent);
			    }
		    }
		}
        catch(Exception ex)
        {
            s_log.severe(ex.getMessage(), ex);
        }
	}
	
	/**
	 * Is the dump executed. 
	 */
	public boolean isDumpExecuted()
	{
		return m_model.isDumpExecuted();		
	}
	
	/**
	 * Get Available dump information. 
	 * 
	 * @return  List of dumps. 
	 */
	public List<DumpInfo> getDumps()
	{
		return m_model.getDumps();		
	}
	
	/**
	 * Is Run Button enabled.
	 * 
	 * @return   boolean Yes if the button is enabled. 
	 */
	public boolean isRunButtonEnabled()
	{
		// If there are no dumps, disable run button.
		return m_model.getDumps().size() > 0;
	}
	
	/**
	 * Get the parameters for selected dump.
	 * 
	 * @return  List of parameters for selected dump.
	 */
	public  List<DumpParameterInfo> getDumpParams()
	{
		return m_model.getDumpParams();		
	}
	
	/**
	 * Get the selected dump information.
	 * 
	 * @return DumpInfo  Selected dump information. 
	 */
	public DumpInfo getSelectedDump()
	{
		return m_model.getSelectedDump();
	}
	
	/**
	 * Get the parameter dialog title. 
	 * 
	 * @return  String  Message text.
	 */
	public String getParameterTitle()
	{
		// An empty name is used when no dump is selected, so the title can still be formatted.
		String name = (getSelectedDump() != null) ? getSelectedDump().getName() : "";
		return MessageFormat.format(m_bundle.getString("SWB_SET_PARAMS"), name);
	}
}
