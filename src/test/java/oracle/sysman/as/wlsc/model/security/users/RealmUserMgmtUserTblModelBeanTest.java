package oracle.sysman.as.wlsc.model.security.users;

import oracle.sysman.as.wlsc.model.cvo.security.users.UserBean;
import oracle.sysman.emSDK.app.exception.EMApplicationException;

import org.testng.Assert;
import org.testng.annotations.Test;

public class RealmUserMgmtUserTblModelBeanTest
{
  /** A password that differs from its confirmation only by a trailing space is refused. */
  @Test
  public void testPasswordDifferingBySpaceIsRefused()
  {
    final RealmUserMgmtUserTblModelBean model = new RealmUserMgmtUserTblModelBean();
    UserBean user = model.beginCreate();
    user.setName("operator1");
    user.setPassword("welcome1 ");
    user.setPasswordConfirm("welcome1");

    Assert.expectThrows(EMApplicationException.class, model::commitCreate);
  }
}
