/*
 * Models one parameter source of a job type, which says how and when the values of one or more job
 * parameters are obtained. init reads the paramSource element's attributes, addSourceParam
 * collects the named source parameters, and process checks them and copies them into fields that
 * depend on the source type. writeSQL then emits PL/SQL text: a generic MGMT_JOB_PARAM_SOURCE
 * insert, then a detail insert for that source type that looks up the generic row by job type id,
 * source index and step name. Calls must run in this order, because the writers read fields that
 * only process fills. printXml writes the attributes and source parameters back out as XML.
 */
package oracle.sysman.emSDK.job.dtd;

import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emSDK.xml.XmlParseable;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.emSDK.xml.XmlPrintable;
import oracle.sysman.util.logging.log4j.Log4jLogger;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A ParamSource describes the source of the values of one or more job parameters.
 * Each ParamSource has a source type, which tells the system when and how the
 * parameter values will be obtained.
 */

public class ParamSource implements XmlPrintable, XmlParseable {
    /**
     * Element name that printXml uses for both the opening and the closing tag.
     */
    public static final String TAGNAME = "paramSource";
    /**
     * Attribute names that init reads and printXml writes; printXml emits all seven, so a round
     * trip keeps every flag as well as the type and the parameter names.
     */
    private static final String ATTR_SOURCETYPE = "sourceType";
    private static final String ATTR_REQUIRED = "required";
    private static final String ATTR_ENCRYPTED = "encrypted";
    private static final String ATTR_OVERRIDE = "overrideUser";
    private static final String ATTR_PARAMS = "paramNames";
    private static final String ATTR_SUBMISSION = "evaluateAtSubmission";
    private static final String ATTR_ON_RETRY = "evaluateOnRetry";
    //source types
    public static final String SOURCETYPE_USER = "user"; /* the value will be provided at job submission time
         */
    public static final String SOURCETYPE_CREDS = "credentials"; /* part of the value of this parameter is drawn from the
          * credential store, and part is provided at
          * job submission time
          */
    public static final String SOURCETYPE_SQL = "sql"; /* the value will be obtained
         * through a SQL query or Pl/SQL procedure
         */
    public static final String SOURCETYPE_INLINE = "inline"; /* the values are given inline in the source parameters */

    public static final String SOURCETYPE_CHECKVALUES = "checkValues"; /* the values given inline are checked, and the
          * job is aborted or suspended as configured
          */
    public static final String SOURCETYPE_PROPS = "properties"; /* part of the values of this parameter is drawn from the
          * properties of targets, and part is provided at
          * job submission time
          */
    public static final String SOURCETYPE_SUBSTVALUES = "substValues";
    public static final String SOURCETYPE_ASSOC = "association"; /* values for this parameter are the names/types
          of targets that appear as the source endpoints
          in an association
          */

    private static final String FROM_PARAM_SOURCE =
        "    FROM   MGMT_JOB_PARAM_SOURCE\n" +
        "    WHERE  job_type_id=";
    /**
     * Together with FROM_PARAM_SOURCE and the step-name fragments, this builds the WHERE clause in
     * appendEndClause that picks the source_id of the row writeGeneric inserted for the same job
     * type, index and step.
     */
    private static final String SOURCE_INDEX_SQL =
        " AND source_index=";
    private static final String STEP_NAME_SQL =
        " AND step_name=";
    /**
     * A step-less source is matched with IS NULL because in SQL a comparison with NULL using =
     * never matches, so the row would not be found.
     */
    private static final String STEP_NAME_SQL2 =
    	" AND step_name IS NULL";

    /**
     * PL/SQL variable name for the job type id; the generated VALUES lists, the procedure call and
     * the WHERE clauses refer to it by name only, and none of the blocks built here declare it.
     */
    private static final String JOB_TYPE_ID_VAR = "l_job_type_id";
    /**
     * Collection type given to every string-array variable declared in the generated blocks; the
     * inline writer also uses LIST_TYPE_NAME for its list of parameter records.
     */
    private static final String VECTOR_TYPE_NAME = "MGMT_JOB_VECTOR_PARAMS";
    private static final String LIST_TYPE_NAME = "MGMT_JOB_PARAM_LIST";


    /**
     * Used only by processSourceParams, which logs validation failures instead of throwing them.
     */
    private final static Log4jLogger m_log = Log4jLogger.getInstance("em.jobs");
    /**
     * The JobType that owns this param source
     */
    private JobType m_jobType = null;

    /**
     * This member variable describes how the value of the parameter is to be obtained.
     */
    private String m_sourceType = null;
    /**
     * This member variable is a list of the names of the parameters to be set by this ParamSource
     */
    private String[] m_paramNames = null;
    /**
     * This member variable indicates whether the value of this parameter may
     * be overridden by user-specified values at job submission time.
     */
    private boolean m_override = false;
    /**
     * This member variable indicates whether this parameter
     * is required to have a value.
     */
    private boolean m_required = false;

    /**
     * This member variable indicates whether the value of this parameter
     * is encrypted.
     */
    private boolean m_encrypted = false;
    /**
     * This member variable indicates whether the value(s) of these parameters will be evaluated
     * at job submission time or at job run time.
     */
    private boolean m_atSubmission = false;

    /**
     * This member variable indicates whether the value is supposed to be re-derived on every
     * job retry
     */
    private boolean m_onRetry = false;


    /**
     * The source data of this param source, e.g. the SQL text, or the
     * procedure name for SQL sources that name a procedure.
     */
    private String m_text = null;


    /**
     * This member variable holds the list of SrcParams used by
     * this ParamSource
     */
    private HashMap m_sourceParams = new HashMap();

    /**
     * Construct a new ParamSource
     */
    public ParamSource(JobType jobType) {
        // Leaves every flag false and the source type null; init must set the type before process
        // or writeSQL is called, because both compare m_sourceType with equals.
        m_jobType = jobType;
    }

    /**
     * Construct a new ParamSource with the given source type and
     * parameter names
     */
    public ParamSource(JobType jobType, String sourceType, String[] paramNames) {
        // Builds a source without reading XML, so the source type is not checked against the known
        // types here; process and writeSQL silently do nothing type-specific for an unknown type.
        m_jobType = jobType;
        m_sourceType = sourceType;
        m_paramNames = paramNames;
        m_sourceParams = new HashMap();
    }

    /**
     * Arguments are positional and all boolean, in the order encrypted, override, required,
     * atSubmission, onRetry, which differs from the field order; swapping two of them compiles and
     * assigns the wrong flags.
     */
    public void setBoolean(boolean encrypted,
                           boolean override,
                           boolean required,
                           boolean atSubmission,
                           boolean onRetry) {
        m_encrypted = encrypted;
        m_override = override;
        m_required = required;
        m_atSubmission = atSubmission;
        m_onRetry = onRetry;
    }

