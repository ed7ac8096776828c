package oracle.sysman.eml.ecm.ccs;

import java.io.BufferedReader;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import oracle.jdbc.OracleConnection;
import oracle.sql.CLOB;
import oracle.sql.NUMBER;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.eml.ecm.ccs.parsers.support.IMappingParameters;
import oracle.sysman.eml.ecm.ccs.parsers.support.MappingParameters;
import oracle.sysman.eml.ecm.ccs.parsers.support.ast.IAstNode;
import oracle.sysman.eml.ecm.ccs.parsers.support.container.IContainer;
import oracle.sysman.eml.ecm.ccs.parsers.support.exception.EntityException;
import oracle.sysman.eml.ecm.ccs.parsers.support.exception.SyntaxException;
import oracle.sysman.eml.ecm.ccs.parsers.support.exception.TransformException;
import oracle.sysman.eml.ecm.ccs.parsers.support.parser.IParser;
import oracle.sysman.eml.ecm.ccs.parsers.support.property.IProperty;
import oracle.sysman.eml.ecm.ccs.parsers.support.renderer.IRenderer;
import oracle.sysman.eml.ecm.ccs.parsers.support.transform.ITransform;
import oracle.sysman.eml.ecm.ccs.parsers.xml.XMLConverter;
import oracle.sysman.eml.ecm.ccs.sync.DiffTO;
import oracle.sysman.eml.ecm.track.RepositoryOperationException;
import oracle.sysman.eml.ecm.track.TrackUtilities;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * DESCRIPTION:
 *
 *      This is the main class used to drive CCS parsing as a part of
 * Oracle Enterprise Manager configuration collections.<br>
 *     It iterates through the data sources for a specified configuration collection
 * and loads the parsed data into the EM Repository.<br>
 *     The actual parsing is done by the parsers under
 * oracle.sysman.eml.ecm.ccs.parsers.<br>
 *     The involved EM Repository operations are:<br>
 * <ul>
 *  <li><b>Data Source Extraction</b> For the specified snapshot and data source
 *  name, get the
 *          expression type and expression name from the data source.
 *      </li>
 *  <li><b>Parser Retrieval:</b> Get the parser name for the corresponding
 *          expression type, expression name, target type and snapshot type.
 *      </li>
 *  <li><b>Clob Retrieval:</b>  For the specified snapshot and data source,
 *          get the clob data associated with the data source.
 *      </li>
 *  <li><b>Parsing:</b> Instantiate a parser corresponding to the parser name
 *          obtained from the above step.
 *      </li>
 *  <li><b>Parser Rule Application:</b> If any parser rules exist for the
 * snapshot type,
 *          expression type & expression name, the xpath
 * conditions and expressions
 *          defined by the parser rules are applied on the parse tree object
 * (container/property)
 *          returned by the Parsers in the above step.
 *      </li>
 *  <li><b>Parsed Data Write:</b> Write the container/property hierarchy
 *          (after the parser rules are applied) into the
 *          EM_CCS_PARSED_DATA table of the EM Repository.
 *      </li>
 *  <li><b>Parsing Error Insert:</b> Indicate if any errors occurred during
 *          the parsing phase for a given data source.
 *      </li>
 * </ul>
 */
public class CCSParsedDataLoader
{
  // ================== Static Variables ==================== //
  private static Logger s_log = Logger.getLogger(CCSParsedDataLoader.class);

  // ================== Constants ==================== //
  private static final int PARSER_TYPE = 0; // Used to represent the parser
                                            // type
  private static final int TRANSFORM_TYPE = 1; // Used to represent the
                                               // transform type
  private static final int RENDERER_TYPE = 2; // Used to represent the renderer
                                              // type

  private static final String PARSED_DATA_TABLE = "EM_CCS_PARSED_DATA";

  /**
   * Prefix prepended by getClazzName to the relative class names in PARSER_MAP. It must end with
   * "." for the concatenation to form a valid class name.
   */
  private static final String PKG_PREFIX = "oracle.sysman.eml.ecm.ccs.parsers.";

  /** reserved key word for rule expression to skip the node **/
  private static final String RESERVED_RULE_EXPR_SKIP = "SKIP";

  /** Maps base parser names to their parser, transform and renderer classes **/
  private static final Map<String, String> PARSER_MAP = createParserMap();

  /** The minimum of the maximum size in MB of allowed data configuration in config extension*/
  private static final int MAX_CCS_SIZE_MB_DEFAULT = 3;
  /** Config property name to set the maximum size in MB of allowed data configuration in config extension*/
  private static final String MAX_CCS_SIZE_MB_PROPERTY = "oracle.sysman.eml.ecm.ccs.max_ccs_size_mb";


  /**
   * Create the map from base parser name to its parser, transform and
   * renderer class names, separated by "~"
   *
   * @return unmodifiable map
   */
  private static Map<String, String> createParserMap()
  {
    // Several base parsers share classes and differ only in the transform, for example GenericXML,
    // AttributeKeyedXML and JavaPropertiesXML all use XMLParser and XMLRenderer. Keys must match
    // the base parser names stored with parser definitions exactly, case included.
    Map<String, String> result = new HashMap<>();
    result.put("Columnar",
        "columnar.ColumnarParser" + "~" + "columnar.ColumnarTransform" + "~"
            + "support.renderer.GenericRenderer");
    result.put("EBS", "ebs.EBSParser" + "~" + "ebs.EBSTransform" + "~"
        + "support.renderer.GenericRenderer");
    result.put("Properties", "properties.PropertiesParser" + "~"
        + "properties.PropertiesTransform" + "~"
        + "support.renderer.GenericRenderer");
    result.put("GenericXML", "xml.XMLParser" + "~" + "xml.XMLTransform" + "~"
        + "xml.XMLRenderer");
    result.put("AttributeKeyedXML", "xml.XMLParser" + "~"
        + "xml.XMLLeafToContainer" + "~" + "xml.XMLRenderer");
    result.put("JavaPropertiesXML", "xml.XMLParser" + "~"
        + "xml.XMLJPTransform" + "~" + "xml.XMLRenderer");
    result.put("CFG", "specific.cfg.CfgParser" + "~"
        + "specific.cfg.CfgTransform" + "~"
        + "support.renderer.GenericRenderer");
    result.put("ConnectDirect", "specific.connectdirect.ConnectDirectParser"
        + "~" + "specific.connectdirect.ConnectDirectTransform" + "~"
        + "support.renderer.GenericRenderer");
    result
        .put("Database", "specific.database.DBParser" + "~"
            + "specific.database.DBTransform" + "~"
            + "support.renderer.GenericRenderer");
    result.put("ColumnPairDatabase", "specific.database.DBParser" + "~"
        + "specific.database.DBColPairTransform" + "~"
        + "support.renderer.GenericRenderer");
    result.put("Db2", "specific.db2.Db2Parser" + "~"
        + "specific.db2.Db2Transform" + "~"
        + "support.renderer.GenericRenderer");
    result.put("Directory", "specific.directory.DirectoryParser" + "~"
        + "specific.directory.DirectoryTransform" + "~"
        + "support.renderer.GenericRenderer");
    result.put("Dna", "specific.dna.DnaParser" + "~"
        + "specific.dna.DnaTransform" + "~"
        + "support.renderer.GenericRenderer");
    result.put("InstalledPatches",
        "specific.installpatch.InstalledPatchesParser" + "~"
            + "specific.installpatch.InstalledPatchesTransform" + "~"
            + "support.renderer.GenericRenderer");
    result.put("Introscope", "specific.introscope.IntroscopeParser" + "~"
        + "specific.introscope.IntroscopeTransform" + "~"
        + "support.renderer.GenericRenderer");
    result.put("JavaProperties",
        "specific.javaproperties.JavaPropertiesParser" + "~"
            + "specific.javaproperties.JavaPropertiesTransform" + "~"
            + "support.renderer.GenericRenderer");
    result.put("MQSeries", "specific.mqseries.MQSeriesParser" + "~"
        + "specific.mqseries.MQSeriesTransform" + "~"
        + "support.renderer.GenericRenderer");
    result.put("Odin", "specific.odin.OdinParser" + "~"
        + "specific.odin.OdinTransform" + "~"
        + "support.renderer.GenericRenderer");
    result.put("Ora", "specific.oramap.OraParser" + "~"
        + "specific.oramap.OraTransform" + "~"
        + "support.renderer.GenericRenderer");
    result.put("Siebel", "specific.siebel.SiebelParser" + "~"
        + "specific.siebel.SiebelTransform" + "~"
        + "support.renderer.GenericRenderer");
    result.put("UbbConfig", "specific.ubbconfig.UbbConfigParser" + "~"
        + "specific.ubbconfig.UbbConfigTransform" + "~"
        + "support.renderer.GenericRenderer");
    // The map is read-only after class initialisation, so concurrent loads can share it without
    // locking.
    return Collections.unmodifiableMap(result);
  }

  /**
   * Performs parsing of the data sources for a specified snapshot ID and
   * loading the parsed data into em_ccs_parsed_data table within the EM
   * repository.
   *
   * @param snapID The snapshot ID for which data sources are parsed and the
   *          parsed data is to be loaded into the em_ccs_parsed_data table.
   * @param connection The database connection to be used to access EM
   *          Repository. Autocommit should be turned off.
   *
   * @throws RepositoryOperationException If any error occurs while performing
   *           database operations, a RepositoryOperationException is thrown.
   * @throws IllegalStateException This is thrown when the specified snapshot ID
   *           is not a valid snapshot.
   * @throws CCSException If a CCS error occurs.
   */
  public static void loadParsedData(String snapID, OracleConnection connection)
    throws RepositoryOperationException, IllegalStateException, CCSException
  {
    loadParsedData(snapID, null, null, connection);
  }

