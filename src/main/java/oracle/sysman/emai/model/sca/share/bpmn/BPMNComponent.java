/*
 * Holds display data for one BPMN process component, identified by the DN from the base class,
 * whose parent is its composite DN. initialize clears the cached fields, then queries the SOA
 * Locator with a ComponentFilter built from the component name and the composite's locator-format
 * DN, and copies the implementation type, definition, sensor definitions and deployment time from
 * the first match. getSource and getAllReferences repeat that lookup lazily while their cache
 * field is still null, so they can fill themselves even after a failed initialize. The metric
 * getters delegate to the shared _model cast to IBPMNComponent, and getAllReferences passes its
 * rows through that model before caching them.
 */
package oracle.sysman.emai.model.sca.share.bpmn;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.soa.management.facade.Component;
import oracle.soa.management.facade.ComponentInstance;
import oracle.soa.management.facade.Locator;
import oracle.soa.management.facade.Reference;
import oracle.soa.management.util.ComponentFilter;
import oracle.sysman.emai.model.sca.bpmn.ActivityMetrics;
import oracle.sysman.emai.model.sca.share.IAppModel;
import oracle.sysman.emai.model.sca.share.SCASharedEntityModel;
import oracle.sysman.emai.model.sca.share.blocks.AssemblyMemberDN;
import oracle.sysman.emai.model.sca.share.blocks.ComponentDN;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.blocks.PartitionDN;
import oracle.sysman.emai.model.sca.share.blocks.ReferenceDN;
import oracle.sysman.emai.model.sca.share.common.AssemblyMemberType;
import oracle.sysman.emai.model.sca.share.common.ComponentType;
import oracle.sysman.emai.model.sca.share.common.SCAEntityType;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;

import org.apache.log4j.Logger;

public class BPMNComponent extends SCASharedEntityModel
{

  public static final int RECENT_FAULT_LIST_SIZE  = 5;
  /**
   * Filter criteria lists; clearAll replaces them with new empty lists instead of clearing them in
   * place, so a list handed out earlier keeps its contents.
   */
  private List<Map>       _instanceFilterCriteriaList =
                            new ArrayList<Map>();

  private List<Map>       _faultFilterCriteriaList    = new ArrayList<Map>();

  public static final String BEAN_NAME ="viewScope.bpmn_Component";


  private String compositeDN;

  public BPMNComponent(IAppModel appModel)
  {
    super(appModel);
  }


  @Override
  public void initialize() 
  {
    // Order matters: fields are nulled first, so a failed lookup in initComponentDetails leaves
    // nulls rather than a previous component's data, and the lazy getters query again.
    clearAll();
    clearComponentData();

    initComponentDetails();

   }


  /**
   * Resets all cached component state.
   */
  private void clearAll()
  {
    m_dateCreated = null;
    compositeDN = null;
    m_impl = null;
    m_state = 0;
    m_componentName = null;
    m_compositeName = null;
    m_targetName = null;
    m_source = null;
    m_sensorDef = null;
    m_sensorActionDef = null;
    m_revision = null;
    m_label = null;
    m_references = null;

    _instanceFilterCriteriaList = new ArrayList<Map>();
    _faultFilterCriteriaList = new ArrayList<Map>();
  }

  private void clearComponentData()
  {
    
  }


  /**
   * Finds this component through the Locator, storing the Locator in the protected loc field, and
   * caches its details; any exception is logged at debug level and swallowed, which leaves the
   * fields as clearAll set them.
   */
  private void initComponentDetails() 
  {
   try {
       loc = getLocator();
       ComponentFilter filter = new ComponentFilter();
       // The DN must be an AssemblyMemberDN whose parent is a CompositeDN; any other type throws
       // ClassCastException, which the catch below absorbs.
       AssemblyMemberDN compDN = (AssemblyMemberDN) getDN();
       filter.setComponentName(getComponentName());
       CompositeDN dn = (CompositeDN) compDN.getParent();
       String dnStr = dn.getLocatorFormat();
       filter.setCompositeDN(dnStr);
       List<Component> list = loc.getComponents(filter);
       // Only the first match is used; a null or empty result leaves every detail unset.
       if (null != list && list.size() >0) {
         Component comp = list.get(0);
         setComponentDetails(comp);
       }
    
   } catch (Exception  ex) {
     _sLog.debug("Error init components" + ex);
   }
 }

  
  /**
   * Copies details only when both the component and the DN's common format are non-null; the
   * target name is parsed from the common format as a PartitionDN. The cast to the facade BPMN
   * component type means a component of another type throws ClassCastException, which
   * initComponentDetails catches.
   */
  private void setComponentDetails(Component comp) throws Exception {
    String commonFormat = getDN().getCommonFormat();
    if (null != comp && null != commonFormat) {
      PartitionDN partitionDN = new PartitionDN(commonFormat);
      m_targetName = partitionDN.getName();
      m_impl = comp.getImplementationType();
      m_source = comp.getDefinition();
      if (null != m_source) System.out.println(m_source);
      
      m_sensorDef = ((oracle.soa.management.facade.bpmn.BPMNComponent) comp).getSensors();
      m_sensorActionDef = ((oracle.soa.management.facade.bpmn.BPMNComponent) comp).getSensorActions();
      m_dateCreated = comp.getDeploymentTime();
    }
    
  }


