/*
 * Wraps an output stream in a PrintStream that frames everything written into blocks, and reads
 * such blocks back in the static pipeData. Each block has a 4-byte header: the high nibble of byte
 * 0 is an encoding-palette slot, the low nibble is a stream id, and bytes 1-3 give the payload
 * length. Text goes through printString, which encodes with the palette encoding chosen at
 * construction. Raw bytes go through write and are tagged with slot 15, which means "copy as is".
 * A mapping block announces a non-default encoding before any text uses it, and an exit or
 * incomplete block carrying a 4-byte int ends the sequence.
 */
package oracle.sysman.emCLI.omsbrowser;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import oracle.sysman.emCLI.CLIClientConfigurationManager;
import oracle.sysman.emSDK.emCLI.Logging;

public class CLIPrintStream extends PrintStream {

   /**
    * Stream ids live in a 4-bit nibble, so each id must stay within 0..15; these reuse the
    * CLIStream values so the writer and pipeData agree.
    */
   public static final int OUT_STREAM_ID=CLIStream.STDOUT;
   public static final int ERR_STREAM_ID=CLIStream.STDERR;
   public static final int EXIT_STREAM_ID=CLIStream.EXIT;
   public static final int EXCEPTION_STREAM_ID=CLIStream.EXCEPTION;
   /**
    * Block type whose payload is an encoding name serialized in the transport encoding; the
    * header's encoding nibble names the palette slot that the name fills.
    */
   public static final int ENCODING_MAPPING_STREAM_ID=5;

   // Block type marking output that ended incomplete; pipeData returns
   // INCOMPLETE_RETURN_VALUE when it reads such a block.
   public static final int INCOMPLETE_STREAM_ID=6;
   /**
    * Sent as a 4-byte big-endian payload, 00 00 03 E7.
    */
   public static final int INCOMPLETE_RETURN_VALUE=999;

   /**
    * Palette slot stamped on every text block from this instance; set once in the constructor.
    */
   private int currentEncodingType;
   /**
    * Stream id stamped on every data block this instance writes.
    */
   private int currentStreamID;

   /**
    * Sixteen encoding names indexed by the header's encoding nibble; null marks a free slot.
    */
   private List encodingPalette;
   /**
    * Evaluates to 15, the largest 4-bit value: the palette gets 16 slots, and 15 doubles as the
    * encoding type for raw byte blocks, which pipeData copies without decoding.
    */
   private static final int ENCODING_PALETTE_SIZE = (1 << 4) - 1;
   
   /**
    * Charset used to serialize encoding names in mapping blocks; pipeData must be given the same
    * one to read them back.
    */
   private String transportEncoding;
   /**
    * Appended by every println variant in place of the platform separator.
    */
   private String lineSeparator;

   /**
    * UTF-8 matches slot 0 and needs no mapping block; any other name takes the first free slot,
    * which is slot 1 because only slot 0 starts filled. For example, "ISO-8859-1" lands in slot 1
    * and is announced by a block whose header byte is 0x15 (slot 1, stream 5).
    */
   public CLIPrintStream(OutputStream out, String transportEncoding, String encoding, int streamID, String lineSeparator) {
      super(out);
      
      this.transportEncoding=transportEncoding;
      
      encodingPalette = createEncodingPalette();
      currentEncodingType = encodingPalette.indexOf(encoding);
      if (currentEncodingType == -1) {
         currentEncodingType = encodingPalette.indexOf(null);
         encodingPalette.set(currentEncodingType, encoding);
         
         // Encoding Mapping needs to be sent BEFORE other data so that
         // the reading side knows how to decode the data which follows.
         writeEncodingMappingBlock(currentEncodingType, encoding);
      }
      currentStreamID = streamID;
      
      this.lineSeparator = lineSeparator;
   }

   /**
    * Both writer and reader start from this layout, so UTF-8 in slot 0 is shared without ever
    * being announced.
    */
   private static List createEncodingPalette() {
      List encodingPalette = new ArrayList(ENCODING_PALETTE_SIZE + 1);
      for (int i=0; i < ENCODING_PALETTE_SIZE + 1; i++)
         encodingPalette.add(null);
      encodingPalette.set(0, "UTF-8");
      return encodingPalette;
   }

