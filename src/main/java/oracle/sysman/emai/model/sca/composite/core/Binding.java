/*
 * Describes a binding as a policy subject that exposes its URI and its assembly member properties.
 */
package oracle.sysman.emai.model.sca.composite.core;

import java.net.URI;
import java.util.List;

import oracle.sysman.emai.model.sca.share.composite.owsm.PolicySubject;

public abstract interface Binding extends PolicySubject
{
  public abstract URI getURI();
  
  public abstract List<AssemblyMemberPropertyInfo> getProperties();
}
