/*
 * Holds the metadata of one software library component type or subtype and checks component states
 * against it. Instances come either from explicit values through the public constructors or from a
 * database STRUCT through the package-private ones. The STRUCT constructors read attributes by
 * fixed index, parse XML property dictionaries held in CLOBs and, for subtypes, a
 * properties-format UI specification that sets the URL and operation flags. The getters answer
 * from these fields, with fixed defaults chosen by type code for top-level types.
 * validateComponent runs the property, reference and file-upload checks and merges their results,
 * while the UI-spec helpers rebuild schema definition objects from the stored Properties on each
 * call.
 */
package oracle.sysman.swlib.impl.component.metadata;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import oracle.sql.CLOB;
import oracle.sql.Datum;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.ValidationError;
import oracle.sysman.emSDK.swlib.ValidationResults;
import oracle.sysman.emSDK.swlib.component.BinaryUploadSupportType;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentState;
import oracle.sysman.emSDK.swlib.component.ComponentSubtype;
import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.component.ComponentTypeMetadata;
import oracle.sysman.emSDK.swlib.component.ReferenceDef;
import oracle.sysman.emSDK.swlib.component.ReferenceState;
import oracle.sysman.emSDK.swlib.component.StateType;
import oracle.sysman.emSDK.swlib.component.properties.DynamicType;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.PropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.PropertyDictionaryFactory;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.spi.CompSpiRsrc;
import oracle.sysman.emSDK.swlib.storage.FileSet;
import oracle.sysman.emSDK.swlib.storage.FileSetStatusType;
import oracle.sysman.emSDK.swlib.util.Enumerated;
import oracle.sysman.emSDK.swlib.util.MessageLocalizer;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.swlib.impl.component.metadata.schema.CompSubtypeContentSpecDef;
import oracle.sysman.swlib.impl.component.metadata.schema.CompSubtypeCreateUISpecDef;
import oracle.sysman.swlib.impl.component.metadata.schema.CompSubtypeUISpecDef;
import oracle.sysman.swlib.impl.component.metadata.schema.CompSubtypeUISpecModesDef;
import oracle.sysman.swlib.impl.component.metadata.schema.ContentDef;
import oracle.sysman.swlib.impl.component.metadata.schema.ContentSequenceSpecDef;
import oracle.sysman.swlib.impl.component.metadata.schema.ContentSpecDef;
import oracle.sysman.swlib.impl.component.metadata.schema.CreateContentSequenceSpecDef;
import oracle.sysman.swlib.impl.component.metadata.schema.CustomTltSubtypeSpecModesDef;
import oracle.sysman.swlib.impl.component.metadata.schema.LocalizableStringDef;
import oracle.sysman.swlib.impl.component.metadata.schema.QcContentSpecDef;
import oracle.sysman.swlib.impl.component.metadata.schema.UsageTypeDef;
import oracle.sysman.swlib.impl.component.properties.BasePropDictImpl;
import oracle.sysman.swlib.impl.component.properties.EntityPropertyDictionaryImpl;
import oracle.sysman.swlib.impl.component.spi.ComponentTypeMgrImpl;
import oracle.sysman.swlib.impl.component.spi.CompSpiImplRsrc;

/**
 * The implementation of ComponentTypeMetadata. This is where all logic related to validation goes as well as
 * getter methods
 */
// Data structure is fixed, warning can be ignored
@SuppressWarnings("PMD.ExcessiveClassLength")
public class TypeMetadataImpl implements ComponentTypeMetadata
{
  /**
   * The eight string constants starting here are the only values getUISpecPropertiesFromClob
   * recognizes when it walks a loaded UI specification; any other value is left exactly as loaded.
   */
  private static final String SDK_UPLOAD_REGION = "/WEB-INF/sdk/core/regions/swlib/sdkcore-regions-swlib-upload-task-flow.xml"
                                                  + "#sdkcore-regions-swlib-upload-task-flow";
  private static final String SDK_DESCRIBE_REGION = "/WEB-INF/sdk/core/regions/swlib/sdkcore-regions-swlib-describe-task-flow.xml"
                                                    + "#sdkcore-regions-swlib-describe-task-flow";
  private static final String SDK_REVIEW_REGION = "/WEB-INF/sdk/core/regions/swlib/sdkcore-regions-swlib-review-task-flow.xml"
                                                  + "#sdkcore-regions-swlib-review-task-flow";
  private static final String ADF_REGION = "ADFRegion";
  private static final String CUSTOM = "CUSTOM";
  private static final String NONE = "NONE";
  private static final String UPLOAD = "Upload";
  private static final String DESCRIBE = "Describe";

  /**
   * Every constructor assigns this; both STRUCT constructors throw SwlibMetadataException when the
   * attribute holding it is null rather than leave it unset.
   */
  private String m_internalName;    // must not be null
  private boolean m_isTopLevel;
  /**
   * Read from attribute 10 in both STRUCT constructors and left null when that attribute is null;
   * getPluginId returns the same value.
   */
  private String m_pluginUrn;  // may be null
  private EntityPropertyDictionary m_entityPropDict;
  private String m_subsystem;
  private String m_displayName;
  private String m_description;
  private PropertyDictionary m_configPropDict;
  /**
   * May be null; getReferenceDefinitions hands it out unchanged and validateRequiredReferences
   * treats null as "no references defined".
   */
  private ReferenceDef[] m_references;
  /**
   * Forced to false by the top-level STRUCT constructor; getUploadRequired ignores it for
   * top-level types anyway and answers false.
   */
  private boolean m_payloadRequired;
  private String m_parentTypeName; // howver the parent type name has the format of
  // <parentTypeSubsystem>_<parentTypeInternalName>
  private boolean m_hidden;
  /**
   * When null on a top-level type, getBinaryUploadSupport substitutes a default chosen by m_code;
   * on a subtype null is returned as is.
   */
  private BinaryUploadSupportType m_binaryUploadSupportType; // may be null
  /**
   * Both URLs are filled only by the subtype STRUCT constructor, and only when the UI
   * specification names a UIXPage content type; otherwise they stay null.
   */
  private String m_viewURL; // may be null
  private String m_editURL; // may be null
  private String m_jobtype; // may be null
  /**
   * Loaded only by the subtype STRUCT constructor when attribute 18 is a CLOB; the create...Modes
   * helpers read their values from it.
   */
  private Properties m_uiSpecProps;
  /**
   * Only consulted for subtypes; getValidationRequired answers false for every top-level type
   * without reading this.
   */
  private boolean m_validationRequired;
  /**
   * Both operation flags start true and are changed only from the UI specification;
   * isCreateOpAllowedFromUI and isEditOpAllowedFromUI ignore them for top-level types.
   */
  private boolean m_createOpAllowed = true; // defaults to true
  private boolean m_editOpAllowed = true; // defaults to true
  private boolean m_supportsCustomProps; // defaults to false
  /**
   * Stays -1 until a constructor copies the type or subtype code; for top-level types it selects
   * the hardcoded defaults in getBinaryUploadSupport, getConfigurationForm, getConfigurationViewer
   * and supportsCustomPropertyDefinitions.
   */
  private int m_code = -1;
  private static Logger m_logger = Logger.getLogger("swlib.md");
  /**
   * Set true only when attribute 19 of a subtype STRUCT reads "1"; every other case, including a
   * database NULL, leaves multiple-file upload allowed.
   */
  private boolean m_singleFileLimit = false;

  /**
   * Holds the ComponentType for a top-level type or the ComponentSubtype for a subtype, and is
   * what getIdentifier returns in both cases.
   */
  private Enumerated m_compType; // the type or subtype identifier
  private ComponentType m_parentCompType;  // set ONLY if subtype


  // creates metadata for top-level types
  /**
   * Constructor
   * @param ct ComponentType identifier, must be non-null
   * @param confPropDict The PropertyDictionary object
   * @param entPropDict The EntityPropertyDictionary object
   * @param supportsCustomProps Does this type support custom properties?
   * @param bust Does this type support binary file upload via the UI?
   * @param uploadRequired Is binary file upload required?
   * @param refs The type's (static) reference definitions
   * @param pluginUrn The plugin's ID
   * @param subsystem The type's subsystem
   * @param hidden Is the type hidden?
   * @param validationRequired Is validation required?
   */
  public TypeMetadataImpl(ComponentType ct,
                          PropertyDictionary confPropDict,
                          EntityPropertyDictionary entPropDict,
                          boolean supportsCustomProps,
                          BinaryUploadSupportType bust,
                          boolean uploadRequired,
                          ReferenceDef[] refs,
                          String pluginUrn,
                          String subsystem,
                          boolean hidden,
                          boolean validationRequired)
  {
    // Internal name, display name, description and code all come from ct, and the URLs and UI spec
    // stay null, so the configuration form and viewer are null unless the code-2 default applies.
    m_internalName = ct.getInternalName();
    m_isTopLevel = true;
    m_pluginUrn = pluginUrn;
    m_entityPropDict = entPropDict;
    m_subsystem = subsystem;
    m_displayName = ct.getDisplayName();
    m_description = ct.getDescription();
    m_configPropDict = confPropDict;
    m_references = refs;
    m_payloadRequired = uploadRequired;
    m_parentTypeName = null;
    m_hidden = hidden;
    m_binaryUploadSupportType = bust;
    m_viewURL = null;
    m_editURL = null;
    m_uiSpecProps = null;
    m_validationRequired = validationRequired;
    m_supportsCustomProps = supportsCustomProps;
    // Copying the code here is what lets the code-based defaults in the getters apply to metadata
    // built from explicit values.
    m_code = ct.getCode();
    m_compType = ct;
    m_parentCompType = null;
  }

