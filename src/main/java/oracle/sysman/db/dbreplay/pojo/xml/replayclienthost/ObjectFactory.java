package oracle.sysman.db.dbreplay.pojo.xml.replayclienthost;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * The registry lists both root classes, so a JAXBContext built on this package can read either
 * document.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: oracle.sysman.db.dbreplay.pojo.xml.replayclienthost
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link ReplayClientHostConfiguration }
     * 
     */
    public ReplayClientHostConfiguration createReplayClientHostConfiguration() {
        return new ReplayClientHostConfiguration();
    }

    /**
     * Create an instance of {@link ReplayClientHostConfigurations }
     * 
     */
    public ReplayClientHostConfigurations createReplayClientHostConfigurations() {
        return new ReplayClientHostConfigurations();
    }

}
