package com.talvatia.wordplayfree.game.feedback;

import android.content.Context;
import android.os.Vibrator;

/*
 * Plays a tactile feedback signal to the user.
 */
final public class VibrationPlayer
{
   private final Vibrator vibrator;

   /**
    * The Vibrator is looked up once here, so every later call reuses the same service handle.
    */
   public VibrationPlayer( Context context )
   {
      this.vibrator = (Vibrator)context.getSystemService( Context.VIBRATOR_SERVICE );
   }

   public final void vibrate( int length )
   {
      // The length is in milliseconds; the int widens to the long that Vibrator.vibrate takes.
      vibrator.vibrate( length );      //vibrate the phone
   }   
}
