/*
 * Rewrites dhcpd-style configuration text by scanning it one character at a time and copying it
 * into the output buffer. parseForGroup passes each block that starts with the word host to
 * delegateForGroup. It prefixes every line of a block whose hardware ethernet address is in the
 * Group with '#', then appends the group's string form. parseForHost passes host blocks to
 * delegateForHost, which writes them itself and, for the block matching the Host's MAC, puts "# "
 * before next-server and filename. The loops and delegates share one reader, the state flags and a
 * growing output, so each instance serves one parse.
 */
package oracle.sysman.emInternalSDK.core.provbmp.common.dp;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class BootAutomationParser
{
  /**
   * These three flags record where the scanner is: between tokens, inside a '#' comment until the
   * newline, or inside a word. Each stateCorrection method sets all three, so exactly one is true
   * after any of them.
   */
  boolean beginning = true;
  boolean inCommentedState = false;
  boolean parsingWord = false;
  /**
   * Collects all text emitted by the parse methods and by delegateForHost.
   */
  StringBuffer output = new StringBuffer();

  /**
   * Demo that comments out one host of a fixed local file and prints the result.
   */
  public static void main(String[] args)
    throws Exception
  {
    BootAutomationParser parser = new BootAutomationParser();

    String fileName = "c:\\dhcpd.conf";
    File file = new File(fileName);
    InputStream stream = new FileInputStream(file);

    Group group = new Group();
    List hosts = new ArrayList();
    Host host1 = new Host();

    host1.setHostname("host1");
    host1.setFixedaddress("fix1");
    host1.setMacaddress("00:E0:81:56:BF:40");
    host1.setBootServer("bootserver.example");
    host1.setBootLocation("linux-install/pxelinux.0");

    hosts.add(host1);
    group.setHosts(hosts);
    try {
      parser.parseForGroup(stream, group);
    } finally {
      // Closing in finally releases the file even if parsing throws.
      stream.close();
    }

    System.out.println(parser.output);
  }

  // Prefixes every line of the buffer with '#', so the block becomes commented out.
  public String convertLineBreaksToHash(StringBuffer buff)
  {
    // Returning the delimiters makes each "\n" its own token, so a '#' can follow it. For example,
    // "host a {\n x;\n" becomes "#host a {\n# x;\n#", and the trailing '#' prefixes the line
    // copied next.
    StringTokenizer tokens = new StringTokenizer(buff.toString(), "\n", true);
    StringBuffer rtnBuff = new StringBuffer("#");

    while (tokens.hasMoreTokens()) {
      String token = tokens.nextToken();
      rtnBuff.append(token);
      if (token.equals("\n")) {
        rtnBuff.append("#");
      }
    }

    return rtnBuff.toString();
  }

  void stateCorrectionBeginning() {
    this.beginning = true;
    this.inCommentedState = false;
    this.parsingWord = false;
  }

  void stateCorrectionCommented() {
    this.beginning = false;
    this.inCommentedState = true;
    this.parsingWord = false;
  }

  void stateCorrectionParsingWord() {
    this.beginning = false;
    this.inCommentedState = false;
    this.parsingWord = true;
  }

  // Reads a host block into curr; returns true as soon as its hardware ethernet address belongs to the group.
  public boolean delegateForGroup(BufferedReader buffer, Group group, StringBuffer curr) throws IOException {
    boolean flagMACPresent = false;
    boolean readingWords = false;
    boolean inMAC = false;

    // Once i is nonzero, the next word goes into MAC rather than curr. MAC is appended to curr
    // only when its terminator arrives.
    String MAC = "";
    int i = 0;
    String currWord = "";
    char c;
    int next;
    while ((next = buffer.read()) != -1)
    {
      c = (char)next;

      // An uncommented '}' ends the block without a match, and the reset lets the caller resume
      // between tokens.
      if ((c == '}') && (!this.inCommentedState)) {
        curr.append(c);
        stateCorrectionBeginning();
        return false;
      }
      if (inMAC) {
        if ((c == ' ') || (c == '\n') || (c == '\t') || (c == '#')) {
          curr.append(MAC);
          curr.append(c);

          if (c == '#') {
            stateCorrectionCommented();
          }
          else stateCorrectionBeginning();

          // The ';' is stripped before the lookup. For "hardware ethernet 00:E0:81:56:BF:40;\n",
          // hardware is read as a word, ethernet raises i to 1, and 00:E0:81:56:BF:40 is checked
          // against the group.
          flagMACPresent = group.macIsInGroup(MAC.replaceAll(";", "").trim());
          if (flagMACPresent) {
            // Returning here leaves the rest of the block unread, and parseForGroup comments it
            // out as it copies it.
            return true;
          }

          // On no match, MAC collection stops, and a later ethernet word can start another one.
          inMAC = false;
          i = 0;
          MAC = "";
        }
        else {
          MAC = MAC + c;
        }
      }
      else if (readingWords) {
        // '{' does not end a word here, so the "{" after the host name is read as an ordinary
        // word.
        if ((c == ' ') || (c == '\n') || (c == '\t')) {
          curr.append(c);
          stateCorrectionBeginning();
          readingWords = false;
          if (currWord.equals("ethernet")) {
            i++;
          }
          currWord = "";
        } else if (c == '#') {
          curr.append(c);
          stateCorrectionCommented();
          readingWords = false;
          if (currWord.equals("ethernet")) {
            i++;
          }
          currWord = "";
        } else {
          curr.append(c);
          currWord = currWord + c;
        }
      } else if (this.beginning) {
        if ((c == ' ') || (c == '\t')) {
          curr.append(c);
        } else if (c == '#') {
          stateCorrectionCommented();
          curr.append(c);
        } else if (c == '\n') {
          curr.append(c);
        }
        else {
          // Before any ethernet word this character starts a word; after one, it starts the MAC.
          if (i == 0) {
            curr.append(c);
            currWord = currWord + c;
            readingWords = true;
          } else {
            MAC = MAC + c;
            inMAC = true;
          }
          stateCorrectionParsingWord();
        }

      }
      else if (this.inCommentedState) {
        // Comment text is copied unchanged. A '}' inside it does not close the block, because the
        // '}' test above is skipped in this state.
        if (c == '\n') {
          stateCorrectionBeginning();
        }
        curr.append(c);
      }
    }

    return false;
  }

  public void parseForGroup(InputStream inStr, Group group) throws IOException
  {
    int next;
    // True from a matched block's return until that block's closing '}', and meanwhile each copied
    // newline is followed by '#'.
    boolean commentLinesState = false;
    StringBuffer temp = null; StringBuffer curr_word = null;

    BufferedReader buffer = new BufferedReader(new InputStreamReader(inStr));

    while ((next = buffer.read()) != -1) {
      char c = (char)next;
      if (this.beginning) {
        if (commentLinesState) {
          if (c == '\n') {
            this.output.append(c + "#");
          }
          else if (c == '}') {
            // The closing '}' switches to the comment state with the flag cleared, so the rest of
            // its line is copied and the next newline returns to between tokens.
            this.output.append(c);
            stateCorrectionCommented();
            commentLinesState = false;
          }
          else {
            this.output.append(c);
          }
        }
        else if ((c == ' ') || (c == '\t') || (c == '\n') || (c == '}')) {
          this.output.append(c);
        } else if (c == '#') {
          stateCorrectionCommented();
          this.output.append(c);
        } else {
          // A word is held in curr_word instead of output until its terminator arrives.
          stateCorrectionParsingWord();

          curr_word = new StringBuffer();
          curr_word.append(c);
        }
      }
      else if (this.inCommentedState) {
        if (c == '\n') {
          this.output.append(c);
          // If the MAC ended with '#', the matched block continues in this state, so its newlines
          // need the '#' here as well.
          if (commentLinesState) {
            this.output.append("#");
          }
          stateCorrectionBeginning();
        } else {
          this.output.append(c);
        }
      }
      else if (this.parsingWord) {
        if ((c == ' ') || (c == '\t') || (c == '\n') || (c == '#') || (c == '{'))
        {
          if (c == '#')
            stateCorrectionCommented();
          else
            stateCorrectionBeginning();

          String word = curr_word.toString();

          if (word.equals("host")) {
            temp = new StringBuffer();
            temp.append(word);
            temp.append(c);

            // The delegate consumes the block from the same reader, so this loop resumes after the
            // closing '}', or right after the MAC on a match.
            boolean res = delegateForGroup(buffer, group, temp);
            if (!res) {
              this.output.append(temp);
            } else {
              this.output.append(convertLineBreaksToHash(temp));

              commentLinesState = true;
            }
          } else {
            this.output.append(curr_word);
            this.output.append(c);
          }
        } else {
          curr_word.append(c);
        }
      }
    }
    this.output.append("\n" + group);
  }

  /**
   * Scans like delegateForGroup, but compares the MAC with the host's own address, which must be
   * non-null, ignoring case. After a match it keeps copying to the closing brace instead of
   * returning early.
   */
  public void delegateForHost(BufferedReader buffer, Host host, StringBuffer curr) throws IOException
  {
    boolean flagMACPresent = false;
    boolean readingWords = false;
    boolean inMAC = false;

    String MAC = "";
    int i = 0;
    String currWord = "";
    int next;
    while ((next = buffer.read()) != -1)
    {
      char c = (char)next;
      if (flagMACPresent) {
        // Comment state is still tracked after a match, so a '}' inside a comment does not end the
        // block.
        if ((c == '}') && (!this.inCommentedState)) {
          curr.append(c);

          // Only the first next-server and the first filename are marked. Each indexOf runs after
          // the previous insert, so the shifted positions are used. Both words must be present,
          // because insert at index -1 throws StringIndexOutOfBoundsException.
          curr.insert(curr.indexOf("next-server"), "# ");
          curr.insert(curr.indexOf("filename"), "# ");

          this.output.append(curr);

          // The state is not reset to beginning here.
          return;
        }
        if ((c == '\n') && this.inCommentedState) {
          stateCorrectionBeginning();
        }
        curr.append(c);
      }
      else if ((c == '}') && (!this.inCommentedState)) {
        curr.append(c);
        this.output.append(curr);

        stateCorrectionBeginning();
        return;
      }
      else if (inMAC) {
        if ((c == ' ') || (c == '\n') || (c == '\t') || (c == '#')) {
          curr.append(MAC);
          curr.append(c);

          if (c == '#') {
            stateCorrectionCommented();
          }
          else stateCorrectionBeginning();

          if (host.getMacaddress().equalsIgnoreCase(MAC.replaceAll(";", "").trim()))
          {
            flagMACPresent = true;
          }
          else {
            // On a mismatch i resets, so only a later ethernet word can start another MAC.
            inMAC = false;
            i = 0;
            MAC = "";
          }
        }
        else {
          MAC = MAC + c;
        }
      }
      else if (readingWords) {
        if ((c == ' ') || (c == '\n') || (c == '\t')) {
          curr.append(c);
          stateCorrectionBeginning();
          readingWords = false;
          if (currWord.equals("ethernet")) {
            i++;
          }
          currWord = "";
        } else if (c == '#') {
          curr.append(c);
          stateCorrectionCommented();
          readingWords = false;
          if (currWord.equals("ethernet")) {
            i++;
          }
          currWord = "";
        } else {
          curr.append(c);
          currWord = currWord + c;
        }
      } else if (this.beginning) {
        if ((c == ' ') || (c == '\t')) {
          curr.append(c);
        }
        else if (c == '#') {
          stateCorrectionCommented();
          curr.append(c);
        } else if (c == '\n') {
          curr.append(c);
        }
        else {
          if (i == 0) {
            curr.append(c);
            currWord = currWord + c;
            readingWords = true;
          } else {
            MAC = MAC + c;
            inMAC = true;
          }
          stateCorrectionParsingWord();
        }

      }
      else if (this.inCommentedState) {
        if (c == '\n') {
          stateCorrectionBeginning();
        }
        curr.append(c);
      }
    }
  }

  /**
   * Uses the same scan as parseForGroup but has no comment-out mode. delegateForHost writes each
   * host block to output itself, and no group text is appended at the end.
   */
  public void parseForHost(InputStream inStr, Host host)
    throws IOException
  {
    boolean storeInBufferState = false;

    StringBuffer temp = null; StringBuffer curr_word = null;

    BufferedReader buffer = new BufferedReader(new InputStreamReader(inStr));

    int next;
    while ((next = buffer.read()) != -1) {
      char c = (char)next;
      if (this.beginning) {
        if ((c == ' ') || (c == '\t') || (c == '\n') || (c == '}')) {
          this.output.append(c);
        } else if (c == '#') {
          stateCorrectionCommented();
          this.output.append(c);
        } else {
          stateCorrectionParsingWord();

          curr_word = new StringBuffer();
          curr_word.append(c);
        }
      }
      else if (this.inCommentedState) {
        if (c == '\n') {
          this.output.append(c);
          stateCorrectionBeginning();
        } else {
          this.output.append(c);
        }
      }
      else if (this.parsingWord) {
        if ((c == ' ') || (c == '\t') || (c == '\n') || (c == '#') || (c == '{'))
        {
          if (c == '#')
            stateCorrectionCommented();
          else
            stateCorrectionBeginning();

          String word = curr_word.toString();

          if (word.equals("host")) {
            temp = new StringBuffer();
            temp.append(word);
            temp.append(c);
            delegateForHost(buffer, host, temp);
          } else {
            this.output.append(curr_word);
            this.output.append(c);
          }
        } else {
          curr_word.append(c);
        }
      }
    }
  }

  /**
   * Returns the text built so far, so call it after a parse method finishes.
   */
  public String getOutputString() {
    return this.output.toString();
  }
}
