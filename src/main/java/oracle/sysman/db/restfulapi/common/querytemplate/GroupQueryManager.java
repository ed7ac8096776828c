/*
 * Holds the query templates of one named group and turns a request for one of them into a
 * submit-query context. Templates enter through registerTemplate, either directly or from
 * registration JSON that is read from a classpath resource at construction or passed in as a
 * string, and each must carry this manager's group name. SQL text kept in a separate resource is
 * read once per path and cached, so templates that name the same file share its text.
 * createSubmitQueryCtx looks a template up by ID and keeps only the request parameters that its
 * bindings refer to.
 */
package oracle.sysman.db.restfulapi.common.querytemplate;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.restfulapi.common.querytemplate.pojo.QueryBindingDef;
import oracle.sysman.db.restfulapi.common.querytemplate.pojo.QueryTemplate;
import oracle.sysman.db.restfulapi.common.querytemplate.pojo.SubmitQueryCtx;
import oracle.sysman.db.restfulapi.common.querytemplate.pojo.TargetContext;
import oracle.sysman.db.restfulapi.perf.common.exception.SqlExecConfigException;
import oracle.sysman.db.restfulapi.perf.common.exception.SqlExecException;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;

/**
 * This class manages a query group and generates a submit-query context
  * for the submit-query request in the context of a target
 */
public class GroupQueryManager {
    private static final LoggerWrapper s_log = LoggerWrapper.getInstance(GroupQueryManager.class);
    /**
     * One mapper serves all instances and is used only to read registration JSON into
     * QueryTemplateGroup.
     */
    private static final ObjectMapper objectMapper = new ObjectMapper();

    /**
     * Caches template file text by resource path and is filled by loadQueryTemplatePathContents;
     * nothing in this class removes entries, so it lasts as long as the manager.
     */
    private Map<String, String> templatePathStrMap;
    private Map<String, QueryTemplate> queryTemplateMap = new HashMap<String, QueryTemplate>(); // query ID --> query template

    /**
     * Every registered template's group must equal this value.
     */
    private String templateGroup;

/**
 * Constructor
 * @param templateGroup
 * @param registrationFilePath
 * @throws SqlExecConfigException
 */
    public GroupQueryManager(String templateGroup, String registrationFilePath) throws SqlExecConfigException{
        templatePathStrMap = new HashMap<String, String>();
        // Both fields are set before registration is loaded, because registerTemplate compares
        // against templateGroup and path loading writes to the cache.
        this.templateGroup = templateGroup;
        // A null path skips loading and leaves the manager empty; templates can then be added
        // through registerTemplate or loadRegistrationFromJsonContent.
        if(registrationFilePath != null && !initSupportedQueries(registrationFilePath)) {
            String errorMsg = MessageFormat.format("Query template registration failed for query group {0}, registration file path: {1}",
                    templateGroup, registrationFilePath);
            s_log.error(MessageFormat.format("[QUERYTEMPLATE] {0}", errorMsg));
            throw new SqlExecConfigException(errorMsg);
        }
    }

    /**
     * register a query template
     * @param queryTemplate
     * @return true if succeed
     * @throws SqlExecConfigException if it fails
     */
    public boolean registerTemplate(QueryTemplate queryTemplate) throws SqlExecConfigException {
        // The check runs before storing, so a mismatched template never enters the map, and in the
        // JSON path its template file is never read; a template whose group is null also fails
        // here.
        if(!templateGroup.equals(queryTemplate.getGroup())) {
            String errorMsg = MessageFormat.format("Template {0} does not have the correct group name. Actual group name: {1}. Expected group name: {2}",
                    queryTemplate.getTemplateId(), queryTemplate.getGroup(), templateGroup);
            s_log.error(MessageFormat.format("[QUERYTEMPLATE] {0}", errorMsg));
            throw new SqlExecConfigException(errorMsg);
        }
        // A duplicate ID silently replaces the earlier template, and the map holds the caller's
        // own instance, so setting its text afterwards changes the registered entry.
        queryTemplateMap.put(queryTemplate.getTemplateId(), queryTemplate);
        // Every path that does not throw returns true.
        return true;
    }