  /**
   * Constructor
   * @param ct The TypeMetadata identifier's parent type
   * @param cst The TypeMetadata identifier
   * @param confPropDict The PropertyDictionary object
   * @param entPropDict The EntityPropertyDictionary object
   * @param supportsCustomProps Does this type support custom properties?
   * @param bust Does this type support binary file upload via the UI?
   * @param uploadRequired Is binary file upload required?
   * @param refs The type's (static) reference definitions
   * @param pluginUrn The plugin's ID
   * @param subsystem The type's subsystem
   * @param hidden Is the type hidden?
   * @param validationRequired Is validation required?
   */
  public TypeMetadataImpl(ComponentType ct,
                          ComponentSubtype cst,
                          PropertyDictionary confPropDict,
                          EntityPropertyDictionary entPropDict,
                          boolean supportsCustomProps,
                          BinaryUploadSupportType bust,
                          boolean uploadRequired,
                          ReferenceDef[] refs,
                          String pluginUrn,
                          String subsystem,
                          boolean hidden,
                          boolean validationRequired)
  {
    // Subtype metadata built from explicit values: the name, display name and code come from cst,
    // while the description is read from the parent type ct.
    m_internalName = cst.getInternalName();
    m_isTopLevel = false;
    m_pluginUrn = pluginUrn;
    m_entityPropDict = entPropDict;
    m_subsystem = subsystem;
    m_displayName = cst.getDisplayName();
    m_description = ct.getDescription();
    m_configPropDict = confPropDict;
    m_references = refs;
    m_payloadRequired = uploadRequired;
    // The parent type name stays null, so getCompSubtypeUISpecModes, which compares it with
    // "COMP_Component", returns null for instances made this way.
    m_parentTypeName = null;
    m_hidden = hidden;
    m_binaryUploadSupportType = bust;
    m_viewURL = null;
    m_editURL = null;
    m_uiSpecProps = null;
    m_validationRequired = validationRequired;
    m_supportsCustomProps = supportsCustomProps;
    m_code = cst.getCode();
    m_compType = cst;
    // Keeping ct here as well as cst in m_compType records both the subtype identifier and the
    // type it belongs to.
    m_parentCompType = ct;
  }

  /**
   * Builds top-level type metadata from a database STRUCT, reading attributes by position: 1
   * internal name, 2 subsystem, 3 hidden flag, 4 display name, 8 description, 10 plugin URN, 12
   * references, 13 entity dictionary XML and 14 configuration dictionary XML. Any read or parse
   * failure is rethrown as SwlibMetadataException, so a half-filled object is never returned.
   */
  TypeMetadataImpl(STRUCT tsmStruct, ComponentType type) throws SwlibMetadataException
  {
    if (tsmStruct == null)
    {
      throw new SwlibMetadataException("STRUCT used for creating TypeMetadata is null");
    }
    else
    {

      m_isTopLevel = true;
      // The code is taken from the supplied type, not from the STRUCT, and is set before any
      // attribute is read.
      m_code = type.getCode();
      Datum[] tltAttribs = null;

      try
      {
        tltAttribs = tsmStruct.getOracleAttributes();
      }
      catch (SQLException e)
      {
        throw new SwlibMetadataException(
          "While creating top-level type: Error getting attributes from STRUCT", e);
      }

      try
      {
        // The internal name is mandatory: a null attribute throws instead of leaving the field
        // null, which keeps the getInternalName promise of a non-null result.
        if (tltAttribs[1] != null)
        {
          m_internalName = tltAttribs[1].stringValue();
        }
        else
        {
          throw new SwlibMetadataException(
            "While creating top-level type: internal name is null");
        }
      }
      catch (SQLException e)
      {
        throw new SwlibMetadataException(
          "While creating top-level type: Error getting type internal name from STRUCT", e);
      }

      try
      {
        m_compType = type;
      }
      catch (IllegalArgumentException e)
      {
        throw new SwlibMetadataException(
          "While creating top-level type: Error getting ComponentType for type", e);
      }

      try
      {
        // The plugin URN is optional; a null attribute simply leaves m_pluginUrn null.
        if (tltAttribs[10] != null)
        {
          m_pluginUrn = tltAttribs[10].stringValue();
        }
      }
      catch (SQLException e)
      {
        throw new SwlibMetadataException(
          "While creating top-level type: Error getting plugin URN from STRUCT", e);
      }

      // set / get entity property dictionary for component
      if (ComponentType.COMPONENT.equals(type))
      {
        try
        {
          // The COMPONENT top-level type uses the shared dictionary from ComponentTypeMgrImpl, so
          // attribute 13 is never read for it; the cause of a PropertyException is not passed on
          // here.
          m_entityPropDict = ComponentTypeMgrImpl.getComponentTLTEPD();
        }
        catch (PropertyException e)
        {
          throw new SwlibMetadataException(
            "While While creating top-level type: Error getting entity property dictionary of Component top-level type");
        }
      }
      else
      {
            String entityPropDictXmlStr = null;
            try
            {
              // Every other top-level type reads its entity property dictionary as XML text from
              // the CLOB in attribute 13.
              entityPropDictXmlStr = MetadataUtil.getStringForClobObj(tltAttribs[13]);
            }  
            catch(SQLException e)
            {
                throw new SwlibMetadataException(
                        "While creating top-level type: SQLException Error getting entity property dictionary from STRUCT", e);
            }
            catch(IOException e)
            {
                throw new SwlibMetadataException(
                        "While creating top-level type: IOException Error getting entity property dictionary from STRUCT", e);
            }

      try
      {
        // The XML is first parsed as an ordinary PropertyDictionary and then wrapped; the cast
        // requires the parser to return a BasePropDictImpl, otherwise a ClassCastException escapes
        // uncaught.
        PropertyDictionary entPropDictAsConfPropDict =
          MetadataUtil.getDictionaryFromString(entityPropDictXmlStr);
        m_entityPropDict =
          new EntityPropertyDictionaryImpl((BasePropDictImpl) entPropDictAsConfPropDict);
      }
      catch (PropertyException e)
      {
        throw new SwlibMetadataException(
          "While creating top-level type: Error getting entity property dictionary from XML retrieved from STRUCT",
          e);
      }
      }

      // set / get configuration property dictionary
        String configPropDictXmlStr = null;
        try
        {
          // The configuration dictionary comes from attribute 14 for every top-level type,
          // including COMPONENT.
          configPropDictXmlStr = MetadataUtil.getStringForClobObj(tltAttribs[14]);  
        }
        catch(SQLException e)
        {
            throw new SwlibMetadataException(
                    "While creating top-level type: SQLException Error getting configuration properties dictionary from STRUCT", e);
        }
        catch(IOException e)
        {
            throw new SwlibMetadataException(
                    "While creating top-level type: IOException Error getting configuration properties dictionary from STRUCT", e);
        }
        
       try
        {
          m_configPropDict = MetadataUtil.getDictionaryFromString(configPropDictXmlStr);
        }
        catch (PropertyException e)
        {
          throw new SwlibMetadataException(
            "While creating top-level type: Error getting configuration property from XML retrieved from STRUCT",
            e);
        }

      try
      {
        if (tltAttribs[2] != null)
        {
          // The subsystem must be read before the references below, because it is the single
          // subsystem passed to getRefDefFromDBObj.
          m_subsystem = tltAttribs[2].stringValue();
        }
      }
      catch (SQLException e)
      {
        throw new SwlibMetadataException(
          "While creating top-level type: Error getting subsystem from STRUCT", e);
      }

      try
      {
        if (tltAttribs[4] != null)
        {
          m_displayName = tltAttribs[4].stringValue();
        }
      }
      catch (SQLException e)
      {
        throw new SwlibMetadataException(
          "While creating top-level type: Error getting display name from STRUCT", e);
      }

      try
      {
        if (tltAttribs[8] != null)
        {
          m_description = tltAttribs[8].stringValue();
        }
      }
      catch (SQLException e)
      {
        throw new SwlibMetadataException(
          "While creating top-level type: Error getting description from STRUCT", e);
      }

      // parent type is null for top-level types
      m_parentTypeName = null;

      // references
      try
      {
        // A top-level type resolves its reference definitions against its own subsystem only; the
        // subtype constructor passes two.
        String[] subsystemsArray = new String[]
        { m_subsystem };
        List<String> subsystems = Arrays.asList(subsystemsArray);
        m_references =
          MetadataUtil.getRefDefFromDBObj(subsystems, tltAttribs[12]);
      }
      catch (SQLException e)
      {
        throw new SwlibMetadataException(
          "While creating top-level type: Error getting reference definitions from STRUCT",
          e);
      }

      // payload required
      // always false for top-level type
      m_payloadRequired = false;

      try
      {
        if (tltAttribs[3] != null)
        {
          // The hidden flag is mandatory like the internal name: a null attribute throws, and the
          // string is turned into a boolean by MetadataUtil.stringToBool.
          m_hidden = MetadataUtil.stringToBool(tltAttribs[3].stringValue());
        }
        else
        {
          throw new SwlibMetadataException(
            "While creating top-level type: hidden attribute is null");
        }
      }
      catch (SQLException e)
      {
        throw new SwlibMetadataException(
          "While creating top-level type: Error getting \"hidden\"flag from STRUCT", e);
      }

    }
  }

