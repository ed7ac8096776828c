/*
 * Supplies graph styling for resource charts: the constructor fills a twelve-entry color palette,
 * and getSeriesRuleBundle builds a rule bundle that pins fixed fill colors to particular dimension
 * members. Each rule pairs a QDR, naming one member of the DatabaseName, ClusterName or
 * DiskgroupName dimension, with a GraphStyle whose fill color is merged into the matching series.
 * getSeriesRuleBundle needs no prior call and reads no fields. It rebuilds the bundle and all its
 * colors on every call, so each caller gets a fresh Vector.
 */
package oracle.sysman.db.dbmachine.ui.rs;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import oracle.dss.graph.managers.GraphStyle;
import oracle.dss.rules.DiscriminatorRule;
import oracle.dss.rules.RuleBundle;
import oracle.dss.rules.discriminator.QDRDiscriminator;
import oracle.dss.util.QDR;
import oracle.dss.util.QDRMember;
import oracle.sysman.emSDK.util.logging.Logger;

public class ResourceGraphFormat {
  private static Logger s_log = Logger.getLogger (ResourceGraphFormat.class);
  // Legend colors.
  HashMap<String,Color> usedColors = new HashMap<String,Color> ();
  /**
   * Ordered palette holding the twelve colors the constructor adds; usedColors, keyed by String,
   * starts empty.
   */
  ArrayList<Color> availColors = new ArrayList<Color> ();

  /**
   * Each six-digit hex string is parsed base 16 into one int and passed to Color(int), which reads
   * bits 16-23 as red, 8-15 as green and 0-7 as blue, with full opacity. A string containing a
   * non-hex character would make the constructor throw NumberFormatException.
   */
  public ResourceGraphFormat () {
    // Fill the palette of available colors.
    availColors.add (new Color(Integer.parseInt ("003366", 16)));
    availColors.add (new Color(Integer.parseInt ("500000", 16)));
    availColors.add (new Color(Integer.parseInt ("666699", 16)));
    availColors.add (new Color(Integer.parseInt ("006666", 16)));
    availColors.add (new Color(Integer.parseInt ("FF9900", 16)));
    availColors.add (new Color(Integer.parseInt ("993366", 16)));
    availColors.add (new Color(Integer.parseInt ("99CC33", 16)));
    availColors.add (new Color(Integer.parseInt ("624390", 16)));
    availColors.add (new Color(Integer.parseInt ("669933", 16)));
    availColors.add (new Color(Integer.parseInt ("FFCC33", 16)));
    availColors.add (new Color(Integer.parseInt ("006699", 16)));
    availColors.add (new Color(Integer.parseInt ("F3EEA7", 16)));
  }

