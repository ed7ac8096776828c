/*
 * Carries the data for a server migration choice: the cluster, the current and destination
 * machine, the preferred, hosting and destination servers for JMS and JTA, the candidate lists for
 * each choice, and three flags. Each setter stores its argument as given and each getter returns
 * the stored value. Nothing checks, converts or links the fields, so the code that fills the bean
 * must keep related values in step, such as a server name and its target name, or a chosen
 * destination and its candidate list. Unset strings and lists read back as null, and unset flags
 * read back as false.
 */
package oracle.sysman.as.wlsc.model.cvo.env.server;

import java.util.ArrayList;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public class ServerControlMigrationBean extends ConsoleValueObject
{
    /**
     * Returns the same list reference that was passed to the setter, not a copy, so changes made
     * through it are seen by every holder of that list; the list is untyped and is null until set.
     */
    public ArrayList getCandidateJmsServers ()
    {
        return candidateJmsServers;
    }

    /**
     * Stores the caller's list itself, so later edits the caller makes to that list show through
     * this bean.
     */
    public void setCandidateJmsServers (ArrayList candidateJmsServers)
    {
        this.candidateJmsServers = candidateJmsServers;
    }

    public ArrayList getCandidateJtaServers ()
    {
        return candidateJtaServers;
    }

    public void setCandidateJtaServers (ArrayList candidateJtaServers)
    {
        this.candidateJtaServers = candidateJtaServers;
    }

    /**
     * Candidate machines are held the same way as the candidate server lists: a shared reference
     * that is null when unset.
     */
    public ArrayList getCandidateMachines ()
    {
        return candidateMachines;
    }

    public void setCandidateMachines (ArrayList candidateMachines)
    {
        this.candidateMachines = candidateMachines;
    }

    public String getClusterName ()
    {
        return clusterName;
    }

    public void setClusterName (String clusterName)
    {
        this.clusterName = clusterName;
    }

    public String getClusterTargetName ()
    {
        return clusterTargetName;
    }

    public void setClusterTargetName (String clusterTargetName)
    {
        this.clusterTargetName = clusterTargetName;
    }

    public String getCurrentMachine ()
    {
        return currentMachine;
    }

    public void setCurrentMachine (String currentMachine)
    {
        this.currentMachine = currentMachine;
    }

    public String getDestinationMachine ()
    {
        return destinationMachine;
    }

    /**
     * Nothing checks that the destination machine appears in the candidate machine list or that it
     * differs from the current machine.
     */
    public void setDestinationMachine (String destinationMachine)
    {
        this.destinationMachine = destinationMachine;
    }

    public String getJmsDestinationServer ()
    {
        return jmsDestinationServer;
    }

    public void setJmsDestinationServer (String jmsDestinationServer)
    {
        this.jmsDestinationServer = jmsDestinationServer;
    }

    public String getJmsUserPreferredServer ()
    {
        return jmsUserPreferredServer;
    }

    public void setJmsUserPreferredServer (String jmsUserPreferredServer)
    {
        this.jmsUserPreferredServer = jmsUserPreferredServer;
    }

    /**
     * A server name and its target name are set separately, and changing one does not update the
     * other.
     */
    public String getJmsUserPreferredServerTargetName ()
    {
        return jmsUserPreferredServerTargetName;
    }

    public void setJmsUserPreferredServerTargetName (String jmsUserPreferredServerTargetName)
    {
        this.jmsUserPreferredServerTargetName = jmsUserPreferredServerTargetName;
    }

    public String getJtaDestinationServer ()
    {
        return jtaDestinationServer;
    }

    public void setJtaDestinationServer (String jtaDestinationServer)
    {
        this.jtaDestinationServer = jtaDestinationServer;
    }

    public String getJtaUserPreferredServer ()
    {
        return jtaUserPreferredServer;
    }

    public void setJtaUserPreferredServer (String jtaUserPreferredServer)
    {
        this.jtaUserPreferredServer = jtaUserPreferredServer;
    }

    public String getJtaUserPreferredServerTargetName ()
    {
        return jtaUserPreferredServerTargetName;
    }

    public void setJtaUserPreferredServerTargetName (String jtaUserPreferredServerTargetName)
    {
        this.jtaUserPreferredServerTargetName = jtaUserPreferredServerTargetName;
    }

    public String getJtaHostingServer ()
    {
        return jtaHostingServer;
    }

    public void setJtaHostingServer (String jtaHostingServer)
    {
        this.jtaHostingServer = jtaHostingServer;
    }

    public String getJtaHostingServerTargetName ()
    {
        return jtaHostingServerTargetName;
    }

    public void setJtaHostingServerTargetName (String jtaHostingServerTargetName)
    {
        this.jtaHostingServerTargetName = jtaHostingServerTargetName;
    }

    /**
     * The three boolean flags stay false until set, since nothing here assigns them otherwise.
     */
    public boolean isCurrentLockOwner ()
    {
        return _CurrentLockOwner;
    }

    public void setCurrentLockOwner (boolean val)
    {
        _CurrentLockOwner = val;
    }

    public  boolean isHostingJMSMigratableTargets ()
    {
        return _HostingJMSMigratableTargets;
    }

    public  void setHostingJMSMigratableTargets (boolean val)
    {
        _HostingJMSMigratableTargets = val;
    }

    public  boolean isHostingJTAMigratableTargets ()
    {
        return _HostingJTAMigratableTargets;
    }

    public  void setHostingJTAMigratableTargets (boolean val)
    {
        _HostingJTAMigratableTargets = val;
    }

     private String clusterName;

     private String clusterTargetName;
     private String currentMachine;
     private String destinationMachine;
     /**
      * The raw ArrayList fields carry no element type, so readers must cast each element to
      * whatever type the filler put in.
      */
     private ArrayList candidateMachines;
     private String jmsUserPreferredServer;
     private String jmsUserPreferredServerTargetName;
     private String jmsDestinationServer;
     private ArrayList candidateJmsServers;
     private String jtaUserPreferredServer;
     private String jtaUserPreferredServerTargetName;
     private String jtaHostingServer;
     private String jtaHostingServerTargetName;
     private String jtaDestinationServer;
     private ArrayList candidateJtaServers;
     private boolean _CurrentLockOwner;
     private boolean _HostingJMSMigratableTargets;
     private boolean _HostingJTAMigratableTargets;

}