  /**
   * Builds subtype metadata from a database STRUCT that must have exactly 20 attributes: 2 parent
   * type name, 3 internal name, 4 subsystem, 5 hidden, 6 display name, 8 description, 10 plugin
   * URN, 11 job type, 12 upload support code, 13 payload required, 15 references, 16 and 17
   * dictionary XML, 18 UI spec CLOB and 19 single-file flag. parentTypeMD must be non-null, since
   * its entity dictionary is read, and must be a TypeMetadataImpl unless the parent type code is
   * 0.
   */
  @SuppressWarnings("PMD.NcssMethodCount")
  TypeMetadataImpl(STRUCT tsmStruct, ComponentType type, ComponentSubtype subtype, ComponentTypeMetadata parentTypeMD) throws SwlibMetadataException
  {
    if (tsmStruct == null)
    {
      throw new SwlibMetadataException("STRUCT used for creating TypeMetadata is null");
    }
    else
    {
      m_isTopLevel = false;
      m_code = subtype.getCode();
      Datum[] stAttribs = null;

      try
      {
        stAttribs = tsmStruct.getOracleAttributes();
      }
      catch (SQLException e)
      {
        throw new SwlibMetadataException(
          "While creating subtype: Error getting attributes from STRUCT", e);
      }
      // A null attribute array and any length other than 20 are both rejected before indexing, so
      // the reads of indices up to 19 below cannot go out of bounds.
      if (stAttribs == null)
      {
        throw new SwlibMetadataException(
          "While creating subtype: Invalid STRUCT used for creating TypeMetadata: null attributes");
      }
      else
      {
        if (stAttribs.length != 20)
        {
          throw new SwlibMetadataException(
            "While creating subtype: Invalid STRUCT used for creating TypeMetadata: invalid format");
        }
        else
        {

          try
          {
            if (stAttribs[2] != null)
            {
              // The parent type name is mandatory; it is later compared with "COMP_Component" to
              // pick which UI spec key layout to read.
              m_parentTypeName = stAttribs[2].stringValue();
            }
            else
            {
              throw new SwlibMetadataException(
                "While creating subtype: parent type name is null");
            }
          }
          catch (SQLException e)
          {
            throw new SwlibMetadataException(
              "While creating subtype: Error getting parent type name from STRUCT",
              e);
          }

          try
          {
            if (stAttribs[3] != null)
            {
              // The internal name is mandatory here too, matching the top-level constructor.
              m_internalName = stAttribs[3].stringValue();
            }
            else
            {
              throw new SwlibMetadataException(
                "While creating subtype: internal name is null");
            }
          }
          catch (SQLException e)
          {
            throw new SwlibMetadataException(
              "While creating subtype: Error getting subtype internal name from STRUCT", e);
          }

          try
          {
            m_parentCompType = type;
          }
          catch (IllegalArgumentException e)
          {
            throw new SwlibMetadataException(
             "While creating subtype: Error getting ComponentType for parent type", e);
          }

          // The subtype itself is the identifier, while the parent ComponentType is kept
          // separately in m_parentCompType.
          m_compType = subtype;

          try
          {
            if (stAttribs[4] != null)
            {
              // Read before the references below, where it is the first of the two subsystems used
              // to resolve reference definitions.
              m_subsystem = stAttribs[4].stringValue();
            }
          }
          catch (SQLException e)
          {
            throw new SwlibMetadataException(
              "While creating subtype: Error getting subsystem from STRUCT", e);
          }

          try
          {
            if (stAttribs[5] != null)
            {
              // Hidden is mandatory for subtypes as well; a null attribute throws rather than
              // defaulting to false.
              m_hidden = MetadataUtil.stringToBool(stAttribs[5].stringValue());
            }
            else
            {
              throw new SwlibMetadataException(
                "While creating subtype: hidden attribute is null");
            }
          }
          catch (SQLException e)
          {
            throw new SwlibMetadataException(
              "While creating subtype: Error figuring out from STRUCT whether the subtype is marked hidden",
              e);
          }

          try
          {
            if (stAttribs[6] != null)
            {
              m_displayName = stAttribs[6].stringValue();
            }
          }
          catch (SQLException e)
          {
            throw new SwlibMetadataException(
              "While creating subtype: Error getting display name from STRUCT", e);
          }

          try
          {
            if (stAttribs[8] != null)
            {
              m_description = stAttribs[8].stringValue();
            }
          }
          catch (SQLException e)
          {
            throw new SwlibMetadataException(
              "While creating subtype: Error getting description from STRUCT", e);
          }

          try
          {
            if (stAttribs[10] != null)
            {
              m_pluginUrn = stAttribs[10].stringValue();
            }
          }
          catch (SQLException e)
          {
            throw new SwlibMetadataException(
              "While creating subtype: Error getting plugin URN from STRUCT", e);
          }

          try
          {
            if (stAttribs[11] != null)
            {
              // The job type is optional and stays null when absent; getJobName returns it
              // unchanged.
              m_jobtype = stAttribs[11].stringValue();
            }
          }
          catch (SQLException e)
          {
            throw new SwlibMetadataException(
              "While creating subtype: Error getting jobtype from STRUCT", e);
          }

          // Defaults to 0 when attribute 12 is null, so a missing value still maps through
          // fromCode(0) rather than leaving the field null.
          int binaryUploadSupportTypeInt = 0;
          try
          {
            if (stAttribs[12] != null)
            {
              binaryUploadSupportTypeInt = stAttribs[12].intValue();
            }
          }
          catch (SQLException e)
          {
            throw new SwlibMetadataException(
              "While creating subtype: Error getting Binary Upload Support Type from STRUCT",
              e);
          }

          try
          {
            // valid values are 0, 1 and 2
            // otherwise m_binaryUploadSupportType is left null
            if (binaryUploadSupportTypeInt >= 0 && binaryUploadSupportTypeInt <= 2)
            {
              m_binaryUploadSupportType = BinaryUploadSupportType.fromCode(binaryUploadSupportTypeInt);
            }
            else
            {
              m_binaryUploadSupportType = null;
            }
          }
          catch (IllegalArgumentException e)
          {
            throw new SwlibMetadataException(
              "While creating subtype: Invalid Binary Upload Support Type specified");
          }

          try
          {
            if (stAttribs[13] != null)
            {
              // Payload required is mandatory for subtypes and drives getUploadRequired and,
              // through it, validateFileUpload.
              m_payloadRequired = MetadataUtil.stringToBool(stAttribs[13].stringValue());
            }
            else
            {
              throw new SwlibMetadataException(
                "While creating subtype: payload required attribute is null");
            }
          }
          catch (SQLException e)
          {
            throw new SwlibMetadataException(
              "While creating subtype: Error figuring out from STRUCT whether payload is required for the subtype",
              e);
          }

          try
          {
            String parentTypeSubsystem = null;

            /* FOR SUBTYPES:
             * if it's a subtype of the pre-determined COMP_Component type then you know
             *   parent type's subsystem is SWLIB
             * otherwise you pass in the parent compType md to this constructor and can thus
             *   getSubsystem()
             */
            if (type.getCode() == 0)
            {
              parentTypeSubsystem = "SWLIB";
            }
            else
            {
              parentTypeSubsystem = ((TypeMetadataImpl) parentTypeMD).getSubsystem();
            }

            // The list holds the subtype's own subsystem first and the parent's second; when
            // attribute 4 was null the first entry is null.
            String[] subsystemsArray = new String[]
            { m_subsystem, parentTypeSubsystem };

            List<String> subsystems = Arrays.asList(subsystemsArray);
            m_references =
              MetadataUtil.getRefDefFromDBObj(subsystems, stAttribs[15]);
          }
          catch (SQLException e)
          {
            throw new SwlibMetadataException(
              "While creating subtype: Error getting reference definitions from STRUCT",
              e);
          }

          // make configuration property dictionary
          String confPropDictXmlString = null;
          
          // make entity property dictionary
          String entPropDictXmlString;
          try
          {
            entPropDictXmlString = null;
            try
            {
              // The entity dictionary XML comes from attribute 16 and is merged with the parent's
              // dictionary below.
              entPropDictXmlString = MetadataUtil.getStringForClobObj(stAttribs[16]);
            }
            catch(SQLException e)
            {
                throw new SwlibMetadataException(
                   "While creating subtype: SQLException Error getting entity property dictionary XML from STRUCT", e);
            }
            catch(IOException e)
            {
                throw new SwlibMetadataException(
                    "While creating subtype: IOException Error getting entity property dictionary XML from STRUCT", e);
            }

            // When the parent type has no entity dictionary, the factory's default one is used as
            // the base, so the merge always has a parent to extend.
            EntityPropertyDictionary parentEpd = parentTypeMD.getEntityPropertyDictionary();
            if(parentEpd == null)
            {
              PropertyDictionaryFactory pdf = PropertyDictionaryFactory.getInstance();
              parentEpd = pdf.getDefaultEntityPropertyDictionary();
            }
            m_entityPropDict =
              MetadataUtil.getEPDictionaryFromStringAndParent(entPropDictXmlString, parentEpd);
            
            confPropDictXmlString = null;
            try
            {
              // The configuration XML from attribute 17 is only read here and parsed after this
              // block; the PropertyException handler of this block therefore covers just the
              // entity dictionary merge.
              confPropDictXmlString = MetadataUtil.getStringForClobObj(stAttribs[17]);
            }
            catch(SQLException e)
            {
                throw new SwlibMetadataException(
                    "While creating subtype: SQLException Error getting configuration property dictionary XML from STRUCT", e);
            }
            catch(IOException e)
            {
                throw new SwlibMetadataException(
                    "While creating subtype: IOException Error getting configuration property dictionary XML from STRUCT", e);
            }
          }
          catch (PropertyException e)
          {
            throw new SwlibMetadataException(
              "While creating subtype: Error getting entity property from XML retrieved from STRUCT",
              e);
          }
         
          try
          {
            // The configuration dictionary is parsed outside the entity dictionary block so that
            // its errors carry their own message.
            m_configPropDict = MetadataUtil.getDictionaryFromString(confPropDictXmlString);
          }
          catch (PropertyException e)
          {
            throw new SwlibMetadataException(
              "While creating subtype: Error getting configuration property from XML retrieved from STRUCT",
              e);
          }
          
          // Subtypes of "COMP_Component" store their UI spec under keys such as
          // "edit.config.content.contentType", while all other subtypes use
          // "edit.contentDescriptor.[0].content.contentType"; the two branches differ only in
          // those keys and in how edit follows create.
          if ("COMP_Component".equals(m_parentTypeName))
          {
            // When attribute 18 is not a CLOB, m_uiSpecProps stays null and the flags keep their
            // initial values: validation and custom properties false, create and edit allowed.
            if (stAttribs[18] instanceof CLOB)
            {
              try
              {
                m_uiSpecProps = getUISpecPropertiesFromClob((CLOB) stAttribs[18]);
                if (m_uiSpecProps != null)
                {
                  // Boolean.valueOf yields false for a missing key, so both flags are off unless
                  // the spec says "true", matched without regard to case.
                  m_validationRequired = Boolean.valueOf(m_uiSpecProps.getProperty("validationRequired")).booleanValue();
                  m_supportsCustomProps = Boolean.valueOf(m_uiSpecProps.getProperty("supportsCustomProps")).booleanValue();

                  // Only the exact string "true" blocks creation; "TRUE", "yes" or a missing key
                  // leave it allowed.
                  m_createOpAllowed = !("true".equals(m_uiSpecProps.getProperty("create.blocked")));

                  m_editOpAllowed = !("true".equals(m_uiSpecProps.getProperty("edit.blocked")));
                  // unless edit is explicitly blocked, edit follows the create setting
                  if (!("true".equals(m_uiSpecProps.getProperty("edit.blocked"))) || "false".equals(m_uiSpecProps.getProperty("edit.blocked")))
                  {
                    m_editOpAllowed = m_createOpAllowed;
                  }
                  // The edit URL prefers the edit contentId and falls back to the create one; for
                  // example only create.config.content.contentType=UIXPage with its contentId set
                  // gives m_editURL that create contentId.
                  if (("UIXPage".equals(m_uiSpecProps.getProperty("edit.config.content.contentType"))) || ("UIXPage".equals(m_uiSpecProps.getProperty("create.config.content.contentType"))))
                  {
                    m_editURL = m_uiSpecProps.getProperty("edit.config.content.contentId");
                    if (m_editURL == null)
                    {
                      m_editURL = m_uiSpecProps.getProperty("create.config.content.contentId");
                    }
                  }
                  // The view URL is set only from view keys and has no fallback to create or edit.
                  if ("UIXPage".equals(m_uiSpecProps.getProperty("view.config.content.contentType")))
                  {
                    m_viewURL = m_uiSpecProps.getProperty("view.config.content.contentId");
                  }
                }
              }
              catch (SQLException e)
              {
                throw new SwlibMetadataException("While creating subtype: Error retrieving UI Specification CLOB", e);
              }
              catch (IOException e)
              {
                throw new SwlibMetadataException("While creating subtype: Error parsing UI Specification Properties", e);
              }
            }
          }
          else
          {
            if (stAttribs[18] instanceof CLOB)
            {
              try
              {
                // Same loading as the other branch, but here edit.blocked alone decides
                // m_editOpAllowed; it does not follow create.
                m_uiSpecProps = getUISpecPropertiesFromClob((CLOB) stAttribs[18]);
                if (m_uiSpecProps != null)
                {
                  m_validationRequired = Boolean.valueOf(m_uiSpecProps.getProperty("validationRequired")).booleanValue();
                  m_supportsCustomProps = Boolean.valueOf(m_uiSpecProps.getProperty("supportsCustomProps")).booleanValue();
                  m_createOpAllowed = !("true".equals(m_uiSpecProps.getProperty("create.blocked")));
                  m_editOpAllowed = !("true".equals(m_uiSpecProps.getProperty("edit.blocked")));
                  // Only descriptor index [0] is consulted for URLs, even though the spec may hold
                  // up to ten descriptors per mode.
                  if ("UIXPage".equals(m_uiSpecProps.getProperty("edit.contentDescriptor.[0].content.contentType")) || "UIXPage".equals(m_uiSpecProps.getProperty("create.contentDescriptor.[0].content.contentType")))
                  {
                    m_editURL = m_uiSpecProps.getProperty("edit.contentDescriptor.[0].content.contentId");
                    if (m_editURL == null)
                    {
                      m_editURL = m_uiSpecProps.getProperty("create.contentDescriptor.[0].content.contentId");
                    }
                  }
                  if ("UIXPage".equals(m_uiSpecProps.getProperty("view.contentDescriptor.[0].content.contentType")))
                  {
                    m_viewURL = m_uiSpecProps.getProperty("view.contentDescriptor.[0].content.contentId");
                  }
                }

              }
              catch (SQLException e)
              {
                throw new SwlibMetadataException(
                  "While creating subtype: Error retrieving UI Specification CLOB", e);
              }
              catch (IOException e)
              {
                throw new SwlibMetadataException(
                  "While creating subtype: Error parsing UI Specification Properties", e);
              }
            }
          }

          // Logic to determine whether multiple files can be uploaded at
          // runtime. The logic is to enrich the subtype metadata with a new flag called
          // single_file_limit. A state where the NULL value is present in DB, as opposed
          // to 0 of 1 values, should lead to multiple files uploaded by default.
          if (stAttribs[19] != null)
          {
            String sflString = null;
            try
            {
              // The flag is read as a string, so any value other than "1", such as "0" or "true",
              // leaves multiple-file upload allowed.
              sflString = stAttribs[19].stringValue();
            }
            catch (SQLException e)
            {
              throw new SwlibMetadataException(
                "While creating subtype: Error retrieving single file limit flag", e);
            }
            if ("1".equals(sflString))
            {
              m_singleFileLimit = true;
            }
            else
            {
              m_singleFileLimit = false;
            }
          }
          else
          {
            m_singleFileLimit = false;
          }
          // Logged at finer level only; m_references is concatenated as an array object, so its
          // entries are not listed.
          m_logger.finer("internalName=" + m_internalName + " pluginUrn=" +
            m_pluginUrn + " subsystem=" + m_subsystem + " displayName=" +
            m_displayName + " description=" + m_description + " references=" +
            m_references + " payloadRequired=" + m_payloadRequired + "hidden=" +
            m_hidden + ", viewurl=" + m_viewURL + ", editurl=" + m_editURL + ", singleFileLimit="+m_singleFileLimit);
        }
      }
    }
  }

