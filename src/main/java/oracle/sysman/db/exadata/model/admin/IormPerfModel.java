package oracle.sysman.db.exadata.model.admin;

import oracle.sysman.db.exadata.model.util.IormPerfUtil;
import oracle.sysman.emSDK.model.EMObject;

/**
 * Holds the ExaCC membership flags and the performance bean for the model's current target.
 */
public class IormPerfModel extends EMObject {

  private IormPerfBean m_iormPerfBean;  
  private boolean      m_isTargetMemberOfExaCC = false;
  private boolean      m_targetIsMemberOfExaCCNewGen = false;

    public void setIsTargetMemberOfExaCC(boolean isTargetMemberOfExaCC) {
        m_isTargetMemberOfExaCC = isTargetMemberOfExaCC;
    }

    /**
     * Sets whether the given Exadata target & ExaCC Cloud Control server is new ExaCC generation or not.
     * 
     * @param targetIsMemberOfExaCCNewGen whether the resident Cloud Control server is new ExaCC generation or not.
     */
    public void setTargetIsMemberOfExaCCNewGen(boolean targetIsMemberOfExaCCNewGen)
    {
        m_targetIsMemberOfExaCCNewGen = targetIsMemberOfExaCCNewGen;
    }

    /**
     * Returns whether the given Exadata target & ExaCC Cloud Control server is new ExaCC generation or not.
     * 
     * @return Boolean which indicates the resident Cloud Control server is new ExaCC generation or not.
     */
    public boolean isTargetIsMemberOfExaCCNewGen()
    {
      return m_targetIsMemberOfExaCCNewGen;
    }

    /**
     * Both flags are set from the database before the bean is loaded, and the bean gets the target
     * type and name before its own initializeData runs.
     */
    public void initializeData() {
      m_isTargetMemberOfExaCC = IormPerfUtil.isTargetIsExaCCMember(getConnection(), getTargetName(), getTargetType());

      m_targetIsMemberOfExaCCNewGen = IormPerfUtil.isTargetIsExaCCMemberNewGen(getConnection(), getTargetName(), getTargetType());

      m_iormPerfBean = IormPerfUtil.getIormPerfBean();      

      m_iormPerfBean.setTargetType(getTargetType());
      m_iormPerfBean.setTargetName(getTargetName());
      m_iormPerfBean.initializeData();
    }

    public void setIormPerfBean(IormPerfBean iormPerfBean) {
        this.m_iormPerfBean = iormPerfBean;
    }

    public IormPerfBean getIormPerfBean() {
        return m_iormPerfBean;
    }

    public boolean isTargetIsExaCCMember() {
        return m_isTargetMemberOfExaCC;
    }
}
