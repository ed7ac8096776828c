package oracle.sysman.agent.util;

import java.io.Closeable;
import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.logging.ConsoleHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

public class AgentPoolPortHandler {

    private static Logger                logger       = Logger.getLogger(AgentPoolPortHandler.class
                                                              .getName());

    private static int DEFAULT_MAX_PORT = 65535;

    /**
     * List of used ports
     */
    
    private static List<Integer> usedPorts = new Vector<>();

    /**
     * Returns the desired port if it is free, otherwise looks for ports which
     * are greater than the given port till next portRange size. If any free
     * port is not found, it will return 0.
     */
    public static int getFreePort(String[] protocols, List<InetAddress> addresses, int desiredPort,
            int portRange) {

        // The range must end at or below DEFAULT_MAX_PORT. For example, desiredPort 8584 with
        // portRange 10 probes 8584 through 8594, eleven ports, because the loop bound is
        // inclusive.
        if (desiredPort < 0 || portRange < 0 || (desiredPort + portRange) > DEFAULT_MAX_PORT) {
            return 0;
        }

        if (addresses == null || addresses.size() == 0 || protocols == null
                || protocols.length == 0) {
            return 0;
        }

        // A result of 0 means no port was found. A desiredPort of 0 also yields 0, so the two
        // cases cannot be told apart from the return value.
        int freePort = 0;

        // Using portRange we can try to search for another port if desired one
        // is not free.
        for (int i = 0; i <= portRange; i++) {
            int port = desiredPort + i;
            // The port must be free for every address and protocol combination, not just one,
            // before it counts.
            if (!usedPorts.contains(Integer.valueOf(port)) && isPortFree(protocols, addresses, port)) {
                freePort = port;
                // Ports found here are recorded in usedPorts and skipped by later calls, so the
                // same port is not returned twice.
                usedPorts.add(Integer.valueOf(freePort));
                break;
            }
        }
        return freePort;

    }
    
