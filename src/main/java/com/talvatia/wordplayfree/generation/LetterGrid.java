/*
 * Stores board tiles as strings in row-major order, so tile i lies at row i / width and column i %
 * width. A tile is one letter or, with the QU option, the two-character string QU. fromLetters
 * builds a grid from single characters and board settings. writeToParcel and fromParcel carry it
 * through a Parcel as the two dimensions followed by the tiles.
 */
package com.talvatia.wordplayfree.generation;

import android.os.Parcel;

import com.talvatia.wordplayfree.settings.BoardDisplaySettings;

/*
 * The letters of a board, stored row by row, together with the board's width and height.
 */
final public class LetterGrid
{
   private       final String[] letters;
   private       final int      width;
   private       final int      height;
   
   public LetterGrid( String[] letters, int width, int height )
   {
      this.letters = letters;
      this.width = width;
      this.height = height;
   }
   
   public static LetterGrid fromParcel( Parcel source )
   {
      int[] dimensions = new int[2];
      source.readIntArray( dimensions );
      
      int width = dimensions[0];
      int height = dimensions[1];
      
      // readStringArray requires this length to equal the written one, so the grid must have been
      // written with width * height tiles.
      String[] letters = new String[width * height];
      source.readStringArray( letters );

      return new LetterGrid( letters, width, height );
   }
   
   public static LetterGrid fromLetters( BoardDisplaySettings settings, char[] letters )
   {
      boolean useQuInsteadOfQ = settings.getUseQuInsteadOfQ();
      String[] letterList = new String[letters.length];
      for( int i = 0; i < letters.length; i++ )
      {
         // Example: letters {'Q','A'} give tiles {"QU","A"} when the option is set and {"Q","A"}
         // when it is not.
         boolean isQ = letters[i] == 'Q';
         // With QU instead of Q, a Q tile becomes "QU"; every other tile holds one character.
         letterList[i] = isQ && useQuInsteadOfQ
                       ? String.format( "%cU", letters[i] )                          
                       : String.valueOf( letters[i] );                               
      }
      
      // Width and height come from the settings, not from letters.length, so callers must pass
      // exactly width * height letters.
      int width  = settings.getWidth();
      int height = settings.getHeight();
      
      return new LetterGrid( letterList, width, height ); 
   }

   public final int getHeight()
   {
      return this.height;
   }

   public final String getLetter( int i )
   {
      return this.letters[i];
   }

   public final int getWidth()
   {
      return this.width;
   }
   
   public final void writeToParcel( Parcel target )
   {
      // Dimensions go first so fromParcel can size its array before reading the tiles.
      target.writeIntArray( new int[]{ width, height } );
      target.writeStringArray( letters );
   }
}
