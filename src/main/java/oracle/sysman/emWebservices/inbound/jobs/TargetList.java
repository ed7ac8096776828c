/*
 * Holds a named list of job targets from a web service request and converts such lists into the
 * job system's internal target list objects. A name is required: setName and validateAll reject
 * null or empty names. The target list itself may be null, in which case it is treated as empty.
 * mapToInternalDPTargetList handles top-level lists, each of which must name a variable in the
 * procedure's config data, while mapToInternalDPTargetListImpl handles a list nested inside a
 * target and carries a path prefix down. Each target is mapped through
 * Target.mapToInternalDPTargetImpl with a prefix that records its list name and position.
 */
package oracle.sysman.emWebservices.inbound.jobs;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;

import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emWebservices.inbound.jobs.resources.JobServiceMsg;
import oracle.sysman.emdrep.jobs.procedure.impl.TargetListDefImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.TargetImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.TargetListImpl;

public class TargetList
{
  private String        m_defname = null;
  private List<Target>  m_list    = null;

  public TargetList()
  {
  }

  public TargetList( String name, List<Target> targets ) throws JobServiceFault
  {
    setName( name );
    setTarget( targets );
  }

  public String getName()
  {
    return m_defname;
  }

  public List<Target> getTarget()
  {
    return m_list;
  }

  @XmlElement(name = "name", namespace = "", required = true)
  public void setName( String name ) throws JobServiceFault
  {
    // A null or empty name is rejected with a fault, so the two-argument constructor never
    // produces a nameless list.
    if( name == null || name.length() == 0 )
      throw new JobServiceFault( "TARGETLIST_NAME_NOT_NULL", JobServiceMsg.class.getName() );
    else
      m_defname = name;
  }

  @XmlElement(name = "targets", namespace = "", required = false)
  public void setTarget( List<Target> targets )
  {
    // Null is accepted; both mapping methods treat it as an empty list.
    m_list = targets;
  }

  public static void validateAll( TargetList targetlist ) throws JobServiceFault
  {
      if( targetlist.getName() == null || targetlist.getName().length() == 0 )
      throw new JobServiceFault( "TARGETLIST_NAME_NOT_NULL", JobServiceMsg.class.getName() );
  }

  public static List<TargetListImpl> mapToInternalDPTargetList(List<TargetList> extTargetLists, ConfigData dpConfigData) throws JobServiceFault
  {
    List<TargetListImpl> intTargetLists = new ArrayList<TargetListImpl>();
    List<Target> innerTargets = new ArrayList<Target>();

    for (TargetList extl : extTargetLists)
    {
      List<oracle.sysman.emSDK.core.job.procedure.configuration.Target> intTargets = new ArrayList<oracle.sysman.emSDK.core.job.procedure.configuration.Target> ();
      TargetListImpl  intTargetList = new TargetListImpl();
      TargetListDefImpl intTLDef = new TargetListDefImpl();
      String extTargetListName = extl.getName();

      oracle.sysman.emSDK.core.job.procedure.configuration.Variable dpVar = dpConfigData.getVar(extTargetListName);
      // Every top-level list name must match a variable in the config data; otherwise the whole
      // mapping fails with a fault that names the list.
      if ( dpVar == null )
      {
        throw new JobServiceFault( "DP_TAR_NOT_FOUND", JobServiceMsg.class.getName(), extTargetListName);
      }

      intTLDef.setName(extTargetListName);
      intTargetList.setDef(intTLDef);
      // The list read from extl replaces the previous one; an absent list gives no targets.
      innerTargets = ( extl.getTarget() != null ) ? extl.getTarget() : new ArrayList<Target>();

      // Validate all Targets in list
      Target.validateAll(innerTargets);

      // We maintain the nested tree of targets within targets.
      //The prefix of the nested list is nestedlist's name '.' targetindex '.' 
      StringBuffer prefix  = new StringBuffer( extTargetListName + "." );
      int index = 0;

      for (Target t : innerTargets)
      {
        // For a list named servers, the targets get the prefixes servers.0., servers.1. and so on,
        // each passed in a new buffer so no call shares another's prefix.
        TargetImpl intTargetImpl = Target.mapToInternalDPTargetImpl(t, dpConfigData, new StringBuffer( prefix.toString() + index + "." ));
        intTargets.add(intTargetImpl);
        ++index;
      }
      
      for (oracle.sysman.emSDK.core.job.procedure.configuration.Target target : intTargets) 
      {
        intTargetList.add( target );
      }
      
      intTargetLists.add(intTargetList);
    }

    return intTargetLists;
  }

  public static TargetListImpl mapToInternalDPTargetListImpl( TargetList extTargetList, ConfigData dpConfigData, StringBuffer prefix ) throws JobServiceFault
  {
    TargetListImpl intTLImpl = new TargetListImpl();
    List<oracle.sysman.emSDK.core.job.procedure.configuration.Target> intTargets = new ArrayList<oracle.sysman.emSDK.core.job.procedure.configuration.Target> ();
    TargetListDefImpl intTLDef = new TargetListDefImpl();
    List<Target> innerTargets = new ArrayList<Target>();
    int index = 0;

    // Unlike the top-level method, this one does not look the name up in the config data and does
    // not run the targets through Target.validateAll.
    intTLDef.setName( extTargetList.getName() );
    intTLImpl.setDef(intTLDef);
    if ( extTargetList.getTarget() != null )
      innerTargets = extTargetList.getTarget();
    for (Target t : innerTargets)
    {
      // Extends the caller's prefix with this list's name and the target's position, so a prefix
      // of outer.0. and a list named inner give outer.0.inner.0. for the first target.
      TargetImpl intTargetImpl = Target.mapToInternalDPTargetImpl(t, dpConfigData, new StringBuffer( prefix.toString() + extTargetList.getName() + "." + index + "." ));
      intTargets.add(intTargetImpl);
      ++index;
    }   
    for (oracle.sysman.emSDK.core.job.procedure.configuration.Target target : intTargets) 
    {
      intTLImpl.add( target );
    } 
    return intTLImpl;                
  }
}
