/*
 * Backs a page that estimates how well one table segment would compress. It collects a scratch
 * tablespace, a compression type, job details, a schedule and host and database credentials, and
 * turns them into a PL/SQL script that calls DBMS_COMPRESSION.GET_COMPRESSION_RATIO and prints the
 * results through dbms_output. initializeData must run before getCommand, because it fills the
 * compression-type map the script builder reads; it also builds the tablespace list of values and
 * sets the version layout flags. The owner and table name are read live from the selection in the
 * view-scoped segments page model, and the companion view bean reads this model to submit the
 * script as a job.
 */
package oracle.sysman.db.stgcompresshome.ui.beans;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.adf.view.rich.event.ReturnPopupEvent;
import oracle.adf.view.rich.model.ColumnDescriptor;
import oracle.adf.view.rich.model.ListOfValuesModel;
import oracle.sysman.db.stgcompresshome.model.DbCompressHomeService;
import oracle.sysman.db.stgcompresshome.model.TablespaceLOVModel;
import oracle.sysman.db.stgcompresshome.ui.util.DbCompressionHomeUiUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.pagemodel.lov.EMLovColumnDescriptor;
import oracle.sysman.emSDK.pagemodel.lov.EMLovModel;
import oracle.sysman.emSDK.pagemodel.lov.EMLovTableModel;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.SortableModel;

public class DbTablespaceCompressHomeEstimateRatioModel extends EMObject
{
	// Constants
	public static final String	EXECUTE_IMMEDIATE		= "executeImmediate";
	public static final String	SCHEDULE_JOB		= "scheduleJob";
	
	private static String	SEGMENT_ATTRBS_BEAN		= "#{pageFlowScope.dbILMSegAttrbsBean}";
	
	// Page Members
	private Schedule m_schedule;
	/**
	 * Defaults to immediate execution; SCHEDULE_JOB is the other value this class defines.
	 */
	private String	m_executeOption			= EXECUTE_IMMEDIATE;
	private String	m_jobName;
	private String	m_jobDesc;
	/**
	 * Scratch tablespace passed as the first argument of GET_COMPRESSION_RATIO;
	 * processTablespaceLOV fills it from the list of values.
	 */
	private String    scratchtbsname  = "";
	private String    tabowner	  = "";
	private String    ownname	  = "";
	/**
	 * Stays null unless set, and toSqlLiteral writes null as the SQL keyword NULL in the script.
	 */
	private String    partname	  = null;
	/**
	 * Compression type label, looked up upper-cased in tableCompressTypes; the empty default maps
	 * to COMP_NOCOMPRESS.
	 */
	private String    comptype	  = "";
	/**
	 * Passed through unquoted by toSqlNumber because it matches the dotted-identifier pattern, so
	 * the script refers to the package constant itself.
	 */
	private String    subset_numrows = "DBMS_COMPRESSION.COMP_RATIO_MINROWS";
	private ListOfValuesModel tblespaceLovModel;
	private Map<String,Integer> tableCompressTypes;
	
	private EMCredsSegmentBean m_hostCredsBean;
	private String[] m_hostCreds;
	private EMCredsSegmentBean m_dbCredsBean;
	private String[] m_dbCreds;
	
	// Compression type
	private final int COMP_NOCOMPRESS		= 1;
	private final int COMP_FOR_OLTP		= 2;
	private final int COMP_FOR_QUERY_HIGH	= 4;
	private final int COMP_FOR_QUERY_LOW	= 8;
	private final int COMP_FOR_ARCHIVE_HIGH = 16;
	private final int COMP_FOR_ARCHIVE_LOW	= 32;	
	
	/**
	 * Set by initializeData from the target's database version; at most one of the two flags is
	 * ever true.
	 */
	private boolean bLayout121	= false;
	private boolean bLayout112	= false;
	
	// Property accessors
	public void setSchedule( Schedule schedule )
	{
		m_schedule = schedule;
	}
	
	/**
	 * Creates an empty Schedule on first read, so the page and the job submission never receive
	 * null.
	 */
	public Schedule getSchedule()
	{
		if( m_schedule == null )
		{
			m_schedule = new Schedule();
		}
		return m_schedule;
	}
	
	public void setExecuteOption( String executeOption )
	{
		m_executeOption = executeOption;
	}
	
	public String getExecuteOption()
	{
		return m_executeOption;
	}
	