    /**
     * Reads the attributes of a paramSource element; owningStep is non-null when the source
     * belongs to a step, stepset or job, and that forbids evaluation at submission time.
     */
    public void init(Attributes atts, SchedulableEntity owningStep) throws SAXException {
        // The current field values serve as defaults, so a flag set earlier through a setter stays
        // in force when the attribute is missing.
        m_required = JobType.getBoolean(atts, ATTR_REQUIRED, m_required);
        m_encrypted = JobType.getBoolean(atts, ATTR_ENCRYPTED, m_encrypted);
        m_override = JobType.getBoolean(atts, ATTR_OVERRIDE, m_override);

        // The source type is mandatory; without it nothing later can pick a processing or writing
        // branch.
        m_sourceType = atts.getValue(ATTR_SOURCETYPE);
        if (m_sourceType == null)
            throw new SAXException("sourceType not provided in parameter source");

        // paramNames is optional for properties the values can be hard coded in the source params also

        String paramNames = atts.getValue(ATTR_PARAMS);
        // paramNames may be left out only for a properties source, whose values can be named
        // entirely through its source parameters.
        if (paramNames == null &&
            !m_sourceType.equals(SOURCETYPE_PROPS)) {
            throw new SAXException("paramNames missing in parameter source");
        }

        // new Boolean(String) yields true only for the text true in any case, so any other value,
        // such as yes or 1, is read as false.
        String atSubmission = atts.getValue(ATTR_SUBMISSION);
        if (atSubmission != null)
            m_atSubmission = (new Boolean(atSubmission)).booleanValue();
        // Checked after the attribute is parsed, so a value already set to true through
        // setAtSubmission also triggers the error when a step owns the source.
        if (m_atSubmission && owningStep != null)
            throw new SAXException(ATTR_SUBMISSION +
                " cannot be true for parameter sources associated with a step, stepset or job");

        // credentials are always re-derived on retry
        if (m_sourceType.equals(SOURCETYPE_CREDS))
            m_onRetry = true;
        else {
            // Unlike the other flags, a missing evaluateOnRetry resets the field to false instead
            // of keeping an earlier value, so a setBoolean call before init is overwritten.
            String onRetry = atts.getValue(ATTR_ON_RETRY);
            m_onRetry = (onRetry != null &&
                (new Boolean(onRetry)).booleanValue());
        }

        // Converted only after the presence check, so for a properties source without paramNames
        // the list is built from a null string; processProps tests m_paramNames for null before
        // comparing lengths.
        m_paramNames = JobType.getStrings(paramNames, ATTR_PARAMS);

        // The type is validated last, so when this throws, the flags and names above have already
        // been assigned to the object.
        if (!m_sourceType.equals(SOURCETYPE_USER) &&
            !m_sourceType.equals(SOURCETYPE_CREDS) &&
            !m_sourceType.equals(SOURCETYPE_PROPS) &&
            !m_sourceType.equals(SOURCETYPE_SQL) &&
            !m_sourceType.equals(SOURCETYPE_INLINE) &&
            !m_sourceType.equals(SOURCETYPE_CHECKVALUES) &&
            !m_sourceType.equals(SOURCETYPE_SUBSTVALUES) &&
            !m_sourceType.equals(SOURCETYPE_ASSOC))
            throw new SAXException("Unrecognized source type in param source:" +
                m_sourceType);

    }


    /**
     * Step-less form; because no owning step is passed, evaluateAtSubmission may be true.
     */
    public void init(Attributes atts) throws SAXException {
        init(atts, null);
    }


    /**
     * The text is written to the source_data column by writeGeneric; for a SQL source that names a
     * procedure, processSQL replaces it with the trimmed procedure name, so setText has to come
     * before process for its value to survive there.
     */
    public void setText(String text) {
        m_text = text;
    }

  /**
   * return the source type of this parameter value
   * @return the source type of this parameter value
   */
  public String getSourceType() {
    // Compared with the SOURCETYPE constants by process and writeSQL to choose the branch.
    return m_sourceType;
  }


  /**
   * Is this parameter to be encrypted before inserting into the runtime tables?
   * @return true if the value of this parameter will be encrypted
   */
  public boolean isEncrypted() {
    return m_encrypted;
  }


  /**
   * specify whether this parameter to be encrypted before inserting into the runtime tables?
   * @param encrypted - if true, this parameter's value will be encrypted
   */
  public void setEncrypted(boolean encrypted) {
    m_encrypted = encrypted;
  }


  /**
   * Can values of user-defined parameters that appear in this
   * attribute override values supplied by credentials of user-defined properties.
   * @return true if this source's value can override the values supplied
   * by user-defined properties or credentials
   */
  public boolean isOverride() {
    return m_override;
  }

  /**
   * Specify whether values of user-defined parameters that appear in this
   * source can override values supplied by credentials or user-defined properties
   * @param override - if true, then this source's value can override the values supplied
   * by user-defined properties or credentials
   */
  public void setOverride(boolean override) {
    m_override = override;
  }

  /**
   * must this parameter to have a set value?
   * @return true if this parameter must have a set value.
   */
  public boolean isRequired() {
    // Written to the required column and to the required attribute.
    return m_required;
  }

  /**
   * specify whether this parameter must have a set value.
   * @param required - if true, the parameter must have a set value.
   */
  public void isRequired(boolean required) {
    // A setter despite its getter-style name; it takes the new value and returns nothing.
    m_required = required;
  }

  /**
   * Is the value of this parameter obtained at the time the job is submitted?
   * @return true if evaluate at submission time.
   */
  public boolean isAtSubmission() {
    // When a step owns the source, init rejects true, but this setter places no such limit.
    return m_atSubmission;
  }

  /**
   * Specify whether the value of this parameter may be
   * obtained at the time the job is submitted, rather than when it is run.
   * @param atSubmission - true if this parameter is to be evaluated at submission time.
   */
  public void setAtSubmission(boolean atSubmission) {
    m_atSubmission = atSubmission;
  }

  /**
   * is this parameter's value to be re-derived on job retry?
   * @return true if the value is to be re-evaluated on each retry
   */
  public boolean isEvaluateOnRetry() {
    // For credential sources init always forces this to true.
    return m_onRetry;
  }


  /**
   * Specify whether this parameter's value should be re-derived on
   * job retry.
   * @param onRetry - if true, this parameter's value will be re-assigned
   * on each job retry.
   */
  public void setEvaluateOnRetry(boolean onRetry) {
    m_onRetry = onRetry;
  }

  /**
   * return the names of the parameters to which values are assigned by this parameter source.
   * @return  the names of the parameters
   */
  public String[] getParamNames() {
    // Returns the internal array itself, so changes a caller makes to it show up in the generated
    // SQL and XML.
    return m_paramNames;
  }

  /**
   * add a source parameter to this param source
   * @param sourceParam - the source parameter to be added
   */
  public void addSourceParam(SourceParam sourceParam) {
    // Keyed by the source parameter's name; adding a second parameter with the same name replaces
    // the first one.
    m_sourceParams.put(sourceParam.getName(), sourceParam);
  }

  /**
   * Merge in a hashmap of source params, typically from another paramsource
   * of the same type.
   * @param sourceParams - the source params to merge in
   */
  public void addSourceParam(HashMap sourceParams) {
    // putAll lets an incoming entry replace an existing one of the same name, so the merged map
    // holds the values of the map passed in.
    m_sourceParams.putAll(sourceParams);
  }

  /**
   * return all the source parameters of this param source
   * @return the map of source parameters, keyed by parameter names
   */
  public HashMap getSourceParams() {
    // Returns the live map, so adding to it from outside has the same effect as addSourceParam.
    return m_sourceParams;
  }

    /**
     * Returns null both when no source parameter of that name exists and when the parameter has no
     * value, so callers treat the two cases alike.
     */
    private String getParam(String paramName) {
        SourceParam sp = (SourceParam) m_sourceParams.get(paramName);
        if (sp == null)
            return null;
        else
            return sp.getValue();
    }

    /**
     * Used for the source parameters that a source type cannot do without; a missing one stops
     * processing with a SAXException that names it.
     */
    private String getEssentialParam(String paramName) throws SAXException {
        String s = getParam(paramName);
        if (s == null)
            throw new SAXException("Parameter " + paramName + " not specified in param source");
        return s;

    }

    /*********************** DATA SOURCES ***********************/

    /*
     * Data source for USER
     */
    private static final String USER_PROP_TARGET_NAMES = "targetNameParams";
    /**
     * The two lists, filled by processUser, name job parameters that hold target names and types;
     * writeUserSource writes them only when they are present.
     */
    private static final String USER_PROP_TARGET_TYPES = "targetTypeParams";
    private String[] m_targetNameParams = null;
    private String[] m_targetTypeParams = null;

    /**
     * The two lists must be given together and must have the same length; for example, two name
     * parameters with one type parameter is rejected, while leaving both out is allowed.
     */
    private void processUser() throws SAXException {
        m_targetNameParams = JobType.getStrings(getParam(USER_PROP_TARGET_NAMES),
            USER_PROP_TARGET_NAMES);
        m_targetTypeParams = JobType.getStrings(getParam(USER_PROP_TARGET_TYPES),
            USER_PROP_TARGET_TYPES);
        if ((m_targetNameParams != null && m_targetTypeParams == null) ||
            (m_targetTypeParams != null && m_targetNameParams == null))
            throw new SAXException("Both \"" + USER_PROP_TARGET_NAMES + "\" and \"" +
                USER_PROP_TARGET_TYPES + "\" " +
                "must be specified in user source");
        // Only the names list is tested for null here, because the check above already ensures
        // that the types list is non-null whenever the names list is.
        if (m_targetNameParams != null && m_targetNameParams.length != m_targetTypeParams.length)
            throw new SAXException("An equal number of parameters must be specified in \"" +
                USER_PROP_TARGET_NAMES + "\" and \"" +
                USER_PROP_TARGET_TYPES + "\"");
    }

