/*
 * Describes a job type's parameter page, which can come from three places: constructor arguments,
 * the XML element's attributes read by init, or a database STRUCT read by fromStruct. fromStruct
 * always finishes through fillDefaults, so its result always has a page URI and a controller
 * class. The same fields are written back out in two forms. printXml writes them as attributes,
 * followed by the collected ParameterDisplayInfo children. writeSQL writes them as a single INSERT
 * whose values come in the same order fromStruct reads them.
 */
package oracle.sysman.emSDK.job.dtd;

import java.io.IOException;
import java.io.Writer;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;

import oracle.sql.STRUCT;
import oracle.sysman.emSDK.xml.XmlParseable;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.emSDK.xml.XmlPrintable;
import oracle.sysman.util.logging.log4j.Log4jLogger;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Where a job type's parameter page comes from: page URI, controller class, help topics and
 * whether target properties are shown.
 */
public class ParameterUriSource implements XmlPrintable,
        XmlParseable {
    public static final String   TAGNAME                         = "parameterUriSource";

    private static final String  ATTR_URI                        = "uri";

    private static final String  ATTR_ONLINE_HELP_TOPIC          = "onlineHelpTopic";

    private static final String  ATTR_TASK_ONLINE_HELP_TOPIC     = "taskOnlineHelpTopic";

    private static final String  ATTR_SHOW_TARGET_PROPERTIES     = "showTargetProperties";

    private static final String  ATTR_CLASS                      = "class";

    /**
     * Used by fillDefaults whenever the class name is null or blank.
     */
    public static final String   DEFAULT_CONTROLLER_CLASS        = "oracle.sysman.emSDK.job.ui.ParametersController";

    /**
     * Used by fillDefaults whenever the URI is null or blank.
     */
    public static final String   DEFAULT_JSP                     = "jobs/main/paramPage";

    /**
     * Public and preset to 1; fromStruct overwrites it from the stored row.
     */
    public int	         m_fileType              =   1;

    /**
     * Null means unset; constructors and init never store an empty string here, though setUri
     * stores whatever it is given.
     */
    private String               m_uri;

    private String               m_clsName;

    private String               m_onlineHelpTopic;
    private String               m_taskOnlineHelpTopic;

    /**
     * Required to be non-null by the constructors that take it; the no-argument constructor leaves
     * it null.
     */
    private String               m_jobTypeName;
    private boolean              m_showTargetProperties;

    /**
     * Never null, since every constructor either creates it or delegates to one that does; its
     * entries become child elements in printXml.
     */
    private ArrayList<ParameterDisplayInfo> arlist_parameterDisplayInfo_Container;

    private static final Log4jLogger m_log                               = Log4jLogger.getInstance("em.jobs");

    public String getUri() {
        return m_uri;
    }

    public void setUri(String p_uri) {
        m_uri = p_uri;
    }

    public String getClassName() {
        return m_clsName;
    }

    public void setClassName(String p_clsName) {
        m_clsName = p_clsName;
    }

    public String getOnlineHelpTopic() {
        return m_onlineHelpTopic;
    }

    public void setTaskOnlineHelpTopic(String p_taskonlineHelpTopic) {
        m_taskOnlineHelpTopic = p_taskonlineHelpTopic;
    }

    public String getTaskOnlineHelpTopic() {
        return m_taskOnlineHelpTopic;
    }

    public void setOnlineHelpTopic(String p_onlineHelpTopic) {
        m_onlineHelpTopic = p_onlineHelpTopic;
    }

    public boolean getShowTargetProperties()
    {
        return m_showTargetProperties;
    }

    public void setShowTargetProperties(boolean showTargetProperties)
    {
        this.m_showTargetProperties = showTargetProperties;
    }

    /**
     * Builds a source with no job type name, which fillDefaults relies on when it has nothing to
     * start from.
     */
    public ParameterUriSource()
    {
        m_uri = null;
        m_clsName = null;
        m_onlineHelpTopic = null;
        m_taskOnlineHelpTopic = null;
        m_jobTypeName = null;
        m_showTargetProperties = true;

        arlist_parameterDisplayInfo_Container = new ArrayList<ParameterDisplayInfo>();
    }

    public ParameterUriSource(String jobTypeName)
    {
        // Delegates with every optional value null, so only the job type name is set and
        // showTargetProperties stays true.
        this(jobTypeName, null, null, null, null);
    }

    /**
     * Empty strings for the optional values are kept as null, the same as init does for
     * attributes.
     */
    public ParameterUriSource(String jobTypeName, String uri, String clsName,
                               String onlineHelpTopic)
    {
        this(jobTypeName, uri, clsName, onlineHelpTopic, null);
    }

    public ParameterUriSource(String jobTypeName, String uri, String clsName,
                               String onlineHelpTopic,
                               String taskOnlineHelpTopic)
    {
        m_uri = null;
        m_clsName = null;
        m_onlineHelpTopic = null;
        m_taskOnlineHelpTopic = null;
        m_jobTypeName = null;
        m_showTargetProperties = true;
        arlist_parameterDisplayInfo_Container = new ArrayList<ParameterDisplayInfo>();
        // The fields are reset before this check, but a null name still aborts construction with
        // an unchecked exception.
        if (jobTypeName == null)
        {
            throw new IllegalArgumentException(
                    "jobTypeName cannot be null");
        }

        this.m_jobTypeName = jobTypeName;

        if (uri != null && uri.length() > 0)
        {
            m_uri = uri;
        }
        if (clsName != null && clsName.length() > 0)
        {
            m_clsName = clsName;
        }
        if (onlineHelpTopic != null && onlineHelpTopic.length() > 0)
        {
            m_onlineHelpTopic = onlineHelpTopic;
        }

        if (taskOnlineHelpTopic != null && taskOnlineHelpTopic.length() > 0)
        {
            m_taskOnlineHelpTopic = taskOnlineHelpTopic;
        }
    }

    /**
     * Returns null when no class name is set; otherwise loads the class and calls its no-argument
     * constructor, with loading errors passed to the caller.
     */
    public Object getClassObject() throws ClassNotFoundException,
            InstantiationException, IllegalAccessException {
        Object clsObj = null;
        // An empty class name counts as unset, the same as null.
        if (m_clsName != null && m_clsName.length() > 0) {
            // Class.forName resolves the name through this class's loader, and newInstance needs
            // an accessible no-argument constructor.
            Class cls = Class.forName(m_clsName);
            clsObj = cls.newInstance();
        }

        return clsObj;
    }

    public void addParameterDisplayInfo(
            ParameterDisplayInfo parameterDisplayInfo)
    {
        arlist_parameterDisplayInfo_Container.add(parameterDisplayInfo);
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList getParameterDisplayInfo()
    {
        return arlist_parameterDisplayInfo_Container;
    }

    /**
     * A string field is overwritten only when its attribute is present and non-empty, so values
     * already set survive missing attributes; the display info list is left untouched.
     */
    public void init(Attributes atts) throws SAXException {
        String tstString = atts.getValue(ATTR_URI);
        if (tstString != null && tstString.length() > 0) {
            m_uri = tstString;
        }

        tstString = atts.getValue(ATTR_CLASS);
        if (tstString != null && tstString.length() > 0) {
            m_clsName = tstString;
        }

        tstString = atts.getValue(ATTR_ONLINE_HELP_TOPIC);
        if (tstString != null && tstString.length() > 0) {
            m_onlineHelpTopic = tstString;
        }

        tstString = atts.getValue(ATTR_TASK_ONLINE_HELP_TOPIC);
        if (tstString != null && tstString.length() > 0) {
            m_taskOnlineHelpTopic = tstString;
        }

        // Unlike the string fields, the flag is always reassigned, with true given as the last
        // argument.
        m_showTargetProperties = JobType.getBoolean(atts, ATTR_SHOW_TARGET_PROPERTIES, true);
    }

    /**
     * Writes a row only if some value differs from the defaults; a source with every field unset
     * and showTargetProperties true gives no SQL.
     */
    public void writeSQL(Writer w) throws IOException
    {
        // create sql template for data insertion
        String PARAMETERURISOURCESQL = "INSERT INTO MGMT_JOB_TYPE_PARAM_URI_INFO(job_type_id, uri, class,help_topic,task_help_topic,show_target_properties,file_type)  ";

        // whether or not paramater source defined
        if ((m_uri != null && m_uri.length() > 0)
                || (m_clsName != null && m_clsName.length() > 0)
                || (m_onlineHelpTopic != null && m_onlineHelpTopic.length() > 0)
                || (m_taskOnlineHelpTopic != null && m_taskOnlineHelpTopic.length() > 0)
                || !m_showTargetProperties)
        {

            // instantiat string buffer to append various compinents of insertion statement
            StringBuffer sql = new StringBuffer();
            // add sql statement
            sql.append(PARAMETERURISOURCESQL);
            // create values clause for job
            sql.append(" VALUES\n\t( ");
            // The job type id goes in as the variable name l_job_type_id rather than a literal, so
            // the statement must run inside a block that defines it, as ParameterList.writeSQL
            // also assumes.
            JobType.appendVariable(sql, "l_job_type_id", true);
            // Unset fields go in as null; every value but the last passes true, and the file type
            // passes false before the closing parenthesis.
            JobType.appendValue(sql, m_uri, true);
            JobType.appendValue(sql, m_clsName, true);
            JobType.appendValue(sql, m_onlineHelpTopic, true);
            JobType.appendValue(sql, m_taskOnlineHelpTopic, true);
            // The flag is stored as 1 or 0, matching the read in fromStruct where only 1 means
            // true.
            JobType.appendValue(sql, m_showTargetProperties?1:0, true);
            // The file type is written even when it still holds its preset 1.
            JobType.appendValue(sql, m_fileType, false);
            sql.append(" );\n\n");
            // write statement
            w.write(sql.toString());
        }
    }

    public void printXml(XmlPrintWriter pw) {
        pw.printIndent();
        pw.print('<');
        pw.print(TAGNAME);

        // Atributes
        pw.printAttr(ATTR_URI, this.getUri());
        pw.printAttr(ATTR_CLASS, this.getClassName());
        pw.printAttr(ATTR_ONLINE_HELP_TOPIC, this.getOnlineHelpTopic());
        pw.printAttr(ATTR_TASK_ONLINE_HELP_TOPIC, this
                .getTaskOnlineHelpTopic());
        // Written on every call, so the element always carries an explicit true or false even when
        // the other attributes are unset.
        pw.printAttr(ATTR_SHOW_TARGET_PROPERTIES, m_showTargetProperties);
        pw.println(">");

        // Children are printed in the order they were added through addParameterDisplayInfo.
        for (int counter = 0; counter < arlist_parameterDisplayInfo_Container
                .size(); counter++)
        {

            arlist_parameterDisplayInfo_Container
                    .get(counter).printXml(pw);
        }
        pw.endTag(TAGNAME);
    }

    public String toString() {
        // Renders the full XML produced by printXml, children included.
        return XmlPrintWriter.getXmlStr(this);
    }

    /**
     * Attribute order is job type, uri, class, help topic, task help topic, show-target flag, file
     * type. A null struct, or an SQLException that is only logged, still produces a source filled
     * with the default page and controller.
     */
    public static ParameterUriSource fromStruct(
            final STRUCT stParameterURISource)
    {
        // Stays null when the struct is null, so fillDefaults then builds a default source from
        // nothing.
        ParameterUriSource pUriSource = null;
        try
        {
            String jobType = null;
            String parameterURI = null;
            String parameterClass = null;
            String parameterHelpTopic = null;
            String taskHelpTopic = null;
            boolean showTargetProperty = true;
            Object parameterURIInfo[] = null;
            if (stParameterURISource != null)
            {
                // STRUCT.getAttributes declares SQLException; it is the only call in this block
                // that does, and it runs before pUriSource is assigned.
                parameterURIInfo = stParameterURISource.getAttributes();
                jobType = (String) parameterURIInfo[0];
                parameterURI = (String) parameterURIInfo[1];
                parameterClass = (String) parameterURIInfo[2];
                parameterHelpTopic = (String) parameterURIInfo[3];
                // A null task topic simply stays null.
                if (parameterURIInfo[4] != null)
                    taskHelpTopic = (String) parameterURIInfo[4];
                // A missing flag keeps the value true; otherwise only a numeric 1 gives true, so 0
                // or 2 both give false.
                if (parameterURIInfo[5]!=null)
                    showTargetProperty = (((BigDecimal)parameterURIInfo[5]).intValue() == 1);
                // Empty strings from the row become null here, and a null job type name throws
                // IllegalArgumentException, which the catch below does not handle.
                pUriSource = new ParameterUriSource(jobType, parameterURI,
                        parameterClass, parameterHelpTopic, taskHelpTopic);
                pUriSource.setShowTargetProperties(showTargetProperty);
                // The file type attribute is unboxed without a null check.
                pUriSource.setFileType(((BigDecimal) parameterURIInfo[6]).intValue());
            }
            // Fills in the default page and controller for any that the row left null or blank.
            pUriSource = fillDefaults(pUriSource);
        } catch (SQLException sqm)
        {
            // The failure is only logged at debug level; because getAttributes failed before
            // construction, pUriSource is null here and the caller receives the default source.
            m_log.debug("Error in  ParameterUriSource fromStruct"
                    + sqm.getMessage());
            pUriSource = fillDefaults(pUriSource);
        }
        return pUriSource;
    }

    // ensure that controller class and uri are always set
    private static ParameterUriSource fillDefaults(ParameterUriSource p)
    {
        // The result has no job type name, showTargetProperties true and file type 1, with only
        // the page and controller set.
        if (p == null)
        {
           p = new ParameterUriSource();
           p.setUri(DEFAULT_JSP);
           p.setClassName(DEFAULT_CONTROLLER_CLASS);
           return p;
        }
        // Trimming catches whitespace-only names such as "  ", which the constructors keep because
        // their length is not zero.
        if (p.getClassName() == null || p.getClassName().trim().equals(""))
        {
            p.setClassName(DEFAULT_CONTROLLER_CLASS);
        }

        if (p.getUri() == null || p.getUri().trim().equals(""))
        {
            p.setUri(DEFAULT_JSP);
        }
        return p;
    }

	/**
	 * @param fileType the fileType to set
	 */
	public void setFileType(int fileType) {
		// writeSQL stores this value as the last column of the row.
		this.m_fileType = fileType;
	}

	/**
	 * @return the fileType
	 */
	public int getFileType() {
		return m_fileType;
	}

}
