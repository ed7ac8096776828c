/*
 * Component with the fixed name TaskTracker and the tasktracker target type.
 */
package oracle.sysman.bda.discovery.model.applicationModule;

public class BDATaskTracker extends BDASoftwareComponent {

  public BDATaskTracker() {
    super("TaskTracker", "oracle_hadoop_tasktracker");
  }

}
