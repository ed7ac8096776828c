package oracle.sysman.core.agentpush.jaxb.deploystate;

import java.util.List;

/**
 * Container of any number of HashMapHostVoType entries.
 */
public interface HostsType
{
  /**
   * Java content class for HashMapHostVoType element declaration.
   * <p>
   * The following schema fragment specifies the expected content contained within this java content object.
   * <p><pre>
   * &lt;element name="HashMapHostVoType" type="{http://www.oracle.com/EnterpriseGridControl/agentpush}HashMapHostVoTypeType" maxOccurs="unbounded"/>
   * </pre>
   */

  public List getHashMapHostVoType();

}
