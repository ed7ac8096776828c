/*
 * Collects Software Library entities chosen for export, checks a destination directory on a remote
 * host, and submits an export job built from that state. setExportingEntities adds entities to
 * m_entities and updates the tenant, secret-property and file-readiness flags, which remove()
 * recomputes after selected rows are dropped. getHostList must run before setSelectedLocation and
 * submitExportJob, because both read the credential reference from the first element of m_hosts.
 * The directory is checked against the temp directory in setSelectedLocation and for writability
 * with the stored credential in submitExportJob. The job then carries the directory, file name,
 * password, URNs, destination host and tenant as variables, and targets the current OMS host.
 */
package oracle.sysman.core.swlib.ui.pagemodel;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.rfb.RfbHostBean;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.swlib.pojo.AdvanceSearchContext;
import oracle.sysman.emSDK.core.swlib.pojo.BasicSearchContext;
import oracle.sysman.emSDK.core.swlib.pojo.ColumnDescriptor;
import oracle.sysman.emSDK.core.swlib.pojo.EntitySelParam;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentSummary;
import oracle.sysman.emSDK.swlib.component.search.Filter;
import oracle.sysman.emSDK.swlib.component.search.SearchManager;
import oracle.sysman.emSDK.swlib.storage.FileEntry;
import oracle.sysman.emSDK.swlib.storage.FileEntryStatusType;
import oracle.sysman.emSDK.swlib.storage.FileSet;
import oracle.sysman.emSDK.swlib.storage.LocationAccessException;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.core.swlib.ui.common.SWLibUtil;
import oracle.sysman.sdkImpl.core.swlib.ui.pagemodel.TableNode;
import oracle.sysman.swlib.common.CommonMsgID;
import oracle.sysman.swlib.common.SwlibAccessControl;
import oracle.sysman.swlib.common.SwlibTenant;
import oracle.sysman.swlib.common.util.AdminException;
import oracle.sysman.swlib.common.util.AdminUtil;
import oracle.sysman.swlib.common.util.TenantUtil;
import oracle.sysman.swlib.impl.storage.util.RemoteUtil;

public class ExportEntitiesPageModel extends EMObject
{
    private static final Logger s_log = Logger.getLogger("core.swlib.ui");
    
    /**
     * Name of the export file, passed to the job as parFileName.
     */
    String              m_parFile; 
    /**
     * Export password. submitExportJob replaces null or empty with a placeholder before handing it
     * to the job.
     */
    String              m_oWalltedPwd;
    String              m_hostName;
    /**
     * When true, the job's metadataOnly variable is "true".
     */
    boolean             m_excludeFile   = false;
    String              m_dirLocation;
    
    /**
     * Rebuilt by getHostList with exactly one bean for m_hostName. Later code reads only element
     * 0.
     */
    private List<RfbHostBean> m_hosts = new ArrayList<RfbHostBean>();
    
    /**
     * Set when any added entity has secret properties. remove() recomputes it from the entities
     * that remain.
     */
    boolean             m_atLeastOneEntityHasSecretProps = false;
    /**
     * Cleared as soon as an added entity has a file entry whose status is not READY. It is set
     * back to true only by remove(), when the map below becomes empty.
     */
    boolean 			m_allFileEntriesReady = true;
    /**
     * Maps each entity with a non-READY file entry to the path of one such entry.
     */
    Map<TableNode, String> m_nodesWithNonReadyFileEntry = new HashMap<TableNode,String>();
    
    EntitySelParam      m_entitySelParam = new EntitySelParam(new BasicSearchContext(), new AdvanceSearchContext());
    List<TableNode>     m_entities       = new ArrayList<TableNode>();
    List<TableNode>     m_selEntities;
    /**
     * Tenant id shared by every entity in m_entities. It is taken from the first batch added and
     * reset to null when the list becomes empty.
     */
    String				m_selectedTenant = null;
    /**
     * Privilege flag captured once in initializeData. isTenantDataAllowed combines it with whether
     * tenancy is enabled.
     */
    boolean				m_tenantDataAllowed;
    
