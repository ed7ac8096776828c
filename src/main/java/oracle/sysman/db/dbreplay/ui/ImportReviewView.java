/*
 * Backing bean for the review step of the import wizard, exposing read-only values from the shared
 * ImportTrainView: the chosen source, target, location, selected workloads and replays, and the
 * task name. The train bean must be injected before any getter is used.
 */
package oracle.sysman.db.dbreplay.ui;

import java.util.List;

import oracle.sysman.db.dbreplay.ui.util.DbreplayUiUtil;

public class ImportReviewView
{
  private ImportTrainView         trainBean;

  public void setTrainBean(ImportTrainView trainBean)
  {
    this.trainBean = trainBean;
  }

  public ImportTrainView getTrainBean()
  {
    return trainBean;
  }
  
  public boolean isImportReplayOnly()
  {
    return getTrainBean().isImportReplayOnly();
  }

  public boolean isConsolidatedReplay()
  {
    return getTrainBean().isConsolidatedReplay();
  }

  /**
   * Checks directory first, then database, then attach, so the first flag set decides the text.
   * The IR or IW variant is picked by whether only replays are imported, and UNKNOWN is shown when
   * no source flag is set.
   */
  public String getSelectedSourceInstruction()
  {
    if (getTrainBean().isImportSourceDirectory())
    {
      return DbreplayUiUtil.getString(isImportReplayOnly() ? "IR_IMPORT_FROM_DIRECTORY_INSTRUCTION" : "IW_IMPORT_FROM_DIRECTORY_INSTRUCTION");
    }

    if (getTrainBean().isImportSourceDatabase())
    {
      return DbreplayUiUtil.getString(isImportReplayOnly() ? "IR_IMPORT_FROM_DATABASE_INSTRUCTION" : "IW_IMPORT_FROM_DATABASE_INSTRUCTION");
    }
    else if (getTrainBean().isImportSourceAttach())
    {
      return DbreplayUiUtil.getString(isImportReplayOnly() ? "IR_ATTACH_TO_REPLAY_INSTRUCTION" : "IW_ATTACH_TO_CAPTURE_INSTRUCTION");
    }
    
    return DbreplayUiUtil.getString("UNKNOWN");
  }

  public String getDatabaseTargetName()
  {
    return getTrainBean().getImportDatabaseTargetName();
  }
  
  public boolean isSourceDirectory()
  {
    return getTrainBean().isImportSourceDirectory();
  }
  
  public boolean isSourceAttach()
  {
    return getTrainBean().isImportSourceAttach();
  }
  
  public boolean isPostCaptureAwrExport()
  {
    return getTrainBean().isPostCaptureAwrExport();
  }
  
  public String getWorkloadLocation()
  {
    return getTrainBean().getImportWorkloadLocation();
  }
  
  public List<ImportWorkload> getSelectedWorkloads()
  {
    return getTrainBean().getSelectedWorkloads();
  }
  
  public List<ImportReplay> getSelectedReplays()
  {
    return getTrainBean().getSelectedReplays();
  }

  public String getTaskName()
  {
    return getTrainBean().getReplayTaskName();
  }
}
