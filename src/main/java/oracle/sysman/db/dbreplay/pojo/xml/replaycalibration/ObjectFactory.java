package oracle.sysman.db.dbreplay.pojo.xml.replaycalibration;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * JAXBContext reads this registry to learn the classes of the package. A new root class must get a
 * create method here.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: oracle.sysman.db.dbreplay.pojo.xml.replaycalibration
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link Databases }
     * 
     */
    public Databases createDatabases() {
        return new Databases();
    }

    /**
     * Create an instance of {@link Database }
     * 
     */
    public Database createDatabase() {
        return new Database();
    }

    /**
     * Create an instance of {@link Capture }
     * 
     */
    public Capture createCapture() {
        return new Capture();
    }

    /**
     * Create an instance of {@link Captures }
     * 
     */
    public Captures createCaptures() {
        return new Captures();
    }

    /**
     * Create an instance of {@link ReplayCalibration }
     * 
     */
    public ReplayCalibration createReplayCalibration() {
        return new ReplayCalibration();
    }

}
