package oracle.sysman.eml.app;

import java.io.CharArrayWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;
import javax.servlet.http.HttpSession;

import oracle.sysman.core.common.util.AboutApplicationUtil;
import oracle.sysman.core.view.notif.UnreadNotifCountBean;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emfed.resources.FederationResourceBundle;
import oracle.sysman.platform.common.app.ExecutionContext;
import oracle.sysman.platform.common.util.StringUtil;
import oracle.sysman.platform.emuishell.rest.model.MUPModel;
import oracle.sysman.platform.emuishell.service.MUPService;
import oracle.sysman.util.logging.log4j.Log4jLogger;

public class JetFilter implements Filter
{
    /**
     * Each marker is passed to String.replaceFirst as a regex; none contains regex metacharacters,
     * so it matches literally, and only its first occurrence in the page is replaced.
     */
    private static final String REPLACE_COMMON_EM_INJECTION_CODE     = "<script>//REPLACE_COMMON_EM_INJECTION_CODE//</script>";
    private static final String REPLACE_JSON_DATA_INJECTION_OBJECTS  = "<script>//REPLACE_JSON_DATA_INJECTION_OBJECTS//</script>";
    private static final String placeHolderForcopyright              = "//REPLACE_COPYRIGHT_TEXT//";
    private static final String REPLACE_MUP_DATA_OBJECTS  = "<script>//REPLACE_MUP_DATA_OBJECT//</script>";

    private FilterConfig filterConfig = null;
    private final static Log4jLogger m_log = Log4jLogger.getLogger(JetFilter.class);

    public static final String ENABLE_GENAI_ASSISTANT                     = "enable_genai_assistant";


    /**
     * @see javax.servlet.Filter#init(javax.servlet.FilterConfig)
     */
    public void init(FilterConfig filterConfig)
    {
        this.filterConfig = filterConfig;
    }

    /**
     * @see javax.servlet.Filter#destroy()
     */
    public void destroy()
    {
        filterConfig = null;
    }


