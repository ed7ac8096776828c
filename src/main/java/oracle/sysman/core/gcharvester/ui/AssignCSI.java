/*
 * Backing bean for a page that assigns a chosen support identifier (CSI) to table rows and reports
 * on the MOS link and the harvester job. getElements fills the CSI dropdown from the MOS user's
 * CSI list, and handleDialog registers the selected rows' numeric keys under that CSI.
 * getInfoMessage, getMosMessage and getConfirmMessage supply the three status messages.
 * getMosMessage hides mainGrp when MOS is offline or has no preferred credentials. setConfMsg is
 * the shared sink for errors and confirmations. All user text comes from rscBundle, which the
 * constructor loads, so the bean must be created while a FacesContext with a servlet request is
 * active.
 */
package oracle.sysman.core.gcharvester.ui;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;
import javax.faces.model.SelectItem;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCDataControl;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.output.RichMessage;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.Transaction;
import oracle.jbo.uicli.binding.JUCtrlHierBinding;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.sysman.emInternalSDK.core.mos.model.MOSException;
import oracle.sysman.emInternalSDK.core.mos.model.data.MOSCsi;
import oracle.sysman.emInternalSDK.core.mos.model.data.MOSSession;
import oracle.sysman.emInternalSDK.core.mos.model.data.MOSUser;
import oracle.sysman.emInternalSDK.core.mos.model.facade.IMOSFacade;
import oracle.sysman.emInternalSDK.core.mos.model.facade.MOSFacadeFactory;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.gcharvester.registration.GCHarvesterJobStatus;
import oracle.sysman.emdrep.gcharvester.registration.GCHarvesterRegistration;
import oracle.sysman.emdrep.gcharvester.registration.GCHarvesterRegistrationException;
import oracle.sysman.emdrep.gcharvester.registration.GCHarvesterRegistrationManager;
import oracle.sysman.emdrep.gcharvester.registration.RegistrationError;

