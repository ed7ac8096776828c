/*
 * Holds an ordered list of child components, rolls their individual statuses up into one status,
 * and passes start, stop and restart calls on to each child in insertion order. getStatus reads
 * only the children's current statuses, so it reflects the list as it stands when called. iterator
 * exposes the live list rather than a copy.
 */
package oracle.sysman.emai.model.bi;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Components {

    /**
     * Insertion order is kept, and add does no null or duplicate checks.
     */
    private List<Component> components = new ArrayList<Component>();

    public void add(Component component) {
        components.add(component);
    }

    /**
     * Each child's toString goes on its own line, indented by two spaces.
     */
    public String toString() {
        final StringBuffer displayString = new StringBuffer();
        for (Iterator iter = components.iterator(); iter.hasNext();) {
            final Component component = (Component)iter.next();
            displayString.append("  ");
            displayString.append(component.toString());
            displayString.append("\n");
        }
        return displayString.toString();
    }
       
    public boolean isEmpty(){
        return components.isEmpty();
    }


    /**
    * Compute the status of the components, based on the status of its parts that when added should aggregate up to show the status 
    * of the component. It should be called after all the parts of this component are computed and added.
    */
    public Status getStatus() {
        // Children whose status is none of the four counted values still count toward the list
        // size. Example: {DOWN, INDETERMINATE} gives INDETERMINATE.
        int countUp = 0;
        int countDown = 0;
        int countUpClustered = 0;
        int countDownClustered = 0;
        
        for (Iterator iter = this.components.iterator(); iter.hasNext();) {
            final Component component = (Component)iter.next();
            final Status s = component.getStatus();
            if (s == Status.DOWN)
                countDown++;
            else if (s == Status.UP)
                countUp++;
            else if (s == Status.UP_CLUSTERED)
                countUpClustered++;
            else if (s == Status.DOWN_CLUSTERED)
                countDownClustered++;
        }

        // Rules are checked in order. Example: {UP, DOWN} gives PARTIALLY_UP, and {UP_CLUSTERED,
        // DOWN} gives UP through the clustered branch. An empty list gives DOWN, because 0 down
        // equals size 0.
        if (countUp == components.size() && components.size() != 0)
            return Status.UP;
        else if (countDown == components.size())
            return Status.DOWN;
        else if (countUp > 0)
            return Status.PARTIALLY_UP;
        else if (countUpClustered != 0 || countDownClustered != 0)
            return countUpClustered > 0 ? Status.UP : Status.DOWN;
        else
            return Status.INDETERMINATE;
    }

    /**
     * Children are started in list order; an exception from one child stops the loop before later
     * children are reached.
     */
    public void start() {
        for (Iterator iter = components.iterator(); iter.hasNext();) {
            final Component component = (Component)iter.next();
            component.start();
        }
    }

    public void stop() {
        for (Iterator iter = components.iterator(); iter.hasNext();) {
            final Component component = (Component)iter.next();
            component.stop();
        }
    }

    public void restart() {
        for (Iterator iter = components.iterator(); iter.hasNext();) {
            final Component component = (Component)iter.next();
            component.restart();
        }
    }
    
    public Iterator<Component> iterator(){
        // This is the backing list's own iterator, so removing through it changes this collection.
        Iterator<Component> it = components.iterator();
        return it;
        
    }

}