  /**
   * Performs parsing of the data sources for a newly uploaded snapshot ID and
   * loading the parsed data into em_ccs_parsed_data table within the EM
   * repository. It copies any existing parsed data from the current snapshot.
   *
   * @param newSnapID The newly uploaded snapshot ID for which data sources are
   *          parsed and the parsed data is to be loaded into the
   *          em_ccs_parsed_data table.
   * @param curSnapID The existing snapshot ID associated with a prior CCS
   *          upload. Can be {@code null}. If one exists with the same version,
   *          then a comparison is made between the new snapshot and the
   *          current snapshot. Any data sources in the current snapshot which
   *          are unchanged in the new snapshot are copied over to the new
   *          snapshot.
   * @param delSnapID The snapshot ID holding deleted data sources. Can be
   *          {@code null}.
   * @param connection The database connection to be used to access EM
   *          Repository. Autocommit should be turned off.
   * @return An ArrayList containing the names of any tables in the EM repository
   *         which have been updated by this call. The EM_CCS_PARSED_DATA table
   *         name will be returned if parsed data have been loaded as a result
   *         of this call.
   *
   * @throws RepositoryOperationException If any error occurs while performing
   *           database operations, a RepositoryOperationException is thrown.
   * @throws IllegalStateException This is thrown when the specified snapshot ID
   *           is not a valid snapshot.
   * @throws CCSException If a CCS error occurs.
   */
  public static ArrayList<String>
    loadParsedData(String newSnapID, String curSnapID, String delSnapID,
      OracleConnection connection) throws RepositoryOperationException,
      IllegalStateException, CCSException
  {
    boolean parsersInstantiated = false;
    ArrayList<String> changedTables = new ArrayList<>(0);

    // Check the CCS version for both snapshot IDs to see if they match
    boolean versionMatch = checkCCSVersionMatch(newSnapID, curSnapID,
        connection);

    // All later queries bind newSnapID, so a null ID is rejected before any data source is read.
    if (newSnapID == null)
    {
      throw new IllegalStateException("Internal error: attempting to parse "
          + "data in a shapshot with an invalid ID.");
    }

    // Check if there are any data sources which are associated with a collection
    // error in the new snapshot
    ArrayList<String[]> dataSourcesWithCollectionErrors = getDataSourcesWithCollectionErrors(
        newSnapID, curSnapID, versionMatch, connection);
    // Collection errors are only logged as user warnings. These data sources still go through
    // parsing below if they have a parser.
    for (String[] dsNameError : dataSourcesWithCollectionErrors)
    {
      // Log collection error warning for this data source for the newly
      // uploaded snapshot
      String errMsg = "Error performing collection for data source "
          + "\"" + dsNameError[0] + "\" - " + dsNameError[1];
      CCSUtil.logCCSUserWarning(errMsg);
    }

    // Check for data sources which need to be parsed
    ArrayList<Object> dataSourcesAndParsers = getDataSourcesToParse(newSnapID,
        curSnapID, versionMatch, connection);

    // No parseable data source changed. With matching versions, unchanged rows are copied only
    // when some data source was deleted. With differing versions, the table is reported as changed
    // if the current snapshot has parsed rows, since the new snapshot will have none.
    if (dataSourcesAndParsers.isEmpty())
    {
      // No data sources with a specified parser were found. Need to check
      // whether a current snapshot exists and if so if there are any data
      // sources which have been deleted in the new snapshot.
      if (versionMatch)
      {
        // Check for deleted data sources and if any exist then rows will be
        // copied to new snapshot
        if (hasDeletedDataSources(newSnapID, curSnapID, delSnapID, connection))
        {
          changedTables.add(PARSED_DATA_TABLE);
          // Copy any parsed data rows which have not changed to the new
          // snapshot
          copyParsedData(newSnapID, curSnapID, connection);
        }
      }
      else
      {
        // Check if any parsed data rows exist for the current snapshot
        if (anyParsedData(curSnapID, connection))
        {
          changedTables.add(PARSED_DATA_TABLE);
        }
      }
    }
    else
    {
      // At least one data source exists which needs to be parsed
      changedTables.add(PARSED_DATA_TABLE);

      // Unchanged rows are copied and committed before any new parsing. If a later data source
      // fails with a repository error, the copied rows stay committed.
      if (versionMatch)
      {
        // Copy any parsed data rows which have not changed to the new snapshot
        copyParsedData(newSnapID, curSnapID, connection);
      }

      // The result holds two parallel lists built from the same rows: data source names at
      // position 0 and parser IDs at position 1, aligned by index.
      ArrayList<String> dataSources = (ArrayList<String>)dataSourcesAndParsers
          .get(0);
      ArrayList<String> parserIDs = (ArrayList<String>)dataSourcesAndParsers
          .get(1);

      // Retrieve all parsers which are needed
      HashMap<String, CCSParserDef> map = CCSParserDef.getParsersWithIDs(
          parserIDs, true, connection);

      // Loop through each of the data sources which need to be parsed
      int index = 0;
      for (String dataSrc : dataSources)
      {
        // Holds the parsing error for this data source, if any
        String parsingError = null;

        // Get the parser definition
        CCSParserDef parserDef = map.get(parserIDs.get(index));

        // Call function to retrieve the clob data for the
        // data source from EM Repository
        String clobData = null; // Holds clob data
        // Only DATA_SOURCE_TOO_LARGE is recorded as a parsing error on the data source. Any other
        // CCSException kind from the read just skips this data source silently, apart from the
        // warning log.
        try
        {
          // Get the clob data and validate the content size
          clobData = retrieveClobData(newSnapID, dataSrc, connection);
        }
        catch (CCSException e)
        {
          s_log.log(Level.WARNING, "ECM: CCS:  Data Source Too Large.");
          // Verify the exception is of type DATA_SOURCE_TOO_LARGE
          if (e.getKind() == CCSException.Kind.DATA_SOURCE_TOO_LARGE)
          {
            // Log an internal error and update the data source with
            // parsing error message.
            CCSUtil.logCCSInternalError("ECM: CCS: ", e);
            updateParsingError(newSnapID, dataSrc, e.getMessage(), connection);
          }
          // Skip to the next data source
          index++;
          continue;
        }

        // Call function to retrieve any parser rules which exist for this
        // data source
        ArrayList<CCSParserRule> parserRules = retrieveParserRules(newSnapID,
            dataSrc, connection);

        // If no parser rules were found then the parser definition rules
        // should be used
        if (parserRules.isEmpty())
        {
          // Rules stored for the data source take precedence. The parser definition's default
          // rules are used only when none are stored.
          parserRules = parserDef.getDefaultRules();
        }

        // Read out the base parser name to be used for
        // the parsing of this data source
        String baseParser = parserDef.getBaseParser();

        // Initialize root container
        IContainer rootContainer = null;
        parsersInstantiated = false;
        try
        {
          // Instantiate the appropriate Parser and the Transform
          // objects here
          IParser parser = (IParser)Class.forName(getClazzName(baseParser,
              PARSER_TYPE)).newInstance();
          ITransform transform = (ITransform)Class.forName(
              getClazzName(baseParser, TRANSFORM_TYPE)).newInstance();

          // The flag lets the catch block below tell a failure to load or instantiate classes
          // apart from failures during parsing.
          parsersInstantiated = true;

          // Generate Mapping parameters from the CCS Parser Definition
          // parameter string
          IMappingParameters params = new MappingParameters(
              parserDef.getParameters());

          // Call the parse method which parses the clob data
          // given to it into AST, property bag etc
          // and proceeds to transform it to the form where each
          // parameter is mapped to a container-attribute pair
          IAstNode rootNode = parser.parse(clobData.toCharArray(), params);
          // The transform maps the parser's AST to the container/property tree that both the rules
          // and the insert operate on.
          rootContainer = transform.transform(rootNode, params);
          // Apply the defined parser rules on the resultant parse tree,
          // only when one or more rules exist
          if (!parserRules.isEmpty())
          {
            applyRules(rootContainer, parserRules);
          }
        }
        catch (Exception e)
        {
          // For syntax exceptions need to be displayed to the user
          if ((e instanceof SyntaxException) || (e instanceof EntityException)
              || (e instanceof TransformException))
          {
            parsingError = "Failed to parse data" + " for data source: "
                + dataSrc + " : " + e.getMessage();
          }

          // Some other exception occurred - might be a ClassNotFoundException
          // etc.
          else if (!parsersInstantiated)
          {
            parsingError = "Failed to instantiate parsing class"
                + " for base parser: " + baseParser + " : " + e.getMessage();
          }
          else
          {
            parsingError = "Unexpected error while parsing data"
                + " from data source: " + dataSrc + " : " + e.getMessage();
          }

          CCSUtil.logCCSInternalError("ECM: CCS: " + parsingError, e);
        }

        // Call function to insert the resultant parsed data into
        // em_ccs_parsed_data or to record the parsing error, whichever is
        // applicable
        if (parsingError == null)
        {
          insertParsedData(newSnapID, dataSrc, rootContainer, connection);
        }
        else
        {
          updateParsingError(newSnapID, dataSrc, parsingError, connection);
        }
        index++;
      } // end of for loop iterating over data sources
    }
    return changedTables;
  }

  /**
   * Copies all of the data from em_ccs_parsed_data for the specified current
   * snapshot ID to the new snapshot for any data source names which match and
   * where the hash values are the same.
   *
   * @param newSnapID The snapshot ID for which data sources have been uploaded
   *          and the parsed data is to be loaded into the em_ccs_parsed_data
   *          table if the data source is new or changed and copied for
   *          unchanged data sources.
   * @param curSnapID The existing snapshot ID associated with a prior CCS
   *          upload.
   * @param connection The database connection to be used to access EM
   *          Repository. Autocommit should be turned off.
   * @return An int containing the number of rows which were copied for
   *         unchanged data sources.
   *
   * @throws RepositoryOperationException If any error occurs while performing
   *           database operations, a RepositoryOperationException is thrown.
   */
  protected static int copyParsedData(String newSnapID, String curSnapID,
    OracleConnection connection) throws RepositoryOperationException
  {
    int copiedRows = 0; // Holds number of rows copied
    boolean success = false;

    // With no current snapshot there is nothing to copy, and no commit or rollback is issued.
    if (curSnapID == null)
    {
      // Nothing to do
      return copiedRows;
    }

    ArrayList<Object[]> copyParams = new ArrayList<>(4);
    // Bind order follows the placeholders: the target snapshot, the source rows' snapshot, then
    // the new and current snapshots for the hash comparison.
    copyParams.add(new Object[]{newSnapID, curSnapID, newSnapID, curSnapID});
    try
    {
      // Generate a copy for each row in the current snapshot which is
      // unchanged in the new snapshot
      String query = "INSERT INTO em_ccs_parsed_data "
          + "  (ecm_snapshot_id, data_source_name, container, "
          + "  container_order, attr, attr_order, value) "
          + "  SELECT hextoraw(?), p.data_source_name, container, "
          + "         container_order, attr, attr_order, value "
          + "    FROM em_ccs_parsed_data p " + "  WHERE p.ecm_snapshot_id = "
          + "hextoraw(?) " + "     AND p.data_source_name IN "
          + "         (SELECT d1.data_source_name "
          + "            FROM em_ccs_data_source d1, "
          + "                 em_ccs_data_source d2 "
          + "           WHERE d1.ecm_snapshot_id = " + "hextoraw(?) "
          + "             AND d1.data_source_name = d2.data_source_name "
          + "             AND d1.hash = d2.hash "
          + "             AND d2.ecm_snapshot_id = " + "hextoraw(?))";

      // Executing prepared statement
      ArrayList<Integer> modifiedRows = TrackUtilities.executePreparedStatement(
          connection, query, new int[]{1, 1, 1, 1}, copyParams, null, null,
          true);

      copiedRows = modifiedRows.get(0).intValue();

      success = true;
    }
    catch (SQLException e)
    {
      String message = "Failed to copy CCS parsed data: " + e.getMessage();
      s_log.log(Level.SEVERE, "ECM: CCS: " + message, e);
      throw new RepositoryOperationException(message, null, null, null, e);
    }
    finally
    {
      // The copy commits on its own. A commit failure is thrown from the finally block, and any
      // failure before that rolls back, with rollback errors only logged.
      if (success)
      {
        try
        {
          connection.commit();
        }
        catch (SQLException e)
        {
          String message = "Failed to commit CCS parsed data copy: "
              + e.getMessage();
          s_log.log(Level.SEVERE, "ECM: CCS: " + message, e);
          throw new RepositoryOperationException(message, null, null, null, e);
        }
      }
      else
      {
        try
        {
          connection.rollback();
        }
        catch (Throwable ignore)
        {
          s_log.log(Level.SEVERE, "ECM: CCS: Failed to rollback transaction"
              + " after unsuccessful attempt to copy CCS parsed data", ignore);
        }
      }
    }
    return copiedRows;
  }

  /**
   * Query EM_CCS_DATA_SOURCE table for retrieving all of the data sources and
   * their associated parser names for which parsing needs to be performed.<br>
   * If the versions don't match or no current snapshot is given, then all
   * associated data sources and their parser names are returned.<br>
   * Otherwise, data sources in the new snapshot which do not also exist with
   * the same name in the current snapshot with the same hash value are
   * returned along with their parser names.
   *
   * @param newSnapID The snapshot ID for which data sources are to be parsed.
   * @param versionMatch The result of a comparison of the CCS version of the
   *          newly uploaded snapshot against the CCS version of the current
   *          snapshot. When {@code true} then only a partial set of data
   *          sources need to be parsed.
   * @param connection Connection opened to the repository DB.
   * @param curSnapID The existing snapshot ID associated with a prior CCS
   *          upload.
   * @return ArrayList of ArrayList of data source names and ArrayList of their
   *         associated parser names which need to be parsed.
   *
   * @throws RepositoryOperationException If any error occurs while performing
   *           database operations, a RepositoryOperationException is thrown.
   */
  protected static ArrayList<Object> getDataSourcesToParse(String newSnapID,
    String curSnapID, boolean versionMatch, OracleConnection connection)
    throws RepositoryOperationException
  {
    // Query to retrieve the list of data source names for which
    // parsing needs to be performed
    String query; // Holds query string

    // Prepare parameters
    ArrayList<Object[]> params = new ArrayList<>(1);

    // Holds parameter types
    int[] input = null;

    // Data sources are reparsed only when they are new or their hash differs from the current
    // snapshot. The same name with the same hash counts as unchanged and is covered by
    // copyParsedData instead.
    if (versionMatch && (curSnapID != null))
    {
      query = "SELECT d1.data_source_name, e.parser_name "
          + "  FROM mgmt_ecm_gen_snapshot s1, "
          + "       em_ccs_data_source d1, " + "       em_ccs_expressions e "
          + " WHERE s1.snapshot_guid = hextoraw(?) "
          + "   AND d1.ecm_snapshot_id = s1.snapshot_guid "
          + "   AND d1.expr_type = e.expr_type "
          + "   AND d1.expr_name = e.expr_name "
          + "   AND e.target_type = s1.target_type "
          + "   AND e.snapshot_type = s1.snapshot_type "
          + "   AND e.parser_name IS NOT null "
          + "   AND NOT EXISTS "
          + "       (SELECT 1 "
          + "          FROM mgmt_ecm_gen_snapshot s2, "
          + "               em_ccs_data_source d2 "
          + "         WHERE s2.snapshot_guid = hextoraw(?) "
          + "           AND d2.ecm_snapshot_id = s2.snapshot_guid "
          + "           AND d1.data_source_name = d2.data_source_name "
          + "           AND d1.hash = d2.hash)";
      input = new int[]{1, 1};

      // Prepare parameters
      params.add(new Object[]{newSnapID, curSnapID});
    }
    else
    {
      // No current snapshot - get a list of all data sources to be processed
      query = "SELECT d.data_source_name, e.parser_name "
          + "  FROM mgmt_ecm_gen_snapshot s, " + "       em_ccs_data_source d, "
          + "       em_ccs_expressions e "
          + " WHERE s.snapshot_guid = hextoraw(?) "
          + "   AND d.ecm_snapshot_id = s.snapshot_guid "
          + "   AND d.expr_type = e.expr_type "
          + "   AND d.expr_name = e.expr_name "
          + "   AND e.target_type = s.target_type "
          + "   AND e.snapshot_type = s.snapshot_type "
          + "   AND e.parser_name IS NOT null";

      input = new int[]{1};

      // Prepare parameters
      params.add(new Object[]{newSnapID});
    }

    ArrayList<Object> result = new ArrayList<>(0);

    try
    {
      ArrayList<Object> rows = TrackUtilities.executePreparedStatement(
          connection, query, input, params, new int[]{1, 1}, null, false);

      if ((rows == null) || (rows.isEmpty()))
      {
        return result;
      }

      ArrayList<String> dataSources = new ArrayList<>();
      ArrayList<String> parserIDs = new ArrayList<>();

      for (Object rowObj : rows)
      {
        Object[] row = (Object[])rowObj;
        int index = 0;
        dataSources.add((String)row[index++]);
        parserIDs.add((String)row[index++]);
      }
      result.add(dataSources);
      result.add(parserIDs);
    }
    catch (SQLException e)
    {
      String message = "Failed to retrieve CCS data sources"
          + " which need to be parsed: " + e.getMessage();
      s_log.log(Level.SEVERE, "ECM: CCS: " + message, e);
      throw new RepositoryOperationException(message, null, null, null, e);
    }

    return result;
  }