  /**
   * Get the component Type's internal name
   * @return component type internal name, never null
   */
  public String getInternalName()
  {
    // Non-null for every instance, because each constructor either sets it or throws.
    return (m_internalName);
  }

  /**
   * Get the URN associated with the plugin that contributes this component type
   * @return plugin URN, may be null
   */
  public String getPluginUrn()
  {
    return(m_pluginUrn);
  }

  /**
   * Get the ID associated with the plugin that contributes this component type
   * @return plugin ID, may be null
   */
  public String getPluginId()
  {
    // Returns exactly the plugin URN; no separate plugin ID is kept.
    return(getPluginUrn());
  }

  /**
   * Get the EntityPropertyDictionary object associated with the type
   * @return a clone of the type's EntityPropertyDictionary object
   */
  public EntityPropertyDictionary getEntityPropDict()
  {
    // The cast requires the stored dictionary to be an EntityPropertyDictionaryImpl, and a null
    // dictionary throws; callers get whatever that class's clone() returns, not the field.
    return( ((EntityPropertyDictionaryImpl)m_entityPropDict).clone() );
  }

  public EntityPropertyDictionary getEntityPropertyDictionary()
  {
    // Same result as getEntityPropDict, under the name used by the subtype constructor when it
    // reads the parent's dictionary.
    return getEntityPropDict();
  }


