/*
 * Draws a square board of letter tiles and turns single-finger drags across them into tile
 * selections. The GridState supplies the letters and says which tiles start selected or dimmed.
 * createTiles builds one LetterTile child per cell in row-major order. onMeasure, onLayout and
 * onTouchEvent share cellSize and the margin helpers, so the cells drawn and the cells hit by
 * touches line up. Each newly entered tile index goes to the MoveHandler's select, and lifting the
 * finger calls finish. Points just scored are drawn over the tiles at an opacity set by addPoints
 * and fadePoints.
 */
package com.talvatia.wordplayfree.game.grid;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.talvatia.wordplayfree.game.GridState;
import com.talvatia.wordplayfree.game.solver.MoveHandler;
import com.talvatia.wordplayfree.game.solver.NoOpMoveHandler;

/*
 * Displays the board. When set up, it creates LetterTiles to display the board and initializes
 * them from the grid state. It handles touches on the tiles and passes them on to a
 * MoveHandler.
 */
final public class BoardView extends ViewGroup
{
   private final GridState  gridState;
   private final int        tileColor;
   private final int        textColor;   
   /**
    * One tile per grid cell, indexed y * width + x, the same index that GridState and the
    * MoveHandler use.
    */
   private final LetterTile[] tiles;
   /**
    * Index of the tile last sent to the MoveHandler, so a finger staying inside one tile selects
    * it only once. -2 matches neither a tile nor the -1 that onTouchEvent uses for outside the
    * grid.
    */
   private int              lastTouchedIndex;
   private MoveHandler      selectionListener;
   private final Paint      pointsPaint;
   private final Paint      outlinePaint;
   private int              points;
   
   public BoardView( Context context, GridState gridState, int tileColor, int textColor )
   {
      super( context, null, 0 );
   
      this.gridState = gridState;
      this.tileColor = tileColor;
      this.textColor = textColor;
      // Starts as a NoOpMoveHandler, so touches that arrive before setSelectionListener need no
      // null check.
      this.selectionListener = new NoOpMoveHandler();
      
      this.tiles = new LetterTile[this.gridState.getGrid().getWidth()
                                * this.gridState.getGrid().getHeight()];
      this.lastTouchedIndex = -2;   //no tile touched yet
      createTiles( context );
      
      // The points just scored are drawn over the tiles, hidden until addPoints
      this.pointsPaint = new Paint( Paint.ANTI_ALIAS_FLAG );
      this.pointsPaint.setTextAlign( Paint.Align.CENTER );
      this.pointsPaint.setColor( textColor );
      this.pointsPaint.setAlpha( 0 );
      // A dark outline under the points keeps them readable over white selected tiles too
      this.outlinePaint = new Paint( this.pointsPaint );
      this.outlinePaint.setStyle( Paint.Style.STROKE );
      this.outlinePaint.setColor( Color.BLACK );
      this.outlinePaint.setAlpha( 0 );
   }  
   
   public final void setHotBlock( int index )   //Moves the hot block to the tile
   {
      this.gridState.setCursor( index );
   }
   
   public final void addPoints( int points )    //Shows the points just scored
   {
      this.points = points;
      this.fadePoints( 0xFF );
   }
   
   public final void fadePoints( int alpha )    //Fades the points shown, 0 hides them
   {
      // Negative alpha is clamped to 0, and dispatchDraw skips the points entirely at alpha 0.
      this.pointsPaint.setAlpha( Math.max( alpha, 0 ) );
      this.outlinePaint.setAlpha( Math.max( alpha, 0 ) );
      this.invalidate();
   }
   
   @Override
   protected final void dispatchDraw( Canvas canvas )
   {
      // Children are drawn first so the points text lands on top of the tiles.
      super.dispatchDraw( canvas );
      if ( this.pointsPaint.getAlpha() > 0 )
      {
         // Text scales with the board, e.g. an 800-pixel board gives 200-pixel text with a
         // 20-pixel outline. The outline is drawn before the fill so the fill covers its inner
         // half.
         this.pointsPaint.setTextSize( this.getWidth() / 4f );
         this.outlinePaint.setTextSize( this.getWidth() / 4f );
         this.outlinePaint.setStrokeWidth( this.getWidth() / 40f );
         canvas.drawText( "+" + this.points, this.getWidth() / 2, this.getHeight() / 2, this.outlinePaint );
         canvas.drawText( "+" + this.points, this.getWidth() / 2, this.getHeight() / 2, this.pointsPaint );
      }
   }
   
   private int horizontalMargin( int width )//Calculates the left and right margins of the board
   {
      // Centres the grid across the view, e.g. a 5-by-4 grid on 1000 pixels has 200-pixel cells
      // and a margin of (1000 - 1000) / 2 = 0.
      return ( width - this.cellSize( width ) * this.gridState.getGrid().getWidth() ) / 2;
   }
   
   private int cellSize( int width )     //Returns the size of the cells based on the size of the board
   {
      return Math.round( (float)width / 
                         Math.max( this.gridState.getGrid().getWidth(), 
                                   this.gridState.getGrid().getHeight() ) );
   }
   
   private int verticalMargin( int width ) //Calculates the top and bottom margins of the board
   {
      // Uses the width because onMeasure makes the view square. The same 5-by-4 grid on 1000
      // pixels gets (1000 - 800) / 2 = 100 pixels above and below.
      return ( width - this.cellSize( width ) * this.gridState.getGrid().getHeight() ) / 2;
   }

   public final void deselectAll()
   {
      for ( LetterTile tile : this.tiles )
      {
         tile.deselect();
      }
   }
   
