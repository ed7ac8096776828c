package oracle.sysman.eml.app;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.CharArrayWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.text.MessageFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.regex.Matcher;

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
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emfed.resources.FederationResourceBundle;
import oracle.sysman.emfed.util.EMCredentialStoreUtility;
import oracle.sysman.emfed.util.EMSiteConnectionUtility;
import oracle.sysman.util.logging.log4j.Log4jLogger;

public class FederationFilter implements Filter
{
    /**
     * Each marker is passed to String.replaceFirst as a regex, but it holds no regex
     * metacharacters, so it matches literally and only its first occurrence is replaced.
     */
    private static final String REPLACE_COMMON_EM_INJECTION_CODE     = "<script>//REPLACE_COMMON_EM_INJECTION_CODE//</script>";
    private static final String REPLACE_JSON_DATA_INJECTION_OBJECTS  = "<script>//REPLACE_JSON_DATA_INJECTION_OBJECTS//</script>";
    private static final String placeHolderForcopyright              = "//REPLACE_COPYRIGHT_TEXT//";

    private FilterConfig filterConfig = null;
    private final static Log4jLogger m_log = Log4jLogger.getLogger(FederationFilter.class);
    /**
     * Shared across requests and used here only to create empty array and object nodes.
     */
    private static final ObjectMapper objectMapper = new ObjectMapper();