  /**
   * Query EM_CCS_DATA_SOURCE table for retrieving all of the data sources which
   * have a collection error message in the specified new snapshot. These data
   * sources will need to have a warning logged to indicate that the error needs
   * to be fixed and the data source re-uploaded.
   * If the versions don't match or no current snapshot is given, then all data
   * sources with collection error messages are returned. Otherwise, data
   * sources which are unchanged from the current snapshot are bypassed.
   *
   * @param newSnapID The snapshot ID for which data sources are to be parsed.
   * @param versionMatch When {@code true} then only data sources which do not
   *          exist unchanged in the current snapshot should be checked.
   * @param connection Connection opened to the repository DB.
   * @param curSnapID The existing snapshot ID associated with a prior CCS
   *          upload which provides a reference point for which data sources
   *          have been modified or added.
   * @return ArrayList of String[] which contain data source name and collection
   *         error message for each needed data source.
   *
   * @throws RepositoryOperationException If any error occurs while performing
   *           database operations, a RepositoryOperationException is thrown.
   */
  protected
    static ArrayList<String[]>
    getDataSourcesWithCollectionErrors(String newSnapID, String curSnapID,
      boolean versionMatch, OracleConnection connection)
      throws RepositoryOperationException
  {
    // Query to retrieve the list of data source names and collection error
    // messages for which an error occurred during collection
    String query; // Holds query string

    // Prepare parameters
    ArrayList<Object[]> params = new ArrayList<>(1);

    // Holds parameter types
    int[] input = null;

    // Matches the filtering of getDataSourcesToParse, so collection errors are reported only for
    // data sources that are new or changed.
    if (versionMatch && (curSnapID != null))
    {
      query = "SELECT d1.data_source_name, d1.collection_error_msg "
          + " FROM mgmt_ecm_gen_snapshot s1, "
          + "       em_ccs_data_source d1 " + " WHERE s1.snapshot_guid = "
          + "hextoraw(?) " + "   AND d1.ecm_snapshot_id = s1.snapshot_guid "
          + "   AND d1.collection_error_msg IS NOT null " + "   AND NOT EXISTS "
          + "       (SELECT 1 " + "          FROM mgmt_ecm_gen_snapshot s2, "
          + "               em_ccs_data_source d2 "
          + "         WHERE s2.snapshot_guid = " + "hextoraw(?) "
          + "           AND d2.ecm_snapshot_id = s2.snapshot_guid "
          + "           AND d1.data_source_name = d2.data_source_name "
          + "           AND d1.hash = d2.hash)";
      input = new int[]{1, 1};

      // Prepare parameters
      params.add(new Object[]{newSnapID, curSnapID});
    }
    else
    {
      // No need to cross-check against a current snapshot
      query = "SELECT d.data_source_name, d.collection_error_msg "
          + "  FROM mgmt_ecm_gen_snapshot s, "
          + "       em_ccs_data_source d " + " WHERE s.snapshot_guid = "
          + "hextoraw(?) " + "   AND d.ecm_snapshot_id = s.snapshot_guid "
          + "   AND d.collection_error_msg IS NOT null";

      input = new int[]{1};

      // Prepare parameters
      params.add(new Object[]{newSnapID});
    }

    ArrayList<String[]> result = new ArrayList<>(0);

    try
    {
      ArrayList<Object> rows = TrackUtilities.executePreparedStatement(
          connection, query, input, params, new int[]{1, 1}, null, false);

      if ((rows == null) || (rows.isEmpty()))
      {
        return result;
      }

      for (Object rowObj : rows)
      {
        Object[] row = (Object[])rowObj;
        String dsName = (String)row[0];
        String errMsg = (String)row[1];
        // Double-check that the collection_error_msg is non-empty
        if (!errMsg.isEmpty())
        {
          result.add(new String[]{dsName, errMsg});
        }
      }
    }
    catch (SQLException e)
    {
      String message = "Failed to retrieve CCS data sources "
          + "with collection error messages: " + e.getMessage();
      s_log.log(Level.SEVERE, "ECM: CCS: " + message, e);
      throw new RepositoryOperationException(message, null, null, null, e);
    }

    return result;
  }

  /**
   * Query MGMT_ECM_GEN_SNAPSHOT and EM_CCS_PARSED_DATA table to find out if
   * there are any rows in EM_CCS_PARSED_DATA for the specified snapshot.
   *
   * @param snapID The snapshot ID for which rows are to be retrieved.
   * @param connection Connection opened to the repository DB.
   * @return A boolean indicating whether any rows exist in EM_CCS_PARSED_DATA
   *         for the specified snapshot.
   *
   * @throws RepositoryOperationException If any error occurs while performing
   *           database operations, a RepositoryOperationException is thrown.
   */
  private static boolean anyParsedData(String snapID,
    OracleConnection connection) throws RepositoryOperationException
  {
    // Query to retrieve any rows from EM_CCS_PARSED_DATA for
    // a specified snapshot ID
    String query = "  SELECT 1 FROM mgmt_ecm_gen_snapshot s "
        + "   WHERE s.snapshot_guid = hextoraw(?) "
        + "     AND EXISTS (SELECT 1 FROM em_ccs_parsed_data p "
        + "           WHERE p.ecm_snapshot_id = s.snapshot_guid) ";

    // Holds parameter types
    int[] input = {1};

    // Prepare parameters
    ArrayList<Object[]> params = new ArrayList<>(1);
    params.add(new Object[]{snapID});

    try
    {
      ArrayList<Object> rows = TrackUtilities.executePreparedStatement(
          connection, query, input, params, new int[]{2}, null, false);

      // The call is treated as returning null when no row matches, so a non-null result means
      // parsed data exists.
      return (rows != null);
    }
    catch (SQLException e)
    {
      String message = "Failed to find out if there are any parsed data rows: "
          + e.getMessage();
      s_log.log(Level.SEVERE, "ECM: CCS: " + message, e);
      throw new RepositoryOperationException(message, null, null, null, e);
    }
  }

  /**
   * Query MGMT_ECM_GEN_SNAPSHOT and EM_CCS_DATA_SOURCE table to find out if any
   * rows in EM_CCS_DATA_SOURCE for the current snapshot have been deleted in
   * the new snapshot.
   *
   * @param newSnapID The snapshot ID for which data sources have been parsed.
   * @param curSnapID The existing snapshot ID associated with a prior CCS
   *          upload which provides a reference point for which data sources
   *          have been deleted.
   * @param delSnapID The snapshot ID for which data sources have been
   *          deleted. Can be {@code null}.
   * @param connection The database connection to be used to access EM
   *          Repository. Autocommit should be turned off.
   * @return A boolean indicating whether any rows have been deleted.
   *
   * @throws RepositoryOperationException If any error occurs while performing
   *           database operations, a RepositoryOperationException is thrown.
   */
  protected static boolean hasDeletedDataSources(String newSnapID,
    String curSnapID, String delSnapID, OracleConnection connection)
      throws RepositoryOperationException
  {
    boolean result = false;

    try
    {
        ArrayList<Object[]> params = null;
        ArrayList<Object> rows = null;

        // When a deleted snapshot ID is given, any data source row under it means deletions exist.
        // Otherwise deletions are found by comparing names between snapshots.
        if( null != delSnapID )
        {
        // Check whether any data sources exist for the deleted snapshot
         params = new ArrayList<>(1);
          params.add(new Object[]{delSnapID});
          rows = TrackUtilities.executePreparedStatement(connection,
                  "SELECT DISTINCT 1 "
                + "  FROM em_ccs_data_source "
                + "  WHERE ecm_snapshot_id = hextoraw(?) ",
                      new int[]{1}, params, new int[]{2},
                      null, false);
        }
        else
        {
        // Query to retrieve any parsed data source names from the current
        // snapshot which do not have a match in the new snapshot
         params = new ArrayList<>(2);
          params.add(new Object[]{curSnapID, newSnapID});
          // Only data sources with a parser are considered, so deleting a data source that was
          // never parsed does not trigger a copy.
          rows = TrackUtilities.executePreparedStatement(connection,
                  "SELECT DISTINCT 1 "
                + "  FROM mgmt_ecm_gen_snapshot s1, "
                + "       em_ccs_data_source d1, "
                + "       em_ccs_metadata m, "
                + "       em_ccs_expressions e "
                + " WHERE s1.snapshot_guid = hextoraw(?) "
                + "   AND m.target_type = s1.target_type "
                + "   AND m.snapshot_type = s1.snapshot_type "
                + "   AND d1.ecm_snapshot_id = s1.snapshot_guid "
                + "   AND d1.expr_type = e.expr_type "
                + "   AND d1.expr_name = e.expr_name "
                + "   AND e.target_type = m.target_type "
                + "   AND e.snapshot_type = m.snapshot_type "
                + "   AND e.parser_name IS NOT null "
                + "   AND d1.data_source_name NOT IN "
                + "       (SELECT data_source_name "
                + "          FROM em_ccs_data_source "
                + "         WHERE ecm_snapshot_id = hextoraw(?))",
                      new int[]{1, 1}, params, new int[]{2},
                      null, false);
        }
        if ((rows != null) && (!rows.isEmpty()))
        {
          result = true;
        }

      return result;
    }
    catch (SQLException e)
    {
      String message =
        "Failed to determine if any parsed data sources "
        + "have been deleted: " + e.getMessage();
      s_log.log(Level.SEVERE, "ECM: CCS: " + message, e);
      throw new RepositoryOperationException(message, null, null, null, e);
    }
  }

  /**
   * Determines the maximum size in bytes of allowable clob data size for the
   * data configuration returned from a config extension script. If the
   * oracle.sysman.eml.ecm.ccs.max_ccs_size_mb config property is set, its
   * value is used; otherwise 3 MB per GB of maximum heap size is allowed. The
   * result is never less than 3 MB.
   *
   * @return the size in bytes
   */
  private static long getMaxClobBytes()
  {
    // Re-read the config property in case it has been changed.
    ConfigManager configManager = ConfigManager.getInstance();
    int maxClobMb = 0; // maximum CLOB size allowable.
    // The property is re-read on every call, so a change to the config takes effect for the next
    // data source without a restart. When the property is absent, the limit scales with the JVM
    // maximum heap.
    if (configManager.getProperty(MAX_CCS_SIZE_MB_PROPERTY) == null)
    {
      long heapMaxSize = Runtime.getRuntime().maxMemory();
      // Integer division by one GB means heap sizes round down to whole gigabytes. For example, a
      // 4.5 GB heap gives 4 * 3 = 12 MB. Any heap under 1 GB gives 0, which the floor check below
      // raises to 3 MB.
      maxClobMb = MAX_CCS_SIZE_MB_DEFAULT * (int)(heapMaxSize / (1024 * 1024 * 1024L));
    }
    else
    {
      maxClobMb = configManager.getIntProperty(MAX_CCS_SIZE_MB_PROPERTY,
          MAX_CCS_SIZE_MB_DEFAULT);
    }
    // The 3 MB floor applies both to the heap-derived value and to an explicitly configured
    // property, so a configured value below 3 is raised to 3.
    if (maxClobMb < MAX_CCS_SIZE_MB_DEFAULT)
    {
      maxClobMb = MAX_CCS_SIZE_MB_DEFAULT;
    }
    s_log.log(Level.WARNING, "ECM: CCS: maxClobMb size is : " + maxClobMb);
    // Converts megabytes to bytes. For example, 12 MB becomes 12 * 1024 * 1024 = 12582912 bytes,
    // the limit compared against contents_size in validateClobSize.
    long maxClobBytes = maxClobMb*1024L*1024L;
    return maxClobBytes;
  }

