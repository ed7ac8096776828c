/*
 * Moves compliance facets between their JAXB XML form and the repository. On import, a Facet or
 * ComplianceContent document is read, and each facet is checked for a lock, for its OMS version
 * and for its system flag. It is then created, diff-updated through FacetDAO.updateFacetDef, or
 * fully rewritten through EM_CCC_FACET_OP calls, and the outcome is audited. On export, a facet
 * cursor and its nested cursors are rebuilt into the JAXB tree, which can be marshalled to a
 * stream; import also uses export to fetch the stored copy for comparison. Instance state holds
 * the folders that created or updated facets landed in, the change-version map and the
 * diff-analysis switch, while the static date format is shared across all instances and is used
 * only under its own lock.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.facet;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.ValidationEvent;
import javax.xml.bind.util.ValidationEventCollector;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;

import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.RAW;
import oracle.sysman.core.gccompliance.model.backend.audit.CCCAuditManager;
import oracle.sysman.core.gccompliance.model.backend.parse.CSRUtil;
import oracle.sysman.core.gccompliance.model.backend.parse.ChangeFilterType;
import oracle.sysman.core.gccompliance.model.backend.parse.ErrorConstants;
import oracle.sysman.core.gccompliance.model.backend.parse.MarshallingUtil;
import oracle.sysman.core.gccompliance.model.backend.parse.ParseException;
import oracle.sysman.core.gccompliance.model.backend.parse.PostUpdateUtil2;
import oracle.sysman.core.gccompliance.model.backend.parse.VersionCompare;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.processor.AccessController;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.processor.FacetProcessor;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.FacetCompareResult;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.OperationTypeEnum;
import oracle.sysman.core.gccompliance.model.backend.parse.util.CCCBaseHelper;
import oracle.sysman.core.gccompliance.model.backend.parse.util.CCCUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.CCCFacetT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.ComplianceContentT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.DisplayString1024Def;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.DisplayString128Def;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.DisplayString4000Def;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.FacetGeneralPatternT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.FacetParameterListT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.FacetParameterT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.FacetPatternListT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.FacetPatternT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.FacetSchedulePatternT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.FacetSourcePatternT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.ObjectFactory;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.PropertyItemType;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.PropertyListType;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.TWDurationT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.TWRecurrencePatternT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.TWRecurrenceT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.ValueListType;

/**
 * Helper class for Facets' Import/Export processing.
 * 
 */
public class FacetHelper extends CCCBaseHelper
{
  /**
   * Shared JAXB object factory. Every export and the create and update helpers build their
   * XML-bound objects through it, so all helpers use this one static instance.
   */
  public static final ObjectFactory FACTORY               = new ObjectFactory();
  private static final String       FACET_PACKAGE_NAME    = CCCFacetT.class.getPackage()
                                                              .getName();
  /**
   * Package name of the ComplianceContent binding classes, which also hold CCCFacetT.
   * doImport(stream) builds its JAXBContext from this name, so either root element can be
   * unmarshalled.
   */
  private static final String       COMP_PACKAGE_NAME     = ComplianceContentT.class.getPackage()
                                                              .getName();

  /**
   * Root element names handed to MarshallingUtil: the first is used when writing a single facet,
   * the second when writing a bundle of facets.
   */
  private static final String       FACET_ELEMENT_NAME              = "Facet";
  private static final String       COMPLIANCE_CONTENT_ELEMENT_NAME = "ComplianceContent";

  /**
   * Converts recurrence dates to and from the four-digit-year, two-digit month and day text
   * carried in the XML. SimpleDateFormat is not thread-safe and this instance is static, so every
   * format and parse below is wrapped in synchronized(dateFormat).
   */
  private static DateFormat         dateFormat            = new SimpleDateFormat("yyyy-MM-dd");
  private static Logger             logger                = Logger
                                                              .getLogger(FacetHelper.class);

  /**
   * Appended to by addTargetFolder each time createFacet or updateFacet settles on a folder. It
   * stays null until the first such call, which is why getTargetFolders can return null.
   */
  private List<String>              targetFolders         = null;
  /**
   * Taken from the JVM default at construction. Its language and country are passed to
   * EM_CCC_FACET_OP.get_facet so that display strings come back for that locale.
   */
  protected final Locale            locale                = Locale.getDefault();

  private String                    name                  = "";
  /**
   * Read only on the system-facet import path while diff analysis is off. There,
   * PostUpdateUtil2.hasChangeVersions decides from this map whether the stored facet is fully
   * rewritten.
   */
  private Map<ChangeFilterType, Set<String>> changeVersionMap = null;
  private boolean                   comparatorPathEnabled = true;
  /**
   * Chooses how an existing facet is refreshed on import. When true, the stored copy is exported,
   * compared with the XML and only the differences go through FacetDAO.updateFacetDef. When false,
   * updateFacet rewrites the whole definition, subject to the rules in doImport.
   */
  private boolean useDiffAnalysis = true;
  public FacetHelper()
  {
  }

  /**
   * Constructs a FacetHelper with the specified facet identifier
   * @param name The specified facet identifier
   */
  public FacetHelper(String name)
  {
    this.name = name;
  }
  
  /**
   * Also receives the change-version map that the system-facet import path consults when diff
   * analysis is switched off.
   */
  public FacetHelper(String name, Map<ChangeFilterType, Set<String>> changeVersionMap)
  {
    this.name = name;
    this.changeVersionMap = changeVersionMap;
  }

  /**
   * Set the specified facet identifier name to <code>name</code>.
   * @param name
   */
  public void setName(String name)
  {
    this.name = name;
  }

  /**
   * Get current facet identifier
   * @return current facet identifier
   */
  public String getName()
  {
    return name;
  }
  
  /**
   * Replaces the map consulted by later imports. A null map is passed through to PostUpdateUtil2
   * as it is.
   */
  public void setChangeVersionMap(Map<ChangeFilterType, Set<String>> changeVersionMap)
  {
    this.changeVersionMap = changeVersionMap;
  }

  /**
   * @deprecated
   * @param conn
   * @param isOverwrite
   * @param facetTXML
   * @param isSystem
   * @param isTransfer
   * @throws ParseException
   */
  public void doImport(Connection conn, boolean isOverwrite,
      CCCFacetT facetTXML, boolean isSystem, boolean isTransfer)
      throws ParseException
  {
    // Delegates with orcl_unfiled as the default folder and marks the import as not coming from a
    // transfer.
    doImport(conn, isOverwrite, facetTXML, isSystem, "orcl_unfiled", isTransfer);
  }

  /**
   * @deprecated
   * @param conn
   * @param isOverwrite
   * @param facetTXML
   * @param isSystem
   * @param defaultFolder
   * @param isTransfer
   * @throws ParseException
   */
  public void doImport(Connection conn, boolean isOverwrite,
      CCCFacetT facetTXML, boolean isSystem, String defaultFolder,
      boolean isTransfer) throws ParseException
  {
    // A null facet is reported as status 11, the code every method here uses for a missing
    // required argument.
    if (facetTXML == null)
    {
      throw new ParseException(11);
    }

    //Stop the lockable entity import if it is locked
    try
    {
      AccessController accessController = new AccessController(conn);
      // A locked facet ends the import quietly: nothing is written, audited or thrown, and the
      // caller cannot tell it apart from a success.
      if(!accessController.canAccess(facetTXML))
      {
        //The resource is locked, stop the import
        return;
      }
    } catch (SQLException se)
    {
      // A failure during the access check is logged and reported as status 14.
      logger.severe("Error to check the facet is locked.", se);
      throw new ParseException(se, 14);
    }

    // Both VersionCompare results must be non-negative. The facet's OMS version is compared with a
    // fixed release string and with the running OMS version from CSRUtil; any other result skips
    // to the INVALID_OMS_VERSION error at the end of the method.
    if (VersionCompare.compare("11.2.0.1.0",
        facetTXML.getOmsVersion()) >= 0
        && VersionCompare.compare(facetTXML.getOmsVersion(), CSRUtil
            .getOmsVersion()) >= 0)
    {
      Integer facetId = null;
      Boolean facetExists = Boolean.FALSE;
      FacetDAO facetDAO = new FacetDAO(conn);
      facetDAO.setAuthor(facetTXML.getAuthor());
      try
      {
        // FacetDAO reads the system flag from the XML, and it must match the flag the caller
        // passed. A mismatch is status 21 and leaves the repository untouched.
        boolean isSysInXML = facetDAO.isSystem(facetTXML);
        if (isSystem != isSysInXML)
        {
          throw new ParseException(21);
        }

        String facetIName = facetTXML.getName();
        String facetTargetType = facetTXML.getTargetType();
        String facetEType = facetTXML.getEntityType();
        // Lookup key of the form name;targetType;entityType, for example X;T;E, used to find this
        // facet in changeVersionMap.
        String check = new StringBuffer(facetIName).append(";").append(facetTargetType).append(";").append(facetEType).toString();
        // facet_exists takes name, target type and entity type in that order, while get_facet_id
        // below takes target type, entity type and name. Keep the two argument orders apart when
        // editing either call.
        facetExists = (Boolean) callStoredFunction(conn, Types.BIT,
              "EM_CCC_FACET_OP.facet_exists(?,?,?)", new Object[] { facetIName,
                  facetTargetType, facetEType });
        if (facetExists)
        {
          if (isSysInXML)
          {
            if(logger.isFineEnabled())
            {
              logger.info("FacetHelper.doImport(...), Is_SYSTEM is true against facet_iname=" + facetIName);
            }
            // With diff analysis off, a stored system facet is rewritten only when the
            // change-version map lists this key. Otherwise the else branch runs, and because diff
            // analysis is off it leaves the stored facet unchanged, yet the import is still
            // audited as a success below.
            if(!useDiffAnalysis && PostUpdateUtil2.hasChangeVersions(ChangeFilterType.FACET, check, changeVersionMap))
            {
              //System predefined object
              facetId = updateFacet(conn, facetTXML, isSystem, defaultFolder,
                                    isTransfer);
            }
            else
            {
              if(useDiffAnalysis)
              {
                // The stored copy is exported and compared with the incoming XML by
                // FacetProcessor. Only a result other than NO_CHANGE calls updateFacetDef, so
                // re-importing an identical facet writes nothing.
                facetId = (Integer) callStoredFunction(conn, Types.INTEGER,
                    "EM_CCC_FACET_OP.get_facet_id(?,?,?)", new Object[] {
                        facetTargetType, facetEType, facetIName });
                CCCFacetT dbFacetT = doExport(conn, new Long(facetId));
                if(logger.isFineEnabled())
                {
                logger.info("FacetHelper.doImport(...),  Facet Exported = "+dbFacetT.getName());
                }
                FacetProcessor facetProcessor = new FacetProcessor();
                FacetCompareResult facetCompResult = facetProcessor.compare(facetTXML, dbFacetT);
                if(logger.isFineEnabled())
                {
                logger.info("FacetHelper.doImport(...), Compare Results Contains : "+facetCompResult.getOperationEnums().toString());
                }
                if(!OperationTypeEnum.NO_CHANGE.equals(facetCompResult.getOperationTypeEnum()))
                {
                  if(logger.isFineEnabled())
                  {
                  logger.info("FacetHelper.doImport(...), Calling updateFacetDef(...) against facet name="+facetIName);
                  }
                  facetDAO.updateFacetDef(conn,facetTXML,facetCompResult,isSystem,isTransfer,defaultFolder);
                  if(logger.isFineEnabled())
                  {
                  logger.info("FacetHelper.doImport(...), updateFacetDef(...) against facet name="+facetIName+" successfully.");
                  }
                }
                else
                {
                  if(logger.isFineEnabled())
                  {
                  logger.info("FacetHelper.doImport(...), NO_CHANGE found against facet name="+facetIName);
                  }
                }
              }
            }
          } else
          {
            // A non-system facet that already exists is replaced only when the caller allows
            // overwrite; otherwise the import fails with status 1 below.
            if (isOverwrite)
            {
              CCCFacetT dbFacetT = null;
              facetId = (Integer) callStoredFunction(conn, Types.INTEGER,
                  "EM_CCC_FACET_OP.get_facet_id(?,?,?)", new Object[] {
                      facetTargetType, facetEType, facetIName });
              // The stored copy decides whether the overwrite may go ahead. A facet flagged as
              // system in the repository can never be replaced through this path, and that case is
              // reported as status 30.
              dbFacetT = doExport(conn, new Long(facetId));
              if(logger.isFineEnabled())
              {
              logger.info("FacetHelper.doImport(...),  Facet Exported = "+dbFacetT.getName());
              }
              if (!CSRUtil.isValueTrue(dbFacetT.getIsSystem()))
              {
                // Overwrite
                if(useDiffAnalysis)
                {
                // Same compare-then-update sequence as on the system path, so an unchanged facet
                // causes no write.
                FacetProcessor facetProcessor = new FacetProcessor();
                FacetCompareResult facetCompResult =  facetProcessor.compare(facetTXML, dbFacetT );
                if(logger.isFineEnabled())
                {
                logger.info("FacetHelper.doImport(...), Compare Results Contains : "+facetCompResult.getOperationEnums().toString());
                }
                if(!OperationTypeEnum.NO_CHANGE.equals(facetCompResult.getOperationTypeEnum()))
                {
                  if(logger.isFineEnabled())
                  {
                  logger.info("FacetHelper.doImport(...), Calling updateFacetDef(...) against facet name="+facetIName);
                  }
                  facetDAO.updateFacetDef(conn,facetTXML,facetCompResult,isSystem,isTransfer,defaultFolder);
                  if(logger.isFineEnabled())
                  {
                  logger.info("FacetHelper.doImport(...), updateFacetDef(...) against facet name="+facetIName+" successfully.");
                  }
                }
                else
                {
                  if(logger.isFineEnabled())
                  {
                  logger.info("FacetHelper.doImport(...), NO_CHANGE found against facet name="+facetIName);
                  }
                }
                }
                else
                {
                  // Full rewrite when diff analysis is off. updateFacet returns the stored id,
                  // which is then recorded by the success audit.
                  facetId = updateFacet(conn, facetTXML, isSystem, defaultFolder,
                      isTransfer);
                }
              } else
              {
                // Cannot overwrite the system predefined facet
                throw new ParseException(30);
              }
            } else
            {
              try
              {
                // A refused duplicate is audited as a failure before status 1 is thrown. facetId
                // is still null here, so the audit record carries no id; if writing the audit
                // itself fails, the caller sees status 14 instead of 1.
                auditFacetImport(facetId, facetTXML, false, "Facet already exists.");
              } catch (SQLException se)
              {
                throw new ParseException(14);
              }
              throw new ParseException(1);
            }
          }
        } else
        {
          // New facets go through createFacet, and the id it returns goes into the success audit
          // on the next line.
          facetId = createFacet(conn, facetTXML, isSystem, defaultFolder);
        }
        // Reached by every branch above that does not throw, including those that changed nothing.
        auditFacetImport(facetId, facetTXML, true, null);
      } catch (SQLException e)
      {
        // An SQLException from the steps above is audited with the driver message and reported as
        // status 14. ParseExceptions thrown inside the try, such as 21, 30 and 1 or those wrapped
        // by createFacet and updateFacet, are not caught here, so no failure audit is written for
        // them.
        try
        {
          auditFacetImport(facetId, facetTXML, false, e.getMessage());
        } catch (SQLException se)
        {
          throw new ParseException(14);
        }
        throw new ParseException(14);
      }
    } else
    {
      // Throw exception to report the import failure reason.
      // can only import the compatible facet.
      throw new ParseException(ErrorConstants.INVALID_OMS_VERSION, facetTXML.getName());
    }
  }

