package oracle.sysman.db.dbreplay.pojo.xml.connectionmapping;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.dbreplay.pojo.utility.DbreplayPojoUtil;

/**
 * POJO for holding Connection Mapping information.
 * 
 */
public class ConnectionMapping implements Cloneable {
  
  /**
   * Decides which of the three detail fields is usable; the others stay unused but keep their
   * values when the method changes.
   */
  private ConnectionMethod method;
  private String sharedDescriptor;
  private String serviceName;
  /**
   * Initialised eagerly so SEPARATE_DESCRIPTORS mappings can be filled through the returned list
   * without a setter.
   */
  private List<SeparateDescriptor> separateDescriptors = new ArrayList<SeparateDescriptor>();
  
  /**
   * Instantiates a new connection mapping of a given method type.
   */
  public ConnectionMapping(ConnectionMethod method) {
    this.method = method;
  }
  
  /**
   * Sets the connection mapping method type.
   * 
   * @param method The new connection mapping method type.
   */
  public void setMethod(ConnectionMethod method) {
    this.method = method;
  }
  
  /**
   * Retrieves currently mapped mapping method type.
   * 
   * @return The current connection mapping method type.
   */
  public ConnectionMethod getMethod() {
    return this.method;
  }
  
  /**
   * Sets the shared descriptor for connection mappings.
   * This property can be set only when the connection method is
   * {@link ConnectionMethod#SHARED_DESCRIPTOR}.
   * 
   * @param sharedDescriptor The shared session descriptor
   * @throws UnsupportedOperationException If the current connection method is
   *                                       not {@link ConnectionMethod#SHARED_DESCRIPTOR}.
   */
  public void setSharedDescriptor(String sharedDescriptor) throws UnsupportedOperationException {
    if (ConnectionMethod.SHARED_DESCRIPTOR.equals(this.method)) {
      this.sharedDescriptor = sharedDescriptor;
    } else {
      // throw exception
      throw generateIncompatibleMethodException();
    }
  }
  
  /**
   * Retrieves the shared descriptor for connection mappings.
   * This property is available only when the connection method is
   * {@link ConnectionMethod#SHARED_DESCRIPTOR}.
   * 
   * @return The shared session descriptor
   * @throws UnsupportedOperationException If the current connection method is
   *                                       not {@link ConnectionMethod#SHARED_DESCRIPTOR}.
   */
  public String getSharedDescriptor() throws UnsupportedOperationException {
    if (ConnectionMethod.SHARED_DESCRIPTOR.equals(this.method)) {
      return this.sharedDescriptor;
    } else {
      // throw exception
      throw generateIncompatibleMethodException();
    }
  }
  
  /**
   * Sets the service name for connection mappings.
   * This property can be set only when the connection method is
   * {@link ConnectionMethod#SERVICE_NAME}.
   * 
   * @param serviceName The service name
   * @throws UnsupportedOperationException If the current connection method is
   *                                       not {@link ConnectionMethod#SERVICE_NAME}.
   */
  public void setServiceName(String serviceName) throws UnsupportedOperationException {
    if (ConnectionMethod.SERVICE_NAME.equals(this.method)) {
      this.serviceName = serviceName;
    } else {
      // throw exception
      throw generateIncompatibleMethodException();
    }
  }
  
  /**
   * Retrieves the service name for connection mappings.
   * This property is available only when the connection method is
   * {@link ConnectionMethod#SERVICE_NAME}.
   * 
   * @return The service name
   * @throws UnsupportedOperationException If the current connection method is
   *                                       not {@link ConnectionMethod#SERVICE_NAME}.
   */
  public String getServiceName() throws UnsupportedOperationException {
    if (ConnectionMethod.SERVICE_NAME.equals(this.method)) {
      return this.serviceName;
    } else {
      // throw exception
      throw generateIncompatibleMethodException();
    }
  }
  
  /**
   * Retrieves the list containing separate capture-replay descriptors.
   * This property is available only when the connection method is
   * {@link ConnectionMethod#SEPARATE_DESCRIPTORS}.
   * 
   * @return The list of separate capture-replay descriptors
   * @throws UnsupportedOperationException If the current connection method is
   *                                       not {@link ConnectionMethod#SEPARATE_DESCRIPTORS}.
   */
  public List<SeparateDescriptor> getSeparateDescriptors() throws UnsupportedOperationException {
    if (ConnectionMethod.SEPARATE_DESCRIPTORS.equals(this.method)) {
      // Returns the live list; callers add to or remove from it directly.
      return this.separateDescriptors;
    } else {
      // throw exception
      throw generateIncompatibleMethodException();
    }
  }
  
  /**
   * Creates a new exception for report incompatible connection method.
   * 
   * @return The exception with appropriate error description
   */
  private UnsupportedOperationException generateIncompatibleMethodException() {
    return new UnsupportedOperationException("Connection details format is incompatible with "
        + "connection method: " + this.method);
  }
  
  /**
   * Deep copy: the descriptor list and each descriptor are duplicated so edits to the clone never
   * reach this instance. The strings and method are shared, being immutable.
   */
  @Override
  public ConnectionMapping clone() {
    ConnectionMapping clone = null;
    try {
      clone = (ConnectionMapping) super.clone();
      // Replaces the list reference that super.clone copied shallowly.
      clone.separateDescriptors = new ArrayList<SeparateDescriptor>(this.separateDescriptors.size());
      for (SeparateDescriptor sd : this.separateDescriptors) {
        clone.separateDescriptors.add(sd.clone());
      }
    } catch (CloneNotSupportedException e) {
      /* Ignore */
      DbreplayPojoUtil.ignoreException(e);
    }
    // Returns null only if super.clone fails, which Cloneable makes unreachable.
    return clone;
  }
  
}
