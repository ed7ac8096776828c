package oracle.sysman.eml.jobs.create;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.ParameterDisplayInfo;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.job.ui.ParametersContext;
import oracle.sysman.emSDK.job.ui.ParametersMetadata;
import oracle.sysman.emSDK.page.cfm.ConfirmationPageData;
import oracle.sysman.emSDK.page.cfm.ConfirmationPageUtils;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.JobEngine;
import oracle.sysman.emdrep.jobs.multitask.Task;
import oracle.sysman.emdrep.jobs.multitask.TaskNode;
import oracle.sysman.eml.jobs.JobUtil;
import oracle.sysman.resources.eml.jobs.JobsResource;
import oracle.sysman.util.jdbc.JDBCUtil;

public class TargetPropsUtil
{
  //===============================
  // private static final variables
  //===============================

  private static final Logger     s_log = Logger.getLogger(TargetPropsUtil.class);

  
  // folllowing are custom object arrays and tables for validating target properties
  public static final String  MGMT_JOB_SHORT_STR_ARR_TABLE    = "MGMT_JOB_SHORT_STR_ARR_TABLE";
  public static final String  MGMT_JOB_TARGET_LIST_TABLE    = "MGMT_JOB_TARGET_LIST_TABLE";
  public static final String  MGMT_JOB_DNAME_TYPE_PROP_REC    = "MGMT_JOB_DNAME_TYPE_PROP_REC";
  public static final String  MGMT_JOB_DNAME_TYPE_PROP_TABLE    = "MGMT_JOB_DNAME_TYPE_PROP_TABLE";
  public static final String  SMP_EMD_STRING_ARRAY    = "SMP_EMD_STRING_ARRAY";
  public static final String  MGMT_SHORT_STRING_ARRAY    = "MGMT_SHORT_STRING_ARRAY";

  /* This method prepares the Callable statement used to validate the target Properites
     during submission. It uses the list of Target[] targets and the list of
     property String[] arrays passed to this funciton.
     If both lists are non empty the statement gets the target and property arrays,
     otherwise the inputs are set to NULL and no validation is done.
     In both cases the output parameter is registered as MGMT_JOB_DNAME_TYPE_PROP_TABLE.
  */
  public static void
      validateORSetTargetPropsForAllTargets(Connection connection, OracleCallableStatement stmt,
                                            List targets, int setTargetsPos, List props, int setPropsPos, String[] jobTargetTypes, int setJobTargetTypesPos, int outParamloc)
        throws SQLException
  {
    if (s_log.isFinestEnabled())
    {
      s_log.finest("Just entered validateORSetTargetPropsForAllTargets setting targets at position $" + setTargetsPos + "$ " +
                   "targets properties at postion $" + setPropsPos + "$ " +
                   "setJobTargetTypesPos $" + setJobTargetTypesPos + "$ " +
                   "outParamloc" + outParamloc);
    }
    Vector container = new Vector();
    Vector propsContainer = new Vector();

    // With no targets or no properties, every input is bound as a typed NULL. The OUT parameter is
    // still registered, so the same statement can execute without validation.
    if ((props == null) || (props.size() == 0) ||
        (targets == null) || (targets.size() == 0))
    {
      if (s_log.isFinestEnabled())
      {
        s_log.finest("inside validateORSetTargetPropsForAllTargets setting all the properties NULL for targets Props validation");
      }
      stmt.setNull(setTargetsPos, Types.ARRAY, MGMT_JOB_TARGET_LIST_TABLE);
      stmt.setNull(setPropsPos, Types.ARRAY, MGMT_JOB_SHORT_STR_ARR_TABLE);
      stmt.setNull(setJobTargetTypesPos, Types.ARRAY, SMP_EMD_STRING_ARRAY);
      stmt.registerOutParameter(outParamloc, Types.ARRAY, MGMT_JOB_DNAME_TYPE_PROP_TABLE);
      return;
    }
    if (s_log.isFinestEnabled())
    {
      s_log.finest("inside validateORSetTargetPropsForAllTargets setting all the properties NOT NULL for targets Props validation");
    }
    if (s_log.isFinestEnabled())
    {
      s_log.finest("targetsList.size =" + targets.size() + " props size is " + props.size());
    }
    ARRAY[] targetsArr = null;
    ARRAY[] propsArr = null;
    // Entry i of targets must be a Target[] and entry i of props a String[]. The two lists are
    // paired by index and must be at least equally long. If props is shorter, get(i) throws.
    for (int i = 0; i < targets.size(); i++)
    {
      ArrayDescriptor arrayDesc = ArrayDescriptor.createDescriptor("MGMT_JOB_TARGET_LIST", connection);
      ArrayDescriptor stringArrayDesc = ArrayDescriptor.createDescriptor(MGMT_SHORT_STRING_ARRAY, connection);
      Target[] t = (Target[])targets.get(i);
      Object[] o = getTargetsList(connection, t);
      container.add(new ARRAY(arrayDesc, connection, o));
      propsContainer.add(new ARRAY(stringArrayDesc, connection, (String[])props.get(i)));
    }
    targetsArr = new ARRAY[container.size()];
    container.copyInto(targetsArr);
    // The per-task arrays are wrapped into outer table types. The resulting tables keep the same
    // task order for both inputs.
    ArrayDescriptor arrayDesc2 = ArrayDescriptor.createDescriptor(MGMT_JOB_TARGET_LIST_TABLE, connection);
    ARRAY targetsArray = new ARRAY(arrayDesc2, connection, targetsArr);

    ArrayDescriptor propsTablearrayDesc = ArrayDescriptor.createDescriptor(MGMT_JOB_SHORT_STR_ARR_TABLE, connection);
    propsArr = new ARRAY[propsContainer.size()];
    propsContainer.copyInto(propsArr);
    ARRAY propsArray = new ARRAY(propsTablearrayDesc, connection, propsArr);
    stmt.setArray(setTargetsPos, targetsArray);
    stmt.setArray(setPropsPos, propsArray);
    // jobTargetTypes is expected to line up with the target and props lists by index.
    JDBCUtil.setArray(connection, stmt, setJobTargetTypesPos, SMP_EMD_STRING_ARRAY, jobTargetTypes);
    stmt.registerOutParameter(outParamloc, Types.ARRAY, MGMT_JOB_DNAME_TYPE_PROP_TABLE);
    if (s_log.isFinestEnabled())
    {
      s_log.finest("Leaving validateORSetTargetPropsForAllTargets successfully");
    }
  }

