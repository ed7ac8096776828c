package oracle.sysman.core.event.common.uimodel.view;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import oracle.jbo.domain.Array;
import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.core.common.events.metadata.EventClass;
import oracle.sysman.core.common.events.metadata.EventMetadataManager;
import oracle.sysman.core.event.common.uimodel.am.MetadataAMImpl;
import oracle.sysman.emSDK.app.EMExecutionContext;

/**
 * **********************************************************************************************************************************
 * eventclassVO
 *
 * This is a Programmatic VO that provides information for the event classes known to the event metadata manager.
 * ***********************************************************************************************************************************
 */
public class EventClassVOImpl extends ProgrammaticViewObject
{
  /**
   * executeQueryForCollection
   *
   * This is an overrideen method which upon invocation calls its super.
   * @param qc SQL Object
   * @param params Object[]
   * @param noUserParams int
   */
  @Override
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
  @Override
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
   * @return SQL Object
   */
  @Override
  protected ViewRowImpl createRowFromResultSet(Object qc, ResultSet resultSet)
  {
    ViewRowImpl value = super.createRowFromResultSet(qc, resultSet);
    return (value);
  }

  /**
   * getQueryHitCount
   *
   * This is an overrideen method which upon invocation calls its super.
   * @param viewRowSet Sql Object
   * @return long
   */
  @Override
  public long getQueryHitCount(ViewRowSetImpl viewRowSet)
  {
    long value = super.getQueryHitCount(viewRowSet);
    return (value);
  }

  /**
   * getProgrammaticResultSet
   *
   * This is an overriden method which upon invocation creates a ProgrammaticResultSetImpl
   * object that is used to provide the Event Classes required by the pageDef and the pageDef's iterator.
   * @param params Object[]
   * @return a ProgrammaticResultSetImpl object 
   */
  public ProgrammaticResultSet getProgrammaticResultSet(Object[] params)
  {

    // Each loop pass writes one row; the row number is the position in evtClsNames, so rows keep
    // the order the names are listed in.
    ProgrammaticResultSet prs = new ProgrammaticResultSetImpl();

    EventMetadataManager mgr = ((MetadataAMImpl) this.getApplicationModule()).getEventMetadataManager();

    List<String> evtClsNames = new ArrayList<String>();

    // A set EvtClsName restricts the result to that single class; otherwise all classes are listed
    if (getEvtClsName() != null && !getEvtClsName().isEmpty())
    {
      evtClsNames.add(getEvtClsName());
    }
    else
    {
      // Replaces the list built above, so the single-name list and the full list never mix.
      evtClsNames = mgr.getEventClassNames();
    }
    int rowCount = 0;

    for (String name : evtClsNames)
    {
      // Every name, including one set through EvtClsName, is dereferenced without a null check on
      // the returned class.
      EventClass evtCls = mgr.getEventClass(name);

      String className = evtCls.getName();
      String currVer = evtCls.getVersion();
      String srcObjType = evtCls.getSourceObjectType();
      // TargetAware is stored as its internal code wrapped in a jbo Number, matching the row's
      // Number attribute type.
      oracle.jbo.domain.Number tgtAware = new oracle.jbo.domain.Number(evtCls.getTargetAware().getInternalCode());
      String nlsId = evtCls.getNLSID();
      String rsBundle = evtCls.getResourceBundle();

      // Severities are wrapped in a jbo Array so the row attribute typed Array can hold them.
      Array sevs = new Array(evtCls.getSeverities());

      prs.put(rowCount, "ClassName", className);
      prs.put(rowCount, "CurrVersion", currVer);
      prs.put(rowCount, "SourceObjectType", srcObjType);
      prs.put(rowCount, "TargetAware", tgtAware);
      prs.put(rowCount, "Severities", sevs);
      prs.put(rowCount, "ClassNlsid", nlsId);
      prs.put(rowCount, "ResourceBundle", rsBundle);
      // The label is resolved for the execution context locale when the rows are built, not later
      // when the row is read.
      prs.put(rowCount, "LocalizedLabel", evtCls.getLocalizedLabel(EMExecutionContext.getExecutionContext().getLocale()));
      rowCount++;
    }

    return (prs);
  }

  /**
   * getEvtClsName
   *
   * This is a simple accessor.
   * 
   * @return String
   */
  public String getEvtClsName()
  {
    // Reads the EvtClsName bind variable; a null or empty value makes getProgrammaticResultSet
    // list every class.
    return (String) ensureVariableManager().getVariableValue("EvtClsName");

  }

  /**
   * setEvtClsName
   *
   * This is a simple setter accesor.
   * 
   * @param value String
   */
  public void setEvtClsName(String value)
  {
    ensureVariableManager().setVariableValue("EvtClsName", value);
  }

}