  /**
   * Get the subsystem associated with the component type
   * @return subsystem, never null
   */
  public String getSubsystem()
  {
    return(m_subsystem);
  }

  /**
   * Get the component type's display name
   * @return display name, never null
   */
  public String getDisplayName()
  {
    return(m_displayName);
  }

  /**
   * Get the component type's description
   * @return description, never null
   */
  public String getDescription()
  {
    return(m_description);
  }

  /**
   * Get the PropertyDictionary object, if any, associated with the component type
   * @return PropertyDictionary object, null if none
   */
  public PropertyDictionary getConfigPropDict()
  {
    return(m_configPropDict);
  }

  public DynamicType[] getDynamicTypes()
  {
    // Always null; no dynamic types are kept by this metadata.
    return(null);
  }

  /**
   * Get the parent type of the type, if any
   * @return the type's parent type, null if none
   */
  public String getParentTypeName()
  {
    return(m_parentTypeName);
  }

  /**
   * Get the component type's hidden flag
   * @return whether the type is marked hidden
   */
  public boolean isHidden()
  {
    return(m_hidden);
  }

  /**
   * Is binary file upload required for components of this type?
   * @return true if it is required
   */

  public boolean isPayloadRequired()
  {
    return(m_payloadRequired);
  }

  /**
   * Does the component type allow binary file upload via the UI?
   * @return one of BinaryUploadSupportType's
   */
  @Override
  public BinaryUploadSupportType getBinaryUploadSupport()
  {
    // defaults for the predefined top-level types, by type code
    if (m_binaryUploadSupportType == null && m_isTopLevel)
    {
      // For top-level types with no stored value, codes 0 and 1 give the tab upload type and codes
      // 2, 3 and 4 give the none type; any other code falls through to the null field.
      if (m_code == 0)
      {
        return(BinaryUploadSupportType.getUploadUITabType());
      }
      else if (m_code == 1)
      {
        return(BinaryUploadSupportType.getUploadUITabType());
      }
      else if (m_code == 2)
      {
        return(BinaryUploadSupportType.getUploadUINoneType());
      }
      else if (m_code == 3)
      {
        return(BinaryUploadSupportType.getUploadUINoneType());
      }
      else if (m_code == 4)
      {
        return(BinaryUploadSupportType.getUploadUINoneType());
      }
    }
    // Reached for every subtype and for any top-level type that has a stored value, which then
    // overrides the code defaults.
    return(m_binaryUploadSupportType);
  }

  /**
   * Get the component type's configuration form
   * @return configuration form, may be null
   */
  @Override
  public String getConfigurationForm()
  {
    // A top-level type with code 2 always gets this fixed JSP, regardless of m_editURL; everything
    // else gets the URL taken from the UI spec, possibly null.
    if (m_isTopLevel && m_code == 2)
    {
      return("/provision/components/edit_network_properties.jsp");
    }
    return(m_editURL);
  }

  /**
   * Get the component type's configuration viewer
   * @return configuration viewer
   */
  @Override
  public String getConfigurationViewer()
  {

    // Mirrors getConfigurationForm: the fixed viewer JSP for top-level code 2, otherwise
    // m_viewURL.
    if (m_isTopLevel && m_code == 2)
    {
      return("/provision/components/view_network_properties.jsp");
    }
    return(m_viewURL);
  }

  /**
   * Get the component type's job type
   * @return job type name, may be null
   */
  public String getJobName()
  {
    return(m_jobtype);
  }

  /**
   * Returns an instance of MessageLocalizer, which is used to fetch localized
   * messages in components created by the plug-in developer.
   * @return an instance of MessageLocalizer.
   */
  public MessageLocalizer getMessageLocalizer()
  {
    // Every instance hands out the same shared LOCALIZER.
    return CompSpiImplRsrc.LOCALIZER;
  }

  /**
   * Get the ComponentType object associated with the component type, if any
   * @return ComponentType object, null if none
   */
  public Enumerated getIdentifier()
  {
    // Both branches return m_compType, which already holds the right identifier: the ComponentType
    // for a top-level type, the ComponentSubtype for a subtype.
    if (m_isTopLevel)
    {
      return m_compType;
    }
    else
    {
      return m_compType;
    }
  }

  /**
   * Is validation required for this component type?
   * @return true for component types which need it
   */
  @Override
  public boolean getValidationRequired()
  {
    if (m_isTopLevel)
    {
      // Top-level types never require validation, whatever m_validationRequired holds.
      return (false);
    }
    else
    {
      return (m_validationRequired);
    }
  }



  /**
   * Get the PropertyDictionary object, if any, associated with the component
   * This is the same as getConfigPropDict()
   * @return Dictionary object, null if none
   */
  @Override
  public PropertyDictionary getPropertyDictionary()
  {
    // Same field as getConfigPropDict; the two methods are interchangeable.
    return(m_configPropDict);
  }

  /**
   * Get the list of all reference definitions associated with this type
   * @return array of reference definitions, null if none
   * @see oracle.sysman.emSDK.swlib.component.ReferenceDef
   */
  @Override
  public ReferenceDef[] getReferenceDefinitions()
  {
    return (m_references);
  }

  /**
   * Is binary file upload required for components of this type?
   * Always false for top-level types.
   * @return true if it is required
   */
  @Override
  public boolean getUploadRequired()
  {
    if (m_isTopLevel)
    {
      return(false);
    }
    else
    {
      // Subtypes answer from the payload-required attribute; top-level types always answer false
      // above.
      return(m_payloadRequired);
    }
  }

  /**
   * Top-level types always allow creation from the UI; subtypes answer from the UI spec flag,
   * which defaults to true.
   */
  @Override
  public boolean isCreateOpAllowedFromUI()
  {
    if (m_isTopLevel)
    {
      return(true);
    }
    return (this.m_createOpAllowed);
  }

  /**
   * Same rule as creation: true for top-level types, the UI-spec-derived flag for subtypes.
   */
  public boolean isEditOpAllowedFromUI()
  {
    if (m_isTopLevel)
    {
      return(true);
    }
    return (this.m_editOpAllowed);
  }

  /**
   * Does the component type support custom property definitions?
   * @return true if it does
   */
  @Override
  public boolean supportsCustomPropertyDefinitions()
  {
    // defaults for the predefined top-level types, by type code
    if (m_isTopLevel)
    {
      // For top-level types codes 0, 3 and 4 answer true and codes 1 and 2 answer false,
      // overriding m_supportsCustomProps; other codes and all subtypes use the stored flag.
      if (m_code == 0)
      {
        return(true);
      }
      else if (m_code == 1)
      {
        return(false);
      }
      else if (m_code == 2)
      {
        return(false);
      }
      else if (m_code == 3)
      {
        return(true);
      }
      else if (m_code == 4)
      {
        return(true);
      }
    }
    return(m_supportsCustomProps);
  }


// INTERFACE AND UI SUPPORT METHODS //

  /** Validate a component before saving. The following validation is done:
   *  validateProperties, validateReferences, validateFileUpload.
   * @param locale the locale in which the messages will be displayed
   * @param component the ComponentState object to be validated
   * @return the combined validation results
   */
  public ValidationResults validateComponent(Locale locale, ComponentState component)
    throws ComponentException
  {
    // Errors and warnings are appended in this order, properties then references then file upload,
    // so that is the order callers see them in.
    ValidationResults results = new ValidationResults();
    results.appendValidationResults(validateProperties(locale, component));
    results.appendValidationResults(validateReferences(locale, component));
    results.appendValidationResults(validateFileUpload(locale, component));
    return results;
  }

  /**
   * check wether file has been uploaded, if file is required
   * @throws ComponentException
   */
  public ValidationResults validateFileUpload(Locale locale, ComponentState component)
    throws ComponentException
  {
    ValidationResults results = new ValidationResults();
    boolean uploadRequired;

    // Whether upload is required comes from the component's own subtype metadata, or its type's
    // when it has no subtype, not from this object; calling this on other metadata gives the same
    // answer.
    ComponentSubtype subType = component.getSubtype();
    if(subType != null)
    {
      uploadRequired = subType.getMetadata().getUploadRequired();
    }
    else
    {
      uploadRequired = component.getType().getMetadata().getUploadRequired();
    }

    if (uploadRequired)
    {
      boolean filesetReady = false;
      FileSet fileSet = component.getFileSet();
      if (fileSet != null)
      { // make sure it is in READY state
        // A file set exists but is not READY counts the same as no file set at all: both produce
        // the upload-required error.
        if (FileSetStatusType.READY.equals(fileSet.getStatus()))
        {
          filesetReady = true;
        }
      }
      if (filesetReady == false)
      {
        // Only one error is added, however many files are missing, and no arguments are passed to
        // the message.
        results.addError(new ValidationError(CompSpiRsrc.ERR_FILE_UPLOAD_REQUIRED, null, null));
      }
    }

    return results;
  }

