package oracle.sysman.as.asreplay.model.am;

import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.domain.Number;
import oracle.jbo.server.ApplicationModuleImpl;
import oracle.jbo.server.ViewLinkImpl;
import oracle.jbo.server.ViewObjectImpl;
import oracle.sysman.as.asreplay.model.ModelConstants;
import oracle.sysman.as.asreplay.model.am.common.AsReplayApp;
import oracle.sysman.as.asreplay.model.vo.ASReplayTestVORowImpl;
import oracle.sysman.as.asreplay.model.vo.ASReplayTrialVORowImpl;
import oracle.sysman.as.asreplay.model.vo.ASReplayWorkloadVORowImpl;
import oracle.sysman.as.asreplay.model.vo.DivSummaryVOImpl;
import oracle.sysman.as.asreplay.model.vo.PerfSummVOImpl;
import oracle.sysman.as.asreplay.model.vo.SystemVOImpl;
import oracle.sysman.as.asreplay.model.vo.common.ASReplayTestVORow;
import oracle.sysman.as.asreplay.model.vo.common.ASReplayTrialVORow;
import oracle.sysman.as.asreplay.model.vo.common.ASReplayWorkloadVORow;
import oracle.sysman.as.asreplay.model.vo.common.PagesVORow;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * Application module for the replay model. It finds and creates workload, test, trial and page
 * rows, and returns the view objects, view links and nested module by the names they have in the
 * module definition.
 */
public class AsReplayAppImpl extends EMApplicationModuleImpl implements AsReplayApp
{
  public AsReplayAppImpl()
  {
  }

  /**
   * Returns the workload whose key is this name together with the workload type, or null when
   * there is no such row. The key lists the name first and the type second, so this order has to
   * match the key attributes of ASReplayWorkloadVO.
   */
  public ASReplayWorkloadVORow findWorkloadByName(String name)
  {
    ASReplayWorkloadVORowImpl workload = null;
    ViewObjectImpl vo = getASReplayWorkloadVO();
    Key pk = new Key(new String[] { name, ModelConstants.ASREPLAY_WORKLOAD_TYPE });
    // Asks for at most one row. An empty result gives null, not an exception.
    Row[] rows = vo.findByKey(pk, 1);

    if (rows.length == 1)
    {
      workload = (ASReplayWorkloadVORowImpl) rows[0];
    }

    return workload;
  }

  /**
   * Matches on the Id attribute among rows already in the view object's row set, and returns null
   * on zero matches. It also returns null when more than one row matches, because only an exact
   * single match is accepted.
   */
  public ASReplayWorkloadVORow findWorkloadById(Number id)
  {
    ASReplayWorkloadVORowImpl workload = null;
    ViewObjectImpl vo = getASReplayWorkloadVO();
    // The attribute name "Id" is matched as a string, so it must match the attribute name in the
    // view object definition.
    Row[] rows = vo.getFilteredRows("Id", id);

    if (rows.length == 1)
    {
      workload = (ASReplayWorkloadVORowImpl) rows[0];
    }

    return workload;
  }

  /**
   * Same lookup as findWorkloadByName, but the key pairs the name with the test type.
   */
  public ASReplayTestVORow findTestByName(String name)
  {
    ASReplayTestVORowImpl test = null;
    ViewObjectImpl vo = getASReplayTestVO();
    Key pk = new Key(new String[] { name, ModelConstants.ASREPLAY_TEST_TYPE });
    Row[] rows = vo.findByKey(pk, 1);

    if (rows.length == 1)
    {
      test = (ASReplayTestVORowImpl) rows[0];
    }

    return test;
  }

  /**
   * Same single-match rule as findWorkloadById: zero or several matches give null.
   */
  public ASReplayTestVORow findTestById(Number id)
  {
    ASReplayTestVORowImpl test = null;
    ViewObjectImpl vo = getASReplayTestVO();
    Row[] rows = vo.getFilteredRows("Id", id);

    if (rows.length == 1)
    {
      test = (ASReplayTestVORowImpl) rows[0];
    }

    return test;
  }

  /**
   * A trial name is looked up together with the id of its test, in the order name, then test id.
   * The same name can therefore exist under different tests without conflict.
   */
  public ASReplayTrialVORow findTrialByName(Number testid, String name)
  {
    ASReplayTrialVORowImpl trial = null;
    ViewObjectImpl vo = getASReplayTrialVO();
    // Object[] is used here because the key mixes a String and a Number.
    Key pk = new Key(new Object[] { name, testid });
    Row[] rows = vo.findByKey(pk, 1);

    if (rows.length == 1)
    {
      trial = (ASReplayTrialVORowImpl) rows[0];
    }

    return trial;
  }