	public void setJobName( String jobName )
	{
		m_jobName = jobName;
	}
	
	public String getJobName()
	{
		return m_jobName;
	}
	
	public void setJobDesc( String jobDesc )
	{
		m_jobDesc = jobDesc;
	}
	
	public String getJobDesc()
	{
		return m_jobDesc;
	}
	
	public String getScratchtbsname() 
	{
		return scratchtbsname;
	}

	public void setScratchtbsname(String scratchtbsname) 
	{
		this.scratchtbsname = scratchtbsname;
	}	
	
	public String getTabowner() 
	{
		// Reads the owner from the segments page model's current selection on each call, not from
		// the field that setTabowner stores.
		DbTablespaceCompressHomeSegmentsPageModel tablePageModel = getTablePageModel();
		return tablePageModel.getSelectedOwner();
	}

	public void setTabowner(String tabowner) 
	{
		this.tabowner = tabowner;
	}	
	
	public String getOwnname() 
	{
		// Like getTabowner, returns the selected segment name from the segments page model rather
		// than the stored field.
		DbTablespaceCompressHomeSegmentsPageModel tablePageModel = getTablePageModel(); 
		return tablePageModel.getSelectedName();
	}

	public void setOwnname(String ownname) 
	{
		this.ownname = ownname;
	}	
	
	public String getPartname() 
	{
		return partname;
	}

	public void setPartname(String partname) 
	{
		this.partname = partname;
	}
	
	public String getComptype() 
	{
		// A null type becomes the text NULL and is stored back into the field; NULL has its own
		// entry in tableCompressTypes that maps to COMP_NOCOMPRESS.
		if (comptype == null){
		    comptype = "NULL";
		}
		return comptype;
	}

	public void setComptype(String comptype) 
	{
		this.comptype = comptype;
	}		
	
	public String getSubset_numrows() 
	{
		return subset_numrows;
	}

	public void setSubset_numrows(String subset_numrows) 
	{
		this.subset_numrows = subset_numrows;
	}
	
	// LOV
	public void setTblespaceLovModel(ListOfValuesModel tblespaceLovModel)
	{
		this.tblespaceLovModel = tblespaceLovModel;
	}

    public ListOfValuesModel getTblespaceLovModel() 
    {    	
    	return tblespaceLovModel;
    }
    
	/**
	 * Handles the return of the tablespace popup: the EMLovModel selection, a TablespaceLOVModel
	 * row, supplies the scratch tablespace name, and an empty selection keeps the previous name.
	 */
	public void processTablespaceLOV( ReturnPopupEvent returnPopupEvent )
	{
		Object tblspace = ((EMLovModel)getTblespaceLovModel()).getSelection();
		if( tblspace != null)
		{
			setScratchtbsname(((TablespaceLOVModel)tblspace).getName());
		}		    	 
	}	
			 