    /*
     * Data parameters for CREDENTIALS source
     */

    /* variables for the credential set style */
    private String m_credentialSetName = null;
    /**
     * Set only in the newer credential style; in the 4.0 style it stays null and is written as
     * such.
     */
    private String m_credentialSetTargetType = null;

    /* scope - supported in 4.0 creds-style syntax only */
    private String m_credentialScope = null;

    /* credential column parameters */
    private String[] m_credentialColumns = null;
    /**
     * Name of a job parameter whose value supplies the credential columns; it is the alternative
     * to giving the columns literally in m_credentialColumns.
     */
    private String m_credentialColumnsParam = null; /* parameter holding the credential columns */
    /* targets credential params*/
    private String m_targetNames[] = null;
    private String m_targetTypes[] = null;
    /**
     * Each target field comes in two forms, a literal list or the name of a job parameter holding
     * the list; processTargetSourceParams allows exactly one form for names and one for types.
     */
    private String[] m_containerPaths = null;
    private String m_targetNamesParam = null;
    private String m_targetTypesParam = null;
    private String m_containerPathsParam;

    /* boolean that specifies whether credentials for
     * targets may be overriden
     */
    private boolean m_setOverride = false;

    /* parameters for the base credential type.  Only for
     * use when the credential set name is variable.
     */
    private String m_baseCredentialTypeName = null;
    /**
     * These base credential type fields are required only when the credential set name starts with
     * %, and they are read only in the newer credential style.
     */
    private String m_baseCredentialTargetType = null;
    private String[] m_baseCredentialTypeColumns = null;

    /*
     * constants to hold strings for parameter names in XML
     */

    private static final String CRED_COLUMNS = "credentialColumns";
    /**
     * Names of the source parameters that processCreds and processTargetSourceParams look up with
     * getParam.
     */
    private static final String CRED_COLUMNS_PARAM = "credentialColumnsParam";
    private static final String CRED_PROP_TARGET_NAMES = "targetNames";
    private static final String CRED_PROP_TARGET_TYPES = "targetTypes";
    private static final String CRED_PROP_TARGET_NAMES_PARAM = "targetNamesParam";
    private static final String CRED_PROP_TARGET_TYPES_PARAM = "targetTypesParam";
    private static final String CRED_PROP_CONT_PATH = "containerPaths";
    private static final String CRED_PROP_CONT_PATH_PARAM = "containerPathsParam";

    private static final String CRED_SET_NAME = "credentialSetName";
    private static final String CRED_TARGET_TYPE = "credentialSetTargetType";
    private static final String SET_OVERRIDE = "setOverride";
    private static final String CRED_TYPE_NAME = "baseCredentialTypeName";
    private static final String CRED_TYPE_TARGET_TYPE = "baseCredentialTargetType";
    private static final String CRED_TYPE_COLUMNS = "baseCredentialTypeColumns";
    // scope is a parameter only for 4.0 style creds
    private static final String CRED_SCOPE = "credentialScope";

    /**
     * Shared by credential and property sources. For names and for types, exactly one of the
     * literal list and the parameter name must be given. Literal names then require literal types
     * of the same count, and a names parameter rules out literal types. For example, literal names
     * with a targetTypesParam is rejected.
     */
    private void processTargetSourceParams() throws SAXException {

        m_targetNames = JobType.getStrings(getParam(CRED_PROP_TARGET_NAMES),
            CRED_PROP_TARGET_NAMES);
        m_targetTypes = JobType.getStrings(getParam(CRED_PROP_TARGET_TYPES),
            CRED_PROP_TARGET_TYPES);

        m_targetNamesParam = getParam(CRED_PROP_TARGET_NAMES_PARAM);
        m_targetTypesParam = getParam(CRED_PROP_TARGET_TYPES_PARAM);

        if (m_targetNames == null && m_targetNamesParam == null)
            throw new SAXException("One of " + CRED_PROP_TARGET_NAMES +
                " or " + CRED_PROP_TARGET_NAMES_PARAM + " must " +
                "be specified");
        if (m_targetNames != null && m_targetNamesParam != null)
            throw new SAXException("One of " + CRED_PROP_TARGET_NAMES +
                " or " + CRED_PROP_TARGET_NAMES_PARAM + " must " +
                "be specified, but not both");
        if (m_targetTypes == null && m_targetTypesParam == null)
            throw new SAXException("One of " + CRED_PROP_TARGET_TYPES +
                " or " + CRED_PROP_TARGET_TYPES_PARAM + " must " +
                "be specified");
        if (m_targetTypes != null && m_targetTypesParam != null)
            throw new SAXException("One of " + CRED_PROP_TARGET_TYPES +
                " or " + CRED_PROP_TARGET_TYPES_PARAM + " must " +
                "be specified, but not both");
        if (m_targetNames != null) {
            if (m_targetTypesParam != null)
                throw new SAXException("Cannot specify parameters for target types when values have " +
                    "been specified for target names");
            // m_targetTypes is non-null here, because the earlier checks leave literal types as
            // the only option once literal names are given.
            if (m_targetNames.length != m_targetTypes.length)
                throw new SAXException("The number of target names must match the number of target types");
        }
        else if (m_targetNamesParam != null) {
            if (m_targetTypes != null)
                throw new SAXException("Cannot specify values for target types  when a parameter has " +
                    "been specified for target names");
        }

    }

    /**
     * Validates a credential source. A missing credential set name selects the legacy 4.0 style,
     * which needs a scope and gets a set name built from that scope; otherwise a target type is
     * needed. Both styles then check the credential columns, the targets and the container paths.
     */
    private void processCreds() throws SAXException {
        boolean is40StyleCreds = false;

        // a missing credential set name indicates the legacy (4.0) credential style
        m_credentialSetName = getParam(CRED_SET_NAME);

        // The warning goes to standard output rather than to m_log.
        if (m_credentialSetName == null) {
            System.out.println("CredentialSource Warning: credentialSetName not provided. " +
                               "Credentials will be fetched in backward-compatibility mode.");
            is40StyleCreds = true;
        }
        // Only the newer style requires the set's target type; the 4.0 style requires a scope
        // instead, read just below.
        if (is40StyleCreds == false)
            m_credentialSetTargetType = getEssentialParam(CRED_TARGET_TYPE);

        if (is40StyleCreds == true)
            m_credentialScope = getEssentialParam(CRED_SCOPE);

        m_credentialColumns = JobType.getStrings(getParam(CRED_COLUMNS), CRED_COLUMNS);
        m_credentialColumnsParam = getParam(CRED_COLUMNS_PARAM);
        // Both forms of the columns may be given together; the check only demands that at least
        // one is present.
        if (m_credentialColumnsParam == null && m_credentialColumns == null)
            throw new SAXException("One of " + CRED_COLUMNS + " or " + CRED_COLUMNS_PARAM +
                                   " must be specified");
        // Target names and types are checked before container paths, because the container-path
        // checks below depend on which form of target names was chosen.
        processTargetSourceParams();

        m_containerPaths = JobType.getStrings(getParam(CRED_PROP_CONT_PATH), CRED_PROP_CONT_PATH);
        m_containerPathsParam = getParam(CRED_PROP_CONT_PATH_PARAM);
        // Unlike the target fields, container paths are optional, so giving neither form passes
        // this check.
        if (m_containerPathsParam != null && m_containerPaths != null)
            throw new SAXException("One of " + CRED_PROP_CONT_PATH + " or " + CRED_PROP_CONT_PATH_PARAM +
                                   " can be specified, but not both");


        // set back-compat-style credential set name
        if (is40StyleCreds == true) {
            // The synthesized name depends on the scope and on whether container paths are used.
            // Any scope other than system selects a USER name, so a system scope with a
            // containerPaths list gives _4.0_CREDS_CONTAINER_SYSTEM_.
            if (m_containerPaths == null && m_containerPathsParam == null) {
                m_credentialSetName =
                    m_credentialScope.equals("system") ? "_4.0_CREDS_TARGET_SYSTEM_" : "_4.0_CREDS_TARGET_USER_";
            } else {
                m_credentialSetName =
                    m_credentialScope.equals("system") ? "_4.0_CREDS_CONTAINER_SYSTEM_" : "_4.0_CREDS_CONTAINER_USER_";
            }
        }

        // paramNames is always present for a credential source, because init requires it for every
        // type except properties.
        if (m_credentialColumns != null && m_paramNames.length != m_credentialColumns.length)
            throw new SAXException("The number of credential columns must match the " +
                                   "number of parameters in paramNames");
        // Literal target names cannot be mixed with a container-paths parameter, and a
        // target-names parameter cannot be mixed with literal container paths.
        if (m_targetNames != null) {
            if (m_containerPathsParam != null)
                throw new SAXException("Cannot specify parameters for target names and container paths " +
                                       "when values have been specified for target names");
        } else if (m_targetNamesParam != null) {
            if (m_containerPaths != null)
                throw new SAXException("Cannot specify values for target names and container paths " +
                                       "when a parameter has been specified for target names");
        }
        // One container path is required per literal target, so for example three targets need
        // exactly three paths.
        if (m_containerPaths != null && m_targetNames.length != m_containerPaths.length)
            throw new SAXException("The number of container paths must match the number of targets");

        // A set name starting with % is variable, taken from a job parameter at run time, so the
        // base credential type name, target type and columns must describe it. A % anywhere else,
        // as in ab%c, is rejected.
        if (is40StyleCreds == false) {
            m_baseCredentialTypeName = getParam(CRED_TYPE_NAME);
            m_baseCredentialTargetType = getParam(CRED_TYPE_TARGET_TYPE);
            m_baseCredentialTypeColumns = JobType.getStrings(getParam(CRED_TYPE_COLUMNS), CRED_TYPE_COLUMNS);
            // check variable credential set name params
            if (m_credentialSetName.charAt(0) == '%') {
                if (m_baseCredentialTypeName == null || m_baseCredentialTargetType == null ||
                    m_baseCredentialTypeColumns == null) {
                    throw new SAXException("For variable credential sets, the following MUST be specified:" +
                                           "\n" + CRED_TYPE_NAME +
                                           "\n" + CRED_TYPE_TARGET_TYPE +
                                           "\n" + CRED_TYPE_COLUMNS);
                }
            } else if (m_credentialSetName.indexOf("%") >= 0) {
                throw new SAXException("Only one job parameter can be used to specify variable " +
                                       "credential sets");
            }

        }

        // Any text other than true, ignoring case, sets the flag to false; when the parameter is
        // absent, the flag keeps its default of false.
        String setOverride = getParam(SET_OVERRIDE);
        if (setOverride != null)
            m_setOverride = (setOverride.equalsIgnoreCase("true"));
    }

