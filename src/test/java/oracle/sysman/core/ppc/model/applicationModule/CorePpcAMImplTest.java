/*
 * Applies the hide-action view criteria to a bare EMViewObjectImpl. Rows that carry only an
 * ActionName are then checked against the view's criteria manager: each action named to hide must
 * fail to match, and an action not named must match.
 */
package oracle.sysman.core.ppc.model.applicationModule;

import java.util.Arrays;

import oracle.jbo.server.ViewRowImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * The action lists of the policy pages hide every action named to hide, and keep the others.
 */
public class CorePpcAMImplTest
{
    @Test
    public void everyActionToHideIsHidden()
    {
        EMViewObjectImpl vo = new EMViewObjectImpl();
        CorePpcAMImpl.applyHideActionNameViewCriteria(vo, Arrays.asList("Delete", "Disable"));

        Assert.assertFalse(vo.getViewCriteriaManager().matches(action("Delete")));
        Assert.assertFalse(vo.getViewCriteriaManager().matches(action("Disable")));
        Assert.assertTrue(vo.getViewCriteriaManager().matches(action("Enable")));
    }

    /**
     * The row carries only ActionName, the attribute the hide criteria test.
     */
    private static ViewRowImpl action(String name)
    {
        ViewRowImpl row = new ViewRowImpl();
        row.setAttribute("ActionName", name);
        return row;
    }
}
