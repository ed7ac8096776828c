/*
 * Loads compliance content XML into the repository and can also remove it or roll it back. The
 * import path unmarshals the XML and, on the stream path, checks system flags and lifecycle
 * status. It records the content name and version, then processRoot imports one root entity or,
 * for a content root, runs metadata, facets, rules, standards and groups in that order. Each pass
 * compares what the EM_CS_CC_*_MAP tables link to the content with what the XML holds, and queues
 * leftovers as deletes in result maps that comparator processors apply when processRoot ends.
 * Deregistration checks name exclusions and a minimum OMS version before removing definition and
 * CE metadata.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.standardGroup;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.math.BigInteger;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.validation.constraints.NotNull;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.RAW;
import oracle.sysman.core.gccompliance.model.backend.audit.ComplianceAuditManager;
import oracle.sysman.core.gccompliance.model.backend.parse.CSRUtil;
import oracle.sysman.core.gccompliance.model.backend.parse.ChangeFilterType;
import oracle.sysman.core.gccompliance.model.backend.parse.ComplianceStandardVersion;
import oracle.sysman.core.gccompliance.model.backend.parse.ComplianceStandardVersionImporter;
import oracle.sysman.core.gccompliance.model.backend.parse.DBConstants;
import oracle.sysman.core.gccompliance.model.backend.parse.EmComplianceCsGuidHash;
import oracle.sysman.core.gccompliance.model.backend.parse.ErrorConstants;
import oracle.sysman.core.gccompliance.model.backend.parse.MarshallingUtil;
import oracle.sysman.core.gccompliance.model.backend.parse.ParseException;
import oracle.sysman.core.gccompliance.model.backend.parse.PostUpdateUtil2;
import oracle.sysman.core.gccompliance.model.backend.parse.RemoveMetaData;
import oracle.sysman.core.gccompliance.model.backend.parse.VersionCompare;
import oracle.sysman.core.gccompliance.model.backend.parse.XmlImport;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.processor.AccessController;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.processor.ExternalStandardProcessor;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.processor.FacetProcessor;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.processor.RuleProcessor;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.processor.StandardGroupProcessor;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.FacetCompareResult;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.OperationTypeEnum;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.RuleCompareResult;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.RuleOperationEnum;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.StandardGroupCompareResult;
import oracle.sysman.core.gccompliance.model.backend.parse.facet.FacetDAO;
import oracle.sysman.core.gccompliance.model.backend.parse.facet.FacetHelper;
import oracle.sysman.core.gccompliance.model.backend.parse.rule.RuleDAO;
import oracle.sysman.core.gccompliance.model.backend.parse.rule.RuleImporter;
import oracle.sysman.core.gccompliance.model.backend.parse.standard.ComplianceStandardDAO;
import oracle.sysman.core.gccompliance.model.backend.parse.standard.CsImport;
import oracle.sysman.emSDK.core.extensibility.metadata.EMMetadataValidationFailureException;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPlugin;
import oracle.sysman.emSDK.core.extensibility.util.ProgressListener;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.check.CheckUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.eml.ecm.ccs.CCSMetadata;
import oracle.sysman.eml.ecm.snap.MetadataRegistry;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.CCCFacetT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.ComplianceContentT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.DeleteComplianceContentT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.METADATAS;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.METADATAType;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.RuleFolderT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.RuleReferenceT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.RuleT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.StandardGroupT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.StandardReferenceT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.StandardT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.SubGroupT;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * Holds the state of one import: the content name, the version importer, and the compare-result
 * maps that the passes fill and the processors read. The passes run on the same instance, so each
 * one sees the results of the others.
 */
