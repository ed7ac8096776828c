/*
 * Bean of five integer counters, written to JSON in the order the annotation gives; each counter
 * can be set singly or all at once through the constructor.
 */
package oracle.sysman.core.event.mobile.model;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder({"open", "fatal", "critical", "warning", "escalations"})
public class CategoryCountsByStatus

  {
  // Every counter defaults to 0, so a counter that is never set still appears in the output as 0
  // rather than being left out.
  private int       open        = 0;
  private int       fatal       = 0;
  private int       critical    = 0;
  private int       warning     = 0;
  private int       escalations = 0;

  public CategoryCountsByStatus()
    {
    }

  // The arguments follow the same order as the JSON properties; because all five are ints,
  // swapping two of them still compiles.
  public CategoryCountsByStatus(int open, int fatal, int critical, int warning, int escalations)
    {
    this.open = open;
    this.fatal = fatal;
    this.critical = critical;
    this.warning = warning;
    this.escalations = escalations;
    }

  public void setOpen(int open)
    {
    this.open = open;
    }

  public int getOpen()
    {
    return open;
    }

  public void setFatal(int fatal)
    {
    this.fatal = fatal;
    }

  public int getFatal()
    {
    return fatal;
    }

  public void setCritical(int critical)
    {
    this.critical = critical;
    }

  public int getCritical()
    {
    return critical;
    }

  public void setWarning(int warning)
    {
    this.warning = warning;
    }

  public int getWarning()
    {
    return warning;
    }

  public void setEscalations(int escalations)
    {
    this.escalations = escalations;
    }

  public int getEscalations()
    {
    return escalations;
    }

  }