   /**
    * Synchronizing on out keeps each header next to its own payload when several instances share
    * one underlying stream. Only the low 24 bits of len are encoded, so callers keep len at or
    * below MAX_BLOCK_SIZE. Example: slot 1, stream 1 and len 300 give the header 0x11 0x00 0x01
    * 0x2C. An IOException is not thrown; it only sets the PrintStream error flag seen by
    * checkError.
    */
   private void writeBlock(int encodingType, int streamId, byte[] b, int off, int len) {
      synchronized (out) {
         byte[] header = new byte[CLIStream.HEADER_SIZE];
         // high 4 bits of byte 0: encoding
         // low 4 bits of byte 0: streamId
         // bytes 1-3: length
         header[0] = (byte)((encodingType & 0xf) << 4 | (streamId & 0xf));
         header[1] = (byte)((len & 0x00FF0000) >> 16);
         header[2] = (byte)((len & 0x0000FF00) >> 8);
         header[3] = (byte)(len & 0x000000FF);
         try {
            out.write(header);
            out.write(b, off, len);
         } catch (IOException e) {
            setError();
         }
      }
   }

   /**
    * If the transport encoding is unsupported, no block is sent and no error is flagged. A
    * serialized name longer than one block sets the error flag instead.
    */
   private void writeEncodingMappingBlock(int encodingType, String encoding) {
      byte encodingSer[] = null;
      try {
         encodingSer = encoding.getBytes(transportEncoding);
      } catch (UnsupportedEncodingException e) {
         return;
      }
      int over = encodingSer.length - CLIStream.MAX_BLOCK_SIZE;
      if (over > 0) {
         setError();
         return;
      }
      writeBlock(encodingType,ENCODING_MAPPING_STREAM_ID,encodingSer,0,encodingSer.length);
   }

   /**
    * Writes exitValue big-endian, so 1 becomes 00 00 00 01; pipeData returns this value when it
    * reaches the block.
    */
   public void writeExitBlock(int exitValue) {
      byte bexitValue[]=new byte[4];
      bexitValue[0]=(byte)((exitValue & 0xFF000000) >> 24);
      bexitValue[1]=(byte)((exitValue & 0x00FF0000) >> 16);
      bexitValue[2]=(byte)((exitValue & 0x0000FF00) >> 8);
      bexitValue[3]=(byte)(exitValue & 0x000000FF);
      writeBlock(0, EXIT_STREAM_ID,bexitValue,0,bexitValue.length);
   }

   public void writeIncompleteBlock() {
      byte bexitValue[]=new byte[4];
      int exitValue= INCOMPLETE_RETURN_VALUE;
      bexitValue[0]=(byte)((exitValue & 0xFF000000) >> 24);
      bexitValue[1]=(byte)((exitValue & 0x00FF0000) >> 16);
      bexitValue[2]=(byte)((exitValue & 0x0000FF00) >> 8);
      bexitValue[3]=(byte)(exitValue & 0x000000FF);
      writeBlock(0, INCOMPLETE_STREAM_ID,bexitValue,0,bexitValue.length);
   }

   /**
    * When the encoded bytes exceed one block, the characters are split into two halves and each
    * half is printed recursively until it fits. For example, 11 chars split into 5 chars at offset
    * 0 and 6 chars at offset 5. A single char that still does not fit sets the error flag. An
    * unsupported encoding drops the text.
    */
   private void printString(String s) {
      String encoding = (String)encodingPalette.get(currentEncodingType);
      byte b[];
      try {
         b = s.getBytes(encoding);
      } catch (UnsupportedEncodingException e) {
         return;
      }
      int over = b.length - CLIStream.MAX_BLOCK_SIZE;
      if (over > 0) {
         char[] c = s.toCharArray();
         int len = c.length;
         if (len < 2) {
            setError();
            return;
         }
         printString(new String(c, 0, len/2));
         printString(new String(c, len/2, len/2 + len%2));
         return;
      }
      writeBlock(currentEncodingType,currentStreamID,b,0,b.length);
   }

   /**
    * Oversized arrays are halved recursively in the same way: 20,000,000 bytes become two
    * 10,000,000-byte blocks. Each block is tagged with slot 15, so the reader passes the bytes
    * through without decoding.
    */
   public void write(byte[] b, int off, int len) {
      int over = len - CLIStream.MAX_BLOCK_SIZE;
      if (over > 0) {
         write(b, off, len/2);
         write(b, off + len/2, len/2 + len%2);
         return;
      }
      writeBlock(ENCODING_PALETTE_SIZE,currentStreamID,b,off,len);
   }