  /**
   * Retrieves the size of data configuration returned from a config extension
   * script for a data source.
   * Validates if the size exceeds the maximum allowable data configuration
   * size for a data source.
   *
   * @param snapshotID The snapshot ID for which CLOB information of the data
   *          source should be retrieved
   * @param dataSrcName The data source for which CLOB information should be
   *          retrieved.
   * @param connection The database connection to be used to access EM
   *          Repository. Autocommit should be turned off.
   *
   * @throws RepositoryOperationException If any error occurs while performing
   *           database operations, a RepositoryOperationException is thrown.
   * @throws CCSException When multiple rows exist in em_ccs_data_source for the
   *           ecm_snapshot_id and data source name, or when the data size
   *           exceeds the maximum allowable size.
   */
  protected static void validateClobSize(String snapshotID, String dataSrcName,
    OracleConnection connection) throws RepositoryOperationException,
      CCSException
  {
    try
    {
      ArrayList<Object[]> params = new ArrayList<>(2);
      params.add(new Object[]{snapshotID, dataSrcName});
      ArrayList<Object> rows = TrackUtilities.executePreparedStatement(
          connection, "SELECT contents_size "
              + "  FROM em_ccs_data_source "
              + " WHERE ecm_snapshot_id = hextoraw(?) "
              + "   AND data_source_name = ? ",
          new int[]{1, 1}, params,
          new int[]{9}, null, false);

      // Check if we found a row
      if ((rows == null) || (rows.isEmpty()))
      {
        // A missing row skips size validation without error, and retrieveClobData then also finds
        // no row and returns an empty string.
        CCSUtil.logCCSInternalError("validateClobSize: no rows found");
        return;
      }
      else if (rows.size() > 1)
      {
        // We have more than one row with the same snapshot ID and
        // data source name
        String message = "Obtained multiple data sources for the "
            + "given primary key: ecm_snapshot_id: " + snapshotID
            + " and data source name: " + dataSrcName;
        throw new CCSException(message);
      }
      Object[] row = (Object[])rows.get(0);

      NUMBER clobSizeInBytes = (NUMBER)row[0];
      // A null contents_size skips the limit check, so the contents are read in full regardless of
      // size.
      if (clobSizeInBytes == null)
      {
        // The size is not set: log an internal error and proceed
        // without validating.
        String message = "Clob size is not set for: ecm_snapshot_id: " + snapshotID
            + " and data source name: " + dataSrcName;
        CCSUtil.logCCSInternalError(message);
        return;
      }

      long maxClobBytes = getMaxClobBytes();
      // The check runs on the stored size before the CLOB is read, so oversized contents are never
      // loaded into memory.
      if (clobSizeInBytes.longValue() > maxClobBytes)
      {
        String parsingError =    "Config Extension returned data size: "
                + clobSizeInBytes.longValue() + " bytes "
                + " exceeds maximum allowable size: "
                + maxClobBytes + " bytes."
                + " Fix the Config Extension to return a smaller content size or change the allowable size .";
        // The DATA_SOURCE_TOO_LARGE kind is what loadParsedData checks to record this message as
        // the data source's parsing error.
        throw new CCSException( parsingError, CCSException.Kind.DATA_SOURCE_TOO_LARGE, null );
      }
    }
    catch (SQLException e)
    {
      String message = "Failed to retrieve CCS data source from repository: "
          + e.getMessage();
      s_log.log(Level.SEVERE, "ECM: CCS: " + message, e);
      throw new RepositoryOperationException(message, null, null, null, e);
    }
  }

  /**
   * Retrieves the clob data from EM_CCS_DATA_SOURCE for a data source.<br>
   * Note: The caller is responsible for committing/rolling back the connection.
   *
   * @param snapshotID The snapshot ID for which CLOB information of the data
   *          source should be retrieved
   * @param dataSrcName The data source for which CLOB information should be
   *          retrieved.
   * @param connection The database connection to be used to access EM
   *          Repository. Autocommit should be turned off.
   * @return String containing the clob data associated with the data source,
   *         or an empty string if there is none.
   *
   * @throws RepositoryOperationException If any error occurs while performing
   *           database operations, a RepositoryOperationException is thrown.
   * @throws CCSException When multiple rows exist in em_ccs_data_source for the
   *           ecm_snapshot_id and data source name, or when the data size
   *           exceeds the maximum allowable size.
   */
  protected static String retrieveClobData(String snapshotID,
    String dataSrcName, OracleConnection connection)
      throws RepositoryOperationException, CCSException
  {
      // Before reading the data configuration into memory,
      // verify the size does not exceed the max limit allowed.
      validateClobSize(snapshotID, dataSrcName, connection);

    String returnStr = "";
    BufferedReader reader = null;
    StringBuilder result = null;
    try
    {
      ArrayList<Object[]> params = new ArrayList<>(2);
      params.add(new Object[]{snapshotID, dataSrcName});
      ArrayList<Object> rows = TrackUtilities.executePreparedStatement(
          connection, "SELECT contents "
              + "  FROM em_ccs_data_source "
              + " WHERE ecm_snapshot_id = hextoraw(?) "
              + "   AND data_source_name = ? ",
          new int[]{1, 1}, params,
          new int[]{8}, null, false);

      // Check if we found a row
      if ((rows == null) || (rows.isEmpty()))
      {
        // No rows returned means no clob data
        return returnStr;
      }
      else if (rows.size() > 1)
      {
        // We have more than one row with the same snapshot ID and
        // data source name
        String message = "Obtained multiple data sources for the "
            + "given primary key: ecm_snapshot_id: " + snapshotID
            + " and data source name: " + dataSrcName;
        CCSUtil.logCCSInternalError(message);
        throw new CCSException(message);
      }
      Object[] row = (Object[])rows.get(0);

      CLOB clobLocator = (CLOB)row[0];
      if (clobLocator != null)
      {
        int bufSize = -1;
        // The read buffer is sized to the CLOB's preferred buffer size, and each read appends only
        // the characters actually returned.
        bufSize = clobLocator.getBufferSize();
        reader = new BufferedReader(clobLocator.getCharacterStream(), bufSize);
        int readSize = 0;

        char[] buffer = new char[bufSize];

        // Holds the CLOB contents
        result = new StringBuilder();

        // Read in the CLOB contents
        while ((readSize = reader.read(buffer, 0, bufSize)) != -1)
        {
          result.append(new String(buffer, 0, readSize));
        }
      }
    }
    catch (SQLException e)
    {
      String message = "Failed to retrieve CCS data source from repository: "
          + e.getMessage();
      s_log.log(Level.SEVERE, "ECM: CCS: " + message, e);
      throw new RepositoryOperationException(message, null, null, null, e);
    }
    catch (IOException e)
    {
      String message = "Failed to read in CLOB data for snapshot ID: "
          + snapshotID + " and data source name: " + dataSrcName;
      s_log.log(Level.SEVERE, "ECM: CCS: " + message, e);
      throw new RepositoryOperationException(message, null, null, null, e);
    }
    finally
    {
      // The reader is closed in every path. A close failure is only logged, so it cannot hide the
      // original exception or the data already read.
      if (reader != null)
      {
        try
        {
          reader.close();
        }
        catch (Throwable ignore)
        {
          String message = "Unable to close reader while getting CLOB data";
          s_log.log(Level.SEVERE, "ECM: CCS: " + message, ignore);
        }
      }
    }
    // A null CLOB locator leaves result null, so an existing row without contents yields an empty
    // string, the same as a missing row.
    if (result != null)
    {
      returnStr = result.toString();
    }
    return returnStr;
  }

  /**
   * Retrieves the parser rules, in rule order, for a data source.
   */
  protected static ArrayList<CCSParserRule> retrieveParserRules(
    String snapshotID, String dataSrcName, OracleConnection connection)
      throws RepositoryOperationException
  {
    ArrayList<CCSParserRule> result = new ArrayList<>();
    try
    {
      // Prepare parameters
      ArrayList<Object[]> params = new ArrayList<>(2);
      params.add(new Object[]{snapshotID, dataSrcName});
      ArrayList<Object> rows = TrackUtilities.executePreparedStatement(
          connection, "  SELECT r.rule_condition, r.rule_expr "
              + "    FROM mgmt_ecm_gen_snapshot s, "
              + "         em_ccs_data_source d, "
              + "         em_ccs_expressions e, "
              + "         em_ccs_parser_rules r " + "   WHERE s.snapshot_guid = "
              + "hextoraw(?) " + "     AND d.data_source_name = ? "
              + "     AND d.ecm_snapshot_id = s.snapshot_guid "
              + "     AND d.expr_type = e.expr_type "
              + "     AND d.expr_name = e.expr_name "
              + "     AND e.target_type = s.target_type "
              + "     AND e.snapshot_type = s.snapshot_type "
              + "     AND r.snapshot_type = e.snapshot_type "
              + "     AND r.target_type = e.target_type "
              + "     AND r.expr_name = e.expr_name "
              + "ORDER BY r.rule_order asc", new int[]{1, 1}, params,
          new int[]{1, 1}, null, false);

      if ((rows == null) || (rows.isEmpty()))
      {
        return result;
      }
      for (Object rowObj : rows)
      {
        int idx = 0;
        Object[] row = (Object[])rowObj;
        CCSParserRule rule = new CCSParserRule((String)row[idx++],
            (String)row[idx++]);
        result.add(rule);
      }
    }
    catch (SQLException e)
    {
      String message = "Failed to retrieve CCS parser rules from repository: "
          + e.getMessage();
      s_log.log(Level.SEVERE, "ECM: CCS: " + message, e);
      throw new RepositoryOperationException(message, null, null, null, e);
    }
    return result;
  }

  /**
   * Method for comparing the CCS version of the two specified snapshots.
   *
   * @param newSnapID The CCS snapshot.
   * @param curSnapID The CCS snapshot to be compared against the first
   *          snapshot.
   * @param connection The database connection to be used to access EM
   *          Repository. Autocommit should be turned off.
   * @return boolean indicating if the specified snapshots have the same
   *         version.
   *
   * @throws RepositoryOperationException If any error occurs while performing
   *           database operations, a RepositoryOperationException is thrown.
   */
  protected static boolean checkCCSVersionMatch(String newSnapID,
    String curSnapID, OracleConnection connection)
      throws RepositoryOperationException
  {
    try
    {
      // Prepare parameters (snapshot IDs)
      ArrayList<Object[]> params = new ArrayList<>(1);
      params.add(new Object[]{newSnapID, curSnapID});

      ArrayList<Object> rows = TrackUtilities.executePreparedStatement(
          connection, "SELECT 1 " + "  FROM mgmt_ecm_gen_snapshot s1, "
              + "       mgmt_ecm_gen_snapshot s2 "
              + " WHERE s1.snapshot_guid = hextoraw(?) "
              + "   AND s2.snapshot_guid = hextoraw(?) "
              + "   AND s1.version = s2.version", new int[]{1, 1}, params,
          new int[]{2}, null, false);

      // A null result means no row, which covers unknown snapshot IDs, a null curSnapID and
      // differing versions alike. All of these count as no match.
      return (rows != null);
    }
    catch (SQLException e)
    {
      String message = "CCS version check failed: " + e.getMessage();
      s_log.log(Level.SEVERE, "ECM: CCS: " + message, e);
      throw new RepositoryOperationException(message, null, null, null, e);
    }
  }

  /**
   * Function used to insert the resultant parsed data (container/property
   * hierarchy), along with the snapshot ID and data source name into the
   * EM_CCS_PARSED_DATA table of the EM repository.
   *
   * @param snapshotID The snapshot id for which the parsed data is to be
   *          inserted into em_ccs_parsed_data.
   * @param dataSrcName The data source name for which the parsed data is to be
   *          inserted.
   * @param rootContainer The root container object corresponding to the
   *          top-level parsed data for the specified data source.
   * @param connection Connection opened to the repository DB.
   *
   * @throws RepositoryOperationException If any error occurs while performing
   *           database operations.
   */
  protected static void insertParsedData(String snapshotID,
    String dataSrcName, IContainer rootContainer, OracleConnection connection)
      throws RepositoryOperationException
  {
    boolean success = false;

    // A null root container inserts nothing and neither commits nor rolls back.
    if (rootContainer != null)
    {
      ArrayList<Object[]> insertParams = new ArrayList<>();

      // Generate the parameters for the EM_CCS_PARSED_DATA insert
      // statement
      populateParsedDataInsertParams(snapshotID, dataSrcName, insertParams,
          rootContainer, null, true, null, 0);

      try
      {
        // A container tree that yields no rows still commits, with nothing inserted.
        if (!insertParams.isEmpty())
        {
          // The IGNORE_ROW_ON_DUPKEY_INDEX hint makes rows that collide on em_ccs_parsed_data_pk
          // get skipped instead of failing the whole batch.
          TrackUtilities.executePreparedStatement(
              connection, " INSERT  /*+ IGNORE_ROW_ON_DUPKEY_INDEX"
                  + "(em_ccs_parsed_data, em_ccs_parsed_data_pk ) "
                  + "*/  INTO em_ccs_parsed_data "
                  + "  (ecm_snapshot_id, data_source_name, container, "
                  + "  container_order, attr, attr_order, value) "
                  + "  VALUES (hextoraw(?), ?, ?, ?, ?, ?, ?)",
              new int[]{1, 1, 1, 2, 1, 2, 1},
              insertParams, null, null, true);

        }

        success = true;
      }
      catch (SQLException e)
      {
        String message = "Failed to insert CCS parsed data: " + e.getMessage();
        s_log.log(Level.SEVERE, "ECM: CCS: " + message, e);
        throw new RepositoryOperationException(message, null, null, null, e);
      }
      finally
      {
        if (success)
        {
          try
          {
            connection.commit();
          }
          catch (SQLException e)
          {
            String message = "Failed to commit CCS parsed data insert: "
                + e.getMessage();
            s_log.log(Level.SEVERE, "ECM: CCS: " + message, e);
            throw new RepositoryOperationException(message, null, null, null, e);
          }
        }
        else
        {
          try
          {
            connection.rollback();
          }
          catch (Throwable ignore)
          {
            s_log.log(Level.SEVERE, "ECM: CCS: Failed to rollback"
                + " transaction after unsuccessful attempt to insert"
                + " CCS parsed data information", ignore);
          }
        }
      }
    }
  }

