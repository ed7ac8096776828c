/*
 * Builds navigation URLs and breadcrumb links for target pages. The getDestination, getTargetDest
 * and getMetricDetailDest methods put target, type and optional page settings into a property map
 * and copy the incoming context. When the page being left shows a different target, that target is
 * appended as the next numbered ctxName/ctxType pair. The map then goes to PageUtil or an
 * IntegrationManager URL generator. addTargetLinks turns a link's context chain back into a trail
 * of links, each labelled through getTypeName.
 */
package oracle.sysman.emSDK.core.targetData;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.servlet.Page;
import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.core.targetUI.Constants;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.dtd.TargetMetadata;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.nav.ContextUtil;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.http.Em2goUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.servlet.ServletUtil;

import org.apache.log4j.Category;

public class TargetUtil
    implements Constants
{

    public TargetUtil()
    {
    }

    /**
     * Same as the seven-argument form with no page type.
     */
    public static String getTargetDest(ServletContext context, HttpServletRequest request, Page page, String target, String type, Map ctx)
    {
        return getTargetDest(context, request, page, target, type, ctx, null);
    }

    /**
     * Returns null unless the context, request, target name and type are all non-null. page and
     * input may be null, in which case no context chain is copied or extended.
     */
    public static String getTargetDest(ServletContext servletContext, HttpServletRequest httpServletRequest, Page page, String targetName, String typeName, Map input, 
            String pageType)
    {
        if(servletContext != null && httpServletRequest != null && targetName != null && typeName != null)
        {
            IntegrationManager im = IntegrationManager.getInstance(servletContext);
            // When no generator is found for the type, the method falls back to
            // IntegrationManager.getTargetHomepageURL at the end.
            URLGenerator ug = im.getTargetURLGenerator(typeName);
            Map params = null;
            if(input == null)
                params = new HashMap(3);
            else
            {
                // The extra capacity of 5 covers target, type, pageType and one new
                // ctxName/ctxType pair on top of the copied context.
                params = new HashMap(5 + input.size());
                ContextUtil.setContext(params, input, false);
                String oldTarget;
                if(page != null && (oldTarget = page.getProperty("target")) != null)
                {
                    String oldTargetType;
                    // A pair is appended only when the old page carries both target and type and
                    // at least one differs from the destination, so reopening the same target does
                    // not grow the chain. Example: if input holds ctxName1 and ctxName2, n is 3,
                    // and the old target becomes ctxName3/ctxType3.
                    if((oldTargetType = page.getProperty("type")) != null && (!oldTarget.equals(targetName) || !oldTargetType.equals(typeName)))
                    {
                        int n = ContextUtil.getNumCtxTarget(input) + 1;
                        params.put("ctxName" + n, oldTarget);
                        params.put("ctxType" + n, oldTargetType);
                    }
                }
            }
            // These keys are written after the context copy, so any target or type already in
            // params is replaced by the destination's values.
            params.put("target", targetName);
            params.put("type", typeName);
            if(pageType != null)
                params.put("pageType", pageType);
            if(ug != null)
            {
                ug.setEncodeCharacter(true);
                // In the em2go application the generated URL is rewritten with Em2goUtil to that
                // app's link path; otherwise it is returned as produced.
                if(EMServletUtil.isEm2goApp(httpServletRequest))
                {
                    String targetDest = ug.getURL(servletContext, httpServletRequest, params);
                    targetDest = Em2goUtil.getEm2goPathForLink(targetDest);
                    return targetDest;
                } else
                {
                    return ug.getURL(servletContext, httpServletRequest, params);
                }
            } else
            {
                return IntegrationManager.getTargetHomepageURL(servletContext, httpServletRequest, typeName, params);
            }
        } else
        {
            return null;
        }
    }

    /**
     * Same as the nine-argument form with no alert type.
     */
    public static String getDestination(HttpServletRequest request, Page from, String target, String type, Map ctx, String page, String pageType, 
            boolean event)
    {
        return getDestination(request, from, target, type, ctx, page, pageType, null, event);
    }

    /**
     * Uses no alert type and attaches the doLoad event.
     */
    public static String getDestination(HttpServletRequest request, Page from, String target, String type, Map ctx, String page, String pageType)
    {
        return getDestination(request, from, target, type, ctx, page, pageType, null, true);
    }

    /**
     * Attaches the doLoad event by default.
     */
    public static String getDestination(HttpServletRequest request, Page from, String target, String type, Map ctx, String page, String pageType, 
            String alertType)
    {
        return getDestination(request, from, target, type, ctx, page, pageType, alertType, true);
    }

    /**
     * Takes ready-made properties, which must be non-null because target and type are read from
     * them. The context and any new ctx pair are written into that same map. Unlike the other
     * overloads, the old page's target and type are read with plain getProperty rather than the
     * decoded form.
     */
    public static String getDestination(HttpServletRequest request, Page from, String page, ArrayMap properties, ArrayMap eventParams, Map ctx)
    {
        if(request != null && page != null)
        {
            // page is turned into a servlet-context path before it becomes the destination.
            String destPage = ServletUtil.getServletContextPath(request, page);
            String target = (String)properties.get("target");
            String type = (String)properties.get("type");
            ContextUtil.setContext(properties, ctx);
            String oldTarget;
            if(from != null && (oldTarget = from.getProperty("target")) != null)
            {
                String oldTargetType;
                if((oldTargetType = from.getProperty("type")) != null && (!oldTarget.equals(target) || !oldTargetType.equals(type)))
                {
                    int n = ContextUtil.getNumCtxTarget(ctx) + 1;
                    properties.put("ctxName" + n, oldTarget);
                    properties.put("ctxType" + n, oldTargetType);
                }
            }
            return PageUtil.getDestination(destPage, properties, eventParams);
        } else
        {
            return null;
        }
    }

    /**
     * Returns null when request or page is null. Otherwise it resolves page to a context path and
     * passes that path as the last argument.
     */
    public static String getDestination(HttpServletRequest request, Page from, String target, String type, Map ctx, String page, String pageType, 
            String alertType, boolean event)
    {
        if(request != null && page != null)
        {
            String destPage = ServletUtil.getServletContextPath(request, page);
            return getDestination(request, from, target, type, ctx, page, pageType, alertType, event, destPage);
        } else
        {
            return null;
        }
    }

    /**
     * pageName is only checked for null here; the URL itself is built from page, which already
     * holds the resolved path.
     */
    public static String getDestination(HttpServletRequest request, Page from, String target, String type, Map ctx, String pageName, String pageType, 
            String alertType, boolean event, String page)
    {
        if(target != null && type != null && pageName != null)
        {
            ArrayMap eventParams = null;
            ArrayMap properties = null;
            // With event false, eventParams stays null and no event parameter is added.
            if(event)
            {
                eventParams = new ArrayMap(1);
                eventParams.put("event", "doLoad");
            }
            // With a null ctx, no context is copied and the previous target is not recorded even
            // if it differs.
            if(ctx == null)
                properties = new ArrayMap(3);
            else
            {
                properties = new ArrayMap(5 + ctx.size());
                ContextUtil.setContext(properties, ctx);
                String oldTarget;
                // The departed page's target and type are read in decoded form before they are
                // compared with the destination's target and type.
                if(from != null && (oldTarget = PageUtil.getDecodedProperty(from, "target")) != null)
                {
                    String oldTargetType;
                    if((oldTargetType = PageUtil.getDecodedProperty(from, "type")) != null && (!oldTarget.equals(target) || !oldTargetType.equals(type)))
                    {
                        int n = ContextUtil.getNumCtxTarget(ctx) + 1;
                        properties.put("ctxName" + n, oldTarget);
                        properties.put("ctxType" + n, oldTargetType);
                    }
                }
            }
            // These are written after the context copy, so the destination's target and type
            // override any copied entries with the same keys.
            properties.put("target", target);
            properties.put("type", type);
            if(pageType != null)
                properties.put("pageType", pageType);
            if(alertType != null)
                properties.put("alertType", alertType);
            return PageUtil.getDestination(page, properties, eventParams);
        } else
        {
            return null;
        }
    }

    /**
     * Works on the destination Page itself: target and type come from its decoded properties. The
     * context and any new ctx pair are written into it with setProperty, so the caller's page
     * object is changed. Returns null when page, its target or its type is missing.
     */
    public static String getDestination(Page from, Page page, Map ctx)
    {
        if(page == null)
            return null;
        String target = PageUtil.getDecodedProperty(page, "target");
        String type = PageUtil.getDecodedProperty(page, "type");
        if(target != null && type != null)
        {
            if(ctx != null)
            {
                ContextUtil.setContext(page, ctx);
                String oldTarget;
                if(from != null && (oldTarget = PageUtil.getDecodedProperty(from, "target")) != null)
                {
                    String oldTargetType;
                    if((oldTargetType = PageUtil.getDecodedProperty(from, "type")) != null && (!oldTarget.equals(target) || !oldTargetType.equals(type)))
                    {
                        int n = ContextUtil.getNumCtxTarget(ctx) + 1;
                        page.setProperty("ctxName" + n, oldTarget);
                        page.setProperty("ctxType" + n, oldTargetType);
                    }
                }
            }
            return PageUtil.getDestination(page);
        } else
        {
            return null;
        }
    }

    /**
     * Uses no key value and sets hasInfo and hasCondition to false.
     */
    public static String getMetricDetailDest(HttpServletRequest request, Page from, String target, String type, Map ctx, String metric, String metricColumnName, String pageType)
    {
        return getMetricDetailDest(request, from, target, type, ctx, metric, metricColumnName, pageType, null, false, false);
    }

    public static String getMetricDetailDest(HttpServletRequest request, Page from, String target, String type, Map ctx, String metric, String metricColumnName, String pageType, String key_value, boolean hasInfo)
    {
        return getMetricDetailDest(request, from, target, type, ctx, metric, metricColumnName, pageType, key_value, hasInfo, false);
    }

    /**
     * Builds the METRIC_DETAILS page URL through the integration manager's page URL generator.
     * Returns null if request, target, type, metric or column name is null; pageType may be null.
     */
    public static String getMetricDetailDest(HttpServletRequest request, Page from, String target, String type, Map ctx, String metric, String metricColumnName, String pageType, String key_value, boolean hasInfo, boolean hasCondition)
    {
        if(request == null || target == null || type == null || metric == null || metricColumnName == null)
            return null;
        Map properties = null;
        if(ctx == null)
            properties = new HashMap(8);
        else
        {
            // Capacity 10 plus the context size leaves room for the fixed keys below and one new
            // ctx pair.
            properties = new HashMap(10 + ctx.size());
            ContextUtil.setContext(properties, ctx);
            String oldTarget;
            if(from != null && (oldTarget = PageUtil.getDecodedProperty(from, "target")) != null)
            {
                String oldTargetType;
                if((oldTargetType = PageUtil.getDecodedProperty(from, "type")) != null && (!oldTarget.equals(target) || !oldTargetType.equals(type)))
                {
                    int n = ContextUtil.getNumCtxTarget(ctx) + 1;
                    properties.put("ctxName" + n, oldTarget);
                    properties.put("ctxType" + n, oldTargetType);
                }
            }
        }
        properties.put("target", target);
        properties.put("type", type);
        properties.put("metric", metric);
        properties.put("metricColumn", metricColumnName);
        // pageType is stored even when null, since HashMap accepts null values.
        properties.put("pageType", pageType);
        // The booleans are stored as the strings "true" or "false".
        properties.put("hasInfo", hasInfo + "");
        properties.put("condition", hasCondition + "");
        if(key_value != null)
            properties.put("keyValue", key_value);
        // getSession() creates a session if the request has none, and the servlet context is taken
        // from that session.
        HttpSession session = request.getSession();
        ServletContext servletContext = session.getServletContext();
        IntegrationManager im = IntegrationManager.getInstance(servletContext);
        // The same properties map both selects the generator and supplies the URL parameters.
        URLGenerator metricColumnURLG = im.getPageURLGenerator(servletContext, request, "METRIC_DETAILS", properties);
        String linkDestination = metricColumnURLG.getURL(servletContext, request, properties);
        return linkDestination;
    }

    /**
     * @deprecated Method getMetricDetailDest is deprecated
     */
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    public static String getMetricDetailDest(String page, Page from, String target, String type, Map ctx, String metric, String metricColumnName, String pageType, String key_value, boolean hasInfo, boolean hasCondition)
    {
        // Needs no request: page is used as given, the doLoad event is always attached, and the
        // keys match those of the request-based overload.
        if(target == null || type == null || metric == null || metricColumnName == null)
            return null;
        ArrayMap eventParams = new ArrayMap(1);
        eventParams.put("event", "doLoad");
        ArrayMap properties = null;
        if(ctx == null)
            properties = new ArrayMap(8);
        else
        {
            properties = new ArrayMap(10 + ctx.size());
            ContextUtil.setContext(properties, ctx);
            String oldTarget;
            if(from != null && (oldTarget = PageUtil.getDecodedProperty(from, "target")) != null)
            {
                String oldTargetType;
                if((oldTargetType = PageUtil.getDecodedProperty(from, "type")) != null && (!oldTarget.equals(target) || !oldTargetType.equals(type)))
                {
                    int n = ContextUtil.getNumCtxTarget(ctx) + 1;
                    properties.put("ctxName" + n, oldTarget);
                    properties.put("ctxType" + n, oldTargetType);
                }
            }
        }
        properties.put("target", target);
        properties.put("type", type);
        properties.put("metric", metric);
        properties.put("metricColumn", metricColumnName);
        properties.put("pageType", pageType);
        properties.put("hasInfo", hasInfo + "");
        properties.put("condition", hasCondition + "");
        if(key_value != null)
            properties.put("keyValue", key_value);
        return PageUtil.getDestination(page, properties, eventParams);
    }

    /**
     * Returns exactly what the localized lookup gives, which may be null; the initial empty string
     * is always overwritten.
     */
    public static String getTypeDisplayLabel(ServletContext servletContext, HttpServletRequest request, String type)
    {
        String t_dType = "";
        t_dType = TargetMetricUtil.getLocalizedTargetTypeLabel(request, type);
        return t_dType;
    }

    /**
     * Combines two label sources. In single-node mode it asks the local agent for the target's
     * metadata display label. A non-null localized type label then takes priority. Example: an
     * agent label "X" with a null localized label gives "X"; with neither, the result is the empty
     * string.
     */
    public static String getTypeName(ServletContext servletContext, HttpServletRequest request, String target, String type)
    {
        String dType = "";
        boolean isSingleNodeMode = EMServletUtil.isSingleNodeMode(servletContext);
        if(isSingleNodeMode)
        {
            EMDClient client = EMDClient.createLocalEMDClient(servletContext);
            try
            {
                TargetMetadata metadata = client.getTargetMetadata(type, target);
                if(metadata != null && metadata.getDisplayLabel() != null)
                    dType = metadata.getDisplayLabel();
            }
            catch(Exception e)
            {
                // A failing agent lookup is logged, and the method goes on with the localized
                // label.
                m_log.error(e.getMessage(), e);
            }
        }
        String localizedDType = TargetMetricUtil.getLocalizedTargetTypeLabel(request, type);
        dType = localizedDType != null ? localizedDType : dType;
        return dType;
    }

    /**
     * Sets displayLinks to true.
     */
    public static void addTargetLinks(ServletContext servletContext, HttpServletRequest request, Link link, Vector patternMatch)
    {
        addTargetLinks(servletContext, request, link, patternMatch, true);
    }

    /**
     * Appends links to patternMatch. displayLinks only matters when the link has no context: with
     * false, nothing is added in that case.
     */
    public static void addTargetLinks(ServletContext servletContext, HttpServletRequest request, Link link, Vector patternMatch, boolean displayLinks)
    {
        Link tmpLink = null;
        Map map = ContextUtil.getContext(link);
        String target = link.getProperty("target");
        String type = link.getProperty("type");
        tmpLink = new Link();
        tmpLink.setName(link.getName());
        String pageType = link.getProperty("pageType");
        // If the link lacks a target or type, getTargetDest returns null and the new link has no
        // destination.
        tmpLink.setDestination(getTargetDest(servletContext, request, null, target, type, map, pageType));
        int num = ContextUtil.getNumCtxTarget(map);
        if(num > 0)
        {
            tmpLink.setText(getTypeName(servletContext, request, target, type) + ": " + target);
            patternMatch.addElement(tmpLink);
            // index is where the current target's link sits. Each context link is inserted there,
            // pushing earlier insertions right. With num 2, ctx2 is inserted first and then ctx1
            // ahead of it, giving the order ctx1, ctx2, current.
            int index = patternMatch.size() - 1;
            for(int i = num; i > 0; i--)
            {
                String oldTarget = (String)map.get("ctxName" + i);
                String oldTargetType = (String)map.get("ctxType" + i);
                tmpLink = new Link();
                // A null or empty type makes the link text the bare target name.
                if(oldTargetType != null && oldTargetType.length() > 0)
                    tmpLink.setText(getTypeName(servletContext, request, oldTarget, oldTargetType) + ": " + oldTarget);
                else
                    tmpLink.setText(oldTarget);
                // Pair i is removed before its URL is built, so the link to context target i
                // carries only pairs 1 to i-1. Following it rebuilds the shorter chain.
                map.remove("ctxName" + i);
                map.remove("ctxType" + i);
                tmpLink.setDestination(getTargetDest(servletContext, request, null, oldTarget, oldTargetType, map));
                patternMatch.insertElementAt(tmpLink, index);
            }

        } else
        if(displayLinks)
        {
            tmpLink.setText(getTypeName(servletContext, request, target, type) + ": " + target);
            patternMatch.addElement(tmpLink);
        }
    }

    /**
     * Logger that getTypeName uses to record failed agent lookups.
     */
    private static final Category m_log;

    static 
    {
        m_log = Category.getInstance(oracle.sysman.emSDK.core.targetData.TargetUtil.class);
    }
}