  /**
   * @deprecated
   * @param conn
   * @param isOverwrite
   * @param is
   * @param defaultFolder
   * @throws ParseException
   */
  public void doImport(Connection conn, boolean isOverwrite, InputStream is,
      String defaultFolder) throws ParseException
  {
    // Delegates as a non-system import.
    doImport(conn, isOverwrite, is, false, defaultFolder);
  }

  /**
   * @deprecated
   * @param conn
   * @param isOverwrite
   * @param is
   * @param isSystem
   * @param defaultFolder
   * @throws ParseException
   */
  public void doImport(Connection conn, boolean isOverwrite, InputStream is,
      boolean isSystem, String defaultFolder) throws ParseException
  {
    JAXBContext jc = null;
    Unmarshaller un = null;
    ValidationEventCollector vec = null;

    try
    {
      // The context is built from the ComplianceContent package, so a document whose root is
      // either a Facet or a ComplianceContent can be unmarshalled.
      jc = JAXBContext.newInstance(COMP_PACKAGE_NAME);

      un = jc.createUnmarshaller();
      // Add validation event collector, and then print the validation errors.
      vec = new ValidationEventCollector();
      // The collector gathers validation events instead of stopping at the first one. They are
      // turned into line numbers only if unmarshalling ends in a JAXBException.
      un.setEventHandler(vec);
      // Read through a StAX reader that resolves no DTDs or external entities
      XMLInputFactory xif = XMLInputFactory.newInstance();
      // External entities and DTD support are both switched off on the StAX factory before the
      // reader is created, so the document cannot pull in outside content during parsing.
      xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
      xif.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
      // The reader is given the raw bytes, so the document's own encoding declaration decides how
      // they are decoded.
      JAXBElement je = (JAXBElement) un.unmarshal(xif.createXMLStreamReader(is));
      // A Facet root is imported on its own as a transfer, and a ComplianceContent root has each
      // contained facet imported. A null result or any other root type does nothing and raises no
      // error.
      if (je != null && je.getValue() instanceof CCCFacetT)
      {
        doImport(conn, isOverwrite, (CCCFacetT) je.getValue(), isSystem,
            defaultFolder, true);
      } else if (je != null && je.getValue() instanceof ComplianceContentT)
      {
        doImport(conn, isOverwrite, (ComplianceContentT) je.getValue(), isSystem,
            defaultFolder);
      }
    } catch (ClassCastException cce)
    {
      logger.severe("Error unmarshalling the imported xml", cce);
      // Status 10 means the input could not be read as a facet document; the cause is logged and
      // kept in the exception.
      throw new ParseException(10, cce);
    } catch (XMLStreamException xse)
    {
      logger.severe("Error unmarshalling the imported xml", xse);
      throw new ParseException(10, xse);
    } catch (JAXBException je)
    {
      if (vec.hasEvents())
      {
        ValidationEvent[] events = vec.getEvents();
        StringBuffer importErrMSG = new StringBuffer("");
        for (int i = 0; i < events.length; i++)
        {
          importErrMSG.append(events[i].getLocator().getLineNumber()).append(",");
        }
        logger.severe("Error validating the xml file", je);
        throw new ParseException(23, importErrMSG
            .toString(), je);
      }
      logger.severe("Error unmarshalling the imported xml", je);
      throw new ParseException(10, je);
    }
  }

  /**
   * @deprecated
   * @param conn
   * @param isOverwrite
   * @param contentTXML
   * @param isSystem
   * @throws ParseException
   */
  public void doImport(Connection conn, boolean isOverwrite,
      ComplianceContentT contentTXML, boolean isSystem) throws ParseException
  {
    // Delegates with orcl_unfiled as the default folder.
    doImport(conn, isOverwrite, contentTXML, isSystem, "orcl_unfiled");
  }

  /**
   * @deprecated
   * @param conn
   * @param isOverwrite
   * @param contentTXML
   * @param isSystem
   * @param defaultFolder
   * @throws ParseException
   */
  public void doImport(Connection conn, boolean isOverwrite,
      ComplianceContentT contentTXML, boolean isSystem, String defaultFolder)
      throws ParseException
  {
    if (contentTXML == null)
    {
      throw new ParseException(11);
    }

    List<CCCFacetT> facets = contentTXML.getFacet();
    // Each facet is imported in turn as a transfer. The first ParseException stops the loop, so
    // earlier facets stay imported and later ones are never processed.
    if (facets != null && !facets.isEmpty())
    {
      Iterator it = facets.iterator();
      while (it.hasNext())
      {
        doImport(conn, isOverwrite, (CCCFacetT) it.next(), isSystem,
            defaultFolder, true);
      }
    }
  }

  /**
   * @deprecated
   * @param conn
   * @param facetId
   * @param out
   * @throws ParseException
   */
  public void doExport(Connection conn, Long facetId, OutputStream out)
      throws ParseException
  {
    // Delegates with a deep export, which includes general patterns and parameters.
    doExport(conn, facetId, out, true);
  }

  /**
   * @deprecated
   * @param conn
   * @param facetId
   * @param out
   * @param isDeepExport
   * @throws ParseException
   */
  public void doExport(Connection conn, Long facetId, OutputStream out,
      boolean isDeepExport) throws ParseException
  {
    CCCFacetT facetT = null;

    // Status 11 for a missing id; loading failures become 16, stream write failures 6 and
    // marshalling failures 9.
    if (facetId == null)
    {
      throw new ParseException(11);
    }
    try
    {
      facetT = doExport(conn, facetId, isDeepExport);
    } catch (SQLException se)
    {
      throw new ParseException(se, 16);
    }

    try
    {
      MarshallingUtil mu = new MarshallingUtil();
      mu.marshal(facetT, FACET_ELEMENT_NAME, out);
    } catch (IOException ioe)
    {
      throw new ParseException(ioe, 6);
    } catch (JAXBException e)
    {
      throw new ParseException(e, 9);
    }
  }

  /**
   * @deprecated
   * @param conn
   * @param facetIds
   * @param out
   * @throws ParseException
   */
  public void doExport(Connection conn, Long[] facetIds, OutputStream out)
      throws ParseException
  {
    doExport(conn, facetIds, out, true);
  }

  /**
   * @deprecated
   * @param conn
   * @param facetIds
   * @param out
   * @param isDeepExport
   * @throws ParseException
   */
  public void doExport(Connection conn, Long[] facetIds, OutputStream out,
      boolean isDeepExport) throws ParseException
  {
    Map<Long, Integer> status = new HashMap<Long, Integer>();
    // Wrapper stamped with the running OMS version and a fixed name. The facets are added to its
    // live facet list below.
    ComplianceContentT complianceContT = FACTORY.createComplianceContentT();
    complianceContT.setOmsVersion(CSRUtil.getOmsVersion());
    complianceContT.setName("Compliance Content");

    List<CCCFacetT> facets = (List<CCCFacetT>) complianceContT.getFacet();
    // A facet that fails to load is left out of the document and its status code is kept in the
    // local status map, while the remaining ids are still exported and written.
    for (Long facetId : facetIds)
    {
      try
      {
        facets.add(doExport(conn, facetId, isDeepExport));
      } catch (ParseException e)
      {
        status.put(facetId, e.getStatus());
      } catch (SQLException e)
      {
        status.put(facetId, 16);
      }
    }

    try
    {
      MarshallingUtil mu = new MarshallingUtil();
      mu.marshal(complianceContT, COMPLIANCE_CONTENT_ELEMENT_NAME, out);
    } catch (IOException e)
    {
      throw new ParseException(e, 6);
    } catch (JAXBException e)
    {
      throw new ParseException(e, 9);
    }
  }

  /**
   * @deprecated
   * @param conn
   * @param facetId
   * @return
   * @throws SQLException
   * @throws ParseException
   */
  public CCCFacetT doExport(Connection conn, Long facetId) throws SQLException,
      ParseException
  {
    // Delegates with a deep export.
    return doExport(conn, facetId, true);
  }

