/*
 * Finalizes a file transfer once its job has run, using job parameters that
 * validateInputParameters parses into fields. With only a transfer ID, executeSwlibCommand has
 * DistributedFileTransferDAO clean up the whole transfer, logs each per-file status through
 * getStatusString and checks whether cache LRU cleanup is needed. With a file transfer ID it loads
 * the parent record or, for a fallback phase, the matching child record, and records the outcome.
 * On success it checks the delivered file size, and it can optionally notify waiting steps. On
 * failure it checks whether the source file still exists, so it can record a cache node error or
 * log the missing library entity through errorLogEntityFileNotPresent. Parsing must run first
 * because every later step reads the fields it sets.
 */
package oracle.sysman.swlib.jobs.commands;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.LongRunningCommand;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentSummary;
import oracle.sysman.emSDK.swlib.component.search.BasicPropertiesEnum;
import oracle.sysman.emSDK.swlib.component.search.Filter;
import oracle.sysman.emSDK.swlib.component.search.SearchManager;
import oracle.sysman.emSDK.swlib.component.search.SearchProperty;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.context.ProvisionContextException;
import oracle.sysman.emSDK.swlib.storage.FileEntry;
import oracle.sysman.emSDK.swlib.storage.FileSet;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;
import oracle.sysman.swlib.common.util.AdminUtil;
import oracle.sysman.swlib.impl.storage.cache.CacheManagerFactory;
import oracle.sysman.swlib.impl.storage.cache.CacheManagerImpl;
import oracle.sysman.swlib.impl.storage.cache.CacheNodeErrorType;
import oracle.sysman.swlib.impl.storage.txfr.DistributedFileTransferDAO;
import oracle.sysman.swlib.impl.storage.txfr.FileTransferRecord;
import oracle.sysman.swlib.impl.storage.txfr.FileTransferType;
import oracle.sysman.swlib.impl.storage.util.RemoteUtil;

/*
 * Class that completes the finalize phase of a SwlibFileTransfer job.
 * It sets the status of the transfer record to SUCCESS or FAILED,
 * then notifies waiting activities if required.
 */
public class SwlibAfterFileTransfer extends AbstractSwlibCommand implements LongRunningCommand
{
	/**
	 * File transfer ID as received, kept as a string so it can still be logged when it does not
	 * parse as a long; null selects whole-transfer cleanup when m_tId is set.
	 */
	private String m_ftId;
	/**
	 * Transfer ID, left null when the parameter is absent; it drives whole-transfer cleanup and
	 * appears in the commit failure message.
	 */
	private Long m_tId;
	/**
	 * True only when the "success" parameter is exactly "true"; any other value, or no value,
	 * counts as a failed transfer.
	 */
	private boolean m_success;
	/**
	 * True only when the "notify" parameter is exactly "true".
	 */
	private boolean m_notify;
	/**
	 * Phase name; null finalizes the parent record, and a fallback phase selects a child record
	 * instead.
	 */
	private String m_txfrPhase;
	/**
	 * Numeric transfer type code, left at 0 when the parameter is absent; compared with the
	 * SWLIBTOCACHE code to decide on a second notification.
	 */
	private int m_ftType;

	/**
	 * Exact job error text that makes a failed cache-to-target transfer count as
	 * AGENT_GEN_STREAM_CLOSED instead of UNKNOWN_ERROR.
	 */
	private static final String GENERIC_STREAM_CLOSED_ERROR_FROM_AGENT = "Error while streaming JobReader:java.io.IOException: Stream closed";
	/**
	 * Labels returned by getStatusString for status codes 0 to 3.
	 */
	private static final String SUCCESS = "Success";
	private static final String FALLBACK1 = "Original attempt failed, 1st fallback succeeded";
	private static final String FALLBACK2 = "Original attempt failed, 1st fallback failed, 2nd fallback succeeded";
	private static final String FAILED = "Failed";
	

