/*
 * Annotation processor that sorts classes carrying one of three web service documentation
 * annotations into three temporary list files, one per annotation, for later doc generation. On
 * each round before the last, the first annotated element met opens the three files under the
 * directory named by the emws.doc.tmpdir system property, naming them from that element's package.
 * Every element then adds its source path to the file matching its annotation, and an element
 * found under two of the annotations is reported as an error. On any error the three files are
 * deleted and process returns false; otherwise the annotations are claimed.
 */
package oracle.sysman.emSDK.webservices.doc;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.ProcessingEnvironment;
import javax.annotation.processing.RoundEnvironment;
import javax.annotation.processing.SupportedAnnotationTypes;
import javax.lang.model.element.Element;
import javax.lang.model.element.TypeElement;
import javax.tools.Diagnostic;

@SupportedAnnotationTypes(
    {
        "oracle.sysman.emInternalSDK.webservices.doc.EMInternalSDKWebService",
        "oracle.sysman.emWebservices.doc.EMExternalSDKWebService", "oracle.sysman.emSDK.webservices.doc.EMPartnerSDKWebService" }
)
public class EMSDKWebServiceDocProcessor extends AbstractProcessor
{
  private static final String INT_ANNOT  = "oracle.sysman.emInternalSDK.webservices.doc.EMInternalSDKWebService";
  private static final String EXT_ANNOT  = "oracle.sysman.emWebservices.doc.EMExternalSDKWebService";
  private static final String PART_ANNOT = "oracle.sysman.emSDK.webservices.doc.EMPartnerSDKWebService";

  @Override
  public synchronized void init(ProcessingEnvironment pe)
  {
    env = pe;
  }

  public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv)
  {
    try {
      // Nothing is written in the final round, but the error check below still runs.
      if (!roundEnv.processingOver())
      {
        // Each listed path is the working directory plus the simple class name, e.g. Foo in
        // package a.b gives <user.dir>/Foo.java; the package directories are not part of it.
        String sourceLoc = System.getProperty("user.dir") + "/";
        String eltStr = new String();
        String teStr = new String();
        boolean filesCreated = false;
        String className = null;
        // Maps each element's name to the first annotation it was seen under, within this round
        // only.
        HashMap<String, String> wsannot = new HashMap<String,String>();

        for (TypeElement te : annotations)
        {
          Set<? extends Element> elts = roundEnv.getElementsAnnotatedWith(te);
          // The annotation type's name, compared below with the three constants to pick the list
          // file.
          teStr = String.format("%s", te);
          for (Element elt : elts)
          {
            eltStr = String.format("%s", elt);     
            String packageName = null;
 
            if (!filesCreated)
            {
              String tmpLoc = System.getProperty ("emws.doc.tmpdir");
              File tmpDir = new File (tmpLoc);
              if (!tmpDir.exists())
                tmpDir.mkdirs();

              // Taken from the first element only, e.g. a.b.Foo gives a.b and files such as
              // a.b_internalsdk_Classes.tmp; later elements from other packages still go into
              // these files.
              packageName = eltStr.substring(0, eltStr.lastIndexOf("."));
              intListFile = new File(tmpLoc + "/" + packageName + "_internalsdk_Classes.tmp");
              extListFile = new File(tmpLoc + "/" + packageName + "_addonsdk_Classes.tmp");
              partListFile = new File(tmpLoc + "/" + packageName + "_partnersdk_Classes.tmp");

              // FileWriter truncates, so each round that gets here recreates the three files from
              // empty.
              intFW = new FileWriter(intListFile);
              extFW = new FileWriter(extListFile);
              partFW = new FileWriter(partListFile);

              intPW = new PrintWriter(intFW);
              extPW = new PrintWriter(extFW);
              partPW = new PrintWriter(partFW);

              env.getMessager().printMessage(Diagnostic.Kind.NOTE, String.format("Temporary list files for web service doc generation " +
                    "created under %s: %s_<internal|addon|partner>sdk_Classes.tmp", tmpLoc, packageName));
              filesCreated = true;
            }

            // make sure each element does not have more than one annotation.
            if (wsannot.containsKey(eltStr))
            {
              env.getMessager().printMessage(Diagnostic.Kind.ERROR,
                    String.format("%s has more than EM one web services documenation annotation, " +
                    "which is not allowed.", elt));
              // The element is not listed a second time, and the failure is latched in a field so
              // the files get deleted below.
              noDupAnnot = false;
            }
            else
            {
              wsannot.put(eltStr, teStr);
              className = eltStr.substring (eltStr.lastIndexOf(".") + 1);
              if (teStr.equals(INT_ANNOT))
                 intPW.println(sourceLoc + className + ".java");
              else if (teStr.equals(EXT_ANNOT))
                 extPW.println(sourceLoc + className + ".java");
              else if (teStr.equals(PART_ANNOT))
                 partPW.println(sourceLoc + className + ".java");
            }
          }
        }
        intPW.flush();
        extPW.flush();
        partPW.flush();
        intPW.close();
        extPW.close();
        partPW.close();
      }
    } catch (IOException ioe) {
      env.getMessager().printMessage(Diagnostic.Kind.ERROR, "caught IOException " + ioe.getMessage());
      noDupAnnot = false;
    }

    // Checked every round, so a failure in an earlier round also deletes files written in later
    // ones.
    if (!noDupAnnot)
    {
      intListFile.delete();
      extListFile.delete();
      partListFile.delete();
    }
    return noDupAnnot;
  }

  private ProcessingEnvironment env;
  private File intListFile = null;
  private File extListFile = null;
  private File partListFile = null;
  private FileWriter intFW = null;
  private FileWriter extFW = null;
  private FileWriter partFW = null;
  private PrintWriter intPW = null;
  private PrintWriter extPW = null;
  private PrintWriter partPW = null;
  // Starts true and is never reset, so one failure makes every later call to process return false.
  private boolean noDupAnnot = true;
}