  /**
   * Validates properties.
   * @throws ComponentException
   */
  public ValidationResults validateProperties(Locale locale, ComponentState component)
    throws ComponentException
  {
    ValidationResults results = new ValidationResults();
    // validateData fills this raw map; each key becomes the single argument of one
    // ERR_INVALID_PROPERTY error, the values are not used, and errors come in HashMap iteration
    // order.
    Map violations = new HashMap();
    component.getConfigurationProperties().validateData(locale, violations);
    Set props = violations.keySet();
    Iterator iter = props.iterator();

    while (iter.hasNext())
    {
      ValidationError error = new ValidationError(CompSpiRsrc.ERR_INVALID_PROPERTY,
                                                  new Object[]
                                                  {
                                                    iter.next()
                                                  },
                                                  null);
      results.addError(error);
    }
    return results;
  }


  /** Validate references for a component.
   */
  @SuppressWarnings({"PMD.ExcessiveMethodLength", "PMD.NcssMethodCount", "PMD.CognitiveComplexity"})
  public ValidationResults validateReferences(Locale locale, ComponentState component)
  {
    // Errors go into results as ValidationError objects, while warnings are added as already
    // localized strings.
    ValidationResults results = new ValidationResults();
    ValidationError error = null;
    ReferenceState[] references = component.getReferences();

    // This generates validation errors if required references are absent
    validateRequiredReferences(references, component, results, locale);

    // The required-reference check runs before this null test, so a component with no references
    // at all still gets an error for each required definition.
    if (references == null)
    {
      //nothing else to check.
      return results;
    }

    // Check the rest of the references to see if they match the
    // expected type, and if still exist.
    for (int i = 0; i < references.length; i++)
    {
      // error is reset for each reference, so at most one error is added per reference and one
      // reference's failure does not carry over to the next.
      error = null;
      ReferenceState refState = references[i];
      String refTypeString =
        getRefTypeString(refState.getReferenceType(), refState.getReferenceSubtype(), locale);
      ComponentType expectedRefType = refState.getReferenceType();
      ComponentSubtype expectedRefSubtype = refState.getReferenceSubtype();
      URN urn = refState.getReferencedItemUrn();
      // References without a URN are skipped here; if their definition is required,
      // validateRequiredReferences has already reported them.
      if (refState.getReferencedItemUrn() != null)
      {
        Component refferredComp = null;
        try
        {
          // The referenced component is looked up through the global component manager, so a
          // component deleted since the reference was set fails here.
          refferredComp =
             ComponentManagerFactory.getInstance().getComponentManager().getComponent(urn);
        }
        catch (ComponentException e)
        {
          // This can happen if someone has deleted the referenced component.
          error = new ValidationError(CompSpiRsrc.ERR_INVALID_COMPONENT_URN,
                                      new Object[]
                                      {
                                    refState.getDefinition().getDisplayName(locale) + "(" +
                                    refTypeString + ")"
                                      },
                                      null);
        }
        // Covers both a lookup exception, which leaves refferredComp null, and a null return; each
        // case ends with the same invalid-URN error.
        if (refferredComp == null)
        {
          // This can happen if someone has deleted the referenced component.
          error = new ValidationError(CompSpiRsrc.ERR_INVALID_COMPONENT_URN,
                                      new Object[]
                                      {
                                    refState.getDefinition().getDisplayName(locale) + "(" +
                                    refTypeString + ")"
                                      },
                                      null);
        }
        else
        {
          // Built before the type comparison so the wrong-type message can show both strings, for
          // example expected "A-B" and actual "A".
          String actualRefTypeString =
            getRefTypeString(refferredComp.getType(), refferredComp.getSubtype(), locale);
          // Check type against what is expected.
          if (!compareRefTypes(expectedRefType, expectedRefSubtype, refferredComp.getType(),
                               refferredComp.getSubtype()))
          {
            // A wrong type is an error, while the maturity and state checks below only add
            // warnings and still run when the type is wrong.
            error = new ValidationError(CompSpiRsrc.ERR_WRONG_TYPE,
                                        new Object[]
                                        {
                                        refTypeString,
                                      actualRefTypeString
                                        },
                                        null);
          }
          // Check maturity. Should be warning only.
          if (refferredComp.getMaturity().getCode() < component.getMaturity().getCode())
          {
            // Warns when the referenced component's maturity code is below the referring one's;
            // for example codes 1 and 2 warn, equal codes do not.
            results.addWarning(CompSpiRsrc.WRN_LOWER_MATURITY.localize(locale,
                                                                       new Object[]
                                                                       {
                                                                      refState.getDefinition().getDisplayName(locale) + "(" +
                                                                      refTypeString + ")",
                                                                      refferredComp.getMaturity().toString(locale)
                                                                       }));
          }
          // Check state type.
          if (StateType.INACTIVE.equals(refferredComp.getStateType()) &&
              StateType.ACTIVE.equals(component.getStateType()))
          {
            // Warns only for the pair of an inactive referenced component and an active referring
            // component; other state combinations pass silently.
            results.addWarning(CompSpiRsrc.WRN_INACTIVE_STATE.localize(locale,
                                                                       new Object[]
                                                                       {
                                                                      refState.getDefinition().getDisplayName(locale) + "(" +
                                                                      refTypeString + ")"
                                                                       }));
          }
        }
      }

      if (error != null)
      {
        // The error from the lookup or type check is recorded once here, after all checks on this
        // reference are done.
        results.addError(error);
      }
    }
    return results;

  }

  /**
   * Despite the XML variable name, the CLOB text is parsed in java.util.Properties key=value
   * format. A null CLOB string yields an empty Properties object rather than null, so the
   * constructor's null checks on the result always pass.
   */
  private Properties getUISpecPropertiesFromClob(CLOB clob) throws SQLException, IOException
  {
    Properties props = new Properties();
    String xmlString = MetadataUtil.getStringForClobObj(clob);
    if (xmlString != null)
    {
      ByteArrayInputStream bais = new ByteArrayInputStream(xmlString.getBytes());
      props.load(bais);
    }
    // get property names
    Set<String> propNameSet = props.stringPropertyNames();

    // values equal to one of the known constants are set to the constant itself
    for (String propName : propNameSet)
    {
      // Each value that equals one of the eight constants is rewritten with that constant; keys
      // and all other values are left untouched.
      if (SDK_UPLOAD_REGION.equals(props.getProperty(propName)))
      {
        props.setProperty(propName, SDK_UPLOAD_REGION);
      }
      else if (SDK_DESCRIBE_REGION.equals(props.getProperty(propName)))
      {
        props.setProperty(propName, SDK_DESCRIBE_REGION);
      }
      else if (SDK_REVIEW_REGION.equals(props.getProperty(propName)))
      {
        props.setProperty(propName, SDK_REVIEW_REGION);
      }
      else if (ADF_REGION.equals(props.getProperty(propName)))
      {
        props.setProperty(propName, ADF_REGION);
      }
      else if (CUSTOM.equals(props.getProperty(propName)))
      {
        props.setProperty(propName, CUSTOM);
      }
      else if (NONE.equals(props.getProperty(propName)))
      {
        props.setProperty(propName, NONE);
      }
      else if (UPLOAD.equals(props.getProperty(propName)))
      {
        props.setProperty(propName, UPLOAD);
      }
      else if (DESCRIBE.equals(props.getProperty(propName)))
      {
        props.setProperty(propName, DESCRIBE);
      }
    }
    return (props);
  }

