package oracle.sysman.core.event.common.uimodel.view;

import java.sql.ResultSet;

import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.core.common.events.metadata.PriorityCode;
import oracle.sysman.core.event.common.uimodel.util.MetadataUtil;

/**
 * **********************************************************************************************************************************
 * PrioritiesImpl
 *
 * This is a Programmatic VO that contains all Priority Codes in an SDK frinedly and consumable fashion.
 * ***********************************************************************************************************************************
 */

public class PrioritiesImpl extends ProgrammaticViewObject
{
  /**
   * executeQueryForCollection
   *
   * This is an overrideen method which upon invocation cals its super.
   * @param qc Sql Object
   * @param params Object[]
   * @param noUserParams int
   */
  protected void executeQueryForCollection(Object qc, Object[] params, int noUserParams)
  {
    super.executeQueryForCollection(qc, params, noUserParams);
  }

  /**
   * hasNextForCollection
   *
   * This is an overrideen method which upon invocation cals its super.
   * @param qc Sql Object
   * @return boolean
   */
  protected boolean hasNextForCollection(Object qc)
  {
    boolean bRet = super.hasNextForCollection(qc);
    return (bRet);
  }

  /**
   * createRowFromResultSet
   * 
   * This is an overrideen method which upon invocation cals its super.
   * @param qc Sql Object
   * @param resultSet Sql Object
   * @return SQL Object
   */
  protected ViewRowImpl createRowFromResultSet(Object qc, ResultSet resultSet)
  {
    ViewRowImpl value = super.createRowFromResultSet(qc, resultSet);
    return (value);
  }

  /**
   * getQueryHitCount
   *
   * This is an overrideen method which upon invocation cals its super.
   * @param viewRowSet SQL Object
   * @return long
   */
  public long getQueryHitCount(ViewRowSetImpl viewRowSet)
  {
    long value = super.getQueryHitCount(viewRowSet);
    return (value);
  }

  /**
   * getProgrammaticResultSet
   *
   * This is an overrideen method which upon invocation creates a ProgrammaticResultSetImpl object which
   * lists the value and label of every priority code.
   * @param params
   * @return ProgrammaticResultSetImpl object
   */
  public ProgrammaticResultSet getProgrammaticResultSet(Object[] params)
  {
    // Built from the PriorityCode enum alone, so params and bind variables never filter this list.
    ProgrammaticResultSet prs = new ProgrammaticResultSetImpl();

    PriorityCode[] prCodes = PriorityCode.values();
    int rowCount = 0;

    for (int i = 0; i < prCodes.length; i++)
    {
      // The internal value is turned into a String for the Value column, while the label lookup is
      // given the raw internal value.
      String value = "" + prCodes[i].getInternalValue();

      prs.put(rowCount, "Value", value);
      // One row per enum constant in declaration order, so row n holds prCodes[n].
      prs.put(rowCount, "Label", MetadataUtil.getPriorityLabel(prCodes[i].getInternalValue()));

      rowCount++;

    }

    return (prs);
  }

}