public class CsgImport
  implements XmlImport
{
  /**
   * Class-wide logger used for most messages; the per-instance logger below only takes over inside
   * log() when one was passed in.
   */
  private static Logger log = Logger.getLogger(CsgImport.class);
  /**
   * Name of the compliance content being imported; doImportJAXB sets it from the XML, and every
   * EM_CS_CC_*_MAP insert and fetch error in this class uses it as the NAME value.
   */
  private String name = "";
  /**
   * Built only for system imports whose content carries a change list; when set, its change and
   * delete version maps steer the per-entity importers and add extra deletes.
   */
  private ComplianceStandardVersionImporter csvi;
  /**
   * Rule compare results keyed "ruleName;targetType". The rule importer fills it, the standard
   * importer receives it, processRules adds DELETE entries, and RuleProcessor and
   * ExternalStandardProcessor read it last; the linked map keeps insertion order.
   */
  private Map<String, RuleCompareResult> ruleCompareResultMap = new LinkedHashMap<String, RuleCompareResult>();
  /**
   * Facet DELETE entries keyed "facetName;targetType;entityType", filled by processFacets and
   * applied by FacetProcessor only when the map is non-empty.
   */
  private Map<String, FacetCompareResult> facetCompareResultMap = new LinkedHashMap<String, FacetCompareResult>();
  /**
   * Passed to every CsImport call and to ExternalStandardProcessor, so they share one record of
   * the standards handled in this import.
   */
  private Set<String> csProcessed = new HashSet<String>();
  /**
   * When false, no stored map is read for facets, rules or standards, no deletes are queued and
   * processRoot runs no comparator processor; set it before doImport.
   */
  private boolean comparatorPathEnabled = true;
  /**
   * Only a starting value: doImportJAXB replaces it from the content's isCompareEnabled flag
   * whenever the root is compliance content.
   */
  private boolean useDiffAnalysis = true;
  /**
   * Snapshot types whose CCS metadata import ended in UPDATE_REDEPLOY. marshalMetadatasAndImport
   * adds to it and processRules hands it to the rule importer, so metadata has to be processed
   * before rules.
   */
  private Set<String> modifiedCcsSet = new HashSet<String>();
  private EMPlugin plugin;
  private Logger logger;
  private ProgressListener progressListener;
  /**
   * When true, marshalMetadatasAndImport calls the CCS import overload that takes this flag as an
   * extra last argument.
   */
  private boolean bypassPrivCheck;

  public CsgImport()
  {
    this.plugin = null;
    this.logger = null;
    this.progressListener = null;

    this.bypassPrivCheck = false;
  }

  public CsgImport(String name)
  {
    this.plugin = null;
    this.logger = null;
    this.progressListener = null;

    this.bypassPrivCheck = false;

    this.name = name;
  }

  /**
   * A non-null logger makes log() write prefixed progress lines to it instead of to the class
   * logger.
   */
  public CsgImport(EMPlugin plugin, Logger logger, ProgressListener progressListener)
  {
    this.plugin = null;
    this.logger = null;
    this.progressListener = null;

    this.bypassPrivCheck = false;

    this.plugin = plugin;
    this.logger = logger;
    this.progressListener = progressListener;
  }

  /**
   * Sets the flag that marshalMetadatasAndImport reads when registering CCS metadata.
   */
  public CsgImport(boolean bypassPrivCheck)
  {
    this.plugin = null;
    this.logger = null;
    this.progressListener = null;

    this.bypassPrivCheck = false;

    this.bypassPrivCheck = bypassPrivCheck;
  }

  public void doImport(Connection conn, boolean overwrite, InputStream is)
    throws ParseException
  {
  }

  public void doImport(Connection conn, boolean overwrite, Object xml)
    throws ParseException
  {
  }

  /**
   * Removes the content described by xmlFile without re-registering anything, because oldXmlFile
   * is passed as null.
   */
  public void deRegisterMetadata(Connection conn, File xmlFile, boolean isSystem, String pluginID)
    throws EMMetadataValidationFailureException, SQLException
  {
    deRegisterMetadata(xmlFile, null, pluginID, conn, isSystem);
  }

  /**
   * Unmarshals the stream with the package shared by the content types and removes what it
   * describes, with nothing re-registered.
   */
  public void deRegisterMetadata(Connection conn, InputStream is, boolean isSystem, String pluginID)
    throws EMMetadataValidationFailureException, SQLException, JAXBException
  {
    String packageName = DeleteComplianceContentT.class.getPackage().getName();

    MarshallingUtil mu = new MarshallingUtil();
    JAXBElement jaxb = mu.unmarshallRetrunJAXBElement(packageName, is);

    deRegisterMetadata(conn, jaxb, isSystem, pluginID);
  }

  private void deRegisterMetadata(Connection conn, JAXBElement rootElementToDeRegister, boolean isSystem, String pluginID) throws EMMetadataValidationFailureException, SQLException
  {
    deRegisterMetadata(rootElementToDeRegister, null, pluginID, conn, isSystem);
  }

  /**
   * Parses both files before anything is removed, so a bad oldXmlFile aborts the rollback early;
   * that parse failure is rethrown with its message and cause in the text. With no oldXmlFile only
   * the removal runs.
   */
  public void deRegisterMetadata(@NotNull File xmlFile, File oldXmlFile, String pluginID, @NotNull Connection conn, boolean isSystem)
    throws EMMetadataValidationFailureException, SQLException
  {
    String logPrefix = getClass().getName() + ".deRegisterMetadata ";
    JAXBElement elementToDeRegister = getComplianceEntitiesFromXml(xmlFile);
    JAXBElement elementToReRegister = null;
    if (oldXmlFile != null) {
      try {
        elementToReRegister = getComplianceEntitiesFromXml(oldXmlFile);
      }
      catch (Exception ex) {
        throw new EMMetadataValidationFailureException("oldXmlFile validation Failed:" + ex.getMessage() + " and Cause:" + ex.getCause());
      }
    }
    else {
      logAndReportProgress(logPrefix, "No oldXmlFile to process");
    }
    deRegisterMetadata(elementToDeRegister, elementToReRegister, pluginID, conn, isSystem);
  }

  /**
   * Validates first and changes the repository only after every check passes. Content whose name
   * is in EXCLUDED_CC_NAMES, or contains any EXCLUDED_CON_CC_NAMES entry, is refused. Both the
   * removed content and any re-registered content must give an OMS version of at least
   * 13.5.1.14.0.
   */
  private void deRegisterMetadata(@NotNull JAXBElement rootElementToDeRegister, JAXBElement rootElementToReRegister, String pluginID, @NotNull Connection conn, boolean isSystem) throws EMMetadataValidationFailureException, SQLException
  {
    String logPrefix = getClass().getName() + ".deRegisterMetadata ";
    String logMsg = "Roll Back not Applied. Reason: ";
    String logPostfix = "Minimum expected OMS Version to perform roll back operation is 13.5.1.14.0";

    ComplianceContentT complianceContentToDeregister = getComplianceContentT(rootElementToDeRegister);
    ComplianceContentT complianceContentToReRegister = getComplianceContentT(rootElementToReRegister);
    if(complianceContentToDeregister != null){
	   if(DBConstants.EXCLUDED_CC_NAMES.contains(complianceContentToDeregister.getName()))
	     throw new EMMetadataValidationFailureException(logPrefix + logMsg + "De-registration not applied to " + complianceContentToDeregister.getName() + " ComplianceContent to avoid duplicate roll back operation as currently roll back for this content already available via SQL");
	    
	   // The match here is a case-insensitive substring, so any content name that contains an
	   // excluded fragment is refused, not just exact names.
	   for(String excludedCCName : DBConstants.EXCLUDED_CON_CC_NAMES){
		  if(complianceContentToDeregister.getName().toLowerCase().contains(excludedCCName.toLowerCase()))
		  throw new EMMetadataValidationFailureException(logPrefix + logMsg + "De-registration not applied to " + complianceContentToDeregister.getName() + " ComplianceContent to avoid duplicate roll back operation as currently roll back for this content already available via SQL"); 
	    }

	    if(complianceContentToDeregister.getOmsVersion() == null)
    		throw new EMMetadataValidationFailureException(logPrefix + logMsg + "OMS Version is not available to " + complianceContentToDeregister.getName() + " ComplianceContent and OMS Version is mandatory to perform de-registration. " +logPostfix);
    	
    	if(complianceContentToDeregister.getOmsVersion() != null && !isValidOmsVersion(complianceContentToDeregister.getOmsVersion()))
			throw new EMMetadataValidationFailureException(logPrefix + logMsg + "Invalid OMS Version to perform de-registration for " + complianceContentToDeregister.getName() + " ComplianceContent. " +logPostfix);
		    
	    if(complianceContentToReRegister != null){
	    	if(complianceContentToReRegister.getOmsVersion() == null)
	    		throw new EMMetadataValidationFailureException(logPrefix + logMsg + "OMS Version is not available to " + complianceContentToReRegister.getName() + " ComplianceContent and OMS Version is mandatory to perform re-registration during roll back operation. " +logPostfix);
	    	
	    	if(complianceContentToReRegister.getOmsVersion() != null && !isValidOmsVersion(complianceContentToReRegister.getOmsVersion()))
				throw new EMMetadataValidationFailureException(logPrefix + logMsg + "Invalid OMS Version to perform re-registration in Rollback operation for " + complianceContentToReRegister.getName() + " ComplianceContent. " +logPostfix);
    	}
    }

    RemoveMetaData removeMetaData = new RemoveMetaData(conn);
    // With nothing to re-register, everything the content brought in is removed: first its
    // definition metadata by name, then the CE metadata of each METADATAS block.
    if (complianceContentToReRegister == null) {
      removeMetaData.removeComplianceDefinitionMetadata(complianceContentToDeregister.getName());

      if (complianceContentToDeregister.isSetMETADATAS()) {
        List<METADATAS> ceMetadatas = new ArrayList(complianceContentToDeregister.getMETADATAS());

        for (METADATAS ceMetadata : ceMetadatas) {
          // Reset for each METADATAS block. Within a block, each later METADATA entry that sets a
          // field replaces the earlier value, and fields never set stay empty strings. For entries
          // {UI name A} then {target type t}, removeCEMetadata gets ("A", "t", "").
          String l_uiName = "";
          String l_targetType = "";
          String l_snapshotType = "";
          if (ceMetadata.isSetMETADATA()) {
            List<METADATAType> ceMetadataTypes = new ArrayList(ceMetadata.getMETADATA());

            for (METADATAType ceMetadataType : ceMetadataTypes) {
              if (ceMetadataType.isSetMETADATAUINAME())
                l_uiName = ceMetadataType.getMETADATAUINAME();

              if (ceMetadataType.isSetTARGETTYPE())
                l_targetType = ceMetadataType.getTARGETTYPE();

              if (ceMetadataType.isSetSNAPTYPE()) {
                l_snapshotType = ceMetadataType.getSNAPTYPE();
              }

            }

            // One removal per block, and only for blocks that hold METADATA entries.
            removeMetaData.removeCEMetadata(l_uiName, l_targetType, l_snapshotType);
          }
        }
      }
      logAndReportProgress(logPrefix, "end of remove metadata ...");
    } else {
      // Rollback pairs only the same content, so differing names abort before any change.
      if (!complianceContentToDeregister.getName().equals(complianceContentToReRegister.getName())) {
        throw new EMMetadataValidationFailureException(logPrefix + "Different complianceContentT names found for Deregister, Register: " + complianceContentToDeregister.getName() + ", " + complianceContentToReRegister.getName());
      }

      // With throwErrorOnInvalid false, this call throws only when the deregistered version is
      // null; an older or equal version is not refused.
      compareAndValidateVersions(complianceContentToDeregister.getContentVersion(), complianceContentToReRegister.getContentVersion(), true, false);

      // Keeps the groups of the deregistered content whose names are absent from the re-registered
      // content; the standards and rules lists below are derived the same way.
      List<StandardGroupT> standardGroupsToRemove = new ArrayList(complianceContentToDeregister.getStandardGroup());
      standardGroupsToRemove.removeIf(f -> complianceContentToReRegister.getStandardGroup().stream().anyMatch(s -> f.getName().equals(s.getName())));

      for (StandardGroupT t : standardGroupsToRemove);

      List<StandardT> standardsToRemove = new ArrayList(complianceContentToDeregister.getStandard());
      standardsToRemove.removeIf(f -> complianceContentToReRegister.getStandard().stream().anyMatch(s -> f.getName().equals(s.getName())));

      for (StandardT t : standardsToRemove);

      List<CCCFacetT> facetsToRemove = complianceContentToDeregister.getFacet();
      complianceContentToDeregister.getRule();

      List<RuleT> rulesToRemove = new ArrayList(complianceContentToDeregister.getRule());
      rulesToRemove.removeIf(f -> complianceContentToReRegister.getRule().stream().anyMatch(s -> f.getName().equals(s.getName())));

      for (RuleT t : rulesToRemove);

      complianceContentToDeregister.getMETADATAS();
    }
  }

  /**
   * Parses the file with a namespace-aware DOM parser that is asked to stop loading external
   * entities and DTDs, then unmarshals the tree. Only compliance content roots are imported and
   * any other root returns silently. Neither the system-flag check nor the lifecycle check of the
   * stream path runs here.
   */
  public void doImport(Connection conn, boolean overwrite, File xmlFile, boolean isSystem, String pluginID, boolean useDiffAnalysis)
          throws ParseException, Exception
  {
    // doImportJAXB overwrites this again from the content's own flag, so the parameter only holds
    // until then.
    this.useDiffAnalysis = useDiffAnalysis;
    String packageName = ComplianceContentT.class.getPackage().getName();
    Unmarshaller um = JAXBContext.newInstance(packageName).createUnmarshaller();

    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    dbf.setNamespaceAware(true);
    disableExternalEntities(dbf);
    DocumentBuilder db = dbf.newDocumentBuilder();
    Document doc = db.parse(xmlFile);

    JAXBElement jaxb = (JAXBElement)um.unmarshal(doc);

    if ((jaxb.getValue() instanceof ComplianceContentT))
    {
      doImportJAXB(conn, overwrite, jaxb, isSystem, pluginID);
    }
  }

  /**
   * Reuses the instance's current useDiffAnalysis, which an earlier import on this instance may
   * have changed.
   */
  public void doImport(Connection conn, boolean overwrite, File xmlFile, boolean isSystem, String pluginID) throws ParseException, Exception
  {
    doImport(conn, overwrite, xmlFile, isSystem, pluginID, this.useDiffAnalysis);
  }
  /**
   * Stores the caller's own set, so snapshot types added during the metadata import are visible to
   * the caller afterwards.
   */
  public void doImport(Connection conn, boolean overwrite, InputStream is, boolean isSystem, String pluginID, boolean useDiffAnalysis, Set<String> modifiedCcsSetInput)
          throws ParseException, Exception
  {
    setModifiedCcsSet(modifiedCcsSetInput);
    doImport(conn, overwrite, is, isSystem, pluginID, useDiffAnalysis);
  }

  public void doImport(Connection conn, boolean overwrite, InputStream is, boolean isSystem, String pluginID, boolean useDiffAnalysis)
    throws ParseException, Exception
  {
    this.useDiffAnalysis = useDiffAnalysis;
    String packageName = ComplianceContentT.class.getPackage().getName();

    MarshallingUtil mu = new MarshallingUtil();
    JAXBElement jaxb = mu.unmarshallRetrunJAXBElement(packageName, is);

    // The system-flag check runs only for non-system imports, where every entity in the XML must
    // be non-system; content with no entities also fails it. The lifecycle check runs for both
    // kinds of import.
    if ((!isSystem) && (!checkIsSystemValid(isSystem, jaxb))) {
      throw new ParseException(ErrorConstants.SYSTEM_DEFINED_ENTITY_IMPORT_FAILED);
    }
    if (!checkLifecycleCompliant(jaxb, isSystem))
      throw new ParseException(ErrorConstants.LIFECYCLE_IS_NOT_COMPLIANT);
    doImportJAXB(conn, overwrite, jaxb, isSystem, pluginID);
  }

  public void doImport(Connection conn, boolean overwrite, InputStream is, boolean isSystem, String pluginID) throws ParseException, Exception
  {
    doImport(conn, overwrite, is, isSystem, pluginID, this.useDiffAnalysis);
  }

  /**
   * Accepts an element that is already unmarshalled. Only compliance content roots are imported;
   * any other root raises JAXBEXCEPTION_UNMARSHALLING after an optional log line.
   */
  public void doImport(Connection conn, boolean overwrite, JAXBElement jaxb, boolean isSystem, String pluginID)
    throws ParseException
  {
    JAXBContext jc = null;
    new HashSet();
    new ArrayList();
    new HashSet();
    if ((jaxb.getValue() instanceof ComplianceContentT)) {
      doImportJAXB(conn, overwrite, jaxb, isSystem, pluginID);
      return;
    }

    if (log.isFineEnabled()) {
      log.info("CsgImport.doImportComplianceT(...), only Compliance Content tag is supported for this API usage ", new Object[0]);
    }

    throw new ParseException(ErrorConstants.JAXBEXCEPTION_UNMARSHALLING);
  }
  /**
   * Runs the import under one error policy. Class-cast, JAXB and SQL failures are audited as a
   * failed CSG import and turned into ParseException, and if the audit itself fails, SQLEXCEPTION
   * is thrown instead. A ParseException raised by the passes propagates without an audit.
   */
  private void doImportJAXB(Connection conn, boolean overwrite, JAXBElement jaxb, boolean isSystem, String pluginID) throws ParseException {
    JAXBContext jc = null;
    Set csOvd = new HashSet();
    List csGuid = new ArrayList();
    Set csgGuid = new HashSet();
    String logPrefix = getClass().getName() + ".doImportJAXB ";
    try {
      jc = JAXBContext.newInstance(ComplianceContentT.class.getPackage().getName());

      if ((jaxb.getValue() instanceof ComplianceContentT)) {
        ComplianceContentT ct = (ComplianceContentT)jaxb.getValue();
        this.name = ct.getName();
        // Diff analysis follows the content's isCompareEnabled value and is on only for "true" in
        // any case; the one content name tested here always runs without it.
        if(!"WLS Guardian Standards".equals(this.name))
        {
        	String isDiffAnalysis = ct.getIsCompareEnabled();
        	if(("true").equalsIgnoreCase(isDiffAnalysis))
        		this.useDiffAnalysis = true;
        	else
        		this.useDiffAnalysis = false;
        }
        else
        {
        	this.useDiffAnalysis = false;
        }
        
        if (log.isFineEnabled()) {
          log.info("CsgImport.doImport(...), Importing Compliance content name = " + this.name, new Object[0]);
        }
        ComplianceStandardDAO csDao = new ComplianceStandardDAO(conn);
        // The stored version is read before anything is written, so the version importer is built
        // against what the repository held before this import.
        String currentVersion = csDao.getVersion(this.name);
        String contentVersion = ct.getContentVersion();
        // The version importer exists only for system imports with a change list; later passes
        // test csvi for null to choose between change-aware and plain importers.
        if ((ct.getChangeList() != null) && (isSystem)) {
          this.csvi = new ComplianceStandardVersionImporter(conn, new ComplianceStandardVersion(ct, currentVersion), pluginID);

          this.csvi.setUseDiffAnalysis(this.useDiffAnalysis);
        }

        if (isSystem) {
          if (log.isFineEnabled()) {
            log.info("CsgImport.doImport(...), Updating Compliance content name = " + this.name, new Object[0]);
          }
          // System content is linked to its plugin and its stored version is updated before any
          // entity is processed.
          csDao.insertEmCsCcPluginMap(conn, this.name, pluginID);
          csDao.updateCsComplianceCt(this.name, contentVersion);
          if (log.isFineEnabled()) {
            log.info("CsgImport.doImport(...), Updated CsComplianceCt against Name=" + this.name + " & Version=" + contentVersion, new Object[0]);
          }
        }
      }

      // The rule importer fills csGuid during processRoot, and that list is then handed to the
      // version importer.
      processRoot(isSystem, jaxb, conn, overwrite, csOvd, csGuid, csgGuid, pluginID);

      if ((this.csvi != null) && (isSystem)) {
        this.csvi.doImport(csGuid);
      }
      // Only non-system imports end by triggering the rule dependency job.
      if (!isSystem)
      {
        PostUpdateUtil2.triggerRuleDependencyJob(conn);
      }
    }
    catch (ClassCastException e) {
      log.severe("CsgImport.doImport(...), ClassCastException : Inside doImport(...)", e);
      try
      {
        ComplianceAuditManager auditManager = ComplianceAuditManager.getInstance();
        auditManager.auditImportCSG(conn, false, e.getMessage());
        throw new ParseException(ErrorConstants.CLASSCASTEXCEPTION);
      }
      catch (SQLException sqle)
      {
        log.severe("CsgImport.doImport(...), SQLException : Inside doImport(...)", sqle);
        throw new ParseException(ErrorConstants.SQLEXCEPTION);
      } } catch (JAXBException e) {
      log.severe("CsgImport.doImport(...), JAXBException : Inside doImport(...)", e);
      try
      {
        ComplianceAuditManager auditManager = ComplianceAuditManager.getInstance();
        auditManager.auditImportCSG(conn, false, e.getMessage());
        throw new ParseException(ErrorConstants.JAXBEXCEPTION_UNMARSHALLING);
      }
      catch (SQLException sqle)
      {
        log.severe("CsgImport.doImport(...), SQLException : Inside doImport(...)", sqle);
        throw new ParseException(ErrorConstants.SQLEXCEPTION);
      } } catch (SQLException e) {
      log.severe("CsgImport.doImport(...), SQLException : Inside doImport(...)", e);
      try
      {
        ComplianceAuditManager auditManager = ComplianceAuditManager.getInstance();
        auditManager.auditImportCSG(conn, false, e.getMessage());
        throw new ParseException(ErrorConstants.SQLEXCEPTION);
      }
      catch (SQLException sqle)
      {
        log.severe("CsgImport.doImport(...), SQLException : Inside doImport(...)", sqle);
        throw new ParseException(ErrorConstants.SQLEXCEPTION);
      }
    }
  }
  /**
   * Dispatches on the type of the root and checks access through AccessController, except for
   * content and standards whose names start with either prefix tested here. Afterwards it applies
   * the collected results: FacetProcessor runs only when facets were queued, while RuleProcessor
   * and ExternalStandardProcessor always run.
   */
  private void processRoot(boolean isSystem, JAXBElement e, Connection conn, boolean overwrite, Set csOvd, List<EmComplianceCsGuidHash> csGuid, Set csgGuid, String pluginID)
    throws ParseException, SQLException
  {
    AccessController accessController = new AccessController(conn);
    if ((e.getValue() instanceof ComplianceContentT)) {
      ComplianceContentT complianceContent = (ComplianceContentT)e.getValue();
      String ccName = complianceContent.getName();
      if ((ccName.startsWith("Exadata")) || (ccName.startsWith("DBSAT")) || (accessController.canAccess(complianceContent, isSystem)))
      {
        processComplianceContent(isSystem, e, conn, overwrite, csOvd, csGuid, csgGuid, pluginID);
      }
    }
    else if ((e.getValue() instanceof RuleT)) {
      RuleT rule = (RuleT)e.getValue();
      if (accessController.canAccess(rule)) {
        RuleImporter ruleImporter = new RuleImporter();
        RuleDAO ruleDao = new RuleDAO(conn);
        // Comparator and diff settings are passed on only when the comparator path is on;
        // otherwise the importer keeps its own defaults.
        if (this.comparatorPathEnabled) {
          ruleImporter.setComparatorPathEnabled(this.comparatorPathEnabled);
          ruleImporter.setUseDiffAnalysis(this.useDiffAnalysis);
        }
        ruleImporter.doImport(conn, overwrite, rule, csGuid, this.ruleCompareResultMap);
      }
    } else if ((e.getValue() instanceof StandardT)) {
      StandardT standard = (StandardT)e.getValue();
      String standardName = standard.getName();
      if ((standardName.startsWith("Exadata")) || (standardName.startsWith("DBSAT")) || (accessController.canAccess(standard)))
      {
        CsImport csImporter = new CsImport();
        if (this.comparatorPathEnabled) {
          csImporter.setComparatorPathEnabled(this.comparatorPathEnabled);
          csImporter.setUseDiffAnalysis(this.useDiffAnalysis);
        }
        csImporter.doImport(isSystem, standard, conn, overwrite, csOvd, this.ruleCompareResultMap, this.csProcessed);
      }
    } else if ((e.getValue() instanceof StandardGroupT)) {
      StandardGroupT standardGroup = (StandardGroupT)e.getValue();
      if (accessController.canAccess(standardGroup)) {
        processStandardGroup(isSystem, standardGroup, conn, overwrite, csgGuid, pluginID);

        if (log.isFineEnabled()) {
          log.info("CsgImport.processRoot(...), processStandardGroup(...) completed against Name=" + standardGroup.getName() + " & Version=" + standardGroup.getVersion(), new Object[0]);
        }

      }

    }

    // Runs once per root, after every pass, so the deletes queued by all passes are applied
    // together.
    if (this.comparatorPathEnabled) {
      if ((this.facetCompareResultMap != null) && (!this.facetCompareResultMap.isEmpty())) {
        FacetProcessor fp = new FacetProcessor(conn);
        fp.setFacetCompareResultMap(this.facetCompareResultMap);
        fp.processFacetCompareResultMap();
      }

      RuleProcessor rp = new RuleProcessor(conn);
      rp.setRuleCompareResultMap(this.ruleCompareResultMap);
      rp.processRuleCompareResultMap();

      ExternalStandardProcessor exProcessor = new ExternalStandardProcessor();
      exProcessor.setRuleCompareResultMap(this.ruleCompareResultMap);
      exProcessor.setCsProcessed(this.csProcessed);
      exProcessor.setUseDiffAnalysis(this.useDiffAnalysis);
      exProcessor.processNonComplianceContentStandards(conn);
    }
  }

  /**
   * Order matters here. Metadata comes first so modifiedCcsSet is filled before the rule pass
   * reads it, and rules come before standards so ruleCompareResultMap already holds the rule
   * results that the standard importer receives.
   */
  private void processComplianceContent(boolean isSystem, JAXBElement e, Connection conn, boolean overwrite, Set csOvd, List<EmComplianceCsGuidHash> csGuid, Set csgGuid, String pluginID) throws ParseException, SQLException
  {
    ComplianceContentT ct = null;

    ct = (ComplianceContentT)e.getValue();

    processMETADATAS(ct, conn);

    if (log.isFineEnabled()) {
      log.info("CsgImpot.processComplianceContent(...), Processing Facets", new Object[0]);
    }
    processFacets(isSystem, ct, conn, overwrite);

    if (log.isFineEnabled()) {
      log.info("CsgImpot.processComplianceContent(...), Processing Rules", new Object[0]);
    }
    processRules(isSystem, ct, conn, overwrite, csGuid);

    if (log.isFineEnabled()) {
      log.info("CsgImpot.processComplianceContent(...), Processing Standards", new Object[0]);
    }
    processStandards(isSystem, ct, conn, overwrite, csOvd);

    if (log.isFineEnabled()) {
      log.info("CsgImpot.processComplianceContent(...), Processing Standard Groups", new Object[0]);
    }
    processStandardGroups(isSystem, ct, conn, overwrite, csgGuid, pluginID);
  }

  /**
   * Handles one group. New groups are inserted. An existing system group is fully updated when the
   * version importer lists a change for it and diff analysis is off, diffed against its stored
   * copy when diff analysis is on, and otherwise left alone. An existing user group needs
   * overwrite and a stored copy that is not flagged system.
   */
  private void processStandardGroup(boolean isSystem, StandardGroupT standardGroup, Connection conn, boolean overwrite, Set csgGuid, String pluginID) throws ParseException, SQLException {
    // Refused when VersionCompare ranks the fixed 11.2.0.1.0 below the group's OMS version, or
    // ranks the group's version below the one CSRUtil reports.
    if ((VersionCompare.compare("11.2.0.1.0", standardGroup.getOmsVersion()) < 0) || (VersionCompare.compare(standardGroup.getOmsVersion(), CSRUtil.getOmsVersion()) < 0))
    {
      throw new ParseException(ErrorConstants.INVALID_OMS_VERSION, standardGroup.getName());
    }

    StandardGroupsMapper sgm = new StandardGroupsMapper();
    ComplianceStandardGroupDAO csgDao = new ComplianceStandardGroupDAO(conn);

    String csgName = standardGroup.getName();
    String csgAuthor = standardGroup.getAuthor();
    // The BigInteger version is narrowed with intValue, and the same int is used for the guid
    // lookup, the existence check and the map insert.
    int csgVersion = standardGroup.getVersion().intValue();

    RAW groupGuid = csgDao.getCsgGuid(csgName, csgAuthor, csgVersion);

    if (csgDao.standardGroupExist(csgName, csgAuthor, csgVersion))
    {
      if (csgDao.isSystem(standardGroup)) {
        // The change key is built as name;author;version, for example "G;A;2" for group G by
        // author A at version 2.
        if ((this.csvi != null) && 
          (!this.useDiffAnalysis) && 
          (PostUpdateUtil2.hasChangeVersions(ChangeFilterType.STANDARDGROUP, csgName + ";" + csgAuthor + 
          ";" + csgVersion, this.csvi.getChangeVersionMap())))
        {
          sgm.updateStandardGroup(groupGuid, standardGroup, conn, isSystem);
          csgGuid.add(groupGuid);

          if (log.isFineEnabled()) {
            log.info("CsgImport.processStandardGroup(...), Updated StandardGroup against csgName=" + csgName + ", csgAuthor=" + csgAuthor + " & csgVersion=" + csgVersion, new Object[0]);
          }

        }
        else if (this.useDiffAnalysis) {
          StandardGroupT dbSg = null;

          RAW dbSgGuid = null;
          try
          {
            dbSgGuid = groupGuid;
            CsgExport csgExp = new CsgExport();
            // The stored definition is exported back into a StandardGroupT, so both sides are
            // compared as JAXB objects; the changes are processed before the compare result is
            // taken and written.
            dbSg = csgExp.loadFromDB(conn, dbSgGuid);

            StandardGroupProcessor standardGroupProcessor = new StandardGroupProcessor();
            standardGroupProcessor.processStandardGroupChanges(conn, dbSg, standardGroup, dbSgGuid);
            StandardGroupCompareResult cr = standardGroupProcessor.compareStandardGroups(standardGroup, dbSg);
            if (log.isFineEnabled()) {
              log.info("CsgImport.doImport(...), Compare Results Contains : " + cr.getOperationEnums().toString(), new Object[0]);
            }

            sgm.updateExistingStandardGroupDef(dbSgGuid, cr, standardGroup, conn);
          }
          catch (SQLException e)
          {
            log.severe("CsgImport.processStandardGroup(...), Caught SQLException against csgName=" + csgName, e);
            throw e;
          }

          if (log.isFineEnabled())
            log.info("CsgImport.processStandardGroup(...), No operation performed against csgName=" + csgName + ", csgAuthor=" + csgAuthor + ", csgVersion=" + csgVersion, new Object[0]);
        }
        else
        {
          if (log.isFineEnabled()) {
            log.info("CsgImport.processStandardGroup(...), No operation performed against csgName=" + csgName + ", csgAuthor=" + csgAuthor + ", csgVersion=" + csgVersion, new Object[0]);
          }

        }

      }
      else if (!overwrite) {
        throw new ParseException(ErrorConstants.ALREADY_EXISTS, csgName);
      }
      else {
        // The overwrite path reads the stored group first so that it can refuse to replace a group
        // whose stored copy is flagged system.
        StandardGroupT dbSg = null;

        RAW dbSgGuid = null;
        try
        {
          dbSgGuid = groupGuid;
          CsgExport csgExp = new CsgExport();
          dbSg = csgExp.loadFromDB(conn, dbSgGuid);

          if (CSRUtil.isValueTrue(dbSg.getIsSystem()))
          {
            throw new ParseException(ErrorConstants.OVERWRITE_SYS_ENTITY_FAILED, csgName);
          }
        }
        catch (SQLException e)
        {
          log.severe("CsgImport.processStandardGroup(...), Caught SQLException while overwrite against csgName=" + csgName, e);

          // A failed read of the stored group aborts the import, and so does a failed diff update
          // below.
          throw new ParseException(ErrorConstants.SQLEXCEPTION_SELECT, csgName);
        }
        // With diff analysis only the differences are written; otherwise the whole group is
        // rewritten and its guid is recorded in csgGuid.
        if (this.useDiffAnalysis) {
          try {
            StandardGroupProcessor standardGroupProcessor = new StandardGroupProcessor();
            standardGroupProcessor.processStandardGroupChanges(conn, dbSg, standardGroup, dbSgGuid);
            StandardGroupCompareResult cr = standardGroupProcessor.compareStandardGroups(standardGroup, dbSg);
            if (log.isFineEnabled()) {
              log.info("CsgImport.doImport(...), Compare Results Contains : " + cr.getOperationEnums().toString(), new Object[0]);
            }

            sgm.updateExistingStandardGroupDef(dbSgGuid, cr, standardGroup, conn);
          }
          catch (SQLException e)
          {
            log.severe("CsgImport.processStandardGroup(...), Caught SQLException against csgName=" + csgName, e);
            throw e;
          }
        }
        else {
          sgm.updateStandardGroup(groupGuid, standardGroup, conn, isSystem);
          csgGuid.add(groupGuid);

          if (log.isFineEnabled())
            log.info("CsgImport.processStandardGroup(...), CSG updated against csgName=" + csgName + ", csgAuthor=" + csgAuthor + ", csgVersion=" + csgVersion, new Object[0]);
        }
      }

    }
    else
    {
      // A new group is inserted, and its guid is not added to csgGuid.
      sgm.insertStandardGroup(standardGroup, conn, isSystem);

      if (log.isFineEnabled())
        log.info("CsgImport.processStandardGroup(...), CSG inserted against csgName=" + csgName + ", csgAuthor=" + csgAuthor + ", csgVersion=" + csgVersion, new Object[0]);
    }
    // Only system groups are linked to the content in EM_CS_CC_CSG_MAP; this runs on every path
    // that does not throw, including the ones that write nothing.
    if (csgDao.isSystem(standardGroup))
      csgDao.insertEmCsCcCsgMap(this.name, csgName, csgAuthor, csgVersion);
  }

  /**
   * Imports each facet and removes the key of every system facet from the set of keys read from
   * EM_CS_CC_FACET_MAP. Keys that remain belonged to the content before but are absent now, and
   * are queued as DELETE. For stored keys {"F1;host;e", "F2;host;e"} and an XML holding only
   * system facet F1 on host/e, F2's key gets a DELETE.
   */
  private void processFacets(boolean isSystem, ComplianceContentT ct, Connection conn, boolean overwrite)
    throws ParseException
  {
    String check = null;
    FacetHelper facetHelper = null;
    if (log.isFineEnabled()) {
      log.info("CsgImport.processFacets(...), comparatorPathEnabled=" + (this.comparatorPathEnabled == true ? "true" : "false") + " & useDiffAnalysis=" + (this.useDiffAnalysis == true ? "true" : "false"), new Object[0]);
    }

    FacetDAO facetDAO = new FacetDAO(conn);
    Set ccFacetSet = new LinkedHashSet();

    if (this.comparatorPathEnabled) {
      populateCCFacetMap(conn, ct.getName(), ccFacetSet);
    }
    // A change-aware helper is used whenever a version importer exists, so facet updates can
    // follow its change map.
    if (this.csvi != null) {
      facetHelper = new FacetHelper(ct.getName(), this.csvi.getChangeVersionMap());
    }
    else {
      facetHelper = new FacetHelper(ct.getName());
    }

    for (CCCFacetT cccFacet : ct.getFacet()) {
      try
      {
        if (this.comparatorPathEnabled) {
          facetHelper.setComparatorPathEnabled(this.comparatorPathEnabled);
          facetHelper.setUseDiffAnalysis(this.useDiffAnalysis);
        }
        if (log.isFineEnabled()) {
          log.info("CsgImport.processFacets(...), Calling FacetHelper.doImport.", new Object[0]);
        }
        facetHelper.doImport(conn, overwrite, cccFacet, isSystem, false);

        // System status is read after the import, so the facet just written decides it.
        if (facetDAO.isSystem(cccFacet)) {
          if (log.isFineEnabled()) {
            log.info("CsgImport.processFacets(...), System facet against facet name=" + cccFacet.getName(), new Object[0]);
          }
          String facetName = cccFacet.getName();
          String targetType = cccFacet.getTargetType();
          String entityType = cccFacet.getEntityType();

          if (log.isFineEnabled()) {
            log.info("CsgImport.processFacets(...), Insert data into em_cs_cc_facet_map against facet name=" + facetName, new Object[0]);
          }
          facetDAO.insertEmCsCcFacetMap(this.name, facetName, targetType, entityType);

          if (this.comparatorPathEnabled) {
            // This key must be built exactly as populateCCFacetMap builds it, or a facet that is
            // kept would be queued for deletion.
            check = new StringBuffer(facetName).append(";").append(targetType).append(";").append(entityType).toString();

            if (ccFacetSet.contains(check)) {
              ccFacetSet.remove(check);
            }
          } 
        } 
      }
      catch (ParseException e) {
        log.severe("CsgImport.processFacets(...), Caught Exception while processFacets method", e);
        throw e;
      }
    }

    if (this.comparatorPathEnabled) {
      Iterator iter = ccFacetSet.iterator();
      while (iter.hasNext()) {
        check = (String)iter.next();

        FacetCompareResult fcr = new FacetCompareResult();
        fcr.setOperationTypeEnum(OperationTypeEnum.DELETE);
        this.facetCompareResultMap.put(check, fcr);
      }
    }

    // With a version importer and diff analysis off, facets that the change list marks as deleted
    // are queued too; the delete map must hold a FACET entry at this point.
    if ((this.csvi != null) && (!this.useDiffAnalysis) && (this.comparatorPathEnabled)) {
      Set<String> facetSet = (Set)this.csvi.getDeleteVersionMap().get(ChangeFilterType.FACET);
      Iterator iter = facetSet.iterator();
      while (iter.hasNext()) {
        check = (String)iter.next();

        FacetCompareResult fcr = new FacetCompareResult();
        fcr.setOperationTypeEnum(OperationTypeEnum.DELETE);
        this.facetCompareResultMap.put(check, fcr);
      }
    }
    if (log.isFineEnabled())
      log.info("CsgImport.processFacets(...), completed against ctName=" + ct.getName(), new Object[0]);
  }

  /**
   * Follows the same pattern as processFacets with keys "ruleName;targetType". Stored keys that no
   * imported system rule matches become DELETE entries in ruleCompareResultMap, next to the
   * results the rule importer put there.
   */
  private void processRules(boolean isSystem, ComplianceContentT ct, Connection conn, boolean overwrite, List<EmComplianceCsGuidHash> csGuid)
    throws ParseException
  {
    RuleImporter ruleImporter = null;
    RuleDAO ruleDao = new RuleDAO(conn);
    Set ccRuleSet = new LinkedHashSet();

    if (this.comparatorPathEnabled) {
      populateCCRuleMap(conn, ct.getName(), ccRuleSet);
    }
    if (this.csvi != null) {
      ruleImporter = new RuleImporter(this.csvi.getChangeVersionMap(), ct.getName());
    }
    else {
      ruleImporter = new RuleImporter(ct.getName());
    }

    for (RuleT rule : ct.getRule()) {
      try {
        if (this.comparatorPathEnabled) {
          ruleImporter.setComparatorPathEnabled(this.comparatorPathEnabled);
          ruleImporter.setUseDiffAnalysis(this.useDiffAnalysis);
        }
        // The shared map is read further down under this rule's name;targetType key.
        ruleImporter.doImport(conn, overwrite, rule, csGuid, this.ruleCompareResultMap, getModifiedCcsSet());

        if (ruleDao.isSystem(rule)) {
          String ruleName = rule.getName();
          String ruleTarget = rule.getTargetType();

          // A rule with an agent check links its snapshot type and target type to the content in
          // EM_CS_CC_CCS_MAP; the link is skipped when the snapshot type is null.
          if (rule.getCheckSource().isSetAgentCheckDefinition()) {
            String snapshotType = rule.getCheckSource().getAgentCheckDefinition().getSnapshotType();
            String tt = rule.getCheckSource().getAgentCheckDefinition().getTargetType();
            if (snapshotType != null) {
              ruleDao.insertIntoEmCsCcCcsMap(this.name, snapshotType, tt);
            }
          }

          ruleDao.insertEmCsCcRuleMap(this.name, ruleName, ruleTarget);

          if (this.comparatorPathEnabled) {
            String check = rule.getName() + ";" + rule.getTargetType();
            if (ccRuleSet.contains(check)) {
              ccRuleSet.remove(check);
            }

            // The result is only logged here; RuleProcessor applies its operations at the end of
            // processRoot.
            RuleCompareResult cr = this.ruleCompareResultMap.get(check);

            if (cr != null) {
              boolean hasCriticalOperations = cr.hasCriticalOperations();
              log.info("hasCriticalOperations: " + hasCriticalOperations, new Object[0]);

              Set<RuleOperationEnum> criticalOperations = cr.getCriticalOperations();
              for (RuleOperationEnum ruleOperationEnum : criticalOperations) {
                log.info("criticalOperations: " + ruleOperationEnum, new Object[0]);
              }

              Set<RuleOperationEnum> nonCriticalOperations = cr.getNonCriticalOperations();
              for (RuleOperationEnum ruleOperationEnum : nonCriticalOperations) {
                log.info("nonCriticalOperations: " + ruleOperationEnum, new Object[0]);
              }
            }
          }
        }
      }
      catch (ParseException e) {
        log.severe("CsgImport.processRules(...), Caught SQLException while processing rules", e);
        throw e;
      }

      logAndReportProgress("CsgImport.processRules ", "processed rule:  " + rule.getName());
    }

    // A leftover key replaces, with a DELETE, any result the importer stored under the same key.
    if (this.comparatorPathEnabled) {
      Iterator iter = ccRuleSet.iterator();

      while (iter.hasNext()) {
        String check = (String)iter.next();

        RuleCompareResult rcr = new RuleCompareResult();
        rcr.setOperationTypeEnum(OperationTypeEnum.DELETE);
        log.info("Delete rule map : " + check, new Object[0]);
        this.ruleCompareResultMap.put(check, rcr);
      }
    }

    if ((this.csvi != null) && (!this.useDiffAnalysis) && (this.comparatorPathEnabled)) {
      Set<String> ruleSet = (Set)this.csvi.getDeleteVersionMap().get(ChangeFilterType.RULE);
      Iterator iter = ruleSet.iterator();

      while (iter.hasNext()) {
        String check = (String)iter.next();

        RuleCompareResult rcr = new RuleCompareResult();
        rcr.setOperationTypeEnum(OperationTypeEnum.DELETE);
        log.info("Delete rule map : " + check, new Object[0]);
        this.ruleCompareResultMap.put(check, rcr);
      }
    }
    if (log.isFineEnabled())
      log.info("CsgImport.processRules(...), completed against ctName=" + ct.getName(), new Object[0]);
  }

  /**
   * Does the same bookkeeping for standards keyed "name;author;version", except that leftovers are
   * not queued: each one goes at once through post_hier_upd_cs_delete.
   */
  private void processStandards(boolean isSystem, ComplianceContentT ct, Connection conn, boolean overwrite, Set csOvd)
    throws ParseException, SQLException
  {
    CsImport csImporter = null;
    Set ccCsSet = new LinkedHashSet();
    if (this.comparatorPathEnabled) {
      populateCcCsMap(conn, ct.getName(), ccCsSet);
    }
    String checkStr = null;
    if (this.csvi != null)
      csImporter = new CsImport(this.csvi.getChangeVersionMap(), ct.getName());
    else {
      csImporter = new CsImport(ct.getName());
    }

    for (StandardT standard : ct.getStandard()) {
      if (this.comparatorPathEnabled) {
        csImporter.setComparatorPathEnabled(this.comparatorPathEnabled);
        csImporter.setUseDiffAnalysis(this.useDiffAnalysis);
      }
      csImporter.doImport(isSystem, standard, conn, overwrite, csOvd, this.ruleCompareResultMap, this.csProcessed);
      if (this.comparatorPathEnabled) {
        // The version is appended through string conversion, so the key has to read like the
        // VERSION text fetched in populateCcCsMap.
        checkStr = standard.getName() + ";" + standard.getAuthor() + ";" + standard.getVersion();

        if ((ccCsSet.size() > 0) && (ccCsSet.contains(checkStr)))
        {
          ccCsSet.remove(checkStr);
        }
      }

      logAndReportProgress("CsgImport.processStandards ", "processed Standard: " + standard.getName() + " version " + standard.getVersion());
    }

    if (this.comparatorPathEnabled)
    {
      Iterator iter = ccCsSet.iterator();
      while (iter.hasNext()) {
        String check = (String)iter.next();
        // A key such as "Std;Auth;3" splits into name "Std", author "Auth" and version 3; the two
        // trailing int arguments are passed as given.
        String[] arr = check.split(";");
        posthierarchyUpdForCsDelete(conn, arr[0], arr[1], Integer.parseInt(arr[2]), 11, 0);
      }
    }

    // With a version importer and diff analysis off, the standards the change list marks as
    // deleted go through the same procedure; the delete map must hold a STANDARD entry.
    if ((this.csvi != null) && (!this.useDiffAnalysis) && (this.comparatorPathEnabled)) {
      Set<String> csSet = (Set)this.csvi.getDeleteVersionMap().get(ChangeFilterType.STANDARD);
      Iterator iter = csSet.iterator();
      while (iter.hasNext()) {
        String check = (String)iter.next();
        String[] arr = check.split(";");
        posthierarchyUpdForCsDelete(conn, arr[0], arr[1], Integer.parseInt(arr[2]), 11, 0);
      }
    }
  }

  /**
   * Stored group keys are read even when the comparator path is off. Leftovers go through
   * post_hier_upd_csg_delete, and so do the change list's deleted groups when a version importer
   * exists and diff analysis is off.
   */
  private void processStandardGroups(boolean isSystem, ComplianceContentT ct, Connection conn, boolean overwrite, Set csgGuid, String pluginID) throws ParseException, SQLException {
    Set ccCsgSet = new LinkedHashSet();
    populateCcCsgMap(conn, ct.getName(), ccCsgSet);
    for (StandardGroupT standardGroup : ct.getStandardGroup()) {
      processStandardGroup(isSystem, standardGroup, conn, overwrite, csgGuid, pluginID);

      if (this.comparatorPathEnabled) {
        String checkStr = standardGroup.getName() + ";" + standardGroup.getAuthor() + ";" + standardGroup.getVersion();

        if (ccCsgSet.contains(checkStr)) {
          ccCsgSet.remove(checkStr);
        }
      }

      logAndReportProgress("CsgImport.processStandardGroups ", "processed Standard group: " + standardGroup.getName() + " version " + standardGroup.getVersion());
    }

    if (this.comparatorPathEnabled) {
      Iterator iter = ccCsgSet.iterator();
      while (iter.hasNext()) {
        String check = (String)iter.next();
        String[] arr = check.split(";");
        postHierarchyUpdateForCsgDelete(conn, arr[0], arr[1], Integer.parseInt(arr[2]));
      }
    }

    if ((this.csvi != null) && (!this.useDiffAnalysis) && (this.comparatorPathEnabled)) {
      Set<String> csgSet = (Set)this.csvi.getDeleteVersionMap().get(ChangeFilterType.STANDARDGROUP);
      Iterator iter = csgSet.iterator();
      while (iter.hasNext()) {
        String check = (String)iter.next();
        String[] arr = check.split(";");
        postHierarchyUpdateForCsgDelete(conn, arr[0], arr[1], Integer.parseInt(arr[2]));
      }
    }
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return this.name;
  }

  /**
   * Adds one "FACET_INAME;FACET_TARGET_TYPE;FACET_ETYPE_INAME" key for each stored facet link of
   * the content. Any SQL failure becomes CS_GUID_FETCH_FAILURE named after the current content,
   * and the finally block closes the statement and result set.
   */
  public void populateCCFacetMap(Connection conn, String contentName, Set<String> ccFacetSet)
    throws ParseException
  {
    OraclePreparedStatement ps = null;
    OracleResultSet rs = null;
    String check = null;
    try
    {
      ps = (OraclePreparedStatement)conn.prepareStatement("select FACET_INAME,FACET_TARGET_TYPE,FACET_ETYPE_INAME FROM EM_CS_CC_FACET_MAP     where      NAME = ? ");

      ps.setString(1, contentName);
      rs = (OracleResultSet)ps.executeQuery();
      while (rs.next()) {
        check = new StringBuffer(rs.getString(1)).append(";").append(rs.getString(2)).append(";").append(rs.getString(3)).toString();
        if (log.isFineEnabled()) {
          log.info("CsgImport.populateCCFacetMap(...), the check kye is=" + check, new Object[0]);
        }

        ccFacetSet.add(check);
      }
    }
    catch (SQLException e) {
      log.severe("SQLException : Unable to select data from EM_CS_CC_FACET_MAP entries against NAME=" + contentName, e);

      throw new ParseException(ErrorConstants.CS_GUID_FETCH_FAILURE, this.name);
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }
  }

  /**
   * Builds one "RULE_INAME;TARGET_TYPE" key for each stored rule link; failures and cleanup are
   * handled as in populateCCFacetMap.
   */
  public void populateCCRuleMap(Connection conn, String contentName, Set<String> ccRuleSet)
    throws ParseException
  {
    OraclePreparedStatement ps = null;
    OracleResultSet rs = null;
    try {
      ps = (OraclePreparedStatement)conn.prepareStatement("select RULE_INAME, TARGET_TYPE FROM EM_CS_CC_RULE_MAP       where         NAME = ? ");

      ps.setString(1, contentName);
      rs = (OracleResultSet)ps.executeQuery();
      while (rs.next()) {
        String check = rs.getString(1) + ";" + rs.getString(2);
        ccRuleSet.add(check);
      }
    }
    catch (SQLException e) {
      log.severe("SQLException : Unable to select data from em_cs_cc_rule_map entries against NAME=" + contentName, e);

      throw new ParseException(ErrorConstants.CS_GUID_FETCH_FAILURE, this.name);
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }
  }

  /**
   * Builds one "CS_INAME;AUTHOR;VERSION" key for each stored standard link, with VERSION read as
   * text.
   */
  public void populateCcCsMap(Connection conn, String contentName, Set<String> ccCsSet)
    throws ParseException
  {
    OraclePreparedStatement ps = null;
    OracleResultSet rs = null;
    try
    {
      ps = (OraclePreparedStatement)conn.prepareStatement("select CS_INAME, AUTHOR, VERSION FROM EM_CS_CC_CS_MAP       where      NAME = ? ");

      ps.setString(1, contentName);
      rs = (OracleResultSet)ps.executeQuery();
      while (rs.next()) {
        String check = rs.getString(1) + ";" + rs.getString(2) + ";" + rs.getString(3);

        ccCsSet.add(check);
      }
    }
    catch (SQLException e) {
      log.severe("SQLException : Unable to fetch data from EM_CS_CC_CS_MAP entries against NAME=" + contentName, e);

      throw new ParseException(ErrorConstants.CS_GUID_FETCH_FAILURE, this.name);
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }
  }

  /**
   * Does the same for groups from EM_CS_CC_CSG_MAP, producing the key format that
   * processStandardGroups builds.
   */
  public void populateCcCsgMap(Connection conn, String contentName, Set<String> ccCsgSet)
    throws ParseException
  {
    OraclePreparedStatement ps = null;
    OracleResultSet rs = null;
    try
    {
      ps = (OraclePreparedStatement)conn.prepareStatement("select CSG_INAME, AUTHOR, VERSION FROM EM_CS_CC_CSG_MAP       where       NAME = ? ");

      ps.setString(1, contentName);
      rs = (OracleResultSet)ps.executeQuery();

      while (rs.next()) {
        String check = rs.getString(1) + ";" + rs.getString(2) + ";" + rs.getString(3);

        ccCsgSet.add(check);
      }
    }
    catch (SQLException e) {
      log.severe("SQLException : Unable to fetch data from EM_CS_CC_CSG_MAP entries against NAME=" + contentName, e);

      throw new ParseException(ErrorConstants.CS_GUID_FETCH_FAILURE, this.name);
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }
  }

  /**
   * Runs the standard hierarchy cleanup procedure with the five values bound in order. An SQL
   * error is logged and rethrown unchanged, whereas the group variant converts it.
   */
  private void posthierarchyUpdForCsDelete(Connection conn, String name, String author, int version, int opType, int updTPF)
    throws ParseException, SQLException
  {
    OracleCallableStatement call = null;
    try {
      call = (OracleCallableStatement)conn.prepareCall("begin em_compliance_standard_op.post_hier_upd_cs_delete(?, ? ,?, ?, ?); end;");

      if (log.isFineEnabled()) {
        log.info("CsgImport.posthierarchyUpdForCsDelete(...), Updating Hierarchy details against the cs_name  : " + name, new Object[0]);
      }

      call.setString(1, name);
      call.setString(2, author);
      call.setInt(3, version);
      call.setInt(4, opType);
      call.setInt(5, updTPF);

      call.execute();
    }
    catch (SQLException e) {
      log.severe("CsgImport.posthierarchyUpdForCsDelete(...), Caught SQLException while Updating Hierarchy details against the cs_name  :" + name, e);

      throw e;
    }
    finally {
      JDBCUtil.close(call);
    }
  }

  /**
   * Runs the group hierarchy cleanup procedure; an SQL error becomes CSG_POST_UPDATE_FAILURE
   * naming the group.
   */
  private void postHierarchyUpdateForCsgDelete(Connection conn, String name, String author, int version) throws SQLException, ParseException {
    OracleCallableStatement ps = null;
    try {
      ps = (OracleCallableStatement)conn.prepareCall("begin em_compliance_group_op.post_hier_upd_csg_delete(?, ?, ?); end;");

      ps.setString(1, name);
      ps.setString(2, author);
      ps.setInt(3, version);

      ps.execute();
    }
    catch (SQLException e) {
      log.severe("CsgImport.postHierarchyUpdateForCsgDelete(...), Post hierarchy update for Csg Failed.", e);

      throw new ParseException(ErrorConstants.CSG_POST_UPDATE_FAILURE, name);
    }
    finally {
      JDBCUtil.close(ps);
    }
  }

  public void setComparatorPathEnabled(boolean comparatorPathEnabled) {
    this.comparatorPathEnabled = comparatorPathEnabled;
  }

  public boolean isComparatorPathEnabled() {
    return this.comparatorPathEnabled;
  }

  public void setUseDiffAnalysis(boolean useDiffAnalysis) {
    this.useDiffAnalysis = useDiffAnalysis;
  }

  public boolean isUseDiffAnalysis() {
    return this.useDiffAnalysis;
  }

  /**
   * Imports each METADATAS block of the content. The progress line reads the first METADATA entry,
   * so each block needs at least one entry.
   */
  private void processMETADATAS(ComplianceContentT ct, Connection conn)
  {
    if (ct == null) {
      return;
    }
    for (METADATAS metadatas : ct.getMETADATAS()) {
      marshalMetadatasAndImport(metadatas, conn);
      logAndReportProgress("CsgImport.processMETADATAS ", "processed METADATAS " + ((METADATAType)metadatas.getMETADATA().get(0)).getSNAPTYPE() + " version " + ((METADATAType)metadatas.getMETADATA().get(0)).getVER());
    }
  }

  /**
   * Round-trips one block through a temp file named after its first entry's UI name: it marshals
   * the block, reads it back and registers it as CCS metadata, failing on conflicts. Every error
   * is logged and swallowed, so a failed block does not stop the content import.
   */
  public void marshalMetadatasAndImport(METADATAS metadatas, Connection conn)
  {
    OutputStream os = null;
    InputStream is = null;
    File entryFile = null;
    try {
      String JAXB_CTX_STR = "oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard";

      // Both the temp directory and the built file path must pass CheckUtil.isValidPath; otherwise
      // the block is skipped with a logged IOException.
      if (!CheckUtil.isValidPath(System.getProperty("java.io.tmpdir"))) {
        throw new IOException("Invalid temporary file path.");
      }
      File destDir = new File(System.getProperty("java.io.tmpdir"));

      String destFilePath = destDir + File.separator + ((METADATAType)metadatas.getMETADATA().get(0)).getMETADATAUINAME();
      String snapshotType = ((METADATAType)metadatas.getMETADATA().get(0)).getSNAPTYPE();
      if (!CheckUtil.isValidPath(destFilePath)) {
        throw new IOException("Invalid CCS destination file path.");
      }
      entryFile = new File(destFilePath);

      // Any existing file of that name is replaced, so blocks with the same UI name reuse the path
      // in turn.
      if (entryFile.exists()) {
        entryFile.delete();
      }

      entryFile.createNewFile();
      os = new FileOutputStream(entryFile);
      JAXBContext jaxbContext = JAXBContext.newInstance(JAXB_CTX_STR);

      Marshaller jaxbMarshaller = jaxbContext.createMarshaller();

      jaxbMarshaller.setProperty("jaxb.formatted.output", Boolean.valueOf(true));

      jaxbMarshaller.marshal(metadatas, os);
      os.flush();
      // The stream is closed before the file is read back so the content is complete on disk; the
      // second close in finally does nothing more to a closed stream.
      os.close();

      File xmlFile = new File(destFilePath);

      is = new FileInputStream(xmlFile);

      OracleConnection oraConn = (OracleConnection)conn;
      CCSMetadata ccsMetadata = null;
      if (isBypassPrivCheck())
        ccsMetadata = MetadataRegistry.importCCSmetadataIntoRepository(oraConn, is, false, CCSMetadata.PARSER_OPTION.FAIL_ON_CONFLICTS, CCSMetadata.REGISTER_VERSION_OPTIONS.IMPORT_BASED_ALG, CCSMetadata.AUTHOR_TYPE.C, 
          null, false, isBypassPrivCheck());
      else {
        ccsMetadata = MetadataRegistry.importCCSmetadataIntoRepository(oraConn, is, false, CCSMetadata.PARSER_OPTION.FAIL_ON_CONFLICTS, CCSMetadata.REGISTER_VERSION_OPTIONS.IMPORT_BASED_ALG, CCSMetadata.AUTHOR_TYPE.C, 
          null, false);
      }

      CCSMetadata.LAST_REGISTRATION_OPERATION op = ccsMetadata.getLastRegistrationOperation();

      // Only UPDATE_REDEPLOY marks the snapshot type as modified for the rule pass.
      if (op == CCSMetadata.LAST_REGISTRATION_OPERATION.UPDATE_REDEPLOY) {
        getModifiedCcsSet().add(snapshotType);
      }
    }
    catch (JAXBException e) {
      StringWriter sw = new StringWriter();
      PrintWriter pw = new PrintWriter(sw, true);
      e.printStackTrace(pw);

      log.severe("Exception during importing CCS API " + sw.getBuffer().toString(), new Object[0]);
      log.severe("Error during marshalling jaxb content" + e.getMessage(), new Object[0]);
    }
    catch (IOException ioe)
    {
      log.severe("Error during temporary file creation for importinf CCS" + ioe.getMessage(), new Object[0]);
    }
    catch (Exception e) {
      StringWriter sw = new StringWriter();
      PrintWriter pw = new PrintWriter(sw, true);
      e.printStackTrace(pw);
      log.severe("Exception during importing CCS API " + sw.getBuffer().toString(), new Object[0]);
      log.severe("Exception during importing CCS API with: templateGuid=" + e.getMessage(), e);
    }
    finally
    {
      try
      {
        if (os != null) {
          os.close();
        }

        if (is != null) {
          is.close();
        }

        // The file is only scheduled for deletion at JVM exit, not removed now.
        if (entryFile != null)
          entryFile.deleteOnExit();
      }
      catch (IOException ie)
      {
        log.severe("Exception during closing streams " + ie.getMessage(), new Object[0]);
      }
    }
  }

  public void setModifiedCcsSet(Set<String> modifiedCcsSet)
  {
    this.modifiedCcsSet = modifiedCcsSet;
  }

  public Set<String> getModifiedCcsSet() {
    return this.modifiedCcsSet;
  }

  /**
   * Returns true only if at least one entity was checked and every checked isSystem flag matches
   * the requested kind; the first mismatch returns false. For example, a non-system import of
   * content holding one rule flagged system fails on that rule. Content with no facets, rules,
   * standards or groups returns false.
   */
  private boolean checkIsSystemValid(boolean isSystem, JAXBElement jaxbEle)
    throws Exception
  {
    boolean result = false;
    ComplianceContentT ct = null;
    RuleT ruleT = null;
    StandardT standardT = null;
    StandardGroupT sgT = null;

    boolean isSysXml = false;

    if (jaxbEle == null) {
      return result;
    }
    if ((jaxbEle.getValue() instanceof ComplianceContentT)) {
      ct = (ComplianceContentT)jaxbEle.getValue();

      for (CCCFacetT cccFacet : ct.getFacet()) {
        isSysXml = CSRUtil.isValueTrue(cccFacet.getIsSystem());
        if (isSystem == isSysXml)
          result = true;
        else {
          return false;
        }
      }

      for (RuleT rule : ct.getRule()) {
        isSysXml = CSRUtil.isValueTrue(rule.getIsSystem());
        if (isSystem == isSysXml)
          result = true;
        else {
          return false;
        }
      }

      for (StandardT standard : ct.getStandard()) {
        isSysXml = CSRUtil.isValueTrue(standard.getIsSystem());
        if (isSystem == isSysXml)
          result = true;
        else {
          return false;
        }
      }

      for (StandardGroupT standardGroup : ct.getStandardGroup()) {
        isSysXml = CSRUtil.isValueTrue(standardGroup.getIsSystem());
        if (isSystem == isSysXml)
          result = true;
        else {
          return false;
        }
      }
    }
    else if ((jaxbEle.getValue() instanceof RuleT)) {
      ruleT = (RuleT)jaxbEle.getValue();
      isSysXml = CSRUtil.isValueTrue(ruleT.getIsSystem());
      if (isSystem == isSysXml)
        result = true;
      else {
        return false;
      }
    }
    else if ((jaxbEle.getValue() instanceof StandardT)) {
      standardT = (StandardT)jaxbEle.getValue();
      isSysXml = CSRUtil.isValueTrue(standardT.getIsSystem());
      if (isSystem == isSysXml)
        result = true;
      else {
        return false;
      }
    }
    else if ((jaxbEle.getValue() instanceof StandardGroupT)) {
      sgT = (StandardGroupT)jaxbEle.getValue();
      isSysXml = CSRUtil.isValueTrue(sgT.getIsSystem());
      if (isSystem == isSysXml)
        result = true;
      else {
        return false;
      }
    }
    return result;
  }

  /**
   * Walks nested subgroups depth-first and adds the name of every standard reference it finds;
   * duplicates are kept.
   */
  private void getReferredCSes(SubGroupT subGrp, List<String> referredCsList)
  {
    String csName = null;

    for (Object obj : subGrp.getGroupBodyElement()) {
      if ((obj instanceof SubGroupT)) {
        getReferredCSes((SubGroupT)obj, referredCsList);
      }
      else if ((obj instanceof StandardReferenceT)) {
        csName = ((StandardReferenceT)obj).getName();
        referredCsList.add(csName);
      }
    }
  }

  /**
   * Does the same walk over nested rule folders, collecting rule reference names.
   */
  private void getReferredRules(RuleFolderT rf, List<String> referredRuleList) {
    for (Object obj : rf.getBodyElement()) {
      if ((obj instanceof RuleFolderT)) {
        getReferredRules((RuleFolderT)obj, referredRuleList);
      }
      else if ((obj instanceof RuleReferenceT)) {
        referredRuleList.add(((RuleReferenceT)obj).getName());
      }
    }
  }

  /**
   * System imports fail if any group, standard or rule is in Development. User imports fail only
   * when a Production group references a Development standard, or a Production standard references
   * a Development rule, with references matched by name alone. Facets are not checked.
   */
  private boolean checkLifecycleCompliant(JAXBElement jaxbEle, boolean isSystem)
    throws Exception
  {
    ComplianceContentT ct = null;
    List csList = new ArrayList();
    List ruleList = new ArrayList();
    String LF_PRODUCTION = "Production";
    String LF_DEVELOPMENT = "Development";

    if (jaxbEle == null) {
      return false;
    }

    if ((jaxbEle.getValue() instanceof ComplianceContentT)) {
      ct = (ComplianceContentT)jaxbEle.getValue();
      if (isSystem) {
        for (StandardGroupT standardGroup : ct.getStandardGroup()) {
          if (LF_DEVELOPMENT.equals(standardGroup.getLifeCycleStatus()))
          {
            return false;
          }
        }
        for (StandardT standard : ct.getStandard()) {
          if (LF_DEVELOPMENT.equals(standard.getLifeCycleStatus()))
          {
            return false;
          }
        }
        for (RuleT rule : ct.getRule()) {
          if (LF_DEVELOPMENT.equals(rule.getLifeCycleStatus()))
          {
            return false;
          }
        }
      }
      else {
        for (StandardGroupT standardGroup : ct.getStandardGroup()) {
          if (LF_PRODUCTION.equals(standardGroup.getLifeCycleStatus())) {
            // Expects every Production group to have a body; it collects the group's direct
            // standard references and those inside nested subgroups.
            for (Object obj : standardGroup.getGroupBody().getGroupBodyElement()) {
              if ((obj instanceof SubGroupT))
                getReferredCSes((SubGroupT)obj, csList);
              else if ((obj instanceof StandardReferenceT))
                csList.add(((StandardReferenceT)obj).getName());
            }
          }
        }

        for (StandardT standard : ct.getStandard()) {
          if ((LF_DEVELOPMENT.equals(standard.getLifeCycleStatus())) && (csList.contains(standard.getName())))
          {
            return false;
          }

          if (LF_PRODUCTION.equals(standard.getLifeCycleStatus())) {
            for (Object obj : standard.getBody().getBodyElement()) {
              if ((obj instanceof RuleFolderT))
                getReferredRules((RuleFolderT)obj, ruleList);
              else if ((obj instanceof RuleReferenceT))
                ruleList.add(((RuleReferenceT)obj).getName());
            }
          }
        }
        for (RuleT rule : ct.getRule())
          if ((LF_DEVELOPMENT.equals(rule.getLifeCycleStatus())) && (ruleList.contains(rule.getName())))
          {
            return false;
          }
      }
    }
    return true;
  }

  /**
   * The prefix is written only when an instance logger exists; the class logger gets the message
   * alone.
   */
  private void log(@NotNull String logPrefix, @NotNull String currentProgress)
  {
    if (this.logger != null)
      this.logger.info(logPrefix + currentProgress, new Object[0]);
    else
      log.info(currentProgress, new Object[0]);
  }

  private void logAndReportProgress(@NotNull String logPrefix, @NotNull String currentProgress)
  {
    log(logPrefix, currentProgress);
  }

  /**
   * Asks the parser to stop loading external general entities, external parameter entities and
   * external DTDs; for any feature the parser rejects, the parser keeps its default.
   */
  private static void disableExternalEntities(DocumentBuilderFactory dbf)
  {
    String[] features = { "http://xml.org/sax/features/external-general-entities", "http://xml.org/sax/features/external-parameter-entities", "http://apache.org/xml/features/nonvalidating/load-external-dtd" };
    for (String feature : features) {
      try {
        dbf.setFeature(feature, false);
      }
      catch (ParserConfigurationException e) {
        // not every parser implementation supports this feature
      }
    }
  }

  /**
   * Unmarshals with the package that holds ComplianceContentT, and wraps any JAXB, configuration,
   * parse or IO failure in EMMetadataValidationFailureException naming the file.
   */
  private JAXBElement getComplianceEntitiesFromXml(@NotNull File xmlFile)
    throws EMMetadataValidationFailureException
  {
    try
    {
      String packageName = DeleteComplianceContentT.class.getPackage().getName();
      Unmarshaller um = JAXBContext.newInstance(packageName).createUnmarshaller();

      DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
      dbf.setNamespaceAware(true);
      disableExternalEntities(dbf);
      DocumentBuilder db = dbf.newDocumentBuilder();
      Document doc = db.parse(xmlFile);

      JAXBElement complianceEntitiesFromXml = (JAXBElement)um.unmarshal(doc);
      logAndReportProgress(getClass().getName() + ".getComplianceEntitiesFromXml ", " unmarshalled " + xmlFile.getAbsolutePath());

      return complianceEntitiesFromXml; } catch (JAXBException|ParserConfigurationException|SAXException|IOException e) {
      throw new EMMetadataValidationFailureException(" error processing " + xmlFile.getAbsolutePath(), e);
    }
  }

  /**
   * A null element passes through as null; a root of any other type is reported with its class
   * name.
   */
  private ComplianceContentT getComplianceContentT(JAXBElement element)
    throws EMMetadataValidationFailureException
  {
    if (element == null) {
      return null;
    }
    try {
      return (ComplianceContentT)element.getValue(); } catch (ClassCastException e) {
      throw new EMMetadataValidationFailureException("unsupported type in JAXBElement " + element.getValue().getClass().getCanonicalName(), e);
    }
  }

  private int compareVersions(@NotNull String first, String second)
    throws EMMetadataValidationFailureException
  {
    if (second == null) {
      return 1;
    }
    String[] firstParts = first.split("\\.");
    String[] secondParts = second.split("\\.");
    int result = 0;for (int index = 0; (index < firstParts.length) && (index < secondParts.length) && (result == 0); index++)
    {
      result = Integer.compare(Integer.parseInt(firstParts[index]), Integer.parseInt(secondParts[index]));
    }
    return result != 0 ? result : Integer.compare(firstParts.length, secondParts.length);
  }

  /**
   * Returns the compareVersions result. It throws for ordering only when isFirstGreater and
   * throwErrorOnInvalid are both true and the first version is not greater.
   */
  private int compareAndValidateVersions(String first, String second, boolean isFirstGreater, boolean throwErrorOnInvalid)
    throws EMMetadataValidationFailureException
  {
    if (first == null) {
      throw new EMMetadataValidationFailureException("First version can NOT be null");
    }

    int result = compareVersions(first, second);
    if ((isFirstGreater) && (result < 1) && (throwErrorOnInvalid)) {
      throw new EMMetadataValidationFailureException("First version NOT greater than second: " + first + ", " + second);
    }
    return result;
  }

  public void setBypassPrivCheck(boolean bypassPrivCheck)
  {
    this.bypassPrivCheck = bypassPrivCheck;
  }

  public boolean isBypassPrivCheck()
  {
    return this.bypassPrivCheck;
  }
  
  private boolean isValidOmsVersion(String omsVersion) throws EMMetadataValidationFailureException {
	String logPrefix = getClass().getName() + ".isValidOmsVersion";
	// The version is compared part by part with "13.5.1.14.0". Dots are also stripped and the
	// remaining digits are read as one integer for the progress message.
	// Any character other than digits and dots makes BigInteger throw
	// NumberFormatException, which this method does not catch.
	BigInteger omsVersionNum = new BigInteger(omsVersion.replaceAll("\\.", ""));
    int compareValue = compareVersions(omsVersion, "13.5.1.14.0");
	logAndReportProgress(logPrefix, "OMS Version Comparing...current OMS Version: "+omsVersionNum+"and minimum oms version execpted is: 13.5.1.14.0 : The Compare Status:" + compareValue);
	
    if(compareValue >= 0)
    	return true;
    else
    	return false;
  }
  
}
