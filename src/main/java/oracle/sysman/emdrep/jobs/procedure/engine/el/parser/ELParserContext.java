/*
 * Holds the one StreamTokenizer that all parser methods share and advance during a single parse.
 */
package oracle.sysman.emdrep.jobs.procedure.engine.el.parser;

import java.io.StreamTokenizer;

class ELParserContext {

  StreamTokenizer sTok = null;
  
  ELParserContext(StreamTokenizer st) {
    this.sTok = st;
  }
  
}
