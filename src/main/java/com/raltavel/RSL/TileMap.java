/*
 * Stores a tile map as layers of integer cells, each indexing the tiles array, with negative
 * values marking empty cells, and converts cell coordinates into pixel positions. setLayers (or
 * setLayer) must run before any drawing or lookup: it fixes the map size from layer 0, sets the
 * view rectangle and camera limits, and may prebuild a bitmap of the whole map. drawRegion then
 * either blits that cached bitmap shifted by the offset or walks only the visible cells. render
 * and drawCell paint onto the cache's canvas.
 */
package com.raltavel.RSL;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.raltavel.util.Log2;

/**
 * <p>The TileMap class represents a tile based map using A set of typed tiles.
 *
 * <p>Maps are created by setting the layer arrays or the content of each
 * cell.
 */
public class TileMap
{
    final static Typeface font =
            Typeface.create( "BortOutline7", Typeface.BOLD );

    /**
     * Indexed [layer][row][column]; layer 0 sets the row and column counts used for bounds and
     * sizes.
     */
    public int[][][] layers;
    public Tile[] tiles;
    public Rect viewRect;
    /**
     * Bitmap of the whole map; when it is set, drawRegion blits it instead of drawing tiles.
     */
    public Bitmap cache;
    public Canvas canvas;
    public boolean cacheEnabled = false;
    private final int tileWidth;
    private final int tileHeight;

    public Rect mapRect;
    public Rect tmpRect = new Rect();
    public Paint paint = new Paint();
    public TextPaint textPaint = new TextPaint();
    public Rect drawRect = new Rect();
    public boolean extraFlag;
    public boolean spareFlag;
    public boolean reservedFlag;
    public TileMap( int tileWidth, int tileHeight )
    {
        this.tileWidth = tileWidth;
        this.tileHeight = tileHeight;
    }
    /**
     * Tile size comes from the first tile, so tiles must hold a non-null entry at index 0.
     */
    public TileMap( Tile[] tiles )
    {
        this.tiles = tiles;
        tileWidth = this.tiles[ 0 ].getWidth();
        tileHeight = this.tiles[ 0 ].getHeight();
    }

    /**
     * Integer division truncates toward zero, so with 32-pixel tiles x = -5 gives 0, not -1;
     * rowIndex behaves the same way.
     */
    public final int tileIndex( int x )
    {
        return x / tileWidth;
    }
    
    /**
     * Creates the cache bitmap at map size on the first call, then paints all layers over whatever
     * it already holds.
     */
    public void render()
    {
      if( canvas == null )
      {
        cache =  Bitmap.createBitmap( mapRect.width(),
            mapRect.height(), Bitmap.Config.ARGB_8888 );
        canvas = new Canvas( cache );
      }
      drawAllLayers( canvas );
    }

    /**
     * Repaints one cell of every layer onto the cached canvas, so that canvas must exist first.
     */
    public void drawCell( int cx, int cy )
    {
        for( int i = 0; i < layers.length; i++ )
        {
            drawLayerCell( i, cx, cy );
        }
    }


    public final void drawLayerCell( int i, int cx, int cy )
    {
        drawTileAt( canvas, i, cx, cy );
    }
    
    /**
     * layer may be at most one past the last layer: an equal value appends a new layer sized like
     * layer 0 and filled with -1, and a higher one logs and returns. With two layers, setCell(2,
     * ...) adds a third and setCell(3, ...) is refused. The cache is not redrawn here.
     */
    public void setCell( int layer, int id, int cx, int cy )
    {
        if( layer >= layers.length )
        {
            if( layer > layers.length )
            {
                Log2.log( "ERROR: Cannot add to a layer higher " +
                        "than one more the current number of layers" );
                return;
            }
            //add a layer that has the same dimensions as the first
            int[][][] tmp = new int[layers.length+1][][];
            for( int i = 0; i < layers.length; i++ )
            {
                tmp[i] = layers[i];
            }
            tmp[ layers.length ] = new int[
                layers[0].length ][ layers[0][0].length ];
            for( int y1 = 0; y1 < tmp[ tmp.length - 1 ].length; y1++ )
            {
                for( int x1 = 0; x1 < tmp[ tmp.length - 1 ][y1].length; x1++ )
                {
                    tmp[ tmp.length - 1 ][y1][x1] = -1;
                }
            }
            layers = tmp;
        }
        layers[layer][cy][cx] = id;
    }