  /**
   * Same single-match rule as findWorkloadById, applied to ASReplayTrialVO.
   */
  public ASReplayTrialVORow findTrialById(Number id)
  {
    ASReplayTrialVORowImpl trial = null;
    ViewObjectImpl vo = getASReplayTrialVO();
    Row[] rows = vo.getFilteredRows("Id", id);

    if (rows.length == 1)
    {
      trial = (ASReplayTrialVORowImpl) rows[0];
    }

    return trial;
  }

  /**
   * Inserts a new, empty row into PagesVO and returns it. The row joins the pending transaction
   * and is stored only when that transaction commits.
   */
  public PagesVORow createPage()
  {
    ViewObjectImpl vo = getPagesVO();
    PagesVORow p = (PagesVORow) vo.createRow();
    // Without insertRow the new row would not be part of the row set or the pending changes.
    vo.insertRow(p);
    return p;
  }

  /**
   * Creates and inserts a workload row the same way as createPage. The caller fills in its
   * attributes.
   */
  public ASReplayWorkloadVORow createWorkload()
  {
    ViewObjectImpl vo = getASReplayWorkloadVO();
    ASReplayWorkloadVORow p = (ASReplayWorkloadVORow) vo.createRow();
    vo.insertRow(p);
    return p;
  }

  /**
   * Creates and inserts a test row the same way as createPage.
   */
  public ASReplayTestVORow createTest()
  {
    ViewObjectImpl vo = getASReplayTestVO();
    ASReplayTestVORow p = (ASReplayTestVORow) vo.createRow();
    vo.insertRow(p);
    return p;
  }

  /**
   * Container's getter for ASReplayTestVO.
   * @return ASReplayTestVO
   */
  public ViewObjectImpl getASReplayTestVO()
  {
    // Each getter looks up the instance by the name it has in the module definition and casts it
    // to the stated class. If that name is renamed there, the lookup fails.
    return (ViewObjectImpl) findViewObject("ASReplayTestVO");
  }

  /**
   * Container's getter for ASReplayTrialVO.
   * @return ASReplayTrialVO
   */
  public ViewObjectImpl getASReplayTrialVO()
  {
    return (ViewObjectImpl) findViewObject("ASReplayTrialVO");
  }

  /**
   * Container's getter for TestToTrialViewLink1.
   * @return TestToTrialViewLink1
   */
  public ViewLinkImpl getTestToTrialViewLink1()
  {
    return (ViewLinkImpl) findViewLink("TestToTrialViewLink1");
  }

  /**
   * Container's getter for DivCountsVO.
   * @return DivCountsVO
   */
  public ViewObjectImpl getDivCountsVO()
  {
    return (ViewObjectImpl) findViewObject("DivCountsVO");
  }

  /**
   * Container's getter for DivCountsToTrialViewLink1.
   * @return DivCountsToTrialViewLink1
   */
  public ViewLinkImpl getDivCountsToTrialViewLink1()
  {
    return (ViewLinkImpl) findViewLink("DivCountsToTrialViewLink1");
  }

  /**
   * Container's getter for ASReplayWorkloadVO.
   * @return ASReplayWorkloadVO
   */
  public ViewObjectImpl getASReplayWorkloadVO()
  {
    return (ViewObjectImpl) findViewObject("ASReplayWorkloadVO");
  }

  /**
   * Container's getter for PagesVO.
   * @return PagesVO
   */
  public ViewObjectImpl getPagesVO()
  {
    return (ViewObjectImpl) findViewObject("PagesVO");
  }

  /**
   * Container's getter for ChartDataVO.
   * @return ChartDataVO
   */
  public ViewObjectImpl getChartDataVO()
  {
    return (ViewObjectImpl) findViewObject("ChartDataVO");
  }

  /**
   * Container's getter for ChartDataToTrialViewLink1.
   * @return ChartDataToTrialViewLink1
   */
  public ViewLinkImpl getChartDataToTrialViewLink1()
  {
    return (ViewLinkImpl) findViewLink("ChartDataToTrialViewLink1");
  }

  /**
   * Container's getter for ClientVO.
   * @return ClientVO
   */
  public ViewObjectImpl getClientVO()
  {
    return (ViewObjectImpl) findViewObject("ClientVO");
  }

  /**
   * Container's getter for ClientToTrialViewLink1.
   * @return ClientToTrialViewLink1
   */
  public ViewLinkImpl getClientToTrialViewLink1()
  {
    return (ViewLinkImpl) findViewLink("ClientToTrialViewLink1");
  }