  /**
   * @deprecated
   * @param conn
   * @param facetId
   * @param isDeep
   * @return
   * @throws SQLException
   * @throws ParseException
   */
  public CCCFacetT doExport(Connection conn, Long facetId, boolean isDeep)
      throws SQLException, ParseException
  {
    if (facetId == null)
    {
      throw new ParseException(11);
    }

    CCCFacetT cccFacetT = null;
    CallableStatement facetSt = null;
    ResultSet facetRS = null;

    try
    {
      // get_facet receives the id and the locale's language and country and returns a cursor. When
      // it yields several rows the last one wins, and when it yields none the method returns null.
      facetSt = conn
          .prepareCall("begin ? := EM_CCC_FACET_OP.get_facet(?,?,?); end;");
      facetSt.registerOutParameter(1, OracleTypes.CURSOR);
      facetSt.setObject(2, facetId);
      facetSt.setString(3, locale.getLanguage());
      facetSt.setString(4, locale.getCountry());
      facetSt.execute();
      facetRS = (ResultSet) facetSt.getObject(1);
      while (facetRS.next())
      {
        cccFacetT = populateCCCFacetTByRS(facetRS, isDeep);
      }
    } finally
    {
      JDBCUtil.close(facetRS);
      JDBCUtil.close(facetSt);
    }

    return cccFacetT;
  }

  /**
   * @deprecated
   * @param conn
   * @param ruleGuid
   * @return
   * @throws SQLException
   * @throws ParseException
   */
  public Map<String, CCCFacetT> generateFacetsForCCCRule(Connection conn,
      RAW ruleGuid) throws SQLException, ParseException
  {
    if (ruleGuid == null)
    {
      throw new ParseException(11);
    }

    CCCFacetT cccFacetT = null;
    CallableStatement facetSt = null;
    ResultSet facetRS = null;
    Map facetMap = new HashMap<String, CCCFacetT>();

    try
    {
      // get_facets returns one row per facet tied to the rule, and the rule GUID is sent in its
      // string form. The result map is keyed by the FACET_ID column as text, so a repeated id
      // keeps only its last row.
      facetSt = conn
          .prepareCall("begin ? := EM_CCC_FACET_OP.get_facets(?,?,?); end;");
      facetSt.registerOutParameter(1, OracleTypes.CURSOR);
      facetSt.setObject(2, ruleGuid.stringValue());
      facetSt.setString(3, locale.getLanguage());
      facetSt.setString(4, locale.getCountry());
      facetSt.execute();
      facetRS = (ResultSet) facetSt.getObject(1);
      while (facetRS.next())
      {
        cccFacetT = populateCCCFacetTByRS(facetRS);
        facetMap.put(facetRS.getString("FACET_ID"), cccFacetT);
      }
    } finally
    {
      JDBCUtil.close(facetRS);
      JDBCUtil.close(facetSt);
    }
    return facetMap;
  }

  /**
   * @deprecated
   * @param facetRS
   * @return
   * @throws SQLException
   */
  public static CCCFacetT populateCCCFacetTByRS(ResultSet facetRS)
      throws SQLException
  {
    // Delegates with a deep export.
    return populateCCCFacetTByRS(facetRS, true);
  }

  /** 
   * Used as the internal supporting aspect for static API populateCCCFacetTByRS(ResultSet facetRS)
   * @deprecated
   * @param facetRS the complete facet resultset includes all its related sub-objects.
   * @param isDeep flag to the set the facet sub-objects to the <code>cccFacetT</code>
   * @return a jaxb object contains all information of the facet.
   * @throws SQLException
   */
  private static CCCFacetT populateCCCFacetTByRS(ResultSet facetRS,
      boolean isDeep) throws SQLException
  {
    // A null result set yields null instead of an exception.
    if (facetRS == null)
      return null;

    ResultSet propRS = null;
    ResultSet twRS = null;
    ResultSet patternRS = null;
    ResultSet paramRS = null;
    // Builds a facet from the cursor's current row. The nested cursors TARGET_FILTERS,
    // TIME_WINDOW, PATTERNS and PARAMS are read from columns of that row and are all closed in the
    // finally block.
    CCCFacetT cccFacetT = FACTORY.createCCCFacetT();
    cccFacetT.setName(facetRS.getString("FACET_INAME"));
    // The OMS version stamped on the facet is the running server's, not a value stored with the
    // facet.
    cccFacetT.setOmsVersion(CSRUtil.getOmsVersion());
    DisplayString128Def displayName = FACTORY
        .createDisplayString128Def();
    displayName.setValue(facetRS.getString("FACET_DNAME"));
    displayName.setNlsid(facetRS.getString("FACET_DNAME_NLSID"));
    cccFacetT.setDisplayName(displayName);

    cccFacetT.setTargetType(facetRS.getString("FACET_TARGET_TYPE"));
    cccFacetT.setEntityType(facetRS.getString("FACET_ETYPE_INAME"));
    cccFacetT.setIsSystem(facetRS.getString("FACET_IS_SYSTEM"));

    try
    {
//      Target Property Filter
      propRS = (ResultSet) facetRS.getObject("TARGET_FILTERS");
      // Filter rows are grouped while the property name repeats in consecutive rows, so rows
      // (A,1),(A,2),(B,3) give item A with values 1 and 2 and item B with value 3. A name that
      // reappears after another name starts a second item for it, so the grouping depends on the
      // cursor's row order.
      int propIdx = 0;
      PropertyListType propListType = null;
      List<PropertyItemType> propItemTypes = null;
      PropertyItemType propItemType = null;
      ValueListType valueListType = null;
      List<String> values = null;
      String propName = null;
      while (propRS.next())
      {
        // The first row creates the list, the first item and its value list.
        if (propIdx == 0)
        {
          propName = propRS.getString("FTPF_PROPERTY_NAME");
          propListType = FACTORY.createPropertyListType();
          propItemTypes = propListType.getPropertyItem();
          propItemType = FACTORY.createPropertyItemType();
          propItemType.setPropertyName(propRS
              .getString("FTPF_PROPERTY_NAME"));
          valueListType = FACTORY.createValueListType();
          values = valueListType.getValue();
          values.add(propRS.getString("FTPF_VALUE"));
        } else
        {
          // A new name closes the current item by attaching its values and adding it to the list,
          // then opens a fresh item for the new name.
          if (propName != null
              && !propName.equals(propRS.getString("FTPF_PROPERTY_NAME")))
          {
            if (propItemType != null)
            {
              propItemType.setValueList(valueListType);
            }

            if (propItemTypes != null)
            {
              propItemTypes.add(propItemType);
            }
            propName = propRS.getString("FTPF_PROPERTY_NAME");
            propItemType = FACTORY.createPropertyItemType();
            propItemType.setPropertyName(propRS
                .getString("FTPF_PROPERTY_NAME"));
            valueListType = FACTORY.createValueListType();
            values = valueListType.getValue();
            values.add(propRS.getString("FTPF_VALUE"));
          } else
          {
            if (values != null)
            {
              values.add(propRS.getString("FTPF_VALUE"));
            }
          }
        }
        propIdx++;
      }
      // The last open item is closed after the loop. With no filter rows, every holder stays null
      // and the facet's filter is set to null.
      if (propItemType != null)
      {
        propItemType.setValueList(valueListType);
      }
      if (propItemTypes != null)
      {
        propItemTypes.add(propItemType);
      }
      cccFacetT.setTargetPropertyFilter(propListType);

//    Description
      DisplayString4000Def desc = FACTORY.createDisplayString4000Def();
      desc.setValue(facetRS.getString("FACET_DESCRIPTION"));
      desc.setNlsid(facetRS.getString("FACET_DESCRIPTION_NLSID"));
      cccFacetT.setDescription(desc);

//    Facet Author
      cccFacetT.setAuthor(facetRS.getString("FACET_AUTHOR"));

//    Facet Maintainer
      cccFacetT.setLastUpdatedBy(facetRS.getString("FACET_OWNER"));

//    Facet Folder
      cccFacetT.setFacetFolder(facetRS.getString("FACET_FOLDER_INAME"));

      FacetSourcePatternT sourcePatternT = FACTORY.createFacetSourcePatternT();

      // A row in TIME_WINDOW marks a time-window facet with flag 1, and no row marks a
      // general-pattern facet with flag 0. Only the first row is read.
      twRS = (ResultSet) facetRS.getObject("TIME_WINDOW");
      if (twRS.next())
      {
//      Source Flag - Flag which indicates that this is a Time Window based Facet
        cccFacetT.setIsTimeWindow("1");

        FacetSchedulePatternT schedulePatternT = FACTORY
            .createFacetSchedulePatternT();
//       Scheduler Timezone
        schedulePatternT.setTZInternalName(twRS
            .getString("FTW_TIMEZONE_INAME"));

        // The timezone display name is attached only when its value or its NLS id is present;
        // otherwise it is set explicitly to null.
        if (twRS.getString("FTW_TIMEZONE_DNAME") != null
            || twRS.getString("FTW_TIMEZONE_DNAME_NLS") != null)
        {
          DisplayString128Def displayTZName = FACTORY
              .createDisplayString128Def();
          displayTZName.setValue(twRS
              .getString("FTW_TIMEZONE_DNAME"));
          displayTZName.setNlsid(twRS
              .getString("FTW_TIMEZONE_DNAME_NLS"));
          schedulePatternT.setTZDisplayName(displayTZName);
        } else
        {
          schedulePatternT.setTZDisplayName(null);
        }
//        Duration
        TWDurationT dur = FACTORY.createTWDurationT();

        // Minute columns arrive as text and are converted to BigInteger. A null column leaves that
        // duration field unset.
        if (twRS.getString("FTW_START_MINUTE") != null)
        {
          dur.setDurStartMinute(new BigInteger(twRS
              .getString("FTW_START_MINUTE")));
        }
        if (twRS.getString("FTW_END_MINUTE") != null)
        {
          dur.setDurEndMinute(new BigInteger(twRS
              .getString("FTW_END_MINUTE")));
        }
        if (twRS.getString("FTW_DURATION") != null)
        {
          dur.setDurMinute(new BigInteger(twRS.getString("FTW_DURATION")));
        }
        schedulePatternT.setDuration(dur);

//        Recurrence
        TWRecurrenceT rec = FACTORY.createTWRecurrenceT();
        java.sql.Date startDate = twRS.getDate("FTW_RECURRENCE_START");
        java.sql.Date endDate = twRS.getDate("FTW_RECURRENCE_END");
        String recNumber = twRS.getString("FTW_RECURRENCE_NUMBER");
        // Recurrence dates are rendered through the shared format while holding its lock. A null
        // column sets the field to null.
        if (startDate != null)
        {
          synchronized (dateFormat)
          {
            rec.setRecStartDate(dateFormat.format(startDate));
          }
        } else
        {
          rec.setRecStartDate(null);
        }
        if (endDate != null)
        {
          synchronized (dateFormat)
          {
            rec.setRecEndDate(dateFormat.format(endDate));
          }
        } else
        {
          rec.setRecEndDate(null);
        }
        if (recNumber != null)
        {
          rec.setRecNumber(new BigInteger(recNumber));
        } else
        {
          rec.setRecNumber(null);
        }

        TWRecurrencePatternT recPatternT = FACTORY
            .createTWRecurrencePatternT();
        recPatternT.setRecPattern(twRS
            .getString("FTW_RECURRENCE_PATTERN"));
        
        String recPattFreq = twRS.getString("FTW_RECPATTERN_FREQUENCY");
        String recPattAdv = twRS.getString("FTW_RECPATTERN_ADVERB");
        String recPattDM = twRS.getString("FTW_RECPATTERN_DAY_OF_MONTH");
        String recPattMon = twRS.getString("FTW_RECPATTERN_MONTH");
        String recPattND = twRS.getString("FTW_RECPATTERN_NUMBER_OF_DAYS");
        // Each numeric recurrence-pattern column follows the same rule: text becomes a BigInteger
        // and null stays null. The days column is copied as plain text.
        if(recPattFreq != null)
        {
          recPatternT.setRecPatternFrequency(new BigInteger(recPattFreq));
        }
        else
        {
          recPatternT.setRecPatternFrequency(null);
        }
        
        recPatternT.setRecPatternDays(twRS.getString("FTW_RECPATTERN_DAYS"));
        
        if(recPattAdv != null)
        {
          recPatternT.setRecPatternAdverb(new BigInteger(recPattAdv));
        }
        else
        {
          recPatternT.setRecPatternAdverb(null);
        }
        
        if(recPattDM != null)
        {
          recPatternT.setRecPatternDayOfMonth(new BigInteger(recPattDM));
        }
        else
        {
          recPatternT.setRecPatternDayOfMonth(null);
        }

        if(recPattMon != null)
        {
          recPatternT.setRecPatternMonth(new BigInteger(recPattMon));
        }
        else
        {
          recPatternT.setRecPatternMonth(null);
        }
        
        if(recPattND != null)
        {
          recPatternT.setRecPatternNumOfDays(new BigInteger(recPattND));
        }
        else
        {
          recPatternT.setRecPatternNumOfDays(null);
        }
        
        rec.setRecurrencePattern(recPatternT);

        schedulePatternT.setRecurrence(rec);
        sourcePatternT.setSchedulePattern(schedulePatternT);

      }else
      {
        //      Source Flag - Flag which indicates that this is a General Patterns based Facet
        cccFacetT.setIsTimeWindow("0");
        // Patterns and parameters are loaded only on a deep export, so a shallow export of a
        // general-pattern facet carries an empty source pattern. Time-window data is loaded
        // whatever isDeep says.
        if(isDeep)
        {
      FacetGeneralPatternT patternT = FACTORY
          .createFacetGeneralPatternT();

//    Include/Exclude Patterns
      FacetPatternListT patternListT = FACTORY.createFacetPatternListT();
      List<FacetPatternT> patterns = patternListT.getPattern();
      patternRS = (ResultSet) facetRS.getObject("PATTERNS");
      // Each stored pattern keeps its text, its include flag and its localized description.
      while (patternRS.next())
      {
        FacetPatternT pattern = FACTORY.createFacetPatternT();
        pattern.setValue(patternRS.getString("FPATT_PATTERN"));
        DisplayString1024Def patternDesc = FACTORY
            .createDisplayString1024Def();
        patternDesc.setValue(patternRS.getString("FPATT_DESCRIPTION"));
        patternDesc.setNlsid(patternRS.getString("FPATT_DESCRIPTION_NLSID"));
        pattern.setDescription(patternDesc);
        pattern.setIsIncluded(patternRS.getString("FPATT_IS_INCLUDE"));
        patterns.add(pattern);
      }
      patternT.setPatterns(patternListT);

//    Parameters
      FacetParameterListT paramListT = FACTORY
          .createFacetParameterListT();
      List<FacetParameterT> params = paramListT.getParameter();
      paramRS = (ResultSet) facetRS.getObject("PARAMS");
      // Each parameter keeps its name, its default value as the value, its description and its
      // active flag.
      while (paramRS.next())
      {
        FacetParameterT param = FACTORY.createFacetParameterT();
        param.setName(paramRS.getString("FPARM_NAME"));
        param.setValue(paramRS.getString("FPARM_DEFAULT_VALUE"));
        DisplayString1024Def paramDesc = FACTORY
            .createDisplayString1024Def();
        paramDesc.setValue(paramRS.getString("FPARM_DESCRIPTION"));
        paramDesc.setNlsid(paramRS.getString("FPARM_DESCRIPTION_NLSID"));
        param.setDescription(paramDesc);
        param.setIsActive(paramRS.getString("FPARM_IS_ACTIVE"));
        params.add(param);
      }
      patternT.setParameters(paramListT);
      sourcePatternT.setGeneralPattern(patternT);
        }
      }
      cccFacetT.setSourcePattern(sourcePatternT);
    } finally
    {
      JDBCUtil.close(propRS);
      JDBCUtil.close(twRS);
      JDBCUtil.close(patternRS);
      JDBCUtil.close(paramRS);
    }
    return cccFacetT;
  }