    /**
     * Draw the currently visible portion of the map on the given canvas.
     *
     * @param canvas the canvas to draw to
     */

    public final void drawView( Canvas canvas )
    {

        drawRegion( canvas, Camera.viewport.left, Camera.viewport.top );
    }

    /**
     * Draw a region of the full map starting from the top left corner at
     * offsetX, offsetY in map coordinates onto the given canvas.
     *
     * @param canvas the canvas to draw to
     * @param offsetX the x coord to start drawing from
     * @param offsetY the y coord to start drawing from
     */
    public void drawRegion( Canvas canvas, int offsetX, int offsetY )
    {
      if( cache != null )
      {
        canvas.drawBitmap( cache, -offsetX, -offsetY, paint );
      } else {
        // Two extra rows and columns cover tiles cut off at both edges when the offset is not a
        // multiple of the tile size.
        int rows = getViewHeightTiles() + 2;
        int cols = getViewWidthTiles() + 2;

        int tileWidth = this.tileWidth;
        int tileHeight = this.tileHeight;



        for( int i = 0; i < layers.length; i++ )
        {
            int[][] grid = layers[i];

            // Java's remainder keeps the sign, so offsetY 40 with 32-pixel tiles gives -8, and the
            // first row starts 8 pixels above viewRect.top.
            int baseScreenY = viewRect.top + (-offsetY) % tileHeight;
            int baseScreenX = viewRect.left + (-offsetX) % tileWidth;

            int baseMapY = rowIndex( offsetY );

            for( int cy = 0; cy < rows && baseMapY < grid.length; cy++ )
            {
                // Rows above the map are skipped but still advance the screen position, so later
                // rows land in place.
                if( baseMapY < 0 )
                {
                    baseScreenY += tileHeight;
                    baseMapY++;
                    continue;
                }
                int[] gridRow = grid[ baseMapY ];

                int cellX = baseScreenX;
                int baseMapX = tileIndex( offsetX );

                for( int cx = 0; cx < cols; cx++ )
                {
                    if( cy < grid.length && baseMapX >= grid[ cy ].length )
                    {
                        break;
                    }
                    // Only non-negative cells are drawn, and a null entry in tiles is skipped as
                    // well.
                    if( gridRow[ baseMapX ] >= 0 )
                    {
                        Tile tile = tiles[ gridRow[ baseMapX ] ];
                        if( tile != null )
                        {
                            drawRect.left = cellX;
                            drawRect.top = baseScreenY;
                            drawRect.right = cellX + tileWidth;
                            drawRect.bottom = baseScreenY + tileHeight;
                            canvas.drawBitmap( tile.bitmap, tile.bounds,
                                    drawRect, null );
                        }
                    }
                    cellX += tileWidth;
                    baseMapX++;
                }
                baseScreenY += tileHeight;
                baseMapY++;

            }
        }
      }
    }

    /**
     * Draws at the cell's map pixel position rather than a view-relative one, using the shared
     * paint.
     */
    public void drawTileAt( Canvas canvas, int i, int tx, int ty )
    {
        // negative values mark empty cells
        if( layers[i][ty][tx] < 0 )
        {
            return;
        }
        Tile tile = tiles[ layers[i][ty][tx] ];
        if( tile != null )
        {
            drawRect.set( colToPixelX( tx ), rowToPixelY( ty ),
                    colToPixelX( tx ) + tileWidth,
                    rowToPixelY( ty ) + tileHeight );
            canvas.drawBitmap( tile.bitmap, tile.bounds, drawRect, paint );
        }
    }

    public void setTiles( Tile[] tiles )
    {
        this.tiles = tiles;
    }

    public void setLayer( int[][] layer, Rect viewRect,
      boolean cacheEnabled)
    {
        setLayers( new int[][][] { layer }, viewRect, cacheEnabled );
    }

