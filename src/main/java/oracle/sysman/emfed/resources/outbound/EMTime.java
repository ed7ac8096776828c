/*
 * Answers a GET request with the current time as plain text. The time is formatted for the
 * caller's locale, in the server JVM's default time zone. The zone and both locale views are
 * logged on each call.
 */
package oracle.sysman.emfed.resources.outbound;

import java.util.Date;
import java.util.TimeZone;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;

import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

@Path("/fed/emtime")
public class EMTime
{
        private final static Log4jLogger m_log = Log4jLogger.getLogger(EMTime.class);

        @GET
        @Produces(MediaType.TEXT_PLAIN)
        public String getTime(@Context HttpServletRequest request)
        {
                // The zone is the server's default, not one sent by the client, so every caller
                // sees server-side wall-clock time.
                String emPageTimeZone = TimeZone.getDefault().getID();
                m_log.info("EMTime: TimeZone: " + emPageTimeZone);
                String strTime = NLSUtil.getFormattedDateWithTZ(NLSUtil.getClientLocale(request), new Date(), emPageTimeZone);
                m_log.info("NLSUtils Locals: " + NLSUtil.getClientLocale(request));
                m_log.info("Request Locals: " + request.getLocale());
                return strTime;
        }
}