  /**
   * Used as API to update facet, which is parsed by SAX jaxb object.
   * @deprecated
   * @param conn Repository Connection
   * @param facetT the facet to be updated
   * @param isSystem if the facet is <b>pre-defined</b> systemly
   * @param defaultFolder the default target folder of the facet in case of the imported facet does't contains the folder name.
   * @param isTransfer if the facet update invoked from TransferMode
   * @return the id of the facet updated
   * @throws ParseException
   */
  private Integer updateFacet(Connection conn, CCCFacetT facetT,
      boolean isSystem, String defaultFolder, boolean isTransfer)
      throws ParseException
  {
    CallableStatement call = null;
    Integer facetId = null;
    String facetIName = null;
    String facetTargetType = null;
    String facetEType = null;
    String facetOwner = null;
    String facetAuthor = null;
    String facetFolder = null;
    int system = 0;
    DisplayString128Def facetDNameDisp = null;
    DisplayString4000Def facetDescDisp = null;
    DisplayString128Def facetTZDNameDisp = null;
    FacetSourcePatternT sourcePatt = null;
    FacetSchedulePatternT schedulePatt = null;
    FacetGeneralPatternT generalPatt = null;
    Integer patternId = null;
    String patternStr = null;
    String patternInclude = null;
    DisplayString1024Def patternDesc = null;
    String paramName = null;
    DisplayString1024Def paramDesc = null;
    int state = -1;

    try
    {
      // Rewrites the whole stored facet. The facet's id is looked up first, then
      // SQL_FACET_TW_UPDATE or SQL_FACET_UPDATE is bound according to the IsTimeWindow flag. Any
      // SQLException becomes status 17.
      facetIName = facetT.getName();
      facetTargetType = facetT.getTargetType();
      facetEType = facetT.getEntityType();
      facetDNameDisp = facetT.getDisplayName();
      facetDescDisp = facetT.getDescription();

//    Facet Author
      if (facetT.getAuthor() != null && !"".equals(facetT.getAuthor()))
      {
        facetAuthor = facetT.getAuthor();
      } else
      {
        // A missing or empty author, and below a missing or empty last-updated-by, is filled with
        // the EM user of the current execution context.
        facetAuthor = EMExecutionContext.getExecutionContext().getEMUser();
      }

//    Facet Maintainer
      if (facetT.getLastUpdatedBy() != null
          && !"".equals(facetT.getLastUpdatedBy()))
      {
        facetOwner = facetT.getLastUpdatedBy();
      } else
      {
        facetOwner = EMExecutionContext.getExecutionContext().getEMUser();
      }

      // IsSystem must be numeric text such as 1 or 0; text that is not numeric throws
      // NumberFormatException out of this method. A value that differs from the caller's flag is
      // status 21.
      system = Integer.parseInt(facetT.getIsSystem());
      if (system != (isSystem ? 1 : 0))
      {
        throw new ParseException(21);
      }

//    Facet Folder
      if (facetT.getFacetFolder() != null
          && !"".equals(facetT.getFacetFolder()))
      {
        // The XML folder is used if it exists; if it does not, the result is orcl_unfiled even
        // when defaultFolder exists. defaultFolder is tried only when the XML names no folder. For
        // example, a missing XML folder F with an existing default D gives orcl_unfiled.
        Boolean folderExists = (Boolean) callStoredFunction(conn,
            Types.BIT, "EM_CCC_FACET_OP.facet_folder_exists(?)",
            new Object[] { facetT.getFacetFolder() });
        if (folderExists)
        {
          facetFolder = facetT.getFacetFolder();
        } else
        {
          facetFolder = "orcl_unfiled";
        }
      } else if (defaultFolder != null && !"".equals(defaultFolder))
      {
        Boolean folderExists = (Boolean) callStoredFunction(conn,
            Types.BIT, "EM_CCC_FACET_OP.facet_folder_exists(?)",
            new Object[] { defaultFolder });
        if (folderExists)
        {
          facetFolder = defaultFolder;
        } else
        {
          facetFolder = "orcl_unfiled";
        }
      } else
      {
        facetFolder = "orcl_unfiled";
      }
      // Every resolved folder is recorded for getTargetFolders, duplicates included.
      addTargetFolder(facetFolder);

      sourcePatt = facetT.getSourcePattern();

      // The id is looked up before any binding because parameter 1 of both update statements is
      // the facet id.
      facetId = (Integer) callStoredFunction(conn, Types.INTEGER,
          "EM_CCC_FACET_OP.get_facet_id(?,?,?)", new Object[] { facetTargetType,
              facetEType, facetIName });

      // Flag 1 selects the time-window statement and flag 0 the general one. Any other value
      // leaves call null, so nothing is executed and the looked-up id is still returned.
      if ("1".equals(facetT.getIsTimeWindow()))
      {
        schedulePatt = sourcePatt.getSchedulePattern();
        facetTZDNameDisp = schedulePatt.getTZDisplayName();
        TWDurationT duration = schedulePatt.getDuration();
        TWRecurrenceT recur = schedulePatt.getRecurrence();
        TWRecurrencePatternT recurPatt = recur.getRecurrencePattern();

        // Binding order: 1 is the id; 2 to 4 are name, target type and entity type; 5 to 8 are the
        // display name and description with their NLS ids; 9 is the author; 10 the owner; 11 the
        // folder; 12 the system flag; 13 is always a null date; 14 to 16 the timezone; 17 to 19
        // the duration; 20 to 22 the recurrence dates and count; 23 to 29 the recurrence pattern;
        // 30 the transfer flag.
        call = conn.prepareCall(CCCUtil.SQL_FACET_TW_UPDATE);
        call.setInt(1, facetId);
        call.setString(2, facetT.getName());
        call.setString(3, facetTargetType);
        call.setString(4, facetEType);
        call.setString(5, facetDNameDisp.getValue());
        call.setString(6, facetDNameDisp.getNlsid());
        call.setString(7, facetDescDisp.getValue());
        call.setString(8, facetDescDisp.getNlsid());
        call.setString(9, facetAuthor);
        call.setString(10, facetOwner);

        if (facetFolder != null && !"".equals(facetFolder))
        {
          call.setString(11, facetFolder);
        } else
        {
          call.setString(11, "orcl_unfiled");
        }

        call.setInt(12, system);
        call.setNull(13, Types.DATE);
        if (schedulePatt.getTZInternalName() != null)
        {
          call.setString(14, schedulePatt.getTZInternalName());
        } else
        {
          call.setNull(14, Types.VARCHAR);
        }

        if (facetTZDNameDisp != null && facetTZDNameDisp.getValue() != null)
        {
          call.setString(15, facetTZDNameDisp.getValue());
        } else
        {
          call.setNull(15, Types.VARCHAR);
        }

        if (facetTZDNameDisp != null && facetTZDNameDisp.getNlsid() != null)
        {
          call.setString(16, facetTZDNameDisp.getNlsid());
        } else
        {
          call.setNull(16, Types.VARCHAR);
        }

        if (duration.getDurStartMinute() != null)
        {
          // BigInteger values are bound through intValue, which keeps only the low 32 bits of a
          // larger number.
          call.setInt(17, duration.getDurStartMinute().intValue());
        } else
        {
          call.setNull(17, Types.INTEGER);
        }

        if (duration.getDurEndMinute() != null)
        {
          call.setInt(18, duration.getDurEndMinute().intValue());
        } else
        {
          call.setNull(18, Types.INTEGER);
        }

        if (duration.getDurMinute() != null)
        {
          call.setInt(19, duration.getDurMinute().intValue());
        } else
        {
          call.setNull(19, Types.INTEGER);
        }

        // Date text is parsed back with the shared format. Text that does not parse is bound as
        // NULL instead of failing the update.
        if (recur.getRecStartDate() != null)
        {
          try
          {
            Date startDt;
            synchronized (dateFormat)
            {
              startDt = new Date(dateFormat.parse(
                  recur.getRecStartDate()).getTime());
            }
            call.setDate(20, startDt);
          } catch (java.text.ParseException pe)
          {
            call.setNull(20, Types.DATE);
          }
        } else
        {
          call.setNull(20, Types.DATE);
        }

        if (recur.getRecEndDate() != null)
        {
          try
          {
            Date endDt;
            synchronized (dateFormat)
            {
              endDt = new Date(dateFormat.parse(recur.getRecEndDate())
                  .getTime());
            }
            call.setDate(21, endDt);
          } catch (java.text.ParseException pe)
          {
            call.setNull(21, Types.DATE);
          }
        } else
        {
          call.setNull(21, Types.DATE);
        }

        if (recur.getRecNumber() != null)
        {
          call.setInt(22, recur.getRecNumber().intValue());
        } else
        {
          call.setNull(22, Types.INTEGER);
        }

        call.setString(23, recurPatt.getRecPattern());
        call.setString(24, recurPatt.getRecPatternDays());

        if (recurPatt.getRecPatternFrequency() != null)
        {
          call.setInt(25, recurPatt.getRecPatternFrequency().intValue());
        } else
        {
          call.setNull(25, Types.INTEGER);
        }

        if (recurPatt.getRecPatternAdverb() != null)
        {
          call.setInt(26, recurPatt.getRecPatternAdverb().intValue());
        } else
        {
          call.setNull(26, Types.INTEGER);
        }

        if (recurPatt.getRecPatternMonth() != null)
        {
          call.setInt(27, recurPatt.getRecPatternMonth().intValue());
        } else
        {
          call.setNull(27, Types.INTEGER);
        }

        if (recurPatt.getRecPatternDayOfMonth() != null)
        {
          call.setInt(28, recurPatt.getRecPatternDayOfMonth().intValue());
        } else
        {
          call.setNull(28, Types.INTEGER);
        }

        if (recurPatt.getRecPatternNumOfDays() != null)
        {
          call.setInt(29, recurPatt.getRecPatternNumOfDays().intValue());
        } else
        {
          call.setNull(29, Types.INTEGER);
        }

        // 1 when this rewrite comes from a transfer import, otherwise 0.
        call.setInt(30, isTransfer ? 1 : 0);
      }
      else if ("0".equals(facetT.getIsTimeWindow()))
      {
        ARRAY propArr = null;
        PropertyListType propListType = facetT.getTargetPropertyFilter();
        // The target property filter is turned into a repository array and checked against the
        // facet's target and entity types. A non-compliant combination is status 25, and nothing
        // is prepared or written.
        propArr = CCCUtil.populateTargetPropArr(conn, propListType);
        if (!CCCUtil.isEntTypeComplied(conn, facetTargetType, facetEType, propArr))
        {
          throw new ParseException(25);
        }
        // Binding order for general facets: 1 to 13 as in the time-window case, then 14 the
        // property array, 15 the pattern array, 16 the parameter array and 17 the transfer flag.
        call = conn.prepareCall(CCCUtil.SQL_FACET_UPDATE);
        call.setInt(1, facetId);
        call.setString(2, facetT.getName());
        call.setString(3, facetTargetType);
        call.setString(4, facetEType);
        call.setString(5, facetDNameDisp.getValue());
        call.setString(6, facetDNameDisp.getNlsid());
        call.setString(7, facetDescDisp.getValue());
        call.setString(8, facetDescDisp.getNlsid());
        call.setString(9, facetAuthor);
        call.setString(10, facetOwner);

        if (facetFolder != null && !"".equals(facetFolder))
        {
          call.setString(11, facetFolder);
        } else
        {
          call.setString(11, "orcl_unfiled");
        }

        call.setInt(12, system);
        call.setNull(13, Types.DATE);

        if (propListType != null)
        {
          call.setArray(14, propArr);
        } else
        {
          // A typed null needs the SQL type name so the procedure receives a null collection of
          // the right type.
          call.setNull(14, Types.ARRAY, "GC$CS_TARGET_PROP_ARRAY");
        }

        generalPatt = sourcePatt.getGeneralPattern();
        if (generalPatt != null)
        {
          FacetPatternListT patternListT = generalPatt.getPatterns();
          List<FacetPatternT> patterns = patternListT.getPattern();
          FacetParameterListT paramListT = generalPatt.getParameters();
          List<FacetParameterT> params = paramListT.getParameter();

          // Ids of the patterns stored now. Each incoming pattern that matches one is removed from
          // this list, and whatever remains is sent for deletion.
          List reposPatterns = retrieveReposFacetPatterns(conn, facetId);
          if (patterns != null && !patterns.isEmpty())
          {
            ArrayDescriptor arrayDesc = ArrayDescriptor.createDescriptor(
                "GC$CCC_FACET_PATT_ARRAY", conn);
            List objList = new ArrayList();

            for (int i = 0; i < patterns.size(); i++)
            {
              FacetPatternT pattern = patterns.get(i);
              patternStr = pattern.getValue();
              patternInclude = pattern.getIsIncluded();
              patternDesc = pattern.getDescription();

              if (patternStr != null && !"".equals(patternStr)
                  && patternInclude != null && !"".equals(patternInclude))
              {
                // A stored pattern matches on facet id, pattern text and include flag. A match
                // becomes state 2 with the stored id and no match becomes state 1 with a null id.
                // For example, stored ids 7 and 8 with incoming patterns matching 7 plus one new
                // pattern give the entries (7, state 2), (null, state 1) and (8, state 0).
                Boolean patternExist = (Boolean) callStoredFunction(conn,
                    Types.BIT, "EM_CCC_FACET_OP.facet_pattern_exists(?,?,?)",
                    new Object[] {facetId, patternStr,
                        Integer.parseInt(patternInclude) });
                
                if(patternExist != null && patternExist)
                {
                  patternId = (Integer) callStoredFunction(conn,
                      Types.INTEGER, "EM_CCC_FACET_OP.get_pattern_id(?,?,?)",
                      new Object[] {facetId, patternStr,
                          Integer.parseInt(patternInclude) });
                  // update
                  state = 2;
                  
                  // Remove the processed pattern id from the repos pattern list if contains.
                  if(reposPatterns != null && reposPatterns.contains(patternId))
                  {
                    // patternId is an Integer, so this calls remove(Object) and drops the matching
                    // id value. Unboxing it to int would instead remove whatever element sits at
                    // that index.
                    reposPatterns.remove(patternId);
                  }
                }
                else
                {
                  // create
                  state = 1;
                  // Cleared because patternId otherwise still holds the id from the previous loop
                  // pass.
                  patternId = null;
                }
              }

              // Struct fields in order: id, pattern text, include flag as an int, description
              // value, description NLS id and state.
              objList.add(getStruct(conn,
                  "GC$CCC_FACET_PATT",
                  new Object[] {patternId, patternStr,
                      Integer.parseInt(patternInclude),
                      patternDesc.getValue(), patternDesc.getNlsid(),
                      state }));
            }
            
            // Leftover stored ids become delete entries (state 0) carrying only the id. They
            // follow the incoming patterns in the array.
            if(reposPatterns != null && !reposPatterns.isEmpty())
            {
              for(int i=0; i<reposPatterns.size(); i++)
              {
                // delete
                state = 0;
                objList.add(getStruct(conn,
                    "GC$CCC_FACET_PATT",
                    new Object[] {reposPatterns.get(i), null, null,
                        null, null, state }));
              }
            }

            ARRAY patternArr = new ARRAY(arrayDesc, conn, objList.toArray());

            call.setArray(15, patternArr);
          } 
          else
          {
            // With no incoming patterns, every stored pattern is sent for deletion, or a typed
            // null is bound when nothing is stored either.
            if(reposPatterns != null && !reposPatterns.isEmpty())
            {
              ArrayDescriptor arrayDesc = ArrayDescriptor.createDescriptor(
                  "GC$CCC_FACET_PATT_ARRAY", conn);
              Object[] obj = new Object[reposPatterns.size()];
              for(int i=0; i<reposPatterns.size(); i++)
              {
                // delete
                state = 0;
                obj[i] = getStruct(conn, "GC$CCC_FACET_PATT",
                        new Object[] {reposPatterns.get(i), null, null,
                            null, null, state });
              }
              ARRAY patternArr = new ARRAY(arrayDesc, conn, obj);
              call.setArray(15, patternArr);
            }
            else
            {
              call.setNull(15, Types.ARRAY, "GC$CCC_FACET_PATT_ARRAY");
            }
          }
          
          // Parameter structs carry no state field. Parameters are sent in full and matched, if at
          // all, by the procedure.
          state = -1;
          if (params != null && !params.isEmpty())
          {
            ArrayDescriptor arrayDesc = ArrayDescriptor.createDescriptor(
                "GC$CCC_FACET_PARAM_ARRAY", conn);
            Object[] obj = new Object[params.size()];
            for (int i = 0; i < params.size(); i++)
            {
              FacetParameterT param = params.get(i);
              paramName = param.getName();
              paramDesc = param.getDescription();

              // IsActive must be numeric text, because it is parsed to an int for the struct's
              // last field.
              obj[i] = getStruct(conn, "GC$CCC_FACET_PARAM",
                  new Object[] { paramName, param.getValue(),
                      paramDesc.getValue(), paramDesc.getNlsid(),
                      Integer.parseInt(param.getIsActive()) });
            }
            ARRAY paramArr = new ARRAY(arrayDesc, conn, obj);
            call.setArray(16, paramArr);
          } else
          {
            call.setNull(16, Types.ARRAY, "GC$CCC_FACET_PARAM_ARRAY");
          }

        } else
        {
          // Without a general pattern, both the pattern array and the parameter array are bound as
          // typed nulls.
          call.setNull(15, Types.ARRAY, "GC$CCC_FACET_PATT_ARRAY");
          call.setNull(16, Types.ARRAY, "GC$CCC_FACET_PARAM_ARRAY");
        }
        call.setInt(17, isTransfer ? 1 : 0);
      }

      if (call != null)
      {
        call.executeUpdate();
      }
    } catch (SQLException se)
    {
      throw new ParseException(se, 17);
    } finally
    {
      JDBCUtil.close(call);
    }

    return facetId;
  }

