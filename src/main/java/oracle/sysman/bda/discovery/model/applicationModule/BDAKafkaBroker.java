package oracle.sysman.bda.discovery.model.applicationModule;

/**
 * 
 * BDA Model class for Kafka broker.
 * Represents Kafka Broker as Application Module.
 */
public class BDAKafkaBroker extends BDASoftwareComponent
{
    public BDAKafkaBroker()
    {
        super("", "oracle_hadoop_kafka_broker");
    }
}