  public String getName()
  {
    return "BPMN Process";
  }
  

  private static final Logger _sLog = Logger.getLogger(BPMNComponent.class);
  /**
   * The fields below are filled by setComponentDetails or by setters and reset by clearAll.
   */
  protected Locator loc = null;
  protected Date m_dateCreated = null;
  protected String m_impl;
  protected int m_state;
  protected String m_componentName;
  private String m_compositeName;
  private String m_targetName;
  private String m_source;
 


  public void setState(int m_state) {
    this.m_state = m_state;
  }

  public int getState() {
    return m_state;
  }

  /**
   * Returns the same partition name as getTgtName, taken from the DN's common format.
   */
  public String getAppName()
  {
    return m_targetName;
  }
  
  
  /**
   * Read from the DN on every call, not from m_componentName, which setComponentName writes.
   */
  public String getComponentName() {
    AssemblyMemberDN compDN = (AssemblyMemberDN) getDN();
    return compDN.getName();
  }
  
  public String getComponentHomeTitle() {
    return ResourceUtils.getAppMessage("BPMN_COMPONENT_TITLE",
                                       new String[] { getComponentName() },
                                       getLocale());
  }
  
  /**
   * Derived from the parent DN on every call, not from m_compositeName, which setCompositeName
   * writes.
   */
  public String getCompositeName() {
    AssemblyMemberDN compDN = (AssemblyMemberDN) getDN();
    CompositeDN compositeDN = (CompositeDN) compDN.getParent();
    return compositeDN.getName();
  }
  
  public String getCompositeVersion() {
    AssemblyMemberDN compDN = (AssemblyMemberDN) getDN();
    CompositeDN compositeDN = (CompositeDN) compDN.getParent();
    return compositeDN.getRevision();
   
  }
  
  public CompositeDN getCompositeDN() {
      AssemblyMemberDN compDN = (AssemblyMemberDN) getDN();
      CompositeDN compositeDN = (CompositeDN) compDN.getParent();
      return compositeDN;
  }

  public void setCompositeName(String m_compositeName) {
    this.m_compositeName = m_compositeName;
  }

  public void setComponentName(String m_componentName) {
    this.m_componentName = m_componentName;
  }

  public String getTgtName() {
    return m_targetName;
  }

  public void setTgtName(String m_tgtName) {
    this.m_targetName = m_tgtName;
  }


  /**
   * Fetches the definition lazily when initialize did not set it. Unlike initComponentDetails it
   * scans all results and keeps the last one whose name equals the component name exactly. If
   * nothing matches, the field stays null and the next call queries again; exceptions are printed
   * and null is returned.
   */
  public final String getSource() {
    if (null == m_source) {
      try {
          Locator loc = getLocator();
          ComponentFilter filter = new ComponentFilter();
          AssemblyMemberDN compDN = (AssemblyMemberDN) getDN();
          filter.setComponentName(getComponentName());
          CompositeDN dn = (CompositeDN) compDN.getParent();
          String dnStr = dn.getLocatorFormat();
          filter.setCompositeDN(dnStr);
          List<Component> list = loc.getComponents(filter);
          for (Component comp : list) {
            if (null != comp.getName() && comp.getName().equals(getComponentName())) {
              m_source = comp.getDefinition();
            }
          }
          
       }  catch(Exception e){
         e.printStackTrace();
      }
    }
    return m_source;
  }

  private String m_sensorDef = null;

  public final String getSensorDef() {
	  
      return m_sensorDef;
  }
    
  private String m_sensorActionDef = null;

  private String m_revision;

  private String m_label;

  public final String getSensorActionDef() {
	  
    return m_sensorActionDef;
  }

  public Date getCreationDate() {
    return this.m_dateCreated;
  }

  public String getRevision() {
    return m_revision;
  }

