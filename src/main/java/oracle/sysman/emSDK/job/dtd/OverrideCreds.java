/*
 * Holds the credential sets that override a nested job's credentials and renders them either as an
 * overrideCreds XML element or as a PL/SQL block. Giving it a parent Job, through the constructor
 * or setParentJob, also registers it on that job through setOverrideCreds. Sets are added with
 * addCredSet, and both printXml and writeSQL emit them in insertion order. writeSQL uses the
 * parent's job type only in a header comment, and uses the parent's name in that comment and in
 * the final set_nested_job_cred_info call. clone deep-copies the set list and leaves the copy
 * without a parent.
 */
package oracle.sysman.emSDK.job.dtd;

import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.sysman.emSDK.creds.CredException;
import oracle.sysman.emSDK.creds.CredRowRecord;
import oracle.sysman.emSDK.creds.CredentialManager;
import oracle.sysman.emSDK.xml.XmlParseable;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.emSDK.xml.XmlPrintable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 *
 *
 * <p/>
 * This class represent the creds for a nested job
 *
 */

public class OverrideCreds implements XmlPrintable, XmlParseable, Cloneable
{
    // ------------------------- Member data -----------------------
    public static final String TAGNAME = "overrideCreds";
    /**
     * Line terminator for the generated SQL; it is a fixed "\n" whatever the platform.
     */
    public static final String endl = "\n";
    /**
     * May be null; writeSQL then writes null for both the job type and the nested job name.
     */
    private Job                m_parent;
    /**
     * Raw list; printXml, writeSQL and clone cast every element to CredSet, so anything else added
     * here fails with ClassCastException there.
     */
    private List               m_credSets;

    // ----------------------------------------------------------
    // Constructors
    // ----------------------------------------------------------
    public OverrideCreds()
    {
        m_parent = null;
        m_credSets = new ArrayList();
    }

    public OverrideCreds(Job parent)
    {
        m_parent = parent;
        if (m_parent != null) {
            // Two-way link: the parent is told about this object as soon as it is attached.
            m_parent.setOverrideCreds(this);
        }

        m_credSets = new ArrayList();
    }

    /**
     * Any XML attributes are ignored.
     */
    public void init(Attributes attribs) throws SAXException
    {
        // No-op.
    }

    // ----------------------------------------------------------
    // Get/Set methods
    // ----------------------------------------------------------
    public void setParentJob(Job parent)
    {
        // A null parent only clears the link; a non-null one is registered as in the constructor.
        m_parent = parent;
        if (m_parent != null) {
            m_parent.setOverrideCreds(this);
        }
    }

    public Job getParentJob()
    {
        return m_parent;
    }

    public void addCredSet(CredSet set)
    {
        m_credSets.add(set);
    }

    public Iterator getCredSets()
    {
        // The iterator walks the live list, so remove() through it changes this object's sets.
        return m_credSets.iterator();
    }

    // ----------------------------------------------------------
    // Other work methods
    // ----------------------------------------------------------

    public void printXml(XmlPrintWriter pw)
    {
        // An empty list still prints the opening and closing tags, with nothing between them.
        pw.printIndent();
        pw.print('<');
        pw.print(OverrideCreds.TAGNAME);
        pw.println('>');
        pw.indentIn();

        if (m_credSets != null) {
            Iterator itr = m_credSets.iterator();

            while (itr.hasNext()) {
                CredSet credSet = (CredSet) itr.next();
                credSet.printXml(pw);
            }
        }

        pw.indentOut();
        pw.printIndent();
        pw.endTag(OverrideCreds.TAGNAME);
    }

