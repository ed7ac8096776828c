package oracle.sysman.emdrep.jobs.procedure.xml.jaxb;

import java.util.List;

/**
 * The display information of a procedure's interview: its variable zones.
 */
public interface DisplayInfoSectionType
{
  public List getVariableZone ();
}
