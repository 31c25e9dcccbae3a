/*
 * Scans the cache directory once, adding each file's size through FileCacheStore.calculateSize and
 * recording its last-modified time, then stores the total size and file count in the store's
 * shared counters.
 */
package com.drateno.sdk.core;

import java.io.File;

final class CacheIndexTask implements Runnable {
    private FileCacheStore cache;

    CacheIndexTask( FileCacheStore parent )
    {
        this.cache = parent;
    }

    @Override
    public final void run()
    {
        File[] datas = null;

        int dataSum = 0; // 초기화 단계 캐싱 내부 데이터의 총 크기

        int cnt = 0;// 초기화 단계 캐싱 내부 데이터 총개수

        // When listFiles returns null, both counters keep their previous values.
        if ( ( datas = this.cache.directory.listFiles() ) != null )
        {

            for ( File f : datas )
            {
                dataSum = (int) ( dataSum + FileCacheStore.calculateSize( this.cache, f ) );
                cnt++;

                this.cache.lastModifiedTimes.put( f, f.lastModified() );
            }

            // The counters are written only after the loop, so readers never see a partial sum.
            this.cache.currentSize.set( dataSum );
            this.cache.currentCount.set( cnt );
        }
    }
}