  /*
    This funtion will take a Array of missing Object (MGMT_JOB_DNAME_TYPE_PROP_TABLE) get all the objects generates a map
    of (String, Set(String)) and generates the String[][] with the joined names and the property, Example is 
    {
    {name1, name2, %PROP_ONE%},
    {name2, %PROP_TWO%}
    }
    This function will take Array of Objects (MGMT_JOB_DNAME_TYPE_PROP_TABLE)
    and returns the String 2D array.
    @param array ARRAY
    @throws SQLException
    @return String[][]
     */
  public static String[][] fromARRAY(ARRAY array) throws SQLException
  {
    if (array == null)
    {
      return (String [][]) null;
    }
    Object[] arrayObjs = (Object[])array.getArray();
    String[][] returnVals = (String [][]) null;
    if (arrayObjs.length > 0)
    {
      Map propsMap = new HashMap();
      for (int j = 0; j < arrayObjs.length; j++)
      {
        STRUCT struct = (STRUCT)arrayObjs[j];
        // Records are grouped by property. Each "%PROP%" key collects the set of names that
        // reported it, so repeated names collapse.
        propsMap = addProperty(propsMap, TargetPropsUtil.fromSTRUCT(struct));
      }
      if (propsMap.size() > 0)
      {
        // Each row holds { names joined with ", ", "%PROP%" }. The row order follows HashMap
        // iteration and is not stable.
        returnVals = new String[propsMap.size()][2];
        Set propKeys = propsMap.keySet();
        Iterator itr = propKeys.iterator();
        int i = 0;
        while (itr.hasNext())
        {
          String key = (String)itr.next();
          returnVals[i][0] = convertToString((Set)propsMap.get(key));
          returnVals[i][1] = key;
          i++;
        }
      }
    }
    if (s_log.isFinestEnabled())
    {
      s_log.finest("Leaving FromArray successfully");
    }
    return returnVals;
  }