    /* parameters for PROPERTIES param source */
    private String m_propertyNames[] = null;
    /**
     * Name of the job parameter that holds the property names, as an alternative to the literal
     * list in m_propertyNames.
     */
    private String m_propertyNamesParam = null;

    private static final String PROP_NAMES = "propertyNames";
    private static final String PROP_NAMES_PARAM = "propertyNamesParam";


    /**
     * Validates a properties source: at most one form of the property names, the same target rules
     * as credentials, and, when both lists exist, one property per parameter name.
     */
    private void processProps() throws SAXException {
        m_propertyNamesParam = getParam(PROP_NAMES_PARAM);
        m_propertyNames = JobType.getStrings(getParam(PROP_NAMES), PROP_NAMES);
        if (m_propertyNames != null && m_propertyNamesParam != null)
            throw new SAXException("One of " + PROP_NAMES + " or " + PROP_NAMES_PARAM +
                                   " can be specified, but not both");

        processTargetSourceParams();
        // The m_paramNames null check is needed because paramNames is optional only for this
        // source type.
        if (m_paramNames != null && m_propertyNames != null && m_paramNames.length != m_propertyNames.length)
            throw new SAXException("The number of property names must match the " +
                                   "number of parameters in paramNames");
        
    }


    /* data parameters for SQL Step*/
    private String m_vectorParams [] = null;
    /**
     * Defaults to plain SQL; processSQL changes it to PL/SQL or strict, and writeSQLSource writes
     * the number to the out_proc column.
     */
    private int m_outProc = OUTPROC_SQL;
    private String m_outParamType = null;
    private String m_procParams[] = null;

    private static final String VECTOR_PARAMS_PARAM = "vectorParams";
    private static final String OUT_PROC_PARAM = "outProc";
    private static final String OUT_PARAM_TYPE_PARAM = "outParamType";
    private static final String PROC_NAME_PARAM = "procName";
    private static final String PROC_PARAMS_PARAM = "procParams";

    private static final int OUTPROC_SQL = 0;
    private static final int OUTPROC_PLSQL = 1;
    private static final int OUTPROC_STRICT = 2;

    /**
     * Decides how a SQL source is run. A named procedure selects strict mode and is stored as
     * m_text. Otherwise outProc set to true selects PL/SQL, which then needs an out parameter type
     * of cursor or paramList.
     */
    private void processSQL() throws SAXException {
        m_vectorParams  = JobType.getStrings(getParam(VECTOR_PARAMS_PARAM), VECTOR_PARAMS_PARAM);
        // Replaced with an empty array so that the written vector_params variable is always
        // filled, even when no vector parameters are named.
        if (m_vectorParams == null)
            m_vectorParams = new String[0];

        String procName = getParam(PROC_NAME_PARAM);
        String outProc  = getParam(OUT_PROC_PARAM);

        if (procName == null) {
            // Any outProc value other than true, ignoring case, keeps plain SQL mode, just as a
            // missing one does.
            if (outProc != null && (new Boolean(outProc)).booleanValue() )
                m_outProc = OUTPROC_PLSQL;
            else
                m_outProc = OUTPROC_SQL;
        } else {
            // outProc and procName are mutually exclusive, because a named procedure already fixes
            // the mode as strict.
            if (outProc != null)
                throw new SAXException("The parameter " + OUT_PROC_PARAM + " must not be specified "+
                                       "if " + PROC_NAME_PARAM + " is specified");
            m_outProc = OUTPROC_STRICT;
            // Overwrites any text given through setText, so for strict mode the source_data column
            // holds the procedure name.
            m_text = procName.trim();
            m_procParams  = JobType.getStrings(getParam(PROC_PARAMS_PARAM), PROC_PARAMS_PARAM);
        }

        // Optional in plain SQL and strict mode, but whenever it is present it must be one of the
        // two allowed values.
        m_outParamType = getParam(OUT_PARAM_TYPE_PARAM);

        if (m_outProc == OUTPROC_PLSQL && m_outParamType == null )
            throw new SAXException("The parameter " + OUT_PARAM_TYPE_PARAM +
                                   " must be specified in SQL source " +
                                   " when specifying pl/sql");
        if (m_outParamType != null) {
            if (!m_outParamType.equals("cursor") &&
                !m_outParamType.equals("paramList"))
                throw new SAXException("Invalid value for " + OUT_PARAM_TYPE_PARAM +
                                       ": must be one of \"cursor\" or " + "\"paramList\"");
        }
    }


    /* parameters for inline param source */
    private Parameter [] m_params = null;
    /**
     * Source parameter holding the values that an inline or checkValues source assigns to its
     * parameters.
     */
    private static final String PARAM_VALUES_PARAM = "paramValues";
    /**
     * Builds the Parameter objects for inline and checkValues sources. With a vector parameter
     * there must be exactly one parameter name, equal to it, and all values form that one
     * parameter. Otherwise the values pair up with the names by position, so two names with two
     * values give two scalar parameters.
     */
    private void processInline() throws SAXException {
        m_vectorParams = JobType.getStrings(getParam(VECTOR_PARAMS_PARAM), VECTOR_PARAMS_PARAM);
        String [] paramValues = JobType.getStrings(getEssentialParam(PARAM_VALUES_PARAM),
                                                     PARAM_VALUES_PARAM);
        int vlen = m_vectorParams == null ? 0 : m_vectorParams.length;
        if (vlen > 0) {
            // Rejects more than one vector parameter and also a single vector parameter alongside
            // more than one parameter name, since vlen must equal the number of names.
            if (vlen > 1 || vlen!= m_paramNames.length) {
                throw new SAXException("Only one vector param can be specified in " +
                                       "inline/checkValue parameter source");
            }
            if (!(m_vectorParams[0]).equals(m_paramNames[0]))
                throw new SAXException("The parameter name in \"" + ATTR_PARAMS + "\" "+
                                       "must match parameter name in \"" + VECTOR_PARAMS_PARAM + "\"");
            m_params = new Parameter [1];
            m_params[0] = new Parameter(m_paramNames[0], paramValues);
            (m_params[0]).setIsSafe(1);
        } else {
            // Without a vector parameter, a name count that differs from the value count is an
            // error, because the pairing below is by index.
            if (m_paramNames.length != paramValues.length)
                throw new SAXException("The number of parameters in \"" + ATTR_PARAMS + "\" "+
                                       "must match the number of parameters in \"" + PARAM_VALUES_PARAM + "\"");
            m_params = new Parameter [paramValues.length];
            for (int i=0; i<paramValues.length; i++) {
                m_params[i] = new Parameter(m_paramNames[i], paramValues[i]);
                (m_params[i]).setIsSafe(1);
            }

        }
    }

