/*
 * Declares the client-callable operations of an ADF application module over ASReplay data. Callers
 * can look up workload, test and trial rows by name or id, and can create new workload, test and
 * page rows.
 */
package oracle.sysman.as.asreplay.model.am.common;

import oracle.jbo.ApplicationModule;
import oracle.jbo.domain.Number;
import oracle.sysman.as.asreplay.model.vo.common.ASReplayTestVORow;
import oracle.sysman.as.asreplay.model.vo.common.ASReplayTrialVORow;
import oracle.sysman.as.asreplay.model.vo.common.ASReplayWorkloadVORow;
import oracle.sysman.as.asreplay.model.vo.common.PagesVORow;

public interface AsReplayApp extends ApplicationModule
{

  public ASReplayWorkloadVORow findWorkloadByName(String name);

  public ASReplayWorkloadVORow findWorkloadById(Number id);

  public ASReplayTestVORow findTestByName(String name);

  public ASReplayTestVORow findTestById(Number id);

  public ASReplayWorkloadVORow createWorkload();

  public ASReplayTestVORow createTest();

  public PagesVORow createPage();


  /**
   * A trial is looked up by name only within the test given by testId, so the same trial name can
   * occur under different tests.
   */
  public ASReplayTrialVORow findTrialByName(Number testId,
                                            String name);
  
  public ASReplayTrialVORow findTrialById(Number id);

}