import org.apache.myfaces.trinidad.component.UIXGroup;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class AssignCSI extends EMObject 
{
	private Logger mLog = Logger.getLogger(AssignCSI.class);
	/**
	 * These four strings are the message types handed to every RichMessage this bean fills.
	 */
	private String errorMsgType = "error";
	private String confirmMsgType = "confirmation";
	private String infoMsgType = "info";
	private String warnMsgType = "warning";
	private ResourceBundle rscBundle;
	
	/**
	 * The bundle's locale is fixed to the request locale at construction, so this instance keeps
	 * using that locale for its lifetime.
	 */
	public AssignCSI()
	{
		//initilized the resource bundle
		HttpServletRequest request = (HttpServletRequest)FacesContext.getCurrentInstance().getExternalContext().getRequest();
		Locale locale = request.getLocale();
		rscBundle = ResourceBundle.getBundle("oracle.sysman.core.gcharvester.uimodel.CoreGcharvesterUiModelMsg", locale);	
	}
	
	/**
	 * Holds the last list that was built. On any failure, getElements returns this previous value,
	 * which is null before the first successful call.
	 */
	public List<SelectItem> elements = null;
	public String selectedValue;

	/**
	 * Builds a new list on every call: it opens a MOS session on the request's connection, reads
	 * the user's CSI list and turns each CSI into one SelectItem. A SQL or MOS error, or an empty
	 * list, posts an error through setConfMsg and leaves elements unchanged.
	 */
	public List<SelectItem> getElements() 
	{
		List<MOSCsi> csis = null;
		try
		{
			Connection conn = EMExecutionContext.getExecutionContext().getConnection();
			IMOSFacade mosFacade = MOSFacadeFactory.createMOSFacade();
			MOSSession mosSession;
			mosSession = mosFacade.createMOSSession(conn);
			MOSUser user = mosSession.getMOSUser();
			csis = user.getMosCsiList();
		}
		catch(SQLException e)
		{
			String msg = rscBundle.getString("DB_CONNECTION_FAILURE");
			setConfMsg(msg, errorMsgType);
			
			mLog.log(Level.SEVERE, "GCHarvester : " + msg, e);
			return elements;
		}
		catch(MOSException e)
		{
			String msg = "Problem in getting the list of CSIs, check log for errors.";
			setConfMsg(msg, errorMsgType);
			
			mLog.log(Level.SEVERE, "GCHarvester : " + msg, e);
			return elements;
		}
		// A null list and an empty list are reported the same way, as no CSIs found.
		if(csis == null || csis.isEmpty())
		{
			String msg = rscBundle.getString("NO_CSIS_FOUND");
			setConfMsg(msg, errorMsgType);
			
			mLog.log(Level.SEVERE, "GCHarvester : " + msg);
			return elements;
		}
		Iterator i = csis.iterator();
		// The old list is replaced, not appended to, so a CSI gone upstream drops out on the next
		// render.
		elements = new ArrayList<SelectItem>(csis.size());
		
		while(i.hasNext())
		{
			SelectItem item = new SelectItem();
			MOSCsi csi = (MOSCsi)i.next();
			String supportId = csi.getSupportIdentifier();
			// The identifier is both label and value, so selectedValue holds the plain identifier
			// string that handleDialog later passes to registerToCCR.
			item.setLabel(supportId);
			item.setValue(supportId);
			elements.add(item);
		}
		// By this point the list is known to be non-empty, so the first CSI becomes the
		// default selection when no choice has been made yet.
		if(selectedValue == null)
			setSelectedValue(elements.get(0).getLabel());
		
		return elements;
	}

	public void setElements(List<SelectItem> elements) 
	{
		this.elements = elements;
	}

	public void setSelectedValue(String selectedValue) 
	{
		this.selectedValue = selectedValue;
	}

	public String getSelectedValue() 
	{
		return selectedValue;
	}
	
	/**
	 * handleDialog reads both the selection and the row data from this binding, so it must be
	 * bound before the dialog returns.
	 */
	private RichTable selectTable;	
	public void setSelectTable(RichTable selectTable) 
	{
		this.selectTable = selectTable;
	}

	public RichTable getSelectTable() 
	{
		return selectTable;
	}
	
	/**
	 * Acts only on the ok outcome and ignores any other. It parses the first key attribute of each
	 * selected row as a long, then registers those ids with the selected CSI under the
	 * preferred-credential user name.
	 */
	public void handleDialog(DialogEvent event) 
	{
		if(event.getOutcome().equals(DialogEvent.Outcome.ok))
		{
			RichTable _table = getSelectTable();
			// The casts assume the table's value is a CollectionModel that wraps a
			// JUCtrlHierBinding.
			CollectionModel _tableModel = (CollectionModel) _table.getValue();        
			JUCtrlHierBinding _adfTableBinding = (JUCtrlHierBinding) _tableModel.getWrappedData();     
			DCIteratorBinding _tableIteratorBinding = _adfTableBinding.getDCIteratorBinding();         
			// Only the rows the user picked in the table are read. The count shown in the
			// confirmation is the number of selected rows.
			RowKeySet selectedKeys = _table.getSelectedRowKeys();
			ArrayList<Row> selRows = new ArrayList<Row>();
			Iterator keyIter = selectedKeys.iterator();
			while(keyIter.hasNext())
			{
				// Each selected row key is resolved to its node binding, and the underlying Row is
				// taken from that node.
				JUCtrlHierNodeBinding node = (JUCtrlHierNodeBinding) _table.getRowData(keyIter.next());
				selRows.add(node.getRow());
			}
			Row[] rows = selRows.toArray(new Row[selRows.size()]);
			ArrayList<Long> ids = new ArrayList<Long>();
			int selectedCnt = rows.length;
	        for(int j = 0; j < selectedCnt; j++)
	        {
	            Key k = rows[j].getKey();	           
	            // Only the first key attribute is used, and it must be a decimal integer string:
	            // key "1042" gives id 1042. An empty selection still reaches registerToCCR, with
	            // an empty id list, and reports a count of 0.
	            String key = k.getAttributeValues()[0].toString();
	            long id = Long.parseLong(key);
	            ids.add(new Long(id));  
	        }
	        GCHarvesterRegistration reg = GCHarvesterRegistrationManager.getInstance();
	        try
	        {
	        	Connection conn = EMExecutionContext.getExecutionContext().getConnection();
	        	//get the preferred credentials
				IMOSFacade mosFacade = MOSFacadeFactory.createMOSFacade(); 
				// A null result means no preferred credentials are set. In that case nothing is
				// registered and NO_MOS_CREDS is shown. Otherwise element 0 is taken as the user
				// name.
				Object[] cred = mosFacade.getMOSPreferredCredentials(conn);
				
				if(cred != null)
				{
					String user = (String) cred[0];
					String Csi = getSelectedValue();
					// Commits the application module's pending changes and empties its entity
					// caches before registering, so rows read later come from the database rather
					// than from cached entities.
					clearAllEntityCache();
					reg.registerToCCR(ids, Csi, user, conn);	
					// The count is turned into a string before formatting, so 1500 selected rows
					// appear as "1500" in the {0} slot instead of a locale-grouped "1,500".
					String msg = MessageFormat.format(rscBundle.getString("CSI_ASSIGN"), (new Integer(selectedCnt)).toString());
					setConfMsg(msg, confirmMsgType);
				}
				else
				{
					String msg = rscBundle.getString("NO_MOS_CREDS");
					setConfMsg(msg, errorMsgType);
				}
	        }
	        catch(SQLException e)
	        {
	        	String msg = rscBundle.getString("DB_CONNECTION_FAILURE");
	        	mLog.log(Level.SEVERE, "GCHarvester : " + msg, e);
	        	setConfMsg(msg, errorMsgType);
	        }
	        catch(GCHarvesterRegistrationException e)
	        {
	        	// The CSIPROBLEM text and the specific reason from getRegistrationErrorMsg are
	        	// joined with no separator between them.
	        	String msg = rscBundle.getString("CSIPROBLEM") + getRegistrationErrorMsg(e);
	        	mLog.log(Level.SEVERE, "GCHarvester : " + msg, e);
	        	setConfMsg(msg, errorMsgType);
	        }
	        catch(MOSException e)
	        {
	        	String msg = rscBundle.getString("MOSPROBLEM");
	        	mLog.log(Level.SEVERE, "GCHarvester : " + msg, e);
	        	setConfMsg(msg, errorMsgType);
	        }
		}
	}
	
	private void clearAllEntityCache()
	{
		// The transaction is committed before the cache is cleared, and the null argument clears
		// the cache of every entity.
		Transaction t = getApplicationModule().getTransaction();
		t.commit();
		t.clearEntityCache(null);
	}
	
    /**
     * Finds the data control named GCHarvesterAMDataControl in the #{data} binding context and
     * returns its data provider, cast to the application module type.
     */
    private EMApplicationModuleImpl getApplicationModule() 
    {
        FacesContext context = FacesContext.getCurrentInstance();
        ValueBinding vb = 
          context.getApplication().createValueBinding("#{data}");
        BindingContext bc = (BindingContext)vb.getValue(context);
        DCDataControl dc = 
          bc.findDataControl("GCHarvesterAMDataControl");
          return (EMApplicationModuleImpl) dc.getDataProvider();

    }
    
    public RichMessage infoMessage;
    
	public void setInfoMessage(RichMessage infoMessage) 
	{
		this.infoMessage = infoMessage;
	}

	public RichMessage getInfoMessage()
	{
		// The message is created here only when the page has not bound one.
		if(infoMessage == null)
		{
			infoMessage = new RichMessage();
		}
		
		// The job status is queried on every call, so each render shows fresh status text and
		// type.
		getGCHarvesterStatus();
		infoMessage.setMessage(gcHarvMessage);
		infoMessage.setMessageType(gcHarvMsgType);
		
		return infoMessage;
	}
	
	private Date lastExecDate = null;
	private Date nextScheduleDate = null;
	/**
	 * These keep the result of the last status query. A status that matches no branch below leaves
	 * them as they were, which is null text before the first match.
	 */
	private String gcHarvMessage = null;
	private String gcHarvMsgType = infoMsgType;
	
	/**
	 * Maps the job status to bundle text and a type. Running and currently running are info, never
	 * ran and not running for N days are warnings, and a job error is an error.
	 */
	private void getGCHarvesterStatus()
	{
		Date lastExecDate = null;
		Date nextExecDate = null; 
		try
		{
			Connection conn = EMExecutionContext.getExecutionContext().getConnection();
			GCHarvesterRegistration reg = GCHarvesterRegistrationManager.getInstance();
			GCHarvesterJobStatus status = reg.getGCHarvesterJobStatus(conn);
			
			
			GCHarvesterJobStatus.Status jobStat = status.getJobStatus();
			lastExecDate = status.getLastExecDate();
			nextExecDate = status.getNextExecDate();
			
			if(jobStat == GCHarvesterJobStatus.Status.RUNNING)
			{
				gcHarvMessage = rscBundle.getString("RUNNING");
				gcHarvMsgType = infoMsgType;
			}
			if(jobStat == GCHarvesterJobStatus.Status.CURRENTLY_RUNNING)
			{
				gcHarvMessage = rscBundle.getString("CURRENT_RUN");
				gcHarvMsgType = infoMsgType;
			}
			else if(jobStat == GCHarvesterJobStatus.Status.NEVER_RAN)
			{
				gcHarvMessage = rscBundle.getString("NEVER_RAN");
				gcHarvMsgType = warnMsgType;
			}
			else if(jobStat == GCHarvesterJobStatus.Status.NOT_RUNNING_FOR_N_DAYS)
			{
				// The day count fills {0}, so a job idle for 5 days gives the NOT_RUNNING text
				// with "5" in it.
				gcHarvMessage = MessageFormat.format(rscBundle.getString("NOT_RUNNING"), status.getNumOfDaysFromLastRun().toString());
				gcHarvMsgType = warnMsgType;
			}
			else if(jobStat == GCHarvesterJobStatus.Status.JOB_ERROR)
			{
				gcHarvMessage = rscBundle.getString("HARV_ERROR");
				gcHarvMsgType = errorMsgType; 
			}
			
			//Append the dates information
			if(jobStat == GCHarvesterJobStatus.Status.RUNNING || jobStat == GCHarvesterJobStatus.Status.NOT_RUNNING_FOR_N_DAYS)
			{
				if(lastExecDate != null)
				{
					String lastRun = getFormattedDate(lastExecDate);
					gcHarvMessage += rscBundle.getString("LAST_RUN") + lastRun;
				}
				if(nextExecDate != null)
				{
					String nextRun = getFormattedDate(nextExecDate);
					gcHarvMessage += rscBundle.getString("NEXT_RUN") + nextRun;
				}	
				gcHarvMessage += ".";
			}
				
		}
		catch(SQLException e)
		{
			gcHarvMessage = rscBundle.getString("DB_CONNECTION_FAILURE");
			gcHarvMsgType = errorMsgType;
			
			mLog.log(Level.SEVERE, "GCHarvester : " + gcHarvMessage, e);
		}
		catch(GCHarvesterRegistrationException e)
		{
			gcHarvMessage = rscBundle.getString("HARV_ERROR") + getRegistrationErrorMsg(e);
			gcHarvMsgType = errorMsgType; 
			mLog.log(Level.SEVERE, "GCHarvester : " + gcHarvMessage, e);
		}
		
	}
	
	/**
	 * Reads the request locale on each call and formats with the FULL date style and the LONG time
	 * style.
	 */
	private String getFormattedDate(Date date)
	{
		HttpServletRequest request = (HttpServletRequest)FacesContext.getCurrentInstance().getExternalContext().getRequest();
		Locale locale = request.getLocale();
		
		SimpleDateFormat df = (SimpleDateFormat) DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.LONG, locale);
		String fomattedDate = df.format(date);
		return fomattedDate; 
	}
	
	private RichMessage confirmMessage;
	
	/**
	 * The message held before, or a fresh one when none was held, is hidden before the bound
	 * component replaces it.
	 */
	public void setConfirmMessage(RichMessage confirmMessage) 
	{
		if(this.confirmMessage == null)
		{
			this.confirmMessage = new RichMessage();
		}
		this.confirmMessage.setRendered(false);
		this.confirmMessage = confirmMessage;
	}

	public RichMessage getConfirmMessage() 
	{
		return confirmMessage;
	}
	
	/**
	 * Makes the confirmation message visible with the given text and type, creating it first when
	 * the page has not bound one.
	 */
	private void setConfMsg(String message, String msgType)
	{
		if(confirmMessage == null)
		{
			confirmMessage = new RichMessage();
		}
		confirmMessage.setRendered(true);
		confirmMessage.setMessage(message);
		confirmMessage.setMessageType(msgType);
	}
	
	private RichMessage mosMessage;
	public void setMosMessage(RichMessage mosMessage) 
	{
		this.mosMessage = mosMessage;
	}

	/**
	 * Checks MOS again on every render. Offline is tested before credentials, so the offline text
	 * wins when both conditions hold. Either condition also hides mainGrp, so the assignment
	 * controls are not rendered.
	 */
	public RichMessage getMosMessage() 
	{
		if(mosMessage == null)
		{
			mosMessage = new RichMessage();
		}
		// mainGrp is created when the page has not bound one, so the setRendered calls below
		// always have a target.
		if(mainGrp == null)
			mainGrp = new UIXGroup();

		if(!getMOSStatus())
		{
		    mosMessage.setRendered(true);
			return mosMessage;
		}
		
		if(!isOnline)
		{
			mosMessage.setRendered(true);
			mosMsg = rscBundle.getString("MOS_OFFLINE");
			mainGrp.setRendered(false);
		}	
		else if(creds == null)
		{
		    mosMessage.setRendered(true);
			mosMsg = rscBundle.getString("NO_MOS_CREDS");
			mainGrp.setRendered(false);
		}
		else
		{
		    mosMessage.setRendered(false);
		}
		mosMessage.setMessageType(mosMsgType);
		mosMessage.setMessage(mosMsg);
		return mosMessage;
	}
	
	/**
	 * This state is written by getMOSStatus and read by getMosMessage, and it stays set between
	 * calls.
	 */
	private String mosMsg = null;
	private String mosMsgType = infoMsgType;
	private boolean isOnline = false;
	private Object[] creds = null;
	/**
	 * Returns true once both the online mode and the credentials have been read. On a MOS or SQL
	 * error it stores the error text and type in mosMsg and mosMsgType and returns false.
	 */
	private boolean getMOSStatus()
	{
		Connection conn = null;
		try
		{
			conn = EMExecutionContext.getExecutionContext().getConnection();
			//get the online mode and the preferred credentials from MOS
			IMOSFacade mosFacade = MOSFacadeFactory.createMOSFacade();
			isOnline = mosFacade.isOnlineMode(conn);
			creds = mosFacade.getMOSPreferredCredentials(conn);
			return true;
		}
		catch(MOSException e)
		{
			mosMsg = rscBundle.getString("MOS_ERROR");
			mosMsgType = errorMsgType;
			mLog.log(Level.SEVERE, "GCHarvester : " + mosMsg, e);
			return false;
		}
		catch(SQLException e)
		{
			mosMsg = rscBundle.getString("DB_CONNECTION_FAILURE");
			mosMsgType = errorMsgType;
			mLog.log(Level.SEVERE, "GCHarvester : " + mosMsg, e);
			return false;
		}
	}
	
	private UIXGroup mainGrp;
	public void setMainGrp(UIXGroup mainGrp) 
	{
		this.mainGrp = mainGrp;
	}

	public UIXGroup getMainGrp()
	{
		return mainGrp;
	}
	
	/**
	 * Both start at -1 and are changed together by setOhChoice: All gives -1/-1, UnAssigned gives
	 * -1/1, and Assigned gives 0/0.
	 */
	private int isAuth = -1;
	private int isunique = -1;
	
	public void setIsAuth(int isAuth) 
	{
		this.isAuth = isAuth;
	}

	public int getIsAuth() 
	{
		return isAuth;
	}

	public void setIsunique(int isunique) 
	{
		this.isunique = isunique;
	}

	public int getIsunique() 
	{
		return isunique;
	}	
	
	private SelectItem[] ohChoices = null;
	private String ohChoice;
	
	public void setOhChoices(SelectItem[] ohChoices) 
	{
		this.ohChoices = ohChoices;
	}
	
	/**
	 * These are the values stored in ohChoice. The labels the user sees come from the bundle.
	 */
	private String OHChoiceAll = "All";
	private String OHChoiceUnAssign = "UnAssigned";
	private String OHChoiceAssign = "Assigned";
	
	public SelectItem[] getOhChoices() 
	{
		// The array is rebuilt on every call and sets ohChoice to "All" only when no choice
		// has been made yet.
		ohChoices = new SelectItem[3];
		ohChoices[0] = new SelectItem();
		ohChoices[0].setLabel(rscBundle.getString("OH_CHOICE_ALL"));
		ohChoices[0].setValue(OHChoiceAll);			
		ohChoices[1] = new SelectItem();
		ohChoices[1].setLabel(rscBundle.getString("OH_CHOICE_UNASSIGN"));
		ohChoices[1].setValue(OHChoiceUnAssign); 
		ohChoices[2] = new SelectItem();
		ohChoices[2].setLabel(rscBundle.getString("OH_CHOICE_ASSIGN"));
		ohChoices[2].setValue(OHChoiceAssign); 
		if(ohChoice == null)
			ohChoice = (String)ohChoices[0].getValue();
		
		return ohChoices;
	}
	
	/**
	 * A null choice is treated as All. Any other unrecognised value is stored as it is, and isAuth
	 * and isunique keep their previous values.
	 */
	public void setOhChoice(String ohChoice) 
	{
		if(ohChoice == null)
		{
			ohChoice = OHChoiceAll;
		}
		if(ohChoice.equals(OHChoiceAll))
		{
			isAuth = -1;
			isunique = -1;
		}
		else if(ohChoice.equals( OHChoiceUnAssign))
		{
			isAuth = -1;
			isunique = 1;
		}
		else if(ohChoice.equals(OHChoiceAssign))
		{
			isAuth = 0;
			isunique = 0;
		}
			
		this.ohChoice = ohChoice;
	}

	public String getOhChoice() 
	{
		return ohChoice;
	}
	
	private String getRegistrationErrorMsg(GCHarvesterRegistrationException e)
	{
		// Each known RegistrationError maps to its own bundle key. Any other value, including
		// null, falls through to the UNKOWN_ERROR text.
		RegistrationError error = e.getRegistrationError();
		String msg;
		if(error == RegistrationError.INSUFFICIENT_PRIV)
		{
			msg = rscBundle.getString("PRIV_FAILURE");
		}
		else if(error == RegistrationError.CCR_AUTH_FAILED)
		{
			msg =rscBundle.getString("CCR_AUTH_FAILURE");
		}
		else if(error == RegistrationError.NETWORK_CONN_ERROR)
		{
			msg = rscBundle.getString("NETWORK_FAILURE");
		}
		else
		{
			msg = rscBundle.getString("UNKOWN_ERROR");
		}
		return msg;
	}
}
