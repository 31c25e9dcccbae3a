/*
 * Keeps a cache directory within a file-count and byte-size limit by tracking when each file was
 * last used and evicting the least recently used file first. fileFor maps a URL to its file, and
 * touchFile refreshes a file's time. The static put, remove and clear keep the map, currentCount
 * and currentSize in step. evictOldest only updates the map and deletes the file, so each caller
 * adjusts the two counters itself. The constructor starts a CacheIndexTask thread that shares
 * these fields with callers, which is why the map is synchronized and the counters are atomic.
 */
package com.drateno.sdk.core;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Evicts the least recently touched files once the count or size limit would be passed; files are
 * named by their URL's hash.
 */
public final class FileCacheStore {
    /**
     * Holds each cached file's last-use time in epoch milliseconds, the same value written to the
     * file's lastModified; evictOldest picks the smallest.
     */
    final Map<File, Long> lastModifiedTimes;
    /**
     * put evicts while the count plus one is above this, so a put leaves at most countLimit files
     * counted.
     */
    final int countLimit;
    final long sizeLimit;
    final AtomicInteger currentCount;
    /**
     * Running byte total: put adds the new file's length, and evictions and remove subtract the
     * lengths they free.
     */
    final AtomicLong currentSize;
    protected File directory;

    private FileCache owner;

    /**
     * Every field is assigned before the indexing thread starts, and Thread.start makes those
     * writes visible to it; starting the thread earlier could let the task read unset fields.
     */
    private FileCacheStore( FileCache owner, File cacheDir, long sizeLimit, int countLimit )
    {
        this.owner = owner;
        // Synchronized because the indexing thread fills it while callers read and write it.
        this.lastModifiedTimes = Collections.synchronizedMap( new HashMap<File, Long>() );
        this.directory = cacheDir;
        this.sizeLimit = sizeLimit;
        this.countLimit = countLimit;
        this.currentSize = new AtomicLong();
        this.currentCount = new AtomicInteger();
        // Counts start at zero and are overwritten when the indexing thread finishes scanning the
        // directory.
        new Thread( new CacheIndexTask( this ) ).start();
    }

    /** Package-visible entry point to the private constructor. */
    FileCacheStore( FileCache owner, File cacheDir, long sizeLimit, int countLimit, byte unused )
    {
        // The byte argument only gives this constructor a different signature; its value is never
        // read.
        this( owner, cacheDir, sizeLimit, countLimit );
    }

    /** URL를 매개변수로 주어 1. 새시간으로 업데이트된 마지막 사용한 시간, 2.map를 업데이트한다. */
    final File touchFile( String url )
    {
        File f = fileFor( url );
        // One timestamp is written both to the file and to the map, so eviction order and the
        // on-disk time agree; count and size are not changed here.
        Long now = Long.valueOf( System.currentTimeMillis() );
        f.setLastModified( now.longValue() );
        this.lastModifiedTimes.put( f, now );
        return f;
    }

    /**
     * No file is created or checked here, and a negative hash gives a name starting with '-'.
     */
    final File fileFor( String url )
    {
    	// The name is the decimal hashCode of the URL, so URLs with equal hashes share one file.
    	return new File( this.directory, url.hashCode() + "" );
    }

    /** 만약 유닛이 비어있다면, 0 리턴 , 만약 아니면 제거된 file 크기를 리턴*/
    final long evictOldest()
    {
        // With nothing tracked, 0 bytes are reported freed, and put's size loop checks isEmpty
        // itself so it cannot spin on this.
        if ( lastModifiedTimes.isEmpty() )
        {
            return 0L;
        }
        File oldest = null;
        Long oldestTime = null;
        Set<Map.Entry<File, Long>> entries = lastModifiedTimes.entrySet();

        // Iterating a synchronized map needs its lock held by hand.
        synchronized ( lastModifiedTimes )
        {
            // Linear scan for the smallest time; on a tie the first entry met wins, because only a
            // strictly smaller time replaces it. Example: A at 100, B at 50 and C at 70 selects B.
            for ( Map.Entry<File, Long> entry : entries )
            {
                if ( oldest == null )
                {
                    oldest = entry.getKey();
                    oldestTime = entry.getValue();
                }
                else
                {
                    Long t = entry.getValue();
                    if ( t < oldestTime )
                    {
                        oldestTime = t;
                        oldest = entry.getKey();
                    }
                }
            }
        }
        // Size is read before deleting, since length() of a deleted file is 0.
        final long fileSize = oldest.length();
        // The entry leaves the map even when delete fails, so the next call picks another file;
        // a file left on disk frees nothing.
        this.lastModifiedTimes.remove( oldest );
        if ( !oldest.delete() )
        {
            return 0L;
        }
        return fileSize;
    }

