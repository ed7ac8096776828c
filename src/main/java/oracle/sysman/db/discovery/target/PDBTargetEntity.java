package oracle.sysman.db.discovery.target;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;

/**
 * A pluggable database found in a container database.
 */
public class PDBTargetEntity extends TargetEntity
{
  private List<TargetEntityProperty> m_entityProperties;

  public PDBTargetEntity(TargetInstance tgtInstance)
  {
    super(tgtInstance);
  }

  /**
   * The PDB's properties as editable entries, built once from the instance's properties; the
   * same list is returned on every call.
   */
  public List<TargetEntityProperty> getEntityProperties()
  {
    if (m_entityProperties == null)
    {
      m_entityProperties = new ArrayList<TargetEntityProperty>();
      Enumeration e = getProperties().elements();
      while (e.hasMoreElements())
      {
        TargetProperty p = (TargetProperty) e.nextElement();
        if (p != null)
          m_entityProperties.add(new TargetEntityProperty(p.getName(), p.getValue(), p.getName(), false));
      }
    }
    return m_entityProperties;
  }
}