    public FederationFilter()
    {

    }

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


    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
            throws IOException, ServletException {

        HttpServletRequest req = (HttpServletRequest) request;
        HttpServletResponse httpResponse = (HttpServletResponse) response;

        Locale locale = req.getLocale();
        FederationResourceBundle.getResourceBundle(req);
        String fullPath = req.getRequestURI();

        // The tokenizer counts non-empty segments between slashes, so "/a/b/c/index.html" gives 4
        // and "/a//b" gives 2.
        StringTokenizer st = new StringTokenizer (fullPath,"/");
        int tokenCount = st.countTokens();

        if (tokenCount != 4) {
            // The content type is set before the chain runs because the response is not buffered
            // on this path.
            if (fullPath.endsWith(".json")) {
                response.setContentType("application/json");
            }
            chain.doFilter(request, response);
            return;
        }

        // The real writer is taken before the chain runs, because downstream code writes through
        // the wrapper, whose getWriter returns a writer over its own buffer.
        PrintWriter responseWriter = response.getWriter();
        CharResponseWrapper wrapper = new CharResponseWrapper((HttpServletResponse) response);
        chain.doFilter(request, wrapper);

        // The wrapper forwards these header calls to the underlying response; an Expires value of
        // 0 is the epoch, which marks the content as already expired.
        if ((fullPath.endsWith(".html") || fullPath.endsWith(".js"))) {
            wrapper.setHeader("Cache-Control", "no-store");
            wrapper.setDateHeader("Expires", 0);
            wrapper.setHeader("Pragma", "No-cache");
        }

        if (fullPath.endsWith("index.html")) {
            m_log.info("Inside FederationFilter");
            CharArrayWriter charWriter = new CharArrayWriter();
            String originalContent = wrapper.toString();
            // getSession(false) never creates a session, so an anonymous request skips restoring a
            // security context.
            HttpSession existingSession = req.getSession(false);
            if(existingSession != null)
            {
                EMSecurityContext existingSecCtxt = EMServletUtil.getSecurityContext(existingSession);
                if (existingSecCtxt != null)
                {
                    EMSecurityContext.setSecurityContext(existingSecCtxt);
                }
            }
            final String FED_MASTER_EM = "oracle.sysman.federation.masterEM";
            ConfigManager cm = ConfigManager.getInstance();
            // A missing ConfigManager counts as not being the master.
            boolean masterEMFlag = cm == null ? false :
                    cm.getBooleanProperty(FED_MASTER_EM, Boolean.valueOf(false)).booleanValue();

            String emUserName = EMExecutionContext.getExecutionContext().getEMUser();
            String emPageTimeZone = TimeZone.getDefault().getID();
            // The timestamp uses the client's locale but the server's default time zone, the same
            // zone that is exposed to the page below.
            String strTime = NLSUtil.getFormattedDateWithTZ(NLSUtil.getClientLocale(req), new Date(), emPageTimeZone);

            String baseUrl = request.getServletContext().getInitParameter("oracle.sysman.core.pagemodel.help.OTN_URL");
            // Both a missing and an empty init parameter fall back to the default lookup URL.
            if (baseUrl == null || "".equals(baseUrl)) {

                baseUrl = "http://www.oracle.com/pls/topic/lookup";
            }

            String helpUrl = baseUrl+"?ctx="+locale.getLanguage() +"/enterprise-manager&id=EMADV-GUID-FAD55FCC-422E-49B9-AEA0-F75143688882";

            ArrayNode fedGroups = null;
            try  {
                EMSiteConnectionUtility.getInstance();

                ArrayNode uniqueFedCompositesArray = objectMapper.createArrayNode();
                final EMCredentialStoreUtility emCredStoreObj = new EMCredentialStoreUtility();
                final Connection conn = EMExecutionContext.getExecutionContext().getConnection();
                fedGroups = emCredStoreObj.getEMSiteGroupPreferences(conn);
                // The map removes duplicates by targetName and keeps first occurrences in order,
                // so entries A, B, A give [{"targetName":"A"},{"targetName":"B"}]; null or empty
                // groups leave the array empty ("[]").
                if(fedGroups != null && fedGroups.size() != 0)
                {
                    Map<String,Boolean> map = new HashMap<>();
                    JsonNode item;
                    Iterator iterator = fedGroups.iterator();
                    while (iterator.hasNext()) {
                        item = (JsonNode) iterator.next();
                        if (!map.containsKey(item.get("targetName").asText())) {
                            map.put(item.get("targetName").asText(), true);
                            ObjectNode respObj = objectMapper.createObjectNode();
                            respObj.put("targetName",item.get("targetName").asText());
                            uniqueFedCompositesArray.add(respObj);
                        }
                    }
                }
                StringBuilder jsonObjs = new StringBuilder("<script type=\"application/json\" id=\"fedcompositedata\">");
                jsonObjs.append(uniqueFedCompositesArray.toString().replace("<", "\\u003c"));
                jsonObjs.append("</script>");
                String jsonObjPlaceHolder = REPLACE_JSON_DATA_INJECTION_OBJECTS;
                // quoteReplacement keeps any "$" or backslash in the content from being read as
                // group references.
                originalContent = originalContent.replaceFirst(jsonObjPlaceHolder, Matcher.quoteReplacement(jsonObjs.toString()));
                //model json start
                String placeholderToReplace = REPLACE_COMMON_EM_INJECTION_CODE;
                // Each string value is escaped because it sits inside single quotes in the script.
                // masterEMFlag renders as true or false. JSON.parse reads the block inserted just
                // above, so the template must place that block before this script.
                String injectableVerJS = "<script>window.uifwk_userName = '"+escapeJsString(emUserName)+"'; window.time = '"+escapeJsString(strTime)+"'; window.helpUrl = '"+escapeJsString(helpUrl)+"'; window.timeZone = '"+escapeJsString(emPageTimeZone)+ "';window.isMasterEm = '"+masterEMFlag+"';window.getFedComposites = JSON.parse(document.getElementById(\"fedcompositedata\").innerHTML); </script>";
                originalContent = originalContent.replaceFirst(placeholderToReplace, Matcher.quoteReplacement(injectableVerJS));
                //model json end
                //for lang -start
                String lang = locale.getLanguage();
                String country = locale.getCountry();
                String placeholderToReplaceLang = "<html lang=\"en-us\">";
                String injectableVerLang = "<html lang=\""+NLSUtil.getClientLocale(req).toLanguageTag()+"\">";
                // Only the exact text <html lang="en-us"> is rewritten. The client locale's tag,
                // such as fr-FR, holds only letters, digits and hyphens, so no quoting is needed.
                originalContent = originalContent.replaceFirst(placeholderToReplaceLang, injectableVerLang);
                //for lang -end
                //for copyright -start
                String copyrightBeginYr = AboutApplicationUtil.getCopyrightBeginYr();
                String copyrightEndYr = AboutApplicationUtil.getCopyrightEndYr();


                Object[] msg = {copyrightBeginYr, copyrightEndYr};
                ResourceBundle bundle = NLSUtil.getBundle(EMExecutionContext.getExecutionContext().getLocale(), SDKUIMsg.class.getName());

                // The bundle pattern takes the begin year as argument 0 and the end year as
                // argument 1.
                String copyrightString = MessageFormat.format(bundle.getString("COPYRIGHT_PARAMETRIZED"), msg);
                // "&copy" is written without a trailing semicolon.
                String replaceString = copyrightString.replace("©", "&copy");

                originalContent = originalContent.replaceFirst(placeHolderForcopyright, replaceString);

                m_log.info("Language: " + lang);
                m_log.info("Country: " + country);
                m_log.info("Request Locale: " + locale);
                m_log.info("NLSUtil Local: "+ NLSUtil.getClientLocale(req));
                //for copyright -end
                charWriter.write(originalContent);
                String alteredContent = charWriter.toString();
                // The rewritten page goes to the writer taken before the chain ran, not to the
                // wrapper's buffer.
                response.setContentLength(alteredContent.length());
                responseWriter.write(alteredContent);

            } catch (Exception ce)
            {
                // Any failure up to this point is logged and the rewritten page is not written.
                m_log.error("Exception:" + ce.getMessage(), ce);
            } finally {
                // The real writer is closed whether or not rewriting succeeded.
                responseWriter.close();
            }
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
     * Captures text that downstream code writes through getWriter into an in-memory buffer; other
     * response calls go to the wrapped response.
     */
    private static class CharResponseWrapper extends HttpServletResponseWrapper
    {
        private final CharArrayWriter writer;

        public CharResponseWrapper(HttpServletResponse response)
        {
            super(response);
            writer = new CharArrayWriter();
        }

        @Override
        public PrintWriter getWriter()
        {
            // Each call wraps the same buffer. A PrintWriter built on a Writer adds no buffering
            // of its own, so writes reach the buffer without a flush.
            return new PrintWriter(writer);
        }

        @Override
        public String toString()
        {
            // Returns everything captured so far, which doFilter reads as the page to rewrite.
            return writer.toString();
        }
    }

    /**
     * Delegates to doFilter with the same arguments, so it behaves exactly like the filter entry
     * point.
     */
    public void fedFilter(ServletRequest request, ServletResponse response, FilterChain chain)
            throws IOException, ServletException {

        doFilter(request, response, chain);


    }

}
