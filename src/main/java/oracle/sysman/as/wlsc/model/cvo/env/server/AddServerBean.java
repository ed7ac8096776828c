/*
 * Holds three server-name lists for adding servers: the existing, the available and the chosen
 * ones. Each list starts empty, so its getter returns a non-null list until a setter replaces it.
 * Each setter stores the caller's list itself, null included, so later changes by the caller show
 * through.
 */
package oracle.sysman.as.wlsc.model.cvo.env.server;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public class AddServerBean extends ConsoleValueObject {
    private List<String> availableServers = new ArrayList<String>();
    private List<String> chosenServers = new ArrayList<String>();
    private List<String> existingServers = new ArrayList<String>();

    public void setExistingServers(List<String> existingServers) {
        this.existingServers = existingServers; 
    }

    public List<String> getExisitngServers() {
        return existingServers;
    }

    public void setAvailableServers(List<String> availableServers) {
        this.availableServers = availableServers;
    }

    public List<String> getAvailableServers() {
        return availableServers;
    }

    public void setChosenServers(List<String> chosenServers) {
        this.chosenServers = chosenServers;
    }

    public List<String> getChosenServers() {
        return chosenServers;
    }

}