  /**
   * Used as API to create facet, which is parsed by SAX jaxb object.
   * @deprecated
   * @param conn Repository Connection
   * @param facetT the facet to be created
   * @param isSystem if the facet is <b>pre-defined</b> systemly
   * @param defaultFolder the default target folder of the facet in case of the imported facet does't contains the folder name.
   * @return the id of the facet created
   * @throws ParseException
   */
  private Integer createFacet(Connection conn, CCCFacetT facetT,
      boolean isSystem, String defaultFolder) throws ParseException
  {
    CallableStatement call = null;
    Integer facetId = null;
    String facetIName = null;
    String facetTargetType = null;
    String facetEType = null;
    String facetOwner = null;
    String facetAuthor = null;
    String facetFolder = null;
    int system = 0;
    DisplayString128Def facetDNameDisp = null;
    DisplayString4000Def facetDescDisp = null;
    DisplayString128Def facetTZDNameDisp = null;
    FacetSourcePatternT sourcePatt = null;
    FacetSchedulePatternT schedulePatt = null;
    FacetGeneralPatternT generalPatt = null;
    Integer patternId = null;
    String patternStr = null;
    String patternInclude = null;
    DisplayString1024Def patternDesc = null;
    String paramName = null;
    DisplayString1024Def paramDesc = null;
    int state = -1;

    try
    {
      // Prepares the facet the same way updateFacet does: it fills a missing author or owner,
      // checks the system flag with status 21 and applies the same folder rule. It does not look
      // up an id, because the create procedure returns the new one in output parameter 1.
      facetIName = facetT.getName();
      facetTargetType = facetT.getTargetType();
      facetEType = facetT.getEntityType();
      facetDNameDisp = facetT.getDisplayName();
      facetDescDisp = facetT.getDescription();

//    Facet Author
      if (facetT.getAuthor() != null && !"".equals(facetT.getAuthor()))
      {
        facetAuthor = facetT.getAuthor();
      } else
      {
        facetAuthor = EMExecutionContext.getExecutionContext().getEMUser();
      }

//    Facet Maintainer
      if (facetT.getLastUpdatedBy() != null
          && !"".equals(facetT.getLastUpdatedBy()))
      {
        facetOwner = facetT.getLastUpdatedBy();
      } else
      {
        facetOwner = EMExecutionContext.getExecutionContext().getEMUser();
      }

      system = Integer.parseInt(facetT.getIsSystem());
      if (system != (isSystem ? 1 : 0))
      {
        throw new ParseException(21);
      }

//    Facet Folder

      if (facetT.getFacetFolder() != null
          && !"".equals(facetT.getFacetFolder()))
      {
        Boolean folderExists = (Boolean) callStoredFunction(conn,
            Types.BIT, "EM_CCC_FACET_OP.facet_folder_exists(?)",
            new Object[] { facetT.getFacetFolder() });
        if (folderExists)
        {
          facetFolder = facetT.getFacetFolder();
        } else
        {
          facetFolder = "orcl_unfiled";
        }
      } else if (defaultFolder != null && !"".equals(defaultFolder))
      {
        Boolean folderExists = (Boolean) callStoredFunction(conn,
            Types.BIT, "EM_CCC_FACET_OP.facet_folder_exists(?)",
            new Object[] { defaultFolder });
        if (folderExists)
        {
          facetFolder = defaultFolder;
        } else
        {
          facetFolder = "orcl_unfiled";
        }
      } else
      {
        facetFolder = "orcl_unfiled";
      }
      addTargetFolder(facetFolder);

      sourcePatt = facetT.getSourcePattern();

      if ("1".equals(facetT.getIsTimeWindow()))
      {
        schedulePatt = sourcePatt.getSchedulePattern();
        facetTZDNameDisp = schedulePatt.getTZDisplayName();
        TWDurationT duration = schedulePatt.getDuration();
        TWRecurrenceT recur = schedulePatt.getRecurrence();
        TWRecurrencePatternT recurPatt = recur.getRecurrencePattern();

        // Parameters 2 to 29 are bound in the same order as in the time-window update. Parameter 1
        // is registered as the INTEGER output that returns the new id, and no transfer flag is
        // bound.
        call = conn.prepareCall(CCCUtil.SQL_FACET_TW_CREATE);
        call.registerOutParameter(1, Types.INTEGER);
        call.setString(2, facetT.getName());
        call.setString(3, facetTargetType);
        call.setString(4, facetEType);
        call.setString(5, facetDNameDisp.getValue());
        call.setString(6, facetDNameDisp.getNlsid());
        call.setString(7, facetDescDisp.getValue());
        call.setString(8, facetDescDisp.getNlsid());
        call.setString(9, facetAuthor);
        call.setString(10, facetOwner);

        if (facetFolder != null && !"".equals(facetFolder))
        {
          call.setString(11, facetFolder);
        } else
        {
          call.setString(11, "orcl_unfiled");
        }

        call.setInt(12, system);
        call.setNull(13, Types.DATE);
        if (schedulePatt.getTZInternalName() != null)
        {
          call.setString(14, schedulePatt.getTZInternalName());
        } else
        {
          call.setNull(14, Types.VARCHAR);
        }

        if (facetTZDNameDisp != null && facetTZDNameDisp.getValue() != null)
        {
          call.setString(15, facetTZDNameDisp.getValue());
        } else
        {
          call.setNull(15, Types.VARCHAR);
        }

        if (facetTZDNameDisp != null && facetTZDNameDisp.getNlsid() != null)
        {
          call.setString(16, facetTZDNameDisp.getNlsid());
        } else
        {
          call.setNull(16, Types.VARCHAR);
        }

        if (duration.getDurStartMinute() != null)
        {
          call.setInt(17, duration.getDurStartMinute().intValue());
        } else
        {
          call.setNull(17, Types.INTEGER);
        }

        if (duration.getDurEndMinute() != null)
        {
          call.setInt(18, duration.getDurEndMinute().intValue());
        } else
        {
          call.setNull(18, Types.INTEGER);
        }

        if (duration.getDurMinute() != null)
        {
          call.setInt(19, duration.getDurMinute().intValue());
        } else
        {
          call.setNull(19, Types.INTEGER);
        }

        // Dates are parsed with the shared format under its lock, and text that does not parse is
        // bound as NULL.
        if (recur.getRecStartDate() != null)
        {
          try
          {
            Date startDt;
            synchronized (dateFormat)
            {
              startDt = new Date(dateFormat.parse(
                  recur.getRecStartDate()).getTime());
            }
            call.setDate(20, startDt);
          } catch (java.text.ParseException pe)
          {
            call.setNull(20, Types.DATE);
          }
        } else
        {
          call.setNull(20, Types.DATE);
        }

        if (recur.getRecEndDate() != null)
        {
          try
          {
            Date endDt;
            synchronized (dateFormat)
            {
              endDt = new Date(dateFormat.parse(recur.getRecEndDate())
                  .getTime());
            }
            call.setDate(21, endDt);
          } catch (java.text.ParseException pe)
          {
            call.setNull(21, Types.DATE);
          }
        } else
        {
          call.setNull(21, Types.DATE);
        }

        if (recur.getRecNumber() != null)
        {
          call.setInt(22, recur.getRecNumber().intValue());
        } else
        {
          call.setNull(22, Types.INTEGER);
        }

        call.setString(23, recurPatt.getRecPattern());
        call.setString(24, recurPatt.getRecPatternDays());

        if (recurPatt.getRecPatternFrequency() != null)
        {
          call.setInt(25, recurPatt.getRecPatternFrequency().intValue());
        } else
        {
          call.setNull(25, Types.INTEGER);
        }

        if (recurPatt.getRecPatternAdverb() != null)
        {
          call.setInt(26, recurPatt.getRecPatternAdverb().intValue());
        } else
        {
          call.setNull(26, Types.INTEGER);
        }

        if (recurPatt.getRecPatternMonth() != null)
        {
          call.setInt(27, recurPatt.getRecPatternMonth().intValue());
        } else
        {
          call.setNull(27, Types.INTEGER);
        }

        if (recurPatt.getRecPatternDayOfMonth() != null)
        {
          call.setInt(28, recurPatt.getRecPatternDayOfMonth().intValue());
        } else
        {
          call.setNull(28, Types.INTEGER);
        }

        if (recurPatt.getRecPatternNumOfDays() != null)
        {
          call.setInt(29, recurPatt.getRecPatternNumOfDays().intValue());
        } else
        {
          call.setNull(29, Types.INTEGER);
        }
        
      }
      else if ("0".equals(facetT.getIsTimeWindow()))
      {
        ARRAY propArr = null;
        PropertyListType propListType = facetT.getTargetPropertyFilter();
        // Same filter conversion and compliance check as in the update, so an unsuitable target
        // and entity type combination is status 25.
        propArr = CCCUtil.populateTargetPropArr(conn, propListType);
        if (!CCCUtil.isEntTypeComplied(conn, facetTargetType, facetEType, propArr))
        {
          throw new ParseException(25);
        }
        // Positions 14 to 16 hold the property, pattern and parameter arrays, and there is no
        // position 17 for a transfer flag.
        call = conn.prepareCall(CCCUtil.SQL_FACET_CREATE);
        call.registerOutParameter(1, Types.INTEGER);
        call.setString(2, facetT.getName());
        call.setString(3, facetTargetType);
        call.setString(4, facetEType);
        call.setString(5, facetDNameDisp.getValue());
        call.setString(6, facetDNameDisp.getNlsid());
        call.setString(7, facetDescDisp.getValue());
        call.setString(8, facetDescDisp.getNlsid());
        call.setString(9, facetAuthor);
        call.setString(10, facetOwner);

        if (facetFolder != null && !"".equals(facetFolder))
        {
          call.setString(11, facetFolder);
        } else
        {
          call.setString(11, "orcl_unfiled");
        }

        call.setInt(12, system);
        call.setNull(13, Types.DATE);

        if (propListType != null)
        {
          call.setArray(14, propArr);
        } else
        {
          call.setNull(14, Types.ARRAY, "GC$CS_TARGET_PROP_ARRAY");
        }
        generalPatt = sourcePatt.getGeneralPattern();
        if (generalPatt != null)
        {
          FacetPatternListT patternListT = generalPatt.getPatterns();
          List<FacetPatternT> patterns = patternListT.getPattern();
          FacetParameterListT paramListT = generalPatt.getParameters();
          List<FacetParameterT> params = paramListT.getParameter();

          if (patterns != null && !patterns.isEmpty())
          {
            ArrayDescriptor arrayDesc = ArrayDescriptor.createDescriptor(
                "GC$CCC_FACET_PATT_ARRAY", conn);
            Object[] obj = new Object[patterns.size()];

            for (int i = 0; i < patterns.size(); i++)
            {
              FacetPatternT pattern = patterns.get(i);
              patternStr = pattern.getValue();
              patternInclude = pattern.getIsIncluded();
              patternDesc = pattern.getDescription();
              // create
              state = 1;
              patternId = null;

              obj[i] = getStruct(conn, "GC$CCC_FACET_PATT",
                  new Object[] {patternId, patternStr,
                      Integer.parseInt(patternInclude),
                      patternDesc.getValue(), patternDesc.getNlsid(),
                      state });
            }

            ARRAY patternArr = new ARRAY(arrayDesc, conn, obj);
            call.setArray(15, patternArr);
          } else
          {
            call.setNull(15, Types.ARRAY, "GC$CCC_FACET_PATT_ARRAY");
          }
          if (params != null && !params.isEmpty())
          {
            ArrayDescriptor arrayDesc = ArrayDescriptor.createDescriptor(
                "GC$CCC_FACET_PARAM_ARRAY", conn);
            Object[] obj = new Object[params.size()];
            for (int i = 0; i < params.size(); i++)
            {
              FacetParameterT param = params.get(i);
              paramName = param.getName();
              paramDesc = param.getDescription();

              obj[i] = getStruct(conn, "GC$CCC_FACET_PARAM",
                  new Object[] { paramName, param.getValue(),
                      paramDesc.getValue(), paramDesc.getNlsid(),
                      Integer.parseInt(param.getIsActive()) });
            }
            ARRAY paramArr = new ARRAY(arrayDesc, conn, obj);
            call.setArray(16, paramArr);
          } else
          {
            call.setNull(16, Types.ARRAY, "GC$CCC_FACET_PARAM_ARRAY");
          }
        } else
        {
          call.setNull(15, Types.ARRAY, "GC$CCC_FACET_PATT_ARRAY");
          call.setNull(16, Types.ARRAY, "GC$CCC_FACET_PARAM_ARRAY");
        }
      }
      if (call != null)
      {
        call.executeUpdate();
        // The new id is read from the output parameter after execution. It stays null when the
        // time-window flag was neither 1 nor 0, because no statement was prepared.
        facetId = (Integer) call.getObject(1);
      }
    } catch (SQLException se)
    {
      // Every SQLException during creation is reported as status 14.
      throw new ParseException(se, 14);
    } finally
    {
      JDBCUtil.close(call);
    }

    return facetId;
  }

