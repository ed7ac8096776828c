/*
 * Uses JMockit to mock the faces context, request, EM context, message bean, cluster utility and
 * HAS object. It also fakes NLSUtil's locale and bundle lookup, so messages resolve from HASMsg in
 * US English. A server name with a space is entered in ADD mode and gotoWhatifPage is called. The
 * verifications then require that no remote operation was started.
 */
package oracle.sysman.crs.cluster.ui.node;

import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import mockit.Expectations;
import mockit.Mock;
import mockit.MockUp;
import mockit.Mocked;
import mockit.Verifications;

import oracle.sysman.crs.cluster.ui.HASBaseAdfObject;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.has.rsc.HASMsg;

import org.testng.annotations.Test;

/** The server evaluation page: what it sends to the cluster hosts for the server name entered. */
public class ServerEvalPageModelTest
{
  @Mocked
  FacesContext faces;

  @Mocked
  HttpServletRequest request;

  @Mocked
  EMContext emContext;

  @Mocked
  InterPageMessageBean messages;

  @Mocked
  ClusterUtil clusterUtil;

  @Mocked
  HASBaseAdfObject hasObject;

  @Test
  public void aServerNameWithASpaceIsNotSentToTheClusterHosts()
  {
    // The MockUp redirects these two NLSUtil methods for this test only.
    new MockUp<NLSUtil>()
    {
      @Mock
      Locale getClientLocale()
      {
        return Locale.US;
      }

      @Mock
      ResourceBundle getBundle(String basename, HttpServletRequest request)
      {
        return ResourceBundle.getBundle(HASMsg.class.getName(), Locale.US);
      }
    };
    new Expectations()
    {{
      // The page's servlet request resolves to the mocked request field.
      faces.getExternalContext().getRequest(); result = request;
      // minTimes = 0 makes this call optional, so the test passes whether or not the page reaches
      // it.
      hasObject.getRemoteOpResults(); result = new Hashtable<String, String>(); minTimes = 0;
    }};
    ServerEvalPageModel page = new ServerEvalPageModel();
    page.setMode("ADD");
    page.setName("node 2");

    // An IllegalArgumentException is accepted as one way of refusing the name. The test only
    // requires that nothing is sent.
    try
    {
      page.gotoWhatifPage();
    }
    catch (IllegalArgumentException rejected)
    {
    }
    new Verifications()
    {{
      // times = 0 fails the test if remoteOperation was called with any arguments.
      hasObject.remoteOperation(anyString, anyBoolean); times = 0;
    }};
  }
}