    /**
     * Checks whether given port is free or not for all passed addresses and
     * protocols.
     */
    public static boolean isPortFree(String[] protocols, List<InetAddress> addresses, int port) {

        // at least one address and protocol must be passed
        if (addresses.size() == 0 || protocols.length == 0) {
            return false;
        }

        for (InetAddress address : addresses) {
            for (String protocol : protocols) {
                boolean isFree = isPortFree(protocol, address, port);
                if (!isFree) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Checks whether port is free or not for the given IP address
     * 
     * @return true if port is free else false
     */
    public static boolean isPortFree(String protocol, InetAddress address, int port) {

        logger.log(Level.FINE, "Checking for [{0}] [{1}] [{2}]", new Object[] { protocol,
                address.getHostAddress(), String.valueOf(port) });

        Closeable serverSocket = null;
        boolean isFree = false;
        try {
            // Only the exact string "UDP" probes with a datagram socket; any other protocol name,
            // including "udp", is probed as TCP.
            if ("UDP".equals(protocol)) {
                serverSocket = new DatagramSocket(port, address);
            } else {
                // Binding the address and port is the test: success means nothing else holds it
                // right now. The socket is closed straight away, so the port is not reserved and
                // another process can still take it before the caller binds it.
                serverSocket = new ServerSocket(port, 0, address);
            }
            isFree = true;
        } catch (IOException e) {
            logger.log(Level.FINE, "Port is NOT Free");
        } finally {
            if (serverSocket != null) {
                try {
                    serverSocket.close();
                } catch (IOException e) {
                    // A failed close reports the port as not free, even though the bind succeeded.
                    isFree = false;
                    e.printStackTrace();
                }
            }
        }

        logger.log(Level.FINE, "Port Free {0}", new Object[] { isFree });

        return isFree;
    }

    /**
     * Returns the addresses the local host name resolves to, plus the IPv4
     * (127.0.0.1) and IPv6 (::1) loopback addresses, each as selected by the
     * flags.
     * 
     * @throws UnknownHostException
     */
    public static List<InetAddress> getAllLocalAddresses(boolean localIPs, boolean ipv4Loopback, boolean ipv6Loopback)
            throws UnknownHostException {
        List<InetAddress> addresses = new ArrayList<>();
        
        // getLocalHost and getAllByName throw UnknownHostException when the host name does not
        // resolve, and no loopback addresses are added in that case.
        if(localIPs) {
            String hostName = InetAddress.getLocalHost().getHostName();
            for (InetAddress localAddress : InetAddress.getAllByName(hostName)) {
                logger.log(Level.FINE, "List of InetAddress to check {0}", new Object[] { localAddress });
                addresses.add(localAddress);
            }
        }

        if (ipv4Loopback) {
            InetAddress loopback = InetAddress.getByName("127.0.0.1");
            logger.log(Level.FINE, "List of InetAddress to check {0}", new Object[] { loopback });
            addresses.add(loopback);
        }

        if (ipv6Loopback) {
            InetAddress loopback = InetAddress.getByName("::1");
            logger.log(Level.FINE, "List of InetAddress to check {0}",
                    new Object[] { loopback });
            addresses.add(InetAddress.getByName("::1"));
        }

        return addresses;
    }

    /*
     * Reads ports and ranges from system properties and prints
     * "code,clusterPort,commPort,clntPort,message".
     */
    public static void main(String[] args) {
        
        int code = 0;
        String msg = "";
        int clusterPortFree = -1, commPortFree = -1, clntPortFree = -1;
        
        try {
            
            boolean consoleLogging = Boolean.parseBoolean(System.getProperty("consoleLogging", "false"));
            int clusterPort = Integer.parseInt(System.getProperty("clusterPort", "8584"));
            int clusterPortRange = Integer.parseInt(System.getProperty("clusterPortRange", "10"));
            int commPort = Integer.parseInt(System.getProperty("commPort", "9403"));
            int commPortRange = Integer.parseInt(System.getProperty("commPortRange", "10"));
            int clntPort = Integer.parseInt(System.getProperty("clntPort", "9503"));
            int clntPortRange = Integer.parseInt(System.getProperty("clntPortRange", "10"));
            String[] protocols = System.getProperty("protocols", "TCP").trim().split("\\s*,\\s*");
            
            if(consoleLogging) {
                
                Handler h = new ConsoleHandler();
                h.setLevel(Level.FINE);
                logger.addHandler(h);
                logger.setLevel(Level.FINE);
            }
            
            // get list of IP addresses to check port availability
            List<InetAddress> addresses = getAllLocalAddresses(true, true, true);
            logger.log(Level.FINE, "List of IP address to check port availability {0}", new Object[] { addresses });

            logger.log(Level.FINE, "Cluster port: givenClusterPort: {0}, {1}, {2}, {3}, {4}, {5}",
                    new Object[] { clusterPort, clusterPortRange, commPort, commPortRange, clntPort, clntPortRange });

            clusterPortFree = getFreePort(protocols, addresses, clusterPort, clusterPortRange);
            logger.log(Level.FINE, "Cluster port Free: {0}", new Object[] { clusterPortFree });

            commPortFree = getFreePort(protocols, addresses, commPort, commPortRange);
            logger.log(Level.FINE, "Communication port Free: {0}", new Object[] { commPortFree });

            clntPortFree = getFreePort(protocols, addresses, clntPort, clntPortRange);
            logger.log(Level.FINE, "Client connect port Free: {0}", new Object[] { clntPortFree });

            // Codes are tested in order, so only the first failure is reported. For example, if
            // both the comm and client ports fail, only code 3 is printed.
            if (clusterPortFree == 0 && clusterPort != 0) {
                code = 1;
                msg = "Given cluster port is not free";
            } else if (clusterPortFree == 0 && clusterPort == 0) {
                code = 2;
                msg = "Could not find free cluster port in the given port range";
            } else if (commPortFree == 0) {
                code = 3;
                msg = "Could not find free communication port in the given port range";
            } else if (clntPortFree == 0) {
                code = 4;
                msg = "Could not find free client port in the given port range";
            } else {
                code = 0;
                msg = "Success";
            }
        } catch (Exception e) {
            // A non-numeric port property throws NumberFormatException and lands here. The port
            // fields keep -1 for any lookup that had not completed.
            code = -1;
            msg = "Error getting agent cluster ports. " + e.getMessage();
            e.printStackTrace(System.err);
        }

        // This is a single comma-separated line on stdout, for example "0,8584,9403,9503,Success".
        // The message is last because it may itself contain commas.
        String ret = String.format("%d,%d,%d,%d,%s", code, clusterPortFree, commPortFree,
                clntPortFree, msg);
        System.out.println(ret);
    }
}
