package oracle.sysman.as.wlsc.model.handles;

import java.util.ArrayList;

import javax.management.Descriptor;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.modelmbean.ModelMBeanInfo;

import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.exceptions.ManagementException;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;

import weblogic.management.WebLogicMBean;
import weblogic.management.WebLogicObjectName;
import weblogic.management.commo.StandardInterface;

/** Identifies an MBean that is part of the WebLogic security MBean hierarchy.
 * 
 *
 */
public class SecurityMBeanHandle extends JMXHandle
{

 /** Constructor from object identifier.
   * @param objectIdentifier the object identifier of the RuntimeServiceMBean
   */
  public SecurityMBeanHandle(final String objectIdentifier)
  {
    setType(SecurityMBeanHandle.class);
    setObjectIdentifier(objectIdentifier);
  }
  
  /**
   * Get the type of the MBean from a non-strongly typed StandardInterface (MBean).
   * @param bean the WebLogic MBean to describe
   * @param ctx the context for reading MBean info
   * @throws ManagementException if it was not possible to access the MBean info
   */
  public SecurityMBeanHandle(final StandardInterface bean, final WLSModelContext ctx)
    throws ManagementException
  {
    setType(SecurityMBeanHandle.class);
    
    try {
      ModelMBeanInfo mmbi = MBeanUtils.getModelMBeanInfo(ctx, bean.wls_getObjectName());
      Descriptor mbd = mmbi.getMBeanDescriptor();
      // The interface class name from the MBean descriptor becomes the last component and is read
      // back by getObjectType.
      String type = (String)mbd.getFieldValue("InterfaceClassName");

      setComponents(new String[]{bean.wls_getObjectName().toString(), type});
    } catch (Exception ex) {
      // Any failure reading the MBean info, including a missing descriptor field, is wrapped in a
      // ManagementException.
      throw new ManagementException(ex);
    }
  }

  /**
   * Get the type of the MBean from a non-strongly typed StandardInterface (MBean).
   * @param bean the WebLogic MBean to describe
   * @param ctx the context for reading MBean info
   * @throws ManagementException if it was not possible to access the MBean info
   */
  public SecurityMBeanHandle(final ObjectName bean, final WLSModelContext ctx)
    throws ManagementException
  {
    setType(SecurityMBeanHandle.class);
    
    try {
      ModelMBeanInfo mmbi = MBeanUtils.getModelMBeanInfo(ctx, bean);
      Descriptor mbd = mmbi.getMBeanDescriptor();
      String type = (String)mbd.getFieldValue("InterfaceClassName");

      setComponents(new String[]{bean.toString(), type});
    } catch (Exception ex) {
      throw new ManagementException(ex);
    }
  }

  /**
   * Get the type of the MBean from a non-strongly typed StandardInterface (MBean).
   * @param bean the WebLogic MBean to describe
   * @param alias the alias identifier if one exists
   * @param partner the identifier for the "partner" of this MBean
   * @param ctx the context for reading MBean info
   * @throws ManagementException if it was not possible to access the MBean info
   */
  public SecurityMBeanHandle(final ObjectName bean, final String alias, final String partner, final WLSModelContext ctx)
    throws ManagementException
  {
    setType(SecurityMBeanHandle.class);
    
    try {
      ModelMBeanInfo mmbi = MBeanUtils.getModelMBeanInfo(ctx, bean);
      Descriptor mbd = mmbi.getMBeanDescriptor();
      String type = (String)mbd.getFieldValue("InterfaceClassName");

      // Alias and partner are optional tagged entries between the object name and the type, so the
      // count varies from two to four.
      ArrayList components = new ArrayList();
      components.add(bean.toString());
      if (alias != null)
        components.add("Alias="+alias);
      if (partner != null)
        components.add("Partner="+partner);
      components.add(type);
      setComponents((String[])components.toArray(new String[0]));
    } catch (Exception ex) {
      throw new ManagementException(ex);
    }
  }

  /**
   * Normal constructor using a string identifier for id.
   * @param provider the provider for the realm
   * @param subObjectType the type of the sub-object (role or policy)
   * @param subObjectName the name of the sub-object (role or policy)
   */
  public SecurityMBeanHandle(final StandardInterface provider, final String subObjectType, final String subObjectName)
  {
    setType(SecurityMBeanHandle.class);
    
    // Sub-object layout is object name, sub-object name, sub-object type; the count of three is
    // what getSubObjectName checks.
    setComponents(new String[]{provider.wls_getObjectName().toString(), subObjectName, subObjectType});
  }
  
  /** Factory constructor.
   * @param anMBean the WebLogic MBean to represent by this handle
   */
  public SecurityMBeanHandle(final WebLogicMBean anMBean)
  {
    setType(SecurityMBeanHandle.class);
    
    // The runtime class name of the MBean serves as the type component.
    setComponents(new String[]{anMBean.getObjectName().toString(), anMBean.getClass().getName()});
  }

  @Override
  public String getObjectType()
  {
    // Every constructor here places the type last, so the last slot is read regardless of count.
    return getComponent(getComponentCount()-1);
  }

  @Override
  public ObjectName getObjectName() throws MalformedObjectNameException
  {
    return new ObjectName(getComponent(0));
  }
  
  @Override
  public WebLogicObjectName getWebLogicObjectName() throws MalformedObjectNameException
  {
    return new WebLogicObjectName(getComponent(0));
  }
  
  /** Get the display name for this object.
   * @param ctx the context for building the name
   * @return the name used to display this object
   */
  public String getDisplayName(final WLSModelContext ctx)
  {
    String alias = getAlias();
    // Alias wins over partner, partner over sub-object name, and the MBean name is only looked up
    // when none of these is set.
    if (alias != null)
      return alias;
    
    String partner = getPartner();
    if (partner != null)
      return partner;
    
    String subObjectName = getSubObjectName();
    if (subObjectName != null)
      return subObjectName;
    
    try {
      return MBeanUtils.getName(ctx, getObjectName());
    }
    catch (Exception e) {
      // Any lookup failure falls back to the Name key of the object name.
      return super.getDisplayName();
    }
  }

  /** Get a named component from the handle.
   * @param prefix the prefix string to look for
   * @return the string after the prefix, or null if no such component exists
   */
  private String getNamedComponent(final String prefix)
  {
    // The first component starting with the prefix wins; for example "Alias=admin" yields "admin".
    for (int i = 0; i < getComponentCount(); ++i) {
      String component = getComponent(i);
      if (component != null && component.startsWith(prefix))
        return component.substring(prefix.length());
    }
    
    return null;
  }
  
  /** Get the alias name for the MBean represented by this handle.
   * @return the alias used to identify this MBean or null if none exists
   */ 
  public String getAlias()
  {
    return getNamedComponent("Alias=");
  }
  
  /** Get the name of the sub-type for subobjects (roles, policies etc).
   * @return the sub-object name if there is one
   */
  public String getSubObjectName()
  {
    // Three components also arise when an alias or a partner is given alone, in which case slot 1
    // is that tagged entry, not a sub-object name, so such handles have none.
    return (getComponentCount() == 3 && getAlias() == null && getPartner() == null ? getComponent(1) : null);
  }
  
  /** Get the name of the partner system for this MBean.
   * @return the partner system name or null if no such field exists
   */
  public String getPartner()
  {
    return getNamedComponent("Partner=");
  }
}