    /*parameters for a checkValue param source */
    private String m_action = "none";
    /**
     * Names of the source parameters for checkValues and substValues sources; m_action keeps none
     * unless processCheckValue stores abort or suspend.
     */
    private static final String ACTION_PARAM="action";
    private static final String ABORT_ACTION = "abort";
    private static final String SUSPEND_ACTION = "suspend";
    private static final String SUBST_VAL_SOURCE_PARAMS="sourceParams";

    /**
     * The action is required when values are checked at run time and forbidden when they are
     * checked at submission. The only valid actions are abort and suspend, and the values
     * themselves go through the same checks as an inline source.
     */
    private void processCheckValue() throws SAXException {
        String action = getParam(ACTION_PARAM);
        if (action == null && !m_atSubmission)
            throw new SAXException("The \"" + ACTION_PARAM + "\" source parameter must be provided when "+
                                   ATTR_SUBMISSION + " is false");
        if (action != null && m_atSubmission)
            throw new SAXException("The \"" + ACTION_PARAM + "\" source parameter cannot be specified when "
                                   + ATTR_SUBMISSION + " is true");
        if (action != null ) {
            if (!action.equals(ABORT_ACTION) && !action.equals(SUSPEND_ACTION))
                throw new SAXException("The \"" + ACTION_PARAM + "\" parameter must be set to " +
                                       "either \"" + ABORT_ACTION + "\" or \"" + SUSPEND_ACTION + "\"");
            m_action = action;
        }
        // the rest of the processing is identical to the inline paramsource
        processInline();

    }

    /* parameters for substValues param source */
    private String [] m_substSourceParams = null; 
    /**
     * One source parameter is required for each parameter name, matched by position; for example,
     * two paramNames need exactly two entries in sourceParams.
     */
    private void processSubstValues() throws SAXException {
        m_substSourceParams = JobType.getStrings(getEssentialParam(SUBST_VAL_SOURCE_PARAMS), SUBST_VAL_SOURCE_PARAMS);
        if (m_substSourceParams.length != m_paramNames.length) {
            throw new SAXException("There must be as many " + SUBST_VAL_SOURCE_PARAMS + " as there are parameters");
        }
    }

    /* parameters for associations parameter sources */
    private static final String ASSOC_ASSOCIATION_NAME = "associationName";
    /**
     * Names of the association source parameters; the association name and the source target name
     * and type are mandatory, while the associated target type may be absent.
     */
    private static final String ASSOC_SOURCE_TARGET_NAME = "sourceTargetName";
    private static final String ASSOC_SOURCE_TARGET_TYPE = "sourceTargetType";
    private static final String ASSOC_ASSOCIATED_TARGET_TYPE = "assocTargetType";

    private String m_assocAssociationName;
    private String m_assocSourceTargetName;
    private String m_assocSourceTargetType;
    private String m_assocAssociatedTargetType;


    /**
     * An association source sets exactly two parameters, one for target names and one for target
     * types. targetNamesParam and targetTypesParam must each equal one of them, and they must
     * differ. For paramNames TN,TT, passing TN for both is rejected. The association name and the
     * source target's name and type are then required.
     */
    private void processAssoc() throws SAXException {

        if (m_paramNames.length != 2) {
            throw new SAXException("An association source parameter must specify exactly two parameters "+
                                   "one for the target names and one for target types");
        }
        // Reuses the target-name and target-type parameter fields that credential and property
        // sources also fill.
        m_targetNamesParam = getParam(CRED_PROP_TARGET_NAMES_PARAM);
        int indexOfTargetNamesParam = -1;
        if (m_targetNamesParam == null) {
            throw new SAXException("The \"" + CRED_PROP_TARGET_NAMES_PARAM+
                                   "\" source parameter must be provided for association parameter sources");
        }
        indexOfTargetNamesParam = m_paramNames[0].equals(m_targetNamesParam) ? 0 :
            (m_paramNames[1].equals(m_targetNamesParam) ? 1 : -1);
        if (indexOfTargetNamesParam == -1)
            throw new SAXException("The \"" + CRED_PROP_TARGET_NAMES_PARAM +
                                   "\" source parameter did not match the parameters specified in the " +
                                   "association parameter source");

        m_targetTypesParam = getParam(CRED_PROP_TARGET_TYPES_PARAM);
        if (m_targetTypesParam == null) {
            throw new SAXException("The \"" + CRED_PROP_TARGET_TYPES_PARAM+
                                   "\" source parameter must be provided for association parameter sources");
        }
        int indexOfTargetTypesParam = m_paramNames[0].equals(m_targetTypesParam) ? 0 :
            (m_paramNames[1].equals(m_targetTypesParam) ? 1 : -1);
        // The second test stops both source parameters from naming the same entry of paramNames.
        if (indexOfTargetTypesParam == -1 || indexOfTargetTypesParam == indexOfTargetNamesParam)
            throw new SAXException("The \"" + CRED_PROP_TARGET_TYPES_PARAM +
                                   "\" source parameter did not match the parameters specified in the " +
                                   "association parameter source");


        m_assocAssociationName = getParam(ASSOC_ASSOCIATION_NAME);
        if (m_assocAssociationName == null)
            throw new SAXException("The \"" + ASSOC_ASSOCIATION_NAME +
                                   "\" source parameter must be provided for association parameter sources");

        m_assocSourceTargetName = getParam(ASSOC_SOURCE_TARGET_NAME);
        if (m_assocSourceTargetName == null)
            throw new SAXException("The \"" + ASSOC_SOURCE_TARGET_NAME +
                                   "\" source parameter must be provided for association parameter sources");

        m_assocSourceTargetType = getParam(ASSOC_SOURCE_TARGET_TYPE);
        if (m_assocSourceTargetType == null)
            throw new SAXException("The \"" + ASSOC_SOURCE_TARGET_TYPE +
                                   "\" source parameter must be provided for association parameter sources");

        // May be null; it is passed to the assoc_target_type column as read.
        m_assocAssociatedTargetType= getParam(ASSOC_ASSOCIATED_TARGET_TYPE);
    }

    /*************************** END DATA SOURCES *********************************/

    public void processSourceParams() {
        // Logs a validation failure instead of throwing it, so the caller carries on with whatever
        // fields the failed step had set before the exception.
        try {
            process();
        }
        catch (SAXException ex) {
            m_log.error("caught exception "+ex.toString());
        }
    }

  /**
   * process the source parameters in the metadata document
   * @throws SAXException
   */
  public void process() throws SAXException {

        // Needs a non-null source type; a type that matches none of the branches leaves the
        // type-specific fields unset without an error.
        if (m_sourceType.equals(SOURCETYPE_USER)) {
            processUser();
        }
        else  if (m_sourceType.equals(SOURCETYPE_CREDS)) {
            processCreds();
        }
        else if (m_sourceType.equals(SOURCETYPE_PROPS)) {
            processProps();
        }
        else if (m_sourceType.equals(SOURCETYPE_SQL)) {
            processSQL();
        }
        else if (m_sourceType.equals(SOURCETYPE_INLINE)) {
            processInline();
        }
        else if (m_sourceType.equals(SOURCETYPE_CHECKVALUES)) {
            processCheckValue();
        }
        else if (m_sourceType.equals(SOURCETYPE_SUBSTVALUES)) {
            processSubstValues();
        }
        else if (m_sourceType.equals(SOURCETYPE_ASSOC)) {
            processAssoc();
        }

    }