  /**
   * Container's getter for DivInstancesVO.
   * @return DivInstancesVO
   */
  public ViewObjectImpl getDivInstancesVO()
  {
    return (ViewObjectImpl) findViewObject("DivInstancesVO");
  }

  /**
   * Container's getter for DivInstancesToTrialViewLink1.
   * @return DivInstancesToTrialViewLink1
   */
  public ViewLinkImpl getDivInstancesToTrialViewLink1()
  {
    return (ViewLinkImpl) findViewLink("DivInstancesToTrialViewLink1");
  }

  /**
   * Container's getter for ResultDataVO.
   * @return ResultDataVO
   */
  public ViewObjectImpl getResultDataVO()
  {
    return (ViewObjectImpl) findViewObject("ResultDataVO");
  }

  /**
   * Container's getter for ResultDataToTrialViewLink1.
   * @return ResultDataToTrialViewLink1
   */
  public ViewLinkImpl getResultDataToTrialViewLink1()
  {
    return (ViewLinkImpl) findViewLink("ResultDataToTrialViewLink1");
  }

  /**
   * Container's getter for RueiDataVO.
   * @return RueiDataVO
   */
  public ViewObjectImpl getRueiDataVO()
  {
    return (ViewObjectImpl) findViewObject("RueiDataVO");
  }

  /**
   * Container's getter for RueiDataToWorkloadViewLink1.
   * @return RueiDataToWorkloadViewLink1
   */
  public ViewLinkImpl getRueiDataToWorkloadViewLink1()
  {
    return (ViewLinkImpl) findViewLink("RueiDataToWorkloadViewLink1");
  }

  /**
   * Container's getter for ReplayStatsVO.
   * @return ReplayStatsVO
   */
  public ViewObjectImpl getReplayStatsVO()
  {
    return (ViewObjectImpl) findViewObject("ReplayStatsVO");
  }

  /**
   * Container's getter for ReplayStatsToTrialViewLink1.
   * @return ReplayStatsToTrialViewLink1
   */
  public ViewLinkImpl getReplayStatsToTrialViewLink1()
  {
    return (ViewLinkImpl) findViewLink("ReplayStatsToTrialViewLink1");
  }

  /**
   * Container's getter for WorkloadStatsVO.
   * @return WorkloadStatsVO
   */
  public EMViewObjectImpl getWorkloadStatsVO()
  {
    // Unlike most getters here, this one casts to EMViewObjectImpl, so the WorkloadStatsVO
    // instance must be of that class.
    return (EMViewObjectImpl) findViewObject("WorkloadStatsVO");
  }

  /**
   * Container's getter for WorkloadStatsViewLink1.
   * @return WorkloadStatsViewLink1
   */
  public ViewLinkImpl getWorkloadStatsViewLink1()
  {
    return (ViewLinkImpl) findViewLink("WorkloadStatsViewLink1");
  }

  /**
   * Container's getter for WorkloadResultVO.
   * @return WorkloadResultVO
   */
  public EMViewObjectImpl getWorkloadResultVO()
  {
    return (EMViewObjectImpl) findViewObject("WorkloadResultVO");
  }

  /**
   * Container's getter for WorkloadResultViewLink1.
   * @return WorkloadResultViewLink1
   */
  public ViewLinkImpl getWorkloadResultViewLink1()
  {
    return (ViewLinkImpl) findViewLink("WorkloadResultViewLink1");
  }

  /**
   * Container's getter for WorkloadChartVO.
   * @return WorkloadChartVO
   */
  public EMViewObjectImpl getWorkloadChartVO()
  {
    return (EMViewObjectImpl) findViewObject("WorkloadChartVO");
  }

  /**
   * Container's getter for WorkloadChartViewLink1.
   * @return WorkloadChartViewLink1
   */
  public ViewLinkImpl getWorkloadChartViewLink1()
  {
    return (ViewLinkImpl) findViewLink("WorkloadChartViewLink1");
  }

  /**
   * Container's getter for TestConsoleApp.
   * @return TestConsoleApp
   */
  public ApplicationModuleImpl getTestConsoleApp()
  {
    // Returns a nested application module, not a view object. The cast assumes TestConsoleApp is
    // registered under this name.
    return (ApplicationModuleImpl) findApplicationModule("TestConsoleApp");
  }

  /**
   * Container's getter for AggregateRueiDataVO.
   * @return AggregateRueiDataVO
   */
  public ViewObjectImpl getAggregateRueiDataVO()
  {
    return (ViewObjectImpl) findViewObject("AggregateRueiDataVO");
  }