  /**
   * Used to retrieve all pattern ids of facet from repository.
   * @deprecated
   * @param conn <code>Connection</code>
   * @param facetId the specified facet which contains patterns.
   * @throws SQLException
   */
  private List retrieveReposFacetPatterns(Connection conn, Integer facetId)
      throws SQLException
  {
    ArrayList patterns = null;
    CallableStatement facetPattSt = null;
    ResultSet facetPattRS = null;

    patterns = new ArrayList();
    try
    {
      // Returns the FPATT_ID of each pattern the cursor yields, as Integer values. The list is
      // empty, not null, when the facet has no patterns.
      facetPattSt = conn
          .prepareCall("begin ? := EM_CCC_FACET_OP.get_facet_patterns(?); end;");
      facetPattSt.registerOutParameter(1, OracleTypes.CURSOR);
      facetPattSt.setObject(2, facetId);
      facetPattSt.execute();
      facetPattRS = (ResultSet) facetPattSt.getObject(1);
      while (facetPattRS.next())
      {
        patterns.add(facetPattRS.getInt("FPATT_ID"));
      }
    } finally
    {
      JDBCUtil.close(facetPattRS);
      JDBCUtil.close(facetPattSt);
    }

    return patterns;
  }

  /**
   * Used to handle facet folder, parsed from XML file.
   * Auto create all folder structure in hierarchical specified by the facetFolderPath.
   * @param conn Repository connection
   * @param facetFolderPath the specified folder path passed in by XML file.
   * @return the folder name
   * @throws SQLException
   */
  private String handleFacetFolder(Connection conn, String facetFolderPath)
      throws SQLException
  {
    String folder = null;
    String parentFolder = null;
    String owner = null;
    Boolean facetFolderExists = Boolean.FALSE;
    CallableStatement call = null;

    if (facetFolderPath == null || "".equals(facetFolderPath))
    {
      return null;
    }

    owner = EMExecutionContext.getExecutionContext().getEMUser();
    // Walks the path segment by segment from the top, skipping empty segments produced by a
    // leading or doubled slash. A folder that exists by name becomes the parent for the next
    // segment, and a missing one is created under the previous segment. For example, /A/B with A
    // present creates B under A and returns B.
    String[] folders = facetFolderPath.split("/");
    for (int i = 0; i < folders.length; i++)
    {
      folder = folders[i];
      if (folder != null && !"".equals(folder))
      {
        facetFolderExists = (Boolean) callStoredFunction(conn, Types.BIT,
            "EM_CCC_FACET_OP.facet_folder_exists(?)", new Object[] { folder });
        if (facetFolderExists)
        {
          parentFolder = folder;
        } else
        {
          try
          {
            // The segment name is bound as both the internal and the display name, with a null
            // third argument, 0 in position five, the current EM user as owner and a null date.
            call = conn.prepareCall(CCCUtil.SQL_FACET_FOLDER_CREATE);
            call.setString(1, folder);
            call.setString(2, folder);
            call.setNull(3, Types.VARCHAR);
            call.setString(4, parentFolder);
            call.setInt(5, 0);
            call.setString(6, owner);
            call.setNull(7, Types.DATE);
            call.executeUpdate();
            parentFolder = folder;
          } finally
          {
            JDBCUtil.close(call);
          }
        }
      }
    }

    // Returns the last element of the split path; a null or empty path returns null before any
    // query.
    return folder;
  }