  /**
   * Traverse the container/property hierarchy obtained as a result of parsing
   * and populate the temporary list which is used to generate the insert
   * statement for inserting the resultant parsed data information in EM
   * repository.
   *
   * @param snapshotID The snapshot id for which the parsed data is to be
   *          inserted into em_ccs_parsed_data.
   * @param dataSrcName The data source name for which the parsed data is to be
   *          inserted.
   * @param insertParams The ArrayList that needs to be updated.
   * @param parent The container currently being traversed.
   * @param orderedContainerName The name to use for the current container,
   *          including its order suffix if needed. If {@code null}, the
   *          container's qualified name is used.
   * @param isRootContainer Whether the currently active container is the root.
   * @param path The StringBuilder that represents the path and already exists,
   *          used by recursive algorithm.
   * @param containerOrder A number that is incremented each time the recursive
   *          function looks at a new container.
   * @return The container order after traversing this container and its
   *         descendants.
   */

  private static int populateParsedDataInsertParams(String snapshotID,
    String dataSrcName, ArrayList<Object[]> insertParams, IContainer parent,
    String orderedContainerName, boolean isRootContainer, StringBuilder path,
    int containerOrder)
  {
    // A null container adds no rows and leaves the order unchanged.
    int result = containerOrder;
    if (parent == null)
    {
      return result;
    }
    String insertName = orderedContainerName;
    if (insertName == null)
    {
      insertName = getQualifiedName(parent);
    }
    if (path == null)
    {
      // The root container contributes no path segment. Its own rows get the placeholder container
      // path, and its children start their paths with their own names.
      if (!isRootContainer)
      {
        // this is not the root container
        path = new StringBuilder(insertName);
      }
    }
    else
    {
      path.append("/");
      path.append(insertName);
    }

    // The returned order is threaded through the recursion in visiting order, so container_order
    // numbers rows in depth-first, pre-order sequence across the whole data source.
    result = addInsertParameters(snapshotID, dataSrcName, insertParams, parent,
        containerOrder, path);

    // Counts siblings with the same qualified name to make their names unique
    HashMap<String, Integer> map = new HashMap<>();
    IContainer[] children = parent.listChildren();
    for (int j = 0; j < children.length; j++)
    {
      StringBuilder newPath = null;
      if (path != null)
      {
        // Each child gets its own copy of the parent path, so segments appended while descending
        // into one child never leak into the path of the next sibling.
        newPath = new StringBuilder(path.toString());
      }

      String qualifiedName = getQualifiedName(children[j]);
      int order = 1;
      if (map.containsKey(qualifiedName))
      {
        order = map.get(qualifiedName).intValue() + 1;
      }
      map.put(qualifiedName, order);

      if (order > 1)
      {
        // Siblings with the same qualified name get a 1-based order suffix from the second one on.
        // For example, three children named "a" become "a", "a{2}" and "a{3}". Braces in the name
        // itself are escaped as "{{}" and "{}}", so a suffix cannot be confused with name text.
        qualifiedName = qualifiedName + "{" + order + "}";
      }

      result = populateParsedDataInsertParams(snapshotID, dataSrcName,
          insertParams, children[j], qualifiedName, false, newPath, result);
    }
    return result;
  }

  /**
   * Update <code>insertParams</code> with params to be used to insert parsed
   * data (ie, the parsed container/property hierarchy) in the em repository.
   *
   * @param snapshotID The snapshot id for which parsed data is to be inserted
   * @param dataSrcName The data source name for which parsed data is to be
   *          inserted
   * @param insertParams ArrayList consisting of Object[] parameters which will
   *          be used to insert the parsed data information in the EM repository
   * @param parent The currently active parent container
   * @param containerOrder A number that is incremented each time the recursive
   *          function looks at a new container
   * @param path The StringBuilder that represents the path and already exists,
   *          used by recursive algorithm.
   * @return The updated container order.
   */
  private static int addInsertParameters(String snapshotID,
    String dataSrcName, ArrayList<Object[]> insertParams, IContainer parent,
    int containerOrder, StringBuilder path)
  {
    boolean isLeafContainer = false;
    int result = containerOrder;
    // Get the list of properties for this container
    IProperty[] properties = parent.listProperties();
    // Get the list of children for this container
    IContainer[] children = parent.listChildren();

    // If the current container has any properties, increment the
    // container's order. Or if no property or child exists, this container should
    // at least have one row in the table.
    if (properties.length > 0)
    {
      // Only containers that produce rows consume a container order number, namely those with
      // properties or those with neither properties nor children. A container holding only
      // children adds no rows and no number.
      result++;
    }
    else if (children.length == 0)
    {
      result++;
      // An empty leaf container still needs one row so that its existence is stored. Without it,
      // the container would vanish from the parsed data.
      isLeafContainer = true;
    }

    // Setting the parameter value for path in insertParams
    String container = " ";
    if (path != null)
    {
      container = path.toString();
    }

    // Setting parameter value for property name, value and
    // its order in container
    for (int i = 0; i < properties.length; i++)
    {
      String pName = properties[i].getName();
      String pVal = properties[i].getValue();
      // attr_order is 1-based and follows the order in which listProperties returns the
      // properties, restarting for each container.
      insertParams.add(new Object[]{snapshotID, dataSrcName, container,
          result, pName, i + 1, pVal});
    }
    if (isLeafContainer)
    {
      // The placeholder row for an empty leaf uses a single-space attribute name, attr_order 1 and
      // a null value. The parser classes may rely on this shape to tell an empty leaf from a
      // container with properties.
      String pName = " ";
      // Add if this is a leaf container with no properties
      insertParams.add(new Object[]{snapshotID, dataSrcName, container,
          result, pName, 1, null});
    }
    return result;
  }

  /**
   * Function used to update the parsing error (wherever applicable) for the
   * corresponding entry within the EM repository.
   *
   * @param snapshotID The snapshot id for which the data source is to be
   *          updated.
   * @param dataSrcName The data source name which is to be updated.
   * @param parseError The parsing error, if any.
   * @param connection Connection opened to EM repository.
   *
   * @throws RepositoryOperationException If the update fails.
   */
  protected static void updateParsingError(String snapshotID,
    String dataSrcName, String parseError, OracleConnection connection)
      throws RepositoryOperationException
  {
    boolean success = false;
    ArrayList<Object[]> updateParams = new ArrayList<>(3);
    updateParams.add(new Object[]{parseError, snapshotID, dataSrcName});

    try
    {
      TrackUtilities.executePreparedStatement(connection,
          "UPDATE em_ccs_data_source "
              + "   SET parsing_error_msg = ? "
              + " WHERE ecm_snapshot_id = hextoraw(?) "
              + "   AND data_source_name = ?",
          new int[]{1, 1, 1},
          updateParams, null, null, true);

      success = true;
    }
    catch (Exception e)
    {
      String message = "Failed to update CCS data source "
          + "parsing error: " + e.getMessage();
      s_log.log(Level.WARNING, "ECM: CCS: " + message, e);
      throw new RepositoryOperationException(message, null, null, null, e);
    }
    finally
    {
      if (success)
      {
        try
        {
          connection.commit();
        }
        catch (SQLException e)
        {
          String message = "Failed to commit CCS parsing "
              + "error update: " + e.getMessage();
          s_log.log(Level.SEVERE, "ECM: CCS: " + message, e);
          throw new RepositoryOperationException(message, null, null, null, e);
        }
      }
      else
      {
        try
        {
          connection.rollback();
        }
        catch (Throwable ignore)
        {
          s_log.log(
              Level.SEVERE,
              "ECM: CCS: Failed to rollback "
                  + "transaction after unsuccessful attempt "
                  + "to update CCS parsing error",
                  ignore);
        }
      }
    }
  }

  /**
   * Get the name of the class corresponding to the base parser and type
   * specified.
   *
   * @param baseParser The base parser name for which the corresponding parser,
   *          transform or renderer classname needs to be retrieved (as
   *          specified by the type argument).
   * @param type The type of class whose name is to be retrieved. Can be one of
   *          the following:
   *          <ul>
   *          <li><code>PARSER_TYPE</code></li>
   *          <li><code>TRANSFORM_TYPE</code></li>
   *          <li><code>RENDERER_TYPE</code></li>
   *          </ul>
   * @return The fully qualified class name.
   *
   * @throws CCSException If the baseParser parameter is an invalid parser name.
   */
  private static String getClazzName(String baseParser, int type)
      throws CCSException
  {
    String clazzName = null;
    String value = PARSER_MAP.get(baseParser);

    if (value != null)
    {
      // The map value holds exactly three "~"-separated tokens in the order parser, transform,
      // renderer, and the type constant is the token index.
      String[] tokens = value.split("~");
      if (type == PARSER_TYPE)
      {
        clazzName = tokens[0];
      }
      else if (type == TRANSFORM_TYPE)
      {
        clazzName = tokens[1];
      }
      else
      {
        // Any type other than PARSER_TYPE or TRANSFORM_TYPE selects the renderer token.
        clazzName = tokens[2];
      }
    }

    // A base parser name missing from PARSER_MAP leaves clazzName null, so an unknown name fails
    // here rather than at Class.forName.
    if (clazzName == null)
    {
      String message = "Invalid base parser specified : " + baseParser;
      CCSUtil.logCCSInternalError(message);
      throw new CCSException(message);
    }
    // Map entries are relative to the parsers package. For example, "xml.XMLParser" becomes
    // "oracle.sysman.eml.ecm.ccs.parsers.xml.XMLParser".
    clazzName = PKG_PREFIX + clazzName;
    return clazzName;
  }