    /**
     * return a string version of the parameter names, in the format <PARAM1>,<PARAM2>
     * @return the comma-separated parameter names, or an empty string if there are none
     */
    private String getParamsString() {
        // Joins the names with commas, so A and B give A,B; it is used for the paramNames
        // attribute in printXml.
        if (m_paramNames == null)
            return "";
        StringBuffer sb = new StringBuffer(m_paramNames[0]);
        for (int i=1; i<m_paramNames.length; i++) {
            sb.append(",");
            sb.append(m_paramNames[i]);
        }
        return sb.toString();
    }

    /**
     * print this ParamSource as XML
     *
     * @param pw the writer to print to
     */
    @Override
    public void printXml(XmlPrintWriter pw) {
        // Writes the attributes, then each source parameter as an indented child element, then the
        // end tag. The children come from a HashMap, so their order is not fixed and can differ
        // from the input order. Fields derived by process and the m_text value are not written.
        pw.printIndent();
        pw.print('<');
        pw.print(TAGNAME);
        // required and override go through Boolean.toString, while the other three flags use the
        // boolean overload of printAttr.
        pw.printAttr(ATTR_REQUIRED, (new Boolean(m_required)).toString());
        pw.printAttr(ATTR_OVERRIDE, (new Boolean(m_override)).toString());
        pw.printAttr(ATTR_PARAMS, getParamsString());
        pw.printAttr(ATTR_SOURCETYPE, m_sourceType);
        pw.printAttr(ATTR_SUBMISSION, m_atSubmission);
        pw.printAttr(ATTR_ON_RETRY, m_onRetry);
        pw.printAttr(ATTR_ENCRYPTED, m_encrypted);

        pw.println(">");
        Set entrySet = m_sourceParams.entrySet();
        Iterator i = entrySet.iterator();
        pw.indentIn();
        while (i.hasNext()) {
            Map.Entry entry = (Map.Entry) i.next();
            pw.printXml((XmlPrintable) entry.getValue());
        }
        pw.indentOut();
        pw.println("");
        pw.printIndent();
        pw.endTag(TAGNAME);

    }

    /**
     * Column list of the generic insert; writeGeneric appends the twelve values in this same
     * order, so adding a column means adding a value at the matching position.
     */
    private final static String SQL =
        "INSERT INTO MGMT_JOB_PARAM_SOURCE(job_type_id, \n" +
        "                          apply_at_submission, \n" +
        "                          apply_on_retry, \n" +
        "                          step_name, \n" +
        "                          step_type, \n" +
        "                          source_type, \n" +
        "                          source_index, \n" +
        "                          source_data, \n" +
        "                          override_user, \n" +
        "                          required, \n" +
        "                          encrypted, \n" +
        "                          parameter_names) ";

    /**
     * Variables and their types are paired by position when beginPLSQLBlock declares them.
     */
    private final static String PARAM_NAMES_VAR = "l_param_names";
    private final static String [] VAR_ARRAY = new String [] {
         PARAM_NAMES_VAR} ;
    private final static String [] TYPE_ARRAY = new String []  {
        VECTOR_TYPE_NAME};

    /**
     * Emits one PL/SQL block that fills l_param_names and inserts the generic row. The step name
     * is null and the step type -1 when no step owns the source. The index passed in becomes
     * source_index, which the detail inserts later use to find this row's source_id.
     */
    private void writeGeneric(Writer w, int index,
                              SchedulableEntity owningStep) throws IOException {
        StringBuffer sql = new StringBuffer();
        JobType.comment(sql, "PARAM SOURCE: source type " + m_sourceType, 0);
        JobType.beginPLSQLBlock(sql, VAR_ARRAY,
                                TYPE_ARRAY, 0);
        JobType.appendArray(sql, PARAM_NAMES_VAR, m_paramNames, 1);
        JobType.indent(sql, 1);
        sql.append(SQL);
        sql.append(" VALUES\n\t( ");
        // The final boolean is true for each value except the last one in a list, which is the
        // parameter-name variable.
        JobType.appendVariable(sql, JOB_TYPE_ID_VAR, true);
        JobType.appendValue(sql, m_atSubmission, true);
        JobType.appendValue(sql, m_onRetry, true);
        JobType.appendValue(sql, owningStep == null ?
                            null : owningStep.getName(), true);
        JobType.appendValue(sql, owningStep == null ?
                            -1 : owningStep.getType(), true);
        JobType.appendValue(sql, m_sourceType, true);
        JobType.appendValue(sql, index, true);
        JobType.appendValue(sql, m_text, true);
        JobType.appendValue(sql, m_override, true);
        JobType.appendValue(sql, m_required, true);
        JobType.appendValue(sql, m_encrypted, true);
        JobType.appendVariable(sql, PARAM_NAMES_VAR, m_paramNames, false);
        sql.append(" );\n\n");
        JobType.endPLSQLBlock(sql);
        w.write(sql.toString());
    }

    /*
     * Write sql for user inputs
     */

    private final static String SQL1 =
        "INSERT INTO MGMT_JOB_USER_PARAMS(source_id, \n" +
        "                       target_name_params,  \n" +
        "                       target_type_params)  \n" +
        " SELECT source_id, l_target_name_params, l_target_type_params ";
    /**
     * Variable names declared in the user-source block; SQL1 selects them by these exact names, so
     * a rename must change both places.
     */
    private final static String TARGET_NAME_VAR = "l_target_name_params";
    private final static String TARGET_TYPE_VAR = "l_target_type_params";
    private final static String[] VAR_ARRAY1 = new String []
             {TARGET_NAME_VAR, TARGET_TYPE_VAR};
    private final static String[] TYPE_ARRAY1 = new String []
            {VECTOR_TYPE_NAME,
             VECTOR_TYPE_NAME};


    /**
     * Writes a detail row only when target name parameters were given, and processUser then
     * guarantees matching type parameters. A user source without them is recorded only by the
     * generic row.
     */
    private void writeUserSource(Writer w, int index,
                                 SchedulableEntity owningStep) throws IOException {
        if (m_targetNameParams != null) {
            StringBuffer sql = new StringBuffer();
            JobType.comment(sql, "USER PARAMETER SOURCE DETAILS", 0);
            JobType.beginPLSQLBlock(sql, VAR_ARRAY1,                                   TYPE_ARRAY1, 0);
            JobType.appendArray(sql, TARGET_NAME_VAR, m_targetNameParams, 1);
            JobType.appendArray(sql, TARGET_TYPE_VAR, m_targetTypeParams, 1);
            JobType.indent(sql, 1);
            sql.append(SQL1);
            appendEndClause(sql, index, owningStep);
            w.write(sql.toString());
        }
    }
    /*
     * Write sql for credential source
     */

    private final static String SQL_CRED
       = "INSERT INTO MGMT_JOB_CRED_PARAMS(source_id, \n" +
         "                         credential_set_name, \n" +
         "                         credential_set_target_type, \n" +
         "                         base_cred_type_name, \n" +
         "                         base_cred_type_target_type, \n" +
         "                         base_cred_type_columns, \n" +
         "                         credential_columns, \n" +
         "                         credential_columns_param, \n" +
         "                         target_names, \n" +
         "                         target_types, \n" +
         "                         container_paths, \n" +
         "                         target_names_param, \n" +
         "                         target_types_param, \n" +
         "                         container_paths_param, \n" +
         "                         set_override) \n" +
         "       SELECT source_id, ";

    /**
     * Variable names for the credential detail block; each is declared with VECTOR_TYPE_NAME
     * through the arrays below, paired by position.
     */
    private final static String CRED_COLUMNS_STRING = "l_cred_columns";
    private final static String TARGET_NAMES_STRING = "l_target_names";
    private final static String TARGET_TYPES_STRING = "l_target_types";
    private final static String CONTAINER_PATHS_STRING = "l_container_paths";
    private final static String CRED_TYPE_COLUMNS_STRING = "l_cred_type_columns";

