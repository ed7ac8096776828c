/*
 * String constants that name deployment kinds: whole deployments, the modules they contain, an EJB
 * component kind, an unknown kind, a library kind and the EJB bean kinds. Each value equals its
 * constant name except the bean kinds, which are lower case. The NON-NLS markers flag the strings
 * as identifiers not meant for translation.
 */
package oracle.sysman.as.wlsc.model.utils;

public class DeploymentTypes {

    public static final String EAR="EAR";//$NON-NLS-1$
    public static final String EXPLODEDEAR="EXPLODEDEAR";//$NON-NLS-1$
    public static final String CONFIGURATION="CONFIGURATION";//$NON-NLS-1$
    public static final String EJB="EJB";//$NON-NLS-1$
    public static final String EJB_IN_WAR="EJB_IN_WAR";//$NON-NLS-1$
    public static final String CONNECTOR="CONNECTOR";//$NON-NLS-1$
    public static final String WEBAPP="WEBAPP";//$NON-NLS-1$
    public static final String WEBSERVICE="WEBSERVICE";//$NON-NLS-1$
    public static final String JMS="JMS";//$NON-NLS-1$
    public static final String JDBC="JDBC";//$NON-NLS-1$
    public static final String DATASOURCE="DATASOURCE";//$NON-NLS-1$
    public static final String SCA_COMPOSITE="SCA_COMPOSITE";//$NON-NLS-1$
    public static final String SCA_JAVA="SCA_JAVA";//$NON-NLS-1$
    public static final String SCA_SPRING="SCA_SPRING";//$NON-NLS-1$
    public static final String SCA_BPEL="SCA_BPEL";//$NON-NLS-1$
    public static final String SCA_EXTENSION="SCA_EXTENSION";//$NON-NLS-1$
    public static final String GAR="GAR";//$NON-NLS-1$
    public static final String CAR="CAR";//$NON-NLS-1$

    /**
     * Module-level counterparts of some of the deployment kinds above, each with the MODULE
     * suffix.
     */
    public static final String CONFIGURATIONMODULE="CONFIGURATIONMODULE";//$NON-NLS-1$
    public static final String EJBMODULE="EJBMODULE";//$NON-NLS-1$
    public static final String CONNECTORMODULE="CONNECTORMODULE";//$NON-NLS-1$
    public static final String WEBAPPMODULE="WEBAPPMODULE";//$NON-NLS-1$
    public static final String WEBSERVICEMODULE="WEBSERVICEMODULE";//$NON-NLS-1$
    public static final String JMSMODULE="JMSMODULE";//$NON-NLS-1$
    public static final String JDBCMODULE="JDBCMODULE";//$NON-NLS-1$
    public static final String GARMODULE="GARMODULE";//$NON-NLS-1$

    /**
     * The only component-level kind defined here.
     */
    public static final String EJBCOMPONENT="EJBCOMPONENT";//$NON-NLS-1$

    public static final String UNKNOWN="UNKNOWN";//$NON-NLS-1$
    public static final String LIBRARY="LIBRARY";//$NON-NLS-1$

    /**
     * Bean kinds have lower-case values, unlike every other constant here, so comparisons against
     * them must match that case.
     */
    public static final String EJB_STATELESS ="stateless";//$NON-NLS-1$
    public static final String EJB_STATEFUL ="stateful";//$NON-NLS-1$
    public static final String EJB_SINGLETON ="singleton";//$NON-NLS-1$
    public static final String EJB_ENTITY ="entity";//$NON-NLS-1$
    public static final String EJB_MDB ="mdb";//$NON-NLS-1$
}
