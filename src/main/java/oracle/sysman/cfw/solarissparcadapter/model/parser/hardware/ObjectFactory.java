/*
 * Gives JAXB a factory method for each class in the hardware tree, from the Hardware root down to
 * the nested host, cluster, network, storage and credential types. Each method returns a new
 * instance with no fields set; list fields stay null until their getters create them.
 */
package oracle.sysman.cfw.solarissparcadapter.model.parser.hardware;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * The registry annotation marks this class as the place JAXB looks for factory methods when a
 * context is built for this package.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * The root is a plain instance; version and name stay null until set or unmarshalled.
     */
    public Hardware createHardware() {
        return new Hardware();
    }

    public Hardware.Clusters createHardwareClusters() {
        return new Hardware.Clusters();
    }

    public Hardware.Clusters.Cluster createHardwareClustersCluster() {
        return new Hardware.Clusters.Cluster();
    }

    public Hardware.Clusters.Cluster.Storages createHardwareClustersClusterStorages() {
        return new Hardware.Clusters.Cluster.Storages();
    }

    public Hardware.Clusters.Cluster.Hosts createHardwareClustersClusterHosts() {
        return new Hardware.Clusters.Cluster.Hosts();
    }

    public Hardware.Clusters.Cluster.Hosts.Host createHardwareClustersClusterHostsHost() {
        return new Hardware.Clusters.Cluster.Hosts.Host();
    }

    public Hardware.Clusters.Cluster.Hosts.Host.Storages createHardwareClustersClusterHostsHostStorages() {
        return new Hardware.Clusters.Cluster.Hosts.Host.Storages();
    }

    public Hardware.Clusters.Cluster.Hosts.Host.Network createHardwareClustersClusterHostsHostNetwork() {
        return new Hardware.Clusters.Cluster.Hosts.Host.Network();
    }

    public Hardware.Clusters.Cluster.Hosts.Host.Network.Interfaces createHardwareClustersClusterHostsHostNetworkInterfaces() {
        return new Hardware.Clusters.Cluster.Hosts.Host.Network.Interfaces();
    }

    public Hardware.Hosts createHardwareHosts() {
        return new Hardware.Hosts();
    }

    public Hardware.Hosts.Host createHardwareHostsHost() {
        // Because count starts null, a host made here reports a count of 1 until setCount is
        // called.
        return new Hardware.Hosts.Host();
    }

    public Hardware.Hosts.Host.Storages createHardwareHostsHostStorages() {
        return new Hardware.Hosts.Host.Storages();
    }

    public Hardware.Hosts.Host.Network createHardwareHostsHostNetwork() {
        return new Hardware.Hosts.Host.Network();
    }

    public Hardware.Hosts.Host.Network.Interfaces createHardwareHostsHostNetworkInterfaces() {
        return new Hardware.Hosts.Host.Network.Interfaces();
    }

    /**
     * The cluster-level storage from this method differs from the per-host storage further down in
     * attribute types, and only it carries an options attribute.
     */
    public Hardware.Clusters.Cluster.Storages.Storage createHardwareClustersClusterStoragesStorage() {
        return new Hardware.Clusters.Cluster.Storages.Storage();
    }

    public Hardware.Clusters.Cluster.Hosts.Host.Storages.Storage createHardwareClustersClusterHostsHostStoragesStorage() {
        return new Hardware.Clusters.Cluster.Hosts.Host.Storages.Storage();
    }

    public Hardware.Clusters.Cluster.Hosts.Host.Network.Interfaces.Interface createHardwareClustersClusterHostsHostNetworkInterfacesInterface() {
        return new Hardware.Clusters.Cluster.Hosts.Host.Network.Interfaces.Interface();
    }

    public Hardware.Hosts.Host.VserverType createHardwareHostsHostVserverType() {
        return new Hardware.Hosts.Host.VserverType();
    }

    public Hardware.Hosts.Host.Platform createHardwareHostsHostPlatform() {
        return new Hardware.Hosts.Host.Platform();
    }

    public Hardware.Hosts.Host.ServerTemplate createHardwareHostsHostServerTemplate() {
        return new Hardware.Hosts.Host.ServerTemplate();
    }

    public Hardware.Hosts.Host.Credentials createHardwareHostsHostCredentials() {
        return new Hardware.Hosts.Host.Credentials();
    }

    public Hardware.Hosts.Host.Storages.Storage createHardwareHostsHostStoragesStorage() {
        return new Hardware.Hosts.Host.Storages.Storage();
    }

    public Hardware.Hosts.Host.Network.Interfaces.Interface createHardwareHostsHostNetworkInterfacesInterface() {
        // The interface made here starts with shared and configure false and type null.
        return new Hardware.Hosts.Host.Network.Interfaces.Interface();
    }

}
