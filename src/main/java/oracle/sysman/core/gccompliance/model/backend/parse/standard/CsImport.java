/*
 * Imports one compliance standard into the repository, deciding by whether a standard with the
 * same name, author and version already exists and whether that one is a system standard. doImport
 * first checks the file's OMS version, then either inserts a new standard (retrying after removing
 * a soft-deleted copy), compares the stored copy with the incoming one and applies only the
 * differences, replaces the stored definition outright, or fails. The stored copy is read through
 * CsExport.loadFromDB and compared by StandardProcessor. Guids of standards whose changes were
 * applied go into the caller's csProcessed set. The useDiffAnalysis flag, on by default, selects
 * between comparing and replacing.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.standard;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import oracle.sql.RAW;
import oracle.sysman.core.gccompliance.model.backend.parse.CSRUtil;
import oracle.sysman.core.gccompliance.model.backend.parse.ChangeFilterType;
import oracle.sysman.core.gccompliance.model.backend.parse.ErrorConstants;
import oracle.sysman.core.gccompliance.model.backend.parse.InsertRetrierWithCleanup;
import oracle.sysman.core.gccompliance.model.backend.parse.ParseException;
import oracle.sysman.core.gccompliance.model.backend.parse.PostUpdateUtil2;
import oracle.sysman.core.gccompliance.model.backend.parse.VersionCompare;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.processor.StandardProcessor;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.RuleCompareResult;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.StandardCompareResult;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.StandardOperationEnum;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.StandardT;

/**
 * CsImport is used to import a compliance standard
 */
public class CsImport
{
	
	private static Logger log = Logger.getLogger(CsImport.class);
	
	/**
	 * Written into the standard-to-name mapping at the end of doImport for system standards; stays
	 * empty unless a constructor or setName supplies it.
	 */
	private String name = "";

	/**
	 * Stays null unless given through a constructor or setter; it is read only when diff analysis
	 * is off, to decide whether an existing system standard is replaced.
	 */
	private Map<ChangeFilterType, Set<String>> changeVersionMap = null;
	
	private Set<String>					  csProcessed = new HashSet<String>();
	
	private Map<String,RuleCompareResult> ruleCompareResultMap = new LinkedHashMap<String,RuleCompareResult>();
	private boolean comparatorPathEnabled = true;

	/**
	 * Passed to each StandardsMapper that doImport creates, and picks the compare-and-apply path
	 * (true) or the full-replace path (false) for existing standards.
	 */
	private boolean useDiffAnalysis = true;
	
	/**
	 * Default Constructor
	 */
	public CsImport()
	{
		//don't do anything
	}
	
	/**
	 * @param name
	 */
	public CsImport(String name)
	{
		this.name = name;
	}
	
	/**
	 * @param changeVersionMap
	 * @param name
	 */
	public CsImport(Map<ChangeFilterType, Set<String>> changeVersionMap, String name)
	{
		this.name = name;
		this.changeVersionMap = changeVersionMap;
	}
	
	/**
	 * @param name the name to set
	 */
	public void setName(String name) 
	{
		this.name = name;
	}
	/**
	 * @return the name
	 */
	public String getName() 
	{
		return this.name;
	}

	/***
	 * @param changeVersionMap
	 */
	public void setChangeVersionMap(Map<ChangeFilterType, Set<String>> changeVersionMap) 
	{
		this.changeVersionMap = changeVersionMap;
	}

