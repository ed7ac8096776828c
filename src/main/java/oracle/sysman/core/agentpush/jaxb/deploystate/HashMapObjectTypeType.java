package oracle.sysman.core.agentpush.jaxb.deploystate;

import java.util.List;

/**
 * A prerequisite result key paired with a repeating list of PrerequisiteResult elements.
 */
public interface HashMapObjectTypeType
{

  public void setPrereqResultKey(String value);

  public String getPrereqResultKey();

  /**
   * Java content class for PrerequisiteResult element declaration.
   * <p>
   * The following schema fragment specifies the expected content contained within this java content object.
   * <p><pre>
   * &lt;element name="PrerequisiteResult" type="{http://www.oracle.com/EnterpriseGridControl/agentpush}PrerequisiteResultType" maxOccurs="unbounded"/>
   * </pre>
   */

  public List getPrerequisiteResult();

}
