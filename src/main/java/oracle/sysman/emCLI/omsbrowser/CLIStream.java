package oracle.sysman.emCLI.omsbrowser;

public interface CLIStream {
   int HEADER_SIZE = (Integer.SIZE / Byte.SIZE); // 4
   int INT_SIZE = (Integer.SIZE / Byte.SIZE); // 4
   
   // Largest block size that fits in the 3 length bytes of the header.
   int MAX_BLOCK_SIZE = (( 1<< ((4 * Byte.SIZE) - 8)) -1);
   
   // not within the block range.
   int EOF=-1;
   
   int STDOUT=1;
   int STDERR=2;
   int EXIT=3;
   int EXCEPTION=4;
}