   /**
    * println variants concatenate the value with lineSeparator, so both leave in a single text
    * block; this one sends the separator alone.
    */
   public void println() {
      printString(lineSeparator);
   }
   public void print(boolean b) {
      printString(String.valueOf(b));
   }
   public void print(char c) {
      printString(String.valueOf(c));
   }
   public void print(char[] s) {
      printString(new String(s));
   }
   public void print(double d) {
      printString(String.valueOf(d));
   }
   public void print(float f) {
      printString(String.valueOf(f));
   }
   public void print(int i) {
      printString(String.valueOf(i));
   }
   public void print(long l) {
      printString(String.valueOf(l));
   }
   public void print(Object o) {
      printString(String.valueOf(o));
   }
   /**
    * A null String is printed as the four characters "null", matching the other overloads'
    * String.valueOf behavior.
    */
   public void print(String s) {
      if (s == null) {
         s = "null";
      }
      printString(s);
   }
   public void println(boolean b) {
      printString(String.valueOf(b) + lineSeparator);
   }
   public void println(char c) {
      printString(String.valueOf(c) + lineSeparator);
   }
   public void println(char[] s) {
      printString(new String(s) + lineSeparator);
   }
   public void println(double d) {
      printString(String.valueOf(d) + lineSeparator);
   }
   public void println(float f) {
      printString(String.valueOf(f) + lineSeparator);
   }
   public void println(int i) {
      printString(String.valueOf(i) + lineSeparator);
   }
   public void println(long l) {
      printString(String.valueOf(l) + lineSeparator);
   }
   public void println(Object o) {
      printString(String.valueOf(o) + lineSeparator);
   }
   public void println(String s) {
      if (s == null) {
         s = "null";
      }
      printString(s + lineSeparator);
   }

   /**
    * Each single-byte write becomes its own raw block, costing a 4-byte header per byte.
    */
   public void write(int b) {
      write(new byte[] { (byte)b}, 0, 1);
   }

   // Reads blocks from in and forwards their data to the stream mapped to the
   // block type in streamFan; returns the exit value from the exit or incomplete block.
   public static int pipeData(InputStream in, String transportEncoding, Map streamFan) throws IOException {
      // The reader keeps its own palette, starting like the writer's and filled in as mapping
      // blocks arrive. tbread counts bytes or chars consumed, and bread0..bread2 count data per
      // OUT, ERR and EXCEPTION stream; these counts appear only in debug logs.
      List encodingPalette = createEncodingPalette();
      int tbread=0;
      int bread0=0, bread1=0, bread2=0;
      for (;;) {
         int encodingType, streamID, blockSize;
         {
            byte[] header = new byte[ CLIStream.HEADER_SIZE ];
            tbread += readFully(in, header);
            // Masking after the shift undoes sign extension of Java's signed bytes. For example,
            // header[1] = 0x80 would otherwise spread 1 bits into the high byte of blockSize.
            encodingType  =  (header[0] & 0x000000F0) >> 4;
            streamID      =  (header[0] & 0x0000000F);
            
            // read the blockSize
            blockSize  =  header[1] << 16 & 0x00FF0000;
            blockSize |=  header[2] << 8 & 0x0000FF00;
            blockSize |=  header[3] & 0x000000FF;
         }
   
         if (streamID == ENCODING_MAPPING_STREAM_ID) {
            {
               StringWriter out =new StringWriter();
               {
                  Charset charset=Charset.forName(transportEncoding);
                  // The name is decoded with the transport charset and read only up to blockSize,
                  // so the next header stays unread.
                  tbread += readFully(in, blockSize, charset, out);
                  out.flush();
               }

               encodingPalette.set(encodingType, out.toString());
               continue;
            }
         }
         if (streamID == EXIT_STREAM_ID) {
            int ev;
            {
               // Read the simple length-4 block that any EXIT_STREAM_ID will have.
               byte[] b=new byte[4];
               // Exactly four bytes are read whatever blockSize says, and the value is rebuilt
               // big-endian with the same sign masking.
               tbread += readFully(in, b);
               ev = b[0] << 24 & 0xFF000000;
               ev |= b[1] << 16 & 0x00FF0000;
               ev |= b[2] << 8 & 0x0000FF00;
               ev |= b[3] & 0x000000FF;
            }

            // The exit block ends the data; return the exit value.
            if (CLIClientConfigurationManager.isDebugMode()) {
               Logging.getLogger().log(Level.INFO, "Exit tb="+tbread+",b0="+bread0+",b1="+bread1+",b2="+bread2);
            }
            return ev;
         }
         
         if (streamID == INCOMPLETE_STREAM_ID) {
            int ev;
            {
               // Read the simple length-4 block that any INCOMPLETE_STREAM_ID will have.
               byte[] b=new byte[4];
               tbread += readFully(in, b);
               ev = b[0] << 24 & 0xFF000000;
               ev |= b[1] << 16 & 0x00FF0000;
               ev |= b[2] << 8 & 0x0000FF00;
               ev |= b[3] & 0x000000FF;
            }
            
            // Return this "unusual" value in lieu of a nominal exit value.
            assert ev == INCOMPLETE_RETURN_VALUE;
            if (CLIClientConfigurationManager.isDebugMode()) {
               Logging.getLogger().log(Level.INFO, "InComplete tb="+tbread+",b0="+bread0+",b1="+bread1+",b2="+bread2);
            }
            return ev;
         }
   
         // Only OUT, ERR and EXCEPTION blocks carry data to forward.
         if (streamID != OUT_STREAM_ID && streamID != ERR_STREAM_ID && streamID != EXCEPTION_STREAM_ID) {
            if (CLIClientConfigurationManager.isDebugMode()) {
               Logging.getLogger().log(Level.INFO, "bad stream id "+streamID);
            }
            throw new IOException("bad stream id");
         }
         OutputStream out=(OutputStream)streamFan.get(new Integer(streamID));
         {
            int bread=0;
            // Slot 15 marks raw bytes from write(byte[],int,int), which are copied unchanged.
            // Other slots are decoded with the palette charset and re-encoded by an
            // OutputStreamWriter in the platform default charset. For text blocks, bread is
            // therefore a char count.
            if (encodingType == 15) {
               bread=readFully(in, blockSize, out);
               out.flush();
            } else {
               String encoding = (String)encodingPalette.get(encodingType);
               Charset charset=Charset.forName(encoding);
               OutputStreamWriter outw=new OutputStreamWriter(out);
               bread=readFully(in, blockSize, charset, outw);
               outw.flush();
            }
            if (CLIClientConfigurationManager.isDebugMode()) {
               Logging.getLogger().log(Level.INFO, String.format("Read %d bytes for blockType=%d", bread, streamID));
            }
            tbread+=bread;
            switch (streamID) {
               case OUT_STREAM_ID: bread0+=bread; break;
               case ERR_STREAM_ID: bread1+=bread; break;
               case EXCEPTION_STREAM_ID: bread2+=bread; break;
            }
         }
      }
   }
   
