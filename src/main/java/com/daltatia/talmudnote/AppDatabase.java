package com.daltatia.talmudnote;

import b.q.i;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class AppDatabase extends i {

    /**
     * Up to four database tasks can run at once, so queued writes may finish out of order.
     */
    private static final int NUMBER_OF_THREADS = 4;
    public static final ExecutorService executor = Executors.newFixedThreadPool(NUMBER_OF_THREADS);

    /**
     * Volatile so every thread sees the latest assigned instance.
     */
    public static volatile AppDatabase instance = null;

    public static i.b_2 roomCallback = new i.b_2() {
    };

}