  private void addTargetFolder(String targetFolder)
  {
    // Created on first use, so the list exists only after a folder has been recorded.
    if(targetFolders == null)
    {
      targetFolders = new ArrayList<String>();
    }
    targetFolders.add(targetFolder);
  }

  /**
   * Get a list of target folders the imported facets were placed in.
   * @deprecated
   */
  public List<String> getTargetFolders()
  {
    // Returns the live list, which is null if this instance has not created or updated any facet.
    return targetFolders;
  }
  
  /**
   * @param conn
   * @param facetRS
   * @param isDeep
   * @param targetGuid
   * @return
   * @throws SQLException
   */
  private static CCCFacetT populateCCCFacetTByRS(Connection conn,
      ResultSet facetRS, boolean isDeep, String targetGuid) throws SQLException
  {
    if (facetRS == null)
      return null;

    ResultSet propRS = null;
    ResultSet twRS = null;
    ResultSet patternRS = null;
    ResultSet paramRS = null;
    // Builds the target-specific export. Unlike the locale variant, it sets the facet id and
    // pattern ids and may substitute placeholders in patterns. It leaves out the display name,
    // description, folder, timezone display name and the descriptions of patterns and parameters.
    CCCFacetT cccFacetT = FACTORY.createCCCFacetT();
    // FACET_ID is read as text and converted to BigInteger.
    cccFacetT.setFacetId(new BigInteger(facetRS.getString("FACET_ID")));
    cccFacetT.setName(facetRS.getString("FACET_INAME"));
    cccFacetT.setOmsVersion(CSRUtil.getOmsVersion());
    cccFacetT.setTargetType(facetRS.getString("FACET_TARGET_TYPE"));
    cccFacetT.setEntityType(facetRS.getString("FACET_ETYPE_INAME"));
    cccFacetT.setIsSystem(facetRS.getString("FACET_IS_SYSTEM"));

    try
    {
//      Target Property Filter
      propRS = (ResultSet) facetRS.getObject("TARGET_FILTERS");
      int propIdx = 0;
      PropertyListType propListType = null;
      List<PropertyItemType> propItemTypes = null;
      PropertyItemType propItemType = null;
      ValueListType valueListType = null;
      List<String> values = null;
      String propName = null;
      // Filter rows are grouped by consecutive property name exactly as in the other populate
      // method.
      while (propRS.next())
      {
        if (propIdx == 0)
        {
          propName = propRS.getString("FTPF_PROPERTY_NAME");
          propListType = FACTORY.createPropertyListType();
          propItemTypes = propListType.getPropertyItem();
          propItemType = FACTORY.createPropertyItemType();
          propItemType.setPropertyName(propRS
              .getString("FTPF_PROPERTY_NAME"));
          valueListType = FACTORY.createValueListType();
          values = valueListType.getValue();
          values.add(propRS.getString("FTPF_VALUE"));
        } else
        {
          if (propName != null
              && !propName.equals(propRS.getString("FTPF_PROPERTY_NAME")))
          {
            if (propItemType != null)
            {
              propItemType.setValueList(valueListType);
            }

            if (propItemTypes != null)
            {
              propItemTypes.add(propItemType);
            }
            propName = propRS.getString("FTPF_PROPERTY_NAME");
            propItemType = FACTORY.createPropertyItemType();
            propItemType.setPropertyName(propRS
                .getString("FTPF_PROPERTY_NAME"));
            valueListType = FACTORY.createValueListType();
            values = valueListType.getValue();
            values.add(propRS.getString("FTPF_VALUE"));
          } else
          {
            if (values != null)
            {
              values.add(propRS.getString("FTPF_VALUE"));
            }
          }
        }
        propIdx++;
      }
      if (propItemType != null)
      {
        propItemType.setValueList(valueListType);
      }
      if (propItemTypes != null)
      {
        propItemTypes.add(propItemType);
      }
      cccFacetT.setTargetPropertyFilter(propListType);

//    Facet Author
      cccFacetT.setAuthor(facetRS.getString("FACET_AUTHOR"));

//    Facet Maintainer
      cccFacetT.setLastUpdatedBy(facetRS.getString("FACET_OWNER"));

      FacetSourcePatternT sourcePatternT = FACTORY.createFacetSourcePatternT();

      twRS = (ResultSet) facetRS.getObject("TIME_WINDOW");
      if (twRS.next())
      {
//      Source Flag - Flag which indicates that this is a Time Window based Facet
        cccFacetT.setIsTimeWindow("1");

        FacetSchedulePatternT schedulePatternT = FACTORY
            .createFacetSchedulePatternT();
//       Scheduler Timezone
        schedulePatternT.setTZInternalName(twRS
            .getString("FTW_TIMEZONE_INAME"));

//        Duration
        TWDurationT dur = FACTORY.createTWDurationT();

        if (twRS.getString("FTW_START_MINUTE") != null)
        {
          dur.setDurStartMinute(new BigInteger(twRS
              .getString("FTW_START_MINUTE")));
        }
        if (twRS.getString("FTW_END_MINUTE") != null)
        {
          dur.setDurEndMinute(new BigInteger(twRS
              .getString("FTW_END_MINUTE")));
        }
        if (twRS.getString("FTW_DURATION") != null)
        {
          dur.setDurMinute(new BigInteger(twRS.getString("FTW_DURATION")));
        }
        schedulePatternT.setDuration(dur);

//        Recurrence
        TWRecurrenceT rec = FACTORY.createTWRecurrenceT();
        java.sql.Date startDate = twRS.getDate("FTW_RECURRENCE_START");
        java.sql.Date endDate = twRS.getDate("FTW_RECURRENCE_END");
        String recNumber = twRS.getString("FTW_RECURRENCE_NUMBER");
        if (startDate != null)
        {
          synchronized (dateFormat)
          {
            rec.setRecStartDate(dateFormat.format(startDate));
          }
        } else
        {
          rec.setRecStartDate(null);
        }
        if (endDate != null)
        {
          synchronized (dateFormat)
          {
            rec.setRecEndDate(dateFormat.format(endDate));
          }
        } else
        {
          rec.setRecEndDate(null);
        }
        if (recNumber != null)
        {
          rec.setRecNumber(new BigInteger(recNumber));
        } else
        {
          rec.setRecNumber(null);
        }

        TWRecurrencePatternT recPatternT = FACTORY
            .createTWRecurrencePatternT();
        String twPatt = twRS.getString("FTW_RECURRENCE_PATTERN");
        // A stored pattern of Always is exported as Weekly with days 1 through 7. Any other
        // pattern is copied as it is together with its days column.
        if ("Always".equals(twPatt))
        {
          recPatternT.setRecPattern("Weekly");
          recPatternT.setRecPatternDays("1,2,3,4,5,6,7");
        } else
        {
          recPatternT.setRecPattern(twRS
              .getString("FTW_RECURRENCE_PATTERN"));
          recPatternT.setRecPatternDays(twRS.getString("FTW_RECPATTERN_DAYS"));
        }

        String recPattFreq = twRS.getString("FTW_RECPATTERN_FREQUENCY");
        String recPattAdv = twRS.getString("FTW_RECPATTERN_ADVERB");
        String recPattDM = twRS.getString("FTW_RECPATTERN_DAY_OF_MONTH");
        String recPattMon = twRS.getString("FTW_RECPATTERN_MONTH");
        String recPattND = twRS.getString("FTW_RECPATTERN_NUMBER_OF_DAYS");
        if(recPattFreq != null)
        {
          recPatternT.setRecPatternFrequency(new BigInteger(recPattFreq));
        }
        else
        {
          recPatternT.setRecPatternFrequency(null);
        }
        
        if(recPattAdv != null)
        {
          recPatternT.setRecPatternAdverb(new BigInteger(recPattAdv));
        }
        else
        {
          recPatternT.setRecPatternAdverb(null);
        }
        
        if(recPattDM != null)
        {
          recPatternT.setRecPatternDayOfMonth(new BigInteger(recPattDM));
        }
        else
        {
          recPatternT.setRecPatternDayOfMonth(null);
        }

        if(recPattMon != null)
        {
          recPatternT.setRecPatternMonth(new BigInteger(recPattMon));
        }
        else
        {
          recPatternT.setRecPatternMonth(null);
        }
        
        if(recPattND != null)
        {
          recPatternT.setRecPatternNumOfDays(new BigInteger(recPattND));
        }
        else
        {
          recPatternT.setRecPatternNumOfDays(null);
        }
        
        rec.setRecurrencePattern(recPatternT);

        schedulePatternT.setRecurrence(rec);
        sourcePatternT.setSchedulePattern(schedulePatternT);

      }else
      {
        //      Source Flag - Flag which indicates that this is a General Patterns based Facet
        cccFacetT.setIsTimeWindow("0");
        // Its only caller in this class passes true, so patterns and parameters are always loaded
        // on this path.
        if(isDeep)
        {
      FacetGeneralPatternT patternT = FACTORY
          .createFacetGeneralPatternT();

//    Include/Exclude Patterns
      FacetPatternListT patternListT = FACTORY.createFacetPatternListT();
      List<FacetPatternT> patterns = patternListT.getPattern();
      patternRS = (ResultSet) facetRS.getObject("PATTERNS");
      while (patternRS.next())
      {
        FacetPatternT pattern = FACTORY.createFacetPatternT();
        pattern.setPatternId(new BigInteger(patternRS.getString("FPATT_ID")));
        // With a target GUID, placeholders in the pattern text are resolved against that target's
        // properties; without one, the stored text is kept unchanged.
        if (targetGuid != null)
        {
          pattern.setValue(handle4PredefinedParamInPatt(conn, targetGuid,
              patternRS.getString("FPATT_PATTERN")));
        } else
        {
          pattern.setValue(patternRS.getString("FPATT_PATTERN"));
        }
        pattern.setIsIncluded(patternRS.getString("FPATT_IS_INCLUDE"));
        patterns.add(pattern);
      }
      patternT.setPatterns(patternListT);

//    Parameters
      FacetParameterListT paramListT = FACTORY
          .createFacetParameterListT();
      List<FacetParameterT> params = paramListT.getParameter();
      paramRS = (ResultSet) facetRS.getObject("PARAMS");
      while (paramRS.next())
      {
        FacetParameterT param = FACTORY.createFacetParameterT();
        param.setName(paramRS.getString("FPARM_NAME"));
        param.setValue(paramRS.getString("FPARM_DEFAULT_VALUE"));
        param.setIsActive(paramRS.getString("FPARM_IS_ACTIVE"));
        params.add(param);
      }
      patternT.setParameters(paramListT);
      sourcePatternT.setGeneralPattern(patternT);
        }
      }
      cccFacetT.setSourcePattern(sourcePatternT);
    } finally
    {
      JDBCUtil.close(propRS);
      JDBCUtil.close(twRS);
      JDBCUtil.close(patternRS);
      JDBCUtil.close(paramRS);
    }
    return cccFacetT;
  }

