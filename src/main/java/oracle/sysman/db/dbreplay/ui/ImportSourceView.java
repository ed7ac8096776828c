/*
 * Backing bean for the source-choice step of the import wizard, mapping the directory, database
 * and attach options straight onto the shared ImportTrainView. It holds no state of its own, so
 * the train bean must be injected first.
 */
package oracle.sysman.db.dbreplay.ui;

public class ImportSourceView 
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

  public void setSourceDirectory(boolean sourceDirectory)
  {
    getTrainBean().setImportSourceDirectory( sourceDirectory );
  }

  public boolean isSourceDirectory()
  {
    return getTrainBean().isImportSourceDirectory();
  }

  public void setSourceDatabase(boolean sourceDatabase)
  {
    getTrainBean().setImportSourceDatabase( sourceDatabase );
  }

  public boolean isSourceDatabase()
  {
    return getTrainBean().isImportSourceDatabase();
  }

  public void setSourceAttach(boolean sourceAttach)
  {
    getTrainBean().setImportSourceAttach( sourceAttach );
  }

  public boolean isSourceAttach()
  {
    return getTrainBean().isImportSourceAttach();
  }
}