    /**
     * load query template information from a JSON string and register these templates
     * @param registrationJsonContent
     * @param classLoader used to resolve query file path if specified
     * @throws IOException
     * @throws SqlExecConfigException
     */
    public void loadRegistrationFromJsonContent( String registrationJsonContent, ClassLoader classLoader )
            throws IOException, SqlExecConfigException {
        // Jackson parse or mapping errors propagate as IOException; loadRegistration wraps them in
        // a generic SqlExecConfigException.
        QueryTemplateGroup registeredQueryTemplates = objectMapper.readValue(registrationJsonContent , QueryTemplateGroup.class);
        List<QueryTemplate> queryTemplateList = registeredQueryTemplates.getRegisteredQueries();
        for (int i = 0; i < queryTemplateList.size(); i++) {
            QueryTemplate queryTemplate = queryTemplateList.get(i);
            // A template without its own group inherits the document's name, e.g. name "perf"
            // makes an unset group "perf", which must still match templateGroup.
            if(queryTemplate.getGroup() == null) {
                queryTemplate.setGroup(registeredQueryTemplates.getName());
            }

            // Registration comes first, so the text is attached to the object already in the map;
            // inline templateText takes precedence, and the file is read only when no text was
            // given.
            if(registerTemplate(queryTemplate) && queryTemplate.getTemplateText() == null && queryTemplate.getTemplatePath() != null) {
                // load template string in file templatePath
                loadQueryTemplatePathContents(queryTemplate, classLoader);
            }
        }
    }

    /**
     *  Get information of a query template by its templateId
     * @param templateId
     * @return query template information
     */
    public QueryTemplate getQueryTemplate(String templateId) {
        QueryTemplate queryTemplate =  queryTemplateMap.get(templateId);
        // An unknown ID yields null; otherwise the stored template passes through
        // QueryTemplate.copy instead of being returned directly.
        return queryTemplate == null ? null: queryTemplate.copy();
    }

    public String getTemplateGroup() {
        return templateGroup;
    }

    /**
     * Create submit query context for a given query template request
     * @param targetContext, the target for the query
     * @param templateId,
     * @param paramMap, the parameter values submitted by the request
     * @return SubmitQueryCtx object
     * @throws SqlExecException
     */
    public SubmitQueryCtx createSubmitQueryCtx( TargetContext targetContext, String templateId, Map<String, Object> paramMap) throws SqlExecException {
        // Only the target's GUID is used from the context.
        return createSubmitQueryCtx(targetContext.getTargetGuid(), templateId, paramMap);
    }

    /**
     * Create submit query context for a given query template request
     * @param databaseId, the target database for the query
     * @param templateId,
     * @param paramMap, the parameter values submitted by the request
     * @return SubmitQueryCtx object
     * @throws SqlExecException
     */
    public SubmitQueryCtx createSubmitQueryCtx( String databaseId, String templateId, Map<String, Object> paramMap) throws SqlExecException {
        // Taken at entry, before lookup and filtering, and carried into the context as its request
        // time.
        Long requestDateTime = System.currentTimeMillis();
        Map<String, Object> map = new HashMap<String, Object>();

        QueryTemplate queryTemplate = getQueryTemplate(templateId);
        if(queryTemplate == null) {
            String errorMsg = MessageFormat.format("Invalid query template ID: {0}", templateId);
            s_log.error(MessageFormat.format("[QUERYTEMPLATE] {0}", errorMsg));
            throw new SqlExecException(errorMsg);
        }

        // keep only the submitted values the bindings use, keyed by valueFrom if set, else by binding name
        QueryBindingDef bindingDef = null;
        String name = null;
        if( queryTemplate.getBindings() != null ) {
            // Example: a binding named "sid" with valueFrom "sessionId" and paramMap {sessionId=5,
            // extra=1} gives {sessionId=5}, "extra" is dropped, and a binding whose key is absent
            // adds nothing rather than a null entry; paramMap must be non-null whenever the
            // template has bindings.
            for (int i = 0; i < queryTemplate.getBindings().size(); i++) {
                bindingDef = queryTemplate.getBindings().get(i);
                name = bindingDef.getName();
                if(bindingDef.getValueFrom() != null) {
                    if(paramMap.containsKey(bindingDef.getValueFrom())) {
                        map.put(bindingDef.getValueFrom(), paramMap.get(bindingDef.getValueFrom()));
                    }
                } else if (paramMap.containsKey(name)){
                    map.put(name, paramMap.get(name));
                }
            }
        }

        // A template without bindings gets an empty parameter map.
        return new SubmitQueryCtx.SubmitQueryCtxBuilder().requestTime(requestDateTime).queryTemplate(queryTemplate)
                .paramMap(map).build();
    }

    private boolean initSupportedQueries(String registrationFilePath) throws SqlExecConfigException{
        return loadRegistration(registrationFilePath);
    }