	/**
	 * Builds a SQL*Plus-style script. Serveroutput is switched on so that the dbms_output lines
	 * appear, and the anonymous block passes the scratch tablespace, owner, table, partition,
	 * compression code and row subset to GET_COMPRESSION_RATIO in that positional order. The
	 * trailing slash runs the block. String arguments go through toSqlLiteral and the row count
	 * through toSqlNumber.
	 */
	public String getCommand()
	{
		StringBuffer execCommand = new StringBuffer("set serveroutput on \n");
		
		execCommand.append( "\n DECLARE ");
		execCommand.append( "\n   blkcnt_cmp   PLS_INTEGER;  ");
		execCommand.append( "\n   blkcnt_uncmp PLS_INTEGER;  ");
		execCommand.append( "\n   row_cmp      PLS_INTEGER; ");
		execCommand.append( "\n   row_uncmp    PLS_INTEGER; ");
		execCommand.append( "\n   cmp_ratio    NUMBER; ");
		execCommand.append( "\n   comptype_str VARCHAR2(30); ");
		execCommand.append( "\n BEGIN ");
		execCommand.append( "\n   DBMS_COMPRESSION.GET_COMPRESSION_RATIO ( ");
		execCommand.append( "\n      " + toSqlLiteral(getScratchtbsname()) + ",  ");
		execCommand.append( "\n      " + toSqlLiteral(getTabowner()) + ",  ");
		execCommand.append( "\n      " + toSqlLiteral(getOwnname()) + ",  ");
		execCommand.append( "\n      " + toSqlLiteral(getPartname()) + ",  ");
		// Requires initializeData to have filled tableCompressTypes. For example, a type of query
		// high is upper-cased to QUERY HIGH and written as 4.
		execCommand.append( "\n      " + tableCompressTypes.get(getComptype().toUpperCase()) + ",  ");
		execCommand.append( "\n      blkcnt_cmp, ");
		execCommand.append( "\n      blkcnt_uncmp,  ");
		execCommand.append( "\n      row_cmp, ");
		execCommand.append( "\n      row_uncmp, ");
		execCommand.append( "\n      cmp_ratio,  ");
		execCommand.append( "\n      comptype_str, ");
		execCommand.append( "\n      " + toSqlNumber(subset_numrows) + "); ");
		execCommand.append( "\n   dbms_output.put_line('Block Count Compressed:   ' || TO_CHAR(blkcnt_cmp)); ");
		execCommand.append( "\n   dbms_output.put_line('Block Count UnCompressed: ' || TO_CHAR(blkcnt_uncmp)); ");
		execCommand.append( "\n   dbms_output.put_line('Row Count Compressed:     ' || TO_CHAR(row_cmp)); ");
		execCommand.append( "\n   dbms_output.put_line('Row Count UnCompressed:   ' || TO_CHAR(row_uncmp)); ");
		execCommand.append( "\n   dbms_output.put_line('Compression Ratio:   ' || TO_CHAR(cmp_ratio)); ");
		execCommand.append( "\n   dbms_output.put_line('Compression Type:         ' || comptype_str); ");
		execCommand.append( "\n END; ");
		execCommand.append( "\n / ");
		
		return execCommand.toString();
	}	
	
	/**
	 * Quotes a value as a SQL string literal. Single quotes are doubled, and carriage returns and
	 * line feeds are spliced in with CHR so the literal stays on one script line; for example, A'B
	 * becomes 'A''B'. Null becomes the unquoted keyword NULL.
	 */
	private static String toSqlLiteral(String value)
	{
		if (value == null)
		{
			return "NULL";
		}
		return "'" + value.replace("'", "''").replace("\r", "' || CHR(13) || '").replace("\n", "' || CHR(10) || '") + "'";
	}
	
	private static String toSqlNumber(String value)
	{
		// Keeps a plain or dotted identifier such as DBMS_COMPRESSION.COMP_RATIO_MINROWS, or a
		// signed decimal such as -25 or 100.5, unchanged. Anything else, including null, is
		// wrapped in TO_NUMBER around a quoted literal, so 1e3 becomes TO_NUMBER('1e3') and null
		// becomes TO_NUMBER(NULL).
		if (value != null && value.matches("[A-Za-z][A-Za-z0-9_$#]*(\\.[A-Za-z][A-Za-z0-9_$#]*)*|[-+]?[0-9]+(\\.[0-9]*)?"))
		{
			return value;
		}
		return "TO_NUMBER(" + toSqlLiteral(value) + ")";
	}
	
	/**
	 * Looks up the key in the page's message bundle for the current locale; a missing bundle or
	 * key is logged and yields null.
	 */
	public String getMessage( String key )
	{
		ResourceBundle rb						= null;
		Locale l								= getLocale();
		try
		{
			rb = ResourceBundle.getBundle( "oracle.sysman.db.stgcompresshome.ui.DbStgcompresshomeUiMsg", l );
			return rb.getString( key );
		}
		catch( Exception e )
		{
			m_log.severe( e.getMessage(), e );
		}
		
		return null;
	}
	
	public String getMessage( String key, Object... args )
	{
		String msg = getMessage( key );
		// Fills the numbered placeholders of the bundle text, such as {0}, with args in order.
		msg = MessageFormat.format( msg, args );
		return msg;
	}	
	
	public String getJobConfirmationMsg(String sJobName, String sJobExecutionId )
	{
		// Links the job name to the execution details page for the given execution id. When
		// DbCompressionHomeUiUtil rejects the id, the link points to the jobs table instead, and
		// either link fills the JOB_SUBMITTED message.
		String sJobName_Link = "<a href=\"/em/faces/core-jobs-results-executionDetails?execId="+sJobExecutionId+"\">" + sJobName + "</a>";
		if( !DbCompressionHomeUiUtil.isValidString(sJobExecutionId) )
		{
			sJobName_Link = "<a href=\"/em/console/jobs/jobsTable\">" + sJobName + "</a>" ;
		}
		
		Object[] args = new Object[1];
		args[0] = sJobName_Link;
		return getMessage( "JOB_SUBMITTED", args );
	}
	