    /**
     * Drops any old cache before optionally building a new one, and a null viewRect becomes the
     * full screen. With 20 columns and 15 rows of 32-pixel tiles, mapRect is 640 by 480 and
     * becomes the camera limit.
     */
    public void setLayers( int[][][] layers, Rect viewRect,
        boolean cacheEnabled )
    {
        this.layers = layers;
        this.cache = null;
        this.viewRect = viewRect;
        if( this.viewRect == null )
        {
            this.viewRect = new Rect( 0, 0, RSLMainApp.SCREEN_WIDTH,
                    RSLMainApp.SCREEN_HEIGHT );
        }

        mapRect = new Rect( 0, 0, this.layers[0][0].length * tileWidth,
                this.layers[0].length * tileHeight );
        Camera.setLimits( mapRect );
        this.cacheEnabled = cacheEnabled;
        if( cacheEnabled )
        {
          cache = Bitmap.createBitmap( mapRect.width(),
            mapRect.height(), Bitmap.Config.ARGB_8888 );
          canvas = new Canvas( cache );
          drawAllLayers( canvas );
        }      
    }
    
    public final int rowIndex( int y )
    {
        return y / tileHeight;
    }

    public final Rect getBounds()
    {
        return mapRect;
    }

    public final Tile getTile( int x, int y )
    {
        return getTileInLayer( 0, x, y );
    }
    /**
     * Bounds are checked against layer 0's size; off-map and empty cells both give null.
     */
    public final Tile getTileInLayer( int i, int x, int y )
    {
        if( x < 0 || x >= getColumns() ) return null;
        if( y < 0 || y >= getRows() ) return null;
        if( layers[ i ][ y ][ x ] < 0 ) return null;
        return tiles[ layers[ i ][ y ][ x ] ];
    }
    /**
     * Replaces drawRect with a tile-sized rectangle and moves it to each cell; later layers paint
     * over earlier ones.
     */
    public void drawAllLayers( Canvas canvas )
    {
        drawRect = GraphicsUtils.rectFromSize( 0, 0, tileWidth, tileHeight );

        for( int i = 0; i < layers.length; i++ )
        {
            int py = 0;
            for( int cy = 0; cy < getRows(); cy++ )
            {
                int px = 0;
                for( int cx = 0; cx < getColumns(); cx++ )
                {

                    if( layers[i][cy][cx] >= 0 )
                    {
                        Tile tile = tiles[ layers[i][cy][cx] ];
                        if( tile != null )
                        {
                            drawRect.offsetTo( px, py );
                            canvas.drawBitmap( tile.bitmap, tile.bounds,
                                    drawRect, null );
                        }
                    }
                    px += tileWidth;
                }
                py += tileHeight;
            }
        }

    }

    public final int getPixelWidth()
    {
        return mapRect.width();
    }

    public final int colToPixelX( int cx )
    {
        return tileWidth * cx;
    }

    /**
     * Raw cell value of layer 0, negative for empty; no bounds check.
     */
    public final int getTileValue( int cx, int cy )
    {
        return layers[ 0 ][ cy ][ cx ];
    }

    public final int getLayerTileValue( int layer, int cx, int cy )
    {
        return layers[ layer ][ cy ][ cx ];
    }

    public final int getPixelHeight()
    {
        return mapRect.height();
    }

    public final int rowToPixelY( int cy )
    {
        return tileHeight * cy;
    }

    /**
     * Looks only at layer 0; off-map and empty cells count as open.
     */
    public final boolean isBlockedAt( int cx, int cy )
    {
        Tile tile = getTile( cx, cy );
        return tile != null && tile.isSolid();
    }

    /**
     * Counts whole tiles only: an 800-pixel-wide view with 32-pixel tiles gives 25.
     */
    public final int getViewWidthTiles()
    {
        return viewRect.width() / tileWidth;
    }

    /**
     * Cell 3 with 32-pixel tiles centers at 96 + 16 = 112.
     */
    public final int colCenterX( int cx )
    {
        return colToPixelX( cx ) + tileWidth/2;
    }

    public final int getViewHeightTiles()
    {
        return viewRect.height() / tileHeight;
    }

    public final int rowCenterY( int cy )
    {
        return rowToPixelY( cy ) + tileHeight/2;
    }

    public final int getColumns()
    {
        return layers[ 0 ][ 0 ].length;
    }

    public final int getRows()
    {
        return layers[ 0 ].length;
    }

    public final int getLayerCount()
    {
        return layers.length;
    }

    public final int getTileWidth()
    {
        return tileWidth;
    }

    public final int getTileHeight()
    {
        return tileHeight;
    }

    /**
     * Clearing canvas as well makes the next render build a fresh cache.
     */
    public void releaseBitmap()
    {
        if( cache != null )
        {
          cache.recycle();
          cache = null;
          canvas = null;
        }
    }
}