  /**
   * Builds eleven discriminator rules, named Series0 through Series10, into one RuleBundle and
   * returns that bundle as the only element of a new Vector.
   */
  public Vector<RuleBundle> getSeriesRuleBundle () {

    // setup series colors

    Color freeColor = new Color (0, 100, 10);
    // These colors are given as separate red, green and blue components, each of which Color
    // requires to lie within 0 to 255. Colors such as emptyColor and notUsedColor are reused by
    // more than one rule.
    Color otherColor = new Color (50, 0, 50);
    Color notUsedColor = new Color (100, 100, 100);
    Color noDataColor = new Color (10, 10, 10);
    Color emptyColor = new Color (251, 251, 253);
    RuleBundle bundle = new RuleBundle();

    DiscriminatorRule rule;
    QDR qdr;
    // idx is post-incremented inside each QDR name, so the first rule gets Series0, the second
    // Series1, and so on. Reordering the blocks therefore changes which series name each member
    // receives.
    int idx=0;
    rule = new DiscriminatorRule();
    // The QDR names the series and pairs the DatabaseName dimension with the member labelled Free;
    // the discriminator built from it selects the data this rule's style applies to.
    qdr = new QDR ("Series"+idx++);
    qdr.addDimMemberPair ("DatabaseName",
                          new QDRMember (0, "Free"));
    rule.setDiscriminator (new QDRDiscriminator (qdr,
                                                 4));
    GraphStyle gs = new GraphStyle ();
    gs.setFillColor (freeColor);
    // A fresh GraphStyle is created for every rule, so no two rules share a style object, and
    // setting one rule's fill color cannot alter another's.
    rule.setFixedMergeable (gs);
    bundle.addRule (rule);

    rule = new DiscriminatorRule();
    qdr = new QDR ("Series"+idx++);
    qdr.addDimMemberPair ("DatabaseName",
                          new QDRMember (0, "Other"));
    rule.setDiscriminator (new QDRDiscriminator (qdr,
                                                 4));
    gs = new GraphStyle ();
    gs.setFillColor (otherColor);
    rule.setFixedMergeable (gs);
    bundle.addRule (rule);

    rule = new DiscriminatorRule();
    qdr = new QDR ("Series"+idx++);
    qdr.addDimMemberPair ("DatabaseName",
                          new QDRMember (0, "Empty Slot"));
    rule.setDiscriminator (new QDRDiscriminator (qdr,
                                                 4));
    gs = new GraphStyle ();
    gs.setFillColor (emptyColor);
    rule.setFixedMergeable (gs);
    bundle.addRule (rule);

    rule = new DiscriminatorRule();
    qdr = new QDR ("Series"+idx++);
    qdr.addDimMemberPair ("DatabaseName",
                          new QDRMember (0, "Not Used"));
    rule.setDiscriminator (new QDRDiscriminator (qdr,
                                                 4));
    gs = new GraphStyle ();
    gs.setFillColor (notUsedColor);
    rule.setFixedMergeable (gs);
    bundle.addRule (rule);

    // The Not Used and Empty Slot labels are matched on ClusterName as well, and later the No
    // Data, Free and Empty Slot labels on DiskgroupName. Each of these gets the same color as its
    // DatabaseName counterpart.
    rule = new DiscriminatorRule();
    qdr = new QDR ("Series"+idx++);
    qdr.addDimMemberPair ("ClusterName",
                          new QDRMember (0, "Not Used"));
    rule.setDiscriminator (new QDRDiscriminator (qdr,
                                                 4));
    gs = new GraphStyle ();
    gs.setFillColor (notUsedColor);
    rule.setFixedMergeable (gs);
    bundle.addRule (rule);

    rule = new DiscriminatorRule();
    qdr = new QDR ("Series"+idx++);
    qdr.addDimMemberPair ("ClusterName",
                          new QDRMember (0, "Empty Slot"));
    rule.setDiscriminator (new QDRDiscriminator (qdr,
                                                 4));
    gs = new GraphStyle ();
    gs.setFillColor (emptyColor);
    rule.setFixedMergeable (gs);
    bundle.addRule (rule);

    rule = new DiscriminatorRule();
    qdr = new QDR ("Series"+idx++);
    qdr.addDimMemberPair ("DatabaseName",
                          new QDRMember (0, "No Data"));
    rule.setDiscriminator (new QDRDiscriminator (qdr,
                                                 4));
    gs = new GraphStyle ();
    gs.setFillColor (noDataColor);
    rule.setFixedMergeable (gs);
    bundle.addRule (rule);

    rule = new DiscriminatorRule();
    qdr = new QDR ("Series"+idx++);
    qdr.addDimMemberPair ("DatabaseName",
                          new QDRMember (0, "Empty Slot"));
    rule.setDiscriminator (new QDRDiscriminator (qdr,
                                                 4));
    gs = new GraphStyle ();
    gs.setFillColor (emptyColor);
    rule.setFixedMergeable (gs);
    bundle.addRule (rule);

    rule = new DiscriminatorRule();
    qdr = new QDR ("Series"+idx++);
    qdr.addDimMemberPair ("DiskgroupName",
                          new QDRMember (0, "No Data"));
    rule.setDiscriminator (new QDRDiscriminator (qdr,
        4));
    gs = new GraphStyle ();
    gs.setFillColor (noDataColor);
    rule.setFixedMergeable (gs);
    bundle.addRule (rule);

    rule = new DiscriminatorRule();
    qdr = new QDR ("Series"+idx++);
    qdr.addDimMemberPair ("DiskgroupName",
                          new QDRMember (0, "Free"));
    rule.setDiscriminator (new QDRDiscriminator (qdr,
                                                 4));
    gs = new GraphStyle ();
    gs.setFillColor (freeColor);
    rule.setFixedMergeable (gs);
    bundle.addRule (rule);


    rule = new DiscriminatorRule();
    qdr = new QDR ("Series"+idx++);
    qdr.addDimMemberPair ("DiskgroupName",
                          new QDRMember (0, "Empty Slot"));
    rule.setDiscriminator (new QDRDiscriminator (qdr,
                                                 4));
    gs = new GraphStyle ();
    gs.setFillColor (emptyColor);
    rule.setFixedMergeable (gs);
    bundle.addRule (rule);



    // The bundle keeps its rules in the order they were added, and the returned Vector always
    // holds exactly this one bundle.
    Vector<RuleBundle> styleVector = new Vector<RuleBundle> ();
    styleVector.addElement (bundle);
    return styleVector;
  }
}
