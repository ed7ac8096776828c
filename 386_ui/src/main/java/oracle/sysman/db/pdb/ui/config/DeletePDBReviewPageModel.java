/*
 * Builds the read-only review page for deleting pluggable databases. It takes the first container
 * target from the procedure's configuration data and reads two comma-separated target properties:
 * the PDB names and, at the same positions, Y/N flags. For each name it resolves the PDB through
 * the parent database, joins its datafiles into display text, and for flagged entries asks
 * SMFHelper whether the target may be deleted. The resulting rows are collected in delPDBList. The
 * constructor fills them once through read(), and the page getters read from that list. The
 * navigation and write hooks do nothing.
 */
package oracle.sysman.db.pdb.ui.config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.util.TargetUtil;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.db.pdb.config.PDBDeleteBean;
import oracle.sysman.emo.db.pdb.config.PDBSpecificDetails;
import oracle.sysman.emo.db.pdb.config.SMFHelper;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetUtils;

import org.apache.myfaces.trinidad.event.AttributeChangeEvent;

public class DeletePDBReviewPageModel extends DeletePDBPageModel
{

	/**
	 * Loaded in the constructor for the client locale; getConfigBundle() callers such as
	 * getPDBNameLabel() rely on it being set before use.
	 */
	ResourceBundle m_configBundle = null;
	/**
	 * Overwritten by every getCDBTarget() call, through getConfigData().
	 */
	private ConfigData configData = null;
	/**
	 * Holds the last target matched by getCDBTarget(), so an index that matches nothing returns
	 * the previous match, or null before the first match.
	 */
	private Target m_hostTarget = null;
	/**
	 * Filled only by read(); rows are appended, so calling read() again adds duplicates.
	 */
	private List<PDBSpecificDetails> delPDBList = new ArrayList();
	private static final Logger s_log =
		Logger.getLogger(DeletePDBReviewPageModel.class);

	public DeletePDBReviewPageModel()

	{
		if (m_configBundle == null)
		{
			
			// Runs on every construction, because an instance field is always null at this point.
			m_configBundle = ResourceBundle.getBundle("oracle.sysman.db.pdb.ui.DbPdbUiMsg", NLSUtil.getClientLocale());
		}
		
		try
		{
			
			// Failures are only printed, so a failed read leaves a page with an empty or partly
			// filled delete list.
			read();			
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}
	}

	public void write() throws Exception {};

	public void read() throws Exception
	{
		// Only the first container target is used; every PDB in the name list is taken to belong
		// to it.
		Target target = getCDBTarget(0);

		// Comma-separated names, e.g. "PDB1,PDB2", matched by position with the flag list below.
		String pdbNames =
			((ScalarValue)target.getProperty("CSV_PDB_NAME")).getActualValue();

		String isSMFProvList =
			((ScalarValue)target.getProperty("CSV_IS_PDB_SMF_DELETE")).getActualValue();
			
		if ( pdbNames != null && ! pdbNames.trim().equals("") )
		{
			Map credsMap = target.getCredentials();
			String[] pdbNamesArray = pdbNames.split(",");
			// One flag per name, e.g. "Y,N" marks only PDB1 for the SMF check.
			String[] isSMFProvArray = isSMFProvList.split(",");
			EMCredentialReference targetDBRef =
			(EMCredentialReference)credsMap.get("target_database_creds");
			ConfigUtil.populatePrefCredRef(targetDBRef, target.getName(), target.getType());
			// Fetched once for all names and keyed by PDB name.
			Map<String, List<String>> pdbDatafiles =
				TargetUtil.getDatafilesForTargetPDB(target.getName(), target.getType(),
											pdbNames, targetDBRef);
			// Position in both split arrays; it advances even for skipped names so the flags stay
			// aligned with their names.
			int i=0;
			for ( String pdbName : pdbNamesArray ) 
			{
				PDBSpecificDetails info = new PDBSpecificDetails();				
				PluggableDB targetPDB =
					getPDBTargetName(target.getName(), target.getType(), pdbName,
									 targetDBRef);
				// Names that cannot be resolved to a PDB produce no row.
				if ( targetPDB != null )
				{
					info.setPdbName(pdbName);
					info.setTargetPDBName(targetPDB.getTargetName());
					info.setPdb(targetPDB);
					List<String> datafileList = null;				
					
					if ( pdbDatafiles.containsKey(pdbName) )
						datafileList = pdbDatafiles.get(pdbName);					

					// Each path is followed by a line break, e.g. ["/u01/a.dbf","/u01/b.dbf"]
					// gives "/u01/a.dbf<br>/u01/b.dbf<br>"; with no datafiles the row's datafiles
					// are left unset.
					if ( datafileList != null && datafileList.size() > 0 ) {
						StringBuffer b = new StringBuffer();
						for (String df: datafileList) {
							b.append(df);
							b.append("<br>");
						}
						info.setDatafiles(b.toString());
					}

					try
					{						
						 // Case-insensitive, so "y" also counts; an index beyond the flag list
						 // throws into the outer catch, which logs a warning and still adds the
						 // row.
						 boolean isEMProvisioned = "Y".equalsIgnoreCase(isSMFProvArray[i]);
						info.setEmProvisionedSMF(isEMProvisioned);
						if ( isEMProvisioned )
						{
							try
							{								
								ArrayList<String> errors =  new ArrayList<String>();
								boolean canSMFDeleteTarget = SMFHelper.getInstance().canDeleteSMFTarget(targetPDB.getTargetName(), "oracle_pdb", getReposConnection(), errors);
								info.setCanSMFDelete(canSMFDeleteTarget);
								// Reasons for a refusal are joined with line breaks into the row's
								// warning; a permitted delete leaves the warning unset.
								if (! canSMFDeleteTarget && errors!=null) {
									StringBuffer b = new StringBuffer();
									for (String error: errors) {
										b.append(error);
										b.append("<br>");
									}
									info.setWarning(b.toString());
								}

							}
							catch ( Exception e )
							{
								s_log.severe("Error while checking for target deletion from SMF", e);
							}
						}
					}
					catch ( Exception e )
					{
						s_log.warning("Error while getting SMFHelper", e);
					}

					delPDBList.add(info);
				}
				i++;
			}
		}

	};

