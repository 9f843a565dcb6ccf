/*
 * Plain stand-in for the analytics SDK (not served, not rebuilt): the engine. c(..) starts it for the
 * application; tasks handed to its executor run at once on the calling thread, and no task sends
 * anything anywhere.
 */
package com.zoho.zanalytics;

import android.app.Application;

import com.zoho.zanalytics.corePackage.Gasoline;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class EngineImpl {
    public ExecutorService executor = new AbstractExecutorService() {
        private boolean shutdown;

        @Override
        public void execute(Runnable command) {
            command.run();
        }

        @Override
        public void shutdown() {
            shutdown = true;
        }

        @Override
        public List<Runnable> shutdownNow() {
            shutdown = true;
            return Collections.emptyList();
        }

        @Override
        public boolean isShutdown() {
            return shutdown;
        }

        @Override
        public boolean isTerminated() {
            return shutdown;
        }

        @Override
        public boolean awaitTermination(long timeout, TimeUnit unit) {
            return true;
        }
    };
    public Future<?> future;
    public boolean optedOut;

    public void c(Application application, StrokesImpl strokes) {
        Gasoline.context = application;
        Singleton.engine = this;
    }

    public void setOptedOut(boolean optedOut) {
        this.optedOut = optedOut;
    }
}