  /*
    This method is an API that takes Set and returns teh concatenated String.
    @param Set jobNames
    @return String
    */
  private static String convertToString(Set set)
  {
    if (set == null)
    {
      return null;
    }
    String vals[] = new String[set.size()];
    set.toArray(vals);
    StringBuffer sb = new StringBuffer();
    // Two names {a, b} give "a, b". An empty set gives "".
    for (int i = 0; i < set.size(); i++)
    {
      sb.append(vals[i]);
      if (i != (set.size() - 1))
      {
        sb.append(", ");
      }
    }
    return sb.toString();
  }

  /*
    This method takes object MGMT_JOB_DNAME_TYPE_PROP_REC and returns the String array with
    the first element as dName and the fourth attribute as the property.
    @param struct STRUCT
    @throws SQLException
    @return String[]
    */
  public static String[] fromSTRUCT(STRUCT struct)
    throws SQLException
  {
    if (struct == null)
    {
      return null;
    }
    Object fields[] = struct.getAttributes();
    if (s_log.isFinestEnabled())
    {
      s_log.finest("Leaving fromSTRUCT successfully");
    }
    // Only attribute 0, the name, and attribute 3, the property, are used. The record must have at
    // least four attributes or this throws ArrayIndexOutOfBoundsException.
    return new String[]
    { (String)fields[0], (String)fields[3] };
  }

  /*
    This method returns the Map - {(propToValidate, Set[JobName1, JobName2, JobName3])}
    @param Map map
    @param String strArr[], It takes the String array of string with info and prop name
    it takes first element as dName and keep adding dName, using the second element as
    prop for which it is purporded properties to validate.
    @return Map
    */
  private static Map addProperty(Map map, String[] props)
  {
    if (props == null)
    {
      return map;
    }
    if (map == null)
    {
      map = new HashMap();
    }
    // The key is wrapped in '%' so it matches the property form shown in the confirmation message.
    String propKey = "%" + props[1] + "%";
    if (map.get(propKey) != null)
    {
      Set names = (Set)map.get(propKey);
      names.add(props[0]);
      map.put(propKey, names);
    }
    else
    {
      Set names = new HashSet();
      names.add(props[0]);
      map.put(propKey, names);
    }
    return map;
  }

  /* This method is to handle confirmation page if validation gets failed
     for the available targets, and list of properties that does not exist
     for those targets. It returns the pageForward, which will be
     adapted to the UI after curation with appropriate message.
     @param PageInfo pageInfo
     @param String[] props
     @return PageForward
     */
  public static PageForward handleCAConfirmationPage(PageInfo pageInfo, String[] propsList, String returnURL)
  {
    if (propsList == null)
    {
      return null;
    }
    HttpServletRequest request = pageInfo.getServletRequest();
    String ctxType = request.getParameter("ctxType");
    String questionText = null;
    String yesEventName = request.getParameter("event");
    Map map = new HashMap();
    map.put("cnfPage", "yes");
    // The return URL carries cnfPage=yes so the returning page can tell it came back from this
    // confirmation.
    returnURL = URLUtil.appendQueryParams(returnURL, map);
    String selectedGlobalTabOrButton = "admin/rep/overview";

    if (("msTargetCA".equals(ctxType)) || ("targetCA".equals(ctxType)))
    {
      selectedGlobalTabOrButton = "targets";
    }

    // When no ctxType property is set, the header falls back to "ctxAll".
    String selectedGlobalHeader =
      JobUtil.getProperty(pageInfo, "ctxType") == null ? "ctxAll" : JobUtil.getProperty(pageInfo, "ctxType");
    // ctxType "msTargetCA" or "targetCA" selects the targets tab. Every other value selects the
    // default tab.
    questionText = getCAConfirmationPageMessage(request, propsList);
    ConfirmationPageData cpData = new ConfirmationPageData();
    cpData.setQuestionText(questionText);
    cpData.setReturnURL(returnURL);
    cpData.setYesEventName(yesEventName);
    cpData.setSelectedGlobalTabOrButton(selectedGlobalTabOrButton);
    cpData.setSelectedGlobalHeader(selectedGlobalHeader);
    cpData.storeData(request);
    return ConfirmationPageUtils.getPageForward(request, cpData);
  }