    /**
     * Sets up the entity picker: a hidden filter from the search manager, no title field, and a
     * column set. Any failure is wrapped in a generic system exception.
     */
    public void initializeData()
    {
    	try
    	{
    		UIUtil.setSwlibContext();
    	    
            m_tenantDataAllowed = SwlibAccessControl.hasTenantPriv();
            
            SearchManager sm = ComponentManagerFactory.getInstance().getSearchManager();
            // The filter is created with false and installed as a hidden filter, so it is not
            // shown as an editable search field.
            Filter hiddenFilter = sm.createOracleOwnedFilter(false);
            m_entitySelParam.setHiddenFilters(hiddenFilter, true);
            m_entitySelParam.hideTitleField(true);
            
            Map<ColumnDescriptor, ColumnDescriptor> columns = new HashMap<ColumnDescriptor, ColumnDescriptor>();
            // These behave like columns in table control config xml. Hence order of additions to map might not be the order
            // in which columns get displayed.
            columns.put(ColumnDescriptor.TYPE, ColumnDescriptor.TYPE);
            columns.put(ColumnDescriptor.SUBTYPE, ColumnDescriptor.SUBTYPE);
            columns.put(ColumnDescriptor.FOLDER, ColumnDescriptor.FOLDER);
            ColumnDescriptor cd = ColumnDescriptor.STATUS;
            columns.put(cd, cd);
            cd = ColumnDescriptor.MATURITY;
            columns.put(cd, cd);
            // Description is included in the column map but marked invisible.
            cd = ColumnDescriptor.DESCRIPTION;
            cd.setInVisible();
            columns.put(cd, cd);
            cd = ColumnDescriptor.REVISION;
            columns.put(cd, cd);
            
            m_entitySelParam.setColumnDescriptors(columns);
        }
        catch (Exception e)
        {
        	throw new EMSystemException(MessageType.ERROR, 
        			new LocalizedMessage("An error was encountered. Please check the logs."), null, e);
        }
    }
    
    public EntitySelParam getEntitySelParam()
    {
        return m_entitySelParam;
    }
    
    /**
     * Collects URNs through a HashSet, so a URN that appears twice yields one entry. The array
     * order follows the set, not m_entities.
     */
    private String[] getExportingEntitiesUrns()
    {
        Set<String> urnSet = new HashSet<String>();
        int i=0;
        for (TableNode node : m_entities)
        {
            urnSet.add(node.getComponentSummary().getUrn().toString());
            i++;
        }
        String[] urns = urnSet.toArray(new String[0]);
        return urns;
    }   
    
    /**
     * Validates the credential and the directory, then builds and submits the export job,
     * returning the submitted Job. The credential comes from m_hosts.get(0), so getHostList must
     * have populated it beforehand.
     */
    public Job submitExportJob() {
		
    	Job job = null;
		EMCredentialReference credRef = m_hosts.get(0).getCredentialReference();	
		Locale locale = NLSUtil.getClientLocale();
		if(credRef == null)
		{
			String msg = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "EXPORT_MISS_CRED_INFO_ERR", locale);
    		throw new EMApplicationException(MessageType.ERROR, 
    							new LocalizedMessage(msg), null);	
		}
		
		// validating if provided path is writeable
		// with fixed credential information.
	    boolean dirWriteable = false;
	    try 
	    {
	    	StringBuffer m_outputBuffer = new StringBuffer();
	    	// Checks remote write access to m_dirLocation on m_hostName using the stored
	    	// credential. Any exception here becomes a system error, while a false result becomes
	    	// a user-facing DIR_NOT_WRITEABLE error.
	    	dirWriteable = RemoteUtil.isDirectoryWriteable(m_hostName, m_dirLocation, credRef, m_outputBuffer);	    	    	
	    } 
	    catch (Exception e) 
	    {
	    	s_log.severe("An error was encountered while validating input for exporting entities. Reason : " + e.getMessage(), e);
	    	throw new EMSystemException(MessageType.ERROR, 
	    			new LocalizedMessage("An error was encountered while validating input for exporting entities. Please check the logs."), null, e);
	    }
	    
