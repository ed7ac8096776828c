/*
 * Key component health: init takes the request, then getters give status, message and problem
 * list.
 */
package oracle.sysman.emSDK.health;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

public interface KeyComponentHealth {
    public void init(HttpServletRequest request);
    public HealthStatus getHealthStatus();
    public String getHealthStatusMessage();
    public List<HealthProb> getHealthProblems();
}
