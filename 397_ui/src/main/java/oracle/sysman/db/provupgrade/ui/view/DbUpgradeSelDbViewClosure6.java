package oracle.sysman.db.provupgrade.ui.view;

import java.util.List;

import oracle.sysman.db.provupgrade.model.beans.BaseTargetBean;
import oracle.sysman.db.provupgrade.model.beans.ListenerTargetBean;

/**
 * Before a database's upgrade state changes, sets up how its listener children depend on it.
 */
class DbUpgradeSelDbViewClosure6 extends BaseTargetBean.UpgradeStateChangedListener
{
    final DbUpgradeSelDbView selDbView;

    DbUpgradeSelDbViewClosure6(DbUpgradeSelDbView selDbView, BaseTargetBean targetBean)
    {
        super(targetBean);
        this.selDbView = selDbView;
    }

    public void beforeUpgradeStateChanged(BaseTargetBean targetBean, boolean upgradeTarget)
    {
        List<BaseTargetBean> children = targetBean.getChildren();
        if (children != null) {
            for (BaseTargetBean child : children) {
                if (child.isListener()) {
                    // Listener children follow the page-wide upgrade listener setting, whatever
                    // the new state of the parent is.
                    child.setDependParentCheckOn(selDbView.isUpgradeListener());

                    //If the child target is dependent (on it's parents) it can't have its
                    //own check box, unless the parent is also going to be in the current
                    //upgrade iteration.
                    ((ListenerTargetBean) child).setDependentTarget(!upgradeTarget || !selDbView.isUpgradeListener());
                }
            }
        }

    }

    public void afterUpgradeStateChanged(BaseTargetBean targetBean, boolean upgradeTarget)
    {

    }

}
