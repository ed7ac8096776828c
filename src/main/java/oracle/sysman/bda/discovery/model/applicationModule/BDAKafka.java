package oracle.sysman.bda.discovery.model.applicationModule;

import java.util.ArrayList;

/**
 * 
 * BDA Model class for Kafka service as Target of the Application Module.
 */
public class BDAKafka extends BDASoftwareComponent
{
    //  list of Kafka brokers constitute a Kafka service
    private ArrayList<BDAKafkaBroker> kafkaBrokers;
    
    /**
     * The broker list starts empty rather than null, so getKafkaBrokers is always safe to iterate.
     */
    public BDAKafka(String name)
    {
        super(name, "oracle_hadoop_kafka");
        kafkaBrokers = new ArrayList<BDAKafkaBroker>();
    } 
    
    // method to add kafka broker
    public void addKafkaBrokers(BDAKafkaBroker kafkaBroker)
    {
        // The parent names are copied at add time; if the service is renamed later, brokers
        // already added keep the old values.
        kafkaBroker.setCmParentClusterName(getCmParentClusterName());
        kafkaBroker.setCmParentServiceName(getCmTargetName());
        kafkaBrokers.add(kafkaBroker);
    }
    
    // method to retrieve list of kafka brokers
    public ArrayList<BDAKafkaBroker> getKafkaBrokers()
    {
        // This returns the live list, so changes made by callers alter this service's brokers.
        return kafkaBrokers;
    }
}