    public void writeSQL(Writer w) throws IOException
    {
        if (m_credSets == null) {
            return;
        }

        // Null when there is no parent or it has no job type; string concatenation then puts the
        // text null into the header comment.
        String jobType = (m_parent != null && m_parent.getJobType() != null) ?
                m_parent.getJobType().getName() : null;
        String nestedJobName = (m_parent != null) ? m_parent.getName() : null;

        StringBuffer sql = new StringBuffer();
        JobType.comment(sql, "ENTRIES FOR NESTED JOB OVERRIDE CREDS, JOBTYPE IS '" + jobType + "' NESTED JOB IS '" + nestedJobName + "'", 0);

        // The following general procedure is used to write the SQL:
        //   1.  Declare a variable of type MGMT_JOB_CRED_ARRAY
        //   2.  Declare a variable to keep track of the index into the array
        //       for each target/credset combination for this nested job
        //   3.  Declare a variable of type MGMT_CRED_ROW_ARRAY
        //   4.  Declare a variable to keep track of the index into the array
        //       for each credset column/value column combination for the row
        //   5.  For each CredSet object, do the following:
        //     a)  For each CredRowRecord object:
        //       i)  Set l_cred_rows(l_row_index) :=
        //           MGMT_CRED_ROW_RECORD(CredentialSetColumn, CredentialValue)
        //       ii) Increment l_row_index
        //     b) l_override_creds(l_cred_index) :=
        //                MGMT_JOB_CRED_RECORD
        //                (TargetName, TargetType, ContainerLocation,
        //                 MGMT_CRED_RECORD(UserName, SetName, l_cred_rows))
        //     c) Increment l_cred_index

        String OVERRIDE_CREDS = "l_override_creds";
        String OVERRIDE_CREDS_TYPE = "MGMT_JOB_CRED_ARRAY";
        String CRED_INDEX = "l_cred_index";
        String CRED_ROWS = "l_cred_rows";
        String CRED_ROWS_TYPE = "MGMT_CRED_ROW_ARRAY";
        String ROW_INDEX = "l_row_index";

        // l_cred_index starts at 1 because PL/SQL collections are 1-based; l_row_index has no
        // initial value because it is reset for each set.
        final String[] VAR_ARRAY = new String[] {
                OVERRIDE_CREDS + " " + OVERRIDE_CREDS_TYPE,
                CRED_INDEX + " NUMBER := 1",
                CRED_ROWS + " " + CRED_ROWS_TYPE,
                ROW_INDEX + " NUMBER"
                };

        JobType.beginPLSQLBlock(sql, VAR_ARRAY, null, 0);

        // initialize the override creds array
        JobType.indent(sql, 1);
        sql.append(OVERRIDE_CREDS).append(" := ").append(OVERRIDE_CREDS_TYPE).append("();").append(endl);
        // Pre-extends the array so each indexed assignment hits an existing slot: with two sets,
        // extend(2) makes slots 1 and 2, filled as l_cred_index goes 1 then 2.
        sql.append(OVERRIDE_CREDS).append(".extend(").append(m_credSets.size()).append(");").append(endl);

        // Fetched once and used only for the PDP lookups below.
        CredentialManager crdm = CredentialManager.getInstance();
        Iterator credItr = m_credSets.iterator();

        while (credItr.hasNext()) {
            final CredSet curCredSet = (CredSet)credItr.next();
            final CredRowRecord[] credRows = curCredSet.getValues();

            // A set without rows gets an empty l_cred_rows array.
            sql.append(CRED_ROWS).append(" := ").append(CRED_ROWS_TYPE).append("();").append(endl);
            if (credRows != null) {
                sql.append(CRED_ROWS).append(".extend(").append(credRows.length).append(");").append(endl);
                // l_cred_rows is rebuilt for every set, so its index restarts at 1 each time.
                sql.append(ROW_INDEX).append(" := 1;").append(endl);

                for (int idx = 0; idx < credRows.length; idx++) {
                    final CredRowRecord curRow = credRows[idx];
                    // Each row becomes MGMT_CRED_ROW_RECORD(column, value); across all these
                    // record calls, the appendValue flag is true for every argument except the
                    // last.
                    sql.append(CRED_ROWS).append("(").append(ROW_INDEX).append(") :=  ").append("MGMT_CRED_ROW_RECORD(");

                    // Append the sql for the credential set column
                    JobType.appendValue(sql, curRow.getCredentialSetColumn(), true);

                    // Finally append in the credential value
                    JobType.appendValue(sql, curRow.getCredentialValue(), false);
                    sql.append(");").append(endl);
                    sql.append(ROW_INDEX).append(" := ").append(ROW_INDEX).append(" + 1;").append(endl);
                }
            }

            // Uses the current l_cred_index, which the generated code increments after each set,
            // so the Nth set lands in slot N.
            sql.append(OVERRIDE_CREDS).append("(").append(CRED_INDEX).append(") := MGMT_JOB_CRED_RECORD(");
            JobType.appendValue(sql, curCredSet.getTargetName(), true);
            JobType.appendValue(sql, curCredSet.getTargetType(), true);
            JobType.appendValue(sql, curCredSet.getContainerLocation(), true);

            sql.append("MGMT_CRED_RECORD(");
            JobType.appendValue(sql, curCredSet.getUserName(), true);
            JobType.appendValue(sql, curCredSet.getSetName(), true);
            // PDP data counts as present only for a non-null, non-empty array; only then does
            // MGMT_CRED_RECORD get a fourth argument after l_cred_rows, otherwise it gets three.
            final boolean isPdpDataPresent = (curCredSet.getPdpValues() != null && curCredSet.getPdpValues().length > 0);
            JobType.appendVariable(sql, CRED_ROWS, isPdpDataPresent);
            if(isPdpDataPresent)
            {
                String pdpinfo = null;
                // A CredException is reported to the caller as an IOException.
                try {
                    pdpinfo = crdm.getPdpData(curCredSet.getPdpValues());
                } catch (CredException e) {
                    throw new IOException("Unable to get PDP data: " + e.getMessage(), e);
                }
                // A null lookup is written as null, so the argument list stays complete.
                JobType.appendValue(sql, pdpinfo, false);
            }
            // Closes both MGMT_CRED_RECORD and the enclosing MGMT_JOB_CRED_RECORD.
            sql.append("));").append(endl);
            sql.append(CRED_INDEX).append(" := ").append(CRED_INDEX).append(" + 1;").append(endl);
        }

        // Passes the whole filled array for the nested job once, after the loop.
        sql.append("MGMT_CREDENTIAL.set_nested_job_cred_info(");
        JobType.appendVariable(sql, "l_job_type_id", true);
        JobType.appendValue(sql, nestedJobName, true);
        sql.append(OVERRIDE_CREDS);
        sql.append(");").append(endl);

        JobType.endPLSQLBlock(sql);
        // The block is built in memory and written in a single call, so a failed PDP lookup throws
        // before anything reaches w.
        w.write(sql.toString());
    }

