package com.talvatia.wordplayfree.generation;

import com.talvatia.wordplayfree.settings.SettingsSnapshot;

//Finds paths of tiles on a board that spell a word.
//Block ids count row by row from the top left, e.g. on a 3x3 board:
//0 1 2
//3 4 5
//6 7 8

public final class WordFinder
{
   //Hide the default constructor
   private WordFinder()
   {
      
   }
   
   //Attempts to build a legal path of adjacent tiles spelling the word; returns the touched
   //tiles as a bit mask, or zero if there is no such path
   public static long findPath( SettingsSnapshot settings, LetterGrid board, String word )
   {
      // The mask has one bit per block id, e.g. the path 0, 1, 4 gives 0b10011 = 19. Because the
      // mask is a long, ids must stay below 64: Java masks the shift count, so id 64 would reuse
      // bit 0.
      long result = 0;
   
      for ( int i = 0; i < board.getWidth() * board.getHeight(); i++ )
      {
         // Every block is tried as a start, and the first path found wins; other paths for the
         // same word are not searched.
         result = searchPath( settings, board, word, i, -1, 0 );
         if ( result != 0 ) 
         {
            break;
         }
      }
      return result;
   }
   
   //Recursive function that searches the board for a path spelling the word. If a path is 
   //found, it is returned. If not, zero is returned.
   private static long searchPath( SettingsSnapshot settings, LetterGrid board, 
                                   String word, int blockId, int oldId, long touched )
   {
      long result;
      if ( blockId == -1 )
      {
         result = 0;
      } 
      else if ( ( 1L << blockId | touched ) == touched )
      {
         result = 0;
      } 
      else if ( board.getLetter( blockId ).charAt( 0 ) != word.charAt( 0 ) )
      {
         result = 0;
      } 
      else
      {
         // A QU tile consumes two characters of the word. E.g. "QUIT" becomes "UIT" here, and the
         // shared substring below leaves "IT" for the next block.
         if ( settings.getBoard().getUseQuInsteadOfQ() 
              && board.getLetter( blockId ).charAt( 0 ) == 'Q' )
         {
            word = word.substring( 1 );
            if ( word.length() == 0 || word.charAt( 0 ) != 'U' )
            {
               return 0;
            }
         }

         result = 1L << blockId | touched;
         // The last character has matched, so the mask is the full path.
         if ( word.length() == 1 )
         {
            return result;
         }
         
         int boardWidth  = settings.getBoard().getWidth();
         int boardHeight = settings.getBoard().getHeight();
         
         word = word.substring( 1 );
         long found = 0;
         for ( int i = 0; i < boardWidth * boardHeight; i++ )
         {
            // i is the candidate, blockId the current block and oldId the block before it, which
            // the no-bending rule needs.
            if ( isValidStep( settings, boardWidth, i, blockId, oldId, result ) )
            {
               found = searchPath( settings, board, word, i, blockId, result );
               if ( found != 0 ) 
               {
                  break;
               }
            }
         }
         result = found;
      }
      return result;
   }
   
   public static boolean isValidStep( SettingsSnapshot settings, int blocksAcross, 
                                      int blockId, int oldId, int ancestorId, long touched )
   {
      boolean result;
      
      // When adjacency is not required, any untouched block is accepted without further checks. A
      // touched block, or any block when adjacency is required, goes through the checks below, as
      // long as there is a current block.
      if ( ( settings.getRules().getBlocksMustBeAdjacent() 
             || ( 1L << blockId | touched ) == touched )
           && oldId != -1 )
      {
         int col1 = blockId % blocksAcross;
         int row1 = blockId / blocksAcross;
         int col2 = oldId % blocksAcross;
         int row2 = oldId / blocksAcross;
         // Neighbours differ by at most one in both column and row. Columns are compared rather
         // than ids, so a step never wraps from one row's end to the next row's start.
         if ( Math.abs( col1 - col2 ) > 1 || Math.abs( row1 - row2 ) > 1 )
         {
            result = false;
         } 
         else if ( !settings.getRules().getMayMoveDiagonally() 
                   && Math.abs( col1 - col2 ) == Math.abs( row1 - row2 ) )
         {
            result = false;
         } 
         else
         {
            int col3 = ancestorId % blocksAcross;
            int row3 = ancestorId / blocksAcross;
            if ( ancestorId != -1 && !settings.getRules().getMayBend() )
            {
               //Without bending, only a straight continuation (or the ancestor itself,
               //which the touched check decides) is allowed
               if ( !( col1 == col3 && row1 == row3 )
                    && ( ( col2 - col3 ) * 2 + col3 != col1 
                         || ( row2 - row3 ) * 2 + row3 != row1 ) )
               {
                  return false;
               }
            }
            if ( ( 1L << blockId | touched ) != touched )
            {
               result = true;
            } 
            else
            {
               result = false;
            }
         }
      } 
      else
      {
         result = true;
      }
      return result;
   }
}
