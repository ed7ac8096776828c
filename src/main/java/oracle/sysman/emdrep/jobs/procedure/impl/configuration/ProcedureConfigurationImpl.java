/*
 * Represents a saved configuration of a job procedure by pairing a Job model with the procedure,
 * its ConfigDataImpl values and a per-user privilege map. The name-based constructors build a new
 * Job and set default notification states. Setters for GUID, description, schedule, notification
 * states and run-as user write through to that Job. clone builds a new configuration with
 * deep-cloned config data and copied job settings. describeInput flattens variable and target list
 * values into key/value text through DescribeCDPVisitor, recursing into the config data of
 * embedded procedures, and describeOtherArgs renders the schedule, privilege and notification
 * settings as text.
 */
package oracle.sysman.emdrep.jobs.procedure.impl.configuration;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.sysman.emSDK.core.job.NLSedString;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureInfo;
import oracle.sysman.emSDK.core.job.procedure.ProcedureStep;
import oracle.sysman.emSDK.core.job.procedure.PropertyDef;
import oracle.sysman.emSDK.core.job.procedure.TargetListDef;
import oracle.sysman.emSDK.core.job.procedure.VariableDef;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ValueObject;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobPrivilege;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emdrep.jobs.RuntimePropertiesImpl;
import oracle.sysman.emdrep.jobs.framework.visitor.VisitorContext;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.visitors.DescribeCDPVisitor;

public class ProcedureConfigurationImpl extends ProcedureConfigurationInfoImpl implements ProcedureConfiguration, Cloneable
{
  /**
   * Starts from job.isLibrary(), but setLibrary changes it without updating the Job.
   */
  private boolean m_library;
  private Job m_job;
  private ConfigDataImpl m_configData;
  private ProcedureImpl m_procedure;
  /**
   * Keyed by user or role name. grantAccess skips null or empty names and null privileges, and
   * granting to a name again replaces its earlier privilege.
   */
  private Map<String, JobPrivilege> m_privs = new HashMap();

  public ProcedureConfigurationImpl(ProcedureImpl procedure, String name, String description)
  {
    // Chains to the GUID constructor with a null GUID. The result is a library configuration with
    // default notification states whose Job id is set to null.
    this(procedure, (String) null, name, description);
  }

  public ProcedureConfigurationImpl(ProcedureImpl procedure, Job job)
  {
    // The superclass takes its name, description and procedure type from the Job and the
    // procedure. Config data is not set here and stays null until setConfigData is called.
    super(job.getJobName(), job.getDescription(), procedure.getProcedureType());
    
    this.m_job = job;
    this.m_procedure = procedure;
    this.m_library = job.isLibrary();
  }

  public ProcedureConfigurationImpl(ProcedureImpl procedure, String guid, String name, String description)
  {
    // The Job and the default notification states are created before the GUID is stored, because
    // setGuid writes into m_job.
    this(name, description, procedure, true);
    setGuid(guid);
  }

  /**
   * a deep clone without a real GUID
   */
  private ProcedureConfigurationImpl(ProcedureConfigurationImpl base, String name, String description)
  {
    this(name, description, base.m_procedure, base.m_library);

    // Config data is deep-copied through its clone, while the privilege map is a new HashMap
    // holding the same JobPrivilege objects.
    this.m_configData = ((ConfigDataImpl) base.m_configData.clone());
    this.m_privs = ((Map) ((HashMap) base.m_privs).clone());

    // m_job here is the fresh Job built by the chained constructor, so only the schedule, run-as
    // identity, runtime properties and notification states come from base; the name and
    // description come from the arguments.
    copyJob(base.m_job, this.m_job);

    // Notification states are set again from base after copyJob, replacing the set that copyJob
    // built.
    setNotifyStates(base.getNotifyStates());
  }

  private ProcedureConfigurationImpl(String name, String description, ProcedureImpl proc, boolean library)
  {
    this(proc, new Job(name, proc.getName(), description, library));
    setDefaultNotifyStates();
  }

  public ProcedureConfigurationImpl clone(String name, String description)
  {
    return new ProcedureConfigurationImpl(this, name, description);
  }

  private void copyJob(Job src, Job dest)
  {
    if (src != null)
    {
      // A new set is built so the destination Job does not hold the source's notification set; a
      // null source set gives an empty one.
      Set status = new HashSet();

      Set<Status> srcStatuses = src.getNotifyStates();
      if (srcStatuses != null)
      {
        status.addAll(srcStatuses);
      }

      dest.setNotifyStates(status);
      // The Schedule object itself is shared between the two Jobs, not copied.
      dest.setSchedule(src.getSchedule());
      dest.setRunAsIdentity(src.getRunAsIdentity());

      // The source's runtime properties are applied to the destination's existing runtime
      // properties object.
      dest.getRuntimeProperties().setProperties(src.getRuntimeProperties());
    }
  }