	public String getHeader() 
	{
		return "Submit Job";
	}	
		
	public void setHostCredsBean(EMCredsSegmentBean hostCredsBean) 
	{
		this.m_hostCredsBean = hostCredsBean;
	}

	public EMCredsSegmentBean getHostCredsBean() 
	{
		try 
		{
			// Builds the host credential bean on first use: edit mode, new credentials allowed and
			// always saved, and authentication against a host for the current target. If a setup
			// call throws, the error is only logged and the partly configured bean is kept,
			// because later calls skip setup once the field is set. If creation itself fails, null
			// is returned.
			if(m_hostCredsBean == null) 
			{
				m_hostCredsBean = EMCredentialObjectFactory.createCredsSegmentBean("EstimateCompressionRatioHostCreds");
				m_hostCredsBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
				m_hostCredsBean.setActivity(EMCredentialObjectFactory.createDefaultActivity());
	    		m_hostCredsBean.setStripeName("TARGETS");
				m_hostCredsBean.setInstruction(getMessage("HOST_CREDS_INSTR"));
				m_hostCredsBean.setNewCredAllowed(true);
				m_hostCredsBean.setTarget(getTargetName(), getTargetType());
				m_hostCredsBean.setAuthenticatingTargetType("host");
				m_hostCredsBean.setAlwaysSaveNewCred(true);
				m_hostCredsBean.applyInputSettings();
			}
		}
		catch (Exception ex) 
		{
			m_log.severe(ex.getMessage(), ex);
		}
		return m_hostCredsBean;
	 }

	public void setHostCreds(String [] hCreds){
		this.m_hostCreds = hCreds;	
	
	}
	public String [] getHostCreds(){
		return this.m_hostCreds;
	}
	
	public void setDbCredsBean(EMCredsSegmentBean dbCredsBean) 
	{
		this.m_dbCredsBean = dbCredsBean;
	}

	public EMCredsSegmentBean getDbCredsBean() 
	{
		try 
		{
			if(m_dbCredsBean == null) 
			{
				// Same setup as the host bean, but it authenticates against the target's own type
				// and names new credentials with the DBCRED prefix; only EMCredentialException is
				// caught here.
				m_dbCredsBean = EMCredentialObjectFactory.createCredsSegmentBean("EstimateCompressionRatioDBCreds");
	    		m_dbCredsBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
	    		m_dbCredsBean.setActivity(EMCredentialObjectFactory.createDefaultActivity());
	    		m_dbCredsBean.setStripeName("TARGETS");
	    		m_dbCredsBean.setTitle("");
	    		m_dbCredsBean.setInstruction(getMessage("DATABASE_CREDS_INSTR"));
	    		m_dbCredsBean.setNewCredAllowed(true);
	    		m_dbCredsBean.setTarget(getTargetName(), getTargetType());
	    		m_dbCredsBean.setAuthenticatingTargetType(getTargetType());
	    		m_dbCredsBean.setAlwaysSaveNewCred(true);
	    		m_dbCredsBean.setNewCredNamePrefix("DBCRED");
	    		m_dbCredsBean.applyInputSettings();
			}
		}
		catch (EMCredentialException ex) 
		{
			m_log.severe(ex.getMessage(), ex);
		}
		return m_dbCredsBean;
	 }

	public void setDbCreds(String [] hCreds){
		this.m_dbCreds = hCreds;	
	
	}
	public String [] getDbCreds(){
		return this.m_dbCreds;
	}
	
	public boolean getLayout121() 
	{
		return bLayout121;
	}
	
	public boolean getLayout112() 
	{
		return bLayout112;
	}
	
	/**
	 * Builds a one-column, left-aligned tablespace list of values over the name attribute, backed
	 * by TablespaceLOVModelInner; a construction failure is logged and leaves tblespaceLovModel
	 * unchanged.
	 */
	private void initializeTblespaceLOV()
	{
		List<ColumnDescriptor> tblespaceCol = new ArrayList<ColumnDescriptor>();
		 tblespaceCol.add(new EMLovColumnDescriptor("left", getMessage("TABLESPACE"),"name"));
		try 
		{
	     tblespaceLovModel = new EMLovModel(new TablespaceLOVModelInner(tblespaceCol));	 
		 
		} 
		catch (Exception e)
		{
			m_log.severe( e.getMessage(), e );
		}
	}