   public final void createTiles( Context context )
   {
      // Removing old children first lets this run again without stacking a second set of tiles.
      this.removeAllViews();
      for ( int i = 0; i < this.tiles.length; i++ )
      {
         LetterTile tile = new LetterTile( context, this.gridState.getGrid().getLetter(i),
                                           tileColor, textColor );
         
         this.tiles[i] = tile;
         // Each tile takes the look the GridState records: cells on the current path are selected
         // and the cursor cell is dimmed.
         if( this.gridState.isInPath( i ) )
         {
            this.selectTile( i );
         }
         
         if( this.gridState.isCursorAt( i ) )
         {
            this.dimTile( i );
         }
         
         // Children are added in index order, which onLayout relies on to place child i at row i /
         // width, column i % width.
         this.addView( tile );
      }
   }
   
   public final void setSelectionListener( MoveHandler listener )
   {
      this.selectionListener = listener;
   }

   public final void selectTile( int index )
   {
      this.tiles[index].select();
   }

   public final void restoreTile( int index )
   {
      this.tiles[index].restore();
   }
   
   public final void deselectTile( int index )
   {
      this.tiles[index].deselect();
   }
   
   public final void dimTile( int index )
   {
      this.tiles[index].dim();
   }

   @Override
   protected final void onLayout( boolean changed, int l, int t, int r, int b )
   {
      int width = r - l;
   
      int yPos = this.verticalMargin( width );

      for ( int y = 0; y < this.gridState.getGrid().getHeight(); y++ )
      {
         int xPos = this.horizontalMargin( width );
         
         for ( int x = 0; x < this.gridState.getGrid().getWidth(); x++ )
         {
            // Stops if there are fewer children than cells, instead of asking for a child that
            // does not exist.
            if ( y * this.gridState.getGrid().getWidth() + x >= this.getChildCount() )
            {
               return;
            }
            else 
            {
               // Each tile is one pixel smaller than its cell in both directions, because layout's
               // right and bottom edges are exclusive. This leaves a thin gap between tiles.
               this.getChildAt( y * this.gridState.getGrid().getWidth() + x )
                     .layout( xPos, yPos, xPos + this.cellSize( width ) - 1, 
                              yPos + this.cellSize( width ) - 1 );
               xPos += this.cellSize( width );  
            }
         }
         yPos += this.cellSize( width );
      }
   }
   
   @Override
   protected final void onMeasure( int widthMeasureSpec, int heightMeasureSpec )
   {
      super.onMeasure( widthMeasureSpec, heightMeasureSpec );
      
      int width = MeasureSpec.getSize( widthMeasureSpec );
      int height = MeasureSpec.getSize( heightMeasureSpec );
      
      // Forces a square as large as the smaller side, e.g. 1080 by 1500 becomes 1080 by 1080.
      this.setMeasuredDimension( Math.min( height, width ), Math.min( height, width ) );
   }
   
   @Override
   public final boolean onTouchEvent(MotionEvent event)
   {
      // Gestures with more than one finger go to the default handling and select nothing.
      if ( event.getPointerCount() > 1 )
      {
         return super.onTouchEvent( event );
      }
      else if ( event.getAction() != MotionEvent.ACTION_DOWN 
                && event.getAction() != MotionEvent.ACTION_MOVE
                && event.getAction() != MotionEvent.ACTION_UP )
      {
         return super.onTouchEvent( event );
      }
      else if ( event.getAction() == MotionEvent.ACTION_UP ) 
      {
         // Lifting the finger ends the word, and resetting to -2 lets the next gesture start on
         // the same tile again.
         this.selectionListener.finish();
         this.lastTouchedIndex = -2;
         return true;
      } 
      else 
      {
         int width = this.getWidth();
         int xMargin = this.horizontalMargin( width );
         int yMargin = this.verticalMargin( width );
         
         if ( event.getX() < xMargin || event.getX() >= this.getWidth() - xMargin
              || event.getY() < yMargin || event.getY() >= this.getHeight() - yMargin )
         {
            // Touches in the margins are not consumed. On ACTION_DOWN this means the view gets no
            // further events for that gesture.
            return false;
         } 
         else  
         {
            int column = (int)( ( event.getX() - xMargin ) / this.cellSize( width ) );
            int row    = (int)( ( event.getY() - yMargin ) / this.cellSize( width ) );
            int columns = this.gridState.getGrid().getWidth();
            int rows    = this.gridState.getGrid().getHeight();
            int tileNum;
            if ( column >= 0 && column < columns && row >= 0 && row < rows )
            {
               tileNum = columns * row + column;
            }
            else
            {
               tileNum = -1;    //outside the grid
            }
            
            if ( tileNum == -1 ) 
            {
               return false;
            } 
            else 
            {
               float centerX = xMargin + cellSize( width ) * ( column + 0.5f );
               float centerY = yMargin + cellSize( width ) * ( row + 0.5f );
               
               // Only the circle inscribed in a cell counts, so a finger crossing a tile corner
               // toward a diagonal neighbour does not also pick the side tiles. Touches outside
               // the circle still return true to keep the gesture.
               if ( Math.sqrt( Math.pow( centerX - event.getX(), 2 ) 
                               + Math.pow( centerY - event.getY(), 2 ) ) 
                    > cellSize( width ) * 0.5f ) 
               {
                  return true;
               } 
               else 
               {
                  // Moving out of a tile into the dead corner area and back again, with no other
                  // tile in between, does not resend it.
                  if ( this.lastTouchedIndex != tileNum ) 
                  {
                     this.lastTouchedIndex = tileNum;
                     this.selectionListener.select( this.lastTouchedIndex );
                  }
                  return true;
               }
            }
         }
      }
   }
}