	/**
	 * Absent parameters leave the numeric fields unset instead of failing. A value that does not
	 * parse is logged and rethrown, and the caller turns it into {4, 21}.
	 */
	private void validateInputParameters(HashMap commandParameters, CommandManager manager) throws Exception
	{
		m_ftId = getStringParamNullIfAbsent(commandParameters, SwlibTransferPrereq.FILE_TRANSFER_ID_PARAM, m_outputBuffer);
		String successStr = getStringParamNullIfAbsent(commandParameters, "success", m_outputBuffer);
		m_success = "true".equals(successStr);
		
		String notifyStr = getStringParamNullIfAbsent(commandParameters, "notify", m_outputBuffer);
		m_notify = "true".equals(notifyStr);

		m_txfrPhase = getStringParamNullIfAbsent(commandParameters, SwlibTransferPrereq.PHASE_PARAM, m_outputBuffer);
		
		String ftTypeStr = getStringParamNullIfAbsent(commandParameters, "ftType", m_outputBuffer);
		if(ftTypeStr != null)
		{
			try
			{
				m_ftType = Integer.parseInt(ftTypeStr);
			}
			catch (NumberFormatException nfe)
			{
				String msg = "Error parsing file transfer type " + ftTypeStr + " as integer. Cause : " + nfe.getMessage();
				error(m_outputBuffer, msg, nfe);
				throw new Exception(msg, nfe);

			}
		}
		
		String tId = getStringParamNullIfAbsent(commandParameters, SwlibTransferPrereq.TRANSFER_ID_PARAM, m_outputBuffer);
		if(tId != null)
		{
			try
			{
				m_tId = Long.parseLong(tId);
			}
			catch (NumberFormatException nfe)
			{
				String msg = "Error parsing transfer ID " + tId + " as long integer. Cause : " + nfe.getMessage();
				error(m_outputBuffer, msg, nfe);
				throw new Exception(msg, nfe);

			}
		}
	
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see oracle.sysman.swlib.jobs.commands.AbstractSwlibCommand#executeSwlibCommand(java.lang.String, java.util.HashMap, oracle.sysman.emSDK.job.CommandManager,
	 * oracle.sysman.emSDK.swlib.context.ProvisionContext)
	 */
	@Override
	public int[] executeSwlibCommand(String commandName, HashMap commandParameters, CommandManager manager, ProvisionContext context)
	{
		// Only fetched in the per-file branch; the failure path at the end fetches a connection
		// again from the context.
		Connection conn = null;
		Long ftId = null;
		// Cleared only when cleanupTransfer reports a file with status 3; the per-file branch
		// always leaves it true.
		boolean success = true;
		
		try
		{
			DistributedFileTransferDAO dao = new DistributedFileTransferDAO();
			validateInputParameters(commandParameters, manager);
			 	
			// Whole-transfer cleanup runs only with a transfer ID and no file transfer ID. Every
			// other combination, including neither, takes the per-file branch, where a null m_ftId
			// fails parsing and returns {3, 22}.
			if(m_tId != null && (m_ftId == null))
			{
				// no file transfer ID given: clean up the whole transfer
				Map<Long, Integer> outTrSummary = dao.cleanupTransfer(m_tId);
				if(outTrSummary != null)
				{
					// Every entry is logged. For example, {101=0, 102=3} logs Success and Failed,
					// and the command then commits and returns {4, 21}.
					for(Long ftid : outTrSummary.keySet())
					{
						int status = outTrSummary.get(ftid).intValue();
						// 3 is the failed status
						if(status == 3)
						{
							success = false;
						}
						// Codes outside 0 to 3 are logged as null.
						String statusStr = getStatusString(status);
						info(m_outputBuffer, "Status of file transfer ID " + ftid + " : " + statusStr);
					}
				}
				// An LRU check failure here is only logged, so it does not change the result of
				// the cleanup.
				try
				{
					
					info(m_outputBuffer, "Done with File Transfer. Checking if LRU cleanup is required...");
					CacheManagerFactory cmf = CacheManagerFactory.getInstance();
					CacheManagerImpl cm = (CacheManagerImpl) cmf.getCacheManager();
					cm.checkCacheNodeCleanup();

				}
				catch (SQLException | ProvisionContextException | StorageException e)
				{
					error(m_outputBuffer, "Error while checking if LRU is required: " + e.getMessage(), e);
				}
			}
			else
			{
				conn = context.getRepositoryConnection();
				
				try
				{
					ftId = Long.parseLong(m_ftId);
				}
				catch (Exception e)
				{
					error(m_outputBuffer, "Did not receive a proper file transfer identifier " + m_ftId + ". Detals : " + e.getMessage(), e);
					return new int[]{3, 22};
				}
				info(m_outputBuffer, "Got FT ID " + m_ftId + ", success=" + m_success + ", notify=" + m_notify + ", type=" + m_txfrPhase);
				
				FileTransferRecord ftr = null;
				EMCredentialReference srcCred = null;
				String srcHost = null;
				// Without a phase the parent record itself is finalized; the source host and
				// credential are read from whichever record is finalized.
				if(m_txfrPhase == null)
				{
					ftr = dao.getFileTransferRecord(ftId);
					if(ftr == null)
					{
						info(m_outputBuffer, "Transfer " + m_ftId + " already cleaned up, nothing more to do.");
						return new int[]{5, 0};
					}
					srcHost = ftr.getSrcHost();
					srcCred = ftr.getSrcCred();
				}
				
				// For a fallback phase, the child record of the matching transfer type replaces
				// the parent; its ID is the one that is finalized and notified.
				if(SwlibTransferPrereq.FALLBACK_1_TO_CACHE_PHASE.equals(m_txfrPhase) ||
				   SwlibTransferPrereq.FALLBACK_1_TO_TGT_PHASE.equals(m_txfrPhase) ||	
				   SwlibTransferPrereq.FALLBACK_2_TO_TGT_PHASE.equals(m_txfrPhase))
				{
					FileTransferType ftt = null;
					if(SwlibTransferPrereq.FALLBACK_1_TO_CACHE_PHASE.equals(m_txfrPhase))
					{
						ftt = FileTransferType.SWLIBTOCACHE;
					}
					else if(SwlibTransferPrereq.FALLBACK_1_TO_TGT_PHASE.equals(m_txfrPhase))
					{
						ftt = FileTransferType.CACHETOTARGET;
					}
					else if(SwlibTransferPrereq.FALLBACK_2_TO_TGT_PHASE.equals(m_txfrPhase))
					{
						ftt = FileTransferType.SWLIBTOTARGET;
					}
					else
					{
						error(m_outputBuffer, "Unsupported file transfer phase " + m_txfrPhase + ". Aborting.");
						return new int[]{3, 22};
					}
					
					// A missing child record means the dependee transfer already removed it, so
					// nothing is finalized.
					ftr = dao.getChildFileTransferRecord(ftId, ftt);
					if(ftr == null)
					{
						info(m_outputBuffer, "Dependee file transfer has cleaned up this transfer, nothing more needs to be done.");
						return new int[]{5, 0};
					}
					ftId = ftr.getId();
					srcHost = ftr.getSrcHost();
					srcCred = ftr.getSrcCred();
				}

				// ftId is the child's ID when a fallback phase was chosen, otherwise the parsed
				// parent ID.
				dao.finalizeFileTransfer(ftId, m_success);
				
				if(m_success)
				{
					EMCredentialReference destCred = ftr.getDestCred();
					String destTargetName = ftr.getDestTgtName();
					String destTargetType = ftr.getDestTgtType();
					String destLoc = ftr.getDestLoc();
					// The size check runs against the destination recorded on the record that was
					// finalized.
					checkSizeOfFile(destCred, destTargetName, destTargetType, destLoc, m_outputBuffer, commandParameters);		
				}

				if(m_notify)
				{
					notify(conn, "" + ftId);
					// The commit makes the new status visible before waiting steps read it.
					conn.commit();
	
					// Cache-bound transfers get a second notification after a 600 ms pause; other
					// types are notified once.
					if(m_ftType == FileTransferType.SWLIBTOCACHE.getCode())
					{
						// pause briefly, then notify waiting steps again
						info(m_outputBuffer, "Updated status of this file transfer in repository, sleeping for a minute before notifying steps waiting on it.");
						Thread.sleep(600);
						notify(conn, "" + ftId);
					}
					else
					{
						info(m_outputBuffer, "Updated status of this file transfer in repository, and notified steps waiting on it.");
					}
				}
				
				
				if(!m_success) 
				{
					// cm is reused below to record cache node errors, so if it cannot be obtained
					// the method returns {4, 21} early.
					CacheManagerImpl cm = null;
					try
					{
						info(m_outputBuffer, "Done with File Transfer. Checking if LRU cleanup needs to be invoked...");
						CacheManagerFactory cmf = CacheManagerFactory.getInstance();
						cm = (CacheManagerImpl) cmf.getCacheManager();
						boolean submittedLRU = cm.checkCacheNodeCleanup();
						String cleanupRequired = submittedLRU ? "LRU cleanup job submitted" : "LRU cleanup not required";
						info(m_outputBuffer, cleanupRequired);
					}
					catch (SQLException | ProvisionContextException | StorageException e)
					{
						error(m_outputBuffer, "Error while determining LRU requirement: " + e.getMessage(), e);
						return new int[]{4, 21};
					}
	
					
					Long dependeeFtrId = ftr.getDependeeTransfer();
					String srcLoc = ftr.getSrcLoc();
					List <String> srcLocList = new ArrayList <String> ();
					srcLocList.add(srcLoc);
					// Whether the source still exists separates a missing file from other failures
					// in the classification below.
					boolean srcFileExists = false;
					// A null source credential means the source is read as a local path on this
					// host.
					if(srcCred == null)
					{
						
						File srcFile = new File(srcLoc);
						if(srcFile.exists())
						{
							srcFileExists = true;
						}
					}
					else
					{
						String sourceHostToCheck = null;
						
						// With no recorded source host, the host returned by
						// AdminUtil.getCurrentOMSHostName is checked instead.
						if ( srcHost == null) 
						{
							sourceHostToCheck = AdminUtil.getCurrentOMSHostName(conn);
						}
						else 
						{
							sourceHostToCheck = srcHost;
						}

						List<String> fileActuallyExistingAtSrc = RemoteUtil.checkFileListExists(sourceHostToCheck, srcCred, srcLocList, "", m_outputBuffer );
						// A null or empty result list means the file is missing at the source.
						if(fileActuallyExistingAtSrc == null || fileActuallyExistingAtSrc.size() == 0)
						{
							srcFileExists = false;
						}
						else 
						{
							srcFileExists = true;
						}
					}
					
					// Cache-to-target failures are recorded against the cache node;
					// library-sourced failures are only logged, and only when the file is missing.
					if(FileTransferType.CACHETOTARGET.getCode() == ftr.getFileTransferType())
					{
						
						// Both the cache node ID and the dependee to-cache transfer ID are needed
						// to record a cache error.
						if(ftr.getCacheNodeId() != null && dependeeFtrId != null)
						{
							// When the cached copy is gone, the dependee to-cache transfer is
							// deleted if its status is done, and the node gets
							// FILE_NOT_FOUND_IN_CACHE.
							if(!srcFileExists)
							{
								// cache file not found
								dao.deleteToCacheFtIfStatusDone(dependeeFtrId);
								cm.addCacheError(CacheNodeErrorType.FILE_NOT_FOUND_IN_CACHE, ftr.getCacheNodeId(), null);
							}
							else
							{
								// this is some other error
								if (GENERIC_STREAM_CLOSED_ERROR_FROM_AGENT.equals(ftr.getJobError()))
								{
									cm.addCacheError( CacheNodeErrorType.AGENT_GEN_STREAM_CLOSED, ftr.getCacheNodeId(), null );
								}
								else
								{
									// other failures 
									cm.addCacheError( CacheNodeErrorType.UNKNOWN_ERROR, ftr.getCacheNodeId(), null );
								}

							}
						}
						else
						{
							// Only a message is written here; no cache error is recorded without
							// the node and dependee IDs.
							error(m_outputBuffer, "Source cache file not found for transfer ID " + ftr.getId() 
								+ ". Cannot report details because metadata could not be retrieved.");
						}
					}
					else if(FileTransferType.SWLIBTOTARGET.getCode() == ftr.getFileTransferType())
					{
												
						 if(!srcFileExists)
						{
							// swlib file not found
							errorLogEntityFileNotPresent(ftr);
						}						
					}					
					else if(FileTransferType.SWLIBTOCACHE.getCode() == ftr.getFileTransferType())
					{	
						
						if(!srcFileExists)
						{
							errorLogEntityFileNotPresent(ftr);
						}
											

					}
					
				}				
			}
		}
		catch (Exception e)
		{
			error(m_outputBuffer, "Error setting success status of file transfer ID " + m_ftId + " to " + m_success + ". Cause : " + e.getMessage(), e);
			return new int[]{4, 21};
		}
		
		// On failure, the cleanup results are committed before {4, 21} is returned; a commit error
		// is only logged.
		if(success)
		{
			return new int[]{5, 0};
		}
		else
		{
			try
			{
				context.getRepositoryConnection().commit();
			}
			catch (Exception e)
			{
				error(m_outputBuffer, "Error committing after transfer failure for " + m_tId + ". Cause : " + e.getMessage(), e);
			}
			return new int[]{4, 21};
		}
	}
	
	
	/*
	 * Log an error identifying the Software Library entity for which the source file in software library is not present
	 */
	private void errorLogEntityFileNotPresent(FileTransferRecord ftr)
	{
		
		// Searches components by the record's revision ID and uses only the first match. Plugin
		// type OMS or AGENT is reported as Software Library storage and any other type as
		// reference storage. If no entity is found, or no entry GUID matches, the final message
		// prints null for the missing parts. Any exception is only logged.
		try
		{
			String revisionId = ftr.getRevisionId();
			SearchManager sm = ComponentManagerFactory.getInstance().getSearchManager();
			SearchProperty sp = sm.createSearchProperty(BasicPropertiesEnum.REVISION_ID);
			Filter revisionIdFilter = sm.createEqualsFilter(sp, revisionId);
			ComponentSummary[] csumm = sm.search(revisionIdFilter, false);				
			
			String filePath = null;
			String catDisplayPath = null;
			String displayName = null;
			String locType = "";

			if(csumm != null && csumm.length > 0)
			{
				catDisplayPath = csumm[0].getCategoryDisplayPath();
				displayName = csumm[0].getDisplayName();	
									
				FileSet fs = csumm[0].getFileSet();
				if(fs != null)
				{
					StoragePluginType spt = fs.getStoragePluginType();
					if(StoragePluginType.OMS.equals(spt) || StoragePluginType.AGENT.equals(spt))
					{
						locType = "Software Library ";
					}
					else
					{
						locType = "reference ";						
					}
					
					// If several entries share the GUID, the last one sets filePath.
					for(Object thisFe : fs.getFileEntries())
					{
						String guid = ((FileEntry)thisFe).getGUID();
						if(guid!=null && guid.equals(ftr.getFileEntryGuid()))
							filePath = ((FileEntry)thisFe).getPath();
					}
				}	
			}
			else
			{
				error(m_outputBuffer, "Could not find Software Library entity with revision identifier " + revisionId + " while transferring file");
			}
			error(m_outputBuffer, "File transfer failed for entity " + displayName + " in folder " + catDisplayPath + ". The file " + filePath + " is not present in the " + locType + "storage" );
			
		}
		catch (Exception e)
		{
			error(m_outputBuffer, "Logging failed for file not present in Software Library entity for file transfer id " + m_ftId + ". Cause : " + e.getMessage(), e);
		}
	}
	
	
	/*
	 * Code to string conversion
	 */
	private String getStatusString(int status)
	{
		// Maps the per-file status codes reported by cleanupTransfer; any other code gives null.
		switch(status)
		{
		case 0:
			return SUCCESS;
		case 1:
			return FALLBACK1;
		case 2:
			return FALLBACK2;
		case 3:
			return FAILED;
		default:
			return null;
		}
	}
}
