package oracle.sysman.emdrep.jobs.convertor;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import oracle.sysman.emWebservices.inbound.jobs.Job;
import oracle.sysman.emWebservices.inbound.jobs.JobServiceFault;

/**
 * Each property token in a job file maps to one Parser implementation through Element.
 */
public interface Parser
{
  void marshall(Job job, String name, String value, boolean isMultiline) throws JobServiceFault;
  
  String unmarshall(String taskPrefix, Convertor convertor, Boolean verbose);
  
  // Note that the Element's for tasks and CAs are defined here.
  // If a property is needed only for corrective actions,
  // it can be removed in getElementsForTask()
  public enum Element
  {
    /**
     * Tokens must be unique, because the map built below keeps only the last element for a
     * duplicated token.
     */
    DEPENDS_ON("dependsOn", DependsOnParser.class)
    , NAME("name", NameParser.class)
    , TYPE("type", TypeParser.class)
    , VERSION("version", VersionParser.class)
    , TOKEN_CA_METRIC("metric", CAMetric.class)
    , TOKEN_CA_KEY_OP("key_op", CAMetricKeyOperator.class)
    , TOKEN_CA_COLL_NAME("coll_name", CAMetricCollName.class)
    , TOKEN_CA_KEY_VALUE("key_value", CAMetricKeyValue.class)
    , TOKEN_CA_SEVERITY_CODE("severity_code", CASeverityCode.class)
    , DESCRIPTION("description", DescriptionParser.class)
    , OWNER("owner", OwnerParser.class)
    , KIND("kind", KindParser.class)
    , TARGETS("target_list", TargetListParser.class)
    , CRITERIA("target_criteria", TargetCriteriaParser.class)
    , TARGET_TYPE("targetType", TargetTypeParser.class)
    , CRED("cred", CredListParser.class)
    , VARIABLE("variable", VariableParser.class)
    , VECTOR_VARIABLE("variable_list", VectorVariableParser.class)
    , SCHEDULE("schedule", ScheduleParser.class)
    , ACCESS("access", AccessParser.class)
    , NOTIFY("notification", NotifyParser.class)
    , TASK("task", TaskParser.class)
    , RUNTIME_PROPERTIES("properties", RuntimePropertiesParser.class)
    ;
  
    /** This is the token string in the file */
    private final String m_token;
    private final Class<? extends Parser> m_parser;
  
    // Setup the map from token --> Element
    protected static Map<String, Element> s_elementTokenToParserMap = new TreeMap<String, Element>();
    /**
     * Fills the token map once when the enum is initialised, after all constants exist.
     */
    static
    {
      for(Element e:EnumSet.allOf(Element.class))
      {
        s_elementTokenToParserMap.put(e.getElementToken(), e);
      }
    }

    private Element(String token, Class<? extends Parser> clazz)
    {
      m_token = token;
      m_parser = clazz;
    }
    
    public final String getElementToken()
    {
      return m_token;
    }

    public final Parser getElementParser()
    {
      Parser parser = null;
      try
      {
        // A new parser is created on each call, so parsers keep no state between properties. The
        // parser class needs a public no-argument constructor; if instantiation fails, null is
        // returned rather than an exception.
        parser = m_parser.newInstance();
      }
      catch(Exception e)
      {
        parser = null;
      }
      return parser;
    }

    /**
     * Get the parser by element token
     *@param elementToken elementToken
     *@return Parser parser object
     */
    public static Parser getParser(String elementToken)
    {
      // An unknown token returns null, and callers must handle that.
      Element element = s_elementTokenToParserMap.get(elementToken);
      if(null != element)
        return element.getElementParser();
      return null;
    }

    /**
     * Get all get elements for task.
     *@return Element[] Element arrray
     */
    public static Element[] getElementsForTask()
    {
      // Arrays.asList is fixed-size, so it is copied into a LinkedList before elements are
      // removed.
      Element[] elements = Element.values();
      // We need to remove the version for a task.
      List<Element> aList = Arrays.asList(elements);
      LinkedList<Element> list = new LinkedList<Element>(aList);
      // Version and the corrective-action metric tokens are only valid for corrective actions, so
      // they are removed from the task and job list.
      list.remove(Element.VERSION);
      list.remove(Element.TOKEN_CA_COLL_NAME);
      list.remove(Element.TOKEN_CA_KEY_OP);
      list.remove(Element.TOKEN_CA_KEY_VALUE);
      list.remove(Element.TOKEN_CA_METRIC);
      list.remove(Element.TOKEN_CA_SEVERITY_CODE);

      return list.toArray(new Element[0]);
    }

    /**
     * Get all get elements for job.
     *@return Element[] Element arrray
     */
    public static Element[] getValuesForJob()
    {
      return Element.getElementsForTask();
    }

    /**
     * Get all get elements for corrective action.
     *@return Element[] Element arrray
     */
    public static Element[] getValuesForCA()
    {
      return Element.values();
    }
  }
}