  /* This method is to handle confirmation page if validation gets failed
     for the available targets, and list of properties that does not exist
     for those targets. It returns the pageForward, which will be
     adapted to the UI after curation with appropriate message.
     @param PageInfo pageInfo
     @param String[][] props
     @return PageForward
     */
  public static PageForward handleConfirmationPage(PageInfo pageInfo, String[][] propsList, String returnURL)
  {
    if (propsList == null)
    {
      return null;
    }
    HttpServletRequest request = pageInfo.getServletRequest();
    String questionText = null;
    String yesEventName = request.getParameter("event");
    Map map = new HashMap();
    map.put("cnfPage", "yes");
    returnURL = URLUtil.appendQueryParams(returnURL, map);
    String selectedGlobalTabOrButton = "jobs/jobsTable";
    String selectedGlobalHeader =
        JobUtil.getProperty(pageInfo, "ctxType") == null ? "ctxAll" : JobUtil.getProperty(pageInfo, "ctxType");
    questionText = getConfirmationPageMessage(request, propsList, false);
    ConfirmationPageData cpData = new ConfirmationPageData();
    cpData.setQuestionText(questionText);
    cpData.setReturnURL(returnURL);
    cpData.setYesEventName(yesEventName);
    cpData.setSelectedGlobalTabOrButton(selectedGlobalTabOrButton);
    cpData.setSelectedGlobalHeader(selectedGlobalHeader);
    cpData.storeData(request);
    return ConfirmationPageUtils.getPageForward(request, cpData);
  }

  /*
     This method is internal function, and will call the method in JobEngine 
     to get all the targets from Target[] type as Objects for the STRUCT array.
     @param connection Connection
     @param targets Target[]
     @throws SQLException
     @return Object[]
     */
  private static Object[] getTargetsList(Connection conn, Target[] targets)
    throws SQLException
  {
    return JobEngine.getTargetsList(conn, targets);
  }

  /*
     This method will get the properties that comes from the view and adapt
     those properties to back end data model. 
     @param String props[] 
     @return String[]
     */
  private static String[] getDBFormatTargetProperties(String[] props, String[] discountedProps)
  {
    if (props == null)
    {
      return null;
    }
    Set set = new HashSet();
    if (discountedProps != null)
    {
      for (int i = 0; i < discountedProps.length; i++)
      {
        set.add(discountedProps[i]);
      }
    }
    Vector list = new Vector();
    for (int i = 0; i < props.length; i++)
    {
      // The discounted check compares the raw value, delimiters included. A discounted entry
      // therefore only matches a value written in the same form.
      if (!set.contains(props[i]))
      {
        // Values in the "%NAME%" form have their delimiters removed. "%%" strips to an empty name
        // and is dropped. Values without both delimiters pass through unchanged.
        if (props[i] != null && props[i].startsWith("%") && props[i].endsWith("%"))
        {
          String prop = props[i].length() > 1 ? props[i].substring(1, props[i].length() - 1) : "";
          if (prop != null && prop.length() > 0)
          {
            list.add(prop);
          }
        }
        else if (props[i] != null)
        {
          list.add(props[i]);
        }
      }
    }
    String[] ret = null;
    // Returns null rather than an empty array when nothing is left, so callers treat that the same
    // as having no properties.
    if (list.size() > 0)
    {
      ret = new String[list.size()];
      list.copyInto(ret);
    }
    return ret;
  }