  /**
   * @deprecated
   * @param conn
   * @param facetId
   * @param targetGuid
   * @return
   * @throws SQLException
   * @throws ParseException
   */
  public CCCFacetT doExport(Connection conn, Long facetId, String targetGuid)
      throws SQLException, ParseException
  {
    if (facetId == null)
    {
      throw new ParseException(11);
    }

    CCCFacetT cccFacetT = null;
    CallableStatement facetSt = null;
    ResultSet facetRS = null;

    try
    {
      // This get_facet call passes only the id, without locale arguments. When the cursor yields
      // several rows the last one wins, and when it yields none the result is null.
      facetSt = conn.prepareCall("begin ? := EM_CCC_FACET_OP.get_facet(?); end;");
      facetSt.registerOutParameter(1, OracleTypes.CURSOR);
      facetSt.setObject(2, facetId);
      facetSt.execute();
      facetRS = (ResultSet) facetSt.getObject(1);
      while (facetRS.next())
      {
        cccFacetT = populateCCCFacetTByRS(conn, facetRS, true, targetGuid);
      }
    } finally
    {
      JDBCUtil.close(facetRS);
      JDBCUtil.close(facetSt);
    }

    return cccFacetT;
  }

  /**
   * @deprecated
   * @param conn
   * @param facetId
   * @param out
   * @param targetGuid
   * @throws ParseException
   */
  public void doExport(Connection conn, Long facetId, OutputStream out,
      String targetGuid) throws ParseException
  {

    // Start and end timestamps are logged only at fine level, which lets a slow export be timed.
    if (logger.isFineEnabled())
    {
      logger.fine("Beginning to generate the facet xml@" + new java.util.Date().getTime());
    }

    CCCFacetT facetT = null;

    // Status 11 for a missing id; then 16 for a load failure, 6 for a write failure and 9 for a
    // marshalling failure, as in the other single-facet export.
    if (facetId == null)
    {
      throw new ParseException(11);
    }

    try
    {
      facetT = doExport(conn, facetId, targetGuid);
    } catch (SQLException se)
    {
      throw new ParseException(se, 16);
    }

    try
    {
      MarshallingUtil mu = new MarshallingUtil();
      mu.marshal(facetT, FACET_ELEMENT_NAME, out);
    } catch (IOException ioe)
    {
      throw new ParseException(ioe, 6);
    } catch (JAXBException e)
    {
      throw new ParseException(e, 9);
    }
    if (logger.isFineEnabled())
    {
      logger.fine("End to generate the facet xml@" + new java.util.Date().getTime());
    }
  }

  /**
   * @param conn
   * @param targetGuid
   * @param sourcePattern
   * @return
   * @throws SQLException
   */
  private static String handle4PredefinedParamInPatt(Connection conn,
      String targetGuid, String sourcePattern) throws SQLException
  {
    StringBuffer sb = null;
    String param = null;
    String paramName = null;
    String paramValue = null;

    if (sourcePattern == null)
    {
      return null;
    }

    // Finds each brace group that contains no closing brace, so a{P}b{Q}c yields {P} and {Q}. A
    // name listed in predefinedNameMap is mapped to a property name, and that property's value on
    // the target replaces the whole group. An unknown name is written back unchanged, and a null
    // value becomes an empty string.
    Pattern patt = Pattern.compile("\\{[^\\}]*\\}");
    Matcher m = patt.matcher(sourcePattern);
    sb = new StringBuffer(sourcePattern.length());

    while (m.find())
    {
      param = m.group();
      paramName = param;
      paramName = paramName.replace("{", "");
      paramName = paramName.replace("}", "");

      if (CCCUtil.predefinedNameMap.containsKey(paramName))
      {
        paramValue = getPropValue(conn, targetGuid,
            CCCUtil.predefinedNameMap.get(paramName));
      } else
      {
        paramValue = param;
      }

      if (paramValue == null)
      {
        paramValue = "";
      }
      // quoteReplacement makes any dollar sign or backslash in a property value literal instead of
      // being read as a group reference.
      m.appendReplacement(sb, Matcher.quoteReplacement(paramValue));
    }
    // Copies the text after the last match, so a pattern with no braces comes back unchanged.
    m.appendTail(sb);

    return sb.toString();
  }

  /**
   * @param conn
   * @param targetGuid
   * @param propName
   * @return
   * @throws SQLException
   */
  private static String getPropValue(Connection conn, String targetGuid,
      String propName) throws SQLException
  {
    String value = null;
    PreparedStatement ps = null;
    ResultSet rs = null;

    // A null target GUID or property name returns null without running the query.
    if (targetGuid == null || propName == null)
    {
      return value;
    }

    try
    {
      ps = conn.prepareStatement(CCCUtil.SQL_GET_PROP_VALUE);
      ps.setObject(1, targetGuid);
      ps.setString(2, propName);
      // The third bind value is fixed at INSTANCE for every lookup.
      ps.setString(3, "INSTANCE");
      rs = ps.executeQuery();
      // When several rows come back the last one wins, and when none come back the result is null.
      while (rs.next())
      {
        value = rs.getString("PROPERTY_VALUE");
      }
    } finally
    {
      JDBCUtil.close(rs);
      JDBCUtil.close(ps);
    }

    return value;
  }

  /**
   * Audit the facet during importing facet
   * @param facetId
   * @param facetT
   * @param successFlag
   * @param failMsg
   * @throws SQLException
   */
  private void auditFacetImport(Integer facetId, CCCFacetT facetT,
      boolean successFlag, String failMsg) throws SQLException
  {
    String facetName = null;
    String desc = null;
    String targetType = null;
    String entityType = null;
    String targetProp = null;
    String twZone = null;
    String twDurStart = null;
    String twDurEnd = null;
    String twDuration = null;
    String twRecurPatt = null;
    String twRecurDays = null;
    DisplayString128Def facetDNameDisp = null;
    DisplayString4000Def facetDescDisp = null;
    DisplayString128Def facetTZDNameDisp = null;
    FacetSourcePatternT sourcePatt = null;
    FacetSchedulePatternT schedulePatt = null;

    // Without a facet nothing is audited.
    if (facetT == null)
    {
      return;
    }

    CCCAuditManager auditMgr = CCCAuditManager.getInstance();
    // Nothing is recorded while auditing of import_facet is switched off.
    if (!auditMgr.isAuditOpen("import_facet"))
    {
      return;
    }

    targetType = facetT.getTargetType();
    entityType = facetT.getEntityType();
    facetDNameDisp = facetT.getDisplayName();
    // The audit records the display name value and the description text, not the internal name.
    // Both display objects are dereferenced here, so they must be present on the facet.
    facetName = facetDNameDisp.getValue();
    facetDescDisp = facetT.getDescription();
    desc = facetDescDisp.getValue();

    sourcePatt = facetT.getSourcePattern();
    // Timezone, duration and recurrence fields are filled only for time-window facets;
    // general-pattern facets send nulls in those slots.
    if ("1".equals(facetT.getIsTimeWindow()))
    {
      schedulePatt = sourcePatt.getSchedulePattern();
      facetTZDNameDisp = schedulePatt.getTZDisplayName();
      TWDurationT duration = schedulePatt.getDuration();
      TWRecurrenceT recur = schedulePatt.getRecurrence();
      TWRecurrencePatternT recurPatt = recur.getRecurrencePattern();

      twZone = (facetTZDNameDisp == null ? null : facetTZDNameDisp.getValue());
      twDurStart = (duration.getDurStartMinute() == null ? null : duration
          .getDurStartMinute().toString());
      twDurEnd = (duration.getDurEndMinute() == null ? null : duration
          .getDurEndMinute().toString());
      twDuration = (duration.getDurMinute() == null ? null : duration
          .getDurMinute().toString());
      twRecurPatt = recurPatt.getRecPattern();
      twRecurDays = recurPatt.getRecPatternDays();
    }

    auditMgr = CCCAuditManager.getInstance();
    // The facet id is sent as text, or null when the facet never received one, as in the
    // duplicate-refusal path of doImport.
    auditMgr.auditFacet("import_facet", (facetId == null ? null
        : facetId.toString()), facetName, desc, targetType, entityType,
        targetProp, twZone, twDurStart, twDurEnd, twDuration, twRecurPatt,
        twRecurDays, null, successFlag, failMsg);
  }
  
  public void setComparatorPathEnabled(boolean comparatorPathEnabled)
  {
    this.comparatorPathEnabled = comparatorPathEnabled;
  }

  public boolean isComparatorPathEnabled()
  {
    return comparatorPathEnabled;
  }
  
  /**
   * Takes effect on the next doImport call on this instance; see the field for what each value
   * selects.
   */
  public void setUseDiffAnalysis(boolean useDiffAnalysis)
  {
    this.useDiffAnalysis = useDiffAnalysis;
  }

  public boolean isUseDiffAnalysis()
  {
    return useDiffAnalysis;
  }
}
