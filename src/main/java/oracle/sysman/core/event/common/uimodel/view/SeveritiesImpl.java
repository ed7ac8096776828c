package oracle.sysman.core.event.common.uimodel.view;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.core.event.common.uimodel.am.MetadataAMImpl;
import oracle.sysman.emInternalSDK.core.common.events.metadata.SeverityCode;
import oracle.sysman.emSDK.app.EMExecutionContext;

/**
 * **********************************************************************************************************************************
 * SeveritiesImpl
 * 
 *  This contains all Severities as they are referenced throughout core EM. This object contains all of the EM severities as 
 * an SDK friendly object.
 * ***********************************************************************************************************************************
 */

public class SeveritiesImpl extends ProgrammaticViewObject
{
  /**
   * executeQueryForCollection
   *
   * This is an overrideen method which upon invocation cals its super.
   * @param qc SQL Object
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
   * @param qc SQL Object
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
   * This is an overrideen method which upon invocation calls its super.
   * @param qc SQL Object
   * @param resultSet SQL Object
   * @return ViewRowImpl
   */
  protected ViewRowImpl createRowFromResultSet(Object qc, ResultSet resultSet)
  {
    ViewRowImpl value = super.createRowFromResultSet(qc, resultSet);
    return (value);
  }

  /**
   * getQueryHitCount
   *
   * This is an overrideen method which upon invocation calls its super.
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
   * This is an overriden method which creates a ProgrammaticResultSetImpl object which contains the core EM Severity values.
   * @param params Object[]
   * @return ProgrammaticResultSetImpl object
   */
  public ProgrammaticResultSet getProgrammaticResultSet(Object[] params)
  {
    ProgrammaticResultSet prs = new ProgrammaticResultSetImpl();

    // Reads the named where-clause parameter SeverityCode, not the variable behind
    // getSeverityCode.
    String sevCode = (String) this.getNamedWhereClauseParam("SeverityCode");
    
    ((MetadataAMImpl) this.getApplicationModule()).getEventMetadataManager();

    List<SeverityCode> sevList = new ArrayList<SeverityCode>();
 
    // A non-empty code restricts the result to that one severity; null or empty lists all of them.
    if (sevCode != null && !sevCode.isEmpty())
    {
      // A code that is not a whole number throws NumberFormatException from the Integer
      // constructor.
      SeverityCode code =  SeverityCode.getSeverityCode(new Integer(sevCode));
      
      // An unknown code returns null here and produces an empty result instead of an error.
      if(code != null)
        sevList.add(code);
    }
    else
    {
      SeverityCode[] sevArr = SeverityCode.values();
      for (int i = 0; i < sevArr.length; i++)
        sevList.add(sevArr[i]);
    }
    int rowCount = 0;

    for (SeverityCode sev : sevList)
    {
      String name = sev.getShortName();

      // InternalCode is stored as a jbo Number, while the name stays a String.
      oracle.jbo.domain.Number code = new oracle.jbo.domain.Number(sev.getInternalValue());

      prs.put(rowCount, "Name", name);
      prs.put(rowCount, "InternalCode", code);
      // The label uses the execution context locale at the time the rows are built.
      prs.put(rowCount, "LocalizedLabel", sev.getLocalizedLabel(EMExecutionContext.getExecutionContext().getLocale()));
      rowCount++;
    }

    return (prs);
  }


  /**
   * getSeverityCode
   *
   * This is a simple accessor.
   * 
   * @return String
   */
  public String getSeverityCode()
  {
    return (String) ensureVariableManager().getVariableValue("SeverityCode");

  }

  /**
   * setSeverityCode
   *
   * This is a simple setter.
   * 
   * @param value String
   */
  public void setSeverityCode(String value)
  {
    ensureVariableManager().setVariableValue("SeverityCode", value);
  }

}
