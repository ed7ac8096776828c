package oracle.sysman.emx.signing;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * This class provides utilities for converting between Base64 character sequences and byte sequences.
 */

public class Base64
{
  /** Buffer size for use during processing of data */
  public static final int BUFFER_SIZE = 1024;

  /** Character sequence to be encoded in Base64. */
  public static final String charset =
     "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=";

  /** The byte encoding of the charset string. */
  public static final byte encoding[] = new byte[charset.length()];

  /** Grab bytes from the string charset */
  static
  {
    // encoding[i] is the ASCII byte of charset character i. Index 64 is '=', the padding
    // character.
    for ( int i = 0; i < charset.length(); i++ )
    {
      encoding[i] = (byte) charset.charAt( i );
    }
  }

  /**
   * Encodes bytes as Base64 ASCII characters <p>
   * @param in  binary data input stream
   * @param out ASCII Base64 encoding of input
   * @exception IOException upon an I/O error
   */  
  public static void encode(InputStream in, OutputStream out) throws IOException
  {
    byte[] buf = new byte[BUFFER_SIZE]; // character frame buffer
    int nRead = -1;                     // number of bytes read
    int off = 0;                        // offset to valid bytes (off to nRead)
    byte[] b = new byte[4];             // byte 4-frame for writing directly to out
    // off counts bytes carried at the front of buf from the previous pass. The next read appends
    // behind them.
    while (( nRead = in.read( buf, off, BUFFER_SIZE - off )) > 0 )
    {
      // With fewer than 3 valid bytes in total, nothing is encoded yet. The bytes are kept and the
      // next read appends to them.
      if ( off + nRead < 3 ) off += nRead;
      else
      {
        // nRead now counts all valid bytes in buf. For example, 2 carried plus 1000 read gives
        // 1002, which is 334 groups with none left over.
        nRead += off;
        
        // Main loop, read 3 bytes and write them as 4 bytes in the output
        for ( off = 0; off + 3 <= nRead; off += 3 )
        {
          b[0] = en1( buf, off );
          b[1] = en2( buf, off );
          b[2] = en3( buf, off );
          b[3] = en4( buf, off );
          out.write( b );
        }
        // Move the leftover bytes to the front of the buffer
        for ( int i = 0; i < 3; i++ )
        {
          // Up to two leftover bytes move to the front. The rest are zeroed so the tail en2/en3
          // calls read zeros, not stale data.
          buf[i] = ( i < nRead - off ? buf[off + i] : 0 );
        }
        off = nRead - off;
      }
    }
    // Tail handling: 1 byte gives 2 characters plus "==", and 2 bytes give 3 characters plus "=".
    if ( off == 1 )
    {
      out.write( en1( buf, 0 ));
      out.write( en2( buf, 0 ));
      out.write((byte) '=' );
      out.write((byte) '=' );
    }
    else if ( off == 2 )
    {
      out.write( en1( buf, 0 ));
      out.write( en2( buf, 0 ));
      out.write( en3( buf, 0 ));
      out.write((byte) '=' );
    }
  }
  
  /**
   * Decodes a Base64 ASCII character sequence to the corresponding bytes <p>
   * @param in Base64 ASCII encoded input stream
   * @param out binary data
   * @exception IOException Illegal character in input data
   */  
  public static void decode(InputStream in, OutputStream out) throws IOException
  {
    byte[] buffer = new byte[BUFFER_SIZE];
    byte[] chunk = new byte[4];
    int nRead = -1, ready = 0;
    
    // Outer loop reads in a buffer full of character data
    readLoop:
    while (( nRead = in.read( buffer )) > 0 )
    {
      // Inner loop writes out as many 4-bytes as possible
      for( int off = 0; off < nRead; )
      {
        for ( ; ready < 4; )  // read in a 4-byte chunk
        {
          if ( off >= nRead ) continue readLoop; // prepare for new read()
          // check returns -1 for bytes outside the alphabet, such as line breaks, so they are
          // skipped.
          int ch = check( buffer[off++]); // decode the input character
          if ( ch >= 0 ) chunk[ready++] = (byte)ch;
        }
        // check() maps the padding character '=' to 65
        if ( chunk[2] == 65 ) // 2 trailing padded characters
        {
          out.write( de1( chunk, 0 ));
          // Decoding ends at the first padded group.
          return; // subsequent data are bogus
        }
        else if ( chunk[3] == 65 ) // 1 trailing padded character
        {
          out.write( de1( chunk, 0 ));
          out.write( de2( chunk, 0 ));
          return; // subsequent data are bogus (may not be)
        }
        else // 4 needed characters
        {
          out.write( de1( chunk, 0 ));
          out.write( de2( chunk, 0 ));
          out.write( de3( chunk, 0 ));
          ready = 0; // write out chunk and prepare for new one
        }
      }
    }
    // One to three characters left without a full group of four raise an exception.
    if ( ready != 0 ) throw new IOException( "Illegal Length" );
    out.flush();
  }

  /**
   * Checks the validity of the input character
   * @param ch character
   * @return index of the character in the Base64 charset (if it is a
   * valid one), or -1 if invalid
   */
  public static final int check( int ch )
  {
    // '=' maps to 65, not to its charset index 64. decode tests for 65.
    if ( ch >= 'A' && ch <= 'Z') return ch - 'A';
    if ( ch >= 'a' && ch <= 'z') return ch - 'a' + 26;
    if ( ch >= '0' && ch <= '9') return ch - '0' + 52;
    if ( ch == '=' ) return 65;
    if ( ch == '+' ) return 62;
    if ( ch == '/' ) return 63;
    return -1;
  }
  
  /** Returns encoded character in out */
  public static final byte en1 ( byte[] buf, int off )
  { return encoding[(( buf[off] & 0xFF ) & 0xFC ) >> 2]; }

  /** Returns encoded character in out */
  public static final byte en2 ( byte[] buf, int off )
  { return encoding[(( buf[off] & 0xFF ) & 0x03 ) << 4 |
                    (( buf[off+1] & 0xFF ) & 0xF0 ) >>> 4 ]; }
  
  /** Returns encoded character in out */
  public static final byte en3 ( byte[] buf, int off )
  { return encoding[(( buf[off+1] & 0xFF ) & 0x0F ) << 2 |
                    (( buf[off+2] & 0xFF ) & 0xC0 ) >>> 6 ]; }

  /** Returns encoded character in out */
  public static final byte en4 ( byte[] buf, int off )
  { return encoding[( buf[off+2] & 0xFF ) & 0x3F ]; }


  // Read 2 characters and return 1 byte
  public static final int de1( byte[] buf, int off )
  { return ( buf[off] & 0xFF & 0x3F ) << 2 | 
           (( buf[off+1] & 0xFF & 0x30 ) >>> 4 ); }

  // Read 3 characters and return 1 byte
  public static final int de2( byte[] buf, int off )
  { return ( buf[off+1] & 0xFF & 0x0F ) << 4 |
           (( buf[off+2] & 0xFF & 0x3C ) >>> 2 ); }

  // Read 4 characters and return 1 byte
  public static final int de3( byte[] buf, int off )
  { return ( buf[off+2] & 0xFF & 0x03 ) << 6 | buf[off+3] & 0xFF & 0x3F; }

}
