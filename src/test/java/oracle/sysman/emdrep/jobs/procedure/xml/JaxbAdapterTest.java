/*
 * Tests the two forms of JaxbAdapter.unmarshall. One turns a procedure document stream into a
 * ProcedureImpl. The other maps a list of already-wrapped step elements to implementation objects,
 * which it appends to a caller's list in document order.
 */
package oracle.sysman.emdrep.jobs.procedure.xml;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emdrep.jobs.procedure.impl.ParallelPhaseImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.PhaseImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.RestStepImpl;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.PhaseStepTypeImpl;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLElement;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNotNull;

/** A procedure document read through the adapter, and its steps mapped to their classes. */
public class JaxbAdapterTest
{
  private static final String NS = "http://www.oracle.com/paf/provisioningAdvisorXML/11.2";

  @Test
  public void aProcedureDocumentIsReadIntoAProcedure() throws Exception
  {
    String doc = "<procedure xmlns='" + NS + "' name='deploy'/>";
    ProcedureImpl proc = JaxbAdapter.instance().unmarshall(new ByteArrayInputStream(doc.getBytes("UTF-8")));
    assertNotNull(proc);
  }

  @Test
  public void stepsMapByKindAndPhasesByExecutionMode() throws Exception
  {
    DOMParser parser = new DOMParser();
    // Dropping whitespace keeps text nodes out of the steps element, so its children are only the
    // three steps.
    parser.setPreserveWhitespace(false);
    parser.parse(new StringReader("<p:steps xmlns:p='" + NS + "'><p:restStep name='call' restProvider='Provider'/>"
      + "<p:phase name='a' executionMode='parallel'/><p:phase name='b' executionMode='other'/></p:steps>"));
    // The root element is wrapped directly in PhaseStepTypeImpl, without a JAXB pass.
    PhaseStepTypeImpl steps = new PhaseStepTypeImpl((XMLElement)parser.getDocument().getDocumentElement());
    List<Object> impls = new ArrayList<Object>();
    // The result is written into impls, not returned.
    JaxbAdapter.instance().unmarshall(steps.getComputeStepOrManualStepOrJobStep(), impls);

    assertEquals(impls.size(), 3);
    // The restProvider attribute becomes the REST step's job type.
    assertEquals(((RestStepImpl)impls.get(0)).getJobType(), "Provider");
    // An executionMode of 'parallel' gives ParallelPhaseImpl, and the other value gives plain
    // PhaseImpl; exact class comparison means a subclass would fail.
    assertEquals(impls.get(1).getClass(), ParallelPhaseImpl.class);
    assertEquals(impls.get(2).getClass(), PhaseImpl.class);
  }
}