  /*
     This method basically returns the properties from the parameters passed.
     This method does not return all targets properties, it returns only 
     set of target properties from the parameters. Which will contain the properties
     that needs to be validated.
     @param Parameter[] params
     @param ParametersContext ctx
     @return String[]
     */
  public static String[] getTargetProperites(Parameter[] params, ParametersMetadata metadata, ParametersContext ctx,
                                             String[] discountedProps)
  {
    // With no display metadata no parameter can be matched, so no properties are reported.
    if (params == null || metadata == null || metadata.getParameterDisplayInfo() == null)
    {
      return null;
    }
    Map pdiMap = new HashMap();
    for (int i = 0; i < metadata.getParameterDisplayInfo().length; i++)
    {
      pdiMap.put(metadata.getParameterDisplayInfo()[i].getName(), metadata.getParameterDisplayInfo()[i]);
    }


    String[] targetProps = null;

    Vector paramsToVarify = new Vector();
    ParameterDisplayInfo[] pdi = metadata.getParameterDisplayInfo();

    // Only parameters that have display metadata are scanned, and encrypted ones are skipped. A
    // name matching several display entries is added once for each match. The result is a Set, so
    // duplicates collapse.
    for (int i = 0; i < params.length; i++)
    {
      if (params[i] != null)
      {
        boolean encParam = false;
        if(pdiMap.get(params[i].getName()) != null)
        {
          encParam = ((ParameterDisplayInfo)pdiMap.get(params[i].getName())).getParameterEncrypted();
          // encrypted parameters are not checked for target properties
          if(encParam)
          {
            continue;
          }
        }
        String name = params[i].getName();
        for (int j = 0; j < pdi.length; j++)
        {
          if (name.equals(pdi[j].getName()))
          {
            paramsToVarify.add(params[i]);
          }
        }
      }
    }
    Parameter[] p = null;
    if (paramsToVarify.size() > 0)
    {
      p = new Parameter[paramsToVarify.size()];
      paramsToVarify.copyInto(p);
    }
    Set set = getTargetPropertiesfromParameters(p, ctx);
    Vector propList = new Vector();
    if (set != null)
    {
      Iterator iter = set.iterator();
      while (iter.hasNext())
      {
        propList.add(iter.next());
      }
    }
    String[] propArray = null;
    if (propList.size() > 0)
    {
      propArray = new String[propList.size()];
      propList.copyInto(propArray);
    }
    return getDBFormatTargetProperties(propArray, discountedProps);
  }

  /*
     This internal method will take all parameters and generates a Set
     for all target proerties in the Set. It basically compares with "%prop%" pattern and
     then get all the pattern that exist in the Set.
     Returns Set, containing all the tarfget Proeprties.
     @param Parameter[] params
     @param ParametersContext ctx
     @return Set
     */
  private static Set getTargetPropertiesfromParameters(Parameter[] params, ParametersContext ctx)
  {
    if (params == null)
    {
      return null;
    }
    String fieldName = null;
    String text = null;
    Set returnValues = new HashSet();
    for (int i = 0; i < params.length; i++)
    {
      if (params[i] != null)
      {
        fieldName = params[i].getName();
        // parameters of type 2 take their value from the parameters context
        if (params[i].getParamType() == 2 && ctx != null)
        {
          text = (String)ctx.getAttribute(fieldName);
        }
        else
        {
          text = params[i].getScalarValue();
        }
        // Blank or whitespace-only values cannot hold a property and are skipped.
        if (text != null && !"".equals(text.trim()))
        {
          int pos = 0;
          int openPercentPos, closePercentPos;
          while (pos < text.length())
          {
            openPercentPos = text.indexOf('%', pos);
            if (openPercentPos == -1)
            {
              break;
            }
            closePercentPos = text.indexOf('%', openPercentPos + 1);
            // An opening '%' with no closing '%' is ordinary text and ends the scan.
            if (closePercentPos == -1)
            {
              break;
            }
            // A closing '%' at index 1 passes this test, as in "%%". The rest of the text after
            // the opening '%' is then added without surrounding '%'. A closing '%' at index 2 or
            // later is not caught here.
            if (closePercentPos <= 1)
            {
              returnValues.add(text.substring(openPercentPos + 1));
              break;
            }
            // The '%' delimiters are kept on both ends, so "x %A% y %B%" yields "%A%" and "%B%".
            // getDBFormatTargetProperties strips them later.
            String prop = text.substring(openPercentPos, closePercentPos + 1);
            returnValues.add(prop);
            // Scanning resumes after the closing '%'. This pairs the markers left to right, so
            // text between two properties is never read as a property.
            pos = closePercentPos + 1;
          }
        }
      }
    }
    // An empty result is reported as null so callers only need a single null check.
    return (returnValues.size() > 0) ? returnValues : null;
  }