    /** Evicts old files until the count and size limits allow the new file, then records it. */
    static void put( FileCacheStore cache, File file )
    {
        // A file written again for its URL is counted once, and is no candidate for eviction.
        if ( cache.lastModifiedTimes.remove( file ) != null )
        {
            cache.currentCount.addAndGet( -1 );
        }
        // When the map is empty, evictOldest frees 0 but the count still drops each pass, so the
        // loop always ends. With countLimit 0 and count 0 it runs once, leaving -1, and the
        // increment below brings it back to 0.
        int curCacheCount = cache.currentCount.get();
        // Each eviction lowers the count by one. Example: countLimit 100 and count 100 evicts one
        // file, then the count returns to 100.
        while ( curCacheCount + 1 > cache.countLimit )
        {
            long freedSize = cache.evictOldest();
            cache.currentSize.addAndGet( -freedSize );
            curCacheCount = cache.currentCount.addAndGet( -1 );
        }
        // The new file is counted before the size check, so it stays counted even when it alone
        // exceeds sizeLimit.
        cache.currentCount.addAndGet( 1 );

        // The size is read from disk, so the file must be fully written before put is called.
        long valueSize = file.length();
        long curCacheSize = cache.currentSize.get();
        // Evicts until the new file fits within sizeLimit, or no other file is left.
        while ( curCacheSize + valueSize > cache.sizeLimit && !cache.lastModifiedTimes.isEmpty() )
        {
            // Example: sizeLimit 1000, 900 bytes held and a new file of 300 gives 1200, which is
            // over, so the oldest file goes; if it freed 250, 650 + 300 = 950 fits and the loop
            // stops. Without the isEmpty guard an empty map would free 0 forever.
            long freedSize = cache.evictOldest();
            curCacheSize = cache.currentSize.addAndGet( -freedSize );
        }
        cache.currentSize.addAndGet( valueSize );

        Long now = Long.valueOf( System.currentTimeMillis() );
        // The file's time and map entry are written only after both loops, so neither loop can
        // pick the file being added.
        file.setLastModified( now.longValue() );
        cache.lastModifiedTimes.put( file, now );
    }

    static boolean remove( FileCacheStore cache, String url )
    {
        // The deleted file leaves the map, the count and the size.
        File f = cache.fileFor( url );
        // The length is read first because a deleted file reports 0; a failed delete, as for a
        // missing file, leaves the map and counters untouched and returns false.
        final long fileSize = f.length();
        if ( f.delete() )
        {
            cache.lastModifiedTimes.remove( f );
            cache.currentCount.addAndGet( -1 );
            cache.currentSize.addAndGet( -fileSize );
            return true;
        }
        return false;
    }

    static void clear( FileCacheStore cache )
    {
        // The map and counters are reset before any file is deleted, and delete results are
        // ignored, so a file that stays on disk is no longer tracked.
        cache.lastModifiedTimes.clear();
        cache.currentSize.set( 0L );
        cache.currentCount.set( 0 );
        // listFiles returns null when the directory is missing or cannot be read.
        File[] files = cache.directory.listFiles();
        if ( files != null )
        {
            for ( File f : files )
            {
                f.delete();
            }
        }
    }

    static long calculateSize( FileCacheStore cache, File file )
    {
        // Returns 0 for a missing file.
        return file.length();
    }
}
