package com.raltavel.RSL;

import android.media.MediaPlayer;

import com.raltavel.util.Log2;

/**
 * Plays back a looping theme track, with fading in and out and blocking
 */

public class ThemeTrack
{
    /**the current player. All our states look in here to find values*/
    private MediaPlayer player;

    /**the actual volume of the player, set internally XX%*/
    private float volume = 0.75f;

    /**
     * The index in the theme manager's track arrays
     */
    private int themeIndex;

    /**the resource id of the music*/
    private int themeId;

    /** whether we have started or not*/
    private boolean started = false;

    /** The number of frames left to fade in for*/
    private int fadeInFrames=-1;

    /** total number of frames of the current fade*/
    private int currentPosition;

    /** the maximum %age of fade */
    private int fadeStep;

    /**
     * the number of frames left to fade out for
     */
    private int fadeOutFrames =-1;
    private int pausedPosition = -1;
    private boolean blocked = false;
    private boolean suspended = false;
    private  PlaybackAction pendingAction;

    public ThemeTrack(int index)
    {
        pendingAction = PlaybackAction.NONE;
        themeIndex = index;
        themeId = RSLMainApp.themeManager.themeIds[index];
    }



    public void prepare()
    {
        try
        {
            player = MediaPlayer.create(RSLMainApp.app, themeId);
        }
        catch (IllegalStateException e)
        {
          Log2.logException (e);

        }
    }

     /**
     * Sets the default volume
     *
     * @param percent the volume 0-100%
     */
    public void setVolumePercent(int percent)
    {
        float setVolume = ((float) percent) / 100f;
        try
        {
            player.setVolume(volume = setVolume, setVolume);
        }
        catch (Exception e)
        {
            Log2.logException(e);
        }
    }



    /**
     * Fade in over the number of frames specified to a percentage [0%-100%]
     * @param frames
     * @param maxVolume
     */
    public void startFadeIn(int frames, final int maxVolume)
    {
        fadeInFrames = frames;
        currentPosition = frames;
        this.fadeStep = maxVolume;

        //set off at 0 volume
        setVolumePercent(0);

        //start the track
        rewind();
    }

    /**
     * Start playback and keep looping the track until stopped
     */
    public void rewind()
    {
        try
        {
            //start from beginning
            player.seekTo(0);

            //play will reset looping etc
            play();
        }
        catch (Exception e)
        {
            Log2.logException(e);
        }
    }

    /**
     * Fade out over the number of frames specified
     * @param frames
     */
    public void startFadeOut(int frames)
    {
        fadeOutFrames = frames;
        currentPosition = frames;

        fadeStep= (int)(volume *100f); //current track volume is max
    }

    /**
     * Play the currently active track.
     * Obeys if I am blocked or not
     */
    public void play()
    {
        try
        {
            //only if not currently blocked
            if (!blocked && RSLMainApp.themeManager.canPlayTrack(themeIndex))
            {
                player.setVolume (volume, volume);
                player.setLooping(true);
                player.start();
            }
        }
        catch (Exception e)
        {
            Log2.logException(e);
        }

        started=true;
    }

    /**
     * Stop current track and mute sound
     */
    public void stop()
    {
        try
        {
            blocked=false;
            pendingAction = PlaybackAction.NONE;
            player.setVolume(0, 0);

            if (player.isPlaying())
            {
                player.pause();
            }
        }
        catch (Exception e)
        {
            Log2.logException(e);
        }

        started=false;
    }

    public void requestBlock()
    {
        //only if actually started
        if(isStarted())
        {
            pendingAction=PlaybackAction.TO_BLOCK;
        }

    }

    public void requestUnblock()
    {
        if(blocked)
        {
            pendingAction=PlaybackAction.TO_UNBLOCK;
        }
    }


    public void release()
    {
        try
        {
            player.release();
        }
        catch (Exception e)
        {
            Log2.logException(e);
        }
    }

    /**
     * Save my position and stop
     *
     */
    public void suspend()
    {
        //only do this once until resumed
        if (suspended)
        {
            return;
        }

        suspended=true;

        if(isStarted())
        {
            try
            {
                pausedPosition = player.getCurrentPosition();
            }
            catch (Exception e)
            {
                pausedPosition = 0;
            }

            stop();
        }
        else
        {
            pausedPosition=-1;
        }
    }



    public void resume()
    {
        if (pausedPosition >= 0)
        {
            player.seekTo(pausedPosition);
            play();
        }

        //remember to unsuspend
        suspended=false;
    }


    /**
     * @return if we are playing or not
     */
    public boolean isPlaying()
    {
        try
        {
            return player.isPlaying();
        }
        catch (Exception e)
        {
            Log2.logException (e);
        }

        return false;
    }

    /**
     * Whether this track has been kicked off or not
     * @return
     */
    public boolean isStarted()
    {
        return this.started ;
    }


    /**
     * This is called every frame for every track to give the track chance to apply blocking requests
     * or fade in/out some sound at specific speeds
     */
    public void tick()
    {
        if(started && !isPlaying())
        {
            play();
        }

        if(pendingAction == PlaybackAction.TO_BLOCK)
        {
            stop();
            blocked=true;
            //unlock
            pendingAction=PlaybackAction.NONE;
        }
        else
        {
            if(pendingAction==PlaybackAction.TO_UNBLOCK && blocked)
            {
                play();
                blocked=false;
                //unlock
                pendingAction=PlaybackAction.NONE;
            }

            if (fadeInFrames >= 0)
            {
                setVolumePercent(GraphicsUtils.mapRangeInt(fadeInFrames, 0, currentPosition, fadeStep, 0));
                fadeInFrames--; //count down play events
            }
            else if (fadeOutFrames >= 0)
            {
                //fade out the player from its current end volume for the duration requested
                setVolumePercent(GraphicsUtils.mapRangeInt(fadeOutFrames, 0, currentPosition, 0, fadeStep));
                fadeOutFrames--; //count down play events

                if (fadeOutFrames < 0)
                {
                    //all done - stop player
                    stop();
                }
            }
        }
    }

private enum PlaybackAction
{
    TO_BLOCK, TO_UNBLOCK, NONE;
}
}
