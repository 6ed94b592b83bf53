/*
 * Models one cell type of a tiled map: a numeric id, an optional int flag array whose element 0
 * marks solidity, and either a bitmap plus a copied source rectangle or a TextureFrame handed to a
 * SpriteUploader. splitTiles and splitTilesInto cut a sheet bitmap into a row-major grid of tiles
 * by walking one reusable Rect across it. The constructors copy that Rect, so each tile keeps its
 * own bounds. Flag queries treat a null array as all flags cleared.
 */
package com.raltavel.RSL;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.raltavel.util.Log2;

/**
 * <p>Tiles represent a cell type in a tiled map. Tiles are identified
 * by a numeric ID and carry optional flags, such as whether the tile
 * is solid.
 *
 * <p>A tile draws a region of a bitmap, or uses a TextureFrame for that
 * region.
 */
public class Tile
{

    public int id;
    /**
     * May be null, meaning no flags; index 0 is the solid flag read by isSolid and set by
     * markSolid.
     */
    public int[] flags;
    public Bitmap bitmap;
    public Rect bounds;
    public TextureFrame sprite;

    public Tile( int  id, Bitmap bitmap, Rect bounds )
    {
        // The null literal can only match the int[] overload, so this tile starts with no flags.
        this( id, bitmap, bounds, null );
    }

    public Tile( int id, Bitmap bitmap, Rect bounds, boolean solid )
    {
        this.id = id;
        this.bitmap = bitmap;
        this.bounds = new Rect( bounds );
        // Solid tiles get a one-element array, while non-solid ones get null rather than an array
        // holding 0.
        flags = solid ? new int[]{ 1 } : null;
    }
    public Tile( int id, Bitmap bitmap, Rect bounds, int[] flags )
    {
        this.id = id;
        this.bitmap = bitmap;
        this.bounds = new Rect( bounds );
        this.flags = flags;
    }
    public Tile( SpriteUploader uploader, int id, Bitmap bitmap, Rect bounds )
    {
        this( uploader, id, bitmap, bounds, null );
    }
    public Tile( SpriteUploader uploader, int id, Bitmap bitmap, Rect bounds,
                 int[] flags )
    {
        this.id = id;
        this.bounds = new Rect( bounds );
        this.flags = flags;

        // The frame is built from the caller's bounds rather than the copy, and the bitmap field
        // is never assigned on this path, so drawing relies on sprite.
        this.sprite = new TextureFrame( bitmap, bounds );
        uploader.enqueue( this.sprite );

    }
    
    public static Tile[] splitTiles( Bitmap bitmap, int width, int height )
    {
        // Integer division drops partial tiles: a 100x64 sheet cut into 32x32 gives cx 3 and cy 2,
        // so six tiles, and the rightmost 4 pixel columns go unused.
        int cx = bitmap.getWidth() / width;
        int cy = bitmap.getHeight() / height;
        
        Tile[] tiles = new Tile[ cx * cy ];
        
        int tileID = 0;
        Rect bounds = new Rect( 0, 0, width, height );
        for( int y = 0; y < cy; y++ )
        {
            for( int x = 0; x < cx; x++ )
            {
                tiles[ tileID ] =  new Tile( tileID, bitmap, bounds );
                tileID++;
                // Moving the shared Rect in place leaves earlier tiles unchanged, since each
                // constructor copied it.
                bounds.offsetTo( bounds.left + width, bounds.top );
            }
            bounds.offsetTo( 0, bounds.top + height );
        }
        Log2.log( "Created " + tileID + " tile types" );
        return tiles;
    }
    public static Tile[] splitTilesInto
            ( SpriteUploader uploader, Bitmap bitmap, int width, int height )
    {
        int cx = bitmap.getWidth() / width;
        int cy = bitmap.getHeight() / height;

        Tile[] tiles = new Tile[ cx * cy ];

        int tileID = 0;
        Rect bounds = new Rect( 0, 0, width, height );
        for( int y = 0; y < cy; y++ )
        {
            for( int x = 0; x < cx; x++ )
            {
                // Here ids start at 1 while array slots start at 0, so tiles[i].id is i + 1;
                // splitTiles instead uses ids equal to their indices.
                tiles[ tileID ] =  new Tile( uploader, tileID + 1, bitmap, bounds );
                // Lets other threads run between tile creations.
                Thread.yield();
                tileID++;
                bounds.offsetTo( bounds.left + width, bounds.top );
            }
            bounds.offsetTo( 0, bounds.top + height );
        }
        Log2.log( "Created " + tileID + " tile types" );
        return tiles;
    }

    public final int getWidth()
    {
        return bounds.width();
    }

    public final int getFlag( int i )
    {
        // When flags is non-null, i must be within the array, or an ArrayIndexOutOfBoundsException
        // is thrown.
        return flags == null ? 0 : flags[i];
    }
    public final void setFlags( int[] flags )
    {
        // The array is stored by reference, so markSolid later writes into the caller's array.
        this.flags = flags;
    }

    public final int getHeight()
    {
        return bounds.height();
    }

    public final boolean hasFlag( int i )
    {
        return flags != null && flags[i] != 0;
    }
    public boolean isSolid()
    {
        return hasFlag( 0 );
    }
    public void markSolid()
    {
        if( flags == null )
        {
            flags = new int[] { 1 };
        }
        else
        {
            flags[0] = 1;
        }
    }
}
