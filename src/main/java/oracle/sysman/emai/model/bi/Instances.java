package oracle.sysman.emai.model.bi;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Instances {

  /**
   * The instances held by this collection
   */
  private List<Instance> instances = new ArrayList<Instance>();

  /**
   * Constructor.
   */
  public Instances() {
  }

  /**
   * Adds an instance to the collection.
   *
   * @param anInstance instance to be added
   */
  public void add(Instance anInstance) {
    instances.add(anInstance);
  }
/*
 * Return UP if any instance is up, DOWN otherwise.
 *
 * @return status.
 */
  public Status getStatus() {
    Status status = Status.DOWN;
    for (Instance instance : instances) {
      Status s = instance.getStatus();
      if (s == Status.UP) {
        status = Status.UP;
        break;
      }
    }
    return status;
  }

  /**
   * Start the all instances.
   */
  public void start() {
    for (Instance instance : instances) {
      instance.start();
    }
  }

  /**
   * Stop the all instances.
   */
  public void stop() {
    for (Instance instance : instances) {
      instance.stop();
    }
  }

  /**
   * Restart the all instances.
   */
  public void restart() {
    for (Instance instance : instances) {
      instance.restart();
    }
  }

  /**
   * Gets an iterator on the instances.
   *
   * @return iterator on the instances
   */
  public Iterator<Instance> iterator() {
    return instances.iterator();
  }

  /**
   * Gets the size.
   *
   * @return size of the instances
   */
  public int getSize() {
    return instances.size();
  }
}