	@Override
	public void initializeData() 
	{	
		super.initializeData();
	    
		// Makes sure the inter-page message bean carries a params map, creating and storing an
		// empty one when it has none.
		InterPageMessageBean ipmBean	= InterPageMessageBean.getCurrentInstance();
	    Map params = ipmBean.getParams();
	    if (params == null) 
	    {
	    	params = new HashMap();	
	    	ipmBean.setParams(params);
	    }
	    
	    // Initialize target type/version
	    try
		{			
			EMConnection conn = DbCompressHomeService.getTargetConnection( getTargetName(), getTargetType() );
			// A version of 12.1 or later sets only bLayout121, and 11.2 up to 12.1 sets only
			// bLayout112. A 19 database gives true and false, an 11.2 one gives false and true,
			// and no connection leaves both false.
			bLayout121	= (conn != null) ? conn.isVersionEqualOrHigher( "12.1" ) : false;
		    bLayout112	= (!bLayout121 && conn != null) ? conn.isVersionEqualOrHigher( "11.2" ) : false;
		} catch (Exception e )
		{
			// Gracefully handle connection exceptions; not a big deal our flags should be false.
		}
	    
	    // Keys are upper case because getCommand upper-cases the type before the lookup; NULL and
	    // the empty string cover a missing type, and both mean no compression.
	    tableCompressTypes = new HashMap<String,Integer>();
	    tableCompressTypes.put("ARCHIVE HIGH", COMP_FOR_ARCHIVE_HIGH);
	    tableCompressTypes.put("ARCHIVE LOW", COMP_FOR_ARCHIVE_LOW);
	    tableCompressTypes.put("QUERY HIGH", COMP_FOR_QUERY_HIGH);
	    tableCompressTypes.put("QUERY LOW", COMP_FOR_QUERY_LOW);
	    tableCompressTypes.put("ADVANCED", COMP_FOR_OLTP);
	    tableCompressTypes.put("NO COMPRESS",  COMP_NOCOMPRESS);
	    tableCompressTypes.put("NULL",  COMP_NOCOMPRESS);
	    tableCompressTypes.put("",  COMP_NOCOMPRESS);
	    
	    // Initialize the LOVs
	    initializeTblespaceLOV();
	}
	
	public DbTablespaceCompressHomeSegmentsPageModel getTablePageModel() 
	{
		// Resolves the segments page model from view scope on every call; the owner and table name
		// getters depend on it.
		DbTablespaceCompressHomeSegmentsPageModel pageModel  = (DbTablespaceCompressHomeSegmentsPageModel)AdfUtil.evaluateExpression("#{viewScope.db_stgcompress_compress_tablespace_segments_page_model}",DbTablespaceCompressHomeSegmentsPageModel.class);
		return pageModel;
	}	

	/**
	 * List-of-values table model whose rows are the tablespace names of the model's target.
	 */
	public class TablespaceLOVModelInner extends EMLovTableModel 
	{
		SortableModel sortTableModel  = null;

		public TablespaceLOVModelInner(List<ColumnDescriptor> columnDescriptors) 
		{
			super(columnDescriptors);
		}

		@Override
		public CollectionModel getCollectionModel() 
		{
			// Sets the collection again on each request, but getDataForCollectionModel queries
			// only once and then returns the cached model.
			setCollectionModel(getDataForCollectionModel());
			return super.getCollectionModel();
		}

		public CollectionModel getDataForCollectionModel() 
		{
			// When the fetch throws, the error is logged and null is returned, and the next call
			// tries again.
			if (sortTableModel == null) 
			{
		       try 
		       {
		    	   sortTableModel = new SortableModel(DbCompressHomeService.getTblspaceNames(DbTablespaceCompressHomeEstimateRatioModel.this.getTargetName(), DbTablespaceCompressHomeEstimateRatioModel.this.getTargetType()));
			   } 
		       catch (Exception e) 
		       {
		    	   m_log.severe( e.getMessage(), e );
			   }
			}
			return sortTableModel;
		 }
	}
	
	private static final Logger m_log = Logger.getLogger( DbTablespaceCompressHomeEstimateRatioModel.class );

}
