/*
 * Backs JSF pages with view helpers. The getter methods return FunctorMap instances, so EL can
 * pass an argument as a map key, for example a status integer to get an icon path or a number to
 * get a formatted string. Each lookup is computed on demand, and each getter call builds a new
 * map. The static methods work on the current FacesContext: redirect sends the browser elsewhere,
 * and handleException turns an exception into concise and detail text, which showErrorMessage adds
 * as a page-level error message.
 */
package oracle.sysman.emas.sdk.view;

import java.io.IOException;
import java.util.Locale;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.SDKUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.ModelUtil;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMApplicationExceptionMessage;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.PageTemplateModel;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.encode.EMEncodeUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.emSDK.view.util.ELUtil;

/**
 * View helpers, most of them exposed to EL as maps keyed by their argument.
 */
public class ViewUtilBean
{
    private static LoggerWrapper s_log = LoggerWrapper.getLogger(ViewUtilBean.class);

    @Deprecated
    public Map getBrowserTitle()
    {
        // get treats the key as a title. When SDKUtil.isEmpty reports it empty, get falls back to
        // the page title of the page template model registered as "sdk_pagetemplate_model". A key
        // that is not a String throws ClassCastException.
        return new FunctorMap()
    {
        @Override
        public Object get(Object key)
        {
            String title = (String) key;


            if (SDKUtil.isEmpty(title))
            {
                PageTemplateModel pageTemplateModel;

                pageTemplateModel = (PageTemplateModel)
                        EMObjectUtil.getEMObject("sdk_pagetemplate_model");
                title = pageTemplateModel.getPageTitle();
            }

            return title;
        }
    };
    }

    @Deprecated
    public Map getStatusImage() //availability
    {

        return new FunctorMap()
        {
            public Object get(Object key)
            {
                String imageURL;
                // The key must be an Integer availability status, or the cast throws
                // ClassCastException; the icon URL comes straight from MetricUtil.
                Integer keyInt = (Integer) key;

                imageURL = MetricUtil.getAvailClickableShortIconSource(keyInt);

                return imageURL;
            }

        };

    }

    /**
     * Large availability icons keyed by status.
     */
    public Map getStatusImageBig() //availability
    {

        return new FunctorMap()
        {
            public Object get(Object key)
            {
                String imageURL;
                Integer keyInt = (Integer) key;

                // A null key throws NullPointerException on unboxing. 0 maps to the down icon, 1
                // to the up icon, and any other value, such as 2 or -1, to the unknown icon.
                switch (keyInt)
                {
                    case 0:
                        imageURL = "/images/down32.gif";
                        break;
                    case 1:
                        imageURL = "/images/up32.gif";
                        break;
                    default:
                        imageURL = "/images/unknown32.gif";
                        break;
                }


                return imageURL;
            }

        };

    }

    @Deprecated
    public Map getStatusTip() //availability
    {

        return new FunctorMap()
        {
            public Object get(Object key)
            {
                String imageTip;
                Integer keyInt = (Integer) key;
                // The label uses the locale of the current servlet request, so this needs an
                // active FacesContext whose request is a ServletRequest.
                Locale locale = ((ServletRequest) FacesContext.getCurrentInstance().getExternalContext()
                        .getRequest()).getLocale();

                imageTip = MetricUtil.getAvailabilityLabel(locale, keyInt);

                return imageTip;
            }

        };

    }

    public static void redirect(String url) throws IOException
    {
        FacesContext context = FacesContext.getCurrentInstance();
        HttpServletResponse response = (HttpServletResponse) context.getExternalContext()
                .getResponse();

        try
        {
            // The URL passes through EMEncodeUtil first and then through the container's
            // encodeRedirectURL, which may add the session id; an IOException from sendRedirect
            // reaches the caller unchanged.
            url = EMEncodeUtil.encodeRedirectURL(url);
            response.sendRedirect(response.encodeRedirectURL(url));
        }
        catch (IOException e)
        {
            throw e;
        }
    }


    /**
     * Performs the same redirect as redirect and returns null once it succeeds.
     */
    public static String getParameer(String url) throws IOException
    {
        FacesContext context = FacesContext.getCurrentInstance();
        HttpServletResponse response = (HttpServletResponse) context.getExternalContext()
                .getResponse();

        try
        {
            url = EMEncodeUtil.encodeRedirectURL(url);
            response.sendRedirect(response.encodeRedirectURL(url));
            return null;
        }
        catch (IOException e)
        {
            throw e;
        }
    }

