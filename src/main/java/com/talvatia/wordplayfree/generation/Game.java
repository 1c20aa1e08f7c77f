/*
 * Holds one playable game: the settings, the letter board, a letter-to-points map and the list of
 * words that can be spelled on the board. generate builds the game by passing dictionary and user
 * words through a quick letter check and then WordFinder.findPath. Scoring sums letter points per
 * word. The game can be written to a Parcel and read back by GameCreator in the same field order,
 * or flattened into a string with serialize.
 */
package com.talvatia.wordplayfree.generation;

import android.os.Parcel;
import android.os.Parcelable;

import com.talvatia.wordplayfree.dictionary.FrequencyTable;
import com.talvatia.wordplayfree.dictionary.LexFileSet;
import com.talvatia.wordplayfree.settings.SettingsSnapshot;

import org.apache.commons.lang.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/*
 * Contains a complete game: the settings it was generated with, the letter board, the
 * score of each letter and every word that can be built on the board.
 * 
 * The game can be written to a Parcel or serialized into a string.
 */
@SuppressWarnings( "unchecked" )
public class  Game
   implements Parcelable
{   
   private final LetterGrid board;
   /**
    * Keys are letters as Characters and values are Integer points. wordScore needs an entry for
    * every letter a word can contain.
    */
   private final Map  	 letterValues;
   private final List 	 words;

   private final SettingsSnapshot settings;
   
   public Game( SettingsSnapshot settings,
                LetterGrid board, Map letterValues, List words )
   {
      this.settings = settings;
      this.board = board;
      this.letterValues = letterValues;
      this.words = words;
   }

   public static Game generate( SettingsSnapshot settings, LetterGrid board, LexFileSet lexFile,
                               FrequencyTable frequencyTable, List words, List blacklist )
   {
      Map letterValues = frequencyTable.getLetterScores();

      String[] strs = lexFile.getWords();

      int width = board.getWidth(), height = board.getHeight();
      // One slot per tile plus a spare. Together they form the allowed-character set for
      // StringUtils.containsOnly.
      char[] letters = new char[width * height + 1];
      
      //Get the letters used to generate the board; note that QU is treated as a two-character
      //string, but it is actually only one letter.
      letters[width * height] = letters[0]; //the extra slot gets a 'U' if there is a QU tile
      for ( int i = 0; i < width * height; i++ )
      {
         letters[i] = board.getLetter( i ).charAt( 0 );
         // A QU tile stores only its first character in this array, so 'U' is added to the set to
         // let through words whose U comes from that tile.
         if ( settings.getBoard().getUseQuInsteadOfQ() && letters[i] == 'Q' )
         {
            letters[width * height] = 'U';
         }
      }
      
      // TreeSet keeps the words sorted and drops duplicates, so a word appearing twice in the
      // dictionary is kept once.
      Set setWords = new TreeSet();
      
      //Add every word in the dictionary that can be built on this board
      for ( String str : strs )
      {
         // The cheap character check runs first, so the recursive path search is tried only for
         // words whose letters all appear on the board.
         if ( !blacklist.contains( str ) && StringUtils.containsOnly( str, letters )
              && WordFinder.findPath( settings, board, str ) != 0 )
         {
            setWords.add( str );
         }
      }
      
      //Add any user-created words that can be built on this board but were not in the dictionary
      for ( String str : (List<String>)words )
      {
         // User words already found through the dictionary skip the path search.
         if ( !setWords.contains( str ) && !blacklist.contains( str )
              && StringUtils.containsOnly( str, letters )
              && WordFinder.findPath( settings, board, str ) != 0 )
         {
            setWords.add( str );
         }
      }
      
      List wordList = new ArrayList( setWords );
      return new Game( settings, board, letterValues, wordList ); 
   }
   
   public final int wordScore( String s )
   {
      int result = 0;
      
      char[] arr = s.toCharArray();
      for ( char theChar : arr )
      {
         // Example: with C worth 3 and A and T worth 1, CAT scores 5. A character missing from
         // letterValues makes the unboxing throw a NullPointerException.
         result = result + ( (Integer)letterValues.get( theChar ) ).intValue();
      }
      
      return result;
   }
   
   public final SettingsSnapshot getSettings()
   {
      return this.settings;
   }
   
   public final boolean matchesSettings( SettingsSnapshot other )
   {
      // Dictionary, board and rules must match, and the word count must lie between the other
      // snapshot's minimum and maximum, both inclusive.
      return this.settings.getDictionary().isSameAs( other.getDictionary() )
             && this.settings.getBoard().isSameAs( other.getBoard() )
             && this.settings.getRules().isSameAs( other.getRules() )
             && this.wordCount() >= other.getWordCounts().getMinWordCount()
             && this.wordCount() <= other.getWordCounts().getMaxWordCount();
   }
   
   public final LetterGrid getBoard()
   {
      return this.board;
   }
   
   public final boolean containsWord( String word )
   {
     return words.contains( word );
   }
   
   public final int totalScore()
   {
      int result = 0;
      for ( String word : (List<String>)this.words )
      {
         result = result + this.wordScore( word );
      }
      return result;
   }
   
   //Turns the data into a string
   public final String serialize()
   {
      // Every field, the last included, is followed by a non-breaking space. The order is:
      // dictionary name, minimum and maximum word length, QU flag, width, height, three rule flags
      // and each tile. Then come a count and the letter-point pairs, then a count and the words.
      StringBuilder sb = new StringBuilder();
      
      sb.append( settings.getDictionary().getLexName() );
      sb.append( '\u00A0' );
      
      sb.append( settings.getDictionary().getMinWordLength() );
      sb.append( '\u00A0' );
      
      sb.append( settings.getDictionary().getMaxWordLength() );
      sb.append( '\u00A0' );
      
      sb.append( settings.getBoard().getUseQuInsteadOfQ() );
      sb.append( '\u00A0' );
      
      sb.append( settings.getBoard().getWidth() );
      sb.append( '\u00A0' );
      
      sb.append( settings.getBoard().getHeight() );
      sb.append( '\u00A0' );
      
      sb.append( settings.getRules().getBlocksMustBeAdjacent() );
      sb.append( '\u00A0' );
      
      sb.append( settings.getRules().getMayBend() );
      sb.append( '\u00A0' );
      
      sb.append( settings.getRules().getMayMoveDiagonally() );
      sb.append( '\u00A0' );
      
      int count = board.getWidth() * board.getHeight();
      for ( int i = 0; i < count; i++ )
      {
         sb.append( board.getLetter( i ) );
         sb.append( '\u00A0' );
      }
      
      sb.append( letterValues.size() );
      sb.append( '\u00A0' );
      
      Set<Map.Entry<Character, Integer>> set = letterValues.entrySet();
      for( Map.Entry<Character, Integer> item : set )
      {
         sb.append( item.getKey() );
         sb.append( '\u00A0' );
      
         sb.append( item.getValue() );
         sb.append( '\u00A0' );
      }
      
      sb.append( words.size() );
      sb.append( '\u00A0' );
      
      for( String word : (List<String>)words )
      {
         sb.append( word );
         sb.append( '\u00A0' );
      }
      
      return sb.toString();
   }

   @Override
   public int describeContents()
   {
      // 0 tells Android the parcel carries no file descriptors.
      return 0;
   }

   public final int wordCount()
   {
      return words.size();
   }

   public final List getWords()
   {
      return words;
   }

   @Override
   public void writeToParcel( Parcel dest, int flags )
   {
      // Write order is settings, board, letter-point count and pairs, then words.
      // GameCreator.createFromParcel must read in exactly this order.
      this.settings.writeToParcel( dest );
      this.board.writeToParcel( dest );
      
      dest.writeInt( this.letterValues.size() );
      for ( Map.Entry<Character, Integer> item 
            : (Set<Map.Entry<Character, Integer>>)this.letterValues.entrySet() )
      {
         // Each letter is written as a one-character string, which GameCreator reads back with
         // charAt(0).
         dest.writeString( String.valueOf( item.getKey() ) );
         dest.writeInt( item.getValue() );
      }
      
      dest.writeStringList( words );
   }
    
   /**
    * Android finds the creator of a Parcelable through this public static field named CREATOR.
    */
   public static final Parcelable.Creator CREATOR = new GameCreator();   
}
