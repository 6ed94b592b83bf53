package com.raltavel.RSL;

import com.raltavel.util.Log2;

/**
 * Class to handle theme music for rsl
 *
 */
public class ThemeManager
{
    /**
     * startTrack ignores this value; the other methods index themes with it directly and throw.
     */
    public static final int NO_THEME = -1;

    /**the tracks for the currently configured environment*/
    protected ThemeTrack[] themes;


    /**
     * Array of resource Ids to load as music
     */
    protected int[] themeIds;


    /**
     * @param index
     * @return the track at the index, or null if there are no tracks
     */
    public ThemeTrack getTrack (int index)
    {
        // Null only while themes is unset; an index out of range throws.
        return themes ==null ? null : themes[index];
    }

    /**
     * initialise all themes
     */
    public void initTracks()
    {
        //we might have some for a particular environment
        if (themeIds != null)
        {
            //check for never setup
            if(themes == null)
            {
                // Created once, sized to themeIds; later calls reuse these tracks and only prepare
                // them again.
                themes = new ThemeTrack[themeIds.length];
                for (int i = 0; i < themes.length; i++)
                {
                    //init
                    themes[i] = new ThemeTrack(i);
                }
            }

            //init (or create the first time)
            for (ThemeTrack t : themes)
            {
                t.prepare();
            }
        }
    }


    /**
     * set the local theme volume for the specified theme. Will be between 0 and 100 % (of max volume)
     * @param pc
     */
    public void setTrackVolume(int theme,int pc)
    {
        Log2.log ("setThemeVolume "+theme+" "+pc);
        if (themes != null) themes[theme].setVolumePercent(pc);
    }

    /**
     * Fade up theme volume over designated number of frames
     *@param theme
     * @param seconds
     * @param maxDefaultVolume
     */
    public void setTrackFade(int theme,int seconds, int maxDefaultVolume)
    {
        if (themes != null)
        {
            themes[theme].startFadeIn(seconds,maxDefaultVolume);
        }
    }

    /**
     * Play the specified track by looping and stop all others
     * @param theme
     */
    public void playTrack(int theme, boolean rewindFirst)
    {
        // 40 is passed through as the volume percent, so this plays at 40 rather than
        // getDefaultVolume().
        playTrackWithFade(theme, rewindFirst, 40);
    }

    /** The master volume default, 75%*/
    public int getDefaultVolume() {return 75;}


    /**
     * Play the specified track by looping at the default volume
     * @param theme
     */
    public void playTrackDefault(int theme)
    {
        startTrack(theme,false,getDefaultVolume());
    }


    public void playTrackAtVolume(int theme,int percent)
    {
        startTrack(theme,false,percent);
    }

    public void startTrack(final int theme, final boolean rewind, final int volume)
    {
        if(theme==NO_THEME)
            return;

        // Checked on the calling thread; the queued task reads themes again later.
        if (themes == null || themes[theme] == null)
        {
            return;
        }


        // Queued to the draw thread, so volume and playback change after this returns.
        RSLMainApp.runOnDrawThread(new Runnable()
        {
            @Override public void run()
            {
                themes[theme].setVolumePercent(volume);

                // With rewind set only rewind() is called; play() runs only in the other branch.
                if (rewind)
                {
                    themes[theme].rewind();
                }
                else
                {
                    themes[theme].play();
                }
            }
        });


    }

    /**
     * Play the specified track at the given volume and stop all others
     * @param theme
     * @param rewindFirst
     * @param atFrequency
     */

    public void playTrackWithFade(int theme,boolean rewindFirst,int atFrequency)
    {
        //start this track
        startTrack(theme,rewindFirst,atFrequency);

        //stop all other tracks playing at the moment
        for (int i=0;themes != null && i<themes.length;i++)
        {
            // Other tracks are stopped through stopTrack, which also queues to the draw thread,
            // after the start was queued.
            if(i==theme)
                continue;
            stopTrack(i);
        }
    }


    public void destroy()
    {
        Log2.log("-->RSLThemeManager destroying");
        //iterate prepared tracks and release
        if (themes != null)
        {
            // The array is kept, so initTracks can prepare the same tracks again.
            for (ThemeTrack th : themes)
            {
                //release media player
                th.release();
            }
        }
    }


    /**
     * @param theme
     *
     */
    public void stopTrack(final int theme)
    {
        if (themes != null)
        {
            //invoke
            RSLMainApp.runOnDrawThread(new Runnable() {
                @Override public void run()
                {
                    // The index is used as given; NO_THEME is not filtered here.
                    themes[theme].stop();
                }
            });
        }
    }


    /**
     * Fade out the specified track over the given number of frames
     * @param theme
     * @param frameIndex
     */
    public void setTrackPosition(int theme,int frameIndex)
    {
        // frameIndex is passed as the fade-out length; nothing seeks.
        if (themes != null)
        {
            themes[theme].startFadeOut(frameIndex);
        }
    }


    public void reloadAll()
    {
        //once more
        initTracks();

        if (themes != null)
        {
            //iterate prepared tracks and
            for (int i = 0; i < themes.length; i++)
            {
                // Each track has its own try, so one failure is logged and the rest still resume.
                try
                {
                    //reset position and set playing
                    themes[i].resume();
                }
                catch (Exception e)
                {
                    Log2.logException(e);
                }
            }
        }
    }

    /**
     * Play track immediately
     */
    public void playTrackNow(int index)
    {
        if (themes != null)
        {
            // Runs on the calling thread, unlike startTrack.
            themes[index].play();
        }
    }


    /**
     * Save current state of tracks and stop them all
     */
    public void suspendAll()
    {
        //iterate prepared tracks and for each
        if (themes != null)
        {
            // Tracks are suspended before destroy() releases them; reloadAll() prepares and
            // resumes them.
            for (ThemeTrack th : themes)
            {
                //stop current track
                th.suspend();
            }
        }

        //now release all players
        destroy();

    }


    public boolean isTrackPlaying(int theme)
    {
        return themes != null && themes[theme].isPlaying();
    }


    /**
     * Set all themes as blocked for interruptions
     */
    public void blockAll()
    {
        if (themes != null)
        {
            //iterate prepared tracks and request a block
            for (final ThemeTrack track: themes)
            {
                track.requestBlock();
            }
        }
    }


    /**
     * Check if a track is active or not
     * @param theme
     * @return
     */
    public boolean isTrackActive(int theme)
    {
        return themes !=null && themes[theme].isStarted();
    }

    public void unblockAll()
    {
        if (themes != null)
        {
            //iterate prepared tracks and request an unblock
            for (ThemeTrack track : themes)
            {
                track.requestUnblock();
            }
        }
    }


    /** Stop all track playing*/
    public void stopAll()
    {
        if (themes == null)
            return;
        //iterate prepared tracks and stop
        for (ThemeTrack track : themes)
        {
            // Stops on the calling thread, unlike stopTrack.
            track.stop();
        }
    }


    public boolean canPlayTrack(int track)
    {
        return true;
    }

    public void tickAll()
    {
        if (themes != null)
        {
            //iterate prepared tracks and tick
            for (ThemeTrack th : themes)
            {
                th.tick();
            }
        }
    }
}