  /**
   * Container's getter for TrialHomeChartVO.
   * @return TrialHomeChartVO
   */
  public EMViewObjectImpl getTrialHomeChartVO()
  {
    return (EMViewObjectImpl) findViewObject("TrialHomeChartVO");
  }

  /**
   * Container's getter for WorkloadStatsVOSA.
   * @return WorkloadStatsVOSA
   */
  public EMViewObjectImpl getWorkloadStatsVOSA()
  {
    // A second WorkloadStatsVO instance under its own name, with its own rows, separate from
    // getWorkloadStatsVO.
    return (EMViewObjectImpl) findViewObject("WorkloadStatsVOSA");
  }

  /**
   * Container's getter for WorkloadTestMapVO.
   * @return WorkloadTestMapVO
   */
  public ViewObjectImpl getWorkloadTestMapVO()
  {
    return (ViewObjectImpl) findViewObject("WorkloadTestMapVO");
  }

  /**
   * Container's getter for TestToWorkloadViewLink.
   * @return TestToWorkloadViewLink
   */
  public ViewLinkImpl getTestToWorkloadViewLink()
  {
    return (ViewLinkImpl) findViewLink("TestToWorkloadViewLink");
  }

  /**
   * Container's getter for WorkloadsTestsViewLink.
   * @return WorkloadsTestsViewLink
   */
  public ViewLinkImpl getWorkloadsTestsViewLink()
  {
    return (ViewLinkImpl) findViewLink("WorkloadsTestsViewLink");
  }

  /**
   * Container's getter for WorkloadTestVO.
   * @return WorkloadTestVO
   */
  public ViewObjectImpl getWorkloadTestVO()
  {
    return (ViewObjectImpl) findViewObject("WorkloadTestVO");
  }

  /**
   * Container's getter for ErrorSummaryVO.
   * @return ErrorSummaryVO
   */
  public EMViewObjectImpl getErrorSummaryVO()
  {
    return (EMViewObjectImpl) findViewObject("ErrorSummaryVO");
  }

  /**
   * Container's getter for ClientIssuesVO.
   * @return ClientIssuesVO
   */
  public EMViewObjectImpl getClientIssuesVO()
  {
    return (EMViewObjectImpl) findViewObject("ClientIssuesVO");
  }

  /**
   * Container's getter for TrialStatsDataVO.
   * @return TrialStatsDataVO
   */
  public EMViewObjectImpl getTrialStatsDataVO()
  {
    return (EMViewObjectImpl) findViewObject("TrialStatsDataVO");
  }

  /**
   * Container's getter for WorkloadStatsDataVO.
   * @return WorkloadStatsDataVO
   */
  public EMViewObjectImpl getWorkloadStatsDataVO()
  {
    return (EMViewObjectImpl) findViewObject("WorkloadStatsDataVO");
  }

  /**
   * Container's getter for SystemVO.
   * @return SystemVO
   */
  public SystemVOImpl getSystemVO()
  {
    // These three getters cast to concrete view object classes, so their instances must be
    // configured with exactly those classes.
    return (SystemVOImpl) findViewObject("SystemVO");
  }

  /**
   * Container's getter for PerfSummVO.
   * @return PerfSummVO
   */
  public PerfSummVOImpl getPerfSummVO()
  {
    return (PerfSummVOImpl) findViewObject("PerfSummVO");
  }

  /**
   * Container's getter for DivSummaryVO.
   * @return DivSummaryVO
   */
  public DivSummaryVOImpl getDivSummaryVO()
  {
    return (DivSummaryVOImpl) findViewObject("DivSummaryVO");
  }

  /**
   * Container's getter for WorkloadResultDataVO.
   * @return WorkloadResultDataVO
   */
  public EMViewObjectImpl getWorkloadResultDataVO()
  {
    return (EMViewObjectImpl) findViewObject("WorkloadResultDataVO");
  }

  /**
   * Container's getter for TrialResultDataVO.
   * @return TrialResultDataVO
   */
  public EMViewObjectImpl getTrialResultDataVO()
  {
    return (EMViewObjectImpl) findViewObject("TrialResultDataVO");
  }

  /**
   * Container's getter for TestHomeTrialTableVO.
   * @return TestHomeTrialTableVO
   */
  public EMViewObjectImpl getTestHomeTrialTableVO()
  {
    return (EMViewObjectImpl) findViewObject("TestHomeTrialTableVO");
  }

  /**
   * Container's getter for SessionDataVO.
   * @return SessionDataVO
   */
  public EMViewObjectImpl getSessionDataVO()
  {
    return (EMViewObjectImpl) findViewObject("SessionDataVO");
  }
}