  public void setRevision(String revision) {
    m_revision = revision;
  }

  public String getLabel() {
    return m_label;
  }

  public void setLabel(String label) {
    this.m_label = label;
  }
  
  /**
   * Cache for getAllReferences, reset to null by clearAll.
   */
  List<Map<String,Object>>  m_references=null;
  /**
   * Builds one row per entry in the references map of each matching component, then caches the
   * list returned by getReferenceMetrics. On an exception, or when the composite DN is null, the
   * cache stays null and null is returned, so the next call tries again.
   */
  public List<Map<String,Object>>  getAllReferences() {
    if (null==m_references) {
      List<Map<String, Object>> ret = new ArrayList<Map<String, Object>>();
      try {
                ComponentFilter ff = new ComponentFilter();
                CompositeDN cdn = this.getCompositeDN();
                if (null == cdn)   return null;
                ff.setCompositeDN(cdn.getLocatorFormat());
                ff.setComponentName(this.getComponentName());
                List<Component> cl = getLocator().getComponents(ff);
                for (int k = 0; k < cl.size(); k++) {
                 Component ci = cl.get(k);
                Map rs = ci.getReferences();
                // Each map value becomes a row only when it is a Component or a Reference; any
                // other value is skipped.
                Iterator<String> it = rs.keySet().iterator();
                while (it.hasNext()) {
                  HashMap<String, Object> rw =
                    new HashMap<String, Object>();
                  String kk = it.next();
                  Object o = rs.get(kk);
                  if (o instanceof Component) {
                    Component tcomp = (Component)o;
                    ComponentDN cmdn = new ComponentDN(cdn, tcomp.getName());
                    // The component type is mapped from the target's implementation type, and its
                    // DN is built under the same composite as this component.
                    rw.put("componentType", ComponentType.mapFromLocatorType(tcomp.getImplementationType()).getValStr());
                    rw.put("name", tcomp.getName());
                    rw.put("entityType", AssemblyMemberType.COMPONENT.getValStr());
                    rw.put("commonFormat", cmdn.getCommonFormat());
                    // The message, response time and fault counts start at zero; the finished list
                    // then goes to getReferenceMetrics, whose return value replaces it.
                    rw.put("messages", new Integer(0));
                    rw.put("avRespTime", new Double(0));
                    rw.put("faults", new Integer(0));
                    ret.add(rw);
                  } else if(o instanceof Reference) {
                    Reference tcomp = (Reference)o;
                    ReferenceDN cmdn = new ReferenceDN(cdn, tcomp.getName());
                    // Reference rows carry the string "-1" as componentType instead of a mapped
                    // type.
                    rw.put("componentType", "-1");
                    rw.put("name", tcomp.getName());
                    rw.put("entityType", AssemblyMemberType.REFERENCE.getValStr());
                    rw.put("commonFormat", cmdn.getCommonFormat());
                    rw.put("messages", new Integer(0));
                    rw.put("avRespTime", new Double(0));
                    rw.put("faults", new Integer(0));
                    ret.add(rw);
                  }
                  
                }
                
              }
           // The cast requires _model to implement IBPMNComponent; a ClassCastException is caught
           // below and leaves the cache unset.
           ret = ((IBPMNComponent)_model).getReferenceMetrics(ret);
           m_references=ret;
      }catch(Exception e) {
        e.printStackTrace();
      }
    }
    return m_references;
  }

 
  public ArrayList<ActivityMetrics> getTimeDistributionMetrics() {
    // The model's result must be an ArrayList at runtime, or this cast throws.
    return (ArrayList<ActivityMetrics>)((IBPMNComponent)_model).getActivityTimeDistribution();
  }
  public Map<String, Object> getBPMNComponentProcessingTime() {
   return ((IBPMNComponent)_model).getBPMNComponentProcessingTime();
  }
 
  
  public  ArrayList<Object []>  getStatesMetrics() {
    return new ArrayList<Object []>();
  }
  
  public  List<Object []> getProcessTimeMetrics() {
    
    return ((IBPMNComponent)_model).getProcessingTrend();
  }
  
  
  public List<Map> getQuickLinks(){
    List<Map> lst = new ArrayList<Map>();
    return lst;
  }
  
  public SCAEntityType getCompType()
  {
    return ComponentType.BPMN;
  }


  public String getComponentType()
  {
    return null;
  }


  public String getEngineType()
  {
    return null;
  }


  public Object getComponentInstanceInfo(ComponentInstance ci) {
    return null;
  }


  public Object getComponentFaultInfo(oracle.soa.management.facade.Fault f) {
    return null;
  }
    
}