  /**
   * Applies the specified parser rules to the input data source parse tree,
   * which consists of a container-property hierarchy. Each rule condition
   * selects elements of the tree; the rule expression either skips them or
   * sets the optional ID of the matching containers.
   *
   * @param rootContainer The parse tree for the data source on which the
   *          parser rules are to be applied.
   * @param rules The parser rules.
   *
   * @throws EntityException Thrown when a rule condition or expression fails,
   *           or when an attempt is made to set an identifier on a property.
   */
  protected static void applyRules(IContainer rootContainer,
    ArrayList<CCSParserRule> rules) throws EntityException
  {
    // The DOM is built once from the container tree before any rule runs, and it is not rebuilt
    // between rules. A node skipped by an earlier rule is removed only from the container tree, so
    // later rule conditions can still match it in the DOM.
    XMLConverter converter = new XMLConverter();
    // Transform the input container/properties to an in-memory DOM tree
    Document doc = converter.convertContainerToDOM(rootContainer);
    // Instantiate the XPathFactory, then correspondingly the XPath object
    XPathFactory xFactory = XPathFactory.newInstance();
    XPath xpath = xFactory.newXPath();

    // Process each rule in order
    for (CCSParserRule rule : rules)
    {
      String expr = rule.getExpression();

      // A rule with a null or empty expression is ignored entirely, and its condition is not even
      // compiled.
      if ((expr == null) || (expr.isEmpty()))
      {
        continue;
      }

      // Evaluate the condition expression and a result of NodeList is expected
      // Each Node should be of type Element and not Attribute, etc.
      Object evalResult = null;

      // Catch the xpath related exceptions and throw an EntityException
      String ruleCondition = rule.getCondition();
      try
      {
        // Evaluate the condition
        XPathExpression xCondition = xpath.compile(ruleCondition);
        // The condition must be an XPath expression returning a node set. A compile or evaluation
        // failure aborts all remaining rules by raising EntityException, which callers report as a
        // parse error for the data source.
        evalResult = xCondition.evaluate(doc, XPathConstants.NODESET);
      }
      catch (XPathExpressionException xe)
      {
        String exMsg = "Unable to evaluate the XPath rule " + "condition:"
            + ruleCondition + " failure message:" + xe.getMessage();

        s_log.log(Level.FINE, exMsg, xe);
        throw new EntityException(exMsg);
      }
      // For each matching node, update the matching container/property with
      // specified rule expression
      NodeList nodes = (NodeList)evalResult;
      for (int i = 0; i < nodes.getLength(); i++)
      {
        Node node = nodes.item(i);
        // Only element nodes map back to containers or properties. A condition selecting
        // attributes or text fails the whole rule set rather than being ignored.
        if (!(node instanceof Element))
        {
          // This node is not a valid container and cannot have the matching
          // expression applicable on it; fail this parser rule
          String exMsg = "Error evaluating CCS Parser Rule: rule condition "
              + ruleCondition
              + " must evaluate " + "to a node list consisting only " +
              "of element nodes.";
          s_log.log(Level.FINE, exMsg);
          throw new EntityException(exMsg);
        }
        // The "user_data_key" entry on each DOM element is expected to hold the IContainer or
        // IProperty it was built from, and it is the only link from an XPath match back to the
        // parse tree.
        Object userData = node.getUserData(
            // Should be IContainer or IProperty
            "user_data_key");
        // Properties may only be skipped. Any other expression on a property is rejected because
        // it would try to give the property an identifier.
        if ((userData instanceof IProperty)
            && !expr.equals(RESERVED_RULE_EXPR_SKIP))
        {
          // Cannot update the property name, since property names may not be
          // updated
          String exMsg = "Error evaluating CCS Parser Rule: attempting to "
              + "set additional identifying "
              + "information on a property."
              + "Property names may not be modified, only skipped."
              + "Rule condition:"
              + ruleCondition + " Rule expression:" + expr;
          s_log.log(Level.INFO, exMsg);
          throw new EntityException(exMsg);
        }
        // For each of the matching nodes, evaluate its optionalID
        if (expr.equals(RESERVED_RULE_EXPR_SKIP))
        {
          // remove the node from the parse tree
          skipNode(node, userData);
        }
        else
        {
          String optID = null;
          try
          {
            XPathExpression xExpr = xpath.compile(expr);
            // Evaluate the expression and get the result string
            optID = xExpr.evaluate(node);
          }
          catch (XPathExpressionException xe)
          {
            String exMsg = "Unable to evaluate the XPath rule expression: "
                + expr + " failure message:" + xe.getMessage();
            s_log.log(Level.FINE, exMsg, xe);
            throw new EntityException(exMsg);
          }
          // Set the optID on the container object
          ((IContainer)userData).setOptionalID(optID);
        }
      }
    }
  }

  /**
   * Creates the escape strings for curly braces, square brackets and forward
   * slash
   *
   * @param escapeStr The input escape string.
   *
   * @return String The escape string with curly braces, square brackets and
   *         forward slash.
   */
  protected static String escapeString(String escapeStr)
  {
    int curChar = 0; // current char, possibly a composite
    int len = escapeStr.length();
    StringBuilder result = new StringBuilder();
    // Read the input string and escape any of the escape chars
    for (int index = 0; index < len; index += Character.charCount(curChar))
    {
      // The string is walked by code point, and the index advances by Character.charCount, so a
      // supplementary character is copied whole and never split into surrogates.
      curChar = escapeStr.codePointAt(index);
      // For example, "a/b[1]" becomes "a{/}b{[}1{]}". Because "/", "[" and "]" are escaped, they
      // can be used unambiguously as path separators and ID brackets in the stored container path.
      if (curChar == '/')
      {
        result.append("{/}");
      }
      else if (curChar == '[')
      {
        result.append("{[}");
      }
      else if (curChar == ']')
      {
        result.append("{]}");
      }
      else if (curChar == '{')
      {
        result.append("{{}");
      }
      else if (curChar == '}')
      {
        result.append("{}}");
      }
      else
      {
        result.appendCodePoint(curChar);
      }
    }
    return result.toString();
  }

  /**
   * Skip the specified node by looking up its parent and removing it from the
   * corresponding parent's list.
   *
   * @param node The node to be skipped
   * @param userData The userData attached to the node
   *
   * @throws EntityException When the skipped node eliminates all data source
   *           props.
   */
  protected static void skipNode(Node node, Object userData)
      throws EntityException
  {
    Node parent = node.getParentNode();
    // The root element's parent is the Document itself, so skipping the root would drop all data
    // and is rejected. Any other node is removed from its parent container.
    if ((parent != null) && !(parent instanceof Document))
    {
      // The parent element's user data is assumed to be a container, since only containers hold
      // children or properties.
      IContainer parentContainer = (IContainer)parent
          .getUserData("user_data_key");

      if (userData instanceof IProperty)
      {
        parentContainer.removeProperty((IProperty)userData);
      }
      else
      {
        parentContainer.removeChild((IContainer)userData);
      }
    }
    else
    {
      String exMsg = "Skipping node: " + node.getNodeName()
          + "eliminates all data source properties.";
      s_log.log(Level.FINE, exMsg);
      throw new EntityException(exMsg);
    }
  }

  /**
   * Helper function to return the qualified name of the container in the form
   * name[ID]
   *
   * @param container A container object
   * @return String The qualified name of the container
   */
  protected static String getQualifiedName(IContainer container)
  {
    String qualifiedName = container.getName();
    String optID = container.getOptionalID();
    qualifiedName = escapeString(qualifiedName);
    // A null or empty optional ID leaves the bare escaped name. Otherwise the ID is appended in
    // brackets; for example, name "conn" with ID "db1" becomes "conn[db1]". Both parts are
    // escaped.
    if (optID != null && !optID.isEmpty())
    {
      qualifiedName = qualifiedName + "[" + escapeString(optID) + "]";
    }
    return qualifiedName;
  }

  /**
   * Builds a list of parser rules from paired conditions and expressions.
   */
  protected static
    ArrayList<CCSParserRule>
    getTestRules(String[] conditions, String[] expressions)
  {
    ArrayList<CCSParserRule> rules = new ArrayList<>();
    // expressions must have at least as many entries as conditions, and rules pair them by
    // position.
    for (int i = 0; i < conditions.length; i++)
    {
      CCSParserRule rule = new CCSParserRule(conditions[i], expressions[i]);
      rules.add(rule);
    }
    return rules;
  }

  /**
   * This method generates an updated physical representation for a file.
   *
   * @param diffs list of delta content between source and target.
   * @param targetSnapID The target snapshot id.
   * @param dataSrcName The name of the data source.
   * @param srcSnapID The source snapshot id.
   * @param parserID The metadata id of the parser.
   * @param deleteLeafContainers Whether leaf containers may be deleted.
   * @param connection Connection opened to the repository DB.
   *
   * @return The updated contents of the target file.
   *
   * @throws IllegalStateException When the snapshot ID, data source name or
   *           parser ID is invalid.
   * @throws RepositoryOperationException thrown when error in executing db
   *           queries
   * @throws CCSException thrown for all other errors
   */

  public static String updateFile(Object[] diffs, String targetSnapID,
    String dataSrcName, String srcSnapID, String parserID,
    boolean deleteLeafContainers, OracleConnection connection)
      throws RepositoryOperationException, IllegalStateException, CCSException
  {
    String updatedPhysRep = null;
    IContainer srcRootContainer = null;
    boolean parsersInstantiated = false;

    if (targetSnapID == null || dataSrcName == null)
    {
      // Nothing to do
      throw new IllegalStateException("Internal error: attempting to update "
          + "data associated with an invalid snapshot ID or data source name.");
    }

    // Retrieve all parsers which are needed
    ArrayList<String> parserIDs = new ArrayList<>();
    parserIDs.add(parserID);
    HashMap<String, CCSParserDef> map = CCSParserDef.getParsersWithIDs(
        parserIDs, true, connection);
    CCSParserDef parserDef = map.get(parserID);

    if (parserDef == null)
    {
      // Nothing to do
      throw new IllegalStateException("Internal error: "
          + "attempting to update data associated with an invalid parser ID.");
    }

    // Call function to retrieve any parser rules which exist for this
    // data source
    ArrayList<CCSParserRule> parserRules = retrieveParserRules(targetSnapID,
        dataSrcName, connection);

    // If no parser rules were found then the parser definition rules
    // should be used
    if (parserRules.isEmpty())
    {
      parserRules = parserDef.getDefaultRules();
    }

    // Read out the base parser name to be used for
    // the parsing of this data source
    String baseParser = parserDef.getBaseParser();

    try
    {
      // Call function to retrieve contents of the data source from target
      // snapshot
      String targetClobData = retrieveClobData(targetSnapID, dataSrcName,
          connection);
      // Blank target contents are rejected because they cannot be updated. This
      // IllegalStateException is caught by the general catch below and rethrown as a CCSException.
      if (targetClobData.isEmpty()
          || targetClobData.trim().isEmpty())
      {
        // this is unexpected
        throw new IllegalStateException(
            "Internal error: target file contents are empty.");
      }
      // Instantiate the appropriate Parser and the Transform
      // objects here
      IParser parser = (IParser)Class.forName(getClazzName(baseParser,
          PARSER_TYPE)).newInstance();
      ITransform transform = (ITransform)Class.forName(
          getClazzName(baseParser, TRANSFORM_TYPE)).newInstance();
      parsersInstantiated = true;

      // Generate Mapping parameters from the CCS Parser Definition
      // parameter string
      IMappingParameters params = new MappingParameters(
          parserDef.getParameters());
      // Target and source are parsed with the same parser and transform instances and the same
      // rules, so their container trees are directly comparable for the diff.
      IAstNode targetRootNode = parser.parse(targetClobData.toCharArray(),
          params);
      IContainer targetRootContainer = transform.transform(targetRootNode,
          params);
      // Apply the defined parser rules on the resultant parse tree,
      // only when one or more rules exist
      if (!parserRules.isEmpty())
      {
        applyRules(targetRootContainer, parserRules);
      }

      // Call function to retrieve contents of the data source from source
      // snapshot
      if (srcSnapID == null)
      {
        throw new IllegalStateException("Internal error: "
            + "synchronize source data associated with an invalid snapshot ID.");
      }
      String srcClobData = retrieveClobData(srcSnapID, dataSrcName, connection);
      IAstNode srcRootNode = parser.parse(srcClobData.toCharArray(), params);
      srcRootContainer = transform.transform(srcRootNode, params);
      if (!parserRules.isEmpty())
      {
        applyRules(srcRootContainer, parserRules);
      }

      // Prepare the target containers for the reverse transform using the
      // diffs
      transform.prepareReverseTransform(targetRootContainer, srcRootContainer,
          params, diffs, deleteLeafContainers);

      // Apply the updated target containers back onto the target AST
      transform.reverseTransformUpdate(targetRootContainer, targetRootNode,
          params);

      // The renderer is created only after a successful parse and update, so a missing renderer
      // class is reported as an unexpected error rather than an instantiation failure.
      IRenderer renderer = (IRenderer)Class.forName(
          getClazzName(baseParser, RENDERER_TYPE)).newInstance();
      // finally render the updated target AST as the updated target data
      updatedPhysRep = new String(renderer.render(targetRootNode));

      return updatedPhysRep;
    }
    catch (Exception e)
    {
      String msg = null;
      if (e instanceof SyntaxException || e instanceof EntityException
          || e instanceof TransformException)
      {
        msg = "Failed to parse data for data source: " + dataSrcName
            + " during update operation: " + e.getMessage();
        CCSUtil.logCCSInternalError(msg, e);
        throw new CCSException(msg);
      }
      else if (!parsersInstantiated)
      {
        // Some other exception occurred - might be a ClassNotFoundException
        // etc.
        msg = "Failed to instantiate parsing class for base parser: "
            + baseParser + " during update operation: " + e.getMessage();

        CCSUtil.logCCSInternalError(msg, e);
        throw new CCSException(msg);
      }
      else
      {
        msg = "Unexpected error while parsing data for data source: "
            + dataSrcName + " : " + e.getMessage();

        CCSUtil.logCCSInternalError(msg, e);
        throw new CCSException(msg);
      }
    }
  }

  /**
   * Gathers the modifications from the diffs into the given collections.
   *
   * @param diffs list of delta content between source and target.
   * @param deleteList the container path to be deleted
   * @param updateMap the container path and property : value to be updated
   * @param addMap the container path and property : value to be added
   */