    private final static String[] VAR_ARRAY2 = new String [] {
        CRED_COLUMNS_STRING, TARGET_NAMES_STRING,
        TARGET_TYPES_STRING, CONTAINER_PATHS_STRING, CRED_TYPE_COLUMNS_STRING} ;
    private final static String [] TYPE_ARRAY2 = new String []  {
        VECTOR_TYPE_NAME, VECTOR_TYPE_NAME,
        VECTOR_TYPE_NAME, VECTOR_TYPE_NAME,
        VECTOR_TYPE_NAME};


    /**
     * Fills five collection variables, then appends fourteen values after source_id in the exact
     * order of the SQL_CRED column list. Set name and target type come first and set_override
     * comes last, with no trailing separator. The WHERE clause from appendEndClause then ties the
     * row to the generic source row.
     */
    private void writeCredsSource(Writer w, int index,
                                  SchedulableEntity owningStep)
     throws IOException {
        StringBuffer sql = new StringBuffer();
        JobType.comment(sql, "CREDENTIAL PARAM SOURCE DETAILS", 0);
        JobType.beginPLSQLBlock(sql, VAR_ARRAY2,
                                TYPE_ARRAY2, 0);
        JobType.appendArray(sql, CRED_COLUMNS_STRING, m_credentialColumns, 1);
        JobType.appendArray(sql, TARGET_NAMES_STRING, m_targetNames, 1);
        JobType.appendArray(sql, TARGET_TYPES_STRING, m_targetTypes, 1);
        JobType.appendArray(sql, CONTAINER_PATHS_STRING, m_containerPaths, 1);
        JobType.appendArray(sql, CRED_TYPE_COLUMNS_STRING, m_baseCredentialTypeColumns, 1);
        JobType.indent(sql, 1);
        sql.append(SQL_CRED);
        // In the 4.0 style this is the synthesized set name from processCreds, and the target type
        // stays null.
        JobType.appendValue(sql, m_credentialSetName, true);
        JobType.appendValue(sql, m_credentialSetTargetType, true);
        JobType.appendValue(sql, m_baseCredentialTypeName, true);
        JobType.appendValue(sql, m_baseCredentialTargetType, true);
        JobType.appendVariable(sql, CRED_TYPE_COLUMNS_STRING, m_baseCredentialTypeColumns, true);
        JobType.appendVariable(sql, CRED_COLUMNS_STRING, m_credentialColumns, true);
        JobType.appendValue(sql, m_credentialColumnsParam, true);
        JobType.appendVariable(sql, TARGET_NAMES_STRING,m_targetNames, true);
        JobType.appendVariable(sql, TARGET_TYPES_STRING, m_targetTypes, true);
        JobType.appendVariable(sql, CONTAINER_PATHS_STRING, m_containerPaths, true);
        JobType.appendValue(sql, m_targetNamesParam, true);
        JobType.appendValue(sql, m_targetTypesParam, true);
        JobType.appendValue(sql, m_containerPathsParam, true);
        JobType.appendValue(sql, m_setOverride, false);
        appendEndClause(sql, index, owningStep);
        w.write(sql.toString());
    }

    /*
     * Write sql for properties source
     */

    private final static String SQL_PROPS =
         "INSERT INTO MGMT_JOB_PROP_PARAMS(source_id, \n" +
         "                         property_names, \n" +
         "                         property_names_param, \n" +
         "                         target_names, \n" +
         "                         target_types, \n" +
         "                         target_names_param, \n" +
         "                         target_types_param) \n" +
         "   SELECT source_id, ";

    /**
     * The variable name says columns, but it holds the literal property names.
     */
    private final static String PROP_NAMES_STRING = "l_prop_columns";

    private final static String[] VAR_ARRAY3 = new String [] {
        PROP_NAMES_STRING, TARGET_NAMES_STRING, TARGET_TYPES_STRING};
    private final static String [] TYPE_ARRAY3 = new String []  {
        VECTOR_TYPE_NAME, VECTOR_TYPE_NAME,
        VECTOR_TYPE_NAME};


    /**
     * Appends six values in the order of the SQL_PROPS columns; each literal list is paired with
     * its parameter-name alternative, of which process leaves one form set.
     */
    private void writePropsSource(Writer w, int index, SchedulableEntity owningStep)
    throws IOException {
        StringBuffer sql = new StringBuffer();
        JobType.comment(sql, "PROPERTIES PARAM SOURCE DETAILS", 0);
        JobType.beginPLSQLBlock(sql, VAR_ARRAY3,
                                TYPE_ARRAY3, 0);
        JobType.appendArray(sql, PROP_NAMES_STRING, m_propertyNames, 1);
        JobType.appendArray(sql, TARGET_NAMES_STRING, m_targetNames, 1);
        JobType.appendArray(sql, TARGET_TYPES_STRING, m_targetTypes, 1);
        JobType.indent(sql, 1);
        sql.append(SQL_PROPS);
        JobType.appendVariable(sql, PROP_NAMES_STRING, m_propertyNames, true);
        JobType.appendValue(sql, m_propertyNamesParam, true);
        JobType.appendVariable(sql, TARGET_NAMES_STRING,m_targetNames, true);
        JobType.appendVariable(sql, TARGET_TYPES_STRING, m_targetTypes, true);
        JobType.appendValue(sql, m_targetNamesParam, true);
        JobType.appendValue(sql, m_targetTypesParam, false);
        appendEndClause(sql, index, owningStep);
        w.write(sql.toString());
    }

    /*
     * Write sql for SQL source.
     */

    private final static String SQL1_SQL =
        "INSERT INTO MGMT_JOB_SQL_PARAMS(source_id, vector_params, out_proc, out_param_type, proc_params)\n" +
        "    SELECT source_id, ";

    private final static String VECTOR_PARAMS_STRING = "l_vector_params";
    private final static String PROC_PARAMS_STRING = "l_proc_params";
    private final static String[] VAR_ARRAY4_SQL = new String [] {
        VECTOR_PARAMS_STRING, PROC_PARAMS_STRING};

    private final static String [] TYPE_ARRAY4_SQL = new String []  {
        VECTOR_TYPE_NAME, VECTOR_TYPE_NAME};

    /**
     * out_proc receives the mode number chosen in processSQL. m_procParams is filled only in
     * strict mode, and m_vectorParams is never null after processSQL.
     */
    private void writeSQLSource(Writer w, int index, SchedulableEntity owningStep)
            throws IOException {
        StringBuffer sql = new StringBuffer();
        JobType.comment(sql, "SQL PARAM SOURCE DETAILS", 0);
        JobType.beginPLSQLBlock(sql, VAR_ARRAY4_SQL, TYPE_ARRAY4_SQL, 0);
        JobType.appendArray(sql, VECTOR_PARAMS_STRING, m_vectorParams, 1);
        JobType.appendArray(sql, PROC_PARAMS_STRING,  m_procParams, 1);
        JobType.indent(sql, 1);
        sql.append(SQL1_SQL);
        JobType.appendVariable(sql, VECTOR_PARAMS_STRING, m_vectorParams, true);
        JobType.appendValue(sql, m_outProc, true);
        JobType.appendValue(sql, m_outParamType, true);
        JobType.appendVariable(sql, PROC_PARAMS_STRING, m_procParams, false);
        appendEndClause(sql, index, owningStep);
        w.write(sql.toString());
    }

    /*
     * Write sql for substValue source.
     */

    private final static String SQL1_SUBST =
        "INSERT INTO MGMT_JOB_SUBST_PARAMS(source_id, \n" +
        "                      source_params) \n" +
        " SELECT source_id, ";

    private final static String SOURCE_PARAMS_STRING = "l_source_params";
    private final static String[]  VAR_ARRAY1_SUBST =
        new String [] {SOURCE_PARAMS_STRING};  
    private final static String [] TYPE_ARRAY1_SUBST =
        new String [] { VECTOR_TYPE_NAME};

    /**
     * One variable carries the source parameter names, matched by position to paramNames, into the
     * substitution table.
     */
    private void writeSubstValuesSource(Writer w, int index, SchedulableEntity owningStep) throws IOException
    {
        StringBuffer sql = new StringBuffer();
        JobType.comment(sql, "SUBSTVALUES PARAM SOURCE DETAILS", 0);
        JobType.beginPLSQLBlock(sql, VAR_ARRAY1_SUBST, TYPE_ARRAY1_SUBST, 0);
        JobType.appendArray(sql, SOURCE_PARAMS_STRING, m_substSourceParams, 1);
        JobType.indent(sql, 1);
        sql.append(SQL1_SUBST);
        JobType.appendVariable(sql, SOURCE_PARAMS_STRING, m_substSourceParams, false);
        appendEndClause(sql, index, owningStep);
        w.write(sql.toString());
    }


