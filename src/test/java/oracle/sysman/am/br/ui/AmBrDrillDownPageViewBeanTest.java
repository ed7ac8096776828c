package oracle.sysman.am.br.ui;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import mockit.Expectations;
import mockit.Mock;
import mockit.MockUp;
import mockit.Mocked;

import oracle.sysman.am.br.pojo.dao.session.JdbcConnectionInfo;
import oracle.sysman.am.br.pojo.dao.session.SessionConnectionInfoUtils;

import org.testng.annotations.Test;

public class AmBrDrillDownPageViewBeanTest
{
  @Mocked
  FacesContext faces;

  @Mocked
  HttpServletRequest request;

  /**
   * A drill-down page opened without a session and without the target and type parameters has no
   * target home page to go to, so the phase listener lets the page render.
   */
  @Test
  public void pageWithoutSessionOrTargetParametersRendersWithoutRedirect()
  {
    new Expectations()
    {{
      FacesContext.getCurrentInstance().getExternalContext().getRequest(); result = request;
      request.getParameter(anyString); result = null;
    }};
    new MockUp<SessionConnectionInfoUtils>()
    {
      @Mock
      JdbcConnectionInfo retrieveHttpSessionJdbcConnectionInfo()
      {
        return null;
      }
    };

    new AmBrDrillDownPageViewBean().pageForward(null);
  }
}
