/*
 * Shows one board letter on a block background and switches between two looks. Unselected uses the
 * block multiplied by the tile colour with text in the text colour. Selected uses the plain block
 * with text in the tile colour. Dimming fades only the unselected block and turns selected text
 * black until restore.
 */
package com.talvatia.wordplayfree.game.grid;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.widget.Button;

import com.talvatia.wordplayfree.R;

/*
 * A button on a BoardView that shows one letter (or QU) of the board.
 */
final public class LetterTile extends Button
{
   private      final String letter;
   private      final Paint       normalTextPaint;
   private      final Paint       selectedTextPaint;
   private      final Drawable    unselectedBackground;
   private      final Drawable    selectedBackground;
   private      final int         tileColor;
   
   private boolean selected;
   
   //Set up the tile
   public LetterTile( Context context, String letter, int tileColor, int textColor )
   {
      super( context );
      
      this.letter = letter;
      // A non-clickable button does not consume touches, so they reach BoardView's onTouchEvent.
      setClickable( false );
      setFocusable( false );
      
      Resources resources = getResources();
      // mutate gives each background its own state, so tinting or fading one does not change the
      // other or other tiles built from the same drawable.
      this.unselectedBackground = resources.getDrawable( R.drawable.ic_block ).mutate();
      this.unselectedBackground.setColorFilter( tileColor, PorterDuff.Mode.MULTIPLY );
      this.selectedBackground = resources.getDrawable( R.drawable.ic_block ).mutate();
      
      this.normalTextPaint = new Paint( android.graphics.Paint.ANTI_ALIAS_FLAG );
      this.normalTextPaint.setTextAlign( Paint.Align.CENTER );
      this.normalTextPaint.setColor( textColor );
      this.tileColor = tileColor;
      
      this.selectedTextPaint = new Paint( android.graphics.Paint.ANTI_ALIAS_FLAG );
      this.selectedTextPaint.setTextAlign( Paint.Align.CENTER );
      this.selectedTextPaint.setColor( this.tileColor );
      
      this.setBackgroundDrawable( this.unselectedBackground );
   }

   public final void select()                 //Highlights the tile as selected
   {
      this.selected = true;
      this.setBackgroundDrawable( this.selectedBackground );
   }

   public final void restore()                //Restores the tile from its dimmed state
   {  
      // 0xFF is fully opaque, undoing the 0x9F, about 62 percent, that dim sets.
      this.unselectedBackground.setAlpha( 0xFF );
      this.selectedTextPaint.setColor( this.tileColor );
      this.invalidate();
   }
   
   public final void deselect()            //Marks the tile as unselected
   {
      this.selected = false;
      this.setBackgroundDrawable( this.unselectedBackground );
   }

   public final void dim()                 //Dims the tile and blackens its selected text
   {
      this.unselectedBackground.setAlpha( 0x9F );
      this.selectedTextPaint.setColor( Color.BLACK );
      this.invalidate();
   }

   @Override   
   protected final void onDraw( Canvas canvas )
   {
      super.onDraw( canvas );
   
      Paint textPaint = selected ? selectedTextPaint : normalTextPaint;
      // Text is three fifths of the tile width, e.g. 60 pixels on a 100-pixel tile. Subtracting
      // half of ascent plus descent, where ascent is negative, centres the glyphs vertically.
      textPaint.setTextSize( this.getWidth() * 3 / 5f );
      // QU tiles are shown as Qu.
      canvas.drawText( this.letter.replace( "QU", "Qu" ), this.getWidth() / 2, 
                       this.getHeight() / 2 - ( textPaint.ascent() + textPaint.descent() ) / 2, 
                       textPaint );
   }
}
