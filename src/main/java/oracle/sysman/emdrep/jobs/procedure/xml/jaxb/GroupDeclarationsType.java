package oracle.sysman.emdrep.jobs.procedure.xml.jaxb;

import java.util.List;

/**
 * The declarations of a group: its target lists and its variables.
 */
public interface GroupDeclarationsType
{
  public List getTargetList ();

  public List getVariable ();
}