  public void setGuid(String guid)
  {
    this.m_guid = guid;
    // Keeps the configuration GUID and the Job id in step, which requires m_job to be set.
    this.m_job.setJobId(guid);
  }

  public void setDescription(String desc)
  {
    this.m_description = desc;
    this.m_job.setDescription(desc);
  }

  public void setName(String name)
  {
    // Only the local name changes; the Job keeps the name it was built with.
    this.m_name = name;
  }

  /**
   * @return Returns the configData.
   */
  public ConfigData getConfigData()
  {
    return this.m_configData;
  }

  /**
   * @param configData The configData to set.
   */
  public void setConfigData(ConfigDataImpl configData)
  {
    this.m_configData = configData;
  }

  /**
   * @param procedure The procedure to set.
   */
  public void setProcedure(ProcedureImpl procedure)
  {
    this.m_procedure = procedure;
  }
  public Procedure getProcedure()
  {
    return this.m_procedure;
  }
  public ProcedureInfo getProcedureInfo()
  {
    return this.m_procedure;
  }

  /**
   * Describes the overall configuration data. This can be used to get all variable values as well as target lists.
   * 
   * @return The table of variables and map of target lists
   */
  public Properties describeInput()
  {
    ProcedureImpl p = (ProcedureImpl) getProcedure();
    ConfigDataImpl cd = (ConfigDataImpl) getConfigData();
    Properties props = new Properties();

    Map<String, String> listout = describeInput(cd, p, new StringBuilder());
    Set<String> keySet = listout.keySet();
    for (String key : keySet)
    {
      String value = listout.get(key);
      // Properties cannot hold null values, so a null value is stored as an empty string.
      if (value != null)
      {
        props.setProperty(key, value);
      }
      else
      {
        props.setProperty(key, "");
      }
    }
    return props;
  }

  public static Map<String, String> describeInput(ConfigDataImpl cd, ProcedureImpl p, StringBuilder prefix)
  {
    // The visitor writes its entries into this same map, which it finds under the "output" context
    // attribute.
    Map<String, String> output = new HashMap<String, String>();

    Map<String, Object> innerMap = cd.getInternalMap();

    VisitorContext ctx = new VisitorContext();
    ctx.setAttribute("output", output);

    DescribeCDPVisitor d_visitor = new DescribeCDPVisitor();

    List<TargetListDef> tlistdef = new ArrayList<TargetListDef>();
    tlistdef = p.getTargetListDefs();
    StringBuilder tlprefix = new StringBuilder(prefix);

    // Each target list defined by the procedure is looked up in cd and visited without a null
    // check. Each gets a new empty prefix builder rather than the passed prefix.
    for (TargetListDef tldef : tlistdef)
    {
      TargetListImpl tl = (TargetListImpl) cd.getTargetList(tldef.getName());
      tlprefix = new StringBuilder();
      ctx.setAttribute("prefix", tlprefix);
      ctx.setAttribute("tldef", tldef);
      tl.accept(d_visitor, ctx);
    }

    List<VariableDef> vlistdefs = new ArrayList<VariableDef>();
    vlistdefs = p.getVariableDefs();
    String varValue = null;
    for (VariableDef vdef : vlistdefs)
    {
      // Only public variable definitions are described. A key is the prefix followed by the
      // variable name, so prefix "UNBOUND.s1." and variable "host" give "UNBOUND.s1.host".
      if (vdef.isPublic())
      {
        Object obj = innerMap.get(vdef.getName());
        StringBuilder vprefix = new StringBuilder(prefix);

        if (obj instanceof ScalarDataImpl)
        {
          // Secret scalars are masked as "***", and non-secret scalars whose value is null or
          // empty produce no entry.
          if (vdef.isSecret())
          {
            output.put(vprefix + vdef.getName(), "***");
          }
          else
          {
            varValue = ((ScalarDataImpl) obj).getActualValue();
            if (varValue != null)
            {
              if (varValue.length() != 0)
              {
                output.put(vprefix + vdef.getName(), varValue);
              }
            }
          }
        }
        else if (obj instanceof ConfigDataImpl)
        {
          // A nested configuration is represented only by its GUID.
          String cdpGUID = ((ConfigDataImpl) obj).getGUID();
          output.put(vprefix + vdef.getName(), cdpGUID);
        }
        else if (obj instanceof SwlibRefImpl)
        {
          // Software library references become "path,version" with any missing part left empty, so
          // path "a/b" with no version gives "a/b,".
          String swlibRefPath = ((SwlibRefImpl) obj).getPath();
          if (swlibRefPath == null)
          {
            swlibRefPath = "";
          }
          String swlibRefVer = ((SwlibRefImpl) obj).getVersion();
          if (swlibRefVer == null)
          {
            swlibRefVer = "";
          }
          output.put(vprefix + vdef.getName(), swlibRefPath + "," + swlibRefVer);
        }
        else if (obj instanceof SimpleMapImpl)
        {
          // Maps are described by the visitor using the variable's property definitions, with the
          // prefix plus the variable name as its key prefix.
          List<PropertyDef> pdefs = vdef.getPropertyDefs();
          vprefix = new StringBuilder(prefix.toString() + vdef.getName());
          ctx.setAttribute("prefix", vprefix);
          ctx.setAttribute("pdefs", pdefs);
          ((SimpleMapImpl) obj).accept(d_visitor, ctx);
        }
        else if (obj instanceof ListDataImpl)
        {
          prefix = new StringBuilder();
          ctx.setAttribute("prefix", new StringBuilder(vprefix + vdef.getName()));
          ctx.setAttribute("listIsSecret", vdef.isSecret());
          ((ListDataImpl) obj).accept(d_visitor, ctx);
        }
      }
    }

    // Unbound variables are held in the config data as a SimpleMapImpl under the "UNBOUND" key and
    // are visited with an empty list of property definitions.
    SimpleMapImpl unboundvlist = (SimpleMapImpl) innerMap.get("UNBOUND");

    if (unboundvlist != null)
    {
      ctx.setAttribute("prefix", new StringBuilder(prefix + "UNBOUND"));
      ctx.setAttribute("pdefs", new ArrayList());
      unboundvlist.accept(d_visitor, ctx);
    }

    Map<String, ConfigData> innerCDMap = cd.getInnerConfigData();
    Iterator innerCDIT = innerCDMap.keySet().iterator();
    ProcedureImpl embdDP = null;

    // Inner config data is keyed by step name. The step is looked up in p, and its bound procedure
    // supplies the definitions for the recursive call. That call's keys start with
    // "UNBOUND.<step>." and are merged into output, replacing any equal keys.
    while (innerCDIT.hasNext())
    {
      String embdDPStepName = (String) innerCDIT.next();
      ProcedureStep dpStep = (ProcedureStep) p.findStepByName(embdDPStepName);
      embdDP = (ProcedureImpl) dpStep.getBoundProcedure();
      ConfigData innerCD = innerCDMap.get(embdDPStepName);
      output.putAll(describeInput((ConfigDataImpl) innerCD, embdDP, new StringBuilder("UNBOUND." + embdDPStepName + ".")));
    }
    return output;
  }