  /*
   * Add an error if a required reference has not been set.
   */
  private void validateRequiredReferences(ReferenceState[] refStates,
                                          ComponentState component,
                                          ValidationResults results,
                                          Locale locale)
  {
    List<ReferenceDef> invalidRefs = new ArrayList<ReferenceDef>();
    ValidationError error = null;
    ReferenceDef[] expectedDefs = null;
    try
    {
      // A component with a subtype is checked against the subtype metadata's definitions;
      // otherwise this object's own m_references are used.
      ComponentSubtype subType = component.getSubtype();
      if(subType == null)
      {
        expectedDefs = m_references;
      }
      else
      {
        ComponentTypeMetadata subTypeMetaData = subType.getMetadata();
        expectedDefs = subTypeMetaData.getReferenceDefinitions();
      }
    }
    catch (ComponentException e)
    {
      // ignored; continue without expected definitions
    }
    // Also reached when fetching subtype metadata threw, since that exception is swallowed and
    // leaves expectedDefs null, so no required-reference errors are produced then.
    if (expectedDefs == null)
    {
      // No references defined, so nothing to do here.
      return;
    }
    // Now loop through expected refs to find required refs.

    for (int i = 0; i < expectedDefs.length; i++)
    {
      ReferenceDef def = expectedDefs[i];

      // Optional definitions are never checked here; only required ones can produce
      // ERR_NULL_REF_COMPONENT.
      if (def.isRequired())
      {
        boolean requiredDefPresent = false;
        if (refStates != null)
        {
          // Check that there is a component here for the required reference.
          for (int j = 0; j < refStates.length && !requiredDefPresent; j++)
          {
            ReferenceState state = refStates[j];
            // Matching is by reference ID; a definition with a null ID never matches any state and
            // so always reports as missing when required.
            if (def.getReferenceId() != null &&
                def.getReferenceId().equals(state.getDefinition().getReferenceId()))
            {
              // A matching state still fails if its URN is null; the inner loop stops at the first
              // state that satisfies the definition.
              if (state.getReferencedItemUrn() != null)
              {
                requiredDefPresent = true;
              }
            }
          }
        }
        if (!requiredDefPresent)
        {
          // The message argument is the definition's display name with its type in parentheses,
          // for example "Name(Type-Subtype)".
          results.addError(new ValidationError(CompSpiRsrc.ERR_NULL_REF_COMPONENT,
                                               new Object[]
                                               {
                                                   def.getDisplayName(locale) + "(" +
                                                   getRefTypeString(def.getReferencedType(),
                                                                    def.getReferencedSubType(), locale) +
                                                   ")"
                                               },
                                               null));
        }
      }
    }
  }



  private String getRefTypeString(ComponentType type, ComponentSubtype subtype, Locale locale)
  {
    // Builds "Type" or "Type-Subtype" from the localized names; a null type throws, while a null
    // subtype drops the suffix.
    String refTypeString = type.toString(locale);
    refTypeString =
       ((subtype != null) ? (refTypeString + "-" + subtype.toString(locale)) : (refTypeString));
    return refTypeString;
  }

  public CompSubtypeUISpecModesDef getCompSubtypeUISpecModes()
  {
    CompSubtypeUISpecModesDef uispec = null;
    // Only subtypes whose parent is "COMP_Component" get a UI spec model; top-level types and
    // other subtypes get null.
    if (!m_isTopLevel && "COMP_Component".equals(m_parentTypeName))
    {
      uispec = createCompSubtypeUISpecModes(this.m_uiSpecProps);
    }
    return uispec;
  }

  public CustomTltSubtypeSpecModesDef getCustomTltSubtypeSpecModes()
  {
    CustomTltSubtypeSpecModesDef uispec = null;
    // Covers the remaining subtypes; note that a subtype from the public constructor has a null
    // parent type name and so passes this test.
    if (!m_isTopLevel && !"COMP_Component".equals(m_parentTypeName))
    {
      uispec = createCustomTltSubtypeSpecModes(m_uiSpecProps);
    }
    return uispec;
  }


  /**
   * Compare references to see of they are of the expected component types.
   * @param expectedType
   * @param expectedSubtype
   * @param actualType
   * @param actualSubtype
   * @return true if types match. false otherwise.
   */
  private boolean compareRefTypes(ComponentType expectedType,
                                  ComponentSubtype expectedSubtype,
                                  ComponentType actualType,
                                  ComponentSubtype actualSubtype)
  {
    // A null expected type or subtype acts as a wildcard: with both null, any referenced component
    // matches.
    if (expectedType != null)
    {
      if (!expectedType.equals(actualType))
      {
        return false;
      }
    }
    if (expectedSubtype != null)
    {
      if (!expectedSubtype.equals(actualSubtype))
      {
        return false;
      }
    }
    return true;
  }


  public String toString()
  {
    // Uses the getters rather than fields for most entries, so code-based defaults such as the
    // upload support type and custom property support appear as callers would see them.
    StringBuffer buf = new StringBuffer();
    final String NEWLINE = System.getProperty("line.separator");

    buf.append("TypeMetadata for " + this.getDisplayName() + NEWLINE);
    buf.append("isTopLevel=" + m_isTopLevel + NEWLINE);
    buf.append("SubSystem=" + m_subsystem + NEWLINE);
    buf.append("Plugin URN=" + m_pluginUrn + NEWLINE);
    buf.append("Internal Name=" + this.getInternalName() + NEWLINE);
    buf.append("Description=" + this.getDescription() + NEWLINE);
    buf.append("Payload Required=" + this.getUploadRequired() + NEWLINE);
    buf.append("Parent Type=" + m_parentTypeName + NEWLINE);
    buf.append("Hidden=" + this.isHidden() + NEWLINE);
    buf.append("Binary Upload Support Type=" +
               ((this.getBinaryUploadSupport() != null) ? this.getBinaryUploadSupport().toString() :
                "null") + NEWLINE);
    buf.append("View URL=" + this.getConfigurationViewer() + NEWLINE);
    buf.append("Edit URL=" + this.getConfigurationForm() + NEWLINE);
    buf.append("Job Type=" + this.getJobName() + NEWLINE);
    buf.append("Validation Required=" + this.getValidationRequired() + NEWLINE);
    buf.append("Create Allowed=" + isCreateOpAllowedFromUI() + NEWLINE);
    buf.append("Edit Allowed=" + isEditOpAllowedFromUI() + NEWLINE);
    buf.append("Custom Properties Supported=" + supportsCustomPropertyDefinitions() + NEWLINE);
    buf.append("UI Specification=" + m_uiSpecProps + NEWLINE);
    // Only the number of reference definitions is printed, or "null" when there are none.
    buf.append("References=" + ((m_references != null) ? m_references.length : "null") + NEWLINE);
    return buf.toString();
  }

  private CustomTltSubtypeSpecModesDef createCustomTltSubtypeSpecModes(Properties props)
  {
    CustomTltSubtypeSpecModesDef result = new CustomTltSubtypeSpecModesDef();
    // new Boolean(null) and any string other than "true" in any case give false, matching how the
    // constructor reads these flags.
    result.setValidationRequired(new Boolean(props.getProperty("validationRequired")));
    result.setSupportsCustomProps(new Boolean(props.getProperty("supportsCustomProps")));
    // Only the create mode uses the variant that also carries a quickCreate element; edit and view
    // use the plain content sequence.
    result.setCreate(getCreateContentSequenceSpecDef("create", props));
    result.setEdit(getContentSequenceSpecDef("edit", props));
    result.setView(getContentSequenceSpecDef("view", props));
    return result;
  }
  //Supports multiple content descriptors on the create.
  /**
   * @return the create content sequence, including the quickCreate element
   */
  private CreateContentSequenceSpecDef getCreateContentSequenceSpecDef(String path, Properties props)
  {
    CreateContentSequenceSpecDef contentSeq = new CreateContentSequenceSpecDef();
    List<ContentSpecDef> contentList = contentSeq.getContentDescriptor();
    // The blocked value is copied as the raw string, such as "true", not converted to a boolean.
    contentSeq.setBlocked(props.getProperty(path + ".blocked"));
    //      create.contentDescriptor.[0]
    for (int i = 0; i < 10; i++)
    {
      // Descriptor indices 0 to 9 are scanned, stopping at the first index with none of the four
      // key groups; for example keys at [0] and [2] but none at [1] yield only descriptor 0.
      boolean foundAnything = false;
      // build the action handler element
      String ah = props.getProperty(path + ".contentDescriptor.[" + i + "].actionHandler");
      if (ah != null)
      {
        // The element for index i must exist before it is filled; see
        // fillContentSpecDefIfNotInList for how consecutive indices keep the list and i aligned.
        fillContentSpecDefIfNotInList(i, contentList);
        contentList.get(i).setActionHandler(ah);
        foundAnything = true;
      }
      // build the display name element
      String dndf = props.getProperty(path + ".contentDescriptor.[" + i + "].displayName.default");
      String dnni = props.getProperty(path + ".contentDescriptor.[" + i + "].displayName.nlsid");
      // A display name is built when either the default text or the NLS id is present; the other
      // part is then left null.
      if (dndf != null || dnni != null)
      {
        fillContentSpecDefIfNotInList(i, contentList);
        LocalizableStringDef lsd = new LocalizableStringDef();
        lsd.setDefault(dndf);
        lsd.setNlsid(dnni);
        contentList.get(i).setDisplayName(lsd);
        foundAnything = true;
      }
      // build the description element
      String dsdf = props.getProperty(path + ".contentDescriptor.[" + i + "].description.default");
      String dsni = props.getProperty(path + ".contentDescriptor.[" + i + "].description.nlsid");
      if (dsdf != null || dsni != null)
      {
        fillContentSpecDefIfNotInList(i, contentList);
        LocalizableStringDef lsd = new LocalizableStringDef();
        lsd.setDefault(dsdf);
        lsd.setNlsid(dsni);
        contentList.get(i).setDescription(lsd);
        foundAnything = true;
      }
      // build the UIXPage element
      String contentId = props.getProperty(path + ".contentDescriptor.[" + i + "].content.contentId");
      String contentType =
        props.getProperty(path + ".contentDescriptor.[" + i + "].content.contentType");
      // Either the content id or type alone is enough to create the ContentDef, with the missing
      // part null.
      if (contentType != null || contentId != null)
      {
        fillContentSpecDefIfNotInList(i, contentList);
        ContentDef cd = new ContentDef();
        cd.setContentId(contentId);
        cd.setContentType(contentType);
        contentList.get(i).setContent(cd);
        foundAnything = true;
      }
      if (!foundAnything)
      {
        // stop at the first index without any entries
        break;
      }
    }
    // set the quickCreate element
    contentSeq.setQuickCreate(getQcContentSpecDef(path, props));
    // The quickCreate element is set after the loop and may be null when no usage type is given.
    return contentSeq;
  }