	/**
	 * Returns null on a review page that has nothing to submit.
	 */
	public String onNext() throws Exception {
		return null;
	};

	public void onPrev() throws Exception {};

	public void doLocalValidation() throws Exception
	{};

	public boolean isSummaryMode()
	{
		return true;
	}

	/**
	 * Scans the "cdbForPDBDelete" list for the given index, e.g. index 0 of two entries yields the
	 * first. It refreshes configData first, so each call reflects the bean's current data.
	 */
	public Target getCDBTarget(int index)
	{
		setPafContext();
		configData = getConfigData();
		TargetList hostTargets = configData.getTargetList("cdbForPDBDelete");

		for ( int i = 0; i < hostTargets.getValues().size(); i++ )
		{
			if ( i == index )
				m_hostTarget = (Target)hostTargets.getValues().get(i);
		}
		return m_hostTarget;
	}

	public String getCdbName()
	{
		setPafContext();
		Target target = getCDBTarget(0);
		return target.getName();
	}

	public String getHostName()
	{
		Target target = getCDBTarget(0);
        return ( ( ScalarValue ) target.getProperty("HOST_TARGET_NAME") ).getActualValue() ;
	}

	/**
	 * Returns the raw comma-separated property, not the resolved rows, so it also counts names
	 * that read() skipped.
	 */
	public String getPDBNames()
	{
		Target target = getCDBTarget(0);

		return ((ScalarValue)target.getProperty("CSV_PDB_NAME")).getActualValue();
	}

	public List<PDBSpecificDetails> getDeletePDBList()
	{
		return delPDBList;
	}

	/**
	 * Returns null when the parent database lookup or the PDB lookup fails; both failures are only
	 * logged.
	 */
	private PluggableDB getPDBTargetName(String cdbTargetName,
										 String cdbTargetType, String pdbName,
										 EMCredentialReference creds)
	{
		PluggableDB targetPDB = null;
		ConsolidatedDB cdb = null;

		try
		{
			cdb =
					TargetUtils.getParentDatabase(cdbTargetName, cdbTargetType);
			targetPDB = cdb.getPluggableDB(pdbName);


		}
		catch ( PDBException e )
		{
			s_log.warning("Error while getting target pdb:" + pdbName, e);
		}
		catch ( Exception e )
		{
			s_log.warning("Error while getting target PDB and datafiles:" + pdbName, e);
			ArrayList<String> errList = new ArrayList<String>();
			errList.add(getConfigBundle().getString("DELETE_DATAFILE_ERROR") +
						": " + e.getLocalizedMessage());
			if ( targetPDB != null ) 
				targetPDB.setDataFileList(errList);
		}

		return targetPDB;
	}

	/**
	 * True when the name list contains a comma, e.g. "PDB1,PDB2"; a single name such as "PDB1" is
	 * false.
	 */
	public boolean isMultiDelete()
	{
		String pdbNames = getPDBNames();
        if((pdbNames.indexOf(",")) > -1) {
			return true;
		}
        return false;
	}
    
	public String getPDBNameLabel()
	{
		if ( isMultiDelete() ) 
			return getConfigBundle().getString("PDB_NAMES_FOR_DELETE");
		else
			return getConfigBundle().getString("PDB_NAME_FOR_DELETE");
	}
	
	private void setPafContext()
	{
		try
		{

			// The manager returned here is not kept; the call is made only for its effect before
			// the configuration data is read.
			ProcedureManagerFactory.instance( EMExecutionContext.getExecutionContext().getConnection() ).getManager();
		}
		catch ( Exception e )
		{
			s_log.severe("Error setting paf context: ",e);
		}
	}

	public void setConfigBundle(ResourceBundle m_configBundle)
	{
		this.m_configBundle = m_configBundle;
	}

	public ResourceBundle getConfigBundle()
	{
		return m_configBundle;
	}

	public void setConfigData(ConfigData configData){
		this.configData = configData;
	}
	
	public void stretchLayoutListener(AttributeChangeEvent event){}
	
	/**
	 * Always re-reads from the delete bean, so a value passed to setConfigData() lasts only until
	 * the next call.
	 */
	public ConfigData getConfigData(){
		PDBDeleteBean bean = getDeletePDBDataBean().getPDBDeleteBean();
		configData = bean.getConfigData();
		return configData;
	}
	
	public String getValidationCacheKey() {
		return "empdbDeleteReview";
	}

	/**
	 * True if any resolved PDB reports exactly "PRIMARY" or "PHYSICAL STANDBY" as its Data Guard
	 * role; the comparison is case-sensitive, and an empty list gives false.
	 */
	public boolean isDgPdb() {
		for ( PDBSpecificDetails pdb: delPDBList) {
			if ( "PRIMARY".equals(pdb.getPdb().getDgRole()) || "PHYSICAL STANDBY".equals(pdb.getPdb().getDgRole())) {
				return true;
			}
		}
		return false;
	}

}
