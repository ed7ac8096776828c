package oracle.sysman.db.provupgrade.ui.view;

import java.util.List;

import oracle.sysman.db.provupgrade.model.beans.BaseTargetBean;

/**
 * After a database's upgrade state changes, copies the new state to the listeners associated with
 * it by target name.
 */
class DbUpgradeSelDbViewClosure7 extends BaseTargetBean.UpgradeStateChangedListener
{
    final DbUpgradeSelDbView selDbView;

    DbUpgradeSelDbViewClosure7(DbUpgradeSelDbView selDbView, BaseTargetBean targetBean)
    {
        super(targetBean);
        this.selDbView = selDbView;
    }

    public void beforeUpgradeStateChanged(BaseTargetBean targetBean, boolean upgradeTarget)
    {

    }

    /*
     *  If an upgrade state of a database target changes, then propagate the same
     *  to any associated listeners targets.
     */
    public void afterUpgradeStateChanged(BaseTargetBean targetBean, boolean upgradeTarget)
    {
        //If this is an db target and it has any listeners associated with it
        //then propagate the state change to that listener target bean as well
        if (selDbView.assocLsnrTgts.containsKey(targetBean.getTargetName())) {
            // The key is checked first, so a database with no associated listeners is left alone.
            List<BaseTargetBean> assocTgts = selDbView.assocLsnrTgts.get(targetBean.getTargetName());
            for (BaseTargetBean assocTgt : assocTgts) {
                // Only listeners whose state differs are updated, so unchanged ones do not fire
                // their own listeners again.
                if (assocTgt.isUpgradeTarget() != upgradeTarget) {
                    //If the associated target is a dependent one, then we
                    //shouldn't change the state here.
                    if (!assocTgt.isDependentTarget()) {
                        // Dependent listeners are skipped, because their state is set through
                        // their parent.
                        assocTgt.setUpgradeTarget(upgradeTarget, false);
                    }
                }
            }

        }
    }

}