  protected static void
    getModifications(Object[] diffs, List<String> deleteList,
      Map<String, String> updateMap, Map<String, Map<String, String>> addMap)
  {
    // diffs must hold update, add and delete DiffTO lists at positions 0, 1 and 2, in that order.
    @SuppressWarnings("unchecked")
    ArrayList<DiffTO> updateTOList = (ArrayList<DiffTO>)diffs[0];
    @SuppressWarnings("unchecked")
    ArrayList<DiffTO> addTOList = (ArrayList<DiffTO>)diffs[1];
    @SuppressWarnings("unchecked")
    ArrayList<DiffTO> deleteTOList = (ArrayList<DiffTO>)diffs[2];

    for (DiffTO updateTO : updateTOList)
    {
      String cntPath = null;
      if (updateTO.getContainerPath() != null
          && updateTO.getContainerPath().trim().length() > 0)
      {
        // Update and delete keys are the container path joined to the property name with "/". For
        // example, path "a/b" and property "p" give "a/b/p". A blank path gives just the property
        // name.
        cntPath = updateTO.getContainerPath() + "/" + updateTO.getPropertyName();
      }
      else
      {
        cntPath = updateTO.getPropertyName();
      }
      updateMap.put(cntPath, updateTO.getPropertyValue());
    }
    for (DiffTO addTO : addTOList)
    {
      String cntPath = null;
      if (addTO.getContainerPath() != null
          && addTO.getContainerPath().trim().length() > 0)
      {
        // Adds are grouped per container path, and a blank path is grouped under a null key. A
        // repeated property name within one path keeps the last value.
        cntPath = addTO.getContainerPath();
      }
      if (addMap.containsKey(cntPath))
      {
        Map<String, String> addProperties = addMap.get(cntPath);
        addProperties.put(addTO.getPropertyName(), addTO.getPropertyValue());
        addMap.put(cntPath, addProperties);
      }
      else
      {
        Map<String, String> addProperties = new HashMap<>();
        addProperties.put(addTO.getPropertyName(), addTO.getPropertyValue());
        addMap.put(cntPath, addProperties);
      }
    }
    for (DiffTO deleteTO : deleteTOList)
    {
      String cntPath = null;
      if (deleteTO.getContainerPath() != null
          && deleteTO.getContainerPath().trim().length() > 0)
      {
        cntPath = deleteTO.getContainerPath() + "/" + deleteTO.getPropertyName();
      }
      else
      {
        cntPath = deleteTO.getPropertyName();
      }
      deleteList.add(cntPath);
    }
  }

  /**
   * Performs parsing of the data sources for the specified snapshot IDs and
   * loading the parsed data into em_ccs_parsed_data table within the EM
   * repository.
   *
   * @param newSnapIDs The snapshot IDs for which data sources are parsed and the
   *          parsed data is to be loaded into the em_ccs_parsed_data table.
   * @param connection The database connection to be used to access EM
   *          Repository. Autocommit should be turned off.
   * @return An ArrayList containing the names of any tables in the EM repository
   *         which have been updated by this call. The EM_CCS_PARSED_DATA table
   *         name will be returned if parsed data have been loaded as a result of
   *         this call.
   *
   * @throws RepositoryOperationException If any error occurs while performing
   *           database operations, a RepositoryOperationException is thrown.
   * @throws IllegalStateException This is thrown when the specified snapshot ID
   *           is not a valid snapshot.
   * @throws CCSException If a CCS error occurs.
   */
  public static ArrayList<String> loadBulkParsedData(List<String> newSnapIDs,
    OracleConnection connection) throws RepositoryOperationException,
      IllegalStateException, CCSException
  {
    boolean parsersInstantiated = false;
    ArrayList<String> changedTables = new ArrayList<>(0);
    List<Object[]> insertData = new ArrayList<>();
    ArrayList<String[]> updateData = new ArrayList<>();

    // Check if there are any data sources which are associated with a collection
    // error in the new snapshots
    ArrayList<String[]> dataSourcesWithCollectionErrors = getDataSourcesWithCollectionErrorsForBulKNewSnapshots(
        newSnapIDs, connection);
    for (String[] dsNameError : dataSourcesWithCollectionErrors)
    {
      // Log collection error warning for this data source for the newly
      // uploaded snapshot
      String errMsg = "Error performing collection for data source " + "\""
          + dsNameError[0] + "\" - " + dsNameError[1];
      CCSUtil.logCCSUserWarning(errMsg);
    }

    // Check for data sources which need to be parsed
    ArrayList<Object> dataSourcesAndParsers = getDataSourcesToParseForBulkNewSnapshots(
        newSnapIDs, connection);

    // Bulk loading has no current snapshot to compare against, so every data source with a parser
    // is parsed and nothing is copied.
    if (!dataSourcesAndParsers.isEmpty())
    {
      // At least one data source exists which needs to be parsed
      changedTables.add(PARSED_DATA_TABLE);

      ArrayList<String> dataSources = (ArrayList<String>)dataSourcesAndParsers
          .get(0);
      ArrayList<String> parserIDs = (ArrayList<String>)dataSourcesAndParsers
          .get(1);

      // Retrieve all parsers which are needed
      HashMap<String, CCSParserDef> map = CCSParserDef.getParsersWithIDs(
          parserIDs, true, connection);

      // get all snapshotID,data source name, contents
      Map<List<String>, String> clobDataMap = retrieveClobDataForBulkData(
          newSnapIDs, dataSources, connection);

      Map<List<String>, ArrayList<CCSParserRule>> parserRulesMap = retrieveParserRulesForBulkData(
          newSnapIDs, dataSources, connection);

      // Loop through each of the data sources which need to be parsed
      for (String newSnapID : newSnapIDs)
      {
        int index = 0;
        for (String dataSrc : dataSources)
        {

          // Holds the parsing error for this data source, if any
          String parsingError = null;
          // Arrays.asList keys compare by content, so a freshly built [snapshot, data source] list
          // finds the entry stored by the bulk retrieval methods.
          List<String> key = Arrays.asList(new String[]{newSnapID, dataSrc});
          // Get the parser definition
          CCSParserDef parserDef = map.get(parserIDs.get(index++));

          // Get the clob data for the data source
          String clobData = clobDataMap.get(key); // Holds clob data

          // A missing entry means no row or a null CLOB for this pair. The pair is skipped without
          // recording an error, and no size check is made in the bulk path.
          if (null == clobData)
          {
            continue;
          }

          // Get any parser rules which exist for this data source
          ArrayList<CCSParserRule> parserRules = parserRulesMap.get(key);

          // If no parser rules were found then the parser definition rules
          // should be used
          if (null == parserRules || parserRules.isEmpty())
          {
            parserRules = parserDef.getDefaultRules();
          }

          // Read out the base parser name to be used for
          // the parsing of this data source
          String baseParser = parserDef.getBaseParser();

          // Initialize root container
          IContainer rootContainer = null;
          parsersInstantiated = false;
          try
          {
            // Instantiate the appropriate Parser and the Transform
            // objects here
            IParser parser = (IParser)Class.forName(
                getClazzName(baseParser, PARSER_TYPE)).newInstance();
            ITransform transform = (ITransform)Class.forName(
                getClazzName(baseParser, TRANSFORM_TYPE)).newInstance();

            parsersInstantiated = true;

            // Generate Mapping parameters from the CCS Parser Definition
            // parameter string
            IMappingParameters params = new MappingParameters(
                parserDef.getParameters());

            // Call the parse method which parses the clob data
            // given to it into AST, property bag etc
            // and proceeds to transform it to the form where each
            // parameter is mapped to a container-attribute pair
            IAstNode rootNode = parser.parse(clobData.toCharArray(), params);
            rootContainer = transform.transform(rootNode, params);
            // Apply the defined parser rules on the resultant parse tree,
            // only when one or more rules exist
            if (!parserRules.isEmpty())
            {
              applyRules(rootContainer, parserRules);
            }
          }
          catch (Exception e)
          {
            // For syntax exceptions need to be displayed to the user
            if ((e instanceof SyntaxException)
                || (e instanceof EntityException)
                || (e instanceof TransformException))
            {
              parsingError = "Failed to parse data" + " for data source: "
                  + dataSrc + " : " + e.getMessage();
            }

            // Some other exception occurred - might be a ClassNotFoundException
            // etc.
            else if (!parsersInstantiated)
            {
              parsingError = "Failed to instantiate parsing class"
                  + " for base parser: " + baseParser + " : " + e.getMessage();
            }
            else
            {
              parsingError = "Unexpected error while parsing data"
                  + " from data source: " + dataSrc + " : " + e.getMessage();
            }

            CCSUtil.logCCSInternalError("ECM: CCS: " + parsingError, e);
          }

          // Collect the resultant parsed data or the parsing error,
          // whichever is applicable
          if (parsingError == null)
          {
            // Results are only collected here and written in one batch after all snapshots are
            // processed. A failure during the writes leaves none of this call's rows committed.
            insertData.add(new Object[]{newSnapID, dataSrc, rootContainer});
          }
          else
          {
            updateData.add(new String[]{parsingError, newSnapID, dataSrc});
          }
        }

      }
    }

    // Inserts are committed before error updates, and each is committed on its own.
    if (!insertData.isEmpty())
    {
      insertParsedDataForBulkData(insertData, connection);
    }

    if (!updateData.isEmpty())
    {
      updateParsingErrorForBulkData(updateData, connection);
    }

    return changedTables;
  }

  /**
   * Query EM_CCS_DATA_SOURCE table for retrieving all of the data sources which
   * have a collection error message in the specified new snapshots. These data
   * sources will need to have a warning logged to indicate that the error needs
   * to be fixed and the data source re-uploaded.
   *
   * @param newSnapIDs The snapshot IDs for which data sources are to be parsed.
   * @param connection Connection opened to the repository DB.
   * @return ArrayList of String[] which contain data source name and collection
   *         error message for each needed data source.
   *
   * @throws RepositoryOperationException If any error occurs while performing
   *           database operations, a RepositoryOperationException is thrown.
   */
  protected
    static ArrayList<String[]>
    getDataSourcesWithCollectionErrorsForBulKNewSnapshots(
      List<String> newSnapIDs, OracleConnection connection)
        throws RepositoryOperationException
  {
    // Query to retrieve the list of data source names and collection error
    // messages for which an error occurred during collection
    String query; // Holds query string

    // Prepare parameters
    ArrayList<Object[]> params = new ArrayList<>(1);

    // Holds parameter types
    int[] input = null;

    // No need to cross-check against a current snapshot
    query = "SELECT d.data_source_name, d.collection_error_msg "
        + "  FROM mgmt_ecm_gen_snapshot s, " + "       em_ccs_data_source d "
        + " WHERE s.snapshot_guid = " + "hextoraw(?) "
        + "   AND d.ecm_snapshot_id = s.snapshot_guid "
        + "   AND d.collection_error_msg IS NOT null";

    input = new int[]{1};

    // Prepare parameters
    for (String newSnapID : newSnapIDs)
    {
      params.add(new Object[]{newSnapID});
    }

    ArrayList<String[]> result = new ArrayList<>(0);

    try
    {
      // The same query runs once per snapshot ID, and the rows from all snapshots come back in one
      // list.
      ArrayList<Object> rows = TrackUtilities
          .executePreparedStatementForSelectQueryWithMultipleBindParameters(
              connection, query, input, params, new int[]{1, 1});

      if ((rows == null) || (rows.isEmpty()))
      {
        return result;
      }

      for (Object rowObj : rows)
      {
        Object[] row = (Object[])rowObj;
        String dsName = (String)row[0];
        String errMsg = (String)row[1];
        // Double-check that the collection_error_msg is non-empty
        if (!errMsg.isEmpty())
        {
          result.add(new String[]{dsName, errMsg});
        }
      }
    }
    catch (SQLException e)
    {
      String message = "Failed to retrieve CCS data sources "
          + "with collection error messages: " + e.getMessage();
      s_log.log(Level.SEVERE, "ECM: CCS: " + message, e);
      throw new RepositoryOperationException(message, null, null, null, e);
    }

    return result;
  }

