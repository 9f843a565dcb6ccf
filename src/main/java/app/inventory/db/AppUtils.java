package app.inventory.db;

import kotlin.ResultKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Job;

/**
 * The coroutine calls of the hand-written coroutine classes (the steps that store a page of a list
 * and the worker coroutines), as kotlinx.coroutines' builders take them: launch and runBlocking
 * with the arguments left out passed as null (then the mask and a marker), and the result check
 * each step makes first.
 */
public final class AppUtils {

    private AppUtils() {
    }

    /** Throws the failure a coroutine was resumed with; any other result passes. */
    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }

    public static CoroutineScope createScope(CoroutineContext context) {
        return CoroutineScopeKt.CoroutineScope(context);
    }

    /**
     * Starts block in scope (no scope: the global one) on context (none: the scope's). Returns at
     * once; block runs on the context's threads.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static Job launch(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2 block, int mask, Object marker) {
        return BuildersKt.launch(scope != null ? scope : GlobalScope.INSTANCE,
                context != null ? context : EmptyCoroutineContext.INSTANCE,
                start != null ? start : CoroutineStart.DEFAULT, block);
    }

    /** Runs block to its end on the calling thread and returns its result. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static Object runBlocking(CoroutineContext context, Function2 block, int mask, Object marker) throws InterruptedException {
        return BuildersKt.runBlocking(context != null ? context : EmptyCoroutineContext.INSTANCE, block);
    }
}
