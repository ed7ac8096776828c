/*
 * Carries one host's capacity limits next to its current load, with no logic beyond getters and
 * setters. The seven-argument constructor fills every field at once, while the no-argument one
 * leaves numbers at zero and the name null for callers to fill through the setters. Nothing checks
 * that a current value stays within its maximum, so comparing the two is left to whoever reads
 * this object.
 */
package oracle.sysman.emas.mwc.common.model;

/**
 * This class represents the info related to capacity for a given host:
 *      max cpu, max memory, current memory/cpu usage
 *      max number of servers can be added to host
 *      current number of servers running on host
 *
 */
public class HostCapacityInfo
{
    private String hostName;
    private float maxCpuUsage;
    private float maxMemoryUsage;
    private int maxServersPerHost;

    private float currentCpuUsage;
    private float currentMemoryUsage;
    private int currentNumServers;

    /**
     * Argument order matters because floats and ints sit side by side with no checks. maxMemUsage
     * lands in maxMemoryUsage and currentInstances in currentNumServers, so swapping two floats at
     * a call site compiles silently.
     */
    public HostCapacityInfo(String hostName, float maxCpuUsage, float maxMemUsage, int maxServersPerHost,
                            float currentCpuUsage, float currentMemUsage, int currentInstances)
    {
        this.hostName = hostName;
        this.maxCpuUsage = maxCpuUsage;
        this.maxMemoryUsage = maxMemUsage;
        this.maxServersPerHost = maxServersPerHost;
        this.currentCpuUsage = currentCpuUsage;
        this.currentMemoryUsage = currentMemUsage;
        this.currentNumServers = currentInstances;
    }


    /**
     * Leaves every number at zero and hostName null until the setters run.
     */
    public HostCapacityInfo()
    {
    }


    public void setHostName(String hostName)
    {
        this.hostName = hostName;
    }

    public String getHostName()
    {
        return hostName;
    }

    public void setMaxCpuUsage(float maxCpuUsage)
    {
        this.maxCpuUsage = maxCpuUsage;
    }

    public float getMaxCpuUsage()
    {
        return maxCpuUsage;
    }

    public void setMaxMemoryUsage(float maxMemoryUsage)
    {
        this.maxMemoryUsage = maxMemoryUsage;
    }

    public float getMaxMemoryUsage()
    {
        return maxMemoryUsage;
    }

    public void setMaxServersPerHost(int maxServersPerHost)
    {
        this.maxServersPerHost = maxServersPerHost;
    }

    public int getMaxServersPerHost()
    {
        return maxServersPerHost;
    }

    public void setCurrentCpuUsage(float currentCpuUsage)
    {
        this.currentCpuUsage = currentCpuUsage;
    }

    public float getCurrentCpuUsage()
    {
        return currentCpuUsage;
    }

    public void setCurrentMemoryUsage(float currentMemoryUsage)
    {
        this.currentMemoryUsage = currentMemoryUsage;
    }

    public float getCurrentMemoryUsage()
    {
        return currentMemoryUsage;
    }

    public void setCurrentNumServers(int currentNumServers)
    {
        this.currentNumServers = currentNumServers;
    }

    public int getCurrentNumServers()
    {
        return currentNumServers;
    }
}
