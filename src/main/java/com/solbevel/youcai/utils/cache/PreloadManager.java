package com.solbevel.youcai.utils.cache;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Bookkeeping of video preloads for the short-video pager: which video URLs the pager has pages
 * for, at which positions, and whether their preloading may run at the moment.
 * <p>
 * This app plays videos straight from their URLs (there is no local caching proxy), so nothing is
 * downloaded ahead: getPlayUrl returns the URL unchanged, and the pause and resume calls only mark
 * the tasks around the current position.
 */
public class PreloadManager {
    /**
     * Tasks within this many pages of the current one are treated as the ones worth preloading.
     */
    private static final int PRELOAD_RANGE = 2;

    private static PreloadManager sInstance;

    /** URL to task, in the order the pages were created. */
    private final Map<String, PreloadTask> mPreloadTasks = new LinkedHashMap<String, PreloadTask>();

    private PreloadManager() {
    }

    public static synchronized PreloadManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PreloadManager();
        }
        return sInstance;
    }

    /**
     * Registers the video of the page at position. A URL that is already registered keeps its task.
     */
    public synchronized void addPreloadTask(String rawUrl, int position) {
        if (rawUrl == null || mPreloadTasks.containsKey(rawUrl)) {
            return;
        }
        mPreloadTasks.put(rawUrl, new PreloadTask(position));
    }

    /**
     * Forgets the video of a page that has been destroyed.
     */
    public synchronized void removePreloadTask(String rawUrl) {
        mPreloadTasks.remove(rawUrl);
    }

    public synchronized void removeAllPreloadTask() {
        mPreloadTasks.clear();
    }

    /**
     * Stops the preloads in the scroll direction from the current position, while the pager moves.
     * isReverseScroll is true when scrolling back towards lower positions.
     */
    public synchronized void pausePreload(int position, boolean isReverseScroll) {
        for (PreloadTask task : mPreloadTasks.values()) {
            if (isAhead(task.position, position, isReverseScroll)) {
                task.isPaused = true;
            }
        }
    }

    /**
     * Lets the preloads in the scroll direction run again once the pager is idle.
     */
    public synchronized void resumePreload(int position, boolean isReverseScroll) {
        for (PreloadTask task : mPreloadTasks.values()) {
            if (isAhead(task.position, position, isReverseScroll)) {
                task.isPaused = false;
            }
        }
    }

    /**
     * The URL the player should open for the video; always the URL itself, since videos are not
     * cached locally.
     */
    public String getPlayUrl(String rawUrl) {
        return rawUrl;
    }

    /**
     * Whether taskPosition lies within PRELOAD_RANGE pages ahead of position in the scroll
     * direction.
     */
    private static boolean isAhead(int taskPosition, int position, boolean isReverseScroll) {
        int distance = isReverseScroll ? position - taskPosition : taskPosition - position;
        return distance > 0 && distance <= PRELOAD_RANGE;
    }

    private static class PreloadTask {
        final int position;
        /** Set while the pager moves towards this task's page. */
        boolean isPaused;

        PreloadTask(int position) {
            this.position = position;
        }
    }
}
