/*
 * Maps a hardware description document onto Java objects for JAXB, rooted at a Hardware element
 * that holds a hosts list of standalone virtual servers and an optional clusters block. Every
 * class binds its fields directly, so each XML name comes from an annotation or from the field's
 * name, not from the getters. Unmarshalling fills the fields. Code that builds a tree by hand sets
 * child objects through setters, but adds entries through the live lists that the list getters
 * create on first use, since no list setters exist. An absent attribute leaves a wrapper field
 * null and a primitive field at its Java default.
 */
package oracle.sysman.cfw.solarissparcadapter.model.parser.hardware;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * An empty propOrder leaves the order of the hosts and clusters children unfixed, unlike the
 * nested types below, whose propOrder fixes a sequence.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {

})
@XmlRootElement(name = "Hardware")
public class Hardware {

    // Marked required in the binding; it is the container for every standalone host entry.
    @XmlElement(required = true)
    protected Hardware.Hosts hosts;
    // With no annotation it binds as an optional element named clusters after the field, and stays
    // null when the document has no clusters block.
    protected Hardware.Clusters clusters;
    // A Float wrapper, so a document without a version attribute gives null rather than 0.0.
    @XmlAttribute(name = "version")
    protected Float version;
    // An attribute of the root element, separate from the per-host name elements further down.
    @XmlAttribute(name = "name")
    protected String name;

    
    //Getters/Setters
    public Hardware.Hosts getHosts() {
        // Returns null until set or filled by unmarshalling; unlike the list getters, no empty
        // container is created here.
        return hosts;
    }
    public void setHosts(Hardware.Hosts value) {
        this.hosts = value;
    }

    
    public Hardware.Clusters getClusters() {
        return clusters;
    }
    public void setClusters(Hardware.Clusters value) {
        this.clusters = value;
    }

    
    public Float getVersion() {
        return version;
    }
    public void setVersion(Float value) {
        this.version = value;
    }

    
    public String getName() {
        return name;
    }
    public void setName(String value) {
        this.name = value;
    }

    
    //---------------Model
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "host"
    })
    public static class Hosts {

        // Each host child becomes one entry, kept in document order.
        @XmlElement(required = true)
        protected List<Hardware.Hosts.Host> host;

        
        public List<Hardware.Hosts.Host> getHost() {
            // Creates the list on first access, so callers can add hosts straight into it; the
            // same instance is returned afterwards, and its contents are what gets marshalled.
            if (host == null) {
                host = new ArrayList<Hardware.Hosts.Host>();
            }
            return this.host;
        }

        // propOrder fixes the element sequence from vserver_type through credentials when
        // marshalling; the count attribute is left out because attributes carry no order.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "vserverType",
            "platform",
            "serverTemplate",
            "vserverId",
            "namePrefix",
            "name",
            "hostname",
            "network",
            "storages",
            "credentials"
        })
        public static class Host {

            // The XML element is vserver_type, so the name has to be given because it differs from
            // the field.
            @XmlElement(name = "vserver_type", required = true)
            protected Hardware.Hosts.Host.VserverType vserverType;
            // Unannotated, so it binds as an optional element called platform.
            protected Hardware.Hosts.Host.Platform platform;
            // Bound to the underscored element server_template.
            @XmlElement(name = "server_template", required = true)
            protected Hardware.Hosts.Host.ServerTemplate serverTemplate;
            // Plain text of the vserver_id element, with no further structure.
            @XmlElement(name = "vserver_id", required = true)
            protected String vserverId;
            // The element name name-prefix has a hyphen, which a Java identifier cannot hold,
            // hence the explicit name.
            @XmlElement(name = "name-prefix", required = true)
            protected String namePrefix;
            @XmlElement(required = true)
            protected String name;
            @XmlElement(required = true)
            protected String hostname;
            @XmlElement(required = true)
            protected Hardware.Hosts.Host.Network network;
            // Optional, so a host without a storages element keeps this null.
            protected Hardware.Hosts.Host.Storages storages;
            @XmlElement(required = true)
            protected Hardware.Hosts.Host.Credentials credentials;
            // A Byte wrapper keeps an absent attribute apart from an explicit value, and holds
            // only -128 to 127.
            @XmlAttribute(name = "count")
            protected Byte count;

            
            public Hardware.Hosts.Host.VserverType getVserverType() {
                return vserverType;
            }
            public void setVserverType(Hardware.Hosts.Host.VserverType value) {
                this.vserverType = value;
            }

            
            public Hardware.Hosts.Host.Platform getPlatform() {
                return platform;
            }
            public void setPlatform(Hardware.Hosts.Host.Platform value) {
                this.platform = value;
            }

            
            public Hardware.Hosts.Host.ServerTemplate getServerTemplate() {
                return serverTemplate;
            }
            public void setServerTemplate(Hardware.Hosts.Host.ServerTemplate value) {
                this.serverTemplate = value;
            }

            
            public String getVserverId() {
                return vserverId;
            }
            public void setVserverId(String value) {
                this.vserverId = value;
            }

            
            public String getNamePrefix() {
                return namePrefix;
            }
            public void setNamePrefix(String value) {
                this.namePrefix = value;
            }

            
            public String getName() {
                return name;
            }
            public void setName(String value) {
                this.name = value;
            }

            
            public String getHostname() {
                return hostname;
            }
            public void setHostname(String value) {
                this.hostname = value;
            }

            
            public Hardware.Hosts.Host.Network getNetwork() {
                return network;
            }
            public void setNetwork(Hardware.Hosts.Host.Network value) {
                this.network = value;
            }

            
            public Hardware.Hosts.Host.Storages getStorages() {
                return storages;
            }
            public void setStorages(Hardware.Hosts.Host.Storages value) {
                this.storages = value;
            }

            
            public Hardware.Hosts.Host.Credentials getCredentials() {
                return credentials;
            }
            public void setCredentials(Hardware.Hosts.Host.Credentials value) {
                this.credentials = value;
            }

            
            public byte getCount() {
                // An absent count reads as 1: a host element without count yields 1, count="3"
                // yields 3, and setCount(null) brings back the default of 1.
                if (count == null) {
                    return ((byte) 1);
                } else {
                    return count;
                }
            }
            public void setCount(Byte value) {
                this.count = value;
            }

            // Holds only a username; no other credential field is bound.
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "username"
            })
            public static class Credentials {

                @XmlElement(required = true)
                protected String username;

                
                public String getUsername() {
                    return username;
                }
                public void setUsername(String value) {
                    this.username = value;
                }

            }

            // A wrapper level, so the document nests network, interfaces and interface in turn.
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "interfaces"
            })
            public static class Network {

                // Required in the binding; the getter returns null when it has not been set.
                @XmlElement(required = true)
                protected Hardware.Hosts.Host.Network.Interfaces interfaces;

                
                public Hardware.Hosts.Host.Network.Interfaces getInterfaces() {
                    return interfaces;
                }
                public void setInterfaces(Hardware.Hosts.Host.Network.Interfaces value) {
                    this.interfaces = value;
                }

                // Holds the repeated interface elements of one host's network.
                @XmlAccessorType(XmlAccessType.FIELD)
                @XmlType(name = "", propOrder = {
                    "_interface"
                })
                public static class Interfaces {

                    // Named _interface because interface is a Java keyword; the element name stays
                    // interface.
                    @XmlElement(name = "interface", required = true)
                    protected List<Hardware.Hosts.Host.Network.Interfaces.Interface> _interface;

                    
                    public List<Hardware.Hosts.Host.Network.Interfaces.Interface> getInterface() {
                        // Created on first access, like the other list getters, so callers add
                        // interfaces to the returned list.
                        if (_interface == null) {
                            _interface = new ArrayList<Hardware.Hosts.Host.Network.Interfaces.Interface>();
                        }
                        return this._interface;
                    }

                    // Text content plus attributes on one element; only id, shared and configure
                    // are marked required.
                    @XmlAccessorType(XmlAccessType.FIELD)
                    @XmlType(name = "", propOrder = {
                        "value"
                    })
                    public static class Interface {

                        // The element's text content, bound alongside the attributes of the same
                        // element.
                        @XmlValue
                        protected String value;
                        @XmlAttribute(name = "name")
                        protected String name;
                        @XmlAttribute(name = "id", required = true)
                        protected String id;
                        // Maps the attribute text public or private to a VnetType constant through
                        // its enum values.
                        @XmlAttribute(name = "type")
                        protected VnetType type;
                        // Kept as a string with no address format applied by the binding.
                        @XmlAttribute(name = "ip")
                        protected String ip;
                        // A primitive boolean, so an absent shared attribute reads as false, as
                        // does configure below.
                        @XmlAttribute(name = "shared", required = true)
                        protected boolean shared;
                        @XmlAttribute(name = "configure", required = true)
                        protected boolean configure;

                        
                        public String getValue() {
                            return value;
                        }
                        public void setValue(String value) {
                            this.value = value;
                        }

                        
                        public String getName() {
                            return name;
                        }
                        public void setName(String value) {
                            this.name =  value;
                        }

                        
                        public String getId() {
                            return id;
                        }
                        public void setId(String value) {
                            this.id = value;
                        }

                        
                        public VnetType getType() {
                            return type;
                        }
                        public void setType(VnetType value) {
                            this.type = value;
                        }

                        
                        public String getIp() {
                            return ip;
                        }
                        public void setIp(String value) {
                            this.ip = value;
                        }

                        
                        public boolean isShared() {
                            return shared;
                        }
                        public void setShared(boolean value) {
                            this.shared = value;
                        }

                        
                        public boolean isConfigure() {
                            return configure;
                        }
                        public void setConfigure(boolean value) {
                            this.configure = value;
                        }

                    }

                }

            }

            // Carries text content with optional id and os attributes.
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "value"
            })
            public static class Platform {

                @XmlValue
                protected String value;
                // unsignedLong can exceed the range of long, so the id is held as a BigInteger.
                @XmlAttribute(name = "id")
                @XmlSchemaType(name = "unsignedLong")
                protected BigInteger id;
                @XmlAttribute(name = "os")
                protected String os;

                
                public String getValue() {
                    return value;
                }
                public void setValue(String value) {
                    this.value = value;
                }

                
                public BigInteger getId() {
                    return id;
                }
                public void setId(BigInteger value) {
                    this.id = value;
                }

                
                public String getOs() {
                    return os;
                }
                public void setOs(String value) {
                    this.os = value;
                }

            }

            // Unlike Platform and VserverType, its id is a plain string rather than a number.
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "value"
            })
            public static class ServerTemplate {

                @XmlValue
                protected String value;
                // The only required attribute of the server template.
                @XmlAttribute(name = "id", required = true)
                protected String id;
                @XmlAttribute(name = "name")
                protected String name;

                
                public String getValue() {
                    return value;
                }
                public void setValue(String value) {
                    this.value = value;
                }

                
                public String getId() {
                    return id;
                }
                public void setId(String value) {
                    this.id = value;
                }

                
                public String getName() {
                    return name;
                }
                public void setName(String value) {
                    this.name = value;
                }

            }

            // The storage list is not marked required, so a storages element may hold no storage
            // children.
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "storage"
            })
            public static class Storages {

                protected List<Hardware.Hosts.Host.Storages.Storage> storage;

                
                public List<Hardware.Hosts.Host.Storages.Storage> getStorage() {
                    // Created on first access so callers can append storage entries straight away.
                    if (storage == null) {
                        storage = new ArrayList<Hardware.Hosts.Host.Storages.Storage>();
                    }
                    return this.storage;
                }

                // Describes one storage entry as text content with attributes for name, id, type,
                // location, size and sharing.
                @XmlAccessorType(XmlAccessType.FIELD)
                @XmlType(name = "", propOrder = {
                    "value"
                })
                public static class Storage {

                    @XmlValue
                    protected String value;
                    @XmlAttribute(name = "name")
                    protected String name;
                    @XmlAttribute(name = "id")
                    protected String id;
                    // Binds to the StorageType constants, where the attribute text must be RAW or
                    // NFS.
                    @XmlAttribute(name = "type")
                    protected StorageType type;
                    @XmlAttribute(name = "location")
                    protected String location;
                    // Required and unsignedLong, held as a BigInteger so sizes beyond the long
                    // range fit.
                    @XmlAttribute(name = "size", required = true)
                    @XmlSchemaType(name = "unsignedLong")
                    protected BigInteger size;
                    // A primitive boolean, so a missing shared attribute reads as false.
                    @XmlAttribute(name = "shared", required = true)
                    protected boolean shared;

                    
                    public String getValue() {
                        return value;
                    }
                    public void setValue(String value) {
                        this.value = value;
                    }

                    
                    public String getName() {
                        return name;
                    }
                    public void setName(String value) {
                        this.name = value;
                    }

                    
                    public String getId() {
                        return id;
                    }
                    public void setId(String value) {
                        this.id = value;
                    }

                    
                    public StorageType getType() {
                        return type;
                    }
                    public void setType(StorageType value) {
                        this.type = value;
                    }

                    
                    public String getLocation() {
                        return location;
                    }
                    public void setLocation(String value) {
                        this.location = value;
                    }

                    
                    public BigInteger getSize() {
                        return size;
                    }
                    public void setSize(BigInteger value) {
                        this.size = value;
                    }

                    
                    public boolean isShared() {
                        return shared;
                    }
                    public void setShared(boolean value) {
                        this.shared = value;
                    }

                }

            }

            // Its id is a required unsignedLong held as a BigInteger, while Platform's id is
            // optional.
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "value"
            })
            public static class VserverType {

                @XmlValue
                protected String value;
                @XmlAttribute(name = "id", required = true)
                @XmlSchemaType(name = "unsignedLong")
                protected BigInteger id;
                @XmlAttribute(name = "name")
                protected String name;

                
                public String getValue() {
                    return value;
                }
                public void setValue(String value) {
                    this.value = value;
                }

                
                public BigInteger getId() {
                    return id;
                }
                public void setId(BigInteger value) {
                    this.id = value;
                }

                
                public String getName() {
                    return name;
                }
                public void setName(String value) {
                    this.name = value;
                }

            }

        }

    }



    // Holds one Cluster rather than a list, unlike Hosts, which holds many.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "cluster"
    })
    public static class Clusters {

        // The getter returns null until a cluster is set or unmarshalled.
        @XmlElement(required = true)
        protected Hardware.Clusters.Cluster cluster;

        
        public Hardware.Clusters.Cluster getCluster() {
            return cluster;
        }
        public void setCluster(Hardware.Clusters.Cluster value) {
            this.cluster = value;
        }

        // propOrder puts hosts first, then storages, then scanname when marshalling.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "hosts",
            "storages",
            "scanname"
        })
        public static class Cluster {

            @XmlElement(required = true)
            protected Hardware.Clusters.Cluster.Hosts hosts;
            @XmlElement(required = true)
            protected Hardware.Clusters.Cluster.Storages storages;
            // The scanname element as plain text.
            @XmlElement(required = true)
            protected String scanname;

            
            public Hardware.Clusters.Cluster.Hosts getHosts() {
                return hosts;
            }
            public void setHosts(Hardware.Clusters.Cluster.Hosts value) {
                this.hosts = value;
            }

            
            public Hardware.Clusters.Cluster.Storages getStorages() {
                return storages;
            }
            public void setStorages(Hardware.Clusters.Cluster.Storages value) {
                this.storages = value;
            }

            
            public String getScanname() {
                return scanname;
            }
            public void setScanname(String value) {
                this.scanname = value;
            }

            // The cluster's own host list, typed separately from the standalone
            // Hardware.Hosts.Host.
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "host"
            })
            public static class Hosts {

                // No annotation, so each entry binds to an element named host after the field.
                protected List<Hardware.Clusters.Cluster.Hosts.Host> host;

                
                public List<Hardware.Clusters.Cluster.Hosts.Host> getHost() {
                    // Created on first access; callers add cluster hosts to the returned list.
                    if (host == null) {
                        host = new ArrayList<Hardware.Clusters.Cluster.Hosts.Host>();
                    }
                    return this.host;
                }

                // Binds platformId, hostname, virtualhostname, network and storages in that fixed
                // order.
                @XmlAccessorType(XmlAccessType.FIELD)
                @XmlType(name = "", propOrder = {
                    "platformId",
                    "hostname",
                    "virtualhostname",
                    "network",
                    "storages"
                })
                public static class Host {

                    // Unannotated, so the element is named platformId after the field, in camel
                    // case rather than the underscored style of the standalone host; being a
                    // primitive short, it reads 0 when absent.
                    protected short platformId;
                    @XmlElement(required = true)
                    protected String hostname;
                    // Required in the binding, and kept as text with no link to hostname.
                    @XmlElement(required = true)
                    protected String virtualhostname;
                    @XmlElement(required = true)
                    protected Hardware.Clusters.Cluster.Hosts.Host.Network network;
                    @XmlElement(required = true)
                    protected Hardware.Clusters.Cluster.Hosts.Host.Storages storages;

                    
                    public short getPlatformId() {
                        return platformId;
                    }
                    public void setPlatformId(short value) {
                        this.platformId = value;
                    }

                    
                    public String getHostname() {
                        return hostname;
                    }
                    public void setHostname(String value) {
                        this.hostname = value;
                    }

                    
                    public String getVirtualhostname() {
                        return virtualhostname;
                    }
                    public void setVirtualhostname(String value) {
                        this.virtualhostname = value;
                    }

                    
                    public Hardware.Clusters.Cluster.Hosts.Host.Network getNetwork() {
                        return network;
                    }
                    public void setNetwork(Hardware.Clusters.Cluster.Hosts.Host.Network value) {
                        this.network = value;
                    }

                    
                    public Hardware.Clusters.Cluster.Hosts.Host.Storages getStorages() {
                        return storages;
                    }
                    public void setStorages(Hardware.Clusters.Cluster.Hosts.Host.Storages value) {
                        this.storages = value;
                    }

                    // Mirrors the standalone host's network wrapper with its own nested types.
                    @XmlAccessorType(XmlAccessType.FIELD)
                    @XmlType(name = "", propOrder = {
                        "interfaces"
                    })
                    public static class Network {

                        // Required in the binding; the getter returns null until set.
                        @XmlElement(required = true)
                        protected Hardware.Clusters.Cluster.Hosts.Host.Network.Interfaces interfaces;

                        
                        public Hardware.Clusters.Cluster.Hosts.Host.Network.Interfaces getInterfaces() {
                            return interfaces;
                        }
                        public void setInterfaces(Hardware.Clusters.Cluster.Hosts.Host.Network.Interfaces value) {
                            this.interfaces = value;
                        }

                        @XmlAccessorType(XmlAccessType.FIELD)
                        @XmlType(name = "", propOrder = {
                            "_interface"
                        })
                        public static class Interfaces {

                            // Not marked required, unlike the standalone host's interface list.
                            @XmlElement(name = "interface")
                            protected List<Hardware.Clusters.Cluster.Hosts.Host.Network.Interfaces.Interface> _interface;

                            
                            public List<Hardware.Clusters.Cluster.Hosts.Host.Network.Interfaces.Interface> getInterface() {
                                // Created on first access so interfaces can be appended.
                                if (_interface == null) {
                                    _interface = new ArrayList<Hardware.Clusters.Cluster.Hosts.Host.Network.Interfaces.Interface>();
                                }
                                return this._interface;
                            }

                            // Holds only text, name and type; its type is a free string, not a
                            // VnetType, so values are not limited to public or private.
                            @XmlAccessorType(XmlAccessType.FIELD)
                            @XmlType(name = "", propOrder = {
                                "value"
                            })
                            public static class Interface {

                                @XmlValue
                                protected String value;
                                @XmlAttribute(name = "name")
                                protected String name;
                                @XmlAttribute(name = "type")
                                protected String type;

                                
                                public String getValue() {
                                    return value;
                                }
                                public void setValue(String value) {
                                    this.value = value;
                                }

                                
                                public String getName() {
                                    return name;
                                }
                                public void setName(String value) {
                                    this.name = value;
                                }

                                
                                public String getType() {
                                    return type;
                                }
                                public void setType(String value) {
                                    this.type = value;
                                }

                            }

                        }

                    }

                    // Holds one storage entry per cluster host rather than a list.
                    @XmlAccessorType(XmlAccessType.FIELD)
                    @XmlType(name = "", propOrder = {
                        "storage"
                    })
                    public static class Storages {

                        // Required in the binding; the getter returns null until set.
                        @XmlElement(required = true)
                        protected Hardware.Clusters.Cluster.Hosts.Host.Storages.Storage storage;

                        
                        public Hardware.Clusters.Cluster.Hosts.Host.Storages.Storage getStorage() {
                            return storage;
                        }
                        public void setStorage(Hardware.Clusters.Cluster.Hosts.Host.Storages.Storage value) {
                            this.storage = value;
                        }

                        // Every attribute is a String, so size is kept as text and the binding
                        // does no numeric check on it.
                        @XmlAccessorType(XmlAccessType.FIELD)
                        @XmlType(name = "", propOrder = {
                            "value"
                        })
                        public static class Storage {

                            @XmlValue
                            protected String value;
                            @XmlAttribute(name = "type")
                            protected String type;
                            @XmlAttribute(name = "location")
                            protected String location;
                            @XmlAttribute(name = "size")
                            protected String size;

                            
                            public String getValue() {
                                return value;
                            }
                            public void setValue(String value) {
                                this.value = value;
                            }

                            
                            public String getType() {
                                return type;
                            }
                            public void setType(String value) {
                                this.type = value;
                            }

                            
                            public String getLocation() {
                                return location;
                            }
                            public void setLocation(String value) {
                                this.location = value;
                            }

                            
                            public String getSize() {
                                return size;
                            }
                            public void setSize(String value) {
                                this.size = value;
                            }

                        }

                    }

                }

            }

            // The cluster-wide storage list, separate from the per-host storage in each cluster
            // host.
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "storage"
            })
            public static class Storages {

                // No annotation, so entries bind to elements named storage; not required, so the
                // list may be empty.
                protected List<Hardware.Clusters.Cluster.Storages.Storage> storage;

                
                public List<Hardware.Clusters.Cluster.Storages.Storage> getStorage() {
                    // Created on first access so cluster storage entries can be appended.
                    if (storage == null) {
                        storage = new ArrayList<Hardware.Clusters.Cluster.Storages.Storage>();
                    }
                    return this.storage;
                }

                // Unlike the standalone host storage, shared and size are strings here, and only
                // this type carries an options attribute.
                @XmlAccessorType(XmlAccessType.FIELD)
                @XmlType(name = "", propOrder = {
                    "value"
                })
                public static class Storage {

                    @XmlValue
                    protected String value;
                    // Kept as text, so values such as true or false are not turned into a boolean.
                    @XmlAttribute(name = "shared")
                    protected String shared;
                    @XmlAttribute(name = "type")
                    protected String type;
                    @XmlAttribute(name = "location")
                    protected String location;
                    @XmlAttribute(name = "size")
                    protected String size;
                    // Free-form text passed through as written in the document.
                    @XmlAttribute(name = "options")
                    protected String options;

                    
                    public String getValue() {
                        return value;
                    }
                    public void setValue(String value) {
                        this.value = value;
                    }

                    
                    public String getShared() {
                        return shared;
                    }
                    public void setShared(String value) {
                        this.shared = value;
                    }

                    
                    public String getType() {
                        return type;
                    }
                    public void setType(String value) {
                        this.type = value;
                    }

                    
                    public String getLocation() {
                        return location;
                    }
                    public void setLocation(String value) {
                        this.location = value;
                    }

                    
                    public String getSize() {
                        return size;
                    }
                    public void setSize(String value) {
                        this.size = value;
                    }

                    
                    public String getOptions() {
                        return options;
                    }
                    public void setOptions(String value) {
                        this.options = value;
                    }

                }

            }

        }

    }

}