    /**
     * Order matters here: the real writer is fetched, the chain fills the wrapper's buffer,
     * headers are set on the wrapper, and only then is the rewritten text written and the real
     * writer closed.
     */
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
            throws IOException, ServletException {

        m_log.info("Inside JetFilter");
        HttpServletRequest req = (HttpServletRequest) request;
        HttpServletResponse httpResponse = (HttpServletResponse) response;

        Locale locale = req.getLocale();
        FederationResourceBundle.getResourceBundle(req);
        String fullPath = req.getRequestURI();

        // StringTokenizer drops empty tokens, so "/em/jetp/app/index.html" gives em, jetp, app,
        // index.html, which is four, while "/em/jetp//index.html" gives only three.
        StringTokenizer st = new StringTokenizer (fullPath,"/");
        int tokenCount = st.countTokens();

        m_log.info("Full Path: "+fullPath);

        // Requests whose path does not have exactly four non-empty segments skip buffering
        // entirely.
        if (tokenCount != 4) {
            m_log.info("Token count not 4, skipping JetFilter");
            chain.doFilter(request, response);
            return;
        }

        // The real writer is obtained before the chain runs, because downstream output goes into
        // the wrapper's buffer and must reach the client through this writer afterwards.
        PrintWriter responseWriter = response.getWriter();
        CharResponseWrapper wrapper = new CharResponseWrapper((HttpServletResponse) response);
        chain.doFilter(request, wrapper);

        // find() matches anywhere in the path, so "/EM/JetP/app/main.js" qualifies as well as
        // "/em/jetp/app/main.js".
        Pattern pattern = Pattern.compile("/em/jetp/", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(fullPath);
        boolean matchFound = matcher.find();

        // No-cache headers apply only to html or js under /em/jetp/, matched case-insensitively;
        // tokenCount is always 4 here.
        if ( matchFound && tokenCount == 4 && (fullPath.endsWith(".html") || fullPath.endsWith(".js"))) {
            m_log.info("Setting cache header to no store");
            wrapper.setHeader("Cache-Control", "no-store");
            // A date header of 0 is the epoch, a time already in the past.
            wrapper.setDateHeader("Expires", 0);
            wrapper.setHeader("Pragma", "No-cache");

        }

        CharArrayWriter charWriter = new CharArrayWriter();
        // Holds everything downstream code wrote through the wrapper's writers.
        String originalContent = wrapper.toString();
        

        // Every .html path with four segments gets injection, not only index.html.
        if (fullPath.endsWith(".html")) {
            m_log.info("JetFilter injecting attributes into html file");
            // getSession(false) avoids creating a session. When a session holds a security
            // context, that context is installed before the user name and the permission check
            // below read it.
            HttpSession existingSession = req.getSession(false);
            if(existingSession != null)
            {
                EMSecurityContext existingSecCtxt = EMServletUtil.getSecurityContext(existingSession);
                if (existingSecCtxt != null)
                {
                    EMSecurityContext.setSecurityContext(existingSecCtxt);
                }
            }

            String emUserName = EMExecutionContext.getExecutionContext().getEMUser();
            // The zone is the server JVM's default, while the time string is formatted with the
            // client locale in that zone.
            String emPageTimeZone = TimeZone.getDefault().getID();
            String strTime = NLSUtil.getFormattedDateWithTZ(NLSUtil.getClientLocale(req), new Date(), emPageTimeZone);                                                               
            ConfigManager mgr= ConfigManager.getInstance();                                    
            boolean isGenAIAssistantEnabled;
            // The property's registered default is used when the property is unset, so the flag
            // follows configuration defaults rather than a hardcoded false.
            isGenAIAssistantEnabled=mgr.getBooleanProperty(JetFilter.ENABLE_GENAI_ASSISTANT, Boolean.valueOf(mgr.getPropertyDefaultValue(JetFilter.ENABLE_GENAI_ASSISTANT)));                                                       
            m_log.info("JetFilter isGenAIAssistantEnabled is  :" + isGenAIAssistantEnabled);
            String baseUrl = request.getServletContext().getInitParameter("oracle.sysman.core.pagemodel.help.OTN_URL");
            // A missing or empty init parameter falls back to the default lookup base.
            if (baseUrl == null || "".equals(baseUrl)) {

                baseUrl = "http://www.oracle.com/pls/topic/lookup";
            }

            // With a French request locale, ctx becomes "fr/enterprise-manager", followed by the
            // fixed topic id.
            String helpUrl = baseUrl+"?ctx="+locale.getLanguage() +"/enterprise-manager&id=EMADV-GUID-FAD55FCC-422E-49B9-AEA0-F75143688882";


            try  {

                String notifText = null;
                // The unread notification tooltip is only looked up for the shell index page and
                // only when the user holds the personal notification permission; otherwise
                // notifText is null and is injected as the text "null".
                if (fullPath.endsWith("uiShell/index.html")) {
                    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
                    EMAuthzService svc = sc.getEMAuthzService();
                    // sc and svc are not used by the static permission check.
                    boolean result = EMAuthzService.checkEMPermission("NOTIF_CENTER_SECURE_CLASS", "MANAGE_PERSONAL_NOTIFICATIONS");
                    if(result)
                    {
                        UnreadNotifCountBean notifCount = new UnreadNotifCountBean();
                        notifText = notifCount.getUnreadNotifCountTooltip();
                    }
                }

                String placeholderToReplace = REPLACE_COMMON_EM_INJECTION_CODE;
                // The GenAI flag is emitted as a bare JavaScript boolean, while all string values
                // go through escapeJsString.
                String injectableVerJS = "<script>window.uifwk_userName = '"+escapeJsString(emUserName)+"'; window.notif_text = '"+escapeJsString(notifText)+"'; window.time = '"+escapeJsString(strTime)+"'; window.helpUrl = '"+escapeJsString(helpUrl)+"'; window.timeZone = '"+escapeJsString(emPageTimeZone)+ "'; window.isGenAIAssistantEnabled = "+isGenAIAssistantEnabled+"; </script>";
                // quoteReplacement keeps any $ or \ in the injected script literal; if the marker
                // is absent, the content is left unchanged.
                originalContent = originalContent.replaceFirst(placeholderToReplace, Matcher.quoteReplacement(injectableVerJS));

                //MUP start
                final MUPService mupService = (MUPService) ExecutionContext.getImplementation(MUPService.class);
                MUPModel mupModel;
                try
                {
                    mupModel = mupService.getMUPs();
                }
                catch (Exception e)
                {
                    m_log.error("Error occurred while retrieving MUPs", e);
                    // Rethrown so the outer handler reports the failure to the client.
                    throw e;
                }

                String json = StringUtil.convertToJsonByExcludingNulls(mupModel);
                String placeholderToReplaceMUPData = REPLACE_MUP_DATA_OBJECTS;
                // The MUP JSON is injected as an escaped string, so the page has to parse
                // window.regMups itself.
                String injectableVerMUP = "<script>window.regMups = '"+escapeJsString(json)+"'; </script>";
                originalContent = originalContent.replaceFirst(placeholderToReplaceMUPData, Matcher.quoteReplacement(injectableVerMUP));
                //MUP end

                //for lang -start
                String lang = locale.getLanguage();
                String country = locale.getCountry();
                // Only this exact tag is rewritten. For a client locale of German/Germany,
                // toLanguageTag gives "de-DE", producing <html lang="de-DE">. lang and country
                // come from the request locale and are only logged.
                String placeholderToReplaceLang = "<html lang=\"en-us\">";
                String injectableVerLang = "<html lang=\""+NLSUtil.getClientLocale(req).toLanguageTag()+"\">";
                originalContent = originalContent.replaceFirst(placeholderToReplaceLang, injectableVerLang);
                //for lang -end
                //for copyright -start
                String copyrightBeginYr = AboutApplicationUtil.getCopyrightBeginYr();
                String copyrightEndYr = AboutApplicationUtil.getCopyrightEndYr();


                Object[] msg = {copyrightBeginYr, copyrightEndYr};
                // The bundle is chosen by the execution context's locale, not by the request
                // locale used for the lang tag.
                ResourceBundle bundle = NLSUtil.getBundle(EMExecutionContext.getExecutionContext().getLocale(), SDKUIMsg.class.getName());

                // The begin and end years fill the pattern's first and second arguments in that
                // order.
                String copyrightString = MessageFormat.format(bundle.getString("COPYRIGHT_PARAMETRIZED"), msg);
                String replaceString = copyrightString.replace("©", "&copy");

                originalContent = originalContent.replaceFirst(placeHolderForcopyright, replaceString);

                m_log.info("Language: " + lang);
                m_log.info("Country: " + country);
                m_log.info("Request Locale: " + locale);
                m_log.info("NLSUtil Local: "+ NLSUtil.getClientLocale(req));
                //for copyright -end
                charWriter.write(originalContent);
                String alteredContent = charWriter.toString();
                // Content length is set in the bytes of the response encoding.
                response.setContentLength(alteredContent.getBytes(response.getCharacterEncoding()).length);
                responseWriter.write(alteredContent);

            } catch (Exception ce)
            {
                m_log.error("Exception:" + ce.getMessage(), ce);
                // Whether the error or already-written text reaches the client depends on whether
                // the response was committed. The finally block closes the real writer in both
                // cases.
                httpResponse.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
            } finally {
                responseWriter.close();
            }
        }
        else {
            // Non-html paths, including .js files under /em/jetp/ that received no-cache headers,
            // are passed through with only the content length recomputed.
            charWriter.write(originalContent);
            String alteredContent = charWriter.toString();
            response.setContentLength(alteredContent.getBytes(response.getCharacterEncoding()).length);
            responseWriter.write(alteredContent);
        }

    }


    private static String escapeJsString(String value)
    {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '&'
                    || c < 0x20 || c == 0x2028 || c == 0x2029) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Buffers only writer output; anything written through getOutputStream bypasses this buffer.
     */
    private static class CharResponseWrapper extends HttpServletResponseWrapper
    {
        /**
         * One buffer is shared by every PrintWriter that getWriter hands out, so text from
         * repeated getWriter calls accumulates in call order.
         */
        private final CharArrayWriter writer;

        public CharResponseWrapper(HttpServletResponse response)
        {
            super(response);
            writer = new CharArrayWriter();
        }

        @Override
        public PrintWriter getWriter()
        {
            // PrintWriter over a plain Writer adds no buffering of its own, so text is in the
            // CharArrayWriter as soon as it is written, without a flush.
            return new PrintWriter(writer);
        }

        @Override
        public String toString()
        {
            // Returns the whole buffer written so far; doFilter reads it once, after the chain
            // returns.
            return writer.toString();
        }
    }

    /**
     * Delegates to doFilter with identical behaviour.
     */
    public void fedFilter(ServletRequest request, ServletResponse response, FilterChain chain)
            throws IOException, ServletException {

        // The same request, response and chain are passed on, so the path checks and rewriting are
        // identical.
        doFilter(request, response, chain);


    }

}