    // ----------------------------------------------------------
    // Main
    // ----------------------------------------------------------

    public static void main(String[] args)
    {
        // Writes test.creds and test.sql in the working directory; any exception is printed and
        // not rethrown.
        try {
            CredSetColumn[] values = new CredSetColumn[2];
            values[0] = new CredSetColumn("username", "oraUser");
            values[1] = new CredSetColumn("password", "oraPassword");

            // Target name and type are passed as literal placeholder strings, unchanged.
            CredSet curCredSet = new CredSet("HostCreds","%job_target_names%[1]","%job_target_types%[1]");
            curCredSet.setValues(values);

            // No parent is set, so the generated SQL carries null for the job type and name.
            OverrideCreds overrideCreds = new OverrideCreds();
            overrideCreds.addCredSet(curCredSet);

            XmlPrintWriter xpw = new XmlPrintWriter(new FileOutputStream("test.creds"));
            overrideCreds.printXml(xpw);
            xpw.flush();
            xpw.close();

            FileWriter fw = new FileWriter("test.sql");
            overrideCreds.writeSQL(fw);
            fw.flush();
            fw.close();
        } catch (Exception ex) {
            System.err.println("caught exception " + ex.toString());
            ex.printStackTrace();
        }
    }

    public Object clone()
    {
        OverrideCreds overrideCreds = null;
        try {
            overrideCreds = (OverrideCreds) super.clone();
            // The copy is detached; call setParentJob to attach it, which also registers it on
            // that job.
            overrideCreds.m_parent = null;
        }
        catch (CloneNotSupportedException e) { /* can't happen */}

        // Each CredSet is replaced by its own clone() result, so the copy does not share CredSet
        // references with this object.
        if (m_credSets != null) {
            final int numCredSets = m_credSets.size();
            overrideCreds.m_credSets = new ArrayList(numCredSets);

            for (int i = 0; i < numCredSets; i++) {
                CredSet credSet = (CredSet) m_credSets.get(i);
                overrideCreds.m_credSets.add(credSet.clone());
            }
        }

        return overrideCreds;
    }

}