  /**
   * Query EM_CCS_DATA_SOURCE table for retrieving all of the data sources and
   * their associated parser names in the specified new snapshots.
   *
   * @param newSnapIDs The snapshot IDs for which data sources are to be parsed.
   * @param connection Connection opened to the repository DB.
   * @return ArrayList of ArrayList of data source names and ArrayList of their
   *         associated parser names which need to be parsed.
   *
   * @throws RepositoryOperationException If any error occurs while performing
   *           database operations, a RepositoryOperationException is thrown.
   */
  protected static ArrayList<Object> getDataSourcesToParseForBulkNewSnapshots(
    List<String> newSnapIDs, OracleConnection connection)
      throws RepositoryOperationException
  {
    // Query to retrieve the list of data source names for which
    // parsing needs to be performed
    String query; // Holds query string

    // Prepare parameters
    ArrayList<Object[]> params = new ArrayList<>(1);

    // Holds parameter types
    int[] input = null;

    // Get a list of all data sources to be processed
    query = "SELECT d.data_source_name, e.parser_name "
        + "  FROM mgmt_ecm_gen_snapshot s, " + "       em_ccs_data_source d, "
        + "       em_ccs_expressions e " + " WHERE s.snapshot_guid = "
        + "hextoraw(?) " + "   AND d.ecm_snapshot_id = s.snapshot_guid "
        + "   AND d.expr_type = e.expr_type "
        + "   AND d.expr_name = e.expr_name "
        + "   AND e.target_type = s.target_type "
        + "   AND e.snapshot_type = s.snapshot_type "
        + "   AND e.parser_name IS NOT null";

    input = new int[]{1};

    // Prepare parameters
    for (String newSnapID : newSnapIDs)
    {
      params.add(new Object[]{newSnapID});
    }

    ArrayList<Object> result = new ArrayList<>(0);

    try
    {
      ArrayList<Object> rows = TrackUtilities
          .executePreparedStatementForSelectQueryWithMultipleBindParameters(
              connection, query, input, params, new int[]{1, 1});

      if ((rows == null) || (rows.isEmpty()))
      {
        return result;
      }

      ArrayList<String> dataSources = new ArrayList<>();
      ArrayList<String> parserIDs = new ArrayList<>();

      for (Object rowObj : rows)
      {
        Object[] row = (Object[])rowObj;
        int index = 0;
        dataSources.add((String)row[index++]);
        parserIDs.add((String)row[index++]);
      }
      result.add(dataSources);
      result.add(parserIDs);
    }
    catch (SQLException e)
    {
      String message = "Failed to retrieve CCS data sources"
          + " which need to be parsed: " + e.getMessage();
      s_log.log(Level.SEVERE, "ECM: CCS: " + message, e);
      throw new RepositoryOperationException(message, null, null, null, e);
    }

    return result;
  }

  /**
   * Retrieves the clob data from EM_CCS_DATA_SOURCE for the given snapshots
   * and data sources.<br>
   * Note: The caller is responsible for committing/rolling back the connection.
   *
   * @param snapshotIDs The snapshot IDs for which CLOB information of the data
   *          sources should be retrieved
   * @param dataSrcNames The data sources for which CLOB information should be
   *          retrieved.
   * @param connection The database connection to be used to access EM
   *          Repository. Autocommit should be turned off.
   * @return Map from [snapshot ID, data source name] to the clob data
   *         associated with the data source.
   *
   * @throws RepositoryOperationException If any error occurs while performing
   *           database operations, a RepositoryOperationException is thrown.
   * @throws CCSException If a CCS error occurs.
   */
  protected static Map<List<String>, String> retrieveClobDataForBulkData(
    List<String> snapshotIDs, List<String> dataSrcNames,
    OracleConnection connection) throws RepositoryOperationException,
      CCSException
  {
    Map<List<String>, String> resultMap = new HashMap<>();
    BufferedReader reader = null;
    StringBuilder result = null;
    try
    {
      ArrayList<Object[]> params = new ArrayList<>(2);

      // Every snapshot is paired with every data source name, so a pair that does not exist simply
      // returns no row.
      for (String snapshotID : snapshotIDs)
      {
        for (String dataSrcName : dataSrcNames)
        {
          params.add(new Object[]{snapshotID, dataSrcName});
        }
      }

      ArrayList<Object> rows = TrackUtilities
          .executePreparedStatementForSelectQueryWithMultipleBindParameters(
              connection,
              "SELECT ecm_snapshot_id , data_source_name ,contents "
                  + "   FROM em_ccs_data_source "
                  + " WHERE ecm_snapshot_id = hextoraw(?) "
                  + "   AND data_source_name = ? ", new int[]{1, 1}, params,
              new int[]{1, 1, 8});

      // Check if we found a row
      if ((rows == null) || (rows.isEmpty()))
      {
        // No rows returned means no clob data
        return resultMap;
      }

      for (Object rowObj : rows)
      {
          int idx =0;
          Object[] row = (Object[])rowObj;
        // The key is taken from the returned row rather than from the bind values, so it matches
        // the [snapshot, data source] key built by loadBulkParsedData only if the stored snapshot
        // ID reads back in the same form.
        String [] key={(String)row[idx++],(String)row[idx++]};

        // Reset for each row, so a row with a null CLOB never reuses the previous row's contents
        // and is left out of the map.
        result = null;
        CLOB clobLocator = (CLOB)row[idx];
        if (clobLocator != null)
        {
          int bufSize = -1;
          try
          {
            bufSize = clobLocator.getBufferSize();
            reader = new BufferedReader(clobLocator.getCharacterStream(),
                bufSize);
            int readSize = 0;

            char[] buffer = new char[bufSize];

            // Holds the CLOB contents
            result = new StringBuilder();

            // Read in the CLOB contents
            while ((readSize = reader.read(buffer, 0, bufSize)) != -1)
            {
              result.append(new String(buffer, 0, readSize));
            }
          }
          finally {
            if (reader != null)
            {
              try
              {
                reader.close();
              }
              catch (Throwable ignore)
              {
                String message = "Unable to close reader while getting CLOB data";
                s_log.log(Level.SEVERE, "ECM: CCS: " + message, ignore);
              }
            }
          }
        }
        if (null != result)
        {
          resultMap.put(Arrays.asList(key), result.toString());
        }
      }

    }
    catch (SQLException e)
    {
      String message = "Failed to retrieve CCS data source from repository: "
          + e.getMessage();
      s_log.log(Level.SEVERE, "ECM: CCS: " + message, e);
      throw new RepositoryOperationException(message, null, null, null, e);
    }
    catch (IOException e)
    {
      String message =
        "Failed to read in CLOB data for Bulk snapshot ID: and data sources ";
      s_log.log(Level.SEVERE, "ECM: CCS: " + message, e);
      throw new RepositoryOperationException(message, null, null, null, e);
    }

    return resultMap;
  }

  /**
   * Retrieves the parser rules, in rule order, for the given snapshots and
   * data sources, keyed by [snapshot ID, data source name].
   */
  protected static Map<List<String>, ArrayList<CCSParserRule>>
    retrieveParserRulesForBulkData(List<String> snapshotIDs,
      List<String> dataSrcNames, OracleConnection connection)
        throws RepositoryOperationException
  {
    Map<List<String>, ArrayList<CCSParserRule>> result = new HashMap<>();
    try
    {
      // Prepare parameters
      ArrayList<Object[]> params = new ArrayList<>(2);
      for (String snapshotID : snapshotIDs)
      {
        for (String dataSrcName : dataSrcNames)
        {
          params.add(new Object[]{snapshotID, dataSrcName});
        }
      }
      ArrayList<Object> rows = TrackUtilities
          .executePreparedStatementForSelectQueryWithMultipleBindParameters(
              connection,
              "  SELECT d.ecm_snapshot_id , d.data_source_name,r.rule_condition, r.rule_expr "
                  + "    FROM mgmt_ecm_gen_snapshot s, "
                  + "         em_ccs_data_source d, "
                  + "         em_ccs_expressions e, "
                  + "         em_ccs_parser_rules r "
                  + "   WHERE s.snapshot_guid = "
                  + "hextoraw(?) "
                  + "     AND d.data_source_name = ? "
                  + "     AND d.ecm_snapshot_id = s.snapshot_guid "
                  + "     AND d.expr_type = e.expr_type "
                  + "     AND d.expr_name = e.expr_name "
                  + "     AND e.target_type = s.target_type "
                  + "     AND e.snapshot_type = s.snapshot_type "
                  + "     AND r.snapshot_type = e.snapshot_type "
                  + "     AND r.target_type = e.target_type "
                  + "     AND r.expr_name = e.expr_name "
                  + "ORDER BY r.rule_order asc", new int[]{1, 1}, params,
              new int[]{1, 1, 1, 1});

      if ((rows == null) || (rows.isEmpty()))
      {
        return result;
      }
      for (Object rowObj : rows)
      {
        int idx = 0;
        Object[] row = (Object[])rowObj;
        List<String> key=Arrays.asList(new String[] {(String)row[idx++],(String)row[idx++]});
        CCSParserRule rule = new CCSParserRule((String)row[idx++],
            (String)row[idx++]);
        // Rows are appended in the order returned, so each key's list keeps the rule_order
        // sequence produced by the query.
        if (result.get(key) == null)
        {
          result.put(key, new ArrayList<CCSParserRule>());
        }
        result.get(key).add(rule);
      }
    }
    catch (SQLException e)
    {
      String message = "Failed to retrieve CCS parser rules from repository: "
          + e.getMessage();
      s_log.log(Level.SEVERE, "ECM: CCS: " + message, e);
      throw new RepositoryOperationException(message, null, null, null, e);
    }
    return result;
  }

  /**
   * Inserts the parsed data for each [snapshot ID, data source name, root
   * container] entry into EM_CCS_PARSED_DATA.
   */
  protected static void
    insertParsedDataForBulkData(List<Object[]> data, OracleConnection connection)
        throws RepositoryOperationException
  {
    boolean success = false;

    ArrayList<Object[]> insertParams = new ArrayList<>();

    for (Object[] objArray : data)
    {
      int idx = 0;

      String snapshotID = (String)objArray[idx++];
      String dataSrcName = (String)objArray[idx++];
      IContainer rootContainer = (IContainer)objArray[idx++];

      // Null root containers are skipped, and all remaining rows go into a single batched insert
      // with one commit.
      if (rootContainer != null)
      {

        // Generate the parameters for the EM_CCS_PARSED_DATA insert
        // statement
        populateParsedDataInsertParams(snapshotID, dataSrcName, insertParams,
            rootContainer, null, true, null, 0);
      }
    }

    try
    {
      if (!insertParams.isEmpty())
      {
        TrackUtilities.executePreparedStatement(connection,
            " INSERT  /*+ IGNORE_ROW_ON_DUPKEY_INDEX"
                + "(em_ccs_parsed_data, em_ccs_parsed_data_pk ) "
                + "*/  INTO em_ccs_parsed_data "
                + "  (ecm_snapshot_id, data_source_name, container, "
                + "  container_order, attr, attr_order, value) "
                + "  VALUES (hextoraw(?), ?, ?, ?, ?, ?, ?)",
            new int[]{1, 1, 1, 2, 1, 2, 1}, insertParams,
            null, null, true);
      }
      success = true;
    }
    catch (SQLException e)
    {
      String message = "Failed to insert CCS parsed data: " + e.getMessage();
      s_log.log(Level.SEVERE, "ECM: CCS: " + message, e);
      throw new RepositoryOperationException(message, null, null, null, e);
    }
    finally
    {
      if (success)
      {
        try
        {
          connection.commit();
        }
        catch (SQLException e)
        {
          String message = "Failed to commit CCS parsed data insert: "
              + e.getMessage();
          s_log.log(Level.SEVERE, "ECM: CCS: " + message, e);
          throw new RepositoryOperationException(message, null, null, null, e);
        }
      }
      else
      {
        try
        {
          connection.rollback();
        }
        catch (Throwable ignore)
        {
          s_log.log(Level.SEVERE, "ECM: CCS: Failed to rollback"
              + " transaction after unsuccessful attempt to insert"
              + " CCS parsed data information", ignore);
        }
      }
    }
  }

  /**
   * Updates the parsing error for each [parsing error, snapshot ID, data
   * source name] entry in EM_CCS_DATA_SOURCE.
   */
  protected static void updateParsingErrorForBulkData(
    ArrayList<String[]> updateData, OracleConnection connection)
      throws RepositoryOperationException
  {
    boolean success = false;
    ArrayList<Object[]> updateParams = new ArrayList<>();

    for (String[] objArray : updateData)
    {
      int idx = 0;

      String parseError = objArray[idx++];
      String snapshotID = objArray[idx++];
      String dataSrcName = objArray[idx++];
      // The order of parameters matches the placeholders in the update: message, snapshot, data
      // source.
      updateParams.add(new Object[] {parseError, snapshotID, dataSrcName});
    }

    try
    {
      TrackUtilities.executePreparedStatement(connection,
          "UPDATE em_ccs_data_source "
              + "   SET parsing_error_msg = ? "
              + " WHERE ecm_snapshot_id = hextoraw(?) "
              + "   AND data_source_name = ?",
          new int[]{1, 1, 1},
          updateParams, null, null, true);

      success = true;
    }
    catch (SQLException e)
    {
      String message = "Failed to update CCS data source "
          + "parsing error: " + e.getMessage();
      s_log.log(Level.SEVERE, "ECM: CCS: " + message, e);
      throw new RepositoryOperationException(message, null, null, null, e);
    }
    finally
    {
      if (success)
      {
        try
        {
          connection.commit();
        }
        catch (SQLException e)
        {
          String message = "Failed to commit CCS parsing "
              + "error update: " + e.getMessage();
          s_log.log(Level.SEVERE, "ECM: CCS: " + message, e);
          throw new RepositoryOperationException(message, null, null, null, e);
        }
      }
      else
      {
        try
        {
          connection.rollback();
        }
        catch (Throwable ignore)
        {
          s_log.log(
              Level.SEVERE,
              "ECM: CCS: Failed to rollback "
                  + "transaction after unsuccessful attempt "
                  + "to update CCS parsing error",
                  ignore);
        }
      }
    }

  }

}
