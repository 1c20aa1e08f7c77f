/*
 * Loads five sound resources into a SoundPool once, at construction, and keys each pool id by an
 * effect number from 1 to 5. playSound looks up that id and plays it at a volume scaled to the
 * device's current music-stream level.
 */
package com.talvatia.wordplayfree.game.feedback;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.talvatia.wordplayfree.R;

import java.util.HashMap;

/*
 * Plays sound effects: a letter added, a word found, the game ending, the game ended and
 * a hot block changed.
 */
final public class SoundPlayer
{
   private final AudioManager audioManager;
   private final SoundPool soundPool;
   private final HashMap soundIds;

   public SoundPlayer( Context context )
   {
      this.audioManager = (AudioManager)context.getSystemService( Context.AUDIO_SERVICE );
      this.soundPool = new SoundPool( 5, AudioManager.STREAM_MUSIC, 0 );
      this.soundIds = new HashMap();
      //Sound effect numbers 1 to 5, in the order of the sound resources
      loadSounds( context, new int[] { 1,
                                       2,
                                       3,
                                       4,
                                       5 },
                         new int[]{ R.raw.letter_added,
                                    R.raw.word_found,
                                    R.raw.game_ending,
                                    R.raw.game_ended,
                                    R.raw.hot_block_changed } );
   }
   
   /**
    * Pairs the two arrays by index, so effect soundEffects[i] plays resource sounds[i]. Both
    * arrays must be the same length, and each load gets priority 1.
    */
   private void loadSounds( Context context, int[] soundEffects, int[] sounds )
   {
      for( int i = 0; i < soundEffects.length; i++ )
      {
         int soundId = this.soundPool.load( context, sounds[i], 1 );
         this.soundIds.put( soundEffects[i], soundId );
      }
   }
   
   public final void playSound( int soundEffect )
   {
      float streamVolumeCurrent = audioManager.getStreamVolume( AudioManager.STREAM_MUSIC );
      float streamVolumeMax = audioManager.getStreamMaxVolume( AudioManager.STREAM_MUSIC );
      // Scales playback to the user's music volume, e.g. level 6 of a maximum 15 gives 0.4 on both
      // channels.
      float volume = streamVolumeCurrent / streamVolumeMax;
      // soundEffect must be one of the loaded numbers, because an unknown key yields null, which
      // cannot be unboxed. Loop 0 plays once and rate 1f plays at normal speed.
      soundPool.play( (Integer)soundIds.get( soundEffect ), volume, volume, 1, 0, 1f );
   }
}
