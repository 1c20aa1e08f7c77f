/*
 * Rebuilds a Game from a Parcel by reading fields in the order Game.writeToParcel writes them: the
 * settings piece by piece, the board, the letter-point pairs, then the word list.
 */
package com.talvatia.wordplayfree.generation;

import android.os.Parcel;
import android.os.Parcelable;

import com.talvatia.wordplayfree.settings.BoardDisplaySettings;
import com.talvatia.wordplayfree.settings.DictionarySettings;
import com.talvatia.wordplayfree.settings.GridSize;
import com.talvatia.wordplayfree.settings.MovementRules;
import com.talvatia.wordplayfree.settings.SettingsSnapshot;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

//Recreates a Game from a Parcel
final class GameCreator
   implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel( Parcel source )
  {
     String lexName = source.readString();
     // Dictionary: two flags and two numbers; display: one flag, two numbers; rules: three flags;
     // word counts: two numbers.
     boolean[] dictFlags = new boolean[2];
     // Each array length here must equal the one SettingsSnapshot.writeToParcel wrote, since
     // Parcel's array readers fail when the sizes differ.
     source.readBooleanArray( dictFlags );
     int[] dictValues = new int[2];
     source.readIntArray( dictValues );
     DictionarySettings dictSettings = new DictionarySettings( lexName, dictFlags, dictValues );
  
     boolean[] displayFlags = new boolean[1];
     source.readBooleanArray( displayFlags );
     int[] displayValues = new int[2];
     source.readIntArray( displayValues );
     BoardDisplaySettings displaySettings = new BoardDisplaySettings( displayFlags, displayValues );
     
     boolean[] ruleFlags = new boolean[3];
     source.readBooleanArray( ruleFlags );
     MovementRules movementRules = new MovementRules( ruleFlags );
     
     int[] wordCountValues = new int[2];
     source.readIntArray( wordCountValues );
     GridSize wordCounts = new GridSize( wordCountValues );
     
     SettingsSnapshot settings = new SettingsSnapshot( dictSettings, displaySettings,
                                                       movementRules, wordCounts );
     
     LetterGrid board = LetterGrid.fromParcel( source );
     
     int count = source.readInt();
     // A TreeMap keeps the letters ordered by character, so serialize lists a recreated game's
     // letter values alphabetically.
     Map letterValues = new TreeMap();
     for ( int i = 0; i < count; i++ )
     {
        // Each pair is read as a one-character string followed by its points, matching
        // Game.writeToParcel.
        letterValues.put( source.readString().charAt( 0 ), source.readInt() );
     }
     
     ArrayList<String> words = new ArrayList<String>();
     // The words come last, matching the writeStringList call in Game.writeToParcel.
     source.readStringList( words );
     
     return new Game( settings, board, letterValues, words );
  }

  @Override
  public final Object[] newArray( int size )
  {
     // Android uses this when unparcelling arrays of games.
     return new Game[size];
  }
}
