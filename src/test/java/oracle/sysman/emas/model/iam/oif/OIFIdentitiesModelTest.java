package oracle.sysman.emas.model.iam.oif;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNull;

/**
 * The checks on a user attribute that is added to the identities search configuration before it
 * is saved.
 */
public class OIFIdentitiesModelTest
{
  @Test
  public void refusesADisplayNameThatAnUnsavedAttributeAlreadyHas()
  {
    OIFIdentitiesModel model = new OIFIdentitiesModel();
    model.setNewUserAttr(userAttribute("mail", "Email"));
    assertNull(model.validateNewUserSearchProp());
    model.addNewUserSearchProp();

    model.setNewUserAttr(userAttribute("othermail", "Email"));
    assertEquals(model.validateNewUserSearchProp(), "IDEN_GENTAB_USR_TBL_ADD_VAL1");
  }

  private static OIFSearchConfig userAttribute(String attrName, String dispName)
  {
    OIFSearchConfig attr = new OIFSearchConfig();
    attr.setAttrName(attrName);
    attr.setDispName(dispName);
    return attr;
  }
}
