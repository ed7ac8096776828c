/*
 * Stand-in for org.glassfish.jersey.filter.LoggingFilter of Jersey 2 before 2.26, which logged
 * each request and response of a client. The Jersey of the build (2.45) no longer has it; its
 * logging feature does that work, and this class hands on to it: registered on a client, it
 * logs the requests and responses, with their entities, to the java.util.logging logger of this
 * class's name.
 */
package org.glassfish.jersey.filter;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.core.Feature;
import javax.ws.rs.core.FeatureContext;

import org.glassfish.jersey.logging.LoggingFeature;

public class LoggingFilter implements Feature
{
  public boolean configure(FeatureContext context)
  {
    return new LoggingFeature(Logger.getLogger(LoggingFilter.class.getName()), Level.INFO,
                              LoggingFeature.Verbosity.PAYLOAD_TEXT, null).configure(context);
  }
}