  /**
   * Describes all other overall data of the procedure configuration instance, not the values of the variable.
   * 
   * @param rb the Resource Bundle used for this method
   * 
   * @return The description of overall data of configuration except parameter variables
   */
  public String describeOtherArgs(ResourceBundle rb)
  {
    StringBuilder output = new StringBuilder();

    Schedule sch = getSchedule();
    Map<String, JobPrivilege> access;
    if (sch != null)
    {
      output.append("schedule=start_time: " + sch.getStartTime() + "; tz: " + sch.getTimeZoneInfo() + "; grace_period: "
          + sch.getStartGracePeriod() + "\n");
    }
    else
    {
      output.append("#" + rb.getString("DEFAULT_SCH") + "\n");
    }
    access = getAccess();
    // Privileges are written as one line of user:privilege pairs separated by semicolons, in
    // HashMap order; no line is written when there are none.
    if (access.size() != 0)
    {
      Set<String> users = access.keySet();
      output.append("job privileges=");
      for (String user : users)
      {
        output.append(user + ":" + access.get(user) + ";");
      }
      output.append("\n");
    }
    // Maps each notification bucket to the label that is printed for it.
    Map<Status, String> m_statusMap = new HashMap<Status, String>();
    m_statusMap.put(Status.BUCKET_SCHEDULED, "SCHEDULED");
    m_statusMap.put(Status.BUCKET_RUNNING, "RUNNING");
    m_statusMap.put(Status.BUCKET_ACTION_REQUIRED, "ACTION REQUIRED");
    m_statusMap.put(Status.BUCKET_OK, "SUCCEEDED");
    m_statusMap.put(Status.BUCKET_PROBLEM, "PROBLEMS");
    m_statusMap.put(Status.BUCKET_SUSPENDED, "SUSPENDED");

    Set<Status> status = getNotifyStates();
    if (status != null)
    {
      // Each state adds "notification=<label> " on a single line, so PROBLEMS and SUSPENDED give
      // "notification=PROBLEMS notification=SUSPENDED " in set order.
      for (Status state : status)
      {
        output.append("notification=" + m_statusMap.get(state) + " ");
      }
      output.append("\n");
    }
    return output.toString();
  }

