/*
 * Turns media-store image changes into an Observable of screenshot paths. Each subscription
 * registers its own observer on external images. On every change it queries the newest image by
 * date added and emits the path if it contains "screenshot", ignoring case. Disposing the
 * subscription unregisters that observer.
 */
package com.android.clientengine.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.provider.MediaStore;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Cancellable;

/**
 * 监听媒体库的新图片, 发出截屏图片的路径
 */
public class RxScreenshotDetector {
    private static final RxScreenshotDetector instance = new RxScreenshotDetector();

    public static RxScreenshotDetector getInstance() {
        return instance;
    }

    public Observable<String> detect(Context context) {
        final ContentResolver resolver = context.getContentResolver();
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) {
                // With a null Handler, onChange runs on the thread that delivers the change, not
                // the UI thread, so emissions arrive off the main thread.
                final ContentObserver observer = new ContentObserver(null) {
                    @Override
                    public void onChange(boolean selfChange) {
                        // One saved image can trigger several changes, so the same path may be
                        // emitted more than once.
                        String path = newestImagePath(resolver);
                        if (path != null && path.toLowerCase().contains("screenshot")) {
                            emitter.onNext(path);
                        }
                    }
                };
                // true also watches descendant uris, such as individual image rows.
                resolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() {
                        resolver.unregisterContentObserver(observer);
                    }
                });
            }
        });
    }

    private static String newestImagePath(ContentResolver resolver) {
        try (Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            // An empty store or a null cursor gives null, which onChange skips.
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        } catch (Exception e) {
            Logger.warn("RxScreenshotDetector", "query failed: " + e);
            return null;
        }
    }
}
