package oracle.sysman.core.pbs.gcloader;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import javax.servlet.http.HttpServletRequest;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * The clock skew check of an agent's heartbeat, with the check turned on as the repository's
 * parameters turn it on, for an agent that reports its time zone as a numeric offset.
 */
public class AgentSkewTest
{
  @Test
  public void anAgentWestOfUtcIsCheckedAtItsOwnOffset() throws Exception
  {
    Field enabled = Receiver.class.getDeclaredField("s_enableAgentSkewCheck");
    Field reposSkew = Receiver.class.getDeclaredField("s_omsReposSkew");
    enabled.setAccessible(true);
    reposSkew.setAccessible(true);
    Object wasEnabled = enabled.get(null);
    Object wasReposSkew = reposSkew.get(null);
    enabled.set(null, Boolean.TRUE);
    reposSkew.set(null, 0L);
    try
    {
      HttpServletRequest request = (HttpServletRequest)Proxy.newProxyInstance(getClass().getClassLoader(),
          new Class<?>[] { HttpServletRequest.class },
          (p, m, a) -> m.getName().equals("getParameter") && "AGENT_TZ".equals(a[0]) ? "-05:00" : null);
      SimpleDateFormat agentClock = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      agentClock.setTimeZone(TimeZone.getTimeZone("GMT-05:00"));
      // The agent's clock runs seven hours ahead, past the default limit of six.
      String agentTime = agentClock.format(new Date(System.currentTimeMillis() + 7 * 60 * 60 * 1000L));

      long skew = Receiver.validateAgentSkew(request, "https://host1.example.com:3872/emd/main/", agentTime);

      Assert.assertTrue(skew >= 419 && skew <= 420, "skew " + skew);
    }
    finally
    {
      enabled.set(null, wasEnabled);
      reposSkew.set(null, wasReposSkew);
    }
  }
}