  public void grantAccess(String userOrRole, JobPrivilege privilege)
  {
    if ((userOrRole != null) && (!"".equals(userOrRole)) && (privilege != null))
    {
      this.m_privs.put(userOrRole, privilege);
    }
  }

  public void setAccessGrants(Map<String, JobPrivilege> access)
  {
    // Replaces all grants, and a null map leaves none. The same map object is kept, so a map
    // returned earlier by getAccess shows the new grants.
    this.m_privs.clear();
    if (access != null)
    {
      this.m_privs.putAll(access);
    }
  }

  /*
   * Returns the internal privilege map itself, not a copy.
   */
  public Map<String, JobPrivilege> getAccess()
  {
    return this.m_privs;
  }

  public void setOwner(String owner)
  {
    this.m_owner = owner;
  }
  public String getOwner()
  {
    return this.m_owner;
  }

  public void setLastUpdated(Date lastUpdated)
  {
    this.m_lastUpdated = lastUpdated;
  }
  public Date getLastUpdated()
  {
    return this.m_lastUpdated;
  }

  public void setCreated(Date created)
  {
    this.m_created = created;
  }
  public Date getCreated()
  {
    return this.m_created;
  }

  public Schedule getSchedule()
  {
    // Creates and stores a default Schedule when none is set, so this never returns null, and
    // changes to the returned object affect the Job.
    if (this.m_job.getSchedule() == null)
    {
      this.m_job.setSchedule(new Schedule());
    }
    return this.m_job.getSchedule();
  }

  public boolean isLibrary()
  {
    return this.m_library;
  }

  public void setSchedule(Schedule sch)
  {
    this.m_job.setSchedule(sch);
  }

  public void setDefaultNotifyStates()
  {
    // Default notification covers the suspended, problem and action-required buckets, using a new
    // set on each call.
    Set states = new HashSet();
    states.add(Status.BUCKET_SUSPENDED);
    states.add(Status.BUCKET_PROBLEM);
    states.add(Status.BUCKET_ACTION_REQUIRED);
    setNotifyStates(states);
  }

  public void setNotifyStates(Set<Status> states)
  {
    this.m_job.setNotifyStates(states);
  }

  public void setRunAsUser(String runAsUser)
  {
    this.m_job.setRunAsIdentity(runAsUser);
  }

  public String getRunAsUser()
  {
    return this.m_job.getRunAsIdentity();
  }

  public Set<Status> getNotifyStates()
  {
    return this.m_job.getNotifyStates();
  }

  public void setLibrary(boolean library)
  {
    this.m_library = library;
  }

  /**
   * Check the required variable
   * 
   * @return List of NLSedstring
   */
  public List<NLSedString> checkRequiredVars()
  {
    List<NLSedString> novalueVars = new ArrayList<NLSedString>();
    ConfigData cd = getConfigData();
    // Definitions come from the procedure held by the config data, not from m_procedure, and each
    // defined variable is expected to have an entry in cd.
    Procedure proc = cd.getProcedure();
    List<VariableDef> varDefList = proc.getVariableDefs();
    Iterator itVar = varDefList.iterator();
    while (itVar.hasNext())
    {
      VariableDef varDef = (VariableDef) itVar.next();
      String varName = varDef.getName();
      Variable var = cd.getVar(varName);
      ValueObject vb = var.getValue();
      // A required variable is reported by display name when its scalar value is empty per
      // LangUtil.isEmpty, its list has no elements, or its map is empty. Values of other types are
      // never reported.
      if (((vb instanceof ScalarValue)) && (varDef.isRequired()) && (LangUtil.isEmpty(((ScalarValue) vb).getActualValue())))
      {
        novalueVars.add(varDef.getDisplayName());
      }
      else if (((vb instanceof ListValue)) && (((ListValue) vb).getValues().isEmpty()) && (varDef.isRequired()))
      {
        novalueVars.add(varDef.getDisplayName());
      }
      else if (((vb instanceof SimpleMapImpl)) && (((SimpleMapImpl) vb).isEmpty()) && (varDef.isRequired()))
      {
        novalueVars.add(varDef.getDisplayName());
      }
    }
    return novalueVars;
  }

  /**
   * Fetch the runtime properties for this procedure configuration.
   *  
   * @return The <code>Properties</code> object
   */
  public RuntimePropertiesImpl getRuntimeProperties()
  {
    // The Job's runtime properties are cast to the implementation type, so they must be a
    // RuntimePropertiesImpl.
    return (RuntimePropertiesImpl) this.m_job.getRuntimeProperties();
  }
}