    /*
     *  Write sql for inline source
     */

    private static void appendParamArray(StringBuffer s, String var, String vectorVar,
                                      Parameter [] values, int indentLevel) {
        // Empties the list variable with trim(count), extends it to the parameter count, and
        // assigns records at 1-based indexes. For example, two scalar parameters give extend(2)
        // followed by assignments to entries 1 and 2. A null or empty array adds nothing, so the
        // list keeps the state beginPLSQLBlock gave it.
        if (values == null || values.length == 0)
            return;
        s.append("\n");
        JobType.indent(s,indentLevel);
        s.append(var).append(".trim(");
        s.append(var).append(".count");
        s.append(");\n");
        s.append("\n");
        JobType.indent(s,indentLevel);
        s.append(var).append(".extend(").append(values.length);
        s.append(");\n");
        for (int i=0; i<values.length; i++) {
            int paramType = values[i].getParamType();
            int safe =  (values[i].getIsSafe());
            // param type 0 holds vector values, param type 1 a scalar value
            if (paramType == 0) {
                // The shared vector variable is refilled before each vector record, so the
                // record's last field receives the values of this parameter alone.
                JobType.appendArray(s, vectorVar, values[i].getVectorValues(), indentLevel);
            }
            JobType.indent(s,indentLevel);
            s.append(var);
            s.append("(").append(i+1).append(") := ");
            s.append("MGMT_JOB_PARAM_RECORD(");
            JobType.appendValue(s, values[i].getName(), true);
            JobType.appendValue(s, paramType, true);
            // The scalar slot is filled only for type 1; vector records pass null here and the
            // variable in the next slot.
            JobType.appendValue(s, (paramType == 1)?
                                (values[i].getScalarValue()) : null,
                                true );
            if (paramType == 1) {
                JobType.appendValue(s, null, false);
            } else {
                JobType.appendVariable(s, vectorVar, false);
            }
            s.append(");\n");
        }
    }

    /*
     * Write sql for INLINE source.
     */
    private final static String SQL1_INLINE =
        "EM_JOBTYPE.insert_inline_paramsources(";

    /**
     * l_params is declared with the parameter-list type and l_vector_vals with the vector type, in
     * that order.
     */
    private final static String PARAMS_STRING = "l_params";
    private final static String VECTOR_VAL_STRING = "l_vector_vals";

    private final static String[] VAR_ARRAY1_INLINE = new String [] {
        PARAMS_STRING, VECTOR_VAL_STRING } ;
    private final static String [] TYPE_ARRAY1_INLINE = new String []  {
        LIST_TYPE_NAME, VECTOR_TYPE_NAME};


    /**
     * Unlike the other detail writers, this one inserts nothing directly. It calls
     * insert_inline_paramsources with the job type id, the source index, the step name and the
     * parameter list, plus the action, which stays none for inline sources, so it closes the block
     * itself rather than using appendEndClause.
     */
    private void writeInlineSource(Writer w, int index, SchedulableEntity owningStep)
       throws IOException {
        StringBuffer sql = new StringBuffer();
        JobType.comment(sql, "INLINE PARAM SOURCE DETAILS", 0);
        JobType.beginPLSQLBlock(sql, VAR_ARRAY1_INLINE,
                                TYPE_ARRAY1_INLINE, 0);
        appendParamArray(sql, PARAMS_STRING, VECTOR_VAL_STRING, m_params, 1);
        JobType.indent(sql,1);
        sql.append(SQL1_INLINE);
        // pass in the variables to the procedure call
        JobType.appendVariable(sql, JOB_TYPE_ID_VAR, true);
        JobType.appendValue(sql, index, true);
        String owningStepName = owningStep == null?
            null :
            owningStep.getName() ;
        JobType.appendValue(sql, owningStepName, true);
        JobType.appendVariable(sql, PARAMS_STRING, m_params, true);
        JobType.appendValue(sql, m_action, false);
        sql.append(");");
        JobType.endPLSQLBlock(sql);
        w.write(sql.toString());
     }

     /*
     * Write sql for checkValue source
     */

     private void writeCheckValueSource(Writer w, int index, SchedulableEntity owningStep )
         throws IOException {
         // check value source is written just like inline source
         writeInlineSource(w, index, owningStep);
     }

    /*
     * Write sql for Assoc source
     */
    private final static String SQL1_ASSOC =
        "INSERT INTO MGMT_JOB_ASSOC_PARAMS(source_id, target_names_param, target_types_param, assoc_name, src_target_name, src_target_type, assoc_target_type) \n" +
        "  SELECT source_id, ";

    /**
     * Needs no collection variables, so the block is opened with null arrays, and the six values
     * follow the column order of SQL1_ASSOC.
     */
    private void writeAssocSource(Writer w, int index, SchedulableEntity owningStep)
        throws IOException {
        StringBuffer  sql = new StringBuffer();
        JobType.comment(sql, "ASSOCIATION PARAM SOURCE DETAILS", 0);
        JobType.beginPLSQLBlock(sql, null, null, 0);
        JobType.indent(sql,1);
        sql.append(SQL1_ASSOC);
        JobType.appendValue(sql, m_targetNamesParam, true);
        JobType.appendValue(sql, m_targetTypesParam, true);
        JobType.appendValue(sql, m_assocAssociationName, true);
        JobType.appendValue(sql, m_assocSourceTargetName, true);
        JobType.appendValue(sql, m_assocSourceTargetType, true);
        JobType.appendValue(sql, m_assocAssociatedTargetType, false);
        appendEndClause(sql, index, owningStep);
        w.write(sql.toString());
    }


    /*
     * Construct the SQL for the ParamSource
     */

    public void writeSQL(Writer w, int index, SchedulableEntity owningStep) throws IOException {
        // The generic row is written first, because every detail insert selects its source_id by
        // job type, index and step. Each matching row yields one detail row, so the index should
        // be unique within a job type and step.
        writeGeneric(w, index, owningStep);
        if (m_sourceType.equals(SOURCETYPE_USER)) {
            writeUserSource(w, index, owningStep);
        } else   if (m_sourceType.equals(SOURCETYPE_CREDS)) {
            writeCredsSource(w, index, owningStep);
        }
        else if (m_sourceType.equals(SOURCETYPE_PROPS)) {
            writePropsSource(w, index, owningStep);
        }
        else if (m_sourceType.equals(SOURCETYPE_SQL)) {
            writeSQLSource(w, index, owningStep);
        }
        else if (m_sourceType.equals(SOURCETYPE_INLINE)) {
            writeInlineSource(w, index, owningStep);
        }
        else if (m_sourceType.equals(SOURCETYPE_CHECKVALUES)) {
            writeCheckValueSource(w, index, owningStep);
        }
        else if (m_sourceType.equals(SOURCETYPE_SUBSTVALUES)) {
            writeSubstValuesSource(w, index, owningStep);
        }
        else if (m_sourceType.equals(SOURCETYPE_ASSOC)) {
            writeAssocSource(w, index, owningStep);
        }


    }
    /**
     * Adds the FROM and WHERE clauses that select source_id from the generic row, then ends the
     * statement and closes the block. For index 3 and step S1 it produces
     * job_type_id=l_job_type_id AND source_index=3 AND step_name= followed by S1 as appendValue
     * renders it.
     */
    private void appendEndClause(StringBuffer sql,
                                 int sourceIndex,
                                 SchedulableEntity owningStep) {
        sql.append('\n').append(FROM_PARAM_SOURCE);
        JobType.appendVariable(sql, JOB_TYPE_ID_VAR, false);
        sql.append(SOURCE_INDEX_SQL);
        JobType.appendValue(sql, sourceIndex, false);
        if (owningStep != null ) {
            sql.append(STEP_NAME_SQL);
            JobType.appendValue(sql, owningStep.getName(), false);
        }
        else {
        	sql.append(STEP_NAME_SQL2);
        }
        sql.append(";");
        JobType.endPLSQLBlock(sql);
    }
}
