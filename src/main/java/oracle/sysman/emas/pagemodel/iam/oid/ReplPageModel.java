/*
 * Holds the selections and mode flags of the replication pages: the chosen replica, setup model
 * and naming context, plus the selected table row indexes. Selecting a setup model also stores the
 * copy that ReplSetupModel.clone returns, kept alongside the selection and readable only through
 * its getter. The edit and queue statistics flags are always written as a pair, so either setter
 * fixes both.
 */
package oracle.sysman.emas.pagemodel.iam.oid;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emas.model.iam.oid.ReplNamingContext;
import oracle.sysman.emas.model.iam.oid.ReplSetupModel;
import oracle.sysman.emas.model.iam.oid.jremtool.OidReplica;

public class ReplPageModel extends EMASObject
{
  public static final String  BEAN_NAME = "emas_pagemodel_iam_oid_replPageModel";

  private ReplSetupModel m_selectedReplSetupModel;
  /**
   * Replaced on every setSelectedReplSetupModel call and set to null whenever the selection is
   * null; it has no setter of its own.
   */
  private ReplSetupModel m_selectedCloneReplSetupModel;

  public ReplSetupModel getSelectedCloneReplSetupModel()
  {
    return m_selectedCloneReplSetupModel;
  }

  private OidReplica m_selectedReplica;
  private ReplNamingContext m_selectedNamingContext;

  // Edit mode and queue statistics mode are mutually exclusive.
  private boolean m_isEditEnabled;
  /**
   * Both flags start false, so the exclusivity holds only after either setter has run. For
   * example, setIsEditEnabled(false) leaves queue statistics on.
   */
  private boolean m_isQueueStatEnabled;

  private boolean m_isEditNamingContext;

  /**
   * Starts true and stays true until a page sets it.
   */
  private boolean m_isAnonymousBindEnabled = true;

  /**
   * Row indexes default to 0 and are stored without range checks.
   */
  private int selectedCtxRowIndex;
  private int selectedAttrRowIndex;
 
  public boolean getIsEditEnabled()
  {
    return m_isEditEnabled;
  }

  public void setIsEditEnabled(boolean isEditEnabled)
  {
    this.m_isEditEnabled = isEditEnabled;
    m_isQueueStatEnabled = !m_isEditEnabled;
  }

  public boolean getIsQueueStatEnabled()
  {
    return m_isQueueStatEnabled;
  }

  public void setIsQueueStatEnabled(boolean isQueueStatEnabled)
  {
    this.m_isQueueStatEnabled = isQueueStatEnabled;
    m_isEditEnabled = !m_isQueueStatEnabled;
  }

  public ReplSetupModel getSelectedReplSetupModel()
  {
    return m_selectedReplSetupModel;
  }

  public void setSelectedReplSetupModel(ReplSetupModel replSetupModel)
  {
    this.m_selectedReplSetupModel = replSetupModel;
    if (m_selectedReplSetupModel != null)
    {
      m_selectedCloneReplSetupModel = ReplSetupModel.clone(m_selectedReplSetupModel);
    }
    else
    {
      m_selectedCloneReplSetupModel = null;
    }
  }

  public OidReplica getSelectedReplica()
  {
    return m_selectedReplica;
  }

  public void setSelectedReplica(OidReplica replica)
  {
    this.m_selectedReplica = replica;
  }


  public ReplNamingContext getSelectedNamingContext()
  {
    return m_selectedNamingContext;
  }

  public void setSelectedNamingContext(ReplNamingContext namingContext)
  {
    this.m_selectedNamingContext = namingContext;
  }

  public void setIsEditNamingContext(boolean isEditNamingContext)
  {
    this.m_isEditNamingContext = isEditNamingContext;
  }

  public boolean getIsEditNamingContext()
  {
    return m_isEditNamingContext;
  }


  public void setIsAnonymousBindEnabled(boolean isAnonymousOnServerBindEnabled)
  {
    this.m_isAnonymousBindEnabled = isAnonymousOnServerBindEnabled;
  }

  public boolean getIsAnonymousBindEnabled()
  {
    return m_isAnonymousBindEnabled;
  }

  public int getSelectedCtxRowIndex() 
  {
    return selectedCtxRowIndex;
  }

  public void setSelectedCtxRowIndex(int selectedCtxRowIndex) 
  {
    this.selectedCtxRowIndex = selectedCtxRowIndex;
  }

  public int getSelectedAttrRowIndex() 
  {
    return selectedAttrRowIndex;
  }

  public void setSelectedAttrRowIndex(int selectedAttrRowIndex)
  {
    this.selectedAttrRowIndex = selectedAttrRowIndex;
  }
}