  /*
     This function will get all properties information and will return a 
     List of 3 elements, or null if no task has target properties.
     [0] - List of Target[] arrays
     [1] - List of String[] arrays of target properties.
     [2] - String[] of the task target types.
     @param MultiTaskJobBean multiTaskJobBean
     @return List
     */
  public static List getMultitaskPropertiesInfo(MultiTaskJobBean multiTaskJobBean)
  {
    MultiTaskBean m_multiTaskBean;
    List container = new ArrayList();
    m_multiTaskBean = multiTaskJobBean.getMultiTaskBean();
    List taskNames = m_multiTaskBean.getTaskNames();
    Map tasksMap = m_multiTaskBean.getTasksMap();
    // The abort task is appended to the task names. This mutates the list returned by the bean, so
    // repeated calls may append it again.
    Task abortTask = m_multiTaskBean.getUserJobType().getAbortTask();
    if (abortTask != null)
    {
      if (taskNames == null)
      {
        taskNames = new ArrayList();
      }
      taskNames.add(abortTask.getName());
    }
    if (taskNames != null)
    {
      Target[] jobTgts;
      jobTgts = null;
      if (m_multiTaskBean.getIsSingleTarget())
      {
        jobTgts = multiTaskJobBean.getGeneralBean().getTargets();
      }
      List targetList = new ArrayList();
      List targetpropsList = new ArrayList();
      Vector taskTargetTypeList = new Vector();
      for (int i = 0; i < taskNames.size(); i++)
      {
        String taskName = (String)taskNames.get(i);
        // The top node key is a placeholder rather than a task, so it is skipped.
        if (taskName.equals("TOP_TASK_NODE_KEY"))
        {
          continue;
        }
        Task task = null;
        if (abortTask != null && taskName.equals(abortTask.getName()))
        {
          task = abortTask;
        }
        else
        {
          // Every other task name must be present in tasksMap, or this throws
          // NullPointerException.
          task = ((TaskNode)tasksMap.get(taskName)).getTask();
        }
        // In multi-target mode a task without targets has nothing to validate. In single-target
        // mode all tasks share the job's targets.
        if ((!m_multiTaskBean.getIsSingleTarget()) && (task.getTargets() == null))
        {
          continue;
        }
        String targetType = null;
        if (!m_multiTaskBean.getIsSingleTarget())
        {
          targetType = task.getTargetType();

        }
        else
        {
          targetType = multiTaskJobBean.getGeneralBean().getSelectedTargetType();
        }
        String metadataKey = JobUtil.getTaskMetadataKey(task.getJobType(), targetType);
        TaskMetadata metadata = (TaskMetadata)multiTaskJobBean.getMetadata().get(metadataKey);
        //get the parameters and ParametersConetext from Task and convert the properties into a String array.
        Target[] targets = null;
        if (!m_multiTaskBean.getIsSingleTarget())
        {
          targets = task.getTargets();
        }
        else
        {
          targets = jobTgts;
        }
        Parameter[] taskParameters = retrieveParametersFromCollection(task.getParameters());
        multiTaskJobBean.getFlagsBean();
        String[] discountedProps = ParametersBean.getDiscountedPropertiesList();
        ParametersBean paramBean = m_multiTaskBean.getParametersBean(task.getName());
        ParametersContext ctx = null;
        if (paramBean != null)
        {
          ctx = paramBean.getParametersContext();
        }
        ParametersMetadata pmd = metadata.getParametersMetadata();
        String[] tgt_props = null;
        if (pmd.getParameterUriSource() != null && pmd.getParameterUriSource().getShowTargetProperties())
        {
          tgt_props = getTargetProperites(taskParameters, pmd, ctx, discountedProps);
        }
        // Tasks are only recorded when they have properties. This keeps index i aligned across all
        // three returned collections.
        if (tgt_props != null && tgt_props.length > 0)
        {
          targetList.add(targets);
          targetpropsList.add(tgt_props);
          // The task's own target type is recorded, even in single-target mode, where targetType
          // came from the general bean.
          taskTargetTypeList.add(task.getTargetType());
        }
      }
      if (targetpropsList.size() > 0)
      {
        container.add(targetList);
        container.add(targetpropsList);
        String[] tgTypes = new String[taskTargetTypeList.size()];
        taskTargetTypeList.copyInto(tgTypes);
        container.add(tgTypes);
      }
    }
    // Null means no task has target properties to validate.
    return (container.size() == 0) ? null : container;
  }

