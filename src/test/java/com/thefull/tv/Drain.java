package com.thefull.tv;

import java.util.concurrent.ExecutorService;

import org.robolectric.shadows.ShadowLooper;

/** Lets the executors' work, and what it posts to the UI thread, run to the end. */
final class Drain {
    static void all(ExecutorService... executors) throws Exception {
        for (int round = 0; round < 4; round++) {
            for (ExecutorService executor : executors) {
                executor.submit(() -> { }).get();
            }
            ShadowLooper.idleMainLooper();
        }
    }
}