  private QcContentSpecDef getQcContentSpecDef(String path, Properties props)
  {
    QcContentSpecDef qcContentDef = null;
    //a quick create def is built only if a usage type is given
    UsageTypeDef ut = getUsageTypeDef(path + ".quickCreate.usageType", props);
    // A quickCreate element is built only when "<path>.quickCreate.usageType" names a valid
    // UsageTypeDef; the action handler type may still end up null if its own value is invalid.
    if (ut != null)
    {
      qcContentDef = new QcContentSpecDef();
      qcContentDef.setUsageType(ut);
      qcContentDef.setActionHandlerType(getUsageTypeDef(path + ".quickCreate.actionHandlerType",
                                                        props));
      qcContentDef.setActionHandler(props.getProperty(path + ".quickCreate.actionHandler"));
      ContentDef cd = new ContentDef();
      cd.setContentId(props.getProperty(path + ".quickCreate.content.contentId"));
      cd.setContentType(props.getProperty(path + ".quickCreate.content.contentType"));
      qcContentDef.setContent(cd);
    }
    return qcContentDef;
  }

  /**
   * @return the content sequence with its ContentSpecDef elements
   */
  private ContentSequenceSpecDef getContentSequenceSpecDef(String path, Properties props)
  {
    // Same scan as the create sequence, without the quickCreate element; used for the edit and
    // view modes.
    ContentSequenceSpecDef contentSeq = new ContentSequenceSpecDef();
    List<ContentSpecDef> contentList = contentSeq.getContentDescriptor();
    contentSeq.setBlocked(props.getProperty(path + ".blocked"));
    // Up to ten descriptors, stopping at the first index that has no keys at all.
    for (int i = 0; i < 10; i++)
    {
      boolean foundAnything = false;
      // build the action handler element
      String ah = props.getProperty(path + ".contentDescriptor.[" + i + "].actionHandler");
      if (ah != null)
      {
        fillContentSpecDefIfNotInList(i, contentList);
        contentList.get(i).setActionHandler(ah);
        foundAnything = true;
      }
      // build the display name element
      String dndf = props.getProperty(path + ".contentDescriptor.[" + i + "].displayName.default");
      String dnni = props.getProperty(path + ".contentDescriptor.[" + i + "].displayName.nlsid");
      if (dndf != null || dnni != null)
      {
        fillContentSpecDefIfNotInList(i, contentList);
        LocalizableStringDef lsd = new LocalizableStringDef();
        lsd.setDefault(dndf);
        lsd.setNlsid(dnni);
        contentList.get(i).setDisplayName(lsd);
        foundAnything = true;
      }
      // build the description element
      String dsdf = props.getProperty(path + ".contentDescriptor.[" + i + "].description.default");
      String dsni = props.getProperty(path + ".contentDescriptor.[" + i + "].description.nlsid");
      if (dsdf != null || dsni != null)
      {
        fillContentSpecDefIfNotInList(i, contentList);
        LocalizableStringDef lsd = new LocalizableStringDef();
        lsd.setDefault(dsdf);
        lsd.setNlsid(dsni);
        contentList.get(i).setDescription(lsd);
        foundAnything = true;
      }
      // build the UIXPage element
      String contentId = props.getProperty(path + ".contentDescriptor.[" + i + "].content.contentId");
      String contentType =
        props.getProperty(path + ".contentDescriptor.[" + i + "].content.contentType");
      if (contentType != null || contentId != null)
      {
        fillContentSpecDefIfNotInList(i, contentList);
        ContentDef cd = new ContentDef();
        cd.setContentId(contentId);
        cd.setContentType(contentType);
        contentList.get(i).setContent(cd);
        foundAnything = true;
      }
      if (!foundAnything)
      {
        // stop at the first index without any entries
        break;
      }
    }
    return contentSeq;
  }

  /**
   * Allows a plugin to have the user only choose one file when uploading components of this subtype
   * @return true/false
   */
  public boolean isSingleFileLimit()
  {
    // Meaningful only for subtypes; top-level metadata always answers false because the field is
    // never set for them.
    return m_singleFileLimit;
  }

  /**
   * Appends a new element unless index i is already the last one. Starting from an empty list, i=0
   * adds one element (0 differs from -1), a second call for i=0 adds nothing, and i=1 then adds
   * the second. This only keeps list positions equal to i because the callers visit indices in
   * order without gaps.
   */
  private void fillContentSpecDefIfNotInList(int i, List<ContentSpecDef> list)
  {
    // if this is not the last element in the list
    if (i != list.size() - 1)
    {
      list.add(new ContentSpecDef());
    }
  }

  private CompSubtypeUISpecModesDef createCompSubtypeUISpecModes(Properties props)
  {
    // Builds the "COMP_Component" subtype model with the config, upload and directiveRef layout,
    // read from the same Properties as the constructor.
    CompSubtypeUISpecModesDef result = new CompSubtypeUISpecModesDef();
    result.setValidationRequired(new Boolean(props.getProperty("validationRequired")));
    result.setSupportsCustomProps(new Boolean(props.getProperty("supportsCustomProps")));
    result.setCreate(getCompSubtypeCreateUISpecDef("create", props));
    result.setEdit(getCompSubtypeUISpecDef("edit", props));
    result.setView(getCompSubtypeUISpecDef("view", props));
    return result;
  }

  private CompSubtypeUISpecDef getCompSubtypeUISpecDef(String path, Properties props)
  {
    CompSubtypeUISpecDef mode = new CompSubtypeUISpecDef();
    mode.setBlocked(props.getProperty(path + ".blocked"));
    // Each mode has three sub-specs under "<mode>.config", "<mode>.upload" and
    // "<mode>.directiveRef"; the objects are always created, even when no keys exist.
    mode.setConfig(getCompSubtypeContentSpecDef(path + ".config", props));
    mode.setUpload(getCompSubtypeContentSpecDef(path + ".upload", props));
    mode.setDirectiveRef(getCompSubtypeContentSpecDef(path + ".directiveRef", props));
    return mode;
  }

  private CompSubtypeCreateUISpecDef getCompSubtypeCreateUISpecDef(String path, Properties props)
  {
    CompSubtypeCreateUISpecDef mode = new CompSubtypeCreateUISpecDef();
    mode.setBlocked(props.getProperty(path + ".blocked"));
    mode.setConfig(getCompSubtypeContentSpecDef(path + ".config", props));
    mode.setUpload(getCompSubtypeContentSpecDef(path + ".upload", props));
    mode.setDirectiveRef(getCompSubtypeContentSpecDef(path + ".directiveRef", props));
    // The quickCreate keys for this layout are "create.quickCreate.*", read by the same helper
    // used for other subtypes.
    mode.setQuickCreate(getQcContentSpecDef(path, props));
    return mode;
  }

  private CompSubtypeContentSpecDef getCompSubtypeContentSpecDef(String path, Properties props)
  {
    CompSubtypeContentSpecDef contentSpec = new CompSubtypeContentSpecDef();
    // The content, usage type and action handler are read from "<path>.content.*",
    // "<path>.usageType" and "<path>.actionHandler"; missing keys leave null parts.
    contentSpec.setContent(getContentDef(path + ".content", props));
    contentSpec.setUsageType(getUsageTypeDef(path + ".usageType", props));
    contentSpec.setActionHandler(props.getProperty(path + ".actionHandler"));
    return contentSpec;
  }

  private ContentDef getContentDef(String path, Properties props)
  {
    ContentDef contentDef = new ContentDef();
    // Always returns a ContentDef, whose id and type are null when their keys are absent.
    contentDef.setContentId(props.getProperty(path + ".contentId"));
    contentDef.setContentType(props.getProperty(path + ".contentType"));
    return contentDef;
  }

  private UsageTypeDef getUsageTypeDef(String path, Properties props)
  {
    String propVal = props.getProperty(path);
    UsageTypeDef result = null;
    if (propVal != null)
    {
      try
      {
        // The value is upper-cased with the default locale before the enum lookup, so lower-case
        // values in the spec still match a constant.
        result = UsageTypeDef.valueOf(propVal.toUpperCase());
      }
      catch (IllegalArgumentException e)
      {
        // An unknown value is logged and treated as absent, returning null instead of failing the
        // whole UI spec model.
        m_logger.warning("Failed to get usage type", e);
      }
    }
    return result;
  }
}