	    if (!dirWriteable)
	    {
	        String errMsg = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "DIR_NOT_WRITEABLE",
	                NLSUtil.getClientLocale());
	        throw new EMApplicationException(MessageType.ERROR, 
					new LocalizedMessage(errMsg), new LocalizedMessage(errMsg), null);
	    }
	    		
		// Millisecond timestamp keeps job names distinct, for example
		// SwlibExportEntities_1700000000000.
		String jobName = "SwlibExportEntities_" + System.currentTimeMillis();
		
		String omsHostName = null;
		
        try
        {
            UIUtil.setSwlibContext();

            job = Job.createForNew(jobName, "SwlibExportEntitiesNg",
                    "Exports the specified entities from Software Library.");        

            // Array size 8 matches the eight variables filled in at indices 0 through 7.
            JobVariable[] jvars = new JobVariable[8];
            jvars[0] = new JobVariable("dirPath", m_dirLocation);
            jvars[1] = new JobVariable("parFileName", m_parFile);
            jvars[2] = new JobVariable("metadataOnly", Boolean.toString(m_excludeFile));
			// The job always receives a non-empty passwd value. A missing password is sent as the
			// placeholder string and logged.
			if(m_oWalltedPwd == null || "".equals(m_oWalltedPwd))
			{
				m_oWalltedPwd = "notspecified";
				s_log.info("Password not specified during export, substituting");
			}
			jvars[3] = new JobVariable("passwd", m_oWalltedPwd );
			jvars[4] = new JobVariable("exportAllComps","false");
			String[] urns = getExportingEntitiesUrns();
			jvars[5] = new JobVariable("urnList", urns);
			jvars[6] = new JobVariable("desthostname", m_hostName);
			// The tenant id captured in setExportingEntities is converted to a tenant name for the
			// job.
			jvars[7] = new JobVariable("tenantName", TenantUtil.getTenantNameById(m_selectedTenant));
			job.addVariables(jvars);
			
            // The job runs on the OMS host. The destination host is reached only through the
            // destHostCreds credential attached below.
            omsHostName = AdminUtil.getCurrentOMSHostName(getConnection());
            AdminUtil.isValidTarget(omsHostName, "host");
			JobTarget omsHost = new JobTarget(omsHostName, "host");
			job.addTarget(omsHost);
			
			Target target = new Target(m_hostName, "host");
			job.addJobCredential(target, "destHostCreds", credRef);
			
			JobManager.instance().submitJob(getConnection(), job);
        }
        catch (AdminException ae)
        {
			Object[] args = {omsHostName, ae.getLocalizedMessage()};
            String errorMessage =  UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, 
	    			 "EXPORT_JOB_SUBMISSION_ERRMSG", args, NLSUtil.getClientLocale());
            throw new EMApplicationException(MessageType.ERROR, 
            		new LocalizedMessage(errorMessage), 
					new LocalizedMessage(errorMessage));
        }
        catch (SQLException sqe)
        {
        	throw new EMSystemException(MessageType.ERROR, 
        			new LocalizedMessage("An error was encountered during export job invocation"), 
					new LocalizedMessage("Please see the log for detail."), sqe);
        }
        catch (Exception e)
        {
            SWLibUtil.throwEMException(e, "Error was encountered while submitting the job for export.");
        }
        
        return job;
	}

    /**
     * Adds components to the export list, enforcing a single non-dedicated tenant and skipping
     * URNs already listed. A null list adds nothing, and an empty list leaves the tenant unset.
     */
    public void setExportingEntities(List<ComponentSummary> comps)
    {
        try
        {
            UIUtil.setSwlibContext();
            
            if (comps != null && comps.size() > 0)
            {
                ComponentSummary cs = comps.get(0);

                // Only the first component of the first batch fixes the tenant. Later batches are
                // compared against it, and a dedicated tenant is rejected outright.
                if (m_selectedTenant == null)
                {
                    m_selectedTenant = cs.getTenantId();
                    SwlibTenant tenant = TenantUtil.getSwlibTenant(m_selectedTenant);
                    if (null != tenant && tenant.isDedicatedTenant())
                    {
                        String msg = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "EXPORT_DEDICATED_TENANT_ERR",
                                NLSUtil.getClientLocale());
                        throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(msg), null);
                    }
                }
            }
            
            if(comps != null)
            {
                List<TableNode> nodes = new ArrayList<TableNode>();
    
                for(ComponentSummary cs : comps)
                {
                    // Every component, including the first, must match the selected tenant.
                    // Because new nodes are appended only after the loop, a mismatch leaves
                    // m_entities unchanged.
                    if (!m_selectedTenant.equals(cs.getTenantId()))
                    {
                        String msg = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "TENANTID_MISMATCH_ERR",
                                NLSUtil.getClientLocale());
                        throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(msg), null);
                    }

                    boolean alreadyAdded = false;
                    for (TableNode etn : m_entities)
                    {
                        // Duplicate detection compares URNs against entities already stored, so
                        // re-adding an exported entity is silently ignored.
                        if (etn.getComponentSummary().getUrn().equals(cs.getUrn()))
                        {
                            alreadyAdded = true;
                            break;
                        }
                    }
                    if (!alreadyAdded)
                    {
                        TableNode tn = new TableNode(cs);
                        nodes.add(tn);
                        if (cs.hasSecretProperties() && !m_atLeastOneEntityHasSecretProps)
                        {
                            m_atLeastOneEntityHasSecretProps = true;
                        }     
                        FileSet fs = cs.getFileSet();
                        if ( fs != null )
                        {
                            // Every file entry of the component is scanned. Null entries are
                            // skipped, and any status other than READY marks the export as not
                            // fully ready.
                            Iterable<? extends FileEntry> feItbl = fs.getFileEntries();
                            if ( feItbl != null )
                            {
                                Iterator<? extends FileEntry> feItr = feItbl.iterator();
                                FileEntry fe = null;
                                while ( feItr.hasNext() )
                                {
                                    fe = feItr.next();
                                    if ( fe != null )
                                    {
                                        FileEntryStatusType fest = fe.getStatus();
                                        if ( !FileEntryStatusType.READY.equals(fest))
                                        {
                                            m_allFileEntriesReady = false;
                                            //keep track of all entities which has a file entry whose status is not Ready;
                                            //if there are more than one such file entries,
                                            // the path of the last one is kept
                                            m_nodesWithNonReadyFileEntry.put(tn, fe.getPath());
                                        }
                                    }
                                }
                            }
                        }
                    }
                    
                }
                // The new nodes are appended in input order after all checks have passed.
                m_entities.addAll(nodes);
            }
        }
        catch (SQLException e)
        {
            SWLibUtil.throwEMException(e, "Error was encountered while selecting entities for export.");
        }
        catch(ComponentException ce)
        {
            SWLibUtil.throwEMApplicationException(ce, s_log);
        }
        catch (StorageException e)
        {
            SWLibUtil.throwEMException(e, "Error was encountered while selecting entities for export.");
        } 
    }
    
    public boolean areAllFileEntriesReady()
    {
        return m_allFileEntriesReady;
    }
    
    public Map<TableNode, String> getNodesWithNonReadyFileEntries()
    {
        return m_nodesWithNonReadyFileEntry;
    }
    
    /**
     * Drops the currently selected rows and recomputes the derived state from what remains. It
     * then clears the selection, so a second call without a new selection removes nothing.
     */
    public void remove()
    {
        if (m_selEntities != null)
        {
            // Removal relies on TableNode equality, and the same nodes are used as keys in the
            // non-ready map.
            m_entities.removeAll(m_selEntities);
            //Stop tracking non-ready file entries of the selected nodes.
            for(TableNode tn : m_selEntities)
            {
                m_nodesWithNonReadyFileEntry.keySet().remove(tn);
            }
            // Readiness is restored only when no tracked entity with a non-READY entry is left.
            // For example, if two such entities exist and one is removed, the flag stays false.
            if (m_nodesWithNonReadyFileEntry.isEmpty())
            {
                m_allFileEntriesReady = true;
            }
        }
        // Reset and rescanned, because the removed rows may have been the only ones with secret
        // properties.
        m_atLeastOneEntityHasSecretProps = false;
        //for all remaining entities in m_entities, check to see if at least one of them have secret props
        for(TableNode node: m_entities)
        {
            ComponentSummary cs = node.getComponentSummary();
            if (cs.hasSecretProperties())
            {
                m_atLeastOneEntityHasSecretProps = true;
                break;
            }
        }
        m_selEntities = null;
        // An empty list frees the tenant, so the next batch added can come from any tenant.
        if (m_entities.size() == 0)
        {
            m_selectedTenant = null;
        }
    }
    
    public void setSelectedEntities(List<TableNode> selEntities)
    {
        m_selEntities = selEntities;
    }
    
    public List<TableNode> getSelectedEntities()
    {
        return m_selEntities;
    }
    
    public List<TableNode> getExportingEntities()
    {
        return m_entities;
    }
    
    public void setPARFile(String parFile)
    {
        m_parFile = parFile;
    }
    
    public String getPARFile() 
    {
        return m_parFile;
    }
    
    public void setOracleWalletPwd(String pwd)
    {
        m_oWalltedPwd = pwd;
    }
    
    /**
     * The stored password is never returned to the page. The getter always yields null.
     */
    @SuppressWarnings("unused")
    public String getOracleWalletPwd()
    {
    	return null;
    }
    
    public void setExcludeFile(boolean excludeFile)
    {
        m_excludeFile = excludeFile;
    }
    
    public boolean getExcludeFile()
    {
        return m_excludeFile;
    }
    
    public String getHostName() {

		return m_hostName;
	}
    
	public void setHostName(String hostName) 
	{
		m_hostName = hostName;
	}
	
	public boolean isTarSelEnabled()
	{
		return true;
	}
	
	public void setDirLocation(String dirLocation)
	{
		m_dirLocation = dirLocation;
	}
	
	public String getDirLocation()
	{
		return m_dirLocation;
	}
	
	/**
	 * Remote browsing is offered only after a host name has been set.
	 */
	public boolean isRfbEnabled()
	{
		return m_hostName != null;
	}

	/**
	 * Each call discards the previous bean and creates a fresh one for the current host.
	 * Credentials entered on an earlier bean are therefore not kept, and new credentials are
	 * always saved.
	 */
	public List getHostList() 
	{
		m_hosts.clear();
		RfbHostBean rfb = new RfbHostBean(m_hostName);
		rfb.setAlwaysSaveNewCred(true);
		m_hosts.add(rfb);
		return m_hosts;
	}

	public String getSelectionType() 
	{
		return "single";
	}

	public boolean isShowTree()
	{
		return true;
	}
	
	public String getDisplayType()
	{
		return "RFS_DIRS";
	}
	
	/**
	 * Takes the first selected row, requires it to be a directory, and stores its full path. It
	 * then persists a new credential reference if one has been entered. A null selection clears
	 * the directory but still processes the credential.
	 */
	@SuppressWarnings("rawtypes")
	public void setSelectedLocation(List selFiles)
	{
		if(selFiles != null)
		{
			// Only the first row is used, which matches the single selection type reported by
			// getSelectionType.
			Map oneRow = (Map)selFiles.get(0);
			Boolean isDir = (Boolean)oneRow.get("isDirectory");
			if (!isDir)
			{
				String errMsg = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "ERR_NOT_A_DIR", 
						NLSUtil.getClientLocale());
				throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(errMsg), null, null);
			}
			String parentPath = (String)oneRow.get("path");
			String filename = (String)oneRow.get("name");
			// Path and name are joined with no separator added, for example "/u01/" and "exp" give
			// "/u01/exp".
			m_dirLocation =  parentPath + filename;
			try
			{
				// The path must pass AdminUtil's check against the JVM temp directory. On
				// rejection the stored location is cleared before the error is raised, so a
				// rejected path never lingers.
				if (!AdminUtil.isDirectoryPathAllowed(m_dirLocation, System.getProperty("java.io.tmpdir")))
					throw new LocationAccessException(CommonMsgID.ERR_INVALID_TEMP_LOC_PATH, new String[] {m_dirLocation});
			}catch (LocationAccessException lae)
			{
				m_dirLocation = null;
				throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(lae.getLocalizedMessage()), null, null);
			}
		}else
		{
			m_dirLocation = null;
		}
		
		EMExecutionContext emCtx = EMExecutionContext.getExecutionContext();
		
		// Requires getHostList to have been called, since this reads element 0 of m_hosts.
		EMCredentialReference credRef = m_hosts.get(0).getCredentialReference();
		
		try {
			if(credRef != null) {
				// A reference without a GUID has not been stored yet. Saving it here persists it
				// through the credential service on the current connection.
				if(credRef.getReferenceGuid() == null) {
					EMSecurityContext.getSecurityContext();
					EMCredentialService svc = EMSecurityContext.getCredentialService();
					svc.saveCredentialReference(emCtx.getConnection(), credRef);
				}
			}
		}catch (EMCredentialException ce)
		{
			throw new EMSystemException(MessageType.ERROR, 
					new LocalizedMessage("An error was encountered while processing selected location. Please see logs for detail."), 
					null, ce);
		}
		catch (SQLException e)
		{
			throw new EMSystemException(MessageType.ERROR, 
					new LocalizedMessage("An error was encountered during setting selected location for export."), 
					new LocalizedMessage("Please see the log for detail."), e);
		}
	}
	
	/**
	 * Rejects passwords shorter than 8 characters, passwords with no ASCII letter, and passwords
	 * made only of ASCII letters. For example, "abcdefgh" fails the third rule, "12345678" fails
	 * the second, and "abc12345" passes.
	 */
	public void passwordValidator(String passwd)
	{
		boolean passwordValid = true;
		
		if(passwd.length()    < 8        	 ) passwordValid = false;
		else if( !passwd.matches(".*[a-zA-Z].*")) passwordValid = false;
		else if( passwd.matches("[a-zA-Z]*")    ) passwordValid = false;

		if(!passwordValid)
		{
	        String errMsg = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "EXPORT_PASSWD_INVALID", 
					NLSUtil.getClientLocale());
			throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(errMsg), null, null);
		}
	}
	
	public boolean isAtLeastOneEntityHasSecretProps()
	{
	    return m_atLeastOneEntityHasSecretProps;
	}
	
	/**
	 * True only when the user held the tenant privilege at initialization and tenancy is currently
	 * enabled.
	 */
	public boolean isTenantDataAllowed()
	{
	    return m_tenantDataAllowed && TenantUtil.isTenantEnabled();
	}	
}