	/**
	 * This is the entry point for importing the compliance standards xml
	 * 
	 * @param isSystem 
	 * @param standard
	 * @param conn
	 * @param overwrite
	 * @throws ParseException
	 * @throws SQLException 
	 */
	public void doImport(boolean isSystem, StandardT standard, Connection conn, boolean overwrite, Set csOvd, Map<String,RuleCompareResult> ruleCompareResultMap, Set<String> csProcessed) throws ParseException, SQLException
	{ 
		// Rejects the file with INVALID_OMS_VERSION when VersionCompare returns a negative value
		// for either pair: (fixed version, file version) or (file version, running OMS version).
		if(VersionCompare.compare("11.2.0.1.0", standard.getOmsVersion()) < 0 || VersionCompare.compare(standard.getOmsVersion(),CSRUtil.getOmsVersion())<0)
		{
			throw new ParseException(ErrorConstants.INVALID_OMS_VERSION, standard.getName());
		}

		/*
		 * Handle CS Import
		 */
		StandardsMapper sm = new StandardsMapper(useDiffAnalysis);
		ComplianceStandardDAO csDao = new ComplianceStandardDAO(conn);
		String csName = standard.getName();
		String csAuthor = standard.getAuthor();
		int csVersion = standard.getVersion().intValue();
		// Key used to look up change versions, built as name;author;version, for example "Std
		// A;SYSMAN;2" for name Std A, author SYSMAN and version 2.
		String check = csName + ";" + csAuthor + ";" + csVersion;
		
		// Existence is decided only by the three-part identity, so a standard with the same name
		// but another version takes the insert path.
		if(csDao.standardExist(csName, csAuthor, csVersion))
		{
			//standard exist
			if(csDao.isSystem(standard))
			{
				// With diff analysis off, an existing system standard is replaced only when the
				// change-version map lists this key under STANDARD; otherwise this branch does
				// nothing.
				if(!useDiffAnalysis && PostUpdateUtil2.hasChangeVersions(ChangeFilterType.STANDARD, check, changeVersionMap))
				{
					//purge all assoc entities and override with the new one
					RAW guid = csDao.getCsGuid(csName, csAuthor, csVersion);						
					sm.updateStandard(guid, standard, conn,isSystem);
					csProcessed.add(guid.stringValue());
				}
				else if(useDiffAnalysis)
				{
					StandardT dbStandard = null;
					RAW dbCSGuid = null;

					try 
					{
						// CsExport is created with its default isSystemUser of true, and the
						// two-argument loadFromDB used here does not skip system standards, so the
						// stored copy is always loaded.
						dbCSGuid = csDao.getCsGuid(csName,csAuthor,csVersion);  
						//Load standard details from DB
						CsExport csExport = new CsExport();
						
						if(log.isFineEnabled())
						{
							log.info("CsImport.doImport(...), Loading Data against CS with name="+csName +", author="+csAuthor+", Version="+csVersion,new Object[]{});
						}
						
						dbStandard = csExport.loadFromDB(conn,dbCSGuid);	
																		
						StandardProcessor standardProcessor = new StandardProcessor();
						standardProcessor.setRuleCompareResultMap(ruleCompareResultMap);
						// Only when processStandardChanges reports true is the guid recorded as
						// processed; the compare and update below run either way.
						boolean flag = standardProcessor.processStandardChanges(conn, standard, dbStandard, dbCSGuid);
						if(flag)
						{
							csProcessed.add(dbCSGuid.stringValue());
						}
						// The operation set from this comparison drives updateExistingStandardDef
						// and the critical-filter check below.
						StandardCompareResult cr =  standardProcessor.compareStandard(standard, dbStandard);
						
						if(log.isFineEnabled())
						{
							log.info("CsImport.doImport(...), Compare Results Contains : "+cr.getOperationEnums().toString(),new Object[]{});
						}
						
						sm.updateExistingStandardDef(dbCSGuid, cr, standard, conn,isSystem);
						
						Set<StandardOperationEnum>operationEnums = cr.getOperationEnums();
						if(operationEnums.contains(StandardOperationEnum.CRITICAL_TGT_PROP_FILTER))
						{
							// A critical change to the target property filter also records process
							// details for this standard, passing the fixed codes 12 and 1.
							PostUpdateUtil2.populateCsProcessDetails(conn, dbCSGuid, 12, 1, null);
						}
						
					} 
					catch (SQLException e) 
					{
						// Any SQLException from the lookup, load, compare or update above is
						// reported as SQLEXCEPTION_SELECT, naming the standard.
						throw new ParseException(ErrorConstants.SQLEXCEPTION_SELECT,csName);
					}
					
					if(log.isFineEnabled())
					{
						log.info("CsImport.doImport(...), No operation performed against csName="+csName +", csAuthor="+csAuthor+" & csVersion="+csVersion,new Object[]{});
					}
				}
			}
			else   //dbstandard IS_SYSTEM='N'
			{
				StandardT dbStandard = null;
				RAW dbCSGuid = null;
				// A non-system standard that already exists may be changed only when overwrite is
				// set; otherwise the import fails with ALREADY_EXISTS.
				if(overwrite)   
				{
					dbCSGuid = csDao.getCsGuid(csName,csAuthor,csVersion);							
					// A stored standard of type 3 is refused even with overwrite set.
					if(csDao.getCsType(dbCSGuid) == 3)
					{
						throw new ParseException(ErrorConstants.ALREADY_EXISTS, standard.getName());
					}
					try 
					{									
						//Load standard details from DB
						CsExport csExport = new CsExport();
						
						if(log.isFineEnabled())
						{
							log.info("CsImport.doImport(...), Loading Data against CS with name="+csName +", author="+csAuthor+", Version="+csVersion,new Object[]{});
						}
						dbStandard = csExport.loadFromDB(conn,dbCSGuid);	
						
						// Checks the system flag on the loaded copy again, so an overwrite never
						// alters a standard whose stored row is marked system.
						if(CSRUtil.isValueTrue(dbStandard.getIsSystem()))
						{
							//cant be imported since the db standard with the same attributes is a system one
							
							throw new ParseException(ErrorConstants.OVERWRITE_SYS_ENTITY_FAILED, csName);
						}
						
					} 
					catch (SQLException e) 
					{
						throw new ParseException(ErrorConstants.SQLEXCEPTION_SELECT,csName);
					}

					// Same compare-and-apply sequence as the system branch, now reached only after
					// the overwrite checks pass.
					if(useDiffAnalysis)
					{
						StandardProcessor standardProcessor = new StandardProcessor();
						standardProcessor.setRuleCompareResultMap(ruleCompareResultMap);
						boolean flag = standardProcessor.processStandardChanges(conn, standard, dbStandard, dbCSGuid);
						if(flag)
						{
							csProcessed.add(dbCSGuid.stringValue());
						}
						StandardCompareResult cr =  standardProcessor.compareStandard(standard, dbStandard);
						
						if(log.isFineEnabled())
						{
							log.info("CsImport.doImport(...), Compare Results Contains : "+cr.getOperationEnums().toString(),new Object[]{});
						}
						
						sm.updateExistingStandardDef(dbCSGuid, cr, standard, conn,isSystem);
						
						Set<StandardOperationEnum>operationEnums = cr.getOperationEnums();
						if(operationEnums.contains(StandardOperationEnum.CRITICAL_TGT_PROP_FILTER))
						{
							PostUpdateUtil2.populateCsProcessDetails(conn, dbCSGuid, 12, 1, null);
						}
						
						if(log.isFineEnabled())
						{
							log.info("CsImport.doImport(...), No operation performed against csName="+csName +", csAuthor="+csAuthor+" & csVersion="+csVersion,new Object[]{});
						}
					}
					else
					{
						// Without diff analysis the stored definition is replaced wholesale under
						// the existing guid, which is then marked as processed.
						sm.updateStandard(dbCSGuid, standard, conn,isSystem);
						csProcessed.add(dbCSGuid.stringValue());
						if(log.isFineEnabled())
						{
							log.info("CsImport.doImport(...), Updated standard against csName="+csName +", csAuthor="+csAuthor+" & csVersion="+csVersion,new Object[]{});
						}
					}					
				}
				else
				{
					// FAIL IMPORT FOR ALREADY EXISTING 'N' STD ENTITY
					throw new ParseException(ErrorConstants.ALREADY_EXISTS, csName);
				}
			}
		}
		else
		{
			//standard does not exist, insert it
			InsertRetrierWithCleanup.insertWithRetry(
				() -> sm.insertStandard(standard, conn, isSystem), 
				() -> sm.deleteSoftDeletedStandard(standard, conn), 
				log
			);
			if(log.isFineEnabled())
			{
				log.info("CsImport.doImport(...), Inserted standard against csName="+csName +", csAuthor="+csAuthor+" & csVersion="+csVersion,new Object[]{});
			}
		}
		// Runs after every branch that did not throw, including a fresh insert, and maps system
		// standards to this importer's name.
		if(csDao.isSystem(standard))
		{
			csDao.insertEmCsCcCsMap(name, csName, csAuthor, csVersion);
		}
	}
	
	/**
	 * @param comparatorEnabled the comparatorEnabled to set
	 */
	public void setComparatorPathEnabled(boolean comparatorEnabled) 
	{
		this.comparatorPathEnabled = comparatorEnabled;
	}
	
	/**
	 * @return the comparatorEnabled
	 */
	public boolean isComparatorPathEnabled() 
	{
		return comparatorPathEnabled;
	}
	
	/**
	 * @param useDiffAnalysis the useDiffAnalysis to set
	 */
	public void setUseDiffAnalysis(boolean useDiffAnalysis)
	{
		// Must be set before doImport, because each call builds its StandardsMapper and chooses
		// its branch from this value.
		this.useDiffAnalysis = useDiffAnalysis;
	}
	/**
	 * @return the useDiffAnalysis
	 */
	public boolean isUseDiffAnalysis() 
	{
		return useDiffAnalysis;
	}
}
