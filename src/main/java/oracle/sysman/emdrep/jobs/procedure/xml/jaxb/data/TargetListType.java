/*
 * Declares a runtime-data value whose elements child carries an ordered list of target entries.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data;

import java.util.List;

public interface TargetListType
  extends BaseDataType
{
  public static interface ElementsType
  {
    public List getTarget();
  }
  public void setElements(TargetListType.ElementsType value);
  public TargetListType.ElementsType getElements();
}
