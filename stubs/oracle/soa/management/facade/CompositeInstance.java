/*
 * Stand-in for the SOA server's management facade oracle.soa.management.facade.CompositeInstance: one instance of a composite that a SOA server ran. The SOA server can't be had
 * here. Written from the callers.
 */
package oracle.soa.management.facade;

import java.util.Date;
import java.util.List;

public interface CompositeInstance
{
  long getId();

  /** The locator's state value (CompositeInstanceState.buildFromLocator reads it). */
  int getState();

  String getECID();

  String getConversationId();

  String getTitle();

  Date getCreationDate();

  boolean isTestCase();

  List<SensorData> getSensorData() throws Exception;

  String getCreator();

  Date getModifyDate();

  oracle.soa.management.CompositeDN getCompositeDN();

  /** Aborts the running instance. */
  void abort() throws Exception;
}
