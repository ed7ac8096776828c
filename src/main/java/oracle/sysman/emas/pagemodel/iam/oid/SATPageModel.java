/*
 * Holds the SATQuestionsModel row selected on the page and a flag for showing the save dialog. The
 * row starts null and the flag false, and each changes only through its setter.
 */
package oracle.sysman.emas.pagemodel.iam.oid;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emas.model.iam.oid.SATQuestionsModel;

public class SATPageModel extends EMASObject
{
  public static final String  BEAN_NAME = "emas_pagemodel_iam_oid_SATPageModel";

  private SATQuestionsModel m_selectedRow;
  private boolean m_showSaveDialog;

  public SATQuestionsModel getSelectedRow()
  {
	return m_selectedRow;
  }

  public void setSelectedRow(SATQuestionsModel questionsModel)
  {
	this.m_selectedRow = questionsModel;
  }

  public void setShowSaveDialog(boolean showSaveDialog)
  {
    this.m_showSaveDialog = showSaveDialog;
  }

  public boolean isShowSaveDialog()
  {
    return m_showSaveDialog;
  }
}