    /**
     * Escapes angle brackets first so the markup added afterwards for newlines, tabs and spaces is
     * not escaped again. For example "a<b c" becomes "a&lt;b&nbsp;c". A null argument throws
     * NullPointerException.
     */
    public static String formatStringForUI(String msgString)
    {
        msgString = msgString.replaceAll("<", "&lt;");
        msgString = msgString.replaceAll(">", "&gt;");
        msgString = msgString.replaceAll("\n", "<BR>");
        msgString = msgString.replaceAll("\t", "&nbsp;&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp;&nbsp;");
        msgString = msgString.replaceAll(" ", "&nbsp;");
        return msgString;
    }

    /**
     * Formats the given number for display.
     *
     * @deprecated use {@link ELUtil#formatNumber}
     * @param val The number to display
     * @return the formatted string
     */
    @Deprecated
    public static String formatNumber(Number val)
    {        
        return ELUtil.formatNumber(val);
    }

    /**
     * A map for use by ELs that formats the number given as key
     *
     * @return map from number to formatted string
     */
    public Map getFormatNumber()
    {
        return new FunctorMap()
        {
            @Override
            public Object get(Object key)
            {
                String retStr = null;
                // Numbers are formatted by ELUtil. A key that is neither a Number nor a String,
                // null included, yields null.
                if ((key instanceof Number))
                {
                    retStr = ELUtil.formatNumber((Number) key);
                }
                else if (key instanceof String)
                {
                    //strings are returned unchanged
                    retStr = (String) key;
                }

                return retStr;
            }

        };

    }


    public boolean getHasRepository()
    {
        // True unless EMServletUtil reports that the deployment runs without an EM repository.
        return (!EMServletUtil.isEMRepositoryless());
    }


    public static void handleException(Exception ex)
    {
        // Dispatches on the exception type. An exception of neither EM type gets a null summary
        // and uses the ModelUtil message as the detail.
        String msg = null;
        if (ex instanceof EMSystemException)
        {
            EMSystemException sysEx = (EMSystemException) ex;
            handleEMSystemException(sysEx);
        }
        else if (ex instanceof EMApplicationException)
        {
            EMApplicationException appEx = (EMApplicationException) ex;
            handleEMApplicationException(appEx);
        }
        else
        {
            msg = ModelUtil.getExceptionMessage(ex);
            showErrorMessage(null, msg);
        }
    }

    public static void handleEMSystemException(EMSystemException sysEx)
    {
        // A null exception adds no message at all.
        if (null == sysEx)
        {
            return;
        }

        LocalizedMessage locConciseMsg = sysEx.getConciseMessage();
        LocalizedMessage locDetailMsg = sysEx.getDetailMessage();

        // Each part is resolved with the client locale from NLSUtil; a missing part becomes a null
        // summary or detail rather than failing.
        showErrorMessage(
                locConciseMsg != null ? locConciseMsg.getValue(NLSUtil.getClientLocale()) : null,
                locDetailMsg != null ? locDetailMsg.getValue(NLSUtil.getClientLocale()) : null
        );
    }


    public static void handleEMApplicationException(EMApplicationException appEx)
    {
        if (null == appEx)
        {
            return;
        }

        LocalizedMessage locConciseMsg = null;
        LocalizedMessage locDetailMsg = null;
        // When there is no exception message, summary and detail are both null, yet an error
        // message is still added.
        EMApplicationExceptionMessage eMsg = appEx.getExceptionMessage();
        if (eMsg != null)
        {

            locConciseMsg = eMsg.getConciseMessage();
            locDetailMsg = eMsg.getDetailMessage();
        }

        showErrorMessage(
                locConciseMsg != null ? locConciseMsg.getValue(NLSUtil.getClientLocale()) : null,
                locDetailMsg != null ? locDetailMsg.getValue(NLSUtil.getClientLocale()) : null
        );
    }

    public static void showErrorMessage(String conciseMsgStr, String detailMsgStr)
    {
        FacesMessage message = new FacesMessage();
        message.setSeverity(FacesMessage.SEVERITY_ERROR);
        message.setSummary(conciseMsgStr);
        message.setDetail(detailMsgStr);

        // A null client id makes this a global message that is not tied to any component.
        FacesContext.getCurrentInstance().addMessage(null, message);
    }


}