   /**
    * Loops until the buffer is full, because a single read may return fewer bytes; end of stream
    * before that throws IOException. A zero-length buffer returns 0 without reading.
    */
   private static int readFully(InputStream in, byte[] b) throws IOException {
      int mark=0;
      int bread=0;
      while ((b.length - mark > 0) && ((bread=in.read(b,mark, b.length - mark)) != -1)) {
         mark+=bread;
      }
      if (bread == -1) {
         throw new IOException();
      }
      return mark;
   }
   
   /**
    * The BrickWallInputStream stops reading at the end of the block, and closing it leaves the
    * shared input open for the next header. Data moves in 32 KiB chunks.
    */
   private static int readFully(InputStream in, int size, OutputStream out) throws IOException {
      int tbytes=0;
      in = new BrickWallInputStream(in, size);
      try {
         byte[] chunk = new byte[16 * 2048];
         int bread=0;
         while ((bread=in.read(chunk )) != -1) {
            out.write(chunk, 0, bread);
            tbytes+=bread;
         }
      } finally {
         in.close();
      }
      return tbytes;
   }
   
   /**
    * The limit matters here because an InputStreamReader may read ahead and would otherwise
    * consume the next block's header. The returned count is in chars, not bytes.
    */
   private static int readFully(InputStream in, int size, Charset charset, Writer writer) throws IOException {
      int tbytes=0;
      InputStreamReader inr=new InputStreamReader(new BrickWallInputStream(in, size), charset);
      try {
         char[] chunk = new char[16 * 1024];
         int cread=0;
         while ((cread=inr.read(chunk )) != -1) {
            writer.write(chunk, 0, cread);
            tbytes+=cread;
         }
      } finally {
         inr.close();
      }
      return tbytes;
   }
   
   /**
    * Caps how many bytes can be read through it at limit, reporting end of stream once limit is
    * reached while leaving the wrapped stream open.
    */
   private static class BrickWallInputStream extends FilterInputStream {

      private int limit;
      private int total;

      public BrickWallInputStream(InputStream in, int limit) {
         super(in);
         this.limit=limit;
         this.total=0;
      }

      public int read() throws IOException {
         if (total == limit) {
            return -1;
         }
         int ret=in.read();
         if (ret != -1) {
            total++;
         }
         return ret;
      }

      public int read(byte[] b,int off,int len) throws IOException {
         if (total == limit) {
            return -1;
         }
         // Clamping len means a 32 KiB request near the end of a 100-byte block asks the wrapped
         // stream for at most the remaining bytes.
         len=Math.min(limit-total, len);
         int ret=in.read(b,off,len);
         if (ret != -1) {
            total+=ret;
         }
         return ret;
      }
   
      public long skip(long n) throws IOException {
         n = Math.min(limit-total, n);
         long ret=in.skip(n);
         total=(int)(total + ret);
         return ret;
      }

      public int available() throws IOException {
         int ret=in.available();
         ret=Math.min(limit-total, ret);
         return ret;
      }
   
      /**
       * Only resets the count; the wrapped stream is not closed, because pipeData keeps reading
       * further blocks from it.
       */
      public void close() throws IOException {
         total=0;
      }

   }
   
}
