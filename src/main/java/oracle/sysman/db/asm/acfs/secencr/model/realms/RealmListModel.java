package oracle.sysman.db.asm.acfs.secencr.model.realms;

import java.util.List;

import oracle.sysman.db.asm.acfs.secencr.model.SecEncrModel;
import oracle.sysman.db.asm.acfs.secencr.model.SecEncrService;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

/**
 * Model class holding all realms
 * 
 */
public class RealmListModel extends SecEncrModel
{
  private List<RealmModel> m_realms;
  private List<RealmModel> m_deleteRealmsList;

  public RealmListModel(String targetName, String targetType)
  {
    super(targetName, targetType);
  }

  public RealmListModel()
  {
    super();
  }

  public void setRealms(List<RealmModel> realms)
  {
    m_realms = realms;
  }

  public List<RealmModel> getRealms()
  {
    return m_realms;
  }

  @Override
  public void initializeData()
  {
    super.initializeData();

    // Loads every realm from the target on each call, replacing any list set through setRealms.
    EMConnection conn = SecEncrService.getTargetConnection(getTargetName(), getTargetType());
    m_realms = RealmsService.getAllRealms(conn, m_commonData);
  }

  /**
   * Set the list of realms to be deleted
   * 
   * @param deleteRealmsList List of realms to be deleted
   */
  public void setDeleteRealmsList(List<RealmModel> deleteRealmsList)
  {
    m_deleteRealmsList = deleteRealmsList;

  }

  /**
   * Get the list of realms to be deleted
   */
  public List<RealmModel> getDeleteRealmsList()
  {
    return m_deleteRealmsList;

  }
}