    /**
     * Reads a classpath resource as UTF-8 text and rejects a missing resource or one that is empty
     * or only whitespace.
     */
    private String loadTemplate(String sqlQueryFilePath, ClassLoader classLoader) throws SqlExecConfigException
    {
        try {

            try (InputStream in = classLoader.getResourceAsStream(sqlQueryFilePath)) {
                if (in == null) {
                    String errorMsg = MessageFormat.format("Unable to find SQL file in path: {0}", sqlQueryFilePath);
                    s_log.error(MessageFormat.format("[QUERYTEMPLATE] {0}", errorMsg));
                    throw new SqlExecConfigException(errorMsg);
                }

                String result = IOUtils.toString(in, StandardCharsets.UTF_8);
                if (StringUtils.isBlank(result)) {
                    String errorMsg = MessageFormat.format("Empty SQL file in path: {0}", sqlQueryFilePath);
                    s_log.error(MessageFormat.format("[QUERYTEMPLATE] {0}", errorMsg));
                    throw new SqlExecConfigException(errorMsg);
                }

                return result;
            }
        } catch ( SqlExecConfigException sqle ) {
            // Rethrown unchanged so that the specific not-found or empty message reaches the
            // caller instead of the generic one below.
            throw sqle;
        } catch (Exception ioe) {
            s_log.error(MessageFormat.format("[QUERYTEMPLATE] Unexpected exception loading SQL file: {0}, Error: {1}", 
                    sqlQueryFilePath, ioe.getMessage()));
            // Any other failure, including an I/O error while reading or closing the stream, is
            // logged with its message and replaced by a generic exception that has no cause
            // attached.
            throw new SqlExecConfigException("Query template file loading error.");
        }
    }

    private boolean loadRegistration(String registrationFilePath) throws SqlExecConfigException
    {
        // The same loader is passed down, so templatePath values resolve as resources on this
        // class's classpath.
        ClassLoader classLoader = this.getClass().getClassLoader();
        try {

            try (InputStream in = classLoader.getResourceAsStream(registrationFilePath)) {
                if (in == null) {
                    String errorMsg = MessageFormat.format("Unable to find registration file in path: {0}", registrationFilePath);
                    s_log.error(MessageFormat.format("[QUERYTEMPLATE] {0}", errorMsg));
                    throw new SqlExecConfigException(errorMsg);
                }

                String jsonStr = IOUtils.toString(in, StandardCharsets.UTF_8);
                if (StringUtils.isBlank(jsonStr)) {
                    String errorMsg = MessageFormat.format("Empty registration file in path: {0}", registrationFilePath);
                    s_log.error(MessageFormat.format("[QUERYTEMPLATE] {0}", errorMsg));
                    throw new SqlExecConfigException(errorMsg);
                }

                // Group mismatches thrown from here pass straight through the first catch, while
                // Jackson errors land in the second and are wrapped.
                loadRegistrationFromJsonContent(jsonStr, classLoader);

                // Reached only when every template registered; failures throw instead of returning
                // false.
                return true;
            }
        } catch ( SqlExecConfigException sqle ) {
            throw sqle;
        } catch (Exception ioe) {
            s_log.error(MessageFormat.format("[QUERYTEMPLATE] Unexpected exception loading registration file: {0}, Error: {1}",
                    registrationFilePath, ioe.getMessage()));
            throw new SqlExecConfigException("Query registration file loading error.");
        }
    }

    // Load a file that is referred to by templatePath of a QueryTemplate
    private void loadQueryTemplatePathContents(QueryTemplate queryTemplate, ClassLoader classLoader) throws SqlExecConfigException{
        // Templates that point at one path trigger a single loadTemplate call, and later ones take
        // the cached text.
        String templateText = templatePathStrMap.get(queryTemplate.getTemplatePath());
        if(templateText == null) {
            if(s_log.isDebugEnabled())
                s_log.debug(MessageFormat.format("[QUERYTEMPLATE] loadQueryTemplatePathContents: sqlFilePath: {0}, template ID: {1}",
                        queryTemplate.getTemplatePath(), queryTemplate.getTemplateId()));
            templateText = loadTemplate(queryTemplate.getTemplatePath(), classLoader);
            // Stored only after a successful read, so a failed path leaves no cache entry and is
            // read again by a later load.
            templatePathStrMap.put(queryTemplate.getTemplatePath(), templateText);
        }
        queryTemplate.setTemplateText(templateText);
    }

}
