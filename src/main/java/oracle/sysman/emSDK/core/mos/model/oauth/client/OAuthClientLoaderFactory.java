package oracle.sysman.emSDK.core.mos.model.oauth.client;

import java.lang.reflect.Constructor;
import java.util.logging.Logger;

/**
 * Loads the correct implementation of {@link IOAuthClientLoader}.
 * 
 */
public class OAuthClientLoaderFactory
    {
        private static final Logger     s_log = Logger.getLogger(OAuthClientLoaderFactory.class.getName());
        /**
         * Loaded by name at run time, so it must be on the classpath and have a public no-argument
         * constructor.
         */
        private static final String     OAUTH_CLIENT_IMPL_CLASSNAME = "oracle.sysman.sdkImpl.core.mos.model.oauth.client.OAuthClientLoader";

        private static OAuthClientLoaderFactory     s_instance;

        /**
         * Static factory method for getting an instance of this class.
         * 
         * @return the shared factory instance
         */
        public static synchronized OAuthClientLoaderFactory getInstance()
            {
                // Lazy creation is guarded by the method's class-level synchronization, so only
                // one factory instance is made.
                if (s_instance == null)
                    {
                        s_instance = new OAuthClientLoaderFactory();
                    }

                return s_instance;
            }

        /**
         *  Constructor. Use the getInstance method to get an instance of this class.
         */
        OAuthClientLoaderFactory()
            {

            }

        /**
         * Loads the correct implementation of {@link IOAuthClientLoader} using reflection.
         * 
         * @return the loader, or null if it could not be loaded
         */
        public IOAuthClientLoader getClientLoader()
            {
                // Each call creates a new loader through reflection; nothing is cached.
                IOAuthClientLoader loader = null;

                try
                    {
                        // Loading the implementation class
                        Class<?> cl = Class.forName(OAUTH_CLIENT_IMPL_CLASSNAME);
                        Constructor<?> ct = cl.getConstructor();

                        Object impl = ct.newInstance();

                        loader = (IOAuthClientLoader) impl;
                    }
                catch (Exception e)
                    {
                    	//TODO: i18n.
                        s_log.severe(e.getMessage());
                    }

                return loader;
            }
    }