  public static List getNomalJobPropertiesInfo(MainJobBean mainJobBean)
  {
      // When metadata explicitly hides target properties, validation is skipped entirely.
      if((mainJobBean.getParametersBean().getParametersMetadata() != null) && (mainJobBean.getParametersBean().getParametersMetadata().getParameterUriSource() != null) && (!mainJobBean.getParametersBean().getParametersMetadata().getParameterUriSource().getShowTargetProperties()))
        return null;
    
      
    GeneralBean generalBean = mainJobBean.getGeneralBean();
    Target[] targets = generalBean.getTargets();
    List targetList = new ArrayList();
    // With null targets the target list is empty but the props list is not. That makes the lists
    // unequal in length, and the binding loop then reads only zero entries.
    if (targets != null)
    {
      targetList.add(targets);
    }
    mainJobBean.getFlagsBean();
    String[] discountedProps = ParametersBean.getDiscountedPropertiesList();
    ParametersMetadata pmd = mainJobBean.getParametersBean().getParametersMetadata();
    ParametersContext ctx = mainJobBean.getParametersBean().getParametersContext();
    String[] tgt_props = getTargetProperites(mainJobBean.getParametersBean().getParameters(), pmd, ctx, discountedProps);
    List propsList = new ArrayList();
    propsList.add(tgt_props);

    String[] job_tgt_types = { generalBean.getSelectedTargetType() };
    List container = null;
    // Null means there are no properties to validate. Otherwise the result follows the same
    // three-element layout as the multitask version.
    if (tgt_props != null)
    {
      container = new ArrayList();
      container.add(targetList);
      container.add(propsList);
      container.add(job_tgt_types);
    }

    return container;
  }

  /*
     This method will take the Collection of Parameters and generates the Parameter[] array.
     @param Collection collection
     @return Parameter[]
     */
  private static Parameter[] retrieveParametersFromCollection(Collection collection)
  {
    if (collection == null || collection.size() == 0)
    {
      return null;
    }
    Vector vct = new Vector();
    Iterator iter = collection.iterator();
    Parameter parameter;
    while (iter.hasNext())
    {
      parameter = (Parameter)iter.next();
      vct.add(parameter);
    }
    Parameter[] params = new Parameter[vct.size()];
    vct.copyInto(params);
    return params;
  }

  /*
     return the message string for the Multitask ae the 2D String
     message.
     @param HttpServletRequest request
     @param String[][] propsList
     @boolean isSubmitFromLibrary whether joblibrary or not
     @return String
     */
  public static String getConfirmationPageMessage(HttpServletRequest request, String[][] propsList, boolean isSubmitFromLibrary)
  {
    if (propsList == null)
    {
      return null;
    }
    String msg = "";
    ResourceBundle jobsRB = NLSUtil.getBundle(JobsResource.class.getName(), request);
    for (int i = 0; i < propsList.length; i++)
    {
      if (i > 0)
      {
        msg += "; ";
      }
      String nlsVal = jobsRB.getString("TARGET_PROP_ON_TARGETS");
      // Each item formats the resource with the property as argument 0 and the joined names as
      // argument 1. Items are separated by "; ".
      msg += MessageFormat.format(nlsVal, new Object[] { propsList[i][1], propsList[i][0] });
    }
    String questionText = null;
    // Library submissions use a different message key.
    if (isSubmitFromLibrary)
      questionText = jobsRB.getString("TARGET_PROP_NOT_EXIST_MSG");
    else
      questionText = jobsRB.getString("TARGET_PROP_NOT_EXIST");
    questionText = MessageFormat.format(questionText, new Object[] { msg });
    return questionText;
  }

  /*
     return the message for the Jobs Confirmation Page.
     @param HttpServletRequest request
     @param String[] propsList
     @return String
     */
  public static String getCAConfirmationPageMessage(HttpServletRequest request, String[] propsList)
  {
    if (propsList == null)
    {
      return null;
    }
    String msg = "";
    ResourceBundle jobsRB = NLSUtil.getBundle(JobsResource.class.getName(), request);
    // Properties are joined with ", " into a single message argument.
    for (int i = 0; i < propsList.length; i++)
    {
      if (i > 0)
      {
        msg += ", ";
      }
      msg += propsList[i];
    }
    String questionText = jobsRB.getString("TARGET_PROP_NOT_DEFINED");
    questionText = MessageFormat.format(questionText, new Object[] { msg });
    return questionText;
  }
}
