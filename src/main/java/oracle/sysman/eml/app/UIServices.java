/*
 * Starts and stops the console UI layer as a Service, and init must run before destroy. init
 * stores the servlet context, registers URL generators, initializes the application manager, the
 * product UI config found by reflection and the XML menu manager. It then instantiates each
 * configured Integration and keeps those whose init succeeded in the context attribute
 * loadedIntegration. It also registers target homepage URL generators and related links from
 * configuration and parses /WEB-INF/config/consoleConfig.xml with a NavCfgHandler. destroy tears
 * the integrations down in reverse order, then the license usage log, menu manager and product UI
 * config.
 */
package oracle.sysman.eml.app;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Properties;

import javax.servlet.ServletContext;

import oracle.sysman.core.app.menu.XMLMenuManager;
import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.intg.Integration;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svc.EMServiceUtil;
import oracle.sysman.emSDK.svc.Service;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.NavCfgHandler;
import oracle.sysman.emSDK.xml.ReaderFactory;
import oracle.sysman.emdrep.featureusage.LicenseUsageLog;
import oracle.sysman.util.logging.log4j.Log4jLogger;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class UIServices
    implements Service
{

    public UIServices()
    {
        m_context = null;
    }

    public void init(ServletContext context)
        throws Exception
    {
        m_context = context;
        IntegrationManager im = (IntegrationManager)EMServiceUtil.getEMService(oracle.sysman.emSDK.intg.IntegrationManager.class.getName());
        ConfigManager cm = (ConfigManager)EMServiceUtil.getEMService(oracle.sysman.emSDK.conf.ConfigManager.class.getName());
        // The TARGET_FOLDER page generator is registered only in enterprise or embedded DB console
        // mode.
        if(EMServletUtil.isEnterpriseMode(context) || EMServletUtil.isEmbeddedDBConsoleMode(context))
            im.setPageURLGenerator("TARGET_FOLDER", URLGenerator.create("targets", "PATHINFO"));
        ApplicationManager.getInstance().initialize(cm.getVirtualDirectory());
        try
        {
            // The product UI config is reached by class name through reflection; if it is missing
            // or its initialize throws, the error is logged and startup continues.
            Object prodUiConfig = getProductUiConfigInstance();
            Method initialize = prodUiConfig.getClass().getDeclaredMethod("initialize", new Class[] {
                javax.servlet.ServletContext.class
            });
            initialize.invoke(prodUiConfig, new Object[] {
                context
            });
        }
        catch(Exception e)
        {
            m_log.error("Exception occurred while resolving ProductUIConfigUtil class in UIServices. ", e);
        }
        XMLMenuManager.getInstance().init();
        Properties props[] = cm.getConfigOfType(ConfigManager.INTEGRATION);
        ArrayList loadedIntegration = new ArrayList();
        // Each integration is built with its no-argument constructor and added to the list only
        // after its init returns, so one that fails is logged here and never destroyed later.
        for(int i = 0; i < props.length; i++)
        {
            String className = null;
            try
            {
                String name = props[i].getProperty(ConfigManager.NAME);
                className = props[i].getProperty(ConfigManager.CLASS);
                if(m_log.isDebugEnabled())
                    m_log.debug((new StringBuilder()).append("Loading integration: ").append(name).append(", ").append(className).toString());
                Integration intg = (Integration)Class.forName(className).newInstance();
                intg.init(context);
                loadedIntegration.add(intg);
            }
            catch(ClassNotFoundException ce)
            {
                m_log.error((new StringBuilder()).append("Integration Class not found: ").append(className).toString());
            }
            catch(NoClassDefFoundError nce)
            {
                m_log.error((new StringBuilder()).append("Integration Class not found: ").append(className).toString());
            }
            catch(Throwable t)
            {
                // Throwable also covers failures thrown from the integration's own init, so one
                // bad entry never stops the remaining ones.
                m_log.error((new StringBuilder()).append("Integration Class: ").append(className).append(" not loaded: ").append(t.getMessage()).toString(), t);
            }
        }

        // The list is stored in the context for destroy to find; with no integrations configured
        // it is stored empty.
        context.setAttribute("loadedIntegration", loadedIntegration);
        if(m_log.isDebugEnabled())
            m_log.debug((new StringBuilder()).append("Total loaded integration : ").append(loadedIntegration.size()).toString());
        props = cm.getConfigOfType(ConfigManager.TARGET_HOMEPAGE_URL);
        // Each entry has its own catch, so a bad URL is logged and the remaining target types are
        // still registered.
        for(int i = 0; props != null && i < props.length; i++)
            try
            {
                String targetType = props[i].getProperty(ConfigManager.TARGET_TYPE);
                String url = props[i].getProperty(ConfigManager.URL);
                String encodeCharacter = props[i].getProperty(ConfigManager.ENCODE_CHARACTER);
                URLGenerator ug = URLGenerator.create(url);
                // Encoding is turned off only for the value false in any letter case; an absent or
                // other value leaves the generator's default.
                if("false".equalsIgnoreCase(encodeCharacter))
                    ug.setEncodeCharacter(false);
                im.setTargetURLGenerator(targetType, ug);
            }
            catch(Exception e)
            {
                m_log.error((new StringBuilder()).append("Exception message: ").append(e.getMessage()).toString(), e);
            }

        props = cm.getConfigOfType(ConfigManager.RELATED_LINK);
        for(int j = 0; props != null && j < props.length; j++)
        {
            // Each related link is registered under its page type with the configured text and the
            // URL as destination.
            String pageType = props[j].getProperty(ConfigManager.PAGE_TYPE);
            String text = props[j].getProperty(ConfigManager.TEXT);
            String url = props[j].getProperty(ConfigManager.URL);
            String encodeCharacter = props[j].getProperty(ConfigManager.ENCODE_CHARACTER);
            Link link = new Link();
            link.setText(text);
            link.setDestination(url);
            im.addRelatedLink(pageType, link);
        }

        // The reader is borrowed from a shared factory and handed back in finally, whether or not
        // parsing succeeds.
        ReaderFactory rdrFactory = ReaderFactory.instance();
        XMLReader rdr = null;
        InputStream istream = null;
        try
        {
            rdr = rdrFactory.getReader();
            rdr.setContentHandler(new NavCfgHandler(context));
            String cfgFileName = "/WEB-INF/config/consoleConfig.xml";
            istream = cm.getResourceAsStream(cfgFileName);
            // A missing config file only logs a warning, and the navigation handler then receives
            // no content.
            if(istream == null)
            {
                m_log.warn((new StringBuilder()).append("Could not obtain input stream for: ").append(cfgFileName).toString());
            } else
            {
                InputSource is = new InputSource(istream);
                rdr.parse(is);
            }
        }
        catch(Exception e)
        {
            m_log.error((new StringBuilder()).append("Exception message: ").append(e.getMessage()).toString(), e);
        }
        finally
        {
            // rdr is still null when getReader threw, so there is nothing to return in that case.
            if(rdr != null)
                rdrFactory.returnReader(rdr);
            try
            {
                if(istream != null)
                    istream.close();
            }
            catch(Exception e)
            {
                m_log.warn((new StringBuilder()).append("Error closing input stream ").append(e).toString());
            }
        }
    }

    public void destroy()
    {
        // m_context is set only in init, so destroy relies on init having run first.
        ArrayList loadedIntegration = (ArrayList)m_context.getAttribute("loadedIntegration");
        if(loadedIntegration != null)
        {
            if(m_log.isDebugEnabled())
                m_log.debug((new StringBuilder()).append("Total number of loaded integration that needed to be destroyed: ").append(loadedIntegration.size()).toString());
            // Integrations are destroyed last-loaded first, the reverse of init; removing the
            // attribute afterwards means a second destroy skips this block.
            for(int i = loadedIntegration.size() - 1; i >= 0; i--)
            {
                if(m_log.isDebugEnabled())
                    m_log.debug((new StringBuilder()).append("Destroying integration: ").append(i + 1).toString());
                Integration intg = (Integration)loadedIntegration.get(i);
                intg.destroy(m_context);
            }

            m_context.removeAttribute("loadedIntegration");
        }
        LicenseUsageLog.destroy();
        XMLMenuManager.getInstance().destroy();
        try
        {
            Object prodUiConfig = getProductUiConfigInstance();
            Method destroy = prodUiConfig.getClass().getDeclaredMethod("destroy", new Class[0]);
            destroy.invoke(prodUiConfig, new Object[0]);
        }
        catch(Exception e)
        {
            m_log.error("Exception occurred while resolving ProductUIConfigUtil class in UIServices. ", e);
        }
    }

    /**
     * Invokes the static getInstance of ProductUIConfigUtil; the class object passed as target is
     * ignored for a static method. Any reflection failure propagates to init or destroy, which log
     * it.
     */
    private Object getProductUiConfigInstance()
        throws Exception
    {
        Class prodCustClass = Class.forName("oracle.sysman.sdkImpl.core.uifwk.ui.product.ProductUIConfigUtil");
        Method getInstance = prodCustClass.getDeclaredMethod("getInstance", new Class[0]);
        return getInstance.invoke(prodCustClass, new Object[0]);
    }

    /**
     * Set by init and read by destroy.
     */
    private ServletContext m_context;
    private static final Log4jLogger m_log = Log4jLogger.getLogger(oracle.sysman.eml.app.UIServices.class);

}
