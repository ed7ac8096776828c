/*
 * Checks that EditRulesetUIBean.validateCoAuthors refuses a co-author who may not manage target
 * events. JMockit mocks replace the configuration lookup, the metadata and message helpers, the
 * mode and privilege checks, and the bean's own ruleset loading. Each mock returns a fixed value,
 * so the only thing that can fail the check is the privilege answer.
 */
package oracle.sysman.core.event.rules.ui.view;

import static org.testng.Assert.assertEquals;

import javax.faces.application.FacesMessage;
import javax.faces.application.FacesMessage.Severity;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

import mockit.Mock;
import mockit.MockUp;

import oracle.sysman.core.event.common.uimodel.util.MetadataUtil;
import oracle.sysman.core.event.rules.ui.view.util.RulesUtil;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.RulesModelUtil;
import oracle.sysman.emSDK.conf.ConfigManager;

import org.testng.annotations.Test;

/**
 * A co-author added to a ruleset on a server left with its default settings, which allow no
 * backward compatible rulesets.
 */
public class EditRulesetUIBeanTest
{
  @Test
  public void aCoAuthorWithoutTheRightToManageTargetEventsIsRefused()
  {
    // The config has no properties set, so every setting keeps its default.
    final ConfigManager config = new ConfigManager();
    new MockUp<ConfigManager>()
    {
      @Mock
      ConfigManager getInstance()
      {
        return config;
      }
    };
    new MockUp<MetadataUtil>()
    {
      @Mock
      long getSystemAttributeId(String attrName)
      {
        return 1;
      }
    };
    new MockUp<RulesModelUtil>()
    {
      @Mock
      String getLocalizedMsg(String key)
      {
        // The message key comes back as the text, so no resource bundle is needed.
        return key;
      }

      @Mock
      boolean isValidEmUser(String user)
      {
        // Because the user counts as valid, any refusal can only come from the privilege check
        // below.
        return true;
      }
    };
    new MockUp<RulesUtil>()
    {
      @Mock
      String getMode()
      {
        return RulesUtil.EDIT_MODE;
      }

      @Mock
      boolean isHasManageTgtPriv(String user, oracle.jbo.domain.Number rsId)
      {
        // The co-author lacks the privilege to manage target events, and this is the case under
        // test.
        return false;
      }

      @Mock
      FacesMessage showMsgWithParam(String key, Severity sev, UIComponent uiComponent,
                                    FacesContext facesContext, String param)
      {
        // The message the bean shows on refusal is not inspected, so null is enough.
        return null;
      }
    };
    new MockUp<EditRulesetUIBean>()
    {
      @Mock
      void initRulesetDetails()
      {
      }

      @Mock
      String getOwner()
      {
        return "SYSMAN";
      }

      @Mock
      oracle.jbo.domain.Number getRulesetId()
      {
        return null;
      }
    };
    EditRulesetUIBean bean = new EditRulesetUIBean();

    // Zero is the result for a refused co-author.
    assertEquals(bean.validateCoAuthors("ANALYST"), 0);
  }
}
